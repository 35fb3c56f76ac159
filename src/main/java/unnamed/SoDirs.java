package unnamed;

import android.content.Context;

import com.tencent.solinker.SoUtils;

import java.io.File;

/**
 * The folders of the native-library installer: the lib dir holding the checked libraries (in the app's files), the
 * temp dir the APK's entries are copied to (in the cache), and a fallback temp dir in the app's files for when the
 * cache has no room.
 */
public class SoDirs {
    private final File libDir;
    private final File cacheDir;
    private final File tmpDir;
    private final File fallbackTmpDir;

    public SoDirs(Context context) {
        File root = new File(context.getFilesDir(), "solinker");
        this.libDir = new File(root, "lib");
        this.fallbackTmpDir = new File(root, "tmp");
        this.cacheDir = new File(context.getCacheDir(), "solinker");
        this.tmpDir = new File(cacheDir, "tmp");
    }

    public boolean mkdirs() {
        return (libDir.isDirectory() || libDir.mkdirs()) && (tmpDir.isDirectory() || tmpDir.mkdirs());
    }

    /** Removes the copies an earlier run left in the temp dir. */
    public void init() {
        File[] left = tmpDir.listFiles();
        if (left != null) {
            for (File f : left) {
                SoUtils.deleteFile(f);
            }
        }
    }

    public File getLibDir() {
        return libDir;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public File getTmpDir() {
        return tmpDir;
    }

    public File getFallbackTmpDir() {
        return fallbackTmpDir;
    }
}
