package unnamed;

import com.google.protobuf.nano.MessageNano;

/**
 * Makes a parser for message data that is already a parsed message: its bytes are parsed again as
 * the same class, so the parser hands out a copy. Other data has no parser here.
 */
public class ParserFactory {
    @SuppressWarnings("unchecked")
    public MessageParser<?> createParser(Object data) {
        if (data instanceof MessageNano) {
            MessageNano message = (MessageNano) data;
            return new MessageParser<>(MessageNano.toByteArray(message), (Class<MessageNano>) message.getClass());
        }
        return null;
    }
}
