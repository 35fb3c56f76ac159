package com.tencent.wework.enterprise.attendance.controller;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.WwAttendance;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.weworklocal.foundation.model.Attendance;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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

    /** On-work check-ins: of a fixed timeline (1), of alternating free check-ins (4), of a free schedule (6). */
    public static boolean isOnWorkType(int checkinType) {
        return checkinType == 1 || checkinType == 4 || checkinType == 6;
    }

    /** Off-work check-ins: 2, 5 and 7, the pairs of the on-work types. */
    public static boolean isOffWorkType(int checkinType) {
        return checkinType == 2 || checkinType == 5 || checkinType == 7;
    }

    public static boolean isWorkCheckin(int checkinType) {
        return isOnWorkType(checkinType) || isOffWorkType(checkinType);
    }

    /** A check-in away (outside the schedule's places). */
    public static boolean isLocationCheckin(int checkinType) {
        return checkinType == 3;
    }

    /** The exception bits of a check-in: 1 time, 2 location, 8 Wi-Fi. */
    public static boolean isTimeException(int exceptionType) {
        return (exceptionType & 1) != 0;
    }

    public static boolean isLocationException(int exceptionType) {
        return (exceptionType & 2) != 0;
    }

    public static boolean isWifiException(int exceptionType) {
        return (exceptionType & 8) != 0;
    }

    /** Check-ins away made since the start (the page counts them). */
    public static int locationCheckinCount = 0;

    public static void onLocationCheckinDone() {
        locationCheckinCount++;
    }

    /** A rule of shifts (schedule duty): no free check-in and no fixed timelines, the next shift comes from the schedules. */
    public static boolean isScheduleDutyMode(WwAttendance.ManageInfo manageInfo) {
        return manageInfo != null && !manageInfo.freeCheckin
                && (manageInfo.timelines == null || manageInfo.timelines.length == 0);
    }

    /** After an on-work check-in comes its off-work one, after an off-work one the next on-work one. */
    public static int nextCheckinType(int lastType, WwAttendance.ManageInfo manageInfo) {
        return isOnWorkType(lastType) ? lastType + 1 : isOffWorkType(lastType) ? lastType - 1 : 1;
    }

    /**
     * The timeline the next check-in belongs to, given the day's on/off-work check-ins oldest first: each
     * off-work check-in closes a timeline. -1 when every timeline is closed.
     */
    public static int findTimelineId(WwAttendance.ManageInfo manageInfo, List<WwAttendance.CheckinData> checkins) {
        if (manageInfo == null || manageInfo.timelines == null) {
            return -1;
        }
        int closed = 0;
        for (WwAttendance.CheckinData data : checkins) {
            if (isOffWorkType(data.checkinType)) {
                closed++;
            }
        }
        return closed < manageInfo.timelines.length ? manageInfo.timelines[closed].id : -1;
    }

    /** The latest of the check-ins (oldest first); null when there is none. */
    public static WwAttendance.CheckinData lastCheckin(List<WwAttendance.CheckinData> checkins) {
        return checkins == null || checkins.isEmpty() ? null : checkins.get(checkins.size() - 1);
    }

    /** The check-ins, oldest first. */
    public static List<WwAttendance.CheckinData> sortByTime(List<WwAttendance.CheckinData> checkins) {
        List<WwAttendance.CheckinData> sorted = new ArrayList<>(checkins);
        Collections.sort(sorted, (a, b) -> Integer.compare(a.checkinTime, b.checkinTime));
        return sorted;
    }

    /** The check-ins of the given types. */
    public static List<WwAttendance.CheckinData> filterByType(List<WwAttendance.CheckinData> checkins, int[] types) {
        List<WwAttendance.CheckinData> kept = new ArrayList<>();
        for (WwAttendance.CheckinData data : checkins) {
            for (int type : types) {
                if (data.checkinType == type) {
                    kept.add(data);
                    break;
                }
            }
        }
        return kept;
    }

    /** The engine's records, decoded; records that don't decode are left out. */
    public static List<WwAttendance.CheckinData> toCheckinDataList(Attendance[] attendances) {
        List<WwAttendance.CheckinData> list = new ArrayList<>();
        if (attendances != null) {
            for (Attendance attendance : attendances) {
                try {
                    list.add(WwAttendance.CheckinData.parseFrom(attendance.nativeGetInfo()));
                } catch (Exception e) {
                    unnamed.Logger3.error("LaunchLog", "toCheckinDataList", e);
                }
            }
        }
        return list;
    }

    /** Where a check-in is made, from the located place and the fix's accuracy. */
    public static WwAttendance.CheckinLocation toCheckinLocation(LocationDataItem location, float accuracy) {
        WwAttendance.CheckinLocation result = new WwAttendance.CheckinLocation();
        if (location != null) {
            result.locationTitle = StringUtil.toUtf8BytesOrEmpty(location.getTitle());
            result.locationDetail = StringUtil.toUtf8BytesOrEmpty(location.getDetail());
            result.latitude = location.getLatitude();
            result.longitude = location.getLongitude();
        }
        result.accuracy = accuracy;
        return result;
    }

    /** The paths of a check-in's photos. */
    public static String[] getImagePaths(WwAttendance.CheckinData data) {
        if (data == null || data.imagelist == null) {
            return new String[0];
        }
        String[] paths = new String[data.imagelist.length];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = new String(data.imagelist[i], StandardCharsets.UTF_8);
        }
        return paths;
    }

    /** Hears the forward message of a check-in once it is built. */
    public interface ForwardCallback {
        void onMessageReady(IMsgItem msgItem);
    }

    /** Builds the text message that forwards a check-in (its time and place). */
    public static void buildForwardMessage(WwAttendance.CheckinData data, ForwardCallback callback) {
        String text = Format.describeForward(data);
        IMsgItem item = com.tencent.wework.msg.model.MessageManager.buildTextMessageItem(null, text, true, true);
        if (callback != null) {
            callback.onMessageReady(item);
        }
    }

    /** Hears the steps of the check-in flow: 1 locating started, 2 locating failed. */
    public interface FlowListener {
        void onFlowEvent(int flowCode);

        /** What the page shows changed (a location, a record): it is shown again. */
        void onDataChanged();
    }

    /** Switches to try the check-in page's branches, read from the engine's settings ("debug.attendance.<name>" = true). */
    public static final class DebugConfig {
        public static boolean forceDemoBanner = EngineStore.get().getBool("debug.attendance.forceDemoBanner", false);
        public static boolean forceUploadImageFail = EngineStore.get().getBool("debug.attendance.forceUploadImageFail", false);
        public static boolean forceLocalPic = EngineStore.get().getBool("debug.attendance.forceLocalPic", false);
        public static boolean forceOffworkday = EngineStore.get().getBool("debug.attendance.forceOffworkday", false);

        public static final class CreateFailureMock {
            public static boolean enabled = EngineStore.get().getBool("debug.attendance.createFailure", false);
        }

        public static final class LocationFailureMock {
            public static boolean enabled = EngineStore.get().getBool("debug.attendance.locationFailure", false);
        }
    }

    /** Log texts of the check-in page. */
    public static final class Format {
        private Format() {
        }

        public static String typeName(int checkinType) {
            switch (checkinType) {
                case 1: case 4: case 6:
                    return checkinType + "(on work)";
                case 2: case 5: case 7:
                    return checkinType + "(off work)";
                case 3:
                    return "3(away)";
                case 8:
                    return "8(overtime start)";
                case 9:
                    return "9(overtime end)";
                default:
                    return String.valueOf(checkinType);
            }
        }

        public static String describe(WwAttendance.CheckinData data) {
            return Formatter.formatCheckin(data);
        }

        public static String describeLocation(TencentLocation location) {
            return location == null ? "null" : location.getLatitude() + "," + location.getLongitude() + " ~" + location.getAccuracy();
        }

        /** The forward text of a check-in: its time and place. */
        static String describeForward(WwAttendance.CheckinData data) {
            if (data == null) {
                return "";
            }
            String place = data.location == null ? "" : new String(data.location.locationTitle, StandardCharsets.UTF_8);
            return StringUtil.formatTimestamp("yyyy-MM-dd HH:mm", data.checkinTime * 1000L) + " " + place;
        }
    }
}
