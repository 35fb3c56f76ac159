package com.tencent.wework.qydisk.api;

import android.app.Activity;

import com.tencent.wework.msg.model.MessageItem;

/** The cloud disk module as a message row sees it: whether the disk app runs, and saving a message's file to it. */
public interface IQyDisk {
    boolean isCloudDiskAppEnabled();

    void forwardToCloudDisk(Activity activity, MessageItem messageItem);
}
