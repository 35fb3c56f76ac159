package com.tencent.wework.contact.controller;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CollectionFileListLoadMoreView;
import com.tencent.wework.common.views.CommonListLoadingView;
import com.tencent.wework.common.views.CommonSelectListHeaderView;
import com.tencent.wework.common.views.ContactIndexTitleView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.model.DataSearchHelper;
import com.tencent.wework.contact.model.UnitGroupService;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.weworklocal.foundation.callback.ICheckPartyInUnitCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.logic.LargeArchService;
import com.tencent.weworklocal.foundation.logic.SyncDepartmentState;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IContactServiceObserver;
import com.tencent.weworklocal.foundation.observer.IDepartmentServiceObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.ConfigManager2;
import unnamed.ContactConfig;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.DimenResId;
import unnamed.EmptyUtil;
import unnamed.FavoriteDepartmentHelper;
import unnamed.ItemSelectChecker;
import unnamed.Logger3;
import unnamed.MeetingSettings;
import unnamed.SearchEventListener;
import unnamed.SelectLimitAdapter;
import unnamed.SelectableProvider;
import unnamed.SelectionManager;
import unnamed.StringChecks;
import unnamed.StringIds2;
import unnamed.StringReplacer;
import unnamed.ThreadUtil;
import unnamed.UserIdDispatcher;

/**
 * Contact picker for one level of the department tree. Opening a department adds a new instance to
 * the same container and hands it this fragment's listener, preselection, disabled ids and params.
 */
@SuppressLint("ValidFragment")
public class CommonSelectFragment extends SuperFragment implements AdapterView.OnItemClickListener,
        TopBarView.TopBarButtonListener, SelectableProvider<ContactItem>, TopBarView.TopBarActionListener, ItemSelectChecker,
        SearchEventListener.Callback, View.OnClickListener, CommonSelectAdapter.SelectionListener {

    public ArrayList<String> departmentPath;
    public ItemSelectChecker owner;
    public String searchKeyword;
    public int mSelectedCount;
    public boolean hasPendingUpdate = false;
    public SelectionManager selectionManager = new SelectionManager();
    public CommonSelectAdapter adapter = null;
    public Department currentDepartment = null;
    public boolean hasPendingLoad = false;
    public TopBarView topBar = null;
    public String title = null;
    public int fragmentContainerId = 0;
    public SelectListener selectListener = null;
    public CommonSelectFragment_CommonSelectParams selectParams = null;
    public SelectOptions filter = null;
    public int flags = 0;
    public List<ContactItem> selectedItems = null;
    public List<ContactItem> dataList = new ArrayList<ContactItem>(10);
    public boolean inEditMode = false;
    public ListController listController = null;
    public List<ContactItem> preselectedItems = null;
    public long[] preselectedIds = null;
    public long[] disabledIds = null;
    public String[] filterIds = null;
    public final int delayMillis;
    public String[] extraNames;
    public TextView bottomText;
    public CommonSelectListHeaderView headerView;
    public CollectionFileListLoadMoreView loadMoreView;
    public LinearLayout bottomBar;
    public TextView confirmView;
    public SuperActivity activity;
    public boolean isLoading;
    public boolean isBusy;
    public static String searchKey;
    public int currentType;
    public long conversationId;
    public boolean isFirstLoad;
    public ImageView headerImage;
    public List<ContactItem> cachedItems;
    public UnitGroupService unitGroupService;
    public boolean hasInitialized;
    public SelectCallback callback;
    public boolean allowSelect;
    public int lastMode;
    public CommonListLoadingView loadingView;
    public IDepartmentServiceObserver departmentObserver;
    public boolean isDepartmentPending;
    public List<ContactItem> allItems;
    public IContactServiceObserver contactObserver;
    public List<ContactItem> allDepartmentItems;
    public Runnable pendingRunnable;
    public int displayMode;
    public boolean hasLoadedOnce;
    public boolean confirming;
    public DataSearchHelper.ConversationFilter searchFilter;
    public List<ContactItem> pendingSearchResults;
    public List<ContactItem> convResults;
    public Handler handler;
    public ContactIndexTitleView.OnIndexTouchListener indexTitleListener;
    public RefreshRunnable refreshTask;

    public interface SelectCallback {
        void onParamsChanged(CommonSelectFragment_CommonSelectParams params);

        void onSelectionChanged(boolean is_checked, ContactItem[] checked_items);
    }

    public interface SelectListener {
        void onItemToggled(CommonSelectFragment fragment, ContactItem item, boolean item_is_checked);

        void onItemsLoaded(List<ContactItem> result_list, boolean from_server);
    }

    /**
     * Acts only for select types 100 and 125. In edit mode it continues only when the search key
     * is non-blank, the item list is empty and back navigation is possible.
     */
    public void refreshSearchState() {
        int sel_mode = this.selectParams.type;
        if (sel_mode != 100 && sel_mode != 125) {
            return;
        }
        if (this.inEditMode && (StringUtil.isBlank(searchKey) || !isItemsEmpty() || !canGoBack())) {
            return;
        }
        // First load with no items: edit mode just hides the empty view, otherwise a server search
        // starts.
        if (this.isFirstLoad && this.allItems.size() <= 0) {
            if (this.inEditMode) {
                hideEmptyView();
                return;
            } else {
                startServerSearch();
                return;
            }
        }
        hideEmptyView();
    }

    /**
     * Order matters: updateEmptyView runs before refreshSearchState, so refreshSearchState can
     * still hide the empty view it just showed. Nothing runs while the fragment is not added.
     */
    @Override
    public void refreshView() {
        super.refreshView();
        if (isAdded()) {
            showTopBar();
            updateEmptyView();
            refreshSearchState();
            updateSearchLoading();
            clearCache();
            updateIndexView();
            updateContactCount();
        }
    }

    /**
     * The loading view is hidden first and shown again only in edit mode with a non-empty search
     * key. That happens while a department load or server search is running, or when another
     * server search is still needed.
     */
    public final void updateSearchLoading() {
        FrameLayout frameLayout = this.loadingView;
        if (frameLayout == null) {
            Logger3.debug("CommonSelectFragment", "updateSearchLoading mSearchLoading is null!");
            return;
        }
        // 8 is View.GONE and 0 is View.VISIBLE.
        frameLayout.setVisibility(8);
        if (this.inEditMode && !TextUtils.isEmpty(searchKey)) {
            if (this.isDepartmentPending || this.listController.isServerSearching()) {
                this.loadingView.setVisibility(0);
                Logger3.info("CommonSelectFragment", "updateSearchLoading mIsSearching", Boolean.valueOf(this.isDepartmentPending), "serverSearching", Boolean.valueOf(this.listController.isServerSearching()));
                return;
            }
            // Index 0 reports a pending user search and index 1 a pending department search, as
            // the log labels below show.
            Boolean[] need_search_array = this.listController.checkNeedServerSearch("CommonSelectFragment.updateSearchLoading", 100L, false, false);
            if (need_search_array[0].booleanValue() || need_search_array[1].booleanValue()) {
                Logger3.info("CommonSelectFragment", "updateSearchLoading need post server search, need_search_user", need_search_array[0], "need_search_dept", need_search_array[1]);
                this.loadingView.setVisibility(0);
            } else if (this.adapter.isEmpty() && !this.adapter.isLoadingMore()) {
                Logger3.info("CommonSelectFragment", "updateSearchLoading search result empty");
            }
        }
    }

    /**
     * Item id -1998 always maps to 1000, whatever the mode. Each single-select code is its
     * multi-select code plus 1000, e.g. 105 becomes 1105 and 202 becomes 1202.
     */
    public final int getItemType(ContactItem item) {
        int type = 1000;
        if (item.getItemId() == -1998) {
            return 1000;
        }
        // Tagged items are outside friends, external users, the two special ids, and conversation
        // items of type 3 that wrap an external group.
        boolean hasTag = (item.isOutFriend() || item.isExternalUser()) || item.getItemId() == -200007 || item.getItemId() == -200031 || ((item.mType == 3 && (item.getItemData() instanceof ConversationItem2) && ((ConversationItem2) item.getItemData()).isExternalGroup()));
        int mode = this.selectParams.type;
        if (mode == 112 || mode == 111 || mode == 110) {
            type = this.selectParams.multiSelectEnabled ? hasTag ? 105 : 106 : hasTag ? 1105 : 1106;
        } else if (this.selectParams.customItemLayout) {
            type = this.selectParams.multiSelectEnabled ? hasTag ? 203 : 202 : hasTag ? 1203 : 1202;
        }
        return type;
    }

    public void reloadData() {
        // Params must be set up before the data is rebuilt from them.
        setUpParams();
        updateData();
    }

    /**
     * Does nothing in edit mode. Later calls in this method decide the final state of buttons 2
     * and 8. The last button 2 call always wins. Button 8 ends as isSingleMode sets it, unless
     * updateLeftButton or updateSelectedCountButton sets it again.
     */
    public void showTopBar() {
        if (this.inEditMode) {
            return;
        }
        this.topBar.setButton(1, DimenResId.topbarLeftIcon, null);
        if (!isDepartmentCode(this.currentType) && !isLimitCode(this.currentType)) {
            this.topBar.setButton(16, DimenResId.topbarRightIcon, null);
        }
        boolean skip_update = false;
        if (this.selectParams.type == 117) {
            // For type 117 with a pending load, a non-empty title is kept and the department name
            // does not replace it.
            if (this.hasPendingLoad && !StringChecks.isEmpty(this.title)) {
                skip_update = true;
            }
        } else if (this.selectParams.type == 9999 && this.currentType == 21) {
            this.title = WwUtil.getStringRes(this.selectParams.useAltTitle ? StringIds2.titleType21Alt : StringIds2.titleType21);
        }
        if (!skip_update && this.currentDepartment != null && !TextUtils.isEmpty(this.currentDepartment.getInfo().name)) {
            this.title = this.currentDepartment.getInfo().name;
        }
        int leftButtonIcon = -1;
        if (this.currentDepartment != null) {
            leftButtonIcon = DimenResId.topbarBackIcon;
        }
        // Fallback titles apply only when neither params nor the department supplied one.
        if (this.title == null) {
            int i = this.currentType;
            if (4 == i) {
                this.title = WwUtil.getStringRes(StringIds2.titleType4);
            } else if (8 == i) {
                this.title = WwUtil.getStringRes(StringIds2.titleType8);
            } else if (18 == i) {
                this.title = StringReplacer.getLocalizedString(StringIds2.titleType18);
            } else if (19 == i) {
                this.title = WwUtil.getStringRes(StringIds2.titleType19);
            }
        }
        // For type 9999 on list -3 with the alt title, the search keyword is the title and the
        // subtitle is a count. The subtitle is an empty string when the count is zero.
        if (this.selectParams.type == 9999 && this.currentType == -3 && this.selectParams.useAltTitle) {
            this.title = this.searchKeyword;
            this.topBar.setButton(2, -1, this.searchKeyword, this.adapter.getCount() > 0 ? WwUtil.formatStringRes(StringIds2.titleCountFormat, Integer.valueOf(this.adapter.getCount())) : "");
        } else {
            this.topBar.setButton(2, -1, this.title);
        }
        this.topBar.setButton(2, -1, this.title);
        if (109 == this.selectParams.type) {
            this.topBar.setButton(1, DimenResId.topbarLeftIconAlt, null);
            this.topBar.setButton(16, DimenResId.topbarRightIconAlt, null);
            this.topBar.setRightButtonBackground(DimenResId.topbarRightBackground);
        } else {
            updateTopBarForSelectAll(leftButtonIcon);
            if ((104 != this.selectParams.type || !this.hasPendingLoad) && !this.hasPendingLoad) {
                this.topBar.setButton(8, leftButtonIcon, -1);
            }
        }
        if (this.currentType == 21) {
            this.title = WwUtil.getStringRes(this.selectParams.useAltTitle ? StringIds2.titleType21Alt : StringIds2.titleType21);
            if (this.selectParams.hideSelectAll) {
                this.topBar.setButton(64, 0, null);
            }
        }
        if (this.selectParams.type == 9999 && this.currentType == -3 && this.selectParams.useAltTitle) {
            this.title = this.searchKeyword;
            this.topBar.setButton(2, -1, this.searchKeyword, this.mSelectedCount > 0 ? WwUtil.formatStringRes(StringIds2.titleCountFormat, Integer.valueOf(this.mSelectedCount)) : "");
        } else {
            this.topBar.setButton(2, -1, this.title);
        }
        if (isSingleMode()) {
            this.topBar.setButton(8, DimenResId.topbarBackIcon, -1);
        } else {
            this.topBar.setButton(8, 0, -1);
        }
        updateLeftButton();
        updateSelectedCountButton();
    }

    @Override
    public void updateData() {
        if (this.inEditMode) {
            refreshDataList();
        } else {
            fixDataSource();
        }
    }

    public boolean isCheckable() {
        // List type -5 is never checkable, whatever the params say.
        if (this.currentType == -5) {
            return false;
        }
        return this.selectParams.checkable;
    }

    public void updateSelectedCountButton() {
        // Only multi-select uses button 8 as a counting confirm button. With zero selected it is
        // disabled with the plain label; with 3 selected it shows confirmWithCount formatted with
        // 3.
        if (!isMultiSelect()) {
            return;
        }
        int size = this.adapter.getSelectedItems().size();
        if (size > 0) {
            this.topBar.setButtonEnabled(8, true);
            this.topBar.setButton(8, 0, getString(StringIds2.confirmWithCount, Integer.valueOf(size)));
            return;
        }
        this.topBar.setButtonEnabled(8, false);
        this.topBar.setButton(8, 0, StringIds2.confirm);
    }

    /**
     * Returns the index after this fragment's department entry. Examples: entry index 2 gives 3;
     * no entry with displayMode 2 gives 3; no entry with displayMode 0 gives 0.
     * navigateToDepartment passes the result to the child as its displayMode.
     */
    public final int getInsertPosition() {
        int selfIndex = getDepartmentIndex();
        if (selfIndex < 0) {
            int i = this.displayMode;
            if (i > 0) {
                return 1 + i;
            }
            return 0;
        }
        return selfIndex + 1;
    }

    public final void updateTopBarForSelectAll(int leftButtonIcon) {
        // With checkboxes visible, button 64 is cleared when all items are selected. Otherwise it
        // shows the checked icon when selectable items exist, else the unchecked icon.
        if (isCheckboxVisible()) {
            if (isAllSelected()) {
                this.topBar.setButton(64, 0, null);
                return;
            } else if (hasSelectableItems()) {
                this.topBar.setButton(64, DimenResId.selectAllChecked, null);
                return;
            } else {
                this.topBar.setButton(64, DimenResId.selectAllUnchecked, null);
                return;
            }
        }
        if (isSimpleTopBar()) {
            this.topBar.setButton(8, leftButtonIcon, -1);
            return;
        }
        int type = this.selectParams.type;
        boolean visible = type == 100 || type == 1000 || type == 124 || type == 110 || type == 112 || type == 111
                || type == 126 || type == 9999;
        boolean wholeStaffConversation = ConversationManager.getInstance().isWholeStaffConversation(this.selectParams.conversationId);
        if (this.selectParams.isSelectable && hasDepartment() && ContactConfig.canSelectAll && visible
                && (!wholeStaffConversation || this.currentType != 4) && !needOpenMultiSelect() && this.currentType != 998) {
            if (!hasNonGuidanceItems()) {
                return;
            }
            // updateSelectAllState reads this result to choose the checked or unchecked icon.
            this.hasLoadedOnce = checkSelectedState();
            if (WwUtil.appService.isLargeArchEnabled()) {
                // With large arch enabled the state is checked asynchronously, so the button
                // updates once the callback arrives.
                checkSelectAllAllowed((selected, enabled) -> updateSelectAllButton(selected, enabled));
            } else {
                Logger3.info("CommonSelectFragment", "updateTopBarForSelectAll selectDeparmentChildren", Boolean.valueOf(canSelectAll()), "mCurrentDept", Boolean.valueOf(this.currentDepartment == null));
                updateSelectAllState();
            }
            return;
        }
        if (this.currentType == 21 && this.selectParams.hideSelectAll) {
            this.topBar.setButton(64, 0, null);
        }
    }

    @Override
    public boolean isItemSelectable(ContactItem item, int depId, long itemId) {
        ItemSelectChecker selectableProvider = this.owner;
        if (selectableProvider != null) {
            return selectableProvider.isItemSelectable(item, depId, itemId);
        }
        return false;
    }

    /**
     * Favorite sorting applies only when favorites are enabled, display is not limited at list
     * type 100, and the profile lists at least one favorite. Every other case shows the plain
     * department list.
     */
    public final void loadFavoriteDepartments() {
        if (currentType == 100 && DepartmentService.getDepartmentService().IsLimitDisplayOrganization()) {
            showContactList(allDepartmentItems);
        } else if (!WwUtil.appService.isFavoriteDepartmentEnabled()) {
            showContactList(allDepartmentItems);
        } else {
            long[] favorite_ids = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getFavoriteDepartments();
            if (EmptyUtil.isEmpty(favorite_ids)) {
                showContactList(allDepartmentItems);
            } else {
                // The sorted list arrives through the callback, so it can show after this method
                // returns.
                FavoriteDepartmentHelper.getInstance().sortByFavorites(allDepartmentItems, favorite_ids, new FavoriteDepartmentHelper.Callback() {
                    @Override
                    public void onResult(List<ContactItem> list) {
                        CommonSelectFragment.showContacts(CommonSelectFragment.this, list);
                    }
                });
            }
        }
    }

    /**
     * The child gets this fragment's own filter object and params, while openDepartment passes
     * copyOptions(filter). Its path is the parent path plus the current department's name.
     */
    public final void navigateToDepartment(Department dept, ItemSelectChecker selectable_provider, int type, long new_id) {
        String tag;
        CommonSelectFragment fragment = createNew();
        fragment.setOwner(selectable_provider);
        fragment.setCurrentDepartment(dept);
        fragment.setSelectMode(this.fragmentContainerId);
        fragment.setSelectListener(this.selectListener);
        fragment.setPreselected(this.preselectedItems, this.preselectedIds, this.disabledIds);
        fragment.setParams(this.selectParams);
        fragment.setFilter(this.filter);
        fragment.setCurrentType(type);
        fragment.setLastUpdate(new_id);
        List<String> departments = new ArrayList<>();
        ArrayList<String> arrayList = this.departmentPath;
        if (arrayList != null) {
            departments.addAll(arrayList);
        }
        if (this.currentDepartment != null && this.currentDepartment.getInfo() != null) {
            departments.add(UserIdDispatcher.buildDepartmentName(this.currentDepartment));
        }
        Logger3.debug("CommonSelectFragment", "navDepartment departmentPath", departments);
        fragment.setFilterTags(departments);
        fragment.setDisplayMode(getInsertPosition());
        // A child with a pending load is added under the root tag.
        if (fragment.hasPendingLoad) {
            tag = "contact_department_root_tag";
        } else {
            tag = null;
        }
        addFragment(fragment, tag, this.fragmentContainerId);
    }

    public final void updateLeftButton() {
        if (this.selectParams.type == 102 && !this.selectParams.rightButtonHidden) {
            int state = this.selectParams.rightButtonState;
            if (state == 0) {
                this.topBar.setButton(8, DimenResId.memberButtonIcon, null);
            } else if (state == -1) {
                this.topBar.setButton(8, -1, null);
            } else {
                this.topBar.setButton(8, DimenResId.memberButtonIconAlt, null);
            }
        }
    }

    /**
     * The bit is set only when filter_key equals the current static searchKey, and cleared
     * otherwise, including for a null key. Example: flags 0b101, flag 0b100 and a different key
     * give 0b001.
     */
    public void updateFlags(String filter_key, int flag) {
        if (filter_key == null || !filter_key.equals(searchKey)) {
            this.flags &= ~flag;
        } else {
            this.flags |= flag;
        }
    }

    public boolean checkSelectionAllowed(Collection<ContactItem> new_items, int new_count) {
        // The adapter's own limit is checked first. Without one, selection is allowed only when
        // hosted by CommonSelectActivity.
        CommonSelectAdapter commonSelectAdapter = this.adapter;
        if (commonSelectAdapter instanceof SelectLimitAdapter) {
            return !((SelectLimitAdapter) commonSelectAdapter).isOverSelectLimit(getActivity(), new_items);
        }
        if (!(getActivity() instanceof CommonSelectActivity)) {
            return false;
        }
        return ((CommonSelectActivity) getActivity()).checkSelectLimit(new_items, new_count, false);
    }

    public final void openDepartment(Department department, ItemSelectChecker owner, int type, CommonSelectFragment_CommonSelectParams params, long last_update, String search_keyword, int selection_limit) {
        // The department is preloaded and cached before the child fragment is built.
        if (department != null) {
            UserInfoModel.preloadDepartmentInfo(department.getRemoteId(), null);
            UserInfoModel.cacheDepartment(department);
        }
        CommonSelectFragment dep_fragment = createNew();
        dep_fragment.setOwner(owner);
        dep_fragment.setCurrentDepartment(department);
        dep_fragment.setCurrentType(type);
        dep_fragment.setSelectMode(this.fragmentContainerId);
        dep_fragment.setSelectListener(this.selectListener);
        dep_fragment.setPreselected(this.preselectedItems, this.preselectedIds, this.disabledIds);
        dep_fragment.setParams(params);
        dep_fragment.setFilter(copyOptions(this.filter));
        dep_fragment.setSearchKeyword(search_keyword);
        dep_fragment.setLastUpdate(last_update);
        dep_fragment.setMaxSelect(selection_limit);
        // Select-all carries down once any ancestor allowed it, or when the department is the
        // root.
        dep_fragment.setSelectAll(this.allowSelect || isRootDepartment(department));
        // The callback is handed on only for department type codes.
        if (isDepartmentCode(type)) {
            dep_fragment.setCallback(this.callback);
        }
        String tag = null;
        if (dep_fragment.hasPendingLoad) {
            tag = "contact_department_root_tag";
        }
        getActivity();
        // If the fragment manager is gone, the child is logged and not added.
        if (getFragmentManager() != null) {
            addFragment(dep_fragment, tag, this.fragmentContainerId);
        } else {
            Logger3.error("CommonSelectFragment", "openDepartment getFragmentManager() == null");
        }
    }

    public final void updateSelectAllState() {
        if (this.hasLoadedOnce) {
            this.topBar.setButton(64, DimenResId.selectAllChecked, null);
        } else {
            this.topBar.setButton(64, DimenResId.selectAllUnchecked, null);
        }
    }

    /**
     * Results are filtered first. Any value other than -1001 adds one header item with that value
     * before the list, and only when the list is non-empty.
     */
    public void addSearchResults(List<ContactItem> result_list, int bold_prefix_size) {
        List<ContactItem> list = filterContactItems(result_list);
        List<ContactItem> tempList = new ArrayList<>();
        if (bold_prefix_size != -1001) {
            if (list != null && list.size() > 0) {
                this.dataList.add(new ContactItem(bold_prefix_size, 0));
                new StringBuilder().append("addSearchResultList 添加了 header: ").append(bold_prefix_size);
                this.dataList.addAll(list);
            }
            return;
        }
        // For -1001 a header goes before the first item of type 1 and before the first item of
        // type 2, each at most once. Example: types 1, 1, 2 give header -1001, 1, 1, header -1005,
        // 2.
        if (list != null && list.size() > 0) {
            boolean add_email_header = true;
            boolean add_phone_header = true;
            for (ContactItem item : list) {
                if (item.mType == 1 && add_email_header) {
                    tempList.add(new ContactItem(-1001, 5));
                    add_email_header = false;
                }
                if (item.mType == 2 && add_phone_header) {
                    tempList.add(new ContactItem(-1005, 0));
                    add_phone_header = false;
                }
                tempList.add(item);
            }
        }
        this.dataList.addAll(tempList);
    }

    public final void onDepartmentGuideShown(ContactItem item) {
        // The guide flag is stored before the confirm is shown.
        MeetingSettings.getInstance().getPreferences().putBoolean("key_depratment_conversation_guide_shown", true);
        showRemoveConfirm(item);
    }

    public final void openCustomerServiceSelect() {
        // Works on a clone, so this fragment's params keep their type and title.
        CommonSelectFragment_CommonSelectParams param = this.selectParams.clone();
        param.type = 100;
        if (ContactConfig.isNotSpecialVersion() || !ConfigManager2.getInstance().canStartCustomerService()) {
            param.title = WwUtil.getStringRes(StringIds2.contactTitle);
        } else {
            param.title = WwUtil.getStringRes(StringIds2.customerServiceTitle);
        }
        openDepartmentWithParams(null, 999, param);
    }

    /**
     * Hides the header. It is posted 200 ms after an index touch ends and cancelled on the next
     * touch down.
     */
    public final class RefreshRunnable implements Runnable {
        public RefreshRunnable() {
        }

        @Override
        public void run() {
            CommonSelectFragment.this.hideHeader();
        }
    }

    public CommonSelectFragment(SuperActivity activity) {
        this.delayMillis = 200;
        this.extraNames = null;
        this.bottomText = null;
        this.headerView = null;
        this.loadMoreView = null;
        this.bottomBar = null;
        this.confirmView = null;
        this.activity = null;
        this.isLoading = false;
        this.isBusy = false;
        this.currentType = 0;
        this.conversationId = 0;
        this.isFirstLoad = false;
        this.headerImage = null;
        this.cachedItems = new ArrayList();
        this.unitGroupService = new UnitGroupService();
        this.hasInitialized = false;
        this.callback = null;
        this.allowSelect = false;
        this.lastMode = 0;
        this.loadingView = null;
        this.departmentObserver = new IDepartmentServiceObserver() {
            @Override
            public void OnUserPropertyChanged(long userVid) {
            }

            @Override
            public void OnSyncStateChanged(SyncDepartmentState oldState, SyncDepartmentState newState) {
                Logger3.info("CommonSelectFragment", "deptSyncState", Integer.valueOf(oldState.state), Integer.valueOf(newState.state), Long.valueOf(newState.now), Long.valueOf(newState.total));
                // Reacts only with large arch enabled and a current department. The unit check is
                // posted through ThreadUtil.
                if (WwUtil.appService.isLargeArchEnabled() && CommonSelectFragment.this.currentDepartment != null) {
                    ThreadUtil.post(() -> checkPartyInUnit(newState, oldState));
                }
            }

            @Override
            public void OnSyncStateTempChanged(SyncDepartmentState oldState, SyncDepartmentState newState) {
            }

            private void checkPartyInUnit(SyncDepartmentState newState, SyncDepartmentState oldState) {
                LargeArchService.getLargeArchService().CheckPartyidInUnitid(CommonSelectFragment.this.currentDepartment.getRemoteId(), newState.unit_id, new ICheckPartyInUnitCallback() {
                    @Override
                    public void onResult(int errCode, boolean isIn) {
                        Logger3.log(4, "CommonSelectFragment", "OnSyncStateChanged, remoteId: " + CommonSelectFragment.this.currentDepartment.getRemoteId() + ", errorCode: " + errCode + ", allow: " + isIn);
                        // Department data reloads only when the department is inside the unit and
                        // the new state is 3.
                        if (isIn) {
                            if (newState.state == 3) {
                                CommonSelectFragment.this.loadDepartmentData(true);
                            } else {
                                int i = oldState.state;
                            }
                        }
                    }
                });
            }
        };
        this.isDepartmentPending = false;
        this.allItems = new ArrayList();
        this.contactObserver = new IContactServiceObserver() {
            @Override
            public void OnApplyUnReadCountChanged(int unreadCount) {
            }

            @Override
            public void OnSyncContactFinish(int type, boolean Isvalid) {
                Logger3.debug("CommonSelectFragment", "mContactServiceObserver->OnSyncContactFinish()", Integer.valueOf(type), Boolean.valueOf(Isvalid));
                // Refreshes only for a valid sync of the list type this fragment shows.
                if (Isvalid && CommonSelectFragment.this.currentType == type) {
                    CommonSelectFragment.refreshMatchedList(CommonSelectFragment.this);
                }
            }

            @Override
            public void OnContactListUnradCountChanged(int n1, int n2, int n3) {
            }

            @Override
            public void OnExtraContactListChanged() {
            }

            @Override
            public void OnExtraContactChanged(User oldUser) {
            }

            @Override
            public void OnExtraContactDeleted(long[] deletedUserVids) {
            }
        };
        this.allDepartmentItems = new ArrayList();
        this.pendingRunnable = null;
        this.displayMode = 0;
        this.hasLoadedOnce = false;
        this.confirming = false;
        this.searchFilter = new DataSearchHelper.ConversationFilter() {
            @Override
            public boolean accept(ConversationItem2 converstion) {
                // Null is accepted. Dismissed, hidden and system conversations are rejected; of
                // the rest, only group chats, single chats and folders pass.
                return converstion == null || !(converstion.isDismissed() || converstion.isHidden() || converstion.isSystemConversation() || (!converstion.isGroupChat(true) && !converstion.isSingleChat() && !converstion.isFolder()));
            }
        };
        this.pendingSearchResults = new ArrayList();
        this.convResults = new ArrayList();
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 100 carries the result list in obj, and arg1 == 1 means it came from the
                // server. A null list is ignored.
                if (msg.what == 100) {
                    List<ContactItem> result_list = (List) msg.obj;
                    boolean from_server = msg.arg1 == 1;
                    if (result_list != null) {
                        if (CommonSelectFragment.this.selectListener != null) {
                            CommonSelectFragment.this.selectListener.onItemsLoaded(result_list, from_server);
                        }
                        if (CommonSelectFragment.this.adapter != null) {
                            CommonSelectFragment.this.adapter.notifyDataSetChanged();
                        }
                        // The listener and adapter update before the view refreshes, and search
                        // mode is left last.
                        CommonSelectFragment.this.refreshView();
                        if (CommonSelectFragment.this.inEditMode) {
                            CommonSelectFragment.this.exitSearchMode();
                        }
                    }
                }
            }
        };
        this.indexTitleListener = new ContactIndexTitleView.OnIndexTouchListener() {
            @Override
            public void onTouchDown() {
                // Cancels a pending hide so the index stays visible while touched.
                CommonSelectFragment.getHandler(CommonSelectFragment.this).removeCallbacks(CommonSelectFragment.getRefreshTask(CommonSelectFragment.this));
                CommonSelectFragment.setIndexVisible(CommonSelectFragment.this, true);
            }

            @Override
            public void onTouchUp() {
                CommonSelectFragment.setIndexVisible(CommonSelectFragment.this, false);
                CommonSelectFragment.getHandler(CommonSelectFragment.this).removeCallbacks(CommonSelectFragment.getRefreshTask(CommonSelectFragment.this));
                CommonSelectFragment.getHandler(CommonSelectFragment.this).postDelayed(CommonSelectFragment.getRefreshTask(CommonSelectFragment.this), 200);
            }

            @Override
            public void onIndexSelected(int index, String letter) {
                // "%" is applied directly, without prepareSearch.
                if ("%".equals(letter)) {
                    CommonSelectFragment.this.applySearchText("%");
                    return;
                }
                CommonSelectFragment.this.prepareSearch();
                CommonSelectFragment.this.applySearchText(letter);
            }
        };
        this.refreshTask = new RefreshRunnable();
        this.activity = activity;
    }
}
