package com.tencent.wework.meeting.api;

/** The meeting module's API; MeetingApiImpl implements it. */
public interface IMeeting {
    boolean shouldHidenMeetingEntrance();

    /** Reports how the native (Oboe) audio fared: a count, its key, a time value and a description. */
    void commonOboeAudioOssReport(int count, String key, int timeValue, String desc);

    /** A watch on the meeting screens coming to the front or going to the back. */
    default unnamed.MeetingForeBackgroundWatchDog createMeetingForeBackgroundWatchDog() {
        return new unnamed.MeetingForeBackgroundWatchDog();
    }

    /** A page of the meeting modules. */
    default boolean isMeetingActivity(android.app.Activity activity) {
        if (activity == null) {
            return false;
        }
        String name = activity.getClass().getName();
        return name.startsWith("com.tencent.wework.meeting.") || name.startsWith("com.tencent.wemeet.");
    }}
