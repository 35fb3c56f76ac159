package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

/**
 * The author of a PostInfo (its field 7). PostInfo reads and writes it only as a nested
 * message; no file reads a field of it, so its fields are carried as unknown field data and
 * written back unchanged.
 */
public final class Author extends ExtendableMessageNano<Author> {

    public static volatile Author[] emptyArray;

    public Author() {
        clear();
    }

    public static Author[] emptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new Author[0];
                }
            }
        }
        return emptyArray;
    }

    public Author clear() {
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public Author mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (!storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
