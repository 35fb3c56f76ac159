package com.tencent.weworklocal.foundation.callback;

/** An answer with its code and message, whether it was done, and whether it added (true) or removed. */
public interface ICommonBooleanCallback3 {
    void onResult(int errorCode, String errorMsg, boolean isSuccess, boolean isAdd);
}
