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
        android.content.Intent intent = new android.content.Intent().setClassName(context, FREE_BUSY_ACTIVITY);
        intent.putExtra("extra_key_vids", vids);
        intent.putExtra("extra_key_focus_vid", focus);
        return intent;
    }
    /** The text of an appointment time (seconds): date and time in the device's short form. */
    public String getAppointmentTimeInfo(int timeSeconds) {
        return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT)
                .format(new java.util.Date(timeSeconds * 1000L));
    }
    public static AppointmentManager getInstance() {
        return INSTANCE;
    }

    /** Forwards the event occurrence as a shared event card (content type 516) through the forward picker. */
    public void forwardEventToMsg(android.content.Context context, com.tencent.wework.foundation.model.pb.WwCalendar.CalOccurrence occurrence) {
        if (occurrence == null || occurrence.event == null) {
            return;
        }
        com.tencent.wework.foundation.model.pb.WwCalendar.CalEventShareMessage share = new com.tencent.wework.foundation.model.pb.WwCalendar.CalEventShareMessage();
        share.event = occurrence.event;
        share.title = occurrence.event.subject;
        com.tencent.wework.foundation.model.pb.WwMessage.Message info = new com.tencent.wework.foundation.model.pb.WwMessage.Message();
        info.contentType = 516;
        info.content = com.google.protobuf.nano.MessageNano.toByteArray(share);
        com.tencent.weworklocal.foundation.model.Message msg = com.tencent.weworklocal.foundation.model.Message.NewMessage();
        msg.setInfo(info);
        com.tencent.wework.msg.model.ConversationUtil.i(context, msg, 0, new String(occurrence.event.subject, java.nio.charset.StandardCharsets.UTF_8), null, null, null);
    }

    /** Opens a shared calendar's booking page by its calendar id. */
    public void startCalendarBookDetailFragment(android.content.Context context, String calId) {
        android.content.Intent intent = new android.content.Intent().setClassName(context,
                "com.tencent.wework.enterprise.todo.calendarbook.CalendarBookDetailActivity");
        intent.putExtra("extra_cal_id", calId);
        com.tencent.wework.common.utils.WwUtil.startActivitySimple(context, intent);
    }

    /** An event's date and time range for a chat card ("yyyy-MM-dd HH:mm - HH:mm"; all-day: the dates), seconds given. */
    public String formatImCardDateAndTimeInRangeWithNoRepeatInfo(long startSeconds, long endSeconds, long flag) {
        boolean allDay = (flag & 1L) != 0;
        String start = TimeFormatUtil.format(allDay ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm", startSeconds * 1000L);
        boolean sameDay = TimeFormatUtil.format("yyyy-MM-dd", startSeconds * 1000L)
                .equals(TimeFormatUtil.format("yyyy-MM-dd", endSeconds * 1000L));
        String end = TimeFormatUtil.format(allDay ? "yyyy-MM-dd" : (sameDay ? "HH:mm" : "yyyy-MM-dd HH:mm"), endSeconds * 1000L);
        return allDay && sameDay ? start : start + " - " + end;
    }

    /** The repeat rule of an event as the card shows it (its type, and the start's weekday or day of the month); "" for a one-off event. */
    public String formatCalendarRepeatInfo(long startSeconds, long flag,
            com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleRepeat repeatInfo) {
        return repeatInfo == null ? "" : RecurrenceHelper.INSTANCE.formatRepeatRule(repeatInfo, startSeconds * 1000L);
    }

    // ---- the conversation list's calls -----------------------------------------------------------

    /** The calendar's red point of the kind is seen (setting "calendar.redPoint.<kind>"). */
    public void consumeRedPoint(int kind) {
        stubs.engine.EngineStore.get().putSetting("calendar.redPoint." + kind, "false");
    }

    /** The calendar tab the calendar screen opens on (setting "calendar.tabIndex"). */
    public int getCalendarTabIndex() {
        return Integer.parseInt(stubs.engine.EngineStore.get().getSetting("calendar.tabIndex", "0"));
    }

    /** Today's day of the month, as the calendar entrance shows it. */
    public String getCurrentDayOfMonth() {
        return String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
    }

    public android.content.Intent obtainIntent_ToDoListActivity(android.app.Activity activity,
            com.tencent.wework.enterprise.api.ToDoListParam param) {
        return new android.content.Intent().setClassName(activity, "com.tencent.wework.enterprise.todo.controller.ToDoListActivity")
                .putExtra("extra_key_param", param);
    }

    public static final String CALENDAR_ACTIVITY = "com.tencent.wework.enterprise.todo.calendar.CalendarActivity";
    public static final String MEDICAL_NOTIFICATION_ACTIVITY = "com.tencent.wework.enterprise.medical.MedicalNotificationMainActivity";
    public static final String ENTERPRISE_APP_INFO_ACTIVITY = "com.tencent.wework.setting.controller.EnterpriseAppInfoActivity";
    public static final String CUSTOMER_SERVICE_INTRO_ACTIVITY = "com.tencent.wework.customerservice.controller.CustomerServiceIntroActivity";

    /** The calendar, opened at the list the parameters name. */
    public android.content.Intent obtainIntent_CalendarActivity(Activity activity, com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam param) {
        return obtainIntent_CalendarActivity((android.content.Context) activity, param);
    }

    public android.content.Intent obtainIntent_CalendarActivity(android.content.Context activity, com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam param) {
        android.content.Intent intent = new android.content.Intent().setClassName(activity, CALENDAR_ACTIVITY);
        intent.putExtra("todo_list_key", param);
        return intent;
    }

    public android.content.Intent obtainIntent_MedicalNotificationMainActivity(Activity activity) {
        return new android.content.Intent().setClassName(activity, MEDICAL_NOTIFICATION_ACTIVITY);
    }

    /** The information page of a workbench app. */
    public void open_EnterpriseAppInfoActivity(Activity activity, com.tencent.wework.setting.api.AppItemData item) {
        android.content.Intent intent = new android.content.Intent().setClassName(activity, ENTERPRISE_APP_INFO_ACTIVITY);
        intent.putExtra("extra_business_id", item.bussinessId);
        intent.putExtra("extra_open_id", item.openId);
        intent.putExtra("extra_title", item.appName);
        com.tencent.wework.common.utils.WwUtil.startActivity(activity, intent);
    }

    public void start_CustomerServiceIntroActivity(Activity activity) {
        com.tencent.wework.common.utils.WwUtil.startActivity(activity,
                new android.content.Intent().setClassName(activity, CUSTOMER_SERVICE_INTRO_ACTIVITY));
    }

    /** The members whose calendars a group shows (setting "group.calendarVids.&lt;id&gt;"; null when none were set). */
    public long[] getGroupCalendarSetVids(long conversationId) {
        String value = stubs.engine.EngineStore.get().getSetting("group.calendarVids." + conversationId, "");
        if (value.isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        long[] vids = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            vids[i] = Long.parseLong(parts[i]);
        }
        return vids;
    }

    public void setGroupCalendarSetVids(long conversationId, long[] vids) {
        StringBuilder sb = new StringBuilder();
        if (vids != null) {
            for (long vid : vids) {
                if (sb.length() > 0) sb.append(',');
                sb.append(vid);
            }
        }
        stubs.engine.EngineStore.get().putSetting("group.calendarVids." + conversationId, sb.toString());
    }

    /** The calendar/to-do create screen of the enterprise module (when that module is in the app), with the params. */
    public void start_CalendarCreateActivity(android.content.Context context,
            com.tencent.wework.enterprise.api.CalendarCreateActivity_Params params) {
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(context, "com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity");
        intent.putExtra("extra_key_calendar_create_params", params);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            Logger3.warn("AppointmentManager", "no calendar create screen");
            return;
        }
        context.startActivity(intent);
    }

    /** The name of an event's first attachment as a card shows it; "" when there is none or it names no file. */
    public String getFirstAttachName_RichTextMsgAttachDataHelper(com.tencent.wework.foundation.model.pb.WwOpenapi.RichTextMsgAttach[] items) {
        if (items == null || items.length == 0 || items[0] == null || items[0].safeFileAttach == null) {
            return "";
        }
        return StringUtil2.bytesToString(items[0].safeFileAttach.name);
    }

    /**
     * The calendar's screen that schedules a meeting (or changes one) as an event of the kind params give. The calendar's
     * event editor is not part of this program, so the promise fails at once.
     */
    public org.jdeferred.Promise<Void, com.tencent.wework.foundation.callback.CgiError, Void> startMeetingScheduleOrModifyActivityForResult(
            android.app.Activity activity, CalendarEventParams params) {
        org.jdeferred.impl.DeferredObject<Void, com.tencent.wework.foundation.callback.CgiError, Void> deferred =
                new org.jdeferred.impl.DeferredObject<>();
        deferred.reject(new com.tencent.wework.foundation.callback.CgiError(
                com.tencent.wework.foundation.callback.CgiError.TYPE_RETURN, 1, "no event editor"));
        return deferred.promise();
    }

    /** Answers a schedule's creator name: the name the schedule keeps for its creator (empty when none). */
    public void getCreatorNameByOccur(long cvid, com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail detail, CreatorNameCallback callback) {
        if (callback == null) {
            return;
        }
        byte[] name = detail == null || detail.extrainfo == null ? null : detail.extrainfo.createName;
        callback.onCreatorNameResult(name == null ? "" : new String(name, java.nio.charset.StandardCharsets.UTF_8), null);
    }

    /** Whether a schedule card offers "join": the schedule hasn't ended and the current user isn't among its attendees. */
    public boolean isShowScheduleJoinBtn(com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail detail) {
        if (detail == null || detail.idxinfo == null || detail.idxinfo.endtime * 1000L <= System.currentTimeMillis()) {
            return false;
        }
        long vid = AccountManager3.get().getCurrentVid();
        if (detail.attendees != null) {
            for (com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees attendee : detail.attendees) {
                if (attendee.vid == vid) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The result of joining a schedule: 0 and the schedule with the current user among its attendees, or the error. */
    public interface JoinScheduleCallback {
        void onResult(int retCode, String errMsg, com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail detail);
    }

    /** Joins the shared schedule by its share code through the calendar service. */
    public void joinSchedule(Activity activity, com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail detail,
            String shareCode, JoinScheduleCallback callback) {
        com.tencent.wework.foundation.model.pb.CalendarCgi.GetAndJoinScheduleReq req = new com.tencent.wework.foundation.model.pb.CalendarCgi.GetAndJoinScheduleReq();
        req.shareCode = (shareCode == null ? "" : shareCode).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        com.tencent.weworklocal.foundation.logic.CalendarService.getService().getAndJoinSchedule(req, (result, errMsg, rsp) -> {
            if (callback == null) {
                return;
            }
            if (result != 0 || detail == null) {
                callback.onResult(result != 0 ? result : -1, errMsg, null);
                return;
            }
            com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail joined;
            try {
                joined = com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail.parseFrom(com.google.protobuf.nano.MessageNano.toByteArray(detail));
            } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                callback.onResult(-1, e.getMessage(), null);
                return;
            }
            com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees me = new com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees();
            me.vid = AccountManager3.get().getCurrentVid();
            int n = joined.attendees == null ? 0 : joined.attendees.length;
            joined.attendees = java.util.Arrays.copyOf(joined.attendees == null
                    ? new com.tencent.wework.foundation.model.pb.CalendarCgi.Attendees[0] : joined.attendees, n + 1);
            joined.attendees[n] = me;
            callback.onResult(0, "", joined);
        }, true);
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
        return detail == null || detail.extrainfo == null ? 0L : detail.extrainfo.createVid;
    }

    public static AppointmentManager getService() {
        return INSTANCE;
    }

    /** The calendar's event of the schedule id, encoded (CalendarCgi.ScheduleDetail); the callback hears it, or an error code. */
    public void FetchEvent(String scheduleId, com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback callback) {
        com.tencent.weworklocal.foundation.logic.CalendarService.getService().fetchEvent(scheduleId, callback);
    }

    /** The meeting list shows meetings of the meeting SDK (the corp's setting "voip.meetingSdk"). */
    public boolean shouldShowWeMeetInTencent() {
        return CallTypeProvider.isMeetingSdkEnabled();
    }
}
