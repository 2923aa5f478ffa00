/*
 * Plain holder of four String values with getters and setters and no declared constructor, so all
 * four start null. It mirrors SQuangcao field for field, but it has no Gson annotations and does
 * not implement Serializable. Each of its field names ends in d.
 */
package com.talmenex.mypc.aloali.Model;

public class DQuangcao {
    private String idquangcaod;
    private String hinhanhquangcaod;
    private String noidungd;

    private String idspd;

    public String getIdquangcaod() {
        return idquangcaod;
    }

    public void setIdquangcaod(String idquangcaod) {
        this.idquangcaod = idquangcaod;
    }

    public String getHinhanhquangcaod() {
        return hinhanhquangcaod;
    }

    public void setHinhanhquangcaod(String hinhanhquangcaod) {
        this.hinhanhquangcaod = hinhanhquangcaod;
    }

    public String getNoidungd() {
        return noidungd;
    }

    public void setNoidungd(String noidungd) {
        this.noidungd = noidungd;
    }

    public String getIdspd() {
        return idspd;
    }

    public void setIdspd(String idspd) {
        this.idspd = idspd;
    }
}
