/*
 * Turns the WeChat SDK's response code into one of three page answers under callbackId. Each
 * answer is followed by a report carrying start and a result flag, 0 for success and 1 otherwise.
 */
package com.tencent.wework.common.web;

import com.tencent.wework.wxapi.WXSDKEngine;

import unnamed.MenuJsApi;

/** Answers the page's share call with WeChat's answer: 0 ok, -2 (user went back) cancel, else fail; reports the call. */
public class ShareMenuWechatCallback implements WXSDKEngine.WxSdkCallback {
    private final MenuJsApi api;
    private final String callbackId;
    private final long start;

    public ShareMenuWechatCallback(MenuJsApi api, String callbackId, long start) {
        this.api = api;
        this.callbackId = callbackId;
        this.start = start;
    }

    @Override
    public void onWxSdkRespCallback(int errCode, String extra) {
        if (errCode == 0) {
            api.notifySuccess(callbackId, null);
            api.report(api.configAppId, start, 0);
        } else if (errCode == -2) {
            api.notifyCancel(callbackId);
            api.report(api.configAppId, start, 1);
        } else {
            // A null extra becomes an empty message, so errCode -1 with extra null fails the page
            // with "".
            api.notifyFail(callbackId, extra == null ? "" : extra);
            api.report(api.configAppId, start, 1);
        }
    }
}
