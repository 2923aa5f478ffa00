/*
 * Carries one record decoded by Gson, with each private field bound to the JSON key named in its
 * @SerializedName annotation. Every field is a String, including id and soluotlike, so a JSON
 * number under those keys is read as its text form and callers must parse it before doing
 * arithmetic. All eight fields have @Expose, which matters only if the Gson instance excludes
 * fields without that annotation. Fields whose key is absent from the JSON stay null.
 */
package com.talmenex.mypc.aloali.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DCuahang {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("tencuahang")
    @Expose
    private String tencuahang;
    @SerializedName("diachicuahang")
    @Expose
    private String diachicuahang;
    @SerializedName("lienhe")
    @Expose
    private String lienhe;
    @SerializedName("baireview")
    @Expose
    private String baireview;
    @SerializedName("soluotlike")
    @Expose
    private String soluotlike;
    @SerializedName("hinhanhchinh")
    @Expose
    private String hinhanhchinh;
    @SerializedName("hinhanhphu")
    @Expose
    private String hinhanhphu;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTencuahang() {
        return tencuahang;
    }

    public void setTencuahang(String tencuahang) {
        this.tencuahang = tencuahang;
    }

    public String getDiachicuahang() {
        return diachicuahang;
    }

    public void setDiachicuahang(String diachicuahang) {
        this.diachicuahang = diachicuahang;
    }

    public String getLienhe() {
        return lienhe;
    }

    public void setLienhe(String lienhe) {
        this.lienhe = lienhe;
    }

    public String getBaireview() {
        return baireview;
    }

    public void setBaireview(String baireview) {
        this.baireview = baireview;
    }

    /**
     * Returns the raw text, so a JSON value 12 comes back as "12" rather than an int.
     */
    public String getSoluotlike() {
        return soluotlike;
    }

    public void setSoluotlike(String soluotlike) {
        this.soluotlike = soluotlike;
    }

    public String getHinhanhchinh() {
        return hinhanhchinh;
    }

    public void setHinhanhchinh(String hinhanhchinh) {
        this.hinhanhchinh = hinhanhchinh;
    }

    public String getHinhanhphu() {
        return hinhanhphu;
    }

    public void setHinhanhphu(String hinhanhphu) {
        this.hinhanhphu = hinhanhphu;
    }
}
