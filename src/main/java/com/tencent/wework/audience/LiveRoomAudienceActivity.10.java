package com.tencent.wework.audience;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tencent.pb.emoji.ui.EmojiInputLayout;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.wework.audience.views.AudienceRootRelativeLayout;
import com.tencent.wework.audience.views.LiveAudienceCommentEditor;
import com.tencent.wework.cloudlive.views.CloudLiveSalesWxappTipsView;
import com.tencent.wework.common.block.BaseBlockActvity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.views.MessageItemTextView;
import com.tencent.wework.trtc.widget.barrage.BarrageLayout;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.VideoStatusEvent;
import unnamed.EventBus;
import unnamed.LiveAppointmentUtil;
import unnamed.PageDelegateImpl;
import unnamed.PageRoute;
import unnamed.DialogItem;
import unnamed.LiveEventKeys;
import unnamed.TrtcManager;
import unnamed.BlockEventListener;
import unnamed.ContactSelectListener;
import unnamed.TopBarListener;
import unnamed.LiveInputListener;
import unnamed.TpfEvent;
import unnamed.EventBusHelper;
import unnamed.SendOptions;
import unnamed.TpfEventDispatcher;
import unnamed.ImageLoadListener;
import unnamed.LayoutRes4;
import unnamed.VideoAvailableEvent;
import unnamed.CommonDialog;
import unnamed.FeedbackService;
import unnamed.PageDelegate;
import unnamed.BroadcastListener;
import unnamed.LiveRoomView;
import unnamed.Logger4;
import unnamed.VolumeEvent;

/**
 * Audience-side live room page. It implements the room, player, top bar, input and contact
 * callbacks itself, and exposes its private state to outside helpers through the public static
 * call/get/set methods below. Each of those dereferences the activity argument, so passing null
 * throws.
 */
@PageRoute(1)
public class LiveRoomAudienceActivity extends BaseBlockActvity
        implements LiveRoomView, BroadcastListener.Callback, ITXLivePlayListener,
        TopBarView.TopBarButtonListener, ImageLoadListener.Callback, TopBarListener, LiveInputListener,
        ContactSelectListener.Callback, BlockEventListener {

    /**
     * The swipe and touch-up handlers in initSwipeListener act only when this is 2 or 3.
     */
    public int mPageMode = 0;

    public ViewGroup mToolBottomLayout;
    private ImageView mCommentEntranceImg;

    public TextView mSignTxt;        // 签名
    public TextView mStateTxt;

    public TopBarView mTopBarView;

    private ViewGroup noPermLayout;
    private TextView warningHintTxt;
    private MessageItemTextView warningRuleTxt;

    public AudienceRootRelativeLayout mMainLayout;

    private EmojiInputLayout mEmojiInputRootView;
    private LiveAudienceCommentEditor mCommentEditor;
    private TextView mEtFake;

    private TextView audienceEndLiveHostTxt;

    private GroupliveCgi.GetLivingOnlineRsp mOnlineRsp;

    /**
     * Held weakly so this page does not keep that activity alive once it is gone. Callers must
     * handle get() returning null.
     */
    private WeakReference<Activity> linkMicOpActivity = null;

    /**
     * Starts true and is cleared through setFirstCommentRequest once the first comment request is
     * done.
     */
    private boolean isFirstCommentRequest = true;
    private boolean mShowNormalKeyboard = false;
    private boolean mShowEmojiPanelKeyboard = false;
    /**
     * Outside code reaches this through getLocalAddedComments, which returns this same list rather
     * than a copy, so changes made there show up here.
     */
    private List<String> mLocalAddedComments = new ArrayList<>();

    public long roomId;
    /**
     * Starts as an empty instance rather than null, so checks against it before the first real
     * response still see the object. Its fields may still be unset.
     */
    public GroupliveCgi.GetNativeLivingUrlRsp mGetNativeLivingUrlRsp = new GroupliveCgi.GetNativeLivingUrlRsp();

    private ViewGroup pauseLayout;
    private BarrageLayout mBarrageLayout;

    /**
     * True while a right flip has hidden the overlays. A left flip sets it back to false.
     */
    private boolean isSwipeToInvisible = false;
    /**
     * Starts true and is changed only through setDisplayMyView.
     */
    private boolean isDisplayMyView = true;

    /**
     * Starts true and is changed only through setMicEnable.
     */
    private boolean isMicEnable = true;

    /**
     * Starts false and is set through setHasBeenInvited.
     */
    private boolean isHasBeenInvited = false;

    private TextView mRoomCommentsClosedTipsInnerLabel;
    private RelativeLayout mRoomCommentsClosedTips;
    /**
     * Changed only through setForbiddenComments. It starts false, so comments are allowed until
     * told otherwise.
     */
    private boolean isForbiddenComments = false;

    private int lastMicDelay = 5;
    private int lastDelay = 5;
    private long currentShowCommodityId = 0;
    public CloudLiveSalesWxappTipsView mSalesNewTipsView;
    private long mCommentStartSeq = 0;
    /**
     * Set through setCommentRequesting around a comment request. It starts false.
     */
    private boolean isCommentRequesting = false;

    /**
     * Set by onConnectionLost and cleared by onConnectionRecovery. It defaults to false.
     * onTryToReconnect and onConnectionStateChanged leave it unchanged.
     */
    private boolean isMyNetworkDisconnect;

    public static void callRefreshCommentList(LiveRoomAudienceActivity activity) {
        activity.refreshCommentList();
    }

    public static BarrageLayout getBarrageLayout(LiveRoomAudienceActivity activity) {
        return activity.mBarrageLayout;
    }

    public static void callUpdateCommentEntrance(LiveRoomAudienceActivity activity, boolean enabled) {
        activity.updateCommentEntrance(enabled);
    }

    public static LiveAudienceCommentEditor getCommentEditor(LiveRoomAudienceActivity activity) {
        return activity.mCommentEditor;
    }

    public static void callShowTips(LiveRoomAudienceActivity activity, String first, String second) {
        activity.showTips(first, second);
    }

    public static ImageView getCommentEntranceImg(LiveRoomAudienceActivity activity) {
        return activity.mCommentEntranceImg;
    }

    public static void callShowWarningPageDefault(LiveRoomAudienceActivity activity, String text) {
        activity.showWarningPageDefault(text);
    }

    public static long getCommentStartSeq(LiveRoomAudienceActivity activity) {
        return activity.mCommentStartSeq;
    }

    public static void callShowWarningWithRule(LiveRoomAudienceActivity activity, String first, String second) {
        activity.showWarningWithRule(first, second);
    }

    public static EmojiInputLayout getEmojiInputRootView(LiveRoomAudienceActivity activity) {
        return activity.mEmojiInputRootView;
    }

    public static void callShowWarningPage(LiveRoomAudienceActivity activity, String text, boolean flag) {
        activity.showWarningPage(text, flag);
    }

    public static TextView getEtFake(LiveRoomAudienceActivity activity) {
        return activity.mEtFake;
    }

    public static void callRequestMic(LiveRoomAudienceActivity activity, boolean first, boolean second) {
        activity.requestMic(first, second);
    }

    public static List getLocalAddedComments(LiveRoomAudienceActivity activity) {
        return activity.mLocalAddedComments;
    }

    public static void callUpdateMicStatus(LiveRoomAudienceActivity activity, GroupliveCgi.GetMICStatusRsp rsp) {
        activity.updateMicStatus(rsp);
    }

    public static GroupliveCgi.GetLivingOnlineRsp getOnlineRsp(LiveRoomAudienceActivity activity) {
        return activity.mOnlineRsp;
    }

    public static void callOnLiveEnded(LiveRoomAudienceActivity activity, String text) {
        activity.onLiveEnded(text);
    }

    public static RelativeLayout getRoomCommentsClosedTips(LiveRoomAudienceActivity activity) {
        return activity.mRoomCommentsClosedTips;
    }

    public static void callUpdateLivingView(LiveRoomAudienceActivity activity) {
        activity.updateLivingView();
    }

    public static TextView getRoomCommentsClosedTipsInnerLabel(LiveRoomAudienceActivity activity) {
        return activity.mRoomCommentsClosedTipsInnerLabel;
    }

    public static void callUpdateMicView(LiveRoomAudienceActivity activity) {
        activity.updateMicView();
    }

    public static boolean isShowEmojiPanelKeyboard(LiveRoomAudienceActivity activity) {
        return activity.mShowEmojiPanelKeyboard;
    }

    public static void callUpdateCommentView(LiveRoomAudienceActivity activity) {
        activity.updateCommentView();
    }

    public static ViewGroup getNoPermLayout(LiveRoomAudienceActivity activity) {
        return activity.noPermLayout;
    }

    public static EventBus getEventBusForComments(LiveRoomAudienceActivity activity) {
        return activity.getEventBus();
    }

    /**
     * Reads the system auto-rotate setting. Only the value 1 counts as on. A missing setting
     * leaves ret at 0, so the result is false instead of an exception.
     */
    public static boolean isAutoRotateOn(Context context) {
        boolean testret = false;
        int ret = 0;

        try {
            ret = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
        }

        // Any value other than 1, including the default 0 used when the setting is absent, means
        // auto-rotate is off.
        if (ret == 1) {
            testret = true;
        }

        return testret;
    }

    public static ViewGroup getPauseLayout(LiveRoomAudienceActivity activity) {
        return activity.pauseLayout;
    }

    public static EventBus getEventBusForOnline(LiveRoomAudienceActivity activity) {
        return activity.getEventBus();
    }

    public static TextView getWarningHintTxt(LiveRoomAudienceActivity activity) {
        return activity.warningHintTxt;
    }

    public static EventBus getEventBusForMic(LiveRoomAudienceActivity activity) {
        return activity.getEventBus();
    }

    public static MessageItemTextView getWarningRuleTxt(LiveRoomAudienceActivity activity) {
        return activity.warningRuleTxt;
    }

    public static EventBus getEventBusForLiving(LiveRoomAudienceActivity activity) {
        return activity.getEventBus();
    }

    public static void setCurrentShowCommodityId(LiveRoomAudienceActivity activity, long currentShowCommodityId) {
        activity.currentShowCommodityId = currentShowCommodityId;
    }

    public static EventBus getEventBusForCommodity(LiveRoomAudienceActivity activity) {
        return activity.getEventBus();
    }

    private void registerEventBus() {
        EventBusHelper.register(this);
    }

    public static void setCommentRequesting(LiveRoomAudienceActivity activity, boolean isCommentRequesting) {
        activity.isCommentRequesting = isCommentRequesting;
    }

    public static EventBus getEventBusForConfig(LiveRoomAudienceActivity activity) {
        return activity.getEventBus();
    }

    public static void setDisplayMyView(LiveRoomAudienceActivity activity, boolean isDisplayMyView) {
        activity.isDisplayMyView = isDisplayMyView;
    }

    public static EventBus getEventBusForInvite(LiveRoomAudienceActivity activity) {
        return activity.getEventBus();
    }

    public static void setFirstCommentRequest(LiveRoomAudienceActivity activity, boolean isFirstCommentRequest) {
        activity.isFirstCommentRequest = isFirstCommentRequest;
    }

    public static EventBus getEventBusForSwipe(LiveRoomAudienceActivity activity) {
        return activity.getEventBus();
    }

    public static void setForbiddenComments(LiveRoomAudienceActivity activity, boolean isForbiddenComments) {
        activity.isForbiddenComments = isForbiddenComments;
    }

    public static EventBus getEventBusForNetwork(LiveRoomAudienceActivity activity) {
        return activity.getEventBus();
    }

    /**
     * Posts the item's value, not the item itself, so subscribers of ROOM_STATE receive the raw
     * value. A null state throws.
     */
    private void dispatchRoomState(DialogItem state) {
        getEventBus().post(LiveEventKeys.ROOM_STATE, state.value);
    }

    public static void setHasBeenInvited(LiveRoomAudienceActivity activity, boolean isHasBeenInvited) {
        activity.isHasBeenInvited = isHasBeenInvited;
    }

    public static EventBus getEventBusForPlayer(LiveRoomAudienceActivity activity) {
        return activity.getEventBus();
    }

    public static void setMicEnable(LiveRoomAudienceActivity activity, boolean isMicEnable) {
        activity.isMicEnable = isMicEnable;
    }

    public static EventBus getEventBusForDialog(LiveRoomAudienceActivity activity) {
        return activity.getEventBus();
    }

    /**
     * The intent and the tip are not used. This always opens the protocol page and returns true,
     * so the link counts as handled.
     */
    private boolean onOpenLinkIntent(Intent intent, String strTip) {
        openProtocolPage2();
        return true;
    }

    public static void setSwipeToInvisible(LiveRoomAudienceActivity activity, boolean isSwipeToInvisible) {
        activity.isSwipeToInvisible = isSwipeToInvisible;
    }

    /**
     * Both the bottom button and the retry event run the permission check again before starting,
     * instead of resuming from earlier state.
     */
    private void onBottomButtonClick(View v) {
        checkPermissionThenStart();
    }

    public static void setLastDelay(LiveRoomAudienceActivity activity, int lastDelay) {
        activity.lastDelay = lastDelay;
    }

    public static void setLastMicDelay(LiveRoomAudienceActivity activity, int lastMicDelay) {
        activity.lastMicDelay = lastMicDelay;
    }

    /**
     * A retry takes the same path as a fresh start from the bottom button.
     */
    private void onRetryEvent(Object event) {
        checkPermissionThenStart();
    }

    public static void setLinkMicOpActivity(LiveRoomAudienceActivity activity, WeakReference linkMicOpActivity) {
        activity.linkMicOpActivity = linkMicOpActivity;
    }

    public static void setCommentStartSeq(LiveRoomAudienceActivity activity, long mCommentStartSeq) {
        activity.mCommentStartSeq = mCommentStartSeq;
    }

    public static void doNothing() {
    }

    public static void setOnlineRsp(LiveRoomAudienceActivity activity, GroupliveCgi.GetLivingOnlineRsp mOnlineRsp) {
        activity.mOnlineRsp = mOnlineRsp;
    }

    public static void setShowEmojiPanelKeyboard(LiveRoomAudienceActivity activity, boolean mShowEmojiPanelKeyboard) {
        activity.mShowEmojiPanelKeyboard = mShowEmojiPanelKeyboard;
    }

    public static void callSendMessageToContact(LiveRoomAudienceActivity activity, long id, IMsgItem msgItem,
            IContactItem contactItem, SendOptions options, int type, String text) {
        activity.sendMessageToContact(id, msgItem, contactItem, options, type, text);
    }

    public static void setShowNormalKeyboard(LiveRoomAudienceActivity activity, boolean mShowNormalKeyboard) {
        activity.mShowNormalKeyboard = mShowNormalKeyboard;
    }

    public static GroupliveCgi.LivingComment callBuildLocalComment(LiveRoomAudienceActivity activity, String text) {
        return activity.buildLocalComment(text);
    }

    private void onShareClick(View unused) {
        LiveAppointmentUtil.INSTANCE.jumpToLiveRoomH5(this, mGetNativeLivingUrlRsp.info.livingId);
    }

    public static void callCheckLivingStatus(LiveRoomAudienceActivity activity) {
        activity.checkLivingStatus();
    }

    public static void callCheckMicStatus(LiveRoomAudienceActivity activity) {
        activity.checkMicStatus();
    }

    public static void callCheckCommentStatus(LiveRoomAudienceActivity activity) {
        activity.checkCommentStatus();
    }

    /**
     * Logs under the syncMicControlStatus label with the code, message and response as given.
     */
    public static void logMicControlStatus(int arg0, String arg1, GroupliveCgi.ReportMICStatusRsp arg2) {
        Logger4.info("LiveRoomAudienceActivity", "syncMicControlStatus: ", arg0, arg1, arg2);
    }

    public static void callShowDialog(LiveRoomAudienceActivity activity, CommonDialog dialog, boolean flag) {
        activity.showDialog(dialog, flag);
    }

    private void onResumeClick() {
        turnOnMic();
    }

    public static void callForwardToContacts(LiveRoomAudienceActivity activity, IContactItem[] items,
            LinkMessageCallback callback, SendOptions options, int type) {
        activity.forwardToContacts(items, callback, options, type);
    }

    public static void callClearComments(LiveRoomAudienceActivity activity) {
        activity.clearComments();
    }

    public static GroupliveCgi.LivingComment[] callFilterComments(LiveRoomAudienceActivity activity,
            GroupliveCgi.LivingComment[] comments) {
        return activity.filterComments(comments);
    }

    public static void callInitLiveRoom(LiveRoomAudienceActivity activity, Context context) {
        activity.initLiveRoom(context);
    }

    public static void callHideKeyboard(LiveRoomAudienceActivity activity) {
        activity.hideKeyboard();
    }

    public static void callHideEmojiPanel(LiveRoomAudienceActivity activity) {
        activity.hideEmojiPanel();
    }

    public static void callUpdateMicState(LiveRoomAudienceActivity activity, boolean first, boolean second) {
        activity.updateMicState(first, second);
    }

    public static void callRequestLivingOnline(LiveRoomAudienceActivity activity) {
        activity.requestLivingOnline();
    }

    public static void callRequestComments(LiveRoomAudienceActivity activity) {
        activity.requestComments();
    }

    public static void callOnKeyboardVisibilityChanged(LiveRoomAudienceActivity activity, boolean visible) {
        activity.onKeyboardVisibilityChanged(visible);
    }

    public static TextView getAudienceEndLiveHostTxt(LiveRoomAudienceActivity activity) {
        return activity.audienceEndLiveHostTxt;
    }

    public static void callApplyLivingConfig(LiveRoomAudienceActivity activity, GroupliveCgi.LivingConfig config) {
        activity.applyLivingConfig(config);
    }

    /**
     * A null userId drops the update, so subscribers never see a status event without a user.
     */
    public void notifyStreamStatus(String userId, int streamType, boolean hasVideo) {
        if (userId != null) {
            getEventBus().post(LiveEventKeys.STREAM_STATUS, new VideoStatusEvent(userId, streamType, hasVideo, true));
        }
    }

    /**
     * The volume list is passed on as received. Subscribers share it with the caller.
     */
    @Override
    public void onVolumeUpdate(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        getEventBus().post(LiveEventKeys.USER_VOLUME, new VolumeEvent(userVolumes, totalVolume));
    }

    public void openProtocolPage2() {
        FeedbackService.getInstance().startWebActivityForCommon(this, "", "https://work.weixin.qq.com/wework_admin/liveroom/v2/proto?ref=xcx", 0);
    }

    @Override
    public void onUserEnter(String userId) {
        Logger4.info("LiveRoomAudienceActivity", "onUserEnter: " + userId);
    }

    /**
     * 是否是可以开启直播间的情况
     */
    public final boolean isLiveEnabled() {
        // Only a notopen value of exactly 0 allows opening the room. Any other value, positive or
        // negative, disables it.
        return TrtcManager.getInstance().getLivingInfo().notopen == 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initSwipeListener() {
        mMainLayout.setSwipeListener(new AudienceRootRelativeLayout.SwipeListener() {
            @Override
            public boolean canSwipe(MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                Rect rect = new Rect();
                // The empty rect is handed to TOUCH_AREA listeners to fill in, and it is read
                // right after post, so this only works if listeners set it before post returns. If
                // nobody widens it, it stays empty and contains() is false, so every touch may
                // start a swipe. If a listener sets it to (0,0,100,100), a touch at (50,50) is
                // refused and one at (150,50) is allowed.
                LiveRoomAudienceActivity.getEventBusForSwipe(LiveRoomAudienceActivity.this).post(LiveEventKeys.TOUCH_AREA, rect);
                // swipes that start inside the reported area are not handled here
                return !rect.contains((int) x, (int) y);
            }

            @Override
            public void onFlipLeft() {
                int mPageMode = LiveRoomAudienceActivity.this.mPageMode;
                // Swipes only change anything in page modes 2 and 3. In every other mode, flipping
                // is ignored.
                if (mPageMode == 3 || mPageMode == 2) {
                    Logger4.debug("LiveRoomAudienceActivity", "flip left");
                    LiveRoomAudienceActivity.this.mSignTxt.setVisibility(View.VISIBLE);
                    LiveRoomAudienceActivity.this.mStateTxt.setVisibility(View.VISIBLE);
                    LiveRoomAudienceActivity.this.mToolBottomLayout.setVisibility(View.VISIBLE);
                    // The sales tips view is not forced visible here, unlike the others, while
                    // onFlipRight always hides it. Its visibility on the way back is left to this
                    // call.
                    LiveRoomAudienceActivity.onSalesNewTipsStateChanged2(LiveRoomAudienceActivity.this);
                    LiveRoomAudienceActivity.getBarrageLayout(LiveRoomAudienceActivity.this).setVisibility(View.VISIBLE);
                    // These four top-bar button ids must match the ones hidden in onFlipRight, or
                    // a left-right pair of flips leaves buttons in the wrong state.
                    LiveRoomAudienceActivity.this.mTopBarView.getButton(1).setVisibility(View.VISIBLE);
                    LiveRoomAudienceActivity.this.mTopBarView.getButton(16).setVisibility(View.VISIBLE);
                    LiveRoomAudienceActivity.this.mTopBarView.getButton(2).setVisibility(View.VISIBLE);
                    LiveRoomAudienceActivity.this.mTopBarView.getButton(8).setVisibility(View.VISIBLE);
                    // Keep this flag in step with the views. It is false only after a left flip
                    // has restored them.
                    LiveRoomAudienceActivity.setSwipeToInvisible(LiveRoomAudienceActivity.this, false);
                }
            }

            @Override
            public void onFlipRight() {
                int mPageMode = LiveRoomAudienceActivity.this.mPageMode;
                if (mPageMode == 3 || mPageMode == 2) {
                    Logger4.debug("LiveRoomAudienceActivity", "flip right");
                    LiveRoomAudienceActivity.this.mSignTxt.setVisibility(View.GONE);
                    LiveRoomAudienceActivity.this.mStateTxt.setVisibility(View.GONE);
                    LiveRoomAudienceActivity.this.mToolBottomLayout.setVisibility(View.GONE);
                    LiveRoomAudienceActivity.getBarrageLayout(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                    LiveRoomAudienceActivity.this.mSalesNewTipsView.setVisibility(View.GONE);
                    LiveRoomAudienceActivity.this.mTopBarView.getButton(1).setVisibility(View.GONE);
                    LiveRoomAudienceActivity.this.mTopBarView.getButton(16).setVisibility(View.GONE);
                    LiveRoomAudienceActivity.this.mTopBarView.getButton(2).setVisibility(View.GONE);
                    LiveRoomAudienceActivity.this.mTopBarView.getButton(8).setVisibility(View.GONE);
                    // True after the overlays have been hidden by a right flip.
                    LiveRoomAudienceActivity.setSwipeToInvisible(LiveRoomAudienceActivity.this, true);
                }
            }

            @Override
            public void onTouchUp(float x, float y) {
                int mPageMode = LiveRoomAudienceActivity.this.mPageMode;
                // Same page-mode gate as the flips. A touch-up in other modes leaves the panel and
                // keyboard state alone.
                if (mPageMode == 3 || mPageMode == 2) {
                    Logger4.debug("LiveRoomAudienceActivity", "touch up");
                    LiveRoomAudienceActivity.getEmojiInputRootView(LiveRoomAudienceActivity.this).hidePanel();
                    LiveRoomAudienceActivity.callOnKeyboardVisibilityChanged(LiveRoomAudienceActivity.this, false);
                    // The editor's current input is copied into the fake text view after the panel
                    // closes, so the unsent text still shows in the collapsed entry.
                    LiveRoomAudienceActivity.getEtFake(LiveRoomAudienceActivity.this)
                            .setText(LiveRoomAudienceActivity.getCommentEditor(LiveRoomAudienceActivity.this).getInput());
                }
            }
        });
    }

    @Override
    public void onMuteLocalVideo(boolean bMuted) {
        Logger4.info("LiveRoomAudienceActivity", "onMuteLocalVideo: " + bMuted);
    }

    public final boolean isLivingStatusLive() {
        // False when the response or its statinfo is null. True only when livingStatus equals 3.
        return mGetNativeLivingUrlRsp != null
                && mGetNativeLivingUrlRsp.statinfo != null
                && mGetNativeLivingUrlRsp.statinfo.livingStatus == 3;
    }

    @Override
    public void onConnectionStateChanged(boolean isConnectionLost) {
        // Only forwards the flag to subscribers. It does not update isMyNetworkDisconnect.
        getEventBus().post(LiveEventKeys.CONNECTION_STATE, isConnectionLost);
    }

    @Override
    public void showErrorDialog(String title, String message) {
        showAlertDialog(title, message, null, true);
    }

    @Override
    public void onConnectionRecovery() {
        this.isMyNetworkDisconnect = false;
    }

    @Override
    public void onExitRoom() {
        // Leaving the room closes the page the same way the back button does.
        finish();
    }

    @Override
    public PageDelegate createPageDelegate() {
        return new PageDelegateImpl(0);
    }

    /**
     * Uses true for the second argument of showWarningPage.
     */
    public final void showWarningPageDefault(String text) {
        showWarningPage(text, true);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes4.audience_activity;
    }

    /**
     * The two-argument form always passes false as the third argument.
     */
    public final void requestMic(boolean first, boolean second) {
        requestMic(first, second, false);
    }

    public final void clearPendingState() {
    }

    public void releaseRoomSession() {
        TrtcManager.getInstance().releaseSession();
    }

    /**
     * This page opts out of navigation bar adjustment.
     */
    @Override
    public boolean isEnableAdjustNavigationBar() {
        return false;
    }

    /**
     * Recomputes from the current orientation each time. Call it again after a rotation, because
     * the margin is not tracked on its own.
     */
    public final void updateBottomLayoutMarginByOrientation() {
        updateBottomLayoutMargin(isScreenPortrait());
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onConnectionLost() {
        this.isMyNetworkDisconnect = true;
    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        getEventBus().post(LiveEventKeys.USER_AUDIO_AVAILABLE, new VideoAvailableEvent(userId, available));
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        getEventBus().post(LiveEventKeys.USER_VIDEO_AVAILABLE, new VideoAvailableEvent(userId, available));
    }

    /**
     * roomId fills the first positional placeholder of the format string. If roomId was never set,
     * the page receives 0.
     */
    public final void openComplaintPage() {
        WwUtil.openFormattedUrl("https://work.weixin.qq.com/wework_admin/wwapp_complain?roomid=%1$s&scene=6&ref=wx_user_card&remark=live",
                roomId);
    }

    /**
     * Like the bottom layout, the emoji input margins follow the orientation at call time.
     */
    public final void updateEmojiInputMarginsByOrientation() {
        updateEmojiInputMargins(isScreenPortrait());
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        Logger4.debug("LiveRoomAudienceActivity", "onFirstVideoFrame: userId = " + userId
                + " streamType = " + streamType
                + " width = " + width
                + " height = " + height);
    }

    /**
     * Forwards an empty text and a null second argument.
     */
    public void showDefaultTip() {
        forwardLiveRoomMessage("", null);
    }

    @Override
    public void onTryToReconnect() {
    }

    /**
     * Top-bar buttons are rebuilt for the orientation at call time.
     */
    public final void updateTopBarButtonByOrientation() {
        updateTopBarButton(isScreenPortrait());
    }

    /**
     * The one-argument form shows the dialog with no title.
     */
    @Override
    public void showErrorDialog(String hintMessage) {
        showErrorDialog(null, hintMessage);
    }

    /**
     * Supplies the link message to forward and receives the outcome as success, failure or cancel.
     */
    public interface LinkMessageCallback {
        LinkMessageProto.LinkMessage getLinkMessage();

        void onFail();

        void onSuccess();

        void onCancel();
    }
}
