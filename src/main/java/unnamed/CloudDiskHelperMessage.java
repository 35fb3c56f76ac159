/*
 * Carries one optional bytes field, the title (field 1), as a protobuf nano message; parse wraps
 * parseFrom and turns null or malformed input into null.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The message the cloud-disk helper app sends into a conversation: its title line. */
public class CloudDiskHelperMessage extends MessageNano {
    /**
     * Starts as the shared empty array, which is also what an absent field reads as.
     */
    public byte[] title = WireFormatNano.EMPTY_BYTES;

    public static CloudDiskHelperMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CloudDiskHelperMessage(), data);
    }

    /** Like parseFrom, but bad or missing bytes give null. */
    public static CloudDiskHelperMessage parse(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return parseFrom(data);
        } catch (InvalidProtocolBufferNanoException e) {
            return null;
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty title is left out of the output, and it parses back as the empty default.
        if (title.length != 0) output.writeBytes(1, title);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must use the same condition as writeTo, or the computed size disagrees with the bytes
        // written.
        if (title.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(1, title);
        return size;
    }

    @Override
    public CloudDiskHelperMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                title = input.readBytes();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
