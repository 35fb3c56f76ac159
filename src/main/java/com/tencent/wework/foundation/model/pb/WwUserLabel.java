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
 * Defines protobuf nano message classes for customer labels, label groups and service groups. Each
 * class can compute its encoded size, write itself to a CodedOutputByteBufferNano, and read itself
 * back through mergeFrom. The types nest: a WWServiceGroupFullInfoList holds
 * WWServiceGroupFullInfo entries, each pairing a WWContactCustomerLabelGroupList with a
 * ServiceGroupLabel, and that list holds WWContactCustomerLabelGroup entries built from
 * WWContactCustomerLabel records. WWContactCustomerLabelList and
 * WWContactCustomerLabelFullInfoList are flat lists beside that tree. Every nested message is
 * written with its byte length in front, so each class's computeSerializedSize has to test exactly
 * the same conditions as its writeTo.
 */
public interface WwUserLabel {

    /**
     * Wrapper around a single repeated field 1 of WWContactCustomerLabel messages. An empty list
     * encodes to zero bytes. Parsing appends to whatever the list already holds, so a reused
     * instance has to be cleared before parsing new input into it.
     */
    public static final class WWContactCustomerLabelList extends MessageNano {
        /**
         * Zero-length array created once on first use. It is volatile so that a thread seeing it
         * non-null also sees a fully built array.
         */
        private static volatile WWContactCustomerLabelList[] _emptyArray;
        public static WWContactCustomerLabelList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // The second null check, made while holding the library-wide lock, stops two
                    // threads that both passed the first check from each creating their own array.
                    if (_emptyArray == null) _emptyArray = new WWContactCustomerLabelList[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Never null after construction or clear(). Elements may be null; writeTo and
         * computeSerializedSize skip null elements, so such entries disappear after a round trip.
         */
        public WWContactCustomerLabel[] labelList;
        public WWContactCustomerLabelList() {
            clear();
        }
        public WWContactCustomerLabelList clear() {
            this.labelList = WWContactCustomerLabel.emptyArray();
            // -1 marks the size as not yet computed for the current contents, so MessageNano
            // recomputes it on the next request instead of reusing an old value.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element is written in array order as tag byte 10 (field 1, wire type
            // 2), then its length, then its own encoded bytes.
            if (this.labelList != null) for (WWContactCustomerLabel e : this.labelList) if (e != null) output.writeMessage(1, e);
            // The base MessageNano contributes no bytes. The call is kept so that this method and
            // computeSerializedSize follow the same chain.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Worked example: a label whose only non-default field is id = 5 encodes to 2 bytes
            // (tag 48 plus the value). Its entry here then costs 1 tag byte, 1 length byte and
            // those 2 bytes, 4 in total.
            if (this.labelList != null) for (WWContactCustomerLabel e : this.labelList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public WWContactCustomerLabelList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 once the input is exhausted. That is the only way a top-level
                // parse of this list finishes normally.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Reads ahead to count how many consecutive fields carry tag 10, then
                        // rewinds, so the array grows once per run instead of once per element.
                        // The count includes the element at the current position, so it is at
                        // least 1.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.labelList == null ? 0 : this.labelList.length;
                        // New elements go after the ones already held, which gives repeated-field
                        // merge semantics. For example, 2 existing labels and a run of 3 produce
                        // an array of 5 with the new labels at indexes 2 to 4.
                        WWContactCustomerLabel[] a = new WWContactCustomerLabel[i + len];
                        if (i != 0) System.arraycopy(this.labelList, 0, a, 0, i);
                        // Every element except the last is followed by a readTag that consumes the
                        // next 10 of the run. The tag after the last element is left to the outer
                        // loop, because it may belong to another field or be 0.
                        for (; i < a.length - 1; i++) { a[i] = new WWContactCustomerLabel(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WWContactCustomerLabel(); input.readMessage(a[i]);
                        this.labelList = a;
                        break;
                    }
                    default:
                        // Unknown field numbers are skipped and not retained. parseUnknownField
                        // returns false on an end-group tag, and that ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Malformed or truncated bytes raise InvalidProtocolBufferNanoException. A zero-length
         * array yields a list with no labels.
         */
        public static WWContactCustomerLabelList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWContactCustomerLabelList(), data);
        }
        /**
         * Consumes input until it ends or an end-group tag appears. Any length limit for an
         * embedded message must already be set on the input by the caller.
         */
        public static WWContactCustomerLabelList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWContactCustomerLabelList().mergeFrom(input);
        }
    }

    /**
     * List of WWContactCustomerLabelFullInfo entries held as repeated field 1. Each entry pairs
     * one label with its group header, so a reader gets both parts without a second lookup.
     */
    public static final class WWContactCustomerLabelFullInfoList extends MessageNano {
        private static volatile WWContactCustomerLabelFullInfoList[] _emptyArray;
        public static WWContactCustomerLabelFullInfoList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWContactCustomerLabelFullInfoList[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Starts as the shared empty array, not null. Null elements placed here by callers are
         * left out when writing.
         */
        public WWContactCustomerLabelFullInfo[] fullinfoList;
        public WWContactCustomerLabelFullInfoList() {
            clear();
        }
        public WWContactCustomerLabelFullInfoList clear() {
            this.fullinfoList = WWContactCustomerLabelFullInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The entry order on the wire matches the array order, and the parse loop rebuilds the
            // entries in that same order.
            if (this.fullinfoList != null) for (WWContactCustomerLabelFullInfo e : this.fullinfoList) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This sum uses the same null tests as writeTo. If the two diverge, the length written
            // in front of this list by an enclosing message no longer matches its bytes.
            if (this.fullinfoList != null) for (WWContactCustomerLabelFullInfo e : this.fullinfoList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public WWContactCustomerLabelFullInfoList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The look-ahead count covers only an unbroken run of tag 10. If another
                        // field sits between two entries, the list grows in two steps, and both
                        // steps append.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.fullinfoList == null ? 0 : this.fullinfoList.length;
                        WWContactCustomerLabelFullInfo[] a = new WWContactCustomerLabelFullInfo[i + len];
                        if (i != 0) System.arraycopy(this.fullinfoList, 0, a, 0, i);
                        // Each new entry starts from its constructor defaults, so an entry's
                        // fields are only those present in its own embedded bytes.
                        for (; i < a.length - 1; i++) { a[i] = new WWContactCustomerLabelFullInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WWContactCustomerLabelFullInfo(); input.readMessage(a[i]);
                        this.fullinfoList = a;
                        break;
                    }
                    default:
                        // The default branch also ends the loop for an end-group tag, returning
                        // the entries read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole buffer into a new list; trailing bytes that form unknown fields are
         * skipped.
         */
        public static WWContactCustomerLabelFullInfoList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWContactCustomerLabelFullInfoList(), data);
        }
        public static WWContactCustomerLabelFullInfoList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWContactCustomerLabelFullInfoList().mergeFrom(input);
        }
    }

    /**
     * One label group: a header label in field 1 and member labels in repeated field 2. The header
     * is a WWContactCustomerLabel, not the nested GroupLabel type, so it shares field numbers and
     * types with the members.
     */
    public static final class WWContactCustomerLabelGroup extends MessageNano {
        private static volatile WWContactCustomerLabelGroup[] _emptyArray;
        public static WWContactCustomerLabelGroup[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWContactCustomerLabelGroup[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Null means the group has no header on the wire. writeTo and computeSerializedSize both
         * test for null before using it.
         */
        public WWContactCustomerLabel groupLabel;
        /**
         * Member labels, kept in the same order as they appeared in the input.
         */
        public WWContactCustomerLabel[] labelList;
        public WWContactCustomerLabelGroup() {
            clear();
        }
        public WWContactCustomerLabelGroup clear() {
            this.groupLabel = null;
            this.labelList = WWContactCustomerLabel.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The header is written before the members, but the parser accepts the fields in any
            // order.
            if (this.groupLabel != null) output.writeMessage(1, this.groupLabel);
            if (this.labelList != null) for (WWContactCustomerLabel e : this.labelList) if (e != null) output.writeMessage(2, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The header's cost is 1 tag byte, the varint of its length, and its own size; a
            // header with no set fields still costs 2 bytes here.
            if (this.groupLabel != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.groupLabel);
            if (this.labelList != null) for (WWContactCustomerLabel e : this.labelList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(2, e);
            return size;
        }
        @Override
        public WWContactCustomerLabelGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A second field 1 in the same input merges into the existing header
                        // instead of replacing it. Scalar values seen later overwrite earlier
                        // ones, and values absent from the later occurrence keep the earlier ones.
                        if (this.groupLabel == null) this.groupLabel = new WWContactCustomerLabel();
                        input.readMessage(this.groupLabel);
                        break;
                    }
                    // 18 is field 2 with wire type 2, (2 << 3) | 2; 10 in the case above is field
                    // 1, (1 << 3) | 2.
                    case 18: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = this.labelList == null ? 0 : this.labelList.length;
                        WWContactCustomerLabel[] a = new WWContactCustomerLabel[i + len];
                        if (i != 0) System.arraycopy(this.labelList, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new WWContactCustomerLabel(); input.readMessage(a[i]); input.readTag(); }
                        // The tag that follows the final member is left unread here, so the next
                        // loop pass reads it.
                        a[i] = new WWContactCustomerLabel(); input.readMessage(a[i]);
                        this.labelList = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWContactCustomerLabelGroup parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWContactCustomerLabelGroup(), data);
        }
        public static WWContactCustomerLabelGroup parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWContactCustomerLabelGroup().mergeFrom(input);
        }

        /**
         * Label-like record with nine fields numbered 1 to 9. Its numbering and types differ from
         * WWContactCustomerLabel: id is field 5 here and 6 there, and bDeleted is bytes here and
         * int32 there. Bytes of one therefore do not parse as the other.
         */
        public static final class GroupLabel extends MessageNano {
            private static volatile GroupLabel[] _emptyArray;
            public static GroupLabel[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new GroupLabel[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * Raw bytes, not a number; empty content counts as unset.
             */
            public byte[] bDeleted;
            public int businessType;
            public long createCorpOrVid;
            /**
             * A 64-bit value, unlike WWContactCustomerLabel.createTime, which is a 32-bit int sent
             * as uint32.
             */
            public long createTime;
            public long id;
            public long labelGroupid;
            public int labelType;
            public byte[] name;
            public byte[] order;
            public GroupLabel() {
                clear();
            }
            public GroupLabel clear() {
                // The byte fields default to the shared empty array, not null, which keeps the
                // Arrays.equals checks in writeTo meaningful after clear().
                this.bDeleted = WireFormatNano.EMPTY_BYTES;
                this.businessType = 0;
                this.createCorpOrVid = 0L;
                this.createTime = 0L;
                this.id = 0L;
                this.labelGroupid = 0L;
                this.labelType = 0;
                this.name = WireFormatNano.EMPTY_BYTES;
                this.order = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Fields equal to their defaults are left out: zero, or byte content equal to the
                // empty array. A reader therefore cannot tell an unset field from one explicitly
                // set to its default.
                if (!java.util.Arrays.equals(this.bDeleted, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.bDeleted);
                // int32 values are written as varints; a negative value is sign-extended and takes
                // 10 bytes after the tag.
                if (this.businessType != 0) output.writeInt32(2, this.businessType);
                if (this.createCorpOrVid != 0) output.writeInt64(3, this.createCorpOrVid);
                if (this.createTime != 0) output.writeInt64(4, this.createTime);
                if (this.id != 0) output.writeInt64(5, this.id);
                if (this.labelGroupid != 0) output.writeInt64(6, this.labelGroupid);
                if (this.labelType != 0) output.writeInt32(7, this.labelType);
                if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.name);
                if (!java.util.Arrays.equals(this.order, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.order);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.bDeleted, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.bDeleted);
                // Example: businessType = 3 adds 2 bytes (tag 16 plus 1 value byte), while
                // businessType = -1 adds 11 bytes.
                if (this.businessType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.businessType);
                if (this.createCorpOrVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.createCorpOrVid);
                if (this.createTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.createTime);
                if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.id);
                if (this.labelGroupid != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.labelGroupid);
                if (this.labelType != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.labelType);
                if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.name);
                if (!java.util.Arrays.equals(this.order, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.order);
                return size;
            }
            @Override
            public GroupLabel mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Byte fields use wire type 2: tag 10 is field 1, and tags 66 and 74
                        // further down are fields 8 and 9 (8 * 8 + 2 and 9 * 8 + 2).
                        case 10: {
                            this.bDeleted = input.readBytes();
                            break;
                        }
                        // Numeric fields use wire type 0, so their tags are field number times 8:
                        // 16, 24, 32, 40, 48 and 56 for fields 2 to 7.
                        case 16: {
                            this.businessType = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.createCorpOrVid = input.readInt64();
                            break;
                        }
                        case 32: {
                            this.createTime = input.readInt64();
                            break;
                        }
                        case 40: {
                            this.id = input.readInt64();
                            break;
                        }
                        case 48: {
                            // When a field repeats in the input, the last value read replaces any
                            // earlier one.
                            this.labelGroupid = input.readInt64();
                            break;
                        }
                        case 56: {
                            this.labelType = input.readInt32();
                            break;
                        }
                        case 66: {
                            this.name = input.readBytes();
                            break;
                        }
                        case 74: {
                            this.order = input.readBytes();
                            break;
                        }
                        default:
                            // Field numbers outside 1 to 9, or known numbers arriving with an
                            // unexpected wire type, produce a tag not matched above and are
                            // skipped here.
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            /**
             * Returns a new GroupLabel; no state is shared with other instances apart from the
             * cached empty array.
             */
            public static GroupLabel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GroupLabel(), data);
            }
            public static GroupLabel parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new GroupLabel().mergeFrom(input);
            }
        }
    }

    /**
     * Single customer label with eleven fields numbered 1 to 11. Zero and empty values are treated
     * as absent on the wire.
     */
    public static final class WWContactCustomerLabel extends MessageNano {
        private static volatile WWContactCustomerLabel[] _emptyArray;
        public static WWContactCustomerLabel[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWContactCustomerLabel[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Numeric int32 flag, sent as field 1 with tag 8.
         */
        public int bDeleted;
        public int businessType;
        public long createCorpOrVid;
        /**
         * Java int, but encoded as uint32 in writeTo and computeSerializedSize and read with
         * readUInt32.
         */
        public int createTime;
        public int dataType;
        public long id;
        public long labelGroupid;
        public int labelType;
        /**
         * Byte content, not decoded to text here; sent as field 9 with tag 74.
         */
        public byte[] name;
        public byte[] order;
        public long serviceGroupid;
        public WWContactCustomerLabel() {
            clear();
        }
        /**
         * Restores every field to its wire default, so a cleared label writes zero bytes.
         */
        public WWContactCustomerLabel clear() {
            this.bDeleted = 0;
            this.businessType = 0;
            this.createCorpOrVid = 0L;
            this.createTime = 0;
            this.dataType = 0;
            this.id = 0L;
            this.labelGroupid = 0L;
            this.labelType = 0;
            this.name = WireFormatNano.EMPTY_BYTES;
            this.order = WireFormatNano.EMPTY_BYTES;
            this.serviceGroupid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.bDeleted != 0) output.writeInt32(1, this.bDeleted);
            if (this.businessType != 0) output.writeInt32(2, this.businessType);
            if (this.createCorpOrVid != 0) output.writeInt64(3, this.createCorpOrVid);
            // uint32 encoding sends a negative int as its 32-bit pattern in 5 value bytes, where
            // int32 would take 10. readUInt32 restores the same int, so values above 2147483647
            // appear negative in Java.
            if (this.createTime != 0) output.writeUInt32(4, this.createTime);
            if (this.dataType != 0) output.writeInt32(5, this.dataType);
            if (this.id != 0) output.writeInt64(6, this.id);
            if (this.labelGroupid != 0) output.writeInt64(7, this.labelGroupid);
            if (this.labelType != 0) output.writeInt32(8, this.labelType);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.name);
            if (!java.util.Arrays.equals(this.order, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, this.order);
            // Field 11 comes last; its tag 88 (11 << 3) still fits in one byte, as any tag up to
            // field 15 does.
            if (this.serviceGroupid != 0) output.writeInt64(11, this.serviceGroupid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.bDeleted != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.bDeleted);
            if (this.businessType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.businessType);
            if (this.createCorpOrVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.createCorpOrVid);
            // Example: createTime = 100 adds 2 bytes; createTime = -1 adds 6 (1 tag byte plus 5
            // value bytes).
            if (this.createTime != 0) size += CodedOutputByteBufferNano.computeUInt32Size(4, this.createTime);
            if (this.dataType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.dataType);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.id);
            if (this.labelGroupid != 0) size += CodedOutputByteBufferNano.computeInt64Size(7, this.labelGroupid);
            if (this.labelType != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.labelType);
            if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.name);
            if (!java.util.Arrays.equals(this.order, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, this.order);
            // The order of checks here is free, since only the total matters, but every condition
            // has to match the one in writeTo.
            if (this.serviceGroupid != 0) size += CodedOutputByteBufferNano.computeInt64Size(11, this.serviceGroupid);
            return size;
        }
        @Override
        public WWContactCustomerLabel mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.bDeleted = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.businessType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.createCorpOrVid = input.readInt64();
                        break;
                    }
                    case 32: {
                        // Pairs with writeUInt32, so the stored int round-trips bit for bit.
                        this.createTime = input.readUInt32();
                        break;
                    }
                    case 40: {
                        this.dataType = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.labelGroupid = input.readInt64();
                        break;
                    }
                    case 64: {
                        this.labelType = input.readInt32();
                        break;
                    }
                    // 74 is (9 << 3) | 2, field 9 as bytes. In GroupLabel the same tag 74 belongs
                    // to order, another sign that the two numberings are not interchangeable.
                    case 74: {
                        this.name = input.readBytes();
                        break;
                    }
                    // 82 is (10 << 3) | 2 for field 10.
                    case 82: {
                        this.order = input.readBytes();
                        break;
                    }
                    // 88 is field 11 with wire type 0.
                    case 88: {
                        this.serviceGroupid = input.readInt64();
                        break;
                    }
                    default:
                        // Tags are matched exactly, so a known field number sent with a different
                        // wire type is skipped here rather than read.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Builds a fresh label from the bytes; fields missing from the input keep their cleared
         * defaults.
         */
        public static WWContactCustomerLabel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWContactCustomerLabel(), data);
        }
        public static WWContactCustomerLabel parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWContactCustomerLabel().mergeFrom(input);
        }
    }

    /**
     * Pairs one label with the header of its group, as field 2 and field 1. Either part may be
     * null, and a null part is left out of the bytes.
     */
    public static final class WWContactCustomerLabelFullInfo extends MessageNano {
        private static volatile WWContactCustomerLabelFullInfo[] _emptyArray;
        public static WWContactCustomerLabelFullInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWContactCustomerLabelFullInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * The name resolves to this class's own nested GroupLabel, not the one inside
         * WWContactCustomerLabelGroup. The two have the same fields but are distinct Java types.
         */
        public GroupLabel groupLabel;
        /**
         * Null when the input carried no field 2.
         */
        public WWContactCustomerLabel label;
        public WWContactCustomerLabelFullInfo() {
            clear();
        }
        public WWContactCustomerLabelFullInfo clear() {
            this.groupLabel = null;
            this.label = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The group header goes first, then the label; sizes come from each part's cached or
            // computed size.
            if (this.groupLabel != null) output.writeMessage(1, this.groupLabel);
            if (this.label != null) output.writeMessage(2, this.label);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A part that is non-null but has no set fields still costs 2 bytes: one tag byte and
            // a zero length byte.
            if (this.groupLabel != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.groupLabel);
            if (this.label != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.label);
            return size;
        }
        @Override
        public WWContactCustomerLabelFullInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The header is created only when field 1 appears, so after parsing, null
                        // means it was absent. A repeated field 1 merges into the same object.
                        if (this.groupLabel == null) this.groupLabel = new GroupLabel();
                        input.readMessage(this.groupLabel);
                        break;
                    }
                    case 18: {
                        // Same lazy creation for the label; values from a later field 2 overwrite
                        // scalars set by an earlier one.
                        if (this.label == null) this.label = new WWContactCustomerLabel();
                        input.readMessage(this.label);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Fails with InvalidProtocolBufferNanoException on a malformed buffer rather than
         * returning a partly filled object.
         */
        public static WWContactCustomerLabelFullInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWContactCustomerLabelFullInfo(), data);
        }
        public static WWContactCustomerLabelFullInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWContactCustomerLabelFullInfo().mergeFrom(input);
        }

        /**
         * Same layout, field for field, as WWContactCustomerLabelGroup.GroupLabel, so bytes
         * written by either parse into the other. Renumbering one of them breaks that.
         */
        public static final class GroupLabel extends MessageNano {
            private static volatile GroupLabel[] _emptyArray;
            public static GroupLabel[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new GroupLabel[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * Bytes-typed flag: an empty array means unset, and any non-empty content is written
             * as is.
             */
            public byte[] bDeleted;
            public int businessType;
            public long createCorpOrVid;
            public long createTime;
            public long id;
            public long labelGroupid;
            public int labelType;
            public byte[] name;
            public byte[] order;
            public GroupLabel() {
                clear();
            }
            public GroupLabel clear() {
                // Defaults match the ones writeTo tests against, so a freshly cleared header
                // encodes to nothing.
                this.bDeleted = WireFormatNano.EMPTY_BYTES;
                this.businessType = 0;
                this.createCorpOrVid = 0L;
                this.createTime = 0L;
                this.id = 0L;
                this.labelGroupid = 0L;
                this.labelType = 0;
                this.name = WireFormatNano.EMPTY_BYTES;
                this.order = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (!java.util.Arrays.equals(this.bDeleted, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.bDeleted);
                if (this.businessType != 0) output.writeInt32(2, this.businessType);
                if (this.createCorpOrVid != 0) output.writeInt64(3, this.createCorpOrVid);
                // createTime is written as int64 here; a negative value takes 10 bytes after the
                // tag.
                if (this.createTime != 0) output.writeInt64(4, this.createTime);
                if (this.id != 0) output.writeInt64(5, this.id);
                if (this.labelGroupid != 0) output.writeInt64(6, this.labelGroupid);
                if (this.labelType != 0) output.writeInt32(7, this.labelType);
                if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) output.writeBytes(8, this.name);
                if (!java.util.Arrays.equals(this.order, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.order);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.bDeleted, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.bDeleted);
                if (this.businessType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.businessType);
                if (this.createCorpOrVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.createCorpOrVid);
                // Example: createTime = 1000 adds 3 bytes (tag 32 plus 2 varint bytes, since 1000
                // needs 10 bits).
                if (this.createTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.createTime);
                if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.id);
                if (this.labelGroupid != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.labelGroupid);
                if (this.labelType != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.labelType);
                if (!java.util.Arrays.equals(this.name, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(8, this.name);
                if (!java.util.Arrays.equals(this.order, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.order);
                return size;
            }
            @Override
            public GroupLabel mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.bDeleted = input.readBytes();
                            break;
                        }
                        case 16: {
                            this.businessType = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.createCorpOrVid = input.readInt64();
                            break;
                        }
                        case 32: {
                            // Overwrites any earlier createTime, matching the last-value-wins rule
                            // used for every scalar in this class.
                            this.createTime = input.readInt64();
                            break;
                        }
                        case 40: {
                            this.id = input.readInt64();
                            break;
                        }
                        case 48: {
                            this.labelGroupid = input.readInt64();
                            break;
                        }
                        case 56: {
                            this.labelType = input.readInt32();
                            break;
                        }
                        case 66: {
                            this.name = input.readBytes();
                            break;
                        }
                        case 74: {
                            this.order = input.readBytes();
                            break;
                        }
                        default:
                            // Returning on false ends the header at an end-group tag, leaving the
                            // rest of the input to the caller.
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static GroupLabel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GroupLabel(), data);
            }
            public static GroupLabel parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new GroupLabel().mergeFrom(input);
            }
        }
    }

    /**
     * List of label groups as repeated field 1. It is the groupLabelList part of
     * WWServiceGroupFullInfo.
     */
    public static final class WWContactCustomerLabelGroupList extends MessageNano {
        private static volatile WWContactCustomerLabelGroupList[] _emptyArray;
        public static WWContactCustomerLabelGroupList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWContactCustomerLabelGroupList[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Starts as the shared empty array; parsing replaces it with a new, longer array instead
         * of filling it in place.
         */
        public WWContactCustomerLabelGroup[] grpList;
        public WWContactCustomerLabelGroupList() {
            clear();
        }
        public WWContactCustomerLabelGroupList clear() {
            this.grpList = WWContactCustomerLabelGroup.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each group, with its header and members, is nested whole inside a field 1 entry
            // here.
            if (this.grpList != null) for (WWContactCustomerLabelGroup e : this.grpList) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The size of a group entry includes its members' sizes, so this recursion goes down
            // through every label in the list.
            if (this.grpList != null) for (WWContactCustomerLabelGroup e : this.grpList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public WWContactCustomerLabelGroupList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Same look-ahead count as in the other lists: one allocation per unbroken
                        // run of tag 10.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.grpList == null ? 0 : this.grpList.length;
                        WWContactCustomerLabelGroup[] a = new WWContactCustomerLabelGroup[i + len];
                        if (i != 0) System.arraycopy(this.grpList, 0, a, 0, i);
                        // Each group is parsed into a new object, so its own header and member
                        // fields start empty for every entry.
                        for (; i < a.length - 1; i++) { a[i] = new WWContactCustomerLabelGroup(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WWContactCustomerLabelGroup(); input.readMessage(a[i]);
                        // The array is swapped in only after every element of the run has been
                        // read; if a read throws, the list keeps its previous array.
                        this.grpList = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWContactCustomerLabelGroupList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses a list of groups; an empty buffer gives a list whose grpList has length 0.
            return MessageNano.mergeFrom(new WWContactCustomerLabelGroupList(), data);
        }
        public static WWContactCustomerLabelGroupList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWContactCustomerLabelGroupList().mergeFrom(input);
        }
    }

    /**
     * One service group: its label groups in field 1 and its service-group header in field 2. Both
     * parts are optional and nullable.
     */
    public static final class WWServiceGroupFullInfo extends MessageNano {
        private static volatile WWServiceGroupFullInfo[] _emptyArray;
        public static WWServiceGroupFullInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWServiceGroupFullInfo[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Null unless field 1 appeared. Note the extra layer: the groups sit inside a
         * WWContactCustomerLabelGroupList, not directly in this message.
         */
        public WWContactCustomerLabelGroupList groupLabelList;
        /**
         * Refers to the nested ServiceGroupLabel type below.
         */
        public ServiceGroupLabel serviceGroupLabel;
        public WWServiceGroupFullInfo() {
            clear();
        }
        public WWServiceGroupFullInfo clear() {
            this.groupLabelList = null;
            this.serviceGroupLabel = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The list is written as one embedded message, so its length prefix covers every group
            // and label inside it.
            if (this.groupLabelList != null) output.writeMessage(1, this.groupLabelList);
            if (this.serviceGroupLabel != null) output.writeMessage(2, this.serviceGroupLabel);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.groupLabelList != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.groupLabelList);
            if (this.serviceGroupLabel != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.serviceGroupLabel);
            return size;
        }
        @Override
        public WWServiceGroupFullInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A second field 1 merges into the same list object, which appends its
                        // groups to the ones already read.
                        if (this.groupLabelList == null) this.groupLabelList = new WWContactCustomerLabelGroupList();
                        input.readMessage(this.groupLabelList);
                        break;
                    }
                    case 18: {
                        // A repeated field 2 merges into the existing header, with later scalars
                        // winning.
                        if (this.serviceGroupLabel == null) this.serviceGroupLabel = new ServiceGroupLabel();
                        input.readMessage(this.serviceGroupLabel);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Returns a new service group; parts absent from the bytes stay null.
         */
        public static WWServiceGroupFullInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWServiceGroupFullInfo(), data);
        }
        public static WWServiceGroupFullInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWServiceGroupFullInfo().mergeFrom(input);
        }

        /**
         * Header of a service group with four fields: an editability flag, a byte name, an id, and
         * a nested sort message.
         */
        public static final class ServiceGroupLabel extends MessageNano {
            private static volatile ServiceGroupLabel[] _emptyArray;
            public static ServiceGroupLabel[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new ServiceGroupLabel[0];
                    }
                }
                return _emptyArray;
            }
            /**
             * Written only when true, as tag 8 and one value byte, so 2 bytes; false is
             * indistinguishable from absent.
             */
            public boolean bCanEditable;
            /**
             * Byte content; an empty array counts as unset.
             */
            public byte[] groupName;
            public long serviceGroupid;
            /**
             * Nested message from UserLabelCgi, sent as field 4 with tag 34; null means it was
             * absent.
             */
            public UserLabelCgi.LabelSort sort;
            public ServiceGroupLabel() {
                clear();
            }
            public ServiceGroupLabel clear() {
                this.bCanEditable = false;
                this.groupName = WireFormatNano.EMPTY_BYTES;
                this.serviceGroupid = 0L;
                // The sort part is reset to null, not to an empty message, so a cleared header
                // writes no field 4.
                this.sort = null;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Fields are written in number order, 1 to 4, each only when it differs from its
                // default.
                if (this.bCanEditable) output.writeBool(1, this.bCanEditable);
                if (!java.util.Arrays.equals(this.groupName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.groupName);
                if (this.serviceGroupid != 0) output.writeInt64(3, this.serviceGroupid);
                if (this.sort != null) output.writeMessage(4, this.sort);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // The bool costs a fixed 2 bytes when true and nothing when false.
                if (this.bCanEditable) size += CodedOutputByteBufferNano.computeBoolSize(1, this.bCanEditable);
                if (!java.util.Arrays.equals(this.groupName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.groupName);
                if (this.serviceGroupid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.serviceGroupid);
                // The nested sort's cost is its tag byte, its length varint and its own size.
                if (this.sort != null) size += CodedOutputByteBufferNano.computeMessageSize(4, this.sort);
                return size;
            }
            @Override
            public ServiceGroupLabel mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8: {
                            // readBool treats any non-zero varint as true.
                            this.bCanEditable = input.readBool();
                            break;
                        }
                        case 18: {
                            this.groupName = input.readBytes();
                            break;
                        }
                        case 24: {
                            this.serviceGroupid = input.readInt64();
                            break;
                        }
                        case 34: {
                            // The sort object is created on the first field 4 and reused for later
                            // ones, so repeated occurrences merge.
                            if (this.sort == null) this.sort = new UserLabelCgi.LabelSort();
                            input.readMessage(this.sort);
                            break;
                        }
                        default:
                            // Skips unknown fields and stops at an end-group tag, as the other
                            // classes do.
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            /**
             * Parses a header from a full buffer; a zero-length buffer gives all defaults with
             * sort null.
             */
            public static ServiceGroupLabel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ServiceGroupLabel(), data);
            }
            public static ServiceGroupLabel parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ServiceGroupLabel().mergeFrom(input);
            }
        }
    }

    /**
     * Top of the nesting, a repeated field 1 of WWServiceGroupFullInfo entries. Parsing one of
     * these reads every service group, label group and label below it.
     */
    public static final class WWServiceGroupFullInfoList extends MessageNano {
        private static volatile WWServiceGroupFullInfoList[] _emptyArray;
        public static WWServiceGroupFullInfoList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWServiceGroupFullInfoList[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Service groups in input order. Null elements are skipped when writing.
         */
        public WWServiceGroupFullInfo[] serviceGroupList;
        public WWServiceGroupFullInfoList() {
            clear();
        }
        public WWServiceGroupFullInfoList clear() {
            this.serviceGroupList = WWServiceGroupFullInfo.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writing one entry recurses through its group list and header, so the total output is
            // the sum of the nested encodings plus a tag and length for each level.
            if (this.serviceGroupList != null) for (WWServiceGroupFullInfo e : this.serviceGroupList) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each entry's size is computed through its own getSerializedSize, which recurses down
            // to the labels.
            if (this.serviceGroupList != null) for (WWServiceGroupFullInfo e : this.serviceGroupList) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public WWServiceGroupFullInfoList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The count covers consecutive tag-10 fields only; a later run of tag 10
                        // appends again.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.serviceGroupList == null ? 0 : this.serviceGroupList.length;
                        WWServiceGroupFullInfo[] a = new WWServiceGroupFullInfo[i + len];
                        if (i != 0) System.arraycopy(this.serviceGroupList, 0, a, 0, i);
                        // Every entry except the last consumes the tag that starts the next one;
                        // the last leaves its following tag for the outer loop.
                        for (; i < a.length - 1; i++) { a[i] = new WWServiceGroupFullInfo(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new WWServiceGroupFullInfo(); input.readMessage(a[i]);
                        // The grown array replaces the old one only after the whole run has
                        // parsed.
                        this.serviceGroupList = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Entry point for a full byte buffer; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static WWServiceGroupFullInfoList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWServiceGroupFullInfoList(), data);
        }
        /**
         * Reads from an input already positioned by the caller, until its end or an end-group tag.
         */
        public static WWServiceGroupFullInfoList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWServiceGroupFullInfoList().mergeFrom(input);
        }
    }
}
