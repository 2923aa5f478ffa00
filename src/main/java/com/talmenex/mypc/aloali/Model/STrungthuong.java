/*
 * Decodes one JSON object via Gson into nine String fields, each bound by @SerializedName to a key
 * identical to its name. Four of these keys (stt, phone, maquatang and maloai) also appear in
 * Squatang. Because the names are shared, the same JSON fragment can fill either class, and fields
 * that only one class has stay null in it. Amounts and dates are not parsed here, so sotien,
 * ngaytrungthuong and ngayhethan stay as text.
 */
package com.talmenex.mypc.aloali.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class STrungthuong {
    @SerializedName("stt")
    @Expose
    private String stt;

    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("tenquatang")
    @Expose
    private String tenquatang;

    @SerializedName("mota")
    @Expose
    private String mota;

    @SerializedName("maquatang")
    @Expose
    private String maquatang;

    @SerializedName("maloai")
    @Expose
    private String maloai;

    /**
     * As text, "200" sorts before "50", so convert to a number before comparing.
     */
    @SerializedName("sotien")
    @Expose
    private String sotien;

    @SerializedName("ngaytrungthuong")
    @Expose
    private String ngaytrungthuong;

    @SerializedName("ngayhethan")
    @Expose
    private String ngayhethan;

    public String getStt() {
        return stt;
    }

    public void setStt(String stt) {
        this.stt = stt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTenquatang() {
        return tenquatang;
    }

    public void setTenquatang(String tenquatang) {
        this.tenquatang = tenquatang;
    }

    public String getMota() {
        return mota;
    }

    public void setMota(String mota) {
        this.mota = mota;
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

    public String getSotien() {
        return sotien;
    }

    public void setSotien(String sotien) {
        this.sotien = sotien;
    }

    public String getNgaytrungthuong() {
        return ngaytrungthuong;
    }

    public void setNgaytrungthuong(String ngaytrungthuong) {
        this.ngaytrungthuong = ngaytrungthuong;
    }

    /**
     * Kept verbatim, so any expiry check needs a date parse that matches the stored format.
     */
    public String getNgayhethan() {
        return ngayhethan;
    }

    public void setNgayhethan(String ngayhethan) {
        this.ngayhethan = ngayhethan;
    }
}
