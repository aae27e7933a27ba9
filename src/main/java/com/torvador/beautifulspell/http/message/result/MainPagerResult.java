/*
 * Carries one page of goods together with the child categories under the requested cate_id. The
 * outer object holds only two lists. Each ListBean is one goods entry with its images, hospital,
 * doctors and prices, and each CateBean is one category with a name and an icon. Either list stays
 * null when it is not set, so callers check it before iterating.
 */
package com.torvador.beautifulspell.http.message.result;

import com.torvador.beautifulspell.http.message.bean.DoctorBean;

import java.util.List;

/** Data of goods2/list: one page of goods and the child categories of cate_id. */
public class MainPagerResult {
    private List<ListBean> list;
    private List<CateBean> cate;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }
    public List<CateBean> getCate() { return cate; }
    public void setCate(List<CateBean> cate) { this.cate = cate; }

    /**
     * One goods entry. Prices, sales and distance are strings, so parse them before comparing or
     * adding. goods_type and pay_type are plain int codes whose meanings are not defined in this
     * class.
     */
    public static class ListBean {
        private int goods_id;
        private List<String> imgs;
        private String name;
        private int goods_type;
        private String hospital;
        private String distance;
        /**
         * Reuses the shared DoctorBean, the same type StoreItemDetailResult lists under doctor.
         */
        private List<DoctorBean> doctors;
        private String sales;
        private int pay_type;
        private String project_price;
        private String sale_price;
        /**
         * member_goods_id is a separate id from goods_id; both are ints that read 0 when not set.
         */
        private int member_goods_id;
        private String ori_price;
        /**
         * Names like cash_back1 mirror the response keys. Keep them as they are unless the key
         * mapping changes too.
         */
        private String cash_back1;

        public int getGoods_id() { return goods_id; }
        public void setGoods_id(int goods_id) { this.goods_id = goods_id; }
        public List<String> getImgs() { return imgs; }
        public void setImgs(List<String> imgs) { this.imgs = imgs; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getGoods_type() { return goods_type; }
        public void setGoods_type(int goods_type) { this.goods_type = goods_type; }
        public String getHospital() { return hospital; }
        public void setHospital(String hospital) { this.hospital = hospital; }
        public String getDistance() { return distance; }
        public void setDistance(String distance) { this.distance = distance; }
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
        public int getMember_goods_id() { return member_goods_id; }
        public void setMember_goods_id(int member_goods_id) { this.member_goods_id = member_goods_id; }
        public String getOri_price() { return ori_price; }
        public void setOri_price(String ori_price) { this.ori_price = ori_price; }
        public String getCash_back1() { return cash_back1; }
        public void setCash_back1(String cash_back1) { this.cash_back1 = cash_back1; }
    }

    /**
     * One child category of the requested cate_id. Its own cate_id is an int that reads 0 when not
     * set.
     */
    public static class CateBean {
        private int cate_id;
        private String name;
        private String icon;

        public int getCate_id() { return cate_id; }
        public void setCate_id(int cate_id) { this.cate_id = cate_id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
    }
}
