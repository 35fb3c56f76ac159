package unnamed;

import android.app.Activity;
import android.app.Dialog;

import stubs.engine.EngineStore;

/**
 * Calendar reminders that arrived while no page could show them: the engine keeps the reminder's text
 * ("calendar.notification"); the dialog shows it on the next page and clears it.
 */
public final class AppointmentManager {
    private static final AppointmentManager INSTANCE = new AppointmentManager();
    private Dialog dialog;

    public static AppointmentManager get() {
        return INSTANCE;
    }

    public boolean isVoipIlinkEnable() {
        return ConfigManager2.getService().iLinkVoIPUpgradeEnable();
    }

    /** Shows the waiting reminder on the activity; onShown runs once it showed (or there was none). */
    public void showDialog_CalendarNotificationManager(Activity activity, Runnable onShown) {
        String text = EngineStore.get().getSetting("calendar.notification", "");
        if (activity != null && !text.isEmpty() && (dialog == null || !dialog.isShowing())) {
            EngineStore.get().putSetting("calendar.notification", "");
            dialog = DialogHelper2.showMessageDialog(activity, null, text, com.tencent.wework.common.utils.WwUtil.getString(StringRes4.ok), null);
        }
        if (onShown != null) {
            onShown.run();
        }
    }

    public void CalendarNotificationManager_dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** The enterprise module's free/busy screen. */
    public static final String FREE_BUSY_ACTIVITY =
            "com.tencent.wework.enterprise.todo.calendarchat.freebusy.individual.AppointmentIndividualFreeBusyActivity";

    /** The free/busy screen of the users (vids), opened for the user focus. */
    public android.content.Intent obtainIntent_AppointmentIndividualFreeBusyActivity(android.content.Context context, long[] vids, long focus) {
        return enterprise().obtainIntent_AppointmentIndividualFreeBusyActivity(context, vids, focus);
    }
    /** The text of an appointment time (seconds): date and time in the device's short form. */
    public String getAppointmentTimeInfo(int timeSeconds) {
        return enterprise().getAppointmentTimeInfo(timeSeconds);
    }
    public static AppointmentManager getInstance() {
        return INSTANCE;
    }

    /** Forwards the event occurrence as a shared event card (content type 516) through the forward picker. */
    public void forwardEventToMsg(android.content.Context context, com.tencent.wework.foundation.model.pb.WwCalendar.CalOccurrence occurrence) {
        if (occurrence != null && occurrence.event != null) {
            new EventForwardHelper(context, occurrence).forward(StringUtil2.bytesToString(occurrence.event.subject), null);
        }
    }

    /** Opens a shared calendar's booking page by its calendar id. */
    public void startCalendarBookDetailFragment(android.content.Context context, String calId) {
        enterprise().startCalendarBookDetailFragment(context, calId);
    }

    /** An event's date and time range for a chat card ("yyyy-MM-dd HH:mm - HH:mm"; all-day: the dates), seconds given. */
    public String formatImCardDateAndTimeInRangeWithNoRepeatInfo(long startSeconds, long endSeconds, long flag) {
        return enterprise().formatImCardDateAndTimeInRangeWithNoRepeatInfo(startSeconds, endSeconds, flag);
    }

    /** The repeat rule of an event as the card shows it (its type, and the start's weekday or day of the month); "" for a one-off event. */
    public String formatCalendarRepeatInfo(long startSeconds, long flag,
            com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleRepeat repeatInfo) {
        return enterprise().formatCalendarRepeatInfo(startSeconds, flag, repeatInfo);
    }

    // ---- the conversation list's calls -----------------------------------------------------------

    /** The calendar's red point of the kind (1 the entrance, 2 the settings, 3 the mail bar) is seen. */
    public void consumeRedPoint(int kind) {
        enterprise().consumeRedPoint(kind);
    }

    /** The calendar tab the calendar screen opens on: the one last chosen. */
    public int getCalendarTabIndex() {
        return enterprise().getCalendarTabIndex();
    }

    /** Today's day of the month, as the calendar entrance shows it. */
    public String getCurrentDayOfMonth() {
        return enterprise().getCurrentDayOfMonth();
    }

    public android.content.Intent obtainIntent_ToDoListActivity(android.app.Activity activity,
            com.tencent.wework.enterprise.api.ToDoListParam param) {
        return enterprise().obtainIntent_ToDoListActivity(activity, param);
    }


    /** The calendar, opened at the list the parameters name. */
    public android.content.Intent obtainIntent_CalendarActivity(Activity activity, com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam param) {
        return obtainIntent_CalendarActivity((android.content.Context) activity, param);
    }

    public android.content.Intent obtainIntent_CalendarActivity(android.content.Context activity, com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam param) {
        return enterprise().obtainIntent_CalendarActivity(activity, param);
    }

    public android.content.Intent obtainIntent_MedicalNotificationMainActivity(Activity activity) {
        return enterprise().obtainIntent_MedicalNotificationMainActivity(activity);
    }

    /** The information page of a workbench app. */
    public void open_EnterpriseAppInfoActivity(Activity activity, com.tencent.wework.setting.api.AppItemData item) {
        enterprise().open_EnterpriseAppInfoActivity(activity, item);
    }

    public void start_CustomerServiceIntroActivity(Activity activity) {
        enterprise().start_CustomerServiceIntroActivity(activity);
    }

    /** The members whose calendars a group shows (setting "group.calendarVids.&lt;id&gt;"; null when none were set). */
    public long[] getGroupCalendarSetVids(long conversationId) {
        return enterprise().getGroupCalendarSetVids(conversationId);
    }

    public void setGroupCalendarSetVids(long conversationId, long[] vids) {
        enterprise().setGroupCalendarSetVids(conversationId, vids);
    }

    /** The calendar/to-do create screen of the enterprise module (when that module is in the app), with the params. */
    public void start_CalendarCreateActivity(android.content.Context context,
            com.tencent.wework.enterprise.api.CalendarCreateActivity_Params params) {
        enterprise().start_CalendarCreateActivity(context, params);
    }

    /** The name of an event's first attachment as a card shows it; "" when there is none or it names no file. */
    public String getFirstAttachName_RichTextMsgAttachDataHelper(com.tencent.wework.foundation.model.pb.WwOpenapi.RichTextMsgAttach[] items) {
        return enterprise().getFirstAttachName_RichTextMsgAttachDataHelper(items);
    }

    /**
     * The calendar's screen that schedules a meeting (or changes one) as an event of the kind params give. The calendar's
     * event editor is not part of this program, so the promise fails at once.
     */
    public org.jdeferred.Promise<Void, com.tencent.wework.foundation.callback.CgiError, Void> startMeetingScheduleOrModifyActivityForResult(
            android.app.Activity activity, CalendarEventParams params) {
        return enterprise().startMeetingScheduleOrModifyActivityForResult(activity, params);
    }

    /** Answers a schedule's creator name: the name the schedule keeps for its creator (empty when none). */
    public void getCreatorNameByOccur(long cvid, com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail detail, CreatorNameCallback callback) {
        enterprise().getCreatorNameByOccur(cvid, detail, callback);
    }

    /** Whether a schedule card offers "join": the schedule hasn't ended and the current user isn't among its attendees. */
    public boolean isShowScheduleJoinBtn(com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail detail) {
        return enterprise().isShowScheduleJoinBtn(detail);
    }

    /** The result of joining a schedule: 0 and the schedule with the current user among its attendees, or the error. */
    public interface JoinScheduleCallback extends com.tencent.wework.enterprise.api.IEnterprise.JoinScheduleCallback {
    }

    /** Joins the shared schedule by its share code through the calendar service. */
    public void joinSchedule(Activity activity, com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail detail,
            String shareCode, JoinScheduleCallback callback) {
        enterprise().joinSchedule(activity, detail, shareCode, callback);
    }

    /** Opens the event detail screen with the params; the callback is the screen's, to name the creator. */
    public void start_CalendarEventDetailActivity(android.content.Context context,
            com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params params, CreatorNameCallback callback) {
        // The meeting module, when the app has it, may take a meeting's schedule over; without it the screen opens at once.
        if (com.tencent.wecomponent.MK.service(com.tencent.wework.meeting.api.IMeeting.class) != null) {
            com.tencent.wework.enterprise.todo.calEventDetail.CalendarEventDetailActivity.start(context, params);
        } else {
            com.tencent.wework.common.utils.WwUtil.startActivity(context,
                    com.tencent.wework.enterprise.todo.calEventDetail.CalendarEventDetailActivity.createMeetingIntent(params, false));
        }
    }

    /**
     * Opens a meeting's message box: the meeting's conversation (meetingConvId), with its notices. The subject and the
     * conversation the box was asked from don't change what it shows.
     */
    public void startCalendarMeetingMsgBoxListView(Activity activity, long meetingConvId, String subject, long fromConvId) {
        com.tencent.wework.msg.controller.MessageListActivity.openConversation(meetingConvId, 0L, true, null, false);
    }

    /** The vid of the schedule's creator (0 when the schedule says none). */
    public long getCreateVid(com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail detail) {
        return enterprise().getCreateVid(detail);
    }

    public static AppointmentManager getService() {
        return INSTANCE;
    }

    /** The enterprise module's API, as the module registers it. */
    public static com.tencent.wework.enterprise.api.IEnterprise enterprise() {
        return com.tencent.wecomponent.MK.service(com.tencent.wework.enterprise.api.IEnterprise.class);
    }

    /** The calendar's event of the schedule id, encoded (CalendarCgi.ScheduleDetail); the callback hears it, or an error code. */
    public void FetchEvent(String scheduleId, com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        com.tencent.weworklocal.foundation.logic.CalendarService.getService().fetchEvent(scheduleId, callback);
    }

    /** The meeting list shows meetings of the meeting SDK (the corp's setting "voip.meetingSdk"). */
    public boolean shouldShowWeMeetInTencent() {
        return CallTypeProvider.isMeetingSdkEnabled();
    }

    /** Whether the event takes whole days (no times of day). */
    public boolean isWholeDayEvent(com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail event) {
        return CalendarEventHelper.INSTANCE.isAllDayEvent(event);
    }

    /** A span of time as the detail pages write it: "M/d HH:mm - HH:mm" on one day, else both days; a whole day's span by its days. */
    public String getFormatTime(long beginMs, long endMs, boolean wholeDay) {
        java.util.Locale locale = java.util.Locale.getDefault();
        String day = "M/d";
        if (wholeDay) {
            String first = new java.text.SimpleDateFormat(day, locale).format(new java.util.Date(beginMs));
            String last = new java.text.SimpleDateFormat(day, locale).format(new java.util.Date(endMs));
            return first.equals(last) ? first : first + " - " + last;
        }
        String begin = new java.text.SimpleDateFormat(day + " HH:mm", locale).format(new java.util.Date(beginMs));
        boolean sameDay = DateUtils.isSameDay(beginMs, endMs);
        return begin + " - " + new java.text.SimpleDateFormat(sameDay ? "HH:mm" : day + " HH:mm", locale).format(new java.util.Date(endMs));
    }

    /** The end of a span as its time of day, with its day when it ends on another day than it began. */
    public String getEndTimeHourMin(long beginMs, long endMs) {
        boolean sameDay = DateUtils.isSameDay(beginMs, endMs);
        return new java.text.SimpleDateFormat(sameDay ? "HH:mm" : "M/d HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(endMs));
    }

    /** A fresh holder of the users a to-do or free/busy screen shows. */
    public SelectUserHelper initToDoSelectUserHelper() {
        return new SelectUserHelper();
    }

    public void CalendarNotificationManager_showDialog(Activity activity) {
        showDialog_CalendarNotificationManager(activity, null);
    }

    /**
     * The calendar reminder of the push (its sequence) as a system notification of the waiting reminder's text; the
     * text stays for the dialog. byHand: the user asked for it (no sound then).
     */
    public void CalendarNotificationManager_showNotification(String seq, boolean byHand) {
        EngineStore.get().putSetting("calendar.notificationSeq", seq == null ? "" : seq);
        String text = EngineStore.get().getSetting("calendar.notification", "");
        if (text.isEmpty()) {
            return;
        }
        com.tencent.wecomponent.MK.service(com.tencent.wework.pushsdk.api.IPushSdk.class).createWwNotification()
                .setContentTitle(com.tencent.wework.common.utils.WwUtil.getStringRes(StringIds.appName))
                .setContentText(text).setTicker(text).setSoundOn(!byHand).showNotification("calendar", 100004);
    }
}
