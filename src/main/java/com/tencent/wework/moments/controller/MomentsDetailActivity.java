package com.tencent.wework.moments.controller;

import android.content.Context;
import android.content.Intent;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.foundation.model.pb.Wxtimeline.SnsCommentInfo;
import com.tencent.wework.foundation.model.pb.WxtimelineModel.SnsOpKey;

/** The detail screen of one post (its screen is not in this tree; its intent is). */
public class MomentsDetailActivity extends SuperActivity {
    public static final String EXTRA_SNS_OP_KEY = "moments_sns_op_key";
    public static final String EXTRA_COMMENT = "moments_comment";

    /** The post's key (SnsOpKey bytes) and, to open it at a comment, that comment. */
    public static Intent obtainIntent(Context context, SnsOpKey snsOpKey, SnsCommentInfo commentInfo) {
        Intent intent = new Intent(context, MomentsDetailActivity.class);
        if (snsOpKey != null) {
            intent.putExtra(EXTRA_SNS_OP_KEY, MessageNano.toByteArray(snsOpKey));
        }
        if (commentInfo != null) {
            intent.putExtra(EXTRA_COMMENT, MessageNano.toByteArray(commentInfo));
        }
        return intent;
    }
}
