package com.tencent.wework.enterprise.attendance.controller;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.WwAttendance;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import stubs.engine.EngineStore;

/**
 * The attendance screens' log helpers and check-in type rules, with the debug switches read from the engine's
 * settings ("debug.<name>" = true). Check-in types as the screens read them: 1 on work, 2 off work, 3 a check-in
 * away (outside the schedule), 4/5 on/off work of a shift that ends the next day, 6/7 free-schedule on/off work.
 */
public class LaunchLog {
    public static final LaunchLog instance = new LaunchLog();

    public final DebugSettings debugSettings = new DebugSettings();

    public static class DebugSettings {
        /** Attendance: hand the corp's rules on 14 s late (to try the screens while they wait). */
        public boolean delayManageInfo = EngineStore.get().getBool("debug.delayManageInfo", false);
    }

    /** A check-in of a shift that runs past midnight: it is filed under the day the shift started. */
    public static boolean isCrossDayType(int checkinType) {
        return checkinType == 4 || checkinType == 5;
    }

    /** Types of a check-in made (so its own time counts); 0 is a slot not checked in yet. */
    public static boolean hasCheckinTime(int checkinType) {
        return checkinType > 0;
    }

    /** Log texts. */
    public static final class Formatter {
        private Formatter() {
        }

        public static String formatDate(int year, int month, int day) {
            return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
        }

        public static String formatCheckin(WwAttendance.CheckinData data) {
            if (data == null) {
                return "null";
            }
            return "{id: " + data.checkinId + " type: " + data.checkinType
                    + " time: " + StringUtil.formatTimestamp("yyyy-MM-dd HH:mm:ss", data.checkinTime * 1000L)
                    + " exception: " + data.exceptionType + " hidden: " + data.notVisible + "}";
        }

        public static String formatSchedule(WwAttendance.ScheduleInfo info) {
            if (info == null) {
                return "null";
            }
            return "{id: " + info.scheduleId + " name: " + new String(info.scheduleName, StandardCharsets.UTF_8) + "}";
        }
    }
}
