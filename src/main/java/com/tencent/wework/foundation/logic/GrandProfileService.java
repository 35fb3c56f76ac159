package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.pb.GrandLogin;

import stubs.engine.EngineStore;

/** The corps the signed-in person belongs to: the one the start's account is in. */
public class GrandProfileService {
    public GrandLogin.CorpInfoList GetCorpInfoList() {
        GrandLogin.CorpInfoList list = new GrandLogin.CorpInfoList();
        long vid = EngineStore.get().accountVid();
        if (vid != 0) {
            GrandLogin.CorpBriefInfo info = new GrandLogin.CorpBriefInfo();
            info.vid = vid;
            info.corpid = EngineStore.get().accountCorpId();
            list.corps = new GrandLogin.CorpBriefInfo[]{info};
        }
        return list;
    }

    /**
     * The signed-in person confirms the updated privacy agreement; the engine keeps the time and
     * answers 0.
     */
    public void ConfirmSoc(com.tencent.wework.foundation.callback.ICommonLoginCallback callback) {
        EngineStore.get().putSetting("account.privacyConfirmedTime", String.valueOf(System.currentTimeMillis()));
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.onLogin(0, 0, 0, ""));
        }
    }

    /** The WeChat authorization the person signed in with has expired (the server said so). */
    public boolean IsWXExpired() {
        return EngineStore.get().getBool("account.wxAuthExpired", false);
    }
    private static final GrandProfileService INSTANCE = new GrandProfileService();

    public static GrandProfileService getService() {
        return INSTANCE;
    }

    /** The account (vid) a jump code of an app-scheme link was made for (table "schema.jumpCode"); 0 for an unknown code. */
    public long GetVidFromSchemaCode(String jumpCode) {
        for (Object row : EngineStore.get().list("schema.jumpCode")) {
            String[] codeAndVid = String.valueOf(row).split("=", 2);
            if (codeAndVid.length == 2 && codeAndVid[0].equals(jumpCode)) {
                try {
                    return Long.parseLong(codeAndVid[1]);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /** Whether the signed-in person has bound a WeChat account (the WeChat user it is bound to: setting "account.wxOpenId"). */
    public boolean isBindWx() {
        return !EngineStore.get().getSetting("account.wxOpenId", "").isEmpty();
    }

    /**
     * Signs in with a code WeChat issued for the app (appTag): the server knows the WeChat user each code of an app stands
     * for (setting "wx.code.&lt;appTag&gt;.&lt;code&gt;"). serverCode 0 for a known code, else 1; bindCode 0 when that user is the
     * one bound to the signed-in person, else 1. Answered on the main thread.
     */
    public void LoginByWxCode(String appTag, String code, com.tencent.weworklocal.foundation.callback.ILoginCallback callback) {
        String openId = EngineStore.get().getSetting("wx.code." + appTag + "." + code, "");
        int serverCode = openId.isEmpty() ? 1 : 0;
        int bindCode = serverCode == 0 && openId.equals(EngineStore.get().getSetting("account.wxOpenId", "")) ? 0 : 1;
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.onLogin(serverCode, bindCode, 0));
        }
    }

    /** Signs the grand profile's cloud-service side out: its bound vid is dropped. */
    public void LogoutSaas(final com.tencent.weworklocal.foundation.callback.ILogoutCallback callback) {
        EngineStore.get().putSetting("saas.bind_vid", "0");
        if (callback != null) {
            stubs.engine.Engine.post(callback::onLogout);
        }
    }
}
