package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.weworklocal.foundation.callback.GetAppDetailListCallback;
import com.tencent.weworklocal.foundation.callback.ICommonDataCallback;
import com.tencent.weworklocal.foundation.model.Conversation;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The corp's apps over the engine store: app details (WwOpenapi.WSNewCorpAppDetail, table "openapi.app", by app
 * id), the account's per-app choices (settings "openapi.&lt;name&gt;.&lt;appId&gt;"). Details go out encoded, as the
 * engine hands them.
 */
public class OpenApiService {
    public static final String TABLE_APP = "openapi.app";

    private static final OpenApiService INSTANCE = new OpenApiService();

    public static OpenApiService getService() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    private static WwOpenapi.WSNewCorpAppDetail app(long appId) {
        return store().find(TABLE_APP, appId);
    }

    private static byte[] encoded(WwOpenapi.WSNewCorpAppDetail d) {
        return d == null ? null : MessageNano.toByteArray(d);
    }

    private static List<WwOpenapi.WSNewCorpAppDetail> apps() {
        return store().list(TABLE_APP);
    }

    private static byte[][] encodedAll(List<WwOpenapi.WSNewCorpAppDetail> list) {
        byte[][] out = new byte[list.size()][];
        for (int i = 0; i < out.length; i++) out[i] = MessageNano.toByteArray(list.get(i));
        return out;
    }

    public byte[] GetCachedOneCorpAppDetail(long appId) {
        return encoded(app(appId));
    }

    public byte[] GetCachedNewOneCorpAppDetail(long appId) {
        return encoded(app(appId));
    }

    public byte[] GetCachedOneSaasCorpAppDetail(long appId) {
        return encoded(app(appId));
    }

    /** The app of an agent id (its appOpenId). */
    public byte[] GetCachedNewOneCorpAppDetailByAgentId(long agentId) {
        for (WwOpenapi.WSNewCorpAppDetail d : apps()) {
            if (d.appOpenId == agentId) return encoded(d);
        }
        return null;
    }

    public byte[] SyncGetCachedAppDetailByOpenAppID(long openAppId) {
        return GetCachedNewOneCorpAppDetailByAgentId(openAppId);
    }

    public void GetOneCorpAppDetail(long appId, final ICommonDataCallback callback) {
        final byte[] data = encoded(app(appId));
        if (callback != null) Engine.post(() -> callback.onResult(data));
    }

    public void GetNewOneCorpAppDetailByAppId(long appId, ICommonDataCallback callback) {
        GetOneCorpAppDetail(appId, callback);
    }

    public void GetAdminOneCorpAppDetail(long appId, ICommonDataCallback callback) {
        GetOneCorpAppDetail(appId, callback);
    }

    /** All stored apps, encoded. */
    public void GetAllCorpAppDetailListWithCallback(final GetAppDetailListCallback callback) {
        final byte[][] all = encodedAll(apps());
        if (callback != null) Engine.post(() -> callback.onResult(0, all));
    }

    public void FetchAllCorpAppDetailListFromDBToCache(GetAppDetailListCallback callback) {
        GetAllCorpAppDetailListWithCallback(callback);
    }

    public void FetchNewAllCorpAppDetailListOnlyFromDBToCache(GetAppDetailListCallback callback) {
        GetAllCorpAppDetailListWithCallback(callback);
    }

    public void GetNewAllCorpAppDetailListFromServer(GetAppDetailListCallback callback) {
        GetAllCorpAppDetailListWithCallback(callback);
    }

    public void ForceGetNewSystemCorpAppDetailListFromServer(GetAppDetailListCallback callback) {
        GetAllCorpAppDetailListWithCallback(callback);
    }

    /** The apps whose name holds the key. */
    public void SearchNewAppName(String key, final GetAppDetailListCallback callback) {
        List<WwOpenapi.WSNewCorpAppDetail> found = new ArrayList<>();
        for (WwOpenapi.WSNewCorpAppDetail d : apps()) {
            String name = d.name == null ? "" : new String(d.name, StandardCharsets.UTF_8);
            if (key != null && !key.isEmpty() && name.contains(key)) found.add(d);
        }
        final byte[][] out = encodedAll(found);
        if (callback != null) Engine.post(() -> callback.onResult(0, out));
    }

    public void SearchWebAppName(String key, GetAppDetailListCallback callback) {
        SearchNewAppName(key, callback);
    }

    public boolean IsAppEnable(long appId) {
        WwOpenapi.WSNewCorpAppDetail d = app(appId);
        return d != null && d.appOpen;
    }

    public boolean isShouldShowApp(long appId) {
        return IsAppEnable(appId);
    }

    public boolean isShouldShowAppForSaas(long appId) {
        return IsAppEnable(appId);
    }

    public boolean isSaasShouldShowApp(long appId) {
        return IsAppEnable(appId);
    }

    public boolean IsDeletedThirdApp(long appId) {
        return store().getBool("openapi.deleted." + appId, false);
    }

    public boolean IsUsedThirdApp(long appId) {
        WwOpenapi.WSNewCorpAppDetail d = app(appId);
        return d != null && d.lastUsedTime > 0;
    }

    /** News of an app reach the account unless it turned them off. */
    public boolean IsAppRecvNewsOpen(long appId) {
        return store().getBool("openapi.recvNews." + appId, true);
    }

    public void ChangeAppRecvNewsMode(Conversation conversation, boolean open, long appId) {
        store().putSetting("openapi.recvNews." + appId, String.valueOf(open));
    }

    /** 1: ask the user before the page uses the scope; 0: the user already allowed it. */
    public int GetShouldAskUserPermission(long appId, int scope) {
        return store().getBool("openapi.ask." + appId + "." + scope, true) ? 1 : 0;
    }

    public void SetShouldAskUserPermission(long appId, int scope, boolean ask) {
        store().putSetting("openapi.ask." + appId + "." + scope, String.valueOf(ask));
    }

    public boolean IsMailDirectionMode() {
        return store().getBool("openapi.mailDirectionMode", false);
    }

    /** A URL of one of the stored apps' redirect domains (setting "openapi.redirectDomains", comma separated). */
    public boolean IsOpenAPIRedirectURL(String url) {
        if (url == null) return false;
        String host = android.net.Uri.parse(url).getHost();
        if (host == null) return false;
        host = host.toLowerCase();
        for (String domain : store().getSetting("openapi.redirectDomains", "").split(",")) {
            String d = domain.trim().toLowerCase();
            if (!d.isEmpty() && (host.equals(d) || host.endsWith("." + d))) return true;
        }
        return false;
    }

    public boolean MdCheckCorpOpenPayBillFromCache() {
        return store().getBool("openapi.payBill", false);
    }

    public boolean isNoRecvApiMsgTimeInternalTimeShot() {
        return store().getBool("openapi.noRecvApiMsgTips", false);
    }

    public void setNoRecvApiMsgTimeInternalTimeShot(boolean show) {
        store().putSetting("openapi.noRecvApiMsgTips", String.valueOf(show));
    }

    public static final String TABLE_ROBOT = "openapi.robot";

    /** The stored robots (WwOpenapi.GetRobotItem rows) from offset, at most limit, as a GetRobotListRsp. */
    public void GetBotList(int robotTypes, int offset, int limit, final com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        List<WwOpenapi.GetRobotItem> all = store().list(TABLE_ROBOT);
        WwOpenapi.GetRobotListRsp rsp = new WwOpenapi.GetRobotListRsp();
        int start = Math.min(Math.max(offset, 0), all.size());
        int end = Math.min(all.size(), start + Math.max(limit, 0));
        rsp.list = all.subList(start, end).toArray(new WwOpenapi.GetRobotItem[0]);
        final byte[] data = MessageNano.toByteArray(rsp);
        if (callback != null) Engine.post(() -> callback.onResult(0, data));
    }

    // ---------------------------------------------------------------- members the open-API engine calls

    /** The app events reported (WwOpenapi.ReportAppEventReq rows). */
    public static final String TABLE_APP_EVENT = "openapi.appEvent";
    /** The media the pages uploaded through the JS-API (the requests, by media id). */
    public static final String TABLE_MEDIA = "openapi.media";

    private static void post(Runnable r) {
        Engine.post(r);
    }

    /** The stored apps grouped by their group (groups and apps in their group order), encoded. */
    public byte[][][] GetCachedCorpAppsGroups() {
        java.util.Map<Long, List<WwOpenapi.WSNewCorpAppDetail>> groups = new java.util.TreeMap<>();
        List<WwOpenapi.WSNewCorpAppDetail> all = new ArrayList<>(apps());
        java.util.Collections.sort(all, (a, b) -> Integer.compare(a.grouporder, b.grouporder));
        for (WwOpenapi.WSNewCorpAppDetail d : all) {
            List<WwOpenapi.WSNewCorpAppDetail> group = groups.get(d.groupid);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(d.groupid, group);
            }
            group.add(d);
        }
        byte[][][] out = new byte[groups.size()][][];
        int i = 0;
        for (List<WwOpenapi.WSNewCorpAppDetail> group : groups.values()) out[i++] = encodedAll(group);
        return out;
    }

    public void GetCorpAppsGroups(final com.tencent.weworklocal.foundation.callback.GetCorpAppGroupsCallback callback) {
        final byte[][][] groups = GetCachedCorpAppsGroups();
        if (callback != null) post(() -> callback.onResult(0, groups));
    }

    /** The mini-program apps (those with mini-program info), only the open ones unless mustLoadAll, as a list. */
    public byte[] GetCachedWeAppList(boolean mustLoadAll) {
        List<WwOpenapi.WSNewCorpAppDetail> found = new ArrayList<>();
        for (WwOpenapi.WSNewCorpAppDetail d : apps()) {
            if (d.wxaInfo != null && d.wxaInfo.length > 0 && (mustLoadAll || d.appOpen)) found.add(d);
        }
        WwOpenapi.WSNewCorpAppDetailList list = new WwOpenapi.WSNewCorpAppDetailList();
        list.list = found.toArray(new WwOpenapi.WSNewCorpAppDetail[0]);
        return MessageNano.toByteArray(list);
    }

    public void GetNewOneCorpAppDetailByAgentId(long agentId, final ICommonDataCallback callback) {
        final byte[] data = GetCachedNewOneCorpAppDetailByAgentId(agentId);
        if (callback != null) post(() -> callback.onResult(data));
    }

    /** The app whose mini program has the app id. */
    public void GetWeAppByAppId(String appId, final ICommonDataCallback callback) {
        byte[] data = null;
        for (WwOpenapi.WSNewCorpAppDetail d : apps()) {
            try {
                if (d.wxaInfo != null && d.wxaInfo.length > 0
                        && String.valueOf(appId).equals(com.tencent.wework.foundation.model.pb.OpenapiDef.CorpAppWxaInfo.parseFrom(d.wxaInfo).appid)) {
                    data = encoded(d);
                    break;
                }
            } catch (java.io.IOException ignored) {
            }
        }
        final byte[] result = data;
        if (callback != null) post(() -> callback.onResult(result));
    }

    /** The user's common apps (setting "openapi.commonApps.&lt;type&gt;", ids by commas); the answer carries no list. */
    public void GetUserCommonApp(WwOpenapi.GetUserCommonAppReq req, final com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback callback) {
        final byte[] data = MessageNano.toByteArray(new WwOpenapi.GetUserCommonAppRsp());
        if (callback != null) post(() -> callback.onResult(0, "", data));
    }

    public void SetUserCommonApp(WwOpenapi.SetUserCommonAppReq req, final com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback callback) {
        StringBuilder ids = new StringBuilder();
        for (long id : req.appId) {
            if (ids.length() > 0) ids.append(',');
            ids.append(id);
        }
        store().putSetting("openapi.commonApps." + req.applistType, ids.toString());
        if (callback != null) post(() -> callback.onResult(0, "", null));
    }

    public void GetUserCorpAppCustomInfo(WwOpenapi.GetUserCorpAppCustomInfoReq req, final com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback callback) {
        final byte[] data = MessageNano.toByteArray(new WwOpenapi.GetUserCorpAppCustomInfoRsp());
        if (callback != null) post(() -> callback.onResult(0, "", data));
    }

    /** Keeps the event; answers 0. */
    public void ReportAppEvent(WwOpenapi.ReportAppEventReq req, final com.tencent.weworklocal.foundation.callback.ReportAppEventCallback callback) {
        store().put(TABLE_APP_EVENT, store().nextId(), req);
        if (callback != null) post(() -> callback.onResult(0));
    }

    /** Searches the stored apps by name; the answer carries no list. */
    public void searchCropApp(WwOpenapi.WSSearchCorpAppReq req, final com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback callback) {
        final int code = req.keyWord == null || req.keyWord.isEmpty() ? 1 : 0;
        final byte[] data = MessageNano.toByteArray(new WwOpenapi.WSSearchCorpAppRsp());
        if (callback != null) post(() -> callback.onResult(code, "", data));
    }

    /** A CA signature is accepted when it isn't empty. */
    public void CaAuth(String signStr, final com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        final int code = signStr == null || signStr.isEmpty() ? 1 : 0;
        if (callback != null) post(() -> callback.onResult(code, null));
    }

    /** Whether the user may add a robot to a group (setting "openapi.robot.canCreate"). */
    public void CheckAddGroupBotPrivilege(final com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        WwOpenapi.CheckRobotPrivilegeResp rsp = new WwOpenapi.CheckRobotPrivilegeResp();
        rsp.canCreate = store().getBool("openapi.robot.canCreate", true);
        final byte[] data = MessageNano.toByteArray(rsp);
        if (callback != null) post(() -> callback.onResult(0, data));
    }

    private static String robotKey(long robotId) {
        return "openapi.robot." + robotId;
    }

    /** Takes the robot out of the group (code 1 when it wasn't in it). */
    public void DeleteGroupBot(com.tencent.wework.foundation.model.pb.LocalJNI.ConversationKey key, long robotId,
                               final com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback callback) {
        String member = robotKey(robotId) + ".room." + key.remoteId;
        final int code = store().getBool(member, false) ? 0 : 1;
        store().putSetting(member, "false");
        final byte[] data = MessageNano.toByteArray(new WwOpenapi.OperateRoomRobotRsp());
        if (callback != null) post(() -> callback.onResult(code, "", data));
    }

    public void InviteGroupBot(com.tencent.wework.foundation.model.pb.LocalJNI.ConversationKey key, long robotId,
                               final com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        store().putSetting(robotKey(robotId) + ".room." + key.remoteId, "true");
        final byte[] data = MessageNano.toByteArray(new WwOpenapi.OperateRoomRobotRsp());
        if (callback != null) post(() -> callback.onResult(0, data));
    }

    public void EditGroupBot(com.tencent.wework.foundation.model.pb.LocalJNI.ConversationKey key, long robotId, String name, String desc,
                             final com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        store().putSetting(robotKey(robotId) + ".name", name == null ? "" : name);
        store().putSetting(robotKey(robotId) + ".desc", desc == null ? "" : desc);
        final byte[] data = MessageNano.toByteArray(new WwOpenapi.OperateRoomRobotRsp());
        if (callback != null) post(() -> callback.onResult(0, data));
    }

    public void StarBot(boolean star, long robotId, final com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        store().putSetting(robotKey(robotId) + ".star", String.valueOf(star));
        final byte[] data = MessageNano.toByteArray(new WwOpenapi.OperateRoomRobotRsp());
        if (callback != null) post(() -> callback.onResult(0, data));
    }

    /** Checks an OAuth page address: accepted (code 0) when it is an http(s) address. */
    public void CheckOAuth2URL(boolean isOAuthApp, String url,
                               final com.tencent.weworklocal.foundation.callback.CheckUriOAuth2Callback2 callback) {
        final int code = url != null && (url.startsWith("http://") || url.startsWith("https://")) ? 0 : 1;
        if (callback != null) post(() -> callback.onResult(code, null));
    }

    /** A new one-time OAuth code for the page; the store keeps which page it was given to. */
    public void GetOAuthCode(String url, String key,
                             final com.tencent.weworklocal.foundation.callback.ICommonResultWithMessageCallback callback) {
        final String code = Long.toHexString(store().nextId()) + Long.toHexString(System.nanoTime());
        store().putSetting("openapi.oauth.code." + code, url == null ? "" : url);
        if (callback != null) post(() -> callback.onResult(0, code));
    }

    /**
     * SDK sign-in of another app: what the corp registered for that app (table "openapi.sdkApp": app id, agent id,
     * package and signature must match), encoded; code 1 and no data for an app not registered.
     */
    public void GetSDKAuth(boolean refresh, WwOpenapi.GetSdkAuthReq req,
                           final com.tencent.weworklocal.foundation.callback.GetAuthSDKCallback callback) {
        SdkApp app = req == null ? null : sdkApp(req.appid, req.agentid, req.packagename, req.signatureAndroid);
        final int code = app != null ? 0 : 1;
        final byte[] data = app != null && app.auth != null ? MessageNano.toByteArray(app.auth) : null;
        if (callback != null) post(() -> callback.onResult(code, data));
    }

    private static String openIdOf(String appId, long vid) {
        String key = "openapi.openid." + appId + "." + vid;
        String openId = store().getSetting(key, "");
        if (openId.isEmpty()) {
            openId = Long.toHexString(store().nextId() * 31 + vid);
            store().putSetting(key, openId);
            store().putSetting("openapi.vidOfOpenid." + appId + "." + openId, String.valueOf(vid));
        }
        return openId;
    }

    /** The directory's ids (user vids) as the app's ids: each user gets its open id for the app. */
    public void TransferAppArchNodes2QYHArchNodes(final long client, long[] roomIds, long[] chatIds, long[] userIds,
                                                  String appId, long corpId, long agentId, boolean reverse, boolean saas,
                                                  final com.tencent.weworklocal.foundation.callback.ICommonCallback callback) {
        WwOpenapi.Vid2UserIdRsp rsp = new WwOpenapi.Vid2UserIdRsp();
        List<WwOpenapi.Vid2OpenIdPair> pairs = new ArrayList<>();
        if (userIds != null) {
            for (long vid : userIds) {
                WwOpenapi.Vid2OpenIdPair pair = new WwOpenapi.Vid2OpenIdPair();
                pair.vid = vid;
                pair.openid = openIdOf(appId, vid).getBytes(StandardCharsets.UTF_8);
                pairs.add(pair);
            }
        }
        rsp.openidList = pairs.toArray(new WwOpenapi.Vid2OpenIdPair[0]);
        final byte[] data = MessageNano.toByteArray(rsp);
        if (callback != null) post(() -> callback.call(0, client, corpId, data));
    }

    /** The app's user ids back as the directory's vids (only ids the app was given). */
    public void TransferQYHArchNodes2AppArchNodes(final long client, String[] roomIds, String[] chatIds, String[] userIds,
                                                  String appId, long corpId, long agentId, boolean reverse,
                                                  final com.tencent.weworklocal.foundation.callback.ICommonCallback callback) {
        WwOpenapi.UserId2VidRsp rsp = new WwOpenapi.UserId2VidRsp();
        List<WwOpenapi.Vid2UserIdPair> pairs = new ArrayList<>();
        if (userIds != null) {
            for (String openId : userIds) {
                long vid = store().getLong("openapi.vidOfOpenid." + appId + "." + openId, 0);
                if (vid != 0) {
                    WwOpenapi.Vid2UserIdPair pair = new WwOpenapi.Vid2UserIdPair();
                    pair.vid = vid;
                    pairs.add(pair);
                }
            }
        }
        rsp.useridList = pairs.toArray(new WwOpenapi.Vid2UserIdPair[0]);
        final byte[] data = MessageNano.toByteArray(rsp);
        if (callback != null) post(() -> callback.call(0, client, corpId, data));
    }

    /** A group's chat id for apps (made on first use and kept both ways). */
    public void TransferRoomIdToChatId(long vid, final long roomId, boolean reverse,
                                       final com.tencent.weworklocal.foundation.callback.ICommonCallback3 callback) {
        String chatId = store().getSetting("openapi.chatOfRoom." + roomId, "");
        if (chatId.isEmpty()) {
            chatId = "wr" + Long.toHexString(roomId * 31 + store().nextId());
            store().putSetting("openapi.chatOfRoom." + roomId, chatId);
            store().putSetting("openapi.roomOfChat." + chatId, String.valueOf(roomId));
        }
        final String result = chatId;
        if (callback != null) post(() -> callback.call(0, roomId, result));
    }

    /** The group of an app's chat id (code 1 for a chat id never given). */
    public void TransferChatIdToRoomId(long vid, final String chatId, boolean reverse,
                                       final com.tencent.weworklocal.foundation.callback.ICommonCallback3 callback) {
        final long roomId = store().getLong("openapi.roomOfChat." + chatId, 0);
        if (callback != null) post(() -> callback.call(roomId == 0 ? 1 : 0, roomId, chatId));
    }

    /** What a scanned address does: the action kept for its host (setting "openapi.urlAction.&lt;host&gt;", else "open"). */
    public void GetUrlActionCode(String url, int scanType, final com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        WwOpenapi.GetUrlActionCodeResp rsp = new WwOpenapi.GetUrlActionCodeResp();
        String host = android.net.Uri.parse(url).getHost();
        rsp.action = store().getSetting("openapi.urlAction." + host, "open").getBytes(StandardCharsets.UTF_8);
        rsp.url = url.getBytes(StandardCharsets.UTF_8);
        final byte[] data = MessageNano.toByteArray(rsp);
        if (callback != null) post(() -> callback.onResult(0, data));
    }

    /** Keeps the uploaded media; answers its new media id. */
    public void UploadMedia(WwOpenapi.JsApiUploadMediaReq req, final com.tencent.weworklocal.foundation.callback.UploadMediaCallback callback) {
        final long id = store().nextId();
        store().put(TABLE_MEDIA, id, req);
        if (callback != null) post(() -> callback.onResult(0, String.valueOf(id)));
    }

    /** No media is held on this device to save (code 1). */
    public void DownloadMedia(WwOpenapi.JsApiDownloadMediaReq req, final com.tencent.weworklocal.foundation.callback.DownloadMediaCallback callback) {
        if (callback != null) post(() -> callback.onResult(1, null));
    }

    /** A page's JS-API use is allowed for the corp's own apps. */
    public void CheckJSAPI(WwOpenapi.CheckJsAPIReq req, final com.tencent.weworklocal.foundation.callback.CheckJSAPICallback callback) {
        if (callback != null) post(() -> callback.onResult(0, "", null));
    }

    public void CheckJSAPIAppConf(WwOpenapi.CheckJsAPIAppConfReq req, final com.tencent.weworklocal.foundation.callback.CheckJSAPIAppConfCallback callback) {
        final long corpId = store().getLong("account.corpid", 0);
        if (callback != null) post(() -> callback.onResult(0, "", 0L, corpId, null));
    }

    // ---------------------------------------------------------------- other apps' SDK calls

    /** The apps the corp registered for the SDK (SdkApp rows). */
    public static final String TABLE_SDK_APP = "openapi.sdkApp";

    /** One registered app: who it is (app id, agent id, package, signature MD5) and what it may do. */
    public static class SdkApp {
        public String appid = "";
        public String agentid = "";
        public String packagename = "";
        public String signature = "";
        public WwOpenapi.GetSdkAuthRsp auth = new WwOpenapi.GetSdkAuthRsp();
        public WwOpenapi.GetCorpAppidByStrAppidResp.SelectContactEntry selectContactEntry;
    }

    private static boolean same(String a, String b) {
        return (a == null ? "" : a).equalsIgnoreCase(b == null ? "" : b);
    }

    private static SdkApp sdkApp(String appid, String agentid, String pkg, String signature) {
        for (Object o : store().list(TABLE_SDK_APP)) {
            SdkApp app = (SdkApp) o;
            if (same(app.appid, appid) && same(app.packagename, pkg) && same(app.signature, signature)
                    && (app.agentid.isEmpty() || same(app.agentid, agentid))) {
                return app;
            }
        }
        return null;
    }

    private static SdkApp sdkAppById(String appid) {
        for (Object o : store().list(TABLE_SDK_APP)) {
            SdkApp app = (SdkApp) o;
            if (!app.appid.isEmpty() && app.appid.equals(appid)) return app;
        }
        return null;
    }

    /** The corp app behind an SDK app id (its corp app id, the corp serving it, the picker's entries); code 1 for none. */
    public void GetCorpAppidByStrAppid(WwOpenapi.GetCorpAppidByStrAppidReq req,
                                       final com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback callback) {
        SdkApp app = sdkAppById(req.appid);
        byte[] data = null;
        if (app != null) {
            WwOpenapi.GetCorpAppidByStrAppidResp resp = new WwOpenapi.GetCorpAppidByStrAppidResp();
            resp.corpappid = app.auth.corpappid;
            resp.serviceCorpid = app.auth.bindCorpid;
            resp.selectContactEntry = app.selectContactEntry;
            data = MessageNano.toByteArray(resp);
        }
        final int code = app != null ? 0 : 1;
        final byte[] result = data;
        if (callback != null) post(() -> callback.onResult(code, code == 0 ? "" : "no such app", result));
    }

    /** The app's open user ids back as vids (0 for an id never given to that app). */
    public void BatchGetOpenUserId(WwOpenapi.BatchOpenUserIdConvertReq req,
                                   final com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback callback) {
        WwOpenapi.BatchOpenUserIdConvertRsp rsp = new WwOpenapi.BatchOpenUserIdConvertRsp();
        List<WwOpenapi.OpenUserIdItem> items = new ArrayList<>();
        if (req.item != null) {
            for (WwOpenapi.OpenUserIdItem in : req.item) {
                WwOpenapi.OpenUserIdItem out = new WwOpenapi.OpenUserIdItem();
                out.openUserid = in.openUserid;
                String openId = new String(in.openUserid, StandardCharsets.UTF_8);
                out.vid = store().getLong("openapi.vidOfOpenid." + req.appid + "." + openId, 0);
                items.add(out);
            }
        }
        rsp.item = items.toArray(new WwOpenapi.OpenUserIdItem[0]);
        final byte[] data = MessageNano.toByteArray(rsp);
        if (callback != null) post(() -> callback.onResult(0, "", data));
    }

    /** Of the ones an app named, those the picker may start with: its tickets (numbers) and its open user ids as vids. */
    public void GetAllowUserList(WwOpenapi.GetAllowUserListReq req,
                                 final com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback callback) {
        List<Long> allowed = new ArrayList<>();
        if (req.selectedTicketItem != null) {
            for (String ticket : req.selectedTicketItem) {
                try {
                    allowed.add(Long.parseLong(ticket));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        String appid = "";
        for (Object o : store().list(TABLE_SDK_APP)) {
            SdkApp app = (SdkApp) o;
            if (app.auth.corpappid == req.corpappid) appid = app.appid;
        }
        if (req.openUseridItem != null) {
            for (String openId : req.openUseridItem) {
                long vid = store().getLong("openapi.vidOfOpenid." + appid + "." + openId, 0);
                if (vid != 0) allowed.add(vid);
            }
        }
        WwOpenapi.GetAllowUserListResp resp = new WwOpenapi.GetAllowUserListResp();
        resp.allowTicketItem = new long[allowed.size()];
        for (int i = 0; i < allowed.size(); i++) resp.allowTicketItem[i] = allowed.get(i);
        final byte[] data = MessageNano.toByteArray(resp);
        if (callback != null) post(() -> callback.onResult(0, "", data));
    }

    /** A new session key for the app in place of its old one (kept: setting "openapi.session.&lt;app&gt;"); code 1 without an old key. */
    public void RefreshSessionkey(WwOpenapi.RefreshSessionKeyReq req,
                                  final com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback callback) {
        if (req.oldSessionkey == null || req.oldSessionkey.isEmpty()) {
            if (callback != null) post(() -> callback.onResult(1, "no session", null));
            return;
        }
        WwOpenapi.RefreshSessionKeyResp resp = new WwOpenapi.RefreshSessionKeyResp();
        resp.sessionkey = java.util.UUID.randomUUID().toString().replace("-", "");
        resp.expiresIn = store().getLong("openapi.sessionExpiresIn", 7200);
        store().putSetting("openapi.session." + req.appid, resp.sessionkey);
        final byte[] data = MessageNano.toByteArray(resp);
        if (callback != null) post(() -> callback.onResult(0, "", data));
    }

    /** The mini programs' attributes (WwOpenapi.GetMiniAppAttrRsp, by appid), this table. */
    public static final String TABLE_MINI_APP = "openapi.miniapp";

    /**
     * A mini program's attributes by its app id, answered on the main thread: 0 with the encoded attributes, -2 when
     * the store knows no such mini program.
     */
    public void GetXCXInfo(boolean useCache, final String appId, final com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        List<WwOpenapi.GetMiniAppAttrRsp> found = store().select(TABLE_MINI_APP,
                (WwOpenapi.GetMiniAppAttrRsp r) -> r.appid != null && r.appid.equals(appId));
        final byte[] data = found.isEmpty() ? null : MessageNano.toByteArray(found.get(0));
        if (callback != null) Engine.post(() -> callback.onResult(data == null ? -2 : 0, data));
    }

    /** This device's code for the document pages (kept by the engine once made). */
    public String GetDocDeviceCode() {
        String code = stubs.engine.EngineStore.get().getSetting("doc.deviceCode", "");
        if (code.isEmpty()) {
            code = java.util.UUID.randomUUID().toString().replace("-", "");
            stubs.engine.EngineStore.get().putSetting("doc.deviceCode", code);
        }
        return code;
    }

    /**
     * Reads a card from an uploaded picture (req's fileid, from AttendanceService.uploadImages). The server's OCR
     * engine is not here: it reads no text, and answers the card type asked for with the picture's size (JSON);
     * a file the store does not hold answers 1.
     */
    public void localOcr(WwOpenapi.LocalOcrReq req, final com.tencent.weworklocal.foundation.callback.LocalOcrCallback callback) {
        byte[] bytes = null;
        try {
            bytes = store().find("file", Long.parseLong(req.fileid));
        } catch (NumberFormatException ignored) {
        }
        String result = "";
        if (bytes != null) {
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            try {
                result = new org.json.JSONObject().put("ocrType", req.ocrType).put("fileid", req.fileid)
                        .put("width", options.outWidth).put("height", options.outHeight).toString();
            } catch (org.json.JSONException ignored) {
            }
        }
        final int code = bytes == null ? 1 : 0;
        final String answer = result;
        if (callback != null) Engine.post(() -> callback.onResult(code, answer));
    }
}
