package com.tencent.wework.common.controller;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;

/** The plain web page on the system web view (pages the other web cores can't show). */
public class AndroidWebViewActivity extends CommonWebViewActivity {

    public static void startAndroidWebActivityOnlyOpen(Activity activity, String mode, String url, boolean openADVersion, boolean topBarGone) {
        Intent intent = onlyOpenIntent(AndroidWebViewActivity.class, url, "", openADVersion, topBarGone);
        intent.putExtra("extra_web_mode", mode);
        WwUtil.startActivitySimple(activity, intent);
    }
}
