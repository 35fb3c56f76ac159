package unnamed;

import android.graphics.Bitmap;

import java.io.File;

/**
 * ImageDownloadHelper.loadLocalBitmap's work for a file:// url: decodes the file, keeps the bitmap
 * in memory under key and tells the request's callback (with the url u it asked for).
 */
public class LocalFileTask implements Runnable {

    private final ImageDownloadHelper helper;
    private final File localFile;
    private final String key;
    private final AttachInfo2 attInfo;
    private final String url;

    public LocalFileTask(ImageDownloadHelper helper, File localFile, String key, AttachInfo2 attInfo, String u) {
        this.helper = helper;
        this.localFile = localFile;
        this.key = key;
        this.attInfo = attInfo;
        this.url = u;
    }

    @Override
    public void run() {
        final Bitmap bitmap = BitmapUtil3.decodeFile(localFile.getAbsolutePath(), 1, 1f);
        if (bitmap != null) {
            helper.putBitmapInMemory(key, bitmap);
        }
        BackgroundExecutor.runOnMainThread(() -> {
            ImageCallback callback = attInfo.getCallback();
            if (callback == null) {
                return;
            }
            if (bitmap != null) {
                callback.onSuccessInMainThread(url, bitmap, localFile.getAbsolutePath());
            } else {
                callback.onErrorInMainThread(url, "fromDisk");
            }
        });
    }
}
