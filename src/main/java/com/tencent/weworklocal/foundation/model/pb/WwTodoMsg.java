// Plain nano messages of the program's own schema: the fields the code reads and writes.
package com.tencent.weworklocal.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public interface WwTodoMsg {

    /**
     * Nano message with three byte-string fields and two 64-bit integers; a field equal to its
     * default (empty array or 0) is neither written nor sized, so after a round trip it reads back
     * as that default.
     */
    public static final class TodoCardMessage extends MessageNano {
        /**
         * Volatile so that an array published by one thread after the double-checked, lock-guarded
         * lazy creation is seen fully by others.
         */
        private static volatile TodoCardMessage[] _emptyArray;
        public static TodoCardMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new TodoCardMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public long creator;
        public byte[] docShareInfo;
        public long storeid;
        public byte[] title;
        public TodoCardMessage() {
            clear();
        }
        /**
         * Resetting cachedSize to -1 makes the next size query recompute instead of reusing a size
         * cached before the fields changed.
         */
        public TodoCardMessage clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.creator = 0L;
            this.docShareInfo = WireFormatNano.EMPTY_BYTES;
            this.storeid = 0L;
            this.title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Arrays.equals compares contents, so any zero-length content array is skipped, not
            // just the shared EMPTY_BYTES instance.
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (this.creator != 0L) output.writeUInt64(2, this.creator);
            if (!java.util.Arrays.equals(this.docShareInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(3, this.docShareInfo);
            // A negative storeid still goes out as a varint; for example, -1 takes ten bytes on
            // the wire.
            if (this.storeid != 0) output.writeInt64(4, this.storeid);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Each condition here must match the one in writeTo exactly, or the computed size will
            // not agree with the bytes actually written.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (this.creator != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, this.creator);
            if (!java.util.Arrays.equals(this.docShareInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(3, this.docShareInfo);
            if (this.storeid != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.storeid);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.title);
            return size;
        }
        @Override
        public TodoCardMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // The tag is the field number shifted left by three, OR'd with the wire type, so
                // 10 = 1<<3|2 (length-delimited) and 16 = 2<<3|0 (varint); a tag of 0 means the
                // input is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // When a field number repeats in the input, each later read overwrites the
                    // earlier one, so the last value wins.
                    case 10: {
                        this.content = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.creator = input.readUInt64();
                        break;
                    }
                    case 26: {
                        this.docShareInfo = input.readBytes();
                        break;
                    }
                    case 32: {
                        this.storeid = input.readInt64();
                        break;
                    }
                    case 42: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        // Unknown fields are skipped and not kept, so re-serializing drops them;
                        // parsing stops early when parseUnknownField returns false, such as at an
                        // end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * The whole array is parsed into a fresh message, and malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static TodoCardMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TodoCardMessage(), data);
        }
        public static TodoCardMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TodoCardMessage().mergeFrom(input);
        }
    }
}
