package com.tencent.weworklocal.foundation.model;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** Copies records between the local engine's and the cloud engine's models (both read the same schema). */
public final class ModelConverterUtil {
    private ModelConverterUtil() {
    }

    private static <T extends MessageNano> T copy(T target, MessageNano source) {
        if (source == null) return target;
        try {
            return MessageNano.mergeFrom(target, MessageNano.toByteArray(source));
        } catch (InvalidProtocolBufferNanoException e) {
            return target;
        }
    }

    public static LinkMessageProto.LinkMessage mergeFrom(LinkMessageProto.LinkMessage target, LinkMessageProto.LinkMessage source) {
        return copy(target, source);
    }

    public static WwRichmessage.FileMessage covertToSaasPbFileMessage(WwRichmessage.FileMessage source) {
        return source == null ? null : copy(new WwRichmessage.FileMessage(), source);
    }

    public static WwOpenapi.WSNewCorpAppDetail convertToLocalWSNewCorpAppDetail(WwOpenapi.WSNewCorpAppDetail source) {
        return source == null ? null : copy(new WwOpenapi.WSNewCorpAppDetail(), source);
    }

    /** The search result in the local model: the two share their conversation and user classes here. */
    public static com.tencent.wework.foundation.logic.search.SearchConversationResult convertToLocalModelSearchConversationResult(
            com.tencent.wework.foundation.logic.search.SearchConversationResult source) {
        return source == null ? new com.tencent.wework.foundation.logic.search.SearchConversationResult() : source;
    }

    /** The messages in the SaaS model: the two share the message class here. */
    public static com.tencent.weworklocal.foundation.model.Message[] convertToSaasModelMessageList(com.tencent.weworklocal.foundation.model.Message[] messages) {
        return messages == null ? new com.tencent.weworklocal.foundation.model.Message[0] : messages;
    }
}
