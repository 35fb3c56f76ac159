package com.tencent.wework.audience;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.wework.audience.views.AudienceRootRelativeLayout;
import com.tencent.wework.common.block.BaseBlockActvity;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import unnamed.AbilityChecker;
import unnamed.AccountManager3;
import unnamed.ActivityPage;
import unnamed.BlockEventListener;
import unnamed.BroadcastListener;
import unnamed.ButtonIconRes;
import unnamed.CloudLiveStrings;
import unnamed.ColorRes7;
import unnamed.ContactSelectListener;
import unnamed.DialogHelper2;
import unnamed.ImageLoadListener;
import unnamed.LiveEventKeys;
import unnamed.LiveInputListener;
import unnamed.LiveRoomView;
import unnamed.Logger4;
import unnamed.MicBigVideoEvent;
import unnamed.StringUtil2;
import unnamed.ToastUtil;
import unnamed.TopBarListener;
import unnamed.TrtcManager;

/**
 * Audience page for a live room. Handler message 100 repeats the online-info poll, 103 repeats the
 * mic-status poll, and 102 is queued when newer comments exist.
 */
@ActivityPage(1)
public class LiveRoomAudienceActivity extends BaseBlockActvity implements LiveRoomView,
        BroadcastListener.Callback, ITXLivePlayListener, TopBarView.TopBarButtonListener,
        ImageLoadListener.Callback, TopBarListener, LiveInputListener,
        ContactSelectListener.Callback, BlockEventListener {

    public ImageView linkingMic;
    public AudienceRootRelativeLayout mMainLayout;
    public TopBarView mTopBarView;
    public long roomId;
    public String sdkUserId;
    public int mPageMode = 0;
    public ImageLoadListener mLiveTimer = new ImageLoadListener();
    public GroupliveCgi.GetNativeLivingUrlRsp mGetNativeLivingUrlRsp = new GroupliveCgi.GetNativeLivingUrlRsp();
    private long currentShowCommodityId = 0L;

    /**
     * Fetches the room's online info as a watcher. It updates comment permissions, mic big-video
     * and sign-in state, and the page for the living status, and reschedules itself through
     * message 100.
     */
    public final void checkLivingOnlineInfo() {
        Logger4.info("LiveRoomAudienceActivity", "checkLivingOnlineInfo()", TrtcManager.getInstance().getLivingId());
        GroupliveCgi.GetLivingOnlineReq req = new GroupliveCgi.GetLivingOnlineReq();
        req.corpid = AccountManager3.getInstance().getCorpId();
        req.id = AccountManager3.getInstance().getVid();
        req.livingid = TrtcManager.getInstance().getLivingId();
        req.livingStatus = 1;
        req.isWatcher = true;
        GroupLiveService.getGroupLiveService().GetLivingOnline(req, new GroupLiveService.IGetLiveOnlineRspCallback() {
            @Override
            public void onResult(int errCode, String errMsg, GroupliveCgi.GetLivingOnlineRsp rsp) {
                Logger4.info("LiveRoomAudienceActivity", "checkLivingOnlineInfo()->GetLivingOnline()->onResult:",
                        errCode, errMsg, rsp != null);
                // On an error or a null response, the failure handler runs and message 100 is not
                // rescheduled here.
                if (errCode != 0 || rsp == null) {
                    onOnlineInfoFailed(LiveRoomAudienceActivity.this);
                    return;
                }
                Logger4.info("LiveRoomAudienceActivity", "checkLivingOnlineInfo()->GetLivingOnline()->onResult:",
                        rsp.delaysec, rsp.total, rsp.selfForbidComment, rsp.selfKickOff,
                        WwUtil.getSize(rsp.watchers), rsp.maxSeq, rsp.livingStatus, rsp.currentShowCommodityId);
                getStateDispatcherNine(LiveRoomAudienceActivity.this).dispatch(LiveEventKeys.EVENT_ONLINE_INFO_UPDATED, rsp);

                // The previous response is compared before it is replaced below
                if (getOnlineRsp(LiveRoomAudienceActivity.this) != null) {
                    boolean oldForbidComment = getOnlineRsp(LiveRoomAudienceActivity.this).selfForbidComment;
                    boolean newForbidComment = rsp.selfForbidComment;
                    if (oldForbidComment != newForbidComment) {
                        // A toast shows only when commenting changes from forbidden to allowed. A
                        // change to forbidden shows nothing here.
                        int tipRes = CloudLiveStrings.self_comment_allowed_tip;
                        if (newForbidComment) {
                            tipRes = 0;
                        }
                        if (!newForbidComment) {
                            ToastUtil.show(tipRes);
                        }
                    }
                }
                if (getOnlineRsp(LiveRoomAudienceActivity.this) != null) {
                    if (getOnlineRsp(LiveRoomAudienceActivity.this).micBigVideoInfo != null) {
                        Logger4.debug("LiveRoomAudienceActivity", "### GetLivingOnline: SWITCH_TO_BIG_VIDEO ",
                                StringUtil2.fromBytes(getOnlineRsp(LiveRoomAudienceActivity.this).micBigVideoInfo.sdkUserid));
                    }
                    getStateDispatcherTen(LiveRoomAudienceActivity.this).dispatch(LiveEventKeys.EVENT_SWITCH_TO_BIG_VIDEO,
                            getOnlineRsp(LiveRoomAudienceActivity.this).micBigVideoInfo);
                    getStateDispatcherThree(LiveRoomAudienceActivity.this).dispatch(LiveEventKeys.EVENT_SIGNIN_INFO,
                            getOnlineRsp(LiveRoomAudienceActivity.this).signinInfo);
                }
                // The new response is stored here, before the status handling, so every later
                // getOnlineRsp read in this callback (delay, forbiddenComment, maxSeq) sees this
                // response and not the previous one.
                setOnlineRsp(LiveRoomAudienceActivity.this, rsp);
                TrtcManager.getInstance().updateOnlineInfo(rsp);

                int livingStatus = rsp.livingStatus;
                // Statuses 4 to 8 close the room with the server's status text
                if (livingStatus == 4 || livingStatus == 5 || livingStatus == 6 || livingStatus == 7
                        || livingStatus == 8) {
                    // Returns before the page-mode check, so no further online poll is queued from
                    // this response.
                    showLiveEndedPage(LiveRoomAudienceActivity.this, StringUtil.bytesToString(rsp.livingStatusText));
                    return;
                }
                // When mPageMode is 1, polling stops: pending message 100 is removed and none is
                // queued. The comment-fetch check and the status handling below are skipped too.
                if (mPageMode == 1) {
                    mHandler.removeMessages(100);
                    return;
                }
                // Status 1 queues the next online poll after delaysec seconds, so a delaysec of 5
                // gives 5000 ms and 0 polls again at once. mPageMode becomes 3, so later status-1
                // responses keep taking this branch.
                if (livingStatus == 1) {
                    setLastDelay(LiveRoomAudienceActivity.this, getOnlineRsp(LiveRoomAudienceActivity.this).delaysec);
                    mHandler.removeMessages(100);
                    mHandler.sendEmptyMessageDelayed(100, getOnlineRsp(LiveRoomAudienceActivity.this).delaysec * 1000);
                    mPageMode = 3;
                    showLivingPage(LiveRoomAudienceActivity.this);
                    getPauseLayout(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                    getNoPermLayout(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                    onLivingResumed(LiveRoomAudienceActivity.this);
                    setCurrentShowCommodityId(LiveRoomAudienceActivity.this, rsp.currentShowCommodityId);
                    onSalesNewTipsStateChanged2(LiveRoomAudienceActivity.this);
                    // A room-wide ban outranks a personal ban. Only the room-wide branch sets the
                    // forbiddenComments flag and hides the barrage. The flag makes the reopen
                    // branch post one system barrage and then clear it.
                    if (getOnlineRsp(LiveRoomAudienceActivity.this).forbiddenComment) {
                        Logger4.debug("LiveRoomAudienceActivity", "forbiddenComment true");
                        setForbiddenComments(LiveRoomAudienceActivity.this, true);
                        getBarrageLayout(LiveRoomAudienceActivity.this).setBarrageLayoutGone();
                        getEtFake(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                        getCommentEntranceImg(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                        getRoomCommentsClosedTipsInnerLabel(LiveRoomAudienceActivity.this)
                                .setText(CloudLiveStrings.comments_closed_label);
                        getRoomCommentsClosedTips(LiveRoomAudienceActivity.this).setVisibility(View.VISIBLE);
                        getRoomCommentsClosedTips(LiveRoomAudienceActivity.this).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogHelper2.showAlertDialog(LiveRoomAudienceActivity.this, "",
                                        WwUtil.getStringRes(CloudLiveStrings.comments_closed_dialog_message),
                                        WwUtil.getStringRes(CloudLiveStrings.dialog_ok),
                                        null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // -1 is DialogInterface.BUTTON_POSITIVE, so only the OK
                                        // button dismisses the dialog.
                                        if (which == -1) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                        });
                    } else if (getOnlineRsp(LiveRoomAudienceActivity.this).selfForbidComment) {
                        Logger4.debug("LiveRoomAudienceActivity", "selfForbidComment true");
                        getEtFake(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                        getCommentEntranceImg(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                        getRoomCommentsClosedTipsInnerLabel(LiveRoomAudienceActivity.this)
                                .setText(CloudLiveStrings.self_comments_forbidden_label);
                        getRoomCommentsClosedTips(LiveRoomAudienceActivity.this).setVisibility(View.VISIBLE);
                        getRoomCommentsClosedTips(LiveRoomAudienceActivity.this).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showTipDialog(LiveRoomAudienceActivity.this, "",
                                        WwUtil.getStringRes(CloudLiveStrings.self_forbidden_dialog_message));
                            }
                        });
                    } else {
                        Logger4.debug("LiveRoomAudienceActivity", "forbiddenComment false");
                        // Exactly one comment entry is shown: the entrance image when the feature
                        // check passes, otherwise the fake input field.
                        if (AbilityChecker.isFeatureEnabled(false)) {
                            getCommentEntranceImg(LiveRoomAudienceActivity.this).setVisibility(View.VISIBLE);
                            getEtFake(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                        } else {
                            getCommentEntranceImg(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                            getEtFake(LiveRoomAudienceActivity.this).setVisibility(View.VISIBLE);
                        }
                        getRoomCommentsClosedTips(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                        // The barrage stays hidden while the overlay has been swiped away.
                        if (!isSwipeToInvisible(LiveRoomAudienceActivity.this)) {
                            getBarrageLayout(LiveRoomAudienceActivity.this).setVisibility(View.VISIBLE);
                        }
                        // The flag is cleared before the barrage is added, so reopening is
                        // announced once per room-wide ban, not on every poll.
                        if (isForbiddenComments(LiveRoomAudienceActivity.this)) {
                            setForbiddenComments(LiveRoomAudienceActivity.this, false);
                            getBarrageLayout(LiveRoomAudienceActivity.this).addSystemBarrage(
                                    StringUtil2.fromBytes(mGetNativeLivingUrlRsp.creatorProfile.name),
                                    WwUtil.getStringRes(CloudLiveStrings.barrage_system_notice));
                        }
                    }
                }
                // Message 102 is queued 200 ms out when the server's maxSeq is past the local
                // start sequence and no comment request is in flight. This runs for every status
                // except 4 to 8, and not in page mode 1.
                if (getOnlineRsp(LiveRoomAudienceActivity.this).maxSeq > getCommentStartSeq(LiveRoomAudienceActivity.this)
                        && !isCommentRequesting(LiveRoomAudienceActivity.this)) {
                    mHandler.sendEmptyMessageDelayed(102, 200L);
                }
                // Status 3 keeps polling at the same interval as status 1. Status 2 stops polling
                // and reloads the live info. Status 999 stops polling and shows the no-permission
                // page. Any other status leaves a pending message 100 as it was.
                int currentStatus = rsp.livingStatus;
                if (currentStatus == 3) {
                    showPausePage();
                    mHandler.removeMessages(100);
                    mHandler.sendEmptyMessageDelayed(100, getOnlineRsp(LiveRoomAudienceActivity.this).delaysec * 1000);
                    return;
                }
                if (currentStatus == 2) {
                    mHandler.removeMessages(100);
                    getPauseLayout(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                    getNoPermLayout(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                    loadLiveInfo();
                    return;
                }
                if (currentStatus == 999) {
                    showNoPermissionPage();
                    mHandler.removeMessages(100);
                }
            }
        });
    }

    /**
     * result >= 0 counts as success and is logged as the cost. A negative result is an error code,
     * reported and mapped to a toast. The enter-room call, markEntered and the timer run on both
     * paths.
     */
    @Override
    public void onEnterRoom(long result) {
        dismissProgress();
        Logger4.debug("LiveRoomAudienceActivity", "onEnterRoom", result);
        // The pending-enter flag is cleared first, whatever the result.
        TrtcManager.getInstance().setEnterPending(false);
        GroupLiveService.getGroupLiveService().EnterLiveRoom(this.roomId, new ICommonStringCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg) {
                Logger4.debug("LiveRoomAudienceActivity", "EnterLiveRoom errorCode ", errorCode);
            }
        });
        TrtcManager.getInstance().markEntered();
        mLiveTimer.start(this, true);
        if (result >= 0) {
            restartDelayedMessage();
            Logger4.debug("LiveRoomAudienceActivity", "onEnterRoom cost: " + result);
            GroupLiveService.getGroupLiveService().ReportLiveStartResult(false, 0, 0, 0);
            return;
        }

        // The negative result is passed as the third report argument. On success that argument is
        // 0.
        GroupLiveService.getGroupLiveService().ReportLiveStartResult(false, 0, result, 0);
        Logger4.debug("LiveRoomAudienceActivity", "onEnterRoom error: " + result);
        if (result == -3308) {
            showErrorToast(WwUtil.getStringRes(CloudLiveStrings.enter_room_error_3308));
        } else if (result == -3316 || result == -3317 || result == -3318 || result == -3319 || result == -3320) {
            showErrorToast(WwUtil.getStringRes(CloudLiveStrings.enter_room_error_3316_3320));
        } else if (result == -100013) {
            showErrorToast(WwUtil.getStringRes(CloudLiveStrings.enter_room_error_100013));
        } else {
            showErrorToast(WwUtil.getStringRes(CloudLiveStrings.enter_room_error_default));
        }
    }

    public void queryMicStatus() {
        GroupliveCgi.GetMICStatusReq _getMicStatusReq = new GroupliveCgi.GetMICStatusReq();
        long livingId = TrtcManager.getInstance().getLivingId();
        // With no valid living id, the method returns before queuing message 103, which ends the
        // mic polling loop.
        if (livingId <= 0) {
            return;
        }
        _getMicStatusReq.livingId = livingId;

        _getMicStatusReq.sdkUserid = StringUtil2.toBytes(TrtcManager.getInstance().getSdkUserId());
        GroupLiveService.getGroupLiveService().GetMICStatus(_getMicStatusReq,
                new GroupLiveService.IGetMICStatusRspCallback() {
            @Override
            public void onResult(int errCode, int serverCode, String serverMsg, GroupliveCgi.GetMICStatusRsp response) {
                Logger4.debug("LiveRoomAudienceActivity", "GetMICStatus ",
                        "errCode ", errCode,
                        "serverCode ", serverCode,
                        "micStatus ", (response != null ? response.micStatus : ""));
                if (errCode == 0 && response != null) {
                    int newStatus = response.micStatus;
                    // Any mic status other than 5 turns the mic off locally. micStatus is reset
                    // before updateMicStatus so the icon check below reads the updated state.
                    if (5 != newStatus) {

                        Logger4.debug("LiveRoomAudienceActivity", "checkMicStatus, off mic: ", newStatus);

                        TrtcManager.getInstance().micStatus = 0;
                        onMicOff(LiveRoomAudienceActivity.this, sdkUserId);
                    }

                    updateMicStatus(LiveRoomAudienceActivity.this, response);
                    if (TrtcManager.getInstance().isMicOn()) {
                        if (AbilityChecker.isAbilityEnabled(false)) {
                            linkingMic.setImageResource(ButtonIconRes.mic_linking_icon_alt);
                        } else {
                            ImageView imageView = linkingMic;
                            imageView.setImageDrawable(WwUtil.getDrawableSafe(ButtonIconRes.mic_linking_icon));
                        }
                    } else {
                        linkingMic.setImageDrawable(WwUtil.getDrawableSafe(ButtonIconRes.mic_idle_icon));
                    }
                    // A zero or negative delaysec keeps the previously stored mic polling
                    // interval.
                    if (response.delaysec > 0) {
                        setLastMicDelay(LiveRoomAudienceActivity.this, response.delaysec);
                    }
                    Logger4.debug("LiveRoomAudienceActivity", "onResult: response.micBigVideoStatus ", response.micBigVideoStatus);

                    // The big-video ack is sent only when the info is present and the status is 1.
                    if (response.micBigVideoInfo != null && response.micBigVideoStatus == 1) {
                        Logger4.debug("LiveRoomAudienceActivity", "### onResult: GetMICStatus POST_ACK_BIG_VIDEO ");
                        getStateDispatcherEight(LiveRoomAudienceActivity.this).dispatch(LiveEventKeys.EVENT_POST_ACK_BIG_VIDEO,
                                new MicBigVideoEvent(response.micBigVideoInfo, response.micBigVideoStatus));
                    }
                    mHandler.removeMessages(103);
                    mHandler.sendEmptyMessageDelayed(103, getLastMicDelay(LiveRoomAudienceActivity.this) * 1000);
                    return;
                }
                // A failed query still queues the next mic poll with the last stored interval, so
                // polling continues through errors.
                mHandler.removeMessages(103);
                mHandler.sendEmptyMessageDelayed(103, getLastMicDelay(LiveRoomAudienceActivity.this) * 1000);
            }
        });
    }

    /**
     * The progress indicator is shown before the play event is sent.
     */
    public final void switch2TrtcPlay() {
        Logger4.debug("LiveRoomAudienceActivity", "switch2TrtcPlay: ");

        showProgress("", 0, 6000);
        getStateDispatcherOne().send(LiveEventKeys.EVENT_TRTC_PLAY);
    }

    public void initTopBar() {
        mTopBarView.setOnButtonClickedListener(this);
        mTopBarView.setTitleColor(WwUtil.getColorFallback(ColorRes7.topbar_title_color));
        mTopBarView.setLeftButtonBackground(ButtonIconRes.topbar_button_bg);
        mTopBarView.setRightButtonBackground(ButtonIconRes.topbar_button_bg);
        mTopBarView.setBackgroundColor(WwUtil.getColorFallback(ColorRes7.topbar_background_color));
        mTopBarView.setButton(1, ButtonIconRes.topbar_button1_icon, 0);

        mTopBarView.setButton(16, ButtonIconRes.topbar_button16_icon, 0);
        mTopBarView.setButton(8, ButtonIconRes.topbar_button8_icon, 0);

        // The status bar takes the same background color as the top bar.
        adjustSystemStatusBar(false, mMainLayout, WwUtil.getColorFallback(ColorRes7.topbar_background_color), null);
    }

}
