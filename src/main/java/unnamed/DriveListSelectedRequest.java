/*
 * Holds two repeated protobuf nano fields: disk file items as field 1 and space items as field 2.
 * clear sets both to empty arrays. writeTo and computeSerializedSize walk the fields in the same
 * order and skip the same null entries, so the computed length matches the bytes written.
 * mergeFrom appends each item it reads, and parseFrom runs it on a fresh message.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.wework.qydisk.proto.QyDiskProto;

import java.io.IOException;

/** The files and spaces picked on the disk page. */
public final class DriveListSelectedRequest extends MessageNano {
    public QyDiskProto.FileItem[] fileItems;
    public QyDiskProto.SpaceItem[] spaceItems;

    public DriveListSelectedRequest() {
        clear();
    }

    public DriveListSelectedRequest clear() {
        fileItems = new QyDiskProto.FileItem[0];
        spaceItems = new QyDiskProto.SpaceItem[0];
        // -1 marks the size as not yet computed, so the next size query recomputes it instead of
        // returning a value from before the clear.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field numbers must match the tags in mergeFrom: field 1, length-delimited, gives tag 10
        // (1<<3|2), and field 2 gives 18 (2<<3|2).
        for (QyDiskProto.FileItem item : fileItems) if (item != null) output.writeMessage(1, item);
        for (QyDiskProto.SpaceItem item : spaceItems) if (item != null) output.writeMessage(2, item);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Skips the same null entries as writeTo; counting a null here would make the size
        // disagree with what is written.
        for (QyDiskProto.FileItem item : fileItems) if (item != null) size += CodedOutputByteBufferNano.computeMessageSize(1, item);
        for (QyDiskProto.SpaceItem item : spaceItems) if (item != null) size += CodedOutputByteBufferNano.computeMessageSize(2, item);
        return size;
    }

    @Override
    public DriveListSelectedRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tags until the input ends, where readTag yields 0.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    QyDiskProto.FileItem item = new QyDiskProto.FileItem();
                    input.readMessage(item);
                    // Each item grows the array by one copy, so three FileItems give arrays of
                    // length 1, 2, then 3. Earlier items are kept, so merging into a filled
                    // message appends rather than replaces.
                    QyDiskProto.FileItem[] grown = java.util.Arrays.copyOf(fileItems, fileItems.length + 1);
                    grown[fileItems.length] = item;
                    fileItems = grown;
                    break;
                }
                case 18: {
                    QyDiskProto.SpaceItem item = new QyDiskProto.SpaceItem();
                    input.readMessage(item);
                    QyDiskProto.SpaceItem[] grown = java.util.Arrays.copyOf(spaceItems, spaceItems.length + 1);
                    grown[spaceItems.length] = item;
                    spaceItems = grown;
                    break;
                }
                default:
                    // Fields with other numbers are skipped. parseUnknownField returns false on an
                    // end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static DriveListSelectedRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Merges the whole byte array into a new message; malformed bytes surface as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new DriveListSelectedRequest(), data);
    }
}
