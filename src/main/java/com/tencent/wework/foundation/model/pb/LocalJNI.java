/*
 * Encodes and decodes small protocol buffer messages with the nano runtime. ConversationKey holds
 * three integer fields, and ConversationKeyList repeats it as field 1, so a list is decoded by
 * reading each length-prefixed entry into a fresh ConversationKey. The other three message classes
 * declare no fields: decoding them only skips each tag until the input ends, and nothing decoded
 * is kept. No state is shared between instances apart from the lazily created empty arrays of
 * three classes.
 */
package com.tencent.wework.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** Messages handed between the app and the engine: conversation keys. */
public final class LocalJNI {
    /**
     * The private constructor leaves the class as a holder of the nested message types only.
     */
    private LocalJNI() {}

    public static final class ConversationKey extends com.google.protobuf.nano.MessageNano {
        private static volatile ConversationKey[] _emptyArray;
        public static ConversationKey[] emptyArray() {
            // Creates one shared zero-length array on first use, with a double check;
            // ConversationKeyList starts from it, so a new list allocates no array.
            if (_emptyArray == null) { synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new ConversationKey[0]; } } }
            return _emptyArray;
        }
        /**
         * Fields start at their defaults here rather than through a clear() method, and cachedSize
         * -1 in the constructor marks the size as not yet computed.
         */
        public int type = 0;
        public long remoteId = 0L;
        public long fwId = 0L;
        public ConversationKey() { cachedSize = -1; }
        @Override public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            if (type != 0) { output.writeInt32(1, type); }
            // remoteId and fwId go out as unsigned 64-bit varints, so a negative long keeps its
            // bits and takes the full ten bytes; type is int32, and a negative value there is also
            // sign-extended to ten bytes. Zero values are skipped and decode back as the defaults.
            if (remoteId != 0) { output.writeUInt64(2, remoteId); }
            if (fwId != 0) { output.writeUInt64(3, fwId); }
            super.writeTo(output);
        }
        @Override protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) { size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, type); }
            // Mirrors the zero checks in writeTo; the library sizes the output from this sum, so
            // the two must stay in step.
            if (remoteId != 0) { size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(2, remoteId); }
            if (fwId != 0) { size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(3, fwId); }
            return size;
        }
        @Override public ConversationKey mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 0 marks the end of input. Tags 8, 16 and 24 are fields 1, 2 and 3 as varints
                // (field number times 8). readUInt64 returns the raw 64 bits, so values above
                // Long.MAX_VALUE show up as negative.
                if (tag == 0) { return this; }
                switch (tag) {
                    case 8: { type = input.readInt32(); break; }
                    case 16: { remoteId = input.readUInt64(); break; }
                    case 24: { fwId = input.readUInt64(); break; }
                    // Unknown tags are skipped and not kept, so encoding again drops them; false
                    // means an end-group tag ended this message.
                    default: { if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) { return this; } break; }
                }
            }
        }
        public static ConversationKey parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new ConversationKey(), data);
        }
    }

    public static final class ConversationKeyList extends com.google.protobuf.nano.MessageNano {
        private static volatile ConversationKeyList[] _emptyArray;
        public static ConversationKeyList[] emptyArray() {
            if (_emptyArray == null) { synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) { if (_emptyArray == null) { _emptyArray = new ConversationKeyList[0]; } } }
            return _emptyArray;
        }
        /**
         * Starts as the shared empty array. Decoding replaces the array instead of writing into
         * it, so the shared instance is never modified.
         */
        public ConversationKey[] converationKeyList = ConversationKey.emptyArray();
        public ConversationKeyList() { cachedSize = -1; }
        @Override public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
            // Each non-null entry becomes its own length-prefixed field-1 record. Null entries are
            // skipped, so they vanish on a round trip, and a null list writes nothing.
            if (converationKeyList != null) { for (ConversationKey v : converationKeyList) { if (v != null) output.writeMessage(1, v); } }
            super.writeTo(output);
        }
        @Override protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (converationKeyList != null) { for (ConversationKey v : converationKeyList) { if (v != null) size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(1, v); } }
            return size;
        }
        @Override public ConversationKeyList mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) { return this; }
                switch (tag) {
                    // Each field-1 record appends one key: the current array, or an empty one if
                    // it is null, is copied one slot longer, and the new slot is filled from the
                    // length-limited sub-message. With two keys already decoded, a third record
                    // yields an array of length three that holds the first two unchanged. Merging
                    // into a list that already holds keys adds to them instead of replacing them.
                    case 10: { ConversationKey[] a = converationKeyList == null ? new ConversationKey[0] : converationKeyList; ConversationKey[] n = java.util.Arrays.copyOf(a, a.length + 1); n[a.length] = new ConversationKey(); input.readMessage(n[a.length]); converationKeyList = n; break; }
                    default: { if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) { return this; } break; }
                }
            }
        }
        public static ConversationKeyList parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new ConversationKeyList(), data);
        }
    }


    /** The parameters a feedback debug address carries; the app reads none of them yet. */
    public static final class FeedbackDebugParam extends com.google.protobuf.nano.MessageNano {
        public FeedbackDebugParam() { cachedSize = -1; }
        @Override public FeedbackDebugParam mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Every non-zero tag is skipped. The loop ends at the end of input or when
                // parseUnknownField reports an end-group tag. There is no writeTo or size
                // override, so the base class handles encoding and an instance encodes to zero
                // bytes.
                if (tag == 0 || !com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) { return this; }
            }
        }
        public static FeedbackDebugParam parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new FeedbackDebugParam(), data);
        }
    }

    public static final class CustomerSearchHint extends MessageNano {
        private static volatile CustomerSearchHint[] _emptyArray;
        public static CustomerSearchHint[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CustomerSearchHint[0];
                }
            }
            return _emptyArray;
        }
        public CustomerSearchHint() {
            clear();
        }
        /**
         * With no fields, clearing only resets the cached size.
         */
        public CustomerSearchHint clear() {
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // There is nothing of its own to write, so the encoded form holds only what the base
            // call writes, which is nothing.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size;
        }
        @Override
        public CustomerSearchHint mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Each tag is skipped and discarded; decoding only consumes the input,
                        // throwing if a value is malformed.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CustomerSearchHint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomerSearchHint(), data);
        }
        public static CustomerSearchHint parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomerSearchHint().mergeFrom(input);
        }
    }

    /** A conversation as picked or created for the customer-service pages. */
    public static final class ConversationItem extends com.google.protobuf.nano.MessageNano {
        public ConversationItem() { cachedSize = -1; }
        @Override public ConversationItem mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Skips all tags the same way FeedbackDebugParam does. There is no parseFrom here,
                // so decoding goes through MessageNano.mergeFrom with a new instance or through
                // this method directly.
                if (tag == 0 || !com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) { return this; }
            }
        }
    }
}
