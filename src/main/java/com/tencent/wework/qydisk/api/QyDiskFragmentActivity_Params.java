package com.tencent.wework.qydisk.api;

/** How the disk screen opens: extraFlag 1 when it was opened from a link of another app. */
public class QyDiskFragmentActivity_Params {
    public int extraFlag;
}
