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

public interface Gap {

    /**
     * Carries two fields: data as field 1, length-delimited (tag 10, that is 1 * 8 + wire type 2),
     * and notifyType as field 2, a varint (tag 16). Each one stays out of the output while it
     * still holds the value clear() assigns.
     */
    public static final class LiveNotifyMessage extends MessageNano {
        private static volatile LiveNotifyMessage[] _emptyArray;
        /**
         * Returns one zero-length array shared by all callers and built on the first call. The
         * volatile field and the second null check under InternalNano.LAZY_INIT_LOCK stop racing
         * first calls from building two.
         */
        public static LiveNotifyMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LiveNotifyMessage[0];
                }
            }
            return _emptyArray;
        }
        public byte[] data;
        public int notifyType;
        public LiveNotifyMessage() {
            clear();
        }
        public LiveNotifyMessage clear() {
            this.data = WireFormatNano.EMPTY_BYTES;
            this.notifyType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.data);
            if (this.notifyType != 0) output.writeInt32(2, this.notifyType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.data);
            if (this.notifyType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.notifyType);
            return size;
        }
        @Override
        public LiveNotifyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag gives 0 when the bytes, or an enclosing message's length limit, run out,
                // which is the normal way out of this loop. A field seen twice keeps its last
                // value.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.data = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.notifyType = input.readInt32();
                        break;
                    }
                    default:
                        // Skips a field this class does not know. A false result means an
                        // end-group tag, which also ends the parse. Skipped fields are not stored,
                        // so writing the message again drops them.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Unlike the stream overload below, this throws InvalidProtocolBufferNanoException unless
         * the parse ended on tag 0.
         */
        public static LiveNotifyMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveNotifyMessage(), data);
        }
        public static LiveNotifyMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveNotifyMessage().mergeFrom(input);
        }
    }
}
