package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Attendance;
import com.tencent.weworklocal.foundation.model.CalendarCheckinDataPairInfo;

/** Engine callback: answers a request to the engine with the result. */
public interface IQueryAttendanceRecordsCallBack {
    void onResult(int ec, Attendance[] attendance, CalendarCheckinDataPairInfo[] pairs, int source);
}
