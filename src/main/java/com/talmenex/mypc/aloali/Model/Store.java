/*
 * Gson model for a store with an id, a name, coordinates and a distance. The numeric fields are
 * doubles, so JSON numbers are parsed during deserialization, and a missing key leaves the value
 * 0.0.
 */
package com.talmenex.mypc.aloali.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Store {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("lat")
    @Expose
    private double lat;

    @SerializedName("lng")
    @Expose
    private double lng;

    /**
     * The distance is read from the response; nothing in this class computes it from lat and lng.
     */
    @SerializedName("distance_in_km")
    @Expose
    private double distance_in_km;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * The accessor name differs from the JSON key distance_in_km; only the annotation controls the
     * mapping.
     */
    public double getDistanceInKm() {
        return distance_in_km;
    }

    public void setDistanceInKm(double distance_in_km) {
        this.distance_in_km = distance_in_km;
    }
}
