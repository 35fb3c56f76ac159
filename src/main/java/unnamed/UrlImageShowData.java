package unnamed;

/**
 * An image shown from an address (or a local path): the address with the conversation, message,
 * remote id and sub id of the message it belongs to (0 when none).
 */
public class UrlImageShowData extends ImageDataItem {
    public UrlImageShowData(String url, long conversationId, long messageId, long messageRemoteId, long messageSubId, int sourceType) {
        this.imageUrl = url;
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.messageRemoteId = messageRemoteId;
        this.messageSubId = messageSubId;
        this.sourceType = sourceType;
        // A plain path (not an address) is a local picture.
        if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
            this.path = url;
        }
    }
}
