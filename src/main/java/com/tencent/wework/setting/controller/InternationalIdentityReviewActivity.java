/*
 * Opens the identity document review screen with a mode number and a Param object in the intent,
 * and shows it as a titled settings page.
 */
package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;

/** Review of an identity document from outside the mainland; mode picks what is reviewed. */
public class InternationalIdentityReviewActivity extends SuperActivity {
    public static final String EXTRA_MODE = "extra_mode";
    public static final String EXTRA_PARAM = "extra_param";

    /**
     * Serializable so that putExtra can carry it inside the intent; it declares no fields.
     */
    public static class Param implements java.io.Serializable {
    }

    public static void start(Context context, Param param) {
        // Mode 0 is used when the caller gives none.
        start(context, 0, param);
    }

    public static void start(Context context, int mode, Param param) {
        Intent intent = new Intent(context, InternationalIdentityReviewActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_PARAM, param);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity; an
        // Activity caller keeps the screen in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_international_identity_review_activity);
    }
}
