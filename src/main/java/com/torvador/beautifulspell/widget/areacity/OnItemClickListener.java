package com.torvador.beautifulspell.widget.areacity;

import com.torvador.beautifulspell.http.message.bean.CityNode;

/**
 * Implemented by callers to react when an AddressSelector tab node is tapped.
 */
public interface OnItemClickListener {
    /**
     * tabview的节点点击时调用
     * @param node 所点击的节点
     * @param position 所有点击的节点在这一级的位置,从0开始
     */
    void itemClick(AddressSelector addressSelector, CityNode node, int position);
}
