package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;

import unnamed.ConversationListProvider;

/** The external-info page of a corp in personal mode (the user's own info). */
public class SettingPersonalInfoActivity extends SettingExternalInfoActivity {
    public static Intent obtainIntent(Context context, Params params, ConversationListProvider<Integer> displayItems) {
        return obtainIntent(context, SettingPersonalInfoActivity.class, params, displayItems);
    }
}
