package unnamed;

import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.model.MessageItem;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The messages whose file has passed the security check in this run: they are not limited again. */
public class FileCheckCache {
    private static final Set<MessageID> sChecked = Collections.synchronizedSet(new HashSet<>());

    public static boolean contains(MessageItem item) {
        return item != null && sChecked.contains(item.getMessageID());
    }

    private static final FileCheckCache INSTANCE = new FileCheckCache();
    private final Set<String> invalidPaths = Collections.synchronizedSet(new HashSet<>());

    public static FileCheckCache getInstance() {
        return INSTANCE;
    }

    /** Records a file the check found invalid: it is not opened. */
    public void markInvalid(String path) {
        if (path != null) {
            invalidPaths.add(path);
        }
    }

    public boolean isInvalid(String path) {
        return path != null && invalidPaths.contains(path);
    }

    /**
     * Checks the file a message carries before it goes into the conversation, answering on the main thread:
     * it can be opened when the message's type needs no check or its file was not found invalid.
     */
    public void checkFile(com.tencent.weworklocal.foundation.model.Conversation conversation,
            com.tencent.wework.foundation.model.pb.WwMessage.Message info, boolean skipDownload, boolean isExternal,
            final FileCheckRetryCallback callback) {
        boolean needCheck = info != null
                && com.tencent.weworklocal.foundation.logic.FileCheckService.getService().isMessageNeedCheck(info.contentType);
        com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage file = needCheck ? MessageItem.parseAsFileMessage(info) : null;
        final boolean canOpen = !needCheck || file == null || !isInvalid(StringUtil2.bytesToString(file.url));
        ThreadUtil.runOnUiThread(() -> callback.onCheckResult(canOpen));
    }

    /** A file already on the device is not fetched again when its check fails. */
    public static boolean shouldSkipDownload(MessageItem item) {
        String url = item == null ? null : item.getUrl();
        return url != null && !url.isEmpty() && new java.io.File(url).isFile();
    }

    /** The check of one file (taskId; "" for the message's own) of a message. */
    public static FileCheckResult createCheckTask(long messageId, String taskId, boolean skipDownload) {
        return new FileCheckResult(messageId, taskId, false, skipDownload);
    }

    /**
     * Asks the file check service for the verdict on the task and tells the callback on the main thread;
     * register: the callback waits in the FileCheckListenerRegistry until it has the verdict.
     */
    public void queryCheckResult(final FileCheckResult task, boolean register, final FileCheckRetryCallback callback) {
        if (register) {
            FileCheckListenerRegistry.getInstance().addListener(callback);
        }
        task.isPass = com.tencent.weworklocal.foundation.logic.FileCheckService.getService().GetCheckResult(task.messageId, task.taskId);
        ThreadUtil.runOnUiThread(() -> callback.onCheckResult(task.isPass));
    }

    /** Keeps the verdict on the file at path: a failed file is not opened. */
    public void updateCheckResult(String path, boolean isPass) {
        if (isPass) {
            invalidPaths.remove(path);
        } else {
            markInvalid(path);
        }
    }

    /** 0 when the item's file already passed the check in this run, else 1 (its verdict is to be asked). */
    public int getCheckState(com.tencent.wework.msg.model.ConversationItem conversation, MessageItem context, MessageItem item) {
        return contains(item) ? 0 : 1;
    }

    /**
     * How a file is checked before it goes out for the corp's limit code: 0 no check, 1 a check, 2 a check
     * of a file going outside the corp. Only a code asking for a second check (DOUBLE_CONFIG) is checked.
     */
    public int getCheckMode(byte[] code, boolean skipDownload, boolean isExternal) {
        int value;
        try {
            value = code == null ? 0 : Integer.parseInt(new String(code, java.nio.charset.StandardCharsets.UTF_8).trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value != com.tencent.weworklocal.foundation.logic.MessageLimitService.DOUBLE_CONFIG) {
            return 0;
        }
        return isExternal ? 2 : 1;
    }

    /** Fetches a failed file again for a new check: 0 when it is at hand (kept in the cache), 9 when it is not. */
    public int downloadFile(FileCheckResult task) {
        return FileCacheManager.getInstance().getCachedPath(task.taskId).isEmpty() ? 9 : 0;
    }

    /**
     * The check type of one file from the corp's limit code: the file check type when the code asks for a second
     * check (DOUBLE_CONFIG) or a DLP check (5), else 0 (the file is not checked).
     */
    public int resolveCheckType(byte[] code, int fileCheckType) {
        int value;
        try {
            value = code == null ? 0 : Integer.parseInt(new String(code, java.nio.charset.StandardCharsets.UTF_8).trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value == com.tencent.weworklocal.foundation.logic.MessageLimitService.DOUBLE_CONFIG || value == 5) {
            return fileCheckType;
        }
        return 0;
    }

    private final java.util.Map<Long, String> openIds = new java.util.concurrent.ConcurrentHashMap<>();

    /** Remembers the open id fetched for a user of another corp, so later checks need no request. */
    public void putOpenId(long vid, String openId) {
        if (openId == null || openId.isEmpty()) {
            return;
        }
        openIds.put(vid, openId);
    }

    /** The open id remembered for the user, or null. */
    public String getOpenId(long vid) {
        return openIds.get(vid);
    }

    /** The service's verdict on a check task: its result code, the state of each file, and whether the result dialog may show by itself. */
    private static final class CheckState {
        int code;
        com.tencent.wework.foundation.model.pb.Crtxcgi.CheckFileStatus[] statuses;
        boolean autoShow;
    }

    private final java.util.Map<FileCheckResult, CheckState> checkStates = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Keeps the verdict on the task: it passed when the code is 0 and no file was found with a virus or a
     * leak (states 0); the screens waiting for it (ConversationDraftCache) hear it.
     */
    public void updateCheckState(FileCheckResult task, int code, com.tencent.wework.foundation.model.pb.Crtxcgi.CheckFileStatus[] statuses, boolean autoShow) {
        if (task == null) {
            return;
        }
        CheckState state = new CheckState();
        state.code = code;
        state.statuses = statuses;
        state.autoShow = autoShow;
        checkStates.put(task, state);
        boolean pass = code == 0;
        if (statuses != null) {
            for (com.tencent.wework.foundation.model.pb.Crtxcgi.CheckFileStatus s : statuses) {
                if (s != null && (s.stateVirus != 0 || s.stateDlp != 0)) {
                    pass = false;
                }
            }
        }
        task.isPass = pass;
        ConversationDraftCache.getInstance().notifyResult(task);
    }

    public com.tencent.wework.foundation.model.pb.Crtxcgi.CheckFileStatus[] getCheckResult(FileCheckResult task) {
        CheckState state = task == null ? null : checkStates.get(task);
        return state == null ? null : state.statuses;
    }

    /** The result code of the task; -1 while it has none. */
    public int getCheckResultCode(FileCheckResult task) {
        CheckState state = task == null ? null : checkStates.get(task);
        return state == null ? -1 : state.code;
    }

    public boolean canAutoShow(FileCheckResult task) {
        CheckState state = task == null ? null : checkStates.get(task);
        return state != null && state.autoShow;
    }

    /** A message the signed-in user sent. */
    public static boolean isSend(com.tencent.wework.msg.api.IMsgItem item) {
        MessageItem messageItem = MessageItem.safeCast(item);
        return messageItem != null && messageItem.isSelfSend();
    }

    /** Records the check's answer for the file at path: not passed marks it invalid, passed clears that. */
    public void markChecked(String path, boolean isPass) {
        if (path == null) {
            return;
        }
        if (isPass) {
            invalidPaths.remove(path);
        } else {
            invalidPaths.add(path);
        }
    }

    // ---- the checks a message row starts

    /** The item's file still needs a check: its kind is checked and it has not passed in this run. */
    public static boolean needsCheck(MessageItem item) {
        return item != null && !contains(item)
                && com.tencent.weworklocal.foundation.logic.FileCheckService.getService().isMessageNeedCheck(item.getContentType());
    }

    public static FileCheckResult createResult(long messageId, String taskId, boolean skipDownload) {
        return createCheckTask(messageId, taskId, skipDownload);
    }

    /** The verdict of a check (register: the callback waits in the registry); the callback hears onResult. */
    public void check(FileCheckResult result, boolean register, FileCheckCallback callback) {
        queryCheckResult(result, register, callback);
    }

    /** The file check of a message going into the conversation; the callback hears onResult. */
    public void checkLimit(com.tencent.weworklocal.foundation.model.Conversation conversation,
            com.tencent.wework.foundation.model.pb.WwMessage.Message info, boolean skipDownload, boolean isExternal,
            FileCheckCallback callback) {
        checkFile(conversation, info, skipDownload, isExternal, callback);
    }
    /**
     * The content check a file of a merged record gets: 0 (none) when the message limit already limits it, when
     * file checking is off, or when the chat's file-check config is off; else the check type of a group (group)
     * or single chat.
     */
    public int getFileCheckTypeByMergeMessageLimit(int limitValue, boolean group, boolean fileCheckConfig) {
        if (com.tencent.weworklocal.foundation.logic.MessageLimitService.getService().isLimitOrDoubleConfig(limitValue) || !fileCheckConfig
                || !com.tencent.weworklocal.foundation.logic.FileCheckService.getService().isOpenFileCheck()) {
            return 0;
        }
        return com.tencent.weworklocal.foundation.logic.FileCheckService.getService().getFileCheckType(group, false);
    }

    // ---- the check view of a file screen (FileCheckView)

    private final Set<FileCheckResult> passed = Collections.synchronizedSet(new HashSet<>());
    private final java.util.Map<FileCheckResult, FileCheckCallback2> running = new java.util.concurrent.ConcurrentHashMap<>();

    public void updateFileState(String path, boolean isPass) {
        markChecked(path, isPass);
    }

    public static FileCheckResult buildCheckResult(String fileKey, long messageId, boolean skipDownload) {
        return createCheckTask(messageId, fileKey, skipDownload);
    }

    /** 1 when the task's file passed, 0 while it is being checked, else 2 (a check may be asked). */
    public int getCheckState(FileCheckResult task) {
        return passed.contains(task) ? 1 : running.containsKey(task) ? 0 : 2;
    }

    private void record(FileCheckResult task) {
        if (task.isPass) {
            passed.add(task);
        } else {
            passed.remove(task);
        }
    }

    /** Checks the task's file; the view hears it being checked (state 0), then on the main thread its pass (1) or failure (3). */
    public void startCheck(final FileCheckResult task, boolean register, final FileCheckCallback2 callback) {
        if (register) {
            FileCheckListenerRegistry.getInstance().addListener(callback);
        }
        running.put(task, callback);
        callback.onStateChange(0);
        task.isPass = com.tencent.weworklocal.foundation.logic.FileCheckService.getService().GetCheckResult(task.messageId, task.taskId);
        ThreadUtil.runOnUiThread(() -> {
            if (running.remove(task) == callback) {
                record(task);
                callback.onStateChange(task.isPass ? 1 : 3);
            }
        });
    }

    /** A check that is stopped: its verdict is not told. */
    public void cancelCheck(FileCheckResult task) {
        running.remove(task);
    }

    /** The text of the task's verdict, for its dialog. */
    public int getCheckInfo(FileCheckResult task) {
        return passed.contains(task) ? com.tencent.wework.R.string.file_check_passed : com.tencent.wework.R.string.file_check_other_error_title;
    }

    /** Asks again for the verdict on the message's own file: the callback hears it, and so do the views waiting for it. */
    public void requestCheck(com.tencent.weworklocal.foundation.model.Conversation conversation, long ownerId,
            com.tencent.wework.foundation.model.pb.WwMessage.Message info, long messageId, boolean skipDownload, boolean isExternal,
            FileCheckRetryCallback callback) {
        final FileCheckResult task = createCheckTask(messageId, "", skipDownload);
        queryCheckResult(task, false, callback);
        record(task);
        ThreadUtil.runOnUiThread(() -> FileCheckListenerRegistry.getInstance().notifyResult(task));
    }
}
