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

public interface WwUnifiedpublish {

    public static final class UniPub_MatchConfigReq extends MessageNano {
        private static volatile UniPub_MatchConfigReq[] _emptyArray;
        public static UniPub_MatchConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UniPub_MatchConfigReq[0];
                }
            }
            return _emptyArray;
        }
        public UniPub_MatchConfigReq() {
            clear();
        }
        public UniPub_MatchConfigReq clear() {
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
        public UniPub_MatchConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static UniPub_MatchConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UniPub_MatchConfigReq(), data);
        }
        public static UniPub_MatchConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UniPub_MatchConfigReq().mergeFrom(input);
        }
    }

    public static final class UniPub_MatchConfigRsp extends MessageNano {
        private static volatile UniPub_MatchConfigRsp[] _emptyArray;
        public static UniPub_MatchConfigRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UniPub_MatchConfigRsp[0];
                }
            }
            return _emptyArray;
        }
        public UniPub_MatchConfigRsp() {
            clear();
        }
        public UniPub_MatchConfigRsp clear() {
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
        public UniPub_MatchConfigRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static UniPub_MatchConfigRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UniPub_MatchConfigRsp(), data);
        }
        public static UniPub_MatchConfigRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UniPub_MatchConfigRsp().mergeFrom(input);
        }
    }

    public static final class UniPub_Match extends MessageNano {
        private static volatile UniPub_Match[] _emptyArray;
        public static UniPub_Match[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UniPub_Match[0];
                }
            }
            return _emptyArray;
        }
        public UniPub_Match() {
            clear();
        }
        public UniPub_Match clear() {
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
        public UniPub_Match mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static UniPub_Match parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UniPub_Match(), data);
        }
        public static UniPub_Match parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UniPub_Match().mergeFrom(input);
        }
    }
}
