/*
 * Wraps Glide's DiskLruCache so callers handle entries as plain file streams. open builds the
 * cache and turns its IOException into an unchecked IllegalStateException; get hands back a
 * Snapshot for reading a key's files, and edit an Editor for writing them. A write goes edit, then
 * newOutputStream for each index, then commit or abort, while DiskLruCache keeps the size bound
 * given to open.
 */
package unnamed;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A size-bounded file cache of streams by key, kept by Glide's DiskLruCache. */
public final class DiskCache {
    private final DiskLruCache cache;

    private DiskCache(DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * valueCount sets how many files each key holds, and maxSize the byte total the cache is kept
     * within.
     */
    public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) {
        try {
            return new DiskCache(DiskLruCache.open(directory, appVersion, valueCount, maxSize));
        } catch (IOException e) {
            throw new IllegalStateException("cannot open cache " + directory, e);
        }
    }

    /** The entry under the key, null when there is none. */
    public Snapshot get(String key) throws IOException {
        DiskLruCache.Value value = cache.get(key);
        return value == null ? null : new Snapshot(value);
    }

    public Editor edit(String key) throws IOException {
        return new Editor(cache.edit(key));
    }

    public void flush() throws IOException {
        cache.flush();
    }

    public static final class Snapshot {
        private final DiskLruCache.Value value;

        Snapshot(DiskLruCache.Value value) {
            this.value = value;
        }

        /**
         * Opens the file for one index below the valueCount given to open; the caller closes the
         * stream.
         */
        public InputStream getInputStream(int index) throws FileNotFoundException {
            return new FileInputStream(value.getFile(index));
        }
    }

    public static final class Editor {
        private final DiskLruCache.Editor editor;

        Editor(DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        /**
         * Writes straight into the editor's file for this index; the caller owns the stream and
         * closes it.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(editor.getFile(index));
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }
}
