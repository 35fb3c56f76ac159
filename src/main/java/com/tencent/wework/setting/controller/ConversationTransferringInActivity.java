package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

/** Receives chat history from another device, listing the chats taken in; opened by the transfer link that device shows. */
public class ConversationTransferringInActivity extends SuperActivity {
    public static final String EXTRA_URI = "extra_uri";

    /** A conversation-transfer link (host "conv_transfer") opens this page and counts as handled; any other link is left alone. */
    public static boolean handleScheme(String schemeUri) {
        if (schemeUri == null) {
            return false;
        }
        android.net.Uri uri = android.net.Uri.parse(schemeUri);
        if (!"conv_transfer".equals(uri.getHost())) {
            return false;
        }
        Intent intent = new Intent(WwUtil.appContext, ConversationTransferringInActivity.class);
        intent.putExtra(EXTRA_URI, schemeUri);
        return WwUtil.startActivityDefault(intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        java.util.List<CharSequence> chats = new java.util.ArrayList<>();
        for (com.tencent.wework.msg.model.ConversationItem item : com.tencent.wework.msg.model.ConversationEngine.getInstance().getConversationItems()) {
            chats.add(item.getDisplayName2());
        }
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_conversation_transferring_in_activity, chats.toArray(new CharSequence[0]));
    }
}
