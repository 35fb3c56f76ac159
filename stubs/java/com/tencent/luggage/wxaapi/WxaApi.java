/*
 * Stand-in for the mini-program runtime's API (com.tencent.luggage.wxaapi; no registry serves it). The runtime is not
 * here: its account is authorized through WeChat with the WeChat open SDK stand-in (the request goes to WeChat as an
 * intent, WeChat's answer intent is read back), and the authorized account is kept by WxaAccountManager.
 */
package com.tencent.luggage.wxaapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.luggage.login.account.WxaAccountManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public interface WxaApi {
    boolean checkIfWechatSupportWxaApi();

    void checkAuthState(TdiAuthCheckStateListener listener);

    void sendCombineAuth(SendAuth.Req req, IWXAPIEventHandler handler, TdiAuthListener listener);

    String getTdiUserId();

    void clearAuth();

    boolean handleIntent(Context context, Intent intent);

    final class Factory {
        private Factory() {
        }

        public static WxaApi createApi(Context context, String appId) {
            return new OverWechat(WXAPIFactory.createWXAPI(context, appId, false));
        }
    }

    /** The API over WeChat: one authorization waits for WeChat's answer at a time. */
    final class OverWechat implements WxaApi {
        private final IWXAPI wx;
        private IWXAPIEventHandler pendingHandler;
        private TdiAuthListener pendingListener;

        OverWechat(IWXAPI wx) {
            this.wx = wx;
        }

        @Override
        public boolean checkIfWechatSupportWxaApi() {
            return wx.isWXAppInstalled();
        }

        @Override
        public void checkAuthState(TdiAuthCheckStateListener listener) {
            boolean ok = WxaAccountManager.INSTANCE.hasLogin();
            listener.onStateChecked(ok ? TdiAuthState.WechatTdi_Auth_State_OK : TdiAuthState.WechatTdi_Auth_State_NoAuth, "");
        }

        @Override
        public void sendCombineAuth(SendAuth.Req req, IWXAPIEventHandler handler, TdiAuthListener listener) {
            if (!wx.sendReq(req)) {
                listener.onAuthFinish(TdiAuthErrCode.WechatTdi_Auth_Err_Failed, "request not sent to WeChat");
                return;
            }
            pendingHandler = handler;
            pendingListener = listener;
        }

        @Override
        public String getTdiUserId() {
            return WxaAccountManager.INSTANCE.getUserId();
        }

        @Override
        public void clearAuth() {
            WxaAccountManager.INSTANCE.logout();
        }

        /** Reads WeChat's answer to the waiting authorization: 0 authorizes its account, -2 is the user's cancel. */
        @Override
        public boolean handleIntent(Context context, Intent intent) {
            return wx.handleIntent(intent, new IWXAPIEventHandler() {
                @Override
                public void onReq(BaseReq req) {
                }

                @Override
                public void onResp(BaseResp resp) {
                    IWXAPIEventHandler handler = pendingHandler;
                    TdiAuthListener listener = pendingListener;
                    if (!(resp instanceof SendAuth.Resp)) {
                        return;
                    }
                    pendingHandler = null;
                    pendingListener = null;
                    if (handler != null) {
                        handler.onResp(resp);
                    }
                    if (resp.errCode == 0) {
                        WxaAccountManager.INSTANCE.login(resp.openId);
                    }
                    if (listener != null) {
                        listener.onAuthFinish(resp.errCode == 0 ? TdiAuthErrCode.WechatTdi_Auth_Err_OK
                                : resp.errCode == -2 ? TdiAuthErrCode.WechatTdi_Auth_Err_UserCanceled
                                : TdiAuthErrCode.WechatTdi_Auth_Err_Failed, resp.errStr);
                    }
                }
            });
        }
    }
}
