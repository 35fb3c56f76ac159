/*
 * Holds one calendar event in two layers: the schedule form the calendar screens use (source info,
 * detail, subject, attendees, times and recurrence) and the mail calendar's own record of server
 * ids, account, calendar and pending offline work. Fields are plain values reached through getters
 * and setters, and only setAttendees reshapes its input. generateId ties the device id to account,
 * calendar and uid, so those three must be set before it is called. generateUid supplies a fresh
 * uid for an event made on the device.
 */
package com.tencent.qqmail.calendar.data;

/** A calendar event (an invitation a mail carries as ICS); uid is the event's id in the calendar. */
public class QMCalendarEvent {

    /**
     * Setting a new uid does not change the stored id; call generateId again if the id must follow
     * it.
     */
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** The event as the calendar holds it: where it came from, its detail, and its times (ms) and recurrence (type -1: none). */
    private transient com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleSourceInfo sourceInfo;
    /**
     * Both schedule fields are transient, so Java serialization leaves them out, and so does Gson
     * under its default settings; a copy made that way comes back without source info or detail.
     */
    private transient com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail eventScheduleDetail;
    private String subject;
    private String location;
    private java.util.ArrayList<Attendee> attendees;
    private long startTime;
    private long endTime;
    private boolean customRepeatInfo;
    /**
     * A new event holds 0 here, not the -1 that stands for no recurrence, until setRecurrenceType
     * is called.
     */
    private int recurrenceType;
    private int monthOfYear;
    private java.util.ArrayList<Integer> daysOfMonth;
    private int dayOfWeek;
    private int weekOfMonth;
    private int interval;
    /**
     * 0 until set.
     */
    private long until;

    public com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleSourceInfo getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleSourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail getEventScheduleDetail() {
        return eventScheduleDetail;
    }

    public void setEventScheduleDetail(com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail eventScheduleDetail) {
        this.eventScheduleDetail = eventScheduleDetail;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public java.util.ArrayList<Attendee> getAttendees() {
        return attendees;
    }

    /**
     * A null or an ArrayList is kept by reference, so later changes to that list show through
     * getAttendees. Any other List, such as one from Arrays.asList, is copied into a new
     * ArrayList, because the field and the getter are typed ArrayList. The instanceof test guards
     * the cast.
     */
    public void setAttendees(java.util.List<Attendee> attendees) {
        this.attendees = attendees == null || attendees instanceof java.util.ArrayList
                ? (java.util.ArrayList<Attendee>) attendees : new java.util.ArrayList<>(attendees);
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isCustomRepeatInfo() {
        return customRepeatInfo;
    }

    public void setCustomRepeatInfo(boolean customRepeatInfo) {
        this.customRepeatInfo = customRepeatInfo;
    }

    public int getRecurrenceType() {
        return recurrenceType;
    }

    public void setRecurrenceType(int recurrenceType) {
        this.recurrenceType = recurrenceType;
    }

    public int getMonthOfYear() {
        return monthOfYear;
    }

    public void setMonthOfYear(int monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public java.util.ArrayList<Integer> getDaysOfMonth() {
        return daysOfMonth;
    }

    public void setDaysOfMonth(java.util.ArrayList<Integer> daysOfMonth) {
        this.daysOfMonth = daysOfMonth;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getWeekOfMonth() {
        return weekOfMonth;
    }

    public void setWeekOfMonth(int weekOfMonth) {
        this.weekOfMonth = weekOfMonth;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public long getUntil() {
        return until;
    }

    public void setUntil(long until) {
        this.until = until;
    }

    /**
     * The event as the mail calendar keeps it: its id on the device, its id (svrId) and for CalDAV its path and eTag
     * on the server, the account and calendar it is in, and what is still to be sent (offLineOptType: 1 changed,
     * 2 answered, 3 made here, 4 deleted; offLineExceptionType: a changed occurrence). category 1 is a sport plan.
     */
    private long id;
    private String svrId;
    private String path;
    private String eTag;
    private int accountId;
    private String accountName;
    private int accountType;
    private int calendarFolderId;
    private int category;
    private String body;
    private boolean allDay;
    private int reminder;
    private int offLineOptType;
    private int offLineExceptionType;
    private int appointmentType;
    private int meetingStatus;
    private int method;
    private int sensivity;
    private String timezone;
    private long createTime;
    private String organizerEmail;

    /** The event's id on the device: made from its account, calendar and uid, so a synced event keeps it. */
    public static long generateId(QMCalendarEvent event) {
        // Joins account, calendar and uid with '^' (account 3, calendar 12, uid "a1" gives
        // "3^12^a1"), then takes String.hashCode and masks it with 0x7fffffffL. The mask clears
        // the sign bit, so the result lies in 0 to 2147483647; a hash of -1 becomes 2147483647. A
        // null uid enters the string as the text "null".
        return (event.getAccountId() + "^" + event.getCalendarFolderId() + "^" + event.getUid()).hashCode() & 0x7fffffffL;
    }

    /**
     * A random version-4 UUID in its 36-character text form with hyphens; unlike generateId, it
     * depends on nothing in the event.
     */
    public static String generateUid() {
        return java.util.UUID.randomUUID().toString();
    }

    /**
     * Returns the stored id, not a fresh generateId result; it is 0 until set.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSvrId() {
        return svrId;
    }

    public void setSvrId(String svrId) {
        this.svrId = svrId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getCalendarFolderId() {
        return calendarFolderId;
    }

    public void setCalendarFolderId(int calendarFolderId) {
        this.calendarFolderId = calendarFolderId;
    }

    /**
     * A value of 1 marks a sport plan; no other value is named in this class.
     */
    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public int getReminder() {
        return reminder;
    }

    public void setReminder(int reminder) {
        this.reminder = reminder;
    }

    public int getOffLineOptType() {
        return offLineOptType;
    }

    public void setOffLineOptType(int offLineOptType) {
        this.offLineOptType = offLineOptType;
    }

    public int getOffLineExceptionType() {
        return offLineExceptionType;
    }

    public void setOffLineExceptionType(int offLineExceptionType) {
        this.offLineExceptionType = offLineExceptionType;
    }

    /**
     * True for any nonzero offLineExceptionType, so every exception code counts.
     */
    public boolean hasOffLineException() {
        return offLineExceptionType != 0;
    }

    public int getAppointmentType() {
        return appointmentType;
    }

    public void setAppointmentType(int appointmentType) {
        this.appointmentType = appointmentType;
    }

    public int getMeetingStatus() {
        return meetingStatus;
    }

    public void setMeetingStatus(int meetingStatus) {
        this.meetingStatus = meetingStatus;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setSensivity(int sensivity) {
        this.sensivity = sensivity;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOrganizerEmail() {
        return organizerEmail;
    }

    public void setOrganizerEmail(String organizerEmail) {
        this.organizerEmail = organizerEmail;
    }
}
