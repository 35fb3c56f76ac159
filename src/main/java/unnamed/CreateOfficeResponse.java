/*
 * Encodes and decodes the create-document answer in the protobuf nano format; its only field,
 * number 1, is the nested TencentOfficeResult.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The answer of a create-document call: how it ended. */
public final class CreateOfficeResponse extends MessageNano {
    /**
     * Null means the answer carried no result; then nothing is written or counted for field 1.
     */
    public TencentOfficeResult result;

    public CreateOfficeResponse() {
        clear();
    }

    public CreateOfficeResponse clear() {
        result = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (result != null) output.writeMessage(1, result);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (result != null) size += CodedOutputByteBufferNano.computeMessageSize(1, result);
        return size;
    }

    @Override
    public CreateOfficeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // 10 is field 1 length-delimited; 0 is the end of input.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated field 1 merges into the result already read instead of replacing
                    // it.
                    if (result == null) result = new TencentOfficeResult();
                    input.readMessage(result);
                    break;
                default:
                    // Any other field is skipped; false, on an end-group tag, stops the read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CreateOfficeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses into a fresh, cleared message; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new CreateOfficeResponse(), data);
    }
}
