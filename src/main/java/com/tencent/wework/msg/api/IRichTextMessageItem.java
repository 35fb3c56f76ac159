package com.tencent.wework.msg.api;

/** The message item of a rich text message (RichTextMessageItem). */
public interface IRichTextMessageItem extends IMsgItem {
}
