package com.tencent.wework.qydisk.api;

/** A file of the cloud disk: its id and the space that holds it. */
public interface IQyDiskFile {
    String getFileId();

    long getSpaceId();

    /** The answer of a cloud-disk file operation: 0 done, else the code and its message. */
    interface ResultCallback {
        void onResult(int code, String errorMsg, IQyDiskFile file);
    }

    String getFileName();

    /** The file's object id on the disk. */
    String getObjectId();

    /** The folder that holds it, and the space's root folder. */
    String getParentId();

    String getRootId();

    /** The account may rename, move or delete it. */
    boolean canEdit();

    void delete(android.app.Activity activity, ResultCallback callback);

    void rename(android.app.Activity activity, ResultCallback callback);

    /** Takes the values of the file the disk answered with. */
    void update(IQyDiskFile file);
}
