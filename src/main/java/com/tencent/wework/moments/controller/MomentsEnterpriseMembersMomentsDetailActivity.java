package com.tencent.wework.moments.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.foundation.model.pb.Wxtimeline;
import com.tencent.wework.foundation.model.pb.WxtimelineModel.SnsInfoL;

/** The detail of a corp post the members sent (a task record): the post and its comments. */
public class MomentsEnterpriseMembersMomentsDetailActivity extends MomentsDetailActivity {
    public static Intent createIntent(Context context, Wxtimeline.MemberTaskRecord record) {
        SnsInfoL snsInfoL = new SnsInfoL();
        snsInfoL.sns = record == null ? null : record.info;
        Intent intent = MomentsDetailActivity.createIntent(context, snsInfoL, 3);
        intent.setClass(context, MomentsEnterpriseMembersMomentsDetailActivity.class);
        return intent;
    }
}
