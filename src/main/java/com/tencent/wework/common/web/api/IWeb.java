package com.tencent.wework.common.web.api;

import android.content.Context;

/** The web module as other parts reach it (implemented by WebApiImpl). */
public interface IWeb {
    /** Opens the search list of the file (its id, key, size and name) in the web module. */
    void startDMRSearchListActivity(Context context, String fileId, byte[] aesKey, long fileSize, String fileName);
}
