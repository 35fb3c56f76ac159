package com.tencent.wework.msg.api;

/** The download state of files, as the message module's download manager tells it. */
public interface IFileDownload {
    /** 257 while downloading, 258 done, 256 not started (FileDownloadEngine's states). */
    int getFileState(String fileId, String filePath, String fileName, long fileTotalSize, byte[] fileValidateKey);
}
