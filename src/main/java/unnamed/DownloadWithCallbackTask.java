package unnamed;

/**
 * ImageDownloadHelper.downloadWithCallback's work: an image already cached is read from disk,
 * any other is downloaded; the callback hears the result. Requests for one url share a download
 * (the url's hash is their attach id).
 */
public class DownloadWithCallbackTask implements Runnable {

    private final ImageDownloadHelper helper;
    private final String url;
    private final ImageCallback callback;

    public DownloadWithCallbackTask(ImageDownloadHelper helper, String url, ImageCallback callback) {
        this.helper = helper;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (helper.isImageCached(url)) {
            helper.downloadFromDisk(url, 0, callback);
            return;
        }
        AttachInfo2 info = new AttachInfo2();
        info.setUrl(url);
        info.setAttachId(StringUtils2.hashKey(url));
        info.setCallback(callback);
        helper.startDownload(info);
    }
}
