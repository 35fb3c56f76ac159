/*
 * Moves files between the device and the server and keeps the device side tidy: where downloads
 * are cached, which paths hold which md5, and what the UI hears about progress. Uploads and most
 * downloads go to the current profile's conversation service as a serialized WWFileParam. Other
 * routes are FtnUploadFileOnPath, a configured file server reached through FileDownloadEngine, and
 * plain HTTP through OkHttp. Service callbacks can arrive on any thread, so onUploadProgress,
 * onUploadFinished, onDownloadProgress and onDownloadFinished move delivery to the main thread and
 * update FileStatusManager. A successful download with an md5 has its path recorded in
 * Md5PathStore on a worker thread, which lets deleteDownloadFiles find every copy later.
 * Subclasses supply the abstract query and transfer methods, and getInstance hands out whatever
 * instance ServiceLocator holds.
 */
package unnamed;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.annotation.Export;
import com.tencent.wework.foundation.api.callback.IFtnProgressCallback;
import com.tencent.wework.foundation.model.pb.WwFile;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.IFtnUploadCallback;
import com.tencent.weworklocal.foundation.callback.IHttpDownloadCallback;
import com.tencent.weworklocal.foundation.callback.IProgressCallback;
import com.tencent.weworklocal.foundation.callback.IWWFileDownloadCallback;
import com.tencent.weworklocal.foundation.callback.IWWFileUploadCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.pb.GraySwtichKeys;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class FileTransferEngine {
    /**
     * Tag for every log line written here; it is static and not final, so reassigning it changes
     * the tag of all later logs.
     */
    public static String logTag = "fileupanddownloadengine";
    /**
     * Computed once when the class loads; getUserCacheDir adds the account id to it on every call.
     */
    public static String fileCacheDir = FileUtil.getCacheDirPath("filecache");
    public static final String cdnDir = FileUtil.getCacheDirPath("cdn");
    /**
     * One OkHttp client per engine, created in the constructor; only downloadUrlToFile uses it.
     */
    public final OkHttpClient httpClient;
    /**
     * Process-wide and shared by every instance; the last setListener call wins.
     * uploadFileWithProgress calls it on success without a null check, so it must be set before
     * that path can succeed.
     */
    public static FileTransferListener listener;
    /**
     * Maps a file id to the last non-zero value given to updateProgress. The constructor replaces
     * this null with a new map, and it is written only on the main thread, from
     * onDownloadFinished.
     */
    public HashMap<String, Integer> progressMap = null;

    /**
     * Joins fileCacheDir, the account id and a separator, so account 42 gives fileCacheDir + "42"
     * + File.separator.
     */
    public static String getUserCacheDir() {
        return fileCacheDir + AccountManager2.getAccountId() + File.separator;
    }

    /**
     * Turns the string into bytes with HashService, encodes them with its codec, and turns the
     * encoded bytes back into a string.
     */
    public static String encodeFileKey(String str) {
        return StringUtil.bytesToString(HashService.getInstance().getCodec().encode(HashService.getInstance().toBytes(str, 0, false)));
    }

    /**
     * Nothing is cached here; every call asks ServiceLocator again.
     */
    public static FileTransferEngine getInstance() {
        return ServiceLocator.getService();
    }

    /**
     * Decides by the key's shape alone, trying these cases in order. An empty key, an exactly
     * 30-character key starting with WN, WI, WD, WB, WP or WC, a key starting with WM or WX, a key
     * matching the gray-switch prefix, and a 32-character lowercase hex key all give false.
     * Anything else gives true, so "abc" is true and a 29-character "WN..." key falls through to
     * true.
     */
    public static boolean isLocalFileKey(String fileKey) {
        if (StringUtil.isEmpty(fileKey)) {
            return false;
        }
        // Only 30-character keys with one of these six prefixes stop here; any other length with
        // the same prefix goes on to the later checks.
        if (fileKey == null || fileKey.length() != 30 || !fileKey.matches("(WN|WI|WD|WB|WP|WC).*")) {
            if (fileKey != null && fileKey.matches("(WM|WX).*")) {
                return false;
            }
            // Starts empty so that, without a gray-switch value, the prefix test below is skipped.
            String filekeyPrefix = "";
            if (!TextUtils.isEmpty(GraySwtichKeys.getFilekey())) {
                // Quotes and semicolons are stripped, and the rest is used as a regex alternation,
                // so a value such as A|B matches keys starting with A or B.
                filekeyPrefix = GraySwtichKeys.getFilekey().replace("\"", "").replace(";", "");
            }
            if (!(fileKey == null || TextUtils.isEmpty(filekeyPrefix) || !fileKey.matches("(" + filekeyPrefix + ").*"))) {
                return false;
            }
            // Reached only when no earlier case matched; only a 32-character string of 0-9 and a-f
            // returns false here.
            if (fileKey == null || !fileKey.matches("[0-9a-f]+") || fileKey.length() != 32) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Does nothing, and calls nothing back, when the activity is null or the path is empty.
     * Otherwise it uploads the file as a picture, with content type 14 mapped to file type 2, a
     * random UUID as the task id, the account id as the user id and no forced upload. The progress
     * dialog is closed whatever the result.
     */
    public static void uploadFileWithProgress(final SuperActivity superActivity, final String filePath) {
        if (superActivity != null && !TextUtils.isEmpty(filePath)) {
            try {
                // Errors from the dialog are swallowed so that a failing UI call cannot stop the
                // upload from starting.
                superActivity.showProgress("");
            } catch (Throwable unused) {
            }
            getInstance().uploadFileWithForce(UUID.randomUUID().toString(), contentTypeToFileType(14), filePath, String.valueOf(AccountManager2.getAccountId()), false, new UploadCallback() {

                @Override
                public void onUploadCompleted(int errorCode, String fileId, byte[] aesKey, String md5) {
                    try {
                        superActivity.dismissProgress();
                    } catch (Throwable unused) {
                    }
                    // Any non-zero code only shows the failure toast; the listener hears only of
                    // successful uploads.
                    if (errorCode != 0) {
                        ToastUtil.showImageToast(WwUtil.getStringRes(StringIds.uploadFailed), DrawableIds.failIcon);
                    } else {
                        FileTransferEngine.getListener().onFileUploaded(filePath, aesKey, fileId, md5, superActivity);
                    }
                }

                @Override
                public void onProgressChanged(int current, int total) {
                }
            });
        }
    }

    /**
     * Handed through to the subclass's startHttpDownload, which decides what its arguments carry.
     */
    public interface ResultListener {
        void onResultReceived(String str, String str2, int i, int i2);
    }

    public abstract void fetchFileInfos(int i, String[] strArr, FileInfoListener fileInfoListener);

    public abstract void fetchFileInfosWithFlag(int i, String[] strArr, FileInfoListener fileInfoListener, boolean z);

    public abstract String computeFileKey(String str, long j, boolean z);

    public abstract void deleteFile(String str);

    public abstract boolean checkFileMatch(String str, String str2);

    public abstract void queryFileInfo(int i, String[] strArr, FileInfoCallback fileInfoCallback, boolean z);

    public abstract void queryFileStatuses(String str, String[] strArr, FileStatusCallback fileStatusCallback);

    /**
     * startFileTransfer calls this when its flag is true, instead of uploading through the md5
     * path.
     */
    public abstract void startTransfer(int i, String str, UploadCallback uploadCallback);

    public abstract void uploadFileAsync(int i, String str, String str2, String str3, long j, String str4, String str5, boolean z, IProgressCallback iProgressCallback, ICommonResultCallback iCommonResultCallback);

    /**
     * startPictureDownload forwards to this with its arguments unchanged.
     */
    public abstract void startHttpDownload(String str, String str2, long j, String str3, String str4, String str5, String str6, boolean z, IHttpDownloadCallback iHttpDownloadCallback, ResultListener resultListener);

    /** Told once every image of an upload is done: the first failure's code (0 when all went), the file ids in order. */
    public interface ImageUploadCallback {
        void onResult(String taskId, int errorCode, String[] fileIds, String[] paths);
    }

    /** Uploads the images one after another as pictures (content type 14), then tells their file ids. */
    public void uploadImageByFtn(final String taskId, final String[] paths, final ImageUploadCallback callback) {
        // The id array is sized to the path list and filled as each upload succeeds. An empty list
        // reports 0 at once with an empty array, and a null list throws here.
        uploadImageAt(taskId, paths, 0, new String[paths.length], callback);
    }

    /**
     * Works by recursion through the callbacks: each finished upload starts the next index, and an
     * index past the end reports success. Only one upload runs at a time, in list order.
     */
    private void uploadImageAt(final String taskId, final String[] paths, final int index, final String[] fileIds,
            final ImageUploadCallback callback) {
        if (index >= paths.length) {
            callback.onResult(taskId, 0, fileIds, paths);
            return;
        }
        // Each image gets its own task id made from the batch id and its index, so batch "t1" uses
        // "t1_0", "t1_1" and so on; the user id is empty.
        uploadFileSimple(taskId + "_" + index, contentTypeToFileType(14), paths[index], "", new UploadCallback() {
            @Override
            public void onProgressChanged(int done, int total) {
            }

            @Override
            public void onUploadCompleted(int code, String fileId, byte[] key, String md5) {
                // The first failure ends the batch: the failing slot and every later slot in
                // fileIds stay null, and no later image is uploaded.
                if (code != 0) {
                    callback.onResult(taskId, code, fileIds, paths);
                    return;
                }
                fileIds[index] = fileId;
                uploadImageAt(taskId, paths, index + 1, fileIds, callback);
            }
        });
    }

    /**
     * Every wrapper from here to uploadFileWithMd5Force ends in startFileUpload. That method
     * checks that the file exists and then hands the key slot, force flag and deploy source type
     * to uploadFileWithKey; this one leaves the key empty, so no AES key is set.
     */
    public void uploadFileSimple(String taskId, int fileType, String filePath, String userId, UploadCallback uploadCallback) {
        startFileUpload(taskId, fileType, filePath, "", "", userId, "", "", false, 0, false, 0, uploadCallback);
    }

    public void uploadFileWithOptions(String taskId, int fileType, String filePath, String userId, boolean force, int deploySourceType, UploadCallback uploadCallback) {
        startFileUpload(taskId, fileType, filePath, "", "", userId, "", "", false, 0, force, deploySourceType, uploadCallback);
    }

    public void uploadFileWithForce(String taskId, int fileType, String filePath, String userId, boolean force, UploadCallback uploadCallback) {
        startFileUpload(taskId, fileType, filePath, "", "", userId, "", "", false, 0, force, 0, uploadCallback);
    }

    /**
     * The md5 argument lands in startFileUpload's key slot. A non-empty value therefore becomes
     * the upload's fileAes through ByteCipher.deriveKey.
     */
    public void uploadFileWithMd5(String taskId, String md5, int fileType, String filePath, String userId, UploadCallback uploadCallback) {
        startFileUpload(taskId, fileType, filePath, "", "", userId, "", md5, false, 0, false, 0, uploadCallback);
    }

    public void uploadFileWithMd5Force(String taskId, String md5, int fileType, String filePath, String userId, boolean force, UploadCallback uploadCallback) {
        startFileUpload(taskId, fileType, filePath, "", "", userId, "", md5, false, 0, force, 0, uploadCallback);
    }

    /**
     * With z true, the subclass's startTransfer does the work; otherwise the file goes through the
     * md5 path with empty task id, md5 and user id, so no key is set.
     */
    public void startFileTransfer(int fileType, String filePath, UploadCallback uploadCallback, boolean z) {
        if (z) {
            startTransfer(fileType, filePath, uploadCallback);
        } else {
            uploadFileWithMd5("", "", fileType, filePath, "", uploadCallback);
        }
    }

    /**
     * An empty file id is logged and reported as -1 through onDownloadFinished, so the status
     * manager and the listener still hear a result on the main thread.
     */
    public void startFileDownloadChecked(final String fileId, final int fileType, long fileSize, String savePath, byte[] aesKey, byte[] encryptKey, byte[] randomKey, byte[] sessionId, String extra, final String md5, final DownloadListener downloadListener) {
        boolean fileMissing;
        if (TextUtils.isEmpty(fileId)) {
            RuntimeLogger.logWarn(logTag, "startFileDownload fileid is null, fileType: ", Integer.valueOf(fileType), " aeskey: ", aesKey, " savePath: ", savePath);
            onDownloadFinished(downloadListener, md5, savePath, fileId, -1);
            return;
        }
        File file = new File(savePath);
        // An existing target file is left in place for the download service to handle.
        if (file.exists()) {
            fileMissing = false;
        } else {
            fileMissing = true;
        }
        if (fileMissing) {
            // Only a missing target gets its parent directories created, so the service can write
            // into the path.
            file.getParentFile().mkdirs();
        }
        startFileDownloadRequest(fileId, aesKey, fileType, fileSize, savePath, encryptKey, randomKey, sessionId, extra, md5, downloadListener);
    }

    /**
     * Packs the id, decoded AES key, size, path and the three optional key blobs into one
     * WWFileParam. The service downloads to savePath and calls back with an error code and a
     * serialized result. fileType is used only for logs and statistics, and md5 only when the
     * download finishes.
     */
    public void startFileDownloadRequest(final String fileId, final byte[] aesKey, final int fileType, final long fileSize, final String savePath, byte[] encryptKey, byte[] randomKey, byte[] sessionId, String extra, final String md5, final DownloadListener downloadListener) {
        // Start time for the performance log written once the download ends.
        final long currentTimeMillis = System.currentTimeMillis();
        final WwFile.WWFileParam wWFileParam = new WwFile.WWFileParam();
        wWFileParam.fileId = StringUtil.getUtf8Bytes(fileId);
        // A 24-byte key is treated as Base64 text and decoded, as decodeAesKey describes.
        wWFileParam.fileAes = decodeAesKey(aesKey);
        wWFileParam.fileSize = fileSize;
        wWFileParam.filePath = StringUtil.getUtf8Bytes(savePath);
        if (encryptKey == null) {
            // Null blobs become empty arrays, so the serialized message carries empty bytes rather
            // than null.
            encryptKey = new byte[0];
        }
        wWFileParam.encryptKey = encryptKey;
        if (randomKey == null) {
            randomKey = new byte[0];
        }
        wWFileParam.randomKey = randomKey;
        if (sessionId == null) {
            sessionId = new byte[0];
        }
        wWFileParam.sessionId = sessionId;
        RuntimeLogger.logDebug(logTag, "startFileDownload WWFileDownloadFileToPath begin fileid", fileId, " reqSize: ", Long.valueOf(fileSize), " fileType: ", Integer.valueOf(fileType), " savePath: ", savePath, " aesKey length: ", Integer.valueOf(wWFileParam.fileAes.length));
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().WWFileDownloadFileToPath(MessageNano.toByteArray(wWFileParam), new IWWFileDownloadCallback() {

            @Override
            public void onResult(int errorCode, byte[] data) {
                // Guards against telling the listener twice if something after the first report
                // throws, such as the performance log or reportStatistics.
                boolean told = false;
                try {
                    // If parsing the result throws, the catch logs and tells the listener with the
                    // native error code; the statistics are not told.
                    WwFile.WWFileParam parseFrom = WwFile.WWFileParam.parseFrom(data);
                    long realFileSize = FileUtil.getFileSize(savePath);
                    RuntimeLogger.logDebug(FileTransferEngine.logTag, "startFileDownload WWFileDownloadFileToPath onDownloadCompleted  errorCode: ", Integer.valueOf(errorCode), " fileid: ", fileId, " wwFileParam.fileId: ", StringUtil.getUtf8String(parseFrom.fileId), " reqSize: ", Long.valueOf(fileSize), " realFileSize: ", Long.valueOf(realFileSize), " wwFileParam.fileSize: ", Long.valueOf(parseFrom.fileSize), " wwFileParam.filePath size: ", Long.valueOf(FileUtil.getFileSize(StringUtil.getUtf8String(parseFrom.filePath))), " wwFileParam.filePath: ", StringUtil.getUtf8String(parseFrom.filePath), " savePath: ", savePath, " fileType: ", Integer.valueOf(fileType), " aesKey length: ", Integer.valueOf(wWFileParam.fileAes.length));
                    if (errorCode == 0) {
                        // Download traffic is logged only on success, using the size actually
                        // found on disk rather than the requested size.
                        RuntimeLogger.logWarn("NETFLOW", "fileid", fileId, "netflow_length", Long.valueOf(realFileSize), "cdn Down flow:", Long.valueOf(realFileSize));
                    }
                    // Set before the call, so that even if onDownloadFinished itself throws, the
                    // catch does not report a second time.
                    told = true;
                    FileTransferEngine.this.onDownloadFinished(downloadListener, md5, savePath, fileId, errorCode);
                    if (FeatureFlags.enablePerformanceLog) {
                        RuntimeLogger.logDebug(FileTransferEngine.logTag, "PERFORMANCE startFileDownload  WWFileDownloadFileToPath time: ", Long.valueOf(System.currentTimeMillis() - currentTimeMillis), " savePath: ", savePath, " fileid: ", fileId, " fileType: ", Integer.valueOf(fileType));
                    }
                    // Counts the result by file type, as reportStatistics maps it.
                    FileTransferEngine.this.reportStatistics(fileType, errorCode == 0);
                } catch (Throwable th) {
                    RuntimeLogger.logWarn(FileTransferEngine.logTag, "startFileDownload WWFileDownloadFileToPath ", th);
                    if (!told) {
                        FileTransferEngine.this.onDownloadFinished(downloadListener, md5, savePath, fileId, errorCode);
                    }
                }
            }
        }, new IFtnProgressCallback() {

            @Override
            public void onProgress(String id, long current, long total) {
                new StringBuilder().append("startFileDownload WWFileDownloadFileToPath onProgressChanged fileId: ").append(id).append(" now: ").append(current).append(" total: ").append(total);
                // Passes the id the service reports; onDownloadProgress then moves the call to the
                // main thread.
                FileTransferEngine.this.onDownloadProgress(downloadListener, id, current, total);
            }
        });
    }

    /**
     * A null key becomes an empty array, and lengths other than 24 come back unchanged. Exactly 24
     * bytes are taken as Base64 text: the Base64 form of a 16-byte AES key is 24 characters ending
     * in "==", and it decodes back to those 16 bytes.
     */
    public final byte[] decodeAesKey(byte[] aesKey) {
        if (aesKey == null) {
            return new byte[0];
        }
        if (aesKey.length == 24) {
            try {
                // Text that is not valid Base64 makes the decoder throw IllegalArgumentException,
                // and the raw 24 bytes are then kept as the key.
                aesKey = base64Decode(aesKey);
            } catch (IllegalArgumentException unused) {
            }
        }
        return aesKey;
    }

    /**
     * Only the path's existence is checked before handing off. A missing file is reported as -1
     * with a null file id, a null key and an empty md5.
     */
    public void startFileUpload(String taskId, final int fileType, final String filePath, String str3, String str4, String userId, String str6, String key, boolean z, int i2, boolean force, int deploySourceType, final UploadCallback uploadCallback) {
        if (!FileUtil.isFileExist(filePath)) {
            RuntimeLogger.logWarn(logTag, "startFileUpload filePath is not exist ", filePath);
            onUploadFinished(uploadCallback, -1, null, null, "");
            return;
        }
        uploadFileWithKey(key, filePath, force, deploySourceType, uploadCallback);
    }

    /**
     * Stops the transfer in the conversation service and also deletes the cached data at
     * cachePath; suspendDownload stops the same way but keeps the data.
     */
    public void cancelDownload(String fileId, String cachePath, int fileType) {
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().FtnStopDownloadFile(fileId);
        FileCacheUtil.deleteCache(cachePath);
        RuntimeLogger.logDebug(logTag, "cancelDownload fileId: ", fileId, " fileType: ", Integer.valueOf(fileType));
    }

    /**
     * With base "/c/", account 42, key "k" and name "a.txt", the result is "/c/42/k/a.txt". A null
     * key or name becomes empty, which leaves a doubled slash such as "/c/42//a.txt".
     */
    public static String buildCachePath(String base, String key, String fileName) {
        return base + AccountManager2.getAccountId() + "/" + StringUtil.nullAsEmpty(key) + "/" + StringUtil.nullAsEmpty(fileName);
    }

    /**
     * A missing file is reported as -1. When FeatureFlags.useWwFileUpload is on, the file goes
     * through uploadFileWithKey with no key. Otherwise it goes to FtnUploadFileOnPath, whose
     * result carries no AES key to the callback.
     */
    public void startFtnUpload(final int fileType, final String filePath, final UploadCallback uploadCallback, boolean z) {
        final boolean z2;
        if (!FileUtil.isFileExist(filePath)) {
            RuntimeLogger.logWarn(logTag, "startFileUpload filePath is not exist ", filePath);
            onUploadFinished(uploadCallback, -1, null, null, "");
        } else if (FeatureFlags.useWwFileUpload) {
            uploadFileWithKey("", filePath, false, 0, uploadCallback);
        } else {
            RuntimeLogger.logDebug(logTag, "startFileUpload ftn filePath: ", filePath, " fileType: ", Integer.valueOf(fileType));
            // The first argument to FtnUploadFileOnPath is false only for file type 100, which
            // contentTypeToFileType gives for every unlisted content type.
            if (fileType == 100) {
                z2 = false;
            } else {
                z2 = true;
            }
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().FtnUploadFileOnPath(z2, filePath, new IFtnUploadCallback() {

                @Override
                public void onResult(int errorCode, String fileId, byte[] bArr, String md5) {
                    // The size is read from disk after the upload ends; on success it is added to
                    // the upload traffic statistics.
                    long fileSize = FileUtil.getFileSize(filePath);
                    RuntimeLogger.logDebug(FileTransferEngine.logTag, "startFileUpload ftn onUploadCompleted errorCode: ", Integer.valueOf(errorCode), " fileid: ", fileId, " realfileSize: ", Long.valueOf(fileSize), " md5: ", md5);
                    if (errorCode == 0) {
                        StatisticsUtil.addUploadFlow(fileSize);
                        RuntimeLogger.logDebug("NETFLOW", "netflow_length", Long.valueOf(fileSize), "ftn upload  filelength: ", Long.valueOf(fileSize));
                    }
                    FileTransferEngine.this.onUploadFinished(uploadCallback, errorCode, fileId, null, md5);
                }
            }, new IFtnProgressCallback() {

                @Override
                public void onProgress(String fileId, long current, long total) {
                    RuntimeLogger.logDebug(FileTransferEngine.logTag, "startFileUpload ftn onProgressChanged finished: ", Long.valueOf(current), " total: ", Long.valueOf(total), " fileId: ", fileId);
                    FileTransferEngine.this.onUploadProgress(uploadCallback, current, total);
                }
            });
        }
    }

    /**
     * A non-empty key is turned into the message's fileAes through ByteCipher.deriveKey(key, 2);
     * an empty key leaves fileAes unset. The service's answer is parsed for the file id, md5 and
     * AES key, which go to the callback on the main thread.
     */
    public void uploadFileWithKey(String key, final String filePath, boolean force, int deploySourceType, final UploadCallback uploadCallback) {
        WwFile.WWFileParam wWFileParam = new WwFile.WWFileParam();
        wWFileParam.filePath = StringUtil.getUtf8Bytes(filePath);
        // Read before the upload starts, so the completion log can compare the local size with the
        // size the server reports.
        final long fileSize = FileUtil.getFileSize(filePath);
        wWFileParam.fileSize = fileSize;
        File file = new File(filePath);
        wWFileParam.fileName = StringUtil.getUtf8Bytes(file.getName());
        if (!TextUtils.isEmpty(key)) {
            wWFileParam.fileAes = ByteCipher.deriveKey(key, 2);
        }
        wWFileParam.forceUpload = force;
        wWFileParam.deploySourceType = deploySourceType;
        RuntimeLogger.logInfo(logTag, "WWFileUploadFileOnPath start fileName: ", file.getName(), " fileAes length: ", Integer.valueOf(wWFileParam.fileAes == null ? 0 : wWFileParam.fileAes.length));
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().WWFileUploadFileOnPath(MessageNano.toByteArray(wWFileParam), new IWWFileUploadCallback() {

            @Override
            public void onResult(int errorCode, byte[] data) {
                try {
                    WwFile.WWFileParam parseFrom = WwFile.WWFileParam.parseFrom(data);
                    // A null parse result is replaced by an empty message, so the fields below
                    // read as defaults instead of throwing.
                    if (parseFrom == null) {
                        parseFrom = new WwFile.WWFileParam();
                    }
                    if (errorCode == 0) {
                        // Upload traffic counts the size the server reports, not the local size
                        // read earlier.
                        StatisticsUtil.addUploadFlow(parseFrom.fileSize);
                    }
                    String md5 = StringUtil.getUtf8String(parseFrom.fileMd5);
                    String fileId = StringUtil.getUtf8String(parseFrom.fileId);
                    RuntimeLogger.logInfo(FileTransferEngine.logTag, "WWFileUploadFileOnPath complete errorCode: ", Integer.valueOf(errorCode), " fileId: ", fileId, " realSize: ", Long.valueOf(fileSize), " fileSize: ", Long.valueOf(parseFrom.fileSize), " fileAes length: ", Integer.valueOf(parseFrom.fileAes == null ? 0 : parseFrom.fileAes.length), " url: ", StringUtil.getUtf8String(parseFrom.fileUrl), " fileMd5: ", md5, "filePath", filePath);
                    FileTransferEngine.this.onUploadFinished(uploadCallback, errorCode, fileId, parseFrom.fileAes, md5);
                } catch (Throwable th) {
                    RuntimeLogger.logWarn(FileTransferEngine.logTag, "WWFileUploadFileOnPath: ", filePath, th);
                    // When parsing fails, the service's error code is still passed on, so a 0 code
                    // can arrive with a null file id and an empty md5.
                    FileTransferEngine.this.onUploadFinished(uploadCallback, errorCode, null, null, "");
                }
            }
        }, new IFtnProgressCallback() {

            @Override
            public void onProgress(String fileId, long current, long total) {
                RuntimeLogger.logDebug(FileTransferEngine.logTag, "startFileUpload  WWFileUploadFileOnPath onProgressChanged now: ", Long.valueOf(current), " total: ", Long.valueOf(total), " fileId: ", fileId);
                FileTransferEngine.this.onUploadProgress(uploadCallback, current, total);
            }
        });
    }

    /**
     * Answer type of the subclass's queryFileStatuses.
     */
    public interface FileStatusCallback {
        void onFileStatusReceived(String str, int i, String[] strArr, String[] strArr2);
    }

    @Deprecated
    public void queryFileStatusDeprecated(String str, String str2, String[] strArr, int[] iArr, FileResultCallback fileResultCallback) {
        if (fileResultCallback != null) {
            fileResultCallback.onResult(str, -1, new String[0], new int[0]);
        }
    }

    public interface FileResultCallback {
        void onResult(String str, int i, String[] strArr, int[] iArr);
    }

    public interface FileInfoCallback {
        void onFileInfoReceived(int i, String[] strArr, byte[][] bArr, String[] strArr2);
    }

    public interface FileInfoListener {
        void onFileInfoListReceived(int i, String[] strArr, byte[][] bArr, String[] strArr2);
    }

    /**
     * When calls come through onUploadProgress and onUploadFinished, both methods run on the main
     * thread, and progress values are scaled to fit an int.
     */
    public interface UploadCallback {
        void onProgressChanged(int current, int total);

        void onUploadCompleted(int errorCode, String fileId, byte[] aesKey, String md5);
    }

    /**
     * Differs from contentTypeToFileType in three ways. Content types 3, 5 and 9 map to 100, 221
     * and 8 map to 101, and an unlisted type gives -1 instead of 100. So 8 gives 101 here but 100
     * there.
     */
    public static int contentTypeToFileTypeLegacy(int contentType) {
        int fileType;
        if (contentType == 3 || contentType == 5) {
            fileType = 100;
        } else if (contentType == 29 || contentType == 104) {
            fileType = 1;
        } else if (contentType == 221 || contentType == 8) {
            fileType = 101;
        } else if (contentType == 9) {
            fileType = 100;
        } else {
            switch (contentType) {
                case 14:
                    fileType = 2;
                    break;
                case 15:
                    fileType = 6;
                    break;
                case 16:
                    fileType = 4;
                    break;
                case 17:
                case 23:
                    fileType = 5;
                    break;
                case 19:
                case 20:
                case 21:
                case 22:
                case 48:
                case 49:
                case 50:
                case 51:
                    fileType = 101;
                    break;
                default:
                    fileType = -1;
                    break;
            }
        }
        RuntimeLogger.logDebug(logTag, "getFileTypeByContentType contentType: ", Integer.valueOf(contentType), " type: ", Integer.valueOf(fileType));
        return fileType;
    }

    /**
     * Every unlisted content type falls to 100. For example, 14 gives 2, 17 and 23 give 5, and 29
     * and 104 give 1.
     */
    public static int contentTypeToFileType(int contentType) {
        int fileType;
        if (contentType == 29 || contentType == 104) {
            fileType = 1;
        } else {
            switch (contentType) {
                case 14:
                    fileType = 2;
                    break;
                case 15:
                    fileType = 6;
                    break;
                case 16:
                    fileType = 4;
                    break;
                case 17:
                case 23:
                    fileType = 5;
                    break;
                case 19:
                case 20:
                case 21:
                case 22:
                case 48:
                case 49:
                case 50:
                case 51:
                    fileType = 101;
                    break;
                default:
                    fileType = 100;
                    break;
            }
        }
        RuntimeLogger.logDebug(logTag, "getFileTypeByContentType contentType: ", Integer.valueOf(contentType), " type: ", Integer.valueOf(fileType));
        return fileType;
    }

    /** Whether a download of the transfer type sends the file's size: the file types do. */
    public static boolean needFileSize(int type) {
        return isFileType(type);
    }

    /** A picture fetched by its address: startHttpDownload by its arguments. */
    public void startPictureDownload(String url, String fileId, long size, String savePath, String aesKey, String md5,
                                     String userData, boolean encrypt, IHttpDownloadCallback callback, ResultListener listener) {
        startHttpDownload(url, fileId, size, savePath, aesKey, md5, userData, encrypt, callback, listener);
    }

    /**
     * True only for file types 1 through 6; the catch-all types 100 and 101 are not counted.
     */
    public static boolean isFileType(int fileType) {
        if (fileType == 1 || fileType == 2 || fileType == 3 || fileType == 6 || fileType == 5 || fileType == 4) {
            return true;
        }
        return false;
    }

    @Export(types = {"mail", "local"})
    public interface DownloadListener {
        void onDownloadProgressChanged(String fileId, long current, long total);

        void onFileDownloaded(String fileId, int errorCode);
    }

    public static FileTransferListener getListener() {
        return listener;
    }

    public static void setListener(FileTransferListener fileTransferListener) {
        listener = fileTransferListener;
    }

    /**
     * Keeps the md5's list free of duplicates. If the store holds ["/a"], saving "/b" stores
     * ["/a", "/b"], while saving "/a" again writes back ["/a"] unchanged. An empty md5 or path is
     * only logged. It is called from onDownloadFinished on a worker thread.
     */
    public void saveDownloadPath(String md5, String savePath) {
        if (TextUtils.isEmpty(md5)) {
            RuntimeLogger.logWarn(logTag, "saveDownloadPathByMd5 md5 is null savePath: ", savePath);
        } else if (TextUtils.isEmpty(savePath)) {
            RuntimeLogger.logWarn(logTag, "saveDownloadPathByMd5 savePath is null md5: ", md5);
        } else {
            List<String> downloadPaths = getDownloadPaths(md5);
            if (downloadPaths == null) {
                downloadPaths = new ArrayList<>();
            }
            boolean contains = downloadPaths.contains(savePath);
            if (!contains) {
                downloadPaths.add(savePath);
            }
            RuntimeLogger.logDebug(logTag, "saveDownloadPathByMd5 md5: ", md5, " savePath: ", savePath, " path: ", downloadPaths, " isContains: ", Boolean.valueOf(contains));
            Md5PathStore.put(md5, downloadPaths);
        }
    }

    /**
     * Asks for the decrypted copy; a failed decryption falls back to the raw cache path.
     */
    public static String getDecryptedPath(String fileId, String fileName) {
        return getDecryptedPathWithFlag(fileId, fileName, true);
    }

    public static String getDecryptedPathWithFlag(String fileId, String fileName, boolean createTemp) {
        return getDownloadFilePath(fileId, fileName, createTemp, true);
    }

    /**
     * Asks for the raw cache path with no decryption.
     */
    public static String getDownloadPath(String fileId, String fileName) {
        return getDownloadPathOrDecrypt(fileId, fileName, true);
    }

    public static String getDownloadPathOrDecrypt(String fileId, String fileName, boolean createTemp) {
        return getDownloadFilePath(fileId, fileName, createTemp, false);
    }

    /**
     * The path is the download cache directory, then the account id, then the disk hash of the
     * file id, then the file name made valid. For example, account 42 gives dir + "42/" + hash +
     * "/" + name.
     */
    public static String getDownloadFilePath(String fileId, String fileName, boolean createTemp, boolean needDecrypt) {
        String hashKeyForDisk = ImageCache.hashKeyForDisk(fileId);
        String validFileName = FileUtil.getValidFileName(fileName);
        String path = buildCachePath(FileUtil.getCacheDirPath(FileUtil.getDownloadDirName()), hashKeyForDisk, validFileName);
        RuntimeLogger.logDebug(logTag, "getDownloadFilePath: " + fileId + ", " + fileName + ", " + path + ", needDecript:" + needDecrypt);
        // Of the wrappers above, only the decrypted-path ones pass needDecrypt as true. The flag
        // createTemp is not read here.
        if (!needDecrypt) {
            return path;
        }
        try {
            // Any exception from decryptToCache returns the raw path instead, so callers always
            // get a path and never an exception.
            return WwFileCrypto.decryptToCache(fileId, path);
        } catch (Exception unused) {
            return path;
        }
    }

    /**
     * Returns everything after the last slash, so ".../a/b.png" gives "b.png". A string with no
     * slash comes back whole, because lastIndexOf gives -1 and substring then starts at 0. A
     * trailing slash gives "", and any query string is kept.
     */
    public final String getFileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * No recorded paths, or an empty list, counts as nothing to delete and returns true. Empty
     * entries in the list are skipped.
     */
    public boolean deleteDownloadFiles(String md5) {
        List<String> downloadPaths = getDownloadPaths(md5);
        if (downloadPaths == null || downloadPaths.size() == 0) {
            RuntimeLogger.logWarn(logTag, "deleteDownloadFileByMd5 is filelist null md5:", md5);
            return true;
        }
        boolean deleted = true;
        for (String path : downloadPaths) {
            if (!TextUtils.isEmpty(path)) {
                deleted = FileUtil.deleteFile(path);
            }
        }
        return deleted;
    }

    /**
     * A file id with no entry reads as 0.
     */
    public int getDownloadProgress(String fileId) {
        Integer progress = this.progressMap.get(fileId);
        if (progress == null) {
            return 0;
        }
        return progress.intValue();
    }

    /**
     * A 0 removes the entry instead of storing it, so the map only holds non-zero values.
     */
    public final void updateProgress(String fileId, int progress) {
        if (progress == 0) {
            this.progressMap.remove(fileId);
        } else {
            this.progressMap.put(fileId, Integer.valueOf(progress));
        }
    }

    /**
     * An empty md5 gives null, and so does any failure reading or casting the stored value;
     * callers treat null as no recorded paths.
     */
    public final List<String> getDownloadPaths(String md5) {
        if (TextUtils.isEmpty(md5)) {
            RuntimeLogger.logWarn(logTag, "getDownloadPathByMd5 md5 is null");
            return null;
        }
        try {
            return (ArrayList<String>) Md5PathStore.get(md5);
        } catch (Throwable th) {
            RuntimeLogger.logWarn(logTag, "getDownloadPathByMd5 ", th);
            return null;
        }
    }

    /**
     * The request is queued, so the callback methods run on an OkHttp thread, not the main thread.
     * The file is named by the disk hash of the URL's last segment inside dirPath, so the same URL
     * overwrites the same file.
     */
    public void downloadUrlToFile(final String url, final String dirPath, final DownloadCallback downloadCallback) {
        this.httpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException iOException) {
                downloadCallback.onDownloadFailed(true, iOException);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx answer closes the response and reports requestFailed as true, as
                // network failures do; errors while writing report false.
                if (!response.isSuccessful()) {
                    response.close();
                    downloadCallback.onDownloadFailed(true, new IOException("Unexpected response code " + response.code()));
                    return;
                }
                // Copies in 2 KB chunks, counting bytes for progress.
                byte[] buffer = new byte[2048];
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    String directory = FileTransferEngine.this.createDirectory(dirPath);
                    inputStream = response.body().byteStream();
                    long contentLength = response.body().contentLength();
                    File file = new File(directory, ImageCache.hashKeyForDisk(FileTransferEngine.this.getFileNameFromUrl(url)));
                    fileOutputStream = new FileOutputStream(file);
                    long readBytes = 0;
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                        readBytes += (long) read;
                        // Progress is reported only when the server sends a length. For example,
                        // 512 bytes of 2048 reports 25. The math is done in float before the cast
                        // to int.
                        if (contentLength > 0) {
                            downloadCallback.onDownloading((int) (readBytes * 1.0f / contentLength * 100.0f));
                        }
                    }
                    fileOutputStream.flush();
                    downloadCallback.onDownloadSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    downloadCallback.onDownloadFailed(false, e);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused) {
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException unused) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Every method has a default, so implementers override only the ones they need.
     */
    public interface DownloadCallback {
        default void onDownloadFailed(boolean requestFailed, Throwable th) {
        }

        default void onDownloadSuccess(String filePath) {
        }

        default void onDownloading(int percent) {
        }

        /** A file download to a path ended: 0, or the engine's error. */
        default void onFinish(String path, int errorCode) {
        }

        /** Bytes of a file download to a path done, of the total. */
        default void onProgress(String path, long current, long total) {
        }
    }

    /**
     * A total above Integer.MAX_VALUE is scaled to fit an int. For example, 3e9 of 6e9 becomes
     * about 1073741824 of Integer.MAX_VALUE. On the main thread, the status manager and the
     * listener get current and total unchanged; from another thread, the scaled pair is posted to
     * the main thread.
     */
    public void onDownloadProgress(final DownloadListener downloadListener, final String fileId, final long current, final long total) {
        final int scaledCurrent;
        final int scaledTotal;
        if (total > 2147483647L) {
            scaledCurrent = Long.valueOf((long) ((current * 1.0f) / total * 2.14748365E9f)).intValue();
            scaledTotal = Integer.MAX_VALUE;
        } else {
            scaledCurrent = Long.valueOf(current).intValue();
            scaledTotal = Long.valueOf(total).intValue();
        }
        if (ThreadUtil.isMainThread()) {
            FileStatusManager.getInstance().updateProgress(new FileTaskKey.Key(fileId), current, total);
            if (downloadListener != null) {
                downloadListener.onDownloadProgressChanged(fileId, current, total);
            }
        } else {
            ThreadUtil.runOnMainThread(new Runnable() {

                public void run() {
                    FileStatusManager.getInstance().updateProgress(new FileTaskKey.Key(fileId), (long) scaledCurrent, (long) scaledTotal);
                    DownloadListener callback = downloadListener;
                    if (callback != null) {
                        callback.onDownloadProgressChanged(fileId, (long) scaledCurrent, (long) scaledTotal);
                    }
                }
            });
        }
    }

    /**
     * Success with a non-empty md5 and path queues saveDownloadPath on a worker thread. After
     * that, on the main thread, the status manager always gets the code. With a listener present,
     * updateProgress gets the error code, which clears the file's entry when it is 0, and the
     * listener is told.
     */
    public void onDownloadFinished(final DownloadListener downloadListener, final String md5, final String savePath, final String fileId, final int errorCode) {
        if (errorCode == 0 && !TextUtils.isEmpty(md5) && !TextUtils.isEmpty(savePath)) {
            ThreadUtil.postToWorker(new Runnable() {

                public void run() {
                    FileTransferEngine.this.saveDownloadPath(md5, savePath);
                }
            });
        }
        if (ThreadUtil.isMainThread()) {
            FileStatusManager.getInstance().updateStatus(new FileTaskKey.Key(fileId), errorCode);
            if (downloadListener != null) {
                updateProgress(fileId, errorCode);
                downloadListener.onFileDownloaded(fileId, errorCode);
                return;
            }
            return;
        }
        ThreadUtil.runOnMainThread(new Runnable() {

            public void run() {
                FileStatusManager.getInstance().updateStatus(new FileTaskKey.Key(fileId), errorCode);
                if (downloadListener != null) {
                    FileTransferEngine.this.updateProgress(fileId, errorCode);
                    downloadListener.onFileDownloaded(fileId, errorCode);
                }
            }
        });
    }

    /**
     * Scales like onDownloadProgress, but both branches pass the scaled int pair to the callback.
     * For example, 3e9 of 6e9 arrives as about 1073741824 of Integer.MAX_VALUE.
     */
    public void onUploadProgress(final UploadCallback uploadCallback, final long current, final long total) {
        final int scaledCurrent;
        final int scaledTotal;
        if (total > 2147483647L) {
            scaledCurrent = Long.valueOf((long) ((((float) current) * 1.0f) / ((float) total) * 2.14748365E9f)).intValue();
            scaledTotal = Integer.MAX_VALUE;
        } else {
            scaledCurrent = Long.valueOf(current).intValue();
            scaledTotal = Long.valueOf(total).intValue();
        }
        if (ThreadChecker.isMainThread()) {
            if (uploadCallback != null) {
                uploadCallback.onProgressChanged(scaledCurrent, scaledTotal);
            }
        } else {
            ThreadUtil.runOnMainThread(new Runnable() {

                public void run() {
                    UploadCallback callback = uploadCallback;
                    if (callback != null) {
                        callback.onProgressChanged(scaledCurrent, scaledTotal);
                    }
                }
            });
        }
    }

    /**
     * Called on the main thread it reports straight away; from any other thread it posts the
     * report to the main thread. A null callback is ignored either way.
     */
    public final void onUploadFinished(final UploadCallback uploadCallback, final int errorCode, final String fileId, final byte[] aesKey, final String md5) {
        if (ThreadChecker.isMainThread()) {
            if (uploadCallback != null) {
                uploadCallback.onUploadCompleted(errorCode, fileId, aesKey, md5);
            }
        } else {
            ThreadUtil.runOnMainThread(new Runnable() {

                public void run() {
                    UploadCallback callback = uploadCallback;
                    if (callback != null) {
                        callback.onUploadCompleted(errorCode, fileId, aesKey, md5);
                    }
                }
            });
        }
    }

    /**
     * Sets only the path, URL, id and size, with no AES key. The callbacks go straight to the
     * service, with no thread switch and no status updates.
     */
    public void downloadFile(String fileId, long fileSize, String url, String savePath, IWWFileDownloadCallback iWWFileDownloadCallback, IFtnProgressCallback iFtnProgressCallback) {
        WwFile.WWFileParam wWFileParam = new WwFile.WWFileParam();
        wWFileParam.filePath = StringUtil.getUtf8Bytes(savePath);
        wWFileParam.fileUrl = StringUtil.getUtf8Bytes(url);
        wWFileParam.fileId = StringUtil.getUtf8Bytes(fileId);
        wWFileParam.fileSize = fileSize;
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().WWFileDownloadFileToPath(MessageNano.toByteArray(wWFileParam), iWWFileDownloadCallback, iFtnProgressCallback);
    }

    /** Downloads a disk file (its address and key) to the path; the callback hears its progress and its end at that path. */
    public void downloadFile(String fileId, int fileType, long fileSize, final String path, byte[] encryptKey, byte[] authKey,
            byte[] authKey2, byte[] md5, String url, String extra, final DownloadCallback callback) {
        // encryptKey becomes the message's AES key. The result code reaches onFinish together with
        // the path, and progress keeps current and total but replaces the service's id with the
        // path. Both arrive on whatever thread the service uses.
        downloadFileWithAes(fileId, fileSize, url, path, encryptKey,
                (resultCode, params) -> callback.onFinish(path, resultCode),
                (id, current, total) -> callback.onProgress(path, current, total));
    }

    public void downloadFileWithAes(String fileId, long fileSize, String url, String savePath, byte[] aesKey, IWWFileDownloadCallback iWWFileDownloadCallback, IFtnProgressCallback iFtnProgressCallback) {
        WwFile.WWFileParam wWFileParam = new WwFile.WWFileParam();
        wWFileParam.filePath = StringUtil.getUtf8Bytes(savePath);
        wWFileParam.fileUrl = StringUtil.getUtf8Bytes(url);
        wWFileParam.fileId = StringUtil.getUtf8Bytes(fileId);
        wWFileParam.fileSize = fileSize;
        // A null key becomes an empty array; unlike decodeAesKey, no Base64 decoding is attempted.
        if (aesKey == null) {
            aesKey = new byte[0];
        }
        wWFileParam.fileAes = aesKey;
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().WWFileDownloadFileToPath(MessageNano.toByteArray(wWFileParam), iWWFileDownloadCallback, iFtnProgressCallback);
    }

    public final byte[] base64Decode(byte[] encoded) {
        // Uses the basic java.util.Base64 decoder, which throws IllegalArgumentException on
        // invalid input; decodeAesKey relies on that exception.
        return Base64.getDecoder().decode(encoded);
    }

    // Reports a download success/failure event, picture types and file types apart
    public final void reportStatistics(int fileType, boolean success) {
        // Reports a count of 1 under one event. For example, type 2 success gives
        // "download_pic_success" and type 100 failure gives "download_file_fail".
        StatisticsUtil.reportCount(78502210,
                (fileType == 1 || fileType == 2 || fileType == 3)
                ? (success ? "download_pic_success" : "download_pic_fail")
                : (fileType == 5 || fileType == 6 || fileType == 100 || fileType == 101) ? (success ? "download_file_success" : "download_file_fail") : null,
                1);
    }

    public final String createDirectory(String path) throws IOException {
        File file = new File(path);
        // mkdirs also returns false when the directory already exists. createNewFile then finds
        // the path taken and does nothing, so an existing directory passes through.
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    /**
     * Each engine gets its own progress map and its own HTTP client.
     */
    public FileTransferEngine() {
        this.progressMap = new HashMap<>();
        this.httpClient = new OkHttpClient();
    }

    /** The transfer's file type of a message content type (29, an expression: 1). */
    public static int getFileType(int contentType) {
        return contentTypeToFileType(contentType);
    }

    /** Uploads the file at path for the user (force: upload even when the server has it). */
    public void uploadFile(String taskId, int fileType, String path, String userId, boolean force, UploadCallback uploadCallback) {
        uploadFileWithForce(taskId, fileType, path, userId, force, uploadCallback);
    }

    /** Uploads the file at path encrypted with the key (Base64 text, see KeyEncoder). */
    public void uploadEncryptedFile(String taskId, String key, int fileType, String path, String userId, boolean force, UploadCallback uploadCallback) {
        uploadFileWithMd5Force(taskId, key, fileType, path, userId, force, uploadCallback);
    }

    /** Starts the download of the file id to savePath (as startFileDownloadChecked). */
    public void startDownload(String fileId, int fileType, long fileSize, String savePath, byte[] aesKey, byte[] encryptKey,
            byte[] randomKey, byte[] sessionId, String extra, String md5, DownloadListener downloadListener) {
        // The file-server route is taken only when the id and savePath are non-empty and
        // getFileUrl builds an address, meaning a server is configured. That route neither records
        // the md5 path nor updates FileStatusManager.
        if (!TextUtils.isEmpty(fileId) && !TextUtils.isEmpty(savePath)
                && !TextUtils.isEmpty(getFileUrl(fileId, new File(savePath).getName()))) {
            startFileServerDownload(fileId, fileSize, savePath, aesKey, downloadListener);
            return;
        }
        startFileDownloadChecked(fileId, fileType, fileSize, savePath, aesKey, encryptKey, randomKey, sessionId, extra, md5,
                downloadListener);
    }

    /**
     * With a file server set (getFileUrl), a file comes from it over HTTP as FileDownloadEngine's download
     * task fetches it (kept encrypted at savePath); the listener hears the file id's progress and result.
     */
    private void startFileServerDownload(final String fileId, long fileSize, String savePath, byte[] aesKey,
            final DownloadListener downloadListener) {
        com.tencent.wework.common.controller.FileDownloadEngine engine = com.tencent.wework.common.controller.FileDownloadEngine.getInstance();
        // The task writes to a cache path derived from the current user key, the file id and
        // savePath.
        String cachePath = com.tencent.wework.common.encript.WwFileCrypto.getCacheFilePath(FileUtil.getCurrentUserKey(), fileId, savePath);
        // Runs the task in the background. The listener gets the task's state as the error code,
        // and its progress with this file id, on the task's thread.
        ThreadUtil.runInBackground(new com.tencent.wework.common.controller.FileDownloadEngine$DownloadTask(engine, cachePath, fileId,
                new File(savePath).getName(), fileId, fileSize,
                (state, path) -> {
                    if (downloadListener != null) downloadListener.onFileDownloaded(fileId, state);
                }, null, null,
                (id, key, current, total) -> {
                    if (downloadListener != null) downloadListener.onDownloadProgressChanged(fileId, current, total);
                }, savePath, aesKey, null, null));
    }

    /** Stops the download of the file id; what it wrote so far stays for a later resume. */
    public void suspendDownload(String fileId, String fileName, int fileSize) {
        // Uses the same stop call as cancelDownload but deletes nothing; fileName and fileSize
        // appear only in the log.
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService()
                .FtnStopDownloadFile(fileId);
        RuntimeLogger.logDebug(logTag, "suspendDownload fileId: ", fileId, " fileName: ", fileName, " size: ", Integer.valueOf(fileSize));
    }

    /** The cache path of a file: base, account, key, name (as buildCachePath). */
    public static String buildDownloadPath(String base, String key, String fileName) {
        return buildCachePath(base, key, fileName);
    }

    /** The download path of a file id and name (as getDownloadFilePath). */
    public static String getDownloadPath(String fileId, String fileName, boolean createTemp, boolean needDecrypt) {
        return getDownloadFilePath(fileId, fileName, createTemp, needDecrypt);
    }

    /**
     * The address of a file on the file server: the server the setting "file.server.url" names (or
     * the system property wework.file.server.url), then the file id and the name; "" when none is set.
     */
    public static String getFileUrl(String fileId, String fileName) {
        // The setting wins; the system property is only its fallback, and "" means no server.
        String server = stubs.engine.EngineStore.get().getSetting("file.server.url",
                System.getProperty("wework.file.server.url", ""));
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(fileId)) {
            return "";
        }
        try {
            // Trailing slashes are stripped from the server before the encoded id and name are
            // joined. The name's plus signs become %20, so "my file.txt" becomes "my%20file.txt".
            return server.replaceAll("/+$", "") + "/" + java.net.URLEncoder.encode(fileId, "UTF-8") + "/"
                    + java.net.URLEncoder.encode(StringUtil.nullAsEmpty(fileName), "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch exists only because the checked exception
            // must be handled.
            return "";
        }
    }

    /**
     * Collects a local file into the favourites (the collection store): its path as the item's
     * data; a toast tells the result.
     */
    public static void favoriteLocalFile(com.tencent.wework.common.controller.SuperActivity activity, String path) {
        // Only an existing regular file can be collected; an empty path, a missing path or a
        // directory shows the failure toast.
        if (TextUtils.isEmpty(path) || !new java.io.File(path).isFile()) {
            ToastUtil.showToastRes(com.tencent.wework.R.string.saveFailed, 3);
            return;
        }
        com.tencent.wework.foundation.model.pb.WwCollection.WWCollectionItem item =
                new com.tencent.wework.foundation.model.pb.WwCollection.WWCollectionItem();
        // The new item gets a fresh local id, carries the path's UTF-8 bytes as its data and is
        // marked as faved. It is stored in the collection table, and watchers of that id are
        // notified.
        item.localId = stubs.engine.EngineStore.get().nextId();
        item.data = path.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        item.isFaved = 1;
        stubs.engine.EngineStore.get().put(com.tencent.weworklocal.foundation.logic.CollectionService.TABLE, item.localId, item);
        stubs.engine.EngineStore.get().notifyChanged(com.tencent.weworklocal.foundation.logic.CollectionService.TABLE, item.localId);
        ToastUtil.showToastRes(com.tencent.wework.R.string.favorite_success, 3);
    }

    public static void addFileToFavorite(com.tencent.wework.common.controller.SuperActivity activity, String path) {
        // Same as favoriteLocalFile.
        favoriteLocalFile(activity, path);
    }

    /** A server file id: not empty, not a local path and not an address. */
    public static boolean isValidFileId(String fileId) {
        return !TextUtils.isEmpty(fileId) && !fileId.startsWith("/") && !fileId.startsWith("http://")
                && !fileId.startsWith("https://") && !fileId.startsWith("file://");
    }

    /** The transfer's file type of a message content type (as contentTypeToFileType). */
    public static int toFileType(int contentType) {
        return contentTypeToFileType(contentType);
    }

    /** Uploads the file at path for the user. */
    public void upload(String taskId, int fileType, String path, String userId, UploadCallback uploadCallback) {
        // Never forces the upload.
        uploadFileWithForce(taskId, fileType, path, userId, false, uploadCallback);
    }
    /** The form whose keys come as text (Base64 for the AES key, the byte strings for the others). */
    public void startFileDownloadRequest(String fileId, String aesKey, int fileType, long fileSize, String savePath, String encryptKey, String randomKey, String sessionId, String extra, String md5, DownloadListener downloadListener) {
        // Each text key is turned into bytes with ByteStringUtil before the byte form runs. The
        // AES bytes then still go through decodeAesKey, so a 24-byte result is decoded as Base64.
        startFileDownloadRequest(fileId, ByteStringUtil.stringToBytes(aesKey), fileType, fileSize, savePath, ByteStringUtil.stringToBytes(encryptKey),
                ByteStringUtil.stringToBytes(randomKey), ByteStringUtil.stringToBytes(sessionId), extra, md5, downloadListener);
    }

    /** The form whose key comes as text. */
    public void downloadFileWithAes(String fileId, long fileSize, String url, String savePath, String key, IWWFileDownloadCallback iWWFileDownloadCallback, IFtnProgressCallback iFtnProgressCallback) {
        // A null key stays null here and becomes an empty array in the byte form.
        downloadFileWithAes(fileId, fileSize, url, savePath, key == null ? null : ByteStringUtil.stringToBytes(key), iWWFileDownloadCallback, iFtnProgressCallback);
    }
}
