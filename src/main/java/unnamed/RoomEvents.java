package unnamed;

/**
 * The keys of the anchor room's events between its screen and its blocks. Where a block of the room already hears an
 * event under its own key (TrtcBlockEvents), the screen posts it under that key.
 */
public final class RoomEvents {
    public static final String USER_EXIT = TrtcBlockEvents.USER_EXIT;
    public static final String USER_AUDIO_AVAILABLE = TrtcBlockEvents.USER_AUDIO_AVAILABLE;
    public static final String USER_VIDEO_AVAILABLE = TrtcBlockEvents.USER_VIDEO_AVAILABLE;
    public static final String NETWORK_QUALITY = TrtcBlockEvents.NETWORK_QUALITY;
    public static final String MIC_LIST_UPDATED = TrtcBlockEvents.MIC_LIST;
    public static final String ONLINE_INFO_UPDATED = TrtcBlockEvents.LIVING_ONLINE;
    public static final String SWITCH_BIG_VIDEO = TrtcBlockEvents.SWITCH_MIC_TO_BIG;
    /** The living the room holds is known (its id). */
    public static final String ROOM_CONFIG_READY = TrtcBlockEvents.LIVING_ID;
    /** The account's camera preview starts on the big screen (the account's user id). */
    public static final String START_LOCAL_PREVIEW = TrtcBlockEvents.SHOW_LOCAL_BIG_VIDEO;
    public static final String USER_VOLUME = "room.user_volume";
    public static final String LOCAL_QUALITY = "room.local_quality";
    public static final String LOCAL_AUDIO_MUTED = "room.local_audio_muted";
    public static final String MIC_MEMBERS_UPDATED = "room.mic_members_updated";
    public static final String MIC_MEMBER_APPROVED = "room.mic_member_approved";
    public static final String PAGE_DESTROYED = "room.page_destroyed";
    public static final String ROOM_ENTERED = "room.room_entered";
    public static final String SCREEN_ON = "room.screen_on";
    public static final String SIGN_IN_TASK_UPDATED = "room.sign_in_task_updated";
    public static final String TIMER_TICK = "room.timer_tick";
    public static final String USER_STREAM_CHANGED = TrtcBlockEvents.VIDEO_CHANGE;

    private RoomEvents() {
    }
}
