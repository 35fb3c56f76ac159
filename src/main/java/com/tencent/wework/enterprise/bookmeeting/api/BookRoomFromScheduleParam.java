/*
 * Carries a schedule's meeting data as a Serializable value so it can ride in an intent extra, as
 * BookMeetingServiceActivity.createIntent does. The setters for the subject, members and schedule
 * id turn null into an empty value, so their getters never return null. setBooking derives the
 * booked flag from the id. The repeat is kept as protobuf bytes and parsed again on each read.
 * Several values have two getters over the same field.
 */
package com.tencent.wework.enterprise.bookmeeting.api;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.enterprise.bookmeeting.utils.SelectInfo;
import com.tencent.wework.foundation.model.pb.CalendarCgi;

import java.io.Serializable;

/**
 * What a schedule hands the room screens: its meeting (meetingId, subject, members, calendar and schedule ids), its
 * time and repeat, and the room already chosen or booked for it (selectInfo, bookingId).
 */
public class BookRoomFromScheduleParam implements Serializable {
    private SelectInfo selectInfo;
    private long meetingId;
    private String subject = "";
    private long[] members = new long[0];
    private int startTime;
    private int endTime;
    private boolean booked;
    private long bookingId;
    private String scheduleId = "";
    private long calendarId;
    /**
     * The repeat's protobuf bytes, so Java serialization writes a plain byte array. Null means no
     * repeat was set.
     */
    private byte[] repeatBytes;

    public SelectInfo getSelectInfo() {
        return selectInfo;
    }

    public SelectInfo selectInfo() {
        return selectInfo;
    }

    public void setSelectInfo(SelectInfo selectInfo) {
        this.selectInfo = selectInfo;
    }

    public long getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(long meetingId) {
        this.meetingId = meetingId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject == null ? "" : subject;
    }

    public long[] getMembers() {
        return members;
    }

    public void setMembers(long[] members) {
        this.members = members == null ? new long[0] : members;
    }

    /** A schedule's time is valid when it ends after it starts. */
    public boolean isValid() {
        // Both times start at 0, so a param whose setTime was never called is not valid, and
        // setTime(100, 100) is not valid either. BookMeetingServiceActivity uses this check to
        // decide whether the room list's filter starts over.
        return endTime > startTime;
    }

    public int startTime() {
        return startTime;
    }

    public int endTime() {
        return endTime;
    }

    public void setTime(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean isBooked() {
        return booked;
    }

    public long bookingId() {
        return bookingId;
    }

    public void setBooking(long bookingId) {
        this.bookingId = bookingId;
        // An id of 0 counts as no booking: setBooking(0) clears booked, and any other id, negative
        // included, sets it. booked has no setter of its own, so it always follows bookingId.
        this.booked = bookingId != 0;
    }

    public String scheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId == null ? "" : scheduleId;
    }

    public long calendarId() {
        return calendarId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public CalendarCgi.ScheduleRepeat getRepeat() {
        if (repeatBytes == null) return null;
        try {
            // Each call parses the bytes anew, so changes to the returned message do not reach the
            // stored repeat. Bytes that fail to parse read as null, the same as no repeat.
            return CalendarCgi.ScheduleRepeat.parseFrom(repeatBytes);
        } catch (InvalidProtocolBufferNanoException e) {
            return null;
        }
    }

    public CalendarCgi.ScheduleRepeat repeatType() {
        return getRepeat();
    }

    public void setRepeat(CalendarCgi.ScheduleRepeat repeat) {
        // The message's content is copied into bytes at this call, so later changes to the passed
        // repeat are not seen here.
        repeatBytes = repeat == null ? null : MessageNano.toByteArray(repeat);
    }
}
