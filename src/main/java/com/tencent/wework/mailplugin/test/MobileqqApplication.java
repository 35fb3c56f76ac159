package com.tencent.wework.mailplugin.test;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

/** The running application as the self-test's mail operations take it. */
final class MobileqqApplication {

    private MobileqqApplication() {
    }

    static Context getInstance() {
        return WwUtil.appContext;
    }
}
