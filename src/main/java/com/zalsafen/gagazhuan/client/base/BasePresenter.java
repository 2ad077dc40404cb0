package com.zalsafen.gagazhuan.client.base;

/**
 * A presenter holds its screen while the screen lives.
 */
public abstract class BasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
