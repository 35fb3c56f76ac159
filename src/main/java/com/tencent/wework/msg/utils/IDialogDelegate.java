package com.tencent.wework.msg.utils;

/** The caller's side of the input dialog that the message list's dialog-helper screen shows on its behalf. */
public interface IDialogDelegate {
    /** Shows the caller's dialog over the helper screen; the screen closes when the dialog is dismissed. */
    android.app.Dialog showDialog(android.app.Activity helperActivity);
}
