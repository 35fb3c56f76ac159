/*
 * Holds a JS API call's answer as a nano protobuf message: code is field 1, message field 2,
 * result field 3. writeTo and computeSerializedSize skip the same default values, so the computed
 * size matches the bytes written. mergeFrom reads the fields back by wire tag, and parseFrom fills
 * a fresh instance from a byte array.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The answer of a JS API call: 0 or the error code, its text, and the result (JSON). */
public final class JsApiResponse extends MessageNano {
    public int code;
    public String message;
    public String result;

    public JsApiResponse() {
        clear();
    }

    public JsApiResponse clear() {
        code = 0;
        message = "";
        result = "";
        // -1 marks the serialized size as not yet computed, so the next size query after a reset
        // recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A field holding its default (0 or "") is not written, and a reader sees it as that
        // default anyway.
        if (code != 0) output.writeInt32(1, code);
        if (!message.equals("")) output.writeString(2, message);
        if (!result.equals("")) output.writeString(3, result);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (code != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        if (!message.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, message);
        if (!result.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, result);
        return size;
    }

    @Override
    public JsApiResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is used up.
                case 0:
                    return this;
                // A tag is the field number times 8 plus the wire type: field 1 as a varint gives
                // 8, and fields 2 and 3 as length-delimited values give 18 and 26.
                case 8:
                    code = input.readInt32();
                    break;
                case 18:
                    message = input.readString();
                    break;
                case 26:
                    result = input.readString();
                    break;
                default:
                    // Unknown fields are skipped; a false return ends the read and keeps what was
                    // parsed so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static JsApiResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new JsApiResponse(), data);
    }
}
