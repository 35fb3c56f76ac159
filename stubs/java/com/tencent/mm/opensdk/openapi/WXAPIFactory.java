/*
 * Stand-in for the WeChat open SDK (no registry serves it). The handle asks the package manager whether WeChat is
 * installed, sends a request as an intent to it, and reads the intents WeChat sends back (their extras name the
 * command type and carry the answer's fields) into the request and answer types.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    /**
     * checkSignature is ignored here; the SDK's handle uses it to check WeChat's signing before
     * handling its intents.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    static final class Api implements IWXAPI {
        private final Context context;
        private String appId;
        private boolean registered;

        Api(Context context, String appId) {
            this.context = context == null ? null : context.getApplicationContext() == null ? context : context.getApplicationContext();
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId != null) {
                this.appId = appId;
            }
            // This stub only checks that WeChat is installed; the SDK's registerApp also sends
            // WeChat a broadcast naming the app.
            registered = isWXAppInstalled();
            return registered;
        }

        @Override
        public boolean isWXAppInstalled() {
            return wechatInfo() != null;
        }

        @Override
        public int getWXAppSupportAPI() {
            PackageInfo info = wechatInfo();
            // This stub gives WeChat's versionCode; the SDK reads the supported API level from
            // WeChat's manifest metadata instead.
            return info == null ? 0 : info.versionCode;
        }

        private PackageInfo wechatInfo() {
            try {
                return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !req.checkArgs() || !isWXAppInstalled()) {
                return false;
            }
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            Intent intent = new Intent();
            intent.setClassName(WECHAT_PACKAGE, WECHAT_PACKAGE + ".plugin.base.stub.WXEntryActivity");
            intent.putExtras(bundle);
            intent.putExtra("_mmessage_appPackage", context.getPackageName());
            intent.putExtra("_mmessage_appId", appId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Unlike the SDK, no checksum or signature of the intent is checked here, and only the
            // seven types below are parsed; any other gives false.
            if (intent == null || handler == null || intent.getExtras() == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            int type = extras.getInt("_wxapi_command_type", 0);
            switch (type) {
                case 1: {
                    SendAuth.Resp resp = new SendAuth.Resp(extras);
                    handler.onResp(resp);
                    return true;
                }
                case 2: {
                    SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                    resp.fromBundle(extras);
                    handler.onResp(resp);
                    return true;
                }
                case 4: {
                    ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
                    req.fromBundle(extras);
                    handler.onReq(req);
                    return true;
                }
                case 5: {
                    handler.onResp(new PayResp(extras));
                    return true;
                }
                case 16: {
                    handler.onResp(new ChooseCardFromWXCardPackage.Resp(extras));
                    return true;
                }
                case 19: {
                    handler.onResp(new WXLaunchMiniProgram.Resp(extras));
                    return true;
                }
                case 25: {
                    handler.onResp(new WXOpenBusinessWebview.Resp(extras));
                    return true;
                }
                default:
                    return false;
            }
        }
    }
}
