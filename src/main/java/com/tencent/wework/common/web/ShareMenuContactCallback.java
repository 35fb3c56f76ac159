/*
 * Builds the contact-picker callback for the page's share call. The picker reads the message to
 * forward through getLinkMessage. Each outcome method then answers the page under callbackId and
 * reports the call, timed from start.
 */
package com.tencent.wework.common.web;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;

/** Forwards the page's share content (the owner's custom forward message) to the picked chats and answers the page's call. */
public class ShareMenuContactCallback implements WebViewMenuBuilder.ForwardCallback {
    private final ShareMenuHandler handler;
    private final String callbackId;
    /**
     * Time the share began, passed unchanged to report by every outcome method.
     */
    private final long start;

    public ShareMenuContactCallback(ShareMenuHandler handler, String callbackId, long start) {
        this.handler = handler;
        this.callbackId = callbackId;
        this.start = start;
    }

    @Override
    public LinkMessageProto.LinkMessage getLinkMessage() {
        // Read from the owner on each call, so the picker gets whatever forward message the owner
        // holds at that moment.
        return handler.owner.getCustomForwadMsg();
    }

    @Override
    public void onCancel() {
        handler.notifyCancel(callbackId);
        // Cancel reports result 1, the same as a failure; only onSuccess reports 0.
        handler.report(handler.configAppId, start, 1);
    }

    @Override
    public void onFail() {
        handler.notifyFail(callbackId);
        handler.report(handler.configAppId, start, 1);
    }

    @Override
    public void onSuccess() {
        handler.notifySuccess(callbackId, null);
        handler.report(handler.configAppId, start, 0);
    }
}
