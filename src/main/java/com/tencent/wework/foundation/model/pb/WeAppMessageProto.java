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
 * Serves only as a namespace for the nested message classes and declares no methods of its own.
 */
public interface WeAppMessageProto {

    /**
     * Flat record of nineteen fields numbered 1 to 19 in declaration order: strings, numbers, one
     * boolean, byte arrays and an optional ThumbAESKey submessage, each serialised only when it
     * differs from its default.
     */
    public static final class WeAppMessage extends MessageNano {
        /**
         * Zero-length array shared by every caller, created once under the shared nano lock; the
         * volatile field makes the unlocked first read see a complete array.
         */
        private static volatile WeAppMessage[] _emptyArray;
        public static WeAppMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WeAppMessage[0];
                }
            }
            return _emptyArray;
        }
        public String appName;
        public String appid;
        public String desc;
        public boolean disallowForward;
        public byte[] localThumbAESKey;
        public String pagepath;
        public int pkginfoType;
        /**
         * Null means field 8 is absent; mergeFrom creates the instance on demand.
         */
        public ThumbAESKey thumbAESKey;
        public long thumbFileId;
        public int thumbHeight;
        public long thumbSize;
        public String thumbUrl;
        public int thumbWidth;
        public String title;
        public int type;
        public String username;
        public byte[] version;
        public String weappIconUrl;
        public byte[] wwShareKey;
        public WeAppMessage() {
            clear();
        }
        /**
         * Strings reset to "" rather than null, byte arrays to EMPTY_BYTES, and cachedSize to -1
         * so the size is recomputed on the next query.
         */
        public WeAppMessage clear() {
            this.appName = "";
            this.appid = "";
            this.desc = "";
            this.disallowForward = false;
            this.localThumbAESKey = WireFormatNano.EMPTY_BYTES;
            this.pagepath = "";
            this.pkginfoType = 0;
            this.thumbAESKey = null;
            this.thumbFileId = 0L;
            this.thumbHeight = 0;
            this.thumbSize = 0L;
            this.thumbUrl = "";
            this.thumbWidth = 0;
            this.title = "";
            this.type = 0;
            this.username = "";
            this.version = WireFormatNano.EMPTY_BYTES;
            this.weappIconUrl = "";
            this.wwShareKey = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty string is omitted; because equals is called on the field itself, each
            // string field must stay non-null, or writeTo and computeSerializedSize throw
            // NullPointerException.
            if (!this.appName.equals("")) output.writeString(1, this.appName);
            if (!this.appid.equals("")) output.writeString(2, this.appid);
            if (!this.desc.equals("")) output.writeString(3, this.desc);
            // Written only when true; false is the default and costs no bytes.
            if (this.disallowForward) output.writeBool(4, this.disallowForward);
            // Arrays.equals compares contents, so any zero-length array counts as unset, not only
            // EMPTY_BYTES.
            if (!java.util.Arrays.equals(this.localThumbAESKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.localThumbAESKey);
            if (!this.pagepath.equals("")) output.writeString(6, this.pagepath);
            if (this.pkginfoType != 0) output.writeInt32(7, this.pkginfoType);
            // Any non-null key is written, even an empty one, which then costs two bytes (tag 66
            // and a zero length) and still reads back as non-null.
            if (this.thumbAESKey != null) output.writeMessage(8, this.thumbAESKey);
            if (this.thumbFileId != 0) output.writeInt64(9, this.thumbFileId);
            if (this.thumbHeight != 0) output.writeInt32(10, this.thumbHeight);
            if (this.thumbSize != 0) output.writeInt64(11, this.thumbSize);
            if (!this.thumbUrl.equals("")) output.writeString(12, this.thumbUrl);
            if (this.thumbWidth != 0) output.writeInt32(13, this.thumbWidth);
            if (!this.title.equals("")) output.writeString(14, this.title);
            if (this.type != 0) output.writeInt32(15, this.type);
            // From field 16 on the tag needs two bytes: (16 << 3) | 2 = 130, which is above 127
            // and so does not fit in one varint byte.
            if (!this.username.equals("")) output.writeString(16, this.username);
            if (!java.util.Arrays.equals(this.version, WireFormatNano.EMPTY_BYTES)) output.writeBytes(17, this.version);
            if (!this.weappIconUrl.equals("")) output.writeString(18, this.weappIconUrl);
            if (!java.util.Arrays.equals(this.wwShareKey, WireFormatNano.EMPTY_BYTES)) output.writeBytes(19, this.wwShareKey);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Must test exactly the same conditions as writeTo, because this value becomes the
            // length prefix when the message is nested, and any difference would shift every byte
            // after it.
            int size = super.computeSerializedSize();
            if (!this.appName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.appName);
            if (!this.appid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.appid);
            if (!this.desc.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.desc);
            if (this.disallowForward) size += CodedOutputByteBufferNano.computeBoolSize(4, this.disallowForward);
            if (!java.util.Arrays.equals(this.localThumbAESKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.localThumbAESKey);
            if (!this.pagepath.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.pagepath);
            if (this.pkginfoType != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, this.pkginfoType);
            // For example, an empty but non-null thumbAESKey adds computeMessageSize(8, key) = 1
            // tag byte + 1 length byte + 0 content = 2.
            if (this.thumbAESKey != null) size += CodedOutputByteBufferNano.computeMessageSize(8, this.thumbAESKey);
            if (this.thumbFileId != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, this.thumbFileId);
            if (this.thumbHeight != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, this.thumbHeight);
            if (this.thumbSize != 0) size += CodedOutputByteBufferNano.computeInt64Size(11, this.thumbSize);
            if (!this.thumbUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(12, this.thumbUrl);
            if (this.thumbWidth != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, this.thumbWidth);
            if (!this.title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(14, this.title);
            if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(15, this.type);
            if (!this.username.equals("")) size += CodedOutputByteBufferNano.computeStringSize(16, this.username);
            if (!java.util.Arrays.equals(this.version, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(17, this.version);
            if (!this.weappIconUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(18, this.weappIconUrl);
            if (!java.util.Arrays.equals(this.wwShareKey, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(19, this.wwShareKey);
            return size;
        }
        @Override
        public WeAppMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until readTag returns 0 at the end of input; a field that appears twice
            // keeps its last value, except the submessage, which merges.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Length-delimited tags are the field number times 8 plus 2, so 10, 18, 26, 42
                    // and 50 are fields 1, 2, 3, 5 and 6.
                    case 10: {
                        this.appName = input.readString();
                        break;
                    }
                    case 18: {
                        this.appid = input.readString();
                        break;
                    }
                    case 26: {
                        this.desc = input.readString();
                        break;
                    }
                    // Tag 32 is field 4 with wire type 0 (varint), read as a boolean.
                    case 32: {
                        this.disallowForward = input.readBool();
                        break;
                    }
                    case 42: {
                        this.localThumbAESKey = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.pagepath = input.readString();
                        break;
                    }
                    // Varint tags are the field number times 8: 56, 72, 80, 88, 104 and 120 are
                    // fields 7, 9, 10, 11, 13 and 15.
                    case 56: {
                        this.pkginfoType = input.readInt32();
                        break;
                    }
                    // Tag 66 is field 8, length-delimited; reusing an existing ThumbAESKey makes
                    // repeated occurrences merge into one instance.
                    case 66: {
                        if (this.thumbAESKey == null) this.thumbAESKey = new ThumbAESKey();
                        input.readMessage(this.thumbAESKey);
                        break;
                    }
                    case 72: {
                        this.thumbFileId = input.readInt64();
                        break;
                    }
                    case 80: {
                        this.thumbHeight = input.readInt32();
                        break;
                    }
                    case 88: {
                        this.thumbSize = input.readInt64();
                        break;
                    }
                    case 98: {
                        this.thumbUrl = input.readString();
                        break;
                    }
                    case 104: {
                        this.thumbWidth = input.readInt32();
                        break;
                    }
                    case 114: {
                        this.title = input.readString();
                        break;
                    }
                    case 120: {
                        this.type = input.readInt32();
                        break;
                    }
                    // Two-byte tags for the highest fields: 130, 138, 146 and 154 are fields 16,
                    // 17, 18 and 19, all length-delimited.
                    case 130: {
                        this.username = input.readString();
                        break;
                    }
                    case 138: {
                        this.version = input.readBytes();
                        break;
                    }
                    case 146: {
                        this.weappIconUrl = input.readString();
                        break;
                    }
                    case 154: {
                        this.wwShareKey = input.readBytes();
                        break;
                    }
                    default:
                        // Unrecognised tags are skipped and their data is not kept; a false
                        // result, returned for an end-group tag, stops reading this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are malformed or truncated.
         */
        public static WeAppMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WeAppMessage(), data);
        }
        /**
         * Consumes the stream up to its end or its current limit.
         */
        public static WeAppMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WeAppMessage().mergeFrom(input);
        }

        /**
         * Declares no fields, so its serialised form contains only what the base class writes, and
         * mergeFrom keeps nothing it reads.
         */
        public static final class ThumbAESKey extends MessageNano {
            /** The key as its bytes (the message serialised). */
            public byte[] getBytes() {
                // Goes through computeSerializedSize and writeTo, so it yields exactly what
                // writeTo emits.
                return MessageNano.toByteArray(this);
            }

            private static volatile ThumbAESKey[] _emptyArray;
            public static ThumbAESKey[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new ThumbAESKey[0];
                    }
                }
                return _emptyArray;
            }
            public ThumbAESKey() {
                clear();
            }
            /**
             * With no fields to reset, clearing only marks the cached size stale.
             */
            public ThumbAESKey clear() {
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                // Adds nothing to the base size, so it matches the empty writeTo above.
                int size = super.computeSerializedSize();
                return size;
            }
            @Override
            public ThumbAESKey mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            /**
             * Throws InvalidProtocolBufferNanoException when the bytes are malformed or truncated,
             * even though no field is kept.
             */
            public static ThumbAESKey parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ThumbAESKey(), data);
            }
            public static ThumbAESKey parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ThumbAESKey().mergeFrom(input);
            }
        }
    }
}
