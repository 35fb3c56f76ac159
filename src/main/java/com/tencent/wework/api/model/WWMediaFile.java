package com.tencent.wework.api.model;

import android.text.TextUtils;

/** A file shared by path, by id in the open API's file store, or by its bytes. */
public class WWMediaFile extends WWMediaMessage {
    public String fileName;
    public String filePath;
    public String fileId;
    public byte[] fileData;

    @Override
    public int getType() {
        return TYPE_FILE;
    }

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && (!TextUtils.isEmpty(filePath) || !TextUtils.isEmpty(fileId)
                || (fileData != null && fileData.length > 0));
    }
}
