package com.tencent.qqmail.calendar.data;

import java.util.ArrayList;

/**
 * What an event sync of a calendar brought: the events added and changed, the server ids (CalDAV: paths) removed,
 * the calendar's new sync token, and the server's return code (0: done).
 */
public class CalendarEventSyncData {

    private ArrayList<QMCalendarEvent> addEventList;
    private ArrayList<QMCalendarEvent> modifyEventList;
    private String[] removeEventList;
    private String calendarFolderSyncToken;
    private int returnCode;

    public ArrayList<QMCalendarEvent> getAddEventList() {
        return addEventList;
    }

    public void setAddEventList(ArrayList<QMCalendarEvent> addEventList) {
        this.addEventList = addEventList;
    }

    public ArrayList<QMCalendarEvent> getModifyEventList() {
        return modifyEventList;
    }

    public void setModifyEventList(ArrayList<QMCalendarEvent> modifyEventList) {
        this.modifyEventList = modifyEventList;
    }

    public String[] getRemoveEventList() {
        return removeEventList;
    }

    public void setRemoveEventList(String[] removeEventList) {
        this.removeEventList = removeEventList;
    }

    public String getCalendarFolderSyncToken() {
        return calendarFolderSyncToken;
    }

    public void setCalendarFolderSyncToken(String calendarFolderSyncToken) {
        this.calendarFolderSyncToken = calendarFolderSyncToken;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }
}
