package com.tencent.wework.foundation.logic;

/** The second engine's view of the signed-in account's profile: the same profile (see the weworklocal one). */
public class Profile extends com.tencent.weworklocal.foundation.logic.Profile {
    private static final Profile CURRENT = new Profile(-1L, -1L);

    protected Profile(long vid, long corpId) {
        super(vid, corpId);
    }

    public static Profile getInstance() {
        return CURRENT;
    }

    @Override
    public ProfileSettings getSettings() {
        return ProfileSettings.getService();
    }
}
