package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The folders the native core works in, and its media config (files/xcast/config.json, "" when there is none). */
public final class PathUtil {
    private PathUtil() {
    }

    public static String getXCastConfig(Context context) throws IOException {
        File config = new File(new File(context.getFilesDir(), "xcast"), "config.json");
        return config.isFile() ? new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8) : "";
    }

    public static String getAppDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getExternalDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getDataDir(Context context) {
        return context.getDataDir().getAbsolutePath();
    }

    /** The named folder in the app's files, made when missing. */
    public static String getSubDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
