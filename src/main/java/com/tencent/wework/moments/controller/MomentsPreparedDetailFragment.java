package com.tencent.wework.moments.controller;

import android.content.Context;
import android.content.Intent;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.foundation.model.pb.WxtimelineModel;

/** The detail of a post the corp prepared for the member; its screen is not in this tree, its intent is. */
public class MomentsPreparedDetailFragment extends SuperFragment {
    public static final String EXTRA_SNS_INFO = "moments_prepared_sns";

    public static Intent newIntent(Context context, WxtimelineModel.SnsInfoL snsInfoL) {
        Intent intent = new Intent(context, BaseContentActivity.class);
        intent.putExtra(BaseContentActivity.KEY_FRAGMENT_CLASS, MomentsPreparedDetailFragment.class.getName());
        intent.putExtra(EXTRA_SNS_INFO, MessageNano.toByteArray(snsInfoL));
        return intent;
    }
}
