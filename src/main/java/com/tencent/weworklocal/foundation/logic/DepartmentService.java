package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.foundation.model.pb.Upgrade;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.callback.ICheckUserHiddernCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultWithMessageCallback;
import com.tencent.weworklocal.foundation.callback.IGetDepartmentUserIDMapCallback;
import com.tencent.weworklocal.foundation.callback.IGetParentDepartmentsChainCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.IModifyAvatarCallback;
import com.tencent.weworklocal.foundation.callback.IUpgradeCallback;
import com.tencent.weworklocal.foundation.callback.IUploadImageCallback;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The organisation as the engine keeps it: departments (table "department") and users (table "user") with the
 * departments each belongs to (WwUser.User.userDeptInfoList). Answers on the main thread.
 * The upgrade the server offers is the serialised Upgrade.UpGradeInfoRsp kept in the store's setting "upgrade.info"
 * (Base64 of its bytes); none kept means no upgrade. The SaaS server's cloud config is the
 * Upgrade.CloudUpgradeBinaryInfo kept likewise in "upgrade.saas.info".
 */
public class DepartmentService {
    public static final int ERROR_NOT_FOUND = 1;
    /** managerMember operations. */
    public static final int MANAGE_DELETE = 2;

    private static final DepartmentService INSTANCE = new DepartmentService();

    public static DepartmentService getDepartmentService() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    /** The parents of a department up to the root, its own parent first (the department itself is not in it). */
    public void GetParentDepartmentsChainForDisplayOptimization(Department department, final IGetParentDepartmentsChainCallback callback) {
        final List<Department> chain = new ArrayList<>();
        Department d = department == null ? null : Department.find(department.getRemoteId());
        final int code = d == null ? ERROR_NOT_FOUND : 0;
        while (d != null && chain.size() < 64) {
            long parent = d.getInfo().parentDepartmentRemoteId;
            d = parent == d.getRemoteId() ? null : Department.find(parent);
            if (d != null) chain.add(d);
        }
        if (callback != null) Engine.post(() -> callback.onResult(code, chain.toArray(new Department[0])));
    }

    /**
     * The department - user map of the organisation under a department (0: all), as lines "deptId:vid,vid…",
     * UTF-8.
     */
    public void GetDepartmentFramework(long rootId, final IGetDepartmentUserIDMapCallback callback) {
        StringBuilder sb = new StringBuilder();
        java.util.Set<Long> under = new java.util.HashSet<>();
        under.add(rootId);
        boolean grew = rootId != 0;
        while (grew) {
            grew = false;
            for (Object o : store().list(Department.TABLE)) {
                WwDepartment.Department d = (WwDepartment.Department) o;
                if (under.contains(d.parentDepartmentRemoteId) && under.add(d.remoteId)) grew = true;
            }
        }
        for (Object o : store().list(Department.TABLE)) {
            WwDepartment.Department d = (WwDepartment.Department) o;
            if (rootId != 0 && !under.contains(d.remoteId)) continue;
            sb.append(d.remoteId).append(':');
            boolean first = true;
            for (Object u : store().list(User.TABLE)) {
                WwUser.User user = (WwUser.User) u;
                for (WwUser.UserDepartmentInfo info : user.userDeptInfoList) {
                    if (info.partyid == d.remoteId) {
                        if (!first) sb.append(',');
                        sb.append(user.remoteId);
                        first = false;
                        break;
                    }
                }
            }
            sb.append('\n');
        }
        final byte[] data = sb.toString().getBytes(StandardCharsets.UTF_8);
        if (callback != null) Engine.post(() -> callback.onResult(0, data));
    }

    /** Whether the user's departments are known: they are when the user is stored. */
    public void CheckDownloadDepartmentInfoInUserProfile(long vid, final ICommonResultCallback callback, boolean force) {
        final int code = User.find(vid) == null ? ERROR_NOT_FOUND : 0;
        if (callback != null) Engine.post(() -> callback.onResult(code));
    }

    public boolean IsUserHiddenInArch(User user) {
        return user != null && user.isDeptHiden();
    }

    public boolean IsLimitDisplayOrganization() {
        return store().getBool("corp.limitDisplayOrganization", false);
    }

    /** The corp limits whom its members may look up: a card then only offers a message. */
    public boolean IsLimitSearchContact(User user) {
        return user != null && store().getBool("corp.limitSearchContact", false);
    }

    /** The vids of the users the organisation hides. */
    public void CheckUserHidden(long[] vids, final ICheckUserHiddernCallback callback) {
        List<Long> hidden = new ArrayList<>();
        if (vids != null) {
            for (long vid : vids) {
                User u = User.find(vid);
                if (u != null && u.isDeptHiden()) hidden.add(vid);
            }
        }
        final long[] out = new long[hidden.size()];
        for (int i = 0; i < out.length; i++) out[i] = hidden.get(i);
        if (callback != null) Engine.post(() -> callback.onResult(0, out));
    }

    /** The users are the store's already. */
    public void FetchAllUserToMemory() {
        store().notifyChanged(User.TABLE, 0L);
    }

    public void SearchUserByMobileNumber(final String mobile, int scene, final IGetUserByIdCallback callback) {
        List<WwUser.User> found = store().select(User.TABLE,
                (WwUser.User u) -> mobile != null && !mobile.isEmpty() && mobile.equals(u.mobile));
        answerUsers(found, callback);
    }

    public void SearchUserByMailAddress(final String mail, int scene, final IGetUserByIdCallback callback) {
        final byte[] m = mail == null ? new byte[0] : mail.getBytes(StandardCharsets.UTF_8);
        List<WwUser.User> found = store().select(User.TABLE, (WwUser.User u) -> m.length > 0
                && (java.util.Arrays.equals(m, u.email) || java.util.Arrays.equals(m, u.bizMail)));
        answerUsers(found, callback);
    }

    private static void answerUsers(List<WwUser.User> found, final IGetUserByIdCallback callback) {
        final User[] users = new User[found.size()];
        for (int i = 0; i < users.length; i++) users[i] = new User(found.get(i));
        if (callback != null) Engine.post(() -> callback.onResult(users.length == 0 ? ERROR_NOT_FOUND : 0, users));
    }

    /** Keeps a copy of the image as the signed-in user's avatar; answers its file URL. */
    public void ModifyUserAvatar(String path, final IModifyAvatarCallback callback) {
        final String url = keepImage(path);
        if (url != null) {
            WwUser.User me = store().find(User.TABLE, store().accountVid());
            if (me == null) {
                me = new WwUser.User();
                me.remoteId = store().accountVid();
            }
            me.avatorUrl = url.getBytes(StandardCharsets.UTF_8);
            User.save(me);
            final long vid = me.remoteId;
            for (final com.tencent.weworklocal.foundation.observer.IDepartmentServiceObserver o : mObservers) {
                Engine.post(() -> o.OnUserPropertyChanged(vid));
            }
        }
        if (callback != null) Engine.post(() -> callback.onResult(url == null ? ERROR_NOT_FOUND : 0, url == null ? "" : url));
    }

    /** Uploads an image: the engine keeps a copy in the store's files and answers its file URL. */
    public void uploadImage(String path, final IUploadImageCallback callback) {
        final String url = keepImage(path);
        if (callback != null) Engine.post(() -> callback.onResult(url == null ? ERROR_NOT_FOUND : 0, url == null ? "" : url));
    }

    private static String keepImage(String path) {
        File f = path == null ? null : new File(path);
        if (f == null || !f.isFile()) return null;
        try (java.io.InputStream in = new java.io.FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            long id = store().nextId();
            store().put("file", id, out.toByteArray());
            return f.toURI().toString();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Manages a member of the corp: MANAGE_DELETE removes the user from the organisation (admins only). */
    public void managerMember(int op, User user, boolean notify, final ICommonResultWithMessageCallback callback) {
        int code = 0;
        if (user == null || User.find(user.getRemoteId()) == null) {
            code = ERROR_NOT_FOUND;
        } else if (!unnamed.CorpManager.get().isCurrentEnterpriseAdmin()) {
            code = 2;
        } else if (op == MANAGE_DELETE) {
            store().remove(User.TABLE, user.getRemoteId());
            store().notifyChanged(User.TABLE, user.getRemoteId());
        }
        final int c = code;
        if (callback != null) Engine.post(() -> callback.onResult(c, c == 0 ? "" : "failed"));
    }

    public static final String SETTING_UPGRADE_INFO = "upgrade.info";
    public static final String SETTING_SAAS_UPGRADE_INFO = "upgrade.saas.info";
    /** Error code of a SaaS question with no SaaS server answering. */
    public static final int ERROR_NO_SAAS = -1;



    /** Asks the server which upgrade it offers this app at this version; the answer comes on the main thread. */
    public void getUpgradeInfo(String appName, String version, long uptime, long sequence, final IUpgradeCallback callback) {
        String stored = EngineStore.get().getSetting(SETTING_UPGRADE_INFO, "");
        Upgrade.UpGradeInfoRsp rsp = new Upgrade.UpGradeInfoRsp();
        if (!stored.isEmpty()) {
            try {
                rsp = Upgrade.UpGradeInfoRsp.parseFrom(android.util.Base64.decode(stored, android.util.Base64.NO_WRAP));
            } catch (InvalidProtocolBufferNanoException | IllegalArgumentException e) {
                rsp = new Upgrade.UpGradeInfoRsp();
            }
        }
        final Upgrade.UpGradeInfoRsp answer = rsp;
        if (callback != null) {
            Engine.post(() -> callback.onUpgrade(answer));
        }
    }

    /** Asks the SaaS server for its cloud upgrade config: error 0 with its bytes, or ERROR_NO_SAAS when none answers. */
    public void getSaasUpgradeInfo(final ICommonResultDataCallback callback) {
        String stored = EngineStore.get().getSetting(SETTING_SAAS_UPGRADE_INFO, "");
        byte[] data = null;
        if (!stored.isEmpty()) {
            try {
                data = android.util.Base64.decode(stored, android.util.Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                data = null;
            }
        }
        final byte[] answer = data;
        if (callback != null) {
            Engine.post(() -> callback.onResult(answer == null ? ERROR_NO_SAAS : 0, answer));
        }
    }

    /** Tells the server the app woke up: the engine keeps each wake-up's time (seconds) in its table "report.wakeup". */
    public void ReportWakeUp() {
        store().put("report.wakeup", store().nextId(), System.currentTimeMillis() / 1000);
    }

    private final java.util.List<com.tencent.weworklocal.foundation.observer.IDepartmentServiceObserver> mObservers =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public void AddObserver(com.tencent.weworklocal.foundation.observer.IDepartmentServiceObserver observer) {
        if (observer != null && !mObservers.contains(observer)) mObservers.add(observer);
    }

    public void RemoveObserver(com.tencent.weworklocal.foundation.observer.IDepartmentServiceObserver observer) {
        mObservers.remove(observer);
    }

    /** Names sort and show in Chinese mode (pinyin) when on; kept as store setting "department.chineseMode". */
    public void SetChineseMode(boolean on) {
        store().putSetting("department.chineseMode", String.valueOf(on));
    }

    /** The departments the user belongs to, in the order the user's record lists them. */
    public void GetUserDepartments(User user, final com.tencent.weworklocal.foundation.callback.IGetUserDepartmentsCallback callback) {
        GetUserDepartments(user, callback, false);
    }

    /** The departments the user belongs to; with force the user's record is read again from the store first. */
    public void GetUserDepartments(User user, final com.tencent.weworklocal.foundation.callback.IGetUserDepartmentsCallback callback, boolean force) {
        final Department[] depts = userDepartments(user, force);
        if (callback != null) Engine.post(() -> callback.onResult(user == null ? ERROR_NOT_FOUND : 0, depts));
    }

    /** The user's main department: the first one the user's record lists. */
    public void GetMainDepartmentWithUser(User user, final com.tencent.weworklocal.foundation.callback.IGetMainDepartmentWithUserCallback callback) {
        Department[] depts = userDepartments(user, false);
        final Department main = depts.length > 0 ? depts[0] : null;
        if (callback != null) Engine.post(() -> callback.onResult(main == null ? ERROR_NOT_FOUND : 0, main));
    }

    private static Department[] userDepartments(User user, boolean force) {
        List<Department> out = new ArrayList<>();
        WwUser.User info = user == null ? null : user.getInfo();
        if (force && user != null) {
            User stored = User.find(user.getRemoteId());
            if (stored != null) info = stored.getInfo();
        }
        if (info != null && info.userDeptInfoList != null) {
            for (WwUser.UserDepartmentInfo d : info.userDeptInfoList) {
                Department dept = Department.find(d.partyid);
                if (dept != null) out.add(dept);
            }
        }
        return out.toArray(new Department[0]);
    }

    /** For each department its chain up to the root: the ids of the last department of each chain and the chain's names joined by "/". */
    public void GetParentDepartmentsChain(Department[] departments, final com.tencent.weworklocal.foundation.callback.IGetParentDepartmentsChainStringCallback callback) {
        int n = departments == null ? 0 : departments.length;
        final long[] ids = new long[n];
        final String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            List<Department> chain = new ArrayList<>();
            Department d = departments[i] == null ? null : Department.find(departments[i].getRemoteId());
            while (d != null && chain.size() < 64) {
                chain.add(0, d);
                long parent = d.getInfo().parentDepartmentRemoteId;
                d = parent == d.getRemoteId() ? null : Department.find(parent);
            }
            ids[i] = departments[i] == null ? 0L : departments[i].getRemoteId();
            names[i] = Department.buildPath(chain.toArray(new Department[0]));
        }
        final int code = n == 0 ? ERROR_NOT_FOUND : 0;
        if (callback != null) Engine.post(() -> callback.onResult(code, ids, names));
    }

    /** The vids of every user in the department or a department under it. */
    public void GetPartyAllVid(long partyId, final com.tencent.weworklocal.foundation.callback.IGetPartyAllVidCallback callback) {
        java.util.Set<Long> parties = new java.util.HashSet<>();
        parties.add(partyId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Object o : store().list(Department.TABLE)) {
                WwDepartment.Department d = (WwDepartment.Department) o;
                if (parties.contains(d.parentDepartmentRemoteId) && parties.add(d.remoteId)) grew = true;
            }
        }
        List<Long> vids = new ArrayList<>();
        for (Object u : store().list(User.TABLE)) {
            WwUser.User user = (WwUser.User) u;
            for (WwUser.UserDepartmentInfo info : user.userDeptInfoList) {
                if (parties.contains(info.partyid)) {
                    vids.add(user.remoteId);
                    break;
                }
            }
        }
        final long[] out = new long[vids.size()];
        for (int i = 0; i < out.length; i++) out[i] = vids.get(i);
        final int code = Department.find(partyId) == null ? ERROR_NOT_FOUND : 0;
        if (callback != null) Engine.post(() -> callback.onResult(code, out));
    }

    /** The chain of a department up to the root, root first; the engine keeps every chain whole, so needFold changes nothing. */
    public void GetParentDepartmentsChainForDisplayOptimization(Department department, final IGetParentDepartmentsChainCallback callback, boolean needFold) {
        GetParentDepartmentsChainForDisplayOptimization(department, callback);
    }

    /**
     * A computer waiting for this person to confirm its sign-in: the engine keeps its QR code info
     * ("account.pcLoginQrCode", a serialised CliInfoProtocol.QrCodeInfo in Base64); empty when none waits.
     */
    public void QueryPCState(final com.tencent.weworklocal.foundation.callback.IQueryPcStateCallback callback) {
        String stored = EngineStore.get().getSetting("account.pcLoginQrCode", "");
        final byte[] qrCode = stored.isEmpty() ? null : android.util.Base64.decode(stored, android.util.Base64.DEFAULT);
        stubs.engine.Engine.post(() -> callback.onResult(0, new byte[0], qrCode));
    }

    /** managerMember for a user known only by its record (the remote id is enough). */
    public void managerMember(int op, WwUser.User info, boolean notify, final ICommonResultWithMessageCallback callback) {
        managerMember(op, new User(info), notify, callback);
    }

    /** Engine callback: the lowest version the server still lets in, and what to tell the user. */
    public interface ICloudCheckVersionCallback {
        void onCloudCheckVersion(int iRet, Upgrade.CheckMinVersionRsp checkMinVersionRsp);
    }

    /** The server's minimum-version answer ("upgrade.checkMinVersion", a Base64 CheckMinVersionRsp); empty when none. */
    public void cloudCheckVersion(String appName, String version, final ICloudCheckVersionCallback callback) {
        String stored = EngineStore.get().getSetting("upgrade.checkMinVersion", "");
        Upgrade.CheckMinVersionRsp rsp = new Upgrade.CheckMinVersionRsp();
        if (!stored.isEmpty()) {
            try {
                rsp = Upgrade.CheckMinVersionRsp.parseFrom(android.util.Base64.decode(stored, android.util.Base64.NO_WRAP));
            } catch (InvalidProtocolBufferNanoException | IllegalArgumentException e) {
                rsp = new Upgrade.CheckMinVersionRsp();
            }
        }
        final Upgrade.CheckMinVersionRsp answer = rsp;
        Engine.post(() -> callback.onCloudCheckVersion(0, answer));
    }

    /** Takes the users given as the engine's latest of those vids, and answers them. */
    public void nativeRefreshUserByIdWithScene(long[] vids, final User[] users, int scene, long sceneId, String extra,
            final IGetUserByIdCallback callback) {
        if (users != null) {
            for (User user : users) {
                if (user != null) {
                    User.save(user.getInfo());
                }
            }
        }
        if (callback != null) Engine.post(() -> callback.onResult(0, users));
    }

    /** The stored users whose mail is one of the addresses; errorCode 0. */
    public void GetUserByMailAddress(String[] mails, final com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback callback) {
        java.util.Set<String> wanted = new java.util.HashSet<>();
        if (mails != null) {
            for (String mail : mails) if (mail != null) wanted.add(mail.toLowerCase(java.util.Locale.ROOT));
        }
        List<User> users = new ArrayList<>();
        for (Object o : store().list(User.TABLE)) {
            WwUser.User u = (WwUser.User) o;
            String mail = u.email == null ? "" : new String(u.email, java.nio.charset.StandardCharsets.UTF_8).toLowerCase(java.util.Locale.ROOT);
            if (wanted.contains(mail)) users.add(new User(u));
        }
        final User[] out = users.toArray(new User[0]);
        if (callback != null) Engine.post(() -> callback.onResult(0, out));
    }

    /** The local vid of each saas vid given (users stored with that saas vid); a vid without one is left out. */
    public java.util.Map<Long, Long> GetCacheLocalVidBySaasVid(long[] saasVids) {
        java.util.Map<Long, Long> found = new java.util.HashMap<>();
        if (saasVids == null || saasVids.length == 0) {
            return found;
        }
        java.util.Set<Long> wanted = new java.util.HashSet<>();
        for (long vid : saasVids) {
            wanted.add(vid);
        }
        java.util.List<com.tencent.wework.foundation.model.pb.WwUser.User> rows = stubs.engine.EngineStore.get().list(User.TABLE);
        for (com.tencent.wework.foundation.model.pb.WwUser.User row : rows) {
            if (row != null && row.saasVid != 0 && wanted.contains(row.saasVid)) {
                found.put(row.saasVid, row.remoteId);
            }
        }
        return found;
    }

    /** The signed-in person. */
    public User LoginUser() {
        return com.tencent.wecomponent.MK.service(com.tencent.wework.login.api.IAccount.class).getLoginUser();
    }

    /**
     * The users whose name or mail address (alias) holds the keyword (any case), each with where it stands in
     * the name and in the address, and the address's heat in the mail address book.
     */
    public void SearchEmailNick(String keyword, final com.tencent.weworklocal.foundation.callback.ISearchUserCallback callback) {
        final String key = keyword == null ? "" : keyword.toLowerCase();
        List<com.tencent.weworklocal.foundation.logic.search.SearchedUser> found = new ArrayList<>();
        if (!key.isEmpty()) {
            for (WwUser.User info : store().<WwUser.User>list(User.TABLE)) {
                String name = info.name == null ? "" : new String(info.name, StandardCharsets.UTF_8);
                String alias = info.alias == null ? "" : info.alias;
                int inName = name.toLowerCase().indexOf(key);
                int inAlias = alias.toLowerCase().indexOf(key);
                if (inName < 0 && inAlias < 0) continue;
                com.tencent.weworklocal.foundation.logic.search.SearchedUser su =
                        new com.tencent.weworklocal.foundation.logic.search.SearchedUser(new User(info), keyword);
                if (inName >= 0) su.highlightsOnName = new int[] {inName, inName + key.length()};
                if (inAlias >= 0) su.highlightsOnEmail = new int[] {inAlias, inAlias + key.length()};
                su.mHot = MailService.getService().getContactHeat(alias);
                found.add(su);
            }
        }
        final com.tencent.weworklocal.foundation.logic.search.SearchUserResult result =
                new com.tencent.weworklocal.foundation.logic.search.SearchUserResult(found);
        if (callback != null) Engine.post(() -> callback.onResult(0, result));
    }

    /** The same search for a SaaS corp's members, which the store keeps with the rest. */
    public void SearchUserByMobileNumberForSaas(final String mobile, int scene, final IGetUserByIdCallback callback) {
        SearchUserByMobileNumber(mobile, scene, callback);
    }

    /**
     * The kind of mail an address is, as the server last told it (setting "mail.emailType." + address; 1: the corp's
     * mail, 2: QQ mail, 3: a mail whose sign-in answers another address, 4: Gmail; 0: not known).
     */
    public int getCachedEmailType(String address) {
        return (int) store().getLong("mail.emailType." + address, 0L);
    }

    /** The aliases of the QQ mail account of the QQ number (setting "mail.qqAliases." + uin, split by ","). */
    public String[] GetCachedQQMailAliases(long uin) {
        String kept = store().getSetting("mail.qqAliases." + uin, "");
        return kept.isEmpty() ? new String[0] : kept.split(",");
    }

    /** As GetCachedQQMailAliases, answered with 0, or ERROR_NOT_FOUND when none are kept. */
    public void GetQQMailAliases(long uin, final com.tencent.weworklocal.foundation.callback.GetQQMailAliasesCallback callback) {
        final String[] aliases = GetCachedQQMailAliases(uin);
        if (callback != null) Engine.post(() -> callback.onResult(aliases.length == 0 ? ERROR_NOT_FOUND : 0, aliases));
    }

    /**
     * Checks the corp mail address's password with the mail server; answers 0, or ERROR_NOT_FOUND when the server
     * refuses it. The server asks no picture code, so no picture comes back.
     */
    public void VerifyBizmailPassword(final String address, final String password, final String checkCode,
            final com.tencent.weworklocal.foundation.callback.VerifyBizmailCodePasswordCallback callback) {
        new Thread(() -> {
            final int code = MailService.checkPassword(address, password) ? 0 : ERROR_NOT_FOUND;
            if (callback != null) Engine.post(() -> callback.onResult(code, null, checkCode));
        }, "bizmail-verify").start();
    }

    /** A new picture code for the address: the mail server asks none, so there is none (ERROR_NOT_FOUND, no image). */
    public void ChangeEmailVerifyCode(String address, String password,
            final com.tencent.weworklocal.foundation.callback.ChangeEmailVerifyCodeCallback callback) {
        if (callback != null) Engine.post(() -> callback.onResult(ERROR_NOT_FOUND, null));
    }
}
