package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.callback.IEmergencyIsUserInSendRangeCallBack;
import com.tencent.weworklocal.foundation.model.User;
import stubs.engine.Engine;
import stubs.engine.EngineStore;

/** The engine's emergency notices: who may be sent one (the corp's range, setting "emergency.range": vids separated by ","; none set: everyone). */
public class EmergencyService {
    private static final EmergencyService INSTANCE = new EmergencyService();

    public static EmergencyService getService() {
        return INSTANCE;
    }

    public void IsUserInSendRange(User user, IEmergencyIsUserInSendRangeCallBack callback) {
        String range = EngineStore.get().getSetting("emergency.range", null);
        boolean inRange = user != null && (range == null || range.isEmpty()
                || java.util.Arrays.asList(range.split(",")).contains(String.valueOf(user.getRemoteId())));
        if (callback != null) Engine.post(() -> callback.onResult(user == null ? 1 : 0, inRange));
    }
}
