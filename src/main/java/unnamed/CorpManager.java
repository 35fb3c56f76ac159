package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.engine.EngineStore;

/**
 * The signed-in account's enterprise (corp): its record ({@link Corpinfo.CorpConfig}, engine store table "corp",
 * keyed by corp id), the admin's settings (store settings "corp.&lt;name&gt;") and the corp's friends.
 */
public class CorpManager {
    public static final String TABLE = "corp";

    /** Industry types of {@link Corpinfo.CorpConfig#industryType}. */
    public static final int INDUSTRY_INTERNET = 1;
    public static final int INDUSTRY_EDUCATION = 2;
    public static final int INDUSTRY_GOVERNMENT = 3;
    public static final int INDUSTRY_EDU_TRAIN = 4;

    private static final CorpManager INSTANCE = new CorpManager();
    public static final CorpManager instance = INSTANCE;

    public static CorpManager get() {
        return INSTANCE;
    }

    public static CorpManager getInstance() {
        return INSTANCE;
    }

    public static CorpManager getService() {
        return INSTANCE;
    }

    public static CorpManager service() {
        return INSTANCE;
    }

    public static CorpManager instance() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    private static String bytesToString(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    /** An admin setting of the corp; what nothing has set keeps its default. */
    private static boolean setting(String name, boolean def) {
        return store().getBool("corp." + name, def);
    }

    private static Corpinfo.CorpConfig corp(long corpId) {
        return store().find(TABLE, corpId);
    }

    public long getCurrentCorpId() {
        return store().accountCorpId();
    }

    public Corpinfo.CorpConfig getCurrentCorpInfo() {
        return corp(getCurrentCorpId());
    }

    public String getCorpName(long corpId) {
        Corpinfo.CorpConfig c = corp(corpId);
        if (c == null) return "";
        return c.fullName.length > 0 ? bytesToString(c.fullName) : bytesToString(c.shortName);
    }

    public String getCurrentCorpFullName() {
        Corpinfo.CorpConfig c = getCurrentCorpInfo();
        return c == null ? "" : bytesToString(c.fullName);
    }

    public String getCurrentCorpShortName() {
        Corpinfo.CorpConfig c = getCurrentCorpInfo();
        if (c == null) return "";
        return c.shortName.length > 0 ? bytesToString(c.shortName) : bytesToString(c.fullName);
    }

    public String getCurrentCorpLogoUrl() {
        Corpinfo.CorpConfig c = getCurrentCorpInfo();
        return c == null ? "" : bytesToString(c.logoUrl);
    }

    public long getCurrentRealCorpCreatorVid() {
        Corpinfo.CorpConfig c = getCurrentCorpInfo();
        return c == null ? 0L : c.creatorVid;
    }

    /** The corp name of a user's corp, shown as "*" past the first character when the corp hides it. */
    public String getMaskedCorpFullName(User user) {
        if (user == null) return "";
        String name = getCorpName(user.getCorpId());
        if (name.isEmpty()) name = user.getCorpName();
        return mask(name);
    }

    /** The corp's short name (its full one without), masked; "" for a corp not known. */
    public String getMaskedCorpShortName(long corpId) {
        Corpinfo.CorpConfig c = corp(corpId);
        return c == null ? "" : mask(c.shortName.length > 0 ? bytesToString(c.shortName) : bytesToString(c.fullName));
    }

    public String getMaskedCorpShortName(User user) {
        if (user == null) return "";
        Corpinfo.CorpConfig c = corp(user.getCorpId());
        String name = c == null ? user.getCorpName() : (c.shortName.length > 0 ? bytesToString(c.shortName) : bytesToString(c.fullName));
        return mask(name);
    }

    private String mask(String name) {
        if (!setting("maskCorpName", false) || name.length() < 2) return name;
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length(); i++) sb.append('*');
        return sb.toString();
    }

    /** A corp option ("corp config option" of the current corp) as a number; 0 when unset. */
    public int getSystemInfo(String key) {
        Corpinfo.CorpConfig c = getCurrentCorpInfo();
        if (c != null && c.options != null) {
            for (Corpinfo.config_option opt : c.options) {
                if (opt != null && key != null && key.equals(opt.key)) {
                    try {
                        return (int) Long.parseLong(opt.value.trim());
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }

    public int getCorpInfo(String key) {
        return (int) getSystemInfo(key);
    }

    public int getSaasSystemInfo(String key) {
        return (int) getSystemInfo("saas_" + key);
    }

    public boolean checkCurrentCorpIndustryType(int type) {
        Corpinfo.CorpConfig c = getCurrentCorpInfo();
        return c != null && c.industryType == type;
    }

    public boolean isCurrentCorpInternetIndustry() {
        return checkCurrentCorpIndustryType(INDUSTRY_INTERNET);
    }

    public boolean isCurrentCorpEducationIndustry() {
        return checkCurrentCorpIndustryType(INDUSTRY_EDUCATION);
    }

    public boolean isCurrentCorpGovIndustry() {
        return checkCurrentCorpIndustryType(INDUSTRY_GOVERNMENT);
    }

    public boolean isCurrentCorpEduTrainIndustry() {
        return checkCurrentCorpIndustryType(INDUSTRY_EDU_TRAIN);
    }

    public boolean isSelfCorp(long corpId) {
        return corpId != 0 && corpId == getCurrentCorpId();
    }

    /** What the signed-in member's personal work calendar is named after: the corp's short name. */
    public String getCurrentPersonalWorkInfo() {
        return getCurrentCorpShortName();
    }

    /** A personal (one-person) corp: the account has no corp record. */
    public boolean isCurrentPersonalModeCorp() {
        return getCurrentCorpInfo() == null;
    }

    public boolean isCurrentEnterpriseAdmin() {
        Corpinfo.CorpConfig c = getCurrentCorpInfo();
        if (c == null) return false;
        long vid = store().accountVid();
        if (c.creatorVid == vid) return true;
        for (long admin : c.adminVids) {
            if (admin == vid) return true;
        }
        return false;
    }

    public boolean isAdministrator() {
        return isCurrentEnterpriseAdmin();
    }

    public boolean isCurrentEnterpriseSuperAdmin(long vid) {
        Corpinfo.CorpConfig c = getCurrentCorpInfo();
        return c != null && c.creatorVid == vid;
    }

    public boolean isFriend(long vid) {
        User u = User.find(vid);
        return u != null && u.isOutFriend();
    }

    public boolean isFriend(User user) {
        return user != null && isFriend(user.getRemoteId());
    }

    public boolean isOuterFriend(long vid) {
        User u = User.find(vid);
        return u != null && u.isOutFriend() && !isSelfCorp(u.getCorpId());
    }

    public boolean isExternalContact(long vid) {
        User u = User.find(vid);
        return u != null && !isSelfCorp(u.getCorpId());
    }

    public boolean isFromOthersWechatContact(long vid) {
        User u = User.find(vid);
        return u != null && u.isWeixinXidUser() && !u.isOutFriend();
    }

    public boolean isWechatCorp(long vid) {
        User u = User.find(vid);
        return u != null && u.isWeixinXidUser();
    }

    public boolean isOtherCrossDeploy(long vid, long conversationId) {
        User u = User.find(vid);
        return u != null && u.isCrossDeployUser() && !isSelfCorp(u.getCorpId());
    }

    public int getUserHiddenType(User user) {
        return user != null && user.isDeptHiden() ? 1 : 0;
    }

    /** Users of the store by vid, with the stored departments each belongs to. */
    public Map<Long, List<Department>> getLogicUserDeptMapCache(boolean refresh) {
        Map<Long, List<Department>> map = new HashMap<>();
        for (Object o : store().list(User.TABLE)) {
            com.tencent.wework.foundation.model.pb.WwUser.User u = (com.tencent.wework.foundation.model.pb.WwUser.User) o;
            List<Department> depts = new ArrayList<>();
            if (u.userDeptInfoList != null) {
                for (com.tencent.wework.foundation.model.pb.WwUser.UserDepartmentInfo d : u.userDeptInfoList) {
                    Department dept = Department.find(d.partyid);
                    if (dept != null) depts.add(dept);
                }
            }
            map.put(u.remoteId, depts);
        }
        return map;
    }

    public Corpinfo.ThirdApplication getTencentRTXSyncApp() {
        return store().find("corp.thirdApp", getCurrentCorpId());
    }

    public String getGroupLabel1Name() {
        return store().getSetting("corp.groupLabel1Name", "");
    }

    public String getGroupLabel2Name() {
        return store().getSetting("corp.groupLabel2Name", "");
    }

    public String getOpenOtherAppPkgName() {
        return store().getSetting("corp.openOtherAppPkgName", "");
    }

    public String getOpenOtherAppClsName() {
        return store().getSetting("corp.openOtherAppClsName", "");
    }

    public int isClickFinanalAgreement() {
        return (int) store().getLong("corp.clickFinanalAgreement", 0L);
    }

    public long switchAccountLoginStartTime() {
        return store().getLong("account.switchLoginStartTime", 0L);
    }

    public void clearBriefCorpInfoCache() {
        store().putSetting("corp.briefInfoCacheTime", "0");
    }

    public void clearShowAddFriendRedPoint() {
        store().putSetting("corp.showAddFriendRedPoint", "false");
    }

    /** Asks the engine to refresh the corps' brief info: the store's records are the newest there are. */
    public void refreshCorpBriefInfoList(long[] corpIds) {
        store().putSetting("corp.briefInfoCacheTime", String.valueOf(System.currentTimeMillis()));
    }

    /** Answers a refresh of one corp's brief info with the corps added and removed; only a corp the store knows answers. */
    public interface RefreshCorpBriefInfoCallback {
        void onResult(long[] addedCorps, long[] removedCorps);
    }

    public void refreshCorpBriefInfoList(long corpId, RefreshCorpBriefInfoCallback callback) {
        refreshCorpBriefInfoList(new long[] {corpId});
        if (callback != null && !android.text.TextUtils.isEmpty(getMaskedCorpName(corpId, false, ""))) {
            stubs.engine.Engine.post(() -> callback.onResult(new long[] {corpId}, new long[0]));
        }
    }

    public void syncFriendContactList() {
        store().putSetting("corp.friendSyncTime", String.valueOf(System.currentTimeMillis()));
    }

    /** Signs the current profile out: the account settings are dropped. */
    public void logoutCurrentProfile() {
        store().putSetting("account.vid", "0");
        store().putSetting("account.loggedOut", "true");
        store().notifyChanged("account", 0L);
    }

    /** Signs out, then tells the caller (on the main thread, as the engine answers). */
    public void doLogout(final com.tencent.weworklocal.foundation.callback.ILogoutCallback callback) {
        logoutCurrentProfile();
        if (callback != null) stubs.engine.Engine.post(callback::onLogout);
    }

    /** Opens the enterprise screen: the launcher with the corp tab asked for. */
    public void jumpToEnterpriseView(Activity activity, boolean clearTop) {
        jumpToEnterpriseView(activity, clearTop, "", 0);
    }

    public void jumpToEnterpriseView(Activity activity, boolean clearTop, String from, int event) {
        if (activity == null) return;
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) return;
        intent.putExtra("extra_jump_enterprise", true);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_event", event);
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /** A failed purchase is kept for the purchase screen to show; billing answers unpaid. */
    public void startActivity_BuyLishiFailedActivity(int errcode, String sid) {
        store().putSetting("corp.buyFailed", errcode + ":" + sid);
    }

    public boolean canScanSaasQrCode() {
        return setting("canScanSaasQrCode", false);
    }

    public boolean canShowWechatContact() {
        return setting("canShowWechatContact", false);
    }

    public boolean isChatRecordSaveEnable() {
        return setting("chatRecordSaveEnable", false);
    }

    public boolean isChatWatermarkEnabled() {
        return setting("chatWatermarkEnabled", false);
    }

    public boolean isContactWatermarkEnabled() {
        return setting("contactWatermarkEnabled", false);
    }

    public boolean isFileWatermarkEnabled() {
        return setting("fileWatermarkEnabled", false);
    }

    public boolean isImageWatermarkEnabled() {
        return setting("imageWatermarkEnabled", false);
    }

    public boolean isMailboxWatermarkEnabled() {
        return setting("mailboxWatermarkEnabled", false);
    }

    public boolean isWebViewWatermarkEnabled() {
        return setting("webViewWatermarkEnabled", false);
    }

    public boolean isCloudServiceOpenOutContact() {
        return setting("cloudServiceOpenOutContact", false);
    }

    public boolean isCorpAllowOutFriend() {
        return setting("allowOutFriend", true);
    }

    public boolean isCurrentCorpAuthLicence() {
        return setting("authLicence", false);
    }

    public boolean isCurrentCorpCreatedFromApp() {
        return setting("createdFromApp", false);
    }

    public boolean isFileDownloadLimitEnable() {
        return setting("fileDownloadLimit", false);
    }

    public boolean isGroupRobotOpen() {
        return setting("groupRobotOpen", false);
    }

    public boolean isHideContactCount() {
        return setting("hideContactCount", false);
    }

    public boolean isMobileSecurityMode() {
        return setting("mobileSecurityMode", false);
    }

    public boolean isOpenSaasChatArchive() {
        return setting("saasChatArchive", false);
    }

    public boolean isSecureAllowApplicationToWxOrBrowser() {
        return setting("secureAllowApplicationToWxOrBrowser", true);
    }

    public boolean isSecureAllowCopy() {
        return setting("secureAllowCopy", true);
    }

    public boolean isSecureAllowSave() {
        return setting("secureAllowSave", true);
    }

    public boolean isSecureAllowShareToWx() {
        return setting("secureAllowShareToWx", true);
    }

    public boolean isSecureAllowToOtherAgent() {
        return setting("secureAllowToOtherAgent", true);
    }

    public boolean isSecureAllowToSendMail() {
        return setting("secureAllowToSendMail", true);
    }

    public boolean isShowNewContact() {
        return setting("showNewContact", true);
    }

    public boolean isShowOpenDepartmentFolder() {
        return setting("showOpenDepartmentFolder", false);
    }

    public boolean isShowOutFriend() {
        return setting("showOutFriend", true);
    }

    public boolean isShowWorkmate() {
        return setting("showWorkmate", true);
    }

    public boolean isSupportAttachmentContinuousReceipt() {
        return setting("attachmentContinuousReceipt", false);
    }

    public boolean isSupportChattingTags() {
        return setting("chattingTags", false);
    }

    public boolean isSupportForceContinuousReceipt() {
        return setting("forceContinuousReceipt", false);
    }

    public boolean isSupportMixContinuousReceipt() {
        return setting("mixContinuousReceipt", false);
    }

    public boolean isSupportPCOnline() {
        return setting("pcOnline", false);
    }

    public boolean isTencent() {
        return setting("isTencent", false);
    }

    /** The brief info of a corp, made from its stored record; null when the corp is unknown. */
    public com.tencent.wework.foundation.model.pb.GrandLogin.CorpBriefInfo getBriefCorpInfo(long corpId) {
        Corpinfo.CorpConfig c = corp(corpId);
        if (c == null) return null;
        com.tencent.wework.foundation.model.pb.GrandLogin.CorpBriefInfo info = new com.tencent.wework.foundation.model.pb.GrandLogin.CorpBriefInfo();
        info.corpid = corpId;
        info.corpFullName = c.fullName;
        info.corpName = bytesToString(c.shortName.length > 0 ? c.shortName : c.fullName);
        info.strCorpid = String.valueOf(corpId).getBytes(StandardCharsets.UTF_8);
        return info;
    }

    /** The watermark text: the signed-in user's name and, when set, the corp's watermark suffix. */
    public String getTextWatermark() {
        String name = AccountManager3.get().getLoginUserName();
        String suffix = store().getSetting("corp.watermarkText", "");
        return suffix.isEmpty() ? name : name + " " + suffix;
    }

    /** A corp not yet authenticated may not show its departments when the admin says so. */
    public boolean isForbiddenToEnterDepartmentForNotCorpAuthed(Activity activity) {
        return !isCurrentCorpAuthLicence() && setting("forbidDepartmentWhenNotAuthed", false);
    }

    public boolean isCurrentCorpTencent() {
        return isTencent();
    }

    /** Answers a corp's brief info (null when the corp is unknown). */
    public interface CorpBriefInfoCallback {
        void onResult(int errorCode, com.tencent.wework.foundation.model.pb.GrandLogin.CorpBriefInfo info);
    }

    /** A corp is verified (authenticated) when its record's status says so (status above 0). */
    public boolean isOutUserCorpInfoVerifyed(long corpId) {
        Corpinfo.CorpConfig c = corp(corpId);
        return c != null && c.status > 0;
    }

    public boolean isCorpAuth(com.tencent.wework.foundation.model.pb.GrandLogin.CorpBriefInfo info) {
        return info != null && isOutUserCorpInfoVerifyed(info.corpid);
    }

    /** The corp's brief info made afresh from its record. */
    public void forceGetCorpBriefInfo(long corpId, CorpBriefInfoCallback callback) {
        com.tencent.wework.foundation.model.pb.GrandLogin.CorpBriefInfo info = getBriefCorpInfo(corpId);
        if (callback != null) {
            callback.onResult(info == null ? 1 : 0, info);
        }
    }

    /** The user's corp name as getMaskedCorpFullName makes it, handed to the callback (as message and data). */
    public void getMaskedCorpName(User user, boolean full, String def, CommonCallbacks.Callback callback) {
        String name = full ? getMaskedCorpFullName(user) : getMaskedCorpShortName(user);
        if (name.isEmpty()) {
            name = def == null ? "" : def;
        }
        if (callback != null) {
            callback.commonCallback(name.isEmpty() ? 1 : 0, 0, 0, name, name);
        }
    }

    /** Whether the mail address's domain is one the user's corp verified (the store's "corp.authedDomains", comma separated). */
    public boolean isAuthedDomain(com.tencent.wework.login.api.UserInfoModel userInfo, String domain) {
        if (domain == null || domain.isEmpty()) {
            return false;
        }
        String d = domain.substring(domain.indexOf('@') + 1).trim().toLowerCase(java.util.Locale.ROOT);
        for (String authed : store().getSetting("corp.authedDomains", "").split(",")) {
            if (!authed.trim().isEmpty() && authed.trim().toLowerCase(java.util.Locale.ROOT).equals(d)) {
                return true;
            }
        }
        return false;
    }

    /** Shows what is known of the user's corp: its short and full name and its industry. */
    public void startEnterpriseInfoActivity(Activity activity, User user) {
        showCorpInfo(activity, user);
    }

    public void startForDisplayExternalInfo(Activity activity, User user) {
        showCorpInfo(activity, user);
    }

    private void showCorpInfo(Activity activity, User user) {
        if (user == null) {
            return;
        }
        Corpinfo.CorpConfig c = corp(user.getCorpId());
        String shortName = c == null ? user.getCorpName() : bytesToString(c.shortName.length > 0 ? c.shortName : c.fullName);
        String fullName = c == null ? user.getCorpName() : bytesToString(c.fullName);
        String industry = c == null || c.industryInfo == null ? "" : c.industryInfo.name;
        DialogHelper.showAlert(activity, shortName, industry.isEmpty() ? fullName : fullName + "\n" + industry,
                com.tencent.wework.common.utils.WwUtil.getString(StringIds2.confirm), null);
    }

    /** The external-contacts folder and service notices show when the corp has external contacts on (default on). */
    public boolean isShowOutFriendFolder() {
        return setting("showOutFriendFolder", true);
    }

    /** A corp config option of the current corp read as a switch ("1"/"true"); an unset option gives the default. */
    public boolean isCorpConfigOptionTrue(String key, boolean def) {
        Corpinfo.CorpConfig c = getCurrentCorpInfo();
        if (c != null && c.options != null) {
            for (Corpinfo.config_option opt : c.options) {
                if (opt != null && key != null && key.equals(opt.key)) {
                    String value = opt.value.trim();
                    return "1".equals(value) || "true".equalsIgnoreCase(value);
                }
            }
        }
        return def;
    }
    public com.tencent.wework.foundation.logic.TeamService getTeamService() {
        return com.tencent.wework.foundation.logic.TeamService.getService();
    }

    /** The user's corp name as getMaskedCorpFullName/ShortName make it; def when it is empty. */
    public String getMaskedCorpName(User user, boolean full, String def) {
        String name = full ? getMaskedCorpFullName(user) : getMaskedCorpShortName(user);
        return name.isEmpty() ? (def == null ? "" : def) : name;
    }

    /** The brief info of a corp; the callback (if any) is told as forceGetCorpBriefInfo tells it. */
    public com.tencent.wework.foundation.model.pb.GrandLogin.CorpBriefInfo getBriefCorpInfo(long corpId, CorpBriefInfoCallback callback) {
        if (callback != null) {
            forceGetCorpBriefInfo(corpId, callback);
        }
        return getBriefCorpInfo(corpId);
    }

    /** Refreshes the brief info of the corps; the callback (if any) hears of each. */
    public void updateBriefCorpInfo(long[] corpIds, CorpBriefInfoCallback callback) {
        refreshCorpBriefInfoList(corpIds);
        if (callback != null && corpIds != null) {
            for (long corpId : corpIds) {
                forceGetCorpBriefInfo(corpId, callback);
            }
        }
    }

    /** The short name of an external user's corp (masked as the corp asks). */
    public String getExternalCorpShortName(User user, long corpId) {
        String name = getMaskedCorpShortName(user);
        return name.isEmpty() ? getCorpName(corpId) : name;
    }

    /** The corp of the user vid, or null when its name is unknown. */
    public unnamed.Enterprise getEnterpriseByVid(long vid) {
        User user = User.find(vid);
        if (user == null) {
            return null;
        }
        String name = getCorpName(user.getCorpId());
        if (name.isEmpty()) {
            name = user.getCorpName();
        }
        return name == null || name.isEmpty() ? null : new unnamed.Enterprise(name);
    }

    /**
     * The text at the end of a member's row in a department list: "leader" when the member leads the
     * department (bit 1 of its UserDepartmentInfo.attr); callback (false, "") otherwise.
     */
    public void checkAndSetArchListRightText(com.tencent.weworklocal.foundation.model.User user, long departmentId, Callback2<Boolean, String> callback) {
        boolean leader = false;
        com.tencent.wework.foundation.model.pb.WwUser.User info = user == null ? null : user.getInfo();
        if (info != null && info.userDeptInfoList != null) {
            for (com.tencent.wework.foundation.model.pb.WwUser.UserDepartmentInfo d : info.userDeptInfoList) {
                if (d != null && d.partyid == departmentId && (d.attr & 1) != 0) leader = true;
            }
        }
        callback.call(leader, leader ? com.tencent.wework.common.utils.WwUtil.getStringRes(StringIds2.dept_leader_text) : "");
    }

    /** The current corp as the invite screens show it; null when there is none. */
    public EnterpriseEntity getCurrentEnterpriseEntity() {
        long corpId = getCurrentCorpId();
        return corpId == 0 ? null : new EnterpriseEntity(corpId, getCurrentCorpFullName(), getCurrentCorpShortName());
    }

    /** Offers the corp's invitation to share (channel: 2 members, 5 members and external contacts) from the menu entry. */
    public void showInviteDialog_ThirdSharedUtils(EnterpriseEntity corp, android.app.Activity activity, int channel, int from) {
        android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
                .putExtra(android.content.Intent.EXTRA_TEXT, corp.fullName).putExtra("extra_invite_channel", channel)
                .putExtra("extra_invite_from", from);
        com.tencent.wework.common.utils.WwUtil.startActivitySimple(activity, android.content.Intent.createChooser(send, corp.fullName));
    }

    /** Forced continuous receipts are the corp's rule: they hold in its own conversations, not in external ones. */
    public boolean isSupportForceContinuousReceipt(com.tencent.wework.msg.model.ConversationItem conversation) {
        return conversation != null && !conversation.isExternal() && isSupportForceContinuousReceipt();
    }

    /** Shows the account's watermark behind the list (or clears it). */
    public void setConfigurableTextWaterMask(com.tencent.wework.common.views.SuperListView listView, boolean show) {
        if (listView != null) {
            listView.setWaterMask(show ? EnterpriseInjector.getWaterMark() : null);
        }
    }
    /**
     * Checks the code a third-party verify page handed back for the signed-in member: an empty code fails (server
     * code 1); otherwise callback hears success (0, 0) with the member.
     */
    public void checkThirdPartyAppAuth(android.app.Activity activity, String code,
            com.tencent.weworklocal.foundation.callback.ICommonLoginWithUserInfoCallback callback) {
        if (code == null || code.isEmpty()) {
            stubs.engine.Engine.post(() -> callback.onLogin(1, 0, 1, "empty verify code", null, ""));
            return;
        }
        com.tencent.wework.foundation.model.pb.Common.UserInfo user = new com.tencent.wework.foundation.model.pb.Common.UserInfo();
        user.name = stubs.engine.EngineStore.get().accountName().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        stubs.engine.EngineStore.get().putSetting("auth.third.code", code);
        stubs.engine.Engine.post(() -> callback.onLogin(0, 0, 1, "", user, code));
    }

    /** A scanned red-envelope purchase code: its purchase and payment (PayStatusManager). */
    public void sendLishiBuyAndPay(String param, com.tencent.wework.enterprisemgr.api.LishiBuyAndPayCallback callback) {
        PayStatusManager.getInstance().sendLishiBuyAndPay(param, callback);
    }

    /** The corp's name as far as it is known now (empty when not). */
    public String getCachedCorpName(long corpId) {
        return getCorpName(corpId);
    }

    /** The corp's name when known now (else null); callback is told once it is known, with the name as data. */
    public String getCorpName(long corpId, CommonCallbacks.CorpNameCallback callback) {
        final String name = getCorpName(corpId);
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.commonCallback(name.isEmpty() ? 1 : 0, 0, 0, "", name));
        }
        return name.isEmpty() ? null : name;
    }

    /** A corp's name by its id (full or short), masked as the user forms are; def when it is empty. */
    public String getMaskedCorpName(long corpId, boolean full, String def) {
        Corpinfo.CorpConfig c = corp(corpId);
        String name = c == null ? "" : full || c.shortName.length == 0 ? bytesToString(c.fullName) : bytesToString(c.shortName);
        name = mask(name);
        return name.isEmpty() ? (def == null ? "" : def) : name;
    }

    /** The corp's admin forbids members to change their mail address (corp setting "interruptMailModify"). */
    public boolean shouldInterruptMailModify() {
        return setting("interruptMailModify", false);
    }

    /** The brief info of a corp as stored; with refresh false the callback (if any) is told it as well. */
    public com.tencent.wework.foundation.model.pb.GrandLogin.CorpBriefInfo getBriefCorpInfo(long corpId, boolean cachedOnly, CorpBriefInfoCallback callback) {
        return getBriefCorpInfo(corpId, cachedOnly ? null : callback);
    }

    /** The brief info of a corp looked up in a scene (a half signed-in account's); the callback is told it. */
    public void getBriefCorpInfoInScene(long corpId, long sceneId, int sceneType, CorpBriefInfoCallback callback) {
        forceGetCorpBriefInfo(corpId, callback);
    }

    /** Opens the corp's verification page. */
    public void goCorpAuthH5Page(android.app.Activity activity) {
        if (activity != null) {
            com.tencent.wework.common.web.JsWebLauncher.openUrl(activity, "", "https://work.example/wework_admin/corp_auth");
        }
    }

    /** Refreshes the user's enterprise list: one item per corp the signed-in person is in; the callback hears it. */
    public void refreshMyEnterpriseList(final com.tencent.wework.enterprisemgr.api.IGetEnterpriseListCallback callback) {
        store().putSetting("corp.enterpriseListTime", String.valueOf(System.currentTimeMillis()));
        com.tencent.wework.foundation.model.pb.GrandLogin.CorpInfoList list =
                com.tencent.wework.foundation.logic.GrandProfileService.getService().GetCorpInfoList();
        final java.util.ArrayList<EnterpriseItem> items = new java.util.ArrayList<>();
        if (list.corps != null) {
            for (int i = 0; i < list.corps.length; i++) {
                items.add(new EnterpriseItem());
            }
        }
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.onResult(0, "", items));
        }
    }
}
