/*
 * Holds a protobuf-nano message with six fields and writes and reads it in the wire format.
 * writeTo and computeSerializedSize test identical conditions, so the counted size equals the
 * bytes written. The fields default to "", 0 or empty bytes, and defaults are left off the wire.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A file shared into a talk room: its extension, size, name, md5 (md5Type 2 when given) and how to download it
 * (an encoded WwPvmerge.PVMergeDSDownloadInfo).
 */
public class FileInfo2 extends MessageNano {
    public String extName = "";
    public long fileSize;
    public byte[] fileName = WireFormatNano.EMPTY_BYTES;
    public int md5Type;
    public byte[] md5 = WireFormatNano.EMPTY_BYTES;
    public byte[] downloadInfo = WireFormatNano.EMPTY_BYTES;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null extName is treated like an empty one and not written.
        if (extName != null && !extName.isEmpty()) output.writeString(1, extName);
        // fileSize is written as a varint; for example, 300 takes 2 bytes, plus 1 byte for the
        // tag.
        if (fileSize != 0L) output.writeInt64(2, fileSize);
        // fileName, md5 and downloadInfo are read for their length with no null check, so they
        // must hold EMPTY_BYTES rather than null when absent.
        if (fileName.length != 0) output.writeBytes(3, fileName);
        if (md5Type != 0) output.writeInt32(4, md5Type);
        if (md5.length != 0) output.writeBytes(5, md5);
        if (downloadInfo.length != 0) output.writeBytes(6, downloadInfo);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (extName != null && !extName.isEmpty()) size += CodedOutputByteBufferNano.computeStringSize(1, extName);
        if (fileSize != 0L) size += CodedOutputByteBufferNano.computeInt64Size(2, fileSize);
        if (fileName.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(3, fileName);
        if (md5Type != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, md5Type);
        if (md5.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(5, md5);
        if (downloadInfo.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(6, downloadInfo);
        return size;
    }

    @Override
    public FileInfo2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input has ended.
            if (tag == 0) return this;
            // Each tag is the field number shifted left 3 bits, plus the wire type: 10, 26, 42 and
            // 50 are fields 1, 3, 5 and 6 length-delimited (for example, 5<<3|2 = 42), and 16 and
            // 32 are fields 2 and 4 as varints.
            if (tag == 10) extName = input.readString();
            else if (tag == 16) fileSize = input.readInt64();
            else if (tag == 26) fileName = input.readBytes();
            else if (tag == 32) md5Type = input.readInt32();
            else if (tag == 42) md5 = input.readBytes();
            else if (tag == 50) downloadInfo = input.readBytes();
            else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
    }
}
