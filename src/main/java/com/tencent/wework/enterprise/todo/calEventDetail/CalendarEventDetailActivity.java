/*
 * Shows one calendar event occurrence and lets the user reply to it, join it, share it, edit it or
 * delete it. The static factories and start methods put extras or a
 * CalendarEventDetailActivity_Params into the intent. initData reads them and picks a load path:
 * an occurrence carried in the params, reminder bytes from a mail notification, a system calendar
 * event id, or a fetch by schedule id. When an event arrives, loadAttendees resolves users
 * asynchronously and refreshEvent redraws every section through refreshAllViews;
 * refreshByCalBookData redraws the parts that depend on the calendar book once that book is
 * loaded. mOccurrence, mEvent and mCalendarBook are the shared state behind all views. Reply and
 * delete actions read mReplyStatus and mScheduleOPModule, so callers set those fields first.
 */
package com.tencent.wework.enterprise.todo.calEventDetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.intent.PendingMethod;
import com.tencent.wework.common.model.FriendAddType;
import com.tencent.wework.common.model.ViewGroupLayoutHelper;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.BaseLinearLayout;
import com.tencent.wework.common.views.BaseRelativeLayout;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.SingleSelectItem;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.contact.api.ContactDetailActivity_Params;
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params;
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params;
import com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params;
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam;
import com.tencent.wework.enterprise.richeditor.CalendarRichEditor;
import com.tencent.wework.enterprise.todo.calEventDetail.views.CalEventDetailChatMeetingLayout;
import com.tencent.wework.enterprise.todo.calEventDetail.views.CalEventDetailUserPhotoView;
import com.tencent.wework.enterprise.todo.calEventDetail.views.meeting.CalEventTencentMeetingView;
import com.tencent.wework.enterprise.todo.calEventDetail.views.meeting.CalEventWeMeetingView;
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity;
import com.tencent.wework.enterprise.todo.calendar.CalendarEmailMemberActivity;
import com.tencent.wework.enterprise.todo.calendar.CalendarParticipantActivity;
import com.tencent.wework.enterprise.todo.calendar.utils.CalendarNotificationManager;
import com.tencent.wework.enterprise.todo.calendar.utils.DecideStatus;
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity;
import com.tencent.wework.enterprise.todo.controller.CalendarCreateFragment;
import com.tencent.wework.enterprise.todo.richeditor.RicherEditorJsApiHolder;
import com.tencent.wework.foundation.model.pb.CalendarCgi;
import com.tencent.wework.foundation.model.pb.Contact;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.Callback2;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.logic.CalendarProtocolService;
import com.tencent.weworklocal.foundation.logic.CalendarService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.AccountManager2;
import unnamed.AccountManager3;
import unnamed.AllDayTimeConverter;
import unnamed.AttachmentViewHelper;
import unnamed.AttendeeItem;
import unnamed.AttendeeSorter;
import unnamed.CalendarApi;
import unnamed.CalendarBook;
import unnamed.CalendarCache;
import unnamed.CalendarDetailOption;
import unnamed.CalendarEmailBuilder;
import unnamed.CalendarEventHelper;
import unnamed.CalendarFilter;
import unnamed.CalendarOperationCallback;
import unnamed.CalendarParamsConvertUtil;
import unnamed.CalendarTimeUtils;
import unnamed.CalendarWriteHelper;
import unnamed.ChatSourceViewBinder;
import unnamed.ColorIds;
import unnamed.ContactNavigator;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.CreatorInfoCallback;
import unnamed.DialogHelper2;
import unnamed.DimenIds;
import unnamed.DrawableIds2;
import unnamed.EventChatHelper;
import unnamed.JoinEventHelper;
import unnamed.JsCallback;
import unnamed.LayoutIds;
import unnamed.LiveManager;
import unnamed.MailEventHelper;
import unnamed.MailPluginManager2;
import unnamed.MailReplyHelper;
import unnamed.MeetingHomeLauncher;
import unnamed.MeetingViewBinder;
import unnamed.MessageHelper;
import unnamed.PendingCallbackWrapper;
import unnamed.PermissionHelper;
import unnamed.Reminder;
import unnamed.ReplyHelper;
import unnamed.RichEditorRegistry;
import unnamed.ScheduleInfoHelper;
import unnamed.ShareHelper;
import unnamed.StringResources;
import unnamed.StringUtil2;
import unnamed.SystemCalendarManager;
import unnamed.SystemReminderManager;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.UserService;
import unnamed.ViewIds2;
import unnamed.ViewUtil;
import unnamed.WwLog;

/**
 * The activity is its own top bar, click and rich-editor listener, and also serves as the editor's
 * content provider. bindView, initData and initView all touch the same view fields, so they rely
 * on bindView having run first.
 */
public class CalendarEventDetailActivity extends SuperActivity implements
        TopBarView.TopBarButtonListener,
        View.OnClickListener,
        CalendarRichEditor.OnPageStateChangedListener,
        CalendarRichEditor.ContentProvider {
    private static final String TAG = "CalendarEventDetailActivity";
    /**
     * The activity registers for this topic in onCreate and unregisters in onDestroy. onTPFEvent
     * reacts to id 100 on it. Deletes, replies and the deleted-event dialog publish ids 103 to 106
     * under the same topic name.
     */
    private static final String[] TOPICS = new String[] { "event_topic_calendar_event" };
    private static final int EVENT_DETAIL_SHARE = 0;
    private static final int EVENT_DETAIL_EDIT = 1;
    private static final int EVENT_DETAIL_DEL = 2;

    /**
     * Shared across instances. parseParams sets it, and onLatestEventFetched writes the refreshed
     * event into it when it is that screen's occurrence.
     */
    public static WwCalendar.CalOccurrence sOccurrence;

    /**
     * Display items in sorted order, filled only inside loadAttendees' user-lookup callback. The
     * list stays empty until that callback runs, so getAttendeeCount falls back to the raw
     * attendee array in the meantime.
     */
    private List<AttendeeItem> mAttendanceList;
    /**
     * Reply status per attendee. The key is the vid, or, for attendees that have an email but no
     * positive vid, Arrays.hashCode of the email bytes widened to long. setAttendeePhotos and
     * updateReplyStatusFromAttendees look statuses up with these same keys.
     */
    private LongSparseArray<Integer> mAttendanceStatusArray;
    /**
     * The non-sender entries of the event's email list, rebuilt by setChatMeetingLayout for
     * mail-related events and drawn by setEmailAttendees.
     */
    private List<CalendarCgi.ScheduleSourceInfo.EmailParam> mEmailAttendanceList;
    /**
     * Usually the same object as mOccurrence.event. submitReply, onJoinEventFetched and
     * onModifyResult replace only this field; getOccurrenceWithCalendar and buildOccurrence write
     * it back into the occurrence before a request is sent.
     */
    private CalendarCgi.ScheduleDetail mEvent;
    public WwCalendar.CalOccurrence mOccurrence;
    /**
     * Read from intent extras and used by onEventDetailLoaded as the occurrence start and end, in
     * seconds, only when both are positive.
     */
    private long mStartTime;
    private long mEndTime;

    private TopBarView mTopBarView;
    private TextView mTimeInfoTxt;
    private ConfigurableTextView mEventTitleText;
    private ConfigurableTextView mAddressView;
    private ConfigurableTextView mMeetingAddressView;
    private ConfigurableTextView mEventRepeatTypeTextView;
    private ConfigurableTextView mAcceptTextView;
    private ConfigurableTextView mRejectTextView;
    private ConfigurableTextView mUndeterminedTextView;
    private ViewGroup mAcceptTextLayout;
    private ViewGroup mRejectTextLayout;
    private ViewGroup mUndeterminedTextLayout;
    private ConfigurableTextView mAttendanceNumTextView;
    private BaseRelativeLayout mAttendLayout;
    private ConfigurableTextView mRemindTextView;
    private BaseRelativeLayout mRemindInfoLayout;
    private CalEventDetailUserPhotoView mEventCreatorPhotoView;
    private BaseRelativeLayout mCreatorInfoLayout;
    private LinearLayout mAttendeesPhotoLayout;
    private ViewGroup mAudienceContainer;
    private TextView mAudienceTextView;
    private TextView creatorTxt;
    private CalendarRichEditor mEventRemarkTextView;
    private ConfigurableTextView mCalendarRichEditorMore;
    private BaseRelativeLayout mRemarkInfoLayout;
    private ViewGroup mEventFromLayout;
    private TextView mEventFromItemView;
    private ImageView mEventFromItemImg;
    private ConfigurableTextView mCalendarBookTextView;
    private BaseRelativeLayout mCalendarBookLayout;
    private ImageView mCreatorDetailArrow;
    private BaseRelativeLayout mAttachmentLayout;
    private ViewGroup mBottomOptionLayout;
    private ConfigurableTextView mMeetingRoomTitleView;
    private ConfigurableTextView mMeetingAddrTitleView;
    private LinearLayout mMeetingAddrWrap;
    private LinearLayout mMeetingRoomWrap;
    private ViewGroup mDecideLayout;
    private LinearLayout mSmallShareLayout;
    private DropdownMenu mDropdownMenu;
    /**
     * True for events from the device calendar. It turns off replies, the creator row and
     * meeting-room text, changes how all-day start times are computed, and sends deletion through
     * CalendarWriteHelper.
     */
    private boolean isSystemCalEvent;

    private ViewGroup bigShareLayaout;
    private BaseLinearLayout mJoinCalEventLayout;

    /**
     * Reply value sent by replyEvent2. It is set to 1 for the undetermined button, 2 for accept, 4
     * for reject, and 2 or 3 from the scope dialog. setBottomOptionLayout overwrites it from the
     * server data whenever the decide row is shown.
     */
    private int mReplyStatus;
    /**
     * Scope sent with replies and deletions. It is 1 for the single-occurrence choice and 2 for
     * the all-occurrences choice in the fallback scope dialogs, and initAttendeeLists sets it to 1
     * by default.
     */
    private int mScheduleOPModule;
    private View mAttachRemarkDivider;
    private View mAttachmentView;
    private String mScheduleId;
    /**
     * Calendar id used to look up the calendar book. getSourceId prefers mNotificationSouceId when
     * that is non-empty, so this field only matters when no notification id is set.
     */
    private String mSouceId;
    private JsCallback calendarNotificationCallback;
    private JsCallback calendarOperationCallback;
    /**
     * -1 when the extra is absent. A positive value forces the source-id branch of
     * loadCalendarBook and is passed to ChatSourceViewBinder.
     */
    private long converstaionRemoteId;
    private long mSystemEventId;
    /**
     * A value of 1 makes the time getters use the event's own index times and makes
     * getCalendarSourceId return the current user's attendee calendar id.
     */
    private int viewType;
    /**
     * Serialized WwCalendar.CalReminder from a mail reminder notification. loadEventData decodes
     * it into mOccurrence.
     */
    private byte[] mMailData;
    private long mSystemRemindId;
    private long mStytemStartTime;
    private String mNotificationSouceId;
    private boolean mIsMeetingSchedule;

    private CalendarBook mCalendarBook;
    private int mCalendarBookFromType;
    /**
     * Email attendee labels longer than this many characters are cut to this length and get "..."
     * appended.
     */
    private final int DISPLAY_EMAIL_LENGTH_LIMIT = 55;

    /**
     * Upper bound on attendee photos added before trimAttendeePhotos removes any that do not fit.
     */
    private final int ATTENDEE_MAX_PHOTO_COUNT = 5;
    private long attendStartTime = 0l;
    private CalendarEventDetailActivity_Params mParams;
    private int fromType = CalendarEventDetailActivity_Params.FROM_CALENDAR_MAIN;
    private String mInviteCode = null;
    private boolean mIsFromNotificationOrDialog = false;
    private boolean isFromEventList = true;
    /**
     * Set when the detail-list request for the calendar book fails. It lets refreshByCalBookData
     * run even though mCalendarBook is still null.
     */
    private boolean isFromOthersCalBook = false;
    /**
     * Set before opening the mail plugin, so that onResume refetches the event once when the user
     * comes back.
     */
    private boolean mNeedUpdateViewFromMail = false;
    private boolean mIsRichEditorCollapse = false;
    private boolean refreshFunViewCardData = false;
    private String funViewRefreshKey = "";
    /**
     * Guards reportEnterDetail so each activity instance reports entry at most once.
     */
    private boolean hasReported = false;
    /**
     * Copied from the params. When true, onDestroy invokes the operation callback with a null
     * context.
     */
    private boolean isCallbackDestroy = false;
    /**
     * Set by setLocationView and setMeetingAddress respectively. alignMeetingTitles equalizes
     * title widths only when both are true.
     */
    private boolean hasMeetingRoom = false;
    private boolean hasMeetingAddress = false;
    /**
     * richEditorHasInit becomes true in onPageInited. richEditorHasSetContent records that content
     * has been pushed, so onPageInited does not set it a second time.
     */
    private boolean richEditorHasInit = false;
    private boolean richEditorHasSetContent = false;
    private CalEventDetailChatMeetingLayout chatMeetingLayout;

    /**
     * The intent targets the application context and is not tied to an activity, so it adds
     * FLAG_ACTIVITY_NEW_TASK, which Android requires for starts from a non-activity context.
     */
    public static Intent createScheduleIdIntent(String scheduleId) {
        Intent intent = new Intent();
        intent.setClass(WwUtil.appContext, CalendarEventDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_key_schedule_sid", scheduleId);
        return intent;
    }

    /**
     * Adds the invite code that onJoinClick falls back to when the params carry no share code.
     */
    public static Intent createInviteIntent(String scheduleId, String inviteCode, int fromType, int viewType) {
        Intent intent = createScheduleIdIntent(scheduleId);
        intent.putExtra("extra_key_from_type", fromType);
        intent.putExtra("extra_key_invite_code", inviteCode);
        intent.putExtra("extra_key_view_type", viewType);
        return intent;
    }

    /**
     * extra_key_is_meeting makes parseIntent finish at once if MeetingHomeLauncher takes over the
     * params. The flag is also passed as the third argument of fetchEvent in
     * fetchEventByScheduleId.
     */
    public static Intent createMeetingIntent(CalendarEventDetailActivity_Params params, boolean isMeeting) {
        Intent intent = new Intent(WwUtil.appContext, CalendarEventDetailActivity.class);
        intent.putExtra("extra_key_calendar_schedule_data", params);
        intent.putExtra("extra_key_is_meeting", isMeeting);
        return intent;
    }

    /**
     * The mail bytes select the mail-reminder branch of loadEventData. The notification flag there
     * also cancels the shown mail reminder.
     */
    public static Intent createMailIntent(byte[] mailData, long remindTime, int systemStartTime) {
        Intent intent = new Intent();
        intent.setClass(WwUtil.appContext, CalendarEventDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_key_mail_data", mailData);
        intent.putExtra("extra_key_remind_time", remindTime);
        intent.putExtra("extra_key_system_start_time", systemStartTime);
        intent.putExtra("extra_key_source_is_from_notification_or_dialog", true);
        return intent;
    }

    /**
     * Marks the event as a device-calendar event. A positive event id makes loadEventData cancel
     * the reminder with remindId and load the occurrence through fetchEventBySystemId.
     */
    public static Intent createNotificationIntent(long eventId, long systemStartTime, long remindId) {
        Intent intent = new Intent();
        intent.setClass(WwUtil.appContext, CalendarEventDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_key_event_id", eventId);
        intent.putExtra("extra_key_remind_id", remindId);
        intent.putExtra("extra_key_system_start_time", systemStartTime);
        intent.putExtra("extra_key_source_is_from_notification_or_dialog", true);
        intent.putExtra("extra_key_is_from_system", true);
        return intent;
    }

    /**
     * The callback is wrapped so it can travel inside the intent. parseIntent reads it back with
     * PendingMethod.fromIntent under the same key.
     */
    public static Intent createOperationIntent(String scheduleId, long convid, int viewType, CalendarOperationCallback callback) {
        Intent createIntent = createScheduleIdIntent(scheduleId);
        createIntent.putExtra("extra_key_calendar_operation_callback", PendingCallbackWrapper.wrap(callback));
        createIntent.putExtra("extra_key_source_remote_conversation_id", convid);
        createIntent.putExtra("extra_key_view_type", viewType);
        return createIntent;
    }

    /**
     * The source id becomes mNotificationSouceId, which getSourceId prefers over the id derived
     * from the event.
     */
    public static Intent createSourceIdIntent(String scheduleId, String sourceId) {
        Intent createIntent = createScheduleIdIntent(scheduleId);
        createIntent.putExtra("extra_key_source_is_from_notification_or_dialog", true);
        createIntent.putExtra("extra_key_calendar_source_id", sourceId);
        return createIntent;
    }

    /**
     * MeetingHomeLauncher may claim the params and open its own page, in which case nothing is
     * started here. A null context falls back to the application context.
     */
    public static void startWithCallback(Context context, CalendarEventDetailActivity_Params params, CalendarOperationCallback callback) {
        if (MeetingHomeLauncher.get().checkStartMeetingDetail(params)) {
            return;
        }
        if (context == null) {
            context = WwUtil.appContext;
        }
        Intent intent = new Intent(context, CalendarEventDetailActivity.class);
        intent.putExtra("extra_key_calendar_schedule_data", params);
        intent.putExtra("extra_key_calendar_operation_callback", PendingCallbackWrapper.wrap(callback));
        WwUtil.startActivity(context, intent);
    }

    /**
     * Same launch path as startWithCallback but without an operation callback. The option argument
     * is not read.
     */
    public static void start(Context context, CalendarDetailOption option, CalendarEventDetailActivity_Params params) {
        if (MeetingHomeLauncher.get().checkStartMeetingDetail(params)) {
            return;
        }
        if (context == null) {
            context = WwUtil.appContext;
        }
        Intent intent = new Intent(context, CalendarEventDetailActivity.class);
        intent.putExtra("extra_key_calendar_schedule_data", params);
        WwUtil.startActivity(context, intent);
    }

    public static void start(Context context, CalendarEventDetailActivity_Params params) {
        start(context, null, params);
    }

    /**
     * Scheduled on a background thread by parseParams for device-calendar events only. It looks
     * reminders up by the event's index id.
     */
    private void fetchRemindersByEvent() {
        SystemCalendarManager.INSTANCE
                .fetchReminders(this.mOccurrence.event.idxinfo.id, (list) -> this.onRemindersUpdated(list));
    }

    /**
     * Converts each reminder's minutes into negative seconds, for example 15 minutes becomes -900.
     * An empty result keeps the existing remindertime array. The array is written onto
     * mOccurrence.event, which parseParams made the same object as mEvent, so setRemindView sees
     * the new values.
     */
    private void onRemindersUpdated(ArrayList list) {
        if (WwUtil.isEmptyCollection(list)) {
            return;
        }
        int size = list.size();
        int[] reminderTimes = new int[size];
        for (int i = 0; i < size; i++) {
            reminderTimes[i] = -((Reminder) list.get(i)).getMinutes() * 60;
        }
        this.mOccurrence.event.remindertime = reminderTimes;
        // The callback may arrive off the UI thread, so the redraw is posted back to it.
        ThreadUtil.runOnUiThread(() -> this.applyReminders());
    }

    private void applyReminders() {
        setRemindView();
    }

    /**
     * True only when every link down to sourceInfo.txmeeting is present and meetingType equals 1.
     * canEditOrDelete then refuses editing, and the chat/meeting layout receives this flag.
     */
    public final boolean isTxMeetingType() {
        WwCalendar.CalOccurrence calOccurrence = this.mOccurrence;
        return (calOccurrence != null && calOccurrence.event != null &&
                calOccurrence.event.sourceInfo != null &&
                calOccurrence.event.sourceInfo.txmeeting != null &&
                calOccurrence.event.sourceInfo.txmeeting.meetingType == 1);
    }

    @Override
    public void bindView() {
        super.bindView();
        this.mTopBarView = findViewById(ViewIds2.top_bar);
        this.mTimeInfoTxt = findViewById(ViewIds2.time_info);
        this.mEventTitleText = findViewById(ViewIds2.event_title);
        this.mAddressView = findViewById(ViewIds2.address);
        this.mMeetingAddressView = findViewById(ViewIds2.meeting_address);
        this.mEventRepeatTypeTextView = findViewById(ViewIds2.repeat_type);
        this.mAcceptTextView = findViewById(ViewIds2.accept_text);
        this.mRejectTextView = findViewById(ViewIds2.reject_text);
        this.mUndeterminedTextView = findViewById(ViewIds2.undetermined_text);
        this.mAcceptTextLayout = findViewById(ViewIds2.accept_layout);
        this.mRejectTextLayout = findViewById(ViewIds2.reject_layout);
        this.mUndeterminedTextLayout = findViewById(ViewIds2.undetermined_layout);
        this.mAttendanceNumTextView = findViewById(ViewIds2.attendance_num);
        this.mAttendLayout = findViewById(ViewIds2.attend_layout);
        this.mRemindTextView = findViewById(ViewIds2.remind_text);
        this.mRemindInfoLayout = (BaseRelativeLayout) findViewById(ViewIds2.remind_layout);
        this.mEventCreatorPhotoView = findViewById(ViewIds2.creator_photo);
        this.mCreatorInfoLayout = findViewById(ViewIds2.creator_layout);
        this.mAttendeesPhotoLayout = findViewById(ViewIds2.attendees_photo_layout);
        this.mAudienceContainer = findViewById(ViewIds2.audience_container);
        this.mAudienceTextView = findViewById(ViewIds2.audience_text);
        this.creatorTxt = findViewById(ViewIds2.creator_text);
        this.mEventRemarkTextView = (CalendarRichEditor) findViewById(ViewIds2.remark_editor);
        this.mCalendarRichEditorMore = findViewById(ViewIds2.remark_more);
        this.mRemarkInfoLayout = (BaseRelativeLayout) findViewById(ViewIds2.remark_layout);
        this.mEventFromLayout = findViewById(ViewIds2.event_from_layout);
        this.mEventFromItemView = findViewById(ViewIds2.event_from_text);
        this.mEventFromItemImg = findViewById(ViewIds2.event_from_icon);
        this.mCalendarBookTextView = (ConfigurableTextView) findViewById(ViewIds2.calendar_book_text);
        this.mCalendarBookLayout = findViewById(ViewIds2.calendar_book_layout);
        this.mCreatorDetailArrow = findViewById(ViewIds2.creator_detail_arrow);
        this.mAttachmentLayout = findViewById(ViewIds2.attachment_layout);
        this.mBottomOptionLayout = (ViewGroup) findViewById(ViewIds2.bottom_option_layout);
        this.mMeetingRoomTitleView = (ConfigurableTextView) findViewById(ViewIds2.meeting_room_title);
        this.mMeetingAddrTitleView = (ConfigurableTextView) findViewById(ViewIds2.meeting_address_title);
        this.mMeetingAddrWrap = findViewById(ViewIds2.meeting_address_wrap);
        this.mMeetingRoomWrap = findViewById(ViewIds2.meeting_room_wrap);
        this.mDecideLayout = findViewById(ViewIds2.decide_layout);
        this.mSmallShareLayout = (LinearLayout) findViewById(ViewIds2.small_share_layout);
        this.chatMeetingLayout = (CalEventDetailChatMeetingLayout) findViewById(ViewIds2.chat_meeting_layout);
        this.bigShareLayaout = findViewById(ViewIds2.big_share_layout);
        this.mJoinCalEventLayout = findViewById(ViewIds2.join_layout);
        this.mAttachRemarkDivider = findViewById(ViewIds2.attach_remark_divider);
    }

    /**
     * Button 1 is the back button and button 8 opens the dropdown menu. When opened from the event
     * list outside personal-mode corps, the bar uses the event-list colors and picks light or dark
     * icons from the current dark-mode setting.
     */
    public void initTopBarView() {
        this.mTopBarView.setOnButtonClickedListener(this);
        if (this.isFromEventList && !CorpManager.get().isCurrentPersonalModeCorp()) {
            int color = WwUtil.getColor(ColorIds.event_list_top_bar_bg);
            adjustSystemStatusBar(null, Integer.valueOf(color), Boolean.valueOf(!WwUtil.isDarkMode()));
            this.mTopBarView.setButton(1, WwUtil.isDarkMode() ? DrawableIds2.ic_back : DrawableIds2.ic_back_light, 0);
            this.mTopBarView.setButton(8, WwUtil.isDarkMode() ? DrawableIds2.ic_more : DrawableIds2.ic_more_light, 0);
            this.mTopBarView.setTitleColor(WwUtil.getColor(ColorIds.event_list_top_bar_title));
            this.mTopBarView.setLeftButtonBackground(DrawableIds2.top_bar_button_bg_light);
            this.mTopBarView.setRightButtonBackground(DrawableIds2.top_bar_button_bg_light);
            this.mTopBarView.setBackgroundColor(color);
        } else {
            int colorId = ColorIds.top_bar_bg;
            adjustSystemStatusBar(null, Integer.valueOf(WwUtil.getColor(colorId)), null);
            this.mTopBarView.setButton(1, DrawableIds2.ic_back, 0);
            this.mTopBarView.setButton(8, DrawableIds2.ic_more, 0);
            this.mTopBarView.setBackgroundColor(WwUtil.getColor(colorId));
            this.mTopBarView.setTitleColor(WwUtil.getResources().getColor(ColorIds.top_bar_title));
            this.mTopBarView.setLeftButtonBackground(DrawableIds2.top_bar_button_bg);
            this.mTopBarView.setRightButtonBackground(DrawableIds2.top_bar_button_bg);
        }
    }

    /**
     * Rebuilt on every refreshAllViews, so the items always follow the current permissions. The
     * switch uses the item id (the third ItemData argument): 0 opens the editor and 2 starts
     * deletion.
     */
    public final void setDropdownMenu() {
        this.mDropdownMenu = new DropdownMenu(this, WwUtil.dip2px(50.0f));
        this.mDropdownMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch ((int) id) {
                    case 0:
                        CalendarEventDetailActivity.this.startCreateCalendar();
                        return;
                    case 2:
                        CalendarEventDetailActivity.this.onDeleteMenuClick();
                        return;
                    default:
                        return;
                }
            }
        });
        List<DropdownMenu.ItemData> dropdownItems = new ArrayList<>();
        if (canEditOrDelete()) {
            dropdownItems.add(new DropdownMenu.ItemData(0, WwUtil.getString(StringResources.edit_event), 0));
        }
        if (canAcceptOrReject()) {
            dropdownItems.add(new DropdownMenu.ItemData(0, WwUtil.getString(StringResources.delete_event), 2));
        }
        // INVISIBLE rather than GONE keeps the more button's space in the bar when neither item is
        // allowed.
        this.mTopBarView.getButton(8).setVisibility(dropdownItems.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        this.mDropdownMenu.setItems(dropdownItems);
    }

    /**
     * Gates the delete item in the dropdown. Checks run in order: email shares refuse; mail events
     * and device events allow; mail-sourced events refuse; team books allow creators and attendees
     * unless the event is read-only. Any other case is allowed when the user is creator or
     * attendee and the event is not read-only.
     */
    public final boolean canAcceptOrReject() {
        if (isFromEmailShare()) {
            return false;
        }
        if (MailEventHelper.Companion.isMailEvent(this.mOccurrence)) {
            return true;
        }
        if (this.isSystemCalEvent) {
            return true;
        }
        if (isSourceTypeMail()) {
            return false;
        }
        CalendarEventHelper helper = CalendarEventHelper.INSTANCE;
        if (CalendarApi.Companion.isTeamCalendarBook(this.mCalendarBook)) {
            return (helper.isEventCreator(this.mEvent) || helper.isEventAttendance(this.mEvent)) && !isReadOnly();
        }
        // Fallback for non-participants or read-only events. Deletable events still pass for their
        // creator, or for an attendee whose book is not shared. Otherwise, when the event is not
        // read-only, a writable shared book or owning the book grants access.
        if (!helper.isEventCreator(this.mEvent) && !helper.isEventAttendance(this.mEvent) || isReadOnly()) {
            if (helper.isEventCreator(this.mEvent) && MailEventHelper.Companion.isDeletable(this.mEvent)) {
                return true;
            }
            CalendarBook calendarBook = this.mCalendarBook;
            if (calendarBook != null && !CalendarFilter.INSTANCE.isSharedCalendar(calendarBook.getDetail()) &&
                    helper.isEventAttendance(this.mEvent) && MailEventHelper.Companion.isDeletable(this.mEvent)) {
                return true;
            }
            if (!isReadOnly()) {
                CalendarBook calendarBook2 = this.mCalendarBook;
                if (calendarBook2 != null && CalendarFilter.INSTANCE.isSharedCalendar(calendarBook2.getDetail()) &&
                        CalendarApi.isWritable(this.mCalendarBook)) {
                    return true;
                }
                if (isCalendarBookCreator2()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * A missing event counts as read-only. So does a book that fails CalendarApi.isWritable after
     * passing CalendarApi's book-kind check, or an event whose flag has bit 8192 set.
     */
    public boolean isReadOnly() {
        if (this.mEvent == null) {
            return true;
        }
        if (CalendarApi.Companion.isWeWorkCalendar(this.mCalendarBook) && !CalendarApi.isWritable(this.mCalendarBook)) {
            return true;
        }
        return WwUtil.hasFlag(this.mEvent.flag, 8192L);
    }

    /**
     * Compares the book's createVid with the signed-in account. Returns false when no book is
     * loaded yet.
     */
    public boolean isCalendarBookCreator2() {
        if (this.mCalendarBook == null) {
            return false;
        }
        return MK.service(IAccount.class)
                .isSelf(this.mCalendarBook.getDetail().createVid);
    }

    /**
     * Tests bit 4 of the event flag. setRemindView passes the result to formatRemindList.
     */
    public final boolean isMeetingCancelled() {
        CalendarCgi.ScheduleDetail scheduleDetail = this.mEvent;
        return scheduleDetail != null && WwUtil.hasFlag(scheduleDetail.flag, 4L);
    }

    /**
     * Source type 3 marks the event as mail-sourced: it blocks edit and reply, and
     * setEventFromView labels it as from email.
     */
    public final boolean isSourceTypeMail() {
        CalendarCgi.ScheduleDetail scheduleDetail = this.mEvent;
        return scheduleDetail != null && scheduleDetail.sourceInfo != null &&
                this.mEvent.sourceInfo.sourceType == 3;
    }

    /**
     * Gates the edit item and is passed to the participant page. Meeting-type events and email
     * shares refuse, and device events allow. Mail events allow only when bit 8192 is clear and
     * the book is mail-editable. Mail-sourced and read-only events refuse, and the creator always
     * passes. For other users the decision depends on the book.
     */
    public final boolean canEditOrDelete() {
        if (isTxMeetingType()) {
            return false;
        }
        if (isFromEmailShare()) {
            return false;
        }
        if (this.isSystemCalEvent) {
            return true;
        }
        if (MailEventHelper.Companion.isMailEvent(this.mOccurrence)) {
            if (WwUtil.hasFlag(this.mEvent.flag, 8192L)) {
                return false;
            }
            if (CalendarApi.isMailEditable(this.mCalendarBook)) {
                return true;
            }
            return false;
        }
        if (isSourceTypeMail()) {
            return false;
        }
        if (isReadOnly()) {
            return false;
        }
        CalendarEventHelper helper = CalendarEventHelper.INSTANCE;
        if (helper.isEventCreator(this.mEvent)) {
            return true;
        }
        // In a writable book, an event with no known creator vid is refused, as is the book owner
        // who is also an attendee. Restricted books allow only events created by the book owner;
        // in unrestricted books any user who reaches this point passes. Non-writable books fall
        // through to false.
        CalendarBook calendarBook = this.mCalendarBook;
        if (calendarBook != null && calendarBook.getDetail() != null) {
            if (CalendarApi.isWritable(this.mCalendarBook)) {
                ScheduleInfoHelper infoHelper = ScheduleInfoHelper.INSTANCE;
                if (infoHelper.getCreatorVid(this.mEvent) == 0L) {
                    return false;
                }
                if (this.mCalendarBook.getDetail().createVid == AccountManager3.get().getVid() &&
                        helper.isEventAttendance(this.mEvent)) {
                    return false;
                }
                return !CalendarApi.isRestrictedCalendar(this.mCalendarBook.getDetail()) ||
                        infoHelper.getCreatorVid(this.mEvent) == this.mCalendarBook.getDetail().createVid;
            }
            helper.checkCreator(this.mCalendarBook.getDetail().createVid, this.mEvent);
        }
        return false;
    }

    /**
     * Decides which bottom row is visible. Join takes priority. Otherwise the decide (reply) row
     * follows shouldShowApplyLayout, and a share button is added when canShowAttendanceLayout
     * allows it. The method is called both from initView and from every refresh.
     */
    public final void setBottomOptionLayout() {
        CalendarEventHelper helper = CalendarEventHelper.INSTANCE;
        boolean showOption;
        if (helper.isEventCreator(this.mEvent)) {
            showOption = helper.canCreatorJoin(this.mEvent) && !helper.isEventAttendance(this.mEvent);
        } else {
            showOption = !helper.isEventAttendance(this.mEvent);
        }
        // Join needs a joinable event that the user is not yet attending; a creator also needs
        // canCreatorJoin. Mail events, busy-only books and meetings with a room password never
        // show Join.
        if (helper.isJoinable(this.mEvent) && showOption && !isMailOrEmailCreatorNotice() &&
                !CalendarApi.isBusyOnly(this.mCalendarBook) && !hasMeetingPassword()) {
            this.mJoinCalEventLayout.setVisibility(View.VISIBLE);
            SS.report(79503251, "cal_detail_show_join", 1);
            this.mSmallShareLayout.setVisibility(View.VISIBLE);
            this.mDecideLayout.setVisibility(View.GONE);
            this.bigShareLayaout.setVisibility(View.GONE);
        } else {
            this.mJoinCalEventLayout.setVisibility(View.GONE);
            // The decide layout is shown or hidden here according to shouldShowApplyLayout.
            boolean isShowApply = shouldShowApplyLayout();
            this.mDecideLayout.setVisibility(isShowApply ? View.VISIBLE : View.GONE);
            this.bigShareLayaout.setVisibility(View.GONE);
            this.mSmallShareLayout.setVisibility(View.GONE);
            // The small share button sits next to the decide row. The big one is used only when
            // the decide row is hidden.
            if (canShowAttendanceLayout()) {
                if (isShowApply) {
                    this.mSmallShareLayout.setVisibility(View.VISIBLE);
                } else {
                    this.bigShareLayaout.setVisibility(View.VISIBLE);
                }
            }
        }
        // The email status is applied first and the attendee status second, so for users who
        // appear in both lists the attendee value wins before the buttons are restyled.
        if (this.mDecideLayout.getVisibility() == View.VISIBLE) {
            updateReplyStatusFromEmail();
            updateReplyStatusFromAttendees();
            setAttendanceStatusLayout();
        }
        // The outer container is hidden when none of its four rows is visible, so no empty bar
        // remains.
        if (ViewUtil.isVisible(this.bigShareLayaout) || ViewUtil.isVisible(this.mDecideLayout) ||
                ViewUtil.isVisible(this.mSmallShareLayout) || ViewUtil.isVisible(this.mJoinCalEventLayout)) {
            ViewUtil.show(this.mBottomOptionLayout);
        } else {
            ViewUtil.hide(this.mBottomOptionLayout);
        }
        // Listeners are attached again on each call. Both share buttons lead to shareEvent.
        this.bigShareLayaout.setOnClickListener(view -> onBigShareClick(view));
        this.mSmallShareLayout.setOnClickListener(view -> onSmallShareClick(view));
        this.mJoinCalEventLayout.setOnClickListener(view -> onJoinClick(view));
    }

    private void onBigShareClick(View view) {
        shareEvent();
    }

    private void onSmallShareClick(View view) {
        shareEvent();
    }

    /**
     * Share is attempted only when an occurrence with an event exists. The flag passed to
     * ShareHelper is true only when the book passes CalendarApi's book-kind check and the event is
     * not a mail event or mail-book notice.
     */
    public final void shareEvent() {
        boolean canShare = true;
        SS.report(79503251, "dj_rcxq_djzf", 1);
        ShareHelper shareHelper = new ShareHelper(this, this.mOccurrence);
        WwCalendar.CalOccurrence occurrence = this.mOccurrence;
        if (occurrence != null && occurrence.event != null) {
            shareHelper.share(!CalendarApi.Companion.isWeWorkCalendar(this.mCalendarBook) ||
                    isMailOrEmailCreatorNotice() ? false : canShare);
        }
    }

    /**
     * Attachments show only when the item array is non-empty and the book is not busy-only.
     * Otherwise the whole attachment layout is hidden.
     */
    public final void setAttachments() {
        WwLog.d(TAG, "setAttachments");
        if (this.mEvent != null && this.mEvent.attach != null && this.mEvent.attach.items != null &&
                !WwUtil.isEmptyArray(this.mEvent.attach.items) && !CalendarApi.isBusyOnly(this.mCalendarBook)) {
            WwLog.d(TAG, "setAttachments", WwUtil.arrayLength(this.mEvent.attach.items));
            this.mAttachmentLayout.setVisibility(View.VISIBLE);
            List<WwOpenapi.RichTextMsgAttach> openApiAttachList = new ArrayList<>(Arrays.asList(this.mEvent.attach.items));
            // The attachment view is created and added once. Later refreshes update it in place,
            // so repeated refreshes never stack duplicate views.
            if (this.mAttachmentView == null) {
                ViewGroup.MarginLayoutParams itemLp = new ViewGroup.MarginLayoutParams(-1, -2);
                itemLp.leftMargin = WwUtil.getDimensionPixelSize(DimenIds.detail_item_left_margin);
                itemLp.bottomMargin = -WwUtil.dip2px(0.5f);
                this.mAttachmentView = AttachmentViewHelper.createAttachmentView(this, openApiAttachList, false);
                this.mAttachmentLayout.addView(this.mAttachmentView, itemLp);
                return;
            }
            AttachmentViewHelper.updateAttachmentView(this.mAttachmentView, openApiAttachList);
            return;
        }
        this.mAttachmentLayout.setVisibility(View.GONE);
    }

    /**
     * Returns milliseconds (seconds × 1000; 3600 becomes 3,600,000). Without an occurrence it uses
     * the event's index start, or 0 when there is no event. All-day device events are first
     * converted to a local range. View type 1, or a zero occurrence start, switches to the event's
     * own index start instead.
     */
    public final long getStartTimeMillis() {
        long startTime;
        if (this.mOccurrence == null) {
            WwLog.d(TAG, "getStartTime - mOccurrence == null : ", Boolean.valueOf(this.mEvent != null));
            CalendarCgi.ScheduleDetail scheduleDetail = this.mEvent;
            if (scheduleDetail != null) {
                return scheduleDetail.idxinfo.starttime * 1000L;
            }
            return 0L;
        }
        startTime = this.mOccurrence.starttime * 1000L;
        if (this.isSystemCalEvent && CalendarEventHelper.isAllDayEvent(this.mEvent)) {
            startTime = AllDayTimeConverter.toLocalRange(startTime)[0];
        }
        if (this.mOccurrence.event == null || this.mOccurrence.event.idxinfo == null) {
            return startTime;
        }
        // Example: with viewType 1 and an occurrence start of 7200 but an index start of 3600, the
        // result is 3,600,000, because the index time wins.
        return (this.viewType == 1 || startTime == 0L) ? this.mOccurrence.event.idxinfo.starttime * 1000L : startTime;
    }

    /**
     * Requires a non-null mOccurrence; setTimeInfo runs only after refreshEvent has checked it. It
     * follows the same rules as the start getter, minus the all-day conversion: view type 1 or a
     * zero end time switches to the event's index end.
     */
    public final long getEndTimeMillis() {
        long endTime = this.mOccurrence.endtime * 1000L;
        if (this.mOccurrence.event == null || this.mOccurrence.event.idxinfo == null) {
            return endTime;
        }
        if (endTime != 0L && this.viewType != 1) {
            return endTime;
        }
        return this.mOccurrence.event.idxinfo.endtime * 1000L;
    }

    /**
     * Formats the range from both getters and passes the event's all-day state, so all-day events
     * are formatted differently.
     */
    public final void setTimeInfo() {
        boolean isAllDay = CalendarEventHelper.isAllDayEvent(this.mEvent);
        long startTime = getStartTimeMillis();
        long endTime = getEndTimeMillis();
        this.mTimeInfoTxt.setText(CalendarTimeUtils.formatTimeRange(startTime, endTime, isAllDay));
    }

    /**
     * First resets all three buttons to the normal color, tinted icons and clickable state, then
     * highlights only the status mapped by toDecideStatus. Any other status leaves all three in
     * the reset state.
     */
    public final void setAttendanceStatusLayout() {
        CalendarEventHelper helper = CalendarEventHelper.INSTANCE;
        WwLog.d(TAG, "setAttendanceStatusLayout: isEventCreator(): " +
                helper.isEventCreator(this.mEvent) + " isEventAttendance(): " + helper.isEventAttendance(this.mEvent) +
                " isEventDeleted(): " + isMeetingDeleted());
        ViewUtil.setClickableState(this.mAcceptTextView, true);
        ViewUtil.setClickableState(this.mUndeterminedTextView, true);
        ViewUtil.setClickableState(this.mRejectTextView, true);
        int textNormalColor = WwUtil.getColor(ColorIds.decide_text_normal);
        this.mRejectTextView.setTextColor(textNormalColor);
        this.mAcceptTextView.setTextColor(textNormalColor);
        this.mUndeterminedTextView.setTextColor(textNormalColor);
        Drawable undecidedDrawable = WwUtil.getTintedDrawable(DrawableIds2.ic_undetermined, textNormalColor);
        Drawable acceptDrawable = WwUtil.getTintedDrawable(DrawableIds2.ic_accept, textNormalColor);
        Drawable rejectDrawable = WwUtil.getTintedDrawable(DrawableIds2.ic_reject, textNormalColor);
        this.mRejectTextView.setCompoundDrawablesWithIntrinsicBounds(rejectDrawable, null, null, null);
        this.mAcceptTextView.setCompoundDrawablesWithIntrinsicBounds(acceptDrawable, null, null, null);
        this.mUndeterminedTextView.setCompoundDrawablesWithIntrinsicBounds(undecidedDrawable, null, null, null);
        // The highlighted button is made unclickable, so the user cannot send the reply already on
        // record again.
        DecideStatus reply = CalendarEventHelper.toDecideStatus(this.mReplyStatus);
        if (reply == DecideStatus.ACCEPT) {
            this.mAcceptTextView.setText(WwUtil.getString(StringResources.accepted));
            ViewUtil.setClickableState(this.mAcceptTextView, false);
            this.mRejectTextView.setText(WwUtil.getString(StringResources.reject));
            this.mAcceptTextView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds2.ic_accepted, 0, 0, 0);
            this.mUndeterminedTextView.setCompoundDrawablesWithIntrinsicBounds(undecidedDrawable, null, null, null);
            this.mAcceptTextView.setTextColor(WwUtil.getColor(ColorIds.decide_accepted));
            this.mRejectTextView.setCompoundDrawablesWithIntrinsicBounds(rejectDrawable, null, null, null);
        } else if (reply == DecideStatus.REFUSE) {
            this.mRejectTextView.setText(WwUtil.getString(StringResources.rejected));
            ViewUtil.setClickableState(this.mRejectTextView, false);
            this.mAcceptTextView.setText(WwUtil.getString(StringResources.accept));
            this.mRejectTextView.setTextColor(WwUtil.getColor(ColorIds.decide_rejected));
            this.mRejectTextView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds2.ic_rejected, 0, 0, 0);
            this.mAcceptTextView.setCompoundDrawablesWithIntrinsicBounds(acceptDrawable, null, null, null);
            this.mUndeterminedTextView.setCompoundDrawablesWithIntrinsicBounds(undecidedDrawable, null, null, null);
        } else if (reply == DecideStatus.UNDECIDE) {
            this.mAcceptTextView.setText(WwUtil.getString(StringResources.accept));
            this.mRejectTextView.setText(WwUtil.getString(StringResources.reject));
            this.mUndeterminedTextView.setTextColor(WwUtil.getColor(ColorIds.decide_undetermined));
            this.mUndeterminedTextView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds2.ic_undetermined_selected, 0, 0, 0);
            this.mRejectTextView.setCompoundDrawablesWithIntrinsicBounds(rejectDrawable, null, null, null);
            this.mAcceptTextView.setCompoundDrawablesWithIntrinsicBounds(acceptDrawable, null, null, null);
            ViewUtil.setClickableState(this.mUndeterminedTextView, false);
        }
    }

    /**
     * Source type 1; shouldShowApplyLayout hides the reply row for it, and setEventFromView labels
     * it as from a meeting.
     */
    public final boolean isSyncFromMeeting() {
        return this.mEvent != null && this.mEvent.sourceInfo != null && this.mEvent.sourceInfo.sourceType == 1;
    }

    /**
     * Source type 15; shouldShowApplyLayout hides the reply row for it as well.
     */
    public final boolean isSyncFromWebinar() {
        return this.mEvent != null && this.mEvent.sourceInfo != null &&
                this.mEvent.sourceInfo.sourceType == 15;
    }

    /**
     * Mail address tied to the current calendar book. It is matched against the event's email
     * entries to find the user's reply status, whether the user is a receiver, and whether the
     * user sent the event.
     */
    public final String getCurMail() {
        String mail = CalendarEmailBuilder.INSTANCE.getCurrentMail(this.mCalendarBook);
        WwLog.d(TAG, "###### getCurMail: " + mail);
        return mail;
    }

    /**
     * Takes the status of the first email entry whose address equals the current mail. It stops
     * without a change when the event has no emails or no current mail exists.
     */
    public final void updateReplyStatusFromEmail() {
        if (this.mEvent == null || this.mEvent.sourceInfo == null ||
                WwUtil.isEmptyArray(this.mEvent.sourceInfo.emails)) {
            return;
        }
        String curEmail = getCurMail();
        if (TextUtils.isEmpty(curEmail)) {
            return;
        }
        CalendarCgi.ScheduleSourceInfo.EmailParam[] emails =
                this.mEvent.sourceInfo.emails;
        int count = emails.length;
        int index = 0;
        while (index < count) {
            CalendarCgi.ScheduleSourceInfo.EmailParam emailParam =
                    emails[index];
            if (!TextUtils.equals(StringUtil2.bytesToString(emailParam.email), curEmail)) {
                index++;
            } else {
                this.mReplyStatus = emailParam.status;
                return;
            }
        }
    }

    /**
     * Looks up the current vid in the status map first. If that has no entry, it scans the raw
     * attendee array. It expects mEvent to be non-null, which holds because the decide row
     * requires a loaded event.
     */
    public final void updateReplyStatusFromAttendees() {
        if (this.mAttendanceStatusArray != null) {
            Integer status = this.mAttendanceStatusArray.get(
                    AccountManager2.getCurrentVid());
            if (status != null) {
                this.mReplyStatus = status;
                return;
            }
        }
        if (this.mEvent.attendees != null && this.mEvent.attendees.length > 0) {
            for (CalendarCgi.Attendees attendee : this.mEvent.attendees) {
                if (attendee.vid == MK.service(IAccount.class)
                        .getCurrentVid()) {
                    this.mReplyStatus = ReplyHelper.getReplyStatus(attendee);
                    return;
                }
            }
        }
    }

    /**
     * The layout is hidden first, so every path that does not show it leaves it hidden. Reminders
     * appear only when the event has reminder times, the book is not busy-only, and the event is
     * not a living-source one; books that pass CalendarApi's book-kind check must also pass
     * canShowRemind.
     */
    public final void setRemindView() {
        this.mRemindInfoLayout.setVisibility(View.GONE);
        this.mRemindInfoLayout.setBottomDividerPadding(WwUtil.dip2px(
                15.0f));
        if (CalendarApi.Companion.isWeWorkCalendar(this.mCalendarBook) &&
                !CalendarEventHelper.INSTANCE.canShowRemind(this.mEvent, this.mCalendarBook)) {
            this.mRemindInfoLayout.setVisibility(View.GONE);
            return;
        }
        if (this.mEvent.remindertime != null && this.mEvent.remindertime.length > 0 &&
                !CalendarApi.isBusyOnly(this.mCalendarBook) && !isSourceTypeLiving()) {
            this.mRemindInfoLayout.setVisibility(View.VISIBLE);
            this.mRemindTextView.setText(
                    CalendarParamsConvertUtil.formatRemindList(CalendarEventHelper.isAllDayEvent(this.mEvent),
                            isMeetingCancelled(), this.mEvent.remindertime, false, false));
        }
    }

    /**
     * A missing event counts as deleted. Otherwise flag bit 4096 decides, and the result drives
     * showDeletedDialog and the reply row.
     */
    public boolean isMeetingDeleted() {
        CalendarCgi.ScheduleDetail scheduleDetail = this.mEvent;
        if (scheduleDetail == null) {
            return true;
        }
        return WwUtil.hasFlag(scheduleDetail.flag, 4096L);
    }

    /**
     * Shows the event location text and sets hasMeetingRoom, which alignMeetingTitles reads. An
     * empty location or a busy-only book hides the location and its wrapper.
     */
    public final void setLocationView() {
        if (this.mEvent.location == null || this.mEvent.location.length <= 0 ||
                CalendarApi.isBusyOnly(this.mCalendarBook)) {
            this.mMeetingAddrWrap.setVisibility(View.GONE);
            this.mAddressView.setVisibility(View.GONE);
            this.hasMeetingRoom = false;
            return;
        }
        this.mAddressView.setVisibility(View.VISIBLE);
        this.mMeetingAddrWrap.setVisibility(View.VISIBLE);
        this.mAddressView.setText(StringUtil2.bytesToString(this.mEvent.location));
        this.hasMeetingRoom = true;
    }

    /**
     * Only toggles the remark section's visibility; setRemarkContent fills the editor once it has
     * initialized.
     */
    public final void setRemarkView() {
        if (this.mEvent.content == null || this.mEvent.content.length <= 0 ||
                CalendarApi.isBusyOnly(this.mCalendarBook)) {
            this.mRemarkInfoLayout.setVisibility(View.GONE);
        } else {
            this.mRemarkInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One source is chosen, in priority order: the device calendar title, the calendar name in
     * email-share params, the subscribed book's title with its owner, or an asynchronously loaded
     * title for any other book. The row starts hidden and each branch shows it.
     */
    public final void setCalendarBookView() {
        this.mCalendarBookLayout.setVisibility(View.GONE);
        this.mCalendarBookLayout.setBottomDividerPadding(WwUtil.dip2px(
                15.0f));
        if (this.isSystemCalEvent && !TextUtils.isEmpty(this.mOccurrence.calendarTitle)) {
            this.mCalendarBookLayout.setVisibility(View.VISIBLE);
            this.mCalendarBookTextView.setText(this.mOccurrence.calendarTitle);
            this.mCalendarBookTextView.setCompoundDrawablesWithIntrinsicBounds(
                    createCalendarColorDrawable(
                            CalendarApi.Companion.getColor(this.mOccurrence.color, CalendarBook.Source.system())),
                    null, null, null);
        } else if (isFromEmailShare()) {
            if (!WwUtil.isEmptyBytes(this.mParams.calendarName)) {
                this.mCalendarBookLayout.setVisibility(View.VISIBLE);
                this.mCalendarBookTextView.setText(StringUtil2.bytesToString(this.mParams.calendarName));
                this.mCalendarBookTextView.setCompoundDrawablesWithIntrinsicBounds(
                        createCalendarColorDrawable(
                                CalendarApi.Companion.getColor(this.mParams.calendarColor, CalendarBook.Source.email())),
                        null, null, null);
            }
        } else if (CalendarApi.Companion.isSubscribed(this.mCalendarBook)) {
            this.mCalendarBookLayout.setVisibility(View.VISIBLE);
            this.mCalendarBookTextView.setText(
                    WwUtil.getFormattedString(StringResources.calendar_title_with_owner,
                            StringUtil2.bytesToString(this.mCalendarBook.getDetail().title),
                            this.mCalendarBook.getOwnerName()));
            this.mCalendarBookTextView.setCompoundDrawablesWithIntrinsicBounds(
                    createCalendarColorDrawable(CalendarApi.Companion.getBookColor(this.mCalendarBook)), null,
                    null, null);
        } else if (this.mCalendarBook != null) {
            CalendarFilter.INSTANCE.loadTitle(this.mCalendarBook.getDetail(),
                    (title) -> this.onCalendarTitleLoaded(title));
            this.mCalendarBookTextView.setCompoundDrawablesWithIntrinsicBounds(
                    createCalendarColorDrawable(CalendarApi.Companion.getBookColor(this.mCalendarBook)), null,
                    null, null);
        }
    }

    /**
     * A non-empty title shows the row. For books that pass CalendarApi's book-kind check, the
     * viewing permissions then override that visibility either way.
     */
    private void onCalendarTitleLoaded(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.mCalendarBookTextView.setText(title);
            this.mCalendarBookLayout.setVisibility(View.VISIBLE);
        }
        if (CalendarApi.Companion.isWeWorkCalendar(this.mCalendarBook)) {
            if (CalendarApi.canViewDetail(this.mCalendarBook) &&
                    CalendarFilter.INSTANCE.canShowBookName(this.mCalendarBook.getDetail())) {
                this.mCalendarBookLayout.setVisibility(View.VISIBLE);
            } else {
                this.mCalendarBookLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The argument is used as a color value, not a resource id. It tints the dot drawable shown
     * before the calendar name.
     */
    public final Drawable createCalendarColorDrawable(int colorId) {
        GradientDrawable colorDrawable = (GradientDrawable) WwUtil.getDrawable(DrawableIds2.calendar_color_dot);
        colorDrawable.setBounds(0, 0, WwUtil.dip2px(5.0f), 0);
        colorDrawable.setColor(colorId);
        return colorDrawable;
    }

    /**
     * The binder decides which of the two meeting views to fill from the event, the book and the
     * current email-share and device flags.
     */
    public final void setItemView() {
        WwLog.d(TAG, "setItemView: " + CalendarApi.isBusyOnly(this.mCalendarBook));
        new MeetingViewBinder((CalEventWeMeetingView) findViewById(ViewIds2.we_meeting_view),
                (CalEventTencentMeetingView) findViewById(ViewIds2.tencent_meeting_view)).bind(
                this.mEvent, this.mCalendarBook, this.isSystemCalEvent, isFromEmailShare(), getTargetView());
    }

    /**
     * Builds a new helper on every call from the current event, occurrence and book. Call it after
     * those fields change so the helper sees the latest data.
     */
    public final EventChatHelper getTargetView() {
        return new EventChatHelper(this.mEvent, this.mOccurrence, this, this.mCalendarBook, isFromEmailShare());
    }

    /**
     * Source type 10; setRemindView hides reminders for these events and setEventFromView adds a
     * link to the living room.
     */
    public final boolean isSourceTypeLiving() {
        CalendarCgi.ScheduleDetail scheduleDetail = this.mEvent;
        return (scheduleDetail == null || scheduleDetail.sourceInfo == null ||
                this.mEvent.sourceInfo.sourceType != 10) ? false : true;
    }

    /**
     * The reply row for mail events needs the user to be a non-sender recipient, and
     * MailReplyHelper must allow a reply to the occurrence.
     */
    public final boolean canShowApplyForMail() {
        if (!isMailReceiver()) {
            return false;
        }
        WwLog.d(TAG, "showShowApplyLayoutForMail", "MailReceiver");
        return isMailApplyShown();
    }

    public final boolean isMailApplyShown() {
        return this.mOccurrence != null && MailReplyHelper.canReply(this.mOccurrence);
    }

    /**
     * True only for an email entry that is not the sender, has a non-empty address, and equals the
     * current mail.
     */
    public final boolean isMailReceiver() {
        String email = getCurMail();
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        if (this.mOccurrence != null && this.mOccurrence.event != null &&
                this.mOccurrence.event.sourceInfo != null && this.mOccurrence.event.sourceInfo.emails != null) {
            for (CalendarCgi.ScheduleSourceInfo.EmailParam emailParam :
                    this.mOccurrence.event.sourceInfo.emails) {
                if (!emailParam.isSender && !WwUtil.isEmptyBytes(emailParam.email) &&
                        TextUtils.equals(StringUtil2.bytesToString(emailParam.email), email)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Checks run in this order and the first match decides: email share, deleted event, device
     * event, the user sent the mail, meeting or webinar source, then the book rules and mail
     * events. Anything left shows the reply row.
     */
    public final boolean shouldShowApplyLayout() {
        if (isFromEmailShare()) {
            WwLog.d(TAG, "shouldShowApplyLayout", "isFromEmailShare");
            return false;
        } else if (isMeetingDeleted()) {
            WwLog.d(TAG, "shouldShowApplyLayout", "EventDeleted");
            return false;
        } else if (this.isSystemCalEvent) {
            WwLog.d(TAG, "shouldShowApplyLayout", "SystemCalEvent");
            return false;
        } else if (isEmailCreator()) {
            WwLog.d(TAG, "shouldShowApplyLayout", "EmailCreator");
            return false;
        } else if (isSyncFromMeeting()) {
            WwLog.d(TAG, "shouldShowApplyLayout", "SyncFromMeeting");
            return false;
        } else if (isSyncFromWebinar()) {
            WwLog.d(TAG, "shouldShowApplyLayout", "isSyncFromWebinar");
            return false;
        } else if (isCalendarBookCreatorOrWeWork() &&
                (!CalendarEventHelper.INSTANCE.isEventAttendance(this.mEvent) ||
                        (!isCalendarBookCreator2() && !CalendarApi.Companion.isTeamCalendarBook(this.mCalendarBook)))) {
            // For books that pass CalendarApi's book-kind check, non-attendees never get the reply
            // row. Attendees get it only when they own the book or the book is a team book.
            if (!CalendarEventHelper.INSTANCE.isEventAttendance(this.mEvent)) {
                WwLog.d(TAG, "shouldShowApplyLayout", "FromWeWork", "isEventAttendance");
                return false;
            }
            WwLog.d(TAG, "shouldShowApplyLayout", "FromWeWork",
                    "isCalendarBookCreator() && !CalendarBookManager.Companion.isTeamCalendarBook(mCalendarBook)");
            return false;
        } else if (MailEventHelper.Companion.isMailEvent(this.mOccurrence)) {
            WwLog.d(TAG, "shouldShowApplyLayout", "FromMail");
            return canShowApplyForMail();
        } else {
            WwLog.d(TAG, "shouldShowApplyLayout", "isFromEmailShare");
            return true;
        }
    }

    /**
     * Returns only CalendarApi's book-kind check; creator status is not looked at despite the
     * name.
     */
    public final boolean isCalendarBookCreatorOrWeWork() {
        return CalendarApi.Companion.isWeWorkCalendar(this.mCalendarBook);
    }

    /**
     * Decides whether a share button may appear beside or instead of the reply row. Device events
     * never get one, mail events and email shares always do, and other events do unless the book
     * is busy-only.
     */
    public final boolean canShowAttendanceLayout() {
        if (this.isSystemCalEvent) {
            return false;
        }
        if (MailEventHelper.Companion.isMailEvent(this.mOccurrence) || isFromEmailShare()) {
            return true;
        }
        return !CalendarApi.isBusyOnly(this.mCalendarBook);
    }

    /**
     * Runs once, from the post in initView. The divider between remark and attachments is shown
     * when either section is visible.
     */
    public final void setRemarkDivider() {
        ViewGroupLayoutHelper.adjustDividerPadding(WwUtil.dip2px(15.0f), this.mRemarkInfoLayout, this.mAttachmentLayout);
        ViewUtil.setVisible(this.mAttachRemarkDivider,
                ViewUtil.isVisible(this.mRemarkInfoLayout) || ViewUtil.isVisible(this.mAttachmentLayout));
    }

    /**
     * The row starts hidden and appears only when the asynchronous lookup returns a non-empty
     * name. It becomes clickable, with an arrow, only when a User object is also returned.
     */
    public final void setCreatorInfo() {
        this.mCreatorInfoLayout.setBottomDividerPadding(WwUtil.dip2px(
                15.0f));
        this.mCreatorInfoLayout.setVisibility(View.GONE);
        this.mCreatorDetailArrow.setVisibility(View.GONE);
        if (shouldShowCreator(getAttendeeCount())) {
            CalendarEventHelper.INSTANCE.loadCreatorInfo(0L, this.mEvent, new CreatorInfoCallback() {
                @Override
                public void onCreatorLoaded(String creatorName, User creator) {
                    if (!TextUtils.isEmpty(creatorName)) {
                        CalendarEventDetailActivity.this.mCreatorInfoLayout.setVisibility(View.VISIBLE);
                        CalendarEventDetailActivity.this.mEventCreatorPhotoView.setText(creatorName);
                        CalendarEventDetailActivity.this.creatorTxt.setText(creatorName);
                    }
                    if (creator != null) {
                        CalendarEventDetailActivity.this.mCreatorInfoLayout.setClickable(true);
                        CalendarEventDetailActivity.this.mCreatorInfoLayout.setOnClickListener((view) -> openContactDetail(creator, view));
                        CalendarEventDetailActivity.this.mCreatorDetailArrow.setVisibility(View.VISIBLE);
                        return;
                    }
                    CalendarEventDetailActivity.this.mCreatorDetailArrow.setVisibility(View.GONE);
                    CalendarEventDetailActivity.this.mCreatorInfoLayout.setClickable(false);
                }

                @Override
                public void onHeadUrlLoaded(String creatorPhotoUrl) {
                    CalendarEventDetailActivity.this.mEventCreatorPhotoView.setHeadUrl(creatorPhotoUrl);
                }

                // Opens the creator's contact card and passes the event's schedule id along in the
                // extra params. Nothing happens when the navigator returns no intent.
                private void openContactDetail(User user, View v) {
                    Contact.OperateExtraParam params = new Contact.OperateExtraParam();
                    params.scheduleid = CalendarEventDetailActivity.this.mEvent.scheduleId;
                    ContactDetailActivity_Params contactDetailActivityParams = new ContactDetailActivity_Params();
                    contactDetailActivityParams.fromPage = 2;
                    contactDetailActivityParams.operateExtraParam = params;
                    FriendAddType friendAddType = new FriendAddType(173);
                    Intent intent = ContactNavigator.get()
                            .obtainIntent_ContactDetailActivity(
                                    CalendarEventDetailActivity.this, user,
                                    contactDetailActivityParams, UserService.get()
                                            .getUserSceneType(user), friendAddType, null,
                                    false);
                    if (intent != null) {
                        WwUtil.startActivity(CalendarEventDetailActivity.this, intent);
                    }
                }
            });
        }
    }

    /**
     * The repeat line needs flag bit 8, repeat info in extrainfo, and a book that is not
     * busy-only. The summary is formatted from the event's index start time.
     */
    public final void setRepeatView() {
        if (!WwUtil.hasFlag(this.mEvent.flag, 8L) || this.mEvent.extrainfo == null ||
                this.mEvent.extrainfo.repeatinfo == null || CalendarApi.isBusyOnly(this.mCalendarBook)) {
            this.mEventRepeatTypeTextView.setVisibility(View.GONE);
            return;
        }
        WwLog.d(TAG, "日程重复周期信息 ", this.mEvent.extrainfo.repeatinfo.toString(), " , ",
                Long.valueOf(this.mEvent.idxinfo.starttime));
        this.mEventRepeatTypeTextView.setVisibility(View.VISIBLE);
        this.mEventRepeatTypeTextView.setText(
                CalendarParamsConvertUtil.formatRepeatSummary(this.mEvent.extrainfo.repeatinfo, this.mEvent.idxinfo.starttime,
                        false, false));
    }

    /**
     * Source type 0 or missing source info leaves the section as it is. Types 1 and 10,
     * mail-sourced events, chat sources for the creator, type 8 and email-origin events each set
     * their own label; other types change nothing.
     */
    public final void setEventFromView() {
        if (this.mEvent.sourceInfo != null) {
            if (this.mEvent.sourceInfo.sourceType != 0) {
                WwLog.d(TAG, "setEventFromTv: ", Integer.valueOf(this.mEvent.sourceInfo.sourceType));
                CalendarEventHelper helper = CalendarEventHelper.INSTANCE;
                if (this.mEvent.sourceInfo.sourceType == 1) {
                    this.mEventFromItemView.setText(WwUtil.getString(StringResources.from_meeting));
                    try {
                        this.mEventFromLayout.setVisibility(View.VISIBLE);
                        this.mEventFromItemImg.setVisibility(View.GONE);
                    } catch (Exception ex) {
                    }
                } else if (this.mEvent.sourceInfo.sourceType == 10) {
                    this.mEventFromItemView.setText(WwUtil.getString(StringResources.from_living));
                    try {
                        CalendarCgi.ScheduleSourceInfo.LivingParam living = this.mEvent.sourceInfo.living;
                        this.mEventFromLayout.setVisibility(View.VISIBLE);
                        this.mEventFromLayout.setOnClickListener((view) -> this.onLivingClick(living, view));
                    } catch (Exception e) {
                        WwLog.e(TAG, e);
                    }
                } else if (isSourceTypeMail()) {
                    this.mEventFromItemView.setText(WwUtil.getString(StringResources.from_email));
                    this.mEventFromItemImg.setVisibility(View.GONE);
                    this.mEventFromLayout.setVisibility(View.VISIBLE);
                } else {
                    // Chat sources (types 2 and 7) are delegated to ChatSourceViewBinder only when
                    // the user created the event. Otherwise they fall through to the checks below.
                    if (helper.isEventCreator(this.mEvent)) {
                        if (this.mEvent.sourceInfo.sourceType == 2 || this.mEvent.sourceInfo.sourceType == 7) {
                            new ChatSourceViewBinder(this.mEventFromLayout, this.mEventFromItemView,
                                    this.chatMeetingLayout).bind(this, this.mEvent, this.converstaionRemoteId);
                            return;
                        }
                    }
                    if (this.mEvent.sourceInfo.sourceType == 8) {
                        this.mEventFromLayout.setVisibility(View.VISIBLE);
                        this.mEventFromItemView.setEnabled(false);
                        this.mEventFromItemImg.setVisibility(View.GONE);
                        this.mEventFromItemView.setVisibility(View.VISIBLE);
                        this.mEventFromItemView.setText(WwUtil.getString(StringResources.from_third_party));
                    } else if (helper.isFromEmail(this.mEvent)) {
                        this.mEventFromLayout.setVisibility(View.VISIBLE);
                        this.mEventFromItemView.setText(WwUtil.getString(StringResources.from_email));
                        // The email icon and click-through need the mail plugin to be open and the
                        // user to be creator or attendee. INVISIBLE keeps the label's position
                        // when the icon is not shown.
                        boolean showEmailSourceFlag = false;
                        if (MailPluginManager2.get().isMailPluginOpen() &&
                                (helper.isEventCreator(this.mEvent) || helper.isEventAttendance(this.mEvent))) {
                            showEmailSourceFlag = true;
                        }
                        this.mEventFromItemImg.setVisibility(showEmailSourceFlag ? View.VISIBLE : View.INVISIBLE);
                        if (showEmailSourceFlag) {
                            SS.report(79503251, "cal_detail_withemail", 1);
                            this.mEventFromLayout.setOnClickListener((view) -> this.onEmailSourceClick(view));
                        }
                    }
                }
            }
        }
    }

    /**
     * Any exception from the jump is logged, together with whether the living params were null.
     */
    private void onLivingClick(CalendarCgi.ScheduleSourceInfo.LivingParam living, View view) {
        try {
            LiveManager.get().jumpToDetailOrLivingRoom(this, living.livingid);
        } catch (Exception e) {
            WwLog.e(TAG, "jumpToDetailOrLivingRoom", living == null, e);
        }
    }

    /**
     * When this page was opened from the mail plugin, finishing returns the user there instead of
     * opening the mail again. Otherwise the flag makes onResume refetch the event after the mail
     * is read.
     */
    private void onEmailSourceClick(View view) {
        SS.report(79503251, "cal_detail_withemail_click", 1);
        if (this.fromType == CalendarEventDetailActivity_Params.FROM_CALENDAR_MAIL_PLUGIN) {
            finish();
            return;
        }
        String relativeId = this.mEvent.sourceInfo.relativeId;
        WwLog.d(TAG, "mEventFromLayout click mailId is ", relativeId);
        WwLog.d(TAG, "mEventFromLayout click scheduleId is ", StringUtil2.bytesToString(this.mEvent.scheduleId));
        if (MailPluginManager2.get().isMailPluginOpen()) {
            this.mNeedUpdateViewFromMail = true;
            MailPluginManager2.get().goToReadMailFromCalendar(this, relativeId,
                    StringUtil2.bytesToString(this.mEvent.scheduleId), 0);
        }
    }

    /**
     * Does nothing before the editor has initialized; onPageInited calls it again later. Rich HTML
     * is used for books that pass CalendarApi's book-kind check and have rich content; otherwise
     * plain content is used, and the editor is hidden when both are empty.
     */
    public final void setRemarkContent() {
        CalendarCgi.ScheduleDetail event;
        if (this.richEditorHasInit && (event = this.mEvent) != null && event.richContent.length > 0 &&
                CalendarApi.Companion.isWeWorkCalendar(this.mCalendarBook)) {
            this.mEventRemarkTextView.setVisibility(View.VISIBLE);
            this.mEventRemarkTextView.setHtml(StringUtil2.bytesToString(this.mEvent.richContent));
            this.richEditorHasSetContent = true;
        } else {
            boolean hasInit = this.richEditorHasInit;
            CalendarCgi.ScheduleDetail plainEvent;
            if (hasInit && (plainEvent = this.mEvent) != null && plainEvent.content.length > 0) {
                this.richEditorHasSetContent = true;
                this.mEventRemarkTextView.setVisibility(View.VISIBLE);
                this.mEventRemarkTextView.setText(StringUtil2.bytesToString(this.mEvent.content));
            } else if (hasInit) {
                this.mEventRemarkTextView.setVisibility(View.GONE);
            }
        }
        WwLog.i(TAG, "setRichHtmlData");
    }

    /**
     * A non-empty notification source id wins over the id derived from the event.
     */
    public String getSourceId() {
        if (!TextUtils.isEmpty(this.mNotificationSouceId)) {
            return this.mNotificationSouceId;
        }
        return this.mSouceId;
    }

    /**
     * In the attendee view the user's own attendee calendar id is returned, so the book the user
     * keeps the event in is loaded. Otherwise the event's sourceId is used, and an empty string
     * when there is no event.
     */
    public String getCalendarSourceId() {
        if (this.mEvent == null) {
            return "";
        }
        if (isViewTypeAttendance()) {
            CalendarCgi.ScheduleDetail event = this.mEvent;
            if (event != null && !WwUtil.isEmptyArray(event.attendees)) {
                for (CalendarCgi.Attendees attendee : this.mEvent.attendees) {
                    if (attendee.vid == AccountManager3.get().getVid()) {
                        return StringUtil2.bytesToString(attendee.calId);
                    }
                }
            }
        }
        return StringUtil2.bytesToString(this.mEvent.sourceId);
    }

    /**
     * Called before trimAttendeePhotos, so it compares against the untrimmed photo count. For
     * example, 8 attendees with 5 photos use the "more" format with 8, while 3 attendees with 3
     * photos use the plain count.
     */
    public final void setAttendeeNum(int attendeeNum) {
        if (attendeeNum <= 0) {
            this.mAttendanceNumTextView.setVisibility(View.GONE);
            return;
        }
        this.mAttendanceNumTextView.setVisibility(View.VISIBLE);
        WwLog.d(TAG, "setAttendNum", Integer.valueOf(attendeeNum), Integer.valueOf(this.mAttendeesPhotoLayout.getChildCount()));
        if (attendeeNum > this.mAttendeesPhotoLayout.getChildCount()) {
            this.mAttendanceNumTextView.setText(WwUtil.getFormattedString(StringResources.attendee_count_more, Integer.valueOf(attendeeNum)));
        } else {
            this.mAttendanceNumTextView.setText(WwUtil.getFormattedString(StringResources.attendee_count, Integer.valueOf(attendeeNum)));
        }
    }

    /**
     * 移除放不下的参与人头像，直到人数文字不再与右侧图标重叠
     */
    public final void trimAttendeePhotos() {
        RelativeLayout relativeLayout = this.mAttendLayout;
        if (relativeLayout == null) {
            return;
        }
        View rightIcon = relativeLayout.findViewById(ViewIds2.attend_right_icon);
        View trailingIcon = this.mAttendLayout.findViewById(ViewIds2.attendance_num);
        if (rightIcon != null && trailingIcon != null) {
            while (this.mAttendeesPhotoLayout.getChildCount() > 0) {
                // Measures and lays out the row off-screen at screen width each pass, so the
                // overlap test works before the first real layout. The loop ends when the count
                // text fits or no photos remain.
                this.mAttendLayout.measure(
                        View.MeasureSpec.makeMeasureSpec(WwUtil.getScreenWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(WwUtil.getScreenHeight(), View.MeasureSpec.AT_MOST));
                this.mAttendLayout.layout(0, 0, this.mAttendLayout.getMeasuredWidth(),
                        this.mAttendLayout.getMeasuredHeight());
                if (trailingIcon.getRight() <= rightIcon.getLeft()) {
                    return;
                }
                LinearLayout linearLayout = this.mAttendeesPhotoLayout;
                linearLayout.removeViewAt(linearLayout.getChildCount() - 1);
            }
        }
    }

    /**
     * Adds up to five photos from the sorted list, then sets the count and trims any photos that
     * do not fit. Missing statuses default to 0.
     */
    public final void setAttendeePhotos() {
        this.mAttendeesPhotoLayout.removeAllViews();
        for (AttendeeItem attendance : this.mAttendanceList) {
            if (this.mAttendeesPhotoLayout.getChildCount() >= ATTENDEE_MAX_PHOTO_COUNT) {
                break;
            }
            User user = attendance.getUser();
            Integer attendeeStatus = null;
            CalEventDetailUserPhotoView photoView = new CalEventDetailUserPhotoView(this);
            // Email-only items are labeled with name and email, and their status is looked up by
            // the email hash that loadAttendees stored. Items backed by a User use the head URL
            // and the status keyed by remote id.
            if (this.mAttendanceStatusArray == null || user == null) {
                if (attendance.getEmail() != null) {
                    photoView.setText(
                            (attendance.getName() == null || attendance.getEmail() == null)
                                    ? attendance.getName() != null ? attendance.getName() : attendance.getEmail()
                                    : WwUtil.getFormattedString(StringResources.name_with_email, attendance.getName(),
                                    attendance.getEmail()));
                    if (attendance.getAttendee() != null) {
                        attendeeStatus = this.mAttendanceStatusArray.get(
                                Arrays.hashCode(attendance.getAttendee().email));
                    }
                }
            } else {
                photoView.setHeadUrl(user.getHeadUrl());
                attendeeStatus = this.mAttendanceStatusArray.get(user.getRemoteId());
            }
            if (attendeeStatus == null) {
                attendeeStatus = 0;
            }
            photoView.setStatus(attendeeStatus.intValue(), this.mOccurrence);
            // When the creator is among the attendees, the creator's photo in the creator row
            // shows the same status badge.
            if (user != null && user.getRemoteId() == ScheduleInfoHelper.INSTANCE.getCreatorVid(this.mEvent)) {
                this.mEventCreatorPhotoView.setStatus(attendeeStatus.intValue(), this.mOccurrence);
            }
            this.mAttendeesPhotoLayout.addView(photoView);
        }
        setAttendeeNum(this.mAttendanceList.size());
        trimAttendeePhotos();
    }

    /**
     * Each label is the name with the email, just the name, or just the email. Blank labels are
     * skipped but still counted, because the count uses the list size.
     */
    public final void setEmailAttendees() {
        this.mAttendeesPhotoLayout.removeAllViews();
        for (CalendarCgi.ScheduleSourceInfo.EmailParam emailParam : this.mEmailAttendanceList) {
            if (this.mAttendeesPhotoLayout.getChildCount() >= ATTENDEE_MAX_PHOTO_COUNT) {
                break;
            }
            String name = "";
            if (!WwUtil.isEmptyBytes(emailParam.name) && !WwUtil.isEmptyBytes(emailParam.email)) {
                name = WwUtil.getFormattedString(StringResources.name_with_email, StringUtil2.bytesToString(emailParam.name),
                        StringUtil2.bytesToString(emailParam.email));
            } else if (!WwUtil.isEmptyBytes(emailParam.name)) {
                name = StringUtil2.bytesToString(emailParam.name);
            } else if (!WwUtil.isEmptyBytes(emailParam.email)) {
                name = StringUtil2.bytesToString(emailParam.email);
            }
            if (!StringUtil2.isBlank(name)) {
                // Example: a 60-character label keeps its first 55 characters and gets "..."
                // appended.
                if (name.length() > this.DISPLAY_EMAIL_LENGTH_LIMIT) {
                    name = TextUtils.substring(name, 0, this.DISPLAY_EMAIL_LENGTH_LIMIT).concat("...");
                }
                CalEventDetailUserPhotoView photoView = new CalEventDetailUserPhotoView(this);
                photoView.setText(name);
                photoView.setStatus(emailParam.status, this.mOccurrence);
                if (emailParam.isSender) {
                    this.mEventCreatorPhotoView.setStatus(emailParam.status, this.mOccurrence);
                }
                this.mAttendeesPhotoLayout.addView(photoView);
            }
        }
        setAttendeeNum(this.mEmailAttendanceList.size());
        trimAttendeePhotos();
    }

    /**
     * Does nothing until both an occurrence and an event exist, which makes early calls harmless.
     * A true argument reloads the book through CalendarApi; false uses loadCalendarBook. Either
     * way every section is redrawn.
     */
    public final void refreshEvent(boolean isFromServer) {
        if (this.mOccurrence != null && this.mEvent != null) {
            if (isFromServer) {
                refreshCalendarBook();
            } else {
                loadCalendarBook();
            }
            refreshAllViews();
        }
    }

    /**
     * When the occurrence has no calendar book yet, it gets a placeholder built from the last
     * known book type and the source id, so CalendarApi has something to look the book up by.
     */
    public final void refreshCalendarBook() {
        WwCalendar.CalOccurrence occurrence = this.mOccurrence;
        if (occurrence.calendarBook == null) {
            occurrence.calendarBook = new WwCalendar.CalCalendarBook();
            WwCalendar.CalCalendarBook calendarBook = this.mOccurrence.calendarBook;
            calendarBook.type = this.mCalendarBookFromType;
            calendarBook.id = StringUtil2.toBytes(getCalendarSourceId());
        }
        CalendarApi.Companion.loadCalendarBook(this.mOccurrence, (book) -> this.onCalendarBookRefreshed(book));
    }

    /**
     * A null result leaves the previous book in place. Otherwise the book's title and color are
     * copied onto the occurrence before the book-dependent views are redrawn.
     */
    private void onCalendarBookRefreshed(CalendarBook calendarBook) {
        if (calendarBook != null) {
            this.mCalendarBook = calendarBook;
            this.mCalendarBookFromType = calendarBook.getType();
            try {
                CalendarBook book = this.mCalendarBook;
                if (book != null) {
                    this.mOccurrence.calendarTitle = StringUtil2.bytesToString(book.getDetail().title);
                    this.mOccurrence.color = this.mCalendarBook.getDetail().color;
                    WwLog.d(TAG, "refreshCalendarBook**** ", this.mOccurrence.calendarTitle);
                    refreshByCalBookData();
                }
            } catch (Throwable e) {
                WwLog.e(TAG, "refreshCalendarBook", e.getMessage());
            }
        }
    }

    /**
     * Called first in initData, so the lists and the status map are never null when later code
     * clears or reads them. The scope is reset to 1.
     */
    public final void initAttendeeLists() {
        this.mAttendanceList = new ArrayList<>();
        this.mAttendanceStatusArray = new LongSparseArray<>();
        this.mEmailAttendanceList = new ArrayList<>();
        this.mScheduleOPModule = 1;
    }

    /**
     * Prefers the resolved attendee list, then the email attendee list, then the raw attendee
     * array length, and returns 0 when no event exists.
     */
    public final int getAttendeeCount() {
        if (!WwUtil.isEmptyCollection(this.mAttendanceList))
            return this.mAttendanceList.size();
        if (!WwUtil.isEmptyCollection(this.mEmailAttendanceList)) {
            return this.mEmailAttendanceList.size();
        } else if (this.mEvent != null) {
            return WwUtil.arrayLength(this.mEvent.attendees);
        } else {
            return 0;
        }
    }

    /**
     * Mail-related events with email attendees open the email member list. All other events open
     * the participant page with repeat state and edit permission.
     */
    public final void jumpToAttendanceDetail() {
        WwLog.d(TAG, "jumpToAttendanceDetailPage: ");
        if (this.mEvent.sourceInfo != null &&
                this.mEvent.sourceInfo.emails != null &&
                !WwUtil.isEmptyCollection(this.mEmailAttendanceList) &&
                (isSourceTypeMail() || MailEventHelper.Companion.isMailEvent(this.mOccurrence) || isFromEmailShare() ||
                        isMailOrEmailCreatorNotice())) {
            WwUtil.launchActivity(CalendarEmailMemberActivity.Companion.obtainIntent(
                    this, this.mEvent.sourceInfo.emails));
            return;
        }
        CalendarParticipantActivity.Companion companion = CalendarParticipantActivity.Companion;
        CalendarEventHelper helper = CalendarEventHelper.INSTANCE;
        Intent intent = companion.obtainIntent(this, this.mEvent.attendees, helper.isRepeatEvent(this.mEvent),
                helper.isRecurringOccurrence(this.mOccurrence), this.isFromEventList, canEditOrDelete(),
                this.mOccurrence);
        // The start time is stored on the companion before launch, so the participant page can
        // read it; 0 is used when there is no occurrence.
        companion.setOccurrenceStartTime(this.mOccurrence == null ? 0L : this.mOccurrence.starttime);
        WwUtil.launchActivity(intent);
    }

    /**
     * True for an email event or an event in an email calendar book. This hides Join, turns off
     * sharing, and switches the attendee page to the email list.
     */
    public final boolean isMailOrEmailCreatorNotice() {
        return CalendarApi.isEmailEvent(this.mEvent) || CalendarApi.isEmailCalendarBook(this.mCalendarBook);
    }

    /**
     * True only for mail events in which the sender entry's address equals the current mail.
     * shouldShowApplyLayout then hides the reply row.
     */
    public final boolean isEmailCreator() {
        if (!MailEventHelper.Companion.isMailEvent(this.mOccurrence)) {
            return false;
        }
        if (this.mOccurrence.event == null ||
                this.mOccurrence.event.sourceInfo == null ||
                WwUtil.isEmptyArray(this.mOccurrence.event.sourceInfo.emails)) {
            return false;
        }
        String email = getCurMail();
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        CalendarCgi.ScheduleSourceInfo.EmailParam[] emails =
                this.mOccurrence.event.sourceInfo.emails;
        int eventCount = emails.length;
        int i = 0;
        while (i < eventCount) {
            CalendarCgi.ScheduleSourceInfo.EmailParam emailParam =
                    emails[i];
            if (!emailParam.isSender || WwUtil.isEmptyBytes(emailParam.email) ||
                    !TextUtils.equals(StringUtil2.bytesToString(emailParam.email), email)) {
                i++;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * With chat disabled nothing changes. The label depends on whether more than one attendee
     * exists, and the default action creates a chat. An event with a linked conversation instead
     * hides the button for cross-corp rooms of type 1, or looks the conversation up and hands the
     * result to setChatButton.
     */
    public final void setChatButtonByAttendeeCount(int attendeeCount) {
        if (!this.chatMeetingLayout.isChatEnabled()) {
            return;
        }
        if (attendeeCount > 1) {
            this.chatMeetingLayout.setChatBtnTxt(WwUtil.getString(StringResources.create_group_chat));
        } else {
            this.chatMeetingLayout.setChatBtnTxt(WwUtil.getString(StringResources.enter_chat));
        }
        this.chatMeetingLayout.setChatBtnOnclick((view) -> onChatBtnGuestClick(view));
        if (this.mEvent != null && this.mEvent.sourceInfo != null && this.mEvent.sourceInfo.convId > 0L) {
            CalendarCgi.ScheduleSourceInfo.ChatRoomParam chatRoomParam = this.mEvent.sourceInfo.chatRoomParam;
            if (chatRoomParam != null && chatRoomParam.roomType == 1 &&
                    AccountManager3.get().getCorpId() != this.mEvent.sourceInfo.chatRoomParam.corpid) {
                this.chatMeetingLayout.setChatBtnVisible(false);
                return;
            }
            this.chatMeetingLayout.setChatBtnTxt(WwUtil.getString(StringResources.enter_chat));
            ConversationManager.get()
                    .fetchLocalConversationByKey(new ConversationID(1, this.mEvent.sourceInfo.convId),
                            (code, conv) -> this.onConversationFetched(code, conv));
        }
    }

    /**
     * Scans the attendees for one whose corpId differs from the user's corp. When one is found and
     * the corp does not allow outside friends, a notice is shown instead of creating the chat. An
     * event without attendees does nothing.
     */
    private void onChatBtnGuestClick(View view) {
        boolean hasExternal = true;
        SS.report(79503251, "dj_rcxq_im", 1);
        CalendarCgi.ScheduleDetail event = this.mEvent;
        if (event != null && !WwUtil.isEmptyArray(event.attendees)) {
            CalendarCgi.Attendees[] attendees = this.mEvent.attendees;
            int length = attendees.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    hasExternal = false;
                    break;
                }
                CalendarCgi.Attendees attendee = attendees[i];
                if (attendee != null && attendee.corpId != AccountManager3.get().getCorpId()) {
                    break;
                }
                i++;
            }
            if (hasExternal && !CorpManager.get().isCorpAllowOutFriend()) {
                DialogHelper2.showConfirmDialog(this, WwUtil.getString(StringResources.external_chat_not_allowed), null,
                        WwUtil.getString(StringResources.ok), null, null);
                return;
            }
            getTargetView().createChat(false);
        }
    }

    private void onChatBtnOwnerClick(View view) {
        SS.report(79503251, "dj_rcxq_im", 1);
        getTargetView().enterChat();
    }

    /**
     * Opens the message list for the conversation's local id.
     */
    private void onChatMessageClick(ConversationItem2 conversationItem, View view) {
        SS.report(79503251, "dj_rcxq_im", 1);
        MessageHelper.get().startActivityById_MessageListActivity(this, conversationItem.getLocalId(), -1L, null, false);
    }

    /**
     * When the item found for the conversation is missing or has no members, it retries by the
     * event's remote conversation id. The second setChatButton call then replaces the first one's
     * result.
     */
    private void onConversationFetched(int code, Conversation conversation) {
        ConversationItem2 conversationItem = ConversationManager.get().getConversationItem(new ConversationID(conversation));
        setChatButton(conversationItem);
        if (conversationItem == null || WwUtil.isEmptyCollection(conversationItem.getMemberIds())) {
            setChatButton(ConversationManager.get().getConversationItemByRemoteId(this.mEvent.sourceInfo.convId));
        }
    }

    /**
     * When the user is a member of the conversation, the button opens that conversation directly.
     * Otherwise it goes through the event chat helper's enterChat.
     */
    public final void setChatButton(ConversationItem2 conversationItem) {
        boolean selfIsAttendee = false;
        if (!(conversationItem == null || WwUtil.isEmptyCollection(conversationItem.getMemberIds()))) {
            long selfVid = AccountManager3.get().getLoginUserId();
            Iterator<Long> it = conversationItem.getMemberIds().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().equals(selfVid)) {
                    selfIsAttendee = true;
                    break;
                }
            }
        }
        if (selfIsAttendee) {
            if (conversationItem.isGroupChat()) {
                this.chatMeetingLayout.setChatBtnTxt(WwUtil.getString(StringResources.enter_chat));
            } else {
                this.chatMeetingLayout.setChatBtnTxt(WwUtil.getString(StringResources.enter_chat));
            }
            this.chatMeetingLayout.setChatBtnOnclick((view) -> onChatMessageClick(conversationItem, view));
        } else {
            this.chatMeetingLayout.setChatBtnTxt(WwUtil.getString(StringResources.enter_chat));
            this.chatMeetingLayout.setChatBtnOnclick((view) -> onChatBtnOwnerClick(view));
        }
    }

    /**
     * The attendee row is shown when there are attendees and the book is not busy-only. For
     * mail-related events, the non-sender email list then replaces the photos and the count.
     */
    public final void setChatMeetingLayout() {
        this.chatMeetingLayout.setData(this.mEvent, this.mCalendarBook, getAttendeeCount(), isFromEmailShare(), isTxMeetingType());
        if (getAttendeeCount() <= 0 || CalendarApi.isBusyOnly(this.mCalendarBook)) {
            this.mAttendLayout.setVisibility(View.GONE);
        } else {
            this.mAttendLayout.setVisibility(View.VISIBLE);
            setChatButtonByAttendeeCount(getAttendeeCount());
            setAttendeePhotos();
        }
        if (this.mEvent.sourceInfo == null || this.mEvent.sourceInfo.emails == null ||
                WwUtil.isEmptyArray(this.mEvent.sourceInfo.emails) ||
                !(isSourceTypeMail() || MailEventHelper.Companion.isMailEvent(this.mOccurrence) ||
                        isFromEmailShare() || isMailOrEmailCreatorNotice())) {
            return;
        }
        // The list is cleared first, so repeated refreshes do not duplicate entries.
        this.mEmailAttendanceList.clear();
        for (int i = 0; i < this.mEvent.sourceInfo.emails.length; i++) {
            if (!this.mEvent.sourceInfo.emails[i].isSender) {
                this.mEmailAttendanceList.add(this.mEvent.sourceInfo.emails[i]);
            }
        }
        if (!WwUtil.isEmptyCollection(this.mEmailAttendanceList)) {
            this.mAttendLayout.setVisibility(View.VISIBLE);
            setChatButtonByAttendeeCount(this.mEmailAttendanceList.size());
            setEmailAttendees();
        }
    }

    /**
     * When both a meeting room and an address are shown, the narrower title takes the wider one's
     * width so the values line up. For example, room 80 px and address 96 px make the room title
     * 96 px.
     */
    public final void alignMeetingTitles() {
        if (this.hasMeetingRoom && this.hasMeetingAddress) {
            if (this.mMeetingAddressView != null && this.mMeetingAddrTitleView != null &&
                    this.mMeetingAddressView.getWidth() > 0 && this.mMeetingAddrTitleView.getWidth() > 0) {
                int roomTitleLen = this.mMeetingRoomTitleView.getWidth();
                int addrTitleLen = this.mMeetingAddrTitleView.getWidth();
                WwLog.d(TAG, "adjust", "roomTitleLen", Integer.valueOf(roomTitleLen), "addrTitleLen", Integer.valueOf(addrTitleLen));
                if (roomTitleLen < addrTitleLen) {
                    LinearLayout.LayoutParams lp =
                            (LinearLayout.LayoutParams) this.mMeetingRoomTitleView.getLayoutParams();
                    lp.width = addrTitleLen;
                    this.mMeetingRoomTitleView.setLayoutParams(lp);
                } else {
                    LinearLayout.LayoutParams lp =
                            (LinearLayout.LayoutParams) this.mMeetingAddrTitleView.getLayoutParams();
                    lp.width = roomTitleLen;
                    this.mMeetingAddrTitleView.setLayoutParams(lp);
                }
                this.mMeetingAddressView.setVisibility(View.VISIBLE);
                this.mAddressView.setVisibility(View.VISIBLE);
                return;
            }
            // If the views have not been laid out yet (width 0), both wrappers become INVISIBLE.
            // The setMeetingAddress and setLocationView calls that precede this one in each
            // refresh make them visible again.
            this.mMeetingRoomWrap.setVisibility(View.INVISIBLE);
            this.mMeetingAddrWrap.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Branches are tested in order: email share, mail event, mail reminder bytes, no ids at all,
     * device event id, and finally fetch by schedule id. The no-ids branch relies on the
     * occurrence parseParams already set.
     */
    public final void loadEventData() {
        if (isFromEmailShare()) {
            refreshEvent(false);
            setCalendarBookView();
            this.mOccurrence.calendarBook = new WwCalendar.CalCalendarBook();
            this.mOccurrence.calendarBook.type = 3;
        } else if (MailEventHelper.Companion.isMailEvent(this.mOccurrence)) {
            refreshLatestEvent();
        } else if (!WwUtil.isEmptyBytes(this.mMailData)) {
            try {
                WwCalendar.CalReminder reminder = WwCalendar.CalReminder.parseFrom(this.mMailData);
                this.mOccurrence = reminder.occurrence;
                this.mEvent = this.mOccurrence.event;
            } catch (Exception doNothing) {
            }
            refreshLatestEvent();
            if (this.mIsFromNotificationOrDialog) {
                CalendarNotificationManager.Companion.cancelMailRemind(this.mOccurrence);
            }
        } else if (TextUtils.isEmpty(this.mScheduleId) && this.mSystemEventId < 0L) {
            refreshLatestEvent();
        } else if (this.mSystemEventId > 0L) {
            if (this.mIsFromNotificationOrDialog) {
                CalendarNotificationManager.Companion.cancelSystemRemind(this.mSystemRemindId);
            }
            fetchEventBySystemId();
        } else {
            fetchEventByScheduleId();
        }
    }

    /**
     * The editor's focus, load and blur callbacks need no action because the remark editor is
     * read-only.
     */
    @Override
    public void onEditorFocus() {
    }

    @Override
    public void onPageLoaded() {
    }

    @Override
    public void onEditorBlur() {
    }

    /**
     * Before the rich editor reports its content, the remark editor is held at a fixed height.
     * onPageInited later switches it to wrap_content or collapses it.
     */
    @Override
    public void initView() {
        super.initView();
        initTopBarView();
        setDropdownMenu();
        setBottomOptionLayout();
        this.mAttendLayout.setOnClickListener(this);
        this.mAcceptTextLayout.setOnClickListener(this);
        this.mRejectTextLayout.setOnClickListener(this);
        this.mUndeterminedTextLayout.setOnClickListener(this);
        // Posting defers the divider check until the current work on the UI thread has finished.
        findViewById(ViewIds2.detail_content).post(new Runnable() {
            @Override
            public void run() {
                CalendarEventDetailActivity.this.setRemarkDivider();
            }
        });

        this.mEventRemarkTextView.setBackgroundColor(0);
        ViewGroup.LayoutParams params = this.mEventRemarkTextView.getLayoutParams();
        // Example: a line height of 20 at density 3 gives 20 × 10 × 3 = 600 px.
        params.height = Math.round(this.mEventRemarkTextView.getLineHeight() * 10L * WwUtil.getDensity());
        this.mEventRemarkTextView.setLayoutParams(params);
    }

    /**
     * Missing extras fall back to -1 for ids and times, 0 for the view type and false for the
     * flags. When params are present, they are parsed and rendered immediately, before
     * loadEventData runs.
     */
    public final void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            this.calendarNotificationCallback = PendingMethod.fromIntent(intent,
                    "extra_key_calendar_notifcation_callback");
            this.calendarOperationCallback = PendingMethod.fromIntent(intent,
                    "extra_key_calendar_operation_callback");
            this.converstaionRemoteId = intent.getLongExtra("extra_key_source_remote_conversation_id", -1L);
            this.mScheduleId = intent.getStringExtra("extra_key_schedule_sid");
            this.mInviteCode = intent.getStringExtra("extra_key_invite_code");
            this.mSystemEventId = intent.getLongExtra("extra_key_event_id", -1L);
            this.viewType = intent.getIntExtra("extra_key_view_type", 0);
            this.mMailData = intent.getByteArrayExtra("extra_key_mail_data");
            this.mSystemRemindId = intent.getLongExtra("extra_key_remind_id", -1L);
            this.mStytemStartTime = intent.getLongExtra("extra_key_system_start_time", -1L);
            this.mNotificationSouceId = intent.getStringExtra("extra_key_calendar_source_id");
            this.mIsMeetingSchedule = intent.getBooleanExtra("extra_key_is_meeting", false);
            this.fromType = intent.getIntExtra("extra_key_from_type",
                    CalendarEventDetailActivity_Params.FROM_CALENDAR_MAIN);
            this.mIsFromNotificationOrDialog =
                    intent.getBooleanExtra("extra_key_source_is_from_notification_or_dialog", false);
            this.isSystemCalEvent = intent.getBooleanExtra("extra_key_is_from_system",
                    false);
            this.mStartTime = intent.getLongExtra("extra_key_start_time", 0L);
            this.mEndTime = intent.getLongExtra("extra_key_end_time", 0L);
            WwLog.d(TAG, "parseData", Long.valueOf(this.converstaionRemoteId), this.mScheduleId,
                    Long.valueOf(this.mSystemEventId), this.mInviteCode, Long.valueOf(this.mSystemRemindId),
                    Long.valueOf(this.mStytemStartTime), this.mSouceId, this.mNotificationSouceId,
                    Boolean.valueOf(WwUtil.isEmptyBytes(this.mMailData)));
            // A meeting schedule that MeetingHomeLauncher takes over finishes this page right
            // away. Any other params are parsed and drawn.
            this.mParams = (CalendarEventDetailActivity_Params) intent.getSerializableExtra("extra_key_calendar_schedule_data");
            if (this.mParams != null) {
                if (!this.mIsMeetingSchedule || !MeetingHomeLauncher.get().checkStartMeetingDetail(this.mParams)) {
                    parseParams(this.mParams);
                    refreshEvent(false);
                    return;
                }
                finish();
            }
        }
    }

    /**
     * Any decode or callback error is swallowed, leaving whatever occurrence was already set.
     * Empty data keeps the previous mOccurrence, and mEvent is then taken from it.
     */
    public final void parseParams(CalendarEventDetailActivity_Params params) {
        try {
            this.isSystemCalEvent = params.isSystemCalEvent;
            this.fromType = params.fromType;
            this.converstaionRemoteId = params.conversationRemoteId;
            this.refreshFunViewCardData = params.refreshFunViewCardData;
            this.funViewRefreshKey = params.funViewRefreshKey;
            this.isCallbackDestroy = params.isCallbackDestroy;
            this.viewType = params.viewType;
            if (!WwUtil.isEmptyBytes(params.data)) {
                // The occurrence is normalized and then published through sOccurrence. For device
                // events, reminders are fetched in the background.
                ReplyHelper.normalize(this.mOccurrence = WwCalendar.CalOccurrence.parseFrom(params.data));
                sOccurrence = this.mOccurrence;
                if (this.isSystemCalEvent) {
                    ThreadUtil.runOnBackground(() -> this.fetchRemindersByEvent());
                }
            }
            CalendarCgi.ScheduleDetail detail = this.mOccurrence == null ? null : this.mOccurrence.event;
            this.mEvent = detail;
            if (this.calendarNotificationCallback != null && detail != null && detail.idxinfo != null) {
                WwLog.d(TAG, "parseData event starttime", detail.idxinfo.starttime, "endtime",
                        this.mEvent.idxinfo.endtime, "id", this.mEvent.idxinfo.id);
                this.calendarNotificationCallback.onCallback(this, new Object[] { this.mEvent.idxinfo.id });
            }
        } catch (Throwable tr) {
        }
    }

    /**
     * Order matters: the lists are created first, then the intent is parsed (which may already
     * draw the params occurrence), then the event load path runs, and then the book is loaded.
     */
    @Override
    public void initData(Context context, AttributeSet attrs) {
        initAttendeeLists();
        parseIntent();
        loadEventData();
        loadCalendarBook();

        // The remark editor is set to read-only, registered for JS calls, and given this activity
        // as its page-state listener, so onPageInited can push content and size it.
        this.mEventRemarkTextView.setEditable(false);
        RichEditorRegistry.INSTANCE.register(this.mEventRemarkTextView, new RicherEditorJsApiHolder(this.mEventRemarkTextView));
        this.mEventRemarkTextView.setVerticalScrollBarEnabled(false);
        this.mEventRemarkTextView.setHorizontalScrollBarEnabled(false);
        this.mEventRemarkTextView.setOnPageStateChangedListener(this);
    }

    /**
     * Occurrence times are truncated to int seconds for the meeting-room lookup. Device events,
     * busy-only books and an empty room text hide the row and clear hasMeetingAddress.
     */
    public final void setMeetingAddress() {
        int startTime = 0;
        int endTime = 0;
        if (this.mOccurrence != null) {
            startTime = (int) this.mOccurrence.starttime;
            endTime = (int) this.mOccurrence.endtime;
        }
        String location = CalendarEmailBuilder.INSTANCE.getMeetingRoomText(this.mEvent, startTime, endTime);
        if (TextUtils.isEmpty(location) || CalendarApi.isBusyOnly(this.mCalendarBook) || this.isSystemCalEvent) {
            this.mMeetingRoomWrap.setVisibility(View.GONE);
            this.mMeetingAddressView.setVisibility(View.GONE);
            this.hasMeetingAddress = false;
            return;
        }
        this.mMeetingRoomWrap.setVisibility(View.VISIBLE);
        this.mMeetingAddressView.setVisibility(View.VISIBLE);
        this.mMeetingAddressView.setText(location);
        this.hasMeetingAddress = true;
    }

    /**
     * 加载日历详情
     */
    public final void loadCalendarBook() {
        // The source-id path is taken when a source id, a conversation id or a conversation origin
        // is present. An empty source id is first filled from the event.
        if (!TextUtils.isEmpty(getSourceId()) || this.converstaionRemoteId > 0L ||
                this.fromType == CalendarEventDetailActivity_Params.FROM_CALENDAR_CONVERSATION) {
            if (TextUtils.isEmpty(getSourceId()) && this.mEvent != null) {
                this.mSouceId = StringUtil2.bytesToString(this.mEvent.sourceId);
            }
            // A local record that serializes to zero bytes (all fields at defaults) is treated as
            // missing locally, so the book details are requested from the service by mSouceId.
            if (MessageNano.toByteArray(CalendarService.getService().GetCalendarById(getSourceId())).length == 0 &&
                    !StringUtil2.isBlank(this.mSouceId)) {
                CalendarCgi.GetCalendarDetailListReq req = new CalendarCgi.GetCalendarDetailListReq();
                req.calId = new byte[][]{StringUtil2.toBytes(this.mSouceId)};
                CalendarService.getService().GetCalendarDetailList(req, new CalendarService.GetCalendarDetailListCallback() {
                    @Override
                    public void onResult(int errCode, String errMsg, CalendarCgi.GetCalendarDetailListRsp rsp) {
                        WwLog.d(CalendarEventDetailActivity.TAG,
                                "GetCalendarDetailList mSouceId:" + CalendarEventDetailActivity.this.mSouceId + " err:" + errCode + " errMsg:" +
                                        errMsg);
                        if (errCode == 0 && rsp != null && rsp.details != null && rsp.details.length > 0) {
                            CalendarCgi.CalendarDetail bookData = rsp.details[0];
                            CalendarEventDetailActivity.this.mCalendarBook =
                                    new CalendarBook(bookData, CalendarBook.Source.normal());
                            CalendarEventDetailActivity.this.mCalendarBookFromType =
                                    CalendarEventDetailActivity.this.mCalendarBook.getType();
                            CalendarEventDetailActivity.this.refreshByCalBookData();
                            return;
                        }
                        // On failure the book stays null, and this flag lets refreshByCalBookData
                        // proceed without it.
                        CalendarEventDetailActivity.this.isFromOthersCalBook = true;
                    }
                });
            } else {
                this.mCalendarBook = new CalendarBook(CalendarService.getService().GetCalendarById(getSourceId()),
                        CalendarBook.Source.normal());
                this.mCalendarBookFromType = this.mCalendarBook.getType();
                refreshByCalBookData();
            }
        } else {
            // Otherwise CalendarApi resolves the book from the occurrence. A null result falls
            // back to the calendar looked up by the user's own vid.
            CalendarApi.Companion.loadCalendarBook(this.mOccurrence, (book) -> {
                if (book == null) {
                    book = new CalendarBook(CalendarService.getService()
                            .GetCalendarById(String.valueOf(AccountManager3.get().getVid())),
                            CalendarBook.Source.normal());
                }
                this.mCalendarBook = book;
                this.mCalendarBookFromType = this.mCalendarBook.getType();
                refreshByCalBookData();
            });
        }
    }

    /**
     * The attendee view needs view type 1 and the user to be an attendee of the event.
     */
    public final boolean isViewTypeAttendance() {
        return this.viewType == 1 && CalendarEventHelper.INSTANCE.isEventAttendance(this.mEvent);
    }

    /**
     * Redraws only the parts that depend on the book: title, book row, bottom options and
     * reminders. It returns early while no book exists, unless the book request failed.
     */
    public final void refreshByCalBookData() {
        if (this.mCalendarBook == null && !this.isFromOthersCalBook) {
            return;
        }
        WwLog.d(TAG, "refreshByCalBookData: ", Integer.valueOf(this.mCalendarBook.getType()),
                this.mCalendarBook.getDetail());
        setTitleView();
        setCalendarBookView();
        setBottomOptionLayout();
        setRemindView();
    }

    /**
     * setMeetingAddress and setLocationView must run before alignMeetingTitles because they set
     * the flags it reads. The dropdown is rebuilt after the bottom options, and remark content is
     * pushed last.
     */
    public final void refreshAllViews() {
        setTitleView();
        setEventFromView();
        setTimeInfo();
        setAttachments();
        setItemView();
        setChatMeetingLayout();
        setMeetingAddress();
        setLocationView();
        alignMeetingTitles();
        setRemindView();
        setRemarkView();
        setRepeatView();
        setBottomOptionLayout();
        showDeletedDialog();
        setDropdownMenu();
        setCreatorInfo();
        setRemarkContent();
    }

    /**
     * Hides the creator row for device events and for busy-only books that pass CalendarApi's
     * book-kind check. The count argument does not affect the result.
     */
    public final boolean shouldShowCreator(int attendeeCount) {
        if (this.isSystemCalEvent) {
            return false;
        }
        if (CalendarApi.Companion.isWeWorkCalendar(this.mCalendarBook) && CalendarApi.isBusyOnly(this.mCalendarBook)) {
            return false;
        }
        return true;
    }

    /**
     * Read from the params, so it is false when the activity was opened without params.
     */
    public final boolean isFromEmailShare() {
        return this.mParams != null && this.mParams.isFromEmailShare;
    }

    /**
     * True only for a non-empty room password in the event's meeting options.
     * setBottomOptionLayout then hides Join.
     */
    public final boolean hasMeetingPassword() {
        CalendarCgi.ScheduleDetail event = this.mEvent;
        if (event != null && event.sourceInfo != null && event.sourceInfo.txmeeting != null &&
                event.sourceInfo.txmeeting.opt != null) {
            String roomPassword = event.sourceInfo.txmeeting.opt.roomPassword;
            if (roomPassword != null) {
                return !roomPassword.isEmpty();
            }
        }
        return false;
    }

    /**
     * Runs after syncCalendar completes. Remote books are fetched from the server, others locally.
     */
    private void fetchEventForJoin(int code) {
        boolean isFromServer = this.mCalendarBook != null && CalendarApi.isRemoteCalendar(this.mCalendarBook.getDetail());
        CalendarService.getService()
                .fetchEvent(StringUtil2.bytesToString(this.mEvent.scheduleId), (error, detail) -> this.onJoinEventFetched(error, detail), isFromServer);
    }

    /**
     * Progress is dismissed first, even when parsing fails. The user's own attendee calId becomes
     * mSouceId, so the next book load uses the calendar the event was joined into, and the event
     * is then refetched.
     */
    private void onJoinEventFetched(int errCode, byte[] data) {
        dismissProgress();
        try {
            CalendarCgi.ScheduleDetail detail = CalendarCgi.ScheduleDetail.parseFrom(data);
            CalendarCgi.Attendees[] attendees = detail.attendees;
            if (attendees.length > 0) {
                for (CalendarCgi.Attendees attendee : attendees) {
                    if (attendee.vid == AccountManager3.get().getCurrentVid()) {
                        this.mSouceId = StringUtil2.bytesToString(attendee.calId);
                        break;
                    }
                }
            }
            this.mEvent = detail;
            refreshLatestEvent();
            SS.report(79503251, "cal_detail_join", 1);
        } catch (Exception e) {
            WwLog.w(TAG, e.getMessage());
        }
    }

    /**
     * Reports 1 for the creator, 2 for an attendee and 3 otherwise. Nothing is reported, and the
     * flag stays unset, while no event is loaded.
     */
    public final void reportEnterDetail() {
        if (this.hasReported) {
            return;
        }
        if (this.mEvent != null) {
            if (CalendarEventHelper.INSTANCE.isEventCreator(this.mEvent)) {
                SS.report(79503251, "cal_detail_enter", 1);
            } else if (CalendarEventHelper.INSTANCE.isEventAttendance(this.mEvent)) {
                SS.report(79503251, "cal_detail_enter", 2);
            } else {
                SS.report(79503251, "cal_detail_enter", 3);
            }
            this.hasReported = true;
        }
    }

    /**
     * The operation callback fires before the delete is attempted, whatever its outcome. Device
     * events are deleted locally after a permission check; other events are removed through
     * CalendarService with the current scope.
     */
    public final void doRemoveEvent() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToastResourceWithDuration(StringResources.network_unavailable, 0);
            return;
        }
        JsCallback callback = this.calendarOperationCallback;
        if (callback != null) {
            callback.onCallback(this, new Object[0]);
        }
        showProgress(WwUtil.getString(StringResources.deleting));
        if (this.isSystemCalEvent) {
            // When permission is already granted the check returns true and deletion starts
            // immediately. Otherwise the callback deletes, or dismisses progress if permission is
            // denied.
            if (PermissionHelper.checkCalendarPermission(WwUtil.appContext, false, (granted) -> {
                if (granted) {
                    removeSystemEvent(mEvent);
                } else {
                    dismissProgress();
                }
            })) {
                removeSystemEvent(this.mEvent);
                return;
            }
            return;
        }
        // A missing occurrence is sent as an empty byte array. On success, topic id 103 is
        // published and the page closes.
        WwCalendar.CalOccurrence occurrence = getOccurrenceWithCalendar();
        CalendarService.getService()
                .removeEvent(occurrence == null ? new byte[0] : MessageNano.toByteArray(occurrence),
                        this.mScheduleOPModule, new ICommonStringCallback() {
                    @Override
                    public void onResult(int errCode, String errMsg) {
                        WwLog.d(CalendarEventDetailActivity.TAG, "CalendarService.getService().removeEvent: ", Integer.valueOf(errCode));
                        CalendarEventDetailActivity.this.dismissProgress();
                        if (errCode == 0) {
                            WwUtil.getEventCenter().publish("event_topic_calendar_event", 103, 0, 0, null);
                            ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringResources.delete_success), 0);
                            CalendarEventDetailActivity.this.finish();
                            return;
                        }
                        ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringResources.delete_failed), 0);
                    }
                }, false);
    }

    /**
     * Runs the local delete off the UI thread, then posts the result back.
     */
    public final void removeSystemEvent(CalendarCgi.ScheduleDetail event) {
        ThreadUtil.runOnBackground(() -> this.notifyDeleteStatus(event));
    }

    private void notifyDeleteStatus(CalendarCgi.ScheduleDetail event) {
        // The event's index id is cast to int for the local delete. Any result above 0 counts as
        // success.
        boolean isDeleted = CalendarWriteHelper.getInstance().deleteEvent((int) event.idxinfo.id) > 0L;
        ThreadUtil.runOnUiThread(() -> this.onDeleteFinished(isDeleted));
    }

    /**
     * Success publishes topic id 103 and closes the page; failure only shows a toast. Progress is
     * dismissed in both cases.
     */
    private void onDeleteFinished(boolean isDeleted) {
        if (isDeleted) {
            ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringResources.delete_success), 0);
            WwUtil.getEventCenter().publish("event_topic_calendar_event", 103, 0, 0, null);
            finish();
        } else {
            ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringResources.delete_failed), 0);
        }
        dismissProgress();
    }

    /**
     * 拒绝日程
     */
    public final void rejectEvent() {
        WwLog.d(TAG, "onRejectEvent: ");
        // Callers set mReplyStatus and mScheduleOPModule before this runs. On success, topic id
        // 104 is published, the linked card is refreshed and the page closes.
        replyEvent2(new ICommonResultDataCallback() {
            @Override
            public void onResult(int errCode, byte[] bytes) {
                WwLog.d(CalendarEventDetailActivity.TAG, "onRejectEvent: ", Integer.valueOf(errCode),
                        Boolean.valueOf(WwUtil.isEmptyBytes(bytes)));
                if (errCode == 0) {
                    WwUtil.getEventCenter().publish("event_topic_calendar_event", 104, 0, 0, null);
                    CalendarEventDetailActivity.this.refreshFunViewCard();
                    CalendarEventDetailActivity.this.finish();
                    return;
                }
                ToastUtil.showToastResourceWithDuration(StringResources.reply_failed, 0);
            }
        });
    }

    /**
     * 加入日程
     */
    public final void onAcceptEvent() {
        // Repeating events in books that pass CalendarApi's book-kind check ask for a scope first.
        // Everything else sends an accept (status 2) for the single occurrence at once.
        WwLog.d(TAG, "onAcceptEvent: ", Boolean.valueOf(CalendarEventHelper.INSTANCE.isRepeatEvent(this.mEvent)));
        if (CalendarEventHelper.INSTANCE.isRepeatEvent(this.mEvent) && isCalendarBookCreatorOrWeWork()) {
            showReplyDialog();
            return;
        }
        this.mScheduleOPModule = 1;
        this.mReplyStatus = 2;
        submitReply();
    }

    /**
     * 回复日程
     */
    public final void submitReply() {
        // On success, topic id 106 is published. When the returned bytes decode to an event, that
        // event replaces mEvent before the refetch and the card refresh. Null bytes end the
        // handling after the publish.
        replyEvent2(new ICommonResultDataCallback() {
            @Override
            public void onResult(int errCode, byte[] bytes) {
                boolean isEmpty = WwUtil.isEmptyBytes(bytes);
                WwLog.d(CalendarEventDetailActivity.TAG, "onAttendanceReply: ",
                        Integer.valueOf(errCode), Boolean.valueOf(isEmpty));
                if (errCode != 0) {
                    ToastUtil.showToastResourceWithDuration(StringResources.reply_failed, 0);
                    return;
                }
                WwUtil.getEventCenter().publish("event_topic_calendar_event", 106, 0, 0, null);
                if (bytes == null) {
                    return;
                }
                CalendarCgi.ScheduleDetail scheduleDetail;
                try {
                    scheduleDetail = CalendarCgi.ScheduleDetail.parseFrom(bytes);
                    if (scheduleDetail != null) {
                        CalendarEventDetailActivity.this.mEvent = scheduleDetail;
                    }
                } catch (Exception e) {
                    WwLog.d(CalendarEventDetailActivity.TAG, "onAttendanceReply onResult: ",
                            e.getMessage());
                }
                CalendarEventDetailActivity.this.refreshLatestEvent();
                CalendarEventDetailActivity.this.refreshFunViewCard();
            }
        });
    }

    /**
     * 回复日程
     */
    public final void replyEvent2(ICommonResultDataCallback callback) {
        // Reads mScheduleOPModule and mReplyStatus as they stand, so both must be set beforehand.
        // Without a network connection it only shows a toast and never calls the callback.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToastResourceWithDuration(StringResources.network_unavailable, 0);
            return;
        }
        WwLog.d(TAG, "doReplyEvent: ", Integer.valueOf(this.mScheduleOPModule),
                Integer.valueOf(this.mReplyStatus));
        // Books that pass CalendarApi's book-kind check reply through CalendarService with the
        // serialized occurrence and the scope. Other books go through CalendarProtocolService with
        // an occurrence built from the event.
        if (isCalendarBookCreatorOrWeWork()) {
            WwCalendar.CalOccurrence occurrence = getOccurrenceWithCalendar();
            CalendarService.getService()
                    .replyEvent(occurrence == null ? new byte[0] : MessageNano.toByteArray(occurrence),
                            this.mScheduleOPModule, this.mReplyStatus,
                            (code, result) -> callback.onResult(code, result));
        } else {
            CalendarProtocolService.getService()
                    .ReplyEvent(buildOccurrence(), this.mReplyStatus, callback);
        }
    }

    /**
     * Runs only when the params asked for a card refresh and supplied a non-empty key.
     */
    public final void refreshFunViewCard() {
        if (this.refreshFunViewCardData && !StringUtil2.isEmpty(this.funViewRefreshKey)) {
            MessageHelper.get().refreshFunViewTree(this.funViewRefreshKey);
        }
    }

    public final void unregisterFunViewObserver() {
        if (this.refreshFunViewCardData && !StringUtil2.isEmpty(this.funViewRefreshKey)) {
            MessageHelper.get().removeFunViewDataObserver(this.funViewRefreshKey);
        }
    }

    /**
     * Mutates state: the book's calId is written into the event's sourceId, the event's index
     * times are copied onto the occurrence, and the result becomes mOccurrence. Email shares also
     * mark the occurrence's calendar book with type 3.
     */
    public final WwCalendar.CalOccurrence buildOccurrence() {
        WwCalendar.CalOccurrence occurrence;
        if (this.mOccurrence == null) {
            occurrence = new WwCalendar.CalOccurrence();
        } else {
            occurrence = this.mOccurrence;
        }
        if (this.mCalendarBook != null) {
            this.mEvent.sourceId = this.mCalendarBook.getDetail().calId;
        }
        occurrence.starttime = this.mEvent.idxinfo.starttime;
        occurrence.endtime = this.mEvent.idxinfo.endtime;
        occurrence.event = this.mEvent;
        if (isFromEmailShare()) {
            this.mOccurrence.calendarBook = new WwCalendar.CalCalendarBook();
            this.mOccurrence.calendarBook.type = 3;
        }
        this.mOccurrence = occurrence;
        return occurrence;
    }

    /**
     * Returns null when there is no occurrence. Otherwise it writes mEvent, and a calendar book
     * descriptor built from mCalendarBook, into mOccurrence and returns that same object.
     */
    public final WwCalendar.CalOccurrence getOccurrenceWithCalendar() {
        if (this.mOccurrence != null) {
            CalendarBook calendarBook = this.mCalendarBook;
            if (calendarBook != null) {
                this.mEvent.sourceId = calendarBook.getDetail().calId;
                WwCalendar.CalCalendarBook book = new WwCalendar.CalCalendarBook();
                book.accountId = StringUtil2.toBytes(this.mCalendarBook.getAccountId());
                book.id = this.mCalendarBook.getDetail().calId;
                book.type = this.mCalendarBook.getType();
                this.mOccurrence.calendarBook = book;
            }
            WwCalendar.CalOccurrence occurrence = this.mOccurrence;
            occurrence.event = this.mEvent;
            return occurrence;
        }
        return null;
    }

    /**
     * 删除日程范围弹窗
     */
    public final void showAcceptDialog() {
        // When ReplyHelper shows its own scope dialog, its callback goes straight to
        // doRemoveEvent. Otherwise this single-choice dialog sets the scope and continues with
        // confirmDelete.
        if (!ReplyHelper.showScopeDialogIfNeeded(this, this.mEvent, isCalendarBookCreatorOrWeWork(),
                StringResources.delete_scope_dialog_title, StringResources.delete_scope_dialog_single,
                StringResources.delete_scope_dialog_all, (code, option) -> onDeleteModuleSelected(code, option))) {
            ArrayList<SingleSelectItem> list = new ArrayList<>();
            SingleSelectItem singleSelectItem = new SingleSelectItem();
            singleSelectItem.setmTitle(WwUtil.getString(StringResources.delete_scope_single));
            list.add(singleSelectItem);
            SingleSelectItem singleSelectItem2 = new SingleSelectItem();
            singleSelectItem2.setmTitle(WwUtil.getString(StringResources.delete_scope_all));
            list.add(singleSelectItem2);
            DialogHelper2.showSingleChoiceDialog(this, WwUtil.getString(StringResources.choose_scope_title), list, 0,
                    WwUtil.getString(StringResources.ok), WwUtil.getString(StringResources.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Index 0
                    // (single occurrence) maps to scope 1 and index 1 (all occurrences) to scope
                    // 2.
                    if (which == -1) {
                        int selectedIndex = DialogHelper2.getSelectedIndex();
                        if (selectedIndex == 0) {
                            CalendarEventDetailActivity.this.mScheduleOPModule = 1;
                        } else if (selectedIndex == 1) {
                            CalendarEventDetailActivity.this.mScheduleOPModule = 2;
                        }
                        CalendarEventDetailActivity.this.confirmDelete();
                    } else if (which == -2) {
                        dialog.dismiss();
                    }
                }
            }, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    RadioButton radioButton = (RadioButton) view.findViewById(ViewIds2.radio_button);
                    if (radioButton != null) {
                        radioButton.setChecked(!radioButton.isChecked());
                        DialogHelper2.setSelectedIndex(position);
                    }
                }
            }, null, true);
        }
    }

    /**
     * 回复日程弹窗
     */
    public final void showReplyDialog() {
        // Same pattern as the delete scope dialog, but the choice sets both the scope and the
        // reply status before submitReply.
        if (!ReplyHelper.showScopeDialogIfNeeded(this, this.mEvent, isCalendarBookCreatorOrWeWork(),
                StringResources.accept_scope_dialog_title, StringResources.accept_scope_dialog_single,
                StringResources.accept_scope_dialog_all, (code, option) -> onAcceptWithModule(code, option))) {
            ArrayList<SingleSelectItem> list = new ArrayList<>();
            SingleSelectItem singleSelectItem = new SingleSelectItem();
            singleSelectItem.setmTitle(WwUtil.getString(StringResources.accept_scope_single));
            list.add(singleSelectItem);
            SingleSelectItem singleSelectItem2 = new SingleSelectItem();
            singleSelectItem2.setmTitle(WwUtil.getString(StringResources.accept_scope_all));
            list.add(singleSelectItem2);
            DialogHelper2.showSingleChoiceDialog(this, WwUtil.getString(StringResources.choose_scope_title), list, 0,
                    WwUtil.getString(StringResources.ok), WwUtil.getString(StringResources.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == -1) {
                        int selectedIndex = DialogHelper2.getSelectedIndex();
                        // Index 0 sends status 3 with scope 1; index 1 sends status 2 with scope
                        // 2.
                        if (selectedIndex == 0) {
                            CalendarEventDetailActivity.this.mScheduleOPModule = 1;
                            CalendarEventDetailActivity.this.mReplyStatus = 3;
                        } else if (selectedIndex == 1) {
                            CalendarEventDetailActivity.this.mScheduleOPModule = 2;
                            CalendarEventDetailActivity.this.mReplyStatus = 2;
                        }
                        CalendarEventDetailActivity.this.submitReply();
                    } else if (which == -2) {
                        dialog.dismiss();
                    }
                }
            }, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    RadioButton radioButton = (RadioButton) view.findViewById(ViewIds2.radio_button);
                    if (radioButton != null) {
                        radioButton.setChecked(!radioButton.isChecked());
                        DialogHelper2.setSelectedIndex(position);
                    }
                }
            }, null, true);
        }
    }

    /**
     * The three handlers store the values ReplyHelper passes back, first as the reply status and
     * second as the scope, and then send the matching reply.
     */
    private void onAcceptWithModule(int replyStatus, int scheduleOPModule) {
        this.mScheduleOPModule = scheduleOPModule;
        this.mReplyStatus = replyStatus;
        submitReply();
    }

    private void onRejectWithModule(int replyStatus, int scheduleOPModule) {
        this.mScheduleOPModule = scheduleOPModule;
        this.mReplyStatus = replyStatus;
        rejectEvent();
    }

    private void onReplyWithModule(int replyStatus, int scheduleOPModule) {
        this.mScheduleOPModule = scheduleOPModule;
        this.mReplyStatus = replyStatus;
        submitReply();
    }

    /**
     * Only the scope is kept. It goes straight to doRemoveEvent, without the confirm dialog that
     * confirmDelete would show.
     */
    private void onDeleteModuleSelected(int code, int scheduleOPModule) {
        this.mScheduleOPModule = scheduleOPModule;
        doRemoveEvent();
    }

    /**
     * Publishes topic id 105 before the notice is shown. Its only button closes the page.
     */
    public final void showDeletedDialog() {
        if (isMeetingDeleted()) {
            WwUtil.getEventCenter().publish("event_topic_calendar_event", 105, 0, 0, null);
            DialogHelper2.showAlertDialog(this, null, WwUtil.getString(StringResources.event_deleted_tip), null, 2,
                    WwUtil.getString(StringResources.i_know), null, false, false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CalendarEventDetailActivity.this.finish();
                        }
                    });
        }
    }

    /**
     * Only for from-type 6: opens the calendar at the event's start time, or 0 when there is no
     * index.
     */
    public final void jumpToTodoList() {
        if (this.fromType == 6) {
            long startTime = 0L;
            if (!(this.mEvent == null || this.mEvent.idxinfo == null)) {
                startTime = this.mEvent.idxinfo.starttime;
            }
            WwUtil.launchActivity(CalendarActivity.Companion.obtainIntent(this, new TodoListFragment_ToDoListParam(6, startTime)));
        }
    }

    /**
     * Rebuilds the status map synchronously and the display list asynchronously, then calls the
     * callback once users have resolved. Callers also redraw immediately, so the page is drawn
     * with old data first and again afterward.
     */
    public final void loadAttendees(LoadCallback loadedCallback) {
        ReplyHelper.normalize(this.mOccurrence);
        this.mAttendanceStatusArray.clear();
        this.mAttendanceList.clear();
        if (!(this.mEvent == null || this.mEvent.attendees == null || this.mEvent.attendees.length <= 0)) {
            long[] vids = new long[this.mEvent.attendees.length];
            List<AttendeeItem> tmpAttendees = new ArrayList<>();
            int idx = 0;
            for (CalendarCgi.Attendees atd : this.mEvent.attendees) {
                // Attendees with a positive vid, or with no email, are treated as users. The rest
                // are email-only entries, whose status comes from the cache for this occurrence's
                // start when an occurrence exists.
                if (atd.vid > 0L || WwUtil.isEmptyBytes(atd.email)) {
                    vids[idx] = atd.vid;
                    this.mAttendanceStatusArray.put(atd.vid, ReplyHelper.getReplyStatus(atd));
                    idx++;
                } else {
                    tmpAttendees.add(new AttendeeItem(atd, null, atd.name, StringUtil2.bytesToString(atd.email)));
                    // Stores the email hash into the attendee's vid, so the sorter can find its
                    // status by vid. Example: the email bytes' Arrays.hashCode, widened to long,
                    // becomes both the vid and the map key.
                    long emailKey = atd.vid = Arrays.hashCode(atd.email);
                    this.mAttendanceStatusArray.put(emailKey, this.mOccurrence == null ? atd.status
                            : CalendarCache.INSTANCE.getAttendeeStatus(this.mOccurrence.starttime, atd));
                }
            }
            this.attendStartTime = System.currentTimeMillis();
            // The sorted copy is taken now and walked in the callback, so the display order
            // follows the statuses recorded above.
            List<CalendarCgi.Attendees> sortAttendees = AttendeeSorter.INSTANCE.sort(Arrays.asList(this.mEvent.attendees), this.mAttendanceStatusArray);
            HashMap<Long, User> map = new HashMap<>();
            ConversationManager.get().getUsersFromCachePreferred(vids, new Callback2<User[], Boolean>() {
                @Override
                public void onResult(User[] users, Boolean hasNetErr) {
                    for (User user : users) {
                        map.put(user.getRemoteId(), user);
                    }
                    for (CalendarCgi.Attendees atd : sortAttendees) {
                        if (atd.vid > 0L || WwUtil.isEmptyBytes(atd.email)) {
                            CalendarEventDetailActivity.this.mAttendanceList.add(new AttendeeItem(null, map.get(Long.valueOf(atd.vid)), null, null));
                        } else {
                            // The temporary hash vid is reset to 0, so later code does not mistake
                            // it for a real user id.
                            atd.vid = 0L;
                            CalendarEventDetailActivity.this.mAttendanceList.add(new AttendeeItem(atd, null, atd.name, StringUtil2.bytesToString(atd.email)));
                        }
                    }
                    if (loadedCallback != null) {
                        loadedCallback.onLoaded();
                    }
                }
            });
            return;
        }
        // With no attendees, fresh empty containers replace the old ones and the callback runs
        // synchronously.
        this.mAttendanceList = new ArrayList<>();
        this.mAttendanceStatusArray = new LongSparseArray<>();
        if (loadedCallback != null) {
            loadedCallback.onLoaded();
        }
    }

    /**
     * 确认删除
     */
    public final void confirmDelete() {
        // Non-creators, and creators of events without attendees, get the plain confirmation. A
        // creator whose event has attendees gets a warning that mentions them.
        if (this.mEvent != null) {
            if (!CalendarEventHelper.INSTANCE.isEventCreator(this.mEvent)) {
                showLeaveDialog();
            } else if (this.mEvent.attendees == null || this.mEvent.attendees.length < 1) {
                showLeaveDialog();
            } else {
                DialogHelper2.showConfirmDialog(this, null, WwUtil.getString(StringResources.delete_event_with_attendees_tip),
                        WwUtil.getString(StringResources.delete_confirm), WwUtil.getString(StringResources.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == -2) {
                            dialog.dismiss();
                        } else if (which == -1) {
                            CalendarEventDetailActivity.this.doRemoveEvent();
                        }
                    }
                });
            }
        }
    }

    /**
     * The positive button deletes with the current scope; the negative button only closes the
     * dialog.
     */
    public final void showLeaveDialog() {
        DialogHelper2.showConfirmDialog(this, null, WwUtil.getString(StringResources.delete_event_confirm),
                WwUtil.getString(StringResources.delete_confirm), WwUtil.getString(StringResources.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == -2) {
                    dialog.dismiss();
                } else if (which == -1) {
                    CalendarEventDetailActivity.this.doRemoveEvent();
                }
            }
        });
    }

    /**
     * Only repeating events that are neither device nor mail events ask for a scope first.
     */
    public final void onDeleteMenuClick() {
        if (CalendarEventHelper.INSTANCE.isRepeatEvent(this.mEvent) && !this.isSystemCalEvent &&
                !MailEventHelper.Companion.isMailEvent(this.mOccurrence)) {
            showAcceptDialog();
        } else {
            confirmDelete();
        }
    }

    /**
     * Loads the device occurrence for the stored start time and event id. The callback also
     * supplies the reminder id to cancel.
     */
    public final void fetchEventBySystemId() {
        SystemCalendarManager.INSTANCE
                .fetchOccurrence(this.mStytemStartTime, this.mSystemEventId,
                        (occurrence, remindId) -> this.onOccurrenceLoaded(occurrence, remindId));
    }

    /**
     * The reminder is cancelled only when the page was opened from a notification or dialog. The
     * start time is marked as shown, and the page is drawn at once and again when attendees
     * resolve.
     */
    private void onOccurrenceLoaded(WwCalendar.CalOccurrence occurrence, long remindId) {
        this.mOccurrence = occurrence;
        if (this.mIsFromNotificationOrDialog) {
            CalendarNotificationManager.Companion.cancelSystemRemind(remindId);
        }
        if (this.mOccurrence != null) {
            this.mEvent = this.mOccurrence.event;
        }
        SystemReminderManager.INSTANCE.markShown(this.mStytemStartTime);
        loadAttendees(new LoadCallback() {
            @Override
            public void onLoaded() {
                CalendarEventDetailActivity.this.refreshView();
            }
        });
        refreshView();
    }

    /**
     * The meeting flag from the intent is passed as the fetch's third argument.
     */
    public final void fetchEventByScheduleId() {
        WwLog.d(TAG, "fetchLatestEventByStrId form schedule id");
        CalendarService.getService()
                .fetchEvent(this.mScheduleId, (code, detail) -> onEventFetchedById(code, detail),
                        this.mIsMeetingSchedule);
    }

    /**
     * A parse failure leaves the detail null, so onEventDetailLoaded only runs the attendee load
     * and refresh paths.
     */
    private void onEventFetchedById(int errCode, byte[] data) {
        WwLog.d(TAG, "fetchLatestEventByStrId", errCode, data);
        CalendarCgi.ScheduleDetail detail = null;
        try {
            detail = CalendarCgi.ScheduleDetail.parseFrom(data);
        } catch (Exception e) {
        }
        onEventDetailLoaded(errCode, "", detail);
    }

    /**
     * Builds a fresh occurrence around the fetched event. On error nothing is replaced, and the
     * refresh calls below do nothing while no occurrence and event exist.
     */
    public final void onEventDetailLoaded(int errCode, String errMsg, CalendarCgi.ScheduleDetail event) {
        WwLog.d(TAG, "fetchLatestEventByStrId", errCode, event);
        if (errCode == 0 && event != null) {
            try {
                this.mEvent = event;
                // getStartTimeMillis is read before mOccurrence is replaced, so it reflects the
                // previous occurrence, or the new event's own start when there was none.
                CalendarEventHelper.INSTANCE.fixEventTime(event, getStartTimeMillis());
                ReplyHelper.normalize(this.mOccurrence = new WwCalendar.CalOccurrence());
                WwCalendar.CalOccurrence occurrence = this.mOccurrence;
                CalendarCgi.ScheduleDetail currentEvent = this.mEvent;
                occurrence.event = currentEvent;
                if (currentEvent != null && currentEvent.idxinfo != null) {
                    CalendarCgi.ScheduleIndex idxinfo = currentEvent.idxinfo;
                    // Example: with start 3600 and end 7200 from the intent, those win; if either
                    // is 0, the event's index times are used.
                    if (this.mStartTime > 0L && this.mEndTime > 0L) {
                        occurrence.starttime = this.mStartTime;
                        occurrence.endtime = this.mEndTime;
                    } else {
                        occurrence.starttime = idxinfo.starttime;
                        occurrence.endtime = idxinfo.endtime;
                    }
                    if (this.mIsFromNotificationOrDialog) {
                        CalendarNotificationManager.Companion.cancelScheduleRemind(StringUtil2.bytesToString(idxinfo.scheduleId));
                    }
                }
                this.isSystemCalEvent = false;
                // A fetched event is never a device event. When no source id can be derived, the
                // default source id is used, so the book can still load.
                if (TextUtils.isEmpty(this.mSouceId = getCalendarSourceId())) {
                    this.mSouceId = CalendarApi.Companion.getDefaultSourceId();
                }
                if (this.richEditorHasInit) {
                    this.richEditorHasSetContent = true;
                    this.mEventRemarkTextView.setHtml(StringUtil2.bytesToString(this.mEvent.richContent));
                }
            } catch (Exception e) {
            }
        }
        // Runs even after an error, so the page can still show the deleted state.
        loadAttendees(new LoadCallback() {
            @Override
            public void onLoaded() {
                CalendarEventDetailActivity.this.refreshView();
            }
        });
        refreshView();
    }

    /**
     * Server-backed events are refetched first. Mail and device events skip the fetch and just
     * reload attendees and redraw. With no event at all, the deleted notice is shown, since
     * isMeetingDeleted treats a missing event as deleted.
     */
    public final void fetchLatestEvent(boolean isFromTpf) {
        if (!MailEventHelper.Companion.isMailEvent(this.mOccurrence) && !this.isSystemCalEvent &&
                this.mEvent != null && this.mEvent.idxinfo != null) {
            String scheduleId = StringUtil2.bytesToString(this.mEvent.scheduleId);
            ScheduleInfoHelper.INSTANCE.logEvent(TAG, "fetchLatestEvent scheduleId", this.mEvent);
            boolean isFromServer = this.mCalendarBook != null && CalendarApi.isRemoteCalendar(this.mCalendarBook.getDetail());
            CalendarService.getService()
                    .fetchEvent(scheduleId, (code, detail) -> onLatestEventFetched(isFromTpf, code, detail),
                            isFromServer);
            return;
        }
        // The page is refreshed immediately and again after attendees resolve. The argument
        // chooses whether the book is reloaded from the server.
        if (this.mEvent != null) {
            loadAttendees(new LoadCallback() {
                @Override
                public void onLoaded() {
                    CalendarEventDetailActivity.this.refreshEvent(isFromTpf);
                }
            });
            refreshEvent(isFromTpf);
            return;
        }
        // isMeetingDeleted is true for a null event, so this shows the deleted notice, and its
        // button closes the page.
        showDeletedDialog();
    }

    /**
     * The event is replaced only on success; parse errors are swallowed. Attendees and views are
     * refreshed either way, so a failed fetch still redraws the current state.
     */
    private void onLatestEventFetched(boolean isFromTpf, int errCode, byte[] data) {
        WwLog.d(TAG, "fetchLatestEvent onResult errorCode", errCode, "data size", WwUtil.byteLength(data));
        if (errCode == 0 && data != null) {
            try {
                CalendarCgi.ScheduleDetail detail = this.mEvent = CalendarCgi.ScheduleDetail.parseFrom(data);
                CalendarEventHelper.INSTANCE.fixEventTime(detail, getStartTimeMillis());
                // sOccurrence is updated only when it is this screen's occurrence.
                if (sOccurrence != null && sOccurrence == this.mOccurrence) {
                    sOccurrence.event = this.mEvent;
                }
                WwLog.d(TAG, "fetchLatestEvent onResult starttime", this.mEvent.idxinfo.starttime,
                        "endtime", this.mEvent.idxinfo.endtime);
                // When the params ask for it, the occurrence times follow the event's index times
                // instead of the times the page was opened with.
                if (this.mParams != null && this.mParams.needUpdateOccurence && this.mEvent != null) {
                    this.mOccurrence.event = this.mEvent;
                    this.mOccurrence.starttime = this.mEvent.idxinfo.starttime;
                    this.mOccurrence.endtime = this.mEvent.idxinfo.endtime;
                }
                reportEnterDetail();
            } catch (Exception e) {
            }
        }
        // The second argument to refreshEvent passes isFromTpf through as isFromServer, so updates
        // that came from the topic reload the book from the server.
        loadAttendees(new LoadCallback() {
            @Override
            public void onLoaded() {
                CalendarEventDetailActivity.this.refreshEvent(isFromTpf);
            }
        });
        refreshEvent(isFromTpf);
    }

    /**
     * Refetches the event and redraws with the local book load.
     */
    public final void refreshLatestEvent() {
        fetchLatestEvent(false);
    }

    /**
     * Redraws from the current fields without fetching.
     */
    public final void refreshView() {
        refreshEvent(false);
    }

    /**
     * Back notifies the notification callback, drops the card observer, opens the to-do list when
     * needed, and closes the page.
     */
    @Override
    public void onTopBarViewButtonClicked(View view, int id) {
        if (id == 1) {
            if (this.calendarNotificationCallback != null) {
                this.calendarNotificationCallback.onCallback(this, new Object[0]);
            }
            unregisterFunViewObserver();
            jumpToTodoList();
            finish();
        } else if (id == 8 && this.mDropdownMenu != null) {
            this.mDropdownMenu.show(view);
        }
    }

    /**
     * 编辑日程
     */
    public final void startCreateCalendar() {
        // Opens the editor with the occurrence that getOccurrenceWithCalendar builds, so the
        // editor receives the current event and book.
        CalendarCreateActivity_Params params = new CalendarCreateActivity_Params();
        params.pageMode = "calendar_create_page";
        params.calendarParams = new CalendarCreateFragment_Params(getOccurrenceWithCalendar(), true, 0L, false, null, 12);
        WwUtil.startActivity(this, CalendarCreateActivity.obtainIntent(this, params));
    }

    /**
     * Content-provider answer for the editor, returning an empty string when there is no event.
     */
    @Override
    public String getRichContent() {
        CalendarCgi.ScheduleDetail event = this.mEvent;
        if (event != null) {
            return StringUtil2.bytesToString(event.richContent);
        }
        return "";
    }

    /**
     * The first init pushes content if none was set yet. The page's JSON must carry needShowMore
     * and contentHeight; a missing key throws, is logged, and leaves the fixed height in place.
     */
    @Override
    public void onPageInited(String jsonBody) {
        try {
            WwLog.i(TAG, "onPageInited");
            this.richEditorHasInit = true;
            if (!this.richEditorHasSetContent) {
                setRemarkContent();
            }
            JSONObject json = new JSONObject(jsonBody);
            WwLog.i("RichEditorData", json.toString());
            boolean needShowMore = json.getBoolean("needShowMore");
            // The value is read only, so a missing contentHeight makes this line throw.
            json.getInt("contentHeight");
            ViewGroup.LayoutParams layoutParams = this.mEventRemarkTextView.getLayoutParams();
            if (needShowMore) {
                this.mEventRemarkTextView.collapse();
                this.mIsRichEditorCollapse = true;
            } else {
                layoutParams.height = -2;
                this.mEventRemarkTextView.setLayoutParams(layoutParams);
            }
            this.mCalendarRichEditorMore.setVisibility(needShowMore ? View.VISIBLE : View.GONE);
            // The toggle reuses the captured layout params and sets wrap_content on both paths;
            // only the expand or collapse call and the label differ.
            this.mCalendarRichEditorMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CalendarEventDetailActivity.this.mIsRichEditorCollapse) {
                        CalendarEventDetailActivity.this.mIsRichEditorCollapse = false;
                        layoutParams.height = -2;
                        CalendarEventDetailActivity.this.mEventRemarkTextView.setLayoutParams(layoutParams);
                        CalendarEventDetailActivity.this.mEventRemarkTextView.expand();
                        CalendarEventDetailActivity.this.mCalendarRichEditorMore.setText(WwUtil.getString(StringResources.collapse));
                        return;
                    }
                    CalendarEventDetailActivity.this.mIsRichEditorCollapse = true;
                    layoutParams.height = -2;
                    CalendarEventDetailActivity.this.mEventRemarkTextView.setLayoutParams(layoutParams);
                    CalendarEventDetailActivity.this.mEventRemarkTextView.collapse();
                    CalendarEventDetailActivity.this.mCalendarRichEditorMore.setText(WwUtil.getString(StringResources.show_more));
                }
            });
        } catch (Exception e) {
            WwLog.e(TAG, e);
        }
    }

    /**
     * Results for request 1000 that come back as RESULT_OK (-1) are not passed to the superclass;
     * every other result is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1000) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode != -1) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The to-do list opens before the superclass handles back, and the notification callback runs
     * after.
     */
    @Override
    public void onBackClick() {
        jumpToTodoList();
        super.onBackClick();
        if (this.calendarNotificationCallback != null) {
            this.calendarNotificationCallback.onCallback(this, new Object[0]);
        }
    }

    /**
     * Clicks are ignored until an event is loaded. Reject sends status 4 and undetermined sends
     * status 1, unless ReplyHelper first shows a scope dialog.
     */
    @Override
    public void onClick(View view) {
        if (this.mEvent == null) {
            return;
        }
        int id = view.getId();
        if (id == ViewIds2.attend_layout) {
            jumpToAttendanceDetail();
        } else if (id == ViewIds2.accept_layout) {
            onAcceptEvent();
        } else if (id == ViewIds2.reject_layout) {
            if (!ReplyHelper.showScopeDialogIfNeeded(this, this.mEvent, isCalendarBookCreatorOrWeWork(),
                    StringResources.reject_scope_dialog_title, StringResources.reject_scope_dialog_single,
                    StringResources.reject_scope_dialog_all, (code, option) -> onRejectWithModule(code, option))) {
                this.mReplyStatus = 4;
                rejectEvent();
            }
        } else if (id == ViewIds2.undetermined_layout &&
                !ReplyHelper.showScopeDialogIfNeeded(this, this.mEvent, isCalendarBookCreatorOrWeWork(),
                        StringResources.undetermined_scope_dialog_title, StringResources.undetermined_scope_dialog_single,
                        StringResources.undetermined_scope_dialog_all, (code, option) -> onReplyWithModule(code, option))) {
            // Because of the && in the condition, ReplyHelper's scope dialog is only asked for
            // when the undetermined row was the view clicked.
            this.mReplyStatus = 1;
            submitReply();
        }
    }

    /**
     * Registers for the calendar event topic, which onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WwUtil.getEventCenter().register(this, TOPICS);
        SS.report(79503251, "cal_detail", 1);
    }

    /**
     * A new intent replaces the shown occurrence only when its schedule id differs. Reopening the
     * same schedule is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            CalendarEventDetailActivity_Params params = (CalendarEventDetailActivity_Params) intent.getSerializableExtra("extra_key_calendar_schedule_data");
            if (params != null && !WwUtil.isEmptyBytes(params.data)) {
                try {
                    if (!isSameSchedule(WwCalendar.CalOccurrence.parseFrom(params.data), this.mOccurrence)) {
                        parseParams(params);
                        refreshView();
                    }
                } catch (Throwable tr) {
                }
            }
        }
    }

    /**
     * Consumes the flag set before opening the mail plugin, refetching once on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.mNeedUpdateViewFromMail) {
            this.mNeedUpdateViewFromMail = false;
            refreshLatestEvent();
        }
    }

    /**
     * The operation callback runs with a null context, so it must not depend on the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterFunViewObserver();
        WwUtil.getEventCenter().unregister(this, TOPICS);
        if (this.isCallbackDestroy && this.calendarOperationCallback != null) {
            WwLog.d(TAG, TAG, "callback destory!");
            this.calendarOperationCallback.onCallback(null, new Object[0]);
        }
    }

    /**
     * Topic id 100 carries serialized occurrence bytes. The page switches to that occurrence and
     * book type and always refetches with server book loading, even when parsing fails.
     */
    @Override
    public void onTPFEvent(String topic, int id, int subId, int argOne, Object argObj) {
        super.onTPFEvent(topic, id, subId, argOne, argObj);
        if (TextUtils.equals(topic, "event_topic_calendar_event") && id == 100 && argObj != null) {
            try {
                if (this.calendarOperationCallback != null) {
                    this.calendarOperationCallback.onCallback(this, new Object[0]);
                }
                WwCalendar.CalOccurrence occurrence = WwCalendar.CalOccurrence.parseFrom((byte[]) argObj);
                boolean isSystem = argOne == CalendarCreateFragment.Companion.systemCalendarType;
                this.isSystemCalEvent = isSystem;
                this.mCalendarBookFromType = argOne;
                if (occurrence != null) {
                    CalendarCgi.ScheduleDetail detail = this.mEvent = occurrence.event;
                    this.mOccurrence = occurrence;
                    CalendarCgi.ScheduleIndex idxinfo = detail.idxinfo;
                    // Sub-id 101 and device events take their times from the event index instead
                    // of the occurrence.
                    if (idxinfo != null && (subId == 101 || isSystem)) {
                        occurrence.starttime = idxinfo.starttime;
                        occurrence.endtime = idxinfo.endtime;
                    }
                    // Clearing the notification id makes getSourceId use the new occurrence's
                    // calendar id.
                    this.mNotificationSouceId = null;
                    this.mSouceId = StringUtil2.bytesToString(occurrence.calendarBook.id);
                }
            } catch (Exception e) {
            }
            fetchLatestEvent(true);
        }
    }

    /**
     * Typed events are handed to TpfEventDispatcher; the string-topic overload above handles
     * calendar updates.
     */
    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    /**
     * Compares the schedule ids as strings. Any null along the way throws and yields false, so
     * onNewIntent treats the intent as a different schedule.
     */
    public final boolean isSameSchedule(WwCalendar.CalOccurrence selectedItem, WwCalendar.CalOccurrence pushItem) {
        try {
            return StringUtil.isEqual(StringUtil.toStringSafely(pushItem.event.scheduleId),
                    StringUtil.toStringSafely(selectedItem.event.scheduleId));
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Busy-only books show a fixed busy title instead of the subject. The long-press copy menu is
     * attached on each call.
     */
    public final void setTitleView() {
        if (this.mEvent != null) {
            if (CalendarApi.isBusyOnly(this.mCalendarBook)) {
                this.mEventTitleText.setText(WwUtil.getString(StringResources.busy));
            } else {
                this.mEventTitleText.setText(CalendarEmailBuilder.INSTANCE.formatSubject(StringUtil2.bytesToString(this.mEvent.subject)));
            }
            this.mEventTitleText.setOnLongClickListener((view) -> onTitleLongClick(view));
        }
    }

    /**
     * Copies the title text exactly as displayed, including the busy title.
     */
    private void copyTitleToMessage() {
        WwUtil.copyToClipboard("message_text", this.mEventTitleText.getText().toString());
        ToastUtil.showToastResourceWithDuration(StringResources.copied, 1);
    }

    /**
     * Returns false, so the long press is reported as not consumed.
     */
    private boolean onTitleLongClick(View view) {
        DialogHelper2.MenuBuilder builder = new DialogHelper2.MenuBuilder();
        builder.addItem(WwUtil.getString(StringResources.copy), () -> copyTitleToMessage());
        DialogHelper2.showMenuDialog(this, null, builder.build(), (dialog, which) -> builder.onItemClick(which));
        return false;
    }

    /**
     * The share code from the params wins; an empty one falls back to the invite code from the
     * intent. The doc id is empty without params.
     */
    private void onJoinClick(View view) {
        String shareCode;
        if (this.mParams == null) {
            shareCode = null;
        } else {
            shareCode = StringUtil2.bytesToString(this.mParams.shareCode);
        }
        String code = TextUtils.isEmpty(shareCode) ? this.mInviteCode : shareCode;
        String docId = this.mParams == null ? "" : StringUtil2.bytesToString(this.mParams.docId);
        JoinEventHelper.join(this, this.mEvent, code, docId, (err, errMsg, detail) -> onModifyResult(err, errMsg, detail));
    }

    /**
     * On success, the returned event is stored, a calendar sync runs, and then fetchEventForJoin
     * dismisses progress. On failure, the server message is shown, or a generic one when it is
     * empty.
     */
    public final void onModifyResult(int errCode, String errMsg, CalendarCgi.ScheduleDetail event) {
        if (errCode == 0) {
            ToastUtil.showSuccessToast(WwUtil.getString(StringResources.join_success));
            try {
                this.mEvent = event;
                refreshFunViewCard();
            } catch (Exception e) {
                WwLog.w(TAG, "setOptionsLayout", "transform ModScheduleRsp fail");
            }
            CalendarService.getService().syncCalendar(code -> this.fetchEventForJoin(code));
        } else {
            dismissProgress();
            ToastUtil.showErrorToast(StringUtil2.isEmpty(errMsg) ? WwUtil.getString(StringResources.operation_failed) : errMsg);
        }
    }

    /**
     * Sets the content view directly and returns null.
     */
    @Override
    public View initLayout(LayoutInflater layoutInflater) {
        setContentView(LayoutIds.activity_calendar_event_detail);
        return null;
    }

    /**
     * Fixed editor layout answers: no padding, a 48 toolbar height, and no scrolling, because the
     * page itself scrolls.
     */
    @Override
    public String getEditorPadding() {
        return "0px 0px 0px 0px";
    }

    @Override
    public int getToolbarHeight() {
        return 48;
    }

    @Override
    public boolean isEditorScrollable() {
        return false;
    }

    @Override
    public void onContentChange(String content) {
    }

    /**
     * Called by loadAttendees once the attendee list is rebuilt, either synchronously or from the
     * user lookup.
     */
    public static interface LoadCallback {
        public void onLoaded();
    }
}
