/*
 * Initialises the TTAdSdk ad SDK once per process and then hands out its TTAdManager. init must
 * run before get, and the shared static flag sInit links the two: get throws until init has set
 * it. The app id comes from the remote open-app config's csj section when that whole chain is
 * present and its app_id is non-empty; otherwise the AD_APPID constant is used. buildConfig
 * returns null when that id is empty, and doInit passes the null config to TTAdSdk.init unchanged.
 */
package com.zalsafen.gagazhuan.client.util.ttad;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zalsafen.gagazhuan.common.util.OpenAppConfigManager;

/**
 * @描述 全局持有唯一 TTAdManager 实例
 */

public class TTAdManagerHolder {

    public static final String AD_APPID = "YOUR_AD_APP_ID";
    public static final String SPLASH_AD_ID = "887365232";//开屏广告位id
    public static final String VIDEO_AD_ID = ""; //视频流位ad_unit_id

    /**
     * Set after the first doInit and never cleared, so later init calls do nothing, even with a
     * different context.
     */
    private static boolean sInit;

    /**
     * Fails fast with a RuntimeException when init has not run yet, instead of returning the SDK
     * manager.
     */
    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        doInit(context);
    }

    //step1:接入网盟广告sdk
    private static void doInit(Context context) {
        if (!sInit) {
            // sInit is set after this call whether the config is null or not.
            TTAdSdk.init(context, buildConfig(context));
            sInit = true;
        }
    }

    private static String getAD_APPID() {
        // Each link of the config chain is null-checked before app_id is read, so a missing
        // section falls back to AD_APPID rather than throwing.
        if (OpenAppConfigManager.getInstance().getConfig() != null && OpenAppConfigManager.getInstance().getConfig().getExtra_ad() != null && OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getCsj() != null && !TextUtils.isEmpty(OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getCsj().getApp_id())) {
            return OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getCsj().getApp_id();
        } else {
            return AD_APPID;
        }
    }

    private static TTAdConfig buildConfig(Context context) {
        // getAD_APPID is called twice here and reads the config again each time.
        if (TextUtils.isEmpty(getAD_APPID())) {
            return null;
        }
        return new TTAdConfig.Builder()
                .appId(getAD_APPID())//appid为开发者自己组成部分，是自己应用的身份证
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("全民答题_android") //应用名称
                .titleBarTheme(1) //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)  //是否支持多进程，true支持 默认不支持
                .build();
    }

}
