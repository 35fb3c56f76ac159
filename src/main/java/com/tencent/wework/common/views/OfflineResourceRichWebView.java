package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** A web view whose pages come from an offline package, which the pages that show it ask for ahead. */
public class OfflineResourceRichWebView extends WwWebView {
    private static final Set<String> PRELOADED = Collections.synchronizedSet(new HashSet<>());

    public OfflineResourceRichWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Asks for the offline package once: true the first time, false when it was asked for already. */
    public static boolean preloadOfflinePackage(String packageId) {
        return packageId != null && PRELOADED.add(packageId);
    }
}
