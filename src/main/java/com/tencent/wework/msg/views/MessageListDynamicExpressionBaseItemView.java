package com.tencent.wework.msg.views;

import com.tencent.pb.emoji.storage.EmojiInfo;

/** The chat row of an animated expression: its picture takes this size when the message gives none. */
public class MessageListDynamicExpressionBaseItemView {
    public static int defaultWidth = EmojiInfo.getDefaultDynamicEmojiSize();
    public static int defaultHeight = EmojiInfo.getDefaultDynamicEmojiSize();
}
