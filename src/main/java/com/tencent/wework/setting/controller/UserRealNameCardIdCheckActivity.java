/*
 * Opens a bare titled check page that carries a Param in the EXTRA_PARAM extra. start and
 * startForResult share obtainIntent, so both launch paths build the same intent.
 */
package com.tencent.wework.setting.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.wework.common.controller.SuperActivity;

/** Checks the user's name against an ID number for a business (Param: the business id, the ID type in key). */
public class UserRealNameCardIdCheckActivity extends SuperActivity {
    public static final String EXTRA_PARAM = "extra_param";

    /**
     * Must stay Serializable, because putExtra stores it in the intent as a Serializable extra.
     */
    public static class Param implements java.io.Serializable {
        public int bizId;
        public String key;
    }

    public static void start(Activity activity, Param param) {
        activity.startActivity(obtainIntent(activity, param));
    }

    /**
     * The caller gets the outcome in its onActivityResult under requestCode.
     */
    public static void startForResult(Activity activity, int requestCode, Param param) {
        activity.startActivityForResult(obtainIntent(activity, param), requestCode);
    }

    private static Intent obtainIntent(Activity activity, Param param) {
        Intent intent = new Intent(activity, UserRealNameCardIdCheckActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_user_real_name_card_id_check_activity);
    }
}
