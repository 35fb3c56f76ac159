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

public interface WxtimelineModel {

    public static final class SnsInfoL extends MessageNano {
        private static volatile SnsInfoL[] _emptyArray;
        public static SnsInfoL[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SnsInfoL[0];
                }
            }
            return _emptyArray;
        }
        public SnsInfoL() {
            clear();
        }
        public SnsInfoL clear() {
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
        public SnsInfoL mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SnsInfoL parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SnsInfoL(), data);
        }
        public static SnsInfoL parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SnsInfoL().mergeFrom(input);
        }
    }

    public static final class SnsInfoLList extends MessageNano {
        private static volatile SnsInfoLList[] _emptyArray;
        public static SnsInfoLList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SnsInfoLList[0];
                }
            }
            return _emptyArray;
        }
        public SnsInfoLList() {
            clear();
        }
        public SnsInfoLList clear() {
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
        public SnsInfoLList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SnsInfoLList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SnsInfoLList(), data);
        }
        public static SnsInfoLList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SnsInfoLList().mergeFrom(input);
        }
    }

    public static final class SnsOpKey extends MessageNano {
        private static volatile SnsOpKey[] _emptyArray;
        public static SnsOpKey[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SnsOpKey[0];
                }
            }
            return _emptyArray;
        }
        public SnsOpKey() {
            clear();
        }
        public SnsOpKey clear() {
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
        public SnsOpKey mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SnsOpKey parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SnsOpKey(), data);
        }
        public static SnsOpKey parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SnsOpKey().mergeFrom(input);
        }
    }

    public static final class ResultInfo extends MessageNano {
        private static volatile ResultInfo[] _emptyArray;
        public static ResultInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ResultInfo[0];
                }
            }
            return _emptyArray;
        }
        public ResultInfo() {
            clear();
        }
        public ResultInfo clear() {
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
        public ResultInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static ResultInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResultInfo(), data);
        }
        public static ResultInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResultInfo().mergeFrom(input);
        }
    }
}
