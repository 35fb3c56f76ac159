package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.Extension;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * A profile's settings: named values (store settings "profile.&lt;vid&gt;.&lt;key&gt;") and typed values keyed by the
 * extensions of {@link Common.GlobalSettings} (one GlobalSettings message per profile, table "profile.settings"),
 * starred contacts (table "profile.star", id vid) and favourite departments (table "profile.favdept").
 */
public class ProfileSettings {
    public static final String TABLE_SETTINGS = "profile.settings";
    public static final String TABLE_STAR = "profile.star";
    public static final String TABLE_FAVORITE = "profile.favorite";
    public static final String TABLE_FAVORITE_DEPT = "profile.favdept";

    private static final ProfileSettings CURRENT = new ProfileSettings(-1L);

    private final long mVid;

    protected ProfileSettings(long vid) {
        mVid = vid;
    }

    /** The current profile's settings. */
    public static ProfileSettings getService() {
        return CURRENT;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    private long vid() {
        return mVid == -1L ? store().accountVid() : mVid;
    }

    private String key(String name) {
        return "profile." + vid() + "." + name;
    }

    private String table(String base) {
        return base + "." + vid();
    }

    public boolean getBool(String name) {
        return store().getBool(key(name), false);
    }

    public void setBool(String name, boolean value) {
        store().putSetting(key(name), String.valueOf(value));
    }

    public int getInt(String name) {
        return (int) store().getLong(key(name), 0L);
    }

    public void setInt(String name, int value) {
        store().putSetting(key(name), String.valueOf(value));
    }

    private Common.GlobalSettings settings() {
        Common.GlobalSettings s = store().find(TABLE_SETTINGS, vid());
        if (s == null) {
            s = new Common.GlobalSettings();
            store().put(TABLE_SETTINGS, vid(), s);
        }
        return s;
    }

    public <T> T getValue(Extension<Common.GlobalSettings, T> ext) {
        return settings().getExtension(ext);
    }

    public <T> T getValueNoThrow(Extension<Common.GlobalSettings, T> ext, T def) {
        T v = settings().hasExtension(ext) ? settings().getExtension(ext) : null;
        return v == null ? def : v;
    }

    public <T> void setValue(Extension<Common.GlobalSettings, T> ext, T value) {
        settings().setExtension(ext, value);
        store().notifyChanged(TABLE_SETTINGS, vid());
    }

    /** Saves the value, then tells the caller on the main thread. */
    public <T> void setValue(Extension<Common.GlobalSettings, T> ext, T value, final ICommonStringCallback callback) {
        setValue(ext, value);
        if (callback != null) Engine.post(() -> callback.onResult(0, ""));
    }

    public <T> void setValueNoThrow(Extension<Common.GlobalSettings, T> ext, T value) {
        setValue(ext, value);
    }

    public boolean getValueBool(Extension<Common.GlobalSettings, Common.GlobalBool> ext, boolean def) {
        Common.GlobalBool v = getValueNoThrow(ext, null);
        return v == null ? def : v.value;
    }

    public boolean setValueBool(Extension<Common.GlobalSettings, Common.GlobalBool> ext, boolean value) {
        Common.GlobalBool v = new Common.GlobalBool();
        v.value = value;
        setValue(ext, v);
        return true;
    }

    public void setValueGlobalLangType(Extension<Common.GlobalSettings, Integer> ext, int language) {
        setValue(ext, language);
    }

    public Common.GlobalEmotionList getEmotionListSetting() {
        return store().find(table("profile.emotion"), 0L);
    }

    public boolean isContactStar(long vid) {
        return store().find(table(TABLE_STAR), vid) != null;
    }

    public void setContactStar(long vid) {
        store().put(table(TABLE_STAR), vid, Boolean.TRUE);
        store().notifyChanged(TABLE_STAR, vid);
    }

    public void setContactUnStar(long vid) {
        store().remove(table(TABLE_STAR), vid);
        store().notifyChanged(TABLE_STAR, vid);
    }

    public long[] getContactStarList() {
        return toArray(store().ids(table(TABLE_STAR)));
    }

    public boolean isContactFavorite(long vid) {
        return store().find(table(TABLE_FAVORITE), vid) != null;
    }

    public long[] getFavoriteDepartments() {
        return toArray(store().ids(table(TABLE_FAVORITE_DEPT)));
    }

    private static long[] toArray(List<Long> ids) {
        long[] out = new long[ids.size()];
        for (int i = 0; i < out.length; i++) out[i] = ids.get(i);
        return out;
    }

    /** Contacts the account may always reach: the starred ones. */
    public long[] GetContactWhiteList() {
        return getContactStarList();
    }

    public void SetAppSecondAuth(long[] appIds) {
        List<Long> ids = new ArrayList<>();
        if (appIds != null) for (long id : appIds) ids.add(id);
        store().putSetting(key("appSecondAuth"), ids.toString());
    }

    /** Off-work time ("KEY_REST_TIME_OUT", seconds since 1970) not yet passed. */
    public boolean isRelaxTime() {
        return getRelaxEndTime() > System.currentTimeMillis() / 1000;
    }

    public int getRelaxEndTime() {
        return getInt("KEY_REST_TIME_OUT");
    }

    public boolean hasSaasCollectConversation() {
        return getBool("hasSaasCollectConversation");
    }

    public boolean hasStopShowUserEnterpriseCommonApps() {
        return getBool("stopShowUserEnterpriseCommonApps");
    }

    public void setStopShowUserEnterpriseCommonApps(boolean stop) {
        setBool("stopShowUserEnterpriseCommonApps", stop);
    }

    /** The engine has no server: the stored settings are the newest there are. */
    public void UpdateFromServer() {
        store().notifyChanged(TABLE_SETTINGS, vid());
    }

    public void UpdateCorpConfig() {
        store().notifyChanged("corp", store().accountCorpId());
    }

    /** Whether the account's chat request to vid was approved (kept in the table "approvedChat"). */
    public boolean isApprovedChatContact(long vid) {
        return store().find(table("approvedChat"), vid) != null;
    }

    /** Marks the contact as a favourite of the account, or no longer one. */
    public void setContactFavorite(long vid, boolean favorite) {
        if (favorite) {
            store().put(table(TABLE_FAVORITE), vid, Boolean.TRUE);
        } else {
            store().remove(table(TABLE_FAVORITE), vid);
        }
        store().notifyChanged(TABLE_FAVORITE, vid);
    }

    /** The app lock's gesture password setting: whether it is on ("KEY_GESTURE_PWD_ENABLE"). */
    public static final class GesturePwd {
        public boolean enable;
    }

    public GesturePwd GetGesturePwd() {
        GesturePwd pwd = new GesturePwd();
        pwd.enable = getBool("KEY_GESTURE_PWD_ENABLE");
        return pwd;
    }

    /** The vids of the account's favorite contacts. */
    public long[] getContactFavoriteList() {
        return toArray(store().ids(table(TABLE_FAVORITE)));
    }

    /** The vids of the contacts the account starred (the favourite contacts). */
    public long[] getFavoriteCollectList() {
        return toArray(store().ids(table("favorite.contact")));
    }

    /** The corp's self-signed certificate fingerprints pages may trust ("profile.selfsign_certs", comma-separated), read again. */
    public volatile java.util.Set<String> selfSignCerts = java.util.Collections.emptySet();

    public void RefreshSelfSignCerts() {
        java.util.Set<String> certs = new java.util.HashSet<>();
        for (String cert : EngineStore.get().getSetting("profile.selfsign_certs", "").split(",")) {
            if (!cert.trim().isEmpty()) {
                certs.add(cert.trim().toLowerCase(java.util.Locale.ROOT));
            }
        }
        selfSignCerts = certs;
    }

    /** Reloads the corp's info and answers with it serialised (null when there is none). */
    public void refreshCorpInfo(com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        com.tencent.wework.foundation.model.pb.Corpinfo.CorpConfig config = Profile.getInstance().refreshCorpInfo();
        byte[] data = config == null ? null : com.google.protobuf.nano.MessageNano.toByteArray(config);
        Engine.post(() -> callback.onResult(0, data));
    }
}
