/*
 * A plain String holder. Nothing here enforces which field a given call needs, so a reused
 * instance keeps its earlier values.
 */
package com.torvador.beautifulspell.http.message.request;

/**
 * Area picker request: token (address/province, JSON body), province_id (address/city), city_id
 * (address/district).
 */
public class CityDataRequest {
    private String token;
    /**
     * Matches the province_id field of a province-level CityNode.
     */
    private String province_id;
    private String city_id;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getProvince_id() { return province_id; }
    public void setProvince_id(String province_id) { this.province_id = province_id; }
    public String getCity_id() { return city_id; }
    public void setCity_id(String city_id) { this.city_id = city_id; }
}
