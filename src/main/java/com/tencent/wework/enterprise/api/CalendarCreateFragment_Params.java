package com.tencent.wework.enterprise.api;

import java.io.Serializable;

/** A new (or edited) calendar event: the occurrence edited (null: a new one), its start time, subject and where it was started from. */
public class CalendarCreateFragment_Params implements Serializable {
    public final Object occurrence;
    public final boolean editMode;
    public final long startTime;
    public final boolean startNow;
    public final String subject;
    public final int source;
    /** The create page's kind (1: from the calendar's day list) and the calendar screen's own source. */
    public int pageType;
    public int calendarFromType = -1;

    public CalendarCreateFragment_Params(Object occurrence, boolean editMode, long startTime, boolean startNow, String subject, int source) {
        this.occurrence = occurrence;
        this.editMode = editMode;
        this.startTime = startTime;
        this.startNow = startNow;
        this.subject = subject;
        this.source = source;
    }
}
