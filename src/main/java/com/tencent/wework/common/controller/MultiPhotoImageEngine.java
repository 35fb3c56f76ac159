/*
 * Turns lists of photo urls into single combined bitmaps by queuing requests and rendering them
 * one at a time in one shared MultiPhotoImageView. Request ids map to urls and optional callbacks,
 * and loadNext takes one id, then fills, measures and lays out the loader view and starts its
 * image loads. The view reports back through onLayouted and onLoadResult, each setting a flag.
 * checkLoadDone calls finishCurrent once both flags are set, which hands the view's drawing cache
 * to the callback, drops the request and starts the next. renderMultiPhotoBitmap is a separate
 * path that draws at once into its own measuring view.
 */
package com.tencent.wework.common.controller;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.Dimens;
import unnamed.ThreadUtil2;
import unnamed.ViewUtil;
import unnamed.WwLog;

public class MultiPhotoImageEngine implements PhotoImageView.UrlLoadListener, MultiPhotoImageView.OnLayoutListener {
    public static MultiPhotoImageEngine instance;

    public interface BitmapCallback {
        public void onImageReady(long requestId, Bitmap bitmap);
    }

    public static final String CACHE_DIR = FileUtil
            .getSubDirPath("multiphoto");

    public HashMap<Long, List<String>> urlsById = null;
    public HashMap<Long, BitmapCallback> callbacksById = null;

    /**
     * 引擎自持的一个view被所有多图共享使用
     */
    public MultiPhotoImageView loaderView = null;
    /**
     * Id of the request being rendered, or 0 when idle; loadNext starts another only at 0, which
     * is why putUrls refuses ids below 1.
     */
    public Long currentRequestId = 0L;

    /**
     * 请求Id使用时间毫秒数当初始化，全局自增
     */
    public long nextRequestId = System.currentTimeMillis();

    public boolean loadEnded = false;
    public boolean layoutEnded = false;

    /**
     * 测量用的MultiPhotoImageView
     */
    public MultiPhotoImageView measureView = null;

    /**
     * Both views get the common_48 square later used for measure and layout; only loaderView
     * reports to the engine, so measureView never drives the queue.
     */
    public MultiPhotoImageEngine() {
        urlsById = new HashMap<Long, List<String>>(10);
        callbacksById = new HashMap<Long, BitmapCallback>();

        loaderView = new MultiPhotoImageView(WwUtil.appContext, null);

        int size = WwUtil.getDimensionPixelSize3(Dimens.common_48);

        ViewUtil.setLayoutSize(loaderView, size, size);
        loaderView.setDrawingCacheEnabled(true);
        loaderView.setOnUrlLoadListener(this);
        loaderView.setOnLayoutListener(this);

        measureView = new MultiPhotoImageView(WwUtil.appContext, null);
        ViewUtil.setLayoutSize(measureView, size, size);
        measureView.setDrawingCacheEnabled(true);
    }

    public static synchronized MultiPhotoImageEngine getInstance() {
        if (null == instance)
            instance = new MultiPhotoImageEngine();

        return instance;
    }

    ;

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLayouted() {

        WwLog.logError("MultiPhotoImageEngine", "onMultiPhotoImageLayouted",
                currentRequestId);

        layoutEnded = true;

        checkLoadDone();
    }

    @Override
    public void onLoadResult(boolean isSuccess, int imageStatus) {
        WwLog.logError("MultiPhotoImageEngine", "onUrlLoadEnd", currentRequestId,
                "isSuccesss", isSuccess);

        loadEnded = true;

        // The check is posted to ThreadUtil2.handler rather than run inside this listener call, so
        // finishCurrent and the next loadNext run after it returns.
        ThreadUtil2.handler.post(new Runnable() {

            @Override
            public void run() {
                checkLoadDone();
            }
        });
    }

    public void putUrls(long requestId, List<String> urls) {
        if (requestId < 1 || null == urls)
            return;

        urlsById.put(requestId, urls);

        loadNext();
    }

    /**
     * 完成当前的加载任务
     */
    public final void finishCurrent() {
        // loadNext destroys this cache before the next request, so the callback gets the result of
        // Bitmap.createBitmap on it rather than the cache bitmap.
        Bitmap bitmap = loaderView.getDrawingCache();

        WwLog.logError("MultiPhotoImageEngine", "doLoaded", currentRequestId,
                loaderView.willNotCacheDrawing(),
                bitmap != null ? bitmap.hashCode() : "(null)");

        if (null != bitmap && currentRequestId > 0) {
            BitmapCallback callback = callbacksById.get(currentRequestId);

            if (null != callback) {
                callback.onImageReady(currentRequestId,
                        Bitmap.createBitmap(bitmap));
            }
        }

        // Cleanup and loadNext run even with a null bitmap or no callback, so such a request does
        // not hold up the queue.
        urlsById.remove(currentRequestId);
        callbacksById.remove(currentRequestId);

        currentRequestId = 0L;

        loadNext();
    }

    /**
     * Unlike the queued path this does not wait for layout or load reports; it returns
     * measureView's own drawing cache, not a copy, and null for null or empty urls.
     */
    public Bitmap renderMultiPhotoBitmap(List<String> urls) {
        if (!WwUtil.isCollectionEmpty(urls)) {
            measureView.setPhotoListAuto(urls);

            measureView.destroyDrawingCache();

            int size = WwUtil.getDimensionPixelSize3(Dimens.common_48);

            measureView.setPhotoListAuto(urls);
            int specSize = View.MeasureSpec.makeMeasureSpec(size,
                    View.MeasureSpec.EXACTLY);
            measureView.measure(specSize, specSize);

            int left = 0;
            int top = 0;

            measureView.layout(left, top, left + size, top + size);

            Bitmap bitmap = measureView.getDrawingCache();

            WwLog.logError("MultiPhotoImageEngine", "getMultiPhotoImage",
                    ImageUtils.getBitmapSize(bitmap));

            return bitmap;
        }

        return null;
    }

    public final void checkLoadDone() {
        WwLog.logError("MultiPhotoImageEngine", "handleLoaded", layoutEnded,
                loadEnded);
        if (layoutEnded && loadEnded)
            finishCurrent();
    }

    public void loadMultiPhoto(List<String> urls, BitmapCallback callback) {
        // Null urls register no callback and putUrls ignores them, yet the id is still used up; a
        // null callback still queues the urls, and finishCurrent then has no one to tell.
        if (null != urls)
            registerCallback(nextRequestId, callback);
        putUrls(nextRequestId, urls);

        nextRequestId++;
    }

    public final void loadNext() {
        // a request is already in progress
        if (currentRequestId > 0)
            return;

        if (urlsById.keySet().size() < 1)
            return;

        // HashMap order is unspecified, so this takes some waiting request, not necessarily the
        // oldest.
        Iterator<Long> it = urlsById.keySet().iterator();
        if (!it.hasNext())
            return;

        currentRequestId = it.next();
        List<String> urls = urlsById.get(currentRequestId);
        final int size = WwUtil.getDimensionPixelSize3(Dimens.common_48);

        loadEnded = layoutEnded = false;

        loaderView.destroyDrawingCache();
        // setPhotoListAuto returns true when it attached or detached child views. If not, the view
        // has already started its loads through setPhotoUrl and its layout still fits, so layout
        // counts as done. If so (say 4 urls after 2, needing two more attached children), the view
        // skipped setPhotoUrl because it is the engine's view. Measure and layout must then come
        // first, so cell sizes match the new grid and onLayouted fires, before setPhotoUrl starts
        // the loads.
        layoutEnded = !loaderView.setPhotoListAuto(urls);
        if (layoutEnded) {
            checkLoadDone();
        } else {
            int specSize = View.MeasureSpec.makeMeasureSpec(size,
                    View.MeasureSpec.EXACTLY);
            loaderView.measure(specSize, specSize);

            int left = 0;
            int top = 0;

            loaderView.layout(left, top, left + size, top + size);

            loaderView.setPhotoUrl();
        }
    }

    public void registerCallback(long requestId, BitmapCallback callback) {
        if (null == callback)
            return;

        callbacksById.put(requestId, callback);
    }

    public MultiPhotoImageView getLoaderView() {
        return this.loaderView;
    }

    /** The head picture of the conversation itemId (drawn from its members' pictures), told with the conversation's id. */
    public void loadBitmap(final long itemId, final BitmapCallback callback) {
        com.tencent.weworklocal.foundation.model.Conversation conversation = com.tencent.weworklocal.foundation.model.Conversation.find(itemId);
        // If the conversation is missing or its list is null, nothing is queued and callback is
        // never called; otherwise the wrapper reports itemId instead of the engine's request id.
        List<String> urls = conversation == null ? null : new unnamed.ConversationItem2(conversation).getPhotoUrlList();
        loadMultiPhoto(urls, new BitmapCallback() {
            @Override
            public void onImageReady(long requestId, Bitmap bitmap) {
                if (callback != null) callback.onImageReady(itemId, bitmap);
            }
        });
    }

    /** The urls rendered as one combined image; the callback hears it. */
    public void loadBitmaps(List<String> urls, BitmapCallback callback) {
        loadMultiPhoto(urls, callback);
    }

    /** The photos of the urls rendered as one image, for a list row; the callback hears it. */
    public void loadPhotos(List<String> urls, BitmapCallback callback) {
        loadMultiPhoto(urls, callback);
    }
}
