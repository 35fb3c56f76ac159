package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonLongArrayCallback {
    void onResult(int errorCode, String data, long corpId, long[] vids);

    /** The ids of a paged fetch once it ends: answered as a success with no corp. */
    default void promiseValue(long[] ids, boolean isEnd, int nextPageId, long nextFromId) {
        onResult(0, "", 0L, ids);
    }
}
