/*
 * retCodes is a repeated int32 field 1, written as one unpacked entry per code before FtnMessage's
 * own fields. mergeFrom appends each value in order, so merging twice concatenates the lists.
 * SaveFileContext.onResult reads the codes by index against the fids it asked for.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The transfer station's answer to saving files into it: one result code per file, in the order asked (0 saved). */
public class SaveResult extends FtnMessage<SaveResult> {
    public List<Integer> retCodes = new ArrayList<>();

    public SaveResult() {
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (int code : retCodes) {
            output.writeInt32(1, code);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The base size comes first, then each code's tag plus varint; a negative code takes ten
        // bytes because int32 is sign-extended.
        int size = super.computeSerializedSize();
        for (int code : retCodes) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        return size;
    }

    @Override
    public SaveResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                // Tag 8 is field 1 as a varint (1 << 3 | 0). A packed field 1 (tag 10) falls to
                // the default branch and is skipped, so its codes are not read.
                case 8: retCodes.add(input.readInt32()); break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
