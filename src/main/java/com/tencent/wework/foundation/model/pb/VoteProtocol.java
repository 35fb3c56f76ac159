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
        public Info info;
        public WWVoteCardMsg() {
            clear();
        }
        public WWVoteCardMsg clear() {
            this.info = null;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.info != null) output.writeMessage(1, this.info);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.info != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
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
                        if (this.info == null) this.info = new Info();
                        input.readMessage(this.info);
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

        public static final class Info extends MessageNano {
            private static volatile Info[] _emptyArray;
            public static Info[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Info[0];
                    }
                }
                return _emptyArray;
            }
            public Info() {
                clear();
            }
            public Info clear() {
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
            public Info mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            public static Info parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Info(), data);
            }
            public static Info parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Info().mergeFrom(input);
            }
        }
    }
}
