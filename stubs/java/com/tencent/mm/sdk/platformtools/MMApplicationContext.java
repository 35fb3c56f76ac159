// Stand-in for the WeChat SDK's application-context holder (SDK not served by any registry).
package com.tencent.mm.sdk.platformtools;

import android.app.Application;

public final class MMApplicationContext {
    private MMApplicationContext() {
    }

    /** The app's main process name: its package name. */
    public static String getMainProcessName() {
        String name = Application.getProcessName();
        if (name == null) {
            return "";
        }
        int colon = name.indexOf(':');
        return colon >= 0 ? name.substring(0, colon) : name;
    }
}
