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

public interface WwExtraUseridMapping {

    /**
     * A message holding one repeated field, items, as field 1. Fresh instances start with an empty
     * items array through clear(), so the write and size methods only need to skip null slots.
     */
    public static final class ExtraUserIdMapping extends MessageNano {
        private static volatile ExtraUserIdMapping[] _emptyArray;
        /**
         * Double-checked lazy creation of one shared zero-length array. The volatile field lets a
         * thread that skips the lock see the finished array. The shared InternalNano lock keeps
         * two threads from each creating one.
         */
        public static ExtraUserIdMapping[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ExtraUserIdMapping[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Holds the entries in field order. It may be replaced wholesale by mergeFrom. Null
         * elements are allowed but are neither written nor counted.
         */
        public ExtraUserIdMapping.Item[] items;
        public ExtraUserIdMapping() {
            clear();
        }
        /**
         * Resets the message to its empty state and returns this, so calls can be chained after
         * construction or reuse.
         */
        public ExtraUserIdMapping clear() {
            this.items = ExtraUserIdMapping.Item.emptyArray();
            // A value of -1 marks the cached serialized size as unknown, so the next size query
            // recomputes it instead of using a stale figure.
            cachedSize = -1;
            return this;
        }
        /**
         * Emits each non-null item as a length-delimited field 1, then lets the base class add
         * anything it holds. The conditions here must match computeSerializedSize, or the length
         * prefix written by an enclosing message would disagree with the bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.items != null) for (ExtraUserIdMapping.Item e : this.items) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        /**
         * Starts from the base class size and adds the tag, length prefix and body of each
         * non-null item, using the same skip rule as writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.items != null) for (ExtraUserIdMapping.Item e : this.items) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        /**
         * Reads tags until the end of input and appends to any items already present, so merging
         * twice accumulates entries instead of replacing them.
         */
        @Override
        public ExtraUserIdMapping mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 is what readTag returns at the end of the buffer, so parsing ends
                    // here.
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2, since 1 shifted left by 3, or 2, gives
                    // 10.
                    case 10: {
                        // Counts how many consecutive field-1 records follow, starting with the
                        // one whose tag was just read, and leaves the input position unchanged.
                        // This lets the array be sized once.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.items == null ? 0 : this.items.length;
                        ExtraUserIdMapping.Item[] a = new ExtraUserIdMapping.Item[i + len];
                        if (i != 0) System.arraycopy(this.items, 0, a, 0, i);
                        // Between elements the next tag is consumed with readTag, since it is
                        // known to be 10. For example, with 2 existing items and 3 consecutive
                        // records, a has length 5: slots 0 and 1 are copied, and slots 2 and 3 are
                        // read here.
                        for (; i < a.length - 1; i++) { a[i] = new ExtraUserIdMapping.Item(); input.readMessage(a[i]); input.readTag(); }
                        // The last record is read without consuming a following tag, so the outer
                        // loop's readTag sees whatever comes next. In the example, that last
                        // record fills slot 4.
                        a[i] = new ExtraUserIdMapping.Item(); input.readMessage(a[i]);
                        this.items = a;
                        break;
                    }
                    default:
                        // Unrecognized fields are skipped. A false result, which the nano library
                        // gives for an end-group tag, stops parsing and returns the message as
                        // read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new message. Malformed data surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static ExtraUserIdMapping parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExtraUserIdMapping(), data);
        }
        /**
         * Parses from an existing stream until its end, or until an end-group tag, using a new
         * message.
         */
        public static ExtraUserIdMapping parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExtraUserIdMapping().mergeFrom(input);
        }

        /**
         * One entry of the list, with twelve fields numbered 1 to 12. Bytes, string and numeric
         * fields are written only when they differ from their cleared defaults.
         */
        public static final class Item extends MessageNano {
            private static volatile Item[] _emptyArray;
            public static Item[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Item[0];
                    }
                }
                return _emptyArray;
            }
            public byte[] appJumpUrl;
            public String[] domains;
            public int endPos;
            public String jsapi;
            public byte[] jumpUrl;
            public int linkType;
            public byte[] picUrl;
            public int startPos;
            public byte[] title;
            public String userid;
            public long vid;
            public byte[] wedriveCtrlMsg;
            public Item() {
                clear();
            }
            /**
             * Sets every field to the same default values that writeTo treats as absent, so a
             * cleared Item serializes to zero bytes of its own.
             */
            public Item clear() {
                this.appJumpUrl = WireFormatNano.EMPTY_BYTES;
                this.domains = WireFormatNano.EMPTY_STRING_ARRAY;
                this.endPos = 0;
                this.jsapi = "";
                this.jumpUrl = WireFormatNano.EMPTY_BYTES;
                this.linkType = 0;
                this.picUrl = WireFormatNano.EMPTY_BYTES;
                this.startPos = 0;
                this.title = WireFormatNano.EMPTY_BYTES;
                this.userid = "";
                this.vid = 0L;
                this.wedriveCtrlMsg = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Byte arrays are compared by content, so an empty array that is not the shared
                // constant is also skipped. An unset byte field and an empty one are therefore
                // indistinguishable on the wire.
                if (!java.util.Arrays.equals(this.appJumpUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.appJumpUrl);
                // Each non-null string becomes its own field-2 record. Null elements are dropped,
                // so the parsed length can be smaller than the array written.
                if (this.domains != null) for (String e : this.domains) if (e != null) output.writeString(2, e);
                if (this.endPos != 0) output.writeInt32(3, this.endPos);
                if (!this.jsapi.equals("")) output.writeString(4, this.jsapi);
                if (!java.util.Arrays.equals(this.jumpUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.jumpUrl);
                if (this.linkType != 0) output.writeInt32(6, this.linkType);
                if (!java.util.Arrays.equals(this.picUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.picUrl);
                if (this.startPos != 0) output.writeInt32(8, this.startPos);
                if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.title);
                if (!this.userid.equals("")) output.writeString(10, this.userid);
                // Zero is the default and is not written. Any nonzero value, including a negative
                // one, is sent as a varint under field 11.
                if (this.vid != 0) output.writeInt64(11, this.vid);
                if (!java.util.Arrays.equals(this.wedriveCtrlMsg, WireFormatNano.EMPTY_BYTES)) output.writeBytes(12, this.wedriveCtrlMsg);
                super.writeTo(output);
            }
            /**
             * Applies the same per-field conditions as writeTo and adds each field's tag and
             * encoded length, so the two stay consistent.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (!java.util.Arrays.equals(this.appJumpUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.appJumpUrl);
                if (this.domains != null) for (String e : this.domains) if (e != null) size += CodedOutputByteBufferNano.computeStringSize(2, e);
                if (this.endPos != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.endPos);
                if (!this.jsapi.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.jsapi);
                if (!java.util.Arrays.equals(this.jumpUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.jumpUrl);
                if (this.linkType != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.linkType);
                if (!java.util.Arrays.equals(this.picUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.picUrl);
                if (this.startPos != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, this.startPos);
                if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.title);
                if (!this.userid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, this.userid);
                if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(11, this.vid);
                if (!java.util.Arrays.equals(this.wedriveCtrlMsg, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(12, this.wedriveCtrlMsg);
                return size;
            }
            @Override
            public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            this.appJumpUrl = input.readBytes();
                            break;
                        }
                        case 18: {
                            // Tag 18 is field 2, length-delimited. Consecutive records are counted
                            // up front, as for items, and appended to any existing strings.
                            int len = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int i = this.domains == null ? 0 : this.domains.length;
                            String[] a = new String[i + len];
                            if (i != 0) System.arraycopy(this.domains, 0, a, 0, i);
                            // Each string but the last is followed by consuming the repeated tag
                            // 18, leaving the final element's successor tag for the outer loop.
                            for (; i < a.length - 1; i++) { a[i] = input.readString(); input.readTag(); }
                            a[i] = input.readString();
                            this.domains = a;
                            break;
                        }
                        // Tags 24, 48, 64 and 88 use wire type 0 for fields 3, 6, 8 and 11; for
                        // example 11 shifted left by 3 gives 88. The other tags here use type 2.
                        case 24: {
                            this.endPos = input.readInt32();
                            break;
                        }
                        case 34: {
                            this.jsapi = input.readString();
                            break;
                        }
                        case 42: {
                            this.jumpUrl = input.readBytes();
                            break;
                        }
                        case 48: {
                            this.linkType = input.readInt32();
                            break;
                        }
                        case 58: {
                            this.picUrl = input.readBytes();
                            break;
                        }
                        case 64: {
                            this.startPos = input.readInt32();
                            break;
                        }
                        case 74: {
                            this.title = input.readBytes();
                            break;
                        }
                        case 82: {
                            this.userid = input.readString();
                            break;
                        }
                        case 88: {
                            this.vid = input.readInt64();
                            break;
                        }
                        case 98: {
                            this.wedriveCtrlMsg = input.readBytes();
                            break;
                        }
                        default:
                            // Fields with unknown numbers are skipped. A false result from the
                            // nano library, on an end-group tag, ends this message's parsing.
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            /**
             * Builds an Item from a standalone byte array, outside any enclosing
             * ExtraUserIdMapping.
             */
            public static Item parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Item(), data);
            }
            public static Item parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Item().mergeFrom(input);
            }
        }
    }
}
