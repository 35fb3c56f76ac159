package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** An object (file or folder) of the cloud disk as a screen is handed it: its object id and space. */
public final class CloudObjectEntry extends MessageNano {
    public String objectId;
    public long spaceId;

    public CloudObjectEntry() {
        objectId = "";
        spaceId = 0L;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!objectId.isEmpty()) output.writeString(1, objectId);
        if (spaceId != 0L) output.writeInt64(2, spaceId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!objectId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, objectId);
        if (spaceId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, spaceId);
        return size;
    }

    @Override
    public CloudObjectEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    objectId = input.readString();
                    break;
                case 16:
                    spaceId = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    public static CloudObjectEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CloudObjectEntry(), data);
    }
}
