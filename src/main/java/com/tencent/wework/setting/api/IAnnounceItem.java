package com.tencent.wework.setting.api;

/** An announcement shown in the message list as its own item; getTime is the text of when it was sent. */
public interface IAnnounceItem {
    String getTime();
}
