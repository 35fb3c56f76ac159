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
 * Acts only as a namespace: it declares no methods of its own, and its single nested message class
 * holds all the fields.
 */
public interface WwAnnouncement {

    /**
     * Message with fields numbered 1 to 7. Every field holds one value except attachments, field
     * 3, which is a repeated byte string and may appear any number of times on the wire.
     */
    public static final class AnnounceInfo extends MessageNano {
        /**
         * Shared zero-length array, built on first request. It is volatile so that a thread seeing
         * it non-null also sees the finished array.
         */
        private static volatile AnnounceInfo[] _emptyArray;
        /**
         * Uses double-checked locking: the first null test skips the lock once the array exists,
         * and the second test under InternalNano.LAZY_INIT_LOCK keeps two racing threads from each
         * storing their own array.
         */
        public static AnnounceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new AnnounceInfo[0];
                }
            }
            return _emptyArray;
        }
        public byte[] abstract_;
        public long announceid;
        public byte[][] attachments;
        public int issecret;
        public byte[] picUrl;
        public String sendername;
        public byte[] subject;
        public AnnounceInfo() {
            clear();
        }
        public AnnounceInfo clear() {
            this.abstract_ = WireFormatNano.EMPTY_BYTES;
            this.announceid = 0L;
            this.attachments = WireFormatNano.EMPTY_BYTES_ARRAY;
            this.issecret = 0;
            this.picUrl = WireFormatNano.EMPTY_BYTES;
            this.sendername = "";
            this.subject = WireFormatNano.EMPTY_BYTES;
            // Setting -1 marks the size cached by MessageNano as stale, so the next
            // getSerializedSize recomputes it instead of returning a length from before the reset.
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields still at their defaults (empty bytes, 0 or the empty string) are left out, so
            // a field set to 0 reads back exactly like one that was never set.
            if (!java.util.Arrays.equals(this.abstract_, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, this.abstract_);
            if (this.announceid != 0) output.writeInt64(2, this.announceid);
            // Each non-null attachment becomes its own field-3 record and null entries are
            // skipped, so the count read back can be smaller than the array length.
            if (this.attachments != null) for (byte[] v : this.attachments) if (v != null) output.writeBytes(3, v);
            if (this.issecret != 0) output.writeInt32(4, this.issecret);
            if (!java.util.Arrays.equals(this.picUrl, WireFormatNano.EMPTY_BYTES)) output.writeBytes(5, this.picUrl);
            // equals is called on sendername, so it must not be null when this runs; the string
            // goes out UTF-8 encoded under tag 50.
            if (!this.sendername.equals("")) output.writeString(6, this.sendername);
            if (!java.util.Arrays.equals(this.subject, WireFormatNano.EMPTY_BYTES)) output.writeBytes(7, this.subject);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Must test exactly the same conditions as writeTo, because a parent's writeMessage
            // uses this size as the length prefix. Example: a 5-byte abstract_ adds 1 tag byte, 1
            // length byte and 5 data bytes, 7 in all.
            int size = super.computeSerializedSize();
            if (!java.util.Arrays.equals(this.abstract_, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, this.abstract_);
            if (this.announceid != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, this.announceid);
            if (this.attachments != null) for (byte[] v : this.attachments) if (v != null) size += CodedOutputByteBufferNano.computeBytesSize(3, v);
            if (this.issecret != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, this.issecret);
            if (!java.util.Arrays.equals(this.picUrl, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(5, this.picUrl);
            if (!this.sendername.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, this.sendername);
            if (!java.util.Arrays.equals(this.subject, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(7, this.subject);
            return size;
        }
        @Override
        public AnnounceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 when the input is used up. A tag is the field number shifted
                // left by 3 plus the wire type, so 10 is field 1 length-delimited and 16 is field
                // 2 varint.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.abstract_ = input.readBytes();
                        break;
                    }
                    case 16: {
                        this.announceid = input.readInt64();
                        break;
                    }
                    case 26: {
                        { byte[][] a = this.attachments == null ? new byte[0][] : this.attachments; byte[][] b = java.util.Arrays.copyOf(a, a.length + 1); b[a.length] = input.readBytes(); this.attachments = b; }
                        break;
                    }
                    case 32: {
                        this.issecret = input.readInt32();
                        break;
                    }
                    case 42: {
                        this.picUrl = input.readBytes();
                        break;
                    }
                    case 50: {
                        this.sendername = input.readString();
                        break;
                    }
                    case 58: {
                        this.subject = input.readBytes();
                        break;
                    }
                    default:
                        // Unknown tags are skipped and not kept, so writing the message again
                        // drops them. parseUnknownField returns false on an end-group tag, which
                        // ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        /**
         * Parses one whole buffer and throws InvalidProtocolBufferNanoException when the bytes are
         * truncated or malformed.
         */
        public static AnnounceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnnounceInfo(), data);
        }
        /**
         * Reads from the stream's current position until end of input or an end-group tag; it
         * makes no final check on the last tag read.
         */
        public static AnnounceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AnnounceInfo().mergeFrom(input);
        }
    }
}
