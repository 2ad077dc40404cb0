/*
 * Fixes the setup order for every subclass screen: content view, then presenter, then the four
 * init hooks, so the hooks can find views and use mPresenter. onDestroy detaches the presenter so
 * that responses arriving later find no view.
 */
package com.zalsafen.gagazhuan.client.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the layout, attaches the presenter, then calls init, initView, initListener and initData.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    protected Context mContext;
    protected P mPresenter;

    public abstract int getContentViewResourceId();

    public abstract void init();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The content view is set before the hooks, so initView's view lookups find the layout's
        // views.
        setContentView(getContentViewResourceId());
        mPresenter = createPresenter();
        // createPresenter may return null for a screen without a presenter; both attach and detach
        // are then skipped.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        init();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
