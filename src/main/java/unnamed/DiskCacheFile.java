package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * A directory of cached files, one per key. An entry is written through an Editor: its file
 * (key.tmp) is filled, then commit puts it in place as the key's file. A closed cache gives no
 * editors; delete removes every file it holds.
 */
public class DiskCacheFile {

    /** The pending file of one key. */
    public class Editor {
        private final String key;

        Editor(String key) {
            this.key = key;
        }

        /** The file to fill (index 0; other indexes get their own file); create makes its directory. */
        public File getFile(int index, boolean create) {
            if (create) {
                dir.mkdirs();
            }
            return new File(dir, key + (index == 0 ? "" : "." + index) + ".tmp");
        }

        /** Puts the filled file in place as the key's file. */
        public void commit() throws IOException {
            File pending = getFile(0, false);
            File target = getCacheFile(key);
            if (pending.exists()) {
                target.delete();
                if (!pending.renameTo(target)) {
                    throw new IOException("commit failed: " + key);
                }
            }
        }
    }

    private final File dir;

    private boolean closed;

    public DiskCacheFile(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public File getDirectory() {
        return dir;
    }

    public synchronized Editor edit(String key) throws IOException {
        if (closed) {
            throw new IOException("cache is closed");
        }
        return new Editor(key);
    }

    /** The key's file (it may not exist yet). */
    public File getCacheFile(String key) {
        return new File(dir, key);
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public synchronized void flush() throws IOException {
        if (closed) {
            throw new IOException("cache is closed");
        }
    }

    public synchronized void close() throws IOException {
        closed = true;
    }

    /** Closes the cache and removes its files. */
    public synchronized void delete() {
        closed = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
