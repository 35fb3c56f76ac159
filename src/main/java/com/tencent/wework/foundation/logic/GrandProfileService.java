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
}
