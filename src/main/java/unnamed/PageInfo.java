/*
 * Protobuf-nano message for the position of one page in a file list. It holds three strings, the
 * cursor and the page's first and last keys, written as fields 1 to 3 before the base class writes
 * its own content.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Where a page of the transfer station's file list stands: the cursor and the first and last keys of the page. */
public class PageInfo extends FtnMessage<PageInfo> {
    public String cursor = "";
    public String startKey = "";
    public String endKey = "";

    public PageInfo() {
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        write(output, 1, cursor);
        write(output, 2, startKey);
        write(output, 3, endKey);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        return super.computeSerializedSize() + size(1, cursor) + size(2, startKey) + size(3, endKey);
    }

    @Override
    public PageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tags until the end of input (tag 0) or until an unknown field cannot be skipped.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // A tag is the field number shifted left by 3, or-ed with the wire type. Field 1
                // as a length-delimited string (type 2) gives 1<<3|2 = 10, field 2 gives 18 and
                // field 3 gives 26.
                case 10: cursor = input.readString(); break;
                case 18: startKey = input.readString(); break;
                case 26: endKey = input.readString(); break;
                default:
                    // Unknown fields are skipped rather than kept, so writing this message again
                    // drops them.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
