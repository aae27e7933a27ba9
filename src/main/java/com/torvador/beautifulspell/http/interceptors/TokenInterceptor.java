package com.torvador.beautifulspell.http.interceptors;

import android.text.TextUtils;

import com.torvador.beautifulspell.base.App;
import com.torvador.beautifulspell.util.SPUtils;
import com.torvador.beautifulspell.util.SystemUtil;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Stored token, defaulting to an empty string.
        String token = (String) SPUtils.getParam("token","");
        // Starts from the request's existing headers, so headers set by the caller are kept. add()
        // appends rather than replaces.
        Headers.Builder headeBuilder = request.headers().newBuilder();
        // With no stored token, the request goes out without an Authorization header.
        if (!TextUtils.isEmpty(token)){
            headeBuilder.add("Authorization", "Bearer " + token);
        }
        headeBuilder.add("appSystem","1");
        headeBuilder.add("X-Requested-With","XMLHttpRequest");
        headeBuilder.add("appVersion","v"+SystemUtil.getAppVersion(App.Companion.getAppContext()));
        Headers headers = headeBuilder.build();
        request = request.newBuilder().headers(headers).build();
        return chain.proceed(request);
    }
}
