/*
 * Holds one stored transfer-station file as a nano protobuf message with thirteen fields numbered
 * 1 to 13. writeTo and computeSerializedSize walk the fields in the same order through
 * FtnMessage's helpers, and mergeFrom reads them back by wire tag.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A file kept in the transfer station: its id, names, sizes, times (s), the code and key that fetch it, its kind and digests. */
public class FtnFileItem extends FtnMessage<FtnFileItem> {
    public String fid = "";
    public String fileName = "";
    public String aliasName = "";
    public long size;
    public long createTime;
    public long expireTime;
    public long uploadSize;
    public String code = "";
    public String key = "";
    public int fileType;
    public String md5 = "";
    public String sha = "";
    public int viewType;

    public FtnFileItem() {
        // Marks the serialized size as not yet computed, so the base class calls
        // computeSerializedSize the first time it needs the size.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The helpers skip empty strings and zero numbers, so such a field reads back as its
        // default; fileType and viewType go out widened to int64.
        write(output, 1, fid);
        write(output, 2, fileName);
        write(output, 3, aliasName);
        write(output, 4, size);
        write(output, 5, createTime);
        write(output, 6, expireTime);
        write(output, 7, uploadSize);
        write(output, 8, code);
        write(output, 9, key);
        write(output, 10, fileType);
        write(output, 11, md5);
        write(output, 12, sha);
        write(output, 13, viewType);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must add up exactly the fields writeTo writes, under the same skip rules, or the base
        // class would size the output buffer wrongly.
        return super.computeSerializedSize() + size(1, fid) + size(2, fileName) + size(3, aliasName) + size(4, size)
                + size(5, createTime) + size(6, expireTime) + size(7, uploadSize) + size(8, code) + size(9, key)
                + size(10, fileType) + size(11, md5) + size(12, sha) + size(13, viewType);
    }

    @Override
    public FtnFileItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type: 10 is field 1 as a
            // length-delimited string (1*8+2), and 80 is field 10 as a varint (10*8+0). A tag of 0
            // means the input has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 10: fid = input.readString(); break;
                case 18: fileName = input.readString(); break;
                case 26: aliasName = input.readString(); break;
                case 32: size = input.readInt64(); break;
                case 40: createTime = input.readInt64(); break;
                case 48: expireTime = input.readInt64(); break;
                case 56: uploadSize = input.readInt64(); break;
                case 66: code = input.readString(); break;
                case 74: key = input.readString(); break;
                // Read as int64 and narrowed to int, matching how writeTo sends the int as int64.
                case 80: fileType = (int) input.readInt64(); break;
                case 90: md5 = input.readString(); break;
                case 98: sha = input.readString(); break;
                case 104: viewType = (int) input.readInt64(); break;
                default:
                    // Skips a field this class does not know; a false answer, such as an end-group
                    // tag, ends the parse with the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
