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

public interface WeDriveCtrlMessageProto {

    /**
     * A message with no declared fields: mergeFrom skips every field it meets and keeps none, and
     * writeTo and computeSerializedSize add nothing beyond what MessageNano itself writes.
     */
    public static final class WeDriveCtrlMessage extends MessageNano {
        private static volatile WeDriveCtrlMessage[] _emptyArray;
        /**
         * Returns one zero-length array shared by all callers, built lazily with double-checked
         * locking. The volatile field publishes the array to other threads, and the second null
         * test inside the lock stops two racing threads from each allocating one.
         */
        public static WeDriveCtrlMessage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WeDriveCtrlMessage[0];
                }
            }
            return _emptyArray;
        }
        public WeDriveCtrlMessage() {
            clear();
        }
        public WeDriveCtrlMessage clear() {
            // -1 marks the cached serialized size as stale, so the next getSerializedSize call
            // recomputes it instead of reusing an old value.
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
        public WeDriveCtrlMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the buffer or current limit, which ends the
                // merge. Every other tag goes to default, where parseUnknownField skips the
                // field's bytes; it returns false on an end-group tag, which also stops the loop.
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
        public static WeDriveCtrlMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Throws InvalidProtocolBufferNanoException for malformed or truncated bytes rather
            // than returning a partly read message.
            return MessageNano.mergeFrom(new WeDriveCtrlMessage(), data);
        }
        public static WeDriveCtrlMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WeDriveCtrlMessage().mergeFrom(input);
        }
    }
}
