package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The report lines of one log, kept in files "&lt;prefix&gt;_&lt;seconds&gt;" beside the prefix; an upload renames
 * them with a suffix ("tmp", "merge") and sends them. Only one upload runs at a time (acquire/release).
 */
public class LogUploadHandler {
    private final String prefix;
    private final StringBuilder buffer = new StringBuilder();
    private boolean uploading;

    public LogUploadHandler(String prefix) {
        this.prefix = prefix;
    }

    /** Buffers a line; flushNow writes the buffer out at once. */
    public synchronized void writeLine(String line, boolean flushNow, boolean instant) {
        buffer.append(line).append('\n');
        if (flushNow || instant) {
            flush();
        }
    }

    public synchronized void flush() {
        if (buffer.length() == 0) {
            return;
        }
        File file = new File(prefix + "_" + (System.currentTimeMillis() / 1000));
        AppConfig2.createDirs(file.getParentFile());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(buffer.toString());
            buffer.setLength(0);
        } catch (IOException e) {
            // the lines stay buffered for the next flush
        }
    }

    public synchronized boolean acquireUpload() {
        if (uploading) {
            return false;
        }
        uploading = true;
        return true;
    }

    public synchronized void releaseUpload() {
        uploading = false;
    }

    private List<File> logFiles() {
        File base = new File(prefix);
        File[] files = base.getAbsoluteFile().getParentFile() == null ? null : base.getAbsoluteFile().getParentFile().listFiles();
        List<File> result = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(base.getName() + "_")) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /** The written log files (those with no suffix yet) get the suffix. */
    public synchronized void renameFilesWithSuffix(String suffix) {
        for (File file : logFiles()) {
            if (file.getName().matches(".*_\\d+$")) {
                file.renameTo(new File(file.getPath() + "_" + suffix));
            }
        }
    }

    public List<File> getFileListBySuffixes(String... suffixes) {
        List<File> result = new ArrayList<>();
        for (File file : logFiles()) {
            for (String suffix : suffixes) {
                if (file.getName().endsWith("_" + suffix)) {
                    result.add(file);
                    break;
                }
            }
        }
        return result;
    }

    public static void deleteFiles(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }

    public String getFilePathPrefix() {
        return prefix;
    }

    /** Buffers a report line (allowMain: it may be written on the main thread; flush: written out at once). */
    public void write(String line, boolean allowMain, boolean flush) {
        writeLine(line, flush, false);
    }

    /** Writes the line out at once, then runs the callback. */
    public void writeWithCallback(String line, boolean allowMain, boolean flush, Runnable callback) {
        writeLine(line, true, false);
        callback.run();
    }

    public void moveFilesTo(String suffix) {
        renameFilesWithSuffix(suffix);
    }

    public List<File> listFiles(String... suffixes) {
        return getFileListBySuffixes(suffixes);
    }

    /** Takes the store for one upload: false while another upload holds it. */
    public boolean isAvailable() {
        return acquireUpload();
    }

    public void release() {
        releaseUpload();
    }
}
