package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.wework.common.controller.SuperActivity;

import unnamed.IdentityRecognitionFragment;

/**
 * The liveness face check: hosts IdentityRecognitionFragment, which reads the verify type from this screen's
 * intent, runs the check with the face SDK and keeps the outcome in FaceVerifyManager.
 */
public class IdentityRecognitionAGAndPoseYoutuActivity extends SuperActivity {
    public static final String EXTRA_VERIFY_TYPE = "key_verify_type";

    public static void launchForResult(Activity activity, int requestCode, int verifyType) {
        Intent intent = new Intent(activity, IdentityRecognitionAGAndPoseYoutuActivity.class);
        intent.putExtra(EXTRA_VERIFY_TYPE, verifyType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new IdentityRecognitionFragment())
                .commitNow();
    }
}
