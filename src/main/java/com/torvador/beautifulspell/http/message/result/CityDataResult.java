/*
 * Response body for a city list: a single list of CityNode entries that is filled during JSON
 * parsing.
 */
package com.torvador.beautifulspell.http.message.result;

import com.torvador.beautifulspell.http.message.bean.CityNode;

import java.util.List;

public class CityDataResult {

    /**
     * list : [{"id":"1552","cityName":"北京","pinyin":"beijing"},{"id":"1553","cityName":"上海","pinyin":"shanghai"},{"id":"1554","cityName":"杭州","pinyin":"hangzhou"},{"id":"1555","cityName":"新疆","pinyin":"xinjiang"},{"id":"1556","cityName":"广州","pinyin":"guangzhou"},{"id":"1557","cityName":"深圳","pinyin":"shenzhen"},{"id":"1558","cityName":"成都","pinyin":"chengdu"},{"id":"1559","cityName":"天津","pinyin":"tianjin"},{"id":"1560","cityName":"重庆","pinyin":"chongqing"},{"id":"1561","cityName":"苏州","pinyin":"suzhou"},{"id":"1562","cityName":"南京","pinyin":"nanjing"},{"id":"1563","cityName":"合肥","pinyin":"hefei"},{"id":"1489","cityName":"芜湖市","pinyin":"wuhu"}]
     */

    private List<CityNode> list;

    /**
     * Returns null, not an empty list, when the payload had no list entry, so callers should check
     * before iterating.
     */
    public List<CityNode> getList() {
        return list;
    }

    public void setList(List<CityNode> list) {
        this.list = list;
    }
}
