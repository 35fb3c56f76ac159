package com.tencent.wework.common.model;

/**
 * A file to download to a path: downloadType 1 means downloadParam holds a serialized
 * WwFile.CdnDownloadParam, any other type a WwFile.FtnDownloadParam. savePath is where the file
 * lands (DownloadUtils sets it to the plain file's path once done).
 */
public class DownloadFileToPathParam {

    public static final byte TYPE_CDN = 1;
    public static final byte TYPE_FTN = 2;

    public String fileId = "";
    public byte downloadType;
    public byte[] downloadParam = new byte[0];
    public String savePath = "";
    /** The file's size in bytes. */
    public long size;

    @Override
    public String toString() {
        return "DownloadFileToPathParam{fileId=" + fileId + ", downloadType=" + downloadType
                + ", paramSize=" + (downloadParam == null ? 0 : downloadParam.length) + ", savePath=" + savePath + "}";
    }
}
