/*
 * Handles the share-to-WeChat menu item of a WeDoc collect web page for the wrapped fragment. An
 * intercepted menu click logs, reports a count, drops the checkRegister JS interface and sends the
 * event. onMenuItemClick shares the link, title, description and an image through ShareHelper,
 * with a callback object tied to the JS callbackId.
 */
package com.tencent.wework.wedoc.web

import android.os.Bundle
import android.text.TextUtils
import com.galrezo.ydpt.wxapi.WXEntryActivity
import com.tencent.wework.common.web.JsMenuBuilder
import com.tencent.wework.common.web.JsWebFragment
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler
import com.tencent.wework.statistics.SS
import unnamed.JsCallbackHandler
import unnamed.Logger3
import unnamed.MenuDialogBuilder
import unnamed.ShareHelper
import unnamed.ShareMenuJsApi

class WeDocCollectWebFragmentShareWechat(
    fragment: WeDocCollectWebFragment,
    handler: JsWebHandler?,
    builder: JsMenuBuilder?
) : ShareMenuJsApi(handler, "shareWechat", builder, "menu:share:wechat") {

    private val fragment: WeDocCollectWebFragment

    override fun onInterruptMenuItemClick(builder: MenuDialogBuilder?, menuItemId: Int): Boolean {
        Logger3.logWarnDev("I3rdJsInterface", "onInterruptMenuItemClick: ", menuItemId)
        SS.reportCount(78502671, "JSAPI_onMenuShareWechat", 1)
        // Removed before sendEvent, so the checkRegister interface is already gone while the event
        // is handled.
        fragment.mJsApiHandler.removeJsInterface("checkRegister")
        sendEvent()
        return true
    }

    override fun onMenuItemClick(
        handler: JsCallbackHandler,
        callbackId: String,
        paramsData: Bundle,
        builder: JsMenuBuilder
    ) {
        // Falls back to the page icon when no share image was given.
        var imageUrl = imgUrl
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = fragment.mIcon
        }
        // Overwrites the inherited link field itself, so the rewritten URL stays in place after
        // this share.
        link = JsWebFragment.getUnSupportUrl(link)
        ShareHelper.shareToWechat(
            fragment.myActivity(),
            link,
            title,
            desc,
            imageUrl,
            fragment.mPageReceivedIcon,
            false,
            WeDocCollectWebFragmentShareWechatCallback(this, callbackId)
        )
        WXEntryActivity.isSuccessFlag = -2
    }

    init {
        this.fragment = fragment
    }
}
