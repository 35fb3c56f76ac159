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
 * Holds three nano protobuf message classes that turn a few values into wire bytes and back. Each
 * class keeps its fields as public mutable state and resets them to defaults in clear(). When
 * writing, it skips any field still at its default, so the receiver sees that field as absent.
 * computeSerializedSize must count exactly the fields writeTo emits, because the library sizes the
 * output array from that count. mergeFrom reads tags until the input ends, overwriting a field
 * each time its tag appears, so the last occurrence wins and absent fields keep their current
 * values.
 */
public interface Contact {

    /**
     * Carries an optional byte string as field 1 and a 64-bit number as field 2; with both at
     * their defaults the message encodes to zero bytes.
     */
    public static final class OperateExtraParam extends MessageNano {
        /**
         * Shared zero-length array created at most once; the volatile field plus the second check
         * under InternalNano.LAZY_INIT_LOCK let concurrent callers agree on one instance without
         * locking after the first call.
         */
        private static volatile OperateExtraParam[] _emptyArray;
        public static OperateExtraParam[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OperateExtraParam[0];
                }
            }
            return _emptyArray;
        }
        public byte[] scheduleid;
        public long meetingid;
        /**
         * Routing through clear() gives a new instance and a cleared one the same defaults.
         */
        public OperateExtraParam() {
            clear();
        }
        public OperateExtraParam clear() {
            this.scheduleid = WireFormatNano.EMPTY_BYTES;
            this.meetingid = 0L;
            // Setting cachedSize to -1 marks any previously computed size as stale, so
            // getSerializedSize recomputes it after the reset.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Arrays.equals compares contents, so any zero-length array counts as default and is
            // not written, not just the shared EMPTY_BYTES instance.
            if (!java.util.Arrays.equals(this.scheduleid, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.scheduleid);
            // Field 2 is written as a plain varint; a negative value takes ten bytes plus the
            // one-byte tag because int64 is not zigzag encoded.
            if (this.meetingid != 0) output.writeInt64(2, this.meetingid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Starts from the superclass size, zero for a plain MessageNano, then adds each field
            // under the same test writeTo uses; for example, a 3-byte scheduleid adds 1 tag byte +
            // 1 length byte + 3 data bytes = 5.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.scheduleid, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.scheduleid);
            if (this.meetingid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.meetingid);
            return size;
        }
        @Override
        public OperateExtraParam mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag packs field number and wire type as number*8 + type; readTag returns 0 at
                // end of input, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 with wire type 2, length-delimited: 1*8 + 2.
                    case 10: {
                        this.scheduleid = input.readBytes();
                        break;
                    }
                    // 16 is field 2 with wire type 0, varint: 2*8 + 0.
                    case 16: {
                        this.meetingid = input.readInt64();
                        break;
                    }
                    default:
                        // Unrecognised fields are skipped and not kept; parseUnknownField returns
                        // false on an end-group tag, which stops parsing here.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Builds a fresh message and fills it from the whole array; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static OperateExtraParam parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OperateExtraParam(), data);
        }
        public static OperateExtraParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OperateExtraParam().mergeFrom(input);
        }
    }

    /**
     * Declares no fields, so it encodes to zero bytes, and parsing only skips whatever tags the
     * input holds.
     */
    public static final class ContactRemarkInfo extends MessageNano {
        private static volatile ContactRemarkInfo[] _emptyArray;
        public static ContactRemarkInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new ContactRemarkInfo[0];
                }
            }
            return _emptyArray;
        }
        public ContactRemarkInfo() {
            clear();
        }
        /**
         * Only the cached size needs resetting, as there is no field state.
         */
        public ContactRemarkInfo clear() {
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
        public ContactRemarkInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Every nonzero tag lands here, so the input is read and discarded field
                        // by field.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static ContactRemarkInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ContactRemarkInfo(), data);
        }
        public static ContactRemarkInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ContactRemarkInfo().mergeFrom(input);
        }
    }

    /**
     * Six fields numbered 1 through 6: a byte string, a 32-bit int, three strings and a 64-bit
     * int.
     */
    public static final class WeixinInfoByQrcode extends MessageNano {
        private static volatile WeixinInfoByQrcode[] _emptyArray;
        public static WeixinInfoByQrcode[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new WeixinInfoByQrcode[0];
                }
            }
            return _emptyArray;
        }
        public byte[] addcontactcookie;
        public int gender;
        public String imageUrl;
        public String nickName;
        public String unionid;
        public long xid;
        public WeixinInfoByQrcode() {
            clear();
        }
        public WeixinInfoByQrcode clear() {
            this.addcontactcookie = WireFormatNano.EMPTY_BYTES;
            this.gender = 0;
            // Strings start as "" rather than null, and writeTo and computeSerializedSize call
            // equals on them directly.
            this.imageUrl = "";
            this.nickName = "";
            this.unionid = "";
            this.xid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in ascending field-number order, the same order the size calculation
            // follows.
            if (!java.util.Arrays.equals(this.addcontactcookie, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.addcontactcookie);
            if (this.gender != 0) output.writeInt32(2, this.gender);
            // On the wire an empty string cannot be told apart from an unset one, so "" is never
            // sent, and a parsed message shows "" for any string the input lacked.
            if (!this.imageUrl.equals("")) output.writeString(3, this.imageUrl);
            if (!this.nickName.equals("")) output.writeString(4, this.nickName);
            if (!this.unionid.equals("")) output.writeString(5, this.unionid);
            if (this.xid != 0) output.writeInt64(6, this.xid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.addcontactcookie, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.addcontactcookie);
            if (this.gender != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, this.gender);
            // computeStringSize counts the UTF-8 byte length plus the length prefix and tag; for
            // example, "ab" gives 1 + 1 + 2 = 4 bytes.
            if (!this.imageUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, this.imageUrl);
            if (!this.nickName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, this.nickName);
            if (!this.unionid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, this.unionid);
            if (this.xid != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, this.xid);
            return size;
        }
        @Override
        public WeixinInfoByQrcode mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.addcontactcookie = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.gender = input.readInt32();
                        break;
                    }
                    // 26, 34 and 42 are fields 3, 4 and 5 with wire type 2: 3*8+2, 4*8+2 and
                    // 5*8+2.
                    case 26: {
                        this.imageUrl = input.readString();
                        break;
                    }
                    case 34: {
                        this.nickName = input.readString();
                        break;
                    }
                    case 42: {
                        this.unionid = input.readString();
                        break;
                    }
                    // 48 is field 6 with wire type 0: 6*8.
                    case 48: {
                        this.xid = input.readInt64();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static WeixinInfoByQrcode parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WeixinInfoByQrcode(), data);
        }
        public static WeixinInfoByQrcode parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Merges into a new instance, so fields the stream does not carry keep the defaults
            // set by clear().
            return new WeixinInfoByQrcode().mergeFrom(input);
        }
    }
}
