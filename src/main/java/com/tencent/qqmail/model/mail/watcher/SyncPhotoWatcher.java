package com.tencent.qqmail.model.mail.watcher;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import java.util.ArrayList;

/** Told when the photos of some addresses have been synced from the xmail server, or could not be. */
public interface SyncPhotoWatcher {
    void onSuccess(ArrayList<String> emails);

    void onError(QMNetworkError error);
}
