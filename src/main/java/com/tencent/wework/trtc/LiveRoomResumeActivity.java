package com.tencent.wework.trtc;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.utils.WwUtil;

/** The anchor's room opened again from its float window: the room goes on where it was. */
public class LiveRoomResumeActivity extends TRTCVideoRoomActivity {

    /** The intent that reopens the room from outside a screen; extras go along. */
    public static Intent createResumeIntent(Bundle extras) {
        Intent intent = new Intent(WwUtil.APPLICATION_CONTEXT, LiveRoomResumeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
