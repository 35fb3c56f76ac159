/*
 * Runs once the group conversation for a secret mini-program share is created. It looks the
 * conversation up locally, builds a GetWxaShareInfoReq naming that one conversation, and asks
 * AppBrandNativeService for the share info. When the response is done, it stores the returned
 * share items on the pending ShareRequest and keeps a weak reference to the given api on the
 * helper. It then forwards the share to the conversation from whichever activity is on top at that
 * moment.
 */
package com.tencent.wework.launch;

import com.tencent.wework.api.model.WWMediaMiniProgram;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.logic.AppBrandNativeService;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp;

import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.CreateConversationCallback;
import unnamed.ForwardResult;
import unnamed.ShareRequest;
import unnamed.SslCallbackHolder;

/**
 * A secret mini program shared to several members: once their group chat is made, the chat's share key is
 * fetched and the mini program is sent to it.
 */
public class SecretShareConversationCallback implements CreateConversationCallback {
    private final AppInteractHelper helper;
    private final WWMediaMiniProgram msg;
    private final String activityId;
    private final ForwardResult result;
    private final SslCallbackHolder.AbstractVoipSdkApi api;

    public SecretShareConversationCallback(AppInteractHelper helper, WWMediaMiniProgram msg, String activityId,
                                           ForwardResult result, SslCallbackHolder.AbstractVoipSdkApi api) {
        this.helper = helper;
        this.msg = msg;
        this.activityId = activityId;
        this.result = result;
        this.api = api;
    }

    @Override
    public void onComplete(int error, final long localConversationId) {
        final ConversationItem2 conv = ConversationManager.getInstance().getConversationItem(localConversationId);
        // An error, or a conversation the manager no longer has, ends the share here with nothing
        // requested.
        if (error != 0 || conv == null) {
            return;
        }
        WwWeapp.GetWxaShareInfoReq req = new WwWeapp.GetWxaShareInfoReq();
        // Marks the request as a secret message of source type 1.
        req.sourceType = 1;
        req.isSecretmsg = true;
        // A null appId is sent as an empty string; activityId goes in as given.
        req.appid = msg.appId == null ? "" : msg.appId;
        req.activityId = activityId;
        WwWeapp.GetWxaShareInfoReq.Item item = new WwWeapp.GetWxaShareInfoReq.Item();
        item.convType = conv.getConversationType();
        item.remoteId = conv.getRemoteId();
        req.items = new WwWeapp.GetWxaShareInfoReq.Item[]{item};
        // Taken before the asynchronous call. If it is null, the share infos are dropped, but the
        // forward still happens.
        final ShareRequest request = AppInteractHelper.getShareItem();
        AppBrandNativeService.getService().GetWeAppShareInfo(req).done(rsp -> {
            if (request != null) {
                request.wxaShareInfos = rsp.shareItems;
            }
            if (api != null) {
                // Held weakly, so the helper does not keep api alive; a null api leaves the
                // helper's reference unchanged.
                helper.callbackRef = new java.lang.ref.WeakReference<>(api);
            }
            // The top activity is read when the response arrives, not when the conversation was
            // created.
            AppInteractHelper.forwardShareToConversation(helper, WwUtil.getTopActivity(), localConversationId, result);
        });
    }
}
