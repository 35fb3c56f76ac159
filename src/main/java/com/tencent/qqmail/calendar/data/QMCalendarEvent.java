package com.tencent.qqmail.calendar.data;

/** A calendar event (an invitation a mail carries as ICS); uid is the event's id in the calendar. */
public class QMCalendarEvent {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /** The event as the calendar holds it: where it came from, its detail, and its times (ms) and recurrence (type -1: none). */
    private com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleSourceInfo sourceInfo;
    private com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail eventScheduleDetail;
    private String subject;
    private String location;
    private java.util.List<Attendee> attendees;
    private long startTime;
    private long endTime;
    private boolean customRepeatInfo;
    private int recurrenceType;
    private int monthOfYear;
    private java.util.ArrayList<Integer> daysOfMonth;
    private int dayOfWeek;
    private int weekOfMonth;
    private int interval;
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

    public java.util.List<Attendee> getAttendees() {
        return attendees;
    }

    public void setAttendees(java.util.List<Attendee> attendees) {
        this.attendees = attendees;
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
}
