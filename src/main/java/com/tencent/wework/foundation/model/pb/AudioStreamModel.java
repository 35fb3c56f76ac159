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
 * Holds two message classes built the same way: the constructor runs clear() for defaults, writeTo
 * and computeSerializedSize agree field for field, and mergeFrom reads tags until the input runs
 * out.
 */
public interface AudioStreamModel {

    /**
     * Declares no fields, so writeTo emits nothing, its size is 0, and mergeFrom skips every field
     * it meets; parsing well-formed bytes leaves a fresh instance with nothing to write back.
     */
    public static final class AudioManagerConfiguration extends MessageNano {
        private static volatile AudioManagerConfiguration[] _emptyArray;
        /**
         * Builds one zero-length array on the first call and hands that same array to every
         * caller. The volatile read skips the lock afterwards, and the second check under
         * InternalNano.LAZY_INIT_LOCK keeps racing threads from each publishing their own array.
         */
        public static AudioManagerConfiguration[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AudioManagerConfiguration[0];
                }
            }
            return _emptyArray;
        }
        public AudioManagerConfiguration() {
            clear();
        }
        public AudioManagerConfiguration clear() {
            // -1 marks the size as unknown, so MessageNano's getCachedSize() recomputes it instead
            // of returning a size from before the reset.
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
        public AudioManagerConfiguration mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // readTag returns 0 once the input is used up; parseUnknownField skips the
                        // field by its wire type and returns false only on an end-group tag, which
                        // ends the parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AudioManagerConfiguration parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AudioManagerConfiguration(), data);
        }
        public static AudioManagerConfiguration parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AudioManagerConfiguration().mergeFrom(input);
        }
    }

    public static final class AudioStreamConfiguration extends MessageNano {
        private static volatile AudioStreamConfiguration[] _emptyArray;
        public static AudioStreamConfiguration[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AudioStreamConfiguration[0];
                }
            }
            return _emptyArray;
        }
        public int streamType;
        public AudioStreamConfiguration() {
            clear();
        }
        public AudioStreamConfiguration clear() {
            this.streamType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero is left off the wire, so an unset streamType and an explicit 0 parse back
            // alike. Example: 3 writes tag byte 8 and varint 3, two bytes; a negative value is
            // sign-extended to ten varint bytes, eleven in all.
            if (this.streamType != 0) output.writeInt32(1, this.streamType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.streamType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.streamType);
            return size;
        }
        @Override
        public AudioStreamConfiguration mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (1 << 3 | 0); if field 1 appears more than
                    // once, the last value read wins.
                    case 8: {
                        this.streamType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static AudioStreamConfiguration parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AudioStreamConfiguration(), data);
        }
        public static AudioStreamConfiguration parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AudioStreamConfiguration().mergeFrom(input);
        }
    }
}
