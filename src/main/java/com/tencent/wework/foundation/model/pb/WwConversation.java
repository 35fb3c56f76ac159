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
        public long corpid;
        public int createTime;
        public long creatorId;
        public long extraNewFlag;
        public Extras extras;
        public long flags;
        public long fwId;
        public long id;
        public boolean inactive;
        public boolean isStickied;
        public KeyExtras keyExtras;
        public byte[] lastMessage;
        public int lastMessageTime;
        public boolean manualSort;
        public ConvMember[] members;
        public String name;
        public long remoteId;
        public int type;
        public int unreadCount;
        public Conversation() {
            clear();
        }
        public Conversation clear() {
            this.corpid = 0L;
            this.createTime = 0;
            this.creatorId = 0L;
            this.extraNewFlag = 0L;
            this.extras = null;
            this.flags = 0L;
            this.fwId = 0L;
            this.id = 0L;
            this.inactive = false;
            this.isStickied = false;
            this.keyExtras = null;
            this.lastMessage = WireFormatNano.EMPTY_BYTES;
            this.lastMessageTime = 0;
            this.manualSort = false;
            this.members = ConvMember.emptyArray();
            this.name = "";
            this.remoteId = 0L;
            this.type = 0;
            this.unreadCount = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.corpid != 0) output.writeInt64(1, this.corpid);
            if (this.createTime != 0) output.writeInt32(2, this.createTime);
            if (this.creatorId != 0) output.writeInt64(3, this.creatorId);
            if (this.extraNewFlag != 0) output.writeInt64(4, this.extraNewFlag);
            if (this.extras != null) output.writeMessage(5, this.extras);
            if (this.flags != 0) output.writeInt64(6, this.flags);
            if (this.fwId != 0) output.writeInt64(7, this.fwId);
            if (this.id != 0) output.writeInt64(8, this.id);
            if (this.inactive) output.writeBool(9, this.inactive);
            if (this.isStickied) output.writeBool(10, this.isStickied);
            if (this.keyExtras != null) output.writeMessage(11, this.keyExtras);
            if (!java.util.Arrays.equals(this.lastMessage, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.lastMessage);
            if (this.lastMessageTime != 0) output.writeInt32(13, this.lastMessageTime);
            if (this.manualSort) output.writeBool(14, this.manualSort);
            if (this.members != null) for (ConvMember e : this.members) if (e != null) output.writeMessage(15, e);
            if (!this.name.equals("")) output.writeString(16, this.name);
            if (this.remoteId != 0) output.writeInt64(17, this.remoteId);
            if (this.type != 0) output.writeInt32(18, this.type);
            if (this.unreadCount != 0) output.writeInt32(19, this.unreadCount);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.corpid);
            if (this.createTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.createTime);
            if (this.creatorId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.creatorId);
            if (this.extraNewFlag != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.extraNewFlag);
            if (this.extras != null) size += CodedOutputByteBufferNano.computeMessageSize(5, this.extras);
            if (this.flags != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.flags);
            if (this.fwId != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.fwId);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, this.id);
            if (this.inactive) size += CodedOutputByteBufferNano.computeBoolSize(9, this.inactive);
            if (this.isStickied) size += CodedOutputByteBufferNano.computeBoolSize(10, this.isStickied);
            if (this.keyExtras != null) size += CodedOutputByteBufferNano.computeMessageSize(11, this.keyExtras);
            if (!java.util.Arrays.equals(this.lastMessage, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.lastMessage);
            if (this.lastMessageTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, this.lastMessageTime);
            if (this.manualSort) size += CodedOutputByteBufferNano.computeBoolSize(14, this.manualSort);
            if (this.members != null) for (ConvMember e : this.members) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(15, e);
            if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(16, this.name);
            if (this.remoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(17, this.remoteId);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(18, this.type);
            if (this.unreadCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(19, this.unreadCount);
            return size;
        }
        @Override
        public Conversation mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.corpid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.createTime = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.creatorId = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.extraNewFlag = input.readInt64();
                        break;
                    }
                    case 42: {
                        if (this.extras == null) this.extras = new Extras();
                        input.readMessage(this.extras);
                        break;
                    }
                    case 48: {
                        this.flags = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.fwId = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 72: {
                        this.inactive = input.readBool();
                        break;
                    }
                    case 80: {
                        this.isStickied = input.readBool();
                        break;
                    }
                    case 90: {
                        if (this.keyExtras == null) this.keyExtras = new KeyExtras();
                        input.readMessage(this.keyExtras);
                        break;
                    }
                    case 98: {
                        this.lastMessage = input.readBytes();
                        break;
                    }
                    case 104: {
                        this.lastMessageTime = input.readInt32();
                        break;
                    }
                    case 112: {
                        this.manualSort = input.readBool();
                        break;
                    }
                    case 122: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                        int i = this.members == null ? 0 : this.members.length;
                        ConvMember[] a = new ConvMember[i + len];
                        if (i != 0) System.arraycopy(this.members, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new ConvMember(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new ConvMember(); input.readMessage(a[i]);
                        this.members = a;
                        break;
                    }
                    case 130: {
                        this.name = input.readString();
                        break;
                    }
                    case 136: {
                        this.remoteId = input.readInt64();
                        break;
                    }
                    case 144: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 152: {
                        this.unreadCount = input.readInt32();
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
        public int autoReplyType;
        public byte[] financialInfo;
        public boolean isUsedNewNotice;
        public byte[] newNotice;
        public byte[] welcomeMessage;
        public Extras() {
            clear();
        }
        public Extras clear() {
            this.admins = ConvRoomAdmin.emptyArray();
            this.autoReplyType = 0;
            this.financialInfo = WireFormatNano.EMPTY_BYTES;
            this.isUsedNewNotice = false;
            this.newNotice = WireFormatNano.EMPTY_BYTES;
            this.welcomeMessage = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.admins != null) for (ConvRoomAdmin e : this.admins) if (e != null) output.writeMessage(1, e);
            if (this.autoReplyType != 0) output.writeInt32(2, this.autoReplyType);
            if (!java.util.Arrays.equals(this.financialInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.financialInfo);
            if (this.isUsedNewNotice) output.writeBool(4, this.isUsedNewNotice);
            if (!java.util.Arrays.equals(this.newNotice, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.newNotice);
            if (!java.util.Arrays.equals(this.welcomeMessage, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.welcomeMessage);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.admins != null) for (ConvRoomAdmin e : this.admins) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.autoReplyType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.autoReplyType);
            if (!java.util.Arrays.equals(this.financialInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.financialInfo);
            if (this.isUsedNewNotice) size += CodedOutputByteBufferNano.computeBoolSize(4, this.isUsedNewNotice);
            if (!java.util.Arrays.equals(this.newNotice, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.newNotice);
            if (!java.util.Arrays.equals(this.welcomeMessage, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.welcomeMessage);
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
                        int i = this.admins == null ? 0 : this.admins.length;
                        ConvRoomAdmin[] a = new ConvRoomAdmin[i + len];
                        if (i != 0) System.arraycopy(this.admins, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new ConvRoomAdmin(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new ConvRoomAdmin(); input.readMessage(a[i]);
                        this.admins = a;
                        break;
                    }
                    case 16: {
                        this.autoReplyType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.financialInfo = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.isUsedNewNotice = input.readBool();
                        break;
                    }
                    case 42: {
                        this.newNotice = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.welcomeMessage = input.readBytes();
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
            public byte[] content;
            public ConvNotice() {
                clear();
            }
            public ConvNotice clear() {
                this.content = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
                return size;
            }
            @Override
            public ConvNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.content = input.readBytes();
                            break;
                        }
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
            public long vid;
            public ConvRoomAdmin() {
                clear();
            }
            public ConvRoomAdmin clear() {
                this.vid = 0L;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.vid != 0) output.writeInt64(1, this.vid);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.vid);
                return size;
            }
            @Override
            public ConvRoomAdmin mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.vid = input.readInt64();
                            break;
                        }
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
        public boolean forbidSpeak;
        public boolean isApp;
        public long joinTime;
        public long userCorpId;
        public long userRemoteId;
        public ConvMember() {
            clear();
        }
        public ConvMember clear() {
            this.dispOrder = 0L;
            this.forbidSpeak = false;
            this.isApp = false;
            this.joinTime = 0L;
            this.userCorpId = 0L;
            this.userRemoteId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.dispOrder != 0) output.writeInt64(1, this.dispOrder);
            if (this.forbidSpeak) output.writeBool(2, this.forbidSpeak);
            if (this.isApp) output.writeBool(3, this.isApp);
            if (this.joinTime != 0) output.writeInt64(4, this.joinTime);
            if (this.userCorpId != 0) output.writeInt64(5, this.userCorpId);
            if (this.userRemoteId != 0) output.writeInt64(6, this.userRemoteId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dispOrder != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.dispOrder);
            if (this.forbidSpeak) size += CodedOutputByteBufferNano.computeBoolSize(2, this.forbidSpeak);
            if (this.isApp) size += CodedOutputByteBufferNano.computeBoolSize(3, this.isApp);
            if (this.joinTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.joinTime);
            if (this.userCorpId != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.userCorpId);
            if (this.userRemoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.userRemoteId);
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
                        this.dispOrder = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.forbidSpeak = input.readBool();
                        break;
                    }
                    case 24: {
                        this.isApp = input.readBool();
                        break;
                    }
                    case 32: {
                        this.joinTime = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.userCorpId = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.userRemoteId = input.readInt64();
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
            this.isCollected = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isCollected) output.writeBool(1, this.isCollected);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isCollected) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isCollected);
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
                        this.isCollected = input.readBool();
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
