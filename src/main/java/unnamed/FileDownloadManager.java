package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;

/**
 * Where files are downloaded to and how they are previewed: the preview screen of the message module
 * ({@link #PREVIEW_ACTIVITY}) takes the file by its extras.
 */
public class FileDownloadManager implements com.tencent.wework.msg.api.IFileDownload {
    public static final String PREVIEW_ACTIVITY = "com.tencent.wework.msg.controller.FileDownloadPreviewActivity";
    public static final String EXTRA_FILE_NAME = "extra_key_file_name";
    public static final String EXTRA_FILE_ID = "extra_key_file_id";
    public static final String EXTRA_FILE_SIZE = "extra_key_file_size";
    public static final String EXTRA_FILE_URL = "extra_key_file_url";
    public static final String EXTRA_REFERER = "extra_key_file_url_referer";
    public static final String EXTRA_STORAGE_ID = "extra_storage_id";
    public static final String EXTRA_AES_KEY = "extra_aes_key";
    public static final String EXTRA_FILE_KEYS = "extra_file_keys";
    public static final String EXTRA_PARAMS = "extra_params";
    public static final String EXTRA_SOURCE = "image_message_from_type";
    public static final String EXTRA_FROM_CHAT = "extra_from_chat";
    public static final String EXTRA_SECRET = "extra_secret";
    public static final String EXTRA_DOWNLOADED = "extra_downloaded";

    private static final FileDownloadManager INSTANCE = new FileDownloadManager();

    /** Downloads a message's file to its download path (kept encrypted), the listener hearing the file id's progress and result. */
    public void downloadAndEncryptFile_FileDownloadEngine(String fileId, String fileName, int fileType, long fileSize, byte[] aesKey,
            byte[] encryptKey, byte[] randomKey, byte[] sessionId, String cdnUrl, String md5, FileTransferEngine.DownloadListener listener) {
        FileTransferEngine.getInstance().startDownload(fileId, fileType, fileSize,
                FileTransferEngine.getDownloadFilePath(fileId, fileName, false, false), aesKey, encryptKey, randomKey, sessionId, cdnUrl, md5, listener);
    }

    public static FileDownloadManager getInstance() {
        return INSTANCE;
    }

    /** A path in the temp folder for a download of this name. */
    public String getTempDownloadFilePath(String name) {
        return FileUtil.getTempFilePath(name);
    }

    /** Previews a disk file (by its storage id) that a web page asked for; the key opens it. */
    public void openPreviewForJs(Context context, String storageId, String fileName, byte[] key, long fileSize) {
        Intent intent = previewIntent(context, fileName, fileSize);
        intent.putExtra(EXTRA_STORAGE_ID, storageId);
        intent.putExtra(EXTRA_AES_KEY, key);
        WwUtil.startActivitySimple(context, intent);
    }

    /** Previews a file already downloaded to srcUrl (a local path). */
    public void previewKnownFile(Activity activity, boolean isFromChat, boolean isSecret, int source, String[] fileKeys, String srcUrl) {
        Intent intent = previewIntent(activity, null, 0);
        intent.putExtra(EXTRA_FILE_URL, srcUrl);
        intent.putExtra(EXTRA_DOWNLOADED, true);
        intent.putExtra(EXTRA_FROM_CHAT, isFromChat);
        intent.putExtra(EXTRA_SECRET, isSecret);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_FILE_KEYS, fileKeys);
        WwUtil.startActivitySimple(activity, intent);
    }

    /** Downloads the file (from srcUrl, by its id) and previews it. */
    public void startFileDownloadPreviewActivity(Activity activity, String fileName, String fileId, long fileSize, long totalSize,
            String srcUrl, String referer, String aesKey, int source, boolean isFromChat, String[] fileKeys, String[] params, boolean isSecret) {
        Intent intent = previewIntent(activity, fileName, fileSize > 0 ? fileSize : totalSize);
        intent.putExtra(EXTRA_FILE_ID, fileId);
        intent.putExtra(EXTRA_FILE_URL, srcUrl);
        intent.putExtra(EXTRA_REFERER, referer);
        intent.putExtra(EXTRA_AES_KEY, aesKey);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_FROM_CHAT, isFromChat);
        intent.putExtra(EXTRA_FILE_KEYS, fileKeys);
        intent.putExtra(EXTRA_PARAMS, params);
        intent.putExtra(EXTRA_SECRET, isSecret);
        WwUtil.startActivitySimple(activity, intent);
    }

    private static Intent previewIntent(Context context, String fileName, long fileSize) {
        Intent intent = new Intent().setClassName(context, PREVIEW_ACTIVITY);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        intent.putExtra(EXTRA_FILE_SIZE, fileSize);
        return intent;
    }

    public static FileDownloadManager get() {
        return INSTANCE;
    }

    @Override
    public Intent obtainCloudDiskFileDownloadIntent(Context context, String fileKey, String fileName, long fileSize,
            long totalSize, String objectId, int spaceId, int iconRes, CloudObjectEntry entry) {
        Intent intent = previewIntent(context, fileName, fileSize > 0 ? fileSize : totalSize);
        intent.putExtra(EXTRA_FILE_ID, fileKey);
        intent.putExtra("extra_key_object_id", objectId);
        if (entry != null) {
            intent.putExtra("extra_key_file_entry", com.google.protobuf.nano.MessageNano.toByteArray(entry));
        }
        return intent;
    }

    /** Keeps a copy of the local file where a download of the disk object would be kept, so it opens at once. */
    public void addFileToDiskCache(String objectId, String name, String localPath) {
        com.tencent.wework.common.utils.FileUtil.copyFile(localPath, getDownloadFilePath(objectId, name));
    }

    /** Where a download of the file (by id or url) with that name is kept. */
    public String getDownloadFilePath(String fileId, String name) {
        return FileTransferEngine.getDownloadFilePath(fileId, name, false, false);
    }

    /** As getDownloadFilePath(fileId, name); decrypt asks for the decrypted copy. */
    public String getDownloadFilePath(String fileId, String name, boolean decrypt) {
        return FileTransferEngine.getDownloadFilePath(fileId, name, false, decrypt);
    }

    /** Where the mail's attachment of that index is saved; "" for no such attachment. */
    public String getMailAttachmentPath(com.tencent.weworklocal.foundation.model.Mail mail, int index) {
        if (mail == null || mail.getInfo().attachList == null || index < 0 || index >= mail.getInfo().attachList.length) {
            return "";
        }
        return com.tencent.weworklocal.foundation.logic.MailService.getService().GetMailAttachmentSavePath(mail.getInfo().attachList[index]);
    }

    /** Where a file of a disk folder (its id) with that name is kept. */
    public String generateDownloadFilePath(String folderId, String name, boolean decrypt) {
        return getDownloadFilePath((folderId == null ? "" : folderId) + "/" + name, name, decrypt);
    }

    /** Where the local copy of a disk file (its name and size) is kept; a locked one is the decrypted copy. */
    public String getDownloadFilePath(boolean locked, String name, long size) {
        return getDownloadFilePath(joinFileSizeAndExtName(name, size), name, locked);
    }

    /** Where a disk file (its folder, name and size) is kept. */
    public String getDownloadFilePath(String folderId, String name, long size) {
        return generateDownloadFilePath(folderId, joinFileSizeAndExtName(name, size), false);
    }

    /** Opens the local file in another app. */
    public boolean previewFileWithThirdApp(String filePath) {
        return FileMenuActions.openWithOtherApp(filePath);
    }

    /** Hears where a file's local copy is. */
    public interface PathCallback {
        void onPath(String path);
    }

    /** Where the local copy of a disk file with that name is kept (locked: the decrypted copy), told on the main thread. */
    public void getDownloadFilePathAsync(final boolean locked, final String name, final boolean checkExists, final PathCallback callback) {
        ThreadUtil.runOnBackground(() -> {
            String path = getDownloadFilePath(name, name, locked);
            final String answer = checkExists && !com.tencent.wework.common.utils.FileUtil.fileExists(path) ? null : path;
            ThreadUtil.runOnMainThread(() -> callback.onPath(answer));
        });
    }

    /** Where a download kept under the key (no name of its own) is saved. */
    public String getDownloadFilePath(String key) {
        return getDownloadFilePath(key, key);
    }

    /** The file type icon a preview shows for a type icon (the type icons serve both sizes here). */
    public int switchToPreviewResource(int iconRes) {
        return iconRes;
    }

    /**
     * Previews the file a message carries (its name, size and id), answering requestCode; source tells the
     * preview where it was opened from, fromChat whether from a conversation. The last two flags are the
     * callers' view options, which this preview doesn't offer.
     */
    public void startActivityForResult_FileDownloadPreviewActivity(Activity activity, int requestCode, int source,
            com.tencent.wework.msg.api.IMsgItem item, boolean fromChat, boolean showForward, boolean showSave) {
        if (activity == null || item == null) {
            return;
        }
        Intent intent = previewIntent(activity, item.getName(), item.getFileSize());
        intent.putExtra(EXTRA_FILE_ID, item.getFileId());
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_FROM_CHAT, fromChat);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The download state of a disk file by its store id (0x101: its local copy is complete). */
    public int getFileState(String storeId, String spaceId, long fileTotalSize, int fileType) {
        return getFileState(storeId, getDownloadFilePath(storeId), storeId, fileTotalSize, null);
    }

    /** The download state of a message's file kept under its id and name (0x101: its local copy is complete). */
    public int getFileState(String fileId, String name, long fileTotalSize, byte[] fileValidateKey, boolean legacy) {
        return getFileState(fileId, getDownloadFilePath(fileId, name), name, fileTotalSize, fileValidateKey);
    }

    /**
     * Fetches a message's file (a voice message's) from its url into the download folder, kept under its id and
     * name; the type, key, md5 and encryption come from the message.
     */
    public void downloadFile(String fileId, String name, int fileType, long fileSize, String fileKey, String md5,
            int encryptType, String url, String referer, byte[] extra, DownloadResultCallback callback) {
        downloadFile(url, name, md5, fileId, referer, null, fileSize, fileKey == null ? null : fileKey.getBytes(),
                null, fileId, extra == null ? null : new String(extra, java.nio.charset.StandardCharsets.UTF_8), null, fileType, callback, null);
    }

    /** The download state of a file, as the download engine keeps it. */
    @Override
    public int getFileState(String fileId, String filePath, String fileName, long fileTotalSize, byte[] fileValidateKey) {
        return com.tencent.wework.common.controller.FileDownloadEngine.getInstance().getFileStateSimple(fileId, filePath, fileName, fileTotalSize, fileValidateKey);
    }

    /** Told how a download ended: 0 once the file was saved, else the HTTP code or -1, with a reason. */
    public interface DownloadResultCallback {
        void onResult(int statusCode, String errorMsg);
    }

    /** The name a download of that size is kept under: the size joined before the extension ("a_1024.pdf"); the name itself for an unknown (0) size. */
    public String joinFileSizeAndExtName(String fileName, long fileSize) {
        if (fileSize <= 0 || fileName == null) {
            return fileName;
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName + "_" + fileSize : fileName.substring(0, dot) + "_" + fileSize + fileName.substring(dot);
    }

    /**
     * Fetches url into the download folder, where it is kept under key with the name (and size) given; the callback
     * answers on the main thread.
     */
    public void downloadFile(String url, String fileName, String md5, String key, String referer, String userData, long fileSize,
            byte[] aesKey, byte[] authKey, String storageId, String extra, Object listener, int scene,
            final DownloadResultCallback callback, Object progress) {
        String savePath = FileTransferEngine.getDownloadPathOrDecrypt(key, joinFileSizeAndExtName(fileName, fileSize), false);
        FileTransferEngine.getInstance().startHttpDownload(url, savePath, fileSize, md5, fileName, userData, extra, false, null,
                (address, path, code, unused) -> {
                    if (callback != null) {
                        callback.onResult(code, code == 0 ? null : "download failed: " + code);
                    }
                });
    }

    /**
     * Previews a downloaded file whose type the caller doesn't know; source tells the preview where it was opened
     * from. The last two are the callers' view options, which this preview doesn't offer.
     */
    public void previewUnknownFile(Activity activity, String path, int source, int viewFlags, int viewExtra) {
        previewKnownFile(activity, false, false, source, null, path);
    }

    /** Previews the file of a message (the notification's attachment rows), from the source given. */
    public void openPreview_FileDownloadPreviewActivity(Activity activity, com.tencent.wework.msg.api.IMsgItem item,
            int source, boolean fromChat, boolean showForward, boolean showSave, int requestCode) {
        startActivityForResult_FileDownloadPreviewActivity(activity, requestCode, source, item, fromChat, showForward, showSave);
    }

    /** As the seven-argument form; the tail (a title, a message id, a forward flag) is the callers' view option. */
    public void startActivityForResult_FileDownloadPreviewActivity(Activity activity, int requestCode, int source,
            com.tencent.wework.msg.api.IMsgItem item, boolean fromChat, boolean showForward, boolean showSave,
            String title, long msgId, boolean canForward) {
        startActivityForResult_FileDownloadPreviewActivity(activity, requestCode, source, item, fromChat, showForward, showSave);
    }

    /**
     * The preview screen of a disk file: its storage id, name, sizes and type, opened as the disk's selected file
     * (from type 17) with the file's item (bytes) as that file; noCache keeps a finished download from opening by itself.
     */
    public Intent obtainCloudDiskFileDownloadIntent(Context context, String storeId, String fileName, long fileSize, long encryptSize,
            String suffix, int downloadType, int fileKind, int sessionId, int type, boolean noCache, boolean isPublic, byte[] fileItem) {
        Intent intent = new Intent(context, com.tencent.wework.msg.controller.FileDownloadPreviewActivity.class);
        intent.putExtra("extra_key_file_id", storeId);
        intent.putExtra("extra_key_object_id", storeId);
        intent.putExtra("extra_key_file_name", fileName);
        intent.putExtra("extra_key_file_size", fileSize);
        intent.putExtra("extra_key_encrypt_file_size", encryptSize);
        intent.putExtra("extra_key_file_type_resource", fileKind);
        intent.putExtra("image_message_from_type", 17);
        intent.putExtra("extra_key_disallow_auto_preview", noCache);
        try {
            if (fileItem != null) {
                FlutterIntentFactory.get().setSelectCloudDiskFile(FlutterIntentFactory.get().buildFromFile(
                        com.tencent.wework.qydisk.proto.QyDiskProto.FileItem.parseFrom(fileItem)));
            }
        } catch (Exception e) {
            WwLog.logWarnDev("FileDownloadManager", "obtainCloudDiskFileDownloadIntent bad file item", e);
        }
        return intent;
    }

    /** The same, named with the disk file's id (path): the preview fetches the disk file by its storage id, not by an address. */
    public Intent obtainCloudDiskFileDownloadIntent(Context context, String storeId, String fileName, long fileSize, long encryptSize,
            String suffix, int downloadType, int fileKind, int sessionId, int type, boolean noCache, boolean isPublic, byte[] fileItem,
            String path) {
        return obtainCloudDiskFileDownloadIntent(context, storeId, fileName, fileSize, encryptSize, suffix, downloadType, fileKind,
                sessionId, type, noCache, isPublic, fileItem);
    }

    /** The preview screen of a disk image: its storage id, name (or local path) and size. */
    public Intent obtainCloudDiskImageFileIntent(Context context, String storeId, String fileName, String suffix, long fileSize,
            int downloadType, int fileKind, int sessionId, boolean isPublic) {
        return obtainCloudDiskFileDownloadIntent(context, storeId, fileName, fileSize, fileSize, suffix, downloadType, fileKind,
                sessionId, 0, false, isPublic, null);
    }

    /** The image viewer shows files of this extension. */
    public boolean isImageTypeCanPreview(String ext) {
        return ext != null && FileUtil.FileType.image == FileUtil.getFileType("file." + ext);
    }

    /** Stops a running download of the file (kept so that it can go on later). */
    public void suspendDownload_FileDownloadEngine(String fileId, String fileUrl, int fileType) {
        com.tencent.wework.common.controller.FileDownloadEngine.getInstance().pauseDownload(fileId, fileUrl, fileType);
    }

    /** As downloadFile with the file's key as bytes (a voice message's key). */
    public void downloadFile(String fileId, String name, int fileType, long fileSize, byte[] fileKey, String md5,
            int encryptType, String url, String referer, byte[] extra, DownloadResultCallback callback) {
        downloadFile(fileId, name, fileType, fileSize, fileKey == null ? null : new String(fileKey, java.nio.charset.StandardCharsets.UTF_8),
                md5, encryptType, url, referer, extra, callback);
    }

    /** Fetches a message's file to be kept encrypted: its readable copy is then asked for with getDownloadFilePath(id, name, true). */
    public void downloadAndEncriptFile(String fileId, String name, int fileType, long fileSize, byte[] fileKey, String md5,
            int encryptType, String url, DownloadResultCallback callback) {
        downloadFile(fileId, name, fileType, fileSize, fileKey, md5, encryptType, url, "", null, callback);
    }

    /** Where the decrypted copy of a download of the file with that name is kept (whether it is there or not). */
    public rx.Observable<String> getLocalDecryptDownloadPath(String fileId, String name, long size, boolean decrypt) {
        return rx.Observable.fromCallable(() -> getDownloadFilePath(fileId, name, decrypt));
    }

    /** Previews a file already on the device, as the param describes it. */
    public boolean previewKnownFile(Activity activity, com.tencent.wework.common.controller.PreviewFileParems$Param param) {
        return com.tencent.wework.common.controller.FileDownloadEngine.previewKnownFile(activity, param);
    }

    /** Deletes the downloads of the files (their ids); a missing download is passed over. */
    public void deleleDownloadFileByFileIds(byte[][] fileIds) {
        if (fileIds == null) {
            return;
        }
        String base = com.tencent.wework.common.utils.FileUtil.getCacheDirPath(com.tencent.wework.common.utils.FileUtil.getDownloadDirName());
        for (byte[] id : fileIds) {
            if (id == null || id.length == 0) {
                continue;
            }
            String dir = FileTransferEngine.buildCachePath(base,
                    com.tencent.wework.common.imgcache.ImageCache.hashKeyForDisk(new String(id, java.nio.charset.StandardCharsets.UTF_8)), "");
            java.io.File folder = new java.io.File(dir);
            java.io.File[] files = folder.listFiles();
            if (files != null) {
                for (java.io.File f : files) {
                    f.delete();
                }
            }
            folder.delete();
        }
    }
}
