package com.tencent.weworklocal.foundation.callback;

/** Engine answer mapping one id to another: an error code, the id found and its text form. */
public interface ICommonCallback3 {
    void call(int errorCode, long id, String text);
}
