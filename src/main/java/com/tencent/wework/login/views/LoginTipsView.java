/*
 * Builds a horizontal row of five text views, all hidden at first. Callers switch each one on
 * through its setter and attach a click listener to each. The two static checks ask the meeting
 * and to-do services for counts, so callers can decide which flags to pass. The desktop tip shows
 * only while pcOnline is true.
 */
package com.tencent.wework.login.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.logic.MeetingPluginService;

import unnamed.StringRes10;

/**
 * The bar under the conversation list's top bar: where else the account is signed in (desktop, other devices),
 * and the entrances to to-dos, the calendar and meetings.
 */
public class LoginTipsView extends LinearLayout {
    public final TextView pcTips;
    public final TextView todoEntrance;
    public final TextView calendarEntrance;
    public final TextView meetingEntrance;
    public final TextView entranceLeft;

    public LoginTipsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // The order of these calls fixes the left-to-right order: desktop tip, day of month,
        // to-do, calendar, meeting.
        pcTips = addText(context);
        entranceLeft = addText(context);
        todoEntrance = addText(context);
        calendarEntrance = addText(context);
        meetingEntrance = addText(context);
        // The meeting text is set up front so that setMeetingEntranceShow only has to toggle
        // visibility.
        meetingEntrance.setText(WwUtil.getString(StringRes10.meeting_entrance));
    }

    private TextView addText(Context context) {
        TextView text = new TextView(context);
        // Nothing shows until a setter makes it visible.
        text.setVisibility(GONE);
        // setPadding takes pixels, not dp.
        text.setPadding(16, 8, 16, 8);
        addView(text);
        return text;
    }

    /** A meeting notice the account has not read yet. */
    public static boolean hasUnreadMeetingNotice() {
        MeetingPluginService service = MeetingPluginService.getService();
        // A missing service counts as no unread notice.
        return service != null && service.GetMeetingUnreadCount() > 0;
    }

    /** The to-do notice: the member has open to-dos (the to-do entrance shows then). */
    public static boolean hasDutyNoticeTips() {
        return com.tencent.weworklocal.foundation.logic.ToDoService.getInstance().GetToDoCount() > 0;
    }

    public void updatePcLoginTips(boolean hasUnreadMeetingNotice, boolean hasDutyNoticeTips, boolean pcOnline,
            int deviceCount, int devType, boolean showOpenEntrance) {
        // Hides the tip and returns before its text changes, so the old text stays behind, hidden.
        if (!pcOnline) {
            pcTips.setVisibility(GONE);
            return;
        }
        // For example, deviceCount 3 formats the devices string with 3. Both 0 and 1 give the
        // desktop-online text.
        pcTips.setText(deviceCount > 1 ? WwUtil.formatString(StringRes10.login_tips_devices, deviceCount)
                : WwUtil.getString(StringRes10.login_tips_pc_online));
        pcTips.setVisibility(VISIBLE);
    }

    public void setMeetingEntranceShow(boolean show) {
        meetingEntrance.setVisibility(show ? VISIBLE : GONE);
    }

    public void setToDoEntranceShow(boolean hasUnreadMeetingNotice, boolean hasDutyNoticeTips, String text, int badge,
            boolean pcOnline, int devType, int deviceCount) {
        showText(todoEntrance, text, badge);
        // The to-do-only layout always hides the calendar. setToDoCalendarEntranceShow shows both
        // entrances.
        calendarEntrance.setVisibility(GONE);
    }

    public void setToDoCalendarEntranceShow(boolean hasUnreadMeetingNotice, boolean hasDutyNoticeTips, String calendarText,
            String todoText, int badge, boolean pcOnline, int devType, int deviceCount) {
        // Badge 0 means the calendar never gets a dot.
        showText(calendarEntrance, calendarText, 0);
        showText(todoEntrance, todoText, badge);
    }

    /** A badge of -1 marks the entrance with a dot. */
    private static void showText(TextView view, String text, int badge) {
        // For example, badge -1 with "To-do" gives "To-do •". Positive badges leave the text
        // unchanged.
        view.setText(badge < 0 ? text + " \u2022" : text);
        // Null or empty text hides the view, whatever the badge.
        view.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    /** Shows the day of the month before the entrances (the calendar's icon), or hides it. */
    public void setEntranceLeft(boolean show, String dayOfMonth) {
        entranceLeft.setText(dayOfMonth);
        entranceLeft.setVisibility(show ? VISIBLE : GONE);
    }

    public void setDefaultOnLickListener(View.OnClickListener listener) {
        pcTips.setOnClickListener(listener);
    }

    public void setToDoEntranceClickListener(View.OnClickListener listener) {
        todoEntrance.setOnClickListener(listener);
    }

    public void setCalEntranceClickListener(View.OnClickListener listener) {
        calendarEntrance.setOnClickListener(listener);
    }

    public void setMeetingEntranceClickListener(View.OnClickListener listener) {
        meetingEntrance.setOnClickListener(listener);
    }

    /** The meeting entrance's count of unread notices; 0 shows none. */
    public void setMeetingEntranceNoticeRedVisible(int count) {
        String name = WwUtil.getString(StringRes10.meeting_entrance);
        // For example, count 2 shows the name followed by " (2)". Zero or a negative count
        // restores the plain name.
        meetingEntrance.setText(count > 0 ? name + " (" + count + ")" : name);
    }

    public void setLoginTipOnLickListener(View.OnClickListener listener) {
        // Both listener setters target pcTips, so the later call replaces the earlier listener.
        setDefaultOnLickListener(listener);
    }
}
