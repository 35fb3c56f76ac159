package com.tencent.wework.setting.api;

/** An announcement shown in the message list as its own item; getTime is the text of when it was sent. */
public interface IAnnounceItem {
    String getTime();

    /** The announcement's title as its row shows it (MessageListAnnouncementItemView). */
    default CharSequence getTitle() {
        return "";
    }

    /** The announcement's text under the title. */
    default CharSequence getSummary() {
        return "";
    }
}
