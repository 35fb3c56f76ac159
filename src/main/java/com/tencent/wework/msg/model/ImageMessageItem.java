package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** An image message (its file is the picture). */
public class ImageMessageItem extends MessageItem<WwRichmessage.FileMessage> implements com.tencent.wework.msg.api.IImageMessageItem {
}
