package com.tencent.wework.msg.controller;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;

/** How an administrator sets the sensitive words of chats with customers (opened from the customer tools). */
public class SensitiveWordsConfigGuideActivity extends SuperActivity {
    @Override
    public View initLayout(LayoutInflater inflater) {
        setTitle(R.string.msgscreens_sensitive_words_title);
        return GroupRobotAssistantSettingTipsActivity.guideLayout(this, R.string.msgscreens_sensitive_words_text);
    }
}
