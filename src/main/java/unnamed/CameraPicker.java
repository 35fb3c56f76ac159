/*
 * Bridges the group-send composer's camera request to MediaPickTask. Params carries the limits,
 * wordings, screen and oversize handlers, and start copies them into a MediaPickTask.Config. The
 * task's start, error and completion events are passed on to the Params callback, and a completed
 * pick is first turned into a Result.
 */
package unnamed;

import android.app.Activity;

/** Takes one picture for a group send (MediaPickTask under the group-send composer's names). */
public final class CameraPicker {
    private CameraPicker() {
    }

    /** A taken picture or video: its file, source, cover and thumbnail, its size in pixels. */
    public static class Result {
        public boolean isVideo;
        public String path;
        public String sourcePath;
        public String coverPath;
        public String thumbPath;
        public int width;
        public int height;
    }

    /**
     * A pool item: start() runs one pick, and its callback (getCallback) hears how it ended.
     */
    public static class Params extends PoolItem<Params, Result> {
        public boolean allowVideo;
        public long videoSizeLimit;
        public String videoLimitWording;
        public long imageSizeLimit;
        public String imageLimitWording;
        public WeakRef<? extends Activity> activity;
        public long maxRecordDuration;
        public int imageUploadType;
        public boolean originalVideo;
        public Runnable onVideoOversize;
        public Runnable onImageOversize;

        @Override
        public void start() {
            // When no callback was set, an anonymous TaskCallback with no overrides receives the
            // events, so the forwarding below needs no null checks.
            final TaskCallback<Result> cb = getCallback() != null ? getCallback() : new TaskCallback<Result>() { };
            MediaPickTask.Config config = new MediaPickTask.Config();
            config.videoSizeLimit = videoSizeLimit;
            config.videoSizeLimitWording = videoLimitWording;
            config.imageSizeLimit = imageSizeLimit;
            config.imageSizeLimitWording = imageLimitWording;
            config.activityRef = activity;
            config.maxDuration = maxRecordDuration;
            config.onVideoSizeExceed = onVideoOversize;
            config.onImageSizeExceed = onImageOversize;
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
                public void onComplete(MediaPickTask.Result taken) {
                    // A pick that yields nothing completes with null rather than an empty Result,
                    // so the receiver must check for null.
                    if (taken == null) {
                        cb.onComplete(null);
                        return;
                    }
                    Result result = new Result();
                    result.isVideo = taken.isVideo;
                    result.path = taken.path;
                    // sourcePath repeats path, since the taken file is its own source.
                    result.sourcePath = taken.path;
                    result.coverPath = taken.coverPath;
                    result.thumbPath = taken.thumbPath;
                    result.width = taken.width;
                    result.height = taken.height;
                    cb.onComplete(result);
                }
            });
            // Started last, after every config field and the callback are set.
            config.start();
        }
    }
}
