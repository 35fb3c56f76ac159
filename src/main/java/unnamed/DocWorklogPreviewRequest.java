/*
 * Carries a document-preview call's address, name and read-only flag, and converts it to and from
 * the protobuf wire format through the nano runtime. Fields still at their default are neither
 * written nor counted, so a cleared message encodes to no bytes; mergeFrom overwrites only the
 * fields it meets.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A call that previews a report's document: its address, its name, and whether it is only read. */
public final class DocWorklogPreviewRequest extends MessageNano {
    public String url;
    public String name;
    public boolean readOnly;

    public DocWorklogPreviewRequest() {
        clear();
    }

    public DocWorklogPreviewRequest clear() {
        url = "";
        name = "";
        readOnly = false;
        // -1 marks the size as not computed, so the next size query counts the fields afresh.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!url.equals("")) output.writeString(1, url);
        if (!name.equals("")) output.writeString(2, name);
        if (readOnly) output.writeBool(3, readOnly);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must skip exactly the fields writeTo skips, or a length written ahead of this message
        // would not match its bytes.
        int size = super.computeSerializedSize();
        if (!url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, url);
        if (!name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, name);
        if (readOnly) size += CodedOutputByteBufferNano.computeBoolSize(3, readOnly);
        return size;
    }

    @Override
    public DocWorklogPreviewRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number times eight plus the wire type: 10 is field 1 as
                // length-delimited, 18 is field 2, and 24 is field 3 as a varint; readTag gives 0
                // at the end of the input.
                case 10:
                    url = input.readString();
                    break;
                case 18:
                    name = input.readString();
                    break;
                case 24:
                    readOnly = input.readBool();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static DocWorklogPreviewRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DocWorklogPreviewRequest(), data);
    }
}
