/*
 * Shows the work-log entries of one selected day in a list, with a date bar, previous and next day
 * buttons and a drop-down month calendar that marks days by their entries. Data holds the selected
 * date, the month the calendar shows, the loaded items and the loading and calendar flags. Views
 * reads Data in refreshViews to decide what is visible. loadAnyDayJournal and loadAnyMonthSummary
 * first take what WorkLogEngine has cached. Their callback objects later fill that cache and
 * update the screen only while the date they were created for is still selected. onCreate must
 * settle the date before initViews, since the calendar selection is built from it.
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
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.weworklocal.enterprise.worklog.model.JournalEntryId;
import com.tencent.weworklocal.foundation.callback.IGetWorkLogListJavaCallback;
import com.tencent.weworklocal.foundation.callback.IGetWorkLogSummaryJavaCallback;
import com.tencent.weworklocal.foundation.logic.WorkflowApplyService;
import com.tencent.weworklocal.foundation.observer.IWorklogServiceObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;

import unnamed.Dimens;
import unnamed.Drawables;
import unnamed.ItemListener;
import unnamed.JournalAdapter;
import unnamed.JournalItem;
import unnamed.Layouts;
import unnamed.ListItem;
import unnamed.Logger3;
import unnamed.LogDateState;
import unnamed.MonthCalendarAdapter;
import unnamed.RouteManager;
import unnamed.Strings;
import unnamed.TimeFormatUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewIds;

/**
 * Registered as a worklog service observer in onCreate and removed in onDestroy, so changes to
 * entry details reload the selected day while the screen exists.
 */
public class LogListActivity extends SuperActivity implements
        IWorklogServiceObserver {

    /**
     * Tag passed to every Logger3 call in the class.
     */
    private static final String LOG_TAG = "LogListActivity";

    /**
     * Holds the widgets and all click, item and calendar handlers; every handler reads and writes
     * mData.
     */
    private Views mViews = new Views();
    /**
     * State shared by Views and both callback classes; year, month and day are the selected date,
     * with a 1-based month.
     */
    private Data mData = new Data();

    /**
     * Extras are written only for a non-null dateState; without them readIntentDate leaves Data's
     * own values, and onCreate falls back to today if any of year, month or day is -1.
     */
    public static Intent createIntent(final Context context, LogDateState dateState) {
        Intent intent = new Intent();

        intent.setClass(context, LogListActivity.class);

        if (dateState != null) {
            intent.putExtra("key_year", dateState.year);
            intent.putExtra("key_month", dateState.month);
            intent.putExtra("key_day", dateState.day);
            intent.putExtra("key_is_show_date_bar", dateState.showDateBar);
        }

        return intent;
    }

    /**
     * Reloads the day that is selected now, not the day of the changed entry.
     */
    @Override
    public void OnJournalDetailDataChanged() {
        // 发生变化，刷新一下数据
        Logger3.info(LOG_TAG, "LogListActivity.OnJournalDetailDataChanged ");

        loadAnyDayJournal(mData.year, mData.month, mData.day);
    }

    /**
     * Sets loading before the request so refreshViews shows the loading view on a cache miss. When
     * the engine returns a cached list, items fill at once and loading clears. Otherwise the list
     * is left alone until GetWorkLogListCallbackImpl.onResult. The callback is created in both
     * cases.
     */
    public final void loadAnyDayJournal(int year, int month, int day) {
        Logger3.info(LOG_TAG, "LogListActivity.loadAnyDayJournal ", year, month, day);

        mData.loading = true;

        List<WwJournal.JournalEntry> body = WorkLogEngine.getInstance().requestAnyDayWorkLog(year, month, day,
                new GetWorkLogListCallbackImpl(year, month, day));
        if (body != null) {
            Logger3.info(LOG_TAG, "LogListActivity.loadAnyDayJournal cache got !!");
            mData.loading = false;

            // Cleared before refilling so entries of the previously selected day do not remain.
            mData.journalItems.clear();
            for (WwJournal.JournalEntry entry : body) {
                mData.journalItems.add(new JournalItem(entry));
            }
            // The same mData.journalItems list object is handed to the adapter each time, so
            // onItemClick can index it with adapter positions.
            mViews.journalAdapter.setData(mData.journalItems);
            mViews.journalAdapter.notifyDataSetChanged();
        }
        // Runs on both cache hit and miss, so the loading view or the filled list appears right
        // away.
        mViews.refreshViews();
    }

    /**
     * Prefetches the months before and after only when the engine has no status for them, so
     * browsing to a neighbouring month can show marks from cache.
     */
    public final void loadAnyMonthSummary(int year, int month) {
        Logger3.info(LOG_TAG, "LogListActivity.loadAnyMonthSummary ym: ", year, month);

        int[] ympre = TimeFormatUtil.getPreviousMonth(year, month);
        int[] ymnext = TimeFormatUtil.getNextMonth(year, month);
        if (WorkLogEngine.getInstance().getMonthStatus(ympre[0], ympre[1]) == null) {
            WorkLogEngine.getInstance().requestSummary(ympre[0], ympre[1],
                    new GetWorkLogSummaryCallbackImpl(ympre[0], ympre[1]));
        }

        if (WorkLogEngine.getInstance().getMonthStatus(ymnext[0], ymnext[1]) == null) {
            WorkLogEngine.getInstance().requestSummary(ymnext[0], ymnext[1],
                    new GetWorkLogSummaryCallbackImpl(ymnext[0], ymnext[1]));
        }

        // The requested month is always asked for; a cached status is applied to the calendar at
        // once, and the callback handles the fresh result.
        MonthStatus monthStatus = WorkLogEngine.getInstance().requestSummary(year, month,
                new GetWorkLogSummaryCallbackImpl(year, month));
        if (monthStatus != null) {
            Logger3.info(LOG_TAG, "LogListActivity.onCreate cache got it");
            mViews.calendarAdapter.setMonthStatus(monthStatus);
            mViews.calendarAdapter.refreshViews();
            mViews.calendarAdapter.notifyDataSetChanged();
        }
    }

    //--------------------------------------------------------

    private class Data extends LogDateState {
        /**
         * The month the calendar is scrolled to, which can differ from the selected date; set by
         * onMonthChanged and used only for the month title.
         */
        public int viewYear;
        public int viewMonth;
        /**
         * Filled in place by loadAnyDayJournal and the list callback; read by refreshViews to
         * choose between list and empty view.
         */
        public List<ListItem> journalItems = new ArrayList<ListItem>();
        /**
         * Toggled by the calendar button; cleared by a mask click and by picking a date.
         */
        public boolean calendarExpanded = false;
        /**
         * True only between start and end of hideCalendar's animation, so refreshViews keeps panel
         * and mask visible while they slide out.
         */
        public boolean calendarAnimating = false;
        /**
         * The first toggle has no measured month height yet, so the layout listener in onClick
         * shows the calendar and sizes its container, then clears this flag.
         */
        public boolean firstExpand = true;
        /**
         * Pixel height of the shown month; 0 until the first layout measure. LayoutAnimation
         * overwrites it on each frame, so show and hide slide by the latest height.
         */
        public int monthHeight = 0;
        /**
         * While true, refreshViews shows only the loading view, hiding both list and empty view.
         */
        public boolean loading = false;
    }

    //--------------------------------------------------------------
    private class Views implements TopBarView.ITopBarViewListener,
            View.OnClickListener,
            ItemListener,
            CalendarScrollView.DateActionListener {
        // topbar
        public TopBarView topBar;
        // list
        public RecyclerView journalList;
        public JournalAdapter journalAdapter;
        // empty
        public EmptyViewStub emptyView;
        public View loadingView;
        public View dateBarView;
        public View maskView;
        // date bar
        public TextView dateTitle;
        public View prevDayButton;
        public View nextDayButton;
        // Expand View
        public CalendarScrollView calendarView;
        public MonthCalendarAdapter calendarAdapter;
        public View calendarToggle;
        public View calendarContainer;
        public TextView monthTitle;
        public View calendarPanel;


        /**
         * setContentView must run first because every findViewById below depends on it; mData's
         * date must already be set for the calendar selection.
         */
        public void initViews() {
            LogListActivity.this.setContentView(Layouts.log_list);
            topBar = (TopBarView) LogListActivity.this.findViewById(ViewIds.top_bar);
            // Button 1 is the back icon that onTopBarViewButtonClicked checks to finish the
            // activity.
            topBar.setButton(1,
                    Drawables.back_icon, 0);
            topBar.setButton(2, 0,
                    Strings.log_list_title);
            topBar.setOnButtonClickedListener(this);

            journalList = (RecyclerView) LogListActivity.this.findViewById(ViewIds.journal_list);
            journalList.setLayoutManager(new LinearLayoutManager(LogListActivity.this));
            journalList.setHasFixedSize(true);
            journalAdapter = new JournalAdapter();
            journalAdapter.setListener(this);
            journalList.setAdapter(journalAdapter);

            maskView = LogListActivity.this.findViewById(ViewIds.mask_view);
            // Hidden until refreshViews sets its final visibility from calendarExpanded.
            maskView.setVisibility(View.INVISIBLE);
            maskView.setOnClickListener(this);

            calendarView = (CalendarScrollView) LogListActivity.this.findViewById(ViewIds.calendar_view);
            calendarAdapter = new MonthCalendarAdapter(LogListActivity.this);
            calendarAdapter.attachCalendarView(calendarView);
            calendarAdapter.setDisplayMonthCount(4);
            // GregorianCalendar months are 0-based while mData.month is 1-based, hence month - 1;
            // selectDate below takes the 1-based month.
            calendarAdapter.setSelectedDate(new GregorianCalendar(mData.year,
                    mData.month - 1, mData.day));
            calendarAdapter.selectDate(mData.year, mData.month, mData.day);
            calendarView.setAdapter(calendarAdapter);
            calendarView.setDateActionListener(this);
            calendarView.setSeletedDayChangeAuto(false);

            calendarToggle = LogListActivity.this.findViewById(ViewIds.calendar_toggle);
            calendarToggle.setOnClickListener(this);

            calendarContainer = LogListActivity.this.findViewById(ViewIds.calendar_container);
            dateTitle = (TextView) LogListActivity.this.findViewById(ViewIds.date_title);

            prevDayButton = LogListActivity.this.findViewById(ViewIds.prev_day);
            prevDayButton.setOnClickListener(this);
            nextDayButton = LogListActivity.this.findViewById(ViewIds.next_day);
            nextDayButton.setOnClickListener(this);

            emptyView = (EmptyViewStub) LogListActivity.this.findViewById(ViewIds.empty_view);
            emptyView.init(EmptyViewStub.TYPE_DEFAULT);
            emptyView.getHelper().setImage(EmptyViewStub.IMAGE_ID, Drawables.empty_log_icon)
                    .setText(EmptyViewStub.TEXT_ID, Strings.empty_log_text);

            calendarPanel = LogListActivity.this.findViewById(ViewIds.calendar_panel);

            monthTitle = (TextView) LogListActivity.this.findViewById(ViewIds.month_title);

            loadingView = LogListActivity.this.findViewById(ViewIds.loading_view);

            dateBarView = LogListActivity.this.findViewById(ViewIds.date_bar);
        }

        /**
         * Derives every visibility from mData and must run after any change to it. Loading shows
         * only the loading view. Loaded items show only the list. An empty result shows only the
         * empty view. So exactly one of the three is visible.
         */
        public void refreshViews() {
            if (mData.showDateBar) {
                dateBarView.setVisibility(View.VISIBLE);
            } else {
                dateBarView.setVisibility(View.GONE);
            }

            // An expanded or still-animating calendar keeps the mask and panel visible; only when
            // both flags are false are they removed.
            if (mData.calendarExpanded) {
                maskView.setVisibility(View.VISIBLE);
                calendarPanel.setVisibility(View.VISIBLE);
            } else if (mData.calendarAnimating) {
                maskView.setVisibility(View.VISIBLE);
                calendarPanel.setVisibility(View.VISIBLE);
            } else {
                maskView.setVisibility(View.GONE);
                calendarPanel.setVisibility(View.GONE);
            }

            // The selected date reads as the "today" string when it is today, otherwise it is
            // formatted from year, month and day.
            if (TimeFormatUtil.isToday(mData.year, mData.month, mData.day)) {
                dateTitle.setText(Strings.today);
            } else {
                dateTitle.setText(WwUtil.formatStringRes(Strings.date_format, mData.year, mData.month, mData.day));
            }

            // 没有数据的时候显示空
            if (mData.loading) {
                emptyView.hide();
            } else if (mData.journalItems != null && !mData.journalItems.isEmpty()) {
                emptyView.hide();
            } else {
                emptyView.show();
            }

            //是否显示列表
            if (mData.loading) {
                journalList.setVisibility(View.GONE);
            } else if (mData.journalItems != null && !mData.journalItems.isEmpty()) {
                journalList.setVisibility(View.VISIBLE);
            } else {
                journalList.setVisibility(View.GONE);
            }

            if (mData.loading) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }

            // Uses viewYear and viewMonth, so the title follows calendar scrolling rather than the
            // selected day.
            monthTitle.setText(WwUtil.formatStringRes(Strings.month_format, mData.viewYear, mData.viewMonth));
        }

        /**
         * Stores the clicked entry in the engine under its id before opening the detail screen
         * with request code 1, the code onActivityResult checks. A position outside the list
         * throws IndexOutOfBoundsException, which is caught, so the click does nothing.
         */
        @Override
        public void onItemClick(int position, View titleView, View data) {
            try {
                ListItem listItem = mData.journalItems.get(position);
                if (listItem instanceof JournalItem) {
                    WwJournal.JournalEntry entry = ((JournalItem) listItem).entry;
                    JournalEntryId id = JournalEntryId.fromEntry(entry);

                    WorkLogEngine.getInstance().putJournalEntry(id, entry);

                    LogListActivity.this.startActivityForResult(
                            RouteManager.getInstance().obtainIntent_LogDetailActivity(id, false),
                            1);

                    StatisticsUtil.report(
                            78502885,
                            "log_record_click",
                            1);
                }
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public boolean onItemLongClick(int position, View titleView, View data) {
            // Returning false leaves long clicks unhandled.
            return false;
        }

        /**
         * Calendar toggle flips calendarExpanded and adds a one-shot layout listener that records
         * the month height and removes itself. On the first toggle monthHeight is 0, so only that
         * listener shows the calendar. After 250 ms it sets the container to the measured height.
         * Later toggles animate directly, since the height is known.
         */
        @Override
        public void onClick(View v) {
            int viewId = v.getId();

            if (viewId == ViewIds.calendar_toggle) {
                mData.calendarExpanded = !mData.calendarExpanded;
                calendarContainer.addOnLayoutChangeListener(
                        new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                mData.monthHeight = calendarView.getCurrentMonthHeight();
                                calendarContainer.removeOnLayoutChangeListener(this);

                                if (mData.firstExpand) {
                                    showCalendar();
                                    calendarContainer.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ViewGroup.LayoutParams lps = calendarContainer.getLayoutParams();
                                            lps.height = mData.monthHeight;
                                            calendarContainer.setLayoutParams(lps);
                                        }
                                    }, 250);

                                    mData.firstExpand = false;
                                }
                            }
                        }
                );

                // Skipped while the height is still 0, because sliding by 0 plus the extra margins
                // would not move the panel fully out of view.
                if (mData.monthHeight != 0) {
                    if (mData.calendarExpanded) {
                        showCalendar();
                    } else {
                        hideCalendar();
                    }
                }

                refreshViews();
                StatisticsUtil.report(
                        78502885,
                        "log_record_time_click",
                        1);
            } else if (viewId == ViewIds.prev_day) {
                int[] ymd = WorkLogJournalUtil
                        .previousDay(mData.year, mData.month, mData.day);
                mData.year = ymd[0];
                mData.month = ymd[1];
                mData.day = ymd[2];
                loadAnyDayJournal(mData.year, mData.month, mData.day);
                calendarAdapter.selectDate(mData.year, mData.month, mData.day);
                refreshViews();

                StatisticsUtil.report(
                        78502885,
                        "log_record_time_click",
                        1);
            } else if (viewId == ViewIds.next_day) {
                int[] ymd = WorkLogJournalUtil.nextDay(mData.year, mData.month, mData.day);
                mData.year = ymd[0];
                mData.month = ymd[1];
                mData.day = ymd[2];
                loadAnyDayJournal(mData.year, mData.month, mData.day);
                calendarAdapter.selectDate(mData.year, mData.month, mData.day);
                refreshViews();

                StatisticsUtil.report(
                        78502885,
                        "log_record_time_click",
                        1);
            } else if (viewId == ViewIds.mask_view) {
                mData.calendarExpanded = false;
                hideCalendar();
            }
        }

        /**
         * CalendarDay supplies only the day; year and month come from the arguments. The calendar
         * then collapses and the new day is loaded, which also refreshes the views.
         */
        @Override
        public void onDateSelected(int year, int month, CalendarDay dayInfo, View sourceView) {
            Logger3.info(LOG_TAG, "Views.onSelectDate ");

            mData.year = year;
            mData.month = month;
            mData.day = dayInfo.getDay();
            calendarAdapter.selectDate(year, month, dayInfo.getDay());

            mData.calendarExpanded = false;
            hideCalendar();
            loadAnyDayJournal(mData.year, mData.month, mData.day);
        }

        @Override
        public void onDateLongClick(CalendarDay dayInfo, View sourceView) {

        }

        @Override
        public void onDateHeaderClick(int month, int year, CalendarDay dayInfo, View sourceView) {

        }

        /**
         * The listener passes month before year, while loadAnyMonthSummary takes year first.
         * Container height animates from the stored monthHeight to the new month's height, then
         * the summary for the month and its neighbours is requested.
         */
        @Override
        public void onMonthChanged(int month, int year) {
            Logger3.info(LOG_TAG,
                    "Views.onChangeMonth " + calendarView.getCurrentMonthHeight() + " " + mData.monthHeight);

            animateMonthHeight();

            loadAnyMonthSummary(year, month);

            mData.viewYear = year;
            mData.viewMonth = month;
            refreshViews();
        }


        /**
         * Only button 1, the back icon, is handled.
         */
        @Override
        public void onTopBarViewButtonClicked(View topBar, int buttonID) {
            if (buttonID == 1) {
                LogListActivity.this.finish();
            }
        }

        /**
         * Created once and reused; animateMonthHeight resets its range before each start.
         */
        public LayoutAnimation monthAnimation;

        /**
         * A view Animation used only for its frame callbacks: each frame sets calendarContainer's
         * height. It is started on calendarView but resizes the container.
         */
        private class LayoutAnimation extends Animation {
            public float delta = 0;
            public float from;
            public float to;
            public int startHeight = 0;

            /**
             * delta is the signed change. For from 600 and to 500, delta is -100 and startHeight
             * is 600; the cast truncates fractional heights.
             */
            public void setParam(float from, float to) {
                Logger3.info(LOG_TAG, "LayoutAnimation.setParam from", from, "to", to);

                this.from = from;
                this.to = to;
                delta = to - from;
                startHeight = (int) from;
            }

            public ViewGroup.LayoutParams layoutParams = null;

            /**
             * Height is startHeight + delta * interpolatedTime; with the numbers above, time 0.5
             * gives 600 - 50 = 550. LayoutParams are fetched on the frame where time is 0 and
             * reused for the rest.
             */
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 0) {
                    layoutParams = calendarContainer.getLayoutParams();
                }

                mData.monthHeight = layoutParams.height = (int) (startHeight + delta * interpolatedTime);
                calendarContainer.setLayoutParams(layoutParams);
            }
        }

        /**
         * Runs for 300 ms, from the last recorded height to the height calendarView reports for
         * its current month.
         */
        public final void animateMonthHeight() {
            if (monthAnimation == null) {
                monthAnimation = new LayoutAnimation();
            }

            monthAnimation.setDuration(300);

            monthAnimation.setParam(mData.monthHeight, calendarView.getCurrentMonthHeight());

            calendarView.startAnimation(monthAnimation);
        }

        /**
         * The panel starts above its place by its full height and slides to 0 over 250 ms while
         * the mask fades in. For monthHeight 500 and extras of 20 and 30 pixels, it starts at
         * -550.
         */
        public void showCalendar() {
            AnimatorSet animatorSet = new AnimatorSet();
            float startToY = mData.monthHeight + WwUtil.getDimensionPixelSize3(Dimens.calendar_extra_top)
                    + WwUtil.getDimensionPixelSize3(Dimens.calendar_extra_bottom);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(calendarPanel, "translationY", -startToY, 0f),
                    ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1f)
            );
            animatorSet.setDuration(250);
            animatorSet.start();
        }

        /**
         * Reverse of showCalendar over the same distance. The listener marks calendarAnimating so
         * refreshViews keeps the panel visible while it moves. At the end it refreshes, and with
         * calendarExpanded false, panel and mask become GONE.
         */
        public void hideCalendar() {
            AnimatorSet animatorSet = new AnimatorSet();
            float endToY = mData.monthHeight + WwUtil.getDimensionPixelSize3(Dimens.calendar_extra_top)
                    + WwUtil.getDimensionPixelSize3(Dimens.calendar_extra_bottom);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(calendarPanel, "translationY", 0f, -endToY),
                    ObjectAnimator.ofFloat(maskView, "alpha", 1f, 0f)

            );
            animatorSet.setDuration(250);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mData.calendarAnimating = true;

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mData.calendarAnimating = false;
                    Views.this.refreshViews();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animatorSet.start();
        }

    }

    /**
     * Captures the requested date so a late result can be told apart from the date selected now; a
     * result for another day still fills the engine cache but leaves the list alone.
     */
    private class GetWorkLogListCallbackImpl
            implements IGetWorkLogListJavaCallback {
        public int year;
        public int month;
        public int day;

        public GetWorkLogListCallbackImpl(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public void onResult(int errorCode, List<WwJournal.JournalEntry> loadedList) {
            Logger3.info(LOG_TAG, "GetWorkLogListCallbackImpl.onResult ec: ", errorCode, " ymd: ", year, month, day, "list: ", loadedList == null ? 0 : loadedList.size());

            try {
                if (errorCode == 0) {
                    List<WwJournal.JournalEntry> cacheList = WorkLogEngine.getInstance().getDayLogs(year, month, day);
                    int cacheListSize = cacheList == null ? 0 : cacheList.size();
                    int loadedListSize = (loadedList == null) ? 0 : loadedList.size();
                    // 缓存和新数据中只有一方为空时，刷新本月的数据
                    if (cacheListSize + loadedListSize > 0
                            && (cacheListSize * loadedListSize == 0)) {
                        loadAnyMonthSummary(year, month);
                    }

                    if (loadedList != null) {
                        // 排序 大的在前
                        Collections.sort(loadedList, new Comparator<WwJournal.JournalEntry>() {
                            @Override
                            public int compare(WwJournal.JournalEntry a, WwJournal.JournalEntry b) {
                                // Positive when b was created later, so newer entries sort first.
                                return b.createtime - a.createtime;
                            }
                        });
                    }
                    // 写入缓存
                    WorkLogEngine.getInstance().putDayLogs(year, month, day, loadedList);
                    // 当前选中是这一天的话，更新
                    if (mData.year == year && mData.month == month && mData.day == day) {
                        // 加载完毕
                        mData.loading = false;
                        mData.journalItems.clear();
                        if (loadedList != null) {
                            for (WwJournal.JournalEntry entry : loadedList) {
                                mData.journalItems.add(new JournalItem(entry));
                            }
                        }
                        mViews.journalAdapter.setData(mData.journalItems);
                        mViews.journalAdapter.notifyDataSetChanged();
                    }
                } else if (mData.year == year && mData.month == month && mData.day == day && mData.loading) {
                    mData.loading = false;
                    mData.journalItems.clear();
                    mViews.journalAdapter.setData(mData.journalItems);
                    mViews.journalAdapter.notifyDataSetChanged();
                }
                mViews.refreshViews();
            } catch (Throwable throwable) {
                Logger3.error(LOG_TAG, "ffff", throwable);
            }
        }
    }


    /**
     * Turns the day summaries of one month into a MonthStatus, stores it in the engine and pushes
     * it to the calendar when it is the selected month.
     */
    private class GetWorkLogSummaryCallbackImpl implements
            IGetWorkLogSummaryJavaCallback {
        public int year;
        public int month;

        public GetWorkLogSummaryCallbackImpl(int year, int month) {
            this.year = year;
            this.month = month;
        }

        @Override
        public void onResult(int errorCode, List<WwJournal.JournalSummary> data) {
            Logger3.info(LOG_TAG, "GetWorkLogSummaryCallbackImpl.onResult errorCode:",
                    errorCode, "ym: ", year, month, "list: ", data == null ? "null" : data.size());

            if (errorCode == 0 && data != null) {
                MonthStatus monthStatus = new MonthStatus(year, month);
                for (WwJournal.JournalSummary journalSummary : data) {
                    // journaltime is in seconds, so it is multiplied by 1000 for milliseconds,
                    // formatted as day of month and parsed. A summary on day 15 writes dayStatus
                    // index 14, since the array is 0-based.
                    int dayInMonth = Integer.valueOf(
                            StringUtil.formatDate("dd", journalSummary.journaltime * 1000l));
                    // Type 1 marks the day OK and any other type marks it NONE; days without a
                    // summary keep MonthStatus's initial value.
                    if (journalSummary.type == 1) {
                        monthStatus.dayStatus
                                [dayInMonth - 1] = MonthStatus.Status.OK;
                    } else {
                        monthStatus.dayStatus
                                [dayInMonth - 1] = MonthStatus.Status.NONE;
                    }
                }
                WorkLogEngine.getInstance().putMonthStatus(year, month, monthStatus);
                // Compares with the selected date's month, not viewYear and viewMonth. Other
                // months stay only in the engine cache, and loadAnyMonthSummary applies them from
                // there when called for that month.
                if (mData.year == year && mData.month == month) {
                    mViews.calendarAdapter.setMonthStatus(monthStatus);
                    mViews.calendarAdapter.refreshViews();
                    mViews.calendarAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    //-----------------------For Activity--------------------------------------------
    public final void readIntentDate() {
        mData.year = getIntent().getIntExtra("key_year", mData.year);
        mData.month = getIntent().getIntExtra("key_month", mData.month);
        mData.day = getIntent().getIntExtra("key_day", mData.day);
        mData.showDateBar = getIntent().getBooleanExtra("key_is_show_date_bar",
                mData.showDateBar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the detail screen opened in onItemClick. A delete result reloads both
        // the day list and the month marks, since the day may now be empty.
        if (requestCode == 1) {
            if (resultCode == RouteManager.getInstance().getResultDeleteCode_LogDetailActivity()) {
                loadAnyDayJournal(mData.year, mData.month, mData.day);
                loadAnyMonthSummary(mData.year, mData.month);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntentDate();

        // Any -1 field switches to today's date, formatted as year-month-day and split on '-'.
        // Integer.valueOf drops leading zeros, so "07" becomes 7, and the month from the pattern
        // is already 1-based.
        if (mData.year == -1 ||
                mData.month == -1 ||
                mData.day == -1) {
            String ymd = StringUtil.formatDate("yyyy-MM-dd", System.currentTimeMillis());
            String[] parts = ymd.split("-");
            mData.year = Integer.valueOf(parts[0]);
            mData.month = Integer.valueOf(parts[1]);
            mData.day = Integer.valueOf(parts[2]);
        }

        // The calendar starts on the selected month, so the month title matches the date.
        mData.viewYear = mData.year;
        mData.viewMonth = mData.month;
        // 初始化所有view
        mViews.initViews();
        // refresh view for default values
        mViews.refreshViews();
        // request data from engine
        loadAnyDayJournal(mData.year, mData.month, mData.day);
        loadAnyMonthSummary(mData.year, mData.month);

        // Registered after the first loads, so OnJournalDetailDataChanged reloads whichever day is
        // selected from then on.
        WorkflowApplyService.getService().AddWorklogServiceObserver(this);
    }

    @Override
    public void onDestroy() {
        // Both engine caches are cleared, so a new instance of the screen fetches fresh data
        // instead of using these cached days and months.
        WorkLogEngine.getInstance().clearDayLogCache();
        WorkLogEngine.getInstance().clearMonthStatusCache();
        WorkflowApplyService.getService().RemoveWorklogServiceObserver(this);
        super.onDestroy();
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }
}
