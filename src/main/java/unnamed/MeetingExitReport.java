/*
 * Encodes and decodes the report of a member leaving a meeting with an error, in the protobuf nano
 * wire format. writeTo and computeSerializedSize both skip each field left at its default (empty
 * bytes or zero), so the two must name the same fields and numbers. mergeFrom reads tags until the
 * input ends.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The report of a member leaving a meeting with an error: which side, what kind, its code, the meeting and member. */
public class MeetingExitReport extends MessageNano {
    public byte[] errSide = WireFormatNano.EMPTY_BYTES;
    public byte[] errType = WireFormatNano.EMPTY_BYTES;
    public int errCode;
    public byte[] meetingId = WireFormatNano.EMPTY_BYTES;
    public long tinyId;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A field is written only when it is not at its default, so a reader cannot tell an absent
        // field from one set to its default.
        if (errSide.length > 0) output.writeBytes(1, errSide);
        if (errType.length > 0) output.writeBytes(2, errType);
        if (errCode != 0) output.writeInt32(3, errCode);
        if (meetingId.length > 0) output.writeBytes(4, meetingId);
        if (tinyId != 0) output.writeInt64(5, tinyId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // This must count exactly the fields that writeTo writes, or the buffer would be sized
        // wrongly.
        int size = super.computeSerializedSize();
        if (errSide.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(1, errSide);
        if (errType.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(2, errType);
        if (errCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, errCode);
        if (meetingId.length > 0) size += CodedOutputByteBufferNano.computeBytesSize(4, meetingId);
        if (tinyId != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, tinyId);
        return size;
    }

    @Override
    public MeetingExitReport mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type: 10 is field 1 of type 2
            // (bytes), 24 is field 3 of type 0 (varint), and 40 is field 5 as a varint.
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has ended.
                case 0:
                    return this;
                case 10:
                    errSide = input.readBytes();
                    break;
                case 18:
                    errType = input.readBytes();
                    break;
                case 24:
                    errCode = input.readInt32();
                    break;
                case 34:
                    meetingId = input.readBytes();
                    break;
                case 40:
                    tinyId = input.readInt64();
                    break;
                default:
                    // Unknown fields are skipped; false means an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
