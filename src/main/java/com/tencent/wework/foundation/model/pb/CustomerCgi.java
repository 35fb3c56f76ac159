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
 * Groups the request and response messages as nested classes of one interface, which serves only
 * as a namespace. Every class repeats one pattern: clear() sets the defaults, writeTo() emits each
 * non-default field in ascending field-number order, computeSerializedSize() adds up the same
 * fields, and mergeFrom() reads tags until the input ends. When a field is added or renumbered,
 * all four methods must change together, or the size no longer matches the bytes written.
 */
public interface CustomerCgi {

    /**
     * Request with five fields numbered 1, 2, 3, 4 and 10. The gap before 10 only affects the tag
     * values; numbers 5 to 9 are read as unknown fields and skipped.
     */
    public static final class GetCustmerRelationInfoReq extends MessageNano {
        /**
         * Volatile so that the double-checked test in emptyArray() sees a fully built array once
         * another thread has published it.
         */
        private static volatile GetCustmerRelationInfoReq[] _emptyArray;
        /**
         * Lazily builds one shared zero-length array and returns it on every call. Sharing is
         * harmless because a zero-length array has no slots to change.
         */
        public static GetCustmerRelationInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                // Uses the lock that the protobuf nano library shares for lazy initialisation. The
                // second null test inside the lock stops two racing threads from each creating an
                // array.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCustmerRelationInfoReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Written as int32 field 1. A negative value costs 10 bytes on the wire because int32
         * varints are sign-extended to 64 bits.
         */
        public int custmerRelationType;
        public long groupId;
        public String keywords;
        /**
         * Nested message that stays null until it is set or parsed. Null means field 4 is absent,
         * not that it is empty.
         */
        public WwCustomer.KFMemInfo range;
        public int batchlimit;
        /**
         * Every field starts at its default through clear(), so a new instance serializes to zero
         * bytes until something is set.
         */
        public GetCustmerRelationInfoReq() {
            clear();
        }
        /**
         * Resets each field to the value that writeTo() treats as absent (0, "" or null), so a
         * reused instance behaves like a new one. Returns this so calls can be chained.
         */
        public GetCustmerRelationInfoReq clear() {
            this.custmerRelationType = 0;
            this.groupId = 0L;
            this.keywords = "";
            this.range = null;
            this.batchlimit = 0;
            // -1 marks the cached serialized size as stale, so the library recomputes it before
            // the next write instead of using a length from earlier field values.
            cachedSize = -1;
            return this;
        }
        /**
         * Writes only the fields that differ from their defaults. A reader therefore cannot tell
         * "set to 0" from "never set"; both come back as the default after mergeFrom().
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.custmerRelationType != 0) output.writeInt32(1, this.custmerRelationType);
            // Example: groupId 5 gives tag byte 16 followed by byte 5, so 2 bytes in total. Any
            // negative groupId takes a 10-byte varint, so 11 bytes.
            if (this.groupId != 0) output.writeInt64(2, this.groupId);
            // Null and the empty string are both left out, so parsing gives back "" in either
            // case.
            if (this.keywords != null && !this.keywords.equals("")) output.writeString(3, this.keywords);
            // Written as tag 34, then a length prefix taken from range's own serialized size, then
            // range's bytes. A change to range therefore also changes this message's size.
            if (this.range != null) output.writeMessage(4, this.range);
            // Field 10 with varint type gives tag 80, which still fits in one byte. Example:
            // batchlimit 20 takes 2 bytes; batchlimit -1 takes 1 + 10 = 11 bytes.
            if (this.batchlimit != 0) output.writeInt32(10, this.batchlimit);
            // For a plain MessageNano the base call writes nothing. It keeps the same shape as
            // messages that carry extensions.
            super.writeTo(output);
        }
        /**
         * Must add exactly what writeTo() emits, field by field. Example: custmerRelationType 2,
         * groupId 5, keywords "abc" and batchlimit 20 give 2 + 2 + (1 tag + 1 length + 3 bytes) +
         * 2 = 11 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.custmerRelationType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.custmerRelationType);
            if (this.groupId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.groupId);
            // computeStringSize counts UTF-8 bytes, not chars. A single CJK character adds 3 bytes
            // of payload plus the tag and the length.
            if (this.keywords != null && !this.keywords.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.keywords);
            if (this.range != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.range);
            if (this.batchlimit != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.batchlimit);
            return size;
        }
        /**
         * Merges rather than replaces. A scalar field read again is overwritten by the later
         * value, and range is merged into any object already present. Call clear() first if a
         * reused instance must hold only the new input.
         */
        @Override
        public GetCustmerRelationInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag() returns 0 when the buffer is exhausted, which is how the case 0 branch
                // ends the loop normally.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 = field 1 << 3 | wire type 0 (varint). Each case value in these
                    // switches is built the same way from the field number and wire type.
                    case 8: {
                        this.custmerRelationType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.groupId = input.readInt64();
                        break;
                    }
                    // Tag 26 = field 3 << 3 | wire type 2 (length-delimited), matching
                    // writeString(3, ...).
                    case 26: {
                        this.keywords = input.readString();
                        break;
                    }
                    case 34: {
                        // Creates range only when absent. If field 4 appears twice, the second
                        // copy merges into the first instead of replacing it.
                        if (this.range == null) this.range = new WwCustomer.KFMemInfo();
                        input.readMessage(this.range);
                        break;
                    }
                    // Tag 80 = field 10 << 3 | 0.
                    case 80: { this.batchlimit = input.readInt32(); break; }
                    default:
                        // Any other tag is skipped according to its wire type and discarded,
                        // because a plain MessageNano keeps no unknown fields. Re-serializing
                        // therefore drops them. A false return means an end-group tag, which ends
                        // this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new instance, so no earlier state is merged in.
         * Malformed bytes surface as InvalidProtocolBufferNanoException.
         */
        public static GetCustmerRelationInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCustmerRelationInfoReq(), data);
        }
        /**
         * Reads from an already positioned stream until tag 0 or an end-group tag, so the caller
         * controls where the message starts.
         */
        public static GetCustmerRelationInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCustmerRelationInfoReq().mergeFrom(input);
        }
    }

    /**
     * Request with groupId, batchLimit and startIndex as fields 1 to 3. Unlike most messages here,
     * groupId is encoded as uint64.
     */
    public static final class GetCustomerRelationRecordReq extends MessageNano {
        private static volatile GetCustomerRelationRecordReq[] _emptyArray;
        public static GetCustomerRelationRecordReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCustomerRelationRecordReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Carried as a Java long even though it is encoded as uint64. Values above Long.MAX_VALUE
         * appear negative in Java.
         */
        public long groupId;
        public int batchLimit;
        public int startIndex;
        public GetCustomerRelationRecordReq() {
            clear();
        }
        public GetCustomerRelationRecordReq clear() {
            groupId = 0L;
            batchLimit = 0;
            startIndex = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The varint bytes of uint64 and int64 are identical for the same 64-bit pattern.
            // Example: 1 takes 1 + 1 = 2 bytes; -1 takes 1 + 10 = 11 bytes under either encoding.
            if (groupId != 0L) output.writeUInt64(1, groupId);
            if (batchLimit != 0) output.writeInt32(2, batchLimit);
            if (startIndex != 0) output.writeInt32(3, startIndex);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Uses the uint64 size function to match the writeUInt64 call above. Mixing encodings
            // between the two methods would break the length.
            if (groupId != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, groupId);
            if (batchLimit != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, batchLimit);
            if (startIndex != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, startIndex);
            return size;
        }
        @Override
        public GetCustomerRelationRecordReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // readUInt64 returns the raw 64 bits, so the value read equals the long
                        // that writeUInt64 wrote.
                        groupId = input.readUInt64();
                        break;
                    case 16:
                        batchLimit = input.readInt32();
                        break;
                    // Tag 24 = field 3 << 3 | 0. startIndex of 0 is never on the wire and so reads
                    // back as 0 when absent.
                    case 24:
                        startIndex = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetCustomerRelationRecordReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCustomerRelationRecordReq(), data);
        }
        public static GetCustomerRelationRecordReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCustomerRelationRecordReq().mergeFrom(input);
        }
    }

    /**
     * Request carrying a single int64 groupId as field 1.
     */
    public static final class SucceedHomePageReq extends MessageNano {
        private static volatile SucceedHomePageReq[] _emptyArray;
        public static SucceedHomePageReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SucceedHomePageReq[0];
                }
            }
            return _emptyArray;
        }
        public long groupId;
        public SucceedHomePageReq() {
            clear();
        }
        public SucceedHomePageReq clear() {
            this.groupId = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // With groupId 0 nothing is written and the message is zero bytes long. Parsing zero
            // bytes gives groupId 0 again.
            if (this.groupId != 0) output.writeInt64(1, this.groupId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.groupId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.groupId);
            return size;
        }
        @Override
        public SucceedHomePageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A repeated tag 8 overwrites, so the last groupId in the input wins.
                    case 8: { this.groupId = input.readInt64(); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SucceedHomePageReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SucceedHomePageReq(), data);
        }
        public static SucceedHomePageReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SucceedHomePageReq().mergeFrom(input);
        }
    }

    /**
     * Request holding a target id, a repeated list of customer records, a repeated list of room
     * ids, a string and a flag, as fields 1 to 5.
     */
    public static final class OperCustomerRoomSucceedReq extends MessageNano {
        private static volatile OperCustomerRoomSucceedReq[] _emptyArray;
        public static OperCustomerRoomSucceedReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OperCustomerRoomSucceedReq[0];
                }
            }
            return _emptyArray;
        }
        public long toSucceedVid;
        /**
         * Repeated message field 2. Defaults to the shared empty array, not null.
         */
        public SingleCustomerData[] customerList;
        /**
         * Repeated int64 field 3, written one tag per value rather than as one packed block.
         */
        public long[] roomids;
        public String appinfo;
        public boolean confirmOper;
        public OperCustomerRoomSucceedReq() {
            clear();
        }
        public OperCustomerRoomSucceedReq clear() {
            this.toSucceedVid = 0L;
            // Starting from empty arrays instead of null lets callers iterate without checks.
            // writeTo() still tolerates null if a caller assigns it.
            this.customerList = SingleCustomerData.emptyArray();
            this.roomids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.appinfo = "";
            this.confirmOper = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.toSucceedVid != 0) output.writeInt64(1, this.toSucceedVid);
            // Each non-null element becomes its own tag-18 record, in array order. Null elements
            // are skipped, so the parsed list can be shorter than the array that was written.
            if (this.customerList != null) for (SingleCustomerData e : this.customerList) if (e != null) output.writeMessage(2, e);
            // Example: roomids {7, 300} write tag 24 + 1 byte, then tag 24 + 2 bytes, 5 bytes in
            // total. An empty array writes nothing.
            if (this.roomids != null) for (long e : this.roomids) output.writeInt64(3, e);
            // isEmpty() here has the same effect as the equals("") check used elsewhere; both skip
            // the empty string.
            if (this.appinfo != null && !this.appinfo.isEmpty()) output.writeString(4, this.appinfo);
            // false is the default and is left out, so only true costs anything: 1 tag byte + 1
            // value byte.
            if (this.confirmOper) output.writeBool(5, this.confirmOper);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.toSucceedVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.toSucceedVid);
            // Each element's size includes its own tag and length prefix. The loop must skip the
            // same null elements that writeTo() skips.
            if (this.customerList != null) for (SingleCustomerData e : this.customerList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            // Example: each roomid adds 1 tag byte plus its varint length, and a negative id adds
            // 10 varint bytes.
            if (this.roomids != null) for (long e : this.roomids) size += CodedOutputByteBufferNano.computeInt64Size(3, e);
            if (this.appinfo != null && !this.appinfo.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(4, this.appinfo);
            if (this.confirmOper) size += CodedOutputByteBufferNano.computeBoolSize(5, this.confirmOper);
            return size;
        }
        @Override
        public OperCustomerRoomSucceedReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: { this.toSucceedVid = input.readInt64(); break; }
                    // Each tag-18 record copies the list into an array one slot longer, parses the
                    // new element into the last slot, and only then stores the array. If
                    // readMessage throws, customerList keeps its earlier contents. Records already
                    // present before mergeFrom are kept, so new ones are appended after them.
                    case 18: { SingleCustomerData[] a = java.util.Arrays.copyOf(this.customerList == null ? SingleCustomerData.emptyArray() : this.customerList, (this.customerList == null ? 0 : this.customerList.length) + 1); a[a.length - 1] = new SingleCustomerData(); input.readMessage(a[a.length - 1]); this.customerList = a; break; }
                    // Appends one value per tag-24 record in the same grow-by-one way, keeping
                    // wire order. Example: {7} plus a record holding 300 becomes {7, 300}.
                    case 24: { long[] a = java.util.Arrays.copyOf(this.roomids == null ? WireFormatNano.EMPTY_LONG_ARRAY : this.roomids, (this.roomids == null ? 0 : this.roomids.length) + 1); a[a.length - 1] = input.readInt64(); this.roomids = a; break; }
                    case 34: { this.appinfo = input.readString(); break; }
                    // Tag 40 = field 5 << 3 | 0. readBool treats any nonzero varint as true.
                    case 40: { this.confirmOper = input.readBool(); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static OperCustomerRoomSucceedReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OperCustomerRoomSucceedReq(), data);
        }
        public static OperCustomerRoomSucceedReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OperCustomerRoomSucceedReq().mergeFrom(input);
        }
    }

    /**
     * Pair of int64 ids that serves as the element type of
     * OperCustomerRoomSucceedReq.customerList.
     */
    public static final class SingleCustomerData extends MessageNano {
        private static volatile SingleCustomerData[] _emptyArray;
        public static SingleCustomerData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SingleCustomerData[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1. 0 is treated as absent, so an element with both ids at 0 serializes to an empty
         * record that still takes its tag and a zero length in the outer list.
         */
        public long customerId;
        public long originalOwnerVid;
        public SingleCustomerData() {
            clear();
        }
        public SingleCustomerData clear() {
            this.customerId = 0L;
            this.originalOwnerVid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: customerId 1 and originalOwnerVid 2 write 2 + 2 = 4 bytes, so the enclosing
            // tag-18 record takes 1 + 1 + 4 = 6 bytes.
            if (this.customerId != 0) output.writeInt64(1, this.customerId);
            if (this.originalOwnerVid != 0) output.writeInt64(2, this.originalOwnerVid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.customerId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.customerId);
            if (this.originalOwnerVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.originalOwnerVid);
            return size;
        }
        @Override
        public SingleCustomerData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8 and 16 are fields 1 and 2 as varints. Repeats overwrite.
                    case 8: { this.customerId = input.readInt64(); break; }
                    case 16: { this.originalOwnerVid = input.readInt64(); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SingleCustomerData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SingleCustomerData(), data);
        }
        public static SingleCustomerData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SingleCustomerData().mergeFrom(input);
        }
    }

    /**
     * Response with four int32 counters as fields 1 to 4.
     */
    public static final class SucceedHomePageRsp extends MessageNano {
        private static volatile SucceedHomePageRsp[] _emptyArray;
        public static SucceedHomePageRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SucceedHomePageRsp[0];
                }
            }
            return _emptyArray;
        }
        public int newDismissCnt;
        public int dismissCnt;
        public int customerCnt;
        public int roomCnt;
        public SucceedHomePageRsp() {
            clear();
        }
        /**
         * All counters reset to 0, which writeTo() omits, so a cleared response serializes to zero
         * bytes.
         */
        public SucceedHomePageRsp clear() {
            this.newDismissCnt = 0;
            this.dismissCnt = 0;
            this.customerCnt = 0;
            this.roomCnt = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Counts are sent as signed int32. Example: 3 takes 2 bytes, and a negative count
            // would take 11.
            if (this.newDismissCnt != 0) output.writeInt32(1, this.newDismissCnt);
            if (this.dismissCnt != 0) output.writeInt32(2, this.dismissCnt);
            if (this.customerCnt != 0) output.writeInt32(3, this.customerCnt);
            if (this.roomCnt != 0) output.writeInt32(4, this.roomCnt);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo() counter by counter. Example: all four counters at 1 give 4 × 2 = 8
            // bytes.
            if (this.newDismissCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.newDismissCnt);
            if (this.dismissCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.dismissCnt);
            if (this.customerCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.customerCnt);
            if (this.roomCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.roomCnt);
            return size;
        }
        @Override
        public SucceedHomePageRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16, 24 and 32 map to fields 1 to 4. A counter missing from the input
                    // stays at its current value, which is 0 after clear().
                    case 8: { this.newDismissCnt = input.readInt32(); break; }
                    case 16: { this.dismissCnt = input.readInt32(); break; }
                    case 24: { this.customerCnt = input.readInt32(); break; }
                    case 32: { this.roomCnt = input.readInt32(); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SucceedHomePageRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SucceedHomePageRsp(), data);
        }
        public static SucceedHomePageRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SucceedHomePageRsp().mergeFrom(input);
        }
    }

    /**
     * Record of one int64 vid and two int32 counts, as fields 1 to 3.
     */
    public static final class DismissionUser extends MessageNano {
        private static volatile DismissionUser[] _emptyArray;
        public static DismissionUser[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DismissionUser[0];
                }
            }
            return _emptyArray;
        }
        public long vid;
        public int contactSize;
        public int roomCnt;
        public DismissionUser() {
            clear();
        }
        public DismissionUser clear() {
            this.vid = 0L;
            this.contactSize = 0;
            this.roomCnt = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // vid is int64 and takes up to 10 varint bytes. Example: vid 1000 takes 1 tag byte + 2
            // bytes.
            if (this.vid != 0) output.writeInt64(1, this.vid);
            if (this.contactSize != 0) output.writeInt32(2, this.contactSize);
            if (this.roomCnt != 0) output.writeInt32(3, this.roomCnt);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The three terms must stay in step with the three writes above.
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.vid);
            if (this.contactSize != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.contactSize);
            if (this.roomCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.roomCnt);
            return size;
        }
        @Override
        public DismissionUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16 and 24 are fields 1 to 3 as varints.
                    case 8: { this.vid = input.readInt64(); break; }
                    case 16: { this.contactSize = input.readInt32(); break; }
                    case 24: { this.roomCnt = input.readInt32(); break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DismissionUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DismissionUser(), data);
        }
        public static DismissionUser parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DismissionUser().mergeFrom(input);
        }
    }

    /**
     * Response carrying a single boolean as field 1.
     */
    public static final class GetPersonalCustomerTransferInfoRsp extends MessageNano {
        private static volatile GetPersonalCustomerTransferInfoRsp[] _emptyArray;
        public static GetPersonalCustomerTransferInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetPersonalCustomerTransferInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        public boolean isTranferEnabled;
        public GetPersonalCustomerTransferInfoRsp() {
            clear();
        }
        public GetPersonalCustomerTransferInfoRsp clear() {
            this.isTranferEnabled = false;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // false writes nothing, so a false response is zero bytes. true takes exactly 2 bytes.
            if (this.isTranferEnabled) output.writeBool(1, this.isTranferEnabled);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isTranferEnabled) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isTranferEnabled);
            return size;
        }
        @Override
        public GetPersonalCustomerTransferInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Any nonzero varint reads as true. A repeated tag leaves the last value.
                        this.isTranferEnabled = input.readBool();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetPersonalCustomerTransferInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetPersonalCustomerTransferInfoRsp(), data);
        }
        public static GetPersonalCustomerTransferInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetPersonalCustomerTransferInfoRsp().mergeFrom(input);
        }
    }

    /**
     * Response with a boolean flag and two int32 counts, as fields 1 to 3.
     */
    public static final class GetCorpCustomerTransferRsp extends MessageNano {
        private static volatile GetCorpCustomerTransferRsp[] _emptyArray;
        public static GetCorpCustomerTransferRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCorpCustomerTransferRsp[0];
                }
            }
            return _emptyArray;
        }
        public boolean isTranferEnabled;
        public int transferCustomerCnt;
        public int transferRoomCustomerCnt;
        public GetCorpCustomerTransferRsp() {
            clear();
        }
        public GetCorpCustomerTransferRsp clear() {
            this.isTranferEnabled = false;
            this.transferCustomerCnt = 0;
            this.transferRoomCustomerCnt = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The flag is written only when true. The counts are written whenever nonzero,
            // whatever the flag is; the code does not tie them together.
            if (this.isTranferEnabled) output.writeBool(1, this.isTranferEnabled);
            if (this.transferCustomerCnt != 0) output.writeInt32(2, this.transferCustomerCnt);
            if (this.transferRoomCustomerCnt != 0) output.writeInt32(3, this.transferRoomCustomerCnt);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: flag true and both counts at 5 give 2 + 2 + 2 = 6 bytes.
            if (this.isTranferEnabled) size += CodedOutputByteBufferNano.computeBoolSize(1, this.isTranferEnabled);
            if (this.transferCustomerCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.transferCustomerCnt);
            if (this.transferRoomCustomerCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.transferRoomCustomerCnt);
            return size;
        }
        @Override
        public GetCorpCustomerTransferRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Tag 8 is field 1, a varint read as a boolean.
                        this.isTranferEnabled = input.readBool();
                        break;
                    case 16:
                        this.transferCustomerCnt = input.readInt32();
                        break;
                    case 24:
                        this.transferRoomCustomerCnt = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetCorpCustomerTransferRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCorpCustomerTransferRsp(), data);
        }
        public static GetCorpCustomerTransferRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCorpCustomerTransferRsp().mergeFrom(input);
        }
    }

    /**
     * Response with no fields. It always serializes to zero bytes, and parsing only checks that
     * the input can be skipped.
     */
    public static final class SetCorpCustomerTransferInfoRsp extends MessageNano {
        private static volatile SetCorpCustomerTransferInfoRsp[] _emptyArray;
        public static SetCorpCustomerTransferInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SetCorpCustomerTransferInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        public SetCorpCustomerTransferInfoRsp() {
            clear();
        }
        public SetCorpCustomerTransferInfoRsp clear() {
            // Only the size cache needs resetting because there are no fields.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Always 0 for a plain MessageNano, since the base returns 0 and nothing is added.
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public SetCorpCustomerTransferInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Every tag in the input reaches this branch and is skipped, so fields
                        // sent by the other side are dropped.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SetCorpCustomerTransferInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetCorpCustomerTransferInfoRsp(), data);
        }
        public static SetCorpCustomerTransferInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetCorpCustomerTransferInfoRsp().mergeFrom(input);
        }
    }

    /**
     * Response with three strings and one boolean, as fields 1 to 4.
     */
    public static final class GetCrmAdBarRsp extends MessageNano {
        private static volatile GetCrmAdBarRsp[] _emptyArray;
        public static GetCrmAdBarRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCrmAdBarRsp[0];
                }
            }
            return _emptyArray;
        }
        public String icon;
        public boolean isShowBar;
        public String jumpUrl;
        public String title;
        public GetCrmAdBarRsp() {
            clear();
        }
        public GetCrmAdBarRsp clear() {
            // Strings default to "" rather than null, so readers can use them without null checks
            // until a caller assigns null.
            this.icon = "";
            this.isShowBar = false;
            this.jumpUrl = "";
            this.title = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null and "" are both left out and both come back as "" after parsing.
            if (this.icon != null && !this.icon.isEmpty()) output.writeString(1, this.icon);
            if (this.isShowBar) output.writeBool(2, this.isShowBar);
            if (this.jumpUrl != null && !this.jumpUrl.isEmpty()) output.writeString(3, this.jumpUrl);
            if (this.title != null && !this.title.isEmpty()) output.writeString(4, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: title "Hi" adds 1 tag + 1 length + 2 bytes = 4. Strings longer than 127
            // UTF-8 bytes need a 2-byte length.
            if (this.icon != null && !this.icon.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, this.icon);
            if (this.isShowBar) size += CodedOutputByteBufferNano.computeBoolSize(2, this.isShowBar);
            if (this.jumpUrl != null && !this.jumpUrl.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, this.jumpUrl);
            if (this.title != null && !this.title.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(4, this.title);
            return size;
        }
        @Override
        public GetCrmAdBarRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 = field 1 << 3 | 2. String fields use length-delimited tags (10, 26,
                    // 34), while the boolean uses varint tag 16.
                    case 10:
                        this.icon = input.readString();
                        break;
                    case 16:
                        this.isShowBar = input.readBool();
                        break;
                    case 26:
                        this.jumpUrl = input.readString();
                        break;
                    case 34:
                        this.title = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetCrmAdBarRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCrmAdBarRsp(), data);
        }
        public static GetCrmAdBarRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCrmAdBarRsp().mergeFrom(input);
        }
    }

    /**
     * Request with a string key, a repeated list of SucceedCardItem and an int32 type, as fields 1
     * to 3.
     */
    public static final class GetSucceedCardInfoReq extends MessageNano {
        private static volatile GetSucceedCardInfoReq[] _emptyArray;
        public static GetSucceedCardInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetSucceedCardInfoReq[0];
                }
            }
            return _emptyArray;
        }
        public String strkey;
        public SucceedCardItem[] itemlist;
        public int type;
        public GetSucceedCardInfoReq() {
            clear();
        }
        public GetSucceedCardInfoReq clear() {
            // strkey starts as "", which writeTo() relies on: its check has no null guard.
            strkey = "";
            itemlist = SucceedCardItem.emptyArray();
            type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // strkey is compared without a null test, so it must hold a string (clear() and
            // mergeFrom() always leave one) when the message is written or sized.
            if (!strkey.equals("")) output.writeString(1, strkey);
            // One tag-18 record per non-null item, in array order.
            if (itemlist != null) for (SucceedCardItem e : itemlist) if (e != null) output.writeMessage(2, e);
            if (type != 0) output.writeInt32(3, type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Same null-free test as writeTo(), so the two methods skip the same empty key.
            if (!strkey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, strkey);
            if (itemlist != null) for (SucceedCardItem e : itemlist) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, type);
            return size;
        }
        @Override
        public GetSucceedCardInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        strkey = input.readString();
                        break;
                    case 18: {
                        // The element is parsed before the array grows, so a failure inside
                        // readMessage leaves itemlist as it was.
                        SucceedCardItem e = new SucceedCardItem();
                        input.readMessage(e);
                        // A null list is treated as empty. Each record costs a full copy, so n
                        // records copy 0 + 1 + … + (n − 1) existing slots.
                        SucceedCardItem[] grown = java.util.Arrays.copyOf(itemlist == null ? new SucceedCardItem[0] : itemlist, (itemlist == null ? 0 : itemlist.length) + 1);
                        grown[grown.length - 1] = e;
                        itemlist = grown;
                        break;
                    }
                    case 24:
                        type = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetSucceedCardInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetSucceedCardInfoReq(), data);
        }
        public static GetSucceedCardInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetSucceedCardInfoReq().mergeFrom(input);
        }
    }

    /**
     * Response with a completion flag and a repeated list of SucceedCardItemWithStat, as fields 1
     * and 2.
     */
    public static final class GetSucceedCardInfoRsp extends MessageNano {
        private static volatile GetSucceedCardInfoRsp[] _emptyArray;
        public static GetSucceedCardInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetSucceedCardInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        public boolean isFinishedSucceed;
        public SucceedCardItemWithStat[] itemlist;
        public GetSucceedCardInfoRsp() {
            clear();
        }
        public GetSucceedCardInfoRsp clear() {
            isFinishedSucceed = false;
            // Defaults to the shared empty array, so the loops in writeTo() and
            // computeSerializedSize() simply do nothing.
            itemlist = SucceedCardItemWithStat.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (isFinishedSucceed) output.writeBool(1, isFinishedSucceed);
            // Null elements are skipped, and each other element is length-prefixed under tag 18.
            if (itemlist != null) for (SucceedCardItemWithStat e : itemlist) if (e != null) output.writeMessage(2, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (isFinishedSucceed) size += CodedOutputByteBufferNano.computeBoolSize(1, isFinishedSucceed);
            if (itemlist != null) for (SucceedCardItemWithStat e : itemlist) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            return size;
        }
        @Override
        public GetSucceedCardInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        isFinishedSucceed = input.readBool();
                        break;
                    case 18: {
                        // Parsed into a fresh object before the list grows, so existing entries
                        // are never overwritten. A second tag-18 record always adds a new element.
                        SucceedCardItemWithStat e = new SucceedCardItemWithStat();
                        input.readMessage(e);
                        SucceedCardItemWithStat[] grown = java.util.Arrays.copyOf(itemlist == null ? new SucceedCardItemWithStat[0] : itemlist, (itemlist == null ? 0 : itemlist.length) + 1);
                        grown[grown.length - 1] = e;
                        itemlist = grown;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetSucceedCardInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetSucceedCardInfoRsp(), data);
        }
        public static GetSucceedCardInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetSucceedCardInfoRsp().mergeFrom(input);
        }
    }

    /**
     * Pair of int64 ids. It is the element type of GetSucceedCardInfoReq.itemlist and the nested
     * item in SucceedCardItemWithStat.
     */
    public static final class SucceedCardItem extends MessageNano {
        private static volatile SucceedCardItem[] _emptyArray;
        public static SucceedCardItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SucceedCardItem[0];
                }
            }
            return _emptyArray;
        }
        public long customerVid;
        public long oldServiceVid;
        public SucceedCardItem() {
            clear();
        }
        public SucceedCardItem clear() {
            customerVid = 0L;
            oldServiceVid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Both ids at 0 give a zero-length body. It is still emitted as an element, with its
            // tag and a zero length, by the lists that hold it.
            if (customerVid != 0L) output.writeInt64(1, customerVid);
            if (oldServiceVid != 0L) output.writeInt64(2, oldServiceVid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: customerVid 300 and oldServiceVid 0 give 1 + 2 = 3 bytes.
            if (customerVid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, customerVid);
            if (oldServiceVid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, oldServiceVid);
            return size;
        }
        @Override
        public SucceedCardItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Tags 8 and 16 map to fields 1 and 2. A missing id stays at whatever the
                        // instance held before, which is 0 after clear().
                        customerVid = input.readInt64();
                        break;
                    case 16:
                        oldServiceVid = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SucceedCardItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SucceedCardItem(), data);
        }
        public static SucceedCardItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SucceedCardItem().mergeFrom(input);
        }
    }

    /**
     * Wraps one SucceedCardItem with two int32 values, stat and failType, as fields 1 to 3.
     */
    public static final class SucceedCardItemWithStat extends MessageNano {
        private static volatile SucceedCardItemWithStat[] _emptyArray;
        public static SucceedCardItemWithStat[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SucceedCardItemWithStat[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Null means field 1 is absent. It is created on demand while parsing.
         */
        public SucceedCardItem item;
        public int stat;
        public int failType;
        public SucceedCardItemWithStat() {
            clear();
        }
        public SucceedCardItemWithStat clear() {
            item = null;
            stat = 0;
            failType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The nested item is written as tag 10 plus its length plus its bytes, and only when
            // it is non-null.
            if (item != null) output.writeMessage(1, item);
            if (stat != 0) output.writeInt32(2, stat);
            if (failType != 0) output.writeInt32(3, failType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The nested size includes item's own fields. Example: an item of 3 bytes plus stat 1
            // gives (1 + 1 + 3) + 2 = 7 bytes.
            if (item != null) size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            if (stat != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, stat);
            if (failType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, failType);
            return size;
        }
        @Override
        public SucceedCardItemWithStat mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A repeated field-1 record merges into the existing item instead of
                        // replacing it, so ids from the two records combine, and the later one
                        // wins per field.
                        if (item == null) item = new SucceedCardItem();
                        input.readMessage(item);
                        break;
                    case 16:
                        stat = input.readInt32();
                        break;
                    // Tag 24 = field 3 << 3 | 0. failType and stat are independent; nothing here
                    // links one to the other.
                    case 24:
                        failType = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SucceedCardItemWithStat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SucceedCardItemWithStat(), data);
        }
        public static SucceedCardItemWithStat parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SucceedCardItemWithStat().mergeFrom(input);
        }
    }

    /**
     * Response with an int64 id and a string, as fields 1 and 2.
     */
    public static final class SaveMiniAppPlugInfoRsp extends MessageNano {
        private static volatile SaveMiniAppPlugInfoRsp[] _emptyArray;
        public static SaveMiniAppPlugInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SaveMiniAppPlugInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        public long plugid;
        public String ctcode;
        public SaveMiniAppPlugInfoRsp() {
            clear();
        }
        public SaveMiniAppPlugInfoRsp clear() {
            this.plugid = 0L;
            this.ctcode = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: plugid 1 takes 2 bytes, and a negative id takes 11.
            if (this.plugid != 0) output.writeInt64(1, this.plugid);
            if (this.ctcode != null && !this.ctcode.isEmpty()) output.writeString(2, this.ctcode);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.plugid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.plugid);
            // String length is counted in UTF-8 bytes plus the tag and the length prefix.
            if (this.ctcode != null && !this.ctcode.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, this.ctcode);
            return size;
        }
        @Override
        public SaveMiniAppPlugInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.plugid = input.readInt64();
                        break;
                    }
                    // Tag 18 = field 2 << 3 | 2, the string field.
                    case 18: {
                        this.ctcode = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SaveMiniAppPlugInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SaveMiniAppPlugInfoRsp(), data);
        }
        public static SaveMiniAppPlugInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SaveMiniAppPlugInfoRsp().mergeFrom(input);
        }
    }

    /**
     * Response with an int32 nextStart and a repeated list of relation records, as fields 1 and 2.
     */
    public static final class GetCustomerRelationRecordRsp extends MessageNano {
        private static volatile GetCustomerRelationRecordRsp[] _emptyArray;
        public static GetCustomerRelationRecordRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCustomerRelationRecordRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * An int32 sent only when nonzero, so 0 and absent read back the same way.
         */
        public int nextStart;
        public WwCustomer.CustomerRelationInfo[] customerRelationindexList;
        public GetCustomerRelationRecordRsp() {
            clear();
        }
        public GetCustomerRelationRecordRsp clear() {
            nextStart = 0;
            // The empty array comes from the record type's own emptyArray(), so every cleared
            // instance shares one zero-length array.
            customerRelationindexList = WwCustomer.CustomerRelationInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (nextStart != 0) output.writeInt32(1, nextStart);
            // Records are written in array order, and null entries are skipped.
            if (customerRelationindexList != null) for (WwCustomer.CustomerRelationInfo e : customerRelationindexList) if (e != null) output.writeMessage(2, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (nextStart != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, nextStart);
            // Each record adds its tag, its length prefix and its body. Nulls are skipped here
            // too, to match writeTo().
            if (customerRelationindexList != null) for (WwCustomer.CustomerRelationInfo e : customerRelationindexList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            return size;
        }
        @Override
        public GetCustomerRelationRecordRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        nextStart = input.readInt32();
                        break;
                    case 18: {
                        // The record is parsed fully before the list changes, so a read failure
                        // keeps the previous list.
                        WwCustomer.CustomerRelationInfo e = new WwCustomer.CustomerRelationInfo();
                        input.readMessage(e);
                        WwCustomer.CustomerRelationInfo[] old = customerRelationindexList == null ? WwCustomer.CustomerRelationInfo.emptyArray() : customerRelationindexList;
                        // Copies into an array exactly one slot longer. Example: with 2 records
                        // held, old.length is 2, the copy has length 3, and the new record goes
                        // into index 2.
                        customerRelationindexList = java.util.Arrays.copyOf(old, old.length + 1);
                        customerRelationindexList[old.length] = e;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetCustomerRelationRecordRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCustomerRelationRecordRsp(), data);
        }
        public static GetCustomerRelationRecordRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCustomerRelationRecordRsp().mergeFrom(input);
        }
    }

    /**
     * Response with an int32 total and a repeated list of relation records, as fields 1 and 2.
     */
    public static final class GetCustmerRelationInfoRsp extends MessageNano {
        private static volatile GetCustmerRelationInfoRsp[] _emptyArray;
        public static GetCustmerRelationInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetCustmerRelationInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * total is sent and read as its own field and is never derived from the length of
         * customerRelationindexList, so the two can differ.
         */
        public int total;
        public WwCustomer.CustomerRelationInfo[] customerRelationindexList;
        public GetCustmerRelationInfoRsp() {
            clear();
        }
        public GetCustmerRelationInfoRsp clear() {
            this.total = 0;
            // Same shared empty array as in the record-list response above, so iteration needs no
            // null check after clear().
            this.customerRelationindexList = WwCustomer.CustomerRelationInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.total != 0) output.writeInt32(1, this.total);
            // One tag-18 record per non-null entry. An empty list writes nothing, so an empty list
            // and an absent field look the same on the wire.
            if (this.customerRelationindexList != null) for (WwCustomer.CustomerRelationInfo e : this.customerRelationindexList) if (e != null) output.writeMessage(2, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.total != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.total);
            // Must skip the same nulls as writeTo(), or the computed length overstates the bytes
            // actually written.
            if (this.customerRelationindexList != null) for (WwCustomer.CustomerRelationInfo e : this.customerRelationindexList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            return size;
        }
        @Override
        public GetCustmerRelationInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: { this.total = input.readInt32(); break; }
                    // Grows the list by one slot, parses the new record straight into that slot,
                    // and assigns the array only after readMessage succeeds. Example: one record
                    // held plus one incoming gives a two-element list in wire order.
                    case 18: { WwCustomer.CustomerRelationInfo[] a = java.util.Arrays.copyOf(this.customerRelationindexList == null ? WwCustomer.CustomerRelationInfo.emptyArray() : this.customerRelationindexList, (this.customerRelationindexList == null ? 0 : this.customerRelationindexList.length) + 1); a[a.length - 1] = new WwCustomer.CustomerRelationInfo(); input.readMessage(a[a.length - 1]); this.customerRelationindexList = a; break; }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Starts from a new instance, so any leftover list from another message is not appended
         * to.
         */
        public static GetCustmerRelationInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetCustmerRelationInfoRsp(), data);
        }
        public static GetCustmerRelationInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetCustmerRelationInfoRsp().mergeFrom(input);
        }
    }
}
