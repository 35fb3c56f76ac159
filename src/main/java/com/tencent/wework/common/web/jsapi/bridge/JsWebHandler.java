/*
 * Bridges JavaScript running in an IWebView to native API objects registered by event name. When
 * the page hits the dispatch prefix, handleUrl asks it for its message queue. The reply arrives in
 * keep_setReturnValue and is passed through the handler into resultValueList. dealMsgQueue parses
 * each reply into JsMsgWrapper messages, and dealNextMsg feeds them one at a time to
 * handleJsMessage. That method applies the whitelist, deny-info, permission and frequency checks
 * before running the JsApi2. Results go back through notifyJsMessageHandled to a lite-app
 * callback, a fusion callback, or a script evaluated in the page, and the next queued message is
 * then pulled.
 */
package com.tencent.wework.common.web.jsapi.bridge;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.wework.common.controller.PendingMethod;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsApiPermissionWrapper;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.foundation.model.pb.WwOpenapi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.JsWebHandlerHost;
import unnamed.JsBridgeApi;
import unnamed.JsHost;
import unnamed.JsApi2;
import unnamed.LiteAppCallback;
import unnamed.ResumableJsApi;
import unnamed.ThreadUtil;
import unnamed.CheckableJsApi;
import unnamed.IWebView;
import unnamed.FailCallback;
import unnamed.JsApiFailReport;
import unnamed.WebViewJsExecutor;
import unnamed.JsonConverter2;
import unnamed.JsApiHandler;
import unnamed.DoneCallback;
import unnamed.Logger3;
import unnamed.FusionJsApiCallback;
import unnamed.WwLog;
import unnamed.RandomUtil;
import unnamed.ReportManager;
import unnamed.StringChecks;

public class JsWebHandler extends FusionHandler implements JsApiHandler, JsWebHandlerHost {
    private static final String TAG = "JSWebHandler";
    /**
     * Cap on parsed messages waiting in msgList. Each dealMsgQueue call drops only the single
     * oldest entry when over it, so 20 pending plus a batch of 5 leaves 24.
     */
    private static final int MAX_MSG_QUEUE_LENGTH = 20;
    /**
     * Message codes shared by keep_setReturnValue and handler, which map the page's reply type to
     * a branch.
     */
    private static final int WHAT_FETCH_DONE = 1;
    private static final int WHAT_HANDLE_DONE = 2;
    public static final String ERR_MSG = "err_msg";
    private IWebView webview;
    private JsBridgeApi jsBridgeApi;
    /**
     * Passed unchanged to every JsMsgWrapper parse and build call, so incoming and outgoing
     * messages use the same settings.
     */
    private boolean isDgtVerify = false;
    private String randomStr = "";
    /**
     * Sent with the sys:init event; init creates it when null and writes the identity into it.
     */
    private Map<String, Object> defaultParams;
    private String extraData = "";
    private String mIdentity;
    private long mAppId = 0;
    private int mOpenAppFrom = 2;
    private String mThirdWebAppid = "";
    /**
     * Hosts that skip permission checks, as exact hosts or suffixes; skipPerm adds hosts it
     * matches by suffix so later lookups hit directly.
     */
    private Set<String> whiteHostList = new HashSet<String>();
    /**
     * Maps a jsapi name to its allowed domains in lower case, rebuilt by initPrivateJsApiConfig.
     */
    private HashMap<String,Set<String>> privateJsapiConfig = new HashMap<String,Set<String>>();
    // 汇报的应用 id
    private long mReportAppId = 0;
    // 汇报的企业 id
    private long mReportCorpId = 0;
    /**
     * Held weakly so this handler does not keep the host alive; getHost returns null when it was
     * never set or has been collected.
     */
    private WeakReference<JsHost> mJsHost;
    private long bind_corpid;
    private long corpappid;
    private long conversationId = 0;
    private int scene = 0; //场景值
    private boolean is3rd; //是否为第三方应用
    public String paramStr; //传递给第三方页面的参数
    public PendingMethod callback = null;
    private String wwShareKey = null; // 分享的key
    private int agentId; // 当前应用的agentid
    private String appName; //调用者的名称
    public long mConfigAppId;
    private String invokerCorpId = ""; // 调用方corp_id
    private long selectEnterpriseContactField; //选取企业联系人允许选择选项
    private String sessionCode = "";
    public String __WEIXIN_SANDBOX_SECRET_VALUE__ = "";
    public String __WW_OPEN_DATA_SECRET_VALUE__ = "";
    // 当前页面是否是离线应用
    private boolean currentIsOfflineApp = false;
    /**
     * Registry from event name to API; a later registration under the same name replaces the
     * earlier one.
     */
    private Map<String, JsApi2> mJsInterfaceMap = new HashMap<String, JsApi2>();
    /**
     * Set by init and cleared by detach; doAttachRunOn3rdApis sends nothing while it is false.
     */
    private boolean ready = false;
    private LiteAppCallback mLiteAppCallback;
    // JS 端 fetchQueue 返回的消息串
    private List<String> resultValueList = new ArrayList<>();
    // 接收 keep_setReturnValue 投递的 JS 返回值
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Non-empty replies are queued before draining, so an empty fetch still triggers a
                // drain of earlier replies.
                case JsWebHandler.WHAT_FETCH_DONE: {
                    String ret = (String) msg.obj;
                    if (!StringChecks.isEmpty(ret)) {
                        resultValueList.add(ret);
                    }
                    dealMsgQueue();
                    break;
                }
                // Replies of this kind are only logged; nothing is dispatched from them.
                case JsWebHandler.WHAT_HANDLE_DONE: {
                    String data = (String) msg.obj;
                    WwLog.logVerbose(JsWebHandler.TAG, "handle msg from wx done, msg = " + data);
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Parsed messages waiting for dispatch; null until the first batch is parsed, after which that
     * list object is reused.
     */
    private List<JsMsgWrapper> msgList = null;
    /**
     * Both scripts come from the bridge api and stay null unless the three-argument constructor
     * was used.
     */
    private String JS_DISPATCH_MESSAGE;
    private String JS_FETCH_QUEUE;
    private CheckFreqFuture checkFreqFuture;
    private CheckPermissionFuture checkPermFuture;
    /**
     * Events that already failed a frequency check; once an event is marked true, later calls fail
     * at once without asking checkFreqFuture again.
     */
    private Map<String, Boolean> checkFreqLimit = new LinkedHashMap<String, Boolean>();
    private FusionJsApiCallback mFusionJsApiCallback;

    public JsWebHandler() {
    }

    public JsWebHandler(IWebView webView) {
        this.webview = webView;
    }

    /**
     * Only this constructor sets jsBridgeApi and the two scripts, which init, handleJsMessage and
     * the callback paths dereference.
     */
    public JsWebHandler(IWebView webView, Map<String, Object> map, JsBridgeApi api) {
        this.JS_DISPATCH_MESSAGE = api.getDispatchMessageJs();
        this.JS_FETCH_QUEUE = api.getFetchQueueJs();
        this.webview = webView;
        this.defaultParams = map;
        this.jsBridgeApi = api;
    }

    /**
     * With a lite-app callback set, isInLiteApp is true and results go to that callback instead of
     * a page.
     */
    public JsWebHandler(LiteAppCallback liteAppCallback) {
        this.mLiteAppCallback = liteAppCallback;
    }

    /**
     * Asynchronous frequency check: a resolved promise lets the API run, and a rejection marks the
     * event as limited and reports the rejection text.
     */
    public interface CheckFreqFuture {

        Promise<Integer, String, Void> checkFrequency(IWebView iWebView, CheckableJsApi checkableJsApi, Bundle bundle);
    }

    /**
     * Asynchronous permission check: a resolved promise runs the API through runJsApi, and a
     * rejection reports failure and may send a fail report.
     */
    public interface CheckPermissionFuture {

        Promise<Boolean, String, Void> checkPermission(JsWebHandler jsWebHandler, IWebView iWebView, String msgType, Bundle bundle);
    }

    @Deprecated
    public static JsWebHandler safeCast(JsWebHandler handler) {
        return handler;
    }

    /**
     * Note the argument order: errMsg comes before callbackId here, and the call reorders them for
     * the five-argument overload.
     */
    private static String formatJsMessageHandler(String errMsg, String callbackId, int errorCode, String params) {
        return formatJsMessageHandler("callback", callbackId, errMsg, errorCode, params);
    }

    /**
     * Builds the JSON by plain concatenation with no escaping. params is spliced after a comma and
     * must be the inside of an object. Example: errMsg "x:ok", id "3", code 0 and params "\"a\":1"
     * give
     * {"__msg_type":"callback","__callback_id":"3","__params":{"err_msg":"x:ok","err_code":0,"a":1}}.
     */
    private static String formatJsMessageHandler(String msgType, String callbackId, String errMsg, int errorCode, String params) {
        return TextUtils.concat("{\"", "__msg_type", "\":\"", msgType, "\",\"", "__callback_id", "\":\"", callbackId, "\",\"", "__params", "\":{\"", ERR_MSG, "\":\"", errMsg, "\",", "\"", "err_code", "\":", String.valueOf(errorCode), ",", params, "}}").toString();
    }

    @Override
    public JsHost getHost() {
        if (this.mJsHost == null) {
            return null;
        }
        return this.mJsHost.get();
    }

    public String getIdentity() {
        return this.mIdentity;
    }

    public JsBridgeApi getJsBridgeApi() {
        return this.jsBridgeApi;
    }

    public String getExtraData() {
        return this.extraData;
    }

    public String getSessionCode() {
        return this.sessionCode;
    }

    public void setReportAppId(long reportAppId) {
        this.mReportAppId = reportAppId;
    }

    public long getAppId() {
        return this.mAppId;
    }

    public void setAppId(long appinfoId) {
        this.mAppId = appinfoId;
    }

    public void setReportCorpId(long corpId) {
        this.mReportCorpId = corpId;
    }

    public long getReportAppId() {
        return this.mReportAppId;
    }

    public int getOpenAppFrom() {
        return this.mOpenAppFrom;
    }

    public void setOpenAppFrom(int openAppFrom) {
        this.mOpenAppFrom = openAppFrom;
    }

    public String getThirdWebAppid() {
        return this.mThirdWebAppid;
    }

    public void setThirdWebAppid(String thirdWebAppid) {
        this.mThirdWebAppid = thirdWebAppid;
    }

    public void setHost(JsHost webHost) {
        this.mJsHost = new WeakReference<>(webHost);
    }

    @Override
    public void setBind_corpid(long corpId) {
        this.bind_corpid = corpId;
    }

    @Override
    public long getBind_corpid() {
        return this.bind_corpid;
    }

    @Override
    public void setcorpappid(long corpappid) {
        this.corpappid = corpappid;
    }

    @Override
    public long getcorpappid() {
        return this.corpappid;
    }

    public void setConversationId(long id) {
        this.conversationId = id;
    }

    public long getConversationId() {
        return this.conversationId;
    }

    public void setCallback(PendingMethod cb) {
        this.callback = cb;
    }

    public PendingMethod getCallback() {
        return this.callback;
    }

    public int getScene() {
        return this.scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setIs3rd(boolean is3rd) {
        this.is3rd = is3rd;
    }

    public boolean is3rd() {
        return this.is3rd;
    }

    public void setParamStr(String paramStr) {
        this.paramStr = paramStr;
    }

    public String getParamStr() {
        return this.paramStr;
    }

    public String getWwShareKey() {
        return this.wwShareKey;
    }

    public void setWwShareKey(String wwShareKey) {
        this.wwShareKey = wwShareKey;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getAgentId() {
        return this.agentId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getInvokerCorpId() {
        return this.invokerCorpId;
    }

    public void setInvokerCorpId(String invokerCorpId) {
        this.invokerCorpId = invokerCorpId;
    }

    public long getSelectEnterpriseContactField() {
        // Whitelisted and local-asset pages get the fixed value 255 instead of the stored field.
        if (skipPerm()) {
            return 255;
        }
        return this.selectEnterpriseContactField;
    }

    @Override
    public void setSelectEnterpriseContactField(long selectEnterpriseContactField) {
        this.selectEnterpriseContactField = selectEnterpriseContactField;
    }

    public boolean isCurrentIsOfflineApp() {
        return this.currentIsOfflineApp;
    }

    public void setCurrentIsOfflineApp(boolean currentIsOfflineApp) {
        this.currentIsOfflineApp = currentIsOfflineApp;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setFusionJsApiCallback(FusionJsApiCallback callback) {
        this.mFusionJsApiCallback = callback;
    }

    @Override
    public Context getContext() {
        return getUI();
    }

    @Override
    public String getHandledUrlPrefix() {
        return this.JS_DISPATCH_MESSAGE;
    }

    @Override
    public void detach() {
        this.ready = false;
    }

    @Override
    public IWebView getWebview() {
        return this.webview;
    }

    @Override
    public boolean isInAppBrand() {
        return false;
    }

    @Override
    public boolean isInLiteApp() {
        return this.mLiteAppCallback != null;
    }

    /**
     * Runs an API, gating it first when a frequency future is set and the API asks for a check
     * without being exempt. An event that failed before is refused with "event:fail_out_of_limit".
     * Otherwise the run waits for the promise. A null promise falls through to an immediate run.
     */
    private void doRunJsApi(final JsApi2 api, final String callbackId, final Bundle argument) {
        if (this.checkFreqFuture != null && api instanceof CheckableJsApi) {
            final CheckableJsApi checkableApi = (CheckableJsApi) api;
            if (checkableApi.needCheckJSAPIFreq() && !checkableApi.isFreqCheckExempt()) {
                Boolean hasCheckFailBefore = this.checkFreqLimit.get(checkableApi.event);
                if (Boolean.TRUE.equals(hasCheckFailBefore)) {
                    notifyJsMessageHandled(callbackId, checkableApi.event + ":fail_out_of_limit", null);
                    return;
                }
                Promise<Integer, String, Void> promise = this.checkFreqFuture.checkFrequency(this.webview, checkableApi, argument);
                if (promise != null) {
                    promise.done(new DoneCallback<Integer>() {
                        @Override
                        public void onDone(Integer result) {

                            api.run(JsWebHandler.this, callbackId, argument);
                        }
                    }).fail(new FailCallback<String>() {
                        @Override
                        public void onFail(String result) {

                            // The limit is stored before notifying, because notifyJsMessageHandled
                            // can synchronously dispatch the next queued message, which must
                            // already see this event as limited.
                            JsWebHandler.this.checkFreqLimit.put(checkableApi.event, Boolean.TRUE);
                            // Example: a rejection with "busy" reaches the page as
                            // "event:fail_busy", and every later call gets fail_out_of_limit.
                            JsWebHandler.this.notifyJsMessageHandled(callbackId, checkableApi.event + ":fail_" + result, null);
                        }
                    });
                    return;
                }
            }
        }

        api.run(this, callbackId, argument);
     }

    /**
     * Only pages served from the localH5Login asset folder count; an empty or null url returns
     * false.
     */
    public static boolean isLocalH5Login(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Logger3.logInfo(TAG, "isLocalH5Login, url: ", url);
        if (url.startsWith("file:///android_asset/localH5Login/")) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when an asynchronous permission check was started and will answer later.
     * It returns false when the page URL is empty, the API is not registered, arguments are null,
     * no future is set, or the promise is null. The caller then reports no permission itself.
     */
    private boolean handleJsMessageNeedCheckPermission(final String msgType, final String callbackId, final Bundle argument) {
        if (this.webview == null || TextUtils.isEmpty(this.webview.getUrl())) {
            return false;
        }
        final JsApi2 api = this.mJsInterfaceMap.get(msgType);
        if (argument == null || api == null) {
            return false;
        }
        if (this.checkPermFuture == null) {
            return false;
        }

        Promise<Boolean, String, Void> promise = this.checkPermFuture.checkPermission(this, this.webview, msgType, argument);
        if (promise == null) {
            WwLog.logWarnDev(TAG, "null promise");
            return false;
        }
        promise.done(new DoneCallback<Boolean>() {
            @Override
            public void onDone(Boolean result) {

                // Success goes through runJsApi, so the experience-mode deny check still applies
                // after permission is granted.
                JsWebHandler.this.runJsApi(msgType, api, callbackId, argument);
            }
        }).fail(new FailCallback<String>() {
            @Override
            public void onFail(String result) {
                JsWebHandler.this.notifyJsMessageHandled(callbackId, msgType + ":fail_" + result, null);
                // Fail reports are sent only when a positive report app id was set.
                if (JsWebHandler.this.mReportAppId > 0) {
                    JsApiFailReport report = new JsApiFailReport();
                    report.setAppId(JsWebHandler.this.mReportAppId);
                    report.setCorpId(JsWebHandler.this.mReportCorpId);
                    report.setJsApi(msgType);
                    report.setUrl(JsWebHandler.this.webview.getUrl());
                    report.report();
                }
            }
        });

        return true;
    }

    /**
     * Returns true when the call was run, deferred or refused for deny info, and false when it is
     * refused for permission or unsupported. The call is recorded on the bridge api before any
     * check. The API is looked up by func, not msgType.
     */
    public boolean handleJsMessage(final String msgType, final String func, final String callbackId, JsApiPermissionWrapper defaultPermWrapper, final Bundle arguments) {
        getJsBridgeApi().recordCall(func, callbackId);
        // 白名单页面、checkRegister、离线应用及本地登录页无需校验权限
        boolean hasPerm;
        // Permission is assumed on whitelisted or local-asset pages, in offline apps, on the local
        // login page, and for checkRegister when msgType equals func.
        if (skipPerm() || (StringChecks.isEqual(msgType, func) && StringChecks.isEqual(func, "checkRegister")) || isCurrentIsOfflineApp()) {
            hasPerm = true;
        } else if (isLocalH5Login(this.webview.getUrl())) {
            hasPerm = true;
        } else {
            hasPerm = false;
        }

        WwOpenapi.DenyJsApiInfo denyApiInfo = null;
        JsApiPermissionWrapper permWrapper = getJsBridgeApi().getPermissionWrapperOrDefault();
        if (permWrapper != null) {
            denyApiInfo = permWrapper.getDenyJsApiInfo(func);
        }

        // Deny info is checked even on permitted pages. It posts two topic_jsapi messages and
        // answers "func:fail_forbidden_in_experience_mode", still returning true.
        if (denyApiInfo != null) {
            WwUtil.getSingletonHelper().sendMessage("topic_jsapi", 101, 0, 0, denyApiInfo);
            WwUtil.getSingletonHelper().sendMessage("topic_jsapi", 102, 0, 0, null);
            notifyJsMessageHandled(callbackId, func + ":fail_forbidden_in_experience_mode", null);
            return true;
        }
        if (!hasPerm) {
            boolean skipPerm = skipPerm();
            // With no default wrapper, or one that grants func, an unpermitted page still runs the
            // API without the asynchronous check.
            if (skipPerm || (defaultPermWrapper != null && !defaultPermWrapper.hasPermission(func))) {
                WwLog.logWarnDev(TAG, "handleJsMessage: ", "handleJsMessageNeedCheckPermission", skipPerm, func);
                // When the asynchronous check starts, the answer comes later from its promise, so
                // nothing is sent here.
                if (handleJsMessageNeedCheckPermission(func, callbackId, arguments)) {
                    return true;
                }
                notifyJsMessageHandled(callbackId, func + ":fail_nopermission", null);
                if (this.mReportAppId > 0) {
                    JsApiFailReport report = new JsApiFailReport();
                    report.setAppId(this.mReportAppId);
                    report.setCorpId(this.mReportCorpId);
                    report.setJsApi(func);
                    report.setUrl(this.webview.getUrl());
                    report.report();
                }
                return false;
            }
        }
        JsApi2 api = this.mJsInterfaceMap.get(func);
        WwLog.logWarnDev(TAG, "handleJsMessage: ", msgType, func, api);

        if (api != null) {
            // Exceptions thrown by the API are answered with "func:fail_exception", and the
            // message still counts as handled.
            try {
                runJsApi(func, api, callbackId, arguments);
            } catch (Throwable e) {
                notifyJsMessageHandled(callbackId, func + ":fail_exception", null);
                WwLog.logWarnDev(TAG, "handleJsMessage", e);
            }
            return true;
        }
        // No API is registered under this name.
        notifyJsMessageHandled(callbackId, func + ":fail_nosupport", null);
        return false;
    }

    /**
     * Repeats the deny-info check because it is also reached from the asynchronous permission
     * callback. It posts the two topic messages in the order 102 then 101 before answering.
     */
    private void runJsApi(String func, JsApi2 api, String callbackId, Bundle argument) {
        JsApiPermissionWrapper permWrapper = getJsBridgeApi().getPermissionWrapperOrDefault();

        WwOpenapi.DenyJsApiInfo denyApiInfo = null;
        if (permWrapper != null) {
            denyApiInfo = permWrapper.getDenyJsApiInfo(func);
        }

        if (denyApiInfo == null) {
            doRunJsApi(api, callbackId, argument);
        } else {
            WwUtil.getSingletonHelper().sendMessage("topic_jsapi", 102, 0, 0, null);
            WwUtil.getSingletonHelper().sendMessage("topic_jsapi", 101, 0, 0, denyApiInfo);
            notifyJsMessageHandled(callbackId, func + ":fail_forbidden_in_experience_mode", null);
        }
    }

    /**
     * Entry point for messages that do not come from the fetched queue. It uses the bridge api's
     * own wrapper as the default permission source and turns any exception into false.
     */
    public boolean handleCustomJsMessage(String msgType, String func, String callbackId, Bundle arguments) {
        WwLog.logDebug(TAG, "handleCustomJsMessage", msgType, func, callbackId, arguments);
        try {
            return handleJsMessage(msgType, func, callbackId, this.jsBridgeApi.getPermissionWrapperOrDefault(), arguments);
        } catch (Exception e) {
            WwLog.logWarnDev(TAG, "handleMsg, ex = " + e.getMessage());
            return false;
        }
    }

    /**
     * Consumes one raw reply per call: it parses it, merges it into msgList, dispatches, then
     * posts itself again so remaining replies are handled on later looper turns. It stops when
     * resultValueList is empty.
     */
    private void dealMsgQueue() {
        if (this.resultValueList.size() <= 0) {
            WwLog.logInfo(TAG, "dealMsgQueue fail, resultValueList is empty");
            return;
        }
        List<JsMsgWrapper> msgList = JsMsgWrapper.Companion.parseMsgList(this.resultValueList.remove(0), this.isDgtVerify, this.randomStr);
        // A parse that returns null leaves msgList as it is.
        if (this.msgList == null) {
            this.msgList = msgList;
        } else if (msgList != null) {
            WwLog.logInfo(TAG, "now msg list size : %d", this.msgList.size());
            this.msgList.addAll(msgList);
            // Example: 18 pending plus a batch of 4 makes 22, and one removal leaves 21.
            if (this.msgList.size() > MAX_MSG_QUEUE_LENGTH) {
                this.msgList.remove(0);
            }
        }
        dealNextMsg();
        if (this.handler != null) {
            // 继续处理队列中剩余的返回值
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    dealMsgQueue();
                }
            });
        }
    }

    /**
     * Takes the head of msgList under its lock and recurses until the list is empty.
     * notifyJsMessageHandled also calls this, so a synchronous API answer can drain the queue from
     * inside that call.
     */
    private final void dealNextMsg() {
        if (this.msgList != null && this.msgList.size() != 0) {
            JsMsgWrapper msg;
            synchronized (this.msgList) {
                if (this.msgList.size() == 0) {
                    WwLog.logWarnDev(TAG, "msgList size is 0.");
                    return;
                }
                msg = this.msgList.remove(0);
            }
            if (msg == null) {
                WwLog.logAssert(TAG, "dealNextMsg fail, msg is null");
                dealNextMsg();
            } else if (msg.func == null || msg.params == null || msg.msgType == null || this.webview == null) {
                dealNextMsg();
            } else {
                try {
                    JsApiPermissionWrapper permWrapper = this.jsBridgeApi.getPermissionWrapperOrDefault();
                    Bundle arguments = JsMsgWrapper.mapToBundle(msg.params);
                    handleJsMessage(msg.msgType, msg.func, msg.callbackId, permWrapper, arguments);
                } catch (Exception e) {
                    WwLog.logWarnDev(TAG, "handleMsg, ex = " + e.getMessage());
                }
                dealNextMsg();
            }
        }
    }

    /**
     * Strips both prefixes from a String result before it is sent to the page; the cast requires a
     * String.
     */
    private String dealEXTPrefix(Object data) {
        return StringUtil.replace(StringUtil.replace((String) data, "ext_CCTVCA_", ""), "ext_sfvpn_", "");
    }

    public boolean hasJsApi(String api) {
        return this.mJsInterfaceMap.containsKey(api);
    }

    /**
     * The lite-app callback is tried first, then the fusion callback. Both return before
     * dealNextMsg, so the queue advances only on the page path. Only String and Integer results
     * reach the page; other types send nothing but still advance the queue.
     */
    @Override
    public void notifyJsMessageHandled(String callbackId, Object result, Map<String, Object> ext) {
        if (!doLiteAppCallback(callbackId, result, ext)) {
            if (!doFusionJsApiCallback(callbackId, result, ext)) {
                if (!StringChecks.isEmpty(callbackId)) {
                    if (result instanceof String) {
                        doCallback(callbackId, dealEXTPrefix(result), ext);
                    } else if (result instanceof Integer) {
                        doCallback(callbackId, ((Integer) result).intValue(), ext);
                    }
                }
                dealNextMsg();
            }
        }
    }

    /**
     * Tries fusion before lite-app, the reverse of notifyJsMessageHandled.
     */
    @Override
    public void notifyJsMessageHandledWithOriginalJson(String callbackId, String result, int errCode, String args) {
        if (!doFusionJsApiCallback(callbackId, result, errCode, args)) {
            if (!doLiteAppCallback(callbackId, result, errCode, args)) {
                if (!StringChecks.isEmpty(callbackId)) {
                    // Outer braces are removed so the object body can be spliced into __params.
                    // Example: {"a":1} becomes "a":1.
                    if (StringUtil.startsWith(args, "{") && StringUtil.endsWith(args, "}")) {
                        args = args.substring(1, args.length() - 1);
                    }
                    // The callback id goes in as ret, the result text as cb, and the fully built
                    // JSON as args.
                    doCallback(callbackId, result, formatJsMessageHandler(result, callbackId, errCode, args));
                }
                dealNextMsg();
            }
        }
    }

    private boolean doLiteAppCallback(String callbackId, Object result, Map<String, Object> ext) {
        if (!isInLiteApp()) {
            return false;
        }
        // Returning true tells the caller the result was consumed and the page path must be
        // skipped.
        this.mLiteAppCallback.notifyJsMessageHandled(callbackId, result, ext);
        return true;
    }

    private boolean doFusionJsApiCallback(String callbackId, Object result, Map<String, Object> ext) {
        if (this.mFusionJsApiCallback == null) {
            return false;
        }
        this.mFusionJsApiCallback.notifyJsMessageHandled(callbackId, result, ext);
        return true;
    }

    private boolean doLiteAppCallback(String callbackId, String result, int errCode, String args) {
        if (!isInLiteApp()) {
            return false;
        }
        this.mLiteAppCallback.notifyJsMessageHandledWithOriginalJson(callbackId, result, errCode, args);
        return true;
    }

    private boolean doFusionJsApiCallback(String callbackId, String result, int errCode, String args) {
        if (this.mFusionJsApiCallback == null) {
            return false;
        }
        try {
            // The JSON text is converted to a map for the fusion callback. A parse failure returns
            // false, so the lite-app or page path handles the result instead.
            this.mFusionJsApiCallback.notifyJsMessageHandled(callbackId, result, JsonConverter2.toMap(new JSONObject(args)));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * ret carries the callback id and cb the err_msg text. retValue entries are added after
     * err_msg, so a retValue key of the same name replaces it. Without a webview, the JSON goes
     * into resp and callbackAppbrand is called instead of evaluating script.
     */
    private void doCallback(final String ret, final String cb, Map<String, Object> retValue) {
        if (cb == null || cb.length() == 0 || ret == null) {
            WwLog.logAssert(TAG, "doCallback, invalid args, ret = " + cb);
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put(ERR_MSG, cb);
        if (retValue != null && retValue.size() > 0) {
            WwLog.logInfo(TAG, "doCallback, retValue size = " + retValue.size());
            args.putAll(retValue);
        }
        final String callBackMsg = JsMsgWrapper.Companion.buildCallbackMessage(ret, args, this.isDgtVerify, this.randomStr);
        WwLog.logInfo(TAG, "doCallback, ret = " + cb + ", cb = " + callBackMsg);
        if (this.webview != null) {
            if (!TextUtils.isEmpty(callBackMsg)) {
                // Evaluation is posted to the UI thread, and its exceptions are only logged.
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            WebViewJsExecutor.evaluate(JsWebHandler.this.webview, JsWebHandler.this.jsBridgeApi.formatJsCall(callBackMsg), null);
                        } catch (Exception e) {
                            WwLog.logWarnDev(JsWebHandler.TAG, "doCallback, ex = %s", e.getMessage());
                        }
                    }
                });
            }
        } else {
            this.resp = JsMsgWrapper.Companion.mapToJson(args);
            callbackAppbrand();
        }
    }

    /**
     * Evaluates an already formatted JSON string without building a callback message; nothing is
     * sent when args or the webview is null.
     */
    private void doCallback(final String ret, final String cb, final String args) {
        if (cb == null || cb.length() == 0 || ret == null) {
            WwLog.logAssert(TAG, "doCallback, invalid args, ret = " + cb);
            return;
        }
        WwLog.logInfo(TAG, "doCallback, ret = " + cb + ", cb = " + args);
        if (args != null && this.webview != null) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebViewJsExecutor.evaluate(JsWebHandler.this.webview, JsWebHandler.this.jsBridgeApi.formatJsCall(args), null);
                    } catch (Exception e) {
                        WwLog.logWarnDev(JsWebHandler.TAG, "doCallback, ex = %s", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * err_code starts as retCode and is replaced by retValue's own err_code when present. Example:
     * retCode 0 with retValue {err_code:-1, x:2} sends err_code -1 and x 2. Unlike the map
     * overload, nothing is sent when there is no webview.
     */
    private void doCallback(String ret, int retCode, Map<String, Object> retValue) {
        if (ret == null) {
            WwLog.logAssert(TAG, "doCallback, invalid args, ret = " + retCode);
            return;
        }
        Map<String, Object> args = new HashMap<>();
        args.put("err_code", retCode);
        if (retValue != null && retValue.containsKey("err_code")) {
            args.put("err_code", retValue.get("err_code"));
        }
        if (retValue != null && retValue.size() > 0) {
            WwLog.logInfo(TAG, "doCallback, retValue size = " + retValue.size());
            args.putAll(retValue);
        }
        final String cb = JsMsgWrapper.Companion.buildCallbackMessage(ret, args, this.isDgtVerify, this.randomStr);
        WwLog.logInfo(TAG, "doCallback, ret = " + retCode + ", args = " + cb);
        if (cb != null && this.webview != null) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WebViewJsExecutor.evaluate(JsWebHandler.this.webview, JsWebHandler.this.jsBridgeApi.formatJsCall(cb), null);
                    } catch (Exception e) {
                        WwLog.logWarnDev(JsWebHandler.TAG, "doCallback, ex = %s", e.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public boolean handleUrl(String url) {
        WebViewJsExecutor.evaluate(this.webview, this.JS_FETCH_QUEUE, null);
        return true;
    }

    /**
     * May be called off the looper thread, so the reply is forwarded through handler. An unknown
     * type leaves what at 0, which handleMessage ignores.
     */
    public void keep_setReturnValue(String type, String msg) {
        WwLog.logInfo(TAG, "setResultValue = threadId = " + Thread.currentThread().getId() + ", threadName = " + Thread.currentThread().getName(), type, msg);
        if (this.handler != null) {
            Message message = Message.obtain();
            message.obj = msg;
            if (type.equals("SCENE_FETCHQUEUE")) {
                message.what = WHAT_FETCH_DONE;
            } else if (type.equals("SCENE_HANDLEMSGFROMWX")) {
                message.what = WHAT_HANDLE_DONE;
            }
            this.handler.sendMessage(message);
        }
    }

    /**
     * Call it after the webview and bridge api are set. Each call makes a new 10-character
     * identity and writes it into defaultParams, the same map passed to the constructor. It then
     * sends sys:init and sys:bridged.
     */
    public void init() {
        WwLog.logVerbose(TAG, "jsapi init");
        if (this.defaultParams == null) {
            this.defaultParams = new HashMap<>();
        }
        this.mIdentity = RandomUtil.randomString(10);
        this.defaultParams.put("identity", this.mIdentity);
        WebViewJsExecutor.evaluate(this.webview, this.jsBridgeApi.formatJsCall(JsMsgWrapper.Companion.buildEventMessage("sys:init", this.defaultParams, this.isDgtVerify, this.randomStr)), null);
        WebViewJsExecutor.evaluate(this.webview, this.jsBridgeApi.formatJsCall(JsMsgWrapper.Companion.buildEventMessage("sys:bridged", null, this.isDgtVerify, this.randomStr)), null);
        // ready must be set before doAttachRunOn3rdApis, which sends nothing while it is false.
        this.ready = true;
        doAttachRunOn3rdApis();
    }

    public void gethref() {
        WebViewJsExecutor.evaluate(this.webview, this.jsBridgeApi.formatJsCall(JsMsgWrapper.Companion.buildEventMessage("sys:gethref", null, this.isDgtVerify, this.randomStr)), null);
    }

    /**
     * Only APIs that are ResumableJsApi are told about the resume; missing or other APIs are
     * ignored.
     */
    public void handleResumeEvent(String event) {
        if (this.mJsInterfaceMap == null) {
            return;
        }
        JsApi2 api = this.mJsInterfaceMap.get(event);
        if (api == null) {
            return;
        }
        if (api instanceof ResumableJsApi) {
            ((CheckableJsApi) api).notifyPageResume();
        }
    }

    /**
     * Sends the bridge api's run-on-3rd API list as a sys:attach_runOn3rd_apis event, only when a
     * webview is set and init has run.
     */
    private void doAttachRunOn3rdApis() {
        WwLog.logVerbose(TAG, "doAttachRunOn3rdApis, ready(%s).", this.ready);
        if (this.webview != null && this.ready) {
            WebViewJsExecutor.evaluate(this.webview, this.jsBridgeApi.formatJsCall(JsMsgWrapper.Companion.buildEventMessage("sys:attach_runOn3rd_apis", this.jsBridgeApi.getRunOn3rdApis(), this.isDgtVerify, this.randomStr)), null);
        }
    }

    /**
     * Adds to the existing set and never removes entries; a null array is ignored.
     */
    public void initWhiteHostList(String[] domains) {
        WwLog.logDebug(TAG, "initWhiteHostList", domains);
        if (domains != null) {
            this.whiteHostList.addAll(Arrays.asList(domains));
        }
    }

    /**
     * A null rule or an empty item list clears the whole map. Otherwise each item replaces the
     * entry for its jsapi, and entries not named in the rule are kept. Items without a name or
     * domains are skipped, and empty domains are dropped.
     */
    public void initPrivateJsApiConfig(WwAllconfig.PrivateJsApiConfig rule) {
        AppLogger.logDebug(TAG, "initPrivateJsApiConfig", rule);
        if (rule == null || WwUtil.isEmptyArray(rule.items)) {
            this.privateJsapiConfig.clear();
            return;
        }
        int itemCount = rule.items.length;
        for (int k = 0; k < itemCount; k++) {
            final WwAllconfig.PrivateJsApiConfig.Item item = rule.items[k];
            if (!(item == null || TextUtils.isEmpty(item.jsapi) || WwUtil.isEmptyArray(item.domains))) {
                this.privateJsapiConfig.put(item.jsapi, new HashSet<String>() {
                    {
                        for (String domain : item.domains) {
                            if (!TextUtils.isEmpty(domain)) {
                                add(domain.toLowerCase());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Local asset pages always skip checks. Otherwise the host must match an entry exactly or by
     * suffix. An entry "example.com" matches "a.example.com" but not "badexample.com", while
     * ".example.com" matches any host ending with it. Any exception, such as a null webview,
     * yields false.
     */
    public boolean skipPerm() {
        try {
            Uri uri = Uri.parse(this.webview.getUrl());
            if (uri.toString().startsWith("file:///android_asset/")) {
                return true;
            }
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            if (this.whiteHostList.contains(host)) {
                return true;
            }
            // 命中白名单后缀的域名也缓存进白名单
            for (String h : this.whiteHostList) {
                if (!TextUtils.isEmpty(h)) {
                    if (h.startsWith(".") ? host.endsWith(h) : host.endsWith("." + h)) {
                        // Returns right after adding, so the loop over the set does not continue
                        // after the set changes.
                        this.whiteHostList.add(host);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void addJsInterface(String event, JsApi2 jsInterface) {
        this.mJsInterfaceMap.put(event, jsInterface);
    }

    @Override
    public void addJsInterface(CheckableJsApi jsInterface) {
        this.mJsInterfaceMap.put(jsInterface.event, jsInterface);
    }

    public void removeJsInterface(String event) {
        this.mJsInterfaceMap.remove(event);
    }

    public JsApi2 getJsInterface(String event) {
        return this.mJsInterfaceMap.get(event);
    }

    /**
     * Builds the event on the UI thread and evaluates it there, so it may be called from any
     * thread.
     */
    @Override
    @Deprecated
    public void sendJsEvent(final String eventName, final Map<String, Object> arguments) {
        WwLog.logDebug(TAG, "sendJsEvent", eventName, arguments);
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewJsExecutor.evaluate(JsWebHandler.this.webview, JsWebHandler.this.jsBridgeApi.formatJsCall(JsMsgWrapper.Companion.buildEventMessage(eventName, arguments, JsWebHandler.this.isDgtVerify, JsWebHandler.this.randomStr)), null);
            }
        });
    }

    @Override
    public boolean isExperienceMode() {
        return this.isExperienceMode;
    }

    public void setIsExperienceMode(boolean isExperienceMode) {
        this.isExperienceMode = isExperienceMode;
    }

    /**
     * Passing null turns the frequency check off in doRunJsApi.
     */
    public void setCheckJSAPIFreqFuture(CheckFreqFuture checkFreqFuture) {
        this.checkFreqFuture = checkFreqFuture;
    }

    /**
     * Passing null makes handleJsMessageNeedCheckPermission return false, so unpermitted calls are
     * refused at once.
     */
    public void setCheckPermissionFuture(CheckPermissionFuture checkPermissionFuture) {
        this.checkPermFuture = checkPermissionFuture;
    }

    /**
     * Forwards to the shared report manager with appId converted to text.
     */
    public void report(long appId, String format, long appId2, int result) {
        ReportManager.Companion.getInstance().reportApiJsSdk(String.valueOf(appId), format, appId2, result);
    }

    @Override
    public long getConfigAppId() {
        return this.mConfigAppId;
    }
}
