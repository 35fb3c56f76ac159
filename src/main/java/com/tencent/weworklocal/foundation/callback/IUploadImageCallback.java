package com.tencent.weworklocal.foundation.callback;

/** Answer of an image upload: the error code and the url the image is served from. */
/** Engine callback: answers a request to the engine with the result. */
public interface IUploadImageCallback {
    void onResult(int errorCode, String url);
}
