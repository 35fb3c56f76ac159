package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;

import java.io.File;

/** Takes one picture for an attachment (through the system picker, ImagePicker) and answers it with its size. */
public final class MediaPickTask {
    private MediaPickTask() {
    }

    /** A taken picture or video: its file, thumbnail and size in pixels. */
    public static class Result {
        public boolean isVideo;
        public String path;
        public String thumbPath;
        public String coverPath;
        public String videoPath;
        public int width;
        public int height;
    }

    /** What may be taken (limits in bytes and ms, with their wordings), who asks, who hears. */
    public static class Config extends PoolItem<Config, Result> {
        public long videoSizeLimit;
        public String videoSizeLimitWording;
        public long imageSizeLimit;
        public String imageSizeLimitWording;
        public WeakRef<? extends Activity> activityRef;
        public long maxDuration;
        public int maxCount = 1;
        public boolean allowEdit;
        public Runnable onVideoSizeExceed;
        public Runnable onImageSizeExceed;

        @Override
        public void start() {
            final TaskCallback<Result> cb = getCallback() != null ? getCallback() : new TaskCallback<Result>() { };
            cb.onStart();
            ImagePicker.PickRequest request = new ImagePicker.PickRequest();
            request.activityRef = new WeakRef<>(activityRef == null ? null : activityRef.get());
            request.maxCount = maxCount;
            request.setCallback(new CompleteCallback<ImagePicker.PickedFile[]>() {
                @Override
                public void onComplete(ImagePicker.PickedFile[] files) {
                    if (files == null || files.length == 0) {
                        cb.onComplete(null);
                    } else if (tooLarge(files[0].path, imageSizeLimit, onImageSizeExceed)) {
                        cb.onError(-1, null);
                    } else {
                        cb.onComplete(imageResult(files[0].path));
                    }
                }
            });
            request.start();
        }
    }

    /** Whether the file passes the limit (0: none); the exceed action runs when it does. */
    static boolean tooLarge(String path, long limit, Runnable onExceed) {
        if (limit > 0 && new File(path).length() > limit) {
            if (onExceed != null) {
                onExceed.run();
            }
            return true;
        }
        return false;
    }

    /** A picture's result: its own file as thumbnail, its size read from the file's header. */
    static Result imageResult(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        Result result = new Result();
        result.path = path;
        result.thumbPath = path;
        result.width = Math.max(options.outWidth, 0);
        result.height = Math.max(options.outHeight, 0);
        return result;
    }
}
