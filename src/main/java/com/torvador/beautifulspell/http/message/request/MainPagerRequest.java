/*
 * Of the three fields, two are ints, so sort_id and page are 0 when unset while keyword stays
 * null.
 */
package com.torvador.beautifulspell.http.message.request;

/** Params of goods2/list for the home tabs and the search. */
public class MainPagerRequest {
    private int sort_id;
    private int page;
    /**
     * Used by the search; a home tab may leave it null.
     */
    private String keyword;

    public int getSort_id() { return sort_id; }
    public void setSort_id(int sort_id) { this.sort_id = sort_id; }
    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
}
