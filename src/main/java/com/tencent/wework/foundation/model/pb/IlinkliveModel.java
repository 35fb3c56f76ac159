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

public interface IlinkliveModel {

    /**
     * Declares no fields: writeTo adds nothing of its own, computeSerializedSize reports only the
     * base class's size, and mergeFrom reads and discards each field until the input ends.
     */
    public static final class ILinkDeviceInfo extends MessageNano {
        private static volatile ILinkDeviceInfo[] _emptyArray;
        /**
         * Same lazily built shared zero-length array, checked once without the lock and once
         * inside InternalNano.LAZY_INIT_LOCK.
         */
        public static ILinkDeviceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ILinkDeviceInfo[0];
                }
            }
            return _emptyArray;
        }
        public ILinkDeviceInfo() {
            clear();
        }
        public ILinkDeviceInfo clear() {
            // With no fields to reset, clearing only marks the cached size stale (-1).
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
        public ILinkDeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Every tag other than 0 falls to the default branch, so bytes written by a message
            // that does have fields are accepted and dropped rather than rejected.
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
        /**
         * MessageNano.mergeFrom still throws InvalidProtocolBufferNanoException if the bytes are
         * not well-formed, even though no field is kept.
         */
        public static ILinkDeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ILinkDeviceInfo(), data);
        }
        public static ILinkDeviceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ILinkDeviceInfo().mergeFrom(input);
        }
    }

    /**
     * Same empty shape as ILinkDeviceInfo: parsing any valid message yields an instance that holds
     * nothing and serializes to zero bytes.
     */
    public static final class ILinkBeautyResourceInfo extends MessageNano {
        private static volatile ILinkBeautyResourceInfo[] _emptyArray;
        public static ILinkBeautyResourceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ILinkBeautyResourceInfo[0];
                }
            }
            return _emptyArray;
        }
        public ILinkBeautyResourceInfo() {
            clear();
        }
        public ILinkBeautyResourceInfo clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Only the base size is returned; for a plain MessageNano this is 0.
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public ILinkBeautyResourceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Parsing stops early only on an end-group tag; any other unknown field is
                        // skipped and the loop goes on.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ILinkBeautyResourceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ILinkBeautyResourceInfo(), data);
        }
        /**
         * Reads from a stream positioned at the start of the message, consuming fields until the
         * stream ends or an end-group tag appears.
         */
        public static ILinkBeautyResourceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ILinkBeautyResourceInfo().mergeFrom(input);
        }
    }
}
