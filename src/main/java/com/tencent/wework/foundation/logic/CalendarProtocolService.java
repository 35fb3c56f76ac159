package com.tencent.wework.foundation.logic;

/** The calendar's mail accounts as the second engine hands them (the same store tables and settings). */
public class CalendarProtocolService extends com.tencent.weworklocal.foundation.logic.CalendarProtocolService {
    private static final CalendarProtocolService INSTANCE = new CalendarProtocolService();

    protected CalendarProtocolService() {
    }

    public static CalendarProtocolService getService() {
        return INSTANCE;
    }
}
