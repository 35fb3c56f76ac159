package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** A video message. */
public class VideoMessageItem extends MessageItem<WwRichmessage.VideoMessage> implements com.tencent.wework.msg.api.IVideoMessageItem {
}
