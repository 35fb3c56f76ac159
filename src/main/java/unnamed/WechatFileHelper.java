package unnamed;

import android.content.Context;

import com.tencent.wework.msg.api.ConversationID;

/**
 * Checks for groups with WeChat users: whether the corp lets the user make one or add WeChat users to one, and
 * whether the group has room for them; the tip to show, or null when allowed.
 */
public final class WechatFileHelper {
    private WechatFileHelper() {
    }

    public static String getCreateGroupRestriction(Context context, int userCorpId) {
        return GroupRestrictionHelper.checkRestriction(context, 0);
    }

    public static String getInviteRestriction(Context context, ConversationID conversationId, int userCorpId) {
        String tip = GroupRestrictionHelper.checkRestriction(context, 1);
        return tip != null ? tip : WechatInterflowChecker.checkMemberRestriction(context, conversationId, 1);
    }

    /** A downloaded copy of the file with this md5 (hex) that is still there; null when none. */
    private static String downloadedCopy(String md5) {
        java.util.List<String> paths = android.text.TextUtils.isEmpty(md5) ? null : FileTransferEngine.getInstance().getDownloadPaths(md5);
        if (paths != null) {
            for (String path : paths) {
                if (com.tencent.wework.common.utils.FileUtil.fileExists(path)) {
                    return path;
                }
            }
        }
        return null;
    }

    /**
     * Whether a WeChat contact's file can be opened here: 0 when a downloaded copy of it (by its md5) is
     * kept, 1 when it has still to be fetched from WeChat, -1 for no message.
     */
    public static void checkFileStatus(android.app.Activity activity, com.tencent.wework.msg.model.MessageItem message,
            com.tencent.weworklocal.foundation.callback.ICommonResultCallback callback) {
        int status = message == null ? -1
                : downloadedCopy(com.tencent.wework.common.utils.StringUtil.bytesToHex(message.getMd5())) != null ? 0 : 1;
        if (callback != null) {
            callback.onResult(status);
        }
    }

    /**
     * Fetches a picture a WeChat contact sent (by its md5, size and key): a kept copy answers at once
     * (progress full, 0); WeChat's file server is outside this build, so any other picture fails (1).
     */
    public static void downloadWechatImage(int orgMessageType, String conversationId, String messageId, String md5, long fileSize,
            String chatId, String aesKey, com.tencent.weworklocal.foundation.callback.IProgressCallback progressCallback,
            com.tencent.weworklocal.foundation.callback.ICommonResultCallback resultCallback) {
        String copy = downloadedCopy(md5);
        if (copy != null && progressCallback != null) {
            progressCallback.onProgress(fileSize, fileSize);
        }
        if (copy == null) {
            Logger3.warn("WechatFileHelper", "downloadWechatImage: not kept", conversationId, messageId, md5);
        }
        if (resultCallback != null) {
            resultCallback.onResult(copy != null ? 0 : 1);
        }
    }
}
