package unnamed;

/** A shared document's file as the meeting shows it: the sharer (memberId), the file and its page. */
public class ShareDocItem {
    public final int memberId;
    public final ShareDocFile file;

    public ShareDocItem(int memberId, ShareDocFile file) {
        this.memberId = memberId;
        this.file = file;
        this.id = file == null ? 0 : file.docId;
        this.pageIndex = file == null ? 0 : file.page;
        this.stroke = null;
    }

    /** The item's id among its page's items (a mark's stroke, a file's document). */
    public final int id;
    public final int pageIndex;
    /** A mark drawn on the page; null for a file. */
    public final StrokeData stroke;

    public ShareDocItem(int id, int pageIndex, StrokeData stroke) {
        this.memberId = 0;
        this.file = null;
        this.id = id;
        this.pageIndex = pageIndex;
        this.stroke = stroke;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
