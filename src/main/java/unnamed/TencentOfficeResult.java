/*
 * Carries, as a nano protobuf message, the two bool flags isCanceled (field 1) and success (field
 * 2). writeTo and computeSerializedSize both skip a false field, so a message with both flags
 * false serializes to zero bytes. mergeFrom reads tags until the end of input, and parseFrom fills
 * a new, cleared message from the bytes given.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** How the making of an online document ended: left by the member (isCanceled), or made (success). */
public final class TencentOfficeResult extends MessageNano {
    public boolean isCanceled;
    public boolean success;

    public TencentOfficeResult() {
        clear();
    }

    public TencentOfficeResult clear() {
        isCanceled = false;
        success = false;
        // -1 marks the size as not yet computed, so the next size request computes it again.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (isCanceled) output.writeBool(1, isCanceled);
        if (success) output.writeBool(2, success);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (isCanceled) size += CodedOutputByteBufferNano.computeBoolSize(1, isCanceled);
        if (success) size += CodedOutputByteBufferNano.computeBoolSize(2, success);
        return size;
    }

    @Override
    public TencentOfficeResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input has ended.
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), and tag 16 is field 2 the same
                // way (2 << 3 | 0).
                case 8:
                    isCanceled = input.readBool();
                    break;
                case 16:
                    success = input.readBool();
                    break;
                default:
                    // Other fields are skipped; a false answer stops the read and keeps what was
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TencentOfficeResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TencentOfficeResult(), data);
    }
}
