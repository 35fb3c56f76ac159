package com.tencent.wework.meeting.api;

/** The meeting module's API; MeetingApiImpl implements it. */
public interface IMeeting {
    boolean shouldHidenMeetingEntrance();

    /** The meeting's watch of the app's foreground; null when no meeting kind is enabled. */
    unnamed.MeetingForeBackgroundWatchDog createMeetingForeBackgroundWatchDog();

    /** Reports how the native (Oboe) audio fared: a count, the key, a value and the error text. */
    void commonOboeAudioOssReport(int count, String key, int timeValue, String desc);

    /** Starts a call of the param's members through the call module. */
    void startILinkVoIP(ILinkVoIPCreateParam param);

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
    }
    /** Meetings may be used in the corp; false after telling the user they may not. */
    boolean checkMeetingEnableAndNotice();

    /** Joins the meeting of the code (UTF-8 text). */
    default void enterMeeting(android.content.Context context, byte[] meetingCode, long sceneId) {
        enterMeeting(context, meetingCode == null ? "" : new String(meetingCode, java.nio.charset.StandardCharsets.UTF_8), 0L);
    }

    /** Joins the meeting of the code (or of the id, when the code is empty). */
    void enterMeeting(android.content.Context context, String meetingCode, long meetingId);

    /** Joins the meeting of the code from the conversation (or scene) given. */
    void enterMeeting(android.content.Context context, String meetingCode, long meetingId, long convId);

    /** Opens the meeting's detail page. */
    void startMeetingDetailActivity(MeetingInfoDetailActivity_Param param);

    void setEnterMeetingConversation(long convId);

    void startMeetingHomeActivity();

    /**
     * Asks before a call is entered from a conversation (scene), then runs onConfirm. With no call
     * of the meeting module going on there is nothing to ask about: onConfirm runs at once.
     */
    default void showEnterVoipConfirmDialog(android.app.Activity activity, CharSequence tip, long scene, Runnable onConfirm) {
        if (onConfirm != null) {
            onConfirm.run();
        }
    }

    /** Opens a meeting's page for a link the meeting module knows; false when it is not such a link. */
    default boolean checkJumpToMeetingDetail(String url) {
        return false;
    }

    /** The most members a quick meeting takes (setting "meeting.quickMaxMembers"). */
    default int quickMeetingMaxMemberSize() {
        return (int) stubs.engine.EngineStore.get().getLong("meeting.quickMaxMembers", 300);
    }

    /**
     * The suffix shown after an outside user's name: "@" and their corp's name; "" for a colleague or a user
     * of no known corp. The engine holds the corp with the user, so options is never told of a later name.
     */
    default String getSuffixOfUser(com.tencent.weworklocal.foundation.model.User user, unnamed.UserSuffixOptions options) {
        if (user == null || unnamed.ContactInfo.isInnerContact(user)) {
            return "";
        }
        String corpName = user.getCorpName();
        return corpName == null || corpName.isEmpty() ? "" : "@" + corpName;
    }
}
