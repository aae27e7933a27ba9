package com.torvador.beautifulspell.http.rxretrofit;

import com.alibaba.fastjson.JSON;

import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Collects url, params and body for one RxRestClient. Each builder owns a fresh params map, so
 * concurrent requests never share entries.
 */
public final class RestClientBuilder {

    private String mUrl;
    private final WeakHashMap<String, Object> mParams = new WeakHashMap<>();
    private RequestBody mBody;

    RestClientBuilder() {
    }

    public RestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    /**
     * Copies the entries; a null map adds nothing. Null values are left out, because Retrofit
     * rejects them in a field or query map.
     */
    public RestClientBuilder params(WeakHashMap<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    mParams.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return this;
    }

    /** Sends the bean as a JSON body (null fields left out); used with post_json(). */
    public RestClientBuilder json(Object bean) {
        this.mBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(bean));
        return this;
    }

    public RxRestClient build() {
        return new RxRestClient(mUrl, mParams, mBody, null);
    }
}
