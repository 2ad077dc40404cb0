/*
 * Exercises SplashActivity's first-launch tip, permission requests, device auth, ad kinds and
 * countdown to MainActivity. start keeps the ActivityController so the After method can destroy
 * the activity after each test. startOffline sets up a later launch: it marks the tip read, stores
 * a token the server rejects, grants every permission and sets the config directly. Tests then
 * advance the main looper and check which screen starts next.
 */
package com.zalsafen.gagazhuan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsafen.gagazhuan.client.R;
import com.zalsafen.gagazhuan.client.ServerTest;
import com.zalsafen.gagazhuan.common.constant.IConstant;
import com.zalsafen.gagazhuan.common.data.config.OpenAppConfig;
import com.zalsafen.gagazhuan.common.util.OpenAppConfigManager;
import com.zalsafen.gagazhuan.common.util.json.JsonUtils;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SplashActivityTest extends ServerTest {
    /**
     * Granted together by startOffline, so the splash finds each one already granted.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE};
    /**
     * Reassigned by every start call; only the splash started last is destroyed by the After
     * method.
     */
    private ActivityController<SplashActivity> controller;

    @After
    public void destroy() {
        controller.destroy();
    }

    private SplashActivity start() {
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    /**
     * Answers the latest request with one result for every permission. For a grant it also grants
     * them in the application shadow, since Robolectric's permission checks read that state rather
     * than the results array.
     */
    private static void answer(SplashActivity splash, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * A later launch: tip read, permissions granted, a device token that the server doesn't know
     * (so the config can't load and the given one is used).
     */
    private SplashActivity startOffline(String configJson) {
        PreferencesUtils.getInstance().putBoolean(IConstant.CLOSE_YYB_TIP, true);
        PreferencesUtils.getInstance().putString(IConstant.DEVICE_TOKEN, "forged");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // An empty string parses to null, so startOffline("") leaves no config to use.
        OpenAppConfigManager.getInstance().setConfig(JsonUtils.parser(OpenAppConfig.class, configJson));
        return start();
    }

    /**
     * Advances main-looper time, then consumes the next started intent, which must be
     * MainActivity.
     */
    private static void assertMainStartsWithin(SplashActivity splash, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchShowsTipAuthsAndCountsDownToMain() throws Exception {
        SplashActivity splash = start();
        Dialog tip = ShadowDialog.getLatestDialog();
        // Confirming the tip must store CLOSE_YYB_TIP as true before the permission request is
        // answered with grants.
        tip.findViewById(R.id.positive_btn).performClick();
        assertTrue(PreferencesUtils.getInstance().getBoolean(IConstant.CLOSE_YYB_TIP, false));
        answer(splash, PackageManager.PERMISSION_GRANTED);

        TextView countDown = splash.findViewById(R.id.count_down_tv);
        // The countdown shows only after device auth, so a token must be saved by then.
        waitFor(() -> countDown.getVisibility() == View.VISIBLE);
        assertNotEquals("", PreferencesUtils.getInstance().getString(IConstant.DEVICE_TOKEN, ""));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_logo_iv).getVisibility());
        // The countdown text starts from 3, formatted through the app's string resource.
        assertEquals(splash.getString(R.string.splash_count_down, 3), countDown.getText().toString());
        assertMainStartsWithin(splash, 5);
    }

    @Test
    public void refusedPermissionsShowTheDialogThatAsksAgain() {
        // With the tip already marked read, the first thing the splash does is ask for
        // permissions.
        PreferencesUtils.getInstance().putBoolean(IConstant.CLOSE_YYB_TIP, true);
        SplashActivity splash = start();
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        answer(splash, PackageManager.PERMISSION_DENIED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positive_btn).performClick();
        // The positive button must make a new request, so the latest request object differs from
        // the first.
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
    }

    @Test
    public void savedTokenSkipsAuthAndCsjAdGoesToMainAfterTimeOver() throws Exception {
        // A csj open_app ad with its ids; the splash container must get that ad's view as its only
        // child.
        SplashActivity splash = startOffline("{\"open_app\":{\"type\":\"3\",\"sdk_type\":\"csj\"},\"extra_ad\":{\"csj\":{\"app_id\":\"5001\",\"kp_id\":\"887\"}}}");
        ViewGroup container = splash.findViewById(R.id.splash_container);
        waitFor(() -> container.getChildCount() == 1);
        // The forged token is still stored, so no auth replaced it.
        assertEquals("forged", PreferencesUtils.getInstance().getString(IConstant.DEVICE_TOKEN, ""));
        assertMainStartsWithin(splash, 4);
    }

    @Test
    public void gdtAdTicksDownToMain() throws Exception {
        SplashActivity splash = startOffline("{\"open_app\":{\"type\":\"3\",\"sdk_type\":\"gdt\"},\"extra_ad\":{\"tx\":{\"app_id\":\"11\",\"kp_id\":\"22\"}}}");
        TextView skip = splash.findViewById(R.id.skip_view);
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        // The skip label counts down from 5.
        assertEquals("点击跳过 5", skip.getText().toString());
        assertMainStartsWithin(splash, 6);
    }

    @Test
    public void tappingTheImageOpensItsPageOrTheBrowserAndMain() throws Exception {
        // jump_type 1 opens the URL in WebActivity as the url extra; safari puts it in the
        // intent's data, and MainActivity follows.
        for (String jumpType : new String[]{"1", "safari"}) {
            SplashActivity splash = startOffline("{\"open_app\":{\"type\":\"1\",\"url\":\"https://h5.example/a\",\"jump_type\":\"" + jumpType + "\"}}");
            waitFor(() -> splash.findViewById(R.id.count_down_tv).getVisibility() == View.VISIBLE);
            splash.findViewById(R.id.splash_logo_iv).performClick();
            Intent opened = shadowOf(splash).getNextStartedActivity();
            assertEquals("https://h5.example/a", jumpType.equals("1") ? opened.getStringExtra("url") : opened.getDataString());
            if (jumpType.equals("1")) {
                assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
                // The next pass's start replaces controller, so this pass destroys its splash
                // here; the second pass's splash is left for the After method.
                controller.destroy();
            } else {
                assertMainStartsWithin(splash, 1);
            }
        }
    }

    @Test
    public void cachedImageAdShowsOnceWithoutConfig() throws Exception {
        // A cached image ad pointing at the server; with no config given, only this cache can
        // supply the ad.
        PreferencesUtils.getInstance().putString(IConstant.SHARE_KEY_SPLASH_AD, "{\"type\":\"1\",\"link\":\"" + server.baseUrl() + "files/splash.png\"}");
        SplashActivity splash = startOffline("");
        waitFor(() -> splash.findViewById(R.id.count_down_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_logo_iv).getVisibility());
        // After showing once, the cache holds "" rather than being removed, so the null default is
        // not what comes back.
        assertEquals("", PreferencesUtils.getInstance().getString(IConstant.SHARE_KEY_SPLASH_AD, null));
        assertMainStartsWithin(splash, 7);
    }
}
