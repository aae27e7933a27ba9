package com.torvador.beautifulspell.base;

import com.alibaba.fastjson.JSON;
import com.torvador.beautifulspell.http.message.WiResponse;
import com.torvador.beautifulspell.http.rxretrofit.HttpRequestUtil;
import com.torvador.beautifulspell.http.rxretrofit.RxRestClient;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Form posts with the common params (token, v, client, stored province and location) and the
 * JSON helpers the presenters parse the response data with.
 */
public class BasePresenter {

    /** Posts the map's entries (null values left out) plus the common params, which win. */
    public Observable<WiResponse<Object>> post(WeakHashMap<String, Object> map, String url) {
        // A bean without fields gives only HttpRequestUtil's common params.
        WeakHashMap<String, Object> params = HttpRequestUtil.getParamMap(new Object());
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null && !params.containsKey(entry.getKey())) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return RxRestClient.builder().params(params).url(url).build().post();
    }

    /** Posts only the common params. */
    public Observable<WiResponse<Object>> post(String url) {
        return post(new WeakHashMap<>(), url);
    }

    /** Posts the request bean's fields plus the common params (HttpRequestUtil.getParamMap). */
    public Observable<WiResponse<Object>> post(Object msg, String url) {
        return RxRestClient.builder().params(HttpRequestUtil.getParamMap(msg)).url(url).build().post();
    }

    /** The JSON text of the response data. */
    public String parseResponse(WiResponse<?> response) {
        return JSON.toJSONString(response.getData());
    }

    public <T> T json2Bean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public <T> List<T> jsonToList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public String beanToJson(Object bean) {
        return JSON.toJSONString(bean);
    }
}
