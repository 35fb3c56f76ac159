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
 * Serves only as a namespace for the nested message classes and declares no methods of its own.
 */
public interface VoteProtocol {

    /**
     * Wraps one optional Info submessage as field 1; a null info means the field is absent, and
     * both writeTo and computeSerializedSize then skip it.
     */
    public static final class WWVoteCardMsg extends MessageNano {
        /**
         * Zero-length array shared by every caller, created once on first use and never replaced.
         */
        private static volatile WWVoteCardMsg[] _emptyArray;
        public static WWVoteCardMsg[] emptyArray() {
            // Double-checked locking: the volatile field lets the unlocked first read see a fully
            // built array, and the second check inside the shared nano lock stops two threads from
            // each creating one.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WWVoteCardMsg[0];
                }
            }
            return _emptyArray;
        }
        public Info info;
        public WWVoteCardMsg() {
            clear();
        }
        /**
         * Resets to the empty state and sets cachedSize to -1, which marks any cached serialised
         * size as stale so the next size query recomputes it.
         */
        public WWVoteCardMsg clear() {
            this.info = null;
            cachedSize = -1;
            return this;
        }
        /**
         * The condition on each field here must match the one in computeSerializedSize, because
         * that size becomes the length prefix when this message is nested in another, and a
         * mismatch would corrupt the stream.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.info != null) output.writeMessage(1, this.info);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.info != null) size += CodedOutputByteBufferNano.computeMessageSize(1, this.info);
            return size;
        }
        @Override
        public WWVoteCardMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads tags until readTag returns 0 at the end of input; each tag is the field number
            // shifted left by three, ORed with the wire type.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 (1 << 3 = 8) with wire type 2, length-delimited; an
                    // existing Info is reused, so a second occurrence of field 1 merges into it
                    // instead of replacing it.
                    case 10: {
                        if (this.info == null) this.info = new Info();
                        input.readMessage(this.info);
                        break;
                    }
                    default:
                        // Unrecognised tags are skipped and their data is dropped, not kept; a
                        // false result, which parseUnknownField returns for an end-group tag, ends
                        // this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are malformed or truncated.
         */
        public static WWVoteCardMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WWVoteCardMsg(), data);
        }
        /**
         * Consumes the stream up to its end or its current limit.
         */
        public static WWVoteCardMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new WWVoteCardMsg().mergeFrom(input);
        }

        /**
         * Holds nine number and byte-array fields, each written only when it differs from its
         * default, so a freshly cleared Info serialises to zero bytes.
         */
        public static final class Info extends MessageNano {
            private static volatile Info[] _emptyArray;
            public static Info[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) _emptyArray = new Info[0];
                    }
                }
                return _emptyArray;
            }
            public int abilityFlag;
            public long groupId;
            public int liveCategory;
            public long livingId;
            public byte[] salesMetaInfo;
            public int saveReplay;
            public byte[] theme;
            public long vid;
            public byte[] votetitle;
            public Info() {
                clear();
            }
            /**
             * Defaults are zero for numbers and the shared EMPTY_BYTES for byte arrays; these are
             * the same values writeTo treats as unset.
             */
            public Info clear() {
                this.abilityFlag = 0;
                this.groupId = 0L;
                this.liveCategory = 0;
                this.livingId = 0L;
                this.salesMetaInfo = WireFormatNano.EMPTY_BYTES;
                this.saveReplay = 0;
                this.theme = WireFormatNano.EMPTY_BYTES;
                this.vid = 0L;
                this.votetitle = WireFormatNano.EMPTY_BYTES;
                cachedSize = -1;
                return this;
            }
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // A zero number is omitted, and a reader that finds the field missing leaves it at
                // 0, so zero round-trips unchanged.
                if (this.abilityFlag != 0) output.writeInt32(1, this.abilityFlag);
                if (this.groupId != 0) output.writeInt64(2, this.groupId);
                if (this.liveCategory != 0) output.writeInt32(3, this.liveCategory);
                if (this.livingId != 0) output.writeInt64(4, this.livingId);
                // Arrays.equals compares contents, so any zero-length array, not only EMPTY_BYTES,
                // counts as unset and is left out.
                if (!java.util.Arrays.equals(this.salesMetaInfo, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.salesMetaInfo);
                if (this.saveReplay != 0) output.writeInt32(6, this.saveReplay);
                if (!java.util.Arrays.equals(this.theme, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.theme);
                if (this.vid != 0) output.writeInt64(8, this.vid);
                if (!java.util.Arrays.equals(this.votetitle, WireFormatNano.EMPTY_BYTES)) output.writeBytes(9, this.votetitle);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                // Each term mirrors one writeTo line; for example abilityFlag 5 adds
                // computeInt32Size(1, 5), one tag byte plus one varint byte, giving 2.
                int size = super.computeSerializedSize();
                if (this.abilityFlag != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.abilityFlag);
                if (this.groupId != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.groupId);
                if (this.liveCategory != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveCategory);
                if (this.livingId != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, this.livingId);
                if (!java.util.Arrays.equals(this.salesMetaInfo, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.salesMetaInfo);
                if (this.saveReplay != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, this.saveReplay);
                if (!java.util.Arrays.equals(this.theme, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.theme);
                if (this.vid != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, this.vid);
                if (!java.util.Arrays.equals(this.votetitle, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(9, this.votetitle);
                return size;
            }
            @Override
            public Info mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Varint tags are the field number times 8, so 8, 16, 24, 32, 48 and 64
                        // are fields 1, 2, 3, 4, 6 and 8; a repeated field simply overwrites the
                        // earlier value.
                        case 8: {
                            this.abilityFlag = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.groupId = input.readInt64();
                            break;
                        }
                        case 24: {
                            this.liveCategory = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.livingId = input.readInt64();
                            break;
                        }
                        // Length-delimited tags are the field number times 8 plus 2, so 42, 58 and
                        // 74 are fields 5, 7 and 9.
                        case 42: {
                            this.salesMetaInfo = input.readBytes();
                            break;
                        }
                        case 48: {
                            this.saveReplay = input.readInt32();
                            break;
                        }
                        case 58: {
                            this.theme = input.readBytes();
                            break;
                        }
                        case 64: {
                            this.vid = input.readInt64();
                            break;
                        }
                        case 74: {
                            this.votetitle = input.readBytes();
                            break;
                        }
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                            break;
                    }
                }
            }
            /**
             * Throws InvalidProtocolBufferNanoException when the bytes are malformed or truncated.
             */
            public static Info parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Info(), data);
            }
            public static Info parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Info().mergeFrom(input);
            }
        }
    }
}
