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

    public boolean GetShouldAskUserPermission(long appId, int scope) {
        return store().getBool("openapi.ask." + appId + "." + scope, true);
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
        for (String domain : store().getSetting("openapi.redirectDomains", "").split(",")) {
            if (!domain.trim().isEmpty() && url.contains(domain.trim())) return true;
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
}
