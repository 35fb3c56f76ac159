package unnamed;

/**
 * One file check to ask about: the message it belongs to, the file within it (its url or file id; "" for
 * the message's own file), whether it passed, and whether a failed file is left without fetching it again.
 */
public class FileCheckResult {
    public final long messageId;
    public final String taskId;
    public boolean isPass;
    public final boolean skipDownload;

    public FileCheckResult(long messageId, String taskId, boolean isPass, boolean skipDownload) {
        this.messageId = messageId;
        this.taskId = taskId == null ? "" : taskId;
        this.isPass = isPass;
        this.skipDownload = skipDownload;
    }

    /** The same file of the same message is one check. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FileCheckResult)) {
            return false;
        }
        FileCheckResult other = (FileCheckResult) o;
        return messageId == other.messageId && taskId.equals(other.taskId);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(messageId) * 31 + taskId.hashCode();
    }

    /** The checked message goes out as a forward. */
    public boolean isForwardMessage;

    /** A result to wait for: the message's file check (task), not passed yet. */
    public FileCheckResult(long messageId, String taskId) {
        this(messageId, taskId, false, false);
    }
}
