package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IPostApprovalImageCallback {
    void onResult(boolean succ, String img_url, String key, String file_id);
}
