// Stand-in for the mini-program SDK's launch callback (com.tencent.mm.api.FutureCallback; the SDK is not part of this build).
package com.tencent.mm.api;

public interface FutureCallback {
    void onError(int errorCode, String errorText);

    void onComplete();
}
