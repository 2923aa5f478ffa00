/*
 * Gson model with three string fields, each filled from the JSON key named in its annotation.
 * Numeric values in the response also come through as text, and a missing key leaves the field
 * null.
 */
package com.talmenex.mypc.aloali.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SDanhmuccon {
    @SerializedName("idloaisp")
    @Expose
    private String idloaisp;

    @SerializedName("tenloaisp")
    @Expose
    private String tenloaisp;

    @SerializedName("hinhanhloaisp")
    @Expose
    private String hinhanhloaisp;

    public String getIdloaisp() {
        return idloaisp;
    }

    public void setIdloaisp(String idloaisp) {
        this.idloaisp = idloaisp;
    }

    public String getTenloaisp() {
        return tenloaisp;
    }

    public void setTenloaisp(String tenloaisp) {
        this.tenloaisp = tenloaisp;
    }

    public String getHinhanhloaisp() {
        return hinhanhloaisp;
    }

    public void setHinhanhloaisp(String hinhanhloaisp) {
        this.hinhanhloaisp = hinhanhloaisp;
    }
}
