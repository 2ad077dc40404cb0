/*
 * Runs the whole app under Robolectric from a plain main method. main starts the stub API server,
 * passes its URL and the input steps to the test through system properties, and runs the test with
 * JUnitCore, exiting 0 only when the test passed. The test saves the URL under App.API_HOST before
 * the launcher activity starts, then keeps a stack of activity controllers whose head is the
 * screen each step acts on. After every step, run advances the main looper in 50 ms slices
 * alongside real time. On each slice it starts newly requested activities, answers permission
 * requests, removes finishing activities and prints the screen when it changes.
 */
package com.zalsafen.gagazhuan.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;
import com.zalsafen.gagazhuan.common.widget.webview.CWebView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;

import stubserver.StubApiServer;

/**
 * Starts the app as Android would, Robolectric being the Android here: the stub API server on a
 * free port saved as api_host, the Application from the manifest, the launcher activity, then
 * each activity the app starts. It answers permission requests with a grant and prints what each
 * screen shows. Arguments are the user's input, in order: tap:ID (a view of the showing dialog or
 * screen), back (to the showing dialog, else the top screen), deny (refuse the next permission
 * request), js:METHOD[:ARG] (the page calls the bridge), pick:FILE (the gallery returns the file,
 * cropped), wait:SECONDS; then it runs 10 s more.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /**
     * Controllers of started activities, newest first: start pushes at the head and steps peek at
     * the head, so the newest unfinished activity takes the input.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * The text print last wrote; comparing with it keeps an unchanged screen from printing on
     * every slice.
     */
    private String lastScreen = "";
    /**
     * Set by a deny step and cleared once the next permission request is answered, so it refuses
     * exactly one request.
     */
    private boolean deny;
    /**
     * The request already answered; compared by identity so the same request, still reported on
     * later slices, is not answered again.
     */
    private Object answered;

    public static void main(String[] args) throws Exception {
        // Port 0 lets the server take a free port, which baseUrl then reports.
        StubApiServer server = new StubApiServer(new File("stubs/server/data"));
        server.start(0);
        System.setProperty("launcher.api", server.baseUrl());
        // Joined with newlines, the separator the test splits on, so a single argument containing
        // a newline becomes two steps.
        System.setProperty("launcher.input", String.join("\n", args));
        // Runs the test in this process with the Robolectric runner, so the server started above
        // is reachable from it.
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // 0 only when the test passed; any failure or exception gives 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Saved before the first activity exists, so App.getApiHost returns the stub server rather
        // than its built-in default.
        PreferencesUtils.getInstance().putString(App.API_HOST, System.getProperty("launcher.api"));
        System.out.println("api_host = " + System.getProperty("launcher.api"));
        // The launcher activity from the manifest; setup takes it through its lifecycle until it
        // is visible.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // One second lets the first screen's posted work and first requests settle before any
        // input.
        run(1000);
        String input = System.getProperty("launcher.input");
        // wait:10 is always the last step, and empty input adds no blank step before it. For
        // example, the arguments tap:ok and back give the steps tap:ok, back, wait:10.
        for (String step : (input.isEmpty() ? "" : input + "\n").concat("wait:10").split("\n")) {
            // Once every activity has finished, the remaining steps would have no screen to act
            // on.
            if (stack.isEmpty()) {
                System.out.println("[no screen left]");
                return;
            }
            System.out.println("> " + step);
            // Split into at most three parts, so a js argument may itself contain colons: js:f:a:b
            // calls f with a:b.
            String[] parts = step.split(":", 3);
            Activity top = stack.peek().get();
            // A showing dialog takes taps and back before the screen under it.
            Dialog dialog = showingDialog();
            if (parts[0].equals("tap")) {
                View root = (dialog != null ? dialog.getWindow() : top.getWindow()).getDecorView();
                // The id name is looked up as an id resource of the app's package, so a step names
                // a view the way its layout does.
                root.findViewById(app.getResources().getIdentifier(parts[1], "id", app.getPackageName())).performClick();
            } else if (parts[0].equals("back")) {
                Window.Callback target = dialog != null ? dialog : top;
                // A down and then an up event, the pair a key press delivers; activities and
                // dialogs act on back when the up event arrives.
                target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (parts[0].equals("deny")) {
                // Only flags the next request; run answers it with a denial and then clears the
                // flag.
                deny = true;
            } else if (parts[0].equals("pick")) {
                LocalMedia media = new LocalMedia();
                // An absolute path, so the file given on the command line does not depend on the
                // app's working directory.
                media.setCutPath(new File(parts[1]).getAbsolutePath());
                // the library's copy of the crop on Android Q and later
                media.setAndroidQToPath(media.getCutPath());
                // Delivers the result straight to the listener held in the picker's static config,
                // as the picker would when the gallery returns.
                PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
                // The top screen is taken to be the picker; finishing it lets run remove it,
                // uncovering the screen that asked for the image.
                top.finish();
            } else if (parts[0].equals("js")) {
                // The bridge comes from the top screen's webView, and its method is found by
                // reflection, so a step names a public bridge method. The bridge's
                // @JavascriptInterface methods post their work to the main looper, which the run
                // after this step executes.
                Object bridge = ((CWebView) top.findViewById(R.id.webView)).getJavascriptImpl();
                if (parts.length > 2) {
                    // With an argument, the method must take exactly one String, for example
                    // js:setUserId:42.
                    bridge.getClass().getMethod(parts[1], String.class).invoke(bridge, parts[2]);
                } else {
                    bridge.getClass().getMethod(parts[1]).invoke(bridge);
                }
            }
            // wait:N runs N seconds and every other step runs one second; for example, wait:3
            // gives 3000 ms.
            run(parts[0].equals("wait") ? Integer.parseInt(parts[1]) * 1000 : 1000);
        }
    }

    /**
     * Builds the activity named by the intent's explicit component and pushes it on top. An intent
     * with no component, or a class outside the app such as a settings screen, is only printed.
     */
    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(type, intent).setup());
            System.out.println("[start] " + type.getSimpleName());
        } catch (ClassNotFoundException | NullPointerException e) {
            System.out.println("[intent] " + intent);
        }
    }

    /**
     * Runs the main looper for millis, its clock kept with real time.
     */
    private void run(long millis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Slices of 50 ms, so 1000 ms is 20 slices; the loop stops early once no activity remains.
        for (long t = 0; t < millis && !stack.isEmpty(); t += 50) {
            // The real sleep gives the server's responses time to arrive while the looper's clock
            // moves by the same amount.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Activities started during the slice are built now, so the newest becomes top before
            // its permission requests are checked.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                start(next);
            }
            ShadowActivity top = shadowOf(stack.peek().get());
            ShadowActivity.PermissionsRequest request = top.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                int[] results = new int[request.requestedPermissions.length];
                // Every requested permission gets the same answer; for example, two permissions
                // with deny set give two PERMISSION_DENIED entries.
                Arrays.fill(results, deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
                if (!deny) {
                    // Also granted at application level, so later permission checks see the grant
                    // and do not ask again.
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                }
                System.out.println("[permissions " + (deny ? "denied" : "granted") + "] " + String.join(", ", request.requestedPermissions));
                deny = false;
                // Delivered to the top activity after the grant is recorded, as the system orders
                // it.
                stack.peek().get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            // Iterates over a copy so the deque can be changed inside the loop; any finishing
            // activity, not only the top one, is taken through pause, stop and destroy.
            for (ActivityController<? extends Activity> controller : stack.toArray(new ActivityController[0])) {
                if (controller.get().isFinishing()) {
                    stack.remove(controller);
                    System.out.println("[finish] " + controller.pause().stop().destroy().get().getClass().getSimpleName());
                }
            }
            print();
        }
    }

    /**
     * Builds one text for the top screen: its visible texts, the web view's URL and the last
     * script it ran, the showing dialog's texts and the latest toast.
     */
    private void print() {
        if (stack.isEmpty()) {
            return;
        }
        Activity top = stack.peek().get();
        StringBuilder screen = new StringBuilder("== " + top.getClass().getSimpleName() + ":");
        texts(top.getWindow().getDecorView(), screen);
        // Null on screens without R.id.webView, and then the web lines are left out.
        CWebView webView = top.findViewById(R.id.webView);
        if (webView != null) {
            screen.append("\n   web view: ").append(webView.getUrl())
                    .append("\n   page called: ").append(shadowOf((WebView) webView.getView()).getLastEvaluatedJavascript());
        }
        Dialog dialog = showingDialog();
        if (dialog != null) {
            screen.append("\n   dialog:");
            texts(dialog.getWindow().getDecorView(), screen);
        }
        if (ShadowToast.getLatestToast() != null) {
            screen.append("\n   toast: ").append(ShadowToast.getTextOfLatestToast());
        }
        // Printed only when the text differs from the last print, so calling this on every slice
        // shows each change once.
        if (!screen.toString().equals(lastScreen)) {
            lastScreen = screen.toString();
            System.out.println(lastScreen);
        }
    }

    /**
     * Only the dialog ShadowDialog recorded last counts, and only while it is showing; an earlier
     * dialog still open under it is not seen.
     */
    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Walks depth-first in child order, adding each non-empty text of a visible view as [text]. A
     * view that is not VISIBLE cuts off its whole subtree, so texts inside a GONE layout never
     * appear.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
