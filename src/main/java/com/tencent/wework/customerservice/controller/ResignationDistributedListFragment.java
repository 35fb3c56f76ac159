/*
 * Shows the customers handed over from departed staff as a list, newest handover first, and loads
 * more pages as the user scrolls to the bottom. initView sets up the top bar and list, and the
 * list setup requests the first page. Each reply from the engine goes to customerCallback, which
 * updates the paging state in loadState and calls updateData. updateData rebuilds the whole row
 * list from the engine's cached customers through buildData and pushes it to ContactListAdapter,
 * which draws each row from the engine's current customer record. Two event topics trigger the
 * same rebuild, and onRelease frees the engine's list and removes the observer.
 */
package com.tencent.wework.customerservice.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.EmptyView;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.views.CommonListAddItemView;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.statistics.SS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ColorRes12;
import unnamed.ContactNavigator;
import unnamed.ContextListAdapter;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.CustomerListCallbackHolder;
import unnamed.CustomerListEntry;
import unnamed.CustomerServiceUtils;
import unnamed.DimenRes;
import unnamed.DrawableRes6;
import unnamed.LayoutIds7;
import unnamed.Pair2;
import unnamed.SslCallbackHolder;
import unnamed.StringReplacer;
import unnamed.StringRes9;
import unnamed.ThreadUtil;
import unnamed.TimeFormatUtil;
import unnamed.UserAbstract;
import unnamed.ViewIds;
import unnamed.ViewUtil;
import unnamed.WwLog;

public class ResignationDistributedListFragment extends SuperFragment implements TopBarView.TopBarButtonListener, AdapterView.OnItemClickListener, SuperListView.OnOverScrolledListener {
    public static final String TAG = "ResignationDistributedListFragment";
    public TopBarView topBar;
    public SuperListView listView;
    public EmptyView emptyView;
    public ContactListAdapter adapter = null;
    public String hint = "";
    public boolean pending = false;
    /**
     * Holds the rows last built by updateData; it is never null after the first rebuild, and
     * updateEmptyView decides what is visible from it alone.
     */
    public List<IContactItem> contactItems = null;
    public List<IContactItem> sortedItems = null;

    //其他数据
    public Pair2<Boolean, Integer> loadState;
    public TextView footerText;

    //监听事件主题
    public String[] eventTopics = new String[] {"event_topic_user_info", "enterprise_customer_update"};

    @Override
    public void bindView() {
        super.bindView();
        // initData sets the item click listener on listView, so it needs these lookups to have run
        // first.
        this.topBar = (TopBarView) this.mRootView.findViewById(ViewIds.top_bar);
        this.listView = (SuperListView) this.mRootView.findViewById(ViewIds.list_view);
        this.emptyView = (EmptyView) this.mRootView.findViewById(ViewIds.empty_view);
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        // (false, null) means no request in flight and no page fetched yet; first is the in-flight
        // flag, second the next index the engine returned, and a null index asks for the first
        // page.
        loadState = new Pair2<>(false, null);
        // The adapter is only created here; setupListView attaches it if the list has no adapter
        // yet.
        this.adapter = new ContactListAdapter(context);
        this.listView.setOnItemClickListener(ResignationDistributedListFragment.this);
    }

    @Override
    public View initLayout(final LayoutInflater inflater) {
        super.initLayout(inflater);
        // The inflated root is kept in mRootView, which bindView searches for the top bar, list
        // and empty view.
        mRootView = inflater.inflate(LayoutIds7.resignation_distributed_list_fragment, null);
        return mRootView;
    }

    @Override
    public void initView() {
        SS.reportCount(SS.EmCountReportItem.ENTER_HISTORY_ALLOT, 1);
        setupTopBar();
        setupListView();
        // The observer uses the same eventTopics array that onRelease passes to removeObserver, so
        // both calls cover the same two topics.
        refreshView();
        WwUtil.getTpfEventCenter().addObserver(this, eventTopics);
    }

    /**
     * Sorts the given list in place, so the caller's list order changes too. The result can be
     * shorter than the input, because entries without distribute info are dropped.
     */
    public final List<IContactItem> buildData(List<CustomerManageDefine_Customer> customerList) {
        int customerSize = WwUtil.sizeOf(customerList);
        WwLog.logDebug("ResignationDistributedListFragment",
                "buildData()", customerSize);
        List<IContactItem> contactList = new ArrayList<>();
        if (customerSize > 0) {
            //按分配时间降序
            Collections.sort(customerList, new Comparator<CustomerManageDefine_Customer>() {
                @Override
                public int compare(CustomerManageDefine_Customer lhs, CustomerManageDefine_Customer rhs) {
                    if (lhs != null && lhs.getDistributeInfo() != null && rhs != null && rhs.getDistributeInfo() != null) {
                        // Sorts by shiftTime with larger values first: lhs 100 and rhs 200 give
                        // 100, so lhs goes after rhs. Entries that are null or lack distribute
                        // info compare equal to everything, so time does not fix their place.
                        return  rhs.getDistributeInfo().shiftTime - lhs.getDistributeInfo().shiftTime;
                    }
                    return 0;
                }
            });
            long lastTime = 0;
            for (CustomerManageDefine_Customer customer : customerList) {
                if (customer == null || customer.getDistributeInfo() == null) {
                    continue;
                }
                // The distribute record's infoId is passed as a string together with the
                // customer's user, contact and remark data.
                IContactItem item = ContactNavigator.getInstance().initCustomerFriendItem(1,
                        customer.getExternalUser(), customer.getContactInfo(),
                        customer.getRemarkInfo(), String.valueOf(customer.getDistributeInfo().infoId), false);
                // The follower line is set only when the following user can be found by followVid;
                // otherwise the row has no extra text.
                UserAbstract user = ConversationManager.getInstance().getUser(customer.getDistributeInfo().followVid);
                if (user != null) {
                    item.setExtraText(WwUtil.getFormattedString(StringRes9.follower_name_format, user.getDisplayName()));
                }
                // shiftTime is in seconds, hence the multiplication to milliseconds. The first row
                // gets "today" if it was handed over today. Every other row gets an MM-dd label
                // only when its day differs from the row above. For handovers at today 10:00,
                // today 09:00 and yesterday, the labels are "today", none and yesterday's date. A
                // first row that is not from today still gets a date, because lastTime 0 is a
                // different day.
                if (lastTime == 0 && TimeFormatUtil.isToday(customer.getDistributeInfo().shiftTime * 1000L)) {
                    item.setTimeLabel(WwUtil.getString(StringRes9.today));
                } else if (!TimeFormatUtil.isSameDay(lastTime, customer.getDistributeInfo().shiftTime * 1000L)) {
                    item.setTimeLabel(TimeFormatUtil.format("MM-dd", customer.getDistributeInfo().shiftTime * 1000L));
                }
                // Remembered in milliseconds so that the next row's day comparison uses the same
                // unit.
                lastTime = customer.getDistributeInfo().shiftTime * 1000L;
                contactList.add(item);
            }
        }
        return contactList;
    }

    public String getTitleText() {
        String titleText = StringReplacer.getReplacedString(StringRes9.resignation_distributed_title);
        // Corps in the education industry get their own title string instead of the replaced
        // default.
        if (CorpManager.getInstance().isCurrentCorpEducationIndustry()) {
            titleText = WwUtil.getString(StringRes9.resignation_distributed_title_edu);
        }
        return titleText;
    }

    public final void setupListView() {
        //设置长按事件
        this.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view,
                                           int pos, long id) {
                // Positions include header views, so they are shifted to adapter indexes; a press
                // on a header is consumed without further work.
                pos = pos - listView.getHeaderViewsCount();
                if (pos < 0) {
                    return true;
                }
                final IContactItem item = adapter.getItem(pos);
                if (item != null) {
                    final UserAbstract user = new UserAbstract(item.getUser());
                }
                return true;
            }
        });

        // Attaches the adapter only once, so calling this again does not reset the list's adapter.
        if (this.listView.getAdapter() == null) {
            this.listView.setAdapter(adapter);
        }

        //设置ListView底部文字
        footerText = new ConfigurableTextView(getContext());
        footerText.setTextColor(WwUtil.getColor(ColorRes12.footer_text));
        footerText.setTextSize(14.0f);
        footerText.setMinHeight(WwUtil.dip2px(40.0f));
        footerText.setGravity(Gravity.CENTER);
        footerText.setText(StringRes9.loading_more);
        ViewUtil.hideView(footerText);
        FrameLayout layout = new FrameLayout(getContext());
        layout.addView(footerText);
        listView.addFooterView(layout);

        //设置加载状态
        listView.setOnOverScrolledListener(ResignationDistributedListFragment.this);
        // Over-scrolling at the bottom loads the following pages; this call fetches the first one.
        loadContactData();
    }

    public void openDetail(IContactItem item, CustomerManageDefine_Customer c) {
        Intent intent = CustomerDistributedInfoActivity.createIntent(getActivity(),
                item.getUser(), c.getDistributeInfo());
        // When no intent can be built for the customer, the click does nothing.
        if (intent == null) {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
        // The list's own adapter is used with the raw position, so header offsets are handled by
        // the list. A click on the footer yields null and is ignored.
        IContactItem item = (IContactItem)parent.getAdapter().getItem(pos);
        if (item != null && ContactNavigator.getInstance().isInstanceOfCustomerFriendItem(item)) {
            // The row is matched to the engine's current record by customer key; if that record is
            // gone, no detail screen opens.
            CustomerManageDefine_Customer c = EnterpriseCustomerManageEngine.getInstance()
                    .findCustomer(item.getCustomerKey());
            if (c != null) {
                this.openDetail(item, c);
            }
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The list count includes the footer, so the request fires when the footer row is the last
        // visible one. Over-scroll can fire many times, and loadContactData drops the calls that
        // arrive while a request is in flight.
        int bottomPos = this.listView.getCount() - 1;
        int visiblePos = this.listView.getLastVisiblePosition();
        if (bottomPos == visiblePos) {
            loadContactData();
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // The engine's distributed list is released before the observer is removed.
        EnterpriseCustomerManageEngine.getInstance().releaseDistributedCustomers();
        WwUtil.getTpfEventCenter().removeObserver(this, eventTopics);
    }

    @Override
    public void onTPFEvent(String topic, int type, int param1, int param2, Object data) {
        WwLog.logDebug(TAG, "onTPFEvent()", topic, type, param1, param2);
        super.onTPFEvent(topic, type, param1, param2, data);
        // Only type 104 of the customer update topic rebuilds the list; other types go to the base
        // handler and return.
        if (TextUtils.equals(topic, "enterprise_customer_update")) {
            if (type != 104) {
                super.onTPFEvent(topic, type, param1, param2, data);
                return;
            }
            updateData();
        } else if (TextUtils.equals(topic, "event_topic_user_info")) {
            // A user info change of type 122 rebuilds the rows, so the follower names looked up in
            // buildData are read again.
            if (type == 122) {
                updateData();
            }
        }
    }

    public final void loadContactData() {
        // 正在加载中
        if (loadState.first) {
            return;
        }
        // 已经加载完毕
        if (loadState.second != null && loadState.second < 0) {
            return;
        }
        WwLog.logDebug(TAG, "loadContactData");
        // The flag is raised before the request, so over-scroll events arriving before the reply
        // return early above.
        loadState.first = true;
        ViewUtil.showView(this.footerText);
        //请求数据
        requestCustomerList(this.customerCallback, this.loadState.second);
    }

    /**
     * nextIndex is null for the first page, and after that it is the index from the previous
     * reply.
     */
    public void requestCustomerList(CustomerListCallbackHolder holder, Integer nextIndex) {
        EnterpriseCustomerManageEngine.getInstance().loadDistributedCustomers(holder, nextIndex);
    }

    public CustomerListCallbackHolder customerCallback = new CustomerListCallbackHolder() {
        @Override
        public void onGetCustomerListCallback(int errCode, int next, LocalJNI.CustomerSearchHint hint, List<CustomerListEntry> data, int moreStatus) {
            WwLog.logDebug(
                    TAG, "onGetCustomerListCallback",
                    errCode, "nextIndex", next, "data size", WwUtil.sizeOf(data));
            // The flag is cleared whatever errCode is, so a failed request can be retried by the
            // next over-scroll. With next 20 the footer stays and the next request starts from 20.
            // With a value of zero or less the footer is hidden, and only a negative value stops
            // later loads.
            loadState.first = false;
            loadState.second = next;
            if (loadState.second <= 0) {
                ViewUtil.hideView(footerText);
            }
            // The rows are rebuilt from the engine's cached list, not from data; data is only used
            // here for its logged size.
            updateData();
        }
    };

    public final void refreshAdapter() {
        // sortedItems points to the same list as contactItems; the ordering was already done in
        // buildData.
        this.sortedItems = this.contactItems;
        this.adapter.updateData(this.sortedItems);
        this.refreshView();
    }

    public List<CustomerManageDefine_Customer> loadCustomers() {
        return EnterpriseCustomerManageEngine.getInstance().getDistributedCustomers();
    }

    @Override
    public void updateData() {
        super.updateData();
        try {
            List<CustomerManageDefine_Customer> customerList = this.loadCustomers();
            List<IContactItem> contactList = buildData(customerList);
            if (WwUtil.sizeOf(contactList) > 0) {
                //设置title
                setupTopBar();
                this.contactItems = contactList;
            } else {
                //设置title
                setupTopBar();
                this.contactItems = new ArrayList<>();
            }
            this.refreshAdapter();
            this.refreshView();
            //刷新空页面文案
            this.refreshEmptyState(false);
        } catch (Exception excp) {
            WwLog.logWarnDev(TAG, "onGetMatchedContactList: ", excp);
        }
    }

    /**
     * The flag is passed on, but updateEmptyView decides visibility from contactItems alone.
     */
    public void refreshEmptyState(boolean isPendingOrError) {
        this.updateEmptyView(isPendingOrError, false);
    }

    public void updateEmptyView(boolean isPendingOrError, boolean isAdapterEmpty) {
        // A null or empty row list hides the list and shows the empty view, with education
        // industry corps getting their own text.
        if (WwUtil.isEmptyList(this.contactItems)) {
            this.emptyView.setVisibility(View.INVISIBLE);
            this.emptyView.setEmptyImage(WwUtil.getDrawable(DrawableRes6.empty_list_icon));
            String emptyDesc = StringReplacer.getReplacedString(StringRes9.resignation_distributed_empty);
            if (CorpManager.getInstance().isCurrentCorpEducationIndustry()) {
                emptyDesc = WwUtil.getString(StringRes9.resignation_distributed_empty_edu);
            }
            this.emptyView.setDescText(emptyDesc);
            this.listView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.listView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题栏
     */
    public final void setupTopBar() {
        // Nothing happens while the top bar has not been found yet.
        if (this.topBar == null) {
            return;
        }
        // Button 1 is the back button, the only id that onTopBarViewButtonClicked handles; button
        // 2 carries the title text.
        this.topBar.setButton(1, DrawableRes6.back_icon, null);
        String title = getTitleText();
        this.topBar.setButton(2, -1, title);
        this.topBar.setOnButtonClickedListener(this);
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int id) {
        switch(id) {
            case 1:
                onBackClick();
                break;
        }
    }

    /**
     * Stored as the tag of each row view by newView; its setters only forward to the row view, and
     * reset does nothing, so a recycled row keeps earlier values until a bind step overwrites
     * them.
     */
    public static class ContactItemHolder {
        public CommonListAddItemView view;

        public ContactItemHolder(CommonListAddItemView view) {
            this.view = view;
        }

        public void setHeadPhotoImage(String photoUrl) {
            this.view.setHeadPhotoImage(photoUrl);
        }

        public void setMainText(CharSequence mainText) {
            this.view.setMainText(mainText);
        }

        public void setMainTextWithSub(CharSequence mainText,
                                       CharSequence subText, int color) {
            this.view.setMainText(mainText, subText, color);
        }

        public void setLeftSubText(String subText) {
            this.view.setLeftSubTv(subText);
        }

        public void setLeftSubDescText(String subDescText) {
            this.view.setLeftSubDescTv(subDescText);
        }

        public void setHeaderTitle(String title) {
            this.view.setHeaderTitleTv(title);
        }

        public void setIconRes(int drawableResId) {
            // bindIcon passes a pixel size from getDividerHeight here, and it is applied as the
            // view's left padding.
            this.view.setLeftPadding(drawableResId);
        }

        public void setDividerBottom(boolean withmargin, int dividerHeight) {
            this.view.setDividerBottom(withmargin, dividerHeight);
        }

        public void setRightText(String text) {
            this.view.setRightText(text);
        }

        public void setRightAddedMode() {
            this.view.setRightAddedMode();
        }

        public void setRightDetailIconVisible(boolean visible) {
            this.view.setRightDetailIconVisible(visible);
        }

        public void reset() {
        }
    }

    /**
     * Holds the row list given by updateData and binds each row in fixed steps. showTitle false
     * makes section headers come from sort keys, and empty tags select the smaller indent.
     */
    public static class ContactListAdapter extends ContextListAdapter {
        public List<IContactItem> contactItems = null;
        public String[] tags = null;
        public AzIndexer indexer = null;
        public boolean showTitle = false;

        public ContactListAdapter(Context context) {
            super(context);
        }

        public void updateData(List<IContactItem> contactList) {
            WwLog.logDebug("WechatFriendListAdapter", "updateData", "contactList", WwUtil.sizeOf(contactList));
            this.contactItems = contactList;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public IContactItem getItem(int position) {
            // Out-of-range positions return null; bindGroupTitle and bindDivider rely on this when
            // they look one row past the end.
            if (position < 0 || this.contactItems == null || position >= this.contactItems.size()) {
                return null;
            }
            if (this.contactItems != null) {
                return this.contactItems.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return this.contactItems != null ? this.contactItems.size() : 0;
        }

        @Override
        public View newView(int postion, ViewGroup parent, int viewType) {
            CommonListAddItemView view = new CommonListAddItemView(mContext, null);
            // The right-hand status text is kept to one line.
            view.getRightAddTextView().setSingleLine(true);
            ContactItemHolder holder = new ContactItemHolder(view);
            holder.view = view;
            view.setTag(holder);
            return view;
        }

        @Override
        public void bindView(View view, int position, int itemHeight) {
            if (!(view.getTag() instanceof ContactItemHolder)) {
                WwLog.logWarnDev("WechatFriendListAdapter", "bindView", "invalid view Tag");
            }
            ContactItemHolder holder = (ContactItemHolder) view.getTag();
            // If the position has no item, the row keeps whatever the holder last showed, because
            // reset clears nothing.
            holder.reset();
            IContactItem contactItem = getItem(position);
            if (contactItem == null) {
                return;
            }
            this.bindGroupTitle(contactItem, position, holder);
            this.bindHeadPhoto(contactItem, holder);
            this.bindMainInfo(contactItem, holder);
            this.bindLeftSub(contactItem, holder);
            this.bindSubDesc(contactItem, holder);
            this.bindExtra(contactItem, holder);
            this.bindRightInfo(contactItem, position, holder);
            this.bindDetailIcon(contactItem, position, holder);
            this.bindDivider(contactItem, position, holder);
            this.bindIcon(contactItem, position, holder);
        }

        public final void bindRightInfo(final IContactItem contactItem, int position, ContactItemHolder holder) {
            if (!ContactNavigator.getInstance().isInstanceOfCustomerFriendItem(contactItem)) {
                return;
            }
            // The status text comes from the engine record found by the row's customer key; rows
            // that are not customer friend items get no right text here.
            CustomerManageDefine_Customer c = EnterpriseCustomerManageEngine.getInstance()
                    .findCustomer(contactItem.getCustomerKey());
            holder.setRightText(CustomerServiceUtils.getStatusText(c));
            holder.setRightAddedMode();
        }

        public final void bindDetailIcon(final IContactItem contactItem, int position, ContactItemHolder holder) {
            // The detail arrow shows only for items of type 4 whose id equals this fixed value;
            // every other row hides it.
            if (contactItem.getType() == 4 && contactItem.getItemId() == -200011L) {
                holder.setRightDetailIconVisible(true);
            } else {
                holder.setRightDetailIconVisible(false);
            }
        }

        public final void bindExtra(final IContactItem contactItem, ContactItemHolder holder) {

        }

        /**
         * With showTitle false, a row shows its sort key as a header only when it starts a new
         * group. On the first row prevContact is null, so isDifferentGroup returns true and the
         * header is the row's own key. A row whose key matches the row above gets a null header.
         */
        public final String bindGroupTitle(final IContactItem contactItem, int position, ContactItemHolder holder) {
            String sort = null;

            IContactItem prevContact = null;
            IContactItem nextContact = null;
            try {
                if (position > 0) {
                    prevContact = getItem(position - 1);
                }
                nextContact = getItem(position + 1);
            } catch (Exception excp) {

            }

            if (!this.showTitle) {
                if (isDifferentGroup(prevContact, contactItem)) {
                    sort = contactItem.getSortKey();
                }
            } else {
                sort = contactItem.getTitle();
            }
            holder.setHeaderTitle(sort);
            return sort;
        }

        public static boolean isDifferentGroup(final IContactItem contactItem, final IContactItem otherContact) {
            // A null second item never starts a group. A null first item or a null first key
            // always does, and otherwise the two sort keys are compared.
            if (otherContact == null) {
                return false;
            }
            if (contactItem == null || contactItem.getSortKey() == null) {
                return true;
            }
             return !contactItem.getSortKey().equals(otherContact.getSortKey());
        }

        public final void bindIcon(final IContactItem contactItem, int position, ContactItemHolder holder) {
            // Non-empty tags select the large indent, and empty or null tags select the normal
            // one.
            holder.setIconRes(getDividerHeight(!WwUtil.isEmptyArray(this.tags)));
        }

        public int getDividerHeight(boolean isHeadDevider) {
            return isHeadDevider ? WwUtil.getDimensionPixelSize(DimenRes.divider_indent_large) : WwUtil.getDimensionPixelSize(DimenRes.divider_indent);
        }

        /**
         * 绑定左侧副标题
         */
        public final String bindLeftSub(final IContactItem contactItem, ContactItemHolder holder) {
            String leftSubtext = contactItem.getLeftSubText();
            holder.setLeftSubText(leftSubtext);
            return leftSubtext;
        }

        /**
         * 绑定左侧副描述
         */
        public final String bindSubDesc(final IContactItem contactItem, ContactItemHolder holder) {
            // The sub description is always set to the empty string.
            String subDescText = "";
            holder.setLeftSubDescText(subDescText);
            return subDescText;
        }

        /**
         * 绑定主标题及其附加文案
         */
        public final CharSequence bindMainInfo(final IContactItem contactItem, ContactItemHolder holder) {
            CharSequence mainText = "";
            // Rows that are not customer friend items return empty text and leave the holder's
            // main text unchanged.
            if (ContactNavigator.getInstance().isInstanceOfCustomerFriendItem(contactItem)) {
                CustomerManageDefine_Customer c = EnterpriseCustomerManageEngine.getInstance()
                        .findCustomer(contactItem.getCustomerKey());
                if (c != null) {
                    mainText = c.getDisplayName();
                    CharSequence mainSubText = "";
                    int subColor = WwUtil.getColor(ColorRes12.sub_text);
                    if (c.getExternalUser() != null) {
                        // Weixin users get a fixed green label. Other users get their corp name
                        // from the cache, and if that is empty it is requested, with the callback
                        // scheduling a list refresh.
                        if (c.getExternalUser().isWeixinXidUser()) {
                            mainSubText = WwUtil.getString(StringRes9.weixin_label) + WwUtil.getString(StringRes9.weixin_label_suffix);
                            subColor = WwUtil.getColor(ColorRes12.wechat_green);
                        } else {
                            mainSubText = CorpManager.getInstance()
                                    .getCachedCorpName(c.getExternalUser().getCorpId());
                            if (TextUtils.isEmpty(mainSubText)) {
                                mainSubText = CorpManager.getInstance()
                                        .getCorpName(c.getExternalUser().getCorpId(), new SslCallbackHolder.CommonCallback() {
                                            @Override
                                            public void commonCallback(
                                                    final int errCode, final int type, final int wording, final String fieldKey, final Object data) {
                                                // Removing before posting merges several corp name
                                                // replies within 800 ms into one refresh of the
                                                // list.
                                                ThreadUtil.removeCallbacks(refreshRunnable);
                                                ThreadUtil.postDelayed(refreshRunnable, 800);
                                            }
                                        });
                            }
                        }
                    }
                    holder.setMainTextWithSub(mainText, mainSubText, subColor);
                } else {
                    // When the engine has no record for the key, the item builds its own display
                    // text.
                    mainText = contactItem.buildDisplayText(null, true, false, false);
                    holder.setMainText(mainText);
                }
            }
            return mainText;
        }

        /**
         * Redraws all rows, so corp names fetched in the meantime can be read from the cache on
         * the next bind.
         */
        public Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        };

        /**
         * 绑定头像
         */
        public final String bindHeadPhoto(final IContactItem contactItem, ContactItemHolder holder) {
            String photoUrl = contactItem.getPhotoUrl();
            holder.setHeadPhotoImage(photoUrl);
            return photoUrl;
        }

        public final void bindDivider(final IContactItem contactItem, int position, ContactItemHolder holder) {
            // The last row gets a divider with margin at the normal indent. A row before one with
            // a non-empty sort key gets no margin and height 0, and any other row gets margin with
            // height 0.
            IContactItem nextContact = getItem(position + 1);
            if (nextContact == null) {
                holder.setDividerBottom(true, WwUtil.getDimensionPixelSize(DimenRes.divider_indent));
            } else {
                if (!StringUtil.isNullOrEmpty(nextContact.getSortKey())) {
                    holder.setDividerBottom(false, 0);
                } else {
                    holder.setDividerBottom(true, 0);
                }
            }
        }

        /**
         * Only gives a type to the indexer field; it declares no members.
         */
        public static interface AzIndexer {

        }
    }
}
