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

public interface WwMessage {
    int kRichText = 1;
    com.google.protobuf.nano.Extension<ExtraContent, ExtraClockMessage> eXTRACLOCK = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraClockMessage.class, 8010L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraInviteRoomMessage> eXTRAINVITEROOM = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraInviteRoomMessage.class, 8018L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraMsgImageName> eXTRAMSGIMAGENAME = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraMsgImageName.class, 8026L);
    com.google.protobuf.nano.Extension<ExtraContent, Integer> fileSafePassType = com.google.protobuf.nano.Extension.createPrimitiveTyped(com.google.protobuf.nano.Extension.TYPE_INT32, Integer.class, 8032L);
    com.google.protobuf.nano.Extension<ExtraContent, Boolean> isForwardNotice = com.google.protobuf.nano.Extension.createPrimitiveTyped(com.google.protobuf.nano.Extension.TYPE_BOOL, Boolean.class, 8040L);
    com.google.protobuf.nano.Extension<ExtraContent, Boolean> isKfMenuMsg = com.google.protobuf.nano.Extension.createPrimitiveTyped(com.google.protobuf.nano.Extension.TYPE_BOOL, Boolean.class, 8048L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraLinkProto.ExtraMessageLink> mESSAGELINK = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraLinkProto.ExtraMessageLink.class, 8058L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraMakeAppointmentMsg> makeAppointment = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraMakeAppointmentMsg.class, 8066L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraMeetingMsg> meetingCardMsg = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraMeetingMsg.class, 8074L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraQuoteMessage> qUOTEMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraQuoteMessage.class, 8082L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraRoomHistoryMsg> roomhistorymsg = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraRoomHistoryMsg.class, 8090L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraSourceApp> sOURCEAPP = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraSourceApp.class, 8098L);
    com.google.protobuf.nano.Extension<ExtraContent, ExtraSourceNet> sOURCENET = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, ExtraSourceNet.class, 8106L);
    com.google.protobuf.nano.Extension<ExtraContent, TextMsgDocShareCodeInfo> textMsgDocShareCodeInfo = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, TextMsgDocShareCodeInfo.class, 8114L);

    public static final class Message extends MessageNano {
        private static volatile Message[] _emptyArray;
        public static Message[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Message[0];
                }
            }
            return _emptyArray;
        }
        public int ackSendState;
        public byte[] appinfo;
        public byte[] content;
        public int contentType;
        public int convType;
        public long conversationId;
        public byte[] data;
        public long devinfo;
        public ExtraContent extraContent;
        public MessageExtras extras;
        public byte[] fakeCollectionMsgAppinfo;
        public int flag;
        public long id;
        public long remoteId;
        public int sendTime;
        public long sender;
        public long seq;
        public int state;
        public String url;
        public Message() {
            clear();
        }
        public Message clear() {
            ackSendState = 0;
            appinfo = WireFormatNano.EMPTY_BYTES;
            content = WireFormatNano.EMPTY_BYTES;
            contentType = 0;
            convType = 0;
            conversationId = 0L;
            data = WireFormatNano.EMPTY_BYTES;
            devinfo = 0L;
            extraContent = null;
            extras = null;
            fakeCollectionMsgAppinfo = WireFormatNano.EMPTY_BYTES;
            flag = 0;
            id = 0L;
            remoteId = 0L;
            sendTime = 0;
            sender = 0L;
            seq = 0L;
            state = 0;
            url = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (ackSendState != 0) output.writeInt32(1, ackSendState);
            if (!java.util.Arrays.equals(appinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, appinfo);
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, content);
            if (contentType != 0) output.writeInt32(4, contentType);
            if (convType != 0) output.writeInt32(5, convType);
            if (conversationId != 0) output.writeInt64(6, conversationId);
            if (!java.util.Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, data);
            if (devinfo != 0) output.writeInt64(8, devinfo);
            if (extraContent != null) output.writeMessage(9, extraContent);
            if (extras != null) output.writeMessage(10, extras);
            if (!java.util.Arrays.equals(fakeCollectionMsgAppinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, fakeCollectionMsgAppinfo);
            if (flag != 0) output.writeInt32(12, flag);
            if (id != 0) output.writeInt64(13, id);
            if (remoteId != 0) output.writeInt64(14, remoteId);
            if (sendTime != 0) output.writeInt32(15, sendTime);
            if (sender != 0) output.writeInt64(16, sender);
            if (seq != 0) output.writeInt64(17, seq);
            if (state != 0) output.writeInt32(18, state);
            if (!url.equals("")) output.writeString(19, url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (ackSendState != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, ackSendState);
            if (!java.util.Arrays.equals(appinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, appinfo);
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, content);
            if (contentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, contentType);
            if (convType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, convType);
            if (conversationId != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, conversationId);
            if (!java.util.Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, data);
            if (devinfo != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, devinfo);
            if (extraContent != null) size += CodedOutputByteBufferNano.computeMessageSize(9, extraContent);
            if (extras != null) size += CodedOutputByteBufferNano.computeMessageSize(10, extras);
            if (!java.util.Arrays.equals(fakeCollectionMsgAppinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, fakeCollectionMsgAppinfo);
            if (flag != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, flag);
            if (id != 0) size += CodedOutputByteBufferNano.computeInt64Size(13, id);
            if (remoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(14, remoteId);
            if (sendTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(15, sendTime);
            if (sender != 0) size += CodedOutputByteBufferNano.computeInt64Size(16, sender);
            if (seq != 0) size += CodedOutputByteBufferNano.computeInt64Size(17, seq);
            if (state != 0) size += CodedOutputByteBufferNano.computeInt32Size(18, state);
            if (!url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(19, url);
            return size;
        }
        @Override
        public Message mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        ackSendState = input.readInt32();
                        break;
                    }
                    case 18: {
                        appinfo = input.readBytes();
                        break;
                    }
                    case 26: {
                        content = input.readBytes();
                        break;
                    }
                    case 32: {
                        contentType = input.readInt32();
                        break;
                    }
                    case 40: {
                        convType = input.readInt32();
                        break;
                    }
                    case 48: {
                        conversationId = input.readInt64();
                        break;
                    }
                    case 58: {
                        data = input.readBytes();
                        break;
                    }
                    case 64: {
                        devinfo = input.readInt64();
                        break;
                    }
                    case 74: {
                        if (extraContent == null) extraContent = new ExtraContent();
                        input.readMessage(extraContent);
                        break;
                    }
                    case 82: {
                        if (extras == null) extras = new MessageExtras();
                        input.readMessage(extras);
                        break;
                    }
                    case 90: {
                        fakeCollectionMsgAppinfo = input.readBytes();
                        break;
                    }
                    case 96: {
                        flag = input.readInt32();
                        break;
                    }
                    case 104: {
                        id = input.readInt64();
                        break;
                    }
                    case 112: {
                        remoteId = input.readInt64();
                        break;
                    }
                    case 120: {
                        sendTime = input.readInt32();
                        break;
                    }
                    case 128: {
                        sender = input.readInt64();
                        break;
                    }
                    case 136: {
                        seq = input.readInt64();
                        break;
                    }
                    case 144: {
                        state = input.readInt32();
                        break;
                    }
                    case 154: {
                        url = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Message parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Message(), data);
        }
        public static Message parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Message().mergeFrom(input);
        }
    }

    public static final class ExtraContent extends ExtendableMessageNano<ExtraContent> {
        private static volatile ExtraContent[] _emptyArray;
        public static ExtraContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraContent[0];
                }
            }
            return _emptyArray;
        }
        public ExtraContent() {
            clear();
        }
        public ExtraContent clear() {
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public ExtraContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraContent(), data);
        }
        public static ExtraContent parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraContent().mergeFrom(input);
        }
    }

    public static final class ExtraSourceApp extends MessageNano {
        private static volatile ExtraSourceApp[] _emptyArray;
        public static ExtraSourceApp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraSourceApp[0];
                }
            }
            return _emptyArray;
        }
        public String agentid;
        public String appid;
        public long devinfo;
        public String iconurl;
        public String name;
        public ExtraSourceApp() {
            clear();
        }
        public ExtraSourceApp clear() {
            agentid = "";
            appid = "";
            devinfo = 0L;
            iconurl = "";
            name = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!agentid.equals("")) output.writeString(1, agentid);
            if (!appid.equals("")) output.writeString(2, appid);
            if (devinfo != 0) output.writeInt64(3, devinfo);
            if (!iconurl.equals("")) output.writeString(4, iconurl);
            if (!name.equals("")) output.writeString(5, name);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!agentid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, agentid);
            if (!appid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, appid);
            if (devinfo != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, devinfo);
            if (!iconurl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, iconurl);
            if (!name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, name);
            return size;
        }
        @Override
        public ExtraSourceApp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        agentid = input.readString();
                        break;
                    }
                    case 18: {
                        appid = input.readString();
                        break;
                    }
                    case 24: {
                        devinfo = input.readInt64();
                        break;
                    }
                    case 34: {
                        iconurl = input.readString();
                        break;
                    }
                    case 42: {
                        name = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraSourceApp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraSourceApp(), data);
        }
        public static ExtraSourceApp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraSourceApp().mergeFrom(input);
        }
    }

    public static final class MessageExtras extends MessageNano {
        private static volatile MessageExtras[] _emptyArray;
        public static MessageExtras[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MessageExtras[0];
                }
            }
            return _emptyArray;
        }
        public int decryptRet;
        public boolean isNativeSendMessage;
        public long[] readuins;
        public boolean receiptModeEntry;
        public long receiver;
        public long revokeTime;
        public int sendErrorCode;
        public byte[] sendername;
        public byte[] showTranslation;
        public long[] unreaduins;
        public MessageExtras() {
            clear();
        }
        public MessageExtras clear() {
            decryptRet = 0;
            isNativeSendMessage = false;
            readuins = WireFormatNano.EMPTY_LONG_ARRAY;
            receiptModeEntry = false;
            receiver = 0L;
            revokeTime = 0L;
            sendErrorCode = 0;
            sendername = WireFormatNano.EMPTY_BYTES;
            showTranslation = WireFormatNano.EMPTY_BYTES;
            unreaduins = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (decryptRet != 0) output.writeInt32(1, decryptRet);
            if (isNativeSendMessage) output.writeBool(2, isNativeSendMessage);
            if (readuins != null) for (long e : readuins) output.writeInt64(3, e);
            if (receiptModeEntry) output.writeBool(4, receiptModeEntry);
            if (receiver != 0) output.writeInt64(5, receiver);
            if (revokeTime != 0) output.writeInt64(6, revokeTime);
            if (sendErrorCode != 0) output.writeInt32(7, sendErrorCode);
            if (!java.util.Arrays.equals(sendername, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, sendername);
            if (!java.util.Arrays.equals(showTranslation, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, showTranslation);
            if (unreaduins != null) for (long e : unreaduins) output.writeInt64(10, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (decryptRet != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, decryptRet);
            if (isNativeSendMessage) size += CodedOutputByteBufferNano.computeBoolSize(2, isNativeSendMessage);
            if (readuins != null) for (long e : readuins) size += CodedOutputByteBufferNano.computeInt64Size(3, e);
            if (receiptModeEntry) size += CodedOutputByteBufferNano.computeBoolSize(4, receiptModeEntry);
            if (receiver != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, receiver);
            if (revokeTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, revokeTime);
            if (sendErrorCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, sendErrorCode);
            if (!java.util.Arrays.equals(sendername, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, sendername);
            if (!java.util.Arrays.equals(showTranslation, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, showTranslation);
            if (unreaduins != null) for (long e : unreaduins) size += CodedOutputByteBufferNano.computeInt64Size(10, e);
            return size;
        }
        @Override
        public MessageExtras mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        decryptRet = input.readInt32();
                        break;
                    }
                    case 16: {
                        isNativeSendMessage = input.readBool();
                        break;
                    }
                    case 24: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = readuins == null ? 0 : readuins.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(readuins, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        readuins = a;
                        break;
                    }
                    case 32: {
                        receiptModeEntry = input.readBool();
                        break;
                    }
                    case 40: {
                        receiver = input.readInt64();
                        break;
                    }
                    case 48: {
                        revokeTime = input.readInt64();
                        break;
                    }
                    case 56: {
                        sendErrorCode = input.readInt32();
                        break;
                    }
                    case 66: {
                        sendername = input.readBytes();
                        break;
                    }
                    case 74: {
                        showTranslation = input.readBytes();
                        break;
                    }
                    case 80: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 80);
                        int i = unreaduins == null ? 0 : unreaduins.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(unreaduins, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        unreaduins = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MessageExtras parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageExtras(), data);
        }
        public static MessageExtras parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageExtras().mergeFrom(input);
        }
    }

    public static final class ExtraQuoteMessage extends MessageNano {
        private static volatile ExtraQuoteMessage[] _emptyArray;
        public static ExtraQuoteMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraQuoteMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] appinfo;
        public ForwardMessageProto.ForwardMessage message;
        public byte[] quoteRangePrefix;
        public byte[] quoteRangeSuffix;
        public byte[] quoteRangeText;
        public WwRichmessageBase.RichMessage quoteText;
        public ExtraQuoteMessage() {
            clear();
        }
        public ExtraQuoteMessage clear() {
            appinfo = WireFormatNano.EMPTY_BYTES;
            message = null;
            quoteRangePrefix = WireFormatNano.EMPTY_BYTES;
            quoteRangeSuffix = WireFormatNano.EMPTY_BYTES;
            quoteRangeText = WireFormatNano.EMPTY_BYTES;
            quoteText = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(appinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, appinfo);
            if (message != null) output.writeMessage(2, message);
            if (!java.util.Arrays.equals(quoteRangePrefix, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, quoteRangePrefix);
            if (!java.util.Arrays.equals(quoteRangeSuffix, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, quoteRangeSuffix);
            if (!java.util.Arrays.equals(quoteRangeText, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, quoteRangeText);
            if (quoteText != null) output.writeMessage(6, quoteText);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(appinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, appinfo);
            if (message != null) size += CodedOutputByteBufferNano.computeMessageSize(2, message);
            if (!java.util.Arrays.equals(quoteRangePrefix, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, quoteRangePrefix);
            if (!java.util.Arrays.equals(quoteRangeSuffix, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, quoteRangeSuffix);
            if (!java.util.Arrays.equals(quoteRangeText, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, quoteRangeText);
            if (quoteText != null) size += CodedOutputByteBufferNano.computeMessageSize(6, quoteText);
            return size;
        }
        @Override
        public ExtraQuoteMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (message == null) message = new ForwardMessageProto.ForwardMessage();
                        input.readMessage(message);
                        break;
                    }
                    case 26: {
                        quoteRangePrefix = input.readBytes();
                        break;
                    }
                    case 34: {
                        quoteRangeSuffix = input.readBytes();
                        break;
                    }
                    case 42: {
                        quoteRangeText = input.readBytes();
                        break;
                    }
                    case 50: {
                        if (quoteText == null) quoteText = new WwRichmessageBase.RichMessage();
                        input.readMessage(quoteText);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraQuoteMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraQuoteMessage(), data);
        }
        public static ExtraQuoteMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraQuoteMessage().mergeFrom(input);
        }
    }

    public static final class ExtraMeetingMsg extends MessageNano {
        private static volatile ExtraMeetingMsg[] _emptyArray;
        public static ExtraMeetingMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraMeetingMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public int contentType;
        public int localResolveStatus;
        public byte[] url;
        public ExtraMeetingMsg() {
            clear();
        }
        public ExtraMeetingMsg clear() {
            content = WireFormatNano.EMPTY_BYTES;
            contentType = 0;
            localResolveStatus = 0;
            url = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, content);
            if (contentType != 0) output.writeInt32(2, contentType);
            if (localResolveStatus != 0) output.writeInt32(3, localResolveStatus);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, content);
            if (contentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, contentType);
            if (localResolveStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, localResolveStatus);
            if (!java.util.Arrays.equals(url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, url);
            return size;
        }
        @Override
        public ExtraMeetingMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        content = input.readBytes();
                        break;
                    }
                    case 16: {
                        contentType = input.readInt32();
                        break;
                    }
                    case 24: {
                        localResolveStatus = input.readInt32();
                        break;
                    }
                    case 34: {
                        url = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraMeetingMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraMeetingMsg(), data);
        }
        public static ExtraMeetingMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraMeetingMsg().mergeFrom(input);
        }
    }

    public static final class ExtraClockMessage extends MessageNano {
        private static volatile ExtraClockMessage[] _emptyArray;
        public static ExtraClockMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraClockMessage[0];
                }
            }
            return _emptyArray;
        }
        public int clockTimeStamp;
        public ExtraClockMessage() {
            clear();
        }
        public ExtraClockMessage clear() {
            clockTimeStamp = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (clockTimeStamp != 0) output.writeInt32(1, clockTimeStamp);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (clockTimeStamp != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, clockTimeStamp);
            return size;
        }
        @Override
        public ExtraClockMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        clockTimeStamp = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraClockMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraClockMessage(), data);
        }
        public static ExtraClockMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraClockMessage().mergeFrom(input);
        }
    }

    public static final class ExtraMakeAppointmentMsg extends MessageNano {
        private static volatile ExtraMakeAppointmentMsg[] _emptyArray;
        public static ExtraMakeAppointmentMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraMakeAppointmentMsg[0];
                }
            }
            return _emptyArray;
        }
        public long time;
        public ExtraMakeAppointmentMsg() {
            clear();
        }
        public ExtraMakeAppointmentMsg clear() {
            time = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (time != 0) output.writeInt64(1, time);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (time != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, time);
            return size;
        }
        @Override
        public ExtraMakeAppointmentMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        time = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraMakeAppointmentMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraMakeAppointmentMsg(), data);
        }
        public static ExtraMakeAppointmentMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraMakeAppointmentMsg().mergeFrom(input);
        }
    }

    public static final class ExtraRoomHistoryMsg extends MessageNano {
        private static volatile ExtraRoomHistoryMsg[] _emptyArray;
        public static ExtraRoomHistoryMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraRoomHistoryMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] originalAppinfo;
        public ExtraRoomHistoryMsg() {
            clear();
        }
        public ExtraRoomHistoryMsg clear() {
            originalAppinfo = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(originalAppinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, originalAppinfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(originalAppinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, originalAppinfo);
            return size;
        }
        @Override
        public ExtraRoomHistoryMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        originalAppinfo = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraRoomHistoryMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraRoomHistoryMsg(), data);
        }
        public static ExtraRoomHistoryMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraRoomHistoryMsg().mergeFrom(input);
        }
    }

    public static final class ExtraSourceNet extends MessageNano {
        private static volatile ExtraSourceNet[] _emptyArray;
        public static ExtraSourceNet[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraSourceNet[0];
                }
            }
            return _emptyArray;
        }
        public int netStatus;
        public ExtraSourceNet() {
            clear();
        }
        public ExtraSourceNet clear() {
            netStatus = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (netStatus != 0) output.writeInt32(1, netStatus);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (netStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, netStatus);
            return size;
        }
        @Override
        public ExtraSourceNet mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        netStatus = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraSourceNet parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraSourceNet(), data);
        }
        public static ExtraSourceNet parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraSourceNet().mergeFrom(input);
        }
    }

    public static final class ExtraInviteRoomMessage extends MessageNano {
        private static volatile ExtraInviteRoomMessage[] _emptyArray;
        public static ExtraInviteRoomMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraInviteRoomMessage[0];
                }
            }
            return _emptyArray;
        }
        public int inviteType;
        public byte[] roomCode;
        public long roomId;
        public long vid;
        public byte[] wxNickName;
        public ExtraInviteRoomMessage() {
            clear();
        }
        public ExtraInviteRoomMessage clear() {
            inviteType = 0;
            roomCode = WireFormatNano.EMPTY_BYTES;
            roomId = 0L;
            vid = 0L;
            wxNickName = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (inviteType != 0) output.writeInt32(1, inviteType);
            if (!java.util.Arrays.equals(roomCode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, roomCode);
            if (roomId != 0) output.writeInt64(3, roomId);
            if (vid != 0) output.writeInt64(4, vid);
            if (!java.util.Arrays.equals(wxNickName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, wxNickName);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (inviteType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, inviteType);
            if (!java.util.Arrays.equals(roomCode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, roomCode);
            if (roomId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, roomId);
            if (vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, vid);
            if (!java.util.Arrays.equals(wxNickName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, wxNickName);
            return size;
        }
        @Override
        public ExtraInviteRoomMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        inviteType = input.readInt32();
                        break;
                    }
                    case 18: {
                        roomCode = input.readBytes();
                        break;
                    }
                    case 24: {
                        roomId = input.readInt64();
                        break;
                    }
                    case 32: {
                        vid = input.readInt64();
                        break;
                    }
                    case 42: {
                        wxNickName = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraInviteRoomMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraInviteRoomMessage(), data);
        }
        public static ExtraInviteRoomMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraInviteRoomMessage().mergeFrom(input);
        }
    }

    public static final class ExtraMsgImageName extends MessageNano {
        private static volatile ExtraMsgImageName[] _emptyArray;
        public static ExtraMsgImageName[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraMsgImageName[0];
                }
            }
            return _emptyArray;
        }
        public byte[] image;
        public byte[] name;
        public ExtraMsgImageName() {
            clear();
        }
        public ExtraMsgImageName clear() {
            image = WireFormatNano.EMPTY_BYTES;
            name = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(image, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, image);
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, name);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(image, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, image);
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, name);
            return size;
        }
        @Override
        public ExtraMsgImageName mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        image = input.readBytes();
                        break;
                    }
                    case 18: {
                        name = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ExtraMsgImageName parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraMsgImageName(), data);
        }
        public static ExtraMsgImageName parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraMsgImageName().mergeFrom(input);
        }
    }

    public static final class RedPointMessage extends MessageNano {
        private static volatile RedPointMessage[] _emptyArray;
        public static RedPointMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RedPointMessage[0];
                }
            }
            return _emptyArray;
        }
        public RedPointMessage() {
            clear();
        }
        public RedPointMessage clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public RedPointMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static RedPointMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RedPointMessage(), data);
        }
        public static RedPointMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RedPointMessage().mergeFrom(input);
        }
    }

    public static final class MissSendFileDeleteNotify extends MessageNano {
        private static volatile MissSendFileDeleteNotify[] _emptyArray;
        public static MissSendFileDeleteNotify[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MissSendFileDeleteNotify[0];
                }
            }
            return _emptyArray;
        }
        public DeleteFileInfo[] fileInfos;
        public MissSendFileDeleteNotify() {
            clear();
        }
        public MissSendFileDeleteNotify clear() {
            fileInfos = DeleteFileInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (fileInfos != null) for (DeleteFileInfo e : fileInfos) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (fileInfos != null) for (DeleteFileInfo e : fileInfos) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public MissSendFileDeleteNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = fileInfos == null ? 0 : fileInfos.length;
                        DeleteFileInfo[] a = new DeleteFileInfo[i + len];
                        if (i != 0) System.arraycopy(fileInfos, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new DeleteFileInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new DeleteFileInfo(); input.readMessage(a[i]);
                        fileInfos = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MissSendFileDeleteNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MissSendFileDeleteNotify(), data);
        }
        public static MissSendFileDeleteNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MissSendFileDeleteNotify().mergeFrom(input);
        }
    }

    public static final class DeleteFileInfo extends MessageNano {
        private static volatile DeleteFileInfo[] _emptyArray;
        public static DeleteFileInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DeleteFileInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[][] fileIds;
        public byte[] fileMd5;
        public DeleteFileInfo() {
            clear();
        }
        public DeleteFileInfo clear() {
            fileIds = WireFormatNano.EMPTY_BYTES_ARRAY;
            fileMd5 = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (fileIds != null) for (byte[] e : fileIds) if (e != null) output.writeBytes(1, e);
            if (!java.util.Arrays.equals(fileMd5, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, fileMd5);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (fileIds != null) for (byte[] e : fileIds) if (e != null) size += CodedOutputByteBufferNano.computeBytesSize(1, e);
            if (!java.util.Arrays.equals(fileMd5, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, fileMd5);
            return size;
        }
        @Override
        public DeleteFileInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = fileIds == null ? 0 : fileIds.length;
                        byte[][] a = new byte[i + len][];
                        if (i != 0) System.arraycopy(fileIds, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readBytes(); input.readTag(); }
                        a[i] = input.readBytes();
                        fileIds = a;
                        break;
                    }
                    case 18: {
                        fileMd5 = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DeleteFileInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeleteFileInfo(), data);
        }
        public static DeleteFileInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeleteFileInfo().mergeFrom(input);
        }
    }

    public static final class VoiceTransInfo extends MessageNano {
        private static volatile VoiceTransInfo[] _emptyArray;
        public static VoiceTransInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new VoiceTransInfo[0];
                }
            }
            return _emptyArray;
        }
        public int state;
        public byte[] transText;
        public long voiceid;
        public VoiceTransInfo() {
            clear();
        }
        public VoiceTransInfo clear() {
            state = 0;
            transText = WireFormatNano.EMPTY_BYTES;
            voiceid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (state != 0) output.writeInt32(1, state);
            if (!java.util.Arrays.equals(transText, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, transText);
            if (voiceid != 0) output.writeInt64(3, voiceid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (state != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, state);
            if (!java.util.Arrays.equals(transText, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, transText);
            if (voiceid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, voiceid);
            return size;
        }
        @Override
        public VoiceTransInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        state = input.readInt32();
                        break;
                    }
                    case 18: {
                        transText = input.readBytes();
                        break;
                    }
                    case 24: {
                        voiceid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static VoiceTransInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VoiceTransInfo(), data);
        }
        public static VoiceTransInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VoiceTransInfo().mergeFrom(input);
        }
    }

    public static final class TextMsgDocShareCodeInfo extends MessageNano {
        private static volatile TextMsgDocShareCodeInfo[] _emptyArray;
        public static TextMsgDocShareCodeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TextMsgDocShareCodeInfo[0];
                }
            }
            return _emptyArray;
        }
        public TextMsgDocShareCodeInfo() {
            clear();
        }
        public TextMsgDocShareCodeInfo clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public TextMsgDocShareCodeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TextMsgDocShareCodeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TextMsgDocShareCodeInfo(), data);
        }
        public static TextMsgDocShareCodeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TextMsgDocShareCodeInfo().mergeFrom(input);
        }
    }
}
