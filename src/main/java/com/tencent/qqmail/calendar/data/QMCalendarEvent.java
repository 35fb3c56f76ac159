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
}
