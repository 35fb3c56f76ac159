/*
 * Reads the renewal answer with the nano protobuf runtime, skipping each tag because it declares
 * no fields.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The transfer station's answer to a renewal: it carries no fields. */
public class RenewResult extends FtnMessage<RenewResult> {

    public RenewResult() {
        cachedSize = -1;
    }

    @Override
    public RenewResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Stops at end of input (tag 0) or when parseUnknownField reports an end-group tag.
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
