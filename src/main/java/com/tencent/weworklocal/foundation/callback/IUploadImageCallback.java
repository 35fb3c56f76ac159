package com.tencent.weworklocal.foundation.callback;

/** Answer of an image upload: the error code and the url the image is served from. */
public interface IUploadImageCallback {
    void onResult(int errorCode, String url);
}
