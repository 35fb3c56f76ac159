/*
 * Stand-in for the QQ sign-in SDK's result listener (com.tencent.tauth, not served by any registry): told how a
 * sign-in ended.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
