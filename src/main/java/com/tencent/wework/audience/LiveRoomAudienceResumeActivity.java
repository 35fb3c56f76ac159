package com.tencent.wework.audience;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.common.utils.WwUtil;

/** The audience room opened again from its float window: the room goes on where it was. */
public class LiveRoomAudienceResumeActivity extends LiveRoomAudienceActivity {

    /** The intent that reopens the room from outside a screen; extras go along. */
    public static Intent createResumeIntent(Bundle extras) {
        Intent intent = new Intent(WwUtil.APPLICATION_CONTEXT, LiveRoomAudienceResumeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
