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

public interface Wxvoip {

    public static final class WXVoipMember extends MessageNano {
        /**
         * Zero-length array made once under the library's shared lock and used as memlist's
         * starting value in WXVoipInviteMsg. The volatile field plus the second null check make
         * concurrent first callers share a single instance.
         */
        private static volatile WXVoipMember[] _emptyArray;
        public static WXVoipMember[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WXVoipMember[0];
                }
            }
            return _emptyArray;
        }
        public String headUrl;
        public String name;
        /**
         * Field 3, signed 64-bit. 0 is both the default and the value left out on write.
         */
        public long xid;
        public WXVoipMember() {
            clear();
        }
        /**
         * Strings reset to "" and xid to 0, the exact values writeTo treats as absent. cachedSize
         * -1 makes the next size request recompute.
         */
        public WXVoipMember clear() {
            this.headUrl = "";
            this.name = "";
            this.xid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields still at their defaults are left out. A member with only name "abc"
            // serializes as one record: tag byte 18, length byte 3 and three UTF-8 bytes, five
            // bytes in all.
            if (!this.headUrl.equals("")) output.writeString(1, this.headUrl);
            if (!this.name.equals("")) output.writeString(2, this.name);
            // As a signed varint, a negative xid takes ten bytes because its high bits are all
            // set. A positive one such as 300 takes two bytes after the tag byte.
            if (this.xid != 0) output.writeInt64(3, this.xid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each test mirrors one in writeTo. Changing one without the other makes an enclosing
            // message's length prefix disagree with the bytes actually written.
            if (!this.headUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.headUrl);
            if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            if (this.xid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.xid);
            return size;
        }
        @Override
        public WXVoipMember mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags are field number times 8 plus wire type: 10 and 18 are fields 1 and 2 as
                // length-delimited strings, and 24 is field 3 as a varint. A field seen twice
                // keeps its last value.
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.headUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    case 24: {
                        this.xid = input.readInt64();
                        break;
                    }
                    default:
                        // Unrecognised records are skipped and not stored, so they do not survive
                        // a later writeTo. parseUnknownField returns false only at an end-group
                        // tag, which ends the message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Also requires parsing to end exactly at the end of data. Malformed bytes or an end-group
         * stop raise InvalidProtocolBufferNanoException.
         */
        public static WXVoipMember parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WXVoipMember(), data);
        }
        /**
         * Parses from an existing stream without the end-of-input check that the byte[] overload
         * makes, so it returns at tag 0 or an end-group tag with no further test.
         */
        public static WXVoipMember parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WXVoipMember().mergeFrom(input);
        }
    }

    public static final class WXVoipInviteMsg extends MessageNano {
        private static volatile WXVoipInviteMsg[] _emptyArray;
        public static WXVoipInviteMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WXVoipInviteMsg[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1. Like roomid and timestamp, it is a signed 64-bit varint.
         */
        public long inviteId;
        public int inviteType;
        /**
         * Repeated field 3. It starts as the shared empty array and grows by one for each member
         * record parsed, in wire order.
         */
        public WXVoipMember[] memlist;
        public long roomid;
        /**
         * Field 5, kept as the raw bytes read. A zero-length array means absent.
         */
        public byte[] sdkBuff;
        public long timestamp;
        public WXVoipInviteMsg() {
            clear();
        }
        /**
         * Resets each of the six fields to the value writeTo skips, so a cleared message
         * serializes to nothing beyond what the base class writes.
         */
        public WXVoipInviteMsg clear() {
            this.inviteId = 0L;
            this.inviteType = 0;
            this.memlist = WXVoipMember.emptyArray();
            this.roomid = 0L;
            this.sdkBuff = WireFormatNano.EMPTY_BYTES;
            this.timestamp = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inviteId != 0) output.writeInt64(1, this.inviteId);
            if (this.inviteType != 0) output.writeInt32(2, this.inviteType);
            // Each non-null member becomes its own field-3 record carrying its own length prefix.
            // Null slots are dropped.
            if (this.memlist != null) for (WXVoipMember e : this.memlist) if (e != null) output.writeMessage(3, e);
            if (this.roomid != 0) output.writeInt64(4, this.roomid);
            // Arrays.equals compares contents, so any zero-length sdkBuff counts as absent, not
            // only the shared EMPTY_BYTES instance.
            if (!java.util.Arrays.equals(this.sdkBuff, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.sdkBuff);
            if (this.timestamp != 0L) output.writeInt64(6, this.timestamp);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.inviteId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.inviteId);
            if (this.inviteType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.inviteType);
            // For each member, the size grows by a tag byte, a length varint and the member's own
            // size, matching the records writeTo emits.
            if (this.memlist != null) for (WXVoipMember e : this.memlist) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(3, e);
            if (this.roomid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.roomid);
            if (!java.util.Arrays.equals(this.sdkBuff, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.sdkBuff);
            if (this.timestamp != 0L) size += CodedOutputByteBufferNano.computeInt64Size(6, this.timestamp);
            return size;
        }
        @Override
        public WXVoipInviteMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint (1*8+0). 16, 32 and 48 follow the same rule for
                    // fields 2, 4 and 6.
                    case 8: {
                        this.inviteId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.inviteType = input.readInt32();
                        break;
                    }
                    // Tag 26 is field 3, length-delimited. Unlike the run-counting form used for
                    // itemlist, each record is read first and then appended by copying memlist
                    // into an array one slot longer. A run of three members therefore makes three
                    // copies and keeps their order, with members from an earlier merge kept in
                    // front.
                    case 26: {
                        WXVoipMember one = new WXVoipMember();
                        input.readMessage(one);
                        WXVoipMember[] grown = java.util.Arrays.copyOf(this.memlist, this.memlist.length + 1);
                        grown[grown.length - 1] = one;
                        this.memlist = grown;
                        break;
                    }
                    case 32: {
                        this.roomid = input.readInt64();
                        break;
                    }
                    case 42: {
                        // A later field-5 record replaces sdkBuff instead of being joined to it.
                        this.sdkBuff = input.readBytes();
                        break;
                    }
                    case 48: {
                        this.timestamp = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WXVoipInviteMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WXVoipInviteMsg(), data);
        }
        public static WXVoipInviteMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WXVoipInviteMsg().mergeFrom(input);
        }
    }

    public static final class WXVoipDeviceMsg extends MessageNano {
        private static volatile WXVoipDeviceMsg[] _emptyArray;
        public static WXVoipDeviceMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WXVoipDeviceMsg[0];
                }
            }
            return _emptyArray;
        }
        public String deviceId;
        public long roomid;
        public int statType;
        public WXVoipDeviceMsg() {
            clear();
        }
        /**
         * Defaults match writeTo's skip tests, "" for deviceId and 0 for the numbers, so a cleared
         * message writes no fields of its own.
         */
        public WXVoipDeviceMsg clear() {
            this.deviceId = "";
            this.roomid = 0L;
            this.statType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.deviceId.equals("")) output.writeString(1, this.deviceId);
            if (this.roomid != 0) output.writeInt64(2, this.roomid);
            // writeInt32 sign-extends, so a negative statType takes ten varint bytes, as many as a
            // negative int64.
            if (this.statType != 0) output.writeInt32(3, this.statType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.deviceId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
            if (this.roomid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.roomid);
            // Mirrors writeTo. For example, statType 5 adds two bytes: one for tag 24 and one for
            // the value.
            if (this.statType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.statType);
            return size;
        }
        @Override
        public WXVoipDeviceMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // 10 is field 1 as a string, and 16 and 24 are fields 2 and 3 as varints. Repeated
                // scalars keep their last value.
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.deviceId = input.readString();
                        break;
                    }
                    case 16: {
                        this.roomid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.statType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes or when parsing stops
         * before the end of data, for example at an end-group tag.
         */
        public static WXVoipDeviceMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WXVoipDeviceMsg(), data);
        }
        public static WXVoipDeviceMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WXVoipDeviceMsg().mergeFrom(input);
        }
    }

    public static final class CSWXVoipGetKeyReq extends MessageNano {
        private static volatile CSWXVoipGetKeyReq[] _emptyArray;
        public static CSWXVoipGetKeyReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CSWXVoipGetKeyReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, a string. The empty string is the default and is not written.
         */
        public String deviceId;
        /**
         * Field 2, raw bytes. An empty array means absent and is not sent.
         */
        public byte[] oldKey;
        public long realVid;
        public long showVid;
        public CSWXVoipGetKeyReq() {
            clear();
        }
        /**
         * Resets all four fields to their skipped defaults and marks the cached size stale.
         */
        public CSWXVoipGetKeyReq clear() {
            this.deviceId = "";
            this.oldKey = WireFormatNano.EMPTY_BYTES;
            this.realVid = 0L;
            this.showVid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.deviceId.equals("")) output.writeString(1, this.deviceId);
            // Compares contents, so an empty oldKey is omitted whether or not it is the
            // EMPTY_BYTES instance.
            if (!java.util.Arrays.equals(this.oldKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.oldKey);
            if (this.realVid != 0) output.writeInt64(3, this.realVid);
            if (this.showVid != 0) output.writeInt64(4, this.showVid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.deviceId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
            if (!java.util.Arrays.equals(this.oldKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.oldKey);
            if (this.realVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.realVid);
            // For example, a showVid of 300 adds three bytes: tag 32 in one byte and the value in
            // two varint bytes of seven bits each.
            if (this.showVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.showVid);
            return size;
        }
        @Override
        public CSWXVoipGetKeyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 10 and 18 are length-delimited fields 1 and 2. Tags 24 and 32 are varint
                // fields 3 and 4.
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.deviceId = input.readString();
                        break;
                    }
                    case 18: {
                        this.oldKey = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.realVid = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.showVid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CSWXVoipGetKeyReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CSWXVoipGetKeyReq(), data);
        }
        /**
         * Stream overload: returns at tag 0 or an end-group tag with no end-of-input check. Any
         * other read failure propagates as IOException.
         */
        public static CSWXVoipGetKeyReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CSWXVoipGetKeyReq().mergeFrom(input);
        }
    }

    public static final class SCWXVoipGetKeyResp extends MessageNano {
        private static volatile SCWXVoipGetKeyResp[] _emptyArray;
        public static SCWXVoipGetKeyResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SCWXVoipGetKeyResp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Single field 1. An empty array is the default and is not written, so an empty response
         * encodes as zero bytes of its own.
         */
        public byte[] key;
        public SCWXVoipGetKeyResp() {
            clear();
        }
        public SCWXVoipGetKeyResp clear() {
            this.key = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.key, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.key);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.key, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.key);
            return size;
        }
        @Override
        public SCWXVoipGetKeyResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Tag 10 is field 1, length-delimited. The last key record read wins.
                        this.key = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws on malformed data or an early end-group stop. An empty array yields a response
         * whose key is still EMPTY_BYTES.
         */
        public static SCWXVoipGetKeyResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SCWXVoipGetKeyResp(), data);
        }
        public static SCWXVoipGetKeyResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SCWXVoipGetKeyResp().mergeFrom(input);
        }
    }

    public static final class SCGetWXOpenIdResp extends MessageNano {
        private static volatile SCGetWXOpenIdResp[] _emptyArray;
        public static SCGetWXOpenIdResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SCGetWXOpenIdResp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Repeated field 1 of WXOpenItem, defaulting to the shared empty array. Parsing appends to
         * it.
         */
        public WXOpenItem[] itemlist;
        public SCGetWXOpenIdResp() {
            clear();
        }
        public SCGetWXOpenIdResp clear() {
            this.itemlist = WXOpenItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes one length-delimited field-1 record per non-null item. Nulls are left out.
            if (this.itemlist != null) for (WXOpenItem e : this.itemlist) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.itemlist != null) for (WXOpenItem e : this.itemlist) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public SCGetWXOpenIdResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the consecutive tag-10 records starting at the current one and
                        // rewinds the input, so a run of k items extends the array by k in a
                        // single allocation.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.itemlist == null ? 0 : this.itemlist.length;
                        WXOpenItem[] a = new WXOpenItem[i + len];
                        // Earlier items, whether from a previous merge or from an earlier run
                        // separated by other fields, are copied to the front.
                        if (i != 0) System.arraycopy(this.itemlist, 0, a, 0, i);
                        // Every new slot but the last reads an item and then consumes the
                        // following tag, which the count guarantees is 10. For example, an empty
                        // list and a run of 2 give length 2: slot 0 is read here and slot 1 below.
                        for (; i < a.length - 1; i++) { a[i] = new WXOpenItem(); input.readMessage(a[i]); input.readTag(); }
                        // The last item's following tag is not consumed, so the outer loop reads
                        // and dispatches it.
                        a[i] = new WXOpenItem(); input.readMessage(a[i]);
                        this.itemlist = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SCGetWXOpenIdResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SCGetWXOpenIdResp(), data);
        }
        /**
         * Merges into a fresh response, so itemlist holds only the items this stream supplies.
         */
        public static SCGetWXOpenIdResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SCGetWXOpenIdResp().mergeFrom(input);
        }
    }

    /**
     * Element type of SCGetWXOpenIdResp.itemlist: a string field 1 and a 64-bit field 2.
     */
    public static final class WXOpenItem extends MessageNano {
        private static volatile WXOpenItem[] _emptyArray;
        public static WXOpenItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WXOpenItem[0];
                }
            }
            return _emptyArray;
        }
        public String openid;
        public long wwid;
        public WXOpenItem() {
            clear();
        }
        /**
         * "" and 0 are the skipped defaults, so a cleared item writes nothing of its own.
         */
        public WXOpenItem clear() {
            this.openid = "";
            this.wwid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.openid.equals("")) output.writeString(1, this.openid);
            // wwid goes out as a signed varint. Zero is not written, so a zero wwid and a missing
            // one read back the same.
            if (this.wwid != 0) output.writeInt64(2, this.wwid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.openid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.openid);
            if (this.wwid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.wwid);
            return size;
        }
        @Override
        public WXOpenItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 10 is the string field 1 and tag 16 the varint field 2. Repeats
                    // overwrite.
                    case 0:
                        return this;
                    case 10: {
                        this.openid = input.readString();
                        break;
                    }
                    case 16: {
                        this.wwid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WXOpenItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WXOpenItem(), data);
        }
        /**
         * Reads until tag 0 or an end-group tag, with no check that the stream was fully consumed.
         */
        public static WXOpenItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WXOpenItem().mergeFrom(input);
        }
    }

    public static final class CSWXVoipReportStatReq extends MessageNano {
        private static volatile CSWXVoipReportStatReq[] _emptyArray;
        public static CSWXVoipReportStatReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CSWXVoipReportStatReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Seven numeric fields, numbered 1 to 7 in the order declared here, all defaulting to 0.
         */
        public long callTime;
        public long fromId;
        public int inviteType;
        public int reason;
        public long roomid;
        public long toId;
        public int type;
        public CSWXVoipReportStatReq() {
            clear();
        }
        /**
         * All seven fields reset to 0, which writeTo treats as absent.
         */
        public CSWXVoipReportStatReq clear() {
            this.callTime = 0L;
            this.fromId = 0L;
            this.inviteType = 0;
            this.reason = 0;
            this.roomid = 0L;
            this.toId = 0L;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 7 in order, skipping zeros. Int fields use writeInt32 and long
            // fields writeInt64, and both give a negative value ten varint bytes.
            if (this.callTime != 0) output.writeInt64(1, this.callTime);
            if (this.fromId != 0) output.writeInt64(2, this.fromId);
            if (this.inviteType != 0) output.writeInt32(3, this.inviteType);
            if (this.reason != 0) output.writeInt32(4, this.reason);
            if (this.roomid != 0) output.writeInt64(5, this.roomid);
            if (this.toId != 0) output.writeInt64(6, this.toId);
            if (this.type != 0) output.writeInt32(7, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo field by field. For example, with only reason 1 and type 2 set the
            // size is four bytes: a tag byte and a value byte for each.
            if (this.callTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.callTime);
            if (this.fromId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.fromId);
            if (this.inviteType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.inviteType);
            if (this.reason != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.reason);
            if (this.roomid != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.roomid);
            if (this.toId != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.toId);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.type);
            return size;
        }
        @Override
        public CSWXVoipReportStatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Each tag here is the field number times 8 with wire type 0, from 8 for callTime
                // through 56 for type.
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.callTime = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.fromId = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.inviteType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.reason = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.roomid = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.toId = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        // Anything else is skipped, including these field numbers sent with
                        // another wire type. Only an end-group tag stops the loop early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes or if parsing stops before
         * the data ends.
         */
        public static CSWXVoipReportStatReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CSWXVoipReportStatReq(), data);
        }
        public static CSWXVoipReportStatReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CSWXVoipReportStatReq().mergeFrom(input);
        }
    }
}
