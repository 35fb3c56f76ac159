/*
 * Holds the details needed to fetch one message's file: its id and name, its plain and encrypted
 * sizes, its keys and md5, and the conversation and message it came from. Each field is set once,
 * in the constructor.
 */
package unnamed;

/** What a download of a message's file needs: its ids, name, sizes, keys and the message it belongs to. */
public class FileDownloadInfo {
    public final String fileId;
    public final String fileName;
    public final long fileSize;
    public final long encryptSize;
    public final String aesKey;
    public final long conversationId;
    public final long messageId;
    public final int subId;
    public final int contentType;
    public final byte[] encryptKey;
    public final byte[] randomKey;
    public final byte[] sessionId;
    public final byte[] md5;

    /**
     * Stores each argument as passed, with no null checks. The byte arrays are kept by reference
     * rather than copied, so a caller that changes one afterwards changes what this object holds.
     */
    public FileDownloadInfo(String fileId, String fileName, long fileSize, long encryptSize, String aesKey, long conversationId,
            long messageId, int subId, int contentType, byte[] encryptKey, byte[] randomKey, byte[] sessionId, byte[] md5) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.encryptSize = encryptSize;
        this.aesKey = aesKey;
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.subId = subId;
        this.contentType = contentType;
        this.encryptKey = encryptKey;
        this.randomKey = randomKey;
        this.sessionId = sessionId;
        this.md5 = md5;
    }
}
