package com.tencent.weworklocal.foundation.callback;

/** Hears how far a network detection has got, in percent. */
public interface INetworkDetectProgressCallback {
    void onResult(int progress);
}
