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
 * Groups three wire messages: MessageLimitReq carries a list of MessageCondition entries, and
 * MessageLimitResp carries a byte field and a flag; each encodes through writeTo, sizes through
 * computeSerializedSize, and decodes through mergeFrom or parseFrom.
 */
public interface WwMessageLimit {

    public static final class MessageLimitResp extends MessageNano {
        /**
         * Volatile so a thread that reads a non-null value outside the lock sees the fully built
         * array; the second null check inside the lock keeps it to one shared zero-length array.
         */
        private static volatile MessageLimitResp[] _emptyArray;
        public static MessageLimitResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MessageLimitResp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1; defaults to the shared zero-length array, and any zero-length value is left off
         * the wire.
         */
        public byte[] code;
        /**
         * Field 2; only true is sent, so on decode false and absent look the same.
         */
        public boolean needDlpCheck;
        public MessageLimitResp() {
            clear();
        }
        public MessageLimitResp clear() {
            this.code = WireFormatNano.EMPTY_BYTES;
            this.needDlpCheck = false;
            // Setting cachedSize to -1 marks the cached serialized size as stale, so the next size
            // query runs computeSerializedSize again.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields at their defaults (zero-length bytes, false) are not written, so a cleared
            // message adds no bytes of its own.
            if (!java.util.Arrays.equals(this.code, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.code);
            if (this.needDlpCheck) output.writeBool(2, this.needDlpCheck);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // The conditions here must match writeTo exactly, or the length prefix written when
            // this message is embedded will disagree with the bytes that follow.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.code, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.code);
            if (this.needDlpCheck) size += CodedOutputByteBufferNano.computeBoolSize(2, this.needDlpCheck);
            return size;
        }
        @Override
        public MessageLimitResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag packs field number and wire type as number*8+type: 10 is field 1
                // length-delimited (1*8+2), 16 is field 2 varint (2*8+0).
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input has run out, so parsing ends here.
                    case 0:
                        return this;
                    case 10: {
                        // If the field appears more than once, each later value replaces the
                        // earlier one, so the last on the wire wins.
                        this.code = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.needDlpCheck = input.readBool();
                        break;
                    }
                    default:
                        // Unrecognized fields are skipped; parseUnknownField returns false on an
                        // end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MessageLimitResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Throws InvalidProtocolBufferNanoException when the bytes do not form a well-formed
            // message.
            return MessageNano.mergeFrom(new MessageLimitResp(), data);
        }
        public static MessageLimitResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageLimitResp().mergeFrom(input);
        }
    }

    public static final class MessageLimitReq extends MessageNano {
        private static volatile MessageLimitReq[] _emptyArray;
        public static MessageLimitReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MessageLimitReq[0];
                }
            }
            return _emptyArray;
        }
        public MessageCondition[] messageCondition;
        public MessageLimitReq() {
            clear();
        }
        public MessageLimitReq clear() {
            // Starts from the shared empty array rather than null, so callers and mergeFrom see
            // length 0.
            this.messageCondition = MessageCondition.emptyArray();
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element goes out as its own length-prefixed field 1 entry in array
            // order; null elements are skipped here and in the size count.
            if (this.messageCondition != null) for (MessageCondition e : this.messageCondition) if (e != null) output.writeMessage(1, e);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.messageCondition != null) for (MessageCondition e : this.messageCondition) if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
            return size;
        }
        @Override
        public MessageLimitReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts how many field 1 entries follow back to back, this one included,
                        // without consuming input, so the array is sized once.
                        int len = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // New entries go after any already present, so merging twice accumulates
                        // instead of replacing.
                        int i = this.messageCondition == null ? 0 : this.messageCondition.length;
                        MessageCondition[] a = new MessageCondition[i + len];
                        if (i != 0) System.arraycopy(this.messageCondition, 0, a, 0, i);
                        // Every entry but the last reads its message and then consumes the next
                        // tag, which the count guarantees is another field 1 tag; e.g. with 2
                        // existing and 3 incoming, a has length 5, entries 2 and 3 are read here
                        // and entry 4 below.
                        for (; i < a.length - 1; i++) { a[i] = new MessageCondition(); input.readMessage(a[i]); input.readTag(); }
                        // The last entry leaves the following tag unread so the outer loop's
                        // readTag picks it up.
                        a[i] = new MessageCondition(); input.readMessage(a[i]);
                        this.messageCondition = a;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MessageLimitReq parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageLimitReq(), data);
        }
        public static MessageLimitReq parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MessageLimitReq().mergeFrom(input);
        }
    }

    public static final class MessageCondition extends MessageNano {
        private static volatile MessageCondition[] _emptyArray;
        public static MessageCondition[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new MessageCondition[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Field 1, a varint int32; 0 is the default and is not sent.
         */
        public int messageType;
        /**
         * Field 2; a zero-length value counts as unset and is not written.
         */
        public byte[] postfix;
        public MessageCondition() {
            clear();
        }
        public MessageCondition clear() {
            this.messageType = 0;
            this.postfix = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A negative messageType still encodes, as a ten-byte varint, because int32 values are
            // sign-extended on the wire.
            if (this.messageType != 0) output.writeInt32(1, this.messageType);
            if (!java.util.Arrays.equals(this.postfix, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.postfix);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.messageType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.messageType);
            if (!java.util.Arrays.equals(this.postfix, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.postfix);
            return size;
        }
        @Override
        public MessageCondition mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 varint (1*8+0) and 18 is field 2 length-delimited (2*8+2).
                    case 8: {
                        this.messageType = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.postfix = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static MessageCondition parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageCondition(), data);
        }
        public static MessageCondition parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads until a zero or end-group tag, so for an embedded message the stream must
            // already be limited to that message's length.
            return new MessageCondition().mergeFrom(input);
        }
    }
}
