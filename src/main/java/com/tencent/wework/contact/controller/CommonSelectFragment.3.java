package com.tencent.wework.contact.controller;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CollectionFileListLoadMoreView;
import com.tencent.wework.common.views.EmptyView;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.model.ContactManager;
import com.tencent.wework.contact.model.DataSearchHelper;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IConversation;
import com.tencent.weworklocal.foundation.callback.IFetchSessionListCallback;
import com.tencent.weworklocal.foundation.callback.IGetPartyAllVidCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IContactServiceObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AccountManager2;
import unnamed.ContactListProvider;
import unnamed.ContactLoadCallback;
import unnamed.ContactLoader;
import unnamed.ConvSizeComparator;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.DebugToggles;
import unnamed.DepartmentDataCallback;
import unnamed.DepartmentLoader;
import unnamed.DialogHelper;
import unnamed.DimenResId;
import unnamed.EmptyUtil;
import unnamed.EnterpriseInjector;
import unnamed.IdUtil;
import unnamed.Logger3;
import unnamed.SearchCallbacks;
import unnamed.SelectableList;
import unnamed.SelectionManager;
import unnamed.StringIds2;
import unnamed.ToastUtil;
import unnamed.UserIdDispatcher;
import unnamed.UserMapCallback;
import unnamed.UserService;
import unnamed.ViewUtil;

/**
 * Picker screen for contacts, conversations and departments. The source list is chosen in
 * loadDataByMode from mLastEntryMode, and the adapter setup is chosen in applyViewOptions from
 * mParams.
 */
@SuppressLint("ValidFragment")
public class CommonSelectFragment extends SuperFragment implements AdapterView.OnItemClickListener, TopBarView.TopBarButtonListener,
        SelectableList<ContactItem>, TopBarView.TopBarListener, ContactListProvider, SearchCallbacks.Listener, View.OnClickListener,
        CommonSelectAdapter.SelectionListener {
    /**
     * Static, so every instance of this fragment shares one search key. clearSelectionFlag
     * compares against it.
     */
    public static String searchKey;
    public DepartmentDataCallback mDepartmentLoadCallback;
    public DepartmentDataCallback mDataSource;
    public boolean mHasPendingRefresh = false;
    public SelectionManager mSelectionManager = new SelectionManager();
    public SuperListView mListView = null;
    public CommonSelectAdapter mAdapter = null;
    public Department mCurrentDepartment = null;
    public boolean mPageOpened = false;
    public String mTitle = null;
    public int mFragmentContainerId = 0;
    public CommonSelectFragment_CommonSelectParams mParams = null;
    public int mFlags = 0;
    public List<ContactItem> mSelectedItems = null;
    public boolean mShouldCreateConversation = false;
    public DataSearchHelper mSearchList = null;
    public EmptyView mEmptyView = null;
    public List<ContactItem> mPreselectedContacts = null;
    public long[] mPreselectedUserIds = null;
    public long[] mPreselectedUserIdsDisabled = null;
    public String[] mShareMail = null;
    public String[] mFilterIds;
    public CollectionFileListLoadMoreView mLoadMoreView;
    public boolean mShowSelectAll;
    public int mLastEntryMode;
    public long mConversationId;
    public boolean mIsLoading;
    public ImageView mCameraView;
    public List<ContactItem> mItemList;
    public boolean mAllowSelect;
    public int mSelectMode;
    public List<ContactItem> mAllDepartmentItems;
    public IContactServiceObserver mBookObserver;
    public List<ContactItem> mConvResults;
    public int mCurrentPage;
    public List<ContactItem> mAllItems;

    public interface SelectListener {
        void onItemSelected(CommonSelectFragment fragment, ContactItem contactItem, boolean selected);

        void onItemLoaded(List<ContactItem> rawItems, boolean loading);
    }

    /**
     * Sets mSelectedItems and never leaves it null: a null input gives a new empty list. Non-null
     * inputs are assigned as the same reference, not copied, so later changes to the caller's list
     * show up here.
     */
    public void filterDisplayItems(List<ContactItem> items) {
        if (items == null) {
            mSelectedItems = new ArrayList<>();
            return;
        }
        if (isConversationMemberMode()) {
            List<IContactItem> conversationMemberList = ConversationManager.getInstance().getConversationMemberList();
            // Without a member list nothing can be checked, so every item is kept.
            if (conversationMemberList == null) {
                mSelectedItems = items;
                return;
            }
            mSelectedItems = new ArrayList<>();
            for (ContactItem item : items) {
                // special ids are always kept, others only when they are members of the conversation
                if (!IdUtil.isSystemId(item.getItemId()) && !IdUtil.isVirtualId(item.getItemId())
                        && !conversationMemberList.contains(item)) {
                    continue;
                }
                mSelectedItems.add(item);
            }
            // If the member check removed every item from a non-empty input, the unfiltered input
            // is used instead. Three items with no members among them still show three rows, not
            // an empty page.
            if (mSelectedItems.size() == 0 && items.size() > 0) {
                mSelectedItems = items;
            }
        } else {
            mSelectedItems = items;
        }
    }

    /**
     * The arrays are stored as given, not copied. isAllSelected reads mPreselectedUserIds later,
     * so changes the caller makes afterwards are seen there.
     */
    public void setPreselected(List<ContactItem> contactItems, long[] contacts, long[] selectAllDepIds) {
        mPreselectedContacts = contactItems;
        mPreselectedUserIds = contacts;
        mPreselectedUserIdsDisabled = selectAllDepIds;
    }

    /**
     * Builds a fresh adapter on each call. The watermark can be turned on by the contact watermark
     * setting (department lists outside party mode) or by the chat watermark setting for select
     * types 100 and 102. Either one alone is enough.
     */
    public void applyViewOptions() {
        CommonSelectAdapter adapter = createAdapter();
        adapter.setGuidanceFilter(mAllowSelect);
        if (CorpManager.getInstance().isContactWatermarkEnabled() && hasDepartment() && !isPartyMode2()) {
            adapter.setWatermarkVisible(true);
            mListView.setWaterMask(EnterpriseInjector.getWatermark());
        }
        if (mParams != null) {
            int selectType = mParams.selectType;
            if ((selectType == 102 || selectType == 100) && CorpManager.getInstance().isChatWatermarkEnabled()) {
                adapter.setWatermarkVisible(true);
                mListView.setWaterMask(EnterpriseInjector.getWatermark());
            }
        }
        if (DebugToggles.toggle27 && isSelectable2()) {
            adapter.setCheckClickListener(this);
            adapter.setSelectionListener(this);
        }
        adapter.setEntryMode(mLastEntryMode);
        if (mParams != null && !mParams.showCorpName) {
            adapter.corpNameVisible = false;
        }
        adapter.setDeptSelectable(canSelectAll());
        bindAdapter(adapter);
        // This reads the field mAdapter, not the local adapter, so it depends on what bindAdapter
        // left there. Keep it after that call.
        if (mParams != null && mParams.useSelectionManager) {
            mAdapter.itemTypeProvider = mSelectionManager;
        }
    }

    /**
     * Picks the data source. A mail share list comes first unless mailLoadMode is 1, and that
     * check reads mParams, so mParams must be set whenever mShareMail is. Each entry mode below
     * returns early. Party mode and entry mode 7 fall through to the matched-contact list and
     * observer registration.
     */
    public void loadDataByMode() {
        if (mShareMail != null && mParams.mailLoadMode != 1) {
            loadUsersByMail();
            return;
        }
        if (!isPartyMode2()) {
            int entryMode = mLastEntryMode;
            if (entryMode != 7) {
                if (entryMode == 100) {
                    loadFavoriteUsers2();
                    return;
                }
                if (entryMode == 101) {
                    List collectionConvList = ConversationManager.getInstance().getCollectionConvList();
                    // With filter flag 2, archived conversations are dropped. So are items whose
                    // conversation item is not a ConversationItem2, because convItem stays null
                    // for them.
                    if (hasAllFlags(mParams.filterFlags, 2)) {
                        List outList = new ArrayList<>();
                        for (IContactItem item : (List<IContactItem>) collectionConvList) {
                            ConversationItem2 convItem = null;
                            if (item.getConvItem() instanceof ConversationItem2) {
                                convItem = (ConversationItem2) item.getConvItem();
                            }
                            if (convItem != null && !convItem.isArchived()) {
                                outList.add(item);
                            }
                        }
                        collectionConvList = outList;
                    }
                    // The comparator is given the list size before sorting. If the archived filter
                    // above shortened the list, the size passed is the shortened one.
                    ConvSizeComparator comparator = new ConvSizeComparator();
                    comparator.setSize(collectionConvList.size());
                    Collections.sort(collectionConvList, comparator);
                    showContactList(ContactItem.fromConversations(collectionConvList));
                    return;
                }
                if (entryMode == 21) {
                    ContactLoader.loadByParams(mParams, new ContactLoadCallback() {
                        @Override
                        public void onLoaded(int loadedMode, List<IContactItem> rawItems, List<String> unusedList) {
                            List selectableItems = new ArrayList<>();
                            for (IContactItem item : rawItems) {
                                if (!item.isInvalid() && !item.isDisabled()) {
                                    continue;
                                }
                                ConversationItem2 convItem = null;
                                if (item.getConvItem() instanceof ConversationItem2) {
                                    convItem = (ConversationItem2) item.getConvItem();
                                }
                                // Bit 2 of filterFlags (value 4) drops muted conversations. The
                                // conversation with remote id 11002 is dropped unless
                                // allowSystemConv is set. Both checks skip items with no
                                // ConversationItem2.
                                if ((CommonSelectFragment.this.mParams.filterFlags >> 2 & 1) == 1 && convItem != null && convItem.isMuted()
                                        || !CommonSelectFragment.this.mParams.allowSystemConv && convItem != null
                                        && convItem.getRemoteId() == 11002L) {
                                    continue;
                                }
                                selectableItems.add(ContactItem.copyItem(item));
                            }
                            CommonSelectFragment.applyItemList(CommonSelectFragment.this, selectableItems);
                            CommonSelectFragment.this.refreshList();
                            CommonSelectFragment.this.mAdapter.notifyDataSetChanged();
                            CommonSelectFragment.this.refreshView();
                        }
                    });
                    return;
                }
                if (entryMode == -3) {
                    // With useCurrentConversation the fragment's own mConversationId is used,
                    // otherwise the id from the params. The two flags passed to the loader are
                    // always opposite.
                    long convId = mParams.useCurrentConversation ? mConversationId : mParams.conversationId;
                    ConversationManager.getInstance().prepareAllUsersOnce(new ConversationID(convId));
                    boolean useCurrent = mParams.useCurrentConversation;
                    ContactLoader.loadByIds(convId, !useCurrent, useCurrent, true, new ContactLoadCallback() {
                        @Override
                        public void onLoaded(int loadedMode, List<IContactItem> rawItems, List<String> memberIds) {
                            // One slot per raw item. Every item must have a user here, since
                            // getUser() is dereferenced without a null check.
                            long[] vids = new long[rawItems.size()];
                            Iterator<IContactItem> iterator = rawItems.iterator();
                            int index = 0;
                            while (iterator.hasNext()) {
                                vids[index] = iterator.next().getUser().getRemoteId();
                                index++;
                            }
                            UserIdDispatcher.dispatch(vids, new UserMapCallback() {
                                @Override
                                public void onResult(int error, Map<Long, User> result) {
                                    // A null map still shows the list, using the users already on
                                    // the items. Users missing from the map also keep their
                                    // original objects.
                                    if (result != null) {
                                        for (IContactItem item : rawItems) {
                                            User resultUser = result.get(item.getUser().getRemoteId());
                                            if (resultUser != null) {
                                                item.setUser(resultUser);
                                            }
                                        }
                                    }
                                    CommonSelectFragment.applyItemList(CommonSelectFragment.this, ContactItem.fromConversations(rawItems));
                                    CommonSelectFragment.this.refreshList();
                                    CommonSelectFragment.this.mAdapter.notifyDataSetChanged();
                                    CommonSelectFragment.this.refreshView();
                                }
                            });
                        }
                    });
                    return;
                }
                if (entryMode == 999) {
                    showContactList(ContactItem.fromConversations(ConversationManager.getInstance().getExternalConversationList()));
                    return;
                }
                if (entryMode == 997) {
                    showContactList(ContactItem.fromConversations(ConversationManager.getInstance().getCrossConversationList()));
                    return;
                }
                if (entryMode == 998) {
                    showContactList(ContactItem.fromConversations(ConversationManager.getInstance().getExternalGroupConversationList()));
                    return;
                }
                // Created once and reused on later loads. Results are applied only when the
                // department they belong to is still mCurrentDepartment, so a late reply for a
                // department the user already left is ignored.
                if (mDataSource == null) {
                    mDataSource = new DepartmentDataCallback() {
                        @Override
                        public void onDepartmentLoaded(int entryModeAndFlags, Department department, List<IContactItem> rawItems, long[] deptIds) {
                            if (department == CommonSelectFragment.this.mCurrentDepartment) {
                                if (department != null) {
                                    department.forceRefreshInfo();
                                }
                                boolean selectDepartmentHandled = false;
                                IContactItem contactItem;
                                // a single department at the top level is entered directly
                                if (CommonSelectFragment.this.mParams.autoEnterSingleDepartment
                                        && CommonSelectFragment.this.mCurrentDepartment == null
                                        && rawItems != null && rawItems.size() == 1
                                        && (contactItem = rawItems.get(0)).getDepartment() != null) {
                                    CommonSelectFragment.this.setCurrentDepartment(contactItem.getDepartment());
                                    CommonSelectFragment.this.updateData();
                                    selectDepartmentHandled = true;
                                }
                                if (!selectDepartmentHandled) {
                                    CommonSelectFragment.applyItemList(CommonSelectFragment.this, ContactItem.fromConversations(rawItems));
                                    CommonSelectFragment.this.refreshList();
                                    CommonSelectFragment.this.mAdapter.setPageNum(CommonSelectFragment.getSelectedCount(CommonSelectFragment.this));
                                    CommonSelectFragment.this.mAdapter.notifyDataSetChanged();
                                    CommonSelectFragment.this.refreshView();
                                }
                            }
                        }
                    };
                }
                DepartmentLoader.loadDepartment(mCurrentDepartment, mDataSource);
                return;
            }
        }
        loadMatchedContactList2();
        // The observer is removed before it is added, so repeated loads never register it twice.
        if (AccountManager2.isLoggedIn()) {
            ContactService.getService().removeContactServiceObserver(mBookObserver);
            ContactService.getService().addContactServiceObserver(mBookObserver);
        }
    }

    /**
     * Clears the masked bits only if oldKey still equals the shared search key. A null key, or a
     * key from an older search, leaves mFlags unchanged.
     */
    public void clearSelectionFlag(String oldKey, int mask) {
        if (oldKey != null && oldKey.equals(searchKey)) {
            mFlags &= ~mask;
        }
    }

    /**
     * Does nothing but log when the params carry no warning text or the item fails
     * isItemSelectableInfo. In that case clickListener is never called. External items and
     * outsiders get their own message in place of the params text.
     */
    public final void showExternalContactWarning(ContactItem item, DialogInterface.OnClickListener clickListener) {
        if (!StringUtil.isEmptyString(mParams.addOutFriendWarning) && isItemSelectableInfo(item)) {
            String message = mParams.addOutFriendWarning;
            if (item.isExternalItem()) {
                message = WwUtil.getStringRes(StringIds2.externalContactWarning);
            } else if (item.isOutsider()) {
                message = WwUtil.getStringRes(StringIds2.outsiderWarning);
            }
            // Without confirmation a plain warning is shown, and clickListener is not passed, so
            // it never fires on this path.
            if (!mParams.confirmOutFriendWarning) {
                DialogHelper.showWarningDialog(getContext(), null, message, WwUtil.getStringRes(StringIds2.confirmText), null);
            } else if (this instanceof CreateConversationSelectFragment && ConversationManager.getInstance().isExternal(item.getUser())) {
                if (clickListener != null) {
                    clickListener.onClick(null, -1);
                }
            } else {
                DialogHelper.showConfirmDialog(getContext(), null, message, WwUtil.getStringRes(StringIds2.confirmText),
                        WwUtil.getStringRes(StringIds2.cancelText), clickListener);
            }
            return;
        }
        Logger3.logInfo("CommonSelectFragment", "not external contact or no addOutFriendWarning");
    }

    /**
     * The first page starts after id 0, later pages after getMaxHeadId(). requestTime is taken
     * before the request, so the callbacks receive the time the request was sent.
     */
    public void loadDepartmentData(boolean isFirst) {
        long afterId = isFirst ? 0L : getMaxHeadId();
        long requestTime = System.currentTimeMillis();
        Logger3.logInfo("CommonSelectFragment", "loadDataNoneSerachModeSub", "isFirst", isFirst, "mCurrentDept", mCurrentDepartment);
        if (isFirst) {
            mIsLoading = true;
            // Built only once, so it keeps the requestTime of the call that created it.
            if (mDepartmentLoadCallback == null) {
                mDepartmentLoadCallback = (mode, dept, items, ids) -> onContactsLoaded(requestTime, mode, dept, items, ids);
            }
            DepartmentLoader.loadDepartmentWithTimeout(mCurrentDepartment,
                    (mode, dept, items, ids) -> loadDepartmentMembers(mode, dept, items, ids), afterId, 3000, isShowingAll());
        } else {
            DepartmentLoader.loadDepartmentPaged(mCurrentDepartment,
                    (mode, dept, items, ids) -> onContactsLoaded2(requestTime, mode, dept, items, ids), afterId, 3000);
        }
    }

    /**
     * Opens a conversation's member list using entry mode -3, which loadDataByMode handles by
     * loading that conversation's users. An unnamed conversation gets the default name. With no
     * conversation item the title is empty and the member count is 0.
     */
    public final void openConversation(ContactItem item) {
        ConversationManager.getInstance().prepareAllUsersOnce(new ConversationID(item.getItemId()));
        StringBuffer buffer = new StringBuffer();
        ConversationItem2 mConvsationItem = item.mConvsationItem;
        int memberCount;
        if (mConvsationItem != null) {
            memberCount = mConvsationItem.getMemberCount();
            if (item.mConvsationItem.isUnnamed()) {
                buffer.append(WwUtil.getStringRes(StringIds2.defaultConversationName));
            } else {
                buffer.append(item.mConvsationItem.getName());
            }
        } else {
            memberCount = 0;
        }
        openDepartmentWithTag(null, -3, item.getItemId(), buffer.toString(), memberCount);
        Logger3.logLevel(4, "CommonSelectFragment", "openDepartment");
    }

    /**
     * True only when every displayed item's id is among the preselected user ids. Returns false if
     * either the list or the ids are null. A non-null but empty displayed list returns true.
     */
    public final boolean isAllSelected() {
        List<ContactItem> list = mAdapter.getDataList();
        if (list != null && mPreselectedUserIds != null) {
            Set set = new HashSet<>();
            long[] preselectedUserIds = mPreselectedUserIds;
            for (long userId : preselectedUserIds) {
                set.add(userId);
            }
            for (ContactItem item : list) {
                if (!set.contains(item.getItemId())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Does nothing for a null or empty mail list, and the progress indicator is only shown when
     * there is something to look up. When no users come back, the empty view is shown and progress
     * is dismissed.
     */
    public final void loadUsersByMail() {
        String[] mails = mShareMail;
        if (mails != null && mails.length > 0) {
            showProgress("");
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService()
                    .GetUserByMailAddress(mShareMail, new IGetUserByIdCallback() {
                @Override
                public void onResult(int error, User[] users) {
                    if (users != null && users.length > 0) {
                        List<ContactItem> contactItems = new ArrayList<>();
                        for (User user : users) {
                            contactItems.add(new ContactItem(1, user, false));
                        }
                        CommonSelectFragment.applyItemList(CommonSelectFragment.this, contactItems);
                        CommonSelectFragment.this.refreshList();
                        // The list is reused: it is refilled with the adapter's rows after
                        // applyItemList has filtered them. The header count is taken before the
                        // header is inserted, so 3 rows give a header reading 3 and 4 entries in
                        // total.
                        contactItems.clear();
                        contactItems.addAll(CommonSelectFragment.this.mAdapter.getDataList());
                        if (contactItems.size() > 0) {
                            contactItems.add(0, new ContactItem(200003, 2,
                                    WwUtil.formatStringRes(StringIds2.memberCountHeader, Integer.valueOf(contactItems.size()))));
                            CommonSelectFragment.setSourceList(CommonSelectFragment.this, contactItems);
                            CommonSelectFragment.this.mAdapter.updateDataListWithNotify(contactItems, false);
                        }
                        CommonSelectFragment.this.mAdapter.notifyDataSetChanged();
                        CommonSelectFragment.this.refreshView();
                        CommonSelectFragment.this.dismissProgress();
                        return;
                    }
                    CommonSelectFragment.this.mEmptyView.setDescText(WwUtil.getStringRes(StringIds2.noUserFound));
                    CommonSelectFragment.this.mEmptyView.setEmptyImage(WwUtil.getDrawableSafe(DimenResId.emptyIcon));
                    CommonSelectFragment.this.mEmptyView.setVisibility(View.VISIBLE);
                    CommonSelectFragment.this.dismissProgress();
                }
            });
        }
    }

    /**
     * Runs after more conversations have been fetched. It drops the pending-refresh flag, hides
     * the load-more view and posts a conversation-list update event.
     */
    public final void clearSelectionState() {
        mHasPendingRefresh = false;
        ViewUtil.hideView(mLoadMoreView);
        WwUtil.getSingletonHelper().sendEvent("event_topic_conversation_list_updata", 129, 0, 0, null);
    }

    public final void loadMoreConversations() {
        if (isSearchMode()) {
            ConversationManager.getInstance().getMoreSaasConversaiton(new IFetchSessionListCallback() {
                @Override
                public void onResult() {
                    CommonSelectFragment.clearSelection(CommonSelectFragment.this);
                }
            });
        } else {
            ConversationManager.getInstance().getMoreConversaiton(-1, new IFetchSessionListCallback() {
                @Override
                public void onResult() {
                    CommonSelectFragment.clearSelection(CommonSelectFragment.this);
                }
            });
        }
    }

    public final void onDepartmentItemSelected(ContactItem contactItem, boolean select) {
        Logger3.logDebug("CommonSelectFragment", "doDepartmentItemSelected()", contactItem == null, select);
        if (contactItem == null) {
            return;
        }
        onDepartmentSelectedById(contactItem.getItemId(), select);
    }

    /**
     * Clears earlier results first. It falls back to favorite departments when the feature is off
     * or there are no favorite ids.
     */
    public final void loadFavoriteUsers2() {
        mConvResults.clear();
        if (!WwUtil.appService.isFeatureEnabled()) {
            loadFavoriteDepartments();
            return;
        }
        long[] favoriteCollectList = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings()
                .getFavoriteCollectList();
        if (EmptyUtil.isEmpty(favoriteCollectList)) {
            loadFavoriteDepartments();
            return;
        }
        UserService.getInstance().getUserByIdWithScene(favoriteCollectList, 12, 0L, new IGetUserByIdCallback() {
            @Override
            public void onResult(int error, User[] users) {
                // Any exception in the callback is logged and swallowed. On failure refreshContent
                // is skipped and the list keeps only what was cleared.
                try {
                    ArrayList favoriteList = new ArrayList<>();
                    if (users != null) {
                        IConversation conversation = ConversationManager.getInstance();
                        CommonSelectFragment_CommonSelectParams params = CommonSelectFragment.this.mParams;
                        long conversationId = params.conversationId;
                        ConversationItem2 convItem = conversation.getConversationItem(
                                conversationId != 0L ? params.sourceConversationId : conversationId);
                        boolean isTopConv = convItem != null && convItem.isTop();
                        boolean needOutsider = (params.filterFlags & 2) == 0 && params.allowOutFriend && !isTopConv
                                && (params.allowExternal || !params.isInternalOnly);
                        for (User user : users) {
                            // Users who are not out-friends are always kept. Out-friends are kept
                            // only when needOutsider holds and the corp shows out-friends.
                            if (needOutsider && CorpManager.getInstance().isShowOutFriend() || !user.isOutFriend()) {
                                favoriteList.add(new ContactItem(1, user, false, true));
                            }
                        }
                    }
                    ContactManager.sortDefault(favoriteList);
                    CommonSelectFragment.getRecentItems(CommonSelectFragment.this).addAll(favoriteList);
                    CommonSelectFragment.refreshContent(CommonSelectFragment.this);
                } catch (Throwable e) {
                    Logger3.logWarn("CommonSelectFragment", "GetUserById: ", e);
                }
            }
        });
    }

    /**
     * Ids of 0 or below are ignored. The user flag is removed before all member ids of the
     * department are fetched.
     */
    public final void onDepartmentSelectedById(long deptId, boolean select) {
        Logger3.logDebug("CommonSelectFragment", "doDepartmentItemSelectedById()", deptId, select);
        if (deptId <= 0L) {
            return;
        }
        UserInfoModel.removeUserFlag(deptId);
        UserInfoModel.fetchDeptAllVid(deptId, new IGetPartyAllVidCallback() {
            @Override
            public void onResult(int error, long[] vids) {
                CommonSelectFragment.this.selectUsersByIds(vids, select);
            }
        });
    }

    public final void openCollectionList() {
        openSubPage(null, 101, mParams.clone());
    }

    /**
     * For select type 124, ids go through the adapter filter, but only when selecting. The limit
     * is checked only when selecting, so deselecting is never blocked. A null id array counts as
     * empty for that check.
     */
    public void selectUsersByIds(long[] vids, boolean select) {
        long[] userIds = select && 124 == mParams.selectType ? mAdapter.filterIds(vids) : vids;
        if (select && mAdapter.isOverLimit(mParams.selectType, userIds == null ? new long[0] : userIds)) {
            int selectType = mParams.selectType;
            if (104 == selectType || 107 == selectType || 110 == selectType || 100 == selectType || 1000 == selectType) {
                StatisticsUtil.reportCount(StatisticsUtil.EmCountReportItem.PSTN_MULTI_OTHER_OVERLIMIT, 1);
            }
            ToastUtil.showCenterToastWithDuration(getLimitTip(1), 3);
            return;
        }
        if (userIds != null && userIds.length > 0) {
            UserService.getInstance().getUserByIdWithScene(userIds, 4, 0L, new IGetUserByIdCallback() {
                @Override
                public void onResult(int error, User[] users) {
                    // Any non-zero error drops the whole reply after logging. Nothing is selected
                    // and no message is shown.
                    if (error != 0) {
                        Logger3.logWarn("CommonSelectFragment", "doDepartmentItemSelected() -> GetUserById -> onResult()", error);
                        return;
                    }
                    List<ContactItem> list = new ArrayList<>();
                    StringBuilder builder = new StringBuilder();
                    for (User user : users) {
                        ContactItem item = new ContactItem(1, user, false);
                        boolean isValid = CommonSelectFragment.this.isContactItemValid(item, false);
                        boolean canDirectChat = ContactManager.getChatPermission(user, !CommonSelectFragment.this.mParams.directChatOnly)
                                == IContactManager.ChatPermissionCheckResult.DirectChat;
                        // Users that fail isContactItemValid are logged and left out. The rest are
                        // still selected.
                        if (isValid) {
                            list.add(item);
                        } else {
                            Logger3.logWarn("CommonSelectFragment",
                                    "doDepartmentItemSelectedById \u65e0\u6cd5\u5168\u9009\u9009\u4e2d",
                                    user.toStringVidName(), "isContactItemValid", isValid, "canDirectChat", canDirectChat);
                        }
                    }
                    if (list.size() == 0 && builder.length() > 0) {
                        StringBuilder names = new StringBuilder(builder.substring(0, builder.length() - 1));
                        String message = String.format(WwUtil.getStringRes(CommonSelectFragment.this.mParams.directChatOnly
                                ? StringIds2.cannotSelectDirectChatTip : StringIds2.cannotSelectTip), names.toString());
                        DialogHelper.showWarningDialog(CommonSelectFragment.this.getActivity(), null, message,
                                WwUtil.getStringRes(StringIds2.confirmText), null);
                        return;
                    }
                    // A list over the selection limit stops here, before the select-all state or
                    // the handler is touched.
                    if (CommonSelectFragment.this.isOverSelectLimit(list, 2)) {
                        return;
                    }
                    if (CommonSelectFragment.shouldToggleSelectAll(CommonSelectFragment.this)) {
                        CommonSelectFragment fragment = CommonSelectFragment.this;
                        CommonSelectFragment.setSelectAllChecked(fragment, !CommonSelectFragment.isSelectAllChecked(fragment));
                    }
                    CommonSelectFragment.setSelectionDirty(CommonSelectFragment.this, false);
                    // Handler contract: what = 100, obj = the ContactItem list, arg1 = 1 to select
                    // and 0 to deselect.
                    Message message = new Message();
                    message.what = 100;
                    message.obj = list;
                    message.arg1 = select ? 1 : 0;
                    CommonSelectFragment.getHandler(CommonSelectFragment.this).sendMessage(message);
                }
            });
        } else {
            // Shown when the department yielded no member ids after filtering.
            ToastUtil.showCenterToastWithDuration("\u5f53\u524d\u90e8\u95e8\u65e0\u6210\u5458", 2000);
        }
    }
}
