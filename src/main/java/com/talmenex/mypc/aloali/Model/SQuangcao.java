/*
 * Gson-bound counterpart of DQuangcao, with four String fields read from JSON keys equal to their
 * names. Implementing Serializable lets an instance travel as a Serializable extra in an Intent or
 * Bundle. Because no serialVersionUID is declared, the derived version id changes whenever the
 * fields change.
 */
package com.talmenex.mypc.aloali.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SQuangcao implements Serializable {
    @SerializedName("idquangcao")
    @Expose
    private String idquangcao;

    @SerializedName("hinhanhquangcao")
    @Expose
    private String hinhanhquangcao;

    @SerializedName("noidung")
    @Expose
    private String noidung;

    /**
     * idsp is text, so compare it with equals, not ==.
     */
    @SerializedName("idsp")
    @Expose
    private String idsp;

    public String getIdquangcao() {
        return idquangcao;
    }

    public void setIdquangcao(String idquangcao) {
        this.idquangcao = idquangcao;
    }

    public String getHinhanhquangcao() {
        return hinhanhquangcao;
    }

    public void setHinhanhquangcao(String hinhanhquangcao) {
        this.hinhanhquangcao = hinhanhquangcao;
    }

    public String getNoidung() {
        return noidung;
    }

    public void setNoidung(String noidung) {
        this.noidung = noidung;
    }

    public String getIdsp() {
        return idsp;
    }

    public void setIdsp(String idsp) {
        this.idsp = idsp;
    }
}
