/*
 * Serializes and parses a protobuf-nano message with two string fields, key (field 1) and url
 * (field 2), both "" after clear. writeTo and computeSerializedSize must skip the same empty
 * fields so the size matches the written bytes.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A call of the disk and document channels naming a corp setting (key) or a disk address (url). */
public final class CorpInfoRequest extends MessageNano {
    public String key;
    public String url;

    public CorpInfoRequest() {
        clear();
    }

    public CorpInfoRequest clear() {
        key = "";
        url = "";
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty string is not written, so after a round trip it reads back as "" again.
        if (!key.equals("")) output.writeString(1, key);
        if (!url.equals("")) output.writeString(2, url);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!key.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, key);
        if (!url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, url);
        return size;
    }

    @Override
    public CorpInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has ended.
                case 0:
                    return this;
                // Tag 10 is (1 << 3) | 2, field 1 length-delimited; tag 18 is (2 << 3) | 2 for
                // field 2.
                case 10:
                    key = input.readString();
                    break;
                case 18:
                    url = input.readString();
                    break;
                default:
                    // Unknown fields are skipped; a false return, such as an end-group tag, stops
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CorpInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CorpInfoRequest(), data);
    }
}
