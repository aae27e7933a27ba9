package com.torvador.beautifulspell.http.message.bean;

/** One province, city or district of the area picker; only the id of its level is set. */
public class CityNode {
    private String province_id;
    private String city_id;
    private String district_id;
    private String name;

    public String getProvince_id() { return province_id; }
    public void setProvince_id(String province_id) { this.province_id = province_id; }
    public String getCity_id() { return city_id; }
    public void setCity_id(String city_id) { this.city_id = city_id; }
    public String getDistrict_id() { return district_id; }
    public void setDistrict_id(String district_id) { this.district_id = district_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
