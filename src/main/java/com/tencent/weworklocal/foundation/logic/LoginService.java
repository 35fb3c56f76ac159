package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.weworklocal.foundation.callback.IExchangeStCallback;

import java.nio.charset.StandardCharsets;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/** The engine's sign-in service of a profile: exchanges the session for a web ticket. */
public class LoginService {
    private static final LoginService INSTANCE = new LoginService();

    public static LoginService getService() {
        return INSTANCE;
    }

    /**
     * A fresh ticket (st) for the signed-in account, kept as setting "login.st", with the account's
     * user info; not signed in answers error 1 with no keys.
     */
    public void ExchangeSt(final IExchangeStCallback callback) {
        EngineStore store = EngineStore.get();
        long vid = store.accountVid();
        if (vid == 0) {
            if (callback != null) Engine.post(() -> callback.onResult(1, null, null));
            return;
        }
        String ticket = Long.toHexString(vid) + "-" + Long.toHexString(store.nextId()) + "-" + Long.toHexString(System.nanoTime());
        store.putSetting("login.st", ticket);
        final WwLoginKeys.LoginKeys keys = new WwLoginKeys.LoginKeys();
        keys.st = ticket.getBytes(StandardCharsets.UTF_8);
        final Common.UserInfo info = new Common.UserInfo();
        info.gid = vid;
        info.name = store.accountName().getBytes(StandardCharsets.UTF_8);
        if (callback != null) Engine.post(() -> callback.onResult(0, keys, info));
    }

    /**
     * A computer's sign-in code scanned by the signed-in account: kept as setting "login.pc.qrcode" (type in
     * "login.pc.type") and answered with the account's vid; not signed in answers error 1.
     */
    public void LoginSaasByQrCode(String qrCode, int type, final com.tencent.weworklocal.foundation.callback.ILoginByQrCodeCallback callback) {
        EngineStore store = EngineStore.get();
        final long vid = store.accountVid();
        if (vid == 0 || qrCode == null || qrCode.isEmpty()) {
            if (callback != null) Engine.post(() -> callback.onResult(1, 0));
            return;
        }
        store.putSetting("login.pc.qrcode", qrCode);
        store.putSetting("login.pc.type", String.valueOf(type));
        if (callback != null) Engine.post(() -> callback.onResult(0, (int) vid));
    }

    /** Signs the cloud-service (SaaS) profile out: its vid is dropped; the callback hears when it is done. */
    public void LogoutSaas(int reason, boolean keepData, final com.tencent.weworklocal.foundation.callback.ILogoutCallback callback) {
        EngineStore store = EngineStore.get();
        store.putSetting("account.saasVid", "0");
        store.putSetting("account.saasSignedIn", "false");
        store.putSetting("saas.logoutReason", String.valueOf(reason));
        if (callback != null) Engine.post(callback::onLogout);
    }

    /** Marks the profile's corp idle (another corp is current) or active; the callback hears the state (1 idle, 0 active). */
    public void SetCorpIdleState(boolean idle, final com.tencent.weworklocal.foundation.callback.ICorpIdleStateCallback callback) {
        EngineStore.get().putSetting("corp.idle." + EngineStore.get().accountCorpId(), String.valueOf(idle));
        if (callback != null) Engine.post(() -> callback.onResult(idle ? 1 : 0));
    }
}
