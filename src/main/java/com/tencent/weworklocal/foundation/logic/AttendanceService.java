package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwAttendance;
import com.tencent.weworklocal.foundation.callback.ICheckFutureScheduleCallBack;
import com.tencent.weworklocal.foundation.callback.ICheckNextScheduleCallBack;
import com.tencent.weworklocal.foundation.callback.IQueryAttendanceManageInfoCallBack;
import com.tencent.weworklocal.foundation.callback.IQueryAttendanceRecordsCallBack;
import com.tencent.weworklocal.foundation.model.Attendance;
import com.tencent.weworklocal.foundation.model.CalendarCheckinDataPairInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * Attendance over the engine store: check-ins (WwAttendance.CheckinData, table "attendance", by checkin id),
 * schedules (WwAttendance.ScheduleInfo, table "attendance.schedule", by schedule id), the corp's rules
 * (WwAttendance.ManageInfo, table "attendance.manage", id 1) and the next free check-in
 * (WwAttendance.CheckNextFreeCheckinRespData, table "attendance.next", id 1). Answers on the main thread; what
 * is not stored answers {@link #ERROR_NOT_FOUND}. Times are seconds, as the engine gives them.
 */
public class AttendanceService {
    public static final String TABLE_SCHEDULE = "attendance.schedule";
    public static final String TABLE_MANAGE = "attendance.manage";
    public static final String TABLE_NEXT = "attendance.next";
    public static final int ERROR_NOT_FOUND = 1;
    /** The source of a records answer: 0 the local cache, 1 the server (the store stands in for the server). */
    public static final int SOURCE_SERVER = 1;

    private static final AttendanceService INSTANCE = new AttendanceService();

    public static AttendanceService getService() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    private static int nowSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * The check-ins from start through end (seconds), oldest first, and for each day that has any a pair of its
     * first (on work) and last (off work) check-in, check-ins away (type 3) left out of the pairs.
     */
    public void QueryAttendanceRecordDetail(final int start, final int end, final IQueryAttendanceRecordsCallBack callback) {
        List<WwAttendance.CheckinData> rows = store().<WwAttendance.CheckinData>select(Attendance.TABLE,
                d -> d.checkinTime >= start && d.checkinTime <= end);
        rows.sort(Comparator.comparingInt(d -> d.checkinTime));
        final Attendance[] records = new Attendance[rows.size()];
        Map<Integer, WwAttendance.CalendarCheckinDataPair> days = new LinkedHashMap<>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < rows.size(); i++) {
            WwAttendance.CheckinData row = rows.get(i);
            records[i] = new Attendance(row);
            if (row.checkinType == 3) {
                continue; // a check-in away is no on/off work check-in
            }
            calendar.setTimeInMillis(row.checkinTime * 1000L);
            int day = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
            WwAttendance.CalendarCheckinDataPair pair = days.get(day);
            if (pair == null) {
                pair = new WwAttendance.CalendarCheckinDataPair();
                pair.onData = row;
                pair.onWorktime = row.checkinTime;
                days.put(day, pair);
            } else {
                pair.offData = row;
                pair.offWorktime = row.checkinTime;
            }
        }
        List<CalendarCheckinDataPairInfo> pairs = new ArrayList<>();
        for (WwAttendance.CalendarCheckinDataPair pair : days.values()) {
            pairs.add(new CalendarCheckinDataPairInfo(pair));
        }
        final CalendarCheckinDataPairInfo[] pairArray = pairs.toArray(new CalendarCheckinDataPairInfo[0]);
        if (callback != null) Engine.post(() -> callback.onResult(0, records, pairArray, SOURCE_SERVER));
    }

    /** Today's check-ins (local day). */
    public void GetTodayAttendanceRecord(IQueryAttendanceRecordsCallBack callback) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int start = (int) (calendar.getTimeInMillis() / 1000);
        QueryAttendanceRecordDetail(start, start + 86399, callback);
    }

    /** Keeps that the check-in of this key needs no fast check-in. */
    public void MarkOneCheckInNoNeedFastCheckIn(String checkinDetailKey) {
        store().putSetting("attendance.no_fast_checkin." + checkinDetailKey, "1");
    }

    public boolean isMarkedNoNeedFastCheckIn(String checkinDetailKey) {
        return store().getBool("attendance.no_fast_checkin." + checkinDetailKey, false);
    }

    /** The stored next free check-in, encoded. */
    public void CheckNextSchedule(final ICheckNextScheduleCallBack callback) {
        WwAttendance.CheckNextFreeCheckinRespData next = store().find(TABLE_NEXT, 1L);
        final byte[] data = next == null ? null : MessageNano.toByteArray(next);
        if (callback != null) Engine.post(() -> callback.onResult(data == null ? ERROR_NOT_FOUND : 0, data));
    }

    /** The stored schedules, each encoded, with the current time (seconds). */
    public void GetFutureSchedule(WwAttendance.GetScheduleListReqData req, final ICheckFutureScheduleCallBack callback) {
        List<WwAttendance.ScheduleInfo> schedules = store().list(TABLE_SCHEDULE);
        final byte[][] data = new byte[schedules.size()][];
        for (int i = 0; i < data.length; i++) {
            data[i] = MessageNano.toByteArray(schedules.get(i));
        }
        final int now = nowSeconds();
        if (callback != null) Engine.post(() -> callback.onResult(data.length == 0 ? ERROR_NOT_FOUND : 0, now, data));
    }

    /** The corp's stored attendance rules, encoded, with the current time (seconds). */
    public void RefreshManagerInfo(final IQueryAttendanceManageInfoCallBack callback) {
        WwAttendance.ManageInfo info = store().find(TABLE_MANAGE, 1L);
        final byte[] data = info == null ? null : MessageNano.toByteArray(info);
        final int now = nowSeconds();
        if (callback != null) Engine.post(() -> callback.onResult(data == null ? ERROR_NOT_FOUND : 0, data == null ? 0 : now, data));
    }

    /** Answers whether a face photo passes the check-in face check. */
    public interface IFaceCheckCallback {
        void onResult(boolean passed);
    }

    /** The face check of a photo (a file path), made by the face SDK (stubs.face.FaceRecognizer). */
    public void CheckFace(String photoPath, final IFaceCheckCallback callback) {
        final boolean passed = stubs.face.FaceRecognizer.check(photoPath);
        if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(passed));
    }

    /** The member's reporters (the members check-ins are reported to), table "attendance.report", id 1. */
    public static final String TABLE_REPORT = "attendance.report";

    /**
     * The exception bits the corp's rules give a check-in: 1 when an on-work check-in (1) comes after its
     * timeline's start or an off-work one (2) before its end (the rules' own work times when they have no
     * timelines), 2 when it has no location, 8 when the rules ask
     * for Wi-Fi and it has none.
     */
    public int exceptionOf(WwAttendance.CheckinData data) {
        WwAttendance.ManageInfo rules = store().find(TABLE_MANAGE, 1L);
        int bits = 0;
        if (data.location == null || (data.location.latitude == 0 && data.location.longitude == 0)) {
            bits |= 2;
        }
        if (rules == null) {
            return bits;
        }
        if (rules.needWifi && (data.wifiInfo == null || data.wifiInfo.wifiname == null || data.wifiInfo.wifiname.length == 0)) {
            bits |= 8;
        }
        if (data.checkinType == 1 || data.checkinType == 2) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(data.checkinTime * 1000L);
            int secondOfDay = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
            if (rules.timelines == null || rules.timelines.length == 0) {
                // one on/off pair for the day: the rules' own work times
                if (data.checkinType == 1 ? secondOfDay > rules.workSec : secondOfDay < rules.offWorkSec) {
                    bits |= 1;
                }
                return bits;
            }
            for (WwAttendance.CheckinTimeLine timeline : rules.timelines) {
                if (data.timelineId != 0 && timeline.id != data.timelineId) {
                    continue;
                }
                if (data.checkinType == 1 ? secondOfDay > timeline.workSec : secondOfDay < timeline.offWorkSec) {
                    bits |= 1;
                }
                break;
            }
        }
        return bits;
    }

    /** Checks a check-in about to be made against the corp's rules. */
    public void CheckAttendanceException(WwAttendance.CheckinData data, final com.tencent.weworklocal.foundation.callback.ICheckAttendanceExceptionCallback callback) {
        final int bits = data == null ? 0 : exceptionOf(data);
        if (callback != null) Engine.post(() -> callback.onResult(data == null ? ERROR_NOT_FOUND : 0, bits, ""));
    }

    /** Keeps a check-in of the signed-in member (a new id, its exception bits); the answer is the record kept. */
    public void CreateAttendace(WwAttendance.CheckinData data, Object extra, final com.tencent.weworklocal.foundation.callback.ICreateAttendanceCallBack callback) {
        if (data == null) {
            if (callback != null) Engine.post(() -> callback.onResult(ERROR_NOT_FOUND, null));
            return;
        }
        final WwAttendance.CheckinData kept;
        try {
            kept = WwAttendance.CheckinData.parseFrom(MessageNano.toByteArray(data));
        } catch (Exception e) {
            if (callback != null) Engine.post(() -> callback.onResult(ERROR_NOT_FOUND, null));
            return;
        }
        if (kept.checkinId == 0L) {
            kept.checkinId = store().nextId();
        }
        if (kept.checkinTime == 0) {
            kept.checkinTime = nowSeconds();
        }
        kept.exceptionType = exceptionOf(kept);
        store().put(Attendance.TABLE, kept.checkinId, kept);
        store().notifyChanged(Attendance.TABLE, kept.checkinId);
        if (callback != null) Engine.post(() -> callback.onResult(0, new Attendance(kept)));
    }

    /** The member's reporters, as a WwAttendance.CheckinReportListRespData. */
    public void requestReportList(final com.tencent.weworklocal.foundation.callback.ICheckinReportListCallback callback) {
        WwAttendance.CheckinReportListRespData kept = store().find(TABLE_REPORT, 1L);
        final byte[] data = MessageNano.toByteArray(kept == null ? new WwAttendance.CheckinReportListRespData() : kept);
        if (callback != null) Engine.post(() -> callback.onResult(0, data));
    }

    /** Keeps the member's reporters. */
    public void setReportList(long[] vids, final com.tencent.weworklocal.foundation.callback.ICheckinReportListCallback callback) {
        WwAttendance.CheckinReportListRespData kept = new WwAttendance.CheckinReportListRespData();
        kept.reportvids = vids == null ? new long[0] : vids;
        store().put(TABLE_REPORT, 1L, kept);
        final byte[] data = MessageNano.toByteArray(kept);
        if (callback != null) Engine.post(() -> callback.onResult(0, data));
    }

    /** Uploads pictures: the engine keeps each one's bytes in the store's files and answers their file ids. */
    public void uploadImages(String[] paths, final com.tencent.weworklocal.foundation.callback.ICommonStringsCallback callback) {
        final String[] fileids = new String[paths == null ? 0 : paths.length];
        int code = 0;
        for (int i = 0; i < fileids.length; i++) {
            try {
                byte[] bytes = java.nio.file.Files.readAllBytes(new java.io.File(paths[i]).toPath());
                long id = store().nextId();
                store().put("file", id, bytes);
                fileids[i] = String.valueOf(id);
            } catch (java.io.IOException | RuntimeException e) {
                code = ERROR_NOT_FOUND;
            }
        }
        final int errorCode = code;
        if (callback != null) Engine.post(() -> callback.onResult(errorCode, errorCode == 0 ? fileids : null));
    }
}
