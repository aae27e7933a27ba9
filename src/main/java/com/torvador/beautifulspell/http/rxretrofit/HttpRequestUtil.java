/*
 * Turns a request bean into a parameter map by reflection. Each declared field is read through its
 * public getter, and non-null, non-empty values are stored as strings. Both builders then add the
 * common token, version and client entries, and getParamMap also adds stored province and location
 * entries.
 */
package com.torvador.beautifulspell.http.rxretrofit;

import android.text.TextUtils;

import com.torvador.beautifulspell.base.App;
import com.torvador.beautifulspell.logger.Logger;
import com.torvador.beautifulspell.util.CheckUserUtil;
import com.torvador.beautifulspell.util.SPUtils;
import com.torvador.beautifulspell.util.SystemUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.WeakHashMap;

public class HttpRequestUtil {


    public static WeakHashMap<String, Object> getParamMap(Object params) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        // A null bean yields null, not an empty map, so the caller gets none of the common
        // parameters either.
        if (params == null)
            return null;
        // 得到类对象
        Class<?> beanClass = params.getClass();
        /* 得到类中的所有属性集合 */
        Field[] fs = beanClass.getDeclaredFields();
        // getDeclaredFields lists only the bean's own fields, so inherited fields are never sent.
        for (int i = 0; i < fs.length; i++) {
            String key = fs[i].getName();
            if (key.equals("serialVersionUID") || key.equals("$change") || key.equals("data")) {
                continue;
            }
            Object value = getFieldValue(params, fs[i].getName());
            if (null != value) {
                try {
                    Logger.d("sendmessage map   [key]   " + key + "-->>  [value]  " + value.toString());
                    // Values whose string form is empty are dropped: an empty String field is left
                    // out, while an int 0 is sent as "0".
                    if (TextUtils.isEmpty(value.toString())) {
                        continue;
                    }
                    map.put(key, value.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        // The common entries are put after the bean fields, so a bean field with the same name,
        // such as province_id, lng or lat, is overwritten by the stored value.
        map.put("token", CheckUserUtil.getUserToken());
        map.put("v", SystemUtil.getAppVersion(App.mAppContext));
        map.put("client", "2");
        map.put("province_id", SPUtils.getParam("province_id",""));
        map.put("province_name", SPUtils.getParam("province_name",""));
        map.put("lng", SPUtils.getParam("lng",""));
        map.put("lat", SPUtils.getParam("lat",""));
        return map;
    }

    /**
     * Works like getParamMap but adds no stored province or location entries, so bean values for
     * those keys are kept.
     */
    public static WeakHashMap<String, Object> getOtherParamMap(Object params) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        if (params == null)
            return null;
        // 得到类对象
        Class<?> beanClass = params.getClass();
        /* 得到类中的所有属性集合 */
        Field[] fs = beanClass.getDeclaredFields();
        for (int i = 0; i < fs.length; i++) {
            String key = fs[i].getName();
            if (key.equals("serialVersionUID") || key.equals("$change") || key.equals("data")) {
                continue;
            }
            Object value = getFieldValue(params, fs[i].getName());
            if (null != value) {
                try {
                    Logger.d("sendmessage map   [key]   " + key + "-->>  [value]  " + value.toString());
                    if (TextUtils.isEmpty(value.toString())) {
                        continue;
                    }
                    map.put(key, value.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        map.put("token", CheckUserUtil.getUserToken());
        map.put("v", SystemUtil.getAppVersion(App.mAppContext));
        map.put("client", "2");
        return map;
    }


    // 通过 getter 方法读取字段值
    private static Object getFieldValue(Object owner, String fieldName) {
        Object value = null;
        try {
            // The getter name is built by upper-casing the first letter, so field cate_id becomes
            // getCate_id. A field with no matching public no-argument getter makes getMethod
            // throw; null is then returned and the caller skips the field.
            String methodName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
            Method method = owner.getClass().getMethod(methodName);
            value = method.invoke(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;

    }

}
