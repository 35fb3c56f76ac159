package com.tencent.wework.enterprise.api;

import java.io.Serializable;

/** What a calendar event's detail screen is opened with: the occurrence (WwCalendar.CalOccurrence, encoded). */
public class CalendarEventDetailActivity_Params implements Serializable {
    /** Where the detail screen is opened from. */
    public static final int FROM_CALENDAR_MAIN = 0;
    public static final int FROM_CALENDAR_CONVERSATION = 1;
    public static final int FROM_CALENDAR_MAIL_PLUGIN = 2;

    public int fromType = FROM_CALENDAR_MAIN;
    /** An event of the phone's own calendar. */
    public boolean isSystemCalEvent;
    /** Whether the chat card that opened the screen is refreshed, under which key. */
    public boolean refreshFunViewCardData;
    public String funViewRefreshKey = "";
    /** The shared document the invitation came with. */
    public byte[] docId;
    public byte[] data;
    /** Opened from a chat: read-only or not, the calendar it is opened in, and the chat's remote id. */
    public boolean readOnly;
    public String calendarId;
    public boolean fromNotice;
    public long conversationRemoteId;
    public boolean needUpdateOccurence;
    public int calendarColor;
    public byte[] calendarName;
    public int viewType;
    public boolean isFromEmailShare;
    public byte[] shareCode;
    /** Whether the opener's callback is dropped once the detail screen closes. */
    public boolean isCallbackDestroy;

    public CalendarEventDetailActivity_Params() {
    }

    /** Opened from the calendar itself: no chat. */
    public CalendarEventDetailActivity_Params(com.tencent.wework.foundation.model.pb.WwCalendar.CalOccurrence occurrence, boolean readOnly,
            String calendarId, boolean fromNotice) {
        this(occurrence, readOnly, calendarId, fromNotice, 0L);
    }

    public CalendarEventDetailActivity_Params(com.tencent.wework.foundation.model.pb.WwCalendar.CalOccurrence occurrence, boolean readOnly,
            String calendarId, boolean fromNotice, long conversationRemoteId) {
        this.data = occurrence == null ? null : com.google.protobuf.nano.MessageNano.toByteArray(occurrence);
        this.readOnly = readOnly;
        this.calendarId = calendarId;
        this.fromNotice = fromNotice;
        this.conversationRemoteId = conversationRemoteId;
    }

    /** The occurrence, opened from the scene given (fromType). */
    public CalendarEventDetailActivity_Params(com.tencent.wework.foundation.model.pb.WwCalendar.CalOccurrence occurrence, int scene) {
        this(occurrence, false, null, false);
        this.fromType = scene;
    }
}
