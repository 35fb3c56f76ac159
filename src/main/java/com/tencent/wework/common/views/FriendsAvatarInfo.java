package com.tencent.wework.common.views;

import unnamed.FriendsAvatarInjector;

/** Avatars of friends; the app side that finds them comes through the injector given at start. */
public class FriendsAvatarInfo {
    private static volatile FriendsAvatarInjector injector;

    public static void setFriendsAvatarInfo(FriendsAvatarInjector injector) {
        FriendsAvatarInfo.injector = injector;
    }
}
