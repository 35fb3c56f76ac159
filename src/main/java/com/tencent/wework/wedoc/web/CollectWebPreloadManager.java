package com.tencent.wework.wedoc.web;

import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebActivity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The collect (favourites) page opened over a screen: a screen that preloads it names where it opens from (source);
 * the page gets its params as "extra_collect_params" and the source as "extra_collect_source" (-1: not preloaded).
 */
public final class CollectWebPreloadManager {
    public static final CollectWebPreloadManager INSTANCE = new CollectWebPreloadManager();

    private final Map<SuperActivity, Integer> preloaded = new WeakHashMap<>();

    private CollectWebPreloadManager() {
    }

    public synchronized void preloadCollectWebFragment(SuperActivity activity, int source) {
        preloaded.put(activity, source);
    }

    public synchronized void releaseCollectWebFragment(SuperActivity activity) {
        preloaded.remove(activity);
    }

    /** Opens the collect page of url over activity; false when there is no url. */
    public boolean showCollectWeb(SuperActivity activity, String url, String params) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        Integer source;
        synchronized (this) {
            source = preloaded.get(activity);
        }
        Intent intent = JsWebActivity.buildWebIntent(activity, "", url);
        intent.putExtra("extra_collect_params", params);
        intent.putExtra("extra_collect_source", source == null ? -1 : source);
        return WwUtil.startActivitySimple(activity, intent);
    }
}
