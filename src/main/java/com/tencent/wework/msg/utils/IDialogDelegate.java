package com.tencent.wework.msg.utils;

/** The caller's side of the input dialog that the message list's dialog-helper screen shows on its behalf. */
public interface IDialogDelegate {
}
