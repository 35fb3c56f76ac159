package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.wework.common.controller.SuperActivity;

/**
 * The older face check: the user records a short video reading out the pin (FaceVerifyManager's sequence, pin and
 * video steps). Opened with where from and the verify type.
 */
public class IdentityRecognitionRecordActivity extends SuperActivity {
    public static final String EXTRA_FROM = "key_from";
    public static final String EXTRA_VERIFY_TYPE = "key_verify_type";

    public static void launch(Activity activity, int from, int verifyType) {
        Intent intent = new Intent(activity, IdentityRecognitionRecordActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_VERIFY_TYPE, verifyType);
        activity.startActivity(intent);
    }

    @Override
    public void initData(android.content.Context context, android.util.AttributeSet attrs) {
        FaceVerifyManager.getInstance().startFaceRecognition();
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_identity_recognition_record_activity);
    }
}
