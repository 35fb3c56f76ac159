package com.tencent.wework.moments.controller;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;

/** The list of the moments messages (comments and likes on the member's posts); its screen is not in this tree, its start is. */
public class MomentsMsgListActivity extends SuperActivity {
    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, MomentsMsgListActivity.class));
        }
    }
}
