/*
 * Holds three values set together through its only constructor, with setters for later changes.
 * Unlike the Gson models, nothing binds it to JSON keys, and its image field is an int.
 */
package com.talmenex.mypc.aloali.Model;

public class SdanhmucOffline {
    private String iddanhmuc;
    private String tendanhmuc;
    private int hinhanhdanhmuc;

    public SdanhmucOffline(String iddanhmuc, String tendanhmuc, int hinhanhdanhmuc) {
        this.iddanhmuc = iddanhmuc;
        this.tendanhmuc = tendanhmuc;
        this.hinhanhdanhmuc = hinhanhdanhmuc;
    }

    public String getIddanhmuc() {
        return iddanhmuc;
    }

    public void setIddanhmuc(String iddanhmuc) {
        this.iddanhmuc = iddanhmuc;
    }

    public String getTendanhmuc() {
        return tendanhmuc;
    }

    public void setTendanhmuc(String tendanhmuc) {
        this.tendanhmuc = tendanhmuc;
    }

    public int getHinhanhdanhmuc() {
        return hinhanhdanhmuc;
    }

    public void setHinhanhdanhmuc(int hinhanhdanhmuc) {
        this.hinhanhdanhmuc = hinhanhdanhmuc;
    }

    @Override
    public String toString() {
        // For ("1", "A", 5) this returns SdanhmucOffline@[iddanhmuc=1, tendanhmuc=A,
        // hinhanhdanhmuc5].
        return "SdanhmucOffline@"+"[iddanhmuc="+iddanhmuc +", tendanhmuc="+tendanhmuc+
                ", hinhanhdanhmuc" + hinhanhdanhmuc+"]";
    }
}
