/*
 * Query parameters for a paged, category-filtered project list. HttpRequestUtil reads the fields
 * back through their public getters, so a field is sent only if it has a matching get method.
 */
package com.torvador.beautifulspell.http.message.request;

public class ClassficationProjectListRequest {
    /**
     * page : 1
     * cate_id : 2
     * lng : 114.30525
     * lat : 30.59276
     * province_id : 0
     */

    private int cate_id;
    /**
     * Paging starts at 1 unless it is set.
     */
    private int page=1;
    /**
     * Default coordinates are held as strings. When the object goes through
     * HttpRequestUtil.getParamMap, the stored values written afterwards overwrite lng, lat and
     * province_id.
     */
    private String lng="114.30525";
    private String lat="30.59276";
    private int province_id =0;
    /**
     * Left at 0 when unset, and getParamMap still sends it, because "0" is not an empty string.
     */
    private int cate_cid;

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public int getCate_cid() {
        return cate_cid;
    }

    public void setCate_cid(int cate_cid) {
        this.cate_cid = cate_cid;
    }
}
