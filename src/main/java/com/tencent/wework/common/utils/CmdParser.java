package com.tencent.wework.common.utils;

import android.content.Intent;

/** Turns a command naming a screen of the app into the intent that opens it. */
public final class CmdParser {
    private CmdParser() {
    }

    /** The intent of the app's activity {@code activityName} (a class name, or one relative to the package: ".x.Y"). */
    public static Intent parseIntent(String activityName) {
        if (activityName == null || activityName.trim().isEmpty()) {
            return null;
        }
        String pkg = WwUtil.appContext.getPackageName();
        String name = activityName.trim();
        if (name.startsWith(".")) {
            name = pkg + name;
        }
        return new Intent().setClassName(pkg, name);
    }
}
