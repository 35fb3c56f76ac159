/*
 * Reads and writes the video subscribe request in protobuf nano wire format. Scalar fields at 0 or
 * an empty string are not written, and uuids go out as repeated field 7. computeSerializedSize has
 * to apply the same conditions as writeTo so the declared size matches the written bytes.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Asks for a member's large video and the small videos of others (by their uuids in the room). */
public class SubscribeRequest extends MessageNano {
    public String sessionId = "";
    public int callType;
    public long videoVid;
    public int sequence;
    public int ownerUuid;
    public long timestamp;
    /**
     * Each entry is written as its own field-7 record, one tag per uuid.
     */
    public int[] subUuids = new int[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!sessionId.isEmpty()) output.writeString(1, sessionId);
        if (callType != 0) output.writeInt32(2, callType);
        if (videoVid != 0L) output.writeInt64(3, videoVid);
        if (sequence != 0) output.writeInt32(4, sequence);
        if (ownerUuid != 0) output.writeInt32(5, ownerUuid);
        if (timestamp != 0L) output.writeInt64(6, timestamp);
        for (int uuid : subUuids) output.writeInt32(7, uuid);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each test mirrors the one in writeTo; if either side changes alone, the computed size
        // will not match the bytes written.
        if (!sessionId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, sessionId);
        if (callType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, callType);
        if (videoVid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, videoVid);
        if (sequence != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, sequence);
        if (ownerUuid != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, ownerUuid);
        if (timestamp != 0L) size += CodedOutputByteBufferNano.computeInt64Size(6, timestamp);
        for (int uuid : subUuids) size += CodedOutputByteBufferNano.computeInt32Size(7, uuid);
        return size;
    }

    @Override
    public SubscribeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        java.util.List<Integer> uuids = new java.util.ArrayList<>();
        while (true) {
            // A tag is the field number times 8 plus the wire type: 10 is field 1
            // length-delimited, 16 is field 2 varint, and so on up to 56, field 7 varint.
            int tag = input.readTag();
            // Tag 0 marks the end of the input.
            if (tag == 0) break;
            if (tag == 10) sessionId = input.readString();
            else if (tag == 16) callType = input.readInt32();
            else if (tag == 24) videoVid = input.readInt64();
            else if (tag == 32) sequence = input.readInt32();
            else if (tag == 40) ownerUuid = input.readInt32();
            else if (tag == 48) timestamp = input.readInt64();
            else if (tag == 56) uuids.add(input.readInt32());
            else if (!WireFormatNano.parseUnknownField(input, tag)) break;
        }
        // subUuids is replaced rather than appended to, so after a merge it holds only the uuids
        // read in this call, or an empty array when there were none.
        subUuids = new int[uuids.size()];
        for (int i = 0; i < subUuids.length; i++) subUuids[i] = uuids.get(i);
        return this;
    }
}
