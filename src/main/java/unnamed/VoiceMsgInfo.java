package unnamed;

/** A voice message to play: its message, its local file name, and the file's download details. */
public class VoiceMsgInfo {
    public long conversationId;
    public long messageId;
    public int messageSubId;
    /** The file's name in the voice message directory. */
    public String fileName;
    public String fileId;
    public long fileSize;
    public long totalSize;
    public String fileKey = "";
    public String fileMd5;
    public int encryptType;
    public String sourceUrl;
    public String extraInfo;
    public int contentType;
    /** The encrypted copy's path when the file is kept encrypted; empty when it is kept plain. */
    public String encryptedPath = "";
}
