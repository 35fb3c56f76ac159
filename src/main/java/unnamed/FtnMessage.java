/*
 * Gives transfer-station messages typed parsing and byte output on top of MessageNano. Its size
 * and write helpers leave out null, empty and zero values in step with each other.
 */
package unnamed;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A message of the file transfer station: the bytes its client hands over, parsed and written as nano messages. */
public abstract class FtnMessage<T extends FtnMessage<T>> extends MessageNano {

    @SuppressWarnings("unchecked")
    public T parseFrom(byte[] data) throws IOException {
        // Merges into this instance and returns it, so fields absent from data keep their current
        // values.
        return MessageNano.mergeFrom((T) this, data);
    }

    public byte[] toByteArray() throws IOException {
        return MessageNano.toByteArray(this);
    }

    static int size(int tag, String value) {
        return value == null || value.isEmpty() ? 0 : CodedOutputByteBufferNano.computeStringSize(tag, value);
    }

    /**
     * A zero value costs no bytes, matching the long write below.
     */
    static int size(int tag, long value) {
        return value == 0 ? 0 : CodedOutputByteBufferNano.computeInt64Size(tag, value);
    }

    static void write(CodedOutputByteBufferNano output, int tag, String value) throws IOException {
        if (value != null && !value.isEmpty()) {
            output.writeString(tag, value);
        }
    }

    static void write(CodedOutputByteBufferNano output, int tag, long value) throws IOException {
        if (value != 0) {
            output.writeInt64(tag, value);
        }
    }
}
