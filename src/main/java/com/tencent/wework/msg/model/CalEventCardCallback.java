package com.tencent.wework.msg.model;

import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.model.Message;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import unnamed.Logger3;

/**
 * The answer of the engine's refresh of a calendar card message (UpdateCalEventCardMessageForSaas):
 * the card item takes the refreshed message; a failed or unreadable answer leaves it as it was.
 */
public class CalEventCardCallback implements ICommonResultDataCallback {
    private final MessageItem<?> item;

    public CalEventCardCallback(MessageItem<?> item) {
        this.item = item;
    }

    @Override
    public void onResult(int errorCode, byte[] data) {
        Logger3.log("CalEventCardCallback", "onResult errorCode", errorCode);
        if (errorCode != 0 || data == null || data.length == 0) {
            return;
        }
        try {
            item.setMessage(new Message(WwMessage.Message.parseFrom(data)));
        } catch (InvalidProtocolBufferNanoException e) {
            Logger3.log("CalEventCardCallback", "onResult bad message", e);
        }
    }
}
