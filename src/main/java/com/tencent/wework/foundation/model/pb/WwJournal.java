/*
 * Defines protocol-buffer nano message classes for journal records, their opaque payloads, submit
 * and list requests, a list response, notification content and a share wrapper, plus one extension
 * that attaches the share wrapper to LinkMessage. Every class follows the same cycle: clear() sets
 * defaults, computeSerializedSize() sums the bytes of non-default fields, writeTo() emits those
 * same fields in ascending field-number order, and mergeFrom() reads tags until the input ends.
 * GetJournalListResp and WorkLogRecordShareMessage nest JournalEntry, and JournalAppMsgContent
 * nests JournalSumNotifyContent, so their encoders delegate to the nested message's own methods.
 * Serialization must size before it writes, because writing a nested message uses the size cached
 * by the sizing pass.
 */
package com.tencent.wework.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Serves as a namespace: its one field is implicitly public static final, and each nested class is
 * a standalone message with its own parse and write methods.
 */
public interface WwJournal {
    /**
     * Registers WorkLogRecordShareMessage as a message-typed extension of LinkMessage. The last
     * argument is the wire tag, not the field number: 8442 = (1055 << 3) | 2, that is field 1055
     * with the length-delimited wire type that embedded messages use. Changing it moves where the
     * payload sits inside a LinkMessage, so writer and reader must agree on it.
     */
    com.google.protobuf.nano.Extension<LinkMessageProto.LinkMessage, WorkLogRecordShareMessage> wORKLOGSHAREDMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WorkLogRecordShareMessage.class, 8442L);

    /**
     * Carries one journal record. Identifiers travel as uint64 and times as int32; content and
     * clientdata are opaque bytes; picurl and reportvids are repeated fields that grow one element
     * at a time while parsing.
     */
    public static final class JournalEntry extends MessageNano {
        /**
         * Backing field for emptyArray(); volatile so a thread that sees it non-null also sees the
         * fully built array.
         */
        private static volatile JournalEntry[] _emptyArray;

        /**
         * Returns one shared zero-length array, building it at most once: the unlocked null test
         * keeps later calls cheap, and the second test inside the lock stops two racing threads
         * from each assigning. Sharing is harmless because a zero-length array has no slots to
         * change.
         */
        public static JournalEntry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JournalEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Written with writeUInt64, but a Java long is signed: ids above Long.MAX_VALUE read back
         * as negative numbers, and any negative value costs 10 varint bytes.
         */
        public long journalid;
        public long createvid;
        public int journaltype;
        public byte[] content;
        public String[] picurl;
        /**
         * Each element is written as its own tag-6 varint, so zero values are kept; mergeFrom
         * replaces the array with a longer copy for each element it reads.
         */
        public long[] reportvids;
        /**
         * int32 on the wire; a negative value such as -1 is sign-extended and takes 10 varint
         * bytes plus the tag.
         */
        public int createtime;
        public int updatetime;
        public String shareurl;
        public byte[] clientdata;
        public long corpid;

        public JournalEntry() {
            clear();
        }

        /**
         * Resets every field to its wire default so an instance can be reused, and returns this
         * for chaining. These defaults are exactly what writeTo omits, so a cleared entry
         * serializes to zero bytes.
         */
        public JournalEntry clear() {
            journalid = 0L;
            createvid = 0L;
            journaltype = 0;
            content = WireFormatNano.EMPTY_BYTES;
            picurl = WireFormatNano.EMPTY_STRING_ARRAY;
            reportvids = WireFormatNano.EMPTY_LONG_ARRAY;
            createtime = 0;
            updatetime = 0;
            shareurl = "";
            clientdata = WireFormatNano.EMPTY_BYTES;
            corpid = 0L;
            // Drops any cached size so the next getSerializedSize() recomputes from the reset
            // fields instead of reporting a stale length.
            cachedSize = -1;
            return this;
        }

        /**
         * Emits each field only when it differs from its default, in field-number order 1 to 11. A
         * parent writing this entry as a nested message uses the size cached by a prior
         * computeSerializedSize(), so both methods must test the same conditions or the length
         * prefix and the bytes written will disagree.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Zero is the default and is never sent; a receiver sees journalid 0 whether it was 0
            // or simply not set.
            if (journalid != 0L) {
                output.writeUInt64(1, journalid);
            }
            if (createvid != 0L) {
                output.writeUInt64(2, createvid);
            }
            if (journaltype != 0) {
                output.writeInt32(3, journaltype);
            }
            // Byte fields are compared by content, so any zero-length array, not only the shared
            // EMPTY_BYTES instance, counts as unset and is skipped.
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, content);
            }
            // Null elements are skipped rather than written, so the count on the wire can be
            // smaller than picurl.length; an empty string element is still written as a tag plus
            // zero length.
            if (picurl != null) {
                for (int i = 0; i < picurl.length; i++) {
                    if (picurl[i] != null) {
                        output.writeString(5, picurl[i]);
                    }
                }
            }
            if (reportvids != null) {
                for (int i = 0; i < reportvids.length; i++) {
                    // Unlike the scalar fields there is no zero check: every element, 0 included,
                    // is written with its own tag.
                    output.writeUInt64(6, reportvids[i]);
                }
            }
            if (createtime != 0) {
                output.writeInt32(7, createtime);
            }
            if (updatetime != 0) {
                output.writeInt32(8, updatetime);
            }
            // Null and the empty string are both treated as unset; a non-empty string is encoded
            // as UTF-8 behind a length prefix.
            if (shareurl != null && !shareurl.equals("")) {
                output.writeString(9, shareurl);
            }
            if (!java.util.Arrays.equals(clientdata, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(10, clientdata);
            }
            if (corpid != 0L) {
                output.writeUInt64(11, corpid);
            }
            // Adds whatever the base class writes after the declared fields; plain MessageNano
            // contributes nothing here.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo condition for condition and returns the byte count; getSerializedSize()
         * stores that result in cachedSize.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (journalid != 0L) {
                // Tag plus varint: journalid = 300 gives 1 tag byte + 2 varint bytes = 3.
                size += CodedOutputByteBufferNano.computeUInt64Size(1, journalid);
            }
            if (createvid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, createvid);
            }
            if (journaltype != 0) {
                // computeInt32Size charges 10 bytes for any negative value, so journaltype = -1
                // costs 11 bytes in total.
                size += CodedOutputByteBufferNano.computeInt32Size(3, journaltype);
            }
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                // Tag, length varint, then the data: a 5-byte content array adds 1 + 1 + 5 = 7.
                size += CodedOutputByteBufferNano.computeBytesSize(4, content);
            }
            if (picurl != null) {
                for (int i = 0; i < picurl.length; i++) {
                    if (picurl[i] != null) {
                        // Uses the UTF-8 length, so "ab" adds 1 + 1 + 2 = 4, while each CJK
                        // character counts as 3 bytes.
                        size += CodedOutputByteBufferNano.computeStringSize(5, picurl[i]);
                    }
                }
            }
            if (reportvids != null) {
                for (int i = 0; i < reportvids.length; i++) {
                    // Sums per element: ids 1 and 200 add (1 + 1) + (1 + 2) = 5, since 200 needs a
                    // second varint byte.
                    size += CodedOutputByteBufferNano.computeUInt64Size(6, reportvids[i]);
                }
            }
            if (createtime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, createtime);
            }
            if (updatetime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, updatetime);
            }
            if (shareurl != null && !shareurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, shareurl);
            }
            if (!java.util.Arrays.equals(clientdata, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(10, clientdata);
            }
            if (corpid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(11, corpid);
            }
            return size;
        }

        /**
         * Merges wire data into this instance rather than replacing it: scalar and bytes fields
         * take the last value seen, repeated fields append to what is already there, so call
         * clear() first to decode a fresh record into a reused object.
         */
        @Override
        public JournalEntry mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // Each tag is (field number << 3) | wire type; readTag() returns 0 once the
                // buffer, or the current nested-message limit, is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    // Normal end of input for this message.
                    case 0:
                        return this;
                    default:
                        // Unrecognized fields are skipped and not retained, so re-serializing
                        // drops them; parseUnknownField returns false on an end-group tag, which
                        // ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // 8 = (1 << 3) | 0: field 1 as a varint. The position of default in the switch
                    // has no effect, since Java dispatches on the value.
                    case 8: {
                        journalid = input.readUInt64();
                        break;
                    }
                    case 16: {
                        createvid = input.readUInt64();
                        break;
                    }
                    case 24: {
                        journaltype = input.readInt32();
                        break;
                    }
                    // 34 = (4 << 3) | 2: field 4 as length-delimited bytes; readBytes returns a
                    // new array of exactly the declared length.
                    case 34: {
                        content = input.readBytes();
                        break;
                    }
                    // 42 = (5 << 3) | 2. Each occurrence copies the array into one a slot longer,
                    // so three URLs grow it from 0 to 1 to 2 to 3 elements, kept in wire order.
                    case 42: {
                        int i = picurl == null ? 0 : picurl.length;
                        String[] newArray = new String[i + 1];
                        if (i != 0) {
                            System.arraycopy(picurl, 0, newArray, 0, i);
                        }
                        // The field is assigned only after the read succeeds, so if readString
                        // throws, picurl keeps its previous contents.
                        newArray[i] = input.readString();
                        picurl = newArray;
                        break;
                    }
                    // 48 = (6 << 3) | 0: one varint per element, appended the same way as picurl.
                    case 48: {
                        int i = reportvids == null ? 0 : reportvids.length;
                        long[] newArray = new long[i + 1];
                        if (i != 0) {
                            System.arraycopy(reportvids, 0, newArray, 0, i);
                        }
                        // As with picurl, the assignment after the read leaves reportvids
                        // unchanged when the read fails.
                        newArray[i] = input.readUInt64();
                        reportvids = newArray;
                        break;
                    }
                    case 56: {
                        createtime = input.readInt32();
                        break;
                    }
                    case 64: {
                        updatetime = input.readInt32();
                        break;
                    }
                    // 74 = (9 << 3) | 2; readString decodes the bytes as UTF-8.
                    case 74: {
                        shareurl = input.readString();
                        break;
                    }
                    case 82: {
                        clientdata = input.readBytes();
                        break;
                    }
                    // 88 = (11 << 3) | 0; field numbers up to 15 keep the tag to a single byte.
                    case 88: {
                        corpid = input.readUInt64();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a complete byte array into a new entry; MessageNano.mergeFrom throws
         * InvalidProtocolBufferNanoException on malformed input, so the caller gets no partial
         * result.
         */
        public static JournalEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalEntry(), data);
        }
    }

    /**
     * Pairs an int32 type with an opaque byte payload, under tags 8 and 18.
     */
    public static final class JournalEntryContent extends MessageNano {
        private static volatile JournalEntryContent[] _emptyArray;

        public static JournalEntryContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JournalEntryContent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int type;
        public byte[] content;

        public JournalEntryContent() {
            clear();
        }

        /**
         * Type 0 and an empty payload are the defaults, which writeTo omits entirely.
         */
        public JournalEntryContent clear() {
            type = 0;
            content = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Only non-default values reach the wire, so a reader cannot tell type 0 from a
            // missing type.
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, content);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, content);
            }
            return size;
        }

        @Override
        public JournalEntryContent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // 8 = (1 << 3) | 0 reads type; 18 = (2 << 3) | 2 reads content.
                    case 8: {
                        type = input.readInt32();
                        break;
                    }
                    case 18: {
                        content = input.readBytes();
                        break;
                    }
                }
            }
        }

        /**
         * Same whole-array decode as JournalEntry.parseFrom.
         */
        public static JournalEntryContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalEntryContent(), data);
        }
    }

    /**
     * Holds creator display data: the name as raw bytes and the photo address as a string.
     */
    public static final class JournalEntryClientData extends MessageNano {
        private static volatile JournalEntryClientData[] _emptyArray;

        public static JournalEntryClientData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JournalEntryClientData[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Declared as bytes, so parsing does no UTF-8 decoding and any character conversion is
         * left to callers.
         */
        public byte[] creatorDisplayName;
        public String creatorPhotoUrl;

        public JournalEntryClientData() {
            clear();
        }

        public JournalEntryClientData clear() {
            creatorDisplayName = WireFormatNano.EMPTY_BYTES;
            creatorPhotoUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Field 1 is skipped when zero length, field 2 when null or empty.
            if (!java.util.Arrays.equals(creatorDisplayName, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, creatorDisplayName);
            }
            if (creatorPhotoUrl != null && !creatorPhotoUrl.equals("")) {
                output.writeString(2, creatorPhotoUrl);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(creatorDisplayName, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, creatorDisplayName);
            }
            if (creatorPhotoUrl != null && !creatorPhotoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, creatorPhotoUrl);
            }
            return size;
        }

        @Override
        public JournalEntryClientData mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // 10 = (1 << 3) | 2 and 18 = (2 << 3) | 2; both fields are length-delimited.
                    case 10: {
                        creatorDisplayName = input.readBytes();
                        break;
                    }
                    case 18: {
                        creatorPhotoUrl = input.readString();
                        break;
                    }
                }
            }
        }

        public static JournalEntryClientData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalEntryClientData(), data);
        }
    }

    /**
     * Two int32 fields, journaltime and type, each written only when non-zero.
     */
    public static final class JournalSummary extends MessageNano {
        private static volatile JournalSummary[] _emptyArray;

        public static JournalSummary[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JournalSummary[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int journaltime;
        public int type;

        public JournalSummary() {
            clear();
        }

        public JournalSummary clear() {
            journaltime = 0;
            type = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A zero journaltime is indistinguishable from an unset one on the wire.
            if (journaltime != 0) {
                output.writeInt32(1, journaltime);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (journaltime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, journaltime);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            return size;
        }

        @Override
        public JournalSummary mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // 8 and 16 are fields 1 and 2 as varints; a later duplicate overwrites an
                    // earlier one.
                    case 8: {
                        journaltime = input.readInt32();
                        break;
                    }
                    case 16: {
                        type = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static JournalSummary parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalSummary(), data);
        }
    }

    /**
     * Request body for submitting a journal. Fields 3 to 6 share numbers and types with
     * JournalEntry, but journalid is field 2 here (field 1 in JournalEntry) and clientdata is
     * field 7 (field 10 there), so bytes of one class must not be parsed as the other.
     */
    public static final class SubmitJournalReq extends MessageNano {
        private static volatile SubmitJournalReq[] _emptyArray;

        public static SubmitJournalReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SubmitJournalReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; zero is omitted, so an operation coded as 0 never appears on the wire.
         */
        public int optype;
        public long journalid;
        public int journaltype;
        public byte[] content;
        public String[] picurl;
        public long[] reportvids;
        public byte[] clientdata;

        public SubmitJournalReq() {
            clear();
        }

        public SubmitJournalReq clear() {
            optype = 0;
            journalid = 0L;
            journaltype = 0;
            content = WireFormatNano.EMPTY_BYTES;
            picurl = WireFormatNano.EMPTY_STRING_ARRAY;
            reportvids = WireFormatNano.EMPTY_LONG_ARRAY;
            clientdata = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (optype != 0) {
                output.writeInt32(1, optype);
            }
            // uint64 like JournalEntry.journalid, but under tag 16 rather than 8.
            if (journalid != 0L) {
                output.writeUInt64(2, journalid);
            }
            if (journaltype != 0) {
                output.writeInt32(3, journaltype);
            }
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, content);
            }
            if (picurl != null) {
                for (int i = 0; i < picurl.length; i++) {
                    if (picurl[i] != null) {
                        output.writeString(5, picurl[i]);
                    }
                }
            }
            if (reportvids != null) {
                for (int i = 0; i < reportvids.length; i++) {
                    // Every element, zero included, gets its own tag-6 varint.
                    output.writeUInt64(6, reportvids[i]);
                }
            }
            if (!java.util.Arrays.equals(clientdata, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(7, clientdata);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (optype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, optype);
            }
            if (journalid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, journalid);
            }
            if (journaltype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, journaltype);
            }
            if (!java.util.Arrays.equals(content, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, content);
            }
            if (picurl != null) {
                for (int i = 0; i < picurl.length; i++) {
                    if (picurl[i] != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(5, picurl[i]);
                    }
                }
            }
            if (reportvids != null) {
                for (int i = 0; i < reportvids.length; i++) {
                    size += CodedOutputByteBufferNano.computeUInt64Size(6, reportvids[i]);
                }
            }
            if (!java.util.Arrays.equals(clientdata, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(7, clientdata);
            }
            return size;
        }

        @Override
        public SubmitJournalReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        optype = input.readInt32();
                        break;
                    }
                    case 16: {
                        journalid = input.readUInt64();
                        break;
                    }
                    case 24: {
                        journaltype = input.readInt32();
                        break;
                    }
                    case 34: {
                        content = input.readBytes();
                        break;
                    }
                    case 42: {
                        int i = picurl == null ? 0 : picurl.length;
                        String[] newArray = new String[i + 1];
                        if (i != 0) {
                            System.arraycopy(picurl, 0, newArray, 0, i);
                        }
                        newArray[i] = input.readString();
                        picurl = newArray;
                        break;
                    }
                    case 48: {
                        int i = reportvids == null ? 0 : reportvids.length;
                        long[] newArray = new long[i + 1];
                        if (i != 0) {
                            System.arraycopy(reportvids, 0, newArray, 0, i);
                        }
                        newArray[i] = input.readUInt64();
                        reportvids = newArray;
                        break;
                    }
                    // 58 = (7 << 3) | 2: clientdata as length-delimited bytes.
                    case 58: {
                        clientdata = input.readBytes();
                        break;
                    }
                }
            }
        }

        public static SubmitJournalReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SubmitJournalReq(), data);
        }
    }

    /**
     * Paging parameters for a list query: a base time, the last seen journal id, a direction and a
     * limit.
     */
    public static final class GetJournalListReq extends MessageNano {
        private static volatile GetJournalListReq[] _emptyArray;

        public static GetJournalListReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetJournalListReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int basetime;
        public long lastjournalId;
        public int direction;
        public int limit;

        public GetJournalListReq() {
            clear();
        }

        public GetJournalListReq clear() {
            basetime = 0;
            lastjournalId = 0L;
            direction = 0;
            limit = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // All four fields follow the same rule: a zero value is omitted, so limit 0 and an
            // unset limit look the same to the receiver.
            if (basetime != 0) {
                output.writeInt32(1, basetime);
            }
            if (lastjournalId != 0L) {
                output.writeUInt64(2, lastjournalId);
            }
            if (direction != 0) {
                output.writeInt32(3, direction);
            }
            if (limit != 0) {
                output.writeInt32(4, limit);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (basetime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, basetime);
            }
            if (lastjournalId != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, lastjournalId);
            }
            if (direction != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, direction);
            }
            if (limit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, limit);
            }
            return size;
        }

        @Override
        public GetJournalListReq mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        basetime = input.readInt32();
                        break;
                    }
                    case 16: {
                        lastjournalId = input.readUInt64();
                        break;
                    }
                    case 24: {
                        direction = input.readInt32();
                        break;
                    }
                    // 32 = (4 << 3) | 0: limit as an int32 varint.
                    case 32: {
                        limit = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetJournalListReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetJournalListReq(), data);
        }
    }

    /**
     * Response to a list query: a repeated list of nested JournalEntry messages and an int32
     * endflag.
     */
    public static final class GetJournalListResp extends MessageNano {
        private static volatile GetJournalListResp[] _emptyArray;

        public static GetJournalListResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetJournalListResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public JournalEntry[] entrys;
        public int endflag;

        public GetJournalListResp() {
            clear();
        }

        public GetJournalListResp clear() {
            // Starts as the shared empty array from JournalEntry.emptyArray(); mergeFrom replaces
            // it with a new array rather than writing into it.
            entrys = JournalEntry.emptyArray();
            endflag = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Each non-null entry is written as tag 10, its cached size, then its fields; null
            // slots are skipped. writeMessage reads the size cached on the entry, so
            // computeSerializedSize() must run first, as MessageNano.toByteArray() does, and
            // entries must not change in between.
            if (entrys != null) {
                for (int i = 0; i < entrys.length; i++) {
                    if (entrys[i] != null) {
                        output.writeMessage(1, entrys[i]);
                    }
                }
            }
            if (endflag != 0) {
                output.writeInt32(2, endflag);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (entrys != null) {
                for (int i = 0; i < entrys.length; i++) {
                    if (entrys[i] != null) {
                        // computeMessageSize calls getSerializedSize() on the entry, which fills
                        // that entry's cache for the writing pass; an entry of 3 bytes adds 1 tag
                        // + 1 length + 3 = 5.
                        size += CodedOutputByteBufferNano.computeMessageSize(1, entrys[i]);
                    }
                }
            }
            if (endflag != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, endflag);
            }
            return size;
        }

        @Override
        public GetJournalListResp mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // 10 = (1 << 3) | 2. Each occurrence creates a fresh JournalEntry and appends
                    // it, so repeated entries never merge with one another.
                    case 10: {
                        int i = entrys == null ? 0 : entrys.length;
                        JournalEntry[] newArray = new JournalEntry[i + 1];
                        if (i != 0) {
                            System.arraycopy(entrys, 0, newArray, 0, i);
                        }
                        newArray[i] = new JournalEntry();
                        // readMessage limits reading to the declared length, so the nested
                        // mergeFrom stops at the end of that entry instead of consuming the
                        // parent's remaining fields.
                        input.readMessage(newArray[i]);
                        entrys = newArray;
                        break;
                    }
                    // 16 = (2 << 3) | 0: endflag as an int32 varint.
                    case 16: {
                        endflag = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static GetJournalListResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetJournalListResp(), data);
        }
    }

    /**
     * Single-field message holding a title string under tag 10.
     */
    public static final class JournalSumNotifyContent extends MessageNano {
        private static volatile JournalSumNotifyContent[] _emptyArray;

        public static JournalSumNotifyContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JournalSumNotifyContent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String title;

        public JournalSumNotifyContent() {
            clear();
        }

        public JournalSumNotifyContent clear() {
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // A null or empty title writes nothing, so an instance with no title serializes to
            // zero bytes.
            if (title != null && !title.equals("")) {
                output.writeString(1, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (title != null && !title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, title);
            }
            return size;
        }

        @Override
        public JournalSumNotifyContent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // A later title overwrites an earlier one.
                    case 10: {
                        title = input.readString();
                        break;
                    }
                }
            }
        }

        public static JournalSumNotifyContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalSumNotifyContent(), data);
        }
    }

    /**
     * Combines an int32 subtype with an optional nested JournalSumNotifyContent.
     */
    public static final class JournalAppMsgContent extends MessageNano {
        private static volatile JournalAppMsgContent[] _emptyArray;

        public static JournalAppMsgContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JournalAppMsgContent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int subtype;
        /**
         * Null means absent; unlike the strings and arrays elsewhere, this field has no empty
         * default object.
         */
        public JournalSumNotifyContent notify;

        public JournalAppMsgContent() {
            clear();
        }

        public JournalAppMsgContent clear() {
            subtype = 0;
            // Set to null, not to a new instance, so writeTo omits field 2 after clear().
            notify = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (subtype != 0) {
                output.writeInt32(1, subtype);
            }
            // Presence is decided by null, not by content: a non-null notify with an empty title
            // still writes tag 18 and a zero length, 2 bytes in all.
            if (notify != null) {
                output.writeMessage(2, notify);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (subtype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, subtype);
            }
            if (notify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, notify);
            }
            return size;
        }

        @Override
        public JournalAppMsgContent mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    case 8: {
                        subtype = input.readInt32();
                        break;
                    }
                    // 18 = (2 << 3) | 2. An existing notify is reused and merged into, so a second
                    // occurrence of field 2 updates the first instead of replacing it.
                    case 18: {
                        if (notify == null) {
                            notify = new JournalSumNotifyContent();
                        }
                        input.readMessage(notify);
                        break;
                    }
                }
            }
        }

        public static JournalAppMsgContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JournalAppMsgContent(), data);
        }
    }

    /**
     * Wraps one JournalEntry; this is the payload type of the LinkMessage extension declared at
     * the top of the interface.
     */
    public static final class WorkLogRecordShareMessage extends MessageNano {
        private static volatile WorkLogRecordShareMessage[] _emptyArray;

        public static WorkLogRecordShareMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WorkLogRecordShareMessage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null until set or parsed; writeTo omits field 1 while it is null.
         */
        public JournalEntry journalitem;

        public WorkLogRecordShareMessage() {
            clear();
        }

        public WorkLogRecordShareMessage clear() {
            journalitem = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Writes the entry as length-delimited field 1, again using the entry's size cached by
            // the sizing pass.
            if (journalitem != null) {
                output.writeMessage(1, journalitem);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (journalitem != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, journalitem);
            }
            return size;
        }

        @Override
        public WorkLogRecordShareMessage mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // 10 = (1 << 3) | 2. Like notify above, repeated occurrences merge into the
                    // same JournalEntry, so picurl and reportvids from both occurrences are
                    // appended together.
                    case 10: {
                        if (journalitem == null) {
                            journalitem = new JournalEntry();
                        }
                        input.readMessage(journalitem);
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a standalone share message from a complete byte array.
         */
        public static WorkLogRecordShareMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WorkLogRecordShareMessage(), data);
        }
    }
}
