package com.tencent.wework.msg.api;

/** The message item of a file message (FileMessageItem). */
public interface IFileMessageItem extends IMsgItem {
}
