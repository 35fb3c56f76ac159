/*
 * A protobuf nano message with two string fields, api as field 1 and params as field 2, written
 * and read by hand. Empty strings are the defaults and are never written, so an empty field and an
 * absent one parse the same.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A JS API call of a document page handed to the native side: the API's name and its parameters (JSON). */
public final class JsApiRequest extends MessageNano {
    public String api;
    public String params;

    public JsApiRequest() {
        clear();
    }

    public JsApiRequest clear() {
        api = "";
        params = "";
        // -1 marks the cached size as unknown, so the next size request recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!api.equals("")) output.writeString(1, api);
        if (!params.equals("")) output.writeString(2, params);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!api.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, api);
        if (!params.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, params);
        return size;
    }

    @Override
    public JsApiRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has ended.
                case 0:
                    return this;
                // A tag is the field number times 8 plus the wire type, 2 for length-delimited: 10
                // is field 1 and 18 is field 2.
                case 10:
                    api = input.readString();
                    break;
                case 18:
                    params = input.readString();
                    break;
                default:
                    // Other fields are skipped; parsing returns early when parseUnknownField
                    // returns false.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static JsApiRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new JsApiRequest(), data);
    }
}
