/*
 * Holds a cloud disk object as a protobuf nano message of six optional fields, numbered 1 to 6,
 * and CloudEntry extends it. The write and size methods skip default values under matching
 * conditions, and mergeFrom reads fields by tag, skipping unknown ones.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * An object (file or folder) of the cloud disk as a screen is handed it: its object id and space, the folder it lies in,
 * its file key and size, and a folder's attribute.
 */
public class CloudObjectEntry extends MessageNano {
    /**
     * Must not be null: writeTo calls isEmpty on it, as it does on the other strings.
     */
    public String objectId;
    public long spaceId;
    public String parentId = "";
    public String fileKey = "";
    public long fileSize;
    public int folderAttr;

    public CloudObjectEntry() {
        objectId = "";
        spaceId = 0L;
        // -1 marks the size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields at their default (empty string, zero) are omitted; reading them back leaves the
        // default, so the round trip keeps the value.
        if (!objectId.isEmpty()) output.writeString(1, objectId);
        if (spaceId != 0L) output.writeInt64(2, spaceId);
        if (!parentId.isEmpty()) output.writeString(3, parentId);
        if (!fileKey.isEmpty()) output.writeString(4, fileKey);
        if (fileSize != 0L) output.writeInt64(5, fileSize);
        if (folderAttr != 0) output.writeInt32(6, folderAttr);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each condition must match writeTo's, or the precomputed size disagrees with the bytes
        // written.
        if (!objectId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, objectId);
        if (spaceId != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, spaceId);
        if (!parentId.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(3, parentId);
        if (!fileKey.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(4, fileKey);
        if (fileSize != 0L) size += CodedOutputByteBufferNano.computeInt64Size(5, fileSize);
        if (folderAttr != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, folderAttr);
        return size;
    }

    @Override
    public CloudObjectEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are field number << 3 | wire type: 10, 26 and 34 are fields 1, 3 and 4,
                // length-delimited; 16, 40 and 48 are fields 2, 5 and 6 as varints. A field that
                // appears twice overwrites its earlier value.
                case 10:
                    objectId = input.readString();
                    break;
                case 16:
                    spaceId = input.readInt64();
                    break;
                case 26:
                    parentId = input.readString();
                    break;
                case 34:
                    fileKey = input.readString();
                    break;
                case 40:
                    fileSize = input.readInt64();
                    break;
                case 48:
                    folderAttr = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped; false from parseUnknownField (an end-group tag)
                    // stops the read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Throws on malformed bytes.
     */
    public static CloudObjectEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CloudObjectEntry(), data);
    }
}
