/*
 * Builds the event create page in code and keeps what it collects: a subject, a reminder setting
 * and, for meetings, a time and a member list. onCreate reads the params and sends to-do requests
 * straight on to the to-do create screen. Otherwise it asks CalendarCreateFragment for the event's
 * time, and that answer fills mStartMillis and mEndMillis. The reminder and member pickers answer
 * through onActivityResult, which updates the fields that save later reads. save either books a
 * meeting through the meeting plugin or creates a calendar event, first booking a room when the
 * params carry a room result.
 */
package com.tencent.wework.enterprise.todo.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.mail.calendar.view.DatePickerViewGroup;
import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params;
import com.tencent.wework.foundation.logic.RoomBookingService;
import com.tencent.wework.foundation.model.pb.RoomBooking;
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol;
import com.tencent.weworklocal.foundation.logic.CalendarService;
import com.tencent.weworklocal.foundation.logic.MeetingPluginService;
import com.tencent.weworklocal.foundation.model.User;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

import unnamed.AppointmentManager;
import unnamed.CalendarParamsConvertUtil;
import unnamed.ContactChooseService;
import unnamed.ContactConvertType;
import unnamed.ContactNavigator;
import unnamed.DatePickerHelper;

/**
 * The create page of the calendar and the to-dos. Its "todo_create_page" is the to-do create screen
 * (ToDoCreateActivity, opened with the params' to-do part); its "calendar_create_page" takes a new
 * event's subject and keeps the event at the time its time line (CalendarCreateFragment) works out from the
 * params' start time (milliseconds; now when there is none) and that day's events. Opened to schedule a meeting (the
 * meeting screens' kind 21), it also takes the meeting's time and members and books the meeting with them.
 */
public class CalendarCreateActivity extends SuperActivity implements TopBarView.OnButtonClickedListener {
    /**
     * The key under which the params travel in the intent; createIntent writes it and onCreate
     * reads it.
     */
    private static final String EXTRA_PARAMS = "extra_key_calendar_create_params";
    /**
     * Request codes that tell onActivityResult which picker answered.
     */
    private static final int REQUEST_REMIND = 1;
    private static final int REQUEST_MEMBERS = 2;
    /**
     * A calendar source of this value switches the page to meeting mode (see isMeeting).
     */
    private static final int SOURCE_MEETING = 21;
    public static final String PAGE_TODO = "todo_create_page";

    private CalendarCreateActivity_Params mParams;
    private TopBarView mTopBar;
    private EditText mSubject;
    private CommonItemView mRemindRow;
    private CommonItemView mTimeRow;
    private CommonItemView mMembersRow;
    private DatePickerHelper mTimePicker;
    /**
     * Holds the members picked for a meeting; save reads them only in meeting mode.
     */
    private final ToDoSelectUserHelper mMembers = new ToDoSelectUserHelper();
    /**
     * Starts with reminders off, so the remind row first shows the no-remind text. It is replaced
     * by whatever the remind page hands back.
     */
    private CalendarCreateRemindSettingActivityParams mRemind = new CalendarCreateRemindSettingActivityParams();
    /** The new event's times (milliseconds) that the time line worked out; 0 until it has. */
    private long mStartMillis;
    private long mEndMillis;

    /**
     * A null params adds no extra, so the page opens as a plain event create page starting from
     * the current time.
     */
    public static Intent createIntent(Context context, CalendarCreateActivity_Params params) {
        Intent intent = new Intent(context, CalendarCreateActivity.class);
        if (params != null) {
            intent.putExtra(EXTRA_PARAMS, params);
        }
        return intent;
    }

    public static Intent obtainIntent(Context context, CalendarCreateActivity_Params params) {
        return createIntent(context, params);
    }

    public static void start(Context context, CalendarCreateActivity_Params params) {
        Intent intent = createIntent(context, params);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The create page for an event in the room the answer (a BookRoomToScheduleResult, serialised) picked. */
    public static Intent getStartIntent(Context context, byte[] bookResult, CalendarCreateActivity_Params params) {
        // params must not be null, because the result is written into it. If the bytes can't be
        // read back as an object, bookResult is cleared and the page makes an event with no room.
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bookResult))) {
            params.bookResult = (com.tencent.wework.enterprise.bookmeeting.api.BookRoomToScheduleResult) in.readObject();
        } catch (java.io.IOException | ClassNotFoundException e) {
            params.bookResult = null;
        }
        return createIntent(context, params);
    }

    public static void launch(Context context, CalendarCreateActivity_Params params) {
        start(context, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so mParams is already set if the layout is built during that
        // call; the layout reads it through isMeeting.
        mParams = (CalendarCreateActivity_Params) getIntent().getSerializableExtra(EXTRA_PARAMS);
        super.onCreate(savedInstanceState);
        // To-do mode only forwards: it opens the to-do create screen with the to-do part of the
        // params and closes this page at once.
        if (mParams != null && PAGE_TODO.equals(mParams.pageMode)) {
            startActivity(ToDoCreateActivity.createStartIntent(this, mParams.todoParams));
            finish();
            return;
        }
        CalendarCreateFragment_Params calendar = mParams != null ? mParams.calendarParams : null;
        // A missing or non-positive start time falls back to now, so the time line always has a
        // day to look at.
        long selected = calendar != null && calendar.startTime > 0 ? calendar.startTime : System.currentTimeMillis();
        new CalendarCreateFragment(calendar != null ? calendar.source : 0, calendar != null && calendar.startNow, selected,
                (start, end) -> {
                    mStartMillis = start;
                    mEndMillis = end;
                    showTime();
                }).generateTimeLine();
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTopBar = new TopBarView(this);
        // Meeting mode changes the title and adds the time and member rows; the subject and remind
        // rows are shared with plain events.
        mTopBar.setDefaultStyle(isMeeting() ? R.string.calendar_create_meeting_title : R.string.calendar_create_title);
        mTopBar.setButton(TopBarView.BUTTON_RIGHT, 0, R.string.todo_create_save);
        mTopBar.setOnButtonClickedListener(this);
        root.addView(mTopBar);
        mSubject = new EditText(this);
        mSubject.setHint(R.string.calendar_create_hint);
        if (mParams != null && mParams.calendarParams != null && mParams.calendarParams.subject != null) {
            mSubject.setText(mParams.calendarParams.subject);
        }
        root.addView(mSubject);
        if (isMeeting()) {
            mTimeRow = new CommonItemView(this);
            mTimeRow.setTitle(getString(R.string.calendar_create_time));
            mTimeRow.setDefaultNextButton();
            mTimeRow.setOnClickListener(v -> pickTime());
            root.addView(mTimeRow);
            mMembersRow = new CommonItemView(this);
            mMembersRow.setTitle(getString(R.string.calendar_create_members));
            mMembersRow.setDefaultNextButton();
            // The picker opens with the members already picked, so picking again edits the list
            // instead of starting over.
            mMembersRow.setOnClickListener(v -> startActivityForResult(ContactChooseService.get().obtainIntent(this,
                    ToDoSelectUserHelper.createSelectParams(-1L, mMembers.getSelectedUsers())), REQUEST_MEMBERS));
            root.addView(mMembersRow);
        }
        mRemindRow = new CommonItemView(this);
        mRemindRow.setTitle(getString(R.string.normal_schedule_config_title));
        mRemindRow.setDefaultNextButton();
        mRemindRow.setOnClickListener(v -> startActivityForResult(
                CalendarCreateRemindSettingActivity.createIntent(this, mRemind), REQUEST_REMIND));
        root.addView(mRemindRow);
        // Fills the remind row at once from the initial reminder setting.
        showReminds();
        return root;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The remind page's answer is taken whenever it sends data, whatever the result code. A
        // missing parcel leaves the old setting in place.
        if (requestCode == REQUEST_REMIND && data != null) {
            CalendarCreateRemindSettingActivityParams picked = data.getParcelableExtra("extra_key_intent_selected_data");
            if (picked != null) {
                mRemind = picked;
                showReminds();
            }
        } else if (requestCode == REQUEST_MEMBERS && resultCode == RESULT_OK) {
            mMembers.setSelectedUsers(ContactNavigator.get().toArray_ContactItem(
                    ContactChooseService.get().getSelectedResultFromIntent(data), ContactConvertType.CONTACT_TO_USER));
            StringBuilder names = new StringBuilder();
            for (User user : mMembers.getSelectedUsers()) {
                // Names are joined with commas; for example, three members A, B and C give "A, B,
                // C".
                if (names.length() > 0) names.append(", ");
                names.append(user.getDisplayName());
            }
            mMembersRow.setContentInfo(names);
        }
    }

    private boolean isMeeting() {
        return mParams != null && mParams.calendarParams != null && mParams.calendarParams.source == SOURCE_MEETING;
    }

    /** The time picker opens at the meeting's start; the picked start keeps the meeting's length. */
    private void pickTime() {
        if (mTimePicker == null) {
            mTimePicker = new DatePickerHelper(this, new DatePickerViewGroup.PickListener() {
                @Override
                public void onTimeChanged(int hour, int minute, Calendar cldr) {
                }

                @Override
                public void onSelectDate(int year, int monthOfYear, int dayOfMonth, Calendar cldr) {
                }

                @Override
                public void onPickConfirm(Calendar cldr) {
                    // The meeting keeps its length when its start moves. Example: 10:00 to 11:00
                    // with 14:00 picked gives 14:00 to 15:00. Before the time line has answered,
                    // both times are 0, so the length is 0 and the end equals the start.
                    long length = mEndMillis - mStartMillis;
                    mStartMillis = cldr.getTimeInMillis();
                    mEndMillis = mStartMillis + length;
                    showTime();
                }

                @Override
                public void onPickCancle(Calendar cldr) {
                }
            });
        }
        // The picker is created once and reopened at the current start on each tap.
        mTimePicker.setTime(0, mStartMillis, 1, true);
    }

    private void showTime() {
        // The time row exists only in meeting mode, so plain events keep their times without
        // showing them.
        if (mTimeRow != null) {
            mTimeRow.setContentInfo(AppointmentManager.get().getFormatTime(mStartMillis, mEndMillis, false));
        }
    }

    /** The remind row shows each picked remind time in words ("No reminder" when there is none). */
    private void showReminds() {
        StringBuilder text = new StringBuilder();
        // With reminders off, any stored times are ignored and the row shows the no-remind text.
        int[] reminds = mRemind.getHasRemind() ? mRemind.getReminds() : null;
        if (reminds != null) {
            for (int time : reminds) {
                if (text.length() > 0) text.append(", ");
                // Each stored time is turned into a remind type for a whole-day or timed event,
                // and that type is then put into words.
                text.append(CalendarParamsConvertUtil.formatRemindTypeFlag(
                        CalendarParamsConvertUtil.remindTypeFromTime(mRemind.isWholeDay(), true, time), false));
            }
        }
        mRemindRow.setContentInfo(text.length() > 0 ? text : getString(R.string.no_remind));
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int buttonId) {
        if (buttonId == TopBarView.BUTTON_LEFT) {
            finish();
        } else if (buttonId == TopBarView.BUTTON_RIGHT) {
            save();
        }
    }

    /** Keeps the event; the page closes once the calendar has it. A blank subject is not kept. */
    public void save() {
        // The subject is trimmed, so a subject of spaces only counts as blank, and the hint is
        // shown as a toast.
        String subject = mSubject.getText().toString().trim();
        if (TextUtils.isEmpty(subject)) {
            Toast.makeText(this, R.string.calendar_create_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // Default times apply while the time line has not answered: the params' start time, or
        // now, lasting one hour. Example: a start of 1,700,000,000,000 ms gives 1,700,000,000 to
        // 1,700,003,600 seconds.
        long startSec = System.currentTimeMillis() / 1000;
        if (mParams != null && mParams.calendarParams != null && mParams.calendarParams.startTime > 0) {
            startSec = mParams.calendarParams.startTime / 1000;
        }
        long endSec = startSec + 3600;
        // Once the time line or the time picker has set an end, those times replace the defaults.
        if (mEndMillis > 0) {
            startSec = mStartMillis / 1000;
            endSec = mEndMillis / 1000;
        }
        // Meetings go through the meeting plugin and use neither the reminders nor a room.
        if (isMeeting()) {
            keepMeeting(subject, startSec, endSec);
            return;
        }
        int[] reminds = mRemind.getHasRemind() ? mRemind.getReminds() : null;
        com.tencent.wework.enterprise.bookmeeting.api.SelectRoomToSchedule room =
                mParams != null && mParams.bookResult != null ? mParams.bookResult.getRoomInfo() : null;
        if (room != null) {
            // The room is booked first: a time the room is taken at keeps neither the booking nor the event.
            RoomBooking.BookMeetingRoomReq req = new RoomBooking.BookMeetingRoomReq();
            req.meetingroomid = room.getRoomId();
            req.date = room.getDate();
            req.startTime = room.getStartTime();
            req.endTime = room.getEndTime();
            req.subject = subject.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            RoomBookingService.getService().BookMeetingRoom(req, (code, msg, booking) -> {
                // Only code 0 goes on to create the event, and the event then uses the room's own
                // start and end rather than the page's times. Any other code, or a null code,
                // leaves the page open and shows a toast.
                if (code != null && code == 0) {
                    keepEvent(subject, room.getStartTime(), room.getEndTime(), reminds);
                } else {
                    Toast.makeText(this, R.string.bookFailed, Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        // Without a room, the event is created straight away with the page's times.
        keepEvent(subject, startSec, endSec, reminds);
    }

    /** Books the meeting with its subject, time and members; the page closes once it is booked. */
    private void keepMeeting(String subject, long startSec, long endSec) {
        TencentMeetingProtocol.CreateTxhyMeetingReq req = new TencentMeetingProtocol.CreateTxhyMeetingReq();
        req.subject = subject.getBytes(StandardCharsets.UTF_8);
        req.beginTime = startSec;
        req.endTime = endSec;
        List<User> users = mMembers.getSelectedUsers();
        // There is one selected item per picked member, carrying its id and display name. With no
        // members picked, the array is empty.
        req.selectItems = new TencentMeetingProtocol.SelectedItem[users.size()];
        for (int i = 0; i < users.size(); i++) {
            req.selectItems[i] = new TencentMeetingProtocol.SelectedItem();
            req.selectItems[i].vid = users.get(i).getRemoteId();
            req.selectItems[i].name = users.get(i).getDisplayName().getBytes(StandardCharsets.UTF_8);
        }
        MeetingPluginService.getService().CreateMeeting(req).done(rsp -> {
            // Success reports RESULT_OK to the caller and closes the page; failure leaves the page
            // open with its input, so saving can be tried again.
            setResult(RESULT_OK);
            finish();
        }).fail(error -> Toast.makeText(this, R.string.todo_create_failed, Toast.LENGTH_SHORT).show());
    }

    private void keepEvent(String subject, long startSec, long endSec, int[] reminds) {
        // The page closes with RESULT_OK only on code 0; otherwise it stays open and shows a
        // toast.
        CalendarService.getService().createEvent(subject, startSec, endSec, reminds, (code, data) -> {
            if (code == 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, R.string.todo_create_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
