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
 * Defines Alert, a nano protobuf message that holds a conversation id, a conversation type and a
 * message id. writeTo emits each field only when it is non-zero, and computeSerializedSize uses
 * the same checks so the predicted size matches the bytes written. mergeFrom reads tags back into
 * the fields and skips unknown ones. The parseFrom helpers create a fresh, cleared Alert and merge
 * the input into it.
 */
public interface WwRemind {

    public static final class Alert extends MessageNano {
        /**
         * Volatile plus the double check under the shared lock lets every caller share one
         * zero-length array, created only once.
         */
        private static volatile Alert[] _emptyArray;
        public static Alert[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Alert[0];
                }
            }
            return _emptyArray;
        }
        public long conversationid;
        public int convtype;
        public long msgId;
        public Alert() {
            clear();
        }
        public Alert clear() {
            this.conversationid = 0L;
            this.convtype = 0;
            this.msgId = 0L;
            // Setting -1 marks the cached size as stale, so the next size request recomputes it.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero values are never written, so a zero field and an absent field decode the same
            // way.
            if (this.conversationid != 0) output.writeInt64(1, this.conversationid);
            if (this.convtype != 0) output.writeInt32(2, this.convtype);
            if (this.msgId != 0) output.writeInt64(3, this.msgId);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.conversationid != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.conversationid);
            if (this.convtype != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.convtype);
            if (this.msgId != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, this.msgId);
            return size;
        }
        @Override
        public Alert mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Each tag is the field number shifted left by three, combined with the wire type,
                // so 8, 16 and 24 are fields 1, 2 and 3 as varints. A tag of 0 means the input has
                // ended.
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        // Fields are not cleared before merging, so when a tag repeats, the last
                        // value read wins.
                        this.conversationid = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.convtype = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.msgId = input.readInt64();
                        break;
                    }
                    default:
                        // When parseUnknownField returns false, the merge stops and returns the
                        // message read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Alert parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Alert(), data);
        }
        public static Alert parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Alert().mergeFrom(input);
        }
    }
}
