package unnamed;

/** A file attached to a mail being written: its name, where it is and its size. */
public class Attachment {
    public String name;
    public String path;
    public long size;

    public Attachment() {
    }

    public Attachment(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }
}
