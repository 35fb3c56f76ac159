package unnamed;

/**
 * A picture kept at a local path, with the conversation, message, remote id and sub id of the message it belongs
 * to (0 when none) and where it is opened from.
 */
public class PathShowImageData extends UrlImageShowData {
    public PathShowImageData(String path, long conversationId, long messageId, long messageRemoteId, long messageSubId, int sourceType) {
        super(path, conversationId, messageId, messageRemoteId, messageSubId, sourceType);
        this.path = path;
    }
}
