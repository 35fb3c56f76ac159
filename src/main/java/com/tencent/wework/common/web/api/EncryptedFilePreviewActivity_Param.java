package com.tencent.wework.common.web.api;

import java.io.Serializable;

/**
 * What the preview of a confidential (stop-forward) file or image shows: the message it came in, the file by id,
 * store id, name and size, or the image by url; mFromPage tells where it was opened (1 notice file, 2 notice
 * attachment, 3 notice image).
 */
public class EncryptedFilePreviewActivity_Param implements Serializable {
    public long mMsgId;
    public String mFileId;
    public String mStoneId;
    public String mFileName;
    public long mFileSize;
    public String mImageUrl;
    public int mFromPage;
}
