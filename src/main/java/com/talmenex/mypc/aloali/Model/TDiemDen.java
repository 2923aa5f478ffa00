/*
 * Binds seven String fields to JSON keys of the same names through Gson's @SerializedName. Each
 * field has @Expose, so it is still read when Gson is configured to include only exposed fields.
 * No conversion happens here: values under danhgiadiemden and soluotbinhchon stay as text even
 * when the JSON holds numbers.
 */
package com.talmenex.mypc.aloali.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TDiemDen {
    @SerializedName("iddiemden")
    @Expose
    private String iddiemden;

    @SerializedName("tendiemden")
    @Expose
    private String tendiemden;

    @SerializedName("hinhanhdiemden")
    @Expose
    private String hinhanhdiemden;

    @SerializedName("motadiemden")
    @Expose
    private String motadiemden;

    /**
     * Parse before averaging or ranking, since as strings "10" sorts ahead of "4.5".
     */
    @SerializedName("danhgiadiemden")
    @Expose
    private String danhgiadiemden;

    @SerializedName("soluotbinhchon")
    @Expose
    private String soluotbinhchon;

    /**
     * Stored as one unparsed string, so the reader must extract any parts it needs.
     */
    @SerializedName("vitri")
    @Expose
    private String vitri;

    public String getIddiemden() {
        return iddiemden;
    }

    public void setIddiemden(String iddiemden) {
        this.iddiemden = iddiemden;
    }

    public String getTendiemden() {
        return tendiemden;
    }

    public void setTendiemden(String tendiemden) {
        this.tendiemden = tendiemden;
    }

    public String getHinhanhdiemden() {
        return hinhanhdiemden;
    }

    public void setHinhanhdiemden(String hinhanhdiemden) {
        this.hinhanhdiemden = hinhanhdiemden;
    }

    public String getMotadiemden() {
        return motadiemden;
    }

    public void setMotadiemden(String motadiemden) {
        this.motadiemden = motadiemden;
    }

    public String getDanhgiadiemden() {
        return danhgiadiemden;
    }

    public void setDanhgiadiemden(String danhgiadiemden) {
        this.danhgiadiemden = danhgiadiemden;
    }

    public String getSoluotbinhchon() {
        return soluotbinhchon;
    }

    public void setSoluotbinhchon(String soluotbinhchon) {
        this.soluotbinhchon = soluotbinhchon;
    }

    public String getVitri() {
        return vitri;
    }

    public void setVitri(String vitri) {
        this.vitri = vitri;
    }
}
