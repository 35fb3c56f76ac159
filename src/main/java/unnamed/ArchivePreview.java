/*
 * Reads and writes a protobuf-nano message whose only field is repeated string field 1. Both
 * writeTo and computeSerializedSize add each entry as field 1 and then defer to the superclass.
 * mergeFrom appends entries until the input ends or an unknown field cannot be skipped.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What a compressed file in the transfer station holds: the paths of its entries. */
public class ArchivePreview extends FtnMessage<ArchivePreview> {
    public List<String> entries = new ArrayList<>();

    public ArchivePreview() {
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (String entry : entries) {
            output.writeString(1, entry);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (String entry : entries) {
            size += CodedOutputByteBufferNano.computeStringSize(1, entry);
        }
        return size;
    }

    @Override
    public ArchivePreview mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited), since (1 << 3) | 2 = 10.
                case 10: entries.add(input.readString()); break;
                default:
                    // Other fields are skipped; false means a group ended.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
