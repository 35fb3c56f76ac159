/*
 * Routes decoded scan strings to login, payment, contact lookup, web page, zip app or message
 * flows, mostly by matching URL prefixes. handleQrRecognized and handleDecode classify a string
 * and dispatch it. Strings that match no known prefix fall through to the static interceptor list
 * via handleQrStr. QR login goes through loginByQrCode, which uses a delayed Handler message as a
 * 15 second in-flight flag, so a second scan is ignored while a request is pending.
 * needGetUrlActionCode and checkSaasScanLogin decide whether an untrusted http URL must first be
 * resolved by the server, and answer through a ScanResultCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.tencent.moai.platform.osslog.OSSLOG_CloudServiceOutContact;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.enterprisemgr.api.LishiBuyAndPayCallback;
import com.tencent.wework.login.api.AbstractVoipSdkApi;
import com.tencent.wework.login.api.ScanApi;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.callback.ICommonCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.ILoginByQrCodeCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.logic.LoginService;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

public class ScanHelper implements AbstractVoipSdkApi {
    // Interceptors consulted in order for scan results that are not handled as URLs
    public static List<ScanInterceptor> handlers;
    /**
     * Created in the constructor with the no-argument Handler, so the helper must be built on a
     * thread with a Looper. Its message queue is the only state behind isLoginScanPending and
     * setLoginTimeout.
     */
    public Handler handler = null;
    /**
     * Compared case-insensitively with a URL's host by isTrustedHost; http URLs on these hosts
     * skip the server action-code lookup in needGetUrlActionCode.
     */
    public static String[] trustedHosts;
    /**
     * Used as the context for login and contact screens and finished by several branches when
     * bStartActivity is true; it may be null, and those branches check for that.
     */
    public Activity activity = null;

    static {
        handlers = new ArrayList<>();
        // The only built-in interceptor claims a string when handleConvTransferScheme accepts it.
        // Its handling step only finishes the context, which must then be an Activity or the cast
        // throws.
        handlers.add(new ScanInterceptor() {
            @Override
            public boolean interceptScan(String qrStr, ScanHint hint) {
                return ConversationService.get().handleConvTransferScheme(qrStr);
            }

            @Override
            public void handleIntercepted(String qrStr, Context context, CaptureActivityHandler handler, ScanHint hint, boolean finishActivity) {
                if (finishActivity) ((Activity)context).finish();
            }
        });
        trustedHosts = new String[]{"work.weixin.qq.com", "mail.qq.com", "doc.qmail.com"};
    }

    public ScanHelper(Activity activity) {
        handler = new Handler();
        this.activity = activity;
    }

    /**
     * Returns true only when the result was acted on. The confirm URL without a login key opens
     * the scan web page, or a login key without a Lishi pay parameter starts QR login. A null
     * result or a true finishActivity skips all of this and returns false, so handleScanResult
     * then forwards the result to the caller's callback.
     */
    public final boolean handleQrResult(String result, boolean finishActivity) {
        if (result == null || finishActivity) {
            Logger3.d("scan", "qrCode:", result, false);
            return false;
        }
        String key = ScanApi.parseLoginKey(result);
        String lishiParm = extractLishiPayParam(result);
        boolean handled = false;
        // A string that parses to a key is never treated as the confirm page, even when it shares
        // that prefix.
        if (TextUtils.isEmpty(key) && result.startsWith("https://open.weixin.qq.com/connect/confirm")) {
            FeedbackService.get().startWebActivity("", "https://work.weixin.qq.com/wework_admin/wechat_scan", 0L, 0, false, false);
            handled = true;
        } else if (!TextUtils.isEmpty(key) && TextUtils.isEmpty(lishiParm)) {
            loginByQrCodeSimple(key);
            handled = true;
        }
        Logger3.d("scan", "qrCode:", result, handled);
        return handled;
    }

    /**
     * Returns everything after the param= prefix for either scheme, or null when neither prefix
     * matches. For example, the prefix followed by "abc&x=1" yields "abc&x=1", because nothing is
     * split off. qrCode must not be null.
     */
    public static final String extractLishiPayParam(String qrCode) {
        final String prefixHttp = "http://app.work.weixin.qq.com/wework_admin/hongbao_lishi_pay?param=";
        if (qrCode.startsWith(prefixHttp)) return qrCode.substring(prefixHttp.length());
        final String prefixHttps = "https://app.work.weixin.qq.com/wework_admin/hongbao_lishi_pay?param=";
        if (qrCode.startsWith(prefixHttps)) return qrCode.substring(prefixHttps.length());
        return null;
    }

    public final void loginByQrCodeSimple(String qrCode) {
        loginByQrCode(qrCode, "");
    }

    /**
     * Starts a request only when no earlier one is pending and qrCode is non-null; otherwise it
     * only logs. The flag is cleared in the callback, so a response that comes after 15 seconds
     * still runs, even though a new scan may already have been let through.
     */
    public final void loginByQrCode(final String qrCode, final String saasCode) {
        if (!isLoginScanPending() && null != qrCode) {
            LoginService loginService = Application.getInstance().GetProfileManager().GetCurrentProfile()
                    .getServiceManager().GetLoginService();
            // Arms the 15 second guard. If no result arrives, the message fires and
            // isLoginScanPending turns false again.
            setLoginTimeout(true);
            Logger3.d("ScanHelper", "loginScan code: ", qrCode);
            loginService.LoginSaasByQrCode(qrCode, 1, new ILoginByQrCodeCallback() {
                @Override
                public void onResult(int errno, int vid) {
                    Logger3.d("ScanHelper", "loginScan erro:", errno);
                    setLoginTimeout(false);
                    // On success the PC login screen opens with the scanned code, the vid from the
                    // server and the SaaS code, which is empty when called through
                    // loginByQrCodeSimple. Any other errno shows its interpreted message as a
                    // centered toast.
                    if (errno == 0) {
                        AccountManager3.get().startLoginPcActivity(activity, qrCode, 2, vid, saasCode);
                    } else {
                        String errMsg = AccountManager3.get().interpretLoginErrorCode(errno, 0, 0, "");
                        ToastUtil.showCenterToastWithDuration(errMsg, 3);
                    }
                }
            });
            return;
        }
        Logger3.v("ScanHelper", "loginScan return code: ", qrCode, " mIsTryLoginScan: ", isLoginScanPending(), "saasCode", saasCode);
    }

    // A pending message 100 marks a login scan that is still in progress
    public final boolean isLoginScanPending() {
        return this.handler.hasMessages(100);
    }

    /**
     * true queues message 100 for delivery after 15000 ms; false removes every queued copy. Two
     * true calls queue two messages, and one false call clears both.
     */
    public final void setLoginTimeout(boolean timeout) {
        if (timeout) {
            this.handler.sendEmptyMessageDelayed(100, 15000L);
        } else {
            this.handler.removeMessages(100);
        }

    }

    /**
     * Three legacy key URLs yield a login key directly, the login_pc URL starts a SaaS login at
     * once, and the Lishi pay URL yields its parameter. After that, the first matching case among
     * confirm page, key and pay parameter acts and sets success to true. A null string returns
     * false.
     */
    @Override
    public boolean handleDecode(String sQRCode) {
        Logger3.log(3, "scan", "handleDecode start");
        String strKey = null;
        boolean success = false;
        String lishiPayParams = null;
        if (sQRCode != null) {
            if (sQRCode.startsWith("http://wx.wework.qq.com/cgi-bin/crtx_auth?key=")) {
                strKey = sQRCode.substring("http://wx.wework.qq.com/cgi-bin/crtx_auth?key=".length());
            } else if (sQRCode.startsWith("http://wx.wework.qq.com/cgi-bin/auth?key=")) {
                strKey = sQRCode.substring("http://wx.wework.qq.com/cgi-bin/auth?key=".length());
            } else if (sQRCode.startsWith("http://wx.wework.qq.com/cgi-bin/error?key=")) {
                strKey = sQRCode.substring("http://wx.wework.qq.com/cgi-bin/error?key=".length());
            } else {
                String saasKey;
                // Because strKey stays set after this branch, the key branch below calls
                // loginByQrCodeSimple again. While this first request is pending, that second call
                // only logs.
                if (sQRCode.startsWith("https://gov.weixin.qq.com/login_pc?key=")) {
                    Uri uri = Uri.parse(sQRCode);
                    // The key runs from "key=" up to the next "&": for
                    // "...login_pc?key=K&saas_key=S" the key is "K" while saas_key
                    // alone is "S".
                    strKey = sQRCode.substring("https://gov.weixin.qq.com/login_pc?key=".length());
                    int keyEnd = strKey.indexOf('&');
                    if (keyEnd >= 0) {
                        strKey = strKey.substring(0, keyEnd);
                    }
                    // getQueryParameter gives null when saas_key is absent, and that null is
                    // passed on as the SaaS code.
                    saasKey = uri.getQueryParameter("saas_key");
                    loginByQrCode(strKey, saasKey);
                } else if (extractLishiPayParam(sQRCode) != null) {
                    lishiPayParams = extractLishiPayParam(sQRCode);
                }
            }

            // The confirm page wins only when no key was found.
            if (TextUtils.isEmpty(strKey) && sQRCode.startsWith("https://open.weixin.qq.com/connect/confirm")) {
                FeedbackService.get().startWebActivity("", WwUtil.formatUrl("http://wwlocal.qq.com/wework_admin/wechat_scan"));
                success = true;
            } else if (!TextUtils.isEmpty(strKey)) {
                success = true;
                loginByQrCodeSimple(strKey);
            } else if (!TextUtils.isEmpty(lishiPayParams)) {
                success = true;
                CorpManager.get().sendLishiBuyAndPay(lishiPayParams, new LishiBuyAndPayCallback() {
                    @Override
                    public void onLishiBuyResult(int errcode, String sid) {
                        if (errcode != 0) {
                            CorpManager.get().startActivity_BuyLishiFailedActivity(errcode, sid);
                        }
                    }
                });
            }
        }

        Logger3.d("scan", "qrCode:", sQRCode, "key:", strKey);
        return success;
    }

    /**
     * Offers the string to each interceptor in list order. The first one that claims it handles it
     * and ends the loop, so earlier registrations take priority. Returns false when none claims
     * it, including when the list is empty. The toast argument reaches the interceptor as its
     * finishActivity flag.
     */
    public static boolean handleQrStr(final String qrStr, final Context context, final CaptureActivityHandler captureActivityHandler, final ScanHint hint, final boolean toast) {
        TraceLogger.info("ScanHelper", "scan", "handleQrStr :", WwUtil.urlEncode(qrStr));
        int handlerIndex = 0;
        for (ScanInterceptor interceptor : handlers) {
            if (interceptor.interceptScan(qrStr, hint)) {
                TraceLogger.trace("ScanHelper", "handleQrStr accept by ", handlerIndex);
                interceptor.handleIntercepted(qrStr, context, captureActivityHandler, hint, toast);
                return true;
            }
            handlerIndex++;
        }
        return false;
    }

    /**
     * When the current corp's connType is 1, only an alert is shown on the top activity and no
     * callback runs. An empty qrStr calls back with zeros and null. Otherwise the scan is counted,
     * and only a logged-in user goes on to the SaaS login check, which receives the original
     * callback and string. A logged-out user gets no callback.
     */
    public static void handleWechatUser(Context context, String qrStr, ICommonCallback callback) {
        if (CorpManager.get().getCurrentCorpInfo().connType == 1) {
            DialogHelper.showAlert(ActivityStack.get().getTopActivity(), null, WwUtil.getStringRes(AppStrings.contact_code_error_10504), WwUtil.getStringRes(AppStrings.confirm), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // -1 is DialogInterface.BUTTON_POSITIVE, the confirm button.
                    if (which == -1) {
                        dialog.dismiss();
                    }
                }
            });
            return;
        }
        if (TextUtils.isEmpty(qrStr)) {
            if (callback != null) {
                callback.call(0, 0L, 0L, null);
            }
            return;
        }
        StatisticsUtil.report(78502730, "scan_wxProfile", 1);
        if (AccountManager2.isLoggedIn()) {
            Logger3.d("ScanHelper", "handleWechatUser qrStr", qrStr);
            SaasLoginManager.get().checkSaasLoginWithSence(context, 1000, new WechatUserLoginCallback(callback, qrStr, context));
        }
    }

    /**
     * Tries the WX code scan service first, then URL-like strings by prefix, then the zip app
     * prefix, then the interceptors, then the generic result screen. A null code returns at once.
     * The activity parameter reaches only jumpWxCodeScan and checkFriendQrCode; the other branches
     * use the stored field and finish it when bStartActivity is true.
     */
    @Override
    public void handleQrRecognized(Activity activity, String sScanType, String sQrCode, boolean bStartActivity) {
        if (sQrCode == null) return;
        if (WxCodeScanService.get().jumpWxCodeScan(activity, sScanType, sQrCode, true, null, 3)) {
            return;
        }
        if (WwUtil.isUrlLike(sQrCode)) {
            // Parsed up front but used only by the host check in the generic http branch.
            final Uri uri = Uri.parse(sQrCode);
            // Profile and ct links go to the contact lookup before any other prefix is tried.
            if (sQrCode.startsWith("https://work.weixin.qq.com/u/") || sQrCode.startsWith("https://work.weixin.qq.com/ct")) {
                checkFriendQrCode(activity, sQrCode);
            } else {
                if (extractLishiPayParam(sQrCode) != null) {
                    String lishiPayParams = extractLishiPayParam(sQrCode);
                    // A pay prefix with nothing after it leaves the screen open and does nothing.
                    if (!StringUtil.isEmptyString(lishiPayParams)) {
                        CorpManager.get().sendLishiBuyAndPay(lishiPayParams, new LishiBuyAndPayCallback() {
                            @Override
                            public void onLishiBuyResult(int errcode, String sid) {
                                if (errcode != 0) {
                                    CorpManager.get().startActivity_BuyLishiFailedActivity(errcode, sid);
                                }
                            }
                        });
                        // The activity finishes right after the request is sent, without waiting
                        // for the payment result.
                        if (this.activity != null && bStartActivity) {
                            this.activity.finish();
                        }
                    }
                } else if (sQrCode.startsWith("http://weixin.qq.com/r/") || sQrCode.startsWith("https://weixin.qq.com/r/")) {
                    StatisticsUtil.report(78502730, "scan_wxProfile", 1);
                    if (AccountManager2.isLoggedIn()) {
                        ContactService.getService().GetContactByWXCode(sQrCode, new WxCodeContactCallback(this, bStartActivity, sQrCode));
                    }
                } else if (sQrCode.startsWith("http://weixin.qq.com/g/")) {
                    // Group and face-to-face pay links are handed to the SDK engine, and only its
                    // send result is logged. The activity is not finished in these two branches.
                    Logger3.d("ScanHelper", "sendScanResultToWx WEIXIN_CHATROOM", WXSDKEngine.getInstance().sendScanResult(sQrCode));
                } else if (sQrCode.startsWith("https://wx.tenpay.com/f2f")) {
                    Logger3.d("ScanHelper", "sendScanResultToWx WEIXIN_F2F_PAY", WXSDKEngine.getInstance().sendScanResult(sQrCode));
                } else if (sQrCode.startsWith("https://open.weixin.qq.com/connect/confirm")) {
                    FeedbackService.get().startWebActivity(null, WwUtil.formatUrl("http://wwlocal.qq.com/wework_admin/wechat_scan"));
                    if (this.activity != null && bStartActivity) {
                        this.activity.finish();
                    }
                } else if (sQrCode.startsWith("http://") || sQrCode.startsWith("https://")) {
                    Logger3.d("ScanHelper", "handleDecode", sQrCode);
                    // When checkHost returns true the link opens directly and the activity
                    // finishes. Otherwise only the listener given to checkHost can finish it.
                    if (LinkTextFormatter.checkHost(this.activity, uri.getHost(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (ScanHelper.this.activity != null && bStartActivity) {
                                ScanHelper.this.activity.finish();
                            }
                        }
                    })) {
                        FeedbackService.get().startWebActivity_QRJumpUtil(sQrCode);
                        if (this.activity != null && bStartActivity) {
                            this.activity.finish();
                        }
                    }
                } else if (!handleQrStr(sQrCode, this.activity, null, null, bStartActivity)) {
                    FeedbackService.get().startWebActivity(null, sQrCode);
                }
            }
        } else if (sQrCode.startsWith(FeedbackService.get().getZipAppPrefix_ZipAppContainerUtil())) {
            Logger3.v("ScanHelper", "handleQrRecognized, is a zipapp url");
            openZipApp(sQrCode, (FragmentActivity)this.activity);
        } else if (!handleQrStr(sQrCode, this.activity, (CaptureActivityHandler)null, (ScanHint)null, bStartActivity)) {
            MessageHelper.get().startQrScanResultActivity(this.activity, sQrCode);
        }

    }

    /**
     * Resolves a contact code and passes isWecomSaasQrUrl through. On success the first user opens
     * the contact detail screen. Errors 10501, 10502 and 10504 each show their matching alert, and
     * any other code is only logged.
     */
    public static void lookupContactByCode(final Activity activity, String sQrCode, final boolean isWecomSaasQrUrl) {
        ContactService.getService().GetContactByCode(0, sQrCode, new IGetUserByIdCallback() {
            @Override
            public void onResult(int errorCode, User[] user) {
                if (errorCode == 0) {
                    if (user != null && user[0] != null) {
                        User userTep = user[0];
                        // Users hidden in the org structure jump straight to the detail screen.
                        // Other users jump only after their user info has been fetched
                        // asynchronously.
                        if (DepartmentService.getDepartmentService().IsUserHiddenInArch(userTep)) {
                            jumpToContact(userTep);
                        } else {
                            UserInfoModel.getUserInfoAsync(userTep, (callUser, info) -> {
                                Logger3.d("ScanHelper", "initData", "onUserInfoUpdate", "mUserInfo", userTep.getExtraAttr(), "deptId", info.getAttribute());
                                jumpToContact(userTep);
                            }, new UserSceneType(11, 0L), true);
                        }
                    } else {
                        Logger3.e("ScanHelper", "GetContactByCode error in user null");
                    }
                } else if (errorCode == 10501) {
                    DialogHelper.showAlert(activity, null, WwUtil.getStringRes(AppStrings.contact_code_error_10501), WwUtil.getStringRes(AppStrings.confirm), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == -1) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else if (errorCode == 10502) {
                    DialogHelper.showAlert(activity, null, WwUtil.getStringRes(AppStrings.contact_code_error_10502), WwUtil.getStringRes(AppStrings.confirm), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == -1) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else if (errorCode == 10504) {
                    DialogHelper.showAlert(activity, null, WwUtil.getStringRes(AppStrings.contact_code_error_10504), WwUtil.getStringRes(AppStrings.confirm), null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == -1) {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    Logger3.e("ScanHelper", "GetContactByCode error ", errorCode);
                }

            }

            // Opens the detail screen from the application context, then finishes the scanning
            // activity unless it is null or already finishing.
            public final void jumpToContact(User user) {
                ContactNavigator.get().startByFriendType_ContactDetailActivity(WwUtil.appContext, user, 103);
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }, isWecomSaasQrUrl);
    }

    /**
     * Returns true when the URL starts with http and its host is not trusted; the server is then
     * asked for the action code, and UrlActionCodeCallback answers later. Otherwise a non-null
     * callback is answered at once with the URL unchanged and finishActivity false. An app brand
     * scan type on a server without app brand support only shows a toast and returns false, with
     * no callback.
     */
    public static boolean needGetUrlActionCode(Context context, String url, String scanResourceType, final ScanApi.ScanResultCallback callback) {
        if (!ActivityStack.get().isServerSupportAppBrand_AppBrandLaunchConfig() && AppBrandScanUtil.isAppBrandScanType(scanResourceType)) {
            ToastUtil.showToastResourceWithDuration(AppStrings.app_brand_unsupported, 0);
            return false;
        }
        boolean ret = false;
        // The prefix test also matches https and any other string that begins with those four
        // letters.
        if (url != null && url.startsWith("http")) {
            ret = !isTrustedHost(url);
        }
        if (ret) {
            AppEventReporter.get().GetUrlActionCode(url, scanResourceType, new UrlActionCodeCallback(context, callback));
        } else if (callback != null) {
            callback.onResult(url, scanResourceType, false, 0);
        }
        return ret;
    }

    /**
     * SaaS URLs need the scan permission and a SaaS login check with scene 1000; SSO URLs need a
     * check with scene 6. Any failure answers the callback with finishActivity true. Only after a
     * successful check do needGetUrlActionCode and then reportScanStat run. On these two paths
     * callback is invoked without a null check, so it must be non-null.
     */
    public static void checkSaasScanLogin(final Context context, final String url, final String scanResourceType, final ScanApi.ScanResultCallback callback) {
        if (isSaasQrCodeUrl(url)) {
            Logger3.d("ScanHelper", "needGetUrlActionCodeWithCheck isSaasQrCodeUrl, url=" + url);
            if (!CorpManager.get().canScanSaasQrCode()) {
                Logger3.v("ScanHelper", "needGetUrlActionCodeWithCheck out contact permission close");
                // The forbidden alert answers the callback whichever button is pressed.
                DialogHelper.showAlert(context, WwUtil.getStringRes(AppStrings.out_contact_scan_forbidden), null, WwUtil.getStringRes(AppStrings.confirm), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(url, scanResourceType, true, 0);
                    }
                });
            } else {
                SaasLoginManager.get().checkSaasLoginWithSence(context, 1000, new SaasLoginCallback() {
                    @Override
                    public void onResult(int errcode, int errdctyp, String sdcerr, LoginSaasParm saasParm) {
                        if (errcode != 0) {
                            Logger3.v("ScanHelper", "needGetUrlActionCodeWithCheck not login saas, msg=" + sdcerr);
                            callback.onResult(url, scanResourceType, true, 0);
                        } else {
                            needGetUrlActionCode(context, url, scanResourceType, callback);
                            ScanHelper.reportScanStat(url);
                        }

                    }
                });
            }
        } else if (isSaasSsoQrCode(url)) {
            Logger3.d("ScanHelper", "needGetUrlActionCodeWithCheck isSaasSSOQrCode, url=" + url);
            SaasLoginManager.get().checkSaasLoginWithSence(context, 6, new SaasLoginCallback() {
                @Override
                public void onResult(int errcode, int errdctyp, String sdcerr, LoginSaasParm saasParm) {
                    if (errcode != 0) {
                        Logger3.v("ScanHelper", "needGetUrlActionCodeWithCheck not login saas, msg=" + sdcerr);
                        callback.onResult(url, scanResourceType, true, 0);
                    } else {
                        needGetUrlActionCode(context, url, scanResourceType, callback);
                        ScanHelper.reportScanStat(url);
                    }
                }
            });
        } else {
            // URLs that are neither SaaS nor SSO skip the login check and are not reported.
            needGetUrlActionCode(context, url, scanResourceType, callback);
        }

    }

    /**
     * Empty or null input gives false. Otherwise any one of the seven URL kinds makes the result
     * true, so only their union matters, not the order of the checks.
     */
    public static boolean isSaasQrCodeUrl(String sQrCode) {
        if (TextUtils.isEmpty(sQrCode)) {
            return false;
        } else if (isNormalProfileUrl(sQrCode)) {
            return true;
        } else if (isCtUrl(sQrCode)) {
            return true;
        } else if (isWechatShortUrl(sQrCode)) {
            return true;
        } else if (isWeixinGroupUrl(sQrCode)) {
            return true;
        } else if (isOtherCorpProfileUrl(sQrCode)) {
            return true;
        } else if (isRoomJoinUrl(sQrCode)) {
            return true;
        } else {
            return isMiniQrUrl(sQrCode);
        }
    }

    public static boolean isSaasSsoQrCode(String sQrCode) {
        if (TextUtils.isEmpty(sQrCode)) {
            return false;
        } else if (sQrCode.startsWith("https://open.work.weixin.qq.com/login/wwLogin/sso")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A /u/ profile URL counts as normal only when it carries neither lvc nor p2p_strcorpid. For
     * example, "/u/x" gives true and "/u/x?lvc=t" gives false. A parse error gives false.
     */
    public static boolean isNormalProfileUrl(String sQrCode) {
        try {
            Uri uri = Uri.parse(sQrCode);
            String sStrFriendScorpId = uri.getQueryParameter("p2p_strcorpid");
            String qrcodeToken = uri.getQueryParameter("lvc");
            if (sQrCode.startsWith("https://work.weixin.qq.com/u/") && TextUtils.isEmpty(qrcodeToken) && TextUtils.isEmpty(sStrFriendScorpId)) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Needs the /u/ prefix, a non-empty lvc, and neither corpid nor p2p_strcorpid equal to the
     * current corp id. For example, lvc=t&corpid=A gives true when the current corp is B and false
     * when it is A. An absent parameter is null, which TextUtils.equals treats as unequal to a
     * non-null id.
     */
    public static boolean isOtherCorpProfileUrl(String sQrCode) {
        boolean other = false;

        try {
            Uri uri = Uri.parse(sQrCode);
            String sStrFriendScorpId = uri.getQueryParameter("p2p_strcorpid");
            String sFriendScorpId = uri.getQueryParameter("corpid");
            String qrcodeToken = uri.getQueryParameter("lvc");
            String curStrCorpId = AccountManager3.get().getCurStrCorpId();
            if (sQrCode.startsWith("https://work.weixin.qq.com/u/") && !TextUtils.isEmpty(qrcodeToken) && !TextUtils.equals(sFriendScorpId, curStrCorpId) && !TextUtils.equals(sStrFriendScorpId, curStrCorpId)) {
                other = true;
            }
        } catch (Exception e) {
        }

        return other;
    }

    public static boolean isCtUrl(String sQrCode) {
        return sQrCode.startsWith("https://work.weixin.qq.com/ct");
    }

    public static boolean isRoomJoinUrl(String sQrCode) {
        // Either of two prefixes marks a room join link.
        return sQrCode.startsWith("https://work.weixin.qq.com/wework_admin/external_room/join/qrcode") || sQrCode.startsWith("https://c.weixin.com/g/");
    }

    public static boolean isWeixinGroupUrl(String sQrCode) {
        return sQrCode.startsWith("https://weixin.qq.com/g/");
    }

    public static boolean isWechatShortUrl(String sQrCode) {
        return sQrCode.startsWith("https://u.wechat.com/");
    }

    public static boolean isMiniQrUrl(String sQrCode) {
        return sQrCode.startsWith("https://work.weixin.qq.com/m/");
    }

    /**
     * Does nothing unless the URL starts with the zip app prefix. The text after the prefix must
     * hold a numeric agent id followed by "/", so prefix plus "1001/page" gives agent id 1001. The
     * fetched app info starts the widget; a null result shows the not-found message instead.
     */
    public static void openZipApp(final String zipAppInfoUrl, final FragmentActivity context) {
        if (!zipAppInfoUrl.startsWith(FeedbackService.get().getZipAppPrefix_ZipAppContainerUtil())) return;
        String appInfo = zipAppInfoUrl.substring(FeedbackService.get().getZipAppPrefix_ZipAppContainerUtil().length());
        // The agent id is the first path segment after the zip app prefix
        String agentId = appInfo.substring(0, appInfo.indexOf("/"));
        AppEventReporter.get().fetchAppInfoByAgentId(Long.parseLong(agentId), new AppInfoCallback() {
            @Override
            public void onAppInfo(AppItemData appItemData) {
                if (appItemData != null) {
                    FeedbackService.get().checkUpdateAndStartWidget(String.valueOf(appItemData.appOpenId), zipAppInfoUrl, appItemData, context);
                } else {
                    Logger3.e("ScanHelper", "fetchAppInfo return null zipapp");
                    MessageHelper.get().startQrScanResultActivity(context, context.getString(AppStrings.zip_app_not_found));
                }

            }
        });
    }

    /**
     * Normal and other-corp profile URLs report the profile event, and short links report the URL
     * event. Room join, group and mini links report the group event. Anything else, ct links
     * included, reports nothing.
     */
    public static void reportScanStat(String url) {
        if (!isNormalProfileUrl(url) && !isOtherCorpProfileUrl(url)) {
            if (isWechatShortUrl(url)) {
                OSSLOG_CloudServiceOutContact.Companion.wechatUrlScan().report();
            } else if (isRoomJoinUrl(url) || isWeixinGroupUrl(url) || isMiniQrUrl(url)) {
                OSSLOG_CloudServiceOutContact.Companion.groupUrlScan().report();
            }
        } else {
            OSSLOG_CloudServiceOutContact.Companion.profileUrlScan().report();
        }

    }

    /**
     * Appends color=value only when the host is in the device list or the URL is a SaaS URL, and
     * WwUtil.tempBaseUrl is non-empty. One leading '#' is dropped, so "#1A2B3C" appends
     * color=1A2B3C. In every other case the input is returned unchanged.
     */
    public static String addThemeColor(String url) {
        if (StringUtil.isEmptyString(url)) {
            return url;
        } else {
            String host = Uri.parse(url).getHost();
            if (!WwUtil.isDeviceInList(host) && !isSaasQrCodeUrl(url)) {
                return url;
            } else if (StringUtil.isEmptyString(WwUtil.tempBaseUrl)) {
                return url;
            } else {
                String color = WwUtil.tempBaseUrl;
                if (color.indexOf("#") == 0) {
                    color = color.substring("#".length());
                }

                url = FileNameHelper.appendQuery(url, String.format("color=%s", color));
                return url;
            }
        }
    }

    /**
     * Trust needs an exact host match, ignoring case, so a host that only ends with a listed host
     * is untrusted. An empty URL or a URL without a host gives false.
     */
    public static boolean isTrustedHost(String url) {
        Uri uRi = null;

        try {
            uRi = Uri.parse(url);
        } catch (Throwable e) {
        }

        boolean ret = false;
        if (uRi != null && !StringUtil.isEmptyString(url)) {
            for (String host : trustedHosts) {
                // With no host, the first pass breaks out of the loop and the result stays false.
                if (TextUtils.isEmpty(uRi.getHost())) {
                    break;
                }

                if (uRi.getHost().equalsIgnoreCase(host)) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Maps "QR_CODE" to 1, "WX_CODE" to 3, and everything else, null included, to 2.
     */
    public static int getScanType(String stringScanType) {
        int type = 2;
        if (TextUtils.equals(stringScanType, "QR_CODE")) {
            type = 1;
        } else if (TextUtils.equals(stringScanType, "WX_CODE")) {
            type = 3;
        }

        return type;
    }

    /**
     * Logged-out users get nothing. A SaaS URL with FeatureToggles.toggle167 on is looked up with
     * the SaaS flag true; every other case uses false.
     */
    public static void checkFriendQrCode(Activity activity, final String friendQrCode) {
        if (AccountManager2.isLoggedIn()) {
            if (isSaasQrCodeUrl(friendQrCode) && FeatureToggles.toggle167) {
                Logger3.d("ScanHelper", "checkFriendQrCodeNeedLoginSaas isSaasQrCodeUrl, url=" + friendQrCode);
                lookupContactByCode(activity, friendQrCode, true);
            } else {
                Logger3.d("ScanHelper", "checkFriendQrCodeNeedLoginSaas QrCodeUrl, url=" + friendQrCode);
                lookupContactByCode(activity, friendQrCode, false);
            }
        }

    }

    /**
     * Returns true at once, before the possibly asynchronous lookup finishes. The inner callback
     * tries handleQrResult first and forwards to scanCallback only when that did not act, always
     * with type "QR_CODE" and request code 0.
     */
    @Override
    public boolean handleScanResult(String qrStr, final ScanApi.ScanResultCallback scanCallback) {
        String scanResourceType = "QR_CODE";
        ScanHelper.needGetUrlActionCode(this.activity, qrStr, scanResourceType, new ScanApi.ScanResultCallback() {
            @Override
            public boolean onResult(String result, String resourceType, boolean finishActivity, int requestCode) {
                if (!handleQrResult(result, finishActivity) && scanCallback != null) {
                    scanCallback.onResult(result, "QR_CODE", finishActivity, 0);
                }

                return true;
            }
        });
        return true;
    }

    /**
     * Always lets handleQrRecognized finish the stored activity after a branch acts.
     */
    public void scanCode(Activity activity, String sScanType, String sQrCode) {
        handleQrRecognized(activity, sScanType, sQrCode, true);
    }

    /**
     * handleQrStr calls handleIntercepted only after interceptScan has returned true for the same
     * string and hint.
     */
    public interface ScanInterceptor {
        boolean interceptScan(String qrStr, ScanHint hint);

        void handleIntercepted(String qrStr, Context context, CaptureActivityHandler handler, ScanHint hint, boolean finishActivity);
    }

}
