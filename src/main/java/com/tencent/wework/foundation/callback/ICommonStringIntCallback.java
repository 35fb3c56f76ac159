package com.tencent.wework.foundation.callback;

/** An engine call's answer: its error code, a text and a number (an appointment's id and its time). */
public interface ICommonStringIntCallback {
    void onResult(int errCode, String text, int value);
}
