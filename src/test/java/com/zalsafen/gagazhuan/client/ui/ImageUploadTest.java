/*
 * Drives MainActivity's image-upload bridge under Robolectric. openPicker authorises the device,
 * builds the activity and calls uploadImage. The tests then answer the storage permission request
 * by hand and feed picked media straight into PictureSelectionConfig.listener. Results are checked
 * against the server's upload folder and against the last JavaScript the WebView evaluated. The
 * last test calls WebViewUtils' file chooser directly and checks that a denial still answers its
 * callback once, with null.
 */
package com.zalsafen.gagazhuan.client.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.zalsafen.gagazhuan.client.R;
import com.zalsafen.gagazhuan.client.ServerTest;
import com.zalsafen.gagazhuan.client.ui.logic.SplashPresenter;
import com.zalsafen.gagazhuan.client.util.webview.WebViewUtils;
import com.zalsafen.gagazhuan.common.constant.IConstant;
import com.zalsafen.gagazhuan.common.util.preferences.PreferencesUtils;
import com.zalsafen.gagazhuan.common.widget.webview.CWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageUploadTest extends ServerTest {
    /**
     * Tests that grant these before openPicker skip the request; the first test grants them after,
     * so that a request is made and can be answered.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The page asks for an upload; PictureSelector's screen must open.
     */
    private MainActivity openPicker() throws Exception {
        // A device token must be stored before the activity is built, so this polls preferences
        // until one appears; the empty default makes a missing token read as empty rather than
        // null.
        new SplashPresenter().deviceAuth();
        waitFor(() -> !PreferencesUtils.getInstance().getString(IConstant.DEVICE_TOKEN, "").isEmpty());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // PictureSelector ignores an open within 0.8 s of its last one, and each test's clock starts anew
        Field lastOpen = DoubleUtils.class.getDeclaredField("lastClickTime");
        // setAccessible lets the reflective write reach the field whatever its access, and the
        // null target works because the field is static.
        lastOpen.setAccessible(true);
        lastOpen.setLong(null, 0);
        ((CWebView) main.findViewById(R.id.webView)).getJavascriptImpl().uploadImage();
        // Runs the main-looper tasks that uploadImage posted, so the permission request or the
        // picker start exists before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Takes and consumes the next started intent from the application shadow; with no started
     * activity the call chain throws NullPointerException.
     */
    private static void assertPickerStarted() {
        assertEquals(PictureSelectorActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Copies the test image into the app cache as crop.png; with no replace option, a second call
     * in one test would throw FileAlreadyExistsException.
     */
    private File croppedImage() throws Exception {
        File image = new File(app.getCacheDir(), "crop.png");
        Files.copy(new File("stubs/server/data/files/splash.png").toPath(), image.toPath());
        return image;
    }

    @Test
    public void pickedImageIsUploadedAfterStorageIsGrantedAndThePageGetsItsUrl() throws Exception {
        MainActivity main = openPicker();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(STORAGE);
        // Robolectric shows no system dialog, so the result is delivered by hand after the shadow
        // grants, reusing the request's own code and permissions.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertPickerStarted();

        File image = croppedImage();
        LocalMedia media = new LocalMedia();
        // Only the Android Q path is set, so the upload can only come from that field.
        media.setAndroidQToPath(image.getPath());
        // Calls the picker's result listener directly, as if one image had been picked.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        WebView page = (WebView) ((CWebView) main.findViewById(R.id.webView)).getView();
        // The upload finishes later, so this polls; String.valueOf turns a not-yet-set null into
        // "null" so startsWith can't throw.
        waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("h5_upload_image("));
        // Each stored upload gets its own name, so the expected URL is rebuilt from the single
        // file found there and must reach the page as a quoted argument of h5_upload_image.
        File[] stored = server.getUploadDir().listFiles();
        assertEquals("h5_upload_image(\"" + server.baseUrl() + "uploads/" + stored[0].getName() + "\")", shadowOf(page).getLastEvaluatedJavascript());
        // The stored bytes must equal the picked file, so the upload may not alter the image.
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(stored[0].toPath()));
    }

    @Test
    public void emptyPathShowsTheToastAndUploadsNothing() throws Exception {
        // Granting first means openPicker starts the picker without any permission request.
        shadowOf(app).grantPermissions(STORAGE);
        openPicker();
        assertPickerStarted();
        // A LocalMedia with no path set gives the empty-path case.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(new LocalMedia()));
        assertEquals("图片路径为空", ShadowToast.getTextOfLatestToast());
        // In the passing case there is nothing to wait for, so a short fixed sleep gives any stray
        // upload time to land before the folder is checked empty.
        Thread.sleep(200);
        assertEquals(0, server.getUploadDir().listFiles().length);
    }

    @Test
    public void upToApi28TheCropOutputIsUploaded() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        openPicker();
        LocalMedia media = new LocalMedia();
        // Only the cut path is set, which is the field the pre-Q branch must read.
        media.setCutPath(croppedImage().getPath());
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 28 for the result call and restored in finally, because the static
        // field would otherwise stay changed for later tests in the run.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Exactly one stored file means the crop output was uploaded.
        waitFor(() -> server.getUploadDir().listFiles().length == 1);
    }

    @Test
    public void thePagesFileChooserIsAnsweredWhenStorageIsDenied() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Uri[]> answers = new ArrayList<>();
        // Storage isn't granted here, so opening the chooser leaves a permission request; each
        // answer the callback gets is recorded in the list.
        WebViewUtils.openFileChooserImplForAndroid(main, answers::add, null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Denying both must call the callback exactly once, with a null array.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }
}
