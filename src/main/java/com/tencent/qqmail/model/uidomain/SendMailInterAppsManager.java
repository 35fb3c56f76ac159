package com.tencent.qqmail.model.uidomain;

import com.tencent.qqmail.model.FileInfo;

import java.util.ArrayList;
import java.util.List;

/** The files other apps handed to the mail app to send, until a mail takes them. */
public final class SendMailInterAppsManager {

    private static final SendMailInterAppsManager INSTANCE = new SendMailInterAppsManager();

    private final List<FileInfo> fileInfos = new ArrayList<>();

    public static SendMailInterAppsManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean hasFile() {
        return !fileInfos.isEmpty();
    }

    public synchronized List<FileInfo> getFileInfos() {
        return new ArrayList<>(fileInfos);
    }

    private boolean fromOtherApp;

    private unnamed.FeatureFlags.Callback callback;

    /** The files another app handed over (fromOtherApp) or the mail app picked itself; they replace the earlier ones. */
    public synchronized void setFileInfos(List<FileInfo> infos, boolean fromOtherApp) {
        fileInfos.clear();
        fileInfos.addAll(infos);
        this.fromOtherApp = fromOtherApp;
    }

    public synchronized boolean isFromOtherApp() {
        return fromOtherApp;
    }

    public synchronized unnamed.FeatureFlags.Callback getCallback() {
        return callback;
    }

    /** Run once when the files are let go (recycle). */
    public synchronized void setCallback(unnamed.FeatureFlags.Callback callback) {
        this.callback = callback;
    }

    /** Lets the files go and tells the callback. */
    public void recycle() {
        unnamed.FeatureFlags.Callback done;
        synchronized (this) {
            fileInfos.clear();
            fromOtherApp = false;
            done = callback;
        }
        if (done != null) {
            done.call();
        }
    }
}
