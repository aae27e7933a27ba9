/*
 * Maps any Throwable from a request pipeline to a ResponeException that carries a string error
 * code, an optional WiResponse and a user-facing message, then shows that message as a short
 * toast. Transport failures, server-reported errors, parse failures, unknown hosts and TLS
 * handshake failures each get their own code, and anything else falls back to UNKNOWN.
 */
package com.torvador.beautifulspell.http.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.torvador.beautifulspell.logger.Logger;
import com.torvador.beautifulspell.util.ToastUitl;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class ExceptionEngine {

    //对应HTTP的状态码
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Branches are tested in order, so the first matching check decides the result. Every path
     * except the pass-through of an existing ResponeException builds a new wrapper and ends in a
     * toast.
     */
    public static ResponeException handleException(Throwable e) {
        Logger.e("ResponeException handleException is "+e.toString());
        ResponeException ex;
        // HTTP status errors, refused connections and both kinds of timeout share HTTP_ERROR and
        // the same retry message.
        if (e instanceof HttpException || e instanceof ConnectException || e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {   //网络错误
            ex = new ResponeException(e, String.valueOf(ERROR.HTTP_ERROR), null);
            if (e instanceof HttpException) {
                HttpException httpException= (HttpException) e;
                int resstatue =  httpException.code();
            }
            ex.message = "服务器开小差了,请重试";
        }else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException serverException = (ServerException) e;
            // Server-reported errors keep the server's own code, message and WiResponse, so
            // callers can inspect the original payload.
            ex = new ResponeException(serverException, serverException.code, serverException.wiResponse);
            ex.message = serverException.message;
        } else if (e instanceof ResponeException) {
            // An exception that was already translated is returned as it is, with no second toast.
            return (ResponeException) e;
        } else if (e instanceof JsonParseException
                || e instanceof org.json.JSONException
                || e instanceof com.alibaba.fastjson.JSONException
                || e instanceof ParseException) {
            // Parse failures from Gson, org.json, fastjson and android.net all count as PARSE_ERROR.
            ex = new ResponeException(e, String.valueOf(ERROR.PARSE_ERROR), null);
            ex.message = "解析错误";            //均视为解析错误
        } else if (e instanceof UnknownHostException) {
            // An unresolvable host is reported as UNKNOWN with a no-network message, not as
            // HTTP_ERROR.
            ex = new ResponeException(e, String.valueOf(ERROR.UNKNOWN), null);
            ex.message = "当前网络不可用，请检查你的网络设置";
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeException(e, String.valueOf(ERROR.SSL_ERROR), null);
            ex.message = "证书验证失败";
        } else {
            ex = new ResponeException(e, String.valueOf(ERROR.UNKNOWN), null);
            ex.message = "服务器未知错误";            //未知错误
        }
        // This runs for every newly built exception, so callers such as BaseObserver.onError do
        // not need to show the message themselves.
        ToastUitl.showShort(ex.message);
        return ex;
    }


    /**
     * 约定异常
     */
    class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int HTTP_ERROR = 1003;
        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;
    }
}
