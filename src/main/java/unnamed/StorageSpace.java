package unnamed;

import android.os.Environment;

/** Free space of the shared storage. */
public final class StorageSpace {
    private StorageSpace() {
    }

    /** The bytes the app may still write to shared storage; 0 when it is not there. */
    public static long getAvailableSpace() {
        java.io.File dir = Environment.getExternalStorageDirectory();
        return dir == null ? 0L : dir.getUsableSpace();
    }
}
