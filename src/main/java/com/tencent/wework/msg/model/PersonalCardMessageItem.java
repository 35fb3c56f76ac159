package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** A shared contact card. */
public class PersonalCardMessageItem extends MessageItem<WwRichmessage.PersonalCard> {
}
