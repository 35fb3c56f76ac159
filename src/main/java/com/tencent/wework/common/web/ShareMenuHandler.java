/*
 * Handles the menu item that shares a web page as an app message. It turns the page's configured
 * title, link, description and image into a share for the fragment's current share type. When the
 * page may call sendAppMessage, a click sends it an event and fixes the share type to WWLT;
 * otherwise the fragment forwards the page itself. onMenuItemClick rewrites the link and image and
 * stores a link message on the fragment. It then dispatches to group send, the WX share, favorites
 * or contact sharing, with start time and appId passed on for reporting.
 */
package com.tencent.wework.common.web;

import android.os.Bundle;
import android.text.TextUtils;

import com.galrezo.ydpt.wxapi.WXEntryActivity;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;

import java.net.URL;

import unnamed.InterruptMenu;
import unnamed.JsApiHandler;
import unnamed.MenuJsApi;
import unnamed.Logger3;
import unnamed.ForwardUrlHelper;
import unnamed.VersionChecker2;
import unnamed.StringUtil2;

public class ShareMenuHandler extends MenuJsApi {
    public final JsWebFragment owner;


    public ShareMenuHandler(JsWebFragment owner, JsApiHandler owneri,
                            String configAppId, WebViewMenuBuilder menuBuilder, String name) {
        super(owneri, configAppId, menuBuilder, name);
        this.owner = owner;
    }

    @Override
    public void onMenuItemClick(JsApiHandler jsApiHandler, String appId, Bundle report,
                                WebViewMenuBuilder menuBuilder) {
        long start = System.currentTimeMillis();
        // For every share type except WX, the link is mapped to the in-app forward URL when the
        // fragment asks for it, then passed through getUnSupportUrl, then given the multi-window
        // URI when one exists. The WX path keeps the link as the page set it.
        if (owner.getCurrentShareType() != JsWebFragment.ShareType.WX.ordinal()) {
            if (owner.invokeNeedTransferWebInnerForward(this.link)) {
                this.link = owner.invokeGetWebInnerForwardUrl(
                        owner.getOriginalUrlRecordByFragment(), this.link);
            }

            this.link = owner.getUnSupportUrl(this.link);

            if (owner.getMultiWindowUri() != null) {
                this.link = ForwardUrlHelper.Companion.appendMultiWindowUri(owner.getMultiWindowUri(), this.link);
            }
        }

        String url = owner.mWebView.getUrl();
        // Any image path not starting with http, https included, is resolved against the page URL:
        // on page /x/y.html, img/p.png becomes /x/img/p.png on the same host. If either URL fails
        // to parse, the field stays as it was.
        if (this.imgUrl != null && !this.imgUrl.startsWith("http")) {
            try {
                URL currentUrl = new URL(url);
                this.imgUrl =
                        new URL(currentUrl, this.imgUrl).toString();
            } catch (Exception e) {
            }
        }
        // Falls back to the page icon when the image is null or empty, and to an empty string when
        // that is also null, so the byte conversion below never gets a null image.
        String imgUrl = this.imgUrl;
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = owner.mIcon;
        }
        if (imgUrl == null) {
            imgUrl = "";
        }

        // Cleared first so that if building the message throws, the fragment keeps no message from
        // an earlier share, and group send receives null.
        owner.setCustomForwadMsg(null);
        LinkMessageProto.LinkMessage linkMessage = new LinkMessageProto.LinkMessage();
        try {
            linkMessage.title = StringUtil2.getUtf8Bytes(this.title);
            linkMessage.linkUrl = StringUtil2.getUtf8Bytes(this.link);
            linkMessage.description = StringUtil2.getUtf8Bytes(this.desc);
            linkMessage.imageUrl = StringUtil2.getUtf8Bytes(imgUrl);
            owner.setCustomForwadMsg(linkMessage);
        } catch (Exception e) {

        }

        // Group-send pages hand back the message and finish here without reaching any share-type
        // branch.
        if (owner.isGroupSendWeb()) {
            owner.invokeGetLinkMessageAndFinish(owner.getCustomForwadMsg());
            return;
        }

        //微信分享
        if (owner.getCurrentShareType() == JsWebFragment.ShareType.WX.ordinal()) {
            VersionChecker2.shareLinkToWechat(owner.mContext, this.link, this.title, this.desc, imgUrl, owner.mPageReceivedIcon, false, new ShareMenuWechatCallback(this, appId, start));
            // The same static flag value is set by WeChatShareHandler after its share call.
            WXEntryActivity.isSuccessFlag = -2;
            return;
        }

        //收藏数据
        if (owner.getCurrentShareType() == JsWebFragment.ShareType.WWSC.ordinal()) {
            owner.onFavorite();
            // Favorites report success at once; the WX and contact paths instead pass start and
            // appId to their callback objects.
            report(configAppId, start, 0);
            return;
        }

        //企业微信分享
        if (owner.getCurrentShareType() == JsWebFragment.ShareType.WWLT.ordinal()) {
            // A share type matching none of the branches sends and reports nothing.
            menuBuilder.shareLinkToContact(this.title, new ShareMenuContactCallback(this, appId, start));
        }
    }

    @Override
    public boolean onInterruptMenuItemClick(InterruptMenu interruptMenu, int itemId) {
        long start = System.currentTimeMillis();

        Logger3.v("JsWebFragment", "onInterruptMenuItemClick: ", itemId);
        StatisticsUtil.reportCount(78502671, "JSAPI_onMenuShareAppMessage", 1);
        owner.mJsApiHandler.removeJsInterface("checkRegister");

        // Fixing the type to WWLT makes the onMenuItemClick that follows the page's data take the
        // contact branch.
        if (canJsCall("sendAppMessage")) {
            owner.setCurrentShareType(JsWebFragment.ShareType.WWLT.ordinal());
            sendEvent();
        } else {
            owner.invokeOnForwardMsg();
        }
        report(configAppId, start, 0);
        return true;
    }
}
