/*
 * Gson model for a product with ten string fields, each bound to the JSON key in its
 * @SerializedName. It implements Serializable, so an instance can be passed whole in an Intent
 * extra or Bundle. Every value, including prices, quantities and ids, stays a String, so callers
 * must parse numbers where they need them.
 */
package com.talmenex.mypc.aloali.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java uses the default one computed from the class shape;
 * adding or removing fields changes it.
 */
public class SSanpham implements Serializable {
    @SerializedName("idsp")
    @Expose
    private String idsp;

    @SerializedName("tensp")
    @Expose
    private String tensp;

    @SerializedName("giasp")
    @Expose
    private String giasp;

    /**
     * A second price string beside giasp; both are unparsed, so comparing them needs conversion
     * first.
     */
    @SerializedName("giaspnew")
    @Expose
    private String giaspnew;

    @SerializedName("hinhanhsp")
    @Expose
    private String hinhanhsp;

    @SerializedName("hinhanhphu")
    @Expose
    private String hinhanhphu;

    @SerializedName("motasp")
    @Expose
    private String motasp;

    /**
     * Stored as text like the other numeric values, so arithmetic on it needs a parse first.
     */
    @SerializedName("soluongsp")
    @Expose
    private String soluongsp;

    @SerializedName("slsao")
    @Expose
    private String slsao;

    @SerializedName("idshop")
    @Expose
    private String idshop;

    public String getIdsp() {
        return idsp;
    }

    public void setIdsp(String idsp) {
        this.idsp = idsp;
    }

    public String getTensp() {
        return tensp;
    }

    public void setTensp(String tensp) {
        this.tensp = tensp;
    }

    public String getGiasp() {
        return giasp;
    }

    public void setGiasp(String giasp) {
        this.giasp = giasp;
    }

    public String getGiaspnew() {
        return giaspnew;
    }

    public void setGiaspnew(String giaspnew) {
        this.giaspnew = giaspnew;
    }

    public String getHinhanhsp() {
        return hinhanhsp;
    }

    public void setHinhanhsp(String hinhanhsp) {
        this.hinhanhsp = hinhanhsp;
    }

    public String getHinhanhphu() {
        return hinhanhphu;
    }

    public void setHinhanhphu(String hinhanhphu) {
        this.hinhanhphu = hinhanhphu;
    }

    public String getMotasp() {
        return motasp;
    }

    public void setMotasp(String motasp) {
        this.motasp = motasp;
    }

    public String getSoluongsp() {
        return soluongsp;
    }

    public void setSoluongsp(String soluongsp) {
        this.soluongsp = soluongsp;
    }

    public String getSlsao() {
        return slsao;
    }

    public void setSlsao(String slsao) {
        this.slsao = slsao;
    }

    public String getIdshop() {
        return idshop;
    }

    public void setIdshop(String idshop) {
        this.idshop = idshop;
    }
}
