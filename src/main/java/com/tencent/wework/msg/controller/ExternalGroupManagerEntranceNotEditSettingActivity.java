package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.weworklocal.foundation.model.Conversation;

/**
 * The customer group's settings as someone who no longer owns it sees them (opened from the group's
 * distribution screen): the same screen, its launch intent built for this class.
 */
public class ExternalGroupManagerEntranceNotEditSettingActivity extends ExternalGroupManagerEntranceSettingActivity {
    public static Intent buildIntent(Context context, Class<? extends ExternalGroupManagerEntranceSettingActivity> clazz,
            Conversation conversation, String ticket, byte[] serviceRoomData) {
        return buildLaunchIntent(context, clazz, conversation, ticket, serviceRoomData);
    }

    /** The launch intent for the screen class (the module API's name for buildIntent). */
    public static Intent obtainLaunchIntent(Context context, Class<? extends ExternalGroupManagerEntranceSettingActivity> clazz,
            Conversation conversation, String ticket, byte[] serviceRoomData) {
        return buildLaunchIntent(context, clazz, conversation, ticket, serviceRoomData);
    }
}
