/*
 * Carries a download call's address and file name and converts it to and from the protobuf wire
 * format through the nano runtime. An empty string is the default of both fields and is never
 * written, so the decoding side cannot tell an empty name from a missing one.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A call that downloads a file (its address) under a name. */
public final class DownloadFileRequest extends MessageNano {
    public String url;
    public String fileName;

    public DownloadFileRequest() {
        clear();
    }

    public DownloadFileRequest clear() {
        url = "";
        fileName = "";
        // -1 drops any size cached before the fields were reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!url.equals("")) output.writeString(1, url);
        if (!fileName.equals("")) output.writeString(2, fileName);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Counts the same fields writeTo writes, under the same conditions; a mismatch would make
        // the encoded length wrong.
        int size = super.computeSerializedSize();
        if (!url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, url);
        if (!fileName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, fileName);
        return size;
    }

    @Override
    public DownloadFileRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 and 18 is field 2, both length-delimited (wire type 2); a repeated
                // tag keeps the last value read.
                case 10:
                    url = input.readString();
                    break;
                case 18:
                    fileName = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static DownloadFileRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DownloadFileRequest(), data);
    }
}
