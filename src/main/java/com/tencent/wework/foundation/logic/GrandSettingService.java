package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.Extension;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.weworklocal.foundation.logic.Application;

/** The signed-in person's settings that hold across corps; the engine keeps them with the current profile's. */
public class GrandSettingService {
    private static final GrandSettingService INSTANCE = new GrandSettingService();

    public static GrandSettingService getService() {
        return INSTANCE;
    }

    /** The setting's value; null when unset or no profile is signed in. */
    public <T> T getValue(Extension<Common.GlobalSettings, T> ext) {
        if (Application.getInstance().GetProfileManager() == null
                || Application.getInstance().GetProfileManager().GetCurrentProfile() == null) {
            return null;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueNoThrow(ext, null);
    }
}
