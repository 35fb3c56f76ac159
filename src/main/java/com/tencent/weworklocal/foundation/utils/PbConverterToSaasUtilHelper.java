package com.tencent.weworklocal.foundation.utils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwMessage;

/**
 * Messages in the form the message module reads them (the counterpart of PbConverterToLocalUtilHelper): both
 * sides share one schema here, so this is a detached copy.
 */
public class PbConverterToSaasUtilHelper {
    public static WwMessage.Message convertPbToSaasForMessage(WwMessage.Message info, boolean fromServer) {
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
