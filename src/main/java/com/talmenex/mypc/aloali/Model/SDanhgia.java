/*
 * Gson model for one review record with five string fields and one integer field. Each field maps
 * to the JSON key in its @SerializedName, so a Java field can be renamed without changing the wire
 * format.
 */
package com.talmenex.mypc.aloali.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SDanhgia {
    @SerializedName("madanhgia")
    @Expose
    private String madanhgia;

    @SerializedName("tieude")
    @Expose
    private String tieude;

    @SerializedName("noidung")
    @Expose
    private String noidung;

    /**
     * Kept as the raw string from the response; nothing here parses it into a date.
     */
    @SerializedName("ngaydanhgia")
    @Expose
    private String ngaydanhgia;

    @SerializedName("tennguoidanhgia")
    @Expose
    private String tennguoidanhgia;

    /**
     * The only numeric field; a missing key leaves it 0, while the string fields are left null.
     */
    @SerializedName("sosao")
    @Expose
    private int sosao;

    public String getMadanhgia() {
        return madanhgia;
    }

    public void setMadanhgia(String madanhgia) {
        this.madanhgia = madanhgia;
    }

    public String getTieude() {
        return tieude;
    }

    public void setTieude(String tieude) {
        this.tieude = tieude;
    }

    public String getNoidung() {
        return noidung;
    }

    public void setNoidung(String noidung) {
        this.noidung = noidung;
    }

    public String getNgaydanhgia() {
        return ngaydanhgia;
    }

    public void setNgaydanhgia(String ngaydanhgia) {
        this.ngaydanhgia = ngaydanhgia;
    }

    public String getTennguoidanhgia() {
        return tennguoidanhgia;
    }

    public void setTennguoidanhgia(String tennguoidanhgia) {
        this.tennguoidanhgia = tennguoidanhgia;
    }

    public int getSosao() {
        return sosao;
    }

    public void setSosao(int sosao) {
        this.sosao = sosao;
    }
}
