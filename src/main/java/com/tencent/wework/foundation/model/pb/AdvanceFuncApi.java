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

public interface AdvanceFuncApi {

    public static final class GetAdvancedFuncApplicationReq extends MessageNano {
        private static volatile GetAdvancedFuncApplicationReq[] _emptyArray;
        public static GetAdvancedFuncApplicationReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetAdvancedFuncApplicationReq[0];
                }
            }
            return _emptyArray;
        }
        public GetAdvancedFuncApplicationReq() {
            clear();
        }
        public GetAdvancedFuncApplicationReq clear() {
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
        public GetAdvancedFuncApplicationReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static GetAdvancedFuncApplicationReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAdvancedFuncApplicationReq(), data);
        }
        public static GetAdvancedFuncApplicationReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAdvancedFuncApplicationReq().mergeFrom(input);
        }
    }
}
