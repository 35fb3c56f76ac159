package unnamed;

/** A file of a document shared into a meeting: its document's id, its id, name and page. */
public class ShareDocFile {
    public int docId;
    public String fileId = "";
    public String name = "";
    public int page;
}
