/*
 * Routes requests from third-party apps that arrive through the SDK, deciding which calling apps
 * may use which SDK functions, running the single-sign-on flow, keeping per-app session keys and
 * sending share and contact-selection requests to the app's own screens. Authorization answers
 * live in sdkAuthRspByKey, keyed by buildKey's concatenation of app id, agent id, package and
 * lowercased signature MD5; handleSSOAuth fills it from the server, and getSdkAuth and
 * isSdkFuncAllowed read it. Sessions live in sessionsByKey, keyed by app id plus the current
 * user's vid, and loadSessionData and saveSessionData mirror them to the "wwapi_ssd" file. A
 * sign-on request is held in pendingAuthReq until handleSsoUri or handleAuthMsgFinish clears it,
 * and a new request cancels the one still pending. Every answer goes back to the caller as a
 * broadcast built by sendResp or sendRespWithSession.
 */
package com.tencent.wework.apihost;

import CRTX_WWK.OsslogReport;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWBaseMessage;
import com.tencent.wework.api.model.WWBaseRespMessage;
import com.tencent.wework.api.model.WWMediaConversation;
import com.tencent.wework.api.model.WWMediaFile;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMergedConvs;
import com.tencent.wework.api.model.WWMediaMessage;
import com.tencent.wework.api.model.WWSelectPrivilegedContact;
import com.tencent.wework.api.util.SessionProvider;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp;
import com.tencent.weworklocal.foundation.callback.GetAuthSDKCallback;
import com.tencent.weworklocal.foundation.callback.ICommonCallback2;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.logic.AppBrandNativeService;
import com.tencent.weworklocal.foundation.logic.OpenApiService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.ContactChooseService;
import unnamed.ConversationItem2;
import unnamed.Callback3;
import unnamed.MeetingHomeLauncher;
import unnamed.ToastUtil;
import unnamed.OssLogReporter;
import unnamed.LoginCallback2;
import unnamed.ActivityStack;
import unnamed.AppPathHelper;
import unnamed.MessageHelper;
import unnamed.ShareRequest;
import unnamed.FileHasher;
import unnamed.AppEventReporter;
import unnamed.AccountManager2;
import unnamed.AppFlags;
import unnamed.MessageDelegate;
import unnamed.StringRes6;
import unnamed.Logger3;
import unnamed.SslCallbackHolder;
import unnamed.StringUtil2;
import unnamed.PendingIntentHelper;
import unnamed.WwLog;
import unnamed.ActivityHolder;
import unnamed.AccountManager3;
import unnamed.IconLoader;

public class WWAPIHelper {

    /**
     * Session records keyed by computeSessionKey. Each value is a JsonObject with "k" (its own map
     * key), "a" (app id), "t" (issue time in seconds), "e" (lifetime in seconds) and "s" (session
     * key), plus an optional nested "s2" record of the same shape that extendSession adds.
     */
    public static Map<String, JsonObject> sessionsByKey;

    /**
     * Authorization answers keyed by buildKey's caller identity. getSdkAuth returns null for a
     * caller with no entry, and isSdkFuncAllowed then refuses the request.
     */
    public static Map<String, WwOpenapi.GetSdkAuthRsp> sdkAuthRspByKey;

    /**
     * The single sign-on request waiting for its browser redirect. Its appPkg is overwritten with
     * the package the answer must be sent to, and it is null whenever no sign-on is in progress.
     */
    public static WWAuthMessage.Req pendingAuthReq;

    /**
     * Maps the transaction of each request started by startAuthRequest to its callback. Callbacks
     * are held weakly, so an entry does not keep its caller alive, and the map is created on first
     * use.
     */
    public static Map<String, WeakReference<LoginCallback2>> pendingTransactions;

    /**
     * Default function grants. isSdkFuncAllowed pairs "WWKSendMessageReq" with media messages and
     * "WWKSSOReq" with auth requests.
     */
    public static final String[] sdkFuncNames = {
            "WWKSendMessageReq",
            "WWKSSOReq"
    };

    /**
     * Receives a copy of sdkAuthRspByKey on every initAuth. putAll only adds and overwrites, so
     * keys from earlier runs stay here even after the live map is cleared.
     */
    public static Map<String, WwOpenapi.GetSdkAuthRsp> sdkAuthRspBackup = new HashMap<String, WwOpenapi.GetSdkAuthRsp>();

    /**
     * Calls reinitAuth when the login event arrives with event id 1, which rebuilds the default
     * authorization table and reloads stored sessions. Every other event name or id returns
     * without action.
     */
    public static MessageDelegate tpfEventListener;

    /**
     * Corporate ids cached by checkAppId. The key appId holds the corp app id and appId + "corp"
     * holds the service corp id. checkShareTicket and fetchAllowUserList read them and fall back
     * to 0 when nothing is cached.
     */
    public static Bundle corpInfoBundle;

    /**
     * App ids handled as meeting apps. For these, computeSessionKey takes the vid from
     * AccountManager2 rather than AccountManager3.
     */
    public static final HashSet<String> meetingAppIds;

    /**
     * Order matters here. sessionsByKey must exist before initAuth runs, because loadSessionData
     * writes into it; with a null map the load would fail inside its catch and no session would be
     * restored. The listener is registered only after the tables are built.
     */
    static
    {
        meetingAppIds = new HashSet<String>() {{
            add("MEETING_APP_ID_1");
            add("MEETING_APP_ID_2");
        }};

        tpfEventListener = new MessageDelegate() {
            @Override
            public void onTPFEvent(String eventName, int eventId, int eventArg1, int eventArg2, Object eventData) {
                Logger3.d(WWAPIHelper.class.getSimpleName(), "onTPFEvent", eventName, eventId);
                if (!TextUtils.equals(eventName, "weworklocal.login.event") || eventId != 1) {
                    return;
                }
                WWAPIHelper.reinitAuth();
            }
        };

        sdkAuthRspByKey = new HashMap<String, WwOpenapi.GetSdkAuthRsp>();

        // One response object is shared by the three keys below. initAuth runs a few lines later,
        // clears the map and puts in its own entries.
        WwOpenapi.GetSdkAuthRsp officialWWRsp = new WwOpenapi.GetSdkAuthRsp();
        officialWWRsp.sdkfunc = sdkFuncNames;
        sdkAuthRspByKey.put(buildKey("", "", "com.tencent.mm", "18c867f0717aa67b2ab7347505ba07ed"), officialWWRsp);
        sdkAuthRspByKey.put(buildKey("WECHAT_APP_ID", "", "com.tencent.mm", "18c867f0717aa67b2ab7347505ba07ed"), officialWWRsp);
        sdkAuthRspByKey.put(buildKey("RDM_APP_ID", "1000017", "com.tencent.rdm", "98255FCBA4128727D532B085A644DB71"), officialWWRsp);

        sessionsByKey = new HashMap<String, JsonObject>();

        // Builds the default authorization table and loads the saved sessions from the file.
        initAuth();

        WwUtil.getSingletonHelper().addListener(tpfEventListener, new String[] {
                "weworklocal.login.event"
        });

        corpInfoBundle = new Bundle();
    }

    /**
     * Lets BaseMessage get session keys through getSessionKey, which returns "" for an empty app
     * id or an app with no stored session.
     */
    public static void registerSessionProvider() {
        BaseMessage.setsKey(new SessionProvider() {
            @Override
            public String sessionKey(String appId) {
                return WWAPIHelper.getSessionKey(appId);
            }
        });
    }

    /**
     * Promotes the "s2" record that extendSession fetched to be the app's main record, then writes
     * the table to disk. When there is no record or no "s2" in it, the exception is logged and
     * nothing changes. The promoted record has no "s2" of its own, so the next refresh check
     * measures time from its own "t".
     */
    public static void useNewSessionKey(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        JsonObject sessionObj = sessionsByKey.get(computeSessionKey(appId));
        try {
            JsonObject s2 = sessionObj.get("s2").getAsJsonObject();
            sessionsByKey.put(computeSessionKey(appId), s2);
            saveSessionData();
        } catch (Throwable e) {
            Logger3.d(WWAPIHelper.class.getSimpleName(), "useNewSessionKey", e);
        }
    }

    /**
     * Rebuilds the default authorization table from scratch. The two entries for the first package
     * share one response that grants the default functions plus "WWOpenProfile"; the remaining
     * entries grant only sdkFuncNames. The same package is entered with and without an app id, so
     * requests that carry no app id also match. The backup copy is refreshed before the sessions
     * are loaded.
     */
    public static void initAuth() {
        Logger3.d(WWAPIHelper.class.getSimpleName(), "initAuth");

        sdkAuthRspByKey.clear();

        WwOpenapi.GetSdkAuthRsp authRsp = new WwOpenapi.GetSdkAuthRsp();
        authRsp.sdkfunc = StringUtil2.concat(new String[][] {
                sdkFuncNames,
                new String[] {"WWOpenProfile"}
        });
        sdkAuthRspByKey.put(buildKey("", "", "com.tencent.mm", "18c867f0717aa67b2ab7347505ba07ed"), authRsp);
        sdkAuthRspByKey.put(buildKey("WECHAT_APP_ID", "", "com.tencent.mm", "18c867f0717aa67b2ab7347505ba07ed"), authRsp);

        WwOpenapi.GetSdkAuthRsp topNewsRsp = new WwOpenapi.GetSdkAuthRsp();
        topNewsRsp.sdkfunc = sdkFuncNames;
        sdkAuthRspByKey.put(buildKey("NEWS_APP_ID", "", "com.tencent.news", "d2249653327a7ee315865210e74f036b"), topNewsRsp);

        WwOpenapi.GetSdkAuthRsp qqMailRsp = new WwOpenapi.GetSdkAuthRsp();
        qqMailRsp.sdkfunc = sdkFuncNames;
        sdkAuthRspByKey.put(buildKey("", "", "com.tencent.androidqqmail", "b7a2083459d01bb79c3d813242dc1f68"), qqMailRsp);
        sdkAuthRspByKey.put(buildKey("RDM_APP_ID", "1000017", "com.tencent.rdm", "98255FCBA4128727D532B085A644DB71"), qqMailRsp);

        sdkAuthRspBackup.putAll(sdkAuthRspByKey);

        loadSessionData();
    }

    public static void reinitAuth() {
        initAuth();
    }

    /**
     * Reads "wwapi_ssd" as a UTF-8 JSON array and puts each element under its "k" value. Elements
     * with an empty key are skipped, and loaded records overwrite entries with the same key while
     * other entries stay. A missing file or a malformed element stops the load at that point, and
     * elements already read remain in the map.
     */
    public static void loadSessionData() {
            try {
                JsonArray sessionArray = new JsonParser().parse(new String(FileUtil.readFile("wwapi_ssd"), "UTF-8")).getAsJsonArray();
                for (int i = 0; i < sessionArray.size(); i++) {
                    JsonObject jsonObject = sessionArray.get(i).getAsJsonObject();
                    String key = jsonObject.get("k").getAsString();
                    if (!TextUtils.isEmpty(key)) {
                        sessionsByKey.put(key, jsonObject);
                    }
                }
            } catch (Throwable t) {
                Logger3.d(WWAPIHelper.class.getSimpleName(), "loadSessionData", t.getMessage());
            }
    }

    /**
     * An empty table deletes the file, so the next load restores nothing. Otherwise every record
     * is written as one JSON array. The loader keys records by their "k" field, so each stored
     * record must carry its own map key, as the records built in handleSsoUri and extendSession
     * do.
     */
    public static void saveSessionData() {
        if (sessionsByKey.size() <= 0) {
            FileUtil.deleteFile("wwapi_ssd");
        } else {
            try {
                JsonArray array = new JsonArray();
                for (JsonObject jsonObject : sessionsByKey.values()) {
                    array.add(jsonObject);
                }
                String content = array.toString();
                FileUtil.writeFile("wwapi_ssd", content.getBytes("UTF-8"));
            } catch (Throwable t) {
                Logger3.d(WWAPIHelper.class.getSimpleName(), "saveSessionData", t);
            }
        }
    }

    public static void persistSessions() {
        saveSessionData();
    }

    public static String getSessionStorageKey(String appId) {
        return computeSessionKey(appId);
    }

    /**
     * Joins the app id and the current user's vid without a separator, so app "abc" with vid 42
     * gives "abc42". The result depends on who is logged in, so records of other accounts stay in
     * the map but are not found. A null or empty app id gives "".
     */
    public static String computeSessionKey(String appId) {
        String key = "";
        if (isTencentMeetingAppId(appId)) {
            if (!TextUtils.isEmpty(appId)) {
                key = appId + AccountManager2.getLoginVid();
            }
        } else {
            if (!TextUtils.isEmpty(appId)) {
                key = appId + AccountManager3.getInstance().getVid();
            }
        }
        return key;
    }

    /**
     * Answers true only when the message asks for a session update and its stored record has
     * positive "e" and "t" and at least 86400 seconds (one day) have passed since "t". For
     * example, t = 1000 and now = 87400 gives 86400, which qualifies. Expiry is not checked, so an
     * expired record also qualifies, and a missing record answers false.
     */
    public static boolean needExtendSession(WWBaseMessage message) {
        if (!message.needUpdateSession()) {
            return false;
        }
        JsonObject jsonObject = sessionsByKey.get(computeSessionKey(message.appId));
        try {
            long expire = jsonObject.get("e").getAsLong();
            long ts = jsonObject.get("t").getAsLong();
            Logger3.d(WWAPIHelper.class.getSimpleName(), "needExtendSession", System.currentTimeMillis() / 1000L, ts, expire);
            return expire > 0L && ts > 0L && (System.currentTimeMillis() / 1000L) - ts >= 86400L;
        } catch (Throwable t) {
            Logger3.d(WWAPIHelper.class.getSimpleName(), "needExtendSession", t);
            return false;
        }
    }

    /**
     * Requires both the meeting app's package and an app id listed in meetingAppIds. The argument
     * is cast to WWBaseMessage in the log line before any check, so callers must pass that type.
     */
    public static boolean isTencentMeetingApp(BaseMessage req) {
        Logger3.info(WWAPIHelper.class.getSimpleName(), "[isTencentMeetingApp] apppkg:", req.appPkg, "appId:", ((WWBaseMessage) req).appId);
        if (TextUtils.equals("com.tencent.wemeet.app", req.appPkg)) {
            return meetingAppIds.contains(((WWBaseMessage) req).appId);
        }
        return false;
    }

    public static boolean isTencentMeetingMessage(BaseMessage message) {
        return isTencentMeetingApp(message);
    }

    public static boolean isTencentMeetingAppId(String appid) {
        return meetingAppIds.contains(appid);
    }

    public static void verifyOpenUserId(String openUserId, String reqAppId, ICommonCallback2 callback) {
        checkOpenUserId(openUserId, reqAppId, callback);
    }

    public static Bundle getCorpInfoBundle() {
        return corpInfoBundle;
    }

    public static Map getSdkAuthRspMap() {
        return sdkAuthRspByKey;
    }

    public static Map getSessionMap() {
        return sessionsByKey;
    }

  /**
   * Returns the MD5 hex of the first signing certificate of the installed package. If the package
   * is not installed or any step throws, the result is "", and keys built from it then match no
   * entry that carries a signature hash.
   */
  public static String getSignature (String pkgName) {
    try {
      PackageManager packageManager = WwUtil.appContext.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
      Signature[] signature = packageInfo.signatures;
      Signature sign = signature[0];

      byte[] signBytes = sign.toByteArray();
      return FileHasher.md5Hex(signBytes);
    } catch (Throwable e) {
      Logger3.v(WWAPIHelper.class.getSimpleName(), "getSignature", pkgName, e);
    }
    return "";
  }

    public static String getMessageKey(BaseMessage message) {
        return buildMessageKey(message);
    }

    /**
     * The signature is read from the package manager on every call, using the message's current
     * appPkg. Callers therefore set appPkg to the verified sender package first, as handleSSOAuth
     * and isSdkFuncAllowed do. A message that is not a WWBaseMessage gives "".
     */
    public static String buildMessageKey(BaseMessage message) {
        if (message != null && message instanceof WWBaseMessage) {
            WWBaseMessage wwMessage = (WWBaseMessage) message;
            return buildKey(wwMessage.appId, wwMessage.agentId, wwMessage.appPkg, getSignature(wwMessage.appPkg));
        }
        return "";
    }

    /**
     * Concatenates the four parts with no separator and treats null as "". Only the hash is
     * lowercased, so table entries written with uppercase hashes still match getSignature's
     * output. For example, ("A", "1", "p", "AB") gives "A1pab".
     */
    public static String buildKey(String appId, String appAgentId, String appPkgName, String appSignHash) {
        Logger3.d(WWAPIHelper.class.getSimpleName(), "getKey", appId, appAgentId, appPkgName, appSignHash);
        StringBuilder sb = new StringBuilder();
        sb.append(appId != null ? appId : "");
        sb.append(appAgentId != null ? appAgentId : "");
        sb.append(appPkgName != null ? appPkgName : "");
        sb.append(appSignHash != null ? appSignHash.toLowerCase() : "");
        return sb.toString();
    }

    /**
     * Joins the non-empty scopes of an auth request with commas, so ["a", "", "b"] gives "a,b".
     * Any other message type, or an empty scope list, gives "".
     */
    public static String getScopesString(BaseMessage message) {
        if (!(message instanceof WWAuthMessage.Req)) {
            return "";
        }
        WWAuthMessage.Req authReq = (WWAuthMessage.Req) message;
        Logger3.info(WWAPIHelper.class.getSimpleName(), "getLoginWithScopes", authReq.appId, authReq.agentId, authReq.scopes);
        Logger3.info(WWAPIHelper.class.getSimpleName(), "", authReq.scopes);
        if (WwUtil.isCollectionEmpty(authReq.scopes)) {
            return "";
        }
        StringBuilder scopes = new StringBuilder();
        for (String scope : authReq.scopes) {
            if (TextUtils.isEmpty(scope)) {
                continue;
            }
            if (!TextUtils.isEmpty(scopes)) {
                scopes.append(",");
            }
            scopes.append(scope);
        }
        Logger3.info(WWAPIHelper.class.getSimpleName(), "getLoginWithScopes ret", scopes);
        return scopes.toString();
    }

    /**
     * Builds the source-app block attached to shared messages. It returns null when the caller has
     * no authorization entry. When the app id is empty and the package matches, a fixed app id
     * string is used instead. The icon and name come from the authorization answer, with null
     * turned into "".
     */
    public static WwMessage.ExtraSourceApp getExtraSourceApp(WWMediaMessage message) {
        WwOpenapi.GetSdkAuthRsp sdkAuth = getSdkAuth(message);
        if (sdkAuth == null) {
            return null;
        }
        WwMessage.ExtraSourceApp sourceApp = new WwMessage.ExtraSourceApp();
        if (TextUtils.isEmpty(message.appId) && TextUtils.equals("com.tencent.mm", message.appPkg)) {
            sourceApp.appid = "WECHAT_APP_ID";
        } else {
            sourceApp.appid = message.appId != null ? message.appId : "";
        }
        sourceApp.agentid = message.agentId != null ? message.agentId : "";
        sourceApp.devinfo = 131073L;
        sourceApp.iconurl = sdkAuth.icon != null ? sdkAuth.icon : "";
        sourceApp.name = sdkAuth.name != null ? sdkAuth.name : "";
        return sourceApp;
    }

    /**
     * Needs a pending shared item whose shareKeyReq was set by checkShareTicket, and a
     * conversation. Otherwise it reports (0, "") at once. The stored request is reused and changed
     * in place to hold this single target conversation.
     */
    public static void getShareKey(final ConversationItem2 conv, final ICommonStringCallback callback) {
        if (ActivityStack.getInstance().getSharedItem() == null || ActivityStack.getInstance().getSharedItem().shareKeyReq == null || conv == null) {
            WwLog.logDebug(WWAPIHelper.class.getSimpleName(), "GetShareKey null");
            callback.onResult(0, "");
            return;
        }
        final WwWeapp.WxaGetShareKeyReq req = ActivityStack.getInstance().getSharedItem().shareKeyReq;
        WwWeapp.WxaGetShareKeyReq.Item item = new WwWeapp.WxaGetShareKeyReq.Item();
        item.convType = conv.getConversationType();
        item.remoteId = conv.getRemoteId();
        req.items = new WwWeapp.WxaGetShareKeyReq.Item[]{item};
        req.state = AppPathHelper.normalizeState(req.state);
        WwLog.logInfo(WWAPIHelper.class.getSimpleName(), "GetShareKey", req);
        AppBrandNativeService.getService().ShareTicket_GetShareKey(req,
                new AppBrandNativeService.ShareTicket_GetShareKeyCallback() {
                    @Override
                    public void onResult(int errorCode, String errorMsg, WwWeapp.WxaGetShareKeyResp wxaGetShareKeyResp) {
                        WwLog.logDebug(WWAPIHelper.class.getSimpleName(), "GetShareKey onResult", errorCode, errorMsg);
                        // On success the first returned share item is stored twice, under the
                        // server's remote id and under the local conversation id, so later lookups
                        // can use either key. The callback always gets the service's error code
                        // with an empty message.
                        if (errorCode == 0 && wxaGetShareKeyResp != null && WwUtil.getArraySize(wxaGetShareKeyResp.shareItems) > 0) {
                            ActivityStack.getInstance().getSharedItem().shareItems.put(wxaGetShareKeyResp.shareItems[0].remoteId, wxaGetShareKeyResp.shareItems[0]);
                            ActivityStack.getInstance().getSharedItem().shareItems.put(conv.getId(), wxaGetShareKeyResp.shareItems[0]);
                        }
                        callback.onResult(errorCode, "");
                    }
                });
    }

    /**
     * Acts only on links that ask for a share ticket and carry a state that passes isValidState.
     * The corp ids come from the cache that checkAppId fills, with 0 when nothing is cached. The
     * request is parked on the shared item, where getShareKey later completes and sends it.
     */
    public static void checkShareTicket(String appId, String url, WWMediaMessage msg) {
        if (!(msg instanceof WWMediaLink)) {
            return;
        }
        WWMediaLink share = (WWMediaLink) msg;
        AppLogger.e(WWAPIHelper.class.getSimpleName(), "checkShareTicket", appId, url, share.withShareticket);
        if (!share.withShareticket) {
            return;
        } else if (!AppPathHelper.isValidState(share.state)) {
            AppLogger.e(WWAPIHelper.class.getSimpleName(), "checkShareTicket state invalid");
            return;
        } else {
            AppLogger.e(WWAPIHelper.class.getSimpleName(), "checkShareTicket  true", share.state);
            // Turns a null state that passed validation into "" before it is copied into the
            // request.
            if (TextUtils.isEmpty(share.state)) {
                share.state = "";
            }
            WwWeapp.WxaGetShareKeyReq req = new WwWeapp.WxaGetShareKeyReq();
            req.state = share.state;
            req.bindCorpid = corpInfoBundle.getLong(appId + "corp", 0L);
            req.corpappid = corpInfoBundle.getLong(appId, 0L);
            req.curAppid = appId;
            req.url = share.webpageUrl;
            req.curUrl = url;

            ActivityStack.getInstance().getSharedItem().shareKeyReq = req;
        }
    }

    /**
     * Returns the main "s" key of the app's record, or "" when the app id is empty or the record
     * or its field is missing.
     */
    public static String getSessionKey(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return "";
        }
        JsonObject sessionObj = sessionsByKey.get(computeSessionKey(appId));
        try {
            return sessionObj.get("s").getAsString();
        } catch (Throwable e) {
            Logger3.d(WWAPIHelper.class.getSimpleName(), "getSessionKey", e);
            return "";
        }
    }

    /**
     * Returns the key in the "s2" record that extendSession added, or "" when no refresh has
     * completed yet. sendRespWithSession uses it to hand the new key to the caller.
     */
    public static String getNewSessionKey(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return "";
        }
        JsonObject sessionObj = sessionsByKey.get(computeSessionKey(appId));
        try {
            return sessionObj.get("s2").getAsJsonObject().get("s").getAsString();
        } catch (Throwable e) {
            Logger3.d(WWAPIHelper.class.getSimpleName(), "getNewSessionKey", e);
            return "";
        }
    }

    /**
     * A session is valid while the seconds elapsed since "t" are fewer than "e". With t = 1000 and
     * e = 7200, it is valid at now = 8000 (7000 < 7200) and invalid at now = 8200. A missing
     * record or missing fields answer false.
     */
    public static boolean checkSession(WWBaseMessage req) {
        JsonObject sessionObj = sessionsByKey.get(computeSessionKey(req.appId));
        try {
            long expire = sessionObj.get("e").getAsLong();
            long ts = sessionObj.get("t").getAsLong();
            Logger3.d(WWAPIHelper.class.getSimpleName(), "checkSession", System.currentTimeMillis() / 1000L, ts, expire);
            return expire > 0L && ts > 0L && (System.currentTimeMillis() / 1000L) - ts < expire;
        } catch (Throwable e) {
            Logger3.d(WWAPIHelper.class.getSimpleName(), "checkSession", e);
        }
        return false;
    }

    /**
     * Only asks the server for a new key when needExtendSession agrees; otherwise it returns
     * without action.
     */
    public static void refreshSession(WWBaseMessage message) {
        extendSession(message);
    }

    /**
     * The guest-login flag lets every request through. Otherwise appPkg is first replaced with the
     * package found in the intent, because the authorization key depends on it. The message class
     * then picks the function name to look for in the granted list, and any other class looks for
     * an empty name.
     */
    public static boolean isSdkFuncAllowed(BaseMessage req, Intent intent) {
        if (AppFlags.wxappForceGuestLogin) {
            return true;
        } else {
            if (intent != null) {
                req.appPkg = getReqPackageName(req, intent);
            }
            WwOpenapi.GetSdkAuthRsp sdkAuth = getSdkAuth(req);
            Logger3.d(WWAPIHelper.class.getSimpleName(), "checkSSOAuth", sdkAuth);
            if (sdkAuth != null && sdkAuth.sdkfunc != null && sdkAuth.sdkfunc.length > 0) {
                String sdkFuncName = "";
                if (req instanceof WWMediaMessage) {
                    sdkFuncName = "WWKSendMessageReq";
                } else if (req instanceof WWAuthMessage.Req) {
                    sdkFuncName = "WWKSSOReq";
                } else if (req instanceof WWSelectPrivilegedContact.Req) {
                    sdkFuncName = "WWKSelectPrivilegedContactReq";
                }
                if (!WwUtil.isEmptyArray(sdkAuth.sdkfunc)) {
                    for (String funcName : sdkAuth.sdkfunc) {
                        if (TextUtils.equals(funcName, sdkFuncName)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Returns null for callers with no entry. Each call queries the package manager for the
     * signature again.
     */
    public static WwOpenapi.GetSdkAuthRsp getSdkAuth(BaseMessage message) {
        String msgKey = getMessageKey(message);
        Logger3.d(WWAPIHelper.class.getSimpleName(), "getSdkAuth", msgKey);
        return sdkAuthRspByKey.get(msgKey);
    }

    /**
     * Returns without reporting when any argument is missing. The app type sent is 1 for
     * third-party apps and 0 otherwise, and the corp fields are copied from the authorization
     * answer.
     */
    public static void reportSdkShareLog(String funcName, WwOpenapi.GetSdkAuthRsp sdkAuthRsp, WWMediaMessage message) {
        if (TextUtils.isEmpty(funcName) || sdkAuthRsp == null || message == null) {
            return;
        }
        message.getType();
        // maps the message type to the share type of the report
        int shareType = 0;
        if (message.getType() == 6) {
            shareType = 1;
        }
        if (message.getType() == 2) {
            shareType = 2;
        }
        if (message.getType() == 7) {
            shareType = 3;
        }
        if (message.getType() == 5) {
            shareType = 4;
        }
        if (message.getType() == 11) {
            shareType = 6;
        }
        // Types not listed above are reported with share type 0.
        OsslogReport.OssLogSDKShareReq shareReq = new OsslogReport.OssLogSDKShareReq();
        shareReq.funcName = StringUtil2.nullToEmpty(funcName);
        shareReq.shareMessageType = shareType;
        shareReq.callCorpid = sdkAuthRsp.bindCorpid;
        shareReq.corpappid = sdkAuthRsp.corpappid;
        shareReq.appType = sdkAuthRsp.is3Rd ? 1L : 0L;
        OssLogReporter.report(80001370, MessageNano.toByteArray(shareReq));
    }

    /**
     * checkShareTicket must run before the picker opens so the share-key request is already parked
     * on the shared item. Forwarding to the external contact list is offered only for images
     * coming from that one package, and cloud-disk forwarding only for type 5 messages when the
     * checked app is available. The picker is told whether the message carries a file.
     */
    public static void shareMediaMessage(WWMediaMessage message, String pkgName, String pkgSignature) {
        if (message == null) {
            return;
        }
        boolean isAppAvailable = AppEventReporter.getInstance().isAppAvailable(10034L);
        boolean isPa = TextUtils.equals("com.tencent.mm", message.appPkg);
        boolean isImageMessage = false;
        if (message.getType() == 1) {
            isImageMessage = true;
        }
        boolean isMiniProgram = false;
        if (message.getType() == 5) {
            isMiniProgram = true;
        }
        checkShareTicket(message.appId, "WWKSendMessageReq", message);
        reportSdkShareLog("WWKSendMessageReq", getSdkAuth(message), message);
        boolean canShareCloudDisk = ActivityStack.getInstance().canShareToCloudDisk(message, pkgName, pkgSignature);
        CommonSelectFragment_CommonSelectParams options = new CommonSelectFragment_CommonSelectParams();
        options.multiSelect = false;
        options.selectType = 102;
        options.cloudDiskFlag = canShareCloudDisk ? 1 : 0;
        options.sourceType = 4;
        options.title = WwUtil.getStringRes(StringRes6.shareTitle);
        options.showGroupEntry = true;
        options.showExternalContact = true;
        options.initialTab = 0;
        options.showSelfEntry = false;
        options.disableWechatContact = false;
        options.showRecent = true;
        options.canShareToCloudDisk = canShareCloudDisk;
        options.fromWechat = isPa;
        options.enableWechatForward = isPa && isImageMessage;
        options.enableCloudDiskForward = isMiniProgram && isAppAvailable;
        options.entryType = 3;
        WwUtil.startActivityDefault(MessageHelper.getInstance().adjustIntentForForward(ActivityHolder.getCurrentActivity(), options, null, containsMediaFile(message), false));
    }

    public static void shareMediaMessageAsync(final WWMediaMessage message, final String appNameCopy, final String appPkgCopy) {
        shareMediaMessage(message, appNameCopy, appPkgCopy);
    }

    /**
     * Paths are rewritten before checkArgs, so the check sees the resolved file paths. When the
     * message names no package, the creator of the attached PendingIntent is used instead. A
     * missing app name is read from the package label, except for this app's own package. Async
     * messages open the picker only after the shared item is filled successfully; sync ones open
     * it only when filling succeeds at once.
     */
    public static void handleMediaMsg(final WWMediaMessage message, Intent intent) {
        Logger3.info(WWAPIHelper.class.getSimpleName(), "handleMediaMsg", message);
        fixMediaFilePaths(message);
        if (!message.checkArgs()) {
            Logger3.v(WWAPIHelper.class.getSimpleName(), "handleMediaMsg check args fail");
            return;
        }
        String appName = message.appName;
        String appPkgName = message.appPkg;
        if (TextUtils.isEmpty(appPkgName)) {
            PendingIntent pendingIntent = intent.getParcelableExtra("PendingIntent");
            if (pendingIntent != null) {
                try {
                    appPkgName = pendingIntent.getCreatorPackage();
                } catch (Throwable th) {
                }
            }
        }
        if (TextUtils.isEmpty(appName) && !TextUtils.equals(appPkgName, WwUtil.appContext.getPackageName())) {
            try {
                final PackageInfo packageInfo = WwUtil.appContext.getPackageManager().getPackageInfo(appPkgName, PackageManager.GET_META_DATA);
                appName = WwUtil.appContext.getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
            } catch (Throwable th2) {
                Logger3.v(WWAPIHelper.class.getSimpleName(), th2);
            }
        }
        // Copies for the anonymous callback, which needs final values.
        final String appNameCopy = appName;
        final String appPkgNameCopy = appPkgName;
        if (message.isAsyncMessage()) {
            ActivityStack.getInstance().updateShareItemFromIntentAsync(message, appName, appPkgName,
                    new Callback3<Boolean>() {
                        @Override
                        public void call(Boolean success) {
                            if (!success) {
                                return;
                            }
                            shareMediaMessageAsync(message, appNameCopy, appPkgNameCopy);
                        }
                    });
        } else if (ActivityStack.getInstance().updateShareItemFromIntent(message, appName, appPkgName)) {
            shareMediaMessage(message, appName, appPkgName);
        }
    }

    /**
     * Answers for the pending share. If it holds a media message, that message is checked for
     * files; otherwise share types 2, 3 and 4 count as media. No shared item answers false.
     */
    public static boolean hasSharedMedia() {
        ShareRequest shareItem = ActivityStack.getInstance().getSharedItem();
        if (shareItem == null) {
            return false;
        }
        if (shareItem.mediaMessage != null) {
            return containsMediaFile(shareItem.mediaMessage);
        }
        return shareItem.shareType == 4 || shareItem.shareType == 3 || shareItem.shareType == 2;
    }

    /**
     * Walks nested messages. A conversation counts when its inner message does, and a merged list
     * counts when any of its conversations does. A null message or other types answer false.
     */
    public static boolean containsMediaFile(WWMediaMessage msg) {
        if (msg instanceof WWMediaFile) {
            return true;
        } else if (msg instanceof WWMediaConversation) {
            return containsMediaFile(((WWMediaConversation) msg).message);
        } else if (msg instanceof WWMediaMergedConvs) {
            for (WWMediaConversation aConv : ((WWMediaMergedConvs) msg).messages) {
                if (containsMediaFile(aConv)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When the message has a fileId and the provider's file store maps it to an existing file,
     * that path replaces the given one. Either way, ".." segments are then removed. For merged
     * conversations each inner message is handled the same way; a single WWMediaConversation is
     * left unchanged.
     */
    public static void fixMediaFilePaths(WWMediaMessage message) {
        File pathFile;
        if (message == null) {
            return;
        }
        if (message instanceof WWMediaFile) {
            WWMediaFile file = (WWMediaFile) message;
            String targetPath = file.filePath;
            if (!TextUtils.isEmpty(file.fileId) && (pathFile = WWAPIContentProvider.fileStore.getFile(message.appPkg, file.fileId)) != null
                    && pathFile.exists()) {
                targetPath = pathFile.getPath();
            }
            if (targetPath != null) {
                file.filePath = removeParentSegments(targetPath);
            }
        }
        if (message instanceof WWMediaMergedConvs) {
            WWMediaMergedConvs mergedFile = (WWMediaMergedConvs) message;
            if (mergedFile.messages != null) {
                for (WWMediaConversation conv : mergedFile.messages) {
                    fixMediaFilePaths(conv.message);
                }
            }
        }
    }

    /**
     * Splitting with limit -1 keeps empty segments, so leading and trailing slashes survive:
     * "/x/../y/" becomes ["", "x", "..", "y", ""] and then "/x/y/". Only segments exactly equal to
     * ".." are dropped, so "..." stays.
     */
    private static String removeParentSegments(String path) {
        String[] parts = path.split("/", -1);
        List<String> kept = new ArrayList<String>();
        for (String part : parts) {
            if (!"..".equals(part)) {
                kept.add(part);
            }
        }
        return TextUtils.join("/", kept);
    }

    /**
     * Sends an auth request to the given URI and remembers the callback under the transaction that
     * the packed request carries. The callback is held only weakly, so the caller must keep its
     * own reference until the answer arrives.
     */
    public static void startAuthRequest(final String schema, final LoginCallback2 callback) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(schema));
        WWAuthMessage.Req wwAuthReq = new WWAuthMessage.Req();
        intent.putExtras(BaseMessage.pack(wwAuthReq));
        if (pendingTransactions == null) {
            pendingTransactions = new HashMap<String, WeakReference<LoginCallback2>>();
        }
        pendingTransactions.put(wwAuthReq.transaction, new WeakReference<LoginCallback2>(callback));
        WwUtil.startActivityDefault(intent);
    }

    /**
     * The entry is removed before the callback is looked at, so each transaction is answered at
     * most once. Unknown transactions, or callbacks already collected, are ignored.
     */
    public static void handleAuthResp(WWAuthMessage.Resp resp) {
      if (resp != null && !TextUtils.isEmpty(resp.transaction)) {
        if (pendingTransactions != null) {
          WeakReference<LoginCallback2> loginCallbackWeakReference = pendingTransactions.get(resp.transaction);
          if (loginCallbackWeakReference == null) {
            return;
          }
          pendingTransactions.remove(resp.transaction);
          LoginCallback2 callback = loginCallbackWeakReference.get();
          if (callback == null) {
            return;
          }
          callback.onAuthResult(resp.errCode, resp.code);
        }
      }
    }

  /**
   * An empty app id answers (0, "", null) at once and leaves the cache unchanged. Otherwise both
   * cached ids are removed as soon as the server answers, so a failed lookup leaves none behind.
   * The callback always gets the server's code and message, with a null response when parsing
   * fails.
   */
  public static void checkAppId(final String appId, final AppIdCheckCallback callback) {
    Logger3.info(WWAPIHelper.class.getSimpleName(), "checkAppId", appId, callback);
    if (TextUtils.isEmpty(appId)) {
      if (callback != null) {
        callback.onCheckResult(0, "", null);
      }
      return;
    }
    WwOpenapi.GetCorpAppidByStrAppidReq req = new WwOpenapi.GetCorpAppidByStrAppidReq();
    req.appid = appId;
    OpenApiService.getService().GetCorpAppidByStrAppid(req, new ICommonResultDataISBsCallback() {
      @Override
      public void onResult(int errCode, String errMsg, byte[] data) {
        Logger3.info(WWAPIHelper.class.getSimpleName(), "checkAppId onResult", errCode, errMsg);
        getCorpInfoBundle().remove(appId + "corp");
        getCorpInfoBundle().remove(appId);
        WwOpenapi.GetCorpAppidByStrAppidResp resp = null;
        try {
          resp = WwOpenapi.GetCorpAppidByStrAppidResp.parseFrom(data);
          getCorpInfoBundle().putLong(appId, resp.corpappid);
          getCorpInfoBundle().putLong(appId + "corp", resp.serviceCorpid);
          if (callback != null) {
            callback.onCheckResult(errCode, errMsg, resp);
          }
        } catch (Throwable t) {
          Logger3.info(WWAPIHelper.class.getSimpleName(), "onResult", t);
          if (callback != null) {
            callback.onCheckResult(errCode, errMsg, resp);
          }
        }
      }
    });
  }

  /**
   * Sends a single open user id for conversion. The callback gets (0, 0) when the returned vid
   * equals the logged-in vid, (errCode, 1) when it differs, and (1, 1) when the answer cannot be
   * parsed or has no item.
   */
  public static void checkOpenUserId(String openUserId, String appId, final ICommonCallback2 callback) {
    Logger3.info(WWAPIHelper.class.getSimpleName(), "checkOpenUserId", openUserId);
    WwOpenapi.BatchOpenUserIdConvertReq req = new WwOpenapi.BatchOpenUserIdConvertReq();
    req.appid = StringUtil2.nullToEmpty(appId);
    req.item = new WwOpenapi.OpenUserIdItem[1];
    req.item[0] = new WwOpenapi.OpenUserIdItem();
    try {
      req.item[0].openUserid = openUserId.getBytes("UTF-8");
    } catch (Throwable t) {
      Logger3.info(WWAPIHelper.class.getSimpleName(), "checkOpenUserId", t);
    }
    OpenApiService.getService().BatchGetOpenUserId(req, new ICommonResultDataISBsCallback() {
      @Override
      public void onResult(int errCode, String errMsg, byte[] data) {
        Logger3.info(WWAPIHelper.class.getSimpleName(), "checkOpenUserId onResult", errCode, errMsg);
        try {
          if (WwOpenapi.BatchOpenUserIdConvertRsp.parseFrom(data).item[0].vid == AccountManager2.getLoginVid()) {
            callback.onResult(0, 0);
            Logger3.info(WWAPIHelper.class.getSimpleName(), "checkOpenUserId onResult valid");
          } else {
            callback.onResult(errCode, 1);
          }
        } catch (Throwable t) {
          Logger3.info(WWAPIHelper.class.getSimpleName(), "checkOpenUserId onResult", t);
          callback.onResult(1, 1);
        }
      }
    });
  }

  /**
   * Always answers true, meaning the request was taken. Checks run in order: no valid session
   * answers 8 ("sessionkey_timeout"), bad arguments answer 6 ("invalid_call"), and a failed app-id
   * lookup answers 4 ("lowapp"). Otherwise the picker flow continues asynchronously.
   */
  public static boolean handleSelectPrivilegedContact(final Context context, final WWSelectPrivilegedContact.Req selectPrivilegedContactReq, final Intent request) {
    String descPkg = getPackageName(selectPrivilegedContactReq, request);
    Logger3.info(WWAPIHelper.class.getSimpleName(), "handleSelectPrivilegedContact", "start", descPkg, selectPrivilegedContactReq.appId, selectPrivilegedContactReq.agentId, selectPrivilegedContactReq.appPkg, selectPrivilegedContactReq.sdkVer, selectPrivilegedContactReq.transaction, selectPrivilegedContactReq.loginOpenUserid, pendingAuthReq == null ? "cango" : "in process", "meetingId", selectPrivilegedContactReq.meetingId, "sdkVerName", selectPrivilegedContactReq.sdkVername);

    if (!checkSession(selectPrivilegedContactReq)) {
      Logger3.info(WWAPIHelper.class.getSimpleName(), "sendResp handleSelectPrivilegedContact");
      sendRespMessage(selectPrivilegedContactReq, descPkg, 8, "");
      return true;
    } else if (!selectPrivilegedContactReq.checkArgs()) {
      Logger3.info(WWAPIHelper.class.getSimpleName(), "sendResp handleSelectPrivilegedContact check args fail");
      sendRespMessage(selectPrivilegedContactReq, descPkg, 6, "");
      return true;
    } else {
      final String finalDescPkg = descPkg;
      checkAppId(selectPrivilegedContactReq.appId, new AppIdCheckCallback() {
        @Override
        public void onCheckResult(int errorCode, String errorMsg, WwOpenapi.GetCorpAppidByStrAppidResp getCorpAppidByStrAppidResp) {
          if (errorCode == 0) {
            fetchAllowUserList(context, selectPrivilegedContactReq, getCorpAppidByStrAppidResp, request);
          } else {
            sendRespMessage(selectPrivilegedContactReq, finalDescPkg, 4, "");
          }
        }
      });
      return true;
    }
  }

  /**
   * With no preselected tickets or user ids, the picker opens at once with nothing selected.
   * Otherwise the server is asked which preselections are allowed, using the corp app id cached by
   * checkAppId. The progress dialog is hidden on the main thread, and any failure answers code 2
   * ("failed") and moves the task to the background.
   */
  public static void fetchAllowUserList(final Context context, final WWSelectPrivilegedContact.Req selectPrivilegedContactReq, final WwOpenapi.GetCorpAppidByStrAppidResp serviceCorpAppid, final Intent intent) {
    if (WwUtil.isCollectionEmpty(selectPrivilegedContactReq.selectedTickets) && WwUtil.isCollectionEmpty(selectPrivilegedContactReq.selectedOpenUserIds)) {
      doSelectPrivilegedContact(context, selectPrivilegedContactReq, serviceCorpAppid, new long[0], intent);
    } else {
      final String descPkg = getPackageName(selectPrivilegedContactReq, intent);
      WwOpenapi.GetAllowUserListReq request = new WwOpenapi.GetAllowUserListReq();
      request.corpappid = corpInfoBundle.getLong(selectPrivilegedContactReq.appId, 0L);
      request.selectedTicketItem = WwUtil.toStringArray(selectPrivilegedContactReq.selectedTickets);
      request.openUseridItem = WwUtil.toStringArray(selectPrivilegedContactReq.selectedOpenUserIds);
      request.type = 1;
      request.meetingid = selectPrivilegedContactReq.meetingId;
      request.sdkVersion = selectPrivilegedContactReq.sdkVername;
      SuperActivity.showProgress(context, "");
      OpenApiService.getService().GetAllowUserList(request, new ICommonResultDataISBsCallback() {
        @Override
        public void onResult(final int code, final String s, final byte[] data) {
          WwUtil.runOnMainThread(new Runnable() {
            public void run() {
              SuperActivity.hideProgress(context);
              if (code == 0) {
                try {
                  WwOpenapi.GetAllowUserListResp resp = WwOpenapi.GetAllowUserListResp.parseFrom(data);
                  doSelectPrivilegedContact(context, selectPrivilegedContactReq, serviceCorpAppid, resp.allowTicketItem, intent);
                } catch (Throwable t) {
                  finishWithResp(selectPrivilegedContactReq, descPkg, 2, "", null, context);
                }
              } else {
                finishWithResp(selectPrivilegedContactReq, descPkg, 2, "", null, context);
              }
            }
          });
        }
      });
    }
  }

  /**
   * Sends the answer first, then moves the given activity and, when the context is an activity,
   * that one too, to the background so the calling app returns to the front.
   */
  public static void finishWithResp(WWSelectPrivilegedContact.Req selectPrivilegedContactReq, String descPkg, int respCode, String s, Activity superActivity, Context context) {
    sendRespMessage(selectPrivilegedContactReq, descPkg, respCode, s);
    if (superActivity != null) {
      superActivity.moveTaskToBack(true);
    }
    if (context instanceof Activity) {
      ((Activity) context).moveTaskToBack(true);
    }

  }

  /**
   * By default the picker allows multi-select up to the meeting member limit. When the server's
   * answer has a select-entry block, it overrides what is shown and can change the limit. The
   * selection callback splits contacts into external tickets and user vids and sends them back
   * with the session key.
   */
  public static void doSelectPrivilegedContact(Context context, final WWSelectPrivilegedContact.Req selectPrivilegedContactReq, WwOpenapi.GetCorpAppidByStrAppidResp serviceCorpAppid, long[] allowTicketItem, final Intent request) {
    Logger3.info(WWAPIHelper.class.getSimpleName(), "[doSelectPrivilegedContact] my context1", context);
    final String descPkg = getPackageName(selectPrivilegedContactReq, request);
    CommonSelectFragment_CommonSelectParams options = new CommonSelectFragment_CommonSelectParams();
    options.selectType = 100;
    options.contactFlags = 128;
    options.multiSelect = true;
    options.maxSelectCount = MeetingHomeLauncher.getInstance().quickMeetingMaxMemberSize();
    options.orgSelectMode = 1;
    options.showExternalContact = true;
    options.showOrganization = true;
    options.privilegedMode = true;
    Logger3.info(WWAPIHelper.class.getSimpleName(), "doSelectPrivilegedContact initSel", allowTicketItem.toString());
    options.initialSelectedIds = allowTicketItem;
    if (serviceCorpAppid != null && serviceCorpAppid.selectContactEntry != null) {
      Logger3.info(WWAPIHelper.class.getSimpleName(), "doSelectPrivilegedContact", serviceCorpAppid.toString());
      options.showGroupChatEntry = serviceCorpAppid.selectContactEntry.showGroupChat;
      options.showGroupChat = serviceCorpAppid.selectContactEntry.showGroupChat;
      options.showExternalContact = serviceCorpAppid.selectContactEntry.showExternalContact;
      options.showGroupEntry = false;
      options.disableWechatContact = !serviceCorpAppid.selectContactEntry.wxContactSelectable;
      options.showSelfEntry = false;
      options.showStarContact = serviceCorpAppid.selectContactEntry.showStarContact;
      if (options.showExternalContact) {
        options.contactFlags = 128;
      }
      // A positive server limit L sets the maximum to L + 1, so a limit of 10 allows 11.
      if (serviceCorpAppid.selectContactEntry.selectCountLimit > 0) {
        options.maxSelectCount = serviceCorpAppid.selectContactEntry.selectCountLimit + 1;
      }
      if (!TextUtils.isEmpty(serviceCorpAppid.selectContactEntry.selectCountExceedWording)) {
        options.exceedCountWording = serviceCorpAppid.selectContactEntry.selectCountExceedWording;
      }
    }
    options.selectCallback = new ActionListener() {
      public void onSelected(List<Object> contacts, long extra, String item) {
        ArrayList<Long> openIdList = new ArrayList<>();
        ArrayList<Long> ticketList = new ArrayList<>();
        for (Object contact : contacts) {
          if (contact instanceof ExternalContactItem) {
            ticketList.add(((ExternalContactItem) contact).getTicket());
          } else if (contact instanceof PrimitiveUserContactItem) {
            openIdList.add(((PrimitiveUserContactItem) contact).getVid());
          }
        }
        // The lists are copied into primitive arrays because the response fields are long[].
        long[] weTicketIds = new long[ticketList.size()];
        for (int index = 0; index < weTicketIds.length; index++) {
          weTicketIds[index] = ticketList.get(index);
        }
        long[] vids = new long[openIdList.size()];
        for (int index = 0; index < vids.length; index++) {
          vids[index] = openIdList.get(index);
        }
        WWSelectPrivilegedContact.Resp resp = new WWSelectPrivilegedContact.Resp();
        resp.schema = selectPrivilegedContactReq.sch;
        resp.appId = selectPrivilegedContactReq.appId;
        resp.appPkg = WwUtil.appContext.getPackageName();
        resp.descPkg = descPkg;
        resp.transaction = selectPrivilegedContactReq.transaction;
        resp.selectedTickets = weTicketIds;
        resp.selectedOpenUserIds = vids;
        Logger3.info(WWAPIHelper.class.getSimpleName(), "sendResp handleSelectPrivilegedContact with session");
        sendRespWithSession(selectPrivilegedContactReq, resp, selectPrivilegedContactReq.appId);
      }
    };
    Intent intent = ContactChooseService.getInstance().obtainIntent(context, options);
    context.startActivity(intent);
  }

    /**
     * Handles callers whose authorization answer has an internal login page. The answer is looked
     * up before appPkg is cleared, since the key depends on it. With appPkg cleared,
     * getPackageName can only return the PendingIntent creator, so a caller without one is
     * refused. Any request still pending is cancelled first.
     */
    public static boolean handleAuthMsgWithScopes(Context context, WWAuthMessage.Req authReq, Intent intent) {
        String reqPkg = authReq.appPkg;
        WwOpenapi.GetSdkAuthRsp sdkAuthRsp = getSdkAuth(authReq);
        authReq.appPkg = "";
        String[] descPackages = new String[] {getPackageName(authReq, intent)};
        Logger3.info(WWAPIHelper.class.getSimpleName(), "handleAuthMsgWithScopes", "start", descPackages, authReq.appId, authReq.agentId, reqPkg, authReq.sdkVer, authReq.transaction, pendingAuthReq == null ? "cango" : "in process");
        if (pendingAuthReq != null) {
            handleAuthMsgFinish(null, pendingAuthReq.transaction);
            WwUtil.getSingletonHelper().postEvent(WWAPIHelper.class.getSimpleName(), 0, 0, 0, null);
        }

        // Refusal restores the original package and answers errCode 1 ("cancelled").
        if (pendingAuthReq != null || !authReq.checkArgs() || TextUtils.isEmpty(descPackages[0])) {
            authReq.appPkg = reqPkg;
            if (TextUtils.isEmpty(descPackages[0])) {
                descPackages[0] = authReq.appPkg;
            }
            WWAuthMessage.Resp resp = new WWAuthMessage.Resp();
            resp.errCode = 1;
            resp.schema = authReq.sch;
            resp.appPkg = WwUtil.appContext.getPackageName();
            resp.descPkg = descPackages[0];
            resp.transaction = authReq.transaction;
            sendResp(resp);
            Logger3.v(WWAPIHelper.class.getSimpleName(), "handleAuthMsg", "cancel", descPackages);
            return true;
        }
        // The stored request keeps the destination package, so handleSsoUri and
        // handleAuthMsgFinish know where to send the answer.
        pendingAuthReq = authReq;
        pendingAuthReq.appPkg = descPackages[0];

        JsWebLauncher.LaunchParams jsMultiLauncherParams = new JsWebLauncher.LaunchParams();
        jsMultiLauncherParams.url = StringUtil2.bytesToString(sdkAuthRsp.innerLoginUrl);
        jsMultiLauncherParams.launchType = 3;
        jsMultiLauncherParams.launchFlag = true;
        jsMultiLauncherParams.extraFlag = false;
        Intent result = JsWebLauncher.buildIntent(context, jsMultiLauncherParams);
        WwUtil.startActivitySimple(context, result);
        return true;
    }

    /**
     * When there is no authorization answer or it has no internal login page, a confirmation page
     * is opened directly. Otherwise handling passes to handleAuthMsgWithScopes.
     */
    public static boolean handleAuthMsg(Context context, WWAuthMessage.Req authReq, Intent request) {
        WwOpenapi.GetSdkAuthRsp sdkAuthRsp = getSdkAuth(authReq);
        if (sdkAuthRsp == null || WwUtil.isEmptyBytes(sdkAuthRsp.innerLoginUrl)) {
            String descPkg = "";
            PendingIntent intent = request.getParcelableExtra("PendingIntent");
            if (intent != null) {
                try {
                    descPkg = intent.getCreatorPackage();
                } catch (Throwable th) {
                    // getCreatorPackage exists only from platform version 17, so older versions
                    // fall back to the package the message declares.
                    if (WwUtil.getSdkVersion() < 17) {
                        descPkg = authReq.appPkg;
                    } else {
                        descPkg = "";
                    }
                    Logger3.v(WWAPIHelper.class.getSimpleName(), "handleAuthMsg", th);
                }
            }
            Logger3.info(WWAPIHelper.class.getSimpleName(), "handleAuthMsg", "start", descPkg, authReq.appId, authReq.agentId, authReq.appPkg, authReq.sdkVer, authReq.transaction, pendingAuthReq == null ? "cango" : "in process");
            if (pendingAuthReq != null) {
                handleAuthMsgFinish(null, pendingAuthReq.transaction);
                WwUtil.getSingletonHelper().postEvent(WWAPIHelper.class.getSimpleName(), 0, 0, 0, null);
            }
            // Starts only when no request is pending, the arguments pass and a sender package is
            // known. The page address carries the app id, the sender's signature hash, package,
            // agent id, state and device id.
            if (pendingAuthReq == null && authReq.checkArgs() && !TextUtils.isEmpty(descPkg)) {
                try {
                  String loginUrl = "http://sso.example/wwopen/sso/confirm?login_type=appsdk&appid=" + authReq.appId + "&signature=" + getSignature(descPkg) + "&packagename=" + descPkg + "&agentid=" + authReq.agentId + "&state=" + authReq.state + "&deviceid=" + WwUtil.getImei();
                  loginUrl = WwUtil.getCachedTranslation(loginUrl);
                  JsWebLauncher.openUrl(WwUtil.appContext, "", loginUrl, 3, true);
                  pendingAuthReq = authReq;
                  pendingAuthReq.appPkg = descPkg;
                  Logger3.d(WWAPIHelper.class.getSimpleName(), "handleAuthMsg", "go", descPkg, loginUrl);
                  return true;
                } catch (Throwable th2) {
                }
            }
          // Every path that did not start a sign-on ends here with errCode 1 ("cancelled").
          if (TextUtils.isEmpty(descPkg)) {
            descPkg = authReq.appPkg;
          }
          WWAuthMessage.Resp resp = new WWAuthMessage.Resp();
          resp.errCode = 1;
          resp.schema = authReq.sch;
          resp.appPkg = WwUtil.appContext.getPackageName();
          resp.descPkg = descPkg;
          resp.transaction = authReq.transaction;
          sendResp(resp);
          Logger3.v(WWAPIHelper.class.getSimpleName(), "handleAuthMsg", "cancel", descPkg);
          return true;
        }
        return handleAuthMsgWithScopes(context, authReq, request);
    }

    /**
     * A null string answers false; anything else is parsed and passed to handleSsoUri.
     */
    public static boolean handleSsoScheme(String schema, Activity activity) {
        if (schema == null) {
            return false;
        }
        return handleSsoUri(Uri.parse(schema), activity);
    }

    /**
     * Accepts a redirect only while logged in, while a sign-on is pending, and when the URI scheme
     * equals the pending request's scheme, ignoring case. The answer goes out before the new
     * session is stored. The stored record replaces any earlier one for the app, including its
     * "s2". Afterwards the pending request is cleared, the activity is moved back and the finish
     * event is posted.
     */
    public static boolean handleSsoUri(Uri uri, Activity activity) {
        Logger3.d(WWAPIHelper.class.getSimpleName(), "handleSsoScheme", uri == null ? null : uri.getScheme());
        if (!AccountManager2.isLoggedIn()) {
            Logger3.v(WWAPIHelper.class.getSimpleName(), "jump ignored: not authed");
            ToastUtil.showToastResourceWithDuration(StringRes6.notLoggedInTip, 3);
            return false;
        }
        if (uri == null) {
            return false;
        } else if (uri.getScheme() == null) {
            return false;
        } else {
            if (pendingAuthReq == null) {
                return false;
            } else if (uri.getScheme().equalsIgnoreCase(pendingAuthReq.sch)) {
                WWAuthMessage.Resp resp = new WWAuthMessage.Resp();
                resp.schema = pendingAuthReq.sch;
                resp.fromUri(uri);
                resp.appPkg = WwUtil.appContext.getPackageName();
                resp.descPkg = pendingAuthReq.appPkg;
                resp.transaction = pendingAuthReq.transaction;
                sendRespWithSession(pendingAuthReq, resp, pendingAuthReq.appId);
                Logger3.d(WWAPIHelper.class.getSimpleName(), "sendResp handleSsoScheme", resp.errCode);
                try {
                    String sessionKey = uri.getQueryParameter("sessionkey");
                    // A missing or unparsable "expiresin" leaves the lifetime at 0, and
                    // checkSession treats a record with lifetime 0 as invalid.
                    long sessionExpire = 0L;
                    try {
                        sessionExpire = Long.parseLong(uri.getQueryParameter("expiresin"));
                    } catch (Throwable th) {
                        Logger3.d(WWAPIHelper.class.getSimpleName(), "handleSsoScheme expire parse err", th);
                    }
                    String mapKey = "";
                    if (isTencentMeetingApp(pendingAuthReq)) {
                        mapKey = pendingAuthReq.appId + AccountManager2.getLoginVid();
                    } else {
                        mapKey = pendingAuthReq.appId + AccountManager3.getInstance().getVid();
                    }
                    JsonObject saveJson = new JsonObject();
                    saveJson.addProperty("k", mapKey);
                    saveJson.addProperty("a", pendingAuthReq.appId);
                    saveJson.addProperty("t", System.currentTimeMillis() / 1000L);
                    saveJson.addProperty("e", sessionExpire);
                    saveJson.addProperty("s", sessionKey);
                    sessionsByKey.put(mapKey, saveJson);
                    saveSessionData();
                } catch (Throwable th2) {
                    Logger3.d(WWAPIHelper.class.getSimpleName(), "handleSsoScheme", th2);
                }
                pendingAuthReq = null;
                if (activity != null) {
                    activity.moveTaskToBack(true);
                }
                WwUtil.getSingletonHelper().postEvent("handle_auth_msg_finish", 0, 0, 0, null);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Asks the server for a new key only when needExtendSession agrees, sending the current key.
     * The new key is stored as "s2" inside the existing record, and the main "s" stays in use
     * until useNewSessionKey promotes it. An empty new key or an unparsable answer changes
     * nothing.
     */
    public static void extendSession(final WWBaseMessage message) {
        Logger3.d(WWAPIHelper.class.getSimpleName(), "extendSession");
        if (!needExtendSession(message)) {
            Logger3.d(WWAPIHelper.class.getSimpleName(), "extendSession", message.appId);
            return;
        }
        WwOpenapi.RefreshSessionKeyReq req = new WwOpenapi.RefreshSessionKeyReq();
        req.appid = message.appId;
        req.oldSessionkey = getSessionKey(message.appId);
        OpenApiService.getService().RefreshSessionkey(req, new ICommonResultDataISBsCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg, byte[] data) {
                Logger3.d(WWAPIHelper.class.getSimpleName(), "extendSession onResult", errorCode, errorMsg);
                try {
                    WwOpenapi.RefreshSessionKeyResp resp = WwOpenapi.RefreshSessionKeyResp.parseFrom(data);
                    if (TextUtils.isEmpty(resp.sessionkey)) {
                        return;
                    }
                    String mapKey = getSessionStorageKey(message.appId);
                    JsonObject sessionJson = (JsonObject) getSessionMap().get(mapKey);
                    JsonObject s2 = new JsonObject();
                    s2.addProperty("k", mapKey);
                    s2.addProperty("a", message.appId);
                    s2.addProperty("t", System.currentTimeMillis() / 1000L);
                    s2.addProperty("e", resp.expiresIn);
                    s2.addProperty("s", resp.sessionkey);
                    sessionJson.add("s2", s2);
                    persistSessions();
                    Logger3.d(WWAPIHelper.class.getSimpleName(), "extendSession new session got");
                } catch (Throwable t) {
                    Logger3.d(WWAPIHelper.class.getSimpleName(), "extendSession onResult", t);
                }
            }
        });
    }

    /**
     * Does nothing without a callback. For WW messages, the verified sender package is written
     * back into appPkg so the key built in the server callback matches the key later lookups
     * build. The server answer is stored under that key and its icon is preloaded. The callback
     * always gets zeros, even when the answer cannot be parsed, and callers see success or failure
     * only through the table.
     */
    public static void handleSSOAuth(BaseMessage message, Intent intent, SslCallbackHolder.Callback completionCallback) {
        Logger3.info(WWAPIHelper.class.getSimpleName(), "checkSSOAuth");
        if (completionCallback == null) {
            return;
        }
        if (message != null && message instanceof WWBaseMessage) {
            boolean isMeetingApp = isTencentMeetingApp(message);
            WwOpenapi.GetSdkAuthReq request = new WwOpenapi.GetSdkAuthReq();
            WWBaseMessage wwMessage = (WWBaseMessage) message;
            request.appid = wwMessage.appId != null ? wwMessage.appId : "";
            request.agentid = wwMessage.agentId != null ? wwMessage.agentId : "";
            request.packagename = getReqPackageName(wwMessage, intent);
            wwMessage.appPkg = request.packagename;
            request.signatureAndroid = getSignature(request.packagename);
            request.sdkVesion = StringUtil2.nullToEmpty(message.sdkVername);
            request.scope = StringUtil2.nullToEmpty(getScopesString(message));
            Logger3.info(WWAPIHelper.class.getSimpleName(), "checkSSOAuth", request.appid, request.agentid, request.packagename, request.signatureAndroid);
            final SslCallbackHolder.Callback cb = completionCallback;
            final BaseMessage finalMessage = message;
            AppEventReporter.getInstance().GetSDKAuth(isMeetingApp, request,
                    new GetAuthSDKCallback() {
                        @Override
                        public void onResult(int errorCode, byte[] data) {
                            Logger3.log(3, WWAPIHelper.class.getSimpleName(), "checkSSOAuth onResult: " + errorCode);
                            try {
                                WwOpenapi.GetSdkAuthRsp rsp = WwOpenapi.GetSdkAuthRsp.parseFrom(data);
                                getSdkAuthRspMap().put(getMessageKey(finalMessage), rsp);
                                IconLoader.getInstance().preload(WwUtil.appContext, rsp.icon, -1, 3, null);
                            } catch (Throwable th) {
                            }
                            cb.commonCallback(0, 0, 0, null, null);
                        }
                    });
            return;
        }
        completionCallback.commonCallback(0, 0, 0, null, null);
    }

    /**
     * Prefers the creator package of the attached PendingIntent. When there is no PendingIntent,
     * or its creator cannot be read on versions from 17 on, it falls back to the message's appPkg.
     */
    public static String getPackageName(BaseMessage req, Intent request) {
        PendingIntent intent = request.getParcelableExtra("PendingIntent");
        String descPkg = "";
        if (intent != null) {
            try {
                descPkg = intent.getCreatorPackage();
            } catch (Throwable th) {
                if (WwUtil.getSdkVersion() < 17) {
                    descPkg = req.appPkg;
                }
                Logger3.v(WWAPIHelper.class.getSimpleName(), "getPackageName", th);
            }
        }
        Logger3.d(WWAPIHelper.class.getSimpleName(), "getPackageName", descPkg, req.appPkg);
        return TextUtils.isEmpty(descPkg) ? req.appPkg : descPkg;
    }

    /**
     * Same choice as getPackageName, except that the fallback package is read only from
     * WWBaseMessage instances and a missing PendingIntent is logged.
     */
    public static String getReqPackageName(BaseMessage message, Intent request) {
        String reqPackageName = "";
        if (message instanceof WWBaseMessage) {
            reqPackageName = ((WWBaseMessage) message).appPkg;
        }
        String descPkg = "";
        PendingIntent intent = request.getParcelableExtra("PendingIntent");
        if (intent != null) {
            try {
                descPkg = intent.getCreatorPackage();
            } catch (Throwable th) {
                if (WwUtil.getSdkVersion() < 17) {
                    descPkg = reqPackageName;
                }
                Logger3.v(WWAPIHelper.class.getSimpleName(), "getReqPackageName", th);
            }
        } else {
            Logger3.v(WWAPIHelper.class.getSimpleName(), "getReqPackageName no PendingIntent");
        }
        return TextUtils.isEmpty(descPkg) ? reqPackageName : descPkg;
    }

    /**
     * Acts only when the transaction equals the pending request's. It then answers errCode 1
     * ("cancelled") to the stored destination package, counts the cancel by agent and by app id,
     * clears the pending request and posts the finish event.
     */
    public static void handleAuthMsgFinish(Activity activity, String transaction) {
        if (pendingAuthReq != null && pendingAuthReq.transaction.equals(transaction)) {
            Logger3.d(WWAPIHelper.class.getSimpleName(), "handleAuthMsgFinish canceled");
            WWAuthMessage.Resp resp = new WWAuthMessage.Resp();
            resp.errCode = 1;
            resp.schema = pendingAuthReq.sch;
            resp.appPkg = WwUtil.appContext.getPackageName();
            resp.descPkg = pendingAuthReq.appPkg;
            resp.transaction = pendingAuthReq.transaction;
            sendResp(resp);
            StatisticsUtil.addCount(78502824, "sso|confirm|mobile|cancel", 1);
            StatisticsUtil.addCountWithValue(78502824, "sso|confirm|mobile|cancel|app", pendingAuthReq.agentId, 1);
            StatisticsUtil.addCountWithValue(78502824, "sso|confirm|mobile|cancel|corp", pendingAuthReq.appId, 1);
            pendingAuthReq = null;
            WwUtil.getSingletonHelper().postEvent("handle_auth_msg_finish", 0, 0, 0, null);
        }
    }

  public static void finishSelectPrivilegedContact(final WWSelectPrivilegedContact.Req selectPrivilegedContactReq, String descPkg, int errCode, String errMsg, Activity activity, Context context) {
    finishWithResp(selectPrivilegedContactReq, descPkg, errCode, errMsg, activity, context);
  }

  /**
   * Codes not listed here, such as 3 or 9, map to "".
   */
  public static String errCodeToMessage(int errCode) {
    switch (errCode) {
      case 0:
        return "ok";
      case 1:
        return "cancelled";
      case 2:
        return "failed";
      case 4:
        return "lowapp";
      case 5:
        return "no_priveleges";
      case 6:
        return "invalid_call";
      case 7:
        return "err_network";
      case 8:
        return "sessionkey_timeout";
      case 10:
        return "err_not_support_sub_func";
      default:
        return "";
    }
  }

  /**
   * Only auth answers are handled; every other type, or null, answers false.
   */
  public static boolean handleRespMessage(BaseMessage respMessage) {
    if (respMessage == null) {
      return false;
    }
    if (respMessage instanceof WWAuthMessage.Resp) {
      handleAuthResp((WWAuthMessage.Resp) respMessage);
      return true;
    }
    return false;
  }

    /**
     * An empty errMsg is filled from the code, so 8 sends "sessionkey_timeout". The answer object
     * comes from the request's NewRsp, and non-WW requests, or requests with no answer type, are
     * dropped silently.
     */
    public static void sendRespMessage(BaseMessage respMessage, final String descPkg, final int errCode, String errMsg) {
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = errCodeToMessage(errCode);
        }

        Logger3.d(WWAPIHelper.class.getSimpleName(), "respWWBaseMessage", respMessage.getType(), descPkg, errCode, errMsg);
        if (!(respMessage instanceof WWBaseMessage)) {
            return;
        }
        final WWBaseMessage wwBaseMessage = (WWBaseMessage) respMessage;
        WWBaseRespMessage resp = wwBaseMessage.NewRsp();
        if (resp == null) {
            return;
        }
        resp.appPkg = WwUtil.appContext.getPackageName();
        resp.descPkg = descPkg;
        resp.errCode = errCode;
        resp.errMsg = errMsg;
        sendRespWithSession(wwBaseMessage, resp, wwBaseMessage.appId);
    }

    /**
     * Attaches a PendingIntent created by this app, the same way this class reads creator packages
     * from incoming requests.
     */
    public static void sendResp(WWBaseRespMessage resp) {
        Logger3.d(WWAPIHelper.class.getSimpleName(), "sendResp", resp.descPkg, resp.transaction);
        try {
            Intent intent = resp.toIntent();
            intent.putExtra("PendingIntent", PendingIntentHelper.getBroadcast(WwUtil.appContext, 0, new Intent(WwUtil.appContext, placeholderReceiver.getClass()), 0x08000000));
            WwUtil.appContext.sendBroadcast(intent);
        } catch (Throwable th) {
            Logger3.v(WWAPIHelper.class.getSimpleName(), "sendResp", th);
        }
    }

  /**
   * Adds the refreshed "s2" key only when the request asks for a session update and the answer is
   * a success. The app id is set on every answer before it is sent.
   */
  public static void sendRespWithSession(WWBaseMessage request, final WWBaseRespMessage resp, final String appId) {
    Logger3.d(WWAPIHelper.class.getSimpleName(), "sendResp", resp.descPkg, resp.transaction);
    try {
      if (request != null && request.needUpdateSession() && resp.errCode == 0) {
        String sessKey = getNewSessionKey(appId);
        if (!TextUtils.isEmpty(sessKey)) {
          Logger3.d(WWAPIHelper.class.getSimpleName(), "sendResp send new sessionkey");
          resp.newSessionKey = sessKey;
        }
      }
      resp.appId = appId;
      Intent intent = resp.toIntent();
      intent.putExtra("PendingIntent", PendingIntentHelper.getBroadcast(WwUtil.appContext, 0, new Intent(WwUtil.appContext, placeholderReceiver.getClass()), 0x08000000));
      WwUtil.appContext.sendBroadcast(intent);
    } catch (Throwable th) {
      Logger3.v(WWAPIHelper.class.getSimpleName(), "sendResp", th);
    }
  }

    /**
     * Has no behavior; only its class is used, as the target of the PendingIntent attached to
     * outgoing answers.
     */
    public static BroadcastReceiver placeholderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    public static String emptyText = "";

    /**
     * Receives the server's code and message; resp is null when the app id was empty or the answer
     * could not be parsed.
     */
    public interface AppIdCheckCallback {
        void onCheckResult(int errCode, String errMsg, WwOpenapi.GetCorpAppidByStrAppidResp resp);
    }

}
