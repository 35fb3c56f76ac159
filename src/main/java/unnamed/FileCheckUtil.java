/*
 * Decides whether the files carried by chat messages, whether sent directly or nested in forwarded
 * messages, must pass a file check and whether they are already on the device, then runs the
 * checks. The entry points (checkFiles, checkFilesByConversationId, checkFilesInList) resolve a
 * conversation and hand off to checkFilesInConversation. That method filters the items, queues
 * check tasks and asks FileCheckCache for each result asynchronously, reporting a single code to a
 * CommonResultCallBack. checkBeforeSend follows the same path for a single item and then runs a
 * Runnable. The static fields messageId and sharedItemId are shared state: setters fill them and
 * checkFilesByConversationId and isSharedItemId read them.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.ExtendableMessageNano;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.Crtxcgi;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessageLimit;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageBaseItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.callback.CommonResultCallBack;
import com.tencent.weworklocal.foundation.logic.FileCheckService;
import com.tencent.weworklocal.foundation.logic.MessageLimitService;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FileCheckUtil {
    /**
     * Context message id used by checkFilesByConversationId; 0 means none is set and makes that
     * method fall back to the selected image item.
     */
    public static long messageId;
    /**
     * File path of the current share request, or null when there is none; compared by
     * isSharedItemId.
     */
    public static String sharedItemId;

    /**
     * Clears the field to null when no shared item exists, so a path from an earlier share is not
     * matched later.
     */
    public static void updateSharedItemId() {
        ShareRequest sharedItem = ActivityStack.getInstance().getSharedItem();
        if (sharedItem != null) {
            sharedItemId = sharedItem.filePath;
        } else {
            sharedItemId = null;
        }
    }

    /**
     * Picks the check statuses that belong to the file messages among the forwarded messages.
     */
    public static List<Crtxcgi.CheckFileStatus> getForwardFileStatuses(Crtxcgi.CheckFileStatus[] statuses, ForwardMessageProto.ForwardMessage... forwardMessages) {
        // With no statuses the result is an empty list and the forwarded messages are not looked
        // at.
        List<Crtxcgi.CheckFileStatus> list = new ArrayList<>(forwardMessages.length);
        if (WwUtil.isEmpty(statuses)) {
            return list;
        }
        // Indexed by taskId; when two statuses share a taskId, the later one in the array replaces
        // the earlier.
        HashMap<Object, Crtxcgi.CheckFileStatus> statusByTaskId = new HashMap<>();
        for (Crtxcgi.CheckFileStatus status : statuses) {
            statusByTaskId.put(status.taskId, status);
        }
        // The task id for each forwarded file is its original file id, or else its own file id,
        // and the URL only when that id is empty too. For example, with no original id and an
        // empty fileId, the URL string becomes the lookup key.
        for (int i = 0; i < forwardMessages.length; i++) {
            ExtendableMessageNano forwardMessage = forwardMessages[i];
            WwRichmessage.FileMessage fileMessage = (WwRichmessage.FileMessage) forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE);
            if (fileMessage != null) {
                byte[] originalFileId = (byte[]) forwardMessage.getExtension(ForwardMessageProto.oRIGINALFILEID);
                String taskId;
                if (!EmptyUtil.isEmpty(originalFileId)) {
                    taskId = StringUtil.bytesToString(originalFileId);
                } else {
                    taskId = StringUtil.bytesToString(fileMessage.fileId);
                }
                if (TextUtils.isEmpty(taskId)) {
                    taskId = StringUtil.bytesToString(fileMessage.url);
                }
                // Forwards without a matching status are dropped, so the list can be shorter than
                // the input. Its order follows forwardMessages, and one status can appear twice if
                // two forwards resolve to the same task id.
                Crtxcgi.CheckFileStatus status = statusByTaskId.get(taskId);
                if (status != null) {
                    list.add(status);
                }
            }
        }
        return list;
    }

    /**
     * Runs the runnable in every path. An unknown conversation, an item that needs no check, or a
     * file that is not on the device runs it at once; only a needed check on a present file defers
     * it until the query answers.
     */
    public static void checkBeforeSend(long conversationId, MessageItem messageItem, final MessageItem checkItem, final Runnable runnable) {
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conversationItem == null || conversationItem.getConversation() == null) {
            runnable.run();
            return;
        }
        String taskId;
        MessageBaseItem taskItem;
        // With no messageItem (checkBeforeSendById), the task is keyed by checkItem's id with an
        // empty task id. Otherwise it is keyed by messageItem's id with checkItem's URL or file
        // id.
        if (messageItem == null) {
            taskId = "";
            taskItem = checkItem;
        } else {
            taskId = checkItem.getUrlOrFileId();
            taskItem = messageItem;
        }
        final boolean skipDownload = FileCheckCache.shouldSkipDownload(checkItem);
        if (!needsCheckBeforeSend(conversationId, messageItem, skipDownload, conversationItem.isExternal(), checkItem)) {
            runnable.run();
        } else if (!isMessageCheckPassed(checkItem)) {
            runnable.run();
        } else {
            // The callback unregisters itself so it cannot fire again for this task, and stores
            // the result under the item's local file path before the runnable continues.
            FileCheckCache.getInstance().queryCheckResult(FileCheckCache.createCheckTask(taskItem.getId(), taskId, skipDownload), true, new FileCheckRetryCallback() {
                @Override
                public void onCheckResult(boolean isPass) {
                    FileCheckListenerRegistry.getInstance().removeListener(this);
                    FileCheckCache.getInstance().updateCheckResult(FileCheckUtil.getLocalFilePath(checkItem), isPass);
                    runnable.run();
                }
            });
        }
    }

    public static void checkBeforeSendById(long conversationId, final MessageItem messageItem, final Runnable runnable) {
        checkBeforeSend(conversationId, null, messageItem, runnable);
    }

    /**
     * A conversation id of 0, or one with no known conversation, falls back to the conversation of
     * the first item. No context message is passed on.
     */
    public static void checkFiles(long conversationId, CommonResultCallBack commonResultCallBack, MessageItem... messageItemArr) {
        ConversationItem conversationItem = conversationId != 0 ? ConversationEngine.getInstance().getConversationItem(conversationId) : null;
        checkFilesInConversation(conversationItem == null && !WwUtil.isEmpty(messageItemArr) && messageItemArr[0] != null
                ? ConversationEngine.getInstance().getConversationItem(messageItemArr[0].getConversationId())
                : conversationItem, null, commonResultCallBack, messageItemArr);
    }

    /**
     * Resolves the conversation like checkFiles, but also needs a context message: the message
     * with messageId when that is nonzero, otherwise the selected image item. A missing
     * conversation, info or message ends with 3 and no check.
     */
    public static void checkFilesByConversationId(long conversationId, CommonResultCallBack commonResultCallBack, MessageItem... messageItemArr) {
        ConversationItem conversationItem = null;
        if (conversationId != 0) {
            conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        }
        if (conversationItem == null && !WwUtil.isEmpty(messageItemArr) && messageItemArr[0] != null) {
            conversationItem = ConversationEngine.getInstance().getConversationItem(messageItemArr[0].getConversationId());
        }
        if (conversationItem == null || conversationItem.getConversation() == null || conversationItem.getConversation().getInfo() == null) {
            Logger3.log("FileCheckUtil", "[OnFileCheck] queryMessageManagerType item is null");
            commonResultCallBack.onResult(3);
            return;
        }
        MessageItem messageItem = null;
        if (getMessageId() != 0) {
            messageItem = com.tencent.wework.msg.model.MessageManager.getInstance().getMessageItem(conversationItem.getId(), getMessageId());
        } else if (ChatBriefHelper.getInstance().getSelectedImageItem() != null) {
            messageItem = MessageItem.safeCast(ChatBriefHelper.getInstance().getSelectedImageItem());
        }
        if (messageItem == null) {
            Logger3.log("FileCheckUtil", "[OnFileCheck] queryMessageManagerType message item is null");
            commonResultCallBack.onResult(3);
            return;
        }
        checkFilesInConversation(conversationItem, messageItem, commonResultCallBack, messageItemArr);
    }

    /**
     * Reports exactly one code in each path that reaches the callback. It gives 3 when there is
     * nothing to check, checking is off, no third check rule exists, or every queried file passed.
     * It gives 2 when the message limit intercepts or any queried file fails, and 1 when a file is
     * not present or a download returns 9.
     */
    public static void checkFilesInConversation(ConversationItem item, MessageItem message, CommonResultCallBack commonResultCallBack, MessageItem... messageItemArr) {
        FileCheckResult result;
        MessageItem checkItem;
        if (WwUtil.isEmpty(messageItemArr) || item == null || item.getConversation() == null || item.getConversation().getInfo() == null || item.shouldSkipFileCheck()) {
            Logger3.log("FileCheckUtil", "[OnFileCheck] queryMessageManagerType item is null");
            commonResultCallBack.onResult(3);
            return;
        }
        boolean intercepted = MessageLimitChecker.getInstance().isIntercepted(item, message, messageItemArr);
        if (intercepted) {
            Logger3.log("FileCheckUtil", "[OnFileCheck] queryMessageManagerType intercept by message limit");
            commonResultCallBack.onResult(2);
            return;
        } else if (!FileCheckService.getService().isOpenFileCheck()) {
            commonResultCallBack.onResult(3);
            return;
        } else {
            Logger3.log("FileCheckUtil", "[OnFileCheck] queryMessageManagerType start waitCheck size", Integer.valueOf(messageItemArr.length));
            HashSet<FileCheckResult> hashSet = new HashSet<>();
            // The context message, when given, stands in as checkItem for the task id and
            // skipDownload, while the content type of each listed item still decides which branch
            // applies.
            for (MessageItem messageItem : messageItemArr) {
                if (messageItem != null) {
                    if (message == null) {
                        checkItem = messageItem;
                    } else {
                        checkItem = message;
                    }
                    boolean skipDownload = FileCheckCache.shouldSkipDownload(checkItem);
                    if (FileCheckService.getService().isMessageNeedCheck(messageItem.getContentType())) {
                        // A missing third check rule or a missing file ends the whole run at once,
                        // so items after it are not examined.
                        if (!MessageLimitService.getService().HasThirdCheckRule()) {
                            commonResultCallBack.onResult(3);
                            return;
                        } else if (!isMessageCheckPassed(messageItem)) {
                            Logger3.log("FileCheckUtil", "[OnFileCheck] queryMessageManagerType file not exist messageId", Long.valueOf(messageItem.getId()));
                            commonResultCallBack.onResult(1);
                            return;
                        } else if (FileCheckCache.getInstance().getCheckState(item, message, messageItem) != 0) {
                            // Only a forward-type checkItem gets the item's URL or file id as task
                            // id; otherwise the task is identified by the message id alone.
                            if (FileCheckService.getService().isMessageForward(checkItem.getContentType())) {
                                result = new FileCheckResult(checkItem.getId(), messageItem.getUrlOrFileId(), false, skipDownload);
                            } else {
                                result = new FileCheckResult(checkItem.getId(), "", false, skipDownload);
                            }
                            hashSet.add(result);
                        }
                    } else if (FileCheckService.getService().isMessageForward(messageItem.getContentType())) {
                        // For forwarded content, each nested file message is wrapped in a
                        // temporary item so its check state and task id come from the file itself.
                        LinkedList linkedList = new LinkedList();
                        FileCheckBuilder.collectNeedCheckMessages(messageItem.getForwardMessages(), linkedList, 3);
                        if (!linkedList.isEmpty()) {
                            Iterator it = linkedList.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                ForwardMessageProto.ForwardMessage forwardMessage = (ForwardMessageProto.ForwardMessage) it.next();
                                WwRichmessage.FileMessage fileMessage = (WwRichmessage.FileMessage) forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE);
                                if (fileMessage != null) {
                                    if (!MessageLimitService.getService().HasThirdCheckRule()) {
                                        commonResultCallBack.onResult(3);
                                        return;
                                    } else if (!isFileMessagePassed(fileMessage, forwardMessage.contenttype)) {
                                        Logger3.log("FileCheckUtil", "[OnFileCheck] queryMessageManagerType file not exist messageId", Long.valueOf(messageItem.getId()));
                                        commonResultCallBack.onResult(1);
                                        return;
                                    } else {
                                        MessageItem tempItem = MessageItem.buildTemp(forwardMessage.contenttype, fileMessage);
                                        if (FileCheckCache.getInstance().getCheckState(item, checkItem, tempItem) != 0) {
                                            hashSet.add(new FileCheckResult(checkItem.getId(), tempItem.getUrlOrFileId(), false, skipDownload));
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Content types that are neither checked files nor forwards add no task.
                        continue;
                    }
                }
            }
            if (hashSet.isEmpty()) {
                commonResultCallBack.onResult(3);
            } else {
                // remainingCount counts answers still pending and failedCount counts failed
                // checks; both are shared by every callback of this run.
                final AtomicInteger remainingCount = new AtomicInteger(hashSet.size());
                final AtomicInteger failedCount = new AtomicInteger(0);
                Logger3.log("FileCheckUtil", "[OnFileCheck] queryMessageManagerType need query checkResult count", Integer.valueOf(hashSet.size()));
                for (final FileCheckResult fileCheckResult : hashSet) {
                    FileCheckCache.getInstance().queryCheckResult(fileCheckResult, true, new FileCheckRetryCallback() {
                        @Override
                        public void onCheckResult(boolean isPass) {
                            Logger3.log("FileCheckUtil", "[OnFileCheck] queryMessageManagerType one result MessageId", Long.valueOf(fileCheckResult.messageId), "taskId", fileCheckResult.taskId, "isPass", Boolean.valueOf(isPass));
                            FileCheckListenerRegistry.getInstance().removeListener(this);
                            // After the run has finished, whether because all answers came in or
                            // because download code 9 stopped it, later answers return here
                            // without reporting.
                            if (remainingCount.get() == 0) {
                                Logger3.log("FileCheckUtil", "[OnFileCheck] queryMessageManagerType one result query end");
                                return;
                            }
                            remainingCount.addAndGet(-1);
                            // A failed check counts as a failure and, unless skipDownload is set,
                            // starts a download; download code 9 zeroes the pending count so that
                            // the run ends with 1.
                            if (!isPass) {
                                failedCount.addAndGet(1);
                                if (!fileCheckResult.skipDownload) {
                                    int downloadCode = FileCheckCache.getInstance().downloadFile(fileCheckResult);
                                    Logger3.log("FileCheckUtil", "[OnFileCheck] queryMessageManagerType one result download file code", Integer.valueOf(downloadCode));
                                    if (downloadCode == 9) {
                                        remainingCount.set(0);
                                        commonResultCallBack.onResult(1);
                                        return;
                                    }
                                }
                            }
                            // The last answer reports the result. For example, with three tasks of
                            // which one fails without download code 9, failedCount is 1 after the
                            // third answer and the code is 2.
                            if (remainingCount.get() == 0) {
                                Logger3.log("FileCheckUtil", "[OnFileCheck] queryMessageManagerType one result completed", Integer.valueOf(failedCount.get()));
                                commonResultCallBack.onResult(failedCount.get() == 0 ? 3 : 2);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * A null or empty list reports 3; otherwise the list is copied into an array for checkFiles.
     */
    public static void checkFilesInList(long conversationId, CommonResultCallBack commonResultCallBack, List<MessageItem> list) {
        if (WwUtil.isCollectionEmpty(list)) {
            commonResultCallBack.onResult(3);
            return;
        }
        MessageItem[] messageItemArr = new MessageItem[list.size()];
        list.toArray(messageItemArr);
        checkFiles(conversationId, commonResultCallBack, messageItemArr);
    }

    /**
     * Prefers the declared size when positive; otherwise measures the file at the URL path, and
     * gives 0 when there is no URL.
     */
    public static long getFileSize(WwRichmessage.FileMessage fileMessage) {
        long size = fileMessage.size;
        if (size > 0) {
            return size;
        }
        if (EmptyUtil.isEmpty(fileMessage.url)) {
            return 0L;
        }
        return FileUtil.getFileSize(StringUtil.bytesToString(fileMessage.url));
    }

    /**
     * The value becomes the file type of the ImageFileId key that isCachedByUrl looks up.
     */
    public static int getGlideCacheType(int contentType) {
        return MessageItem.isFtnPic(contentType) ? 0 : 2;
    }

    /**
     * An existing file at the item's URL is returned as it is. Otherwise the download path is
     * built from the file id, or from the file URL when the id is empty. When the file found there
     * is empty or missing, the method tries again with the name that includes the size.
     */
    public static String getLocalFilePath(MessageItem item) {
        String fileName = item.getContent().toString();
        String url = item.getUrl();
        long fileSize = item.getFileSize();
        String localUrl = url == null ? "" : url;
        if (FileUtil.isFileExist(localUrl)) {
            return localUrl;
        }
        String fileUrl = TextUtils.isEmpty(item.getFileId()) ? item.getFileUrl() : item.getFileId();
        String path = FileDownloadEngine.getDownloadFilePath(fileUrl, fileName, false);
        long length = FileUtil.getFileSize(path);
        if (0 == length) {
            path = FileDownloadEngine.getDownloadFilePath(fileUrl, FileDownloadEngine.buildFileNameWithSize(fileName, fileSize), false);
            length = FileUtil.getFileSize(path);
        }
        // The raw path is returned when the size is unknown (below 1), when no file exists there,
        // or when its length matches neither the plain size nor the encrypted length. For example,
        // with fileSize 1000 and length 1000 the decrypted copy from decryptFileToDir is returned,
        // while a length equal to the encrypted length returns decryptToCache's result.
        if (fileSize < 1 || ((length > 0 && length != fileSize && length != com.tencent.wework.common.encript.WwFileCrypto.getEncryptedLength(fileSize, true, path)) || !FileUtil.isFileExist(path))) {
            return path;
        }
        String decryptedPath = com.tencent.wework.common.encript.WwFileCrypto.decryptFileToDir(FileUtil.getCacheDir(), path, path);
        return length != fileSize ? com.tencent.wework.common.encript.WwFileCrypto.decryptToCache(fileUrl, path) : decryptedPath;
    }

    public static long getMessageId() {
        return messageId;
    }

    /**
     * Content type 101 is looked up only under a FileUrlSource key. Other types try the
     * ImageFileId key first and then the bare URL key.
     */
    public static boolean isCachedByUrl(String url, int contentType) {
        int glideCacheType = getGlideCacheType(contentType);
        if (contentType == 101) {
            return FileUtil.isFileExist(MessageItem.getPathFromGlideCache(new FileUrlSource(url, 0L, null, null, null)));
        } else if (FileUtil.isFileExist(MessageItem.getPathFromGlideCache(new ImageFileId.Builder().setFileId(url).setFileType(glideCacheType).build()))) {
            return true;
        } else {
            return FileUtil.isFileExist(MessageItem.getPathFromGlideCache(url));
        }
    }

    /**
     * Unlike isFileMessagePassed, this does not skip content types that need no check.
     */
    public static boolean isFileCheckPassed(WwRichmessage.FileMessage fileMessage) {
        return isFilePassed(StringUtil.bytesToString(fileMessage.fileId), StringUtil.bytesToString(fileMessage.url), StringUtil.bytesToString(fileMessage.fileName), fileMessage.size, fileMessage.aesKey);
    }

    /**
     * An http URL is decided only by the image cache, with no fallback. A local URL that exists
     * passes, and otherwise the file id and then the thumbnail id are looked up.
     */
    public static boolean isFileMessageCached(WwRichmessage.FileMessage fileMessage, int contentType) {
        String url = StringUtil.bytesToString(fileMessage.url);
        if (!TextUtils.isEmpty(url)) {
            if (StringUtil.isHttpUrl(url)) {
                return isCachedByUrl(url, contentType);
            }
            if (FileUtil.isFileExist(url)) {
                return true;
            }
        }
        if (isCachedByUrl(StringUtil.bytesToString(fileMessage.fileId), contentType)) {
            return true;
        }
        return isCachedByUrl(StringUtil.bytesToString(fileMessage.thumbnailFileId), contentType);
    }

    public static boolean isFileMessagePassed(WwRichmessage.FileMessage fileMessage, int contentType) {
        if (!FileCheckService.getService().isMessageNeedCheck(contentType)) {
            return true;
        }
        return isFilePassed(StringUtil.bytesToString(fileMessage.fileId), StringUtil.bytesToString(fileMessage.url), StringUtil.bytesToString(fileMessage.fileName), fileMessage.size, fileMessage.aesKey);
    }

    /**
     * A null message counts as ready. After the local URL and the voice file path named by
     * fileName, readiness needs download state 257 for the file id, which stands in for id, URL
     * and name, for either value of saas.
     */
    public static boolean isFileMessageReady(final WwRichmessage.FileMessage fileMessage, boolean saas) {
        if (fileMessage == null) {
            return true;
        }
        if (!EmptyUtil.isEmpty(fileMessage.url) && FileUtil.isFileExist(StringUtil.bytesToString(fileMessage.url))) {
            return true;
        }
        if (!EmptyUtil.isEmpty(fileMessage.fileName)) {
            String fileName = StringUtil.bytesToString(fileMessage.fileName);
            if (FileUtil.isFileExist(AudioPlayer.getInstance().getVoiceMsgFilePath(fileName))) {
                return true;
            }
        }
        String fileId = StringUtil.bytesToString(fileMessage.fileId);
        if (saas) {
            return 257 == FileDownloadEngine.getInstance().getFileStateSimple(fileId, fileId, fileId, fileMessage.size, fileMessage.aesKey);
        }
        return 257 == FileDownloadEngine.getInstance().getFileStateSimple(fileId, fileId, fileId, fileMessage.size, fileMessage.aesKey);
    }

    /**
     * A URL passes if the file exists locally or its download status is 257; otherwise, or when
     * there is no URL, the file state by id must be 257.
     */
    public static boolean isFilePassed(String fileId, String url, String fileName, long fileSize, byte[] aesKey) {
        if (!TextUtils.isEmpty(url)) {
            if (FileUtil.isFileExist(url)) {
                return true;
            }
            if (((Integer) FileDownloadEngine.getInstance().queryDownloadStatus(url, fileName, fileSize).first).intValue() == 257) {
                return true;
            }
        }
        return FileDownloadEngine.getInstance().getFileStateSimple(fileId, fileId, fileName, fileSize, aesKey) == 257;
    }

    /**
     * Uses the same lookup order as isFileMessageCached, taking its values from the item.
     */
    public static boolean isItemCached(IMsgItem iMsgItem) {
        String url = iMsgItem.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (StringUtil.isHttpUrl(url)) {
                return isCachedByUrl(url, iMsgItem.getContentType());
            }
            if (FileUtil.isFileExist(url)) {
                return true;
            }
        }
        if (isCachedByUrl(iMsgItem.getFileId(), iMsgItem.getContentType())) {
            return true;
        }
        return isCachedByUrl(iMsgItem.getmThumbnailFileId(), iMsgItem.getContentType());
    }

    public static boolean isItemFilePassed(IMsgItem iMsgItem) {
        return isFilePassed(iMsgItem.getFileId(), iMsgItem.getUrl(), iMsgItem.getContent().toString(), iMsgItem.getFileSize(), iMsgItem.getmAesKey());
    }

    /**
     * The limit file type chooses the test: 0 means the file is present, 1 means the file content
     * is ready, 2 means a cached video and 3 means a cached item, and any other value passes.
     */
    public static boolean isItemLimitPassed(IMsgItem iMsgItem) {
        int limitFileType = MessageLimitService.getService().getLimitFileType(iMsgItem.getContentType());
        if (limitFileType == 0) {
            return isItemFilePassed(iMsgItem);
        }
        if (limitFileType == 1) {
            return isFileMessageReady(iMsgItem.getFileContent(), iMsgItem.isSaas());
        }
        if (limitFileType != 2) {
            return limitFileType != 3 || isItemCached(iMsgItem);
        }
        return isVideoItemPassed(iMsgItem);
    }

    /**
     * Content types that need no check always pass; the rest must have their file present.
     */
    public static boolean isMessageCheckPassed(MessageItem messageItem) {
        if (!FileCheckService.getService().isMessageNeedCheck(messageItem.getContentType())) {
            return true;
        }
        return isItemFilePassed(messageItem);
    }

    public static boolean isMessagePassed(Message message) {
        // Info that cannot be parsed as a file message fails.
        WwRichmessage.FileMessage parseAsFileMessage = MessageItem.parseAsFileMessage(message.getInfo());
        if (parseAsFileMessage == null) {
            return false;
        }
        String fileId = StringUtil.bytesToString(parseAsFileMessage.fileId);
        String url = StringUtil.bytesToString(parseAsFileMessage.url);
        return isFilePassed(fileId, url, StringUtil.bytesToString(parseAsFileMessage.fileName), parseAsFileMessage.size, parseAsFileMessage.aesKey);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null id matches when no shared item is set.
     */
    public static boolean isSharedItemId(String id) {
        return TextUtils.equals(sharedItemId, id);
    }

    public static boolean isVideoCached(String url) {
        // Looks for the downloaded file under the video name derived from the same string.
        return FileUtil.isFileExist(FileDownloadEngine.getDownloadedFilePath(url, MessageItem.getVideoName(url), false));
    }

    /**
     * Tries the URL first and then the file id; with both empty the item fails.
     */
    public static boolean isVideoItemPassed(IMsgItem iMsgItem) {
        String url = iMsgItem.getUrl();
        if (!TextUtils.isEmpty(url) && isVideoCached(url)) {
            return true;
        }
        String fileId = iMsgItem.getFileId();
        return !TextUtils.isEmpty(fileId) && isVideoCached(fileId);
    }

    /**
     * A URL of "/" is ignored. Http URLs must be in the download cache and other values must exist
     * as local files; rawUrl gets the same test, and the video id's download cache is the last
     * resort.
     */
    public static boolean isVideoMessagePassed(WwRichmessage.VideoMessage videoMessage) {
        String url = StringUtil.bytesToString(videoMessage.url);
        if (!TextUtils.isEmpty(url) && !url.equals("/")) {
            if (StringUtil.isHttpUrl(url)) {
                if (isVideoCached(url)) {
                    return true;
                }
            } else if (FileUtil.isFileExist(url)) {
                return true;
            }
        }
        String rawUrl = StringUtil.bytesToString(videoMessage.rawUrl);
        if (!TextUtils.isEmpty(rawUrl)) {
            if (StringUtil.isHttpUrl(rawUrl)) {
                if (isVideoCached(rawUrl)) {
                    return true;
                }
            } else if (FileUtil.isFileExist(rawUrl)) {
                return true;
            }
        }
        return isVideoCached(StringUtil.bytesToString(videoMessage.videoId));
    }

    /**
     * A check mode of 0 means no check is needed. checkItem is the item whose content type
     * decides the outcome.
     */
    public static boolean needsCheckBeforeSend(long conversationId, MessageItem messageItem, boolean skipDownload, boolean isExternal, MessageItem checkItem) {
        // The limit response code, skipDownload and the external flag together give the check
        // mode, so a mode of 0 skips the content checks below.
        WwMessageLimit.MessageLimitResp result = MessageLimitChecker.getInstance().getLimitResp(conversationId, messageItem, checkItem, false);
        int checkMode = FileCheckCache.getInstance().getCheckMode(result.code, skipDownload, isExternal);

        if (checkMode == 0) {
            return false;
        }
        // A forward needs a check only if at least one nested message is collected as needing one.
        if (FileCheckService.getService().isMessageForward(checkItem.getContentType())) {
            LinkedList needCheckMessages = new LinkedList();
            FileCheckBuilder.collectNeedCheckMessages(checkItem.getForwardMessages(), needCheckMessages, 3);
            return !needCheckMessages.isEmpty();
        }
        return FileCheckService.getService().isMessageNeedCheck(checkItem.getContentType());
    }

    /**
     * Shared static state read later by getMessageId, getCurrentViewForwardMessageId and
     * checkFilesByConversationId.
     */
    public static void setMessageId(long messageId) {
        FileCheckUtil.messageId = messageId;
    }

    /**
     * Whether a file shared with the permission authIdentity may be forwarded into the conversation: the
     * conversation's forward mask (FileCheckService) holds that permission. No conversation id permits nothing.
     */
    public static boolean isForwardPermitted(String conversationId, int authIdentity) {
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }
        // The mask and authIdentity are combined bitwise, so any shared bit permits the forward
        // and an authIdentity of 0 never does. For example, mask 6 with identity 2 gives 2 and is
        // permitted.
        return (FileCheckService.getService().GetForwardAuthMask(conversationId) & authIdentity) != 0;
    }

    /** True when the path names no file on this device (empty, or nothing there). */
    public static boolean isNoLocalFile(String path) {
        return path == null || path.isEmpty() || !new java.io.File(path).exists();
    }

    /** A forward of the item needs the file check first: it needs one and its conversation asks for it before sending. */
    public static boolean needsForwardCheck(long conversationId, MessageItem context, boolean needsCheck, boolean isExternal, MessageItem item) {
        // When needsCheck is false the limit lookup in needsCheckBeforeSend is never made.
        return needsCheck && needsCheckBeforeSend(conversationId, context, FileCheckCache.shouldSkipDownload(item), isExternal, item);
    }

    /** The check statuses of the file messages among the forwarded messages (see getForwardFileStatuses). */
    public static List<Crtxcgi.CheckFileStatus> filterCheckResult(Crtxcgi.CheckFileStatus[] statuses, ForwardMessageProto.ForwardMessage... forwardMessages) {
        return getForwardFileStatuses(statuses, forwardMessages);
    }

    /** The forwarded message being viewed (as setMessageId left it). */
    public static long getCurrentViewForwardMessageId() {
        return messageId;
    }

    /** Reads the id of the item shared into the app now (as updateSharedItemId). */
    public static void loadSharedItemId() {
        updateSharedItemId();
    }

    /** Opens a file's preview (the runnable) once its file check result is known and cached. */
    public static void openPreview(long conversationId, MessageItem messageItem, Runnable openRunnable) {
        checkBeforeSendById(conversationId, messageItem, openRunnable);
    }

    /** The item's file is checked as soon as its screen opens: it is already on the device. */
    public static boolean shouldAutoCheck(MessageItem item) {
        return FileCheckCache.shouldSkipDownload(item);
    }

    public static boolean needCheck(MessageItem item) {
        // Delegates the decision to FileCheckCache.needsCheck.
        return FileCheckCache.needsCheck(item);
    }
}
