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

/**
 * Defines ten independent protobuf nano message classes that encode their fields to the protobuf
 * wire format and decode them back. Each class follows the same cycle. The constructor calls
 * clear() to put every field at its default. writeTo emits only fields that differ from that
 * default. computeSerializedSize adds up exactly the bytes writeTo would emit. mergeFrom reads
 * tags until the input ends and dispatches on each tag value. PVMergeMember is the only nested
 * message type: PVMergeMemberList and PVMergeCreateMsg each hold an array of it and hand each
 * length-delimited record to its mergeFrom, so parsing recurses one level. Apart from each class's
 * lazily created zero-length array, no state is shared between instances.
 */
public interface WwPvmerge {

    /**
     * Holds a single repeated field of PVMergeMember records under field number 1. An empty array
     * puts nothing on the wire, so an encoded empty list is zero bytes long.
     */
    public static final class PVMergeMemberList extends MessageNano {
        private static volatile PVMergeMemberList[] _emptyArray;
        /**
         * Returns one shared zero-length array, created on first use. The volatile field and the
         * second null check inside the lock stop two threads from each publishing their own
         * instance. Sharing is harmless because a zero-length array has no slots to modify.
         */
        public static PVMergeMemberList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PVMergeMemberList[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Holds a non-null array after clear(). mergeFrom grows it by copying into a larger array,
         * so records parsed later are appended after any already present.
         */
        public PVMergeMember[] memberList;
        public PVMergeMemberList() {
            clear();
        }
        /**
         * Resets the field and returns this so calls can be chained. A reused instance must be
         * cleared before another mergeFrom, because mergeFrom appends to memberList instead of
         * replacing it.
         */
        public PVMergeMemberList clear() {
            this.memberList = PVMergeMember.emptyArray();
            // -1 marks the size cached by getSerializedSize as stale, so the next size request
            // recomputes it from the reset contents.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes each non-null element as its own record with tag byte 10 (field 1, wire type
            // 2, length-delimited). writeMessage takes the length prefix from the element's cached
            // size, so sizes must be computed on the current contents first;
            // MessageNano.toByteArray does this. Null slots are skipped and so vanish after a
            // round trip.
            if (this.memberList != null) for (PVMergeMember e : this.memberList) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Starts from the base class's count, which is zero for a plain MessageNano, then adds
            // each record.
            int size = super.computeSerializedSize();
            // Must skip exactly the elements writeTo skips, because an enclosing message writes
            // this total as a length prefix and any mismatch shifts every later byte. For one
            // member whose own encoding is 5 bytes, computeMessageSize(1, e) is 1 tag byte + 1
            // length byte + 5 = 7.
            if (this.memberList != null) for (PVMergeMember e : this.memberList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public PVMergeMemberList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 once the input, or the limit set for the current sub-message,
                // is used up. The case 0 branch treats that as the normal end of the message.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts how many records in a row carry tag 10, starting with the one
                        // whose tag was just read, then rewinds. The array can therefore be sized
                        // once per run instead of once per element.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Trace: with 2 members already held and a run of 3 records, len is 3, i
                        // starts at 2 and the new array has 5 slots.
                        int i = this.memberList == null ? 0 : this.memberList.length;
                        PVMergeMember[] a = new PVMergeMember[i + len];
                        if (i != 0) System.arraycopy(this.memberList, 0, a, 0, i);
                        // Fills every new slot but the last, and after each message consumes the
                        // following tag, which the count has guaranteed is another 10. In the
                        // trace above this fills slots 2 and 3.
                        for (; i < a.length - 1; i++) { a[i] = new PVMergeMember(); input.readMessage(a[i]); input.readTag(); }
                        // The last slot, slot 4 in the trace, is read without a trailing readTag,
                        // so the outer loop reads whatever tag comes next itself.
                        a[i] = new PVMergeMember(); input.readMessage(a[i]);
                        this.memberList = a;
                        break;
                    }
                    default:
                        // An unrecognised field is skipped and not stored, so decoding and
                        // re-encoding drops it. A false result, which the library returns for an
                        // end-group tag, stops parsing early with the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a fresh instance. Malformed input surfaces as
         * InvalidProtocolBufferNanoException instead of a general IOException.
         */
        public static PVMergeMemberList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PVMergeMemberList(), data);
        }
        /**
         * Reads until the stream's end or its current limit, so the caller must bound the stream
         * to this one message. Otherwise following data is parsed into it.
         */
        public static PVMergeMemberList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PVMergeMemberList().mergeFrom(input);
        }
    }

    /**
     * A flat record of eleven scalar fields, numbered 1 to 11 in declaration order. It is the
     * element type of both repeated fields in this interface, and it is nested through
     * length-delimited records.
     */
    public static final class PVMergeMember extends MessageNano {
        private static volatile PVMergeMember[] _emptyArray;
        /**
         * Supplies the initial value of memberList and memlist, so freshly cleared containers
         * share this one instance until a parse replaces their arrays.
         */
        public static PVMergeMember[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PVMergeMember[0];
                }
            }
            return _emptyArray;
        }
        public String areacode;
        public long convid;
        public int convtype;
        public long corpid;
        public String corpname;
        public String headurl;
        public String phonenum;
        public int pvtype;
        public String username;
        public long vid;
        public int voipFlag;
        public PVMergeMember() {
            clear();
        }
        /**
         * Sets every field to the value writeTo treats as absent: "" for strings and 0 for
         * numbers. A field left at its default never reaches the wire, so a reader cannot tell an
         * explicit 0 or "" from an unset field.
         */
        public PVMergeMember clear() {
            this.areacode = "";
            this.convid = 0L;
            this.convtype = 0;
            this.corpid = 0L;
            this.corpname = "";
            this.headurl = "";
            this.phonenum = "";
            this.pvtype = 0;
            this.username = "";
            this.vid = 0L;
            this.voipFlag = 0;
            // Invalidating the cached size matters here because an enclosing list takes each
            // member's length prefix from this cache.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Strings are written as UTF-8 with a length prefix. For areacode "ab",
            // computeStringSize(1, "ab") is 1 tag + 1 length + 2 bytes = 4.
            if (!this.areacode.isEmpty()) output.writeString(1, this.areacode);
            // int64 values are varints of 1 to 10 bytes. A negative convid always costs the full
            // 10 bytes plus the tag byte.
            if (this.convid != 0) output.writeInt64(2, this.convid);
            // writeInt32 sign-extends negative values, so convtype -1 takes a 10-byte varint plus
            // its tag, 11 bytes in all. Values from 0 to 127 take one byte.
            if (this.convtype != 0) output.writeInt32(3, this.convtype);
            if (this.corpid != 0) output.writeInt64(4, this.corpid);
            if (!this.corpname.equals("")) output.writeString(5, this.corpname);
            if (!this.headurl.equals("")) output.writeString(6, this.headurl);
            if (!this.phonenum.isEmpty()) output.writeString(7, this.phonenum);
            if (this.pvtype != 0) output.writeInt32(8, this.pvtype);
            // username is the only string field here checked for null. A null username is left out
            // of the output in the same way as an empty one.
            if (this.username != null && !this.username.equals("")) output.writeString(9, this.username);
            if (this.vid != 0) output.writeInt64(10, this.vid);
            // The last field written is number 11, tag byte 88. Field order on the wire follows
            // these statements, but readers accept any order.
            if (this.voipFlag != 0) output.writeInt32(11, this.voipFlag);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each condition mirrors the matching statement in writeTo. Adding or changing a field
            // in one method without the other breaks the length prefixes of every list containing
            // this record.
            if (!this.areacode.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, this.areacode);
            if (this.convid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.convid);
            if (this.convtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.convtype);
            if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.corpid);
            if (!this.corpname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.corpname);
            if (!this.headurl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.headurl);
            if (!this.phonenum.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(7, this.phonenum);
            // Worked example: with convtype 3 and vid 5 and every other field at its default, the
            // total is 2 + 2 = 4 bytes, one tag and one value byte each.
            if (this.pvtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.pvtype);
            if (this.username != null && !this.username.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, this.username);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(10, this.vid);
            if (this.voipFlag != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, this.voipFlag);
            return size;
        }
        @Override
        public PVMergeMember mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each case value is the field number times 8 plus the wire type. 10 is field 1
                // length-delimited, 16 is field 2 varint, and 88 is field 11 varint.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // When a scalar field appears more than once, each later occurrence
                        // overwrites the earlier one, so the last value in the input wins.
                        this.areacode = input.readString();
                        break;
                    }
                    case 16: {
                        // Reads a full 64-bit varint. A value written by writeInt32 for a negative
                        // int would also decode here as the same negative long.
                        this.convid = input.readInt64();
                        break;
                    }
                    case 24: {
                        // An int32 field read from a varint wider than 32 bits keeps only its low
                        // 32 bits.
                        this.convtype = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.corpid = input.readInt64();
                        break;
                    }
                    case 42: {
                        this.corpname = input.readString();
                        break;
                    }
                    case 50: {
                        this.headurl = input.readString();
                        break;
                    }
                    case 58: {
                        this.phonenum = input.readString();
                        break;
                    }
                    case 64: {
                        this.pvtype = input.readInt32();
                        break;
                    }
                    case 74: {
                        // Strings parsed here are never null, so a null username can only come
                        // from code assigning one directly.
                        this.username = input.readString();
                        break;
                    }
                    case 80: {
                        this.vid = input.readInt64();
                        break;
                    }
                    case 88: {
                        this.voipFlag = input.readInt32();
                        break;
                    }
                    default:
                        // Fields unknown to this record, including any added later by the sender,
                        // are skipped. Decoding and re-encoding a member therefore drops them.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Builds a member from a standalone byte array. Inside lists, members are instead parsed
         * through readMessage, which limits the input to the record's length.
         */
        public static PVMergeMember parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PVMergeMember(), data);
        }
        /**
         * Consumes the stream up to its end or limit, like the list form above.
         */
        public static PVMergeMember parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PVMergeMember().mergeFrom(input);
        }
    }

    /**
     * Four fields: raw bytes at 1, two varints at 2 and 3, and repeated PVMergeMember records at
     * 4. The repeated field is parsed exactly as in PVMergeMemberList, only with tag 34 (field 4,
     * wire type 2).
     */
    public static final class PVMergeCreateMsg extends MessageNano {
        private static volatile PVMergeCreateMsg[] _emptyArray;
        public static PVMergeCreateMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PVMergeCreateMsg[0];
                }
            }
            return _emptyArray;
        }
        /**
         * An opaque payload that is written and read as-is; nothing here interprets its contents.
         */
        public byte[] buff;
        public long createvid;
        public int invitetype;
        /**
         * Starts as the shared zero-length array. Like memberList, it grows by appending on each
         * parse, so a reused instance needs clear() first.
         */
        public PVMergeMember[] memlist;
        public PVMergeCreateMsg() {
            clear();
        }
        public PVMergeCreateMsg clear() {
            // EMPTY_BYTES is the library's shared zero-length array and serves as the "absent"
            // value for byte fields.
            this.buff = WireFormatNano.EMPTY_BYTES;
            this.createvid = 0L;
            this.invitetype = 0;
            this.memlist = PVMergeMember.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Arrays.equals compares contents, so any zero-length array counts as absent and is
            // not written, not only the shared EMPTY_BYTES instance.
            if (!java.util.Arrays.equals(this.buff, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.buff);
            if (this.createvid != 0) output.writeInt64(2, this.createvid);
            if (this.invitetype != 0) output.writeInt32(3, this.invitetype);
            // Member records follow fields 1 to 3 on the wire. Each record carries its own length
            // prefix, taken from the element's cached size.
            if (this.memlist != null) for (PVMergeMember e : this.memlist) if (e != null) output.writeMessage(4, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Byte lengths are varints too. A 300-byte buff gives 1 tag + 2 length bytes + 300 =
            // 303, because lengths of 128 and above need a second byte.
            if (!java.util.Arrays.equals(this.buff, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.buff);
            if (this.createvid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.createvid);
            if (this.invitetype != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.invitetype);
            // Skips null elements for the same reason writeTo does, keeping this total equal to
            // the bytes actually written.
            if (this.memlist != null) for (PVMergeMember e : this.memlist) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(4, e);
            return size;
        }
        @Override
        public PVMergeCreateMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A later field-1 record replaces buff instead of being concatenated to
                        // it.
                        this.buff = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.createvid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.invitetype = input.readInt32();
                        break;
                    }
                    case 34: {
                        // Sizes the run of consecutive tag-34 records. A run interrupted by
                        // another field starts a new run, which is appended after the first.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = this.memlist == null ? 0 : this.memlist.length;
                        PVMergeMember[] a = new PVMergeMember[i + len];
                        if (i != 0) System.arraycopy(this.memlist, 0, a, 0, i);
                        // As in PVMergeMemberList, each readTag here consumes the next element's
                        // tag 34 before it is parsed.
                        for (; i < a.length - 1; i++) { a[i] = new PVMergeMember(); input.readMessage(a[i]); input.readTag(); }
                        // The final element is read without consuming a tag, so the loop's own
                        // readTag sees the field that follows the run.
                        a[i] = new PVMergeMember(); input.readMessage(a[i]);
                        this.memlist = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array. Errors become InvalidProtocolBufferNanoException.
         */
        public static PVMergeCreateMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PVMergeCreateMsg(), data);
        }
        /**
         * The caller must limit the stream to exactly this message.
         */
        public static PVMergeCreateMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PVMergeCreateMsg().mergeFrom(input);
        }
    }

    /**
     * Five fields: two int64 values, two strings and a byte array. Its field 1 is a varint, so its
     * first case is tag 8, not 10.
     */
    public static final class OpenAppMeetingAppoint extends MessageNano {
        private static volatile OpenAppMeetingAppoint[] _emptyArray;
        public static OpenAppMeetingAppoint[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OpenAppMeetingAppoint[0];
                }
            }
            return _emptyArray;
        }
        public long corpappid;
        public long hostvid;
        public String pushContent;
        public String pushTitle;
        public byte[] theme;
        public OpenAppMeetingAppoint() {
            clear();
        }
        /**
         * The byte field defaults to EMPTY_BYTES, which writeTo treats as absent.
         */
        public OpenAppMeetingAppoint clear() {
            this.corpappid = 0L;
            this.hostvid = 0L;
            this.pushContent = "";
            this.pushTitle = "";
            this.theme = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero corpappid is not written and reads back as 0, the same as if it had never
            // been set.
            if (this.corpappid != 0) output.writeInt64(1, this.corpappid);
            if (this.hostvid != 0) output.writeInt64(2, this.hostvid);
            // equals("") and isEmpty() give the same result for non-null strings, so either form
            // marks an absent string.
            if (!this.pushContent.equals("")) output.writeString(3, this.pushContent);
            if (!this.pushTitle.equals("")) output.writeString(4, this.pushTitle);
            // The theme bytes are written without being inspected. Only a zero-length array is
            // left out.
            if (!java.util.Arrays.equals(this.theme, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.theme);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For corpappid 1000, computeInt64Size(1, 1000) is 1 tag + 2 varint bytes = 3, since
            // 1000 needs 10 bits.
            if (this.corpappid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.corpappid);
            if (this.hostvid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.hostvid);
            if (!this.pushContent.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.pushContent);
            if (!this.pushTitle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.pushTitle);
            if (!java.util.Arrays.equals(this.theme, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.theme);
            return size;
        }
        @Override
        public OpenAppMeetingAppoint mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (varint).
                    case 8: {
                        this.corpappid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.hostvid = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.pushContent = input.readString();
                        break;
                    }
                    case 34: {
                        this.pushTitle = input.readString();
                        break;
                    }
                    // Tag 42 is field 5 with wire type 2, the length-delimited form shared by
                    // strings and bytes.
                    case 42: {
                        this.theme = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a fresh instance.
         */
        public static OpenAppMeetingAppoint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OpenAppMeetingAppoint(), data);
        }
        /**
         * Reads until the stream's end or limit.
         */
        public static OpenAppMeetingAppoint parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenAppMeetingAppoint().mergeFrom(input);
        }
    }

    /**
     * Five strings plus one int64, peerVid, at field 3. Tag 24 is therefore the only varint case
     * in its mergeFrom.
     */
    public static final class PVMergeGetServiceProviderInfoRsp extends MessageNano {
        private static volatile PVMergeGetServiceProviderInfoRsp[] _emptyArray;
        public static PVMergeGetServiceProviderInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PVMergeGetServiceProviderInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        public String peerHeadUrl;
        public String peerUserName;
        public long peerVid;
        public String providerCorpName;
        public String providerHeadUrl;
        public String providerUserName;
        public PVMergeGetServiceProviderInfoRsp() {
            clear();
        }
        /**
         * All five strings reset to "" and peerVid to 0, the values writeTo leaves off the wire.
         */
        public PVMergeGetServiceProviderInfoRsp clear() {
            this.peerHeadUrl = "";
            this.peerUserName = "";
            this.peerVid = 0L;
            this.providerCorpName = "";
            this.providerHeadUrl = "";
            this.providerUserName = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // With only peerVid set to 1, the encoding is the two bytes of field 3: tag 24 and
            // value 1.
            if (!this.peerHeadUrl.equals("")) output.writeString(1, this.peerHeadUrl);
            if (!this.peerUserName.equals("")) output.writeString(2, this.peerUserName);
            // peerVid is compared with 0, so a zero id cannot be sent.
            if (this.peerVid != 0) output.writeInt64(3, this.peerVid);
            if (!this.providerCorpName.equals("")) output.writeString(4, this.providerCorpName);
            if (!this.providerHeadUrl.equals("")) output.writeString(5, this.providerHeadUrl);
            if (!this.providerUserName.equals("")) output.writeString(6, this.providerUserName);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each string's size is tag + length varint + UTF-8 bytes. A two-character ASCII name
            // therefore adds 4.
            if (!this.peerHeadUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.peerHeadUrl);
            if (!this.peerUserName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.peerUserName);
            if (this.peerVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.peerVid);
            if (!this.providerCorpName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.providerCorpName);
            if (!this.providerHeadUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.providerHeadUrl);
            if (!this.providerUserName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.providerUserName);
            return size;
        }
        @Override
        public PVMergeGetServiceProviderInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited.
                    case 10: {
                        this.peerHeadUrl = input.readString();
                        break;
                    }
                    case 18: {
                        this.peerUserName = input.readString();
                        break;
                    }
                    // Tag 24 is field 3, varint.
                    case 24: {
                        this.peerVid = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.providerCorpName = input.readString();
                        break;
                    }
                    case 42: {
                        this.providerHeadUrl = input.readString();
                        break;
                    }
                    // Tag 50 is field 6, the last field of this response.
                    case 50: {
                        this.providerUserName = input.readString();
                        break;
                    }
                    default:
                        // Skipped fields are not kept, so they are lost when this response is
                        // re-encoded.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a fresh instance.
         */
        public static PVMergeGetServiceProviderInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PVMergeGetServiceProviderInfoRsp(), data);
        }
        public static PVMergeGetServiceProviderInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PVMergeGetServiceProviderInfoRsp().mergeFrom(input);
        }
    }

    /**
     * Two strings and three int32 values at fields 1 to 5. invitetype and recordwording sit at
     * fields 3 and 5 here but at 1 and 2 in PVMergeMultiConvMsg, so the two encodings are not
     * interchangeable.
     */
    public static final class PVMergeSingleConvMsg extends MessageNano {
        private static volatile PVMergeSingleConvMsg[] _emptyArray;
        public static PVMergeSingleConvMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PVMergeSingleConvMsg[0];
                }
            }
            return _emptyArray;
        }
        public String acceptOrRejectImei;
        public int acceptOrRejectPlatform;
        public int invitetype;
        public int recordtype;
        public String recordwording;
        public PVMergeSingleConvMsg() {
            clear();
        }
        /**
         * Every field returns to its absent value, so a cleared instance encodes to zero bytes.
         */
        public PVMergeSingleConvMsg clear() {
            this.acceptOrRejectImei = "";
            this.acceptOrRejectPlatform = 0;
            this.invitetype = 0;
            this.recordtype = 0;
            this.recordwording = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.acceptOrRejectImei.equals("")) output.writeString(1, this.acceptOrRejectImei);
            // A negative platform value would be written sign-extended as a 10-byte varint.
            if (this.acceptOrRejectPlatform != 0) output.writeInt32(2, this.acceptOrRejectPlatform);
            if (this.invitetype != 0) output.writeInt32(3, this.invitetype);
            if (this.recordtype != 0) output.writeInt32(4, this.recordtype);
            if (!this.recordwording.equals("")) output.writeString(5, this.recordwording);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The size tests mirror writeTo's. With recordtype 2 alone, the total is 2 bytes.
            if (!this.acceptOrRejectImei.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.acceptOrRejectImei);
            if (this.acceptOrRejectPlatform != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.acceptOrRejectPlatform);
            if (this.invitetype != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.invitetype);
            if (this.recordtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.recordtype);
            if (!this.recordwording.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.recordwording);
            return size;
        }
        @Override
        public PVMergeSingleConvMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited.
                    case 10: {
                        this.acceptOrRejectImei = input.readString();
                        break;
                    }
                    case 16: {
                        this.acceptOrRejectPlatform = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.invitetype = input.readInt32();
                        break;
                    }
                    // Tag 32 is field 4, varint.
                    case 32: {
                        this.recordtype = input.readInt32();
                        break;
                    }
                    // Tag 42 is field 5, length-delimited.
                    case 42: {
                        this.recordwording = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a fresh instance.
         */
        public static PVMergeSingleConvMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PVMergeSingleConvMsg(), data);
        }
        public static PVMergeSingleConvMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PVMergeSingleConvMsg().mergeFrom(input);
        }
    }

    /**
     * Two fields: invitetype at field 1 and recordwording at field 2.
     */
    public static final class PVMergeMultiConvMsg extends MessageNano {
        private static volatile PVMergeMultiConvMsg[] _emptyArray;
        public static PVMergeMultiConvMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PVMergeMultiConvMsg[0];
                }
            }
            return _emptyArray;
        }
        public int invitetype;
        public String recordwording;
        public PVMergeMultiConvMsg() {
            clear();
        }
        public PVMergeMultiConvMsg clear() {
            this.invitetype = 0;
            this.recordwording = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Tag byte 8 precedes invitetype. A value of 0 is omitted entirely.
            if (this.invitetype != 0) output.writeInt32(1, this.invitetype);
            if (!this.recordwording.equals("")) output.writeString(2, this.recordwording);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // With invitetype 1 and an empty recordwording, the total is 2 bytes.
            if (this.invitetype != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.invitetype);
            if (!this.recordwording.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.recordwording);
            return size;
        }
        @Override
        public PVMergeMultiConvMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1, varint. Field 1 here is not the same field as invitetype
                    // in PVMergeSingleConvMsg, which uses tag 24.
                    case 8: {
                        this.invitetype = input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2, length-delimited.
                    case 18: {
                        this.recordwording = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a fresh instance.
         */
        public static PVMergeMultiConvMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PVMergeMultiConvMsg(), data);
        }
        public static PVMergeMultiConvMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PVMergeMultiConvMsg().mergeFrom(input);
        }
    }

    /**
     * Three varints at fields 1 to 3 and a byte array at field 4, declared in field order.
     */
    public static final class PVPushkitMissCallData extends MessageNano {
        private static volatile PVPushkitMissCallData[] _emptyArray;
        public static PVPushkitMissCallData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PVPushkitMissCallData[0];
                }
            }
            return _emptyArray;
        }
        public int invitetype;
        public long invitevid;
        public long convid;
        public byte[] buff;
        public PVPushkitMissCallData() {
            clear();
        }
        /**
         * Resets all four fields. buff returns to EMPTY_BYTES, the value writeTo treats as absent.
         */
        public PVPushkitMissCallData clear() {
            this.invitetype = 0;
            this.invitevid = 0L;
            this.convid = 0L;
            this.buff = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.invitetype != 0) output.writeInt32(1, this.invitetype);
            // Comparing a long with 0L or with 0 behaves the same, as in the other classes here.
            if (this.invitevid != 0L) output.writeInt64(2, this.invitevid);
            if (this.convid != 0L) output.writeInt64(3, this.convid);
            // buff is written only when it has at least one byte.
            if (!java.util.Arrays.equals(this.buff, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.buff);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.invitetype != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.invitetype);
            if (this.invitevid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, this.invitevid);
            if (this.convid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, this.convid);
            // The byte field adds tag + length varint + contents. A 10-byte buff adds 12.
            if (!java.util.Arrays.equals(this.buff, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.buff);
            return size;
        }
        @Override
        public PVPushkitMissCallData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1, varint.
                    case 8: {
                        this.invitetype = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.invitevid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.convid = input.readInt64();
                        break;
                    }
                    // Tag 34 is field 4, length-delimited. A later occurrence replaces buff.
                    case 34: {
                        this.buff = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a fresh instance.
         */
        public static PVPushkitMissCallData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PVPushkitMissCallData(), data);
        }
        public static PVPushkitMissCallData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PVPushkitMissCallData().mergeFrom(input);
        }
    }

    /**
     * Two byte arrays at fields 1 and 2 and an int32 at field 3.
     */
    public static final class PVMergeDSDownloadInfo extends MessageNano {
        private static volatile PVMergeDSDownloadInfo[] _emptyArray;
        public static PVMergeDSDownloadInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PVMergeDSDownloadInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] aesKey;
        public byte[] fileId;
        public int fileIdType;
        public PVMergeDSDownloadInfo() {
            clear();
        }
        /**
         * Both byte fields reset to EMPTY_BYTES and fileIdType to 0, so a cleared instance encodes
         * to nothing.
         */
        public PVMergeDSDownloadInfo clear() {
            this.aesKey = WireFormatNano.EMPTY_BYTES;
            this.fileId = WireFormatNano.EMPTY_BYTES;
            this.fileIdType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The two byte fields are emitted independently. Either may be absent while the other
            // is present.
            if (!java.util.Arrays.equals(this.aesKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.aesKey);
            if (!java.util.Arrays.equals(this.fileId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.fileId);
            if (this.fileIdType != 0) output.writeInt32(3, this.fileIdType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For a 16-byte first field, computeBytesSize(1, ...) is 1 + 1 + 16 = 18.
            if (!java.util.Arrays.equals(this.aesKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.aesKey);
            if (!java.util.Arrays.equals(this.fileId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.fileId);
            if (this.fileIdType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.fileIdType);
            return size;
        }
        @Override
        public PVMergeDSDownloadInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited.
                    case 10: {
                        this.aesKey = input.readBytes();
                        break;
                    }
                    // Tag 18 is field 2, length-delimited.
                    case 18: {
                        this.fileId = input.readBytes();
                        break;
                    }
                    // Tag 24 is field 3, varint.
                    case 24: {
                        this.fileIdType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a fresh instance.
         */
        public static PVMergeDSDownloadInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PVMergeDSDownloadInfo(), data);
        }
        public static PVMergeDSDownloadInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PVMergeDSDownloadInfo().mergeFrom(input);
        }
    }

    /**
     * A single byte array at field 1, copied in and out without interpretation.
     */
    public static final class VoipMeetingAddMemberRsp extends MessageNano {
        private static volatile VoipMeetingAddMemberRsp[] _emptyArray;
        public static VoipMeetingAddMemberRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new VoipMeetingAddMemberRsp[0];
                }
            }
            return _emptyArray;
        }
        public byte[] voipBuffer;
        public VoipMeetingAddMemberRsp() {
            clear();
        }
        /**
         * After clear() the message encodes to zero bytes and computeSerializedSize returns 0.
         */
        public VoipMeetingAddMemberRsp clear() {
            this.voipBuffer = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only a non-empty voipBuffer is written, as tag 10, a length varint and the bytes.
            if (!java.util.Arrays.equals(this.voipBuffer, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.voipBuffer);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A 200-byte voipBuffer gives 1 + 2 + 200 = 203, because a length of 128 or more takes
            // two varint bytes.
            if (!java.util.Arrays.equals(this.voipBuffer, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.voipBuffer);
            return size;
        }
        @Override
        public VoipMeetingAddMemberRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A later field-1 record replaces voipBuffer instead of extending it.
                        this.voipBuffer = input.readBytes();
                        break;
                    }
                    default:
                        // Other fields are skipped and dropped. An end-group tag stops parsing
                        // early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a fresh instance.
         */
        public static VoipMeetingAddMemberRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VoipMeetingAddMemberRsp(), data);
        }
        /**
         * The caller must limit the stream to this message, since reading continues until the end
         * or limit.
         */
        public static VoipMeetingAddMemberRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new VoipMeetingAddMemberRsp().mergeFrom(input);
        }
    }
}
