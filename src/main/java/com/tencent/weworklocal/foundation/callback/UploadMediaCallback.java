package com.tencent.weworklocal.foundation.callback;

/** Hears the media id a JS-API upload got ("" on an error). */
public interface UploadMediaCallback {
    void onResult(int errorCode, String mediaId);
}
