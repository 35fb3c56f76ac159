package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.tencent.wework.common.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

/** The thumbnails of local videos: a video's first frame, kept as a JPEG in the temporary image cache. */
public final class VideoThumbnailHelper {
    private VideoThumbnailHelper() {
    }

    /** The thumbnail of the video at videoPath, kept under key (made once); "" when the video gives no frame. */
    public static String getThumbnailPath(String key, String videoPath) {
        File file = new File(FileUtil.Paths.TEMP_IMAGE_CACHE_PATH, key + ".jpg");
        if (file.isFile()) {
            return file.getPath();
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return "";
            }
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file.getPath();
        } catch (Exception e) {
            Logger3.warn("VideoThumbnailHelper", "no frame", videoPath, e);
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
