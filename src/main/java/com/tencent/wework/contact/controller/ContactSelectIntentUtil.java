package com.tencent.wework.contact.controller;

import android.content.Intent;

/** What the intent that opened the picker says about where it came from. */
public class ContactSelectIntentUtil {
    public static final String EXTRA_FROM_CHAT_LIST = "extra_key_from_chat_list";

    /** Opened from the message list (leaving goes back there). */
    public static boolean isFromChatList(Intent intent) {
        return intent != null && intent.getBooleanExtra(EXTRA_FROM_CHAT_LIST, false);
    }
}
