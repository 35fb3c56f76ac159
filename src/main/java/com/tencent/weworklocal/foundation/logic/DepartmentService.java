package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.foundation.model.pb.Upgrade;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.callback.IUpgradeCallback;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's department service over the engine store. The upgrade the server offers is the serialised
 * Upgrade.UpGradeInfoRsp kept in the store's setting "upgrade.info" (Base64 of its bytes); none kept means no upgrade.
 * The SaaS server's cloud config is the Upgrade.CloudUpgradeBinaryInfo kept likewise in "upgrade.saas.info".
 */
public class DepartmentService {
    public static final String SETTING_UPGRADE_INFO = "upgrade.info";
    public static final String SETTING_SAAS_UPGRADE_INFO = "upgrade.saas.info";
    /** Error code of a SaaS question with no SaaS server answering. */
    public static final int ERROR_NO_SAAS = -1;

    private static final DepartmentService sInstance = new DepartmentService();

    public static DepartmentService getDepartmentService() {
        return sInstance;
    }

    /** Asks the server which upgrade it offers this app at this version; the answer comes on the main thread. */
    public void getUpgradeInfo(String appName, String version, long uptime, long sequence, final IUpgradeCallback callback) {
        String stored = EngineStore.get().getSetting(SETTING_UPGRADE_INFO, "");
        Upgrade.UpGradeInfoRsp rsp = new Upgrade.UpGradeInfoRsp();
        if (!stored.isEmpty()) {
            try {
                rsp = Upgrade.UpGradeInfoRsp.parseFrom(android.util.Base64.decode(stored, android.util.Base64.NO_WRAP));
            } catch (InvalidProtocolBufferNanoException | IllegalArgumentException e) {
                rsp = new Upgrade.UpGradeInfoRsp();
            }
        }
        final Upgrade.UpGradeInfoRsp answer = rsp;
        if (callback != null) {
            Engine.post(() -> callback.onUpgrade(answer));
        }
    }

    /** Asks the SaaS server for its cloud upgrade config: error 0 with its bytes, or ERROR_NO_SAAS when none answers. */
    public void getSaasUpgradeInfo(final ICommonResultDataCallback callback) {
        String stored = EngineStore.get().getSetting(SETTING_SAAS_UPGRADE_INFO, "");
        byte[] data = null;
        if (!stored.isEmpty()) {
            try {
                data = android.util.Base64.decode(stored, android.util.Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                data = null;
            }
        }
        final byte[] answer = data;
        if (callback != null) {
            Engine.post(() -> callback.onResult(answer == null ? ERROR_NO_SAAS : 0, answer));
        }
    }
}
