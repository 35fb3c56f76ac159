/*
 * Handles the menu item that shares a web page through shareLinkToWechat. When the page may call
 * shareWechat, a click sends it an event, and the later onMenuItemClick shares the page-set title,
 * link, description and image with a callback. Otherwise the click shares at once using the
 * fragment's own target URL, title, description and icon. In both paths the link passes through
 * getUnSupportUrl and then nativeGetWebExternalValidUrl before it is shared.
 */
package com.tencent.wework.common.web;

import android.os.Bundle;
import android.text.TextUtils;

import com.galrezo.ydpt.wxapi.WXEntryActivity;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.weworklocal.foundation.logic.Application;

import unnamed.InterruptMenu;
import unnamed.JsApiHandler;
import unnamed.MenuJsApi;
import unnamed.Logger3;
import unnamed.VersionChecker2;

public class WeChatShareHandler extends MenuJsApi {

    public final JsWebFragment owner;

    public WeChatShareHandler(JsWebFragment owner, JsApiHandler owneri,
                              String configAppId, WebViewMenuBuilder menuBuilder, String name) {
        super(owneri, configAppId, menuBuilder, name);
        this.owner = owner;
    }

    @Override
    public void onMenuItemClick(JsApiHandler jsApiHandler, String appId, Bundle report,
                                WebViewMenuBuilder menuBuilder) {
        long start = System.currentTimeMillis();
        String imgUrl = this.imgUrl;
        // Unlike ShareMenuHandler, relative image paths are not resolved here, and a null icon is
        // passed on as it is.
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = owner.mIcon;
        }

        // The field keeps the getUnSupportUrl result, but only the value checked by
        // nativeGetWebExternalValidUrl is shared.
        this.link = JsWebFragment.getUnSupportUrl(this.link);
        String link =
                Application.getInstance().nativeGetWebExternalValidUrl(this.link);
        VersionChecker2.shareLinkToWechat(owner.mContext, link, this.title, this.desc, imgUrl, owner.mPageReceivedIcon, false,
                        new WeChatShareCallback(this, start, appId));
        WXEntryActivity.isSuccessFlag = -2;
        owner.setShareCallbackId(appId);
    }

    @Override
    public boolean onInterruptMenuItemClick(InterruptMenu interruptMenu, int itemId) {
        long start = System.currentTimeMillis();

        Logger3.v("JsWebFragment", "onInterruptMenuItemClick: ", itemId);
        StatisticsUtil.reportCount(78502671, "JSAPI_onMenuShareWechat", 1);
        owner.mJsApiHandler.removeJsInterface("checkRegister");

        if (canJsCall("shareWechat")) {
            sendEvent();
        } else {
            // This path shares with a null callback, so only the report below follows it.
            String link = this.owner.getUnSupportUrl(owner.invokeGetTargetUrl());
            String validUrl = Application.getInstance().nativeGetWebExternalValidUrl(link);
            VersionChecker2.shareLinkToWechat(owner.mContext, validUrl, owner.invokeGetWebTitle(), owner.invokeGetWebDescription(), owner.mIcon, owner.mPageReceivedIcon, false, null);
        }
        report(configAppId, start, 0);
        return true;
    }
}
