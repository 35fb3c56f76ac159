/*
 * Runs a one-to-one voip call on top of the voip sdk, for both outgoing and incoming calls.
 * Outgoing calls pass meeting, busy, permission and network checks. The sdk is then initialised
 * and the invite is posted 2 s later. An incoming invite arrives as a topic event and is parked in
 * tempRooms under its room id, then checked for busy, acked and rung. Sdk callbacks are moved to
 * the UI thread and routed by event code to handlers. These handlers change the shared roomState,
 * talkState flags and member lists and send VoipEvent notifications. clear() resets that shared
 * state and must run before the call-type lock is taken, and endCallInternal uses the exit flag to
 * refuse a second teardown.
 */
package com.tencent.wework.multitalk.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.mm.plugin.voip.video.OpenGLJava2C;
import com.tencent.wecall.talkroom.model.VideoDecodeInfo;
import com.tencent.wecall.voip.utils.BluetoothUtilCompat;
import com.tencent.wework.audio.router.AudioFocusUtil;
import com.tencent.wework.audio.router.AudioManagerUtil;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.WxvoipService;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.Wxvoip;
import com.tencent.wework.foundation.model.pb.Wxvoipsdk;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.wxmm.IVoipCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import unnamed.ActivityStack;
import unnamed.AlertDialogHelper;
import unnamed.AnswerDialogManager;
import unnamed.AudioSessionManager;
import unnamed.AuthKeyCallback;
import unnamed.BoxControllerManager;
import unnamed.CallTypeProvider;
import unnamed.ConfigManager;
import unnamed.DefaultTalkSession;
import unnamed.DialogHelper;
import unnamed.ErrorCodes;
import unnamed.EventReporter;
import unnamed.FlagUtil;
import unnamed.GroupMemberInfo;
import unnamed.LiveManager;
import unnamed.MeetingHomeLauncher;
import unnamed.MemberExtraInfo;
import unnamed.MultiTalkSession;
import unnamed.PermissionHelper;
import unnamed.PstnConfig;
import unnamed.ServerTimeUtil;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.UserService;
import unnamed.VibratorHelper;
import unnamed.VoiceSessionManager;
import unnamed.VoipInCallMessageHandler;
import unnamed.VoipService;
import unnamed.VoipUtil;
import unnamed.WwLog;

public class VoipCallController extends BaseTalkModel implements IVoipCallBack, Handler.Callback {
    /**
     * Shared instance. The constructor binds the handler to the main looper, so delayed invites
     * run on the main thread whichever thread first loads this class.
     */
    public static final BaseTalkModel INSTANCE = new VoipCallController();
    /**
     * One session object returned by getTalkSession for every call, so speaker and talking state
     * set on it carry over from one call to the next.
     */
    public static final MultiTalkSession defaultUi = new DefaultTalkSession();
    /**
     * Registered together with the service topics in registerTopics; onTPFEvent compares against
     * the same literal, so the two must change together.
     */
    public static String[] extraTopics = {"topic_dualsim_evnet"};
    /**
     * getCallMode returns the literal 1 rather than reading this field, and setCallMode forwards
     * to the service without touching it.
     */
    public final int mode = 1;
    /**
     * Rooms announced by invite notifications, keyed by room id. checkBusy, handleAckSucc and
     * handleRecvInviteBusy look them up with the room id from the sdk's call info, and clear()
     * empties the map.
     */
    public Map<Long, RoomState> tempRooms = new HashMap<>();

    @Override
    public int getType() {
        return 2;
    }

    /**
     * Main-thread handler whose only message, what 1, carries a delayed invite (arg1 invite type,
     * obj callee vid as Long); endCallByUser and stopRingTimeout remove it so a queued invite is
     * not sent after the call ends.
     */
    public Handler handler = null;

    public VoipCallController() {
        handler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            handleDelayInvite(msg);
        }
        return true;
    }

    /**
     * Must be called before onTPFEvent can receive invite, device, login, dual-sim or network
     * events for this controller.
     */
    public void registerTopics() {
        WwUtil.getSingletonHelper().register(this, WxvoipService.TOPICS);
        WwUtil.getSingletonHelper().register(this, extraTopics);
    }

    @Override
    public boolean isWorking() {
        return isVoipWorking();
    }

    @Override
    public void callBackFromVoip1(final int event, final int errCode, byte[] buf) {
        WwLog.logDebug("AbstractVoipSdkApi", "callBackFromVoip1 event: ", Integer.valueOf(event), " errCode: ", Integer.valueOf(errCode));
        dispatchVoipEvent(event, errCode, buf);
    }

    @Override
    public byte[] callBackFromVoip2(int event, int errCode, byte[] buf) {
        WwLog.logDebug("AbstractVoipSdkApi", "callBackFromVoip2 event: ", Integer.valueOf(event), " errCode: ", Integer.valueOf(errCode));
        byte[] talkRptInfo = VoipService.getInstance().collectVoipReportInfo();
        dispatchVoipEvent(event, errCode, buf);
        return talkRptInfo;
    }

    /**
     * All sdk events are handled on the UI thread so handlers and UI code touch roomState and
     * talkState from one thread. The catch logs any Throwable so a failing handler cannot crash
     * that thread, but state changed before the throw stays changed.
     */
    public void dispatchVoipEvent(final int event, final int errCode, byte[] buf) {
        final byte[] data = buf;
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // event codes reported by the voip sdk
                    switch (event) {
                        case 2:
                            handleOutCall(data);
                            break;
                        case 3:
                            // Records the failed flag and error code first, then tears the call
                            // down; event == 23 is false in this case, so no end report is sent.
                            handleCallFailed(errCode);
                            handleEventCallEnd(event == 23);
                            break;
                        case 4:
                            markCallEstablished();
                            break;
                        case 5:
                            handleRecvInvite(data);
                            break;
                        case 6:
                            handleRecvInviteBusy(data);
                            break;
                        case 7:
                            handleRecvSimuCall(data);
                            break;
                        case 8:
                        case 23:
                            // Both codes end the call; only 23 makes endCall send the end-state
                            // report.
                            handleEventCallEnd(event == 23);
                            break;
                        case 9:
                            handleAckSucc();
                            break;
                        case 11:
                            // Codes 11 and 16 both enter the call; only this path reports device
                            // state 4 first, because enterCall skips that report when given true.
                            enterCall(false);
                            break;
                        case 13:
                            markBusyFlag();
                            break;
                        case 15:
                            handleRemoteReject();
                            break;
                        case 16:
                            enterCall(true);
                            break;
                        case 17:
                            handleRemoteNoAnswer();
                            break;
                        case 18:
                            handleNativeCancel();
                            break;
                        case 20:
                            handleRoomReady();
                            break;
                        case 24:
                            handleRemoteAuthKeyExpired(data);
                            break;
                        case 25:
                            handleRemoteSwitchRoomType();
                            break;
                        case 26:
                            showNetworkPoorTips();
                            break;
                        default:
                            break;
                    }
                } catch (Throwable e) {
                    WwLog.logWarnDev("AbstractVoipSdkApi", "callBackFromVoip ", e);
                }
            }
        });
    }

    /**
     * Switches the call to audio. resetRoomState forces invite type 2 and turns off both video
     * states, then the service disables video. Listeners get the local-video switch, a member
     * change and the audio switch. The member change always fires because isMultiTalkType returns
     * false in this class. The audio tips event is added only when call flag 4 is set.
     */
    public final void handleRemoteSwitchRoomType() {
        resetRoomState();
        VoipService.getInstance().setVideoEnabled(false);
        notifyEvent(VoipEvent.ACTION_LOCAL_VIDEO_SWITCH);
        if (!isMultiTalkType()) {
            notifyEvent(VoipEvent.STATE_MEMBER_CHANGE);
        }
        if (FlagUtil.hasFlag(getCallFlags(), 4)) {
            notifyEvent(VoipEvent.ACTION_SWITCH_AUDIO_TIPS);
        }
        notifyEvent(VoipEvent.ACTION_SWITCH_AUDIO);
        WwLog.logDebug("AbstractVoipSdkApi", "handleRemoteSwitchRoomType", getCallFlags(), Boolean.valueOf(FlagUtil.hasFlag(getCallFlags(), 4)));
    }

    @Override
    public void setSpeakerPhone(boolean isOpen) {
        if (!isOpen) {
            resetRoomState();
        }
        super.setSpeakerPhone(isOpen);
    }

    /**
     * Forces the current room to invite type 2 and copies that onto the temp room with the same
     * id, so a later createMultiTalkMembers from that temp room does not bring video back.
     * Afterwards isCallIn is false and isCallOut true, since both read this invite type. Caller
     * and callee video states are set off and the session speaker is turned off.
     */
    public final void resetRoomState() {
        this.roomState.setInviteType(2, "wx.roomSwitchVoice() default");
        RoomState roomTemp = this.tempRooms.get(Long.valueOf(this.roomState.roomId));
        if (roomTemp != null) {
            roomTemp.setInviteType(this.roomState.getInviteType(), "wx.roomSwitchVoice() roomTemp");
            this.tempRooms.put(Long.valueOf(this.roomState.roomId), roomTemp);
        }
        this.talkState.videoStates.put(Long.valueOf(this.roomState.callerVid), Boolean.FALSE);
        this.talkState.videoStates.put(Long.valueOf(this.roomState.calleeVid), Boolean.FALSE);
        getTalkSession().setSpeakerOn(false);
    }

    /**
     * For calls that are not outgoing, the service error flag forces the speaker off; otherwise
     * invite type 1 turns it on. setTalkReady with three trues fires the talk-ready notification
     * unless it has already fired. Media components are initialised after that.
     */
    public final void handleRoomReady() {
        if (!isOutCall()) {
            if (VoipService.getInstance().isErrorFlag()) {
                setSpeakerPhone(false);
            } else if (isCallIn()) {
                setSpeakerPhone(true);
            }
        }
        setTalkReady(true, true, true);
        VoipService.getInstance().initMediaComponent();
        notifyEvent(VoipEvent.STATE_MEMBER_CHANGE);
        // The session speaker is set again after the member change: off on error, on for invite
        // type 1 unless a bluetooth headset is connected, otherwise off.
        if (VoipService.getInstance().isErrorFlag()) {
            getTalkSession().setSpeakerOn(false);
        } else if (isCallIn()) {
            getTalkSession().setSpeakerOn(!BluetoothUtilCompat.isConnectBluetoothHeadset());
        } else {
            getTalkSession().setSpeakerOn(false);
        }
    }

    /**
     * reportEndCall checks nativeCanceled right after talk-ready and then reports result 2, status
     * 1.
     */
    public final void handleNativeCancel() {
        EventReporter.Companion.report("voip_calling_native_cancel", "wx_voip");
        this.talkState.nativeCanceled = true;
    }

    /**
     * Remote member status 20 with error code 1 makes updateGroupInfo schedule that member's call
     * timeout, and noAnswer gives status 2 in reportEndCall.
     */
    public final void handleRemoteNoAnswer() {
        this.talkState.noAnswer = true;
        updateGroupInfo(createMultiTalkMembers(this.roomState, 20, 10, 1));
    }

    /**
     * Same member rebuild as no-answer but with error code 3; remoteRejected leads reportEndCall
     * to status 3.
     */
    public final void handleRemoteReject() {
        this.talkState.remoteRejected = true;
        updateGroupInfo(createMultiTalkMembers(this.roomState, 20, 10, 3));
    }

    /**
     * reportEndCall checks this flag only after the reject and established cases, then reports
     * result 1, status 3.
     */
    public final void markBusyFlag() {
        this.talkState.remoteBusy = true;
    }

    /**
     * reportEndCall treats an established but not yet talk-ready call like a rejected one: result
     * 2, status 3.
     */
    public final void markCallEstablished() {
        this.talkState.callEstablished = true;
    }

    /**
     * Increments sequenceId and then resets the voice session, temp rooms, clicked-user data,
     * roomState and talkState. outCallIntern and handleAckSucc call it before taking the call-type
     * lock, so nothing from a previous call leaks into the new one. The call activity is finished
     * only while it is not visible to the user. Audio teardown sits in its own try so a failure
     * there is logged and does not abort clear.
     */
    public final void clear() {
        WwLog.logWarnDev("AbstractVoipSdkApi", "clear");
        this.sequenceId++;
        VoiceSessionManager.getInstance().reset();
        this.tempRooms.clear();
        this.userClicked.clear();
        this.roomState.reset();
        this.talkState.clear();
        if (!VoipCallActivity.mVisibleToUser) {
            finishCallActivity();
        }
        try {
            releaseAudio();
            resetAudioState();
            getTalkSession().setTalking(false);
        } catch (Exception e) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "clear err: ", e.getMessage());
        }
    }

    /**
     * The confirmation appears only when the network tip was not yet confirmed, a network is
     * connected, it is not wifi, and the invite type needs the tip. The call then starts only on
     * the positive button (which == -1, DialogInterface.BUTTON_POSITIVE). In every other case the
     * task runs at once.
     */
    public final void outCallWithConfirm(Activity activity, final int inviteType, final List<Long> vids) {
        final Runnable task = new OutCallTask(this, inviteType, vids);
        if (!VoipUtil.networkTipConfirmed && NetworkUtil.isNetworkConnected() && !NetworkUtil.isWifi() && VoipUtil.needNetworkTip(inviteType)) {
            AlertDialogHelper.showConfirm(activity, null, WwUtil.getString(ErrorCodes.NETWORK_CALL_TIP), WwUtil.getString(ErrorCodes.CONTINUE_CALL), WwUtil.getString(ErrorCodes.CANCEL), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == -1) {
                        task.run();
                    }
                }
            });
        } else {
            task.run();
        }
    }

    /**
     * Refuses when the multitalk controller or this controller is already working, showing the
     * busy toast. clear() must precede acquireLock. If the lock is refused the method returns
     * after logging, with no toast and no invite-failure notice.
     */
    public final void outCallIntern(byte[] key, int inviteType, List<Long> vids) {
        try {
            if (MultiTalkController.INSTANCE_AS_BASE.isWorking()) {
                WwLog.logWarnDev("AbstractVoipSdkApi", "outCallIntern fail is isWorking now!! ww");
                showOutCallFailed();
                return;
            }
            if (isWorking()) {
                WwLog.logWarnDev("AbstractVoipSdkApi", "outCallIntern fail is isWorking now!! wx");
                showOutCallFailed();
                return;
            }
            clear();
            if (!CallTypeProvider.acquireLock(2)) {
                WwLog.logWarnDev("AbstractVoipSdkApi", "outCallIntern acquireLocked is false");
                return;
            }
            // Only an initSdk result of 0 continues; any other value notifies invite failure
            // without hanging up.
            int initSDKret = VoipService.getInstance().initSdk(key, this);
            if (0 == initSDKret) {
                // Stays 0 when every vid equals the local vid (for example vids [self]);
                // updateGroupInfo later skips a member whose vid text is 0.
                long rtxVid = 0;
                // The local vid is taken from getCachedLocalTime, and the first vid different from
                // it becomes the callee.
                long selfVid = ServerTimeUtil.getCachedLocalTime();
                for (long vid : vids) {
                    if (vid != selfVid) {
                        rtxVid = vid;
                        break;
                    }
                }
                this.roomState.roomType = inviteType;
                this.roomState.setInviteType(inviteType, "wx.outCallIntern()");
                this.roomState.callerVid = selfVid;
                this.roomState.calleeVid = rtxVid;
                // The callee lookup is asynchronous; the result is moved onto the UI thread before
                // roomState is touched, matching where sdk events are handled.
                UserService.getInstance().getUserByIdWithScene(new long[]{this.roomState.calleeVid}, 13, 0L, new IGetUserByIdCallback() {
                    @Override
                    public void onResult(final int errCode, final User[] users) {
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a successful lookup with at least one user builds the
                                // single remote member; any other result notifies invite failure.
                                if (errCode == 0 && users != null && users.length >= 1) {
                                    Wxvoip.WXVoipMember voipMember = new Wxvoip.WXVoipMember();
                                    voipMember.name = StringUtil.toSafeString(users[0].getDisplayName());
                                    voipMember.headUrl = StringUtil.toSafeString(users[0].getHeadUrl());
                                    voipMember.xid = VoipCallController.this.roomState.calleeVid;
                                    VoipCallController.this.roomState.wxMembers = new Wxvoip.WXVoipMember[]{voipMember};
                                    // Builds the remote member with status 1 and the local member
                                    // with status 10, then pushes them through updateGroupInfo and
                                    // refreshMembers.
                                    List<GroupMemberInfo> memList = VoipCallController.this.createMultiTalkMembers(VoipCallController.this.roomState, 1, 10, 0);
                                    VoipCallController.this.updateGroupInfo(memList);
                                    VoipCallController.this.refreshMembers(null);
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    msg.arg1 = VoipCallController.this.roomState.getInviteType();
                                    msg.obj = Long.valueOf(VoipCallController.this.roomState.calleeVid);
                                    // Removing pending invites first keeps at most one queued; the
                                    // invite runs 2 s later in handleDelayInvite with the invite
                                    // type and callee vid.
                                    VoipCallController.this.handler.removeMessages(1);
                                    VoipCallController.this.handler.sendMessageDelayed(msg, 2000L);
                                    WwLog.logDebug("AbstractVoipSdkApi", "outCallIntern ", Long.valueOf(voipMember.xid), users[0].getDisplayName(), users[0].getHeadUrl(), " room.getInviteType(): ", Integer.valueOf(VoipCallController.this.roomState.getInviteType()));
                                    return;
                                }
                                WwLog.logDebug("AbstractVoipSdkApi", "outCallIntern user is null");
                                VoipService.getInstance().notifyInviteFailed(false);
                            }
                        });
                    }
                });
            } else {
                VoipService.getInstance().notifyInviteFailed(false);
            }
            // Logged in both branches; on success the user lookup and the delayed invite may still
            // be pending at this point.
            WwLog.logWarnDev("AbstractVoipSdkApi", "outCallIntern initSDK ret: ", Integer.valueOf(initSDKret));
        } catch (Throwable e) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "outCallIntern ", e);
            VoipService.getInstance().notifyInviteFailed(false);
        }
    }

    /**
     * Picks result and status from talkState in priority order: talk ready (status 5, result 1 if
     * self else 2), native cancel, no answer, reject or established, remote busy, and finally call
     * direction. Example: an outgoing call with none of these flags, ended by self, reports result
     * 1, status 1; ended remotely it reports result 2, status 3. self comes from endCall's
     * needProcessSucc.
     */
    public final void reportEndCall(boolean self) {
        int result;
        int status;
        if (this.talkState.notifyTalkReady) {
            if (self) {
                result = 1;
            } else {
                result = 2;
            }
            status = 5;
        } else if (this.talkState.nativeCanceled) {
            result = 2;
            status = 1;
        } else if (this.talkState.noAnswer) {
            result = 2;
            status = 2;
        } else if (this.talkState.remoteRejected || this.talkState.callEstablished) {
            result = 2;
            status = 3;
        } else if (this.talkState.remoteBusy) {
            result = 1;
            status = 3;
        } else if (!self) {
            result = 2;
            status = !isOutCall() ? 1 : 3;
        } else {
            result = 1;
            status = isOutCall() ? 1 : 2;
        }
        VoipService.getInstance().reportDeviceState(status, this.roomState.roomId, result, getCallDuration(), this.roomState.roomType, this.roomState.callerVid, this.roomState.calleeVid);
        SS.reportEvent(79505376, "android_finance_wxvoip_end_report", 1);
    }

    /**
     * Copies tempRoom into roomState and sets its status to 0; passing roomState itself just
     * rewrites the same values. Returns two members, remote first, then local. The remote member
     * has memberId 2, status toStat and the given error code; the local member has memberId 1 and
     * status fromStat. The remote vid is the callee for outgoing calls and the caller otherwise.
     * Video is marked open only for invite type 1.
     */
    public final List<GroupMemberInfo> createMultiTalkMembers(RoomState tempRoom, int toStat, int fromStat, int errCode) {
        long remoteXid;
        long localXid = ServerTimeUtil.getCachedLocalTime();
        this.roomState.roomType = tempRoom.roomType;
        this.roomState.callerVid = tempRoom.callerVid;
        this.roomState.calleeVid = tempRoom.calleeVid;
        this.roomState.setInviteType(tempRoom.getInviteType(), "wx.createMultiTalkMember()");
        this.roomState.status = 0;
        this.roomState.wxMembers = tempRoom.wxMembers;
        this.roomState.roomId = tempRoom.roomId;
        if (isOutCall()) {
            remoteXid = this.roomState.calleeVid;
        } else {
            remoteXid = this.roomState.callerVid;
        }
        List<GroupMemberInfo> memList = new ArrayList<>();
        GroupMemberInfo remoteMember = new GroupMemberInfo();
        remoteMember.videoOpen = 1 == this.roomState.getInviteType();
        remoteMember.memberId = 2;
        remoteMember.inviterId = 2;
        remoteMember.vidText = String.valueOf(remoteXid);
        remoteMember.status = toStat;
        remoteMember.errCode = errCode;
        MemberExtraInfo remoteExtra = new MemberExtraInfo();
        remoteExtra.vid = remoteXid;
        remoteExtra.type = 1;
        Wxvoip.WXVoipMember[] arr = this.roomState.wxMembers;
        if (arr != null && arr.length > 0) {
            // The first non-null wx member whose xid differs from the local vid supplies the
            // remote name and head url; a null or empty list leaves them unset.
            for (Wxvoip.WXVoipMember wxVoipMember : arr) {
                if (wxVoipMember != null && wxVoipMember.xid != localXid) {
                    remoteExtra.name = StringUtil.ensureNotNull(wxVoipMember.name);
                    remoteExtra.headUrl = StringUtil.ensureNotNull(wxVoipMember.headUrl);
                    break;
                }
            }
        }
        remoteMember.setExtraInfo(remoteExtra);
        memList.add(remoteMember);
        GroupMemberInfo localMember = new GroupMemberInfo();
        localMember.videoOpen = 1 == this.roomState.getInviteType();
        localMember.memberId = 1;
        // The local member's inviter is the remote member id, 2, so both members carry inviterId
        // 2.
        localMember.inviterId = remoteMember.memberId;
        localMember.vidText = String.valueOf(localXid);
        localMember.status = fromStat;
        MemberExtraInfo localExtra = new MemberExtraInfo();
        localExtra.vid = localXid;
        localExtra.type = 1;
        localExtra.name = ServerTimeUtil.getSelfName();
        localExtra.headUrl = ServerTimeUtil.getSelfHeadUrl();
        localMember.setExtraInfo(localExtra);
        memList.add(localMember);
        return memList;
    }

    @Override
    public void endCallByUser() {
        EventReporter.Companion.report("voip_calling_page_reject", "wx_voip");
        this.handler.removeMessages(1);
        boolean iReport = (isOutCall() && !VoipService.getInstance().isCallInitialized()) ? false : true;
        WwLog.logDebug("AbstractVoipSdkApi", "endCallByUser iReport: ", Boolean.valueOf(iReport));
        endCall(true, true, iReport, 1);
        stopRingTimeout();
    }

    /**
     * Used for topic message 4: isReject decides whether a hangup is sent, no report is made, and
     * needEndRoom false means no end tone.
     */
    public final void handleEndCallEvent(boolean isReject) {
        endCallInternal(false, false, isReject, false, 1);
        stopRingTimeout();
    }

    /**
     * Sdk-side end: no hangup is sent, so errCode 0 goes unused here, and the report depends on
     * isReport.
     */
    public final void handleEventCallEnd(boolean isReport) {
        WwLog.logDebug("AbstractVoipSdkApi", "handleEventCallEnd isReport: ", Boolean.valueOf(isReport));
        endCall(false, false, isReport, 0);
        stopRingTimeout();
    }

    /**
     * needEndRoom, which gates the end tone, is whatever FlagUtil.hasFlag reports for mask
     * 83886084 against the current call flags.
     */
    public final void endCall(boolean needProcessSucc, boolean iHangup, boolean iReport, int errCode) {
        if (needProcessSucc) {
            this.talkState.flags = FlagUtil.addFlag(this.talkState.flags, 134217728, "FLAG_ACTION_VOIP_END_CALL", true);
        }
        endCallInternal(needProcessSucc, FlagUtil.hasFlag(getCallFlags(), 83886084), iHangup, iReport, errCode);
    }

    /**
     * callActive is cleared before the duplicate check, so even a repeated call marks the call
     * inactive. The exit flag (16, FLAG_STATE_VOIP_EXIT) is set midway through, and any later call
     * returns after logging. Teardown runs in this order: engine-closing notice, queued activities
     * cancelled, timer stopped, UI updated, audio focus released, session deactivated, exit flag
     * and event, optional tone, audio released. Hangup and report come last.
     */
    public final void endCallInternal(boolean needProcessSucc, boolean needEndRoom, boolean iHangup, boolean iReport, int errCode) {
        WwLog.logDebug("AbstractVoipSdkApi", "endCallInternal", Boolean.valueOf(needProcessSucc), Boolean.valueOf(needEndRoom), Boolean.valueOf(iHangup), Boolean.valueOf(iReport), Integer.valueOf(errCode));
        this.talkState.callActive = false;
        if (FlagUtil.hasFlag(this.talkState.flags, 16)) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "endCallInternal duplicate!");
            return;
        }
        onPreEngineClosed();
        ActivityStack.getInstance().cancelAllVoipDelayedActivityQueue();
        getCallTimer().stop();
        // The exit flag is not yet set at this point, so whether the tone plays depends on
        // needEndRoom.
        boolean needPlayTone = !FlagUtil.hasFlag(this.talkState.flags, 16);
        updateCallUi();
        // Releases audio focus through the same branch that startRing used to request it.
        if (VoipUtil.useAudioFocus()) {
            AudioFocusUtil.abandonAudioFocus();
        } else {
            VoipUtil.abandonAudioFocus();
        }
        AudioSessionManager.getInstance().setActive(false);
        this.talkState.flags = FlagUtil.addFlag(this.talkState.flags, 16, "FLAG_STATE_VOIP_EXIT", true);
        notifyEvent(VoipEvent.STATE_EXIT_ROOM);
        if (needEndRoom && needPlayTone) {
            VoipRinger.playTone(TONE_END_CALL, false, false, false, 500L);
        }
        releaseAudio();
        resetAudioState();
        userClicked.onCallEnd();
        if (iHangup) {
            VoipService.getInstance().hangup(errCode);
        }
        if (iReport) {
            // The report reads talkState after teardown, and needProcessSucc stands in as its self
            // argument.
            reportEndCall(needProcessSucc);
        }
    }

    /**
     * Only error code 5 is recorded, as the call-failed flag with talkState.errorCode -4014; other
     * codes leave talkState untouched.
     */
    public final void handleCallFailed(int errCode) {
        if (errCode == 5) {
            this.talkState.flags = FlagUtil.addFlag(this.talkState.flags, 32768, "FLAG_STATE_VOIP_CALL_FAILED", true);
            this.talkState.errorCode = -4014;
        }
    }

    /**
     * Runs after the sdk acks an invite that handleRecvInvite stored in roomState.callInfo, and
     * first reports device state 12. checkBusy runs again with isAckSucc true, so a busy reply
     * uses the acked hangup codes. The temp room is fetched before clear(), because clear empties
     * tempRooms; the local reference stays valid.
     */
    public final void handleAckSucc() {
        try {
            VoipService.getInstance().reportDeviceState(12, this.roomState.roomId, 1, 0L, this.roomState.roomType, this.roomState.callerVid, ServerTimeUtil.getCachedLocalTime());
            if (checkBusy(this.roomState.callInfo, true)) {
                EventReporter.Companion.report("voip_message_conflict", "wx_voip");
                WwLog.logWarnDev("AbstractVoipSdkApi", "handleAckSucc checkBusy");
            } else if (this.roomState.callInfo == null) {
                EventReporter.Companion.report("voip_message_handle_failed", "wx_voip");
                WwLog.logWarnDev("AbstractVoipSdkApi", "handleAckSucc VoipCallInfo is null");
                VoipService.getInstance().notifyInviteFailed(true);
            } else {
                RoomState tempRoom = this.tempRooms.get(Long.valueOf(this.roomState.callInfo.roomid));
                if (tempRoom == null) {
                    EventReporter.Companion.report("voip_message_handle_failed", "wx_voip");
                    WwLog.logWarnDev("AbstractVoipSdkApi", "handleAckSucc tempRoom is null");
                    VoipService.getInstance().notifyInviteFailed(true);
                    return;
                }
                clear();
                if (!CallTypeProvider.acquireLock(2)) {
                    EventReporter.Companion.report("voip_message_handle_failed", "wx_voip");
                    WwLog.logWarnDev("AbstractVoipSdkApi", "handleAckSucc acquireLocked is false");
                    VoipService.getInstance().notifyInviteFailed(true);
                } else if (LiveManager.getInstance().isGroupLiving()) {
                    EventReporter.Companion.report("voip_message_handle_failed", "wx_voip");
                    WwLog.logWarnDev("AbstractVoipSdkApi", "handleAckSucc isGroupLiving");
                } else {
                    VoipService.getInstance().initCall();
                    // Remote member status 10, local status 1. This also copies the temp room into
                    // roomState, which is why updateInviteInfo can read callerVid on the next
                    // line.
                    List<GroupMemberInfo> memList = createMultiTalkMembers(tempRoom, 10, 1, 0);
                    updateGroupInfo(memList);
                    updateInviteInfo(this.roomState.callerVid, null);
                    // With push ringing supported, only a vibration happens here and the ring is
                    // left to onCallPageReady; otherwise the ring starts after 1 s.
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isPushRingSupported()) {
                                WwLog.logDebug("AbstractVoipSdkApi", "isLocalRingInValid");
                                if (AudioManagerUtil.isVibrateEnabled()) {
                                    VibratorHelper.Companion.vibrate(new long[]{}, 0);
                                }
                                return;
                            }
                            startRing();
                        }
                    }, 1000L);
                    refreshMembers(null);
                    notifyEvent(VoipEvent.STATE_MEMBER_CHANGE);
                }
            }
        } catch (Throwable e) {
            WwLog.logDebug("AbstractVoipSdkApi", "handleAckSucc ", e);
            VoipService.getInstance().notifyInviteFailed(true);
        }
    }

    /**
     * Sends the invite queued by outCallIntern. obj is cast to Long, so any other what 1 message
     * must carry the same shape; failures are only logged.
     */
    public final void handleDelayInvite(Message msg) {
        try {
            VoipService.getInstance().initCall();
            VoipService.getInstance().invite(msg.arg1, (Long) msg.obj);
            WwLog.logDebug("AbstractVoipSdkApi", "handleDelayInvite ", Integer.valueOf(msg.arg1), (Long) msg.obj);
        } catch (Throwable e) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "handleDelayInvite ", e);
        }
    }

    /**
     * Compares the key the sdk reports with the service's stored key as strings, with null
     * becoming empty. When they match, a fresh key is requested and handed to updateAuthKey when
     * it arrives, and the stored key is cleared right after the request. When they differ, the
     * service's current key is pushed again.
     */
    public final void handleRemoteAuthKeyExpired(byte[] keyBytes) {
        String appAuthkey;
        String sdkAuthkey = keyBytes == null ? "" : new String(keyBytes);
        if (VoipService.getInstance().getAuthKey() == null) {
            appAuthkey = "";
        } else {
            appAuthkey = new String(VoipService.getInstance().getAuthKey());
        }
        boolean isSameAuthKey = StringUtil.isSame(sdkAuthkey, appAuthkey);
        WwLog.logDebug("AbstractVoipSdkApi", "handleRemoteAuthKeyExpired updateAuthKey isSameAuthKey: ", Boolean.valueOf(isSameAuthKey), " sdkAuthkey length: ", Integer.valueOf(sdkAuthkey.length()), " appAuthkey length: ", Integer.valueOf(appAuthkey.length()));
        if (isSameAuthKey) {
            VoipService.getInstance().getWxVoipKey(new AuthKeyCallback() {
                @Override
                public void onResult(byte[] data) {
                    VoipService.getInstance().updateAuthKey(data);
                }
            });
            VoipService.getInstance().clearAuthKey();
            return;
        }
        VoipService.getInstance().updateAuthKey(VoipService.getInstance().getAuthKey());
    }

    /**
     * Drops invites older than the configured limit in seconds, and a non-positive config value
     * falls back to 60. Example: timestamp 100 and server time 170 give an age of 70 > 60, so the
     * invite is dropped. A timestamp ahead of server time gives a negative age and is accepted.
     * The auth key is then fetched asynchronously, and handling continues in
     * onVoipInviteNotifyInternal.
     */
    public void onVoipInviteNotify(byte[] buf) {
        try {
            EventReporter.Companion.report("voip_message_sync_received", "wx_voip");
            markCallStep("onVoipInviteNotify");
            final Wxvoip.WXVoipInviteMsg inviteMsg = Wxvoip.WXVoipInviteMsg.parseFrom(buf);
            if (inviteMsg == null) {
                WwLog.logDebug("AbstractVoipSdkApi", "onVoipInviteNotify inviteMsg is null");
                return;
            }
            int validTime = (int) (ServerTimeUtil.getServerTimeSeconds() - inviteMsg.timestamp);
            int maxDelay = ConfigManager.getInstance().getConfigOptionIntValue("wxvoip_ring_msg_delay_limit");
            if (maxDelay <= 0) {
                maxDelay = 60;
            }
            if (validTime > maxDelay) {
                EventReporter.Companion.report("voip_message_handle_timeout", "wx_voip");
                WwLog.logDebug("AbstractVoipSdkApi", "onVoipInviteNotify msg invalid", Integer.valueOf(validTime), Integer.valueOf(maxDelay), Long.valueOf(inviteMsg.timestamp));
                return;
            }
            VoipInCallMessageHandler.handleInCallForWXVoip(inviteMsg);
            VoipService.getInstance().getWxVoipKey(new AuthKeyCallback() {
                @Override
                public void onResult(byte[] data) {
                    onVoipInviteNotifyInternal(inviteMsg, data);
                }
            });
        } catch (Throwable e) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "onVoipInviteNotify ", e);
        }
    }

    /**
     * The temp room is stored under its room id before sdkBuff goes to recvNotify, so the sdk
     * events that follow (checkBusy, handleRecvInvite, handleAckSucc) can find it. Its caller is
     * the inviter and its callee the local vid. recvNotifyRet stays -100 in the log when initSdk
     * fails.
     */
    public final void onVoipInviteNotifyInternal(Wxvoip.WXVoipInviteMsg inviteMsg, byte[] authKey) {
        try {
            int initSDKret = VoipService.getInstance().initSdk(authKey, this);
            int recvNotifyRet = -100;
            if (initSDKret == 0) {
                RoomState tempRoom = new RoomState();
                tempRoom.roomType = inviteMsg.inviteType;
                tempRoom.setInviteType(tempRoom.roomType, "wx.onVoipInviteNotifyInternal()");
                tempRoom.callerVid = inviteMsg.inviteId;
                tempRoom.calleeVid = ServerTimeUtil.getCachedLocalTime();
                tempRoom.wxMembers = inviteMsg.memlist;
                tempRoom.roomId = inviteMsg.roomid;
                this.tempRooms.put(Long.valueOf(tempRoom.roomId), tempRoom);
                recvNotifyRet = VoipService.getInstance().recvNotify(inviteMsg.sdkBuff);
            }
            WwLog.logDebug("AbstractVoipSdkApi", "onVoipInviteNotifyInternal keyLength: ", Integer.valueOf(authKey == null ? 0 : authKey.length), " initSdkRet: ", Integer.valueOf(initSDKret), " recvNotifyRet: ", Integer.valueOf(recvNotifyRet), inviteMsg.roomid, inviteMsg.inviteId, Integer.valueOf(inviteMsg.inviteType), WwUtil.bytesToLogString(inviteMsg.sdkBuff), "", inviteMsg.toString());
        } catch (Throwable e) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "onVoipInviteNotifyInternal ", e);
        }
    }

    /**
     * Returns true when the caller must stop. A null info or a missing temp room notifies invite
     * failure. Any other active call, meeting, invite or live session, or this controller already
     * working, sends a busy hangup and report. Otherwise it returns false. The temp room's type is
     * updated from info before the busy checks.
     */
    public final boolean checkBusy(Wxvoipsdk.VoipCallInfo info, boolean isAckSucc) {
        if (info == null) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "checkBusy VoipCallInfo is null isAck: ", Boolean.valueOf(isAckSucc));
            VoipService.getInstance().notifyInviteFailed(true);
            return true;
        }
        RoomState tempRoom = this.tempRooms.get(Long.valueOf(info.roomid));
        if (tempRoom == null) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "checkBusy tempRoom is null isAck: ", Boolean.valueOf(isAckSucc));
            VoipService.getInstance().notifyInviteFailed(true);
            return true;
        }
        tempRoom.roomType = info.roomtype;
        tempRoom.setInviteType(tempRoom.roomType, "wx.checkBusy()");
        WwLog.logDebug("AbstractVoipSdkApi", "checkBusy mInviteType: ", Integer.valueOf(info.roomtype), " roomId: ", Long.valueOf(info.roomid), " remote_openid: ", Long.valueOf(info.roomid), "", Boolean.valueOf(isAckSucc));
        if (MultiTalkController.INSTANCE_AS_BASE.isWorking() || MultiTalkModelRoot.DEFAULT_SESSION.isWorking() || VoipInCallMessageHandler.isInMeetingOrInvite() || LiveManager.getInstance().isGroupLiving() || MeetingHomeLauncher.getInstance().isInILinkMeeting()) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "checkBusy VoipSdkStub isWorking isAck: ", Boolean.valueOf(isAckSucc));
            sendBusyReply(true, true, tempRoom.roomId, tempRoom.roomType, tempRoom.callerVid, isAckSucc);
            return true;
        } else if (isWorking()) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "checkBusy VoipSdkStubByWx isWorking isAck: ", Boolean.valueOf(isAckSucc));
            sendBusyReply(true, true, tempRoom.roomId, tempRoom.roomType, tempRoom.callerVid, isAckSucc);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Audio focus and the active session are requested on every call, even when ringing is then
     * skipped. The ring flag (1, FLAG_STATE_VOIP_RING) makes the ring start only once, and flag 2
     * also skips it. Call flag 33554432 picks the looping ring plus vibration over the plain ring.
     */
    public final void startRing() {
        if (VoipUtil.useAudioFocus()) {
            AudioFocusUtil.requestAudioFocus(null);
        } else {
            VoipUtil.requestAudioFocus();
        }
        AudioSessionManager.getInstance().setActive(true);
        if (FlagUtil.hasFlag(this.talkState.flags, 1)) {
            return;
        }
        if (FlagUtil.hasFlag(this.talkState.flags, 2)) {
            return;
        }
        this.talkState.flags = FlagUtil.addFlag(this.talkState.flags, 1, "FLAG_STATE_VOIP_RING", true);
        if (!FlagUtil.hasFlag(getCallFlags(), 33554432)) {
            VoipRinger.playRing(RING_TONE, true, false, true);
        } else {
            VoipRinger.playRingLoop(RING_TONE, true, true, true);
            if (AudioManagerUtil.isVibrateEnabled()) {
                VibratorHelper.Companion.vibrate(new long[]{}, 0);
            }
        }
        notifyEvent(VoipEvent.STATE_RING);
    }

    /**
     * Removes any queued delayed invite and cancels the invite in the service; every end-call path
     * in this controller calls it.
     */
    public final void stopRingTimeout() {
        this.handler.removeMessages(1);
        VoipService.getInstance().cancelInvite();
    }

    /**
     * The hangup code depends on whether the invite was already acked and on PstnConfig busy-only:
     * acked gives 6 or 7, not acked gives 2 or 3. The report uses device state 3 and result 1,
     * with the local vid as the receiving side.
     */
    public final void sendBusyReply(boolean isHangup, boolean isReport, long roomid, int inviteType, long fromId, boolean isAckSucc) {
        WwLog.logDebug("AbstractVoipSdkApi", "handleRecvInviteBusy isHangup: ", Boolean.valueOf(isHangup), " isReport: ", Boolean.valueOf(isReport), " roomid: ", Long.valueOf(roomid), " inviteType: ", Integer.valueOf(inviteType), " fromId: ", Long.valueOf(fromId));
        if (isHangup) {
            int errCode;
            if (isAckSucc) {
                errCode = PstnConfig.getInstance().isPstnBusyOnly() ? 6 : 7;
            } else {
                errCode = PstnConfig.getInstance().isPstnBusyOnly() ? 2 : 3;
            }
            VoipService.getInstance().hangup(errCode);
        }
        if (isReport) {
            VoipService.getInstance().reportDeviceState(3, roomid, 1, 0L, inviteType, fromId, ServerTimeUtil.getCachedLocalTime());
        }
    }

    /**
     * Never hangs up; sends the busy report only while this controller is working, and only for a
     * room already in tempRooms.
     */
    public final void handleRecvInviteBusy(byte[] buf) {
        try {
            Wxvoipsdk.VoipCallInfo info = Wxvoipsdk.VoipCallInfo.parseFrom(buf);
            if (info == null) {
                WwLog.logWarnDev("AbstractVoipSdkApi", "handleRecvInviteBusy VoipCallInfo is null");
                return;
            }
            RoomState tempRoom = this.tempRooms.get(Long.valueOf(info.roomid));
            if (tempRoom == null) {
                WwLog.logWarnDev("AbstractVoipSdkApi", "handleRecvInviteBusy tempRoom is null");
                return;
            }
            tempRoom.roomType = info.roomtype;
            tempRoom.setInviteType(tempRoom.roomType, "wx.handleRecvInviteBusy()");
            sendBusyReply(false, isWorking(), tempRoom.roomId, tempRoom.roomType, tempRoom.callerVid, false);
        } catch (Throwable e) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "handleRecvInviteBusy ", e);
        }
    }

    /**
     * Stores the call info only after checkBusy passes, then acks; handleAckSucc later reads it
     * from roomState. A parse error notifies invite failure.
     */
    public final void handleRecvInvite(byte[] buf) {
        try {
            WwLog.logDebug("AbstractVoipSdkApi", "handleRecvInvite");
            Wxvoipsdk.VoipCallInfo info = Wxvoipsdk.VoipCallInfo.parseFrom(buf);
            if (checkBusy(info, false)) {
                EventReporter.Companion.report("voip_message_conflict", "wx_voip");
                WwLog.logWarnDev("AbstractVoipSdkApi", "handleRecvInvite checkBusy");
                return;
            }
            this.roomState.callInfo = info;
            EventReporter.Companion.report("voip_message_wx_ack", "wx_voip");
            VoipService.getInstance().ack();
        } catch (Throwable e) {
            WwLog.logDebug("AbstractVoipSdkApi", "hnadleRecvInvite ", e);
            VoipService.getInstance().notifyInviteFailed(true);
        }
    }

    /**
     * Keeps the current invite type only when the incoming room type equals it, and any mismatch
     * falls back to 2. Example: current 1 and info 2 give 2; current 1 and info 1 stay 1. The
     * speaker is then chosen from the resulting direction.
     */
    public final void handleRecvSimuCall(byte[] buf) {
        try {
            Wxvoipsdk.VoipCallInfo info = Wxvoipsdk.VoipCallInfo.parseFrom(buf);
            this.roomState.setInviteType(this.roomState.getInviteType() != info.roomtype ? 2 : info.roomtype, "wx.handleRecvSimuCall()");
            this.roomState.roomId = info.roomid;
            if (isCallIn()) {
                setSpeakerPhone(true);
                getTalkSession().setSpeakerOn(!BluetoothUtilCompat.isConnectBluetoothHeadset());
            } else {
                setSpeakerPhone(false);
                getTalkSession().setSpeakerOn(false);
            }
            WwLog.logDebug("AbstractVoipSdkApi", "handleRecvSimuCall ", Integer.valueOf(this.roomState.getInviteType()), Long.valueOf(this.roomState.callerVid), Long.valueOf(this.roomState.calleeVid));
        } catch (Throwable e) {
            WwLog.logDebug("AbstractVoipSdkApi", "handleRecvSimuCall ", e);
            VoipService.getInstance().notifyInviteFailed(true);
        }
    }

    /**
     * The 500 ms delayed ring is posted only when call flag 33554432 is absent, so unless flags
     * change before it runs, startRing takes its non-looping branch.
     */
    public final void handleOutCall(byte[] buf) {
        if (!FlagUtil.hasFlag(getCallFlags(), 33554432)) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRing();
                }
            }, 500L);
        }
        if (isCallIn()) {
            setSpeakerPhone(true);
            getTalkSession().setSpeakerOn(!BluetoothUtilCompat.isConnectBluetoothHeadset());
        } else {
            getTalkSession().setSpeakerOn(false);
        }
        // The room id is parsed in its own try, so a bad buffer still lets the enter flag, event
        // and report go ahead, using the previous room id.
        try {
            Wxvoipsdk.VoipCallInfo info = Wxvoipsdk.VoipCallInfo.parseFrom(buf);
            this.roomState.roomId = info.roomid;
            WwLog.logDebug("AbstractVoipSdkApi", "handleOutCall mRoomId: ", Long.valueOf(this.roomState.roomId));
        } catch (Throwable e) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "handleOutCall ", e);
        }
        this.talkState.flags = FlagUtil.addFlag(this.talkState.flags, 4, "FLAG_STATE_VOIP_ENTER", true);
        notifyEvent(VoipEvent.STATE_ENTER_ROOM);
        // Device state 11 is reported with the local vid as caller.
        VoipService.getInstance().reportDeviceState(11, this.roomState.roomId, 1, 0L, this.roomState.roomType, ServerTimeUtil.getCachedLocalTime(), this.roomState.calleeVid);
    }

    /**
     * Both members are set to status 10, so updateGroupInfo drops any pending timeouts for them.
     * The enter flag is set after the UI update.
     */
    public final void enterCall(boolean reportConnected) {
        if (!reportConnected) {
            VoipService.getInstance().reportDeviceState(4, this.roomState.roomId, 1, 0L, this.roomState.roomType, this.roomState.callerVid, ServerTimeUtil.getCachedLocalTime());
        }
        List<GroupMemberInfo> memList = createMultiTalkMembers(this.roomState, 10, 10, 0);
        updateGroupInfo(memList);
        updateCallUi();
        this.talkState.flags = FlagUtil.addFlag(this.talkState.flags, 4, "FLAG_STATE_VOIP_ENTER", true);
        notifyEvent(VoipEvent.STATE_ENTER_ROOM);
    }

    @Override
    public void outCall(final Activity act, long vid, final int inviteType, boolean isCallInternal, final List<Long> vids) {
        if (MeetingHomeLauncher.getInstance().isInMeeting() || MeetingHomeLauncher.getInstance().isInILinkMeeting()) {
            AlertDialogHelper.showTip(act, null, WwUtil.getString(ErrorCodes.IN_MEETING_TIP), WwUtil.getString(ErrorCodes.IN_MEETING_CONFIRM), null, null);
        } else if (LiveManager.getInstance().isGroupLiving()) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "outCall", "isGroupLiving");
            AlertDialogHelper.showTip(ActivityStack.getInstance().peekActivity(), null, WwUtil.getString(ErrorCodes.GROUP_LIVING_TIP), WwUtil.getString(ErrorCodes.GROUP_LIVING_CONFIRM), null, null);
        } else {
            markCallStep("outCall");
            if (MultiTalkController.INSTANCE_AS_BASE.isWorking()) {
                WwLog.logWarnDev("AbstractVoipSdkApi", "outCall fail is isWorking now!! ww");
                showOutCallFailed();
            } else if (isWorking()) {
                WwLog.logWarnDev("AbstractVoipSdkApi", "outCall fail is isWorking now!! wx");
                showOutCallFailed();
            } else if (vids == null || vids.size() == 0) {
                WwLog.logWarnDev("AbstractVoipSdkApi", "outCall vids is null");
            } else if (BoxControllerManager.getInstance().isInBoxControl()) {
                WwLog.logWarnDev("AbstractVoipSdkApi", "outCall fail is isInBoxControl");
                AlertDialogHelper.showAlert(act, "", WwUtil.getString(ErrorCodes.BOX_CONTROL_TIP), WwUtil.getString(ErrorCodes.CONFIRM), "");
            } else if (PermissionHelper.checkPermissions(act, new PermissionHelper.Callback() {
                @Override
                public void call(boolean granted) {
                    if (granted) {
                        outCallWithConfirm(act, inviteType, vids);
                    } else {
                        DialogHelper.showAlert(act, WwUtil.getString(ErrorCodes.PERMISSION_TITLE), WwUtil.getString(ErrorCodes.PERMISSION_MESSAGE), WwUtil.getString(ErrorCodes.PERMISSION_SETTINGS), null);
                    }
                }
            })) {
                outCallWithConfirm(act, inviteType, vids);
            }
        }
    }

    @Override
    public MultiTalkSession getTalkSession() {
        return defaultUi;
    }

    @Override
    public int getCallMode() {
        return 1;
    }

    /**
     * Forwards to the service only.
     */
    public void setCallMode(int mode) {
        VoipService.getInstance().setMode(mode);
    }

    @Override
    public boolean isSingleCall() {
        return true;
    }

    @Override
    public boolean isGroupCall() {
        return false;
    }

    @Override
    public boolean isMultiTalkType() {
        return false;
    }

    @Override
    public boolean isMuteAllowed() {
        return false;
    }

    @Override
    public boolean supportsVideo() {
        return false;
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public boolean isVoipWorking() {
        return VoipService.getInstance().isCallInitialized();
    }

    /**
     * Listeners are notified before queued engine tasks are dropped.
     */
    public void onPreEngineClosed() {
        notifyEvent(VoipEvent.STATE_ON_PRE_ENGINE_CLOSED);
        this.talkState.engineTasks.clear();
        WwLog.logWarnDev("AbstractVoipSdkApi", "did clear onPreEngineClosed");
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object data) {
        try {
            WwLog.logDebug("AbstractVoipSdkApi", "onTPFEvent topic: ", topic, " msgCode: ", Integer.valueOf(msgCode));
            super.onTPFEvent(topic, msgCode, arg1, arg2, data);
            if ("event_topic_wxvoip".equals(topic)) {
                if (msgCode == 1) {
                    onVoipInviteNotify((byte[]) data);
                } else if (msgCode == 2) {
                    onSpeakerStateChange((Boolean) data);
                } else if (msgCode == 3) {
                    onVideoDecodeReady((VideoDecodeInfo.Frame) data);
                } else if (msgCode == 4) {
                    handleEndCallEvent(arg1 == 1);
                } else if (msgCode == 5) {
                    handleMultideviceNotify((byte[]) data);
                } else if (msgCode == 6) {
                    this.talkState.deviceError = getTalkSession().hasDeviceError();
                    WwLog.logWarnDev("AbstractVoipSdkApi", "onErr() DEVICE_START_FAIL", Boolean.valueOf(this.talkState.deviceError));
                    notifyEvent(VoipEvent.STATE_DEVICE_ERR);
                }
            } else if ("weworklocal.login.event".equals(topic)) {
                // Listed login codes end a working call without a report, cancel the invite and
                // uninitialise the sdk even when no call is active.
                if (1 == msgCode || 2 == msgCode || 3 == msgCode || 7 == msgCode || 8 == msgCode || 10 == msgCode || 9 == msgCode || 23 == msgCode) {
                    if (isWorking()) {
                        endCall(true, true, false, 1);
                    }
                    stopRingTimeout();
                    VoipService.getInstance().uninitSdk();
                }
            } else if ("topic_dualsim_evnet".equals(topic)) {
                // arg1 2 on the dual-sim topic ends a working call with a report and hangup code
                // 6.
                if (arg1 == 2 && isWorking()) {
                    endCall(true, true, true, 6);
                }
            } else if (StringUtil.isSame("GLOBAL_TOPIC_NETWORK_CHANGE", topic) && msgCode == 21) {
                VoipService.getInstance().onNetworkChange();
            }
        } catch (Throwable e) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "onTPFEvent topic: ", topic, " msgCode: ", Integer.valueOf(msgCode));
        }
    }

    @Override
    public void showDialog(Context context, final boolean isCallIn) {
        AnswerDialogManager.getInstance().showAnswerDialog(context, isMultiTalkType(), isVideoCall(), (result, disableVideo) -> onTalkDialogResult(isCallIn, result, disableVideo));
    }

    /**
     * Returns null for the Unit result the callback type expects; answerCall gets the dialog's
     * disableVideo value as its audio-only flag.
     */
    private Unit onTalkDialogResult(boolean isCallIn, Boolean result, Boolean disableVideo) {
        if (result.booleanValue()) {
            answerCall(disableVideo.booleanValue());
            return null;
        }
        endCallByUser();
        return null;
    }

    public final void updateGroupInfo(List<GroupMemberInfo> memList) {
        // A null list does nothing. The member-id and inviter-id maps are rebuilt from this list
        // only. roomState.memberInfos keeps entries for vids that are not in the list.
        if (memList != null) {
            this.talkState.memberIdMap.clear();
            this.talkState.inviterIdMap.clear();
            List<Long> outCallVidList = new ArrayList<>();
            for (GroupMemberInfo member : memList) {
                // A vidText that is not a number throws NumberFormatException out of this method;
                // vid 0 is skipped.
                Long vid = Long.parseLong(member.vidText);
                if (0 == vid.longValue()) {
                    WwLog.logWarnDev("AbstractVoipSdkApi", "updateGroupInfo ignore vid==0: ", member);
                } else {
                    GroupMemberInfo oldMember = this.roomState.memberInfos.get(vid);
                    long oldState = oldMember == null ? 0 : oldMember.status;
                    this.roomState.memberInfos.put(vid, member);
                    // With lists from createMultiTalkMembers both members have inviterId 2, so the
                    // later local put wins and inviterIdMap maps 2 to the local vid.
                    this.talkState.memberIdMap.put(member.memberId, vid);
                    this.talkState.inviterIdMap.put(member.inviterId, vid);
                    MultiTalkController.MemberInfo memberInfo = new MultiTalkController.MemberInfo(vid, member.memberId, member.role, "");
                    this.talkState.memberInfos.put(vid, memberInfo);
                    this.talkState.videoStates.put(vid, member.videoOpen);
                    updateOtherMemberState(vid, member, false);
                    WwPvmerge.PVMergeMember pvPvmergeMember = member.getPvMergeMember();
                    if (pvPvmergeMember != null) {
                        memberInfo.name = pvPvmergeMember.username;
                        this.userClicked.memberMap.put(vid, pvPvmergeMember);
                        outCallVidList.add(vid);
                        WwLog.logWarnDev("AbstractVoipSdkApi", "updateGroupInfo vid=", vid, " name=", pvPvmergeMember.username, pvPvmergeMember.corpname);
                    } else {
                        WwLog.logWarnDev("AbstractVoipSdkApi", "updateGroupInfo() memberInfo==null.", vid);
                    }
                    // A member's call timeout is scheduled with 1000 ms only on the transition
                    // into status 20, so repeated updates at 20 do not reschedule it. Any other
                    // status drops the member.
                    if (20 == member.status) {
                        if (20L != oldState) {
                            scheduleCallTimeout(vid, 1000L);
                        }
                    } else {
                        dropMember(vid);
                    }
                }
            }
            // Only members at status 10 with a PV-merge type 2 count as PSTN. This method sets
            // hasPstnMember but never clears it.
            for (GroupMemberInfo member2 : memList) {
                if (10 == member2.status) {
                    WwPvmerge.PVMergeMember pvPvmergeMember2 = member2.getPvMergeMember();
                    if (pvPvmergeMember2 != null && pvPvmergeMember2.pvtype == 2) {
                        this.roomState.hasPstnMember = true;
                    }
                }
            }
            // The previous list is kept as lastMemberList before the new one replaces it.
            List<GroupMemberInfo> oldMemList = this.roomState.memberList;
            if (oldMemList == null) {
                this.roomState.memberList = memList;
            } else {
                this.roomState.lastMemberList = oldMemList;
                this.roomState.memberList = memList;
            }
            // Supplies only remote AV readiness, so talk ready fires here only if sdk and answer
            // readiness were already set.
            if (!this.talkState.notifyTalkReady && FlagUtil.hasFlag(getTalkFlags(), 2)) {
                setTalkReady(null, true, null);
            }
        }
    }

    public final void updateOtherMemberState(long vid, GroupMemberInfo member, boolean ignoreLastFlag) {
        // Skips vid 0, a null member and the local vid; only remote members get member flags.
        if (0L != vid && member != null) {
            if (ServerTimeUtil.getCachedLocalTime() == vid) {
                return;
            }
            int flag = FlagUtil.addMemberFlag(0, FlagUtil.statusToFlag(member.status), vid, " member.status", true);
            // For status 20, the error code adds exit reasons: reject 256, busy 512, timeout 1024,
            // each when its FlagUtil code set contains it.
            if (20 == member.status) {
                if (FlagUtil.REJECT_CODES.contains(member.errCode)) {
                    flag = FlagUtil.addMemberFlag(flag, 256, vid, " FLAG_MEMBER_STATE_EXIT_REJECT", false);
                }
                if (FlagUtil.BUSY_CODES.contains(member.errCode)) {
                    flag = FlagUtil.addMemberFlag(flag, 512, vid, " FLAG_MEMBER_STATE_EXIT_BUSY", false);
                }
                if (FlagUtil.TIMEOUT_CODES.contains(member.errCode)) {
                    flag = FlagUtil.addMemberFlag(flag, 1024, vid, " FLAG_MEMBER_STATE_EXIT_TIMEOUT", false);
                }
            }
            Integer lastFlag;
            int mergeFlag;
            // Unless ignoreLastFlag is set, the flags stored earlier for this vid are merged in.
            if (!ignoreLastFlag && (lastFlag = this.talkState.memberFlags.get(vid)) != null) {
                mergeFlag = FlagUtil.addMemberFlag(flag, lastFlag, vid, " merge lastFlag", false);
            } else {
                mergeFlag = flag;
            }
            WwPvmerge.PVMergeMember pvMember = member.getPvMergeMember();
            if (pvMember != null) {
                // For a PSTN member whose merged flags lack bit 16, the merged history is
                // discarded back to the fresh flag. 0x20 is added when the merge had bit 2 and
                // history was not ignored, and then bit 16 is set. Non-PSTN members lose bit 16;
                // without a PV-merge member the bit is left as merged.
                if (pvMember.pvtype == 2) {
                    if (!FlagUtil.hasFlag(mergeFlag, 16)) {
                        WwLog.logDebug("AbstractVoipSdkApi", "updateOtherMemberState reset mergeFlag = flag: ", member.vidText);
                        if (!ignoreLastFlag && FlagUtil.hasFlag(mergeFlag, 2)) {
                            mergeFlag = flag | 0x20;
                        } else {
                            mergeFlag = flag;
                        }
                    }
                    mergeFlag = FlagUtil.addMemberFlag(mergeFlag, 16, vid, " FLAG_MEMBER_STATE_PSTN", false);
                } else {
                    mergeFlag = FlagUtil.removeMemberFlag(mergeFlag, 16, vid, " FLAG_MEMBER_STATE_PSTN", false);
                }
            }
            int finalFlag;
            // Bit 8 follows member.holdOn exactly, added for 1 and removed for anything else,
            // before the result is stored.
            if (1 == member.holdOn) {
                finalFlag = FlagUtil.addMemberFlag(mergeFlag, 8, vid, " FLAG_MEMBER_STATE_HOLD_ON", false);
            } else {
                finalFlag = FlagUtil.removeMemberFlag(mergeFlag, 8, vid, " FLAG_MEMBER_STATE_HOLD_ON", false);
            }
            WwLog.logDebug("AbstractVoipSdkApi", "updateOtherMemberState member.isHoldOn: ", member.holdOn, member.vidText, Long.toHexString(finalFlag));
            this.talkState.memberFlags.put(vid, finalFlag);
        }
    }

    public final void showOutCallFailed() {
        ToastUtil.show(ErrorCodes.OUT_CALL_BUSY_TIP);
    }

    /**
     * vid 0 does nothing. The PV-merge member recorded by updateGroupInfo for the vid is
     * preferred, then the first entry of item. When neither exists, inviteMember keeps its old
     * value; handleAckSucc passes null, so it relies on the recorded one.
     */
    public final void updateInviteInfo(long vid, WwPvmerge.PVMergeMemberList item) {
        WwLog.logDebug("AbstractVoipSdkApi", "updateInviteInfo():", Long.valueOf(vid), Boolean.valueOf(item == null));
        if (vid != 0) {
            WwPvmerge.PVMergeMember pvMember = this.userClicked.memberMap.get(Long.valueOf(vid));
            if (pvMember != null) {
                this.userClicked.inviteMember = pvMember;
                return;
            }
            WwLog.logDebug("AbstractVoipSdkApi", "updateInviteInfo(): from enterprise memeber!");
            if (item != null && item.memberList.length > 0) {
                this.userClicked.inviteMember = item.memberList[0];
            }
        }
    }

    /**
     * The new state is only logged; listeners receive the switch event and must read the speaker
     * state themselves.
     */
    public void onSpeakerStateChange(boolean on) {
        WwLog.logWarnDev("AbstractVoipSdkApi", "onSpeakerStateChange: ", Boolean.valueOf(on));
        notifyEvent(VoipEvent.ACTION_SPEAKER_SWITCH);
    }

    /**
     * A null frame, or a member id for which getVidByMemberId returns 0, is dropped. Otherwise the
     * frame replaces any earlier one stored for that vid.
     */
    public void onVideoDecodeReady(VideoDecodeInfo.Frame frame) {
        if (frame == null) {
            return;
        }
        long vid = getVidByMemberId(frame.memberId);
        if (0L == vid) {
            WwLog.logWarnDev("onVideoDecodeReady ignore: ", frame.memberId);
            return;
        }
        this.talkState.videoFrames.put(vid, frame);
        notifyEvent(VoipEvent.STATE_VIDEO_FRAME_READY);
    }

    @Override
    public void onCallPageReady() {
        super.onCallPageReady();
        if (isPushRingSupported()) {
            VibratorHelper.Companion.cancel();
            startRing();
        }
    }

    /**
     * Push types 2 and 3 each read their own boolean config option; every other push type returns
     * false.
     */
    public final boolean isPushRingSupported() {
        int pushType = Application.getPushType();
        if (pushType != 2) {
            if (pushType == 3) {
                return ConfigManager.getInstance().getConfigOptionBooleanValue("is_huawei_support_push_ring");
            }
            return false;
        }
        return ConfigManager.getInstance().getConfigOptionBooleanValue("is_xiaomi_support_push_ring");
    }

    /**
     * Acts only when the room id matches, the call is working, not yet talk ready, incoming, and
     * the notice came from another device. statType 2 (reject) and 4 (accept) each set their
     * other-device flag. The call then ends with hangup but no report. Other statTypes are only
     * logged.
     */
    public final void handleMultideviceNotify(byte[] pushBody) {
        try {
            Wxvoip.WXVoipDeviceMsg pushInfo = Wxvoip.WXVoipDeviceMsg.parseFrom(pushBody);
            if (this.roomState.roomId != pushInfo.roomid) {
                WwLog.logWarnDev("AbstractVoipSdkApi", "handleMultideviceNotify roomid is not same ", Long.valueOf(this.roomState.roomId), Long.valueOf(pushInfo.roomid));
            } else if (!isWorking()) {
                WwLog.logWarnDev("AbstractVoipSdkApi", "handleMultideviceNotify is not isWorking", Long.valueOf(pushInfo.roomid));
            } else if (this.talkState.notifyTalkReady) {
                WwLog.logWarnDev("AbstractVoipSdkApi", "handleMultideviceNotify mNotifyTalkReady", Long.valueOf(pushInfo.roomid));
            } else if (isOutCall()) {
                WwLog.logWarnDev("AbstractVoipSdkApi", "handleMultideviceNotify isOutCall", Long.valueOf(pushInfo.roomid));
            } else if (StringUtil.isSame(pushInfo.deviceId, Application.getDeviceId())) {
                WwLog.logWarnDev("AbstractVoipSdkApi", "handleMultideviceNotify deviceId is same ", pushInfo.deviceId, Long.valueOf(pushInfo.roomid));
            } else {
                if (pushInfo.statType == 2) {
                    EventReporter.Companion.report("voip_calling_other_device_handled", "wx_voip");
                    this.talkState.flags = FlagUtil.addFlag(this.talkState.flags, 8192, "FLAG_STATE_VOIP_OTHER_DEVICE_REJECT", true);
                    endCall(true, true, false, 1);
                } else if (pushInfo.statType == 4) {
                    EventReporter.Companion.report("voip_calling_other_device_handled", "wx_voip");
                    this.talkState.flags = FlagUtil.addFlag(this.talkState.flags, 4096, "FLAG_STATE_VOIP_OTHER_DEVICE_ACCEPT", true);
                    endCall(true, true, false, 1);
                }
                WwLog.logDebug("AbstractVoipSdkApi", "handleMultideviceNotify statType: ", Integer.valueOf(pushInfo.statType), pushInfo.toString());
            }
        } catch (Throwable e) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "handleMultideviceNotify ", e);
        }
    }

    public final void showNetworkPoorTips() {
        notifyEvent(VoipEvent.ACTION_NETWORK_POOR_TIPS);
    }

    @Override
    public VideoDecodeInfo.Frame getRoomInfo(long vid) {
        VideoDecodeInfo.Frame roomInfo = super.getRoomInfo(vid);
        if (roomInfo != null && this.roomState.focusVid != vid) {
            roomInfo.rotation = 0;
            roomInfo.renderFlags |= OpenGLJava2C.FLAG_GLES20_YV12;
        }
        return roomInfo;
    }

    /**
     * A null argument leaves that readiness flag unchanged. The notification fires only once, when
     * all three flags are true and notifyTalkReady is still false. Example: handleRoomReady passes
     * three trues and fires it; a later updateGroupInfo passing (null, true, null) finds it
     * already set and does nothing. Uptime, server seconds and flag 8 are recorded before the UI
     * update and the event.
     */
    public final void setTalkReady(Boolean sdkOK, Boolean remoteAVReady, Boolean remoteAnswerPermissionOK) {
        WwLog.logWarnDev("AbstractVoipSdkApi", "setTalkReady()", sdkOK, remoteAVReady, remoteAnswerPermissionOK);
        if (sdkOK != null) {
            this.talkState.sdkReady = sdkOK;
        }
        if (remoteAVReady != null) {
            this.talkState.remoteAvReady = remoteAVReady;
        }
        if (remoteAnswerPermissionOK != null) {
            this.talkState.remoteAnswerReady = remoteAnswerPermissionOK;
        }
        if (this.talkState.sdkReady && this.talkState.remoteAvReady && this.talkState.remoteAnswerReady && !this.talkState.notifyTalkReady) {
            this.talkState.notifyTalkReady = true;
            this.talkState.talkReadyTime = SystemClock.uptimeMillis();
            this.talkState.talkReadyServerTime = (int) ServerTimeUtil.getServerTimeSeconds();
            this.talkState.flags = FlagUtil.addFlag(this.talkState.flags, 8, "FLAG_STATE_VOIP_TALK_READY", true);
            WwLog.logWarnDev("AbstractVoipSdkApi", "setTalkReady: ", Long.valueOf(this.talkState.talkReadyTime), Long.toHexString(this.talkState.flags));
            updateCallUi();
            notifyEvent(VoipEvent.STATE_TALK_READY);
            try {
                getTalkSession().setTalking(true);
            } catch (Exception e) {
                WwLog.logWarnDev("AbstractVoipSdkApi", "setTalkReady err: ", e);
            }
        }
    }

    @Override
    public void answerCall(boolean audioCall) {
        WwLog.logDebug("AbstractVoipSdkApi", "answerCall forchAudio: ", Boolean.valueOf(audioCall));
        EventReporter.Companion.report("voip_calling_page_accept", "wx_voip");
        if (BoxControllerManager.getInstance().isInBoxControl()) {
            WwLog.logWarnDev("AbstractVoipSdkApi", "answerCall isInBoxControl");
            AlertDialogHelper.showAlert(ActivityStack.getInstance().peekActivity(), "", WwUtil.getString(ErrorCodes.BOX_CONTROL_TIP), WwUtil.getString(ErrorCodes.CONFIRM), "");
            return;
        }
        VoipService.getInstance().setForceAudio(audioCall);
        if (audioCall) {
            resetRoomState();
        } else {
            getTalkSession().setSpeakerOn(false);
        }
        VoipService.getInstance().answer(this.roomState.getInviteType());
        updateCallUi();
        this.talkState.flags = FlagUtil.addFlag(this.talkState.flags, 67108864, "FLAG_ACTION_VOIP_ANSWER_CALL", true);
        notifyEvent(VoipEvent.STATE_ANSWER_CALL_CONNECTINT);
    }

    @Override
    public boolean isCallIn() {
        return this.roomState.getInviteType() == 1;
    }

    @Override
    public boolean isCallOut() {
        return this.roomState.getInviteType() == 2;
    }

    @Override
    public boolean isInviteMode() {
        return this.roomState.getInviteType() == 1;
    }

    @Override
    public Set<Long> getRoomIds(boolean distinct) {
        Set<Long> ids = new HashSet<>();
        ids.add(Long.valueOf(this.roomState.callerVid));
        ids.add(Long.valueOf(this.roomState.calleeVid));
        if (distinct) {
            ids.remove(Long.valueOf(ServerTimeUtil.getCachedLocalTime()));
        }
        return ids;
    }

    @Override
    public void onLockReleased(boolean isNewCallAcquired) {
        WwLog.logWarnDev("AbstractVoipSdkApi.IVoipSdkMutexLock", "onLockReleased otherAcquired=", Boolean.valueOf(isNewCallAcquired));
    }

    @Override
    public boolean onRequestLockReleased() {
        WwLog.logWarnDev("AbstractVoipSdkApi.IVoipSdkMutexLock", "onRequestLockReleased");
        return !isVoipWorking();
    }
}
