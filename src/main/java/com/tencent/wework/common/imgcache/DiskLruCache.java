package com.tencent.wework.common.imgcache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A size-bounded disk cache of encrypted files: each key has valueCount stored files ("key.0",
 * "key.1" ..., the entry's dirty files: they hold the data as written, encrypted by the image cache)
 * in one folder, and beside each a clean file ("key.i.plain") where a reader puts a decrypted copy
 * for the time it reads. An edit writes "key.i.tmp", which commit makes the stored file; the least
 * recently used entries are dropped while the total size is over maxSize. Opening a folder takes up
 * the entries already there (oldest first, by modification time). Keys are file-name safe (hashes).
 */
public final class DiskLruCache implements Closeable {

    public final File directory;
    public final int appVersion;
    public final int valueCount;
    public final long maxSize;
    public long size = 0;
    public boolean closed = false;
    public final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        }
        directory.mkdirs();
        if (!directory.isDirectory()) {
            throw new IOException("not a folder: " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize);
        cache.readEntries();
        return cache;
    }

    private void readEntries() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        List<File> firsts = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".tmp") || name.endsWith(".plain")) {
                file.delete();
            } else if (name.endsWith(".0")) {
                firsts.add(file);
            }
        }
        firsts.sort(Comparator.comparingLong(File::lastModified));
        for (File first : firsts) {
            String name = first.getName();
            Entry entry = new Entry(name.substring(0, name.length() - 2));
            boolean complete = true;
            for (int i = 0; i < valueCount; i++) {
                File stored = entry.getDirtyFile(i);
                if (!stored.isFile()) {
                    complete = false;
                    break;
                }
                entry.lengths[i] = stored.length();
            }
            if (complete) {
                entry.readable = true;
                lruEntries.put(entry.key, entry);
                size += entry.totalLength();
            }
        }
    }

    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        return new Snapshot(entry);
    }

    /** An editor for the key; null while another edit of it is open. */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        Entry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        return editor;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < valueCount; i++) {
            File written = entry.getTempFile(i);
            if (success && written.exists()) {
                File stored = entry.getDirtyFile(i);
                stored.delete();
                if (!written.renameTo(stored)) {
                    throw new IOException("can't commit " + stored);
                }
                size += stored.length() - entry.lengths[i];
                entry.lengths[i] = stored.length();
            } else {
                written.delete();
            }
        }
        entry.currentEditor = null;
        boolean complete = true;
        for (int i = 0; i < valueCount; i++) {
            complete &= entry.getDirtyFile(i).isFile();
        }
        entry.readable = complete;
        if (!entry.readable) {
            for (int i = 0; i < valueCount; i++) {
                entry.getDirtyFile(i).delete();
            }
            size -= entry.totalLength();
            lruEntries.remove(entry.key);
        }
        trimToSize();
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        Entry entry = lruEntries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            entry.getDirtyFile(i).delete();
            entry.getCleanFile(i).delete();
        }
        size -= entry.totalLength();
        lruEntries.remove(key);
        return true;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public synchronized long size() {
        return size;
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        trimToSize();
    }

    @Override
    public synchronized void close() throws IOException {
        if (closed) {
            return;
        }
        for (Entry entry : new ArrayList<>(lruEntries.values())) {
            if (entry.currentEditor != null) {
                entry.currentEditor.abort();
            }
        }
        trimToSize();
        closed = true;
    }

    /** Closes the cache and deletes its files. */
    public void delete() throws IOException {
        close();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Entry>> it = lruEntries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Entry entry = it.next().getValue();
            if (entry.currentEditor != null) {
                continue;
            }
            for (int i = 0; i < valueCount; i++) {
                entry.getDirtyFile(i).delete();
                entry.getCleanFile(i).delete();
            }
            size -= entry.totalLength();
            it.remove();
        }
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /** The files of one entry as they were when it was read. */
    public final class Snapshot implements Closeable {
        public final Entry entry;

        Snapshot(Entry entry) {
            this.entry = entry;
        }

        /** The stored (encrypted) file of the value. */
        public File getFile(int index) {
            return entry.getDirtyFile(index);
        }

        public InputStream getInputStream(int index) throws FileNotFoundException {
            return new FileInputStream(entry.getDirtyFile(index));
        }

        /** An editor of this entry; null while another edit is open. */
        public Editor edit() throws IOException {
            return DiskLruCache.this.edit(entry.key);
        }

        @Override
        public void close() {
        }
    }

    /** An open edit of an entry. */
    public final class Editor {
        public final Entry entry;
        public boolean done;

        Editor(Entry entry) {
            this.entry = entry;
        }

        public Entry getEntry() {
            return entry;
        }

        /** The stored file of the value (what commit puts the written data in). */
        public File getFile(int index) {
            return entry.getDirtyFile(index);
        }

        public OutputStream newOutputStream(int index) throws FileNotFoundException {
            directory.mkdirs();
            return new FileOutputStream(entry.getTempFile(index));
        }

        public void commit() throws IOException {
            if (!done) {
                done = true;
                completeEdit(this, true);
            }
        }

        public void abort() throws IOException {
            if (!done) {
                done = true;
                completeEdit(this, false);
            }
        }
    }

    /** One key's files. */
    public final class Entry {
        public final String key;
        public final long[] lengths;
        public boolean readable;
        public Editor currentEditor;

        Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        /** Where a reader puts a decrypted copy of the value while it reads. */
        public File getCleanFile(int index) {
            return new File(directory, key + "." + index + ".plain");
        }

        /** The stored (encrypted) value. */
        public File getDirtyFile(int index) {
            return new File(directory, key + "." + index);
        }

        /** What an edit writes before commit. */
        public File getTempFile(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }

        public long totalLength() {
            long total = 0;
            for (long length : lengths) {
                total += length;
            }
            return total;
        }

        @Override
        public String toString() {
            return key + Arrays.toString(lengths);
        }
    }
}
