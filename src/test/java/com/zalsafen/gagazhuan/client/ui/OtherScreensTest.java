/*
 * Covers WebActivity, the splash launch path and ViewSetDataUtil with a plain Robolectric runner
 * and no test server. WebActivity is built from the intent that WebActivity.show starts from a
 * bare activity, and the NewsWebview in its content frame gives the page shadow.
 */
package com.zalsafen.gagazhuan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalsafen.gagazhuan.client.util.view.ViewSetDataUtil;
import com.zalsafen.gagazhuan.client.util.webview.NewsWebview;
import com.zalsafen.gagazhuan.common.host.HostHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void webActivityShowsTheUrlAndBackGoesBackInItsHistory() {
        WebActivity.show(Robolectric.setupActivity(Activity.class), "https://h5.example/a");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The NewsWebview must be the first child of the content frame; its inner WebView gives
        // the shadow.
        NewsWebview view = (NewsWebview) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView page = shadowOf((WebView) view.getView());
        assertEquals("https://h5.example/a", page.getLastLoadedUrl());
        // With history, back goes back once in the page; without it, back finishes the activity.
        page.setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        page.setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void launchSplashOpensMainWithTheSplashOverIt() {
        HostHelper.getInstance().launchSplash(app);
        Intent temp = shadowOf(app).getNextStartedActivity();
        // Building TempActivity from the launch intent must finish it at once and start
        // SplashActivity before MainActivity, in that order.
        assertTrue(Robolectric.buildActivity(TempActivity.class, temp).setup().get().isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyValueKeepsTheShownText() {
        TextView text = new TextView(app);
        ViewSetDataUtil.setTextViewData(text, "a");
        // An empty value must leave the earlier text in place rather than clear it.
        ViewSetDataUtil.setTextViewData(text, "");
        assertEquals("a", text.getText().toString());
    }
}
