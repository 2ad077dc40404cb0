/*
 * Checks the common layer directly: JSON parsing of the open-app config, HttpManager posts with
 * and without a known device token, and DownloadManager progress and failure. Every callback
 * appends to the answers list: successes as their data, request failures as "failure: " plus the
 * message, and download events as percentages, Files or Throwables. Tests poll the list's size to
 * know when a call has finished.
 */
package com.zalsafen.gagazhuan.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalsafen.gagazhuan.client.ServerTest;
import com.zalsafen.gagazhuan.client.data.bean.AppVersionBean;
import com.zalsafen.gagazhuan.client.data.req.AppVersionReq;
import com.zalsafen.gagazhuan.client.data.req.DeviceAuthReq;
import com.zalsafen.gagazhuan.common.constant.IConstant;
import com.zalsafen.gagazhuan.common.data.config.DeviceTokenConfig;
import com.zalsafen.gagazhuan.common.data.config.OpenAppConfig;
import com.zalsafen.gagazhuan.common.http.HttpManager;
import com.zalsafen.gagazhuan.common.http.callback.HttpCallback;
import com.zalsafen.gagazhuan.common.http.download.DownloadManager;
import com.zalsafen.gagazhuan.common.http.download.IOnDownloadListener;
import com.zalsafen.gagazhuan.common.util.json.JsonUtils;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CommonTest extends ServerTest {
    /**
     * SAMPLE has no limit field, yet the parsed open_app must report 3; its updatemode of 2 is the
     * forced case.
     */
    private static final String SAMPLE = "{\"power_max\":10,\"power_exchange\":\"1盗梦=10精力\",\"qq_group\":\"123\","
            + "\"open_app\":{\"sdk_type\":\"1\",\"link\":\"re_open.js\",\"url\":\"\",\"type\":\"2\",\"jump_type\":\"1\",\"is_jump\":0},"
            + "\"extra_ad\":{\"tx\":{\"app_id\":\"a\",\"kp_id\":\"k\"},\"csj\":{\"app_id\":\"\",\"kp_id\":\"\"}},"
            + "\"upgrade\":{\"address\":\"/\",\"illustrate\":\"new\",\"updatemode\":\"2\"}}";

    /**
     * JUnit makes a new test instance per method, so each test starts with an empty list.
     */
    private final List<Object> answers = new ArrayList<>();

    /**
     * Generic so each post gets a callback typed to its response class; the calls pick T with
     * explicit type arguments.
     */
    private <T> HttpCallback<T> record() {
        return new HttpCallback<T>() {
            @Override
            public void onSuccess(T data) {
                answers.add(data);
            }

            @Override
            public void onFailure(String msg) {
                answers.add("failure: " + msg);
            }
        };
    }

    @Test
    public void sampleConfigReadsIntoItsFields() {
        OpenAppConfig config = JsonUtils.parser(OpenAppConfig.class, SAMPLE);
        assertEquals(10, config.getPower_max());
        assertEquals("1盗梦=10精力", config.getPower_exchange());
        assertEquals("2", config.getOpen_app().getType());
        assertEquals(3, config.getOpen_app().getLimit());
        assertEquals("k", config.getExtra_ad().getTx().getKp_id());
        // Only updatemode 2 forces an update; 1 and null do not.
        assertTrue(config.getUpgrade().isForceUpdate());
        config.getUpgrade().setUpdatemode("1");
        assertFalse(config.getUpgrade().isForceUpdate());
        config.getUpgrade().setUpdatemode(null);
        assertFalse(config.getUpgrade().isForceUpdate());
        // toString must give the same text as JsonUtils.toJson.
        assertEquals(JsonUtils.toJson(config), config.toString());
        // Empty and malformed input both give null rather than an exception.
        assertNull(JsonUtils.parser(OpenAppConfig.class, ""));
        assertNull(JsonUtils.parser(OpenAppConfig.class, "{not json"));
    }

    @Test
    public void deviceTokenFromAuthIsAcceptedLater() throws Exception {
        // Auth must yield a token which, once stored under DEVICE_TOKEN, lets the version request
        // succeed with version code 2.
        HttpManager.getInstance().post(new DeviceAuthReq(), DeviceTokenConfig.class, this.<DeviceTokenConfig>record());
        waitFor(() -> answers.size() == 1);
        String token = ((DeviceTokenConfig) answers.get(0)).getDevice_token();
        assertNotNull(token);
        PreferencesUtils.getInstance().putString(IConstant.DEVICE_TOKEN, token);
        HttpManager.getInstance().post(new AppVersionReq(), AppVersionBean.class, this.<AppVersionBean>record());
        waitFor(() -> answers.size() == 2);
        assertEquals(2, ((AppVersionBean) answers.get(1)).getVersion_code());
    }

    @Test
    public void unknownTokenReachesTheFailureCallback() throws Exception {
        // A token the server doesn't know must reach onFailure, carrying the server's message.
        PreferencesUtils.getInstance().putString(IConstant.DEVICE_TOKEN, "forged");
        HttpManager.getInstance().post(new AppVersionReq(), AppVersionBean.class, this.<AppVersionBean>record());
        waitFor(() -> answers.size() == 1);
        assertEquals("failure: unknown device token", answers.get(0));
    }

    @Test
    public void downloadReportsProgressAndKeepsTheBytes() throws Exception {
        // Records each event in call order, which lets the test check that progress comes before
        // success.
        IOnDownloadListener listener = new IOnDownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                answers.add(new File(filePath));
            }

            @Override
            public void onDownloadProgress(long progress, long total, int percentage) {
                answers.add(percentage);
            }

            @Override
            public void onDownloadFailed(Throwable throwable) {
                answers.add(throwable);
            }
        };
        DownloadManager.getInstance().download(RuntimeEnvironment.getApplication(), server.baseUrl() + "files/app-update.apk", listener);
        // Waits for the File; the entry just before it must be the 100 percent progress.
        waitFor(() -> answers.size() > 0 && answers.get(answers.size() - 1) instanceof File);
        assertEquals(100, answers.get(answers.size() - 2));
        // The downloaded bytes must equal the file the test server serves.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/app-update.apk").toPath()),
                Files.readAllBytes(((File) answers.get(answers.size() - 1)).toPath()));

        answers.clear();
        // A missing file must give exactly one entry, a Throwable, with no progress reported
        // before it.
        DownloadManager.getInstance().download(RuntimeEnvironment.getApplication(), server.baseUrl() + "files/missing.apk", listener);
        waitFor(() -> answers.size() == 1);
        assertTrue(answers.get(0) instanceof Throwable);
    }
}
