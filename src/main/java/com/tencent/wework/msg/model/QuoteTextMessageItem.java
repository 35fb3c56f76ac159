package com.tencent.wework.msg.model;

/** A text message that quotes an earlier message. */
public class QuoteTextMessageItem extends RichTextMessageItem {
}
