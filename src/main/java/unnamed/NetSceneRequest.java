/*
 * Encodes and decodes the file-share request in the protobuf wire format by hand, with field
 * numbers 1 to 4. writeTo and computeSerializedSize must skip and count the same fields, and
 * mergeFrom reads them back by tag. Fields left at their default (null, 0 or empty bytes) are not
 * written, so they read back as defaults.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The request sharing a file into a talk room: the room, the file, a sequence number and extra data. */
public class NetSceneRequest extends MessageNano {
    public MediaInfo2 mediaInfo;
    public FileInfo2 fileInfo;
    public long seq;
    public byte[] extInfo = WireFormatNano.EMPTY_BYTES;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (mediaInfo != null) output.writeMessage(1, mediaInfo);
        if (fileInfo != null) output.writeMessage(2, fileInfo);
        if (seq != 0L) output.writeInt64(3, seq);
        if (extInfo != null && extInfo.length != 0) output.writeBytes(4, extInfo);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each size must match what writeTo writes field for field, or the length the buffer is
        // sized by and the bytes actually written disagree.
        int size = super.computeSerializedSize();
        if (mediaInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, mediaInfo);
        if (fileInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, fileInfo);
        if (seq != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, seq);
        if (extInfo != null && extInfo.length != 0) size += CodedOutputByteBufferNano.computeBytesSize(4, extInfo);
        return size;
    }

    @Override
    public NetSceneRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) return this;
            // A tag is the field number shifted left by 3, plus the wire type. So 10 is field 1
            // length-delimited (1<<3|2), 18 is field 2 the same way, 24 is field 3 as a varint
            // (3<<3|0), and 34 is field 4 length-delimited.
            if (tag == 10) {
                // A second field 1 on the wire merges into the message already read instead of
                // replacing it.
                if (mediaInfo == null) mediaInfo = new MediaInfo2();
                input.readMessage(mediaInfo);
            } else if (tag == 18) {
                if (fileInfo == null) fileInfo = new FileInfo2();
                input.readMessage(fileInfo);
            } else if (tag == 24) seq = input.readInt64();
            else if (tag == 34) extInfo = input.readBytes();
            else if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
    }

    public static NetSceneRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NetSceneRequest(), data);
    }
}
