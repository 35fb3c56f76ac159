package com.tencent.wework.enterprise.todo.controller;

import com.tencent.weworklocal.foundation.logic.CalendarService;

/** One run of the create page's time line: the day's bounds in (milliseconds), the new event's start and end out. */
public final class CalendarCreateFragment$TimeLineGenerator {
    public final CalendarCreateFragment owner;
    public final long[] inputTimes;
    public final long[] outputTimes = new long[2];

    public CalendarCreateFragment$TimeLineGenerator(CalendarCreateFragment owner, long[] inputTimes) {
        this.owner = owner;
        this.inputTimes = inputTimes;
    }

    /** Asks the calendar for the day's events; OccurrencesCallback sets the owner's range from them. */
    public void generate() {
        CalendarService.getService().getOccurrences(inputTimes[0] / 1000, inputTimes[1] / 1000 - 1, new OccurrencesCallback(this));
    }
}
