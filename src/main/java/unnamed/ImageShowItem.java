package unnamed;

/**
 * An image entry handed in by another module (an address or path) with the ids of the message it
 * belongs to; the index text is the position the list shows for it.
 */
public class ImageShowItem extends UrlImageShowData {
    public ImageShowItem(String url, long conversationId, long messageId, long messageRemoteId, long messageSubId, int sourceType) {
        super(url, conversationId, messageId, messageRemoteId, messageSubId, sourceType);
    }

    public void setIndex(String index) {
        setLabel(index);
    }
}
