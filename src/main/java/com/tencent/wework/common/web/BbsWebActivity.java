/*
 * Opens the forum's web page in this screen from the application context. The no-argument entry
 * reads the address from a setting and only logs when the address is empty.
 */
package com.tencent.wework.common.web;

import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;

import stubs.engine.EngineStore;
import unnamed.Logger3;

/** The user forum's pages (its home page: setting "web.bbs.url"). */
public class BbsWebActivity extends JsWebActivity {

    public static void startWebActivityForBBS() {
        // The "" default makes a missing setting fall into the empty check below.
        String url = EngineStore.get().getSetting("web.bbs.url", "");
        if (url.isEmpty()) {
            Logger3.warn("BbsWebActivity", "no forum address");
            return;
        }
        startWebActivityForBBSWithUrl(url);
    }

    public static void startWebActivityForBBSWithUrl(String url) {
        Intent intent = buildWebIntent(WwUtil.appContext, "", url);
        // Points the generic web intent at this subclass, so the forum screen opens.
        intent.setClass(WwUtil.appContext, BbsWebActivity.class);
        WwUtil.startActivitySimple(intent);
    }
}
