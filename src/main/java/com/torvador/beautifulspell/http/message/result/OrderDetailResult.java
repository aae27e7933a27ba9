/*
 * Holds one order in full: the goods it bought, status codes and their display texts, timing
 * values, redemption data and the receiver's contact. Besides the flat fields, it nests a usage
 * manual (TplBean with ContentBean paragraphs) and a list of EcardBean codes. The class only
 * stores values. Status codes are ints, and their readable forms are separate string fields, so
 * display code can show order_status_text without mapping order_status itself.
 */
package com.torvador.beautifulspell.http.message.result;

import java.util.List;

/** Data of order/detail; order_end_time and curr_time are server times in seconds. */
public class OrderDetailResult {
    /**
     * goods_id and group_id are ints that read 0 when not set, while group_order_id and order_id
     * are strings.
     */
    private int goods_id;
    private int group_id;
    private String group_order_id;
    /**
     * amount is a string, so parse it before doing arithmetic.
     */
    private String amount;
    private String name;
    private List<String> imgs;
    private int goods_type;
    private int order_status;
    private int type;
    /**
     * tpl_id sits next to the nested tpl object. tpl stays null when not set, even if tpl_id is
     * nonzero.
     */
    private int tpl_id;
    private TplBean tpl;
    /**
     * Both times come from the server clock, so their difference gives the seconds left without
     * relying on the device clock. For example, order_end_time 1800 and curr_time 600 leave 1200
     * seconds, which is 20 minutes. Multiply by 1000 before feeding a millisecond timer.
     */
    private long order_end_time;
    private long curr_time;
    private int diff_num;
    private int member_exchange;
    /**
     * expire_time and use_time are strings, unlike the long seconds above, so they cannot be
     * compared with those without parsing.
     */
    private String expire_time;
    private List<EcardBean> ecard;
    private String expense_code;
    private String use_time;
    private String order_time;
    private String order_id;
    private String order_type_text;
    /**
     * order_status_text is a list of strings, while order_type_text is a single string. Code that
     * shows it must handle both null and an empty list.
     */
    private List<String> order_status_text;
    /**
     * The receiver fields are plain strings; none of them is checked or formatted here.
     */
    private String user_name;
    private String user_phone;
    private String user_address;

    public int getGoods_id() { return goods_id; }
    public void setGoods_id(int goods_id) { this.goods_id = goods_id; }
    public int getGroup_id() { return group_id; }
    public void setGroup_id(int group_id) { this.group_id = group_id; }
    public String getGroup_order_id() { return group_order_id; }
    public void setGroup_order_id(String group_order_id) { this.group_order_id = group_order_id; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public List<String> getImgs() { return imgs; }
    public void setImgs(List<String> imgs) { this.imgs = imgs; }
    public int getGoods_type() { return goods_type; }
    public void setGoods_type(int goods_type) { this.goods_type = goods_type; }
    public int getOrder_status() { return order_status; }
    public void setOrder_status(int order_status) { this.order_status = order_status; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getTpl_id() { return tpl_id; }
    public void setTpl_id(int tpl_id) { this.tpl_id = tpl_id; }
    public TplBean getTpl() { return tpl; }
    public void setTpl(TplBean tpl) { this.tpl = tpl; }
    public long getOrder_end_time() { return order_end_time; }
    public void setOrder_end_time(long order_end_time) { this.order_end_time = order_end_time; }
    public long getCurr_time() { return curr_time; }
    public void setCurr_time(long curr_time) { this.curr_time = curr_time; }
    public int getDiff_num() { return diff_num; }
    public void setDiff_num(int diff_num) { this.diff_num = diff_num; }
    public int getMember_exchange() { return member_exchange; }
    public void setMember_exchange(int member_exchange) { this.member_exchange = member_exchange; }
    public String getExpire_time() { return expire_time; }
    public void setExpire_time(String expire_time) { this.expire_time = expire_time; }
    public List<EcardBean> getEcard() { return ecard; }
    public void setEcard(List<EcardBean> ecard) { this.ecard = ecard; }
    public String getExpense_code() { return expense_code; }
    public void setExpense_code(String expense_code) { this.expense_code = expense_code; }
    public String getUse_time() { return use_time; }
    public void setUse_time(String use_time) { this.use_time = use_time; }
    public String getOrder_time() { return order_time; }
    public void setOrder_time(String order_time) { this.order_time = order_time; }
    public String getOrder_id() { return order_id; }
    public void setOrder_id(String order_id) { this.order_id = order_id; }
    public String getOrder_type_text() { return order_type_text; }
    public void setOrder_type_text(String order_type_text) { this.order_type_text = order_type_text; }
    public List<String> getOrder_status_text() { return order_status_text; }
    public void setOrder_status_text(List<String> order_status_text) { this.order_status_text = order_status_text; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public String getUser_phone() { return user_phone; }
    public void setUser_phone(String user_phone) { this.user_phone = user_phone; }
    public String getUser_address() { return user_address; }
    public void setUser_address(String user_address) { this.user_address = user_address; }

    /**
     * One e-card: title and code strings plus an int copy that reads 0 when not set.
     */
    public static class EcardBean {
        private String title;
        private String code;
        private int copy;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public int getCopy() { return copy; }
        public void setCopy(int copy) { this.copy = copy; }
    }

    /** Usage manual of the goods. */
    public static class TplBean {
        private String name;
        /**
         * Paragraphs of the manual, in list order; null when not set.
         */
        private List<ContentBean> content;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public List<ContentBean> getContent() { return content; }
        public void setContent(List<ContentBean> content) { this.content = content; }

        /**
         * Wraps a single text string, so each paragraph is its own object in the list.
         */
        public static class ContentBean {
            private String text;

            public String getText() { return text; }
            public void setText(String text) { this.text = text; }
        }
    }
}
