package unnamed;

/** A file to import into a meeting as an online document: its path and name, and the conversation it came from. */
public class ImportDocParam {
    public String filePath;
    public String fileName;
    public long convId;
}
