package com.tencent.wework.msg.api;

/** The download state of files, as the message module's download manager tells it. */
public interface IFileDownload {
    /** 257 while downloading, 258 done, 256 not started (FileDownloadEngine's states). */
    int getFileState(String fileId, String filePath, String fileName, long fileTotalSize, byte[] fileValidateKey);

    /** The preview screen of a cloud disk file: its key, name, size, object and entry (the space and icon are not shown). */
    android.content.Intent obtainCloudDiskFileDownloadIntent(android.content.Context context, String fileKey, String fileName,
            long fileSize, long totalSize, String objectId, int spaceId, int iconRes, unnamed.CloudObjectEntry entry);
}
