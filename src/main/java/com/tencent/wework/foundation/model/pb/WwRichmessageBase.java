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

public interface WwRichmessageBase {

    public static final class RichMessage extends MessageNano {
        private static volatile RichMessage[] _emptyArray;
        public static RichMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RichMessage[0];
                }
            }
            return _emptyArray;
        }
        public Message[] messages;
        public boolean needCheckMpLink;
        public RichMessage() {
            clear();
        }
        public RichMessage clear() {
            messages = Message.emptyArray();
            needCheckMpLink = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (messages != null) for (Message e : messages) if (e != null) output.writeMessage(1, e);
            if (needCheckMpLink) output.writeBool(2, needCheckMpLink);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (messages != null) for (Message e : messages) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (needCheckMpLink) size += CodedOutputByteBufferNano.computeBoolSize(2, needCheckMpLink);
            return size;
        }
        @Override
        public RichMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = messages == null ? 0 : messages.length;
                        Message[] a = new Message[i + len];
                        if (i != 0) System.arraycopy(messages, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new Message(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new Message(); input.readMessage(a[i]);
                        messages = a;
                        break;
                    }
                    case 16: {
                        needCheckMpLink = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static RichMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RichMessage(), data);
        }
        public static RichMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RichMessage().mergeFrom(input);
        }
    }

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
        public byte[] devinfo;
        public WwMessage.ExtraContent extraContent;
        public WwMessage.MessageExtras extras;
        public byte[] fakeCollectionMsgAppinfo;
        public int flag;
        public long id;
        public int remoteId;
        public int sendTime;
        public long sender;
        public int seq;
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
            devinfo = WireFormatNano.EMPTY_BYTES;
            extraContent = null;
            extras = null;
            fakeCollectionMsgAppinfo = WireFormatNano.EMPTY_BYTES;
            flag = 0;
            id = 0L;
            remoteId = 0;
            sendTime = 0;
            sender = 0L;
            seq = 0;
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
            if (!java.util.Arrays.equals(devinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, devinfo);
            if (extraContent != null) output.writeMessage(9, extraContent);
            if (extras != null) output.writeMessage(10, extras);
            if (!java.util.Arrays.equals(fakeCollectionMsgAppinfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, fakeCollectionMsgAppinfo);
            if (flag != 0) output.writeInt32(12, flag);
            if (id != 0) output.writeInt64(13, id);
            if (remoteId != 0) output.writeInt32(14, remoteId);
            if (sendTime != 0) output.writeInt32(15, sendTime);
            if (sender != 0) output.writeInt64(16, sender);
            if (seq != 0) output.writeInt32(17, seq);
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
            if (!java.util.Arrays.equals(devinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, devinfo);
            if (extraContent != null) size += CodedOutputByteBufferNano.computeMessageSize(9, extraContent);
            if (extras != null) size += CodedOutputByteBufferNano.computeMessageSize(10, extras);
            if (!java.util.Arrays.equals(fakeCollectionMsgAppinfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, fakeCollectionMsgAppinfo);
            if (flag != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, flag);
            if (id != 0) size += CodedOutputByteBufferNano.computeInt64Size(13, id);
            if (remoteId != 0) size += CodedOutputByteBufferNano.computeInt32Size(14, remoteId);
            if (sendTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(15, sendTime);
            if (sender != 0) size += CodedOutputByteBufferNano.computeInt64Size(16, sender);
            if (seq != 0) size += CodedOutputByteBufferNano.computeInt32Size(17, seq);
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
                    case 66: {
                        devinfo = input.readBytes();
                        break;
                    }
                    case 74: {
                        if (extraContent == null) extraContent = new WwMessage.ExtraContent();
                        input.readMessage(extraContent);
                        break;
                    }
                    case 82: {
                        if (extras == null) extras = new WwMessage.MessageExtras();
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
                        remoteId = input.readInt32();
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
                        seq = input.readInt32();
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

    public static final class OpenImCdnUri extends MessageNano {
        private static volatile OpenImCdnUri[] _emptyArray;
        public static OpenImCdnUri[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OpenImCdnUri[0];
                }
            }
            return _emptyArray;
        }
        public OpenImCdnUri() {
            clear();
        }
        public OpenImCdnUri clear() {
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
        public OpenImCdnUri mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static OpenImCdnUri parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenImCdnUri(), data);
        }
        public static OpenImCdnUri parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenImCdnUri().mergeFrom(input);
        }
    }

    public static final class CdnUri extends MessageNano {
        private static volatile CdnUri[] _emptyArray;
        public static CdnUri[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CdnUri[0];
                }
            }
            return _emptyArray;
        }
        public CdnUri() {
            clear();
        }
        public CdnUri clear() {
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
        public CdnUri mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CdnUri parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CdnUri(), data);
        }
        public static CdnUri parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CdnUri().mergeFrom(input);
        }
    }

    public static final class OpenImCdnImg extends MessageNano {
        private static volatile OpenImCdnImg[] _emptyArray;
        public static OpenImCdnImg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OpenImCdnImg[0];
                }
            }
            return _emptyArray;
        }
        public OpenImCdnImg() {
            clear();
        }
        public OpenImCdnImg clear() {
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
        public OpenImCdnImg mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static OpenImCdnImg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenImCdnImg(), data);
        }
        public static OpenImCdnImg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenImCdnImg().mergeFrom(input);
        }
    }
}
