/*
 * Defines one nano protobuf message that carries a smart sheet template's id and name as raw
 * bytes, fields 1 and 2. writeTo and computeSerializedSize skip each field when it is null or
 * empty. mergeFrom reads the fields back from their length-delimited tags, so an absent field
 * comes back as the empty array that clear sets.
 */
package com.tencent.wework.tcntdoc2.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The online documents' messages of the program's own schema that the document pages read. */
public interface WeDocProto {
    /** A smart sheet's template as the template page lists it: its id and name. */
    public static final class LocalSmartSheetTemplate extends MessageNano {
        /**
         * Raw bytes as the wire carries them, with no text decoding here; null and zero-length
         * both count as absent when writing.
         */
        public byte[] templateId;
        public byte[] name;

        public LocalSmartSheetTemplate() {
            clear();
        }

        /**
         * Resets both fields and sets cachedSize to -1, so the next getSerializedSize recomputes
         * instead of reusing a size taken from older contents.
         */
        public LocalSmartSheetTemplate clear() {
            templateId = WireFormatNano.EMPTY_BYTES;
            name = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (templateId != null && templateId.length > 0) output.writeBytes(1, templateId);
            if (name != null && name.length > 0) output.writeBytes(2, name);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each written field adds its tag byte, a length prefix and the payload; e.g. a 5-byte
            // templateId adds 1 + 1 + 5 = 7.
            int size = super.computeSerializedSize();
            if (templateId != null && templateId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, templateId);
            if (name != null && name.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, name);
            return size;
        }

        @Override
        public LocalSmartSheetTemplate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag gives 0 at the end of the input, which ends the loop with whatever
                    // fields were read so far.
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), and tag 18 is field 2 (2 <<
                    // 3 | 2); if a field appears twice, the later value replaces the earlier one.
                    case 10:
                        templateId = input.readBytes();
                        break;
                    case 18:
                        name = input.readBytes();
                        break;
                    default:
                        // Unknown fields are skipped and not kept; parseUnknownField answers false
                        // only for an end-group tag, which stops the read.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
         */
        public static LocalSmartSheetTemplate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocalSmartSheetTemplate(), data);
        }
    }
}
