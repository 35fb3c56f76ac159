package com.tencent.wework.common.controller;

import android.content.Context;
import android.content.Intent;

/** The file preview screen for mini-program files of type "2" (its own task, one per type). */
public class PreviewFileUsingSDKActivity2 extends PreviewFileUsingSDKActivity {
    public static Intent createIntent(Context context, PreviewFileParems$Param param) {
        return obtainIntent(context, PreviewFileUsingSDKActivity2.class, param);
    }
}
