/*
 * Retrofit response converter that reads the whole response body as one string and lets fastjson
 * map it onto the target Type given at construction.
 */
package com.torvador.beautifulspell.http.converte;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 结果转换器~
 */

final class FastJsonResponseBodyConvert<T> implements Converter<ResponseBody, T> {

    private Type mType;

    public FastJsonResponseBodyConvert(Type type) {
        this.mType = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
       return JSON.parseObject(value.string(), mType);

    }
}
