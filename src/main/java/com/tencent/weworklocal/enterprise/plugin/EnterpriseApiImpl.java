/*
 * Implements the IEnterprise facade so other modules can reach calendar, to-do, meeting-room,
 * enterprise-app and emergency-notification features through one object, mostly by handing each
 * call to a static helper, a Kotlin companion or an activity's intent factory. The only state kept
 * here is four public service flags with plain getters and setters, plus the mutable webAppBaseUrl
 * prefix; nothing synchronizes them. A few methods carry real logic: parse turns DateTimeParser
 * results into DateTimeLink pairs, and checkJumpToCalendar sends admin upload links or share-code
 * links either to a calendar page or to an asynchronous join request. The
 * openCalendarEventDetailActivity overloads fetch and decode a schedule before choosing between
 * the detail page and an error page. Red-point calls all pass through mapToRedPointType, so
 * register, unregister and consume resolve an integer to the same enum value.
 */
package com.tencent.weworklocal.enterprise.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.wework.enterprise.todo.calendarchat.freebusy.individual.AppointmentIndividualFreeBusyActivity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.Pair;
import android.widget.Toast;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.enterprise.api.AttachmentCreateCalendarActivity_Param;
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params;
import com.tencent.wework.enterprise.api.CalendarCustomRepeatSetting_Params;
import com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params;
import com.tencent.wework.enterprise.api.EnterpriseExternalAppSelectActivity_Param;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprise.api.IcsCreateActivity_Params;
import com.tencent.wework.enterprise.api.ToDoCreateFragment_ToDoCreateParam;
import com.tencent.wework.enterprise.api.ToDoDetailParam;
import com.tencent.wework.enterprise.api.ToDoListParam;
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam;
import com.tencent.wework.enterprise.bookmeeting.api.SelectRoomToSchedule;
import com.tencent.wework.enterprise.bookmeeting.controller.BookMeetingCreateActivity;
import com.tencent.wework.enterprise.controller.EnterpriseAppAuthorityActivity;
import com.tencent.wework.enterprise.controller.EnterpriseAppBrandListActivity;
import com.tencent.wework.enterprise.controller.EnterpriseAppBrandListEditActivity;
import com.tencent.wework.enterprise.controller.EnterpriseAppInfoActivity;
import com.tencent.wework.enterprise.controller.EnterpriseExternalAppSelectActivity;
import com.tencent.wework.enterprise.customerservice.controller.CustomerServiceIntroActivity;
import com.tencent.wework.enterprise.notification.emergency.EmergencyNotificationCreateMsgActivity;
import com.tencent.wework.enterprise.notification.emergency.EmergencyNotificationDetailFragment;
import com.tencent.wework.enterprise.notification.emergency.MedicalNotificationMainActivity;
import com.tencent.wework.enterprise.notification.emergency.MedicalSentNotificationActivity;
import com.tencent.wework.enterprise.todo.calEventDetail.CalendarEventDetailActivity;
import com.tencent.wework.enterprise.todo.calEventDetail.CalendarMeetingMsgBoxListViewModel;
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity;
import com.tencent.wework.enterprise.todo.calendar.CalendarMainFragment;
import com.tencent.wework.enterprise.todo.calendar.CalendarSystemAlarmService;
import com.tencent.wework.enterprise.todo.calendar.setting.CalendarBridgeSettingActivity;
import com.tencent.wework.enterprise.todo.calendar.utils.CalendarNotificationManager;
import com.tencent.wework.enterprise.todo.calendarbook.CalendarBookDetailFragment;
import com.tencent.wework.enterprise.todo.calendarbook.CalendarBookDetailNewFragment;
import com.tencent.wework.enterprise.todo.calendarcreate.helpers.CalEventSelUserHelper;
import com.tencent.wework.enterprise.todo.controller.AppointmentCalendarCreateActivity;
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity;
import com.tencent.wework.enterprise.todo.controller.CalendarCreateSettingActivity;
import com.tencent.wework.enterprise.todo.controller.CalendarToDoDetailActivity;
import com.tencent.wework.enterprise.todo.controller.GroupCreateMeetingActivity;
import com.tencent.wework.enterprise.todo.controller.IcsCreateActivity;
import com.tencent.wework.enterprise.todo.controller.RelaxModeToDoListActivity;
import com.tencent.wework.enterprise.todo.controller.ToDoConfirmActivity;
import com.tencent.wework.enterprise.todo.controller.ToDoCreateActivity;
import com.tencent.wework.enterprise.todo.controller.ToDoDetailActivity;
import com.tencent.wework.enterprise.todo.controller.ToDoListActivity;
import com.tencent.wework.enterprise.todo.controller.ToDoSelectUserHelper;
import com.tencent.wework.enterprise.todo.controller.TodoListFragment;
import com.tencent.wework.enterprise.todo.docs.CalEventSelectListFragment;
import com.tencent.wework.enterprise.todo.qymail.QyMailCalendarDetailErrorFragment;
import com.tencent.wework.enterprise.todo.tips.RedPointManager;
import com.tencent.wework.enterprise.todo.tips.entity.RedPointType;
import com.tencent.wework.enterprisemgr.api.EnterpriseAppManagerVisualRangeActivity_Param;
import com.tencent.wework.foundation.api.callback.ICommonTypedResultCallback;
import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.foundation.model.pb.AppletAttrProto;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.OpenapiDef;
import com.tencent.wework.foundation.model.pb.RoomBooking;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.meeting.api.CreateMeetingActivity_Param;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.logic.CalendarService;
import com.tencent.weworklocal.foundation.logic.IToDoService;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.WwEmergency;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.jdeferred.Promise;

import unnamed.AccountManager;
import unnamed.CalendarDetailOption;
import unnamed.CalendarEventParams;
import unnamed.CalendarOperationCallback;
import unnamed.ShowDialogCallback;
import unnamed.AppointmentManager;
import unnamed.AttachDetailHelper;
import unnamed.AttendeeSorter;
import unnamed.BookMeetingRequestBuilder;
import unnamed.CalEventSelectOption;
import unnamed.CalendarApi;
import unnamed.CalendarParamsConvertUtil;
import unnamed.CalendarPrefs;
import unnamed.CalendarResult;
import unnamed.CalendarTimeFormatter;
import unnamed.CalendarTimeUtils;
import unnamed.ConfigManager2;
import unnamed.CreatorHelper;
import unnamed.CreatorNameCallback;
import unnamed.DateTimeLink;
import unnamed.DateTimeParser;
import unnamed.DebugLog;
import unnamed.DocConsentCallback;
import unnamed.EventForwardHelper;
import unnamed.GroupCalendarSetHelper;
import unnamed.IToDoSelectUserHelper;
import unnamed.Logger3;
import unnamed.MeetingScheduleHelper;
import unnamed.MemberSelectListener;
import unnamed.MemberSelectOption;
import unnamed.ParamConverter;
import unnamed.RecurrenceUtil;
import unnamed.ResultCallback2;
import unnamed.RichTextMsgAttachDataHelper;
import unnamed.ScheduleHelper;
import unnamed.ScheduleJoinHelper;
import unnamed.StringResources;
import unnamed.SystemCalendarManager;
import unnamed.ToastUtil;
import unnamed.UserIdUtil;

/**
 * The fields are public, so any holder of this object can read or overwrite the service flags
 * directly, bypassing the setters; the setters add no checks beyond assignment either.
 */
public class EnterpriseApiImpl implements IEnterprise {
    /**
     * Public, static and not final; every Logger3 and DebugLog call in this class reads it at call
     * time, so reassigning it changes the tag of all later log lines.
     */
    public static String LOG_TAG = "EnterpriseApiImpl";
    /**
     * Stays 0 until setServicetype is called; this class only stores and returns the value and
     * never reads it for any decision.
     */
    public int servicetype;
    /**
     * Stays 0 until setVoipservice is called; like servicetype it is only stored and returned
     * here.
     */
    public int voipservice;
    /**
     * Explicitly false until setSelfInChatRecordRange runs; only isSelfInChatRecordRange reads it.
     */
    public boolean selfInChatRecordRange = false;
    /**
     * Explicitly false until setIsAuditRequestAvailable runs; only isAuditRequestAvailable reads
     * it.
     */
    public boolean auditRequestAvailable = false;

    /**
     * Maps the integer codes that callers pass to the red-point methods onto RedPointType: 1 gives
     * CALENDAR_ENTRANCE, 2 gives CALENDAR_SETTINGS and 3 gives MAIL_FLOATING_BAR. Any other value,
     * such as 0 or 7, falls through to CALENDAR_ENTRANCE, so an unknown code silently registers,
     * unregisters or consumes the entrance point instead of failing.
     */
    private static RedPointType mapToRedPointType(int iEnterpriseRedPointType) {
        switch (iEnterpriseRedPointType) {
            case 1:
                return RedPointType.CALENDAR_ENTRANCE;
            case 2:
                return RedPointType.CALENDAR_SETTINGS;
            case 3:
                return RedPointType.MAIL_FLOATING_BAR;
        }
        return RedPointType.CALENDAR_ENTRANCE;
    }

    /**
     * Prefix that checkJumpToCalendar matches with StringUtils.startsWith; the text after it, up
     * to the next slash, is taken as a share code. Because it is public, static and not final,
     * reassigning it changes which links are treated as share links.
     */
    public static String webAppBaseUrl = "https://wwlocal.example/webapp/ts/";

    @Override
    public int get_BIT_SHIFT() {
        // Returns the constant 31 with no state or input involved; callers get the same value on
        // every call.
        return 31;
    }

    /**
     * Turns the all-day flag, week flag and count into a remind type through
     * CalendarParamsConvertUtil; getRemindStringByTime takes the same three inputs and yields the
     * matching label text.
     */
    @Override
    public long getRemindTypeByTime(boolean isAllDay, boolean isWeekRemind, int number) {
        return CalendarParamsConvertUtil.remindTypeFromTime(isAllDay, isWeekRemind, number);
    }

    @Override
    public String formatDuration(long startTime) {
        return CalendarParamsConvertUtil.formatDuration(startTime);
    }

    @Override
    public String formatDurationWithFlag(long startToEndTime) {
        return CalendarParamsConvertUtil.formatDurationWithFlag(startToEndTime);
    }

    @Override
    public String formatDateAndTimeInRangeWithNoRepeatInfo(long startTime, long durationTime, long intervalMills) {
        // The ImCard variant below takes the same three arguments but goes to a different
        // formatter method, so the two can produce different text for the same range.
        return CalendarTimeFormatter.Companion.formatDateAndTimeInRangeWithNoRepeatInfo(startTime, durationTime, intervalMills);
    }

    @Override
    public String formatImCardDateAndTimeInRangeWithNoRepeatInfo(long startTime, long durationTime, long intervalMills) {
        return CalendarTimeFormatter.Companion.formatImCardDateAndTimeInRangeWithNoRepeatInfo(startTime, durationTime, intervalMills);
    }

    @Override
    public String formatDateAndTimeInRange(long startTime, long durationTime, long intervalMills, CalendarCgi.ScheduleRepeat repeat) {
        // Unlike the NoRepeatInfo variants, this one also receives the ScheduleRepeat, so repeat
        // information can appear in the formatted result.
        return CalendarTimeFormatter.Companion.formatDateAndTimeInRange(startTime, durationTime, intervalMills, repeat);
    }

    @Override
    public String formatCalendarRepeatInfo(long startTime, long endTime, CalendarCgi.ScheduleRepeat repeat) {
        return CalendarTimeFormatter.Companion.formatCalendarRepeatInfo(startTime, endTime, repeat);
    }

    /**
     * Collects date-time spans from text as pairs of DateTimeLink, copying type, src, dest and
     * orig field by field from each DateTimeParser.ParseResult. The returned list is always
     * non-null and has at most one pair per parser result.
     */
    @Override
    public List<Pair<DateTimeLink, DateTimeLink>> parse(long mseconds, String srcContent) {
        List<Pair<DateTimeLink, DateTimeLink>> ret = new ArrayList<>();
        // Null or empty content returns the empty list at once, without calling DateTimeParser.
        if (TextUtils.isEmpty(srcContent)) {
            return ret;
        }
        // Every hyphen becomes an equals sign before parsing, so "3-5" reaches the parser as
        // "3=5"; src and orig in the returned links therefore come from the rewritten text that
        // the parser saw. The hyphen is a literal in the regex, so no escaping is needed.
        String localTimeTestStr = srcContent.replaceAll("-", "=");
        List<Pair<DateTimeParser.ParseResult, DateTimeParser.ParseResult>> resultDatas =
                DateTimeParser.parse(mseconds, localTimeTestStr);

        // Null pairs in the parser output are skipped rather than failing the whole call.
        if (resultDatas.size() > 0) {
            for (Pair<DateTimeParser.ParseResult, DateTimeParser.ParseResult> pair : resultDatas) {
                if (pair == null) {
                    continue;
                }
                try {
                    DateTimeParser.ParseResult start = pair.first;
                    DateTimeParser.ParseResult end = pair.second;
                    // A start part is required: a null start, a null orig or a negative type drops
                    // the whole pair, so the returned list can be shorter than the parser's
                    // result.
                    if (start == null || start.orig == null || start.type < 0) {
                        // never should be here!
                        Logger3.logWarnDev(LOG_TAG, "gatherDateTimeLinks: null or invalid ParseResult");
                        continue;
                    }
                    DateTimeLink startPart = new DateTimeLink();
                    startPart.type = start.type;
                    startPart.src = start.src;
                    startPart.dest = start.dest;
                    startPart.orig = start.orig;
                    // The end link is always created, so the pair's second element is never null;
                    // when the parser gave no end, it is a default-constructed DateTimeLink with
                    // no fields copied.
                    DateTimeLink endPart = new DateTimeLink();
                    if (end != null) {
                        endPart.type = end.type;
                        endPart.src = end.src;
                        endPart.dest = end.dest;
                        endPart.orig = end.orig;
                    }
                    ret.add(new Pair<>(startPart, endPart));
                } catch (Throwable e) {
                    Logger3.logWarnDev(LOG_TAG, "tryToParseContentAutoGenTime", e.getMessage());
                }
            }
        }
        return ret;
    }

    @Override
    public void loadFromHardCode(boolean ntf) {
        // Passes the flag straight to DateTimeParser's static loadFromHardCode; parse above uses
        // the same static DateTimeParser class.
        DateTimeParser.loadFromHardCode(ntf);
    }

    @Override
    public void refreshCalendarUI() {
        // Publishes the "event_topic_calendar_event" topic through the singleton helper with zero
        // arguments and no payload; any subscriber to that topic gets the signal, and nothing here
        // waits for it to be handled.
        WwUtil.getSingletonHelper().publish("event_topic_calendar_event", 0, 0, 0, null);
    }

    @Override
    public void release() {
        // Only clears the SystemCalendarManager cache; the service flags in this object are left
        // untouched, and clear() further down does nothing at all.
        SystemCalendarManager.Companion.clearCache();
    }

    @Override
    public String getRemindStringByTime(boolean isAllDay, boolean isWeek, int number) {
        return CalendarParamsConvertUtil.formatRemindTypeLabel(isAllDay, isWeek, number);
    }

    @Override
    public String getRemindNotificationStringByTime(boolean isAllDay, boolean isWeek, int number, long groupTime) {
        return CalendarParamsConvertUtil.formatRemindWithTime(isAllDay, isWeek, number, groupTime);
    }

    @Override
    public String getRemindNotificationDialogStringByTime(boolean isAllDay, long startTime) {
        String ret = CalendarParamsConvertUtil.formatTimeLabel(isAllDay, startTime);
        // The log line records the current time next to startTime and the formatted result, so a
        // wrong label can be checked against the clock at the moment of the call.
        Logger3.logDebug(LOG_TAG, "getRemindNotificationDialogStringByType: ", System.currentTimeMillis(), startTime, ret);
        return ret;
    }

    @Override
    public String getDurationStringByTime(int duration) {
        return CalendarParamsConvertUtil.getIntervalLabel(duration);
    }

    @Override
    public int getCalendarTabIndex() {
        // Reads the last tab saved in CalendarPrefs rather than asking any live CalendarActivity.
        return CalendarPrefs.Companion.getLastTab();
    }

    @Override
    public int getTAB_RIGHT_CalendarActivity() {
        // Asks CalendarActivity for its book-meeting tab index, so callers follow that activity's
        // tab order instead of a fixed number.
        return CalendarActivity.TabIndexes.TabIndex.getBookMeetingIndex();
    }

    @Override
    public String get_RemindAheadTypeData_None() {
        // Returns the display name of the "none" remind type as CalendarParamsConvertUtil defines
        // it.
        return CalendarParamsConvertUtil.RemindTypeNames.remindNoneName();
    }

    @Override
    public Intent obtainIntent_ToDoListActivity(Context context, int type) {
        return ToDoListActivity.createStartIntent(context, new ToDoListParam(type));
    }

    @Override
    public Intent obtainIntent_ToDoListActivity(Context context, ToDoListParam param) {
        return ToDoListActivity.createStartIntent(context, param);
    }

    @Override
    public Intent obtainIntent_RelaxModeToDoListActivity(Context context, ToDoListParam param) {
        return RelaxModeToDoListActivity.obtainIntent(context, param);
    }

    @Override
    public Intent obtainIntent_IcsCreateActivity(Context act, IcsCreateActivity_Params icsCreateActivityParams) {
        return IcsCreateActivity.obtainIntent(act, icsCreateActivityParams);
    }

    @Override
    public boolean instanceofToDoListActivity(Activity act) {
        // The null check is covered by instanceof, which is false for null anyway; each of these
        // instanceof helpers lets callers test activity types without importing the activity
        // classes.
        return act != null && act instanceof ToDoListActivity;
    }

    @Override
    public boolean instanceofToDoDetailActivity(Activity act) {
        return act != null && act instanceof ToDoDetailActivity;
    }

    @Override
    public boolean instanceofToDoConfirmActivity(Activity act) {
        return act != null && act instanceof ToDoConfirmActivity;
    }

    @Override
    public boolean instanceofCalendarActivity(Activity act) {
        return act != null && act instanceof CalendarActivity;
    }

    @Override
    public boolean instanceofCalendarActivity_TodoListFragment(Activity act) {
        return act != null && act instanceof CalendarActivity
                && ((CalendarActivity) act).getmCurrentFragment() instanceof TodoListFragment;
    }

    @Override
    public boolean instanceOfToDoListActivity(Activity act) {
        // Gives the same result as instanceofToDoListActivity for every input; both names are part
        // of the interface.
        return act != null && act instanceof ToDoListActivity;
    }

    @Override
    public boolean instanceofToDoCreateActivity(Activity act) {
        return act != null && act instanceof ToDoCreateActivity;
    }

    @Override
    public int getServicetype() {
        return servicetype;
    }

    @Override
    public void setServicetype(int servicetype) {
        this.servicetype = servicetype;
    }

    @Override
    public int getVoipservice() {
        return voipservice;
    }

    @Override
    public void setVoipservice(int voipservice) {
        this.voipservice = voipservice;
    }

    @Override
    public boolean isSelfInChatRecordRange() {
        return selfInChatRecordRange;
    }

    @Override
    public void setSelfInChatRecordRange(boolean selfInChatRecordRange) {
        this.selfInChatRecordRange = selfInChatRecordRange;
    }

    @Override
    public void setIsAuditRequestAvailable(boolean auditRequestAvailable) {
        this.auditRequestAvailable = auditRequestAvailable;
    }

    @Override
    public boolean isAuditRequestAvailable() {
        return this.auditRequestAvailable;
    }

    /**
     * Returns true when it has taken over the link, either by opening a page or by sending a join
     * request, and false when the caller should handle the URL itself. Two link shapes are
     * recognized: an admin upload path that carries query parameters, and links that begin with
     * webAppBaseUrl and carry a share code.
     */
    @Override
    public boolean checkJumpToCalendar(final Context context, String url) {
        Uri uri = Uri.parse(url);
        // Only the path is compared, so host and scheme do not matter for this branch; any URL
        // with exactly this path enters it.
        if ("/wework_admin/common/uploadWework".equals(uri.getPath())) {
            // 点击该链接后，执行跳转各端处理
            String from = uri.getQueryParameter("from");
            final String calId = uri.getQueryParameter("cal_id");
            // Only from=calendar opens the book detail, passing cal_id as given, which is null
            // when the parameter is absent; any other from value leaves this branch and the method
            // returns false.
            if ("calendar".equals(from)) {
                CalendarBookDetailNewFragment.start(context, calId);
                return true;
            }
        } else if (StringUtils.startsWith(url, webAppBaseUrl)) {
            final int startIndex = webAppBaseUrl.length();
            // The share code ends at the first slash after the prefix, or at the end of the URL
            // when there is none. With prefix length 30, "prefix + abc/x" finds the slash at 33
            // and yields "abc", and "prefix + abc" gets -1, which is replaced by the URL length,
            // again yielding "abc".
            int shareCodeEndIndex = url.indexOf("/", startIndex);
            shareCodeEndIndex = shareCodeEndIndex > 0 ? shareCodeEndIndex : url.length();
            // Returns false when the computed end lies before the start of the share code.
            if (startIndex > shareCodeEndIndex) {
                return false;
            } else {
                final String shareCode = url.substring(startIndex, shareCodeEndIndex);
                // A URL that equals the prefix, or whose next character after the prefix is a
                // slash, yields an empty share code; the method then skips the request and returns
                // false.
                if (!TextUtils.isEmpty(shareCode)) {
                    CalendarService service = CalendarService.getService();
                    // Without a CalendarService the link is not consumed, and false lets the
                    // caller fall back to its own handling.
                    if (service == null) {
                        return false;
                    }
                    CalendarCgi.GetAndJoinScheduleReq getAndJoinScheduleReq =
                            new CalendarCgi.GetAndJoinScheduleReq();
                    // The share code is converted to bytes through UserIdUtil before being placed
                    // in the GetAndJoinScheduleReq.
                    getAndJoinScheduleReq.shareCode = UserIdUtil.toBytes(shareCode);
                    service.getAndJoinSchedule(getAndJoinScheduleReq, new CalendarService.GetAndJoinScheduleCallback() {
                        @Override
                        public void onResult(int result, String errMsg, CalendarCgi.GetAndJoinScheduleRsp rsp) {
                            // The detail page opens only for result 0 with a response and a
                            // detail; any other outcome, including a missing detail on success,
                            // shows the join-failed toast. The page is opened with scene 3 and
                            // autoJoin 0, using the share code from the link.
                            if (result == 0 && rsp != null && rsp.detail != null) {
                                long scheduleId = rsp.detail.scheduleId;
                                Intent intent = CalendarEventDetailActivity.createInviteIntent(String.valueOf(scheduleId), shareCode, 3, 0);
                                WwUtil.startActivitySimple(context, intent);
                            } else {
                                ToastUtil.showToastText(WwUtil.getStringRes(StringResources.calendar_join_failed));
                            }
                        }
                    }, false);

                    // True is returned as soon as the request is sent, before the callback runs,
                    // so the caller treats the link as handled even if joining later fails.
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Shows the four period start values from the global calendar setting in one toast; the
     * setting is fetched from CalendarPrefs once for each field.
     */
    @Override
    public void clickCalendarConfig() {
        ToastUtil.showToastText("amStartSec:" + CalendarPrefs.Companion.getGlobalCalendarSetting().amStartSec +
                " noonStartSec:" + CalendarPrefs.Companion.getGlobalCalendarSetting().noonStartSec +
                " pmStartSec:" + CalendarPrefs.Companion.getGlobalCalendarSetting().pmStartSec +
                " nightStartSec:" + CalendarPrefs.Companion.getGlobalCalendarSetting().nightStartSec);
    }

    /**
     * 查看参会者空闲忙状态
     */
    @Override
    public Intent obtainIntent_AppointmentIndividualFreeBusyActivity(
            Context activity, long[] mutables, long range) {
        // Variant for free-busy lookup by vids and range only; the longer overload below also
        // passes the actor, time window, namespace and flags.
        return AppointmentIndividualFreeBusyActivity.createVidsIntent(activity, mutables, range);
    }

    @Override
    public Intent obtainIntent_AppointmentIndividualFreeBusyActivity(Context activity, long actorUid,
                                                                     long start, long end,
                                                                     long[] mutables, String unixNamespace,
                                                                     boolean isWholeDay,
                                                                     boolean readOnly, long range) {
        // The final argument to createIntent is fixed to null in this overload.
        return AppointmentIndividualFreeBusyActivity.createIntent(activity, actorUid, start, end, mutables,
                unixNamespace, isWholeDay, readOnly, range, null);
    }

    @Override
    public AppItemData obtainAppItemData_EnterpriseAppInfoActivity(Corpinfo.DefaultApplication defaultApp) {
        return EnterpriseAppInfoActivity.createAppItemData(defaultApp);
    }

    /**
     * Takes an untyped object; anything that is not an AppItemData, including null, is ignored
     * with no error or feedback.
     */
    @Override
    public void openEnterpriseAppInfoActivity(Activity activity, Object app) {
        if (app instanceof AppItemData) {
            EnterpriseAppInfoActivity.open(activity, (AppItemData) app);
        }
    }

    @Override
    public AppItemData obtainAppItemData_EnterpriseAppInfoActivity(long appId) {
        return EnterpriseAppInfoActivity.getAppItemData(appId);
    }

    @Override
    public void open_EnterpriseAppInfoActivity(Context activity, AppItemData data) {
        EnterpriseAppInfoActivity.open(activity, data);
    }

    /**
     * Returns true when the call has been interrupted and handled here, false when the caller may
     * go ahead with the call. The decision rests on the app item stored under id 10007 and its
     * appOpen flag.
     */
    @Override
    public boolean onInterruptPstnCall(Activity activity, String warnContent) {
        AppItemData pstnAppData = EnterpriseAppInfoActivity.getAppItemData(10007L);
        // 没有自己企业的PSTN APP数据，就直接提示
        if (pstnAppData == null) {
            ToastUtil.showCenterToastWithDuration(warnContent, Toast.LENGTH_SHORT);
            return true;
        } else if (!pstnAppData.appOpen) {
            EnterpriseAppInfoActivity.open(activity, pstnAppData);
            return true;
        }
        // Reached only when the app item exists and appOpen is true.
        return false;
    }

    @Override
    public String getMeetingSelectListFormatTime(long startTime, long endTime) {
        return CalendarTimeUtils.Companion.getMeetingSelectListFormatTime(startTime, endTime);
    }

    @Override
    public String getRemindStringByType(long type) {
        return CalendarParamsConvertUtil.formatRemindType(type);
    }

    @Override
    public boolean CalendarConfig_topInChat() {
        // Reads the setting from IToDoService rather than from local state.
        return IToDoService.getService().isBeTopShowCalOnMessageList();
    }

    @Override
    public String getEndTimeHourMin(long startTime, long endTime) {
        return CalendarTimeUtils.Companion.getEndTimeHourMin(startTime, endTime);
    }

    @Override
    public void CalendarNotificationManager_showNotification(String str, boolean result) {
        CalendarNotificationManager.Companion.showNotification(str, result);
    }

    @Override
    public void CalendarNotificationManager_dismissDialog() {
        CalendarNotificationManager.Companion.dismissScheduleDialog();
    }

    @Override
    public void CalendarNotificationManager_showDialog(Activity activity) {
        CalendarNotificationManager.Companion.showDialog(activity, null, false);
    }

    /**
     * The string id is converted with Long.parseLong, so a null or non-numeric scheduleId throws
     * NumberFormatException before any request is made.
     */
    @Override
    public void FetchEvent(final String scheduleId, final ICommonResultDataCallback cb) {
        CalendarService.getService().fetchEvent(Long.parseLong(scheduleId), cb);
    }

    @Override
    public void FetchEvent(final String scheduleId, final ICommonTypedResultCallback<byte[]> cb) {
        // Adapts the service's two-argument callback to the typed callback, always passing null as
        // the message and the raw event bytes as data.
        CalendarService.getService().fetchEvent(Long.parseLong(scheduleId), (errorCode, event) -> {
            cb.onResult(errorCode, null, event);
        });
    }

    @Override
    public String getCurrentDayOfMonth() {
        return CalendarTimeUtils.Companion.getCurrentDayOfMonth();
    }

    @Override
    public int CalendarUtil_getYearMonthDaySonar() {
        // Takes the current time, converts it to a calendar day and returns that day's
        // year-month-day integer form.
        return CalendarTimeUtils.Companion.toCalendarDay(CalendarTimeUtils.Companion.now()).toYearMonthDay();
    }

    @Override
    public long CalendarUtil_getCurrentTime() {
        return CalendarTimeUtils.Companion.getCurrentTime();
    }

    @Override
    public boolean isSupportMemberAuth() {
        // Each of these switches reads a named system-info value and treats any positive number as
        // enabled; zero or a negative value means disabled.
        return AccountManager.getService().getSystemInfo("app_member_auth") > 0;
    }

    @Override
    public boolean isTxMeetingEnable() {
        return AccountManager.getService().getSystemInfo("category_type_tx_meetting") > 0;
    }

    @Override
    public boolean isTxDocumentEnable() {
        return AccountManager.getService().getSystemInfo("category_type_tx_document") > 0;
    }

    @Override
    public void jumpToAttachDetail(Context context, WwOpenapi.RichTextMsgAttach attach) {
        AttachDetailHelper.jumpToDetail(context, attach);
    }

    @Override
    public void startBookMeetingCreateActivity(Context context) {
        WwUtil.startActivitySimple(context, BookMeetingCreateActivity.obtainIntent(context));
    }

    @Override
    public boolean isOpenWeMeeting() {
        return AccountManager.getService().getSystemInfo("openapp_meeting") > 0;
    }

    @Override
    public boolean isEffectWeMeeting() {
        return AccountManager.getService().getSystemInfo("effect_openapp_meeting") > 0;
    }

    /**
     * If effect_openapp_meeting is off, the answer is true whatever openapp_meeting says; if it is
     * on, the answer follows openapp_meeting. So effect 0 gives true, effect 1 with open 0 gives
     * false, and effect 1 with open 1 gives true.
     */
    @Override
    public boolean shouldShowWeMeetInTencent() {
        // The debug line calls both switches again, so system info is read up to four times per
        // call.
        Logger3.logDebug(LOG_TAG, "openMeeting", isOpenWeMeeting(), "effectMeeting", isEffectWeMeeting());
        if (isEffectWeMeeting()) {
            return isOpenWeMeeting();
        }
        return true;
    }

    @Override
    public boolean isBusyListGary() {
        // Accepts "true" in any letter case or exactly "1"; a null option, "yes" or "0" gives
        // false.
        String busyListOpen = ConfigManager2.getService().getConfigOption("b_is_busy_list_gary");
        return equalsIgnoreCase(busyListOpen, "true") || equalsIgnoreCase(busyListOpen, "1");
    }

    @Override
    public boolean isVoipIlinkEnable() {
        return ConfigManager2.getService().iLinkVoIPUpgradeEnable();
    }

    /**
     * Null on either side gives false, so two nulls are not equal here. A case-sensitive match is
     * tried before the case-insensitive one; for example "TRUE" against "true" fails the first
     * test and passes the second.
     */
    private boolean equalsIgnoreCase(String stringOne, String stringTwo) {
        boolean isTrue = false;
        if (stringOne != null && stringTwo != null) {
            if (stringOne.equals(stringTwo)) {
                isTrue = true;
            } else if (stringOne.equalsIgnoreCase(stringTwo)) {
                isTrue = true;
            }
        }
        return isTrue;
    }

    @Override
    public void modifyCorpConfig(int cmd, Corpinfo.CorpConfig corpConfig, ResultCallback2<Integer> callback) {
        // The result arrives asynchronously through the callback from AccountManager; this method
        // returns before the change is applied.
        AccountManager.getService().modifyCorpConfig(cmd, corpConfig, callback);
    }

    @Override
    public RoomBooking.BookMeetingRoomReq BookMeetingRespose_getBookMeetingRoomReq(SelectRoomToSchedule list) {
        // Both builders take the same SelectRoomToSchedule; the repeat variant below builds the
        // repeating-booking request type instead.
        return BookMeetingRequestBuilder.Companion.getBookMeetingRoomReq(list);
    }

    @Override
    public RoomBooking.BookRepeatMeetingRoomReq BookMeetingRespose_getBookRepeatMeetingRoomReq(SelectRoomToSchedule list) {
        return BookMeetingRequestBuilder.Companion.getBookRepeatMeetingRoomReq(list);
    }

    @Override
    public void showSystemNotification_CalendarNotificationManager(long time, String subject, String detailTag, int reminderType, boolean autoCancel, long eventId, long remindId) {
        // Forwards all reminder fields unchanged, including the event and remind ids that identify
        // the reminder.
        CalendarNotificationManager.Companion.showEventReminder(time, subject, detailTag, reminderType, autoCancel, eventId, remindId);
    }

    @Override
    public void showDialog_CalendarNotificationManager(Activity act, ShowDialogCallback applyResultListener) {
        // The third argument to showDialog is fixed to false here, as it is in
        // CalendarNotificationManager_showDialog, which passes a null callback instead.
        CalendarNotificationManager.Companion.showDialog(act, applyResultListener, false);
    }

    @Override
    public List<User> sortAttendanceByRule(List<User> list, LongSparseArray<Integer> idRuleMapping) {
        // Ordering is decided by AttendeeSorter from the id-to-rule mapping.
        return AttendeeSorter.INSTANCE.sortByRule(list, idRuleMapping);
    }

    @Override
    public boolean isWholeDayEvent(CalendarCgi.ScheduleDetail detail) {
        // A null detail is reported as not whole-day instead of being passed to ScheduleHelper.
        if (detail == null) {
            return false;
        } else {
            return ScheduleHelper.isWholeDayEvent(detail);
        }
    }

    @Override
    public String getUntilMonthDaySting(long untilSeconds) {
        // The argument is in seconds and is multiplied by 1000 before formatting, so 86400 becomes
        // 86,400,000 milliseconds.
        return CalendarTimeUtils.Companion.getUntilMonthDayString(untilSeconds * 1000);
    }

    @Override
    public String getRepeatString(CalendarCgi.ScheduleRepeat scheduleRepeat, long startTime) {
        // Both trailing options of formatRepeatSummary are fixed to false in this wrapper.
        return CalendarParamsConvertUtil.formatRepeatSummary(scheduleRepeat, startTime, false, false);
    }

    @Override
    public String getDayPreAfterDesc(long startTime) {
        return CalendarTimeUtils.Companion.getDayPreAfterDesc(startTime);
    }

    @Override
    public String getDescOfRepeatData(CalendarCgi.ScheduleRepeat repeat, Long timestamp) {
        return RecurrenceUtil.Companion.getDescOfRepeatData(repeat, timestamp);
    }

    @Override
    public int[] getRepeatArray(int repeatType) {
        return RecurrenceUtil.Companion.getRepeatArray(repeatType);
    }

    @Override
    public String getFormatTime(long startTime, long endTime, boolean isWholeDay) {
        return CalendarTimeUtils.Companion.getFormatTime(startTime, endTime, isWholeDay);
    }

    @Override
    public String getFormatTimeNoStartMonthDay(long startTime, long endTime) {
        return CalendarTimeUtils.Companion.getFormatTimeNoStartMonthDay(startTime, endTime);
    }

    @Override
    public String getFirstAttachName_RichTextMsgAttachDataHelper(WwOpenapi.RichTextMsgAttach[] richTextMsgAttach) {
        return RichTextMsgAttachDataHelper.Companion.getFirstAttachName(richTextMsgAttach);
    }

    @Override
    public IToDoSelectUserHelper initToDoSelectUserHelper() {
        return new ToDoSelectUserHelper();
    }

    @Override
    public CommonSelectFragment_CommonSelectParams getParam_ToDoSelectUserHelper(long id, List<User> users,
                                                                                 boolean isMulti) {
        // Simplest form, passing only id, users and the multi-select flag to createParams.
        return ToDoSelectUserHelper.createParams(id, users, isMulti);
    }

    @Override
    public CommonSelectFragment_CommonSelectParams getParam_ToDoSelectUserHelper(long id, List<User> users,
                                                                                 boolean isMulti, int maxCount,
                                                                                 boolean includeSelf, boolean allowEmpty,
                                                                                 boolean showDepartment) {
        // Without an explicit preset list, the preset vids are a one-element array holding the
        // current account's vid, read from IAccount at call time.
        return ToDoSelectUserHelper.createParamsWithVids(id, users, isMulti, maxCount, includeSelf, allowEmpty,
                new long[]{MK.service(IAccount.class).getCurrentVid()}, showDepartment);
    }

    @Override
    public CommonSelectFragment_CommonSelectParams getParam_ToDoSelectUserHelper(long id, List<User> users,
                                                                                 boolean isMulti, int maxCount,
                                                                                 boolean includeSelf, boolean allowEmpty,
                                                                                 boolean showDepartment, boolean readOnly) {
        // Same as the overload above, but routed to createParamsWithVidsAndOption so the readOnly
        // flag reaches the select page.
        return ToDoSelectUserHelper.createParamsWithVidsAndOption(id, users, isMulti, maxCount, includeSelf, allowEmpty,
                new long[]{MK.service(IAccount.class).getCurrentVid()}, showDepartment, readOnly);
    }

    @Override
    public CommonSelectFragment_CommonSelectParams getParam_ToDoSelectUserHelper(long id, List<User> users,
                                                                                 boolean isMulti, int maxCount,
                                                                                 boolean includeSelf, boolean allowEmpty,
                                                                                 long[] presetVids, boolean showDepartment) {
        // Caller-supplied preset vids replace the current-user default used by the overloads
        // without presetVids.
        return ToDoSelectUserHelper.createParamsWithVids(id, users, isMulti, maxCount, includeSelf, allowEmpty,
                presetVids, showDepartment);
    }

    @Override
    public CommonSelectFragment_CommonSelectParams getParam_ToDoSelectUserHelper(long id, List<User> users,
                                                                                 boolean isMulti, int maxCount,
                                                                                 boolean includeSelf, boolean allowEmpty,
                                                                                 long[] presetVids, boolean showDepartment,
                                                                                 boolean readOnly) {
        // Combines caller presets with the readOnly option; the other overloads reduce to this
        // shape or to the one above it.
        return ToDoSelectUserHelper.createParamsWithVidsAndOption(id, users, isMulti, maxCount, includeSelf, allowEmpty,
                presetVids, showDepartment, readOnly);
    }

    @Override
    public void startMemberSelectActivityForAPICreatedMeetingDetail(
            Activity pageActivity, MemberSelectOption option,
            final MemberSelectListener selectedListener) {
        // The result callback passes the selected list on to the listener and ignores the select
        // activity itself; a null listener is tolerated and the selection is dropped.
        CalEventSelUserHelper.Companion.startMemberSelectForAPICreatedMeeting(pageActivity, option,
                (selectActivity, selectedList) -> {
                    if (selectedListener != null) {
                        selectedListener.onSelected(selectedList);
                    }
                    // False is returned to the select helper in every case, whatever was selected.
                    return false;
                });
    }

    @Override
    public void startMemberSelectActivityForMeetingDetail(
            Activity pageActivity, MemberSelectOption op,
            final MemberSelectListener selectedListener) {
        // Same callback shape as the API-created meeting variant, but started through
        // startMemberSelectForMeeting.
        CalEventSelUserHelper.Companion.startMemberSelectForMeeting(pageActivity, op,
                (selectActivity, selectedList) -> {
                    if (selectedListener != null) {
                        selectedListener.onSelected(selectedList);
                    }
                    return false;
                });
    }

    @Override
    public void registerRedPoint(int iEnterpriseRedPointType, final IEnterprise.RedPointCallback callback) {
        // The integer is mapped first, so an unknown code registers against CALENDAR_ENTRANCE.
        RedPointType redPointTypes = mapToRedPointType(iEnterpriseRedPointType);
        // Registers with the flag set to true; only the visibility is passed on to the callback,
        // and consumeID is dropped. A null callback still registers, but its changes go nowhere.
        RedPointManager.Companion.register(redPointTypes, true, (visibility, consumeID) -> {
            if (callback != null) {
                callback.onRedPointChanged(visibility);
            }
        });
    }

    @Override
    public void unregisterRedPoint(int iEnterpriseRedPointType) {
        // Uses the same mapping as registerRedPoint, so unregistering with a given code removes
        // what registering with that code set up.
        RedPointManager.Companion.unregister(mapToRedPointType(iEnterpriseRedPointType));
    }

    @Override
    public void consumeRedPoint(int iEnterpriseRedPointType) {
        // Consumption also goes through mapToRedPointType, so codes outside 1 to 3 consume the
        // entrance red point.
        RedPointManager.Companion.consume(mapToRedPointType(iEnterpriseRedPointType));
    }

    @Override
    public String getAppointmentTimeInfo(long time) {
        return CalendarTimeUtils.Companion.getAppointmentTimeInfo(time);
    }

    @Override
    public boolean isAllowVisitCalendarUrl(String visitUrl) {
        // Only an exact, case-sensitive match is allowed; a trailing slash, query string or
        // different case fails, and TextUtils.equals makes a null URL return false.
        return TextUtils.equals("wxwork://calendarAPIRequest", visitUrl);
    }


    /**
     * Intentionally empty; calling it has no effect.
     */
    @Override
    public void handleAllowVisitCalendar(Activity activity) {

    }

    @Override
    public Boolean isTecentMeetingEvent(CalendarCgi.ScheduleDetail detail) {
        // Returns a boxed Boolean taken from ScheduleHelper's Tencent-meeting test.
        return ScheduleHelper.INSTANCE.isTencentMeetingEvent(detail);
    }

    @Override
    public Promise<Void, CgiError, Void> onExternalAppSelected_EnterpriseExternalAppSelectActivity(
            Activity activity, OpenapiDef.CorpAppWxaInfo.ChatShortcutItem chatShortcutItem) {
        // Works only when the activity really is an EnterpriseExternalAppSelectActivity; for any
        // other activity, including null, the result is null, so callers must handle a null
        // promise.
        if (activity instanceof EnterpriseExternalAppSelectActivity) {
            return ((EnterpriseExternalAppSelectActivity) activity).onExternalAppSelected(chatShortcutItem);
        }
        return null;
    }

    @Override
    public Promise<Void, CgiError, Void> addChatShortcutItem_EnterpriseAppBrandListEditActivity(
            Activity activity, OpenapiDef.CorpAppWxaInfo.ChatShortcutItem chatShortcutItem) {
        // Always returns null whatever is passed in, so callers get no promise from this path.
        return null;
    }

    @Override
    public void clear() {
    }

    @Override
    public void start_EnterpriseExternalAppSelectActivity(Context act, int requestCode, EnterpriseExternalAppSelectActivity_Param param) {
        EnterpriseExternalAppSelectActivity.start(act, requestCode, param);
    }

    @Override
    public Intent obtainIntent_EnterpriseExternalAppSelectActivity(Activity activity) {
        return EnterpriseExternalAppSelectActivity.obtainIntent(activity);
    }

    @Override
    public void startEnterpriseAppAuthorityActivity(Context context, int requestCode, String dataSourceKey, int appId) {
        // Both this method and start_EnterpriseAppAuthorityActivity below go to the same
        // EnterpriseAppAuthorityActivity.start with the same arguments.
        EnterpriseAppAuthorityActivity.start(context, requestCode, dataSourceKey, appId);
    }

    @Override
    public void start_EnterpriseAppAuthorityActivity(Context act, int requestCode, String dataSourceKey, int appId) {
        EnterpriseAppAuthorityActivity.start(act, requestCode, dataSourceKey, appId);
    }

    @Override
    public void startEnterpriseAppManagerVisualRangeActivity(Context context, int requestCode, EnterpriseAppManagerVisualRangeActivity_Param param) {
        // no op
    }

    @Override
    public byte[] getUsernameByAppid_EnterpriseAppBrandListActivity(AppletAttrProto.AppletInfo appInfo) {
        return EnterpriseAppBrandListActivity.getUsernameByAppid(appInfo);
    }

    @Override
    public void bringToFront_EnterpriseAppBrandListEditActivity(Activity activity) {
        // A null activity is passed through as null to bringToFront, while a non-null activity of
        // another type is ignored entirely.
        if (activity == null) {
            EnterpriseAppBrandListEditActivity.bringToFront(null);
        } else if (activity instanceof EnterpriseAppBrandListEditActivity) {
            EnterpriseAppBrandListEditActivity.bringToFront((EnterpriseAppBrandListEditActivity) activity);
        }
    }

    @Override
    public void updateViewFromOutData_EnterpriseAppManagerVisualRangeActivity(Activity activity, OpenApiEngineKey.VisualRange visualRange) {
    }

    @Override
    public OpenApiEngineKey.VisualRange getVisualRange_EnterpriseAppManagerVisualRangeActivity(Activity activity) {
        return null;
    }

    @Override
    public void startCalendarBookDetailFragment(Context context, String calId) {
        // Opens the same new-style book detail that checkJumpToCalendar uses for admin upload
        // links.
        CalendarBookDetailNewFragment.start(context, calId);
    }

    @Override
    public void StartCalendarAlarm() {
        // A fresh CalendarSystemAlarmService object is constructed and startAlarm is called on it
        // directly; it is not started through the Android service lifecycle.
        CalendarSystemAlarmService service = new CalendarSystemAlarmService();
        service.startAlarm();
    }

    @Override
    public void startCalendarMeetingMsgBoxListView(Activity activity, long cloudMsgId, String startTimeString, long scheduleId) {
        CalendarMeetingMsgBoxListViewModel.Companion.start(activity, cloudMsgId, startTimeString, scheduleId);
    }

    @Override
    public Promise<Void, CgiError, Void> startMeetingScheduleOrModifyActivityForResult(Context ctx, CalendarEventParams param) {
        // The returned promise comes from MeetingScheduleHelper; the overload below starts the
        // same flow without giving the caller a promise.
        return MeetingScheduleHelper.Companion.startScheduleOrModifyForResult(ctx, param);
    }

    @Override
    public void startMeetingScheduleOrModifyActivity(Context ctx, CalendarEventParams param) {
        MeetingScheduleHelper.Companion.startScheduleOrModify(ctx, param);
    }

    @Override
    public long[] getGroupCalendarSetVids(long vChatId) {
        // Reads the group's vid list from GroupCalendarSetHelper, keyed by chat id;
        // setGroupCalendarSetVids writes to the same store under the same key.
        return GroupCalendarSetHelper.getVids(vChatId);
    }

    @Override
    public void setGroupCalendarSetVids(long vChatId, long[] vids) {
        GroupCalendarSetHelper.setVids(vChatId, vids);
    }

    @Override
    public void startCalEventSelectActivity(Context ctx, CalEventSelectOption option) {
        // Uses startActivityDefault, which takes no context, while the intent itself is built with
        // ctx.
        WwUtil.startActivityDefault(CalEventSelectListFragment.Companion.obtainIntent(ctx, option));
    }

    /**
     * Builds create-page parameters for a calendar made from a document: the doc id and consent
     * callback ride along so the create page can report back to the document side.
     */
    @Override
    public void startCreateCalendarFromTencentDoc(Context ctx, String docId, DocConsentCallback IConsentCallBackFromDoc) {
        CalendarCreateActivity_Params calendarCreateActivity_Params = new CalendarCreateActivity_Params();
        calendarCreateActivity_Params.callbackFromDoc = IConsentCallBackFromDoc;
        calendarCreateActivity_Params.docId = docId;
        // The page mode string selects the create page inside CalendarCreateActivity.
        calendarCreateActivity_Params.pageMode = "calendar_create_page";
        // The nested fragment params start at the current time, with null and false for the other
        // options and scene value 17.
        calendarCreateActivity_Params.calendarParams = new CalendarCreateFragment_Params(null, false,
                System.currentTimeMillis(), false, null, 17);
        CalendarCreateActivity.start(ctx, calendarCreateActivity_Params);
    }

    @Override
    public void start_CustomerServiceIntroActivity(Context context) {
        CustomerServiceIntroActivity.start(context);
    }

    @Override
    public Intent obtainIntent_CustomerServiceIntroActivity(Context context) {
        return CustomerServiceIntroActivity.obtainIntent(context);
    }

    @Override
    public Intent obtainIntent_MedicalNotificationMainActivity(Context context) {
        return MedicalNotificationMainActivity.obtainIntent(context);
    }

    @Override
    public Intent obtainIntent_MedicalSentNotificationActivity(Context context) {
        return MedicalSentNotificationActivity.Companion.obtainIntent(context);
    }

    @Override
    public Intent obtainIntent_EmergencyNotificationCreateMsgActivity(Context context) {
        return EmergencyNotificationCreateMsgActivity.Companion.obtainIntent(context);
    }

    @Override
    public Intent obtainIntent_EmergencyNotificationCreateMsgActivity(Context context,
                                                                      int op, long mid, String receiptUrl, long errorCode) {
        // Variant that also carries an operation, message id, receipt URL and error code into the
        // create page.
        return EmergencyNotificationCreateMsgActivity.Companion.obtainIntentWithMsg(context, op, mid, receiptUrl, errorCode);
    }

    @Override
    public void start_EmergencyNotificationDetailFragment(Activity activity,
                                                          WwEmergency.EmergencyMsg msg) {
        EmergencyNotificationDetailFragment.start(activity, msg);
    }

    @Override
    public Intent startCalendarBridgeSetting(Context context) {
        // Despite its name it only builds and returns the intent; the caller has to start it.
        return CalendarBridgeSettingActivity.Companion.obtainIntent(context);
    }

    @Override
    public Intent obtainIntent_CalendarEventDetailActivity(String scheduleId, String shareCode,
                                                           int scene, int autoJoin) {
        // Invite-style detail intent addressed by string schedule id, the same factory
        // checkJumpToCalendar uses after a share-code join.
        return CalendarEventDetailActivity.createInviteIntent(scheduleId, shareCode, scene, autoJoin);
    }

    @Override
    public Intent obtainIntent_CalendarEventDetailActivity(long eventId, String shareCode, int scene, CalendarOperationCallback IEventChangelistener) {
        // Operation-style intent addressed by numeric event id, with a listener for changes made
        // on the page; note the factory takes shareCode before eventId.
        return CalendarEventDetailActivity.createOperationIntent(
                shareCode, eventId, scene, IEventChangelistener);
    }

    @Override
    public Intent obtainIntent_CalendarCreateSettingActivity(Context act, boolean isCustom,
                                                             String mCustomIntervalKey, int scene, CalendarCustomRepeatSetting_Params params) {
        // The parameters are logged at warn level before the intent is built, so every request for
        // this page leaves a trace.
        Logger3.logWarnDev(LOG_TAG, "CalendarCreateSettingActivity params is ", isCustom,
                mCustomIntervalKey, scene, params);
        return CalendarCreateSettingActivity.obtainIntent(act, isCustom, mCustomIntervalKey, scene, params);
    }

    @Override
    public void start_CalendarCreateActivity(Context context,
                                             CalendarCreateActivity_Params params) {
        CalendarCreateActivity.start(context, params);
    }

    @Override
    public Intent obtainIntent_CalendarCreateActivity(Context context,
                                                      CalendarCreateActivity_Params params) {
        return CalendarCreateActivity.obtainIntent(context, params);
    }

    @Override
    public Intent obtainIntent_CalendarActivity(Context context, TodoListFragment_ToDoListParam params) {
        return CalendarActivity.Companion.obtainIntent(context, params);
    }

    @Override
    public Intent obtainIntent_CalendarActivity(Activity activity, TodoListFragment_ToDoListParam params) {
        return CalendarActivity.Companion.obtainIntent(activity, params);
    }

    /**
     * Loads the schedule by string id and then decides what to show. No page opens when fetching
     * fails, the data is null or the bytes do not decode into a schedule with an id; only a log
     * line marks the decode cases. The detail page or error page opens only after a successful
     * fetch.
     */
    @Override
    public void openCalendarEventDetailActivity(Context context, String scheduleId, int scheduleType) {
        Logger3.logDebug(LOG_TAG, "openCalendarEventDetailActivity scheduleId ", scheduleId);
        // Everything after the fetch runs in the callback, so the page opens later, when
        // CalendarService answers, not during this call.
        CalendarService.getService().fetchEvent(scheduleId, (code, data) -> {
            Logger3.logDebug(LOG_TAG, "openCalendarEventDetailActivity ", code, data);
            if (code == 0 && data != null) {
                CalendarCgi.ScheduleDetail mEvent = null;
                try {
                    // A decode failure is swallowed, leaving mEvent null, which the next check
                    // turns into the logged no-event path.
                    mEvent = CalendarCgi.ScheduleDetail.parseFrom(data);
                } catch (InvalidProtocolBufferNanoException e) {
                    // ignore
                }
                // Requires a non-empty scheduleId byte array in the decoded detail, so an empty or
                // default message counts as no event.
                if (mEvent != null && mEvent.scheduleId != null && mEvent.scheduleId.length != 0) {
                    // Bit 4096 of the flag decides the branch; when it is set, the error fragment
                    // is shown with argument 1 instead of the detail page.
                    boolean isDeleted = WwUtil.hasLongFlag(mEvent.flag, 4096L);
                    Logger3.logDebug(LOG_TAG, "openCalendarEventDetailActivity isDeleted is ", isDeleted);
                    if (isDeleted) {
                        QyMailCalendarDetailErrorFragment.show(context, 1);
                    } else {
                        // The detail page is opened with the original string id, an empty share
                        // code, the caller's scheduleType and 0 as autoJoin; it starts through
                        // context.startActivity, unlike checkJumpToCalendar, which uses
                        // WwUtil.startActivitySimple.
                        Intent intent = CalendarEventDetailActivity.createInviteIntent(scheduleId, "", scheduleType, 0);
                        context.startActivity(intent);
                    }
                    return;
                }
                // Reached when the fetch succeeded but the data could not be decoded or had no
                // schedule id.
                Logger3.logDebug(LOG_TAG, "openCalendarEventDetailActivity mEvent is null ");
            }
        });
    }

    /**
     * Same flow as the overload above, but isMeeting is passed on to fetchEvent and logging goes
     * through DebugLog instead of Logger3.
     */
    @Override
    public void openCalendarEventDetailActivity(Context context, String scheduleId, int scheduleType, boolean isMeeting) {
        Logger3.logDebug(LOG_TAG, "openCalendarEventDetailActivity scheduleId ", scheduleId, " isMeeting : ", isMeeting);
        CalendarService.getService().fetchEvent(scheduleId, (code, data) -> {
            DebugLog.info(LOG_TAG, "openCalendarEventDetailActivity ", code, data);
            if (code == 0 && data != null) {
                CalendarCgi.ScheduleDetail mEvent = null;
                try {
                    mEvent = CalendarCgi.ScheduleDetail.parseFrom(data);
                } catch (InvalidProtocolBufferNanoException e) {
                    // ignore
                }
                if (mEvent != null && mEvent.scheduleId != null && mEvent.scheduleId.length != 0) {
                    boolean isDeleted = WwUtil.hasLongFlag(mEvent.flag, 4096L);
                    DebugLog.info(LOG_TAG, "openCalendarEventDetailActivity isDeleted is ", isDeleted);
                    if (isDeleted) {
                        QyMailCalendarDetailErrorFragment.show(context, 1);
                    } else {
                        Intent intent = CalendarEventDetailActivity.createInviteIntent(scheduleId, "", scheduleType, 0);
                        context.startActivity(intent);
                    }
                    return;
                }
                DebugLog.info(LOG_TAG, "openCalendarEventDetailActivity mEvent is null ");
            }
        }, isMeeting);
    }

    @Override
    public void start_CalendarEventDetailActivity(Context context,
                                                  CalendarEventDetailActivity_Params params) {
        CalendarEventDetailActivity.start(context, params);
    }

    @Override
    public void start_CalendarEventDetailActivity_Params(Context context, WwCalendar.CalOccurrence occurEvent,
                                                         int calendarScene, int viewType) {
        // The params are built from the occurrence and scene, and viewType is set on them
        // afterwards, since the constructor does not take it.
        CalendarEventDetailActivity_Params params = new CalendarEventDetailActivity_Params(occurEvent, calendarScene);
        params.viewType = viewType;
        CalendarEventDetailActivity.start(context, params);
    }

    @Override
    public void start_CalendarEventDetailActivity(Context context,
                                                  CalendarEventDetailActivity_Params params,
                                                  CalendarDetailOption IOnLoadCallback) {
        // Note the argument order: the load callback comes before params in this start call,
        // unlike the overloads around it.
        CalendarEventDetailActivity.start(context, IOnLoadCallback, params);
    }

    @Override
    public void start_CalendarEventDetailActivity(Context context,
                                                  CalendarEventDetailActivity_Params params,
                                                  CalendarOperationCallback IEventChangelistener) {
        // Routed through startWithCallback so the change listener travels with the launch.
        CalendarEventDetailActivity.startWithCallback(context, params, IEventChangelistener);
    }

    @Override
    public void forwardEventToMsg(Activity activity, WwCalendar.CalOccurrence occurEvent) {
        // The forward helper is constructed even when occurEvent is null, but forward is only
        // called when both the occurrence and its event exist; otherwise nothing is sent.
        EventForwardHelper forwardHelper = new EventForwardHelper(activity, occurEvent);
        if (occurEvent != null && occurEvent.event != null) {
            // The subject bytes are decoded as UTF-8 to form the forward title, and the second
            // argument is null.
            forwardHelper.forward(UserIdUtil.utf8String(occurEvent.event.subject), null);
        }
    }

    @Override
    public boolean isAppThirdParty(WwOpenapi.WSNewCorpAppDetail capd) {
        // Reports only the third-party flag bit of appFlag; a null detail gives false.
        return isThirdParty(capd);
    }

    private static boolean isSystem(WwOpenapi.WSNewCorpAppDetail capd) {
        // Tests bit 0x40 of appFlag, with null treated as false.
        return capd != null ? WwUtil.hasFlag(capd.appFlag, 0x00000040) : false;
    }

    private static boolean isCustom(WwOpenapi.WSNewCorpAppDetail capd) {
        // An app counts as custom when neither the 0x40 nor the 0x20 bit is set, so a null detail
        // also counts as custom because both checks return false for null.
        return !isSystem(capd) && !isThirdParty(capd);
    }

    private static boolean isThirdParty(WwOpenapi.WSNewCorpAppDetail capd) {
        // Tests bit 0x20 of appFlag, with null treated as false; isAppThirdParty and isCustom both
        // depend on it.
        return capd != null ? WwUtil.hasFlag(capd.appFlag, 0x00000020) : false;
    }

    private static boolean isWeiXinApp(WwOpenapi.WSNewCorpAppDetail capd) {
        // Tests bit 0x800 of appFlag, with null treated as false.
        return capd != null ? WwUtil.hasFlag(capd.appFlag, 0x00000800) : false;
    }

    @Override
    public void getCreatorNameByOccur(long cvid, CalendarCgi.ScheduleDetail pbOccur, CreatorNameCallback callback) {
        // The creator name is delivered through the callback by ScheduleHelper, not returned here.
        ScheduleHelper.INSTANCE.getCreatorName(cvid, pbOccur, callback);
    }

    @Override
    public long getCreateVid(CalendarCgi.ScheduleDetail detail) {
        return CreatorHelper.Companion.getCreateVid(detail);
    }

    @Override
    public Intent obtainIntent_GroupCreateMeetingActivity(Object mCreateMeetingActivity_Param, Context context) {
        // Accepts an untyped parameter and converts it with ParamConverter to
        // CreateMeetingActivity_Param before building the intent; note the factory takes the param
        // before the context.
        return GroupCreateMeetingActivity.obtainIntent(ParamConverter.convert(mCreateMeetingActivity_Param, CreateMeetingActivity_Param.class), context);
    }

    @Override
    public Intent obtainIntent_AppointmentCalendarCreateActivity(Object mCreateCalendarActivity_Param, Context context) {
        // Same pattern as the group meeting intent, converting to
        // AttachmentCreateCalendarActivity_Param.
        return AppointmentCalendarCreateActivity.obtainIntent(ParamConverter.convert(mCreateCalendarActivity_Param, AttachmentCreateCalendarActivity_Param.class), context);
    }

    @Override
    public Intent obtainIntent_CalendarBookDetail(Context context, CalendarCgi.CalendarDetail result) {
        // The book detail is always created with CalendarResult.defaultType as its result type.
        return CalendarBookDetailFragment.createIntent(context, result, CalendarResult.defaultType);
    }

    @Override
    public Class<? extends Activity> getCalendarEventDetailActivityClass() {
        // These class getters let callers compare or target activities and services without
        // importing them.
        return CalendarEventDetailActivity.class;
    }

    @Override
    public Class<? extends Activity> getCalendarToDoDetailActivityClass() {
        return CalendarToDoDetailActivity.class;
    }

    @Override
    public SuperFragment getCalendarFragment(TodoListFragment_ToDoListParam params) {
        // Returns a new CalendarMainFragment on each call, built from the given params.
        return CalendarMainFragment.Companion.newInstance(params);
    }

    @Override
    public Intent obtainIntent_ToDoDetailActivity(Context act, ToDoDetailParam toDoDetailParam) {
        return ToDoDetailActivity.createIntent(act, toDoDetailParam);
    }

    @Override
    public Intent obtainIntent_ToDoConfirmActivity(Context act, ToDoCreateFragment_ToDoCreateParam toDoCreateParam) {
        return ToDoConfirmActivity.obtainIntent(act, toDoCreateParam);
    }

    @Override
    public Intent obtainIntent_ToDoCreateActivity(Context act, ToDoCreateFragment_ToDoCreateParam toDoCreateParam) {
        return ToDoCreateActivity.createStartIntent(act, toDoCreateParam);
    }

    /**
     * Shows the join button only when three conditions hold: the user passes the attendee and
     * not-joined test, the schedule permits joining, and the event has not ended. Any exception
     * from the checks is logged and the result is FALSE, so a failing check hides the button.
     */
    @Override
    public Boolean isShowScheduleJoinBtn(CalendarCgi.ScheduleDetail occur) {
        try {
            ScheduleHelper scheduleHelper = ScheduleHelper.INSTANCE;
            //判断当前时间段内是日程参与人
            boolean isInTime;
            // When attendee judging applies, a non-attendee gets false even if not joined;
            // otherwise only the not-joined state counts. For example, shouldJudgeAttendee true
            // with isAttendee false gives isInTime false.
            if (scheduleHelper.shouldJudgeAttendee(occur)) {
                isInTime = scheduleHelper.isAttendee(occur) && !scheduleHelper.isJoined(occur);
            } else {
                isInTime = !scheduleHelper.isJoined(occur);
            }

            //判断日程本身是否允许加入
            boolean isAllowToJoin = scheduleHelper.isEventAllowJoin(occur);
            DebugLog.info(LOG_TAG, "isShowScheduleJoinBtn", "shouldShowJoinByJudgeAtteend", isInTime, "eventAllowJoin", isAllowToJoin);
            // Failing any one of the three conditions returns false; an event that allows joining
            // and is in time but has already ended still hides the button.
            if (!isAllowToJoin || !isInTime || CalendarApi.isEventEnded(occur)) {
                return false;
            }
        } catch (Exception e) {
            // Exceptions from ScheduleHelper or CalendarApi end here, so a malformed detail hides
            // the button instead of crashing the caller.
            DebugLog.error(LOG_TAG, "isShowScheduleJoinBtn", e);
            return Boolean.FALSE;
        }

        return true;
    }

    @Override
    public void joinSchedule(Activity activity, CalendarCgi.ScheduleDetail scheduleDetail, String shareCode, IEnterprise.JoinScheduleCallback callback) {
        // The outcome is reported through the JoinScheduleCallback; this method returns before the
        // join finishes.
        ScheduleJoinHelper.Companion.joinSchedule(activity, scheduleDetail, shareCode, callback);
    }

    @Override
    public Class getEnterpriseAppBrandListActivityClass() {
        // Returned as a raw Class so callers can build intents or check types without depending on
        // the activity.
        return EnterpriseAppBrandListActivity.class;
    }

    @Override
    public Class getEnterpriseAppBrandListEditActivityClass() {
        return EnterpriseAppBrandListEditActivity.class;
    }

    @Override
    public Class getEnterpriseExternalAppSelectActivityClass() {
        return EnterpriseExternalAppSelectActivity.class;
    }

    @Override
    public Class getCalendarSystemAlarmServiceClass() {
        return CalendarSystemAlarmService.class;
    }
}
