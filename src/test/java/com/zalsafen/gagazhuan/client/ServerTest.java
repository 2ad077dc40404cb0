/*
 * Serves as the base for tests that run the app against a stub API server. Before each test it
 * starts the server on a free port, points the API host preference at it and clears the stored
 * open-app config. After each test it stops the server. waitFor polls a condition while it
 * advances the main looper.
 */
package com.zalsafen.gagazhuan.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalsafen.gagazhuan.common.util.OpenAppConfigManager;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubApiServer;

/**
 * Runs the app against a fresh stub API server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StubApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubApiServer(new File("stubs/server/data"));
        // Port 0 lets the system pick a free port, which baseUrl then reports.
        server.start(0);
        PreferencesUtils.getInstance().putString(App.API_HOST, server.baseUrl());
        // Clearing also empties the saved copy, so no config carries over from one test to the
        // next.
        OpenAppConfigManager.getInstance().setConfig(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock kept with real time, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The wait gives up after ten seconds of wall time, when the assert fails with timed out.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Advancing the looper's clock by the 10 ms just slept lets posted work run, such as
            // HttpManager's main-thread results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
