package com.tencent.wework.friends.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.friends.api.FriendAddMenu3rdActivity_Params;

/** The add-friend menu opened from the conversation list's "+" menu; shows the title it was opened with. */
public class FriendAddMenu3rdActivity extends SuperActivity {
    public static final String EXTRA_PARAMS = "extra_key_params";

    public FriendAddMenu3rdActivity_Params mParams;

    public static Intent obtainIntent(Context context, FriendAddMenu3rdActivity_Params params) {
        return new Intent(context, FriendAddMenu3rdActivity.class).putExtra(EXTRA_PARAMS, params);
    }

    /** Reads the screen's parameter from the intent; initLayout needs it. */
    private void readParams() {
        mParams = (FriendAddMenu3rdActivity_Params) getIntent().getSerializableExtra(EXTRA_PARAMS);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        readParams();
        TextView title = new TextView(this);
        title.setText(mParams == null ? "" : mParams.pageTitle);
        return title;
    }
}
