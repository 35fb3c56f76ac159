package unnamed;

import android.os.Parcel;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/**
 * Protobuf messages in parcels: a length (-1 for none) and the message's bytes.
 */
public final class ParcelUtil {
    private ParcelUtil() {
    }

    public static void writeMessage(Parcel dest, MessageNano message) {
        if (message == null) {
            dest.writeInt(-1);
            return;
        }
        byte[] bytes = MessageNano.toByteArray(message);
        dest.writeInt(bytes.length);
        dest.writeByteArray(bytes);
    }

    public static void writeToParcel(Parcel dest, MessageNano message) {
        writeMessage(dest, message);
    }

    public static <T extends MessageNano> T createFromParcel(Parcel in, Class<T> cls) {
        return readMessage(in, cls);
    }

    /** The message written by writeMessage, or null when none was written or its bytes don't parse. */
    public static <T extends MessageNano> T readMessage(Parcel in, Class<T> cls) {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        in.readByteArray(bytes);
        try {
            return MessageNano.mergeFrom(cls.getDeclaredConstructor().newInstance(), bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }
}
