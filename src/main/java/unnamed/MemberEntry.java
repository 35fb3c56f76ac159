/*
 * A protobuf-nano message with three fields: id as uint64 field 1, and type and role as int32
 * fields 2 and 3. A field left at 0 is neither written nor counted in the size, so writeTo and
 * computeSerializedSize must skip the same fields. mergeFrom reads by tag and skips unknown
 * fields.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One member of a cloud disk entry: a user (type 1), a department (2) or a group (3), and its role. */
public final class MemberEntry extends MessageNano {
    public long id;
    public int type;
    public int role;

    public MemberEntry() {
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != 0) {
            output.writeUInt64(1, id);
        }
        if (type != 0) {
            output.writeInt32(2, type);
        }
        if (role != 0) {
            output.writeInt32(3, role);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != 0) {
            size += CodedOutputByteBufferNano.computeUInt64Size(1, id);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        if (role != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, role);
        }
        return size;
    }

    @Override
    public MemberEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is the field number shifted left by 3 plus wire type 0 (varint), so field 1
            // gives 8, field 2 gives 16 and field 3 gives 24. Tag 0 means the input has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    id = input.readUInt64();
                    break;
                case 16:
                    type = input.readInt32();
                    break;
                case 24:
                    role = input.readInt32();
                    break;
                default:
                    // An unknown field is skipped; parseUnknownField returns false on an end-group
                    // tag, and that ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static MemberEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MemberEntry(), data);
    }
}
