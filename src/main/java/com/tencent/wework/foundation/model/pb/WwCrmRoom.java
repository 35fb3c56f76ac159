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
 * Serves only as a namespace: classes declared inside an interface are implicitly public and
 * static, so callers write WwCrmRoom.ServiceRoomData without an outer instance. Every nested class
 * here extends MessageNano and follows one contract. writeTo and computeSerializedSize skip and
 * include exactly the same fields. mergeFrom reads tags until readTag returns 0 or an end-group
 * tag stops the skip of an unknown field.
 */
public interface WwCrmRoom {

    /**
     * Nine fields, numbered 1 to 8 plus 20. Each number becomes a wire tag as field number × 8 +
     * wire type. For example, case 8 in mergeFrom is field 1 as a varint (1 × 8 + 0), and case 162
     * is field 20 as length-delimited bytes (20 × 8 + 2).
     */
    public static final class ServiceRoomData extends MessageNano {
        /**
         * A zero-length array shared by every caller and built on first use. It is volatile, so a
         * thread that reads it as non-null also sees the finished array.
         */
        private static volatile ServiceRoomData[] _emptyArray;
        /**
         * Double-checked lazy creation. The unlocked test skips the lock once the array exists.
         * The second test, inside InternalNano.LAZY_INIT_LOCK, stops two threads that both saw
         * null from each building an array. The list messages use this array as the default for
         * their datas field, so clearing them allocates nothing.
         */
        public static ServiceRoomData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ServiceRoomData[0];
                }
            }
            return _emptyArray;
        }
        public long ownerVid;
        public byte[] roomname;
        public byte[] roomurl;
        public long oldOwnerVid;
        public int shiftTime;
        public long roomid;
        public byte[] infoticket;
        public int memberCount;
        public int createts;
        /**
         * Runs clear(), so a new instance starts with every default and cachedSize -1. Byte fields
         * start as the shared WireFormatNano.EMPTY_BYTES, not null.
         */
        public ServiceRoomData() {
            clear();
        }
        /**
         * Resets every field so an instance can be reused. mergeFrom only overwrites fields
         * present in its input, so without a clear() first, old values survive for any field the
         * new bytes omit. Returns this for chaining.
         */
        public ServiceRoomData clear() {
            this.ownerVid = 0L;
            this.roomname = WireFormatNano.EMPTY_BYTES;
            this.roomurl = WireFormatNano.EMPTY_BYTES;
            this.oldOwnerVid = 0L;
            this.shiftTime = 0;
            this.roomid = 0L;
            this.infoticket = WireFormatNano.EMPTY_BYTES;
            this.memberCount = 0;
            this.createts = 0;
            // -1 means no size is known yet. getCachedSize then runs getSerializedSize again
            // instead of trusting a size computed before the fields were reset.
            cachedSize = -1;
            return this;
        }
        /**
         * Writes only fields that differ from their defaults, so a freshly cleared instance writes
         * zero bytes. Field 20 goes out between fields 6 and 7. mergeFrom dispatches by tag, so
         * this order does not matter to a reader.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // 0 is the default and is omitted. A negative long is encoded as a 10-byte varint, so
            // ownerVid -1 costs 1 tag byte + 10 = 11 bytes.
            if (this.ownerVid != 0) output.writeInt64(1, this.ownerVid);
            // Arrays.equals is true for any zero-length array, not only the shared constant, so an
            // empty name built elsewhere is omitted too. A 5-byte name costs 1 tag byte + 1 length
            // byte + 5 = 7 bytes.
            if (!java.util.Arrays.equals(this.roomname, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.roomname);
            if (!java.util.Arrays.equals(this.roomurl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.roomurl);
            if (this.oldOwnerVid != 0) output.writeInt64(4, this.oldOwnerVid);
            if (this.shiftTime != 0) output.writeInt32(5, this.shiftTime);
            if (this.roomid != 0) output.writeInt64(6, this.roomid);
            // This field tests for null or zero length instead of using Arrays.equals, so a null
            // value is skipped here. Its tag, 162, is at least 128 and takes two varint bytes, so
            // 4 bytes of data cost 2 + 1 + 4 = 7.
            if (this.infoticket != null && this.infoticket.length > 0) output.writeBytes(20, this.infoticket);
            if (this.memberCount != 0) output.writeInt32(7, this.memberCount);
            if (this.createts != 0) output.writeInt32(8, this.createts);
            // For a direct MessageNano subclass the base writeTo adds nothing. The call keeps the
            // shape every message here shares.
            super.writeTo(output);
        }
        /**
         * Must test the same conditions as writeTo, field for field. getSerializedSize stores this
         * result in cachedSize. When the message is nested, the parent's writeMessage writes that
         * cached value as the length prefix and then calls writeTo. If the two methods disagree,
         * the prefix no longer matches the body, and every byte after it is misread.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeInt64Size counts the tag plus the varint. The example at writeTo gives 11
            // bytes for -1, and 300 gives 1 + 2 = 3.
            if (this.ownerVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.ownerVid);
            if (!java.util.Arrays.equals(this.roomname, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.roomname);
            if (!java.util.Arrays.equals(this.roomurl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.roomurl);
            if (this.oldOwnerVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.oldOwnerVid);
            // int32 values are sign-extended before encoding, so shiftTime -1 also takes 10 varint
            // bytes plus its tag. A small positive value such as 5 takes 2.
            if (this.shiftTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.shiftTime);
            if (this.roomid != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.roomid);
            // Uses the same null-or-empty test as the write of field 20, and counts the two-byte
            // tag that field number 20 needs.
            if (this.infoticket != null && this.infoticket.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(20, this.infoticket);
            if (this.memberCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.memberCount);
            if (this.createts != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.createts);
            return size;
        }
        /**
         * Each known tag overwrites its field, so if a field appears twice the last value wins.
         * Unknown tags are skipped. The method returns at tag 0, which marks the end of the buffer
         * or of the limit a parent's readMessage pushed. It also returns when a skip meets an
         * end-group tag.
         */
        @Override
        public ServiceRoomData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Returns 0 at the end of the input or at the current pushed limit. That is how a
                // ServiceRoomData read inside a list stops at its own length prefix.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.ownerVid = input.readInt64();
                        break;
                    }
                    // 18 is field 2 with wire type 2 (2 × 8 + 2). readBytes returns a new array,
                    // so the field never aliases the input buffer's storage.
                    case 18: {
                        this.roomname = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.roomurl = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.oldOwnerVid = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.shiftTime = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.roomid = input.readInt64();
                        break;
                    }
                    case 56: {
                        this.memberCount = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.createts = input.readInt32();
                        break;
                    }
                    // Field 20 as bytes (20 × 8 + 2 = 162). The case order in this switch has no
                    // effect, because only the tag value selects the branch.
                    case 162: {
                        this.infoticket = input.readBytes();
                        break;
                    }
                    default:
                        // parseUnknownField skips the value according to its wire type. It returns
                        // false only for an end-group tag. Unknown fields from other schemas are
                        // therefore dropped and are not written back by writeTo.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * MessageNano.mergeFrom wraps the array, merges into the new instance and then checks that
         * the last tag read was 0. Malformed bytes, or a stop at an end-group tag, surface as
         * InvalidProtocolBufferNanoException.
         */
        public static ServiceRoomData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServiceRoomData(), data);
        }
        /**
         * Reads from the stream's current position into a fresh instance. It makes no final
         * last-tag check, so the caller decides whether stopping early was acceptable.
         */
        public static ServiceRoomData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ServiceRoomData().mergeFrom(input);
        }
    }

    /**
     * One repeated bytes field, number 1. Each element is written as its own tag-length-value
     * record, never packed.
     */
    public static final class CRMRoomFilterKeywordList extends MessageNano {
        private static volatile CRMRoomFilterKeywordList[] _emptyArray;
        public static CRMRoomFilterKeywordList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CRMRoomFilterKeywordList[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Defaults to WireFormatNano.EMPTY_BYTES_ARRAY. An empty list and an absent field
         * therefore look the same, on the wire and after parsing.
         */
        public byte[][] keywordList;
        public CRMRoomFilterKeywordList() {
            clear();
        }
        public CRMRoomFilterKeywordList clear() {
            this.keywordList = WireFormatNano.EMPTY_BYTES_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null elements are skipped here and in the size loop alike, so they disappear on a
            // round trip. A zero-length element is still written, as tag 10 plus a zero length,
            // which is 2 bytes.
            if (this.keywordList != null) for (byte[] e : this.keywordList) if (e != null) output.writeBytes(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors the write loop element by element. Three entries of 4 bytes each give 3 × (1
            // + 1 + 4) = 18 bytes.
            if (this.keywordList != null) for (byte[] e : this.keywordList) if (e != null) size += CodedOutputByteBufferNano.computeBytesSize(1, e);
            return size;
        }
        @Override
        public CRMRoomFilterKeywordList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // getRepeatedFieldArrayLength counts how many tag-10 records follow back
                        // to back, the current one included, and then rewinds. This sizes the
                        // array once. For example, three consecutive records with 2 entries
                        // already held give an array of length 5.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.keywordList == null ? 0 : this.keywordList.length;
                        byte[][] a = new byte[i + len][];
                        // Existing entries are kept. Records of field 1 that are split by other
                        // fields, or spread over several mergeFrom calls, are appended instead of
                        // replacing the list.
                        if (i != 0) System.arraycopy(this.keywordList, 0, a, 0, i);
                        // Fills every slot but the last and consumes the next element's tag after
                        // each one. The count above guarantees that the next tag is 10 again. In
                        // the example, this loop fills a[2] and a[3].
                        for (; i < a.length - 1; i++) { a[i] = input.readBytes(); input.readTag(); }
                        // The last element is read without consuming a tag. The outer readTag then
                        // sees whatever field follows. In the example, this fills a[4].
                        a[i] = input.readBytes();
                        this.keywordList = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CRMRoomFilterKeywordList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CRMRoomFilterKeywordList(), data);
        }
        public static CRMRoomFilterKeywordList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CRMRoomFilterKeywordList().mergeFrom(input);
        }
    }

    /**
     * A message with no fields. writeTo emits nothing, its size is 0, and mergeFrom skips every
     * field. Parsing any well-formed bytes gives an empty instance that serializes back to zero
     * bytes.
     */
    public static final class DeduplicationRoomData extends MessageNano {
        private static volatile DeduplicationRoomData[] _emptyArray;
        public static DeduplicationRoomData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DeduplicationRoomData[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Only cachedSize needs resetting, since there are no fields to clear.
         */
        public DeduplicationRoomData() {
            clear();
        }
        public DeduplicationRoomData clear() {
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
        public DeduplicationRoomData mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static DeduplicationRoomData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeduplicationRoomData(), data);
        }
        public static DeduplicationRoomData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeduplicationRoomData().mergeFrom(input);
        }
    }

    /**
     * Mixes scalar settings with four repeated string lists (fields 4, 12, 13 and 14), a repeated
     * int32 list (field 5) and one nested CRMAntiSpamAction at field 15. Repeated values go on the
     * wire unpacked, one tag per element.
     */
    public static final class CRMAntiSpamRule extends MessageNano {
        private static volatile CRMAntiSpamRule[] _emptyArray;
        public static CRMAntiSpamRule[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CRMAntiSpamRule[0];
                }
            }
            return _emptyArray;
        }
        public long id;
        public int type;
        public String name;
        public String[] keywords;
        public int[] msgTypes;
        public int actionType;
        public boolean syncBlackList;
        public int maxLength;
        public int maxLines;
        public int continuousDuration;
        public int continuousTimes;
        public String[] webWhitelist;
        public String[] miniProgramWhitelist;
        public String[] nameList;
        /** What the rule does when it triggers: the warning words it sends. */
        public CRMAntiSpamAction action;
        public CRMAntiSpamRule() {
            clear();
        }
        /**
         * String lists default to EMPTY_STRING_ARRAY and msgTypes to EMPTY_INT_ARRAY. The helpers
         * below can then loop over them without a null check after clear().
         */
        public CRMAntiSpamRule clear() {
            this.id = 0L;
            this.type = 0;
            this.name = "";
            this.keywords = WireFormatNano.EMPTY_STRING_ARRAY;
            this.msgTypes = WireFormatNano.EMPTY_INT_ARRAY;
            this.actionType = 0;
            this.syncBlackList = false;
            this.maxLength = 0;
            this.maxLines = 0;
            this.continuousDuration = 0;
            this.continuousTimes = 0;
            this.webWhitelist = WireFormatNano.EMPTY_STRING_ARRAY;
            this.miniProgramWhitelist = WireFormatNano.EMPTY_STRING_ARRAY;
            this.nameList = WireFormatNano.EMPTY_STRING_ARRAY;
            // null means no action. writeTo then omits field 15, and mergeFrom creates the object
            // only when field 15 arrives.
            this.action = null;
            cachedSize = -1;
            return this;
        }
        /**
         * Writes each string under the given field with its own tag, in array order. An empty
         * array writes nothing.
         */
        private static void writeStrings(CodedOutputByteBufferNano output, int field, String[] values) throws IOException {
            for (String v : values) output.writeString(field, v);
        }
        /**
         * Adds computeStringSizeNoTag (the length varint plus the UTF-8 bytes) and 1 for the tag.
         * For example, "ab" gives 1 + 1 + 2 = 4. The fixed 1 holds because fields 4, 12, 13 and 14
         * have tags 34, 98, 106 and 114, all under 128. A list moved to a field number of 16 or
         * more would need two tag bytes.
         */
        private static int stringsSize(String[] values) {
            int size = 0;
            for (String v : values) size += CodedOutputByteBufferNano.computeStringSizeNoTag(v) + 1;
            return size;
        }
        /**
         * Returns a copy one element longer with v at the end and leaves the argument untouched.
         * Each parsed element reallocates the list, so n elements cost n copies.
         */
        private static String[] append(String[] values, String v) {
            String[] next = java.util.Arrays.copyOf(values, values.length + 1);
            next[values.length] = v;
            return next;
        }
        /**
         * Emits fields in number order from 1 to 15. The string lists go through writeStrings, and
         * msgTypes is written inline.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.id != 0) output.writeInt64(1, this.id);
            if (this.type != 0) output.writeInt32(2, this.type);
            // An empty name is omitted. The string is written as UTF-8 with a length prefix, and
            // computeStringSize below counts it the same way.
            if (!this.name.isEmpty()) output.writeString(3, this.name);
            writeStrings(output, 4, this.keywords);
            // Every element is written, 0 included, unlike the scalar fields that skip zero. The
            // size loop counts each element the same way. For example, msgTypes [0, 3] costs 2 × 2
            // = 4 bytes.
            for (int t : this.msgTypes) output.writeInt32(5, t);
            if (this.actionType != 0) output.writeInt32(6, this.actionType);
            // Only true is written. false is the default, and an absent field 7 parses back to
            // false.
            if (this.syncBlackList) output.writeBool(7, true);
            if (this.maxLength != 0) output.writeInt32(8, this.maxLength);
            if (this.maxLines != 0) output.writeInt32(9, this.maxLines);
            if (this.continuousDuration != 0) output.writeInt32(10, this.continuousDuration);
            if (this.continuousTimes != 0) output.writeInt32(11, this.continuousTimes);
            writeStrings(output, 12, this.webWhitelist);
            writeStrings(output, 13, this.miniProgramWhitelist);
            writeStrings(output, 14, this.nameList);
            // Written as tag 122, a length taken from the action's cached size, and then its body.
            // The size pass must run after the last change to the action, or the length will not
            // match the bytes that follow.
            if (this.action != null) output.writeMessage(15, this.action);
            super.writeTo(output);
        }
        /**
         * Byte counts add in any order, so the four string lists are summed in one line. What must
         * match writeTo is the set of fields and their conditions, not their order.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.id);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
            if (!this.name.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, this.name);
            // Covers fields 4, 12, 13 and 14 together. msgTypes is counted separately because it
            // is not a string list.
            size += stringsSize(this.keywords) + stringsSize(this.webWhitelist) + stringsSize(this.miniProgramWhitelist) + stringsSize(this.nameList);
            for (int t : this.msgTypes) size += CodedOutputByteBufferNano.computeInt32Size(5, t);
            if (this.actionType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.actionType);
            if (this.syncBlackList) size += CodedOutputByteBufferNano.computeBoolSize(7, true);
            if (this.maxLength != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.maxLength);
            if (this.maxLines != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.maxLines);
            if (this.continuousDuration != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.continuousDuration);
            if (this.continuousTimes != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, this.continuousTimes);
            // computeMessageSize calls the action's getSerializedSize, which stores the size that
            // writeMessage later reads back.
            if (this.action != null) size += CodedOutputByteBufferNano.computeMessageSize(15, this.action);
            return size;
        }
        /**
         * Singular fields are overwritten. Each repeated value grows its list by one. Field 15
         * merges into any action already present.
         */
        @Override
        public CRMAntiSpamRule mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: this.id = input.readInt64(); break;
                    case 16: this.type = input.readInt32(); break;
                    case 26: this.name = input.readString(); break;
                    // Tag 34 is field 4 as length-delimited. Each record adds one keyword to the
                    // end of the list.
                    case 34: this.keywords = append(this.keywords, input.readString()); break;
                    // Tag 40 is field 5, read one unpacked varint at a time. For example, two
                    // records with 7 and then 9 leave msgTypes as [7, 9] after a clear().
                    case 40: {
                        int[] next = java.util.Arrays.copyOf(this.msgTypes, this.msgTypes.length + 1);
                        next[this.msgTypes.length] = input.readInt32();
                        this.msgTypes = next;
                        break;
                    }
                    case 48: this.actionType = input.readInt32(); break;
                    // Any nonzero varint reads as true, so writing only true for field 7
                    // round-trips.
                    case 56: this.syncBlackList = input.readBool(); break;
                    case 64: this.maxLength = input.readInt32(); break;
                    case 72: this.maxLines = input.readInt32(); break;
                    case 80: this.continuousDuration = input.readInt32(); break;
                    case 88: this.continuousTimes = input.readInt32(); break;
                    // 98 is field 12 (12 × 8 + 2). Tags 106 and 114 below are fields 13 and 14 in
                    // the same way.
                    case 98: this.webWhitelist = append(this.webWhitelist, input.readString()); break;
                    case 106: this.miniProgramWhitelist = append(this.miniProgramWhitelist, input.readString()); break;
                    case 114: this.nameList = append(this.nameList, input.readString()); break;
                    // 122 is field 15 with wire type 2. The action is created only on the first
                    // occurrence. Later occurrences merge into the same object, and each one
                    // replaces its words.
                    case 122:
                        if (this.action == null) this.action = new CRMAntiSpamAction();
                        // readMessage reads the length prefix and pushes it as a limit. The
                        // action's mergeFrom then stops at tag 0 where its bytes end, and the
                        // outer limit is restored afterwards.
                        input.readMessage(this.action);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException on malformed input, including a nested action
         * whose length runs past the end.
         */
        public static CRMAntiSpamRule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CRMAntiSpamRule(), data);
        }
        public static CRMAntiSpamRule parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CRMAntiSpamRule().mergeFrom(input);
        }
    }

    /**
     * Unlike the other messages here, it has no clear() and no emptyArray(). The constructor alone
     * sets the default, so a reused instance keeps its old words until another field 1 overwrites
     * them.
     */
    public static final class CRMAntiSpamAction extends MessageNano {
        public byte[] words;
        public CRMAntiSpamAction() {
            // Starts as the shared EMPTY_BYTES, so the length tests in writeTo and
            // computeSerializedSize see 0 instead of dereferencing null.
            this.words = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written only when non-empty. 3 bytes of words cost 1 + 1 + 3 = 5.
            if (this.words.length != 0) output.writeBytes(1, this.words);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.words.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(1, this.words);
            return size;
        }
        @Override
        public CRMAntiSpamAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // The same loop as the switch form, with ifs instead. Tag 0 ends the read, tag 10
                // (field 1, wire type 2) replaces words, and anything else is skipped or ends the
                // read at an end-group tag.
                if (tag == 0) return this;
                if (tag == 10) {
                    this.words = input.readBytes();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Five scalar fields plus a CRMAntiSpamRule at field 6. Serializing it sizes and writes three
     * levels: this request, the rule, and the rule's action.
     */
    public static final class ModifyCRMAntiSpamRuleReq extends MessageNano {
        private static volatile ModifyCRMAntiSpamRuleReq[] _emptyArray;
        public static ModifyCRMAntiSpamRuleReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ModifyCRMAntiSpamRuleReq[0];
                }
            }
            return _emptyArray;
        }
        public int operType;
        public long id;
        public int ruleType;
        public long groupid;
        public int fromSource;
        /**
         * null by default, which omits field 6 entirely. It is created by mergeFrom or set by the
         * caller.
         */
        public CRMAntiSpamRule rule;
        public ModifyCRMAntiSpamRuleReq() {
            clear();
        }
        public ModifyCRMAntiSpamRuleReq clear() {
            this.operType = 0;
            this.id = 0L;
            this.ruleType = 0;
            this.groupid = 0L;
            this.fromSource = 0;
            this.rule = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.operType != 0) output.writeInt32(1, this.operType);
            if (this.id != 0) output.writeInt64(2, this.id);
            if (this.ruleType != 0) output.writeInt32(3, this.ruleType);
            if (this.groupid != 0) output.writeInt64(4, this.groupid);
            if (this.fromSource != 0) output.writeInt32(5, this.fromSource);
            // Tag 50 plus a length from the rule's cached size. computeSerializedSize must run
            // first, which toByteArray and getSerializedSize do, after the rule's fields are
            // final.
            if (this.rule != null) output.writeMessage(6, this.rule);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.operType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.operType);
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.id);
            if (this.ruleType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.ruleType);
            if (this.groupid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.groupid);
            if (this.fromSource != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.fromSource);
            if (this.rule != null) size += CodedOutputByteBufferNano.computeMessageSize(6, this.rule);
            return size;
        }
        @Override
        public ModifyCRMAntiSpamRuleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.operType = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.id = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.ruleType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.groupid = input.readInt64();
                        break;
                    }
                    // Tag 40 is field 5 as a varint.
                    case 40: this.fromSource = input.readInt32(); break;
                    // 50 is field 6 with wire type 2 (6 × 8 + 2). The rule is allocated lazily,
                    // and repeated records merge into one rule: their lists append and their
                    // scalars overwrite.
                    case 50: {
                        if (this.rule == null) this.rule = new CRMAntiSpamRule();
                        input.readMessage(this.rule);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ModifyCRMAntiSpamRuleReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ModifyCRMAntiSpamRuleReq(), data);
        }
        public static ModifyCRMAntiSpamRuleReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ModifyCRMAntiSpamRuleReq().mergeFrom(input);
        }
    }

    /**
     * Six fields. ids is the only repeated one, and lastIndexInfo is the only bytes one.
     */
    public static final class QueryCRMAntiSpamRuleReq extends MessageNano {
        private static volatile QueryCRMAntiSpamRuleReq[] _emptyArray;
        public static QueryCRMAntiSpamRuleReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new QueryCRMAntiSpamRuleReq[0];
                }
            }
            return _emptyArray;
        }
        public int ruleType;
        /**
         * An unpacked repeated int64 under field 2. It defaults to EMPTY_LONG_ARRAY.
         */
        public long[] ids;
        public int lastTime;
        public byte[] lastIndexInfo;
        public long groupid;
        public long roomid;
        public QueryCRMAntiSpamRuleReq() {
            clear();
        }
        public QueryCRMAntiSpamRuleReq clear() {
            this.ruleType = 0;
            this.ids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.lastTime = 0;
            this.lastIndexInfo = WireFormatNano.EMPTY_BYTES;
            this.groupid = 0L;
            this.roomid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.ruleType != 0) output.writeInt32(1, this.ruleType);
            // Every id is written with its own tag 16, 0 included. Three ids of value 1 take 3 ×
            // (1 + 1) = 6 bytes.
            if (this.ids != null) for (long e : this.ids) output.writeInt64(2, e);
            if (this.lastTime != 0) output.writeInt32(3, this.lastTime);
            // An empty lastIndexInfo is omitted, so an empty value and an absent field look the
            // same.
            if (!java.util.Arrays.equals(this.lastIndexInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.lastIndexInfo);
            if (this.groupid != 0) output.writeInt64(5, this.groupid);
            if (this.roomid != 0) output.writeInt64(6, this.roomid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.ruleType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.ruleType);
            if (this.ids != null) for (long e : this.ids) size += CodedOutputByteBufferNano.computeInt64Size(2, e);
            if (this.lastTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.lastTime);
            if (!java.util.Arrays.equals(this.lastIndexInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.lastIndexInfo);
            if (this.groupid != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.groupid);
            if (this.roomid != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.roomid);
            return size;
        }
        @Override
        public QueryCRMAntiSpamRuleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.ruleType = input.readInt32();
                        break;
                    }
                    case 16: {
                        // The batch read used for the other lists. It counts consecutive tag-16
                        // records and sizes ids once. For example, 1 held id and 2 incoming
                        // records give a length-3 array.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = this.ids == null ? 0 : this.ids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.ids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.ids = a;
                        break;
                    }
                    case 24: {
                        this.lastTime = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.lastIndexInfo = input.readBytes();
                        break;
                    }
                    case 40: {
                        this.groupid = input.readInt64();
                        break;
                    }
                    case 48: {
                        this.roomid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses one complete request from a byte array and fails with
         * InvalidProtocolBufferNanoException on bad input.
         */
        public static QueryCRMAntiSpamRuleReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QueryCRMAntiSpamRuleReq(), data);
        }
        public static QueryCRMAntiSpamRuleReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QueryCRMAntiSpamRuleReq().mergeFrom(input);
        }
    }

    /**
     * Ten fields numbered 1 to 10 in declaration order. range is a message of type
     * WwCustomer.KFMemInfo, nested at field 8.
     */
    public static final class GetServiceRoomByPageReq extends MessageNano {
        private static volatile GetServiceRoomByPageReq[] _emptyArray;
        public static GetServiceRoomByPageReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetServiceRoomByPageReq[0];
                }
            }
            return _emptyArray;
        }
        public boolean asc;
        public int batchlimit;
        public long groupId;
        public byte[] keywords;
        public long lastPageMaxId;
        public byte[] nextPageBuff;
        public int orderby;
        /**
         * null by default and then omitted. mergeFrom creates it only when tag 66 arrives.
         */
        public WwCustomer.KFMemInfo range;
        public int startIndex;
        public int type;
        public GetServiceRoomByPageReq() {
            clear();
        }
        public GetServiceRoomByPageReq clear() {
            this.asc = false;
            this.batchlimit = 0;
            this.groupId = 0L;
            this.keywords = WireFormatNano.EMPTY_BYTES;
            this.lastPageMaxId = 0L;
            this.nextPageBuff = WireFormatNano.EMPTY_BYTES;
            this.orderby = 0;
            this.range = null;
            this.startIndex = 0;
            this.type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written only when true. computeBoolSize(1, true) is 2 bytes: tag 8, then the value
            // 1.
            if (this.asc) output.writeBool(1, this.asc);
            if (this.batchlimit != 0) output.writeInt32(2, this.batchlimit);
            if (this.groupId != 0) output.writeInt64(3, this.groupId);
            if (!java.util.Arrays.equals(this.keywords, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.keywords);
            if (this.lastPageMaxId != 0) output.writeInt64(5, this.lastPageMaxId);
            if (!java.util.Arrays.equals(this.nextPageBuff, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.nextPageBuff);
            if (this.orderby != 0) output.writeInt32(7, this.orderby);
            // Length-prefixed with the cached size of range, which the size pass computes first.
            if (this.range != null) output.writeMessage(8, this.range);
            if (this.startIndex != 0) output.writeInt32(9, this.startIndex);
            if (this.type != 0) output.writeInt32(10, this.type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.asc) size += CodedOutputByteBufferNano.computeBoolSize(1, this.asc);
            if (this.batchlimit != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.batchlimit);
            if (this.groupId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.groupId);
            if (!java.util.Arrays.equals(this.keywords, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.keywords);
            if (this.lastPageMaxId != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, this.lastPageMaxId);
            if (!java.util.Arrays.equals(this.nextPageBuff, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.nextPageBuff);
            if (this.orderby != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.orderby);
            if (this.range != null) size += CodedOutputByteBufferNano.computeMessageSize(8, this.range);
            if (this.startIndex != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, this.startIndex);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.type);
            return size;
        }
        @Override
        public GetServiceRoomByPageReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Tag 8 is field 1 as a varint. readBool treats any nonzero varint as
                        // true.
                        this.asc = input.readBool();
                        break;
                    }
                    case 16: {
                        this.batchlimit = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.groupId = input.readInt64();
                        break;
                    }
                    case 34: {
                        this.keywords = input.readBytes();
                        break;
                    }
                    case 40: {
                        this.lastPageMaxId = input.readInt64();
                        break;
                    }
                    case 50: {
                        this.nextPageBuff = input.readBytes();
                        break;
                    }
                    case 56: {
                        this.orderby = input.readInt32();
                        break;
                    }
                    // 66 is field 8 with wire type 2. The first occurrence creates range, and
                    // later ones merge into it.
                    case 66: {
                        if (this.range == null) this.range = new WwCustomer.KFMemInfo();
                        input.readMessage(this.range);
                        break;
                    }
                    case 72: {
                        this.startIndex = input.readInt32();
                        break;
                    }
                    case 80: {
                        this.type = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Fails on malformed bytes, including a range whose length prefix runs past the input.
         */
        public static GetServiceRoomByPageReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetServiceRoomByPageReq(), data);
        }
        public static GetServiceRoomByPageReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetServiceRoomByPageReq().mergeFrom(input);
        }
    }

    /**
     * partyids and vids are repeated int64 lists. The writer emits them unpacked, while mergeFrom
     * accepts both the unpacked form and the packed form (one length, then a run of varints).
     */
    public static final class CRMRoomFilterCondition extends MessageNano {
        private static volatile CRMRoomFilterCondition[] _emptyArray;
        public static CRMRoomFilterCondition[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CRMRoomFilterCondition[0];
                }
            }
            return _emptyArray;
        }
        public boolean asc;
        /**
         * Points to the top-level CRMRoomFilterKeywordList class, not to the nested Keywords class
         * declared below. It is nested at field 2.
         */
        public CRMRoomFilterKeywordList keywords;
        public int orderby;
        public long[] partyids;
        public int type;
        public long[] vids;
        public CRMRoomFilterCondition() {
            clear();
        }
        public CRMRoomFilterCondition clear() {
            this.asc = false;
            this.keywords = null;
            this.orderby = 0;
            this.partyids = WireFormatNano.EMPTY_LONG_ARRAY;
            this.type = 0;
            this.vids = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.asc) output.writeBool(1, this.asc);
            if (this.keywords != null) output.writeMessage(2, this.keywords);
            if (this.orderby != 0) output.writeInt32(3, this.orderby);
            // Unpacked: two partyids of value 5 take 2 × (1 + 1) = 4 bytes. The packed encoding is
            // never produced by this writer.
            if (this.partyids != null) for (long e : this.partyids) output.writeInt64(4, e);
            if (this.type != 0) output.writeInt32(5, this.type);
            if (this.vids != null) for (long e : this.vids) output.writeInt64(6, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.asc) size += CodedOutputByteBufferNano.computeBoolSize(1, this.asc);
            if (this.keywords != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.keywords);
            if (this.orderby != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.orderby);
            // Mirrors the write loop, one tag per element.
            if (this.partyids != null) for (long e : this.partyids) size += CodedOutputByteBufferNano.computeInt64Size(4, e);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.type);
            if (this.vids != null) for (long e : this.vids) size += CodedOutputByteBufferNano.computeInt64Size(6, e);
            return size;
        }
        @Override
        public CRMRoomFilterCondition mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.asc = input.readBool();
                        break;
                    }
                    case 18: {
                        // Lazily created. Repeated field-2 records append their entries to the
                        // same keyword list.
                        if (this.keywords == null) this.keywords = new CRMRoomFilterKeywordList();
                        input.readMessage(this.keywords);
                        break;
                    }
                    case 24: {
                        this.orderby = input.readInt32();
                        break;
                    }
                    // Tag 32 is field 4 as single varints. It is read in batches like the lists
                    // above and appended to the existing partyids.
                    case 32: {
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                        int i = this.partyids == null ? 0 : this.partyids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.partyids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.partyids = a;
                        break;
                    }
                    // Tag 34 is field 4 in packed form. The run is scanned twice: once under the
                    // pushed limit to count the values, then again after rewindToPosition(start)
                    // to store them in an array sized once. For example, a length of 3 followed by
                    // bytes 01 02 03 counts 3 values and appends 1, 2 and 3 after the existing
                    // partyids.
                    case 34: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int start = input.getPosition();
                        int count = 0;
                        // Counts varints until the pushed limit is reached. Each readInt64
                        // advances by that value's encoded width, so mixed widths are counted
                        // correctly.
                        while (input.getBytesUntilLimit() > 0) { input.readInt64(); count++; }
                        input.rewindToPosition(start);
                        int i = this.partyids == null ? 0 : this.partyids.length;
                        long[] a = new long[i + count];
                        if (i != 0) System.arraycopy(this.partyids, 0, a, 0, i);
                        for (; i < a.length; i++) a[i] = input.readInt64();
                        this.partyids = a;
                        // Restores the limit saved by pushLimit. Without this, later readTag calls
                        // would stop at the end of the packed run and end the whole message there.
                        input.popLimit(limit);
                        break;
                    }
                    case 40: {
                        this.type = input.readInt32();
                        break;
                    }
                    case 48: {
                        // Tag 48 is field 6 unpacked. It uses the same batch read as tag 32 but
                        // fills vids.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                        int i = this.vids == null ? 0 : this.vids.length;
                        long[] a = new long[i + len];
                        if (i != 0) System.arraycopy(this.vids, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = input.readInt64(); input.readTag(); }
                        a[i] = input.readInt64();
                        this.vids = a;
                        break;
                    }
                    // Tag 50 is field 6 packed (6 × 8 + 2). It uses the same count, rewind and
                    // fill steps as tag 34, appended to vids.
                    case 50: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int start = input.getPosition();
                        int count = 0;
                        while (input.getBytesUntilLimit() > 0) { input.readInt64(); count++; }
                        input.rewindToPosition(start);
                        int i = this.vids == null ? 0 : this.vids.length;
                        long[] a = new long[i + count];
                        if (i != 0) System.arraycopy(this.vids, 0, a, 0, i);
                        for (; i < a.length; i++) a[i] = input.readInt64();
                        this.vids = a;
                        input.popLimit(limit);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Accepts either encoding of partyids and vids in the same input. Records are appended in
         * the order they appear.
         */
        public static CRMRoomFilterCondition parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CRMRoomFilterCondition(), data);
        }
        public static CRMRoomFilterCondition parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CRMRoomFilterCondition().mergeFrom(input);
        }

        /**
         * A single bytes field 1, not a repeated one. Its bytes match those of a
         * CRMRoomFilterKeywordList holding one non-empty entry. Parsing a multi-entry list as
         * Keywords keeps only the last entry, because each tag-10 record overwrites the one
         * before.
         */
        public static final class Keywords extends MessageNano {
            private static volatile Keywords[] _emptyArray;
            public static Keywords[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Keywords[0];
                    }
                }
                return _emptyArray;
            }
            public byte[] keywordList;
            public Keywords() {
                clear();
            }
            public Keywords clear() {
                this.keywordList = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Omitted when empty, so an empty value and an absent field look the same.
                if (!java.util.Arrays.equals(this.keywordList, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.keywordList);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.keywordList, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.keywordList);
                return size;
            }
            @Override
            public Keywords mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.keywordList = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Keywords parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Keywords(), data);
            }
            public static Keywords parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Keywords().mergeFrom(input);
            }
        }
    }

    /**
     * Carries a ServiceRoomDataList at field 3, alongside two int32 fields, an int64 at field 1
     * and bytes at field 5.
     */
    public static final class GetServiceRoomByPageRsp extends MessageNano {
        private static volatile GetServiceRoomByPageRsp[] _emptyArray;
        public static GetServiceRoomByPageRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetServiceRoomByPageRsp[0];
                }
            }
            return _emptyArray;
        }
        public long lastPageMaxId;
        public int nextStart;
        public ServiceRoomDataList roomdata;
        public int totalCount;
        public byte[] nextPageBuff;
        public GetServiceRoomByPageRsp() {
            clear();
        }
        public GetServiceRoomByPageRsp clear() {
            // Reset in a different order from the declarations. Every field is still reset, which
            // is what matters for reuse.
            this.nextPageBuff = WireFormatNano.EMPTY_BYTES;
            this.lastPageMaxId = 0L;
            this.nextStart = 0;
            this.roomdata = null;
            this.totalCount = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 5 (tag 42) is written first even though it has the highest number. mergeFrom
            // dispatches by tag, so this order is not needed for reading.
            if (this.nextPageBuff != null && this.nextPageBuff.length > 0) output.writeBytes(5, this.nextPageBuff);
            if (this.lastPageMaxId != 0) output.writeInt64(1, this.lastPageMaxId);
            if (this.nextStart != 0) output.writeInt32(2, this.nextStart);
            // The declared type is ServiceRoomDataList, not the nested Roomdata class below. Both
            // encode rooms as repeated ServiceRoomData at field 1, so their bytes are
            // interchangeable.
            if (this.roomdata != null) output.writeMessage(3, this.roomdata);
            if (this.totalCount != 0) output.writeInt32(4, this.totalCount);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.nextPageBuff != null && this.nextPageBuff.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(5, this.nextPageBuff);
            if (this.lastPageMaxId != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.lastPageMaxId);
            if (this.nextStart != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.nextStart);
            if (this.roomdata != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.roomdata);
            if (this.totalCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.totalCount);
            return size;
        }
        @Override
        public GetServiceRoomByPageRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 42 is field 5 with wire type 2 (5 × 8 + 2). A second occurrence replaces the
                    // first.
                    case 42: {
                        this.nextPageBuff = input.readBytes();
                        break;
                    }
                    case 8: {
                        this.lastPageMaxId = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.nextStart = input.readInt32();
                        break;
                    }
                    // 26 is field 3 with wire type 2. A repeated field-3 record merges into the
                    // same list and appends its rooms.
                    case 26: {
                        if (this.roomdata == null) this.roomdata = new ServiceRoomDataList();
                        input.readMessage(this.roomdata);
                        break;
                    }
                    case 32: {
                        this.totalCount = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetServiceRoomByPageRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetServiceRoomByPageRsp(), data);
        }
        public static GetServiceRoomByPageRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetServiceRoomByPageRsp().mergeFrom(input);
        }

        /**
         * Same wire layout as ServiceRoomDataList: repeated ServiceRoomData under field 1. Bytes
         * written by one parse as the other.
         */
        public static final class Roomdata extends MessageNano {
            private static volatile Roomdata[] _emptyArray;
            public static Roomdata[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Roomdata[0];
                    }
                }
                return _emptyArray;
            }
            public ServiceRoomData[] datas;
            public Roomdata() {
                clear();
            }
            public Roomdata clear() {
                // The default is the shared ServiceRoomData.emptyArray(), so every cleared
                // instance points at one zero-length array. mergeFrom builds a new array and never
                // writes into this one.
                this.datas = ServiceRoomData.emptyArray();
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Null entries are skipped both here and in the size loop, so they are lost on a
                // round trip.
                if (this.datas != null) for (ServiceRoomData e : this.datas) if (e != null) output.writeMessage(1, e);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.datas != null) for (ServiceRoomData e : this.datas) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
                return size;
            }
            @Override
            public Roomdata mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = this.datas == null ? 0 : this.datas.length;
                            ServiceRoomData[] a = new ServiceRoomData[i + len];
                            if (i != 0) System.arraycopy(this.datas, 0, a, 0, i);
                            // Each element gets a fresh ServiceRoomData, filled by readMessage
                            // within its own length prefix. The readTag after it consumes the next
                            // tag 10.
                            for (; i < a.length - 1; i++) { a[i] = new ServiceRoomData(); input.readMessage(a[i]); input.readTag(); }
                            a[i] = new ServiceRoomData(); input.readMessage(a[i]);
                            this.datas = a;
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Roomdata parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Roomdata(), data);
            }
            public static Roomdata parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Roomdata().mergeFrom(input);
            }
        }
    }

    /**
     * A single int32 count at field 1. A count of 0 serializes to zero bytes, and empty input
     * parses back to 0, so zero and absent look the same.
     */
    public static final class GetServiceRoomDataCountStatisticRsp extends MessageNano {
        private static volatile GetServiceRoomDataCountStatisticRsp[] _emptyArray;
        public static GetServiceRoomDataCountStatisticRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetServiceRoomDataCountStatisticRsp[0];
                }
            }
            return _emptyArray;
        }
        public int count;
        public GetServiceRoomDataCountStatisticRsp() {
            clear();
        }
        public GetServiceRoomDataCountStatisticRsp clear() {
            this.count = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A count of 200 takes 1 tag byte + 2 varint bytes = 3 bytes. 127 and below take 2.
            if (this.count != 0) output.writeInt32(1, this.count);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.count != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.count);
            return size;
        }
        @Override
        public GetServiceRoomDataCountStatisticRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.count = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetServiceRoomDataCountStatisticRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetServiceRoomDataCountStatisticRsp(), data);
        }
        public static GetServiceRoomDataCountStatisticRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetServiceRoomDataCountStatisticRsp().mergeFrom(input);
        }
    }

    /**
     * Holds some of the same kinds of values as ServiceRoomData but under other numbers: roomid is
     * field 2 here and field 6 there. Bytes of one parsed as the other would put values in the
     * wrong fields or skip them.
     */
    public static final class ServiceRoomColleagueTrend extends MessageNano {
        private static volatile ServiceRoomColleagueTrend[] _emptyArray;
        public static ServiceRoomColleagueTrend[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ServiceRoomColleagueTrend[0];
                }
            }
            return _emptyArray;
        }
        public long ownerVid;
        public long roomid;
        public byte[] roomname;
        public int memberCount;
        public int createts;
        public ServiceRoomColleagueTrend() {
            clear();
        }
        public ServiceRoomColleagueTrend clear() {
            this.ownerVid = 0L;
            this.roomid = 0L;
            this.roomname = WireFormatNano.EMPTY_BYTES;
            this.memberCount = 0;
            this.createts = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.ownerVid != 0) output.writeInt64(1, this.ownerVid);
            if (this.roomid != 0) output.writeInt64(2, this.roomid);
            // An empty roomname is omitted. A 4-byte name costs 1 + 1 + 4 = 6 bytes.
            if (!java.util.Arrays.equals(this.roomname, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.roomname);
            if (this.memberCount != 0) output.writeInt32(4, this.memberCount);
            if (this.createts != 0) output.writeInt32(5, this.createts);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.ownerVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.ownerVid);
            if (this.roomid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.roomid);
            if (!java.util.Arrays.equals(this.roomname, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.roomname);
            if (this.memberCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.memberCount);
            if (this.createts != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.createts);
            return size;
        }
        @Override
        public ServiceRoomColleagueTrend mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.ownerVid = input.readInt64();
                        break;
                    case 16:
                        this.roomid = input.readInt64();
                        break;
                    // 26 is field 3 as bytes. The same field number carries roomurl in
                    // ServiceRoomData.
                    case 26:
                        this.roomname = input.readBytes();
                        break;
                    case 32:
                        this.memberCount = input.readInt32();
                        break;
                    case 40:
                        this.createts = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ServiceRoomColleagueTrend parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServiceRoomColleagueTrend(), data);
        }
        public static ServiceRoomColleagueTrend parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ServiceRoomColleagueTrend().mergeFrom(input);
        }
    }

    /**
     * A repeated ServiceRoomColleagueTrend at field 1, in the same layout as the room lists.
     */
    public static final class ServiceRoomColleagueTrendList extends MessageNano {
        private static volatile ServiceRoomColleagueTrendList[] _emptyArray;
        public static ServiceRoomColleagueTrendList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ServiceRoomColleagueTrendList[0];
                }
            }
            return _emptyArray;
        }
        public ServiceRoomColleagueTrend[] items;
        public ServiceRoomColleagueTrendList() {
            clear();
        }
        public ServiceRoomColleagueTrendList clear() {
            this.items = ServiceRoomColleagueTrend.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null item becomes tag 10, a length from its cached size, and its body. Null
            // items are dropped.
            if (this.items != null) for (ServiceRoomColleagueTrend e : this.items) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null) for (ServiceRoomColleagueTrend e : this.items) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public ServiceRoomColleagueTrendList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The batch read for messages. It counts the consecutive tag-10 records
                        // and fills each slot with a new item read through readMessage.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        ServiceRoomColleagueTrend[] a = new ServiceRoomColleagueTrend[i + len];
                        if (i != 0) System.arraycopy(this.items, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new ServiceRoomColleagueTrend(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new ServiceRoomColleagueTrend(); input.readMessage(a[i]);
                        this.items = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ServiceRoomColleagueTrendList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServiceRoomColleagueTrendList(), data);
        }
        public static ServiceRoomColleagueTrendList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ServiceRoomColleagueTrendList().mergeFrom(input);
        }
    }

    /** The members a deduplication looked at, and those it removed from their groups. */
    public static final class RoomDeduplicationMemberList extends MessageNano {
        /**
         * Both lists are written unpacked under fields 1 and 2, one tag per value, zeros included.
         * Neither list is ever null after clear().
         */
        public long[] list;
        public long[] removeList;
        public RoomDeduplicationMemberList() {
            clear();
        }
        public RoomDeduplicationMemberList clear() {
            list = WireFormatNano.EMPTY_LONG_ARRAY;
            removeList = WireFormatNano.EMPTY_LONG_ARRAY;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // No null check on either list. The constructor and clear() both set them to
            // EMPTY_LONG_ARRAY, so they are non-null unless a caller assigns null.
            for (long v : list) output.writeInt64(1, v);
            for (long v : removeList) output.writeInt64(2, v);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Matches the write loops. For example, list [1, 2] and removeList [3] give 3 × 2 = 6
            // bytes.
            for (long v : list) size += CodedOutputByteBufferNano.computeInt64Size(1, v);
            for (long v : removeList) size += CodedOutputByteBufferNano.computeInt64Size(2, v);
            return size;
        }
        @Override
        public RoomDeduplicationMemberList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Each tag-8 record appends one value. A list of n values is rebuilt n
                        // times while parsing.
                        list = append(list, input.readInt64());
                        break;
                    case 16:
                        // Tag 16 is field 2. Its values are appended to removeList in the order
                        // read.
                        removeList = append(removeList, input.readInt64());
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Returns a copy one longer with v at the end and leaves the argument untouched.
         */
        private static long[] append(long[] a, long v) {
            long[] b = java.util.Arrays.copyOf(a, a.length + 1);
            b[a.length] = v;
            return b;
        }
    }

    /**
     * A deduplication of a customer group: its key, the group's name, who ran it and when, its kind (0: customers
     * in more than one group, 1: groups' members who left), the members it looked at and removed, how many left
     * to remove, the group's customers and those removed.
     */
    public static final class RoomDeduplicationItem extends MessageNano {
        private static volatile RoomDeduplicationItem[] _emptyArray;
        public static RoomDeduplicationItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RoomDeduplicationItem[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Written at field 1, and only when nonzero.
         */
        public long id;
        public byte[] strKey;
        public RoomDeduplicationMemberList memberlist;
        public int unStaffCnt;
        public int customerCnt;
        public int removeCustomerCnt;
        public int createTime;
        public long creatorVid;
        public byte[] roomName;
        public int type;
        public RoomDeduplicationItem() {
            clear();
        }
        public RoomDeduplicationItem clear() {
            id = 0L;
            strKey = WireFormatNano.EMPTY_BYTES;
            // Creates a fresh memberlist instead of leaving it null, so it is always present. A
            // cleared item therefore serializes to 2 bytes, tag 26 plus a zero length, not to
            // nothing.
            memberlist = new RoomDeduplicationMemberList();
            unStaffCnt = 0;
            customerCnt = 0;
            removeCustomerCnt = 0;
            createTime = 0;
            creatorVid = 0L;
            roomName = WireFormatNano.EMPTY_BYTES;
            type = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (id != 0L) output.writeInt64(1, id);
            // No null check: strKey is only ever set from EMPTY_BYTES or readBytes within this
            // class. A 4-byte key costs 1 + 1 + 4 = 6.
            if (strKey.length > 0) output.writeBytes(2, strKey);
            // Always true after clear(), because nothing in this class sets memberlist to null. An
            // empty member list is still written.
            if (memberlist != null) output.writeMessage(3, memberlist);
            if (unStaffCnt != 0) output.writeInt32(4, unStaffCnt);
            if (customerCnt != 0) output.writeInt32(5, customerCnt);
            if (removeCustomerCnt != 0) output.writeInt32(6, removeCustomerCnt);
            if (createTime != 0) output.writeInt32(7, createTime);
            if (creatorVid != 0L) output.writeInt64(8, creatorVid);
            if (roomName.length > 0) output.writeBytes(9, roomName);
            if (type != 0) output.writeInt32(10, type);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            if (strKey.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, strKey);
            // Counts the always-present member list: at least 2 bytes, plus 2 for each small value
            // in its two lists.
            if (memberlist != null) size += CodedOutputByteBufferNano.computeMessageSize(3, memberlist);
            if (unStaffCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, unStaffCnt);
            if (customerCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, customerCnt);
            if (removeCustomerCnt != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, removeCustomerCnt);
            if (createTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, createTime);
            if (creatorVid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(8, creatorVid);
            if (roomName.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(9, roomName);
            if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, type);
            return size;
        }
        @Override
        public RoomDeduplicationItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: id = input.readInt64(); break;
                    case 18: strKey = input.readBytes(); break;
                    // Reads straight into the existing memberlist, relying on clear() having
                    // created one. Repeated field-3 records merge and append their values to the
                    // same two lists.
                    case 26: input.readMessage(memberlist); break;
                    case 32: unStaffCnt = input.readInt32(); break;
                    case 40: customerCnt = input.readInt32(); break;
                    case 48: removeCustomerCnt = input.readInt32(); break;
                    case 56: createTime = input.readInt32(); break;
                    case 64: creatorVid = input.readInt64(); break;
                    // 74 is field 9 with wire type 2 (9 × 8 + 2).
                    case 74: roomName = input.readBytes(); break;
                    case 80: type = input.readInt32(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Because of the always-present member list, even an item parsed from empty input
         * serializes back to 2 bytes.
         */
        public static RoomDeduplicationItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomDeduplicationItem(), data);
        }
        public static RoomDeduplicationItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomDeduplicationItem().mergeFrom(input);
        }
    }

    /**
     * No fields, like DeduplicationRoomData. Every field is skipped on read, and nothing is
     * written.
     */
    public static final class RoomData extends MessageNano {
        private static volatile RoomData[] _emptyArray;
        public static RoomData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RoomData[0];
                }
            }
            return _emptyArray;
        }
        public RoomData() {
            clear();
        }
        public RoomData clear() {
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
        public RoomData mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static RoomData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomData(), data);
        }
        public static RoomData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomData().mergeFrom(input);
        }
    }

    /**
     * Four fields numbered 1 to 4. range is a WwCustomer.KFMemInfo at field 3 here, while
     * GetServiceRoomByPageReq carries the same type at field 8.
     */
    public static final class GetServiceRoomRecordReq extends MessageNano {
        private static volatile GetServiceRoomRecordReq[] _emptyArray;
        public static GetServiceRoomRecordReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetServiceRoomRecordReq[0];
                }
            }
            return _emptyArray;
        }
        public int batchlimit;
        public long groupId;
        public WwCustomer.KFMemInfo range;
        public int startIndex;
        public GetServiceRoomRecordReq() {
            clear();
        }
        public GetServiceRoomRecordReq clear() {
            this.batchlimit = 0;
            this.groupId = 0L;
            this.range = null;
            this.startIndex = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.batchlimit != 0) output.writeInt32(1, this.batchlimit);
            if (this.groupId != 0) output.writeInt64(2, this.groupId);
            // Tag 26 plus a length from the cached size of range, so the size pass has to run
            // after range is final.
            if (this.range != null) output.writeMessage(3, this.range);
            if (this.startIndex != 0) output.writeInt32(4, this.startIndex);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.batchlimit != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.batchlimit);
            if (this.groupId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.groupId);
            if (this.range != null) size += CodedOutputByteBufferNano.computeMessageSize(3, this.range);
            if (this.startIndex != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.startIndex);
            return size;
        }
        @Override
        public GetServiceRoomRecordReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.batchlimit = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.groupId = input.readInt64();
                        break;
                    }
                    // 26 is field 3 with wire type 2. The first occurrence creates range, and
                    // later ones merge into it.
                    case 26: {
                        if (this.range == null) this.range = new WwCustomer.KFMemInfo();
                        input.readMessage(this.range);
                        break;
                    }
                    case 32: {
                        this.startIndex = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetServiceRoomRecordReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetServiceRoomRecordReq(), data);
        }
        public static GetServiceRoomRecordReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetServiceRoomRecordReq().mergeFrom(input);
        }
    }

    public static final class GetServiceRoomRecordRsp extends MessageNano {
        private static volatile GetServiceRoomRecordRsp[] _emptyArray;
        public static GetServiceRoomRecordRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetServiceRoomRecordRsp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Here nextStart is bytes at field 1. GetServiceRoomByPageRsp's nextStart is an int32 at
         * field 2.
         */
        public byte[] nextStart;
        /**
         * The simple name Roomdata refers to the member class declared inside this class below,
         * not to GetServiceRoomByPageRsp.Roomdata.
         */
        public Roomdata roomdata;
        public GetServiceRoomRecordRsp() {
            clear();
        }
        public GetServiceRoomRecordRsp clear() {
            this.nextStart = WireFormatNano.EMPTY_BYTES;
            this.roomdata = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty nextStart is omitted, so an empty value and an absent field look the same.
            if (!java.util.Arrays.equals(this.nextStart, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.nextStart);
            if (this.roomdata != null) output.writeMessage(2, this.roomdata);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.nextStart, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.nextStart);
            if (this.roomdata != null) size += CodedOutputByteBufferNano.computeMessageSize(2, this.roomdata);
            return size;
        }
        @Override
        public GetServiceRoomRecordRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.nextStart = input.readBytes();
                        break;
                    }
                    // 18 is field 2 with wire type 2. The first occurrence creates roomdata, and
                    // later ones append their rooms to it.
                    case 18: {
                        if (this.roomdata == null) this.roomdata = new Roomdata();
                        input.readMessage(this.roomdata);
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetServiceRoomRecordRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetServiceRoomRecordRsp(), data);
        }
        public static GetServiceRoomRecordRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetServiceRoomRecordRsp().mergeFrom(input);
        }

        /**
         * The third class with this layout. Like ServiceRoomDataList, it holds ServiceRoomData[]
         * datas at field 1 and reads and writes it the same way.
         */
        public static final class Roomdata extends MessageNano {
            private static volatile Roomdata[] _emptyArray;
            public static Roomdata[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Roomdata[0];
                    }
                }
                return _emptyArray;
            }
            public ServiceRoomData[] datas;
            public Roomdata() {
                clear();
            }
            public Roomdata clear() {
                // Shares the single empty array from ServiceRoomData.emptyArray() with every other
                // cleared list.
                this.datas = ServiceRoomData.emptyArray();
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.datas != null) for (ServiceRoomData e : this.datas) if (e != null) output.writeMessage(1, e);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.datas != null) for (ServiceRoomData e : this.datas) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
                return size;
            }
            @Override
            public Roomdata mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = this.datas == null ? 0 : this.datas.length;
                            ServiceRoomData[] a = new ServiceRoomData[i + len];
                            if (i != 0) System.arraycopy(this.datas, 0, a, 0, i);
                            for (; i < a.length - 1; i++) { a[i] = new ServiceRoomData(); input.readMessage(a[i]); input.readTag(); }
                            a[i] = new ServiceRoomData(); input.readMessage(a[i]);
                            this.datas = a;
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static Roomdata parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Roomdata(), data);
            }
            public static Roomdata parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Roomdata().mergeFrom(input);
            }
        }
    }

    /**
     * The list type that GetServiceRoomByPageRsp uses for its roomdata field. Rooms are stored as
     * repeated ServiceRoomData at field 1.
     */
    public static final class ServiceRoomDataList extends MessageNano {
        private static volatile ServiceRoomDataList[] _emptyArray;
        public static ServiceRoomDataList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ServiceRoomDataList[0];
                }
            }
            return _emptyArray;
        }
        public ServiceRoomData[] datas;
        public ServiceRoomDataList() {
            clear();
        }
        public ServiceRoomDataList clear() {
            // The default is shared, so code that writes into datas in place would write into the
            // empty array every cleared list points at. Assign a new array instead, as mergeFrom
            // does.
            this.datas = ServiceRoomData.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null room is written as tag 10, a length from the room's cached size, and
            // its body. Rooms must not change between the size pass and this write.
            if (this.datas != null) for (ServiceRoomData e : this.datas) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.datas != null) for (ServiceRoomData e : this.datas) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public ServiceRoomDataList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // For example, 1 room already held and 2 consecutive tag-10 records give
                        // an array of 3: the existing room is copied, a[1] is read with a trailing
                        // readTag, and a[2] is read without one.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.datas == null ? 0 : this.datas.length;
                        ServiceRoomData[] a = new ServiceRoomData[i + len];
                        if (i != 0) System.arraycopy(this.datas, 0, a, 0, i);
                        for (; i < a.length - 1; i++) { a[i] = new ServiceRoomData(); input.readMessage(a[i]); input.readTag(); }
                        a[i] = new ServiceRoomData(); input.readMessage(a[i]);
                        this.datas = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Fails with InvalidProtocolBufferNanoException if any room's length prefix or field is
         * malformed.
         */
        public static ServiceRoomDataList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServiceRoomDataList(), data);
        }
        public static ServiceRoomDataList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ServiceRoomDataList().mergeFrom(input);
        }
    }
}
