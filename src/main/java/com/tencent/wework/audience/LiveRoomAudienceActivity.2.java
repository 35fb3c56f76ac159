package com.tencent.wework.audience;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.pb.emoji.ui.EmojiInputLayout;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.wework.audience.views.LiveAudienceCommentEditor;
import com.tencent.wework.common.block.BaseBlockActvity;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.Gap;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.trtc.sdkadapter.feature.PkConfig;
import com.tencent.wework.trtc.viewmodel.LiveSignInViewModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import unnamed.VideoResolutionUtil;
import unnamed.PkConfigManager;
import unnamed.ActivityConfig;
import unnamed.DialogItem;
import unnamed.LiveEventKeys;
import unnamed.ToastUtil;
import unnamed.TrtcManager;
import unnamed.ThreadUtil;
import unnamed.BlockEventListener;
import unnamed.ContactSelectListener;
import unnamed.TopBarListener;
import unnamed.LiveInputListener;
import unnamed.ColorResolver;
import unnamed.CloudLiveStrings;
import unnamed.AnimRes;
import unnamed.ImageLoadListener;
import unnamed.ColorRes7;
import unnamed.CommonDialog;
import unnamed.BroadcastListener;
import unnamed.ClassWordFormatter;
import unnamed.AbilityChecker;
import unnamed.LiveRoomView;
import unnamed.Logger4;
import unnamed.StringUtil2;
import unnamed.ViewUtil;
import unnamed.SalesCheck;
import unnamed.DialogHelper2;

/**
 * Audience screen of a live room: loads the room info, enters the CDN or TRTC stream, pages in
 * comments and shows sales bubbles, and handles mic and camera requests.
 */
@ActivityConfig(1)
public class LiveRoomAudienceActivity extends BaseBlockActvity implements LiveRoomView, BroadcastListener.Callback, ITXLivePlayListener, TopBarView.TopBarButtonListener, ImageLoadListener.Callback, TopBarListener, LiveInputListener, ContactSelectListener.Callback, BlockEventListener {
    // 聊天
    public final static int MESSAGE_REQUEST_COMMENT = 102;
    /**
     * Delay in milliseconds before fetching the next comment page while more pages remain.
     */
    private final static int MESSAGE_REQUEST_COMMENT_INTERVAL = 200;
    public final static int MESSAGE_RESET_WARNING_RULE = 105;
    public final static int MESSAGE_HIDE_AUDIENCE_BUBBLE = 104;
    private final static String TAG = "LiveRoomAudienceActivity";
    public boolean firstScreenPortrait = true;
    public long roomId;
    public String roomName = "";
    public String sdkUserId;
    public ViewGroup linkMicLayout;
    public CommonDialog optionDialog;
    public CommonDialog applyDialog;
    /**
     * Starts as an empty response, not null; the code shown only replaces it with non-null
     * responses.
     */
    public GroupliveCgi.GetNativeLivingUrlRsp mGetNativeLivingUrlRsp = new GroupliveCgi.GetNativeLivingUrlRsp();
    public TextView audienceSaleBubbleTipsTv;
    public TopBarView mTopBarView;
    private EmojiInputLayout mEmojiInputRootView;
    /**
     * 0 before the first page; afterwards it follows each page's maxTravelSeq.
     */
    private long mCommentStartSeq = 0;
    private TextView mEtFake;
    private LiveAudienceCommentEditor mCommentEditor;
    private EditText mPostEntry;

    private boolean isCommentRequesting = false;

    private GroupliveCgi.GetLivingOnlineRsp mOnlineRsp;

    public final void showOptionList() {
        List<DialogItem> list = new ArrayList<>();
        // Each item's id is its string resource id, which the selection callback uses to tell the
        // entries apart.
        list.add(new DialogItem(WwUtil.getStringRes(CloudLiveStrings.moreMenuItemTop), CloudLiveStrings.moreMenuItemTop, 0));
        list.add(new DialogItem(WwUtil.getStringRes(CloudLiveStrings.moreMenuItemMiddle), CloudLiveStrings.moreMenuItemMiddle, 0));
        list.add(new DialogItem(WwUtil.getStringRes(CloudLiveStrings.moreMenuItemBottom), CloudLiveStrings.moreMenuItemBottom, 0));

        DialogHelper2.showListDialog(this, null, list, this::onShareModeSelected);
    }

    @Override
    public void onLiveNotifyMessage(Gap.LiveNotifyMessage liveNotifyMessage) {
        // Type 1 is the sign-in notification; other types are ignored.
        if (liveNotifyMessage.notifyType == 1) {
            // 签到消息
            GroupliveCgi.LiveSignInInfo signInInfo = null;
            try {
                signInInfo = GroupliveCgi.LiveSignInInfo.parseFrom(liveNotifyMessage.data);
            } catch (InvalidProtocolBufferNanoException e) {

            }
            if (signInInfo != null) {
                getEventCenter().postValue(LiveEventKeys.SIGN_IN_INFO, signInInfo);
            }
        }
    }

    @Override
    public void onConnectOtherRoom(String roomId, int errCode, String errMsg) {
        Logger4.log(TAG, "onConnectOtherRoom: " + roomId + " - " + errCode + " - " + errMsg);
        PkConfig pkConfig = PkConfigManager.getInstance().getPkConfig();
        // The pending state is cleared whether the connection succeeded or failed.
        clearPendingState();
        if (errCode == 0) {
            pkConfig.setConnected(true);
            Toast.makeText(this, "跨房连麦成功", Toast.LENGTH_LONG).show();
        } else {
            pkConfig.setConnected(false);
            Toast.makeText(this, "跨房连麦失败", Toast.LENGTH_LONG).show();
        }
    }

    public void loadLiveInfo() {
        // Offline means no request is sent and the network layout is shown directly.
        if (!NetworkUtil.isNetworkConnected()) {
            showNetworkLayout();
            return;
        }
        GroupLiveService.getGroupLiveService().GetLiveInfo(roomId, new GroupLiveService.IGetNativeLivingUrlRspCallback() {

            @Override
            public void onResult(int errCode1, String errMsg, GroupliveCgi.GetNativeLivingUrlRsp rsp) {
                Logger4.log(TAG, "GetLiveInfo errorCode ", errCode1, rsp);
                // 初始化TrtcManager
                if (rsp != null) {
                    // Runs whenever a response arrives, even with a non-zero error code, before
                    // any success check.
                    TrtcManager.getInstance().setLivingConfig(rsp.info);
                }
                if (errCode1 == 0 && rsp != null) {
                    getLiveEventCenter(LiveRoomAudienceActivity.this).postValue(LiveEventKeys.LIVE_INFO, rsp);

                    if (rsp.info != null) {
                        TrtcManager.getInstance().setAnchorInfo(new com.tencent.wework.trtc.TrtcModels.AnchorInfo(String.valueOf(rsp.info.vid), StringUtil2.nonNull(rsp.creatorProfile.name), 0));
                    }
                    mGetNativeLivingUrlRsp = rsp;
                    TrtcManager.getInstance().setLiveInfoRsp(mGetNativeLivingUrlRsp);
                    if (rsp.readSignin != null && rsp.readSignin.taskId !=0L) {
                        LiveSignInViewModel.from(LiveRoomAudienceActivity.this).setTaskId(rsp.readSignin.taskId);
                    }
                    // Branch order matters: an ended room with status 2 wins, then the CDN stream
                    // when useCdnFlv is set and the URL is non-empty, and only then TRTC, which
                    // needs info. The status 3 and 999 pages are reached only when none of these
                    // apply.
                    if (rsp.isend && rsp.statinfo != null && rsp.statinfo.livingStatus == 2) {
                        showLiveEndPage();
                        GroupLiveService.getGroupLiveService().ReportLiveStartResult(false, 0, 0, 2);
                    } else if (!rsp.isend && rsp.useCdnFlv && !WwUtil.isEmptyBytes(rsp.cdnFlvUrl)) {
                        invokeEnterRoom(LiveRoomAudienceActivity.this);
                        enterCdnRoom(roomId);
                    } else if (!rsp.isend && rsp.info != null) {
                        invokeEnterRoom(LiveRoomAudienceActivity.this);
                        enterTrtcRoom(roomId);
                    } else if (rsp.statinfo != null && rsp.statinfo.livingStatus == 3) {
                        showPausePage();
                    } else if (rsp.statinfo != null && rsp.statinfo.livingStatus == 999) {
                        showNoPermissionPage();
                    } else {
                        showErrorState(LiveRoomAudienceActivity.this, errMsg);
                    }

                    // Runs after every branch of the success case, including after entering a
                    // room.
                    invokeLivingStop(LiveRoomAudienceActivity.this);
                } else if (errCode1 == 10001) {
                    // 没有进入这个直播间的权限
                    if (!TextUtils.isEmpty(errMsg)) {
                        showErrorStateWithTitle(LiveRoomAudienceActivity.this, WwUtil.getStringRes(CloudLiveStrings.enterRoomFailedTitle), errMsg);
                    } else {
                        showNoPermissionPage();
                    }
                } else if (errCode1 == 100007) {
                    showErrorState(LiveRoomAudienceActivity.this, WwUtil.getStringRes(CloudLiveStrings.liveUnavailableTip));
                    getWarningRuleTxt(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                } else if (errCode1 == 100006) {
                    showErrorState(LiveRoomAudienceActivity.this, WwUtil.getStringRes(CloudLiveStrings.liveUnavailableTip));
                    getWarningRuleTxt(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                } else if (errCode1 == 100008) {
                    // isEmpty here but isBlank below: a whitespace-only message skips the class
                    // text and falls back to the generic title.
                    if (StringUtil.isEmpty(errMsg) && AbilityChecker.isClassMode(false)) {
                        errMsg = ClassWordFormatter.getString(false, CloudLiveStrings.classAccessBlockedTip);
                    }
                    showErrorState(LiveRoomAudienceActivity.this, StringUtil.isBlank(errMsg) ? WwUtil.getStringRes(CloudLiveStrings.enterRoomFailedTitle) : errMsg);
                    // setCompoundDrawableTintList exists only from API 23 (M), so older devices
                    // keep the default icon colour.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWarningHintTxt(LiveRoomAudienceActivity.this).setCompoundDrawableTintList(ColorResolver.getColorStateList(WwUtil.appContext, ColorRes7.warningIconTint));
                    }
                    getWarningRuleTxt(LiveRoomAudienceActivity.this).setText(WwUtil.getStringRes(CloudLiveStrings.warningRuleText));
                } else if (!StringUtil.isBlank(errMsg)) {
                    showErrorStateWithAction(LiveRoomAudienceActivity.this, WwUtil.formatText(errMsg), !AbilityChecker.isClassMode(false));
                } else {
                    showNetworkLayout();
                }
            }
        }, 0);

        Logger4.log(TAG, "GetLiveInfo livingId ", roomId);
    }

    public final void sendOffMicRequest() {
        GroupliveCgi.AskMICReq askMicReq = new GroupliveCgi.AskMICReq();
        askMicReq.livingId = roomId;
        askMicReq.op = 7;
        askMicReq.sdkUserid = mGetNativeLivingUrlRsp.sigId;

        GroupLiveService.getGroupLiveService().AskMIC(askMicReq, new GroupLiveService.IAskMICRspCallback() {

            @Override
            public void onResult(int errCode, int retryInterval, String msg, GroupliveCgi.AskMICRsp reply) {
                Logger4.log(TAG, "onDestroy AskMIC(OFF_MIC)->onResult:", errCode, retryInterval, msg, reply);
                if (errCode == 0) {
                    // The mic status is updated only on success; on failure the local state is
                    // left as it was.
                    TrtcManager.getInstance().micStatus = reply.micStatus;
                }
            }
        });
    }

    public final void openSystemSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // Starting an intent that no app handles throws ActivityNotFoundException; here it is
        // silently skipped.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public final void enterRoom() {
        // Called before the null check, so the tool layout is updated even when room info is
        // missing.
        showRoomToolLayoutIfReady();

        if (mGetNativeLivingUrlRsp == null || mGetNativeLivingUrlRsp.info == null) {
            return;
        }

        roomName = StringUtil.toStringOrEmpty(mGetNativeLivingUrlRsp.info.theme);
        updateCommentHint();
        updateLinkMicIcon();
        mTopBarView.setButton(2, 0, roomName);

        // 连麦
        if (AbilityChecker.canLinkMic(mGetNativeLivingUrlRsp.info.abilityFlag)) {
            ViewUtil.setVisible(linkMicLayout, true);
        } else {
            ViewUtil.setVisible(linkMicLayout, false);
        }

        // Without an Android encode config, TrtcManager keeps whatever encode settings it already
        // had.
        if (mGetNativeLivingUrlRsp.androidTrtcEncodeConf != null) {
            TrtcManager.getInstance().setEncodeConfig(mGetNativeLivingUrlRsp.androidTrtcEncodeConf);

            TrtcManager.getInstance().setVideoEncodeParam(VideoResolutionUtil.Companion.createEncodeParam(mGetNativeLivingUrlRsp.androidTrtcEncodeConf.audienceParam, false, firstScreenPortrait));
        }

        sdkUserId = StringUtil2.nonNull(mGetNativeLivingUrlRsp.sigId);
        TrtcManager.getInstance().setSdkUserId(sdkUserId);
        // 销售
        SalesCheck.register(this);
        // 增加警告通知
        mHandler.removeMessages(MESSAGE_RESET_WARNING_RULE);
        mHandler.sendEmptyMessageDelayed(MESSAGE_RESET_WARNING_RULE, 200);
        Logger4.log(TAG, "doEnterRoom: " + sdkUserId);
    }

    public final void showCommentInput() {
        // A null online response allows commenting; only an explicit selfForbidComment blocks the
        // editor.
        if (mOnlineRsp != null && mOnlineRsp.selfForbidComment) {
            showConfirmDialog("", WwUtil.getStringRes(CloudLiveStrings.commentForbiddenTip));
            return;
        }

        onKeyboardVisibilityChanged(true);

        mEmojiInputRootView.reset();

        // Focus is requested 500 ms later, after the emoji layout reset and the keyboard state
        // change above.
        ThreadUtil.runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                getCommentEditor(LiveRoomAudienceActivity.this).getEditor().performClick();
                getCommentEditor(LiveRoomAudienceActivity.this).getEditor().requestFocus();
            }
        }, 500);
    }

    public final void updateDialogOrientation(Configuration newConfig) {
        // Either dialog may not have been created yet; null ones are skipped.
        if (applyDialog != null) applyDialog.updateOrientation(newConfig.orientation);

        if (optionDialog != null) optionDialog.updateOrientation(newConfig.orientation);
    }

    public final void selectLiveMode() {
        // Class mode takes priority over the on-mic state.
        if (AbilityChecker.isClassMode(false)) {
            showSmallClassOperationDialog();
        } else if (TrtcManager.getInstance().isOnMic) {
            showMicOptionDialog();
        } else {
            showInviteDialog();
        }
    }

    /**
     * Pushes the current mic and camera state back into TrtcManager, notifies listeners, then
     * queries the server mic status.
     */
    public void refreshPlayerState() {
        boolean isMicStart = TrtcManager.getInstance().isMicOn();
        boolean isCameraStart = TrtcManager.getInstance().isCameraOn();
        TrtcManager.getInstance().updateMicCameraState(isMicStart, isCameraStart);
        getEventCenter().postSignal(LiveEventKeys.MIC_CAMERA_STATE);
        queryMicStatus();
    }

    @Override
    public void onRecvCustomCmdMsg(String roomId, int cmdID, int seq, byte[] msgData) {
        Logger4.log(TAG, "onRecvCustomCmdMsg: " + roomId + " - " + cmdID + " -  - " + seq + " - " + WwUtil.isEmptyBytes(msgData));
        // Null or empty payloads are ignored; otherwise the message is only logged.
        if (msgData == null || msgData.length <= 0) return;
        String text = "";
        try {
            text = new String(msgData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Logger4.log(TAG, "onRecvCustomCmdMsg: 收到" + roomId + "的消息：" + text);
    }

    public void handleMicAction(int action) {
        // 处理mic action
        if (AbilityChecker.isClassMode(false) && AbilityChecker.canControlMic(mGetNativeLivingUrlRsp.info.abilityFlag)) {
            switch (action) {
                case 9:
                    ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(CloudLiveStrings.cameraTurnedOffTip),
                            Toast.LENGTH_SHORT);
                    // Turning the camera off keeps the current mic state.
                    updateMicCameraStatus(false, TrtcManager.getInstance().isMicOn());
                    break;
                case 10:
                    // With no usable camera the user gets a prompt instead, and the camera state
                    // is left unchanged.
                    if (!TrtcManager.getInstance().isCameraAvailable()) {
                        DialogHelper2.showMessageDialog(this, null, null,
                                WwUtil.getStringRes(CloudLiveStrings.openCameraRequestTip), 32767,
                                WwUtil.getStringRes(CloudLiveStrings.dialogPositiveButton),
                                WwUtil.getStringRes(CloudLiveStrings.dialogNegativeButton),
                                false, this::onEndLiveDialogClick);
                    } else {
                        updateMicCameraStatus(true, TrtcManager.getInstance().isMicOn());
                        TrtcManager.getInstance().setCameraOpened(true);
                        refreshPlayerState();
                    }
                    break;
                case 11:
                    ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(CloudLiveStrings.micTurnedOffTip),
                            Toast.LENGTH_SHORT);
                    // Turning the mic off keeps the current camera state.
                    updateMicCameraStatus(TrtcManager.getInstance().isCameraOn(), false);
                    break;
                case 12:
                    DialogHelper2.showMessageDialog(this, null, null,
                            WwUtil.getStringRes(CloudLiveStrings.openMicRequestTip), 32767,
                            WwUtil.getStringRes(CloudLiveStrings.dialogPositiveButton),
                            WwUtil.getStringRes(CloudLiveStrings.dialogNegativeButton),
                            false, this::onLeaveLiveDialogClick);
                    break;
                default:
                    break;
            }
        }
        // Runs on every path, including outside class mode and for unknown actions, so a pending
        // action is consumed exactly once.
        TrtcManager.getInstance().setPendingAction(-1);
    }

    public void updateCommentHint() {
        // Returns quietly until all three input views exist, so it is safe to call before they are
        // bound.
        if (mEtFake == null || mPostEntry == null || mCommentEditor == null) return;
        // Sales rooms show the sales hint on every input; other rooms use the page title.
        if (SalesCheck.isSalesLive(TrtcManager.getInstance().getRoomFlags())) {
            mEtFake.setText(WwUtil.getStringRes(CloudLiveStrings.salesCommentHint));
            mEtFake.setHint(WwUtil.getStringRes(CloudLiveStrings.salesCommentHint));
            mPostEntry.setHint(WwUtil.getStringRes(CloudLiveStrings.salesCommentHint));
            mCommentEditor.getEditor().setHint(WwUtil.getStringRes(CloudLiveStrings.salesCommentHint));
        } else {
            mEtFake.setText(getPageTitle());
            mEtFake.setHint(getPageTitle());
            mPostEntry.setHint(getPageTitle());
            mCommentEditor.getEditor().setHint(getPageTitle());
        }
    }

    public final void requestCommentList2() {
        final long livingId = TrtcManager.getInstance().getLivingId();

        Logger4.logImportant(TAG, "requestCommentList()", livingId, mCommentStartSeq, isCommentRequesting);

        if (isCommentRequesting) {
            return;
        }

        // While a page reports hasMore, this flag is left set and the next page is queued through
        // the handler, so other calls to this method return early until a page without more data,
        // or an error, clears it.
        isCommentRequesting = true;

        GroupliveCgi.GetCommentListReq getCommentListReq = new GroupliveCgi.GetCommentListReq();

        getCommentListReq.startSeq = mCommentStartSeq;
        getCommentListReq.livingId = livingId;
        getCommentListReq.isVisitor = true;
        getCommentListReq.groupId = mGetNativeLivingUrlRsp.info.groupId;


        GroupLiveService.getGroupLiveService().GetComments(getCommentListReq, new GroupLiveService.IGetCommentListRspCallback() {
            @Override
            public void onResult(int errCode, String errMsg, GroupliveCgi.GetCommentListRsp rsp) {
                Logger4.logImportant(TAG, "requestCommentList()->GetComments()->onResult:", errCode, errMsg, rsp == null ? "null" : WwUtil.arrayLength(rsp.comments));

                if (errCode == 0 && rsp != null) {

                    // The next request starts from this page's maxTravelSeq, not from the last
                    // comment's seq.
                    setCommentStartSeqValue(LiveRoomAudienceActivity.this, rsp.maxTravelSeq);

                    int displayCount = getBarrageLayout(LiveRoomAudienceActivity.this).getDisplayBarrageCount();
                    // With two or fewer barrage items on screen the list is replaced and scrolled
                    // to the end; otherwise new comments are appended.
                    if (displayCount <= 2) {
                        setFirstCommentRequest(LiveRoomAudienceActivity.this, false);

                        getBarrageLayout(LiveRoomAudienceActivity.this).setCommentData(filterLivingComments(LiveRoomAudienceActivity.this, rsp.comments));
                        getBarrageLayout(LiveRoomAudienceActivity.this).setScrollToLast();
                    } else {
                        getBarrageLayout(LiveRoomAudienceActivity.this).appendCommentData(filterLivingComments(LiveRoomAudienceActivity.this, rsp.comments));
                    }

                    // 有玩法消息展示气泡
                    if (WwUtil.arrayLength(rsp.comments) > 0 && TrtcManager.getInstance().isBubbleEnabled()) {
                        long readSeq = TrtcManager.getInstance().getLastBubbleSeq();
                        boolean isSalesNotify = false;
                        GroupliveCgi.LivingComment salesComment = null;
                        for (GroupliveCgi.LivingComment comment : rsp.comments) {
                            // The loop keeps the last qualifying comment in response order whose
                            // seq is above the stored bubble seq, so only one bubble is shown per
                            // page. isSalesNotify turns true if any qualifying comment has type 2
                            // or 3, even when the comment finally kept has type 1.
                            if (comment.seq > readSeq) {
                                if (comment.commentType == 3L
                                        || comment.commentType == 2L
                                        || comment.commentType == 1L) {
                                    //营销类型为上架或者链接时代表推销消息，其他代表的则为非推销消息
                                    if (comment.commentType == 3L || comment.commentType == 2L) {
                                        isSalesNotify = true;
                                    }
                                    salesComment = comment;
                                }
                            }
                        }
                        if (salesComment != null) {
                            // Drops a pending hide from an earlier bubble, so the new bubble stays
                            // visible for the full 2000 ms set below.
                            mHandler.removeMessages(MESSAGE_HIDE_AUDIENCE_BUBBLE);
                            if (salesComment.commentType == 1L) {
                                String pkTip = StringUtil.toDisplayString(salesComment.name);
                                try {
                                    StringUtil.truncate(StringUtil.toDisplayString(salesComment.name), 10, CloudLiveStrings.ellipsisSuffix);
                                } catch (Exception e) {
                                    pkTip = StringUtil.toDisplayString(salesComment.name);
                                }
                                audienceSaleBubbleTipsTv.setText(WwUtil.formatStringRes(CloudLiveStrings.bubbleUserActionFormat, pkTip));
                            } else if (salesComment.commentType == 2L) {
                                audienceSaleBubbleTipsTv.setText(StringUtil.toDisplayString(salesComment.comment));
                            } else if (salesComment.commentType == 3L) {
                                audienceSaleBubbleTipsTv.setText(StringUtil.toDisplayString(salesComment.comment));
                            }
                            audienceSaleBubbleTipsTv.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(LiveRoomAudienceActivity.this, AnimRes.bubbleShow);
                            audienceSaleBubbleTipsTv.startAnimation(animation);
                            // 记录
                            TrtcManager.getInstance().setLastBubbleSeq(salesComment.seq);
                            mHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_AUDIENCE_BUBBLE, 2000);
                            // 能力位埋点
                            if (isSalesNotify) {
                                WwUtil.getEventBus().sendEvent("event_topic_sales_product_clicked", 0, 0, 0, null);
                            }
                        }
                    }

                    if (rsp.hasMore) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_REQUEST_COMMENT, MESSAGE_REQUEST_COMMENT_INTERVAL);
                    } else {
                        setCommentRequesting(LiveRoomAudienceActivity.this, false);
                    }

                } else {
                    setCommentRequesting(LiveRoomAudienceActivity.this, false);
                }
            }
        });
    }
}
