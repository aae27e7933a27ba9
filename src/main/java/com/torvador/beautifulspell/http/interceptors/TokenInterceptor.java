/*
 * OkHttp interceptor that rebuilds each outgoing request with extra headers: a Bearer
 * Authorization header when a token is stored, plus fixed platform and request-type headers and
 * the app version.
 */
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
        String token = (String) SPUtils.getParam("token","");
        Headers.Builder headersBuilder = request.headers().newBuilder();
        // An empty or absent stored token sends no Authorization header at all, rather than an
        // empty bearer value.
        if (!TextUtils.isEmpty(token)){
            headersBuilder.add("Authorization", "Bearer " + token);
        }
        headersBuilder.add("appSystem","1");
        headersBuilder.add("X-Requested-With","XMLHttpRequest");
        // The version is prefixed with v, so a version value of 1.2 is sent as v1.2.
        headersBuilder.add("appVersion","v"+SystemUtil.getAppVersion(App.Companion.getAppContext()));
        // Headers.Builder.add keeps any same-named headers already on the request instead of
        // replacing them.
        request = request.newBuilder().headers(headersBuilder.build()).build();
        return chain.proceed(request);
    }
}
