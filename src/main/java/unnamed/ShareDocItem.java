package unnamed;

/** A shared document's file as the meeting shows it: the sharer (memberId), the file and its page. */
public class ShareDocItem {
    public final int memberId;
    public final ShareDocFile file;

    public ShareDocItem(int memberId, ShareDocFile file) {
        this.memberId = memberId;
        this.file = file;
    }
}
