/*
 * One shared instance tracks a single call room: its id (0 when there is none), the member vids in
 * the order they were added, the audio and video switches and the document-share state. Invite,
 * JoinRoom, Add, Accept and StartDocShare decide their error code and change state under the
 * instance lock, then hand the answer to Engine.post, so callbacks never run while the lock is
 * held. Add, Accept and StartDocShare fail with ERROR_BAD_REQUEST until Invite or JoinRoom has set
 * a room, and Hangup clears it again.
 */
package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.AcceptCallback;
import com.tencent.wework.foundation.callback.AddCallback;
import com.tencent.wework.foundation.callback.InviteCallback;
import com.tencent.wework.foundation.callback.JoinCallback;
import com.tencent.wework.foundation.callback.StartDocShareCallback;
import com.tencent.wework.foundation.model.pb.IlinkvoipModel;

import java.util.LinkedHashSet;
import java.util.Set;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's call service for calls between colleagues: the room this device invites to, joins or accepts, and
 * its members. Answers come on the main thread after the call; no media is carried.
 */
public class ILinkVoipService {
    /** The request could not be read, or there is no room to act on. */
    public static final int ERROR_BAD_REQUEST = -1;
    private static final ILinkVoipService INSTANCE = new ILinkVoipService();
    /**
     * Shared counter, pre-incremented before use, so the first room made is 1001; Invite and a
     * JoinRoom with groupid 0 both draw from it.
     */
    private static long nextRoomId = 1000;

    private long roomId;
    /**
     * A LinkedHashSet keeps insertion order and drops a vid added twice; room() lists the members
     * in this order.
     */
    private final Set<Long> members = new LinkedHashSet<>();
    private boolean audioOn = true;
    private boolean videoOn;
    private boolean sharing;
    private int sharePage;
    private int lastStatus;

    public static ILinkVoipService getILinkVoipService() {
        return INSTANCE;
    }

    public synchronized long getRoomId() {
        return roomId;
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate or change it without touching
     * the live set.
     */
    public synchronized Set<Long> getMembers() {
        return new LinkedHashSet<>(members);
    }

    private static byte[] inviteResult(long roomId) {
        IlinkvoipModel.InviteResult result = new IlinkvoipModel.InviteResult();
        result.deviceParams = new IlinkvoipModel.InviteResult.DeviceParams();
        result.deviceParams.roomid = roomId;
        return MessageNano.toByteArray(result);
    }

    public void Invite(byte[] data, InviteCallback callback) {
        IlinkvoipModel.InviteInfo info;
        try {
            // Any exception while parsing counts as an unreadable request and becomes
            // ERROR_BAD_REQUEST below.
            info = IlinkvoipModel.InviteInfo.parseFrom(data);
        } catch (Exception e) {
            info = null;
        }
        final int err;
        final long room;
        synchronized (this) {
            // A request with no callees makes no room and leaves the current state as it was.
            if (info == null || info.calleeList == null || info.calleeList.length == 0) {
                err = ERROR_BAD_REQUEST;
                room = 0;
            } else {
                // A new room replaces the current one, and its members are just the callees: for
                // callees 7 and 8 on a fresh instance, roomId becomes 1001 and members [7, 8].
                roomId = ++nextRoomId;
                members.clear();
                for (long vid : info.calleeList) {
                    members.add(vid);
                }
                err = 0;
                room = roomId;
            }
        }
        if (callback != null) {
            // The InviteResult bytes are built only on success, inside the posted task, from the
            // room id copied under the lock.
            Engine.post(() -> callback.onResult(err, err == 0 ? inviteResult(room) : null));
        }
    }

    /** The room this device is in: its id and its members, each in the talk (status 2) in the account's corp. */
    private IlinkvoipModel.iLinkVoipRoom room() {
        // Reads roomId, members and audioOn without locking of its own, and is called only inside
        // JoinRoom's synchronized block.
        IlinkvoipModel.iLinkVoipRoom room = new IlinkvoipModel.iLinkVoipRoom();
        room.roomId = roomId;
        room.memberList = new IlinkvoipModel.iLinkVoipMember[members.size()];
        int i = 0;
        for (long vid : members) {
            IlinkvoipModel.iLinkVoipMember member = room.memberList[i++] = new IlinkvoipModel.iLinkVoipMember();
            member.vid = vid;
            member.corpid = EngineStore.get().accountCorpId();
            member.status = 2;
            member.isOpenAudio = audioOn;
        }
        return room;
    }

    public void JoinRoom(byte[] data, JoinCallback callback) {
        IlinkvoipModel.JoinInfo info;
        try {
            info = IlinkvoipModel.JoinInfo.parseFrom(data);
        } catch (Exception e) {
            info = null;
        }
        final int err = info == null ? ERROR_BAD_REQUEST : 0;
        IlinkvoipModel.iLinkVoipRoom room = null;
        if (info != null) {
            synchronized (this) {
                // Example: in room 1001 with [7, 8], joining groupid 1001 keeps them and adds this
                // account, giving [7, 8, self]; joining groupid 2000 clears first, giving [self].
                long joined = info.groupid != 0 ? info.groupid : ++nextRoomId;
                if (joined != roomId) {
                    members.clear();
                }
                roomId = joined;
                members.add(EngineStore.get().accountVid());
                room = room();
            }
        }
        if (callback != null) {
            IlinkvoipModel.JoinResult result = new IlinkvoipModel.JoinResult();
            result.errorCode = err;
            result.room = room;
            // Serialized before posting; on a bad request the result carries errorCode -1 and no
            // room.
            byte[] out = MessageNano.toByteArray(result);
            Engine.post(() -> callback.onResult(err, out));
        }
    }

    public void Add(byte[] data, AddCallback callback) {
        IlinkvoipModel.InviteInfo info;
        try {
            info = IlinkvoipModel.InviteInfo.parseFrom(data);
        } catch (Exception e) {
            info = null;
        }
        final int err;
        synchronized (this) {
            // A readable request with a null callee list still succeeds and adds nobody.
            err = info == null || roomId == 0 ? ERROR_BAD_REQUEST : 0;
            if (err == 0 && info.calleeList != null) {
                for (long vid : info.calleeList) {
                    members.add(vid);
                }
            }
        }
        if (callback != null) {
            Engine.post(() -> callback.onResult(err, null));
        }
    }

    public void Accept(boolean isAudio, AcceptCallback callback) {
        final int err;
        synchronized (this) {
            err = roomId == 0 ? ERROR_BAD_REQUEST : 0;
            // Video turns on only for a successful non-audio accept, so Accept(false) with no room
            // leaves video off.
            videoOn = !isAudio && err == 0;
        }
        if (callback != null) {
            Engine.post(() -> callback.onResult(err, null));
        }
    }

    /** Leaves the room: a meeting whose room it is, is over. */
    public synchronized void Hangup(int callResult) {
        // The room id is handed on before it is reset, so when no room is active 0 is passed.
        PvMergeService.endMeeting(roomId);
        roomId = 0;
        members.clear();
        sharing = false;
        lastStatus = callResult;
    }

    public synchronized void ProcessIlinkMsg(int status) {
        lastStatus = status;
    }

    public synchronized void SwitchAudio(boolean enabled) {
        audioOn = enabled;
    }

    public synchronized void SwitchVideo(boolean enabled) {
        videoOn = enabled;
    }

    public synchronized boolean isAudioOn() {
        return audioOn;
    }

    public synchronized boolean isVideoOn() {
        return videoOn;
    }

    /** No media is carried: sending keeps nothing, and no remote audio fills the buffer. */
    public void SendAudio(byte[] data, int len) {
    }

    public void GetAudio(byte[] data, int len) {
        if (data != null) {
            // Only the first min(len, data.length) bytes are zeroed, so a len beyond the buffer
            // does not throw; a negative len makes Arrays.fill throw IllegalArgumentException.
            java.util.Arrays.fill(data, 0, Math.min(len, data.length), (byte) 0);
        }
    }

    public void SendVideo(byte[] data, int len, int width, int height, boolean keyFrame, int sliceType) {
    }

    public void BroadcastClientScene(byte[] data) {
    }

    public void StartDocShare(byte[] file, StartDocShareCallback callback) {
        final int err;
        synchronized (this) {
            // Needs an active room and a file; a failed start also turns sharing off, and the page
            // resets to 0 either way.
            err = roomId == 0 || file == null ? ERROR_BAD_REQUEST : 0;
            sharing = err == 0;
            sharePage = 0;
        }
        if (callback != null) {
            Engine.post(() -> callback.onResult(err, null));
        }
    }

    public synchronized void StopDocShare() {
        sharing = false;
    }

    public synchronized void DocSharePage(int page) {
        // Page changes are ignored unless a share is running.
        if (sharing) {
            sharePage = page;
        }
    }

    public void DocShareDrawLine(int srcX, int srcY, int deltX, int deltY, boolean isTerminal, int color) {
    }

    public synchronized boolean isSharing() {
        return sharing;
    }

    private boolean observing;

    /** Starts hearing the engine's call events for this device (once). */
    public synchronized void initObserver() {
        observing = true;
    }

    public synchronized boolean isObserving() {
        return observing;
    }
}
