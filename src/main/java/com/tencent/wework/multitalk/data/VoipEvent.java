package com.tencent.wework.multitalk.data;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/** What changed in a call: the call model tells its listeners (the call screen, its view models) each of these. */
public enum VoipEvent {
    STATE_ENTER_ROOM,
    STATE_EXIT_ROOM,
    STATE_RING,
    STATE_TALK_READY,
    STATE_ANSWER_CALL_CONNECTINT,
    STATE_MEMBER_CHANGE,
    STATE_MEMBER_TALK_CHANGE,
    STATE_MEETING_START,
    STATE_MEETING_TIME_READY,
    STATE_SCENE_CHANGE_SHARE_DOC,
    STATE_PHONE_CALL_CHANGE,
    STATE_REMOTE_PHONE_CALL_CHANGE,
    STATE_DEVICE_ERR,
    STATE_VIDEO_FRAME_READY,
    STATE_VIDEO_STREAM_ACTIVATED,
    STATE_ON_PRE_ENGINE_CLOSED,
    STATE_SHARE_SCREEN_CTRL_PANEL_VISIBILITY,
    STATE_SCREEN_ORIENTATION_CHANGE,
    STATE_ACTIVITY_ORIENTATION_CHANGE_FOLD,
    STATE_RECV_MUTE_REMIND,
    STATE_PHONE_SCREEN_CHANGE,
    STATE_PHONE_HOVER_CHANGE,
    STATE_NETWORK_CHANGE,
    STATE_DESKTOP_RECYCLE_HAS_DATA,
    STATE_DESKTOP_RECYCLE_EMPTY,
    ACTION_LOCAL_VIDEO_SWITCH,
    ACTION_LOCAL_CAMERA_CHANGE,
    ACTION_SWITCH_AUDIO,
    ACTION_SWITCH_AUDIO_TIPS,
    ACTION_SPEAKER_SWITCH,
    ACTION_HOSTMAN_READY,
    ACTION_CHANGE_VIDEO_LAYOUT,
    ACTION_NETWORK_POOR_TIPS;

    /** The events that change which room the call is in. */
    public static final Set<VoipEvent> STATE_ROOM_SET =
            Collections.unmodifiableSet(EnumSet.of(STATE_ENTER_ROOM, STATE_EXIT_ROOM, STATE_TALK_READY));

    /** The room events and those that change its video. */
    public static final Set<VoipEvent> STATE_ROOM_VIDEO_SET = Collections.unmodifiableSet(EnumSet.of(STATE_ENTER_ROOM,
            STATE_EXIT_ROOM, STATE_TALK_READY, ACTION_LOCAL_VIDEO_SWITCH, STATE_VIDEO_STREAM_ACTIVATED));

    /** The room events and those that change who talks. */
    public static final Set<VoipEvent> STATE_ROOM_MEMBER_TALK_SET = Collections.unmodifiableSet(EnumSet.of(STATE_ENTER_ROOM,
            STATE_EXIT_ROOM, STATE_TALK_READY, STATE_MEMBER_CHANGE, STATE_MEMBER_TALK_CHANGE));

    /** The call's last event, for the screens that follow it by their lifecycle. */
    public static final androidx.lifecycle.MutableLiveData<VoipEvent> LIFECYCLE_EVENT = new androidx.lifecycle.MutableLiveData<>();

    public void dispatchLifecycle() {
        LIFECYCLE_EVENT.postValue(this);
    }
}
