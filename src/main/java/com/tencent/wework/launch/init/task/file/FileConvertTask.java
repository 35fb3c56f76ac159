package com.tencent.wework.launch.init.task.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import unnamed.ConvertTaskListener;
import unnamed.FileIteratorListener;

/**
 * Moves the files of a folder kept by an earlier version (sourcePath) into the current folder (targetRootPath),
 * each to the same path relative to its root. A file that already stands at the target is left where it is. Each
 * converted file's size goes to the ConvertTaskListeners.
 */
public class FileConvertTask extends FileIteratorBaseTask {
    public final String targetRootPath;

    public FileConvertTask(String targetRootPath, String sourcePath) {
        super(sourcePath);
        this.targetRootPath = targetRootPath;
        this.logTag = "FileConvertTask";
    }

    @Override
    public FileVisitResult visitFile(File file) {
        String root = new File(rootPath).getAbsolutePath();
        File target = new File(targetRootPath, file.getAbsolutePath().substring(root.length()));
        if (target.exists()) {
            return FileVisitResult.SKIP_SELF;
        }
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        long size = file.length();
        if (!convert(file, target)) {
            return FileVisitResult.SKIP_SELF;
        }
        notifyConverted(size);
        return FileVisitResult.CONTINUE;
    }

    /** Writes src to dest and removes src; false when dest could not be written. */
    protected boolean convert(File src, File dest) {
        if (src.renameTo(dest)) {
            return true;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            dest.delete();
            return false;
        }
        src.delete();
        return true;
    }

    public void notifyConverted(long bytes) {
        List<FileIteratorListener> listenerList = listeners;
        if (listenerList == null) {
            return;
        }
        for (FileIteratorListener listener : listenerList) {
            if (listener instanceof ConvertTaskListener) {
                ((ConvertTaskListener) listener).onProgressChange(bytes);
            }
        }
    }
}
