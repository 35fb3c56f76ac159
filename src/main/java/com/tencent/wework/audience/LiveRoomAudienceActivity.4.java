package com.tencent.wework.audience;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.wework.cloudlive.views.CloudLiveSalesWxappTipsView;
import com.tencent.wework.common.block.BaseBlockActvity;
import com.tencent.wework.common.controller.DialogActivityUtil;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.trtc.utils.LiveCheckUtil;
import com.tencent.weworklocal.foundation.callback.IGetUserCallback;
import com.tencent.weworklocal.foundation.model.User;
import java.util.Locale;
import unnamed.AbilityChecker;
import unnamed.AccountManager3;
import unnamed.BlockEventListener;
import unnamed.BroadcastManager;
import unnamed.ButtonIconRes;
import unnamed.ClassWordFormatter;
import unnamed.ColorRes7;
import unnamed.CloudLiveStrings;
import unnamed.ContactSelectListener;
import unnamed.CorpManager;
import unnamed.DateUtils;
import unnamed.DialogHelper2;
import unnamed.DrawableHelper;
import unnamed.FlutterIntentFactory;
import unnamed.ImageLoadListener;
import unnamed.LiveAppointmentUtil;
import unnamed.LiveInputListener;
import unnamed.LiveRoomView;
import unnamed.Logger4;
import unnamed.MoneyFormatter;
import unnamed.PageAnnotation;
import unnamed.PermissionHelper;
import unnamed.SalesCheck;
import unnamed.StringUtil2;
import unnamed.ToastHelper;
import unnamed.TopBarListener;
import unnamed.TrtcManager;
import unnamed.UserService;

/**
 * Audience-side live room screen. The page mode decides what is shown: 0 at start, 1 skips the
 * floating window, and 4 is used for both the end page and the network-error page.
 */
@PageAnnotation(1)
public class LiveRoomAudienceActivity extends BaseBlockActvity implements LiveRoomView, BroadcastManager.BroadcastListener,
        ITXLivePlayListener, TopBarView.TopBarButtonListener, ImageLoadListener.Callback,
        TopBarListener, LiveInputListener, ContactSelectListener.Callback, BlockEventListener {

    /*******************************************VIEW START***************************************/
    public TopBarView mTopBarView;
    private ViewGroup endLayout;//直播结束界面
    private ViewGroup networkLayout;

    /*************************************新版销售*****************************/
    public TextView audienceSalesInfoSummaryTv;
    public ViewGroup audienceSalesListLayout;
    public ViewGroup mLiveSalesInfoLayout;
    public ViewGroup mLiveSalesShareInfoLayout;
    public ViewGroup mRoomToolLayout;
    public CloudLiveSalesWxappTipsView mSalesNewTipsView;

    public TextView endSalesEndInfoValueLine20Tv;
    public TextView endSalesEndInfoLabelLine20Tv;
    public TextView endSalesEndInfoValueLine21Tv;
    public TextView endSalesEndInfoLabelLine21Tv;
    public TextView endSalesEndInfoValueLine22Tv;
    public TextView endSalesEndInfoLabelLine22Tv;
    public TextView endSalesEndShareInfoValueLine10Tv;
    public TextView endSalesEndShareInfoValueLine11Tv;
    public TextView endSalesEndShareInfoValueLine12Tv;

    private TextView replyBtn;
    private TextView replyBtnWait;
    private TextView replyBtnFailed;
    private TextView replyBtnFailed_sub;
    /*********************************直播结束页面*********************************/
    private TextView audienceEndLiveTitleTxt;
    private TextView audienceEndLiveStartTxt;
    private TextView audienceEndLiveDurationTxt;
    private TextView audienceEndLiveAudienceTxt;
    private TextView audienceEndLiveCommentTxt;
    private ViewGroup audienceEndStatisticLayout;
    private ImageView audienceEndStatisticLayoutRightIcon;

    private ConfigurableTextView endText;

    private TextView liveAudienceCountLabel;

    private TextView liveInfoLabel;

    private TextView liveDurationTimeLabel;

    /*****************************************VIEW END****************************************/


    /**
     * 直播间
     */
    public int mPageMode = 0;

    public long roomId;

    public String sdkUserId;

    private ContactSelectListener switchUtils;

    /**
     * Only showLiveEndPage sets this, and it never goes back to false in this file.
     */
    private boolean hasShowEnd = false;

    /**
     * Starts as an empty response rather than null. The field is public and can be replaced, so
     * showLiveEndPage still checks it for null.
     */
    public GroupliveCgi.GetNativeLivingUrlRsp mGetNativeLivingUrlRsp = new GroupliveCgi.GetNativeLivingUrlRsp();

    /**
     * 显示直播结束页面
     */
    public void showLiveEndPage() {
        // This is the same mode value showNetworkLayout uses. showFloatWindow skips only mode 1,
        // so it still proceeds after the end page is shown.
        hasShowEnd = true;

        mPageMode = 4;

        mTopBarView.setButton(1, 0, 0);
        mTopBarView.setButton(16, 0, 0);
        mTopBarView.setButton(2, 0, 0);
        mTopBarView.setBackgroundColor(WwUtil.getColor(ColorRes7.endTopBarBg));

        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so the end page is locked upright even if
        // the live was watched in landscape.
        setRequestedOrientation(1);
        setSdkUserId(sdkUserId);

        leaveRoom();
        syncToolbarState2NoCommentPageMode();
        mRoomToolLayout.setVisibility(View.GONE);
        mSalesNewTipsView.setVisibility(View.GONE);
        endLayout.setVisibility(View.VISIBLE);
        // With no response or no info, this block is skipped, and only the statistics block and
        // refreshLiveInfo run.
        if (mGetNativeLivingUrlRsp != null && mGetNativeLivingUrlRsp.info != null) {
            audienceEndLiveTitleTxt.setText(StringUtil2.bytesToString(mGetNativeLivingUrlRsp.info.theme));
            if (AbilityChecker.isClassScene(false)) {
                endText.setText(WwUtil.getString(CloudLiveStrings.liveEndedTextClass));
                liveInfoLabel.setText(WwUtil.getString(CloudLiveStrings.liveInfoLabelClass));
                liveDurationTimeLabel.setText(ClassWordFormatter.formatLabel(false, CloudLiveStrings.durationLabel));
                liveAudienceCountLabel.setText(ClassWordFormatter.formatCountLabel(false, CloudLiveStrings.audienceCountLabel));
            } else if (AbilityChecker.isTrainingScene(false)) {
                endText.setText(WwUtil.getString(CloudLiveStrings.liveEndedTextTraining));
                liveInfoLabel.setText(WwUtil.getString(CloudLiveStrings.liveInfoLabelTraining));
                liveDurationTimeLabel.setText(ClassWordFormatter.formatLabel(false, CloudLiveStrings.durationLabel));
                liveAudienceCountLabel.setText(ClassWordFormatter.formatCountLabel(false, CloudLiveStrings.audienceCountLabel));
            }
            // The host name is filled in asynchronously. Its wording follows the same class,
            // training or default scene split as the end texts above.
            UserService.get().getUserByIdWithScene(mGetNativeLivingUrlRsp.info.vid, 4, 0L, new IGetUserCallback() {
                @Override
                public void onResult(int errorCode, User userResponse) {
                    if (AbilityChecker.isClassScene(false)) {
                        LiveRoomAudienceActivity.getHostNameText(LiveRoomAudienceActivity.this)
                                .setText(WwUtil.formatString(CloudLiveStrings.hostNameClass, " " + userResponse.getDisplayName()));
                    } else if (AbilityChecker.isTrainingScene(false)) {
                        LiveRoomAudienceActivity.getHostNameText(LiveRoomAudienceActivity.this)
                                .setText(WwUtil.formatString(CloudLiveStrings.hostNameTraining, " " + userResponse.getDisplayName()));
                    } else {
                        LiveRoomAudienceActivity.getHostNameText(LiveRoomAudienceActivity.this)
                                .setText(WwUtil.formatString(CloudLiveStrings.hostName, " " + userResponse.getDisplayName()));
                    }
                }
            });
            // There are three outcomes. A saved replay with an address gives a clickable replay
            // button. A saved replay without an address shows waiting text chosen by liveCategory.
            // Anything else hides the button.
            if (mGetNativeLivingUrlRsp.info.saveReplay == 1 && mGetNativeLivingUrlRsp.replayAddr != null && mGetNativeLivingUrlRsp.replayAddr.length != 0) {
                if (AbilityChecker.isClassScene(false)) {
                    replyBtn.setText(WwUtil.getString(CloudLiveStrings.replayButtonClass));
                } else if (AbilityChecker.isTrainingScene(false)) {
                    replyBtn.setText(WwUtil.getString(CloudLiveStrings.replayButtonTraining));
                } else {
                    replyBtn.setText(WwUtil.getString(CloudLiveStrings.replayButton));
                }


                Drawable drawable = DrawableHelper.INSTANCE.getDrawable(this, ButtonIconRes.replayButtonBg);
                replyBtn.setBackground(drawable);
                replyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JsWebLauncher.Params b = new JsWebLauncher.Params();
                        // Only the host, whose vid matches the current account, has the room id
                        // passed to the replay page.
                        if (mGetNativeLivingUrlRsp.info.vid == AccountManager3.get().getCurrentVid()) {
                            b.liveRoomId = String.valueOf(roomId);
                        }
                        b.showShare = false;
                        b.url = StringUtil2.bytesToString(mGetNativeLivingUrlRsp.replayAddr);
                        b.isReplay = true;
                        Intent intent = JsWebLauncher.createIntent(LiveRoomAudienceActivity.this, b);
                        WwUtil.startActivity(LiveRoomAudienceActivity.this, intent);
                    }
                });
            } else if (mGetNativeLivingUrlRsp.info.saveReplay == 1 &&
                    (mGetNativeLivingUrlRsp.replayAddr == null || mGetNativeLivingUrlRsp.replayAddr.length == 0)) {
                replyBtn.setVisibility(View.GONE);
                replyBtnWait.setVisibility(View.VISIBLE);

                if (mGetNativeLivingUrlRsp.info.liveCategory == 0) {
                    replyBtnWait.setText(WwUtil.getString(CloudLiveStrings.replayWaitDefault));
                } else if (mGetNativeLivingUrlRsp.info.liveCategory == 3) {
                    replyBtnWait.setText(WwUtil.getString(CloudLiveStrings.replayWaitCategory3));
                } else {
                    replyBtnWait.setText(WwUtil.getString(CloudLiveStrings.replayWaitOther));
                }
            } else {
                replyBtn.setVisibility(View.GONE);
            }

            // This is checked after the replay branches, so this status hides both the replay and
            // waiting buttons whatever saveReplay says.
            if (mGetNativeLivingUrlRsp.replayStatus == 11) {
                replyBtn.setVisibility(View.GONE);
                replyBtnWait.setVisibility(View.GONE);
                replyBtnFailed.setVisibility(View.VISIBLE);
                replyBtnFailed_sub.setVisibility(View.VISIBLE);

                // replaySize is turned into megabytes and rounded to two places, so 1572864 bytes
                // gives 1.50. Locale.US keeps a dot as the decimal separator so parseDouble can
                // read the text back; a comma locale would make it throw.
                Double replaySize_MB = Double.parseDouble(
                        String.format(Locale.US, "%.2f", mGetNativeLivingUrlRsp.replaySize * 1.0 / 1024 / 1024));

                // The host sees the size, plus either an admin tip or a tappable contact-admin
                // toast. Other viewers see only the size.
                if (mGetNativeLivingUrlRsp.info.vid == AccountManager3.get().getCurrentVid()) {
                    SS.reportCount(79505701, "live_result_with_playbackfail_anchorclick", 1);
                    replyBtnFailed.setText(WwUtil.formatString(CloudLiveStrings.replayFailedSize, replaySize_MB));
                    if (CorpManager.get().isCurrentEnterpriseAdmin()) {
                        replyBtnFailed_sub.setText(FlutterIntentFactory.get().ReplaceNameWithAdministrator(WwUtil.getString(CloudLiveStrings.replayFailedAdminTip)));
                        replyBtnFailed_sub.setTextColor(WwUtil.getColor(ColorRes7.adminTipText));
                    } else {
                        replyBtnFailed_sub.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastHelper.show(LiveRoomAudienceActivity.this,
                                        FlutterIntentFactory.get().ReplaceNameWithAdministrator(WwUtil.getString(CloudLiveStrings.replayFailedContactAdmin)));
                                SS.reportCount(79505701, "live_contact_dilatation_click", 1);
                            }
                        });
                    }
                } else {
                    replyBtnFailed_sub.setVisibility(View.GONE);
                    replyBtnFailed.setText(
                            WwUtil.formatString(CloudLiveStrings.replayFailedSize, replaySize_MB)
                    );
                }
            }
        }
        if (mGetNativeLivingUrlRsp != null &&
                mGetNativeLivingUrlRsp.statinfo != null) {
            // The start and end are multiplied by 1000 before formatting, so they are stored in
            // seconds. The duration is end minus start, so 3600 to 9000 gives 5400.
            audienceEndLiveDurationTxt.setText(DateUtils.formatDuration(mGetNativeLivingUrlRsp.statinfo.liveEnd - mGetNativeLivingUrlRsp.statinfo.liveStart));
            // The start shows date, weekday and time, but the end shows only the time of day. A
            // live that crosses midnight therefore shows no end date.
            audienceEndLiveStartTxt.setText(DateUtils.format("MM\u6708dd\u65e5 EEE HH:mm",
                    mGetNativeLivingUrlRsp.statinfo.liveStart * 1000L) + " - " +
                    DateUtils.format("HH:mm", mGetNativeLivingUrlRsp.statinfo.liveEnd * 1000L));
            GroupliveCgi.LivingConfig info = mGetNativeLivingUrlRsp.info;
            updateCourseSignInRecord();

            // Sales lives report the accumulated viewer count. Other lives report the peak online
            // count.
            if (SalesCheck.isSalesLive(info)) {
                audienceEndLiveAudienceTxt.setText(WwUtil.formatString(CloudLiveStrings.accumulativeViewers, mGetNativeLivingUrlRsp.statinfo.accumulativeCount));
            } else {
                audienceEndLiveAudienceTxt.setText(WwUtil.formatString(CloudLiveStrings.maxOnlineViewers, String.valueOf(mGetNativeLivingUrlRsp.statinfo.maxOnlinenums)));
            }

            audienceEndLiveCommentTxt.setText(WwUtil.formatString(CloudLiveStrings.commentCount, mGetNativeLivingUrlRsp.commentCount));

            GroupliveCgi.LivingConfig livingConfig = mGetNativeLivingUrlRsp.info;
            // Only the host gets the clickable statistics and the sales and share breakdown. Other
            // viewers of a sales live get the commodity summary and list instead.
            if (livingConfig != null && livingConfig.vid == AccountManager3.get().getCurrentVid()) {
                audienceEndStatisticLayout.setOnClickListener(view -> onShareClick(view));
                audienceEndStatisticLayoutRightIcon.setVisibility(View.VISIBLE);
                if (SalesCheck.isSalesLive(info) && mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo != null) {
                    // infoType 1 fills three payment rows. Any other type fills two click rows.
                    if (info.salesMetaInfo.infoType == 1) {
                        endSalesEndInfoLabelLine20Tv.setText(CloudLiveStrings.payAmountLabel);
                        // payAmount is divided by 100 before formatting, so 12345 becomes 123.45.
                        endSalesEndInfoValueLine20Tv.setText(WwUtil.formatString(CloudLiveStrings.payAmountValue, MoneyFormatter.format(mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.payAmount / 100f)));
                        endSalesEndInfoLabelLine21Tv.setText(CloudLiveStrings.payCountLabel);
                        endSalesEndInfoValueLine21Tv.setText(WwUtil.formatString(CloudLiveStrings.payCountValue, mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.payCnt));
                        endSalesEndInfoLabelLine22Tv.setText(CloudLiveStrings.payMemberLabel);
                        endSalesEndInfoValueLine22Tv.setText(WwUtil.formatString(CloudLiveStrings.personCountValue, mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.payMemCnt));
                    } else {
                        endSalesEndInfoLabelLine20Tv.setText(CloudLiveStrings.appClickLabel);
                        endSalesEndInfoValueLine20Tv.setText(WwUtil.formatString(CloudLiveStrings.timesValue, mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.appClickCnt));
                        endSalesEndInfoLabelLine21Tv.setText(CloudLiveStrings.appClickMemberLabel);
                        endSalesEndInfoValueLine21Tv.setText(WwUtil.formatString(CloudLiveStrings.personCountValue, mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.appClickMemCnt));
                        // The third row is emptied so no earlier text stays visible in the click
                        // layout.
                        endSalesEndInfoLabelLine22Tv.setText("");
                        endSalesEndInfoValueLine22Tv.setText("");
                    }
                    mLiveSalesInfoLayout.setVisibility(View.VISIBLE);
                    mLiveSalesInfoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SS.reportEvent(79505701, "glive_goods_detail_click",
                                            info.livingId, "1");
                            LiveAppointmentUtil.INSTANCE.openSalesDetail(LiveRoomAudienceActivity.this, TrtcManager.getInstance().getLivingId());
                        }
                    });
                } else {
                    //销售信息 查看销售明细
                    mLiveSalesInfoLayout.setVisibility(View.GONE);
                }
                //分享数据统计
                if (SalesCheck.isSalesLive(info) && mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo != null) {
                    // This uses the same condition as the sales block above. When it fails, the
                    // share layout's visibility is left as it was.
                    endSalesEndShareInfoValueLine10Tv.setText(WwUtil.formatString(CloudLiveStrings.personCountValue, mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.inviteShareMemCnt));
                    endSalesEndShareInfoValueLine11Tv.setText(WwUtil.formatString(CloudLiveStrings.personCountValue, mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.sharedMemCnt));
                    endSalesEndShareInfoValueLine12Tv.setText(WwUtil.formatString(CloudLiveStrings.timesValue, mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.watchCntFromInvite));
                    mLiveSalesShareInfoLayout.setVisibility(View.VISIBLE);
                    mLiveSalesShareInfoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiveAppointmentUtil.openShareDetail(LiveRoomAudienceActivity.this, TrtcManager.getInstance().getLivingId());
                        }
                    });
                }
            } else {
                if (SalesCheck.isSalesLive(info)) {
                    mLiveSalesInfoLayout.setVisibility(View.GONE);
                    audienceSalesInfoSummaryTv.setText(WwUtil.formatString(CloudLiveStrings.commodityCountSummary, info.salesMetaInfo.commodityCount));

                    audienceSalesListLayout.setVisibility(View.VISIBLE);
                    audienceSalesListLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openSalesList(LiveRoomAudienceActivity.this, info);
                        }
                    });
                }
            }
        }
        // This runs whether or not the response or its statistics were present.
        refreshLiveInfo();
    }

    /**
     * 根据旋转方向和系统设置确定当前的UI状态
     */
    public final boolean isScreenPortrait() {
        boolean isScreenPortrait = false;
        final boolean isAutoRotat = isAutoRotateOn(this);
        if (isAutoRotat) {
            // With auto-rotate on, the orientation comes from switchUtils.
            isScreenPortrait = switchUtils.isPortrait();
        } else {
            // With auto-rotate off, the answer is worked out from the current screen width and
            // height instead.
            final int width = WwUtil.getScreenWidth();
            final int height = WwUtil.getScreenHeight();
            isScreenPortrait = width > height;
        }
        Logger4.log("LiveRoomAudienceActivity", "isScreenPortrait: ", isAutoRotat, isScreenPortrait);
        return isScreenPortrait;
    }

    /**
     * 显示悬浮窗
     */
    public final void showFloatWindow() {
        Logger4.log("LiveRoomAudienceActivity", "showFloatWindow: ", mPageMode);

        // No floating window is shown in page mode 1.
        if (mPageMode == 1) {
            return;
        }

        // isChecking stops a second permission dialog from opening while one is pending, and it is
        // set before the dialog opens. If a check is already pending, the else branch runs and
        // showFloatWindow2 is called even though the permission is missing.
        if (!LiveCheckUtil.hasOverlayPermission(this) && !LiveCheckUtil.isChecking) {
            LiveCheckUtil.isChecking = true;
            DialogActivityUtil.showDialogActivity(new DialogActivityUtil.DialogShowListener() {
                @Override
                public void onDialogShow(SuperActivity activity) {
                    LiveCheckUtil.requestOverlayPermission(activity);
                }
            });
        } else {
            showFloatWindow2();
        }
    }

    /**
     * 同步上下麦状态以及UI布局
     */
    public final void updateMicCameraStatus(final boolean isMicOn, final boolean isCameraOn) {
        if (AbilityChecker.needReportMicStatus(false)) {
            // When both the mic and camera are off, this is treated as leaving the mic. Local
            // devices are turned off and an off-mic request is sent instead of a status report.
            if (!isMicOn && !isCameraOn) {
                // The user id is taken from TrtcManager before the devices are switched off.
                setSdkUserId(TrtcManager.getInstance().getSdkUserId());
                TrtcManager.getInstance().setCameraOn(false);
                TrtcManager.getInstance().setMicOn(false);
                sendOffMicRequest();
                refreshPlayerState();
            } else {
                // 2 表示打开，1 表示关闭
                int micStatus = isMicOn ? 2 : 1;
                int cameraStatus = isCameraOn ? 2 : 1;
                GroupliveCgi.ReportMICStatusReq req = new GroupliveCgi.ReportMICStatusReq();
                req.livingId = TrtcManager.getInstance().getLivingId();
                req.sdkUserid = StringUtil2.stringToBytes(TrtcManager.getInstance().getSdkUserId());
                req.micStatus = micStatus;
                req.cameraStatus = cameraStatus;
                // The result callback gets the camera flag before the mic flag. Local TRTC state
                // is not changed on this path.
                GroupLiveService.getGroupLiveService().ReportMicVideoStatus(req, (err, opt, rsp) -> onRefreshMicResult(isCameraOn, isMicOn, err, opt, rsp));
            }
        } else {
            // When no server report is needed, the flags are applied locally right away.
            TrtcManager.getInstance().setCameraOn(isCameraOn);
            TrtcManager.getInstance().setMicOn(isMicOn);
            refreshPlayerState();
        }
    }

    /**
     * This shows an alert with only a confirm button, since the second button text is empty. Its
     * listener adds no action on tap.
     */
    public final void showConfirmDialog(String title, String content) {
        DialogHelper2.showAlert(this,
                title,
                content, WwUtil.getString(CloudLiveStrings.dialogConfirm),
                "",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * 校验权限，已授权时直接选择直播模式
     */
    public void checkPermissionThenStart() {
        // checkOrRequest returning true means the permission is already held, so the mode is
        // chosen at once. Otherwise the callback runs after the request, and only a grant goes on
        // to start.
        if (PermissionHelper.checkOrRequest(this, new PermissionHelper.Callback() {
            @Override
            public void call(boolean status) {
                if (status) {
                    onLivePermissionGranted(LiveRoomAudienceActivity.this);
                } else {
                    showAlertDialog(WwUtil.getString(CloudLiveStrings.permissionDeniedTitle), WwUtil.getString(CloudLiveStrings.permissionDeniedContent), WwUtil.getString(CloudLiveStrings.dialogConfirm), false);
                }
            }
        })) {
            selectLiveMode();
        }

    }

    /**
     * This shares mode 4 with the end page. Unlike the end page, it does not leave the room, lock
     * the orientation or set hasShowEnd, and it clears only top-bar button 1.
     */
    public void showNetworkLayout() {
        mPageMode = 4;

        mTopBarView.setButton(1, 0, 0);
        mTopBarView.setBackgroundColor(WwUtil.getColor(ColorRes7.endTopBarBg));
        mRoomToolLayout.setVisibility(View.GONE);
        mSalesNewTipsView.setVisibility(View.GONE);
        networkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Result callback for a link message, with separate success, failure and cancel outcomes.
     * getLinkMessage supplies the message concerned.
     */
    public interface LinkMessageCallback {
        public void onSuccess();

        public void onFail();

        public void onCancel();

        public LinkMessageProto.LinkMessage getLinkMessage();
    }
}
