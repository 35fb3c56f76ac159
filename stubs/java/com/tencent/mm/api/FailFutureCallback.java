// Stand-in for the mini-program SDK's launch callback that hears only a failed launch (the SDK is not part of this build).
package com.tencent.mm.api;

public interface FailFutureCallback extends FutureCallback {
    @Override
    default void onComplete() {
    }
}
