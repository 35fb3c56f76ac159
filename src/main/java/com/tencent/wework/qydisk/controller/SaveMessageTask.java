/*
 * Callback for a space-list load. On success, it has the engine save the message bytes and open
 * the given file item in the stored activity. On failure, it shows an error dialog for the code
 * instead. The returned spaces are never read.
 */
package com.tencent.wework.qydisk.controller;

import android.app.Activity;

import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import unnamed.DiskErrorHandler;

/** Once the spaces are loaded, saves a message's bytes into the personal space and opens what was saved. */
class SaveMessageTask implements QyDiskService.IQyDiskSpaceListCallback {
    private final QyDiskEngine engine;
    private final Activity activity;
    private final byte[] messageBytes;
    private final QyDiskProto.FileItem fileItem;

    SaveMessageTask(QyDiskEngine engine, Activity activity, byte[] messageBytes, QyDiskProto.FileItem fileItem) {
        this.engine = engine;
        this.activity = activity;
        this.messageBytes = messageBytes;
        this.fileItem = fileItem;
    }

    @Override
    public void onResult(int errorCode, String errorMsg, QyDiskProto.SpaceItem[] spaceItems) {
        if (errorCode != 0) {
            // No caller callback exists here, so the failure is shown to the member directly and
            // the save is skipped.
            DiskErrorHandler.showErrorDialogForCode(activity, errorCode);
            return;
        }
        engine.saveBytesAndOpen(activity, messageBytes, fileItem);
    }
}
