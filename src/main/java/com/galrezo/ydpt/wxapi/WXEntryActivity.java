package com.galrezo.ydpt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.wxapi.WXSDKEngine;

import unnamed.IntentHandler;
import unnamed.ThreadUtil;
import unnamed.WwLog;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, IntentHandler {
    private static final String TAG = "wxEntry";
    /**
     * Shared by every instance and starts at REQ_FLAG_NULL. Code elsewhere sets it to
     * REQ_FLAG_WAIT before a request, and onResp only changes it from that state.
     */
    public static int isSuccessFlag;
    private IWXAPI api = null;
    private Bundle mBundle = null;

    public static final int REQ_FLAG_SUCC = 0;
    public static final int REQ_FLAG_FAIL = 1;
    public static final int REQ_FLAG_NULL = -1;
    public static final int REQ_FLAG_WAIT = -2;

    static {
        isSuccessFlag = REQ_FLAG_NULL;
    }

    /**
     * A response that is not a SendAuth.Resp counts as a failure that is not a cancel. Otherwise
     * errCode 0 passes the auth code to the engine, and every other code is also reported as a
     * failure.
     */
    public final void handleAuthResponse(BaseResp resp, WXSDKEngine.TransactionType type) {
        if (!(resp instanceof SendAuth.Resp)) {
            WXSDKEngine.getInstance().notifyAuthFail(false);
            return;
        }

        SendAuth.Resp authResp = (SendAuth.Resp) resp;

        switch (resp.errCode) {
            case 0:
                WXSDKEngine.getInstance().notifyAuthOk(authResp.code);
                return;
            case -2:
                // user cancelled
                WXSDKEngine.getInstance().notifyAuthFail(true);
                return;
            default:
                WXSDKEngine.getInstance().notifyAuthFail(false);
                return;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.mBundle = getIntent().getExtras();
        } catch (Exception e) {
        }
        // The API reads the WeChat payload from the intent and calls back onReq or onResp on this
        // activity.
        WXSDKEngine.getInstance().wxApi.handleIntent(getIntent(), this);
        dispatchIntent(getIntent());
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            this.mBundle = intent.getExtras();
        } catch (Exception e) {
        }
        // Stores the newest intent so that later getIntent calls do not return the one that first
        // created the activity.
        setIntent(intent);
        WXSDKEngine.getInstance().wxApi.handleIntent(intent, this);
    }

    public void onResp(BaseResp resp) {
        WwLog.logWarnDev(TAG, "onResp ");
        WwLog.logWarnDev(TAG, "onResp ", resp.transaction, Integer.valueOf(resp.errCode), resp.errStr, Integer.valueOf(resp.getType()));
        // 19: launch mini program response
        if (resp.getType() == 19) {
            WXSDKEngine.getInstance().notifyMiniProgramResult(((WXLaunchMiniProgram.Resp) resp).extMsg);
        } else {
            // The mini-program type is checked first. After that the engine's record of the
            // transaction decides whether this is an auth reply, and only then is the exact
            // response class checked.
            WXSDKEngine.TransactionType t = WXSDKEngine.getInstance().getTransactionType(resp);
            if (t == WXSDKEngine.TransactionType.Auth || t == WXSDKEngine.TransactionType.AuthAgain) {
                handleAuthResponse(resp, t);
            } else if (resp.getClass().equals(PayResp.class)) {
                WXSDKEngine.getInstance().notifyPayResult((PayResp) resp);
            } else {
                WXSDKEngine.getInstance().onResp(resp);
                // Only a pending WAIT is resolved. For example, errCode 0 gives REQ_FLAG_SUCC and
                // -2 gives REQ_FLAG_FAIL, while a flag left at REQ_FLAG_NULL stays as it is.
                if (isSuccessFlag == REQ_FLAG_WAIT) {
                    if (resp.errCode == 0) {
                        isSuccessFlag = REQ_FLAG_SUCC;
                    } else {
                        isSuccessFlag = REQ_FLAG_FAIL;
                    }
                }
            }
        }
        // Runs after every response type, so the activity stays open only long enough to relay one
        // result.
        finish();
    }

    public void onReq(BaseReq arg0) {
        arg0.getType();
        try {
            if ((arg0 instanceof ShowMessageFromWX.Req)) {
                final WXMediaMessage d = ((ShowMessageFromWX.Req) arg0).message;
                WwLog.logWarnDev(TAG, "onReq:", d.messageExt);
                // Other schemes are ignored. A null messageExt throws here, and the outer catch
                // swallows it.
                if (d.messageExt.startsWith("wxwork://")){
                    ThreadUtil.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                Uri uri = Uri.parse(d.messageExt);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Limits the VIEW intent to this app's own package, so the link
                                // resolves only to activities of this app.
                                intent.setPackage(getPackageName());
                                WwUtil.startActivitySimple(WwUtil.appContext, intent);
                            }catch (Throwable e){
                            }
                        }
                    });
                }
            }
        }catch (Throwable e){
        }
    }

    /**
     * Each registered callback receives this activity as its context. One callback can stop the
     * rest by throwing WXEntryCallbackInterruptedException.
     */
    public final void dispatchIntent(Intent intent) {
        WXEntryActivityCallback.CallbackRegistry.dispatch(this, intent);
    }
}
