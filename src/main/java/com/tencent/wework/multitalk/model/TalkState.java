package com.tencent.wework.multitalk.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of a one-to-one WeChat call: the call's flags, how it ended (cancelled here, no answer, refused, busy),
 * whether both sides are ready to talk, and each member's ids, flags and video.
 */
public class TalkState {
    public int flags;
    public int errorCode;
    public boolean callActive;
    public boolean callEstablished;
    public boolean nativeCanceled;
    public boolean noAnswer;
    public boolean remoteRejected;
    public boolean remoteBusy;
    public boolean deviceError;
    public boolean sdkReady;
    public boolean remoteAvReady;
    public boolean remoteAnswerReady;
    public boolean notifyTalkReady;
    public long talkReadyTime;
    public int talkReadyServerTime;
    public final Map<Long, Boolean> videoStates = new HashMap<>();
    public final Map<Integer, Long> memberIdMap = new HashMap<>();
    public final Map<Integer, Long> inviterIdMap = new HashMap<>();
    public final Map<Long, MultiTalkController.MemberInfo> memberInfos = new HashMap<>();
    public final Map<Long, Integer> memberFlags = new HashMap<>();
    public final Map<Long, Object> videoFrames = new HashMap<>();
    /** Work waiting for the call engine to open. */
    public final List<Runnable> engineTasks = new ArrayList<>();

    /** Back to the state before a call. */
    public void clear() {
        flags = 0;
        errorCode = 0;
        callActive = false;
        callEstablished = false;
        nativeCanceled = false;
        noAnswer = false;
        remoteRejected = false;
        remoteBusy = false;
        deviceError = false;
        sdkReady = false;
        remoteAvReady = false;
        remoteAnswerReady = false;
        notifyTalkReady = false;
        talkReadyTime = 0L;
        talkReadyServerTime = 0;
        videoStates.clear();
        memberIdMap.clear();
        inviterIdMap.clear();
        memberInfos.clear();
        memberFlags.clear();
        videoFrames.clear();
        engineTasks.clear();
    }
}
