/*
 * Walks a file tree depth first from rootPath, letting subclasses steer the walk through hooks
 * that return a FileVisitResult. runTask first asks checkWhetherNeedRun, then marks the task
 * RUNNING, visits the root, and records END or ERROR before telling every listener whether the
 * walk finished. visit sends a directory through preVisitDirectory, visitChildren and
 * postVisitDirectory, and a file through preVisitFile, visitFile and postVisitFile. Only the base
 * postVisitFile counts files and reports progress, so an override that skips super stops both.
 */
package com.tencent.wework.launch.init.task.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileIteratorListener;
import unnamed.Logger3;

/**
 * 目录遍历基类异步任务
 */
public abstract class FileIteratorBaseTask {

    /**
     * 遍历的根目录
     */
    public String rootPath;
    /**
     * 日志标识
     */
    public String logTag = "FileIteratorTask";
    /**
     * 遍历的文件数量
     */
    public int fileCount = 0;
    /**
     * 任务状态
     */
    public volatile TaskState state = TaskState.INIT;
    /**
     * 文件遍历观察者
     */
    public List<FileIteratorListener> listeners;

    public FileIteratorBaseTask(String rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * The list is created on first registration, so a task with no listeners keeps it null and
     * both notify loops return early.
     */
    public synchronized void addListener(FileIteratorListener fileIteratorListener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(fileIteratorListener);
    }

    public void runTask() {
        // Any result other than CONTINUE aborts before state leaves INIT, and no listener is
        // notified.
        FileVisitResult checkResult = checkWhetherNeedRun();
        if (checkResult != FileVisitResult.CONTINUE) {
            //不满足运行条件
            Logger3.info(logTag, "checkWhetherNeedRun is false");
            return;
        }
        Logger3.info(logTag, getLogTag() + " runTask begin");
        state = TaskState.RUNNING;
        // An exception from any hook ends the whole walk, but listeners are still notified below,
        // with onFinished(false).
        try {
            visit(new File(rootPath));
            state = TaskState.END;
        } catch (Exception e) {
            //遍历过程出现异常
            Logger3.error(logTag, getLogTag() + " error: " + e);
            state = TaskState.ERROR;
        }
        notifyFinished();
        Logger3.info(logTag, getLogTag() + " runTask end");
    }

    public FileVisitResult visit(File dir) {
        // A missing path yields SKIP_SELF, which visitChildren treats like a finished child, so
        // its siblings are still visited.
        if (dir == null || !dir.exists()) {
            return FileVisitResult.SKIP_SELF;
        }
        if (dir.isDirectory()) {
            // A non-CONTINUE result skips this directory's children and its post hook and is
            // passed to the parent's loop.
            FileVisitResult preResult = preVisitDirectory(dir);
            if (preResult != FileVisitResult.CONTINUE) {
                return preResult;
            }
            FileVisitResult childrenResult = visitChildren(dir);
            if (childrenResult != FileVisitResult.CONTINUE) {
                return childrenResult;
            }
            return postVisitDirectory(dir);
        } else {
            FileVisitResult preResult = preVisitFile(dir);
            if (preResult != FileVisitResult.CONTINUE) {
                return preResult;
            }
            // A non-CONTINUE result skips postVisitFile, so this file is neither counted nor
            // reported as progress.
            FileVisitResult visitResult = visitFile(dir);
            if (visitResult != FileVisitResult.CONTINUE) {
                return visitResult;
            }
            return postVisitFile(dir);
        }
    }

    /**
     * 是否需要遍历
     */
    public FileVisitResult checkWhetherNeedRun() {
        return FileVisitResult.CONTINUE;
    }

    public FileVisitResult postVisitDirectory(File file) {
        return FileVisitResult.CONTINUE;
    }

    public abstract FileVisitResult visitFile(File file);

    public FileVisitResult postVisitFile(File file) {
        // Only files that passed both earlier hooks reach this point. For example, with three
        // files where the second returns SKIP_SELF from visitFile, listeners see progress 1 and
        // then 2.
        fileCount++;
        List<FileIteratorListener> listenerList = listeners;
        if (listenerList != null && !listenerList.isEmpty()) {
            for (FileIteratorListener listener : listeners) {
                listener.onProgress(fileCount);
            }
        }
        return FileVisitResult.CONTINUE;
    }

    public FileVisitResult preVisitDirectory(File file) {
        return FileVisitResult.CONTINUE;
    }

    public FileVisitResult visitChildren(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return FileVisitResult.SKIP_SELF;
        }
        // listFiles returns null when the directory cannot be read, and that case is treated as an
        // empty directory.
        if (dir.listFiles() == null) {
            return FileVisitResult.CONTINUE;
        }
        File[] children = dir.listFiles();
        for (File child : children) {
            FileVisitResult result = visit(child);
            // SKIP_SIBLINGS stops only this directory's loop, and the parent still gets CONTINUE.
            // TERMINATE is returned at once and unwinds every level, and since runTask ignores the
            // result of visit, the task still ends as END.
            if (result == FileVisitResult.SKIP_SELF || result == FileVisitResult.CONTINUE) {
                continue;
            } else if (result == FileVisitResult.SKIP_SIBLINGS) {
                break;
            } else if (result == FileVisitResult.TERMINATE) {
                return result;
            }
        }
        return FileVisitResult.CONTINUE;
    }

    public FileVisitResult preVisitFile(File file) {
        return FileVisitResult.CONTINUE;
    }

    public void notifyFinished() {
        List<FileIteratorListener> listenerList = listeners;
        if (listenerList == null || listenerList.isEmpty()) {
            return;
        }
        for (FileIteratorListener listener : listeners) {
            // The flag is true only for a walk that threw nothing, including one stopped early by
            // TERMINATE.
            listener.onFinished(state == TaskState.END);
        }
    }

    public String getLogTag() {
        return logTag;
    }

    /**
     * 遍历策略
     */
    public enum FileVisitResult {
        /**
         * 继续
         */
        CONTINUE,
        /**
         * 跳过自己
         */
        SKIP_SELF,
        /**
         * 跳过兄弟
         */
        SKIP_SIBLINGS,
        /**
         * 终止
         */
        TERMINATE
    }

    /** Runs the walk on the calling thread. */
    public void run() {
        runTask();
    }
}
