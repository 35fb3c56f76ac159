package com.tencent.wework.common.utils.safeimage;

import android.text.TextUtils;
import android.widget.ImageView;

import unnamed.GlideImageLoader;

/**
 * Shows images in views without failing the screen: the placeholder first, then the image loaded through the app's
 * image loader (the placeholder stays when there is no address or the load fails).
 */
public final class SafeImageEngine {
    private static GlideImageLoader loader;

    private SafeImageEngine() {
    }

    public static void displayImage(ImageView view, ImageParams params) {
        if (view == null || params == null) {
            return;
        }
        if (params.placeholder != 0) {
            view.setImageResource(params.placeholder);
        }
        if (TextUtils.isEmpty(params.url)) {
            return;
        }
        if (loader == null) {
            loader = new GlideImageLoader();
        }
        loader.loadUrlIntoView(view.getContext(), params.url, params.placeholder, false, view, null);
    }
}
