/*
 * Runs a voice or video call session over an iLink call service and keeps the call state that the
 * call screens read. Event-bus topics and service callbacks enter through onTPFEvent,
 * pvMergeObserver and shareDocListener. Protobuf payloads are decoded into GroupMemberInfo lists,
 * which updateGroupInfo folds into roomState, meetingState, memberCache and per-member flag words;
 * it then diffs the new list against the previous one. Outgoing calls pass through a user lookup
 * and a two-second delayed handler message before the invite is sent. Incoming invites ring after
 * a one-second delay. Every path reports changes through notifyState, and clearState must run
 * before a new call so that leftover maps and flags are wiped.
 */
package com.tencent.wework.multitalk.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.mm.plugin.talkroom.component.v2engine;
import com.tencent.wecall.talkroom.model.TalkRoomService;
import com.tencent.wecall.talkroom.model.TalkRoomVideo;
import com.tencent.wecall.voip.utils.BluetoothUtilCompat;
import com.tencent.wework.audio.router.AudioFocusUtil;
import com.tencent.wework.audio.router.AudioManagerUtil;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.callback.InviteCallback;
import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.ILinkGetVideoResult;
import com.tencent.wework.foundation.model.pb.IlinkvoipCgi;
import com.tencent.wework.foundation.model.pb.IlinkvoipModel;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.observer.IPVMergeServiceObserver;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.multitalk.view.ShareDocOverlayView;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.logic.CorpGroupService;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AccountManager3;
import unnamed.ActivityTracker;
import unnamed.AudioSessionManager;
import unnamed.BitmapUtil;
import unnamed.BoxControllerManager;
import unnamed.CallIdGenerator;
import unnamed.CallStatsManager;
import unnamed.ConfigFlags;
import unnamed.ConfigManager3;
import unnamed.ControlState;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.DialogHelper2;
import unnamed.DrawableRes2;
import unnamed.FileInfo2;
import unnamed.FlagUtil;
import unnamed.GroupMemberInfo;
import unnamed.LiveManager;
import unnamed.MailTipMessageBuilder;
import unnamed.MeetingHomeLauncher;
import unnamed.MeetingMemberItem;
import unnamed.MemberExtraInfo;
import unnamed.MemberList;
import unnamed.MemberStatusHelper;
import unnamed.MessageHelper;
import unnamed.MultiTalkSession;
import unnamed.PstnManager;
import unnamed.SdkBuff;
import unnamed.ServerTimeUtil;
import unnamed.ShareDocEvent;
import unnamed.ShareDocFile;
import unnamed.ShareDocHelper2;
import unnamed.ShareDocItem;
import unnamed.ShareDocManager;
import unnamed.ShareDocPbConverter;
import unnamed.ShareDocSelectHandler;
import unnamed.ShareDocSource;
import unnamed.ShareMsgType;
import unnamed.StatsHelper;
import unnamed.StringChecks;
import unnamed.StringRes;
import unnamed.StringUtil2;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.UserAbstract;
import unnamed.UserService;
import unnamed.VibratorHelper;
import unnamed.VideoResultDispatcher;
import unnamed.VoipEngineImpl;
import unnamed.VoipFeature;
import unnamed.VoipInCallMessageHandler;
import unnamed.VoipServiceByILink;
import unnamed.VoipSessionLock;
import unnamed.VoipUtil;
import unnamed.ActivityStack;
import unnamed.VoipServiceManager;
import unnamed.WwLog;
import unnamed.WxVoipModeConfig;

/**
 * Implements Handler.Callback so that the main-looper handler built in the constructor sends
 * delayed invite messages (what == 1) back into handleMessage on the main thread.
 */
public class MultiTalkModelRoot extends BaseTalkModel implements Handler.Callback {
    /**
     * The shared session instance. reportArchiveInfo, reportArchiveDetail and setTalkReady read
     * its session id. It is created during static initialisation, before VOIP_ENGINE below is
     * assigned, so any call that reaches VOIP_ENGINE from inside this constructor would see null.
     */
    public static final BaseTalkModel DEFAULT_SESSION = new MultiTalkModelRoot();

    /**
     * The single engine that getVoipEngine returns to every instance. isVoipWorking checks it for
     * null because of the static initialisation order noted above.
     */
    public static final MultiTalkSession VOIP_ENGINE = new VoipEngineImpl();

    /**
     * The topic names that registerTopicObserver subscribes this object to on the app event
     * centre. onTPFEvent branches on these names.
     */
    public static String[] TOPICS = {"event_topic_ilinkvoip", "GLOBAL_TOPIC_NETWORK_CHANGE", "topic_bind_mobile_other",
            "topic_dualsim_evnet"};

    /**
     * Replaced from room.shareUrl on each handleMemberChange, and reset to null by clearState.
     */
    public String shareUrl;
    public final int ONE = 1;
    /**
     * Last known audio state per vid. handleMemberChange refreshes it only for operation 4
     * messages, and other operations reuse the stored value, which defaults to false when the vid
     * is absent.
     */
    public final Map<Long, Boolean> memberAudioOpen = new HashMap<>(16);
    /**
     * Last known video state per vid. It is kept the same way as memberAudioOpen.
     */
    public final Map<Long, Boolean> memberVideoOpen = new HashMap<>(16);
    /**
     * Holds the vids currently seen as screen sharing. updateScreenShareStatus uses it so that a
     * start or stop event is posted only when a vid's state actually flips.
     */
    public final Map<Long, Boolean> memberScreenShare = new HashMap<>(16);
    /**
     * Set by startHoldOn and cleared by endHoldOn and clearState. The dual-SIM branch of
     * onTPFEvent checks it so it does not start a second hold.
     */
    public boolean isSysCallHoldOn = false;
    /**
     * Starts true. It is set to false when a system call arrives during an accepted call and back
     * to true once the dual-SIM event reports zero. Each change goes through setDualSimFlag, which
     * also clears the low-network flags.
     */
    public boolean dualSimFlag = true;

    /**
     * Registered on the PvMerge service by setCurrentVid. Of its callbacks, only the missed-call
     * notification does any work.
     */
    public IPVMergeServiceObserver pvMergeObserver = new IPVMergeServiceObserver() {
        @Override
        public void onRecvPVMergeMissCallNotify(long convId, int missCallTimestamp, byte[] uuids,
                                                byte[] sdkBuffData) {
            WwLog.info("VoipSdkByILink", "onRecvPVMergeMissCallNotify()", convId, missCallTimestamp);

            // Missed-call notices are dropped when the account has no voip ability.
            if (!VoipFeature.hasVoipAbility) {
                WwLog.warn("VoipSdkByILink", "WARNING: onRecvPVMergeMissCallNotify() No voip ablility!");
                return;
            }

            // A missing or unparsable sdk buffer returns null from parseSdkBuff, and the notice is
            // dropped.
            SdkBuff sdkBuff = parseSdkBuff(sdkBuffData);
            if (null == sdkBuff) {
                return;
            }

            // The service sends seconds, and the login time is in milliseconds, so the value is
            // scaled first. For example, 1500 s becomes 1500000 ms before the comparison.
            long missCallTimeMillis = missCallTimestamp * 1000L;
            // A missed call stamped earlier than this device's local login time is ignored, so
            // calls missed before this login produce no notification.
            if (AccountManager3.getInstance().getLoginTimeLocal() > missCallTimeMillis) {
                WwLog.warn("VoipSdkByILink", "WARNING: onRecvPVMergeMissCallNotify() invliad time!",
                        AccountManager3.getInstance().getLoginTimeLocal(), missCallTimeMillis);
                return;
            }

            // When any activity is in the foreground the notification is skipped.
            if (ActivityTracker.getInstance().hasForegroundActivity()) {
                WwLog.info("VoipSdkByILink", "onRecvPVMergeMissCallNotify() hasForegroundActivity", convId,
                        missCallTimestamp);
                return;
            }

            onVoipMissCallNotify(convId, missCallTimeMillis, StringUtil.bytesToString(uuids), sdkBuff);
        }

        @Override
        public void onAyncGetConvPvActiveRoomInfoCallback(long convId, byte[] pvMergeCreateMsg, String reserve) {
        }

        @Override
        public void onRecvMeetingAppointChangeMsgNotify(byte[] data) {
        }

        @Override
        public void onRecvMeetingControlApplyMsgNotify(byte[] data) {
        }

        @Override
        public void onRecvMeetingControlMsgNotify(byte[] data) {
        }

        @Override
        public void onRecvMergeNotify(byte[] data) {
        }

        @Override
        public void onRecvOpenThirdMeetingNotify(byte[] data) {
        }

        @Override
        public void onRecvPVMergeAcceptNotify(byte[] data) {
        }

        @Override
        public void onRecvPVMergeAddNotify(byte[] data, long convId, int reason, byte[] sdkbuff,
                                           boolean isFromHistory) {
        }

        @Override
        public void onRecvPVMergeCreateNotify(byte[] data, long convId, int reason, byte[] sdkbuff, int opt,
                                              boolean isFromHistory) {
        }

        @Override
        public void onRecvPVMergeMissCallDataNotify(byte[] data) {
        }

        @Override
        public void onRecvPVMergeRejectNotify(byte[] data) {
        }

        @Override
        public void onRecvPvMergeRoomStatusChangeNotify(long data) {
        }
    };

    /**
     * Lets SS.report fire once per stretch of bad self network. onNetLevelChange clears it when
     * the self level recovers.
     */
    public boolean netBadNoticed = false;
    /**
     * Three states: null means the peer has not been looked up yet; TRUE or FALSE is the result
     * cached by isAllowTrans2Phone's async callback.
     */
    public Boolean allowTrans2Phone = null;
    /**
     * UI listeners that receive a copy of every share-doc callback after this model has updated
     * its own state.
     */
    public final MemberList shareDocListeners = new MemberList();

    public final MemberStatusHelper.MemberStatusCallback shareDocCallback =
            new MemberStatusHelper.MemberStatusCallback() {
                @Override
                public boolean shouldHandle(int docID) {
                    // Document id 1 is excluded from handling, and every other id is passed
                    // through.
                    return docID != 1;
                }

                @Override
                public void onItemReady(ShareDocItem item) {
                }

                @Override
                public void onPageChanged(int page) {
                    // Stores the page that MemberStatusHelper reports, so that getShareDocPage
                    // returns it.
                    sharedDocInfo.page = page;
                }
            };

    /**
     * Passed to ShareDocManager in the constructor. Start and stop arrive here from that manager,
     * while handleDocShareState feeds the same manager from iLink messages.
     */
    public final ControlState shareDocListener = new ControlState() {
        @Override
        public void onShareDocOperation(final int uuid, final int memberId, final ShareDocFile[] docFiles) {
            // The callback may arrive on any thread, so the dispatch and listener fan-out are
            // moved to the UI thread.
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MemberStatusHelper.dispatch(memberId, docFiles, shareDocCallback);
                    for (ControlState l : shareDocListeners) {
                        l.onShareDocOperation(uuid, memberId, docFiles);
                    }
                }
            });
        }

        @Override
        public void onShareDocStart(final int uuid, final int memberId, final int type, final String topic,
                                    final ShareDocSource source, final ShareDocFile[] docFiles) {
            // Type and name are written on the calling thread before the UI runnable runs, so
            // getShareDocName and getShareDocumentType already reflect the new share while the
            // flags are still stale.
            sharedDocInfo.type = type;
            if (topic == null) {
                sharedDocInfo.name = "";
            } else {
                sharedDocInfo.name = topic;
            }

            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long uuidVid = getVidByUuid(uuid);
                    long memberVid = getVidByMemberId(memberId);
                    WwLog.info("VoipSdkByILink", "onNotifiShareDocStartMsg, [uuid:vid, memberId:vid]", uuid, uuidVid,
                            memberId, memberVid, uuidVid == memberVid, " type: ", type);

                    // The uuid mapping is preferred, and the memberId mapping is the fallback. For
                    // example, if uuid 5 maps to nothing and memberId 5 maps to vid 42, vid
                    // becomes 42. If both are 0, the start is dropped.
                    long vid = uuidVid;
                    if (0L == vid) {
                        vid = memberVid;
                    }

                    if (0L == vid) {
                        WwLog.warn("onNotifiShareDocStartMsg ignore memberId: ", memberId);
                        return;
                    }

                    // A vid with no flag word yet starts from 0 so that the share bit can be added
                    // to it.
                    Integer flag = meetingState.memberFlags.get(vid);
                    if (null == flag) {
                        flag = 0;
                    }

                    // remember the document being shared for the archive report
                    if (type == 1) {
                        roomState.shareDocName = sharedDocInfo.name.getBytes();
                        roomState.shareDocVid = vid;
                        roomState.shareDocStartTime = (int) ServerTimeUtil.currentTimeSeconds();

                        WwLog.info("VoipSdkByILink",
                                "onNotifiShareDocStartMsg ReportVoipArchiveHelper addShareDocFileInfoList begin shareDocVid: ",
                                roomState.shareDocVid, " shareDocStartTime: ", roomState.shareDocStartTime);
                    }

                    // When the sharer is this user, the state flag 192 is set on the session. For
                    // anyone else, member flag 64 is set on that member's word.
                    if (vid == ServerTimeUtil.getSelfVid()) {
                        meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 192,
                                "FLAG_STATE_VOIP_SHARE_DOC crash?", true);
                    } else {
                        flag = FlagUtil.addMemberFlag(flag, 64, vid, "FLAG_MEMBER_STATE_VOIP_SHARE_DOC", false);
                    }

                    meetingState.memberFlags.put(vid, flag);

                    WwLog.info("VoipSdkByILink", "onNotifiShareDocStartMsg: ", sharedDocInfo.vid, vid);

                    sharedDocInfo.vid = vid;
                    sharedDocInfo.source = source;

                    MemberStatusHelper.dispatch(memberId, docFiles, shareDocCallback);

                    // The time is recorded in seconds for the meeting and share-doc statistics.
                    // The same clock is read again at stop.
                    StatsHelper.MEETING_STATS.set(8, System.currentTimeMillis() / 1000L);
                    StatsHelper.SHARE_DOC_STATS.set(6, System.currentTimeMillis() / 1000L);
                    StatsHelper.SHARE_DOC_STATS.set(4, -20000);

                    for (ControlState l : shareDocListeners) {
                        l.onShareDocStart(uuid, memberId, type, topic, source, docFiles);
                    }

                    // The scene-change notice is sent last, after listeners have seen the start,
                    // so the UI reads the final sharer vid and source.
                    notifyState(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
                }
            });
        }

        @Override
        public void onShareDocResult(int memberId, ShareMsgType msgType, FileInfo2 uploadFile) {
            for (ControlState l : shareDocListeners) {
                l.onShareDocResult(memberId, msgType, uploadFile);
            }
        }

        @Override
        public void onShareDocStop(final int uuid, final int memberId, final int type) {
            // The old type is captured before it is overwritten, for two uses: the pairing check
            // (1 must end with 2, 3 must end with 4) and the screen-versus-document choice in the
            // end statistics.
            final int previousType = sharedDocInfo.type;
            if (previousType == 1 && type != 2) {
                WwLog.warn("VoipSdkByILink", "onNotifiShareDocStopMsg bad START/END:", previousType, type);
            } else if (previousType == 3 && type != 4) {
                WwLog.warn("VoipSdkByILink", "onNotifiShareDocStopMsg bad START/END:", previousType, type);
            }

            sharedDocInfo.type = type;
            // A screen share end drops that sharer's cached screen stream right away, before the
            // UI runnable clears the flags.
            if (type == 3) {
                meetingState.screenStreams.remove(Long.valueOf(sharedDocInfo.vid));
            }

            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long uuidVid = getVidByUuid(uuid);
                    long memberVid = getVidByMemberId(memberId);
                    WwLog.warn("VoipSdkByILink", "onNotifiShareDocStopMsg, [uuid:vid, memberId:vid]", uuid, uuidVid,
                            memberId, memberVid, uuidVid == memberVid, " type: ", type);

                    long vid = uuidVid;
                    if (0L == vid) {
                        vid = memberVid;
                    }

                    // Read before the flags are cleared, because it tests member flag 128 of the
                    // active scene's vid. Afterwards the answer would change.
                    boolean isShareDocRunning = isShareDocRunning();

                    // When the sender cannot be resolved, the share bits are cleared from every
                    // member, so no stale sharer stays marked.
                    if (0L == vid) {
                        WwLog.warn("onNotifiShareDocStopMsg ignore: ", memberId);

                        // Results go into a separate map and are written back after the loop, so
                        // the iterated map is not changed while it is being walked.
                        Map<Long, Integer> mergeMap = new HashMap<>();
                        for (Map.Entry<Long, Integer> entry : meetingState.memberFlags.entrySet()) {
                            long tmpVid = entry.getKey().longValue();
                            int merged = FlagUtil.clearMemberFlag(entry.getValue().intValue(), 192, tmpVid,
                                    "FLAG_MEMBER_STATE_VOIP_SHARE_", false);
                            mergeMap.put(tmpVid, merged);
                        }
                        meetingState.memberFlags.putAll(mergeMap);
                    } else {
                        Integer last = meetingState.memberFlags.get(vid);
                        if (last != null) {
                            Integer merged = FlagUtil.clearMemberFlag(last, 192, vid,
                                    "FLAG_MEMBER_STATE_VOIP_SHARE_", false);
                            meetingState.memberFlags.put(vid, merged);
                        }
                    }

                    // Type 2 ends a document share. The name, vid and start time stored at type-1
                    // start are handed to the archive helper, then cleared.
                    if (type == 2) {
                        ShareDocHelper2.addShareDocFileInfo(MultiTalkModelRoot.this, roomState.shareDocName,
                                roomState.shareDocVid, roomState.shareDocStartTime);
                        roomState.resetShareDoc();
                    }

                    WwLog.warn("VoipSdkByILink", "onNotifiShareDocStopMsg: ", sharedDocInfo.vid, vid);

                    StatsHelper.MEETING_STATS.set(9, System.currentTimeMillis() / 1000L);
                    StatsHelper.SHARE_DOC_STATS.set(7, System.currentTimeMillis() / 1000L);

                    // Previous types 3 and 4 are screen shares. The report receives whether this
                    // was a local share and whether it was a document share.
                    boolean isShareScreen = previousType == 3 || previousType == 4;
                    StatsHelper.reportShareDocEnd(!isRemoteSharing(), !isShareScreen);

                    sharedDocInfo.reset();
                    // The helper is reset only if a share was running before the flags were
                    // cleared.
                    if (isShareDocRunning) {
                        shareDocHelper.reset();
                    }

                    for (ControlState l : shareDocListeners) {
                        l.onShareDocStop(uuid, memberId, type);
                    }

                    notifyState(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
                }
            });
        }

        @Override
        public void onShareDocUpload(ShareMsgType shareMsgType, FileInfo2 fileInfo, ShareDocSource source,
                                     int operationType) {
        }
    };

    public boolean acquiredInvite = false;
    public Bitmap placeholderBitmap = null;
    public Boolean speakerRequest = null;
    public Boolean speakerPending = null;
    public final Handler handler;
    public final Runnable ringTask = new Runnable() {
        @Override
        public void run() {
            startRinging();
        }
    };

    public MultiTalkModelRoot() {
        handler = new Handler(Looper.getMainLooper(), this);
        ShareDocManager.getInstance().init(this, shareDocListener);
    }

    /**
     * The error code is only logged, and the call moves into the room whatever its value.
     */
    private void onAcceptResult(int errCode, byte[] data) {
        WwLog.info("VoipSdkByILink", "Accept", errCode);
        onEnterRoom();
        refreshCallState();
    }

    /**
     * Callback of createRoom's joinRoom. It rebuilds the member list from the JoinResult and then
     * opens the call screen.
     */
    private void onJoinResult(WwPvmerge.PVMergeCreateMsg createMsg, int businessType, int errCode, byte[] data) {
        try {
            IlinkvoipModel.JoinResult joinResult = IlinkvoipModel.JoinResult.parseFrom(data);
            WwLog.info("VoipSdkByILink", "joinResult = ", joinResult);

            if (joinResult.errorCode == 0) {
                IlinkvoipModel.iLinkVoipRoom room = joinResult.room;
                // A room with no members returns without a toast or any state change.
                if (WwUtil.isEmpty(room.memberList)) {
                    return;
                }

                VoipServiceByILink.getInstance().startCall();

                roomState.roomId = room.roomId;
                roomState.inviterVid = createMsg.createvid;
                // businessType is the value createRoom passed in, which is 4.
                roomState.setInviteType(businessType, "reenterInternal");

                List<GroupMemberInfo> groupMemberInfos = new ArrayList<>();
                for (IlinkvoipModel.iLinkVoipMember member : room.memberList) {
                    GroupMemberInfo info = new GroupMemberInfo();
                    info.vidText = String.valueOf(member.vid);
                    info.uuid = info.memberId = member.memberId;
                    info.corpId = member.corpid;
                    int status = member.status;
                    // Service status is translated to local codes: 0 becomes 20, 1 stays 1, and 2
                    // becomes 10. Any other value keeps the GroupMemberInfo default.
                    if (status == 0) {
                        info.status = 20;
                    } else if (status == 1) {
                        info.status = 1;
                    } else if (status == 2) {
                        info.status = 10;
                    }

                    info.audioOpen = member.isOpenAudio;
                    info.videoOpen = member.isOpenVideo;
                    info.reason = member.reason;

                    MemberExtraInfo ext = new MemberExtraInfo();
                    ext.name = StringUtil.bytesToString(member.name);
                    ext.headUrl = StringUtil.bytesToString(member.headUrl);
                    ext.vid = member.vid;
                    ext.type = 1;
                    ext.corpId = member.corpid;
                    info.setMemberExtraInfo(ext);

                    groupMemberInfos.add(info);
                }
                updateGroupInfo(groupMemberInfos);

                // Marks the session as re-entered (logged as reenterInternal) before members and
                // call state refresh.
                meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 1048582,
                        "reenterInternal", true);

                refreshMembers(null);
                refreshCallState();
                // The creator goes first and is followed by the other members, with the creator's
                // vid skipped in the loop so it is not added twice. For example, creator 7 with
                // members [3, 7, 9] gives [7, 3, 9].
                List<Long> vids = new ArrayList<>();
                vids.add(createMsg.createvid);
                for (IlinkvoipModel.iLinkVoipMember member : room.memberList) {
                    if (member.vid != createMsg.createvid) {
                        vids.add(member.vid);
                    }
                }
                // The voip activity starts only if the controller accepts the meeting entry.
                if (MultiTalkController.INSTANCE.enterMeeting(vids, isVideoTalkType())) {
                    VoipServiceManager.getSdkApi().startVoipActivity(ActivityStack.getInstance().peekActivity());
                }
            } else {
                // A non-zero errorCode inside the result shows the outer errCode in the toast, not
                // the result's own code.
                VoipUtil.showErrorToast(errCode, true);
            }
        } catch (InvalidProtocolBufferNanoException e) {
            VoipUtil.showErrorToast(errCode, true);
        }
    }

    /**
     * Stop handler for ShareDocEvent posts (code 10087). It runs on the UI thread through
     * onShareDocStopEvent, which has already updated type and screen streams.
     */
    private void onShareDocStopMsg(ShareDocEvent event) {
        long vid = event.getVid();
        // Read before the flags are cleared, for the same reason as in the listener's stop path.
        boolean isShareDocRunning = isShareDocRunning();

        if (0L == vid) {
            WwLog.warn("onNotifiShareDocStopMsg ignore");

            Map<Long, Integer> mergeMap = new HashMap<>();
            for (Map.Entry<Long, Integer> entry : meetingState.memberFlags.entrySet()) {
                long tmpVid = entry.getKey().longValue();
                int merged = FlagUtil.clearMemberFlag(entry.getValue().intValue(), 192, tmpVid,
                        "FLAG_MEMBER_STATE_VOIP_SHARE_", false);
                mergeMap.put(tmpVid, merged);
            }
            meetingState.memberFlags.putAll(mergeMap);
        } else {
            Integer last = meetingState.memberFlags.get(vid);
            if (last != null) {
                Integer merged = FlagUtil.clearMemberFlag(last, 192, vid, "FLAG_MEMBER_STATE_VOIP_SHARE_", false);
                meetingState.memberFlags.put(vid, merged);
            }
        }

        // Type 4 ends a screen share. Archive info is added only when archiving is enabled, but
        // the stored screen-share fields are cleared either way.
        if (event.getType() == 4) {
            if (VoipUtil.isArchiveEnabled()) {
                ShareDocHelper2.addShareScreenInfo(this, roomState.shareScreenVid, roomState.shareScreenStartTime);
            }
            roomState.resetShareScreen();
        }

        WwLog.warn("VoipSdkByILink", "onNotifiShareDocStopMsg: ", sharedDocInfo.vid, vid);

        sharedDocInfo.reset();
        if (isShareDocRunning) {
            shareDocHelper.reset();
        }
        notifyState(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
    }

    /**
     * Start handler for ShareDocEvent posts (code 10086). Name and type were set in
     * onShareDocStartEvent before it was posted to the UI thread.
     */
    private void onShareDocStartMsg(ShareDocEvent event) {
        long vid = event.getVid();
        if (0L == vid) {
            WwLog.warn("onNotifiShareDocStartMsg ignore memberId");
            return;
        }

        Integer flag = meetingState.memberFlags.get(vid);
        if (null == flag) {
            flag = 0;
        }

        // Type 3 is a screen share. It records the archive start, sets member flag 128 and drops
        // any older screen stream for that vid.
        if (event.getType() == 3) {
            roomState.shareScreenVid = vid;
            roomState.shareScreenStartTime = (int) ServerTimeUtil.currentTimeSeconds();

            WwLog.info("VoipSdkByILink",
                    "onNotifiShareDocStartMsg ReportVoipArchiveHelper addShareScreenInfoList begin shareScreenVid: ",
                    roomState.shareScreenVid, " shareScreenStartTime: ", roomState.shareScreenStartTime);
            flag = FlagUtil.addMemberFlag(flag, 128, vid, "FLAG_MEMBER_STATE_VOIP_SHARE_VIDEO", false);

            meetingState.screenStreams.remove(Long.valueOf(vid));

            // A screen share reported for the local user is stopped at once with
            // stopShareDoc(true). The early return leaves the flag word and sharedDocInfo.vid
            // unchanged.
            if (vid == ServerTimeUtil.getSelfVid()) {
                WwLog.warn("VoipSdkByILink", "onNotifiShareDocStartMsg share screen not support");
                stopShareDoc(true);
                return;
            }
        }

        meetingState.memberFlags.put(vid, flag);

        WwLog.info("VoipSdkByILink", "onNotifiShareDocStartMsg: ", sharedDocInfo.vid, vid);

        sharedDocInfo.vid = vid;

        notifyState(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
    }

    /**
     * Runs on the UI thread after the user lookup in startOutCall. It prepares local room state
     * and queues the invite; a lookup error or an empty result ends the call instead.
     */
    private void outCallInternal(int errCode, User[] contacts, int inviteType, boolean strongIsGroup,
                                 Set<Long> vids, long convId) {
        if (errCode == 0 && contacts != null && contacts.length >= 1) {
            // Wipes any previous call before the new call id and invite type are stored.
            clearState();
            roomState.callId = CallIdGenerator.generate();
            roomState.inviterVid = ServerTimeUtil.getSelfVid();
            roomState.setInviteType(inviteType, "outCall");
            // mediaType 1 stands for video and 2 for voice, taken from the invite type.
            roomState.mediaType = VoipUtil.isVideoType(inviteType) ? 1 : 2;

            if (!strongIsGroup) {
                // In a one-to-one call the single remaining vid becomes the peer. startOutCall has
                // already removed the self vid and rejected an empty set.
                long peerVid = vids.iterator().next();
                roomState.peerId = peerVid;
                WwLog.warn("VoipSdkByILink", "", peerVid);
            }

            IlinkvoipCgi.ILinkMember[] memberList = new IlinkvoipCgi.ILinkMember[contacts.length];
            for (int i = 0; i < contacts.length; i++) {
                IlinkvoipCgi.ILinkMember member = new IlinkvoipCgi.ILinkMember();
                member.name = StringUtil.stringToBytes(contacts[i].getDisplayName());
                member.headurl = StringUtil.stringToBytes(contacts[i].getHeadUrl());
                long xid = member.xidorvid = contacts[i].getRemoteId();

                memberList[i] = member;

                WwLog.info("VoipSdkByILink", "outCallIntern ", xid, contacts[i].getDisplayName(),
                        contacts[i].getHeadUrl(), " room.getInviteType(): ", roomState.getInviteType());
            }

            // Callees start with status 1 and self with status 10. buildMemberList appends self
            // after the others and skips any contact whose id equals self.
            updateGroupInfo(buildMemberList(memberList, 1, 10));

            refreshMembers(null);

            // the invite itself is sent a little later through handleMessage
            Message invite = Message.obtain();
            invite.what = 1;
            Bundle inviteData = new Bundle();
            inviteData.putInt("inviteType", roomState.getInviteType());
            // Group calls send convId, while one-to-one calls send 0.
            inviteData.putLong("convId", !strongIsGroup ? 0L : convId);
            inviteData.putLongArray("vids", WwUtil.toLongArray(vids));
            invite.obj = inviteData;
            // Removing any queued invite first means that back-to-back out calls leave one pending
            // message, and cancelDelayedInvite removes the same what == 1 message.
            handler.removeMessages(1);
            handler.sendMessageDelayed(invite, 2000L);
            return;
        }

        WwLog.info("VoipSdkByILink", "outCallIntern user is null");
        VoipServiceByILink.getInstance().endCall();
    }

    /**
     * A user counts as external when they are outside the corp chain and their corp id differs
     * from the local one. The result is passed on to reportArchiveDetail.
     */
    private void checkOutContactsAndReport(User[] users, boolean hasAuditMember, boolean hasOutContact,
                                           int enterCount, int selfStatus, String sessionId, boolean inChain) {
        boolean hasExternalUser = false;
        for (User user : users) {
            if (!CorpGroupService.getService().IsUserInChain(user, null)
                    && user.getCorpId() != ServerTimeUtil.getCorpId()) {
                hasExternalUser = true;
            }
        }
        reportArchiveDetail(hasAuditMember, hasOutContact, enterCount, selfStatus, sessionId, hasExternalUser);
    }

    /**
     * Builds the share thumbnail once and caches it until the bitmap is recycled.
     */
    public final Bitmap getShareThumb() {
        try {
            Bitmap cached = this.placeholderBitmap;
            if (cached != null && !cached.isRecycled()) {
                return this.placeholderBitmap;
            }
            Drawable drawable = WwUtil.getDrawable(DrawableRes2.shareThumb);
            // RGB_565 has no alpha, so the canvas is filled white (-1) before the drawable is
            // drawn, and transparent areas come out white.
            Bitmap bitmap = BitmapUtil.createBitmap(drawable.getMinimumWidth(), drawable.getMinimumHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(-1);
            drawable.setBounds(canvas.getClipBounds());
            drawable.draw(canvas);
            this.placeholderBitmap = bitmap;
            return bitmap;
        } catch (Throwable t) {
            // On any failure, the drawable's own bitmap is returned without caching. This assumes
            // the resource is a BitmapDrawable.
            return ((BitmapDrawable) WwUtil.getDrawable(DrawableRes2.shareThumb)).getBitmap();
        }
    }

    /**
     * Audio focus is requested before the flag checks, so it is taken even when ringing is
     * skipped.
     */
    public final void startRinging() {
        if (VoipUtil.useAudioFocus()) {
            AudioFocusUtil.requestAudioFocus(null);
            AudioSessionManager.getAudioRouter().setInCall(true);
        } else {
            VoipUtil.requestAudioFocus();
        }

        // State flag 1 (FLAG_STATE_VOIP_RING) means the ring is already on, and flag 2 also
        // suppresses it. Either one returns early.
        if (FlagUtil.hasFlag(meetingState.stateFlags, 1)) {
            return;
        }
        if (FlagUtil.hasFlag(meetingState.stateFlags, 2)) {
            return;
        }

        meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 1, "FLAG_STATE_VOIP_RING", true);
        // Without flag 33554432, playRing is used. With it, play is used instead, and the device
        // may also vibrate.
        if (!FlagUtil.hasFlag(getFlags(), 33554432)) {
            ringPlayer.playRing(BaseTalkModel.RING_CALLING, true, false, true);
        } else {
            ringPlayer.play(BaseTalkModel.RING_CALLING, true, true, true);
            if (AudioManagerUtil.isVibrateEnabled()) {
                VibratorHelper.INSTANCE.vibrate(new long[]{}, 0);
            }
        }
        notifyState(VoipEvent.STATE_RING);
    }

    /**
     * Refreshes the call UI, sets the enter-room flag 4 and notifies. handleOutCall sets the same
     * flag itself.
     */
    public final void onEnterRoom() {
        refreshCallUi();
        meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 4, "FLAG_STATE_VOIP_ENTER", true);
        notifyState(VoipEvent.STATE_ENTER_ROOM);
    }

    /**
     * Removes the queued invite and the pending ring task, then ends the service call. Every end
     * path calls it after endCallInternal.
     */
    public final void cancelDelayedInvite() {
        handler.removeMessages(1);
        handler.removeCallbacks(ringTask);
        VoipServiceByILink.getInstance().endCall();
    }

    @Override
    public String[] getMemberHeadUrls(boolean includeInviter, boolean includeSelf) {
        List<String> list = new ArrayList<>();
        long selfVid = ServerTimeUtil.getSelfVid();
        for (WwPvmerge.PVMergeMember member : getPvMergeMembers(true)) {
            // Since && binds tighter than ||, a member is skipped when it is the inviter and
            // inviters are excluded, or when it is self and self is excluded.
            if (!includeInviter && roomState.inviterVid == member.vid || !includeSelf && selfVid == member.vid) {
                continue;
            }
            list.add(member.headurl);
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public boolean isMultiAuditWithOutContact() {
        if (!VoipUtil.isArchiveEnabled()) {
            return super.isMultiAuditWithOutContact();
        }

        boolean hasOutContact = false;
        int memberCount = getMemberCount();
        if (memberCount > 2 && !isMeetingRoom()) {
            boolean isHasAuditMember = false;
            boolean isHasUnAuditMember = false;
            for (GroupMemberInfo member : roomState.members.values()) {
                if (member.isAuditMember && member.auditVoip == 1 && member.auditType == 2) {
                    isHasAuditMember = true;
                }
                if (member.corpId != ServerTimeUtil.getCorpId()) {
                    isHasUnAuditMember = true;
                }
            }
            if (isHasAuditMember && isHasUnAuditMember) {
                hasOutContact = true;
            }
        }
        return hasOutContact;
    }

    /**
     * Sends the invite that handleMessage pulled from the delayed message. On success the service
     * call starts and handleOutCall stores the room id. On failure the error is stored, state flag
     * 32768 is set and the call ends.
     */
    public final void inviteMembers(long convId, int inviteType, long[] vids) {
        try {
            VoipServiceByILink.getInstance().invite(convId, inviteType, vids, new InviteCallback() {
                @Override
                public void onResult(int errCode, byte[] buffData) {
                    WwLog.info("VoipSdkByILink", "Invite", errCode);
                    meetingState.inviteErrorCode = errCode;
                    if (errCode == 0) {
                        VoipServiceByILink.getInstance().startCall();
                        handleOutCall(buffData);
                    } else {
                        meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 32768,
                                "mInviteCallback() invite error", true);
                        VoipServiceByILink.getInstance().endCall();
                    }
                }
            });
            WwLog.info("VoipSdkByILink", "handleDelayInvite ", convId, inviteType, vids);
        } catch (Throwable t) {
            WwLog.warn("VoipSdkByILink", "handleDelayInvite ", t);
        }
    }

    /**
     * Central member update. It rebuilds the vid maps, per-member flags, the cache and the counts
     * used for archive reports, then diffs against the previous list.
     */
    public final void updateGroupInfo(List<GroupMemberInfo> groupInfo) {
        if (groupInfo == null) {
            return;
        }

        // Whether talk-ready bit 8 was set before this update. It is used below to decide whether
        // to schedule a check for members who drop out.
        boolean isTalkReady = FlagUtil.hasFlag(getFlags(), 8);
        // master becomes 1 when this is a meeting room and self is the local vid. A member with no
        // earlier entry then counts as having last status 1.
        int master = isMeetingRoom() && ServerTimeUtil.getSelfVid() == getLocalVid() ? 1 : 0;

        // Only the memberId and uuid maps are emptied. vidToUuid and vidToMemberId are overwritten
        // per member.
        meetingState.memberIdToVid.clear();
        meetingState.uuidToVid.clear();

        // Unless isLocalNotPad holds, status 20 with reason 1005 is turned back into status 1
        // before any counting.
        if (!isLocalNotPad()) {
            for (GroupMemberInfo info : groupInfo) {
                if (info.status == 20 && info.reason == 1005) {
                    info.status = 1;
                }
            }
        }

        ArrayList<Long> vids = new ArrayList<>();
        ArrayList<Long> outContactVids = new ArrayList<>();
        boolean checkAuditPrompt = false;
        int enterCount = 0;
        int selfStatus = 0;
        boolean isSelfAuditMember = false;
        boolean isHasOutContact = false;
        int speakingVideoCount = 0;
        for (GroupMemberInfo member : groupInfo) {
            long vid = 0L;
            try {
                // A vidText that does not parse leaves vid at 0, and that member is skipped by the
                // check below.
                vid = Long.parseLong(member.vidText);
            } catch (Throwable ignored) {
            }

            if (0L == vid) {
                WwLog.warn("VoipSdkByILink", "updateGroupInfo ignore vid==0: ", member);
                continue;
            }

            // Status 10 marks an entered member. enterCount and selfStatus feed the archive
            // report, and selfStatus stays 0 unless self has entered.
            if (member.status == 10) {
                if (vid == ServerTimeUtil.getSelfVid()) {
                    selfStatus = member.status;
                }
                enterCount++;
            }
            // Entered members from another corp are listed for the archive user lookup.
            if (member.corpId != ServerTimeUtil.getCorpId() && member.status == 10) {
                outContactVids.add(Long.valueOf(vid));
                isHasOutContact = true;
            }
            if (member.isAuditMember && member.auditVoip == 1 && member.auditType == 2) {
                if (vid == ServerTimeUtil.getSelfVid()) {
                    isSelfAuditMember = true;
                }
                checkAuditPrompt = true;
            }

            // Detailed logging is limited to the first five updates of a call.
            if (meetingState.updateCount < 5) {
                WwLog.info("VoipSdkByILink", "updateGroupInfo vid:", vid, " isSelf: ",
                        vid == ServerTimeUtil.getSelfVid(), " isHasOutContact: ", isHasOutContact,
                        " isHasAuditMember: ", checkAuditPrompt, " info.isAuditMem: ", member.isAuditMember,
                        " info.auditVoip: ", member.auditVoip, " info.auditType: ", member.auditType,
                        " info.corpId: ", member.corpId, "", ServerTimeUtil.getCorpId(),
                        member.corpId != ServerTimeUtil.getCorpId(), " info.status: ", member.status,
                        "isSelfAuditMember", isSelfAuditMember);
            }

            // The previous entry for this vid is kept to compare statuses further down.
            GroupMemberInfo old = roomState.members.put(vid, member);
            meetingState.memberIdToVid.put(member.memberId, vid);
            meetingState.uuidToVid.put(member.uuid, vid);
            meetingState.vidToUuid.put(vid, member.uuid);
            meetingState.vidToMemberId.put(vid, member.memberId);
            MultiTalkController.MemberInfo memberInfo =
                    new MultiTalkController.MemberInfo(vid, member.memberId, member.displayName, "");
            meetingState.memberInfos.put(vid, memberInfo);
            meetingState.videoOpen.put(vid, member.videoOpen);
            meetingState.audioOpen.put(vid, member.audioOpen);
            meetingState.mediaFlags.put(vid, member.mediaFlags);
            meetingState.deviceFlags.put(vid, member.deviceFlags);
            meetingState.sdkIdToMemberId.put(member.sdkId, member.memberId);
            meetingState.sdkIdToVid.put(member.sdkId, vid);
            meetingState.extraInfos.put(vid, member.extraInfo);
            meetingState.roleFlags.put(vid, member.roleFlags);

            // Called with isAfterMerge false, so the member's earlier flag word is merged into the
            // new one.
            updateMemberState(vid, member, false);

            WwPvmerge.PVMergeMember pvMergeInfo = member.getPvMergeMember();
            if (pvMergeInfo != null) {
                memberInfo.name = pvMergeInfo.username;
                // In special mode the first cached PvMerge record for a vid is kept and marked
                // with voipFlag 2. Otherwise the cache entry is replaced on each update.
                if (isSpecialModel()) {
                    if (!memberCache.members.containsKey(vid)) {
                        pvMergeInfo.voipFlag = 2;
                        memberCache.members.put(vid, pvMergeInfo);
                    }
                } else {
                    memberCache.members.put(vid, pvMergeInfo);
                }
                vids.add(Long.valueOf(vid));
                // Counts members with video open and media flag 2 among those that carry a PvMerge
                // record.
                if (member.videoOpen && FlagUtil.hasFlag(member.mediaFlags, 2)) {
                    speakingVideoCount++;
                }
            }

            // A member now at 20 whose last status was positive and not 20 gets a check in 2000 ms
            // while the call is not yet talk-ready. For example, old 10 and new 20 schedules one,
            // while old 20 and new 20 does not. Any status other than 20 removes the member.
            if (20 == member.status) {
                long lastMemberStatus = master;
                if (old != null) {
                    lastMemberStatus = old.status;
                }
                if (!isTalkReady && lastMemberStatus > 0L && 20L != lastMemberStatus) {
                    scheduleCheck(vid, 2000L);
                }
            } else {
                removeMember(vid);
            }

            // In global audio mode with a meeting-call invite type, video is forced off for every
            // member.
            if (AudioSessionManager.getTalkRoomService().isGlobalAudioMode() && isHostedMode()) {
                meetingState.videoOpen.put(vid, Boolean.FALSE);
            }
        }

        meetingState.updateCount++;
        meetingState.isSelfAuditMember = isSelfAuditMember;
        if (VoipUtil.isArchiveEnabled()) {
            reportArchiveInfo(checkAuditPrompt, isHasOutContact, enterCount, selfStatus,
                    String.valueOf(DEFAULT_SESSION.getSessionId()), outContactVids);
        }
        meetingState.speakingVideoCount = speakingVideoCount;
        // hasOutContact stays true once it has been set, until meetingState is reset.
        if (!meetingState.hasOutContact && isHasOutContact) {
            meetingState.hasOutContact = isHasOutContact;
        }

        WwLog.info("VoipSdkByILink", "updateGroupInfo mPvConference: ", meetingState.pvConference, " convId: ",
                getConvIdText(), " meetingId: ", getMeetingId(), " isMeetingTencentCloudImpl: ",
                isMeetingTencentCloud(), "  isTencentMeetingDataType:", isTencentMeetingType(),
                " groupInfo size: ", groupInfo.size(), " isNeedPlayAuditTips: ", meetingState.needPlayAuditTips,
                " isAlreadyHasOutContact: ", meetingState.hasOutContact, " isAlreadyPlayAuditTips: ",
                meetingState.auditTipsPlayed);

        onMembersChanged(vids);

        // An entered member whose PvMerge type is 2 marks the room as having a PSTN member. The
        // mark is not cleared here.
        for (GroupMemberInfo member : groupInfo) {
            if (10 == member.status) {
                WwPvmerge.PVMergeMember pvMergeMember = member.getPvMergeMember();
                if (pvMergeMember != null && pvMergeMember.pvtype == 2) {
                    roomState.hasPstnMember = true;
                }
            }
        }

        onRemoteHoldOnChanged();

        // The previous list moves to lastMemberList, which diffMultiTalkMemberList needs. On the
        // first update it stays null, so no diff runs.
        List<GroupMemberInfo> oldGroupInfo = roomState.memberList;
        if (oldGroupInfo == null) {
            roomState.memberList = groupInfo;
        } else {
            roomState.lastMemberList = oldGroupInfo;
            roomState.memberList = groupInfo;
        }

        diffMultiTalkMemberList();
        // Local flag 2 marks the member side ready, with the other two readiness inputs left
        // unchanged.
        if (!meetingState.talkReady && FlagUtil.hasFlag(getLocalFlags(), 2)) {
            setTalkReady(null, Boolean.TRUE, null);
        }
    }

    @Override
    public boolean isSingleOutContact() {
        if (!VoipUtil.isArchiveEnabled()) {
            return super.isSingleOutContact();
        }

        WwPvmerge.PVMergeMember member = getSelfMember();
        return getMemberCount() == 2 && member != null && !isMeetingRoom()
                && member.corpid != ServerTimeUtil.getCorpId();
    }

    @Override
    public boolean startShareDoc(IMsgItem item) {
        if (item == null) {
            return false;
        }
        if (isRemoteSharing()) {
            return false;
        }
        if (item.isEncryptMessage()) {
            shareDocListener.onShareDocResult(1002, null, null);
            return false;
        }

        // If share flags 192 are already set, this is a document change. The previous share's end
        // is reported before the state is reset.
        boolean changeDoc = FlagUtil.hasFlag(meetingState.stateFlags, 192);
        WwLog.warn("VoipSdkByILink", "startShareDoc changeDoc:", changeDoc, sharedDocInfo);
        if (changeDoc) {
            StatsHelper.MEETING_STATS.set(9, System.currentTimeMillis() / 1000L);
            StatsHelper.reportShareDocEnd(true, true);
        }

        meetingState.stateFlags = FlagUtil.clearStateFlag(meetingState.stateFlags, 192,
                "FLAG_STATE_VOIP_SHARE_DOC|_WAIT", true);
        sharedDocInfo.reset();
        shareDocHelper.reset();

        TalkRoomService service = AudioSessionManager.getTalkRoomService();
        StatsHelper.reportShareDocStart(service.getRoomId(), service.getRoomKey(), service.getRouteId());

        // Self is recorded as sharer with type 1. Flag 128 (SHARE_WAIT) is set before the manager
        // starts, and the scene notice fires only if it started.
        sharedDocInfo.vid = ServerTimeUtil.getSelfVid();
        sharedDocInfo.name = item.getNameWithoutExt();
        sharedDocInfo.type = 1;
        meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 128,
                "FLAG_STATE_VOIP_SHARE_WAIT", true);
        if (ConfigFlags.shareDocLog) {
            WwLog.debug("VoipSdkByILink", "[Voip ShareDoc] [StartTransform]");
        }

        boolean started = ShareDocManager.getInstance().startShare(item, changeDoc);
        if (started) {
            notifyState(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
        }
        return started;
    }

    /**
     * Ends the call without the user flag. The hang-up ring plays when flags 83886084 are present,
     * then the delayed invite is cancelled.
     */
    public final void resetCall() {
        endCallInternal(false, 0, FlagUtil.hasFlag(getFlags(), 83886084));
        cancelDelayedInvite();
    }

    /**
     * The inviter is taken from the member cache. If absent, the first entry of the given list is
     * used, and otherwise memberCache.inviter is left as it was.
     */
    public final void updateInviteInfo(long vid, WwPvmerge.PVMergeMemberList membersList) {
        WwLog.info("VoipSdkByILink", "updateInviteInfo():", vid, membersList == null);

        if (vid == 0L) {
            return;
        }

        WwPvmerge.PVMergeMember inviteMember = memberCache.members.get(vid);
        if (inviteMember != null) {
            memberCache.inviter = inviteMember;
            return;
        }

        WwLog.info("VoipSdkByILink", "updateInviteInfo(): from enterprise memeber!");

        if (membersList != null) {
            WwPvmerge.PVMergeMember[] memberList = membersList.memberList;
            if (memberList.length > 0) {
                memberCache.inviter = memberList[0];
            }
        }
    }

    /**
     * Collects the vids that are speaking and reports network quality per member: 1 for self or 2
     * for others, with level 1 if bad and 5 if good.
     */
    public final void handleTalkingStatus(byte[] pbdata) {
        try {
            List<String> vids = new ArrayList<>();
            IlinkvoipModel.TalkingStatus talkingStatus = IlinkvoipModel.TalkingStatus.parseFrom(pbdata);
            WwLog.debug("VoipSdkByILink", "handleEventNetTalkingStatus,talkingStatus = ", talkingStatus);
            for (IlinkvoipModel.TalkingMember member : talkingStatus.member) {
                if (member.isSpeeking) {
                    vids.add(String.valueOf(member.vid));
                }
                boolean isLocalMember = member.vid == ServerTimeUtil.getSelfVid();
                onNetLevelChange(isLocalMember ? 1 : 2, member.isBadNetwork ? 1 : 5, isLocalMember);
            }
            onTalkingMembers(vids);
        } catch (InvalidProtocolBufferNanoException e) {
        }
    }

    /**
     * Rebuilds one remote member's flag word from status, exit reason, PSTN, hold, audit-beep and
     * share state. Self and vid 0 are skipped.
     */
    public final void updateMemberState(long vid, GroupMemberInfo member, boolean isAfterMerge) {
        if (0L != vid && member != null) {
            if (ServerTimeUtil.getSelfVid() == vid) {
                return;
            }

            // The base flag comes from the status code. Exit-reason bits are added only when the
            // status is 20 (left).
            int flag = FlagUtil.addMemberFlag(0, FlagUtil.statusToFlag(member.status), vid, " member.status", true);
            if (20 == member.status) {
                if (FlagUtil.REJECT_REASONS.contains(member.reason)) {
                    flag = FlagUtil.addMemberFlag(flag, 256, vid, " FLAG_MEMBER_STATE_EXIT_REJECT", false);
                }
                if (FlagUtil.BUSY_REASONS.contains(member.reason)) {
                    flag = FlagUtil.addMemberFlag(flag, 512, vid, " FLAG_MEMBER_STATE_EXIT_BUSY", false);
                }
                if (FlagUtil.TIMEOUT_REASONS.contains(member.reason)) {
                    flag = FlagUtil.addMemberFlag(flag, 1024, vid, " FLAG_MEMBER_STATE_EXIT_TIMEOUT", false);
                }
                if (FlagUtil.OFFLINE_REASONS.contains(member.reason)) {
                    flag = FlagUtil.addMemberFlag(flag, 4096, vid, " FLAG_MEMBER_STATE_EXIT_OFFLINE", false);
                }
                if (FlagUtil.OLD_VERSION_REASONS.contains(member.reason)) {
                    flag = FlagUtil.addMemberFlag(flag, 2048, vid, " MEMBER_STATE_EXIT_REASON_OLD_VERSION", false);
                }
                if (FlagUtil.ROOM_CLOSE_REASONS.contains(member.reason)) {
                    flag = FlagUtil.addMemberFlag(flag, 16384, vid, " MEMBER_STATE_EXIT_REASON_ROOMCLOSE", false);
                }
                if (FlagUtil.EXIT_ROOM_REASONS.contains(member.reason)) {
                    flag = FlagUtil.addMemberFlag(flag, 32768, vid, " MEMBER_STATE_EXIT_REASON_EXITROOM", false);
                }
                // 65280 is 0xFF00, the bit range 256..32768 holding the exit-reason bits. A member
                // with any of them is recorded as exited.
                if (FlagUtil.hasFlag(flag, 65280)) {
                    exitedMembers.add(vid);
                }
            }

            Integer lastFlag;
            int merged;
            // With isAfterMerge false, the earlier word is merged in, and an earlier exit mark is
            // taken back out of exitedMembers first. diffMultiTalkMembers passes true to skip
            // this.
            if (!isAfterMerge && (lastFlag = meetingState.memberFlags.get(vid)) != null) {
                if (FlagUtil.hasFlag(lastFlag, 65280)) {
                    exitedMembers.remove(vid);
                }
                merged = FlagUtil.addMemberFlag(flag, lastFlag, vid, " merge lastFlag", false);
            } else {
                merged = flag;
            }

            WwPvmerge.PVMergeMember pvMergeInfo = member.getPvMergeMember();
            if (pvMergeInfo != null) {
                if (pvMergeInfo.pvtype == 2) {
                    // A PSTN member whose merged word lacks bit 16 has the merge dropped, keeping
                    // just the new status flags. Bit 0x20 is added when the merged word carried
                    // bit 2 and this is not the post-merge call. Bit 16 is set in either case.
                    if (!FlagUtil.hasFlag(merged, 16)) {
                        WwLog.info("VoipSdkByILink", "updateOtherMemberState reset mergeFlag = flag: ",
                                member.vidText);
                        if (!isAfterMerge && FlagUtil.hasFlag(merged, 2)) {
                            merged = flag | 0x20;
                        } else {
                            merged = flag;
                        }
                    }
                    merged = FlagUtil.addMemberFlag(merged, 16, vid, " FLAG_MEMBER_STATE_PSTN", false);
                } else {
                    // A member that is not PSTN has bit 16 cleared.
                    merged = FlagUtil.clearMemberFlag(merged, 16, vid, " FLAG_MEMBER_STATE_PSTN", false);
                }
            }

            int withHoldOn;
            if (member.holdOn == 1) {
                withHoldOn = FlagUtil.addMemberFlag(merged, 8, vid, " FLAG_MEMBER_STATE_HOLD_ON", false);
            } else {
                withHoldOn = FlagUtil.clearMemberFlag(merged, 8, vid, " FLAG_MEMBER_STATE_HOLD_ON", false);
            }

            int result;
            if (member.auditBeep) {
                result = FlagUtil.addMemberFlag(withHoldOn, 524288, vid, " FLAG_MEMBER_STATE_VOIP_AUDIT_BEEP", false);
            } else {
                result = FlagUtil.clearMemberFlag(withHoldOn, 524288, vid, " FLAG_MEMBER_STATE_VOIP_AUDIT_BEEP",
                        false);
            }

            boolean changeDoc;
            // When the current sharer leaves (status 20), share info and helper are reset and bits
            // 192 are cleared, so no stale sharer stays shown.
            if (sharedDocInfo.vid == vid && 20 == member.status) {
                sharedDocInfo.reset();
                shareDocHelper.reset();
                result = FlagUtil.clearMemberFlag(result, 192, vid, " FLAG_MEMBER_STATE_VOIP_SHARE_", true);
                changeDoc = true;
            } else {
                changeDoc = false;
            }

            WwLog.info("VoipSdkByILink", "updateOtherMemberState member.isHoldOn: ", member.holdOn, member.vidText,
                    Long.toHexString(result));
            meetingState.memberFlags.put(vid, result);
            if (changeDoc) {
                notifyState(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
            }
        }
    }

    /**
     * Sets or clears the self (65536) and other (131072) low-network state flags from a level
     * report, then notifies member change.
     */
    public void onNetLevelChange(int localOrOther, int netLevel, boolean isMyNetwork) {
        WwLog.warn("VoipSdkByILink", "onNetLevelChange: ", localOrOther, netLevel, isMyNetwork);

        long talkReadyTime = meetingState.talkReadyTime;
        if (talkReadyTime < 3000L) {
            WwLog.warn("VoipSdkByILink", "onNetLevelChange ignore first 5s: ", talkReadyTime);
            return;
        }

        // For multi-talk the level is forced to 3 unless isAllMembersOk(true) holds. For
        // one-to-one it is forced to 3 when flag bits 24 are set. Only the given level survives to
        // the check below.
        int level = (isMultiTalkType() ? !isAllMembersOk(true) : hasFlagBits(24)) ? 3 : netLevel;
        // A low level is acted on only while flag bit 2 is set. The self report is sent once per
        // bad stretch.
        if (level <= 1) {
            if (!hasFlagBits(2)) {
                return;
            }

            if (isMyNetwork) {
                if (!netBadNoticed) {
                    SS.report(78502713, "netbad_self_notice", 1);
                }
                netBadNoticed = true;
                meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 65536,
                        "FLAG_STATE_VOIP_MY_NET_LEVEL_LOW", false);
            } else {
                meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 131072,
                        "FLAG_STATE_VOIP_OTHER_NET_LEVEL_LOW", false);
            }
        } else if (isMyNetwork) {
            netBadNoticed = false;
            meetingState.stateFlags = FlagUtil.clearStateFlag(meetingState.stateFlags, 65536,
                    "FLAG_STATE_VOIP_MY_NET_LEVEL_LOW", false);
        } else {
            meetingState.stateFlags = FlagUtil.clearStateFlag(meetingState.stateFlags, 131072,
                    "FLAG_STATE_VOIP_OTHER_NET_LEVEL_LOW", false);
        }

        // With more than two bad-network members, the other-member low flag is cleared.
        if (getNetBadCount() > 2) {
            meetingState.stateFlags = FlagUtil.clearStateFlag(meetingState.stateFlags, 131072,
                    "FLAG_STATE_VOIP_OTHER_NET_LEVEL_LOW cnt>2", false);
        }

        notifyState(VoipEvent.STATE_MEMBER_CHANGE);
    }

    /**
     * Dispatches iLink message types. 1, 5, 6 and 13 reset the call, 3 and 4 are member changes,
     * and 15–17 are document-share messages. Unlisted types are ignored.
     */
    public final void handleILinkMsg(int msgType, byte[] buffData) {
        if (msgType == 12) {
            handleProcessILinkMsg();
        } else if (msgType == 1) {
            resetCall();
        } else if (msgType == 2) {
            handleOtherDevice(buffData);
        } else if (msgType != 3 && msgType != 4) {
            if (msgType == 6) {
                resetCall();
            } else if (msgType == 5) {
                resetCall();
            } else if (msgType == 9) {
                handleTalkingStatus(buffData);
            } else if (msgType == 13) {
                resetCall();
            } else if (msgType == 15) {
                handleDocShareState(buffData);
            } else if (msgType == 16) {
                handleDocShareOperation(buffData);
            } else if (msgType == 17) {
                handleDsRetInfo(buffData);
            } else if (msgType == 18) {
                scheduleMuteRemind();
            }
        } else {
            handleMemberChange(msgType, buffData);
        }
    }

    /**
     * Runs only for non-meeting calls where self has entered (status 10). It may look up the
     * out-of-corp users asynchronously before reporting.
     */
    public final void reportArchiveInfo(boolean checkAuditPrompt, boolean isHasOutContact, int enterCount,
                                        int selfStatus, String sessionId, ArrayList<Long> vids) {
        if (isMeetingRoom()) {
            return;
        }
        if (selfStatus != 10) {
            return;
        }
        if (checkAuditPrompt && isSingleOutContact()) {
            ShareDocHelper2.onSingleOutContact();
        }
        // When audit prompting is needed and not yet checked, users are fetched with scene 13. The
        // report continues in preloadUsersAndReport, which this call returns before.
        if (checkAuditPrompt && !ShareDocHelper2.isAuditChecked()) {
            UserService.getInstance().getUserByIdWithScene(VoipUtil.toLongArray(vids), 13, 0L,
                    (errCode, users) -> preloadUsersAndReport(checkAuditPrompt, isHasOutContact, enterCount,
                            selfStatus, sessionId, errCode, users));
            return;
        }
        WwLog.info("VoipSdkByILink", "updateVoipArchiveReportInfo break", checkAuditPrompt, isHasOutContact,
                meetingState.auditTipsPlayed);
    }

    /**
     * Handles an incoming invite. The missed-call record is passed on before the busy check, so a
     * rejected invite is still recorded.
     */
    public final void handleInCall(byte[] pbdata) {
        try {
            // Busy means this model, the one-to-one or multi-talk controller, a PSTN call, an
            // in-meeting or invite state, or an iLink meeting is active. A busy device rejects
            // with hangup(3).
            boolean busy = isWorking() || VoipCallController.INSTANCE.isWorking()
                    || MultiTalkController.INSTANCE.isWorking()
                    || PstnManager.getInstance().isPstnBusyOnly()
                    || VoipInCallMessageHandler.isInMeetingOrInvite()
                    || MeetingHomeLauncher.getInstance().isInILinkMeeting();

            WwLog.info("VoipSdkByILink", "handleInCall()", busy);

            VoipInCallMessageHandler.handleMissCallForILinkVoip(pbdata);

            if (busy) {
                WwLog.warn("VoipSdkByILink", "handleInCall Failed! isWorking...");
                rejectInvite();
                return;
            }

            // State is cleared before the lock is tried, so a failed lock also leaves this model
            // empty.
            clearState();

            if (!VoipSessionLock.acquire(7)) {
                WwLog.warn("VoipSdkByILink", "handleInCall Failed! acquireLocked");
                return;
            }

            beginOperation("onVoipInviteNotify");

            IlinkvoipCgi.PVMergeILinkMsg inviteMsg = IlinkvoipCgi.PVMergeILinkMsg.parseFrom(pbdata);

            WwLog.debug("VoipSdkByILink", "handleInCall inviteMsg=", inviteMsg);

            roomState.inviterVid = inviteMsg.inviteXidorvid;
            // Invite type comes from the media type (1 means video) and scene type (2 means
            // meeting). getInviteType maps these to 1–4.
            roomState.setInviteType(getInviteType(inviteMsg.mediaType == 1, inviteMsg.senceType == 2),
                    "ilink.onVoipInviteNotifyInternal()");
            roomState.mediaType = inviteMsg.mediaType;
            roomState.roomId = inviteMsg.roomid;
            VoipServiceByILink.getInstance().startCall();

            // Remote members start with status 10 and self with status 1.
            updateGroupInfo(buildMemberList(inviteMsg.memberlist, 10, 1));
            updateInviteInfo(roomState.inviterVid, null);

            // The speaker starts on unless a Bluetooth headset is connected.
            getVoipEngine().setSpeakerOn(!BluetoothUtilCompat.isConnectBluetoothHeadset());

            // Ringing starts after one second. answerCall and cancelDelayedInvite remove this
            // task.
            handler.postDelayed(ringTask, 1000L);

            refreshMembers(null);

            notifyState(VoipEvent.STATE_MEMBER_CHANGE);
        } catch (Exception ex) {
        }
    }

    /**
     * Decides whether audit tips need to be played and starts the audio dumper once self has
     * entered and at least two members are in.
     */
    public final void reportArchiveDetail(boolean checkAuditPrompt, boolean isHasOutContact, int enterCount,
                                          int selfStatus, String sessionId, boolean hasExternalUser) {
        WwLog.info("VoipSdkByILink", "updateVoipArchiveReportInfo", checkAuditPrompt, checkAuditPrompt, enterCount,
                selfStatus, hasExternalUser);
        if (selfStatus == 10 && enterCount >= 2) {
            WwLog.info("VoipSdkByILink", "updateVoipArchiveReportInfo initAudioDumper");
            ShareDocHelper2.initAudioDumper(DEFAULT_SESSION, v2engine.VOICE_SAMPLERATE, sessionId);
        }

        boolean markPlaying;
        // A single external chat (audit member, out contact, self entered, two or fewer entered)
        // needs no tips. For example, enterCount 2 leads here, while enterCount 3 falls to the
        // else branch.
        if (checkAuditPrompt && isHasOutContact && selfStatus == 10 && enterCount <= 2) {
            WwLog.info("VoipSdkByILink", "ExternalSingleChatVoip Not Require Play Tips");
            meetingState.needPlayAuditTips = false;
            markPlaying = false;
        } else {
            meetingState.needPlayAuditTips = checkAuditPrompt && hasExternalUser;
            markPlaying = checkAuditPrompt && isHasOutContact;
        }

        // When out contacts exist but no tips are required, the tips are marked as already
        // playing.
        if (markPlaying && !meetingState.needPlayAuditTips) {
            WwLog.info("VoipSdkByILink", "updateVoipArchiveReportInfo markPlayingAuditTips");
            setAuditTipsPlaying(true);
        }
    }

    /**
     * Operations 3 and 4 carry the whole room. The list is rebuilt, applied through
     * updateGroupInfo, and then checked to see whether the call should end.
     */
    public final void handleMemberChange(int operation, byte[] buffData) {
        try {
            IlinkvoipModel.iLinkVoipRoom room = IlinkvoipModel.iLinkVoipRoom.parseFrom(buffData);

            WwLog.info("VoipSdkByILink", "handleMemberChange", WwUtil.sizeOf(room.memberList), operation, room);

            if (WwUtil.isEmpty(room.memberList)) {
                return;
            }

            roomState.roomId = room.roomId;
            setShareUrl(room.shareUrl);

            List<GroupMemberInfo> groupMemberInfos = new ArrayList<>();
            for (IlinkvoipModel.iLinkVoipMember member : room.memberList) {
                GroupMemberInfo info = new GroupMemberInfo();
                info.vidText = String.valueOf(member.vid);
                info.uuid = info.memberId = member.memberId;
                info.corpId = member.corpid;
                info.isAuditMember = member.isAuditMem;
                info.auditType = member.auditType;
                info.auditVoip = member.auditVoip;
                info.auditBeep = member.isAuditBeep;
                info.holdOn = member.isSyscallHold ? 1 : 0;

                int status = member.status;
                // Status 0 becomes 20 and marks the member exited, 2 becomes 10 and clears the
                // mark, and 1 stays 1.
                if (status == 0) {
                    info.status = 20;
                    info.exited = true;
                } else if (status == 1) {
                    info.status = 1;
                } else if (status == 2) {
                    info.status = 10;
                    info.exited = false;
                }

                // By default the cached open state is used. Operation 4 also supplies fresh audio,
                // video and screen-share values, which replace the cache.
                info.audioOpen = Boolean.TRUE.equals(memberAudioOpen.get(member.vid));
                info.videoOpen = Boolean.TRUE.equals(memberVideoOpen.get(member.vid));

                if (operation == 4) {
                    info.audioOpen = member.isOpenAudio;
                    info.videoOpen = member.isOpenVideo;

                    memberAudioOpen.put(member.vid, member.isOpenAudio);
                    memberVideoOpen.put(member.vid, member.isOpenVideo);

                    updateScreenShareStatus(member.vid, member.screenShareStatus);
                }

                info.reason = member.reason;
                MemberExtraInfo ext = new MemberExtraInfo();
                ext.name = StringUtil.bytesToString(member.name);
                ext.headUrl = StringUtil.bytesToString(member.headUrl);
                ext.vid = member.vid;
                ext.type = 1;
                ext.corpId = member.corpid;
                info.setMemberExtraInfo(ext);

                groupMemberInfos.add(info);
            }

            // More than two members turns a one-to-one invite type into multi-talk. Two members
            // with an operation-4 update may switch the call to audio.
            if (groupMemberInfos.size() > 2) {
                changeInviteTypeToMultiTalk();
            } else if (operation == 4) {
                adjustTwoMemberAudio(groupMemberInfos);
            }

            updateGroupInfo(groupMemberInfos);

            int memberSize = 0;
            int enterSize = 0;
            boolean isSelfJoin = false;
            int exitSize = 0;
            for (IlinkvoipModel.iLinkVoipMember member : room.memberList) {
                memberSize++;
                if (member.status == 2) {
                    enterSize++;
                    if (!isSelfJoin) {
                        isSelfJoin = member.vid == ServerTimeUtil.getSelfVid();
                    }
                }
                if (member.status == 0) {
                    exitSize++;
                }
            }

            WwLog.info("VoipSdkByILink", "handleMemberChange isSelfJoin = " + isSelfJoin,
                    " , memberSize = " + memberSize, " , enterMemberSize = " + enterSize,
                    " , exitMemberSize = " + exitSize);

            // The first update where self and at least one other member have entered refreshes
            // call state once, and acquiredInvite keeps it from running again.
            if (isSelfJoin && enterSize > 1 && !acquiredInvite) {
                refreshCallState();
                acquiredInvite = true;
            }
            // The call resets when at most one member has not exited. For example, 3 members with
            // 2 exits gives 3 <= 3, so it resets.
            if (memberSize <= exitSize + 1) {
                resetCall();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The end time is stored before getHoldOnDuration reads it. That method resets the stored
     * times when the duration is not zero.
     */
    public void onSelfHoldOnEnd() {
        WwLog.info("VoipSdkByILink", "onSelfHoldOnEnd()");
        meetingState.stateFlags = FlagUtil.clearStateFlag(meetingState.stateFlags, 32, "FLAG_STATE_VOIP_HOLD_ON",
                true);
        meetingState.selfHoldOnTimes[1] = SystemClock.uptimeMillis();
        meetingState.holdOnDuration += getHoldOnDuration();
        notifyState(VoipEvent.STATE_PHONE_CALL_CHANGE);
    }

    @Override
    public boolean isMemberExited(long vid) {
        if (isLimitedMode) {
            return false;
        }

        GroupMemberInfo info = roomState.members.get(vid);
        return info != null && info.exited;
    }

    @Override
    public void startVoipByMessage(WwPvmerge.PVMergeCreateMsg createMsg) {
        beginOperation("startVoipByMessage");

        if (createMsg != null) {
            byte[] buff = createMsg.buff;
            if (buff != null) {
                SdkBuff sdkBuff = parseSdkBuff(buff);
                if (sdkBuff == null) {
                    ToastUtil.showText("start fail.", 3);
                    WwLog.warn("VoipSdkByILink", "WARNING: startVoipByMessage buffData == null");
                    return;
                }
                if (!isWorking() && !VoipCallController.INSTANCE.isWorking()) {
                    clearState();
                    WwLog.info("VoipSdkByILink", "startVoipByMessage createMsg:", createMsg, sdkBuff);
                    createRoom(createMsg, 0L, sdkBuff.talkRoomId);
                    return;
                }
                WwLog.warn("VoipSdkByILink", "startVoipByMessage Failed! isWorking...");
                ToastUtil.showRes(StringRes.voipIsWorking, 3);
                return;
            }
        }

        WwLog.warn("VoipSdkByILink", "WARNING: startVoipByMessage createMsg == null");
    }

    /**
     * Another device answered (status 1) or rejected the call. The matching flag is set, then the
     * call ends as resetCall does.
     */
    public final void handleOtherDevice(byte[] data) {
        try {
            if (IlinkvoipModel.OtherDevice.parseFrom(data).status == 1) {
                meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 4096,
                        "FLAG_STATE_VOIP_OTHER_DEVICE_ACCEPT", true);
            } else {
                meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 8192,
                        "FLAG_STATE_VOIP_OTHER_DEVICE_REJECT", true);
            }
            endCallInternal(false, 0, FlagUtil.hasFlag(getFlags(), 83886084));
            cancelDelayedInvite();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isSharing() {
        return FlagUtil.hasFlag(getFlags(), 448) || VoipSessionLock.getCurrentSession().hasFlagBits(192);
    }

    @Override
    public void stopShareDoc(boolean isPause) {
        boolean isShareDocRunning = isShareDocRunning();

        meetingState.stateFlags = FlagUtil.clearStateFlag(meetingState.stateFlags, 192,
                "FLAG_STATE_VOIP_SHARE_DOC|_WAIT", true);
        if (isPause) {
            ShareDocManager.getInstance().stopShare();
            ShareDocHelper2.addShareDocFileInfo(this, roomState.shareDocName, roomState.shareDocVid,
                    roomState.shareDocStartTime);
            roomState.resetShareDoc();

            if (!isRemoteSharing()) {
                StatsHelper.reportShareDocEnd(true, true);
            }
        }

        if (!isRemoteSharing()) {
            sharedDocInfo.reset();
            if (isShareDocRunning) {
                shareDocHelper.reset();
            }
        }
        notifyState(VoipEvent.STATE_SCENE_CHANGE_SHARE_DOC);
    }

    /**
     * Called after a successful invite. Ringing is posted with no delay so it runs after the
     * current callback, and is skipped when flag 33554432 is set.
     */
    public final void handleOutCall(byte[] pbdata) {
        if (!FlagUtil.hasFlag(getFlags(), 33554432)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRinging();
                }
            }, 0L);
        }

        // Video calls turn video on and use the speaker unless a Bluetooth headset is connected.
        // Voice calls use the earpiece.
        if (isVideoTalkType()) {
            boolean isBluetoothHeadset = BluetoothUtilCompat.isConnectBluetoothHeadset();
            setVideoEnabled(true);
            getVoipEngine().setSpeakerOn(!isBluetoothHeadset);
        } else {
            getVoipEngine().setSpeakerOn(false);
        }

        try {
            IlinkvoipModel.InviteResult inviteResult = IlinkvoipModel.InviteResult.parseFrom(pbdata);
            roomState.roomId = inviteResult.deviceParams.roomid;
            WwLog.info("VoipSdkByILink", "handleOutCall mRoomId: ", roomState.roomId);
        } catch (Throwable t) {
            WwLog.warn("VoipSdkByILink", "handleOutCall ", t);
        }

        // The room id stays unchanged if the invite result does not parse, but the enter flag is
        // still set.
        meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 4, "FLAG_STATE_VOIP_ENTER", true);
        notifyState(VoipEvent.STATE_ENTER_ROOM);
    }

    /**
     * 196608 is 65536|131072, which clears both low-network flags after a system call.
     */
    public void onMySysCallEnd() {
        notifyState(VoipEvent.STATE_PHONE_CALL_CHANGE);
        meetingState.stateFlags = FlagUtil.clearStateFlag(meetingState.stateFlags, 196608,
                "onMySysCallEnd FLAG_STATE_VOIP_*_NET_LEVEL_LOW", false);
    }

    @Override
    public boolean isShareDocRunning() {
        return FlagUtil.hasFlag(getMemberFlags(getSceneState().getActiveScene().vid), 128);
    }

    /**
     * Reports device status to the service: 2 for a PSTN-only call, 0 when idle, and 3 when a live
     * stream, voip call, meeting or meeting-invite screen is active.
     */
    public final void handleProcessILinkMsg() {
        String topActivity = "";
        try {
            // If the top activity cannot be read, the name stays empty and does not match the
            // invite screen.
            topActivity = WwUtil.getTopActivity().getClass().getName();
            WwLog.debug("VoipSdkByILink", "handleProcessILinkMsg topActivity:", topActivity);
        } catch (Throwable t) {
            WwLog.error("VoipSdkByILink", "handleProcessILinkMsg getTopActivity failed, t:", t);
        }

        try {
            int status = PstnManager.getInstance().isPstnBusyOnly() ? 2
                    : !LiveManager.getInstance().isGroupLiving()
                    && !VoipSessionLock.getCurrentSession().isVoipWorking()
                    && !MeetingHomeLauncher.getInstance().isInMeeting().booleanValue()
                    && !MeetingHomeLauncher.getInstance().isInILinkMeeting()
                    && !"com.tencent.wework.meeting.tencent_meeting.controller.MeetingInviteCallActivity"
                    .equals(topActivity) ? 0 : 3;
            VoipServiceByILink.getInstance().processIlinkStatus(status);
        } catch (Throwable t) {
            WwLog.error("VoipSdkByILink", "handleProcessILinkMsg failed, t:", t);
        }
    }

    @Override
    public boolean isTalkingWith(long id) {
        if (!isVoipWorking()) {
            return false;
        }
        return getNoticeTipsConvId() == id;
    }

    /**
     * Forwards the server result of a document-share request to listeners. There is no upload file
     * here.
     */
    public final void handleDsRetInfo(byte[] data) {
        try {
            IlinkvoipCgi.DSRetInfo info = IlinkvoipCgi.DSRetInfo.parseFrom(data);
            shareDocListener.onShareDocResult(info.retCode, ShareDocPbConverter.toMsgType(info), null);
        } catch (InvalidProtocolBufferNanoException e) {
        }
    }

    /**
     * Maps the sender vid to uuid and memberId, using 0 when unknown. Operations with no files are
     * dropped.
     */
    public final void handleDocShareOperation(byte[] data) {
        try {
            IlinkvoipModel.DocShareOperationMsg msg = IlinkvoipModel.DocShareOperationMsg.parseFrom(data);
            Integer uuid = meetingState.vidToUuid.get(msg.fromVid);
            if (uuid == null) {
                uuid = 0;
            }
            Integer memberId = meetingState.vidToMemberId.get(msg.fromVid);
            if (memberId == null) {
                memberId = 0;
            }
            ArrayList<ShareDocFile> files = ShareDocPbConverter.toFiles(msg);
            if (files != null && files.size() > 0) {
                ShareDocManager.getInstance().onOperation(uuid, memberId, files.toArray(new ShareDocFile[files.size()]));
            }
        } catch (InvalidProtocolBufferNanoException e) {
        }
    }

    /**
     * Translates an iLink share state into ShareDocManager's start (1) or stop (2), which comes
     * back through shareDocListener.
     */
    public final void handleDocShareState(byte[] data) {
        try {
            IlinkvoipModel.DocShareStateMsg msg = IlinkvoipModel.DocShareStateMsg.parseFrom(data);
            Integer uuid = meetingState.vidToUuid.get(msg.fromVid);
            Integer safeUuid = uuid == null ? Integer.valueOf(0) : uuid;
            Integer memberId = meetingState.vidToMemberId.get(msg.fromVid);
            Integer safeMemberId = memberId == null ? Integer.valueOf(0) : memberId;
            ShareDocManager.getInstance().onStateChanged(safeUuid, safeMemberId, msg.isBegin ? 1 : 2, msg.topic,
                    ShareDocPbConverter.toSource(msg.picsInfo, msg.urlList), null);
        } catch (InvalidProtocolBufferNanoException e) {
            WwLog.error("VoipSdkByILink", "parse docShareStateMsg failed!");
        }
    }

    /**
     * In a two-member video call where the remote member has entered without video, self switches
     * to audio. The tip is shown only if self has also entered.
     */
    public final void adjustTwoMemberAudio(List<GroupMemberInfo> memberList) {
        GroupMemberInfo self = null;
        if (memberList != null && memberList.size() == 2 && isShareDocMode()) {
            GroupMemberInfo remote = null;
            for (GroupMemberInfo v : memberList) {
                if (v == null) {
                    continue;
                }
                if (StringUtil.equals(v.vidText, String.valueOf(ServerTimeUtil.getSelfVid()))) {
                    self = v;
                    continue;
                }
                remote = v;
            }

            if (self != null && remote != null && remote.status == 10 && !remote.videoOpen) {
                self.videoOpen = false;
                setVideoEnabled(false);
                if (self.status == 10) {
                    notifyState(VoipEvent.ACTION_SWITCH_AUDIO_TIPS);
                }
                notifyState(VoipEvent.ACTION_SWITCH_AUDIO);
            }
        } else if (memberList != null && memberList.size() == 2 && isHostedMode()) {
            GroupMemberInfo other = null;
            for (GroupMemberInfo v : memberList) {
                if (v == null) {
                    continue;
                }
                if (StringUtil.equals(v.vidText, String.valueOf(ServerTimeUtil.getSelfVid()))) {
                    self = v;
                    continue;
                }
                other = v;
            }

            if (self != null) {
                self.videoOpen = false;
            }
            if (other != null) {
                other.videoOpen = false;
            }
        }
    }

    /**
     * Takes audio focus, sets video and speaker unless the route is locked, marks all three
     * readiness inputs true and starts the media component.
     */
    public final void refreshCallState() {
        if (VoipUtil.useAudioFocus()) {
            AudioFocusUtil.requestAudioFocus(null);
            AudioSessionManager.getAudioRouter().setInCall(true);
        } else {
            VoipUtil.requestAudioFocus();
        }

        if (!isAudioRouteLocked()) {
            // With video off on the service, video is disabled and the earpiece is used. With
            // video on in a video call, the speaker is used unless Bluetooth is connected.
            if (!VoipServiceByILink.getInstance().isVideoOn()) {
                setVideoEnabled(false);
                getVoipEngine().setSpeakerOn(false);
            } else if (isVideoTalkType()) {
                boolean bluetoothConnected = AudioSessionManager.getAudioRouter().isBluetoothConnected();
                setVideoEnabled(true);
                getVoipEngine().setSpeakerOn(!bluetoothConnected);
            } else {
                getVoipEngine().setSpeakerOn(false);
            }
        }

        setTalkReady(Boolean.TRUE, Boolean.TRUE, Boolean.TRUE);
        if (VoipServiceByILink.getInstance().useNativeAudioForVoip()) {
            VoipServiceByILink.getInstance().initNativeMediaComponent();
        } else {
            VoipServiceByILink.getInstance().initMediaComponent();
        }
        notifyState(VoipEvent.STATE_MEMBER_CHANGE);
    }

    /**
     * An active share is stopped before hold begins. The start time is stored and the end time is
     * reset to 0 for getHoldOnDuration.
     */
    public void onSelfHoldOnStart() {
        if (FlagUtil.hasFlag(meetingState.stateFlags, 192)) {
            stopShareDoc(true);
        }
        meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 32, "FLAG_STATE_VOIP_HOLD_ON",
                true);
        meetingState.selfHoldOnTimes[0] = SystemClock.uptimeMillis();
        meetingState.selfHoldOnTimes[1] = 0L;
        notifyState(VoipEvent.STATE_PHONE_CALL_CHANGE);
    }

    /**
     * Sets the end-call action flag, then ends without the user flag.
     */
    public final void endCallBySysCall() {
        WwLog.info("VoipSdkByILink", "handlerCallEndBySysCall");
        meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 134217728,
                "FLAG_ACTION_VOIP_END_CALL", true);
        endCallInternal(false, 0, FlagUtil.hasFlag(getFlags(), 83886084));
        cancelDelayedInvite();
    }

    /**
     * Falls back to the cached share thumbnail when no bitmap is given, and shows an install tip
     * when the app is missing.
     */
    public final void shareToWxInternal(Context context, String url, String title, String description,
                                        Bitmap bitmap) {
        if (WXSDKEngine.getInstance().isWXAppInstalled()) {
            WXSDKEngine.getInstance().shareWebpage(url, title, description, bitmap == null ? getShareThumb() : bitmap,
                    false, null);
        } else {
            WXSDKEngine.getInstance().showInstallTip(context);
        }
    }

    @Override
    public String getShareDocOwnerName() {
        WwPvmerge.PVMergeMember member = memberCache.members.get(sharedDocInfo.vid);
        if (member == null) {
            return "";
        }

        UserAbstract user = ConversationManager.getInstance().getUser(member.vid);
        return user == null ? StringUtil2.toDisplayName(member.username)
                : user.getDisplayName(new ConversationID(1, 0L, member.convid), false);
    }

    @Override
    public boolean inviteMember(long vid) {
        List<Long> list = new ArrayList<>();
        list.add(Long.valueOf(vid));
        VoipServiceByILink.getInstance().addMembers(list, roomState.getInviteType(), null);
        return true;
    }

    /**
     * Joins with business type 4. The result arrives in onJoinResult with the same create message.
     */
    public final void createRoom(WwPvmerge.PVMergeCreateMsg createMsg, long convId, String buffData) {
        VoipServiceByILink.getInstance().joinRoom(4, convId, buffData,
                (errCode, data) -> onJoinResult(createMsg, 4, errCode, data));
    }

    @Override
    public boolean reenterByConvId(long convId) {
        WwPvmerge.PVMergeCreateMsg pvMergeCreateMsg = getPvMergeCreateMsg(convId);
        if (pvMergeCreateMsg == null) {
            WwLog.warn("VoipSdkByILink", "reenter fail, null PVMergeCreateMsg");
            return false;
        }
        return reenter(pvMergeCreateMsg, convId);
    }

    @Override
    public boolean reenter(WwPvmerge.PVMergeCreateMsg pvMergeCreateMsg, long convId) {
        beginOperation("reenter");

        if (pvMergeCreateMsg == null) {
            WwLog.warn("VoipSdkByILink", "reenter fail, null PVMergeCreateMsg");
            return false;
        }

        SdkBuff sdkBuff = parseSdkBuff(pvMergeCreateMsg.buff);
        if (sdkBuff == null) {
            WwLog.warn("VoipSdkByILink", "reenter fail, null PVMergeSdkBuff");
            return false;
        }

        // When idle, state is cleared and the room is joined. When busy, the call succeeds only
        // for the same meeting room, which refreshes members.
        if (!isWorking() && !VoipCallController.INSTANCE.isWorking()) {
            WwLog.info("VoipSdkByILink", "reenter info:", pvMergeCreateMsg.createvid, pvMergeCreateMsg.invitetype,
                    sdkBuff);
            clearState();
            createRoom(pvMergeCreateMsg, convId, sdkBuff.talkRoomId);
            return true;
        }

        WwLog.warn("VoipSdkByILink", "reenter ignore, pv isWorking");
        try {
            if (isMeetingRoom() && isMeetingMatch(sdkBuff.talkRoomId, sdkBuff.meetingId)) {
                refreshMembers(null);
                WwLog.warn("VoipSdkByILink", "reenter meeting, hit and start ui");
                return true;
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    @Override
    public boolean needPlayAuditTips() {
        if (!VoipUtil.isArchiveEnabled()) {
            return super.needPlayAuditTips();
        }

        return (ShareDocHelper2.auditEnabled || meetingState.needPlayAuditTips && !isMeetingRoom())
                && !meetingState.auditTipsPlayed;
    }

    @Override
    public void setVideoEnabled(boolean enabled) {
        if (!enabled) {
            switchToVoice();
        }
        super.setVideoEnabled(enabled);
    }

    public void onVideoDecodeReady(TalkRoomVideo.DecodeInfo info) {
        if (info == null) {
            return;
        }

        long vid = info.vid;
        if (0L == vid) {
            WwLog.warn("onVideoDecodeReady ignore");
            return;
        }

        // Bit 8 of the decode flags marks a screen-share frame, so screen and camera frames are
        // stored in separate maps per vid.
        if ((info.flags & 8) == 8) {
            meetingState.screenFrames.put(vid, info);
        } else {
            meetingState.videoFrames.put(vid, info);
        }
        notifyState(VoipEvent.STATE_VIDEO_FRAME_READY);
    }

    @Override
    public void endCallByUser() {
        WwLog.warn("VoipSdkByILink", "endCallInternal endCallByUser()");
        handler.removeMessages(1);
        meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 134217728,
                "FLAG_ACTION_VOIP_END_CALL", true);
        endCallInternal(true, 0, FlagUtil.hasFlag(getFlags(), 83886084));
        cancelDelayedInvite();
    }

    @Override
    public long getNoticeTipsConvId() {
        if (!isMultiTalkType()) {
            long[] vids = getMemberVids();
            if (vids.length == 2) {
                long selfVid = ServerTimeUtil.getSelfVid();
                for (int i = 0; i != vids.length; i++) {
                    if (vids[i] == selfVid) {
                        continue;
                    }
                    if (0L != vids[i]) {
                        return vids[i];
                    }
                    break;
                }
            }
        }

        WwPvmerge.PVMergeMember member = getPeerMember();
        if (member != null) {
            return member.convid;
        }
        return 0L;
    }

    public void setDualSimFlag(boolean flag) {
        dualSimFlag = flag;
        onMySysCallEnd();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            Bundle bundle = (Bundle) msg.obj;
            int inviteType = bundle.getInt("inviteType", 0);
            long convId = bundle.getLong("convId", 0L);
            long[] vids = bundle.getLongArray("vids");
            WwLog.debug("VoipSdkByILink", "inviteType=", inviteType, ",convId=", convId, "vids=",
                    Arrays.toString(vids));
            inviteMembers(convId, inviteType, vids);
        }
        return true;
    }

    @Override
    public boolean isVoipWorking() {
        MultiTalkSession engine = VOIP_ENGINE;
        if (engine == null) {
            return false;
        }
        return engine.isWorking();
    }

    @Override
    public boolean isWorking() {
        if (ThreadUtil.isMainThread() && PstnManager.getInstance().isPstnBusyOnly()) {
            return true;
        }
        return isVoipWorking();
    }

    /**
     * A pending speaker change is cleared when a request is outstanding. Listeners are notified
     * either way.
     */
    public void onSpeakerStateChange(boolean isEnable) {
        WwLog.warn("VoipSdkByILink", "onSpeakerStateChange: ", isEnable);
        if (speakerPending != null && speakerRequest != null) {
            speakerPending = null;
        }
        notifyState(VoipEvent.ACTION_SPEAKER_SWITCH);
    }

    @Override
    public boolean isRemoteSharing() {
        long vid = sharedDocInfo.vid;
        if (0L != vid && vid != ServerTimeUtil.getSelfVid()) {
            long[] vids = getMemberVids();
            for (int i = 0; i != vids.length; i++) {
                if (sharedDocInfo.vid == vids[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies the diff. New members get post-merge flags, and departures and status changes push
     * meeting events. A notice ring may play when a new member appears.
     */
    public final void diffMultiTalkMembers(Map<Long, GroupMemberInfo> oldMap, Map<Long, GroupMemberInfo> newMap,
                                           Set<Long> removedIds, Set<Long> updatedIds, Set<Long> addedIds) {
        roomState.oldMembers = oldMap;
        int onlineCount = countOnlineMembers(newMap);
        long localVid = ServerTimeUtil.getSelfVid();
        boolean hasNewMemberComingOut = false;
        for (Long vid : addedIds) {
            meetingState.pendingMembers.remove(vid);
            updateMemberState(vid, newMap.get(vid), true);
            // The first remote member that is not swept and is either PSTN (16) or newly ringing
            // (bit 2 without bit 4) marks a new arrival.
            if (!hasNewMemberComingOut) {
                int lastFlags = getMemberFlags(vid);
                boolean isPstnMember = FlagUtil.hasFlag(lastFlags, 16);
                boolean isNewMember = FlagUtil.hasFlag(lastFlags, 2) && !FlagUtil.hasFlag(lastFlags, 4);
                if (localVid != vid.longValue() && !FlagUtil.hasFlag(lastFlags, 32) && (isPstnMember || isNewMember)) {
                    hasNewMemberComingOut = true;
                }
            }
        }

        if (!isShareDocEnabled()) {
            for (Long vid : updatedIds) {
                GroupMemberInfo oldMember = oldMap.get(vid);
                GroupMemberInfo newMember = newMap.get(vid);
                if (oldMember != null && newMember != null) {
                    boolean isSweep = FlagUtil.hasFlag(getMemberFlags(vid), 32);
                    // A member now at 20 is reported as removed if it had entered (10) or carries
                    // sweep bit 32. A leave event is pushed only for an entered member that is not
                    // swept.
                    if (20 == newMember.status) {
                        boolean wasEntered = 10 == oldMember.status;
                        if (isSweep) {
                            removeMember(vid);
                        }
                        if (wasEntered || isSweep) {
                            WwLog.verbose("VoipSdkByILink", "onDiffMultiTalkMemberList -> rm: ", vid);
                            removedIds.add(vid);
                        }
                        if (wasEntered && !isSweep) {
                            pushTopicEvent(5, "topic_meeting_event", 4, onlineCount, 0, vid);
                        }
                        continue;
                    }
                    // A remote member moving from status 1 to 10 pushes a join event, once per
                    // diff.
                    if (!hasNewMemberComingOut && localVid != vid.longValue() && !isSweep && 10 == newMember.status
                            && 1 == oldMember.status) {
                        pushTopicEvent(5, "topic_meeting_event", 3, 0, 0, vid);
                        hasNewMemberComingOut = true;
                    }
                }
            }
        } else {
            eventHandler.removeMessages(268435456);
        }

        boolean shouldRing = checkPlayNoticeRing(onlineCount);
        // The notice ring plays only in meeting-room or multi-talk calls that are talk-ready and
        // for which checkPlayNoticeRing agrees.
        if ((isMeetingRoom() || isMultiTalkType()) && hasNewMemberComingOut) {
            boolean isTalkReady = FlagUtil.hasFlag(meetingState.stateFlags, 8);
            WwLog.warn("VoipSdkByILink", "isMultiTalkType=", isMeetingRoom(), isMultiTalkType(), ", hasNewComing=",
                    hasNewMemberComingOut, ", isTalkReady=", isTalkReady, ", needPlayNoticeRing=", shouldRing);
            if (isTalkReady && shouldRing) {
                ringPlayer.play(BaseTalkModel.RING_NOTICE, false, false, true);
            }
        }
    }

    /**
     * Ignored until talk-ready bit 8 is set. The set is replaced with the parsed vids, and entries
     * that fail to parse are logged and skipped.
     */
    public final void onTalkingMembers(List<String> vids) {
        if (vids == null) {
            return;
        }
        if (!FlagUtil.hasFlag(meetingState.stateFlags, 8)) {
            return;
        }

        meetingState.talkingMembers.clear();
        for (String vid : vids) {
            try {
                meetingState.talkingMembers.add(Long.parseLong(vid));
            } catch (NumberFormatException ex) {
                WwLog.error("VoipSdkByILink", "Invalid onTalkingMember. ");
            }
        }
        notifyState(VoipEvent.STATE_MEMBER_TALK_CHANGE);
    }

    /**
     * Type and screen streams are updated on the posting thread, and the flag work continues on
     * the UI thread.
     */
    public final void onShareDocStopEvent(Object obj) {
        ShareDocEvent event = (ShareDocEvent) obj;
        sharedDocInfo.type = event.getType();
        if (sharedDocInfo.type == 3) {
            meetingState.screenStreams.remove(Long.valueOf(sharedDocInfo.vid));
        }
        ThreadUtil.runOnUiThread(() -> onShareDocStopMsg(event));
    }

    @Override
    public int getShareDocumentType() {
        int type = sharedDocInfo.type;
        if (type != 3 && type != 4) {
            if (BaseTalkModel.DEFAULT_DOC_NAME.equals(sharedDocInfo.name)) {
                return 1;
            }
            return 0;
        }
        if (!StringChecks.isEmpty(sharedDocInfo.name)) {
            return 3;
        }
        return 2;
    }

    public final void onShareDocStartEvent(Object obj) {
        ShareDocEvent event = (ShareDocEvent) obj;
        sharedDocInfo.type = event.getType();
        if (event.getTopic() == null) {
            sharedDocInfo.name = "";
        } else {
            sharedDocInfo.name = event.getTopic();
        }
        ThreadUtil.runOnUiThread(() -> onShareDocStartMsg(event));
    }

    @Override
    public void setCurrentVid(String vid, boolean force) {
        super.setCurrentVid(vid, force);
        boolean accountReady = ServerTimeUtil.isAccountReady();
        if (force || accountReady) {
            PvMergeService service = getPvMergeService();
            if (service != null) {
                service.addPvMergeServiceObserver(pvMergeObserver);
                WwLog.warn("VoipSdkByILink", "setCurrentVid addPvMergeServiceObserver vid=", vid);
            }
        }
    }

    /**
     * One-to-one calls only. The first remote hold marks a start and plays the hold tone. Its
     * release stores the end, adds the duration and clears the low-network flags when the duration
     * is positive.
     */
    public void onRemoteHoldOnChanged() {
        if (isMultiTalkType()) {
            return;
        }

        boolean isHoldOn = FlagUtil.hasFlag(getLocalFlags(), 8);
        if (isHoldOn && meetingState.remoteHoldOnTimes[0] <= 0L) {
            WwLog.info("VoipSdkByILink", "onRemoteHoldOnChanged FLAG_MEMBER_STATE_HOLD_ON");
            meetingState.remoteHoldOnTimes[0] = SystemClock.uptimeMillis();
            meetingState.remoteHoldOnTimes[1] = 0L;
            if (!isMultiTalkType() && !isMeetingRoom()) {
                ringPlayer.play(BaseTalkModel.RING_HOLD_ON, false, false, true);
            }
        } else if (!isHoldOn) {
            long[] times = meetingState.remoteHoldOnTimes;
            if (times[0] > 0L) {
                times[1] = SystemClock.uptimeMillis();
                long duration = getHoldOnDuration();
                WwLog.info("VoipSdkByILink", "onRemoteHoldOnChanged: ", duration);
                meetingState.holdOnDuration += duration;
                if (duration > 0L) {
                    meetingState.stateFlags = FlagUtil.clearStateFlag(meetingState.stateFlags, 196608,
                            "onMySysCallEnd FLAG_STATE_VOIP_*_NET_LEVEL_LOW", false);
                }
            }
        }
        notifyState(VoipEvent.STATE_REMOTE_PHONE_CALL_CHANGE);
    }

    /**
     * A non-positive conversation id is dropped before any lookup.
     */
    public void onVoipMissCallNotify(long convId, long timestamp, String uuids, SdkBuff sdkBuff) {
        WwLog.info("VoipSdkByILink", "onVoipMissCallNotify():", convId, uuids, timestamp);
        if (convId <= 0L) {
            return;
        }
        showMissCallNotification(convId, uuids, timestamp);
    }

    @Override
    public void answerCall(boolean audioOnly) {
        WwLog.warn("VoipSdkByILink", "answerCall()", audioOnly);
        if (BoxControllerManager.getInstance().isInBoxControl()) {
            WwLog.warn("VoipSdkByILink", "answerCall isInBoxControl");
            DialogHelper2.showAlert(ActivityTracker.getInstance().peekActivity(), "",
                    WwUtil.getString(StringRes.boxControlTip), WwUtil.getString(StringRes.iKnow), "");
            return;
        }

        handler.removeCallbacks(ringTask);
        VoipServiceByILink.getInstance().setVideoOn(!audioOnly);
        if (audioOnly) {
            switchToVoice();
        }
        VoipServiceByILink service = VoipServiceByILink.getInstance();
        boolean acceptFlag = !audioOnly && !isVideoTalkType();
        service.accept(acceptFlag, (errCode, data) -> onAcceptResult(errCode, data));
        refreshCallUi();
        if (!isVideoTalkType()) {
            setMultiTalkSpeaker(false, "answerCall not isVideoTalkType");
        }
        meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 67108864,
                "FLAG_ACTION_VOIP_ANSWER_CALL", true);
        notifyState(VoipEvent.STATE_ANSWER_CALL_CONNECTINT);
    }

    @Override
    public void onTPFEvent(String topic, int msgCode, int arg1, int arg2, Object data) {
        WwLog.info("VoipSdkByILink", "onTPFEvent topic: ", topic, " msgCode: ", msgCode, " arg1: ", arg1);
        super.onTPFEvent(topic, msgCode, arg1, arg2, data);
        if ("event_topic_ilinkvoip".equals(topic)) {
            if (2 == msgCode) {
                handleInCall((byte[]) data);
            } else if (3 == msgCode) {
                handleILinkMsg(arg1, (byte[]) data);
            } else if (4 == msgCode) {
                VideoResultDispatcher.INSTANCE.dispatch((ILinkGetVideoResult) data);
            } else if (16 == msgCode) {
                resetCall();
            } else if (19 == msgCode) {
                onSpeakerStateChange((Boolean) data);
            } else if (17 == msgCode) {
                meetingState.deviceErrorCode = getVoipEngine().getErrorCode();
                WwLog.warn("VoipSdkByILink", "onErr() DEVICE_START_FAIL", meetingState.deviceErrorCode);
                notifyState(VoipEvent.STATE_DEVICE_ERR);
            } else if (18 == msgCode) {
                onVideoDecodeReady((TalkRoomVideo.DecodeInfo) data);
            } else if (10086 == msgCode) {
                onShareDocStartEvent(data);
            } else if (msgCode == 10087) {
                onShareDocStopEvent(data);
            } else if (5 == msgCode) {
                VoipInCallMessageHandler.handleMissCallForILinkVoip((byte[]) data);
            }
        } else if ("weworklocal.login.event".equals(topic)) {
            // These login-event codes end any running call and cancel pending invites.
            if (1 == msgCode || 2 == msgCode || 3 == msgCode || 7 == msgCode || 8 == msgCode || 10 == msgCode
                    || 9 == msgCode || 23 == msgCode) {
                if (isVoipWorking()) {
                    endCallInternal(true, 0, false);
                }
                cancelDelayedInvite();
                VoipServiceByILink.getInstance().endCall();
            }
        } else if (StringUtil.equals("topic_dualsim_evnet", topic)) {
            if (arg1 != 0) {
                if (!acquiredInvite) {
                    endCallBySysCall();
                } else {
                    if (!isSysCallHoldOn) {
                        startHoldOn();
                    }
                    if (dualSimFlag) {
                        setDualSimFlag(false);
                    }
                }
            } else if (!dualSimFlag) {
                setDualSimFlag(true);
            }
        } else if (StringUtil.equals("GLOBAL_TOPIC_NETWORK_CHANGE", topic)) {
            if (msgCode == 21) {
                onNetworkChanged();
            }
        } else if ("TOPIC_SHARE_DOC_SELECT".equals(topic)) {
            if (msgCode == 1) {
                ShareDocSelectHandler.onDocSelected((IMsgItem) data, "VoipSdkByILink", this);
            } else {
                ShareDocSelectHandler.onSelectCanceled(data, "VoipSdkByILink", this);
            }
        }
    }

    @Override
    public void outCall(Activity activity, long convId, int inviteType, boolean strongIsGroup, List<Long> vids) {
        if (!MeetingHomeLauncher.getInstance().isInMeeting() && !MeetingHomeLauncher.getInstance().isInILinkMeeting()) {
            if (BoxControllerManager.getInstance().isInBoxControl()) {
                WwLog.warn("VoipSdkByILink", "outCall fail is isInBoxControl");
                DialogHelper2.showAlert(activity, "", WwUtil.getString(StringRes.boxControlTip),
                        WwUtil.getString(StringRes.iKnow), "");
                return;
            }

            if (LiveManager.getInstance().isGroupLiving()) {
                WwLog.warn("VoipSdkByILink", "outCall", "isGroupLiving");
                DialogHelper2.showMessage(ActivityTracker.getInstance().peekActivity(), null,
                        WwUtil.getString(StringRes.groupLivingTip), WwUtil.getString(StringRes.confirm), null, null);
                return;
            }

            // ask before a video call over a mobile network
            if (!VoipUtil.mobileVideoTipShown && NetworkUtil.isNetworkConnected() && !NetworkUtil.isWifiConnected()
                    && VoipUtil.isVideoType(inviteType)) {
                DialogHelper2.showConfirm(activity, null, WwUtil.getString(StringRes.mobileNetworkVideoTip),
                        WwUtil.getString(StringRes.continueCall), WwUtil.getString(StringRes.cancel),
                        (dialog, which) -> showOutCallConfirm(activity, convId, inviteType, strongIsGroup, vids,
                                dialog, which));
            } else {
                startOutCall(activity, convId, inviteType, strongIsGroup, vids);
            }
            return;
        }

        DialogHelper2.showMessage(activity, null, WwUtil.getString(StringRes.inMeetingTip),
                WwUtil.getString(StringRes.gotIt), null, null);
    }

    /**
     * Maps one-to-one invite types to multi-talk: 1 becomes 3 and 2 becomes 4. The second check
     * cannot match after the first has changed the value.
     */
    public final void changeInviteTypeToMultiTalk() {
        if (roomState.getInviteType() == 1) {
            roomState.setInviteType(3, "changeInviteTypeToMuliTalk");
        }
        if (roomState.getInviteType() == 2) {
            roomState.setInviteType(4, "changeInviteTypeToMuliTalk");
        }
    }

    /**
     * Removes self from the targets, takes session lock 7, and looks up users by id when convId is
     * not positive or through the conversation otherwise. Both paths end in outCallInternal.
     */
    public void startOutCall(Activity activity, long convId, int inviteType, boolean strongIsGroup,
                             List<Long> vids) {
        beginOperation("outCall");

        if (vids != null && vids.size() != 0) {
            if (VoipUtil.shouldInterruptOutCall(activity, "", 0L, null)) {
                return;
            }

            Set<Long> toVids = new HashSet<>(vids);
            toVids.remove(ServerTimeUtil.getSelfVid());
            if (toVids.isEmpty()) {
                WwLog.error("VoipSdkByILink", "outCallIntern reducedVids is empty");
                return;
            }
            if (!VoipSessionLock.acquire(7)) {
                WwLog.warn("VoipSdkByILink", "outCallIntern acquireLocked is false");
                return;
            }

            if (convId <= 0L) {
                UserService.getInstance().getUserByIdWithScene(WwUtil.toLongArray(toVids), 13, 0L,
                        (errCode, users) -> runOutCallUsers(errCode, users, convId, toVids, inviteType,
                                strongIsGroup));
                return;
            }

            UserService.getInstance().getUserByIdWithConversation(WwUtil.toLongArray(toVids), strongIsGroup ? 1 : 0,
                    convId, (errCode, users) -> runOutCallUsers(errCode, users, convId, toVids, inviteType,
                            strongIsGroup));
            return;
        }

        WwLog.error("VoipSdkByILink", "outCall vids is null");
    }

    /**
     * Resets every per-call store and flag of this model and stops timers and video views. The
     * call UI is dismissed unless it is visible to the user.
     */
    public final void clearState() {
        WwLog.warn("VoipSdkByILink", "clear");
        CallStatsManager.getInstance().reset();
        memberCache.clear();
        roomState.reset();
        meetingState.reset();
        sharedDocInfo.reset();
        acquiredInvite = false;
        netBadNoticed = false;
        shareUrl = null;
        memberAudioOpen.clear();
        memberVideoOpen.clear();
        memberScreenShare.clear();
        isSysCallHoldOn = false;
        dualSimFlag = true;
        allowTrans2Phone = null;
        if (!VoipCallActivity.mVisibleToUser) {
            dismissCallUi();
        }
        try {
            stopTimers();
            resetVideoViews();
            getVoipEngine().setRunning(false);
        } catch (Exception e) {
            WwLog.warn("VoipSdkByILink", "clear err: ", e.getMessage());
        }
        if (VoipUtil.isArchiveEnabled()) {
            ShareDocHelper2.reset();
        }
    }

    /**
     * Returns null for null input or a parse failure. Callers treat null as a rejected message.
     */
    public final SdkBuff parseSdkBuff(byte[] data) {
        SdkBuff ret = null;
        if (data == null) {
            return null;
        }
        try {
            ret = SdkBuff.parseFrom(data);
        } catch (Exception ex) {
            WwLog.error("VoipSdkByILink", "Exception parseSdkBuff():", data.length, ex);
        }
        return ret;
    }

    /**
     * Multi-talk uses the self hold times. One-to-one spans the earliest start and the latest end
     * of the self and remote holds. For example, self 100–400 and remote 200–500 give 500-100=400.
     */
    public final long getHoldOnDuration() {
        long duration;
        if (isMultiTalkType()) {
            long[] selfTimes = meetingState.selfHoldOnTimes;
            if (selfTimes[1] > 0L && selfTimes[0] > 0L) {
                duration = selfTimes[1] - selfTimes[0];
            } else {
                duration = 0L;
            }
        } else {
            long[] selfTimes = meetingState.selfHoldOnTimes;
            long[] remoteTimes = meetingState.remoteHoldOnTimes;
            long start;
            if (selfTimes[0] <= 0L) {
                start = remoteTimes[0];
            } else if (remoteTimes[0] <= 0L) {
                start = selfTimes[0];
            } else {
                start = Math.min(remoteTimes[0], selfTimes[0]);
            }

            long end;
            if (selfTimes[1] <= 0L) {
                end = remoteTimes[1];
            } else if (remoteTimes[1] <= 0L) {
                end = selfTimes[1];
            } else {
                end = Math.max(remoteTimes[1], selfTimes[1]);
            }

            if (start > 0L && end > 0L) {
                duration = end - start;
            } else {
                duration = 0L;
            }
        }
        // A non-zero duration resets the stored times, so the same span is not added twice. A
        // negative value is returned as 0.
        if (duration != 0L) {
            meetingState.resetHoldOnTimes();
        }
        return duration >= 0L ? duration : 0L;
    }

    /**
     * Builds members from an iLink list, skipping self, and then appends a fresh self entry.
     * Others get ids 2 and self gets 1, and video follows mediaType 1.
     */
    public final List<GroupMemberInfo> buildMemberList(IlinkvoipCgi.ILinkMember[] members, int otherStatus,
                                                       int selfStatus) {
        long selfVid = ServerTimeUtil.getSelfVid();
        long corpId = ServerTimeUtil.getCorpId();
        List<GroupMemberInfo> list = new ArrayList<>();
        if (members != null && members.length > 0) {
            for (IlinkvoipCgi.ILinkMember member : members) {
                if (member != null && member.xidorvid != selfVid) {
                    GroupMemberInfo info = new GroupMemberInfo();
                    info.videoOpen = roomState.mediaType == 1;
                    info.memberId = 2;
                    info.uuid = 2;
                    info.vidText = String.valueOf(member.xidorvid);
                    info.corpId = member.corpid;
                    info.status = otherStatus;
                    MemberExtraInfo ext = new MemberExtraInfo();
                    ext.name = StringUtil.bytesToString(member.name);
                    ext.corpName = StringUtil.bytesToString(member.corpname);
                    ext.headUrl = StringUtil.bytesToString(member.headurl);
                    ext.vid = member.xidorvid;
                    ext.type = 1;
                    ext.corpId = member.corpid;
                    info.setMemberExtraInfo(ext);
                    list.add(info);
                }
            }
        }

        GroupMemberInfo self = new GroupMemberInfo();
        self.videoOpen = roomState.mediaType == 1;
        self.memberId = 1;
        self.uuid = 1;
        self.vidText = String.valueOf(selfVid);
        self.corpId = corpId;
        self.status = selfStatus;
        MemberExtraInfo ext = new MemberExtraInfo();
        ext.name = ServerTimeUtil.getSelfName();
        ext.headUrl = ServerTimeUtil.getSelfHeadUrl();
        ext.vid = selfVid;
        ext.type = 1;
        ext.corpId = corpId;
        self.setMemberExtraInfo(ext);
        list.add(self);
        return list;
    }

    @Override
    public boolean isAudioRouteLocked() {
        int flags = getFlags();
        return FlagUtil.hasFlag(flags, 16777216) && !FlagUtil.hasFlag(flags, 1048576);
    }

    /**
     * Runs only when both lists exist. Each vid is classified as removed, updated or added.
     */
    public final void diffMultiTalkMemberList() {
        if (roomState.lastMemberList != null && roomState.memberList != null) {
            Map<Long, GroupMemberInfo> oldMap = new HashMap<>();
            Map<Long, GroupMemberInfo> newMap = new HashMap<>();
            // negative: removed, 0: updated, 1: added
            Map<String, Integer> mergedIds = new LinkedHashMap<>();
            for (GroupMemberInfo info : roomState.lastMemberList) {
                oldMap.put(Long.parseLong(info.vidText), info);
                mergedIds.put(info.vidText, -info.status);
            }
            for (GroupMemberInfo info : roomState.memberList) {
                newMap.put(Long.parseLong(info.vidText), info);
                Integer lastStatus = mergedIds.get(info.vidText);
                if (lastStatus != null) {
                    // An old member that had left (20) and is back with another status counts as
                    // added.
                    if (20 == -lastStatus.intValue() && 20 != info.status) {
                        mergedIds.put(info.vidText, 1);
                        continue;
                    }
                    mergedIds.put(info.vidText, 0);
                    continue;
                }
                mergedIds.put(info.vidText, 1);
            }

            Set<Long> removedIds = new LinkedHashSet<>();
            Set<Long> updatedIds = new LinkedHashSet<>();
            Set<Long> addedIds = new LinkedHashSet<>();
            for (Map.Entry<String, Integer> entry : mergedIds.entrySet()) {
                int mergedVal = entry.getValue();
                if (mergedVal < 0) {
                    removedIds.add(Long.parseLong(entry.getKey()));
                    continue;
                }
                if (mergedVal == 0) {
                    updatedIds.add(Long.parseLong(entry.getKey()));
                    continue;
                }
                addedIds.add(Long.parseLong(entry.getKey()));
            }

            WwLog.warn("VoipSdkByILink", "diffMultiTalkMemberList removed: ", removedIds, " updated: ", updatedIds,
                    " added: ", addedIds);

            int onlineCount = countOnlineMembers(newMap);
            // This branch depends on isShareDocDisabledFlag, which returns false.
            if (isShareDocDisabledFlag()) {
                for (Long rm : removedIds) {
                    long vid = rm;
                    pushTopicEvent(5, "topic_meeting_event", 4, onlineCount, 0, vid);
                    onMemberRemoved(vid, false, true);
                }
            }

            diffMultiTalkMembers(oldMap, newMap, removedIds, updatedIds, addedIds);
        }
    }

    /**
     * Acts only with the WeChat voip mode on and a video invite type. It switches to voice, marks
     * every member's video off and selects the earpiece.
     */
    public final void switchToVoice() {
        if (!WxVoipModeConfig.getInstance().isOpenWxVoipMode()) {
            return;
        }

        if (VoipUtil.isVideoType(roomState.getInviteType())) {
            roomState.setInviteType(2, "roomSwitchVoice");
            Set<Long> vids = meetingState.videoOpen.keySet();
            if (vids != null) {
                Iterator<Long> iterator = vids.iterator();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        meetingState.videoOpen.put(iterator.next(), Boolean.FALSE);
                    }
                }
            }
            setMultiTalkSpeaker(false, "roomSwitchVoice toAudio");
        }
    }

    @Override
    public void setShareDocPage(int page) {
        if (isRemoteSharing()) {
            return;
        }
        WwLog.warn("VoipSdkByILink", "setShareDocPage: ", page);
        sharedDocInfo.page = page;
    }

    /**
     * Statuses 1 and 2 mean sharing. Start (3) and stop (4) events are posted only on transitions,
     * and they come back as 10086/10087.
     */
    public final void updateScreenShareStatus(long vid, int status) {
        if (status == 1 || status == 2) {
            if (!memberScreenShare.containsKey(vid)) {
                memberScreenShare.put(vid, Boolean.TRUE);
                ShareDocEvent event = new ShareDocEvent(vid, 3, WwUtil.getString(StringRes.screenShareTopic));
                WwUtil.getEventCenter().post("event_topic_ilinkvoip", 10086, 0, 0, event);
            }
        } else if (memberScreenShare.containsKey(vid)) {
            memberScreenShare.remove(Long.valueOf(vid));
            ShareDocEvent event = new ShareDocEvent(vid, 4, WwUtil.getString(StringRes.screenShareTopic));
            WwUtil.getEventCenter().post("event_topic_ilinkvoip", 10087, 0, 0, event);
        }
    }

    /**
     * The requested state is stored before the engine is called. A pending change is settled once
     * the engine reports the requested state.
     */
    public final void setMultiTalkSpeaker(boolean enable, String reason) {
        if (reason != null) {
            WwLog.warn("VoipSdkByILink", "setMultiTalkSpeaker:", enable, reason);
        }
        try {
            speakerRequest = enable;
            getVoipEngine().setSpeakerOn(enable);
        } catch (Throwable t) {
            WwLog.warn("VoipSdkByILink", "setMultiTalkSpeaker fail:", enable, reason, t.getMessage());
        }
        if (speakerPending != null && getVoipEngine().isSpeakerOn() == enable) {
            if (speakerPending.booleanValue() != enable) {
                onSpeakerStateChange(enable);
            }
            speakerPending = null;
        }
    }

    /**
     * Flag 16 (FLAG_STATE_VOIP_EXIT) makes a second call return early, after only the active flag
     * has been cleared.
     */
    public final void endCallInternal(boolean byUser, int reason, boolean playHangUpRing) {
        WwLog.info("VoipSdkByILink", "endCallInternal");
        meetingState.active = false;
        if (FlagUtil.hasFlag(meetingState.stateFlags, 16)) {
            WwLog.warn("VoipSdkByILink", "endCallInternal duplicate!");
            return;
        }

        onPreEngineClosed();
        ActivityTracker.getInstance().cancelAllVoipDelayedActivityQueue();
        getCallRecorder().stop();
        if (FlagUtil.hasFlag(getFlags(), 192)) {
            WwLog.warn("VoipSdkByILink", "endCallInternal stopShareDoc");
            stopShareDoc(true);
        }

        // Read before flag 16 is set. The hang-up ring plays 500 ms later only on the first exit.
        boolean notExited = !FlagUtil.hasFlag(meetingState.stateFlags, 16);
        refreshCallUi();
        if (VoipUtil.useAudioFocus()) {
            AudioFocusUtil.abandonAudioFocus();
            AudioSessionManager.getAudioRouter().setInCall(false);
        } else {
            VoipUtil.abandonAudioFocus();
        }

        meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 16, "FLAG_STATE_VOIP_EXIT", true);
        if (VoipServiceByILink.getInstance().useNativeAudioForVoip()) {
            VoipServiceByILink.getInstance().releaseNativeComponent();
        } else {
            VoipServiceByILink.getInstance().releaseMediaComponent();
        }
        VoipServiceByILink.getInstance().hangup(1);
        notifyState(VoipEvent.STATE_EXIT_ROOM);
        if (playHangUpRing && notExited) {
            ringPlayer.playDelayed(BaseTalkModel.RING_HANGUP, false, false, false, 500L);
        }

        stopTimers();
        releaseResources();
        ShareDocOverlayView.dismiss();
        memberCache.release();
        // The session lock is released only when neither controller still reports a running call.
        if (!MultiTalkController.INSTANCE.isVoipWorking() && !VoipCallController.INSTANCE.isVoipWorking()) {
            VoipSessionLock.release();
        }
    }

    @Override
    public void addMembers(long convId, ArrayList<MeetingMemberItem> items) {
        super.addMembers(convId, items);
        if (items != null && !items.isEmpty()) {
            List<Long> vids = new ArrayList<>();
            for (MeetingMemberItem item : items) {
                if (item != null && item.getUser() != null) {
                    vids.add(Long.valueOf(item.getUser().getRemoteId()));
                }
            }
            if (vids.isEmpty()) {
                return;
            }
            changeInviteTypeToMultiTalk();
            VoipServiceByILink.getInstance().addMembers(vids, roomState.getInviteType(), null);
        }
    }

    @Override
    public void shareToWx(Context context, boolean toTimeline) {
        getVoipEngine().prepareShare();
        String inviteUrl = getVoipEngine().getInviteUrl();
        if (StringUtil.isEmpty(inviteUrl)) {
            WwLog.warn("VoipSdkByILink", "shareToWx() inviteUrl is null!");
            ToastUtil.showText("inviteUrl is null!", 3);
            return;
        }
        shareToWxInternal(context, inviteUrl, WwUtil.formatString(context.getString(StringRes.wxShareTitle)),
                WwUtil.formatString(context.getString(StringRes.wxShareDesc)), null);
    }

    /**
     * Work runs only while the call is active. The speaker is turned off, the mic unmuted, the
     * hold time recorded and the scene 7 end broadcast.
     */
    public void endHoldOn() {
        WwLog.info("VoipSdkByILink", "syscall", "endHoldOn");
        isSysCallHoldOn = false;
        if (isVoipWorking()) {
            setSpeakerOn(false);
            VoipServiceByILink.getInstance().setMuted(false);
            VoipServiceByILink.getInstance().enabled = true;
            onSelfHoldOnEnd();
            VoipServiceByILink.getInstance().broadcastClientScene(7, false);
        }
    }

    /**
     * Null arguments leave their input unchanged. When all three are true for the first time,
     * talk-ready time, flag 8 and engine running are set once.
     */
    public final void setTalkReady(Boolean engineReady, Boolean memberReady, Boolean audioReady) {
        WwLog.warn("VoipSdkByILink", "setTalkReady()", engineReady, memberReady, audioReady);
        if (engineReady != null) {
            meetingState.engineReady = engineReady;
        }
        if (memberReady != null) {
            meetingState.memberReady = memberReady;
        }
        if (audioReady != null) {
            meetingState.audioReady = audioReady;
        }

        if (meetingState.engineReady && meetingState.memberReady && meetingState.audioReady
                && !meetingState.talkReady) {
            meetingState.talkReady = true;
            meetingState.talkReadyTime = SystemClock.uptimeMillis();
            meetingState.talkReadyServerTime = (int) ServerTimeUtil.currentTimeSeconds();
            meetingState.stateFlags = FlagUtil.addStateFlag(meetingState.stateFlags, 8, "FLAG_STATE_VOIP_TALK_READY",
                    true);
            WwLog.warn("VoipSdkByILink", "setTalkReady: ", meetingState.talkReadyTime,
                    Long.toHexString(meetingState.stateFlags));
            refreshCallUi();
            notifyState(VoipEvent.STATE_TALK_READY);
            try {
                getVoipEngine().setRunning(true);
            } catch (Exception e) {
                WwLog.warn("VoipSdkByILink", "setTalkReady err: ", e);
            }
            // With archiving on, the sample rate and frame duration are fixed to 16000 and 20
            // before the dumper starts.
            if (VoipUtil.isArchiveEnabled()) {
                v2engine.VOICE_SAMPLERATE = 16000;
                v2engine.VOICE_FRAME_DURATION = 20;
                BaseTalkModel session = DEFAULT_SESSION;
                ShareDocHelper2.startAudioDumper(session, v2engine.VOICE_SAMPLERATE,
                        String.valueOf(session.getSessionId()));
            }
        }
    }

    public final WwPvmerge.PVMergeCreateMsg getPvMergeCreateMsg(long convId) {
        PvMergeService service = getPvMergeService();
        if (service == null) {
            return null;
        }
        return service.getConvPvActiveRoomInfo(convId);
    }

    /**
     * Screen streams are cleared after pre-close listeners have been notified.
     */
    public void onPreEngineClosed() {
        notifyState(VoipEvent.STATE_ON_PRE_ENGINE_CLOSED);
        meetingState.screenStreams.clear();
        WwLog.warn("VoipSdkByILink", "did clear onPreEngineClosed");
    }

    @Override
    public boolean isAllowTrans2Phone() {
        if (isLimitedMode) {
            return false;
        }
        if (isMultiTalkType()) {
            return false;
        }

        long peerVid = getPeerVid();
        if (0L == peerVid) {
            return false;
        }

        if (allowTrans2Phone == null) {
            UserService.getInstance().refreshUserByIdWithScene(new long[]{peerVid}, 13, 0L,
                    new IGetUserByIdCallback() {
                        @Override
                        public void onResult(int errcode, User[] users) {
                            WwLog.warn("VoipSdkByILink", "checkAndCall onResult errorCode=", errcode, " users.len=",
                                    users == null ? 0 : users.length);
                            if (errcode != 0) {
                                return;
                            }
                            if (users != null && users.length >= 1) {
                                User user = users[0];
                                try {
                                    // Preset to FALSE, so every early return leaves a cached
                                    // FALSE. Only a user with a visible phone and no hidden-info
                                    // rule ends TRUE.
                                    allowTrans2Phone = Boolean.FALSE;
                                    if (errcode == 0 && user != null) {
                                        if (StringChecks.isEmpty(user.getMobilePhone())
                                                && !user.isUserMobileFilterModeOn()) {
                                            WwLog.warn("VoipSdkByILink", "allowTrans2Phone phone is empty");
                                            return;
                                        }

                                        UserAbstract temp = ConversationManager.getInstance().getTemp(user);
                                        if (temp.isMobileHidden()) {
                                            WwLog.warn("VoipSdkByILink", "allowTrans2Phone phone is hide");
                                            return;
                                        }
                                        if (!temp.isExternal() && (temp.isHideBlank()
                                                || temp.isDepartmentInfoHidden() || VoipUtil.isUserHiddenInOrg(user))) {
                                            WwLog.warn("VoipSdkByILink",
                                                    "allowTrans2Phone is not External, is hide blank or DepartmentInfoHidden");
                                            return;
                                        }

                                        allowTrans2Phone = Boolean.TRUE;
                                    }
                                } finally {
                                    WwLog.warn("VoipSdkByILink", "allowTrans2Phone init mAllowTrans2Phone=",
                                            allowTrans2Phone);
                                }
                            }
                        }
                    });
        }

        return Boolean.TRUE.equals(allowTrans2Phone);
    }

    /**
     * Counts members with status 10.
     */
    public final int countOnlineMembers(Map<Long, GroupMemberInfo> members) {
        int count = 0;
        for (GroupMemberInfo info : members.values()) {
            if (info.status == 10) {
                count++;
            }
        }
        return count;
    }

    public final void showMissCallNotification(long convId, String uuids, long timestamp) {
        ConversationItem2 convItem = ConversationManager.getInstance().getConversationItemByRemoteId(convId);
        long msgConvId;
        if (convItem == null) {
            msgConvId = 0L;
        } else {
            msgConvId = convItem.getId();
        }

        WwLog.info("VoipSdkByILink", "showVoipMissCallNotification():", convId, msgConvId);

        if (msgConvId <= 0L) {
            return;
        }

        // This point is reached only with a positive conversation id, so the message-list intent
        // is used.
        Intent startIntent = msgConvId > 0L
                ? MessageHelper.getInstance().getStartIntent_MessageListActivity(msgConvId)
                : MailTipMessageBuilder.buildMainIntent(false, false);
        String title = ConfigManager3.getInstance().getAppName();
        int icon = DrawableRes2.notificationIcon;
        ConversationManager.getInstance().showMessageNotifation(startIntent, title, uuids, uuids, null, timestamp,
                icon, msgConvId, false, false);
    }

    /**
     * Mutes and disables the service, records the hold start (stopping any share) and broadcasts
     * scene 7 as held.
     */
    public void startHoldOn() {
        WwLog.info("VoipSdkByILink", "syscall", "startHoldOn");
        isSysCallHoldOn = true;
        VoipServiceByILink.getInstance().setMuted(true);
        VoipServiceByILink.getInstance().enabled = false;
        onSelfHoldOnStart();
        VoipServiceByILink.getInstance().broadcastClientScene(7, true);
    }

    private void notifyMuteRemind() {
        notifyState(VoipEvent.STATE_RECV_MUTE_REMIND);
    }

    private void showOutCallConfirm(Activity activity, long convId, int inviteType, boolean strongIsGroup,
                                    List<Long> vids, DialogInterface dialog, int which) {
        // The call starts only on the positive button.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            startOutCall(activity, convId, inviteType, strongIsGroup, vids);
        }
    }

    /**
     * Preloads the looked-up users into the corp chain, then checks for external users and
     * reports.
     */
    private void preloadUsersAndReport(boolean checkAuditPrompt, boolean isHasOutContact, int enterCount,
                                       int selfStatus, String sessionId, int errCode, User[] users) {
        CorpGroupService.getService().PreloadUsersInChain(users,
                inChain -> checkOutContactsAndReport(users, checkAuditPrompt, isHasOutContact, enterCount,
                        selfStatus, sessionId, inChain));
    }

    @Override
    public boolean isVideoTalkType() {
        return VoipUtil.isVideoType(roomState.getInviteType());
    }

    public final void scheduleMuteRemind() {
        // Sends the mute-remind notice from the UI thread.
        ThreadUtil.runOnUiThread(() -> notifyMuteRemind());
    }

    public final void onNetworkChanged() {
    }

    public final boolean isAllMembersOk(boolean includeVideo) {
        int mask = includeVideo ? 56 : 48;
        for (Integer flag : meetingState.memberFlags.values()) {
            long masked = flag.intValue();
            if ((65284 & masked) != 0L || (masked & mask) != 0L) {
                continue;
            }
            return true;
        }
        return false;
    }

    @Override
    public MultiTalkSession getVoipEngine() {
        return VOIP_ENGINE;
    }

    @Override
    public int getShareDocPage() {
        return sharedDocInfo.page;
    }

    @Override
    public String getShareDocName() {
        return sharedDocInfo.name;
    }

    @Override
    public boolean isIdle() {
        return !isVoipWorking();
    }

    @Override
    public long getShareDocVid() {
        return sharedDocInfo.vid;
    }

    @Override
    public boolean reenter(WwPvmerge.PVMergeCreateMsg pvMergeCreateMsg) {
        return reenter(pvMergeCreateMsg, 0L);
    }

    @Override
    public void onLockReleased(boolean otherAcquired) {
        WwLog.warn("VoipSdkByILink", "onLockReleased otherAcquired=", otherAcquired);
    }

    @Override
    public Set<Long> getTalkingMembers() {
        return meetingState.talkingMembers;
    }

    @Override
    public void unregisterShareDocListener(ControlState listener) {
        shareDocListeners.remove(listener);
    }

    @Override
    public void setSpeakerOn(boolean enable) {
        setMultiTalkSpeaker(enable, "user click");
    }

    @Override
    public int getSdkType() {
        return 1;
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public boolean isAudioNetBad() {
        return !isAllMembersOk(false);
    }

    /**
     * One-to-one calls get 1 for video and 2 for voice, while meeting calls get 3 and 4.
     */
    public final int getInviteType(boolean isVideo, boolean isMeeting) {
        if (isMeeting) {
            return isVideo ? 3 : 4;
        }
        return isVideo ? 1 : 2;
    }

    @Override
    public boolean isMultiTalkType() {
        return VoipUtil.isEnterpriseCall(roomState.getInviteType()) || memberCache.members.size() > 2;
    }

    @Override
    public ShareDocSource getShareDocSource() {
        return sharedDocInfo.source;
    }

    @Override
    public boolean isScreenSharing() {
        return sharedDocInfo.type == 3;
    }

    @Override
    public boolean isShareDocMode() {
        return VoipUtil.isVideoType(roomState.getInviteType());
    }

    @Override
    public boolean isHostedMode() {
        return VoipUtil.isMeetingCall(roomState.getInviteType());
    }

    public final void runOutCallUsers(int errCode, User[] users, long convId, Set<Long> vids, int inviteType,
                                      boolean strongIsGroup) {
        // The lookup callback may run off the UI thread, so outCallInternal is posted to it.
        ThreadUtil.runOnUiThread(() -> outCallInternal(errCode, users, inviteType, strongIsGroup, vids, convId));
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    public void registerTopicObserver() {
        WwUtil.getEventCenter().register(this, TOPICS);
    }

    /**
     * Hangup code 3 rejects an invite, while endCallInternal uses 1.
     */
    public final void rejectInvite() {
        VoipServiceByILink.getInstance().hangup(3);
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public void registerShareDocListener(ControlState listener) {
        shareDocListeners.add(listener);
    }

    public final boolean isShareDocDisabledFlag() {
        return false;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
