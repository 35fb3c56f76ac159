/*
 * Lets the message composers pick a picture through MediaPickTask. A MediaRequest copies its
 * fields into a MediaPickTask.Config under that class's names and starts it. It passes start and
 * error through unchanged and turns each Result into a MediaItem. Every event goes to the
 * request's own callback, or to an empty one when none was set.
 */
package unnamed;

import android.app.Activity;

/** Takes one picture for a message's attachments (MediaPickTask under the composers' names). */
public final class MediaPicker {
    private MediaPicker() {
    }

    /** A taken picture or video: its file, thumbnail, a video's cover and preview, its size in pixels. */
    public static class MediaItem {
        public boolean isVideo;
        public String path;
        public String thumbPath;
        public String videoCover;
        public String videoThumb;
        public int width;
        public int height;
    }

    public static class MediaRequest extends PoolItem<MediaRequest, MediaItem> {
        public boolean allowCamera;
        public long sizeLimit;
        public String limitHint;
        public long imageSizeLimit;
        public String imageLimitHint;
        public WeakRef<? extends Activity> activityRef;
        public long timeoutMs;
        public int maxCount = 1;
        public boolean compress;
        public Runnable onVideoOverLimit;
        public Runnable onPictureOverLimit;

        @Override
        public void start() {
            // When no callback was set, an anonymous TaskCallback takes its place, so the
            // forwarding below needs no null checks.
            final TaskCallback<MediaItem> cb = getCallback() != null ? getCallback() : new TaskCallback<MediaItem>() { };
            MediaPickTask.Config config = new MediaPickTask.Config();
            config.videoSizeLimit = sizeLimit;
            config.videoSizeLimitWording = limitHint;
            config.imageSizeLimit = imageSizeLimit;
            config.imageSizeLimitWording = imageLimitHint;
            config.activityRef = activityRef;
            // The names change here: timeoutMs becomes maxDuration, compress becomes allowEdit,
            // and the over-limit actions become the exceed actions.
            config.maxDuration = timeoutMs;
            config.maxCount = maxCount;
            config.allowEdit = compress;
            config.onVideoSizeExceed = onVideoOverLimit;
            config.onImageSizeExceed = onPictureOverLimit;
            config.setCallback(new TaskCallback<MediaPickTask.Result>() {
                @Override
                public void onStart() {
                    cb.onStart();
                }

                @Override
                public void onError(int code, Throwable throwable) {
                    cb.onError(code, throwable);
                }

                @Override
                public void onComplete(MediaPickTask.Result result) {
                    // A null result means nothing was picked, and it goes on as null rather than
                    // as an empty item.
                    if (result == null) {
                        cb.onComplete(null);
                        return;
                    }
                    MediaItem item = new MediaItem();
                    item.isVideo = result.isVideo;
                    item.path = result.path;
                    item.thumbPath = result.thumbPath;
                    item.videoCover = result.coverPath;
                    // The result's coverPath and videoPath become videoCover and videoThumb. For a
                    // picture from imageResult both stay null, and thumbPath is the picture's own
                    // path.
                    item.videoThumb = result.videoPath;
                    item.width = result.width;
                    item.height = result.height;
                    cb.onComplete(item);
                }
            });
            // Config.start calls onStart right away and completes later, from the picker's
            // callback.
            config.start();
        }
    }
}
