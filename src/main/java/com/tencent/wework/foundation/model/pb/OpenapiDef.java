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

public interface OpenapiDef {

    /**
     * Five scalar fields. Each is written only when it differs from the default that clear sets,
     * so a freshly cleared instance serializes to zero bytes.
     */
    public static final class CorpAppWxaInfo extends MessageNano {
        /**
         * Shared zero-length array returned by emptyArray. It is volatile so that the
         * double-checked lazy creation below publishes a fully built array to other threads.
         */
        private static volatile CorpAppWxaInfo[] _emptyArray;
        public static CorpAppWxaInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // The second check inside the lock keeps two threads that both saw null from
                    // each creating an array.
                    if (_emptyArray == null) _emptyArray = new CorpAppWxaInfo[0];
                }
            }
            return _emptyArray;
        }
        public String appid;
        /**
         * Kept as raw bytes rather than a String, so no text decoding happens on read or write.
         */
        public byte[] enterPath;
        public String userName;
        public int version;
        public int versionType;
        public CorpAppWxaInfo() {
            clear();
        }
        public CorpAppWxaInfo clear() {
            this.appid = "";
            this.enterPath = WireFormatNano.EMPTY_BYTES;
            this.userName = "";
            this.version = 0;
            this.versionType = 0;
            // -1 marks the cached serialized size as stale, so the next getSerializedSize call
            // runs computeSerializedSize again.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // These conditions must match those in computeSerializedSize. When this message is
            // nested, its length prefix comes from that size, so a mismatch would corrupt the
            // enclosing bytes.
            if (!this.appid.equals("")) output.writeString(1, this.appid);
            if (!java.util.Arrays.equals(this.enterPath, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.enterPath);
            if (!this.userName.equals("")) output.writeString(3, this.userName);
            // A negative int32 is sign-extended into a ten-byte varint. A value of 1 takes one tag
            // byte plus one value byte.
            if (this.version != 0) output.writeInt32(4, this.version);
            if (this.versionType != 0) output.writeInt32(5, this.versionType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For example, appid "ab" adds 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
            if (!this.appid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.appid);
            if (!java.util.Arrays.equals(this.enterPath, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.enterPath);
            if (!this.userName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.userName);
            if (this.version != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.version);
            if (this.versionType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, this.versionType);
            return size;
        }
        @Override
        public CorpAppWxaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number shifted left by 3, ORed with the wire type. So 10
                // is field 1 length-delimited, and 32 is field 4 varint.
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 at the end of the input or its current limit, which ends
                    // the merge.
                    case 0:
                        return this;
                    case 10: {
                        // If a scalar field appears more than once, each occurrence overwrites the
                        // last, so the final one on the wire wins.
                        this.appid = input.readString();
                        break;
                    }
                    case 18: {
                        this.enterPath = input.readBytes();
                        break;
                    }
                    case 26: {
                        this.userName = input.readString();
                        break;
                    }
                    case 32: {
                        this.version = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.versionType = input.readInt32();
                        break;
                    }
                    default:
                        // Unrecognized tags are skipped. A false result (an end-group tag) stops
                        // the merge and leaves the remaining bytes to the caller.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CorpAppWxaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Throws InvalidProtocolBufferNanoException when the bytes are malformed or truncated.
            return MessageNano.mergeFrom(new CorpAppWxaInfo(), data);
        }
        public static CorpAppWxaInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CorpAppWxaInfo().mergeFrom(input);
        }

        /**
         * Declares no fields, so mergeFrom skips every field found on the wire and writeTo adds
         * nothing of its own.
         */
        public static final class ChatShortcutItem extends MessageNano {
            private static volatile ChatShortcutItem[] _emptyArray;
            public static ChatShortcutItem[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new ChatShortcutItem[0];
                    }
                }
                return _emptyArray;
            }
            public ChatShortcutItem() {
                clear();
            }
            public ChatShortcutItem clear() {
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
            public ChatShortcutItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            // There is no member to hold skipped data, so parsing and then
                            // reserializing drops it.
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            public static ChatShortcutItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ChatShortcutItem(), data);
            }
            public static ChatShortcutItem parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ChatShortcutItem().mergeFrom(input);
            }
        }
    }
}
