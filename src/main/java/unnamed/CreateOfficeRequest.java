/*
 * Encodes and decodes a create-document request in the protobuf nano format; clear sets every
 * field to its default, and each field is written only when it differs from that default, so
 * writeTo, computeSerializedSize and mergeFrom must agree on both numbers and defaults.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A create-document call from the disk page: the kind, where (space, folder), the screen's send button, and the chat it comes from. */
public final class CreateOfficeRequest extends MessageNano {
    /**
     * Null means absent: field 1 is then neither written nor counted.
     */
    public CreateOfficeTypeInfo typeInfo;
    public String spaceId;
    public String fatherId;
    public boolean showCustomButton;
    public String rightCustomButtonText;
    public long chatId;

    public CreateOfficeRequest() {
        clear();
    }

    public CreateOfficeRequest clear() {
        typeInfo = null;
        spaceId = "";
        fatherId = "";
        showCustomButton = false;
        rightCustomButtonText = "";
        chatId = 0;
        // -1 drops any cached size, so the next size query recomputes it after a reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A field at its default takes no bytes; a fresh message parsing them back gets that
        // default from clear.
        if (typeInfo != null) output.writeMessage(1, typeInfo);
        if (!spaceId.equals("")) output.writeString(2, spaceId);
        if (!fatherId.equals("")) output.writeString(3, fatherId);
        if (showCustomButton) output.writeBool(4, showCustomButton);
        if (!rightCustomButtonText.equals("")) output.writeString(5, rightCustomButtonText);
        if (chatId != 0) output.writeInt64(6, chatId);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each condition mirrors writeTo, so the size matches the bytes written.
        int size = super.computeSerializedSize();
        if (typeInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, typeInfo);
        if (!spaceId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, spaceId);
        if (!fatherId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, fatherId);
        if (showCustomButton) size += CodedOutputByteBufferNano.computeBoolSize(4, showCustomButton);
        if (!rightCustomButtonText.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, rightCustomButtonText);
        if (chatId != 0) size += CodedOutputByteBufferNano.computeInt64Size(6, chatId);
        return size;
    }

    @Override
    public CreateOfficeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags are field number times 8 plus wire type: 10 is the nested message, and 32 the
            // bool and 48 the chat id as varints.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // An existing typeInfo is merged into, not replaced, so a second field 1 adds
                    // to the first; fields the second lacks keep their earlier values.
                    if (typeInfo == null) typeInfo = new CreateOfficeTypeInfo();
                    input.readMessage(typeInfo);
                    break;
                case 18:
                    spaceId = input.readString();
                    break;
                case 26:
                    fatherId = input.readString();
                    break;
                case 32:
                    showCustomButton = input.readBool();
                    break;
                case 42:
                    rightCustomButtonText = input.readString();
                    break;
                case 48:
                    chatId = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CreateOfficeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Starts from a cleared message and throws InvalidProtocolBufferNanoException on malformed
        // bytes.
        return MessageNano.mergeFrom(new CreateOfficeRequest(), data);
    }
}
