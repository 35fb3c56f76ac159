package com.tencent.weworklocal.foundation.model;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwAttendance;

/** A pair of check-ins of a calendar day, handed on encoded. */
public class CalendarCheckinDataPairInfo {
    private final WwAttendance.CalendarCheckinDataPair mInfo;

    public CalendarCheckinDataPairInfo(WwAttendance.CalendarCheckinDataPair info) {
        mInfo = info == null ? new WwAttendance.CalendarCheckinDataPair() : info;
    }

    public byte[] nativeGetInfo() {
        return MessageNano.toByteArray(mInfo);
    }
}
