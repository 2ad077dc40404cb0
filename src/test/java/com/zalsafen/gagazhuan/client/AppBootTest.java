/*
 * Boots the app under Robolectric. It checks that the host helper holds the application context
 * and that the splash screen inflates its container and countdown view.
 */
package com.zalsafen.gagazhuan.client;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.zalsafen.gagazhuan.client.ui.SplashActivity;
import com.zalsafen.gagazhuan.common.host.HostHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppBootTest {

    @Test
    public void appHostsHelperAndSplashStartsWithItsLayout() {
        // assertSame requires that very Application object, not just an equal context.
        assertSame(RuntimeEnvironment.getApplication(), HostHelper.getInstance().getContext());
        // setup runs the activity through its lifecycle up to visible, so its layout is inflated.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.splash_container));
        assertNotNull(splash.findViewById(R.id.count_down_tv));
    }
}
