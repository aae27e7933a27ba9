/*
 * Wraps the user's saved addresses as shared UserAddressBean objects. list stays null when not
 * set, so check it before iterating.
 */
package com.torvador.beautifulspell.http.message.result;

import com.torvador.beautifulspell.http.message.bean.UserAddressBean;

import java.util.List;

/** Data of address/list. */
public class UserAddressListResult {
    private List<UserAddressBean> list;

    public List<UserAddressBean> getList() { return list; }
    public void setList(List<UserAddressBean> list) { this.list = list; }
}
