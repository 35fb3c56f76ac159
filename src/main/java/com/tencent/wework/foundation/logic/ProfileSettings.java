package com.tencent.wework.foundation.logic;

/** The current profile's settings as the second engine hands them (the same store settings). */
public class ProfileSettings extends com.tencent.weworklocal.foundation.logic.ProfileSettings {
    private static final ProfileSettings CURRENT = new ProfileSettings(-1L);

    protected ProfileSettings(long vid) {
        super(vid);
    }

    public static ProfileSettings getService() {
        return CURRENT;
    }
}
