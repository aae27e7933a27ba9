/*
 * Holds the response to creating or repaying an order: the order id, its payment countdown and the
 * signed fields for the WeChat payment request. Each sign field is a string. sign covers the other
 * values, so altering any of them breaks verification.
 */
package com.torvador.beautifulspell.http.message.result;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Data of order/create and order/repay: the order, its seconds to pay, and the WeChat pay sign
 * (JSON key "package" for packageValue).
 */
public class WechatPaySignResult {
    private String order_id;
    private long off_time;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword and cannot name a field, so the field is called packageValue and
     * this annotation maps it back for fastjson.
     */
    @JSONField(name = "package")
    private String packageValue;
    private String noncestr;
    /**
     * timestamp is a string here, unlike off_time, which is a long.
     */
    private String timestamp;
    private String sign;

    public String getOrder_id() { return order_id; }
    public void setOrder_id(String order_id) { this.order_id = order_id; }
    public long getOff_time() { return off_time; }
    public void setOff_time(long off_time) { this.off_time = off_time; }
    public String getAppid() { return appid; }
    public void setAppid(String appid) { this.appid = appid; }
    public String getPartnerid() { return partnerid; }
    public void setPartnerid(String partnerid) { this.partnerid = partnerid; }
    public String getPrepayid() { return prepayid; }
    public void setPrepayid(String prepayid) { this.prepayid = prepayid; }
    public String getPackageValue() { return packageValue; }
    public void setPackageValue(String packageValue) { this.packageValue = packageValue; }
    public String getNoncestr() { return noncestr; }
    public void setNoncestr(String noncestr) { this.noncestr = noncestr; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
}
