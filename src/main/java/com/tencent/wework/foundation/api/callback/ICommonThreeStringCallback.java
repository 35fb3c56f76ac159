package com.tencent.wework.foundation.api.callback;

/** The engine's answer of three strings, with its error code (0: none). */
public interface ICommonThreeStringCallback {
    void onResult(int errorCode, String first, String second, String third);
}
