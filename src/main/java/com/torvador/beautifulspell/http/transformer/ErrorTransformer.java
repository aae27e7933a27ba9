package com.torvador.beautifulspell.http.transformer;

import com.torvador.beautifulspell.http.exception.ExceptionEngine;
import com.torvador.beautifulspell.http.exception.ServerException;
import com.torvador.beautifulspell.http.message.WiResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Lets a successful response (code "0") through. Any other code becomes a ServerException with
 * the server's code and message; every error is then mapped once by ExceptionEngine, which shows
 * the toast, and reaches the observer as a ResponeException.
 */
public class ErrorTransformer<T> implements ObservableTransformer<WiResponse<T>, WiResponse<T>> {

    private static final ErrorTransformer<Object> INSTANCE = new ErrorTransformer<>();

    @SuppressWarnings("unchecked")
    public static <T> ErrorTransformer<T> getInstance() {
        return (ErrorTransformer<T>) INSTANCE;
    }

    @Override
    public ObservableSource<WiResponse<T>> apply(Observable<WiResponse<T>> upstream) {
        return upstream.map(response -> {
            if (!response.isSuccess()) {
                throw new ServerException(response.getCode(), response.getMsg(), response);
            }
            return response;
        }).onErrorResumeNext((Throwable t) -> Observable.error(ExceptionEngine.handleException(t)));
    }
}
