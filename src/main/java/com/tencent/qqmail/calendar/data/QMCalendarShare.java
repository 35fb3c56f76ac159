package com.tencent.qqmail.calendar.data;

/** One a calendar is shared with: the share's id on the server, the calendar and the address (state: its answer). */
public class QMCalendarShare {

    private String id;
    private int calendarFolderId;
    private String email;
    private String name;
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCalendarFolderId() {
        return calendarFolderId;
    }

    public void setCalendarFolderId(int calendarFolderId) {
        this.calendarFolderId = calendarFolderId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
