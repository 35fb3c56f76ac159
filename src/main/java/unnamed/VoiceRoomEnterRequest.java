/*
 * Writes a voice room request to the protobuf nano wire format and reads it back. writeTo and
 * computeSerializedSize skip the same default-valued fields, and mergeFrom reads the fields back
 * by tag.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A voice room request: the group, what is asked (opType) and the sequences the client has seen. */
public class VoiceRoomEnterRequest extends MessageNano {
    public String groupId = "";
    public int opType;
    public long seq;
    public long groupSeq;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields at their default (an empty string or zero) are not written, so a reader gets the
        // same defaults back. For example, opType 0 writes nothing for field 2.
        if (!groupId.isEmpty()) output.writeString(1, groupId);
        if (opType != 0) output.writeInt32(2, opType);
        if (seq != 0L) output.writeInt64(3, seq);
        if (groupSeq != 0L) output.writeInt64(4, groupSeq);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each test must match writeTo's, or the computed size would differ from the bytes
        // actually written.
        int size = super.computeSerializedSize();
        if (!groupId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, groupId);
        if (opType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, opType);
        if (seq != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, seq);
        if (groupSeq != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, groupSeq);
        return size;
    }

    @Override
    public VoiceRoomEnterRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) return this;
            // Each tag is the field number times 8 plus the wire type: 10 is field 1
            // length-delimited, and 16, 24 and 32 are fields 2 to 4 as varints.
            if (tag == 10) groupId = input.readString();
            else if (tag == 16) opType = input.readInt32();
            else if (tag == 24) seq = input.readInt64();
            else if (tag == 32) groupSeq = input.readInt64();
            else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
    }
}
