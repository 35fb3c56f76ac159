package com.tencent.wework.meeting.api;

/** The meeting module's API; MeetingApiImpl implements it. */
public interface IMeeting {
    boolean shouldHidenMeetingEntrance();

    /** The meeting's watch of the app's foreground; null when no meeting kind is enabled. */
    unnamed.MeetingForeBackgroundWatchDog createMeetingForeBackgroundWatchDog();

    /** Starts a call of param.vids (inviteType 1 video, 2 voice) over iLink. */
    void startILinkVoIP(ILinkVoIPCreateParam param);

    /** Reports how the native (Oboe) audio fared: the code, where, a value and the error text. */
    void commonOboeAudioOssReport(int code, String where, int value, String message);
}
