/*
 * Runs an album pick through ImagePicker and turns each returned file into a MediaInfo for
 * attachments. Config carries the request settings and starts the pick; when the picker completes,
 * files over the image size limit are dropped, the rest are converted in order, and the whole
 * array goes to the task callback at once.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Picks several pictures from the album for attachments (through ImagePicker), up to the free slots. */
public final class MultiMediaTask {
    private MultiMediaTask() {
    }

    /** A picked item: its file and thumbnail (a video also its video file) and its size in pixels. */
    public static class MediaInfo {
        public String path;
        public String thumbPath;
        public String coverPath;
        public String videoPath;
        public int width;
        public int height;
    }

    /**
     * start reads only activityRef, multiSelect, maxSelectCount, imageSizeLimit and
     * onImageSizeExceed of these settings.
     */
    public static class Config extends PoolItem<Config, MediaInfo[]> {
        public WeakRef<? extends Activity> activityRef;
        public boolean multiSelect;
        public int maxSelectCount;
        public boolean includeVideo;
        public int selectMode;
        public int mediaType;
        public boolean showPreview;
        public String videoSizeLimitWording;
        public long videoSizeLimit;
        public long imageSizeLimit;
        public boolean allowEdit;
        public int startIndex;
        public String imageSizeLimitWording;
        public Runnable onVideoSizeExceed;
        public Runnable onImageSizeExceed;

        /** The picked pictures within the image limit (a larger one is left out, its exceed action run). */
        @Override
        public void start() {
            // Without a callback set, an empty anonymous callback receives the events, so the pick
            // still runs.
            final TaskCallback<MediaInfo[]> cb = getCallback() != null ? getCallback() : new TaskCallback<MediaInfo[]>() { };
            cb.onStart();
            ImagePicker.PickRequest request = new ImagePicker.PickRequest();
            // A fresh WeakRef wraps the activity; a missing activityRef gives a reference to null.
            request.activityRef = new WeakRef<>(activityRef == null ? null : activityRef.get());
            request.allowMultiple = multiSelect;
            // Single select caps the count at 1: a limit of 9 gives 1, a limit of 0 stays 0.
            request.maxCount = multiSelect ? maxSelectCount : Math.min(1, maxSelectCount);
            request.setCallback(new CompleteCallback<ImagePicker.PickedFile[]>() {
                @Override
                public void onComplete(ImagePicker.PickedFile[] files) {
                    List<MediaInfo> infos = new ArrayList<>();
                    // A null result counts as an empty pick, so the callback still gets an empty
                    // array.
                    for (ImagePicker.PickedFile file : files == null ? new ImagePicker.PickedFile[0] : files) {
                        // tooLarge gets the limit and the exceed action; a file it reports is
                        // skipped and the loop goes on with the rest.
                        if (MediaPickTask.tooLarge(file.path, imageSizeLimit, onImageSizeExceed)) {
                            continue;
                        }
                        MediaPickTask.Result picture = MediaPickTask.imageResult(file.path);
                        MediaInfo info = new MediaInfo();
                        // Only the picture's path, thumbnail and size are filled; coverPath and
                        // videoPath stay null.
                        info.path = picture.path;
                        info.thumbPath = picture.thumbPath;
                        info.width = picture.width;
                        info.height = picture.height;
                        infos.add(info);
                    }
                    cb.onComplete(infos.toArray(new MediaInfo[0]));
                }
            });
            request.start();
        }
    }
}
