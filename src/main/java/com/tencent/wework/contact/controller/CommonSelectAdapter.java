/*
 * Backs a contact picker list: it turns ContactItem rows into views and decides for each row
 * whether a check box, indicator, mask or lock shows and whether it is checked. The selection
 * lives in one of two places: with pickMode 1 the adapter keeps it in selectedItems. Otherwise it
 * is read and written through the hosting CommonSelectActivity, which must then be the adapter's
 * Context. Caps from maxCountForMode or the activity's params are tested by canSelectMore before
 * bulk selects. newView builds row views, bindView fills them, and ViewHolder and async callbacks
 * update titles and avatars later after checking item ids and view tags.
 */
package com.tencent.wework.contact.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.primitives.Longs;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonListHeaderView;
import com.tencent.wework.common.views.CommonListLoadingView;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.contact.api.SelectFactoryConstant;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.model.ContactManager;
import com.tencent.wework.contact.model.UnitGroupService;
import com.tencent.wework.contact.model.UnitSearchService;
import com.tencent.wework.contact.views.CommonListFooterItemView;
import com.tencent.wework.contact.views.CommonListHeaderGrayView;
import com.tencent.wework.contact.views.CommonListItemView;
import com.tencent.wework.contact.views.ContactSearchTipsItemView;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.foundation.model.pb.WwUserLabelid;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.callback.GetAvatarUrlCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AbilityManager;
import unnamed.AccountManager2;
import unnamed.AccountManager3;
import unnamed.AttrResId;
import unnamed.AudioManagerHolder;
import unnamed.CalendarHelper;
import unnamed.Callback2;
import unnamed.ColorResIdAlt;
import unnamed.ContactIntents;
import unnamed.ContactItemHelper;
import unnamed.ContactKeyUtil;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.ContactNavigator;
import unnamed.CorpManager;
import unnamed.CrossDeployNameResolver;
import unnamed.CrossNetworkRes;
import unnamed.DepartmentLoader;
import unnamed.DepartmentMembersCallback;
import unnamed.DimenResId;
import unnamed.DrawableResId;
import unnamed.FeatureFlags;
import unnamed.ItemTypeProvider;
import unnamed.Logger3;
import unnamed.MessageHelper;
import unnamed.OutFriendService;
import unnamed.PhoneContactInfo;
import com.tencent.wework.contact.controller.SelectableItems;
import unnamed.SpecialItemIds;
import unnamed.StringChecks;
import unnamed.StringIds2;
import unnamed.SubDepartmentRules;
import com.tencent.wework.contact.controller.ViewBinder;
import unnamed.ViewIds6;
import unnamed.ViewUtil;
import unnamed.WechatContactManager;

/**
 * Builds on ContactListBaseAdapter, whose dataList, mContext and getItem are used directly
 * throughout. Most decisions switch on the trio selectable, selectMode and selectFlags, which
 * setSelectState writes together, and on each row's mType and item id.
 */
public class CommonSelectAdapter extends ContactListBaseAdapter implements SelectableItems {
    /**
     * These statics are read from the application context once, when the class loads, so
     * WwUtil.appContext must be ready before the adapter class is first touched. The two span
     * objects are single instances set on every string appendSuffix builds.
     */
    public static int contentRightPaddingWide = WwUtil.appContext.getResources().getDimensionPixelSize(DimenResId.rightPaddingWide);
    public static int contentRightPaddingNarrow = WwUtil.appContext.getResources().getDimensionPixelSize(DimenResId.rightPaddingNarrow);
    public static String suffix = WwUtil.getStringRes(StringIds2.selectSuffix);
    public static AbsoluteSizeSpan suffixSizeSpan = new AbsoluteSizeSpan(14, true);
    public static ForegroundColorSpan suffixColorSpan = new ForegroundColorSpan(WwUtil.appContext.getResources().getColor(ColorResIdAlt.suffixText));
    public UnitGroupService groupService;
    public boolean listInitialized;
    public final String tag;
    /**
     * Selection store for pickMode 1; setItemChecked adds an item only when it is absent, so the
     * list holds no duplicates. In other modes getSelectedItems reads the activity, and this list
     * is returned only when the Context is not a CommonSelectActivity.
     */
    public List<ContactItem> selectedItems;
    public boolean selectable;
    public int selectMode;
    public int selectFlags;
    public long conversationId;
    /**
     * Rows already chosen before the picker opened. isItemLocked locks any row that
     * ContactItem.containsSame matches in this list, and canSelectMore counts these rows toward
     * the cap.
     */
    public List<ContactItem> presetItems;
    /**
     * Filled by setPresetItems. In isItemLocked, presetIds lock user rows (mType 1) and lockedIds
     * lock department rows (mType 2); in selectMode 9999 lockedIds alone decides whether a
     * department row is locked.
     */
    public Set<Long> presetIds;
    public Set<Long> lockedIds;
    public ItemTypeProvider itemTypeProvider;
    /**
     * Value 1 keeps the selection local in selectedItems; the default 2, and any other value,
     * hands checked state, changes and reads to CommonSelectActivity in getSelectedState,
     * setItemChecked and getSelectedItems.
     */
    public int pickMode;
    public boolean wideRightPadding;
    public boolean showDetailText;
    /**
     * Zero means newView uses the default check drawable; any other value replaces it for every
     * new row view.
     */
    public int checkedResOverride;
    public boolean hideHeaders;
    public CommonSelectFragment_CommonSelectParams selectParams;
    public CommonSelectFragment.SelectOptions sharedParams;
    public View.OnClickListener checkClickListener;
    public ItemActionListener itemActionListener;
    public UnitSearchService searchService;
    public boolean extraFlag;
    public boolean secondaryFlag;
    public boolean restrictDepartments;
    public boolean enterpriseFlag;
    public Handler mainHandler;
    public int entryMode;
    public boolean deptSelectable;
    public int sortType;
    /**
     * Holds item ids given to setMoreItems; isDeptAllowSelect compares a department's remote id
     * against this set when unit selection applies.
     */
    public Set<Long> moreItemIds;
    public boolean corpNameVisible;
    public boolean guidanceFilter;
    public boolean deptTreeEnabled;
    /**
     * The user's own mobile number, fetched by isSelfPhone on first use and reused after; null
     * means not fetched yet.
     */
    public String selfIdentifier;
    /**
     * Set form of selectedItems used for contains checks when pickMode is 1; getSelectedSet
     * rebuilds it whenever its contents drift from the list.
     */
    public Set<ContactItem> selectedCache;
    public boolean headerHidden;
    public SelectionListener selectionListener;
    /**
     * Binders that write the sub text under a row's title. Each needs the ListView, which newView
     * attaches on its first call, before bindView can call bindSubText on them.
     */
    public ViewBinder nameTemplate;
    public ViewBinder profileTemplate;
    public ViewBinder deptTemplate;

    /**
     * Maps a select mode to its item cap. Modes 110 to 112 ask the audio manager each call, so
     * that cap can change at run time. Mode 104 allows one fewer when oneOnly is false: (104,
     * false) gives 8 and (104, true) gives 9. Any mode not listed gets 300, raised to 2000 when
     * large select is enabled. Both calls in this class pass false for oneOnly.
     */
    public static int maxCountForMode(final int mode, final boolean oneOnly) {
        int count;
        switch (mode) {
            case 102: {
                count = 9;
                break;
            }
            case 104: {
                if (!oneOnly) {
                    count = 8;
                } else {
                    count = 9;
                }
                break;
            }
            case 107: {
                count = 9;
                break;
            }
            case 109: {
                count = 3;
                break;
            }
            case 110:
            case 111:
            case 112: {
                count = AudioManagerHolder.get().getVoipMaxSize();
                break;
            }
            case 117: {
                count = 300;
                break;
            }
            case 124: {
                count = 20;
                break;
            }
            case 126: {
                count = 2000;
                break;
            }
            default: {
                count = 300;
                if (ContactIntents.isLargeSelectEnabled()) {
                    count = 2000;
                }
                break;
            }
        }
        return count;
    }

    /**
     * A null text or withSuffix false returns the input untouched. Otherwise the text and the
     * suffix are joined into a plain string and both shared spans cover exactly the appended part:
     * for a 3-character name and a 2-character suffix they run from index 3 to 5, while the name
     * itself gets no span.
     */
    public static CharSequence appendSuffix(final CharSequence charSequence, final boolean withSuffix) {
        if (charSequence != null && withSuffix) {
            final SpannableString string = new SpannableString(charSequence + suffix);
            final int start = charSequence.length();
            final int end = string.length();
            string.setSpan(suffixSizeSpan, start, end, 33);
            string.setSpan(suffixColorSpan, start, end, 33);
            return string;
        }
        return charSequence;
    }

    public CommonSelectAdapter(final Context context) {
        this(context, false);
    }

    /**
     * enterpriseFlag and sortType are read from their services once here, so later changes in
     * those services are not seen by this adapter. The three binders receive this adapter now but
     * still need the ListView that the first newView call supplies.
     */
    public CommonSelectAdapter(final Context context, final boolean oneOnly) {
        super(context);
        this.tag = this.getClass().getSimpleName();
        this.selectedItems = new ArrayList<ContactItem>();
        this.selectable = false;
        this.selectMode = 0;
        this.selectFlags = 0;
        this.conversationId = 0L;
        this.presetItems = null;
        this.presetIds = new HashSet<Long>();
        this.lockedIds = new HashSet<Long>();
        this.itemTypeProvider = null;
        this.pickMode = 2;
        this.wideRightPadding = false;
        this.showDetailText = true;
        this.checkedResOverride = 0;
        this.hideHeaders = false;
        this.selectParams = null;
        this.sharedParams = null;
        this.checkClickListener = null;
        this.itemActionListener = null;
        this.searchService = new UnitSearchService();
        this.extraFlag = false;
        this.secondaryFlag = false;
        this.restrictDepartments = false;
        this.enterpriseFlag = WwUtil.appService.isEnterpriseMode();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.entryMode = 0;
        this.deptSelectable = true;
        this.sortType = OutFriendService.get().getOutFriendListSortType(4);
        this.moreItemIds = new HashSet<Long>();
        this.corpNameVisible = true;
        this.guidanceFilter = false;
        this.deptTreeEnabled = true;
        this.selfIdentifier = null;
        this.selectedCache = new HashSet<ContactItem>();
        this.headerHidden = false;
        this.selectionListener = null;
        this.nameTemplate = new NameBinder(this);
        this.profileTemplate = new ProfileBinder(this);
        this.deptTemplate = new DeptBinder(this);
    }

    @Override
    public void updateDataListWithNotify(final List<ContactItem> list, final boolean notify) {
        // The incoming list passes through WwUtil.copyToList and, when an ItemTypeProvider is set,
        // through its transformList before the base adapter stores it, so the provider has the
        // last word on which rows the list holds.
        final List<ContactItem> copyToList = WwUtil.copyToList(list);
        final ItemTypeProvider itemTypeProvider = this.itemTypeProvider;
        super.updateDataListWithNotify(itemTypeProvider != null ? itemTypeProvider.transformList(copyToList) : copyToList, notify);
    }

    @Override
    public int getViewTypeCount() {
        // Must stay greater than every value getItemViewType returns, because a list view rejects
        // types outside 0 to count minus one; that is why rows reporting 24 or more are folded
        // into 23.
        return 24;
    }

    /**
     * Each call replaces the set instead of adding to it, and a null list leaves it empty. Only
     * the item ids are kept; department ids and names are written to the debug log.
     */
    public void setMoreItems(final List<ContactItem> list) {
        this.moreItemIds.clear();
        if (list != null) {
            for (final ContactItem contactItem : list) {
                if (contactItem.getDepartmentNode() != null) {
                    Logger3.debug(this.tag, new Object[] { "moreItems", contactItem.getDepartmentNode().getRemoteId(), contactItem.getDepartmentNode().getName() });
                }
                this.moreItemIds.add(contactItem.getItemId());
            }
        }
    }

    public void setSelectState(final boolean selectable, final int selectMode, final int selectFlags) {
        this.selectable = selectable;
        this.selectMode = selectMode;
        this.selectFlags = selectFlags;
    }

    /**
     * In unit mode 0 every row passes. Otherwise the row with one fixed reserved id is refused,
     * and when guidanceFilter is on, department rows (type 2) whose node type is a guidance unit
     * or guidance path are refused as well; department rows without a node pass.
     */
    public final boolean isItemAllowed(final ContactItem contactItem) {
        return WwUtil.appService.getUnitMode() == 0 || (contactItem.getItemId() != 9223372036854775706L && (!this.guidanceFilter || contactItem.getType() != 2 || contactItem.getDepartmentNode() == null || (contactItem.getDepartmentNode().getNodeType() != Department.NodeType.GuidanceUnit && contactItem.getDepartmentNode().getNodeType() != Department.NodeType.GuidancePath)));
    }

    /**
     * Both id sets are cleared before filling, so each call replaces the earlier presets, and a
     * null array leaves its set empty. The list reference itself is stored, so later changes made
     * by the caller to that list are seen by isItemLocked and canSelectMore.
     */
    public void setPresetItems(final List<ContactItem> presetItems, final long[] presetUserIds, final long[] lockedDeptIds) {
        this.presetItems = presetItems;
        this.presetIds.clear();
        this.lockedIds.clear();
        if (presetUserIds != null) {
            for (int i = 0; i != presetUserIds.length; ++i) {
                this.presetIds.add(presetUserIds[i]);
            }
        }
        if (lockedDeptIds != null) {
            for (int j = 0; j != lockedDeptIds.length; ++j) {
                this.lockedIds.add(lockedDeptIds[j]);
            }
        }
    }

    /**
     * Drops ids of users the hosting activity already has selected. The LinkedHashSet keeps input
     * order and merges duplicates: input [5, 7, 7, 9] with user 7 selected returns [5, 9].
     * Selected rows that carry no user are skipped. Null or empty input, or a Context that is not
     * CommonSelectActivity, returns the same array object that was passed in.
     */
    public long[] excludeUsers(final long[] remoteIds) {
        if (remoteIds != null && remoteIds.length != 0 && this.mContext instanceof CommonSelectActivity) {
            final List<ContactItem> selected = ((CommonSelectActivity)this.mContext).getSelectedItems();
            final LinkedHashSet<Long> remainingIds = new LinkedHashSet<Long>(remoteIds.length);
            for (final long remoteId : remoteIds) {
                remainingIds.add(remoteId);
            }
            final Iterator<ContactItem> iterator = selected.iterator();
            while (true) {
                while (iterator.hasNext()) {
                    final User mUser = iterator.next().mUser;
                    if (mUser == null) {
                        continue;
                    }
                    remainingIds.remove(mUser.getRemoteId());
                }
                return Longs.toArray(remainingIds);
            }
        }
        return remoteIds;
    }

    public boolean isItemChecked(final ContactItem contactItem) {
        return this.getSelectedState(contactItem) == 1;
    }

    @Override
    public boolean isItemSelected(final int position) {
        return this.getSelectedState((ContactItem)this.getItem(position)) == 1;
    }

    public int getItemSelectedState(final int position) {
        return this.getSelectedState((ContactItem)this.getItem(position));
    }

    /**
     * Returns 1 for checked and 0 for unchecked from the code here; the activity may return other
     * values, and bindView treats -1 as a partial state. The row with id 200003 is checked when
     * the selection size equals the row count minus one, e.g. 10 rows with 9 selected. pickMode 1
     * answers from the local set, and a null row is unchecked.
     */
    public int getSelectedState(final ContactItem contactItem) {
        if (contactItem == null) {
            return 0;
        }
        if (contactItem.getItemId() == 200003L) {
            int state;
            if (this.getSelectedItems().size() == this.getCount() - 1) {
                state = 1;
            }
            else {
                state = 0;
            }
            return state;
        }
        if (this.pickMode == 1) {
            return this.getSelectedSet().contains(contactItem) ? 1 : 0;
        }
        if (this.mContext instanceof CommonSelectActivity) {
            return ((CommonSelectActivity)this.mContext).getSelectState(contactItem);
        }
        return 0;
    }

    public final boolean isPhoneSelectMode() {
        return this.selectable && 104 == this.selectMode;
    }

    /**
     * Normalizes the number, then tests whether it contains the own mobile as a substring. The own
     * number is fetched on the first call and cached in selfIdentifier. An empty own number never
     * matches, and an exception while fetching or comparing is logged and answered with false.
     */
    public boolean isSelfPhone(final String phone) {
        final String normalizedPhone = ContactKeyUtil.normalizePhone(phone);
        try {
            if (this.selfIdentifier == null) {
                this.selfIdentifier = AccountManager3.get().getLoginUserInfo(null).mobile;
            }
            if (this.selfIdentifier.isEmpty() || !normalizedPhone.contains(this.selfIdentifier)) {
                return false;
            }
            return true;
        }
        catch (Exception ex) {
            Logger3.error(this.tag, new Object[] { "filterSelf err: ", ex });
            return false;
        }
    }

    @Override
    public int getDefaultAvatarType() {
        if (this.getEntryItemId() == -200019L) {
            return 2;
        }
        if (this.getEntryItemId() != -200035L && this.getEntryItemId() != -200039L) {
            if (this.getEntryItemId() != -200022L && this.getEntryItemId() != -200038L) {
                return 0;
            }
            return 3;
        }
        return 4;
    }

    /**
     * Only looks tags up in chat mode (entryMode 4, 18 or 19) and for a non-empty id array; every
     * other case returns a new empty list, never null. maxLength is handed to the local tag cache
     * unchanged.
     */
    public final ArrayList<String> getCustomerTagNames(final WwUserLabelid.ContactCustomerLabelId[] ids, final int maxLength) {
        if (ids != null && ids.length > 0 && this.isChatMode()) {
            final ArrayList<WwUserLabelid.ContactCustomerLabelId> list = new ArrayList<WwUserLabelid.ContactCustomerLabelId>();
            try {
                list.addAll(Arrays.asList(ids));
            }
            catch (Throwable t) {
                // ignored: the tag lookup simply gets an incomplete list
            }
            return AbilityManager.getInstance().getCustomerTagNameFromLocalCache(list, maxLength);
        }
        return new ArrayList<String>();
    }

    /**
     * Coarse lock used for masks, check changes and bulk selection. A null row counts as locked so
     * callers skip it, disabled rows are locked, and the activity decides the rest; without an
     * activity nothing else locks. Presets and select modes play no part here, unlike
     * isItemLocked.
     */
    public boolean isLocked(final ContactItem contactItem) {
        if (contactItem == null) {
            return true;
        }
        if (contactItem.isDisabled()) {
            return true;
        }
        if (this.mContext instanceof CommonSelectActivity) {
            return ((CommonSelectActivity)this.mContext).isItemDisabled(contactItem);
        }
        return false;
    }

    public boolean isPositionLocked(final int position) {
        return this.isItemLocked((ContactItem)this.getItem(position));
    }

    /**
     * Checks run in order and the first match wins. A null row is not locked here, the opposite of
     * isLocked. A search-result user from outside the corp is locked when the corp forbids outside
     * friends and the user is not a group-corp friend. When the adapter is not selectable only
     * preset user ids and locked department ids lock. Otherwise phone mode locks the own number,
     * departments in modes 100, 1000 and 9999 may be decided by lockedIds or the activity,
     * whole-staff conversations lock users of other enterprises, and disabled, preset or id-locked
     * rows follow.
     */
    public boolean isItemLocked(final ContactItem contactItem) {
        if (contactItem == null) {
            return false;
        }
        final boolean isDisallowedOutFriend = contactItem.getUser() != null && contactItem.getUser().isOutFriend() && !CorpManager.get().isCorpAllowOutFriend() && !contactItem.getUser().isGroupCorpFriend();
        if (contactItem.mIsSearchResult && isDisallowedOutFriend) {
            return true;
        }
        if (!this.selectable) {
            return (1 == contactItem.mType && this.presetIds.contains(contactItem.getItemId())) || (2 == contactItem.mType && this.lockedIds.contains(contactItem.getItemId())) || false;
        }
        if (104 == this.selectMode && this.isSelfPhone(contactItem.getPhone())) {
            return true;
        }
        // In modes 100 and 1000 with a Context that is not CommonSelectActivity this block returns
        // nothing, so the later checks still run for the department.
        if (FeatureFlags.deptSelectEnabled && (100 == this.selectMode || 1000 == this.selectMode || 9999 == this.selectMode) && 2 == contactItem.mType) {
            if (this.selectMode == 9999) {
                return this.lockedIds.contains(contactItem.getItemId());
            }
            if (this.mContext instanceof CommonSelectActivity) {
                return ((CommonSelectActivity)this.mContext).isDepartmentLocked(contactItem);
            }
        }
        if (ConversationManager.get().isWholeStaffConversation(this.conversationId) && 1 == contactItem.mType && !AccountManager3.get().isCurrentEnterpriseUser(contactItem.mUser)) {
            return true;
        }
        if (contactItem.isDisabled()) {
            return true;
        }
        if (this.presetItems != null && ContactItem.containsSame(this.presetItems, contactItem, this.isPhoneSelectMode())) {
            return true;
        }
        if ((1 != contactItem.mType || !this.presetIds.contains(contactItem.getItemId())) && (2 != contactItem.mType || !this.lockedIds.contains(contactItem.getItemId()))) {
            return false;
        }
        return true;
    }

    /**
     * Counts distinct ids across up to four sources: the given list, the activity's selected
     * items, the user and party ids in its select params, and idsToAdd. A HashSet merges them, so
     * an id found in two sources counts once: list [1, 2], selected [2, 3] and idsToAdd [3, 4]
     * give 4. Selected departments are skipped when selectType is 100. With a null activity only
     * the list is counted.
     */
    public static int countSelected(final CommonSelectActivity commonSelectActivity, final List<ContactItem> list, final long[] idsToAdd) {
        final HashSet<Long> set = new HashSet<Long>();
        if (WwUtil.getCollectionSize(list) > 0) {
            final Iterator<ContactItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                set.add(iterator.next().getItemId());
            }
        }
        if (commonSelectActivity == null) {
            return WwUtil.getCollectionSize(set);
        }
        if (WwUtil.getCollectionSize(commonSelectActivity.getSelectedItems()) > 0) {
            for (final ContactItem contactItem : commonSelectActivity.getSelectedItems()) {
                if (commonSelectActivity.mSelectParams.selectType == 100 && contactItem.getType() == 2) {
                    continue;
                }
                set.add(contactItem.getItemId());
            }
        }
        if (commonSelectActivity.mSelectParams != null) {
            if (commonSelectActivity.mSelectParams.selectedUserIds != null) {
                final long[] selectedUserIds = commonSelectActivity.mSelectParams.selectedUserIds;
                for (int length = selectedUserIds.length, i = 0; i < length; ++i) {
                    set.add(selectedUserIds[i]);
                }
            }
            if (commonSelectActivity.mSelectParams.selectedPartyIds != null) {
                final long[] selectedPartyIds = commonSelectActivity.mSelectParams.selectedPartyIds;
                for (int length2 = selectedPartyIds.length, j = 0; j < length2; ++j) {
                    set.add(selectedPartyIds[j]);
                }
            }
        }
        if (idsToAdd != null) {
            for (int length3 = idsToAdd.length, n = 0; n < length3; ++n) {
                set.add(idsToAdd[n]);
            }
        }
        return WwUtil.getCollectionSize(set);
    }

    /**
     * Merges the rows' ids into a set, so repeated ids count once, then asks canSelectMore about
     * adding them. A true result means the cap would be reached, which is how setAllItemsSelected
     * reads it before refusing a bulk check.
     */
    public boolean canSelectAll(final int selectMode, final List<ContactItem> list) {
        final HashSet<Long> set = new HashSet<Long>();
        final Iterator<ContactItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            set.add(iterator.next().getItemId());
        }
        return this.canSelectMore(selectMode, Longs.toArray(set));
    }

    /**
     * Returns true when the selection is at or beyond its cap, so true means nothing more may be
     * added. pickMode 1 compares local plus preset counts with the mode cap. With an activity, a
     * positive maxSelectCount replaces the mode cap. Modes 128 and 2001 add idsToAdd's length to
     * the selected size, 2001 also adding group admins. Other modes use the merged count, which
     * already includes idsToAdd, so adding compares strictly: cap 300 with 300 merged ids returns
     * false when ids are being added but true when none are. Other contexts return false.
     */
    public boolean canSelectMore(final int selectMode, final long[] idsToAdd) {
        if (this.pickMode == 1) {
            final int size = this.selectedItems.size();
            final List<ContactItem> presetItems = this.presetItems;
            int size2 = 0;
            if (presetItems != null) {
                size2 = presetItems.size();
            }
            return size + size2 >= maxCountForMode(selectMode, false);
        }
        int addCount;
        if (idsToAdd == null) {
            addCount = 0;
        }
        else {
            addCount = idsToAdd.length;
        }
        if (this.mContext instanceof CommonSelectActivity) {
            final CommonSelectActivity commonSelectActivity = (CommonSelectActivity)this.mContext;
            int maxCount = commonSelectActivity.mSelectParams.maxSelectCount;
            if (maxCount <= 0) {
                maxCount = maxCountForMode(selectMode, false);
            }
            if (selectMode == 128) {
                int size3;
                if (idsToAdd == null) {
                    size3 = 0;
                }
                else {
                    size3 = idsToAdd.length;
                }
                return commonSelectActivity.getSelectedItems().size() + size3 >= maxCount;
            }
            if (selectMode == 2001) {
                int size4;
                if (idsToAdd == null) {
                    size4 = 0;
                }
                else {
                    size4 = idsToAdd.length;
                }
                return commonSelectActivity.getSelectedItems().size() + size4 + MessageHelper.get().getGroupAdminMembers().count() >= maxCount;
            }
            final int countSelected = countSelected(commonSelectActivity, this.presetItems, idsToAdd);
            if (addCount > 0) {
                return countSelected > maxCount;
            }
            return countSelected >= maxCount;
        }
        return false;
    }

    /**
     * Passes an empty array, so addCount is 0 and the merged path uses the non-strict test: true
     * as soon as the count equals the cap.
     */
    public boolean canSelectAny(final int selectMode) {
        return this.canSelectMore(selectMode, new long[0]);
    }

    /**
     * Static getters exposing these fields to code that holds only an adapter reference.
     */
    public static boolean isEnterprise(final CommonSelectAdapter commonSelectAdapter) {
        return commonSelectAdapter.enterpriseFlag;
    }

    public static UnitGroupService getGroupService(final CommonSelectAdapter commonSelectAdapter) {
        return commonSelectAdapter.groupService;
    }

    public static UnitSearchService getSearchService(final CommonSelectAdapter commonSelectAdapter) {
        return commonSelectAdapter.searchService;
    }

    public static Handler getHandler(final CommonSelectAdapter commonSelectAdapter) {
        return commonSelectAdapter.mainHandler;
    }

    /**
     * Decides in order: conversation rows hide the box when params ask; a fixed list of special
     * ids always shows it; mode 126 defers to isItemSelectableInMode; an unselectable adapter
     * shows none; mode 117 shows all. Department rows must pass isItemAllowed, then the
     * unit-selection rules (restrictDepartments hides all, else isDeptAllowSelect), or the 9999
     * params flag, or the tree flag plus the feature flag and one of modes 100, 1000, 124 and 110
     * to 112. Other rows show a box unless they are placeholders, shortcut or navigation entries
     * or one of four special ids.
     */
    public final boolean isCheckBoxShown(final ContactItem contactItem) {
        if (contactItem.mType == 3 && this.selectParams != null && this.selectParams.hideConversationCheckBox) {
            return false;
        }
        if (contactItem.getItemId() == -200002L || contactItem.getItemId() == -200007L || contactItem.getItemId() == -200031L || contactItem.getItemId() == -200005L || contactItem.getItemId() == -200014L || contactItem.getItemId() == -1998L || contactItem.getItemId() == -200015L || contactItem.getItemId() == -200022L || contactItem.getItemId() == -200035L || contactItem.getItemId() == -200036L || contactItem.getItemId() == -200037L || contactItem.getItemId() == -200039L || contactItem.getItemId() == -200038L) {
            return true;
        }
        if (126 == this.selectMode) {
            return this.isItemSelectableInMode(contactItem);
        }
        if (!this.selectable) {
            return false;
        }
        if (117 == this.selectMode) {
            return true;
        }
        if (contactItem.mType == 2) {
            if (!this.isItemAllowed(contactItem)) {
                return false;
            }
            if (WwUtil.appService.isUnitSelectEnabled() && this.isDeptSelectableFlag()) {
                if (this.restrictDepartments) {
                    return false;
                }
                return this.isDeptAllowSelect(contactItem.mDepartment);
            }
            if (this.selectParams != null && 9999 == this.selectParams.selectType) {
                return this.selectParams.allowDepartmentSelect;
            }
            return this.deptTreeEnabled && FeatureFlags.deptSelectEnabled && (100 == this.selectMode || 1000 == this.selectMode || 124 == this.selectMode || this.selectMode == 110 || this.selectMode == 112 || this.selectMode == 111);
        }
        if (contactItem.isPlaceholderEntry()) {
            return false;
        }
        return !(contactItem.getItemId() == -200000L || contactItem.getItemId() == -200017L || contactItem.getItemId() == -200001L || contactItem.getItemId() == -200003L || contactItem.isShortcutEntry() || contactItem.isNavigationEntry());
    }

    /**
     * Department rows always get the indicator. Other rows lose it when they show a check box, and
     * keep it only for the listed special ids and for shortcut or navigation entries.
     */
    public final boolean isIndicatorShown(final ContactItem contactItem) {
        if (this.selectMode == 126 && contactItem.mType == 2) {
            return true;
        }
        if (contactItem.mType == 2) {
            return true;
        }
        if (this.isCheckBoxShown(contactItem)) {
            return false;
        }
        if (contactItem.getItemId() != -200000L && contactItem.getItemId() != -200000L && contactItem.getItemId() != -200017L && contactItem.getItemId() != -200002L && contactItem.getItemId() != -200007L && contactItem.getItemId() != -200003L && contactItem.getItemId() != -200005L && contactItem.getItemId() != -200010L && contactItem.getItemId() != -200008L && contactItem.getItemId() != -200009L && contactItem.getItemId() != -200031L && !contactItem.isShortcutEntry() && !contactItem.isNavigationEntry()) {
            return false;
        }
        return true;
    }

    /**
     * Compares the base adapter's getItemId at each position with the current user id, so the
     * current user's own row never makes the result false; an empty list returns true.
     */
    public boolean isAllItemsEnabled(final Set<Integer> set) {
        for (int i = 0; i < this.getCount(); ++i) {
            if (this.getItemId(i) != AccountManager2.getCurrentUserId() && !this.isItemSelected(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only department rows can fail: they fail when flag 16 or flag 32 is set in selectFlags while
     * the adapter is not selectable. Example: selectFlags 16 with selectable false gives false for
     * a department and true for a user.
     */
    public final boolean isItemSelectableInMode(final ContactItem contactItem) {
        return contactItem.mType != 2 || ((!ContactItemHelper.hasFlag(this.selectFlags, 16) && !ContactItemHelper.hasFlag(this.selectFlags, 32)) || this.selectable);
    }

    public final boolean isDeptSelectableFlag() {
        return this.deptSelectable;
    }

    /**
     * Returns 0, 4 or 8, the values of View.VISIBLE, INVISIBLE and GONE; bindView passes it to
     * setPhotoVisibility and fills the photo only on 0. Placeholder and hint rows, collection
     * content types 1 and 6, and action, invite, tip and listed special rows give 8. A phone
     * contact of source 0 sharing its contact id with the row above gives 4, so of two consecutive
     * rows for one contact only the first gets 0. Collection types not listed fall through to the
     * later checks.
     */
    public int getDividerType(final ContactItem prevItem, final ContactItem item) {
        if (item.isPlaceholderEntry()) {
            return 8;
        }
        if (item.isHintEntry()) {
            return 8;
        }
        if (item.mType == 6) {
            switch (item.mCollectionItem.getContentType()) {
                case 1:
                case 6: {
                    return 8;
                }
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8: {
                    return 0;
                }
                default: {
                    break;
                }
            }
        }
        if (prevItem != null && prevItem.mPhoneContactBaseInfo != null) {
            final PhoneContactInfo phoneContactInfo = item.mPhoneContactBaseInfo;
            if (phoneContactInfo != null && phoneContactInfo.getSource() == 0 && prevItem.mPhoneContactBaseInfo.getContactId() == item.mPhoneContactBaseInfo.getContactId()) {
                return 4;
            }
        }
        if (ContactItemHelper.isCreateGroupItem(item) || ContactItemHelper.isInviteItem(item) || ContactItemHelper.isMainActionItem(item) || ContactItemHelper.isTipItem(item) || ContactItemHelper.isSpecialItem(item, -200005) || ContactItemHelper.isSpecialItem(item, -200010) || ContactItemHelper.isSpecialItem(item, -200014)) {
            return 8;
        }
        return 0;
    }

    /**
     * The result is the second argument of setIndicatorState in bindView. Department rows blocked
     * by isItemSelectableInMode return true; rows that already show a box, or any row when the
     * adapter is not selectable, return false. Navigation entries return true outside mode 100,
     * and remaining rows return true only when they are departments.
     */
    public final boolean isRemainCheckBox(final ContactItem contactItem) {
        if (!this.isItemSelectableInMode(contactItem)) {
            return true;
        }
        if (this.isCheckBoxShown(contactItem)) {
            return false;
        }
        if (!this.isSelectable()) {
            return false;
        }
        if (this.selectMode != 100 && contactItem.isNavigationEntry()) {
            return true;
        }
        return contactItem.mType == 2;
    }

    /**
     * Mirror of the phone check in getDividerType, looking at the next row rather than the
     * previous one: true when both carry phone info, this row's source is 0 and the contact ids
     * match. bindView uses it to switch the row's body divider to the short style.
     */
    public boolean isSameContactPhone(final ContactItem item, final ContactItem nextItem) {
        boolean isSame = false;
        if (nextItem != null && nextItem.mPhoneContactBaseInfo != null) {
            final PhoneContactInfo phoneContactInfo = item.mPhoneContactBaseInfo;
            if (phoneContactInfo != null && phoneContactInfo.getSource() == 0 && nextItem.mPhoneContactBaseInfo.getContactId() == item.mPhoneContactBaseInfo.getContactId()) {
                isSame = true;
            }
        }
        return isSame;
    }

    /**
     * Returns false as soon as it finds a user row that is unselected, not locked by isLocked, and
     * allowed direct chat. Rows of other types, selected or locked rows and users without direct
     * chat are ignored, so an empty list returns true.
     */
    public boolean isAllDirectChat() {
        for (int i = 0; i < this.getCount(); ++i) {
            final ContactItem contactItem = (ContactItem)this.getItem(i);
            if (contactItem != null && contactItem.mType == 1 && !this.isItemSelected(i) && ContactManager.getChatPermission(contactItem.getUser()) == IContactManager.ChatPermissionCheckResult.DirectChat && !this.isLocked(contactItem)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hands dataList itself to ContactManager.sortGroupMembers with the group creator id and this
     * adapter's conversation; nothing here calls notifyDataSetChanged, so the caller must refresh
     * the list afterwards.
     */
    public void sortByGroupRole() {
        final long groupConversationCreatorId = MessageHelper.get().getGroupConversationCreatorId();
        ContactManager.sortGroupMembers(this.dataList, groupConversationCreatorId, new ConversationID(this.conversationId));
    }

    @Override
    public int findPositionById(final long itemId) {
        if (this.dataList == null) {
            return -1;
        }
        for (int size = this.dataList.size(), i = 0; i < size; ++i) {
            if (this.dataList.get(i).getItemId() == itemId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(final int position) {
        final ContactItem contactItem = (ContactItem)this.getItem(position);
        if (contactItem == null) {
            return 23;
        }
        if (contactItem.getViewType() >= 24) {
            return 23;
        }
        return contactItem.getViewType();
    }

    @Override
    public View newView(final int position, final ViewGroup parent, final int viewType) {
        if (!this.listInitialized) {
            if (!(parent instanceof ListView)) {
                throw new RuntimeException("parent must listview");
            }
            this.listInitialized = true;
            final ListView listView = (ListView)parent;
            this.profileTemplate.attachListView(listView);
            this.nameTemplate.attachListView(listView);
            this.deptTemplate.attachListView(listView);
        }
        final ContactItem contactItem = (ContactItem)this.getItem(position);
        final ItemTypeProvider itemTypeProvider = this.itemTypeProvider;
        if (itemTypeProvider != null) {
            final View customView = itemTypeProvider.createCustomView(this.getContext(), contactItem.getViewType());
            if (customView != null) {
                return customView;
            }
        }
        if (contactItem.getViewType() == 0) {
            final CommonListHeaderView commonListHeaderView = new CommonListHeaderView(this.mContext);
            commonListHeaderView.setBackgroundColor(WwUtil.getThemeColor(this.getContext(), AttrResId.listBackground));
            return commonListHeaderView;
        }
        if (contactItem.getViewType() == 5) {
            return new CommonListHeaderGrayView(this.mContext);
        }
        if (contactItem.getViewType() == 3) {
            return new CommonListFooterItemView(this.mContext);
        }
        if (contactItem.getViewType() == 7) {
            return new TextView(this.mContext);
        }
        if (contactItem.getViewType() == 8) {
            return new ContactSearchTipsItemView(this.mContext);
        }
        if (contactItem.getViewType() == 9) {
            return new CommonListLoadingView(this.mContext);
        }
        final CommonListItemView commonListItemView = new CommonListItemView(this.mContext, null, this.isCompact());
        if (!this.isCompact()) {
            commonListItemView.setBackgroundColor(WwUtil.getThemeColor(this.getContext(), AttrResId.listBackground));
        }
        // Sets the starting check drawable; bindView later replaces it per row with getCheckedRes,
        // and with the partial drawable for state -1.
        commonListItemView.setItemCheckedRes((this.checkedResOverride == 0) ? DrawableResId.checkDefault : this.checkedResOverride);
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.itemView = commonListItemView;
        viewHolder.adapter = this;
        commonListItemView.setTag(viewHolder);
        // The shared listener is put on each new row's check box; bindView tags that box with its
        // position and this adapter so a listener can find both from the clicked view.
        if (this.checkClickListener != null) {
            commonListItemView.getCheckBox().setOnClickListener(this.checkClickListener);
        }
        return commonListItemView;
    }

    @Override
    public void bindView(final View view, final int position, final int viewType) {
        final ContactItem item = (ContactItem)this.getItem(position);
        if (item == null) {
            return;
        }
        final ItemTypeProvider itemTypeProvider = this.itemTypeProvider;
        if (itemTypeProvider != null && itemTypeProvider.bindCustomView(view, item.getViewType())) {
            return;
        }
        ContactItem prevItem = null;
        // getItem may throw for position minus one or past the last row; the exception is
        // swallowed and the neighbour stays null, which the later checks treat as no neighbour.
        try {
            prevItem = (ContactItem)this.getItem(position - 1);
        }
        catch (Exception ex2) {}
        ContactItem nextItem = null;
        try {
            nextItem = (ContactItem)this.getItem(position + 1);
        }
        catch (Exception ex) {}
        if (item.getViewType() == 0) {
            final CommonListHeaderView commonListHeaderView = (CommonListHeaderView)view;
            commonListHeaderView.setTitle(item.getHeaderTitle());
            commonListHeaderView.setBackgroundColor(WwUtil.getThemeColor(this.getContext(), AttrResId.listBackground));
            commonListHeaderView.setBottomDividerVisible(hasFollowingItem(item, nextItem));
            if (item.getItemId() == -1114L) {
                commonListHeaderView.setTitleDividerLeftMargin(WwUtil.getDimensionPixelSize3(DimenResId.headerDividerLeftMargin));
            }
            else {
                commonListHeaderView.setTitleDividerLeftMargin(WwUtil.getDimensionPixelSize3(DimenResId.headerDividerLeftMargin));
            }
        }
        else if (item.getViewType() == 5) {
            final CommonListHeaderGrayView commonListHeaderGrayView = (CommonListHeaderGrayView)view;
            commonListHeaderGrayView.setTitle(item.getHeaderTitle());
            commonListHeaderGrayView.setBottomDividerVisible(hasFollowingItem(item, nextItem));
            commonListHeaderGrayView.setTopDividerVisible(false);
            commonListHeaderGrayView.setBackgroundColor(WwUtil.getColorFallback(ColorResIdAlt.grayHeaderBackground));
        }
        else if (item.getViewType() == 3) {
            final CommonListFooterItemView commonListFooterItemView = (CommonListFooterItemView)view;
            commonListFooterItemView.setMoreText(item.getHeaderTitle());
            // A footer that is not the last row shows its divider and no bottom space; the last
            // row gets the last-item style instead.
            if (position < this.getCount() - 1) {
                commonListFooterItemView.setDividerVisible(true);
                commonListFooterItemView.setBottomSpaceVisible(false);
            }
            else {
                commonListFooterItemView.setLastItemStyle(true);
            }
        }
        else if (item.getViewType() == 7) {
            final TextView textView = (TextView)view;
            textView.setLayoutParams(new ViewGroup.LayoutParams(-1, WwUtil.getDimensionPixelSize3(DimenResId.spacerHeight)));
            textView.setBackgroundColor(WwUtil.getColorFallback(ColorResIdAlt.spacerBackground));
        }
        else if (item.getViewType() == 8) {
            ((ContactSearchTipsItemView)view).setMode(item.mExtraIntValue);
        }
        else if (item.getViewType() == 2) {
            final CommonListItemView commonListItemView = (CommonListItemView)view;
            // Cleared first because the view may have shown another row; mode 100 may set it again
            // later through the CorpManager callback.
            commonListItemView.setRightText("");
            int contentRightPadding;
            if (this.wideRightPadding) {
                contentRightPadding = CommonSelectAdapter.contentRightPaddingWide;
            }
            else {
                contentRightPadding = CommonSelectAdapter.contentRightPaddingNarrow;
            }
            commonListItemView.setContentRightPadding(contentRightPadding);
            commonListItemView.setItemCheckedRes(this.getCheckedRes(item));

            // A non-zero conversationId set on the adapter wins over the row's own conversation
            // key; the resulting id is only passed on when allowsSearchDetail returns true.
            final ConversationID conversationID = (this.conversationId > 0L) ? new ConversationID(this.conversationId) : (ConversationID)item.getConversationKey();
            // Search rows take their title from getSearchTitle and hand it to the ViewHolder,
            // which draws it and may redraw it later from an async name lookup. If the holder
            // belongs to another adapter, the rest of this binding, including photo and check box,
            // is skipped.
            if (item.mIsSearchResult) {
                final ViewHolder viewHolder = (ViewHolder)view.getTag();
                final Spannable charSequence = item.getSearchTitle(this.allowsSearchDetail() ? conversationID : null, false);
                viewHolder.item = item;
                viewHolder.mainTitle = charSequence;
                viewHolder.refresh();
                final CommonSelectAdapter holderAdapter = viewHolder.adapter;
                if (holderAdapter != this) {
                    Logger3.debug(this.tag, new Object[] { "bindView adpater not equal", this, holderAdapter });
                    return;
                }
                // Group-detail users, current-enterprise users found as search type 1, and
                // department results (type 5) take their sub text from the binders; every other
                // result uses getSearchDetail with the page's static search key.
                if (item.hasDetail()) {
                    if (this.isGroupDetailItem(item)) {
                        Logger3.debug(this.tag, new Object[] { "bindView subText groupDetail searchResult" });
                        this.nameTemplate.bindSubText(item, commonListItemView);
                    }
                    else if (item.getSearchResultType() == 1 && AccountManager3.get().isCurrentEnterpriseUser(item.mUser)) {
                        Logger3.debug(this.tag, new Object[] { "bindView subText user searchResult", item.getUser().getName() });
                        this.profileTemplate.bindSubText(item, commonListItemView);
                    }
                    else if (item.getSearchResultType() == 5) {
                        Logger3.debug(this.tag, new Object[] { "bindView subText department searchResult" });
                        this.deptTemplate.bindSubText(item, commonListItemView);
                    }
                    else {
                        final Spannable searchDetail = item.getSearchDetail(null, CommonSelectFragment.searchKey);
                        Logger3.debug(this.tag, new Object[] { "bindView subText other searchResult", searchDetail });
                        // The view keeps the id of the item it last showed under detailItemIdTag.
                        // When it shows the same item again, ViewHolder.refreshMainInfo may
                        // already have written a remark-match detail, so a type 4 result leaves
                        // the detail alone and a non-empty detail is not overwritten with an empty
                        // one; a different item always gets the new detail.
                        final int detailItemIdTag = ViewIds6.detailItemIdTag;
                        // the view still shows this same item from an earlier bind
                        int sameItem;
                        if (commonListItemView.getTag(detailItemIdTag) != null && commonListItemView.getTag(detailItemIdTag) instanceof Long && ((Long)commonListItemView.getTag(detailItemIdTag)).longValue() == item.getItemId()) {
                            sameItem = 1;
                        }
                        else {
                            sameItem = 0;
                        }
                        if (item.getSearchResultType() == 4 && sameItem != 0) {
                            Logger3.debug(this.tag, new Object[] { "bindView id: " + item.getItemId() + " 会话搜索结果副标题由CommonSelectAdapter.ViewHolder.refreshName设置" });
                        }
                        else if (!TextUtils.isEmpty(commonListItemView.getDetailInfo()) && TextUtils.isEmpty(searchDetail) && sameItem != 0) {
                            Logger3.debug(this.tag, new Object[] { "bindView id: " + item.getItemId() + " 之前不为空，现在要设置为空，跳过" });
                        }
                        else {
                            commonListItemView.setDetailInfo((CharSequence)searchDetail);
                        }
                    }
                }
                else {
                    commonListItemView.setDetailInfo("");
                }
                commonListItemView.setItemBackgroundCheckTransparent(null, this.isCompact());
                // Records which item this view now shows, for the same-item check on the view's
                // next bind.
                commonListItemView.setTag(ViewIds6.detailItemIdTag, Long.valueOf(item.getItemId()));
            }
            else if (item.getViewType() == 9) {
                ((CommonListLoadingView)view).setThickDivVisible(item.isShowThickDiv);
            }
            else {
                final ViewHolder viewHolder = (ViewHolder)view.getTag();
                // Ordinary rows take their title from getDisplayTitle with the row count and the
                // highlight flag, then go through the same ViewHolder refresh as search rows.
                final CharSequence mainTitle = item.getDisplayTitle(!this.allowsSearchDetail() ? null : conversationID, this.getCount(), 0, this.isItemHighlighted(item));
                Logger3.debug(this.tag, new Object[] { "bindView notSearchResult main title:", mainTitle, "viewType:", item.getViewType() });
                viewHolder.item = item;
                viewHolder.mainTitle = mainTitle;
                viewHolder.refresh();
                // A name equal to the row above or below shows a disambiguating detail, and this
                // takes priority over every other detail source for the row.
                if (this.shouldShowDetail(prevItem, item, nextItem)) {
                    commonListItemView.setDetailInfo(item.getDisambiguationDetail(true));
                }
                else if (item.hasDetail()) {
                    if (this.isGroupDetailItem(item)) {
                        this.nameTemplate.bindSubText(item, commonListItemView);
                    }
                    else if (this.isEntryFromChat()) {
                        final int mType = item.mType;
                        if (mType == 1) {
                            this.profileTemplate.bindSubText(item, commonListItemView);
                        }
                        else if (mType == 2) {
                            this.deptTemplate.bindSubText(item, commonListItemView);
                        }
                    }
                    else {
                        // The department path, cut to a fixed maximum width, is tried first and
                        // the fallback detail second; with showDetailText false neither is read
                        // and the detail is cleared.
                        CharSequence detailText = "";
                        if (this.showDetailText) {
                            detailText = item.getDepartmentDetail(WwUtil.getDimensionPixelSize3(DimenResId.detailMaxWidth), item.getOwnerDepartments(), this.getDepartmentId());
                            if (TextUtils.isEmpty(detailText)) {
                                detailText = item.getFallbackDetail();
                            }
                        }
                        if (TextUtils.isEmpty(detailText)) {
                            commonListItemView.clearDetailInfo();
                        }
                        else {
                            commonListItemView.setDetailInfo(detailText);
                        }
                        // SaaS-only users may also show customer tags; when any come back the
                        // detail text is narrowed to 120 dp and the tag view gets a 3 dp left
                        // margin. Tags are only looked up in chat mode, and any failure here keeps
                        // the plain detail already set.
                        try {
                            if (item.getUser() != null && item.getUser().isOnlySaasUser()) {
                                final ArrayList<String> customerTagNames = this.getCustomerTagNames(item.getUser().getInfo().extras.labelIds, 15);
                                if (customerTagNames != null && customerTagNames.size() > 0) {
                                    commonListItemView.setDetailInfoMaxWidthAndEllipsize(WwUtil.dpToPxInt(120.0f), TextUtils.TruncateAt.END);
                                    commonListItemView.setDetailTagList(customerTagNames);
                                    ViewUtil.setLeftMargin(commonListItemView.getDetailForTag(), WwUtil.dpToPxInt(3.0f));
                                }
                            }
                        }
                        catch (Throwable t) {
                            // tags are optional; keep the plain detail text
                        }
                    }
                }
                else {
                    commonListItemView.setDetailInfo("");
                }
                // Only mode 100 asks CorpManager for right text; the answer arrives through the
                // callback, which sets the text on true and clears it on false, and the callback's
                // return value is always false.
                if (this.selectMode == 100) {
                    CorpManager.get().checkAndSetArchListRightText(item.getUser(), this.getDepartmentId(), new Callback2<Boolean, String>() {
                        @Override
                        public boolean call(final Boolean b, final String rightText) {
                            if (b) {
                                commonListItemView.setRightText(rightText);
                            }
                            else {
                                commonListItemView.setRightText("");
                            }
                            return false;
                        }
                    });
                }
                else {
                    commonListItemView.setRightText("");
                }
            }
            // A blank detail is cleared for department, conversation and special rows; disabled
            // rows get a suffix icon and rows locked by isLocked get a mask.
            this.bindDetailIcon(item, commonListItemView);
            commonListItemView.setSuffixIcon(item.isDisabled() ? DrawableResId.disabledSuffix : 0);
            commonListItemView.setMask(this.isLocked(item));
            final int actionIconRes = item.getActionIconRes();
            if (ContactItemHelper.isMainActionItem(item)) {
                if (actionIconRes != 0) {
                    commonListItemView.setMainActionIcon(null, WwUtil.getDrawableSafe(actionIconRes));
                }
            }
            else if (actionIconRes != 0) {
                commonListItemView.setMainActionIcon(null, WwUtil.getDrawableSafe(actionIconRes));
            }
            if (!this.hideHeaders) {
                commonListItemView.setHeaderText(item.mSectionIndex);
            }
            // Photo content is filled only when getDividerType returns 0. The mail tag is cleared
            // first, so an avatar request started for an earlier row sees a mismatch and does not
            // draw here.
            final int divider = this.getDividerType(prevItem, item);
            if (divider == 0) {
                if (5 == item.mType && item.mPhoneContactBaseInfo != null && item.mPhoneContactBaseInfo.getSource() == 0) {
                    commonListItemView.setHeadPhotoText(item.mPhoneContactBaseInfo.getDisplayName());
                }
                else {
                    commonListItemView.setHeadPhotoText("");
                }
                commonListItemView.setPlayIconVisible(false);
                final int mailTag = ViewIds6.mailTag;
                if (commonListItemView.getTag(mailTag) != null) {
                    commonListItemView.setTag(mailTag, null);
                }
                final int mType = item.mType;
                // Collection rows (type 6) choose media by content type: 2 reads the file content,
                // 4 the video message and turns on the play icon, 8 the link image, and any other
                // type the plain photo list. When the message is cross-network limited, the URL or
                // file id is passed as null and the limited placeholder is used.
                if (mType == 6) {
                    final int contentType = item.mCollectionItem.getContentType();
                    if (contentType != 2) {
                        if (contentType != 4) {
                            if (contentType != 8) {
                                commonListItemView.setPhotoList(item.getPhotoUrls(), item.getDefaultPhotoRes(), item.getPhotoStyle(), -1);
                            }
                            else {
                                commonListItemView.setCollectionNormalImageOrVideo(StringUtil.fromBytes(item.mCollectionItem.getMessage().getLinkMessage().imageUrl), DrawableResId.linkPlaceholder);
                            }
                        }
                        else {
                            final boolean crossNetworkLimited = MessageHelper.get().isCrossNetworkLimited(item.mCollectionItem.getMessage());
                            int placeholderRes;
                            if (crossNetworkLimited) {
                                placeholderRes = CrossNetworkRes.limitedPlaceholder;
                            }
                            else {
                                placeholderRes = DrawableResId.mediaPlaceholder;
                            }
                            // Videos in file-id mode load through the CDN call, the FTN variant
                            // with the thumbnail file id and 0, the other with the video id and 1;
                            // videos not in file-id mode load the preview image URL.
                            if (MessageHelper.get().isFileIdModeVideoThumbnailPic(item.mCollectionItem.getMessage().getContentType())) {
                                if (MessageHelper.get().isFtnVideoThumbnailPic(item.mCollectionItem.getMessage().getContentType())) {
                                    commonListItemView.setCollectionCDNImageOrVideo(placeholderRes, crossNetworkLimited ? null : StringUtil.fromBytes(item.mCollectionItem.getMessage().getVideoMessage().thumbnailFileId), item.mCollectionItem.getMessage().getFileEncryptSize(), item.mCollectionItem.getMessage().getVideoMessage().aesKey, 0, item.mCollectionItem.getMessage().getFileEncryptKey(), item.mCollectionItem.getMessage().getFileRandomKey(), item.mCollectionItem.getMessage().getFileSessionId());
                                }
                                else {
                                    commonListItemView.setCollectionCDNImageOrVideo(placeholderRes, crossNetworkLimited ? null : StringUtil.fromBytes(item.mCollectionItem.getMessage().getVideoMessage().videoId), item.mCollectionItem.getMessage().getFileEncryptSize(), item.mCollectionItem.getMessage().getVideoMessage().aesKey, 1, item.mCollectionItem.getMessage().getFileEncryptKey(), item.mCollectionItem.getMessage().getFileRandomKey(), item.mCollectionItem.getMessage().getFileSessionId());
                                }
                            }
                            else {
                                commonListItemView.setCollectionNormalImageOrVideo(crossNetworkLimited ? null : StringUtil.fromBytes(item.mCollectionItem.getMessage().getVideoMessage().previewImgUrl), placeholderRes);
                            }
                            commonListItemView.setPlayIconVisible(true);
                        }
                    }
                    else {
                        final boolean crossNetworkLimited2 = MessageHelper.get().isCrossNetworkLimited(item.mCollectionItem.getMessage());
                        final int placeholderRes2 = crossNetworkLimited2 ? CrossNetworkRes.limitedPlaceholder : DrawableResId.mediaPlaceholder;
                        // Images follow the same split: file-id images use the CDN call with the
                        // thumbnail file id for FTN images and the file id otherwise; other images
                        // load the plain URL with the row's default photo.
                        if (MessageHelper.get().isFileIdModePic(item.mCollectionItem.getMessage().getContentType())) {
                            Logger3.info("samdev", "bindView() collection item: type image: cdn");
                            if (MessageHelper.get().isFtnPic(item.mCollectionItem.getMessage().getContentType())) {
                                commonListItemView.setCollectionCDNImageOrVideo(placeholderRes2, crossNetworkLimited2 ? null : StringUtil.fromBytes(item.mCollectionItem.getMessage().getFileContent().thumbnailFileId), item.mCollectionItem.getMessage().getFileEncryptSize(), item.mCollectionItem.getMessage().getFileContent().aesKey, 0, item.mCollectionItem.getMessage().getFileEncryptKey(), item.mCollectionItem.getMessage().getFileRandomKey(), item.mCollectionItem.getMessage().getFileSessionId());
                            }
                            else {
                                commonListItemView.setCollectionCDNImageOrVideo(placeholderRes2, crossNetworkLimited2 ? null : StringUtil.fromBytes(item.mCollectionItem.getMessage().getFileContent().fileId), item.mCollectionItem.getMessage().getFileEncryptSize(), item.mCollectionItem.getMessage().getFileContent().aesKey, 1, item.mCollectionItem.getMessage().getFileEncryptKey(), item.mCollectionItem.getMessage().getFileRandomKey(), item.mCollectionItem.getMessage().getFileSessionId());
                            }
                        }
                        else {
                            String url;
                            if (crossNetworkLimited2) {
                                url = null;
                            }
                            else {
                                url = StringUtil.fromBytes(item.mCollectionItem.getMessage().getFileContent().url);
                            }
                            Logger3.info("samdev", "bindView() collection item: type image: normal: " + url);
                            commonListItemView.setCollectionNormalImageOrVideo(url, item.getDefaultPhotoRes());
                        }
                    }
                }
                else if (mType == 7) {
                    // The mail object goes into mailTag before the async avatar request. The
                    // callback only draws if the view's tag still equals this row's mail, so a
                    // view rebound in the meantime keeps its new content. A non-empty URL shows
                    // that avatar, an empty one falls back to the row's photo URLs, and a non-zero
                    // code changes nothing.
                    commonListItemView.setTag(mailTag, item.mMail);
                    Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().getAvatarUrl(CalendarHelper.get().getFromAdress(item.mMail.getMail()), this.getAvatarSize(), new GetAvatarUrlCallback() {
                        @Override
                        public void onResult(final int code, final String avatarUrl) {
                            if (code == 0) {
                                final IMsgItem mMail = item.mMail;
                                if (mMail != null && mMail.equals(commonListItemView.getTag(ViewIds6.mailTag))) {
                                    if (!TextUtils.isEmpty(avatarUrl)) {
                                        final List<String> list = new ArrayList<String>();
                                        list.add(avatarUrl);
                                        commonListItemView.setPhotoList(list, item.getDefaultPhotoRes(), item.getPhotoStyle(), -1, true);
                                    }
                                    else {
                                        commonListItemView.setPhotoList(item.getPhotoUrls(), item.getDefaultPhotoRes(), item.getPhotoStyle(), -1);
                                    }
                                }
                            }
                        }
                    });
                }
                else if (mType == 4) {
                    // Special rows: ids -10008 and -200008 use mSpecialItemDefaultResId, ids
                    // -200001 and -200032 use getDefaultPhotoRes with no URLs, and other special
                    // ids get no photo call.
                    if (item.getItemId() != -10008L && item.getItemId() != -200008L) {
                        if (item.getItemId() == -200001L) {
                            commonListItemView.setPhotoList(null, item.getDefaultPhotoRes(), item.getPhotoStyle(), -1);
                        }
                        else if (item.getItemId() == -200008L) {
                            commonListItemView.setPhotoList(null, item.getDefaultPhotoRes(), item.getPhotoStyle(), -1);
                        }
                        else if (item.getItemId() == -200032L) {
                            commonListItemView.setPhotoList(null, item.getDefaultPhotoRes(), item.getPhotoStyle(), -1);
                        }
                    }
                    else {
                        commonListItemView.setPhotoList(null, item.mSpecialItemDefaultResId, item.getPhotoStyle(), -1);
                    }
                }
                else {
                    // Every other type shows its photo URLs, with the fallback avatar chosen by
                    // getDefaultAvatarType from the entry item id.
                    commonListItemView.setPhotoList(item.getPhotoUrls(), item.getDefaultAvatarRes(this.getDefaultAvatarType()), item.getPhotoStyle(), -1);
                }
            }
            commonListItemView.setPhotoVisibility(divider);
            if (this.isSameContactPhone(item, nextItem)) {
                commonListItemView.setBodyDividerShortStyleEnabled(true, this.isSelectable());
            }
            else {
                commonListItemView.setBodyDividerShortStyleEnabled(false, this.isSelectable());
            }
            // Each bound department row calls fetchPartyAllVid for its remote id with no callback,
            // so this runs again every time the row is rebound.
            if (item.mType == 2) {
                UserInfoModel.fetchPartyAllVid(item.mDepartment.getRemoteId(), null);
            }
            final boolean isIndicatorShown = this.isIndicatorShown(item);
            final boolean remainCheckBox = this.isRemainCheckBox(item);
            commonListItemView.setIndicatorState(isIndicatorShown, remainCheckBox);
            final boolean itemShowCheckBox = this.isCheckBoxShown(item);
            if (item.mType == 2) {
                final boolean subDeptAllowSelect = SubDepartmentRules.isAllowSelect(item.mDepartment.getRemoteId());
                final String tag = this.tag;
                final Object[] args = new Object[14];
                args[0] = "bindView, depId: ";
                args[1] = item.mDepartment.getRemoteId();
                args[2] = ", name: ";
                args[3] = item.mDepartment.getInfo().name;
                args[4] = ",isItemShowIndicator: ";
                args[5] = isIndicatorShown;
                args[6] = ",isRemainCheckBoxHolder: ";
                args[7] = remainCheckBox;
                args[8] = ",itemShowCheckBox: ";
                args[9] = itemShowCheckBox;
                args[10] = ",subDeptAllowSelect: ";
                args[11] = subDeptAllowSelect;
                args[12] = ", mSelectParams.isAllowSelectAll: ";
                args[13] = ((this.selectParams == null) ? "null" : Boolean.valueOf(this.selectParams.isAllowSelectAll));
                Logger3.debug(tag, args);
            }
            // The box is hidden only when the row shows none, mode-126 rows rejected by
            // isItemSelectableInMode are excluded, and unit selection or a non-zero unit mode is
            // active.
            if (!itemShowCheckBox && (this.selectMode != 126 || this.isItemSelectableInMode(item)) && (WwUtil.appService.isUnitSelectEnabled() || WwUtil.appService.getUnitMode() != 0)) {
                commonListItemView.hideCheckBox();
            }
            // Locked positions get a disabled box. Others get an enabled box set first from the
            // boolean checked state and then from the full state, where -1 picks the partial-check
            // drawable and any other value the row's own drawable.
            if (itemShowCheckBox) {
                if (this.isPositionLocked(position)) {
                    commonListItemView.setItemCheckEnable(false);
                }
                else {
                    commonListItemView.setItemCheckEnable(true);
                    commonListItemView.setItemChecked(this.isItemSelected(position));
                    final int itemSelectedState = this.getItemSelectedState(position);
                    commonListItemView.setItemCheckedAndRes(itemSelectedState, itemSelectedState == -1 ? DrawableResId.checkPartial : this.getCheckedRes(item));
                }
            }
            // The position and this adapter go on the check box itself, where a shared click
            // listener can read them from the clicked view.
            if (commonListItemView.getCheckBox() != null) {
                commonListItemView.getCheckBox().setTag(Integer.valueOf(position));
                commonListItemView.getCheckBox().setTag(ViewIds6.adapterTag, this);
            }
            // Only views that own a section header show it, and then only for type 2 rows with a
            // section index.
            if (commonListItemView.hasSectionHeader()) {
                commonListItemView.setSectionHeaderVisible(isSectionItem(item));
            }
            else {
                commonListItemView.setSectionHeaderVisible(false);
            }
            if (this.shouldShowDivider2(item, nextItem)) {
                commonListItemView.setBottomDividerVisible(this.shouldShowDivider2(item, nextItem));
                commonListItemView.setBottomDividerNoMargin(false);
            }
            else {
                commonListItemView.setBottomDividerVisible(false);
            }
            // The thick divider shows when this row is a type 2 search result followed directly by
            // a header.
            commonListItemView.setThickDividerVisible(this.isHeaderAttached(position));
        }
    }

    /**
     * Acts only on a blank detail: it then calls clearDetailInfo for department, conversation and
     * special rows and for conversation results of global search; rows with detail text are left
     * as they are.
     */
    public final void bindDetailIcon(final ContactItem contactItem, final CommonListItemView commonListItemView) {
        if (!StringUtil.isBlank(commonListItemView.getDetailInfo())) {
            return;
        }
        final int mType = contactItem.mType;
        if (mType == 2 || mType == 3 || mType == 4 || ContactNavigator.getInstance().isConversationResult_GlobalSearchFragment(contactItem)) {
            commonListItemView.clearDetailInfo();
        }
    }

    /**
     * With unit selection off, or departments not selectable, every department is allowed.
     * Otherwise a department needs shared params with enableSync, a party type other than 1 and 2,
     * and a remote id outside moreItemIds. A null sharedParams counts as sync off, so then every
     * department is refused.
     */
    public final boolean isDeptAllowSelect(final Department department) {
        boolean enableSync = false;
        if (this.sharedParams != null && this.sharedParams.enableSync) {
            enableSync = true;
        }
        Logger3.debug(this.tag, new Object[] { "alexdev isDeptAllowSelect id ", department.getRemoteId(), " name: ", department.getName(), " mNoSharedSelectParams is null?: ", this.sharedParams != null, " isAllowSelectAll: ", enableSync });
        final boolean b = department.getPartyType() == 1 || department.getPartyType() == 2;
        final boolean contains = this.moreItemIds.contains(department.getRemoteId());
        Logger3.debug(this.tag, new Object[] { "isDeptAllowSelect id:", department.getRemoteId(), ", name:", department.getName(), enableSync, b, contains });
        if (WwUtil.appService.isUnitSelectEnabled() && this.isDeptSelectableFlag()) {
            return enableSync && !b && !contains;
        }
        return true;
    }

    /**
     * True when the row shares its name with either neighbour, as decided by
     * ContactItem.hasSameName; null neighbours are passed through unchanged.
     */
    public boolean shouldShowDetail(final ContactItem prevItem, final ContactItem item, final ContactItem nextItem) {
        return ContactItem.hasSameName(prevItem, item) || ContactItem.hasSameName(item, nextItem);
    }

    /**
     * Same as setItemChecked but looked up by position and followed by a full redraw;
     * setItemSelected does not redraw.
     */
    public void setPositionChecked(final int position, final boolean itemChecked) {
        final ContactItem contactItem = (ContactItem)this.getItem(position);
        if (contactItem == null) {
            return;
        }
        this.setItemChecked(contactItem, itemChecked);
        this.notifyDataSetChanged();
    }

    public void setItemSelected(final ContactItem contactItem, final boolean itemChecked) {
        this.setItemChecked(contactItem, itemChecked);
    }

    /**
     * Null rows, special rows (type 4) and rows locked by isLocked are ignored. pickMode 1 updates
     * selectedItems without duplicates; other modes pass the change to the activity. The selection
     * listener fires for every call that gets past the checks, even when the state did not change.
     */
    public void setItemChecked(final ContactItem contactItem, final boolean checked) {
        if (contactItem == null) {
            return;
        }
        if (contactItem.mType == 4) {
            return;
        }
        if (this.isLocked(contactItem)) {
            return;
        }
        if (this.pickMode == 1) {
            if (!checked) {
                this.selectedItems.remove(contactItem);
            }
            else if (!this.selectedItems.contains(contactItem)) {
                this.selectedItems.add(contactItem);
            }
        }
        else if (this.mContext instanceof CommonSelectActivity) {
            ((CommonSelectActivity)this.mContext).setItemSelected(contactItem, checked);
        }
        if (this.selectionListener != null) {
            this.selectionListener.onSelectionChanged();
        }
    }

    /**
     * Collects rows whose type is in the set (null means every type), locked neither way and whose
     * state differs from the target. Users must allow direct chat, and SaaS-only users are skipped
     * when the corp forbids outside friends. When checking and canSelectAll reports the cap
     * reached, nothing changes and false is returned; otherwise the rows go to the activity in one
     * call, the list redraws and the listener gets them. Unchecking is never stopped by the cap.
     */
    public boolean setAllItemsSelected(final Set<Integer> set, final boolean checked, final CommonSelectFragment.SelectListener selectListener) {
        final List<ContactItem> list = new ArrayList<ContactItem>();
        final int count = this.getCount();
        for (int i = 0; i < count; ++i) {
            final ContactItem contactItem = (ContactItem)this.getItem(i);
            if (contactItem != null) {
                if ((set == null || set.contains(contactItem.mType)) && !this.isLocked(contactItem) && !this.isPositionLocked(i) && this.isItemSelected(i) != checked) {
                    if (contactItem.getUser() == null || ContactManager.getChatPermission(contactItem.getUser()) == IContactManager.ChatPermissionCheckResult.DirectChat) {
                        if (!CorpManager.get().isCorpAllowOutFriend() && contactItem.getUser() != null && contactItem.getUser().isOnlySaasUser()) {
                            Logger3.warn(this.tag, new Object[] { "setAllItemSelected", contactItem.getUser().toStringVidName(), "个人无外联权限，无法选择外部联系人" });
                        }
                        else {
                            list.add(contactItem);
                        }
                    }
                    else {
                        Logger3.warn(this.tag, new Object[] { "setAllItemSelected", contactItem.getUser().toStringVidName(), "无法直接聊天，全选跳过此人" });
                    }
                }
            }
        }
        if (checked && this.canSelectAll(this.selectMode, list)) {
            return false;
        }
        this.pushItemsToActivity(list, checked);
        this.notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onItemsLoaded(list, checked);
        }
        return true;
    }

    /**
     * A null or empty list does nothing at all, not even the listener call.
     */
    public void pushItemsToActivity(final List<ContactItem> list, final boolean checked) {
        if (list != null && list.size() > 0) {
            if (this.mContext instanceof CommonSelectActivity) {
                ((CommonSelectActivity)this.mContext).setItemsSelected(list, checked);
            }
            if (this.selectionListener != null) {
                this.selectionListener.onSelectionChanged();
            }
        }
    }

    /**
     * Skips rows locked by position or by isLocked and rows whose type is not in the set. Returns
     * false on the first eligible row left unselected, and also when no eligible row exists, so an
     * empty or fully locked list reads as not all checked.
     */
    public boolean isAllChecked(final Set<Integer> set) {
        boolean hasEligibleRow = false;
        for (int i = 0; i < this.getCount(); ++i) {
            if (!this.isPositionLocked(i)) {
                final ContactItem contactItem = (ContactItem)this.getItem(i);
                if (contactItem != null && !this.isLocked(contactItem)) {
                    if (set != null) {
                        if (!set.contains(contactItem.mType)) {
                            continue;
                        }
                    }
                    if (!this.isItemSelected(i)) {
                        return false;
                    }
                    hasEligibleRow = true;
                }
            }
        }
        return hasEligibleRow;
    }

    public List<ContactItem> getSelectedItems() {
        if (this.pickMode == 1) {
            return this.selectedItems;
        }
        if (this.mContext instanceof CommonSelectActivity) {
            return ((CommonSelectActivity)this.mContext).getSelectedItems();
        }
        return this.selectedItems;
    }

    /**
     * Returns the cache object itself, so callers see later rebuilds. Example: selectedItems [a,
     * b] against cache {a} differ in size, so the cache is cleared and refilled with both.
     */
    public final Collection<ContactItem> getSelectedSet() {
        // Rebuilt when the contents differ. setItemChecked changes selectedItems one item at a
        // time and never adds a duplicate.
        if (this.selectedCache.size() != this.selectedItems.size() || !this.selectedCache.containsAll(this.selectedItems)) {
            this.selectedCache.clear();
            this.selectedCache.addAll(this.selectedItems);
        }
        return this.selectedCache;
    }

    @Override
    public List<ContactItem> getDataList() {
        return this.dataList;
    }

    public void setConversationId(final long conversationId) {
        this.conversationId = conversationId;
    }

    public void setHideHeaders(final boolean hideHeaders) {
        this.hideHeaders = hideHeaders;
    }

    public static boolean hasFollowingItem(final ContactItem item, final ContactItem nextItem) {
        if (item != null && nextItem != null) {
            final String mSectionIndex = nextItem.mSectionIndex;
            return true;
        }
        return false;
    }

    /**
     * True only for type 2 rows that carry a section index.
     */
    public static boolean isSectionItem(final ContactItem contactItem) {
        return contactItem != null && 2 == contactItem.getViewType() && contactItem.mSectionIndex != null;
    }

    /**
     * Case-insensitive match on each row's section index. A null key and a miss both return 0, the
     * same as a match on the first row.
     */
    public int findSectionPosition(final String sectionIndex) {
        if (sectionIndex == null) {
            return 0;
        }
        for (int i = 0; i < this.getCount(); ++i) {
            if (sectionIndex.equalsIgnoreCase(((ContactItem)this.getItem(i)).mSectionIndex)) {
                return i;
            }
        }
        return 0;
    }

    public void setWideRightPadding(final boolean wideRightPadding) {
        this.wideRightPadding = wideRightPadding;
    }

    public void setGuidanceFilter(final boolean flag) {
        this.guidanceFilter = flag;
    }

    public void setDeptTreeEnabled(final boolean deptTreeEnabled) {
        this.deptTreeEnabled = deptTreeEnabled;
    }

    public void setDeptSelectable(final boolean deptSelectable) {
        this.deptSelectable = deptSelectable;
    }

    public void sortByAZ() {
        WechatContactManager.get().sortByAZComparator(this.dataList);
    }

    public interface ResultCallback {
        void onResult(final boolean allowed);
    }

    /**
     * Answers through the callback, possibly later. Null and non-department rows are allowed at
     * once; for a department, selectParams must be set. In mode 126 with validateDepartment, a
     * root department (parent id 0) is refused outside enterprise mode, and without flag 8 the
     * rest pass. Raw-department index data outside that case is refused, and everything else
     * passes.
     */
    public void checkItemSelectable(final ContactItem contactItem, final ResultCallback resultCallback) {
        final boolean isDepartment = contactItem != null && contactItem.mType == 2;
        if (!isDepartment) {
            resultCallback.onResult(true);
            return;
        }
        if (this.selectMode == 126 && this.selectParams.validateDepartment) {
            final Department mDepartment = contactItem.mDepartment;
            if (mDepartment != null) {
                final WwDepartment.Department info = mDepartment.getInfo();
                if (!WwUtil.appService.isEnterpriseMode() && info != null && info.parentDepartmentRemoteId == 0L) {
                    resultCallback.onResult(false);
                    return;
                }
            }
            if (!WwUtil.hasBitFlag(this.selectFlags, 8)) {
                resultCallback.onResult(true);
            }
            else {
                // With flag 8 a missing department is refused and one with child departments
                // passes; otherwise its members are loaded, and it passes only if a member carries
                // a department node, while an empty or null member list refuses it.
                if (mDepartment == null) {
                    resultCallback.onResult(false);
                    return;
                }
                if (mDepartment.getChildDepartmentsCount() > 0) {
                    resultCallback.onResult(true);
                    return;
                }
                DepartmentLoader.loadMembers(mDepartment, new DepartmentMembersCallback() {
                    @Override
                    public void onLoaded(final int n, final Department department, final List<IContactItem> list, final long[] array) {
                        boolean hasDepartmentNode = false;
                        if (list == null || list.size() <= 0) {
                            resultCallback.onResult(false);
                            return;
                        }
                        final Iterator<IContactItem> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().getDepartmentNode() != null) {
                                hasDepartmentNode = true;
                                break;
                            }
                        }
                        resultCallback.onResult(hasDepartmentNode);
                    }
                }, 0L, 3000, false);
            }
        }
        else if (this.selectParams.indexDataType == SelectFactoryConstant.IndexDataType.RawDepartment.ordinal()) {
            resultCallback.onResult(false);
        }
        else {
            resultCallback.onResult(true);
        }
    }

    public void setSelectionListener(final SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setActionListener(final ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void setEntryMode(final int entryMode) {
        this.entryMode = entryMode;
    }

    /**
     * Entry modes 4, 18 and 19 count as chat; getCustomerTagNames looks tags up only in these.
     */
    public boolean isChatMode() {
        final int entryMode = this.entryMode;
        return entryMode == 4 || entryMode == 18 || entryMode == 19;
    }

    public final boolean isEntryFromChat() {
        return this.entryMode == 100;
    }

    public void setHeaderHidden(final boolean headerHidden) {
        this.headerHidden = headerHidden;
    }

    public void setRestrictDepartments(final boolean restrictDepartments) {
        this.restrictDepartments = restrictDepartments;
    }

    public void setCheckedResOverride(final int checkedResOverride) {
        this.checkedResOverride = checkedResOverride;
    }

    public void setGroupService(final UnitGroupService groupService) {
        this.groupService = groupService;
    }

    public boolean allowsSearchDetail() {
        return true;
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    public void setSortType(final int sortType) {
        this.sortType = sortType;
    }

    public int getSortType() {
        return this.sortType;
    }

    public boolean isItemHighlighted(final ContactItem contactItem) {
        return false;
    }

    public void setSecondaryFlag(final boolean secondaryFlag) {
        this.secondaryFlag = secondaryFlag;
    }

    public void setExtraFlag(final boolean extraFlag) {
        this.extraFlag = extraFlag;
    }

    /**
     * Pixel size requested for mail avatars, by screen density: 1.0 or below gives 64, exactly 1.5
     * gives 80, 3.0 or above gives 160, and anything else, such as 2.0 or 1.25, gives 100.
     */
    public final int getAvatarSize() {
        final float density = WwUtil.getDensity();
        if (density <= 1.0f) {
            return 64;
        }
        if (density == 1.5) {
            return 80;
        }
        if (density >= 3.0f) {
            return 160;
        }
        return 100;
    }

    public int getCheckedRes(final ContactItem contactItem) {
        return contactItem != null ? contactItem.getCheckedIconRes() : 0;
    }

    /**
     * True only for user rows (type 1) while selectMode is one of the ten listed modes; bindView
     * then takes their sub text from the name binder.
     */
    public final boolean isGroupDetailItem(final ContactItem contactItem) {
        if (contactItem.getType() == 1 && (this.selectMode == 2001 || this.selectMode == 2002 || this.selectMode == 118 || this.selectMode == 119 || this.selectMode == 120 || this.selectMode == 110 || this.selectMode == 107 || this.selectMode == 105 || this.selectMode == 116 || this.selectMode == 103)) {
            return true;
        }
        return false;
    }

    /**
     * True for a type 2 search result directly followed by a header row (type 0); a missing row on
     * either side gives false.
     */
    public final boolean isHeaderAttached(final int position) {
        final ContactItem contactItem = (ContactItem)this.getItem(position);
        final ContactItem nextItem = (ContactItem)this.getItem(position + 1);
        if (nextItem != null && contactItem != null) {
            return contactItem.getViewType() == 2 && nextItem.getViewType() == 0 && contactItem.mIsSearchResult;
        }
        return false;
    }

    public void setCheckClickListener(final View.OnClickListener checkClickListener) {
        this.checkClickListener = checkClickListener;
    }

    /**
     * A null row gives false; any other row ends in one of the returns below, each of which gives
     * true.
     */
    public boolean shouldShowDivider2(final ContactItem item, final ContactItem nextItem) {
        if (item == null) {
            return false;
        }
        if (item.getViewType() == 0 || 5 == item.getViewType()) {
            return true;
        }
        if (nextItem == null) {
            return true;
        }
        if (3 == nextItem.getViewType()) {
            return true;
        }
        if (4 == item.mType && SpecialItemIds.isSectionEnd(item.getItemId())) {
            return true;
        }
        if (4 == nextItem.mType && SpecialItemIds.isSectionStart(nextItem.getItemId())) {
            return true;
        }
        nextItem.getViewType();
        return true;
    }

    /**
     * Per-row state kept in the view's tag. bindView sets item and mainTitle and calls refresh;
     * the async name and avatar callbacks check that the holder still shows the same item or key
     * before touching itemView, because list views are reused for other rows.
     */
    public class ViewHolder
    {
        public String expectedAvatarKey;
        public long cachedId;
        public CommonSelectAdapter adapter;
        public ContactItem item;
        public CharSequence mainTitle;
        public CommonListItemView itemView;
        public final IGetUserByIdCallback userCallback;
        public List<String> avatarUrls;

        public ViewHolder() {
            this.itemView = null;
            // Uses only the first non-null user of a successful result; a non-zero code, a null
            // array or an empty array is ignored.
            this.userCallback = new IGetUserByIdCallback() {
                @Override
                public void onResult(final int n, final User[] array) {
                    if (n != 0 || array == null || array.length <= 0) {
                        return;
                    }
                    for (int length = array.length, i = 0; i < length; ++i) {
                        final User user = array[i];
                        if (user != null) {
                            applyUserAvatar(user);
                            return;
                        }
                    }
                }
            };
            this.avatarUrls = new ArrayList<String>();
        }

        /**
         * Draws the current title at once, then asks CrossDeployNameResolver for a name. The item
         * is captured now, so an answer for an item the holder no longer shows is dropped by
         * refreshNameIfMatch.
         */
        public void refresh() {
            this.refreshMainInfo(this.mainTitle.toString());
            final ContactItem item = this.item;
            CrossDeployNameResolver.resolve(this.isRefreshable(), this.item, this.mainTitle, name -> this.refreshNameIfMatch(item, name));
        }

        /**
         * Drops the name when the holder has moved on to another item id or is no longer
         * refreshable, logging the original item's main unit name instead.
         */
        private void refreshNameIfMatch(final ContactItem originalItem, final String name) {
            if (originalItem.getItemId() != this.item.getItemId() || !this.isRefreshable()) {
                Logger3.warn("CommonSelectAdapter_ViewHolder", new Object[] { "refreshName() search Stop. originalItem.getMainUnitName()", originalItem.getMainUnitName() });
                return;
            }
            this.refreshMainInfo(name);
        }

        /**
         * Cross-deploy single chats show a corp name beside the title, from the peer user when
         * known, else the conversation; other cross-deploy rows get a tag. Other rows show the
         * title with the corp tag. A conversation with a group remark that contains the search key
         * shows the remark highlighted. If only the title contains it, the remark becomes the
         * title, the title moves to the detail with a prefix, and the view is tagged with the item
         * id so bindView keeps that detail. A null key counts as empty, and every remark contains
         * the empty key.
         */
        public void refreshMainInfo(final String title) {
            final ConversationItem2 conversationItem = this.item.mConvsationItem;
            if (conversationItem != null && conversationItem.isCrossDeploy()) {
                final ConversationItem2 mConvsationItem = this.item.mConvsationItem;
                if (mConvsationItem.isSingleChat()) {
                    CharSequence crossDeployCorpName;
                    if (mConvsationItem.getPeer() != null && mConvsationItem.getPeer().getUser() != null) {
                        crossDeployCorpName = mConvsationItem.getPeer().getUser().getCrossDeployCorpName();
                    }
                    else {
                        crossDeployCorpName = mConvsationItem.getCorpName();
                    }
                    this.itemView.setMainInfo(title, crossDeployCorpName, this.item.getTitleIcon(), this.item.getTitleIconStyle());
                }
                else {
                    this.itemView.setTitleWithCrossDeployTag(title);
                }
            }
            else {
                final CharSequence corpTag = this.item.getCorpTag();
                this.itemView.setMainInfo(title, corpTag, this.item.getTitleIcon(), this.item.getTitleIconStyle());
                final ConversationItem2 conversationItem2 = (ConversationItem2)this.item.getConversation();
                if (conversationItem2 != null) {
                    final String groupRemark = MessageHelper.get().getGroupRemark(conversationItem2);
                    if (!TextUtils.isEmpty(groupRemark)) {
                        final String keyword = StringUtil.nullToEmpty(CommonSelectAdapter.this.searchKey);
                        final String[] keywords = { keyword };
                        if (groupRemark.contains(keyword)) {
                            this.itemView.setMainInfo(groupRemark, corpTag, this.item.highlightKeywords(keywords), this.item.getTitleIcon(), this.item.getTitleIconStyle(), false);
                        }
                        else if (this.mainTitle != null && this.mainTitle.toString().contains(keyword)) {
                            this.item.setMatchedByRemark(true);
                            this.itemView.setMainInfo(groupRemark, corpTag, this.item.highlightKeywords(keywords), this.item.getTitleIcon(), this.item.getTitleIconStyle(), false);
                            this.itemView.setDetailInfo(TextUtils.concat(WwUtil.getStringRes(StringIds2.remarkMatchPrefix), title));
                            this.itemView.setTag(ViewIds6.detailItemIdTag, Long.valueOf(this.item.getItemId()));
                        }
                    }
                }
            }
        }

        /**
         * Refreshing needs enterprise mode, a bound item, and either corp names shown or a
         * search-result row.
         */
        public final boolean isRefreshable() {
            return WwUtil.appService.isEnterpriseMode() && this.item != null && (this.adapter.corpNameVisible || this.item.mIsSearchResult);
        }

        /**
         * Applies the avatar only when the head URL is non-empty and the fetched user's mobile
         * equals expectedAvatarKey. An attached view gets the photo directly; a detached one asks
         * the adapter to redraw instead, with the URL still stored in avatarUrls.
         */
        public final void applyUserAvatar(final User user) {
            if (user == null) {
                return;
            }
            final UserInfoModel userInfo = UserInfoModel.createUserInfo(user, null);
            if (userInfo == null) {
                return;
            }
            final String headUrl = userInfo.headUrl;
            if (!StringChecks.isEmpty(headUrl) && this.expectedAvatarKey.equals(userInfo.mobile) && this.itemView != null) {
                this.avatarUrls.clear();
                this.avatarUrls.add(headUrl);
                if (!this.itemView.isAttached() && this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
                else {
                    this.itemView.setPhotoList(this.avatarUrls, DrawableResId.defaultAvatar, false, -1);
                }
            }
        }
    }

    public interface ItemActionListener
    {
        void onItemAction(final View view, final int position, final ContactItem item);
    }

    public interface SelectionListener
    {
        void onSelectionChanged();
    }

    /**
     * Base for the three sub-text binders; it registers CommonListItemView as the view class and
     * accepts only rows ContactItem.isBindable approves.
     */
    public abstract class ItemBinder extends ViewBinder<CommonListItemView, ContactItem>
    {
        public ItemBinder() {
            super(CommonListItemView.class, CommonSelectAdapter.this);
        }

        @Override
        public boolean accepts(final ContactItem contactItem) {
            return ContactItem.isBindable(contactItem);
        }
    }

    // ---- members the picker page calls (joined here) ----
    public String searchKey;
    public Department currentDepartment;
    public int insertPosition;
    public boolean sceneOptionEnabled;
    /**
     * Starts empty, and setIndexTitles turns null into an empty array, so readers never get null.
     */
    public String[] indexTitles = new String[0];
    public boolean showIndex;

    public void setSearchKey(final String searchKey) {
        this.searchKey = searchKey;
    }

    public void setCurrentDepartment(final Department department) {
        this.currentDepartment = department;
    }

    /** Where the page's own rows go in the list (after the fixed rows above them). */
    public void setInsertPosition(final int insertPosition) {
        this.insertPosition = insertPosition;
    }

    public void setWatermarkVisible(final boolean visible) {
        this.watermarkEnabled = visible;
    }

    public void setSceneOptionEnabled(final boolean enabled) {
        this.sceneOptionEnabled = enabled;
    }

    public void setIndexTitles(final String[] titles) {
        this.indexTitles = titles == null ? new String[0] : titles;
    }

    public void setShowIndex(final boolean showIndex) {
        this.showIndex = showIndex;
    }

    /** The rows that stand for no member (entries, heads) the list starts with, before insertPosition. */
    public List<ContactItem> getFixedItems() {
        final List<ContactItem> fixed = new ArrayList<ContactItem>();
        for (final ContactItem item : this.dataList) {
            // Stops at the first row with a non-negative id, or once insertPosition rows are
            // collected when that is positive: ids [-1, -2, -3, 5] give [-1, -2] with
            // insertPosition 2 and [-1, -2, -3] with 0.
            if (item.getItemId() >= 0 || fixed.size() >= this.insertPosition && this.insertPosition > 0) {
                break;
            }
            fixed.add(item);
        }
        return fixed;
    }

    /** The ids not yet picked or preset (picking a department adds only its new members). */
    public long[] filterIds(final long[] ids) {
        // Null input gives an empty array. Known ids are the selected items' ids plus presetIds.
        // Input order is kept and repeated input ids all survive: [4, 4, 6] with 6 selected gives
        // [4, 4].
        if (ids == null) {
            return new long[0];
        }
        final Set<Long> known = new HashSet<Long>();
        for (final ContactItem item : this.getSelectedItems()) {
            known.add(item.getItemId());
        }
        if (this.presetIds != null) {
            known.addAll(this.presetIds);
        }
        final List<Long> out = new ArrayList<Long>();
        for (final long id : ids) {
            if (!known.contains(id)) {
                out.add(id);
            }
        }
        return Longs.toArray(out);
    }

    /** Every row of the list is picked (all types). */
    public boolean isAllSelected() {
        // Passes a null set, so every type counts, locked rows are skipped, and an empty list
        // returns false.
        return this.isAllChecked(null);
    }

    /** Every row of the types is picked, the disabled ones counted too. */
    public boolean isAllSelectedIncludingDisabled(final Set<Integer> types) {
        // No lock test is made here, unlike isAllChecked; a null set takes every type, and when no
        // row is counted the result is false.
        boolean any = false;
        for (int i = 0; i < this.getCount(); ++i) {
            final ContactItem item = (ContactItem) this.getItem(i);
            if (item == null || types != null && !types.contains(item.mType)) {
                continue;
            }
            if (!this.isItemSelected(i)) {
                return false;
            }
            any = true;
        }
        return any;
    }

    /** Some row that stands for a member, department or conversation shows. */
    public boolean hasVisibleItems() {
        // Types 1, 2 and 3 count; special, collection and other rows do not. dataList is read
        // directly and must not be null.
        for (final ContactItem item : this.dataList) {
            if (item.mType == 1 || item.mType == 2 || item.mType == 3) {
                return true;
            }
        }
        return false;
    }

    /** A loading row ends the list (more is coming). */
    public boolean isLoadingMore() {
        // An empty list returns false before the last row is read, so get is never called with -1.
        return !this.dataList.isEmpty() && this.dataList.get(this.dataList.size() - 1).getViewType() == 9;
    }

    /** Conversations in the order ConversationManager lists them (top ones first, then the latest). */
    public void sortByConversation() {
        ConversationManager.getInstance().sortConvList(this.dataList);
    }

    public void setSearchMode(final boolean searching) {
        this.searchMode = searching;
    }

    public boolean searchMode;
}
