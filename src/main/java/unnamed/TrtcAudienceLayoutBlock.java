/*
 * Drives the audience-side video layout of a live room. initListeners subscribes to event-bus
 * keys, and each subscription is a thin handler that forwards to a public method. Those methods
 * steer the layout manager taken from the content view in initView, and the TrtcManager singleton,
 * which holds mic, camera, stream and share-screen state. lastBigVideoSeq rejects stale big-video
 * switches, and encodeParam suppresses repeated encoder settings. onlineRsp keeps the last online
 * list so later live notifications can be merged into it. videoView holds the local view that
 * preview or link-mic binds and that publishing reuses.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.protobuf.nano.MessageNano;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.wework.audience.LiveRoomAudienceActivity;
import com.tencent.wework.audience.views.CustomizeCloudVideoView;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.Gap;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.trtc.model.VideoUser;
import com.tencent.wework.trtc.widget.videolayout.TRTCVideoLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Also registers itself with TrtcManager in initView and unregisters in onDestroy, so it receives
 * manager callbacks only between those two calls.
 */
public class TrtcAudienceLayoutBlock extends BlockBase implements BlockEventListener {
    private static final String TAG = "TrtcAudienceLayoutBlock";

    public TRTCVideoLayoutManager videoLayoutManager;
    public long lastSeq = -1;
    /**
     * Highest big-video sequence accepted so far; starting at -1 lets any first sequence of 0 or
     * more pass.
     */
    public long lastBigVideoSeq = -1;
    /**
     * Last encoder parameters sent to TrtcManager, kept so setEncodeParam can skip identical ones.
     */
    public GroupliveCgi.LiveTRTCEncodeParam encodeParam;

    /**
     * Last online response; stays null until LIVING_ONLINE fires, and while it is null live
     * notifications are ignored.
     */
    public GroupliveCgi.GetLivingOnlineRsp onlineRsp;

    /**
     * Local capture view set by startPreview or prepareForTurnOnMic; handleBeginPush publishes
     * into whatever it holds.
     */
    public TXCloudVideoView videoView;

    public TrtcAudienceLayoutBlock(View rootView) {
        super(rootView);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // The handler writes into the Rect it receives, so the poster reads the link-mic area back
        // from its own object.
        getEventBus().observe(LiveEventKeys.LINK_MIC_RECT, Rect.class).subscribe(this::updateLinkMicRect);  //更新 linkmic 区域的 rect
        getEventBus().observe(LiveEventKeys.SWITCH_BIG_VIDEO, GroupliveCgi.MicBigVideoInfo.class).subscribe(this::handleSwitchBigVideo); //切换大视频
        getEventBus().observe(LiveEventKeys.MIC_BIG_VIDEO, MicBigVideoEvent.class).subscribe(this::handleMicBigVideo);  //连麦推大视频
        getEventBus().observe(LiveEventKeys.CONFIGURATION_CHANGED, Configuration.class).subscribe(this::onConfigurationChanged);    //横竖屏切换
        getEventBus().observe(LiveEventKeys.USER_VIDEO_REMOVED, String.class).subscribe(this::handleUserVideoRemoved);   //移出用户画面，保证用户离开画面
        getEventBus().observe(LiveEventKeys.REMOVE_VIEWS, String.class).subscribe(this::handleRemoveViews);    //移除用户画面
        getEventBus().observe(LiveEventKeys.USER_VIDEO_AVAILABLE, UserAvailableEvent.class).subscribe(this::handleVideoAvailable);    //用户视频变化
        getEventBus().observe(LiveEventKeys.USER_AUDIO_AVAILABLE, UserAvailableEvent.class).subscribe(this::handleUserAudioAvailable);    //用户音频变化
        getEventBus().observe(LiveEventKeys.VOLUME, VolumeEvent.class).subscribe(this::handleVolumeEvent);   //音量回调
        getEventBus().observe(LiveEventKeys.AUDIO_VOLUME_EVALUATION, Boolean.class).subscribe(this::onAudioVolumeEvaluation);     //音量提示开关
        getEventBus().observe(LiveEventKeys.VIDEO_CHANGE, VideoStatusEvent.class).subscribe(this::handleVideoChange);  //画面信息及可见性回调
        getEventBus().observe(LiveEventKeys.NETWORK_QUALITY, NetworkQualityEvent.class).subscribe(this::handleQuality);  //网络质量回调

        // These keys carry no payload; the handlers ignore their argument.
        getEventBus().observe(LiveEventKeys.TURN_ON_MIC).subscribe(this::handleTurnOnMic);    //连麦
        getEventBus().observe(LiveEventKeys.START_PREVIEW).subscribe(this::handleStartPreview);  //视频预览
        getEventBus().observe(LiveEventKeys.BEGIN_PUSH).subscribe(this::handleBeginPush);    //推流
        getEventBus().observe(LiveEventKeys.REFRESH_VIDEO).subscribe(this::handleRefreshVideo);  //刷新本地画面状态

        getEventBus().observe(LiveEventKeys.LIVING_URL, GroupliveCgi.GetNativeLivingUrlRsp.class).subscribe(this::handleLivingUrl);
        // Bound as a static method reference, so this handler touches no instance state.
        getEventBus().observe(LiveEventKeys.LIVING_STAT, GroupliveCgi.GetNativeLivingUrlRsp.class).subscribe(TrtcAudienceLayoutBlock::handleStatInfo);
        getEventBus().observe(LiveEventKeys.LIVING_ONLINE, GroupliveCgi.GetLivingOnlineRsp.class).subscribe(this::handleOnlineRsp);

    }

    /**
     * When there is no link-mic container, the Rect is left as the poster sent it.
     */
    private void updateLinkMicRect(Rect videoRect) {
        if (videoLayoutManager.getLinkMicContainer() != null) {
            videoLayoutManager.getLinkMicContainer().getGlobalVisibleRect(videoRect);
        }
    }


    private void handleVideoChange(VideoStatusEvent event) {
        applyVideoChange(event.getUserId(), event.getStreamType(), event.isAvailable(), event.isByUser());

    }


    /**
     * The numeric vid from the living-url info is used, as a string, as the current big-video user
     * id.
     */
    private void handleLivingUrl(GroupliveCgi.GetNativeLivingUrlRsp rsp) {
        if (rsp == null || rsp.info == null) {
            return;
        }
        Logger4.log(TAG, "initListeners: ", LiveEventKeys.LIVING_URL, rsp.info.vid);
        videoLayoutManager.setCurrentBigUserId(String.valueOf(rsp.info.vid));
    }

    /**
     * Stores the response first so onLiveNotifyMessage can merge later notifications into its
     * watcher list.
     */
    private void handleOnlineRsp(GroupliveCgi.GetLivingOnlineRsp rsp) {
        this.onlineRsp = rsp;
        videoLayoutManager.updateWatchers(rsp.watchers, rsp.demoType);
        Object pptValue = getEventBus().getValue(LiveEventKeys.DEMO_TYPE);
        Logger4.log(TAG, "initListeners: handlePPT ", pptValue);
        // A DEMO_TYPE value already on the bus overrides the response's own demo type. For
        // example, a bus value of 2 with rsp.demoType 0 gives 2.
        int demoType = pptValue == null ? rsp.demoType : (Integer) pptValue;
        // The share-screen user's small-stream flag is set only when updateDemoType returns true.
        // It is true for demo types 2 and 3 and false for others.
        if (videoLayoutManager.updateDemoType(demoType)) {
            boolean isPPt = demoType == 2
                    || demoType == 3;
            VideoUser shareUser = TrtcManager.getInstance().getShareScreenUser();
            if (shareUser != null) {
                TrtcManager.getInstance().setRemoteSmallStream(shareUser.userId, isPPt);
            }
        }
        // Living status 3 hides the whole layout; any other status shows it.
        if (rsp.livingStatus == 3) {
            videoLayoutManager.setVisibility(View.GONE);
        } else {
            videoLayoutManager.setVisibility(View.VISIBLE);
        }
    }

    private void onConfigurationChanged(Configuration config) {
        // The portrait flag is set before the orientation change is dispatched.
        videoLayoutManager.setPortrait(config.orientation == Configuration.ORIENTATION_PORTRAIT);
        videoLayoutManager.onOrientationChanged(config.orientation);
    }

    @Override
    public void initView() {
        super.initView();
        TrtcManager.getInstance().addListener(this);
        // Every later handler dereferences videoLayoutManager, which is assigned only here from
        // the content view.
        videoLayoutManager = (TRTCVideoLayoutManager) getContentView();
        videoLayoutManager.setLivingId(TrtcManager.getInstance().getLivingId());
        VideoUser bigVideo = TrtcManager.getInstance().getShareScreenUser();
        // If someone is already sharing their screen, they become the initial big-video user.
        if (bigVideo != null) {
            videoLayoutManager.setCurrentBigUserId(bigVideo.userId);
        }

        videoLayoutManager.setIVideoLayoutListener(new CustomizeCloudVideoView.IVideoLayoutListener() {

            @Override
            public void onMicMemberClick(GroupliveCgi.MICMember micInfo, String sdkId, int micStatus) {
                super.onMicMemberClick(micInfo, sdkId, micStatus);
                // Only a tap on the current user's own mic tile is forwarded; taps on other
                // members and null mic info are dropped.
                if (micInfo == null || micInfo.id != AccountManager3.getCurrentUser().getVid()) {
                    return;
                }

                getEventBus().postEvent(LiveEventKeys.LOCAL_VIDEO_CLICK);
            }

            // Callback for the off-mic confirmation: only the positive button calls offMic, but
            // the dialog is dismissed for every button.
            private void showConfirmDialog(DialogInterface dialogInterface, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    offMic();
                }
                dialogInterface.dismiss();
            }

            @Override
            public void onOffMicClick(GroupliveCgi.MICMember micInfo, final CustomizeCloudVideoView view) {
                DialogHelper2.showConfirm(getActivity(), null, null,
                        WwUtil.getString(CloudLiveStrings.off_mic_dialog_message),
                        32767,
                        WwUtil.getString(CloudLiveStrings.off_mic_dialog_confirm),
                        WwUtil.getString(CloudLiveStrings.off_mic_dialog_cancel),
                        false, this::showConfirmDialog);
            }
        });

        videoLayoutManager.setOnLinkMicNumChangeListener(this::onLinkMicNumChanged);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TrtcManager.getInstance().removeListener(this);
    }

    /**
     * Returns "" when TrtcManager has no living-url response; otherwise it returns that response's
     * sigId converted to a string.
     */
    public final String getSdkUserId() {
        String sdkUserId = "";
        GroupliveCgi.GetNativeLivingUrlRsp rsp = TrtcManager.getInstance().getLivingUrlRsp();
        if (rsp != null) {
            sdkUserId = UserIdUtil.bytesToString(rsp.sigId);
        }
        Logger4.log(TAG, "getSdkUserId: ", sdkUserId);
        return sdkUserId;
    }

    private void onLinkMicNumChanged(int num) {
        if (getEventBus() != null) {
            getEventBus().postValue(LiveEventKeys.LINK_MIC_NUM, num);
        }
    }


    /**
     * 本地拉起麦、上下麦时，重新绑定视频画面。
     */
    public TXCloudVideoView bindLocalView() {
        // Reuses the big-stream view already bound to the local sdk user id and allocates one only
        // when none exists. A tap on it posts LOCAL_VIDEO_CLICK, and the camera and mic state are
        // then reapplied.
        String sdkUserId = getSdkUserId();
        TXCloudVideoView txCloudVideoView = videoLayoutManager.findCloudVideoView(sdkUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);

        if (txCloudVideoView == null) {
            txCloudVideoView = videoLayoutManager.allocCloudVideoView(sdkUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, false);
        }

        CustomizeCloudVideoView customVideoView = videoLayoutManager.findCustomizeCloudVideoView(sdkUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        if (customVideoView != null) {
            customVideoView.setOnClickListener(this::onLayoutClick);
        }

        updateAudioVisibility();

        return txCloudVideoView;
    }

    /**
     * Recycles both the big and the sub stream views of the user.
     */
    public final void removeViews(String sdkUserId) {
        videoLayoutManager.recycleCloudVideoView(sdkUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        videoLayoutManager.recycleCloudVideoView(sdkUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
    }

    /**
     * Camera on selects the video-on mode and camera off the video-off mode. The mic flag becomes
     * the local tile's audio-available state.
     */
    public void updateAudioVisibility() {
        boolean bFrontCamera = TrtcManager.getInstance().isCameraEnabled();
        boolean enable = TrtcManager.getInstance().isMicEnabled();
        String sdkUserId = getSdkUserId();

        int videoMode = bFrontCamera ? CustomizeCloudVideoView.Companion.getModeVideoOn() : CustomizeCloudVideoView.Companion.getModeVideoOff();
        videoLayoutManager.setVideoMode(sdkUserId, videoMode);
        CustomizeCloudVideoView customVideoView = videoLayoutManager.findCustomizeCloudVideoView(sdkUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        if (customVideoView != null) {
            customVideoView.setAudioAvailable(enable);
        }
    }

    public final void offMic() {
        // Op 7 is the request sent when the local user leaves the mic; sdkUserid stays unset when
        // there is no living-url response.
        GroupliveCgi.AskMICReq req = new GroupliveCgi.AskMICReq();
        req.livingId = TrtcManager.getInstance().getLivingId();
        req.op = 7;

        GroupliveCgi.GetNativeLivingUrlRsp rsp = TrtcManager.getInstance().getLivingUrlRsp();
        if (rsp != null) {
            req.sdkUserid = rsp.sigId;
        }
        // The callback's own rsp parameter shadows the outer variable, so the living-url response
        // is captured as livingRsp.
        final GroupliveCgi.GetNativeLivingUrlRsp livingRsp = rsp;
        GroupLiveService.getGroupLiveService().AskMIC(req, new GroupLiveService.IAskMICRspCallback() {
            @Override
            public void onResult(int result, int subCode, String msg, GroupliveCgi.AskMICRsp rsp) {
                Logger4.log(TAG, "offMic", "AskMIC(OFF_MIC)->onResult:", result, subCode, msg, rsp);
                // On success the mic status comes from the server and micOpened is cleared.
                // OFF_MIC is posted only if a living-url response existed when the request was
                // built.
                if (result == 0) {
                    TrtcManager.getInstance().micStatus = rsp.micStatus;
                    TrtcManager.getInstance().micOpened = false;
                    if (livingRsp != null) {
                        getEventBus().postValue(LiveEventKeys.OFF_MIC, getSdkUserId());
                    }
                } else if (result == -9000) {
                    TrtcManager.getInstance().micStatus = 0;
                    ToastUtil.showCenterToastWithDuration(msg, Toast.LENGTH_SHORT);
                } else if (StringUtil.isNullOrEmpty(msg)) {
                    ToastUtil.showToastResourceWithDuration(CloudLiveStrings.off_mic_failed, Toast.LENGTH_SHORT);
                } else {
                    ToastUtil.showCenterToastWithDuration(msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    public final void setEncodeParam(GroupliveCgi.LiveTRTCEncodeParam param, boolean force) {
        if (param == null) {
            return;
        }

        // Two settings are treated as equal when the hashes of their serialized bytes match. In
        // that case nothing is sent, whatever force is; force is only logged.
        if (encodeParam != null) {
            int oldCode = Arrays.hashCode(MessageNano.toByteArray(encodeParam));
            int newCode = Arrays.hashCode(MessageNano.toByteArray(param));
            if (oldCode == newCode) {
                return;
            }
        }

        Logger4.log(TAG, "setEncodeParam: ", param, force);
        encodeParam = param;
        // The encoder settings are built for the orientation of the first screen, portrait by
        // default.
        TrtcManager.getInstance().setVideoEncParam(VideoResolutionUtil.INSTANCE.buildEncParam(param, false, isFirstScreenPortrait()));
    }

    public final void switchToBigVideo(GroupliveCgi.MicBigVideoInfo bigVideo, boolean check) {
        Logger4.log(TAG, "switch2BigVideo");

        if (bigVideo == null) {
            return;
        }

        if (!hasBigVideoAbility()) {
            return;
        }

        long seq = bigVideo.micBigVideoSeq;
        Logger4.log(TAG, "switch2BigVideo: ", seq, lastBigVideoSeq, UserIdUtil.bytesToString(bigVideo.sdkUserid));
        // Unchecked calls need a strictly larger sequence. With lastBigVideoSeq 5, seq 5 is
        // dropped and seq 6 is accepted and recorded. Calls with check true skip this test and
        // leave lastBigVideoSeq unchanged.
        if (!check) {
            if (seq <= lastBigVideoSeq) {
                return;
            }
            lastBigVideoSeq = seq;
        }
        //获取真实userid
        String destUserId = UserIdUtil.bytesToString(bigVideo.sdkUserid);

        GroupliveCgi.LiveTRTCEncodeConf config = TrtcManager.getInstance().getEncodeConf();
        // While linked to the mic, an empty target selects the audience encoder settings and a
        // named target the big-video ones.
        if (TrtcManager.getInstance().isLinkMic() && config != null) {
            if (TextUtils.isEmpty(destUserId)) {
                setEncodeParam(config.audienceParam, true);
            } else {
                setEncodeParam(config.audienceBigVideoParam, false);
            }
        }

        //目标为空时，使用共享画面的用户
        if (TextUtils.isEmpty(destUserId)) {
            final VideoUser toBigVideo = TrtcManager.getInstance().getShareScreenUser();
            if (toBigVideo != null) {
                destUserId = String.valueOf(toBigVideo.userId);
                Logger4.log(TAG, "switch2BigVideo: TextUtils.isEmpty(destUserId)", destUserId);
            }
        }

        // On a real change, the new big user is pulled at full stream and the previous one is
        // switched to small stream.
        if (!TextUtils.isEmpty(destUserId) && !TextUtils.equals(destUserId, videoLayoutManager.getCurrentBigUserId())) {
            TrtcManager.getInstance().setRemoteSmallStream(destUserId, false);
            TrtcManager.getInstance().setRemoteSmallStream(videoLayoutManager.getCurrentBigUserId(), true);
        }
        // Runs even when the target stays empty or unchanged, leaving it to the layout manager.
        videoLayoutManager.switchBigVideo(destUserId, false, false);
    }


    public final void onAudioVolumeEvaluation(boolean show) {
        Logger4.log(TAG, "onAudioVolumeEvaluationChange: " + show);

        if (show) {
            videoLayoutManager.showVolumeIndicators();
        } else {
            videoLayoutManager.hideVolumeIndicators();
        }
    }

    /**
     * total is not used; a null or empty list does nothing.
     */
    public final void onVolumeInfo(ArrayList<TRTCCloudDef.TRTCVolumeInfo> list, int total) {
        if (WwUtil.isEmpty(list)) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            final TRTCCloudDef.TRTCVolumeInfo info = list.get(i);
            videoLayoutManager.updateVoiceVolume(info.userId, info.volume);
        }
    }

    public final void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        // The local quality is applied first, then each remote entry.
        videoLayoutManager.updateNetworkQuality(localQuality.userId, localQuality.quality);
        for (TRTCCloudDef.TRTCQuality quality : remoteQuality) {
            videoLayoutManager.updateNetworkQuality(quality.userId, quality.quality);
        }
    }

    public final void onUserAudioAvailable(String sdkUserId, final boolean available) {
        Logger4.log(TAG, "onUserAudioAvailable: " + sdkUserId + " - " + available);
        // Audio availability is recorded before any tile work. An available audio stream creates a
        // video tile, so audio-only users still get one.
        TrtcManager.getInstance().updateUserAvailable(sdkUserId, available, false);
        if (available) {
            showUserVideo(sdkUserId);
        }
        videoLayoutManager.updateAudioAvailable(sdkUserId, available);
    }

    /**
     * visible is not read. Available streams get a view and are started. Unavailable ones are
     * stopped, and a main user's sub stream also clears the share-screen state.
     */
    public final void applyVideoChange(String userId, int streamType, boolean available, boolean visible) {
        boolean bigFlag = TrtcManager.getInstance().isMainUser(userId);
        if (available) {
            TXCloudVideoView videoView = videoLayoutManager.findCloudVideoView(userId, streamType);
            // For the main user, the big stream always gets a freshly allocated view. The sub
            // stream is routed to the dedicated share-screen view, and that user is recorded as
            // the share-screen user.
            if (bigFlag) {
                if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                    videoView = videoLayoutManager.allocCloudVideoView(userId, streamType, false);
                } else {
                    videoView = videoLayoutManager.getShareScreenView().getVideoView();
                    videoLayoutManager.setShareScreenVisible(true);
                    TrtcManager.getInstance().setShareScreenUser(new VideoUser(userId, "", streamType));
                }

            } else {
                // Other users reuse the view found for that user and stream, and one is allocated
                // only when none exists.
                if (videoView == null) {
                    videoView = videoLayoutManager.allocCloudVideoView(userId, streamType, false);
                }
            }

            if (videoView != null) {
                TrtcManager.getInstance().startRemoteView(userId, streamType, videoView);
            }
            // Only the big stream sets the tile mode, from the user's stored video availability.
            // The audio indicator is refreshed for either stream type.
            if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                videoLayoutManager.setVideoMode(userId, resolveVideoMode(userId, TrtcManager.getInstance().isStreamAvailable(userId, true)));
            }

            videoLayoutManager.updateAudioAvailable(userId, TrtcManager.getInstance().isStreamAvailable(userId, false));

        } else {
            TrtcManager.getInstance().stopRemoteView(userId, streamType);
            if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB) {
                if (bigFlag) {
                    TrtcManager.getInstance().setShareScreenUser(null);
                    videoLayoutManager.setShareScreenVisible(false);
                }
            }
        }

        Logger4.log(TAG, "onVideoChange: ", getSdkUserId());
    }

    public final void showUserVideo(String sdkUserId) {
        applyVideoChange(sdkUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, true, true);
        // applyVideoChange runs first, so the view exists before the remote view is updated.
        TrtcManager.getInstance().updateRemoteView(sdkUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, true);
    }

    public final void removeUserVideo(String sdkUserId) {
        // Runs before recycling, so if the leaving user holds the big slot it is handed over while
        // their views still exist.
        onBigVideoUserChanged(sdkUserId);
        videoLayoutManager.recycleCloudVideoView(sdkUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        videoLayoutManager.recycleCloudVideoView(sdkUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
    }

    public void onUserVideoAvailable(String userId, boolean available) {
        // Records both the user's availability and their big-stream availability before tiles are
        // touched.
        TrtcManager.getInstance().updateUserAvailable(userId, available, true);
        TrtcManager.getInstance().updateStreamAvailable(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, available);
        if (available) {
            showUserVideo(userId);
        }

        CustomizeCloudVideoView view = videoLayoutManager.findCustomizeCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        if (view != null) {
            view.setMode(resolveVideoMode(userId, available));
            // For the main user, the small stream is requested while the big-video area is
            // visible, and the full stream otherwise.
            if (TrtcManager.getInstance().isMainUser(userId)) {
                videoLayoutManager.setBigVideoAvailable(available);
                if (videoLayoutManager.isBigVideoVisible()) {
                    TrtcManager.getInstance().setRemoteSmallStream(userId, true);
                } else {
                    TrtcManager.getInstance().setRemoteSmallStream(userId, false);
                }
            }

        }

        Logger4.log(TAG, "onUserVideoAvailable: " + userId + " - " + available);

    }

    /**
     * The main user uses the main video mode or the main audio mode; others use video on or off.
     * For example, a non-main user with available false gets the video-off mode.
     */
    public final int resolveVideoMode(String userId, boolean available) {
        if (!TrtcManager.getInstance().isMainUser(userId)) {
            return available ? CustomizeCloudVideoView.Companion.getModeVideoOn() : CustomizeCloudVideoView.Companion.getModeVideoOff();
        }

        return available ? CustomizeCloudVideoView.Companion.getMainVideoMode() : CustomizeCloudVideoView.Companion.getMainAudioMode();
    }

    public final void startPreview() {
        // Any running preview is stopped before a view is rebound, so only one local preview is
        // active.
        TrtcManager.getInstance().stopLocalPreview();
        boolean bFrontCamera = TrtcManager.getInstance().isCameraEnabled();
        // The mic flag is what is passed as the mirror argument of startLocalPreview.
        boolean mirror = TrtcManager.getInstance().isMicEnabled();
        videoView = bindLocalView();

        TrtcManager.getInstance().startLocalPreview(getActivity(), videoView, bFrontCamera, mirror);
    }

    public final void prepareForTurnOnMic() {
        videoView = bindLocalView();
        boolean bFrontCamera = TrtcManager.getInstance().isCameraEnabled();
        boolean mirror = TrtcManager.getInstance().isMicEnabled();

        //两者都未开启时，先开启麦克风
        if (!mirror && !bFrontCamera) {
            TrtcManager.getInstance().setMicEnabled(true);
            mirror = TrtcManager.getInstance().isMicEnabled();
        }

        Logger4.log(TAG, "prepareForTurnOnMic", bFrontCamera, mirror);

        TrtcManager.getInstance().startLinkMic(getActivity(), videoView, true, bFrontCamera, mirror);
    }

    /**
     * Acts only when the changed user is the current big user. It then switches to the
     * share-screen user, or to an empty target when nobody is sharing. check true makes this
     * switch bypass the sequence test.
     */
    public void onBigVideoUserChanged(String newUser) {

        if (!TextUtils.equals(newUser, videoLayoutManager.getCurrentBigUserId())) {
            return;
        }

        GroupliveCgi.MicBigVideoInfo bigVideo = new GroupliveCgi.MicBigVideoInfo();
        VideoUser shareUser = TrtcManager.getInstance().getShareScreenUser();
        if (shareUser != null) {
            bigVideo.sdkUserid = UserIdUtil.toBytes(shareUser.userId);
        }
        switchToBigVideo(bigVideo, true);
    }

    /**
     * Returns false when there is no living-url response or it has no info.
     */
    public final boolean hasBigVideoAbility() {
        GroupliveCgi.GetNativeLivingUrlRsp rsp = TrtcManager.getInstance().getLivingUrlRsp();

        boolean enable = false;
        if (rsp != null && rsp.info != null) {
            enable = AbilityChecker.isBigVideoEnabled(rsp.info.abilityFlag);
            Logger4.log(TAG, "hasBigVideoAbility: ", rsp.info.abilityFlag, enable);
        }
        return enable;
    }

    public final void postAckBigVideo(GroupliveCgi.MicBigVideoInfo bigVideo, int status) {
        if (!hasBigVideoAbility()) {
            return;
        }

        // Status 2 sends no acceptance and does not switch.
        if (status == 2) {
            return;
        }

        Logger4.log(TAG, "postAckBigVideo: status ", status);

        GroupliveCgi.MicBigVideoEncodeParam paramReq = new GroupliveCgi.MicBigVideoEncodeParam();
        GroupliveCgi.GetNativeLivingUrlRsp urlRsp = TrtcManager.getInstance().getLivingUrlRsp();
        // Without big-video encoder settings, the request carries default encode parameters.
        if (urlRsp != null && urlRsp.androidTrtcEncodeConf != null && urlRsp.androidTrtcEncodeConf.audienceBigVideoParam != null) {

            final GroupliveCgi.LiveTRTCEncodeParam param = urlRsp.androidTrtcEncodeConf.audienceBigVideoParam;
            paramReq.videoBitrate = param.videoBitrate;

            int videoResolution = param.videoResolution;
            float ratio = VideoResolutionUtil.INSTANCE.getAspectRatio(videoResolution);
            // Outside a portrait first screen the ratio is inverted; for example, 0.5 becomes 2.0.
            if (!isFirstScreenPortrait()) {
                ratio = 1.0f / ratio;
            }

            paramReq.videoAspectRatio = ratio;
            Logger4.log(TAG, "postAckBigVideo: AcceptMicBigVideo ", ratio, isFirstScreenPortrait());

        }

        final GroupliveCgi.MicBigVideoEncodeParam param = paramReq;

        GroupliveCgi.AcceptMicBigVideoReq req = new GroupliveCgi.AcceptMicBigVideoReq();
        req.bigVideoEncodeParam = param;
        req.livingId = TrtcManager.getInstance().getMicLivingId();
        req.sdkUserid = UserIdUtil.toBytes(TrtcManager.getInstance().getUserId());

        // Only a successful acceptance switches the layout. It does so unchecked, so the info's
        // sequence must still exceed lastBigVideoSeq.
        GroupLiveService.getGroupLiveService().AcceptMicBigVideo(req, (result, msg, rsp) -> {
            Logger4.log(TAG, "postAckBigVideo: AcceptMicBigVideo： ", result, msg, rsp, param.videoAspectRatio);
            if (result == 0) {
                switchToBigVideo(bigVideo, false);
            }
        });
    }

    @Override
    public void onLiveNotifyMessage(Gap.LiveNotifyMessage liveNotifyMessage) {
        if (onlineRsp == null) return;

        // Notifications are merged into the stored watchers; a null merge result leaves the layout
        // as it is. The stored response's demo type is used, not the bus value.
        GroupliveCgi.Watcher[] watchers = LiveWatcherHelper.INSTANCE.mergeWatchers(onlineRsp, liveNotifyMessage);
        if (watchers == null) return;

        videoLayoutManager.updateWatchers(watchers, onlineRsp.demoType);
    }


    public final boolean isFirstScreenPortrait() {
        // Returns true whenever the hosting activity is not the audience room activity.
        if (getActivity() instanceof LiveRoomAudienceActivity) {
            return ((LiveRoomAudienceActivity) getActivity()).firstScreenPortrait;
        }
        return true;
    }

    public static void handleStatInfo(GroupliveCgi.GetNativeLivingUrlRsp rsp) {
        if (rsp == null || rsp.statinfo == null) return;
        int status = rsp.statinfo.livingStatus;

    }

    private void onLayoutClick(View view) {
        getEventBus().postEvent(LiveEventKeys.LOCAL_VIDEO_CLICK);
    }

    private void handleQuality(NetworkQualityEvent event) {
        onNetworkQuality(event.getLocalQuality(), event.getRemoteQualities());
    }

    private void handleTurnOnMic(Object o) {
        prepareForTurnOnMic();
    }

    private void handleStartPreview(Object o) {
        startPreview();
    }

    /**
     * Publishes into the view bound by the last preview or link-mic start; before either has run,
     * videoView is null.
     */
    private void handleBeginPush(Object o) {
        TrtcManager.getInstance().startPublish(getActivity(), videoView);
    }

    private void handleRefreshVideo(Object o) {
        updateAudioVisibility();
    }

    private void handleSwitchBigVideo(GroupliveCgi.MicBigVideoInfo _bigVideo) {
        // Bus-driven switches always use the sequence check.
        switchToBigVideo(_bigVideo, false);
    }

    private void handleMicBigVideo(MicBigVideoEvent event) {
        postAckBigVideo(event.getInfo(), event.getStatus());
    }

    private void handleUserVideoRemoved(String sdkId) {
        removeUserVideo(sdkId);
    }

    private void handleRemoveViews(String sdkId) {
        removeViews(sdkId);
    }

    private void handleVideoAvailable(UserAvailableEvent event) {
        onUserVideoAvailable(event.getUserId(), event.isAvailable());
    }

    private void handleUserAudioAvailable(UserAvailableEvent event) {
        onUserAudioAvailable(event.getUserId(), event.isAvailable());
    }

    private void handleVolumeEvent(VolumeEvent event) {
        onVolumeInfo(event.getVolumes(), event.getTotalVolume());
    }
}
