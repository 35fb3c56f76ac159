/*
 * Reports screen captures made after start. start registers one content observer on the images
 * table and one on the videos table, both delivering on the main thread's handler. Each change
 * runs onMediaChanged with the observer's type. onMediaChanged reads the newest row of that table
 * and calls the listener when the row's path names a capture and the row was added no earlier than
 * one second before start. stop unregisters both observers and drops the listener, and start calls
 * stop first, so one detector holds at most one pair.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Watches the media store for a screenshot (a new picture whose path or name says "screenshot", type 1) or a
 * screen recording (a new video saying "screenrecord" or "screen_record", type 2) taken while it listens.
 */
public class ScreenshotDetector {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public interface OnScreenshotListener {
        void onScreenshot(Uri uri, String path, int type);
    }

    private final Context context;
    private OnScreenshotListener listener;
    private long startTime;
    private ContentObserver imageObserver;
    private ContentObserver videoObserver;

    public ScreenshotDetector(Context context) {
        this.context = context;
    }

    public void start(OnScreenshotListener listener) {
        stop();
        this.listener = listener;
        // Rows added before this moment are ignored by onMediaChanged, with one second of slack.
        this.startTime = System.currentTimeMillis();
        Handler handler = new Handler(Looper.getMainLooper());
        imageObserver = new Observer(handler, TYPE_IMAGE);
        videoObserver = new Observer(handler, TYPE_VIDEO);
        ContentResolver resolver = context.getContentResolver();
        // With true, changes reported on an item's own uri under the table also arrive.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, imageObserver);
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, videoObserver);
    }

    public void stop() {
        ContentResolver resolver = context.getContentResolver();
        if (imageObserver != null) {
            resolver.unregisterContentObserver(imageObserver);
            imageObserver = null;
        }
        if (videoObserver != null) {
            resolver.unregisterContentObserver(videoObserver);
            videoObserver = null;
        }
        // With the listener null, a change already queued on the handler returns without querying.
        listener = null;
    }

    /** Whether a media item's path or name marks it as a screenshot (type 1) or a screen recording (type 2). */
    public static boolean isCapture(String path, int type) {
        if (path == null) {
            return false;
        }
        // Locale.ROOT keeps the lowering free of locale rules, and any type other than TYPE_IMAGE
        // is checked against the recording words.
        String lower = path.toLowerCase(Locale.ROOT);
        return type == TYPE_IMAGE ? lower.contains("screenshot") || lower.contains("screen_shot")
                : lower.contains("screenrecord") || lower.contains("screen_record");
    }

    void onMediaChanged(Uri uri, int type) {
        OnScreenshotListener current = listener;
        if (current == null) {
            return;
        }
        Uri table = type == TYPE_IMAGE ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        // Only the newest row by DATE_ADDED is checked. The uri given to the listener is the
        // changed one, not one built from that row.
        try (Cursor cursor = context.getContentResolver().query(table, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // DATE_ADDED is in seconds. Example: startTime 1,000,000,500 ms and a row added at
            // 1,000,000 s give 1,000,000,000 ms; plus 1000 is 1,000,001,000, not below startTime,
            // so the row counts.
            long addedMillis = cursor.getLong(1) * 1000L;
            if (addedMillis + 1000L >= startTime && isCapture(path, type)) {
                current.onScreenshot(uri, path, type);
            }
        } catch (Exception e) {
            // Any failure of the query or read is logged and the change dropped.
            WwLog.logWarnDev("ScreenshotDetector", "query", e);
        }
    }

    private final class Observer extends ContentObserver {
        private final int type;

        Observer(Handler handler, int type) {
            super(handler);
            this.type = type;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            onMediaChanged(uri, type);
        }
    }
}
