/*
 * Loads an image URL into an ImageView with Glide, and ties the request to that view.
 */
package com.zalsafen.gagazhuan.client.util.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
