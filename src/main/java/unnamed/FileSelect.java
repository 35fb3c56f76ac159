/*
 * Opens the album picker for a message's attachments and turns what was picked into plain items. A
 * FileSelectRequest is filled by the caller, then start() copies its fields into a
 * MultiMediaTask.Config, starts that task, and forwards the task's start, error and completion to
 * the request's own callback, converting each MediaInfo into a FileSelectItem on completion.
 */
package unnamed;

import android.app.Activity;

/** Picks pictures and videos from the album for a message's attachments (MultiMediaTask under the composers' names). */
public final class FileSelect {
    private FileSelect() {
    }

    /** A picked item: its file and thumbnail, a video also its cover and preview, and its size in pixels. */
    public static class FileSelectItem {
        public String path;
        public String thumbPath;
        public String videoCover;
        public String videoThumb;
        public int width;
        public int height;
    }

    /**
     * A pick request: set the fields and optionally a callback, then call start(); the fields are
     * read only once, inside start().
     */
    public static class FileSelectRequest extends PoolItem<FileSelectRequest, FileSelectItem[]> {
        public WeakRef<? extends Activity> activityRef;
        public boolean multiSelect;
        public int maxCount;
        public boolean allowFolder;
        public int mediaKind;
        public int pickCount;
        public boolean showPreview;
        public String limitHint;
        public long sizeLimit;
        public long imageSizeLimit;
        public boolean autoCompress;
        public int sourceIndex;
        public String imageLimitHint;
        public Runnable onVideoOverLimit;
        public Runnable onPictureOverLimit;

        @Override
        public void start() {
            // With no callback set, a TaskCallback with no overrides is used, so the forwarding
            // below never checks for null and the picker's answers are simply dropped.
            final TaskCallback<FileSelectItem[]> cb = getCallback() != null ? getCallback() : new TaskCallback<FileSelectItem[]>() { };
            // The config fields do not share the request's names: allowFolder sets includeVideo,
            // mediaKind sets selectMode, pickCount sets mediaType and autoCompress sets allowEdit.
            MultiMediaTask.Config config = new MultiMediaTask.Config();
            config.activityRef = activityRef;
            config.multiSelect = multiSelect;
            config.maxSelectCount = maxCount;
            config.includeVideo = allowFolder;
            config.selectMode = mediaKind;
            config.mediaType = pickCount;
            config.showPreview = showPreview;
            config.videoSizeLimitWording = limitHint;
            config.videoSizeLimit = sizeLimit;
            config.imageSizeLimit = imageSizeLimit;
            config.allowEdit = autoCompress;
            config.startIndex = sourceIndex;
            config.imageSizeLimitWording = imageLimitHint;
            config.onVideoSizeExceed = onVideoOverLimit;
            config.onImageSizeExceed = onPictureOverLimit;
            config.setCallback(new TaskCallback<MultiMediaTask.MediaInfo[]>() {
                @Override
                public void onStart() {
                    cb.onStart();
                }

                @Override
                public void onError(int code, Throwable throwable) {
                    cb.onError(code, throwable);
                }

                @Override
                public void onComplete(MultiMediaTask.MediaInfo[] infos) {
                    // A null result is passed on as null rather than as an empty array; an empty
                    // result gives an empty item array.
                    if (infos == null) {
                        cb.onComplete(null);
                        return;
                    }
                    FileSelectItem[] items = new FileSelectItem[infos.length];
                    for (int i = 0; i < infos.length; i++) {
                        FileSelectItem item = new FileSelectItem();
                        item.path = infos[i].path;
                        item.thumbPath = infos[i].thumbPath;
                        item.videoCover = infos[i].coverPath;
                        // videoThumb is taken from the info's videoPath, while videoCover takes
                        // coverPath.
                        item.videoThumb = infos[i].videoPath;
                        item.width = infos[i].width;
                        item.height = infos[i].height;
                        items[i] = item;
                    }
                    cb.onComplete(items);
                }
            });
            config.start();
        }
    }
}
