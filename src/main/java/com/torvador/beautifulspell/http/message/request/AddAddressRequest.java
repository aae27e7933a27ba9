/*
 * A request bean whose fields are posted as params. It mirrors UserAddressBean but holds the
 * region as ids only, with no region names.
 */
package com.torvador.beautifulspell.http.message.request;

/** Params of address/add and address/update (address_id only for update). */
public class AddAddressRequest {
    /**
     * Null until set; as a String it can be left null, unlike the int selected field below.
     */
    private String address_id;
    private String address;
    private String name;
    private String phone;
    /**
     * The region travels as three ids only; no names are sent.
     */
    private String province_id;
    private String city_id;
    private String district_id;
    /**
     * An int, so it is 0 unless set; 1 marks the default, matching UserAddressBean.selected.
     */
    private int selected;

    public String getAddress_id() { return address_id; }
    public void setAddress_id(String address_id) { this.address_id = address_id; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getProvince_id() { return province_id; }
    public void setProvince_id(String province_id) { this.province_id = province_id; }
    public String getCity_id() { return city_id; }
    public void setCity_id(String city_id) { this.city_id = city_id; }
    public String getDistrict_id() { return district_id; }
    public void setDistrict_id(String district_id) { this.district_id = district_id; }
    public int getSelected() { return selected; }
    public void setSelected(int selected) { this.selected = selected; }
}
