/*
 * Shows the user's work journals in a pull-to-refresh list, with a date bar and a calendar panel
 * that slides in to pick a day. Paged list requests (first, newer and older pages) merge their
 * replies into PageState.journalEntries and rebuild PageState.items with a footer item. Picking a
 * day replaces the items with that day's journals from WorkLogEngine's cache and a
 * WorkLogListCallback. Month summaries fill the calendar through WorkLogSummaryCallback. Every
 * path writes the shared PageState first and then calls refreshViews, which sets visibility and
 * text from that state alone.
 */
package com.tencent.wework.enterprise.worklog.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mail.calendar.model.CalendarDay;
import com.tencent.mail.calendar.model.MonthStatus;
import com.tencent.mail.calendar.view.CalendarScrollView;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.WeWorkPullRefreshLayout;
import com.tencent.wework.foundation.model.pb.WwJournal.GetJournalListReq;
import com.tencent.wework.foundation.model.pb.WwJournal.GetJournalListResp;
import com.tencent.wework.foundation.model.pb.WwJournal.JournalEntry;
import com.tencent.wework.foundation.model.pb.WwJournal.JournalSummary;
import com.tencent.weworklocal.enterprise.worklog.model.JournalEntryId;
import com.tencent.weworklocal.foundation.callback.IGetJournalListJavaCallback;
import com.tencent.weworklocal.foundation.callback.IGetWorkLogListJavaCallback;
import com.tencent.weworklocal.foundation.callback.IGetWorkLogSummaryJavaCallback;
import com.tencent.weworklocal.foundation.logic.WorkflowApplyService;
import com.tencent.weworklocal.foundation.observer.IWorklogServiceObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;

import unnamed.TimeFormatUtil;
import unnamed.LogListStrings;
import unnamed.LogListDrawables;
import unnamed.ItemListener;
import unnamed.LogListLayouts;
import unnamed.LoadMoreItem;
import unnamed.LogListIds;
import unnamed.JournalItem;
import unnamed.MonthCalendarAdapter;
import unnamed.RouteManager;
import unnamed.NoMoreItem;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.Logger3;
import unnamed.JournalListAdapter;
import unnamed.CancelableRequest;
import unnamed.LogListDimens;

/**
 * Registers itself as a worklog service observer in onCreate and unregisters in onDestroy, so
 * journal detail changes reload the selected day while the page exists.
 */
public class LogListActivity2 extends SuperActivity implements IWorklogServiceObserver {
    private static final String LOG_TAG = "LogListActivity";
    private static final String KEY_YEAR = "key_year";
    private static final String KEY_MONTH = "key_month";
    private static final String KEY_DAY = "key_day";
    private static final String KEY_IS_SHOW_DATE_BAR = "key_is_show_date_bar";

    /**
     * Owns all views and their listeners; its methods read and write mData, which must be filled
     * before initViews runs because the calendar is set up from mData's date.
     */
    private ActivityViews mViews = new ActivityViews();
    private PageState mData = new PageState();

    /**
     * Each paging field holds at most one live request of its kind; the load methods cancel the
     * previous one before replacing it, so a late reply from the old one is dropped by its
     * isCanceled check.
     */
    private JournalListRequest mReqAnyDay;
    private NewerJournalRequest mReqNewer = null;
    private FirstPageRequest mReqFirstIn = null;
    private OlderJournalRequest mReqOlder = null;

    /**
     * Date passed in by createIntent; -1 marks an unset field, and month is 1-based (initViews
     * subtracts one for GregorianCalendar).
     */
    public static class DateSelection {
        public int year = -1;
        public int month = -1;
        public int day = -1;
        public boolean showDateBar = true;
    }

    /**
     * The single mutable state of the page, read by refreshViews and written by the views, the
     * request classes and the callbacks.
     */
    public class PageState extends DateSelection {
        /**
         * Merged result of all paged requests; getLastJournalId reads its last element as the
         * cursor for older pages.
         */
        public List<JournalEntry> journalEntries = new ArrayList<JournalEntry>();
        public List<JournalItem> items = new ArrayList<JournalItem>();
        /**
         * Month the calendar is currently paged to, which can differ from the selected year and
         * month after swiping; it drives the month title.
         */
        public int displayYear, displayMonth;
        /**
         * dateBarVisible is the wanted state of the calendar panel, while animating keeps the
         * panel and overlay visible until a collapse finishes.
         */
        public boolean dateBarVisible = false;
        public boolean animating = false;
        public boolean firstLayout = true;
        /**
         * Measured height of the current calendar month; 0 means not yet measured, which makes the
         * toggle wait for a layout pass before animating.
         */
        public int monthHeight = 0;
        public boolean loading = false;
        /**
         * Both footers are fixed instances so NewerJournalRequest can find the previous footer by
         * identity and append the same object again.
         */
        public LoadMoreItem newerFooter = new LoadMoreItem();
        public NoMoreItem olderFooter = new NoMoreItem();
    }

    /**
     * Collects every UI callback in one object so listeners can reach both the views and the outer
     * activity's state and loaders.
     */
    public class ActivityViews extends RecyclerView.OnScrollListener implements ItemListener, TopBarView.TopBarButtonListener,
            View.OnClickListener, CalendarScrollView.DateActionListener, WeWorkPullRefreshLayout.OnPullListener {
        public TopBarView topBar;
        public EmptyViewStub emptyView;
        public RecyclerView recyclerView;
        public View loadingView;
        public TextView monthText;
        public WeWorkPullRefreshLayout refreshLayout;
        public JournalListAdapter journalAdapter;
        public TextView dateText;
        public View prevDayButton;
        public View nextDayButton;
        public View toggleButton;
        public View overlayView;
        public View calendarPanel;
        public View calendarContainer;
        public View dateBarContainer;
        public CalendarScrollView calendarView;
        public MonthCalendarAdapter calendarAdapter;
        public ExpandAnimation layoutAnimation;

        public void initViews() {
            setContentView(LogListLayouts.logListActivity);

            topBar = (TopBarView) findViewById(LogListIds.topBar);
            topBar.setButton(1, LogListDrawables.backIcon, 0);
            topBar.setButton(2, 0, LogListStrings.topBarTitle);
            topBar.setOnButtonClickedListener(this);

            recyclerView = (RecyclerView) findViewById(LogListIds.journalList);
            // The journal list is vertical; onScrolled below relies on the last attached child
            // being the bottom-most item.
            recyclerView.setLayoutManager(new LinearLayoutManager(LogListActivity2.this));
            recyclerView.setHasFixedSize(true);
            recyclerView.addOnScrollListener(this);
            journalAdapter = new JournalListAdapter();
            journalAdapter.setListener(this);
            recyclerView.setAdapter(journalAdapter);

            overlayView = findViewById(LogListIds.overlay);
            overlayView.setVisibility(View.INVISIBLE);
            overlayView.setOnClickListener(this);

            calendarView = findViewById(LogListIds.calendarView);
            calendarAdapter = new MonthCalendarAdapter(LogListActivity2.this);
            calendarAdapter.bindCalendarView(calendarView);
            calendarAdapter.setDisplayMode(4);
            // GregorianCalendar months are 0-based while mData.month is 1-based, so month 3 here
            // becomes index 2.
            calendarAdapter.setCurrentDate(new GregorianCalendar(mData.year, mData.month - 1, mData.day));
            calendarAdapter.setSelectedDate(mData.year, mData.month, mData.day);
            calendarView.setAdapter(calendarAdapter);
            calendarView.setDateActionListener(this);
            // The calendar does not move its selection itself; onSelectDate sets it explicitly
            // after updating mData.
            calendarView.setSeletedDayChangeAuto(false);
            toggleButton = findViewById(LogListIds.dateToggle);
            toggleButton.setOnClickListener(this);

            calendarContainer = findViewById(LogListIds.calendarContainer);
            dateText = (TextView) findViewById(LogListIds.dateText);
            prevDayButton = findViewById(LogListIds.prevDay);
            prevDayButton.setOnClickListener(this);
            nextDayButton = findViewById(LogListIds.nextDay);
            nextDayButton.setOnClickListener(this);

            emptyView = (EmptyViewStub) findViewById(LogListIds.emptyView);
            emptyView.setType(EmptyViewStub.TYPE_NORMAL);
            emptyView.edit().setImage(EmptyViewStub.KEY_ICON,
                    LogListDrawables.emptyIcon).setText(EmptyViewStub.KEY_TEXT,
                    LogListStrings.emptyText);

            calendarPanel = findViewById(LogListIds.calendarPanel);
            monthText = (TextView) findViewById(LogListIds.monthText);
            loadingView = findViewById(LogListIds.loadingView);
            dateBarContainer = findViewById(LogListIds.dateBar);

            refreshLayout = (WeWorkPullRefreshLayout) findViewById(LogListIds.refreshLayout);
            refreshLayout.setOnPullListener(this);
        }

        /**
         * Animates the calendar container from the last recorded month height to the height of the
         * month now shown, over 300 ms. The animation writes mData.monthHeight on every frame, so
         * a later call starts from wherever the previous one left off.
         */
        public final void updateCalendarHeight() {
            if (layoutAnimation == null) {
                layoutAnimation = new ExpandAnimation();
            }
            layoutAnimation.setDuration(300);
            layoutAnimation.setRange(mData.monthHeight, calendarView.getCurrentMonthHeight());
            calendarView.startAnimation(layoutAnimation);
        }

        @Override
        public boolean onItemLongClick(int groupPosition, View childView, View button) {
            return false;
        }

        /**
         * Opens the detail screen for the tapped journal with request code 1, which
         * onActivityResult checks for a deletion result.
         */
        @Override
        public void onItemClick(int groupPosition, View childView, View button) {
            try {
                JournalItem item = mData.items.get(groupPosition);
                if (item instanceof JournalItem) {
                    JournalEntry entry = ((JournalItem)item).entry;
                    JournalEntryId id = JournalEntryId.fromEntry(entry);
                    // Stores the entry in the engine under its id so the detail screen, which
                    // receives only the id, can find the full entry.
                    WorkLogEngine.getInstance().putJournalEntry(id, entry);

                    Intent i = RouteManager.getInstance().obtainIntent_LogDetailActivity(id, false);
                    LogListActivity2.this.startActivityForResult(i, 1);

                    StatisticsUtil.report(78502885, "log_record_click", 1);
                }
            } catch (IndexOutOfBoundsException e) {

            }
        }

        @Override
        public void onGroupExpand(int groupPosition) {

        }

        @Override
        public void onGroupCollapse(int groupPosition) {

        }

        @Override
        public void onDateLongClick(int year, int month, CalendarDay info, View button) {

        }

        @Override
        public void onDayClick(CalendarDay info, View button) {

        }

        /**
         * Called when a day is tapped in the calendar: stores it as the selected date, closes the
         * panel and loads that day's journals, replacing the paged list contents.
         */
        @Override
        public void onSelectDate(int year, int month, CalendarDay info, View button) {
            Logger3.info(LOG_TAG, "Views.onSelectDate ");
            mData.year = year;
            mData.month = month;
            mData.day = info.getDay();
            calendarAdapter.setSelectedDate(year, month, info.getDay());
            mData.dateBarVisible = false;
            collapseDateBar();
            loadAnyDayJournal(mData.year, mData.month, mData.day);
        }

        /**
         * Swiping to another month resizes the container to that month's row count, requests
         * summaries for it and its neighbours, and updates the title through
         * displayYear/displayMonth.
         */
        @Override
        public void onChangeMonth(int month, int year) {
            Logger3.info(LOG_TAG, "Views.onChangeMonth " + calendarView.getCurrentMonthHeight() + " " + mData.monthHeight);
            updateCalendarHeight();
            loadAnyMonthSummary(year, month);
            mData.displayYear = year;
            mData.displayMonth = month;
            refreshViews();
        }

        /**
         * Handles the date toggle, the previous and next day buttons and taps on the dimmed
         * overlay, which close the panel.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == LogListIds.dateToggle) {
                mData.dateBarVisible = !mData.dateBarVisible;
                // One-shot listener: on the container's next layout it records the month height
                // and removes itself. Only on the very first layout does it also run the expand
                // animation and, 250 ms later (the animation length), fix the container height to
                // that measured value.
                calendarContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        mData.monthHeight = calendarView.getCurrentMonthHeight();
                        calendarContainer.removeOnLayoutChangeListener(this);
                        if (mData.firstLayout) {
                            expandDateBar();

                            calendarContainer.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup.LayoutParams lp = calendarContainer.getLayoutParams();
                                    lp.height = mData.monthHeight;
                                    calendarContainer.setLayoutParams(lp);
                                }
                            }, 250);

                            mData.firstLayout = false;
                        }
                    }
                });
                // Once a height is known the panel animates at once; on the first toggle
                // monthHeight is still 0, so the layout listener above does the expanding instead.
                if (mData.monthHeight != 0) {
                    if (mData.dateBarVisible) {
                        expandDateBar();
                    } else {
                        collapseDateBar();
                    }
                }
                refreshViews();

                StatisticsUtil.report(78502885, "log_record_time_click", 1);
            } else if (id == LogListIds.prevDay) {
                // The helper returns {year, month, day} with month 1-based, wrapping across month
                // and year ends; the calendar selection follows so both stay on the same day.
                int[] y_m_d = com.tencent.wework.enterprise.worklog.controller.WorkLogJournalUtil.previousDay(mData.year, mData.month, mData.day);
                mData.year = y_m_d[0];
                mData.month = y_m_d[1];
                mData.day = y_m_d[2];
                loadAnyDayJournal(mData.year, mData.month, mData.day);
                calendarAdapter.setSelectedDate(mData.year, mData.month, mData.day);
                refreshViews();

                StatisticsUtil.report(78502885, "log_record_time_click", 1);
            } else if (id == LogListIds.nextDay) {
                int[] y_m_d = com.tencent.wework.enterprise.worklog.controller.WorkLogJournalUtil.nextDay(mData.year, mData.month, mData.day);
                mData.year = y_m_d[0];
                mData.month = y_m_d[1];
                mData.day = y_m_d[2];
                loadAnyDayJournal(mData.year, mData.month, mData.day);
                calendarAdapter.setSelectedDate(mData.year, mData.month, mData.day);
                refreshViews();

                StatisticsUtil.report(78502885, "log_record_time_click", 1);
            } else if (id == LogListIds.overlay) {
                mData.dateBarVisible = false;
                collapseDateBar();
            }
        }

        /**
         * Slides the panel up by its full height and fades the overlay out over 250 ms. For
         * example, a 600 px month with a 120 px header and an 80 px footer moves 800 px. The
         * animating flag keeps refreshViews from hiding the panel mid-slide; on end it is cleared
         * and refreshViews hides panel and overlay.
         */
        public void collapseDateBar() {
            AnimatorSet anim = new AnimatorSet();
            float heightPx = mData.monthHeight + WwUtil.getDimensionPixelSize3(LogListDimens.calendarHeaderHeight)
                            + WwUtil.getDimensionPixelSize3(LogListDimens.calendarFooterHeight)
                    ;
            anim.playTogether(
                    ObjectAnimator.ofFloat(calendarPanel, "translationY", new float[] { 0, -heightPx }),
                    ObjectAnimator.ofFloat(overlayView, "alpha", new float[] { 1, 0 })
            );
            anim.setDuration(250);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mData.animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mData.animating = false;
                    ActivityViews.this.refreshViews();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim.start();
        }

        /**
         * Reverse of collapseDateBar with the same distance and duration; it has no listener, so
         * callers make the panel visible through refreshViews or dateBarVisible.
         */
        public void expandDateBar() {
            AnimatorSet anim = new AnimatorSet();
            float heightPx = mData.monthHeight + WwUtil.getDimensionPixelSize3(LogListDimens.calendarHeaderHeight)
                            + WwUtil.getDimensionPixelSize3(LogListDimens.calendarFooterHeight)
                    ;
            anim.playTogether(
                    ObjectAnimator.ofFloat(calendarPanel, "translationY", new float[] { -heightPx, 0 }),
                    ObjectAnimator.ofFloat(overlayView, "alpha", new float[] { 0, 1 })
            );
            anim.setDuration(250);
            anim.start();
        }

        /**
         * Sets every visible part from mData only, so it can be called after any change. The panel
         * and overlay show while dateBarVisible or animating is set. The empty view shows only
         * when not loading and items are empty; the list shows only when not loading and items are
         * non-empty; while loading, only the loading view is visible.
         */
        public void refreshViews() {
            if (mData.showDateBar) {
                dateBarContainer.setVisibility(View.VISIBLE);
            } else {
                dateBarContainer.setVisibility(View.GONE);
            }
            if (mData.dateBarVisible) {
                overlayView.setVisibility(View.VISIBLE);
                calendarPanel.setVisibility(View.VISIBLE);
            } else if (mData.animating) {
                overlayView.setVisibility(View.VISIBLE);
                calendarPanel.setVisibility(View.VISIBLE);
            } else {
                overlayView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
            }

            // date text
            if (TimeFormatUtil.isToday(mData.year, mData.month, mData.day)) {
                dateText.setText(LogListStrings.today);
            } else {
                dateText.setText(WwUtil.formatStringRes(LogListStrings.dateFormat, mData.year, mData.month, mData.day));
            }

            // empty message
            if (mData.loading) {
                emptyView.hide();
            } else if (mData.items != null && !mData.items.isEmpty()) {
                emptyView.hide();
            } else {
                emptyView.show();
            }

            // list
            if (mData.loading) {
                recyclerView.setVisibility(View.GONE);
            } else if (mData.items != null && !mData.items.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);

            } else {
                recyclerView.setVisibility(View.GONE);
            }

            if (mData.loading) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }

            // The title follows the calendar's paged month, not the selected day.
            monthText.setText(WwUtil.formatStringRes(LogListStrings.monthFormat, mData.displayYear, mData.displayMonth));
        }

        /**
         * Pull-to-refresh loads the first page when nothing is listed, otherwise the entries newer
         * than the first journal item shown.
         */
        @Override
        public void onRefresh() {
            if (mData.items == null || mData.items.isEmpty()) {
                loadFirstPage();
            } else {
                loadNewerJournals(getFirstJournalId());
            }
        }

        @Override
        public void onTopBarViewButtonClicked(View v, int id) {
            if (id == 1) {
                finish();
            }
        }

        /**
         * Triggers paging older journals when the last attached child is an item of type 1. A
         * scroll fires many events, so the running check stops duplicate requests while one is in
         * flight.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int i = recyclerView.getChildCount();
            if (i == 0) {
                return;
            }
            // The child's adapter position may be -1 or beyond items if the list changed since
            // layout, so both bounds are checked before indexing.
            View lastItemView = recyclerView.getChildAt(i - 1);
            int itemIndex = recyclerView.getChildAdapterPosition(lastItemView);
            if (itemIndex < 0 || itemIndex >= mData.items.size()) {
                return;
            }
            JournalItem itemData = mData.items.get(itemIndex);
            // the load-more footer has become visible
            if (itemData.type == 1) {
                if (!LogListActivity2.this.isOlderRequestRunning()) {
                    Logger3.info(LOG_TAG, Logger3.currentMethod(), "trigger request older");
                    loadOlderJournals(getLastJournalId());
                } else {
                    Logger3.info(LOG_TAG, Logger3.currentMethod(), "request older is running, skip");
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        /**
         * Animates the container's layout height, not a drawing transform, so views below it move
         * with it.
         */
        public class ExpandAnimation extends Animation {
            public float toHeight;
            public float fromHeight;
            public float delta = 0;
            public int startHeight = 0;
            public ViewGroup.LayoutParams layoutParams = null;

            /**
             * Stores the start height and the signed change; e.g. from 500 to 420 gives delta -80.
             */
            public void setRange(float from, float to) {
                Logger3.info(LOG_TAG, "LayoutAnimation.setParam from", from, "to", to);
                fromHeight = from;
                toHeight = to;
                delta = to - from;
                startHeight = (int) from;
            }

            /**
             * Layout params are taken on the first frame (time 0) and reused for later frames, so
             * the animation must start from time 0.
             */
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 0) {
                    layoutParams = calendarContainer.getLayoutParams();
                }
                // Height is start plus delta times progress: with 500 and -80 at time 0.5 it is
                // 460; mData.monthHeight follows, so the toggle and the next setRange use the
                // current height.
                mData.monthHeight = layoutParams.height = (int) (startHeight + delta * interpolatedTime);
                calendarContainer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Order matters: the date must be resolved before initViews, which configures the calendar
     * from it, and the first page and month summary load only after the views exist, since their
     * results write to the adapters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentDate();

        // Any unset field falls back to today's date, formatted as year-month-day and split into
        // its three numbers.
        if (mData.year == -1 || mData.month == -1 || mData.day == -1) {
            String[] strArr = StringUtil.formatTime("yyyy-MM-dd", System.currentTimeMillis()).split("-");
            mData.year = Integer.valueOf(strArr[0]);
            mData.month = Integer.valueOf(strArr[1]);
            mData.day = Integer.valueOf(strArr[2]);
        }
        // The calendar opens on the selected month, so the displayed and selected month start
        // equal.
        mData.displayYear = mData.year;
        mData.displayMonth = mData.month;

        mViews.initViews();
        mViews.refreshViews();

        loadFirstPage();
        loadAnyMonthSummary(mData.year, mData.month);
        WorkflowApplyService.getService().AddWorklogServiceObserver(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from onItemClick; the day list and month summary are reloaded
        // because the deleted journal may have been the day's last one.
        if (requestCode == 1) {
            if (resultCode == RouteManager.getInstance().getResultDeleteCode_LogDetailActivity()) {
                //删除日志后
                loadAnyDayJournal(mData.year, mData.month, mData.day);
                loadAnyMonthSummary(mData.year, mData.month);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases this page's hold on the engine and drops cached month statuses, so the next
        // page instance requests summaries again.
        WorkLogEngine.getInstance().release(LOG_TAG);
        WorkLogEngine.getInstance().clearMonthStatusCache();
        WorkflowApplyService.getService().RemoveWorklogServiceObserver(this);
        super.onDestroy();
    }

    /**
     * Each extra defaults to the field's current value, so missing extras leave -1 for the date
     * and true for showDateBar.
     */
    public final void readIntentDate() {
        mData.year = getIntent().getIntExtra(KEY_YEAR, mData.year);
        mData.month = getIntent().getIntExtra(KEY_MONTH, mData.month);
        mData.day = getIntent().getIntExtra(KEY_DAY, mData.day);
        mData.showDateBar = getIntent().getBooleanExtra(KEY_IS_SHOW_DATE_BAR, mData.showDateBar);
    }

    /**
     * With a null date no extras are added and the page opens on today with the date bar shown.
     */
    public static Intent createIntent(Context context, DateSelection date) {
        Intent i = new Intent();
        i.setClass(context, LogListActivity2.class);
        if (date != null) {
            i.putExtra(KEY_YEAR, date.year);
            i.putExtra(KEY_MONTH, date.month);
            i.putExtra(KEY_DAY, date.day);
            i.putExtra(KEY_IS_SHOW_DATE_BAR, date.showDateBar);
        }
        return i;
    }

    public class JournalListRequest extends CancelableRequest implements IGetJournalListJavaCallback {

    }

    /**
     * 加载第一页内容
     */
    public class FirstPageRequest extends CancelableRequest implements IGetJournalListJavaCallback {

        /**
         * Requests the newest 20 journals from base time 0 in direction 2, the same direction
         * NewerJournalRequest uses.
         */
        @Override
        public void doRequest() {
            GetJournalListReq req = new GetJournalListReq();
            req.basetime = 0;
            req.direction = 2;
            req.limit = 20;
            Logger3.info(LOG_TAG, Logger3.currentMethod(), WorkLogJournalUtil.listReqToDebugString(req));
            WorkflowApplyService.getService().getJournalList(req, this);
        }

        /**
         * Merges the fetched entries into journalEntries, rebuilds items and appends one footer:
         * olderFooter when endflag is non-zero, otherwise newerFooter.
         */
        @Override
        public void onResult(int i, boolean isCache, GetJournalListResp getJournalListResp) {
            Logger3.info(LOG_TAG, Logger3.currentMethod(), "err:", i, "isCache:", isCache, "data:", WorkLogJournalUtil.listRespToDebugString(getJournalListResp));
            // A reply for a request already replaced by loadFirstPage is ignored so it cannot
            // overwrite newer data.
            if (isCanceled()) {
                Logger3.info(LOG_TAG, Logger3.currentMethod(), "skip");
                return;
            }
            if (i == 0 && getJournalListResp != null && getJournalListResp.entrys != null) {
                List<JournalEntry> fetchedEntries = new ArrayList<JournalEntry>();
                JournalEntry[] entrys = getJournalListResp.entrys;
                for (JournalEntry e : entrys) {
                    fetchedEntries.add(e);
                }
                mData.journalEntries = WorkLogJournalUtil.mergeEntries(mData.journalEntries, fetchedEntries);
                mData.items = WorkLogJournalUtil.wrapJournalEntries(mData.journalEntries);
                if (WorkLogJournalUtil.isNonZero(getJournalListResp.endflag)) {
                    mData.items.add(mData.olderFooter);
                } else {
                    mData.items.add(mData.newerFooter);
                }
                mViews.journalAdapter.setData(mData.items);
                mViews.journalAdapter.notifyDataSetChanged();

                mViews.refreshViews();
            }
            // Only a non-cached reply stops the pull indicator, so it keeps spinning until the
            // service's own reply arrives.
            if (!isCache) {
                mViews.refreshLayout.finishRefresh();
            }
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Fetches journals in direction 2 from the id of the first journal item, used by
     * pull-to-refresh when the list is not empty.
     */
    public class NewerJournalRequest extends CancelableRequest implements IGetJournalListJavaCallback {
        public long lastJournalId;

        public void setLastJournalId(long id) {
            lastJournalId = id;
        }

        @Override
        public void doRequest() {
            GetJournalListReq req = new GetJournalListReq();
            req.lastjournalId = lastJournalId;
            req.direction = 2;
            req.limit = 20;
            Logger3.info(LOG_TAG, Logger3.currentMethod(), WorkLogJournalUtil.listReqToDebugString(req));

            WorkflowApplyService.getService().getJournalList(req, this);
        }

        /**
         * Unlike the first page, the footer is not derived from endflag; the previous footer is
         * kept as described below.
         */
        @Override
        public void onResult(int err, boolean isCache, GetJournalListResp getJournalListResp) {
            Logger3.info(LOG_TAG, Logger3.currentMethod(), "err:", err, "isCache:", isCache, "data:", WorkLogJournalUtil.listRespToDebugString(getJournalListResp));
            if (isCanceled()) {
                Logger3.info(LOG_TAG, Logger3.currentMethod(), "skip");
                return;
            }
            if (err == 0 && getJournalListResp != null && getJournalListResp.entrys != null) {
                List<JournalEntry> fetchedEntries = new ArrayList<JournalEntry>();
                JournalEntry[] entrys = getJournalListResp.entrys;
                for (JournalEntry e : entrys) {
                    fetchedEntries.add(e);
                }

                mData.journalEntries = WorkLogJournalUtil.mergeEntries(mData.journalEntries, fetchedEntries);
                // The last item is taken before items is rebuilt; if it is neither footer, for
                // example after a day load filled items with plain journal items, no footer is
                // appended.
                JournalItem footer = (mData.items == null || mData.items.isEmpty()) ? null : mData.items.get(mData.items.size() - 1);
                // This path rebuilds the items and appends again the footer that was shown
                // before, so older paging continues.
                mData.items = WorkLogJournalUtil.wrapJournalEntries(mData.journalEntries);
                if (footer == mData.newerFooter || footer == mData.olderFooter) {
                    mData.items.add(footer);
                }

                mViews.journalAdapter.setData(mData.items);
                mViews.journalAdapter.notifyDataSetChanged();
                mViews.refreshViews();
            }
            // As with the first page, only a non-cached reply ends the pull refresh.
            if (!isCache) {
                mViews.refreshLayout.finishRefresh();
            }
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Fetches the 20 journals after the last merged entry (direction 1), started by onScrolled
     * when the footer scrolls into view.
     */
    public class OlderJournalRequest extends CancelableRequest implements IGetJournalListJavaCallback {
        public long lastJournalId;

        public void setLastJournalId(long id) {
            lastJournalId = id;
        }

        @Override
        public void doRequest() {
            Logger3.info(LOG_TAG, Logger3.currentMethod(), "id", lastJournalId);
            GetJournalListReq req = new GetJournalListReq();
            req.lastjournalId = lastJournalId;
            req.direction = 1;
            req.limit = 20;
            Logger3.info(LOG_TAG, Logger3.currentMethod(), WorkLogJournalUtil.listReqToDebugString(req));

            WorkflowApplyService.getService().getJournalList(req, this);
        }

        /**
         * No finishRefresh here, since this request is not started by a pull.
         */
        @Override
        public void onResult(int i, boolean isCache, GetJournalListResp getJournalListResp) {
            Logger3.info(LOG_TAG, Logger3.currentMethod(), "err:", i, "isCache:", isCache, "data:", WorkLogJournalUtil.listRespToDebugString(getJournalListResp));

            if (isCanceled()) {
                Logger3.info(LOG_TAG, Logger3.currentMethod(), "skip");
                return;
            }

            if (i == 0 && getJournalListResp != null && getJournalListResp.entrys != null) {
                List<JournalEntry> fetchedEntries = new ArrayList<JournalEntry>();
                JournalEntry[] entrys = getJournalListResp.entrys;
                for (JournalEntry e : entrys) {
                    fetchedEntries.add(e);
                }
                mData.journalEntries = WorkLogJournalUtil.mergeEntries(mData.journalEntries, fetchedEntries);
                mData.items = WorkLogJournalUtil.wrapJournalEntries(mData.journalEntries);
                // A non-empty page with a zero endflag appends newerFooter so paging can continue;
                // an empty page or a non-zero endflag appends olderFooter instead.
                if (fetchedEntries.size() != 0 && !WorkLogJournalUtil.isNonZero(getJournalListResp.endflag)) {
                    mData.items.add(mData.newerFooter);
                } else {
                    mData.items.add(mData.olderFooter);
                }
                mViews.journalAdapter.setData(mData.items);
                mViews.journalAdapter.notifyDataSetChanged();

                mViews.refreshViews();
            }
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Cancels any first-page request still pending before starting a fresh one.
     */
    public final void loadFirstPage() {
        if (mReqFirstIn != null) {
            mReqFirstIn.cancel();
        }
        mReqFirstIn = new FirstPageRequest();
        mReqFirstIn.start();
    }

    /**
     * firstId becomes lastjournalId in the request; a cancelled previous request's reply is
     * skipped in its onResult.
     */
    public final void loadNewerJournals(long firstId) {
        Logger3.info(LOG_TAG, Logger3.currentMethod(), "id:", firstId);
        if (mReqNewer != null) {
            mReqNewer.cancel();
        }
        mReqNewer = new NewerJournalRequest();
        mReqNewer.setLastJournalId(firstId);
        mReqNewer.start();
    }

    /**
     * Called only when isOlderRequestRunning is false, but still cancels any previous request
     * before replacing it.
     */
    public final void loadOlderJournals(long lastId) {
        Logger3.info(LOG_TAG, Logger3.currentMethod(), "id:", lastId);
        if (mReqOlder != null) {
            mReqOlder.cancel();
        }
        mReqOlder = new OlderJournalRequest();
        mReqOlder.setLastJournalId(lastId);
        mReqOlder.start();
    }

    /**
     * Returns 0 when nothing has been merged yet, which becomes the request cursor.
     */
    public final long getLastJournalId() {
        if (mData.journalEntries == null || mData.journalEntries.isEmpty()) {
            return 0;
        }
        return mData.journalEntries.get(mData.journalEntries.size() - 1).journalid;
    }

    /**
     * Skips footer items and returns the first journal's id, or 0 if items hold no journal.
     */
    public final long getFirstJournalId() {
        for (int i = 0; i < mData.items.size(); i++) {
            JournalItem item = mData.items.get(i);
            // type 0 is a journal entry item
            if (item.type == 0) {
                JournalEntry entry = ((JournalItem) item).entry;
                return entry.journalid;
            }
        }
        return 0;
    }

    /**
     * False when no older request was ever started.
     */
    public final boolean isOlderRequestRunning() {
        if (mReqOlder == null) {
            return false;
        }
        return mReqOlder.isRunning();
    }

    /**
     * Service notification that a journal's details changed; reloads the selected day so the list
     * reflects it.
     */
    @Override
    public void OnJournalDetailDataChanged() {
        Logger3.info(LOG_TAG, "LogListActivity.OnJournalDetailDataChanged ");
        loadAnyDayJournal(mData.year, mData.month, mData.day);
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    /**
     * Shows cached day journals at once if the engine has them; otherwise loading stays true and
     * the list is hidden until WorkLogListCallback arrives. Either way the callback's reply later
     * replaces the items.
     */
    public final void loadAnyDayJournal(int year, int month, int day) {
        Logger3.info(LOG_TAG, "LogListActivity.loadAnyDayJournal ", year, month, day);
        mData.loading = true;
        // The callback carries the requested date so its reply can be matched against whatever day
        // is selected when it arrives.
        List<JournalEntry> entries = WorkLogEngine.getInstance().requestAnyDayWorkLog(year, month, day, new WorkLogListCallback(year, month, day));

        if (entries != null) {
            Logger3.info(LOG_TAG, "LogListActivity.loadAnyDayJournal cache got !!");
            mData.loading = false;
            mData.items.clear();
            for (JournalEntry e : entries) {
                mData.items.add(new JournalItem(e));
            }
            mViews.journalAdapter.setData(mData.items);
            mViews.journalAdapter.notifyDataSetChanged();
        }
        mViews.refreshViews();
    }

    /**
     * Requests the neighbouring months only when they are not cached, so swiping shows their
     * status sooner; the requested month is always requested, and a cached status for it is
     * applied to the calendar at once.
     */
    public final void loadAnyMonthSummary(int year, int month) {
        Logger3.info(LOG_TAG, "LogListActivity.loadAnyMonthSummary ym: ", year, month);
        int[] prev = TimeFormatUtil.getPrevMonth(year, month);
        int[] next = TimeFormatUtil.getNextMonth(year, month);
        if (WorkLogEngine.getInstance().getMonthStatus(prev[0], prev[1]) == null) {
            WorkLogEngine.getInstance().requestSummary(prev[0], prev[1], new WorkLogSummaryCallback(prev[0], prev[1]));
        }
        if (WorkLogEngine.getInstance().getMonthStatus(next[0], next[1]) == null) {
            WorkLogEngine.getInstance().requestSummary(next[0], next[1], new WorkLogSummaryCallback(next[0], next[1]));
        }

        MonthStatus status = WorkLogEngine.getInstance().requestSummary(year, month, new WorkLogSummaryCallback(year, month));
        if (status != null) {
            Logger3.info(LOG_TAG, "LogListActivity.onCreate cache got it");
            mViews.calendarAdapter.setMonthStatus(status);
            mViews.calendarAdapter.refreshStatus();
            mViews.calendarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives one day's journal list, stores it in the engine cache and shows it only if that day
     * is still selected.
     */
    public class WorkLogListCallback implements IGetWorkLogListJavaCallback {

        public int year;
        public int month;
        public int day;

        public WorkLogListCallback(int y, int m, int d) {
            year = y;
            month = m;
            day = d;
        }

        @Override
        public void onResult(int err, List<JournalEntry> journalEntries) {
            Logger3.info(LOG_TAG, "GetWorkLogListCallbackImpl.onResult ec: ", err, " ymd: ", year, month, day
                    , "list: ", journalEntries == null ? 0 : journalEntries.size());
            try {
                if (err == 0) {
                    // The cached list is read before putDayLogs overwrites it, so old and new
                    // counts can be compared.
                    List<JournalEntry> oldEntries = WorkLogEngine.getInstance().getDayLogs(year, month, day);
                    int oldSize = oldEntries == null ? 0 : oldEntries.size();
                    int newSize = journalEntries == null ? 0 : journalEntries.size();
                    // 如果数量从0变为非0或非0变为0，刷新当前月份的“日志完成情况”
                    if (oldSize + newSize > 0) {
                        // Sum above zero and product zero means exactly one count is zero: 0 then
                        // 2 reloads the month, 3 then 3 does not, and 0 then 0 is skipped by the
                        // sum check.
                        if (oldSize * newSize == 0) {
                            loadAnyMonthSummary(year, month);
                        }
                    }
                    if (journalEntries != null) {
                        // sort by create time desc
                        Collections.sort(journalEntries, new Comparator<JournalEntry>() {
                            @Override
                            public int compare(JournalEntry lhs, JournalEntry rhs) {
                                // Newer first: for lhs 100 and rhs 200 the result is 100, so lhs
                                // sorts after rhs.
                                return rhs.createtime - lhs.createtime;
                            }
                        });
                    }
                    // Cached even when the day is no longer selected, so switching back to it can
                    // show it without waiting.
                    WorkLogEngine.getInstance().putDayLogs(year, month, day, journalEntries);

                    // A reply for a day the user has since left must not replace the current list.
                    if (mData.year == year && mData.month == month && mData.day == day) {
                        mData.loading = false;
                        mData.items.clear();
                        if (journalEntries != null) {
                            for (JournalEntry e : journalEntries) {
                                mData.items.add(new JournalItem(e));
                            }
                        }
                        mViews.journalAdapter.setData(mData.items);
                        mViews.journalAdapter.notifyDataSetChanged();
                    }
                } else if (mData.year == year && mData.month == month && mData.day == day && mData.loading) {
                    // On error the list is emptied only if this day is still selected and still
                    // loading, so a failed refresh does not clear a list already shown from cache.
                    mData.loading = false;
                    mData.items.clear();
                    mViews.journalAdapter.setData(mData.items);
                    mViews.journalAdapter.notifyDataSetChanged();
                }
                // Throwables are logged instead of escaping the callback.
                mViews.refreshViews();
            } catch (Throwable e) {
                Logger3.error(LOG_TAG, "ffff", e);
            }
        }
    }

    /**
     * Builds a calendar MonthStatus from one month's summaries and caches it in the engine.
     */
    public class WorkLogSummaryCallback implements IGetWorkLogSummaryJavaCallback {

        public int year;
        public int month;

        public WorkLogSummaryCallback(int y, int m) {
            year = y;
            month = m;
        }

        @Override
        public void onResult(int err, List<JournalSummary> journalSummaries) {
            Logger3.info(LOG_TAG, "GetWorkLogSummaryCallbackImpl.onResult errorCode:"
                    , err, "ym: ", year, month, "list: ", journalSummaries == null ? "null" : journalSummaries.size());
            // On error or a null list nothing is cached, so loadAnyMonthSummary will request the
            // month again next time.
            if (err != 0 || journalSummaries == null) {
                return;
            }
            MonthStatus newStatus = new MonthStatus(year, month);
            for (JournalSummary summary : journalSummaries) {
                // journaltime is in seconds, so it is scaled to milliseconds before formatting the
                // day of month; day 7 writes index 6.
                int d = Integer.valueOf(StringUtil.formatTime("dd", summary.journaltime * 1000L));
                if (summary.type == 1) {
                    // Type 1 marks the day OK, any other type NONE; days without a summary keep
                    // MonthStatus's initial value.
                    newStatus.days[d - 1] = MonthStatus.Status.OK;
                } else {
                    newStatus.days[d - 1] = MonthStatus.Status.NONE;
                }
            }
            // Always cached, even for a neighbouring month prefetched but not shown.
            WorkLogEngine.getInstance().putMonthStatus(year, month, newStatus);

            // The calendar is updated only when the reply matches the selected or the displayed
            // year and month. Otherwise the status is only cached.
            if ((mData.year == year && mData.month == month)
                    || (mData.displayYear == year && mData.displayMonth == month)) {
                mViews.calendarAdapter.setMonthStatus(newStatus);
                mViews.calendarAdapter.refreshStatus();
                mViews.calendarAdapter.notifyDataSetChanged();
            }
        }
    }

}
