package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** Uploads photos of the ID card for the real-name check; idFront is the front photo taken already. */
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
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_user_real_name_upload_id_activity);
    }
}
