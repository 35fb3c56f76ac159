package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** A file message. */
public class FileMessageItem extends MessageItem<WwRichmessage.FileMessage> implements com.tencent.wework.msg.api.IFileMessageItem {
}
