/*
 * Shows the name from EXTRA_NAME, a field for the ID number and a submit row. Submitting chains
 * two engine calls: the first fetches a live-detect sequence number for FaceVerifyManager's
 * current verify type, and the second checks the name and number under that sequence. Either
 * failure shows a toast and leaves the page open; only a check whose status is 0 sets RESULT_OK
 * and finishes the page.
 */
package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.WwIdVerify;
import unnamed.StringRes;
import unnamed.ToastUtil;

/**
 * Uploads photos of the ID card for the real-name check; idFront is the front photo taken already. The member's ID
 * number is checked with the engine against the name; a match ends the page with RESULT_OK.
 */
public class UserRealNameUploadIdActivity extends SuperActivity {
    public static final String EXTRA_ID_FRONT = "extra_id_front";
    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_FOR_RESULT = "extra_for_result";

    public static Intent obtainIntent(Context context, String idFront) {
        Intent intent = new Intent(context, UserRealNameUploadIdActivity.class);
        intent.putExtra(EXTRA_ID_FRONT, idFront);
        return intent;
    }

    /** Opened for the user named name; forResult: the caller waits for RESULT_OK (the face check offers it after failing). */
    public static Intent createIntent(Context context, String name, boolean forResult) {
        Intent intent = new Intent(context, UserRealNameUploadIdActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_FOR_RESULT, forResult);
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        final String name = getIntent().getStringExtra(EXTRA_NAME);
        // The name is passed as the single text line shown under the title.
        View page = SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_user_real_name_upload_id_activity, name);
        final android.widget.EditText idNumber = new android.widget.EditText(this);
        ((android.widget.LinearLayout) page).addView(idNumber);
        // The number is trimmed first, so spaces typed around it are not sent with the check.
        SettingPageViews.addRow(page, com.tencent.wework.R.string.setting_id_submit, v -> checkIdNumber(name, idNumber.getText().toString().trim()));
        return page;
    }

    private void checkIdNumber(final String name, final String idNumber) {
        final com.tencent.weworklocal.foundation.logic.IDVerifyService service = FaceVerifyManager.getInstance().getIdVerifyService();
        // The sequence number has to come first, because the name check below is sent under it;
        // the second request is only made from inside this callback.
        service.GetLiveDetectSeq(FaceVerifyManager.getInstance().verifyStatus.type, (errorCode, data) -> {
            // Any nonzero code ends here, so the name check is never sent without a sequence
            // number.
            if (errorCode != 0) {
                ToastUtil.showToast(StringRes.error191320004);
                return;
            }
            String seqNo = parse(new WwIdVerify.GetLiveDetectSeqResp(), data).seqNo;
            service.CheckCredNameReq(seqNo, name, idNumber, (checkError, checkData) -> {
                // A failed call and a response with a nonzero status are treated alike and show
                // the same toast.
                if (checkError != 0 || parse(new WwIdVerify.CheckCredNameResp(), checkData).status != 0) {
                    ToastUtil.showToast(StringRes.error191328004);
                    return;
                }
                setResult(RESULT_OK);
                finish();
            });
        });
    }

    /**
     * Decodes the bytes into the given empty message and returns that same message. Malformed data
     * becomes an unchecked IllegalStateException, which is thrown inside the engine callback.
     */
    private static <T extends com.google.protobuf.nano.MessageNano> T parse(T message, byte[] data) {
        try {
            return com.google.protobuf.nano.MessageNano.mergeFrom(message, data);
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            throw new IllegalStateException(e);
        }
    }
}
