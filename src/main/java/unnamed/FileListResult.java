/*
 * Serializes the station's file-list answer as a message with the files repeated under field 1 and
 * the paging under field 2. writeTo and computeSerializedSize walk the fields the same way so the
 * size matches the output.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/** The transfer station's file list as its client answers it: the files and the page they make. */
public class FileListResult extends FtnMessage<FileListResult> {
    public List<FtnFileItem> files = new LinkedList<>();
    public PageInfo pageInfo;

    /**
     * A cachedSize of -1 means the size has not been computed yet.
     */
    public FileListResult() {
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each file is written as its own field-1 entry, in list order.
        for (FtnFileItem file : files) {
            output.writeMessage(1, file);
        }
        if (pageInfo != null) {
            output.writeMessage(2, pageInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (FtnFileItem file : files) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, file);
        }
        if (pageInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, pageInfo);
        }
        return size;
    }

    @Override
    public FileListResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 10 (field 1, length-delimited) appends, so merging into an instance already
                // in use adds to its files.
                case 10: {
                    FtnFileItem file = new FtnFileItem();
                    input.readMessage(file);
                    files.add(file);
                    break;
                }
                case 18:
                    // Each tag 18 replaces pageInfo with a new one, so the last occurrence wins
                    // instead of being merged.
                    pageInfo = new PageInfo();
                    input.readMessage(pageInfo);
                    break;
                default:
                    // Unknown fields are skipped; false means an end-group tag and stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
