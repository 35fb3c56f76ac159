package com.tencent.wework.setting.views;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** A workbench cell that shows an app's web page (its feature card). */
public class EnterpriseAppFeatureWebGridItemView extends FrameLayout {
    private final WebView webItem;

    public EnterpriseAppFeatureWebGridItemView(Context context) {
        super(context);
        webItem = new WebView(context);
        addView(webItem);
    }

    public WebView getWebItem() {
        return webItem;
    }
}
