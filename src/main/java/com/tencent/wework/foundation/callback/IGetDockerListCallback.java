package com.tencent.wework.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwAllconfig;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetDockerListCallback {
    void onResult(int errCode, WwAllconfig.DockerData[] dockerDataArr);
}
