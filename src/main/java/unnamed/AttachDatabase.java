package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The attachment downloads being watched, by their mail session id: their status, size and paths. */
public final class AttachDatabase {
    private static final AttachDatabase INSTANCE = new AttachDatabase();

    private final Map<Long, AttachInfo2> attaches = new ConcurrentHashMap<>();

    public static AttachDatabase getInstance() {
        return INSTANCE;
    }

    public AttachInfo2 queryAttach(long mailSessionId) {
        return attaches.get(mailSessionId);
    }

    public void saveAttach(AttachInfo2 info) {
        attaches.put(info.getMailSessionId(), info);
    }

    public void updateAttach(AttachInfo2 info) {
        attaches.put(info.getMailSessionId(), info);
    }

    public void updateAttachFileSize(AttachInfo2 info) {
        AttachInfo2 kept = attaches.get(info.getMailSessionId());
        if (kept != null) {
            kept.setFileSize(info.getFileSize());
        }
    }

    private final Map<String, String> completedFiles = new ConcurrentHashMap<>();

    /** A big (file transfer) attachment of the account was saved at the path. */
    public void markFtnFile(int accountId, String fileId, String localPath) {
        completedFiles.put("ftn_" + accountId + "_" + fileId, localPath);
    }

    /** An attachment was saved at the path (encrypted or not). */
    public void markFileComplete(String attachId, int attachType, String fileKey, String localPath, boolean encrypted) {
        completedFiles.put(attachId, localPath);
    }

    /** Where a completed attachment was saved; null when it was not. */
    public String getCompletedPath(String attachId) {
        return completedFiles.get(attachId);
    }

    public void updateAttachState(AttachInfo2 info) {
        updateAttach(info);
    }

    public static AttachDatabase shared() {
        return getInstance();
    }

    private final Map<Long, AttachDownloadTask> tasks = new ConcurrentHashMap<>();

    /** The download task of the id that was asked for; null when none was. */
    public AttachDownloadTask getTask(long taskId) {
        return tasks.get(taskId);
    }

    public void saveTask(AttachDownloadTask task) {
        tasks.put(task.getTaskId(), task);
    }
}
