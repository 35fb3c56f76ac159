package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.model.MessageItem;

import unnamed.PbStringUtil;

/**
 * The download-and-preview screen for a file sent from WeChat (a WeChat file message, in a chat, a
 * merged record or the favorites): the file preview, opened with the message's file.
 */
public class WechatFileDownloadPreviewActivity extends FileDownloadPreviewActivity {
    public static final String EXTRA_STAT_ID = "extra_key_stat_id";
    public static final String EXTRA_STAT_SUB_ID = "extra_key_stat_sub_id";
    public static final String EXTRA_MULTI_MESSAGES_ID = "extra_key_multi_messages_id";

    /** The preview of the item's file (the keys FileDownloadPreviewActivity.openPreview puts); null for no item. */
    static Intent obtainIntent(Activity activity, MessageItem item) {
        if (item == null) {
            return null;
        }
        Intent intent = new Intent(activity, WechatFileDownloadPreviewActivity.class);
        intent.putExtra("extra_key_conversation_id", item.getConversationId());
        intent.putExtra("extra_key_message_id", item.getLocalId());
        intent.putExtra("extra_key_message_remote_id", item.getRemoteId());
        intent.putExtra("extra_key_message_sub_id", (long) item.getSubId());
        intent.putExtra(EXTRA_CONTENT_TYPE, item.getContentType());
        WwRichmessage.FileMessage file = item.getFileContent();
        if (file != null) {
            intent.putExtra("extra_key_file_name", PbStringUtil.asString(file.fileName));
            intent.putExtra("extra_key_file_size", file.size);
            intent.putExtra("extra_key_encrypt_file_size", file.encryptSize);
            intent.putExtra("extra_key_file_id", PbStringUtil.asString(file.fileId));
            intent.putExtra("extra_key_file_aeskey", file.aesKey);
            intent.putExtra("extra_key_file_md5", file.md5);
            String url = PbStringUtil.asString(file.url);
            if (!url.isEmpty()) {
                intent.putExtra("extra_key_file_url", url);
            }
        }
        return intent;
    }

    /** From a chat or a merged record (multiMessagesId: the record's message, 0 for none); the stat ids tell where. */
    public static void launch(MessageItem item, Activity activity, int statId, int statSubId, long multiMessagesId) {
        Intent intent = obtainIntent(activity, item);
        if (intent == null) {
            return;
        }
        intent.putExtra(EXTRA_STAT_ID, statId);
        intent.putExtra(EXTRA_STAT_SUB_ID, statSubId);
        intent.putExtra(EXTRA_MULTI_MESSAGES_ID, multiMessagesId);
        activity.startActivity(intent);
    }

    /** From the favorites, for a result; the transfer intent's extras go along. */
    public static void startFromCollection(MessageItem item, Activity activity, int requestCode, Intent transferIntent) {
        Intent intent = obtainIntent(activity, item);
        if (intent == null) {
            return;
        }
        if (transferIntent != null && transferIntent.getExtras() != null) {
            intent.putExtras(transferIntent.getExtras());
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
