/*
 * Shows a month calendar marked with each day's attendance status and, below it, a list of the
 * check-in records for the selected day. onCreate takes the date from the launch intent, or
 * today's date, and then requests three things for it: the month's check-ins, that day's records,
 * and that day's schedule. Each callback parses protobuf bytes and fills one of two caches: month
 * status keyed by yyyyMM, and per-day data keyed by yyyyMMdd. A callback refreshes the views only
 * when its date still matches the selection held in mData. Picking a date or swiping months first
 * shows cached data and then requests fresh data; tapping a record opens a detail screen, and a
 * RESULT_OK return reloads the day.
 */
package com.tencent.wework.enterprise.attendance.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.mail.calendar.model.MonthStatus;
import com.tencent.mail.calendar.view.CalendarScrollView;
import com.tencent.mail.calendar.view.TimePicker;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.enterprise.attendance.view.AttendanceRecordHeaderView;
import com.tencent.wework.foundation.model.pb.WwAttendance;
import com.tencent.weworklocal.foundation.callback.IQueryAttendanceRecordsCallBack;
import com.tencent.weworklocal.foundation.logic.AttendanceService;
import com.tencent.weworklocal.foundation.model.Attendance;
import com.tencent.weworklocal.foundation.model.CalendarCheckinDataPairInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.DrawableRes;
import unnamed.LayoutRes;
import unnamed.Logger3;
import unnamed.MonthCalendarAdapter;
import unnamed.RecordItem;
import unnamed.RecordListAdapter;
import unnamed.RecordParams;
import unnamed.RequestTask;
import unnamed.StringRes;
import unnamed.TimeFormatUtil;
import unnamed.TimeoutCounter;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewIds;
import unnamed.WwLog;

/**
 * Acts as the listener for the top bar, the calendar, and the record list, so each user action
 * comes back into one of the override methods below.
 */
public class AttendanceRecordActivity extends SuperActivity
        implements View.OnClickListener, TimePicker.OnTimeChangedListener, TopBarView.TopBarButtonListener,
        CalendarScrollView.DateActionListener, CalendarScrollView.TimeLineViewListener, AdapterView.OnItemClickListener {

    /**
     * Request code passed to startActivityForResult in onItemClick; onActivityResult reloads the
     * day only for this code.
     */
    private static final int REQUEST_CODE_OPEN_DETAIL = 1;// 打开考勤详情的请求

    /**
     * Duration in milliseconds of the empty-box height animation run by animateEmptyBoxHeight.
     */
    private static final long DURING_ANIMATION = 500;// 动画时长

    private static final String LOG_TAG = "AttendanceRecordActivity:attendance";
    private static final String TAG = "AttendanceRecordActivity";

    /**
     * @see AttendanceRecordActivity.HeightAnimation
     */
    private HeightAnimation mAnimation = new HeightAnimation();
    /**
     * @see AttendanceRecordActivity.ViewHolder
     */
    private ViewHolder mViewHolder = new ViewHolder();
    /**
     * @see AttendanceRecordActivity.AttendanceState
     */
    private AttendanceState mData = new AttendanceState();
    /**
     * Created in initUI, so any code that uses it must run after initUI.
     */
    private MonthCalendarAdapter mMonthAdapter = null;// 月历适配器
    private RecordListAdapter mRecordAdapter = null;// 考勤记录列表适配器
    /**
     * Sends the month-record and schedule queries; day queries instead go straight to
     * AttendanceService in queryAnyDayRecords.
     */
    private AttendanceEngine mAttendanceEngine = AttendanceEngine.getInstance();

    /**
     * @see AttendanceRecordActivity.AnyDayCheckinRequest 请求任意某天的考勤记录
     */
    private AnyDayCheckinRequest mReqAnyDayCheckinRecord = null;

    /**
     * 月状态缓存
     * 每月一个状态
     */
    private HashMap<Integer, MonthStatus> mMonthCheckInDataCache = new HashMap<Integer, MonthStatus>();
    /**
     * 某天数据缓存
     * 每天一个数据
     */
    private HashMap<Integer, DailyCheckinData> mDailyCheckInDataCache2 = new HashMap<Integer, DailyCheckinData>();
    /**
     * 当前空盒子高度
     */
    private int mCurrentEmptyBoxHeight = 0;

    /**
     * Zero means nothing has been clicked yet; onItemClick compares against it to drop repeat
     * taps.
     */
    private long mLastItemClickedTime = 0;

    /**
     * 考勤记录请求
     */
    public static Intent createIntent(Context context, RecordParams data) {
        // With null params the intent carries no extras, so readIntentDate later falls back to
        // today's date.
        final Intent intent = new Intent();
        intent.setClass(context, AttendanceRecordActivity.class);

        if (data != null) {
            return data.putIntent(intent);
        } else {
            return intent;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger3.log(LOG_TAG, "onCreate");

        // Must be created before initUI, because initUI binds it to the list view.
        mRecordAdapter = new RecordListAdapter(AttendanceRecordActivity.this);

        setContentView(LayoutRes.attendance_record_layout);
        initUI();

        // Runs after initUI because the month adapter it feeds is created there.
        readIntentDate();

        mMonthAdapter.setSelectedDate(mData.year, mData.month, mData.day);
        mMonthAdapter.refresh();
        mMonthAdapter.notifyDataSetChanged();

        // The month, day, and schedule requests below run independently, and each one updates the
        // views on its own when it returns.
        requestMonthCheckInRecord(mData.year, mData.month);
        requestAnyDayCheckinRecord(mData.year, mData.month, mData.day);

        // 请求排班数据
        ScheduleInfoRequest reqScheduleInfo = new ScheduleInfoRequest();
        reqScheduleInfo.setDate(mData.year, mData.month, mData.day);
        // The request object is not kept in a field; its date is fixed here and its result is
        // applied through onResult.
        reqScheduleInfo.markSent();

        // 打开首页先去刷新一次列表
        mRecordAdapter.setItems(mData.dailyData.items);
        // Binds the list to the current daily items so that the adapter's state matches mData from
        // the start.
        mRecordAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 详情页返回成功后重新拉取当天记录
        if (requestCode == REQUEST_CODE_OPEN_DETAIL && resultCode == RESULT_OK) {
            // Reloads the day currently selected in mData, not necessarily the day of the record
            // that was opened.
            requestAnyDayCheckinRecord(mData.year, mData.month, mData.day);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger3.log(LOG_TAG, "onDestroy");
        // Both caches belong only to this activity instance, so they are emptied when it is
        // destroyed.
        mMonthCheckInDataCache.clear();
        mDailyCheckInDataCache2.clear();
    }

    public final void initUI() {
        mViewHolder.topBar = (TopBarView) findViewById(ViewIds.TOP_BAR);
        mViewHolder.topBar.setButton(
                1, DrawableRes.back_icon, 0);
        mViewHolder.topBar.setOnButtonClickedListener(this);

        mViewHolder.titleText = (ConfigurableTextView) findViewById(ViewIds.TITLE_TEXT);

        mViewHolder.calendar = (CalendarScrollView) findViewById(ViewIds.CALENDAR);

        // 设置日历的
        mMonthAdapter = new MonthCalendarAdapter(this);
        mMonthAdapter.attach(mViewHolder.calendar);
        // The adapter is given three months to lay out.
        mMonthAdapter.setMonthCount(3);

        mViewHolder.calendar.setAdapter(mMonthAdapter);

        mViewHolder.calendar.setDateActionListener(this);
        mViewHolder.calendar.setTimeLineViewListener(this);
        // Automatic day changes are off, so the selected day changes only through onSelectDate.
        mViewHolder.calendar.setSeletedDayChangeAuto(false);

        mViewHolder.listView = (ListView) findViewById(ViewIds.LIST_VIEW);
        mViewHolder.listView.setAdapter(mRecordAdapter);
        mViewHolder.listView.setOnItemClickListener(this);

        mViewHolder.emptyBox = findViewById(ViewIds.EMPTY_BOX);

        // The header is created here but only added to the list by updateView when the rule type
        // is 2.
        mViewHolder.headerView = new AttendanceRecordHeaderView(this);
    }

    public final void readIntentDate() {
        final Intent intent = getIntent();
        final RecordParams data = new RecordParams();
        data.readExtras(intent.getExtras());

        mData.year = data.year;
        mData.month = data.month;
        mData.day = data.day;

        // 启动数据未传，则获取当前的年月日
        if (mData.year == -1 || mData.month == -1 || mData.day == -1) {
            final String time = StringUtil.formatDate("yyyy-MM-dd", System.currentTimeMillis());
            final String[] date = time.split("-");
            mData.year = Integer.valueOf(date[0]);
            mData.month = Integer.valueOf(date[1]);
            mData.day = Integer.valueOf(date[2]);
        }
    }

    /**
     * 查询任意一天的打卡记录
     */
    public final void queryAnyDayRecords(int year, int month, int day, IQueryAttendanceRecordsCallBack callback) {
        // The start is the parsed date converted from milliseconds to seconds.
        final int anyDayStartSeconds = (int) (StringUtil.parseDate(year + "-" + month + "-" + day) / 1000);
        // The range ends 86399 seconds after the start, which is the last second of a 24-hour day,
        // so the whole day is included.
        final int anyDayEndSeconds = anyDayStartSeconds + 86400 - 1;// 另外一天当前天减去1s

        AttendanceService.getService().QueryAttendanceRecordDetail(
                anyDayStartSeconds, anyDayEndSeconds,
                callback);
    }

    /**
     * 取消上一次请求，重新请求某天的打卡记录
     */
    public final void requestAnyDayCheckinRecord(int year, int month, int day) {
        // At most one day request is live at a time: the previous one is cancelled before this one
        // replaces it, so that rapid date switching does not start many competing queries.
        final AnyDayCheckinRequest lastRequest = mReqAnyDayCheckinRecord;
        if (lastRequest != null) {
            lastRequest.cancel();
        }

        mReqAnyDayCheckinRecord = new AnyDayCheckinRequest();
        mReqAnyDayCheckinRecord.setDate(year, month, day);
        mReqAnyDayCheckinRecord.start();
    }

    /**
     * 查询任意一天的所有数据
     */
    public class AnyDayCheckinRequest extends RequestTask implements IQueryAttendanceRecordsCallBack {

        /**
         * Holds the date the request was made for; onResult passes this date on so the handler can
         * compare it with the current selection.
         */
        public int year, month, day;

        public void setDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public void work() {
            WwLog.logInfo(LOG_TAG, "ReqAnyDayCheckinRecord.work", year, month, day);
            // Passes this object as the callback, so the result comes back to onResult below.
            queryAnyDayRecords(year, month, day, this);
        }

        @Override
        public void onDone() {
        }

        @Override
        public void onResult(int ec, Attendance[] attendances, CalendarCheckinDataPairInfo[] pairs, int source) {
            WwLog.logInfo(LOG_TAG, String.format(Locale.CHINA, "ReqAnyDayCheckinRecord.onResult ec: %s ymd: %s sour: %s",
                    ec, LaunchLog.Formatter.formatDate(year, month, day), source));

            // Once isDead() reports true, for example after a newer request has replaced this one,
            // the result is dropped without touching the UI.
            if (isDead()) {
                WwLog.logInfo(LOG_TAG, "ReqAnyDayCheckinRecord.onResult", "isDead, skip");
                return;
            }

            // Results with source 0, which the log calls the db callback, are ignored; only the
            // later results are applied.
            if (source == 0) {
                Logger3.log(LOG_TAG, "ReqAnyDayCheckinRecord.onResult db callback skip");
                return;
            }

            if (source == 1) {
                WwLog.logInfo(LOG_TAG, "ReqAnyDayCheckinRecord.onResult", "net callback");
                // Source 1, which the log calls the network callback, sets a 200 ms delay on the
                // task before the result is handled.
                setDelay(200);
            }

            if (ec == 0) {
                handleAnyDayCheckinRecords(year, month, day, attendances, pairs);
            } else {
                // 收集错误码
                StatisticsUtil.reportEvent(78502376, "attendance_checkin_errorcode", ec);
            }
        }
    }

    /**
     * 处理任意一天的所有数据
     */
    public final void handleAnyDayCheckinRecords(int year, int month, int day, Attendance[] attendance, CalendarCheckinDataPairInfo[] pairs) {
        Logger3.log(LOG_TAG, "handleAnyDayCheckinRecords attendance:", attendance == null ? "null" : attendance.length,
                "pairs:", pairs == null ? "null" : pairs.length);
        Logger3.log(LOG_TAG, "handleAnyDayCheckinRecords date:", year, month, day);

        // Visible check-ins parsed from the Attendance records; hidden ones are filtered out
        // below.
        List<WwAttendance.CheckinData> checkinDataArray = new ArrayList<WwAttendance.CheckinData>();

        List<WwAttendance.CalendarCheckinDataPair> checkinDataPairs = new ArrayList<WwAttendance.CalendarCheckinDataPair>();

        if (attendance != null) {
            for (Attendance info : attendance) {
                try {
                    // Each record carries serialized CheckinData bytes. A record that fails to
                    // parse is logged and skipped, so one bad record does not discard the whole
                    // day.
                    final WwAttendance.CheckinData checkinData = WwAttendance.CheckinData.parseFrom(info.nativeGetInfo());

                    if (!checkinData.notVisible) {
                        checkinDataArray.add(checkinData);
                    }
                } catch (Exception e) {
                    Logger3.log(LOG_TAG, "handleAnyDayCheckinRecords ", e);
                }
            }
        }

        if (pairs != null) {
            for (CalendarCheckinDataPairInfo info : pairs) {
                try {
                    // Pairs are parsed the same way; a pair that cannot be parsed is logged and
                    // left out.
                    checkinDataPairs.add(WwAttendance.CalendarCheckinDataPair.parseFrom(info.nativeGetInfo()));
                } catch (InvalidProtocolBufferNanoException e) {
                    Logger3.log(LOG_TAG, "handleAnyDayCheckinRecords ", e);
                }
            }
        }

        // The built list is stored on the current state's dailyData whatever date the result is
        // for. The adapter below is refreshed only when that date is still selected.
        mData.dailyData.items = buildRecordItems(checkinDataArray, checkinDataPairs);

        if (isSameDay(year, month, day, mData.year, mData.month, mData.day)) {
            Logger3.log(LOG_TAG, "handleAnyDayCheckinRecords isSameDay true, update list");
            mRecordAdapter.setItems(mData.dailyData.items);
            mRecordAdapter.notifyDataSetInvalidated();
        } else {
            Logger3.log(LOG_TAG, "handleAnyDayCheckinRecords isSameDay false, don't update list");
        }

        // The cache key is taken from the records' own timestamps rather than from the requested
        // date. Zero stands for "no key found".
        int dateKey = 0;

        if (checkinDataArray.size() != 0) {
            final WwAttendance.CheckinData first = checkinDataArray.get(0);
            // Cross-day check-ins are shifted back four hours before the date is taken. For
            // example, a check-in at 02:30 on the 25th gives the key for the 24th.
            if (LaunchLog.isCrossDayType(first.checkinType)) {
                dateKey = millisToDateKey(toShiftedMillis(first.checkinTime * 1000L));
            } else {
                dateKey = millisToDateKey(first.checkinTime * 1000L);
            }
        } else if (checkinDataPairs.size() != 0) {
            final WwAttendance.CalendarCheckinDataPair checkinDataPair = checkinDataPairs.get(0);
            if (checkinDataPair.onData != null) {
                // For pairs, the on-duty check-in time is always shifted back four hours before
                // the date key is taken.
                dateKey = millisToDateKey(toShiftedMillis(checkinDataPair.onData.checkinTime * 1000L));
            }
        }

        if (dateKey != 0) {
            Logger3.log(LOG_TAG, "handleAnyDayCheckinRecords generated cache key:", dateKey);

            DailyCheckinData dailyData = mDailyCheckInDataCache2.get(dateKey);
            if (dailyData == null) {
                Logger3.log(LOG_TAG, "handleAnyDayCheckinRecords key:", dateKey, "current cache is empty, new a empty data");
                dailyData = new DailyCheckinData();
            } else {
                Logger3.log(LOG_TAG, "handleAnyDayCheckinRecords key:", dateKey, "current cache is not empty");
            }

            // Only the items are replaced, so a ruleType and scheduleInfo already cached by
            // ScheduleInfoRequest for the same key are kept.
            dailyData.items = mData.dailyData.items;

            mDailyCheckInDataCache2.put(dateKey, dailyData);
        } else {
            // A day with no parsed records and no pairs leaves the cache unchanged.
            Logger3.log(LOG_TAG, "handleAnyDayCheckinRecords generated key was 0, don't add in cache");
        }
    }

    public final void updateView() {
        mViewHolder.titleText.setText(WwUtil.formatStringRes(StringRes.TITLE_YEAR_MONTH, mData.year, mData.month));

        // The header is removed first so that re-adding it below never puts two copies in the
        // list, and so that it disappears when the rule type is no longer 2.
        mViewHolder.listView.removeHeaderView(mViewHolder.headerView);
        // The schedule header is shown only for rule type 2; DailyCheckinData defaults to type 1.
        if (mData.dailyData != null && mData.dailyData.ruleType == 2) {
            String headerViewTxt;

            // The wording differs for today and other days. In each case a null schedule, a
            // positive scheduleId (named schedule), and any other id get different strings.
            if (TimeFormatUtil.isToday(mData.year, mData.month, mData.day)) {
                final WwAttendance.ScheduleInfo scheduleInfo = mData.dailyData.scheduleInfo;

                if (scheduleInfo == null) {
                    headerViewTxt = getString(StringRes.NO_SCHEDULE_TODAY);
                } else if (scheduleInfo.scheduleId > 0) {
                    // scheduleName is held as bytes and turned into a String with the platform
                    // default charset.
                    headerViewTxt = getString(StringRes.SCHEDULE_TODAY_WITH_NAME, new String(scheduleInfo.scheduleName));
                } else {
                    headerViewTxt = getString(StringRes.SCHEDULE_TODAY_NO_NAME);
                }

            } else {
                final WwAttendance.ScheduleInfo scheduleInfo = mData.dailyData.scheduleInfo;

                if (scheduleInfo == null) {
                    headerViewTxt = getString(StringRes.NO_SCHEDULE_DAY, mData.day);
                } else if (scheduleInfo.scheduleId > 0) {
                    headerViewTxt = getString(StringRes.SCHEDULE_WITH_NAME_DAY,
                            mData.day,
                            new String(mData.dailyData.scheduleInfo.scheduleName));
                } else {
                    headerViewTxt = getString(StringRes.NO_NAME_SCHEDULE_DAY, mData.day);

                }
            }

            mViewHolder.headerView.setText(headerViewTxt);

            mViewHolder.listView.addHeaderView(mViewHolder.headerView);
        }
    }

    /**
     * Builds the list rows from the pairs and the check-ins. Pairs become type 0 rows sorted by
     * time, then come type 1, type 4 rows for type-3 check-ins sorted by time, a type 2 trailer,
     * or a single type 3 row when the list is empty. Example: two full pairs plus one type-3
     * check-in give 4, 1, 1, 1 rows in that order, seven in total.
     */
    public final List<RecordItem> buildRecordItems(List<WwAttendance.CheckinData> mArrData,
                                              List<WwAttendance.CalendarCheckinDataPair> mArrDataPair) {
        final List<RecordItem> recordItems = new ArrayList<RecordItem>();

        if (mArrDataPair != null) {
            for (WwAttendance.CalendarCheckinDataPair checkinDataPair : mArrDataPair) {
                // 没有上班数据，不展示此条考勤记录
                final WwAttendance.CheckinData onData = checkinDataPair.onData;
                // A pair whose on-duty check-in is missing or has check-in type 3 is skipped
                // completely, including its off-duty half.
                if (onData == null || onData.checkinType == 3) {
                    continue;
                }

                if (onData != null) {

                    // The on-duty row uses the pair's on-duty work time.
                    final RecordItem recordItem = RecordItem.of(
                            0,
                            onData,
                            checkinDataPair.onWorktime);

                    StringUtil.formatDate("HH:mm", recordItem.time * 1000L);

                    recordItems.add(recordItem);
                }

                WwAttendance.CheckinData offData = checkinDataPair.offData;
                if (offData != null) {
                    // The off-duty row is added right after its on-duty row and uses the off-duty
                    // work time.
                    final RecordItem recordItem = RecordItem.of(
                            0,
                            offData,
                            checkinDataPair.offWorktime);

                    StringUtil.formatDate("HH:mm", recordItem.time * 1000L);

                    recordItems.add(recordItem);
                }
            }
        }

        // Rows are ordered by the actual check-in time when LaunchLog.hasCheckinTime accepts the
        // type, and otherwise by the row's time field, so rows without a recorded check-in are
        // placed by that time value.
        Collections.sort(recordItems, new Comparator<RecordItem>() {
            @Override
            public int compare(RecordItem record1, RecordItem record2) {
                int time1 = LaunchLog.hasCheckinTime(record1.checkinData.checkinType) ?
                        record1.checkinData.checkinTime : record1.time;
                int time2 = LaunchLog.hasCheckinTime(record2.checkinData.checkinType) ?
                        record2.checkinData.checkinTime : record2.time;
                return Integer.valueOf(time1 - time2);
            }
        });

        // Check-ins of type 3 come only from the flat check-in list, not from the pairs; pairs
        // whose on-duty check-in is type 3 were already dropped above.
        final List<WwAttendance.CheckinData> newDatas = new ArrayList<WwAttendance.CheckinData>();
        if (mArrData != null) {
            for (WwAttendance.CheckinData checkinData : mArrData) {
                if (checkinData.checkinType == 3) {
                    newDatas.add(checkinData);
                }
            }
        }

        Collections.sort(newDatas, new Comparator<WwAttendance.CheckinData>() {
            @Override
            public int compare(WwAttendance.CheckinData data1, WwAttendance.CheckinData data2) {
                return data1.checkinTime - data2.checkinTime;
            }
        });

        // The type 1 separator is added only when there are both paired rows and type-3 rows.
        if (!newDatas.isEmpty() && recordItems.size() > 0) {
            recordItems.add(RecordItem.of(1, null, 0));
        }

        for (WwAttendance.CheckinData checkinData : newDatas) {
            recordItems.add(RecordItem.of(
                    4,
                    checkinData,
                    0));
        }

        // The type 2 trailer is added to any non-empty list; an empty list instead gets the single
        // type 3 row below.
        if (recordItems.size() > 0) {
            recordItems.add(RecordItem.of(2, null, 0));
        }

        if (recordItems.size() == 0) {
            recordItems.add(RecordItem.of(3, null, 0));
        }

        return recordItems;
    }

    /**
     * 获取一个月的考勤状态
     */
    public final void requestMonthCheckInRecord(final int year, final int month) {
        Logger3.log(LOG_TAG, "requestMonthCheckInRecord year:", year, "month:", month);

        // The callback builds a fresh MonthStatus, so a result replaces the cached status for that
        // month instead of merging into it.
        mAttendanceEngine.queryMonthRecords(year, month, new IQueryAttendanceRecordsCallBack() {
            @Override
            public void onResult(int ec, Attendance[] attendance, CalendarCheckinDataPairInfo[] pairs, int source) {
                Logger3.log(LOG_TAG, String.format(Locale.CHINA, "AttendanceRecordActivity.onResult ec: %s sour: %s", ec, source));

                if (ec == 0) {
                    final MonthStatus monthStatus = new MonthStatus(year, month);
                    // All 31 slots are reset to NONE so that days without check-ins stay unmarked.
                    for (int i = 0; i < 31; i++) {
                        monthStatus.dayStatus[i] = MonthStatus.Status.NONE;
                    }

                    if (attendance != null) {
                        // 拉取到月数据时清空每日缓存
                        mDailyCheckInDataCache2.clear();

                        for (Attendance info : attendance) {
                            try {
                                final WwAttendance.CheckinData checkinData = WwAttendance.CheckinData.parseFrom(info.nativeGetInfo());

                                Logger3.log(LOG_TAG, "AttendanceRecordActivity.requestMonthCheckInRecord.onResult ",
                                        LaunchLog.Formatter.formatCheckin(checkinData));

                                if (checkinData.notVisible) {
                                    continue;
                                }

                                int day;
                                if (LaunchLog.isCrossDayType(checkinData.checkinType)) {
                                    // Cross-day check-in types are counted on the day four hours
                                    // earlier. The day of month is turned into a zero-based index,
                                    // so the 25th uses slot 24, or slot 23 after the shift in the
                                    // 02:30 example.
                                    day = Integer.valueOf(StringUtil.formatDate("dd", toShiftedMillis(checkinData.checkinTime * 1000L))).intValue() - 1;
                                } else {
                                    day = Integer.valueOf(StringUtil.formatDate("dd", checkinData.checkinTime * 1000L)).intValue() - 1;
                                }

                                // A normal check-in (exceptionType 0) upgrades NONE to OK but
                                // never clears EXCEPTION. Any exceptional check-in sets EXCEPTION,
                                // so the order of records does not change a day's final status.
                                if (checkinData.exceptionType == 0) {
                                    switch (monthStatus.dayStatus[day]) {
                                        case NONE:
                                        case OK:
                                            monthStatus.dayStatus[day] = MonthStatus.Status.OK;
                                            break;
                                        case EXCEPTION:
                                            monthStatus.dayStatus[day] = MonthStatus.Status.EXCEPTION;
                                            break;
                                    }

                                } else {
                                    monthStatus.dayStatus[day] = MonthStatus.Status.EXCEPTION;

                                }

                            } catch (Exception e) {
                                Logger3.log(LOG_TAG, "onResult ", e);
                            }
                        }
                    }

                    // Cached under yyyyMM, for example 201512, so that onChangeMonth can show it
                    // immediately the next time.
                    mMonthCheckInDataCache.put(yearMonthToKey(monthStatus.year, monthStatus.month), monthStatus);

                    // The calendar is redrawn only when the month is still the one on screen;
                    // otherwise the result only fills the cache.
                    if (mData.year == year && mData.month == month) {
                        mMonthAdapter.setMonthStatus(monthStatus);
                        mMonthAdapter.refresh();
                        mMonthAdapter.notifyDataSetChanged();
                    }
                } else {
                    // 收集错误码
                    StatisticsUtil.reportEvent(78502376, "attendance_checkin_errorcode", ec);
                }
            }
        });
    }

    public class ScheduleInfoRequest extends TimeoutCounter implements AttendanceEngine.ScheduleInfoCallback {

        /**
         * These default values are replaced by setDate before the request is sent.
         */
        public int year = 2016, month = 1, day = 1;

        public void setDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public void onRequestSent() {
            final Time time = new Time();
            // android.text.format.Time uses zero-based months, so the one-based month stored here
            // is reduced by one.
            time.set(day, month - 1, year);

            Logger3.log(LOG_TAG, "ReqScheduleInfo.work 开始请求排班信息... ", year, month, day);
            AttendanceEngine.querySchedule(time, this);
        }

        @Override
        public void onResult(final int ec, final int attendMode, WwAttendance.ScheduleInfo scheduleInfo) {
            recordFailure();

            Logger3.log(LOG_TAG, "ReqScheduleInfo.onResult:",
                    LaunchLog.Formatter.formatDate(year, month, day),
                    " errorCode:", ec,
                    " ruleType:", attendMode,
                    " scheduleInfo:", LaunchLog.Formatter.formatSchedule(scheduleInfo));

            if (ec == 0) {
                // The schedule is written into the current state's dailyData and also cached under
                // the request's own yyyyMMdd key.
                mData.dailyData.scheduleInfo = scheduleInfo;
                mData.dailyData.ruleType = attendMode;

                final int key = dateToKey(year, month, day);
                DailyCheckinData data = mDailyCheckInDataCache2.get(key);
                // When the day's records have not been cached yet, a new entry holds the schedule;
                // handleAnyDayCheckinRecords later fills in its items.
                if (data == null) {
                    Logger3.log(LOG_TAG, "onResult 缓存为空, new一个新的数据");
                    data = new DailyCheckinData();
                }

                data.ruleType = attendMode;
                data.scheduleInfo = scheduleInfo;
                mDailyCheckInDataCache2.put(key, data);

                // updateView runs only if the user is still on this day, so that a late reply does
                // not change the header for another day.
                if (isSameDay(year, month, day,
                        mData.year, mData.month, mData.day)) {
                    Logger3.log(LOG_TAG, "ReqScheduleInfo.onResult isSameDay true, updateView");
                    updateView();
                } else {
                    Logger3.log(LOG_TAG, "ReqScheduleInfo.onResult isSameDay false, don't updateView");
                }

            } else {
                // 收集错误码
                StatisticsUtil.reportEvent(78502376, "attendance_checkin_errorcode", ec);
            }
        }
    }

    public final void animateEmptyBoxHeight() {
        Logger3.log(LOG_TAG, "__AnimationLayout month height:",
                mViewHolder.calendar.getCurrentMonthHeight(),
                "height:", mCurrentEmptyBoxHeight);

        mAnimation.setDuration(DURING_ANIMATION);
        // The delta is the target minus the current height. For example, going from 300 to 360 px
        // gives 60, and the box grows over 500 ms.
        mAnimation.setDelta(mViewHolder.calendar.getCurrentMonthHeight() - mCurrentEmptyBoxHeight);
        mViewHolder.emptyBox.startAnimation(mAnimation);// 让布局执行动画

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger3.log(LOG_TAG, "onItemClick position:", position);

        // Header rows come first in the list, so subtracting their count turns the position into
        // an index into the daily items; a tap on the header gives a negative index and is
        // ignored.
        position = position - mViewHolder.listView.getHeaderViewsCount();

        if (position < 0) {
            return;
        }

        // 1秒内的重复点击不处理
        if (mLastItemClickedTime == 0 || System.currentTimeMillis() - mLastItemClickedTime > 1000) {
            final RecordItem item = mData.dailyData.items.get(position);

            switch (item.type) {
                // Type 1 is the separator row and does nothing when tapped.
                case 1:
                    return;

                case 4:
                case 0:

                    // Rows of type 0 or 4 with state 2 do not open a detail page.
                    if (item.state == 2) {
                        return;
                    }

                    final AttendanceRecordDetailActivity.DetailParams params;

                    params = new AttendanceRecordDetailActivity.DetailParams();
                    params.checkinData = item.checkinData;

                    final Intent intent = AttendanceRecordDetailActivity.buildIntent(this, params);

                    // Opened for a result so that onActivityResult can reload the day when the
                    // detail screen reports RESULT_OK.
                    startActivityForResult(intent, REQUEST_CODE_OPEN_DETAIL);

                    StatisticsUtil.reportEvent(78502610, "check_attendance_detalis", 1);
                    break;
            }
        }

        mLastItemClickedTime = System.currentTimeMillis();
    }

    @Override
    public void onTopBarViewButtonClicked(View v, int button) {
        switch (button) {
            case 1:
                finish();
                break;
            case 2:
                // Button 2 scrolls the calendar back to the current date.
                mViewHolder.calendar.scrollToToday();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Sets the spacer to the height of the current month and records it, so that onChangeMonth
        // animates only when a later month has a different height.
        final ViewGroup.LayoutParams params = mViewHolder.emptyBox.getLayoutParams();
        params.height = mViewHolder.calendar.getCurrentMonthHeight();
        mViewHolder.emptyBox.setLayoutParams(params);

        mCurrentEmptyBoxHeight = mViewHolder.calendar.getCurrentMonthHeight();
    }

    @Override
    public void onSelectDate(int year, int month,
                   com.tencent.mail.calendar.model.CalendarDay selectedDay,
                   View dayView) {
        Logger3.log(LOG_TAG, "onSelectDate",
                LaunchLog.Formatter.formatDate(year, month, selectedDay.getDay())
        );

        // Only the selected date changes here; the per-day data is picked from the cache below.
        mData.year = year;
        mData.month = month;
        mData.day = selectedDay.getDay();
        mMonthAdapter.selectDate(year, month, selectedDay.getDay());

        // 选中的不是今天时上报
        final String[] date = StringUtil.formatDate("yyyy-MM-dd", System.currentTimeMillis()).split("-");
        // Compares the selected date with today's date, taken from the same yyyy-MM-dd format as
        // readIntentDate, and reports a statistics event when they differ.
        if (Integer.valueOf(date[0]) != mData.year ||
                Integer.valueOf(date[1]) != mData.month ||
                Integer.valueOf(date[2]) != mData.day) {
            StatisticsUtil.reportEvent(78502610, "check_data_notoday", 1);
        }

        int key = dateToKey(year, month, selectedDay.getDay());

        DailyCheckinData data = mDailyCheckInDataCache2.get(key);

        // On a cache miss the list is emptied and the day gets fresh data until the day request
        // returns. On a hit, mData.dailyData becomes the cached object itself, not a copy.
        if (data == null) {
            Logger3.log(LOG_TAG, "onSelectDate", key, "data from cache is null");
            mData.dailyData = new DailyCheckinData();
            mRecordAdapter.setItems(null);
        } else {
            Logger3.log(LOG_TAG, "onSelectDate", key, "data from cache is not null");
            mData.dailyData = data;
            mRecordAdapter.setItems(data.items);
        }

        mRecordAdapter.notifyDataSetInvalidated();// 清空一些状态信息

        // A fresh day request and a fresh schedule request are always sent, even when the cache
        // had data, so that cached lists are refreshed.
        requestAnyDayCheckinRecord(year, month, selectedDay.getDay());

        // 请求排班数据
        final ScheduleInfoRequest reqScheduleInfo = new ScheduleInfoRequest();
        reqScheduleInfo.setDate(mData.year, mData.month, mData.day);
        reqScheduleInfo.markSent();

        // Redraws the header straight away from the cached or empty data; the schedule reply calls
        // updateView again.
        updateView();
    }

    @Override
    public void onDateLongPressed(com.tencent.mail.calendar.model.CalendarDay arg0, View arg1) {
    }

    @Override
    public void onDateReselected(int year, int month, com.tencent.mail.calendar.model.CalendarDay day, View dayView) {
    }

    @Override
    public void onChangeMonth(int month, int year) {
        Logger3.log(LOG_TAG, "onChangeMonth month:", month, "year:", year, "height:", mViewHolder.calendar.getCurrentMonthHeight());

        StatisticsUtil.reportEvent(78502610, "slide_month_view", 1);

        // The day field is not changed here, so mData can briefly combine the new month with the
        // day from the previous selection.
        mData.year = year;
        mData.month = month;

        if (mViewHolder.calendar.getCurrentMonthHeight() != mCurrentEmptyBoxHeight) {
            animateEmptyBoxHeight();
        }

        updateView();

        // The status comes from the cache, so it may be null until requestMonthCheckInRecord
        // returns for this month.
        final MonthStatus monthStatus = mMonthCheckInDataCache.get(yearMonthToKey(year, month));
        mMonthAdapter.setMonthStatus(monthStatus);
        mMonthAdapter.refresh();
        mMonthAdapter.notifyDataSetChanged();

        requestMonthCheckInRecord(year, month);
    }

    @Override
    public void onTimeChanged(TimePicker view, int minute, int second) {
        Logger3.log(LOG_TAG, "onTimeChanged");
    }

    @Override
    public void onAlphaChanged(int currentAlpha) {
    }

    /**
     * 动画进行中,不断重置高度
     */
    public class HeightAnimation extends Animation {

        public float delta = 0;// 动画高度变化
        public int startHeight = 0;// 开始高度
        public ViewGroup.LayoutParams params = null;

        public HeightAnimation() {

        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // The start height and layout params are captured on the first frame, so each run
            // animates from wherever the box currently is.
            if (interpolatedTime == 0) {// 初始高度
                params = mViewHolder.emptyBox.getLayoutParams();
                startHeight = params.height;
            }

            // Height = start + fraction × delta. With start 300 and delta 60, the frame at
            // fraction 0.5 sets 330. The running value is written back to mCurrentEmptyBoxHeight
            // so that the next month change measures from it.
            mCurrentEmptyBoxHeight = (int) (startHeight + interpolatedTime * delta);
            params.height = mCurrentEmptyBoxHeight;
            mViewHolder.emptyBox.setLayoutParams(params);
        }

        /**
         * 设置变化高度
         */
        public void setDelta(float delta) {
            this.delta = delta;
        }

    }

    /**
     * The per-day entry kept in mDailyCheckInDataCache2 and in mData.dailyData; after a cache hit
     * in onSelectDate, both refer to the same object.
     */
    public static final class DailyCheckinData {

        public List<RecordItem> items = null;
        /**
         * Defaults to 1; updateView shows the schedule header only when this is 2.
         */
        public int ruleType = 1;
        public WwAttendance.ScheduleInfo scheduleInfo = null;

    }

    /**
     * Adds the selected day's data to the year, month, and day fields inherited from RecordParams.
     */
    public static final class AttendanceState extends RecordParams {
        public DailyCheckinData dailyData = new DailyCheckinData();

        public AttendanceState() {
            super();
        }
    }

    public class ViewHolder {
        public TopBarView topBar = null;
        public ConfigurableTextView titleText = null;
        public CalendarScrollView calendar = null;
        public ListView listView = null;
        public View emptyBox = null;

        public AttendanceRecordHeaderView headerView;
    }

    /**
     * 天到时间戳的key 20151224
     */
    public final int dateToKey(int year, int month, int day) {
        // Pads and joins the fields into an int, for example 2015, 12, 24 gives 20151224. This
        // matches the keys produced by millisToDateKey.
        return Integer.parseInt(String.format("%04d%02d%02d", year, month, day));
    }

    public final int millisToDateKey(long millis) {
        // Formats the instant as yyyyMMdd and parses it, giving the same key shape as dateToKey.
        final String dateText = StringUtil.formatDate("yyyyMMdd", millis);
        return Integer.parseInt(dateText);
    }

    /**
     * 月转换时间戳的key 201512
     */
    public final int yearMonthToKey(int year, int month) {
        // Year and month give a six-digit key, for example 2015, 12 gives 201512.
        return Integer.parseInt(String.format("%04d%02d", year, month));
    }

    public final long toShiftedMillis(long t) {
        // Moves a time back 4 hours (14400000 ms); used so that cross-day check-ins count toward
        // the previous date.
        return t - 14400000L;
    }

    public final boolean isSameDay(int ay, int am, int ad, int by, int bm, int bd) {
        // True only when all three parts are equal.
        return ay == by && am == bm && ad == bd;
    }
}
