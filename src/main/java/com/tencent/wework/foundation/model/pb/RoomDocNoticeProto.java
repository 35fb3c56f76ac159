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

public interface RoomDocNoticeProto {

    public static final class RoomDocNotice extends MessageNano {
        private static volatile RoomDocNotice[] _emptyArray;
        public static RoomDocNotice[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RoomDocNotice[0];
                }
            }
            return _emptyArray;
        }
        public byte[] buffer;
        public byte[] items;
        public long senderVid;
        public RoomDocNotice() {
            clear();
        }
        public RoomDocNotice clear() {
            this.buffer = WireFormatNano.EMPTY_BYTES;
            this.items = WireFormatNano.EMPTY_BYTES;
            this.senderVid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.buffer, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.buffer);
            if (!java.util.Arrays.equals(this.items, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.items);
            if (this.senderVid != 0) output.writeInt64(3, this.senderVid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.buffer, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.buffer);
            if (!java.util.Arrays.equals(this.items, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.items);
            if (this.senderVid != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.senderVid);
            return size;
        }
        @Override
        public RoomDocNotice mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.buffer = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.items = input.readBytes();
                        break;
                    }
                    case 24: {
                        this.senderVid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static RoomDocNotice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomDocNotice(), data);
        }
        public static RoomDocNotice parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomDocNotice().mergeFrom(input);
        }
    }

    public static final class RoomDocNoticeItem extends MessageNano {
        private static volatile RoomDocNoticeItem[] _emptyArray;
        public static RoomDocNoticeItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new RoomDocNoticeItem[0];
                }
            }
            return _emptyArray;
        }
        public RoomDocNoticeItem() {
            clear();
        }
        public RoomDocNoticeItem clear() {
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
        public RoomDocNoticeItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static RoomDocNoticeItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomDocNoticeItem(), data);
        }
        public static RoomDocNoticeItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RoomDocNoticeItem().mergeFrom(input);
        }
    }
}
