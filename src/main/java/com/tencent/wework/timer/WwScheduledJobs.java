/*
 * Deletes files older than seven days from four log directories and returns how many were removed.
 * clearLog compares each file's modification time to one cutoff and logs the count before
 * returning it.
 */
package com.tencent.wework.timer;

import java.io.File;

import unnamed.LogPaths;
import unnamed.Logger3;

/** Jobs the app runs on a schedule; clearLog removes log files older than {@link #LOG_KEEP_MS}. */
public final class WwScheduledJobs {
    public static final long LOG_KEEP_MS = 7L * 24 * 60 * 60 * 1000;

    private WwScheduledJobs() {
    }

    public static int clearLog() {
        // The cutoff is now minus 604,800,000 ms, and only files modified strictly before it
        // qualify.
        long before = System.currentTimeMillis() - LOG_KEEP_MS;
        int removed = 0;
        for (String dir : new String[]{LogPaths.getZipSourceDir(), LogPaths.getSecondaryLogDir(),
                LogPaths.getMonitorLogDir(), LogPaths.getAuxiliaryLogDir()}) {
            // A null path, or a directory that listFiles cannot read, yields null and is skipped,
            // so the other directories are still cleaned.
            File[] files = dir == null ? null : new File(dir).listFiles();
            if (files == null) continue;
            for (File f : files) {
                // Only direct plain files are checked, so subdirectories are not entered, and a
                // file whose delete fails is not counted.
                if (f.isFile() && f.lastModified() < before && f.delete()) removed++;
            }
        }
        Logger3.info("WwScheduledJobs", "clearLog removed", removed);
        return removed;
    }
}
