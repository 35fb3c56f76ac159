package com.tencent.wework.enterprise.redenvelopes.controller;

import android.app.Activity;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.weworklocal.foundation.model.RedEnvelopesQueryDetailResult;

/** A gift's (red envelope type 4) detail; PayStatusManager opens it by name with the same extras. */
public class LishiDetailActivity extends RedEnvelopeDetailActivity {
    public static void start(Activity activity, int requestCode, RedEnvelopesQueryDetailResult result, long senderVid,
            String ticket, boolean fromMessage, boolean fromList, boolean fromNotify, UserSceneType sceneType) {
        activity.startActivityForResult(buildIntent(activity, LishiDetailActivity.class, result, senderVid, ticket,
                fromMessage, fromList, fromNotify, sceneType), requestCode);
    }
}
