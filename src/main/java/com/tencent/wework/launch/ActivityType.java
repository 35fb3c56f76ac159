package com.tencent.wework.launch;

import android.app.Activity;

/** What kind of screen an activity is to the user. */
public final class ActivityType {
    private ActivityType() {
    }

    /**
     * False for screens the user doesn't see as such: null, finishing or destroyed ones, and translucent or
     * floating-window ones (the app's transparent bridge and dialog activities).
     */
    public static boolean isVisibleToUser(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        android.content.res.TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return !a.getBoolean(0, false) && !a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }
}
