/*
 * Presenter of the splash screen's two startup requests. deviceAuth stores a non-empty
 * device_token, and loadConfig hands the reply to OpenAppConfigManager. Each then calls its view
 * callback whether the request succeeded or failed, as long as a view is attached.
 */
package com.zalsafen.gagazhuan.client.ui.logic;

import android.text.TextUtils;

import com.zalsafen.gagazhuan.client.base.BasePresenter;
import com.zalsafen.gagazhuan.client.data.req.DeviceAuthReq;
import com.zalsafen.gagazhuan.client.data.req.OpenAppConfigReq;
import com.zalsafen.gagazhuan.common.constant.IConstant;
import com.zalsafen.gagazhuan.common.data.config.DeviceTokenConfig;
import com.zalsafen.gagazhuan.common.data.config.OpenAppConfig;
import com.zalsafen.gagazhuan.common.http.HttpManager;
import com.zalsafen.gagazhuan.common.http.callback.HttpCallback;
import com.zalsafen.gagazhuan.common.util.OpenAppConfigManager;
import com.zalsafen.gagazhuan.common.util.log.LogUtils;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;

/**
 * Both calls answer the screen on failure too, so the app starts offline.
 */
public class SplashPresenter extends BasePresenter<ISplashContract.IView> {

    public void deviceAuth() {
        HttpManager.getInstance().post(new DeviceAuthReq(), DeviceTokenConfig.class, new HttpCallback<DeviceTokenConfig>() {
            @Override
            public void onSuccess(DeviceTokenConfig data) {
                // An empty or missing token keeps the stored one rather than overwriting it.
                if (data != null && !TextUtils.isEmpty(data.getDevice_token())) {
                    PreferencesUtils.getInstance().putString(IConstant.DEVICE_TOKEN, data.getDevice_token());
                }
                // The view is told only after the token is in preferences.
                if (mView != null) {
                    mView.onDeviceAuthCallback();
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.e("deviceAuth: " + msg);
                if (mView != null) {
                    mView.onDeviceAuthCallback();
                }
            }
        });
    }

    public void loadConfig() {
        HttpManager.getInstance().post(new OpenAppConfigReq(), OpenAppConfig.class, new HttpCallback<OpenAppConfig>() {
            @Override
            public void onSuccess(OpenAppConfig data) {
                // The reply is passed on as it is, including null.
                OpenAppConfigManager.getInstance().setConfig(data);
                if (mView != null) {
                    mView.onLoadConfigCallback();
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.e("loadConfig: " + msg);
                // Failure leaves OpenAppConfigManager's config as it was, and the screen still
                // proceeds.
                if (mView != null) {
                    mView.onLoadConfigCallback();
                }
            }
        });
    }
}
