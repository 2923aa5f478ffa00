/*
 * Plain data holder for a person's phone, name, birthday and address, each kept as a string. Gson
 * maps every field to the JSON key written in its annotation, and @Expose marks each field for
 * Gson setups that include only exposed fields.
 */
package com.talmenex.mypc.aloali.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The birthday is kept as raw text with no parsing or format check.
     */
    @SerializedName("birthday")
    @Expose
    private String birthday;

    @SerializedName("address")
    @Expose
    private String address;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
