package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.WwIdVerify;
import com.tencent.weworklocal.foundation.logic.IDVerifyService;

/**
 * The liveness face check: asks the server which actions to perform, has them checked together with the user's
 * name and ID number, and keeps the outcome in FaceVerifyManager (auth code, result id, the "passed" state).
 * Returns RESULT_OK when the check passed.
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
        final FaceVerifyManager manager = FaceVerifyManager.getInstance();
        final int verifyType = getIntent().getIntExtra(EXTRA_VERIFY_TYPE, 0);
        if (manager.sequence == null || manager.sequence.isEmpty()) {
            manager.startLiveDetect(true);
        } else {
            manager.changeState(24576, 0);
        }
        manager.getLiveDetectType(verifyType, manager.ticket, new IDVerifyService.GetLiveDetectTypeCallback() {
            @Override
            public void onResult(int errorCode, byte[] data) {
                if (errorCode != 0) {
                    finishWith(manager, errorCode, null);
                    return;
                }
                manager.liveDectVerify(verifyType, manager.ticket, new IDVerifyService.LiveDectVerifyCallback() {
                    @Override
                    public void onResult(int errorCode, byte[] data) {
                        WwIdVerify.YiShanLiveDetectVerifyRsp resp = null;
                        if (errorCode == 0) {
                            try {
                                resp = WwIdVerify.YiShanLiveDetectVerifyRsp.parseFrom(data);
                            } catch (Exception e) {
                                errorCode = -1;
                            }
                        }
                        finishWith(manager, errorCode, resp);
                    }
                });
            }
        });
    }

    public final void finishWith(FaceVerifyManager manager, int errorCode, WwIdVerify.YiShanLiveDetectVerifyRsp resp) {
        if (errorCode == 0 && resp != null) {
            manager.setAuthCode(resp.authCode);
            manager.resultId = resp.resultId;
            manager.changeState(1048576, 0);
            setResult(RESULT_OK);
        } else {
            manager.changeState(2097152, errorCode);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_identity_recognition_a_g_and_pose_youtu_activity);
    }
}
