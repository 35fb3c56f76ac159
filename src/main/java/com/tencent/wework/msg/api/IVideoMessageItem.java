package com.tencent.wework.msg.api;

/** The message item of a video message (VideoMessageItem). */
public interface IVideoMessageItem extends IMsgItem {
}
