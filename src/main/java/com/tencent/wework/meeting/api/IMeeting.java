package com.tencent.wework.meeting.api;

/** The meeting module's API; MeetingApiImpl implements it. */
public interface IMeeting {
    boolean shouldHidenMeetingEntrance();

    /** The meeting's watch of the app's foreground; null when no meeting kind is enabled. */
    unnamed.MeetingForeBackgroundWatchDog createMeetingForeBackgroundWatchDog();

    /** Reports how the native (Oboe) audio fared: a count, the key, a value and the error text. */
    void commonOboeAudioOssReport(int count, String key, int timeValue, String desc);

    /** Starts a call of the param's members through the call module. */
    void startILinkVoIP(ILinkVoIPCreateParam param);}
