package unnamed;

/** A picture message in a call's chat: where its picture is, its file type, its thumbnail's size and its digest. */
public class ImageMessageData extends ChatMessageData {
    public String url;
    public int fileType;
    public long thumbSize;
    public String md5 = "";
    public String title = "";

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getFileSize() {
        return thumbSize;
    }

    @Override
    public String getImageUrl() {
        return url;
    }
}
