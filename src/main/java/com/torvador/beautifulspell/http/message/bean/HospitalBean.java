/*
 * Six string fields with getters and setters. Serializable, so an instance can be passed as a
 * Bundle or Intent extra.
 */
package com.torvador.beautifulspell.http.message.bean;

import java.io.Serializable;

/** A hospital that offers a goods item; lng/lat are coordinate strings. */
public class HospitalBean implements Serializable {
    private String hospital_id;
    private String name;
    private String address;
    /**
     * distance is text, not a number, so it arrives as given and must be parsed before it is
     * sorted or compared.
     */
    private String distance;
    /**
     * Longitude comes before latitude here. Both need parsing, e.g. Double.parseDouble, before use
     * as numbers, and either may be null.
     */
    private String lng;
    private String lat;

    public String getHospital_id() { return hospital_id; }
    public void setHospital_id(String hospital_id) { this.hospital_id = hospital_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
}
