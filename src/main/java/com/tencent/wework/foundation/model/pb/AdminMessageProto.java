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

public interface AdminMessageProto {
    /**
     * Declares an AppMessage extension on AdminMessage; the last argument is the wire tag, and
     * 8010 = field 1001 × 8 + wire type 2 (length-delimited). The library finds an extension's
     * value among the unknown fields that AdminMessage.mergeFrom keeps.
     */
    com.google.protobuf.nano.Extension<AdminMessage, WwRichmessage.AppMessage> aPPMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.AppMessage.class, 8010L);
    /**
     * The same for an InviteMessage, under tag 8018, which is field 1002 with wire type 2.
     */
    com.google.protobuf.nano.Extension<AdminMessage, WwRichmessage.InviteMessage> iNVITEMESSAGE = com.google.protobuf.nano.Extension.createMessageTyped(com.google.protobuf.nano.Extension.TYPE_MESSAGE, WwRichmessage.InviteMessage.class, 8018L);

    /**
     * Extendable rather than plain, so unknown fields, including the two extensions above, are
     * kept when parsing and written back out by super.writeTo.
     */
    public static final class AdminMessage extends ExtendableMessageNano<AdminMessage> {
        private static volatile AdminMessage[] _emptyArray;
        /**
         * Hands out one shared zero-length array, made at most once under the library's lazy-init
         * lock; the volatile field and the second null check inside the lock keep two racing
         * threads from each making one.
         */
        public static AdminMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AdminMessage[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Every text field here is raw bytes, not String, so callers do their own decoding; the
         * empty byte array stands for unset.
         */
        public byte[] avatarUrl;
        public byte[] buttionTitle;
        public int contentType;
        public byte[] description;
        public byte[] h5Link;
        public byte[] link;
        public byte[] logintype;
        public boolean needH5;
        public byte[] subject;
        public byte[] title;
        public AdminMessage() {
            clear();
        }
        /**
         * Puts every field back to its default, drops kept unknown fields and extensions, and
         * marks the cached size stale (-1) so the next size query recomputes it; returns this so
         * calls can be chained.
         */
        public AdminMessage clear() {
            this.avatarUrl = WireFormatNano.EMPTY_BYTES;
            this.buttionTitle = WireFormatNano.EMPTY_BYTES;
            this.contentType = 0;
            this.description = WireFormatNano.EMPTY_BYTES;
            this.h5Link = WireFormatNano.EMPTY_BYTES;
            this.link = WireFormatNano.EMPTY_BYTES;
            this.logintype = WireFormatNano.EMPTY_BYTES;
            this.needH5 = false;
            this.subject = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in field-number order and only when they differ from their default, so
            // a default costs no bytes and reads back as the same default.
            if (!java.util.Arrays.equals(this.avatarUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.avatarUrl);
            if (!java.util.Arrays.equals(this.buttionTitle, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.buttionTitle);
            // For example, contentType 5 takes two bytes: the tag byte 24 and the varint 5. A
            // negative value is sign-extended and takes eleven bytes.
            if (this.contentType != 0) output.writeInt32(3, this.contentType);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) output.writeBytes(4, this.description);
            if (!java.util.Arrays.equals(this.h5Link, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.h5Link);
            if (!java.util.Arrays.equals(this.link, WireFormatNano.EMPTY_BYTES)) output.writeBytes(6, this.link);
            if (!java.util.Arrays.equals(this.logintype, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.logintype);
            if (this.needH5) output.writeBool(8, this.needH5);
            if (!java.util.Arrays.equals(this.subject, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.subject);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(10, this.title);
            // The kept unknown fields and extensions are written after the known fields.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Has to match writeTo field by field: an enclosing message writes this total as the
            // length prefix, so any disagreement corrupts whatever follows on the wire.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.avatarUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.avatarUrl);
            if (!java.util.Arrays.equals(this.buttionTitle, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.buttionTitle);
            if (this.contentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.contentType);
            if (!java.util.Arrays.equals(this.description, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(4, this.description);
            if (!java.util.Arrays.equals(this.h5Link, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.h5Link);
            if (!java.util.Arrays.equals(this.link, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(6, this.link);
            if (!java.util.Arrays.equals(this.logintype, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.logintype);
            if (this.needH5) size += CodedOutputByteBufferNano.computeBoolSize(8, this.needH5);
            if (!java.util.Arrays.equals(this.subject, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.subject);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(10, this.title);
            return size;
        }
        @Override
        public AdminMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is field number × 8 + wire type; 0 means the input is used up.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 = field 1 with wire type 2 (length-delimited).
                    case 10: {
                        this.avatarUrl = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.buttionTitle = input.readBytes();
                        break;
                    }
                    // 24 = field 3 with wire type 0 (varint).
                    case 24: {
                        this.contentType = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.description = input.readBytes();
                        break;
                    }
                    case 42: {
                        this.h5Link = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.link = input.readBytes();
                        break;
                    }
                    case 58: {
                        this.logintype = input.readBytes();
                        break;
                    }
                    // 64 = field 8, read as a varint bool.
                    case 64: {
                        this.needH5 = input.readBool();
                        break;
                    }
                    case 74: {
                        this.subject = input.readBytes();
                        break;
                    }
                    // 82 = field 10, length-delimited.
                    case 82: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        // Unknown tags, the extensions among them, are stored in unknownFieldData
                        // rather than dropped; a false return means an end-group tag, which ends
                        // this message.
                        if (!storeUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException on malformed bytes; fields absent from the
         * data keep the defaults that clear() gave them.
         */
        public static AdminMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AdminMessage(), data);
        }
        public static AdminMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AdminMessage().mergeFrom(input);
        }
    }
}
