/*
 * Starts an album pick by copying a Params onto a MultiMediaTask.Config and starting it. The
 * task's media results come back through a wrapping callback that turns each one into an Item and
 * hands the array to the Params' own callback. That callback also gets the start and error events
 * unchanged.
 */
package unnamed;

import android.app.Activity;

/** Picks pictures and videos from the album for a group send (MultiMediaTask under the group-send composer's names). */
public final class GalleryPicker {
    private GalleryPicker() {
    }

    /** A picked item: its file, source, a video's cover and thumbnail, its size in pixels. */
    public static class Item {
        public String path;
        public String sourcePath;
        public String coverPath;
        public String thumbPath;
        public int width;
        public int height;
    }

    /**
     * A pooled task whose fields must be set before start is called; its result is the array of
     * picked Items.
     */
    public static class Params extends PoolItem<Params, Item[]> {
        public WeakRef<? extends Activity> activity;
        public boolean multiSelect;
        public int maxSelectCount;
        public boolean includeVideo;
        public int imageUploadType;
        public int videoUploadType;
        public boolean showOriginal;
        public String videoLimitWording;
        public long videoSizeLimit;
        public long imageSizeLimit;
        public boolean enableEdit;
        public int selectMode;
        public String imageLimitWording;
        public Runnable onVideoOversize;
        public Runnable onImageOversize;

        @Override
        public void start() {
            // With no callback set, a do-nothing one takes its place, so the forwarding below
            // never meets null.
            final TaskCallback<Item[]> cb = getCallback() != null ? getCallback() : new TaskCallback<Item[]>() { };
            MultiMediaTask.Config config = new MultiMediaTask.Config();
            config.activityRef = activity;
            config.multiSelect = multiSelect;
            config.maxSelectCount = maxSelectCount;
            config.includeVideo = includeVideo;
            config.selectMode = selectMode;
            config.showPreview = showOriginal;
            config.videoSizeLimitWording = videoLimitWording;
            config.videoSizeLimit = videoSizeLimit;
            config.imageSizeLimit = imageSizeLimit;
            config.allowEdit = enableEdit;
            config.imageSizeLimitWording = imageLimitWording;
            config.onVideoSizeExceed = onVideoOversize;
            config.onImageSizeExceed = onImageOversize;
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
                    // array gives an empty Item array.
                    if (infos == null) {
                        cb.onComplete(null);
                        return;
                    }
                    Item[] items = new Item[infos.length];
                    for (int i = 0; i < infos.length; i++) {
                        Item item = new Item();
                        item.path = infos[i].path;
                        // sourcePath starts out equal to path, since both take the picked file's
                        // path.
                        item.sourcePath = infos[i].path;
                        item.coverPath = infos[i].coverPath;
                        // thumbPath is filled from the media's videoPath, not from a thumbnail
                        // field.
                        item.thumbPath = infos[i].videoPath;
                        item.width = infos[i].width;
                        item.height = infos[i].height;
                        items[i] = item;
                    }
                    cb.onComplete(items);
                }
            });
            // The pick is launched only here, after the callback is in place, so no event can
            // arrive unheard.
            config.start();
        }
    }
}
