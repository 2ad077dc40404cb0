/*
 * Shows the app's web page in a CWebView, loading it through a Sonic session when the engine
 * creates one and with a plain loadUrl otherwise. init creates the session and its client.
 * initView exposes that client to page scripts. initListener installs the web and chrome clients
 * that route resource requests through the session and show or hide the back button. initData
 * binds the view and starts loading, so init has to run before those methods. Three seconds after
 * loading starts, the presenter is asked for a newer version and an ad: a version result downloads
 * and installs an APK at once, while showUpDateDialogHabit asks the user first.
 */
package com.zalsafen.gagazhuan.client.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.kuailai.dati.share.ShareManager;
import com.zalsafen.gagazhuan.client.Javascript.JavaScriptInterfaceImpl;
import com.zalsafen.gagazhuan.client.R;
import com.zalsafen.gagazhuan.client.base.BaseActivity;
import com.zalsafen.gagazhuan.client.data.bean.AppVersionBean;
import com.zalsafen.gagazhuan.client.dialog.LoadingDialog;
import com.zalsafen.gagazhuan.client.dialog.PDialogListener;
import com.zalsafen.gagazhuan.client.dialog.PublicDialogs;
import com.zalsafen.gagazhuan.client.ui.logic.IMainContract;
import com.zalsafen.gagazhuan.client.ui.logic.MainPresenter;
import com.zalsafen.gagazhuan.client.util.NotificationsUtils;
import com.zalsafen.gagazhuan.client.util.apk.ApkPackageUtils;
import com.zalsafen.gagazhuan.client.util.notification.NotificationUtil;
import com.zalsafen.gagazhuan.client.util.permissons.PermissionHelper;
import com.zalsafen.gagazhuan.client.util.sonic.SonicJavaScriptInterface;
import com.zalsafen.gagazhuan.client.util.sonic.SonicRuntimeImpl;
import com.zalsafen.gagazhuan.client.util.sonic.SonicSessionClientImpl;
import com.zalsafen.gagazhuan.client.util.statusbar.StatusBarCompat;
import com.zalsafen.gagazhuan.common.data.config.OpenAppConfig;
import com.zalsafen.gagazhuan.common.host.HostHelper;
import com.zalsafen.gagazhuan.common.http.download.DownloadManager;
import com.zalsafen.gagazhuan.common.http.download.IOnDownloadListener;
import com.zalsafen.gagazhuan.common.sdk.SDKFactory;
import com.zalsafen.gagazhuan.common.util.OpenAppConfigManager;
import com.zalsafen.gagazhuan.common.util.log.LogUtils;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;
import com.zalsafen.gagazhuan.common.util.toast.ToastUtils;
import com.zalsafen.gagazhuan.common.widget.webview.CWebView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Acts as the view side of the main contract, so MainPresenter can call showUpdateDialog, and
 * handles clicks on the back button itself.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements IMainContract.IView, View.OnClickListener {

    private CWebView mWebView;
    private FrameLayout fl_back;
    private PermissionHelper mPermissionHelper;

    /**
     * Null when the engine creates no session; every use checks for null and falls back to loading
     * the URL directly.
     */
    private SonicSession sonicSession;
    /**
     * Stays null unless init created a session, yet initView passes it into the sonic script
     * interface either way.
     */
    private SonicSessionClientImpl sonicSessionClient = null;

    /**
     * At most one loading dialog is tracked at a time; it is only created and cancelled inside
     * runnables posted to the UI thread.
     */
    private LoadingDialog mLoadingDialog = null;


    @Override
    public int getContentViewResourceId() {
        return R.layout.activity_main;
    }

    /**
     * Static handles read by other code through getActivity and getWebView; onDestroy sets both to
     * null.
     */
    private static AppCompatActivity sActivity;
    private static CWebView sWebView;

    @Override
    public void init() {
        sActivity = this;
        StatusBarCompat.setStatusBarFullScreen(this);
        StatusBarCompat.setStatusBarLightMode(this, true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);//硬件加速
        // init sonic engine if necessary, or maybe u can do this when application created
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(HostHelper.getInstance().getContext()), new SonicConfig.Builder().build());
        }
        // startup sonic session at first time
        SonicSessionConfig.Builder sessionConfigBuilder = new SonicSessionConfig.Builder();
        // createSession can return null; the client is only made and bound when a session exists,
        // and that choice decides later whether initData loads through Sonic or directly.
        sonicSession = SonicEngine.getInstance().createSession("https://h5.example/v10_android", sessionConfigBuilder.build());
        if (null != sonicSession) {
            sonicSessionClient = new SonicSessionClientImpl();
            sonicSession.bindClient(sonicSessionClient);
        }
    }

    @Override
    public void initView() {
        mWebView = findViewById(R.id.webView);
        fl_back = findViewById(R.id.fl_back);
        // Drops any script object registered under this name before the app's own interfaces are
        // added.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        Intent intent = new Intent();
        // Carries only the time the load began, in milliseconds, and is handed to the sonic script
        // interface together with the session client.
        intent.putExtra("loadUrlTime", System.currentTimeMillis());
        mWebView.addSonicJavascriptInterface(new SonicJavaScriptInterface(sonicSessionClient, intent), "sonic");
        // Runs on each creation of the activity, so the notification prompt comes back every time
        // while notifications stay off.
        getNotificationPermissionIsOpen();
    }

    public void toWechatLogin(View view) {
        // Starts WeChat authorisation; the loading dialog stays up from onStart until onComplete,
        // onError or onCancel.
        ShareManager.getInstance().auth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showLoadingDialog();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                for (String key : map.keySet()) {
                    LogUtils.e(key);
                }
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    // For WeChat the returned code goes to the page's h5_login function on the UI
                    // thread; when the map has no code key, null is passed and shown.
                    String code = map.get("code");
                    mWebView.getJavascriptImpl().onUiThreadCallMethod("h5_login", code);
                    ToastUtils.show("code=" + code);
                } else if (share_media == SHARE_MEDIA.QQ) {
                } else if (share_media == SHARE_MEDIA.SINA) {

                }
                cancelLoadingDialog();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                cancelLoadingDialog();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                cancelLoadingDialog();
            }
        });
    }

    @Override
    public void initListener() {
        fl_back.setOnClickListener(this);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Every new page hides the back button first; onReceivedTitle then decides whether
                // to show it for that page.
                fl_back.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("=========> url=" + url);
                // The URL is only handed to ApkPackageUtils for inspection; returning false leaves
                // every navigation to the web view.
                ApkPackageUtils.interceptApkWithUrl(mContext, url);
                return false;
            }

            // Request-based variant for newer API levels with the same behaviour, reading the URL
            // from the request.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.e("=========> url=" + request.getUrl());
                ApkPackageUtils.interceptApkWithUrl(mContext, request.getUrl().toString());
                return false;
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
                LogUtils.e("=========> uuu onLoadResource :" + s);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Reports the finished URL to the session client, but only when a session exists.
                if (null != sonicSession) {
                    sonicSession.getSessionClient().pageFinish(url);
                }
                try {
                    // Points the script bridge at the view that finished loading; a failing cast
                    // or a null bridge is only printed, so loading is never interrupted.
                    mWebView.getJavascriptImpl().setWebView((CWebView) webView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("MainActivity-onPageFinished end initData time" + System.currentTimeMillis());
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Every SSL error cancels the load instead of going on with it.
                sslErrorHandler.cancel();
            }


            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Routes the request-based callback into the URL overload, so both API levels
                // share one path.
                return shouldInterceptRequest(view, request.getUrl().toString());
            }

            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (null != sonicSession) {
                    System.out.println(url);
                    // With a session, Sonic supplies the response for this URL; a null result from
                    // either branch lets the web view fetch the resource itself.
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }


        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The back button is hidden only when the title contains this fixed text; an empty
                // title or any other title shows it.
                if (!TextUtils.isEmpty(s) && s.contains("全民来答题")) {
                    fl_back.setVisibility(View.GONE);
                } else {
                    fl_back.setVisibility(View.VISIBLE);
                }
            }
        });
        // Exposes the bridge to page scripts under the name android; onRestart adds it again if
        // the view later reports no bridge.
        mWebView.addJavascriptInterface(new JavaScriptInterfaceImpl(mWebView), "android");
        // A saved user id starts the SDKs for that user right away; with the empty default, no SDK
        // is set up here.
        String userId = PreferencesUtils.getInstance().getString("user_id", "");
        if (!TextUtils.isEmpty(userId)) {
            HostHelper.getInstance().initSdkWithUserId(this, userId, mWebView);
        }
    }

    @Override
    public void initData() {
        // Shows the loading dialog before any loading starts.
        showLoadingDialog();
        // Both the client and the session have to exist: binding the view and calling clientReady
        // lets Sonic drive the load; otherwise the same URL is loaded directly.
        if (null != sonicSessionClient && sonicSession != null) {
            sonicSessionClient.bindWebView(mWebView);
            sonicSessionClient.clientReady();
        } else { // default mode
            mWebView.loadUrl("https://h5.example/v10_android");
        }
        // After 3000 ms, posted through the view, the presenter checks for a newer version and
        // then loads an ad; a null presenter skips both.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null){ // 请求一下:是否有最新的版本支持.
                    mPresenter.loadNewVersion();

                    mPresenter.loadAd();
                }
            }
        },3000);
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains("huawei")) {
        }
    }

    /**
     * Opens the dialog that asks before downloading, and only when both the app config and its
     * upgrade entry are present.
     */
    public void showUpdateDialogLoadedWebview(){
        if (OpenAppConfigManager.getInstance().getConfig() != null && OpenAppConfigManager.getInstance().getConfig().getUpgrade() != null){
            showUpDateDialogHabit(OpenAppConfigManager.getInstance().getConfig().getUpgrade());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (sActivity == null) {
            sActivity = this;
        }
        if (sWebView == null) {
            sWebView = mWebView;
        }
        if (mWebView != null && mWebView.getJavascriptImpl() == null) {
            mWebView.addJavascriptInterface(new JavaScriptInterfaceImpl(mWebView), "android");
        }
    }

    private void initKeepLive() {
    }

    private void initRsSdk() {
    }

    private void initRefresh() {
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * The on-screen back button steps back through web history, or closes the activity when there
     * is none.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_back) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else
                finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also steps back through web history first; only with no history
        // does the default key handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void showUpdateDialog(AppVersionBean appVersionBean) {// 自动更新
        LogUtils.e("===============> 偷偷摸摸下载");
        DownloadManager.getInstance().download(getApplicationContext(), appVersionBean.getAddress(), new IOnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String filePath) {
                LogUtils.e("============> 下载成功 filePath=" + filePath);
                ApkPackageUtils.install(mContext, filePath);
            }

            @Override
            public void onDownloadProgress(long progress, long total, int percentage) {
                LogUtils.e("============> 下载中 progress=" + progress + " total=" + total + " percentage=" + percentage);
            }

            @Override
            public void onDownloadFailed(Throwable throwable) {
                LogUtils.e("============> 下载失败 msg=" + throwable.getMessage());
            }
        });
    }

    /**
     * Shows nothing when the bean is null or its download address is empty.
     */
    public void showUpDateDialogHabit(final OpenAppConfig.UpgradeBean dataBean) {
        if (dataBean != null) {
            if (TextUtils.isEmpty(dataBean.getAddress())) {
                return;
            }
            View viewDialog = View.inflate(mContext, R.layout.dialog_update_habit, null);
            // 新建对话框
            final Dialog dialog = new Dialog(mContext, R.style.DialogTheme_NoTitle);
            dialog.setContentView(viewDialog);

            Window window = dialog.getWindow();

            View decorView = window.getDecorView();
            // Removing the decor padding lets the full-size layout reach the window edges.
            decorView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
            window.setWindowAnimations(R.style.custom_dialog_bottom_animstyle); // 添加动画
            // A forced update blocks dismissal by the back key or an outside touch and hides the
            // cancel button and its divider, leaving confirm as the only way out.
            boolean isforce = dataBean.isForceUpdate();
            dialog.setCanceledOnTouchOutside(!isforce); // 是否点击dialog之外的区域时，dialog消失
            dialog.setCancelable(!isforce);
            dialog.show();

            View line = dialog.findViewById(R.id.v_line_v);
            TextView cancel = dialog.findViewById(R.id.tv_dialog_cancel);
            TextView confirm = dialog.findViewById(R.id.tv_dialog_cofirm);
            TextView content = dialog.findViewById(R.id.tv_dialog_content);
            line.setVisibility(isforce ? View.GONE : View.VISIBLE);
            cancel.setVisibility(isforce ? View.GONE : View.VISIBLE);
            // Keeps the layout's own text when no description is given.
            if (!TextUtils.isEmpty(dataBean.getIllustrate())) {
                content.setText(dataBean.getIllustrate());
            }
            confirm.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // On Android 8.0 and above with a target SDK of 26 or more, installing needs
                    // the unknown-sources permission. If it is granted, the download starts and
                    // the dialog closes. If not, a toast names the app and the settings screen for
                    // this package opens, and the dialog stays up so the user can confirm again
                    // after returning.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // targetSdkVersion>=26 的应用需要添加此权限才能自动安装，小于26的系统仍然使用以前的方式安装
                        ApplicationInfo applicationInfo = mContext.getApplicationInfo();
                        if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.O) {
                            PackageManager packageManager = mContext.getPackageManager();
                            if (packageManager.canRequestPackageInstalls()) {
                                downloadHabitApk(dataBean);
                                dialog.cancel();
                            } else {
                                String appName = mContext.getResources().getString(R.string.app_name);
                                ToastUtils.show(String.format(mContext.getResources().getString(R.string.android_8_0_tip), appName));
                                Intent intentToSettings = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + mContext.getPackageName()));
                                intentToSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intentToSettings);
                                return;
                            }
                        }
                    } else {
                        downloadHabitApk(dataBean);
                        dialog.cancel();
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * Same download-and-install flow as showUpdateDialog, fed by the config's upgrade entry
     * instead of the presenter.
     */
    public void downloadHabitApk(OpenAppConfig.UpgradeBean dataBean) {
        DownloadManager.getInstance().download(getApplicationContext(), dataBean.getAddress(), new IOnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String filePath) {
                LogUtils.e("============> 下载成功 filePath=" + filePath);
                ApkPackageUtils.install(mContext, filePath);
            }

            @Override
            public void onDownloadProgress(long progress, long total, int percentage) {
                LogUtils.e("============> 下载中 progress=" + progress + " total=" + total + " percentage=" + percentage);
            }

            @Override
            public void onDownloadFailed(Throwable throwable) {
                LogUtils.e("============> 下载失败 msg=" + throwable.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The session is destroyed first, then the web view is emptied and destroyed, so nothing
        // may use mWebView after this point.
        if (null != sonicSession) {
            sonicSession.destroy();
            sonicSession = null;
        }
        mWebView.clearHistory();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.destroy();
        // Clears the static handles no matter which instance set them.
        sActivity = null;
        sWebView = null;
        cancelLoadingDialog();
        // Resets the shared SDK factory, then releases its listener and the factory itself, in
        // that order.
        SDKFactory.getInstance().reset();
        SDKFactory.getInstance().releaseListener();
        SDKFactory.getInstance().release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share library can finish the authorisation started by
        // toWechatLogin.
        ShareManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    public void showLoadingDialog() {
        // Posted to the UI thread so callbacks on any thread can call it; a dialog already showing
        // is kept rather than stacking another.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    return;
                }
                mLoadingDialog = new LoadingDialog(mContext);
                mLoadingDialog.show();
            }
        });
    }

    public void cancelLoadingDialog() {
        // Also posted to the UI thread, so a cancel queued right after a show runs after it; with
        // no dialog it does nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.cancel();
                    mLoadingDialog = null;
                }
            }
        });
    }

    /**
     * Returns the MainActivity stored by init or onRestart, or null after onDestroy.
     */
    public static AppCompatActivity getActivity() {
        return sActivity;
    }

    /**
     * Assigned only in onRestart, so this returns null until the activity has been restarted at
     * least once.
     */
    public static CWebView getWebView() {
        return sWebView;
    }


    private void getNotificationPermissionIsOpen() {
        // Only while notifications are disabled, a dialog offers to open the notification
        // settings; any click opens them whatever the button index.
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            PublicDialogs.showNotificationOpenDialog(mContext, new PDialogListener() {
                @Override
                public void click(int index, Dialog dialog, String code) {
                    NotificationUtil.openNotificationSettings(mContext);
                }
            });
        }
    }

    private void applyPermisson() {
    }
}
