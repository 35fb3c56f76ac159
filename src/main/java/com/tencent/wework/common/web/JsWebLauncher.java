package com.tencent.wework.common.web;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;

/** Opens the app's web pages by what they show: an organisation unit's page by its party id. */
public class JsWebLauncher {
    /** The web screen of the web module. */
    public static final String WEB_ACTIVITY = "com.tencent.wework.common.web.JsWebActivity";
    /** The unit organisation page; the party id follows. */
    public static final String UNIT_PAGE = "https://work.weixin.qq.com/wework_admin/unit?partyid=";

    public static void open(Context context, String title, String partyId, int flags) {
        Intent intent = new Intent().setClassName(context, WEB_ACTIVITY);
        intent.putExtra("extra_web_title", title);
        intent.putExtra("extra_web_url", UNIT_PAGE + partyId);
        intent.putExtra("extra_web_flags", flags);
        WwUtil.startActivity(context, intent);
    }
}
