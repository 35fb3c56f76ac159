/*
 * Builds a per-user profile model from a User record and resolves that user's department names,
 * jobs, mail state and mobile-number grants. fillFromUser copies the record's fields into the
 * model. The department service's parent-chain callbacks then put joined department names into
 * departNameCache, and fillDeptChain passes them to the model and calls an UserInfoUpdateListener
 * once every chain callback has returned. Static state is shared by all models: departNameCache,
 * deptUserIdMap (member ids per department, from a parsed framework blob or per-party fetches) and
 * grantedUserIds, which is stored under keys prefixed with the corp id. Most instance getters read
 * the held User and return 0, "" or false when it or its info is absent.
 */
package com.tencent.wework.login.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.google.common.primitives.Longs;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.annotation.Export;
import com.tencent.wework.foundation.model.pb.AppletAttrProto;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.callback.IGetDepartmentUserIDMapCallback;
import com.tencent.weworklocal.foundation.callback.IGetMainDepartmentWithUserCallback;
import com.tencent.weworklocal.foundation.callback.IGetParentDepartmentsChainCallback;
import com.tencent.weworklocal.foundation.callback.IGetParentDepartmentsChainStringCallback;
import com.tencent.weworklocal.foundation.callback.IGetPartyAllVidCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserDepartmentsCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.logic.OpenApiService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.DepartmentUtil;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.CliArch;
import com.tencent.weworklocal.foundation.model.pb.Deptuser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AccountManager3;
import unnamed.AccountUtil;
import unnamed.AppResources;
import unnamed.ConfigManager2;
import unnamed.ContactModule;
import unnamed.DepartmentCache;
import unnamed.LocaleProvider;
import unnamed.Logger3;
import unnamed.MeetingSettings;
import unnamed.ReleaseConfig;
import unnamed.StringChecks;
import unnamed.ThreadUtil;
import unnamed.UserService;
import unnamed.WwLog;

/**
 * 表示一个用户的信息
 */
public class UserInfoModel {

    private static final String TAG = "UserInfo";
  /**
   * Service that refreshUserInfo refreshes users through; the static block near the end sets it
   * from UserService.get() when it is still null, and setUserService replaces it.
   */
  public static UserService userService;
  /**
   * One model reused by getSharedInstance and prepareUser; each call refills it, so a reference
   * kept from an earlier call shows the user of the latest call.
   */
  public static UserInfoModel sharedInstance;

    /**
     * Resolved department names keyed by department remote id, at most 3000 entries with
     * least-recently-used eviction; written by the fillDeptChain and genDepartNameInfo callbacks
     * and read by updateDeptNameInfoList, isAllDeptCached and setMainDeptFullNameFromCache.
     */
    public static LruCache<Long, DepartNameInfo> departNameCache = new LruCache<>(3000);
    /**
     * User ids the account granted mobile visibility to, each stored as both key and value;
     * saveGrantedUserIds writes them to storage as a comma-joined list under a corp-prefixed key,
     * and loadGrantedUserIds reads them back.
     */
    public static DepartmentCache<Long> grantedUserIds = new DepartmentCache<>();

    /**
     * Storage key suffixes; buildCorpKey prefixes each with the current corp id, so every corp
     * keeps its own grant count, limit flag and id list.
     */
    private static final String KEY_MOBILE_GRANTED_EXCEED_LIMIT = "key_mobile_granted_exceed_limit";
    private static final String KEY_MOBILE_GRANTED_COUNT = "key_mobile_granted_count";

    private static final String KEY_MOBILE_GRANTED_USER_ID_LIST = "key_mobile_granted_user_id_list";

    /**
     * Member ids per department id, wrapped by Collections.synchronizedMap so single get and put
     * calls from the background parse in parseDeptCacheAsync and from callers on other threads are
     * serialized.
     */
    public static final Map<Long, Set<Long>> deptUserIdMap = Collections.synchronizedMap(new HashMap<Long, Set<Long>>());

    /**
     * Stored switch read by isMultiProtoSupported, which defaults it to true when nothing is
     * stored.
     */
    private static final String KEY_IS_SUPPORT_MULTI_PROTO = "key_support_multi_proto";

    /**
     * A null user or a user without info counts as not added, and the contact service is not
     * asked.
     */
    public static boolean isContactAddedByUser(User user){
      if(user != null && user.getInfo() != null) {
          return isContactAdded(user.getInfo().remoteId);
        }
      return false;
    }

    /**
     * 判断联系人是否已经加入到通讯录
     *
     * @param remoteId
     *            被判断人的vid
     * */
    public static boolean isContactAdded(long remoteId) {
        boolean contactAdded = false;

        // Without an existing profile the contact service is not queried and the result stays
        // false.
        if (!AccountManager3.getInstance().isProfileExist()) {
            return contactAdded;
        }

        contactAdded = ContactService.getService().IsContactAdded(remoteId);

        return contactAdded;
    }

    /**
     * Per-user boolean flags in a plain HashMap; removeUserFlag and clearUserFlags remove entries
     * from it.
     */
    public static final Map<Long, Boolean> userFlagMap = new HashMap<Long, Boolean>();

    /**
     * Orders department entries by ascending multiPartyOrder; equal orders compare as 0, so a
     * stable sort keeps their relative order.
     */
    public static Comparator<WwUser.UserDepartmentInfo> multiPartyOrderComparator = new Comparator<WwUser.UserDepartmentInfo>(){
      @Override
      public int compare(WwUser.UserDepartmentInfo o1, WwUser.UserDepartmentInfo o2) {
        if (o1.multiPartyOrder > o2.multiPartyOrder)
          return 1;
        else if (o1.multiPartyOrder < o2.multiPartyOrder)
          return -1;
        return 0;
      }
    };

  /**
   * Cuts a department chain after the first entry DepartmentUtil marks as needing a cut, keeping
   * that entry as the last one; e.g. [A, B, C] with B marked gives [A, B]. A null or empty
   * deptList is returned unchanged. If the starting department dept itself needs a cut, null is
   * returned, and joinDeptNames turns that into "".
   */
  public static Department[] formatDepartmentChain(User user, Department[] deptList, Department dept) {
    Logger3.d(TAG, "formatDepartment user:", user == null? "user is null" : user.getName());
    if (deptList == null || deptList.length == 0) {
      return deptList;
    }
    boolean needCut = DepartmentUtil.isDeptNeedCut(dept);
    if (needCut) {
      Logger3.d(TAG, "formatDepartment currentDepart need cut, deptName:",
          dept != null? dept.getName() : "dept is null");
      return null;
    }
    List<Department> departList = new LinkedList<>();
    for (Department oneDept : deptList) {
      Logger3.d(TAG, "formatDepartment one dept:",
          oneDept == null? "dept is null" : oneDept.getName());
      departList.add(oneDept);
      boolean isCut = DepartmentUtil.isDeptNeedCut(oneDept);
      if (isCut) {
        break;
      }
    }
    if (departList.isEmpty()) {
      return null;
    }
    deptList = new Department[departList.size()];
    departList.toArray(deptList);

    return deptList;
  }

    /**
     * 比较用户的部门ID数组与当前登录用户的部门，是否有部门重叠现象
     *
     * @param userDeptIds 用户部门列表
     * */
    public static int checkDeptOverlap(long[] userDeptIds, Set<Long> currentUserDeptIdsSet) {
        // Collects every member id deptUserIdMap holds for the given departments and compares them
        // with the set: 1 when the set holds all of them, -1 when it holds some but not all, 0
        // when it holds none, the input is empty or nothing was collected. Example: collected {5,
        // 6} with set {5} gives -1, with set {5, 6, 7} gives 1, with set {7} gives 0.
        if (deptUserIdMap != null && userDeptIds != null && userDeptIds.length > 0) {
            Set<Long> userIdSet = new HashSet<>();

            for (long userDeptId : userDeptIds) {
                Set<Long> users = deptUserIdMap.get(userDeptId);
                if (users != null && users.size() > 0) {
                    userIdSet.addAll(users);
                }
            }

            if (currentUserDeptIdsSet != null && !userIdSet.isEmpty()) {
                if (WwUtil.features.isUnitArchEnabled() && userIdSet.size() == 0) {
                    return 0;
                }

                if (currentUserDeptIdsSet.containsAll(userIdSet)) {
                    return 1;
                }
                // Reached only when the set does not hold every collected id, so the first shared
                // id leads to -1.
                for (Long userId : userIdSet) {
                    if (currentUserDeptIdsSet.contains(userId)) {
                        if (currentUserDeptIdsSet.containsAll(userIdSet)) {
                            return 1;
                        }
                        return -1;
                    }
                }
            }
        }
        return 0;
    }

    /**
     *  检测用户deptIds是否与curUserDeptIds存在部门重叠
     */
    public static int checkDeptOverlapSingle(long deptId, Set<Long> currentUserDeptIdsSet){
        return checkDeptOverlap(new long[]{deptId}, currentUserDeptIdsSet);
    }


    /**
     * A null, empty or "86" code returns the mobile as given; any other code becomes a prefix,
     * e.g. ("1", "5550100") gives "+1 5550100".
     */
    public static String formatPhoneNumber(String intCode, String mobile) {
        if (intCode == null || intCode.equals("")) {
            return mobile;
        }

        if (intCode.equals("86")) {
            return mobile;
        } else {
            return "+" + intCode + " " + mobile;
        }
    }

    //后台是否设置了开放群发短信的总开关
    public boolean isSmsHidden() {
        // Hidden whenever the corp config has SMS off. With SMS on, a model without a user reports
        // not hidden; otherwise the user's info-item check with flag 1073741824 decides.
        if (!ConfigManager2.getInstance().isOpenSms()) {
            return true;
        }

        User user = this.user;
        if (user == null) {
            return false;
        }

        return user.isInfoItemHide(1073741824);
    }

    public String getFullPhone() {
        // Uses the code and mobile copied at fill time, so it reflects the last fillFromUser or
        // isMobileChanged update.
        return formatPhoneNumber(internationCode, mobile);
    }

    /**
     * Negative masks count as unset, so the default attr value -1 never passes; otherwise bit 1 <<
     * 15 (32768) is tested.
     */
    public static boolean isAttrBitSet(long bitMask) {
        if (bitMask < 0) return false;
        return WwUtil.hasLongFlag(bitMask, 1 << 15);
    }

    /**
     * 0 when the model has no user or the user has no info; otherwise the user's own remote id,
     * which can differ from the copied userId on the shared instance after a failed fill.
     */
    public long getRemoteId() {
        if (user == null || user.getInfo() == null) {
            return 0;
        }
        return user.getRemoteId();
    }

    /**
     * Nothing here tracks loading; every model reports loaded from construction.
     */
    public boolean isLoaded() { return true; }

    public String getDisplayNameDefault(boolean firstUpper) {
        // Empty default name and hidden position, through getDisplayNameWith and then
        // getDisplayNameFormatted.
        return getDisplayNameWith("", firstUpper);
    }

    public String getDisplayNameFormatted(String defaultName, boolean firstUpper, boolean hidePosition) {
        User user = this.user;
        if (user == null) {
            return "";
        }
        // Formats with the shared name format resource; a model without a user gives "".
        return user.getDisplayName(defaultName, firstUpper,
                AppResources.nameFormat, hidePosition);
    }

    public static String getUserDisplayName(User user) {
        if (user == null) {
            return "";
        }
        return user.getDisplayName();
    }

    public String getDisplayNameWith(String defaultName, boolean firstUpper) {
        return getDisplayNameFormatted(defaultName, firstUpper, true);
    }

    /**
     * Refreshes info.user for the scene and looks for the returned user whose remote id equals
     * info.userId. On a match the model is refilled and its department chains are reloaded, and
     * the listener hears from that chain step instead of here. With no match, an error or no
     * users, the listener gets the model unchanged. A null listener or model ends at once; the
     * listener is still called when only the model is null.
     */
    public static void refreshUserInfo(final UserInfoModel info, UserSceneType scene,
                                       final UserInfoUpdateListener listener, final boolean isFold) {
        if (listener == null || info == null) {
            Logger3.v(TAG, "refreshUserInfo info is null", listener, info);
            if (listener != null) {
                listener.onUserInfoUpdate(info != null ? info.user : null, info);
            }
            return;
        }

        userService.refreshUserByIdWithScene(info.user, scene,
                new IGetUserByIdCallback() {
                    @Override
                    public void onResult(int err, User[] users) {
                        if (err == 0 && users != null && users.length > 0) {
                            // The no-match notice is sent at the last index, so it fires once and
                            // only after every returned user has been checked.
                            for (int i = 0; i < users.length; i++) {
                                User userTemp = users[i];
                                if ((userTemp != null) && (userTemp.getInfo() != null)
                                        && (userTemp.getInfo().remoteId == info.userId)) {
                                    fillFromUser(userTemp, info);
                                    refreshUserDeptInfo(info, listener, isFold);
                                    return;
                                }
                                if (i == users.length - 1) {
                                    listener.onUserInfoUpdate(info.user, info);
                                }
                            }
                        } else {
                            Logger3.d("RefreshUserByIds", err);
                            listener.onUserInfoUpdate(info.user, info);
                        }
                    }
                }
        );
    }

    public static void refreshUserDeptInfo(final UserInfoModel info,
                                           final UserInfoUpdateListener listener, final boolean isFold) {
        // Same as calling refreshDepartInfo on the model; the chain results land in
        // info.departNameInfos before the listener runs.
        info.refreshDepartInfo(listener, isFold);
    }

    /**
     * 是否显示手机号（含手机号个人权限）
     *
     * @param remoteId 用户vid
     */
    public static boolean isMobileGrantedShow(long remoteId) {
        boolean ret;

        // Reading the corp switch can throw when there is no profile or corp info; that case is
        // treated as mobiles not being hidden.
        boolean globalSwitch;
        try {
            globalSwitch = Application.getInstance()
                    .GetProfileManager().GetCurrentProfile()
                    .getCorpInfo().hideMobile;
        } catch (Exception e) {
            WwLog.i(TAG, "userMobileGrantedShow get server set error", e.getMessage());
            globalSwitch = false;
        }
        WwLog.i(TAG, "userMobileGrantedShow corp config", globalSwitch);

        // Shown when the corp does not hide mobiles, when the id is the logged-in user's, or when
        // the id was granted earlier.
        if (!globalSwitch) {
            ret = true;
        } else if (AccountManager3.getInstance().getLoginUserId() == remoteId) {
            ret = true;
        } else {
            ret = null != grantedUserIds.get(remoteId);
        }
        return ret;
    }

    /**
     * 赠送用户的手机号权限
     * @param remoteId 用户vid
     */
    public static void grantMobileUser(long remoteId) {
      // Negative ids are ignored, but id 0 is accepted. Each grant rewrites the whole stored list
      // through saveGrantedUserIds.
      if (remoteId < 0) {
        return;
      }

      grantedUserIds.put(remoteId, remoteId);
      saveGrantedUserIds();
    }

    /**
     * 获取可用的手机号权限的数量
     */
    public static int getAvailableMobileGrantCount(long currentRemoteId) {
        // Starts from the larger of the stored count and the number of granted ids. With both at 0
        // the answer is 1. Otherwise one more is allowed unless currentRemoteId is already
        // granted; e.g. stored 3 and 2 granted gives 4 for a new user and 3 for one already
        // granted.
        String key = buildCorpKey(KEY_MOBILE_GRANTED_COUNT);
        int availableCount = Math.max(MeetingSettings.getInstance().getStorage().getInt(key, 0),
                grantedUserIds.size());

        if (availableCount == 0) {
            return 1;
        }
        // 如果赠送者为当前已赠送过的用户,那么可赠送的默认数量就不应当增加
        if (grantedUserIds.get(currentRemoteId) == null) {
            availableCount++;
        }
        return availableCount;
    }


    /**
     * 可见外部职位
     */
    public String getVisibleExternPosition() {
        // "" unless the info item with flag 2097152 is visible; any exception while reading
        // extras, such as a NullPointerException when extras are null, also gives "".
        User user = this.user;
        if (user == null || user.getInfo() == null) {
            return "";
        }
        try {
            if (!user.isInfoItemHide(2097152)) {
                return StringUtil.toPlainString(user.getInfo().extras.externPosition);
            }
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Serves both as the main-department callback and as the all-departments callback. Each
     * department goes to handleDeptResult, which fetches its parent chain and caches a
     * DepartNameInfo, and for the main department also sets the user's full job name. includeJob
     * is passed on as the fold flag of the cache write.
     */
    public static class UserDeptCallback implements IGetMainDepartmentWithUserCallback, IGetUserDepartmentsCallback {
        public final User user;
        public boolean includeJob;

        public UserDeptCallback(User user, boolean bIncludeJob) {
            this.user = user;
            this.includeJob = bIncludeJob;
        }

        public void handleDeptResult(int err, final Department dept, final boolean isMainDept,
                                     final boolean includeDeptNameInfo) {
            // Errors and null departments are dropped without any notice to the caller.
            if (dept == null || err != 0) {
                return;
            }
            try {

                Department[] depts = new Department[1];
                depts[0] = dept;

                Application.getInstance()
                        .GetProfileManager().GetCurrentProfile()
                        .getServiceManager().GetDepartmentService()
                        .GetParentDepartmentsChain(
                                depts,
                                new IGetParentDepartmentsChainStringCallback() {
                                    @Override
                                    public void onResult(int error, long[] departments,
                                                         String[] departmentNames) {
                                        // Only the chain entry whose id equals the department's
                                        // own id is used; the name at the same index becomes the
                                        // department text.
                                        if (error != 0 || departments == null || departmentNames == null) {
                                            return;
                                        }

                                        try {
                                            int departmentCount = departments.length;
                                            int nameCount = departmentNames.length;
                                            String tempName = dept.getInfo().name;
                                            long remoteId = dept.getInfo().remoteId;
                                            // The loop stops at the shorter of the two arrays, so
                                            // ids and names of different lengths cannot overrun.
                                            for (int i = 0; i < departmentCount && i < nameCount; i++) {
                                                if (departments[i] == remoteId) {
                                                    if (user != null) {
                                                        // A model with no listener, made only to compute the
                                                        // job for the main department through
                                                        // fetchJobForDept(-1).
                                                        UserInfoModel info = createUserInfo(user, null);
                                                        if (isMainDept) {
                                                            // With no chain name the full job name is the job
                                                            // alone. Otherwise it is the chain name, the
                                                            // department's own name when present, then the job,
                                                            // joined by "/"; e.g. chain name N, own name D and
                                                            // job J give "N/D/J".
                                                            if (StringUtil.isEmpty(departmentNames[i])) {
                                                                user.setFullJobName(info.fetchJobForDept(-1L),
                                                                    "UserInfo.CommonGetUserDepartmentsCallback.handleResult 1047");
                                                            } else {
                                                                String deptName = departmentNames[i];
                                                                String fullDeptName = !StringUtil.isEmpty(tempName)
                                                                        ? deptName + "/" + tempName : deptName;
                                                                user.setFullJobName(String.format("%s/%s", fullDeptName, info.fetchJobForDept(-1L)),
                                                                    "UserInfo.CommonGetUserDepartmentsCallback.handleResult 1053");
                                                            }
                                                        }

                                                        // The cache write runs for main and non-main
                                                        // departments alike, but only when the callback
                                                        // holds a user.
                                                        genDepartNameInfoWithFlag(dept, departmentNames[i],
                                                                includeDeptNameInfo);
                                                    }
                                                    // Returns after the first matching entry, so a
                                                    // repeated id in the chain is handled once.
                                                    return;
                                                }
                                            }

                                        } catch (Throwable e) {
                                            Logger3.v(TAG, "onResult", e);
                                        }
                                    }
                                });
            } catch (Throwable e) {
                Logger3.v(TAG, "handleResult", e);
            }
        }

        @Override
        public void onResult(int err, Department mainDept) {
            // A main-department result: the full job name is set as well as the cache entry.
            handleDeptResult(err, mainDept, true, includeJob);
        }

        @Override
        public void onResult(int err, Department[] departments) {
            // A null array ends here; each element goes through handleDeptResult with the same
            // error code and isMainDept false.
            if (departments == null) {
                return;
            }

            for (Department dept : departments) {
                handleDeptResult(err, dept, false, includeJob);
            }
        }
    }

    /**
     * 部门名称和部门ID
     */
    public class DepartNameInfo {
        /**
         * The department the name belongs to; equality and hashing use only this field.
         */
        public Department department;
        public String name;
        /**
         * The department's chain of names joined with "/" by joinDeptNames, as opposed to name,
         * which is the department's own name.
         */
        public String fullName;

        public DepartNameInfo(Department department, String name, String fullName) {
            this.department = department;
            this.name = name;
            this.fullName = fullName;
        }

        public Department getDepartment() {return department;}

        public String getFullName() {
            return fullName;
        }
        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object obj) {

            // Two infos for one department with different names are equal, which is how
            // fillDeptChain skips duplicates.
            if (obj instanceof DepartNameInfo) {
                return this.department.equals(((DepartNameInfo) obj).department);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Without a department the identity hash is used, so such infos only match themselves
            // in hash-based sets.
            return department == null ? super.hashCode() : department.hashCode();
        }

        @Override
        public String toString() {
            return StringUtil.joinKeyValues(
                    "name", name,
                    "full", fullName);
        }

        /**
         * Static helpers used by setMainDeptFullNameFromCache to read the two names.
         */
        public static String fullNameOf(DepartNameInfo departNameInfo) {
            return departNameInfo.fullName;
        }

        public static String nameOf(DepartNameInfo departNameInfo) {
            return departNameInfo.name;
        }
    }

    /**
     * 用户信息更新回调
     */
    public interface UserInfoUpdateListener {
      void onUserInfoUpdate(User user, UserInfoModel userinfo);
    }

    public interface UserInfoCallback {
      void onUserInfoLoaded(com.tencent.wework.foundation.api.model.IUser user, UserInfoModel userinfo);
    }

    /**
     * 缓存更新回调
     */
    public interface CacheUpdateListener {
        /**
         * 当缓存更新完毕时的回调
         *
         * @param errCode 错误码，0为正常
         */
        void onCacheUpdated(int errCode);
    }
    
    /**
     * The corp id stored on the user's info, or 0 without a user or info; getUserCorpId instead
     * asks the IUser service.
     */
    public long getCorpId2(){
      if(user == null || user.getInfo() == null){
        return 0;
      }
      
      return user.getInfo().corpid;
    }

    /**
     * Replaces the service for all models, since the field is static.
     */
    public static void setUserService(UserService userService) {
      UserInfoModel.userService = userService;
    }

  /**
   * No scene, so a non-null listener is posted to the main looper with the filled model instead of
   * waiting for a refresh.
   */
  public static UserInfoModel createUserInfo(final User user, final UserInfoUpdateListener listener) {
    return createUserInfoWithScene(user, listener, null);
  }

  public static UserInfoModel createUserInfoWithScene(final User user, final UserInfoUpdateListener listener, final UserSceneType scene){
    UserInfoModel ret =
        getUserInfoAsync(user, listener, scene, false);
    return ret;
  }

  /**
   * Fills synchronously; a null user leaves every field at its default and only logs an error.
   */
  public static UserInfoModel createFromUser(User user) {
    UserInfoModel info = new UserInfoModel();
    fillFromUser(user, info);
    return info;
  }

  /**
   * 复用共享实例，用传入的用户填充后返回
   */
  public static UserInfoModel getSharedInstance(User user) {
    // Created on first use and reused afterwards. A null user leaves the previous user's fields in
    // place, because fillFromUser returns early.
    if (sharedInstance == null) {
      sharedInstance = new UserInfoModel();
    }
    fillFromUser(user, sharedInstance);
    return sharedInstance;
  }

  /**
   * Fills the model at once and returns it before any callback. Without a listener nothing more
   * happens. With no scene the listener is posted to the main looper with the filled model. With a
   * scene, refreshUserInfo runs and the listener hears after the refresh and the chain lookups,
   * with isFold passed on to those lookups.
   */
  public static UserInfoModel getUserInfoAsync(final User user, final UserInfoUpdateListener listener,
                                               UserSceneType scene, boolean isFold) {
    UserInfoModel UserInfo = new UserInfoModel();
    fillFromUser(user, UserInfo);

    if (listener == null) {
      return UserInfo;
    }

    if (scene == null) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          listener.onUserInfoUpdate(user, UserInfo);
        }
      });

    } else {
      refreshUserInfo(UserInfo, scene, listener, isFold);
    }
    return UserInfo;
  }

  public static void removeUserFlag(long userId) {
    // Removing an id with no entry is a no-op.
    userFlagMap.remove(userId);
  }

  public static void clearUserFlags() {
    Map<Long, Boolean> map = userFlagMap;
    if (map != null && !map.isEmpty()) {
      map.clear();
    }
  }

  /**
   * Copies the user's fields into the model, keeps the user, takes any department names already
   * cached and asks the mail service to refresh its auth. store.user is set before
   * updateDeptNameInfoList because that method reads the departments through this.user. A null
   * user, model or info logs an error and returns with the model unchanged.
   */
  public static void fillFromUser(User user, UserInfoModel store) {
    if (user == null || store == null || user.getInfo() == null) {
      Logger3.error( TAG, "genUserInfoWithUser user is null. ");
      return;
    }

    store.userId = user.getInfo().remoteId;
    store.zhName = user.getZhName();
    store.alias = user.getInfo().alias;
    store.headUrl = user.getHeadUrl();
    // Logs the old and new mail before overwriting it, so the log shows the value change.
    if (store.email == null) {
      Logger3.d(TAG, "change singlemail null to", user.getInfo().emailAddr);
    } else {
      Logger3.d(TAG, "change singlemail ", store.email, " to", user.getInfo().emailAddr);
    }
    store.email = user.getInfo().emailAddr;

    store.internationCode = user.getInfo().internationCode;
    store.mobile = user.getInfo().mobile;
    store.phone = user.getInfo().phone;
    store.job = user.getInfo().job;

    store.birthday = user.getInfo().birthday;
    store.gender = user.getInfo().gender;
    store.englishName = user.getEnglishName();
    store.accountId = user.getInfo().acctid;
    store.gonganParty = StringUtil.toPlainString(user.getInfo().gonganParty);
    store.attr = user.getInfo().attr;
    // Custom attributes and business mail are copied only when extras exist; otherwise they keep
    // the values they had, which matters for the reused shared instance.
    if (user.getInfo().extras != null) {
      store.customAttrInfo = user.getInfo().extras.customInfo;
      store.bizMail = user.selfShownBizMail();
    }
    store.mainPartyId = store.getMainPartyIdOfUser();
    store.mainUnitPartyId = user.getInfo().mainUnitPartyid;
    store.user = user;
    store.updateDeptNameInfoList();
    store.refreshBizMailAuth2();
  }

  /**
   * Prefers the first unit entry flagged as main with a positive party id; with no such entry, no
   * local extras or no unit info, it falls back to the mainUnitPartyId copied at fill time.
   */
  public long getMainUnitPartyIdValue() {
    User user = this.user;
    if (user == null || user.getInfo() == null
      || user.getInfo().localExtras == null || user.getInfo().localExtras.unitInfo == null) {
      return mainUnitPartyId;
    }

    for (Common.GovUnitInfo unitInfo : user.getInfo().localExtras.unitInfo) {
      if (unitInfo.isMainUnit && unitInfo.partyid > 0) {
        return unitInfo.partyid;
      }
    }

    return mainUnitPartyId;
  }

  /**
   * Skips the service call when every department of the user already has a cached name. Otherwise
   * it fetches the departments and runs the chain lookup without a listener or model, which only
   * fills departNameCache; failures are logged.
   */
  public static void preloadDeptFullInfo(final User user) {
    if (user == null) {
      return;
    }

    if (isAllDeptCached(user)) {
      return;
    }

    Application.getInstance()
            .GetProfileManager().GetCurrentProfile()
            .getServiceManager()
            .GetDepartmentService()
            .GetUserDepartments(user, new IGetUserDepartmentsCallback() {
              @Override
              public void onResult(int err, Department[] departments) {
                if (err == 0) {
                  preloadDeptInfo(departments, null, null);
                } else {
                  WwLog.i("userInfo", "checkAndPreGetDeptFullInfo GetUserDepartments back", err, user.getRemoteId());
                }
              }
            });
  }

  /**
   * isMain picks the main-department query, whose result also sets the user's full job name;
   * otherwise each of the user's departments gets its chain cached. bIncludeJob is the fold flag
   * for the cache writes.
   */
  public static void loadUserDepartments(User user, boolean isMain, boolean bIncludeJob) {
    if (user == null) {
      return;
    }

    UserDeptCallback userDeptCallback = new UserDeptCallback(user, bIncludeJob);
    if (isMain) {
      Application.getInstance()
              .GetProfileManager().GetCurrentProfile()
              .getServiceManager()
              .GetDepartmentService()
              .GetMainDepartmentWithUser(user, userDeptCallback);
    } else {
      Application.getInstance()
              .GetProfileManager().GetCurrentProfile()
              .getServiceManager()
              .GetDepartmentService()
              .GetUserDepartments(user, userDeptCallback);
    }
  }

  /**
   * 获取用户的主部门信息
   */
  public static WwUser.UserDepartmentInfo getMainDeptInfo(User user) {
    // The first entry whose attr has bit 0x10 set; null when no entry has it or the user or info
    // is absent.
    if (user == null || user.getInfo() == null) {
      return null;
    }

    WwUser.UserDepartmentInfo[] deptInfos = user.getInfo().userDeptInfoList;
    if (deptInfos != null) {
      for (WwUser.UserDepartmentInfo deptInfo : deptInfos)
        if (deptInfo != null && (deptInfo.attr & 0x10L) == 0x10L) {
          return deptInfo;
        }
    }

    return null;
  }

  public static String getDeptDisplayName(Department dept) {
    if (dept == null) {
      return "";
    }

    // The plain name is used when the department has no language list or no entry matches the
    // current language type.
    String name = dept.getInfo().name;
    int languageType = getLanguageType();                                                   //当前的语系
    if (dept.getInfo().extras == null || dept.getInfo().extras.languageList == null) {                          //部门未设置多语言信息
      return name;
    }

    // The first entry whose language type equals getLanguageType() wins; e.g. type 1 picks the
    // entry marked 1.
    for (WwDepartment.PartyLanguages.LanguageInfo item : dept.getInfo().extras.languageList.info) {
      if (languageType == item.languageType) {
        return StringUtil.toDisplayString(item.partyName);
      }
    }

    return name;
  }

  /**
   * 0: 简体中文, 1: 英语, 2: 繁体中文
   */
  public static int getLanguageType() {
    // A null current locale gives 0, and an empty language switches to the default locale. Only
    // exact Locale equality counts, so en_US is not Locale.ENGLISH and zh_HK is not
    // Locale.TRADITIONAL_CHINESE; both give 0.
    Locale locale = LocaleProvider.getCurrentLocale();
    if (locale == null) {
      return 0;
    }
    if (TextUtils.isEmpty(locale.getLanguage())) {
      locale = LocaleProvider.getDefaultLocale();
    }

    if (locale.equals(Locale.ENGLISH)) {
      return 1;
    } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
      return 2;
    } else {
      return 0;
    }
  }

  /**
   * -1 when there is no user or no entry with the 0x10 bit; otherwise that entry's party id.
   */
  public static long getMainPartyIdOf(User user) {
    if (user == null) {
      return -1;
    }
    WwUser.UserDepartmentInfo mainDept = getMainDeptInfo(user);
    return mainDept != null ? mainDept.partyid : -1;
  }

    public void onVidChanged(long oldVid) {
    }

  public void refreshBizMailAuth2(){
    // Runs at the end of each completed fillFromUser, so every fill triggers a mail auth refresh.
    Application.getInstance()
        .GetProfileManager().GetCurrentProfile()
        .getServiceManager()
        .GetMailService().refreshBizMailAuth();
  }

  public void refreshBizMailAuthNow(){
    Application.getInstance()
      .GetProfileManager().GetCurrentProfile()
      .getServiceManager()
      .GetMailService().refreshBizMailAuthImmediately();
  }

    public String getUserRealName() {
        // "" for a model without a user, instead of null.
        User user = this.user;
        if (user == null) {
            return "";
        }
        return user.getUserRealName();
    }

    public String getNationCode() {
        User user = this.user;
        if (user == null || user.getInfo() == null) {
            return  "";
        }
        // Any exception while reading extras, including null extras, gives "".
        try {
            return StringUtil.toPlainString(user.getInfo().extras.nationCode);
        } catch (Throwable e) {

        }
        return "";
    }

    public String getEnglishName() {
        // Never null: a missing English name gives "".
        return StringUtil.nullToEmpty(englishName);
    }

    public String getExternPosition() {
        User user = this.user;
        if (user == null || user.getInfo() == null) {
            return  "";
        }
        try {
            return StringUtil.toPlainString(user.getInfo().extras.externPosition);
        } catch (Throwable e) {

        }
        return "";
    }

    public Common.SuperoirList getSuperiorList() {
        User user = this.user;
        // A new empty list rather than null when any part of the path is absent, so callers can
        // read the result without a null check.
        if (user == null || user.getInfo() == null || user.getInfo().extras == null
                || user.getInfo().extras.superoirs == null) {
            return new Common.SuperoirList();
        }
        return user.getInfo().extras.superoirs;
    }

    /**
     * Returns "" when doubleCheckMainDept is set and attr bit 1 << 15 is on, or when the
     * department service hides the user. Without department entries it returns the job field
     * copied at fill time. With entries, the steps below try the main unit, then the entry
     * matching deptId, then the first entry.
     */
    public String getJobForDept(long deptId, boolean doubleCheckMainDept){
      User user = this.user;
      if (user == null || user.getInfo() == null) {
        return  "";
      }

      if(doubleCheckMainDept){
        if(isAttrBitSet(user.getInfo().attr)){
          return "";
        }
      }

      if(DepartmentService.getDepartmentService().IsUserHiddenInArch(user)){
        return "";
      }

      WwUser.UserDepartmentInfo[] userDeptInfoList = user.getInfo().userDeptInfoList;
      if (userDeptInfoList == null || userDeptInfoList.length == 0) {
        // This still refers to the job field, since the local job variable is declared only below.
        return job;
      }

      String job = null;
      if(deptId == -1){
        //deptId == -1 时优先返回主单位对应的职务
        long mainUnitId =  getMainUnitPartyIdValue();

        // Sorts the user's own array in place, so anyone who reads userDeptInfoList later sees it
        // in multiPartyOrder.
        Arrays.sort(userDeptInfoList, new Comparator<WwUser.UserDepartmentInfo>() {
          @Override
          public int compare(WwUser.UserDepartmentInfo lhs, WwUser.UserDepartmentInfo rhs) {
            return Long.compare(lhs.multiPartyOrder, rhs.multiPartyOrder);
          }
        });

        for(WwUser.UserDepartmentInfo temp: userDeptInfoList){
          if(temp.unitId == mainUnitId){
            job = temp.job;
            break;
          }
        }
      }

      // When no main-unit job was found, deptId 0 or below takes the entry with attr bit 0x10, and
      // a positive deptId the entry with that party id.
      if(TextUtils.isEmpty(job)) {
        for (WwUser.UserDepartmentInfo temp : userDeptInfoList) {
          if (deptId <= 0) {
            if ((temp.attr & 0x10L) == 0x10L) {
              job = temp.job;
              break;
            }
          } else {
            if (temp.partyid == deptId) {
              job = temp.job;
              break;
            }
          }
        }
      }

      //没有职务时，按第一个部门返回职务
      if(TextUtils.isEmpty(job) && deptId <= 0){
        // Reached only for deptId 0 or below. After a -1 call index 0 holds the lowest
        // multiPartyOrder; for other ids it is whatever order the array holds now. A positive
        // deptId with no match returns null rather than "".
        job = userDeptInfoList[0].job;
        return job;
      }

      return job;
    }

    public int getAttribute() {
        User user = this.user;
        if (user == null || user.getInfo() == null || user.getInfo().extras == null) {
            return 0;
        }
        // 0 when the user, info or extras are absent.
        return user.getInfo().extras.attribute;
    }

    public boolean isGroupCorpFriend() {
        User user = this.user;
        if (user == null) {
            return false;
        }
        return user.isGroupCorpFriend();
    }

    public boolean isCircleCorpFriend() {
        User user = this.user;
        if (user == null) {
            return false;
        }
        return user.isCircleCorpFriend();
    }

    public static void loadDeptChain(Department[] deptList, UserInfoUpdateListener listener, UserInfoModel info) {
        // No fold flag: the chain lookups run with isFold false.
        fillDeptChain(deptList, listener, info, false);
    }

    public static void loadDeptChainWithFlag(Department[] deptList,
                                             UserInfoUpdateListener listener,
                                             UserInfoModel info, boolean isFold) {
        fillDeptChain(deptList, listener, info, isFold);
    }

    /** 拉取各部门的部门链，全部回调完成后通知刷新 **/
    public static void fillDeptChain(Department[] deptList, final UserInfoUpdateListener listener,
                                     final UserInfoModel info, boolean isFold) {
        // A null or empty list notifies at once when both listener and model exist; otherwise
        // nothing happens.
        if (deptList == null || deptList.length <= 0) {
            if (listener != null && info != null) {
                listener.onUserInfoUpdate(info.user, info);
            }
            return;
        }

        DepartmentService departmentService = Application.getInstance()
                .GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetDepartmentService();

        final long[] departIds = new long[deptList.length];
        Logger3.d(TAG, "UserInfo.getUserDepartmenChain clear list ----");

        // Each call counts its own finished callbacks, and the listener fires only when that
        // count equals deptCount. Failed lookups still count, so one listener call follows deptCount
        // callbacks even when some of them add nothing.
        synchronized (chainLock) {
            // deptChainCounter is only reset here and after the last callback; the counting itself
            // uses the per-call finishedCount.
            deptChainCounter = 0;
            // Each call builds its own list and counter, and the model gets the list only on the
            // last callback.
            final List<DepartNameInfo> mDepartNameInfoList = new ArrayList<>();
            final AtomicInteger finishedCount = new AtomicInteger();
            final int deptCount = deptList.length;
            for (int i = 0; i < deptCount; i++) {
                departIds[i] = deptList[i].getInfo().remoteId;

                final Department dept = deptList[i];
                departmentService.GetParentDepartmentsChainForDisplayOptimization(
                        dept, new IGetParentDepartmentsChainCallback() {
                            @Override
                            public void onResult(int error, Department[] departments2) {
                                final int finished = finishedCount.incrementAndGet();
                                if (error == 0) {
                                    Department[] departments = departments2;
                                    if (info != null) {
                                        // With a model the chain is cut at the first department
                                        // that needs cutting; a null result makes joinDeptNames
                                        // give "".
                                        departments = formatDepartmentChain(info.user, departments2, dept);
                                    }
                                    // The short name is the department's own name and the full
                                    // name is the joined chain. The cache is written even without
                                    // a model, which is how the preload calls fill it.
                                    DepartNameInfo tmpNameInfo = new UserInfoModel().new DepartNameInfo(
                                            dept, dept.getInfo().name,
                                            joinDeptNames(departments));
                                    Logger3.d("UserInfo",
                                            "getUserDepartmenChain DepartNameInfo=" + tmpNameInfo.toString());
                                    departNameCache.put(
                                            Long.valueOf(dept.getInfo().remoteId), tmpNameInfo);

                                    // The list is copied into a set to test membership by
                                    // department equality, so a department already added is
                                    // skipped.
                                    HashSet<DepartNameInfo> addSet = new HashSet<>();
                                    if (info != null) {
                                        addSet.addAll(mDepartNameInfoList);
                                        Logger3.info(TAG,"getUserDepartmenChain mDepartNameInfoList.add " +
                                                "before " + tmpNameInfo.getName());
                                        if (!addSet.contains(tmpNameInfo)) {
                                            new StringBuilder().append("getUserDepartmenChain mDepartNameInfoList.add ")
                                                    .append(tmpNameInfo.getName());
                                            mDepartNameInfoList.add(tmpNameInfo);
                                        }
                                    }
                                }

                                // The model's list is replaced even when every lookup failed,
                                // which leaves it empty.
                                if (finished == deptCount) {
                                    if (info != null) {
                                        info.departNameInfos = mDepartNameInfoList;
                                        Logger3.info(TAG,"getUserDepartmenChain all callback " +
                                                "finished ", mDepartNameInfoList == null ? "null" :
                                                mDepartNameInfoList.size());
                                    }
                                    if (null != listener && null != info) {
                                        listener.onUserInfoUpdate(info.user, info);
                                    }
                                    // Reset after the listener call so the static counter reads 0
                                    // between runs.
                                    deptChainCounter = 0;
                                }
                            }
                        }, isFold);
            }
        }
    }

    /**
     * Joins names in reverse array order with "/", e.g. [C, B, A] gives "A/B/C"; a single entry
     * gives its name, and null or empty gives "".
     */
    public static String joinDeptNames(Department[] Depts) {
        if (null == Depts || Depts.length <= 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        if (Depts.length == 1) {
            result.append(Depts[0].getInfo().name);
        } else {
            for (int i = Depts.length - 1; i >= 0; i--) {
                result.append(Depts[i].getInfo().name);
                if (i > 0) {
                    result.append("/");
                }
            }
        }
        return result.toString();
    }

    /**
     * Joins the party names in array order with "/" between them, e.g. [A, B] gives "A/B"; each
     * name is converted with new String.
     */
    public static String joinPartyNames(CliArch.CliParty[] partys) {
      StringBuffer result = new StringBuffer();

      boolean itemAppend = false;
      String itemValue;
      for(CliArch.CliParty party: partys){
        if (itemAppend)
          result.append("/");
        itemValue = new String(party.partyname);
        result.append(itemValue);
        itemAppend = true;
      }

      return result.toString();
    }

    /**
     * Prefers the number of resolved names; while none are resolved it counts the raw department
     * entries, so the count can change once chains load.
     */
    public int getDeptCount() {
        if (departNameInfos != null && departNameInfos.size() > 0) {
            return departNameInfos.size();
        }
        User user = this.user;
        if (user == null || user.getInfo() == null) {
            return 0;
        }

        WwUser.UserDepartmentInfo[] userDeptInfoList = user.getInfo().userDeptInfoList;
        if (userDeptInfoList != null && userDeptInfoList.length > 0) {
            return userDeptInfoList.length;
        }
        return 0;
    }


    public boolean isHiddenInArch() {
        // A model without a user counts as hidden.
        if(user == null){
            return true;
        }

        return DepartmentService.getDepartmentService().IsUserHiddenInArch(user);
    }

    /**
     * type 0 gives the user's own departments, 1 the extra ones and 2 both, own first; any other
     * type gives an empty list. A new list is returned each call, so callers can change it without
     * touching the model.
     */
    public List<DepartNameInfo> getDepartNameInfos(int type) {
        List<DepartNameInfo> nameInfos = new ArrayList<>();

        if (type == 0 || type == 2) {
            List<DepartNameInfo> infos = this.departNameInfos;
            if (infos != null && infos.size() > 0) {
              for (DepartNameInfo temp: infos)
                nameInfos.add(temp);
            }
        }

        if (type == 1 || type == 2) {
            List<DepartNameInfo> extraDeptNameInfos = this.extraDepartNameInfos;
            if (extraDeptNameInfos != null && extraDeptNameInfos.size() > 0) {
                for (DepartNameInfo temp : extraDeptNameInfos)
                nameInfos.add(temp);
            }
        }
        return nameInfos;
    }

    public int getRecommendContactSource() {
        User user = this.user;
        // 0 without a user or info.
        if (user == null || user.getInfo() == null) {
            return 0;
        }
        return user.getInfo().recommendContactSource;
    }

    public boolean isWeixinXidUser() {
        User user = this.user;
        if (user == null) {
            return false;
        }
        return user.isWeixinXidUser();
    }

  /**
   * An empty list when recommend info is absent or its type is 0; otherwise the friend vids in
   * array order.
   */
  public List<Long> getRecommendVids() {
    List<Long> friendList = new ArrayList<>();

    User user = this.user;
    if (user == null || user.getInfo() == null || user.getInfo().extras == null
      || user.getInfo().extras.vRecommendInfo == null) {
      return friendList;
    }
    Common.VirtualRecommendInfo virtualRecommendInfo = user.getInfo().extras.vRecommendInfo;
    if (virtualRecommendInfo == null || virtualRecommendInfo.type == 0) {
      return friendList;
    }
    if (virtualRecommendInfo.friendVids != null && virtualRecommendInfo.friendVids.length > 0) {

        for (long fvid: virtualRecommendInfo.friendVids) {
            friendList.add(fvid);
        }
      return friendList;
    }
    return friendList;
  }

  public boolean hasMoreThanTwoFriends() {
    User user = this.user;
    if (user == null || user.getInfo() == null || user.getInfo().extras == null
      || user.getInfo().extras.vRecommendInfo == null) {
      return false;
    }
    Common.VirtualRecommendInfo virtualRecommendInfo = user.getInfo().extras.vRecommendInfo;
    if (virtualRecommendInfo == null || virtualRecommendInfo.type == 0) {
      return false;
    }
    // moreThanTwoFriend is read whenever friendVids is non-null, even when the array is empty.
    if (virtualRecommendInfo.friendVids != null) {

      return virtualRecommendInfo.moreThanTwoFriend;
    }
    return false;
  }

  public long getInviteVid() {
    User user = this.user;
    // 0 when the user, info or extras are absent.
    if (user == null || user.getInfo() == null || user.getInfo().extras == null) {
      return 0;
    } else {
      return user.getInfo().extras.inviteVid;
    }
  }

    /** 获取部门下所有成员的vid **/
    public static long[] getFullUserIdsByDeptId(long deptId) {
        // null rather than an empty array when the department has no entry; the array order
        // follows the HashSet's iteration order.
        if (deptUserIdMap == null) {
            return null;
        }
        Set<Long> set = deptUserIdMap.get(deptId);
        if (set == null) {
            return null;
        }

        long[] userVids = new long[set.size()];
        int i = 0;
        for (long uid : set) {
            userVids[i] = uid;
            i++;
        }

        WwLog.i(TAG, "getFullUserIdsByDepartmentId", deptId, WwUtil.arrayToString(userVids));
        return userVids;
    }

    /**
     * Picks the path whose last party has the smallest multiPartyOrder, filters it with
     * filterPartyPath and joins the party names with "/". Paths without parties are skipped, and
     * no path or no path for the lowest order gives "".
     */
    public String getHiddenUserDeptChain() {
        CliArch.ArchInfo archInfo = getArchInfo();
        if(archInfo == null || archInfo.paths == null || archInfo.paths.length == 0){
            Logger3.v(TAG, "getHiddenUserDisplayDeptChain but archinfo is null!");
            return "";
        }

        int minOrder = Integer.MAX_VALUE;
        DepartmentCache<CliArch.CliPartyPath> deptOrderPathMap = new DepartmentCache<>();
        CliArch.CliParty currentParty;
        CliArch.CliPartyPath[] paths = archInfo.paths;
        for (final CliArch.CliPartyPath eachPath: paths) {
            if(eachPath.partys == null || eachPath.partys.length == 0){
                continue;
            }

            currentParty = eachPath.partys[eachPath.partys.length - 1];
            deptOrderPathMap.append(currentParty.multiPartyOrder, eachPath);
            minOrder = Math.min(minOrder, currentParty.multiPartyOrder);
        }

        CliArch.CliPartyPath minOrderPath = deptOrderPathMap.get(minOrder);
        if(minOrderPath == null){
            return "";
        }

        CliArch.CliParty[] filterPath = filterPartyPath(minOrderPath.partys)
            .toArray(new CliArch.CliParty[0]);

        String deptChain = joinPartyNames(filterPath);
        Logger3.d(TAG, "getHiddenUserDisplayDeptChain user_id", userId, "user_name", zhName,
            "path", deptChain
        );

        return deptChain;
    }

    public static void updateFullDepartmentCache2(Department department, final CacheUpdateListener listener) {
        // Does nothing when unit arch is enabled, where fetchDeptAllVid fills deptUserIdMap one
        // department at a time instead.
        if (WwUtil.features.isUnitArchEnabled()) {
            Logger3.info("UserInfo", "ww254UnitArch, updateFullDepartmentCache() return");
            return;
        }
        Logger3.info("UserInfo", "updateFullDepartmentCache(): start");
        // Asks for the department framework with id 0. A failed or empty reply returns without
        // calling the listener, so the listener hears only about successful parses.
        DepartmentService.getDepartmentService().GetDepartmentFramework(0L, new IGetDepartmentUserIDMapCallback() {
            @Override
            public void onResult(int error, byte[] data) {
                WwLog.i("UserInfo", "updateFullDepartmentCache():", error);
                if (error != 0) {
                    return;
                }
                if (data == null) {
                    return;
                }
                updateDeptCache(data, listener);
                WwLog.i("UserInfo", "updateFullDepartmentCache(): end", getDeptUserMap().size());
            }
        });


    }

    public static Map getDeptUserMap() {
        // The live synchronized map itself, not a copy, so changes made through it reach every
        // reader.
        return deptUserIdMap;
    }

    public boolean isCurrentUser() {
        // False for a model without a user; otherwise compares the user's remote id with the
        // account's current vid.
        return user != null && MK.service(IAccount.class).getCurrentVid() == user.getRemoteId();
    }

    /**
     * Requires a user with info, attr bit 0x40 clear and an account that is an admin or sub-admin.
     * It then allows editing the account's own user (positive vid only) or any member of the
     * account's corp.
     */
    public boolean canEditAsAdmin() {
        if (user == null || user.getInfo() == null) {
            return false;
        }

        // 成员attr中包含0x40权限，不允许任何管理员编辑
        if (isAttr64Set()) {
            return false;
        }
        if (!AccountManager3.getInstance().isCurrentUserEnterpriseAdmin() && !AccountManager3.getInstance().isCurrentUserEnterpriseSubAdmin()) {
            return false;
        }
        long vid = this.user.getRemoteId();

        boolean isSelf = vid > 0 && MK.service(IAccount.class).getLoginUserId() == vid;

        boolean isInCurrentCorp = MK.service(IAccount.class).getCorpId() == this.user.getInfo().corpid;

        //不是自己,并且不是本企业成员就没有权限编辑
        return isSelf || isInCurrentCorp;
    }

    public CliArch.ArchInfo getArchInfo() {
        if(user  == null){
            return null;
        }
        return user.getArchInfo();
    }

    public boolean isAttr64Set() {
        // False without a user or info, so a model without data never blocks editing through this
        // bit.
        User user = this.user;
        if (user == null || user.getInfo() == null) {
            return  false;
        }
        return (user.getInfo().attr & 0x40L) == 0x40L;
    }

    /**
     * 实名状态：有真实姓名--1，审核中--2，没有--3
     */
    public int getRealNameLevel(){
        // A model without a user is level 3.
        User user = this.user;
        if(user == null){
            return 3;
        }
        if (user.isHasRealName()) {
            return 1;
        } else if (!StringUtil.isEmpty(user.getUnderVerifyName())) {
            return 2;
        }else{
            return 3;
        }
    }

    /**
     * null, not "", when extras are absent, even though the nickname is read from info itself.
     */
    public String getRecommendNickName() {
        User user = this.user;
        if (user == null || user.getInfo() == null || user.getInfo().extras == null) {
            return null;
        }
        return user.getInfo().recommendNickName;
    }

    public boolean hasRealName() {
        User user = this.user;
        if (user == null) {
            return false;
        }
        return user.isHasRealName();
    }

    /**
     * True only when the mail protocol flag has bit 1 and the stored switch, which defaults to
     * true, is on. Any failure reading the protocol info leaves the flag false.
     */
    public boolean isMultiProtoSupported() {
      boolean protocolSupported = false;
      try {
          protocolSupported =
              WwUtil.hasFlag(
                  Application.getInstance().GetProfileManager()
                      .GetCurrentProfile()
                      .getServiceManager()
                      .GetMailService()
                      .GetProtocolInfo().flag,
                  1
      );
        } catch (Throwable t) { }

        return MeetingSettings.getInstance().getStorage().getBoolean(KEY_IS_SUPPORT_MULTI_PROTO, true) && protocolSupported;
    
   }

  /**
   * In business-mail mode it needs both a business mail and app 11008 enabled; otherwise either
   * the open-API direction mode or that app is enough.
   */
  public boolean isMailDirectionEnabled() {
    boolean isMailDirectionMode = OpenApiService.getService().IsMailDirectionMode();
    WwLog.trace(TAG, "isMailDirectionMode : ", isMailDirectionMode);

    if(WwUtil.features.isBizMailMode()){
      return (bizMail != null) && isDirectionAppEnabled();
    }else {
      return isMailDirectionMode || isDirectionAppEnabled();
    }
  }

  public boolean isDirectionAppEnabled(){
    return OpenApiService.getService().IsAppEnable(11008L);
  }

  /**
   * 清空本地缓存
   */
  public static void clearCache(){
    // Drops all cached department names and reloads the grants stored under the current corp's
    // key.
    departNameCache.evictAll();
    loadGrantedUserIds();
  }

    /**
     * Remote id copied at fill time; 0 until filled.
     */
    public long userId = 0;
    public String zhName = null;
    public String alias = null;
    public int gender = 2;
    @Export(types = {"mail", "local"})
    public String email = null;
    public String internationCode = null;
    public String mobile = null;
    public String headUrl = null;
    public String phone = null;
    public String extraText = null;
    /**
     * Business mail copied only when the user has extras.
     */
    public String bizMail = null;

    /**
     * 用户属性位
     */
    public long attr = -1;
    /**
     * 成员公安局字段
     */
    public String gonganParty = null;

    /**
     * 自定义字段
     */
    public AppletAttrProto.CustomAttrInfo customAttrInfo = null;
    /**
     * Job copied at fill time; getJobForDept returns it when the user has no department entries.
     */
    public String job = null;

    /**
     * Names of the user's own departments; replaced by updateDeptNameInfoList only when the cache
     * yields more entries, and by the last callback of fillDeptChain.
     */
    public List<DepartNameInfo> departNameInfos = new ArrayList<>(2);
    /**
     * Departments of other corps shown after the user's own; set through setExtraDepartNameInfos
     * or setDeptInfoList.
     */
    public List<DepartNameInfo> extraDepartNameInfos = new ArrayList<>(2);
    public String birthday = null;
    public String englishName = null;
    public String accountId = null;

    /**
     * The record most getters read; null until filled, and those getters return empty values while
     * it is null.
     */
    public User user = null;

    /**
     * -1 until set. setDeptId overrides it with any positive id, and getDeptName uses it for id
     * -1.
     */
    public long mainPartyId = -1;

    public long mainUnitPartyId = -1;

    /**
     * Reset to 0 by fillDeptChain and read or written through the static accessors; the chain
     * counting does not depend on it.
     */
    public static int deptChainCounter = 0;
    /**
     * Serializes the loops in fillDeptChain that start chain lookups, so two calls do not
     * interleave their requests.
     */
    public static final Object chainLock = new Object();

    @Override
    public String toString() {
        // Builds other than release builds print the whole profile; release builds print only the
        // id and head URL.
        if (!ReleaseConfig.isReleaseBuild) {
            User user = this.user;
            return StringUtil.joinKeyValues(
                    "mId", userId,
                    "mName", zhName,
                    "mAccountId", accountId,
                    "corpId", getUserCorpId(this.user),
                    "mEmail", email,
                    "mMobile", mobile,
                    "mHeadUrl", headUrl,
                    "mPhone", phone,
                    "mJob", job,
                    "mDeptameInfo", departNameInfos,
                    "mBirthDay", birthday,
                    "mAttr", Long.toHexString(attr),
                    "recommendNickName", user != null && user.getInfo() != null ? user.getInfo().recommendNickName : "",
                    "recommendContactSource", user != null && user.getInfo() != null ? user.getInfo().recommendContactSource : 0);
        }
        return StringUtil.joinKeyValues("id", userId, "headUrl", headUrl);
    }

    public void setExtraDepartNameInfos(List<DepartNameInfo> extraDepartNameInfos) {
        // Stores the given list itself; a null list is accepted here, while setDeptInfoList
        // replaces null with an empty list.
        this.extraDepartNameInfos = extraDepartNameInfos;
    }

    /**
     * A null email gives false, but an empty non-null email still goes on to the app check.
     */
    public boolean isMailAppEnabled() {
        if (this.email == null) {
            return false;
        }

        return isMailAppEnabledInternal();
    }

    public final boolean isMailAppEnabledInternal() {
        // Asks whether app 10004 is enabled; does not look at the model's mail.
        return OpenApiService.getService().IsAppEnable(10004L);
    }

    public boolean hasEmail() {
        if (!StringChecks.isEmpty(email)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasEmailAndMailApp() {
        // Besides a mail and the app, requires bind status 1, the same status isEmailBindPending
        // checks.
        return hasEmail() && isEmailBindPending() && isMailAppEnabled();
    }

    public boolean isEmailVerified() {
        try {
            // Logging only; a failure to read the status is logged and the check below reads it
            // again.
            WwLog.i("mail", "bindEmailStatus", email, Application.getInstance().GetProfileManager().GetCurrentProfile().getUserInfo().bindEmailStatus);
        } catch (Exception excp) {
            WwLog.error("mail", excp);
        }

        // Reads the account's bind status, not this user's, and expects 3; it does not check that
        // the model has a mail.
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getUserInfo().bindEmailStatus == 3;
    }

    public boolean isEmailBound() {
        try {
            WwLog.i("mail", "bindEmailStatus", email, Application.getInstance().GetProfileManager().GetCurrentProfile().getUserInfo().bindEmailStatus);
        } catch (Exception excp) {
            WwLog.error("mail", excp);
        }
        // Bound means the model has a mail and the account's bind status is 4.
        return hasEmail() && (Application.getInstance().GetProfileManager().GetCurrentProfile().getUserInfo().bindEmailStatus == 4);
    }

    public boolean isEmailBindPending() {
        try {
            Logger3.d("mail", "bindEmailStatus", email, Application.getInstance().GetProfileManager().GetCurrentProfile().getUserInfo().bindEmailStatus);
        } catch (Exception excp) {
        Logger3.v("mail", excp);
        }

        // Pending means the model has a mail and the account's bind status is 1.
        return hasEmail() && (Application.getInstance().GetProfileManager().GetCurrentProfile().getUserInfo().bindEmailStatus == 1);
    }

    public long getMainPartyIdOfUser() {
        // Reads the department entries of the user held now.
        return getMainPartyIdOf(user);
    }

    public String fetchJobForDept(long partyId){
        // Always runs the attr bit 1 << 15 check before resolving the job.
        return getJobForDept(partyId, true);
    }

    public Common.AccountWxFinder getWxFinder(){
        // null without a user or info.
        if(user == null || user.getInfo() == null){
            return null;
        }

        return user.getUserWxFinder();
    }

    /**
     * For -1 returns the position of the path-end party with the smallest multiPartyOrder; for any
     * other id the position of the path-end party with that id. Only the last party of each path
     * is searched, and "" is returned when nothing matches or there are no paths.
     */
    public String getPosition(long deptId){

        CliArch.ArchInfo archInfo = getArchInfo();
        if(archInfo == null || archInfo.paths == null || archInfo.paths.length == 0){
            return "";
        }

        int minOrder = Integer.MAX_VALUE;
        DepartmentCache<CliArch.CliParty> deptOrderPathMap = new DepartmentCache<>();
        CliArch.CliParty currentParty;
        CliArch.CliPartyPath[] paths = archInfo.paths;
        for (final CliArch.CliPartyPath eachPath: paths) {
            if(eachPath.partys == null || eachPath.partys.length == 0){
                continue;
            }

            currentParty = eachPath.partys[eachPath.partys.length - 1];
            deptOrderPathMap.put(currentParty.partyid, currentParty);
            minOrder = Math.min(minOrder, currentParty.multiPartyOrder);
        }

        CliArch.CliParty minOrderPath;
        for (int i = 0; i < deptOrderPathMap.size(); ++i) {
            minOrderPath = deptOrderPathMap.get(deptOrderPathMap.keyAt(i));
            if (deptId == -1) {
                if (minOrderPath.multiPartyOrder == minOrder) {
                    return new String(minOrderPath.position);
                }
            } else if (minOrderPath.partyid == deptId) {
                return new String(minOrderPath.position);
            }
        }
        return "";
    }

    /**
     * Looks only at the first path and only at its last party's name; other paths are not checked.
     */
    public boolean hasPartyName() {
        CliArch.ArchInfo archInfo = getArchInfo();
        if(archInfo == null || archInfo.paths == null || archInfo.paths.length == 0 ||
            archInfo.paths[0] == null || archInfo.paths[0].partys == null || archInfo.paths[0].partys.length == 0) {
            return false;
        }
        CliArch.CliParty minOrderPath =
            archInfo.paths[0].partys[archInfo.paths[0].partys.length - 1];
        if (minOrderPath == null || minOrderPath.partyname == null || minOrderPath.partyname.length == 0) {
            return false;
        }
        return true;
    }

    /**
     * 用缓存中的部门名称信息更新deptNameInfoList
     */
    public void updateDeptNameInfoList() {
        // Collects cached names for the user's departments, skipping uncached ones, and takes them
        // only when there are more than the model holds. An equal or shorter list, e.g. after an
        // eviction, leaves the current list as it is.
        User user = this.user;
        if (user == null || user.getInfo() == null) {
            return;
        }

        WwUser.UserDepartmentInfo[] userDeptInfoList = user.getInfo().userDeptInfoList;
        if (userDeptInfoList == null) {
            return;
        }
        List<DepartNameInfo> departNameInfos = new ArrayList<>();
        DepartNameInfo departNameInfo;
        for (WwUser.UserDepartmentInfo item : userDeptInfoList) {
            departNameInfo = departNameCache.get(item.partyid);
            if (departNameInfo == null) continue;
            departNameInfos.add(departNameInfo);
        }

        if (departNameInfos.size() > 0 && this.departNameInfos.size() < departNameInfos.size()) {
            Logger3.d(TAG, "mDepartNameInfoList assigned! " + departNameInfos.size());
            this.departNameInfos = departNameInfos;
        }
    }

    /**
     * Fetches the user's departments and hands them to the chain lookup with the listener; on an
     * error the listener hears the model at once.
     */
    public final void refreshDepartInfo(final UserInfoUpdateListener listener, final boolean isFold) {
        Application.getInstance()
                .GetProfileManager().GetCurrentProfile()
                .getServiceManager().GetDepartmentService()
                .GetUserDepartments(user, new IGetUserDepartmentsCallback() {
                    @Override
                    public void onResult(int err, Department[] departments) {
                        Logger3.info(TAG, "refreshDepartInfo.GetUserDepartments.onResult "
                                + UserInfoModel.this.user.getDisplayName() + " err: " + err + " depts: "
                                + (departments == null ? "null" : (Object) Integer.valueOf(departments.length)));
                        if (err == 0) {
                            loadDeptChainWithFlag(departments, listener, UserInfoModel.this, isFold);
                        } else {
                            listener.onUserInfoUpdate(UserInfoModel.this.user, UserInfoModel.this);
                            Logger3.d("userInfo", "GetUserDepartments back", err);
                        }
                    }
                }, isFold);
    }

    public static DepartNameInfo getCachedDepartNameInfo(long deptId) {
        // null when the department was never resolved or was evicted.
        return departNameCache.get(deptId);
    }

    public static LruCache getDepartNameCache() {
        return departNameCache;
    }

    public static int getDeptChainCounter() {
        return deptChainCounter;
    }

    public static void setDeptChainCounter(int deptChainCounter) {
        UserInfoModel.deptChainCounter = deptChainCounter;
    }

    public static boolean hasValidCorp(User user) {
        if (user == null) {
            return false;
        }

        // Null users are not valid; otherwise the same check as isValidCorp on the user's corp id.
        return isValidCorp(user.getCorpId());
    }

    /**
     * corpId 合法且和当前企业不同
     */
    public static boolean isValidCorp(long corpId) {
        // Needs a positive id that is not the account's corp. isNotSelfCorp treats non-positive
        // ids as another corp, so isNotSelfCorp(0) is true while isValidCorp(0) is false.
        return corpId > 0 && isNotSelfCorp(corpId);
    }

    /**
     * corpId 是否和当前企业不同
     */
    public static boolean isNotSelfCorp(long corpId) {
        // Ids of 0 or below count as not the account's corp without asking AccountUtil.
        if (corpId <= 0) {
            return true;
        }
        return AccountUtil.getCurrentCorpId() != corpId;
    }

    public static long getCorpIdOf(UserInfoModel model) {
        // 0 for a null model; otherwise the IUser service decides, also when the model has no
        // user.
        return model != null ? MK.service(IUser.class).getCorpId(model.user) : 0;
    }

    public static long getUserCorpId(User user) {
        // 0 for a null user or a user without info.
        return user != null && user.getInfo() != null ? MK.service(IUser.class).getCorpId(user) : 0L;
    }

    /**
     * Users that exist only on the SaaS side map their id through generateSaasVid; everyone else
     * keeps the id. info and its user must not be null.
     */
    public static long getUserInfoVid(UserInfoModel info) {
        long id = info.userId;
        return info.user.isOnlySaasUser() ? User.generateSaasVid(id) : id;
    }

    public static long getUserVid(User user) {
        long remoteId = user.getRemoteId();
        return user.isOnlySaasUser() ? User.generateSaasVid(remoteId) : remoteId;
    }

    /**
     * Copies only id, name, gender, mail, English name and account id; departments, phones and
     * cached names stay at their defaults and no mail auth refresh runs. Returns null for a null
     * user or info.
     */
    public static UserInfoModel createBasicFromUser(User user) {
        if(user == null || user.getInfo() == null){
            return  null;
        }
        UserInfoModel base = new UserInfoModel();
        base.userId = user.getRemoteId();
        base.user = user;
        base.zhName = user.getZhName();
        base.gender = user.getGender();
        if (base.email == null) {
            Logger3.d(TAG, "change singlemail null to", user.getInfo().emailAddr);
        } else {
            Logger3.d(TAG, "change singlemail ", base.email, " to", user.getInfo().emailAddr);
        }
        base.email = user.getInfo().emailAddr;
        base.englishName = user.getEnglishName();
        base.accountId = user.getInfo().acctid;

        return base;
    }

    /**
     * A new set each call; empty for no user, no info or no department entries, with duplicate
     * party ids collapsing to one.
     */
    public static Set<Long> getDeptIdSet(User user) {
        Set<Long> deptIdSet = new HashSet<>();
        if (user == null || user.getInfo() == null) {
            return deptIdSet;
        }
        WwUser.UserDepartmentInfo[] userDeptInfoList = user.getInfo().userDeptInfoList;
        if (WwUtil.isArrayEmpty(userDeptInfoList)) {
            return deptIdSet;
        }
        for (WwUser.UserDepartmentInfo userDeptInfo : userDeptInfoList)
            deptIdSet.add(userDeptInfo.partyid);

        return deptIdSet;
    }

    public static void genDepartNameInfoDefault(final Department currDept, final String fullDeptName) {
        // No fold flag: the chain lookup runs with isFold false.
        genDepartNameInfo(currDept, fullDeptName, false);
    }

    public static void genDepartNameInfoWithFlag(final Department currDept, final String fullDeptName, boolean isFold) {
        genDepartNameInfo(currDept, fullDeptName, isFold);
    }

    public static void onDeptChanged(Department department) {
    }

    /**
     * 生成部门名称信息并放入缓存
     */
    public static void genDepartNameInfo(final Department currDept, final String fullDeptName,
                                         final boolean isFold) {
      // A null department or name returns at once. Otherwise it fetches the department's parent
      // chain and caches its own name with the joined chain under its id; a failed lookup leaves
      // the cache unchanged.
      if (currDept == null || fullDeptName == null) {
        return;
      }

      DepartmentService.getDepartmentService().GetParentDepartmentsChainForDisplayOptimization(currDept,
        new IGetParentDepartmentsChainCallback() {
        @Override
        public void onResult(int error, Department[] departments) {
          if (error == 0) {
            String startDepartName = currDept.getInfo().name;
            DepartNameInfo tempNameInfo = new UserInfoModel().new DepartNameInfo(currDept,
                startDepartName, joinDeptNames(departments));
            Logger3.d(TAG,
                "genDepartNameInfo, remoteId=" + currDept.getInfo().remoteId + ", DepartNameInfo=" + tempNameInfo.toString());
            departNameCache
              .put(Long.valueOf(currDept.getInfo().remoteId), tempNameInfo);
          }
        }
      }, isFold);
    }

    public static long getUserRemoteId(User user) {
        return user != null ? user.getRemoteId() : 0L;
    }


    /**
     * 生成以用户corpId 为前缀的 key
     *
     * @param key 键
     * @return 拼接用户 corpId 后的键
     */
    public static String buildCorpKey(final String key) {
        // A null key gives null; otherwise "<corp id>_<key>", e.g. corp 42 and key "k" give
        // "42_k".
        if (key == null) {
            return null;
        }
        return String.format("%d_%s", Long.valueOf(AccountManager3.getInstance().getCorpId()), key);
    }

    public static boolean isNotFemale(User user) {
        // True for a null user, a user without info, or any gender value other than 2.
        return (user == null || user.getInfo() == null || 2 != user.getInfo().gender);
    }

    /**
     * With cutting enabled, each party whose partyType is not 0 clears the parties before it.
     * Then, if more than one party remains, the first is dropped unless cutting kept a party of
     * non-zero type at the head. Example with cutting on, types [0, 1, 0, 0]: the list starts at
     * index 1 and all three stay; with cutting off, [A, B, C] gives [B, C].
     */
    public static List<CliArch.CliParty> filterPartyPath(CliArch.CliParty[] paths) {
        boolean cutPath = WwUtil.features.isCutParentPathEnabled();
        List<CliArch.CliParty> list = new ArrayList<>();
        for (CliArch.CliParty party : paths) {
            //列表中出现任何非自建的party，则清除此前追加的party
            if (cutPath && party.partyType != 0) {
                list.clear();
            }
            list.add(party);
        }

        if (list.size() > 1) {
            if (!cutPath || (list.get(0).partyType == 0)) {
                list.remove(0);
            }
        }

        return list;
    }

    /**
     * Skips the fetch when the map already holds the party, and in that case the callback is not
     * called at all.
     */
    public static void fetchPartyAllVid(final long partyId, final IGetPartyAllVidCallback callback) {
        if (deptUserIdMap == null) {
            return;
        }
        Set<Long> userIdsExist = deptUserIdMap.get(partyId);
        if (userIdsExist != null) {
            return;
        }
        fetchDeptAllVid(partyId, callback);
    }

    public static void fetchDeptAllVid(final long partyId,
                                         final IGetPartyAllVidCallback callback) {
        ContactModule.INSTANCE.getService().getDepartmentManager().getPartyAllVid(partyId, deptUserIdMap, new IGetPartyAllVidCallback() {
            @Override
            public void onResult(int errCode, long[] vidArray) {
                // The caller's callback runs before deptUserIdMap is updated, and the map is
                // written here only when unit arch is enabled and the fetch returned vids.
                if (callback != null) {
                    callback.onResult(errCode, vidArray);
                }
                if (WwUtil.features.isUnitArchEnabled() && errCode == 0 && vidArray != null) {
                    // Longs.asList wraps the array as a list view, and the HashSet copies its
                    // elements.
                    HashSet<Long> userIdSet = new HashSet<>(Longs.asList(vidArray));
                    deptUserIdMap.put(partyId, userIdSet);
                }
            }
        });
    }

    public static boolean isMobileGrantedExceedLimit () {
        // false until saveMobileGrantedState stores a value for the current corp.
        String key = buildCorpKey(KEY_MOBILE_GRANTED_EXCEED_LIMIT);
        return MeetingSettings.getInstance().getStorage().getBoolean(key, false);
    }

    /**
     * Both values go under keys for the current corp, so a corp switch reads other values.
     */
    public static void saveMobileGrantedState(int count, boolean isOverflow) {
        String exceedLimitKey = buildCorpKey(KEY_MOBILE_GRANTED_EXCEED_LIMIT);
        String countKey = buildCorpKey(KEY_MOBILE_GRANTED_COUNT);
        MeetingSettings.getInstance().getStorage().putBoolean(exceedLimitKey, isOverflow);
        MeetingSettings.getInstance().getStorage().putInt(countKey, count);
    }

    /**
     * Clears the grants before reading, so when nothing is stored none remain. Parsing stops at
     * the first piece that is not a number, keeping the ids read before it, and logs the error.
     */
    public static void loadGrantedUserIds() {
        String key = buildCorpKey(KEY_MOBILE_GRANTED_USER_ID_LIST);

        String storedIds = MeetingSettings.getInstance().getStorage().getString(key, null);

        grantedUserIds.clear();

        if (storedIds != null) {
            try {
                for (String id : storedIds.split(",")) {
                    Long remoteId = Long.valueOf(id);
                    grantedUserIds.put(remoteId, remoteId);
                }
            } catch (Exception e) {
                Logger3.error(TAG, "load granted userId error", e.getMessage());
            }
        }
    }

    /**
     * With no grants it writes nothing, so the stored list keeps its old value; resetMobileFilter
     * writes an empty string itself for that case. Otherwise the ids are joined with commas in the
     * cache's index order.
     */
    public static void saveGrantedUserIds() {
        final int count = grantedUserIds.size();
        if (count <= 0) {
            return;
        }

        StringBuilder joinedIds = new StringBuilder();

        for (int i = 0; i < count; ++i) {
            if (joinedIds.length() > 0) {
                joinedIds.append(",");
            }
            joinedIds.append(grantedUserIds.keyAt(i));
        }

        String key = buildCorpKey(KEY_MOBILE_GRANTED_USER_ID_LIST);

        MeetingSettings.getInstance().getStorage().putString(key, joinedIds.toString());
    }

    /**
     * A null user, info or department list counts as cached, as does an empty list, so preloading
     * is skipped for them.
     */
    public static boolean isAllDeptCached(User user) {
        if (user == null || user.getInfo() == null) {
            return true;
        }

        WwUser.UserDepartmentInfo[] userDeptInfoList = user.getInfo().userDeptInfoList;
        if (userDeptInfoList == null) {
            return true;
        }

        for (WwUser.UserDepartmentInfo item : userDeptInfoList) {
            DepartNameInfo departNameInfo = departNameCache.get(item.partyid);
            if (departNameInfo == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses the framework blob on a background thread and replaces each department's member set
     * in deptUserIdMap. Entries with ids 0 or below are skipped, and departments absent from the
     * blob keep their old sets. The listener hears 0 on the UI thread even when parsing failed.
     */
    public static void parseDeptCacheAsync(final byte[] deptUserData, final CacheUpdateListener listener) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                WwLog.i("UserInfo", "asynUpdateCache", "parse start");
                Deptuser.DepartUserMap userMap = null;
                try {
                    userMap = Deptuser.DepartUserMap.parseFrom(deptUserData);
                    WwLog.i("UserInfo", "asynUpdateCache", "parse end");
                } catch (Exception e) {
                    WwLog.error("UserInfo", "asynUpdateCache", e);
                }
                if (userMap != null
                        && userMap.departUsers != null
                        && userMap.departUsers.length > 0) {
                    Set<Long> userIdSet;
                    for (Deptuser.KeyValueItem kvItem : userMap.departUsers) {
                        if (kvItem.deptId <= 0L) {
                            WwLog.error("UserInfo", "asynUpdateCache Invalid User Data. "
                                    + "kvItem.deptId == 0");
                            continue;
                        }

                        userIdSet = new HashSet<>();
                        if (kvItem.userIds != null) {
                            for (long vid : kvItem.userIds) {
                                userIdSet.add(vid);
                            }
                        }
                        deptUserIdMap.put(kvItem.deptId, userIdSet);
                    }
                }

                WwLog.i("UserInfo", "asynUpdateCache", "loop stop");

                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCacheUpdated(0);
                        }
                    }
                });
            }
        });
    }

  public static void updateDeptCache(final byte[] deptUserData,
                                     final CacheUpdateListener listener) {
    // Parsing is always asynchronous; the listener is the only sign that the map was updated.
    parseDeptCacheAsync(deptUserData, listener);
  }

    public static void preloadDeptInfo(Department[] deptList, UserInfoUpdateListener listener, UserInfoModel info) {
        // Passes no fold flag, so the chains are fetched with isFold false; with a null listener
        // and model only departNameCache is filled.
        loadDeptChain(deptList, listener, info);
    }

    public static String getInternationCode(User user) {
        // "" for no user, no info or a null code.
        return StringUtil.nullToEmpty(user != null && user.getInfo() != null ? user.getInfo().internationCode : "");
    }

    public static String getMobile(User user) {
        return StringUtil.nullToEmpty(user != null && user.getInfo() != null ? user.getInfo().mobile : "");
    }

    /**
     * Returns true at once when the model already has a mobile. Otherwise it copies the user's
     * mobile into the field and reports whether that is non-empty, so the call can change the
     * model.
     */
    public boolean isMobileChanged() {
        if (!StringChecks.isEmpty(mobile)) {
            return true;
        }
        User user = this.user;
        if (user == null) {
            return false;
        }

        if (user.getInfo() != null) {
            mobile = user.getInfo().mobile;
            return !StringChecks.isEmpty(mobile);
        }

        return false;
    }

    /**
     * 刷新主部门信息，并拼接好fullDepartName
     * return true if cached
     **/
    public static boolean setMainDeptFullNameFromCache(User user) {
        // A null user returns true, as if cached. Otherwise builds "full/name" from the cached
        // entry of the main department, e.g. full "HQ/Sales" and name "East" give "HQ/Sales/East",
        // and sets it as the user's full job name. Returns false when the main department is
        // unknown, not cached or both names are empty.
        if (user == null) {
            return true;
        }

        WwUser.UserDepartmentInfo mainDept = getMainDeptInfo(user);
        if (mainDept == null) {
            return false;
        }

        DepartNameInfo departNameInfo = departNameCache.get(mainDept.partyid);
        if (departNameInfo!= null) {
            StringBuilder fullDeptName = new StringBuilder();
            if(!TextUtils.isEmpty(DepartNameInfo.fullNameOf(departNameInfo))){
              fullDeptName.append(DepartNameInfo.fullNameOf(departNameInfo));
            }
            if(!TextUtils.isEmpty(DepartNameInfo.nameOf(departNameInfo))){
                if (fullDeptName.length() > 0) {
                    fullDeptName.append("/");
                }
                fullDeptName.append(DepartNameInfo.nameOf(departNameInfo));
            }
            boolean canCache = fullDeptName.length() > 0;
            if (canCache) {
                user.setFullJobName(fullDeptName.toString(), "UserInfo.setUserMainDeptFullNameFromCache");
            }
            return canCache;
        }
        return false;
    }


    /**
     * With formatName and both names set, they fill the name format resource, English name first
     * in English-name mode. Otherwise, when one name is empty the other is returned, and with both
     * set the mode picks one.
     */
    public static String pickNameByLanguage(String name, String englishName, boolean formatName) {
        final boolean englishMode = ConfigManager2.getInstance().isEngNameMode();

        if(formatName && !StringUtil.isEmpty(englishName) && !StringUtil.isEmpty(name) ){
            if(englishMode) {
                return WwUtil.appContext.getString(AppResources.nameFormat, englishName, name);
            } else {
                return WwUtil.appContext.getString(AppResources.nameFormat, name, englishName);
            }
        }

        if(StringUtil.isEmpty(englishName) || StringUtil.isEmpty(name)){
            //其中有一个为空，直接使用不为空的
            return !StringUtil.isEmpty(englishName) ? englishName : name;
        }

        return  englishMode ? englishName : name;
    }

    public static String getRemarks(User user) {
        // "" when the user, info or extras are absent, and also when the remark itself is null.
        if (user != null && user.getInfo() != null && user.getInfo().extras != null) {
            return StringUtil.nullToEmpty(user.getInfo().extras.remarks);
        } else {
            return "";
        }
    }

    public static String getRealRemark(User user) {
        if (user != null && user.getInfo() != null && user.getInfo().extras != null) {
            return StringUtil.toDisplayString(user.getInfo().extras.realRemark);
        } else {
            return "";
        }
    }

    public static String getCompanyRemark(User user) {
        if (user != null && user.getInfo() != null && user.getInfo().extras != null) {
            return StringUtil.toDisplayString(user.getInfo().extras.companyRemark);
        } else {
            return "";
        }
    }

    // ---------------------------------------------------------------- what the contact screens read

    /** The model of the user, filled at once. */
    public static UserInfoModel fromUser(User user) {
        return createFromUser(user);
    }

    /** The model of the user at once; listener hears the completed model later. */
    public static UserInfoModel obtain(User user, UserInfoUpdateListener listener) {
        return createUserInfo(user, listener);
    }

    /** As obtain, refreshing the user in the scene it was met in. */
    public static UserInfoModel obtainWithScene(User user, UserInfoUpdateListener listener, UserSceneType scene) {
        return createUserInfoWithScene(user, listener, scene);
    }

    /** Loads the model of the user in the scene; listener hears it (isFold as for the department names). */
    public static UserInfoModel loadWithScene(User user, UserInfoUpdateListener listener, UserSceneType scene, boolean isFold) {
        return getUserInfoAsync(user, listener, scene, isFold);
    }

    public static long corpIdOf(User user) {
        return getUserCorpId(user);
    }

    /** The remote id of the model's user; 0 for no model. */
    public static long remoteIdOf(UserInfoModel model) {
        return model == null ? 0L : model.getRemoteId();
    }

    /** The user's real name; "" for no user. */
    public static String realNameOf(User user) {
        return user == null ? "" : StringUtil.nullToEmpty(user.getUserRealName());
    }

    /** Whether the account knows one corp only (so ids need no corp name). */
    public static boolean isSingleCorp() {
        // At most one stored corp row counts as single, so zero rows count as single too.
        return stubs.engine.EngineStore.get().list(unnamed.CorpManager.TABLE).size() <= 1;
    }

    /** The name of the corp the user of vid belongs to; "" when unknown. */
    public static String getCorpNameByVid(long vid) {
        // "" when no user is found for the vid.
        User user = User.find(vid);
        return user == null ? "" : unnamed.CorpManager.get().getCorpName(user.getCorpId());
    }

    /**
     * Turns the user's mobile filter off (filter false) or on, and with forget also forgets the
     * mobile grant the account gave the user.
     */
    public static void resetMobileFilter(User user, boolean filter, boolean forget) {
        // Changes the held user's attr in place. When forgetting leaves no grants, an empty string
        // is stored directly, because saveGrantedUserIds writes nothing for zero grants.
        if (user == null || user.getInfo() == null) {
            return;
        }
        if (filter) {
            user.getInfo().attr |= User.ATTR_MOBILE_FILTER;
        } else {
            user.getInfo().attr &= ~User.ATTR_MOBILE_FILTER;
        }
        if (forget) {
            grantedUserIds.remove(user.getRemoteId());
            if (grantedUserIds.size() > 0) {
                saveGrantedUserIds();
            } else {
                MeetingSettings.getInstance().getStorage().putString(
                        buildCorpKey(KEY_MOBILE_GRANTED_USER_ID_LIST), "");
            }
        }
    }

    public long getCorpId() {
        return getCorpId2();
    }

    public String getDisplayName(boolean firstUpper) {
        return getDisplayNameDefault(firstUpper);
    }

    public String getDisplayText(String defaultName, boolean firstUpper, boolean hidePosition) {
        return getDisplayNameFormatted(defaultName, firstUpper, hidePosition);
    }

    /** What an external contact shows under the name: the external position. */
    public String getAttribute2() {
        return getExternPosition();
    }

    public String getJob(long deptId) {
        return getJobForDept(deptId, false);
    }

    /** The job a gov user holds in the department (-1: the main one). */
    public String getGovJob(long deptId) {
        return getJobForDept(deptId, true);
    }

    /** The name of the department (-1: the user's main one); "" when it is not known. */
    public String getDeptName(long deptId) {
        // Looks in the resolved names first, then in the stored department; a resolved name is the
        // department's own name, not its chain.
        long id = deptId == -1L ? mainPartyId : deptId;
        for (DepartNameInfo info : departNameInfos) {
            if (info.department != null && info.department.getRemoteId() == id) {
                return StringUtil.nullToEmpty(info.name);
            }
        }
        Department dept = Department.find(id);
        return dept == null ? "" : getDeptDisplayName(dept);
    }

    public int getDepartmentCount() {
        return getDeptCount();
    }

    /** Whether the user's departments are known by name. */
    public boolean getDepartmentsFlag() {
        return departNameInfos != null && !departNameInfos.isEmpty();
    }

    /** Makes sure the department names are resolved (from the cache). */
    public void prepareDepartments() {
        updateDeptNameInfoList();
    }

    /** The department the screen shows the user in; -1 for the main one. */
    public void setDeptId(long deptId) {
        // Ids of 0 or below, including -1, leave mainPartyId unchanged.
        if (deptId > 0) {
            mainPartyId = deptId;
        }
    }

    /** Extra departments (of circle and group corps) shown after the user's own. */
    public void setDeptInfoList(List<DepartNameInfo> list) {
        setExtraDepartNameInfos(list == null ? new ArrayList<DepartNameInfo>() : list);
    }

    /** 1 colleague, 2 external contact, 3 WeChat user, 4 stranger. */
    public int getContactType() {
        // The checks run in this order, so a user matching several kinds gets the first; a model
        // without a user gives 0.
        if (user == null) {
            return 0;
        }
        if (user.isWeixinXidUser()) {
            return 3;
        }
        if ((user.getInfo().attr & User.ATTR_STRANGER) != 0) {
            return 4;
        }
        // A user without corp id gives 0 from getCorpId, which isNotSelfCorp counts as another
        // corp, giving 2.
        return isNotSelfCorp(getCorpId()) ? 2 : 1;
    }

    /** The name a stranger is shown by: the recommended nick name, else the display name. */
    public String getStrangerName() {
        String nick = getRecommendNickName();
        // The display name comes with an empty default and the first letter left as is.
        return StringUtil.isEmpty(nick) ? getDisplayNameDefault(false) : nick;
    }

    public long getInviterId() {
        return getInviteVid();
    }

    /** The users who invited (recommended) this one. */
    public List<Long> getInviterIds() {
        return getRecommendVids();
    }

    public boolean hasMoreInviters() {
        return hasMoreThanTwoFriends();
    }

    /** Whether the user has signed in at least once (an inactive user never has). */
    public boolean isActive() {
        // Reads isValid from the stored info; false when the user or info is absent.
        return user != null && user.getInfo() != null && user.getInfo().isValid;
    }

    /** Whether the corp hides the user's avatar from the account. */
    public boolean isAvatarHidden() {
        // Flag 1 of the user's info-item hide check; false without a user.
        return user != null && user.isInfoItemHide(1);
    }

    /** Whether the user belongs to a gov unit. */
    public boolean isGovUser() {
        // Any non-zero main unit party id counts, negative ones included.
        return user != null && user.getInfo() != null && user.getInfo().mainUnitPartyid != 0;
    }

    /** Whether the user is outside the account's corp. */
    public boolean isOuter() {
        // A user without info has corp id 0, which isNotSelfCorp counts as outside.
        return user != null && (user.isOutFriend() || isNotSelfCorp(getCorpId()));
    }

    /** Whether the user's real name is hidden from the account. */
    public boolean isRealNameHidden() {
        // Hidden only for a user with a real name (level 1) who is not marked for showing it.
        return user != null && !user.isNeedShowRealName() && getRealNameLevel() == 1;
    }

    /** The position in the department (-1 the main one); with fallbackToJob the job there when no position is set. */
    public String getPosition(long deptId, boolean fallbackToJob) {
        // Falls back to getJobForDept with the attr check only when the position is empty and
        // fallbackToJob is set; a null job becomes "".
        String position = getPosition(deptId);
        return StringUtil.isEmpty(position) && fallbackToJob ? StringUtil.nullToEmpty(getJobForDept(deptId, true)) : position;
    }

    /* The user service the models refresh through: the engine's, until setUserService names another. */
    static {
        if (userService == null) {
            userService = UserService.get();
        }
    }

    /** The profile of a user filled at once from what is stored (no user: an empty profile). */
    public static UserInfoModel from(User user, UserInfoUpdateListener listener) {
        // vid is set only here; the other factories leave it at 0. The listener is not used.
        UserInfoModel info = user == null ? new UserInfoModel() : createFromUser(user);
        info.vid = user == null ? 0L : user.getRemoteId();
        return info;
    }

    /** Whether any of the user's departments gives them a position of its own. */
    public boolean hasDeptPosition() {
        // Any entry with a non-empty job counts; null entries are skipped.
        if (user == null || user.getInfo() == null || user.getInfo().userDeptInfoList == null) return false;
        for (WwUser.UserDepartmentInfo info : user.getInfo().userDeptInfoList) {
            if (info != null && !android.text.TextUtils.isEmpty(info.job)) return true;
        }
        return false;
    }

    /** The user's position in the department (none there: the user's position). */
    public String getDeptPosition(long departmentId) {
        // Uses the job of the first entry for that department; with none, it falls back to
        // getJobTitle, which ignores the department.
        if (user != null && user.getInfo() != null && user.getInfo().userDeptInfoList != null) {
            for (WwUser.UserDepartmentInfo info : user.getInfo().userDeptInfoList) {
                if (info != null && info.partyid == departmentId && !android.text.TextUtils.isEmpty(info.job)) return info.job;
            }
        }
        return getJobTitle(departmentId);
    }

    /** The user's position as the lists show it ("" when none). */
    public String getJobTitle(long departmentId) {
        // Prefers the stored user's job over the field copied at fill time; departmentId is not
        // used.
        if (user != null && user.getInfo() != null && !android.text.TextUtils.isEmpty(user.getInfo().job)) return user.getInfo().job;
        return job == null ? "" : job;
    }

    public boolean isInactive() {
        // A model without a user is neither active nor inactive.
        return user != null && !isActive();
    }

    /** A user who has left the corp: the store keeps them with attr bit 1<<3. */
    public boolean isResigned() {
        // Tests attr bit 1 << 3 on the stored info; false without a user or info.
        return user != null && user.getInfo() != null && (user.getInfo().attr & (1L << 3)) != 0;
    }

    /** The vid of the user the profile is of (set by from). */
    public long vid;

    /** The corp name a user's profile shows ("" when none). */
    public static String getCorpName(User user) {
        WwUser.User info = user == null ? null : user.getInfo();
        // "" when the user or its info is null.
        return info == null ? "" : com.tencent.wework.common.utils.StringUtil.bytesToStringOrEmpty(info.corpName);
    }

    /** Fills the shared profile from the stored user before a list row reads it. */
    public static UserInfoModel prepareUser(User user, UserInfoUpdateListener listener) {
        // The listener is not called. The result is the shared instance, so it changes when the
        // next caller refills it.
        return user == null ? null : getSharedInstance(user);
    }

    /** A user of the mail-only mode: has a mail address and the account works in mail direction. */
    public boolean isMailUser() {
        return hasEmail() && isMailDirectionEnabled();
    }

    // ---- the departments the member picker opens ----
    public static final Map<Long, com.tencent.weworklocal.foundation.model.Department> departmentCache = new HashMap<>();

    /** Keeps the department's record for the picker's pages. */
    public static void cacheDepartment(com.tencent.weworklocal.foundation.model.Department department) {
        // Later records for the same id replace earlier ones; null departments are ignored.
        if (department != null) departmentCache.put(department.getRemoteId(), department);
    }

    /** Reads the department's record ahead of its page; the callback (if any) gets 0 when the engine knows it. */
    public static void preloadDepartmentInfo(long departmentId, com.tencent.weworklocal.foundation.callback.ICommonResultCallback callback) {
        // The lookup is synchronous: the callback gets 1 when the department is unknown and 0 when
        // it is known, and an unknown department is not cached.
        com.tencent.weworklocal.foundation.model.Department department = com.tencent.weworklocal.foundation.model.Department.find(departmentId);
        cacheDepartment(department);
        if (callback != null) callback.onResult(department == null ? 1 : 0);
    }

    /** The picker closed: the departments and member ids kept for it go. */
    public static void release() {
        // Also empties deptUserIdMap, so checkDeptOverlap returns 0 and getFullUserIdsByDeptId
        // returns null until the map is filled again.
        departmentCache.clear();
        deptUserIdMap.clear();
    }

    /** The mailbox bound for the mail conversation ("" when none; setting "mail.account"). */
    public String mailAccount = stubs.engine.EngineStore.get().getSetting("mail.account", "");

    /** The country calling code of the signed-in user's mobile number (setting "account.country_code"; "86" unless set). */
    public String getCountryCode() {
        // Read from the settings on each call, falling back to "86" when unset.
        return stubs.engine.EngineStore.get().getSetting("account.country_code", "86");
    }

    /** How an external contact is named in lists: name (remark first), corp name, position, WeChat user or not. */
    public static final class DisplayInfo {
        public final String name;
        public final String corpName;
        public final String position;
        public final boolean isWeixin;

        public DisplayInfo(String name, String corpName, String position, boolean isWeixin) {
            // Null strings become "", so list rows can show every field without null checks.
            this.name = name == null ? "" : name;
            this.corpName = corpName == null ? "" : corpName;
            this.position = position == null ? "" : position;
            this.isWeixin = isWeixin;
        }
    }

    public static DisplayInfo toDisplayInfo(User user) {
        // A null user gives an all-empty record; the remark is passed as the default name, with a
        // null remark when extras are absent.
        if (user == null) return new DisplayInfo("", "", "", false);
        String remark = user.getInfo() != null && user.getInfo().extras != null ? user.getInfo().extras.remarks : null;
        return new DisplayInfo(user.getDisplayName(remark, false, 0, false), user.getCorpName(), user.getAllJob(), user.isWeixinXidUser());
    }

    /** The position: with inDepartment the one in that department (as getDeptPosition), else the user's. */
    public String getJobTitle(long departmentId, boolean inDepartment) {
        // inDepartment chooses between the department's own job and the user's general job.
        return inDepartment ? getDeptPosition(departmentId) : getJobTitle(departmentId);
    }

    /** The user's corp details (its address). */
    public CorpInfo getCorpInfo() {
        // A new wrapper each call that holds the current user reference.
        return new CorpInfo(user);
    }

    public static final class CorpInfo {
        private final User user;

        CorpInfo(User user) {
            this.user = user;
        }

        public String getUserCorpAddress() {
            // null, not "", for a wrapper without a user.
            return user == null ? null : user.getUserCorpAddress();
        }
    }

    /** As createUserInfoWithScene, the scene given by its code (UserService.analysisSceneType). */
    public static UserInfoModel createUserInfoWithScene(final User user, final UserInfoUpdateListener listener, final int scene) {
        // Builds the scene from the given code with 0 as its second value, then behaves like the
        // UserSceneType overload.
        return createUserInfoWithScene(user, listener, new UserSceneType(scene, 0));
    }

    /** A user with a vid (a real member, not an empty record). */
    public static boolean isValidUser(User user) {
        // A null user or a user with remote id 0 is not valid.
        return user != null && user.getRemoteId() != 0L;
    }

    // The contact card cells read the fields above under these names.
    public User getMUser() { return user; }
    public String getMName() { return zhName; }
    public String getMEngName() { return englishName; }
    public long getMId() { return userId; }
    public long getMAttr() { return attr; }
    /**
     * The remark from the user's extras, or "" when there are none.
     */
    public String getMRemark() { return getRemarks(user); }
    /** 2 for an active account, 1 for one not yet active (the stored user's validity). */
    public int getMStatus() { return user != null && user.getInfo() != null && user.getInfo().isValid ? 2 : 1; }

    /**
     * 0 for a null model.
     */
    public static long getUserId(UserInfoModel info) { return info == null ? 0 : info.userId; }

    public long getCorpVid() { return getCorpId(); }

    public boolean isOuterUser() { return isOuter(); }

    public boolean isCorpGroupUser() { return user != null && user.isGroupCorpFriend(); }

    /** The job shown for the user (in the conversation given, -1 for none). */
    public String getUserDisplayJob(long conversationId, boolean withDept) {
        // Both arguments are ignored; the result is the user's combined job, or "" without a user.
        return user == null ? "" : StringUtil.nullToEmpty(user.getAllJob());
    }

    /**
     * Uses the same flag, 2097152, as getVisibleExternPosition.
     */
    public boolean isJobHidden() { return user != null && user.isInfoItemHide(2097152); }

    /** What shows instead of a hidden job: nothing. */
    public String getHiddenUserDisplayJob(long conversationId) { return ""; }

    /** The contact's attribute toward the account (100 applied, 1 add, 3 recommended, 4 added). */
    public int getRelationState() {
        // Same value as getAttribute: 0 when the user, info or extras are absent.
        return user != null && user.getInfo() != null && user.getInfo().extras != null ? user.getInfo().extras.attribute : 0;
    }

    public boolean isJobVisible() { return !isJobHidden(); }

    /** The user's corp mail is ready to use: the user has a mail address and it is bound. */
    public boolean isMailReady() {
        // Needs the model to have a mail and the account's bind status to be 4.
        return isEmailBound();
    }

    /** The mail account bound to the user (its protocol settings); null when none is bound. */
    public com.tencent.wework.foundation.model.pb.MailConfig.MailConfigInfo mailProfile = null;

    /** The user's mail is the corp's business mail. */
    public boolean isEnterpriseMail() {
        // An exact, case-sensitive match between the mail and the business mail; an empty mail
        // never matches.
        return !StringChecks.isEmpty(email) && email.equals(bizMail);
    }

    /** The user signed in by mail and the mail app may be used with that address. */
    public boolean isMailEnabledByEmail() {
        // Unlike isMailAppEnabled, this first needs a non-empty mail.
        return hasEmail() && isMailAppEnabledInternal();
    }

    /** Signing in with the mail address is open: an address and the mail app. */
    public boolean isMailLoginOpen() {
        // A non-null mail and app 10004 enabled; an empty but non-null mail still passes the first
        // check.
        return isMailAppEnabled();
    }

    /** The mail is synced: the address is bound and the mail app is on. */
    public boolean isMailSyncOpen() {
        // Needs the mail to be bound (status 4) and the mail app enabled.
        return isEmailBound() && isMailAppEnabled();
    }

    /** The cloud-service (SaaS) side is ready for the user: on, and signed in. */
    public boolean isSaasReady() {
        // False without a user; otherwise the cloud service must be open with a SaaS login.
        return user != null && com.tencent.weworklocal.foundation.utils.CloudServiceUtil.isCouldServiceOpenAndSaasHasLogin();
    }
}
