package unnamed;

import com.google.protobuf.nano.MessageNano;

/**
 * Parses the content bytes of a message into the nano message class that the content type names.
 */
public class MessageParser<T> {
    public final byte[] data;
    public final Class<T> type;

    public MessageParser(byte[] data, Class<T> type) {
        this.data = data;
        this.type = type;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public T parse() {
        return MessageNano.class.isAssignableFrom(type) ? (T) parseMessage(data, (Class) type) : null;
    }

    /**
     * Null when the bytes are null or don't parse as the given class.
     */
    public static <T extends MessageNano> T parseMessage(byte[] data, Class<T> type) {
        if (data == null || type == null) {
            return null;
        }
        try {
            return MessageNano.mergeFrom(type.getDeclaredConstructor().newInstance(), data);
        } catch (Exception e) {
            return null;
        }
    }

    /** The message as the type: itself when it is one, else parsed from its bytes (null when it is null or does not parse). */
    public static <T extends MessageNano> T parseMessage(MessageNano message, Class<T> type) {
        if (message == null) {
            return null;
        }
        if (type.isInstance(message)) {
            return type.cast(message);
        }
        return parseMessage(MessageNano.toByteArray(message), type);
    }

    /** The message entity as the given message class (null when it is null or doesn't parse as it). */
    public static <T extends MessageNano> T parse(MessageNano message, Class<T> type) {
        return parseMessage(message, type);
    }
}
