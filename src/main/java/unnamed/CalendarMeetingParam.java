package unnamed;

/** The calendar event or meeting a chat is made for (MessageListActivity.startWithCalendarOrMeeting). */
public class CalendarMeetingParam {
}
