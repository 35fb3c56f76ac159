package unnamed;

import android.graphics.Bitmap;

import org.apache.commons.lang3.StringUtils;

/**
 * ImageDownloadHelper.loadImage's work for an image already on disk: decodes its file (blob, the
 * file ImageDiskCache last used for it, else the disk cache's file of prodKey) for res and hands
 * the bitmap to the request's callback.
 */
public class CompressTask implements Runnable {

    private final ImageDownloadHelper helper;
    private final String blob;
    private final ImageDiskCache imageDiskCache;
    private final String url;
    private final int res;
    private final AttachInfo2 attInfo;
    private final String prodKey;

    public CompressTask(ImageDownloadHelper helper, String blob, ImageDiskCache imageDiskCache, String url, int res,
            AttachInfo2 attInfo, String prodKey) {
        this.helper = helper;
        this.blob = blob;
        this.imageDiskCache = imageDiskCache;
        this.url = url;
        this.res = res;
        this.attInfo = attInfo;
        this.prodKey = prodKey;
    }

    @Override
    public void run() {
        String path = StringUtils.isBlank(blob) ? ImageDownloadHelper.getImageCache(helper).getDiskCachePath(prodKey) : blob;
        imageDiskCache.loadBitmap(url, path, "compress", res, new ImageDiskCache.LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap, String file) {
                if (attInfo.getCallback() != null) {
                    attInfo.getCallback().onSuccessInMainThread(url, bitmap, file);
                }
            }

            @Override
            public void onError() {
                if (attInfo.getCallback() != null) {
                    attInfo.getCallback().onErrorInMainThread(url, "fromDisk");
                }
            }
        });
    }
}
