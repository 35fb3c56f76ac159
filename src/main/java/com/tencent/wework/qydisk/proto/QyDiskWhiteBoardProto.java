/*
 * Holds the nano protobuf message for a white board reply, written and read by hand. writeTo and
 * computeSerializedSize skip the same default fields, so the computed size matches the bytes
 * written. mergeFrom reads tags until the input ends, and parseFrom fills a fresh message from a
 * byte array by way of MessageNano.mergeFrom.
 */
package com.tencent.wework.qydisk.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The disk space's white board messages (the program's own schema). */
public final class QyDiskWhiteBoardProto {
    /**
     * Private, so the class serves only as a holder of its nested message type.
     */
    private QyDiskWhiteBoardProto() {
    }

    /** A space's white board: its text, who wrote it last and when (seconds). */
    public static final class GetWhiteBoardRsp extends MessageNano {
        public byte[] content;
        /**
         * Sent as an unsigned 64-bit value but kept in a signed long, so values past
         * Long.MAX_VALUE read as negative.
         */
        public long vid;
        /**
         * Sent as an unsigned 32-bit value but kept in a signed int, so values of 2^31 and over
         * read as negative.
         */
        public int time;

        public GetWhiteBoardRsp() {
            content = WireFormatNano.EMPTY_BYTES;
            // -1 marks the serialized size as not yet computed, so the first getSerializedSize
            // call runs computeSerializedSize.
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields at their defaults (null or empty bytes, zero) are left out, and a reader then
            // finds the defaults again.
            if (content != null && content.length > 0) output.writeBytes(1, content);
            if (vid != 0L) output.writeUInt64(2, vid);
            if (time != 0) output.writeUInt32(3, time);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each test here must match the one in writeTo, or the cached size disagrees with the
            // bytes written.
            if (content != null && content.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, content);
            if (vid != 0L) size += CodedOutputByteBufferNano.computeUInt64Size(2, vid);
            if (time != 0) size += CodedOutputByteBufferNano.computeUInt32Size(3, time);
            return size;
        }

        @Override
        public GetWhiteBoardRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag packs field number and wire type as number*8+type: 10 is field 1
                // length-delimited, while 16 and 24 are fields 2 and 3 as varints.
                int tag = input.readTag();
                if (tag == 0) return this;
                else if (tag == 10) content = input.readBytes();
                else if (tag == 16) vid = input.readUInt64();
                else if (tag == 24) time = input.readUInt32();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static GetWhiteBoardRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetWhiteBoardRsp(), data);
        }
    }
}
