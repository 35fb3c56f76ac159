package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.callback.ICheckNationContractUpdateCallback;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/** The corp's (team's) service terms as the engine keeps them. */
public class TeamService {
    private static final TeamService INSTANCE = new TeamService();

    public static TeamService getService() {
        return INSTANCE;
    }

    /**
     * The contract version the server has ("team.contract.version") against the one the user agreed to
     * ("team.contract.agreedVersion"): newer means the user must agree again.
     */
    public void CheckNationContractUpdate(final ICheckNationContractUpdateCallback callback) {
        EngineStore store = EngineStore.get();
        final boolean needUpdate = store.getLong("team.contract.version", 0) > store.getLong("team.contract.agreedVersion", 0);
        final String message = store.getSetting("team.contract.notice", "");
        Engine.post(() -> callback.onResult(0, needUpdate, message));
    }
    /** Answer to GetInviteContent: the invite link and its QR code. */
    public interface IGetInviteContentCallback {
        void onResult(int errCode, String inviteUrl, String qrcode, String message, String extra);
    }

    /**
     * The corp's invite link for a scene and channel: the server makes one per corp and keeps it (setting
     * "team.inviteUrl"); without a corp it answers an error.
     */
    public void GetInviteContent(int scene, int channel, final IGetInviteContentCallback callback) {
        long corpId = EngineStore.get().accountCorpId();
        String url = EngineStore.get().getSetting("team.inviteUrl", "");
        if (url.isEmpty() && corpId != 0) {
            url = "https://work.weixin.qq.com/join?corp=" + corpId + "&code=" + Long.toHexString(EngineStore.get().nextId());
            EngineStore.get().putSetting("team.inviteUrl", url);
        }
        final String inviteUrl = url;
        final int err = corpId == 0 ? 1 : 0;
        if (callback != null) {
            Engine.post(() -> callback.onResult(err, inviteUrl + (scene == 0 ? "" : "&scene=" + scene + "&channel=" + channel), "", "", ""));
        }
    }
}
