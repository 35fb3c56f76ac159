package com.tencent.wework.foundation.logic;


/** The second engine's profile manager: the same profiles, its own types. */
public class ProfileManager extends com.tencent.weworklocal.foundation.logic.ProfileManager {
    public ProfileManager(long nativeHandle) {
        super(nativeHandle);
    }

    @Override
    public Profile GetCurrentProfile() {
        return Profile.getInstance();
    }

    public GrandProfileService GetGrandProfileService() {
        return new GrandProfileService();
    }
}
