/*
 * Fetches large images into a disk cache shared by all instances and reports each result to an
 * ImageLoadCallback as a local file path. fetchImage and fetchFileImage answer from the cache when
 * they can; otherwise they start an ImageDownloadTask. Its doInBackground waits while work is
 * paused and handles plain http URLs. Its onPostExecute first asks FileTransferEngine for a file
 * already known under the file id, then starts a file-id or local-path download. Finished files
 * are stored through the cache, their path is saved under the hex file id, and the callback
 * receives a decrypted temp path. Cache upkeep runs through CacheMaintenanceTask with codes 0 to
 * 3.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wework.common.cache.FileCache;
import com.tencent.wework.common.imgcache.AsyncTask;
import com.tencent.wework.common.imgcache.ImageResizer;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.logic.LocalEncryptUtil;
import com.tencent.weworklocal.foundation.callback.IHttpDownloadCallback;

public class LargeImageDownloader{

    /**
     * 1024 × 1024 × 10 = 10,485,760 bytes, used as the disk cache size by createCacheConfig.
     */
    private static int DISK_CACHE_SIZE = 1024 * 1024 * 10; // 10MB
    /**
     * Checked in onPostExecute; when true, the background result is dropped.
     */
    public boolean mExitTasksEarly = false;
    /**
     * While this is true, doInBackground blocks on mPauseWorkLock; onCancelled wakes the wait so
     * that a cancelled task can leave it.
     */
    public boolean mPauseWork = false;
    public final Object mPauseWorkLock = new Object();
    public final Object mTaskLock = new Object();
    /**
     * Static, so one cache is shared by every instance, and closeCache on any instance closes it
     * for all of them.
     */
    public static FileCache diskCache;

    // 专门用于下载大图的下载器
    public LargeImageDownloader(FileCache.CacheParams imageCacheParams){
        initDiskCache(imageCacheParams);
    }

    public static FileCache.CacheParams createCacheConfig(){
        FileCache.CacheParams cacheParams = new FileCache.CacheParams("imagecache", "imagemsg");
        cacheParams.diskCacheEnabled = true;
        cacheParams.diskCacheSize = DISK_CACHE_SIZE;
        return cacheParams;
    }

    public final void initDiskCache(FileCache.CacheParams imageCacheParams){
        // Only the first instance builds the cache, from createCacheConfig, and then queues code 1
        // so that reinitialisation runs off the calling thread; later instances reuse the same
        // cache.
        if(diskCache == null){
            diskCache = new FileCache(createCacheConfig());
            new CacheMaintenanceTask().execute(1);
        }
    }

    public void syncCache(){
        if(diskCache != null){
            diskCache.clearCache();
        }
    }

    public void closeCache(){
        if(diskCache != null){
            // After this, getDiskCache returns null, so the save helpers return null and the fetch
            // methods skip their cache lookup.
            diskCache.close();
            diskCache = null;
        }
    }

    public void trimCache(){
        if(diskCache != null){
            diskCache.flush();
        }
    }

    // url 的图片对应的 filelocalpath
    public String getLocalPath(String imageUrl){
        // A null or empty URL gives "", and a leading "/" marks a local path that is returned
        // unchanged. Anything else maps to the encrypted cache path of its hashed key.
        if(TextUtils.isEmpty(imageUrl)){
            return "";
        }
        if(imageUrl.startsWith("/")){
            return imageUrl;
        }

        return getCachePath(FileCache.hashKey(imageUrl));
    }

    public void reinitDiskCache(){
        if(diskCache != null){
            // A failure to reinitialise is logged and otherwise ignored, and the cache object
            // stays in place.
            try{
                diskCache.initDiskCache();
            }catch(Exception e){
                Logger3.logWarnDev("LargeImageDownloadWorker", "ImageWorker:initDiskCacheInternal:", e);
            }
        }
    }

    public String fetchImage(String url, long timeStamp, String localPath, byte[] encryptKey, byte[] md5, ImageLoadCallback callback){

        // A non-empty cached path is returned at once. Otherwise this returns that null or empty
        // value, and the real path arrives later through the callback.
        String path = diskCache != null ? diskCache.getFilePath(true, url) : null;
        if(path != null && path.length() > 0){
            return path;
        }else{
            // This task leaves isFileIdMode false, so onPostExecute takes the local-path branch
            // when localPath is set.
            ImageDownloadTask task = new ImageDownloadTask(callback);
            task.fileIdBytes = md5;
            task.encryptKey = encryptKey;
            task.localPath = localPath;
            task.fileTimestamp = timeStamp;
            task.execute(url);
        }
        return path;
    }

    public String fetchFileImage(String fileId, byte[] aeskey, byte[] iv, byte[] once, byte[] doublemd5, long size, byte[] md5, ImageLoadCallback callback){

        String path = diskCache != null ? diskCache.getFilePath(true, fileId) : null;

        if(path != null && path.length() > 0){
            // Unlike fetchImage, a cached path counts only if the file is still on disk; otherwise
            // a new download starts.
            if(FileUtil.fileExists(path)){
                return path;
            }
        }

        ImageDownloadTask task = new ImageDownloadTask(callback);
        task.encryptKey = aeskey;
        // The size travels in fileTimestamp, and onPostExecute passes it on only for file types
        // that need a size.
        task.fileTimestamp = size;
        // An empty fileId turns file-id mode off.
        task.isFileIdMode = !TextUtils.isEmpty(fileId);
        task.hashBytes = doublemd5;
        task.ivBytes = iv;
        task.macBytes = once;
        task.fileIdBytes = md5;
        task.execute(fileId);
        // The caller gets a path from the return value only when the file already existed;
        // otherwise the path comes through the callback.
        return null;
    }

    public final String getCachePath(String param){
        // Requires an open cache, because diskCache is dereferenced directly and is null after
        // closeCache.
        return diskCache.getEncryptedPath(param);
    }

    /**
     * 延迟删除文件
     */
    public final void delayDeleteFile(final String path){
        // The deletion runs 500 ms later through ThreadUtil.postDelayed, and the caller does not
        // wait for it.
        ThreadUtil.postDelayed(new Runnable() {

            @Override
            public void run(){
                Logger3.logDebug("LargeImageDownloadWorker", "delayDeleteFile", path);
                FileUtil.deleteFilePath(path);
            }
        }, 500L);
    }

    public byte[] downloadBytes(String url){
        throw null;
    }

    public class ImageDownloadTask extends AsyncTask<String, Void, String>{

        public final ImageLoadCallback callback;
        /**
         * Holds the timestamp given to fetchImage or the size given to fetchFileImage;
         * tryLoadFromCache passes it along with the file id.
         */
        public long fileTimestamp = 0L;
        public byte[] encryptKey = null;
        public byte[] ivBytes = null;
        public byte[] macBytes = null;
        public byte[] hashBytes = null;
        public byte[] fileIdBytes = null;
        public String localPath = null;
        /**
         * Set from the first execute argument in doInBackground; onPostExecute and the download
         * callbacks read it afterwards.
         */
        public String url;
        public boolean isFileIdMode = false;

        public ImageDownloadTask(ImageLoadCallback tmpCallback){
            this.callback = tmpCallback;
        }

        public final boolean tryLoadFromCache(ImageLoadCallback callback){

            // Looks up a file already stored for this file ID and size. A hit is reported with
            // code 0 and returns true, so onPostExecute skips the download. In file-id mode the
            // callback key is the file-id key; with a local path it is the raw url. With neither,
            // the raw url is used as well.
            String uri = FileTransferEngine.getInstance().computeFileKey(StringUtil.bytesToHex(fileIdBytes), this.fileTimestamp, false);

            if(!StringUtil.isNullOrEmpty(uri)){

                Logger3.logDebug("LargeImageDownloadWorker", "query file success", StringUtil.bytesToHex(fileIdBytes), uri, "mIsFileIdMode", this.isFileIdMode);

                if(this.isFileIdMode){

                    if(callback != null){
                        callback.onLoadResult(ImageResizer.getFileIdKey(String.valueOf(this.url)), uri, 0);
                    }

                }else if(!TextUtils.isEmpty(this.localPath)){

                    if(callback != null){
                        callback.onLoadResult(String.valueOf(this.url), uri, 0);
                    }

                }else if(callback != null){
                    callback.onLoadResult(String.valueOf(this.url), uri, 0);
                }

                return true;
            }

            return false;
        }

        @Override
        public String doInBackground(String... param){
            try{
                // 等待批量任务
                synchronized(getDiskLock(LargeImageDownloader.this)){
                    // The wait loops rather than waiting once, so a wake-up while work is still
                    // paused waits again; cancellation ends the loop.
                    while(mPauseWork && !isCancelled()){
                        try{
                            getDiskLock(LargeImageDownloader.this).wait();
                        }catch(Exception e){
                            Logger3.logWarnDev("LargeImageDownloadWorker", "doInBackground :", e);
                        }
                    }
                }

                String data = null;
                url = param[0];

                // http请求
                if(TextUtils.isEmpty(localPath) && url.startsWith("http")){
                    byte[] bytes = downloadBytes(url);
                    // Saving and path recording happen under mTaskLock, so concurrent tasks of the
                    // same loader write the cache one at a time.
                    synchronized(getTaskLock(LargeImageDownloader.this)){
                        if(bytes != null){
                            String localPath = this.saveBytesToDisk(true, url, bytes);
                            if(fileIdBytes != null && fileIdBytes.length > 0 && !TextUtils.isEmpty(localPath)){
                                FileTransferEngine.getInstance().saveDownloadPath(StringUtil.bytesToHex(fileIdBytes), localPath);
                            }

                            // The value handed on is the temp path from
                            // decryptLocalFileToTempPath, not the cache path.
                            data = LocalEncryptUtil.decryptLocalFileToTempPath(localPath);

                            return data;
                        }
                        return null;
                    }
                }
            }catch(Throwable e){
                // Any failure on this path is logged, and the task yields null.
                Logger3.logWarnDev("devlog", e);
            }

            return null;
        }

        @Override
        public void onCancelled(String s){
            super.onCancelled(s);

            try{
                synchronized(getDiskLock(LargeImageDownloader.this)){
                    // Wakes every task blocked in the pause wait; because isCancelled is now true,
                    // the cancelled task leaves its loop.
                    getDiskLock(LargeImageDownloader.this).notifyAll();//interrupt block
                }
            }catch(Exception e){
                Logger3.logWarnDev("LargeImageDownloadWorker", "onCancelled" + e.getMessage());
            }
        }

        @Override
        public void onPostExecute(String data){

            final ImageLoadCallback callback = this.callback;

            // A cancelled task or an early exit drops the background result, but the cache check
            // and the downloads below still run.
            if(isCancelled() || mExitTasksEarly){
                data = null;
                Logger3.logWarnDev("LargeImageDownloadWorker", "onPostExecute isCancelled() or mExitTasksEarly: ", mExitTasksEarly);
            }

            // check
            if(this.tryLoadFromCache(callback)){
                return;
            }

            if(isFileIdMode){
                String path = LargeImageDownloader.this.getLocalPath(String.valueOf(this.url));
                final String savePath = path;
                // The download goes to a ".temp" file beside the cache path. On success it is
                // copied into the cache, and the temp file is deleted 500 ms later.
                final String tmpPath = path + ".temp";
                final int fileType = ImageResizer.getFileType(String.valueOf(this.url), StringUtil.bytesToString(this.encryptKey));
                // Example: for a file type that needs a size, a 2048-byte file passes 2048; for
                // any other type 0 is passed.
                long size = FileTransferEngine.needFileSize(fileType) ? this.fileTimestamp : 0L;

                FileTransferCallback downloadCallback = new FileTransferCallback(){

                    @Override
                    public void onDownloadResult(final int error){

                        // Success is handled on a background thread, and only the final callback
                        // is posted to the UI thread. A failure calls back directly with an empty
                        // path and the error code, on whatever thread this runs.
                        if(error == 0){

                            ThreadUtil.runInBackground(new Runnable(){

                                @Override
                                public void run(){

                                    String newPath = saveDataToDisk(true, String.valueOf(url), tmpPath);
                                    delayDeleteFile(tmpPath);
                                    if(fileIdBytes != null && fileIdBytes.length > 0 && !TextUtils.isEmpty(newPath)){
                                        FileTransferEngine.getInstance().saveDownloadPath(StringUtil.bytesToHex(fileIdBytes), newPath);
                                    }

                                    // If copying into the cache gave no path, the expected cache
                                    // path savePath is decrypted instead.
                                    final String decryptPath = LocalEncryptUtil.decryptLocalFileToTempPath(TextUtils.isEmpty(newPath) ? savePath : newPath);

                                    ThreadUtil.runOnUiThread(new Runnable(){

                                        @Override
                                        public void run(){
                                            if(callback != null){
                                                callback.onLoadResult(String.valueOf(url), decryptPath, 0);
                                            }
                                        }
                                    });
                                }
                            });

                        }else{

                            if(callback != null){
                                callback.onLoadResult(String.valueOf(url), "", error);
                            }
                        }
                    }
                };

                FileTransferEngine.getInstance().startFileDownloadChecked(ImageResizer.getFileIdKey(String.valueOf(url)), fileType, size, tmpPath, this.encryptKey, ivBytes, macBytes, hashBytes, "", StringUtil.bytesToHex(fileIdBytes), downloadCallback);
            }else if(!TextUtils.isEmpty(this.localPath)){

                // Here the engine downloads the URL to localPath; the result is then encrypted,
                // its path saved under the file id, and a decrypted copy reported.
                FileTransferEngine.getInstance().startPictureDownload(
                        String.valueOf(this.url),
                        "",
                        this.fileTimestamp,
                        this.localPath,
                        StringUtil.bytesToString(this.encryptKey),
                        null,
                        null,
                        true,
                        new IHttpDownloadCallback(){
                            @Override
                            public void onResult(final int errCode, final String userData, final String downloadPath){
                                if(errCode != 0){
                                    if(callback != null){
                                        // Both here and on success, the callback key is the
                                        // userData the engine returns, not this.url.
                                        callback.onLoadResult(userData, "", errCode);
                                    }
                                    return;
                                }
                                ThreadUtil.runInBackground(new Runnable(){
                                    @Override
                                    public void run(){
                                        String newPath = LocalEncryptUtil.encryptLocalFile(downloadPath);
                                        if(fileIdBytes != null && fileIdBytes.length > 0 && !TextUtils.isEmpty(newPath)){
                                            FileTransferEngine.getInstance().saveDownloadPath(StringUtil.bytesToHex(fileIdBytes), newPath);
                                        }

                                        String decryptPath = LocalEncryptUtil.decryptLocalFileToTempPath(newPath);

                                        Logger3.logDebug("LargeImageDownloadWorker", "startDownLoadWechatImageByUrl download onPostExecute", downloadPath, newPath, decryptPath);

                                        ThreadUtil.runOnUiThread(new Runnable(){
                                            @Override
                                            public void run(){
                                                // checkFileMatch runs on the UI thread just before
                                                // the callback.
                                                FileTransferEngine.getInstance().checkFileMatch(StringUtil.bytesToHex(fileIdBytes), decryptPath);
                                                if(callback != null){
                                                    callback.onLoadResult(userData, decryptPath, 0);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        },
                        new FileTransferEngine.ResultListener(){
                            @Override
                            public void onResultReceived(String localfileName, String uploadKey, int uploadFlag, int errorCode){
                            }
                        }
                );

            }else if(callback != null){
                // This branch is reached with neither file-id mode nor a local path, and data
                // comes from doInBackground. A path whose file does not exist is reported with
                // code -1.
                callback.onLoadResult(this.url, data, !FileUtil.fileExists(data) ? -1 : 0);
            }
        }

        // 保存文件到硬盘
        public final String saveDataToDisk(boolean filePathValid, String url, String objACopy){
            // Returns null when there is no source path or no cache; otherwise the cache copies
            // and encrypts the file and returns the new path.
            if(!StringUtil.isNullOrEmpty(objACopy)){
                FileCache cache = getDiskCache();
                if(cache != null){
                    String path = cache.copyAndEncryptFile(filePathValid, url, objACopy, false);
                    Logger3.logVerbose("LargeImageDownloadWorker", "saveDataToDisk uri: ", path);
                    return path;
                }
            }
            return null;
        }

        // 保存图片到硬盘
        public final String saveBytesToDisk(boolean filePathValid, String url, byte[] input){
            // Returns null for null bytes or when the cache is closed.
            if(input != null){
                FileCache cache = getDiskCache();
                if(cache != null){
                    String path = cache.saveToFileCache(true, url, input, false);
                    Logger3.logVerbose("LargeImageDownloadWorker", "saveDataToDisk uri: ", path, input);
                    return path;
                }
            }

            return null;
        }

    }

    public class CacheMaintenanceTask extends AsyncTask<Object, Void, Void>{

        @Override
        public Void doInBackground(Object... param){

            // Code 0 clears, 1 reinitialises, 2 flushes and 3 closes the shared cache; any other
            // Integer does nothing. param[0] must be an Integer.
            switch(((Integer)param[0]).intValue()){
                case 0:
                    syncCache();
                    break;
                case 1:
                    reinitDiskCache();
                    break;
                case 2:
                    trimCache();
                    break;
                case 3:
                    closeCache();
                    break;
            }

            return null;
        }
    }

    public static FileCache getDiskCache(){
        return diskCache;
    }

    public static boolean isExitTasksEarly(LargeImageDownloader loader){
        return loader.mExitTasksEarly;
    }

    /**
     * Returns mPauseWorkLock, the lock used for pausing, not mTaskLock.
     */
    public static Object getDiskLock(LargeImageDownloader loader){
        return loader.mPauseWorkLock;
    }

    public static Object getTaskLock(LargeImageDownloader loader){
        return loader.mTaskLock;
    }

    /**
     * Deletes the file 500 ms later through delayDeleteFile.
     */
    public static void scheduleDeleteFile(LargeImageDownloader loader, String filename){
        loader.delayDeleteFile(filename);
    }

}
