package com.tencent.weworklocal.foundation.callback;

/** Answer of a card's recognition: the error code and what was read (JSON). */
public interface LocalOcrCallback {
    void onResult(int errorCode, String result);
}
