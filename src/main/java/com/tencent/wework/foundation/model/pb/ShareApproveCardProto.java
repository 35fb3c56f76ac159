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

public interface ShareApproveCardProto {

    /**
     * ShareApproveCard carries one opaque byte field, fileForwardInfo, as field 1; the bytes are
     * stored and re-emitted as received and never interpreted here.
     */
    public static final class ShareApproveCard extends MessageNano {
        private static volatile ShareApproveCard[] _emptyArray;
        public static ShareApproveCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ShareApproveCard[0];
                }
            }
            return _emptyArray;
        }
        public byte[] fileForwardInfo;
        public ShareApproveCard() {
            clear();
        }
        public ShareApproveCard clear() {
            // The reset value is the shared EMPTY_BYTES instance, and any zero-length array counts
            // as unset, so a fresh object writes nothing.
            this.fileForwardInfo = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Arrays.equals compares content, so any zero-length array is skipped, not just the
            // shared one. A one-byte array {5} is written as tag 10, length 1, then the byte 5:
            // three bytes in all.
            if (!java.util.Arrays.equals(this.fileForwardInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.fileForwardInfo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // This test must stay the same as the one in writeTo; if they differ, a size prefix
            // written ahead of this message would not match the bytes that follow.
            if (!java.util.Arrays.equals(this.fileForwardInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.fileForwardInfo);
            return size;
        }
        @Override
        public ShareApproveCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10. A
                    // second occurrence replaces the earlier bytes rather than appending to them.
                    case 10: {
                        this.fileForwardInfo = input.readBytes();
                        break;
                    }
                    default:
                        // Any other tag, including field 1 sent with a different wire type, is
                        // skipped instead of rejected.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ShareApproveCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShareApproveCard(), data);
        }
        /**
         * Reads from a stream the caller has already opened, until readTag gives 0 or an end-group
         * tag is met.
         */
        public static ShareApproveCard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShareApproveCard().mergeFrom(input);
        }
    }
}
