package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.WwUtil;

import java.io.File;

/** What the file reader's menu items do with the previewed file. */
public final class FileMenuActions {
    private static final String TAG = "FileMenuActions";
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private FileMenuActions() {
    }

    private static Intent sendIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String mime = FileDownloadEngine.getMimeType(FileUtil.getFileExtName(filePath));
        intent.setType(TextUtils.isEmpty(mime) ? "*/*" : mime);
        intent.putExtra(Intent.EXTRA_STREAM, FileUtil.getFileUri(filePath));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Hands the file to WeChat's share screen. */
    public static boolean shareToWechat(SuperActivity activity, String filePath) {
        Intent intent = sendIntent(filePath);
        intent.setPackage(WECHAT_PACKAGE);
        return WwUtil.startActivitySafely(activity, -1, intent, false);
    }

    /** Lets the user open the file in another app (the system chooser, without this app). */
    public static boolean openWithOtherApp(String filePath) {
        return WwUtil.startActivitySafely(FileDownloadEngine.getSystemOpenIntent(filePath));
    }

    /** Forwards the file to a chat: the app's own share entry picks the conversation (request code 0). */
    public static boolean forwardToConversation(SuperActivity activity, String filePath, int fromType, int flags,
            long conversationId, long messageId) {
        Intent intent = sendIntent(filePath);
        intent.setPackage(WwUtil.appContext.getPackageName());
        intent.putExtra("extra_from_type", fromType);
        intent.putExtra("extra_related_conv_id", conversationId);
        intent.putExtra("extra_related_message_id", messageId);
        intent.addFlags(flags);
        return WwUtil.startActivitySafely(activity, 0, intent, false);
    }

    /** Keeps a copy of the file among the user's favorites (the favorites folder). */
    public static boolean favorite(SuperActivity activity, String filePath, long conversationId, long messageId, int messageSubId) {
        String target = FileUtil.getCacheDirPath("favorite") + "/" + conversationId + "_" + messageId + "_" + messageSubId + "/"
                + FileUtil.getFileName(filePath);
        boolean saved = FileUtil.copyFile(filePath, target);
        if (saved) {
            ToastUtil.showTextToast(WwUtil.getString(R.string.add_favorite));
        }
        return saved;
    }

    /** Saves a copy of the file in the phone's download folder and says where. */
    public static boolean saveToLocal(SuperActivity activity, String filePath, boolean silent) {
        String target = new File(FileUtilLocal.getDownloadDir(), FileUtil.getFileName(filePath)).getAbsolutePath();
        boolean saved = FileUtil.copyFile(filePath, target);
        if (saved && !silent) {
            ToastUtil.showTextToast(WwUtil.appContext.getString(R.string.file_saved_to, target));
        }
        return saved;
    }

    /** Uploads the file to the corp's cloud disk store (through the file transfer engine). */
    public static void saveToCloudDisk(SuperActivity activity, long conversationId, String filePath, int fromType, long messageId) {
        FileTransferEngine.getInstance().uploadFile("clouddisk_" + conversationId + "_" + messageId,
                FileTransferEngine.getFileType(fromType), filePath, String.valueOf(AccountManager3.get().getVid()), false,
                new FileTransferEngine.UploadCallback() {
                    @Override
                    public void onUploadCompleted(int errorCode, String fileId, byte[] aesKey, String md5) {
                        ToastUtil.showTextToast(WwUtil.getString(errorCode == 0 ? R.string.file_uploaded_to_cloud_disk
                                : R.string.file_upload_failed));
                    }

                    @Override
                    public void onProgressChanged(int current, int total) {
                    }
                });
    }

    /** The forward screen's answer: logged with the file it forwarded. */
    public static void handleActivityResult(SuperActivity activity, long conversationId, String filePath, long messageId, Intent data) {
        Logger3.info(TAG, "forward result", conversationId, messageId, filePath, data);
    }
}
