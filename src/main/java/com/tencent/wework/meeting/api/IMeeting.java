package com.tencent.wework.meeting.api;

/** The meeting module's API; MeetingApiImpl implements it. */
public interface IMeeting {
    boolean shouldHidenMeetingEntrance();

    /** The meeting's watch of the app's foreground; null when no meeting kind is enabled. */
    unnamed.MeetingForeBackgroundWatchDog createMeetingForeBackgroundWatchDog();

    /** Reports how the native (Oboe) audio fared: a count, its key, a time value and a description. */
    void commonOboeAudioOssReport(int count, String key, int timeValue, String desc);

    /** Starts a call of the members (param.vids; inviteType 1 video, 2 voice). */
    void startILinkVoIP(ILinkVoIPCreateParam param);
}
