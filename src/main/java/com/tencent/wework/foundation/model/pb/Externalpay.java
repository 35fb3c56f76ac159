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
 * Groups the message classes as static nested types of one interface, so callers name them as
 * Externalpay.Name; the interface itself declares no methods or constants of its own.
 */
public interface Externalpay {

    /**
     * Request holding a single int32 in field 1. Like each message below, it keeps its state in
     * public mutable fields, so one instance should not be written or parsed into by one thread
     * while another reads it.
     */
    public static final class GetMerchantStautsReq extends MessageNano {
        /**
         * Cache for the shared zero-length array. The field is volatile so that a thread which
         * sees it non-null also sees a fully built array.
         */
        private static volatile GetMerchantStautsReq[] _emptyArray;
        /**
         * Returns one lazily created zero-length array using double-checked locking on the
         * library's shared lock. The outer check skips locking once the array is set, and the
         * inner check keeps two racing threads from each storing their own instance. A zero-length
         * array has no slots to change, so every caller can be handed the same one.
         */
        public static GetMerchantStautsReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMerchantStautsReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, encoded as a varint. Zero is the default and is left off the wire, so a
         * receiver cannot tell an explicit 0 from an absent field.
         */
        public int suclistType;
        /**
         * Calls clear() so that a new instance starts from the same defaults that clear() restores
         * later.
         */
        public GetMerchantStautsReq() {
            clear();
        }
        /**
         * Resets each field to its default and sets cachedSize to -1, which marks the size cached
         * by MessageNano.getSerializedSize as stale. It returns this so that a reset and a refill
         * can be chained.
         */
        public GetMerchantStautsReq clear() {
            this.suclistType = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes each non-default field as its tag followed by its value. The skip checks must
         * match computeSerializedSize exactly, because an enclosing message writes this message's
         * length prefix from that size before it calls writeTo. Example: suclistType 5 is written
         * as tag byte 8 and then byte 5, two bytes in total.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.suclistType != 0) output.writeInt32(1, this.suclistType);
            super.writeTo(output);
        }
        /**
         * Adds the encoded length of every field that writeTo would emit. computeInt32Size(1, v)
         * is one tag byte plus the varint: 5 gives 2, 300 gives 3, and any negative value gives
         * 11, because a negative int32 is sign-extended to ten varint bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.suclistType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.suclistType);
            return size;
        }
        /**
         * Reads tags until readTag returns 0, which happens when the buffer or the current length
         * limit runs out. Tag 8 is field 1 with wire type 0 (1 << 3 | 0). If the same field
         * appears again, the later value overwrites the earlier one. Any other tag goes to
         * parseUnknownField, which skips it and returns false only for an end-group tag, and that
         * ends this message. Skipped fields are not stored, so they are lost when the message is
         * written back out.
         */
        @Override
        public GetMerchantStautsReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.suclistType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new instance. MessageNano.mergeFrom reports
         * malformed or truncated input as InvalidProtocolBufferNanoException.
         */
        public static GetMerchantStautsReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMerchantStautsReq(), data);
        }
        /**
         * Parses from a stream positioned at the start of a message body and reads until the end
         * of the stream or its current limit. Everything inside that span is taken as part of this
         * message.
         */
        public static GetMerchantStautsReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMerchantStautsReq().mergeFrom(input);
        }
    }

    /**
     * Response with two repeated MerchantInfo lists plus two int32 values. Fields 1 and 3 are
     * embedded messages (wire type 2), and fields 2 and 4 are varints.
     */
    public static final class GetMerchantStautsRsp extends MessageNano {
        private static volatile GetMerchantStautsRsp[] _emptyArray;
        public static GetMerchantStautsRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetMerchantStautsRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Repeated field 1. clear() sets it to the shared empty array rather than null, and
         * writeTo skips null entries inside it.
         */
        public MerchantInfo[] applyingList;
        /**
         * Field 2, a plain int32. No set of allowed values is checked here, and zero is omitted on
         * write.
         */
        public int status;
        /**
         * Repeated field 3, handled the same way as applyingList but written with tag 26.
         */
        public MerchantInfo[] successList;
        /**
         * Field 4. This class does not tie it to successList.length; the two travel as independent
         * fields and can disagree.
         */
        public int suclistCnt;
        public GetMerchantStautsRsp() {
            clear();
        }
        /**
         * Points both arrays back to the shared empty arrays instead of allocating new ones, so a
         * cleared message writes nothing for either list.
         */
        public GetMerchantStautsRsp clear() {
            this.applyingList = MerchantInfo.emptyArray();
            this.status = 0;
            this.successList = MerchantInfo.emptyArray();
            this.suclistCnt = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes each applyingList element as its own tag-1 length-delimited record in array
         * order, then status, then each successList element as a tag-3 record, then suclistCnt. An
         * empty array writes nothing. A null entry is dropped, so the receiver gets a shorter list
         * with the remaining order kept.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.applyingList != null) for (MerchantInfo e : this.applyingList) if (e != null) output.writeMessage(1, e);
            if (this.status != 0) output.writeInt32(2, this.status);
            if (this.successList != null) for (MerchantInfo e : this.successList) if (e != null) output.writeMessage(3, e);
            if (this.suclistCnt != 0) output.writeInt32(4, this.suclistCnt);
            super.writeTo(output);
        }
        /**
         * Each computeMessageSize call adds the tag byte, the length varint and the element's own
         * serialized size. Example: a MerchantInfo with only applyState 1 has a body of 2 bytes,
         * so it adds 1 + 1 + 2 = 4 to this message.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.applyingList != null) for (MerchantInfo e : this.applyingList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
            if (this.successList != null) for (MerchantInfo e : this.successList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(3, e);
            if (this.suclistCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.suclistCnt);
            return size;
        }
        /**
         * Tag 10 is field 1 and tag 26 is field 3, both length-delimited; 16 and 32 are the varint
         * fields 2 and 4. Repeated fields are appended to whatever the arrays already hold, so
         * merging into a message that was not cleared accumulates elements.
         */
        @Override
        public GetMerchantStautsRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // getRepeatedFieldArrayLength counts the run of consecutive records
                        // carrying this same tag, including the one just read, and then rewinds to
                        // it so that the whole run is sized in one step. Example: with 2 elements
                        // already present and 3 consecutive tag-10 records, the new array has 5
                        // slots.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Starts i at the current length, so the existing elements keep their
                        // positions and the new ones go after them.
                        int i = this.applyingList == null ? 0 : this.applyingList.length;
                        MerchantInfo[] a = new MerchantInfo[i + len];
                        // Copies the old elements by reference, so the message objects from an
                        // earlier merge are shared by the new array.
                        if (i != 0) System.arraycopy(this.applyingList, 0, a, 0, i);
                        // Every element except the last is read and then followed by readTag,
                        // which consumes the next tag of the run that the counter already saw. In
                        // the example above, slots 2 and 3 are filled this way.
                        for (; i < a.length - 1; i++) { a[i] = new MerchantInfo(); input.readMessage(a[i]); input.readTag(); }
                        // The last slot is read without taking another tag, so the next pass of
                        // the loop reads whatever tag follows the run; in the example this is slot
                        // 4. len is at least 1 because the current tag counts, so a[i] is within
                        // the array.
                        a[i] = new MerchantInfo(); input.readMessage(a[i]);
                        // The field is replaced only after every element has been read. If a read
                        // throws, applyingList keeps its previous array.
                        this.applyingList = a;
                        break;
                    }
                    case 16: {
                        // Tag 16 is field 2 as a varint. A repeated occurrence overwrites the
                        // earlier value.
                        this.status = input.readInt32();
                        break;
                    }
                    case 26: {
                        // Same run-reading scheme as applyingList, applied to tag 26 and appending
                        // to successList.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.successList == null ? 0 : this.successList.length;
                        MerchantInfo[] a = new MerchantInfo[i + len];
                        if (i != 0) System.arraycopy(this.successList, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new MerchantInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new MerchantInfo(); input.readMessage(a[i]);
                        this.successList = a;
                        break;
                    }
                    case 32: {
                        // Tag 32 is field 4. The value is stored exactly as read, whatever the
                        // length of successList.
                        this.suclistCnt = input.readInt32();
                        break;
                    }
                    default:
                        // Skips any field this class does not declare and stops only on an
                        // end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new response. This entry point reports bad input as
         * InvalidProtocolBufferNanoException.
         */
        public static GetMerchantStautsRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetMerchantStautsRsp(), data);
        }
        /**
         * Parses from an open stream until the stream or its current limit ends.
         */
        public static GetMerchantStautsRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetMerchantStautsRsp().mergeFrom(input);
        }
    }

    /**
     * Response with an int32 in field 1 and a repeated MchInfo list in field 2.
     */
    public static final class OperUserMerchantInfoRsp extends MessageNano {
        private static volatile OperUserMerchantInfoRsp[] _emptyArray;
        public static OperUserMerchantInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OperUserMerchantInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Sent as a plain int32 varint. Only 0 is omitted, so any other value is written as it is.
         */
        public int isInDefaultMch;
        /**
         * Repeated field 2. clear() makes it the shared empty array, and null elements are skipped
         * on write.
         */
        public MchInfo[] mchList;
        public OperUserMerchantInfoRsp() {
            clear();
        }
        /**
         * Restores the defaults and invalidates the cached size, so a reused instance does not
         * report a stale length.
         */
        public OperUserMerchantInfoRsp clear() {
            this.isInDefaultMch = 0;
            this.mchList = MchInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        /**
         * Writes isInDefaultMch, then each non-null MchInfo as its own record with tag byte 18
         * (field 2, wire type 2).
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.isInDefaultMch != 0) output.writeInt32(1, this.isInDefaultMch);
            if (this.mchList != null) for (MchInfo e : this.mchList) if (e != null) output.writeMessage(2, e);
            super.writeTo(output);
        }
        /**
         * Must skip the same values as writeTo. Example: isInDefaultMch 1 and one MchInfo with
         * mchType 2 give 2 + (1 + 1 + 2) = 6 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.isInDefaultMch != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.isInDefaultMch);
            if (this.mchList != null) for (MchInfo e : this.mchList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            return size;
        }
        /**
         * Tag 8 is the int32 field and tag 18 starts the mchList records. Other fields are skipped
         * and discarded.
         */
        @Override
        public OperUserMerchantInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.isInDefaultMch = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Sizes the new array from the run of consecutive tag-18 records, counting
                        // the current one, and then rewinds to it.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.mchList == null ? 0 : this.mchList.length;
                        MchInfo[] a = new MchInfo[i + len];
                        if (i != 0) System.arraycopy(this.mchList, 0, a, 0, i);
                        // Reads each element except the last and consumes the following tag that
                        // belongs to the same run.
                        for (; i < a.length - 1; i++) { a[i] = new MchInfo(); input.readMessage(a[i]); input.readTag(); }
                        // Reads the last element without consuming a tag, so the main loop sees
                        // the first tag after the run.
                        a[i] = new MchInfo(); input.readMessage(a[i]);
                        this.mchList = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new instance.
         */
        public static OperUserMerchantInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OperUserMerchantInfoRsp(), data);
        }
        /**
         * Parses from a stream positioned at the start of a message body.
         */
        public static OperUserMerchantInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OperUserMerchantInfoRsp().mergeFrom(input);
        }
    }

    /**
     * Element type of both GetMerchantStautsRsp lists, with two int32 varint fields and one int64
     * varint field.
     */
    public static final class MerchantInfo extends MessageNano {
        private static volatile MerchantInfo[] _emptyArray;
        public static MerchantInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MerchantInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1. Zero means unset, so an explicit zero state cannot be told apart from absence.
         */
        public int applyState;
        /**
         * Field 2, written with writeInt64 as a plain varint. Values up to 127 take one byte, and
         * negative values take ten.
         */
        public long applyVid;
        /**
         * Field 3. It has the same wire form as MchInfo.mchType, but the two classes are separate
         * and unrelated in code.
         */
        public int mchType;
        public MerchantInfo() {
            clear();
        }
        /**
         * Resets all three fields to zero and marks the cached size stale.
         */
        public MerchantInfo clear() {
            this.applyState = 0;
            this.applyVid = 0L;
            this.mchType = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields in number order and skips zeros. An all-zero MerchantInfo encodes to
         * nothing, yet inside a parent list it still produces a record of tag plus length 0.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.applyState != 0) output.writeInt32(1, this.applyState);
            if (this.applyVid != 0) output.writeInt64(2, this.applyVid);
            if (this.mchType != 0) output.writeInt32(3, this.mchType);
            super.writeTo(output);
        }
        /**
         * Example: applyState 1, applyVid 300 and mchType 0 give (1 + 1) + (1 + 2) + 0 = 5 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.applyState != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.applyState);
            if (this.applyVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.applyVid);
            if (this.mchType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.mchType);
            return size;
        }
        /**
         * Tags 8, 16 and 24 are fields 1, 2 and 3, all with wire type 0. Other tags are skipped.
         */
        @Override
        public MerchantInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.applyState = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.applyVid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.mchType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new MerchantInfo.
         */
        public static MerchantInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MerchantInfo(), data);
        }
        /**
         * Parses from a stream up to its end or current limit. Parent messages call readMessage
         * instead, which sets that limit from the length prefix.
         */
        public static MerchantInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MerchantInfo().mergeFrom(input);
        }
    }

    /**
     * Paged query request. offset and limit are int32 fields 1 and 4, vid and corpid are int64
     * fields 2 and 3, usertype is field 5, and endTime and beginTime are int32 fields 6 and 7.
     */
    public static final class SpGetHisPayInfoReq extends MessageNano {
        private static volatile SpGetHisPayInfoReq[] _emptyArray;
        public static SpGetHisPayInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SpGetHisPayInfoReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1. It is sent only when nonzero, so a first page requested with offset 0 carries
         * no offset field at all.
         */
        public int offset;
        /**
         * Fields 2 and 3 use int64 varints. clear() assigns them the int literal 0, which is
         * widened to long.
         */
        public long vid;
        public long corpid;
        /**
         * Field 4. A zero limit is omitted like any other default, and any bound on it is left to
         * the receiver.
         */
        public int limit;
        public int usertype;
        /**
         * Int32 fields 6 and 7, which hold values up to 2147483647. This class does not enforce
         * any order between beginTime and endTime; each is sent independently.
         */
        public int endTime;
        public int beginTime;
        public SpGetHisPayInfoReq() {
            clear();
        }
        /**
         * Zeroes all seven fields and invalidates the cached size, so the object can be reused for
         * the next page.
         */
        public SpGetHisPayInfoReq clear() {
            this.offset = 0;
            this.vid = 0;
            this.corpid = 0;
            this.limit = 0;
            this.usertype = 0;
            this.endTime = 0;
            this.beginTime = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields 1 to 7 in number order, which puts endTime on the wire before beginTime,
         * and skips each zero.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.offset != 0) output.writeInt32(1, this.offset);
            if (this.vid != 0) output.writeInt64(2, this.vid);
            if (this.corpid != 0) output.writeInt64(3, this.corpid);
            if (this.limit != 0) output.writeInt32(4, this.limit);
            if (this.usertype != 0) output.writeInt32(5, this.usertype);
            if (this.endTime != 0) output.writeInt32(6, this.endTime);
            if (this.beginTime != 0) output.writeInt32(7, this.beginTime);
            super.writeTo(output);
        }
        /**
         * Example: offset 0, limit 20 and everything else zero give only computeInt32Size(4, 20) =
         * 2 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.offset != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.offset);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.vid);
            if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.corpid);
            if (this.limit != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.limit);
            if (this.usertype != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.usertype);
            if (this.endTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.endTime);
            if (this.beginTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.beginTime);
            return size;
        }
        /**
         * Each tag is a field number times 8, because every field here has wire type 0: 8 through
         * 56 map to fields 1 through 7.
         */
        @Override
        public SpGetHisPayInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.offset = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.vid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.corpid = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.limit = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.usertype = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.endTime = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.beginTime = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new request.
         */
        public static SpGetHisPayInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SpGetHisPayInfoReq(), data);
        }
        /**
         * Parses from a stream positioned at the start of the request body.
         */
        public static SpGetHisPayInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SpGetHisPayInfoReq().mergeFrom(input);
        }
    }

    /**
     * Page of history results: per-day summaries in field 1, a continuation flag in field 2, item
     * records in field 3 and an int32 offset in field 4.
     */
    public static final class SpGetHisPayInfoRsp extends MessageNano {
        private static volatile SpGetHisPayInfoRsp[] _emptyArray;
        public static SpGetHisPayInfoRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SpGetHisPayInfoRsp[0];
                }
            }
            return _emptyArray;
        }
        public SpItemDayInfo[] dayinfos;
        /**
         * Written only when true, as tag 16 and byte 1. false produces no bytes.
         */
        public boolean hasMore;
        /**
         * Repeated field 3, appended on merge in the same way as dayinfos.
         */
        public SpItemInfo[] infos;
        /**
         * Field 4. Nothing in this class links it to the request's offset; it is carried as it
         * arrives.
         */
        public int offset;
        public SpGetHisPayInfoRsp() {
            clear();
        }
        /**
         * Restores the empty lists, false and zero, and invalidates the cached size.
         */
        public SpGetHisPayInfoRsp clear() {
            this.dayinfos = SpItemDayInfo.emptyArray();
            this.hasMore = false;
            this.infos = SpItemInfo.emptyArray();
            this.offset = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes the non-null dayinfos records with tag 10, the flag, the non-null infos records
         * with tag 26, and then the offset.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.dayinfos != null) for (SpItemDayInfo e : this.dayinfos) if (e != null) output.writeMessage(1, e);
            if (this.hasMore) output.writeBool(2, this.hasMore);
            if (this.infos != null) for (SpItemInfo e : this.infos) if (e != null) output.writeMessage(3, e);
            if (this.offset != 0) output.writeInt32(4, this.offset);
            super.writeTo(output);
        }
        /**
         * computeBoolSize(2, true) is 2. Each item adds a tag, a length varint and its body size.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.dayinfos != null) for (SpItemDayInfo e : this.dayinfos) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            if (this.hasMore) size += CodedOutputByteBufferNano.computeBoolSize(2, this.hasMore);
            if (this.infos != null) for (SpItemInfo e : this.infos) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(3, e);
            if (this.offset != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.offset);
            return size;
        }
        /**
         * Tag 10 is dayinfos, 16 is hasMore, 26 is infos and 32 is offset. Both lists grow by
         * appending across merges.
         */
        @Override
        public SpGetHisPayInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of consecutive tag-10 records, including the current one,
                        // and rewinds so that all of them fit in one new array.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.dayinfos == null ? 0 : this.dayinfos.length;
                        SpItemDayInfo[] a = new SpItemDayInfo[i + len];
                        if (i != 0) System.arraycopy(this.dayinfos, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new SpItemDayInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new SpItemDayInfo(); input.readMessage(a[i]);
                        this.dayinfos = a;
                        break;
                    }
                    case 16: {
                        // readBool treats any nonzero varint as true.
                        this.hasMore = input.readBool();
                        break;
                    }
                    case 26: {
                        // Same run-reading scheme for tag 26. The last element is read without
                        // consuming the following tag.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.infos == null ? 0 : this.infos.length;
                        SpItemInfo[] a = new SpItemInfo[i + len];
                        if (i != 0) System.arraycopy(this.infos, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new SpItemInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new SpItemInfo(); input.readMessage(a[i]);
                        this.infos = a;
                        break;
                    }
                    case 32: {
                        this.offset = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new response.
         */
        public static SpGetHisPayInfoRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SpGetHisPayInfoRsp(), data);
        }
        /**
         * Parses from a stream positioned at the start of a response body.
         */
        public static SpGetHisPayInfoRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SpGetHisPayInfoRsp().mergeFrom(input);
        }
    }

    /**
     * Seven scalar totals. totalMoney and realTotalRefundMoney are int64, and the other five are
     * int32.
     */
    public static final class SpItemDayInfo extends MessageNano {
        private static volatile SpItemDayInfo[] _emptyArray;
        public static SpItemDayInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SpItemDayInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, an int32 here, whereas SpItemInfo.belongId is an int64 in its own message.
         */
        public int belongId;
        public int totalCnt;
        public int totalMember;
        public long totalMoney;
        /**
         * Field 5, an int32, unlike the int64 field 7. readInt32 keeps only the low 32 bits of a
         * wider varint.
         */
        public int totalRefundMoney;
        public int totalRefundCnt;
        public long realTotalRefundMoney;
        public SpItemDayInfo() {
            clear();
        }
        /**
         * Zeroes all seven totals and marks the cached size stale.
         */
        public SpItemDayInfo clear() {
            this.belongId = 0;
            this.totalCnt = 0;
            this.totalMember = 0;
            this.totalMoney = 0;
            this.totalRefundMoney = 0;
            this.totalRefundCnt = 0;
            this.realTotalRefundMoney = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields 1 to 7 in order and omits any total that is zero.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.belongId != 0) output.writeInt32(1, this.belongId);
            if (this.totalCnt != 0) output.writeInt32(2, this.totalCnt);
            if (this.totalMember != 0) output.writeInt32(3, this.totalMember);
            if (this.totalMoney != 0) output.writeInt64(4, this.totalMoney);
            if (this.totalRefundMoney != 0) output.writeInt32(5, this.totalRefundMoney);
            if (this.totalRefundCnt != 0) output.writeInt32(6, this.totalRefundCnt);
            if (this.realTotalRefundMoney != 0) output.writeInt64(7, this.realTotalRefundMoney);
            super.writeTo(output);
        }
        /**
         * Example: totalMoney 100000 fits in a three-byte varint (between 16384 and 2097151), so
         * it adds 1 + 3 = 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.belongId != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.belongId);
            if (this.totalCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.totalCnt);
            if (this.totalMember != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.totalMember);
            if (this.totalMoney != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.totalMoney);
            if (this.totalRefundMoney != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.totalRefundMoney);
            if (this.totalRefundCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.totalRefundCnt);
            if (this.realTotalRefundMoney != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.realTotalRefundMoney);
            return size;
        }
        /**
         * Tags 8 to 56 map to fields 1 to 7, all varints. An int64 field read as the wrong width
         * would misparse, so each case uses its field's width.
         */
        @Override
        public SpItemDayInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.belongId = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.totalCnt = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.totalMember = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.totalMoney = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.totalRefundMoney = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.totalRefundCnt = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.realTotalRefundMoney = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new day summary.
         */
        public static SpItemDayInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SpItemDayInfo(), data);
        }
        /**
         * Parses from a stream positioned at the start of a summary body.
         */
        public static SpItemDayInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SpItemDayInfo().mergeFrom(input);
        }
    }

    /** The mini program a payment came from. */
    public static final class SpMiniAppInfo extends MessageNano {
        /**
         * Field 1, a UTF-8 string. writeTo calls equals on it, so it has to stay non-null.
         */
        public String appName;
        public SpMiniAppInfo() {
            clear();
        }
        /**
         * Uses "" rather than null as the default, which keeps the equals check in writeTo valid.
         */
        public SpMiniAppInfo clear() {
            this.appName = "";
            cachedSize = -1;
            return this;
        }
        /**
         * Writes the name only when it is non-empty. Example: "abc" produces tag 10, length 3 and
         * three bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.appName.equals("")) output.writeString(1, this.appName);
            super.writeTo(output);
        }
        /**
         * computeStringSize counts UTF-8 bytes, not chars. "abc" gives 1 + 1 + 3 = 5.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.appName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.appName);
            return size;
        }
        /**
         * Tag 10 is field 1, length-delimited and read as UTF-8. This is the parse path SpItemInfo
         * uses through readMessage.
         */
        @Override
        public SpMiniAppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.appName = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
    }

    /**
     * One payment record. Fields 1 to 7 are varints, 8 is raw bytes, 9 and 10 are strings, and 11
     * is an embedded SpMiniAppInfo.
     */
    public static final class SpItemInfo extends MessageNano {
        private static volatile SpItemInfo[] _emptyArray;
        public static SpItemInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SpItemInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Fields 1, 2, 4 and 5 are int64 varints. money and refundMoney are stored as integers,
         * and no unit conversion happens here.
         */
        public long belongId;
        public long money;
        /**
         * Field 3, an int32.
         */
        public int payTime;
        public long payVid;
        public long refundMoney;
        /**
         * Fields 6 and 7, int32 codes. They are not checked against any set of values here.
         */
        public int payClassify;
        public int payType;
        /**
         * Field 8, kept as raw bytes with no text decoding applied in this class.
         */
        public byte[] remark;
        /**
         * Fields 9 and 10 are strings. Their defaults are "", so the equals checks in writeTo work
         * without a null guard.
         */
        public String outTradeNo;
        public String projectId;
        /**
         * Field 11. null means absent; a non-null value is written even when it holds nothing.
         */
        public SpMiniAppInfo miniAppInfo;
        public SpItemInfo() {
            clear();
        }
        /**
         * Resets remark to the shared empty byte array, the strings to "", and miniAppInfo to
         * null, then invalidates the cached size.
         */
        public SpItemInfo clear() {
            this.belongId = 0L;
            this.money = 0L;
            this.payTime = 0;
            this.payVid = 0L;
            this.refundMoney = 0L;
            this.payClassify = 0;
            this.payType = 0;
            this.remark = WireFormatNano.EMPTY_BYTES;
            this.outTradeNo = "";
            this.projectId = "";
            this.miniAppInfo = null;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields 1 to 11 in order and skips zero numbers, empty bytes, empty strings and a
         * null miniAppInfo.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.belongId != 0) output.writeInt64(1, this.belongId);
            if (this.money != 0) output.writeInt64(2, this.money);
            if (this.payTime != 0) output.writeInt32(3, this.payTime);
            if (this.payVid != 0) output.writeInt64(4, this.payVid);
            if (this.refundMoney != 0) output.writeInt64(5, this.refundMoney);
            if (this.payClassify != 0) output.writeInt32(6, this.payClassify);
            if (this.payType != 0) output.writeInt32(7, this.payType);
            // Arrays.equals compares contents, so any zero-length array counts as empty and is
            // skipped, not only the shared constant.
            if (!java.util.Arrays.equals(this.remark, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.remark);
            if (!this.outTradeNo.equals("")) output.writeString(9, this.outTradeNo);
            if (!this.projectId.equals("")) output.writeString(10, this.projectId);
            // A non-null but all-default SpMiniAppInfo still encodes as tag 90 and length 0, and
            // the receiver then gets a non-null empty object.
            if (this.miniAppInfo != null) output.writeMessage(11, this.miniAppInfo);
            super.writeTo(output);
        }
        /**
         * Example: an empty miniAppInfo adds computeMessageSize(11, it) = 1 + 1 + 0 = 2 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.belongId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.belongId);
            if (this.money != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.money);
            if (this.payTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.payTime);
            if (this.payVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.payVid);
            if (this.refundMoney != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.refundMoney);
            if (this.payClassify != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.payClassify);
            if (this.payType != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.payType);
            if (!java.util.Arrays.equals(this.remark, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.remark);
            if (!this.outTradeNo.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, this.outTradeNo);
            if (!this.projectId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, this.projectId);
            if (this.miniAppInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(11, this.miniAppInfo);
            return size;
        }
        /**
         * Tags 66, 74, 82 and 90 are fields 8 to 11 with wire type 2. Tags 8 to 56 are the varint
         * fields 1 to 7.
         */
        @Override
        public SpItemInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.belongId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.money = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.payTime = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.payVid = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.refundMoney = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.payClassify = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.payType = input.readInt32();
                        break;
                    }
                    case 66: {
                        // Replaces remark with the bytes just read; a second occurrence overwrites
                        // the first rather than joining them.
                        this.remark = input.readBytes();
                        break;
                    }
                    case 74: {
                        this.outTradeNo = input.readString();
                        break;
                    }
                    case 82: {
                        this.projectId = input.readString();
                        break;
                    }
                    case 90: {
                        // Creates the nested object only if it is null. A repeated tag 90 merges
                        // into the same instance, so later values overwrite individual fields.
                        if (this.miniAppInfo == null) this.miniAppInfo = new SpMiniAppInfo();
                        input.readMessage(this.miniAppInfo);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new item.
         */
        public static SpItemInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SpItemInfo(), data);
        }
        /**
         * Parses from a stream positioned at the start of an item body.
         */
        public static SpItemInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SpItemInfo().mergeFrom(input);
        }
    }

    /**
     * Request with one int32 in field 1.
     */
    public static final class OperUserMerchantInfoReq extends MessageNano {
        private static volatile OperUserMerchantInfoReq[] _emptyArray;
        public static OperUserMerchantInfoReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OperUserMerchantInfoReq[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Zero is the default and is omitted, so a receiver reads an absent field as 0.
         */
        public int opType;
        public OperUserMerchantInfoReq() {
            clear();
        }
        /**
         * Resets the field and invalidates the cached size.
         */
        public OperUserMerchantInfoReq clear() {
            this.opType = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes tag 8 and the varint only when opType is nonzero.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.opType != 0) output.writeInt32(1, this.opType);
            super.writeTo(output);
        }
        /**
         * Example: opType 2 gives 2 bytes, and a negative value gives 11.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.opType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.opType);
            return size;
        }
        /**
         * Tag 8 holds the value, and every other tag is skipped without being stored.
         */
        @Override
        public OperUserMerchantInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.opType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new request.
         */
        public static OperUserMerchantInfoReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OperUserMerchantInfoReq(), data);
        }
        /**
         * Parses from a stream positioned at the start of a request body.
         */
        public static OperUserMerchantInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OperUserMerchantInfoReq().mergeFrom(input);
        }
    }

    /**
     * Request with corpid as int64 field 1, opType as int32 field 2, and vid as int64 field 3.
     */
    public static final class InnerOpSpPayBusinessManageReq extends MessageNano {
        private static volatile InnerOpSpPayBusinessManageReq[] _emptyArray;
        public static InnerOpSpPayBusinessManageReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new InnerOpSpPayBusinessManageReq[0];
                }
            }
            return _emptyArray;
        }
        public long corpid;
        public int opType;
        public long vid;
        public InnerOpSpPayBusinessManageReq() {
            clear();
        }
        /**
         * Zeroes all three fields and invalidates the cached size.
         */
        public InnerOpSpPayBusinessManageReq clear() {
            this.corpid = 0L;
            this.opType = 0;
            this.vid = 0L;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes fields 1 to 3 in order, omitting zeros.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.corpid != 0) output.writeInt64(1, this.corpid);
            if (this.opType != 0) output.writeInt32(2, this.opType);
            if (this.vid != 0) output.writeInt64(3, this.vid);
            super.writeTo(output);
        }
        /**
         * Example: corpid 1, opType 0 and vid 1 give 2 + 0 + 2 = 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.corpid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.corpid);
            if (this.opType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.opType);
            if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.vid);
            return size;
        }
        /**
         * Tags 8, 16 and 24 are fields 1 to 3. opType is read as int32 and the two ids as int64.
         */
        @Override
        public InnerOpSpPayBusinessManageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        this.opType = input.readInt32();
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
        /**
         * Parses a complete byte array into a new request.
         */
        public static InnerOpSpPayBusinessManageReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InnerOpSpPayBusinessManageReq(), data);
        }
        /**
         * Parses from a stream positioned at the start of a request body.
         */
        public static InnerOpSpPayBusinessManageReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InnerOpSpPayBusinessManageReq().mergeFrom(input);
        }
    }

    /**
     * Response holding a repeated InnerSpPayBusinessManageItem list in field 1.
     */
    public static final class InnerOpSpPayBusinessManageRsp extends MessageNano {
        private static volatile InnerOpSpPayBusinessManageRsp[] _emptyArray;
        public static InnerOpSpPayBusinessManageRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new InnerOpSpPayBusinessManageRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * clear() sets it to the shared empty array, and null elements are left out on write.
         */
        public InnerSpPayBusinessManageItem[] items;
        public InnerOpSpPayBusinessManageRsp() {
            clear();
        }
        /**
         * Shares the empty array rather than allocating one, and marks the cached size stale.
         */
        public InnerOpSpPayBusinessManageRsp clear() {
            this.items = InnerSpPayBusinessManageItem.emptyArray();
            cachedSize = -1;
            return this;
        }
        /**
         * Writes each non-null item as a tag-10 record in array order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null) for (InnerSpPayBusinessManageItem e : this.items) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        /**
         * Each item adds a tag byte, a length varint and its body size. An item with no range adds
         * 2.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null) for (InnerSpPayBusinessManageItem e : this.items) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        /**
         * Only tag 10 is read. Items are appended after any that are already present.
         */
        @Override
        public InnerOpSpPayBusinessManageRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the run of consecutive tag-10 records, including the current one,
                        // and rewinds to it.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        InnerSpPayBusinessManageItem[] a = new InnerSpPayBusinessManageItem[i + len];
                        if (i != 0) System.arraycopy(this.items, 0, a, 0, i);
                        // Reads every item except the last and consumes the next tag of the run
                        // after each.
                        for (; i < a.length - 1; i++) { a[i] = new InnerSpPayBusinessManageItem(); input.readMessage(a[i]); input.readTag(); }
                        // Reads the final item without consuming a tag, leaving the following tag
                        // for the main loop.
                        a[i] = new InnerSpPayBusinessManageItem(); input.readMessage(a[i]);
                        this.items = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new response.
         */
        public static InnerOpSpPayBusinessManageRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InnerOpSpPayBusinessManageRsp(), data);
        }
        /**
         * Parses from a stream positioned at the start of a response body.
         */
        public static InnerOpSpPayBusinessManageRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InnerOpSpPayBusinessManageRsp().mergeFrom(input);
        }
    }

    /**
     * Wrapper around one optional InnerSpPayBusinessRange in field 1.
     */
    public static final class InnerSpPayBusinessManageItem extends MessageNano {
        private static volatile InnerSpPayBusinessManageItem[] _emptyArray;
        public static InnerSpPayBusinessManageItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new InnerSpPayBusinessManageItem[0];
                }
            }
            return _emptyArray;
        }
        /**
         * null means absent. A present range is written even when both of its lists are empty.
         */
        public InnerSpPayBusinessRange manageRange;
        public InnerSpPayBusinessManageItem() {
            clear();
        }
        /**
         * Drops the range reference and invalidates the cached size.
         */
        public InnerSpPayBusinessManageItem clear() {
            this.manageRange = null;
            cachedSize = -1;
            return this;
        }
        /**
         * An empty non-null range is written as tag 10 and length 0.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.manageRange != null) output.writeMessage(1, this.manageRange);
            super.writeTo(output);
        }
        /**
         * Example: a range with vids {1} has a 2-byte body, so this item serializes to 1 + 1 + 2 =
         * 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.manageRange != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.manageRange);
            return size;
        }
        /**
         * Tag 10 is read into the range; other tags are skipped.
         */
        @Override
        public InnerSpPayBusinessManageItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Merges into an existing range instead of replacing it, so a second
                        // tag-10 record appends its ids to the lists already held.
                        if (this.manageRange == null) this.manageRange = new InnerSpPayBusinessRange();
                        input.readMessage(this.manageRange);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new item.
         */
        public static InnerSpPayBusinessManageItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InnerSpPayBusinessManageItem(), data);
        }
        /**
         * Parses from a stream positioned at the start of an item body.
         */
        public static InnerSpPayBusinessManageItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InnerSpPayBusinessManageItem().mergeFrom(input);
        }
    }

    /**
     * Two repeated int64 id lists: partyids in field 1 and vids in field 2.
     */
    public static final class InnerSpPayBusinessRange extends MessageNano {
        private static volatile InnerSpPayBusinessRange[] _emptyArray;
        public static InnerSpPayBusinessRange[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new InnerSpPayBusinessRange[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Both lists are written unpacked, one tag per element, and each element is kept including
         * zeros and duplicates.
         */
        public long[] partyids;
        public long[] vids;
        public InnerSpPayBusinessRange() {
            clear();
        }
        /**
         * Points both lists at the library's shared empty long array.
         */
        public InnerSpPayBusinessRange clear() {
            this.partyids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.vids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes every element, zeros included, because elements are not filtered the way scalar
         * fields are.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.partyids != null) for (long e : this.partyids) output.writeInt64(1, e);
            if (this.vids != null) for (long e : this.vids) output.writeInt64(2, e);
            super.writeTo(output);
        }
        /**
         * Example: vids {1, 300} gives (1 + 1) + (1 + 2) = 5 bytes, since 300 needs a two-byte
         * varint.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.partyids != null) for (long e : this.partyids) size += CodedOutputByteBufferNano.computeInt64Size(1, e);
            if (this.vids != null) for (long e : this.vids) size += CodedOutputByteBufferNano.computeInt64Size(2, e);
            return size;
        }
        /**
         * Tag 8 carries partyids values and tag 16 carries vids values, one varint per tag.
         */
        @Override
        public InnerSpPayBusinessRange mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Counts how many tag-8 values follow in a row, starting with the current
                        // one, and rewinds so that all of them fit in one new array.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = this.partyids == null ? 0 : this.partyids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.partyids, 0, a, 0, i);
                        // Reads each value except the last and consumes the tag-8 that precedes
                        // the next value.
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        // Reads the last value without taking another tag, so the loop reads the
                        // tag after the run.
                        a[i] = input.readInt64();
                        this.partyids = a;
                        break;
                    }
                    case 16: {
                        // Same scheme for tag 16, appending to vids after any ids already present.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.vids == null ? 0 : this.vids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.vids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.vids = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new range.
         */
        public static InnerSpPayBusinessRange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InnerSpPayBusinessRange(), data);
        }
        /**
         * Parses from a stream positioned at the start of a range body.
         */
        public static InnerSpPayBusinessRange parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InnerSpPayBusinessRange().mergeFrom(input);
        }
    }

    /**
     * Pairs a string id in field 1 with an optional SpPayProjectInfo in field 2.
     */
    public static final class PayProjectInfoWithId extends MessageNano {
        private static volatile PayProjectInfoWithId[] _emptyArray;
        public static PayProjectInfoWithId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new PayProjectInfoWithId[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Kept as "" by default so that the equals check in writeTo works; an empty id is not
         * written.
         */
        public String projectId;
        public SpPayProjectInfo payInfo;
        public PayProjectInfoWithId() {
            clear();
        }
        /**
         * Resets the id and drops payInfo, then invalidates the cached size.
         */
        public PayProjectInfoWithId clear() {
            this.projectId = "";
            this.payInfo = null;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes the id only when it is non-empty, and payInfo whenever it is non-null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.projectId.equals("")) output.writeString(1, this.projectId);
            if (this.payInfo != null) output.writeMessage(2, this.payInfo);
            super.writeTo(output);
        }
        /**
         * Example: id "p1" and a payInfo with amount 5 give (1 + 1 + 2) + (1 + 1 + 2) = 8 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.projectId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.projectId);
            if (this.payInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.payInfo);
            return size;
        }
        /**
         * Tag 10 is the id string and tag 18 is the embedded project info.
         */
        @Override
        public PayProjectInfoWithId mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.projectId = input.readString();
                        break;
                    }
                    case 18: {
                        // Creates payInfo only if it is null, so repeated records merge field by
                        // field into one object.
                        if (this.payInfo == null) this.payInfo = new SpPayProjectInfo();
                        input.readMessage(this.payInfo);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new instance.
         */
        public static PayProjectInfoWithId parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PayProjectInfoWithId(), data);
        }
        /**
         * Parses from a stream positioned at the start of a message body.
         */
        public static PayProjectInfoWithId parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PayProjectInfoWithId().mergeFrom(input);
        }
    }

    /**
     * Project data with an int32 amount in field 1, an embedded Comment in field 2, and two int64
     * counts in fields 20 and 21.
     */
    public static final class SpPayProjectInfo extends MessageNano {
        private static volatile SpPayProjectInfo[] _emptyArray;
        public static SpPayProjectInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SpPayProjectInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, an int32 varint; zero is omitted.
         */
        public int amount;
        public Comment comment;
        /**
         * Fields 20 and 21. Neither count is checked against the other here.
         */
        public long goodsCnt;
        public long soldCnt;
        public SpPayProjectInfo() {
            clear();
        }
        /**
         * Resets the counts, the amount and the comment, then invalidates the cached size.
         */
        public SpPayProjectInfo clear() {
            this.goodsCnt = 0L;
            this.soldCnt = 0L;
            this.amount = 0;
            this.comment = null;
            cachedSize = -1;
            return this;
        }
        /**
         * Puts fields 20 and 21 on the wire before 1 and 2, following statement order rather than
         * field numbers. The mergeFrom below matches on each tag, so it reads the fields in any
         * order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.goodsCnt != 0) output.writeInt64(20, this.goodsCnt);
            if (this.soldCnt != 0) output.writeInt64(21, this.soldCnt);
            if (this.amount != 0) output.writeInt32(1, this.amount);
            if (this.comment != null) output.writeMessage(2, this.comment);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Tags for field numbers above 15 take two varint bytes. Example: goodsCnt 1 gives
            // computeInt64Size(20, 1) = 2 + 1 = 3 bytes.
            int size = super.computeSerializedSize();
            if (this.goodsCnt != 0) size += CodedOutputByteBufferNano.computeInt64Size(20, this.goodsCnt);
            if (this.soldCnt != 0) size += CodedOutputByteBufferNano.computeInt64Size(21, this.soldCnt);
            if (this.amount != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.amount);
            if (this.comment != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.comment);
            return size;
        }
        @Override
        public SpPayProjectInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 160 is 20 << 3 and 168 is 21 << 3, both with wire type 0. readTag returns
                    // the decoded two-byte tag as one int, so it can be compared directly.
                    case 160: this.goodsCnt = input.readInt64(); break;
                    case 168: this.soldCnt = input.readInt64(); break;
                    case 8: {
                        this.amount = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Creates the Comment only when it is absent, so a repeated tag 18 merges
                        // into the existing object.
                        if (this.comment == null) this.comment = new Comment();
                        input.readMessage(this.comment);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into new project info.
         */
        public static SpPayProjectInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SpPayProjectInfo(), data);
        }
        /**
         * Parses from a stream positioned at the start of a body.
         */
        public static SpPayProjectInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SpPayProjectInfo().mergeFrom(input);
        }

        /**
         * Two raw byte fields: words in field 1 and product in field 2. Neither is decoded as text
         * here.
         */
        public static final class Comment extends MessageNano {
            private static volatile Comment[] _emptyArray;
            public static Comment[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Comment[0];
                    }
                }
                return _emptyArray;
            }
            public byte[] words;
            public byte[] product;
            public Comment() {
                clear();
            }
            /**
             * Resets both fields to the shared empty byte array and invalidates the cached size.
             */
            public Comment clear() {
                this.product = WireFormatNano.EMPTY_BYTES;
                this.words = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            /**
             * Writes field 2 before field 1. Each field is written only if its array is non-empty
             * by content.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!java.util.Arrays.equals(this.product, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.product);
                if (!java.util.Arrays.equals(this.words, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.words);
                super.writeTo(output);
            }
            /**
             * Example: words of 4 bytes and an empty product give 1 + 1 + 4 = 6 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.product, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.product);
                if (!java.util.Arrays.equals(this.words, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.words);
                return size;
            }
            /**
             * Tag 18 is product and tag 10 is words. A later occurrence of either replaces its
             * bytes.
             */
            @Override
            public Comment mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 18: {
                            this.product = input.readBytes();
                            break;
                        }
                        case 10: {
                            this.words = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            /**
             * Parses a complete byte array into a new Comment.
             */
            public static Comment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Comment(), data);
            }
            /**
             * Parses from a stream positioned at the start of a Comment body.
             */
            public static Comment parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Comment().mergeFrom(input);
            }
        }
    }

    /**
     * Element of OperUserMerchantInfoRsp.mchList, holding one int32 in field 1.
     */
    public static final class MchInfo extends MessageNano {
        private static volatile MchInfo[] _emptyArray;
        public static MchInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MchInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Zero is the default and is omitted, so an element with mchType 0 is written as an empty
         * record inside its list.
         */
        public int mchType;
        public MchInfo() {
            clear();
        }
        /**
         * Resets the field and marks the cached size stale.
         */
        public MchInfo clear() {
            this.mchType = 0;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes tag 8 and the varint only when mchType is nonzero.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.mchType != 0) output.writeInt32(1, this.mchType);
            super.writeTo(output);
        }
        /**
         * Example: mchType 2 gives 2 bytes, which an enclosing list wraps as 1 + 1 + 2 = 4.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.mchType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.mchType);
            return size;
        }
        /**
         * Tag 8 holds the value, and other tags are skipped and not kept.
         */
        @Override
        public MchInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.mchType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new MchInfo.
         */
        public static MchInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MchInfo(), data);
        }
        /**
         * Parses from a stream positioned at the start of a MchInfo body.
         */
        public static MchInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MchInfo().mergeFrom(input);
        }
    }
}
