package com.tencent.wework.msg.controller;

import com.tencent.wework.common.controller.SuperActivity;

/**
 * The screen that downloads a message's file and then previews it (its content is msg's
 * FileDownloadPreviewBaseFragment). The preview engine finishes it once the file reader takes over.
 */
public class FileDownloadPreviewActivity extends SuperActivity {

    /** The message type of the previewed file (20 a file message), extra of start(). */
    public static final String EXTRA_CONTENT_TYPE = "extra_content_type";

    /**
     * Downloads a message's file (from srcUrl, by its id and key) and previews it: source tells where it was
     * opened, contentType the message type it came as.
     */
    public static void start(android.app.Activity activity, String fileName, String fileId, long fileSize, long totalSize,
            String srcUrl, String referer, String aesKey, int source, int contentType) {
        android.content.Intent intent = new android.content.Intent().setClassName(activity, unnamed.FileDownloadManager.PREVIEW_ACTIVITY);
        intent.putExtra(unnamed.FileDownloadManager.EXTRA_FILE_NAME, fileName);
        intent.putExtra(unnamed.FileDownloadManager.EXTRA_FILE_SIZE, fileSize > 0 ? fileSize : totalSize);
        intent.putExtra(unnamed.FileDownloadManager.EXTRA_FILE_ID, fileId);
        intent.putExtra(unnamed.FileDownloadManager.EXTRA_FILE_URL, srcUrl);
        intent.putExtra(unnamed.FileDownloadManager.EXTRA_REFERER, referer);
        intent.putExtra(unnamed.FileDownloadManager.EXTRA_AES_KEY, aesKey);
        intent.putExtra(unnamed.FileDownloadManager.EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_CONTENT_TYPE, contentType);
        com.tencent.wework.common.utils.WwUtil.startActivitySimple(activity, intent);
    }
}
