/*
 * A protobuf nano message with one optional field, 1, holding docItem. writeTo and
 * computeSerializedSize include the field only when docItem is non-null, so a null item serialises
 * to an empty message. mergeFrom reads the field back and skips any other field.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.wework.foundation.model.pb.Tcntdoc;

import java.io.IOException;

/** A call that saves an online document to the disk. */
public final class SaveQQDocItemRequest extends MessageNano {
    public Tcntdoc.QQDocItem docItem;

    public SaveQQDocItemRequest() {
        clear();
    }

    public SaveQQDocItemRequest clear() {
        docItem = null;
        // A cachedSize of -1 marks the serialised size as not yet computed, so the next size
        // request recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (docItem != null) output.writeMessage(1, docItem);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (docItem != null) size += CodedOutputByteBufferNano.computeMessageSize(1, docItem);
        return size;
    }

    @Override
    public SaveQQDocItemRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has ended.
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, length-delimited (1 << 3 | 2). A second
                // occurrence merges into the existing item rather than replacing it.
                case 10:
                    if (docItem == null) docItem = new Tcntdoc.QQDocItem();
                    input.readMessage(docItem);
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

    /**
     * Merges the bytes into a fresh request; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static SaveQQDocItemRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SaveQQDocItemRequest(), data);
    }
}
