package com.tencent.wework.trtc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.nano.MessageNano;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;
import com.tencent.wecomponent.MK;
import com.tencent.wework.cloudlive.controller.CloudLiveAuthoritySettingActivity;
import com.tencent.wework.cloudlive.api.TrtcVideoRoomParams;
import com.tencent.wework.cloudlive.views.CloudLiveSalesWxappTipsView;
import com.tencent.wework.common.block.BaseBlockActvity;
import com.tencent.wework.common.controller.DialogActivityUtil;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.KeyboardListenerRelativeLayout;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.Externalpay;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.ProductAlbum;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.views.MessageItemTextView;
import com.tencent.wework.multitalk.data.VoipLifecycle;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.trtc.sdkadapter.feature.PkConfig;
import com.tencent.wework.trtc.utils.LiveCheckUtil;
import com.tencent.wework.trtc.viewmodel.LiveSignInViewModel;
import com.tencent.wework.trtc.views.LiveBottomBar;
import com.tencent.wework.trtc.widget.barrage.BarrageLayout;
import com.tencent.wework.trtc.widget.barrage.BarrageView;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.IUploadImageCallback;
import com.tencent.weworklocal.foundation.model.User;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import unnamed.Anims;
import unnamed.AppConfig;
import unnamed.BeautyPanel;
import unnamed.BlockManager;
import unnamed.BytesUtil;
import unnamed.CloudLiveUtil;
import unnamed.Colors;
import unnamed.ContactChooseService;
import unnamed.ContactSelectCallback;
import unnamed.ConversationService;
import unnamed.CorpManager;
import unnamed.DateFormatUtil;
import unnamed.DialogItem;
import unnamed.DialogUtil;
import unnamed.Dimens;
import unnamed.Drawables;
import unnamed.FloatLiveWindowManager;
import unnamed.ForwardOptions;
import unnamed.HtmlUtil;
import unnamed.IConversationItem;
import unnamed.ILiveRoomErrorHandler;
import unnamed.ILiveRoomPage;
import unnamed.ITrtcCloudListener;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.LiveAppointmentUtil;
import unnamed.LiveRoomHelper;
import unnamed.LiveTimer;
import unnamed.LiveTypeUtil;
import unnamed.LiveWatcherHelper;
import unnamed.LocaleUtil;
import unnamed.LogUtil;
import unnamed.LoginService;
import unnamed.MeetingSettings;
import unnamed.MessageFactory;
import unnamed.MessageHelper;
import unnamed.MicMemberWrapper;
import unnamed.NetworkQualityEvent;
import unnamed.PageConfig;
import unnamed.PermissionHelper;
import unnamed.RoomEvents;
import unnamed.SalesNavigator;
import unnamed.ServiceProvider;
import unnamed.Strings;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.TrtcConfigManager;
import unnamed.TrtcRoomBlockManager;
import unnamed.TrtcRoomListener;
import unnamed.UserAvailableEvent;
import unnamed.UserStreamEvent;
import unnamed.ViewUtil;
import unnamed.VolumeEvent;

/**
 * The activity is itself the SDK listener, room callback, player listener, top bar listener, timer
 * listener, error handler and page interface, so every registration made in onCreate points back
 * at this instance and must be undone in onDestroy.
 */
@PageConfig(1)
public class TRTCVideoRoomActivity extends BaseBlockActvity
        implements ITrtcCloudListener, TrtcRoomListener.Callback, ITXLivePlayListener, TopBarView.TopBarButtonListener,
        LiveTimer.TickListener, ILiveRoomErrorHandler, ILiveRoomPage {

    private static final String TAG = "TRTCVideoRoomActivity";
    /**
     * Extra keys read by parseIntentExtras; the string values, not the constant names, travel in
     * the Intent, so callers must use these exact spellings.
     */
    public static final String KEY_AUTH_TYPE = "key_auth_type";
    public static final String KEY_ROOM_ID = "room_id";
    public static final String KEY_PARTY_IDS = "party_ids";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_CONVESATION_ID = "key_convesation_id";
    public static final String KEY_CONVESATION_TYPE = "key_convesation_type";
    public static final String KEY_LIVE_CATEGORY = "key_live_category";
    public static final String KEY_LIVE_SCHOOL_PARTYID = "key_live_school_partyid";
    public static final String KEY_LIVE_SCHOOL_ROOMID = "key_live_school_roomid";
    public static final String KEY_STATISTICS_FROM_TYPE = "key_statistics_from_type";
    public static final String KEY_LIVE_SALE_FORCE_SHOW = "key_live_sale_force_show";
    /**
     * Registered with the singleton helper in onCreate and unregistered in onDestroy; onTPFEvent
     * compares against these same strings, so a topic added here also needs a matching branch
     * there to have any effect.
     */
    private static final String[] TOPICS = new String[]{
            "event_topic_enter_backgroud",
            "event_topic_cloud_live_online_info_changed",
            "event_topic_update_appointment",
            "EVENT_TOPIC_FINISH",
            "event_topic_live_sign_in",
            "event_topic_update_salesinfo",
            "event_topic_update_living_push_status",
            "EVENT_TOPIC_POST_SWITCH_BIG"
    };

    // 页面模式
    public final static int PAGE_MODE_NORMAL = 0;
    /**
     * mPageMode holds one of these values and is only ever compared for equality, so the numbers
     * carry no ordering (RESUME is 2 while AUDIENCE is 3); showWarning sets WARN and
     * showEndFragment sets END.
     */
    public final static int PAGE_MODE_WARN = 1;
    public final static int PAGE_MODE_AUDIENCE = 3;
    public final static int PAGE_MODE_RESUME = 2;
    public final static int PAGE_MODE_END = 4;
    public final static int PAGE_MODE_NEW = 5;
    public final static int PAGE_MODE_PAUSE = 6;
    public ViewGroup mRoomToolLayout;
    public ViewGroup mNewRoomToolLayout;
    /**
     * Latest successful online-info response; null until the first poll returns, and the mic-list
     * and sign-in pollers treat null as "still live" and keep polling.
     */
    public GroupliveCgi.GetLivingOnlineRsp mOnlineRsp;
    public TextView countDownTxt;
    public BarrageLayout mBarrageLayout;
    public LiveBottomBar mBottomBar;
    public String roomName;
    public String userId;
    /**
     * Filled by loadSelectedPartyIds from a comma-separated preference; becomes an empty array
     * when that value is missing or cannot be parsed.
     */
    public long[] selectedPartyIds;
    public CloudLiveSalesWxappTipsView mSalesNewTipsView;
    public TextView saleBubbleTipsTv;
    public ViewGroup mLiveSalesInfoLayout;
    public ViewGroup mLiveSalesShareInfoLayout;
    public ViewGroup mEndLiveToolLayout;
    public ViewGroup endStatisticLayout;
    public ViewGroup mLiveSalesStatisticsLayout;
    public KeyboardListenerRelativeLayout mMainLayout;
    public TopBarView mTopBarView;
    private boolean isNeedSwitchCdn = false;
    public FrameLayout fragmentContainer;
    /**
     * Makes isAuthTypeOpen copy the auth type from the living config only on its first call;
     * updateAuthSettings clears it after a successful change so the server value cannot overwrite
     * the user's new choice.
     */
    public boolean firstIn = true;
    public TextView endBackGroupTxt;
    public TextView endTitleTxt;
    public TextView endStateTxt;
    public TextView endBackGroupHintTxt;
    public TextView endViewCostTxt;
    public TextView endViewNumTxt;
    public TextView endViewCommentTxt;
    public TextView endViewWatchDetailTxt;
    public TextView salesEndViewCommentTxt;
    public TextView salesEndViewCostTxt;
    public TextView salesEndViewNumTxt;
    public CommonItemView courseSigninRecord;
    public ViewGroup mCourseSigninRecordLayout;
    public TextView endStatisticsTitle;
    public TextView endSalesEndInfoLabelLine10Tv;

    public TextView endSalesEndInfoLabelLine11Tv;

    public TextView endSalesEndInfoLabelLine12Tv;

    public TextView endSalesEndInfoLabelLine20Tv;

    public TextView endSalesEndInfoLabelLine21Tv;

    public TextView endSalesEndInfoLabelLine22Tv;

    public TextView endSalesEndInfoValueLine20Tv;

    public TextView endSalesEndInfoValueLine21Tv;

    public TextView endSalesEndInfoValueLine22Tv;

    public TextView endSalesEndShareInfoValueLine10Tv;

    public TextView endSalesEndShareInfoValueLine11Tv;

    public TextView endSalesEndShareInfoValueLine12Tv;

    /**
     * Passed unchanged to the authority settings page opened from top bar button 8.
     */
    public boolean haveOpenLiving = true;
    public TrtcVideoRoomParams mParams = new TrtcVideoRoomParams(0L, 0, 0, 0);
    public int mPageMode = PAGE_MODE_NORMAL;
    public long mConversationId = 0;
    public int mConversationType = 0;
    public boolean isRoleAnchor = false;
    /**
     * Started in onEnterRoom whether or not entry succeeded, drives onTick, and is stopped in
     * onDestroy.
     */
    public LiveTimer mLiveTimer = new LiveTimer();
    /**
     * Set once by onTick when the countdown gives way to the state text, so that swap and
     * onStateTextShown run only a single time.
     */
    public boolean isStateTxtVisible = false;
    /**
     * Zero means the room is open (see isAuthTypeOpen); the default of 1 is always replaced in
     * parseIntentExtras, whose own default for a missing extra is 0.
     */
    public int mInitAuthType = 1;
    /**
     * True when room comments are allowed; refreshed from forbiddenComment on each online poll and
     * after a successful ControlComment in updateCommentStatus, and only a differing value there
     * triggers a request.
     */
    public boolean mInitCommentStatus = true;
    public int mLiveCategory = 0;
    public long mSchoolPartyId = 0;
    public long mSchoolRoomId = 0;
    // 直播间入口标识
    public int mStatisticsFromType = 5;
    public boolean isForceShowLiveSaleInfo = false;
    /**
     * Built during field initialisation with this activity; requestMicList and refreshView feed it
     * the latest mic and online responses.
     */
    public LinkMicWindow linkMicWindow = new LinkMicWindow(this);
    /**
     * Previous mic-list response; requestMicList compares it with the new one to detect users
     * leaving the mic before it is replaced.
     */
    public GroupliveCgi.GetMICListRsp mGetMICListRsp = null;
    /**
     * Starting beauty levels come from the saved config; showBeautyPanel changes these fields live
     * and writes them back only when the panel closes.
     */
    private int skinLevel = TrtcConfigManager.getInstance().getSkinLevel();
    private int whiteLevel = TrtcConfigManager.getInstance().getWhiteLevel();
    private int ruddinessLevel = TrtcConfigManager.getInstance().getRuddinessLevel();
    // 100 在线信息，102 评论，103 连麦列表，104 隐藏气泡，105 售罄提示，106 签到任务
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Bound to the main looper, so each delayed poll below runs on the UI thread; every
            // what-code is rescheduled by the request method it calls, never here, and each
            // scheduler removes its pending message first so at most one of each is queued.
            switch (msg.what) {
                case 100:
                    requestLivingOnlineInfo();
                    break;
                case 102:
                    requestCommentList();
                    break;
                case 103:
                    requestMicList();
                    break;
                case 104:
                    // The bubble is hidden 2 s after requestCommentList shows it; a newer bubble
                    // cancels this message first so it gets its own full 2 s.
                    if (saleBubbleTipsTv != null) {
                        Animation dismissAnim = AnimationUtils.loadAnimation(TRTCVideoRoomActivity.this, Anims.bubble_fade_out);
                        dismissAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // GONE is applied only when the fade-out ends; setting it earlier
                                // would remove the view before the animation is seen.
                                saleBubbleTipsTv.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        saleBubbleTipsTv.startAnimation(dismissAnim);
                    }
                    break;
                case 105:
                    showSalesProductNotice();
                    break;
                case 106:
                    requestSignInTask();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by finish(); once true, a background event no longer tries to turn the closing page into
     * a float window.
     */
    private boolean shouldJustFinish = false;
    private ViewGroup warnLayout;
    private TextView warningHintTxt;
    private MessageItemTextView warningRuleTxt;
    private View stateLayout;
    private TextView mStateTxt;
    private TextView mSignTxt;
    private ProgressDialog mLoadingDialog;
    /**
     * Sent as livingStatus with every online-info request; nothing in this class assigns it again.
     */
    private int liveStatus = 1;
    /**
     * Attached in onCreate and detached in onDestroy; its event callback has no body.
     */
    private VoipLifecycle voipLifecycle = new VoipLifecycle() {
        @Override
        public void onLifecycleEvent(VoipLifecycle.Event event) {

        }
    };
    /**
     * Registered through TrtcManager in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mLockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.info(TAG, "mLockScreenReceiver onEvent: " + " - " + action);

            // Screen-on is only announced to the blocks, while screen-off pauses the local stream
            // directly; any other action is logged and ignored.
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON)) {
                getBlockEventBus().postEvent(RoomEvents.SCREEN_ON);
            } else if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                pauseLocalStream();
            }

        }
    };
    // 悬浮窗模式下销毁页面时不退出房间
    private boolean isFloatMode = false;
    /**
     * Last intervals in seconds handed out by the server; they are reused whenever a poll fails or
     * returns null, starting at 5 s for mic and online polls and 1 s for sign-in.
     */
    private int lastMicListDelay = 5;
    private int lastDelay = 5;
    private long lastLivingSignInDelay = 1;
    /**
     * Paging cursor for comments: the maxTravelSeq of the last successful page, also compared with
     * the online maxSeq to tell whether unseen comments exist.
     */
    private long mCommentStartSeq = 0;
    private boolean isCommentRequesting = false;
    /**
     * The first successful page replaces the barrage contents; every later page is appended
     * instead.
     */
    private boolean isFirstCommentRequest = true;
    /**
     * Visibilities captured by saveAndHideViews so restoreViewsVisibility can put the layouts back
     * after the beauty panel closes.
     */
    private boolean isBarrageLayoutVis = false;
    private boolean isRoomToolLayoutVis = false;
    private boolean isNewRoomToolLayoutVis = false;
    private boolean shouldSmallVideoShow = false;
    /**
     * Commodity currently pushed to viewers; set by updateSalesTip and the push-status topic, and
     * passed on to the sales list.
     */
    public long currentShowCommodityId = 0;
    /**
     * Seconds counted by onTick for the start countdown; see there for how it is derived.
     */
    private long startSecond = 0;
    /**
     * Set by showEndFragment so onDestroy does not call MarkEndAndGetLiveStat a second time.
     */
    private boolean hasPostEnd = false;

    /**
     * Response handler for requestSignInTask. A successful response is posted to the blocks, then
     * polling stops if the known living status is neither 1 nor 3, or if signinInfo exists with
     * svrStatus 1; otherwise message 106 is queued again after rsp.interval seconds. Errors and
     * null responses retry after the previous interval.
     */
    private void handleLivingSignInInfo(int errCode, String errMsg, GroupliveCgi.GetLivingSignInTaskInfoRsp rsp) {
        if (errCode == 0) {
            if (rsp != null) {
                //刷新UI
                getBlockEventBus().postData(RoomEvents.SIGN_IN_TASK_UPDATED, rsp);

                //是否继续请求
                if (mOnlineRsp != null) {
                    // A null mOnlineRsp counts as still live, so sign-in polling continues before
                    // the first online-info response arrives.
                    if (mOnlineRsp.livingStatus != 1 && mOnlineRsp.livingStatus != 3) {
                        return;
                    }
                }
                // rsp.interval is in seconds: an interval of 10 gives a 10000 ms delay, and an
                // interval of 0 queues the next request with no delay.
                if (rsp.signinInfo == null || rsp.signinInfo.svrStatus != 1) {
                    //更新间隔时间
                    lastLivingSignInDelay = rsp.interval;
                    //重新触发
                    mHandler.removeMessages(106);
                    mHandler.sendEmptyMessageDelayed(106, lastLivingSignInDelay * 1000);
                }
            } else {
                //重新触发
                mHandler.removeMessages(106);
                mHandler.sendEmptyMessageDelayed(106, lastLivingSignInDelay * 1000);
            }
        } else { //异常重新触发
            // Removing first keeps a single pending 106 even if a scheduleSignInRefresh call raced
            // with this response.
            mHandler.removeMessages(106);
            mHandler.sendEmptyMessageDelayed(106, lastLivingSignInDelay * 1000);
        }
    }

    /**
     * Completion of prepareShareImage inside forwardToContacts. The content argument is the cover
     * URL or cached image path, and buildLinkMessage passes it as the WeApp thumbnail when
     * cardShareType is 1; the link card is then forwarded to the chosen conversation.
     */
    private void forwardLinkMessage(long remoteId, IMsgItem msg,
                                    IContactItem contact, ForwardOptions opts, int status, String content) {
        msg.setLinkMessages(buildLinkMessage(content, remoteId));
        onForwardFinished();
        MessageHelper.get().forwardMessage(this, contact.getItemId(), msg, -1L, opts, null);
    }

    /**
     * Volumes are not handled here; they are wrapped into one VolumeEvent for the blocks.
     */
    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        getBlockEventBus().postData(RoomEvents.USER_VOLUME, new VolumeEvent(userVolumes, totalVolume));
    }

    /**
     * Only the positive button acts: when the dialog came from a float-button or fatal-error path
     * the whole page finishes, otherwise just the dialog closes.
     */
    private void handleExitDialogClick(boolean isFromFloatBtn, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (isFromFloatBtn) {
                finish();
            } else {
                dialog.dismiss();
            }
        }
    }

    /**
     * Toggles the barrage from the bottom bar. The icon and scroll mode are chosen from the
     * visibility before the flip: a visible barrage gets the hidden icon and stop mode, a hidden
     * one gets the shown icon and resumes scrolling.
     */
    public void bindCommentsButton() {
        mBottomBar.setCommentsViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBarrageLayout != null) {
                    if (mBarrageLayout.getVisibility() == View.VISIBLE) {
                        mBottomBar.setCommentsViewDrawable(WwUtil.getDrawableSafe(Drawables.icon_comments_hidden));
                        mBarrageLayout.setViewInStopMode();
                    } else {
                        mBottomBar.setCommentsViewDrawable(WwUtil.getDrawableSafe(Drawables.icon_comments_shown));
                        mBarrageLayout.startScroll();
                    }
                    // The flip comes last so the checks above still see the old visibility.
                    mBarrageLayout.setVisibility(mBarrageLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onMuteLocalVideo(boolean muted) {
        LogUtil.info(TAG, "onMuteLocalVideo: " + muted);
    }

    /**
     * Clears the user's main-stream view, updates the mix, forgets the remote user, and only then
     * posts USER_EXIT so blocks see a state without that user.
     */
    @Override
    public void onUserExit(String userId, int reason) {
        updateUserStream(userId, 0, false);
        TrtcManager.getInstance().updateRemoteView(userId, 0, false);
        TrtcManager.getInstance().updateMixTranscoding();
        LogUtil.info(TAG, "onUserExit: " + userId + " - " + reason);
        TrtcManager.getInstance().removeRemoteUser(userId);
        getBlockEventBus().postData(RoomEvents.USER_EXIT, userId);
    }

    @Override
    public void onConnectOtherRoom(String userId, int errorCode, String errorMsg) {
        LogUtil.info(TAG, "onConnectOtherRoom: " + userId + " - " + errorCode + " - " + errorMsg);

        PkConfig config = TrtcConfigManager.getInstance().getPkConfig();
        if (errorCode == 0) {
            // 请求跨房连麦成功
            config.setConnected(true);

            Toast.makeText(TRTCVideoRoomActivity.this, "跨房连麦成功", Toast.LENGTH_LONG).show();
        } else {
            // 请求跨房连麦出错
            config.setConnected(false);

            Toast.makeText(TRTCVideoRoomActivity.this, "跨房连麦失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onMuteLocalAudio(boolean muted) {
        getBlockEventBus().postData(RoomEvents.LOCAL_AUDIO_MUTED, muted);
    }

    /**
     * Passes true for isFromFloatBtn, so confirming a fatal error closes the page rather than just
     * the dialog.
     */
    @Override
    public void onFatalError(String title, String content) {
        showErrorDialog(title, content, null, true);
    }

    @Override
    public void onConnectionRecovery() {

    }

    /**
     * Finishing triggers onDestroy, which still leaves the room unless float mode was set.
     */
    @Override
    public void onRoomDismissed() {
        finish();
    }

    /**
     * The first call copies notopen from the living config into mInitAuthType and clears firstIn
     * even when the config is null, in which case the intent value stays. Later calls return the
     * cached result; notopen 0 means open, so a config with notopen 1 makes this return false.
     */
    public boolean isAuthTypeOpen() {
        if (firstIn) {
            firstIn = false;
            GroupliveCgi.LivingConfig livingConfig = getLivingConfig();
            if (livingConfig != null) {
                mInitAuthType = livingConfig.notopen;
            }
        }
        return mInitAuthType == 0;
    }

    //设置弹幕区域的margin
    public void adjustBarrageMargin() {
        // Only video lives without link-mic mode get the fixed bottom margin; other cases keep
        // whatever margin the layout or other code set.
        if (LiveTypeUtil.isVideoLive(true) && !TrtcManager.getInstance().isLinkMicMode()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBarrageLayout.getLayoutParams();
            params.bottomMargin = WwUtil.getDimensionPixelSize(Dimens.barrage_bottom_margin);
            mBarrageLayout.requestLayout();
        }
    }

    /**
     * Hides the sales entry when show is false or the living config has no sales info. Otherwise
     * the barrage gets a 130 dp right margin to leave room for the entry, which is shown with the
     * commodity count.
     */
    public void updateSalesBottomBar(boolean show) {
        if (!show) {
            mBottomBar.setSaleEntryVisible(false);
            return;
        }
        GroupliveCgi.LivingConfig config = TrtcManager.getInstance().getLivingConfig();
        if (!CloudLiveUtil.hasSalesInfo(config)) {
            mBottomBar.setSaleEntryVisible(false);
            return;
        }
        if (CloudLiveUtil.hasSalesInfo(config)) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mBarrageLayout.getLayoutParams();
            params.rightMargin = WwUtil.dip2px(130.0F);
            mBarrageLayout.setLayoutParams(params);
            mBottomBar.setSaleEntryVisible(true);
            long count = 0;
            GroupliveCgi.SalesMetaInfo salesMetaInfo = config.salesMetaInfo;
            // Info types 1 and 2 both read commodityCount; any other type leaves the count at 0.
            if (salesMetaInfo.infoType == 1) {
                count = salesMetaInfo.commodityCount;
            } else if (salesMetaInfo.infoType == 2) {
                count = salesMetaInfo.commodityCount;
            }
            mBottomBar.setSaleCount(count);
        }
    }

    @Override
    public void showErrorDialog(String title, String content, String buttonText, boolean isFromFloatBtn) {
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = WwUtil.getStringRes(Strings.common_confirm);
        }
        DialogUtil.showMessageDialog(this, null, title, content, 32767,
                buttonText, null, false, (dialog, which) -> handleExitDialogClick(isFromFloatBtn, dialog, which));
    }

    @Override
    public void onDisConnectOtherRoom(int errorCode, String errorMsg) {
        LogUtil.info(TAG, "onDisConnectOtherRoom: " + errorCode + " - " + errorMsg);
        TrtcConfigManager.getInstance().getPkConfig().reset();
    }

    @Override
    public void onEnterRoom(final long duration) {
        LogUtil.info(TAG, "onEnterRoom", duration);
        dismissLoading();
        TrtcManager.getInstance().onRoomEntered();
        getBlockEventBus().postEvent(RoomEvents.ROOM_ENTERED);
        mLiveTimer.start(this, true);
        if (duration >= 0) {
            scheduleLivingOnlineCheck();
            scheduleMicListRefresh();
            LogUtil.info(TAG, "onEnterRoom cost: " + duration);
            TrtcManager.getInstance().updateMixTranscoding();
            GroupLiveService.getGroupLiveService().ReportLiveStartResult(true, 0L, 0L, 0L);
        } else {
            LogUtil.info(TAG, "onEnterRoom error: " + duration);
            GroupLiveService.getGroupLiveService().ReportLiveStartResult(true, 0L, duration, 0L);
            // Each error code picks a message: -3307 or -3308 the timeout text, -3316 through
            // -3320 the parameter text, -100013 the suspended-service text, and anything else the
            // generic failure; every branch goes through onFatalError, so confirming closes the
            // page.
            if (duration == -3308 || duration == -3307) {
                onFatalError(WwUtil.getStringRes(Strings.live_enter_room_error_timeout));
            } else if (duration == -3316 || duration == -3317 || duration == -3318 || duration == -3319 || duration == -3320) {
                onFatalError(WwUtil.getStringRes(Strings.live_enter_room_error_param));
            } else if (duration == -100013) {
                onFatalError(WwUtil.getStringRes(Strings.live_enter_room_error_service_suspended));
            } else {
                onFatalError(WwUtil.getStringRes(Strings.live_enter_room_failed));
            }
        }
    }

    @Override
    public void onAudioEffectFinished(int effectId, int code) {
        LogUtil.info(TAG, "onAudioEffectFinished: " + effectId + " - " + code);
        Toast.makeText(this, "effect id = " + effectId + " 播放结束 code = " + code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserEnter(String userId) {
        LogUtil.info(TAG, "onUserEnter: " + userId);
        onUserJoined(userId);
    }

    /**
     * Shared by onUserEnter and by audio or video becoming available: marks the user's main stream
     * (type 0) as available, updates the remote view and recomputes the mix.
     */
    public final void onUserJoined(String userId) {
        updateUserStream(userId, 0, true);
        TrtcManager.getInstance().updateRemoteView(userId, 0, true);
        TrtcManager.getInstance().updateMixTranscoding();
    }

    /**
     * isFloatMode is set before finish so onDestroy keeps the room and the stream alive for the
     * float window; the delayed call 500 ms later runs after this activity has started finishing.
     */
    public void showFloatWindow() {
        LogUtil.info(TAG, "doShowFloatWindow: ");
        FloatLiveWindowManager.Companion.getInstance().showFloatView(TrtcManager.getInstance().getLivingId(), userId, isRoleAnchor);
        isFloatMode = true;
        finish();
        ThreadUtil.MAIN_HANDLER.postDelayed(() -> onFloatWindowDelayed(), 500L);
    }

    /**
     * Pauses the local stream before stopping the live; used both by showEndFragment and
     * showWarning.
     */
    public final void stopLiveRoom() {
        pauseLocalStream();
        TrtcManager.getInstance().stopLive();
    }

    @Override
    public BlockManager createBlockManager() {
        return new TrtcRoomBlockManager(TrtcRoomBlockManager.Companion.createBlocks());
    }

    /**
     * When checkLivePermissions returns true the room is entered straight away; otherwise the
     * callback enters the room if everything was granted or shows a fatal error that closes the
     * page on confirm.
     */
    public void checkPermissionAndStart() {
        if (PermissionHelper.checkLivePermissions(this, new PermissionHelper.Callback() {
            @Override
            public void call(boolean allGranted) {
                if (allGranted) {
                    enterLiveRoom();
                } else {
                    onFatalError(WwUtil.getStringRes(Strings.live_permission_denied_title),
                            WwUtil.getStringRes(Strings.live_permission_denied_message));
                }
            }
        })) {
            enterLiveRoom();
        }
    }

    /**
     * Only posts START_LOCAL_PREVIEW with the user id; the blocks created by createBlockManager do
     * the actual preview.
     */
    public void enterLiveRoom() {
        getBlockEventBus().postData(RoomEvents.START_LOCAL_PREVIEW, userId);
    }

    @Override
    public int getLayoutId() {
        return Layouts.activity_trtc_video_room;
    }

    /**
     * Pulls one page of comments starting at mCommentStartSeq. The first successful page replaces
     * the barrage and scrolls to the end; later pages are appended and, while the barrage is
     * hidden, also counted as unread. Sales lives may also show a bubble for buy or sold-out
     * comments, and more pages follow 200 ms apart while hasMore is set.
     */
    public final void requestCommentList() {
        final long currentLiveID = TrtcManager.getInstance().getLivingId();
        LogUtil.warn(TAG, "requestCommentList()", currentLiveID, mCommentStartSeq, isCommentRequesting);
        // Only one comment request may be in flight at a time. The flag is cleared when a
        // response arrives or the request fails.
        if (isCommentRequesting) {
            return;
        }
        isCommentRequesting = true;
        final GroupliveCgi.GetCommentListReq req = new GroupliveCgi.GetCommentListReq();
        req.startSeq = mCommentStartSeq;
        req.livingId = currentLiveID;
        GroupLiveService.getGroupLiveService().GetComments(req, new GroupLiveService.IGetCommentListRspCallback() {
            @Override
            public void onResult(int errCode, String errMsg, GroupliveCgi.GetCommentListRsp rsp) {
                LogUtil.warn(TAG, "requestCommentList()->GetComments()->onResult:", errCode, errMsg,
                        rsp == null ? "null" : Integer.valueOf(WwUtil.sizeOf(rsp.comments)));
                if (errCode == 0 && rsp != null) {
                    mCommentStartSeq = rsp.maxTravelSeq;
                    if (isFirstCommentRequest) {
                        isFirstCommentRequest = false;
                        mBarrageLayout.setCommentData(rsp.comments);
                        mBarrageLayout.setScrollToLast();
                        updateCommentsCount();
                    } else {
                        mBarrageLayout.appendComments(rsp.comments);
                        if (!ViewUtil.isVisible(mBarrageLayout)) {
                            mBarrageLayout.addUnreadComments(rsp.comments);
                        }
                    }

                    //处理销售气泡
                    if (WwUtil.sizeOf(rsp.comments) > 0 && TrtcManager.getInstance().isSalesLive()) {
                        long lastBubbleSeq = TrtcManager.getInstance().getLastBubbleSeq();
                        GroupliveCgi.LivingComment livingComment = null;
                        boolean needCheckSoldOut = false;
                        // The whole page is scanned, keeping the last comment newer than the last
                        // bubble with type 1, 2 or 3, while needCheckSoldOut is set if any such
                        // comment has type 2 or 3. Example: lastBubbleSeq 40 and a page with seq
                        // 41 (type 2) then 42 (type 1) shows the buyer bubble from 42 and still
                        // schedules the sold-out check.
                        for (GroupliveCgi.LivingComment comment : rsp.comments) {
                            if (comment.seq > lastBubbleSeq) {
                                long commentType = comment.commentType;
                                if (commentType == 3L || commentType == 2L || commentType == 1L) {
                                    livingComment = comment;//获取最新符合条件的一条
                                    if (commentType == 3L || commentType == 2L) {
                                        needCheckSoldOut = true;
                                    }
                                }
                            }
                        }

                        if (livingComment != null) {
                            mHandler.removeMessages(104);
                            long commentType = livingComment.commentType;
                            if (commentType == 1L) {
                                String name;
                                // The buyer name is cut to 10 characters with the ellipsis string;
                                // if that throws, the full decoded name is used instead.
                                try {
                                    name = StringUtil.ellipsize(StringUtil.fromBytes(livingComment.name), 10, Strings.common_ellipsis);
                                } catch (Exception e) {
                                    name = StringUtil.fromBytes(livingComment.name);
                                }
                                saleBubbleTipsTv.setText(WwUtil.getStringFormat(Strings.live_bubble_buying, name));
                            } else if (commentType == 2L) {
                                saleBubbleTipsTv.setText(StringUtil.fromBytes(livingComment.comment));
                            } else if (commentType == 3L) {
                                saleBubbleTipsTv.setText(StringUtil.fromBytes(livingComment.comment));
                            }

                            saleBubbleTipsTv.setVisibility(View.VISIBLE);
                            Animation showAnim = AnimationUtils.loadAnimation(TRTCVideoRoomActivity.this, Anims.bubble_fade_in);
                            saleBubbleTipsTv.startAnimation(showAnim);
                            // 记录已展示气泡的seq
                            TrtcManager.getInstance().setLastBubbleSeq(livingComment.seq);
                            mHandler.sendEmptyMessageDelayed(104, 2000);

                            if (needCheckSoldOut) {
                                // The sold-out notice runs 200 ms later through message 105,
                                // outside this response callback.
                                mHandler.sendEmptyMessageDelayed(105, 200);
                            }
                        }
                    }

                    //是否需要再次拉取
                    isCommentRequesting = false;
                    // The in-flight flag is cleared before the next page is queued, otherwise the
                    // follow-up request would return immediately.
                    if (rsp.hasMore) {
                        mHandler.sendEmptyMessageDelayed(102, 200);
                    }
                    updateCommentsCount();
                } else {
                    // Failures only clear the flag and are not retried here; the next online poll
                    // pulls again when maxSeq is still ahead of the cursor.
                    isCommentRequesting = false;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            int authType = data.getIntExtra("extra_key_response_live_auth_type", 0);
            boolean openComment = data.getBooleanExtra("extra_key_response_comment_status", false);
            updateAuthSettings(authType, data.getByteArrayExtra("extra_key_response_living_white_list"));
            updateCommentStatus(openComment);
        }
    }

    @Override
    public void onBackClick() {
        if (mPageMode != PAGE_MODE_END && mPageMode != PAGE_MODE_NEW && mPageMode != PAGE_MODE_WARN) {
            showExitConfirm(true);
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        new StringBuilder().append("onConfigurationChanged: ").append(newConfig.orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FloatLiveWindowManager.Companion.getInstance().dismissFloatView();
        LiveRoomHelper.init();
        parseIntentExtras();
        super.onCreate(savedInstanceState);
        enterTrtcRoom();
        initViews();
        checkPermissionAndStart();
        TrtcManager.getInstance().addListener(this, this);
        WwUtil.getSingletonHelper().register(this, TOPICS);
        TrtcManager.getInstance().registerLockScreenReceiver(this, mLockScreenReceiver);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        voipLifecycle.attach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WwUtil.hideSoftInput(this);
        mHandler.removeCallbacksAndMessages(null);
        mLiveTimer.stop(this);
        getBlockEventBus().postEvent(RoomEvents.PAGE_DESTROYED);
        if (!isFloatMode) {
            if (!hasPostEnd && TrtcManager.getInstance().getLivingId() > 0) {
                GroupLiveService.getGroupLiveService().MarkEndAndGetLiveStat(TrtcManager.getInstance().getLivingId(),
                        (code, msg, rsp) -> onLiveEndStatResult(code, msg, rsp));
            }
            TrtcManager.getInstance().exitRoom();
        }
        TrtcManager.getInstance().removeListener(this, this);
        WwUtil.getSingletonHelper().unregister(this, TOPICS);
        TrtcManager.getInstance().unregisterLockScreenReceiver(this, mLockScreenReceiver);
        voipLifecycle.detach();
    }

    @Override
    public void onExitRoom(int reason) {
        if (isNeedSwitchCdn) {
            if (!isRoleAnchor) {
                isNeedSwitchCdn = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TrtcManager.getInstance().isInBackground = true;
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        LogUtil.info(TAG, "onPlayEvent: " + event);
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            dismissLoading();
            LogUtil.info(TAG, "onPlayEvent: " + "播放成功：" + event);
        } else if (event == TXLiveConstants.PLAY_EVT_GET_MESSAGE) {
            if (param != null) {
                String msg = "";
                byte[] msgBytes = param.getByteArray(TXLiveConstants.EVT_GET_MSG);
                if (msgBytes != null && msgBytes.length > 0) {
                    try {
                        msg = new String(msgBytes, "UTF-8");
                    } catch (Exception e) {
                        msg = "";
                    }
                }
                LogUtil.info(TAG, "onPlayEvent: " + msg);
            }
        } else if (event < 0) {
            dismissLoading();
            LogUtil.info(TAG, "onPlayEvent: " + "播放失败：" + event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TrtcManager.getInstance().isInBackground = false;
    }

    /**
     * Topic events registered in onCreate. Going to the background is ignored once finish() has
     * started and otherwise floats the room only in normal or resume mode; an online-info change
     * with id 1 refreshes the barrage's comment status.
     */
    @Override
    public void onTPFEvent(final String topic, final int id, int arg1, int arg2, Object obj) {
        super.onTPFEvent(topic, id, arg1, arg2, obj);
        LogUtil.info(TAG, "onTPFEvent()", topic, id, arg1, arg2);
        if (TextUtils.equals(topic, "event_topic_enter_backgroud")) {
            if (shouldJustFinish) {
                return;
            }
            int currentMode = mPageMode;
            if (currentMode == PAGE_MODE_NORMAL || currentMode == PAGE_MODE_RESUME) {
                LogUtil.info(TAG, "onTPFEvent: doShowFloatWindow", currentMode);
                showFloatWindow();
            }

        } else if (TextUtils.equals(topic, "event_topic_cloud_live_online_info_changed")) {
            if (id == 1) {
                refreshBarrageLayout();
            }

        } else if (TextUtils.equals(topic, "EVENT_TOPIC_FINISH")) {
            LogUtil.info(TAG, "EVENT_TOPIC_FINISH");
            // Treating this close like float mode makes onDestroy skip the end report and keep the
            // room joined.
            isFloatMode = true;
            finish();

        } else if (TextUtils.equals(topic, "event_topic_update_salesinfo")) {
            if (obj != null && obj instanceof GroupliveCgi.LivingSalesInfoInfo) {
                onSalesInfoUpdated((GroupliveCgi.LivingSalesInfoInfo) obj);
            }

        } else if (TextUtils.equals(topic, "event_topic_update_living_push_status")) {
            if (obj != null && obj instanceof Long) {
                try {
                    // The object is a boxed Long here, so the cast unboxes it before the sales tip
                    // is updated.
                    currentShowCommodityId = (long) obj;
                    updateSalesTip(currentShowCommodityId);
                } catch (Exception e) {
                    LogUtil.warn(TAG, "onTPFEvent() Exception. ", e);
                }
            }
        } else if (TextUtils.equals(topic, "event_topic_live_sign_in")) {
            // Only id 101 schedules a sign-in poll; other ids on this topic are ignored.
            if (id == 101) {
                scheduleSignInRefresh();
            }
        } else if (TextUtils.equals(topic, "EVENT_TOPIC_POST_SWITCH_BIG") && obj != null
                && obj instanceof GroupliveCgi.MICMember) {
            getBlockEventBus().postData(RoomEvents.SWITCH_BIG_VIDEO, obj);
        }

    }

    @Override
    public void onTopBarViewButtonClicked(View view, int position) {
        if (position == 1) {
            showFloatWindowIfAllowed();
        } else if (position == 8) {
            GroupliveCgi.LivingWhiteList livingWhiteList = TrtcManager.getInstance().getWhiteList();
            // The result comes back to onActivityResult under the same request code 1001.
            WwUtil.startActivityForResultSafely(this, 1001,
                    CloudLiveAuthoritySettingActivity.createIntent(this, mInitAuthType, mInitCommentStatus, haveOpenLiving, MessageNano.toByteArray(livingWhiteList), mLiveCategory));
        } else if (position == 16) {
            switchCamera();
        } else if (position == 64) {
            showBeautyPanel();
        } else if (position == 256) {
            int currentMode = mPageMode;
            if (currentMode == PAGE_MODE_NEW || currentMode == PAGE_MODE_WARN) {
                finish();
            } else {
                showExitConfirm(false);
            }
            WwUtil.hideSoftInput(this);
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        LogUtil.info(TAG, "onUserAudioAvailable: " + userId + " - " + available);

        getBlockEventBus().postData(RoomEvents.USER_AUDIO_AVAILABLE, new UserAvailableEvent(userId, available));

        if (available) {
            onUserJoined(userId);
            TrtcManager.getInstance().updateRemoteStreamState(userId, 0, false);
        }
    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        LogUtil.info(TAG, "onUserSubStreamAvailable: " + userId + " - " + available);

        updateUserStream(userId, TRTCCloudDef.TRTCVideoStreamTypeSub, available);
        TrtcManager.getInstance().updateRemoteView(userId, TRTCCloudDef.TRTCVideoStreamTypeSub, available);
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        LogUtil.info(TAG, "onUserVideoAvailable: " + userId + " - " + available);

        getBlockEventBus().postData(RoomEvents.USER_VIDEO_AVAILABLE, new UserAvailableEvent(userId, available));

        if (available) {
            onUserJoined(userId);
            TrtcManager.getInstance().updateRemoteStreamState(userId, 0, true);
        }
    }

    /**
     * Falls back to the local conversation id when no conversation item is found.
     */
    public long getConversationRemoteId(long convesationId) {
        IConversationItem convItem = ConversationService.get().getConversationItem(convesationId);
        if (convItem != null) {
            return convItem.getRemoteId();
        }
        return mConversationId;
    }

    @Override
    public void onRecvSEIMsg(String userId, byte[] msgData) {
        LogUtil.info(TAG, "onRecvSEIMsg: " + userId + " - " + WwUtil.bytesToHex(msgData));

        if (msgData != null && msgData.length > 0) {
            String msg = "";
            try {
                msg = new String(msgData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            LogUtil.info(TAG, "onRecvSEIMsg: " + "收到" + userId + "的消息：" + msg);
        }
    }

    @Override
    public void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] msgData) {
        LogUtil.info(TAG, "onRecvCustomCmdMsg: " + userId + " - " + cmdId + " -  - " + seq + " - " + WwUtil.bytesToHex(msgData));

        if (msgData != null && msgData.length > 0) {
            String msg = "";
            try {
                msg = new String(msgData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            LogUtil.info(TAG, "onRecvCustomCmdMsg: " + "收到" + userId + "的消息：" + msg);
        }
    }

    @Override
    public void onStatistics(TRTCStatistics trtcStatistics) {

    }

    /**
     * The error is reported first, then handled by TrtcManager with this activity as the error
     * handler, so it may come back through onFatalError or showErrorDialog.
     */
    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        GroupLiveService.getGroupLiveService().ReportLiveSDKError(true, errCode);
        TrtcManager.getInstance().handleSdkError(errCode, errMsg, extraInfo, this);
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        LogUtil.debug(TAG, "onFirstVideoFrame: " + "userId = " + userId + " streamType = " + streamType + " width = " + width + " height = " + height);
    }

    /**
     * Fatal errors from the manager carry no title.
     */
    @Override
    public void onFatalError(String message) {
        onFatalError(null, message);
    }

    /**
     * Sales lives open the invite page with the start time in seconds (milliseconds divided by
     * 1000), the end time and the cover URL, empty when there is no subscribe info; other lives go
     * straight to shareToWechat with the current open flag.
     */
    public void onInviteClick() {
        if (TrtcManager.getInstance().isSalesLive()) {
            String cover = "";
            GroupliveCgi.GetLivingDetailRsp rsp = TrtcManager.getInstance().getLivingDetail();
            if (rsp != null && rsp.subscribeInfo != null) {
                cover = BytesUtil.toUtf8(rsp.subscribeInfo.liveCoverUrl);
            }
            SS.reportEvent(79505836, "streamer_click_invite_ing", TrtcManager.getInstance().getLivingId(), "1");
            WwUtil.startActivityForResultSafely(this, 0, CloudLiveInviteActivity.createIntent(this, TrtcManager.getInstance().getLivingConfig(),
                    TrtcManager.getInstance().getStartTime() / 1000L, LiveAppointmentUtil.getLiveEndTimeDetail(rsp), cover));
        } else {
            CloudLiveUtil.shareToWechat(this, TrtcManager.getInstance().getLivingId(), isAuthTypeOpen(),
                    () -> onShareFinished());
        }
    }

    private void onInviteButtonClick(View view) {
        onInviteClick();
    }

    private void onSaleButtonClick(View view) {
        openSalesList();
    }

    /**
     * Returning true consumes the link click so only the help page opens.
     */
    private boolean onWarningLinkClick(Intent intent, String url) {
        openHelpWebPage();
        return true;
    }

    /**
     * Opens the mic request window with the latest mic and online responses, either of which may
     * still be null.
     */
    private void onLinkMicButtonClick(View view) {
        linkMicWindow.showWithRequests(TrtcManager.getInstance().getLivingId(), mGetMICListRsp, mOnlineRsp, mConversationId);
    }

    /**
     * Button ids double as click positions in onTopBarViewButtonClicked; the authority button is
     * added separately in updateTopBarButtons, which depends on the corp mode.
     */
    public void initTopBar() {
        mTopBarView.setOnButtonClickedListener(this);
        mTopBarView.setTitleColor(WwUtil.getColorFallback(Colors.top_bar_title));
        mTopBarView.setLeftButtonBackground(Drawables.top_bar_button_bg);
        mTopBarView.setRightButtonBackground(Drawables.top_bar_button_bg);
        mTopBarView.setBackgroundColor(WwUtil.getColorFallback(Colors.top_bar_background));
        mTopBarView.setButton(1, Drawables.icon_live_float, 0);
        mTopBarView.setButton(256, Drawables.icon_live_close, 0);
        mTopBarView.setButton(16, Drawables.icon_live_switch_camera, 0);
        mTopBarView.setButton(64, Drawables.icon_live_beauty, 0);
        updateTopBarButtons();

        adjustSystemStatusBar(Boolean.TRUE, mMainLayout, Integer.valueOf(WwUtil.getColorFallback(Colors.top_bar_background)), null);
    }

    /**
     * Looks up every view and wires the click handlers. The barrage gets mConversationId, so
     * parseIntentExtras must have run first, and initTopBar comes last because it needs
     * mTopBarView and mMainLayout.
     */
    private void initViews() {
        mBottomBar = findViewById(Ids.live_bottom_bar);
        mBottomBar.setShareClick(view -> onShareButtonClick(view));
        mBottomBar.setInviteClick(view -> onInviteButtonClick(view));
        mBottomBar.setSaleClick(view -> onSaleButtonClick(view));

        stateLayout = findViewById(Ids.state_layout);
        mStateTxt = findViewById(Ids.state_txt);
        mSignTxt = findViewById(Ids.sign_txt);
        countDownTxt = findViewById(Ids.count_down_txt);
        mNewRoomToolLayout = findViewById(Ids.new_room_tool_layout);
        mRoomToolLayout = findViewById(Ids.room_tool_layout);
        mEndLiveToolLayout = findViewById(Ids.end_live_tool_layout);
        mLiveSalesStatisticsLayout = findViewById(Ids.live_sales_statistics_layout);
        endStatisticLayout = findViewById(Ids.end_statistic_layout);
        mLiveSalesInfoLayout = findViewById(Ids.live_sales_info_layout);
        mLiveSalesShareInfoLayout = findViewById(Ids.live_sales_share_info_layout);
        endBackGroupTxt = findViewById(Ids.end_back_group_txt);
        endTitleTxt = findViewById(Ids.end_title_txt);
        endStateTxt = findViewById(Ids.end_state_txt);
        endBackGroupHintTxt = findViewById(Ids.end_back_group_hint_txt);
        endViewCostTxt = findViewById(Ids.end_view_cost_txt);
        endViewNumTxt = findViewById(Ids.end_view_num_txt);
        endViewCommentTxt = findViewById(Ids.end_view_comment_txt);
        endViewWatchDetailTxt = findViewById(Ids.end_view_watch_detail_txt);
        mTopBarView = findViewById(Ids.top_bar_view);
        endSalesEndInfoLabelLine10Tv = findViewById(Ids.end_sales_info_label_line10);
        endSalesEndInfoLabelLine11Tv = findViewById(Ids.end_sales_info_label_line11);
        endSalesEndInfoLabelLine12Tv = findViewById(Ids.end_sales_info_label_line12);
        endSalesEndInfoLabelLine20Tv = findViewById(Ids.end_sales_info_label_line20);
        endSalesEndInfoValueLine20Tv = findViewById(Ids.end_sales_info_value_line20);
        endSalesEndInfoLabelLine21Tv = findViewById(Ids.end_sales_info_label_line21);
        endSalesEndInfoValueLine21Tv = findViewById(Ids.end_sales_info_value_line21);
        endSalesEndInfoLabelLine22Tv = findViewById(Ids.end_sales_info_label_line22);
        endSalesEndInfoValueLine22Tv = findViewById(Ids.end_sales_info_value_line22);

        endSalesEndShareInfoValueLine10Tv = findViewById(Ids.end_sales_share_info_value_line10);
        endSalesEndShareInfoValueLine11Tv = findViewById(Ids.end_sales_share_info_value_line11);
        endSalesEndShareInfoValueLine12Tv = findViewById(Ids.end_sales_share_info_value_line12);


        endStatisticsTitle = findViewById(Ids.end_statistics_title);

        mCourseSigninRecordLayout = findViewById(Ids.course_signin_record_layout);
        courseSigninRecord = findViewById(Ids.course_signin_record);

        fragmentContainer = findViewById(Ids.fragment_container);

        // The switching dialog cannot be dismissed by the user; only dismissLoading closes it,
        // when the room is entered or playback starts or fails.
        mLoadingDialog = new ProgressDialog(this);
        mLoadingDialog.setMessage("切换中");
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);

        mMainLayout = findViewById(Ids.main_layout);
        saleBubbleTipsTv = findViewById(Ids.sale_bubble_tips);
        mBarrageLayout = findViewById(Ids.barrage_layout);
        mBarrageLayout.setConversationId(mConversationId);
        mBarrageLayout.setOnItemClickListener(new BarrageLayout.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, BarrageView.Item item) {
                showBarrageMenu(item);
            }

            @Override
            public boolean onItemLongClick(View view, int position, BarrageView.Item item) {
                showBarrageMenu(item);
                return true;
            }
        });

        mSalesNewTipsView = findViewById(Ids.sales_new_tips_view);

        warnLayout = findViewById(Ids.warn_layout);
        warningHintTxt = findViewById(Ids.warning_hint_txt);
        warningRuleTxt = findViewById(Ids.warning_rule_txt);
        warningRuleTxt.setAutoLinkMaskCompat(256);
        warningRuleTxt.setLinkColor(WwUtil.getColorFallback(Colors.warning_link), 0);
        // The rule text ends in a wrapped link, and tapping it opens the help page through
        // onWarningLinkClick.
        warningRuleTxt.setText(WwUtil.getStringRes(Strings.live_warning_rule_prefix) +
                HtmlUtil.wrapLink(WwUtil.getStringRes(Strings.live_warning_rule_link)));
        warningRuleTxt.setOnMessageIntentSpanLisener((intent, url) -> onWarningLinkClick(intent, url));
        mBottomBar.setLinkMicClick(view -> onLinkMicButtonClick(view));

        // Approving a request posts the member's SDK user id for the main stream together with its
        // mic status; refusing marks that user's main stream unavailable.
        linkMicWindow.setApproveListener(new LinkMicWindow.ApproveListener() {
            @Override
            public void onApprove(GroupliveCgi.MICMember micMember) {
                getBlockEventBus().postData(RoomEvents.MIC_MEMBER_APPROVED,
                        new MicMemberWrapper(BytesUtil.toUtf8(micMember.sdkUserid), 0, micMember.micStatus));
            }

            @Override
            public void onRefuse(GroupliveCgi.MICMember micMember) {
                updateUserStream(BytesUtil.toUtf8(micMember.sdkUserid), 0, false);
            }
        });


        initListeners();
        initTopBar();
    }

    public final void initListeners() {
    }


    /**
     * Personal-mode corps never get the authority settings button, so position 8 cannot be clicked
     * for them.
     */
    public void updateTopBarButtons() {
        if (!CorpManager.get().isCurrentPersonalModeCorp()) {
            mTopBarView.setButton(8, Drawables.icon_live_auth_setting, 0);
        }
    }

    @Override
    public void finish() {
        shouldJustFinish = true;
        super.finish();
    }

    public final void dismissLoading() {
        LogUtil.info(TAG, "dismissLoading");
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void refreshView() {
        super.refreshView();

        if (mOnlineRsp != null) {
            linkMicWindow.refreshIfShowing(TrtcManager.getInstance().getLivingId(), mGetMICListRsp, mOnlineRsp, mConversationId);
        }


        int unread = 0;
        if (mGetMICListRsp != null && mGetMICListRsp.members != null && mGetMICListRsp.members.micList != null) {
            // The snapshot taken here is what the outer check compares against, even after the
            // record is raised inside the loop.
            int maxApplyTime = LinkMicWindow.unreadRecord.getMaxApplyTime();
            LogUtil.debug(TAG, "计算未读，maxApplyTime:" + maxApplyTime);
            for (GroupliveCgi.MICMember member : mGetMICListRsp.members.micList) {
                if (member.applyTime > maxApplyTime) {
                    if (member.id == LinkMicWindow.unreadRecord.getHandledMemberId()) {
                        if (member.applyTime > LinkMicWindow.unreadRecord.getMaxApplyTime()) {
                            LinkMicWindow.unreadRecord.setMaxApplyTime(member.applyTime);
                        }
                        LinkMicWindow.unreadRecord.setHandledMemberId(0L);
                    } else {
                        unread++;
                    }
                }
                LogUtil.debug(TAG, "member.applyTime:" + member.applyTime);
            }
            mBottomBar.setMicUnread(unread);
        } else {
            mBottomBar.setMicUnread(0);
        }

        updateCommentsCount();
    }

    /**
     * The card title always comes from getShareTitle; the title parameter is only used as the
     * WeApp thumbnail. Any exception, including a null living config, is logged and yields null,
     * which forwardToContacts treats as nothing to send.
     */
    public LinkMessageProto.LinkMessage buildLinkMessage(String title, long remoteConvId) {
        try {
            LinkMessageProto.LinkMessage linkMsgInfo = new LinkMessageProto.LinkMessage();
            linkMsgInfo.title = getShareTitle().getBytes();
            linkMsgInfo.linkUrl = getShareUrl().getBytes();
            linkMsgInfo.description = buildShareDescription(remoteConvId).getBytes();
            linkMsgInfo.imageUrl = StringUtil.toBytes("https://cdn.example/images/grouplive_3x.3b58b832bc.png");

            // Lives of type 1 and sales lives pick a subscribe thumbnail: the cover when set,
            // otherwise the English card, then the sales or normal card; other lives add the WeApp
            // extension only when cardShareType is 1.
            if (TrtcManager.getInstance().getLivingConfig().liveType == 1 || TrtcManager.getInstance().isSalesLive()) {
                WwRichmessage.SubscribeLiveMessage subscribeLiveMessage = new WwRichmessage.SubscribeLiveMessage();
                String imgUrl = getLiveCoverUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    subscribeLiveMessage.thumbUrl = (imgUrl);
                } else {
                    if (LocaleUtil.isEnglish()) {
                        subscribeLiveMessage.thumbUrl = ("https://cdn.example/images/live_message_card_image_en.png");
                    } else {
                        if (TrtcManager.getInstance().isSalesLive()) {
                            subscribeLiveMessage.thumbUrl = ("https://cdn.example/images/live_message_sales_card.png");
                        } else {
                            subscribeLiveMessage.thumbUrl = ("https://cdn.example/images/live_message_card_image.png");
                        }
                    }
                }
            } else if (TrtcManager.getInstance().getLivingConfig().cardShareType == 1) {
                linkMsgInfo.setExtension(LinkMessageProto.wEAPPMESSAGE, buildWeAppMessage(title, remoteConvId));
            }
            return linkMsgInfo;
        } catch (Exception e) {
            LogUtil.warn(TAG, "getCurrentPageLinkMessage err", e);
            return null;
        }
    }

    /**
     * Thumbnail priority: class or education lives always use the education card, training lives
     * the training card, and everything else the given thumbUrl or a default; each has an English
     * variant. Example: a training live called with a cover URL still ends up with the training
     * image.
     */
    public WeAppMessageProto.WeAppMessage buildWeAppMessage(String thumbUrl, long remoteConvId) {
        WeAppMessageProto.WeAppMessage weAppMessage = new WeAppMessageProto.WeAppMessage();
        weAppMessage.username = "WEAPP_USERNAME_PLACEHOLDER";
        weAppMessage.appid = "WEAPP_APPID_PLACEHOLDER";
        weAppMessage.pagepath = "/pages/watch/index?livingid=" + TrtcManager.getInstance().getLivingId();
        weAppMessage.weappIconUrl = "https://img.example/weapp_icon.png";
        weAppMessage.title = getShareTitle();
        weAppMessage.desc = buildShareDescription(remoteConvId);
        weAppMessage.appName = WwUtil.getStringRes(Strings.live_weapp_name);
        if (TextUtils.isEmpty(thumbUrl)) {
            weAppMessage.thumbUrl = "https://cdn.example/images/live_message_card_image.png";
            if (LocaleUtil.isEnglish()) {
                weAppMessage.thumbUrl = "https://cdn.example/images/live_message_card_image_en.png";
            }
        } else {
            weAppMessage.thumbUrl = thumbUrl;
        }
        if (!LiveTypeUtil.isClassLive(true) && !LiveTypeUtil.isEduLive(true)) {
            if (LiveTypeUtil.isTrainingLive(true)) {
                weAppMessage.thumbUrl = "https://cdn.example/images/start_CN.9f5a736708.png";
                if (LocaleUtil.isEnglish()) {
                    weAppMessage.thumbUrl = "https://cdn.example/images/start_EN@3x.4eab8a69e1.png";
                }
            }
        } else {
            weAppMessage.thumbUrl = "https://cdn.example/images/gl_edu_linkCard_ch.e5b5a8b455.png";
            if (LocaleUtil.isEnglish()) {
                weAppMessage.thumbUrl = "https://cdn.example/images/gl_edu_linkCard_en.9d25c2ebb6.png";
            }
        }
        return weAppMessage;
    }

    /**
     * The message starts from the default text, switches for meeting or training lives, and is
     * replaced by the not-started text when the subscribe start time is in the future. Confirming
     * first drops the saved live context, then either just leaves (leaveOnly) or ends the live
     * through showEndFragment.
     */
    public final void showExitConfirm(boolean leaveOnly) {

        final GroupliveCgi.GetLivingDetailRsp detail = TrtcManager.getInstance().getLivingDetail();
        String content = WwUtil.getStringRes(Strings.live_exit_confirm);
        if (LiveTypeUtil.isMeetingLive(true)) {
            content = WwUtil.getStringRes(Strings.live_exit_confirm_meeting);
        } else if (LiveTypeUtil.isTrainingLive(true)) {
            content = WwUtil.getStringRes(Strings.live_exit_confirm_training);
        }
        if (detail != null && detail.subscribeInfo != null) {
            // 直播尚未开始
            if (detail.subscribeInfo.startTime > System.currentTimeMillis() / 1000) {
                content = WwUtil.getStringRes(Strings.live_exit_confirm_not_started);
            }
        }
        DialogUtil.showConfirmDialog(TRTCVideoRoomActivity.this,
                content,
                null,
                WwUtil.getStringRes(Strings.live_exit_confirm_button),
                WwUtil.getStringRes(Strings.common_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            dialog.dismiss();
                        } else if (which == DialogInterface.BUTTON_POSITIVE) {
                            GroupLiveService.getGroupLiveService().TryRemoveLastGroupLiveContextInfo(
                                    TrtcManager.getInstance().getLivingId());

                            if (leaveOnly) {
                                // 离开
                                finish();
                            } else {
                                // 关播
                                showEndFragment();
                            }
                        }
                    }
                }
        );

    }

    /**
     * Training lives use their own template; both fill in the conversation name for convId, and
     * callers pass -1 when there is no target conversation.
     */
    public String buildShareDescription(long convId) {
        return LiveTypeUtil.isTrainingLive(true) ?
                WwUtil.getStringFormat(Strings.live_share_desc_training, CloudLiveUtil.getConversationName(convId))
                : WwUtil.getStringFormat(Strings.live_share_desc, CloudLiveUtil.getConversationName(convId));
    }

    /**
     * Safe to call again: a second call returns at once. It marks the end as posted so onDestroy
     * skips MarkEndAndGetLiveStat, stops the stream and shows the end fragment over the room.
     */
    public void showEndFragment() {
        if (mPageMode == PAGE_MODE_END) {
            return;
        }
        mPageMode = PAGE_MODE_END;
        hasPostEnd = true;
        stopLiveRoom();
        addFragment(TRTCVideoRoomEndFragment.Companion.create(), Ids.fragment_container);
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Sales, education and activity lives only have titles for livingStatus 0 (upcoming) and 1
     * (living), so any other status falls through to an empty string; other lives always use the
     * plain title, and a null config also gives an empty string.
     */
    public final String getShareTitle() {
        if (TrtcManager.getInstance().getLivingConfig() != null) {
            if (TrtcManager.getInstance().isSalesLive()) {
                if (TrtcManager.getInstance().getLivingConfig().livingStatus == 0) {
                    return WwUtil.getStringFormat(Strings.live_share_title_sales_upcoming, StringUtil.fromBytes(TrtcManager.getInstance().getLivingConfig().theme));
                } else if (TrtcManager.getInstance().getLivingConfig().livingStatus == 1) {
                    return WwUtil.getStringFormat(Strings.live_share_title_sales_living, StringUtil.fromBytes(TrtcManager.getInstance().getLivingConfig().theme));
                }
            } else if (isEducationCategory()) {
                if (TrtcManager.getInstance().getLivingConfig().livingStatus == 0) {
                    return WwUtil.getStringFormat(Strings.live_share_title_edu_upcoming, StringUtil.fromBytes(TrtcManager.getInstance().getLivingConfig().theme));
                } else if (TrtcManager.getInstance().getLivingConfig().livingStatus == 1) {
                    return WwUtil.getStringFormat(Strings.live_share_title_edu_living, StringUtil.fromBytes(TrtcManager.getInstance().getLivingConfig().theme));
                }
            } else if (LiveTypeUtil.isActivityCategory(mLiveCategory)) {
                if (TrtcManager.getInstance().getLivingConfig().livingStatus == 0) {
                    return WwUtil.getStringFormat(Strings.live_share_title_activity_upcoming, StringUtil.fromBytes(TrtcManager.getInstance().getLivingConfig().theme));
                } else if (TrtcManager.getInstance().getLivingConfig().livingStatus == 1) {
                    return WwUtil.getStringFormat(Strings.live_share_title_activity_living, StringUtil.fromBytes(TrtcManager.getInstance().getLivingConfig().theme));
                }
            } else {
                return WwUtil.getStringFormat(Strings.live_share_title, StringUtil.fromBytes(TrtcManager.getInstance().getLivingConfig().theme));
            }
        }
        return "";
    }

    /**
     * Warning mode never floats. Without the float permission the guide dialog appears once per
     * process, tracked by a static flag, and the room does not float that time; after that,
     * showFloatWindow is called even if the permission is still missing.
     */
    public final void showFloatWindowIfAllowed() {
        LogUtil.info(TAG, "showFloatWindow: ", mPageMode);
        // 警告窗口不应该可悬浮
        if (mPageMode == PAGE_MODE_WARN) {
            return;
        }
        if (!LiveCheckUtil.hasFloatPermission(this) && !LiveCheckUtil.floatPermissionDialogShown) {
            LiveCheckUtil.floatPermissionDialogShown = true;
            DialogActivityUtil.showInDialogActivity(this, new DialogActivityUtil.OnDialogShowListener() {
                @Override
                public void onDialogShow(SuperActivity activity) {
                    LiveCheckUtil.showFloatPermissionGuide(activity);
                }
            });
        } else {
            showFloatWindow();
        }
    }

    public void onSalesInfoUpdated(GroupliveCgi.LivingSalesInfoInfo info) {
    }

    @Override
    public void onTick() {
        if (TrtcManager.getInstance().getLiveDuration() / 1000 >= 3) {
            startSecond = TrtcManager.getInstance().getLiveDuration() / 1000;
        } else {
            startSecond++;
        }
        if (startSecond >= 0 && startSecond < 3) {
            countDownTxt.setText(String.valueOf(3 - startSecond));
            countDownTxt.setVisibility(View.VISIBLE);
        } else if (!isStateTxtVisible) {
            isStateTxtVisible = true;
            countDownTxt.setVisibility(View.GONE);
            mStateTxt.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.VISIBLE);
            onStateTextShown();
        }
        getBlockEventBus().postEvent(RoomEvents.TIMER_TICK);
    }

    public void onStateTextShown() {
    }

    /**
     * 更新底栏评论数
     */
    public void updateCommentsCount() {
        if (mBarrageLayout.getVisibility() == View.GONE) {
            mBottomBar.setCommentsViewCommentsCount(mBarrageLayout.getBarrageCommentCount(), mBarrageLayout.getUnreadCommentsCount());
        } else {
            mBottomBar.setCommentsViewCommentsCount(mBarrageLayout.getBarrageCommentCount(), 0);
        }
    }

    /**
     * Empty when no living config exists; forwardLiveCard refuses to share in that case.
     */
    public final String getShareUrl() {
        if (TrtcManager.getInstance().getLivingConfig() != null) {
            return StringUtil.toStringOrEmpty(TrtcManager.getInstance().getLivingConfig().shareUrl);
        }
        return "";
    }

    /**
     * Polls online info. Statuses 4 to 8 switch the page to warning mode and stop this poll;
     * otherwise comment status and views are refreshed, a comment pull is queued when maxSeq is
     * ahead, and the poll repeats after delaysec seconds (5 gives 5000 ms) only while the status
     * is 1 or 3. Status 1 also refreshes the sales tip.
     */
    public final void requestLivingOnlineInfo() {
        LogUtil.warn(TAG, "checkLivingOnlineInfo()", TrtcManager.getInstance().getLivingId());
        GroupliveCgi.GetLivingOnlineReq reqParam = new GroupliveCgi.GetLivingOnlineReq();
        reqParam.corpid = LoginService.get().getCorpId();
        reqParam.id = LoginService.get().getVid();
        reqParam.livingid = TrtcManager.getInstance().getLivingId();
        reqParam.livingStatus = liveStatus;
        reqParam.isWatcher = false;
        GroupLiveService.getGroupLiveService().GetLivingOnline(reqParam, new GroupLiveService.IGetLiveOnlineRspCallback() {
            @Override
            public void onResult(int errCode, String errMsg, GroupliveCgi.GetLivingOnlineRsp rsp) {
                LogUtil.warn(TAG, "checkLivingOnlineInfo()->GetLivingOnline()->onResult:",
                        errCode, errMsg, rsp != null);
                if (errCode == 0) {
                    if (rsp != null) {
                        LogUtil.warn(TAG, "checkLivingOnlineInfo()->GetLivingOnline()->onResult:",
                                rsp.delaysec, rsp.total, WwUtil.sizeOf(rsp.watchers),
                                rsp.livingStatus, rsp.maxSeq, mCommentStartSeq);

                        mOnlineRsp = rsp;
                        getBlockEventBus().postData(RoomEvents.ONLINE_INFO_UPDATED, mOnlineRsp);
                        TrtcManager.getInstance().setOnlineInfo(rsp);

                        if (rsp.livingStatus == 4 || rsp.livingStatus == 5 || rsp.livingStatus == 6
                                || rsp.livingStatus == 7 || rsp.livingStatus == 8) {
                            showWarning(StringUtil.toStringOrEmpty(rsp.livingStatusText));
                            return;
                        }
                        // The server's forbiddenComment flag is inverted into the local allowed
                        // flag that updateCommentStatus compares against.
                        mInitCommentStatus = !rsp.forbiddenComment;

                        refreshView();

                        // 有新评论时拉取评论
                        if (mOnlineRsp.maxSeq > mCommentStartSeq && !isCommentRequesting) {
                            mHandler.sendEmptyMessageDelayed(102, 200);
                        }

                        if (rsp.livingStatus == 1) {
                            lastDelay = mOnlineRsp.delaysec;
                            mHandler.removeMessages(100);
                            mHandler.sendEmptyMessageDelayed(100, mOnlineRsp.delaysec * 1000);
                            updateSalesTip(rsp.currentShowCommodityId);
                        } else if (rsp.livingStatus == 3) {
                            lastDelay = mOnlineRsp.delaysec;
                            mHandler.removeMessages(100);
                            mHandler.sendEmptyMessageDelayed(100, mOnlineRsp.delaysec * 1000);
                        }
                    } else {
                        // A null response or an error retries after the last known delay, so
                        // polling survives transient failures.
                        scheduleLivingOnlineRetry();
                    }
                } else {
                    scheduleLivingOnlineRetry();
                }
            }
        });
    }

    public final void refreshBarrageLayout() {
        mBarrageLayout.refreshCommentStatus();
    }

    @Override
    public boolean isEnableAdjustNavigationBar() {
        return false;
    }

    @Override
    public void initData(Context context, AttributeSet set) {
        super.initData(context, set);
    }

    /**
     * Uses cached sales info when it has a positive infoType; otherwise asks the manager to fetch
     * it (force flag true) and opens the list only if that request returns code 0. Nothing opens
     * when the config or its sales meta is missing.
     */
    public void openSalesList() {
        GroupliveCgi.LivingConfig livingConfig =
                TrtcManager.getInstance().getLivingConfig();
        if (livingConfig != null && livingConfig.salesMetaInfo != null) {
            GroupliveCgi.LivingSalesInfoInfo info = TrtcManager.getInstance().getSalesInfo();
            if (info != null && info.infoType > 0) {
                CloudLiveSalesListActivity.Param param = new CloudLiveSalesListActivity.Param();
                param.setLivingId(TrtcManager.getInstance().getLivingId());
                param.setSalesInfo(info);
                param.setMode(0);
                param.setCurrentShowCommodityId(currentShowCommodityId);
                param.setSalesScene(CloudLiveUtil.getSalesScene(livingConfig));
                Intent intent = CloudLiveSalesListActivity.createIntent(this, param);
                startActivity(intent);
            } else {
                TrtcManager.getInstance().requestSalesInfo(getLivingId(), livingConfig.salesMetaInfo.infoType, true, new ICommonStringCallback() {
                    @Override
                    public void onResult(int code, String message) {
                        if (code != 0) {
                            return;
                        }
                        GroupliveCgi.LivingSalesInfoInfo salesInfo = TrtcManager.getInstance().getSalesInfo();
                        CloudLiveSalesListActivity.Param param = new CloudLiveSalesListActivity.Param();
                        param.setLivingId(TrtcManager.getInstance().getLivingId());
                        param.setSalesInfo(salesInfo);
                        param.setMode(0);
                        param.setCurrentShowCommodityId(currentShowCommodityId);
                        param.setSalesScene(CloudLiveUtil.getSalesScene(livingConfig));
                        Intent intent = CloudLiveSalesListActivity.createIntent(TRTCVideoRoomActivity.this, param);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Only logs the result; being static, it lets the callback from onDestroy run without touching
     * the destroyed activity.
     */
    public static void onLiveEndStatResult(int code, String msg, GroupliveCgi.GetNativeLivingInfoRsp rsp) {
        LogUtil.info(TAG, "onDestroy()->MarkEndAndGetLiveStat->onResult:", code, msg);

    }

    /**
     * The response goes to handleLivingSignInInfo, which decides whether to queue the next
     * request.
     */
    public final void requestSignInTask() {
        GroupliveCgi.GetLivingSignInTaskInfoReq req = new GroupliveCgi.GetLivingSignInTaskInfoReq();
        req.livingId = TrtcManager.getInstance().getLivingId();
        LiveSignInViewModel.of(this).requestSignInTaskInfo(req, (errCode, errMsg, rsp) -> handleLivingSignInInfo(errCode, errMsg, rsp));
    }

    /**
     * Fetches the full mic list (seq 0) on every poll. While the live has status 1 the window gets
     * the old and new lists to announce changes; leaving the mic is detected before mGetMICListRsp
     * is replaced, and the lists are posted to the blocks before the views refresh.
     */
    public final void requestMicList() {
        LogUtil.warn(TAG, "checkMicInfo()", TrtcManager.getInstance().getLivingId());
        GroupliveCgi.GetMICListReq reqParam = new GroupliveCgi.GetMICListReq();
        reqParam.livingid = TrtcManager.getInstance().getLivingId();
        reqParam.seq = 0;
        GroupLiveService.getGroupLiveService().GetMICList(reqParam, new GroupLiveService.IGetMICListRspCallback() {
            @Override
            public void onResult(int errCode, int errType, String errMsg, GroupliveCgi.GetMICListRsp rsp) {
                LogUtil.warn(TAG, "checkMicInfo()->GetMICList()->onResult:", errCode, errMsg, rsp != null);
                if (errCode == 0) {// success
                    CloudLiveUtil.logMicList(TAG, rsp);
                    if (rsp != null) {
                        TrtcManager.getInstance().setMicList(rsp);

                        if (mOnlineRsp != null && mOnlineRsp.livingStatus == 1) {
                            GroupliveCgi.MICMember[] oldMicList = mGetMICListRsp != null && mGetMICListRsp.members != null
                                    ? mGetMICListRsp.members.micList : null;
                            GroupliveCgi.MICMember[] newMicList = rsp.members != null ? rsp.members.micList : null;
                            linkMicWindow.dispatchStatusChanges(oldMicList, newMicList, mConversationId);
                        }

                        //判断是否有人下麦
                        handleMicStatusChange(mGetMICListRsp, rsp);

                        mGetMICListRsp = rsp;
                        if (mGetMICListRsp.members != null) {
                            getBlockEventBus().postData(RoomEvents.MIC_MEMBERS_UPDATED, mGetMICListRsp.members);
                        }
                        getBlockEventBus().postData(RoomEvents.MIC_LIST_UPDATED, mGetMICListRsp);

                        //更新UI
                        refreshView();

                        if (mOnlineRsp != null) {
                            if (mOnlineRsp.livingStatus != 1 && mOnlineRsp.livingStatus != 3) {
                                return;
                            }
                        }
                        //重新触发
                        lastMicListDelay = rsp.delaysec;
                        mHandler.removeMessages(103);
                        mHandler.sendEmptyMessageDelayed(103, rsp.delaysec * 1000);

                    } else {
                        mHandler.removeMessages(103);
                        mHandler.sendEmptyMessageDelayed(103, lastMicListDelay * 1000);
                    }
                } else { //异常重新触发
                    mHandler.removeMessages(103);
                    mHandler.sendEmptyMessageDelayed(103, lastMicListDelay * 1000);
                }
            }
        });
    }

    //处理下麦
    public final void handleMicStatusChange(GroupliveCgi.GetMICListRsp oldList, GroupliveCgi.GetMICListRsp newList) {
        if (oldList != null && oldList.members != null && !WwUtil.isEmptyArray(oldList.members.micList)) {
            if (newList != null && newList.members != null && !WwUtil.isEmptyArray(newList.members.micList)) {
                // 之前在麦上、现在不在麦上的用户
                List<String> preOnLines = collectActiveMicUsers(oldList);

                List<String> allOnLines = collectActiveMicUsers(newList);

                for (String item : preOnLines) {
                    if (!allOnLines.contains(item)) {
                        // 已下麦
                        getBlockEventBus().postData(RoomEvents.USER_EXIT, item);
                        LogUtil.info(TAG, "handleMicStatus offLine: ", item);
                    }
                }
                return;
            }
            for (GroupliveCgi.MICMember member : oldList.members.micList) {
                String offline = BytesUtil.toUtf8(member.sdkUserid);
                getBlockEventBus().postData(RoomEvents.USER_EXIT, offline);
                LogUtil.info(TAG, "handleMicStatus offLine: ", offline);
            }
        }
    }


    //评论回调
    public final void allowComment(GroupliveCgi.LivingComment comment, boolean allow) {
        final String updateText;
        final int targetStatus;
        if (allow) {
            targetStatus = 3;
            updateText = WwUtil.getStringRes(Strings.live_allow_comment_success);
        } else {
            targetStatus = 4;
            updateText = WwUtil.getStringRes(Strings.live_forbid_comment_success);
        }

        final GroupliveCgi.ControlCommentReq req = new GroupliveCgi.ControlCommentReq();
        req.livingid = TrtcManager.getInstance().getLivingId();
        req.status = targetStatus;
        req.userId = comment.userId;

        LogUtil.info(TAG, "onAllowCommentClicked()", targetStatus, req.livingid, req.userId);

        GroupLiveService.getGroupLiveService().ControlComment(req, new GroupLiveService.IControlCommentsRspCallback() {
            @Override
            public void onResult(int errCode, int errType, String errMsg, GroupliveCgi.ControlCommentRsp rsp) {
                LogUtil.info(TAG, "onAllowCommentClicked()->ControlComment->onResult:", errCode, errType, errMsg);
                if (errCode == 0) {
                    TrtcManager.getInstance().setUserCommentForbidden(req.userId, !allow);
                    ToastUtil.showText(updateText);
                } else {
                    ToastUtil.showText(WwUtil.getStringRes(Strings.common_operation_failed));
                }
            }
        });
    }

    /**
     * Expects members and micList to be non-null, which handleMicStatusChange checks before
     * calling; returns SDK user ids decoded as UTF-8.
     */
    public final List<String> collectActiveMicUsers(GroupliveCgi.GetMICListRsp micListRsp) {
        List<String> onLines = new ArrayList<>();
        for (GroupliveCgi.MICMember member : micListRsp.members.micList) {
            if (member.micStatus == 3 || member.micStatus == 5 || member.micStatus == 4) {
                onLines.add(BytesUtil.toUtf8(member.sdkUserid));
            }
        }
        return onLines;
    }

    /**
     * Retries after the last server-given delay in seconds, replacing any pending online poll.
     */
    public final void scheduleLivingOnlineRetry() {
        mHandler.removeMessages(100);
        mHandler.sendEmptyMessageDelayed(100, lastDelay * 1000);
    }

    /**
     * The first online poll runs 200 ms after room entry, replacing any pending one.
     */
    public void scheduleLivingOnlineCheck() {
        mHandler.removeMessages(100);
        mHandler.sendEmptyMessageDelayed(100, 200);
    }

    /**
     * Shows the currently pushed commodity. An id of 0 or less hides the tip; image-text sales
     * (type 1) show price and description and become clickable only when the product has a detail
     * with files, while WeApp sales (type 2) show the page name only when a matching app info
     * exists, leaving the view as it was otherwise.
     */
    public final void updateSalesTip(final long showId) {
        int livingStatus = TrtcManager.getInstance().getLivingStatus();
        final GroupliveCgi.LivingConfig config = getLivingConfig();
        LogUtil.info(TAG, "onSalesNewTipsStateChanged()", config != null ? Long.valueOf(config.livingId) : "null", livingStatus, showId);
        if (mSalesNewTipsView == null) {
            return;
        }
        currentShowCommodityId = showId;
        if (showId <= 0) {
            mSalesNewTipsView.setVisibility(View.GONE);
        } else {
            if (CloudLiveUtil.hasSalesInfo(config)) {
                if (config.salesMetaInfo.infoType == 1) { // 图文
                    GroupliveCgi.LivingSalesInfoInfo salesInfo = TrtcManager.getInstance().getSalesInfo();
                    final ProductAlbum.ProductPictureAlbumDetail detailItem = CloudLiveUtil.findProductDetail(showId, salesInfo);
                    Externalpay.SpPayProjectInfo payInfo = CloudLiveUtil.findPayInfo(showId, salesInfo);
                    if (payInfo != null) {
                        // amount is in cents: 1999 is shown as ¥19.99.
                        mSalesNewTipsView.setProductPrice("¥" + String.format("%.2f", payInfo.amount / 100f));
                        mSalesNewTipsView.setProductDesc(payInfo.comment != null ? StringUtil.toStringOrEmpty(payInfo.comment.words) : "");
                    }
                    mSalesNewTipsView.setHasDetail(detailItem != null);
                    if (detailItem != null) {
                        ProductAlbum.ProductPictureAlbumItem item = detailItem.item;
                        if (item != null && WwUtil.sizeOf(item.files) > 0) {
                            mSalesNewTipsView.showProductMode();
                            mSalesNewTipsView.setProductItemDesc(StringUtil.toStringOrEmpty(item.decription));
                            mSalesNewTipsView.setPayBtnShow(!isRoleAnchor);
                            mSalesNewTipsView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SalesNavigator.openProductDetail(TRTCVideoRoomActivity.this, detailItem);
                                }
                            });
                        }
                    } else {
                        mSalesNewTipsView.setOnClickListener(null);
                    }

                    mSalesNewTipsView.setVisibility(View.VISIBLE);
                } else if (config.salesMetaInfo.infoType == 2) { // 小程序
                    final GroupliveCgi.WxaAppInfo detail =
                            CloudLiveUtil.findWxaAppInfo(showId, TrtcManager.getInstance().getSalesInfo());
                    if (detail != null) {
                        mSalesNewTipsView.showWxappMode();
                        mSalesNewTipsView.setDesc(StringUtil.toStringOrEmpty(detail.pageName));
                        mSalesNewTipsView.setVisibility(View.VISIBLE);
                        mSalesNewTipsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SalesNavigator.openWxaApp(TRTCVideoRoomActivity.this, detail);
                            }
                        });
                    }
                } else {
                    mSalesNewTipsView.setVisibility(View.GONE);
                }
            } else {
                mSalesNewTipsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a sold-out notice for image-text sales unless the sales list is already on top. The
     * clicked topic is published first in every case. After refreshing sales info (force flag
     * false) it marks each newly sold-out item as notified, and the dialog text comes from the
     * last such item.
     */
    public final void showSalesProductNotice() {
        WwUtil.getSingletonHelper().publish("event_topic_sales_product_clicked", 0, 0, 0, null);

        // 如果当前就在销售列表中，则不需要显示通知
        Activity activity = WwUtil.getTopActivity();
        if (activity instanceof CloudLiveSalesListActivity) {
            return;
        }
        int livingStatus = TrtcManager.getInstance().getLivingStatus();
        final GroupliveCgi.LivingConfig config = getLivingConfig();
        LogUtil.info(TAG, "onSalesProductsStateChanged()", config != null ? Long.valueOf(config.livingId) : "null", livingStatus, currentShowCommodityId);
        if (!CloudLiveUtil.hasSalesInfo(config)) {
            return;
        }
        // 仅图文商品需要提示
        if (config.salesMetaInfo.infoType != 1) {
            return;
        }

        TrtcManager.getInstance().requestSalesInfo(config.livingId, config.salesMetaInfo.infoType, false, new ICommonStringCallback() {
            @Override
            public void onResult(int code, String message) {
                GroupliveCgi.LivingSalesInfoInfo info = TrtcManager.getInstance().getSalesInfo();
                if (info != null && WwUtil.sizeOf(info.salesItemInfo) > 0) {
                    long goodsCount = 0;
                    String brief = "";
                    for (GroupliveCgi.LivingSalesItemInfo item : info.salesItemInfo) {
                        // An item counts as sold out when its stock is at or below the sold count
                        // and no notice was shown yet; an item with stock 0 is marked but leaves
                        // goodsCount at 0, so it alone shows no dialog.
                        if (item.payInfo != null && item.payInfo.payInfo != null
                                && item.payInfo.payInfo.goodsCnt <= TrtcManager.getInstance().getSoldCount(item.commodityId)
                                && !TrtcManager.getInstance().isSoldOutNotified(item.commodityId)) {
                            TrtcManager.getInstance().markSoldOutNotified(item.commodityId);
                            goodsCount = item.payInfo.payInfo.goodsCnt;
                            if (item.payInfo.payInfo.comment != null) {
                                if (item.payInfo.payInfo.comment.product != null) {
                                    try {
                                        // Parsing failures, including an empty product list, are
                                        // logged and leave brief as it was; non-empty comment
                                        // words then override the product description.
                                        ProductAlbum.ProductPictureAlbumDetailList products = ProductAlbum.ProductPictureAlbumDetailList.parseFrom(item.payInfo.payInfo.comment.product);
                                        brief = "\"" + TrtcManager.getInstance().ellipsizeProductName(StringUtil.fromBytes(products.list[0].item.decription)) + "\"";
                                    } catch (Exception e) {
                                        LogUtil.error(TAG, e);
                                    }
                                }
                                if (item.payInfo.payInfo.comment.words != null && item.payInfo.payInfo.comment.words.length > 0) {
                                    brief = "\"" + TrtcManager.getInstance().ellipsizeProductName(StringUtil.fromBytes(item.payInfo.payInfo.comment.words)) + "\"";
                                }
                            } else {
                                brief = "";
                            }
                        }
                    }
                    if (goodsCount > 0) {
                        DialogUtil.showConfirmDialog(
                                TRTCVideoRoomActivity.this,
                                "",
                                WwUtil.getStringFormat(Strings.live_sold_out_notice, brief, goodsCount),
                                WwUtil.getStringRes(Strings.common_i_know),
                                "",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }
                        );
                    }
                }
            }
        });

    }

    /**
     * Categories 1 and 2 both count as education for share titles.
     */
    public boolean isEducationCategory() {
        return mLiveCategory == 1 || mLiveCategory == 2;
    }

    public void onSelectedPartiesChanged(GroupliveCgi.LivingConfig config, long[] selectedPartyId) {
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        getBlockEventBus().postData(RoomEvents.NETWORK_QUALITY, new NetworkQualityEvent(localQuality, remoteQuality));
        if (TextUtils.equals(localQuality.userId, userId)) {
            getBlockEventBus().postData(RoomEvents.LOCAL_QUALITY, localQuality.quality);
        }
    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    public void refreshSalesBottomBar() {
        mBottomBar.updateSaleState(TrtcManager.getInstance().isSalesLive());
    }

    public GroupliveCgi.LivingConfig getLivingConfig() {
        return TrtcManager.getInstance().getLivingConfig();
    }

    public long getLivingId() {
        return TrtcManager.getInstance().getLivingId();
    }

    /**
     * Parses a comma-separated preference of party ids, so "12,34" gives [12, 34]. Any failure,
     * such as a missing value or an empty piece like "12,,34", is logged and leaves an empty
     * array.
     */
    public void loadSelectedPartyIds() {
        try {
            String tempString = MeetingSettings.getInstance().getPreferences().getString("KEY_IS_CLOUD_LIVE_SELECTED_PARTYIDS");
            String[] partyIdsStrings = tempString.split(",");
            selectedPartyIds = new long[partyIdsStrings.length];
            for (int i = 0; i < partyIdsStrings.length; i++) {
                selectedPartyIds[i] = Long.valueOf(partyIdsStrings[i]);
            }
            LogUtil.info(TAG, "get partyIds ", partyIdsStrings);
        } catch (Exception e) {
            LogUtil.warn(TAG, e);
            selectedPartyIds = new long[0];
        }
    }

    /**
     * Sign-in and mic-list polls are kicked off 200 ms later, replacing any pending request of the
     * same kind.
     */
    public void scheduleSignInRefresh() {
        mHandler.removeMessages(106);
        mHandler.sendEmptyMessageDelayed(106, 200);
    }

    public void scheduleMicListRefresh() {
        mHandler.removeMessages(103);
        mHandler.sendEmptyMessageDelayed(103, 200);
    }

    /**
     * The mode is set first so back, close and float handling already see the warning. A blank
     * text gets the default hint, the stream is stopped, and the room tools and sales tip give way
     * to the warning layout.
     */
    public final void showWarning(String text) {
        mPageMode = PAGE_MODE_WARN;
        if (StringUtil.isBlank(text)) {
            text = WwUtil.getStringRes(Strings.live_warning_default_hint);
        }
        warningHintTxt.setText(text);
        stopLiveRoom();
        mRoomToolLayout.setVisibility(View.GONE);
        mSalesNewTipsView.setVisibility(View.GONE);
        warnLayout.setVisibility(View.VISIBLE);
    }

    /**
     * End mode leaves views alone, warning mode shows the top bar with the camera and beauty
     * buttons reset to no icon, and otherwise the visibilities captured by saveAndHideViews are
     * restored.
     */
    public final void restoreViewsVisibility() {
        if (mPageMode == PAGE_MODE_END) {
            return;
        } else if (mPageMode == PAGE_MODE_WARN) {
            mTopBarView.setVisibility(View.VISIBLE);
            mTopBarView.setButton(16, 0, 0);
            mTopBarView.setButton(64, 0, 0);
            return;
        }
        mTopBarView.setVisibility(View.VISIBLE);
        ViewUtil.setVisible(mBarrageLayout, isBarrageLayoutVis);
        ViewUtil.setVisible(mRoomToolLayout, isRoomToolLayoutVis);
        ViewUtil.setVisible(mNewRoomToolLayout, isNewRoomToolLayoutVis);
    }

    /**
     * Reports 1 for non-sales lives and 0 for sales lives before switching.
     */
    public final void switchCamera() {
        SS.reportValue(79505701, "live_cam_change", !TrtcManager.getInstance().isSalesLive() ? 1 : 0);
        TrtcManager.getInstance().switchCamera();
    }

    public void openHelpWebPage() {
        ServiceProvider.get().startWebActivityForCommon(
                this,
                "", "https://admin.example/liveroom/v2/proto?ref=xcx", 0);
    }

    /**
     * Comment management entries are added unless the manager disables them, and their label
     * depends on whether the author is already forbidden; kicking out is always offered.
     * Forbidding asks for confirmation first, while allowing runs at once.
     */
    public final void showBarrageMenu(final BarrageView.Item item) {
        if (item != null && item.getData() != null) {
            List<DialogItem> dialogItemList = new ArrayList<>();

            if (!TrtcManager.getInstance().isCommentManageDisabled()) {
                if (TrtcManager.getInstance().isUserCommentForbidden(item.getData().userId)) {
                    int id = Strings.live_menu_allow_comment;
                    dialogItemList.add(new DialogItem(WwUtil.getStringFormat(id, BytesUtil.toUtf8(item.getData().name)), id, 0));
                } else {
                    int id = Strings.live_menu_forbid_comment;
                    dialogItemList.add(new DialogItem(WwUtil.getStringFormat(id, BytesUtil.toUtf8(item.getData().name)), id, 0));
                }
            }

            int id = Strings.live_menu_kick_out;
            dialogItemList.add(new DialogItem(WwUtil.getStringFormat(id, BytesUtil.toUtf8(item.getData().name)), id, 0));

            DialogUtil.showListDialog(this, null, dialogItemList, new CustomListDialog.ItemClickListener() {
                @Override
                public void onListItemClick(DialogItem dialogItem) {
                    int id = dialogItem.id;
                    if (id == Strings.live_menu_kick_out) {
                        confirmKickOffAudience(item.getData());
                    } else if (id == Strings.live_menu_forbid_comment) {
                        confirmDeleteComment(item.getData());
                    } else if (id == Strings.live_menu_allow_comment) {
                        allowComment(item.getData(), true);
                    }
                }
            });
        }
    }

    private void onShareButtonClick(View view) {
        showMoreMenu();
    }

    /**
     * The list holds the share-to-chat entry; choosing it opens the contact picker through
     * forwardLiveCard with no callback, then calls onForwardFinished. A null item is ignored.
     */
    public void showMoreMenu() {
        List<DialogItem> dialogItemList = new ArrayList<>();
        int id = Strings.live_share_to_chat;
        dialogItemList.add(new DialogItem(WwUtil.getStringRes(id), id, 0));
        DialogUtil.showListDialog(this, null, dialogItemList, new CustomListDialog.ItemClickListener() {
            @Override
            public void onListItemClick(DialogItem dialogItem) {
                if (dialogItem == null) {
                    return;
                }
                int id = dialogItem.id;
                if (id == Strings.live_share_to_wechat) {
                    CloudLiveUtil.shareToWechat(
                            TRTCVideoRoomActivity.this, TrtcManager.getInstance().getLivingId(),
                            isAuthTypeOpen(), () -> onForwardFinished());
                } else if (id == Strings.live_share_to_chat) {
                    forwardLiveCard("", null);
                    onForwardFinished();
                } else if (id == Strings.live_share_card_image) {
                    shareCardImage();
                    onShareFinished();
                } else if (id == Strings.live_share_code) {
                    openShareActivity();
                    onShareFinished();
                } else if (id == Strings.live_copy_link) {
                    copyLiveLink();
                    onShareFinished();
                }
            }
        });
    }

    public void onShareFinished() {
    }

    public void onForwardFinished() {
    }

    /**
     * Picker results 0 and -1 go to forwardToContacts and every other value to forwardToUsers;
     * sales lives are reported after either path.
     */
    public final void onForwardResult(IContactItem[] items, ForwardCallback cb, ForwardOptions opts, int result) {
        if (result != 0 && result != -1) {
            forwardToUsers(items, cb, opts);
        } else {
            forwardToContacts(items, cb, opts);
        }
        if (TrtcManager.getInstance().isSalesLive()) {
            SS.reportEvent(79505701, "glive_host_sendgroup", getLivingId(), "1");
        }
    }

    /**
     * Lets a caller supply its own link card and hear how the forward ended; without one, the card
     * is built by buildLinkMessage.
     */
    public interface ForwardCallback {
        LinkMessageProto.LinkMessage createLinkMessage();

        void onCancel();

        void onFail();

        void onSuccess();
    }

    public final void forwardToUsers(IContactItem[] items, ForwardCallback cb, ForwardOptions opts) {
        // A null items array reports onFail to any callback and returns.
        if (items == null) {
            if (cb != null) {
                cb.onFail();
            }
            return;
        }
        try {
            LinkMessageProto.LinkMessage msgInfo;
            if (cb != null) {
                msgInfo = cb.createLinkMessage();
            } else {
                msgInfo = buildLinkMessage("", -1);
            }

            if (msgInfo == null) {
                return;
            }

            List<User> userList = new ArrayList<>();

            for (IContactItem contact : items) {
                contact.getViewType();
            }

            // 发送到个人
            if (!WwUtil.isEmpty(userList)) {
                for (User remote : userList) {
                    onForwardFinished();
                }
            }
        } finally {
            if (cb != null) {
                cb.onFail();
            }
        }
    }

    /**
     * Sends the card to each selected user (type 1) in one batch and to each selected conversation
     * (type 3) one by one. The callback hears onSuccess if anything was sent and onFail otherwise,
     * unless a conversation the user has left cancels the whole forward first.
     */
    public final void forwardToContacts(IContactItem[] items, ForwardCallback cb, ForwardOptions opts) {
        if (items == null) {
            if (cb != null) {
                cb.onFail();
            }
            return;
        }
        boolean isMsgSent = false;
        try {
            LinkMessageProto.LinkMessage msgInfo;
            if (cb != null) {
                msgInfo = cb.createLinkMessage();
            } else {
                msgInfo = buildLinkMessage("", -1);
            }

            if (msgInfo == null) {
                return;
            }

            IMsgItem msg = MessageFactory.createMessage();
            msg.setContentType(13);
            msg.setLinkMessages(msgInfo);

            List<User> userList = new ArrayList<>();

            for (IContactItem contact : items) {
                int type = contact.getType();
                if (type == 1) {
                    userList.add(contact.getUser());
                } else if (type == 3) {
                    if (MessageHelper.get().checkSelfExit(this, contact.getItemId())) {
                        if (cb != null) {
                            cb.onCancel();
                            // Clearing cb keeps the finally block from also reporting a result
                            // after onCancel.
                            cb = null;
                        }
                        return;
                    }
                    long remoteId = getConversationRemoteId(contact.getItemId());

                    // In the code shown prepareShareImage answers synchronously, so the card is
                    // forwarded before the toast below appears.
                    prepareShareImage(buildShareDescription(remoteId),
                            (code, url) -> forwardLinkMessage(remoteId, msg, contact, opts, code, url));

                    ToastUtil.showTextRes(Strings.live_forward_success);

                    isMsgSent = true;
                }
            }

            // 发送到个人
            if (!WwUtil.isEmpty(userList)) {
                User[] users = userList.toArray(new User[userList.size()]);
                MessageHelper.get().forwardMessage(this, users, msg, opts, null);

                ToastUtil.showTextRes(Strings.live_forward_success);

                onForwardFinished();
                isMsgSent = true;
            }
        } finally {
            if (cb != null) {
                if (isMsgSent) {
                    ToastUtil.showTextRes(Strings.live_forward_success);
                    cb.onSuccess();
                } else {
                    cb.onFail();
                }
            }
        }
    }

    /**
     * Only works when the living config has a share URL; otherwise a callback gets onFail. The
     * picker text is the forward prefix followed by extraText, or the share title when extraText
     * is empty, and the picker result goes to onForwardResult.
     */
    public void forwardLiveCard(String extraText, ForwardCallback cb) {
        if (!TextUtils.isEmpty(getShareUrl())) {
            CharSequence text = TextUtils.concat(WwUtil.getStringRes(Strings.live_forward_prefix), TextUtils.isEmpty(extraText) ?
                    StringUtil.toCharSequence(getShareTitle()) : extraText);
            if (isAuthTypeOpen()) {
                ContactChooseService.get().openSelectForMsgForward(this,
                        1, 0L, 0L, "", "", text, new ContactSelectCallback() {
                            @Override
                            public boolean onContactsSelected(Activity activity, IContactItem[] items, int type) {
                                // An empty selection cancels only when a callback exists, and
                                // returning false tells the picker nothing was sent.
                                if ((items == null || items.length <= 0) && cb != null) {
                                    cb.onCancel();
                                    return false;
                                }
                                ForwardOptions opts = new ForwardOptions(forwardExtra);
                                onForwardResult(items, cb, opts, type);
                                return true;

                            }

                            @Override
                            public void onCallback(Activity activity, Object... params) {
                                super.onCallback(activity, params);
                                // Fewer than two callback parameters is taken as the picker
                                // closing without a choice.
                                if (params == null || params.length < 2) {
                                    if (cb != null) {
                                        cb.onCancel();
                                    }
                                }
                            }
                        }, 0, null);
            } else {
                ContactChooseService.get().openSelectForMsgForward(this,
                        1, 0L, 0L, "", "", text, new ContactSelectCallback() {
                            @Override
                            public boolean onContactsSelected(Activity activity, IContactItem[] items, int type) {
                                if ((items == null || items.length <= 0) && cb != null) {
                                    cb.onCancel();
                                    return false;
                                }
                                ForwardOptions opts = new ForwardOptions(forwardExtra);
                                onForwardResult(items, cb, opts, type);
                                return true;

                            }

                            @Override
                            public void onCallback(Activity activity, Object... params) {
                                super.onCallback(activity, params);
                                if (params == null || params.length < 2) {
                                    if (cb != null) {
                                        cb.onCancel();
                                    }
                                }
                            }
                        }, 0, null);
            }
        } else {
            if (cb != null) {
                cb.onFail();
            }
        }
    }

    /**
     * A cover URL is handed back as is; otherwise a share image is drawn on the sales or normal
     * background and saved under a name made from desc's hash, so the same desc reuses and
     * overwrites one cached file, and an empty desc uses hash 0. Both paths report code 0.
     */
    public void prepareShareImage(String desc, IUploadImageCallback callback) {
        String coverUrl = getLiveCoverUrl();
        if (!TextUtils.isEmpty(coverUrl)) {
            callback.onResult(0, coverUrl);
        } else {
            Bitmap shareBitmap = drawShareBitmap(BitmapFactory.decodeResource(WwUtil.getAppResources(),
                    CloudLiveUtil.hasSalesInfo(TrtcManager.getInstance().getLivingConfig()) ? Drawables.share_bg_sales : Drawables.share_bg_normal),
                    roomName, desc, LiveWatcherHelper.INSTANCE.getShareAvatarRes(true));
            int hash = TextUtils.isEmpty(desc) ? 0 : desc.hashCode();
            String path = FileUtil.getCacheImageDir() + "wx_living_share_img" + hash;
            FileUtil.saveBitmap(shareBitmap, path);
            callback.onResult(0, path);
        }
    }

    /**
     * Hides the room views while the panel is open. Each slider change sends all three current
     * levels to the engine at once, and closing restores the views and persists the levels.
     */
    public final void showBeautyPanel() {
        saveAndHideViews();
        BeautyPanel beautyPanel = new BeautyPanel(this);
        beautyPanel.setup(
                new BeautyPanel.Listener() {
                    @Override
                    public void onSkinLevelChanged(int level) {
                        skinLevel = level;//磨皮
                        TrtcManager.getInstance().setBeautyStyle(skinLevel, whiteLevel, ruddinessLevel);
                    }

                    @Override
                    public void onRuddinessLevelChanged(int level) {
                        ruddinessLevel = level;// 红润
                        TrtcManager.getInstance().setBeautyStyle(skinLevel, whiteLevel, ruddinessLevel);
                    }

                    @Override
                    public void onWhiteLevelChanged(int level) {
                        whiteLevel = level;// 美白
                        TrtcManager.getInstance().setBeautyStyle(skinLevel, whiteLevel, ruddinessLevel);

                    }

                    @Override
                    public void onClose(BeautyPanel panel) {
                        restoreViewsVisibility();
                        TrtcConfigManager.getInstance().saveBeautyLevels(skinLevel, whiteLevel, ruddinessLevel);
                        panel.dismiss();
                    }
                }, skinLevel, whiteLevel, ruddinessLevel);
        beautyPanel.show();
    }

    /**
     * Runs 500 ms after showFloatWindow has started finishing this activity.
     */
    private void onFloatWindowDelayed() {
        LiveRoomHelper.onFloatWindowShown(this);
    }

    public void pauseLocalStream() {
        TrtcManager.getInstance().pauseLocalStream();
    }

    // 在背景图上绘制分享文案和头像
    public Bitmap drawShareBitmap(Bitmap bitmap, String title, String desc, int avatarResId) {

        // The mutable ARGB_8888 copy is needed because a Canvas can only draw into a mutable
        // bitmap.
        Bitmap rawBmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int bitmapWidth = rawBmp.getWidth();
        int bitmapHeight = rawBmp.getHeight();//bitmap的大小

        int textWidth = bitmapWidth - WwUtil.dip2px(50.0F) * 2;
        LogUtil.info(TAG, "bitmap: " + "bw" + bitmapWidth + "bh" + bitmapHeight);

        int topPosition = WwUtil.dip2px(45.0F);

        //将bitmap拷贝到rawBmp上，在rawBmp上作画
        Canvas canvas = new Canvas(rawBmp);
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG
                | TextPaint.DEV_KERN_TEXT_FLAG);
        Typeface font = Typeface.DEFAULT;
        paint.setTypeface(font);
        paint.setFakeBoldText(false);
        paint.setColor(WwUtil.getColorFallback(Colors.share_desc_text));
        paint.setTextSize(WwUtil.spToPixel(12.0F));
        canvas.translate(WwUtil.dip2px(15.0F), topPosition);
        StaticLayout titleLayout = new StaticLayout(desc, 0, desc.length(),
                paint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1, 0, false, TextUtils.TruncateAt.END,
                textWidth);
        titleLayout.draw(canvas);
        topPosition += titleLayout.getHeight();


        int space = WwUtil.dip2px(6.0F);

        paint.setTextSize(WwUtil.spToPixel(20.0F));
        paint.setColor(WwUtil.getColorFallback(Colors.share_title_text));
        canvas.translate(0, titleLayout.getHeight() + space);

        titleLayout = new StaticLayout(title, 0, title.length(),
                paint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1, 0, false, TextUtils.TruncateAt.END,
                textWidth);
        titleLayout.draw(canvas);

        topPosition += titleLayout.getHeight();

        space = WwUtil.dip2px(8.0F);
        canvas.translate(0, titleLayout.getHeight() + space);

        Bitmap addBitmap = BitmapFactory.decodeResource(WwUtil.getAppResources(), avatarResId);
        Rect dst = new Rect(0, 0, addBitmap.getWidth(), addBitmap.getHeight());
        Rect src = new Rect(0, 0, addBitmap.getWidth(), addBitmap.getHeight());
        canvas.drawBitmap(addBitmap, src, dst, paint);

        canvas.save();
        canvas.restore();
        return rawBmp;
    }

    /**
     * Records which layouts were visible before hiding them so restoreViewsVisibility can bring
     * back only those; the sales tip and top bar are hidden too.
     */
    public final void saveAndHideViews() {
        isBarrageLayoutVis = ViewUtil.isVisible(mBarrageLayout);
        isRoomToolLayoutVis = ViewUtil.isVisible(mRoomToolLayout);
        isNewRoomToolLayoutVis = ViewUtil.isVisible(mNewRoomToolLayout);
        mBarrageLayout.setVisibility(View.GONE);
        mRoomToolLayout.setVisibility(View.GONE);
        mSalesNewTipsView.setVisibility(View.GONE);
        mNewRoomToolLayout.setVisibility(View.GONE);
        mTopBarView.setVisibility(View.GONE);
    }

    /**
     * Only prepares the shared manager with this activity as both listeners and sets the user,
     * conversation and room params; joining the room happens later in doEnterRoom, and userId must
     * already be parsed.
     */
    public void enterTrtcRoom() {
        TrtcManager.getInstance().init(this, userId, isRoleAnchor, this, this);
        TrtcManager.getInstance().setConversationId(mConversationId);
        TrtcManager.getInstance().setUserId(userId);
        TrtcManager.getInstance().setRoomParams(new TrtcManager.Params(userId, 0));
    }

    /**
     * The config is stored before ROOM_CONFIG_READY is posted so blocks reading it see the new
     * values; sales info is requested after entering only when none with a positive type is
     * cached, and its result is only logged.
     */
    public void doEnterRoom(final long livingId, GroupliveCgi.LivingConfig config) {
        TrtcManager.getInstance().setLivingConfig(config);
        mBottomBar.resetButtons();
        mBottomBar.setInviteVisible(!LiveTypeUtil.isEduLive(true));
        getBlockEventBus().postData(RoomEvents.ROOM_CONFIG_READY, livingId);
        CloudLiveUtil.reportEnterRoom(this);
        TrtcManager.getInstance().enterRoom(livingId, config, true);
        if (CloudLiveUtil.hasSalesInfo(config)) {
            GroupliveCgi.LivingSalesInfoInfo info = TrtcManager.getInstance().getSalesInfo();
            if (info == null || info.infoType <= 0) {
                TrtcManager.getInstance().requestSalesInfo(livingId, config.salesMetaInfo.infoType, true, new ICommonStringCallback() {
                    @Override
                    public void onResult(int code, String message) {
                        LogUtil.info(TAG, "doEnterRoom()->onResult:", livingId, code, message);
                    }
                });
            }
        }
    }

    /**
     * userId comes from the logged-in account's vid rather than from KEY_USER_ID; missing extras
     * default to 0, a statistics type of 5 and no forced sales display. The auth type and
     * conversation are also pushed to the shared manager.
     */
    public void parseIntentExtras() {
        Intent intent = getIntent();
        userId = String.valueOf(LoginService.get().getVid());
        mConversationId = intent.getLongExtra(KEY_CONVESATION_ID, 0L);
        mConversationType = intent.getIntExtra(KEY_CONVESATION_TYPE, 0);
        mInitAuthType = intent.getIntExtra(KEY_AUTH_TYPE, 0);
        mLiveCategory = intent.getIntExtra(KEY_LIVE_CATEGORY, 0);
        mSchoolPartyId = intent.getLongExtra(KEY_LIVE_SCHOOL_PARTYID, 0L);
        mSchoolRoomId = intent.getLongExtra(KEY_LIVE_SCHOOL_ROOMID, 0L);
        mStatisticsFromType = intent.getIntExtra(KEY_STATISTICS_FROM_TYPE, 5);
        isForceShowLiveSaleInfo = intent.getBooleanExtra(KEY_LIVE_SALE_FORCE_SHOW, false);
        TrtcManager.getInstance().setAuthType(mInitAuthType);
        TrtcManager.getInstance().setConversationId(mConversationId);
        LogUtil.info(TAG, "live type :", mLiveCategory);
    }

    /**
     * Sends the new auth type with the parsed white list; an unparsable list is logged and the
     * request goes out without a visible range. Local state and the manager change only on
     * success, and firstIn is cleared so isAuthTypeOpen keeps the new value.
     */
    public void updateAuthSettings(final int authType, byte[] whiteList) {
        LogUtil.info(TAG, "afterAuthTypeChanged()", mInitAuthType, authType);
        GroupliveCgi.ControlLivingConfigReq req = new GroupliveCgi.ControlLivingConfigReq();
        req.livingid = TrtcManager.getInstance().getLivingId();
        req.notopen = authType;
        try {
            req.visibleRange = GroupliveCgi.LivingWhiteList.parseFrom(whiteList);
        } catch (Exception e) {
            LogUtil.warn(TAG, e);
        }
        GroupLiveService.getGroupLiveService().ControlLivingConfig(req, new GroupLiveService.IControlLivingConfigRspCallback() {
            @Override
            public void onResult(int errCode, String errMsg, GroupliveCgi.ControlLivingConfigRsp rsp) {
                LogUtil.info(TAG, "ControlLivingConfig->onResult:", errCode, errMsg);
                if (errCode == 0) {
                    firstIn = false;
                    mInitAuthType = authType;
                    TrtcManager.getInstance().setAuthType(mInitAuthType);
                }
            }
        });
    }

    /**
     * Sends a request only when the wanted state differs from the current one, with status 1 to
     * open and 2 to close. On success, opening shows the barrage with a system tip naming the
     * logged-in user, and closing hides it.
     */
    public void updateCommentStatus(final boolean open) {
        LogUtil.info(TAG, "afterRoomCommentStatusChanged()", mInitCommentStatus, open);
        if (open != mInitCommentStatus) {
            GroupliveCgi.ControlCommentReq req = new GroupliveCgi.ControlCommentReq();
            req.livingid = TrtcManager.getInstance().getLivingId();
            req.status = open ? 1 : 2;
            GroupLiveService.getGroupLiveService().ControlComment(req, new GroupLiveService.IControlCommentsRspCallback() {
                @Override
                public void onResult(int errCode, int errType, String errMsg, GroupliveCgi.ControlCommentRsp rsp) {
                    LogUtil.info(TAG, "afterRoomCommentStatusChanged()->ControlComment", " error ", errCode, errType,
                            errMsg, mBarrageLayout.getDisplayBarrageCount());
                    if (errCode == 0) {
                        mInitCommentStatus = open;
                        if (open) {
                            TrtcManager.getInstance().setRoomCommentForbidden(false);
                            mBarrageLayout.setVisibility(View.VISIBLE);
                            mBarrageLayout.addSystemBarrage(LoginService.get().getLoginUserName(), WwUtil.getStringRes(Strings.live_comment_opened_tip));
                        } else {
                            TrtcManager.getInstance().setRoomCommentForbidden(true);
                            mBarrageLayout.setBarrageLayoutGone();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns an empty string when there is no detail, no subscribe info or an empty cover URL.
     */
    public final String getLiveCoverUrl() {
        GroupliveCgi.GetLivingDetailRsp rsp = TrtcManager.getInstance().getLivingDetail();
        if (rsp != null && rsp.subscribeInfo != null && !TextUtils.isEmpty(BytesUtil.toUtf8(rsp.subscribeInfo.liveCoverUrl))) {
            return BytesUtil.toUtf8(rsp.subscribeInfo.liveCoverUrl);
        }
        return "";
    }

    /**
     * Always asks the blocks to refresh along with the stream change.
     */
    public void updateUserStream(String userId, int streamType, boolean available) {
        postUserStreamUpdate(userId, streamType, available, true);
    }

    public void postUserStreamUpdate(String userId, int streamType, boolean available, boolean refresh) {
        getBlockEventBus().postData(RoomEvents.USER_STREAM_CHANGED, new UserStreamEvent(userId, streamType, available, refresh));
    }

    /**
     * Copies the share title directly followed by the URL, with no separator.
     */
    public final void copyLiveLink() {
        String liveInfo = getShareTitle() + getShareUrl();
        WwUtil.copyToClipboard("", liveInfo);
        ToastUtil.showIconTextRes(Strings.live_copy_success, 0);
    }

    /**
     * Confirms and then forbids that user's comments through allowComment(comment, false); no
     * comment is removed here.
     */
    public final void confirmDeleteComment(final GroupliveCgi.LivingComment comment) {
        DialogUtil.showConfirmDialog(this,
                WwUtil.getStringFormat(Strings.live_forbid_comment_title, BytesUtil.toUtf8(comment.name)),
                WwUtil.getStringRes(Strings.live_forbid_comment_message),
                WwUtil.getStringRes(Strings.live_forbid_comment_confirm),
                WwUtil.getStringRes(Strings.common_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            allowComment(comment, false);
                        }
                    }
                }
        );
    }

    /**
     * Confirming sends a kick request for the comment's author in the current live and toasts the
     * result.
     */
    public final void confirmKickOffAudience(final GroupliveCgi.LivingComment comment) {
        DialogUtil.showConfirmDialog(this,
                WwUtil.getStringFormat(Strings.live_kick_out_title, BytesUtil.toUtf8(comment.name)),
                WwUtil.getStringFormat(Strings.live_kick_out_message, BytesUtil.toUtf8(comment.name)),
                WwUtil.getStringRes(Strings.live_kick_out_confirm),
                WwUtil.getStringRes(Strings.common_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {//确认踢出
                            GroupliveCgi.KickOffReq reqParam = new GroupliveCgi.KickOffReq();
                            reqParam.livingId = TrtcManager.getInstance().getLivingId();
                            reqParam.userId = comment.userId;
                            LogUtil.info(TAG, "onKickoutClicked()", reqParam.livingId, reqParam.userId);
                            GroupLiveService.getGroupLiveService().KickOffAudience(reqParam, new GroupLiveService.IKickOffRspCallback() {
                                @Override
                                public void onResult(int errCode, int errType, String errMsg, GroupliveCgi.KickOffRsp rsp) {
                                    LogUtil.info(TAG, "onKickoutClicked()->KickOffAudience->onResult:", errCode, errType, errMsg);
                                    if (errCode == 0) {
                                        ToastUtil.showText(WwUtil.getStringRes(Strings.live_kick_out_success));
                                    } else {
                                        ToastUtil.showText(WwUtil.getStringRes(Strings.common_operation_failed));
                                    }
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * Runs when the app flag is on or cardShareType is 1, and stops early when the live already
     * has a cover; otherwise it draws the share image with a description that has no target
     * conversation and passes it to saveShareBitmap.
     */
    public void shareCardImage() {
        if (AppConfig.SHARE_CARD_IMAGE_ENABLED || TrtcManager.getInstance().getLivingConfig().cardShareType == 1) {
            GroupliveCgi.GetLivingDetailRsp rsp = TrtcManager.getInstance().getLivingDetail();
            if (rsp != null) {
                if (rsp.subscribeInfo != null) {
                    if (WwUtil.lengthOf(rsp.subscribeInfo.liveCoverUrl) > 0) {
                        return;
                    }
                }
            }

            Bitmap shareBitmap = drawShareBitmap(BitmapFactory.decodeResource(WwUtil.getAppResources(),
                    (CloudLiveUtil.hasSalesInfo(TrtcManager.getInstance().livingConfig)) ? Drawables.share_bg_sales : Drawables.share_bg_normal),
                    roomName,
                    buildShareDescription(-1), LiveWatcherHelper.INSTANCE.getShareAvatarRes(true));
            saveShareBitmap(shareBitmap);
        }
    }

    public final void saveShareBitmap(Bitmap shareBitmap) {
    }

    /**
     * Builds the share page parameters: the conversation name as the course, the corp short name
     * when not blank and otherwise the full name, the live theme as the teacher name, and the
     * formatted start time. Sales lives also report the view-code event.
     */
    public void openShareActivity() {
        String courseName = CloudLiveUtil.getConversationName(mConversationId);
        String corpName = CorpManager.get().getCurrentEnterpriseEntity().getName();
        String corpShortName = MK.service(IAccount.class).getCurrentEnterpriseEntity().getShortName();
        String courseTeacherName = BytesUtil.toUtf8(TrtcManager.getInstance().getLivingConfig().theme);

        LogUtil.info(TAG, "corp name ", corpName);
        String beginTimeStr = DateFormatUtil.format(WwUtil.getStringRes(Strings.live_start_time_format), TrtcManager.getInstance().getStartTime());
        String shareCorpName = StringUtil.isBlank(corpShortName) ? corpName : corpShortName;
        // 分享
        GroupliveCgi.LivingConfig livingConfig = getLivingConfig();
        if (CloudLiveUtil.hasSalesInfo(livingConfig)) {
            SS.reportEvent(79505701, "glive_host_seecode", livingConfig.livingId, "1");
        }
        TRTCShareActivity.Params params = new TRTCShareActivity.Params(
                courseName, shareCorpName, courseTeacherName,
                beginTimeStr, TrtcManager.getInstance().getLivingConfig().livingId);
        params.mCreatorId = TrtcManager.getInstance().getLivingConfig().vid;
        WwUtil.startActivitySafely(TRTCShareActivity.createIntent(this, params));
    }
}
