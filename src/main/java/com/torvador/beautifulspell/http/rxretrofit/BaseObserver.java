/*
 * Base RxJava observer for requests. It ties the shared loading dialog to the subscription
 * lifecycle and routes every error through ExceptionEngine, which also shows the toast.
 */
package com.torvador.beautifulspell.http.rxretrofit;

import com.torvador.beautifulspell.http.exception.ExceptionEngine;
import com.torvador.beautifulspell.widget.VDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shows the shared loading dialog on subscribe and hides it once the request has answered: on
 * each onNext, on onComplete and on onError.
 */
public abstract class  BaseObserver <T> implements Observer <T> {

    /**
     * When this is false, showLoad and hideLoad do nothing.
     */
    private boolean mIsShowLoad = true;

    public BaseObserver() {
    }

    public BaseObserver(boolean isShowLoad) {
        mIsShowLoad = isShowLoad;
    }

    @Override
    public void onError(Throwable e) {
        hideLoad();
        // Subclasses that override onError should call super; otherwise the dialog stays open and
        // no toast is shown.
        ExceptionEngine.handleException(e);
    }

    @Override
    public void onComplete() {
        hideLoad();
    }

    @Override
    public void onSubscribe(Disposable d) {
        showLoad();
    }

    @Override
    public void onNext(T entity) {
        // Subclasses that override onNext must call super to close the dialog. Because it is
        // hidden here, the dialog closes before onComplete runs.
        hideLoad();
    }


    public void showLoad() {
        if (mIsShowLoad){
            VDialog.Companion.getDialogInstance().showLoadingDialog(null,true);
        }
    }

    public void hideLoad() {
        if (mIsShowLoad){
            VDialog.Companion.getDialogInstance().hideLoadingDialog();
        }
    }
}
