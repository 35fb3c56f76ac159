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

    /** A line of the meeting popups' list: its text and what a tap does. */
    class IndicativeButtonItem {
        public CharSequence title;
        public kotlin.jvm.functions.Function0<kotlin.Unit> onClick;
    }

    /** A menu line of the meeting popups. */
    class MenuItem extends IndicativeButtonItem {
    }

    /** A text line (a link to a detail page) of the meeting popups. */
    class TextItem extends MenuItem {
    }

    /** The popup's framed button. */
    class WButtonItem {
        public CharSequence title;
        public kotlin.jvm.functions.Function0<kotlin.Unit> onClick;
    }

    /** The popup's secondary button. */
    class SecondaryButtonItem extends WButtonItem {
    }

    /** The popup's text button. */
    class TextButtonItem {
        public CharSequence title;
        public kotlin.jvm.functions.Function0<kotlin.Unit> onClick;
    }

    /** The popup's primary button. */
    class PrimaryButtonItem extends TextButtonItem {
    }

    /** The popup's check box ("don't show again" and the like): its text and whether it is ticked. */
    class CheckBoxItem {
        public CharSequence title;
        public boolean checked;
    }}
