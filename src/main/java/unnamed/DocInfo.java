package unnamed;

/** A document picked or typed into a message: its title, id, link and cover picture. */
public class DocInfo {
    public String title;
    public String docId;
    public String url;
    public String coverUrl;

    public DocInfo(String title, String docId, String url, String coverUrl) {
        this.title = title;
        this.docId = docId;
        this.url = url;
        this.coverUrl = coverUrl;
    }
}
