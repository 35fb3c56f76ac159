/*
 * Static helpers that serve contact screens and chat entry. They build name labels led by a remark
 * icon or remark image, answer whether a user is a WeChat friend, customer, corp-group member or
 * stranger, and sort contact lists. Chat permission is decided by checkChatPermissionSync, which
 * runs a fixed chain of checks and can block on a server callback; checkChatPermission stores each
 * answer in permissionCache, and getCachedPermission reads it back for 60 seconds.
 * checkUsersHidden fills the two shared static id sets, and the permission chain later reads
 * hiddenInArchIds. Other helpers update remarks, search contacts, build a user from QR-code data,
 * and turn add-friend source info into display text through a callback.
 */
package com.tencent.wework.contact.model;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.nano.MessageNano;
import com.tencent.tccsync.PinYinMatch;
import com.tencent.wecomponent.ServiceLocator;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Contact;
import com.tencent.wework.foundation.model.pb.Team;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.callback.ICheckUserHiddernCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback2;
import com.tencent.weworklocal.foundation.callback.IGetUserCallback;
import com.tencent.weworklocal.foundation.callback.IMarkClientCallback;
import com.tencent.weworklocal.foundation.callback.ISuccessCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.logic.CorpGroupService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.utils.CloudServiceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;

import unnamed.AccountManager2;
import unnamed.AccountManager3;
import unnamed.AccountUtil;
import unnamed.Callback3;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.DepartmentCache;
import unnamed.DimenResId;
import unnamed.DrawableSpan;
import unnamed.FileCacheManager2;
import unnamed.HolderToken;
import unnamed.ImageLoadCallback3;
import unnamed.KeyFormatChecker;
import unnamed.KeywordChecker;
import unnamed.Logger3;
import unnamed.MeetingSettings;
import unnamed.SpanCallback;
import unnamed.StringIds2;
import unnamed.StringReplacer;
import unnamed.StringUtil2;
import unnamed.ThreadUtil;
import unnamed.UserAbstract;
import unnamed.UserService;
import unnamed.WwLog;

public class ContactManager {

    /**
     * Ids that were asked about in a hidden check but not returned by it (see
     * onHiddenCheckResult). checkChatPermissionSync reads this set when the hidden state is
     * Unknown. It is static, so every ContactManager instance shares it, and only clearHiddenCache
     * empties it.
     */
    public static Set<Long> hiddenInArchIds = new HashSet<>();

    /**
     * Ids returned by a successful hidden check. It is static and shared like hiddenInArchIds, and
     * clearHiddenCache empties it too.
     */
    public static Set<Long> hiddenUserIds = new HashSet<>();
    /**
     * Two string resources joined into one label, resolved once when the class is loaded.
     */
    public static final CharSequence tagText = TextUtils.concat(
            WwUtil.getStringRes(StringIds2.contact_tag_prefix),
            WwUtil.getStringRes(StringIds2.contact_tag_wechat));
    public static final int iconResId = DimenResId.contact_tag_icon;
    /**
     * Per-user permission answers with their store time, written by cachePermission and read by
     * getCachedPermission.
     */
    public static DepartmentCache<PermissionCacheEntry> permissionCache = new DepartmentCache<>();

    public ContactManager() {
    }

    /**
     * Ignores the token and runs the no-argument constructor; InstanceHolder calls it with null.
     */
    public ContactManager(HolderToken token) {
        this();
    }

    /**
     * Returns the name, led by the remark icon only when remark is non-empty. The remark's text is
     * never shown; it only switches the icon on. When color is null the icon keeps its own colour.
     */
    public static CharSequence buildRemarkSpan(String name, String remark, Integer color)
    {
        // Newlines become spaces so the label stays on one line.
        if (!StringUtil2.isEmpty(name)) {
            name = name.replace("\n", " ");
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // With no remark the result is just the name (a null name is appended as is).
        if (StringUtil2.isEmpty(remark)) {
            spannableStringBuilder.append(name);
            return spannableStringBuilder;
        }
        Drawable drawableSafe = WwUtil.getDrawableSafe(DimenResId.contact_remark_icon);
        if (color != null) {
            drawableSafe = ImageUtils.tintDrawable(drawableSafe, color);
        }
        // The icon is 75% of a 35 by 27 box scaled by screen density. At density 2.0 that is
        // (int)52.5 = 52 wide and (int)40.5 = 40 high.
        float density = WwUtil.getDensity();
        drawableSafe.setBounds(0, 0, (int)(0.75
                * (density * 35.0f)), (int)(0.75 * (density * 27.0f)));
        DrawableSpan drawableSpan = new DrawableSpan(drawableSafe, 0);
        // The placeholder text carries the icon span across all seven of its characters. Flag 17
        // is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        SpannableString spannableString = new SpannableString("REMARK0");
        spannableString.setSpan(drawableSpan, 0, spannableString.length(), 17);
        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append(name);
        return spannableStringBuilder;
    }

    /**
     * Like buildRemarkSpan, but remark is also used as a key for loading an image from
     * FileCacheManager2. The returned value always has the plain icon form. spanCallback may hear
     * more than one result: once at once (the cached image or the icon form), and again from the
     * loader when a matching bitmap arrives.
     */
    public static CharSequence buildRemarkSpanAsync(final String rawName, final String remark, final boolean isLarge, final SpanCallback spanCallback)
    {
        String name = rawName;
        if (!StringUtil2.isEmpty(name)) {
            name = rawName.replace("\n", " ");
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // With no remark the callback hears the plain name once and no image load starts.
        if (StringUtil2.isEmpty(remark)) {
            spannableStringBuilder.append(name);
            if (spanCallback != null)
                spanCallback.onResult(spannableStringBuilder);
            return spannableStringBuilder;
        }
        // Only the small form fills in a placeholder name; the large form keeps an empty name.
        if (!isLarge && StringUtil2.isEmpty(name))
            name = WwUtil.getStringRes(StringIds2.contact_unnamed);

        Drawable drawableSafe = WwUtil.getDrawableSafe(DimenResId.contact_remark_icon);
        float density = WwUtil.getDensity();
        drawableSafe.setBounds(0, 0, (int)(0.75
                * (density * 35.0f)), (int)(0.75 * (density * 27.0f)));
        DrawableSpan drawableSpan = new DrawableSpan(drawableSafe, 0);
        SpannableString spannableString = new SpannableString("REMARK0");
        spannableString.setSpan(drawableSpan, 0, spannableString.length(), 17);
        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append(name);

        // Without a callback there is no image load and the caller only gets the icon form.
        if (spanCallback != null) {
            final String finalName = name;
            BitmapDrawable faceFromFileCache = FileCacheManager2.getInstance().loadBitmap(remark,
                    !isLarge ? 1 : 0, null, new ImageLoadCallback3() {
                        @Override
                        public void onCallBack(Object key, int mode, BitmapDrawable bitmapDrawable)
                        {
                            // Ignores loader results whose key is not a String starting with
                            // remark, and empty bitmaps, so a reply for another image cannot
                            // replace this label.
                            if (!(key instanceof String)
                                    || !((String)key).startsWith(remark)
                                    || bitmapDrawable == null) {
                                return;
                            }
                            SpannableStringBuilder loadedBuilder = new SpannableStringBuilder();
                            // The large form scales the bitmap against 160dp and the small form
                            // against 80dp, both converted to pixels for the current screen.
                            loadedBuilder.append(StringUtil.buildImageSpan(isLarge
                                    ? ImageUtils.scaleBitmap(bitmapDrawable.getBitmap(), WwUtil.dpToPxInt(160.0F), true)
                                    : ImageUtils.scaleBitmapBy(bitmapDrawable.getBitmap(), WwUtil.dpToPxInt(80.0F)),
                                    "REMARK2", 0));
                            loadedBuilder.append(finalName);
                            if (spanCallback != null) {
                                spanCallback.onResult(loadedBuilder);
                            }
                        }
                    });
            // A bitmap returned straight away from the cache is shown at once; otherwise the
            // callback first hears the icon form, and the loader reply may follow later.
            if (faceFromFileCache != null) {
                SpannableStringBuilder cachedBuilder = new SpannableStringBuilder();
                cachedBuilder.append(StringUtil.buildImageSpan(isLarge
                        ? ImageUtils.scaleBitmap(faceFromFileCache.getBitmap(), WwUtil.dpToPxInt(160.0F), true)
                        : ImageUtils.scaleBitmapBy(faceFromFileCache.getBitmap(), WwUtil.dpToPxInt(80.0F)),
                        "REMARK1", 0));
                cachedBuilder.append(name);
                spanCallback.onResult(cachedBuilder);
            } else {
                spanCallback.onResult(spannableStringBuilder);
            }
        }

        return spannableStringBuilder;
    }

    public static CharSequence buildSimpleRemarkSpan(String name, String remark)
    {
        // Same as buildRemarkSpan without tinting the icon.
        return buildRemarkSpan(name, remark, null);
    }

    /**
     * Builds text, a space, then a span made from the resource resId, so the suffix always sits
     * one space after the text.
     */
    public static CharSequence appendWithSuffix(String text, int resId)
    {
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder();
        CharSequence suffix = StringUtil.buildResourceSpan(resId, "REMARK", 0);
        spannablestringbuilder.append(text);
        spannablestringbuilder.append(" ");
        spannablestringbuilder.append(suffix);
        return spannablestringbuilder;
    }

    /**
     * Always true; the context is not read.
     */
    public static boolean isContactEnabled(Context context) {
        return true;
    }

    /**
     * False for a null user; otherwise decided by remote id through isFriend2.
     */
    public static boolean isFriend(User user)
    {
        if (user != null) {
            return isFriend2(user.getRemoteId());
        }
        return false;
    }

    /**
     * Both must hold: the contact service counts the id as a WeChat friend (only while external
     * contacts are enabled), and CorpManager counts it as a friend.
     */
    public static boolean isFriend2(long remoteId)
    {
        return isWechatFriend(remoteId)
                && CorpManager.get().isFriend(remoteId);
    }

    /**
     * False for a null user or when external contacts are disabled. The long overload checks that
     * flag again.
     */
    public static boolean isWechatFriend(User user)
    {
        if (user != null && AccountManager2.isExternalContactEnabled()) {
            return isWechatFriend(user.getRemoteId());
        } else {
            return false;
        }
    }

    public static boolean isWechatFriend(long remoteId)
    {
        if (AccountManager2.isExternalContactEnabled()) {
            // Not reached while external contacts are disabled, so the service is never asked
            // then.
            return getContactService().IsWechatFriend(remoteId);
        } else {
            return false;
        }
    }

    /**
     * Asks the contact service only when an account profile exists; without one, every user counts
     * as not a customer.
     */
    public static boolean isCustomer(User user)
    {
        if (user == null) {
            return false;
        } else {
            boolean profileExists = ServiceLocator.service(IAccount.class).isProfileExist();
            boolean customer = false;
            if (profileExists) {
                customer = getContactService().IsCustomer(user);
            }
            return customer;
        }
    }

    /**
     * True only when external contacts are enabled and CorpGroupService finds the user in a group.
     * Each positive check is logged with the remote id.
     */
    public static boolean isCircleCorpFriend2(User user)
    {
        if (user != null && AccountManager2.isExternalContactEnabled()) {
            boolean inGroup = CorpGroupService.getService().IsExistInGroup(user);
            WwLog.logDebug("ContactManager", "isCircleCorpFriend()", user.getRemoteId(), inGroup);
            return inGroup;
        } else {
            return false;
        }
    }

    /**
     * Returns false without asking ContactService while the corp-id check is switched off in
     * AccountManager2.
     */
    public static boolean isCorpId(long id)
    {
        if (AccountManager2.isCorpIdCheckEnabled()) {
            return ContactService.getService().IsCorpId(id);
        } else {
            return false;
        }
    }

    /**
     * False for a null user; otherwise the answer comes from User.isWechatStranger for the remote
     * id.
     */
    public static boolean isWechatStranger(User user)
    {
        if (user != null) {
            return isWechatStranger(user.getRemoteId());
        }
        return false;
    }

    public static boolean isWechatStranger(long remoteId)
    {
        return User.isWechatStranger(remoteId);
    }

    /**
     * Marks a single user by wrapping the id in a one-element array. With no profile nothing is
     * sent and the callback is never called. The callback may be null.
     */
    public static void markClient(long userId, IMarkClientCallback callback)
    {
        if (ServiceLocator.service(IAccount.class).isProfileExist()) {

            long ids[] = new long[1];
            ids[0] = userId;
            getContactService().MarkClient(ids, new IMarkClientCallback() {
                @Override
                public void onResult(int i, String clientInfos[], String s) {
                    WwLog.logDebug("ContactManager", "MarkClient", i);
                    if (callback != null)
                        callback.onResult(i, clientInfos, s);
                }
            });
        }
    }

    /**
     * Decodes the remark URL bytes to a String. Returns "" when the user, its extras or the URL
     * bytes are null.
     */
    public static String getRemarkUrl(WwUser.User user)
    {
        if (user != null && user.extras != null && user.extras.remarkUrl != null)
            return StringUtil.bytesToString(user.extras.remarkUrl);
        else
            return "";
    }

    /**
     * Collects the non-blank remark phone numbers in stored order. A null user, extras or array
     * gives an empty list, never null.
     */
    public static ArrayList<String> getRemarkPhones(WwUser.User user)
    {
        ArrayList<String> phones = new ArrayList<>();
        if (user != null && user.extras != null) {
            Common.RemarkPhoneInfo remarkPhoneInfos[] = user.extras.remarkPhone;
            if (remarkPhoneInfos != null) {
                // Any throwable while decoding ends the loop silently; numbers already added are
                // still returned.
                try {
                    for (Common.RemarkPhoneInfo info : remarkPhoneInfos)
                    {
                        String phone = StringUtil.bytesToString(info.phone);
                        if (!StringUtil.isBlank(phone))
                        {
                            phones.add(phone);
                        }
                    }
                } catch (Throwable throwable) { }
            }
        }
        return phones;
    }

    /**
     * Stores the answer with the current time and replaces any earlier entry for the same user.
     */
    public static void cachePermission(long userId, IContactManager.ChatPermissionCheckResult chatPermissionCheckResult)
    {
        PermissionCacheEntry permissionCacheEntry = new PermissionCacheEntry();
        permissionCacheEntry.result = chatPermissionCheckResult;
        permissionCacheEntry.timestamp = System.currentTimeMillis();
        permissionCache.put(userId, permissionCacheEntry);
    }

    /**
     * Returns the stored answer only while it is less than 60000 ms old. Stored at time t, a read
     * at t+59999 returns it and a read at t+60000 returns null. A missing entry also gives null,
     * so callers must handle null.
     */
    public static IContactManager.ChatPermissionCheckResult getCachedPermission(long userId)
    {
        PermissionCacheEntry permissionCacheEntry = permissionCache.get(userId);
        if (permissionCacheEntry == null)
            return null;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - permissionCacheEntry.timestamp < 60000L)
            return permissionCacheEntry.result;
        else
            return null;
    }

    /**
     * A key is valid when it is phone-like or matches KeyFormatChecker and is longer than 5 by
     * StringUtil.getLength, or when KeywordChecker matches it. For example, a phone-like key of
     * length 5 fails unless KeywordChecker matches it.
     */
    public static boolean isValidContactKey(String key)
    {
        boolean formatMatch;
        if (!StringUtil.isPhoneLike(key) && !KeyFormatChecker.isMatch(key))
            formatMatch = false;
        else
            formatMatch = true;
        boolean keywordMatch = KeywordChecker.isMatch(key);
        boolean longEnough;
        if (StringUtil.getLength(key) > 5)
            longEnough = true;
        else
            longEnough = false;
        return formatMatch && longEnough || keywordMatch;
    }

    /**
     * Sorts in place with no pinned user and no conversation. A null list is ignored, and any
     * exception during the sort is swallowed.
     */
    public static void sortDefault(List<? extends IContactItem> list)
    {
        if (list == null)
        {
            return;
        }
        try
        {
            java.util.Collections.sort(list, new UserComparator(0L, null));
        }
        catch (Throwable throwable) { }
    }

    /**
     * Pins topUserId first, then the priority ids, then items whose key id equals topKey, before
     * ordering by name. Exceptions are swallowed, and unlike sortDefault a null list is not
     * checked first.
     */
    public static void sortByPriority(List<? extends IContactItem> list, long topUserId, long topKey, long[] priorityUserIds, ConversationID conversationId)
    {
        try
        {
            java.util.Collections.sort(list, new UserComparator(topUserId, topKey, priorityUserIds, conversationId));
        }
        catch (Throwable throwable) { }
    }

    /**
     * Pins topUserId first; the other items are ordered by pinyin sort key with conversationId
     * giving group nicknames. Exceptions are swallowed.
     */
    public static void sortByRecent(List<? extends IContactItem> list, long topUserId, ConversationID conversationId)
    {
        try
        {
            java.util.Collections.sort(list, new UserComparator(topUserId, conversationId));
        }
        catch (Throwable throwable) { }
    }

    /**
     * Pins topUserId first and sends excludeUserIds to the end, as UserComparator's secondary ids.
     * Exceptions are swallowed.
     */
    public static void sortWithExcluded(List<? extends IContactItem> list, long topUserId, long[] excludeUserIds, ConversationID conversationId)
    {
        try
        {
            java.util.Collections.sort(list, new UserComparator(topUserId, conversationId, excludeUserIds));
        }
        catch (Throwable throwable) { }
    }

    /**
     * Same order as sortWithExcluded; remarkMap is handed to the comparator.
     */
    public static void sortWithRemarks(List<? extends IContactItem> list, long topUserId, long[] excludeUserIds, ConversationID conversationId, Map<Long, String> remarkMap)
    {
        try
        {
            java.util.Collections.sort(list, new UserComparator(topUserId, conversationId, excludeUserIds, remarkMap));
        }
        catch (Throwable throwable) { }
    }

    /**
     * Entry point with no extra checks: the friend apply check runs, the user is not forced
     * visible, and no realtime server result is asked for.
     */
    public static IContactManager.ChatPermissionCheckResult getChatPermission(User user)
    {
        return getChatPermissionChecked(user, false);
    }

    /**
     * check_not_friends set to true skips the needsChatApply step in checkChatPermissionSync.
     */
    public static IContactManager.ChatPermissionCheckResult getChatPermissionChecked(User user, boolean check_not_friends)
    {
        return checkChatPermission(user, ContactManager.HiddenInArchState.Unknown, check_not_friends, false, false);
    }

    /**
     * is_user_visible_in_arch set to true stops a cached hidden state from leading to the
     * hidden-chat-type rules.
     */
    public static IContactManager.ChatPermissionCheckResult getChatPermissionWithArch(User user, boolean check_not_friends, boolean is_user_visible_in_arch)
    {
        return checkChatPermission(user, HiddenInArchState.Unknown, check_not_friends, is_user_visible_in_arch, false);
    }

    /**
     * do_server_check set to true turns a RequestChatApply answer from the send-right check into
     * NeedRealtimeCheck.
     */
    public static IContactManager.ChatPermissionCheckResult getChatPermissionFull(User user, boolean check_not_friends, boolean is_user_visible_in_arch, boolean do_server_check)
    {
        return checkChatPermission(user, HiddenInArchState.Unknown, check_not_friends, is_user_visible_in_arch, do_server_check);
    }

    /**
     * Each subscription asks ConversationService once. Error code 0 maps to DirectChat and any
     * other code to RequestChatApply. Exactly one value is emitted, then the stream completes.
     */
    public static rx.Observable<IContactManager.ChatPermissionCheckResult> observeSendRight(User user)
    {
        return rx.Observable.create(new rx.Observable.OnSubscribe<IContactManager.ChatPermissionCheckResult>() {
            @Override
            public void call(final Subscriber<? super IContactManager.ChatPermissionCheckResult> subscriber)
            {
                ConversationService.getService().CheckUserSendMsgRight(user, new ICommonResultCallback() {
                    @Override
                    public void onResult(int errorCode)
                    {
                        if (errorCode == 0)
                        {
                            subscriber.onNext(IContactManager.ChatPermissionCheckResult.DirectChat);
                        } else
                        {
                            subscriber.onNext(IContactManager.ChatPermissionCheckResult.RequestChatApply);
                        }
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Delegates to ConversationManager; used by checkChatPermissionSync unless check_not_friends
     * is set.
     */
    public static boolean needsChatApply(User user)
    {
        return ConversationManager.get().CheckUserNeedChatApply(user);
    }

    /**
     * Result of a hidden check: ids are the ids the service returned, and unknown is the set that
     * was asked about. On success the returned ids go to hiddenUserIds and the rest go to
     * hiddenInArchIds. For example, asking {1,2,3} and getting back {2} adds 2 to hiddenUserIds
     * and 1 and 3 to hiddenInArchIds. The unknown set is changed in place.
     */
    public static void onHiddenCheckResult(Set<Long> unknown, ICheckUserHiddernCallback callback, int errorCode, long ids[])
    {
        if (errorCode == 0)
        {
            Set<Long> set = toLongSet(ids);
            unknown.removeAll(set);
            hiddenInArchIds.addAll(unknown);
            hiddenUserIds.addAll(set);
        }
        // The callback is always invoked, even when errorCode is non-zero and the caches were left alone,
        // so it must not be null.
        callback.onResult(errorCode, ids);
    }

    /**
     * For users under the apply-to-chat rule: DirectChat when the current profile settings list
     * the user as an approved chat contact, otherwise RequestChatApply.
     */
    public static IContactManager.ChatPermissionCheckResult checkBySpecialRight(User user)
    {
        if (Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings()
                .isApprovedChatContact(user.getRemoteId()))
        {
            Logger3.info("ContactManager", "checkBySpecialRightCanApplyChat, \u7533\u8BF7\u5DF2\u901A\u8FC7\uFF0CDirectChat");
            return IContactManager.ChatPermissionCheckResult.DirectChat;
        } else
        {
            Logger3.info("ContactManager", "checkBySpecialRightCanApplyChat, default return, RequestChatApply");
            return IContactManager.ChatPermissionCheckResult.RequestChatApply;
        }
    }

    /**
     * Runs checkChatPermissionSync and caches the answer under the user's remote id, so
     * getCachedPermission can reuse it for 60 seconds. A null user gives Deny and caches nothing.
     */
    public static IContactManager.ChatPermissionCheckResult checkChatPermission(User user, HiddenInArchState hiddenInArchState, boolean check_not_friends, boolean is_user_visible_in_arch, boolean do_server_check)
    {
        IContactManager.ChatPermissionCheckResult result = checkChatPermissionSync(user, HiddenInArchState.Unknown, check_not_friends, is_user_visible_in_arch, do_server_check);
        if (user != null) {
            cachePermission(user.getRemoteId(), result);
        }
        return result;
    }

    /**
     * Checks run in this order, and the first that decides wins: a null user gives Deny; the
     * account's own vid or user id gives DirectChat; with the check turned off in appService every
     * user gets DirectChat; a needed chat apply gives RequestChatApply; then the hidden state
     * chooses between the hidden-chat-type rules and the server send-right check. The server paths
     * block the calling thread until ConversationService answers.
     */
    public static IContactManager.ChatPermissionCheckResult checkChatPermissionSync(User user, HiddenInArchState hiddenInArchState, boolean check_not_friends, boolean is_user_visible_in_arch, boolean do_server_check)
    {
        if (user == null) {
            Logger3.info("ContactManager", "checkChatPermission user \u4e3a\u7a7a\uff0cdeny");
            return IContactManager.ChatPermissionCheckResult.Deny;
        }
        Logger3.d("ContactManager", "checkChatPermissionSync remoteId", user.getRemoteId());
        if (user.getRemoteId() == AccountManager2.getCurrentVid() || user.getRemoteId() == AccountManager2.getCurrentUserId()) {
            Logger3.info("ContactManager", "checkChatPermission \u662f\u81ea\u5df1\uff0cDirectChat");
            return IContactManager.ChatPermissionCheckResult.DirectChat;
        }
        if (!WwUtil.appService.isChatPermissionCheckEnabled())
        {
            return IContactManager.ChatPermissionCheckResult.DirectChat;
        }
        if (!check_not_friends && needsChatApply(user))
        {
            return IContactManager.ChatPermissionCheckResult.RequestChatApply;
        }
        boolean hiddenInArch;
        switch (hiddenInArchState) {
            case Hidden:
                hiddenInArch = true;
                break;
            case Unknown:
                // Uses the cache that onHiddenCheckResult fills; a user never checked counts as
                // visible.
                if (hiddenInArchIds.contains(user.getInfo().remoteId)) {
                    hiddenInArch = true;
                    break;
                }
                // not cached as hidden: falls through to visible
            default:
                hiddenInArch = false;
                break;
        }
        Logger3.info("ContactManager", "checkChatPermissionSync hiddenInArch", hiddenInArch);

        // The hidden-chat-type rules apply only when the user is hidden and the caller did not say
        // the user is visible.
        if (hiddenInArch && !is_user_visible_in_arch)
            return checkByHiddenChatType(user, do_server_check);
        return checkByServerRight(user, do_server_check);
    }

    public static IContactManager.ChatPermissionCheckResult checkByServerRight(User user, boolean do_server_check)
    {
        // toBlocking().first() waits on the calling thread until the send-right callback emits its
        // single value.
        IContactManager.ChatPermissionCheckResult chatpermissioncheckresult = observeSendRight(user).toBlocking().first();
        return do_server_check && chatpermissioncheckresult == IContactManager.ChatPermissionCheckResult.RequestChatApply
                ? IContactManager.ChatPermissionCheckResult.NeedRealtimeCheck : chatpermissioncheckresult;
    }

    /**
     * Maps CorpManager's hidden type for the user: 1 gives Deny, 2 uses checkBySpecialRight, 3
     * uses the server send-right check, and any other value gives Deny. The log line also shows
     * the current corp's own hiddenChatType for comparison.
     */
    public static IContactManager.ChatPermissionCheckResult checkByHiddenChatType(User user, boolean do_server_check) {
        int hiddenType = CorpManager.get().getUserHiddenType(user);
        Logger3.info("ContactManager", "checkByHiddenChatType hiddenChatType:", describeHiddenChatType(hiddenType), ",old:", describeHiddenChatType(CorpManager.get().getCurrentCorpInfo().hiddenChatType));
        if (hiddenType == 1) {
            return IContactManager.ChatPermissionCheckResult.Deny;
        }
        else if (hiddenType == 3) {
            return checkByServerRight(user, do_server_check);
        } else if (hiddenType == 2) {
            return checkBySpecialRight(user);
        } else {
            Logger3.info("ContactManager", "checkByHiddenChatType\uff0c\u4E14 hiddeEnterpriseManagerEnginenChatType \u503C\u4E3A\uFF1A" + hiddenType + ", Deny");
            return IContactManager.ChatPermissionCheckResult.Deny;
        }
    }

    /**
     * Label for logs only, in the form name(value); for example 2 gives "CAN_APPLY_CHAT(2)" and 7
     * gives "unknown(7)".
     */
    public static String describeHiddenChatType(int hiddenType)
    {
        switch(hiddenType)
        {
        case 1: // CAN_NOT_CHAT
            return "CAN_NOT_CHAT(" + hiddenType + ")";

        case 2: // CAN_APPLY_CHAT
            return "CAN_APPLY_CHAT(" + hiddenType + ")";

        case 3: // CAN_CHAT
            return "CAN_CHAT(" + hiddenType + ")";

        default:
            return "unknown(" + hiddenType + ")";
        }
    }

    /**
     * Sends the remark bytes to the contact service as operation 9. It differs from updateRemark
     * only in that code and in the log tag. The callback hears just the error code and may be
     * null.
     */
    public static void updateRealRemark(User user, String remark, boolean do_async, ISuccessCallback callback)
    {
        Logger3.d("ContactManager", new Object[] {
                "updateUserRealRemark", "user id", ConversationManager.get().getUserId(user), "text", remark
        });
        getContactService().OperateContact(9, StringUtil2.toBytes(remark), user, do_async, false, new ICommonStringCallback() {
            @Override
            public void onResult(int errCode, String errMsg) {
                Logger3.d("ContactManager", new Object[] {
                        "updateUserRealRemark", "onResult", "errorCode", errCode, errMsg
                });
                if (callback != null)
                    callback.onResult(errCode);
            }
        });
    }

    /**
     * Same call as updateRealRemark with operation 7.
     */
    public static void updateRemark(User user, String remark, boolean do_async, ISuccessCallback callback)
    {
        Logger3.d("ContactManager", new Object[] {
                "updateUserRemark", "user id", ConversationManager.get().getUserId(user), "text", remark
        });
        getContactService().OperateContact(7, StringUtil2.toBytes(remark), user, do_async, false, new ICommonStringCallback() {
            @Override
            public void onResult(int errCode, String errMsg) {
                Logger3.d("ContactManager", new Object[] {
                        "updateUserRemark", "onResult", "errorCode", errCode, errMsg
                });
                if (callback != null)
                    callback.onResult(errCode);
            }
        });
    }

    /**
     * Passes straight through to the contact service; the callback is not wrapped or checked here.
     */
    public static void updateColleagueRemark(User user, String realRealName, String remark, ICommonStringCallback callback) {
        getContactService().updateColleagueRemarkItems(user, realRealName, remark, callback);
    }

    /**
     * Builds a name summary in sb and collects up to 9 photo URLs for a grid. Names are added only
     * while sb stays under 100 characters, and the loop stops early once 9 photos are held and the
     * current name did not fit. Any null argument makes the method do nothing.
     */
    public static void appendItemNames(IContactItem items[], StringBuilder sb, List<String> photoUrls)
    {
        if (items == null || sb == null || photoUrls == null)
            return;
        for (IContactItem item : items)
        {
            boolean photosFull;
            boolean namesFull = true;
            // A photo is added only while fewer than 9 are held and the item has a URL. Once 9 are
            // held, photosFull makes the stopping test possible.
            if (photoUrls.size() < 9 && !TextUtils.isEmpty(item.getPhotoUrl()))
            {
                photoUrls.add(item.getPhotoUrl());
                photosFull = false;
            } else
            if (WwUtil.getCollectionSize(photoUrls) >= 9)
            {
                photosFull = true;
            } else
            {
                photosFull = false;
            }
            StringBuilder name = new StringBuilder();
            // With a single item its title is used even for the logged-in user. With several items
            // the logged-in user's own item adds no name, and every name after the first text is
            // led by the separator.
            if (1 == items.length)
            {
                name.append(item.getTitle());
            } else
            if (AccountManager3.get().getLoginUserId() != item.getItemId())
            {
                if (sb.length() > 0)
                {
                    name.append("\u3001");
                }
                name.append(item.getTitle().toString());
            }
            // The name is skipped, not cut, when it would reach 100. For example, with sb at 95
            // characters a 6-character piece makes 101 and is dropped, while a later shorter piece
            // can still fit.
            if (sb.length() + name.length() < 100)
            {
                sb.append(name);
                namesFull = false;
            }
            if (photosFull && namesFull)
            {
                break;
            }
        }

        // This pads with empty URLs up to min(item count, 9). For example, 4 items with 2 photos
        // gives 2 blanks and 4 entries in total. If the list was already longer, padCount is negative and
        // nothing is added.
        int padCount = Math.min(WwUtil.getArraySize(items), 9) - WwUtil.getCollectionSize(photoUrls);
        for (int i = 0; i < padCount; i++)
        {
            photoUrls.add("");
        }

    }

    /**
     * Returns the job text of a matching department. A null user, info or department list gives
     * "".
     */
    public static String getDepartmentJob(User user, long departmentId)
    {
        if (user != null) {
            WwUser.User info = user.getInfo();
            if (info != null) {
                WwUser.UserDepartmentInfo deptInfos[] = info.userDeptInfoList;
                if (deptInfos != null) {
                    for (WwUser.UserDepartmentInfo deptInfo : deptInfos) {
                        // With departmentId of 0 or less, the first department whose attr has bit 0x10 set is
                        // chosen. Otherwise the partyid must equal departmentId. The result is "" when
                        // nothing matches.
                        if (departmentId <= 0L) {
                            if ((deptInfo.attr & 0x10L) == 16L) {
                                return deptInfo.job;
                            }
                        } else if (deptInfo.partyid == departmentId) {
                            return deptInfo.job;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Encodes the remark info as protobuf bytes and hands them to ContactService. Any throwable,
     * from encoding or the call, is only logged, and the callback then may never be called.
     */
    public static void saveContactRemarkInfo(User user, Contact.ContactRemarkInfo contactRemarkInfo, ICommonStringCallback callback, boolean do_async) {
        try {
            byte[] contactRemarkInfoByteArray = MessageNano.toByteArray(contactRemarkInfo);
            ContactService.getService().updateContactRemarkInfo(user, contactRemarkInfoByteArray, callback, do_async, 0);

        } catch (Throwable ex) {
            Logger3.v("ContactManager", "updateContactRemarkInfo", ex.getMessage());
        }
    }

    /**
     * With no profile the method returns at once and the callback is never called. The service
     * gets the cleaned key, the exact-match flag, and true only for exact_search_type 3.
     */
    public static void searchContact(String key, boolean do_exact_match, final int exact_search_type, IGetUserByIdCallback2 callback)
    {
        if (!ServiceLocator.service(IAccount.class).isProfileExist()) {
            return;
        }
        WwLog.logDebug("ContactManager", new Object[] {
                "SearchContact key", key, do_exact_match, exact_search_type
        });
        // For type 3 and a phone-like key, whitespace runs, commas, semicolons, '#', '-' and two
        // full-width punctuation marks are removed. For example "12-34 56" becomes "123456". Other
        // keys are sent unchanged.
        String searchKey = exact_search_type == 3 && StringUtil.isPhoneLike(key)
                ? key.replaceAll("((\\s+)|,|;|#|-|\uFF0C|\uFF1B)", "") : key;
        IGetUserByIdCallback2 wrappedCallback = new IGetUserByIdCallback2() {
            @Override
            public void onResult(int i, String s, User users[]) {
                WwLog.logDebug("ContactManager", "SearchContact onResult errorCode", i, " errMsg ", s, " users size", WwUtil.getArraySize(users));
                if (callback != null)
                    callback.onResult(i, s, users);
            }
        };
        getContactService().SearchContactIncludeXid(searchKey, do_exact_match, exact_search_type == 3, wrappedCallback);
    }

    /**
     * Boxes the ids into a HashSet, so duplicates collapse; a null array throws
     * NullPointerException.
     */
    public static Set<Long> toLongSet(long[] ids)
    {
        Set<Long> set = new HashSet<Long>();
        for (long id : ids)
        {
            set.add(id);
        }
        return set;
    }

    /**
     * Copies the collection before walking it, skips null users, and wraps each user as a type-1
     * ContactItem.
     */
    public static List<ContactItem> toContactItems(Collection<User> users)
    {
        ArrayList<ContactItem> items = new ArrayList<ContactItem>();
        for (User user: WwUtil.copyToList(users)) {
            if(user != null)
                items.add(new ContactItem(1, user, false));
        }
        return items;
    }

    /**
     * Builds a user from QR-code data. A null input posts result code 1 with a null user through
     * ThreadUtil. Otherwise it marks the xid as vid type 1, fetches the user with scene 3, falls
     * back to User.getTemp() when none comes back, and overwrites id, name, avatar, contact key,
     * ticket and gender from the QR data before reporting code 0.
     */
    public static void buildUserFromQrcode(final Contact.WeixinInfoByQrcode weixinInfoByQrcode, final IGetUserCallback callback) {
        if (weixinInfoByQrcode == null) {
            Logger3.d("ContactManager", "buildUser null");
            if (callback != null) {
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(1, null);
                    }
                });
            }
            return;
        }
        Logger3.d("ContactManager", "buildUser", weixinInfoByQrcode.xid);
        CloudServiceUtil.setVidType(weixinInfoByQrcode.xid, 1);
        UserService.get().getUserByIdWithScene(weixinInfoByQrcode.xid, 3, 0L, new IGetUserCallback() {
            @Override
            public void onResult(int errorCode, User user) {
                Logger3.d("ContactManager", "buildUser onResult", errorCode, "user", user == null);
                if (user == null) {
                    user = User.getTemp();
                }
                final WwUser.User info = user.getInfo();
                if (info != null && weixinInfoByQrcode != null) {
                    info.remoteId = weixinInfoByQrcode.xid;
                    info.name = StringUtil2.toBytes(weixinInfoByQrcode.nickName);
                    info.avatorUrl = StringUtil2.toBytes(weixinInfoByQrcode.imageUrl);
                    // Extras are created when missing so contactKey always has a place to go;
                    // toBytesNonNull is used for the union id.
                    if (info.extras == null)
                        info.extras = new WwUser.UserExtras();
                    info.extras.contactKey = StringUtil2.toBytesNonNull(weixinInfoByQrcode.unionid);
                    info.ticket = weixinInfoByQrcode.addcontactcookie;
                    info.gender = weixinInfoByQrcode.gender;
                    user.setInfo(info);
                    callback.onResult(0, user);
                }
            }
        });
    }

    /**
     * Looks in the conversation user cache first. On a miss it loads the member from the
     * conversation and stores it with updateUserCache. Returns null, after a warning, when neither
     * gives a user abstract.
     */
    public static ContactItem toContactItemFromConversation(Conversation conversation, long remoteId) {
        UserAbstract userAbstractFromCache = ConversationManager.get().getUserAbstractFromCache(remoteId);
        if (userAbstractFromCache != null) {
            return new ContactItem(1, userAbstractFromCache.getUser(), false);
        }
        User[] users = conversation.GetUserList(new long[]{remoteId});
        UserAbstract updateUserCache = ConversationManager.get().updateUserCache(users[0], remoteId);
        if (updateUserCache != null) {
            return new ContactItem(1, updateUserCache.getUser(), false);
        }
        Logger3.warn("ContactManager", "convMemberToContactItem ua is null", remoteId, conversation);
        return null;
    }

    /**
     * Serialises the list to JSON with Gson and stores it under the account key in
     * MeetingSettings. A failure is only logged and nothing is written.
     */
    public static void saveWxFinderFeedList(Team.WxFinderFeedList wxFinderFeedList) {
        new ArrayList<>();
        try {
            String json = new Gson().toJson(wxFinderFeedList);
            MeetingSettings.writeString(AccountManager2.getAccountKey(), json);
        } catch (Throwable th) {
            WwLog.logWarnDev("ContactManager", "writeWxFinderLiveFeedStopedIds err", th.getMessage());
        }
    }

    /**
     * Reads the JSON stored by saveWxFinderFeedList. A parse failure is logged and the fresh empty
     * list is returned. Gson returns null for a null string, so the result can be null when
     * nothing was stored.
     */
    public static Team.WxFinderFeedList loadWxFinderFeedList() {
        String json = MeetingSettings.readString(AccountManager2.getAccountKey());
        Team.WxFinderFeedList wxFinderFeedList = new Team.WxFinderFeedList();
        try {
            wxFinderFeedList = (Team.WxFinderFeedList) new Gson().fromJson(json, new TypeToken<Team.WxFinderFeedList>() {
            }.getType());
        } catch (Throwable th) {
            WwLog.logWarnDev("ContactManager", "initWxFinderLiveFeedStopedIds err", th.getMessage());
        }
        return wxFinderFeedList;
    }

    /**
     * Maps the locale to 1 for Locale.ENGLISH, 2 for Locale.TRADITIONAL_CHINESE, and 0 otherwise
     * or when no locale is set. Locale.equals compares country too, so "en_US" is not ENGLISH and
     * gives 0. An empty language swaps in the default locale first.
     */
    public static int getLocaleLanguageType() {
        Locale locale = AccountUtil.getLocale();
        if (locale == null) {
            return 0;
        }
        if (TextUtils.isEmpty(locale.getLanguage())) {
            locale = AccountUtil.getDefaultLocale();
        }
        if (locale.equals(Locale.ENGLISH)) {
            return 1;
        }
        return locale.equals(Locale.TRADITIONAL_CHINESE) ? 2 : 0;
    }

    /**
     * Delivers the add-friend source text through callback; a null info gives "". Mode 1 phrases
     * the source as the other party's action and needs user; mode 2 chooses between the self and
     * applied-by-other wording from applyMode; any other mode uses applyMode 2 to insert the other
     * party and otherwise an empty argument. Source types not handled in a mode give "".
     */
    public static void getAddFriendSourceInfoValue(WwUser.AddFriendSourceInfo addFriendSourceInfo, User user, int mode, final Callback3<String> callback) {
        String roomName = "";
        if (addFriendSourceInfo == null) {
            callback.call("");
            return;
        }
        if (user == null && mode == 1) {
            callback.call("");
            return;
        }
        if (mode == 1) {
            int sourceType = addFriendSourceInfo.sourceType;
            if (sourceType != 9) {
                if (sourceType != 15) {
                    switch (sourceType) {
                        case 1:
                            callback.call(WwUtil.formatStringRes(StringIds2.contact_source_search_mobile, WwUtil.getStringRes(StringIds2.contact_source_other_party)));
                            break;
                        case 2:
                            callback.call(WwUtil.formatStringRes(StringIds2.contact_source_scan_qrcode, WwUtil.getStringRes(StringIds2.contact_source_other_party)));
                            break;
                        case 3:
                            // When the card came from the account's own vid, "me" is used at once;
                            // otherwise the card owner's name is looked up.
                            if (addFriendSourceInfo.vid == AccountManager3.get().getVid()) {
                                callback.call(WwUtil.formatStringRes(StringIds2.contact_source_name_card_of, WwUtil.getStringRes(StringIds2.contact_source_other_party), WwUtil.getStringRes(StringIds2.contact_source_me)));
                                break;
                            }
                            // The lookup answers later. On an error or an empty result it only
                            // logs, so in those cases the callback is never called.
                            UserService.get().getUserByIdWithScene(new long[]{addFriendSourceInfo.vid}, UserService.get().analysisSceneType(user), new IGetUserByIdCallback() {
                                @Override
                                public void onResult(int errorCode, User[] users) {
                                    if (errorCode != 0) {
                                        Logger3.v("ContactManager", "getAddFriendSourceInfoValue getUserByIdWithScene errorCode: ", errorCode, " addFriendSourceInfo.vid: ", addFriendSourceInfo.vid);
                                        return;
                                    }
                                    if (users != null && users.length != 0) {
                                        callback.call(WwUtil.formatStringRes(StringIds2.contact_source_name_card_of, WwUtil.getStringRes(StringIds2.contact_source_other_party), users[0].getDisplayName()));
                                        return;
                                    }
                                    Logger3.v("ContactManager", "getAddFriendSourceInfoValue getUserByIdWithScene users is null addFriendSourceInfo.vid ", addFriendSourceInfo.vid);
                                }
                            });
                            break;
                        case 4:
                            // The room name comes from the local conversation list; with no
                            // conversation or an empty name, the unnamed group-chat text is used.
                            ConversationItem2 conversationItem = ConversationManager.get().getConversationItem(1, addFriendSourceInfo.sourceRoomid, 0L);
                            if (conversationItem != null) {
                                roomName = conversationItem.getDisplayName();
                            }
                            if (StringUtil2.isEmpty(roomName)) {
                                callback.call(WwUtil.formatStringRes(StringIds2.contact_source_group_chat, WwUtil.getStringRes(StringIds2.contact_source_other_party)));
                                break;
                            }
                            callback.call(WwUtil.formatStringRes(StringIds2.contact_source_group_chat_named, WwUtil.getStringRes(StringIds2.contact_source_other_party), roomName));
                            break;
                        case 5:
                            callback.call(WwUtil.formatStringRes(StringIds2.contact_source_phone_contact_named, addFriendSourceInfo.mobile));
                            break;
                        case 6:
                            callback.call(WwUtil.formatStringRes(StringIds2.contact_source_wechat_friend_named, addFriendSourceInfo.wxFriendName));
                            break;
                        default:
                            callback.call("");
                            break;
                    }
                } else {
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_channel, WwUtil.getStringRes(StringIds2.contact_source_other_party)));
                }
            } else {
                callback.call(WwUtil.formatStringRes(StringIds2.contact_source_recommended, WwUtil.getStringRes(StringIds2.contact_source_other_party)));
            }
        } else if (mode == 2) {
            switch (addFriendSourceInfo.sourceType) {
                case 1:
                    // applyMode 2 selects the other-party-applied text, and every other value
                    // selects the self text.
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_search_mobile, StringReplacer.getLocalizedString(addFriendSourceInfo.applyMode == 2 ? StringIds2.contact_source_other_party_applied : StringIds2.contact_source_self)));
                    break;
                case 2:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_scan_qrcode, StringReplacer.getLocalizedString(addFriendSourceInfo.applyMode == 2 ? StringIds2.contact_source_other_party_applied : StringIds2.contact_source_self)));
                    break;
                case 3:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_name_card, StringReplacer.getLocalizedString(addFriendSourceInfo.applyMode == 2 ? StringIds2.contact_source_other_party_applied : StringIds2.contact_source_self)));
                    break;
                case 4:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_group_chat, StringReplacer.getLocalizedString(addFriendSourceInfo.applyMode == 2 ? StringIds2.contact_source_other_party_applied : StringIds2.contact_source_self)));
                    break;
                case 5:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_phone_contacts, StringReplacer.getLocalizedString(addFriendSourceInfo.applyMode == 2 ? StringIds2.contact_source_other_party_applied : StringIds2.contact_source_self)));
                    break;
                case 6:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_wechat_friends, StringReplacer.getLocalizedString(addFriendSourceInfo.applyMode == 2 ? StringIds2.contact_source_other_party_applied : StringIds2.contact_source_self)));
                    break;
                case 7:
                    // Type 7 has text only for applyMode 1; other values give "".
                    if (addFriendSourceInfo.applyMode == 1) {
                        callback.call(WwUtil.formatStringRes(StringIds2.contact_source_invitation, WwUtil.getStringRes(StringIds2.contact_source_self)));
                        break;
                    }
                    callback.call("");
                    break;
                case 8:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_shared_link, StringReplacer.getLocalizedString(addFriendSourceInfo.applyMode == 2 ? StringIds2.contact_source_other_party_applied : StringIds2.contact_source_self)));
                    break;
                case 9:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_recommended, StringReplacer.getLocalizedString(addFriendSourceInfo.applyMode == 2 ? StringIds2.contact_source_other_party_applied : StringIds2.contact_source_self)));
                    break;
                case 10:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_mini_program, StringReplacer.getLocalizedString(addFriendSourceInfo.applyMode == 2 ? StringIds2.contact_source_other_party_applied : StringIds2.contact_source_self)));
                    break;
                case 11:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_official_account, StringReplacer.getLocalizedString(addFriendSourceInfo.applyMode == 2 ? StringIds2.contact_source_other_party_applied : StringIds2.contact_source_self)));
                    break;
                case 12:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_meeting, StringReplacer.getLocalizedString(addFriendSourceInfo.applyMode == 2 ? StringIds2.contact_source_other_party_applied : StringIds2.contact_source_self)));
                    break;
                case 14:
                    // Here roomName is still "", so any applyMode other than 2 formats with an empty
                    // argument.
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_live, addFriendSourceInfo.applyMode == 2 ? WwUtil.getStringRes(StringIds2.contact_source_other_party) : roomName));
                    break;
                case 15:
                    // Type 15 always uses the applied-by-other text, whatever applyMode is.
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_channel, WwUtil.getStringRes(StringIds2.contact_source_other_party_applied)));
                    break;
                default:
                    callback.call("");
                    break;
            }
        } else {
            switch (addFriendSourceInfo.sourceType) {
                case 1:
                    // roomName is always "" in this branch, so only applyMode 2 supplies a value. Type
                    // 13 appears only in this branch.
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_search_mobile, addFriendSourceInfo.applyMode == 2 ? WwUtil.getStringRes(StringIds2.contact_source_other_party) : roomName));
                    break;
                case 2:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_scan_qrcode, addFriendSourceInfo.applyMode == 2 ? WwUtil.getStringRes(StringIds2.contact_source_other_party) : roomName));
                    break;
                case 3:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_name_card, addFriendSourceInfo.applyMode == 2 ? WwUtil.getStringRes(StringIds2.contact_source_other_party) : roomName));
                    break;
                case 4:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_group_chat, addFriendSourceInfo.applyMode == 2 ? WwUtil.getStringRes(StringIds2.contact_source_other_party) : roomName));
                    break;
                case 5:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_phone_contacts, addFriendSourceInfo.applyMode == 2 ? WwUtil.getStringRes(StringIds2.contact_source_other_party) : roomName));
                    break;
                case 6:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_wechat_friends, addFriendSourceInfo.applyMode == 2 ? WwUtil.getStringRes(StringIds2.contact_source_other_party) : roomName));
                    break;
                case 7:
                    if (addFriendSourceInfo.applyMode == 1) {
                        // Unlike the other cases here, type 7 formats with an empty argument and
                        // only for applyMode 1.
                        callback.call(WwUtil.formatStringRes(StringIds2.contact_source_invitation, ""));
                        break;
                    }
                    callback.call("");
                    break;
                case 8:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_shared_link, addFriendSourceInfo.applyMode == 2 ? WwUtil.getStringRes(StringIds2.contact_source_other_party) : roomName));
                    break;
                case 9:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_recommended, addFriendSourceInfo.applyMode == 2 ? WwUtil.getStringRes(StringIds2.contact_source_other_party) : roomName));
                    break;
                case 10:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_mini_program, addFriendSourceInfo.applyMode == 2 ? WwUtil.getStringRes(StringIds2.contact_source_other_party) : roomName));
                    break;
                case 11:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_official_account, addFriendSourceInfo.applyMode == 2 ? WwUtil.getStringRes(StringIds2.contact_source_other_party) : roomName));
                    break;
                case 12:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_meeting, addFriendSourceInfo.applyMode == 2 ? WwUtil.getStringRes(StringIds2.contact_source_other_party) : roomName));
                    break;
                case 13:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_wechat_friends, ""));
                    break;
                case 14:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_live, addFriendSourceInfo.applyMode == 2 ? WwUtil.getStringRes(StringIds2.contact_source_other_party) : roomName));
                    break;
                case 15:
                    callback.call(WwUtil.formatStringRes(StringIds2.contact_source_channel, addFriendSourceInfo.applyMode == 2 ? WwUtil.getStringRes(StringIds2.contact_source_other_party) : roomName));
                    break;
                default:
                    callback.call("");
                    break;
            }
        }
    }

    /**
     * Returns without calling the callback when appService turns the hidden check off. Otherwise
     * the requested ids are kept as a set so onHiddenCheckResult can split them into the two
     * caches before passing the result on.
     */
    public static void checkUsersHidden(long[] userIds, ICheckUserHiddernCallback callback) {
        if (!WwUtil.appService.isHiddenCheckEnabled()) {
            return;
        }
        final Set idSet = toLongSet(userIds);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().CheckUserHidden(userIds, new ICheckUserHiddernCallback() {
            @Override
            public final void onResult(int i, long[] iArr) {
                onHiddenCheckResult(idSet, callback, i, iArr);
            }
        });
    }

    /**
     * Empties the two static sets, which every instance shares.
     */
    public void clearHiddenCache() {
        hiddenInArchIds.clear();
        hiddenUserIds.clear();
    }

    /**
     * Returns the one instance held by InstanceHolder.
     */
    public static final ContactManager getInstance()
    {
        return InstanceHolder.get();
    }

    public static ContactService getContactService() {
        return ContactService.getService();
    }

    /**
     * Returns the static set itself, not a copy, so changes made by the caller reach the shared
     * cache.
     */
    public Set<Long> getHiddenUserIds()
    {
        return hiddenUserIds;
    }

    /**
     * Returns the shared static set, not a copy.
     */
    public Set<Long> getHiddenInArchIds()
    {
        return hiddenInArchIds;
    }

    /**
     * Orders type-1 contact items. From first to last it places: items with a priority, then the
     * pinned topUserId, then priority ids, then items matching topKey, then everyone else, then
     * secondary ids. Inside each group it orders by pinyin sort key. Sort keys are cached per item
     * for the comparator's lifetime, and the pinyin buffer is reused on every call, so one
     * instance should serve one sort at a time.
     */
    public static class UserComparator implements Comparator<IContactItem> {
        public long topUserId;
        public long topKey;
        public List<Long> priorityUserIds;
        public List<Long> secondaryUserIds;
        public Map<Long, String> remarkMap;
        /**
         * Pinyin keys per item, so each display name is converted once per sort.
         */
        public Map<IContactItem, String> sortKeyCache;
        public AtomicReference<String> pinyinBuffer;
        public ConversationID conversationId;

        /**
         * Pins only topUserId; 0 or less pins nobody. No priority, secondary or topKey rules
         * apply.
         */
        public UserComparator(long topUserId, ConversationID conversationId) {
            this.priorityUserIds = null;
            this.secondaryUserIds = null;
            this.remarkMap = null;
            this.sortKeyCache = new HashMap();
            this.pinyinBuffer = new AtomicReference<>();
            this.topUserId = 0;
            this.topKey = 0;
            this.topUserId = topUserId;
            this.conversationId = conversationId;
        }

        @Override
        public int compare(IContactItem contactItem, IContactItem contactItem2) {
            // Any pair that includes a non-type-1 item compares equal, so such items keep no
            // defined place.
            if (contactItem.getType() != 1 || contactItem2.getType() != 1) {
                return 0;
            }
            Integer priority = contactItem.getPriority();
            Integer priority2 = contactItem2.getPriority();
            // Only the null versus non-null case is decided here: an item without a priority goes
            // after one with a priority.
            if (priority != priority2) {
                if (priority == null) {
                    return 1;
                }
                if (priority2 == null) {
                    return -1;
                }
            }
            if (this.topUserId > 0 && this.topUserId == contactItem.getItemId()) {
                return -1;
            }
            if (this.topUserId > 0 && this.topUserId == contactItem2.getItemId()) {
                return 1;
            }
            if (WwUtil.getCollectionSize(this.priorityUserIds) > 0) {
                if (this.priorityUserIds.contains(Long.valueOf(contactItem.getItemId())) && !this.priorityUserIds.contains(Long.valueOf(contactItem2.getItemId()))) {
                    return -1;
                }
                if (this.priorityUserIds.contains(Long.valueOf(contactItem2.getItemId())) && !this.priorityUserIds.contains(Long.valueOf(contactItem.getItemId()))) {
                    return 1;
                }
            }
            // topKey is compared with getKeyId, not getItemId, and only a value above 0 takes
            // effect.
            if (this.topKey > 0) {
                if (this.topKey == contactItem.getKeyId() && this.topKey != contactItem2.getKeyId()) {
                    return -1;
                }
                if (this.topKey == contactItem2.getKeyId() && this.topKey != contactItem.getKeyId()) {
                    return 1;
                }
            }
            // Secondary ids go after the rest, the opposite of priorityUserIds.
            if (WwUtil.getCollectionSize(this.secondaryUserIds) > 0) {
                if (this.secondaryUserIds.contains(Long.valueOf(contactItem.getItemId())) && !this.secondaryUserIds.contains(Long.valueOf(contactItem2.getItemId()))) {
                    return 1;
                }
                if (this.secondaryUserIds.contains(Long.valueOf(contactItem2.getItemId())) && !this.secondaryUserIds.contains(Long.valueOf(contactItem.getItemId()))) {
                    return -1;
                }
            }
            String sortKey = getSortKey(contactItem);
            String sortKey2 = getSortKey(contactItem2);
            // An item with an empty sort key goes after one with a key; two empty keys compare
            // equal.
            if (StringUtil2.isEmpty(sortKey) != StringUtil2.isEmpty(sortKey2)) {
                if (StringUtil2.isEmpty(sortKey)) {
                    return 1;
                }
                if (StringUtil2.isEmpty(sortKey2)) {
                    return -1;
                }
            }
            if (StringUtil2.isEmpty(sortKey) && StringUtil2.isEmpty(sortKey2)) {
                return 0;
            }
            // Items whose key starts with an ASCII letter come before the rest, and keys in the
            // same class are compared as strings. For example "zhang" against "#abc" gives -1
            // because 'z' is a letter and '#' is not; "#abc" against "li" gives 1.
            int length = sortKey.length();
            char firstChar2 = ' ';
            char firstChar = length > 0 ? sortKey.charAt(0) : ' ';
            if (sortKey2.length() > 0) {
                firstChar2 = sortKey2.charAt(0);
            }
            if (isAsciiLetter(firstChar) && !isAsciiLetter(firstChar2)) {
                return -1;
            }
            if (isAsciiLetter(firstChar) || !isAsciiLetter(firstChar2)) {
                return sortKey.compareTo(sortKey2);
            }
            return 1;
        }

        /**
         * Returns the cached key when it is non-empty; an empty cached key is worked out again.
         * The display name uses the member's nickname in conversationId and falls back to "" for a
         * null item or user. The pinyin form is written into the shared buffer and then cached.
         */
        public final String getSortKey(IContactItem contactItem) {
            String cachedKey = this.sortKeyCache.get(contactItem);
            if (!StringUtil2.isEmpty(cachedKey)) {
                return cachedKey;
            }
            String displayName = "";
            if (!(contactItem == null || contactItem.getUser() == null)) {
                displayName = contactItem.getUser().getDisplayName(ConversationManager.get().getConversationNickName(contactItem.getUser().getRemoteId(), this.conversationId), false, 0);
            }
            PinYinMatch.getPinyin(displayName, this.pinyinBuffer);
            this.sortKeyCache.put(contactItem, this.pinyinBuffer.get());
            return this.pinyinBuffer.get();
        }

        /**
         * Only a-z and A-Z count; digits and other scripts do not.
         */
        public final boolean isAsciiLetter(char c) {
            return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
        }

        /**
         * excludeUserIds becomes secondaryUserIds, so these ids sort after everyone else.
         */
        public UserComparator(long topUserId, ConversationID conversationId, long[] excludeUserIds) {
            this.priorityUserIds = null;
            this.secondaryUserIds = null;
            this.remarkMap = null;
            this.sortKeyCache = new HashMap();
            this.pinyinBuffer = new AtomicReference<>();
            this.topUserId = 0;
            this.topKey = 0;
            this.topUserId = topUserId;
            this.conversationId = conversationId;
            this.secondaryUserIds = WwUtil.toLongList(excludeUserIds);
        }

        /**
         * priorityIds becomes priorityUserIds, so these ids sort ahead of everyone else except topUserId.
         */
        public UserComparator(long topUserId, long topKey, long[] priorityIds, ConversationID conversationId) {
            this.priorityUserIds = null;
            this.secondaryUserIds = null;
            this.remarkMap = null;
            this.sortKeyCache = new HashMap();
            this.pinyinBuffer = new AtomicReference<>();
            this.topUserId = 0;
            this.topKey = 0;
            this.topUserId = topUserId;
            this.topKey = topKey;
            this.conversationId = conversationId;
            this.priorityUserIds = WwUtil.toLongList(priorityIds);
        }

        /**
         * excludeUserIds becomes secondaryUserIds, as in the three-argument constructor.
         */
        public UserComparator(long topUserId, ConversationID conversationId, long[] excludeUserIds, Map<Long, String> remarkMap) {
            this.priorityUserIds = null;
            this.secondaryUserIds = null;
            this.remarkMap = null;
            this.sortKeyCache = new HashMap();
            this.pinyinBuffer = new AtomicReference<>();
            this.topUserId = 0;
            this.topKey = 0;
            this.topUserId = topUserId;
            this.conversationId = conversationId;
            this.secondaryUserIds = WwUtil.toLongList(excludeUserIds);
            this.remarkMap = remarkMap;
        }
    }

    /**
     * Hidden and Visible decide the hidden state outright; Unknown makes checkChatPermissionSync
     * look in hiddenInArchIds.
     */
    public enum HiddenInArchState
    {
        Unknown,
        Hidden,
        Visible
    }

    /**
     * One cached permission answer; timestamp is in System.currentTimeMillis() milliseconds and
     * drives the 60-second reuse window.
     */
    public static class PermissionCacheEntry {
        public IContactManager.ChatPermissionCheckResult result;
        public long timestamp;
    }

    public static class InstanceHolder
    {
        /**
         * Created when InstanceHolder is first loaded, through the token constructor with null.
         */
        public static ContactManager instance = new ContactManager(null);

        public static ContactManager get()
        {
            return instance;
        }
    }

    /** The remark text, led by the remark icon (when iconRes is set) in the icon colour. */
    public static CharSequence buildRemarkSpannable(String text, int iconRes, int iconColor) {
        String remarkText = text == null ? "" : text;
        // A null or empty text, or an iconRes of 0 or less, returns the text without any span.
        if (iconRes <= 0 || remarkText.isEmpty()) {
            return remarkText;
        }
        // The leading space is the character the image span covers. For example "Bob" becomes "
        // Bob" with the icon on index 0. If the drawable cannot be loaded, a plain space remains.
        android.text.SpannableStringBuilder sb = new android.text.SpannableStringBuilder(" " + remarkText);
        android.graphics.drawable.Drawable icon = WwUtil.getDrawable(iconRes);
        if (icon != null) {
            // mutate() keeps the tint from reaching other users of the same drawable's shared
            // state.
            icon = icon.mutate();
            icon.setTint(iconColor);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            sb.setSpan(new android.text.style.ImageSpan(icon, android.text.style.DynamicDrawableSpan.ALIGN_BASELINE), 0, 1,
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /** Whether the account may chat with the user, as checkChatPermission answers without a server check. */
    public static IContactManager.ChatPermissionCheckResult checkChatPermission(User user) {
        return checkChatPermission(user, HiddenInArchState.Unknown, false, false, false);
    }

    /** As checkChatPermission for the stored user of vid; Deny when the user is not known. */
    public static IContactManager.ChatPermissionCheckResult checkChatPermissionById(long vid) {
        // Looks the user up locally with User.find; only a known user goes through the permission
        // chain and the cache.
        User user = User.find(vid);
        return user == null ? IContactManager.ChatPermissionCheckResult.Deny : checkChatPermission(user);
    }

    /** The text of how the friend was added (mode as getAddFriendSourceInfoValue takes it). */
    public static void getAddFriendSourceText(WwUser.AddFriendSourceInfo info, User user, int mode, Callback3<String> callback) {
        // Passes straight through to getAddFriendSourceInfoValue.
        getAddFriendSourceInfoValue(info, user, mode, callback);
    }

    /** Which of the users the account may see in the organisation: the callback hears the visible ones. */
    public static void queryUserVisibility(long[] vids, final ICheckUserHiddernCallback callback) {
        // The service returns the hidden ids; the lambda keeps, in request order, the requested
        // ids not among them. For example, asking {1,2,3} with {2} hidden reports {1,3}. The code
        // is passed on as given, even on failure, and a null vids array reports an empty array.
        // This path does not update the static hidden caches.
        com.tencent.weworklocal.foundation.logic.DepartmentService.getDepartmentService().CheckUserHidden(vids, (code, hidden) -> {
            java.util.List<Long> visible = new java.util.ArrayList<>();
            if (vids != null) {
                outer:
                for (long vid : vids) {
                    if (hidden != null) {
                        for (long h : hidden) {
                            if (h == vid) continue outer;
                        }
                    }
                    visible.add(vid);
                }
            }
            long[] out = new long[visible.size()];
            for (int i = 0; i < out.length; i++) out[i] = visible.get(i);
            if (callback != null) callback.onResult(code, out);
        });
    }

    /** The group's members in the order the member list shows them: the creator first, then the admins, then by name. */
    public static void sortGroupMembers(List<ContactItem> list, long creatorId, com.tencent.wework.msg.api.ConversationID conversationId) {
        if (list == null) return;
        // The conversation is looked up once before sorting. When it is null, no member ranks as
        // admin.
        final unnamed.ConversationItem2 conversation = unnamed.ConversationManager.get().getConversationItem(conversationId);
        java.util.Collections.sort(list, (a, b) -> {
            int ra = rank(a, creatorId, conversation);
            int rb = rank(b, creatorId, conversation);
            // Lower rank sorts first; equal ranks compare display text ignoring case, and
            // String.valueOf turns a null text into "null".
            return ra != rb ? ra - rb : String.valueOf(a.getDisplayText()).compareToIgnoreCase(String.valueOf(b.getDisplayText()));
        });
    }

    /**
     * Gives 0 for the creator, 1 for a group sub-admin, and 2 for everyone else. The creator check
     * comes first, so a creator who is also an admin still gets 0.
     */
    private static int rank(ContactItem item, long creatorId, unnamed.ConversationItem2 conversation) {
        if (item.getItemId() == creatorId) return 0;
        if (conversation != null && conversation.isGroupSubAdmin(item.getItemId())) return 1;
        return 2;
    }
}
