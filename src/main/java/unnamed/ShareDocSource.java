package unnamed;

/** Where a document shared into a meeting comes from, as the call engine hands it on: its pages' pictures and links. */
public class ShareDocSource {
    public final byte[] picsInfo;
    public final byte[] urlList;

    public ShareDocSource(byte[] picsInfo, byte[] urlList) {
        this.picsInfo = picsInfo;
        this.urlList = urlList;
    }
}
