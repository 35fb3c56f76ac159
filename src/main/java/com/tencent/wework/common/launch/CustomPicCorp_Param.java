package com.tencent.wework.common.launch;

import android.net.Uri;

import unnamed.ConversationListProvider;

/** What the picture crop screen is opened with: the picture, the crop's width/height ratio, the size it is scaled to, and who hears the cropped picture. */
public class CustomPicCorp_Param {
    public Uri uri;
    public float cropRatio;
    public int scaleW;
    public int scaleH;
    public ConversationListProvider<Uri> callback;
}
