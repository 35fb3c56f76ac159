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

public interface VoteProtocol {

    public static final class WWVoteCardMsg extends MessageNano {
        private static volatile WWVoteCardMsg[] _emptyArray;
        public static WWVoteCardMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWVoteCardMsg[0];
                }
            }
            return _emptyArray;
        }
        public byte[] info;
        public WWVoteCardMsg() {
            clear();
        }
        public WWVoteCardMsg clear() {
            this.info = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.info, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.info);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.info, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.info);
            return size;
        }
        @Override
        public WWVoteCardMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.info = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WWVoteCardMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWVoteCardMsg(), data);
        }
        public static WWVoteCardMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWVoteCardMsg().mergeFrom(input);
        }
    }
}
