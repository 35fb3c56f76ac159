package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** A voice message (its file is the recording). */
public class VoiceMessageItem extends MessageItem<WwRichmessage.FileMessage> {
}
