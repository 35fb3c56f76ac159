/*
 * Carries the picked disk items as a protobuf nano message with one repeated field. clear sets an
 * empty array rather than null, so the write, size and merge loops can run on a fresh instance.
 * parseFrom merges the bytes into a cleared instance.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.wework.qydisk.proto.QyDiskProto;

import java.io.IOException;

/** The files picked on the disk page. */
public final class FileListSelectedRequest extends MessageNano {
    public QyDiskProto.FileItem[] fileItems;

    public FileListSelectedRequest() {
        clear();
    }

    public FileListSelectedRequest clear() {
        fileItems = new QyDiskProto.FileItem[0];
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null slots in the array are skipped here, and computeSerializedSize skips them too, so
        // the size stays equal to the bytes written.
        for (QyDiskProto.FileItem item : fileItems) if (item != null) output.writeMessage(1, item);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (QyDiskProto.FileItem item : fileItems) if (item != null) size += CodedOutputByteBufferNano.computeMessageSize(1, item);
        return size;
    }

    @Override
    public FileListSelectedRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited.
                case 10: {
                    QyDiskProto.FileItem item = new QyDiskProto.FileItem();
                    input.readMessage(item);
                    // The array grows by one for each item read, and new items go after the
                    // existing ones; reading three items gives lengths 1, 2 and 3.
                    QyDiskProto.FileItem[] grown = java.util.Arrays.copyOf(fileItems, fileItems.length + 1);
                    grown[fileItems.length] = item;
                    fileItems = grown;
                    break;
                }
                default:
                    // Unknown fields are skipped; false means an end-group tag and stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static FileListSelectedRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FileListSelectedRequest(), data);
    }
}
