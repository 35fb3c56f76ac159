package com.tencent.wework.msg.views;

import com.tencent.pb.emoji.storage.EmojiInfo;

/** The chat row of an animated expression: its picture takes this size when the message gives none. */
public class MessageListDynamicExpressionBaseItemView {
    public static int defaultWidth = EmojiInfo.getDefaultDynamicEmojiSize();
    public static int defaultHeight = EmojiInfo.getDefaultDynamicEmojiSize();

    /**
     * Opens the preview screen of the expression a message shows: the message's id and the expression kept for
     * its md5 (none when it isn't stored).
     */
    public static void startPreviewActivity(android.app.Activity activity, Class<? extends android.app.Activity> screen,
            com.tencent.wework.msg.model.MessageItem messageItem) {
        if (activity == null || messageItem == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(activity, screen);
        intent.putExtra("extra_key_message_id", com.tencent.wework.msg.api.MessageID.getMessageID(messageItem.getMessage()));
        com.tencent.wework.foundation.model.pb.WwRichmessage.EmotionMessage emotion = messageItem.getEmotionMsg();
        if (emotion != null) {
            intent.putExtra("extra_key_emoji_info", unnamed.EmojiManager.getCollectionManager().findEmojiInfo(emotion));
        }
        activity.startActivity(intent);
    }
}
