package com.tencent.wework.contact.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.intent.PendingMethod;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CollectionFileListLoadMoreView;
import com.tencent.wework.common.views.ContactIndexTitleView;
import com.tencent.wework.common.views.EmptyView;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.model.DataSearchHelper;
import com.tencent.wework.contact.model.UserDataHelper;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.observer.IContactServiceObserver;
import com.tencent.weworklocal.foundation.observer.IDepartmentServiceObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

import unnamed.ColorResIdAlt;
import unnamed.ContactHelper;
import unnamed.ContactListUtil;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.DialogHelper;
import unnamed.DimenResId;
import unnamed.LayoutIds6;
import unnamed.ListModeHelper;
import unnamed.Logger3;
import unnamed.MeetingSettings;
import unnamed.SaasLoginCallback;
import unnamed.SaasLoginManager;
import unnamed.SearchCallbacks;
import unnamed.SelectDataSource;
import com.tencent.wework.contact.controller.SelectableItems;
import unnamed.SpecialItemClickListener;
import unnamed.StringIds2;
import unnamed.ToastUtil;
import unnamed.TopicEventListener;

@SuppressLint("ValidFragment")
public class CommonSelectFragment extends SuperFragment implements AdapterView.OnItemClickListener,
        TopBarView.TopBarButtonListener, SelectableItems<ContactItem>, TopBarView.TopBarSearchListener,
        TopicEventListener, SearchCallbacks.ResultListener, View.OnClickListener,
        CommonSelectAdapter.SelectionListener {
    public static String searchKey;
    public SelectDataSource mDataSource;
    public int mMode;
    public boolean mInEditMode = false;
    public ListModeHelper mSelectionManager = new ListModeHelper();
    public SuperListView mListView = null;
    public ContactIndexTitleView mIndexTitleView = null;
    public CommonSelectAdapter mCommonSelectAdapter = null;
    public Department mCurrentDepartment = null;
    public TopBarView mTopBar = null;
    public String mTitle = null;
    public int mFragmentContainerId = 0;
    public SelectListener mSelectListener = null;
    public CommonSelectFragment_CommonSelectParams mParams = null;
    public List<ContactItem> mSelectedItems = null;
    public List<ContactItem> mDataList = new ArrayList<>(10);
    public boolean mInSearchMode = false;
    public DataSearchHelper mSearchHelper = null;
    public ServerSearchHelper mServerSearchHelper = null;
    public UserDataHelper mUserDataHelper = null;
    public EmptyView mEmptyView = null;
    public String[] mFilterIds = null;
    public String[] mEventTopics = {"event_topic_department_updata", "event_topic_conversation_list_updata"};
    public String[] mExtraNames;
    public TextView mBottomText;
    public CollectionFileListLoadMoreView mLoadMoreView;
    public LinearLayout mBottomBar;
    public TextView mConfirmView;
    public boolean mIsLoading;
    public boolean isBusy;
    public int mOutFriendType;
    public long mConversationId;
    public boolean mIsFirstLoad;
    public ImageView mImage;
    public boolean mHasInitialized;
    public boolean allowSelect;
    public IDepartmentServiceObserver mDepartmentServiceObserver;
    public boolean mIsSearching;
    public List<ContactItem> mRawDataList;
    public IContactServiceObserver mContactServiceObserver;
    public boolean mIsAllSelected;
    public boolean mConfirming;
    public ContactIndexTitleView.OnIndexTouchListener mIndexTitleListener;

    public final class LoadRunnable implements Runnable {
        public LoadRunnable() {}

        @Override
        public void run() {
            CommonSelectFragment.this.onPendingLoad();
        }
    }

    public interface SelectListener {
        void onItemToggled(CommonSelectFragment fragment, ContactItem item, boolean selected);

        void onItemsLoaded(List<ContactItem> items, boolean selected);
    }

    public void showEmptyPlaceholder() {
        mBottomBar.setVisibility(View.GONE);
        mImage.setVisibility(View.GONE);
        mConfirmView.setVisibility(View.VISIBLE);
    }

    public boolean canLoadMore() {
        // Paging is allowed only without filter ids, outside party mode, and for out-friend types
        // not in the excluded set.
        return mFilterIds == null
                && !isPartyMode()
                && mOutFriendType != 7
                && mOutFriendType != 100
                && mOutFriendType != -3
                && mOutFriendType != 21
                && mOutFriendType != 101
                && mOutFriendType != 997
                && mOutFriendType != 999
                && mOutFriendType != 998;
    }

    // Moves a header that ended up at the bottom of the list back to the top.
    public final void fixSearchResultHeader() {
        // Only a header found in the last position is moved to the front. A type-4 item anywhere
        // else stays where it is, and a null or empty list is left untouched.
        if (mDataList != null && mDataList.size() > 0 && mDataList.get(0).mType != 4) {
            Logger3.log("CommonSelectFragment",
                    "fixSearchResultListHeaderInBottom \u5217\u8868\u7b2c\u4e00\u4e2a\u5143\u7d20\u7adf\u7136\u4e0d\u662f HEADER");
            if (mDataList.get(mDataList.size() - 1).mType == 4) {
                ContactItem header = mDataList.remove(mDataList.size() - 1);
                mDataList.add(0, header);
                Logger3.log("CommonSelectFragment",
                        "fixSearchResultListHeaderInBottom \u51fa\u73b0\u4e86header\u5728\u5217\u8868\u5e95\u90e8\u7684\u95ee\u9898\uff0cfix");
            }
        }
    }

    public boolean isConversationLimited() {
        ConversationItem2 conversationItem;
        if (mParams != null) {
            conversationItem = ConversationManager.getInstance().getConversationItem(mParams.conversationId);
        } else {
            conversationItem = null;
        }
        if (conversationItem == null) {
            return false;
        }
        // A limited conversation in scene 103 counts as limited only if the app config supports
        // it. A missing params object or conversation always gives false.
        if (conversationItem.isLimited() && mParams.selectScene == 103) {
            return WwUtil.appConfig.isConversationLimitSupported();
        }
        return conversationItem.isLimited();
    }

    public void exitSearchMode() {
        mSelectionManager.setSearchMode(false);
        if (!mInSearchMode) {
            return;
        }
        mSearchHelper.exitSearch();
        mInSearchMode = false;
        mCommonSelectAdapter.setSearchMode(false);
        mTopBar.setNoneSearchMode();
        resetSearchView();
        WwUtil.hideSoftInput(getActivity());
        // The unfiltered list is restored before updateData and refreshView so they work on the
        // full data. The list then scrolls back to the top.
        applyItems(mRawDataList);
        updateData();
        refreshView();
        scrollToPosition(0);
        // mInSearchMode is false here. The selection manager is switched off both at the top, even
        // when not in search mode, and again after the list is restored.
        mSelectionManager.setSearchMode(mInSearchMode);
    }

    public final void showContactList(List<ContactItem> list) {
        // mIsLoading is true only for lists of 3000 items or more. list must not be null, since
        // addAll throws NullPointerException on it.
        mIsLoading = list != null && list.size() >= 3000;
        ArrayList<ContactItem> items = new ArrayList<>();
        items.addAll(list);
        if (allowSelect) {
            ContactListUtil.attachDepartment(list, mCurrentDepartment);
        }
        applyItems(items);
        updateListState();
        mCommonSelectAdapter.notifyDataSetChanged();
        refreshView();
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        applyViewOptions();

        mSearchHelper = new DataSearchHelper(this);
        mUserDataHelper = new UserDataHelper(getActivity(), UserDataHelper.SearchType.SELECT);

        // Parameters must be set up before mParams is read below.
        setUpParams();
        // Scene options are enabled only when the app config allows them and the scene is one of
        // the listed ones.
        mHasInitialized = WwUtil.appConfig.isSceneOptionEnabled() && ((mParams.selectScene == 2001
                || mParams.selectScene == 2002 || mParams.selectScene == 116
                || mParams.selectScene == 110 || mParams.selectScene == 105
                || mParams.selectScene == 118 || mParams.selectScene == 119
                || mParams.selectScene == 120 || mParams.selectScene == 9999));
        mCommonSelectAdapter.setSceneOptionEnabled(mHasInitialized);
        Logger3.logValues("CommonSelectFragment", "initData", "selectScene", mParams.selectScene, "outFriendType",
                mOutFriendType);
        updateData();
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        super.initLayout(inflater);
        mRootView = inflater.inflate(LayoutIds6.commonSelectFragment, null);
        return mRootView;
    }

    @Override
    public void initView() {
        super.initView();

        addHeaderView();
        addFooterView();

        mListView.setAdapter(mCommonSelectAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setHideInuputOntouch(true);
        mIndexTitleView.setOnIndexTouchLisener(mIndexTitleListener);
        mIndexTitleView.setIndexTitles(mExtraNames);
        mRootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WwUtil.hideSoftInputForView(v);
                // Returning false lets the touch continue to the views below after the keyboard is
                // hidden.
                return false;
            }
        });
        mListView.setOnOverScrolledListener(new SuperListView.OnOverScrolledListener() {
            @Override
            public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                // Load the next page of the list
                if (isSmallListLoadableOf(CommonSelectFragment.this) && canLoadMore()) {
                    CommonSelectFragment fragment = CommonSelectFragment.this;
                    // isBusy keeps a second page load from starting while one is in progress. The
                    // return skips the conversation branch for this event.
                    if (!fragment.isBusy) {
                        fragment.isBusy = true;
                        resetSearchState(fragment);
                        fragment.loadDepartmentData(false);
                        return;
                    }
                }

                // Load more conversations when scrolling up
                if (isSpecialModeOf(CommonSelectFragment.this)
                        && !isReady(CommonSelectFragment.this)
                        && mListView.getScrollDirection() == 2
                        && ConversationManager.getInstance().hasMoreConversation(isSearchModeOf(CommonSelectFragment.this))) {
                    // Setting ready makes the !isReady check fail on later over-scroll events, so
                    // the conversation list is reset only once per trigger.
                    CommonSelectFragment.setReady(CommonSelectFragment.this, true);
                    resetSearchState(CommonSelectFragment.this);
                    resetList(CommonSelectFragment.this);
                }
            }
        });
        mConfirmView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                loadDepartmentData(true);
            }
        });

        // Scene 109 uses its own top bar colors, status bar color, back button and checkbox
        // resource.
        if (mParams.selectScene == 109) {
            int color = ColorResIdAlt.topBarBackground;
            mTopBar.setBackgroundColor(WwUtil.getColorFallback(color));
            adjustSystemStatusBar(null, WwUtil.getColorFallback(color), null);
            mTopBar.setLeftButtonBackground(DimenResId.topBarBackButton);
            mTopBar.setTitleColor(WwUtil.getAppResources().getColor(ColorResIdAlt.topBarTitle));
            mCommonSelectAdapter.setCheckedRes(DimenResId.checkboxLight);
        }

        WwUtil.getSingletonHelper().register(this, mEventTopics);

        refreshView();

        mSelectionManager.attachListView(mListView);

        mServerSearchHelper = new ServerSearchHelper(mSearchHelper, mListView, new ServerSearchHelper.SearchCallback() {
            @Override
            public boolean isServerSearchEnabled() {
                return CommonSelectFragment.this.canServerSearch();
            }

            @Override
            public int getItemCount() {
                return CommonSelectFragment.getItemCount(CommonSelectFragment.this);
            }

            @Override
            public boolean isSearchBarShown() {
                return CommonSelectFragment.this.canShowSearchBar();
            }

            @Override
            public long getFilterId() {
                return CommonSelectFragment.getFilterId(CommonSelectFragment.this);
            }

            @Override
            public String getSearchKey() {
                // The search key is the static field, so every instance of this fragment reports
                // the same key.
                return CommonSelectFragment.searchKey;
            }
        }, false);

        // The department observer is added only when the app config enables it.
        if (WwUtil.appConfig.isDepartmentObserverEnabled()) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().AddObserver(mDepartmentServiceObserver);
        }
    }

    public void scrollToPosition(int position) {
        ListView listView = mListView;
        if (listView == null) {
            return;
        }
        listView.setSelection(position);
    }

    public void onConfirmClick() {
        int index = 0;
        if (isCheckboxVisible()) {
            // Despite its name, a true unSelect means selectable items exist, and then types 1 and
            // 2 are all cleared. Otherwise they are all selected, and a false return from that
            // shows the count toast.
            boolean unSelect = hasSelectableItems();
            Set<Integer> types = new HashSet<>();
            types.add(2);
            types.add(1);
            if (unSelect) {
                mCommonSelectAdapter.setAllItemsSelected(types, false, mSelectListener);
            } else if (!mCommonSelectAdapter.setAllItemsSelected(types, true, mSelectListener)) {
                ToastUtil.showCenterToastWithDuration(getSelectedCountTitle(1), 0);
            }
            return;
        }
        int type = mOutFriendType;
        // Types 4 and 19 toggle all displayed items, type 7 toggles all loaded items, and type 18
        // expands the special history item. Any other type works on the current department.
        if (type != 4 && type != 19) {
            if (type == 18) {
                List<ContactItem> allItems = mCommonSelectAdapter.getDataList();
                HashSet<Long> allSelectedItemIds = new HashSet<>();
                if (allItems != null && allItems.size() > 0) {
                    for (int i = 0; i < allItems.size(); i++) {
                        ContactItem item = allItems.get(i);
                        // Locked items and the -200047 item are skipped. The -200032 item with sub
                        // type 9 is replaced by the ids stored under type 19, so it contributes
                        // its selected members rather than its own id.
                        if (!mCommonSelectAdapter.isLocked(item) && item.getItemId() != -200047L) {
                            if (item.getItemId() == -200032L && item.getSubType() == 9) {
                                Set<Long> parentIds = ContactHelper.getSelectedIds(19);
                                if (WwUtil.getCollectionSize(parentIds) > 0) {
                                    allSelectedItemIds.addAll(parentIds);
                                }
                            } else {
                                allSelectedItemIds.add(item.getItemId());
                            }
                        }
                    }
                    // Selection is toggled as a whole. If every collected id is already checked,
                    // all of them are unselected; otherwise all are selected. For example, ids 5
                    // and 7 plus the special item's stored ids {9} give {5, 7, 9}.
                    if (WwUtil.getCollectionSize(allSelectedItemIds) > 0) {
                        boolean isAllChecked = checkSelectedSet(allSelectedItemIds);
                        long[] ids = new long[allSelectedItemIds.size()];
                        Iterator<Long> iterator = allSelectedItemIds.iterator();
                        while (iterator.hasNext()) {
                            // index starts at 0 here and is only advanced by this loop, so the
                            // array is filled densely in set iteration order.
                            ids[index] = iterator.next();
                            index++;
                        }
                        selectUsersByIds(ids, !isAllChecked);
                    }
                }
            } else if (type == 7) {
                List<ContactItem> items = mCommonSelectAdapter.getDataList();
                HashSet<Long> allItemIds = new HashSet<>();
                if (items != null && items.size() > 0) {
                    for (; index < items.size(); index++) {
                        allItemIds.add(items.get(index).getItemId());
                    }
                    selectAllLoaded(!checkIdsSelected(allItemIds));
                }
            } else {
                boolean isAllSelected = mIsAllSelected;
                if (mCurrentDepartment == null) {
                    return;
                }
                mConfirming = true;
                boolean hasSelected = hasSelectableItems();
                // The flag is read before mConfirming is set, so the toggle inverts the state as
                // it was at the click. Each raw item that carries a department has its users
                // fetched before the current department is toggled by remote id.
                if (canSelectAll() && mParams.departmentAsConversation) {
                    for (ContactItem contactItem : mRawDataList) {
                        if (contactItem.mDepartment != null) {
                            UserInfoModel.fetchDeptAllVid(contactItem.getItemId(), null);
                        }
                    }
                    onDepartmentSelectedById(mCurrentDepartment.getInfo().remoteId, !isAllSelected);
                } else if (hasSelected) {
                    mCommonSelectAdapter.setAllItemsSelected(null, false, mSelectListener);
                } else if (!mCommonSelectAdapter.setAllItemsSelected(null, true, mSelectListener)) {
                    ToastUtil.showCenterToastWithDuration(getSelectedCountTitle(1), 0);
                }
            }
        } else {
            List<ContactItem> contactList = mCommonSelectAdapter.getDataList();
            HashSet<Long> itemIds = new HashSet<>();
            if (contactList != null && contactList.size() > 0) {
                for (; index < contactList.size(); index++) {
                    itemIds.add(contactList.get(index).getItemId());
                }
                selectAllDisplayed(!checkSelectedSet(itemIds));
            }
        }
    }

    public final boolean isSpecialItemSelected(ContactItem item, int type) {
        if (item == null) {
            return false;
        }
        // Only the -200032 item with sub type 9, shown inside CommonSelectActivity, can report a
        // selected state. A state of 1 means selected.
        if (item.getItemId() != -200032L || item.getSubType() != 9 || !(getActivity() instanceof CommonSelectActivity)) {
            return false;
        }
        return ((CommonSelectActivity) getActivity()).getItemSelectState(item) == 1;
    }

    public final void onItemChanged(Integer position) {
        ContactItem item = (ContactItem) mCommonSelectAdapter.getItem(position);
        // Null and disabled items ignore the click.
        if (item == null || item.isDisabled()) {
            return;
        }
        Logger3.logAtLevel(3, "CommonSelectFragment", "itemType", item.mType, "itemId", item.getItemId(),
                "onSingleItemSelected position", position);
        // In scene 123 external users cannot be selected at all; the alert replaces the warning
        // dialog below.
        if (mParams.selectScene == 123 && ConversationManager.getInstance().isExternal(item.getUser())) {
            DialogHelper.showAlert(getContext(), null, WwUtil.getStringRes(StringIds2.externalForbiddenTitle),
                    WwUtil.getStringRes(StringIds2.externalForbiddenMessage), null);
            return;
        }
        if (!StringUtil.isNullOrEmpty(mParams.externalWarningText)
                && ConversationManager.getInstance().isExternal(item.getUser())) {
            showExternalContactWarning(item, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // -1 is DialogInterface.BUTTON_POSITIVE and continues with the selection. Any
                    // other button sets the result to 0 (Activity.RESULT_CANCELED) and closes the
                    // fragment.
                    if (which == -1) {
                        CommonSelectFragment.onSingleItemSelectedOf(CommonSelectFragment.this, position, item);
                    } else {
                        CommonSelectFragment.this.getActivity().setResult(0);
                        CommonSelectFragment.this.finish();
                    }
                }
            });
            return;
        }

        onSingleItemSelected(position, item);
    }

    public final void onSingleItemSelected(Integer itemPosition, ContactItem item) {
        // selected is the state before this click and is captured for the asynchronous callbacks
        // below. Those callbacks therefore act on the state at click time, not at callback time.
        boolean selected = mCommonSelectAdapter.isItemSelected(itemPosition);

        if (!checkCanSelect(item, mCommonSelectAdapter.getSelectedItems(), !selected)) {
            return;
        }

        // The selection limit is checked only when selecting. Unselecting is always allowed past
        // this point.
        if (!selected && mCommonSelectAdapter.canSelectAny(mParams.selectScene)) {
            if (2001 == mParams.selectScene) {
                showGroupAdminLimitDialog(getContext());
            } else {
                ToastUtil.showCenterToastWithDuration(getSelectedCountTitle(item.mType), 3);
            }
            return;
        }

        if (item.mType == 2) {
            if (canSelectAll() && mParams.departmentAsConversation) {
                // Once the guide has been shown, the department's user count is emitted first so
                // selectItemWithLimit can check it against the limit. Before that, unselecting is
                // done directly and selecting goes through the guide.
                if (MeetingSettings.getInstance().getPreferences().getBoolean("key_depratment_conversation_guide_shown", false)) {
                    CommonSelectFragment fragment = this;
                    Observable.create((Observable.OnSubscribe<Integer>) subscriber ->
                            fragment.emitDepartmentUserCount(item, subscriber)
                    ).doOnNext(selectedCount -> fragment.selectItemWithLimit(selected, item, selectedCount))
                            .subscribe();
                } else if (selected) {
                    onDepartmentItemSelected(item, false);
                } else {
                    onDepartmentGuideShown(item);
                }
            } else {
                mCommonSelectAdapter.setPositionChecked(itemPosition, !selected);

                if (mSelectListener != null) {
                    mSelectListener.onItemToggled(this, item, !selected);
                }
            }
        } else if (item.mType != 1 && item.mType != 3) {
            if (ContactHelper.isSelectAllItem(item)) {
                toggleAllSelection(item);
            } else if (item.mType == 4) {
                if (item.getItemId() == -200032L && item.getSubType() == 9) {
                    selectOutFriendHistory(!isSpecialItemSelected(item, 19));
                    return;
                }
                handleSpecialItemClick2(item);
            }
        } else {
            if (checkSelectionAllowed(WwUtil.wrapInList(item), item.mType)) {
                return;
            }
            if (item.mType == 1 && item.isOutFriend()) {
                SaasLoginManager.getInstance().checkSaasLoginWithSence(getActivity(), getItemType(item), new SaasLoginCallback() {
                    @Override
                    public void onResult(int resultCode, int errorCode, String errorMsg, LoginSaasParm loginSaasParm) {
                        // The item state changes only when the login check reports result code 0;
                        // any other result leaves the selection untouched.
                        if (resultCode != 0) {
                            return;
                        }
                        CommonSelectFragment.onItemStateChangedOf(CommonSelectFragment.this, itemPosition, selected, item);
                    }
                });
            } else {
                onItemStateChanged(itemPosition, selected, item);
            }
        }
    }

    public final long getMaxHeadId() {
        List<ContactItem> dataList = new ArrayList<>();
        dataList.addAll(mCommonSelectAdapter.getDataList());
        long maxId = 0L;
        if (mCommonSelectAdapter != null) {
            for (ContactItem item : dataList) {
                if (item.mType == 1) {
                    long headId = item.getUserProfile().headID;
                    if (headId > maxId) {
                        maxId = headId;
                    }
                }
            }
        }
        return maxId;
    }

    public void dispatchSpecialItemClick(long itemId) {
        // The fragment closes only when the listener exists and reports that it handled the click.
        SpecialItemClickListener listener = (SpecialItemClickListener) PendingMethod.getExtra(getActivity().getIntent(),
                "select_extra_key_on_special_item_click_listener");
        if (listener != null && listener.onSpecialItemClick(getActivity(), itemId)) {
            finish();
        }
    }

    public void updateContactCount() {
        View loadMoreView = mLoadMoreView;
        if (loadMoreView != null) {
            loadMoreView.setVisibility(View.GONE);
        }

        if (mBottomText != null) {
            mBottomText.setBackgroundResource(DimenResId.contactCountBackground);
            mBottomText.setVisibility(View.VISIBLE);
        }

        if (mBottomText == null) {
            return;
        }

        // When the company hides contact counts, the count is hidden except in cross-deploy
        // departments.
        if (CorpManager.getInstance().isHideContactCount()) {
            if (mCurrentDepartment != null && !mCurrentDepartment.isCrossDeployNode()) {
                mBottomText.setVisibility(View.GONE);
                return;
            }
        }

        if (allowSelect) {
            mBottomText.setVisibility(View.GONE);
            return;
        }

        // The count is shown only outside search mode, for a department with info and items, in
        // scenes other than 114, and without flag 8.
        boolean flag = ContactHelper.hasFlag(mParams.selectFlags, 8);
        if (!mInSearchMode && mCurrentDepartment != null && mCurrentDepartment.getInfo() != null
                && mCommonSelectAdapter.getCount() > 0
                && mParams.selectScene != 114 && !flag) {
            if (hasAllFlags(mParams.selectFlags, 1)) {
                mBottomText.setText("");
            } else {
                CommonSelectFragment fragment = this;
                Observable.create((Observable.OnSubscribe<Integer>) subscriber -> fragment.emitCurrentDepartmentUserCount(subscriber))
                        .doOnNext((Integer count) -> fragment.updateCountText(count)).subscribe();
            }

            BaseContactAdapter adapter = mCommonSelectAdapter;
            // Above 5000 members a hint is appended to the count text, and the view is allowed two
            // lines to fit it.
            if (adapter != null
                    && adapter.getUserItems() != null
                    && mCommonSelectAdapter.getUserItems().size() > 5000) {
                StringBuilder text = new StringBuilder().append(mBottomText.getText())
                        .append(WwUtil.getStringRes(StringIds2.tooManyMembersHint));
                mBottomText.setMaxLines(2);
                mBottomText.setText(text);
            }
            mBottomText.setVisibility(View.VISIBLE);
            return;
        }
        mBottomText.setVisibility(View.GONE);
    }

    public void updateEmptyView() {
        List<ContactItem> dataList = mCommonSelectAdapter.getDataList();

        if (!mInSearchMode && dataList != null && dataList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            return;
        }
        // The two search-mode conditions mirror the check below. Outside search mode, an empty
        // state is allowed only after the first load.
        boolean isEmptyActionAllowed = !mInSearchMode && !mIsFirstLoad
                || mInSearchMode && !StringUtil.isNullOrEmpty(searchKey) && isItemsEmpty() && canGoBack() && !mIsSearching;

        Logger3.debug("CommonSelectFragment", "updateEmptyView mInSearchModel = " + mInSearchMode
                + ", mSearchKey = " + searchKey
                + ", isSearchResultEmpty= " + isItemsEmpty()
                + ", isLastSearchResp = " + canGoBack()
                + ", mIsSearching = " + mIsSearching
                + ", mServerSearchHelper.isAllFinished() = "
                + (mServerSearchHelper == null ? " --" : (Object) Boolean.valueOf(mServerSearchHelper.isAllFinished()))
                + ", shouldShowEmptyView=" + isEmptyActionAllowed);

        if (mInSearchMode && !StringUtil.isNullOrEmpty(searchKey) && isItemsEmpty() && canGoBack() && !mIsSearching) {
            if (mCommonSelectAdapter.hasVisibleItems()) {
                mEmptyView.setVisibility(View.GONE);
                return;
            }
            // Show "no result" only once the server search has finished without anything to search
            Boolean[] retValue = mServerSearchHelper.checkNeedSearch("onDataSearchResultCallback", 100L, false, false);
            boolean needUserSearch = retValue[0];
            boolean needDepartmentSearch = retValue[1];
            Logger3.debug("CommonSelectFragment", "updateEmptyView needSearchUser=" + needUserSearch
                    + "\uff0c needSearchDepartment=" + needDepartmentSearch
                    + "\uff0c mServerSearchHelper.isAllFinished()= " + mServerSearchHelper.isAllFinished());
            // "No result" is shown only when the server search needs no further user or department
            // search and has fully finished. Otherwise a late server response could land under a
            // stale empty view.
            if (needUserSearch || needDepartmentSearch || !mServerSearchHelper.isAllFinished()) {
                mEmptyView.setVisibility(View.GONE);
                return;
            }
            showEmptyView(DimenResId.emptySearchIcon, WwUtil.getStringRes(StringIds2.noSearchResult));
        } else {
            hideEmptyView2();
        }

        // Nothing above returns after showing "no result", so the branches below can still replace
        // that empty view.
        if ((mConversationId == -200035L || mConversationId == -200039L) && !mInSearchMode) {
            if (mCurrentDepartment != null && mCurrentDepartment.getInfo().isGroupForbidAccess) {
                showEmptyView(DimenResId.forbidAccessIcon, WwUtil.getStringRes(StringIds2.groupForbidAccess));
                return;
            }
        }

        int scene = mParams.selectScene;
        if (scene == 105 && isEmptyActionAllowed) {
            showEmptyView(DimenResId.emptyChannelIcon, WwUtil.getStringRes(StringIds2.emptyRelatedChannel));
        } else if (scene == 9999) {
            if (mInSearchMode && (StringUtil.isNullOrEmpty(searchKey) || !isItemsEmpty() || !canGoBack())) {
                mEmptyView.setVisibility(View.GONE);
            } else {
                boolean shown = false;
                // Both custom text and a positive icon are required. If the out-friend case below
                // also holds, that later call decides what is shown.
                if (!StringUtil.isNullOrEmpty(mParams.emptyText) && mParams.emptyIcon > 0) {
                    showEmptyView(mParams.emptyIcon, mParams.emptyText);
                    shown = true;
                }

                if (mParams.showOutFriendEmpty && mOutFriendType == 21) {
                    showEmptyView(DimenResId.emptyOutFriendIcon, WwUtil.getStringRes(StringIds2.emptyOutFriend));
                    shown = true;
                }

                if (!shown && DepartmentService.getDepartmentService().IsLimitDisplayOrganization() && canShowBottomBar()) {
                    showEmptyView(DimenResId.emptyContactIcon, WwUtil.getStringRes(StringIds2.limitDisplayOrganization));
                }
            }
        } else if (mParams.showOutFriendEmpty && mOutFriendType == 21 && isEmptyActionAllowed) {
            showEmptyView(DimenResId.emptyOutFriendIcon, WwUtil.getStringRes(StringIds2.emptyOutFriend));
        } else if (isPartyMode()
                && (!mInSearchMode || (!StringUtil.isNullOrEmpty(searchKey) && isItemsEmpty() && canGoBack()))
                && !mIsFirstLoad && !mIsSearching) {
            showEmptyView(DimenResId.emptyContactIcon, WwUtil.getStringRes(StringIds2.emptyParty));
        } else if (DepartmentService.getDepartmentService().IsLimitDisplayOrganization() && canShowBottomBar()) {
            showEmptyView(DimenResId.emptyContactIcon, WwUtil.getStringRes(StringIds2.limitDisplayOrganization));
        } else {
            int memberScene = mParams.selectScene;
            // For scenes 100, 112, 115 and 125, the empty members view is shown only outside
            // search mode and after the first load. Every other case falls through to the scene
            // 2001 check.
            if (memberScene != 100 && memberScene != 112 && memberScene != 115 && memberScene != 125
                    || mInSearchMode && (StringUtil.isNullOrEmpty(searchKey) || !isItemsEmpty() || !canGoBack())
                    || mIsFirstLoad || mInSearchMode) {
                if (mParams.selectScene == 2001 && isEmptyActionAllowed) {
                    showEmptyView(0, WwUtil.getStringRes(StringIds2.emptyGroupAdmin));
                }
            } else {
                showEmptyView(DimenResId.emptyContactIcon, WwUtil.getStringRes(StringIds2.emptyMembers));
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        BaseContactAdapter adapter = mCommonSelectAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // Distance of the current department from the end of its logic user department path, or -1.
    public final int getLogicDepartmentLevel() {
        Map<Long, List<Department>> logicUserDeptMapCache = CorpManager.getInstance().getLogicUserDeptMapCache(false);
        int level = -1;
        for (Long userId : logicUserDeptMapCache.keySet()) {
            List<Department> departments = logicUserDeptMapCache.get(userId);
            int indexOf = departments.indexOf(mCurrentDepartment);
            if (indexOf >= 0) {
                level = departments.size() - indexOf;
            }
        }
        return level;
    }
}
