package com.tencent.wework.msg.controller;

import com.tencent.wework.common.controller.SuperActivity;

/**
 * The screen that downloads a message's file and then previews it (its content is msg's
 * FileDownloadPreviewBaseFragment). The preview engine finishes it once the file reader takes over.
 */
public class FileDownloadPreviewActivity extends SuperActivity {

    /** The message type of the previewed file (20 a file message), extra of start(). */
    public static final String EXTRA_CONTENT_TYPE = "extra_key_msg_type";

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

    /** A file of a SaaS conversation's message: the SaaS preview shows it. */
    public static final String EXTRA_IS_SAAS = "extra_key_is_saas";

    private android.widget.FrameLayout container;

    @Override
    public android.view.View initLayout(android.view.LayoutInflater inflater) {
        container = new android.widget.FrameLayout(this);
        container.setId(android.R.id.widget_frame);
        return container;
    }

    /** The preview fragment (the SaaS one for a SaaS message) with the intent's extras as its arguments. */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        FileDownloadPreviewBaseFragment fragment = getIntent().getBooleanExtra(EXTRA_IS_SAAS, false)
                ? new SaasFileDownloadPreviewFragment() : new FileDownloadPreviewBaseFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
    }

    /**
     * Opens the preview of a message's file: the message (conversation, local and remote id, sub index),
     * the file (type icon, name, size, encrypted size, id, keys, md5 and url of its file message), where
     * it was opened (fromType), the message type, the sender's device type; disallowAutoPreview keeps a
     * finished download from opening by itself, isSaas picks the SaaS preview.
     */
    public static void openPreview(android.content.Context context, long conversationId, long messageId, long remoteId, long subId,
            int fileTypeRes, String fileName, long fileSize, long encryptSize, String fileId, int fromType, byte[] aesKey, int contentType,
            byte[] encryptKey, byte[] randomKey, byte[] sessionId, com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage fileMessage,
            int senderDevType, boolean disallowAutoPreview, boolean isSaas) {
        android.content.Intent intent = new android.content.Intent(context, FileDownloadPreviewActivity.class);
        putFileExtras(intent, conversationId, messageId, remoteId, subId, fileTypeRes, fileName, fileSize, encryptSize, fileId,
                fromType, aesKey, contentType, encryptKey, randomKey, sessionId);
        intent.putExtra("extra_key_sender_dev_type", senderDevType);
        intent.putExtra("extra_key_disallow_auto_preview", disallowAutoPreview);
        intent.putExtra(EXTRA_IS_SAAS, isSaas);
        if (fileMessage != null) {
            intent.putExtra("extra_key_file_md5", fileMessage.md5);
            String url = com.tencent.wework.common.utils.StringUtil.nullAsEmpty(fileMessage.url);
            if (!url.isEmpty()) {
                intent.putExtra("extra_key_file_url", url);
            }
        }
        com.tencent.wework.common.utils.WwUtil.startActivitySimple(context, intent);
    }

    /**
     * Opens the preview of a message's file as openPreview does, with no file message: the sender's device
     * type last.
     */
    public static void launch(android.app.Activity activity, long conversationId, long messageId, long remoteId, long subId,
            int fileTypeRes, String fileName, long fileSize, long encryptSize, String fileId, int fromType, byte[] aesKey,
            int contentType, byte[] encryptKey, byte[] randomKey, byte[] sessionId, int senderDevType) {
        openPreview(activity, conversationId, messageId, remoteId, subId, fileTypeRes, fileName, fileSize, encryptSize, fileId,
                fromType, aesKey, contentType, encryptKey, randomKey, sessionId, null, senderDevType, false, false);
    }

    /**
     * Opens the preview of a message's file as openPreview does, with the file's md5, whether it is secret
     * and the caller's extras (may be null; an "extra_is_saas_message" among them picks the SaaS preview).
     */
    public static void start(android.app.Activity activity, long conversationId, long messageId, long remoteId, long subId,
            int fileTypeRes, String fileName, long fileSize, long encryptSize, String fileId, int fromType, byte[] aesKey,
            int contentType, byte[] encryptKey, byte[] randomKey, byte[] sessionId, byte[] md5, boolean secret,
            android.content.Intent extras) {
        android.content.Intent intent = new android.content.Intent(activity, FileDownloadPreviewActivity.class);
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        putFileExtras(intent, conversationId, messageId, remoteId, subId, fileTypeRes, fileName, fileSize, encryptSize, fileId,
                fromType, aesKey, contentType, encryptKey, randomKey, sessionId);
        intent.putExtra("extra_key_file_md5", md5);
        intent.putExtra("is_secret_file", secret);
        intent.putExtra(EXTRA_IS_SAAS, extras != null && extras.getBooleanExtra("extra_is_saas_message", false));
        com.tencent.wework.common.utils.WwUtil.startActivitySimple(activity, intent);
    }

    /** The message's and file's keys that the preview reads, put on intent. */
    private static void putFileExtras(android.content.Intent intent, long conversationId, long messageId, long remoteId, long subId,
            int fileTypeRes, String fileName, long fileSize, long encryptSize, String fileId, int fromType, byte[] aesKey,
            int contentType, byte[] encryptKey, byte[] randomKey, byte[] sessionId) {
        intent.putExtra("extra_key_conversation_id", conversationId);
        intent.putExtra("extra_key_message_id", messageId);
        intent.putExtra("extra_key_message_remote_id", remoteId);
        intent.putExtra("extra_key_message_sub_id", subId);
        intent.putExtra("extra_key_file_type_resource", fileTypeRes);
        intent.putExtra("extra_key_file_name", fileName);
        intent.putExtra("extra_key_file_size", fileSize);
        intent.putExtra("extra_key_encrypt_file_size", encryptSize);
        intent.putExtra("extra_key_file_id", fileId);
        intent.putExtra("image_message_from_type", fromType);
        intent.putExtra("extra_key_file_aeskey", aesKey);
        intent.putExtra("extra_key_msg_type", contentType);
        intent.putExtra("extra_key_file_encryptkey", encryptKey);
        intent.putExtra("extra_key_file_random", randomKey);
        intent.putExtra("extra_key_file_sessionid", sessionId);
    }
}
