package com.tencent.weworklocal.foundation.model;

import com.tencent.wework.foundation.model.pb.WwMessage;

/** Builds engine models for the cloud-service (SaaS) side. */
public class ModelConverterUtilExtensionsKt {
    /** A new message of the type with the content and the SaaS extra content copied in. */
    public static Message newSaasMessageAndCopyContent(int contentType, WwMessage.ExtraContent extraContent, byte[] content) {
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = contentType;
        info.content = content;
        info.extraContent = extraContent;
        return Message.newMessage(info);
    }
}
