package com.tencent.wework.msg.controller;

import android.content.Context;

/**
 * The picture page of a picture a WeChat contact sent (the adapter picks it for pages with WeChat
 * image data). WeChat's CDN is not reachable from this build, so the page loads the picture the way
 * the plain picture page does.
 */
public class ShowWechatImageViewPagerItemView extends ShowImageViewPagerItemView {
    public ShowWechatImageViewPagerItemView(Context context) {
        super(context);
    }
}
