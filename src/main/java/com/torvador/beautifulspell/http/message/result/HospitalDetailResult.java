/*
 * Two levels of plain holders: the outer fields describe the hospital, and each GoodsBean
 * describes one listed item with its own doctors. Lists stay null when never set.
 */
package com.torvador.beautifulspell.http.message.result;

import com.torvador.beautifulspell.http.message.bean.DoctorBean;

import java.util.List;

/**
 * Data of hospital/index: the hospital (logo url, certificate image urls) and one page of its
 * goods.
 */
public class HospitalDetailResult {
    private String name;
    private String logo;
    private String address;
    /**
     * Each GoodsBean has its own doctors list, separate from this one.
     */
    private List<DoctorBean> doctors;
    private List<String> certificates;
    private List<GoodsBean> goods;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public List<DoctorBean> getDoctors() { return doctors; }
    public void setDoctors(List<DoctorBean> doctors) { this.doctors = doctors; }
    public List<String> getCertificates() { return certificates; }
    public void setCertificates(List<String> certificates) { this.certificates = certificates; }
    public List<GoodsBean> getGoods() { return goods; }
    public void setGoods(List<GoodsBean> goods) { this.goods = goods; }

    public static class GoodsBean {
        /**
         * An int id, while BannerResult.PageParamsBean carries goods_id as a String, so moving
         * between them needs Integer.parseInt or String.valueOf.
         */
        private int goods_id;
        /**
         * Kept in the order received. An empty or null list leaves no image, so reading index 0
         * needs a check first.
         */
        private List<String> imgs;
        private String name;
        /**
         * goods_type and pay_type are ints whose codes are not defined here; both read 0 when
         * absent.
         */
        private int goods_type;
        private List<DoctorBean> doctors;
        /**
         * The sales count is text, not an int.
         */
        private String sales;
        private int pay_type;
        /**
         * project_price, sale_price and cash_back1 are text, so they must be parsed before they
         * are compared or added. For example, new BigDecimal("199.00") works, but parsing throws
         * NumberFormatException on non-numeric text and NullPointerException on null.
         */
        private String project_price;
        private String sale_price;
        private String cash_back1;

        public int getGoods_id() { return goods_id; }
        public void setGoods_id(int goods_id) { this.goods_id = goods_id; }
        public List<String> getImgs() { return imgs; }
        public void setImgs(List<String> imgs) { this.imgs = imgs; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getGoods_type() { return goods_type; }
        public void setGoods_type(int goods_type) { this.goods_type = goods_type; }
        public List<DoctorBean> getDoctors() { return doctors; }
        public void setDoctors(List<DoctorBean> doctors) { this.doctors = doctors; }
        public String getSales() { return sales; }
        public void setSales(String sales) { this.sales = sales; }
        public int getPay_type() { return pay_type; }
        public void setPay_type(int pay_type) { this.pay_type = pay_type; }
        public String getProject_price() { return project_price; }
        public void setProject_price(String project_price) { this.project_price = project_price; }
        public String getSale_price() { return sale_price; }
        public void setSale_price(String sale_price) { this.sale_price = sale_price; }
        public String getCash_back1() { return cash_back1; }
        public void setCash_back1(String cash_back1) { this.cash_back1 = cash_back1; }
    }
}
