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

public interface UserLabelCgi {

    /**
     * LabelSort declares no fields of its own, so writeTo and computeSerializedSize only defer to
     * the base class, and mergeFrom keeps none of what it reads; every instance serializes the
     * same way.
     */
    public static final class LabelSort extends MessageNano {
        /**
         * Volatile so that a thread which reads a non-null reference also sees the finished
         * zero-length array stored by another thread.
         */
        private static volatile LabelSort[] _emptyArray;
        public static LabelSort[] emptyArray() {
            if (_emptyArray == null) {
                // The null test is repeated under the lock because another thread may have stored
                // the array while this one waited; the lock object is the one the nano runtime
                // provides for this kind of lazy setup.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LabelSort[0];
                }
            }
            return _emptyArray;
        }
        public LabelSort() {
            clear();
        }
        public LabelSort clear() {
            // Setting -1 marks the cached serialized size as unknown, so the next size query
            // computes it again.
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
        public LabelSort mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 once the input is used up, and the case below turns that into
                // a normal return.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Every tag is unknown to this class, so each is skipped and not stored;
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LabelSort parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Fills a fresh instance from the whole array; malformed input raises
            // InvalidProtocolBufferNanoException instead of returning a partial message.
            return MessageNano.mergeFrom(new LabelSort(), data);
        }
        public static LabelSort parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LabelSort().mergeFrom(input);
        }
    }

    /**
     * Has the same shape as LabelSort: with no fields, a request built with new
     * SetCustomerLabelSortReq() encodes to zero bytes.
     */
    public static final class SetCustomerLabelSortReq extends MessageNano {
        private static volatile SetCustomerLabelSortReq[] _emptyArray;
        public static SetCustomerLabelSortReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SetCustomerLabelSortReq[0];
                }
            }
            return _emptyArray;
        }
        public SetCustomerLabelSortReq() {
            clear();
        }
        public SetCustomerLabelSortReq clear() {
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
        public SetCustomerLabelSortReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        public static SetCustomerLabelSortReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SetCustomerLabelSortReq(), data);
        }
        public static SetCustomerLabelSortReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SetCustomerLabelSortReq().mergeFrom(input);
        }
    }
}
