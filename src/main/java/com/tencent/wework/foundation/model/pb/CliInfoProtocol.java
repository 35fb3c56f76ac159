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
 * The four messages are nested classes of an interface, so each is reached as
 * CliInfoProtocol.CliInfo and so on. Apart from the common lazy-init lock, none shares state with
 * another.
 */
public interface CliInfoProtocol {

    /**
     * Holds two strings, deviceid as field 1 and devicename as field 2, both length-delimited on
     * the wire.
     */
    public static final class CliInfo extends MessageNano {
        private static volatile CliInfo[] _emptyArray;
        /**
         * Returns one shared zero-length array, built on the first call. The volatile field and
         * the second null check under InternalNano.LAZY_INIT_LOCK let concurrent first callers all
         * see the same instance.
         */
        public static CliInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CliInfo[0];
                }
            }
            return _emptyArray;
        }
        public String deviceid;
        public String devicename;
        /**
         * The constructor runs clear(), so a new instance already holds the empty defaults and
         * serializes to zero bytes.
         */
        public CliInfo() {
            clear();
        }
        public CliInfo clear() {
            this.deviceid = "";
            this.devicename = "";
            // Setting cachedSize to -1 drops any size cached by getSerializedSize, so the next
            // size query recomputes it after the reset.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Empty strings are skipped, so an empty deviceid and a missing one look the same
            // after a round trip. A reader gets "" in both cases.
            if (!this.deviceid.equals("")) output.writeString(1, this.deviceid);
            if (!this.devicename.equals("")) output.writeString(2, this.devicename);
            // For a plain MessageNano the base writeTo emits nothing, so the bytes are just the
            // two optional string fields in field order.
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Each condition here must match the one guarding the same field in writeTo. Otherwise
            // the length prefix a parent writes for this message would not match the bytes
            // actually written.
            int size = super.computeSerializedSize();
            if (!this.deviceid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceid);
            if (!this.devicename.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.devicename);
            return size;
        }
        @Override
        public CliInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left by three, ORed with the wire type.
                // readTag returns 0 at the end of the buffer or pushed limit, which ends the loop.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1<<3|2), and tag 18 is field 2 with the
                    // same wire type. A repeated tag overwrites the earlier string.
                    case 10:
                        this.deviceid = input.readString();
                        break;
                    case 18:
                        this.devicename = input.readString();
                        break;
                    default:
                        // Fields this class does not declare are skipped and dropped, not kept.
                        // parseUnknownField returns false on an end-group tag, which also stops
                        // parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses a whole byte array into a new instance. Malformed or truncated input raises
         * InvalidProtocolBufferNanoException.
         */
        public static CliInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CliInfo(), data);
        }
        /**
         * Reads from the stream's current position until tag 0 or an end-group tag. When the
         * message is embedded, the caller bounds the input, for example with pushLimit.
         */
        public static CliInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CliInfo().mergeFrom(input);
        }
    }

    /**
     * Carries a single 64-bit value, lastlogintime, as field 1 in varint form.
     */
    public static final class CliInfoExtend extends MessageNano {
        private static volatile CliInfoExtend[] _emptyArray;
        public static CliInfoExtend[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CliInfoExtend[0];
                }
            }
            return _emptyArray;
        }
        public long lastlogintime;
        public CliInfoExtend() {
            clear();
        }
        public CliInfoExtend clear() {
            this.lastlogintime = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A value of 0 is not written, so 0 cannot be told apart from unset. writeInt64 does
            // no zigzag encoding, so any negative value takes ten varint bytes.
            if (this.lastlogintime != 0L) output.writeInt64(1, this.lastlogintime);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.lastlogintime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, this.lastlogintime);
            return size;
        }
        @Override
        public CliInfoExtend mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0, the varint form (1<<3|0).
                    case 8:
                        this.lastlogintime = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CliInfoExtend parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CliInfoExtend(), data);
        }
        public static CliInfoExtend parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CliInfoExtend().mergeFrom(input);
        }
    }

    /**
     * Wraps one int, devType. QrCodeInfo uses the same field number and wire type for its devType,
     * so OnlineInfo bytes parse into a QrCodeInfo with devType set and qrcode left empty.
     */
    public static final class OnlineInfo extends MessageNano {
        private static volatile OnlineInfo[] _emptyArray;
        public static OnlineInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new OnlineInfo[0];
                }
            }
            return _emptyArray;
        }
        public int devType;
        public OnlineInfo() {
            clear();
        }
        public OnlineInfo clear() {
            this.devType = 0;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // writeInt32 sign-extends negatives to 64 bits. So devType = -1 costs ten varint bytes
            // plus one tag byte, eleven in all, and computeInt32Size gives the same count.
            if (this.devType != 0) output.writeInt32(1, this.devType);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.devType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.devType);
            return size;
        }
        @Override
        public OnlineInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.devType = input.readInt32();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static OnlineInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new OnlineInfo(), data);
        }
        public static OnlineInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OnlineInfo().mergeFrom(input);
        }
    }

    /**
     * Pairs a devType int in field 1 with an opaque byte array in field 2.
     */
    public static final class QrCodeInfo extends MessageNano {
        private static volatile QrCodeInfo[] _emptyArray;
        public static QrCodeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new QrCodeInfo[0];
                }
            }
            return _emptyArray;
        }
        public int devType;
        public byte[] qrcode;
        public QrCodeInfo() {
            clear();
        }
        public QrCodeInfo clear() {
            this.devType = 0;
            // EMPTY_BYTES is a shared zero-length array. writeTo compares contents with
            // Arrays.equals, so any zero-length qrcode counts as unset and is not written.
            this.qrcode = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.devType != 0) output.writeInt32(1, this.devType);
            if (!java.util.Arrays.equals(this.qrcode, WireFormatNano.EMPTY_BYTES)) output.writeBytes(2, this.qrcode);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.devType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.devType);
            if (!java.util.Arrays.equals(this.qrcode, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(2, this.qrcode);
            return size;
        }
        @Override
        public QrCodeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.devType = input.readInt32();
                        break;
                    }
                    case 18: {
                        // readBytes returns the field's bytes as a new array. If tag 18 appears
                        // more than once, the last occurrence replaces the earlier ones; the
                        // values are not concatenated.
                        this.qrcode = input.readBytes();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static QrCodeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QrCodeInfo(), data);
        }
        public static QrCodeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QrCodeInfo().mergeFrom(input);
        }
    }
}
