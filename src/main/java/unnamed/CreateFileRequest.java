/*
 * Encodes and decodes the create-file request as protobuf nano fields 1 to 6 through FtnMessage's
 * write and size helpers; writeTo and computeSerializedSize must name the same fields, or the
 * reported size and written bytes disagree.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The request that makes a file in the transfer station: its name, digests, checksum, kind and size. */
public class CreateFileRequest extends FtnMessage<CreateFileRequest> {
    public String fileName = "";
    public String sha = "";
    public String md5 = "";
    public String checksum = "";
    public int type;
    public long size;

    public CreateFileRequest() {
        // -1 means the serialized size has not been computed yet.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        write(output, 1, fileName);
        write(output, 2, sha);
        write(output, 3, md5);
        write(output, 4, checksum);
        write(output, 5, type);
        write(output, 6, size);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        return super.computeSerializedSize() + size(1, fileName) + size(2, sha) + size(3, md5) + size(4, checksum)
                + size(5, type) + size(6, size);
    }

    @Override
    public CreateFileRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is field number times 8 plus wire type: 10 is field 1 as bytes and 40 is field
            // 5 as a varint; 0 ends the input.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: fileName = input.readString(); break;
                case 18: sha = input.readString(); break;
                case 26: md5 = input.readString(); break;
                case 34: checksum = input.readString(); break;
                // The cast keeps only the low 32 bits of the 64-bit varint.
                case 40: type = (int) input.readInt64(); break;
                case 48: size = input.readInt64(); break;
                default:
                    // Unknown fields are skipped; false, on an end-group tag, ends the read with
                    // what was parsed.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
