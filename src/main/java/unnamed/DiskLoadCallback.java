package unnamed;

import android.graphics.Bitmap;

import java.io.File;

/**
 * ImageDownloadHelper.downloadFromDisk's answer from ImageDiskCache (which keeps the bitmap decoded
 * for res): the bitmap goes to the caller's callback with the cached file's path; a file that can't be decoded is
 * reported as "fromDisk" and its memory entry dropped.
 */
public class DiskLoadCallback implements ImageDiskCache.LoadCallback {

    private final ImageDownloadHelper helper;
    private final String url;
    private final ImageCallback callback;
    private final File cacheFile;

    public DiskLoadCallback(ImageDownloadHelper helper, ImageDiskCache imageDiskCache, String url, int res,
            ImageCallback callback, File cacheFile) {
        this.helper = helper;
        this.url = url;
        this.callback = callback;
        this.cacheFile = cacheFile;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String path) {
        if (callback != null) {
            callback.onSuccessInMainThread(url, bitmap, cacheFile.getAbsolutePath());
        }
    }

    @Override
    public void onError() {
        helper.clearMemoryEntry(url);
        if (callback != null) {
            callback.onErrorInMainThread(url, "fromDisk");
        }
    }
}
