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

public interface CorpIndustry {

    /**
     * Holds an int32 id as field 1 and a string name as field 2; CorpConfig.industryInfo embeds
     * one as its field 18.
     */
    public static final class CorpIndustryInfo extends MessageNano {
        private static volatile CorpIndustryInfo[] _emptyArray;
        public static CorpIndustryInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) _emptyArray = new CorpIndustryInfo[0];
                }
            }
            return _emptyArray;
        }
        public int id;
        public String name;
        public CorpIndustryInfo() {
            clear();
        }
        /**
         * Resets both fields to the exact values writeTo leaves out, so a fresh or cleared
         * instance encodes to zero bytes.
         */
        public CorpIndustryInfo clear() {
            this.id = 0;
            this.name = "";
            cachedSize = -1;
            return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero is the default and is not written; a negative id is sign-extended to a ten-byte
            // varint, so with its tag it costs 11 bytes.
            if (this.id != 0) output.writeInt32(1, this.id);
            // Null and empty names are both left out, so either one decodes back as the empty
            // string.
            if (this.name != null && !this.name.equals("")) output.writeString(2, this.name);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            // Must test the same conditions as writeTo, because the library sizes the output from
            // this total before writeTo fills it; for example id 150 costs a tag byte plus a
            // two-byte varint (3) and name "abc" costs tag, length and three bytes (5).
            int size = super.computeSerializedSize();
            if (this.id != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
            if (this.name != null && !this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
            return size;
        }
        @Override
        public CorpIndustryInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint (1 << 3 | 0) and tag 18 is field 2
                    // length-delimited (2 << 3 | 2); a repeated occurrence overwrites the earlier
                    // value.
                    case 8: {
                        this.id = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                        break;
                }
            }
        }
        public static CorpIndustryInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CorpIndustryInfo(), data);
        }
        public static CorpIndustryInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CorpIndustryInfo().mergeFrom(input);
        }
    }
}
