package com.tencent.weworklocal.foundation.utils;

import stubs.engine.EngineStore;

/** What kind of id a vid is (a member, a WeChat user found by QR code ...), kept in the engine's settings. */
public class CloudServiceUtil {
    public static void setVidType(long vid, int type) {
        EngineStore.get().putSetting("vidType." + vid, String.valueOf(type));
    }

    public static int getVidType(long vid) {
        return Integer.parseInt(EngineStore.get().getSetting("vidType." + vid, "0"));
    }

    /** The corp has the cloud service (the SaaS side of a local deployment) switched on. */
    public static boolean isCouldServiceOpen() {
        return com.tencent.wework.common.utils.WwUtil.IWWUTIL_DELEGATE.ww248CloudService();
    }

    /** The cloud service is on and its (SaaS) account is signed in. */
    public static boolean isCouldServiceOpenAndSaasHasLogin() {
        return isCouldServiceOpen() && unnamed.AccountManager2.getSaasVid() != 0;
    }

    /** The current profile's cloud-service (SaaS) side is signed in. */
    public static boolean isCurrentSaasProfileLogin() {
        return unnamed.AccountManager2.isSaasProfileLogin();
    }

    /** The cloud service is on but has no sign-in of its own yet, so it signs in by itself. */
    public static boolean needAutoLoginSaas() {
        return isCouldServiceOpen() && !unnamed.AccountManager2.hasSaasProfile();
    }
}
