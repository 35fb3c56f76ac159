package com.tencent.wework.msg.model;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwCalendar;

/** A shared calendar event (content type 516): its content is the WwCalendar.CalEventShareMessage. */
public class CalEventShareMessageItem extends CalEventShareBaseMessageItem<WwCalendar.CalEventShareMessage> {
    @Override
    public MessageNano parseMessage(byte[] data) throws InvalidProtocolBufferNanoException {
        return WwCalendar.CalEventShareMessage.parseFrom(data);
    }
}
