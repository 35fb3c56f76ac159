package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** A shared location. */
public class LocationMessageItem extends MessageItem<WwRichmessage.LocationMessage> {
}
