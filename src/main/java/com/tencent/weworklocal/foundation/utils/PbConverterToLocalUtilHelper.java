package com.tencent.weworklocal.foundation.utils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwMessage;

/** Messages in the form the local engine keeps them: the engine stores the message record itself, so this is a detached copy. */
public class PbConverterToLocalUtilHelper {
    public static WwMessage.Message convertToLocalPbForMessage(WwMessage.Message info) {
        if (info == null) {
            return new WwMessage.Message();
        }
        try {
            return WwMessage.Message.parseFrom(MessageNano.toByteArray(info));
        } catch (InvalidProtocolBufferNanoException e) {
            return new WwMessage.Message();
        }
    }
}
