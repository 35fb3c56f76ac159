package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Attendance;

/** The engine's answer to a check-in made: an error code and the record kept. */
public interface ICreateAttendanceCallBack {
    void onResult(int errorCode, Attendance attendance);
}
