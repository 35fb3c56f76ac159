/*
 * Connects log collection to the log upload. When the files are collected, it passes them to
 * LogUploadUtil.zipTmFiles together with the meeting-SDK file list, the zip target and the
 * deferred it was given at construction.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The local meeting SDK's log files go into the log upload's zip (LogUploadUtil.zipTmFiles). */
public class CollectLogFilesCallback implements CollectLogCallback {
    private final ArrayList<String> tmLogFiles;
    private final String zipGoal;
    private final Deferred2<Boolean, Exception, Void> deferred;

    public CollectLogFilesCallback(ArrayList<String> tmLogFiles, String zipGoal, Deferred2<Boolean, Exception, Void> deferred) {
        this.tmLogFiles = tmLogFiles;
        this.zipGoal = zipGoal;
        this.deferred = deferred;
    }

    @Override
    public void onLogFilesCollected(List<? extends File> files) {
        LogUploadUtil.zipTmFiles(files, tmLogFiles, zipGoal, deferred);
    }
}
