package com.tencent.wework.common.web.jswebkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The page view of the X5 core; the engine isn't here, so Android's WebView draws the page. */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
