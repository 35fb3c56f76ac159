package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.msg.api.Params;

/** The other organizations' notifications as the new conversation list opens them (the same list). */
public class MultiCorpNotificationActivityV2 extends MultiCorpNotificationActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Intent obtainIntent(Context context, Params params) {
            return MultiCorpNotificationActivity.obtainIntent(context, MultiCorpNotificationActivityV2.class, params);
        }
    }
}
