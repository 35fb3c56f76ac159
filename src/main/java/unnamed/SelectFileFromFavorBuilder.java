/*
 * Creates pools of ProgressState items and moves file and image message attachments between remote
 * storage and local paths, using helpers that download, look up and upload and answer through
 * callbacks. create() puts the shared builder and a handler that holds this instance into each
 * SelectFileFromFavorPool. Downloads run on an IO thread and report the engine's code with a local
 * path. Lookups report 0 only when the local file exists. Uploads start on the main thread and
 * hand back the same MessageItem with its new id or URL filled in, or null. Each helper acts only
 * on items whose isFileMessage() or isImageMessage() is true; for any other non-null item the
 * callback is never called.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.imgcache.ImageResizer;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.model.ModelConverterUtil;
import com.tencent.wework.foundation.utils.UploadUtil;

import rx.Observer;

public class SelectFileFromFavorBuilder implements Pool.PoolFactory<SelectFileFromFavorBuilder.ProgressState> {
    /**
     * Builds a new ProgressState each time the pool asks for an item; this builder keeps no state
     * of its own.
     */
    public PoolItem.PoolItemBuilder<ProgressState> builder = new PoolItem.PoolItemBuilder<ProgressState>() {
        @Override
        public ProgressState build() {
            return new ProgressState();
        }
    };
    /**
     * The handler is built with this builder instance, and create() passes this same handler to
     * every pool it makes.
     */
    public PoolItemHandler<ProgressState, MessageItem> handler = new SelectFileFromFavorHandler(this);

    @Override
    public Pool<ProgressState> create(PoolConfig<ProgressState> poolConfig) {
        return new SelectFileFromFavorPool(builder, poolConfig, handler);
    }
    /**
     * Per-request progress settings, written through the ProgressOptions setters; the defaults are
     * a 1000 ms timeout, no delay, step 0, a hint from a string resource, cancellable and not
     * cancelled, with positions left null.
     */
    public static class ProgressState extends PoolItem<ProgressState, MessageItem> implements ProgressOptions {
        public WeakRef<Activity> activityRef = new WeakRef<>(null);
        public int[] positions = null;
        public int timeoutMs = 1000;
        public Runnable pendingAction;
        public int progressStep = 0;
        public long delayMs = 0;
        public String hintText = WwUtil.getString(StringRes10.progress_hint);
        public boolean cancellable = true;
        public boolean cancelled = false;

        @Override
        public void setActivityRef(WeakRef weakRef) {
            this.activityRef = weakRef;
        }

        @Override
        public void setResultCallback(ResultCallback resultCallback) {
            super.setResultCallback(resultCallback);
        }

        @Override
        public void setHintText(String hintText) {
            this.hintText = hintText;
        }

        @Override
        public void setDelay(long delayMsec) {
            this.delayMs = delayMsec;
        }

        @Override
        public void setProgressStep(int progressStep) {
            this.progressStep = progressStep;
        }

        @Override
        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        @Override
        public void setPositions(int[] positions) {
            this.positions = positions;
        }
    }

    /**
     * The action runs only when the referenced activity is a SuperActivity: the progress is
     * dismissed on the calling thread and then the action is posted to the main thread. If the
     * reference yields anything else, including null, neither step happens and the action is
     * dropped.
     */
    public final void dismissProgressAndRun(ProgressState openApiRequst, Runnable action) {
        Activity activity = openApiRequst.activityRef.get();
        if (activity instanceof SuperActivity) {
            SuperActivity superActivity = (SuperActivity)activity;
            superActivity.dismissProgress();
            ThreadUtil.runOnMainThread(action);
        }
    }

    /**
     * A null callback returns silently, and a null item is answered at once with (-1, "") on the
     * caller's thread. Otherwise the work moves to an IO thread and the answer comes later from
     * the engine's listener.
     */
    public final void downloadFileAsync(MessageItem item, ICommonStringCallback callback) {
        if (callback == null) {
            return;
        }
        if (item == null) {
            callback.onResult(-1, "");
            return;
        }
        ThreadUtil.runOnIoThread(() ->downloadItemFile(item, callback));
    }

    /**
     * For file messages the engine writes to the decrypt path derived from the download path, and
     * that same path goes back to the callback. For image messages the target is a temp file named
     * by the image cache key, which is the same path that resolveLocalPath checks.
     */
    private void downloadItemFile(MessageItem messageItem, ICommonStringCallback callback) {
        long fileSize = 0;
        if (messageItem.isFileMessage()) {
            String downloadPath = FileDownloadManager.getInstance().getDownloadFilePath(messageItem.getFileId(), messageItem.getName());
            // Disk-file items take the name from the converted file content instead of getName(),
            // so both the download path and the decrypt path follow that name.
            if(messageItem.isQyDiskFile()){
                WwRichmessage.FileMessage fileMessage = ModelConverterUtil.covertToSaasPbFileMessage(messageItem.getFileContent());
                downloadPath = FileDownloadManager.getInstance().getDownloadFilePath(messageItem.getFileId(), StringChecks.asString(fileMessage.fileName));
            }
            final String decryptPath = WwFileCrypto.getFileDecryptPath(downloadPath, FileUtil.getDecryptDir(), FileUtilLocal.getDecryptDir());
            // The path is handed back with whatever code the engine reports, so callers must check
            // the code before they use the file.
            FileTransferEngine.getInstance().startDownload(messageItem.getFileId(), 101, 0,
                decryptPath, messageItem.getmAesKey(), null, null, null, "",
                StringUtil.bytesToString(messageItem.getMd5()), new FileTransferEngine.DownloadListener() {
                    @Override
                    public void onFileDownloaded(String fileId, int code) {
                        Logger3.info("SelectFileFromFavorBuilder", "downloadWwFile onDownloadCompleted file ", code, " fileId ",fileId, " decriptPath ",decryptPath);
                        callback.onResult(code, decryptPath);
                    }

                    // Progress updates are ignored; only completion reaches the callback.
                    @Override
                    public void onDownloadProgressChanged(String fileId, long current, long total) {
                    }
                });
        } else if (messageItem.isImageMessage()) {
            // An image without a file id is rejected with (-1, "") before any path is built; this
            // answer is given on the IO thread.
            if(StringUtil.isEmpty(messageItem.getFileId())){
                callback.onResult(-1, "");
                return;
            }
            final String cacheKey = ImageCache.getFileKey(messageItem.getFileId());
            final String savePath = ImagePathHelper.instance.getTempImagePathByName(cacheKey);
            String uuid = ImageResizer.getImageUrl(messageItem.getFileId(), 0);
            int downloadType = ImageResizer.getFileType(messageItem.getFileId(), StringUtil.bytesToString(messageItem.getmAesKey()));
            // The item's size is sent only when the engine classifies the download type as a file
            // type; otherwise fileSize stays 0.
            if (FileTransferEngine.isFileType(downloadType)) {
                fileSize = messageItem.getFileSize();
            }
            // The download is keyed by the id derived from the image URL string rather than the
            // raw file id, and it passes the item's encrypt and random keys as well as its AES
            // key.
            FileTransferEngine.getInstance().startDownload(ImageResizer.getFileIdKey(uuid), downloadType, fileSize, savePath, messageItem.getmAesKey(), messageItem.getFileEncryptKey(), messageItem.getFileRandomKey(), null, "", StringUtil.bytesToString(messageItem.getMd5()), new FileTransferEngine.DownloadListener() {
                @Override
                public void onDownloadProgressChanged(String fileId, long current, long total) {
                }

                @Override
                public void onFileDownloaded(String fileId, int code) {
                    Logger3.info("SelectFileFromFavorBuilder", "downloadWwFile onDownloadCompleted image ", code, " fileId ", fileId, " savePath ", savePath);
                    callback.onResult(code, savePath);
                }
            });
        }
    }
    /**
     * Checks for a local copy that an earlier download left, without starting a transfer; null
     * inputs are handled as in downloadFileAsync.
     */
    public final void resolveLocalPath(MessageItem item, ICommonStringCallback callback){
        if (callback == null) {
            return;
        }
        if (item == null) {
            callback.onResult(-1, "");
            return;
        }
        if (item.isFileMessage()) {
            WwRichmessage.FileMessage fileMessage = ModelConverterUtil.covertToSaasPbFileMessage(item.getFileContent());
            // The answer is decided in onNext; if the lookup completes without emitting a value,
            // the callback is never called.
            FileDownloadManager.getInstance().getLocalDecryptDownloadPath(item.getFileId(), StringChecks.asString(fileMessage.fileName), fileMessage.size,true)
                    .subscribe(new Observer<String>(){
                        @Override
                        public void onCompleted() {

                        }
                        // An error from the lookup is answered with -1 and an empty path.
                        @Override
                        public void onError(Throwable e) {
                            callback.onResult(-1, "");
                        }
                        @Override
                        public void onNext(String decriptPath){
                            Logger3.info("SelectFileFromFavorBuilder", "getLocalDecryptDownloadPath file ",decriptPath);
                            // Code 0 is given only when the returned path exists on disk; a path
                            // that points to nothing still gives (-1, "").
                            if(FileUtil.isFileExist(decriptPath)){
                                callback.onResult(0, decriptPath);
                            }else {
                                callback.onResult(-1, "");
                            }
                        }
                    });
        } else if (item.isImageMessage()) {
            // Rebuilds the same cache-key temp path that downloadItemFile writes images to, so the
            // existence of that file is the whole test.
            String cacheKey = ImageCache.getFileKey(item.getFileId());
            String savePath = ImagePathHelper.instance.getTempImagePathByName(cacheKey);
            Logger3.info("SelectFileFromFavorBuilder", "getLocalDecryptDownloadPath image ",savePath);
            if(FileUtil.isFileExist(savePath)){
                callback.onResult(0, savePath);
            }else {
                callback.onResult(-1, "");
            }
        }
    }
    /**
     * A null callback makes this a no-op. A null item or a missing file is answered with null on
     * the calling thread. The file size is written to the item before the upload starts.
     */
    public final void uploadFileAsync(MessageItem item, String filePath, FileChooserCallback<MessageItem> callback){
        if (callback == null) {
            return;
        }
        if (item == null || !FileUtil.isFileExist(filePath)) {
            Logger3.warn("SelectFileFromFavorBuilder", "uploadFileToSaas ",filePath," exist ? ",FileUtil.isFileExist(filePath));
            callback.onReceiveValue(null);
            return;
        }
        item.setFileSize(FileUtil.getFileSize(filePath));
        // The engine takes its calls on the main thread only.
        ThreadUtil.runOnMainThread(()->uploadItemFile(item, filePath, callback));
    }

    /**
     * Runs on the main thread. Both branches change the passed item in place and return that same
     * object on success, or null on failure; an item that is neither a file nor an image gets no
     * answer.
     */
    private void uploadItemFile(MessageItem item, String filePath, FileChooserCallback callback) {
        if(item.isFileMessage()){
            FileTransferEngine.getInstance().startFtnUpload(101, filePath, new FileTransferEngine.UploadCallback() {
                @Override
                public void onUploadCompleted(int code, String fileId, byte[] aeskey, String assess) {
                    Logger3.info("SelectFileFromFavorBuilder", "uploadFileToSaas startFtnFileUpload ",code, fileId);
                    // Success needs code 0 and a non-empty file id. The new id replaces the old
                    // one, the AES key is replaced only when the engine returned one, and the
                    // content type is set to 20.
                    if (code == 0 && !StringUtil.isEmpty(fileId)) {
                        item.setFileId(fileId);
                        if(aeskey!=null){item.setAesKey(aeskey);}
                        item.setContentType(20);
                        callback.onReceiveValue(item);
                    } else {
                        callback.onReceiveValue(null);
                    }
                }

                @Override
                public void onProgressChanged(int done, int total) {

                }
            }, true);
        }else if(item.isImageMessage()) {
            // Only one path is sent, so only the first entry of each result array is read.
            UploadUtil.uploadImage(new String[]{filePath}, new UploadUtil.IBatchUploadImageCallback(){

                @Override
                public void onComplete(String[] uploadKeyList, String[] uploadUrlList) {
                    Logger3.info("SelectFileFromFavorBuilder", "uploadFileToSaas uploadImage onComplete ",uploadKeyList!=null?uploadKeyList[0]:"null", uploadUrlList!=null?uploadUrlList[0]:"null");

                    // On success the item takes the first URL and its file id is set to an empty
                    // string; downloading that item afterwards is therefore rejected at the
                    // empty-id check in downloadItemFile.
                    if (!WwUtil.isEmpty(uploadUrlList)) {
                        item.updataImageUrl(uploadUrlList[0]);
                        item.setFileId("");
                        callback.onReceiveValue(item);
                    } else {
                        callback.onReceiveValue(null);
                    }
                }
                // An upload error is answered with null, the same as an empty URL list.
                @Override
                public void onError(int errorCode, UploadUtil.UploadImageResult[] result) {
                    Logger3.info("SelectFileFromFavorBuilder", "uploadFileToSaas uploadImage onError ",errorCode);
                    callback.onReceiveValue(null);
                }
            });
        }
    }

    /**
     * These static forwarders only call the matching instance methods on the given builder and add
     * no checks of their own.
     */
    public static void callDismissProgressAndRun(SelectFileFromFavorBuilder builder, ProgressState state, Runnable runnable) {
        builder.dismissProgressAndRun(state, runnable);
    }

    public static void callDownloadFileAsync(SelectFileFromFavorBuilder builder, MessageItem item, ICommonStringCallback callback) {
        builder.downloadFileAsync(item, callback);
    }

    public static void callResolveLocalPath(SelectFileFromFavorBuilder builder, MessageItem item, ICommonStringCallback callback) {
        builder.resolveLocalPath(item, callback);
    }

    public static void callUploadFileAsync(SelectFileFromFavorBuilder builder, MessageItem item, String filePath, FileChooserCallback callback) {
        builder.uploadFileAsync(item, filePath, callback);
    }

}
