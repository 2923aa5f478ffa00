/*
 * Holds one record as plain mutable fields with paired getters and setters, and has no validation
 * or logic. Unlike the Gson models beside it, it carries no serialization annotations. It types
 * its id as long and two fields as int, so those values are already numeric rather than text that
 * must be parsed.
 */
package com.talmenex.mypc.aloali.Model;

public class Chitietdonhang {
    /**
     * A long, so ids above the int limit of 2147483647 still fit.
     */
    private long iddonhang;
    private int trangthaidonhang;
    /**
     * Defaults to 0 until set, as does the other int field; the String fields default to null.
     */
    private int giadonhang;
    private String userphone;
    private String diachidonhang;
    private String comment;
    private String chitietdonhang;

    public long getIddonhang() {
        return iddonhang;
    }

    public void setIddonhang(long iddonhang) {
        this.iddonhang = iddonhang;
    }

    public int getTrangthaidonhang() {
        return trangthaidonhang;
    }

    public void setTrangthaidonhang(int trangthaidonhang) {
        this.trangthaidonhang = trangthaidonhang;
    }

    public int getGiadonhang() {
        return giadonhang;
    }

    public void setGiadonhang(int giadonhang) {
        this.giadonhang = giadonhang;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getDiachidonhang() {
        return diachidonhang;
    }

    public void setDiachidonhang(String diachidonhang) {
        this.diachidonhang = diachidonhang;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getChitietdonhang() {
        return chitietdonhang;
    }

    public void setChitietdonhang(String chitietdonhang) {
        this.chitietdonhang = chitietdonhang;
    }
}
