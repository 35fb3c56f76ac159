/*
 * Shares to WeChat Moments from the web menu in two ways. onInterruptMenuItemClick runs when the
 * item is tapped: it either sends the event to the page, when canJsCall allows, or shares the
 * current page's url, title, description and icon straight away. onMenuItemClick shares this
 * handler's own title, desc, link and image instead. Both paths pass the link through
 * getUnSupportUrl and then nativeGetWebExternalValidUrl before shareLinkToWechat.
 */
package com.tencent.wework.common.web;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.weworklocal.foundation.logic.Application;

import unnamed.InterruptMenu;
import unnamed.JsApiHandler;
import unnamed.Logger3;
import unnamed.MenuJsApi;
import unnamed.VersionChecker2;

/** shareTimeline: the page's content (or, without a page handler, the page itself) shared to WeChat Moments. */
public class ShareTimelineHandler extends MenuJsApi {
    public final JsWebFragment owner;

    public ShareTimelineHandler(JsWebFragment owner, JsApiHandler handler, String event, WebViewMenuBuilder menuBuilder, String menuEvent) {
        super(handler, event, menuBuilder, menuEvent);
        this.owner = owner;
    }

    @Override
    public void onMenuItemClick(JsApiHandler jsApiHandler, String callbackId, Bundle args, WebViewMenuBuilder menuBuilder) {
        long start = System.currentTimeMillis();
        // Falls back to the page icon when no image url was set; an empty string counts as unset,
        // just like null.
        String imgUrl = TextUtils.isEmpty(this.imgUrl) ? owner.mIcon : this.imgUrl;
        String link = Application.getInstance().nativeGetWebExternalValidUrl(JsWebFragment.getUnSupportUrl(this.link));
        // The callback answers the page with WeChat's outcome under this callbackId, timed from
        // start.
        VersionChecker2.shareLinkToWechat(owner.mContext, link, this.title, this.desc, imgUrl, owner.mPageReceivedIcon, true,
                new ShareMenuWechatCallback(this, callbackId, start));
        owner.setShareCallbackId(callbackId);
    }

    @Override
    public boolean onInterruptMenuItemClick(InterruptMenu interruptMenu, int itemId) {
        long start = System.currentTimeMillis();
        Logger3.v("JsWebFragment", "onInterruptMenuItemClick: ", itemId);
        StatisticsUtil.reportCount(78502671, "JSAPI_onMenuShareTimeline", 1);
        if (canJsCall(this.event)) {
            sendEvent();
        } else {
            String validUrl = Application.getInstance().nativeGetWebExternalValidUrl(JsWebFragment.getUnSupportUrl(owner.invokeGetTargetUrl()));
            // Shares with a null callback, so this path sends the page no answer for the share.
            VersionChecker2.shareLinkToWechat(owner.mContext, validUrl, owner.invokeGetWebTitle(), owner.invokeGetWebDescription(), owner.mIcon,
                    owner.mPageReceivedIcon, true, null);
        }
        // Reports result 0 on both branches, before any share outcome is known, and the method
        // returns true in every case.
        report(configAppId, start, 0);
        return true;
    }
}
