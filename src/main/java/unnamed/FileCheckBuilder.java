/*
 * Checks the files carried by a chat message by building a file-check request and passing it to a
 * FileCheckCallback. startFileCheck picks a check type and parses the message content as one file
 * message or as a bundle of forwarded messages. Each file becomes either a CheckFileInfo, for a
 * server file with id, md5 and key, or an UploadParam, for a file at a local path. In group scenes
 * each file gets its own check type by extension. submitFileCheck then builds the request and its
 * user info, fills queued user ids in place through a promise chain, and reports code -1 with the
 * request. Static helpers turn status arrays into title and content text and walk nested forwarded
 * bundles to a set depth.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.Crtxcgi;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessageLimit;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.msg.model.ConversationTypeUtil;
import com.tencent.wework.msg.model.filecheckchanins.FileCheckException;
import com.tencent.weworklocal.foundation.callback.ICommonCallback;
import com.tencent.weworklocal.foundation.logic.FileCheckService;
import com.tencent.weworklocal.foundation.logic.MessageLimitService;
import com.tencent.weworklocal.foundation.logic.OpenApiService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;

public class FileCheckBuilder {
    public final Conversation conversation;
    public final WwMessage.Message message;
    public final boolean isGroupScene;
    public final boolean isLocalFile;
    public final int defaultCheckType;
    public final FileCheckCallback callback;
    /**
     * Local-path files to send with the request. The list starts empty in the constructor, and
     * handleFileMessage adds only entries whose check type is not 0.
     */
    public List<Crtxcgi.FileCheckChainsReq.UploadParam> uploadParams;
    /**
     * Server-side files, identified by file id, md5 and key, to check without uploading. Only
     * entries whose check type is not 0 are added.
     */
    public List<Crtxcgi.CheckFileInfo> fileInfos;
    /**
     * Same-corp users in a SaaS conversation whose user id is filled later by fetchLocalVids. The
     * values are the same FileUserInfo objects placed in the request's scene info, so setting
     * userId here changes the request. The map stays null until the first such user is queued.
     */
    public HashMap<Long, Crtxcgi.FileUserInfo> saasVidFetchMap;
    /**
     * Other-corp users with no known openid, keyed by remote id, whose userId fetchOpenIds sets in
     * place. The map stays null until the first such user is queued.
     */
    public HashMap<Long, Crtxcgi.FileUserInfo> openIdFetchMap;
    /**
     * Set only by initMessageLimit in a group scene. While it is null, getCheckType returns
     * defaultCheckType for every file.
     */
    public WwMessageLimit.MessageLimitReq messageLimitReq;
    /**
     * Check type for the group scene, read again in initMessageLimit and passed to
     * resolveCheckType. It is not adjusted for forwarding the way startFileCheck adjusts its own
     * value.
     */
    public int fileCheckType;
    /**
     * Check type per lower-cased file extension, so the limit service is queried once per
     * extension. It is created only when messageLimitReq is non-null.
     */
    public HashMap<String, Integer> limitResultCache;

    /**
     * The two lists start empty so that submitFileCheck can call isEmpty on both without null
     * checks.
     */
    public FileCheckBuilder(Conversation conversation,
            WwMessage.Message message, boolean isGroupScene, boolean isLocalFile, int checkType,
            FileCheckCallback callback) {
        this.conversation = conversation;
        this.message = message;
        this.isGroupScene = isGroupScene;
        this.isLocalFile = isLocalFile;
        this.defaultCheckType = checkType;
        this.callback = callback;
        this.uploadParams = new ArrayList<>();
        this.fileInfos = new ArrayList<>();
    }

    /**
     * Parses each serialized status into its own slot. A slot whose bytes fail to parse stays
     * null, and the readers below skip null slots. Null or empty input returns null, not an empty
     * array.
     */
    public static Crtxcgi.CheckFileStatus[] parseCheckFileStatuses(byte[][] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        int length = bytes.length;
        Crtxcgi.CheckFileStatus[] ret = new Crtxcgi.CheckFileStatus[length];
        for (int i = 0; i < length; i++) {
            try {
                Crtxcgi.CheckFileStatus status = Crtxcgi.CheckFileStatus.parseFrom(bytes[i]);
                ret[i] = status;
            } catch (InvalidProtocolBufferNanoException e) {
            }
        }
        return ret;
    }

    /**
     * Delegates with state code 3 and the two tips titles. The title shows whether a virus or a
     * DLP status matched, not any message text.
     */
    public static String getVirusErrorText(Crtxcgi.CheckFileStatus[] checkFileStatuses) {
        return getStatusText(3, checkFileStatuses, R.string.file_check_virus_tips_title,
                R.string.file_check_dlp_tips_title);
    }

    /**
     * Delegates with state code 2 and the two error titles. With getVirusErrorText this gives two
     * views of the same status array.
     */
    public static String getDlpErrorText(Crtxcgi.CheckFileStatus[] checkFileStatuses) {
        return getStatusText(2, checkFileStatuses, R.string.file_check_virus_error_title,
                R.string.file_check_dlp_error_title);
    }

    /**
     * Returns a list of title and content maps. It has two entries only when the chosen status has
     * both stateVirus 3 and stateDlp 3. Example: for [A with dlp 3, B with virus 3 and dlp 3], the
     * loop stops at B. It returns the virus tips with B's virus message and then the DLP tips with
     * B's DLP message, and A is ignored.
     */
    public static List<HashMap<String, String>> buildVirusDlpTips(Crtxcgi.CheckFileStatus[] checkFileStatuses) {
        HashMap<String, String> tips = new HashMap<>();
        List<HashMap<String, String>> dataList = new ArrayList<>();
        if (checkFileStatuses == null || checkFileStatuses.length == 0) {
            tips.put("title", WwUtil.getString(R.string.file_check_default_title));
            tips.put("content", "");
            dataList.add(tips);
            return dataList;
        }
        // The first status with stateVirus 3 wins and ends the loop. Otherwise dlpStatus keeps the
        // last status seen with stateDlp 3.
        Crtxcgi.CheckFileStatus virusStatus = null;
        Crtxcgi.CheckFileStatus dlpStatus = null;
        for (Crtxcgi.CheckFileStatus checkFileStatus : checkFileStatuses) {
            if (checkFileStatus == null) continue;
            if (checkFileStatus.stateVirus == 3) {
                virusStatus = checkFileStatus;
                break;
            } else if (checkFileStatus.stateDlp == 3) {
                dlpStatus = checkFileStatus;
            }
        }
        if (virusStatus != null) {
            tips.put("title", WwUtil.getString(R.string.file_check_virus_tips_title));
            tips.put("content", StringUtil.fromBytes(virusStatus.virusErrorMessage));
            // The first map is added here and a fresh one is started, so the shared add at the end
            // appends the DLP entry second.
            if (virusStatus.stateDlp == 3) {
                dataList.add(tips);
                tips = new HashMap<>();
                tips.put("title", WwUtil.getString(R.string.file_check_dlp_tips_title));
                tips.put("content", StringUtil.fromBytes(virusStatus.dlpErrorMessage));
            }
        } else if (dlpStatus != null) {
            tips.put("title", WwUtil.getString(R.string.file_check_dlp_tips_title));
            tips.put("content", StringUtil.fromBytes(dlpStatus.dlpErrorMessage));
        } else {
            tips.put("title", WwUtil.getString(R.string.file_check_default_title));
            tips.put("content", "");
        }
        dataList.add(tips);
        return dataList;
    }

    /**
     * Uses the same selection as buildVirusDlpTips but compares against stateCode and returns only
     * a resource string. A virus match wins over any DLP match. No match, or a null or empty
     * array, gives the default title.
     */
    public static String getStatusText(int stateCode,
            Crtxcgi.CheckFileStatus[] checkFileStatuses, int virusResId, int dlpResId) {
        if (checkFileStatuses == null || checkFileStatuses.length == 0) {
            return WwUtil.getString(R.string.file_check_default_title);
        }
        Crtxcgi.CheckFileStatus virusStatus = null;
        Crtxcgi.CheckFileStatus dlpStatus = null;
        for (Crtxcgi.CheckFileStatus checkFileStatus : checkFileStatuses) {
            if (checkFileStatus == null) continue;
            if (checkFileStatus.stateVirus == stateCode) {
                virusStatus = checkFileStatus;
                break;
            } else if (checkFileStatus.stateDlp == stateCode) {
                dlpStatus = checkFileStatus;
            }
        }
        if (virusStatus != null) {
            return WwUtil.getString(virusResId);
        } else if (dlpStatus != null) {
            return WwUtil.getString(dlpResId);
        }
        return WwUtil.getString(R.string.file_check_default_title);
    }

    /**
     * Converts the message's byte fields to strings and passes the raw aesKey bytes through
     * unchanged. The checkType of the result is left for the caller to set.
     */
    public static Crtxcgi.CheckFileInfo toCheckFileInfo(WwRichmessage.FileMessage fileMessage) {
        return createCheckFileInfo(StringUtil.fromBytes(fileMessage.fileId),
                fileMessage.aesKey,
                StringUtil.fromBytes(fileMessage.md5),
                StringUtil.fromBytes(fileMessage.fileName),
                fileMessage.size);
    }

    /**
     * The string arguments are turned back into bytes for the proto fields. fileType is always set
     * to "file".
     */
    public static Crtxcgi.CheckFileInfo createCheckFileInfo(String fileKey, byte[] encryptKey,
            String fileMd5, String fileName, long fileSize) {
        Crtxcgi.CheckFileInfo checkFileInfo = new Crtxcgi.CheckFileInfo();
        checkFileInfo.encryKey = encryptKey;
        checkFileInfo.fileMd5 = StringUtil.toBytes(fileMd5);
        checkFileInfo.fileId = fileKey;
        checkFileInfo.fileSize = fileSize;
        checkFileInfo.fileName = StringUtil.toBytes(fileName);
        checkFileInfo.fileType = StringUtil.toBytes("file");
        return checkFileInfo;
    }

    /**
     * Picks one title and content pair. The first status with stateVirus 2 ends the scan and wins.
     * Otherwise the last stateDlp 2 message is used, then the other-error title when either state
     * was 5, then the default. The else-if order matters: a status with stateVirus 5 and stateDlp
     * 2 is counted as a DLP error.
     */
    public static HashMap<String, String> buildStatusErrorMap(
            Crtxcgi.CheckFileStatus[] statusArray) {
        HashMap<String, String> statusErrorMap = new HashMap<>();
        if (statusArray == null || statusArray.length == 0) {
            statusErrorMap.put("title", WwUtil.getString(R.string.file_check_default_title));
            statusErrorMap.put("content", "");
            return statusErrorMap;
        }
        String virusErrorMsg = null, dlpErrorMsg = null, otherErrorTitle = null;
        for (Crtxcgi.CheckFileStatus checkFileStatus : statusArray) {
            if (checkFileStatus == null) continue;
            if (checkFileStatus.stateVirus == 2) {
                virusErrorMsg = StringUtil.fromBytes(checkFileStatus.virusErrorMessage);
                break;
            } else if (checkFileStatus.stateDlp == 2) {
                dlpErrorMsg = StringUtil.fromBytes(checkFileStatus.dlpErrorMessage);
            } else if (checkFileStatus.stateVirus == 5 || checkFileStatus.stateDlp == 5) {
                otherErrorTitle = WwUtil.getString(R.string.file_check_other_error_title);
            }
        }
        if (virusErrorMsg != null) {
            statusErrorMap.put("title", WwUtil.getString(R.string.file_check_virus_error_title));
            statusErrorMap.put("content", virusErrorMsg);
        } else if (dlpErrorMsg != null) {
            statusErrorMap.put("title", WwUtil.getString(R.string.file_check_dlp_error_title));
            statusErrorMap.put("content", dlpErrorMsg);
        } else if (otherErrorTitle != null) {
            statusErrorMap.put("title", otherErrorTitle);
            statusErrorMap.put("content", "");
        } else {
            statusErrorMap.put("title", WwUtil.getString(R.string.file_check_default_title));
            statusErrorMap.put("content", "");
        }
        return statusErrorMap;
    }

    /**
     * Collects link messages (content type 13) that MessageHelper reports as collection messages.
     * It recurses into forwarded bundles with one less level. recursionLevel 0 stops at once, so a
     * level of 3 examines the outer bundle and two nested bundles.
     */
    public static void collectCollectionMessages(ForwardMessageProto.ForwardMessages forwardMessage,
            List<ForwardMessageProto.ForwardMessage> collectionMessages, int recursionLevel) {
        if (forwardMessage == null || WwUtil.isEmptyArray(forwardMessage.messages)) {
            return;
        }
        // This check is the only bound on recursion through nested forwarded bundles.
        if (recursionLevel == 0) {
            return;
        }
        for (ForwardMessageProto.ForwardMessage message : forwardMessage.messages) {
            // A type-13 link that is not a collection is dropped and is not searched further. The
            // else branch recurses only into bundle types.
            if (message != null && message.contenttype == 13) {
                LinkMessageProto.LinkMessage linkMessage = message
                        .getExtension(ForwardMessageProto.lINKMESSAGE);
                if (linkMessage != null && MessageHelper.getInstance().isCollectionMsg(linkMessage)) {
                    collectionMessages.add(message);
                }
            } else if (FileCheckService.getService().isMessageForward(message.contenttype)) {
                collectCollectionMessages(
                        message.getExtension(ForwardMessageProto.fORWARDMESSAGES),
                        collectionMessages, recursionLevel - 1);
            }
        }
    }

    /**
     * Uses the same walk as collectCollectionMessages, but the test is MessageHelper.isDocMsg on
     * type-13 links. The collected messages are appended to docMessages in traversal order.
     */
    public static void collectDocMessages(ForwardMessageProto.ForwardMessages forwardMessage,
            List<ForwardMessageProto.ForwardMessage> docMessages, int recursionLevel) {
        if (forwardMessage == null || WwUtil.isEmptyArray(forwardMessage.messages)) {
            return;
        }
        if (recursionLevel == 0) {
            return;
        }
        for (ForwardMessageProto.ForwardMessage message : forwardMessage.messages) {
            if (message != null && message.contenttype == 13) {
                LinkMessageProto.LinkMessage linkMessage = message
                        .getExtension(ForwardMessageProto.lINKMESSAGE);
                if (linkMessage != null && MessageHelper.getInstance().isDocMsg(linkMessage)) {
                    docMessages.add(message);
                }
            } else if (FileCheckService.getService().isMessageForward(message.contenttype)) {
                collectDocMessages(message.getExtension(ForwardMessageProto.fORWARDMESSAGES),
                        docMessages, recursionLevel - 1);
            }
        }
    }

    /**
     * Gathers every message whose content type FileCheckService says needs checking, and recurses
     * into forwarded bundles. A message that needs checking is not also searched for nested
     * bundles.
     */
    public static void collectNeedCheckMessages(ForwardMessageProto.ForwardMessages forwardMessage,
            List<ForwardMessageProto.ForwardMessage> needCheckMessages, int recursionLevel) {
        if (forwardMessage == null || WwUtil.isEmptyArray(forwardMessage.messages)) {
            return;
        }
        if (recursionLevel == 0) {
            return;
        }
        for (ForwardMessageProto.ForwardMessage message : forwardMessage.messages) {
            if (FileCheckService.getService().isMessageNeedCheck(message.contenttype)) {
                needCheckMessages.add(message);
            } else if (FileCheckService.getService()
                    .isMessageForward(message.contenttype)) {
                collectNeedCheckMessages(message.getExtension(ForwardMessageProto.fORWARDMESSAGES),
                        needCheckMessages, recursionLevel - 1);
            }
        }
    }

    /**
     * Collects messages of content type 570 only, through nested forwarded bundles down to
     * recursionLevel levels.
     */
    public static void collectTypedMessages(ForwardMessageProto.ForwardMessages forwardMessage,
            List<ForwardMessageProto.ForwardMessage> typedMessages, int recursionLevel) {
        if (forwardMessage == null || WwUtil.isEmptyArray(forwardMessage.messages)) {
            return;
        }
        if (recursionLevel == 0) {
            return;
        }
        for (ForwardMessageProto.ForwardMessage message : forwardMessage.messages) {
            if (message.contenttype == 570)
                typedMessages.add(message);
            else if (FileCheckService.getService().isMessageForward(message.contenttype)) {
                collectTypedMessages(message.getExtension(ForwardMessageProto.fORWARDMESSAGES),
                        typedMessages, recursionLevel - 1);
            }
        }
    }

    /**
     * Entry point. Missing input, check type 0, or a content type that is neither a bundle nor a
     * checkable file all report code 1 with no request. Otherwise a new builder handles the
     * message, and its callback gets either a FileCheckException error code or -1 with the
     * request.
     */
    public static void startFileCheck(Conversation conversation,
            WwMessage.Message message, boolean isGroupScene, boolean isLocalFile,
            boolean isForwardMessage, FileCheckCallback callback) {
        if (conversation == null || message == null || WwUtil.isEmptyBytes(message.content)) {
            callback.onCheckResult(1, null);
            return;
        }
        int fileCheckType = FileCheckService.getService()
                .getFileCheckType(isGroupScene, conversation.isSaasConversation());
        // Forwarding raises the type. Example: 0 becomes 1, so a forwarded message is still
        // checked where an original send would not be, and 2 becomes 3. Other values stay as they
        // are.
        if (isForwardMessage) {
            if (fileCheckType == 0) {
                fileCheckType = 1;
            } else if (fileCheckType == 2) {
                fileCheckType = 3;
            }
        }
        if (fileCheckType == 0) {
            callback.onCheckResult(1, null);
            return;
        }
        // The bundle test comes first, so a content type that is both a bundle and checkable takes
        // the multi-file path.
        if (FileCheckService.getService().isMessageForward(message.contentType)) {
            new FileCheckBuilder(conversation, message, isGroupScene, isLocalFile, fileCheckType,
                    callback).buildMultiFileMessage();
        } else if (FileCheckService.getService().isMessageNeedCheck(message.contentType)) {
            new FileCheckBuilder(conversation, message, isGroupScene, isLocalFile, fileCheckType,
                    callback).buildSingleFileMessage();
        } else {
            callback.onCheckResult(1, null);
        }
    }

    /**
     * Finds a local copy of the file and returns null when none exists. The branch is chosen by
     * the first of these that holds: file id and name both set, then url is a URL, then url is an
     * existing path, then a cache path derived from url. Only the chosen branch is tried, so a
     * missing download in the first branch returns null and does not try the cache.
     */
    public static Crtxcgi.FileCheckChainsReq.UploadParam buildUploadParam(
            WwRichmessage.FileMessage fileMessage, boolean isLocalFile) {
        String url = WwUtil.isEmptyBytes(fileMessage.url) ? "" : StringUtil.fromBytes(fileMessage.url);
        String name = StringUtil.fromBytes(fileMessage.fileName);
        if (!WwUtil.isEmptyBytes(fileMessage.fileId) && !WwUtil.isEmptyBytes(fileMessage.fileName)) {
            // not empty file id
            String fileId = StringUtil.fromBytes(fileMessage.fileId);
            String fileMd5 = ImageCache.getFileKey(fileId);
            String filePath = FileDownloadEngine.getDownloadFilePath(fileId, name, false);
            // The upload uses the download path, with the file id as task id.
            if (FileUtil.isFileExist(filePath))
                return createUploadParam(name, filePath, fileId);
        } else if (StringUtil.isUrl(url)) {
            String realUrl = url;
            String tmpFileKey = ImageCache.getFileKey(realUrl);
            // The cache file is located by the key ImageCache derives from the URL, and the URL
            // serves as task id.
            String filePath = FileTransferEngine.buildCachePath(FileUtil.getCacheDir(), "", tmpFileKey);
            if (FileUtil.isFileExist(filePath))
                return createUploadParam(name, filePath, url);
        } else if (FileUtil.isFileExist(url)) {
            // The url field already holds an existing local path, and it is used as both path and
            // task id.
            return createUploadParam(name, url, url);
        } else {
            String cacheFilePath = FileTransferEngine.buildCachePath(FileUtil.getCacheDir(), "", ImageCache.getFileKey(url));
            if (FileUtil.isFileExist(cacheFilePath)) {
                // The path sent is rebuilt from the cache path with the "filecache" prefix and is
                // also used as the task id.
                cacheFilePath = FileTransferEngine
                        .buildCachePath("filecache", cacheFilePath, cacheFilePath);
                return createUploadParam(name, cacheFilePath, cacheFilePath);
            }
        }
        return null;
    }

    /**
     * Wraps the name and path as bytes and keeps the task id as a string. checkType is left for
     * handleFileMessage to set.
     */
    public static Crtxcgi.FileCheckChainsReq.UploadParam createUploadParam(String fileName,
            String filePath, String taskId) {
        Crtxcgi.FileCheckChainsReq.UploadParam uploadParam = new Crtxcgi.FileCheckChainsReq.UploadParam();
        uploadParam.fileName = StringUtil.toBytes(fileName);
        uploadParam.filePath = StringUtil.toBytes(filePath);
        uploadParam.taskId = taskId;
        return uploadParam;
    }

    // check type per file extension, cached after the first limit request
    public final int getCheckType(String fileName) {
        // With no limit request, as in every non-group scene and in buildSingleFileMessage, which
        // never calls initMessageLimit, every file gets the type chosen by startFileCheck.
        if (messageLimitReq == null) {
            return defaultCheckType;
        }
        // Extensions are lower-cased before lookup. Example: "Report.PDF" and "a.pdf" both use key
        // "pdf", so the second file is served from the cache.
        String postfix = FileUtil.getExtension(fileName).toLowerCase();
        Integer checkType = limitResultCache.get(postfix);
        if (checkType != null) {
            return checkType;
        }
        // The shared request is changed in place for each new extension. This needs
        // messageCondition to have at least one entry, which depends on what buildLimitReq
        // returns.
        messageLimitReq.messageCondition[0].messageType = 8;
        messageLimitReq.messageCondition[0].postfix = StringUtil.toBytes(postfix);
        WwMessageLimit.MessageLimitResp resp = MessageLimitService.getService()
                .doLimitMessage(messageLimitReq);
        // When the limit response asks for a DLP check, its code is replaced with "5" before the
        // code is mapped to a check type.
        if (resp.needDlpCheck) {
            resp.code = StringUtil.toBytes("5");
        }
        checkType = FileCheckCache.getInstance().resolveCheckType(resp.code, fileCheckType);
        limitResultCache.put(postfix, checkType);
        return checkType;
    }

    /**
     * Adds the file to fileInfos or to uploadParams, and a file whose check type resolves to 0 is
     * left out. A null message throws error code 10. A file with no local copy throws 11. A path
     * that FileCheckUtil reports as not local is skipped without error.
     */
    public final void handleFileMessage(WwRichmessage.FileMessage fileMessage, int messageType)
            throws FileCheckException {
        if (fileMessage == null) {
            throw new FileCheckException("\u6587\u4ef6\u6d88\u606f\u89e3\u6790\u5931\u8d25", 10);
        }
        // The server route needs a non-local check and all of file id, md5 and AES key. If any is
        // missing, the file must be uploaded from a local copy.
        if (!isLocalFile && !WwUtil.isEmptyBytes(fileMessage.fileId) && !WwUtil.isEmptyBytes(fileMessage.md5)
                && !WwUtil.isEmptyBytes(fileMessage.aesKey)) {
            if (fileInfos == null) {
                fileInfos = new ArrayList<>();
            }
            Crtxcgi.CheckFileInfo info = toCheckFileInfo(fileMessage);
            info.checkType = getCheckType(StringUtil.fromBytes(info.fileName));
            if (info.checkType != 0) {
                fileInfos.add(info);
            }
        } else {
            Crtxcgi.FileCheckChainsReq.UploadParam uploadParam = buildUploadParam(
                    fileMessage, isLocalFile);
            if (uploadParam == null) {
                throw new FileCheckException(WwUtil.getString(R.string.file_check_file_not_found), 11);
            }
            boolean isNoLocalFile = FileCheckUtil.isNoLocalFile(StringUtil.fromBytes(uploadParam.filePath));
            if (isNoLocalFile) {
                return;
            }
            if (uploadParams == null) {
                uploadParams = new ArrayList<>();
            }
            uploadParam.checkType = getCheckType(StringUtil.fromBytes(uploadParam.fileName));
            if (uploadParam.checkType != 0) {
                uploadParams.add(uploadParam);
            }
        }
    }

    /**
     * Prepares per-extension check types, but only in group scenes and only when
     * MessageLimitChecker builds a request. It must run before handleFileMessage, because
     * getCheckType reads messageLimitReq and limitResultCache.
     */
    public final void initMessageLimit() {
        if (!isGroupScene) {
            return;
        }
        messageLimitReq = MessageLimitChecker.getInstance().buildLimitReq(conversation, message);
        if (messageLimitReq == null)
            return;
        fileCheckType = FileCheckService.getService()
                .getFileCheckType(true, conversation.isSaasConversation());
        limitResultCache = new HashMap<>();
    }

    /**
     * Parses the content as forwarded messages. A parse failure is only logged, and it leads to
     * code 1 through the empty list. Each checkable message inside, down to three levels, is read
     * as a file message and handled in order. The first FileCheckException stops the loop and
     * reports its code, and then nothing is submitted.
     */
    public final void buildMultiFileMessage() {
        List<ForwardMessageProto.ForwardMessage> collectionMessages = new ArrayList<>();
        ForwardMessageProto.ForwardMessages forwardMessage = null;
        try {
            forwardMessage = ForwardMessageProto.ForwardMessages.parseFrom(message.content);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger3.error("FileCheckBuilder", "[OnFileCheck] buildMultiFileMessage forwardMessage error", e);
        }
        if (forwardMessage != null) {
            final int MAX_FORWARD_RECURSION_LEVEL = 3;
            collectNeedCheckMessages(forwardMessage, collectionMessages,
                    MAX_FORWARD_RECURSION_LEVEL);
        }
        if (collectionMessages.isEmpty()) {
            callback.onCheckResult(1, null);
            return;
        }
        // This runs only after something checkable was found, so a bundle with nothing to check
        // never queries the limit service.
        initMessageLimit();
        try {
            for (ForwardMessageProto.ForwardMessage collectionMessage : collectionMessages) {
                WwRichmessage.FileMessage fileMessage = collectionMessage
                        .getExtension(ForwardMessageProto.fILEMESSAGE);
                handleFileMessage(fileMessage, collectionMessage.contenttype);
            }
        } catch (FileCheckException e) {
            Logger3.error("FileCheckBuilder", "[OnFileCheck] buildMultiFileMessage handleFileMessage error", e);
            callback.onCheckResult(e.getErrorCode(), null);
            return;
        }
        submitFileCheck();
    }

    /**
     * Reports code 1 when every file was dropped or skipped. Otherwise it builds the request, then
     * fills queued user ids one step after another: local accounts for SaaS vids, then the SaaS
     * room's chat id, then openids. It ends by reporting -1 with the request.
     */
    public final void submitFileCheck() {
        if (fileInfos.isEmpty() && uploadParams.isEmpty()) {
            callback.onCheckResult(1, null);
            return;
        }
        Crtxcgi.FileCheckChainsReq fileCheckChainsReq = new Crtxcgi.FileCheckChainsReq();
        fileCheckChainsReq.conversationId = conversation.getInfo().remoteId;
        fileCheckChainsReq.messageId = message.id;
        fileCheckChainsReq.isSaas = conversation.isSaasConversation();
        if (!uploadParams.isEmpty()) {
            fileCheckChainsReq.uploadPathList = new Crtxcgi.FileCheckChainsReq.UploadParam[uploadParams
                    .size()];
            uploadParams.toArray(fileCheckChainsReq.uploadPathList);
        }
        fileCheckChainsReq.reqInfo = new Crtxcgi.CheckFileSecurityReq();
        if (!fileInfos.isEmpty()) {
            fileCheckChainsReq.reqInfo.fileInfo = new Crtxcgi.CheckFileInfo[fileInfos.size()];
            fileInfos.toArray(fileCheckChainsReq.reqInfo.fileInfo);
        }
        // Building the scene info fills saasVidFetchMap and openIdFetchMap through fillUserInfo.
        // It has to happen before fetchLocalVids starts, or those maps would still be empty.
        fileCheckChainsReq.reqInfo.sceneInfo = buildSceneInfo();
        // The top-level check type is the one startFileCheck chose. Each file entry carries its
        // own per-extension type.
        fileCheckChainsReq.reqInfo.checkType = defaultCheckType;
        fetchLocalVids()
                .then((DonePipe<Void, Void, Void, Void>) v -> fetchSaasRoomIdStep(fileCheckChainsReq, v))
                .then((DonePipe<Void, Void, Void, Void>) v -> fetchOpenIdsStep(v))
                .always(
                        (AlwaysCallback<Void, Void>) (state, resolved, rejected) -> onCheckFinished(fileCheckChainsReq, state, resolved, rejected));
    }

    /**
     * In a group scene the scene info lists receivers. Otherwise it lists the sender. The room id
     * is set only for room-type conversations, and fetchSaasRoomId reads it later. sceneType is 1
     * outside a group scene and 0 inside one.
     */
    public final Crtxcgi.CheckSceneInfo buildSceneInfo() {
        Crtxcgi.CheckSceneInfo sceneInfo = new Crtxcgi.CheckSceneInfo();
        if (isGroupScene) {
            fillReceiverInfo(sceneInfo);
        } else {
            fillSenderInfo(sceneInfo);
        }
        if (ConversationTypeUtil.isRoomType(conversation.getInfo().type)) {
            sceneInfo.roomId = conversation.getInfo().remoteId;
        }
        sceneInfo.sceneType = !isGroupScene ? 1 : 0;
        return sceneInfo;
    }

    /**
     * A content parse failure is only logged, so fileMessage stays null and handleFileMessage
     * throws error code 10, which goes to the callback. initMessageLimit is not called here, so
     * every file uses defaultCheckType.
     */
    public final void buildSingleFileMessage() {
        WwRichmessage.FileMessage fileMessage = null;
        try {
            fileMessage = WwRichmessage.FileMessage.parseFrom(message.content);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger3.error("FileCheckBuilder", "[OnFileCheck] buildSingleFileMessage forwardMessage error", e);
        }
        try {
            handleFileMessage(fileMessage, message.contentType);
        } catch (FileCheckException e) {
            Logger3.error("FileCheckBuilder", "[OnFileCheck] buildSingleFileMessage handleFileMessage error", e);
            callback.onCheckResult(e.getErrorCode(), null);
            return;
        }
        submitFileCheck();
    }

    /**
     * Resolves at once when no same-corp SaaS users were queued or the lookup throws. Otherwise it
     * resolves from the service callback.
     */
    public final Promise<Void, Void, Void> fetchLocalVids() {
        final FileCheckDeferred deferred = new Deferred2<>();
        if (saasVidFetchMap == null || saasVidFetchMap.isEmpty()) {
            deferred.resolve(null);
            return deferred.promise();
        }
        // The keys are copied to an array so the callback can walk the same vids that were sent.
        int vidSize = saasVidFetchMap.size();
        final long[] vids = new long[vidSize];
        int i = 0;
        for (long vid : saasVidFetchMap.keySet()) {
            vids[i] = vid;
            ++i;
        }
        Logger3.info("FileCheckBuilder", "[OnFileCheck] fetchLocalVids start vidSize", vidSize);
        try {
            UserService.getInstance().getLocalUsersBySaasVid(vids, new LocalUsersCallback() {
                @Override
                public void onResult(int errCode, Map<Long, User> userMap) {
                    if (userMap != null) {
                        for (long vid : vids) {
                            User localUser = userMap.get(vid);
                            if (localUser != null) {
                                // This is the FileUserInfo object already in the request, so
                                // setting userId updates the request before the callback fires.
                                // acctid is turned into bytes with the platform default charset.
                                Crtxcgi.FileUserInfo userInfo = saasVidFetchMap.get(vid);
                                userInfo.userId = localUser.getInfo().acctid.getBytes();
                                Logger3.info("FileCheckBuilder", "[OnFileCheck] fetchLocalVids acctid",
                                        localUser.getInfo().acctid, "remoteId",
                                        vid);
                            }
                        }
                    }
                    // The step resolves even when userMap is null, so the chain continues and
                    // users that were not found keep no userId.
                    deferred.resolve(null);
                }
            });
        } catch (Throwable throwable) {
            Logger3.error("FileCheckBuilder", "[OnFileCheck] fetchOpenIds error", throwable);
            deferred.resolve(null);
        }
        return deferred.promise();
    }

    /**
     * Asks the open API to map the queued vids to openids for the current SaaS corp. Each returned
     * openid is written into the waiting FileUserInfo and stored in FileCheckCache. The cache lets
     * later checks find the id in fillUserInfoFromAbstract without fetching. A nonzero error code
     * resolves with nothing filled.
     */
    public final Promise<Void, Void, Void> fetchOpenIds() {
        final FileCheckDeferred deferred = new Deferred2<>();
        if (openIdFetchMap == null || openIdFetchMap.isEmpty()) {
            Logger3.info("FileCheckBuilder", "[OnFileCheck] fetchOpenIds no need fetch openid.can start do fileCheck");
            deferred.resolve(null);
            return deferred.promise();
        }
        int vidSize = openIdFetchMap.size();
        final long[] vids = new long[vidSize];
        int i = 0;
        for (long vid : this.openIdFetchMap.keySet()) {
            vids[i] = vid;
            ++i;
        }
        Logger3.info("FileCheckBuilder", "[OnFileCheck] fetchOpenIds start vidSize", vidSize);
        OpenApiService.getService()
                .TransferAppArchNodes2QYHArchNodes(0, null, null, vids,
                        "", AccountManager3.getInstance().getSaasCorpId(), 0L, false, true,
                        new ICommonCallback() {
                            public void call(int errCode, final long arg1, final long arg2,
                                    byte[] data) {
                                Logger3.info("FileCheckBuilder", "[OnFileCheck] fetchOpenIds err_code",
                                        errCode);
                                if (errCode != 0) {
                                    deferred.resolve(null);
                                    return;
                                }
                                try {
                                    WwOpenapi.Vid2UserIdRsp rsp = WwOpenapi.Vid2UserIdRsp.parseFrom(data);
                                    if (rsp.openidList != null) {
                                        for (WwOpenapi.Vid2OpenIdPair item : rsp.openidList) {
                                            if (item == null || item.openid == null) {
                                                Logger3.error("FileCheckBuilder",
                                                        "[OnFileCheck] fetchOpenIds items have null item");
                                                continue;
                                            }
                                            // A returned vid that was not queued is only logged.
                                            Crtxcgi.FileUserInfo userInfo = openIdFetchMap.get(item.vid);
                                            if (userInfo != null) {
                                                userInfo.userId = item.openid;
                                                String wxOpenId = StringUtil.fromBytes(userInfo.userId);
                                                FileCheckCache.getInstance().putOpenId(item.vid, wxOpenId);
                                                Logger3.info("FileCheckBuilder", "[OnFileCheck] fetchOpenIds vid",
                                                        item.vid, "openId",
                                                        wxOpenId);
                                            } else {
                                                Logger3.error("FileCheckBuilder",
                                                        "[OnFileCheck] fetchOpenIds userInfo is null. vid",
                                                        item.vid);
                                            }
                                        }
                                    }
                                } catch (Throwable throwable) {
                                    Logger3.error("FileCheckBuilder", "[OnFileCheck] fetchOpenIds error", throwable);
                                } finally {
                                    Logger3.info("FileCheckBuilder", "[OnFileCheck] fetchOpenIds fetch all completed.can start do fileCheck");
                                    // Resolving in finally lets the chain reach onCheckFinished
                                    // even when parsing the response throws.
                                    deferred.resolve(null);
                                }
                            }
                        });
        return deferred.promise();
    }

    /**
     * Runs only for a SaaS conversation whose scene info has a nonzero room id, and buildSceneInfo
     * sets that only for room types. It sets chatId from the third callback argument whatever the
     * error code is, then resolves.
     */
    public final Promise<Void, Void, Void> fetchSaasRoomId(
            final Crtxcgi.FileCheckChainsReq checkChainsReq) {
        final FileCheckDeferred deferred = new Deferred2<>();
        if (!conversation.isSaasConversation() || checkChainsReq.reqInfo.sceneInfo.roomId == 0) {
            deferred.resolve(null);
            return deferred.promise();
        }
        final long roomId = checkChainsReq.reqInfo.sceneInfo.roomId;
        Logger3.info("FileCheckBuilder", "[OnFileCheck] fetchSaasRoomId start roomId",
                roomId);
        OpenApiEngine.transferRoomIdToChatId(0, roomId, true,
                (errorcode, arg1, arg3) -> {
                    Logger3.info("FileCheckBuilder", "[OnFileCheck] fetchSaasRoomId end roomId",
                            roomId,
                            "errorcode", errorcode, arg1, arg3);
                    checkChainsReq.reqInfo.sceneInfo.chatId = StringUtil.toBytes(arg3);
                    deferred.resolve(null);
                });
        return deferred.promise();
    }

    /**
     * The sender's terminal id is the message's devinfo cast to int, so any bits above 32 are
     * dropped.
     */
    public final void fillSenderInfo(Crtxcgi.CheckSceneInfo sceneInfo) {
        sceneInfo.sender = new Crtxcgi.FileUserInfo();
        fillUserInfo(sceneInfo.sender, message.sender);
        sceneInfo.sender.sendReceiveTime = message.sendTime;
        sceneInfo.sender.termId = (int) message.devinfo;
    }

    /**
     * Uses the cached app detail when there is one: its appOpenId as a string and user type 0.
     * Otherwise it sets userId "-1" with user type 1.
     */
    public final void fillAppUserInfo(Crtxcgi.FileUserInfo userInfo, long vid) {
        WwOpenapi.WSNewCorpAppDetail detail = OpenApiEngine.getCachedOneCorpAppDetail(vid);
        if (detail != null) {
            userInfo.userId = StringUtil.toBytes(detail.appOpenId + "");
            userInfo.userType = 0;
        } else {
            userInfo.userId = StringUtil.toBytes("-1");
            userInfo.userType = 1;
        }
    }

    /**
     * App users are filled from app details. Other users need a cached user abstract with user
     * info. When that is missing, the FileUserInfo keeps its defaults, with no userId and the
     * proto's default userType.
     */
    public final void fillUserInfo(Crtxcgi.FileUserInfo fileUserInfo, long remoteId) {
        if (User.isAppUser(remoteId)) {
            fillAppUserInfo(fileUserInfo, remoteId);
            Logger3.info("FileCheckBuilder", "[OnFileCheck] fillUserInfo userId", StringUtil.fromBytes(fileUserInfo.userId), "type isAppUser", "userType", fileUserInfo.userType);
            return;
        }
        UserAbstract userAbstract = ConversationManager.getInstance().getUserAbstractFromCache(remoteId);
        if (userAbstract == null || userAbstract.getUser() == null
                || userAbstract.getUser().getInfo() == null) {
            return;
        }
        fillUserInfoFromAbstract(fileUserInfo, remoteId, userAbstract);
    }

    /**
     * Sets userType to 0 for the current corp and 1 for any other corp, then picks the source of
     * the id. Same corp in a SaaS conversation: the user is queued for fetchLocalVids. Same corp
     * otherwise: acctid, if it is set. Other corp: extras.openid, then the FileCheckCache openid,
     * then a queue for fetchOpenIds. A second user with the same remote id replaces the earlier
     * object in a queue, so only the later object is filled.
     */
    public final void fillUserInfoFromAbstract(Crtxcgi.FileUserInfo fileUserInfo, long remoteId, UserAbstract userAbstract){
        String type = "";
        WwUser.User info = userAbstract.getUser().getInfo();
        boolean isSameCorp = userAbstract.getUser().getInfo().corpid == AccountManager3.getInstance().getCorpId();
        fileUserInfo.userType = (isSameCorp) ? 0 : 1;
        if (isSameCorp) {
            if (conversation.isSaasConversation()) {
                if (saasVidFetchMap == null) {
                    saasVidFetchMap = new HashMap<>();
                }
                saasVidFetchMap.put(remoteId, fileUserInfo);
                Logger3.info("FileCheckBuilder", "[OnFileCheck] fillUserInfo localuser by saasVid", remoteId, "add fetch map size", saasVidFetchMap.size());
            } else if (!TextUtils.isEmpty(info.acctid)) {
                fileUserInfo.userId = StringUtil.toBytes(info.acctid);
                type = "acctid";
            }
        } else {
            if (!WwUtil.isEmptyBytes(info.extras.openid)) {
                fileUserInfo.userId = info.extras.openid;
                type = "openId";
                Logger3.info("FileCheckBuilder",
                        "[OnFileCheck] fillUserInfo openid from extras.openid. vid", remoteId,
                        "info.extras.openid",
                        StringUtil.fromBytes(info.extras.openid));
            } else {
                String wxOpenId = FileCheckCache.getInstance().getOpenId(remoteId);
                if (!TextUtils.isEmpty(wxOpenId)) {
                    fileUserInfo.userId = StringUtil.toBytes(wxOpenId);
                    // The cached openid is also written back into the user's extras, so the next
                    // lookup takes the first branch.
                    info.extras.openid = fileUserInfo.userId;
                    type = "openid";
                    Logger3.info("FileCheckBuilder", "[OnFileCheck] fillUserInfo openid from cache. vid",
                            remoteId, "wxOpenId",
                            wxOpenId);
                } else {
                    if (openIdFetchMap == null) {
                        openIdFetchMap = new HashMap<>();
                    }
                    openIdFetchMap.put(remoteId, fileUserInfo);
                    Logger3.info("FileCheckBuilder", "[OnFileCheck] fillUserInfo openid is null. vid",
                            remoteId, "add fetch map size",
                            openIdFetchMap.size());
                }
            }
        }
        Logger3.info("FileCheckBuilder", "[OnFileCheck] fillUserInfo userId", StringUtil.fromBytes(fileUserInfo.userId), "type", type,"userType", fileUserInfo.userType);
    }

    /**
     * Creates one FileUserInfo for each member that User.isFilterUser does not exclude. When the
     * conversation has no members, the only receiver is the current account name with user type 0.
     * Members that fillUserInfo queues are filled later by the fetch steps.
     */
    public final void fillReceiverInfo(Crtxcgi.CheckSceneInfo sceneInfo) {
        WwConversation.ConvMember[] members = conversation.getMembers();
        List<Crtxcgi.FileUserInfo> userInfos = new ArrayList<>();
        if (WwUtil.isEmptyArray(members)) {
            Crtxcgi.FileUserInfo userInfo = new Crtxcgi.FileUserInfo();
            userInfo.userId = StringUtil.toBytes(AccountManager3.getInstance().getAccountName());
            userInfo.userType = 0;
            userInfos.add(userInfo);
        } else {
            for (WwConversation.ConvMember member : members) {
                if (User.isFilterUser(member.userRemoteId) == false) {
                    Crtxcgi.FileUserInfo userInfo = new Crtxcgi.FileUserInfo();
                    fillUserInfo(userInfo, member.userRemoteId);
                    userInfos.add(userInfo);
                }
            }
        }
        sceneInfo.receiver = new Crtxcgi.FileUserInfo[userInfos.size()];
        userInfos.toArray(sceneInfo.receiver);
    }

    /**
     * Adapter for the promise chain. It ignores the previous step's value and starts the room id
     * lookup on the same request.
     */
    private Promise fetchSaasRoomIdStep(Crtxcgi.FileCheckChainsReq fileCheckChainsReq, Void v) {
        return fetchSaasRoomId(fileCheckChainsReq);
    }

    /**
     * Adapter for the promise chain. It ignores the previous step's value and starts the openid
     * fetch.
     */
    private Promise fetchOpenIdsStep(Void v) {
        return fetchOpenIds();
    }

    /**
     * Runs from always, so it reports -1 with the request whatever the state and values are. The
     * request holds whatever user and chat ids the steps managed to fill.
     */
    private void onCheckFinished(Crtxcgi.FileCheckChainsReq fileCheckChainsReq, Promise.State state, Void resolved, Void rejected) {
        callback.onCheckResult(-1, fileCheckChainsReq);
    }

    /** The contact cards (content type 41) among the forwarded messages, down recursionLevel levels of merged ones. */
    public static void collectContactMessages(ForwardMessageProto.ForwardMessages forwardMessage,
            List<ForwardMessageProto.ForwardMessage> contactMessages, int recursionLevel) {
        // A null bundle, an empty bundle or level 0 stops the walk. Null entries are skipped, and
        // a card message is not searched for nested bundles.
        if (forwardMessage == null || WwUtil.isEmptyArray(forwardMessage.messages) || recursionLevel == 0) {
            return;
        }
        for (ForwardMessageProto.ForwardMessage message : forwardMessage.messages) {
            if (message == null) {
                continue;
            }
            if (com.tencent.wework.msg.model.MessageItem.isPersonalCardMessage(message.contenttype)) {
                contactMessages.add(message);
            } else if (FileCheckService.getService().isMessageForward(message.contenttype)) {
                collectContactMessages(message.getExtension(ForwardMessageProto.fORWARDMESSAGES),
                        contactMessages, recursionLevel - 1);
            }
        }
    }

    /** The merged messages (at this level) that hold a contact card somewhere inside (within recursionLevel levels). */
    public static void collectContactMergedMessages(ForwardMessageProto.ForwardMessages forwardMessage,
            List<ForwardMessageProto.ForwardMessage> mergedMessages, int recursionLevel) {
        // Only bundle messages at this level are tested, and each is added at most once however
        // many cards it holds. Example: with recursionLevel 1 the inner search gets level 0 and
        // finds nothing, so no bundle is added.
        if (forwardMessage == null || WwUtil.isEmptyArray(forwardMessage.messages) || recursionLevel == 0) {
            return;
        }
        for (ForwardMessageProto.ForwardMessage message : forwardMessage.messages) {
            if (message == null || !FileCheckService.getService().isMessageForward(message.contenttype)) {
                continue;
            }
            // The inner list is used only to test for emptiness and is discarded afterwards.
            List<ForwardMessageProto.ForwardMessage> inner = new java.util.ArrayList<>();
            collectContactMessages(message.getExtension(ForwardMessageProto.fORWARDMESSAGES), inner, recursionLevel - 1);
            if (!inner.isEmpty()) {
                mergedMessages.add(message);
            }
        }
    }

    /** The links that are contact cards (a name card as a link, content type 13), down recursionLevel levels. */
    public static void collectContactLinkMessages(ForwardMessageProto.ForwardMessages forwardMessage,
            List<ForwardMessageProto.ForwardMessage> contactLinkMessages, int recursionLevel) {
        // Only type-13 links that NameCardManager reports as name cards are kept. Other links are
        // dropped and are not searched further.
        if (forwardMessage == null || WwUtil.isEmptyArray(forwardMessage.messages) || recursionLevel == 0) {
            return;
        }
        for (ForwardMessageProto.ForwardMessage message : forwardMessage.messages) {
            if (message == null) {
                continue;
            }
            if (message.contenttype == 13) {
                LinkMessageProto.LinkMessage link = message.getExtension(ForwardMessageProto.lINKMESSAGE);
                if (link != null && NameCardManager.getInstance().isNameCardLinkMessage(link)) {
                    contactLinkMessages.add(message);
                }
            } else if (FileCheckService.getService().isMessageForward(message.contenttype)) {
                collectContactLinkMessages(message.getExtension(ForwardMessageProto.fORWARDMESSAGES),
                        contactLinkMessages, recursionLevel - 1);
            }
        }
    }

    /** The group notices (content types 570 and 656) among the forwarded messages, down recursionLevel levels. */
    public static void pickGroupNoticeMessageFromForward(ForwardMessageProto.ForwardMessages forwardMessage,
            List<ForwardMessageProto.ForwardMessage> noticeMessages, int recursionLevel) {
        // Content types 570 and 656 are collected. collectTypedMessages collects only 570.
        if (forwardMessage == null || WwUtil.isEmptyArray(forwardMessage.messages) || recursionLevel == 0) {
            return;
        }
        for (ForwardMessageProto.ForwardMessage message : forwardMessage.messages) {
            if (message == null) {
                continue;
            }
            if (message.contenttype == 570 || message.contenttype == 656) {
                noticeMessages.add(message);
            } else if (FileCheckService.getService().isMessageForward(message.contenttype)) {
                pickGroupNoticeMessageFromForward(message.getExtension(ForwardMessageProto.fORWARDMESSAGES),
                        noticeMessages, recursionLevel - 1);
            }
        }
    }

    /** The file messages (MessageItem.isFileMessage types) among the forwarded messages, down recursionLevel levels. */
    public static void pickFileMessageFromForward(ForwardMessageProto.ForwardMessages forwardMessage,
            List<ForwardMessageProto.ForwardMessage> fileMessages, int recursionLevel) {
        // The file test comes before the bundle test, so a type that matches both is collected and
        // is not searched for nested files.
        if (forwardMessage == null || WwUtil.isEmptyArray(forwardMessage.messages) || recursionLevel == 0) {
            return;
        }
        for (ForwardMessageProto.ForwardMessage message : forwardMessage.messages) {
            if (message == null) {
                continue;
            }
            if (com.tencent.wework.msg.model.MessageItem.isFileMessage(message.contenttype)) {
                fileMessages.add(message);
            } else if (FileCheckService.getService().isMessageForward(message.contenttype)) {
                pickFileMessageFromForward(message.getExtension(ForwardMessageProto.fORWARDMESSAGES),
                        fileMessages, recursionLevel - 1);
            }
        }
    }
}
