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

    private boolean mIsShoLoad = true;

    public BaseObserver() {
    }

    /**
     * Passing false skips both showing and hiding the dialog.
     */
    public BaseObserver(boolean isShoLoad) {
        mIsShoLoad = isShoLoad;
    }

    @Override
    public void onError(Throwable e) {
        hideLoad();
        // ExceptionEngine shows the toast itself.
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
        hideLoad();
    }


    public void showLoad() {
        if (mIsShoLoad){
            VDialog.Companion.getDialogInstance().showLoadingDialog(null,true);
        }
    }

    public void hideLoad() {
        if (mIsShoLoad){
            VDialog.Companion.getDialogInstance().hideLoadingDialog();
        }
    }
}
