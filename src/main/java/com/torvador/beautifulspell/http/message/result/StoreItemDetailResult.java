/*
 * Holds the full detail of one goods item: ids, images, the haibao url and title, prices,
 * promises, doctors, hospitals, details strings and the user's address. The outer class and
 * PromiseIdsBean implement Serializable. DoctorBean, HospitalBean and UserAddressBean must be
 * Serializable as well, or writing a non-empty list of them throws NotSerializableException.
 */
package com.torvador.beautifulspell.http.message.result;

import com.torvador.beautifulspell.http.message.bean.DoctorBean;
import com.torvador.beautifulspell.http.message.bean.HospitalBean;
import com.torvador.beautifulspell.http.message.bean.UserAddressBean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of group/detail; passed on to the order confirm page, so it and its parts are Serializable.
 */
public class StoreItemDetailResult implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
     * removing a field changes it, and copies serialized before the change then fail to read.
     */
    private int mem;
    private int member_goods_id;
    private int goods_id;
    private int group_id;
    private String name;
    private List<String> imgs;
    /**
     * haibao_url and haibao_title are a pair of strings; either may be null when not set.
     */
    private String haibao_url;
    private String haibao_title;
    private int goods_type;
    private int pay_type;
    /**
     * The price fields and sales are strings, so compare or add them only after parsing.
     */
    private String project_price;
    private String sub_price;
    private String sale_price;
    private String sales;
    private String ori_price;
    private String summary;
    /**
     * promise_ids holds PromiseIdsBean objects, not ids; each entry is an icon and a title.
     */
    private List<PromiseIdsBean> promise_ids;
    /**
     * doctor is a list despite its singular name, and it holds shared DoctorBean objects.
     */
    private List<DoctorBean> doctor;
    private List<HospitalBean> hospital_list;
    private List<String> details;
    /**
     * cash_back1 and member_comm are strings like the prices; parse them before arithmetic.
     */
    private String cash_back1;
    private String member_comm;
    /**
     * A single address object that is null when not set, so check it before reading its fields.
     */
    private UserAddressBean address;

    public int getMem() { return mem; }
    public void setMem(int mem) { this.mem = mem; }
    public int getMember_goods_id() { return member_goods_id; }
    public void setMember_goods_id(int member_goods_id) { this.member_goods_id = member_goods_id; }
    public int getGoods_id() { return goods_id; }
    public void setGoods_id(int goods_id) { this.goods_id = goods_id; }
    public int getGroup_id() { return group_id; }
    public void setGroup_id(int group_id) { this.group_id = group_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<String> getImgs() { return imgs; }
    public void setImgs(List<String> imgs) { this.imgs = imgs; }
    public String getHaibao_url() { return haibao_url; }
    public void setHaibao_url(String haibao_url) { this.haibao_url = haibao_url; }
    public String getHaibao_title() { return haibao_title; }
    public void setHaibao_title(String haibao_title) { this.haibao_title = haibao_title; }
    public int getGoods_type() { return goods_type; }
    public void setGoods_type(int goods_type) { this.goods_type = goods_type; }
    public int getPay_type() { return pay_type; }
    public void setPay_type(int pay_type) { this.pay_type = pay_type; }
    public String getProject_price() { return project_price; }
    public void setProject_price(String project_price) { this.project_price = project_price; }
    public String getSub_price() { return sub_price; }
    public void setSub_price(String sub_price) { this.sub_price = sub_price; }
    public String getSale_price() { return sale_price; }
    public void setSale_price(String sale_price) { this.sale_price = sale_price; }
    public String getSales() { return sales; }
    public void setSales(String sales) { this.sales = sales; }
    public String getOri_price() { return ori_price; }
    public void setOri_price(String ori_price) { this.ori_price = ori_price; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public List<PromiseIdsBean> getPromise_ids() { return promise_ids; }
    public void setPromise_ids(List<PromiseIdsBean> promise_ids) { this.promise_ids = promise_ids; }
    public List<DoctorBean> getDoctor() { return doctor; }
    public void setDoctor(List<DoctorBean> doctor) { this.doctor = doctor; }
    public List<HospitalBean> getHospital_list() { return hospital_list; }
    public void setHospital_list(List<HospitalBean> hospital_list) { this.hospital_list = hospital_list; }
    public List<String> getDetails() { return details; }
    public void setDetails(List<String> details) { this.details = details; }
    public String getCash_back1() { return cash_back1; }
    public void setCash_back1(String cash_back1) { this.cash_back1 = cash_back1; }
    public String getMember_comm() { return member_comm; }
    public void setMember_comm(String member_comm) { this.member_comm = member_comm; }
    public UserAddressBean getAddress() { return address; }
    public void setAddress(UserAddressBean address) { this.address = address; }

    /**
     * Must stay Serializable, because it sits inside promise_ids and serializing the outer object
     * writes every list entry.
     */
    public static class PromiseIdsBean implements Serializable {
        private String icon;
        private String title;

        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
