package com.tencent.wework.contact.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CollectionFileListLoadMoreView;
import com.tencent.wework.common.views.CommonListLoadingView;
import com.tencent.wework.common.views.CommonSelectListHeaderView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.ContactIndexTitleView;
import com.tencent.wework.common.views.EmptyView;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.model.DataSearchHelper;
import com.tencent.wework.contact.model.UnitGroupService;
import com.tencent.wework.contact.model.UserDataHelper;
import com.tencent.weworklocal.foundation.callback.ICheckPartyInUnitCallback;
import com.tencent.weworklocal.foundation.logic.LargeArchService;
import com.tencent.weworklocal.foundation.logic.SyncDepartmentState;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IContactServiceObserver;
import com.tencent.weworklocal.foundation.observer.IDepartmentServiceObserver;
import com.tencent.weworklocal.foundation.utils.VidConverter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;

import unnamed.ContactCountHelper;
import unnamed.ConversationItem2;
import unnamed.ListDataSource;
import unnamed.ThreadUtil;
import unnamed.ItemProvider;
import unnamed.SelectionManager;
import unnamed.Logger3;
import unnamed.MessageHelper;
import unnamed.DialogHelper;
import unnamed.ColorResId;
import unnamed.DimenResId;
import unnamed.ColorResIdAlt;
import unnamed.SearchCallback;
import unnamed.SearchDelegate;
import unnamed.StringIds2;
import unnamed.ViewUtil;

/**
 * Acts as its own item-click, top-bar, search, index and selection listener, so all of these
 * callbacks reach the same fragment state.
 */
@SuppressLint("ValidFragment")
public class CommonSelectFragment extends SuperFragment implements AdapterView.OnItemClickListener,
        TopBarView.TopBarButtonListener, ItemProvider<ContactItem>,
        TopBarView.SearchKeyListener,
        SearchCallback,
        SearchDelegate.Listener, View.OnClickListener, CommonSelectAdapter.SelectionListener {

    public static String searchKey;
    public ListDataSource listDataSource;
    public ListDataSource searchListDataSource;
    public ArrayList<String> extraKeys;
    public SearchCallback searchCallback;
    public String pendingQuery;
    public int pendingQueryType;
    public ContactItem currentItem;
    public long lastLoadTime;
    public boolean hasStarted = false;
    public SelectionManager selectionManager = new SelectionManager();
    /**
     * Delay in milliseconds between the end of an index touch and the posted hideHeader run.
     */
    public final int delayMillis = 200;
    public String[] extraNames = null;
    public SuperListView listView = null;
    public ContactIndexTitleView indexTitleView = null;
    public CommonSelectAdapter adapter = null;
    public Department currentDepartment = null;
    public boolean hasPendingLoad = false;
    public TopBarView topBar = null;
    public String title = null;
    public int fragmentContainerId = 0;
    public SelectListener selectListener = null;
    public SelectCallback callback = null;
    public CommonSelectFragment_CommonSelectParams selectParams = null;
    public SelectOptions selectOptions = null;
    public int searchOffset = 0;
    public boolean searchKeyChanged = false;
    public List<ContactItem> selectedItems = null;
    public List<ContactItem> dataList = new ArrayList(10);
    public boolean inEditMode = false;
    public DataSearchHelper dataSearchHelper = null;
    public ListController listController = null;
    public UserDataHelper userDataHelper = null;
    public EmptyView emptyView = null;
    public List<ContactItem> candidateItems = null;
    public long[] excludedIds = null;
    public long[] presetIds = null;
    public String[] presetNames = null;
    public String[] eventTopics = {"event_topic_department_updata", "event_topic_conversation_list_updata"};
    public TextView hintView = null;
    public boolean footerAdded = false;
    public TextView bottomText = null;
    public CommonSelectListHeaderView headerView = null;
    public CollectionFileListLoadMoreView loadMoreView = null;
    public LinearLayout bottomBar = null;
    public TextView confirmView = null;
    public SuperActivity activity = null;
    public boolean isLoading = false;
    public boolean isBusy = false;
    public int currentType = 0;
    public long conversationId = 0;

    public boolean isFirstLoad = false;
    public ImageView headerImage = null;
    public List<ContactItem> cachedItems = new ArrayList();
    public UnitGroupService unitGroupService = new UnitGroupService();
    public boolean hasInitialized = false;
    public boolean hasPendingUpdate = false;
    public int loadedCount = 0;
    public CommonListLoadingView loadingView = null;

    public IDepartmentServiceObserver departmentObserver = new IDepartmentServiceObserver() {
        public void OnSyncStateChanged(SyncDepartmentState oldState, SyncDepartmentState newState) {
            Logger3.info("CommonSelectFragment", "deptSyncState", oldState.state, newState.state,
                    newState.now, newState.total);

            // Sync-state changes matter only in large-arch mode while a department is open; the
            // unit check runs on a worker thread, not on the caller's thread.
            if (WwUtil.appService.isLargeArch() && currentDepartment != null) {
                ThreadUtil.runOnWorker(() -> this.checkUnit(newState, oldState));
            }
        }

        private void checkUnit(SyncDepartmentState newState, SyncDepartmentState oldState) {
            // Reloads only when the service reports that the open department belongs to the synced
            // unit and the new state is 3; any other result leaves the list unchanged.
            LargeArchService.getLargeArchService().CheckPartyidInUnitid(currentDepartment.getRemoteId(),
                    newState.unit_id,
                    new ICheckPartyInUnitCallback() {
                        @Override
                        public void onResult(int errorCode, boolean allow) {
                            Logger3.log(4, "CommonSelectFragment",
                                "OnSyncStateChanged, remoteId: " + currentDepartment.getRemoteId()
                                        + ", errorCode: " + errorCode + ", allow: " + allow);
                            if (!allow) {
                                return;
                            }

                            if (newState.state == 3) {
                                loadDepartmentData(true);
                            } else if (oldState.state == 3) {
                            }
                        }
                    });
        }

        public void OnSyncStateTempChanged(SyncDepartmentState newState, SyncDepartmentState oldState) {
        }

        public void OnUserPropertyChanged(long j) {
        }
    };
    public boolean isDepartmentPending = false;
    public List<ContactItem> allDepartmentItems = new ArrayList();
    public IContactServiceObserver contactObserver = new IContactServiceObserver() {
        public void OnExtraContactListChanged() {
        }

        public void OnExtraContactChanged(User user) {
        }

        public void OnExtraContactDeleted(long[] jArr) {
        }

        public void OnApplyUnReadCountChanged(int unReadCount) {
        }

        public void OnContactListUnradCountChanged(int i, int i1, int i2) {
        }

        public void OnSyncContactFinish(int type, boolean success) {
            Logger3.v("CommonSelectFragment", "mContactServiceObserver->OnSyncContactFinish()", type, success);
            // Refreshes only after a successful sync of the same type the list is showing; syncs
            // of other types are ignored.
            if (success && currentType == type) {
                refreshMatchedList(CommonSelectFragment.this);
            }
        }
    };
    public List<ContactItem> recentItems = new ArrayList();
    public Runnable pendingTask = null;
    public int loadVersion = 0;
    public boolean needRefresh = false;
    public boolean viewReady = false;
    public DataSearchHelper.ConversationFilter conversationFilter = new DataSearchHelper.ConversationFilter() {
        @Override
        public boolean accept(ConversationItem2 conversation) {
            // A null conversation is accepted. Otherwise external, dissolved and system
            // conversations are rejected, and the rest must be a group chat, a single chat or a
            // folder.
            return conversation == null || !conversation.isExternal() && !conversation.isDissolved()
                    && !conversation.isSystem()
                    && (conversation.isGroupChat(true) || conversation.isSingleChat() || conversation.isFolder());
        }
    };
    public List<ContactItem> pendingSearchResults = new ArrayList();
    public List<ContactItem> convResults = new ArrayList();
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Only message 100 is handled. arg1 == 1 marks the last batch, and a null payload is
            // dropped before any listener is told.
            if (msg.what == 100) {
                List<ContactItem> data = (List) msg.obj;

                boolean finished = msg.arg1 == 1;

                if (data == null) {

                    return;
                }

                if (selectListener != null) {
                    selectListener.onItemsLoaded(data, finished);
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                refreshView();
                // Loaded data ends search mode, so the refreshed full list is what the user sees.
                if (inEditMode) {
                    exitSearchMode();
                }
            }
        }
    };
    public ContactIndexTitleView.OnIndexTouchListener indexTitleListener = new ContactIndexTitleView.OnIndexTouchListener() {
        public void onTouchEnd() {
            setIndexVisible(CommonSelectFragment.this, false);
            // Removing the task before posting it leaves one pending hide, which runs 200 ms after
            // the last touch ends.
            CommonSelectFragment.getHandler(CommonSelectFragment.this).removeCallbacks(CommonSelectFragment.getRefreshTask(CommonSelectFragment.this));

            CommonSelectFragment.getHandler(CommonSelectFragment.this).postDelayed(CommonSelectFragment.getRefreshTask(CommonSelectFragment.this), delayMillis);
        }

        public void onTouchStart() {
            // A new touch cancels the pending hide, so the header stays up for the whole gesture.
            CommonSelectFragment.getHandler(CommonSelectFragment.this).removeCallbacks(CommonSelectFragment.getRefreshTask(CommonSelectFragment.this));
            setIndexVisible(CommonSelectFragment.this, true);
        }

        public void onIndexSelected(int pos, String key) {
            // "%" is applied as is; every other index key runs prepareSearch first.
            if ("%".equals(key)) {
                applySearchText("%");
            } else {
                prepareSearch();
                applySearchText(key);
            }
        }
    };
    public final class RefreshRunnable implements Runnable {
        public RefreshRunnable() {
        }

        public void run() {
            CommonSelectFragment.this.hideHeader();
        }
    }

    public RefreshRunnable refreshTask = new RefreshRunnable();

    public static class SelectOptions implements Cloneable {
        /**
         * Evaluated for each instance at construction, so a change in large-arch mode affects only
         * options created later.
         */
        public boolean enableSync = !WwUtil.appService.isLargeArch();

        /**
         * Shallow copy. If cloning fails, a default instance is returned and the copied field
         * values are lost.
         */
        public SelectOptions clone() {
            try {
                return (SelectOptions) super.clone();
            } catch (CloneNotSupportedException e1) {
                Logger3.logThrowable(4, "CommonSelectFragment", "clone", e1);
                return new SelectOptions();
            }
        }
    }

    public interface SelectCallback {
        void onSelectionChanged(boolean isSelected, ContactItem selectedItem [] );

        void onParamsChanged( CommonSelectFragment_CommonSelectParams commonSelectParams);
    }

    public interface SelectListener {
        void onItemToggled(CommonSelectFragment fragment, ContactItem items, boolean isSelected);

        void onItemsLoaded(List<ContactItem> list, boolean finished);
    }

    /**
     * With convertVid set, only items of type 1 that carry a user are converted, and the converted
     * result reaches the subscriber through emitConvertedUsers. Without it the subscriber gets
     * null at once.
     */
    private void convertUsersIfNeeded(List list, Subscriber subscriber) {
        if (selectParams.convertVid) {
            List users = new ArrayList<>();
            for (IContactItem item : (List<IContactItem>) list) {
                if (item.getType() == 1 && item.getUser() != null) {
                    users.add(item.getUser());
                }
            }
            VidConverter.convertVidToSaasForUsers(User.convertList2Array(users),
                    converted -> emitConvertedUsers(subscriber, converted));
        } else {
            subscriber.onNext(null);
        }
    }

    /**
     * With flag 128, types 1 and 2 are checked including disabled items. Department-only mode
     * without allowDisabled uses the plain check, and every other case checks types 1 and 2
     * through isAllSelectedOfTypes.
     */
    private boolean isCurrentListAllSelected() {
        boolean withFlag = hasFlag(selectParams.selectFlags, 128);
        Integer userType = 1;
        Integer departmentType = 2;
        if (withFlag) {
            Set<Integer> types = new HashSet<>();
            types.add(departmentType);
            types.add(userType);
            return adapter.isAllSelectedIncludingDisabled(types);
        }
        if (isDepartmentOnlyMode() && !selectParams.allowDisabled) {
            return adapter.isAllSelected();
        }
        Set<Integer> types = new HashSet<>();
        types.add(departmentType);
        types.add(userType);
        return adapter.isAllSelectedOfTypes(types);
    }

    private void onContactsLoaded(int errorCode, Department department, List list, long[] ids) {
        CommonSelectFragment fragment = this;
        // applyContactsAfterConvert runs only after conversion has emitted, and receives null when
        // no conversion took place.
        Observable.<Void>create(subscriber -> fragment.convertUsersIfNeeded(list, subscriber))
                .doOnNext(result -> fragment.applyContactsAfterConvert(errorCode, department, list, ids, result))
                .subscribe();
    }

    // Returns true when the key is the same as the current one.
    private boolean updateSearchKey(String key) {
        // Comparison ignores case. A null key never counts as the same, so it always resets.
        if (key != null && key.equalsIgnoreCase(searchKey)) {
            return true;
        }
        searchKey = key;
        if (adapter != null) {
            adapter.setSearchKey(key);
        }
        searchKeyChanged = true;
        // Any new key restarts paging from offset 0.
        searchOffset = 0;
        // An empty key clears the results at once instead of waiting for a search.
        if (StringUtil.isEmptyText(searchKey)) {
            isDepartmentPending = false;
            Logger3.v("CommonSelectFragment", "invalid params", selectParams);
            dataList.clear();
            updateData();
            refreshView();
        }
        return false;
    }

    private void onGetContactAndDepartments(long startTime, int errorCode, Department department, List list,
            long[] ids) {
        Logger3.info("CommonSelectFragment", "loadDataNoneSerachModeSub", "onGetContactAndDepartments", "cost",
                System.currentTimeMillis() - startTime, errorCode);
        // Code 10509 is passed to onContactLoadRejected. The early return also leaves isBusy as it
        // was.
        if (errorCode == 10509) {
            onContactLoadRejected();
            return;
        }
        isBusy = false;
        // In edit mode the loaded department data is not shown; the search list is refreshed
        // instead.
        if (inEditMode) {
            refreshSearchList();
            return;
        }
        // Reference comparison: results for a department that is no longer current are discarded.
        if (department == currentDepartment) {
            if (department != null) {
                department.forceRefreshInfo();
            }
            IContactItem firstItem;
            boolean entered;
            // At the root, a single result that holds a department is opened directly instead of
            // being shown as a one-row list.
            if (currentDepartment == null && list != null && list.size() == 1
                    && (firstItem = (IContactItem) list.get(0)).getDepartment() != null) {
                enterDepartment(firstItem.getDepartment());
                updateData();
                entered = true;
            } else {
                entered = false;
            }
            // Multi-root: the first item becomes the entered root. Items from index 1 on are
            // copied into cachedItems, and the source element at index 1 receives the other-units
            // group title.
            if (!entered && WwUtil.appService.isMultiRootEnabled() && currentDepartment == null && list != null
                    && !list.isEmpty()) {
                IContactItem rootItem = (IContactItem) list.get(0);
                currentItem = ContactItem.fromContactItem((IContactItem) list.get(0));
                cachedItems.clear();
                for (int index = 1; index < list.size(); index++) {
                    cachedItems.add(ContactItem.fromContactItem((IContactItem) list.get(index)));
                    if (index == 1) {
                        ((IContactItem) list.get(index)).setGroupTitle(
                                WwUtil.getStringRes(StringIds2.other_units_title));
                    }
                }
                if (rootItem.getDepartment() != null) {
                    enterDepartment(rootItem.getDepartment());
                    updateData();
                    entered = true;
                }
            }
            if (!entered) {
                // Lists of 3000 or more entries set isLoading. The adapter's fixed items always
                // come before the loaded ones.
                isLoading = list != null && list.size() >= 3000;
                ArrayList<ContactItem> items = new ArrayList<>();
                items.addAll(adapter.getFixedItems());
                items.addAll(ContactItem.fromContactItems(list));
                applyItems(items);
                updateListState();
                adapter.notifyDataSetChanged();
                refreshView();
            }
        }
    }

    /**
     * In large-arch mode the count is loaded starting from the cached userCount; otherwise the
     * cached count is emitted right away. onCompleted is never called here.
     */
    public static void loadDepartmentUserCount(ContactItem item, Subscriber subscriber) {
        int userCount = item.getDepartment().getInfo().userCount;
        if (WwUtil.appService.isLargeArch()) {
            ContactCountHelper.loadUserCount(subscriber, item.getDepartment(), userCount);
        } else {
            subscriber.onNext(userCount);
        }
    }

    private void onDepartmentUserCount(boolean selected, ContactItem item, Integer userCount) {
        // A configured limit of 0 means a threshold of 50. With 0 configured, selecting a
        // department of 51 users shows the confirmation, while 50 users are selected directly.
        // Deselecting never asks.
        int limit = WwUtil.appService.getDepartmentSelectLimit();
        int threshold = limit == 0 ? 50 : limit;
        if (userCount.intValue() > threshold && !selected) {
            showRemoveConfirm(item);
        } else {
            selectDepartment(item, !selected);
        }
    }

    private void applyFilteredItems(List list, Boolean isChanged, Boolean allow) {
        if (isChanged) {
            adapter.updateDataListWithNotify(list, true);
        }
    }

    private void loadCurrentDepartmentUserCount(Subscriber subscriber) {
        int userCount = currentDepartment.getInfo().userCount;
        if (WwUtil.appService.isLargeArch()) {
            ContactCountHelper.loadUserCount(subscriber, currentDepartment, userCount);
        } else {
            subscriber.onNext(userCount);
        }
    }

    private void addListHeader() {
        CommonSelectListHeaderView view = headerView = new CommonSelectListHeaderView(getActivity());
        ViewUtil.addHeaderView(listView, view, -1, WwUtil.getDimensionPixelSize(ColorResId.header_height));
        headerView.setMainText(WwUtil.getStringRes(StringIds2.header_main_text));
        headerView.setCallback(new CommonSelectListHeaderView.Callback() {
            @Override
            public void onClose() {
                CommonSelectFragment fragment = CommonSelectFragment.this;
                // Closing removes the header from the list; nothing here adds it back.
                fragment.listView.removeHeaderView(CommonSelectFragment.getHeaderView(fragment));
            }
        });
    }

    private void updateBottomCount(Integer count) {
        // 8 is View.GONE and 0 is View.VISIBLE: a count of 0 hides the footer text.
        if (count.intValue() == 0) {
            bottomText.setVisibility(8);
        } else {
            bottomText.setVisibility(0);
            bottomText.setText(WwUtil.formatStringRes(StringIds2.contact_count_format, count));
        }
    }

    private void addLoadingFooter() {
        // The text footer is created and added once. It sits in a wrapper added as a
        // non-selectable footer.
        if (bottomText == null) {
            bottomText = new ConfigurableTextView(getActivity());
            bottomText.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            bottomText.setGravity(17);
            bottomText.setPadding(0, WwUtil.dipToPx(15.0F), 0, WwUtil.dipToPx(15.0F));
            bottomText.setTextColor(WwUtil.getColor(ColorResIdAlt.footer_text_color));
            bottomText.setTextSize(0, WwUtil.getDimensionPixelSize(ColorResId.footer_text_size));
            LinearLayout container = new LinearLayout(getActivity());
            container.addView(bottomText);
            listView.addFooterView(container, null, false);
            bottomText.setVisibility(8);
        }
        if (listView != null) {
            bottomText.setBackgroundResource(DimenResId.footer_background);
            bottomText.setVisibility(0);
        }
        if (loadMoreView != null) {
            loadMoreView.setVisibility(8);
        }
        loadingView = new CommonListLoadingView(getActivity());
        loadingView.setThickDivVisible(false);
        loadingView.setLoadingTips(WwUtil.getStringRes(StringIds2.loading_tips));
        loadingView.setLoadingTipsVisible(true);
        listView.addFooterView(loadingView);
    }

    private void updateSelectAllButton(Boolean changed, Boolean allowed) {
        Logger3.info("CommonSelectFragment", "updateTopBarForSelectAll updateTopBar isChanged:",
                changed, ", allow:", allowed, currentDepartment == null ? "curDept is null" :
                        "getRemoteId:" + currentDepartment.getRemoteId() + "name:" + currentDepartment.getInfo().name);

        if (!allowed) {
            // When select-all is not allowed, button 64 is cleared from the top bar.
            topBar.setButton(64, 0, null);
        } else {
            updateSelectAllState();
        }
    }

    private void clearSearchKeyIfSearching() {
        if (inEditMode) {
            topBar.clearSearchKey();
        }
    }

    private void popToRootFragment() {
        // Flag 1 pops inclusively, so the tagged root entry is removed as well. Without the tag,
        // everything from entry 1 up is popped. For example, 4 entries leave only entry 0.
        if (getFragmentManager().findFragmentByTag("contact_department_root_tag") != null) {
            getFragmentManager().popBackStackImmediate("contact_department_root_tag", 1);
        } else if (getFragmentManager().getBackStackEntryCount() > 1) {
            FragmentManager.BackStackEntry entry = getFragmentManager().getBackStackEntryAt(1);
            getFragmentManager().popBackStackImmediate(entry.getId(), 1);
        }
    }

    public static void showGroupAdminLimitDialog(Context context) {
        DialogHelper.showAlert(context, null,
                WwUtil.formatStringRes(StringIds2.group_admin_limit_format,
                        MessageHelper.getInstance().getGroupAdminCountLimit()),
                WwUtil.getStringRes(StringIds2.dialog_ok), null);
    }

    private void resetSearchView() {
        if (bottomText != null) {
            bottomText.setVisibility(8);
        }

        // The load-more footer is built and added once, then reused and shown with its progress
        // state on every call.
        if (loadMoreView == null) {
            loadMoreView = new CollectionFileListLoadMoreView(getActivity());
            loadMoreView.setTextSize(0, WwUtil.getDimensionPixelSize(ColorResId.load_more_text_size));
            loadMoreView.setTextContent(StringIds2.load_more_text);
            loadMoreView.setBackgroundResource(DimenResId.load_more_background);

            LinearLayout container = new LinearLayout(getActivity());
            container.addView(loadMoreView);
            listView.addFooterView(container, (Object) null, false);
        }

        loadMoreView.setProgress(true);
        loadMoreView.setVisibility(0);
    }

    private void exitPage() {
        // With more than one back-stack entry only one level is popped. Otherwise the activity
        // finishes, and a report is sent only when it was opened from the chat list.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
            resetJumpState();
            return;
        }
        if (ContactSelectIntentUtil.isFromChatList(getActivity().getIntent())) {
            StatisticsUtil.report(78502618, "cancel_from_chatlist", 1);
        }
        getActivity().finish();
    }

    private long getTargetDepartmentId() {
        long parentDeptId = currentDepartment == null ? -1 : currentDepartment.getInfo().parentDepartmentRemoteId;

        // Returns 0 while a load is pending, with no open department, for a department whose
        // parent id is 0 or less, or when the current item already points to this department.
        if (hasPendingLoad || currentDepartment == null || parentDeptId <= 0
                || (currentItem != null ? currentItem.mDepartment : null) == currentDepartment) {
            return 0;
        }

        return currentDepartment.getRemoteId();
    }

    private void fixDataSource() {
        if (adapter == null) {
            return;
        }

        // Pending adapter updates are cancelled before any new list is applied.
        adapter.cancelPendingUpdate();

        // Preselected items take priority over every load path below.
        if (selectedItems != null && !selectedItems.isEmpty()) {
            Logger3.info("CommonSelectFragment", "fix dataSource Model", selectedItems.size());
            List<ContactItem> filtered = filterContactItems(selectedItems);
            // In large-arch mode the select-all check runs as well, and its callback may apply the
            // filtered list again with a notify.
            if (WwUtil.appService.isLargeArch()) {
                checkSelectAllAllowed((isChanged, allow) -> {
                    applyFilteredItems(filtered, isChanged, allow);
                });
            }
            adapter.updateDataListWithNotify(filtered, false);
            adapter.setCurrentDepartment(currentDepartment);
            adapter.setInsertPosition(getInsertPosition());
            updateListState();
            adapter.notifyDataSetChanged();
            return;
        }
        
        // For these scenes nothing is loaded unless currentType is 997, 998 or 999.
        if (selectParams.scene == 102 || selectParams.scene == 103 || selectParams.scene == 105
                || selectParams.scene == 110 || selectParams.scene == 116 || selectParams.scene == 118
                || selectParams.scene == 119 || selectParams.scene == 120 || selectParams.scene == 2001
                || selectParams.scene == 2002) {
            if (currentType != 997 && currentType != 998 && currentType != 999) {
                return;
            }
        }

        // selectedItems can only be empty here, because non-empty lists returned above. Scene 109
        // therefore shows an empty list instead of loading.
        if (selectedItems != null && selectParams.scene == 109) {
            Logger3.d("CommonSelectFragment", "fix red env dataSource Model", selectedItems.size());
            applyItems(selectedItems);
            adapter.setInsertPosition(getInsertPosition());
            updateListState();
            adapter.notifyDataSetChanged();
            return;
        }

        // Without loadAllContacts, nothing is loaded until a department is set.
        if (!selectParams.loadAllContacts && !hasDepartment()) {
            return;
        }
        
        if (canLoadMore()) {
            // isBusy is cleared in onGetContactAndDepartments, except when the load returns code
            // 10509.
            isBusy = true;
            loadDepartmentData(true);
        } else {
            loadDataByMode();
        }
    }

    private void refreshDataList() {
        adapter.updateDataList(dataList);
        adapter.setWideRightPadding(false);
    }

    private void applyCachedItems(Boolean isChanged, Boolean allow) {
        // allDepartmentItems is applied only when the check reports a change.
        if (isChanged) {
            adapter.updateDataListWithNotify(allDepartmentItems, false);
            adapter.notifyDataSetChanged();
        }
    }
}
