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

public interface Sharecodeinfo {

    /**
     * ShareCodeInfo holds one int, docType, as field 1. Zero is both the reset value and the value
     * left off the wire, so a received 0 and an absent field read back the same.
     */
    public static final class ShareCodeInfo extends MessageNano {
        private static volatile ShareCodeInfo[] _emptyArray;
        public static ShareCodeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ShareCodeInfo[0];
                }
            }
            return _emptyArray;
        }
        public int docType;
        public ShareCodeInfo() {
            clear();
        }
        public ShareCodeInfo clear() {
            this.docType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Negative values are written sign-extended to 64 bits. docType -1 therefore costs 11
            // bytes (tag 8 plus ten varint bytes), while docType 3 costs 2.
            if (this.docType != 0) output.writeInt32(1, this.docType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeInt32Size applies the same sign-extension rule, which keeps this count equal
            // to what writeTo emits.
            if (this.docType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.docType);
            return size;
        }
        @Override
        public ShareCodeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with varint wire type 0: (1 << 3) | 0 = 8.
                    case 8: {
                        this.docType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ShareCodeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // MessageNano.mergeFrom wraps the array and throws InvalidProtocolBufferNanoException
            // if the bytes are malformed or end inside a field.
            return MessageNano.mergeFrom(new ShareCodeInfo(), data);
        }
        public static ShareCodeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShareCodeInfo().mergeFrom(input);
        }
    }

    /**
     * DocShareInfo carries two strings as fields 1 and 2. An empty string is the reset value and
     * is left out on write, so after a round trip an empty title cannot be told apart from a
     * missing one.
     */
    public static final class DocShareInfo extends MessageNano {
        private static volatile DocShareInfo[] _emptyArray;
        public static DocShareInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new DocShareInfo[0];
                }
            }
            return _emptyArray;
        }
        /** The document's link as the text carries it, and the document's title. */
        public String url;
        public String title;
        public DocShareInfo() {
            clear();
        }
        public DocShareInfo clear() {
            // Both strings start empty rather than null. writeTo and computeSerializedSize call
            // equals on them, so neither may be null when the message is sized or written.
            this.url = "";
            this.title = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in number order, url then title; mergeFrom accepts them in any order.
            if (!this.url.equals("")) output.writeString(1, this.url);
            if (!this.title.equals("")) output.writeString(2, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeStringSize counts UTF-8 bytes, not chars. A title of two CJK characters adds
            // 1 tag byte, 1 length byte and 6 data bytes.
            if (!this.url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
            if (!this.title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            return size;
        }
        @Override
        public DocShareInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 = (1 << 3) | 2 for url and tag 18 = (2 << 3) | 2 for title; a later
                    // duplicate overwrites the earlier value.
                    case 10:
                        this.url = input.readString();
                        break;
                    case 18:
                        this.title = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static DocShareInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DocShareInfo(), data);
        }
        /**
         * Works on a stream the caller has already positioned; parsing stops at end of input or at
         * an end-group tag.
         */
        public static DocShareInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DocShareInfo().mergeFrom(input);
        }
    }
}
