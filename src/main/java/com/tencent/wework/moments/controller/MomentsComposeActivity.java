package com.tencent.wework.moments.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.moments.api.MomentsComposeActivity_Params;

/** The moments compose screen (its screen is not in this tree; its intent is). */
public class MomentsComposeActivity extends SuperActivity {
    public static Intent obtainIntent(Context context, MomentsComposeActivity_Params.Param param) {
        Intent intent = new Intent(context, MomentsComposeActivity.class);
        intent.putExtra(MomentsComposeActivity_Params.EXTRA_PARAM, param);
        return intent;
    }
}
