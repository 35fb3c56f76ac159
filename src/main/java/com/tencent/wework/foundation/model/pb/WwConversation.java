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

public interface WwConversation {

    public static final class Conversation extends MessageNano {
        private static volatile Conversation[] _emptyArray;
        public static Conversation[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Conversation[0];
                }
            }
            return _emptyArray;
        }
        public Extras extras;
        public long fwId;
        public long id;
        public KeyExtras keyExtras;
        public byte[] name;
        public long remoteId;
        public int type;
        public Conversation() {
            clear();
        }
        public Conversation clear() {
            extras = null;
            fwId = 0L;
            id = 0L;
            keyExtras = null;
            name = WireFormatNano.EMPTY_BYTES;
            remoteId = 0L;
            type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (extras != null) output.writeMessage(1, extras);
            if (fwId != 0) output.writeInt64(2, fwId);
            if (id != 0) output.writeInt64(3, id);
            if (keyExtras != null) output.writeMessage(4, keyExtras);
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, name);
            if (remoteId != 0) output.writeInt64(6, remoteId);
            if (type != 0) output.writeInt32(7, type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (extras != null) size += CodedOutputByteBufferNano.computeMessageSize(1, extras);
            if (fwId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, fwId);
            if (id != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, id);
            if (keyExtras != null) size += CodedOutputByteBufferNano.computeMessageSize(4, keyExtras);
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, name);
            if (remoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, remoteId);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, type);
            return size;
        }
        @Override
        public Conversation mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (extras == null) extras = new Extras();
                        input.readMessage(extras);
                        break;
                    }
                    case 16: {
                        fwId = input.readInt64();
                        break;
                    }
                    case 24: {
                        id = input.readInt64();
                        break;
                    }
                    case 34: {
                        if (keyExtras == null) keyExtras = new KeyExtras();
                        input.readMessage(keyExtras);
                        break;
                    }
                    case 42: {
                        name = input.readBytes();
                        break;
                    }
                    case 48: {
                        remoteId = input.readInt64();
                        break;
                    }
                    case 56: {
                        type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Conversation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Conversation(), data);
        }
        public static Conversation parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Conversation().mergeFrom(input);
        }
    }

    public static final class MeetingBarItem extends MessageNano {
        private static volatile MeetingBarItem[] _emptyArray;
        public static MeetingBarItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MeetingBarItem[0];
                }
            }
            return _emptyArray;
        }
        public MeetingBarItem() {
            clear();
        }
        public MeetingBarItem clear() {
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
        public MeetingBarItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static MeetingBarItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MeetingBarItem(), data);
        }
        public static MeetingBarItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MeetingBarItem().mergeFrom(input);
        }
    }

    public static final class CDNDataInfoList extends MessageNano {
        private static volatile CDNDataInfoList[] _emptyArray;
        public static CDNDataInfoList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CDNDataInfoList[0];
                }
            }
            return _emptyArray;
        }
        public CDNDataInfoList() {
            clear();
        }
        public CDNDataInfoList clear() {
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
        public CDNDataInfoList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CDNDataInfoList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CDNDataInfoList(), data);
        }
        public static CDNDataInfoList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CDNDataInfoList().mergeFrom(input);
        }
    }

    public static final class CDNDataInfo extends MessageNano {
        private static volatile CDNDataInfo[] _emptyArray;
        public static CDNDataInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CDNDataInfo[0];
                }
            }
            return _emptyArray;
        }
        public CDNDataInfo() {
            clear();
        }
        public CDNDataInfo clear() {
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
        public CDNDataInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static CDNDataInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CDNDataInfo(), data);
        }
        public static CDNDataInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CDNDataInfo().mergeFrom(input);
        }
    }

    public static final class Extras extends MessageNano {
        private static volatile Extras[] _emptyArray;
        public static Extras[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Extras[0];
                }
            }
            return _emptyArray;
        }
        public ConvRoomAdmin[] admins;
        public byte[] financialInfo;
        public Extras() {
            clear();
        }
        public Extras clear() {
            admins = ConvRoomAdmin.emptyArray();
            financialInfo = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (admins != null) for (ConvRoomAdmin e : admins) if (e != null) output.writeMessage(1, e);
            if (!java.util.Arrays.equals(financialInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, financialInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (admins != null) for (ConvRoomAdmin e : admins) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (!java.util.Arrays.equals(financialInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, financialInfo);
            return size;
        }
        @Override
        public Extras mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = admins == null ? 0 : admins.length;
                        ConvRoomAdmin[] a = new ConvRoomAdmin[i + len];
                        if (i != 0) System.arraycopy(admins, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new ConvRoomAdmin(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new ConvRoomAdmin(); input.readMessage(a[i]);
                        admins = a;
                        break;
                    }
                    case 18: {
                        financialInfo = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Extras parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Extras(), data);
        }
        public static Extras parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Extras().mergeFrom(input);
        }

        public static final class ConvNotice extends MessageNano {
            private static volatile ConvNotice[] _emptyArray;
            public static ConvNotice[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new ConvNotice[0];
                    }
                }
                return _emptyArray;
            }
            public ConvNotice() {
                clear();
            }
            public ConvNotice clear() {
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
            public ConvNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            public static ConvNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConvNotice(), data);
            }
            public static ConvNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ConvNotice().mergeFrom(input);
            }
        }

        public static final class ConvRoomAdmin extends MessageNano {
            private static volatile ConvRoomAdmin[] _emptyArray;
            public static ConvRoomAdmin[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new ConvRoomAdmin[0];
                    }
                }
                return _emptyArray;
            }
            public ConvRoomAdmin() {
                clear();
            }
            public ConvRoomAdmin clear() {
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
            public ConvRoomAdmin mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            public static ConvRoomAdmin parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConvRoomAdmin(), data);
            }
            public static ConvRoomAdmin parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ConvRoomAdmin().mergeFrom(input);
            }
        }
    }

    public static final class ConvMember extends MessageNano {
        private static volatile ConvMember[] _emptyArray;
        public static ConvMember[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ConvMember[0];
                }
            }
            return _emptyArray;
        }
        public long dispOrder;
        public long joinTime;
        public long userCorpId;
        public long userRemoteId;
        public ConvMember() {
            clear();
        }
        public ConvMember clear() {
            dispOrder = 0L;
            joinTime = 0L;
            userCorpId = 0L;
            userRemoteId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (dispOrder != 0) output.writeInt64(1, dispOrder);
            if (joinTime != 0) output.writeInt64(2, joinTime);
            if (userCorpId != 0) output.writeInt64(3, userCorpId);
            if (userRemoteId != 0) output.writeInt64(4, userRemoteId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (dispOrder != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, dispOrder);
            if (joinTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, joinTime);
            if (userCorpId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, userCorpId);
            if (userRemoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, userRemoteId);
            return size;
        }
        @Override
        public ConvMember mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        dispOrder = input.readInt64();
                        break;
                    }
                    case 16: {
                        joinTime = input.readInt64();
                        break;
                    }
                    case 24: {
                        userCorpId = input.readInt64();
                        break;
                    }
                    case 32: {
                        userRemoteId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ConvMember parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConvMember(), data);
        }
        public static ConvMember parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ConvMember().mergeFrom(input);
        }
    }

    public static final class ConversationBannerStatisticData extends MessageNano {
        private static volatile ConversationBannerStatisticData[] _emptyArray;
        public static ConversationBannerStatisticData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ConversationBannerStatisticData[0];
                }
            }
            return _emptyArray;
        }
        public ConversationBannerStatisticData() {
            clear();
        }
        public ConversationBannerStatisticData clear() {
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
        public ConversationBannerStatisticData mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static ConversationBannerStatisticData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConversationBannerStatisticData(), data);
        }
        public static ConversationBannerStatisticData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ConversationBannerStatisticData().mergeFrom(input);
        }
    }

    public static final class MixedMsgDraft extends MessageNano {
        private static volatile MixedMsgDraft[] _emptyArray;
        public static MixedMsgDraft[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MixedMsgDraft[0];
                }
            }
            return _emptyArray;
        }
        public MixedMsgDraft() {
            clear();
        }
        public MixedMsgDraft clear() {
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
        public MixedMsgDraft mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static MixedMsgDraft parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MixedMsgDraft(), data);
        }
        public static MixedMsgDraft parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MixedMsgDraft().mergeFrom(input);
        }
    }

    public static final class KeyExtras extends MessageNano {
        private static volatile KeyExtras[] _emptyArray;
        public static KeyExtras[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new KeyExtras[0];
                }
            }
            return _emptyArray;
        }
        public boolean isCollected;
        public KeyExtras() {
            clear();
        }
        public KeyExtras clear() {
            isCollected = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (isCollected) output.writeBool(1, isCollected);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (isCollected) size += CodedOutputByteBufferNano.computeBoolSize(1, isCollected);
            return size;
        }
        @Override
        public KeyExtras mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        isCollected = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static KeyExtras parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KeyExtras(), data);
        }
        public static KeyExtras parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KeyExtras().mergeFrom(input);
        }
    }
}
