package unnamed;

/** What the disk's add dialog reads of the folder or space it adds to: its name. */
public class FileInfoItemExt {
    public String name;
}
