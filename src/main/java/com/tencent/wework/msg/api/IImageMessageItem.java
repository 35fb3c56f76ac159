package com.tencent.wework.msg.api;

/** The message item of an image message (ImageMessageItem). */
public interface IImageMessageItem extends IMsgItem {
}
