/*
 * Resolves a profile's vid and corp id and reads its stored records from EngineStore tables keyed
 * by those ids: user info and domains by vid, the corp record and system config by corp id. An id
 * of -1 is a sentinel meaning "whatever account the store holds now", so the shared current
 * profile follows account changes without being rebuilt. Corp options are found by scanning the
 * corp record's option list, and the int and bool readers parse that string result.
 */
package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;

import java.io.File;
import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;

/**
 * A signed-in account's profile: its user info (table "profile.userinfo" by vid), its corp's record and options
 * (table "corp" by corp id, see unnamed.CorpManager), the system options (settings "system.&lt;key&gt;"), its
 * settings and its services.
 */
public class Profile {
    public static final String TABLE_USER_INFO = "profile.userinfo";
    public static final String TABLE_SYSTEM_CONFIG = "system_config";
    public static final String TABLE_DOMAINS = "profile.domains";

    /**
     * Both ids are -1, so vid() and corpId() ask the store on every call instead of fixing the
     * account at class load.
     */
    private static final Profile CURRENT = new Profile(-1L, -1L);

    private final long mVid;
    private final long mCorpId;
    private final ServiceManager mServiceManager = new ServiceManager();
    private final ProfileSettings mSettings;

    protected Profile(long vid, long corpId) {
        mVid = vid;
        mCorpId = corpId;
        // The sentinel profile shares the current-settings singleton, which resolves its vid the
        // same lazy way; any other profile gets settings bound to its fixed vid.
        mSettings = vid == -1L ? ProfileSettings.getService() : new ProfileSettings(vid);
    }

    /** The current profile: the signed-in account. */
    public static Profile getInstance() {
        return CURRENT;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    public long vid() {
        // For example, mVid 42 returns 42, while -1 returns the store's account vid at this
        // moment.
        return mVid == -1L ? store().accountVid() : mVid;
    }

    public long corpId() {
        return mCorpId == -1L ? store().accountCorpId() : mCorpId;
    }

    /** The profile's own folder for its files. */
    public String path() {
        // The folder sits under the JVM temp directory and is named by vid; mkdirs also creates
        // any missing parents and leaves an existing folder alone.
        File dir = new File(System.getProperty("java.io.tmpdir"), "wework/profile/" + vid());
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Warms both records; getUserInfo may write a new user-info row as a side effect.
     */
    public void preLoad() {
        getCorpInfo();
        getUserInfo();
    }

    public ServiceManager getServiceManager() {
        return mServiceManager;
    }

    public ProfileSettings getSettings() {
        return mSettings;
    }

    /** The stored user info of the profile; a fresh one of the account when none is stored. */
    public Common.UserInfo getUserInfo() {
        Common.UserInfo info = store().find(TABLE_USER_INFO, vid());
        // With nothing stored, a record is built from the account's vid and UTF-8 name and then
        // saved, so later calls find it in the table.
        if (info == null) {
            info = new Common.UserInfo();
            info.gid = vid();
            info.name = store().accountName().getBytes(StandardCharsets.UTF_8);
            store().put(TABLE_USER_INFO, vid(), info);
        }
        return info;
    }

    public Corpinfo.CorpConfig getCorpInfo() {
        return store().find("corp", corpId());
    }

    /**
     * No separate reload exists; this rereads the same store row as getCorpInfo.
     */
    public Corpinfo.CorpConfig refreshCorpInfo() {
        return getCorpInfo();
    }

    public GrandLogin.CorpBriefInfo GetCorpBriefInfo() {
        Corpinfo.CorpConfig c = getCorpInfo();
        if (c == null) return null;
        GrandLogin.CorpBriefInfo info = new GrandLogin.CorpBriefInfo();
        info.corpid = corpId();
        info.vid = vid();
        info.corpFullName = c.fullName;
        // When the short name has no bytes, the full name is decoded instead.
        info.corpName = new String(c.shortName.length > 0 ? c.shortName : c.fullName, StandardCharsets.UTF_8);
        info.strCorpid = String.valueOf(corpId()).getBytes(StandardCharsets.UTF_8);
        return info;
    }

    public WwLoginKeys.DomainsInfo getDomainsInfo() {
        return store().find(TABLE_DOMAINS, vid());
    }

    public WwAllconfig.systemconfig GetSystemInfo() {
        // System values read by key below come from "system." settings, not from this message.
        return store().find(TABLE_SYSTEM_CONFIG, corpId());
    }

    /** A corp option of the profile's corp (its record's options), as text; "" when unset. */
    public String GetCorpInfoStringValueByKey(String key) {
        Corpinfo.CorpConfig c = getCorpInfo();
        // The first option whose key matches wins; a null key, a missing corp record or an absent
        // option list all yield "".
        if (c != null && c.options != null && key != null) {
            for (Corpinfo.config_option opt : c.options) {
                if (opt != null && key.equals(opt.key)) return opt.value;
            }
        }
        return "";
    }

    public long GetCorpInfoIntValueByKey(String key) {
        try {
            // Trims, then parses: " 12 " gives 12, while "abc" or "" throws and gives 0.
            return Long.parseLong(GetCorpInfoStringValueByKey(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean nativeGetCorpInfoBoolValueByKey(String key) {
        String v = GetCorpInfoStringValueByKey(key).trim();
        // "TRUE" or "true" gives true, as does any nonzero number; "0" or "yes" gives false,
        // because "yes" fails to parse and becomes 0.
        return "true".equalsIgnoreCase(v) || GetCorpInfoIntValueByKey(key) != 0;
    }

    public String GetSystemInfoStringValueByKey(String key) {
        return store().getSetting("system." + key, "");
    }

    public int GetSystemInfoIntValueByKey(String key) {
        // The stored long is cast to int, so values outside the int range wrap.
        return (int) store().getLong("system." + key, 0L);
    }
}
