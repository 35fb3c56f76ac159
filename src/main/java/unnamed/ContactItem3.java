/*
 * Wraps one merged member record as a contact or call row, and carries the flags that drive its
 * sorting, list diffing and call display. The comparators stack up: the priority and self-corp
 * flags come first, then either sortOrder or a pinyin key built from the display name. Display
 * names fall back from userInfo to UserNameCache to member.username, and the corp label is built
 * from CorpNameCache or member.corpname. The head URL and the best name arrive asynchronously
 * through two Deferred2 objects that resolve at most once. fetchUser supplies them, using a
 * locally known user first and otherwise asking UserService, and it fills the corp and user name
 * caches on the way.
 */
package unnamed;

import android.text.TextUtils;
import android.util.LruCache;

import androidx.recyclerview.widget.DiffUtil;

import com.tencent.tccsync.PinYinMatch;
import com.tencent.wework.common.list.az.NameKeys;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.weworklocal.foundation.callback.IGetUserCallback;
import com.tencent.weworklocal.foundation.logic.CorpGroupService;
import com.tencent.weworklocal.foundation.logic.CorpService;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.wework.login.api.UserInfoModel;

import java.util.Comparator;

import org.jdeferred.Promise;

public class ContactItem3 {
    /**
     * Both labels are read from resources once, when the class is loaded, and are shared by every
     * item.
     */
    public static final String CORP_TAG_PREFIX = WwUtil.getString(R.string.corp_name_prefix);
    public static final String EXTERNAL_TAG = WwUtil.getString(R.string.external_label);

    public final WwPvmerge.PVMergeMember member;
    /**
     * Resolved once, in the constructor, from the member's vid. It may be null, and getDisplayName
     * checks for that.
     */
    public final CachedUserInfo userInfo;
    /**
     * Breaks ties in SORT_BY_PRIORITY, and a change to it makes ITEM_CALLBACK report changed
     * contents.
     */
    public int sortOrder;
    public boolean pinned = false;
    public boolean headerItem = false;
    public boolean isSelfCorp = false;
    public boolean hasHeadUrl = false;
    public boolean hasCustomName = false;
    public boolean hidden = false;
    public boolean isFriend = false;
    public boolean isExternal = false;
    public boolean isMarked = false;
    public boolean isDisabled = false;
    /**
     * Both deferreds are only resolved through resolveDeferred, so the first value wins and later
     * fetch results are dropped.
     */
    public final Deferred2<String, Void, Void> headUrlDeferred = new Deferred2<>();
    public final Deferred2<String, Void, Void> nameDeferred = new Deferred2<>();

    // lazily computed from pinned, headerItem, isSelfCorp and the member's vid
    public Integer cachedHash = null;

    /**
     * member must be non-null, because its vid is read here and in hashCode, equals and fetchUser.
     */
    public ContactItem3(WwPvmerge.PVMergeMember member) {
        this.member = member;
        userInfo = CallTypeProvider.getProvider().getUserInfo(member.vid);
    }

    /**
     * Header rows and friend rows form the group that every priority comparator puts first.
     */
    public boolean isPriority() {
        return headerItem || isFriend;
    }

    /**
     * Returns 1, 0 or -1. For example, (true, false) gives 1, and multiplying by a sign of -1 then
     * puts the true side first.
     */
    public static int compareFlags(boolean firstCondition, boolean secondCondition) {
        int one = firstCondition ? 1 : 0;
        int two = secondCondition ? 1 : 0;
        return one - two;
    }

    /**
     * Orders priority rows first, then self-corp rows, then by sortOrder.
     */
    public static final Comparator<ContactItem3> SORT_BY_PRIORITY = new Comparator<ContactItem3>() {
        public final int sign = -1;

        @Override
        public int compare(ContactItem3 lhs, ContactItem3 rhs) {
            int result;

            result = compareFlags(lhs.isPriority(), rhs.isPriority());
            if (result != 0) {
                return result * sign;
            }

            result = compareFlags(lhs.isSelfCorp, rhs.isSelfCorp);
            if (result != 0) {
                return result * sign;
            }

            // Priority rows sort by descending sortOrder, and the rest by ascending. For two
            // priority rows with sortOrder 2 and 5, 5 - 2 = 3 > 0, so the row with 5 comes first.
            return lhs.isPriority() ? rhs.sortOrder - lhs.sortOrder : lhs.sortOrder - rhs.sortOrder;
        }
    };

    public static final Comparator<ContactItem3> SORT_SELF_FIRST = new Comparator<ContactItem3>() {
        public final int sign = -1;

        @Override
        public int compare(ContactItem3 lhs, ContactItem3 rhs) {
            // Friend rows whose vid equals the value returned by
            // ServerTimeUtil.getCachedLocalTime() come first. All other ties are passed to
            // SORT_BY_PRIORITY.
            int result = compareFlags(lhs.isFriend && lhs.member.vid == ServerTimeUtil.getCachedLocalTime(), rhs.isFriend && rhs.member.vid == ServerTimeUtil.getCachedLocalTime());
            if (result != 0) {
                return result * sign;
            }
            return SORT_BY_PRIORITY.compare(lhs, rhs);
        }
    };

    public static final Comparator<ContactItem3> SORT_SELF_FIRST_THEN_PRIORITY = new Comparator<ContactItem3>() {
        public final int sign = -1;

        @Override
        public int compare(ContactItem3 lhs, ContactItem3 rhs) {
            int result = compareFlags(lhs.isFriend && lhs.member.vid == ServerTimeUtil.getCachedLocalTime(), rhs.isFriend && rhs.member.vid == ServerTimeUtil.getCachedLocalTime());
            if (result != 0) {
                return result * sign;
            }
            // After that first check, rows that are both friend and external come ahead of the
            // rest.
            result = compareFlags(lhs.isFriend && lhs.isExternal, rhs.isFriend && rhs.isExternal);
            if (result != 0) {
                return result * sign;
            }
            return SORT_BY_PRIORITY.compare(lhs, rhs);
        }
    };

    /**
     * When false, areContentsTheSame ignores hasHeadUrl and hasCustomName for every row.
     */
    public static boolean sCheckDisplayFlags = true;

    public static final DiffUtil.ItemCallback<ContactItem3> ITEM_CALLBACK = new DiffUtil.ItemCallback<ContactItem3>() {

        @Override
        public boolean areItemsTheSame(ContactItem3 oldItem, ContactItem3 newItem) {
            // A row that moves between the priority group and the rest is never the same item, so
            // DiffUtil treats the move as a removal plus an insertion.
            if ((oldItem.headerItem || oldItem.isFriend) != (newItem.headerItem || newItem.isFriend)) {
                return false;
            }
            if (oldItem == newItem) {
                return true;
            }
            if (oldItem.member == newItem.member) {
                return true;
            }
            // Otherwise identity goes by the same member object, or by an equal vid when both
            // members are present.
            return oldItem.member != null && newItem.member != null && oldItem.member.vid == newItem.member.vid;
        }

        @Override
        public boolean areContentsTheSame(ContactItem3 oldItem, ContactItem3 newItem) {
            if (oldItem.isSelfCorp != newItem.isSelfCorp) {
                return false;
            }
            if (oldItem.isDisabled != newItem.isDisabled) {
                return false;
            }
            // External and marked state only count when either side is a friend.
            if ((oldItem.isFriend || newItem.isFriend) && (oldItem.isExternal != newItem.isExternal || oldItem.isMarked != newItem.isMarked)) {
                return false;
            }
            // Header rows skip the display-flag checks even when sCheckDisplayFlags is on.
            if (ContactItem3.sCheckDisplayFlags && !oldItem.headerItem) {
                if (oldItem.hasHeadUrl != newItem.hasHeadUrl) {
                    return false;
                }
                if (oldItem.hasCustomName != newItem.hasCustomName) {
                    return false;
                }
            }
            if (oldItem.sortOrder != newItem.sortOrder) {
                return false;
            }
            return true;
        }
    };

    /**
     * Maps a display name to its pinyin, holding at most 100 entries. It is shared by every item
     * and comparator.
     */
    public static final LruCache<String, String> pinyinCache = new LruCache<>(100);

    /**
     * Returns "#" for an empty name, or when anything throws, so those rows share one sort bucket.
     */
    public static String toPinyin(ContactItem3 item) {
        try {
            String display = item.getDisplayName();
            if (TextUtils.isEmpty(display)) {
                return "#";
            }
            String pinyin = pinyinCache.get(display);
            if (pinyin != null) {
                return pinyin;
            }
            pinyin = PinYinMatch.getPinyin(display);
            pinyinCache.put(display, pinyin);
            return pinyin;
        } catch (Throwable e) {
            return "#";
        }
    }

    /**
     * Compares first by the NameKeys sort key of each pinyin string, and only on equal keys by the
     * plain pinyin strings.
     */
    public static final Comparator<ContactItem3> PINYIN_COMPARATOR = new Comparator<ContactItem3>() {
        @Override
        public int compare(ContactItem3 o1, ContactItem3 o2) {
            String left = toPinyin(o1);
            String right = toPinyin(o2);

            // compare base on char
            String leftKey = NameKeys.getSortKey(left);
            String rightKey = NameKeys.getSortKey(right);
            int keyLasKey = NameKeys.SORT_KEY_COMPARATOR.compare(leftKey, rightKey);
            if (keyLasKey != 0) {
                return keyLasKey;
            }

            return left.compareTo(right);
        }
    };

    /**
     * Puts priority rows first, then sorts each group by pinyin.
     */
    public static final Comparator<ContactItem3> SORT_BY_NAME = new Comparator<ContactItem3>() {
        public final int sign = -1;
        @Override
        public int compare(ContactItem3 o1, ContactItem3 o2) {
            int result;

            result = compareFlags(o1.isPriority(), o2.isPriority());
            if (result != 0) {
                return result * sign;
            }

            return PINYIN_COMPARATOR.compare(o1, o2);
        }
    };

    /**
     * Only a pending deferred is resolved. A second callback, or a call after resolution, is
     * ignored, and any throwable from resolve is swallowed.
     */
    public static void resolveDeferred(Deferred2<String, Void, Void> deferred, String name) {
        try {
            if (deferred.isPending()) {
                deferred.resolve(name);
            }
        } catch (Throwable ignored) {}
    }

    @Override
    public int hashCode() {
        // Computed once and never refreshed. Set pinned, headerItem and isSelfCorp before the item
        // is hashed or stored in a hash-based collection.
        if (cachedHash == null) {
            // For example, pinned false, headerItem true, isSelfCorp false and vid 42 hash the
            // string "falsetruefalse42".
            cachedHash = ("" + pinned + headerItem + isSelfCorp + member.vid).hashCode();
        }
        return cachedHash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof ContactItem3)) {
            return false;
        }
        // Two items are equal exactly when pinned, headerItem, isSelfCorp and the member's vid match.
        ContactItem3 other = (ContactItem3) obj;
        return pinned == other.pinned && headerItem == other.headerItem && isSelfCorp == other.isSelfCorp && member.vid == other.member.vid;
    }

    /**
     * Tries userInfo's name first, then UserNameCache by vid, then member.username. The result can
     * still be empty if the last one is.
     */
    public String getDisplayName() {
        String name = userInfo != null ? userInfo.getDisplayName() : null;
        if (StringChecks.isNullOrEmpty(name)) {
            name = UserNameCache.get(member.vid);
            if (StringChecks.isNullOrEmpty(name)) {
                name = member.username;
            }
        }
        return name;
    }

    public String getFullName() {
        // The corp label is appended for corp items, or when the member's corpid differs from the
        // current corp id.
        if (MeetingTracker.isCorpItem(this) || CorpManager.getInstance().getCurrentCorpId() != member.corpid) {
            return getDisplayName() + getCorpLabel();
        }
        return getDisplayName();
    }

    public CharSequence getDisplaySpan() {
        boolean isCorpItem = MeetingTracker.isCorpItem(this);
        // The label is added for corp items, or when the member's corpid differs from
        // the account's corp.
        if (isCorpItem || CorpManager.getInstance().getCurrentCorpId() != member.corpid) {
            String suffix = getCorpLabel();
            if (TextUtils.isEmpty(suffix)) {
                return getDisplayName();
            } else {
                String name = getDisplayName() + suffix;
                // Only the suffix is highlighted. Corp items use EXTERNAL_COLOR and all others use
                // CORP_COLOR.
                return MeetingTracker.highlightText(name, suffix, isCorpItem ? ColorRes.EXTERNAL_COLOR : ColorRes.CORP_COLOR);
            }
        }
        return getDisplayName();
    }

    /**
     * Corp items get EXTERNAL_TAG. Otherwise the cached corp name is used, falling back to
     * member.corpname, and CORP_TAG_PREFIX is added in front.
     */
    public String getCorpLabel() {
        if (MeetingTracker.isCorpItem(this)) {
            return EXTERNAL_TAG;
        }
        String corpName = CorpNameCache.get(this.member.corpid);
        if (StringChecks.isNullOrEmpty(corpName)) {
            corpName = this.member.corpname;
        }
        // An empty or null corp name is returned as it is, without the prefix.
        if (TextUtils.isEmpty(corpName)) return corpName;
        return CORP_TAG_PREFIX + corpName;
    }

    /**
     * A non-empty member.headurl resolves at once. Otherwise the user is fetched, and a non-zero
     * result code resolves to "".
     */
    public Promise<String, Void, Void> getHeadUrl() {
        if (TextUtils.isEmpty(member.headurl)) {
            fetchUser(new IGetUserCallback() {
                @Override
                public void onResult(int code, User user) {
                    if (code != 0) {
                        resolveDeferred(headUrlDeferred, "");
                    } else {
                        resolveDeferred(headUrlDeferred, user.getHeadUrl());
                    }
                }
            });
        } else {
            resolveDeferred(headUrlDeferred, member.headurl);
        }
        return headUrlDeferred.promise();
    }

    /**
     * Only an already resolved deferred skips the fetch. A pending one starts another fetchUser,
     * and whichever result arrives first wins.
     */
    public Promise<String, Void, Void> getNamePromise() {
        if (nameDeferred.isResolved()) {
            return nameDeferred.promise();
        }
        fetchUser(new IGetUserCallback() {
            @Override
            public void onResult(int code, User user) {
                if (code != 0) {
                    resolveDeferred(nameDeferred, "");
                    return;
                }
                try {
                    // Any throwable while building the model or choosing the name resolves to "",
                    // so the promise does not stay pending.
                    UserInfoModel model = UserInfoModel.createUserInfo(user, null);
                    String bestName = ContactNames.getBestName(model);
                    resolveDeferred(nameDeferred, bestName);
                } catch (Throwable ignored) {
                    resolveDeferred(nameDeferred, "");
                }
            }
        });
        return nameDeferred.promise();
    }

    /**
     * Wraps the caller's callback in a proxy that caches the corp name first. A user known to
     * ConversationManager is answered synchronously on the caller's thread; otherwise the request
     * goes to UserService and answers later.
     */
    public final void fetchUser(IGetUserCallback callback) {
        final IGetUserCallback proxyCallback = new IGetUserCallback() {
            @Override
            public void onResult(int code, User user) {
                if (code == 0) {
                    // Kept in a final local so the corp-name callback below can read it.
                    final long corpId = user.getCorpId();
                    String corpName = CorpManager.getInstance().getCorpName(user.getCorpId(), new CommonCallbacks.CorpNameCallback() {
                        @Override
                        public void commonCallback(int errCode, int errType, int errCode2, String errMsg, Object data) {
                            String corpName = CorpManager.getInstance().getCorpName(corpId);
                            if (corpName != null) {
                                CorpNameCache.put(corpId, corpName);
                            }
                        }
                    });
                    // The synchronous lookup may already return the name. The callback above
                    // stores it again once the asynchronous lookup completes.
                    if (corpName != null) {
                        CorpNameCache.put(corpId, corpName);
                    }
                }
                if (callback != null) {
                    // The user name cache is updated before the caller runs, so a getDisplayName
                    // call from inside the callback already sees the new name. This is skipped
                    // when callback is null.
                    UserNameCache.update(user);
                    callback.onResult(code, user);
                }
            }
        };
        User user = ConversationManager.getInstance().getUserWithoutUpate(member.vid);
        if (user != null) {
            proxyCallback.onResult(0, user);
        } else {
            // The scene argument 999 and the 0L value are passed through as they stand.
            UserService.getInstance().getUserByIdWithScene(member.vid, 999, 0L, proxyCallback);
        }
    }

    /**
     * Static helpers that choose which text to show for a UserInfoModel, depending on whether the
     * user is external, a friend, hidden or a customer.
     */
    public static class ContactNames {
        /**
         * Returns "" for a null model. An external user outside any circle or group shows the
         * visible external position; everyone else shows getJob(-1L).
         */
        public static String getDisplayName(UserInfoModel userInfoModel) {
            if (userInfoModel == null) {
                return "";
            } else if (isExternalUser(userInfoModel) && !isInCircleOrGroup(userInfoModel.user)) {
                return userInfoModel.getVisibleExternPosition();
            } else {
                return userInfoModel.getJob(-1L);
            }
        }

        /**
         * External users get their friend name, and all other users get the job-or-name result.
         */
        public static String getBestName(UserInfoModel userInfoModel) {
            if (isExternalUser(userInfoModel)) {
                return getFriendName(userInfoModel);
            } else {
                return getJobOrName(userInfoModel);
            }
        }

        /**
         * Returns "" unless the user is valid and is a friend, so an external non-friend shows
         * nothing.
         */
        public static String getFriendName(UserInfoModel userInfoModel) {
            if (!UserInfoModel.isValidUser(userInfoModel.user) || !CorpManager.getInstance().isFriend(userInfoModel.user)) {
                return "";
            } else {
                return getDisplayName(userInfoModel);
            }
        }

        /**
         * A hidden organization gives "". A non-external, non-hidden customer user shows the job
         * field, and anyone else falls back to getDisplayName.
         */
        public static String getJobOrName(UserInfoModel userInfoModel) {
            if (isHiddenOrganization(userInfoModel)) {
                return "";
            } else if (!isExternalUser(userInfoModel) && !isHiddenUser(userInfoModel.user) && isCustomerUser(userInfoModel.user)) {
                return userInfoModel.user.getInfo().job;
            } else {
                return getDisplayName(userInfoModel);
            }
        }

        /**
         * Returns false for a null user or when ServerTimeUtil.isProfileExist2() is false.
         * Otherwise both services are queried.
         */
        public static boolean isInCircleOrGroup(User user) {
            if (user == null || !ServerTimeUtil.isProfileExist2()) {
                return false;
            } else {
                boolean inCircle = CorpService.getService().IsExistInCircle(user);
                boolean inGroup = CorpGroupService.getService().IsExistInGroup(user);
                return inCircle || inGroup;
            }
        }

        /**
         * Only members of the own corp can be hidden. The department name list is refreshed before
         * the two DepartmentService checks.
         */
        public static boolean isHiddenOrganization(UserInfoModel userInfoModel) {
            if (userInfoModel != null && CorpManager.getInstance().isSelfCorp(userInfoModel.getCorpId2())) {
                userInfoModel.updateDeptNameInfoList();
                return DepartmentService.getDepartmentService().IsLimitDisplayOrganization() || DepartmentService.getDepartmentService().IsUserHiddenInArch(userInfoModel.user);
            } else {
                return false;
            }
        }

        public static boolean isExternalUser(UserInfoModel userInfoModel) {
            // A user is external only if the model and user exist, the profile check passes, the
            // user is not the logged-in self, and the user's corpid is not the own corp.
            return userInfoModel != null && userInfoModel.user != null && ServerTimeUtil.isProfileExist2() && !ConversationManager.getInstance().isSelf(userInfoModel.user) && !CorpManager.getInstance().isSelfCorp(userInfoModel.user.getInfo().corpid);
        }

        /**
         * A null user counts as hidden. A negative attribute value is never hidden; otherwise the
         * result depends on one flag bit.
         */
        public static boolean isHiddenUser(User user) {
            if (user == null) {
                return true;
            } else {
                long attr = user.getUserAttr();
                return attr >= 0L && WwUtil.hasFlag(attr, 32768L);
            }
        }

        /**
         * Null and the logged-in user are never customers. Otherwise the extra attribute must be
         * non-negative, have one flag set and another flag clear.
         */
        public static boolean isCustomerUser(User user) {
            if (user == null) {
                return false;
            } else if (AccountManager3.getInstance().getLoginUserId() == user.getRemoteId()) {
                return false;
            } else {
                return user.getExtraAttr2() >= 0L && WwUtil.hasFlag(user.getExtraAttr2(), 16384L) && !WwUtil.hasFlag(user.getExtraAttr2(), 1048576L);
            }
        }
    }

    /** The call layout shows members not yet in the room (called or invited) too. */
    public static boolean SHOW_PENDING = true;
    /** In the call: the member is in the room, is being called, was invited, has video, talks, has a stream. */
    public boolean entered = false;
    public boolean pending = false;
    public boolean invited = false;
    public boolean videoOn = false;
    public boolean speaking = false;
    public boolean streaming = false;

    /** The row's title: the member's name, once the member is known. */
    public Promise<String, Void, Void> getTitle() {
        return getNamePromise();
    }

    /** A member whose invite is still unanswered shows as waiting once its time runs (meetings). */
    public static boolean timeoutEnabled = true;
    /** What the call shows of the member: host, microphone, camera, screen, waiting, room device, in the call, its volume. */
    public boolean isHost;
    public boolean isMuted;
    public boolean isVideoEnabled;
    public boolean isCameraOn;
    public boolean isMicOn;
    public boolean isSharingScreen;
    public boolean isSpecialAccount;
    public boolean isWaiting;
    public boolean isDevice;
    public boolean isInCall;
    public int volume;
}
