/*
 * Wraps the page of order rows. list stays null when not set, so check it before iterating.
 */
package com.torvador.beautifulspell.http.message.result;

import java.util.List;

/** Data of order/list. */
public class OrderListResult {
    private List<OrderInfo> list;

    public List<OrderInfo> getList() { return list; }
    public void setList(List<OrderInfo> list) { this.list = list; }
}
