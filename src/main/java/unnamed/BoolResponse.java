/*
 * Carries one boolean as a protobuf nano message with field number 1. writeTo and
 * computeSerializedSize leave the field out when it is false. mergeFrom and parseFrom read it back
 * and skip unknown fields.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A yes or no answer of the disk and document channels. */
public final class BoolResponse extends MessageNano {
    public boolean value;

    public BoolResponse() {
        clear();
    }

    public BoolResponse clear() {
        value = false;
        // -1 marks the size as not yet computed, so it is worked out again on next use.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A false value writes nothing, so empty bytes parse back to false.
        if (value) output.writeBool(1, value);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must match writeTo field for field, or the cached size disagrees with the bytes
        // written.
        if (value) size += CodedOutputByteBufferNano.computeBoolSize(1, value);
        return size;
    }

    @Override
    public BoolResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has ended.
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint: (1 << 3) | 0 = 8.
                case 8:
                    value = input.readBool();
                    break;
                default:
                    // An unknown field is skipped; a false result ends parsing at an end-group
                    // tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static BoolResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BoolResponse(), data);
    }
}
