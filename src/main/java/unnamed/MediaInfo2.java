/*
 * Writes a talk room's group id, room id and room key as a protobuf nano message in fields 1, 2
 * and 3, and reads them back. writeTo and computeSerializedSize skip a field at its default value
 * (an empty string or zero) in the same way, and mergeFrom fills the fields from the tags it
 * reads.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The talk room a request is for: its group id, room id and room key. */
public class MediaInfo2 extends MessageNano {
    public String groupId = "";
    public int roomId;
    public long roomKey;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty group id or a zero id or key writes nothing, so reading it back leaves the
        // field at its default.
        if (!groupId.isEmpty()) output.writeString(1, groupId);
        if (roomId != 0) output.writeInt32(2, roomId);
        if (roomKey != 0L) output.writeInt64(3, roomKey);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This uses the same tests as writeTo, so the size matches the bytes written.
        if (!groupId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, groupId);
        if (roomId != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, roomId);
        if (roomKey != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, roomKey);
        return size;
    }

    @Override
    public MediaInfo2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fields without a known tag are skipped by parseUnknownField, and reading stops when it
        // returns false.
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input has ended.
            if (tag == 0) return this;
            // A tag is the field number shifted left three bits plus the wire type: 10 is field 1
            // as a length-delimited string, and 16 and 24 are fields 2 and 3 as varints.
            if (tag == 10) groupId = input.readString();
            else if (tag == 16) roomId = input.readInt32();
            else if (tag == 24) roomKey = input.readInt64();
            else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
    }
}
