package com.tencent.wework.tencent_meeting.api;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.CgiError;

import org.jdeferred.Promise;

import unnamed.LocalCollectLogCallback;

/** The meeting SDK's module API (TencentMeetingApiImpl), as the log upload asks it. */
public interface ITencentMeeting {
    /** Loads the SDK; resolves once it can be used. */
    <T extends MessageNano> Promise<T, CgiError, Void> preloadSDK();

    /** Signs in to the meeting service with the app's account. */
    <T extends MessageNano> Promise<T, CgiError, Void> Login();

    /** The SDK's log files written between the two times (epoch seconds), handed to the callback. */
    boolean GetCollectLogFilesForLocal(long beginTime, long endTime, LocalCollectLogCallback callback);

    /** The SDK's screens that the app opens, each by the scheme the SDK routes on. */
    enum LaunchActivity {
        MEETING_MAIN("meeting_main"),
        QUICK_MEETING("quick_meeting"),
        JOIN("join"),
        HISTORICAL_MEETING_LIST("historical_meeting_list"),
        SCHEME_SETTING("setting"),
        DEBUG("debug"),
        MEETING_QR_CODE("meeting_qr_code"),
        MEETING_DETAIL("meeting_detail"),
        MY_CLOUD_RECORD("my_cloud_record"),
        ROOMS_MEETING_SETTING("rooms_meeting_setting"),
        SCHEME_WEWORK_WEBVIEW("webview");

        public final String scheme;

        LaunchActivity(String scheme) {
            this.scheme = scheme;
        }
    }

    /** The SDK's answer about the meeting it runs now. */
    interface TmSdkInfoCallback {
        void onTmSdkInfo(boolean isInMeeting, String buildId, String version, String meetingCode, long meetingId,
                boolean isMainModel, boolean isJoiningMeeting, boolean allowInviteMember);
    }

    /** Opens the SDK's screen (signing in first); param carries the screen's arguments. */
    Promise<android.content.Intent, CgiError, Void> launch(android.content.Context context, LaunchActivity target,
            android.os.Bundle param);

    void setEnterMeetingCallback(unnamed.EnterMeetingCallback callback);

    /** The SDK's info about the meeting it runs now, as the SDK's info bundle (code -1 and none outside a meeting). */
    void getTmSdkInfo(TmSdkInfoManager.Callback callback);

    /** The SDK's answer about the meeting it runs now, read from its info bundle. */
    default void getTmSdkInfo(TmSdkInfoCallback callback) {
        getTmSdkInfo((TmSdkInfoManager.Callback) (code, info) -> {
            android.os.Bundle b = info != null ? info : new android.os.Bundle();
            callback.onTmSdkInfo(code == 0 && b.getBoolean("is_in_meeting"), getBuildID(), getTMSDKVersion(),
                    b.getString("meeting_code", ""), b.getLong("meeting_id"), b.getBoolean("is_main_model"),
                    b.getBoolean("is_joining_meeting"), b.getBoolean("allow_invite_member"));
        });
    }

    /** The SDK's info now, without waiting. */
    android.os.Bundle getTmSdkInfoSync();

    boolean isLogin();

    /** Signs out of the meeting service. */
    boolean Logout();

    /** The SDK's log files written between the two times (epoch seconds), handed to the callback. */
    boolean GetCollectLogFiles(long beginTime, long endTime, unnamed.CollectLogCallback callback);

    /** Opens the SDK's meetings to start one (an appointed one or with these members). */
    boolean StartMeeting(android.content.Context context, boolean isAppoint, java.util.List<String> users);

    boolean OpenMeetingWithUrl(String url);

    boolean OpenMeetingWithCode(String code);

    void crashTest();

    void crashTestNative();

    /** The store the SDK's settings are shared through between the processes. */
    com.tencent.mmkv.MMKV TMKV();

    com.tencent.wemeet.sdk.kv.ITMKVDelegate TMKVDelegate();

    Promise<android.content.Intent, CgiError, Void> launch(android.content.Context context, LaunchActivity target);

    void enterMeeting(android.content.Context context, TencentMeetingParam param);

    void onMainApplicationEnterBackground();

    int reCallMember(long userIndex);

    boolean isJoiningMeeting();

    void doInviteMember();

    void setLookAt(int lookAt);

    boolean isMeetingLocked();

    boolean IsInMeeting();

    String getBuildID();

    String getTMSDKVersion();

    void leaveMeeting(boolean endMeeting);

    void switchCurrentMeeting2Minized();

    /** Runs onInfo once the SDK has told about the meeting it runs now. */
    default void getTmSdkInfo(Runnable onInfo) {
        getTmSdkInfo((isInMeeting, buildId, version, meetingCode, meetingId, isMainModel, isJoiningMeeting,
                allowInviteMember) -> onInfo.run());
    }
}
