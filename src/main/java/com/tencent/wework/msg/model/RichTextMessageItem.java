package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwRichmessageBase;

/** A text message: rich text of text, mention and expression parts. */
public class RichTextMessageItem extends MessageItem<WwRichmessageBase.RichMessage> {
}
