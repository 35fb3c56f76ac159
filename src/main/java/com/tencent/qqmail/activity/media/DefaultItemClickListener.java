/*
 * Receives one page's image-load callbacks and passes them on to the adapter. It reads the page's
 * ImageHolder from the view tag at each call rather than holding it, so a page whose tag is null
 * gets no progress and no image.
 */
package com.tencent.qqmail.activity.media;

import android.graphics.Bitmap;
import android.view.View;

import unnamed.ImageCallback;
import unnamed.ImageItem;

/** Hears how one page's image of the image pager loads: its progress, the image on the page, or the failure shown. */
public class DefaultItemClickListener implements ImageCallback {

    private final ImagePagerAdapter adapter;

    private final View page;

    private final ImageItem item;

    private final String fileUrl;

    private final long attachId;

    public DefaultItemClickListener(ImagePagerAdapter adapter, View page, ImageItem item, String fileUrl, long attachId) {
        this.adapter = adapter;
        this.page = page;
        this.item = item;
        this.fileUrl = fileUrl;
        this.attachId = attachId;
    }

    private ImagePagerAdapter.ImageHolder holder() {
        return (ImagePagerAdapter.ImageHolder) page.getTag();
    }

    @Override
    public void onErrorInMainThread(String url, Object error) {
        // The error is passed on for the page whether or not it has a holder.
        adapter.sendViewMessage(page, 3);
    }

    @Override
    public void onProgressInMainThread(String url, long current, long total) {
        if (holder() != null) {
            adapter.updateProgress(url, current, total, holder());
        }
    }

    @Override
    public void onSuccessInMainThread(String url, Bitmap bitmap, String path) {
        ImagePagerAdapter.ImageHolder holder = holder();
        // With no holder, the loaded bitmap is dropped.
        if (holder == null) {
            return;
        }
        // The holder is filled before showLoadedState and bindImage run, and remoteUrl takes the
        // path the loader reports.
        holder.bitmap = bitmap;
        holder.itemView = page;
        holder.remoteUrl = path;
        adapter.showLoadedState(holder);
        adapter.bindImage(holder, item);
    }
}
