/*
 * Base screen for the company customer list: a list view with a header row (switch tab plus hint
 * view), a footer, an index bar and an empty-state stub, filled either from the subclass's
 * customer list or from the current search results. updateData is the single refresh point: it
 * picks the data source by the top bar's search mode, then refreshes index titles, the empty view
 * and the top bar buttons. Searches go through the manage engine with type, owner, flags and hint
 * supplied by the subclass, and each callback replaces searchResults before refreshing. Sorting
 * and tag filtering end in abstract hooks such as sortCustomers and applyCustomerIds. User-info
 * events are merged into one delayed handler message, and onRelease drops pending handler work and
 * unregisters the topics registered in initView.
 */
package com.tencent.wework.customerservice.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.ContactIndexTitleView;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.SwitchTab;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.statistics.SS;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.text.StrBuilder;

import unnamed.ContactNavigator;
import unnamed.CustomerInfo;
import unnamed.CustomerListAdapter;
import unnamed.CustomerListCallbackHolder;
import unnamed.CustomerTagManageHelper;
import unnamed.DataSource;
import unnamed.DialogHelper2;
import unnamed.DialogItem;
import unnamed.DrawableRes6;
import unnamed.AccountManager;
import unnamed.AccountManager2;
import unnamed.LayoutIds7;
import unnamed.Logger;
import unnamed.Pair2;
import unnamed.ResIds;
import unnamed.StringReplacer;
import unnamed.StringRes9;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.UserService;
import unnamed.ViewUtil;

/**
 * 公司客户列表基页面
 */
public abstract class EnterpriseCustomerListBaseFragment<ADPATER extends CustomerListAdapter> extends CustomerServiceSuperFragment<CustomerManageDefine_Customer, ADPATER> implements CustomerListCallbackHolder, TextWatcher, ContactIndexTitleView.OnIndexTouchListener, Handler.Callback, SuperListView.OnOverScrolledListener {
    /**
     * Delay for the merged refresh when the adapter holds 6000 or more rows, used in place of the
     * 300 ms default in onTPFEvent.
     */
    public static final int LARGE_LIST_DELAY = EnterpriseCustomerManageEngine.USER_INFO_REFRESH_DELAY;
    private static final String TAG = "EnterpriseCustomerListBaseFragment";
    public EmptyViewStub emptyViewStub;
    /**
     * Rows from the latest search callback; updateData shows them only while the top bar is in
     * search mode.
     */
    public List<CustomerManageDefine_Customer> searchResults;
    public CustomerListCallbackHolder searchListener;
    public ContactIndexTitleView indexTitleView;
    public LinearLayout footerLayout;
    public LinearLayout headerLayout;
    // 切换页
    public SwitchTab switchTab;
    public ConfigurableTextView hintView;
    /**
     * Bound to the main looper with this fragment as callback, so message 100 reaches
     * handleMessage on the UI thread.
     */
    public Handler handler;
    /**
     * Posted with a 300 ms delay from onOverScrolled, and removed before each post, so repeated
     * over-scroll events at the bottom end in a single onScrollToBottom call.
     */
    public Runnable scrollToBottomTask;
    //标签筛选数据
    public ArrayList<CustomerTagItem> selectedTags;
    /**
     * The same array is passed to addListener in initView and to removeListener in onRelease, so
     * both calls cover the same topics.
     */
    public String[] eventTopics = {"event_topic_user_info", "enterprise_customer_update", "event_topic_corp_name_update"};
    /**
     * Cleared after the first onSearchHintUpdate, which alone decides switch tab visibility from
     * whether that first result is empty.
     */
    public boolean firstLoad = true;
    /**
     * Holds the vidNeedLoadNext value of the last hint update; refreshEmptyView drops the hint
     * suffix when it equals 7702.
     */
    public int hintType = 0;
    /**
     * Set by onSearchStart and cleared by cancelSearch; updateData picks its data by the top bar's
     * search mode, not by this flag.
     */
    public boolean inSearch = false;

    @Override
    public void initData(Context context, AttributeSet attributeSet) {
        super.initData(context, attributeSet);
        // Created here, before any search or hint callback can clear or fill it.
        searchResults = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper(), this);
        // Callback that swaps in a new result set and refreshes, doing the same work as
        // onSearchResult.
        searchListener = new CustomerListCallbackHolder() {
            @Override
            public void onSearchHintUpdate(int vidNeedLoadNext, int serverVidHasLoadCount, LocalJNI.CustomerSearchHint searchHint, List<CustomerInfo> searchResult, int totalResultCount) {
                searchResults.clear();
                searchResults.addAll(WwUtil.safeList(CustomerManageDefine_Customer.fromInfos(searchResult)));
                updateData();
            }
        };
        selectedTags = new ArrayList<>();

        scrollToBottomTask = new Runnable() {
            @Override
            public void run() {
                onScrollToBottom();
            }
        };
    }

    @Override
    public View initLayout(LayoutInflater layoutInflater) {
        // The base layout is inflated without a parent; the subclass content from
        // baseContentLayout is placed into its content container under the top bar.
        this.rootView = LayoutInflater.from(getActivity()).inflate(LayoutIds7.fragment_base_layout, null);
        this.contentRootView = ViewUtil.inflateContent(rootView, ResIds.top_bar, ResIds.content_container, baseContentLayout());
        return rootView;
    }

    @Override
    public void initView() {
        super.initView();
        // Layout params for the switch tab and hint view are set against listView before
        // setupHeader adds them to the header, so listView must already be bound.
        layoutSwitchTab();
        initHintView();
        setupHeader();
        // Index bar touches go to onIndexSelected, which scrolls the list to the matching group.
        indexTitleView.setOnIndexTouchLisener(this);

        resetTopBar();
        resetSortedData();
        // Registration is undone in onRelease; the handled topics are user info, customer updates
        // and corp name updates.
        WwUtil.getEventCenter().addListener(this, eventTopics);

        EnterpriseCustomerManageEngine.getInstance().syncServiceGroups();

        EnterpriseCustomerManageEngine.getInstance().firstRefresh();

        // 底部留白
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // A minimum height of 1 keeps the footer as a real last row, so onOverScrolled can compare
        // the last visible position with count minus one.
        footerLayout.setMinimumHeight(1);
        listView.addFooterView(footerLayout);
        // Over-scroll events drive the debounced load-more check in onOverScrolled.
        listView.setOnOverScrolledListener(this);
    }

    @Override
    public void bindView() {
        super.bindView();
        // Header and footer containers are created here and filled later in initView and
        // setupHeader.
        headerLayout = new LinearLayout(getContext());
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        switchTab = new SwitchTab(getContext(), null);
        listView = findView(ResIds.list_view);
        indexTitleView = findView(ResIds.index_title_view);

        footerLayout = new LinearLayout(getContext());
    }

    @Override
    public void onSearchHintUpdate(int vidNeedLoadNext, int serverVidHasLoadCount, LocalJNI.CustomerSearchHint searchHint, List<CustomerInfo> searchResult, int totalResultCount) {
        // Stored before updateData so refreshEmptyView reads this hint type when it builds the
        // empty text.
        hintType = vidNeedLoadNext;
        updateData();
        if (firstLoad) {
            // 首次加载，没有客户的时候主动隐藏切换页
            setSwitchTabVisible(!WwUtil.isEmpty(searchResult));
            firstLoad = false;
        } else if (!getTopBar().isSearchMode()) { // 非搜索模式下显示切换页
            // After the first load the tab is only ever shown here, never hidden, and only when
            // the adapter has rows.
            if (((ADPATER) getAdapter()).getCount() > 0) {
                setSwitchTabVisible(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In search mode Back leaves search instead of leaving the page.
        if (!handleSearchExit()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 100 is the one openTagFilter uses to start the tag selector; a
            // cancelled result or null data leaves the current filter untouched.
            case 100:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    handleTagFilterResult(data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        super.onItemClick(adapterView, view, pos, l);
        // The list has a header row, so adapter positions are shifted: with one header, a click at
        // position 3 reads customer index 2.
        int headerView = 0;
        if (adapterView instanceof ListView) {
            headerView = ((ListView) adapterView).getHeaderViewsCount();
        }
        CustomerManageDefine_Customer customer = ((ADPATER) getAdapter()).getCustomer(pos - headerView);
        openCustomerDetail(customer);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean overScrollY) {
        // getCount includes header and footer rows, so this holds only when the last row is on
        // screen, that is, when the list is scrolled to the bottom.
        if (listView.getCount() - 1 == listView.getLastVisiblePosition()) {
            handler.removeCallbacks(scrollToBottomTask);
            handler.postDelayed(scrollToBottomTask, 300);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Message 100 is queued by onTPFEvent for user-info updates; handling it runs one full
            // refresh however many events arrived during the delay.
            case 100: {
                updateData();
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Builds the filter ids and a label from selected tags. Only the first non-empty tag name is
     * kept, while every distinct tag id is collected. Example: tags A (id 5), B (id 7) and an
     * unnamed tag with id 5 give ids [5, 7] and summary "A"; with two ids the label is
     * tag_summary_format filled with "A" and "2". With no tags, or no named tag, the label is the
     * tag_filter_all text.
     */
    public static Pair2<Collection<Long>, String> transformTagResult(List<CustomerTagItem> selectedTagItems) {
        Collection<String> relTagName = new ArrayList<>();
        Collection<Long> relTagCustomerIds = new ArrayList<>();
        for (CustomerTagItem it : WwUtil.safeList(selectedTagItems)) {
            if (!TextUtils.isEmpty(it.mTagName) && relTagName.size() < 1) {
                relTagName.add(it.mTagName);
            }
            // Skips an id already present, so a repeated tag id counts once in the number shown in
            // the label.
            if (!relTagCustomerIds.contains(it.id)) {
                relTagCustomerIds.add(it.id);
            }
        }

        StrBuilder selectedTagSummary = new StrBuilder();
        for (String it : relTagName) {
            if (!selectedTagSummary.isEmpty()) {
                selectedTagSummary.append(WwUtil.getString(StringRes9.tag_name_separator));
            }
            selectedTagSummary.append(it);
        }

        String desc = "";
        if (!TextUtils.isEmpty(selectedTagSummary)) {
            // The count form appears only for more than one id; a single named tag shows its name
            // alone.
            if (relTagCustomerIds.size() > 1) {
                desc = String.format(WwUtil.getString(StringRes9.tag_summary_format), selectedTagSummary.toString(), String.valueOf(relTagCustomerIds.size()));
            } else {
                desc = selectedTagSummary.toString();
            }
        }

        // Runs when no tag had a name, including an empty or null input list, and overrides any
        // label built above.
        if (selectedTagSummary.isEmpty()) {
            selectedTagSummary.append(WwUtil.getString(StringRes9.tag_filter_all));
            desc = selectedTagSummary.toString();
        }
        return new Pair2<>(relTagCustomerIds, desc);
    }

//region GroupInteract

    public final void scrollToIndex(String firstShowName) {
        ADPATER cl = getAdapter();
        Map<String, Integer> map = cl.getIndexMap();
        try {
            // The adapter's index map gives the first row of a group; header rows are added on
            // top. An unknown key returns null, and the exception this raises is caught and
            // logged, leaving the list where it was.
            listView.setSelection(map.get(firstShowName).intValue() + listView.getHeaderViewsCount());
        } catch (Exception e) {
            Logger.logWarnDev(TAG, "location", e);
        }
    }

    public void openCustomerDetail(CustomerManageDefine_Customer customer) {
        Logger.logDebug(TAG, "onItemClick customer", customer, customer == null ? "null" : customer.getVid());
        if (null != customer) {
            // The customer detail page opens when the customer is not the current account (neither
            // vid nor real vid), or when the user is neither enterprise admin nor owner of their
            // own rule group; the contact detail page opens only when both checks fail.
            if ((customer.getVid() != AccountManager2.getVid() && customer.getVid() != AccountManager2.getRealVid())
                    || (!AccountManager.get().isCurrentEnterpriseAdmin() && !EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2())) {
                WwUtil.startActivity(this, ContactNavigator.get().obtainIntent_CustomerDetailActivity_From_CustomerList(getContext(), customer.getUser(), customer.getDetail()));
            } else {
                // 命中当前账号且有管理权限时，进入联系人详情页
                WwUtil.startActivity(this, ContactNavigator.get().obtainIntent_ContactDetailActivity(getContext(), customer.getUser(), -1, UserService.get().getUserSceneType(customer.getUser())));
            }
        }
    }

    /**
     * prepareTagFilter runs first so the subclass can set selectedTags before they go into the
     * selector intent; the result returns through onActivityResult with code 100.
     */
    public void openTagFilter(int tagFilterRange) {
        prepareTagFilter();
        WwUtil.startActivityForResult(this, 100, CustomerTagSelectConfigNewStyleActivity.obtainIntent(getContext(), selectedTags, false, true, tagFilterRange));
    }

    /**
     * Called before the tag selector opens.
     */
    public abstract void prepareTagFilter();

    /**
     * Receives the tag ids built by transformTagResult, already passed through safeList.
     */
    public abstract void applyCustomerIds(Collection<Long> relTagCustomerIds);

    public void searchCustomers(String searchWord) {
        // Each call passes the subclass's type code, owner id, flags, service member info and
        // hint, plus a one-off callback that sends the result to onSearchResult.
        EnterpriseCustomerManageEngine.getInstance().searchCustomerList(getCustomerTypeCode(),
                getOwnerId(), getSearchFlags(), searchWord, getKfMemInfo(), getSearchHint(),
                new CustomerListCallbackHolder() {
                    @Override
                    public void onSearchHintUpdate(int vidNeedLoadNext, int serverVidHasLoadCount, LocalJNI.CustomerSearchHint searchHint, List<CustomerInfo> searchResult, int totalResultCount) {
                        onSearchResult(searchResult);
                    }
                });
    }

//endregion

//region SearchInteract

    public void onScrollToBottom() {
        Logger.logDebug(TAG, "onScrollToBottom");
    }

    /**
     * The main activity's searching flag is only touched when the host is
     * CustomerServiceMainActivity.
     */
    public void cancelSearch() {
        if (null != getMainActivity()) getMainActivity().setSearching(false);
        inSearch = false;

        //刷新数据
        resetSortedData();
    }

    public String getEmptyHintSuffix() {
        return "";
    }

    /**
     * Replaces, not appends: each result set stands for the full match list for the current search
     * word.
     */
    public void onSearchResult(List<CustomerInfo> infos) {
        searchResults.clear();
        searchResults.addAll(WwUtil.safeList(CustomerManageDefine_Customer.fromInfos(infos)));

        updateData();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String key = editable.toString();
        // Runs on every edit with the whole current text, so each keystroke starts a new search.
        EnterpriseCustomerListBaseFragment.this.searchCustomers(key);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    public void onSearchStart() {
        Logger.logDebug(TAG, "onSearchStart");
        // Order matters: results are cleared and the top bar switched to search mode before the
        // empty-word search, so updateData reads search results from then on.
        inSearch = true;
        if (null != getMainActivity()) getMainActivity().setSearching(true);
        searchResults.clear();

        // This fragment is passed as the TextWatcher, so typing reaches afterTextChanged.
        getTopBar().setSearchMode(this);
        searchCustomers("");
    }

//endregion

//region SortInteract

    public void showSortDialog() {
        Logger.logDebug(TAG, "onSort");
        List<DialogItem> result = new ArrayList<>();

        // Only modes 0 to 3 get an item; any other value from getSortModes is skipped.
        for (Integer type : WwUtil.safeList(getSortModes())) {
            switch (type) {
                case 0:
                    result.add(new DialogItem(WwUtil.getString(StringRes9.sort_by_time), 0));
                    break;
                case 1:
                    result.add(new DialogItem(WwUtil.getString(StringRes9.sort_by_name), 1));
                    break;
                case 2:
                    result.add(new DialogItem(WwUtil.getString(StringRes9.sort_by_adder), 2));
                    break;
                case 3:
                    result.add(new DialogItem(WwUtil.getString(StringRes9.sort_by_corp), 3));
                    break;
            }
        }
        // getSortType marks the current choice in the list.
        DialogHelper2.showListDialog(getContext(), null, result,
                false, getSortType(), DrawableRes6.icon_list_check, new CustomListDialog.OnListItemClickListener() {
                    @Override
                    public void onListItemClick(DialogItem item) {
                        // Mode 0 and any unknown mode fall to the default branch, which reports
                        // the time-sort count and sorts by time.
                        switch (item.mode) {
                            case 3:
                                SS.reportKv(79503205,
                                        "corpclient_custom_corp_sort", 1);
                                sortByCorp();
                                break;
                            case 2:
                                SS.reportCount(SS.EmCountReportItem.COMPANY_CUSTOMERS_RANK_ADDER, 1);
                                sortByAdder();
                                break;
                            case 1:
                                SS.reportCount(SS.EmCountReportItem.COMPANY_CUSTOMERS_RANK_NAME, 1);
                                sortByName();
                                break;
                            default:
                                SS.reportCount(SS.EmCountReportItem.COMPANY_CUSTOMERS_RANK_TIME, 1);
                                sortByDefault();
                                break;
                        }
                        // The toast is delayed 500 ms so it follows the dialog closing and the
                        // re-sort.
                        showSortToast(item.mode);
                    }
                });
    }

    public List<Integer> getSortModes() {
        // By default only time (0) and name (1) sorting are offered; subclasses may add adder (2)
        // or corp (3).
        return WwUtil.asIntegerList(new int[]{0, 1});
    }

    public final void showSortToast(final int mode) {
        // Uses the same mode mapping as the dialog, with mode 0 and unknown modes showing the
        // time-sort text.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (mode) {
                    case 3:
                        ToastUtil.show(WwUtil.getString(StringRes9.sorted_by_corp), DrawableRes6.icon_toast_done);
                        break;
                    case 2:
                        ToastUtil.show(WwUtil.getString(StringRes9.sorted_by_adder), DrawableRes6.icon_toast_done);
                        break;
                    case 1:
                        ToastUtil.show(WwUtil.getString(StringRes9.sorted_by_name), DrawableRes6.icon_toast_done);
                        break;
                    default:
                        ToastUtil.show(WwUtil.getString(StringRes9.sorted_by_time), DrawableRes6.icon_toast_done);
                        break;
                }
            }
        }, 500);
    }

//endregion

//region Override

    @Override
    public void onTPFEvent(TpfEvent tpfEvent) {
        TpfEventDispatcher.dispatch(this, tpfEvent);
    }

    @Override
    public void onTPFEvent(String topic, int msgId, int arg0, int arg1, Object obj) {
        // For user-info events the parent handler runs only for msgId 122; other user-info ids
        // reach it through the default branch below, so the parent sees each event once.
        if (!TextUtils.equals(topic, "event_topic_user_info") || msgId == 122) {
            super.onTPFEvent(topic, msgId, arg0, arg1, obj);
        }
        if (TextUtils.equals(topic, "event_topic_user_info")) {
            switch (msgId) {
                case 122:
                    // Merges bursts: while a refresh message is pending, further 122 events add
                    // nothing, and the pending message refreshes once.
                    if (!handler.hasMessages(100)) {
                        int delay = 300;
                        // Lists of 6000 or more rows wait LARGE_LIST_DELAY instead of 300 ms
                        // before rebuilding.
                        if (null != getAdapter() && ((ADPATER) getAdapter()).getCount() >= 6000) {
                            delay = LARGE_LIST_DELAY;
                        }
                        handler.sendEmptyMessageDelayed(100, delay);
                    }
                    break;
                default:
                    super.onTPFEvent(topic, msgId, arg0, arg1, obj);
                    break;
            }
        } else if (TextUtils.equals(topic, "event_topic_corp_name_update") && msgId == 100) {
            // A corp name change only redraws rows; the data list is not rebuilt.
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onDetached() {

    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onRelease() {
        super.onRelease();
        // A null token removes every pending runnable and message, so the scroll task, delayed
        // toasts and queued refreshes do not run after release.
        handler.removeCallbacksAndMessages(null);
        EnterpriseCustomerManageEngine.getInstance().clearMessage();
        WwUtil.getEventCenter().removeListener(this, eventTopics);
    }

    @Override
    public void onIndexSelected(int position, String character) {
        scrollToIndex(character);
    }

    public String getTopBarTitle() {
        return "";
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int actions) {
        // Action 8 and 16 match the button ids set in updateTopBarButtons.
        switch (actions) {
            case 1:
                onBackPressed();
                break;
            case 8:
                showSortDialog();
                break;
            case 16:
                onSearchStart();
                break;
            default:
                super.onTopBarViewButtonClicked(view, actions);
        }
    }

//endregion

//region Getter&&Setter

    public final boolean handleSearchExit() {
        // Returns true when search mode was active and has been left, which callers treat as the
        // Back press being consumed.
        if (getTopBar().isSearchMode()) {
            resetTopBar();
            cancelSearch();
            return true;
        }
        return false;
    }

    public abstract DataSource getListAdapter();

    public abstract int getCustomerTypeCode();

    public abstract WwCustomer.KFMemInfo getKfMemInfo();

    public abstract DataSource getSearchAdapter();

    public abstract List<CustomerInfo> getCustomerList();

    public int getEmptyTitleRes() {
        return StringRes9.no_customer;
    }

    public int getEmptyTextResId(int type) {
        return AccountManager.get().isCurrentCorpEducationIndustry() ? StringRes9.customer_empty_education : StringRes9.customer_empty;
    }

    public int getEmptyViewOffset() {
        return 0;
    }

    public abstract int getSortType();

    public abstract void sortCustomers(int sortType);

    public void sortByName() {
        sortCustomers(1);
    }

    public void sortByAdder() {
        sortCustomers(2);
    }

    public void sortByCorp() {
        sortCustomers(3);
    }

    public void sortByDefault() {
        sortCustomers(0);
    }

    public boolean hasTagFilter() {
        return selectedTags != null && selectedTags.size() > 0;
    }

    public boolean hasExtraFilter() {
        return false;
    }

    public boolean hasAnyFilter() {
        return hasTagFilter() || hasExtraFilter();
    }

    public final List<CustomerManageDefine_Customer> getSearchResultsCopy() {
        // Callers get the list through safeList, so a null field still yields a list.
        return WwUtil.safeList(searchResults);
    }

    public abstract int getSearchFlags();

    public LocalJNI.CustomerSearchHint getSearchHint() {
        return null;
    }

    public final List<CustomerTagItem> getSelectedTagsReadOnly() {
        // Wrapped as unmodifiable so callers cannot change the selection through this list.
        return Collections.unmodifiableList(WwUtil.safeList(selectedTags));
    }

    public LinearLayout getFooterLayout() {
        return footerLayout;
    }

    public long getOwnerId() {
        // The default owner admin group id is used when it is 1 or more; otherwise an enterprise
        // admin falls back to their own owner id, and other users keep the value below 1.
        long id = EnterpriseCustomerManageEngine.getDefaultOwnerAdminGroupId();
        if (id < 1 && AccountManager.get().isCurrentEnterpriseAdmin()) {
            id = AccountManager2.getSelfOwnerId();
        }
        return id;
    }

    public final CustomerServiceMainActivity getMainActivity() {
        // Returns null when the host is any other activity, which is why callers check for null
        // before using it.
        return getActivity() instanceof CustomerServiceMainActivity ? (CustomerServiceMainActivity) WwUtil.cast(getActivity()) : null;
    }

    public void updateTopBarButtons(boolean refresh) {

        // In search mode the top bar's own layout is left as is.
        if (getTopBar().isSearchMode()) {
            return;
        }

        int sortButtonResId = 0;
        int searchButtonResId = 0;
        // With no rows both buttons get icon id 0, so sorting and searching are offered only when
        // there is data.
        if (!isDataEmpty()) {
            sortButtonResId = DrawableRes6.icon_sort;
            searchButtonResId = DrawableRes6.icon_search;
        }
        getTopBar().setButton(8, sortButtonResId, 0);
        getTopBar().setButton(16, searchButtonResId, 0);
    }

//endregion

//region Handler

    @Override
    public void updateData() {
        super.updateData();
        // The source switches on top bar search mode: the search rows, or the subclass's full list
        // converted to customer items.
        if (getTopBar().isSearchMode()) {
            ((ADPATER) getAdapter()).updateData(searchResults);
        } else {
            ((ADPATER) getAdapter()).updateData(CustomerManageDefine_Customer.fromInfos(getCustomerList()));
        }
        // These three steps read the adapter data just set, so they must follow the adapter
        // update.
        updateIndexTitles();
        refreshEmptyView();
        updateTopBarButtons(false);
    }

    public void setSwitchTabVisible(boolean visible) {
        if (visible) {
            ViewUtil.show(switchTab);
        } else {
            ViewUtil.hide(switchTab);
        }
    }

    public void hideHintView() {
        if (hintView == null) {
            return;
        }

        hintView.setVisibility(View.GONE);
    }

    public void setupHeader() {
        listView.setOnItemClickListener(this);
        // The switch tab is added first, so it sits above the hint view in the header.
        headerLayout.addView(switchTab);
        if (hintView != null) {
            headerLayout.addView(hintView);
            hideHintView();
        }
        // All header content goes in one header row, so getHeaderViewsCount is 1 for the offset
        // maths in onItemClick and scrollToIndex.
        listView.addHeaderView(headerLayout);
    }

    public void initHintView() {
        hintView = CustomerTagManageHelper.createTextView(getContext());
        // Full width and 35 dp high; -1 is the match-parent width.
        ViewUtil.setListLayoutParams(listView, hintView, -1, WwUtil.dip2px(35.0f));
    }

    @Override
    public int baseContentLayout() {
        return LayoutIds7.customer_list_content;
    }

    public void layoutSwitchTab() {
        // Full width and 48 dp high.
        ViewUtil.setListLayoutParams(listView, switchTab, -1, WwUtil.dip2px(48.0f));
    }

    public abstract DataSource getDataProvider();

    private EmptyViewStub ensureEmptyViewStub(boolean canCreate) {
        // The stub is looked up and set up once, only when canCreate is true; later calls return
        // the same instance, and a false call before that returns null.
        if (emptyViewStub == null && canCreate) {
            this.emptyViewStub = findView(ResIds.empty_view_stub);
            emptyViewStub.setMode(EmptyViewStub.MODE_NORMAL);
            this.emptyViewStub.init().setIntValue(EmptyViewStub.ITEM_TOP, getEmptyViewOffset());
        }
        return this.emptyViewStub;
    }

    /**
     * 刷新空列表处理
     */
    private void refreshEmptyView() {
        // Passing false here avoids looking up the stub just to hide it.
        if (!isDataEmpty()) {
            ViewUtil.hide(ensureEmptyViewStub(false));
            return;
        }

        ViewUtil.show(ensureEmptyViewStub(true));

        ensureEmptyViewStub(true).setIntValue(EmptyViewStub.ITEM_TOP, getEmptyViewOffset());

        if (getTopBar().isSearchMode()) {
            // An empty search word shows no empty view; only a non-empty word with no results
            // shows the no_customer text.
            final boolean resultEmpty = !TextUtils.isEmpty(getTopBar().getSearchKey()) && WwUtil.isEmpty(getSearchResultsCopy());
            if (ViewUtil.setVisible(ensureEmptyViewStub(resultEmpty), resultEmpty)) {
                ensureEmptyViewStub(true).setTextRes(EmptyViewStub.ITEM_TEXT, StringRes9.no_customer);
            }
            return;
        }

        // Subclasses that return true get the title-style empty text with the top offset cleared
        // and the margin set to the header height.
        if (shouldShowDefaultEmpty()) {
            ensureEmptyViewStub(true).setText(EmptyViewStub.ITEM_TEXT, StringReplacer.getString(getEmptyTitleRes()));
            ensureEmptyViewStub(true).setValue(EmptyViewStub.ITEM_TOP, null);
            ViewUtil.setTopMargin(ensureEmptyViewStub(true), headerLayout.getMeasuredHeight());
            return;
        }

        // Example: with hintType 7702 the text is the empty message plus a newline and nothing
        // after it; any other type appends getEmptyHintSuffix, which is empty in this base class.
        String hintTxt = 7702 == hintType ? "" : getEmptyHintSuffix();
        ensureEmptyViewStub(true).setText(EmptyViewStub.ITEM_TEXT, StringReplacer.getString(getEmptyTextResId(hintType)) + "\n" + hintTxt);
        ViewUtil.setTopMargin(ensureEmptyViewStub(true), headerLayout.getMeasuredHeight());
    }

    public boolean isDataEmpty() {
        // A null adapter counts as not empty, so the empty view stays hidden before an adapter
        // exists.
        return null != getAdapter() && WwUtil.isEmpty(((ADPATER) getAdapter()).getDataList());
    }

    public boolean shouldShowDefaultEmpty() {
        return false;
    }

    // 仅在非搜索且按名称或企业排序时显示索引栏
    private void updateIndexTitles() {
        // setVisible returns the visibility it applied, so titles are rebuilt only while the bar
        // is shown.
        if (ViewUtil.setVisible(indexTitleView, getAdapter().isIndexEnabled() && !getTopBar().isSearchMode() && ((1 == getSortType() || 3 == getSortType())))) {
            try {
                // Titles follow the index map's key order; any Throwable while building them is
                // swallowed and the previous titles stay.
                final String[] indexTitles = WwUtil.safeList(getAdapter().getIndexMap().keySet()).toArray(new String[]{});
                indexTitleView.setIndexTitles(indexTitles);
            } catch (Throwable e) {
            }
        }
    }

//endregion

    private void handleTagFilterResult(Intent data) {
        // The selection is cleared before the extra is read, so a null extra leaves selectedTags
        // empty and returns without calling applyTagFilter.
        selectedTags.clear();
        ArrayList<CustomerTagItem> selectedTagItems = data.getParcelableArrayListExtra("extra_data_customer_tag_item_selected");

        if (selectedTagItems == null) {
            Logger.logWarnDev(TAG, "onTagFilterResult null");
            return;
        }

        selectedTags.addAll(selectedTagItems);
        Logger.logDebug(TAG, "onTagFilterResult size", selectedTags.size());

        // first holds the distinct tag ids, second the label text.
        Pair2<Collection<Long>, String> desc = transformTagResult(selectedTags);

        Logger.logDebug(TAG, "onTagFilterResult desc.first", desc.first.size(), "desc.second", desc.second);
        applyTagFilter(desc.first, desc.second, selectedTags);
    }

    public void applyTagFilter(Collection<Long> list, String description, ArrayList<CustomerTagItem> tag) {
        // The base version uses only the ids; description and tags are there for subclasses that
        // override this method.
        applyCustomerIds(WwUtil.safeList(list));
    }

    private void resetTopBar() {
        getTopBar().setNoneSearchMode();
        // getTopBarTitle returns an empty string in this class, so the default customer_list_title
        // is used unless a subclass supplies one.
        final String topTitle = TextUtils.isEmpty(getTopBarTitle()) ? StringReplacer.getString(StringRes9.customer_list_title) : getTopBarTitle();
        getTopBar().setDefaultStyle(topTitle);
        updateTopBarButtons(false);
    }

    public final void resetSortedData() {
        // Calls the parent's updateData, not this class's, so the adapter is not filled here; the
        // sort hooks below work on the data.
        super.updateData();

        // Sorting runs only outside search mode; search results keep their returned order.
        if (!getTopBar().isSearchMode()) {
            try {
                switch (getSortType()) {
                    case 3:
                        sortByCorp();
                        break;
                    case 2:
                        sortByAdder();
                        break;
                    case 1:
                        sortByName();
                        break;
                    default:
                        sortByDefault();
                        break;
                }
            } catch (Exception e) {
                Logger.logWarnDev(TAG, "resetData", e);

                // If the chosen sort throws, time sort is tried as a fallback, and a second
                // failure is only logged.
                try {
                    sortByDefault();
                } catch (Exception e2) {
                    Logger.logWarnDev(TAG, "resetData2", e2);
                }
            }
        }
    }

}
