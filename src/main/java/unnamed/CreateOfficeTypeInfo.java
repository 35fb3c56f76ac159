/*
 * Encodes and decodes the requested document kind as a protobuf nano message with one int32 field,
 * number 1; a kind of 0 is the default and is never written.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The kind of online document a create-document call asks for. */
public final class CreateOfficeTypeInfo extends MessageNano {
    /**
     * 0 reads back both from an empty message and from an explicit 0.
     */
    public int createType;

    public CreateOfficeTypeInfo() {
        clear();
    }

    public CreateOfficeTypeInfo clear() {
        createType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (createType != 0) output.writeInt32(1, createType);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors writeTo's test, so an unset kind adds nothing to the size.
        if (createType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, createType);
        return size;
    }

    @Override
    public CreateOfficeTypeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 as a varint, read as a 32-bit int.
                case 8:
                    createType = input.readInt32();
                    break;
                default:
                    // Other fields are skipped; false, on an end-group tag, stops the read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CreateOfficeTypeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateOfficeTypeInfo(), data);
    }
}
