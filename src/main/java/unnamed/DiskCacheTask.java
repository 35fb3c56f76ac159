/*
 * Loads one image from the disk cache on whatever thread runs it, then reports on the main thread.
 * The bitmap and its cached path are read first; the callback is fetched from the AttachInfo2 only
 * when the main-thread step runs.
 */
package unnamed;

import android.graphics.Bitmap;

/** ImageDownloadHelper.preloadImage's work for an image in the disk cache: loads it and tells the request's callback. */
public class DiskCacheTask implements Runnable {

    private final ImageDownloadHelper helper;
    private final String prodKey;
    private final String url;
    private final AttachInfo2 attInfo;

    public DiskCacheTask(ImageDownloadHelper helper, String prodKey, String url, AttachInfo2 attInfo) {
        this.helper = helper;
        this.prodKey = prodKey;
        this.url = url;
        this.attInfo = attInfo;
    }

    @Override
    public void run() {
        final Bitmap bitmap = helper.getBitmapOrLoad(prodKey);
        final String path = helper.getCachedFilePath(url);
        // A null callback at delivery ends the work silently; a null bitmap reports an error
        // tagged fromDisk instead of success.
        BackgroundExecutor.runOnMainThread(() -> {
            ImageCallback callback = attInfo.getCallback();
            if (callback == null) {
                return;
            }
            if (bitmap != null) {
                callback.onSuccessInMainThread(url, bitmap, path);
            } else {
                callback.onErrorInMainThread(url, "fromDisk");
            }
        });
    }
}
