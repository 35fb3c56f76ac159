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

public interface WwUser {

    public static final class UserDepartmentInfo extends MessageNano {
        private static volatile UserDepartmentInfo[] _emptyArray;
        public static UserDepartmentInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UserDepartmentInfo[0];
                }
            }
            return _emptyArray;
        }
        public long attr;
        public byte[] job;
        public long multiPartyOrder;
        public long partyid;
        public long unitId;
        public UserDepartmentInfo() {
            clear();
        }
        public UserDepartmentInfo clear() {
            attr = 0L;
            job = WireFormatNano.EMPTY_BYTES;
            multiPartyOrder = 0L;
            partyid = 0L;
            unitId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (attr != 0) output.writeInt64(1, attr);
            if (!java.util.Arrays.equals(job, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, job);
            if (multiPartyOrder != 0) output.writeInt64(3, multiPartyOrder);
            if (partyid != 0) output.writeInt64(4, partyid);
            if (unitId != 0) output.writeInt64(5, unitId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (attr != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, attr);
            if (!java.util.Arrays.equals(job, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, job);
            if (multiPartyOrder != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, multiPartyOrder);
            if (partyid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, partyid);
            if (unitId != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, unitId);
            return size;
        }
        @Override
        public UserDepartmentInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        attr = input.readInt64();
                        break;
                    }
                    case 18: {
                        job = input.readBytes();
                        break;
                    }
                    case 24: {
                        multiPartyOrder = input.readInt64();
                        break;
                    }
                    case 32: {
                        partyid = input.readInt64();
                        break;
                    }
                    case 40: {
                        unitId = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static UserDepartmentInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserDepartmentInfo(), data);
        }
        public static UserDepartmentInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserDepartmentInfo().mergeFrom(input);
        }
    }

    public static final class User extends MessageNano {
        private static volatile User[] _emptyArray;
        public static User[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new User[0];
                }
            }
            return _emptyArray;
        }
        public String acctid;
        public boolean addContactDirectly;
        public long addContactRoomId;
        public byte[] avatorUrl;
        public UserExtras extras;
        public int gender;
        public byte[] name;
        public long remoteId;
        public byte[] ticket;
        public UserDepartmentInfo[] userDeptInfoList;
        public User() {
            clear();
        }
        public User clear() {
            acctid = "";
            addContactDirectly = false;
            addContactRoomId = 0L;
            avatorUrl = WireFormatNano.EMPTY_BYTES;
            extras = null;
            gender = 0;
            name = WireFormatNano.EMPTY_BYTES;
            remoteId = 0L;
            ticket = WireFormatNano.EMPTY_BYTES;
            userDeptInfoList = UserDepartmentInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!acctid.equals("")) output.writeString(1, acctid);
            if (addContactDirectly) output.writeBool(2, addContactDirectly);
            if (addContactRoomId != 0) output.writeInt64(3, addContactRoomId);
            if (!java.util.Arrays.equals(avatorUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, avatorUrl);
            if (extras != null) output.writeMessage(5, extras);
            if (gender != 0) output.writeInt32(6, gender);
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, name);
            if (remoteId != 0) output.writeInt64(8, remoteId);
            if (!java.util.Arrays.equals(ticket, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, ticket);
            if (userDeptInfoList != null) for (UserDepartmentInfo e : userDeptInfoList) if (e != null) output.writeMessage(10, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!acctid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, acctid);
            if (addContactDirectly) size += CodedOutputByteBufferNano.computeBoolSize(2, addContactDirectly);
            if (addContactRoomId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, addContactRoomId);
            if (!java.util.Arrays.equals(avatorUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, avatorUrl);
            if (extras != null) size += CodedOutputByteBufferNano.computeMessageSize(5, extras);
            if (gender != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, gender);
            if (!java.util.Arrays.equals(name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, name);
            if (remoteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, remoteId);
            if (!java.util.Arrays.equals(ticket, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, ticket);
            if (userDeptInfoList != null) for (UserDepartmentInfo e : userDeptInfoList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(10, e);
            return size;
        }
        @Override
        public User mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        acctid = input.readString();
                        break;
                    }
                    case 16: {
                        addContactDirectly = input.readBool();
                        break;
                    }
                    case 24: {
                        addContactRoomId = input.readInt64();
                        break;
                    }
                    case 34: {
                        avatorUrl = input.readBytes();
                        break;
                    }
                    case 42: {
                        if (extras == null) extras = new UserExtras();
                        input.readMessage(extras);
                        break;
                    }
                    case 48: {
                        gender = input.readInt32();
                        break;
                    }
                    case 58: {
                        name = input.readBytes();
                        break;
                    }
                    case 64: {
                        remoteId = input.readInt64();
                        break;
                    }
                    case 74: {
                        ticket = input.readBytes();
                        break;
                    }
                    case 82: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                        int i = userDeptInfoList == null ? 0 : userDeptInfoList.length;
                        UserDepartmentInfo[] a = new UserDepartmentInfo[i + len];
                        if (i != 0) System.arraycopy(userDeptInfoList, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new UserDepartmentInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new UserDepartmentInfo(); input.readMessage(a[i]);
                        userDeptInfoList = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static User parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new User(), data);
        }
        public static User parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new User().mergeFrom(input);
        }
    }

    public static final class UserExtras extends MessageNano {
        private static volatile UserExtras[] _emptyArray;
        public static UserExtras[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UserExtras[0];
                }
            }
            return _emptyArray;
        }
        public byte[] attribute;
        public UserExtras() {
            clear();
        }
        public UserExtras clear() {
            attribute = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(attribute, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, attribute);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(attribute, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, attribute);
            return size;
        }
        @Override
        public UserExtras mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        attribute = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static UserExtras parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserExtras(), data);
        }
        public static UserExtras parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UserExtras().mergeFrom(input);
        }
    }

    public static final class AddFriendSourceInfo extends MessageNano {
        private static volatile AddFriendSourceInfo[] _emptyArray;
        public static AddFriendSourceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AddFriendSourceInfo[0];
                }
            }
            return _emptyArray;
        }
        public int applyMode;
        public byte[] mobile;
        public long sourceRoomid;
        public int sourceType;
        public long vid;
        public byte[] wxFriendName;
        public AddFriendSourceInfo() {
            clear();
        }
        public AddFriendSourceInfo clear() {
            applyMode = 0;
            mobile = WireFormatNano.EMPTY_BYTES;
            sourceRoomid = 0L;
            sourceType = 0;
            vid = 0L;
            wxFriendName = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (applyMode != 0) output.writeInt32(1, applyMode);
            if (!java.util.Arrays.equals(mobile, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, mobile);
            if (sourceRoomid != 0) output.writeInt64(3, sourceRoomid);
            if (sourceType != 0) output.writeInt32(4, sourceType);
            if (vid != 0) output.writeInt64(5, vid);
            if (!java.util.Arrays.equals(wxFriendName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, wxFriendName);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (applyMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, applyMode);
            if (!java.util.Arrays.equals(mobile, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, mobile);
            if (sourceRoomid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, sourceRoomid);
            if (sourceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, sourceType);
            if (vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, vid);
            if (!java.util.Arrays.equals(wxFriendName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, wxFriendName);
            return size;
        }
        @Override
        public AddFriendSourceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        applyMode = input.readInt32();
                        break;
                    }
                    case 18: {
                        mobile = input.readBytes();
                        break;
                    }
                    case 24: {
                        sourceRoomid = input.readInt64();
                        break;
                    }
                    case 32: {
                        sourceType = input.readInt32();
                        break;
                    }
                    case 40: {
                        vid = input.readInt64();
                        break;
                    }
                    case 50: {
                        wxFriendName = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AddFriendSourceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddFriendSourceInfo(), data);
        }
        public static AddFriendSourceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddFriendSourceInfo().mergeFrom(input);
        }
    }
}
