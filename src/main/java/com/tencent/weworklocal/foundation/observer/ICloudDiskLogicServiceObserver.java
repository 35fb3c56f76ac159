package com.tencent.weworklocal.foundation.observer;

import unnamed.CloudObjectEntry;

/** Hears the cloud disk's changes: a folder's content, and the progress of an upload or download. */
public interface ICloudDiskLogicServiceObserver {
    void onDelete();

    void onChange(String objectId);

    void onLoadStart(CloudObjectEntry entry, long total, boolean isUpload);

    void onLoadProgress(String objectId, String parentObjectId, float progress, long index, long total, boolean isUpload);

    void onLoadEnd(CloudObjectEntry local, boolean isSuc, CloudObjectEntry server, boolean isUpload);
}
