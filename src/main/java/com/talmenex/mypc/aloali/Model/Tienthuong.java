/*
 * Gson model for a four-field JSON object in which only wallet is numeric. Gson reads wallet as an
 * int, so a missing key leaves 0, and a fractional or non-numeric value makes deserialization
 * throw. The other three fields are Strings that stay null when their key is absent.
 */
package com.talmenex.mypc.aloali.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tienthuong {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("wallet")
    @Expose
    private int wallet;

    @SerializedName("phoneuser")
    @Expose
    private String phoneuser;

    @SerializedName("ngay")
    @Expose
    private String ngay;

    public String getPhoneuser() {
        return phoneuser;
    }

    public void setPhoneuser(String phoneuser) {
        this.phoneuser = phoneuser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWallet() {
        return wallet;
    }

    public void setWallet(int wallet) {
        this.wallet = wallet;
    }

    public String getNgay() {
        return ngay;
    }

    public void setNgay(String ngay) {
        this.ngay = ngay;
    }
}
