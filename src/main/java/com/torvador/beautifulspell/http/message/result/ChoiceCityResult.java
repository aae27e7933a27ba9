/*
 * Mirrors nested data shaped {list:{open:[…],close:[…]}}: the data holds one ListBean, which holds
 * the two province lists.
 */
package com.torvador.beautifulspell.http.message.result;

import java.util.List;

/** Data of area/province: open and closed provinces. */
public class ChoiceCityResult {
    /**
     * Null when never set, e.g. when the data has no list key.
     */
    private ListBean list;

    public ListBean getList() { return list; }
    public void setList(ListBean list) { this.list = list; }

    public static class ListBean {
        /**
         * Either list is null when never set, so check it before iterating.
         */
        private List<OpenBean> open;
        private List<CloseBean> close;

        public List<OpenBean> getOpen() { return open; }
        public void setOpen(List<OpenBean> open) { this.open = open; }
        public List<CloseBean> getClose() { return close; }
        public void setClose(List<CloseBean> close) { this.close = close; }

        /**
         * CloseBean extends this class, so a method that takes an OpenBean also accepts a closed
         * province.
         */
        public static class OpenBean {
            /**
             * Ids are strings, like the province_id of CityDataRequest and CityNode.
             */
            private String id;
            private String name;
            private String short_name;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getShort_name() { return short_name; }
            public void setShort_name(String short_name) { this.short_name = short_name; }
        }

        /** Same fields as an open province. */
        public static class CloseBean extends OpenBean {
        }
    }
}
