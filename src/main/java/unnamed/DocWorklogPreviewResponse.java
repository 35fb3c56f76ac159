/*
 * Carries a preview call's single success flag and converts it to and from the protobuf wire
 * format through the nano runtime; false is the default, so a false flag encodes to no bytes at
 * all.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Whether the report's document was opened. */
public final class DocWorklogPreviewResponse extends MessageNano {
    public boolean success;

    public DocWorklogPreviewResponse() {
        clear();
    }

    public DocWorklogPreviewResponse clear() {
        success = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (success) output.writeBool(1, success);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (success) size += CodedOutputByteBufferNano.computeBoolSize(1, success);
        return size;
    }

    @Override
    public DocWorklogPreviewResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0 (varint), the form writeBool uses.
                case 8:
                    success = input.readBool();
                    break;
                default:
                    // parseUnknownField skips a field of another number, and returns false at an
                    // end-group tag, which stops the parse with what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses the whole array; malformed bytes throw InvalidProtocolBufferNanoException.
     */
    public static DocWorklogPreviewResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DocWorklogPreviewResponse(), data);
    }
}
