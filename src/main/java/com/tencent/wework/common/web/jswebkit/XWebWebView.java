package com.tencent.wework.common.web.jswebkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The page view of the XWeb core; the engine isn't here, so Android's WebView draws the page. */
public class XWebWebView extends WebView {

    public XWebWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
