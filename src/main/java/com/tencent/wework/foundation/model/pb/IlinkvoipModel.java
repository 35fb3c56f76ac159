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

public interface IlinkvoipModel {

    /**
     * Result of a join: an int32 errorCode in field 1 and an optional iLinkVoipRoom in field 2,
     * nested as a length-delimited message.
     */
    public static final class JoinResult extends MessageNano {
        private static volatile JoinResult[] _emptyArray;
        public static JoinResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JoinResult[0];
                }
            }
            return _emptyArray;
        }
        public int errorCode;
        /**
         * Null means absent. clear sets it to null rather than an empty instance, so a fresh
         * JoinResult writes no field 2.
         */
        public iLinkVoipRoom room;
        public JoinResult() {
            clear();
        }
        /**
         * An instance reused for a new parse should be cleared first; otherwise fields missing
         * from the new input keep their old values, and an old room would be merged into rather
         * than replaced.
         */
        public JoinResult clear() {
            this.errorCode = 0;
            this.room = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.errorCode != 0) output.writeInt32(1, this.errorCode);
            // A non-null but empty room is still written, as a tag and a zero length (2 bytes), so
            // the reader sees a present room rather than null.
            if (this.room != null) output.writeMessage(2, this.room);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.errorCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.errorCode);
            // computeMessageSize asks the room for its size, which walks its member list, and the
            // result is also kept in the room's cachedSize.
            if (this.room != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.room);
            return size;
        }
        @Override
        public JoinResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Reaching the end of input returns the message as filled so far; fields not
                    // present in the data keep whatever they held before.
                    case 0:
                        return this;
                    case 8: {
                        this.errorCode = input.readInt32();
                        break;
                    }
                    case 18: {
                        // A second field-2 record merges into the room already read instead of
                        // replacing it. Scalar room fields take the later value, and memberList
                        // grows by the later members.
                        if (this.room == null) this.room = new iLinkVoipRoom();
                        input.readMessage(this.room);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static JoinResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses into a fresh instance, so nothing from an earlier room or errorCode can leak
            // into the result.
            return MessageNano.mergeFrom(new JoinResult(), data);
        }
        public static JoinResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JoinResult().mergeFrom(input);
        }
    }

    /**
     * Holds only a repeated TalkingMember list in field 1.
     */
    public static final class TalkingStatus extends MessageNano {
        private static volatile TalkingStatus[] _emptyArray;
        public static TalkingStatus[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TalkingStatus[0];
                }
            }
            return _emptyArray;
        }
        public TalkingMember[] member;
        public TalkingStatus() {
            clear();
        }
        public TalkingStatus clear() {
            // Resets to TalkingMember's shared empty array; any array held before is dropped, not
            // emptied in place.
            this.member = TalkingMember.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null member is written as its own tag-10 record, in array order.
            if (this.member != null) for (TalkingMember e : this.member) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: two members, one with vid 5 (2 bytes) and one with isSpeeking true (2
            // bytes), give 4 + 4 = 8 bytes, because each record adds a tag byte and a length byte.
            if (this.member != null) for (TalkingMember e : this.member) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public TalkingStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // getRepeatedFieldArrayLength counts the run of consecutive tag-10
                        // records, starting with the one just read, then rewinds the input so
                        // those records can be read for real.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Starting at the old length puts new members after any already held.
                        int i = this.member == null ? 0 : this.member.length;
                        TalkingMember[] a = new TalkingMember[i + len];
                        if (i != 0) System.arraycopy(this.member, 0, a, 0, i);
                        // Every element but the last is followed by a readTag that consumes the
                        // next tag of the run, already known to be 10. The last element's
                        // following tag is left for the outer loop. Example: 2 held members and a
                        // run of 3 give an array of 5, with indices 2 and 3 filled here.
                        for (; i < a.length - 1; i++) { a[i] = new TalkingMember(); input.readMessage(a[i]); input.readTag(); }
                        // Fills the final slot, index 4 in that example. The run length is at
                        // least 1 because the current record was counted.
                        a[i] = new TalkingMember(); input.readMessage(a[i]);
                        this.member = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TalkingStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TalkingStatus(), data);
        }
        public static TalkingStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TalkingStatus().mergeFrom(input);
        }
    }

    /**
     * Per-member talking state: two bools (fields 1 and 2) and an int64 vid (field 3).
     */
    public static final class TalkingMember extends MessageNano {
        private static volatile TalkingMember[] _emptyArray;
        public static TalkingMember[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TalkingMember[0];
                }
            }
            return _emptyArray;
        }
        public boolean isBadNetwork;
        public boolean isSpeeking;
        public long vid;
        public TalkingMember() {
            clear();
        }
        public TalkingMember clear() {
            // All three defaults are values writeTo skips, so a cleared TalkingMember serializes
            // to zero bytes.
            this.isBadNetwork = false;
            this.isSpeeking = false;
            this.vid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Bools are written only when true, each costing 2 bytes (the tag and a single byte
            // 1).
            if (this.isBadNetwork) output.writeBool(1, this.isBadNetwork);
            if (this.isSpeeking) output.writeBool(2, this.isSpeeking);
            if (this.vid != 0) output.writeInt64(3, this.vid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isBadNetwork) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isBadNetwork);
            if (this.isSpeeking) size += CodedOutputByteBufferNano.computeBoolSize(2, this.isSpeeking);
            // Example: isBadNetwork true and vid 300 give 2 + 3 = 5 bytes, since 300 needs two
            // varint bytes.
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.vid);
            return size;
        }
        @Override
        public TalkingMember mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // readBool treats any nonzero varint as true.
                        this.isBadNetwork = input.readBool();
                        break;
                    }
                    case 16: {
                        this.isSpeeking = input.readBool();
                        break;
                    }
                    case 24: {
                        this.vid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static TalkingMember parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TalkingMember(), data);
        }
        public static TalkingMember parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TalkingMember().mergeFrom(input);
        }
    }

    /**
     * One int32 status in field 1. A status of 0 is never written and reads back the same as
     * absent.
     */
    public static final class OtherDevice extends MessageNano {
        private static volatile OtherDevice[] _emptyArray;
        public static OtherDevice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OtherDevice[0];
                }
            }
            return _emptyArray;
        }
        public int status;
        public OtherDevice() {
            clear();
        }
        public OtherDevice clear() {
            this.status = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.status != 0) output.writeInt32(1, this.status);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: status 5 costs 1 tag + 1 varint = 2 bytes; status -1 costs 11.
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            return size;
        }
        @Override
        public OtherDevice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.status = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static OtherDevice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OtherDevice(), data);
        }
        public static OtherDevice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OtherDevice().mergeFrom(input);
        }
    }

    /**
     * Wraps a nested DeviceParams message, declared inside this class, as optional field 1.
     */
    public static final class InviteResult extends MessageNano {
        private static volatile InviteResult[] _emptyArray;
        public static InviteResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new InviteResult[0];
                }
            }
            return _emptyArray;
        }
        public DeviceParams deviceParams;
        public InviteResult() {
            clear();
        }
        public InviteResult clear() {
            this.deviceParams = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written only when deviceParams is non-null. An instance with roomid 0 is still
            // written, as 2 bytes: the tag and a zero length.
            if (this.deviceParams != null) output.writeMessage(1, this.deviceParams);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.deviceParams != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.deviceParams);
            return size;
        }
        @Override
        public InviteResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Creates the nested message on first sight and merges later field-1
                        // records into it, so a later roomid overrides an earlier one.
                        if (this.deviceParams == null) this.deviceParams = new DeviceParams();
                        input.readMessage(this.deviceParams);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static InviteResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteResult(), data);
        }
        public static InviteResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteResult().mergeFrom(input);
        }

        /**
         * Nested message with a single int64 roomid in field 1. As a field of InviteResult it is
         * prefixed by InviteResult's tag 10 and a length.
         */
        public static final class DeviceParams extends MessageNano {
            private static volatile DeviceParams[] _emptyArray;
            public static DeviceParams[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new DeviceParams[0];
                    }
                }
                return _emptyArray;
            }
            public long roomid;
            public DeviceParams() {
                clear();
            }
            public DeviceParams clear() {
                this.roomid = 0L;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // A roomid of 0 is omitted, so an all-default DeviceParams has size 0.
                if (this.roomid != 0) output.writeInt64(1, this.roomid);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Example: roomid 300 gives 1 tag byte plus 2 varint bytes; InviteResult then adds
                // 2 more for its own tag and length, 5 in total.
                if (this.roomid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.roomid);
                return size;
            }
            @Override
            public DeviceParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            this.roomid = input.readInt64();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static DeviceParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DeviceParams(), data);
            }
            public static DeviceParams parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new DeviceParams().mergeFrom(input);
            }
        }
    }

    /**
     * Single int64 fromVid in field 1, handled like OtherDevice's status but as a 64-bit value.
     */
    public static final class DocShareOperationMsg extends MessageNano {
        private static volatile DocShareOperationMsg[] _emptyArray;
        public static DocShareOperationMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DocShareOperationMsg[0];
                }
            }
            return _emptyArray;
        }
        public long fromVid;
        public DocShareOperationMsg() {
            clear();
        }
        public DocShareOperationMsg clear() {
            this.fromVid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // fromVid 0 is left out entirely, so an all-default DocShareOperationMsg has size 0.
            if (this.fromVid != 0) output.writeInt64(1, this.fromVid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.fromVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.fromVid);
            return size;
        }
        @Override
        public DocShareOperationMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.fromVid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DocShareOperationMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DocShareOperationMsg(), data);
        }
        public static DocShareOperationMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DocShareOperationMsg().mergeFrom(input);
        }
    }

    /**
     * Five fields: fromVid (1), isBegin (2), and three byte strings, picsInfo, topic and urlList
     * (3 to 5).
     */
    public static final class DocShareStateMsg extends MessageNano {
        private static volatile DocShareStateMsg[] _emptyArray;
        public static DocShareStateMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DocShareStateMsg[0];
                }
            }
            return _emptyArray;
        }
        public long fromVid;
        public boolean isBegin;
        /**
         * The three byte fields are kept exactly as read; nothing here decodes their contents.
         */
        public byte[] picsInfo;
        public byte[] topic;
        public byte[] urlList;
        public DocShareStateMsg() {
            clear();
        }
        public DocShareStateMsg clear() {
            this.fromVid = 0L;
            this.isBegin = false;
            this.picsInfo = WireFormatNano.EMPTY_BYTES;
            this.topic = WireFormatNano.EMPTY_BYTES;
            this.urlList = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.fromVid != 0) output.writeInt64(1, this.fromVid);
            if (this.isBegin) output.writeBool(2, this.isBegin);
            // Example: a 10-byte topic adds 1 tag + 1 length + 10 = 12 bytes; with isBegin true
            // (2) and fromVid 1 (2), the message totals 16.
            if (!java.util.Arrays.equals(this.picsInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.picsInfo);
            if (!java.util.Arrays.equals(this.topic, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.topic);
            if (!java.util.Arrays.equals(this.urlList, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.urlList);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.fromVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.fromVid);
            if (this.isBegin) size += CodedOutputByteBufferNano.computeBoolSize(2, this.isBegin);
            if (!java.util.Arrays.equals(this.picsInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.picsInfo);
            if (!java.util.Arrays.equals(this.topic, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.topic);
            if (!java.util.Arrays.equals(this.urlList, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.urlList);
            return size;
        }
        @Override
        public DocShareStateMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.fromVid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.isBegin = input.readBool();
                        break;
                    }
                    case 26: {
                        this.picsInfo = input.readBytes();
                        break;
                    }
                    case 34: {
                        this.topic = input.readBytes();
                        break;
                    }
                    // Tag 42 is field 5 with wire type 2 (5 << 3 | 2).
                    case 42: {
                        this.urlList = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DocShareStateMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DocShareStateMsg(), data);
        }
        public static DocShareStateMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DocShareStateMsg().mergeFrom(input);
        }
    }

    /**
     * Invite data with a repeated int64 calleeList (field 1, one record per value) and four
     * scalars.
     */
    public static final class InviteInfo extends MessageNano {
        private static volatile InviteInfo[] _emptyArray;
        public static InviteInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new InviteInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Repeated field. After clear it holds the shared WireFormatNano.EMPTY_LONG_ARRAY, never
         * null.
         */
        public long[] calleeList;
        public long convid;
        public int netType;
        public int roomType;
        public int sceneType;
        public InviteInfo() {
            clear();
        }
        public InviteInfo clear() {
            this.calleeList = WireFormatNano.EMPTY_LONG_ARRAY;
            this.convid = 0L;
            this.netType = 0;
            this.roomType = 0;
            this.sceneType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each callee is written as its own tag-8 varint record. Zero values are included
            // here, unlike the scalar fields, which skip 0.
            if (this.calleeList != null) for (long e : this.calleeList) output.writeInt64(1, e);
            if (this.convid != 0) output.writeInt64(2, this.convid);
            if (this.netType != 0) output.writeInt32(3, this.netType);
            if (this.roomType != 0) output.writeInt32(4, this.roomType);
            if (this.sceneType != 0) output.writeInt32(5, this.sceneType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: calleeList [1, 300] adds (1 + 1) + (1 + 2) = 5 bytes.
            if (this.calleeList != null) for (long e : this.calleeList) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            if (this.convid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.convid);
            if (this.netType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.netType);
            if (this.roomType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.roomType);
            if (this.sceneType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.sceneType);
            return size;
        }
        @Override
        public InviteInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Counts the run of consecutive tag-8 records, beginning with the current
                        // one, and rewinds, so the array is sized once for the whole run.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        // Existing callees stay at the front, and new ones are appended after
                        // them.
                        int i = this.calleeList == null ? 0 : this.calleeList.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.calleeList, 0, a, 0, i);
                        // The readTag between values steps over the tag of the next record in the
                        // run; after the last value, the next tag belongs to the outer loop.
                        // Example: an empty list and a run of 2 give a 2-long array, with index 0
                        // filled here and index 1 below.
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.calleeList = a;
                        break;
                    }
                    case 16: {
                        this.convid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.netType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.roomType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.sceneType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static InviteInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InviteInfo(), data);
        }
        public static InviteInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InviteInfo().mergeFrom(input);
        }
    }

    /**
     * Join data: two int64 ids and two int32 types in fields 1 to 4.
     */
    public static final class JoinInfo extends MessageNano {
        private static volatile JoinInfo[] _emptyArray;
        public static JoinInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new JoinInfo[0];
                }
            }
            return _emptyArray;
        }
        public long convid;
        /**
         * groupid is an int64 here, while PVMergeILinkMsg carries its groupid as bytes.
         */
        public long groupid;
        public int netType;
        public int roomType;
        public JoinInfo() {
            clear();
        }
        public JoinInfo clear() {
            this.convid = 0L;
            this.groupid = 0L;
            this.netType = 0;
            this.roomType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.convid != 0) output.writeInt64(1, this.convid);
            if (this.groupid != 0) output.writeInt64(2, this.groupid);
            if (this.netType != 0) output.writeInt32(3, this.netType);
            if (this.roomType != 0) output.writeInt32(4, this.roomType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: convid 1 and roomType 2 give 2 + 2 = 4 bytes; groupid 0 and netType 0 add
            // nothing.
            if (this.convid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.convid);
            if (this.groupid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.groupid);
            if (this.netType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.netType);
            if (this.roomType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.roomType);
            return size;
        }
        @Override
        public JoinInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.convid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.groupid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.netType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.roomType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static JoinInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JoinInfo(), data);
        }
        public static JoinInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new JoinInfo().mergeFrom(input);
        }
    }

    /**
     * Scene report with an int32 type (field 3) and two optional nested messages, AuditBeepMsg
     * (field 1) and SysCallHoldMsg (field 2), each null when absent.
     */
    public static final class ClientScene extends MessageNano {
        private static volatile ClientScene[] _emptyArray;
        public static ClientScene[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ClientScene[0];
                }
            }
            return _emptyArray;
        }
        public AuditBeepMsg auditbeepMsg;
        public SysCallHoldMsg syscallholdMsg;
        public int type;
        public ClientScene() {
            clear();
        }
        public ClientScene clear() {
            this.auditbeepMsg = null;
            this.syscallholdMsg = null;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Nested messages are written whenever non-null, even when they hold only defaults: an
            // AuditBeepMsg with isBegin false still costs 2 bytes.
            if (this.auditbeepMsg != null) output.writeMessage(1, this.auditbeepMsg);
            if (this.syscallholdMsg != null) output.writeMessage(2, this.syscallholdMsg);
            if (this.type != 0) output.writeInt32(3, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.auditbeepMsg != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.auditbeepMsg);
            if (this.syscallholdMsg != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.syscallholdMsg);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            return size;
        }
        @Override
        public ClientScene mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Created on the first field-1 record and merged into afterwards. A later
                        // record can set isBegin to true, but an all-default one leaves it
                        // unchanged, because false is never written.
                        if (this.auditbeepMsg == null) this.auditbeepMsg = new AuditBeepMsg();
                        input.readMessage(this.auditbeepMsg);
                        break;
                    }
                    case 18: {
                        if (this.syscallholdMsg == null) this.syscallholdMsg = new SysCallHoldMsg();
                        input.readMessage(this.syscallholdMsg);
                        break;
                    }
                    case 24: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ClientScene parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientScene(), data);
        }
        public static ClientScene parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClientScene().mergeFrom(input);
        }
    }

    /**
     * Single bool isBegin in field 1; it serializes to 0 bytes when false and 2 when true.
     */
    public static final class SysCallHoldMsg extends MessageNano {
        private static volatile SysCallHoldMsg[] _emptyArray;
        public static SysCallHoldMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SysCallHoldMsg[0];
                }
            }
            return _emptyArray;
        }
        public boolean isBegin;
        public SysCallHoldMsg() {
            clear();
        }
        public SysCallHoldMsg clear() {
            this.isBegin = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isBegin) output.writeBool(1, this.isBegin);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isBegin) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isBegin);
            return size;
        }
        @Override
        public SysCallHoldMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.isBegin = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SysCallHoldMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SysCallHoldMsg(), data);
        }
        public static SysCallHoldMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SysCallHoldMsg().mergeFrom(input);
        }
    }

    /**
     * Same single-bool shape as SysCallHoldMsg, carried as ClientScene field 1.
     */
    public static final class AuditBeepMsg extends MessageNano {
        private static volatile AuditBeepMsg[] _emptyArray;
        public static AuditBeepMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AuditBeepMsg[0];
                }
            }
            return _emptyArray;
        }
        public boolean isBegin;
        public AuditBeepMsg() {
            clear();
        }
        public AuditBeepMsg clear() {
            this.isBegin = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isBegin) output.writeBool(1, this.isBegin);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isBegin) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isBegin);
            return size;
        }
        @Override
        public AuditBeepMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.isBegin = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AuditBeepMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuditBeepMsg(), data);
        }
        public static AuditBeepMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AuditBeepMsg().mergeFrom(input);
        }
    }

    /**
     * Room description: a repeated iLinkVoipMember list (field 1), an int64 roomId (field 2) and a
     * UTF-8 string shareUrl (field 3).
     */
    public static final class iLinkVoipRoom extends MessageNano {
        private static volatile iLinkVoipRoom[] _emptyArray;
        public static iLinkVoipRoom[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new iLinkVoipRoom[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Holds iLinkVoipMember's shared empty array after clear.
         */
        public iLinkVoipMember[] memberList;
        public long roomId;
        public String shareUrl;
        public iLinkVoipRoom() {
            clear();
        }
        public iLinkVoipRoom clear() {
            this.memberList = iLinkVoipMember.emptyArray();
            this.roomId = 0L;
            // shareUrl is reset to "" and must stay non-null, since writeTo calls equals on it.
            this.shareUrl = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each member is written as its own tag-10 record, in array order.
            if (this.memberList != null) for (iLinkVoipMember e : this.memberList) output.writeMessage(1, e);
            if (this.roomId != 0) output.writeInt64(2, this.roomId);
            if (!this.shareUrl.equals("")) output.writeString(3, this.shareUrl);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sizes each member through computeMessageSize, which also caches each member's size
            // for the write pass.
            if (this.memberList != null) for (iLinkVoipMember e : this.memberList) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.roomId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.roomId);
            if (!this.shareUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.shareUrl);
            return size;
        }
        @Override
        public iLinkVoipRoom mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Sizes the new array for the whole run of consecutive tag-10 records at
                        // once, rather than growing it per record as PVMergeILinkMsg does.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.memberList == null ? 0 : this.memberList.length;
                        iLinkVoipMember[] a = new iLinkVoipMember[i + len];
                        if (i != 0) System.arraycopy(this.memberList, 0, a, 0, i);
                        // Reads one member per slot and consumes the tag of the following record
                        // in the run. The final member, read below, leaves its following tag for
                        // the outer loop.
                        for (; i < a.length - 1; i++) { a[i] = new iLinkVoipMember(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new iLinkVoipMember(); input.readMessage(a[i]);
                        this.memberList = a;
                        break;
                    }
                    case 16: {
                        this.roomId = input.readInt64();
                        break;
                    }
                    case 26: {
                        // readString decodes the length-prefixed UTF-8 bytes into a String.
                        this.shareUrl = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static iLinkVoipRoom parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new iLinkVoipRoom(), data);
        }
        public static iLinkVoipRoom parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new iLinkVoipRoom().mergeFrom(input);
        }
    }

    /**
     * One participant's state in 15 fields numbered 1 to 15 in declaration order. Since every
     * field number is at most 15, each tag fits in one byte.
     */
    public static final class iLinkVoipMember extends MessageNano {
        private static volatile iLinkVoipMember[] _emptyArray;
        public static iLinkVoipMember[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new iLinkVoipMember[0];
                }
            }
            return _emptyArray;
        }
        public int auditType;
        public int auditVoip;
        public long corpid;
        public byte[] headUrl;
        public boolean isAuditBeep;
        public boolean isAuditMem;
        public boolean isOpenAudio;
        public boolean isOpenVideo;
        public boolean isSyscallHold;
        public int memberId;
        public byte[] name;
        public int reason;
        public int screenShareStatus;
        public int status;
        public long vid;
        public iLinkVoipMember() {
            clear();
        }
        /**
         * Every field goes back to its default: 0, false, or the shared EMPTY_BYTES for headUrl
         * and name.
         */
        public iLinkVoipMember clear() {
            this.auditType = 0;
            this.auditVoip = 0;
            this.corpid = 0L;
            this.headUrl = WireFormatNano.EMPTY_BYTES;
            this.isAuditBeep = false;
            this.isAuditMem = false;
            this.isOpenAudio = false;
            this.isOpenVideo = false;
            this.isSyscallHold = false;
            this.memberId = 0;
            this.name = WireFormatNano.EMPTY_BYTES;
            this.reason = 0;
            this.screenShareStatus = 0;
            this.status = 0;
            this.vid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Byte fields 4 and 11 are skipped when zero-length; every other field is skipped when
            // 0 or false.
            if (this.auditType != 0) output.writeInt32(1, this.auditType);
            if (this.auditVoip != 0) output.writeInt32(2, this.auditVoip);
            if (this.corpid != 0) output.writeInt64(3, this.corpid);
            if (!java.util.Arrays.equals(this.headUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.headUrl);
            if (this.isAuditBeep) output.writeBool(5, this.isAuditBeep);
            if (this.isAuditMem) output.writeBool(6, this.isAuditMem);
            if (this.isOpenAudio) output.writeBool(7, this.isOpenAudio);
            if (this.isOpenVideo) output.writeBool(8, this.isOpenVideo);
            if (this.isSyscallHold) output.writeBool(9, this.isSyscallHold);
            if (this.memberId != 0) output.writeInt32(10, this.memberId);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(11, this.name);
            if (this.reason != 0) output.writeInt32(12, this.reason);
            if (this.screenShareStatus != 0) output.writeInt32(13, this.screenShareStatus);
            if (this.status != 0) output.writeInt32(14, this.status);
            // Field 15 has tag 120 (15 << 3), the largest tag that still fits in one varint byte.
            if (this.vid != 0) output.writeInt64(15, this.vid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: memberId 7, isOpenAudio true and vid 300 give 2 + 2 + 3 = 7 bytes; a 4-byte
            // name would add 1 + 1 + 4 = 6 more.
            if (this.auditType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.auditType);
            if (this.auditVoip != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.auditVoip);
            if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.corpid);
            if (!java.util.Arrays.equals(this.headUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.headUrl);
            if (this.isAuditBeep) size += CodedOutputByteBufferNano.computeBoolSize(5, this.isAuditBeep);
            if (this.isAuditMem) size += CodedOutputByteBufferNano.computeBoolSize(6, this.isAuditMem);
            if (this.isOpenAudio) size += CodedOutputByteBufferNano.computeBoolSize(7, this.isOpenAudio);
            if (this.isOpenVideo) size += CodedOutputByteBufferNano.computeBoolSize(8, this.isOpenVideo);
            if (this.isSyscallHold) size += CodedOutputByteBufferNano.computeBoolSize(9, this.isSyscallHold);
            if (this.memberId != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.memberId);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(11, this.name);
            if (this.reason != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, this.reason);
            if (this.screenShareStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, this.screenShareStatus);
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(14, this.status);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(15, this.vid);
            return size;
        }
        @Override
        public iLinkVoipMember mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Varint fields use tag n << 3, so field 1 is 8 and field 15 is 120. The byte
                    // fields use n << 3 | 2, giving 34 for field 4 and 90 for field 11.
                    case 8: {
                        this.auditType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.auditVoip = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.corpid = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.headUrl = input.readBytes();
                        break;
                    }
                    case 40: {
                        this.isAuditBeep = input.readBool();
                        break;
                    }
                    case 48: {
                        this.isAuditMem = input.readBool();
                        break;
                    }
                    case 56: {
                        this.isOpenAudio = input.readBool();
                        break;
                    }
                    case 64: {
                        this.isOpenVideo = input.readBool();
                        break;
                    }
                    case 72: {
                        this.isSyscallHold = input.readBool();
                        break;
                    }
                    case 80: {
                        this.memberId = input.readInt32();
                        break;
                    }
                    case 90: {
                        this.name = input.readBytes();
                        break;
                    }
                    case 96: {
                        this.reason = input.readInt32();
                        break;
                    }
                    case 104: {
                        this.screenShareStatus = input.readInt32();
                        break;
                    }
                    case 112: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 120: {
                        this.vid = input.readInt64();
                        break;
                    }
                    default:
                        // Unknown tags, including any field number above 15, are skipped, so input
                        // with extra fields still parses.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static iLinkVoipMember parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new iLinkVoipMember(), data);
        }
        public static iLinkVoipMember parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new iLinkVoipMember().mergeFrom(input);
        }
    }
}
