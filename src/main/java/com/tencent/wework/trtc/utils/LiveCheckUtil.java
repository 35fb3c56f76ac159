/*
 * Decides whether a live stream may be entered or started, given what else the device is doing,
 * and answers through an ICommonResultCallback with a code. beginVideoLiveCheck refuses with an
 * alert and -4 while VoIP or a meeting is active. It refuses with an alert and -5 when either
 * TrtcManager reports live state 0. Otherwise it leaves the answer to
 * LiveAppointmentUtil.checkReenterContextInfo. checkLivePermission adds a static checking flag so
 * that only one check runs at a time. Helpers for the overlay permission that a floating live
 * window needs round the file off.
 */
package com.tencent.wework.trtc.utils;

import android.app.Activity;
import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.trtc.TrtcManager;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;

import unnamed.AudioManagerHolder;
import unnamed.CloudLiveStrings;
import unnamed.DialogHelper2;
import unnamed.LiveAppointmentUtil;
import unnamed.MeetingHomeLauncher;
import unnamed.WwLog;

public class LiveCheckUtil {

    /**
     * Set by checkLivePermission and cleared only when its wrapped check calls back, so
     * overlapping calls get -3 until then.
     */
    public static boolean checking;

    public static void beginLiveCheck(Context activity, ICommonResultCallback checkCallback) {
        beginVideoLiveCheck(activity, false, checkCallback);
    }

    public static void beginVideoLiveCheck(final Context activity, final boolean asVideoLiveOnly, final ICommonResultCallback checkCallback) {
        resolveVerifyCode();
        LiveCheckUtil.isEnabled();
        // The call and meeting test comes first, so when a call and a live are both active the
        // answer is -4, not -5.
        if ( AudioManagerHolder.get().isVoipWorking() || MeetingHomeLauncher.get().isInMeeting()){
            WwLog.logWarnDev(TAG, "beginVideoLiveCheck return, voip or pstn busy?");
            DialogHelper2.showAlert(activity, null, WwUtil.getStringRes(CloudLiveStrings.voipBusyTip), WwUtil.getStringRes(CloudLiveStrings.confirmText), null, null);
            checkCallback.onResult(-4);
        } else if (TrtcManager.getInstance().getLiveState()==0
                || unnamed.TrtcManager.getInstance().getLiveState()==0){
            WwLog.logWarnDev(TAG, "beginVideoLiveCheck return, group live is working");
            DialogHelper2.showAlert(activity, null, WwUtil.getStringRes(asVideoLiveOnly ? CloudLiveStrings.videoLiveBusyTip : CloudLiveStrings.groupLiveBusyTip), WwUtil.getStringRes(CloudLiveStrings.confirmText), null, null);
            checkCallback.onResult(-5);
        }else {
            // When neither busy case applies, this method does not call the callback itself;
            // LiveAppointmentUtil answers it.
            LiveAppointmentUtil.checkReenterContextInfo(activity, checkCallback);
        }
    }

    /** The video-live check with the group-live wording (asVideoLiveOnly false). */
    public static void beginVideoLiveCheck(Context activity, ICommonResultCallback checkCallback) {
        beginVideoLiveCheck(activity, false, checkCallback);
    }

    /** Whether a live may be entered now: the video-live check, answered to the callback (0: it may). */
    public static void checkLiveEnv(Context context, ICommonResultCallback callback) {
        beginVideoLiveCheck(context, true, callback);
    }

    /**
     * Whether the account may start a live: the same check as for entering one, while no other check runs (then -3,
     * told by a toast when showTip).
     */
    public static void checkLivePermission(Activity activity, boolean showTip, ICommonResultCallback callback) {
        if (checking) {
            if (showTip) {
                unnamed.ToastUtil.showToastWithDuration(WwUtil.getStringRes(CloudLiveStrings.liveCheckingTip), android.widget.Toast.LENGTH_SHORT);
            }
            callback.onResult(-3);
            return;
        }
        checking = true;
        // The wrapper clears the flag before forwarding the code, so the caller can start a new
        // check from inside its own callback without getting -3.
        beginVideoLiveCheck(activity, false, errCode -> {
            checking = false;
            callback.onResult(errCode);
        });
    }

    public static boolean isEnabled() {
        return true;
    }

    /**
     * Returns Skip in every case; the try block cannot throw before returning it.
     */
    public static LiveNeedCorpVerifyCode resolveVerifyCode() {
        LiveNeedCorpVerifyCode code = LiveNeedCorpVerifyCode.Skip;
        try {
            return code;
        } catch (Throwable ignored) { }
        return code;
    }

    public static boolean needsVerify(final Activity v) {
        return false;
    }

    public static void clearCheck(final Activity v) {
    }

    public enum LiveNeedCorpVerifyCode {
        Skip  (0),
        Verify(1),
        Auth  (2);

        /**
         * Maps "0", "1" and "2" to Skip, Verify and Auth. Any other number, a null or a
         * non-numeric string falls back to Skip: parse("2") gives Auth, while parse("7") and
         * parse("x") both give Skip.
         */
        public static LiveNeedCorpVerifyCode parse(String value) {
            try {
                switch (Integer.parseInt(value)) {
                    case 0: return Skip;
                    case 1: return Verify;
                    case 2: return Auth;
                }
            } catch (Exception e) { }
            return Skip;
        }

        private LiveNeedCorpVerifyCode(int v) {
        }
    }

    /** The floating window's permission guide was offered (once a process). */
    public static boolean floatPermissionDialogShown;

    /** Whether the app may draw its floating live window over other apps. */
    public static boolean hasFloatPermission(Context context) {
        // Settings.canDrawOverlays is available from API level 23.
        return android.provider.Settings.canDrawOverlays(context);
    }

    /** Tells why the floating window needs the permission; its button opens the system's page to grant it. */
    public static void showFloatPermissionGuide(final Activity activity) {
        DialogHelper2.showAlert(activity, null, WwUtil.getStringRes(CloudLiveStrings.floatPermissionTip),
                WwUtil.getStringRes(CloudLiveStrings.floatPermissionOpen), WwUtil.getStringRes(CloudLiveStrings.floatPermissionCancel),
                (dialog, which) -> {
                    // Only the positive button opens the system's overlay page, and the package
                    // URI points that page at this app. Every button then finishes the activity,
                    // and so does the last listener passed to showAlert.
                    if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
                        activity.startActivity(new android.content.Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                android.net.Uri.parse("package:" + activity.getPackageName())));
                    }
                    activity.finish();
                }, dialog -> activity.finish());
    }

    private static final String TAG = "LiveCheckUtil";
}
