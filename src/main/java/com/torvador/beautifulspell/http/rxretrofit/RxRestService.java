/*
 * Declares Retrofit calls, each taking the relative path through @Url and returning an RxJava
 * Observable. Form post and put send the map as url-encoded fields, and get and delete send it as
 * query parameters. The raw and JSON variants send a prepared RequestBody, upload sends one
 * multipart part, and download returns the body unparsed.
 */
package com.torvador.beautifulspell.http.rxretrofit;

import com.torvador.beautifulspell.http.message.WiResponse;

import io.reactivex.Observable;

import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * One generic call per HttpMethod; the relative url resolves against HttpConstans.BASEURL.
 */
public interface RxRestService {

    @GET
    Observable<WiResponse<Object>> get(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<WiResponse<Object>> post(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    @POST
    Observable<WiResponse<Object>> postJson(@Url String url, @Body RequestBody body);

    /**
     * postJson and postRaw have the same signature; the content type comes only from the
     * RequestBody passed in.
     */
    @POST
    Observable<WiResponse<Object>> postRaw(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @PUT
    Observable<WiResponse<Object>> put(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    @PUT
    Observable<WiResponse<Object>> putRaw(@Url String url, @Body RequestBody body);

    @DELETE
    Observable<WiResponse<Object>> delete(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @Multipart
    @POST
    Observable<WiResponse<Object>> upload(@Url String url, @Part MultipartBody.Part file);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url, @QueryMap WeakHashMap<String, Object> params);
}
