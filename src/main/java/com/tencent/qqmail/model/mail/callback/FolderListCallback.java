package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.model.qmdomain.QMFolder;
import com.tencent.qqmail.utilities.qmnetwork.QMProtocolError;

/** Hears an account's folder list loaded by its mail protocol: its folders, sub-folders and shared folders. */
public interface FolderListCallback {
    void onProcess();

    void onError(QMProtocolError error);

    void onSuccess(QMFolder[] folders, QMFolder[] subFolders, QMFolder[] sharedFolders);
}
