/*
 * Wraps the mini-program SDK login and the WeChat auth callback in jdeferred promises.
 * loginInternal checks in turn that CGI calls are not forbidden, that WxaContext is initialized
 * and that the installed app supports the API, then checks the auth state and, only when not
 * already authorized, sends a combined auth request whose SDK callbacks settle the returned
 * promise. Before that request goes out, WxAuthCallbackHandler's countDown is raised to at least 1
 * so an incoming intent is accepted; its code is checked through LoginByWxCode when the account
 * has a binding, and then handed to the SDK. requestWxaQrCode and showAuthConfirmDialog build on
 * this login path, and the help helpers share the string and URL lookups below.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.galrezo.ydpt.wxapi.WXEntryActivityCallback;
import com.tencent.luggage.login.GetWxaQRCodeInfo;
import com.tencent.luggage.login.account.WxaAccountManager;
import com.tencent.luggage.wxaapi.TdiAuthCheckStateListener;
import com.tencent.luggage.wxaapi.TdiAuthErrCode;
import com.tencent.luggage.wxaapi.TdiAuthListener;
import com.tencent.luggage.wxaapi.TdiAuthState;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.vending.pipeline.PipeableTerminal;
import com.tencent.wework.common.controller.DialogActivityUtil;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.launch.wxapp.WxaContext;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.callback.ILoginCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.wework.foundation.logic.GrandProfileService;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise;

public class WxAppAccount {
    /**
     * Log tag from the app config; checkBindWx also passes it as the first argument of
     * LoginByWxCode.
     */
    public static String tag = AppConfig.tag;

    /**
     * 先登录，再请求获取小程序二维码
     */
    public static Promise<String, CgiError, Void> requestWxaQrCode(final Context context
            , final String qrCodeParam) {
        // Logs in with scene 4 first; pipeDone receives the login result and starts the QR-code
        // pipeline, and the promise it returns becomes the result of the whole chain.
        return WxAppAccount.loginWithScene(context, 4).then(new PromisePipe<String, String, CgiError, Void>() {
            @Override
            public Promise<String, CgiError, Void> pipeDone(String result) {
                // Settled by whichever pipeline callback fires first; the isPending checks ignore
                // any later callback, so the deferred is never resolved or rejected twice.
                final FileCheckDeferred deferred = new Deferred2<>();
                GetWxaQRCodeInfo.runPipeline(qrCodeParam).onTerminate(new PipeableTerminal.Terminate<String>() {
                    @Override
                    public void onTerminate(String result) {
                        if (deferred.isPending()) {
                            deferred.resolve(result);
                        }
                    }
                }).onInterrupt(new PipeableTerminal.Interrupt() {
                    @Override
                    public void onInterrupt(Object position) {
                        WwLog.logWarnDevTip("WxAppAccount", "", position);
                        if (deferred.isPending()) {
                            // An interrupt becomes a CgiError with code 1 whose message ends with
                            // the interrupt position text, or with nothing after the colon when
                            // the position is null.
                            deferred.reject(CgiError.makeExcept(1, "GetWxaQRCodeInfo onInterrupt:" + (position != null ? position.toString() : "")));
                        }
                    }
                });

                return deferred.promise();
            }
        });
    }

    /**
     * 请求登录授权
     *
     * @param context
     * @param scene   标识场景值
     */
    public static Promise<String, CgiError, Void> loginInternal(final Context context, final int scene) {
        WwLog.logInfo("WxAppAccount", "loginInternal scene=", scene);
        // Kept in a static field so the shared callback handler can log which scene started the
        // login; each later call overwrites it.
        WxAuthCallbackHandler.scene = scene;
        final FileCheckDeferred deferred = new Deferred2<>();
        // Each of the three checks below rejects synchronously and returns early, so the caller
        // gets an already-rejected promise and no auth request is sent.
        if (CgiGuard.INSTANCE.isForbidden()) {
            WwLog.logWarnDevTip("WxAppAccount", "loginInternal assert fail, wx cgi forbidden");
            ToastUtil.showCenterToastWithDuration("assert fail, wx cgi forbidden", 0);
            deferred.reject(CgiError.makeExcept(-1, "assert fail, wx cgi forbidden"));
            return deferred;
        }

        final WxaContext ctx = WxaContext.INSTANCE;
        // Without an initialized WxaContext the API cannot be queried, so the call fails at once
        // with code -1.
        if (!ctx.isInited()) {
            WwLog.logWarnDevTip("WxAppAccount", "loginInternal api not init");
            deferred.reject(CgiError.makeExcept(-1, "api not init"));
            return deferred;
        }

        // Besides rejecting, an unsupported app version shows the upgrade help dialog, whose
        // positive button opens the URL from getHelpUrl.
        if (!ctx.getWxaApi().checkIfWechatSupportWxaApi()) {
            WwLog.logWarnDevTip("WxAppAccount", "loginInternal wechat version not support, need upgrade");
            deferred.reject(CgiError.makeExcept(-1, "wechat version not support, need upgrade"));
            WxAppAccount.showHelpDialog(context, StringIds.SUPPORT_UPGRADE_HELP_ID, "checkIfWechatSupportWxaApi");
            return deferred;
        }

        // 检查授权状态
        ctx.getWxaApi().checkAuthState(new TdiAuthCheckStateListener() {
            @Override
            public void onStateChecked(TdiAuthState authState, String s) {
                // An existing authorization resolves at once without sending a new request or
                // raising the handler's countDown.
                if (authState == TdiAuthState.WechatTdi_Auth_State_OK) {
                    // 已经授权过
                    deferred.resolve("auth ok");
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo,snsapi_contact,snsapi_message,snsapi_runtime_sdk,snsapi_channels_watchstream";
                    // The transaction id is built from a fresh time token on each call, prefixed
                    // with a fixed string.
                    req.transaction = "wxwork_" + TimeFormatUtil.currentTimeToken();

                    // createCountDownHandler raises countDown before the request goes out, so the
                    // auth intent that comes back is accepted by onIntentReceived; the listener
                    // below settles the deferred with the SDK's final result.
                    ctx.getWxaApi().sendCombineAuth(req, WxAuthCallbackHandler.INSTANCE.createCountDownHandler(), new TdiAuthListener() {
                        @Override
                        public void onAuthFinish(TdiAuthErrCode tdiAuthErrCode, String s) {
                            WwLog.logWarnDevTip("WxAppAccount", "WxaApi.sendCombineAuth, onAuthFinish error:", tdiAuthErrCode, s);
                            if (tdiAuthErrCode == TdiAuthErrCode.WechatTdi_Auth_Err_OK) {
                                deferred.resolve("login ok");
                            } else {
                                String msg = String.format("[%1$s] %2$s", tdiAuthErrCode.toString(), s);
                                // The numeric code is the enum constant's ordinal, so it depends
                                // on the declaration order of TdiAuthErrCode; the message puts the
                                // constant's name in brackets before the SDK's text, as in "[NAME]
                                // text".
                                deferred.reject(CgiError.serverError(tdiAuthErrCode.ordinal(), msg));
                            }
                        }
                    });
                }
            }
        });

        // Logs the final state and the SDK's user id once the deferred settles, whichever branch
        // settled it.
        deferred.always(new AlwaysCallback<String, CgiError>() {
            @Override
            public void onAlways(Promise.State state, String s, CgiError cgiError) {
                WwLog.logWarnDevTip("WxAppAccount", "loginInternal onAlways:", state, s, cgiError, " userId", ctx.getWxaApi().getTdiUserId());
            }
        });

        return deferred.promise();
    }

    /**
     * Same as loginWithScene but typed as a raw Promise; showAuthConfirmDialog uses this form with
     * scene 2.
     */
    public static Promise login(Context context, int scene) {
        return loginInternal(context, scene);
    }

    public static Promise<String, CgiError, Void> loginWithScene(final Context context
            , final int scene) {
        return loginInternal(context, scene);
    }

    /**
     * Reports false before WxaContext is initialized instead of asking the account manager.
     */
    public static boolean isWxaLoggedIn() {
        if (!WxaContext.INSTANCE.isInited()) {
            return false;
        }

        return WxaAccountManager.INSTANCE.hasLogin();
    }

    /**
     * 用户注销
     */
    public static void logout() {
        WwLog.logWarnDevTip("WxAppAccount", "logout start");
        // Only clears the SDK-side auth; countDown and scene on the callback handler are left as
        // they are.
        WxaContext.INSTANCE.getWxaApi().clearAuth();
        WwLog.logWarnDevTip("WxAppAccount", "logout end");
    }

    public static class WxAuthCallbackHandler implements WXEntryActivityCallback {
        /**
         * Single shared handler; creating it registers it with the entry-activity callback
         * registry, so it is registered from the class's first use.
         */
        public static final WxAuthCallbackHandler INSTANCE = new WxAuthCallbackHandler();

        // 标识触发登录的原因
        public static int scene = 0;
        /**
         * How many incoming intents are still expected; onIntentReceived ignores intents while it
         * is zero or less and decrements it for each one it accepts.
         */
        public int countDown = 0;

        public WxAuthCallbackHandler() {
            WXEntryActivityCallback.CallbackRegistry.register(this);
        }

        public IWXAPIEventHandler createCountDownHandler() {
            // Only raises the counter, never lowers it, so a value above 1 already held is kept.
            if (countDown < 1) {
                countDown = 1;
            }
            // This handler only logs the response code and the current countDown; it settles
            // nothing.
            return new IWXAPIEventHandler() {
                @Override
                public void onReq(BaseReq baseReq) {

                }

                @Override
                public void onResp(BaseResp baseResp) {
                    if (baseResp instanceof SendAuth.Resp) {
                        SendAuth.Resp taskResp = (SendAuth.Resp)baseResp;
                        WwLog.logInfo("WxAppAccount", "WxaApi.sendCombineAuth, countDown, SendAuth.Resp.code=", getCountDown(WxAuthCallbackHandler.this), taskResp.code);
                    } else {
                        WwLog.logDebug("WxAppAccount", "WxaApi.sendCombineAuth countDown, unknown=", getCountDown(WxAuthCallbackHandler.this), baseResp == null ? null : baseResp.getClass());
                    }
                }
            };
        }

        @Override
        public void onIntentReceived(final Context context, final Intent intent) throws WXEntryCallbackInterruptedException {
            if (countDown <= 0) { // 未在等待授权回调，直接返回
                return;
            }
            // Decremented before the API lookup, so an intent that arrives while the API is null
            // still uses up the expected callback. Example: countDown 1 becomes 0, and the next
            // intent returns at the check above.
            countDown--;
            IWXAPI api = WXSDKEngine.getInstance().getApi();
            if (api == null) {
                return;
            }

            // A SendAuth response starts the binding check with its code; other response types are
            // ignored. When handleIntent reports the intent handled, the method ends by throwing
            // WXEntryCallbackInterruptedException instead of returning normally.
            if (api.handleIntent(intent, new IWXAPIEventHandler() {
                @Override
                public void onReq(BaseReq baseReq) {

                }

                @Override
                public void onResp(BaseResp baseResp) {
                    if (baseResp instanceof SendAuth.Resp) {
                        final SendAuth.Resp taskResp = (SendAuth.Resp)baseResp;
                        dispatchCheckBindWx(WxAuthCallbackHandler.this, context, intent, taskResp.code);
                    }
                }
            })) {
                throw new WXEntryCallbackInterruptedException();
            }
        }

        /**
         * 微信授权回调后，检查微信绑定关系，再交给小程序SDK处理
         */
        public final void checkBindWx(final Context context, final Intent intent, final String code) {
            WwLog.logInfo("WxAppAccount", "checkBindWxValid code:", code, scene);

            // The profile service's binding flag picks the path: an unbound account hands the
            // intent to the SDK at once, a bound one first verifies the code through
            // LoginByWxCode.
            GrandProfileService ps = Application.getInstance().GetProfileManager().GetGrandProfileService();

            if (!ps.isBindWx()) {
                // 未绑定微信，由小程序SDK自行授权
                WwLog.logInfo("WxAppAccount", "checkBindWxValid not isBindWx, wxa auth itself");
                WxaContext.INSTANCE.getWxaApi().handleIntent(context, intent); // just try to auth wxa
                return;
            }

            // On success the original intent is passed to the SDK so it can complete its own auth.
            final DoneHandler<String> doneCallback = new DoneHandler<String>() {
                @Override
                public void onDone(String s) {
                    WwLog.logWarnDevTip("WxAppAccount", "checkBindWxValid onDone:", s);
                    WxaContext.INSTANCE.getWxaApi().handleIntent(context, intent); // just try to auth wxa
                }
            };

            // On failure the intent is never passed to the SDK; only the bind-fail help dialog is
            // shown, using the application context rather than the caller's.
            final FailHandler<Integer> failCallback = new FailHandler<Integer>() {
                @Override
                public void onFail(Integer serverCode) {
                    WwLog.logWarnDevTip("WxAppAccount", "checkBindWxValid onFail:", serverCode);
                    WxAppAccount.showHelp(WwUtil.appContext, StringIds.BIND_FAIL_HELP_ID, "checkBindWxValid");
                }
            };

            // serverCode is checked before bindCode, so a server error wins. Example: serverCode 0
            // with bindCode 3 reports 3 through onFail, while 0 and 0 calls onDone.
            ps.LoginByWxCode(tag, code, new ILoginCallback() {
                @Override
                public void onLogin(int serverCode, int bindCode, int loginType) {
                    WwLog.logWarnDevTip("WxAppAccount", "checkBindWxValid serverCode:", serverCode, bindCode);
                    if (serverCode != 0) {
                        failCallback.onFail(serverCode);
                        return;
                    }

                    if (bindCode != 0) {
                        // 微信绑定关系发生了错误
                        failCallback.onFail(bindCode);
                        return;
                    }

                    doneCallback.onDone("BindWxByCode ok");
                }
            });

        }

        /**
         * Static accessors that let the anonymous handlers above read countDown and start the
         * binding check through an explicit handler reference.
         */
        public static int getCountDown(WxAuthCallbackHandler handler) {
            return handler.countDown;
        }

        public static void dispatchCheckBindWx(WxAuthCallbackHandler handler, Context context, Intent intent, String code) {
            handler.checkBindWx(context, intent, code);
        }
    }

    /**
     * Delegates to showHelpDialog; tag only labels the log line.
     */
    public static void showHelp(final Context context, final int id, final String tag) {
        showHelpDialog(context, id, tag);
    }

    public static void showHelpDialog(final Context context, final int textId, final String tag) {
        try {
            WwLog.logWarnDevTip("WxAppAccount", "help where:", tag);
            // The message dialog is shown inside a dialog activity; any exception while setting it
            // up is caught and ignored, so the caller never sees it.
            DialogActivityUtil.showInDialogActivity(context, new DialogActivityUtil.OnDialogShowListener() {
                @Override
                public void onDialogShow(SuperActivity activity) {
                    DialogHelper.showMessageDialog(
                            activity, null, WxAppAccount.getStringById(textId)
                            , WwUtil.getStringRes(StringIds.HELP_OK_ID)
                            , WwUtil.getStringRes(StringIds.HELP_CANCEL_ID)
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // Only the positive button opens the help page in the web
                                    // launcher; any other button does nothing here.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        Intent intent = JsWebLauncher.buildIntent(activity, null, getHelpUrl());
                                        WwUtil.startActivitySimple(activity, intent);
                                    }
                                }
                            });
                }
            });
        } catch (Throwable err) {
        }
    }

    public static String getStringById(int textId) {
        return WxAppAccount.getStringOrDefault(textId);
    }

    public static String getStringOrDefault(int textId) {
        String input = null;
        try {
            // Falls back to the default text when the lookup is empty or throws; an exception from
            // the fallback lookup inside the catch is not caught.
            input = WwUtil.getStringRes(textId);
            if (TextUtils.isEmpty(input)) {
                input = WwUtil.getStringRes(StringIds.DEFAULT_TEXT_ID);
            }
        } catch (Throwable e) {
            input = WwUtil.getStringRes(StringIds.DEFAULT_TEXT_ID);
        }
        return input;
    }

    public static String getHelpUrl() {
        return getAuthFailHelpUrl();
    }

    public static String getAuthFailHelpUrl() {
        try {
            // A non-empty corp config value overrides the built-in help URL; an empty value or any
            // lookup error falls through to the constant below.
            String jumpTipMini = ConfigManager2.getInstance().getCorpConfigOption("wxa_auth_fail_help_url");
            if (!TextUtils.isEmpty(jumpTipMini)) {
                return jumpTipMini;
            }
        } catch (Throwable err) {
        }

        return "https://work.weixin.qq.com/help?person_id=0&doc_id=14486";
    }
    // 弹窗二次确认框，如果点击确认，则去进行授权
    public static Promise<TdiAuthErrCode, CgiError, Void> showAuthConfirmDialog(final Activity activity) {
        // Settled at most once: the isPending checks below turn later clicks or login callbacks
        // into no-ops.
        final FileCheckDeferred result = new Deferred2<>();
        DialogHelper.showConfirmDialog(activity
                , WwUtil.getStringRes(StringIds.AUTH_TITLE_ID), null
                , WwUtil.getStringRes(StringIds.AUTH_CONFIRM_ID)
                , WwUtil.getStringRes(StringIds.AUTH_CANCEL_ID)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The activity is cast to SuperActivity for the progress indicator; if
                            // the cast or the call fails, the error is ignored and the login still
                            // starts.
                            try {
                                ((SuperActivity)activity).showProgress("", 750, 5000);
                            } catch (Throwable err) {
                            }

                            // Scene 2 login; when it settles, success maps to Err_OK and failure
                            // to the login's CgiError, or to an internal error with code -1 when
                            // none was given.
                            WxAppAccount.login(activity, 2).always(new AlwaysCallback<String, CgiError>() {
                                @Override
                                public void onAlways(Promise.State state, String s, CgiError cgiError) {
                                    try {
                                        ((SuperActivity)activity).dismissProgress();
                                    } catch (Throwable err) {
                                    }

                                    if (result.isPending()) {
                                        if (Promise.State.RESOLVED == state) {
                                            result.resolve(TdiAuthErrCode.WechatTdi_Auth_Err_OK);
                                        } else {
                                            result.reject(cgiError == null ? CgiError.makeExcept(-1, "internal error") : cgiError);
                                        }
                                    }
                                }
                            });
                        } else {
                            if (result.isPending()) {
                                // Cancelling resolves rather than rejects, with the UserCanceled
                                // code, so callers must check the value to tell it apart from
                                // success.
                                result.resolve(TdiAuthErrCode.WechatTdi_Auth_Err_UserCanceled);
                            }
                        }
                    }
                });

        return result;
    }
}
