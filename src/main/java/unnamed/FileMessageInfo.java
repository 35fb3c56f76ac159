package unnamed;

/** A file about to be shared into a conversation, as the confirmation shows it: name, path, size and its stored resource. */
public class FileMessageInfo {
    public String fileName;
    public String filePath;
    public long fileSize;
    public String fileSizeText;
    public int messageType;
    public String resourceValue;
    public String resourceId;
    public String resourceToken;
    public int resourceFlag;
    public long resourceSize;
    public byte[] encryptKey;
    public byte[] randomKey;
    public byte[] sessionId;
}
