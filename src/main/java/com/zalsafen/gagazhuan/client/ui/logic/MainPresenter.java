/*
 * Presenter of the main screen that posts two requests through HttpManager. loadNewVersion
 * compares the server's version code with the installed one and asks the view for the update
 * dialog only when the server's is higher. loadAd stores the splash ad as JSON under
 * SHARE_KEY_SPLASH_AD for a later launch. Failures are only logged, and no view method is called
 * while the view is detached.
 */
package com.zalsafen.gagazhuan.client.ui.logic;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zalsafen.gagazhuan.client.base.BasePresenter;
import com.zalsafen.gagazhuan.client.data.bean.AdBean;
import com.zalsafen.gagazhuan.client.data.bean.AppVersionBean;
import com.zalsafen.gagazhuan.client.data.req.AppVersionReq;
import com.zalsafen.gagazhuan.client.data.req.SplashAdReq;
import com.zalsafen.gagazhuan.common.constant.IConstant;
import com.zalsafen.gagazhuan.common.host.HostHelper;
import com.zalsafen.gagazhuan.common.http.HttpManager;
import com.zalsafen.gagazhuan.common.http.callback.HttpCallback;
import com.zalsafen.gagazhuan.common.util.json.JsonUtils;
import com.zalsafen.gagazhuan.common.util.log.LogUtils;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;

public class MainPresenter extends BasePresenter<IMainContract.IView> {

    /**
     * Asks for the latest version; the screen updates only to a higher version code.
     */
    public void loadNewVersion() {
        HttpManager.getInstance().post(new AppVersionReq(), AppVersionBean.class, new HttpCallback<AppVersionBean>() {
            @Override
            public void onSuccess(AppVersionBean data) {
                // For example, server 12 against installed 11 shows the dialog; 11 or lower, a
                // null reply or a detached view shows nothing.
                if (data != null && data.getVersion_code() > installedVersionCode() && mView != null) {
                    mView.showUpdateDialog(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.e("loadNewVersion: " + msg);
            }
        });
    }

    /**
     * Keeps the splash ad for the next launch's SplashActivity.
     */
    public void loadAd() {
        HttpManager.getInstance().post(new SplashAdReq(), AdBean.class, new HttpCallback<AdBean>() {
            @Override
            public void onSuccess(AdBean data) {
                if (data != null) {
                    // A null reply leaves the previously stored ad in place.
                    PreferencesUtils.getInstance().putString(IConstant.SHARE_KEY_SPLASH_AD, JsonUtils.toJson(data));
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.e("loadAd: " + msg);
            }
        });
    }

    private static int installedVersionCode() {
        Context context = HostHelper.getInstance().getContext();
        try {
            // versionCode is the int that the server's version_code is compared with.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With 0, any positive server version counts as newer.
            return 0;
        }
    }
}
