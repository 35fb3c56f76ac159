/*
 * Serializes and parses a two-field protobuf nano message: field 1 is a string and field 2 an
 * int64. writeTo and computeSerializedSize skip default values in the same way, so the computed
 * size matches the bytes written. mergeFrom reads tags until the input ends and skips fields it
 * does not know.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The talk server's answer to a shared file: the room's group id and the request's sequence number. */
public class ShareDocResponse extends MessageNano {
    public String groupId = "";
    public long seq;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Default values (an empty string or zero) are not written, and parsing such bytes gives
        // the same defaults back.
        if (!groupId.isEmpty()) output.writeString(1, groupId);
        if (seq != 0L) output.writeInt64(2, seq);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The defaults must be skipped here exactly as in writeTo, or the size would disagree with
        // the bytes actually written.
        int size = super.computeSerializedSize();
        if (!groupId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, groupId);
        if (seq != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, seq);
        return size;
    }

    @Override
    public ShareDocResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A tag of 0 means the input is used up.
            if (tag == 0) return this;
            // A tag is the field number shifted left by three, ORed with the wire type: 10 is
            // field 1, length-delimited (1<<3|2), and 16 is field 2, varint (2<<3|0).
            if (tag == 10) groupId = input.readString();
            else if (tag == 16) seq = input.readInt64();
            else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
    }

    public static ShareDocResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ShareDocResponse(), data);
    }
}
