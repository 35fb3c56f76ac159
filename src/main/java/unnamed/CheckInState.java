/*
 * Carries the state of the next check-in through Android Bundles and Intents. fromBundle and
 * fromIntent rebuild it from the same string keys that toBundle writes, and toString formats it as
 * text. Scalar fields travel as primitive values. The two protobuf nano messages travel as
 * serialized byte arrays and are parsed again on the way in. A missing key leaves its field at the
 * initializer value, and a message that fails to parse or serialize is logged and left out while
 * the rest still goes through.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.enterprise.attendance.controller.checkin.CheckInFormatter;
import com.tencent.wework.foundation.model.pb.WwAttendance;

public class CheckInState {
    /**
     * These initializers also serve as the defaults in fromBundle and fromIntent, so a missing key
     * yields needCheckIn true, checkInFinished false, time 0, type 1 and timeline id 0.
     */
    public boolean needCheckIn = true;
    public boolean checkInFinished = false;
    public long correctCheckInTime = 0;
    public int checkInType = 1;
    public int timeLineId = 0;
    /**
     * The two messages are optional and stay null unless a byte array was stored for them;
     * toString prints schedule but not manageInfo.
     */
    public WwAttendance.ManageInfo manageInfo = null;
    public WwAttendance.CheckNextFreeCheckinRespData schedule = null;

    /**
     * Starts from a fresh instance and passes each current field value as the getter default, so a
     * bundle without a given key keeps that field's initializer value.
     */
    public static CheckInState fromBundle(Bundle bundle) {
        CheckInState checkInState = new CheckInState();
        checkInState.needCheckIn = bundle.getBoolean("key_is_need_check_in", checkInState.needCheckIn);
        checkInState.checkInFinished = bundle.getBoolean("key_is_check_in_finished", checkInState.checkInFinished);
        checkInState.correctCheckInTime = bundle.getLong("key_correct_check_in_time", checkInState.correctCheckInTime);
        checkInState.checkInType = bundle.getInt("key_check_in_type", checkInState.checkInType);
        checkInState.timeLineId = bundle.getInt("key_time_line_id", checkInState.timeLineId);
        // Each message is parsed in its own try block, so a corrupt manageInfo array cannot stop
        // schedule from being restored.
        try {
            byte[] manageInfoBytes = bundle.getByteArray("key_manage_info");
            if (manageInfoBytes != null) {
                checkInState.manageInfo = WwAttendance.ManageInfo.parseFrom(manageInfoBytes);
            }
        } catch (Throwable throwable) {
            // On a parse failure manageInfo stays null and the method still returns the partly
            // filled state.
            Logger3.logError("NextCheckIn:attendance", "parseFromBundle ", throwable);
        }
        try {
            byte[] scheduleBytes = bundle.getByteArray("key_schedule");
            if (scheduleBytes != null) {
                checkInState.schedule = WwAttendance.CheckNextFreeCheckinRespData.parseFrom(scheduleBytes);
            }
        } catch (Throwable throwable) {
            Logger3.logError("NextCheckIn:attendance", "parseFromBundle ", throwable);
        }
        return checkInState;
    }

    /**
     * Reads the same keys as fromBundle, but from Intent extras, with the same defaults and the
     * same separate parse blocks.
     */
    public static CheckInState fromIntent(Intent intent) {
        CheckInState checkInState = new CheckInState();
        checkInState.needCheckIn = intent.getBooleanExtra("key_is_need_check_in", checkInState.needCheckIn);
        checkInState.checkInFinished = intent.getBooleanExtra("key_is_check_in_finished", checkInState.checkInFinished);
        checkInState.correctCheckInTime = intent.getLongExtra("key_correct_check_in_time", checkInState.correctCheckInTime);
        checkInState.checkInType = intent.getIntExtra("key_check_in_type", checkInState.checkInType);
        checkInState.timeLineId = intent.getIntExtra("key_time_line_id", checkInState.timeLineId);
        try {
            byte[] manageInfoBytes = intent.getByteArrayExtra("key_manage_info");
            if (manageInfoBytes != null) {
                checkInState.manageInfo = WwAttendance.ManageInfo.parseFrom(manageInfoBytes);
            } else {
                // A missing array leaves the message null, the same result fromBundle gives.
                checkInState.manageInfo = null;
            }
        } catch (Throwable throwable) {
            Logger3.logError("NextCheckIn:attendance", "parseFromIntent parse manageInfo error ", throwable);
        }
        try {
            byte[] scheduleBytes = intent.getByteArrayExtra("key_schedule");
            if (scheduleBytes != null) {
                checkInState.schedule = WwAttendance.CheckNextFreeCheckinRespData.parseFrom(scheduleBytes);
            } else {
                checkInState.schedule = null;
            }
        } catch (Throwable throwable) {
            Logger3.logError("NextCheckIn:attendance", "parseFromIntent parse CheckFreeNextScheduleData error ", throwable);
        }
        return checkInState;
    }

    /**
     * Writes into the caller's bundle and returns that same bundle, so existing keys are kept and
     * calls can be chained; the keys must stay in step with fromBundle and fromIntent.
     */
    public Bundle toBundle(Bundle bundle) {
        bundle.putBoolean("key_is_need_check_in", this.needCheckIn);
        bundle.putBoolean("key_is_check_in_finished", this.checkInFinished);
        bundle.putLong("key_correct_check_in_time", this.correctCheckInTime);
        bundle.putInt("key_check_in_type", this.checkInType);
        bundle.putInt("key_time_line_id", this.timeLineId);
        WwAttendance.ManageInfo manageInfo = this.manageInfo;
        // A null message writes no key at all, which the readers turn back into null.
        if (manageInfo != null) {
            try {
                bundle.putByteArray("key_manage_info", MessageNano.toByteArray(manageInfo));
            } catch (Throwable throwable) {
                // A serialization failure is logged and only that key is left unwritten; the
                // scalar values are already in the bundle.
                Logger3.logError("NextCheckIn:attendance", "putToBundle ", throwable);
            }
        }
        WwAttendance.CheckNextFreeCheckinRespData checkNextFreeCheckinRespData = this.schedule;
        if (checkNextFreeCheckinRespData != null) {
            try {
                bundle.putByteArray("key_schedule", MessageNano.toByteArray(checkNextFreeCheckinRespData));
            } catch (Throwable throwable) {
                Logger3.logError("NextCheckIn:attendance", "putToBundle ", throwable);
            }
        }
        return bundle;
    }

    @Override // java.lang.Object
    public String toString() {
        // The time and type go through formatters rather than being printed raw.
        return " isNeedCheckIn: " + this.needCheckIn + " isCheckInFinished: " + this.checkInFinished + " correctCheckInTime: " + StringUtil.formatTime(this.correctCheckInTime) + " checkInType: " + CheckInFormatter.formatCheckInType(this.checkInType) + " timeline id: " + this.timeLineId + " schedule: " + CheckInFormatter.formatSchedule(this.schedule);
    }
}
