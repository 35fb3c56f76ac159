/*
 * Carries one string field, vid, as a protobuf-nano message. writeTo and computeSerializedSize
 * emit it as field 1, mergeFrom reads it back, and parseFrom builds a fresh message from bytes. An
 * empty vid is left off the wire, so it reads back as the empty default.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A call that opens a member's profile (the member's vid, as text). */
public final class ViewProfileRequest extends MessageNano {
    public String vid;

    public ViewProfileRequest() {
        clear();
    }

    public ViewProfileRequest clear() {
        vid = "";
        // -1 marks the cached size as not computed, so the next size request recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!vid.equals("")) output.writeString(1, vid);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!vid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, vid);
        return size;
    }

    @Override
    public ViewProfileRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
                case 10:
                    vid = input.readString();
                    break;
                default:
                    // Unknown fields are skipped. parseUnknownField returns false on an end-group
                    // tag, which ends the merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ViewProfileRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ViewProfileRequest(), data);
    }
}
