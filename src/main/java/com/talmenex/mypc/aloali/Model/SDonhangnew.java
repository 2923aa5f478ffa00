/*
 * Maps one JSON object through Gson onto twelve String fields, each annotated with a key equal to
 * its name. No field is numeric or a date type, so values under keys such as giadonhang,
 * tienthuong, ngaymua or ngaygiao keep their raw text. Any sum, comparison or date handling must
 * parse them first. Setters store whatever they receive, null included, and nothing checks that
 * the fields are consistent with each other. A key missing from the JSON leaves its field null
 * rather than empty.
 */
package com.talmenex.mypc.aloali.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SDonhangnew {
    @SerializedName("iddonhang")
    @Expose
    private String iddonhang;

    @SerializedName("ngaymua")
    @Expose
    private String ngaymua;

    @SerializedName("ngaygiao")
    @Expose
    private String ngaygiao;

    /**
     * Kept as a String, so adding two values with + concatenates them: "100" + "50" gives "10050".
     * Convert with Integer.parseInt or similar first.
     */
    @SerializedName("giadonhang")
    @Expose
    private String giadonhang;

    @SerializedName("userphone")
    @Expose
    private String userphone;

    @SerializedName("diachi")
    @Expose
    private String diachi;

    @SerializedName("comment")
    @Expose
    private String comment;

    /**
     * Checks against this value compare text, so they must match the stored string exactly.
     */
    @SerializedName("trangthai")
    @Expose
    private String trangthai;

    @SerializedName("chuyenkhoan")
    @Expose
    private String chuyenkhoan;

    /**
     * Holds one String for this key; any structure inside it is left for callers to split or
     * decode.
     */
    @SerializedName("chitietdonhang")
    @Expose
    private String chitietdonhang;

    @SerializedName("tienthuong")
    @Expose
    private String tienthuong;

    @SerializedName("coupon")
    @Expose
    private String coupon;

    public String getIddonhang() {
        return iddonhang;
    }

    public void setIddonhang(String iddonhang) {
        this.iddonhang = iddonhang;
    }

    public String getNgaymua() {
        return ngaymua;
    }

    public void setNgaymua(String ngaymua) {
        this.ngaymua = ngaymua;
    }

    public String getNgaygiao() {
        return ngaygiao;
    }

    public void setNgaygiao(String ngaygiao) {
        this.ngaygiao = ngaygiao;
    }

    public String getGiadonhang() {
        return giadonhang;
    }

    public void setGiadonhang(String giadonhang) {
        this.giadonhang = giadonhang;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getDiachi() {
        return diachi;
    }

    public void setDiachi(String diachi) {
        this.diachi = diachi;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTrangthai() {
        return trangthai;
    }

    public void setTrangthai(String trangthai) {
        this.trangthai = trangthai;
    }

    public String getChuyenkhoan() {
        return chuyenkhoan;
    }

    public void setChuyenkhoan(String chuyenkhoan) {
        this.chuyenkhoan = chuyenkhoan;
    }

    public String getChitietdonhang() {
        return chitietdonhang;
    }

    public void setChitietdonhang(String chitietdonhang) {
        this.chitietdonhang = chitietdonhang;
    }

    public String getTienthuong() {
        return tienthuong;
    }

    public void setTienthuong(String tienthuong) {
        this.tienthuong = tienthuong;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
}
