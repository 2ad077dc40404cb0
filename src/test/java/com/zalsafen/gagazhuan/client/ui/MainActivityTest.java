/*
 * Checks MainActivity's page loading, back handling, APK installs, WeChat login, upgrade dialogs
 * and notification prompt under Robolectric against the test server. Each test builds the activity
 * with setup and then inspects either the shadow of the WebView inside the CWebView, or the
 * intents the application was asked to start. waitForStarted polls until an intent with the wanted
 * action appears and leaves it in the started field for the assertions that follow.
 */
package com.zalsafen.gagazhuan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.zalsafen.gagazhuan.client.R;
import com.zalsafen.gagazhuan.client.ServerTest;
import com.zalsafen.gagazhuan.client.ui.logic.SplashPresenter;
import com.zalsafen.gagazhuan.common.constant.IConstant;
import com.zalsafen.gagazhuan.common.data.config.OpenAppConfig;
import com.zalsafen.gagazhuan.common.util.OpenAppConfigManager;
import com.zalsafen.gagazhuan.common.util.json.JsonUtils;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;
import com.zalsafen.gagazhuan.common.widget.webview.CWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

public class MainActivityTest extends ServerTest {
    /**
     * Written only by waitForStarted; after it returns, this holds the matching intent.
     */
    private Intent started;

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * CWebView wraps the real WebView; getView returns it, so its shadow can report loaded URLs,
     * evaluated JavaScript and goBack calls.
     */
    private static ShadowWebView page(MainActivity main) {
        return shadowOf((WebView) ((CWebView) main.findViewById(R.id.webView)).getView());
    }

    /**
     * Each poll consumes one started intent, so intents with another action are dropped until a
     * matching one arrives.
     */
    private void waitForStarted(String action) throws InterruptedException {
        waitFor(() -> (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && action.equals(started.getAction()));
    }

    @Test
    public void loadsTheH5PageThroughSonicAndBackFollowsTitleAndHistory() throws Exception {
        MainActivity main = start();
        ShadowWebView page = page(main);
        assertEquals("https://h5.example/v10_android", page.getLastLoadedUrl());

        View back = main.findViewById(R.id.fl_back);
        // The back button hides for the title 全民来答题 and shows for another one, here 活动.
        page.getWebChromeClient().onReceivedTitle(null, "全民来答题");
        assertEquals(View.GONE, back.getVisibility());
        page.getWebChromeClient().onReceivedTitle(null, "活动");
        assertEquals(View.VISIBLE, back.getVisibility());

        // With history available, the button click and the back key each go back once, giving two
        // goBack calls, and onKeyDown must report the key as handled.
        page.setCanGoBack(true);
        back.performClick();
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, page.getGoBackInvocations());
        // Without history, the button finishes the activity instead.
        page.setCanGoBack(false);
        back.performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * One test, as FileProvider keeps its first app folder for the whole run.
     */
    @Test
    public void apkLinkAndNewerVersionAreInstalledAndSplashAdIsKept() throws Exception {
        // As in the upload tests, a device token must be saved before the activity is built.
        new SplashPresenter().deviceAuth();
        waitFor(() -> !PreferencesUtils.getInstance().getString(IConstant.DEVICE_TOKEN, "").isEmpty());
        MainActivity main = start();
        // The apk link must not be overridden, yet an install intent must still follow, with the
        // package-archive type, after the download.
        assertFalse(page(main).getWebViewClient().shouldOverrideUrlLoading(null, server.baseUrl() + "files/app-update.apk"));
        waitForStarted(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", started.getType());
        // No splash ad is saved yet at this point.
        assertTrue(PreferencesUtils.getInstance().getString(IConstant.SHARE_KEY_SPLASH_AD, "").isEmpty());

        // Three seconds of main-looper time let the delayed work run that leads to the second
        // install intent, for the newer version.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitForStarted(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", started.getType());
        // the splash ad is asked for beside the version, and may answer after the download
        waitFor(() -> PreferencesUtils.getInstance().getString(IConstant.SHARE_KEY_SPLASH_AD, "").contains("files/splash.png"));
    }

    @Test
    public void wechatLoginFromThePageGivesItTheCode() throws Exception {
        MainActivity main = start();
        ((CWebView) main.findViewById(R.id.webView)).getJavascriptImpl().toWechatLogin();
        // The page must get a 32-character lowercase hex code as the quoted argument of h5_login.
        waitFor(() -> String.valueOf(page(main).getLastEvaluatedJavascript()).matches("h5_login\\(\"[0-9a-f]{32}\"\\)"));
    }

    @Test
    public void hardUpgradeHasNoCancelAndSoftUpgradeHas() {
        MainActivity main = start();
        // 2 is the hard mode and 1 the soft one. Each pass sets a config with that updatemode,
        // triggers pageLoaded, checks the newest dialog, and dismisses it so the next pass
        // inspects its own.
        for (String mode : new String[]{"2", "1"}) {
            OpenAppConfigManager.getInstance().setConfig(JsonUtils.parser(OpenAppConfig.class,
                    "{\"upgrade\":{\"address\":\"" + server.baseUrl() + "files/app-update.apk\",\"updatemode\":\"" + mode + "\"}}"));
            ((CWebView) main.findViewById(R.id.webView)).getJavascriptImpl().pageLoaded();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean hard = mode.equals("2");
            // A hard upgrade can't be cancelled and hides the cancel button; a soft one allows
            // both.
            assertEquals(!hard, shadowOf(dialog).isCancelable());
            assertEquals(hard ? View.GONE : View.VISIBLE, dialog.findViewById(R.id.tv_dialog_cancel).getVisibility());
            dialog.dismiss();
        }
    }

    @Test
    public void notificationPromptShowsWhenNotificationsAreOff() throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications off, the prompt must be the first dialog shown at start, and its
        // positive button must open the app's notification settings.
        shadowOf(manager).setNotificationsEnabled(false);
        start();
        ShadowDialog.getShownDialogs().get(0).findViewById(R.id.positive_btn).performClick();
        waitForStarted(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
    }
}
