package com.tencent.wework.moments.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.list.BaseContentActivity;

/**
 * The moments message list the notification list opens: the members' moments records
 * (MomentsEnterpriseMembersMsgListFragment) unless the intent names another fragment.
 */
public class MomentsMsgListActivity extends BaseContentActivity {
    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, MomentsMsgListActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getStringExtra(KEY_FRAGMENT_CLASS) == null) {
            getIntent().putExtra(KEY_FRAGMENT_CLASS, MomentsEnterpriseMembersMsgListFragment.class.getName());
        }
        super.onCreate(savedInstanceState);
    }
}
