/*
 * A plain holder filled field by field through setters. The six strings are independent, so
 * nothing checks that a name matches its id or that the city lies in the province.
 */
package com.torvador.beautifulspell.http.message.bean;

/** The area picked in the area dialog: ids and names of province, city and district. */
public class CityBean {
    /**
     * Ids are spelled in snake_case and names in camelCase, and each getter and setter keeps that
     * spelling.
     */
    private String province_id;
    private String city_id;
    private String district_id;
    /**
     * Display names, set apart from the ids above; each is null until set.
     */
    private String provinceName;
    private String cityName;
    private String areaName;

    public String getProvince_id() { return province_id; }
    public void setProvince_id(String province_id) { this.province_id = province_id; }
    public String getCity_id() { return city_id; }
    public void setCity_id(String city_id) { this.city_id = city_id; }
    public String getDistrict_id() { return district_id; }
    public void setDistrict_id(String district_id) { this.district_id = district_id; }
    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getAreaName() { return areaName; }
    public void setAreaName(String areaName) { this.areaName = areaName; }
}
