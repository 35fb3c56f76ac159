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
}
