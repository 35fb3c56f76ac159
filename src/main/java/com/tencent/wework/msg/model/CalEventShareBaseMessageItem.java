package com.tencent.wework.msg.model;

import com.google.protobuf.nano.MessageNano;

/** A shared calendar event card (content types 515 and 516). */
public class CalEventShareBaseMessageItem<T extends MessageNano> extends MessageItem<T> {
    /** Whether the card shows a meeting's details rather than the event: not for a plain event share. */
    public boolean isMeetingDetailCard() {
        return false;
    }
}
