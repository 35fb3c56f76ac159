package com.tencent.wework.msg.controller;

import android.content.Intent;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

/** The QR code that invites customers to an external group. */
public class ExternalGroupQrCodeActivity extends SuperActivity {
    public static final String EXTRA_CONVERSATION_ID = "extra_key_conversation_id";

    /** Opens the group's QR code from anywhere (a new task when no activity is at hand). */
    public static void launch(long conversationId) {
        Intent intent = new Intent(WwUtil.appContext, ExternalGroupQrCodeActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_ID, conversationId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WwUtil.appContext.startActivity(intent);
    }


    /** The QR code screen of the external group (local id). */
    public static Intent createIntent(long conversationId) {
        return new Intent(WwUtil.appContext, ExternalGroupQrCodeActivity.class).putExtra(EXTRA_CONVERSATION_ID, conversationId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
