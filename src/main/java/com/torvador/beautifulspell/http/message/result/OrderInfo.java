/*
 * Holds one row of the order list: its id, type and status texts, goods name, amount, images and
 * redemption code. Unlike OrderDetailResult, it carries off_time, a countdown relative to now,
 * instead of separate end and current times.
 */
package com.torvador.beautifulspell.http.message.result;

import java.util.List;

/** One order of order/list; off_time is the seconds left before it lapses. */
public class OrderInfo {
    private String order_id;
    private String order_type_text;
    private List<String> order_status_text;
    private String name;
    /**
     * amount is a string, so parse it before any arithmetic.
     */
    private String amount;
    private List<String> imgs;
    private int order_status;
    /**
     * As a relative count, it goes stale as time passes after the response arrives. For example,
     * 900 is 15 minutes, or 900 * 1000 for a millisecond timer.
     */
    private long off_time;
    private String expense_code;
    private int goods_type;
    /**
     * group_id reads 0 when not set.
     */
    private int group_id;

    public String getOrder_id() { return order_id; }
    public void setOrder_id(String order_id) { this.order_id = order_id; }
    public String getOrder_type_text() { return order_type_text; }
    public void setOrder_type_text(String order_type_text) { this.order_type_text = order_type_text; }
    public List<String> getOrder_status_text() { return order_status_text; }
    public void setOrder_status_text(List<String> order_status_text) { this.order_status_text = order_status_text; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public List<String> getImgs() { return imgs; }
    public void setImgs(List<String> imgs) { this.imgs = imgs; }
    public int getOrder_status() { return order_status; }
    public void setOrder_status(int order_status) { this.order_status = order_status; }
    public long getOff_time() { return off_time; }
    public void setOff_time(long off_time) { this.off_time = off_time; }
    public String getExpense_code() { return expense_code; }
    public void setExpense_code(String expense_code) { this.expense_code = expense_code; }
    public int getGoods_type() { return goods_type; }
    public void setGoods_type(int goods_type) { this.goods_type = goods_type; }
    public int getGroup_id() { return group_id; }
    public void setGroup_id(int group_id) { this.group_id = group_id; }
}
