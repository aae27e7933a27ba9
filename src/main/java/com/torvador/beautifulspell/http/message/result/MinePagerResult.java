/*
 * Response model for a personal page: a member value, a wxmp value, a banner list and a nested set
 * of per-state order counters, all filled from JSON through the setters.
 */
package com.torvador.beautifulspell.http.message.result;

import java.util.List;

public class MinePagerResult {

    /**
     * member : 1
     * order : {"un_pay":17,"un_send":1,"un_take":9,"un_use":8,"un_group":0}
     * wxmp : 1
     */

    private int member;
    /**
     * Null when the payload has no order object, so callers must check before reading the
     * counters.
     */
    private OrderBean order;
    private int wxmp;
    /**
     * Banner entries reuse BannerResult. Like order, the list stays null when the key is absent.
     */
    private List<BannerResult> banner;

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public int getWxmp() {
        return wxmp;
    }

    public void setWxmp(int wxmp) {
        this.wxmp = wxmp;
    }

    public List<BannerResult> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerResult> banner) {
        this.banner = banner;
    }

    /**
     * Declared static so that the JSON parser can create it without an outer MinePagerResult
     * instance. Each counter is a plain int that stays 0 when its key is missing from the payload.
     */
    public static class OrderBean {
        /**
         * un_pay : 17
         * un_send : 1
         * un_take : 9
         * un_use : 8
         * un_group : 0
         */

        private int un_pay;
        private int un_send;
        private int un_take;
        private int un_use;
        private int un_group;

        public int getUn_pay() {
            return un_pay;
        }

        public void setUn_pay(int un_pay) {
            this.un_pay = un_pay;
        }

        public int getUn_send() {
            return un_send;
        }

        public void setUn_send(int un_send) {
            this.un_send = un_send;
        }

        public int getUn_take() {
            return un_take;
        }

        public void setUn_take(int un_take) {
            this.un_take = un_take;
        }

        public int getUn_use() {
            return un_use;
        }

        public void setUn_use(int un_use) {
            this.un_use = un_use;
        }

        public int getUn_group() {
            return un_group;
        }

        public void setUn_group(int un_group) {
            this.un_group = un_group;
        }
    }


}
