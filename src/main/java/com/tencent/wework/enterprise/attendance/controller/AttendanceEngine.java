/*
 * Central attendance state and request hub for the app. A single lazily created instance keeps a
 * server clock, a cache of the corp's attendance rules, pending rule callbacks and the request
 * codes of the local check-in alarms. Rule lookups go through getManageInfo, then
 * getManageInfoIfNotDoing, which either answers from the cache or starts ManageInfoRequest. The
 * request's result feeds the cache and the server clock, then notifyManageCallbacks calls every
 * pending callback once and empties the list. Static helpers wrap AttendanceService schedule
 * queries, parse their protobuf answers and show the check-in dialogs. Server time is only
 * meaningful after setServerTime has run, which happens when a rules answer carries a nonzero
 * time.
 */
package com.tencent.wework.enterprise.attendance.controller;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.Time;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwAttendance;
import com.tencent.wework.msg.MediaSendData;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.weworklocal.foundation.callback.ICheckFutureScheduleCallBack;
import com.tencent.weworklocal.foundation.callback.ICheckNextScheduleCallBack;
import com.tencent.weworklocal.foundation.callback.IQueryAttendanceManageInfoCallBack;
import com.tencent.weworklocal.foundation.callback.IQueryAttendanceRecordsCallBack;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.AttendanceService;
import com.tencent.weworklocal.foundation.logic.Profile;
import com.tencent.weworklocal.foundation.model.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.TimeoutCounter;
import unnamed.ConversationItem2;
import unnamed.MeetingSettings;
import unnamed.TimeFormatUtil;
import unnamed.ThreadUtil;
import unnamed.ConfigManager2;
import unnamed.ActivityStack;
import unnamed.DialogHelper;
import unnamed.AccountManager2;
import unnamed.BuildEnv;
import unnamed.Logger3;
import unnamed.AttendanceLaunchParams;
import unnamed.PendingIntentHelper;
import unnamed.ConversationManager;
import unnamed.AttendanceStrings;

/**
 * Holds per-process attendance state; callers reach it through getInstance rather than the public
 * constructor so that the cache, clock and callback list are shared.
 */
public class AttendanceEngine {
    /**
     * Set once in the constructor from FileUtil's "attendance" sub-folder; getImageCacheDir builds
     * on it.
     */
    public File attendanceDir = null;
    /**
     * Emptied by requestTodayAttendance before each today query.
     */
    public ArrayList<WwAttendance.CheckinData> checkinRecords = new ArrayList();
    public WwAttendance.CheckinReminderRule[] reminderRules = null;
    /**
     * Rules answer plus fetch bookkeeping; its lastFetchTime decides in getManageInfoIfNotDoing
     * whether a new request is needed.
     */
    public ManageInfoCache cache = new ManageInfoCache();
    /**
     * Uptime, from SystemClock.elapsedRealtime, at which serverTimeBase was captured; the pair
     * drives getServerTimeMs.
     */
    public long elapsedAtSync = -1;
    public LocationDataItem lastLocation = null;
    public long lastSyncTime = 0;
    /**
     * Callbacks waiting for the next rules answer; each is called once by notifyManageCallbacks
     * and then dropped when the list is cleared.
     */
    public List<ManageInfoCallback> manageCallbacks = new ArrayList();
    /**
     * One request object is reused for every rules fetch, so its running state tells
     * getManageInfoIfNotDoing whether a fetch is already in flight.
     */
    public ManageInfoRequest manageInfoRequest = new ManageInfoRequest();
    /**
     * Server time in ms as of elapsedAtSync; 0 until setServerTime runs.
     */
    public long serverTimeBase = 0;
    public ArrayList<MediaSendData> targets = new ArrayList();
    public long lastUpdate = 0;
    public List<User> users = new ArrayList();
    /**
     * Writing the empty string makes getSavedLocalPushRequestCode return an empty array
     * afterwards.
     */
    public final void clearLocalPushRequestCode() {
        Logger3.info("AttendanceEngine:kross:attendance", "AttendanceEngine.clearLocalPushRequestCode ");
        MeetingSettings.getInstance().getKeyValueStore().putString("key_sp_attendance_local_push_req_code", "");
    }

    /**
     * Reads the stored alarm request codes as a colon-separated list, for example "3:7" becomes
     * {3, 7}; a missing or empty value gives an empty array, and a part that is not an integer
     * makes Integer.parseInt throw NumberFormatException out of this method.
     */
    public final int[] getSavedLocalPushRequestCode() {
        String content = MeetingSettings.getInstance().getKeyValueStore().getString("key_sp_attendance_local_push_req_code", "");
        Logger3.info("AttendanceEngine:kross:attendance", "AttendanceEngine.getSavedLocalPushRequestCode spContent:", content);
        int[] retArray = new int[0];
        if (content != null && (!content.equals(""))) {
            String[] strArray = content.split(":");
            if (!(strArray == null || strArray.length == 0)) {
                retArray = new int[strArray.length];
                for (int i = 0; i < strArray.length; i++) {
                    retArray[i] = Integer.parseInt(strArray[i]);
                }
            }
        }
        return retArray;
    }

    /**
     * Only the first element of the array is parsed and any further ones are ignored; a null or
     * empty array, a null first element or bad protobuf bytes all give null, the last one after
     * logging the error.
     */
    public static WwAttendance.ScheduleInfo parseScheduleInfo(byte[][] pbData) {
        WwAttendance.ScheduleInfo ret = null;
        if (pbData == null || pbData.length == 0) {
            return null;
        }
        if (pbData[0] == null) {
            return null;
        }
        try {
            ret = WwAttendance.ScheduleInfo.parseFrom(pbData[0]);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger3.error("AttendanceEngine", "parseScheduleInfoData", e);
        }
        return ret;
    }

    public enum RequestType {
        CACHE_ONLY,
        NETWORK_ONLY,
        BOTH
    }

    public enum FastCheckInType {
        LOCAL,
        PUSH
    }

    /**
     * Last millisecond of the current server day: the server time is cut to its date, parsed back
     * as midnight, one day of ms is added and 1 is subtracted. For a day starting at T the result
     * is T + 86399999.
     */
    public long getTodayEndTime() {
        return (StringUtil.parseTime(StringUtil.formatTime("yyyy-MM-dd", getServerTimeMs()) + " 00:00:00") + 86400000L) - 1;
    }

    public static AttendanceEngine instance = null;
    /**
     * Resolves the attendance folder path at construction; the folder itself is not created here.
     */
    public AttendanceEngine() {
        this.attendanceDir = new File(FileUtil.getSubDirPath("attendance"));
    }

    public void releaseLocation() {
        LocationDataItem.release();
    }

    public static final String getAttendanceSubDirPath() {
        return FileUtil.getSubDirPath("attendance");
    }

    public void setUsers(List<User> users2) {
        this.users = users2;
    }

    public List<User> getUsers() {
        return this.users;
    }

    /**
     * Creates the shared instance on first call and returns the same one afterwards.
     */
    public static synchronized AttendanceEngine getInstance() {
        AttendanceEngine attendanceEngine;
        synchronized (AttendanceEngine.class) {
            if (instance == null) {
                instance = new AttendanceEngine();
            }
            attendanceEngine = instance;
        }
        return attendanceEngine;
    }

    public long getLastUpdate() {
        return this.lastUpdate;
    }

    public File getAttendanceDir() {
        return this.attendanceDir;
    }

    public ArrayList<MediaSendData> getTargets() {
        return this.targets;
    }

    public WwAttendance.CheckinReminderRule[] getReminderRules() {
        return this.reminderRules;
    }

    public LocationDataItem getLastLocation() {
        return this.lastLocation;
    }

    /**
     * Needs a profile; the first default application whose businessId is 10011 decides the result,
     * and it counts as open when its appState is 1 or its showState is set. No profile, no
     * applications or no match gives false.
     */
    public boolean isAttendanceOpen() {
        if (AccountManager2.isProfileExist()) {
            Profile userProfile = Application.getInstance().GetProfileManager().GetCurrentProfile();
            Corpinfo.DefaultApplication[] defaultApplications = userProfile.getCorpInfo().defaultApp;
            if (defaultApplications != null) {
                for (Corpinfo.DefaultApplication defaultApplication : defaultApplications) {
                    if (defaultApplication.businessId == 10011) {
                        boolean ret = false;
                        if (defaultApplication.appState == 1 || defaultApplication.showState) {
                            ret = true;
                        }
                        Logger3.info("AttendanceEngine:kross:attendance", "AttendanceEngine.isAttendanceOpen", Boolean.valueOf(ret));
                        return ret;
                    }
                }
            }
        }
        Logger3.info("AttendanceEngine:kross:attendance", "AttendanceEngine.isAttendanceOpen", false);
        return false;
    }

    public boolean isAppReceiveNewMsgNotice() {
        boolean ret = ConfigManager2.getInstance().getRcvNewNotice();
        Logger3.info("AttendanceEngine:kross:attendance", "AttendanceEngine.isAppReceiveNewMsgNotice", Boolean.valueOf(ret));
        return ret;
    }

    /**
     * Looks up the conversation with remote id 10011, the same id isAttendanceOpen checks, and
     * returns its inactive flag; a missing conversation is logged and treated as not muted.
     */
    public boolean isAttendanceMessageMute() {
        boolean ret = false;
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItemByRemoteId(10011);
        if (conversationItem != null) {
            ret = conversationItem.getInfo().getIsInactive();
        } else {
            Logger3.error("AttendanceEngine:kross:attendance", "AttendanceEngine.isAttendanceMessageMute conversationItem is null");
        }
        Logger3.info("AttendanceEngine:kross:attendance", "AttendanceEngine.isAttendanceMessageMute", Boolean.valueOf(ret));
        return ret;
    }

    /**
     * Falls back to true whenever the profile, the current profile or its refreshed corp config is
     * missing; otherwise returns the config's kqClientLocalpush flag.
     */
    public boolean isClientLocalPushOpen() {
        if (!AccountManager2.isProfileExist()) {
            Logger3.error("AttendanceEngine:kross:attendance", "AttendanceEngine.isClientLocalPushOpen profile not exist");
            return true;
        }
        Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        if (profile == null) {
            Logger3.error("AttendanceEngine:kross:attendance", "AttendanceEngine.isClientLocalPushOpen profile is null");
            return true;
        }
        Corpinfo.CorpConfig corpConfig = profile.refreshCorpInfo();
        if (corpConfig == null) {
            Logger3.error("AttendanceEngine:kross:attendance", "AttendanceEngine.isClientLocalPushOpen corpConfig is null");
            return true;
        }
        Locale locale = Locale.CHINA;
        Object[] objArr = new Object[1];
        objArr[0] = Boolean.valueOf(corpConfig.kqClientLocalpush);
        Logger3.info("AttendanceEngine:kross:attendance", String.format(locale, "AttendanceEngine.isClientLocalPushOpen %s", objArr));
        return corpConfig.kqClientLocalpush;
    }

    /**
     * Like isClientLocalPushOpen, every missing profile or config case returns true, here meaning
     * fast check-in is treated as closed; otherwise the corp's kqCloseAuto flag decides.
     */
    public boolean isCloseFastCheckIn() {
        if (!AccountManager2.isProfileExist()) {
            Logger3.info("AttendanceEngine:kross:attendance", "AttendanceEngine.checkFastCheckIn profile not exist");
            return true;
        }
        Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        if (profile == null) {
            Logger3.error("AttendanceEngine", "checkFastCheckIn profile is null");
            return true;
        }
        Corpinfo.CorpConfig corpConfig = profile.refreshCorpInfo();
        if (corpConfig == null) {
            Logger3.error("AttendanceEngine", "isCloseFastCheckIn corpConfig is null");
            return true;
        }
        Logger3.debug("AttendanceEngine", "isCloseFastCheckIn kqCloseAuto: ", Boolean.valueOf(corpConfig.kqCloseAuto));
        return corpConfig.kqCloseAuto;
    }

    /**
     * Queries the whole month from its first day to one second before the first day of the next
     * month. For month 12 of year Y the end comes from (Y+1)-1-01 minus 1000 ms, so the year rolls
     * over. Both bounds are sent in seconds, truncated to int.
     */
    public void requestMonthCheckInRecord(int year, int month, IQueryAttendanceRecordsCallBack callback) {
        int nextMonth;
        int nextYear;
        long t1 = StringUtil.parseTime(year + "-" + month + "-01");
        if (month == 12) {
            nextYear = year + 1;
            nextMonth = 1;
        } else {
            nextYear = year;
            nextMonth = month + 1;
        }
        long t2 = StringUtil.parseTime(nextYear + "-" + nextMonth + "-01") - 1000;
        Logger3.info("AttendanceEngine:kross:attendance", "requestMonthCheckInRecord start:", StringUtil.formatTime("yyyy-MM-dd HH:mm:ss", t1), "end:", StringUtil.formatTime("yyyy-MM-dd HH:mm:ss", t2));
        AttendanceService.getService().QueryAttendanceRecordDetail((int) (t1 / 1000), (int) (t2 / 1000), callback);
    }

    /**
     * Drops the cached records before asking, so the list is empty until the callback's handler
     * refills it.
     */
    public void requestTodayAttendance(IQueryAttendanceRecordsCallBack callback) {
        Logger3.info("AttendanceEngine:kross:attendance", "AttendanceEngine.requestTodayAttendance start...");
        this.checkinRecords.clear();
        AttendanceService.getService().GetTodayAttendanceRecord(callback);
    }

    /**
     * Catches any Exception from parsing, so bad bytes give null after logging instead of throwing
     * to the service callback.
     */
    public static WwAttendance.CheckNextFreeCheckinRespData parseCheckNextFreeCheckinResp(byte[] pbData) {
        WwAttendance.CheckNextFreeCheckinRespData ret = null;
        try {
            ret = WwAttendance.CheckNextFreeCheckinRespData.parseFrom(pbData);
        } catch (Exception e) {
            Logger3.error("AttendanceEngine", "parseNextScheduleData", e);
        }
        return ret;
    }

    /**
     * Pairs the server time with the current uptime; later reads add the uptime passed since then,
     * so device wall-clock changes do not move the server clock. The time zone is only logged.
     */
    public void setServerTime(long value) {
        Logger3.info("AttendanceEngine:kross:attendance", "setServerTime serverTime:", StringUtil.formatMillis(value), "localTime:", StringUtil.formatMillis(System.currentTimeMillis()), "raw serverTime:", Long.valueOf(value));
        TimeZone timezone = TimeZone.getDefault();
        Logger3.info("AttendanceEngine:kross:attendance", "setServerTime", timezone.getDisplayName(), timezone.toString());
        this.elapsedAtSync = SystemClock.elapsedRealtime();
        this.serverTimeBase = value;
    }

    public void markOneCheckInNoNeedFastCheckIn(String checkinDetailKey) {
        AttendanceService.getService().MarkOneCheckInNoNeedFastCheckIn(checkinDetailKey);
    }

    // Key format: <today start in seconds>_<type>_<rule id>_<time in seconds>
    public String buildFastCheckInKey(int type, int rule_id, long time) {
        // Midnight of the server day in ms, found by formatting the server time with a zeroed
        // clock part and parsing it back. For example, with that midnight at S seconds, type 1,
        // rule 5 and a time of 30000 ms the key is "S_1_5_30".
        long today = StringUtil.parseTime(StringUtil.formatTime("yyyy-MM-dd 00:00:00", getServerTimeMs()));
        Logger3.info("AttendanceEngine:kross:attendance", "buildFastCheckInKey today start time:", Long.valueOf(today), StringUtil.formatMillis(today));
        String key = (today / 1000) + "_" + type + "_" + rule_id + "_" + (time / 1000);
        Logger3.info("AttendanceEngine:kross:attendance", "buildFastCheckInKey result key:", key);
        return key;
    }

    /**
     * Returns true only when the dialog is shown now; after the user presses the dialog's positive
     * or negative button the stored flag makes every later call return false without showing it.
     */
    public static boolean showForceCheckinStatementIfNeeded(Context context, DialogInterface.OnClickListener dialogListener) {
        if (MeetingSettings.getInstance().getKeyValueStore().getBoolean("has_show_force_checkin_with_photo_statement", false)) {
            return false;
        }
        showForceCheckinStatement(context, dialogListener);
        return true;
    }

    public static void showForceCheckinStatement(Context context, final DialogInterface.OnClickListener dialogListener) {
        DialogHelper.showConfirmDialog(context, null, WwUtil.getString(AttendanceStrings.forceCheckinStatementMessage), WwUtil.getString(AttendanceStrings.forceCheckinStatementConfirm), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; both record
                // the statement as shown, while any other value leaves the flag unset.
                if (which != -2) {
                    if (which == -1) {
                        MeetingSettings.getInstance().getKeyValueStore().putBoolean("has_show_force_checkin_with_photo_statement", true);
                    }
                } else {
                    MeetingSettings.getInstance().getKeyValueStore().putBoolean("has_show_force_checkin_with_photo_statement", true);
                }
                // The caller's listener gets every click, whichever button was pressed.
                DialogInterface.OnClickListener onClickListener = dialogListener;
                if (onClickListener != null) {
                    onClickListener.onClick(dialog, which);
                }
            }
        });
    }

    /**
     * Asks the service for the next free check-in schedule. A nonzero error code is reported to
     * statistics and delivered with null data; on success the bytes are parsed, and a parse
     * failure also gives null. With a null callback the answer is only logged.
     */
    public static void requestNextSchedule(final NextScheduleCallback callback) {
        AttendanceService.getService().CheckNextSchedule(new ICheckNextScheduleCallBack() {
            @Override // com.tencent.weworklocal.foundation.callback.ICheckNextScheduleCallBack
            public void onResult(int errorCode, byte[] byteArray) {
                int length = WwUtil.getLength(byteArray);
                Logger3.debug("AttendanceEngine", "requestNextSchedule", "errorCode", Integer.valueOf(errorCode), "nextScheduleData length", Integer.valueOf(length));
                if (callback != null) {
                    WwAttendance.CheckNextFreeCheckinRespData respData = null;
                    if (errorCode != 0) {
                        StatisticsUtil.report(78502376, "attendance_checkin_errorcode", errorCode);
                    } else {
                        respData = AttendanceEngine.parseCheckNextFreeCheckinResp(byteArray);
                    }
                    callback.onNextSchedule(errorCode, respData);
                }
            }
        });
    }

    /**
     * Builds a one-day window in seconds: from the given start, or from now when startTime is
     * null, to start + 86399. For a start of 1000 s the end is 87399 s. The corp id and detail
     * flag go into the same request.
     */
    public static void requestScheduleInfo(Time startTime, final ScheduleCallback callback) {
        WwAttendance.GetScheduleListReqData reqData = new WwAttendance.GetScheduleListReqData();
        reqData.corpid = AccountManager2.getCorpId();
        reqData.detail = true;
        if (startTime == null) {
            reqData.starttime = (int) (TimeFormatUtil.currentTime() / 1000);
            reqData.endtime = (int) ((reqData.starttime + 86400L) - 1);
        } else {
            reqData.starttime = (int) (startTime.toMillis(true) / 1000);
            reqData.endtime = (int) (((startTime.toMillis(true) / 1000) + 86400L) - 1);
        }
        Logger3.debug("AttendanceEngine", "requestScheduleInfo", "start time", TimeFormatUtil.format(((long) reqData.starttime) * 1000), TimeFormatUtil.format(((long) reqData.endtime) * 1000));
        ICheckFutureScheduleCallBack scheduleCallBack = new ICheckFutureScheduleCallBack() {
            @Override // com.tencent.weworklocal.foundation.callback.ICheckFutureScheduleCallBack
            public void onResult(int errorCode, int currentTime, byte[][] pbDatas) {
                // The second int of the answer is passed on as the rule type to the caller, though
                // it is read into a parameter named currentTime.
                Logger3.debug("AttendanceEngine", "requestScheduleInfo", "onResult", "errorCode", Integer.valueOf(errorCode), "ruleType", Integer.valueOf(currentTime), WwUtil.toDebugString(pbDatas));
                if (callback != null) {
                    WwAttendance.ScheduleInfo scheduleInfo = null;
                    // Errors skip parsing, so the callback always gets a null schedule for a
                    // nonzero error code.
                    if (errorCode != 0) {
                        StatisticsUtil.report(78502376, "attendance_checkin_errorcode", errorCode);
                    } else {
                        scheduleInfo = AttendanceEngine.parseScheduleInfo(pbDatas);
                    }
                    callback.onSchedule(errorCode, currentTime, scheduleInfo);
                }
            }
        };
        AttendanceService.getService().GetFutureSchedule(reqData, scheduleCallBack);
    }

    /**
     * Mutable holder for the rules answer and flags shared through the engine; fields are read and
     * written directly without locking.
     */
    public static final class ManageInfoCache {
        public WwAttendance.ManageInfo manageInfo = null;
        /**
         * Server time in ms of the last successful rules answer; 0 means never fetched, which
         * forces a new request.
         */
        public long lastFetchTime = 0;
        public boolean refreshing = false;
        /**
         * Only read and changed by getManageInfo in builds where BuildEnv.isPublish is false.
         */
        public int retryCount = 0;
        public boolean localPushEnabled = false;
        public boolean pushEnabled = false;

        public ManageInfoCache() {
        }
    }

    public interface ManageInfoCallback {
        void onManageInfo(int i, WwAttendance.ManageInfo manageInfo);
    }

    /**
     * A null callback is ignored; otherwise it is removed so a later answer will not reach it.
     */
    public void removeManageCallback(ManageInfoCallback callback) {
        if (callback == null) {
            return;
        }
        this.manageCallbacks.remove(callback);
    }

    public WwAttendance.ManageInfo getCachedManageInfo() {
        return this.cache.manageInfo;
    }

    public void setLocalPushEnabled(boolean enabled) {
        this.cache.localPushEnabled = enabled;
    }

    public void setPushFlag(boolean flag) {
        this.cache.pushEnabled = flag;
    }

    /**
     * When fast check-in is not closed the push flag is set and the main activity intent is
     * returned; otherwise an attendance launch with entry type 1 is built, marked as fast check-in
     * coming from a push.
     */
    public Intent getFastCheckInIntent() {
        if (!isCloseFastCheckIn()) {
            getInstance().setPushFlag(true);
            return ActivityStack.getInstance().getMainActivityIntent(false, false);
        }
        AttendanceLaunchParams info = new AttendanceLaunchParams();
        info.entryType = 1;
        info.fastCheckIn = true;
        info.fromPush = true;
        return AttendanceActivity2.buildIntent(WwUtil.appContext, info);
    }

    /**
     * Performs one rules fetch per startRequest through TimeoutCounter; onRequestSent sends the
     * query with this object as the service callback.
     */
    public final class ManageInfoRequest extends TimeoutCounter implements IQueryAttendanceManageInfoCallBack {
        public ManageInfoRequest() {
        }

        @Override
        public void onRequestSent() {
            Logger3.info("AttendanceEngine:kross:attendance", "ReqManageInfo.work start request manageInfo...");
            AttendanceService.getService().RefreshManagerInfo(this);
        }

        public final void internOnResult(int errorCode, int time, byte[] pbData) {
            Logger3.info("AttendanceEngine:kross:attendance", "ReqManageInfo.internOnResult errorCode:", Integer.valueOf(errorCode));
            // When recordFailure() returns true the answer is dropped: neither the cache nor any
            // callback sees it, and the pending callbacks stay in the list.
            if (recordFailure()) {
                Logger3.info("AttendanceEngine:kross:attendance", "ReqManageInfo.internOnResult skip");
                return;
            }
            WwAttendance.ManageInfo manageInfo = null;
            if (errorCode == 0) {
                // A zero time leaves the server clock as it was; a nonzero one is in seconds and
                // is turned into ms before it resets the clock.
                if (time != 0) {
                    AttendanceEngine.this.setServerTime(((long) time) * 1000);
                }
                // Taken after the clock update above, so the fetch time uses the new server time.
                AttendanceEngine.this.cache.lastFetchTime = AttendanceEngine.this.getServerTimeMs();
                try {
                    // A parse failure still counts as success: null is stored in the cache and
                    // delivered with error code 0.
                    manageInfo = WwAttendance.ManageInfo.parseFrom(pbData);
                } catch (Throwable e) {
                    Logger3.error("AttendanceEngine:kross:attendance", "ReqManageInfo.internOnResult", e);
                }
                AttendanceEngine.this.cache.manageInfo = manageInfo;
                AttendanceEngine.this.notifyManageCallbacks(errorCode, manageInfo);
                return;
            }
            // On a server error the cached rules are left in place and the waiting callbacks get
            // null with the error code.
            StatisticsUtil.report(78502376, "attendance_checkin_errorcode", errorCode);
            AttendanceEngine.this.notifyManageCallbacks(errorCode, null);
        }

        @Override // com.tencent.weworklocal.foundation.callback.IQueryAttendanceManageInfoCallBack
        public void onResult(int errorCode, int time, byte[] pbData) {
            // Debug option: deliver the result 14 seconds later
            if (LaunchLog.instance.debugSettings.delayManageInfo) {
                // The Handler is bound to the looper of the thread that delivers the result, so
                // the delayed call runs on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        internOnResult(errorCode, time, pbData);
                    }
                }, 14000);
            } else {
                internOnResult(errorCode, time, pbData);
            }
        }
    }

    /**
     * Calls every non-null pending callback in list order, then empties the list; a callback that
     * registers again during this loop would be cleared with the rest.
     */
    public final void notifyManageCallbacks(int errorCode, WwAttendance.ManageInfo manageInfo) {
        for (ManageInfoCallback ca : this.manageCallbacks) {
            if (ca != null) {
                ca.onManageInfo(errorCode, manageInfo);
            }
        }
        this.manageCallbacks.clear();
    }

    public interface NextScheduleCallback {
        void onNextSchedule(int i, WwAttendance.CheckNextFreeCheckinRespData checkNextFreeCheckinRespData);
    }

    public interface ScheduleCallback {
        void onSchedule(int i, int i2, WwAttendance.ScheduleInfo scheduleInfo);
    }

    /**
     * Publish builds always force a refresh. In other builds a retryCount of zero or more is reset
     * to 0 and a refresh forced; only a negative count takes the cache-aware path and counts up.
     */
    public void getManageInfo(ManageInfoCallback callback) {
        if (BuildEnv.isPublish) {
            getManageInfoIfNotDoing(callback, true);
        } else if (this.cache.retryCount >= 0) {
            this.cache.retryCount = 0;
            getManageInfoIfNotDoing(callback, true);
        } else {
            getManageInfoIfNotDoing(callback, false);
            ManageInfoCache manageInfoCache = this.cache;
            manageInfoCache.retryCount++;
        }
    }

    public void setUnusedFlag(boolean flag) {
    }

    /**
     * The callback is added only if the same object is not already pending, checked by identity.
     * With refresh set a request is always started. Otherwise a request starts, when none is
     * running, if there is no cached answer, no fetch time, or the last fetch was before today:
     * fetched at L, a new request is due when today's end minus L is at least one day, that is
     * when L is before today's midnight. A fresh cache answers all pending callbacks at once with
     * code 0.
     */
    public void getManageInfoIfNotDoing(ManageInfoCallback callback, boolean refresh) {
        Logger3.info("AttendanceEngine:kross:attendance", "AttendanceEngine.getManageInfoIfNotDoing start...");
        if (callback != null) {
            boolean exist = false;
            Iterator<ManageInfoCallback> it = this.manageCallbacks.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next() == callback) {
                        exist = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!exist) {
                Logger3.info("AttendanceEngine:kross:attendance", "AttendanceEngine.getManageInfoIfNotDoing add callback", callback.toString());
                this.manageCallbacks.add(callback);
            }
        }
        if (refresh) {
            this.manageInfoRequest.startRequest();
        } else if (this.cache.manageInfo == null) {
            // When a fetch is already running the callback just waits in the list for that fetch's
            // answer.
            if (!this.manageInfoRequest.isRunning()) {
                this.manageInfoRequest.startRequest();
            }
        } else if (this.cache.lastFetchTime == 0) {
            if (!this.manageInfoRequest.isRunning()) {
                this.manageInfoRequest.startRequest();
            }
        } else if (getTodayEndTime() - this.cache.lastFetchTime >= 86400000L) {
            if (!this.manageInfoRequest.isRunning()) {
                this.manageInfoRequest.startRequest();
            }
        } else {
            notifyManageCallbacks(0, this.cache.manageInfo);
        }
    }

    /**
     * Adds the uptime passed since setServerTime to the stored server time; for example, set to
     * 1000000 at uptime 500, a read at uptime 2500 gives 1002000. Before any setServerTime the
     * base is 0 and elapsedAtSync is -1, so the result is the uptime plus 1 ms, not a calendar
     * time.
     */
    public long getServerTimeMs() {
        return (SystemClock.elapsedRealtime() - this.elapsedAtSync) + this.serverTimeBase;
    }

    /**
     * Forgets the reminder rules, cancels one alarm per stored request code, then wipes the stored
     * codes.
     */
    public void clearCheckinLocalPush() {
        Logger3.info("AttendanceEngine:kross:attendance", "AttendanceEngine.clearCheckinLocalPush ");
        this.reminderRules = null;
        int[] savedLocalPushRequestCode = getSavedLocalPushRequestCode();
        AlarmManager mAlarmManager = (AlarmManager) WwUtil.appContext.getSystemService("alarm");
        for (int id : savedLocalPushRequestCode) {
            // A fresh receiver intent with the check-in action is built for each code so the
            // PendingIntent matches the one the alarm was set with, which AlarmManager.cancel
            // needs in order to find it.
            Intent reminderIntent = ConfigManager2.getInstance().getIntent_AlarmReminderReceiver();
            reminderIntent.setAction("com.tencent.wework.action.ACTION_CHECK_IN_LOCAL_PUSH");
            mAlarmManager.cancel(PendingIntentHelper.getBroadcast(WwUtil.appContext, id, reminderIntent, 1073741824));
        }
        clearLocalPushRequestCode();
    }

    /**
     * A null activity is logged and nothing is shown; otherwise the dialog is built on the UI
     * thread, and its button finishes the activity. Errors while showing or finishing are caught
     * and logged.
     */
    public static void showUpdateAppVersionDialog(final Activity activity) {
        if (activity == null) {
            Logger3.error("AttendanceEngine", "showUpdateAppVersionDialog activity is null");
        } else {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger3.debug("AttendanceEngine", "showUpdateAppVersionDialog");
                    try {
                        DialogHelper.showMessageDialog(activity, null, null, WwUtil.getString(AttendanceStrings.updateAppVersionMessage), Integer.MAX_VALUE, WwUtil.getString(AttendanceStrings.updateAppVersionButton), null, false, false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (activity != null) {
                                        activity.finish();
                                    }
                                } catch (Throwable ex) {
                                    Logger3.error("AttendanceEngine", "showUpdateAppVersionDialog onClick: ", ex);
                                }
                            }
                        });
                    } catch (Throwable ex) {
                        Logger3.error("AttendanceEngine", "showUpdateAppVersionDialog ", ex);
                    }
                }
            });
        }
    }

    /** Answer of a day's schedule: error code, the rule type (2: by shifts) and the schedule. */
    public interface ScheduleInfoCallback {
        void onResult(int errorCode, int ruleType, WwAttendance.ScheduleInfo scheduleInfo);
    }

    /**
     * A null callback is passed on as null, so the schedule request still goes out but its answer
     * is only logged.
     */
    public static void querySchedule(Time day, final ScheduleInfoCallback callback) {
        requestScheduleInfo(day, callback == null ? null : new ScheduleCallback() {
            @Override
            public void onSchedule(int errorCode, int ruleType, WwAttendance.ScheduleInfo scheduleInfo) {
                callback.onResult(errorCode, ruleType, scheduleInfo);
            }
        });
    }

    public void queryMonthRecords(int year, int month, IQueryAttendanceRecordsCallBack callback) {
        requestMonthCheckInRecord(year, month, callback);
    }

    /** The server's time now, in ms (getServerTimeMs). */
    public long getServerTimeMillis() {
        return getServerTimeMs();
    }

    /** The time the check-in page counts down from, in ms: the server's time. */
    public long getCurrentTimeMillis() {
        return getServerTimeMs();
    }

    /** Where the check-in photos are compressed to before they are sent. */
    public File getImageCacheDir() {
        // The "image" folder under the attendance folder, created with its parents when it is not
        // already a directory.
        File dir = new File(getAttendanceDir(), "image");
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The members check-ins are reported to (the users kept here). */
    public List<User> getReportUsers() {
        return getUsers();
    }

    public void setReportUsers(List<User> reportUsers) {
        setUsers(reportUsers);
    }

    /** Asks for the corp's attendance rules; the answer comes to the callback. */
    public void requestManageInfo(ManageInfoCallback callback) {
        getManageInfo(callback);
    }

    /** Whether today's on-work check-in is made. */
    public boolean workCheckedIn = false;

    public void setWorkCheckedIn(boolean checkedIn) {
        this.workCheckedIn = checkedIn;
    }

    /** The statement on photo check-ins, shown once (showForceCheckinStatementIfNeeded). */
    public static boolean showPhotoTipIfNeeded(Context context, DialogInterface.OnClickListener dialogListener) {
        return showForceCheckinStatementIfNeeded(context, dialogListener);
    }

    /** Tells the member the account is protected and checks in can't be made now (error 900). */
    public static void showStateProtect(Context context) {
        if (context != null) {
            // Nothing is shown when the context is null; the dialog has only a confirm button and
            // no click listener.
            DialogHelper.showConfirmDialog(context, null, WwUtil.getString(com.tencent.wework.R.string.attendance_state_protect),
                    WwUtil.getString(com.tencent.wework.R.string.att_confirm), null, null);
        }
    }

    /** The corp's rules kept from the last answer (getCachedManageInfo); null before any. */
    public WwAttendance.ManageInfo getManageInfo() {
        return getCachedManageInfo();
    }
}
