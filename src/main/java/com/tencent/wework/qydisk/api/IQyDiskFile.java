package com.tencent.wework.qydisk.api;

/** A file of the cloud disk: its id and the space that holds it. */
public interface IQyDiskFile {
    String getFileId();

    long getSpaceId();

    /** The answer of a cloud-disk file operation: 0 done, else the code and its message. */
    interface ResultCallback {
        void onResult(int code, String errorMsg, IQyDiskFile file);
    }
}
