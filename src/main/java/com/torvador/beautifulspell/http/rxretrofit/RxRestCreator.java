/*
 * Lazily builds one OkHttp client, one Retrofit instance and one RxRestService through nested
 * holder classes. Each is created on first use and then reused by all requests. The class also
 * exposes a shared parameter map.
 */
package com.torvador.beautifulspell.http.rxretrofit;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.torvador.beautifulspell.constants.HttpConstans;
import com.torvador.beautifulspell.http.converte.FastJsonConverterFactory;
import com.torvador.beautifulspell.http.interceptors.TokenInterceptor;

import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class RxRestCreator {

    /**
     * Each holder relies on JVM class initialization, which runs once on first access, to create
     * its value lazily.
     */
    private static final class ParamsHolder {
        private static final WeakHashMap<String, Object> PARAMS = new WeakHashMap<>();
    }

    public static WeakHashMap<String, Object> getParams() {
        return ParamsHolder.PARAMS;
    }

    private static final class OKHttpHolder {

        private static final int DEFAULT_TIMEOUT = 30;//设置超时时间

        private static final OkHttpClient.Builder BUILDER = new OkHttpClient.Builder();

        /**
         * Token headers are added by an application interceptor, which runs before the
         * network-level logger, so the logged request already contains them.
         */
        private static final OkHttpClient OK_HTTP_CLIENT = BUILDER
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))//添加日志拦截器
                .addInterceptor(new TokenInterceptor())//添加请求头拦截器
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    private static final class RetrofitHolder {
        /**
         * The base URL is read once, when this holder initializes. Later changes to the constant
         * do not affect this instance.
         */
        private static final Retrofit RETROFIT_CLIENT = new Retrofit.Builder()
                .baseUrl(HttpConstans.INSTANCE.getBASEURL())
                .client(OKHttpHolder.OK_HTTP_CLIENT)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//支持RxJava
                .build();
    }


    private static final class RestServiceHolder {
        /**
         * Creating the service on the first getRxRestService call also forces RetrofitHolder and
         * OKHttpHolder to initialize.
         */
        private static final RxRestService REST_SERVICE =
                RetrofitHolder.RETROFIT_CLIENT.create(RxRestService.class);
    }

    public static RxRestService getRxRestService() {
        return RestServiceHolder.REST_SERVICE;
    }
}
