/*
 * Handles file-chooser requests from web pages by picking, cropping and uploading a single image,
 * rather than handing a file back to the page. Both openFileChooser variants answer the page's
 * callback with null and stop on a null activity. They then request the storage read and write
 * permissions through PermissionCompat, and once these are granted they call uploadPicAndroidX.
 * That method opens PictureSelector and picks the output path that matches the running API level.
 * It posts the file to the API host plus the UploadImageReq path, and httpCallback receives the
 * server result. uploadImage instead takes an activity-result Intent, resolves its Uri to a file
 * path and posts that file the same way.
 */
package com.zalsafen.gagazhuan.client.util.webview;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.zalsafen.gagazhuan.client.data.req.UploadImageReq;
import com.zalsafen.gagazhuan.client.util.image.RealPathFromUriUtils;
import com.zalsafen.gagazhuan.client.util.permissons.PerCompatCallbackAdpt;
import com.zalsafen.gagazhuan.client.util.permissons.PermissionCompat;
import com.zalsafen.gagazhuan.common.host.HostHelper;
import com.zalsafen.gagazhuan.common.http.HttpManager;
import com.zalsafen.gagazhuan.common.http.callback.HttpCallback;
import com.zalsafen.gagazhuan.common.util.log.LogUtils;
import com.zalsafen.gagazhuan.common.util.toast.ToastUtils;

import java.io.File;
import java.util.List;

public class WebViewUtils {
    public static void openFileChooserImplForAndroid(final AppCompatActivity activity, final ValueCallback<Uri[]> uploadMsgs, HttpCallback httpCallback) {
        // The page's chooser is answered at once with no file, so that it opens again; the image
        // is picked and uploaded here and its result reaches httpCallback.
        if (uploadMsgs != null) {
            uploadMsgs.onReceiveValue(null);
        }
        // By this point the page callback has already been answered, so a null activity means no
        // file for the page and no upload.
        if (activity == null) {
            return;
        }
        // Only the ok callback starts the upload, so nothing is uploaded unless PermissionCompat
        // reports success.
        PermissionCompat.tryReqs(activity, new PerCompatCallbackAdpt() {
            @Override
            public void ok(int requestCode) {
                uploadPicAndroidX(activity, httpCallback);
            }

        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * Same permission and upload flow as openFileChooserImplForAndroid, for the single-Uri
     * callback type.
     */
    public static void openFileChooserImpl(final AppCompatActivity activity, final ValueCallback<Uri> mUploadMsg, HttpCallback httpCallback) {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
        }
        if (activity == null) {
            return;
        }
        PermissionCompat.tryReqs(activity, new PerCompatCallbackAdpt() {
            @Override
            public void ok(int requestCode) {
                uploadPicAndroidX(activity, httpCallback);
            }

        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 上传图片
     *
     * @param activity     当前activity
     * @param httpCallback 回调
     */
    public static void uploadPicAndroidX(final AppCompatActivity activity, final HttpCallback httpCallback) {
        // Opens the gallery for images only, and forResult delivers the selection to the listener
        // below.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)// 单选
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isSingleDirectReturn(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isCamera(true)// 是否显示拍照按钮
                .imageFormat(Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? "image/png" : ".png")// 拍照保存图片格式后缀,默认jpeg
                .isEnableCrop(true)// 是否裁剪
                .cropImageWideHigh(400, 400)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .cutOutQuality(100)// 裁剪输出质量 默认100
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isCompress(true)// 是否压缩
                .compressFocusAlpha(true)// 是否可裁剪透明图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {

                        // Starts empty, so an empty result list falls through to the empty-path
                        // toast.
                        String path = "";
                        // Each pass overwrites path, so if the list held several items, the last
                        // one would be uploaded.
                        for (LocalMedia media : result) {
                            // Above API 28 the Android Q copy (getAndroidQToPath) is used,
                            // otherwise the crop output path; either may be empty.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                path = media.getAndroidQToPath();
                            } else {
                                path = media.getCutPath();
                            }

                        }

                        // An empty path only shows a toast, and httpCallback is not called.
                        if (TextUtils.isEmpty(path)) {
                            ToastUtils.show("图片路径为空");
                            return;
                        }

                        // The request object is used only for its URL path.
                        UploadImageReq req = new UploadImageReq();
                        // The upload URL is the API host plus the request's path; httpCallback
                        // receives the server result.
                        HttpManager.getInstance().uploadImage(HostHelper.getInstance().getApiHost() + req.getUrlPath(),new File(path),httpCallback);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * Handles a returned Intent through tryOnResultReqs, where ok does nothing and
     * onActivityResult does the work.
     */
    private static void uploadImage(final AppCompatActivity activity, Intent data, final HttpCallback httpCallback) {
        if (activity == null) {
            return;
        }
        PermissionCompat.tryOnResultReqs(activity, new PerCompatCallbackAdpt() {
            @Override
            public void ok(int requestCode) {

            }

            @Override
            public void onActivityResult(Intent data) {
                Uri selectedImage = data == null ? null : data.getData();
                // A null Intent or a missing data Uri ends here, and httpCallback is not called.
                if (selectedImage == null) {
                    return;
                }

                // Converts the content Uri to a file-system path using the application context, so
                // the upload can use a File.
                String photo_path = RealPathFromUriUtils.getRealPathFromUri(activity.getApplicationContext(), selectedImage);
                LogUtils.e("select pic", "==============>真实地址：" + photo_path);
                UploadImageReq req = new UploadImageReq();
                // Uses the same upload URL and callback as the picker path in uploadPicAndroidX.
                HttpManager.getInstance().uploadImage(HostHelper.getInstance().getApiHost() + req.getUrlPath(),new File(photo_path),httpCallback);
            }

        }, data);
    }
}
