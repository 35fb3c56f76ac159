/*
 * Callback for a space-list load. On success, it has the engine save the message bytes and passes
 * the engine's answer to the caller's callback. On failure, the error code and message go straight
 * to that callback with a null item, and nothing is saved.
 */
package com.tencent.wework.qydisk.controller;

import com.tencent.wework.qydisk.api.IQyDiskFile;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

/** Once the spaces are loaded, saves a document message's bytes into the personal space; the callback hears the saved item. */
class SaveDocBytesTask implements QyDiskService.IQyDiskSpaceListCallback {
    private final QyDiskEngine engine;
    private final byte[] messageBytes;
    private final IQyDiskFile.FileItemCallback callback;

    SaveDocBytesTask(QyDiskEngine engine, byte[] messageBytes, IQyDiskFile.FileItemCallback callback) {
        this.engine = engine;
        this.messageBytes = messageBytes;
        this.callback = callback;
    }

    @Override
    public void onResult(int errorCode, String errorMsg, QyDiskProto.SpaceItem[] spaceItems) {
        if (errorCode != 0) {
            if (callback != null) {
                callback.onResult(errorCode, errorMsg, null);
            }
            return;
        }
        // The returned spaceItems are not read; the load only gates the save. A null callback is
        // handed to the engine as it is.
        engine.saveBytesToCloudDisk(messageBytes, null, callback);
    }
}
