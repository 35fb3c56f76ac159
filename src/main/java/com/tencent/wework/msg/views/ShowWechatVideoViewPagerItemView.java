package com.tencent.wework.msg.views;

import android.content.Context;

/**
 * The video page of a video a WeChat contact sent (the adapter picks it for pages with WeChat
 * video data). WeChat's CDN is not reachable from this build, so the page fetches and plays the
 * video the way the plain video page does.
 */
public class ShowWechatVideoViewPagerItemView extends ShowVideoViewPagerItemView {
    public ShowWechatVideoViewPagerItemView(Context context) {
        super(context);
    }
}
