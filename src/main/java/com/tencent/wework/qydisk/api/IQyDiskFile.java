package com.tencent.wework.qydisk.api;

/** A file, folder or space of the cloud disk. */
public interface IQyDiskFile {
    String getFileId();

    /** The space that holds it. */
    String getSpaceId();

    /** The answer of a cloud-disk file operation: 0 done, else the code and its message. */
    interface Callback {
        void onResult(int code, String errorMsg, IQyDiskFile file);
    }

    /** The answer of a file operation started from outside the disk (the viewer, the preview). */
    interface ResultCallback extends Callback {
    }

    /** The answer of a forward of the file. */
    interface ForwardCallback extends Callback {
    }

    /** The answer with the disk's item of a file saved to the disk. */
    /** Hears the item a file was saved to the disk as. */
    interface SaveCallback extends FileItemCallback {
    }

    /** Where the file is downloaded from. */
    String getDownloadUrl();

    interface FileItemCallback {
        void onResult(int code, String errorMsg, com.tencent.wework.qydisk.proto.QyDiskProto.FileItem fileItem);
    }

    String getFileName();

    /** The file's object id on the disk. */
    String getObjectId();

    /** The folder that holds it, and the space's root folder. */
    String getParentId();

    String getRootId();

    /** The account may rename, move or delete it. */
    boolean isEditableAuth();

    void delete(android.app.Activity activity, Callback callback);

    void rename(android.app.Activity activity, Callback callback);

    /** Takes the values of the file the disk answered with (false when it is another file). */
    boolean copyFrom(IQyDiskFile file);

    long getTotalSize();

    String getStoreId();

    boolean isDirectory();

    String getName();

    boolean isOfficeType();

    String getItemId();

    String getFatherId();

    /** The space id as text. */
    String getSpaceIdStr();

    long getFileSize();

    long getCreaterVid();

    boolean isPictureType();

    boolean isOfficeType2();

    boolean isSpecialFileType();

    /** The file's key as stored, and decoded. */
    byte[] getEncryptKey();

    byte[] getDecodedKey();

    int getIconResId();

    byte[] getAesKey();

    /** Who put the file on the disk. */
    long getSenderId();
}
