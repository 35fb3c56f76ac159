/*
 * Parses the talk server's reply: parseFrom fills a new empty message, and mergeFrom skips every
 * field, so nothing is kept.
 */
package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The talk server's answer to the request (no field of it is read). */
public class VoiceSyncMemberResponse extends MessageNano {
    public static VoiceSyncMemberResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VoiceSyncMemberResponse(), data);
    }

    @Override
    public VoiceSyncMemberResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Reading stops at tag 0 (end of input) or when parseUnknownField returns false; any
            // other tag is skipped.
            if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) return this;
        }
    }
}
