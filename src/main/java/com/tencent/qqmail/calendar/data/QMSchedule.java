package com.tencent.qqmail.calendar.data;

/** A schedule of the mail calendar, as a search lists it: the event's id, subject, place and times (ms). */
public class QMSchedule {

    private long id;
    private String subject;
    private String location;
    private long startTime;
    private long endTime;

    public QMSchedule(long id, String subject, String location, long startTime, long endTime) {
        this.id = id;
        this.subject = subject;
        this.location = location;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getLocation() {
        return location;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
