/*
 * Runs the face check through the FaceVerifyManager singleton. initData registers this screen's
 * listener and starts recognition, a sequence from the engine triggers prepareFaceRecognition, and
 * a pin is written into the large text view that initLayout builds. The listener is dropped in
 * onDestroy, and onDone and onFail take no action here.
 */
package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.wework.common.controller.SuperActivity;

/**
 * The older face check: the user records a short video reading out the pin (FaceVerifyManager's sequence, pin and
 * video steps). Opened with where from and the verify type; the page shows the pin to read out once the engine hands it.
 */
public class IdentityRecognitionRecordActivity extends SuperActivity {
    public static final String EXTRA_FROM = "key_from";
    public static final String EXTRA_VERIFY_TYPE = "key_verify_type";

    /**
     * Starts the screen with startActivity, so no result comes back to the caller.
     */
    public static void launch(Activity activity, int from, int verifyType) {
        Intent intent = new Intent(activity, IdentityRecognitionRecordActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_VERIFY_TYPE, verifyType);
        activity.startActivity(intent);
    }

    private android.widget.TextView pinView;

    private final FaceVerifyManager.FaceVerifyListener faceListener = new FaceVerifyManager.FaceVerifyListener() {
        @Override
        public void onDone() {
        }

        @Override
        public void onFail() {
        }

        @Override
        public void onGotPin(String pin) {
            // Relies on initLayout having already created pinView by the time the first pin
            // arrives.
            pinView.setText(pin);
        }

        @Override
        public void onGotSequence(String seq) {
            FaceVerifyManager.getInstance().prepareFaceRecognition();
        }
    };

    @Override
    public void initData(android.content.Context context, android.util.AttributeSet attrs) {
        // The listener is set before recognition starts, so it is already in place for any
        // callback that the start triggers.
        FaceVerifyManager.getInstance().setFaceListener(faceListener);
        FaceVerifyManager.getInstance().startFaceRecognition();
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        View page = SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_identity_recognition_record_activity);
        pinView = new android.widget.TextView(this);
        pinView.setTextSize(28);
        ((android.widget.LinearLayout) page).addView(pinView);
        return page;
    }

    @Override
    protected void onDestroy() {
        // The same final listener object that was registered is removed, before the base teardown,
        // so the manager stops calling into this finished screen.
        FaceVerifyManager.getInstance().removeFaceListener(faceListener);
        super.onDestroy();
    }
}
