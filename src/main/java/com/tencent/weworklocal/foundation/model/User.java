/*
 * Wraps the engine's user record with accessors that decode its UTF-8 byte fields into strings,
 * test bits of its attr mask and pick a display name by a fixed precedence. Static helpers read or
 * write the "user" table of the engine store by vid, and save also notifies the store's listeners
 * of that row. A process-wide cached user can be set and read. A user crosses a parcel only as the
 * serialized bytes of its record.
 */
package com.tencent.weworklocal.foundation.model;

import com.tencent.wework.foundation.model.pb.AppletAttrProto;
import com.tencent.weworklocal.foundation.model.pb.CliArch;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.RobotProfileProtocol;
import com.tencent.wework.foundation.model.pb.WwUser;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * A user (colleague, external contact, app or robot) as the engine keeps it: a wrapper of the engine's
 * {@link WwUser.User} record. Users live in the engine store's "user" table, keyed by vid.
 */
public class User implements android.os.Parcelable, com.tencent.wework.foundation.api.model.IUser {
    /**
     * find, save and the static attribute checks all use this table, with the user's remote id
     * (vid) as the key.
     */
    public static final String TABLE = "user";

    /** Bits of {@link WwUser.User#attr}. */
    public static final long ATTR_OUT_FRIEND = 0x1L;
    public static final long ATTR_WECHAT = 0x2L;
    public static final long ATTR_APP = 0x4L;
    public static final long ATTR_GROUP_ROBOT = 0x8L;
    public static final long ATTR_CONVERSATION_API = 0x10L;
    public static final long ATTR_CROSS_DEPLOY = 0x20L;
    public static final long ATTR_SAAS_ONLY = 0x40L;
    public static final long ATTR_GROUP_CORP_FRIEND = 0x80L;
    public static final long ATTR_CIRCLE_CORP_FRIEND = 0x100L;
    public static final long ATTR_INNER_CUSTOMER_SERVER = 0x200L;
    public static final long ATTR_FILTERED = 0x400L;
    public static final long ATTR_DEPT_HIDDEN = 0x800L;
    public static final long ATTR_STRANGER = 0x1000L;
    public static final long ATTR_MOBILE_FILTER = 0x2000L;
    public static final long ATTR_SHOW_REAL_NAME = 0x4000L;
    /**
     * Unlike the other bits, this one is read inverted: isUserActivated is true only while it is
     * clear.
     */
    public static final long ATTR_DELETED = 0x8000L;

    /**
     * Shared by every caller through getCacheUser and setCacheUser; it is null until setCacheUser
     * is called.
     */
    private static User sCacheUser;

    /**
     * Never null: the constructors and setInfo replace a null record with an empty one, so
     * accessors read fields without checking the record itself.
     */
    private WwUser.User info;

    public User() {
        this(new WwUser.User());
    }

    public User(WwUser.User info) {
        this.info = info == null ? new WwUser.User() : info;
    }

    /**
     * Most string getters go through this, so a null byte field comes back as "" instead of null.
     */
    static String str(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    /**
     * The inverse of str: a null string becomes an empty array, so the setters never leave a byte
     * field null.
     */
    static byte[] bytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    /** The stored user of a vid, or null. */
    public static User find(long vid) {
        WwUser.User u = EngineStore.get().find(TABLE, vid);
        return u == null ? null : new User(u);
    }

    /** Keeps the user in the store. */
    public static void save(WwUser.User u) {
        // The put comes before notifyChanged so that listeners woken by the notification already
        // find the new record under its remoteId.
        EngineStore.get().put(TABLE, u.remoteId, u);
        EngineStore.get().notifyChanged(TABLE, u.remoteId);
    }

    /**
     * Reads the stored record rather than a wrapper, so the static checks answer false both for an
     * unknown vid and for a user without the bit.
     */
    private static boolean storedAttr(long vid, long bit) {
        WwUser.User u = EngineStore.get().find(TABLE, vid);
        return u != null && (u.attr & bit) != 0;
    }

    public static User[] convertList2Array(List<User> users) {
        // A null list gives an empty array rather than null.
        return users == null ? new User[0] : users.toArray(new User[0]);
    }

    /** The vid of a user in the cloud (SaaS) service: the stored user's SaaS vid, else the vid itself. */
    public static long generateSaasVid(long vid) {
        // For example, a stored user with saasVid 42 maps to 42, while an unknown vid, or one
        // whose stored saasVid is 0, maps to itself.
        WwUser.User u = EngineStore.get().find(TABLE, vid);
        return u != null && u.saasVid != 0 ? u.saasVid : vid;
    }

    public static User getCacheUser() {
        return sCacheUser;
    }

    /**
     * Replaces the shared user for every caller; passing null clears it.
     */
    public static void setCacheUser(User user) {
        sCacheUser = user;
    }

    /**
     * Returns a fresh empty user on each call, not the cached one.
     */
    public static User getTemp() {
        return new User();
    }

    public static boolean isAppUser(long vid) {
        return storedAttr(vid, ATTR_APP);
    }

    public static boolean isEngNameMode() {
        // The flag is read from the store on each call and defaults to false when unset;
        // getDisplayName consults it every time it runs.
        return EngineStore.get().getBool("user.engNameMode", false);
    }

    public static boolean isFilterUser(long vid) {
        return storedAttr(vid, ATTR_FILTERED);
    }

    public static boolean isInnerCustomerServer(long vid) {
        return storedAttr(vid, ATTR_INNER_CUSTOMER_SERVER);
    }

    public static boolean isWechatStranger(long vid) {
        return storedAttr(vid, ATTR_STRANGER);
    }

    public static boolean isWeixinXidUser(long vid) {
        return storedAttr(vid, ATTR_WECHAT);
    }

    public WwUser.User getInfo() {
        return info;
    }

    public void setInfo(WwUser.User info) {
        this.info = info == null ? new WwUser.User() : info;
    }

    public long getRemoteId() {
        return info.remoteId;
    }

    public long getCorpId() {
        return info.corpid;
    }

    public String getCorpName() {
        return str(info.corpName);
    }

    public String getName() {
        return str(info.name);
    }

    public String getRealName() {
        return str(info.realName);
    }

    public String getUserRealName() {
        return getRealName();
    }

    public String getEnglishName() {
        return str(info.englishName);
    }

    public String getZhName() {
        return str(info.zhName);
    }

    public String getColleagueRealRemark() {
        return str(info.colleagueRemark);
    }

    /** Remark first, then (in English-name mode) the English name, then the name, then the real name. */
    public String getDisplayName() {
        return getDisplayName("", false, 0, false);
    }

    public String getDisplayName(boolean preferRealName) {
        return getDisplayName("", preferRealName, 0, false);
    }

    /**
     * Precedence: a non-empty remark argument, the stored colleague remark, the English name when
     * engName or the global mode is on, the real name when preferRealName is set, the name, and
     * last the real name, which may be "". Example: no remarks, mode off, preferRealName false,
     * name "" and real name "x" gives "x".
     */
    public String getDisplayName(String remark, boolean preferRealName, int scene, boolean engName) {
        if (remark != null && !remark.isEmpty()) return remark;
        if (!getColleagueRealRemark().isEmpty()) return getColleagueRealRemark();
        if ((engName || isEngNameMode()) && !getEnglishName().isEmpty()) return getEnglishName();
        if (preferRealName && !getRealName().isEmpty()) return getRealName();
        if (!getName().isEmpty()) return getName();
        return getRealName();
    }

    public String getMobilePhone() {
        return info.mobile;
    }

    public String getHeadUrl() {
        return str(info.avatorUrl);
    }

    public String getRTXAvatarUrl() {
        return getHeadUrl();
    }

    public int getGender() {
        return info.gender;
    }

    public long getOpvid() {
        return info.opvid;
    }

    /**
     * Falls back to the local remoteId when no SaaS vid is set, whereas hasSaasUser reports
     * whether one is set.
     */
    public long getSaasVid() {
        return info.saasVid != 0 ? info.saasVid : info.remoteId;
    }

    /**
     * Uses the same fallback as getSaasVid, here to the local corp id.
     */
    public long getSaasCorpId() {
        return info.saasCorpId != 0 ? info.saasCorpId : info.corpid;
    }

    public long getUserAttr() {
        return info.attr;
    }

    public long getExtraAttr() {
        return info.extraAttr;
    }

    public long getExtraAttr2() {
        return info.extraAttr2;
    }

    /**
     * The int flag is widened to long before the mask, so for example hasAttr(0x4) is true when
     * the ATTR_APP bit is set.
     */
    public boolean hasAttr(int flag) {
        return (info.attr & flag) != 0;
    }

    public boolean hasExtraAttr2(int flag) {
        return (info.extraAttr2 & flag) != 0;
    }

    /**
     * True when any bit of item is also set in the record's infoItemHide mask.
     */
    public boolean isInfoItemHide(int item) {
        return (info.infoItemHide & item) != 0;
    }

    public String getAllJob() {
        // A non-empty full job wins over the plain job field, which is returned as stored.
        return info.fullJob.length > 0 ? str(info.fullJob) : info.job;
    }

    public void setFullJobName(String job, String deptJob) {
        // Both fields are replaced together; a null argument stores an empty array, not null.
        info.fullJob = bytes(job);
        info.fullJobDept = bytes(deptJob);
    }

    public String getApplyContent() {
        return str(info.applyContent);
    }

    public int getCustomerAddTime() {
        return info.customerAddTime;
    }

    public int getAddFriendSourceType() {
        return info.addFriendSourceType;
    }

    public WwUser.AddFriendSourceInfo getExtraAddFriendSourceInfo() {
        return info.addFriendSourceInfo;
    }

    public String getUnderVerifyName() {
        return str(info.underVerifyName);
    }

    public String getUserCorpAddress() {
        return str(info.corpAddress);
    }

    public String getCrossDeployCorpName() {
        return str(info.crossDeployCorpName);
    }

    public String selfShownBizMail() {
        return str(info.bizMail);
    }

    public Common.GovUnitInfo getMainUnitInfo() {
        return info.mainUnit;
    }

    public AppletAttrProto.SelfAttrInfo getSelfAttrInfo() {
        return info.selfAttrInfo;
    }

    public CliArch.ArchInfo getArchInfo() {
        return info.archInfo;
    }

    public RobotProfileProtocol.RobotProfile getRobotProfile() {
        return info.robotProfile;
    }

    public Common.AccountWxFinder getUserWxFinder() {
        return info.wxFinder;
    }

    public boolean hasWechatInfo() {
        // True when a finder record is present or the ATTR_WECHAT bit is set, so it can be true
        // for a user whose isWeixinXidUser is false.
        return info.wxFinder != null || (info.attr & ATTR_WECHAT) != 0;
    }

    public boolean isOutFriend() {
        return (info.attr & ATTR_OUT_FRIEND) != 0;
    }

    public boolean isWeixinXidUser() {
        return (info.attr & ATTR_WECHAT) != 0;
    }

    public boolean isGroupRobot() {
        return (info.attr & ATTR_GROUP_ROBOT) != 0;
    }

    public boolean isConversationApi() {
        return (info.attr & ATTR_CONVERSATION_API) != 0;
    }

    public boolean isCrossDeployUser() {
        return (info.attr & ATTR_CROSS_DEPLOY) != 0;
    }

    public boolean isOnlySaasUser() {
        return (info.attr & ATTR_SAAS_ONLY) != 0;
    }

    public boolean isGroupCorpFriend() {
        return (info.attr & ATTR_GROUP_CORP_FRIEND) != 0;
    }

    public boolean isCircleCorpFriend() {
        return (info.attr & ATTR_CIRCLE_CORP_FRIEND) != 0;
    }

    public boolean isInnerCustomerServer() {
        return (info.attr & ATTR_INNER_CUSTOMER_SERVER) != 0;
    }

    public boolean isFilterUser() {
        return (info.attr & ATTR_FILTERED) != 0;
    }

    public boolean isDeptHiden() {
        return (info.attr & ATTR_DEPT_HIDDEN) != 0;
    }

    public boolean isUserMobileFilterModeOn() {
        return (info.attr & ATTR_MOBILE_FILTER) != 0;
    }

    public boolean isNeedShowRealName() {
        return (info.attr & ATTR_SHOW_REAL_NAME) != 0;
    }

    public boolean isHasRealName() {
        // Tests the byte length only, so a real name of spaces counts as present, unlike
        // isNickNameBlank, which trims.
        return info.realName.length > 0;
    }

    public boolean isNickAvailable() {
        // Both the name and the real name must be non-empty.
        return info.name.length > 0 && info.realName.length > 0;
    }

    public boolean isNickNameBlank() {
        return getName().trim().isEmpty();
    }

    public String toStringVidName() {
        // Gives the vid and name as "vid:name", for example "7:x"; toString wraps this.
        return info.remoteId + ":" + getName();
    }

    @Override
    public String toString() {
        return "User{" + toStringVidName() + "}";
    }

    public String getDescription() {
        return str(info.description);
    }

    public String getFullJobName() {
        return info.fullJob.length > 0 ? str(info.fullJob) : info.job;
    }

    public String getGroupUnitPath() {
        return str(info.groupUnitPath);
    }

    public void setGroupUnitPath(String path) {
        info.groupUnitPath = bytes(path);
    }

    public String getMainDeptPath() {
        return str(info.mainDeptPath);
    }

    public int getPersonalWorkType() {
        return info.personalWorkType;
    }

    /** The name shown for the user, the given nickname (a conversation's, a remark) first. */
    public String getDisplayName(String nickName, boolean preferRealName, int scene) {
        return getDisplayName(nickName, preferRealName, scene, false);
    }

    /** A user travels in intents as its record's bytes. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Only the record is written; mSearchedMatchedStr is not carried, so the user read back
        // from the parcel has it empty.
        dest.writeByteArray(com.google.protobuf.nano.MessageNano.toByteArray(info));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final android.os.Parcelable.Creator<User> CREATOR = new android.os.Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(android.os.Parcel in) {
            try {
                // Bytes that fail to parse yield an empty user instead of an exception, so the
                // reader gets a user with no data.
                return new User(WwUser.User.parseFrom(in.createByteArray()));
            } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                return new User();
            }
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /** The old mailbox lists the user's bound mail, so it shows only for a user with a mail address. */
    public boolean canShowOldMail() {
        // Any one of three addresses is enough: non-empty business mail bytes, non-empty email
        // bytes, or a non-empty emailAddr string.
        return getInfo().bizMail.length > 0 || getInfo().email.length > 0
                || (getInfo().emailAddr != null && !getInfo().emailAddr.isEmpty());
    }

    /** The name of the user's main unit; null when the user has none. */
    public String getMainUnitName() {
        // A unit with no party name gives "" rather than null, so a caller has to tell the two
        // cases apart.
        return info.mainUnit == null ? null : str(info.mainUnit.partyName);
    }

    /** A user of the signed-in corp. */
    public boolean isLoginSameCorp() {
        return unnamed.CorpManager.getInstance().isSelfCorp(getCorpId());
    }

    public static boolean isGroupRobot(long vid) {
        // The wrapper comes from find and is asked for its bit; an unknown vid answers false, as
        // in the static checks above.
        User user = find(vid);
        return user != null && user.isGroupRobot();
    }

    /** The user as the SaaS side holds it. */
    public WwUser.User getSaasInfo() {
        return info;
    }

    /** The text a contact search matched on this user ("" when it came from no search). */
    public String mSearchedMatchedStr = "";

    /** The user's full job name (the department's job name kept). */
    public void setFullJobName(String job) {
        info.fullJob = bytes(job);
    }

    /**
     * The name as {@link #getDisplayName(String, boolean, int, boolean)} gives it; with mailFallback, a user
     * of no name at all shows their mail address.
     */
    public String getDisplayName(String remark, boolean preferRealName, int scene, boolean engName, boolean mailFallback) {
        // With mailFallback, an empty name falls back to email first and then to the business
        // mail, which may also be ""; without the flag the name comes back unchanged.
        String name = getDisplayName(remark, preferRealName, scene, engName);
        if (mailFallback && (name == null || name.isEmpty())) {
            return getInfo().email.length > 0 ? str(getInfo().email) : selfShownBizMail();
        }
        return name;
    }

    /** Whether the user carries the SaaS side of its profile. */
    public boolean hasSaasUser() {
        return info.saasVid != 0;
    }

    /** The engine's record of the user changed: the user takes it again. */
    public void setInfoChanged() {
        // Rereads by remoteId; when the store has no record, the current info is kept rather than
        // emptied.
        User stored = find(getRemoteId());
        if (stored != null && stored.info != null) {
            info = stored.info;
        }
    }

    /** Whether the member's account is in use: a member who left (deleted) is not. */
    public boolean isUserActivated() {
        // For example, attr 0x8004 has both ATTR_APP and ATTR_DELETED set, so that user counts as
        // an app user that is not active.
        return (info.attr & ATTR_DELETED) == 0;
    }
}
