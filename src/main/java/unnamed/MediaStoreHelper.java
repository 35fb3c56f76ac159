package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tencent.wework.common.utils.FileUtil;

import java.io.File;

/** Paths for pictures saved to the gallery, and telling the media scanner about them. */
public final class MediaStoreHelper {
    private MediaStoreHelper() {
    }

    /** A new file path in the app's picture folder, named by the time, with the given extension. */
    public static String newImagePath(String extension) {
        File dir = new File(FileUtil.getSubDirPath(Environment.DIRECTORY_PICTURES));
        dir.mkdirs();
        String ext = extension == null || extension.isEmpty() ? "jpg" : extension;
        File file = new File(dir, "wework_" + System.currentTimeMillis() + "." + ext);
        int n = 1;
        while (file.exists()) {
            file = new File(dir, "wework_" + System.currentTimeMillis() + "_" + n++ + "." + ext);
        }
        return file.getAbsolutePath();
    }

    /** Asks the media scanner to add the file to the gallery. */
    public static void notifyMediaScanner(String path, Context context) {
        if (path == null || context == null) {
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
