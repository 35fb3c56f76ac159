/*
 * Encodes and decodes the station's create-file answer as protobuf nano fields 1 to 5;
 * CreateFileMapper fills it from the xmail server's reply, and the three methods below must agree
 * on each field's number.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A file made in the transfer station: its remote id, and the key, kind, host and port its bytes are uploaded with. */
public class CreateFileResult extends FtnMessage<CreateFileResult> {
    public String remoteId = "";
    public String uploadKey = "";
    public int uploadType;
    public String ip = "";
    /**
     * The port travels as a string in field 5, not as a number.
     */
    public String port = "";

    public CreateFileResult() {
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        write(output, 1, remoteId);
        write(output, 2, uploadKey);
        write(output, 3, uploadType);
        write(output, 4, ip);
        write(output, 5, port);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        return super.computeSerializedSize() + size(1, remoteId) + size(2, uploadKey) + size(3, uploadType) + size(4, ip)
                + size(5, port);
    }

    @Override
    public CreateFileResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 0 is the end of input; 24 is field 3 as a varint, and the other tags are
            // length-delimited strings.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: remoteId = input.readString(); break;
                case 18: uploadKey = input.readString(); break;
                // Read as a 64-bit varint and narrowed to int.
                case 24: uploadType = (int) input.readInt64(); break;
                case 34: ip = input.readString(); break;
                case 42: port = input.readString(); break;
                default:
                    // False here, on an end-group tag, stops parsing and keeps the fields read so
                    // far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
