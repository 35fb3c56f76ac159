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
}
