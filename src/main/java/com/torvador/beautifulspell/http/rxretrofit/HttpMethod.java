/*
 * Request kinds that RxRestClient.request switches on to choose the RxRestService call.
 */
package com.torvador.beautifulspell.http.rxretrofit;

enum HttpMethod {
    GET,
    POST,
    POST_JSON,
    POST_RAW,
    PUT,
    PUT_RAW,
    DELETE,
    UPLOAD
}
