/*
 * Shares one OkHttp client and one main-thread handler for all API calls. post turns a request
 * bean into JSON and sends it to the API host plus the bean's path. uploadImage sends a file as a
 * multipart form. Both build their request through request, which adds the stored device token,
 * user id and OAID as headers. Both send through enqueue, which reads the answer's code and hands
 * onSuccess or onFailure to the main thread.
 */
package com.zalsafen.gagazhuan.common.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalsafen.gagazhuan.common.constant.IConstant;
import com.zalsafen.gagazhuan.common.data.base.BaseReq;
import com.zalsafen.gagazhuan.common.host.HostHelper;
import com.zalsafen.gagazhuan.common.http.callback.HttpCallback;
import com.zalsafen.gagazhuan.common.util.json.JsonUtils;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends request beans as JSON to the API host and reads the answer {code, msg, data}: code 0 is a
 * success and its data goes to the caller's bean.
 */
public class HttpManager {
    /**
     * This is the content type of each post body; uploads set their own multipart type.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final HttpManager INSTANCE = new HttpManager();

    /**
     * DownloadManager takes this same client through getClient, so downloads share its
     * connections.
     */
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * OkHttp runs callbacks on its worker threads, and every result is posted here so callers can
     * touch views.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public <T> void post(BaseReq req, Class<T> clazz, HttpCallback<T> callback) {
        RequestBody body = RequestBody.create(JSON, JsonUtils.toJson(req));
        // Host and path are joined by plain concatenation, so the slash between them must come
        // from one of the two; the host is asked for again on each call.
        enqueue(request(HostHelper.getInstance().getApiHost() + req.getUrlPath()).post(body).build(), clazz, callback);
    }

    /**
     * Posts the file as multipart; the answer's data is the uploaded image's URL.
     */
    public void uploadImage(String url, File file, HttpCallback<String> callback) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        // Unlike post, this uses the full URL the caller gives, not one built from the API host.
        enqueue(request(url).post(body).build(), String.class, callback);
    }

    private Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        // Each header is named by its preference key, and an empty or missing value adds no
        // header, so a device without an OAID sends none.
        for (String key : new String[]{IConstant.DEVICE_TOKEN, IConstant.USER_ID, IConstant.OAID_KEY}) {
            String value = PreferencesUtils.getInstance().getString(key, "");
            if (!TextUtils.isEmpty(value)) {
                builder.header(key, value);
            }
        }
        return builder;
    }

    private <T> void enqueue(Request request, final Class<T> clazz, final HttpCallback<T> callback) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage may be null, and String.valueOf turns that into the text null.
                fail(callback, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it; an empty body, or one Gson rejects
                // with a parse error, gives null here.
                JsonObject answer = JsonUtils.parser(JsonObject.class, response.body().string());
                if (answer == null || !answer.has("code")) {
                    // Example: valid JSON without code, such as {} from a 502, fails with HTTP
                    // 502.
                    fail(callback, "HTTP " + response.code());
                } else if (answer.get("code").getAsInt() != 0) {
                    // Example: {code: 1001, msg: expired} fails with expired; without msg it fails
                    // with code 1001.
                    fail(callback, answer.has("msg") ? answer.get("msg").getAsString() : "code " + answer.get("code"));
                } else {
                    JsonElement data = answer.get("data");
                    // Missing or JSON-null data gives a null bean that still counts as a success.
                    // For uploadImage, a string data is written back out with its quotes and
                    // parsed to the plain string.
                    final T bean = data == null || data.isJsonNull() ? null : JsonUtils.parser(clazz, data.toString());
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(bean);
                        }
                    });
                }
            }
        });
    }

    /**
     * Failures take the same main-thread route as successes.
     */
    private void fail(final HttpCallback<?> callback, final String msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(msg);
            }
        });
    }
}
