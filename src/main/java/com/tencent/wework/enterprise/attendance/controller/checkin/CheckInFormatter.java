package com.tencent.wework.enterprise.attendance.controller.checkin;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.WwAttendance;

/**
 * Log text of the next check-in state (CheckInState.toString).
 */
public class CheckInFormatter {
    /** The type number, named where AttendanceFragment reads it: 6 sets the on-work time, 7 the off-work time. */
    public static String formatCheckInType(int checkInType) {
        switch (checkInType) {
            case 6:
                return "6(on work)";
            case 7:
                return "7(off work)";
            default:
                return String.valueOf(checkInType);
        }
    }

    public static String formatSchedule(WwAttendance.CheckNextFreeCheckinRespData schedule) {
        if (schedule == null) {
            return "null";
        }
        return "{type: " + formatCheckInType(schedule.checkinType)
                + " next: " + StringUtil.formatTime(schedule.correctNextCheckinTime * 1000L)
                + " group: " + schedule.groupid + " scheduleId: " + schedule.scheduleId
                + " timeline: " + schedule.timelineId + "}";
    }
}
