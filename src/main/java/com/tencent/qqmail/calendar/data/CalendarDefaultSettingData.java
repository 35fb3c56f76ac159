package com.tencent.qqmail.calendar.data;

import com.google.gson.Gson;

/**
 * The calendar's settings: the calendar new events go to (-1: none chosen), the last refresh (ms), the first day of
 * the week, how far back to sync, and the defaults of all-day events.
 */
public class CalendarDefaultSettingData {

    private int defaultAccountId = -1;
    private int defaultFolderId = -1;
    private long refreshTime;
    private int defaultStartDayOfWeek = 1;
    private int defaultSyncTime = 4;
    private int defaultAllDayEventDuration = -1;
    private int defaultAllDayReminderTime = -1;

    public int getDefaultAccountId() {
        return defaultAccountId;
    }

    public void setDefaultAccountId(int defaultAccountId) {
        this.defaultAccountId = defaultAccountId;
    }

    public int getDefaultFolderId() {
        return defaultFolderId;
    }

    public void setDefaultFolderId(int defaultFolderId) {
        this.defaultFolderId = defaultFolderId;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public int getDefaultStartDayOfWeek() {
        return defaultStartDayOfWeek;
    }

    public int getDefaultSyncTime() {
        return defaultSyncTime;
    }

    public int getDefaultAllDayEventDuration() {
        return defaultAllDayEventDuration;
    }

    public int getDefaultAllDayReminderTime() {
        return defaultAllDayReminderTime;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
