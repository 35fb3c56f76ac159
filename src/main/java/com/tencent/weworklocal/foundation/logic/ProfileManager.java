/*
 * Hands out profiles for signed-in accounts. The current account resolves to the shared current
 * Profile, and any other account gets a new Profile built from its vid and a corp id stored in the
 * login_profile table. The vid list puts the current account first and then adds stored vids
 * without duplicates; the profile list is built from it. Sign-in progress is a store flag, and the
 * corp-value helpers delegate to the current profile.
 */
package com.tencent.weworklocal.foundation.logic;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * The engine's profiles: one per signed-in account (vid, corp). The current profile is the account the start
 * gives (store settings "account.vid", "account.corpid"); other signed-in accounts are stored in table
 * "login_profile" (id vid, row corp id).
 */
public class ProfileManager {
    public static final String TABLE_LOGIN_PROFILE = "login_profile";

    private final long mNativeHandle;

    public ProfileManager(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public Profile GetCurrentProfile() {
        return Profile.getInstance();
    }

    public boolean checkCurrentProfileExist() {
        // A vid of 0 means no account is signed in.
        return EngineStore.get().accountVid() != 0;
    }

    public boolean isInLogining() {
        return EngineStore.get().getBool("account.logining", false);
    }

    public void RefreshCurrentProfile() {
        // Only notifies listeners of the "account" change for the current vid; nothing is reloaded
        // here.
        EngineStore.get().notifyChanged("account", EngineStore.get().accountVid());
    }

    /** Forgets a profile that was only being signed in. */
    public void clearTemporaryProfile() {
        EngineStore.get().putSetting("account.logining", "false");
    }

    public Profile GetProfileByVidAndCorpId(long vid, long corpId) {
        // The current vid always returns the shared profile and ignores the corpId argument; any
        // other vid gets a new Profile on each call.
        if (vid == EngineStore.get().accountVid()) return Profile.getInstance();
        return new Profile(vid, corpId);
    }

    /** The current profile, then the other signed-in accounts. */
    public List<Profile> GetLoginProfileList() {
        List<Profile> list = new ArrayList<>();
        if (checkCurrentProfileExist()) list.add(Profile.getInstance());
        for (Long vid : GetLoginProfileListVidList()) {
            // The current vid is skipped because it was already added. For example, with vids [7,
            // 9] and current 7, the list holds the current profile, then Profile(9, its stored
            // corp, or 0 if none).
            if (vid != EngineStore.get().accountVid()) {
                Long corp = EngineStore.get().find(TABLE_LOGIN_PROFILE, vid);
                list.add(new Profile(vid, corp == null ? 0L : corp));
            }
        }
        return list;
    }

    public List<Long> GetLoginProfileListVidList() {
        List<Long> vids = new ArrayList<>();
        if (checkCurrentProfileExist()) vids.add(EngineStore.get().accountVid());
        for (Long vid : EngineStore.get().ids(TABLE_LOGIN_PROFILE)) {
            // The contains check keeps the current vid, added first, from appearing twice.
            if (!vids.contains(vid)) vids.add(vid);
        }
        return vids;
    }

    public List<Profile> GetAllProfiles() {
        return GetLoginProfileList();
    }

    public String getCorpInfoStringValueByKey(String key) {
        return GetCurrentProfile().GetCorpInfoStringValueByKey(key);
    }

    public String getCorpInfoStringValueByKeyDefault(String key, String def) {
        String v = GetCurrentProfile().GetCorpInfoStringValueByKey(key);
        // The profile returns "" for an unset option, so def covers both unset and empty values.
        return v == null || v.isEmpty() ? def : v;
    }

    public boolean getCorpInfoBooleanValueByKey(String key) {
        return GetCurrentProfile().nativeGetCorpInfoBoolValueByKey(key);
    }

    public com.tencent.wework.foundation.logic.GrandProfileService GetGrandProfileService() {
        // A new service object is built on every call.
        return new com.tencent.wework.foundation.logic.GrandProfileService();
    }
}
