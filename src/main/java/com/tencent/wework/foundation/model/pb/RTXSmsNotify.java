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

public interface RTXSmsNotify {

    /**
     * Holds an int64 vid in field 1, UTF-8 strings areaCode and phonenum in fields 2 and 3, and
     * raw byte arrays vidNameCn and vidNameEg in fields 4 and 5.
     */
    public static final class SmSUser extends MessageNano {
        private static volatile SmSUser[] _emptyArray;
        public static SmSUser[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new SmSUser[0];
                }
            }
            return _emptyArray;
        }
        public long vid;
        public String areaCode;
        public String phonenum;
        /**
         * Both name fields stay undecoded bytes, unlike the String fields, which readString
         * decodes as UTF-8.
         */
        public byte[] vidNameCn;
        public byte[] vidNameEg;
        public SmSUser() {
            clear();
        }
        public SmSUser clear() {
            // Defaults are empty rather than null, so the emptiness checks in writeTo skip a
            // cleared instance entirely.
            this.vidNameEg = WireFormatNano.EMPTY_BYTES;
            this.vidNameCn = WireFormatNano.EMPTY_BYTES;
            this.phonenum = "";
            this.areaCode = "";
            this.vid = 0L;
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out from field 5 down to field 1. Readers match by tag, not by position,
            // so mergeFrom accepts this order as well as any other. Null and empty values are both
            // skipped.
            if (this.vidNameEg != null && this.vidNameEg.length > 0) output.writeBytes(5, this.vidNameEg);
            if (this.vidNameCn != null && this.vidNameCn.length > 0) output.writeBytes(4, this.vidNameCn);
            if (this.phonenum != null && !this.phonenum.isEmpty()) output.writeString(3, this.phonenum);
            if (this.areaCode != null && !this.areaCode.isEmpty()) output.writeString(2, this.areaCode);
            if (this.vid != 0L) output.writeInt64(1, this.vid);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must list the same fields under the same conditions as writeTo, or the length prefix
            // of an enclosing message would be wrong.
            if (this.vidNameEg != null && this.vidNameEg.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(5, this.vidNameEg);
            if (this.vidNameCn != null && this.vidNameCn.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, this.vidNameCn);
            if (this.phonenum != null && !this.phonenum.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, this.phonenum);
            // computeStringSize counts encoded UTF-8 bytes: areaCode "86" costs tag 1 + length 1 +
            // 2 bytes = 4.
            if (this.areaCode != null && !this.areaCode.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(2, this.areaCode);
            if (this.vid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, this.vid);
            return size;
        }
        @Override
        public SmSUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Length-delimited tags are field << 3 | 2, so 42, 34, 26 and 18 are fields 5,
                    // 4, 3 and 2. Tag 8 is vid as a varint. A field seen twice keeps the later
                    // value.
                    case 42: this.vidNameEg = input.readBytes(); break;
                    case 34: this.vidNameCn = input.readBytes(); break;
                    case 26: this.phonenum = input.readString(); break;
                    case 18: this.areaCode = input.readString(); break;
                    case 8: this.vid = input.readInt64(); break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static SmSUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SmSUser(), data);
        }
        public static SmSUser parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SmSUser().mergeFrom(input);
        }
    }
}
