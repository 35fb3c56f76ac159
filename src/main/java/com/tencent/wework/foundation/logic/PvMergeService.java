package com.tencent.wework.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.observer.IPVMergeServiceObserver;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's service for group calls and voice meetings: the meetings booked or started (MeetingAppoint by
 * meeting id), the call running in a conversation (PVMergeCreateMsg by conversation id), and the observers told of
 * calls. Answers come on the main thread after the call.
 */
public class PvMergeService {
    public static final String TABLE_MEETING = "pvmerge.meeting";
    public static final String TABLE_ROOM = "pvmerge.room";
    /** No meeting with that id or code. */
    public static final int ERROR_NO_MEETING = 1;
    /** The meeting's password does not match. */
    public static final int ERROR_PASSWORD = 2;
    private static final PvMergeService INSTANCE = new PvMergeService();
    private final List<IPVMergeServiceObserver> observers = new CopyOnWriteArrayList<>();

    public static PvMergeService getInstance() {
        return INSTANCE;
    }

    public void addPvMergeServiceObserver(IPVMergeServiceObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public List<IPVMergeServiceObserver> getObservers() {
        return observers;
    }

    private static void answer(ICommonPbDataCallback cb, int err, MessageNano body) {
        if (cb != null) {
            byte[] out = body == null ? null : MessageNano.toByteArray(body);
            Engine.post(() -> cb.onResult(err, err == 0 ? "" : "meeting error " + err, out));
        }
    }

    private static String codeOf(long meetingId) {
        return String.valueOf(meetingId % 1000000000L);
    }

    /** Books or starts a meeting: a new one gets its id; it is kept and handed back. */
    public void startMeetAppoint(boolean tencentMeeting, VoipConference.MeetingAppoint appoint, ICommonPbDataCallback cb) {
        if (appoint == null) {
            answer(cb, -1, null);
            return;
        }
        EngineStore store = EngineStore.get();
        if (appoint.meetingId == 0) {
            appoint.meetingId = store.nextId();
        }
        if (tencentMeeting) {
            appoint.providerType = 2;
        }
        store.put(TABLE_MEETING, appoint.meetingId, appoint);
        VoipConference.StartMeetingAppointRsp rsp = new VoipConference.StartMeetingAppointRsp();
        rsp.appoint = appoint;
        answer(cb, 0, rsp);
    }

    public void getMeetingAppointInfo(long meetingId, int providerType, ICommonPbDataCallback cb) {
        VoipConference.MeetingAppoint appoint = EngineStore.get().find(TABLE_MEETING, meetingId);
        if (appoint == null) {
            answer(cb, ERROR_NO_MEETING, null);
            return;
        }
        VoipConference.StartMeetingAppointRsp rsp = new VoipConference.StartMeetingAppointRsp();
        rsp.appoint = appoint;
        answer(cb, 0, rsp);
    }

    /** Finds a meeting by its code (the last nine digits of its id). */
    public void RequestMeetingRoomResend(VoipConference.GetMeetingInfoByCodeReq req, ICommonPbDataCallback cb) {
        String code = req == null || req.code == null ? "" : req.code;
        for (Object row : EngineStore.get().list(TABLE_MEETING)) {
            VoipConference.MeetingAppoint appoint = (VoipConference.MeetingAppoint) row;
            if (!code.isEmpty() && codeOf(appoint.meetingId).equals(code)) {
                VoipConference.GetMeetingInfoByCodeResp rsp = new VoipConference.GetMeetingInfoByCodeResp();
                rsp.appoint = appoint;
                answer(cb, 0, rsp);
                return;
            }
        }
        answer(cb, ERROR_NO_MEETING, null);
    }

    /** The room of a call (by conversation or meeting id); a meeting whose room is opened or entered is under way
     * until its room is hung up. */
    private static WwPvmerge.PVMergeCreateMsg room(long key, long creator, int inviteType) {
        EngineStore store = EngineStore.get();
        VoipConference.MeetingAppoint appoint = store.find(TABLE_MEETING, key);
        if (appoint != null && appoint.status != 1) {
            appoint.status = 1;
            store.put(TABLE_MEETING, key, appoint);
        }
        WwPvmerge.PVMergeCreateMsg msg = store.find(TABLE_ROOM, key);
        if (msg == null) {
            msg = new WwPvmerge.PVMergeCreateMsg();
            msg.createvid = creator;
            msg.invitetype = inviteType;
            unnamed.SdkBuff buff = new unnamed.SdkBuff();
            buff.talkRoomId = String.valueOf(key);
            buff.serverGroupId = "pv_" + key;
            buff.roomid = (int) (key & 0x7fffffff);
            buff.roomkey = key;
            buff.routeId = 1;
            msg.buff = buff.getData();
            store.put(TABLE_ROOM, key, msg);
        }
        return msg;
    }

    /** A meeting whose room is hung up is over. */
    static void endMeeting(long meetingId) {
        EngineStore store = EngineStore.get();
        VoipConference.MeetingAppoint appoint = store.find(TABLE_MEETING, meetingId);
        if (appoint != null) {
            appoint.status = unnamed.MeetingTracker.STATUS_OVER;
            store.put(TABLE_MEETING, meetingId, appoint);
        }
    }

    /** Opens the voice meeting of a conversation (one room a conversation) with the account as its creator. */
    public void createVoipMeeting(long convId, int providerType, ICommonPbDataCallback cb) {
        VoipConference.CreateVoipMeetingRsp rsp = new VoipConference.CreateVoipMeetingRsp();
        rsp.voipBuffer = MessageNano.toByteArray(room(convId, EngineStore.get().accountVid(), 1));
        answer(cb, 0, rsp);
    }

    public void addSelfToVoipMeetingMember(long vid, long meetingId, int providerType, String password, int providedType,
            ICommonPbDataCallback cb) {
        enter(meetingId, password, cb);
    }

    public void enterVoipMeeting(long time, long meetingId, int providerType, String password, ICommonPbDataCallback cb) {
        enter(meetingId, password, cb);
    }

    private void enter(long meetingId, String password, ICommonPbDataCallback cb) {
        VoipConference.MeetingAppoint appoint = EngineStore.get().find(TABLE_MEETING, meetingId);
        if (appoint == null) {
            answer(cb, ERROR_NO_MEETING, null);
            return;
        }
        WwPvmerge.VoipMeetingAddMemberRsp rsp = new WwPvmerge.VoipMeetingAddMemberRsp();
        rsp.voipBuffer = MessageNano.toByteArray(room(meetingId, EngineStore.get().accountVid(), 1));
        answer(cb, 0, rsp);
    }

    /** The call running in a conversation, or null. */
    public WwPvmerge.PVMergeCreateMsg getConvPvActiveRoomInfo(long convId) {
        return EngineStore.get().find(TABLE_ROOM, convId);
    }

    /**
     * The account's booked meetings not yet over, soonest first; bHasMeeting says whether it has any
     * meeting at all (over ones too), for the list's entry to the finished ones.
     */
    public void getMeetingAppointList(ICommonPbDataCallback cb) {
        java.util.List<VoipConference.MeetingAppoint> open = new java.util.ArrayList<>();
        boolean any = false;
        for (Object row : EngineStore.get().list(TABLE_MEETING)) {
            VoipConference.MeetingAppoint appoint = (VoipConference.MeetingAppoint) row;
            any = true;
            if (!unnamed.MeetingTracker.INSTANCE.isMeetingOver(appoint)) {
                open.add(appoint);
            }
        }
        open.sort((a, b) -> Long.compare(a.beginTime, b.beginTime));
        VoipConference.GetMeetingAppointListRsp rsp = new VoipConference.GetMeetingAppointListRsp();
        rsp.appointList = open.toArray(new VoipConference.MeetingAppoint[0]);
        rsp.bHasMeeting = any;
        answer(cb, 0, rsp);
    }
}
