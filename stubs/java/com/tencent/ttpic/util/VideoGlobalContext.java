// Stands in for the camera-effects SDK's com.tencent.ttpic.util.VideoGlobalContext (the maker's SDK, not taken from a registry).
package com.tencent.ttpic.util;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

/** The context the SDK loads its files with: the app's. */
public final class VideoGlobalContext {
    private VideoGlobalContext() {
    }

    public static Context getContext() {
        return WwUtil.appContext;
    }
}
