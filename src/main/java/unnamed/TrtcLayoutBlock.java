/*
 * Drives the live-room video layout: it owns the layout manager (the block's content view) and
 * turns event-bus messages, mic-control results and view taps into layout and video-manager calls.
 * initViews must run before any handler fires, because almost every handler goes through
 * layoutManager. The central path is handleBigVideo, which chooses the user shown in the big view
 * from a member vector and resets the encoder and aspect-ratio settings. Server vectors go through
 * a sequence check kept in lastSeq; local choices made through setBigVideoUser skip it. A delayed
 * runnable is armed after a successful switch and cancelled once a member with status 1 arrives or
 * the view falls back to the anchor.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.protobuf.nano.MessageNano;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.wework.audience.views.CustomizeCloudVideoView;
import com.tencent.wework.cloudlive.AudienceModel;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Gap;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.trtc.LinkMicWindow;
import com.tencent.wework.trtc.TrtcManager;
import com.tencent.wework.trtc.miccontrolop.GeneralLiveAudienceOperationActivity;
import com.tencent.wework.trtc.viewmodel.LinkMicViewModel;
import com.tencent.wework.trtc.widget.videolayout.TRTCVideoLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;

public class TrtcLayoutBlock extends BlockBase implements BlockEventListener {
    private static final String TAG = "TrtcLayoutBlock";

    /**
     * The view last handed to a big-video start call; onBigVideoRefresh restarts rendering into
     * it, so it stays null until one of the show methods has run.
     */
    public TXCloudVideoView bigVideoView = null;
    /**
     * Updated only from successful cancel or switch results, and also passed along in
     * handleBigVideo's log lines.
     */
    public String bigUserId = "";
    public TRTCVideoLayoutManager layoutManager;
    public GroupliveCgi.GetLivingOnlineRsp onlineRsp;
    /**
     * Posted with a delay after a successful switch; if no vector with a status-1 member or an
     * anchor fallback cancels it first, it shows a failure toast.
     */
    public Runnable switchBigRunnable = new Runnable() {
        @Override
        public void run() {
            ToastUtil.showToast(WwUtil.appContext, "切换失败", 0);
        };
    };

    /**
     * The last encoder parameters applied, kept so that setEncodeParam can skip a value that
     * serialises to the same bytes.
     */
    public GroupliveCgi.LiveTRTCEncodeParam encodeParam;

    public TrtcLayoutBlock(int blockId) {
        super(blockId);
    }

    /**
     * Storing the response also enables onLiveNotify, which ignores notifications until a first
     * response is here.
     */
    private void applyOnlineWatchers(GroupliveCgi.GetLivingOnlineRsp newOnlineRsp) {
        Logger4.log(TAG, "initListeners: ", TrtcBlockEvents.LIVING_ONLINE);
        onlineRsp = newOnlineRsp;

        layoutManager.setWatchers(onlineRsp.watchers, 0);
    }

    private void onVideoChangeEvent(VideoStatusEvent videoevent) {
        onVideoChange(videoevent.getUserId(),
                videoevent.getStreamType(),
                videoevent.isAvailable(),
                videoevent.isByUser());
    }

    /**
     * On success the returned member becomes the big user without animation; on failure a message
     * is toasted only when the server sent a non-empty one.
     */
    private void onCancelMicBigResult(GroupliveCgi.MICMember micMember, int err, int rspErrorCode, String errMsg, GroupliveCgi.ControlMICRsp rsp) {
        Logger4.log(TAG, "cancelMicBigMic - onResult: ", err, errMsg, rsp);
        if (err == 0) {
            setBigVideoUser(bigUserId = UserIdUtil.bytesToString(micMember.sdkUserid), false);
        } else {
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtil.show(errMsg, 0);
            }
        }
    }

    /**
     * Same success path as the cancel result, plus a timeout: earlier pending runnables are
     * removed first, so at most one is queued, and postDelayed treats rsp.wait as milliseconds,
     * e.g. 3000 shows the toast after three seconds unless a status-1 member arrives.
     */
    private void onSwitchBigMicResult(GroupliveCgi.MICMember micMember, int err, int rspErrorCode, String errMsg, GroupliveCgi.ControlMICRsp rsp) {
        Logger4.log(TAG, "switchBigMic - onResult: ", err, errMsg, rsp);
        if (err == 0) {
            setBigVideoUser(bigUserId = UserIdUtil.bytesToString(micMember.sdkUserid), false);
            ThreadUtil.mainHandler.removeCallbacks(switchBigRunnable);
            ThreadUtil.mainHandler.postDelayed(switchBigRunnable, rsp.wait);
        } else {
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtil.show(errMsg, 0);
            }
        }
    }

    @Override
    public void onLiveNotify(Gap.LiveNotifyMessage message) {
        if (onlineRsp == null) {
            return;
        }

        GroupliveCgi.Watcher[] mergeWatchers = LiveWatcherHelper.INSTANCE.mergeWatchers(onlineRsp, message);
        // A null merge result leaves the current watcher list in place.
        if (mergeWatchers == null) return;
        layoutManager.setWatchers(mergeWatchers, 0);
    }

    /**
     * Unlike the remote case, this always allocates a view instead of looking for an existing one
     * first.
     */
    public final void showLocalBigVideo(String userId) {
        bigVideoView = layoutManager.allocCloudVideoView(userId, 0, true);
        layoutManager.setCurrentBigUserId(userId);
        TrtcManager.getInstance().startLocalPreview(getContext(), bigVideoView);
    }

    public final void showRemoteBigVideo(String userId) {
        // The living id is set before the lookup, so the search and any allocation happen under
        // the current live session.
        layoutManager.setLivingId(TrtcManager.getInstance().getLivingId());
        bigVideoView = layoutManager.findCloudVideoView(userId, 0);
        if (bigVideoView == null) {
            bigVideoView = layoutManager.allocCloudVideoView(userId, 0, true);
        }
        layoutManager.setCurrentBigUserId(userId);
        TrtcManager.getInstance().startBigVideoView(getContext(), bigVideoView);
    }

    /**
     * Builds a one-member vector and sends it with alwaysTake true, so the sequence check is
     * skipped. For a remote uid the status is 1: the loop records it as the snapshot user, the big
     * view shows that uid, and since no status-2 user exists the anchor encoding and the local
     * ratio are reset. For the local uid the status is 0, neither id is set, and the anchor is
     * shown.
     */
    public final void setBigVideoUser(String uid, boolean showAnimation) {
        boolean myself = TextUtils.equals(uid, TrtcManager.getInstance().getLocalUser().userId);
        GroupliveCgi.MICMemberVec newVec = new GroupliveCgi.MICMemberVec();
        newVec.micList = new GroupliveCgi.MICMember[1];
        GroupliveCgi.MICMember micMember = new GroupliveCgi.MICMember();
        micMember.sdkUserid = UserIdUtil.stringToBytes(uid);
        micMember.micBigVideoStatus = myself ? 0 : 1;
        newVec.micList[0] = micMember;
        handleBigVideo(newVec, true, showAnimation);
    }

    /**
     * Starts at -1 so that the first server vector with any seq of 0 or more is accepted.
     */
    public long lastSeq = -1;
    public final void handleBigVideo(GroupliveCgi.MICMemberVec memberVec, boolean alwaysTake, boolean useUserAnimation) {
        if (memberVec == null || WwUtil.isEmptyArray(memberVec.micList)) {
            return;
        }

        long seq = memberVec.seq;
        Logger4.log(TAG, "handleBigVideo: ", seq, lastSeq, alwaysTake);
        // Only server updates (alwaysTake false) are ordered: with lastSeq 5, seq 5 or 4 is
        // dropped and seq 6 is applied and recorded.
        if (!alwaysTake) {
            if (seq <= lastSeq) {
                return;
            } else {
                lastSeq = seq;
            }
        }

        GroupliveCgi.LiveTRTCEncodeConf encodeConf = TrtcManager.getInstance().getEncodeConf();
        String mBigVideoUserId = "";
        String mSnapBigVideoUserId = "";
        // When several members share a status, the last one in the list wins.
        for (GroupliveCgi.MICMember member: memberVec.micList) {
            String uid = UserIdUtil.bytesToString(member.sdkUserid);
            Logger4.log(TAG, "handleBigVideo: list id: ", bigUserId, uid, member.micBigVideoStatus);
            // A status-2 member is the committed big user: the anchor switches to its small-video
            // encoding and the member's own aspect ratio is applied.
            if (member.micBigVideoStatus == 2) {
                mBigVideoUserId = uid;

                if (encodeConf != null && encodeConf.anchorSmallVideoParam != null) {
                    setEncodeParam(encodeConf.anchorSmallVideoParam, true);
                }
                if (member.micBigVideoEncodeParam != null) {
                    setVideoAspectRatio(uid, member.micBigVideoEncodeParam.videoAspectRatio);
                }
            } else if (member.micBigVideoStatus == 1) {
                mSnapBigVideoUserId = uid;

                Logger4.log(TAG, "handleBigVideo - startSnapBigVideoAnimation: ", uid);
                ThreadUtil.mainHandler.removeCallbacks(switchBigRunnable);
            }
        }

        // Priority: no user with status 1 or 2 falls back to the anchor; only a status-2 user
        // shows that user; any status-1 user wins even when a status-2 user is also listed.
        if (TextUtils.isEmpty(mBigVideoUserId) && TextUtils.isEmpty(mSnapBigVideoUserId)) {
            Logger4.log(TAG, "handleBigVideo: shouldAnchorBigVideoUI: ");
            layoutManager.showBigVideo(TrtcManager.getInstance().getAnchorUserId(), true, useUserAnimation);
            ThreadUtil.mainHandler.removeCallbacks(switchBigRunnable);
        } else if (TextUtils.isEmpty(mSnapBigVideoUserId)) {
            layoutManager.showBigVideo(mBigVideoUserId, true, useUserAnimation);
        } else {
            layoutManager.showBigVideo(mSnapBigVideoUserId, true, useUserAnimation);
        }

        // encode param resets
        if (TextUtils.isEmpty(mBigVideoUserId)) {
            if (encodeConf != null && encodeConf.anchorParam != null) {
                setEncodeParam(encodeConf.anchorParam, false);
            }
            String anchorUserId = TrtcManager.getInstance().getLocalUser().userId;
            setVideoAspectRatio(anchorUserId, -1.0f);
        }
    }

    /**
     * Acts only when userId is the user currently in the big view, and then moves the big view
     * back to the local user with animation.
     */
    public void refreshBigVideo(String userId, boolean needLoadPlugin) {
        if (!TextUtils.equals(userId, layoutManager.getCurrentBigUserId())) {
            return;
        }

        setBigVideoUser(TrtcManager.getInstance().getLocalUser().userId, true);
    }

    public final void onAudioVolumeEvaluationChange(boolean hasAudioVolume) {
        Logger4.log(TAG, "onAudioVolumeEvaluationChange: " + hasAudioVolume);
        if (hasAudioVolume) {
            layoutManager.showVolumeIndicators();
        } else {
            layoutManager.hideVolumeIndicators();
        }
    }

    public final void onLivingIdChange(long myLiveId) {
        layoutManager.setLivingId(myLiveId);
        // The full layout refresh happens only for the presenter; other roles just record the new
        // id.
        if (AbilityChecker.isPresenter(true)) {
            layoutManager.refreshLayout(true);
        }
    }

    /**
     * Rendering for stream type 0 is stopped only when the view is in default or alternate render
     * mode; the mic is closed in every case.
     */
    public final void onClickClose(GroupliveCgi.MICMember selectedUser, int mode) {
        String userId;
        Logger4.log(TAG, "onClickClose: " + (selectedUser == null));
        if (selectedUser == null) {
            return;
        }
        userId = UserIdUtil.bytesToString(selectedUser.sdkUserid);
        Logger4.log(TAG, "onClickClose: userId  " + userId);
        if (mode == CustomizeCloudVideoView.Companion.getModeDefaultRender()
                || mode == CustomizeCloudVideoView.Companion.getModeAlternateRender()) {
            onVideoChange(userId, 0, false, true);
        }

        LinkMicWindow.Companion.onMicClosed(selectedUser.id);
        LinkMicViewModel.get(getActivity()).closeMic(selectedUser, TrtcManager.getInstance().getLivingId(), null);
    }

    public final void showAudienceInfo(GroupliveCgi.MICMember micMember) {
        AudienceModel audienceModel = new AudienceModel(
                MessageNano.toByteArray(micMember.profile),
                UserIdUtil.bytesToString(micMember.sdkUserid),
                micMember.id, micMember.type);
        LiveAnchorOpHelper.INSTANCE.showOperateMenu(getActivity(), audienceModel, new OpListener() {
            @Override
            public void onFinished(FragmentActivity activity, int opType) {
                Logger4.log(TAG, "onFinished: opType ", opType);
            }
        });
    }

    /**
     * A selected user other than the anchor must have mic status 5, or the menu is not opened; a
     * missing profile also stops it.
     */
    public final void showAudienceOperation(GroupliveCgi.MICMember selectedUser, int index) {
        if (selectedUser == null) {
            return;
        }
        String userName = "";
        if (selectedUser.profile != null && selectedUser.profile.name != null) {
            userName = UserIdUtil.bytesToString(selectedUser.profile.name);
        }

        if (!TextUtils.equals(UserIdUtil.bytesToString(selectedUser.sdkUserid),
                TrtcManager.getInstance().getAnchorUserId())) {
            if (selectedUser.micStatus != 5) {
                Logger4.log(TAG, "postSwitchMic2Big: canceled ", selectedUser.micStatus);
                return;
            }
        }

        if (selectedUser.profile == null) {
            return;
        }

        AudienceModel audienceModel = new AudienceModel(
                MessageNano.toByteArray(selectedUser.profile),
                String.valueOf(selectedUser.id),
                selectedUser.id, selectedUser.type);

        int[] action = new int[] {};
        // The local user is offered action 4 only; other users get actions 4 and 10.
        if (TrtcManager.getInstance().isLocalUser(UserIdUtil.bytesToString(selectedUser.sdkUserid))) {
            action = new int[]{
                    4
            };
        } else {
            action = new int[]{
                    4,
                    10
            };
        }
        WwUtil.startActivityDefault(GeneralLiveAudienceOperationActivity.createIntent(
                getActivity(), action, audienceModel,
                new MenuItemAction() {
                    @Override
                    public void onMenuItemClick(Activity activity, int menuItem) {
                        switch (menuItem) {
                            case 10:
                                // The view's current mode is passed on so that onClickClose
                                // decides whether to stop rendering; without a view the default
                                // mode is used, which does stop it.
                                CustomizeCloudVideoView closeView = layoutManager.findCustomizeCloudVideoView(
                                        UserIdUtil.bytesToString(selectedUser.sdkUserid), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                                onClickClose(selectedUser, closeView != null ? closeView.getMode()
                                        : CustomizeCloudVideoView.Companion.getModeDefaultRender());
                                activity.finish();
                                break;
                            case 4:
                                postSwitchMic2Big(selectedUser);
                                activity.finish();
                                break;
                        }
                    }
                }
        ));
    }

    /**
     * Selecting the anchor cancels the current big mic, selecting anyone else requests a switch;
     * each result is sent to its handler with the selected member.
     */
    public final void postSwitchMic2Big(GroupliveCgi.MICMember selectedMember) {
        Logger4.log(TAG, "postSwitchMic2Big: ", selectedMember);
        if (selectedMember == null) {
            return;
        }
        if (TextUtils.equals(UserIdUtil.bytesToString(selectedMember.sdkUserid),
                TrtcManager.getInstance().getAnchorUserId())) {
            LinkMicViewModel.get(getActivity()).cancelBigMic(
                    selectedMember,
                    TrtcManager.getInstance().getLivingId(),
                    (errCode, rspErrorCode, errMsg, rsp) ->
                            onCancelMicBigResult(
                                    selectedMember, errCode, rspErrorCode, errMsg, rsp
                            )
            );
        } else {
            LinkMicViewModel.get(getActivity()).switchBigMic(selectedMember, TrtcManager.getInstance().getLivingId(),
                    (errCode, rspErrorCode, errMsg, rsp) ->
                            onSwitchBigMicResult(
                                    selectedMember, errCode, rspErrorCode, errMsg, rsp
                            )
            );
        }
    }

    /**
     * The first call always applies because encodeParam starts null; after that, parameters whose
     * serialised bytes hash the same are skipped, so repeated status-2 vectors do not reconfigure
     * the encoder.
     */
    public final void setEncodeParam(GroupliveCgi.LiveTRTCEncodeParam p, boolean forceUpdate) {
        if (p == null) {
            return;
        }

        if (this.encodeParam != null) {
            byte[] prev = MessageNano.toByteArray(encodeParam);
            byte[] next = MessageNano.toByteArray(p);

            if (Arrays.hashCode(prev) == Arrays.hashCode(next)) {
                return;
            }
        }

        Logger4.log(TAG, "setEncodeParam: ", p, forceUpdate);
        encodeParam = p;
        TrtcManager.getInstance().setVideoEncoderParam(VideoResolutionUtil.INSTANCE.toEncParam(p, true));
    }

    private void onRenderUpdate(RenderModeEvent videoRenderEvent) {
        String userId = videoRenderEvent.getUserId();
        int streamType = videoRenderEvent.getStreamType();
        int renderId = videoRenderEvent.getRenderMode();
        updateVideoMode(userId, streamType, renderId);
    }

    /**
     * A view is created if missing, so a render-mode event for an unseen user still prepares one;
     * render type 4 selects alternate render mode and any other value the default mode.
     */
    public final void updateVideoMode(String userId, int streamType, int renderType) {
        TXCloudVideoView view = layoutManager.findCloudVideoView(userId, streamType);
        if (view == null) {
            view = layoutManager.allocCloudVideoView(userId, streamType, true);
        }

        CustomizeCloudVideoView customizeView = layoutManager.findCustomizeCloudVideoView(userId, streamType);
        if (customizeView != null) {
            if (renderType == 4) {
                customizeView.setMode(CustomizeCloudVideoView.Companion.getModeAlternateRender());
            } else {
                customizeView.setMode(CustomizeCloudVideoView.Companion.getModeDefaultRender());
            }
        }
    }

    private void onAudioAvailable(UserAvailableEvent event) {
        onUserAudioAvailable(event.getUserId(), event.isAvailable());
    }

    public final void onUserAudioAvailable(String userId, boolean available) {
        Logger4.log(TAG, "onUserAudioAvailable: " + userId + " - " + available);

        // The layout is refreshed after the availability is stored, so it reflects the new value;
        // the false flag marks this as the audio stream, the same flag onVideoChange reads for
        // audio.
        layoutManager.updateAudioAvailable(userId, available);
        TrtcManager.getInstance().setUserStreamAvailable(userId, available, false);
        layoutManager.refreshLayout(false);
    }

    /**
     * Wired to the user-exit channel; the big-view check runs first, while the leaving user can
     * still match the current big id, and then both of that user's stream views are recycled.
     */
    public final void onUserAudioEvent(String userId) {
        refreshBigVideo(userId, true);
        layoutManager.recycleCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        layoutManager.recycleCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
    }

    private void onVideoAvailable(UserAvailableEvent event) {
        onUserVideoAvailable(event.getUserId(), event.isAvailable());
    }

    public final void onUserVideoAvailable(String userId, boolean available) {
        Logger4.log(TAG, "onUserVideoAvailable: " + userId + " - " + available);

        // The view mode and remote-video state are changed only for remote users; the stored
        // availability and the layout refresh apply to everyone.
        if (!TrtcManager.getInstance().isLocalUser(userId)) {

            CustomizeCloudVideoView cView = layoutManager.findCustomizeCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
            if (cView != null) {
                if (available) {
                    cView.setMode(CustomizeCloudVideoView.Companion.getModeVideoOn());
                } else {
                    cView.setMode(CustomizeCloudVideoView.Companion.getModeVideoOff());
                }
            }
            TrtcManager.getInstance().updateRemoteVideoAvailable(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, available);
        }
        TrtcManager.getInstance().setUserStreamAvailable(userId, available, true);
        layoutManager.refreshLayout(false);
    }

    /**
     * The local quality is applied first, then each remote entry in list order.
     */
    public void onRemoteQualityChange(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQualities) {
        layoutManager.updateNetworkQuality(trtcQuality.userId, trtcQuality.quality);
        for (TRTCCloudDef.TRTCQuality quality: remoteQualities) {
            layoutManager.updateNetworkQuality(quality.userId, quality.quality);
        }
    }

    private void onQualityUpdate(NetworkQualityEvent event) {
        onRemoteQualityChange(event.getLocalQuality(), event.getRemoteQualities());
    }

    private void onVolumeUpdate(UserVoiceVolumeEvent event) {
        onUserVoiceVolume(event.getVolumes());
    }

    private void onBigVideoRefresh(Object dummy) {
        TrtcManager.getInstance().startBigVideoView(getContext(), bigVideoView);
    }

    private void onMicListLoaded(GroupliveCgi.GetMICListRsp rsp) {
        layoutManager.updateMicList(rsp);
    }

    private void onMicVecUpdate(GroupliveCgi.MICMemberVec micMemberVec) {
        // Server vectors pass alwaysTake false, so stale or repeated sequence numbers are dropped.
        handleBigVideo(micMemberVec, false, false);
    }

    private void onMicMemberUpdate(GroupliveCgi.MICMember micMember) {
        postSwitchMic2Big(micMember);
    }

    /**
     * Each call also triggers a full video layout refresh; -1 is the reset value handleBigVideo
     * uses.
     */
    public void setVideoAspectRatio(String userId, float aspectRatio) {
        TrtcManager.getInstance().setUserAspectRatio(userId, aspectRatio);
        TrtcManager.getInstance().refreshVideoLayout();
    }

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> volumeInfos) {
        // A null or empty list is only logged.
        if (WwUtil.isCollectionEmpty(volumeInfos)) {
            Logger4.log(TAG, "onUserVoiceVolume: null");
            return;
        }
        for (int i = 0; i < volumeInfos.size(); i++) {
            layoutManager.updateVoiceVolume(volumeInfos.get(i).userId, volumeInfos.get(i).volume);
        }
    }

    public final void onVideoChange(String userId, int streamType, boolean available, boolean byUser) {
        Logger4.log(TAG, "onVideoChange: " + userId, streamType, byUser, available);

        // add video
        if (available) {
            TXCloudVideoView videoView = layoutManager.findCloudVideoView(userId, streamType);
            if (videoView == null) {
                videoView = layoutManager.allocCloudVideoView(userId, streamType, true);
            }
            // binding video
            if (videoView != null) {
                TrtcManager.getInstance().startRemoteView(userId, streamType, videoView);
            }

            if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                int viewMode = CustomizeCloudVideoView.Companion.getModeVideoOn();
                if (!TrtcManager.getInstance().isUserStreamAvailable(userId, true)) {
                    viewMode = CustomizeCloudVideoView.Companion.getModeVideoOff();
                }
                layoutManager.setVideoMode(userId, viewMode);
            }
            layoutManager.updateAudioAvailable(userId, TrtcManager.getInstance().isUserStreamAvailable(userId, false));
        } else {
            TrtcManager.getInstance().stopRemoteView(userId, streamType);
        }
    }

    private CustomizeCloudVideoView.IVideoLayoutListener videoLayoutListener
            = new CustomizeCloudVideoView.IVideoLayoutListener() {

        @Override
        public void onVideoClick(GroupliveCgi.MICMember mic, String roomId, int index) {
            // roomId is the user id compared with the current big user; a null id is only logged.
            if (roomId == null) {
                Logger4.log(TAG, "setIVideoLayoutListener initViews: ", mic == null, true);
                return;
            }
            boolean alreadyBig = TextUtils.equals(layoutManager.getCurrentBigUserId(), roomId);
            if (alreadyBig) {// 当前的mic已经是大屏人，无需处理
                return;
            }
            // 视频点击时逻辑
            if (mic == null) {
                // With no member given, one is built from roomId plus the logged-in account's vid
                // and name, so the menus below always get a profile.
                mic = new GroupliveCgi.MICMember();
                mic.sdkUserid = UserIdUtil.stringToBytes(roomId);
                mic.id = AccountManager3.getInstance().getVid();
                GroupliveCgi.MICMember.Profile userInfo = new GroupliveCgi.MICMember.Profile();
                userInfo.name = UserIdUtil.stringToBytes(AccountManager3.getInstance().getLoginUserName());
                mic.profile = userInfo;
            }
            GroupliveCgi.LivingConfig config = TrtcManager.getInstance().getLivingConfig();
            // Without a living config carrying the needed ability no menu opens; presenters then
            // get the info menu, everyone else the operation menu.
            boolean micAbility = config != null && AbilityChecker.hasAbility(config.abilityFlag);
            if (!micAbility) {
                return;
            }
            if (AbilityChecker.isPresenter(true)) {
                showAudienceInfo(mic);
            } else {
                showAudienceOperation(mic, index);
            }
        }

        @Override
        public void onCloseClick(GroupliveCgi.MICMember mic, CustomizeCloudVideoView view) {
            if (mic == null || view == null) {
                Logger4.log(TAG, "setIVideoLayoutListener initViews: ", mic == null, view == null);
                return;
            }
            DialogHelper2.showConfirm(getContext(),
                    null,
                    null,
                    WwUtil.formatStringRes(CloudLiveStrings.closeMicConfirmMessage,
                            view.getDisplayName()
                    ),
                    32767,
                    WwUtil.getStringRes(CloudLiveStrings.confirmText),
                    WwUtil.getStringRes(CloudLiveStrings.cancelText),
                    false,
                    (dlg, which) -> {
                        // -1 is DialogInterface.BUTTON_POSITIVE, so only confirming closes the
                        // mic; the dialog is dismissed on every button.
                        if (which == -1) {
                            onClickClose(mic, view.getMode());
                        }
                        dlg.dismiss();
                    });
        }
    };

    @Override
    public void initViews() {
        super.initViews();
        // Registers for video-manager callbacks such as onLiveNotify; release removes the same
        // listener. The content view must be a TRTCVideoLayoutManager or the cast throws.
        TrtcManager.getInstance().addListener(this);
        layoutManager = (TRTCVideoLayoutManager) getContentView();
        layoutManager.setConversationId(TrtcManager.getInstance().getConversationId());
        layoutManager.setIVideoLayoutListener(videoLayoutListener);
    }

    @Override
    public void initListeners() {
        // Each channel forwards its payload to one handler; the handlers use layoutManager, so
        // initViews has to have run.
        super.initListeners();
        getEventBus().channel(TrtcBlockEvents.RENDER_MODE, RenderModeEvent.class)
                .observe(videoRenderEvent -> onRenderUpdate(videoRenderEvent));
        getEventBus().channel(TrtcBlockEvents.USER_EXIT, String.class)
                .observe(userid -> onUserAudioEvent(userid));
        getEventBus().channel(TrtcBlockEvents.USER_AUDIO_AVAILABLE, UserAvailableEvent.class)
                .observe(event -> onAudioAvailable(event));
        getEventBus().channel(TrtcBlockEvents.AUDIO_VOLUME_EVALUATION, Boolean.class)
                .observe(hasAudioVolume -> onAudioVolumeEvaluationChange((boolean) hasAudioVolume));
        getEventBus().channel(TrtcBlockEvents.USER_VIDEO_AVAILABLE, UserAvailableEvent.class)
                .observe(event -> onVideoAvailable(event));
        getEventBus().channel(TrtcBlockEvents.NETWORK_QUALITY, NetworkQualityEvent.class)
                .observe(event -> onQualityUpdate(event));
        getEventBus().channel(TrtcBlockEvents.USER_VOICE_VOLUME, UserVoiceVolumeEvent.class)
                .observe(event -> onVolumeUpdate(event));
        getEventBus().channel(TrtcBlockEvents.LIVING_ID, Long.class)
                .observe(livingId -> onLivingIdChange((long) livingId));
        getEventBus().signal(TrtcBlockEvents.REFRESH_BIG_VIDEO)
                .observe(dummy -> onBigVideoRefresh(dummy));
        getEventBus().channel(TrtcBlockEvents.SHOW_REMOTE_BIG_VIDEO, String.class)
                .observe(userid -> showRemoteBigVideo(userid));
        getEventBus().channel(TrtcBlockEvents.SHOW_LOCAL_BIG_VIDEO, String.class)
                .observe(id -> showLocalBigVideo(id));
        getEventBus().channel(TrtcBlockEvents.MIC_LIST, GroupliveCgi.GetMICListRsp.class)
                .observe(rsp -> onMicListLoaded(rsp));
        getEventBus().channel(TrtcBlockEvents.VIDEO_CHANGE, VideoStatusEvent.class)
                .observe(videoevent -> onVideoChangeEvent(videoevent));
        getEventBus().channel(TrtcBlockEvents.MIC_BIG_VIDEO, GroupliveCgi.MICMemberVec.class)
                .observe(micMemberVec -> onMicVecUpdate(micMemberVec));
        getEventBus().channel(TrtcBlockEvents.SWITCH_MIC_TO_BIG, GroupliveCgi.MICMember.class)
                .observe(micMember -> onMicMemberUpdate(micMember));
        getEventBus().channel(TrtcBlockEvents.LIVING_ONLINE, GroupliveCgi.GetLivingOnlineRsp.class)
                .observe(rsp -> applyOnlineWatchers(rsp));
    }

    @Override
    public void release() {
        super.release();

        // Undoes the registration made in initViews, so the video manager stops calling this
        // block.
        TrtcManager.getInstance().removeListener(this);
    }

}
