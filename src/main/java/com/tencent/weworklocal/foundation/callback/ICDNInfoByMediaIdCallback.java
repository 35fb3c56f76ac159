package com.tencent.weworklocal.foundation.callback;

/** Engine callback: the CDN entries (serialized WwConversation.CDNDataInfoList) of the media ids asked for. */
public interface ICDNInfoByMediaIdCallback {
    void onResult(int errorCode, long arg1, long arg2, String errMsg, byte[][] data);
}
