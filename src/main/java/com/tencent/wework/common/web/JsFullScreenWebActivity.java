/*
 * Opens a web page in a screen with no status bar.
 */
package com.tencent.wework.common.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.tencent.wework.common.utils.WwUtil;

/** The web page over the whole screen (no status bar). */
public class JsFullScreenWebActivity extends JsWebActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = buildWebIntent(context, title, url);
        // A null context falls back to the application context for the intent's target class.
        intent.setClass(context == null ? WwUtil.appContext : context, JsFullScreenWebActivity.class);
        WwUtil.startActivitySimple(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate, so the flag is already set when the base web screen sets up
        // its window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
