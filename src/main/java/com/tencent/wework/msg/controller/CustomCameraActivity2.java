package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.launch.CustomCameraActivity_Param;

/** The camera as the app's pages open it (a cover, a meeting photo): the same camera and answer. */
public class CustomCameraActivity2 extends CustomCameraActivity {
    public static Intent obtainIntent(Context context, CustomCameraActivity_Param param) {
        return new Intent(context, CustomCameraActivity2.class).putExtra(EXTRA_PARAM, param);
    }
}
