package unnamed;

/**
 * One attachment of a message being put together (a picture, video, file, web picture or app message) as a grid
 * of attachments shows it: its thumbnail, title, size, type icon and the local path it stands for.
 */
public abstract class ChatMessageData {

    public abstract String getTitle();

    /** Its size in bytes (for a chat message, its time); a subclass gives this or getSize. */
    public long getFileSize() {
        return getSize();
    }

    /** Its size in bytes, as the attachment list reads it (getFileSize under another name). */
    public long getSize() {
        return getFileSize();
    }

    /** The line under its title; null when it has none. */
    public String getSubtitle() {
        return null;
    }

    /** The thumbnail's address (a local path or a web address); null when it shows its type icon instead. */
    public String getImageUrl() {
        return null;
    }

    /** The type icon shown without a thumbnail; 0 for none. */
    public int getIconResource() {
        return 0;
    }

    /** The local file it stands for; null when it is not a local file. */
    public String getPath() {
        return null;
    }

    /** The key that tells the attachment apart in a list (its path or file id); null when it has none. */
    public String getKey() {
        return getPath();
    }

    /** The type icon (as getIconResource). */
    public int getIconRes() {
        return getIconResource();
    }

    /** What the row loads as its picture: the thumbnail's address. */
    public String getContent() {
        return getImageUrl();
    }
}
