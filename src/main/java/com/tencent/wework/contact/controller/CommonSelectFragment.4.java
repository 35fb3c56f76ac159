package com.tencent.wework.contact.controller;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CollectionFileListLoadMoreView;
import com.tencent.wework.common.views.ContactIndexTitleView;
import com.tencent.wework.common.views.EmptyView;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.SelectFactoryConstant$IndexDataType;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.model.DataSearchHelper;
import com.tencent.wework.contact.model.UnitGroupService;
import com.tencent.wework.contact.model.UserDataHelper;
import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.weworklocal.foundation.logic.ProfileSettings;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AccountManager2;
import unnamed.CommonSelectSearchAdapter;
import unnamed.CommonSelectSpecialAdapter;
import unnamed.ContactFlagUtil;
import unnamed.ContactItemMapper;
import unnamed.ContactTypeChecker;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.ConversationMember;
import unnamed.CorpManager;
import unnamed.DialogHelper;
import unnamed.ItemClickHandler;
import unnamed.ItemLongClickListener;
import unnamed.ItemSelectable;
import unnamed.ListCopyUtil;
import unnamed.ListMergeUtil;
import unnamed.ListSizeUtil;
import unnamed.Logger3;
import unnamed.MessageHelper;
import unnamed.SaasLoginCallback;
import unnamed.SaasLoginCallbackHelper;
import unnamed.SaasLoginManager;
import unnamed.SelectionManager;
import unnamed.StringIds2;
import unnamed.ViewIds6;
import unnamed.WwLog;

@SuppressLint("ValidFragment")
public class CommonSelectFragment extends SuperFragment implements AdapterView.OnItemClickListener, TopBarView.TopBarButtonListener,
        ItemSelectable<ContactItem>, TopBarView.OnDoubleClickedListener, ItemLongClickListener,
        ItemClickHandler.ItemClickListener, View.OnClickListener, CommonSelectAdapter.SelectionListener {
    /**
     * This static field is shared by every instance. Search results are matched against it.
     */
    public static String searchKey;
    public ArrayList<String> departmentPath;
    public ItemLongClickListener longClickListener;
    public boolean lastMode = false;
    public SelectionManager selectionManager = new SelectionManager();
    public SuperListView listView = null;
    public ContactIndexTitleView indexTitleView = null;
    public CommonSelectAdapter adapter = null;
    public TopBarView topBar = null;
    public String title = null;
    public SelectListener selectListener = null;
    public CommonSelectFragment_CommonSelectParams selectParams = null;
    public SelectOptions filter = null;
    public List<ContactItem> selectedItems = null;
    public List<ContactItem> dataList = new ArrayList<>(10);
    public boolean inEditMode = false;
    public DataSearchHelper dataHelper = null;
    public ListController listController = null;
    public UserDataHelper userDataHelper = null;
    public EmptyView emptyView = null;
    public String[] filterIds = null;
    public TextView headerText = null;
    public CollectionFileListLoadMoreView loadMoreView;
    public LinearLayout bottomBar;
    public TextView confirmView;
    public SuperActivity activity;
    public int currentType;
    public long conversationId;
    public boolean isFirstLoad;
    public ImageView headerImage;
    public List<ContactItem> cachedItems;
    public UnitGroupService unitGroupService;
    public boolean hasInitialized;
    public SelectCallback callback;
    public boolean allowSelect;
    public boolean isDepartmentPending;
    public List<ContactItem> allItems;
    public boolean hasLoadedOnce;
    public List<ContactItem> pendingSearchResults;
    public List<ContactItem> convResults;

    /**
     * The clone is shallow. If cloning fails, fresh defaults are returned. useNewLayout reads the
     * config when each instance is created.
     */
    public static class SelectOptions implements Cloneable {
        public boolean useNewLayout = !WwUtil.config.isLegacyLayout();

        @Override
        public SelectOptions clone() {
            try {
                return (SelectOptions) super.clone();
            } catch (CloneNotSupportedException e) {
                Logger3.logException(4, "CommonSelectFragment", "clone", e);
                return new SelectOptions();
            }
        }
    }

    public interface SelectCallback {
        void onSelectionChanged(boolean selected, ContactItem[] items);

        void onParamsChanged(CommonSelectFragment_CommonSelectParams commonSelectParams);
    }

    public interface SelectListener {
        void onItemToggled(CommonSelectFragment commonSelectFragment, ContactItem contactItem, boolean selected);

        void onItemsLoaded(List<ContactItem> list, boolean selected);
    }

    /**
     * Rules run top to bottom and the first match wins. Without multiSelect the checkbox is always
     * hidden. Types 110, 111 and 112, and the conversation list (currentType -3) with
     * conversations included, defer to checkboxVisible. Any selectType not listed here, other than
     * 126, hides it.
     */
    public final boolean isCheckboxVisible() {
        if (!this.selectParams.multiSelect) {
            return false;
        }
        if (this.selectParams.selectType == 9999 && !WwUtil.config.isLegacyLayout()) {
            if (this.selectParams.indexDataType == SelectFactoryConstant$IndexDataType.RawUsers.ordinal()) {
                return this.selectParams.checkboxVisible;
            }
            if (this.selectParams.indexDataType == SelectFactoryConstant$IndexDataType.GroupMember.ordinal() && this.selectParams.groupMemberCheckable) {
                return this.selectParams.checkboxVisible;
            }
            if (this.selectParams.selectMode == 2) {
                return this.selectParams.checkboxVisible;
            }
            if (this.currentType == -3 && this.selectParams.includeConversations) {
                return this.selectParams.checkboxVisible;
            }
        }
        if (this.selectParams.selectType == 110 || this.selectParams.selectType == 111 || this.selectParams.selectType == 112) {
            return this.selectParams.checkboxVisible;
        }
        if (this.currentType == -3 && this.selectParams.includeConversations) {
            return this.selectParams.checkboxVisible;
        }
        if (this.selectParams.selectType == 105) {
            return !ContactFlagUtil.hasFlag(this.selectParams.filterType, 32) && !isSingleMode();
        }
        if (this.selectParams.selectType == 117) {
            if (isSingleMode()) {
                return false;
            }
            if (getFragmentManager() == null) {
                return false;
            }
            // For type 117 the checkbox appears only once the fragment is at least two entries
            // deep in the back stack. If there is no fragment manager yet, it stays hidden.
            return getFragmentManager().getBackStackEntryCount() >= 2;
        }
        if (this.selectParams.selectType != 126) {
            return false;
        }
        // For type 126 the conversation list always shows checkboxes, whatever filterType holds.
        if (this.currentType == -3) {
            return true;
        }
        return !ContactFlagUtil.hasFlag(this.selectParams.filterType, 16);
    }

    /**
     * The SaaS login prompt, scene 1001, is shown only when cloud service for external contacts
     * and SaaS conversation collection are both on and the user is not really logged in. In that
     * case, cancelling waits for a login result of 0; any other result leaves the page open.
     */
    public final void ensureSaasLoginThenOpen() {
        if (WwUtil.config.isCloudEnabled() && CorpManager.getInstance().isCloudServiceOpenOutContact() && ProfileSettings.getService().hasSaasCollectConversation() && !SaasLoginManager.getInstance().isSaasRealLogin()) {
            SaasLoginManager.getInstance().checkSaasLoginWithSence(this.activity, 1001, new SaasLoginCallback() {
                @Override
                public void onLoginResult(int result, int i2, String str, LoginSaasParm loginSaasParm) {
                    if (result != 0) {
                        return;
                    }
                    CommonSelectFragment.onCancelSelect(CommonSelectFragment.this);
                }

                @Override
                public void onLoginCallback(LoginSaasParm loginSaasParm, SaasLoginCallback saasLoginCallback) {
                    SaasLoginCallbackHelper.handleDefault(this, loginSaasParm, saasLoginCallback);
                }
            });
            return;
        }
        cancelSelect();
    }

    /**
     * When the id set for flag 19 is empty, nothing is selected and false is returned, so the
     * caller can react.
     */
    public final boolean selectOutFriendHistory(boolean selected) {
        WwLog.logDebug("CommonSelectFragment", "doOutFriendHistoryItemSelected()", selected);
        Set<Long> set = ContactFlagUtil.getIdSet(19);
        if (WwUtil.getCollectionSize(set) <= 0) {
            return false;
        }
        selectUsersByIds(WwUtil.toLongArray(set), selected);
        return true;
    }

    public final boolean isUnselectableItem(ContactItem contactItem) {
        return contactItem.isSpecial() || ConversationManager.getInstance().isExternal(contactItem.getUser()) || contactItem.isCrossCorp() || contactItem.isDisabled() || contactItem.getItemId() == -200049L || contactItem.getItemId() == -200030L || contactItem.getItemId() == -200031L || contactItem.getItemId() == -200007L;
    }

    /**
     * Editing always blocks this. Types 118, 119, 2001 and 120 need at least 20 loaded rows or a
     * non-null filterIds. For example, 19 rows and no filterIds gives false, and 20 rows gives
     * true. Any other type not listed above depends only on filterIds.
     */
    public boolean canSelectMore() {
        if (isItemSelectableEditing()) {
            return false;
        }
        if (this.selectParams.selectType == 110 || this.selectParams.selectType == 107 || this.selectParams.selectType == 116 || this.selectParams.selectType == 103) {
            return true;
        }
        if (this.selectParams.selectType != 118 && this.selectParams.selectType != 119 && this.selectParams.selectType != 2001 && this.selectParams.selectType != 120) {
            return this.filterIds != null;
        }
        return WwUtil.getCollectionSize(this.adapter.getDataList()) >= 20 || this.filterIds != null;
    }

    /**
     * Ids are collected in display order. An empty or null adapter list is a no-op.
     */
    public final void selectAllDisplayed(boolean selected) {
        List<ContactItem> items = this.adapter.getDataList();
        if (items == null || items.size() <= 0) {
            return;
        }
        long[] ids = new long[items.size()];
        for (int i = 0; i < items.size(); i++) {
            ids[i] = items.get(i).getItemId();
        }
        selectUsersByIds(ids, selected);
    }

    /**
     * The same gates as canShowSearchResults apply; the list controller decides only when none of
     * them hits.
     */
    public boolean canShowSearchBar() {
        if (currentType == 100) {
            return false;
        }
        if (currentType == -3 || currentType == 21) {
            return false;
        }
        if (selectParams.selectType == 118) {
            return false;
        }
        if (selectParams.selectType == 110) {
            return false;
        }
        return this.listController.isSearchBarEnabled();
    }

    /**
     * checked is the state before the tap. The adapter and the listener both get its inverse.
     * Search mode is left before the search key is cleared.
     */
    public final void applyItemSelection(Integer position, boolean checked, ContactItem contactItem) {
        this.adapter.setPositionChecked(position, !checked);
        if (this.selectListener != null) {
            this.selectListener.onItemToggled(this, contactItem, !checked);
        }
        if (this.inEditMode) {
            exitSearchMode();
        }
        if (isSearchEnabled()) {
            clearSearchKeyIfSearching();
        }
    }

    public boolean canShowSearchResults() {
        if (currentType == 100) {
            return false;
        }
        if (currentType == -3 || currentType == 21) {
            return false;
        }
        if (this.selectParams.selectType == 118) {
            return false;
        }
        if (this.selectParams.selectType == 110) {
            return false;
        }
        return this.listController.isSearchResultEnabled();
    }

    /**
     * This only ever shows the empty view; it never hides it when rows exist. 0 is View.VISIBLE.
     */
    public void showEmptyView(int imageId, String desc) {
        if (this.adapter.getCount() <= 0) {
            Logger3.logDebug("CommonSelectFragment", "doUpdateEmptyView");
            this.emptyView.setDescText(desc);
            this.emptyView.setEmptyImage(WwUtil.getDrawable(imageId));
            this.emptyView.setVisibility(0);
        }
    }

    /**
     * Same answer as canSelectMore, except type 116 also needs 20 or more loaded rows. With 12
     * rows it is false, and with 20 it is true.
     */
    public boolean canConfirm() {
        boolean canSelectMore = canSelectMore();
        return (canSelectMore && this.selectParams.selectType == 116 && WwUtil.getCollectionSize(this.adapter.getDataList()) < 20) ? false : canSelectMore;
    }

    /**
     * These three copies of the type must stay in step. selectParams may still be null here.
     */
    public void setCurrentType(int type) {
        this.currentType = type;
        if (this.selectParams != null) {
            this.selectParams.currentType = type;
        }
        this.selectionManager.setType(type);
    }

    public final void selectAllLoaded(boolean selected) {
        List<ContactItem> items = this.adapter.getDataList();
        if (items == null || items.size() <= 0) {
            return;
        }
        long[] ids = new long[items.size()];
        for (int i = 0; i < items.size(); i++) {
            ids[i] = items.get(i).getItemId();
        }
        selectUsersByIds(ids, selected);
    }

    /**
     * A null list leaves the path untouched, while an empty list clears it. The same ArrayList
     * instance is kept.
     */
    public void setFilterTags(List<String> list) {
        if (list != null) {
            if (this.departmentPath == null) {
                this.departmentPath = new ArrayList<>();
            }
            this.departmentPath.clear();
            this.departmentPath.addAll(list);
        }
    }

    /**
     * With no selectedItems, the input list itself is returned. Otherwise a new list keeps input
     * order and duplicates. Membership goes through a HashSet, so it relies on ContactItem
     * equality.
     */
    public final List<ContactItem> retainOriginalItems(List<ContactItem> list) {
        if (this.selectedItems != null) {
            Set hashSet = new HashSet<>(this.selectedItems);
            List<ContactItem> arrayList = new ArrayList<>(list.size());
            for (ContactItem contactItem : list) {
                if (hashSet.contains(contactItem)) {
                    arrayList.add(contactItem);
                }
            }
            return arrayList;
        }
        return list;
    }

    /**
     * The bar stays hidden during the first load, in edit mode, while a department load is
     * pending, and in party mode.
     */
    public final boolean canShowBottomBar() {
        if (this.isFirstLoad || this.inEditMode || this.isDepartmentPending) {
            return false;
        }
        if (ContactTypeChecker.isExcludedType(this.selectParams.selectType) || this.selectParams.selectType == 115) {
            return false;
        }
        return !isPartyMode();
    }

    /**
     * The list passed in may itself be modified by the cached-items step when it is not copied by
     * the group-folder filter.
     */
    public final void applyItems(List<ContactItem> list) {
        new StringBuilder().append("filterAndUpdateAdapter, forceHideGroupConversationFolder: ").append(this.selectParams.forceHideGroupConversationFolder);
        if (this.selectParams.forceHideGroupConversationFolder) {
            ArrayList<ContactItem> arrayList = new ArrayList<>();
            for (ContactItem contactItem : list) {
                if (contactItem.getItemId() != -200037L) {
                    arrayList.add(contactItem);
                }
            }
            list = arrayList;
        }
        // Cached items are moved to the end of the list
        if (WwUtil.config.isCachedItemsLast() && this.cachedItems != null && !this.cachedItems.isEmpty()) {
            // removeAll drops every equal occurrence, and each cached item is then appended once,
            // in cachedItems order. For example, [a, c, b] with cached [c] becomes [a, b, c].
            list.removeAll(this.cachedItems);
            list.addAll(this.cachedItems);
        }
        this.allItems = filterContactItems(list);
        if (this.hasInitialized) {
            // unitGroupService is only used once hasInitialized is set.
            this.adapter.setExtraFlag(this.unitGroupService.hasUnitGroups(this.allItems));
        }
        if (WwUtil.config.isLegacyLayout()) {
            checkSelectAllAllowed((first, second) -> applyCachedItems(first, second));
        }
        this.adapter.updateDataListWithNotify(this.allItems, false);
        // hasLoadedOnce stays false until checkSelectedState reports true, and after that the
        // check is never repeated.
        if (!this.hasLoadedOnce) {
            this.hasLoadedOnce = checkSelectedState();
        }
    }

    /**
     * Null params gets the plain adapter. Type 100 and type 2100 get their own adapters.
     */
    public CommonSelectAdapter createAdapter() {
        if (this.selectParams == null) {
            return new CommonSelectAdapter(getActivity());
        }
        if (this.selectParams.selectType == 100) {
            return new CommonSelectSpecialAdapter(getActivity());
        }
        if (this.selectParams.selectType == 2100) {
            return new CommonSelectSearchAdapter(getActivity());
        }
        return new CommonSelectAdapter(getActivity());
    }

    /**
     * This must run after the adapter exists because every branch writes to it. With no params, it
     * falls back to multi-select with the default title. The data version comes from the
     * fragment's conversationId, while the conversation id comes from params.
     */
    public void setUpParams() {
        if (this.selectParams != null) {
            this.adapter.setSelectState(this.selectParams.multiSelect, this.selectParams.selectType, this.selectParams.filterType);
            this.title = this.selectParams.title;
            Logger3.logInfo(3, "CommonSelectFragment", "setUpParams, mTitle: " + this.title + ", " + this.selectParams.title);
        } else {
            this.selectParams = new CommonSelectFragment_CommonSelectParams();
            this.selectParams.title = WwUtil.getString(StringIds2.select_contact_title);
            this.selectParams.multiSelect = true;
            this.title = WwUtil.getString(StringIds2.select_contact_title);
            Logger3.logInfo(3, "CommonSelectFragment", "setUpParams, mTitle: " + this.title);
            this.adapter.setSelectState(true, this.selectParams.selectType, this.selectParams.filterType);
        }
        if (this.filter == null) {
            this.filter = new SelectOptions();
        }
        this.adapter.setDataVersion(this.conversationId);
        this.adapter.setConversationId(this.selectParams.conversationId);
        this.adapter.selectParams = this.selectParams;
        this.adapter.selectOptions = this.filter;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        if (this.longClickListener != null) {
            return this.longClickListener.onItemLongClick(view, position);
        }
        return false;
    }

    /**
     * A null user is always rejected. Type 120 rejects group sub-admins. Type 116 rejects the
     * current user, matched by remote id or SaaS vid. When the conversation is admin-restricted,
     * it also rejects members and the creator. Other types accept every user.
     */
    public final boolean isValidGroupManagerItem(ContactItem contactItem) {
        User user = contactItem.getUser();
        boolean valid = true;
        if (user == null) {
            Logger3.logVerbose("CommonSelectFragment", "isFilterGroupManagerItemValid user is null, filter it");
            return false;
        }
        if (this.selectParams.selectType == 120) {
            valid = !MessageHelper.getInstance().isGroupSubAdmin(user.getRemoteId());
        } else if (this.selectParams.selectType == 116) {
            ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(MessageHelper.getInstance().getConversationId());
            Set hashSet = new HashSet<>();
            for (ConversationMember member : conversationItem.getMembers()) {
                hashSet.add(member.getRemoteId());
            }
            // The creator is added separately so that a creator missing from the member list is
            // still caught.
            hashSet.add(conversationItem.getCreatorId());
            if (conversationItem.isAdminRestricted() && hashSet.contains(user.getRemoteId())) {
                valid = false;
            }
            // The current user can never be picked
            if (user.getRemoteId() == AccountManager2.getCurrentRemoteId() || user.getSaasVid() == AccountManager2.getCurrentSaasVid()) {
                return false;
            }
        }
        return valid;
    }

    /**
     * Search results arrive in batches. Each call merges its users and conversations into
     * pendingSearchResults and convResults and keeps copies of the merged lists, so a later batch
     * adds to earlier ones instead of replacing them. dataList is cleared before rebuilding. It is
     * only refilled when the shared searchKey still equals the helper's key, ignoring case; a
     * result for an older key just refreshes the view.
     */
    @Override
    public void onDataSearchResult(List<ContactItem> allList, List<ContactItem> userList, List<ContactItem> convList, List<ContactItem> chatHisList, List<ContactItem> appList, int resultFrom, boolean isFinished, int type) {
        StringBuffer buffer = new StringBuffer().append("userList: ").append(WwUtil.getCollectionSize(userList)).append(", convList: ").append(WwUtil.getCollectionSize(convList)).append(", chatHisList: ").append(WwUtil.getCollectionSize(chatHisList)).append(", appList: ").append(WwUtil.getCollectionSize(appList));
        Object[] objArr = new Object[8];
        objArr[0] = "onDataSearchResultCallback result: ";
        objArr[1] = buffer.toString();
        objArr[2] = ", resultFrom: ";
        objArr[3] = resultFrom;
        objArr[4] = ", isFinished: ";
        objArr[5] = isFinished;
        objArr[6] = ", type: ";
        objArr[7] = type;
        Logger3.logArray("CommonSelectFragment", objArr);
        this.isDepartmentPending = false;
        // Type 102 filters the raw user batch before it is merged, so invalid users never enter
        // pendingSearchResults.
        List<ContactItem> users = this.selectParams.selectType == 102 ? filterValidItems(userList) : userList;
        List<ContactItem> processedUsers = this.userDataHelper.processSearchResult(users, resultFrom, isFinished, type, canShowSearchResults());
        // Search results arrive in batches and are merged with earlier ones
        List<ContactItem> mergedUsers = ContactItem.fromRawList(ListMergeUtil.merge(ContactItem.toRawList(this.pendingSearchResults), ContactItem.toRawList(processedUsers)));
        List<ContactItem> mergedConvs = ContactItem.fromRawList(ListMergeUtil.merge(ContactItem.toRawList(this.convResults), ContactItem.toRawList(convList)));
        ConversationManager.getInstance().sortConvList(mergedConvs);
        this.pendingSearchResults = ListCopyUtil.copy(mergedUsers);
        this.convResults = ListCopyUtil.copy(mergedConvs);
        this.dataList.clear();
        clearSelectionFlag(this.dataHelper.getSearchKey(), 1);
        String key = searchKey;
        if (key != null && key.equalsIgnoreCase(this.dataHelper.getSearchKey())) {
            List<ContactItem> userResults = filterByFlags(filterSearchItems(mergedUsers));
            List<ContactItem> convResultsFiltered = filterConversations(mergedConvs);
            boolean expand = this.selectParams.expandSearchResult;
            if (this.selectParams.selectType == 102) {
                addSearchResults(userResults, -1001);
                addSearchResults(convResultsFiltered, -1002);
            } else if (this.selectParams.selectType == 126) {
                addSearchResults(userResults, -1001);
                addSearchResults(convResultsFiltered, -1002);
            } else {
                if (WwUtil.config.isLegacyLayout()) {
                    // The legacy layout always expands results, overriding expandSearchResult.
                    expand = true;
                }
                if (this.currentType == 21 && this.selectParams.includeConversations || this.currentType == 101) {
                    addSearchResults(convResultsFiltered, -1002);
                }
                List<ContactItem> shownUsers = this.selectParams.selectType == 118 ? retainOriginalItems(userResults) : userResults;
                this.dataList.addAll(ContactItemMapper.toDisplayItems(shownUsers));
            }
            if (this.hasInitialized) {
                // This assigns a new list to dataList, so a reference taken to the old list goes
                // stale.
                this.dataList = ContactItem.fromRawList(this.unitGroupService.mergeUnitGroups(this.dataList, this.allItems));
            }
            fixSearchResultHeader();
            updateData();
            refreshAndReset();
            // Refresh delay is 200 ms when nothing matched and 500 ms otherwise.
            this.listController.postRefresh("onDataSearchResultCallback", ListSizeUtil.size(this.dataList) == 0 ? 200L : 500L, false, expand);
            return;
        }
        updateData();
        refreshView();
    }

    /**
     * A null list yields an empty list. If hiding cross-corp items leaves nothing, the empty
     * result returns at once. Restricted mode replaces the filterType check entirely. filterType 0
     * returns the list unfiltered, which may be the caller's own list.
     */
    public List<ContactItem> filterContactItems(List<ContactItem> list) {
        List<ContactItem> arrayList = new ArrayList<>(20);
        if (list == null) {
            return arrayList;
        }
        if (this.selectParams.hideCrossCorp) {
            List<ContactItem> arrayList2 = new ArrayList<>(list.size());
            for (ContactItem contactItem : list) {
                if (!contactItem.isCrossCorp()) {
                    arrayList2.add(contactItem);
                }
            }
            if (arrayList2.isEmpty()) {
                return arrayList2;
            }
            list = arrayList2;
        }
        if (isRestricted()) {
            for (ContactItem contactItem2 : list) {
                if (isValidGroupManagerItem(contactItem2)) {
                    arrayList.add(contactItem2);
                }
            }
            return arrayList;
        }
        int filterType = this.selectParams.filterType;
        if (filterType == 0) {
            return list;
        }
        Logger3.logDebug("CommonSelectFragment", "filterContactItems, filterType:", filterType);
        for (ContactItem contactItem3 : list) {
            if (isItemSelectable(contactItem3, true)) {
                arrayList.add(contactItem3);
            }
        }
        return arrayList;
    }

    public void goBack() {
        if (this.inEditMode) {
            exitSearchMode();
        } else {
            exitPage();
        }
    }

    @Override
    public void bindView() {
        super.bindView();
        this.topBar = (TopBarView) this.mRootView.findViewById(ViewIds6.top_bar);
        this.topBar.setOnButtonClickedListener(this);
        this.topBar.setOnDoubleClickedListener(this);
        this.listView = (SuperListView) this.mRootView.findViewById(ViewIds6.list_view);
        this.emptyView = (EmptyView) this.mRootView.findViewById(ViewIds6.empty_view);
        this.indexTitleView = (ContactIndexTitleView) this.mRootView.findViewById(ViewIds6.index_title_view);
        this.headerText = (TextView) this.mRootView.findViewById(ViewIds6.header_text);
        this.bottomBar = (LinearLayout) this.mRootView.findViewById(ViewIds6.bottom_bar);
        this.headerImage = (ImageView) this.mRootView.findViewById(ViewIds6.header_image);
        this.confirmView = (TextView) this.mRootView.findViewById(ViewIds6.confirm_view);
    }

    /**
     * multiSelectState -1 means the mode is fixed. Otherwise it flips between 0 and 1, with
     * multiSelect following. The callback sees the new params before the reload.
     */
    public final void toggleOption() {
        CommonSelectFragment_CommonSelectParams params = this.selectParams;
        if (params.multiSelectState == -1) {
            return;
        }
        if (params.multiSelectState == 0) {
            params.multiSelectState = 1;
            params.multiSelect = true;
        } else {
            params.multiSelectState = 0;
            params.multiSelect = false;
        }
        if (this.callback != null) {
            this.callback.onParamsChanged(params);
        }
        reloadData();
    }

    public final void showRemoveConfirm(ContactItem contactItem) {
        DialogHelper.showConfirmDialog(getActivity(), null, WwUtil.getString(StringIds2.remove_confirm_message), WwUtil.getString(StringIds2.confirm), WwUtil.getString(StringIds2.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // -1 is DialogInterface.BUTTON_POSITIVE. Cancelling or dismissing changes nothing.
                if (which == -1) {
                    CommonSelectFragment.updateItemState(CommonSelectFragment.this, contactItem, true);
                }
            }
        });
    }

    /**
     * Every row gets the inverse of the tapped row's state. Rows of mType 4 are still toggled in
     * the adapter but are left out of the list sent to the listener.
     */
    public final void toggleAllSelection(ContactItem contactItem) {
        boolean checked = this.adapter.isItemChecked(contactItem);
        List<ContactItem> items = this.adapter.getDataList();
        List<ContactItem> arrayList = new ArrayList<>();
        for (ContactItem contactItem2 : items) {
            this.adapter.setItemSelected(contactItem2, !checked);
            if (contactItem2.mType != 4) {
                arrayList.add(contactItem2);
            }
        }
        if (this.selectListener != null) {
            this.selectListener.onItemsLoaded(arrayList, !checked);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * This only shows the header, and only while the index title is VISIBLE.
     */
    public void showHeaderTextIfIndexed() {
        if (this.indexTitleView.getVisibility() != 0) {
            return;
        }
        if (this.headerText != null) {
            this.headerText.setVisibility(0);
        }
    }

    /**
     * Null or empty input returns null, not an empty list. Items that are not conversations pass
     * through unchanged.
     */
    public final List<ContactItem> filterConversations(List<ContactItem> list) {
        if (list != null && list.size() > 0) {
            List<ContactItem> arrayList = new ArrayList<>();
            for (ContactItem contactItem : list) {
                if (contactItem.getData() != null && contactItem.getData() instanceof ConversationItem2) {
                    ConversationItem2 conversationItem = (ConversationItem2) contactItem.getData();
                    if (conversationItem.isDismissed() || (conversationItem.isCrossCorp() || conversationItem.isCrossCorpGroup()) && this.selectParams.hideCrossCorp) {
                        continue;
                    }
                    // External conversations are dropped only when filtering is on and they are
                    // not explicitly allowed.
                    if (conversationItem.isExternal() && !this.selectParams.allowExternalConversation && this.selectParams.filterExternalConversation) {
                        continue;
                    }
                    if (!isItemSelectable(contactItem, true)) {
                        continue;
                    }
                }
                arrayList.add(contactItem);
            }
            return arrayList;
        }
        return null;
    }
}
