/*
 * The contact fields are flat strings, while address_id points at a saved address; nothing in the
 * class requires one form or the other.
 */
package com.torvador.beautifulspell.http.message.request;

/** Params of order/create. */
public class StoreOrderSubmitRequest {
    /**
     * An Integer rather than an int, so it can be null when unset. Goods ids elsewhere are a
     * String (BannerResult) or an int (HospitalDetailResult).
     */
    private Integer goods_id;
    private String user_name;
    private String user_phone;
    private String user_address;
    private String address_id;

    public Integer getGoods_id() { return goods_id; }
    public void setGoods_id(Integer goods_id) { this.goods_id = goods_id; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public String getUser_phone() { return user_phone; }
    public void setUser_phone(String user_phone) { this.user_phone = user_phone; }
    public String getUser_address() { return user_address; }
    public void setUser_address(String user_address) { this.user_address = user_address; }
    public String getAddress_id() { return address_id; }
    public void setAddress_id(String address_id) { this.address_id = address_id; }
}
