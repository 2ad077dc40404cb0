/*
 * Provides null-safe helpers that fill a TextView with plain or HTML text, or an ImageView from a
 * URL through ImageLoader. A null view, or a null or empty value, leaves the view untouched, so
 * any earlier content stays.
 */
package com.zalsafen.gagazhuan.client.util.view;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsafen.gagazhuan.client.util.glide.ImageLoader;

public class ViewSetDataUtil {
    public static void setTextViewData(TextView textView, String value){
        if (textView != null && !TextUtils.isEmpty(value)){
            textView.setText(value);
        }
    }

    public static void setTextViewDataHtml(TextView textView, String value){
        if (textView != null && !TextUtils.isEmpty(value)){
            // Html.fromHtml parses the markup into styled text before it is set.
            textView.setText(Html.fromHtml(value));
        }
    }

    public static void setImageViewData(ImageView imgv, String url){
        if (imgv != null && !TextUtils.isEmpty(url)){
            ImageLoader.loadImage(imgv,url);
        }
    }
}
