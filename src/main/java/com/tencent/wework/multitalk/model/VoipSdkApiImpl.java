package com.tencent.wework.multitalk.model;

import android.os.SystemClock;

import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.FlagUtil;
import unnamed.MediaEngine;

/**
 * The VoIP SDK API of the call in progress, over the talk room's call (MultiTalkController): it follows the call's
 * events, keeps the call's members as the call screens list them, rings while the call goes out, runs the media
 * engine while the call is on, and hands each event on to the call screen; when the call ends it lets all go.
 */
public class VoipSdkApiImpl extends AbstractVoipSdkApi implements IOnVoipEventLisnter {
    private final MultiTalkController talk;

    public VoipSdkApiImpl(MultiTalkController talk) {
        this.talk = talk;
        talk.addVoipEventListener(this);
        syncMembers();
    }

    @Override
    public int getType() {
        return talk.getType();
    }

    @Override
    public boolean isVoipWorking() {
        return talk.isWorking();
    }

    @Override
    public boolean isMultiTalkType() {
        return talk.isMultiTalkType();
    }

    @Override
    public boolean isMeetingModeOn() {
        return talk.isMeeting();
    }

    @Override
    public MediaEngine.RingSpeaker getRingSpeaker() {
        return MediaEngine.getSpeaker();
    }

    /** The headset's key, pressed briefly, turns the microphone off or on. */
    @Override
    public void onHeadsetShortPress(boolean pressed) {
        setAudioEnabled(!isLocalMicOn());
    }

    /** The headset's key, held, hangs up. */
    @Override
    public void onHeadsetLongPress() {
        talk.hangUp();
    }

    @Override
    public void setSpeakerOnOff(boolean on) {
        super.setSpeakerOnOff(on);
        getRingSpeaker().setSpeakerOn(on);
    }

    @Override
    public void onVoipEvent(VoipEvent event) {
        if (event == VoipEvent.STATE_ENTER_ROOM) {
            registerLifecycle();
        }
        syncMembers();
        if (event == VoipEvent.STATE_RING) {
            ringPlayer.play(CALL_RING_TYPE, true, false, true);
        } else if (event == VoipEvent.STATE_TALK_READY) {
            stopRing();
            state.talkStartTime = SystemClock.uptimeMillis();
            state.flags = FlagUtil.update(state.flags, 8, "FLAG_STATE_TALK_READY", true);
        }
        dispatchUiEventSafely(event);
        if (event == VoipEvent.STATE_EXIT_ROOM) {
            resetSessionFlags();
            unregisterLifecycle();
            uiState.clear();
            state.clear();
            room.clear();
        }
    }

    /** The call's owner and members: they join the list in the call's order, those no longer in the call leave it. */
    private void syncMembers() {
        if (!talk.isWorking()) {
            return;
        }
        room.ownerVid = talk.getLocalVid();
        List<WwPvmerge.PVMergeMember> members = talk.getMemberList(true);
        addMembers(members);
        Set<Long> vids = new HashSet<>();
        for (WwPvmerge.PVMergeMember member : members) {
            vids.add(member.vid);
        }
        for (Long vid : getMemberVids(false)) {
            if (!vids.contains(vid)) {
                removeMemberState(vid, false, true);
            }
        }
    }
}
