/*
 * Supplies one shared transformer that moves subscription onto the io pool and delivery onto the
 * Android main thread.
 */
package com.torvador.beautifulspell.http.transformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs the request on the io scheduler and delivers on the main thread.
 */
public class SchedulersTransformer<T> implements ObservableTransformer<T, T> {

    /**
     * One instance serves every type because the transformer holds no fields. The unchecked cast
     * in getInstance works because T is erased at runtime.
     */
    private static final SchedulersTransformer<Object> INSTANCE = new SchedulersTransformer<>();

    @SuppressWarnings("unchecked")
    public static <T> SchedulersTransformer<T> getInstance() {
        return (SchedulersTransformer<T>) INSTANCE;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
