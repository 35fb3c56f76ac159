/*
 * Keeps the room state of one call in public mutable fields that other code reads and writes
 * directly, and puts all of it back to its pre-call values through reset. Nothing here orders or
 * guards that access. The collections are final, so reset empties them in place, and any code
 * holding a reference to one keeps the same, now empty, instance. resetHoldOnTimes zeroes the two
 * hold arrays in the same way.
 */
package com.tencent.wework.multitalk.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.MemberExtraInfo;

/**
 * The state of a group call or meeting in its room: the call's state flags, each member's flags, ids and media,
 * who is talking, how long the call was held by a phone call, and whether the engine, members and audio are ready.
 */
public class MultiTalkState {
    public boolean active;
    public int stateFlags;
    public final Map<Long, Integer> memberFlags = new HashMap<>();
    public final Set<Long> screenStreams = new HashSet<>();
    public int inviteErrorCode;
    /**
     * The id maps come in pairs that point in opposite directions (member id and vid, uuid and
     * vid). This class does not keep a pair in step, so code that writes one side must also write
     * the other; reset clears both.
     */
    public final Map<Integer, Long> memberIdToVid = new HashMap<>();
    public final Map<Integer, Long> uuidToVid = new HashMap<>();
    public final Map<Long, Integer> vidToUuid = new HashMap<>();
    public final Map<Long, Integer> vidToMemberId = new HashMap<>();
    public final Map<Integer, Integer> sdkIdToMemberId = new HashMap<>();
    public final Map<Integer, Long> sdkIdToVid = new HashMap<>();
    public int updateCount;
    public final Map<Long, MultiTalkController.MemberInfo> memberInfos = new HashMap<>();
    public final Map<Long, Boolean> videoOpen = new HashMap<>();
    public final Map<Long, Boolean> audioOpen = new HashMap<>();
    public final Map<Long, Integer> mediaFlags = new HashMap<>();
    public final Map<Long, Integer> deviceFlags = new HashMap<>();
    public final Map<Long, Integer> roleFlags = new HashMap<>();
    public final Map<Long, MemberExtraInfo> extraInfos = new HashMap<>();
    public final Map<Long, Object> screenFrames = new HashMap<>();
    public final Map<Long, Object> videoFrames = new HashMap<>();
    public final Set<Long> pendingMembers = new HashSet<>();
    public final Set<Long> talkingMembers = new HashSet<>();
    public boolean isSelfAuditMember;
    public int speakingVideoCount;
    public boolean hasOutContact;
    public boolean pvConference;
    public boolean needPlayAuditTips;
    public boolean auditTipsPlayed;
    public boolean talkReady;
    public long talkReadyTime;
    public int talkReadyServerTime;
    /** When this side's and the other side's phone calls started [0] and ended [1] holding the call (uptime ms). */
    public final long[] selfHoldOnTimes = new long[2];
    public final long[] remoteHoldOnTimes = new long[2];
    public long holdOnDuration;
    public int deviceErrorCode;
    public boolean engineReady;
    public boolean memberReady;
    public boolean audioReady;

    /**
     * Zeroes the start and end slot of both arrays, so the next hold has to record its start
     * again. reset calls this instead of repeating the four stores.
     */
    public void resetHoldOnTimes() {
        selfHoldOnTimes[0] = selfHoldOnTimes[1] = 0L;
        remoteHoldOnTimes[0] = remoteHoldOnTimes[1] = 0L;
    }

    /** Back to the state before a call. */
    public void reset() {
        // Every field declared above has its own step below. A field added to the class needs one
        // here too, or its value would carry over from one call into the next.
        active = false;
        stateFlags = 0;
        memberFlags.clear();
        screenStreams.clear();
        inviteErrorCode = 0;
        memberIdToVid.clear();
        uuidToVid.clear();
        vidToUuid.clear();
        vidToMemberId.clear();
        sdkIdToMemberId.clear();
        sdkIdToVid.clear();
        updateCount = 0;
        memberInfos.clear();
        videoOpen.clear();
        audioOpen.clear();
        mediaFlags.clear();
        deviceFlags.clear();
        roleFlags.clear();
        extraInfos.clear();
        screenFrames.clear();
        videoFrames.clear();
        pendingMembers.clear();
        talkingMembers.clear();
        isSelfAuditMember = false;
        speakingVideoCount = 0;
        hasOutContact = false;
        pvConference = false;
        needPlayAuditTips = false;
        auditTipsPlayed = false;
        talkReady = false;
        talkReadyTime = 0L;
        talkReadyServerTime = 0;
        resetHoldOnTimes();
        holdOnDuration = 0L;
        deviceErrorCode = 0;
        engineReady = false;
        memberReady = false;
        audioReady = false;
    }
}
