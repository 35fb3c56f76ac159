package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.weworklocal.foundation.logic.OpenApiService;

import stubs.engine.EngineStore;

/** The corp's apps as the engine holds them: their details and whether one is hidden. */
public class AppEventReporter {
    private static final AppEventReporter INSTANCE = new AppEventReporter();

    public static AppEventReporter get() {
        return INSTANCE;
    }

    /** Null when the engine holds no app of that id. */
    public AppItemData getAppInfo(long appId) {
        WwOpenapi.WSNewCorpAppDetail detail = EngineStore.get().find(OpenApiService.TABLE_APP, appId);
        if (detail == null) {
            return null;
        }
        AppItemData data = new AppItemData();
        data.appId = detail.appId;
        data.appOpen = detail.appOpen;
        data.contentUri = detail.urlMobile == null ? "" : new String(detail.urlMobile, java.nio.charset.StandardCharsets.UTF_8);
        return data;
    }

    /** An app the corp has switched off, or the user hid, stays out of sight. */
    public boolean isHiddenApp(AppItemData app) {
        return app != null && (!app.appOpen || EngineStore.get().getBool("app.hidden." + app.getHiddenKey(), false));
    }

    /** Counts the returns in which the conversation list was loaded ("report.conversationLoadCount"). */
    public void increaseConversationHasLoadCount() {
        EngineStore store = EngineStore.get();
        store.putSetting("report.conversationLoadCount", String.valueOf(store.getLong("report.conversationLoadCount", 0) + 1));
    }

    /** The app's detail as the engine holds it; null when it holds no app of that id. */
    public WwOpenapi.WSNewCorpAppDetail getCachedOneCorpAppDetail(long appId) {
        return EngineStore.get().find(OpenApiService.TABLE_APP, appId);
    }

    /** Whether the corp has the app and has it switched on. */
    public boolean isAppAvailable(long appId) {
        WwOpenapi.WSNewCorpAppDetail detail = getCachedOneCorpAppDetail(appId);
        return detail != null && detail.appOpen;
    }
    public static AppEventReporter getInstance() {
        return get();
    }

    /** Opens the corp app (by its business id): its conversation with the account. */
    public void openEnterpriseApp(android.app.Activity activity, long businessId) {
        ConversationManager.getInstance().startOpenApiConversation(businessId);
    }

    /** Asks the engine for the app's detail; the callback gets it (null and an error when it holds none). */
    public void getOneCorpAppDetail(long appId, final CorpAppDetailCallback callback) {
        OpenApiService.getService().GetOneCorpAppDetail(appId, new com.tencent.weworklocal.foundation.callback.ICommonDataCallback() {
            @Override
            public void onResult(byte[] data) {
                WwOpenapi.WSNewCorpAppDetail detail = null;
                int errorCode = data == null ? -1 : 0;
                if (data != null) {
                    try {
                        detail = WwOpenapi.WSNewCorpAppDetail.parseFrom(data);
                    } catch (Exception e) {
                        errorCode = -1;
                    }
                }
                if (callback != null) {
                    callback.onResult(errorCode, detail);
                }
            }
        });
    }

    /** The user hides (or shows again) the app kept under key. */
    public void setHiddenApp(String key, boolean hidden) {
        EngineStore.get().putSetting("app.hidden." + key, String.valueOf(hidden));
    }

    /** Counts an event of the app ("report.app.&lt;appId&gt;.&lt;event&gt;"). */
    public void reportAppEvent(long vid, int appId, String extra, int event, Object data, Object data2) {
        String key = "report.app." + appId + "." + event;
        EngineStore.get().putSetting(key, String.valueOf(EngineStore.get().getLong(key, 0) + 1));
    }

    public void openEnterpriseApp(android.app.Activity activity, AppItemData item) {
        openEnterpriseApp(activity, item.bussinessId);
    }

    /** Opens the app's mini program at url (its own start page when empty). */
    public void openAppBrand(android.content.Context context, com.tencent.mm.api.IdKey_78503230.FromScene scene,
            com.tencent.wework.foundation.model.pb.OpenapiDef.CorpAppWxaInfo info, String url) {
        EnterpriseAppMainHelper.openWxApp(context, scene, info, url, true);
    }

    /** Told the app's details, or null when the corp has no such app. */
    public interface AppInfoCallback {
        void onResult(AppItemData item);
    }

    /** The app's details (as stored for the corp), handed to callback on the main thread. */
    public void fetchAppInfoByAgentId(long agentId, AppInfoCallback callback) {
        final AppItemData item = getAppInfo(agentId);
        ThreadUtil.post(() -> callback.onResult(item));
    }

    /** Opens a page an app handed over (an open-API url) in the web page screen, as a page of the app openAppId (0: none). */
    public void startOpenApiUrl(String title, String url, long openAppId) {
        startOpenApiUrl(com.tencent.wework.common.utils.WwUtil.appContext, title, url, "", false, openAppId, null);
    }

    /** The same with the page's picture, whether collecting it is hidden, and extras for the page. */
    public void startOpenApiUrl(android.content.Context context, String title, String url, String imageContentUrl, boolean hideCollect,
            long openAppId, android.content.Intent extras) {
        android.content.Intent intent = com.tencent.wework.common.web.JsWebLauncher.buildIntent(context, title, url);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("extra_web_image_content_url", imageContentUrl);
        intent.putExtra("extra_web_hide_collect", hideCollect);
        intent.putExtra("extra_open_app_id", openAppId);
        com.tencent.wework.common.utils.WwUtil.startActivity(context, intent);
    }

    /** Whether url is an OAuth2 authorize address that the engine answers with a redirect (it names a redirect_uri). */
    public boolean IsOpenAPIRedirectURL(String url) {
        if (url == null) return false;
        android.net.Uri uri = android.net.Uri.parse(url);
        return uri.isHierarchical() && uri.getPath() != null && uri.getPath().contains("oauth2")
                && uri.getQueryParameter("redirect_uri") != null;
    }

    /**
     * Checks an OAuth2 authorize address: the answer (WwOpenapi.CheckOAuthRsp) redirects to its redirect_uri with a code
     * for the signed-in member and the page's state; any other address gets an empty answer (no redirect).
     */
    public void CheckOAuth2URL(String url, com.tencent.weworklocal.foundation.callback.CheckUriOAuth2Callback2 callback) {
        WwOpenapi.CheckOAuthRsp rsp = new WwOpenapi.CheckOAuthRsp();
        if (IsOpenAPIRedirectURL(url)) {
            android.net.Uri uri = android.net.Uri.parse(url);
            String redirect = uri.getQueryParameter("redirect_uri");
            String state = uri.getQueryParameter("state");
            String code = Long.toHexString(EngineStore.get().accountVid()) + Long.toHexString(EngineStore.get().nextId());
            EngineStore.get().putSetting("openapi.oauth.code." + code, String.valueOf(EngineStore.get().accountVid()));
            String target = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + (state == null ? "" : "&state=" + android.net.Uri.encode(state));
            rsp.redirecturl = target.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        final byte[] data = com.google.protobuf.nano.MessageNano.toByteArray(rsp);
        stubs.engine.Engine.post(() -> callback.onResult(0, data));
    }

    /** 0: the app may use the permission type without asking, 1: ask the member first (never answered yet), 2: refused. */
    public int GetShouldAskUserPermission(long appId, int type) {
        return (int) EngineStore.get().getLong("openapi.userperm." + appId + "." + type, 1);
    }

    /** Keeps the member's answer for the app's permission type: allowed (0) or refused (2). */
    public void SetShouldAskUserPermission(long appId, int type, boolean allowed) {
        EngineStore.get().putSetting("openapi.userperm." + appId + "." + type, allowed ? "0" : "2");
    }

    /** Reads the phone's contacts (name and numbers) as a JSON array text. */
    public void readContracts(android.content.ContentResolver resolver, ReadContactsCallback callback) {
        org.json.JSONArray list = new org.json.JSONArray();
        java.util.Map<String, org.json.JSONObject> byId = new java.util.LinkedHashMap<>();
        try (android.database.Cursor c = resolver.query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            while (c != null && c.moveToNext()) {
                String id = c.getString(0);
                org.json.JSONObject contact = byId.get(id);
                if (contact == null) {
                    contact = new org.json.JSONObject();
                    contact.put("name", c.getString(1));
                    contact.put("phoneNumbers", new org.json.JSONArray());
                    byId.put(id, contact);
                    list.put(contact);
                }
                contact.getJSONArray("phoneNumbers").put(c.getString(2));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onResult(list.toString());
    }

    /** Counts an app event a page reports (see reportAppEvent(vid, appId …)), keyed by the page's app id. */
    public void reportAppEvent(com.tencent.wework.msg.api.AppEventRecorder.AppEventInfo info, String extra, int event, Object data, Object data2) {
        String key = "report.app." + info.appId + "." + event;
        EngineStore.get().putSetting(key, String.valueOf(EngineStore.get().getLong(key, 0) + 1));
    }

    /** What the corp allows another app through the SDK (the engine's answer, encoded GetSdkAuthRsp). */
    public void GetSDKAuth(boolean refresh, WwOpenapi.GetSdkAuthReq req,
                           com.tencent.weworklocal.foundation.callback.GetAuthSDKCallback callback) {
        OpenApiEngine.getSdkAuth(refresh, req, callback);
    }

    /** What a scanned address should do (OpenApiEngine asks the server). */
    public void GetUrlActionCode(String url, String scanResourceType, UrlActionCodeCallback callback) {
        OpenApiEngine.getUrlActionCode(url, scanResourceType, callback);
    }

    /** As fetchAppInfoByAgentId, heard by an AppInfoCallback. */
    public void fetchAppInfoByAgentId(long agentId, final unnamed.AppInfoCallback callback) {
        fetchAppInfoByAgentId(agentId, (AppInfoCallback) item -> callback.onAppInfo(item));
    }

    /** The engine's table of app events tied to a message (rows MessageAppEvent). */
    public static final String TABLE_MESSAGE_APP_EVENT = "report.app.message";

    /** An app event tied to a message: the conversation type, message kind, its ids, whether the app sent it, the event. */
    public static final class MessageAppEvent {
        public final int convType;
        public final int msgType;
        public final long msgServerId;
        public final int seq;
        public final long msgId;
        public final int subIndex;
        public final String clientMsgId;
        public final boolean fromApp;
        public final int event;

        MessageAppEvent(int convType, int msgType, long msgServerId, int seq, long msgId, int subIndex, String clientMsgId, boolean fromApp, int event) {
            this.convType = convType;
            this.msgType = msgType;
            this.msgServerId = msgServerId;
            this.seq = seq;
            this.msgId = msgId;
            this.subIndex = subIndex;
            this.clientMsgId = clientMsgId;
            this.fromApp = fromApp;
            this.event = event;
        }
    }

    /** Reports an app event tied to a message (kept in TABLE_MESSAGE_APP_EVENT). */
    public void reportAppEvent(int convType, int msgType, long msgServerId, int seq, long msgId, int subIndex, String clientMsgId, boolean fromApp, int event) {
        EngineStore store = EngineStore.get();
        store.put(TABLE_MESSAGE_APP_EVENT, store.nextId(), new MessageAppEvent(convType, msgType, msgServerId, seq, msgId, subIndex, clientMsgId, fromApp, event));
    }

    /** The app's details by its agent id (its appOpenId), with its name; null when the corp has no such app. */
    public AppItemData getAppInfoFromAgentId(int agentId) {
        for (Object row : EngineStore.get().list(OpenApiService.TABLE_APP)) {
            WwOpenapi.WSNewCorpAppDetail detail = (WwOpenapi.WSNewCorpAppDetail) row;
            if (detail.appOpenId == agentId) {
                AppItemData data = getAppInfo(detail.appId);
                data.appOpenId = agentId;
                data.appName = detail.name == null ? "" : new String(detail.name, java.nio.charset.StandardCharsets.UTF_8);
                return data;
            }
        }
        return null;
    }

    /**
     * Reports an event of app appId with its data (kept in TABLE_APP_EVENT); callback gets 0, or 105007 when the corp
     * has no such app or it takes no position reports (event 12) ("isReportRealTimeLocation" off).
     */
    public void reportAppEvent(long appId, String extra, int event, Object data, com.tencent.weworklocal.foundation.callback.ReportAppEventCallback callback) {
        WwOpenapi.WSNewCorpAppDetail detail = EngineStore.get().find(OpenApiService.TABLE_APP, appId);
        if (detail == null || (event == 12 && !detail.isReportRealTimeLocation)) {
            if (callback != null) {
                callback.onResult(105007);
            }
            return;
        }
        EngineStore store = EngineStore.get();
        store.put(TABLE_APP_EVENT, store.nextId(), new Object[]{appId, extra, event, data});
        if (callback != null) {
            callback.onResult(0);
        }
    }

    /** The engine's table of app events with their data (rows {appId, extra, event, data}). */
    public static final String TABLE_APP_EVENT = "report.app.event";
}
