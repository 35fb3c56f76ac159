package com.tencent.wework.enterprise.api;

import java.io.Serializable;

/** What the calendar/to-do create screen opens with: its page ("calendar_create_page" / "todo_create_page") and the page's parameters. */
public class CalendarCreateActivity_Params implements Serializable {
    public String pageMode;
    /** An event made from a document: the document and who hears whether the event was kept. */
    public String docId;
    public transient unnamed.DocConsentCallback callbackFromDoc;
    public CalendarCreateFragment_Params calendarParams;
    public ToDoCreateFragment_ToDoCreateParam todoParams;
    /** The meeting room picked for the event (its room and time), booked when the event is kept. */
    public com.tencent.wework.enterprise.bookmeeting.api.BookRoomToScheduleResult bookResult;
}
