package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Intent;

/** The newer layout of the "Me" page; it shows the same entries. */
public class MainSettingFragmentV2 extends MainSettingFragment {
    public static Intent obtainIntent(Activity activity) {
        return fragmentIntent(activity, MainSettingFragmentV2.class);
    }
}
