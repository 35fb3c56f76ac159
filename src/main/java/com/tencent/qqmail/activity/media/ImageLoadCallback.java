/*
 * Stores the download-address answer in the adapter's loadingStates under key, then asks the
 * adapter to schedule the load for the page. Request errors, request failures and task errors all
 * go through fail, so every outcome leaves an entry and schedules a load.
 */
package com.tencent.qqmail.activity.media;

import android.view.View;

import com.tencent.moai.downloader.exception.DownloadTaskError;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import unnamed.AttachDownloadManager;
import unnamed.DownloadUrlInfo;
import unnamed.ImageItem;

/**
 * What the image pager hands over to ask for an image's download address: the answer (or its failure) is kept under
 * the image's key and the page loads it.
 */
public class ImageLoadCallback implements AttachDownloadManager.DownloadCallback {

    private ImagePagerAdapter adapter;

    private String key;

    private int position;

    private String url;

    private View page;

    private ImageItem item;

    public ImageLoadCallback(ImagePagerAdapter adapter, String key, int position, String url, View page, ImageItem item) {
        this.adapter = adapter;
        this.key = key;
        this.position = position;
        this.url = url;
        this.page = page;
        this.item = item;
    }

    @Override
    public void onResponse(DownloadUrlInfo urlInfo) {
        adapter.loadingStates.put(key, urlInfo);
        adapter.scheduleLoad(item, key, url, page);
    }

    @Override
    public void onRequestError(QMNetworkError error) {
        fail();
    }

    @Override
    public void onRequestFail(QMNetworkError error) {
        fail();
    }

    @Override
    public void onTaskError(DownloadTaskError error) {
        fail();
    }

    /**
     * A failure becomes a DownloadUrlInfo with error code -1 and is sent through onResponse, so
     * the adapter can tell it from a real answer only by that code.
     */
    private void fail() {
        DownloadUrlInfo failed = new DownloadUrlInfo();
        failed.setErrCode(-1);
        onResponse(failed);
    }
}
