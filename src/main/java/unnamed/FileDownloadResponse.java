/*
 * Holds a protobuf-nano message with three fields and converts it to and from the wire format: an
 * int32 code as field 1, a string message as field 2 and a nested QyDiskProto.FileItem as field 3.
 * clear resets the defaults and marks the cached size stale. writeTo and computeSerializedSize
 * skip the same default values, so the size counted matches the bytes written. mergeFrom reads
 * tags until the input ends, and parseFrom runs it on a fresh instance.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.wework.qydisk.proto.QyDiskProto;

import java.io.IOException;

/** The answer of a download or save: 0 or the error code, its text, and the disk's file. */
public final class FileDownloadResponse extends MessageNano {
    public int code;
    public String message;
    public QyDiskProto.FileItem fileItem;

    public FileDownloadResponse() {
        clear();
    }

    public FileDownloadResponse clear() {
        code = 0;
        message = "";
        fileItem = null;
        // A cachedSize of -1 marks the size as not yet computed, so the next size request
        // recomputes it after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Default values (0, "", null) are left off the wire; a reader that finds no such field
        // keeps its own default.
        if (code != 0) output.writeInt32(1, code);
        if (!message.equals("")) output.writeString(2, message);
        if (fileItem != null) output.writeMessage(3, fileItem);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (code != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        if (!message.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, message);
        if (fileItem != null) size += CodedOutputByteBufferNano.computeMessageSize(3, fileItem);
        return size;
    }

    @Override
    public FileDownloadResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each tag is the field number shifted left 3 bits, plus the wire type: 8 is field
                // 1 as a varint (1<<3|0), 18 is field 2 length-delimited (2<<3|2), and 26 is field
                // 3 length-delimited.
                case 8:
                    code = input.readInt32();
                    break;
                case 18:
                    message = input.readString();
                    break;
                case 26:
                    // When field 3 appears more than once, later copies merge into the existing
                    // FileItem instead of replacing it.
                    if (fileItem == null) fileItem = new QyDiskProto.FileItem();
                    input.readMessage(fileItem);
                    break;
                default:
                    // Unknown fields are skipped; parseUnknownField returns false on an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static FileDownloadResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FileDownloadResponse(), data);
    }
}
