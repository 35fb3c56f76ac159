package com.tencent.wework.wxapi;

import com.galrezo.ydpt.wxapi.WXEntryActivityCallback;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.ThreadUtil;
import unnamed.WXRequestFlags;
import unnamed.WwLog;

/**
 * 微信调起应用的 Activity
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    public static final int REQ_FLAG_NULL = WXRequestFlags.FLAG_NULL;
    public static final int REQ_FLAG_WAIT = WXRequestFlags.FLAG_WAIT;
    public static final int REQ_FLAG_SUCC = WXRequestFlags.FLAG_SUCC;
    public static final int REQ_FLAG_FAIL = WXRequestFlags.FLAG_FAIL;

    @Deprecated
    public static int isSuccessFlag = WXRequestFlags.successFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WwLog.logDebug(TAG, "onCreate " + this);
        super.onCreate(savedInstanceState);

        processIntent(getIntent());
        // processIntent returns early without finishing when a registry callback takes the intent,
        // so this call covers that path.
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        WwLog.logDebug(TAG, "onNewIntent " + this);
        super.onNewIntent(intent);

        processIntent(intent);
        finish();
    }

    public final void processIntent(Intent intent) {
        // A true return means a registered callback took the intent, and the SDK never sees it.
        if (WXEntryActivityCallback.CallbackRegistry.dispatch(this, intent)) {
            return;
        }
        int type = 0;

        try {
            // 微信SDK接收intent
            boolean result = WXSDKEngine.getInstance().wxApi.handleIntent(intent, this);
            // A missing extras bundle throws here and is swallowed, as is any failure in
            // handleIntent, leaving type 0 so no transfer is started.
            type = intent.getExtras().getInt("_wxapi_command_type", 0);
            WwLog.logDebug(TAG, "onNewIntent ", intent, result, type);
        } catch (Exception ignored) {
        }

        // Command type 4 starts the scheme-transfer activity by its class name.
        if (type == 4) {
            Intent entry = new Intent();
            entry.setClassName(this, "com.tencent.wework.common.controller.AppShemeTransferActivity");
            WwUtil.startActivityDefault(entry);
        }

        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        try {
            if (baseReq instanceof ShowMessageFromWX.Req) {
                final WXMediaMessage message = ((ShowMessageFromWX.Req) baseReq).message;
                WwLog.logWarnDev(TAG, "onReq:", message.messageExt);
                if (message.messageExt.startsWith("wxwork://")) {
                    ThreadUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Uri uri = Uri.parse(message.messageExt);
                                Intent scheme = new Intent(Intent.ACTION_VIEW, uri);
                                // Limiting the view intent to this package keeps the link from
                                // opening in another app.
                                scheme.setPackage(getPackageName());
                                WwUtil.startActivitySimple(WwUtil.appContext, scheme);
                            } catch (Throwable ignored) {
                            }
                        }
                    });
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WwLog.logDebug(TAG, "onResp ");
        WXSDKEngine.getInstance().onResp(baseResp);
        // Only a flag marked as waiting changes: errCode 0 makes it succeeded and any other code
        // makes it failed. A flag in any other state is left as it is, yet it is still copied to
        // WXRequestFlags.successFlag.
        if (isSuccessFlag == REQ_FLAG_WAIT) {
            if (baseResp.errCode == 0) {
                isSuccessFlag = REQ_FLAG_SUCC;
            } else {
                isSuccessFlag = REQ_FLAG_FAIL;
            }
        }
        WXRequestFlags.successFlag = isSuccessFlag;
    }
}
