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
 * Holds nested message classes as static members; the interface declares no methods of its own.
 */
public interface FlutterRouter {

    /**
     * A 64-bit id under field 1 and an int under field 2. Each instance starts from clear(), so
     * both fields read as 0 until they are set or parsed.
     */
    public static final class RoomTemplatePreviewPageParam extends MessageNano {
        private static volatile RoomTemplatePreviewPageParam[] _emptyArray;
        /**
         * Creates one shared zero-length array on first use. The second null check inside the lock
         * stops two threads that both passed the first check from creating two arrays. The
         * volatile field makes the stored reference visible to other threads.
         */
        public static RoomTemplatePreviewPageParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RoomTemplatePreviewPageParam[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Written as an unsigned varint, so a negative long is emitted in 10 bytes and reads back
         * unchanged as the same negative long.
         */
        public long templateID;
        public int templateType;
        public RoomTemplatePreviewPageParam() {
            clear();
        }
        public RoomTemplatePreviewPageParam clear() {
            templateID = 0L;
            templateType = 0;
            // A value of -1 marks the serialized size as not yet computed, so the next size query
            // recomputes it after the fields were reset.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A field holding 0 is not written at all. A reader then keeps the 0 that clear() set,
            // so 0 and "never set" cannot be told apart after a round trip.
            if (templateID != 0L) output.writeUInt64(1, templateID);
            if (templateType != 0) output.writeInt32(2, templateType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Each condition here must match the one in writeTo. This size becomes the length
            // prefix when the message is nested, so a mismatch would misplace every byte after it.
            // Example: templateID = 300 costs 1 tag byte plus 2 varint bytes, 3 in all.
            int size = super.computeSerializedSize();
            if (templateID != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, templateID);
            if (templateType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, templateType);
            return size;
        }
        @Override
        public RoomTemplatePreviewPageParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left by 3 and OR'd with the wire type: 8 is
                // field 1 as a varint, 16 is field 2 as a varint. readTag returns 0 at the end of
                // input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // If the field occurs twice, the later value overwrites the earlier one.
                        templateID = input.readUInt64();
                        break;
                    case 16:
                        templateType = input.readInt32();
                        break;
                    default:
                        // Unknown fields are skipped and not kept. parseUnknownField returns false
                        // on an end-group tag, which also ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Reads the whole array into a fresh instance. Malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static RoomTemplatePreviewPageParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomTemplatePreviewPageParam(), data);
        }
        /**
         * Reads until the stream ends or an end-group tag appears, so the caller's stream limit
         * decides where this message stops.
         */
        public static RoomTemplatePreviewPageParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomTemplatePreviewPageParam().mergeFrom(input);
        }
    }

    /**
     * Four fields numbered 1 to 4. The last is an opaque byte array that this class stores and
     * writes without looking inside.
     */
    public static final class RoomTemplateListPageParam extends MessageNano {
        private static volatile RoomTemplateListPageParam[] _emptyArray;
        public static RoomTemplateListPageParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RoomTemplateListPageParam[0];
                }
            }
            return _emptyArray;
        }
        public long conversationID;
        public int pageType;
        public int templateType;
        public byte[] selectedTemplate;
        public RoomTemplateListPageParam() {
            clear();
        }
        public RoomTemplateListPageParam clear() {
            conversationID = 0L;
            pageType = 0;
            templateType = 0;
            // The default keeps selectedTemplate non-null, which the length checks in writeTo and
            // computeSerializedSize rely on.
            selectedTemplate = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (conversationID != 0L) output.writeUInt64(1, conversationID);
            if (pageType != 0) output.writeInt32(2, pageType);
            if (templateType != 0) output.writeInt32(3, templateType);
            // An empty array is omitted, so an explicitly empty selection decodes the same as one
            // that was never set.
            if (selectedTemplate.length > 0) output.writeBytes(4, selectedTemplate);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (conversationID != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(1, conversationID);
            if (pageType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, pageType);
            if (templateType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, templateType);
            // computeBytesSize counts the tag, the length varint and the payload. A 200-byte array
            // costs 1 + 2 + 200 = 203.
            if (selectedTemplate.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, selectedTemplate);
            return size;
        }
        @Override
        public RoomTemplateListPageParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        conversationID = input.readUInt64();
                        break;
                    case 16:
                        pageType = input.readInt32();
                        break;
                    // 24 is field 3 as a varint. The next case, 34, is (4 << 3) | 2: field 4,
                    // length-delimited.
                    case 24:
                        templateType = input.readInt32();
                        break;
                    case 34:
                        // Replaces the previous reference; a second occurrence of field 4 does not
                        // append to the first.
                        selectedTemplate = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static RoomTemplateListPageParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomTemplateListPageParam(), data);
        }
        public static RoomTemplateListPageParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomTemplateListPageParam().mergeFrom(input);
        }
    }

    /**
     * Three byte-array fields, numbered 1 to 3, each left out of the output when empty.
     */
    public static final class WxFinderBaseFinder extends MessageNano {
        private static volatile WxFinderBaseFinder[] _emptyArray;
        public static WxFinderBaseFinder[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WxFinderBaseFinder[0];
                }
            }
            return _emptyArray;
        }
        public byte[] finderId;
        public byte[] image;
        public byte[] nickName;
        public WxFinderBaseFinder() {
            clear();
        }
        public WxFinderBaseFinder clear() {
            this.finderId = WireFormatNano.EMPTY_BYTES;
            this.image = WireFormatNano.EMPTY_BYTES;
            this.nickName = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Arrays.equals against the shared empty array is true exactly for zero-length arrays,
            // so this is the same rule as a length check.
            if (!java.util.Arrays.equals(this.finderId, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.finderId);
            if (!java.util.Arrays.equals(this.image, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.image);
            if (!java.util.Arrays.equals(this.nickName, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.nickName);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.finderId, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.finderId);
            if (!java.util.Arrays.equals(this.image, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.image);
            if (!java.util.Arrays.equals(this.nickName, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.nickName);
            return size;
        }
        @Override
        public WxFinderBaseFinder mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2
                    // (length-delimited).
                    case 10: {
                        this.finderId = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.image = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.nickName = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WxFinderBaseFinder parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WxFinderBaseFinder(), data);
        }
        public static WxFinderBaseFinder parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WxFinderBaseFinder().mergeFrom(input);
        }
    }

    /**
     * One byte field, carried under field number 2; tag 18 is (2 << 3) | 2. Nothing is read from
     * field 1, so bytes sent under it are skipped as unknown.
     */
    public static final class Router extends MessageNano {
        private static volatile Router[] _emptyArray;
        public static Router[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Router[0];
                }
            }
            return _emptyArray;
        }
        /** The route's parameter message, as bytes. */
        public byte[] data;
        public Router() {
            clear();
        }
        public Router clear() {
            data = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The same field number must appear here, in computeSerializedSize and in the tag case
            // of mergeFrom, or written data would not parse back into this field.
            if (data.length > 0) output.writeBytes(2, data);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (data.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, data);
            return size;
        }
        @Override
        public Router mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 18:
                        data = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Router parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Router(), data);
        }
        public static Router parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Router().mergeFrom(input);
        }
    }
}
