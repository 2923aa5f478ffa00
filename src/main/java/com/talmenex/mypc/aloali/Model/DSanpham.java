/*
 * Gson-bound record whose six String fields map to JSON keys identical to their names, casing
 * included, so idspD reads the key "idspD". It implements Serializable without declaring a
 * serialVersionUID, so the JVM derives one from the class shape. Adding, removing or renaming a
 * field therefore makes previously serialized copies fail to deserialize.
 */
package com.talmenex.mypc.aloali.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DSanpham implements Serializable {
    @SerializedName("idspD")
    @Expose
    private String idspD;

    @SerializedName("tenspD")
    @Expose
    private String tenspD;

    @SerializedName("hinhanhspD")
    @Expose
    private String hinhanhspD;

    /**
     * The price stays text, so parse it before comparing or summing: as strings, "15000" sorts
     * before "9000".
     */
    @SerializedName("giaspD")
    @Expose
    private String giaspD;

    @SerializedName("idcuahangD")
    @Expose
    private String idcuahangD;

    @SerializedName("iddanhmucD")
    @Expose
    private String iddanhmucD;

    public String getIdcuahangD() {
        return idcuahangD;
    }

    public void setIdcuahangD(String idcuahangD) {
        this.idcuahangD = idcuahangD;
    }

    public String getIdspD() {
        return idspD;
    }

    public void setIdspD(String idspD) {
        this.idspD = idspD;
    }

    public String getTenspD() {
        return tenspD;
    }

    public void setTenspD(String tenspD) {
        this.tenspD = tenspD;
    }

    public String getHinhanhspD() {
        return hinhanhspD;
    }

    public void setHinhanhspD(String hinhanhspD) {
        this.hinhanhspD = hinhanhspD;
    }

    public String getGiaspD() {
        return giaspD;
    }

    public void setGiaspD(String giaspD) {
        this.giaspD = giaspD;
    }

    public String getIddanhmucD() {
        return iddanhmucD;
    }

    public void setIddanhmucD(String iddanhmucD) {
        this.iddanhmucD = iddanhmucD;
    }
}
