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
 * Holds a protobuf nano message carrying two 64-bit times, endTime as field 1 and startTime as
 * field 2. The constructor clears both to zero, and writeTo and computeSerializedSize skip zero
 * fields, so a message with both times zero adds no bytes of its own. mergeFrom reads tags until
 * the input ends, and parseFrom merges into a fresh instance.
 */
public interface WwCalendarDefines {

    public static final class Calendar extends MessageNano {
        /**
         * The shared zero-length array is created lazily with a double check under the library
         * lock, and volatile makes the published reference visible to other threads.
         */
        private static volatile Calendar[] _emptyArray;
        public static Calendar[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new Calendar[0];
                }
            }
            return _emptyArray;
        }
        public long endTime;
        public long startTime;
        public Calendar() {
            clear();
        }
        public Calendar clear() {
            this.endTime = 0L;
            this.startTime = 0L;
            // Setting -1 marks the size as not yet computed, so the next size query recomputes it.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.endTime != 0) output.writeInt64(1, this.endTime);
            if (this.startTime != 0) output.writeInt64(2, this.startTime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each field costs one tag byte plus a varint: endTime 1 gives 2 bytes, and a negative
            // value takes 10 varint bytes.
            if (this.endTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, this.endTime);
            if (this.startTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.startTime);
            return size;
        }
        @Override
        public Calendar mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 signals the end of input.
                    case 0:
                        return this;
                    // Tag 8 is field 1 with varint wire type (1<<3|0), and tag 16 is field 2.
                    case 8: {
                        this.endTime = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.startTime = input.readInt64();
                        break;
                    }
                    default:
                        // Unknown fields are skipped, and a false result, such as on an end-group
                        // tag, stops the merge.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static Calendar parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Calendar(), data);
        }
        public static Calendar parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Calendar().mergeFrom(input);
        }
    }
}
