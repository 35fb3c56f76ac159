package com.tencent.qqmail.protocol.calendar;

import unnamed.ProtocolResult;

/** Hears how a calendar protocol request ended. */
public interface CalendarCallback {
    void onResult(ProtocolResult result);
}
