// Plain nano messages of the program's own schema: the fields the code reads and writes.
package com.tencent.weworklocal.foundation.model.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Two flat messages of raw byte fields: EmergencyMsg has content on field 1 and title on field 2,
 * and UrgentMsgCard has content only. Both put content on field 1, so UrgentMsgCard bytes parse as
 * an EmergencyMsg with an empty title, and EmergencyMsg bytes parse as an UrgentMsgCard whose
 * title is skipped.
 */
public interface WwEmergency {

    public static final class EmergencyMsg extends MessageNano {
        private static volatile EmergencyMsg[] _emptyArray;
        public static EmergencyMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new EmergencyMsg[0];
                }
            }
            return _emptyArray;
        }
        /**
         * content and title stay as raw bytes; no text decoding happens here.
         */
        public byte[] content;
        public byte[] title;
        public EmergencyMsg() {
            clear();
        }
        /**
         * The constructor runs this too, so both fields start as the shared empty array rather
         * than null, and the cached size is marked stale.
         */
        public EmergencyMsg clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            this.title = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in field-number order, content before title, and a zero-length array
            // counts as absent. A 3-byte content costs 5 bytes: tag 10, length 3, then the data.
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.title);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Has to match writeTo exactly, since a parent message uses this figure as the length
            // prefix before writing these bytes.
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            if (!java.util.Arrays.equals(this.title, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.title);
            return size;
        }
        @Override
        public EmergencyMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited; a second record replaces content rather
                    // than appending to it, so the last occurrence wins.
                    case 10: {
                        this.content = input.readBytes();
                        break;
                    }
                    // Tag 18 is field 2, length-delimited: (2 << 3) | 2.
                    case 18: {
                        this.title = input.readBytes();
                        break;
                    }
                    default:
                        // Unrecognized tags are skipped and not kept; a false result ends the
                        // parse with what was read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole buffer into a new instance; bad input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static EmergencyMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EmergencyMsg(), data);
        }
        public static EmergencyMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new EmergencyMsg().mergeFrom(input);
        }
    }

    /**
     * Single-field card whose wire form is the same as an EmergencyMsg that has no title.
     */
    public static final class UrgentMsgCard extends MessageNano {
        private static volatile UrgentMsgCard[] _emptyArray;
        public static UrgentMsgCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new UrgentMsgCard[0];
                }
            }
            return _emptyArray;
        }
        public byte[] content;
        public UrgentMsgCard() {
            clear();
        }
        public UrgentMsgCard clear() {
            this.content = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Empty content writes nothing, so a cleared card serializes to zero bytes.
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.content);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.content, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.content);
            return size;
        }
        @Override
        public UrgentMsgCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Only tag 10 is stored, and any later tag-10 record overwrites content.
                        this.content = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static UrgentMsgCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UrgentMsgCard(), data);
        }
        public static UrgentMsgCard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new UrgentMsgCard().mergeFrom(input);
        }
    }
}
