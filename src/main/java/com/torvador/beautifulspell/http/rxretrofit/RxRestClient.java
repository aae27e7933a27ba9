/*
 * Immutable request description (URL, parameter map, raw body and file) built by
 * RestClientBuilder. Each public verb method picks an HttpMethod, and request() turns it into an
 * RxRestService call. Every call except download is composed with SchedulersTransformer and then
 * ErrorTransformer. download returns the raw ResponseBody without either transformer.
 */
package com.torvador.beautifulspell.http.rxretrofit;

import com.torvador.beautifulspell.http.message.WiResponse;
import com.torvador.beautifulspell.http.transformer.ErrorTransformer;
import com.torvador.beautifulspell.http.transformer.SchedulersTransformer;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class RxRestClient {

    private final String URL;
    private final WeakHashMap<String, Object> PARAMS;
    private final RequestBody BODY;
    private final File FILE;

    /**
     * The cast requires the map to be a WeakHashMap or null. Any other Map type throws
     * ClassCastException here.
     */
    RxRestClient(String url, Map<String, Object> params, RequestBody body, File file) {
        this.URL = url;
        this.PARAMS= (WeakHashMap<String, Object>) params;
        this.BODY = body;
        this.FILE = file;
    }

    /** 获得一个构建者**/
    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    //执行请求
    private Observable<WiResponse<Object>> request(HttpMethod method) {
        // The service comes from the shared Retrofit instance, so all clients use the same OkHttp
        // client and interceptors.
        final RxRestService service = RxRestCreator.getRxRestService();
        Observable<WiResponse<Object>> observable = null;
        switch (method) {
            case GET:
                observable = service.get(URL, PARAMS)
                        .compose(SchedulersTransformer.getInstance())
                        .compose(ErrorTransformer.getInstance());
                break;
            case POST:
                observable = service.post(URL, PARAMS)
                        .compose(SchedulersTransformer.getInstance())
                        .compose(ErrorTransformer.getInstance());
                break;
            case POST_JSON:
                observable = service.postJson(URL, BODY)
                        .compose(SchedulersTransformer.getInstance())
                        .compose(ErrorTransformer.getInstance());
                break;
            case POST_RAW:
                observable = service.postRaw(URL, BODY)
                        .compose(SchedulersTransformer.getInstance())
                        .compose(ErrorTransformer.getInstance());
                break;
            case PUT:
                observable = service.put(URL, PARAMS)
                        .compose(SchedulersTransformer.getInstance())
                        .compose(ErrorTransformer.getInstance());
                break;
            case PUT_RAW:
                observable = service.putRaw(URL, BODY)
                        .compose(SchedulersTransformer.getInstance())
                        .compose(ErrorTransformer.getInstance());
                break;
            case DELETE:
                observable = service.delete(URL, PARAMS)
                        .compose(SchedulersTransformer.getInstance())
                        .compose(ErrorTransformer.getInstance());
                break;
            // FILE must be non-null for uploads. It is sent as a single multipart part named file,
            // carrying the file's own name.
            case UPLOAD:
                final RequestBody requestBody =
                        RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), FILE);
                final MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", FILE.getName(), requestBody);
                observable = service.upload(URL, body)
                        .compose(SchedulersTransformer.getInstance())
                        .compose(ErrorTransformer.getInstance());
                break;
            // A method with no case leaves observable null, and null is returned.
            default:
                break;
        }

        return observable;
    }

    //get请求
    public final Observable<WiResponse<Object>> get() {
        return request(HttpMethod.GET);
    }

    //post请求
    public final Observable<WiResponse<Object>> post() {
        // With no body, the parameters go as a normal form post. With a body, the parameter map
        // must be empty and the body is sent raw. For example, a builder given both a body and one
        // param throws here, before any network call.
        if (BODY == null) {
            return request(HttpMethod.POST);
        } else {
            if (!PARAMS.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return request(HttpMethod.POST_RAW);
        }
    }

    //post_json 请求
    public final Observable<WiResponse<Object>> post_json() {
        // Uses only BODY; PARAMS are not passed to the service.
        return request(HttpMethod.POST_JSON);
    }

    //put请求
    public final Observable<WiResponse<Object>> put() {
        // Follows the same rule as post: PUT when there is no body, and PUT_RAW when there is a
        // body and the params map is empty.
        if (BODY == null) {
            return request(HttpMethod.PUT);
        } else {
            if (!PARAMS.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return request(HttpMethod.PUT_RAW);
        }
    }

    //delete 请求
    public final Observable<WiResponse<Object>> delete() {
        return request(HttpMethod.DELETE);
    }

    //文件上传
    public final Observable<WiResponse<Object>> upload() {
        return request(HttpMethod.UPLOAD);
    }

    //文件下载
    public final Observable<ResponseBody> download() {
        // Skips both transformers, so the subscriber must choose its own schedulers and handle
        // untranslated errors.
        return RxRestCreator.getRxRestService().download(URL, PARAMS);
    }


}
