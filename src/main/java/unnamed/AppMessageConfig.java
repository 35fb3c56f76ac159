package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

/**
 * One image or attachment entry of a PostInfo (its images and attachments lists). PostInfo reads and writes
 * it only as a nested message; no file reads a field of it, so its fields are carried as unknown
 * field data and written back unchanged.
 */
public final class AppMessageConfig extends ExtendableMessageNano<AppMessageConfig> {

    public static volatile AppMessageConfig[] emptyArray;

    public AppMessageConfig() {
        clear();
    }

    public static AppMessageConfig[] emptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new AppMessageConfig[0];
                }
            }
        }
        return emptyArray;
    }

    public AppMessageConfig clear() {
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public AppMessageConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
