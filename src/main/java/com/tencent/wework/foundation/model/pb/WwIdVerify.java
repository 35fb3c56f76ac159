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
 * Holds six response messages that share the default-skipping encoding. Field numbers are set per
 * message, so the same field name can sit under different numbers, as seqNo does.
 */
public interface WwIdVerify {

    /**
     * Has one string field, seqNo, as field 1 with tag byte 10.
     */
    public static final class GetLiveDetectSeqResp extends MessageNano {
        private static volatile GetLiveDetectSeqResp[] _emptyArray;
        /**
         * Uses the same double-checked lazy creation as the other messages; the lock is the
         * library-wide InternalNano.LAZY_INIT_LOCK, shared with every nano message class.
         */
        public static GetLiveDetectSeqResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetLiveDetectSeqResp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * Must be non-null, because writeTo and computeSerializedSize call equals on it.
         */
        public String seqNo;
        public GetLiveDetectSeqResp() {
            clear();
        }
        public GetLiveDetectSeqResp clear() {
            this.seqNo = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty seqNo is not written and reads back as "", so empty and absent cannot be
            // told apart; "42" takes 4 bytes: tag, length 2 and two digits.
            if (!this.seqNo.equals("")) output.writeString(1, this.seqNo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.seqNo.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.seqNo);
            return size;
        }
        @Override
        public GetLiveDetectSeqResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.seqNo = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses into a fresh instance, so a missing seqNo stays ""; malformed or truncated data
         * raises InvalidProtocolBufferNanoException.
         */
        public static GetLiveDetectSeqResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetLiveDetectSeqResp(), data);
        }
        public static GetLiveDetectSeqResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetLiveDetectSeqResp().mergeFrom(input);
        }
    }

    /**
     * Has two fields, with seqNo as field 2 here (tag 18) rather than field 1 as in
     * GetLiveDetectSeqResp, so the two messages' encodings are not interchangeable.
     */
    public static final class GetLiveDetectPinResp extends MessageNano {
        private static volatile GetLiveDetectPinResp[] _emptyArray;
        public static GetLiveDetectPinResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new GetLiveDetectPinResp[0];
                }
            }
            return _emptyArray;
        }
        /**
         * pin is raw bytes with no text decoding; a zero-length pin is not written.
         */
        public byte[] pin;
        public String seqNo;
        public GetLiveDetectPinResp() {
            clear();
        }
        public GetLiveDetectPinResp clear() {
            this.pin = WireFormatNano.EMPTY_BYTES;
            this.seqNo = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in number order, pin before seqNo, and computeSerializedSize below
            // must apply the same two tests.
            if (!java.util.Arrays.equals(this.pin, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.pin);
            if (!this.seqNo.equals("")) output.writeString(2, this.seqNo);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A 16-byte pin counts 1 tag byte, 1 length byte and 16 payload bytes, 18 in all.
            if (!java.util.Arrays.equals(this.pin, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.pin);
            if (!this.seqNo.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.seqNo);
            return size;
        }
        @Override
        public GetLiveDetectPinResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.pin = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.seqNo = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static GetLiveDetectPinResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetLiveDetectPinResp(), data);
        }
        public static GetLiveDetectPinResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetLiveDetectPinResp().mergeFrom(input);
        }
    }

    /**
     * Holds a string and an int32: authCode as field 1, and status as field 2 with tag byte 16.
     */
    public static final class LiveVideoVerifyResp extends MessageNano {
        private static volatile LiveVideoVerifyResp[] _emptyArray;
        public static LiveVideoVerifyResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new LiveVideoVerifyResp[0];
                }
            }
            return _emptyArray;
        }
        public String authCode;
        /**
         * A status of 0 is never written and an absent one reads as 0, so a zero status and a
         * missing one look the same to callers.
         */
        public int status;
        public LiveVideoVerifyResp() {
            clear();
        }
        public LiveVideoVerifyResp clear() {
            this.authCode = "";
            this.status = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.authCode.equals("")) output.writeString(1, this.authCode);
            // A negative status is sign-extended to a ten-byte varint, so it costs 11 bytes with
            // its tag.
            if (this.status != 0) output.writeInt32(2, this.status);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.authCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.authCode);
            // A status of 1 adds 2 bytes: tag 16 and a one-byte varint.
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
            return size;
        }
        @Override
        public LiveVideoVerifyResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.authCode = input.readString();
                        break;
                    }
                    case 16: {
                        this.status = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static LiveVideoVerifyResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LiveVideoVerifyResp(), data);
        }
        public static LiveVideoVerifyResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new LiveVideoVerifyResp().mergeFrom(input);
        }
    }

    /**
     * Has one int32 field, status, as field 1 with tag byte 8, unlike LiveVideoVerifyResp, where
     * status is field 2.
     */
    public static final class CheckCredNameResp extends MessageNano {
        private static volatile CheckCredNameResp[] _emptyArray;
        public static CheckCredNameResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CheckCredNameResp[0];
                }
            }
            return _emptyArray;
        }
        public int status;
        public CheckCredNameResp() {
            clear();
        }
        public CheckCredNameResp clear() {
            this.status = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero is not written, so an all-default instance serializes to no bytes at all.
            if (this.status != 0) output.writeInt32(1, this.status);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
            return size;
        }
        @Override
        public CheckCredNameResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.status = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CheckCredNameResp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CheckCredNameResp(), data);
        }
        public static CheckCredNameResp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CheckCredNameResp().mergeFrom(input);
        }
    }

    /**
     * Holds two byte-array fields, actionData as field 1 and colorData as field 2, both kept as
     * raw bytes with no decoding here.
     */
    public static final class YiShanGetLiveDetectTypeRsp extends MessageNano {
        private static volatile YiShanGetLiveDetectTypeRsp[] _emptyArray;
        public static YiShanGetLiveDetectTypeRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new YiShanGetLiveDetectTypeRsp[0];
                }
            }
            return _emptyArray;
        }
        public byte[] actionData;
        public byte[] colorData;
        public YiShanGetLiveDetectTypeRsp() {
            clear();
        }
        public YiShanGetLiveDetectTypeRsp clear() {
            this.actionData = WireFormatNano.EMPTY_BYTES;
            this.colorData = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero-length array in either field is skipped, since contents and not identity
            // decide this, so a parse leaves that field at EMPTY_BYTES.
            if (!java.util.Arrays.equals(this.actionData, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.actionData);
            if (!java.util.Arrays.equals(this.colorData, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.colorData);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sizes must match writeTo: a 200-byte actionData counts 1 tag byte, 2 length bytes
            // (200 needs eight bits) and 200 payload bytes, 203 in all.
            if (!java.util.Arrays.equals(this.actionData, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.actionData);
            if (!java.util.Arrays.equals(this.colorData, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.colorData);
            return size;
        }
        @Override
        public YiShanGetLiveDetectTypeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.actionData = input.readBytes();
                        break;
                    }
                    case 18: {
                        this.colorData = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static YiShanGetLiveDetectTypeRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new YiShanGetLiveDetectTypeRsp(), data);
        }
        public static YiShanGetLiveDetectTypeRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new YiShanGetLiveDetectTypeRsp().mergeFrom(input);
        }
    }

    /**
     * Holds five fields: four strings and an int32 status at field 4 with tag byte 32. The numbers
     * differ again from the other messages that carry authCode, seqNo or status.
     */
    public static final class YiShanLiveDetectVerifyRsp extends MessageNano {
        private static volatile YiShanLiveDetectVerifyRsp[] _emptyArray;
        public static YiShanLiveDetectVerifyRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new YiShanLiveDetectVerifyRsp[0];
                }
            }
            return _emptyArray;
        }
        public String authCode;
        public String resultId;
        public String seqNo;
        public int status;
        /**
         * Held as a String, so it is encoded and decoded as UTF-8 on the wire.
         */
        public String youtudata;
        public YiShanLiveDetectVerifyRsp() {
            clear();
        }
        /**
         * Resets all five fields and the cached size; mergeFrom alone would leave old values in
         * fields the new input lacks.
         */
        public YiShanLiveDetectVerifyRsp clear() {
            this.authCode = "";
            this.resultId = "";
            this.seqNo = "";
            this.status = 0;
            this.youtudata = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in field order 1 to 5, each only when non-default; computeSerializedSize
            // below must keep the same five tests.
            if (!this.authCode.equals("")) output.writeString(1, this.authCode);
            if (!this.resultId.equals("")) output.writeString(2, this.resultId);
            if (!this.seqNo.equals("")) output.writeString(3, this.seqNo);
            if (this.status != 0) output.writeInt32(4, this.status);
            if (!this.youtudata.equals("")) output.writeString(5, this.youtudata);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.authCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.authCode);
            if (!this.resultId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.resultId);
            if (!this.seqNo.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.seqNo);
            // status counts its tag byte plus a varint of 1 byte for values 1 to 127, up to 10
            // bytes for negatives; 0 itself is skipped.
            if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.status);
            if (!this.youtudata.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.youtudata);
            return size;
        }
        @Override
        public YiShanLiveDetectVerifyRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.authCode = input.readString();
                        break;
                    }
                    case 18: {
                        this.resultId = input.readString();
                        break;
                    }
                    case 26: {
                        this.seqNo = input.readString();
                        break;
                    }
                    case 32: {
                        this.status = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.youtudata = input.readString();
                        break;
                    }
                    default:
                        // Unknown tags are skipped and dropped, so re-serializing this message
                        // never carries them forward.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses into a fresh instance, so fields missing from the data stay at "" or 0; bad data
         * raises InvalidProtocolBufferNanoException.
         */
        public static YiShanLiveDetectVerifyRsp parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new YiShanLiveDetectVerifyRsp(), data);
        }
        /**
         * Reads from the stream's current position and stops at end of input or an end-group tag
         * without checking which.
         */
        public static YiShanLiveDetectVerifyRsp parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new YiShanLiveDetectVerifyRsp().mergeFrom(input);
        }
    }
}
