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

public interface WwDepartment {

    public static final class Department extends MessageNano {
        private static volatile Department[] _emptyArray;
        public static Department[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Department[0];
                }
            }
            return _emptyArray;
        }
        public boolean crossDeploy;
        public Extras extras;
        public boolean isGroupForbidAccess;
        public byte[] name;
        public int nodeType;
        public long order;
        public long parentDepartmentRemoteId;
        public int partyType;
        public long remoteId;
        public int userCount;
        public Department() {
            clear();
        }
        public Department clear() {
            this.crossDeploy = false;
            this.extras = null;
            this.isGroupForbidAccess = false;
            this.name = WireFormatNano.EMPTY_BYTES;
            this.nodeType = 0;
            this.order = 0L;
            this.parentDepartmentRemoteId = 0L;
            this.partyType = 0;
            this.remoteId = 0L;
            this.userCount = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.crossDeploy) output.writeBool(1, this.crossDeploy);
            if (this.extras != null) output.writeMessage(2, this.extras);
            if (this.isGroupForbidAccess) output.writeBool(3, this.isGroupForbidAccess);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.name);
            if (this.nodeType != 0) output.writeInt32(5, this.nodeType);
            if (this.order != 0) output.writeInt64(6, this.order);
            if (this.parentDepartmentRemoteId != 0) output.writeInt64(7, this.parentDepartmentRemoteId);
            if (this.partyType != 0) output.writeInt32(8, this.partyType);
            if (this.remoteId != 0) output.writeInt64(9, this.remoteId);
            if (this.userCount != 0) output.writeInt32(10, this.userCount);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.crossDeploy) size += CodedOutputByteBufferNano.computeBoolSize(1, this.crossDeploy);
            if (this.extras != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.extras);
            if (this.isGroupForbidAccess) size += CodedOutputByteBufferNano.computeBoolSize(3, this.isGroupForbidAccess);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.name);
            if (this.nodeType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.nodeType);
            if (this.order != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.order);
            if (this.parentDepartmentRemoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.parentDepartmentRemoteId);
            if (this.partyType != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.partyType);
            if (this.remoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, this.remoteId);
            if (this.userCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.userCount);
            return size;
        }
        @Override
        public Department mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.crossDeploy = input.readBool();
                        break;
                    }
                    case 18: {
                        if (this.extras == null) this.extras = new Extras();
                        input.readMessage(this.extras);
                        break;
                    }
                    case 24: {
                        this.isGroupForbidAccess = input.readBool();
                        break;
                    }
                    case 34: {
                        this.name = input.readBytes();
                        break;
                    }
                    case 40: {
                        this.nodeType = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.order = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.parentDepartmentRemoteId = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.partyType = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.remoteId = input.readInt64();
                        break;
                    }
                    case 80: {
                        this.userCount = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Department parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Department(), data);
        }
        public static Department parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Department().mergeFrom(input);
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
            public WwConversation.Extras.ConvRoomAdmin[] admins;
            public int autoReplyType;
            public byte[] financialInfo;
            public boolean isUsedNewNotice;
            public byte[] newNotice;
            public byte[] welcomeMessage;
            public Extras() {
                clear();
            }
            public Extras clear() {
                this.admins = WwConversation.Extras.ConvRoomAdmin.emptyArray();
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
                if (this.admins != null) for (WwConversation.Extras.ConvRoomAdmin e : this.admins) if (e != null) output.writeMessage(1, e);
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
                if (this.admins != null) for (WwConversation.Extras.ConvRoomAdmin e : this.admins) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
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
                            WwConversation.Extras.ConvRoomAdmin[] a = new WwConversation.Extras.ConvRoomAdmin[i + len];
                            if (i != 0) System.arraycopy(this.admins, 0, a, 0, i);
                            for (; i < a.length - 1; i++) { a[i] = new WwConversation.Extras.ConvRoomAdmin(); input.readMessage(a[i]); input.readTag(); }
                            a[i] = new WwConversation.Extras.ConvRoomAdmin(); input.readMessage(a[i]);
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
        }
    }

    public static final class PartyLanguages extends MessageNano {
        private static volatile PartyLanguages[] _emptyArray;
        public static PartyLanguages[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PartyLanguages[0];
                }
            }
            return _emptyArray;
        }
        public PartyLanguages() {
            clear();
        }
        public PartyLanguages clear() {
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
        public PartyLanguages mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static PartyLanguages parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PartyLanguages(), data);
        }
        public static PartyLanguages parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PartyLanguages().mergeFrom(input);
        }

        public static final class LanguageInfo extends MessageNano {
            private static volatile LanguageInfo[] _emptyArray;
            public static LanguageInfo[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new LanguageInfo[0];
                    }
                }
                return _emptyArray;
            }
            public int languageType;
            public byte[] partyName;
            public LanguageInfo() {
                clear();
            }
            public LanguageInfo clear() {
                this.languageType = 0;
                this.partyName = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.languageType != 0) output.writeInt32(1, this.languageType);
                if (!java.util.Arrays.equals(this.partyName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.partyName);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.languageType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.languageType);
                if (!java.util.Arrays.equals(this.partyName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.partyName);
                return size;
            }
            @Override
            public LanguageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.languageType = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.partyName = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static LanguageInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LanguageInfo(), data);
            }
            public static LanguageInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new LanguageInfo().mergeFrom(input);
            }
        }
    }
}
