package com.tencent.wework.multitalk.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;
import com.tencent.wework.multitalk.data.VoipEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FlagUtil;

/**
 * A call in progress as the call screens see it: its kind, its flags, its members, whether it is answered or ended,
 * and the listeners that hear each change. The kinds of call (a call with one colleague, a group call, a meeting)
 * extend it.
 */
public abstract class BaseTalkModel {
    /** The flags of a call: its members are video members. */
    public static final int FLAG_VIDEO = 268435456;
    /** The call is a meeting (with a host). */
    public static final int FLAG_MEETING = 4;
    /** The call was answered on this device. */
    public static final int FLAG_ANSWERED = 8;

    private final List<IOnVoipEventLisnter> listeners = new CopyOnWriteArrayList<>();
    protected final List<Long> members = new ArrayList<>();
    protected int talkFlags;
    protected int callMode;
    protected boolean ended;
    protected boolean hostmanReadyEnabled;
    protected long ownerVid;

    /** The kind of call (2 a call with one colleague, 5 a meeting …). */
    public abstract int getType();

    public abstract boolean isWorking();

    public int getTalkFlags() {
        return talkFlags;
    }

    public int getFlags() {
        return talkFlags;
    }

    public int getCallMode() {
        return callMode;
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isVideoCall() {
        return FlagUtil.hasFlag(talkFlags, FLAG_VIDEO);
    }

    /** The vids of the call's members, the caller first. */
    public List<Long> getMembers() {
        return new ArrayList<>(members);
    }

    /** Starts a call of these flags with these members (the caller first), owned by the caller. */
    public void startTalk(int flags, List<Long> vids) {
        members.clear();
        members.addAll(vids);
        talkFlags = flags;
        ended = false;
        ownerVid = vids.isEmpty() ? 0 : vids.get(0);
        hostmanReadyEnabled = FlagUtil.hasFlag(flags, FLAG_MEETING);
        notifyEvent(VoipEvent.STATE_ENTER_ROOM);
        notifyEvent(VoipEvent.STATE_MEMBER_CHANGE);
    }

    /** Answers the ringing call (with video when asked); the call then talks. */
    public void acceptCall(Context context, boolean withVideo) {
        if (ended) {
            return;
        }
        talkFlags |= FLAG_ANSWERED;
        if (withVideo) {
            talkFlags |= FLAG_VIDEO;
        }
        notifyEvent(VoipEvent.STATE_TALK_READY);
    }

    /** Hangs up: the call ends for this device and the screens hear it. */
    public void endTalk() {
        if (ended) {
            return;
        }
        ended = true;
        notifyEvent(VoipEvent.STATE_EXIT_ROOM);
    }

    /** A meeting waits for its host to start it; this is whether it still does. */
    public boolean isHostmanReadyEnabled() {
        return hostmanReadyEnabled && !ended;
    }

    /** The host starts the meeting. */
    public void hostmanReady() {
        if (!isHostmanReadyEnabled()) {
            return;
        }
        hostmanReadyEnabled = false;
        notifyEvent(VoipEvent.ACTION_HOSTMAN_READY);
        notifyEvent(VoipEvent.STATE_MEETING_START);
    }

    public boolean isMeetingOwner() {
        return ownerVid != 0 && ownerVid == unnamed.AccountManager.getInstance().getVid();
    }

    public void addVoipEventListener(IOnVoipEventLisnter listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeVoipEventListener(IOnVoipEventLisnter listener) {
        listeners.remove(listener);
    }

    public void notifyEvent(VoipEvent event) {
        for (IOnVoipEventLisnter listener : listeners) {
            listener.onVoipEvent(event);
        }
    }

    /** A call setting kept on the phone (asked once prompts and the like), by its key. */
    public boolean getBooleanSetting(int key, boolean defValue) {
        return settings().getBoolean(String.valueOf(key), defValue);
    }

    public void setBooleanSetting(int key, boolean value) {
        settings().edit().putBoolean(String.valueOf(key), value).apply();
    }

    private static SharedPreferences settings() {
        return WwUtil.appContext.getSharedPreferences("voip_settings", Context.MODE_PRIVATE);
    }
}
