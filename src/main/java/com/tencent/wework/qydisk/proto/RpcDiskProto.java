/*
 * Declares nano protobuf messages as classes nested in an interface, which makes each one public
 * and static. StringValue writes its single text field only when it is non-empty and reads it back
 * under tag 10 (field 1, length-delimited). GetShareUrlsRpcReq reads its input by passing each tag
 * to WireFormatNano.parseUnknownField.
 */
package com.tencent.wework.qydisk.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Messages the disk's page sends over its channel. */
public interface RpcDiskProto {
    /** A text value. */
    final class StringValue extends MessageNano {
        public String value;

        public StringValue() {
            // Starts empty rather than null, so a fresh message can be read without a null check.
            value = "";
            cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (value != null && !value.isEmpty()) output.writeString(1, value);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Same test as in writeTo, which keeps the computed size equal to what is written.
            if (value != null && !value.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, value);
            return size;
        }

        @Override
        public StringValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 0 means the input is used up, which ends the merge normally.
                if (tag == 0) return this;
                else if (tag == 10) value = input.readString();
                else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }

        public static StringValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StringValue(), data);
        }
    }

    /** The files whose share links are asked for. */
    final class GetShareUrlsRpcReq extends MessageNano {
        /**
         * Starts as an empty array, never null.
         */
        public String[] fileIds = new String[0];

        @Override
        public GetShareUrlsRpcReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Stops at the end of input (tag 0) or when parseUnknownField returns false; every
                // other tag it reads is passed to parseUnknownField.
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) return this;
            }
        }
    }
}
