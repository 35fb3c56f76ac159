package com.tencent.weworklocal.foundation.model;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwAttendance;

/** A check-in record as the engine keeps it (table "attendance"): the engine hands it on encoded. */
public class Attendance {
    public static final String TABLE = "attendance";

    private final WwAttendance.CheckinData mInfo;

    public Attendance(WwAttendance.CheckinData info) {
        mInfo = info == null ? new WwAttendance.CheckinData() : info;
    }

    public byte[] nativeGetInfo() {
        return MessageNano.toByteArray(mInfo);
    }
}
