/*
 * A getter/setter holder for banner data. Which fields matter depends on jump_type; the rest keep
 * their defaults, 0 for ints and null otherwise.
 */
package com.torvador.beautifulspell.http.message.result;

/**
 * A banner or the home popup (popup/index). jump_type: 1 mini program (url = path), 2 app page
 * (page_id), 3 web url.
 */
public class BannerResult {
    private String img;
    /**
     * An int, so a missing jump_type reads 0, which is none of the three listed kinds.
     */
    private int jump_type;
    /**
     * Used with jump_type 2; it is 0 when absent.
     */
    private int page_id;
    /**
     * Holds the mini program path for jump_type 1 and the web address for jump_type 3, so its
     * meaning depends on jump_type.
     */
    private String url;
    private int popup_id;
    private PageParamsBean page_params;

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public int getJump_type() { return jump_type; }
    public void setJump_type(int jump_type) { this.jump_type = jump_type; }
    public int getPage_id() { return page_id; }
    public void setPage_id(int page_id) { this.page_id = page_id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getPopup_id() { return popup_id; }
    public void setPopup_id(int popup_id) { this.popup_id = popup_id; }
    public PageParamsBean getPage_params() { return page_params; }
    public void setPage_params(PageParamsBean page_params) { this.page_params = page_params; }

    /** Arguments of the app page to open. */
    public static class PageParamsBean {
        /**
         * goods_id and hospital_id are strings while cate_id is an int, so a missing cate_id reads
         * 0.
         */
        private String goods_id;
        private String name;
        private int cate_id;
        private String hospital_id;

        public String getGoods_id() { return goods_id; }
        public void setGoods_id(String goods_id) { this.goods_id = goods_id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getCate_id() { return cate_id; }
        public void setCate_id(int cate_id) { this.cate_id = cate_id; }
        public String getHospital_id() { return hospital_id; }
        public void setHospital_id(String hospital_id) { this.hospital_id = hospital_id; }
    }
}
