package com.torvador.beautifulspell.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * fastjson parsing for stored JSON (user info, login result) and response data.
 */
public class FastJsonTools {

    public static <T> T json2BeanObject(String json, Type type) {
        return JSON.parseObject(json, type);
    }
}
