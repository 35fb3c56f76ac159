package com.tencent.wework.enterprise.api;

import java.io.Serializable;

/** The repeat a new event's custom repeat setting opens with. */
public class CalendarCustomRepeatSetting_Params implements Serializable {
    public transient com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleRepeat repeat;
}
