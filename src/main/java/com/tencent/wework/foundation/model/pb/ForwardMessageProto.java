// Plain nano messages of the program's own schema: the fields the code reads and writes.
package com.tencent.wework.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public interface ForwardMessageProto {
    com.google.protobuf.nano.Extension<ForwardMessage, WwRichmessage.BytesMessage> bYTEMESSAGES = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.BytesMessage.class, 8010L);
    com.google.protobuf.nano.Extension<ForwardMessage, WwRichmessage.EmotionMessage> eMOTIONMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.EmotionMessage.class, 8018L);
    com.google.protobuf.nano.Extension<ForwardMessage, WwRichmessage.FileMessage> fILEMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.FileMessage.class, 8026L);
    com.google.protobuf.nano.Extension<ForwardMessage, ForwardMessages> fORWARDMESSAGES = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ForwardMessages.class, 8034L);
    com.google.protobuf.nano.Extension<ForwardMessage, WwRichmessage.MessageSourceNet> fORWARDSOURCENET = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.MessageSourceNet.class, 8042L);
    com.google.protobuf.nano.Extension<ForwardMessage, LinkMessageProto.LinkMessage> lINKMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, LinkMessageProto.LinkMessage.class, 8050L);
    com.google.protobuf.nano.Extension<ForwardMessage, WwRichmessage.LocationMessage> lOCATIONMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.LocationMessage.class, 8058L);
    com.google.protobuf.nano.Extension<ForwardMessage, byte[]> oRIGINALFILEID = com.google.protobuf.nano.Extension.createPrimitiveTyped(com.google.protobuf.nano.Extension.TYPE_BYTES, byte[].class, 8066L);
    com.google.protobuf.nano.Extension<ForwardMessage, WwRichmessageBase.RichMessage> rICHMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessageBase.RichMessage.class, 8074L);
    com.google.protobuf.nano.Extension<ForwardMessage, byte[]> sIGNALE2EMESSAGES = com.google.protobuf.nano.Extension.createPrimitiveTyped(com.google.protobuf.nano.Extension.TYPE_BYTES, byte[].class, 8082L);
    com.google.protobuf.nano.Extension<ForwardMessage, WwRichmessage.VideoMessage> vIDEOMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.VideoMessage.class, 8090L);

    public static final class ForwardMessage extends ExtendableMessageNano<ForwardMessage> {
        private static volatile ForwardMessage[] _emptyArray;
        public static ForwardMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ForwardMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] appinfo;
        public byte[] avatarData;
        public byte[] avatarUrl;
        public int confidentType;
        public int contenttype;
        public int convType;
        public long conversationId;
        public long corpId;
        public byte[] corpName;
        public byte[] extraDatas;
        public boolean isReceipt;
        public String name;
        public byte[] senderAvatarUrl;
        public byte[] senderName;
        public int time;
        public byte[] uin;
        public long wechatOpenid;
        public ForwardMessage() {
            clear();
        }
        public ForwardMessage clear() {
            appinfo = WireFormatNano.EMPTY_BYTES;
            avatarData = WireFormatNano.EMPTY_BYTES;
            avatarUrl = WireFormatNano.EMPTY_BYTES;
            confidentType = 0;
            contenttype = 0;
            convType = 0;
            conversationId = 0L;
            corpId = 0L;
            corpName = WireFormatNano.EMPTY_BYTES;
            extraDatas = WireFormatNano.EMPTY_BYTES;
            isReceipt = false;
            name = "";
            senderAvatarUrl = WireFormatNano.EMPTY_BYTES;
            senderName = WireFormatNano.EMPTY_BYTES;
            time = 0;
            uin = WireFormatNano.EMPTY_BYTES;
            wechatOpenid = 0L;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(appinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, appinfo);
            if (!java.util.Arrays.equals(avatarData, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, avatarData);
            if (!java.util.Arrays.equals(avatarUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, avatarUrl);
            if (confidentType != 0) output.writeInt32(4, confidentType);
            if (contenttype != 0) output.writeInt32(5, contenttype);
            if (convType != 0) output.writeInt32(6, convType);
            if (conversationId != 0) output.writeInt64(7, conversationId);
            if (corpId != 0) output.writeInt64(8, corpId);
            if (!java.util.Arrays.equals(corpName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, corpName);
            if (!java.util.Arrays.equals(extraDatas, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, extraDatas);
            if (isReceipt) output.writeBool(11, isReceipt);
            if (!name.equals("")) output.writeString(12, name);
            if (!java.util.Arrays.equals(senderAvatarUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(13, senderAvatarUrl);
            if (!java.util.Arrays.equals(senderName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(14, senderName);
            if (time != 0) output.writeInt32(15, time);
            if (!java.util.Arrays.equals(uin, WireFormatNano.EMPTY_BYTES)) output.writeBytes(16, uin);
            if (wechatOpenid != 0) output.writeInt64(17, wechatOpenid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(appinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, appinfo);
            if (!java.util.Arrays.equals(avatarData, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, avatarData);
            if (!java.util.Arrays.equals(avatarUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, avatarUrl);
            if (confidentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, confidentType);
            if (contenttype != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, contenttype);
            if (convType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, convType);
            if (conversationId != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, conversationId);
            if (corpId != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, corpId);
            if (!java.util.Arrays.equals(corpName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, corpName);
            if (!java.util.Arrays.equals(extraDatas, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, extraDatas);
            if (isReceipt) size += CodedOutputByteBufferNano.computeBoolSize(11, isReceipt);
            if (!name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(12, name);
            if (!java.util.Arrays.equals(senderAvatarUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(13, senderAvatarUrl);
            if (!java.util.Arrays.equals(senderName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(14, senderName);
            if (time != 0) size += CodedOutputByteBufferNano.computeInt32Size(15, time);
            if (!java.util.Arrays.equals(uin, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(16, uin);
            if (wechatOpenid != 0) size += CodedOutputByteBufferNano.computeInt64Size(17, wechatOpenid);
            return size;
        }
        @Override
        public ForwardMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        appinfo = input.readBytes();
                        break;
                    }
                    case 18: {
                        avatarData = input.readBytes();
                        break;
                    }
                    case 26: {
                        avatarUrl = input.readBytes();
                        break;
                    }
                    case 32: {
                        confidentType = input.readInt32();
                        break;
                    }
                    case 40: {
                        contenttype = input.readInt32();
                        break;
                    }
                    case 48: {
                        convType = input.readInt32();
                        break;
                    }
                    case 56: {
                        conversationId = input.readInt64();
                        break;
                    }
                    case 64: {
                        corpId = input.readInt64();
                        break;
                    }
                    case 74: {
                        corpName = input.readBytes();
                        break;
                    }
                    case 82: {
                        extraDatas = input.readBytes();
                        break;
                    }
                    case 88: {
                        isReceipt = input.readBool();
                        break;
                    }
                    case 98: {
                        name = input.readString();
                        break;
                    }
                    case 106: {
                        senderAvatarUrl = input.readBytes();
                        break;
                    }
                    case 114: {
                        senderName = input.readBytes();
                        break;
                    }
                    case 120: {
                        time = input.readInt32();
                        break;
                    }
                    case 130: {
                        uin = input.readBytes();
                        break;
                    }
                    case 136: {
                        wechatOpenid = input.readInt64();
                        break;
                    }
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ForwardMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ForwardMessage(), data);
        }
        public static ForwardMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ForwardMessage().mergeFrom(input);
        }
    }

    public static final class ForwardMessages extends MessageNano {
        private static volatile ForwardMessages[] _emptyArray;
        public static ForwardMessages[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ForwardMessages[0];
                }
            }
            return _emptyArray;
        }
        public boolean isHistoryForward;
        public boolean isMixedMessage;
        public byte[] messageTitle;
        public ForwardMessage[] messages;
        public ForwardMessages() {
            clear();
        }
        public ForwardMessages clear() {
            isHistoryForward = false;
            isMixedMessage = false;
            messageTitle = WireFormatNano.EMPTY_BYTES;
            messages = ForwardMessage.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (isHistoryForward) output.writeBool(1, isHistoryForward);
            if (isMixedMessage) output.writeBool(2, isMixedMessage);
            if (!java.util.Arrays.equals(messageTitle, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, messageTitle);
            if (messages != null) for (ForwardMessage e : messages) if (e != null) output.writeMessage(4, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (isHistoryForward) size += CodedOutputByteBufferNano.computeBoolSize(1, isHistoryForward);
            if (isMixedMessage) size += CodedOutputByteBufferNano.computeBoolSize(2, isMixedMessage);
            if (!java.util.Arrays.equals(messageTitle, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, messageTitle);
            if (messages != null) for (ForwardMessage e : messages) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(4, e);
            return size;
        }
        @Override
        public ForwardMessages mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        isHistoryForward = input.readBool();
                        break;
                    }
                    case 16: {
                        isMixedMessage = input.readBool();
                        break;
                    }
                    case 26: {
                        messageTitle = input.readBytes();
                        break;
                    }
                    case 34: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = messages == null ? 0 : messages.length;
                        ForwardMessage[] a = new ForwardMessage[i + len];
                        if (i != 0) System.arraycopy(messages, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new ForwardMessage(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new ForwardMessage(); input.readMessage(a[i]);
                        messages = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ForwardMessages parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ForwardMessages(), data);
        }
        public static ForwardMessages parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ForwardMessages().mergeFrom(input);
        }
    }
}
