/*
 * Shows the signed-in user's red envelope history for one year, with a received tab (mDataType 0)
 * and a sent tab (mDataType 1). initData picks the current year, builds the year list and starts
 * both record queries; initView builds the top bar, switch view, header, load-more footer and
 * list. Each record callback appends its page to a list, snapshots it into an array, stores the
 * next offset, totals and end flag, then calls updateView to redraw the header and adapter for the
 * active tab. Scrolling to the last row pages the active tab, guarded by mLoading, and tapping a
 * row queries its detail, which onResult routes to a detail screen or an error UI.
 */
package com.tencent.wework.enterprise.redenvelopes.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.EmptyView;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.enterprise.redenvelopes.view.RedEnvelopReceiverListView;
import com.tencent.wework.enterprise.redenvelopes.view.RedEnvelopePersonalFloatView;
import com.tencent.wework.enterprise.redenvelopes.view.RedEnvelopePersonalHeaderView;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.views.MessageListLoadMoreView;
import com.tencent.weworklocal.foundation.callback.ILogoutCallback;
import com.tencent.weworklocal.foundation.callback.IRedEnvelopesQueryDetailCallBack;
import com.tencent.weworklocal.foundation.callback.IRedEnvelopesQueryRecordCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.RedEnvelopesService;
import com.tencent.weworklocal.foundation.model.RedEnvelopesQueryDetailResult;
import com.tencent.weworklocal.foundation.model.RedEnvelopesQueryRecordResult;
import com.tencent.weworklocal.foundation.model.RedEnvelopesRecvInfo;
import com.tencent.weworklocal.foundation.model.RedEnvelopesSendInfo;
import com.tencent.weworklocal.foundation.model.User;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import unnamed.AccountManager3;
import unnamed.ActivityStack;
import unnamed.ColorRes3;
import unnamed.CorpManager;
import unnamed.DialogHelper;
import unnamed.DrawableRes;
import unnamed.EmojiDirUtil;
import unnamed.ErrorToastUtil;
import unnamed.IdRes2;
import unnamed.LayoutRes;
import unnamed.Logger3;
import unnamed.StringRes;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ToastUtil;
import unnamed.UserService;
import unnamed.ViewUtil;

public class RedEnvelopePersonalStatisticsActivity extends SuperActivity implements TopBarView.TopBarButtonListener, UserInfoModel.UserInfoUpdateListener, RedEnvelopePersonalFloatView.FloatViewListener, SuperListView.OverScrollListener,Handler.Callback, IRedEnvelopesQueryDetailCallBack,AdapterView.OnItemClickListener,RedEnvelopeStatisticsListAdapter.StatisticsListener {
    private static final String TAG = "RedEnvelopePersonalStatisticsActivity";
    private String mCurrentYear;
    /**
     * Active tab: 0 shows received records, 1 shows sent records; switchDataType maps any nonzero
     * value to 1.
     */
    private int mDataType;
    private RedEnvelopePersonalFloatView mSwitchView;
    private TopBarView mTopBarView;
    /**
     * Year strings in ascending order, from oldestYear up to the current GMT+8 year; mYearIndex is
     * the position of mCurrentYear in it, or -1 if absent.
     */
    private ArrayList<String> mYearList;
    private int mYearIndex;
    private RedEnvelopReceiverListView mListView;
    /**
     * Each record list grows page by page; the matching array is a fresh snapshot of it that is
     * handed to the adapter.
     */
    private ArrayList<RedEnvelopesRecvInfo> mReceiveInfoList;
    private RedEnvelopesRecvInfo[] mReceiveInfoArray;
    private ArrayList<RedEnvelopesSendInfo> mSendInfoList;
    private RedEnvelopesSendInfo[] mSendInfoArray;
    private RedEnvelopeStatisticsListAdapter mListAdapter;
    private static final DecimalFormat formatter = new DecimalFormat("0.00");
    private RedEnvelopePersonalHeaderView mHeaderView;
    /**
     * True while a load-more page request is in flight; resetMoreDataLoad clears it.
     */
    private boolean mLoading;
    private Handler mHandler = null;
    /**
     * Offsets come from the server's last response and are sent with the next page request;
     * selectYear resets both to 0 so a new year starts from its first page.
     */
    private int mReceiveOffSet = 0;
    private int mSendOffSet = 0;
    /**
     * Set from the server's endflag; while true, reaching the bottom of that tab no longer
     * requests pages.
     */
    private boolean isReceiveEnd = false;
    private boolean isSendEnd = false;
    private MessageListLoadMoreView mFooterMoreView;
    private EmptyView mListEmptyView;
    /**
     * Each flag is set true when its query starts and false when it fails, so it reflects the
     * latest attempt; showEmptyState acts only when both are false.
     */
    private boolean isRcvDataLoaded = true;
    private boolean isSendDataLoaded = true;
    /**
     * Drive the progress dialog; updateProgress looks only at the flag of the active tab.
     */
    private boolean isRcvDataLoading;
    private boolean isSendDataLoading;
    /**
     * Totals in currency units, already divided by 100 from the server's totalamount.
     */
    private double mRcvTotalAmount;
    private int mRcvTotalNum;
    private double mSendTotalAmount;
    private int mSendTotalNum;
    private Context mContext;

    private String mUserName;
    private String mWxAccount;
    /**
     * Remembered from the tapped row so onResult can pass them on to the detail screen.
     */
    private long mItemSendId;
    private String mItemRedEnveTicket;

    /**
     * Earliest year offered in the year picker.
     */
    private int oldestYear = 2017;
    /**
     * Copied from the tapped row's globalGroup and passed to RedEnvelopeDetailActivity.
     */
    private boolean isShowInvite = false;

    @Override
    public void switchDataType(int type) {
        if (type == 0) {
            mDataType = 0;
        } else {
            mDataType = 1;
            StatisticsUtil.report(78502492, "c_hb_history_changetab", 1);
        }
        updateProgress();
        updateView();
    }

    /**
     * Example: after reloadAllData, if the received query has returned but the sent one has not,
     * the dialog is dismissed on tab 0 and shown again when the user switches to tab 1.
     */
    public final void updateProgress() {
        if (mDataType == 0) {
            if (this.isRcvDataLoading) {
                showProgress(WwUtil.getStringRes(StringRes.F0));
            } else {
                dismissProgress();
            }
        } else {
            if (this.isSendDataLoading) {
                showProgress(WwUtil.getStringRes(StringRes.F0));
            } else {
                dismissProgress();
            }
        }
    }

    @Override
    public void onItemCountChanged(int count) {
        ToastUtil.logError("onLoadFinish", 1);
        Logger3.debug(TAG,"onLoadFinish");
        this.mHandler.removeMessages(16);
        this.mHandler.sendEmptyMessage(16);
    }

    /**
     * A single failed query leaves the list as it is; only when the latest attempts of both tabs
     * failed is the list replaced by the empty view.
     */
    public final void showEmptyState() {
        if (!this.isRcvDataLoaded && !this.isSendDataLoaded) {
            this.mListEmptyView.setEmptyImage(getResources().getDrawable(DrawableRes.b));
            this.mListEmptyView.setDescText(getResources().getString(StringRes.E0));
            this.mListEmptyView.setDescColor(getResources().getColor(ColorRes3.c));
            this.mListEmptyView.setEmptyBackgrundColor(ColorRes3.f);

            this.mListView.setVisibility(View.GONE);
            this.mListEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The footer starts hidden with no minimum height; onOverScrolled shows it and
     * resetMoreDataLoad hides it again.
     */
    public final void addLoadMoreFooter() {
        this.mFooterMoreView.setMinimumHeight(0);
        this.mFooterMoreView.setVisible(false);
        this.mListView.addFooterView(this.mFooterMoreView);
    }

    /**
     * The header is added as a non-selectable header view, which shifts adapter positions by one;
     * onItemClick relies on that offset.
     */
    public final void initHeaderView() {
        this.mHeaderView = new RedEnvelopePersonalHeaderView(this);
        this.mHeaderView.setBindInfo(mUserName);
        updateHeaderView();
        this.mListView.addHeaderView(this.mHeaderView, null, false);
    }

    /**
     * Example: with a current year of 2020 the loop adds "2020", "2019", "2018", "2017", the
     * reverse makes it "2017".."2020", and the index of "2020" is 3. The year comes from a GMT+8
     * clock whatever the device zone; if that year were below oldestYear the list would be empty.
     */
    public final void initYearList() {
        Time localTime = new Time("GMT+8");
        localTime.setToNow();
        int year_start = localTime.year;
        mYearList = new ArrayList<String>();
        for (int i = year_start; i >= oldestYear; i--) {
            mYearList.add(String.valueOf(i));
        }
        Collections.reverse(mYearList);
        mYearIndex = mYearList.indexOf(mCurrentYear);
    }

    /**
     * The detail result arrives in this activity's onResult; type 4 uses queryLishiDetail, every
     * other type uses queryHongBaoDetail.
     */
    public final void queryRedEnvelopeDetail(long sendid, String hongbaoId, String ticket, int hongbaoType) {
        showProgress(WwUtil.getStringRes(StringRes.n));
        mItemSendId = sendid;
        mItemRedEnveTicket = ticket;
        if (hongbaoType == 4) {
            RedEnvelopesService.getService().queryLishiDetail(hongbaoId, ticket, 0, 2, this);
        } else {
            RedEnvelopesService.getService().queryHongBaoDetail(hongbaoId, ticket, this);
        }
    }

    // 用于时间筛选
    public final void selectYear(int index) {
        // Indexes past the last year are ignored.
        if (index > mYearList.size() - 1) {
            return;
        }
        this.mCurrentYear = mYearList.get(index);
        mYearIndex = mYearList.indexOf(mCurrentYear);
        // Offsets must be zeroed before reloadAllData so the new year is fetched from its first
        // page into the cleared lists.
        resetYearSelection();
        this.mReceiveOffSet = 0;
        this.mSendOffSet = 0;
        reloadAllData();
    }

    // 上拉加载更多
    public final void loadMoreData() {
        // mLoading is cleared only by resetMoreDataLoad, which runs when a page request returns or
        // the adapter reports a new item count. Until then, further scroll-to-bottom events do not
        // start another page.
        if (this.mLoading) {
            return;
        } else{
            if (mDataType == 0) {
                loadReceiveRecords();
            } else {
                loadSendRecords();
            }
            this.mLoading = true;
        }
    }

    /**
     * Requests query type 2 for received records at the stored offset; the flag is set true up
     * front so a retry after a failure counts as loaded until it fails again.
     */
    public final void loadReceiveRecords() {
        this.isRcvDataLoaded = true;
        RedEnvelopesService.getService().queryHongBaoRecordByYear(2, this.mCurrentYear, this.mReceiveOffSet,
                new IRedEnvelopesQueryRecordCallback() {

                    @Override
                    public void onResult(boolean result, int error, RedEnvelopesQueryRecordResult queryRecordResult) {

                        // Loading and paging state are cleared before checking the outcome, so a
                        // failed page still lets the user scroll to retry.
                        isRcvDataLoading = false;
                        updateProgress();
                        resetMoreDataLoad();
                        if (result && queryRecordResult != null) {
                            RedEnvelopesRecvInfo[] infoArray = queryRecordResult.getReceiveInfoList();
                            if (infoArray != null) {
                                for (RedEnvelopesRecvInfo item : infoArray) {
                                    mReceiveInfoList.add(item);
                                }
                            }
                            // The array is rebuilt from the whole accumulated list, so the adapter
                            // always gets every page loaded so far for this year.
                            mReceiveInfoArray = new RedEnvelopesRecvInfo[mReceiveInfoList.size()];
                            mReceiveInfoList.toArray(mReceiveInfoArray);
                            mReceiveOffSet = queryRecordResult.getInfo().offset;
                            mRcvTotalNum = queryRecordResult.getInfo().totalnum;
                            // Example: a server totalamount of 12345 becomes 123.45, later shown
                            // as "123.45" by the "0.00" formatter.
                            mRcvTotalAmount = queryRecordResult.getInfo().totalamount / 100.0F;
                            // An endflag of 1 marks the last page; any other value keeps paging
                            // enabled.
                            isReceiveEnd = queryRecordResult.getInfo().endflag == 1 ? true : false;
                            // Only the received side restores the list here, undoing an empty
                            // state shown after an earlier double failure.
                            mListView.setVisibility(View.VISIBLE);
                            mListEmptyView.setVisibility(View.GONE);
                            updateView();
                            isRcvDataLoaded = true;
                        } else {
                            isRcvDataLoaded = false;
                            showEmptyState();
                        }
                    }
                });
    }

    /**
     * Both lists are cleared and both loading flags set before the two queries start, so each
     * tab's progress state stays on until its own callback returns.
     */
    public final void reloadAllData() {
        mReceiveInfoList.clear();
        mSendInfoList.clear();
        this.isRcvDataLoading = true;
        this.isSendDataLoading = true;
        updateProgress();
        loadReceiveRecords();
        loadSendRecords();
    }

    /**
     * Same flow as loadReceiveRecords but with query type 1 and the sent fields; this callback
     * does not toggle list or empty-view visibility.
     */
    public final void loadSendRecords() {
        this.isSendDataLoaded = true;

        RedEnvelopesService.getService().queryHongBaoRecordByYear(1, this.mCurrentYear, this.mSendOffSet,
                new IRedEnvelopesQueryRecordCallback() {
                    @Override
                    public void onResult(boolean result, int error, RedEnvelopesQueryRecordResult queryRecordResult) {

                        isSendDataLoading = false;
                        updateProgress();
                        resetMoreDataLoad();
                        if (result && queryRecordResult != null) {
                            RedEnvelopesSendInfo[] infoArray = queryRecordResult.getSendInfoList();
                            if (infoArray != null) {
                                for (RedEnvelopesSendInfo item : infoArray) {
                                    mSendInfoList.add(item);
                                }
                            }
                            mSendInfoArray = new RedEnvelopesSendInfo[mSendInfoList.size()];
                            mSendInfoList.toArray(mSendInfoArray);
                            mSendOffSet = queryRecordResult.getInfo().offset;
                            mSendTotalNum = queryRecordResult.getInfo().totalnum;
                            mSendTotalAmount = queryRecordResult.getInfo().totalamount / 100.0F;
                            isSendEnd = queryRecordResult.getInfo().endflag == 1 ? true : false;
                            updateView();
                            isSendDataLoaded = true;
                        } else {
                            isSendDataLoaded = false;
                            showEmptyState();
                        }

                    }
                });
    }

    /**
     * Only the active tab's array is pushed to the adapter; the header child B0 is hidden whenever
     * the adapter has no rows.
     */
    public final void refreshListData() {
        if (mDataType == 0) {
            mListAdapter.updateReceived(mReceiveInfoArray);
        } else {
            mListAdapter.updateSent(mSendInfoArray);
        }
        if (mListAdapter.getCount() < 1) {
            mHeaderView.findViewById(IdRes2.B0).setVisibility(View.GONE);
        } else {
            mHeaderView.findViewById(IdRes2.B0).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The model is only checked for null; both names are read from the account service.
     */
    public final void updateUserInfo(UserInfoModel userInfo) {
        if (userInfo == null) {
            return;
        }
        mWxAccount = MK.service(IAccount.class).getWxNickName();
        mUserName = MK.service(IAccount.class).getLoginUserName();
    }

    @Override
    public void bindView() {
        this.mTopBarView = (TopBarView)this.findViewById(IdRes2.V0);
        this.mSwitchView = (RedEnvelopePersonalFloatView)this.findViewById(IdRes2.x0);
        this.mListView = (RedEnvelopReceiverListView)this.findViewById(IdRes2.y0);
        this.mListEmptyView = (EmptyView)this.findViewById(IdRes2.z0);
        // The footer is only created here; addLoadMoreFooter attaches it later. -1 and -2 are the
        // MATCH_PARENT and WRAP_CONTENT layout constants.
        this.mFooterMoreView = new MessageListLoadMoreView(this);
        ViewUtil.setLayoutParams(this.mListView, this.mFooterMoreView, -1, -2);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 16:
                this.resetMoreDataLoad();
                return false;
        }
        return false;
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        // Bound to the main looper so resetMoreDataLoad, reached through message 16, touches views
        // on the UI thread.
        this.mHandler = new Handler(Looper.getMainLooper(), this);
        this.mContext = context;
        this.mReceiveOffSet = 0;
        this.mSendOffSet = 0;
        this.isReceiveEnd = false;
        this.isSendEnd = false;
        this.mDataType = 0;
        // Any failure in the profile chain is only logged, leaving the user and nickname fields
        // unset.
        try {
            updateUserInfo(UserInfoModel.createUserInfoWithScene(
                    Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().LoginUser(), this,
                    new UserSceneType(7, 0)));
        } catch (Exception e) {
            Logger3.error("RedEnvelopePersonalStatisticsActivity", "initData", e);
        }

        mReceiveInfoList = new ArrayList<RedEnvelopesRecvInfo>();
        mSendInfoList = new ArrayList<RedEnvelopesSendInfo>();
        // Uses the same GMT+8 clock as initYearList, so mYearIndex ends on the last list entry.
        Time localTime = new Time("GMT+8");
        localTime.setToNow();
        mCurrentYear = String.valueOf(localTime.year);

        initYearList();
        reloadAllData();
    }

    public final void initListView() {
        mListAdapter = new RedEnvelopeStatisticsListAdapter(this);
        mListAdapter.setListener(this);
        mListView.setAdapter(mListAdapter);
        refreshListData();
        mListView.setOnItemClickListener(this);
        this.mListView.setOverScrollMode(android.view.View.OVER_SCROLL_ALWAYS);
        // Paging starts when scrolling changes state while the last visible row is the last row
        // (header and footer included in the count), and only if the active tab has not reached
        // its end.
        this.mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Logger3.info("RedEnvelopePersonalStatisticsActivity", "onScrollStateChanged",
                        scrollState, view.getFirstVisiblePosition(), view.getLastVisiblePosition(), view.getCount());
                if (view.getCount() <= 0) {
                    return;
                }
                if (mDataType == 0 && isReceiveEnd) {
                    return;
                }
                if (mDataType == 1 && isSendEnd) {
                    return;
                }
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    RedEnvelopePersonalStatisticsActivity.this.onMoreDataLoad();
                }
            }

            @Override
            public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
            }

        });
    }

    public final void initTopBarView() {

        // Clicks on button 1 go back and button 8 opens the year picker, as handled in
        // onTopBarViewButtonClicked.
        this.mTopBarView.setButton(1, DrawableRes.i, 0);
        this.mTopBarView.setButton(2, 0, StringRes.i1);
        // Year selection is only reset when there is more than one year to pick.
        if (mYearList.size() > 1) {
            resetYearSelection();
        }
        mTopBarView.setBackgroundColor(WwUtil.getColorFallback(ColorRes3.k));
        this.adjustSystemStatusBar(null, WwUtil.getColorFallback(ColorRes3.k));
        this.mTopBarView.setLeftButtonBackground(DrawableRes.k);
        this.mTopBarView.setRightButtonBackground(DrawableRes.k);
        this.mTopBarView.setTitleColor(WwUtil.getAppResources().getColor(ColorRes3.m));
        this.mTopBarView.setOnButtonClickedListener(this);

    }

    @Override
    public void initView() {
        // 初始化TopBar
        this.initTopBarView();
        // 初始化TopBar下面的切换按钮
        this.initSwitchView();
        // 初始化列表头
        this.initHeaderView();
        // 初始化列表footer
        this.addLoadMoreFooter();
        // 列表
        this.initListView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header added in initHeaderView, so list positions are shifted down by
        // one to index the adapter.
        RedEnvelopeStatisticsListAdapter.RedEnvelopeItem item = (RedEnvelopeStatisticsListAdapter.RedEnvelopeItem) mListAdapter.getItem(position - 1);
        if (item == null) {
            Logger3.error(TAG, "data null in pos:", position);
            return;
        }
        isShowInvite = item.globalGroup;
        this.queryRedEnvelopeDetail(item.vid, item.hongbaoId, item.ticket, item.hongbaoType);
    }

    /**
     * Shows the footer spinner before requesting; loadMoreData may still drop the request if a
     * page is already loading.
     */
    public final void onMoreDataLoad() {
        Logger3.debug(TAG,"onMoreDataLoad");
        this.mFooterMoreView.setProgress(true);
        this.loadMoreData();
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        Logger3.debug(TAG,"onOverScrolled");
        this.mFooterMoreView.setVisible(true);
    }

    @Override
    public void onResult(boolean result, int errcode, RedEnvelopesQueryDetailResult queryDetailResult) {
        // Dismisses the dialog shown by queryRedEnvelopeDetail, whatever the outcome.
        dismissProgress();
        Logger3.debug(TAG,"queryHongBaoDetail ", result, errcode);
        boolean isInCurrentAccount = false;
        if (queryDetailResult != null && queryDetailResult.getReceiveInfoList() != null) {
            for (int i=0;i<queryDetailResult.getReceiveInfoList().length;i++) {
                long vid = queryDetailResult.getReceiveInfoList()[i].getInfo().vid;
                if (!isInCurrentAccount && vid == MK.service(IAccount.class).getVid()) {
                    isInCurrentAccount = true;
                }
            }
        }
        // A detail opens only when the query succeeded and carries info; otherwise the error code
        // picks the feedback.
        if (result && queryDetailResult != null  && queryDetailResult.getInfo() != null) {
            StatisticsUtil.report(78502492, "c_hb_history_hbdetail", 1);
            if (queryDetailResult.getInfo().hongbaotype == 4) {
                LishiDetailActivity.start(this, 257,
                        queryDetailResult, mItemSendId, mItemRedEnveTicket, false, true, false, new UserSceneType(11, 0L));
            } else {
                // If clientmetadata fails to parse, clientMeta stays null and the scene falls back
                // to type 16 keyed by the hongbao id.
                WwRedenvelopes.HongBaoClientMeta clientMeta = null;
                try {
                    clientMeta = WwRedenvelopes.HongBaoClientMeta.parseFrom(queryDetailResult.getInfo().clientmetadata);
                } catch (Exception e) {
                    Logger3.error(TAG, "HongBaoClientMeta parse error");
                }
                // A positive conversation id builds the scene from the conversation type and id.
                if (clientMeta != null && clientMeta.convId > 0L) {
                    RedEnvelopeDetailActivity.start(this, 257,
                            queryDetailResult, mItemSendId, mItemRedEnveTicket, false, true, isShowInvite, UserService.getInstance().converToSceneType(clientMeta.convType, clientMeta.convId));
                } else {
                    RedEnvelopeDetailActivity.start(this, 257,
                            queryDetailResult, mItemSendId, mItemRedEnveTicket, false, true, isShowInvite, new UserSceneType(16, queryDetailResult.getInfo().hongbaoid));
                }
            }
        } else if (errcode == -1900014) {
            ErrorToastUtil.showDefaultError(mContext);
        } else if (errcode == -1900015 && queryDetailResult != null && queryDetailResult.getInfo() != null
                && !StringUtil.isEmpty(StringUtil.asString(queryDetailResult.getInfo().errmsg))) {
            ErrorToastUtil.showErrorMessage(mContext, StringUtil.asString(queryDetailResult.getInfo().errmsg));
        } else if (errcode == -1900005) {
            // The positive button starts a full logout through onLogout; the other button only
            // closes the dialog.
            DialogHelper.showDialog(
                    mContext,
                    WwUtil.getStringRes(StringRes.d0),
                    null,
                    WwUtil.getStringRes(StringRes.w0),
                    WwUtil.getStringRes(StringRes.c),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                onLogout();
                            }
                        }
                    });
        } else if (errcode == -1900018) {
            // Informational dialog; its click listener does nothing.
            DialogHelper.showDialog(
                    this,
                    WwUtil.getStringRes(StringRes.B0),
                    null,
                    WwUtil.getStringRes(StringRes.e),
                    null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        } else {
            ToastUtil.showToastResourceWithDuration(StringRes.V0, 0);
        }
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int toolButtonNumber) {
        // Other button numbers are ignored.
        switch (toolButtonNumber) {
            case 1: {
                this.doBackClicked();
                break;
            }
            case 8: {
                this.showYearPicker();
                break;
            }
        }
    }

    /**
     * Both record callbacks call this, so after reloadAllData the flag is already cleared when the
     * first of the two returns.
     */
    public final void resetMoreDataLoad() {
        this.mFooterMoreView.setVisible(false);
        this.mLoading = false;
    }

    /**
     * The received tab binds the name with setBindInfo, the sent tab with setSendInfo; amounts use
     * the "0.00" formatter, e.g. 123.4 is shown as "123.40".
     */
    public final void updateHeaderView() {
        if (mDataType == 0) {
            mHeaderView.setBindInfo(mUserName);
            mHeaderView.setTotalSumAndNumText(String.format(WwUtil.getStringRes(StringRes.r1),
                    formatter.format(mRcvTotalAmount)), String.format(WwUtil.getStringRes(StringRes.j1), mRcvTotalNum));
            mHeaderView.setReceiveMode(true);
        } else {
            mHeaderView.setSendInfo(mUserName);
            mHeaderView.setTotalSumAndNumText(String.format(WwUtil.getStringRes(StringRes.r1),
                    formatter.format(mSendTotalAmount)), String.format(WwUtil.getStringRes(StringRes.j1), mSendTotalNum));
            mHeaderView.setReceiveMode(false);
        }
    }

    /**
     * Redraws the header, list and year label from cached state without querying.
     */
    public final void updateView() {
        this.updateHeaderView();
        this.refreshListData();
        this.mSwitchView.setYearSelectText(String.format(WwUtil.getStringRes(StringRes.k1), mCurrentYear));
    }

    public final void showYearPicker() {
        // The dialog preselects mYearIndex, and the chosen index is handed to selectYear as a
        // position in mYearList.
        DialogHelper.showSingleChoiceDialog(mContext, null, mYearList, true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectYear(which);
                    }
                }, mYearIndex);
    }

    public final void resetYearSelection() {
    }

    public final void initSwitchView() {
        mSwitchView.setFloatViewListener(this);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        this.setContentView(LayoutRes.q);
        return null;
    }

    @Override
    public void onBeforeUpdate() {
    }

    public final void doBackClicked() {
        finish();
    }

    @Override
    public void onYearPickRequested() {
        this.showYearPicker();
    }

    @Override
    public void onTPFEvent(TpfEvent tpfEvent) {
        TpfEventDispatcher.dispatch(this, tpfEvent);
    }

    @Override
    public void onUserInfoUpdate(User user, UserInfoModel model) {
        if (model != null) {
            this.updateUserInfo(model);
            return;
        }
    }

    public final void onLogout() {
        // Only after the logout callback fires are all activities cleared, emoji state reset, the
        // account notified and the login screen started.
        CorpManager.getInstance().doLogout(new ILogoutCallback() {
            @Override
            public void onLogout() {
                ActivityStack.getInstance().clearAllActivity();
                EmojiDirUtil.getInstance().reset();
                AccountManager3.getInstance().notifyAccountMsg_Saas(2, -1);
                MK.service(IAccount.class).startLoginActivity(RedEnvelopePersonalStatisticsActivity.this, true, false);
            }
        });
    }

}
