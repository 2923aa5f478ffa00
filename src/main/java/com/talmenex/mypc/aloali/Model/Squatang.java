/*
 * Gson model with eight String fields, each mapped by @SerializedName to the JSON key of the same
 * name and marked @Expose. Counts and amounts such as soluong and sotien are strings, so a value
 * of "3" must be parsed before it can be decremented or compared. A JSON number under those keys
 * still arrives here as text. Missing keys leave fields null, so callers that parse should check
 * for null first.
 */
package com.talmenex.mypc.aloali.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Squatang {
    @SerializedName("stt")
    @Expose
    private String stt;

    @SerializedName("maquatang")
    @Expose
    private String maquatang;

    @SerializedName("maloai")
    @Expose
    private String maloai;

    @SerializedName("tenquatang")
    @Expose
    private String tenquatang;

    @SerializedName("noidungquatang")
    @Expose
    private String noidungquatang;

    @SerializedName("sotien")
    @Expose
    private String sotien;

    /**
     * Integer.parseInt on this value throws NumberFormatException when it is null or not plain
     * digits.
     */
    @SerializedName("soluong")
    @Expose
    private String soluong;

    @SerializedName("ngayhethan")
    @Expose
    private String ngayhethan;

    public String getStt() {
        return stt;
    }

    public void setStt(String stt) {
        this.stt = stt;
    }

    public String getMaquatang() {
        return maquatang;
    }

    public void setMaquatang(String maquatang) {
        this.maquatang = maquatang;
    }

    public String getMaloai() {
        return maloai;
    }

    public void setMaloai(String maloai) {
        this.maloai = maloai;
    }

    public String getTenquatang() {
        return tenquatang;
    }

    public void setTenquatang(String tenquatang) {
        this.tenquatang = tenquatang;
    }

    public String getNoidungquatang() {
        return noidungquatang;
    }

    public void setNoidungquatang(String noidungquatang) {
        this.noidungquatang = noidungquatang;
    }

    public String getSotien() {
        return sotien;
    }

    public void setSotien(String sotien) {
        this.sotien = sotien;
    }

    public String getSoluong() {
        return soluong;
    }

    public void setSoluong(String soluong) {
        this.soluong = soluong;
    }

    public String getNgayhethan() {
        return ngayhethan;
    }

    public void setNgayhethan(String ngayhethan) {
        this.ngayhethan = ngayhethan;
    }
}
