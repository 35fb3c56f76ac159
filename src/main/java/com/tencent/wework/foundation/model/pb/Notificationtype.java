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
 * Namespace for a single notification message; the interface declares no methods.
 */
public interface Notificationtype {

    /**
     * Message with three byte-array fields numbered 1 to 3, each omitted while empty.
     */
    public static final class AntispamBanMessage extends MessageNano {
        private static volatile AntispamBanMessage[] _emptyArray;
        public static AntispamBanMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AntispamBanMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] errMsg;
        public byte[] title;
        public byte[] url;
        public AntispamBanMessage() {
            clear();
        }
        public AntispamBanMessage clear() {
            this.errMsg = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            this.url = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Arrays.equals compares contents, so any zero-length array is treated as absent. A
            // parsed message therefore cannot tell an empty value from a missing one.
            if (!java.util.Arrays.equals(this.errMsg, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.errMsg);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.title);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.url);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must match writeTo's conditions. Example: a 5-byte errMsg costs 1 tag byte, 1 length
            // byte and 5 data bytes, so 7.
            if (!java.util.Arrays.equals(this.errMsg, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.errMsg);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.title);
            if (!java.util.Arrays.equals(this.url, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.url);
            return size;
        }
        @Override
        public AntispamBanMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2
                    // (length-delimited). A later occurrence replaces the earlier array.
                    case 10: {
                        this.errMsg = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.title = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.url = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a complete byte array into a new cleared instance, raising
         * InvalidProtocolBufferNanoException on malformed data.
         */
        public static AntispamBanMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AntispamBanMessage(), data);
        }
        public static AntispamBanMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AntispamBanMessage().mergeFrom(input);
        }
    }
}
