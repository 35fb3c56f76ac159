package com.tencent.wework.common.web;

import com.tencent.wework.wxapi.WXSDKEngine;

import unnamed.MenuJsApi;

/** WeChatShareHandler's answer to the page: as ShareMenuWechatCallback (its arguments in the handler's order). */
public class WeChatShareCallback extends ShareMenuWechatCallback {
    public WeChatShareCallback(MenuJsApi api, long start, String callbackId) {
        super(api, callbackId, start);
    }
}
