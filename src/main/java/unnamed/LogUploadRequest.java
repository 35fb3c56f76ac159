/*
 * Holds one log-upload command in nano protobuf form: a day count and two byte fields. writeTo
 * writes it, computeSerializedSize sizes it, and mergeFrom or parseFrom read it back. A field left
 * at its default, zero or an empty array, is left off the wire and reads back as that default.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A client command about a log upload: how many days it covers and one key / value figure. */
public final class LogUploadRequest extends MessageNano {
    public int dayCount;
    public byte[] key = WireFormatNano.EMPTY_BYTES;
    public byte[] value = WireFormatNano.EMPTY_BYTES;

    public LogUploadRequest() {
        // A cachedSize of -1 marks the size as not yet known, so getCachedSize computes it on
        // first use.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (dayCount != 0) {
            output.writeInt32(1, dayCount);
        }
        if (key.length > 0) {
            output.writeBytes(2, key);
        }
        if (value.length > 0) {
            output.writeBytes(3, value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same conditions as writeTo, or the computed size no longer matches the
        // bytes written.
        if (dayCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, dayCount);
        }
        if (key.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, key);
        }
        if (value.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, value);
        }
        return size;
    }

    @Override
    public LogUploadRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Each case is a wire tag, the field number shifted left three bits plus the wire
                // type: 8 is field 1 as a varint, 18 and 26 are fields 2 and 3 as
                // length-delimited, and 0 means the input ended.
                case 0:
                    return this;
                case 8:
                    dayCount = input.readInt32();
                    break;
                case 18:
                    key = input.readBytes();
                    break;
                case 26:
                    value = input.readBytes();
                    break;
                default:
                    // Unknown fields are skipped, not kept; false comes back on an end-group tag,
                    // which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static LogUploadRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LogUploadRequest(), data);
    }
}
