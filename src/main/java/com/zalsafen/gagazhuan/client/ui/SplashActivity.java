/*
 * Runs the app's launch screen: it holds start-up until a set of runtime permissions is granted,
 * then sets up SonicEngine and OAIDManager, authenticates the device, loads remote config, and
 * shows one kind of splash content before opening MainActivity. The chain runs initData → checkYyb
 * → requestPermission → startInitData → onOAIDEvent → realStartInitData → onDeviceAuthCallback →
 * onLoadConfigCallback → showAd. Each step is started by the one before it, or by a dialog, a
 * permission result or an event. showAd chooses a TTAdNative splash, a GDT SplashAD, a configured
 * image with a countdown, a cached AdBean image or video, or goes straight on. Most paths end in
 * showMain, which timers, ad callbacks, clicks and lifecycle methods can each reach, steered by
 * the shared flags mIsShowMain, mStartJumpToMain, mHasLoaded, mShowTTAd and mForceGoMain.
 */
package com.zalsafen.gagazhuan.client.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zalsafen.gagazhuan.client.R;
import com.zalsafen.gagazhuan.client.base.BaseActivity;
import com.zalsafen.gagazhuan.client.data.bean.AdBean;
import com.zalsafen.gagazhuan.client.data.event.OAIDEvent;
import com.zalsafen.gagazhuan.client.dialog.YybTipDialog;
import com.zalsafen.gagazhuan.client.ui.logic.ISplashContract;
import com.zalsafen.gagazhuan.client.ui.logic.SplashPresenter;
import com.zalsafen.gagazhuan.client.util.glide.ImageLoader;
import com.zalsafen.gagazhuan.client.util.oaid.OAIDManager;
import com.zalsafen.gagazhuan.client.util.permissons.PermissionUtils;
import com.zalsafen.gagazhuan.client.util.sonic.SonicRuntimeImpl;
import com.zalsafen.gagazhuan.client.util.statusbar.StatusBarCompat;
import com.zalsafen.gagazhuan.client.util.ttad.TTAdManagerHolder;
import com.zalsafen.gagazhuan.client.util.view.ViewSetDataUtil;
import com.zalsafen.gagazhuan.common.data.config.OpenAppConfig;
import com.zalsafen.gagazhuan.common.host.HostHelper;
import com.zalsafen.gagazhuan.common.util.OpenAppConfigManager;
import com.zalsafen.gagazhuan.common.util.device.DeviceUtils;
import com.zalsafen.gagazhuan.common.util.device.PackageUtils;
import com.zalsafen.gagazhuan.common.util.json.JsonUtils;
import com.zalsafen.gagazhuan.common.util.log.LogUtils;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;
import com.zalsafen.gagazhuan.common.widget.video.CustomerVideoView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;

import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开屏页
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements ISplashContract.IView, View.OnClickListener, WeakHandler.IHandler, SplashADListener {
    private static String TAG = "SplashActivity";

    private FrameLayout mSplashContainer;

    /**
     * Set once, when the class is first loaded, not for each activity instance. showMain measures
     * elapsed time from that moment, so a later SplashActivity in the same process sees a large
     * costTime and skips the minimum delays.
     */
    private static long startLoadTime = System.currentTimeMillis();

    private ImageView mLogoIv;
    private CustomerVideoView mVideoView;
    private TextView mCountDownTv;

    private AdBean mAdBean;
    /**
     * Set true inside showMain's delayed launch runnable. A TTAdNative ad that arrives after that
     * point is dropped in onSplashAdLoad.
     */
    private boolean mStartJumpToMain;
    private OpenAppConfig.OpenAppBean open_app;

    private static final String SKIP_TEXT = "点击跳过 %d";

    private LinearLayout mContainer;
    private TextView skipView;
    private TextView skipViewOver;

    private Timer timer;
    private int timeSecond;

    /**
     * mShowTTAd is true only on the TTAdNative path. mForceGoMain is set in onStop while that path
     * is active and checked in onResume.
     */
    private boolean mShowTTAd;
    private boolean mForceGoMain;

    /**
     * Checked as a group: requestPermission and showSelfAd only move on when every entry is
     * granted.
     */
    private String[] permission = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE};
    private final int PERMISSION_REQUEST_CODE = 0X01;

    private AlertDialog openAppDetDialog = null;

    private CountDownTimer mCountDownTimer = null;
    /**
     * Marks that the flow has committed to MainActivity. The countdown's onFinish skips showMain
     * when it is set, and onRestart calls showMain again when it is set.
     */
    private boolean mIsShowMain = false;
    /**
     * Base unit, in milliseconds, for both the extra duration and the tick interval in
     * startCountDownTimer.
     */
    private final long SPLASH_DEFAULT_TIMER = 1000;

    /**
     * Any Message delivered here re-runs requestPermission. Runnables posted to it, as in the
     * video prepared listener, run on the main thread instead of reaching handleMessage.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            requestPermission();
        }
    };

    @Override
    public int getContentViewResourceId() {
        return R.layout.activity_splash;
    }

    @Override
    public void init() {
        // Registration must be in place before an OAIDEvent arrives, because onOAIDEvent is the
        // only shown path into realStartInitData; onDestroy removes it.
        EventBus.getDefault().register(this);
        StatusBarCompat.setStatusBarFullScreen(this);
    }

    @Override
    public void initView() {

        mLogoIv = findViewById(R.id.splash_logo_iv);
        mVideoView = findViewById(R.id.splash_video_view);
        mCountDownTv = findViewById(R.id.count_down_tv);

        mSplashContainer = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        skipViewOver = findViewById(R.id.skip_view_over);
    }

    @Override
    public void initListener() {
        mVideoView.setOnClickListener(this);
        mCountDownTv.setOnClickListener(this);
        skipViewOver.setOnClickListener(this);

        // When the video is ready, it is scaled to fill the view's width while keeping its aspect
        // ratio. For a 720x1280 video in a 1080-pixel-wide view the ratio is 1.5, giving
        // 1080x1920.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                float videoWidth = mediaPlayer.getVideoWidth();
                float widthRatio = mVideoView.getWidth() / videoWidth;
                mVideoView.setMeasure((int) (mediaPlayer.getVideoWidth() * widthRatio), (int) (mediaPlayer.getVideoHeight() * widthRatio));
                // The logo stays over the video for 100 ms after sizing, then it is hidden.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLogoIv.setVisibility(View.GONE);
                    }
                }, 100);
            }
        });

    }

    @Override
    public void initData() {
        // Start-up begins with the tip dialog check, and nothing else in the chain runs until the
        // permission flow completes.
        checkYyb();
    }


    /**
     * Runs once all permissions are granted. It stops early when checkLauncher has finished this
     * activity; otherwise it sets up SonicEngine and starts OAIDManager, whose outcome comes back
     * through onOAIDEvent.
     */
    private void startInitData() {
        if (checkLauncher()) {
            return;
        }
        initSonic();
        OAIDManager.getInstance().init(this);
    }

    private void realStartInitData() {
        // When a device_token is already stored, device auth is skipped and config loading starts
        // directly. Nothing happens if there is no presenter.
        if (mPresenter != null) {
            if (TextUtils.isEmpty(PreferencesUtils.getInstance().getString("device_token", ""))) {
                mPresenter.deviceAuth();
            } else {
                onDeviceAuthCallback();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOAIDEvent(OAIDEvent event) {
        // Unregisters when the event reports no support, but start-up continues in both cases. A
        // supported event leaves the registration for onDestroy to remove.
        if (!event.isSupportFlag()) {
            EventBus.getDefault().unregister(this);
        }
        realStartInitData();
    }

    private void checkYyb() {
        PackageUtils.getChannelName(mContext, "UMENG_CHANNEL");
        // Shows YybTipDialog unless the close_yyb_tip preference is true. The dialog's click
        // listener leads into requestPermission, so the whole start-up waits for that click.
        if (!PreferencesUtils.getInstance().getBoolean("close_yyb_tip", false)) {
            new YybTipDialog(mContext, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermission();
                }
            }).show();
        } else {
            requestPermission();
        }

    }

    TTAdNative mTTAdNative;

    /**
     * Delivers MSG_GO_MAIN to handleMsg, which is the timeout path for the TTAdNative splash load.
     */
    private WeakHandler mWeakHandler = new WeakHandler(this);
    // 开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;
    private static final int MSG_GO_MAIN = 1;

    /**
     * Set true by every TTAdNative load outcome (error, timeout or success), so the delayed
     * MSG_GO_MAIN does not also trigger showMain.
     */
    private boolean mHasLoaded;

    /**
     * TTAdManagerHolder must already be initialized, which showAd and showAdTest do, before an ad
     * native is created and the splash is requested.
     */
    private void initTouTiaoAd() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        loadSplashAd();
    }

    private void showSelfAd() {
        // Reads a cached AdBean stored as JSON in preferences. When parsing yields null, for
        // example from the empty default, the else branch runs.
        mAdBean = JsonUtils.parser(AdBean.class, PreferencesUtils.getInstance().getString("share_key_splash_ad", ""));
        if (mAdBean != null) {
            mLogoIv.setOnClickListener(this);
            mCountDownTv.setVisibility(View.VISIBLE);
            // An image ad is loaded into the logo view. Otherwise the link plays as a video in
            // mVideoView, whose prepared listener then hides the logo.
            if (mAdBean.isImage()) {
                mVideoView.setVisibility(View.GONE);
                mLogoIv.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mLogoIv, mAdBean.getLink());
            } else {
                mVideoView.setVisibility(View.VISIBLE);
                mVideoView.setVideoPath(mAdBean.getLink());
                mVideoView.start();
            }

            LogUtils.e("================> linkUrl=" + mAdBean.getLink());
            // Clearing the key means each cached ad is shown at most once; a later launch needs a
            // new value under this key.
            PreferencesUtils.getInstance().putString("share_key_splash_ad", "");
            // Five-second countdown, after which onFinish opens MainActivity unless mIsShowMain is
            // already set.
            startCountDownTimer(5);
        } else {
            // With no cached ad, the flow moves on only when all permissions are granted;
            // otherwise nothing further happens here.
            boolean hasPermission = PermissionUtils.checkPermissionsGroup(SplashActivity.this, permission);
            if (hasPermission) {
                showMain();
            }
        }
    }

    private boolean loadAdOnly = false;
    private int minSplashTimeWhenNoAD = 2000;
    private long fetchSplashADTime = 0;
    private SplashAD splashAD;
    private Handler handler = new Handler(Looper.getMainLooper());
    private static final String GDT_AD_APPID = "YOUR_GDT_APP_ID";
    private static final String GDT_AD_SPLASH_ID = "YOUR_GDT_SPLASH_ID";

    private void initGDT() {
        GDTADManager.getInstance().initWith(this, getGDT_AD_APPID());
    }

    /**
     * Returns the tx app_id from the loaded config when the whole chain is non-null and the id is
     * non-empty; otherwise it returns the GDT_AD_APPID constant.
     */
    private static String getGDT_AD_APPID() {
        if (OpenAppConfigManager.getInstance().getConfig() != null
                && OpenAppConfigManager.getInstance().getConfig().getExtra_ad() != null
                && OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getTx() != null
                && !TextUtils.isEmpty(OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getTx().getApp_id()))
            return OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getTx().getApp_id();
        return GDT_AD_APPID;
    }

    /**
     * Same lookup as getGDT_AD_APPID, but for kp_id, with GDT_AD_SPLASH_ID as the fallback.
     */
    private static String getGDT_AD_SPLASH_ID() {
        if (OpenAppConfigManager.getInstance().getConfig() != null
                && OpenAppConfigManager.getInstance().getConfig().getExtra_ad() != null
                && OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getTx() != null
                && !TextUtils.isEmpty(OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getTx().getKp_id()))
            return OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getTx().getKp_id();
        return GDT_AD_SPLASH_ID;
    }

    /**
     * Forces the TTAdNative path whatever the config says. It sets mShowTTAd so the
     * onStop/onResume return-to-main logic applies.
     */
    private void showAdTest() {
        TTAdManagerHolder.init(this);
        mShowTTAd = true;//测试头条时设置
        initTouTiaoAd();
    }

    private void showAd() {
        // Everything depends on open_app.type in the loaded config. A missing config, a missing
        // open_app or an empty type falls through to the cached self ad at the end.
        if (OpenAppConfigManager.getInstance().getConfig() != null
                && OpenAppConfigManager.getInstance().getConfig().getOpen_app() != null
                && !TextUtils.isEmpty(OpenAppConfigManager.getInstance().getConfig().getOpen_app().getType())) {
            // The first pass only initializes an ad SDK for type 3. If sdk_type is csj and both
            // csj ids are present, TTAdManagerHolder is initialized; for any other sdk_type,
            // including empty, both tx ids are needed to initialize GDT. The second pass repeats
            // the same tests to load the ad, so initialization comes before loading.
            if (OpenAppConfigManager.getInstance().getConfig().getOpen_app().getType().equals("3")) {
                if (!TextUtils.isEmpty(OpenAppConfigManager.getInstance().getConfig().getOpen_app().getSdk_type()) && OpenAppConfigManager.getInstance().getConfig().getOpen_app().getSdk_type().equals("csj")) {
                    if (OpenAppConfigManager.getInstance().getConfig() != null
                            && OpenAppConfigManager.getInstance().getConfig().getExtra_ad() != null
                            && OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getCsj() != null
                            && !TextUtils.isEmpty(OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getCsj().getApp_id())
                            && !TextUtils.isEmpty(OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getCsj().getKp_id())) {
                        TTAdManagerHolder.init(this);
                    }
                } else {
                    if (OpenAppConfigManager.getInstance().getConfig() != null
                            && OpenAppConfigManager.getInstance().getConfig().getExtra_ad() != null
                            && OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getTx() != null
                            && !TextUtils.isEmpty(OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getTx().getApp_id())
                            && !TextUtils.isEmpty(OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getTx().getKp_id())) {
                        initGDT();
                    }
                }
            }

            if (OpenAppConfigManager.getInstance().getConfig().getOpen_app().getType().equals("3")) {
                if (!TextUtils.isEmpty(OpenAppConfigManager.getInstance().getConfig().getOpen_app().getSdk_type()) && OpenAppConfigManager.getInstance().getConfig().getOpen_app().getSdk_type().equals("csj")) {
                    //广告(头条)
                    if (OpenAppConfigManager.getInstance().getConfig() != null
                            && OpenAppConfigManager.getInstance().getConfig().getExtra_ad() != null
                            && OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getCsj() != null
                            && !TextUtils.isEmpty(OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getCsj().getApp_id())
                            && !TextUtils.isEmpty(OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getCsj().getKp_id())) {
                        // mShowTTAd makes a trip away from this activity, for example after an ad
                        // click, send the user to MainActivity on return.
                        mShowTTAd = true;
                        initTouTiaoAd();
                    } else {
                        // Missing ids skip the ad entirely, and mIsShowMain lets onRestart route
                        // back to MainActivity.
                        mIsShowMain = true;
                        showMain();
                    }
                } else {
                    //广告(腾讯)
                    if (OpenAppConfigManager.getInstance().getConfig() != null
                            && OpenAppConfigManager.getInstance().getConfig().getExtra_ad() != null
                            && OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getTx() != null
                            && !TextUtils.isEmpty(OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getTx().getApp_id())
                            && !TextUtils.isEmpty(OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getTx().getKp_id())) {
                        loadSplashAdGDT();
                    } else {
                        mIsShowMain = true;
                        showMain();
                    }
                }
            } else if (OpenAppConfigManager.getInstance().getConfig().getOpen_app().getType().equals("1")) {//自定义
                open_app = OpenAppConfigManager.getInstance().getConfig().getOpen_app();
                mLogoIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click does nothing when no url is set. With jump_type safari, the url
                        // opens outside the app through DeviceUtils.openView and the flow moves on
                        // to main. Any other jump_type opens WebActivity and leaves the countdown
                        // running.
                        if (!TextUtils.isEmpty(open_app.getUrl())) {
                            if (!TextUtils.isEmpty(open_app.getJump_type()) && open_app.getJump_type().equals("safari")) {
                                DeviceUtils.openView(HostHelper.getInstance().getContext(), open_app.getUrl());
                                mIsShowMain = true;
                                showMain();
                            } else {
                                WebActivity.show(mContext, open_app.getUrl());
                            }
                        }
                    }
                });
                mLogoIv.setVisibility(View.VISIBLE);
                ViewSetDataUtil.setImageViewData(mLogoIv, open_app.getLink());
                mCountDownTv.setVisibility(View.VISIBLE);
                // The countdown length, in seconds, comes from the config's limit value.
                startCountDownTimer(open_app.getLimit());
            } else {
                // Any other type goes straight to main.
                mIsShowMain = true;
                showMain();
            }

        } else {
            mShowTTAd = false;
            showSelfAd();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Every entry must be granted. An empty grantResults array leaves flag true and also
            // proceeds. Any denial shows the settings dialog, which asks for the permissions
            // again.
            case PERMISSION_REQUEST_CODE:
                boolean flag = true;
                for (int item : grantResults) {
                    if (item != PackageManager.PERMISSION_GRANTED) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    startInitData();
                } else {
                    showPermissionDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showPermissionDialog() {

        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_system_tip, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        // The AlertDialog is created once and reused across repeated denials.
        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        TextView titleTv = dialogView.findViewById(R.id.title_tv);
        TextView messageTv = dialogView.findViewById(R.id.message_tv);
        TextView negativeButton = dialogView.findViewById(R.id.negative_btn);
        TextView positiveButton = dialogView.findViewById(R.id.positive_btn);

        titleTv.setText(R.string.permission_dialog_title);
        messageTv.setText(R.string.permission_dialog_content);
        negativeButton.setText(R.string.permission_dialog_cancel);
        positiveButton.setText(R.string.permission_dialog_setting);

        // The cancel button is hidden, so the only way out is the settings button, which re-runs
        // requestPermission. Together with setCancelable(false), this keeps start-up blocked until
        // the permissions are granted.
        negativeButton.setVisibility(View.INVISIBLE);

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppDetDialog.cancel();
                finish();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppDetDialog.cancel();
                requestPermission();
            }
        });

        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.setCancelable(false);
            openAppDetDialog.show();
        }
    }

    /**
     * If any permission is missing, it asks for them, and the result arrives in
     * onRequestPermissionsResult under PERMISSION_REQUEST_CODE. If all are held, start-up
     * continues at once.
     */
    private void requestPermission() {
        boolean hasPermission = PermissionUtils.checkPermissionsGroup(this, permission);
        if (!hasPermission) {
            PermissionUtils.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
        } else {
            startInitData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what this screen may hold: the event registration, ad views, the permission
        // dialog, video playback and the countdown.
        EventBus.getDefault().unregister(this);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        if (openAppDetDialog != null) {
            if (openAppDetDialog.isShowing()) {
                openAppDetDialog.cancel();
                openAppDetDialog = null;
            }
        }

        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        cancelCountDownTimer();
    }

    private void startCountDownTimer(int second) {

        // Any running countdown is cancelled first, so two timers never drive the label at once.
        cancelCountDownTimer();

        // The duration is second·1000 + 800 ms and the interval is 990 ms. For 5 seconds the total
        // is 5800 ms. Ticks near 5800, 4810, 3820, 2830, 1840 and 850 ms truncate to 5, 4, 3, 2, 1
        // and 0, so the label reaches 0 before onFinish.
        mCountDownTimer = new CountDownTimer((second * 1000) + SPLASH_DEFAULT_TIMER - 200, SPLASH_DEFAULT_TIMER - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("onTick", "======" + millisUntilFinished);
                int second = (int) (millisUntilFinished / 1000);
                mCountDownTv.setText(getString(R.string.splash_count_down, second));
            }

            @Override
            public void onFinish() {
                if (!mIsShowMain) {
                    showMain();
                }
            }
        };
        mCountDownTimer.start();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }
    /**
     * The field is nulled after cancelling, so repeated calls do nothing.
     */
    private void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onClick(View view) {

        // Tapping the countdown label stops the timer, so its onFinish cannot call showMain a
        // second time. The GDT skip overlay goes straight to main.
        switch (view.getId()) {
            case R.id.count_down_tv:
                cancelCountDownTimer();
                showMain();
                break;

            case R.id.skip_view_over:
                showMain();
                break;
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this activity after a path that set mIsShowMain, such as the
        // external-browser click, runs showMain again.
        if (mIsShowMain) {
            showMain();
        }
    }

    /**
     * MainActivity launches no sooner than 1000 ms after startLoadTime, and this activity finishes
     * no sooner than 3000 ms after it. With costTime 400, main starts after 600 ms and finish runs
     * after 2600 ms. With costTime 5000, both run at once.
     */
    private void showMain() {

        long costTime = System.currentTimeMillis() - startLoadTime;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A pending MSG_GO_MAIN is cleared so the ad timeout cannot trigger another
                // launch. Setting mStartJumpToMain makes a late TTAdNative ad be ignored.
                if (mWeakHandler != null) {
                    mWeakHandler.removeMessages(MSG_GO_MAIN);
                }
                mStartJumpToMain = true;
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
            }
        }, costTime < 1000 ? 1000 - costTime : 0);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, costTime < 3000 ? 3000 - costTime : 0);

    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video pauses with the activity and restarts in onResume.
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mVideoView != null) {
            mVideoView.start();
        }
        // mForceGoMain is only set in onStop while the TTAdNative path is active. This branch
        // therefore fires when the user comes back after leaving the screen, and pending timeout
        // messages are dropped before going to main.
        if (mShowTTAd && mForceGoMain) {
            //从广告页返回后直接进入主页
            mWeakHandler.removeCallbacksAndMessages(null);
            showMain();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mShowTTAd) {
            mForceGoMain = true;
        }
    }


    private void initSonic() {
        // Creates the SonicEngine instance only when isGetInstanceAllowed reports that none exists
        // yet, so repeated start-ups do not create it again.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(HostHelper.getInstance().getContext()), new SonicConfig.Builder().build());
        }
    }

    private boolean checkLauncher() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means this launch brought an existing task forward. This
        // extra splash is closed and the rest of start-up is skipped.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            this.finish();
            return true;
        }
        return false;
    }


    @Override
    public void onLoadConfigCallback() {
        // Config is now loaded, so the splash content can be chosen.
        showAd();
    }

    @Override
    public void onDeviceAuthCallback() {
        if (mPresenter != null) {
            mPresenter.loadConfig();
        }
    }


    private void loadSplashAd() {
        //创建开屏广告请求参数AdSlot
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        //mSplashContainer为UI中开屏广告区域的布局viewgroup
        int height = mSplashContainer.getMeasuredHeight();
        // Before layout the measured height is 0, so the requested image height falls back to the
        // screen height minus 140 dp.
        if (height < 10) {
            height = mContext.getResources().getDisplayMetrics().heightPixels - DeviceUtils.dip2px(mContext, 140);
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getSPLASH_AD_ID())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();
        //请求广告
        mWeakHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        // A MSG_GO_MAIN was queued for AD_TIME_OUT (3000 ms), and the same value is passed as the
        // SDK's own timeout. Whichever of handleMsg, onError, onTimeout or onSplashAdLoad comes
        // first decides the flow.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                mHasLoaded = true;
                showMain();
            }

            @MainThread
            @Override
            public void onTimeout() {
                mHasLoaded = true;
                showMain();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                // Removing all messages cancels the fallback timeout. The ad is not shown if
                // showMain's launch has already run or if no ad came back.
                mHasLoaded = true;
                mWeakHandler.removeMessages(MSG_GO_MAIN);
                mWeakHandler.removeCallbacksAndMessages(null);
                if (mStartJumpToMain) {
                    return;
                }
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (view != null) {
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    // A null splash view means there is nothing to show, so the flow goes to main.
                    showMain();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        // Both skipping and the natural end of the ad lead to main.
                        showMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        showMain();
                    }
                });
                // Download-type ads get a listener, whose callbacks here only track a first-active
                // flag.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    /**
     * Returns the csj kp_id from config, or the fixed fallback string when it is missing or empty.
     */
    private static String getSPLASH_AD_ID() {
        if (OpenAppConfigManager.getInstance().getConfig() != null
                && OpenAppConfigManager.getInstance().getConfig().getExtra_ad() != null
                && OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getCsj() != null
                && !TextUtils.isEmpty(OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getCsj().getKp_id()))
            return OpenAppConfigManager.getInstance().getConfig().getExtra_ad().getCsj().getKp_id();
        return "YOUR_CSJ_SPLASH_ID";
    }

    @Override
    public void handleMsg(Message msg) {
        // Arrives AD_TIME_OUT after the request and goes to main only if no load outcome has been
        // recorded yet.
        if (msg.what == MSG_GO_MAIN) {
            //开屏广告尚未加载完成时直接进入主页
            if (!mHasLoaded) {
                showMain();
            }
        }
    }


    @Override
    public void onADDismissed() {
    }


    private void loadSplashAdGDT() {
        // Requests a GDT splash with skipView as the SDK's skip control, this activity as the
        // listener, and a fetchDelay of 0.
        fetchSplashAD(this, mSplashContainer, skipView, getGDT_AD_SPLASH_ID(), this, 0);
    }

    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipContainer 自定义的跳过按钮
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String posId, SplashADListener adListener, int fetchDelay) {
        // Records when the fetch started. With loadAdOnly false, as initialized, the ad is fetched
        // and shown in adContainer at once.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);
        if (loadAdOnly) {
            splashAD.fetchAdOnly();
        } else {
            splashAD.fetchAndShowIn(adContainer);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keeps the default handling, Home is consumed by returning true, and every other key
        // goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
        } else {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        return true;
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        // Minutes until the ad expires, measured on the elapsedRealtime clock: a timestamp
        // 1,800,000 ms ahead gives 30.
        long expireTime = (expireTimestamp - SystemClock.elapsedRealtime()) / 1000 / 60;

    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // Each tick shows the skip label and its overlay. Rounding to whole seconds shows 4600 ms
        // as 5, and anything under 500 ms rounds to 0, which goes to main.
        if (skipView != null) {
            skipView.setVisibility(View.VISIBLE);
            skipViewOver.setVisibility(View.VISIBLE);
            skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
        }
        if (Math.round(millisUntilFinished / 1000f) == 0) {
            showMain();
        }

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onNoAD(AdError error) {

    }
}
