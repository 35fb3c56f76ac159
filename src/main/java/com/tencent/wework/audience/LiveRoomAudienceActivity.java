/*
 * Runs the viewer's side of a live room in one activity whose state is split between its own
 * fields and the shared TrtcManager instance, which the blocks made by createBlockManager also
 * read. onCreate reads the ids from the intent before super.onCreate, builds the views and calls
 * loadLiveInfo, whose reply either enters a CDN or TRTC stream through enterRoom or switches to
 * one of the state layouts. While the room is up, mHandler drives repeating server polls, and each
 * reply of checkLivingOnlineInfo and queryMicStatus moves mPageMode, the comment entrance and the
 * link-mic views. Mic changes go out as AskMIC or ReportMicVideoStatus requests and come back as
 * pushes to liveServiceObserver or in the next mic poll. onDestroy clears the handler and removes
 * the listener, topic, receiver and observer registrations that onCreate made.
 */
package com.tencent.wework.audience;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.pb.emoji.ui.EmojiInputLayout;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;
import com.tencent.wecomponent.MK;
import com.tencent.wework.audience.views.AudienceRootRelativeLayout;
import com.tencent.wework.audience.views.LiveAudienceCommentEditor;
import com.tencent.wework.cloudlive.views.CloudLiveSalesWxappTipsView;
import com.tencent.wework.common.block.BaseBlockActvity;
import com.tencent.wework.common.controller.DialogActivityUtil;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.callback.IFuLiDataCallback;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.Externalpay;
import com.tencent.wework.foundation.model.pb.Gap;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.ProductAlbum;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.observer.IGroupLiveServiceObserver;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.views.MessageItemTextView;
import com.tencent.wework.multitalk.data.VoipLifecycle;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.trtc.CloudLiveSalesListActivity;
import com.tencent.wework.trtc.TRTCShareActivity;
import com.tencent.wework.trtc.TrtcRoom;
import com.tencent.wework.trtc.TrtcStreams;
import com.tencent.wework.trtc.miccontrolop.GeneralLiveAudienceSpeechingActivity;
import com.tencent.wework.trtc.miccontrolop.LiveMoreOperationActivity;
import com.tencent.wework.trtc.miccontrolop.SmallClassAudienceOperationActivity;
import com.tencent.wework.trtc.sdkadapter.feature.PkConfig;
import com.tencent.wework.trtc.utils.LiveCheckUtil;
import com.tencent.wework.trtc.viewmodel.LiveSignInViewModel;
import com.tencent.wework.trtc.widget.barrage.BarrageLayout;
import com.tencent.weworklocal.foundation.callback.IGetUserCallback;
import com.tencent.weworklocal.foundation.callback.IUploadImageCallback;
import com.tencent.weworklocal.foundation.model.User;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import unnamed.ActivityFlags;
import unnamed.DialogItem;
import unnamed.LiveEventKeys;
import unnamed.ToastUtil;
import unnamed.TrtcManager;
import unnamed.LiveAudienceListener;
import unnamed.OrientationSwitch;
import unnamed.TopBarListener;
import unnamed.MessageHelper;
import unnamed.MicBigVideoEvent;
import unnamed.LiveInputListener;
import unnamed.ColorResolver;
import unnamed.TpfEvent;
import unnamed.CloudLiveStrings;
import unnamed.SendOptions;
import unnamed.TpfEventDispatcher;
import unnamed.AnimRes;
import unnamed.AudienceRoomBlockManager;
import unnamed.BlockManager;
import unnamed.LiveTimer;
import unnamed.ColorRes7;
import unnamed.CommonDialog;
import unnamed.BroadcastListener;
import unnamed.AbilityChecker;
import unnamed.LiveRoomView;
import unnamed.Logger4;
import unnamed.StringUtil2;
import unnamed.SalesCheck;
import unnamed.AccountManager3;
import unnamed.ConversationManager;
import unnamed.DialogHelper2;
import unnamed.AccountUtil;
import unnamed.ButtonIconRes;
import unnamed.ClassWordFormatter;
import unnamed.ContactChooseService;
import unnamed.ContactSelectCallback;
import unnamed.ConversationItem2;
import unnamed.CorpManager;
import unnamed.DateUtils;
import unnamed.DimenRes;
import unnamed.DrawableHelper;
import unnamed.EventBus;
import unnamed.EventBusHelper;
import unnamed.FeatureFlags;
import unnamed.FeedbackService;
import unnamed.FloatLiveWindowManager;
import unnamed.FlutterIntentFactory;
import unnamed.ForwardCallback;
import unnamed.LayoutRes4;
import unnamed.LinkTextFormatter;
import unnamed.LiveAppointmentUtil;
import unnamed.LiveDimens;
import unnamed.LiveFeatureFlags;
import unnamed.LiveWatcherHelper;
import unnamed.LogUtil;
import unnamed.MenuItemAction;
import unnamed.MessageFactory;
import unnamed.MoneyFormatter;
import unnamed.PageDelegate;
import unnamed.PageDelegateImpl;
import unnamed.PermissionHelper;
import unnamed.TrtcConfigManager;
import unnamed.Preloader;
import unnamed.NetworkQualityEvent;
import unnamed.SalesNavigator;
import unnamed.ThreadUtil;
import unnamed.ToastHelper;
import unnamed.Toggles;
import unnamed.UserService;
import unnamed.UserAvailableEvent;
import unnamed.VideoResolutionUtil;
import unnamed.VideoStatusEvent;
import unnamed.ViewIdRes;
import unnamed.ViewUtil;
import unnamed.VolumeEvent;

/**
 * 观众端
 *
 * Audience screen of a live room: loads the room info, enters the CDN or TRTC stream, pages in
 * comments and shows sales bubbles, and handles mic and camera requests. It shows the comment
 * input and barrage, handles link-mic invites and requests through AskMIC, and forwards network
 * quality and orientation changes to its blocks through the block manager. It also shows the
 * sales entry, network tips and course sign-in records, and handles sharing and forwarding the
 * room.
 *
 * The page mode decides what is shown: 0 at start, 1 skips the floating window, and 4 is used for
 * both the end page and the network-error page. Page mode 4 drops the top bar button and the
 * input side margins. Handler message 100 repeats the online-info poll, 103 repeats the
 * mic-status poll, and 102 is queued when newer comments exist.
 *
 * It implements the room, player, top bar, input and contact callbacks itself, and exposes its
 * private state to outside helpers through the public static call/get/set methods below. Each of
 * those dereferences the activity argument, so passing null throws.
 */
@ActivityFlags(1)
public class LiveRoomAudienceActivity extends BaseBlockActvity implements LiveRoomView, BroadcastListener.Callback, ITXLivePlayListener, TopBarView.TopBarButtonListener, LiveTimer.TickListener, TopBarListener, LiveInputListener, OrientationSwitch.Callback, LiveAudienceListener {
    /**
     * The %1$s slot of this format takes the room id as its only argument.
     */
    private static final String COMPLAINT_URL_FORMAT = "https://work.example/wework_admin/wwapp_complain?roomid=%1$s&scene=6&ref=wx_user_card&remark=live";
    public static final float FLIP_DISTANCE = 40.0f;
    /**
     * Intent extra names for the conversation and room. readIntentExtras reads them with the same
     * string literals rather than through these constants, so changing a value here alone does not
     * change what is read from the intent.
     */
    public static final String KEY_CONVESATION_ID = "key_convesation_id";
    public static final String KEY_CONVESATION_TYPE = "key_convesation_type";
    public static final String KEY_ROOM_ID = "room_id";
    /**
     * Sensor angles that onOrientationChange compares against as bare numbers; a turn to 270
     * degrees is carried as -90, and 180 is never matched there.
     */
    private static final int ORIENTATION_0 = 0;
    private static final int ORIENTATION_180 = 180;
    private static final int ORIENTATION_270 = -90;
    private static final int ORIENTATION_90 = 90;
    /**
     * Values stored in mPageMode. The rest of the class compares mPageMode with bare numbers, for
     * example 4 on the end and network pages, 3 while living, 1 on the warning page, 6 when paused
     * and 7 without permission.
     */
    public static final int PAGE_MODE_AUDIENCE = 3;
    public static final int PAGE_MODE_END = 4;
    public static final int PAGE_MODE_NEW = 5;
    public static final int PAGE_MODE_NORMAL = 0;
    public static final int PAGE_MODE_NOT_OPEN = 7;
    public static final int PAGE_MODE_PAUSE = 6;
    public static final int PAGE_MODE_RESUME = 2;
    public static final int PAGE_MODE_WARN = 1;
    // 聊天
    public final static int MESSAGE_REQUEST_COMMENT = 102;
    /**
     * Delay in milliseconds before the next comment page when a reply says hasMore, so a backlog
     * of comments is drained one page every 200 ms through message 102.
     */
    private final static int MESSAGE_REQUEST_COMMENT_INTERVAL = 200;
    /**
     * Queued by enterRoom 200 ms after entering; the handler then makes the warning rule text
     * visible again, but only while the page is in warning mode 1.
     */
    public final static int MESSAGE_RESET_WARNING_RULE = 105;
    /**
     * Queued 2000 ms after a sales bubble is shown. A newer bubble removes the pending message
     * first, so each bubble stays up for its own full two seconds before fading.
     */
    public final static int MESSAGE_HIDE_AUDIENCE_BUBBLE = 104;
    private static final String TAG = "LiveRoomAudienceActivity";
    /**
     * Topics subscribed in onCreate and unsubscribed in onDestroy. onTPFEvent branches on these
     * same three strings, so a topic added here also needs a branch there to have any effect.
     */
    private static final String[] TOPICS = {"event_topic_enter_backgroud", "event_topic_cloud_live_online_info_changed",
            "EVENT_TOPIC_FINISH"};
    /*********************************直播结束页面*********************************/
    private TextView audienceEndLiveAudienceTxt;
    private TextView audienceEndLiveCommentTxt;
    private TextView audienceEndLiveDurationTxt;
    private TextView audienceEndLiveHostTxt;
    private TextView audienceEndLiveStartTxt;
    private TextView audienceEndLiveTitleTxt;
    private ViewGroup audienceEndStatisticLayout;
    private ImageView audienceEndStatisticLayoutRightIcon;
    /**
     * Sales bubble shown by requestCommentList2 and faded out by handler message 104; the handler
     * checks it for null before animating, since the message can arrive before views exist.
     */
    public TextView audienceSaleBubbleTipsTv;
    /*************************************新版销售*****************************/
    public TextView audienceSalesInfoSummaryTv;
    public ViewGroup audienceSalesListLayout;
    private ViewGroup endLayout;//直播结束界面
    public TextView endSalesEndInfoLabelLine20Tv;
    public TextView endSalesEndInfoLabelLine21Tv;
    public TextView endSalesEndInfoLabelLine22Tv;
    public TextView endSalesEndInfoValueLine20Tv;
    public TextView endSalesEndInfoValueLine21Tv;
    public TextView endSalesEndInfoValueLine22Tv;
    public TextView endSalesEndShareInfoValueLine10Tv;
    public TextView endSalesEndShareInfoValueLine11Tv;
    public TextView endSalesEndShareInfoValueLine12Tv;
    private ConfigurableTextView endText;
    /**
     * The most recent invite or apply dialog. showApplyDialog and showInviteDialog both overwrite
     * it, so the 20 second timeout in showApplyDialog looks at whichever dialog this field holds
     * when the timer fires.
     */
    public CommonDialog applyDialog;
    /**
     * linkMicLayout is the entry shown before the mic is linked and linkingMic the icon shown
     * while linked; a successful requestMic hides the first and shows the second, and
     * turnOffMic(String) does the reverse.
     */
    public ViewGroup linkMicLayout;
    public ImageView linkMicTxt;
    public ImageView linkingMic;
    public ImageView linkingMicDisable;
    /**
     * Set by onNetworkStatistics from the main stream's frame rate and bitrate; while true,
     * updateNetworkQualityTip shows the anchor's poor-network tip whatever the quality values say.
     */
    private boolean isMainUserNetworkDisconnect;
    /**
     * Set by onConnectionLost and cleared by onConnectionRecovery; while true,
     * updateNetworkQualityTip shows the own poor-network tip before it looks at any remote
     * quality.
     */
    private boolean isMyNetworkDisconnect;
    // 网络状态
    public TextView mNetworkTxt;
    private TextView mSalesCountTv;
    private ImageView mSalesBtn;
    private ImageView mBtnMore;
    private ImageView mCommentEntranceImg;
    public CommonItemView mCourseSignInRecord;
    private TextView mEtFake;
    public ViewGroup mLiveSalesInfoLayout;
    public ViewGroup mLiveSalesShareInfoLayout;
    public ViewGroup mEndCourseSignInRecordLayout;
    /**
     * Root layout of the page; initSwipeListener installs the swipe handler on it, and initTopBar
     * passes it to the status bar adjustment.
     */
    public AudienceRootRelativeLayout mMainLayout;
    /**
     * Last successful reply of GetLivingOnline. checkLivingOnlineInfo compares the previous reply
     * with a new one before storing it, and while it is still null several checks treat comments
     * as open and the viewer count stays unset.
     */
    private GroupliveCgi.GetLivingOnlineRsp mOnlineRsp;
    private int mOrientation;
    private int mCurrentSysUiConfig;
    public ViewGroup mRoomToolLayout;
    public ViewGroup mToolBottomLayout;
    // 顶部布局
    public TopBarView mTopBarView;
    public CloudLiveSalesWxappTipsView mSalesNewTipsView;
    // 在线人数
    public TextView mSignTxt;
    // 副标题
    public TextView mStateTxt;
    /**
     * Turns true at the first PLAY_EVT_PLAY_BEGIN of the CDN player, so loading events that come
     * before playback has ever started do not show the bad-network tip.
     */
    private boolean isNeedHandleCDNNetwork;
    /**
     * Created in onCreate with this activity as listener; it is started in onStart and stopped in
     * onStop, and isScreenPortrait asks it for the orientation when system auto-rotate is on.
     */
    private OrientationSwitch switchUtils;
    /**
     * Read from the intent before super.onCreate and 0 when the extra is missing; it is the living
     * id in every AskMIC request sent from this page.
     */
    public long roomId;
    /**
     * Room user id of this viewer, from the room info's sigId or the SDK_USER_ID event.
     * setSdkUserId keeps TrtcManager's copy in step, and mic pushes of types 2 and 3 are matched
     * against it.
     */
    public String sdkUserId;
    /**
     * The account's vid as a decimal string, handed to TrtcManager.init in initLiveRoom.
     */
    public String userId;
    /**
     * A weak reference, so holding the link-mic activity does not keep it alive and a finished
     * link-mic activity can be collected. dismissDialogs finishes it if it is still alive. Callers
     * must handle get() returning null.
     */
    private WeakReference<Activity> linkMicOpActivity = null;
    /**
     * Set by finish(). onTPFEvent then ignores the enter-background topic, so a page that is
     * already finishing does not also open the float window.
     */
    private boolean shouldJustFinish = false;
    /**
     * 直播间
     * Starts as PAGE_MODE_NORMAL. The swipe and touch-up handlers in initSwipeListener act only
     * when this is 2 or 3.
     */
    public int mPageMode = 0;
    public String roomName = "";
    public boolean firstScreenPortrait = true;
    /**
     * Call lifecycle hook created in onCreate and destroyed in onDestroy. It only acts while
     * TrtcManager is in a room: a starting call pauses the stream and a stopping call dispatches
     * RESUME_PLAY so the blocks resume playback.
     */
    private VoipLifecycle voipLifecycle = new VoipLifecycle() {
        @Override
        public void onEvent(VoipLifecycle.Event event) {
            super.onEvent(event);
            Logger4.info(LiveRoomAudienceActivity.TAG, "voipLifecycle onEvent:  - " + event.name());
            if (!TrtcManager.getInstance().isInRoom()) {
                return;
            }
            if (event == VoipLifecycle.Event.ON_STOP) {
                LiveRoomAudienceActivity.getStateDispatcher(LiveRoomAudienceActivity.this).dispatch(LiveEventKeys.RESUME_PLAY);
            } else if (event == VoipLifecycle.Event.ON_START) {
                LiveRoomAudienceActivity.this.pauseLiveStream();
            }
        }

        @Override
        public void onTPFEvent(TpfEvent event) {
            TpfEventDispatcher.onTPFEvent(this, event);
        }
    };
    /**
     * Registered through TrtcManager in onCreate and removed in onDestroy. While in a room, screen
     * off pauses the stream and screen on dispatches RESUME_PLAY; any other action is ignored.
     */
    private BroadcastReceiver mLockScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TrtcManager.getInstance().isInRoom()) {
                return;
            }
            String action = intent.getAction();
            Logger4.info(LiveRoomAudienceActivity.TAG, "mLockScreenReceiver onEvent:  - " + action);
            if (TextUtils.equals(action, "android.intent.action.SCREEN_ON")) {
                LiveRoomAudienceActivity.getStateDispatcherTwo(LiveRoomAudienceActivity.this).dispatch(LiveEventKeys.RESUME_PLAY);
            } else if (TextUtils.equals(action, "android.intent.action.SCREEN_OFF")) {
                LiveRoomAudienceActivity.this.pauseLiveStream();
            }
        }
    };
    private ViewGroup networkLayout;
    private ViewGroup noPermLayout;
    public CommonDialog optionDialog;
    private ViewGroup pauseLayout;
    private TextView pauseTxt;
    /**
     * Replay entry of the end page: replyBtn when a replay address exists, replyBtnWait while a
     * replay is expected but has no address yet, and the failed pair when replayStatus is 11.
     */
    private TextView replyBtn;
    private TextView replyBtnFailed;
    private TextView replyBtnFailed_sub;
    private TextView replyBtnWait;
    /**
     * Tip shown in place of the comment entrance when comments are closed, for the whole room or
     * for this account only; checkLivingOnlineInfo sets its label and tap action for each case.
     */
    private RelativeLayout mRoomCommentsClosedTips;
    private TextView mRoomCommentsClosedTipsInnerLabel;
    private ViewGroup warnLayout;
    private TextView warningHintTxt;
    private MessageItemTextView warningRuleTxt;
    private BarrageLayout mBarrageLayout;
    /**
     * The real comment editor. Its visibility being GONE is one of the conditions
     * showRoomToolLayoutIfReady needs before the room tools come back.
     */
    private LiveAudienceCommentEditor mCommentEditor;
    private EmojiInputLayout mEmojiInputRootView;
    private boolean isNeedSwitchCdn = false;
    /**
     * Set when the stream is handed to the float window or when EVENT_TOPIC_FINISH arrives.
     * onDestroy then neither releases the room nor sends the off-mic request.
     */
    private boolean isFloatMode = false;
    /**
     * Conversation id and type from the intent, 0 when missing; getConversationRemoteId falls back
     * to mConversationId when the asked conversation is unknown.
     */
    public long mConversationId = 0;
    public int mConversationType = 0;
    /**
     * False from construction and set false again in onCreate. It goes to TrtcManager.init, and
     * updateSalesNewTips hides the pay button when it is true.
     */
    public boolean isRoleAnchor = false;
    /**
     * Started in onEnterRoom with this activity as its tick listener and detached in onDestroy;
     * each tick refreshes the viewer count and state text through onTick.
     */
    public LiveTimer mLiveTimer = new LiveTimer();
    private boolean isFirstCommentRequest = true;
    private TextView liveAudienceCountLabel;
    private TextView liveDurationTimeLabel;
    private TextView liveInfoLabel;
    private EditText mPostEntry;
    // 键盘
    private boolean mShowNormalKeyboard = false;
    private boolean mShowEmojiPanelKeyboard = false;
    /**
     * Set only by applyLivingConfig, which also pushes the config into TrtcManager; the other code
     * here reads the config back through TrtcManager.getInstance().getLivingConfig().
     */
    public GroupliveCgi.LivingConfig livingConfig;
    /**
     * Texts of the user's own comments already shown locally. Each one is waiting for its echo
     * from the server, which filterLocalAddedComments consumes. Outside code reaches this through
     * getLocalAddedComments, which returns this same list rather than a copy, so changes made
     * there show up here.
     */
    private List<String> mLocalAddedComments = new ArrayList();
    /**
     * Only showLiveEndPage sets this, and it never goes back to false.
     */
    private boolean hasShowEnd = false;
    /**
     * Starts as an empty response rather than null, so sigId can be read for AskMIC requests (for
     * example by requestMic) before a real response is stored, and checks against it before the
     * first real response still see the object. Its fields may still be unset. loadLiveInfo only
     * replaces it with non-null responses, but the field is public and can be replaced, so
     * showLiveEndPage still checks it for null.
     */
    public GroupliveCgi.GetNativeLivingUrlRsp mGetNativeLivingUrlRsp = new GroupliveCgi.GetNativeLivingUrlRsp();
    /**
     * True after a right flip hides the overlays. While true, message 102 skips the comment fetch,
     * the barrage is not re-shown by the online poll, the sales tips stay gone and
     * updateOnlineAndStateText does nothing.
     */
    private boolean isSwipeToInvisible = false;
    /**
     * Both apply-dialog options start out selected. This one starts true; outside code changes it
     * through setDisplayMyView, and onToggleDisplayClick flips it directly.
     */
    private boolean isDisplayMyView = true;
    /**
     * The mic choice of the apply dialog. It starts true, flips with the dialog's mic option and
     * with the mic menu items, and is what onPermissionsGranted and startLinkMic report as the
     * wanted mic state.
     */
    private boolean isMicEnable = true;
    /**
     * Only ever set to true here, by a push of type 1. While true, onDestroy and the leave button
     * send the off-mic request, provided micStatus is not 7.
     */
    private boolean isHasBeenInvited = false;
    /**
     * Set when the online poll says the room forbids comments. While true, message 102 and
     * checkCommentStatus skip fetching; when a later poll clears it, one system barrage from the
     * creator is added.
     */
    private boolean isForbiddenComments = false;
    /**
     * Set by toggleMic when the mic is wanted while the CDN stream plays, and cleared by
     * turnOffMic on the CDN path.
     */
    private boolean shouldOnMicWhenSwitch2Trtc = false;
    /**
     * Server push observer registered in onCreate and removed in onDestroy. Each mic push is
     * parsed and branched on pushType: 1 marks an invite, 2 and 3 act only when the push names
     * this sdkUserId, 4, 6, 7 and 8 carry warnings, big-video and sign-in data, and every other
     * type goes to handleMicAction.
     */
    private IGroupLiveServiceObserver liveServiceObserver = new IGroupLiveServiceObserver() {
        @Override
        public void OnLiveBarConfigMayChange() {
        }

        @Override
        public void OnGroupLiveMicPush(byte[] bytes) {
            Logger4.info(LiveRoomAudienceActivity.TAG, "OnGroupLiveMicPush" + WwUtil.isEmptyBytes(bytes));
            try {
                GroupliveCgi.MICPushMessage pushInfor = GroupliveCgi.MICPushMessage.parseFrom(bytes);
                Logger4.info(LiveRoomAudienceActivity.TAG, "OnGroupLiveMicPush: " + pushInfor.pushType + " - " + LiveRoomAudienceActivity.this.sdkUserId);
                int pushType = pushInfor.pushType;
                // An invite disables the link-mic entry; refreshLinkMicEntry then shows the
                // disabled icon unless the mic is already linked.
                if (pushType == 1) {
                    LiveRoomAudienceActivity.setHasBeenInvited(LiveRoomAudienceActivity.this, true);
                    LiveRoomAudienceActivity.refreshLinkMicEntry(LiveRoomAudienceActivity.this, false);
                } else if (pushType == 2) {
                    // Re-enables the entry only for this viewer and only while AbilityChecker says
                    // the viewer is not on the mic, so a push naming another user changes nothing
                    // here.
                    if (StringUtil2.safeString(pushInfor.sdkUserid).equals(LiveRoomAudienceActivity.this.sdkUserId)) {
                        if (!AbilityChecker.isOnMic(false)) {
                            LiveRoomAudienceActivity.refreshLinkMicEntry(LiveRoomAudienceActivity.this, true);
                        }
                    }
                } else if (pushType == 3) {
                    // Removal from the mic: the stream is stopped and the shared TrtcManager link
                    // state is reset here, so the blocks also see the mic as free; the toast names
                    // the creator from the stored room info.
                    if (StringUtil2.safeString(pushInfor.sdkUserid).equals(LiveRoomAudienceActivity.this.sdkUserId)) {
                        LiveRoomAudienceActivity liveRoomAudienceActivity = LiveRoomAudienceActivity.this;
                        LiveRoomAudienceActivity.stopLinkMic(liveRoomAudienceActivity, liveRoomAudienceActivity.sdkUserId);
                        LiveRoomAudienceActivity.resetLinkMicUi(LiveRoomAudienceActivity.this);
                        TrtcManager.getInstance().linkMicState = 0;
                        TrtcManager.getInstance().isLinkingMic = false;
                        ToastUtil.showCenterToastWithDuration(WwUtil.formatStringRes(CloudLiveStrings.live_mic_removed_by_host, StringUtil2.safeString(LiveRoomAudienceActivity.this.mGetNativeLivingUrlRsp.creatorProfile.name)), 0);
                    }
                } else if (pushType == 4) {
                    // When AbilityChecker.hasWarning holds, only the hint changes, to the severe
                    // or normal text, and the rule is made INVISIBLE (4), which keeps its space.
                    // Otherwise the warning page opens with the title, and the hint, icon tint and
                    // rule text are set.
                    if (AbilityChecker.hasWarning(false)) {
                        LiveRoomAudienceActivity.setWarningHint(LiveRoomAudienceActivity.this, AbilityChecker.isSevereWarning(false) ? WwUtil.getStringRes(CloudLiveStrings.live_warning_severe) : WwUtil.getStringRes(CloudLiveStrings.live_warning_normal));
                        LiveRoomAudienceActivity.getWarningRuleTxt(LiveRoomAudienceActivity.this).setVisibility(4);
                    } else {
                        LiveRoomAudienceActivity.showWarning(LiveRoomAudienceActivity.this, "", WwUtil.getStringRes(CloudLiveStrings.live_warning_title));
                        LiveRoomAudienceActivity.setWarningHint(LiveRoomAudienceActivity.this, WwUtil.getStringRes(CloudLiveStrings.live_warning_hint));
                        // setCompoundDrawableTintList exists only from API level 23, so older
                        // devices keep the icon's own colour.
                        if (Build.VERSION.SDK_INT >= 23) {
                            LiveRoomAudienceActivity.getWarningHintTxt(LiveRoomAudienceActivity.this).setCompoundDrawableTintList(ColorResolver.getColorStateList(WwUtil.appContext, ColorRes7.live_warning_tint));
                        }
                        LiveRoomAudienceActivity.getWarningRuleTxt(LiveRoomAudienceActivity.this).setText(WwUtil.getStringRes(CloudLiveStrings.live_warning_rule));
                    }
                } else if (pushType == 6) {
                    // The big-video info may be null; it is logged only when present, but the
                    // event is dispatched either way, wrapped with status 0 for type 6 and passed
                    // raw for type 7.
                    if (pushInfor.micBigVideoInfo != null) {
                        Logger4.info(LiveRoomAudienceActivity.TAG, "###  OnGroupLiveMicPush: GroupliveCgi.BroadCaster_Invite_MicBigVideo ", StringUtil2.safeString(pushInfor.micBigVideoInfo.sdkUserid));
                    }
                    LiveRoomAudienceActivity.getStateDispatcherFour(LiveRoomAudienceActivity.this).dispatchWithData(LiveEventKeys.MIC_BIG_VIDEO_INVITE, new MicBigVideoEvent(pushInfor.micBigVideoInfo, 0));
                } else if (pushType == 7) {
                    if (pushInfor.micBigVideoInfo != null) {
                        Logger4.info(LiveRoomAudienceActivity.TAG, "###  OnGroupLiveMicPush: GroupliveCgi.BroadCaster_Set_MicBigVideo ", StringUtil2.safeString(pushInfor.micBigVideoInfo.sdkUserid));
                    }
                    LiveRoomAudienceActivity.getStateDispatcherFive(LiveRoomAudienceActivity.this).dispatchWithData(LiveEventKeys.MIC_BIG_VIDEO_SET, pushInfor.micBigVideoInfo);
                } else if (pushType == 8) {
                    // A sign-in push without signinInfo is dropped, so the blocks never get a null
                    // payload on SIGN_IN.
                    if (pushInfor.signinInfo != null) {
                        LiveRoomAudienceActivity.getStateDispatcherSix(LiveRoomAudienceActivity.this).dispatchWithData(LiveEventKeys.SIGN_IN, pushInfor.signinInfo);
                    }
                } else {
                    // handleMicAction acts on types 9 to 12 in class mode and always resets
                    // TrtcManager's pending action.
                    LiveRoomAudienceActivity.this.handleMicAction(pushType);
                }
                Logger4.info(LiveRoomAudienceActivity.TAG, "receive push data ", pushInfor);
                Logger4.info(LiveRoomAudienceActivity.TAG, "sdkUserId ", LiveRoomAudienceActivity.this.sdkUserId);
            } catch (Exception e) {
                Logger4.error(LiveRoomAudienceActivity.TAG, e);
            }
        }

        @Override
        public void OnLiveStudentOnlineDataChange(byte[] bytes) {
        }
    };
    /**
     * Count taken from the LINK_MIC_NUM event. In landscape a positive count widens the bottom
     * bar's right margin so the tools stay clear of the linked video.
     */
    private int linkMicNum = 0;
    /**
     * Seconds between mic polls: 5 until a reply carries a positive delaysec, after which the last
     * positive value is kept.
     */
    private int lastMicDelay = 5;
    /**
     * While true, a matching main-stream entry counts as connected whatever its frame rate and
     * bitrate; onNetworkStatistics turns it false after looking at the first remote entry it gets.
     */
    private boolean isFirstStat = true;
    /**
     * Main-looper handler that runs every timer of the page; onDestroy removes all its callbacks
     * and messages so no poll runs on a destroyed page.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            // Reading the nesting: 100 falls through to onRefreshTimer at the end, 102 fetches
            // comments unless comments are forbidden or the overlays are swiped away, 103 polls
            // the mic, 104 fades the bubble and 105 shows the warning rule again; other values do
            // nothing.
            if (what != 100) {
                if (what != 102) {
                    if (what != 103) {
                        if (what != 104) {
                            if (what == 105) {
                                LiveRoomAudienceActivity.onStreamCheckTimer(LiveRoomAudienceActivity.this);
                                return;
                            }
                            return;
                        } else if (LiveRoomAudienceActivity.this.audienceSaleBubbleTipsTv == null) {
                            return;
                        } else {
                            // Fade out the sales bubble and hide it when the animation ends
                            Animation animation = AnimationUtils.loadAnimation(LiveRoomAudienceActivity.this, AnimRes.bubble_fade_out);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationRepeat(Animation animation2) {
                                }

                                @Override
                                public void onAnimationStart(Animation animation2) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation2) {
                                    // 8 is GONE. Hiding only when the animation ends lets the fade
                                    // play out before the view leaves the layout.
                                    LiveRoomAudienceActivity.this.audienceSaleBubbleTipsTv.setVisibility(8);
                                }
                            });
                            LiveRoomAudienceActivity.this.audienceSaleBubbleTipsTv.startAnimation(animation);
                            return;
                        }
                    } else {
                        LiveRoomAudienceActivity.this.queryMicStatus();
                        return;
                    }
                } else if (LiveRoomAudienceActivity.accessIsForbiddenComments(LiveRoomAudienceActivity.this) || LiveRoomAudienceActivity.accessIsSwipeToInvisible(LiveRoomAudienceActivity.this)) {
                    return;
                } else {
                    LiveRoomAudienceActivity.callRequestComments(LiveRoomAudienceActivity.this);
                    return;
                }
            }
            LiveRoomAudienceActivity.onRefreshTimer(LiveRoomAudienceActivity.this);
        }
    };
    /**
     * Seconds between online polls, from the last reply with status 1. For delaysec 3 the next
     * poll is queued 3000 ms out; onOnlineInfoFailed and scheduleDelayedHide reuse the value.
     */
    private int lastDelay = 5;
    /**
     * Commodity named by the latest online reply with status 1; 0 or less hides the sales tips.
     */
    private long currentShowCommodityId = 0;
    /**
     * Sequence the next comment request starts from. Each reply moves it to maxTravelSeq,
     * clearComments resets it to 0, and the online poll queues a fetch while the room's maxSeq is
     * larger.
     */
    private long mCommentStartSeq = 0;
    /**
     * Set around a comment request, by requestCommentList2 directly or through
     * setCommentRequesting. It starts false.
     */
    private boolean isCommentRequesting = false;

   /**
    * Attaches the room's link message to msgItem, shows the success toast and forwards the item to
    * the target's conversation. The toast comes before the forward call, so it appears whatever
    * the forward does later; commodityId is passed on as the remote id for the description.
    */
   private void forwardLiveMessage(long commodityId, IMsgItem msgItem, IContactItem target,
                                   SendOptions options, int sendType, String token) {

       msgItem.setLinkMessages(getCurrentPageLinkMessage(token, commodityId));

       onShare2ChatSuccess();

       MessageHelper.getInstance()
               .forwardMessage(this, target.getItemId(), msgItem, -1L, options, null);
   }

    /**
     * -1 is DialogInterface.BUTTON_POSITIVE. Confirming turns the mic off, releases the session
     * and finishes the page; any button closes the dialog.
     */
    private void onEndLiveDialogClick(DialogInterface dialogInterface, int dialogIndex) {
        if (dialogIndex == -1) {
            releaseRoomSession(true, false);
        }
        dialogInterface.dismiss();
    }

    /**
     * On confirm: with a link mic active, the mic keeps its open state and the camera is turned
     * on; without one, the session is released, the page stays and the mic is left alone. Any
     * button closes the dialog.
     */
    private void onLeaveLiveDialogClick(DialogInterface dialogInterface, int dialogIndex) {
        if (dialogIndex == -1) {
            if (TrtcManager.getInstance().isLinkMicActive()) {
                updateMicCameraStatus(TrtcManager.getInstance().isMicOpen(), true);
            } else {
                releaseRoomSession(false, true);
            }
        }
        dialogInterface.dismiss();
    }

    /**
     * While AbilityChecker says the viewer is on the mic, the option list opens; otherwise the
     * more-operations page opens.
     */
    private void onLinkMicClick(View v) {
        if (AbilityChecker.isOnMic(false)) {
            showOptionList();
        } else {
            showMoreOperations();
        }
    }

    /**
     * A null item does nothing. The item's id is the string resource it was built with, and it is
     * compared against the tip, share and complaint resources.
     */
    private void onShareModeSelected(DialogItem selectedItem) {
        if (selectedItem == null) {
            return;
        }
        int itemId = selectedItem.id;
        if (itemId == CloudLiveStrings.live_menu_tip) {
            showDefaultTip();
        } else if (itemId == CloudLiveStrings.live_menu_share) {
            shareLiveRoom();
        } else if (itemId == CloudLiveStrings.live_option_complaint) {
            openComplaintPage();
        }
    }

    /**
     * Lists four modes with ids 1, 2, 3 and 0; the chosen item goes to dispatchRoomState, which
     * posts its value on ROOM_STATE for the blocks.
     */
    private void showShareModeDialog(View view) {
        List dialogItems = new ArrayList();
        dialogItems.add(new DialogItem("\u5c4f\u5e55\u5206\u4eab\u6a21\u5f0f", 1, 0));
        dialogItems.add(new DialogItem("PPT\u6a21\u5f0f", 2, 0));
        dialogItems.add(new DialogItem("PPT\u7b49\u5f85\u6a21\u5f0f", 3, 0));
        dialogItems.add(new DialogItem("\u666e\u901a\u6a21\u5f0f", 0, 0));
        DialogHelper2.showListDialog(this, null, dialogItems, dialogItem -> dispatchRoomState(dialogItem));
    }

    /**
     * Flips the display choice and repaints the content view of the dialog held in applyDialog,
     * which is read from the field rather than from the clicked view.
     */
    private void onToggleDisplayClick(View v) {
        boolean displayMyView = !this.isDisplayMyView;
        this.isDisplayMyView = displayMyView;
        setViewBackground(displayMyView, this.applyDialog.getContentView());
    }

    /**
     * On confirm, exitCurrentPage finishes the page and otherwise only the dialog closes; other
     * buttons do nothing here. showAlertDialog passes its isCancelable flag in as exitCurrentPage.
     */
    private void onExitDialogClick(boolean exitCurrentPage, DialogInterface dialog, int index) {
        if (index == -1) {
            if (exitCurrentPage) {
                finish();
            } else {
                dialog.dismiss();
            }
        }
    }

    /**
     * requestMic's lambda passes the AskMIC error code in as type. A code of 0 with micStatus 5,
     * the status queryMicStatus treats as on the mic, starts the permission check with the camera
     * flag first; an error shows its message when there is one.
     */
    private void onAskOpenMicResult(boolean isEnableVoice, boolean isEnableCamera, int type, int requestCode, String result, GroupliveCgi.AskMICRsp pRsp) {
        Logger4.info(TAG, "smallClassAskOpenMic: ", type, requestCode, result, pRsp);
        if (type == 0) {
            if (pRsp != null && pRsp.micStatus == 5) {
                checkPermissionsAndStart(isEnableCamera, isEnableVoice);
                return;
            }
            return;
        }
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.showCenterToastWithDuration(result, 0);
        }
    }

    /**
     * result[0] is the chosen string resource id as an Integer, so a missing or non-Integer first
     * element throws. Whatever was chosen, the operation page is finished at the end.
     */
    private void onOperationDialogResult(Activity activity, Object[] result) {
        int tag = (Integer) result[0];
        if (tag == CloudLiveStrings.live_option_sales) {
            SalesCheck.checkAndOpen(this, TrtcManager.getInstance().getCurrentLive(), isLiveEnabled(), () -> onSalesCheckDone());
        } else if (tag == CloudLiveStrings.live_option_tip) {
            showDefaultTip();
        } else if (tag == CloudLiveStrings.live_option_complaint) {
            openComplaintPage();
        }
        activity.finish();
    }

    /**
     * The report callback passes its error code in as requestCode. Only code 0 applies the
     * reported voice and camera to TrtcManager and refreshes the player state, which also polls
     * the mic again.
     */
    private void onRefreshMicResult(boolean isEnableVoice, boolean isEnableCamera, int requestCode, String result, GroupliveCgi.ReportMICStatusRsp pRsp) {
        Logger4.info(TAG, "judgeRefreshMic: ", requestCode, result, pRsp);
        if (requestCode == 0) {
            TrtcManager.getInstance().setVoiceEnabled(isEnableVoice);
            TrtcManager.getInstance().setCameraEnabled(isEnableCamera);
            refreshPlayerState();
        }
    }

    /**
     * The user's main stream (type 0) is marked gone in the views and in TrtcManager before the
     * user is removed, and the blocks then learn of the exit through USER_EXIT.
     */
    @Override
    public void onUserExit(String userId, int reason) {
        Logger4.info(TAG, "onUserExit: " + userId + " - " + reason);
        notifyStreamStatus(userId, 0, false);
        TrtcManager.getInstance().updateUserStream(userId, 0, false);
        TrtcManager.getInstance().removeUser(userId);
        getEventDispatcher().dispatchWithData(LiveEventKeys.USER_EXIT, userId);
    }

    /**
     * Unboxes the event's count, so a null value throws; the player state is refreshed because the
     * number of linked mics changes the layout.
     */
    private void setLinkMicNum(Integer num) {
        this.linkMicNum = num.intValue();
        syncPlaybackState();
    }

    /**
     * Puts the account's own display name in the conversation in front of the formatted theme;
     * while TrtcManager holds no live info the title is an empty string.
     */
    public final String getShareTitle() {
        String userName = ConversationManager.getInstance().getUserName(AccountManager3.getInstance().getVid(), this.mConversationId, true);
        if (TrtcManager.getInstance().getLiveInfo() != null) {
            return userName + WwUtil.formatStringRes(CloudLiveStrings.live_share_title_format, StringUtil.getDisplayString(TrtcManager.getInstance().getLiveInfo().theme));
        }
        return "";
    }

    /**
     * Throttled, so several quick forwards show a single toast.
     */
    public final void onShare2ChatSuccess() {
        Logger4.info(TAG, "onShare2ChatSuccess: ");
        ToastUtil.showToastThrottled(CloudLiveStrings.live_share_success);
    }

    /**
     * Empty while TrtcManager holds no live info; forwardLiveRoomMessage treats an empty URL as a
     * failure before opening the picker.
     */
    public final String getShareUrl() {
        if (TrtcManager.getInstance().getLiveInfo() != null) {
            return StringUtil.getStringValue(TrtcManager.getInstance().getLiveInfo().shareUrl);
        }
        return "";
    }

    /**
     * Three items whose ids are their own string resource ids, so onShareModeSelected can compare
     * the choice with resource constants.
     */
    public final void showOptionList() {
        List<DialogItem> list = new ArrayList<>();
        list.add(new DialogItem(WwUtil.getStringRes(CloudLiveStrings.moreMenuItemTop), CloudLiveStrings.moreMenuItemTop, 0));
        list.add(new DialogItem(WwUtil.getStringRes(CloudLiveStrings.moreMenuItemMiddle), CloudLiveStrings.moreMenuItemMiddle, 0));
        list.add(new DialogItem(WwUtil.getStringRes(CloudLiveStrings.moreMenuItemBottom), CloudLiveStrings.moreMenuItemBottom, 0));

        DialogHelper2.showListDialog(this, null, list, this::onShareModeSelected);
    }

    /**
     * Only notify type 1 is handled. Its data is parsed as sign-in info and posted on
     * SIGN_IN_INFO; a parse failure leaves signInInfo null and the message is dropped.
     */
    @Override
    public void onLiveNotifyMessage(Gap.LiveNotifyMessage liveNotifyMessage) {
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

    /**
     * Result of a cross-room connection: errCode 0 marks the shared PkConfig as connected and any
     * other code marks it not connected, with a long toast either way.
     */
    @Override
    public void onConnectOtherRoom(String roomId, int errCode, String errMsg) {
        Logger4.log(TAG, "onConnectOtherRoom: " + roomId + " - " + errCode + " - " + errMsg);
        PkConfig pkConfig = TrtcConfigManager.getInstance().getPkConfig();
        clearPendingState();
        if (errCode == 0) {
            pkConfig.setConnected(true);
            Toast.makeText(this, "跨房连麦成功", Toast.LENGTH_LONG).show();
        } else {
            pkConfig.setConnected(false);
            Toast.makeText(this, "跨房连麦失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Without network the network page is shown and no request is made. Otherwise GetLiveInfo
     * answers with the room info: on success it is stored, posted on LIVE_INFO and picks the end
     * page, a CDN or TRTC entry, the pause page, the no-permission page or a warning; known error
     * codes pick their own pages.
     */
    public void loadLiveInfo() {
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
                    TrtcManager.getInstance().setLivingConfig(rsp.info);
                }
                if (errCode1 == 0 && rsp != null) {
                    getLiveEventCenter(LiveRoomAudienceActivity.this).postValue(LiveEventKeys.LIVE_INFO, rsp);

                    if (rsp.info != null) {
                        // The anchor is recorded with the creator's vid as its user id;
                        // updateNetworkQualityTip later compares remote quality entries against
                        // that id.
                        TrtcManager.getInstance().setAnchorInfo(new com.tencent.wework.trtc.TrtcModels.AnchorInfo(String.valueOf(rsp.info.vid), StringUtil2.nonNull(rsp.creatorProfile.name), 0));
                    }
                    // Stored before the branches below, which read it through enterRoom, the state
                    // pages and the block events.
                    mGetNativeLivingUrlRsp = rsp;
                    TrtcManager.getInstance().setLiveInfoRsp(mGetNativeLivingUrlRsp);
                    // Only a non-zero task id is handed to the sign-in view model.
                    if (rsp.readSignin != null && rsp.readSignin.taskId !=0L) {
                        LiveSignInViewModel.from(LiveRoomAudienceActivity.this).setTaskId(rsp.readSignin.taskId);
                    }
                    // Branch order matters: an ended room with status 2 shows the end page; a
                    // running room prefers CDN FLV when the flag is set and the URL is not empty,
                    // and otherwise enters TRTC when info exists; status 3 pauses and 999 shows no
                    // permission.
                    if (rsp.isend && rsp.statinfo != null && rsp.statinfo.livingStatus == 2) {
                        showLiveEndPage();
                        GroupLiveService.getGroupLiveService().ReportLiveStartResult(false, 0, 0, 2);
                    } else if (!rsp.isend && rsp.useCdnFlv && !WwUtil.isEmptyBytes(rsp.cdnFlvUrl)) {
                        // enterRoom runs before the stream starts, so sdkUserId, the encode
                        // settings and the top bar title are in place when playback begins.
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

                    // Runs after every success branch, including the end and pause pages, and
                    // queues the first online poll 200 ms later.
                    invokeLivingStop(LiveRoomAudienceActivity.this);
                } else if (errCode1 == 10001) {
                    // 没有进入这个直播间的权限
                    if (!TextUtils.isEmpty(errMsg)) {
                        // A server message becomes a warning page under the enter-failed title;
                        // without one the no-permission page is shown.
                        showErrorStateWithTitle(LiveRoomAudienceActivity.this, WwUtil.getStringRes(CloudLiveStrings.enterRoomFailedTitle), errMsg);
                    } else {
                        showNoPermissionPage();
                    }
                } else if (errCode1 == 100007) {
                    // 100007 and 100006 are handled alike: the unavailable tip on the warning page
                    // with the rule text hidden.
                    showErrorState(LiveRoomAudienceActivity.this, WwUtil.getStringRes(CloudLiveStrings.liveUnavailableTip));
                    getWarningRuleTxt(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                } else if (errCode1 == 100006) {
                    showErrorState(LiveRoomAudienceActivity.this, WwUtil.getStringRes(CloudLiveStrings.liveUnavailableTip));
                    getWarningRuleTxt(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                } else if (errCode1 == 100008) {
                    // In class mode an empty server message is replaced by the class wording; a
                    // message that is still blank falls back to the enter-failed title.
                    if (StringUtil.isEmpty(errMsg) && AbilityChecker.isClassMode(false)) {
                        errMsg = ClassWordFormatter.getString(false, CloudLiveStrings.classAccessBlockedTip);
                    }
                    showErrorState(LiveRoomAudienceActivity.this, StringUtil.isBlank(errMsg) ? WwUtil.getStringRes(CloudLiveStrings.enterRoomFailedTitle) : errMsg);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWarningHintTxt(LiveRoomAudienceActivity.this).setCompoundDrawableTintList(ColorResolver.getColorStateList(WwUtil.appContext, ColorRes7.warningIconTint));
                    }
                    getWarningRuleTxt(LiveRoomAudienceActivity.this).setText(WwUtil.getStringRes(CloudLiveStrings.warningRuleText));
                } else if (!StringUtil.isBlank(errMsg)) {
                    // Any other error with a message opens the warning page, showing the rule
                    // outside class mode; a blank message shows the network page instead.
                    showErrorStateWithAction(LiveRoomAudienceActivity.this, WwUtil.formatText(errMsg), !AbilityChecker.isClassMode(false));
                } else {
                    showNetworkLayout();
                }
            }
        }, 0);

        Logger4.log(TAG, "GetLiveInfo livingId ", roomId);
    }

    /**
     * Asks the server to take this viewer off the mic (op 7, logged as OFF_MIC) with the room
     * info's sigId. Only a successful reply updates the shared micStatus; errors are only logged.
     */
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
                    TrtcManager.getInstance().micStatus = reply.micStatus;
                }
            }
        });
    }

    /**
     * Starts the system settings only when some activity resolves the intent, so a device without
     * one does nothing instead of throwing ActivityNotFoundException.
     */
    public final void openSystemSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Shows the tools first, which happens only when the page mode and keyboards allow it, then
     * stops when no room info is held. Otherwise it applies the theme, hints, link-mic entry,
     * encode parameters and sdk user id, registers the sales check and queues message 105.
     */
    public final void enterRoom() {
        showRoomToolLayoutIfReady();

        if (mGetNativeLivingUrlRsp == null || mGetNativeLivingUrlRsp.info == null) {
            return;
        }

        roomName = StringUtil.toStringOrEmpty(mGetNativeLivingUrlRsp.info.theme);
        updateCommentHint();
        updateLinkMicIcon();
        // Top bar button 2 gets the room name as its text.
        mTopBarView.setButton(2, 0, roomName);

        // 连麦
        if (AbilityChecker.canLinkMic(mGetNativeLivingUrlRsp.info.abilityFlag)) {
            ViewUtil.setVisible(linkMicLayout, true);
        } else {
            ViewUtil.setVisible(linkMicLayout, false);
        }

        if (mGetNativeLivingUrlRsp.androidTrtcEncodeConf != null) {
            TrtcManager.getInstance().setEncodeConfig(mGetNativeLivingUrlRsp.androidTrtcEncodeConf);

            // The encoder parameters follow firstScreenPortrait, which stays true until turnOnMic
            // reads the actual orientation.
            TrtcManager.getInstance().setVideoEncParam(VideoResolutionUtil.INSTANCE.buildEncParam(mGetNativeLivingUrlRsp.androidTrtcEncodeConf.audienceParam, false, firstScreenPortrait));
        }

        sdkUserId = StringUtil2.nonNull(mGetNativeLivingUrlRsp.sigId);
        TrtcManager.getInstance().setSdkUserId(sdkUserId);
        // 销售
        SalesCheck.register(this);
        // 增加警告通知
        mHandler.removeMessages(MESSAGE_RESET_WARNING_RULE);
        // Removing first keeps a single pending 105 when enterRoom runs more than once.
        mHandler.sendEmptyMessageDelayed(MESSAGE_RESET_WARNING_RULE, 200);
        Logger4.log(TAG, "doEnterRoom: " + sdkUserId);
    }

    /**
     * An account forbidden to comment gets a dialog instead. Otherwise the editor is shown, the
     * emoji layout reset, and 500 ms later the editor is clicked and focused so the soft keyboard
     * opens on it.
     */
    public final void showCommentInput() {
        if (mOnlineRsp != null && mOnlineRsp.selfForbidComment) {
            showConfirmDialog("", WwUtil.getStringRes(CloudLiveStrings.commentForbiddenTip));
            return;
        }

        onKeyboardVisibilityChanged(true);

        mEmojiInputRootView.reset();

        ThreadUtil.runOnMainDelayed(new Runnable() {
            @Override
            public void run() {
                getCommentEditor(LiveRoomAudienceActivity.this).getEditor().performClick();
                getCommentEditor(LiveRoomAudienceActivity.this).getEditor().requestFocus();
            }
        }, 500);
    }

    public final void updateDialogOrientation(Configuration newConfig) {
        // Both dialogs are built only on demand, so either may still be null here.
        if (applyDialog != null) applyDialog.updateOrientation(newConfig.orientation);

        if (optionDialog != null) optionDialog.updateOrientation(newConfig.orientation);
    }

    /**
     * Class mode opens the small-class menu; outside it, a viewer already on the mic gets the mic
     * options and anyone else the invite dialog.
     */
    public final void selectLiveMode() {
        if (AbilityChecker.isClassMode(false)) {
            showSmallClassOperationDialog();
        } else if (TrtcManager.getInstance().isOnMic) {
            showMicOptionDialog();
        } else {
            showInviteDialog();
        }
    }

    /**
     * Pushes the current mic and camera flags back into TrtcManager's combined state, signals
     * MIC_CAMERA_STATE to the blocks and polls the mic at once, which also re-queues message 103.
     */
    public void refreshPlayerState() {
        boolean isMicStart = TrtcManager.getInstance().isMicOn();
        boolean isCameraStart = TrtcManager.getInstance().isCameraOn();
        TrtcManager.getInstance().updateMicCameraState(isMicStart, isCameraStart);
        getEventCenter().postSignal(LiveEventKeys.MIC_CAMERA_STATE);
        queryMicStatus();
    }

    /**
     * The payload is decoded as UTF-8 only for the log; null or empty data is ignored and nothing
     * acts on the command.
     */
    @Override
    public void onRecvCustomCmdMsg(String roomId, int cmdID, int seq, byte[] msgData) {
        Logger4.log(TAG, "onRecvCustomCmdMsg: " + roomId + " - " + cmdID + " -  - " + seq + " - " + WwUtil.isEmptyBytes(msgData));
        if (msgData == null || msgData.length <= 0) return;
        String text = "";
        try {
            text = new String(msgData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Logger4.log(TAG, "onRecvCustomCmdMsg: 收到" + roomId + "的消息：" + text);
    }

    /**
     * Acts only in class mode when the room's ability flag allows mic control: 9 and 11 turn the
     * camera or mic off with a toast, 10 turns the camera on if it is available and asks through a
     * dialog if not, and 12 asks through a dialog. The pending action is reset to -1 in every
     * case.
     */
    public void handleMicAction(int action) {
        // 处理mic action
        if (AbilityChecker.isClassMode(false) && AbilityChecker.canControlMic(mGetNativeLivingUrlRsp.info.abilityFlag)) {
            switch (action) {
                case 9:
                    ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(CloudLiveStrings.cameraTurnedOffTip),
                            Toast.LENGTH_SHORT);
                    updateMicCameraStatus(TrtcManager.getInstance().isMicOn(), false);
                    break;
                case 10:
                    if (!TrtcManager.getInstance().isCameraAvailable()) {
                        // Confirming this dialog goes to onEndLiveDialogClick, which turns the mic
                        // off, releases the session and leaves the page.
                        DialogHelper2.showMessageDialog(this, null, null,
                                WwUtil.getStringRes(CloudLiveStrings.openCameraRequestTip), 32767,
                                WwUtil.getStringRes(CloudLiveStrings.dialogPositiveButton),
                                WwUtil.getStringRes(CloudLiveStrings.dialogNegativeButton),
                                false, this::onEndLiveDialogClick);
                    } else {
                        updateMicCameraStatus(TrtcManager.getInstance().isMicOn(), true);
                        TrtcManager.getInstance().setCameraOpened(true);
                        refreshPlayerState();
                    }
                    break;
                case 11:
                    ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(CloudLiveStrings.micTurnedOffTip),
                            Toast.LENGTH_SHORT);
                    updateMicCameraStatus(false, TrtcManager.getInstance().isCameraOn());
                    break;
                case 12:
                    // Confirming goes to onLeaveLiveDialogClick, which turns the camera on while a
                    // link mic is active and otherwise releases the session.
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
        TrtcManager.getInstance().setPendingAction(-1);
    }

    public void updateCommentHint() {
        // Returns while any of the three inputs is missing, as happens before initViews has run. A
        // sales room shows the sales hint on all of them and other rooms the page title; mEtFake
        // gets it as text too, not only as hint.
        if (mEtFake == null || mPostEntry == null || mCommentEditor == null) return;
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

    /**
     * Fetches one page of comments from mCommentStartSeq as a visitor. Each page moves the start
     * sequence to maxTravelSeq, drops echoes of the viewer's own comments and replaces or extends
     * the barrage; it may also raise a bubble for the newest unseen sales comment, and hasMore
     * queues the next page.
     */
    public final void requestCommentList2() {
        final long livingId = TrtcManager.getInstance().getLivingId();

        Logger4.logImportant(TAG, "requestCommentList()", livingId, mCommentStartSeq, isCommentRequesting);

        if (isCommentRequesting) {
            return;
        }

        // The flag is cleared when the response arrives, before any next page is queued through
        // the handler, so other calls to this method return early only while a request is in
        // flight.
        isCommentRequesting = true;

        GroupliveCgi.GetCommentListReq getCommentListReq = new GroupliveCgi.GetCommentListReq();

        getCommentListReq.startSeq = mCommentStartSeq;
        getCommentListReq.livingId = livingId;
        getCommentListReq.isVisitor = true;
        // Reads info.groupId, so the room info must have been loaded before any comment request.
        getCommentListReq.groupId = mGetNativeLivingUrlRsp.info.groupId;


        GroupLiveService.getGroupLiveService().GetComments(getCommentListReq, new GroupLiveService.IGetCommentListRspCallback() {
            @Override
            public void onResult(int errCode, String errMsg, GroupliveCgi.GetCommentListRsp rsp) {
                Logger4.logImportant(TAG, "requestCommentList()->GetComments()->onResult:", errCode, errMsg, rsp == null ? "null" : WwUtil.arrayLength(rsp.comments));

                if (errCode == 0 && rsp != null) {

                    setCommentStartSeqValue(LiveRoomAudienceActivity.this, rsp.maxTravelSeq);

                    int displayCount = getBarrageLayout(LiveRoomAudienceActivity.this).getDisplayBarrageCount();
                    // With two or fewer visible items the barrage is reset to this page and
                    // scrolled to its end; with more, the page is appended and the shown items
                    // kept. For one visible item and a page of five, the barrage ends with those
                    // five items.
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
                        // The pending hide is removed first so the new bubble gets its own full
                        // 2000 ms.
                        if (salesComment != null) {
                            mHandler.removeMessages(MESSAGE_HIDE_AUDIENCE_BUBBLE);
                            if (salesComment.commentType == 1L) {
                                // Type 1 shows the user's name cut to 10 characters with a suffix;
                                // if truncating throws, the whole name is used.
                                String pkTip = StringUtil.toDisplayString(salesComment.name);
                                try {
                                    pkTip = StringUtil.truncate(StringUtil.toDisplayString(salesComment.name), 10, CloudLiveStrings.ellipsisSuffix);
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

                    setCommentRequesting(LiveRoomAudienceActivity.this, false);
                    if (rsp.hasMore) {
                        mHandler.sendEmptyMessageDelayed(MESSAGE_REQUEST_COMMENT, MESSAGE_REQUEST_COMMENT_INTERVAL);
                    }

                } else {
                    // On error the flag is cleared but no retry is queued here; the next online
                    // poll queues a fetch while the room's maxSeq is still ahead.
                    setCommentRequesting(LiveRoomAudienceActivity.this, false);
                }
            }
        });
    }

    /**
     * Acts only while TrtcManager marks the mic as linked. Success stores the server's micStatus
     * and clears the linked mark; -9000 resets micStatus to 0 with the server text, and other
     * errors toast the message or a generic failure. The stream itself is not touched here.
     */
    public final void turnOffMic() {
        if (!TrtcManager.getInstance().isMicLinked) {
            return;
        }
        GroupliveCgi.AskMICReq req = new GroupliveCgi.AskMICReq();
        req.livingId = roomId;
        req.op = 7;
        req.sdkUserid = mGetNativeLivingUrlRsp.sigId;

        GroupLiveService.getGroupLiveService().AskMIC(req, new GroupLiveService.IAskMICRspCallback() {
            @Override
            public void onResult(int errCode, int subCode, String errMsg, GroupliveCgi.AskMICRsp askMICRsp) {
                Logger4.log("LiveRoomAudienceActivity", "AskMIC(OFF_MIC)->onResult:", errCode, subCode, errMsg, askMICRsp);
                if (errCode == 0) {
                    TrtcManager.getInstance().micStatus = askMICRsp.micStatus;
                    TrtcManager.getInstance().isMicLinked = false;
                } else if (errCode == -9000) {
                    TrtcManager.getInstance().micStatus = 0;
                    ToastUtil.showText(errMsg, 0);
                } else {
                    if (StringUtil.isNullOrEmpty(errMsg)) {
                        ToastUtil.showRes(CloudLiveStrings.requestFailed, 0);
                    } else {
                        ToastUtil.showText(errMsg, 0);
                    }
                }
            }
        });
    }

    /**
     * Visibility follows FeatureFlags.actionButtonEnabled, but the click listener is set either
     * way.
     */
    public final void setupActionButton() {
        Button linkBtn = (Button) findViewById(ViewIdRes.actionButton);
        if (FeatureFlags.actionButtonEnabled) {
            linkBtn.setVisibility(View.VISIBLE);
        } else {
            linkBtn.setVisibility(View.GONE);
        }
        linkBtn.setOnClickListener(view -> LiveRoomAudienceActivity.this.showShareModeDialog(view));
    }

    /**
     * Null or empty text is ignored. A result code of -3 shows the server's reason, or a default,
     * in a dialog. Any other result remembers the text, shows it in the barrage at once and, for a
     * non-zero errCode, also toasts errorInfo.
     */
    public final void sendComment(CharSequence text) {
        if (text == null) {
            return;
        }

        final String commentText = text.toString();
        if (StringUtil.isNullOrEmpty(commentText)) {
            return;
        }

        GroupLiveService.getGroupLiveService().SendComment(roomId, commentText, new IFuLiDataCallback() {
            @Override
            public void onResult(int errCode, int resultCode, long uniquekey, String errorInfo) {
                Logger4.log("LiveRoomAudienceActivity", "SendComment", errCode, resultCode, errorInfo);
                if ((resultCode == -3)) {
                    if (StringUtil.isNullOrEmpty(errorInfo)) {
                        errorInfo = WwUtil.getString(CloudLiveStrings.commentForbiddenDefault);
                    }

                DialogHelper2.showMessage(LiveRoomAudienceActivity.this, errorInfo, null, WwUtil.getString(CloudLiveStrings.commentForbiddenConfirm), null);
            } else {
                // The text is remembered before it is shown, so when the server echoes it back
                // filterLocalAddedComments drops one copy.
                LiveRoomAudienceActivity.getLocalAddedComments(LiveRoomAudienceActivity.this).add(commentText);
                if (LiveRoomAudienceActivity.getBarrageLayout(LiveRoomAudienceActivity.this).getDisplayBarrageCount() <= 2) {
                    LiveRoomAudienceActivity.setFirstCommentRequest(LiveRoomAudienceActivity.this, false);
                    // buildLivingComment numbers the local comment one above the last seq seen
                    // from this account.
                    LiveRoomAudienceActivity.getBarrageLayout(LiveRoomAudienceActivity.this).setCommentData(new GroupliveCgi.LivingComment[]{LiveRoomAudienceActivity.buildLivingComment(LiveRoomAudienceActivity.this, commentText)});
                } else {
                    LiveRoomAudienceActivity.getBarrageLayout(LiveRoomAudienceActivity.this).appendCommentData(new GroupliveCgi.LivingComment[]{LiveRoomAudienceActivity.buildLivingComment(LiveRoomAudienceActivity.this, commentText)});
                }
                    LiveRoomAudienceActivity.getBarrageLayout(LiveRoomAudienceActivity.this).setScrollToLast();
                    if (errCode != 0) {
                        ToastUtil.showText(errorInfo, 1);
                    }
                }
            }
        }, 0L);
    }

    @Override
    public void showAlertDialog(String title, String msg, String positiveText, boolean isCancelable) {
        // Empty positive text gets a default. Nothing is shown once the end page is up, so errors
        // that arrive after it stay silent; isCancelable true finishes the page on confirm.
        positiveText = TextUtils.isEmpty(positiveText) ? WwUtil.getString(CloudLiveStrings.alertDefaultPositive) : positiveText;

        if (this.hasShowEnd) {
            return;
        }

        DialogHelper2.showDialog(this, null, title, msg, 32767, positiveText, null, false, (dialogInterface, which) -> LiveRoomAudienceActivity.this.onExitDialogClick(isCancelable, dialogInterface, which));
    }

    @Override
    public void onDisconnectOtherRoom(int errCode, String errMsg) {
        Logger4.log("LiveRoomAudienceActivity", "onDisConnectOtherRoom: " + errCode + " - " + errMsg);
        // The cross-room state is reset whatever the error code.
        TrtcConfigManager.getInstance().getPkConfig().reset();
    }

    /**
     * TrtcManager.init takes this activity for three of its parameters; the ids from the intent
     * must already be read, as onCreate does before calling this.
     */
    public void initLiveRoom() {
        TrtcManager.getInstance().init(this, userId, isRoleAnchor, this, this);
        TrtcManager.getInstance().setConversationId(mConversationId);
    }

    public void updateLinkMicIcon() {
        // Only the alternative style changes the three icons; otherwise the layout's own icons
        // stay.
        if (AbilityChecker.useAltLinkMicStyle(false)) {
            linkingMic.setImageResource(ButtonIconRes.linkMicIcon);
            linkingMicDisable.setImageResource(ButtonIconRes.linkMicIcon);
            linkMicTxt.setImageResource(ButtonIconRes.linkMicIcon);
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        // The blocks get the qualities before the page updates its own network tip.
        getBlockManager().dispatch(LiveEventKeys.NETWORK_QUALITY, new NetworkQualityEvent(localQuality, remoteQuality));
        updateNetworkQualityTip(localQuality, remoteQuality);
    }

    /**
     * Needs mPostEntry, mCommentEditor and mCommentEntranceImg, which initViews looks up before it
     * calls initCommentEntrance. The entrance is either the icon or the fake text field, tapping
     * either opens the real editor, and keyboard and emoji changes update the two flags and then
     * the fake input and tools.
     */
    public final void initCommentView() {
        this.mEtFake = findViewById(ViewIdRes.fakeCommentInput);
        this.mPostEntry.setVisibility(View.GONE);
        if (AbilityChecker.useCommentIcon(false)) {
            this.mCommentEntranceImg.setVisibility(View.VISIBLE);
            this.mEtFake.setVisibility(View.GONE);
        } else {
            this.mCommentEntranceImg.setVisibility(View.GONE);
            this.mEtFake.setVisibility(View.VISIBLE);
        }
        this.mEtFake.setHintTextColor(WwUtil.getColor(ColorRes7.hintColor));
        this.mEtFake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRoomAudienceActivity.showCommentEditor(LiveRoomAudienceActivity.this);
            }
        });
        this.mCommentEntranceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRoomAudienceActivity.showCommentEditor(LiveRoomAudienceActivity.this);
            }
        });
        this.mCommentEditor.setEditorListener(new LiveAudienceCommentEditor.EditorListener() {
            @Override
            public void requireCompose(CharSequence text) {
                Logger4.log("LiveRoomAudienceActivity", "requireCompose", text);
                // Sending posts the comment, clears and closes the emoji input and hides the
                // editor, in that order.
                LiveRoomAudienceActivity.accessSendComment(LiveRoomAudienceActivity.this, text);
                LiveRoomAudienceActivity.getEmojiInputRootView(LiveRoomAudienceActivity.this).resetInput();
                LiveRoomAudienceActivity.getEmojiInputRootView(LiveRoomAudienceActivity.this).hidePanel();
                LiveRoomAudienceActivity.setCommentInputActive(LiveRoomAudienceActivity.this, false);
            }

            @Override
            public void onFocusChange(EditText focusedEditor, boolean isFocusOnMarkTextView) {
            }
        });
        this.mEmojiInputRootView.setInputText(this.mCommentEditor.getEditor());
        this.mEmojiInputRootView.setKeyBordListener(new EmojiInputLayout.OnKeyboardStateListener() {
            @Override
            public void onSoftInputStateChange(boolean visible) {
                Logger4.log("LiveRoomAudienceActivity", "onSoftInputStateChange: ", Boolean.valueOf(visible));
                LiveRoomAudienceActivity.setShowNormalKeyboard(LiveRoomAudienceActivity.this, visible);
                LiveRoomAudienceActivity.refreshInputLayout(LiveRoomAudienceActivity.this);
            }

            @Override
            public void onEmojiInputStateChange(boolean visible) {
                Logger4.log("LiveRoomAudienceActivity", "onEmojiInputStateChange: ", Boolean.valueOf(visible));
                LiveRoomAudienceActivity.setShowEmojiPanelKeyboard(LiveRoomAudienceActivity.this, visible);
                LiveRoomAudienceActivity.refreshInputLayout(LiveRoomAudienceActivity.this);
                // When the emoji panel changes while the soft keyboard is down, focus returns to
                // the editor so input still lands there.
                if (!LiveRoomAudienceActivity.isNormalKeyboardShown(LiveRoomAudienceActivity.this)) {
                    LiveRoomAudienceActivity.getCommentEditor(LiveRoomAudienceActivity.this).getEditor().requestFocus();
                }
            }
        });
    }

    public final void setViewBackground(boolean selected, View btn) {
        if (selected) {
            btn.setBackground(WwUtil.getDrawable(ButtonIconRes.buttonSelectedBg));
        } else {
            btn.setBackground(WwUtil.getDrawable(ButtonIconRes.buttonNormalBg));
        }
    }

    /**
     * Builds a configuration that carries only the orientation from isScreenPortrait and
     * dispatches it, so the blocks get the page's own view of the orientation rather than the
     * system's.
     */
    public final void notifyOrientationChanged() {
        Configuration newConfig = new Configuration();
        if (isScreenPortrait()) {
            newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
        getBlockManager().dispatch(LiveEventKeys.CONFIGURATION_CHANGED, newConfig);
    }

    public final void setupMoreButton() {
        mBtnMore.setImageResource(ButtonIconRes.moreIcon);
        mBtnMore.setOnClickListener(view -> LiveRoomAudienceActivity.this.onLinkMicClick(view));
    }

    /**
     * Runs before super.onCreate in onCreate, so the ids are set before the base class starts;
     * missing extras give 0, and the room and conversation ids are also pushed into TrtcManager.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        this.userId = String.valueOf(AccountManager3.getInstance().getVid());
        this.mConversationId = intent.getLongExtra("key_convesation_id", 0);
        this.mConversationType = intent.getIntExtra("key_convesation_type", 0);
        this.roomId = getIntent().getLongExtra("room_id", 0);
        TrtcManager.getInstance().setRoomId(this.roomId);
        TrtcManager.getInstance().setConversationId(this.mConversationId);
    }

    public final void setScreenOrientation() {
        Logger4.log("LiveRoomAudienceActivity", "setScreenOrientation anchorPlatform", Integer.valueOf(TrtcManager.getInstance().getRoomInfo().anchorPlatform));

        // The end and network pages (mode 4) keep their orientation.
        if (this.mPageMode == 4) {
            return;
        }

        // An anchor platform of 65537 or 65538 locks landscape, switching the rotation helper
        // first when the screen is still portrait; other platforms keep the current orientation.
        // Either way the resulting orientation is dispatched to the blocks.
        boolean isLandscapeOrientation = TrtcManager.getInstance().getRoomInfo().anchorPlatform == 65537 || TrtcManager.getInstance().getRoomInfo().anchorPlatform == 65538;
        Configuration newConfig = new Configuration();
        if (isLandscapeOrientation) {
            if (isScreenPortrait()) {
                this.switchUtils.switchToLandscape();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            syncSwipeState();
            syncPlaybackState();
            newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;

        } else {
            if (isScreenPortrait()) {
                newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                newConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        getBlockManager().dispatch(LiveEventKeys.CONFIGURATION_CHANGED, newConfig);
    }

    /**
     * Reads the resource configuration, unlike isScreenPortrait, which follows the rotation helper
     * or the screen size.
     */
    public final boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The dialog texts depend on forwordVerb and on AbilityChecker.useFormattedApplyText. Only the
     * display option is shown, while the mic option stays hidden though its listener is set;
     * confirming goes to ApplyMicDialogListener with forwordVerb.
     */
    public final void showApplyDialog(final boolean forwordVerb) {
        String noteTip;
        String title;
        String trueVerb;
        if (forwordVerb) {
            if (AbilityChecker.useFormattedApplyText(false)) {
                noteTip = ClassWordFormatter.format(false, CloudLiveStrings.applyNoteFormat);
                title = WwUtil.getString(CloudLiveStrings.applyDialogTitle);
                trueVerb = WwUtil.getString(CloudLiveStrings.applyConfirm);
            } else {
                noteTip = WwUtil.getString(CloudLiveStrings.applyDialogText);
                title = WwUtil.getString(CloudLiveStrings.applyDialogTitle);
                trueVerb = WwUtil.getString(CloudLiveStrings.micConfirm);
            }
        } else {
            if (AbilityChecker.useFormattedApplyText(false)) {
                title = WwUtil.getString(CloudLiveStrings.applyDialogTitle);
                noteTip = ClassWordFormatter.format(false, CloudLiveStrings.offMicNoteFormat);
                trueVerb = WwUtil.getString(CloudLiveStrings.applyConfirm);
            } else {
                title = WwUtil.getString(CloudLiveStrings.applyDialogTitle);
                noteTip = WwUtil.getString(CloudLiveStrings.offMicNote);
                trueVerb = WwUtil.getString(CloudLiveStrings.applyConfirm);
            }
        }
        // The third setup argument is applyDialogText in every case; the noteTip chosen above is
        // put into the message view below.
        this.applyDialog = new CommonDialog(this).setup(trueVerb, title, WwUtil.getString(CloudLiveStrings.applyDialogText),
                new ApplyMicDialogListener(this, forwordVerb));
        this.applyDialog.setCancelable(false);
        this.applyDialog.getHeaderView().setVisibility(View.GONE);
        this.applyDialog.getMessageView().setVisibility(View.VISIBLE);
        this.applyDialog.getMessageView().setText(noteTip);
        this.applyDialog.getMessageView().setCompoundDrawables(null, null, null, null);
        this.applyDialog.getDetailView().setVisibility(View.GONE);
        this.applyDialog.getDisplayOption().setVisibility(View.VISIBLE);
        this.applyDialog.getMicOption().setVisibility(View.GONE);
        // Both option buttons start from the stored choices, so a new dialog shows the previous
        // selection.
        setViewBackground(this.isDisplayMyView, this.applyDialog.getDisplayButton());
        setViewBackground(this.isMicEnable, this.applyDialog.getMicButton());
        this.applyDialog.getDisplayOption().setOnClickListener(view -> LiveRoomAudienceActivity.this.onToggleDisplayClick(view));
        this.applyDialog.getMicOption().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveRoomAudienceActivity.setMicEnable(LiveRoomAudienceActivity.this, !LiveRoomAudienceActivity.accessIsMicEnable(LiveRoomAudienceActivity.this));
                LiveRoomAudienceActivity.updateOptionBackground(LiveRoomAudienceActivity.this, LiveRoomAudienceActivity.accessIsMicEnable(LiveRoomAudienceActivity.this), LiveRoomAudienceActivity.this.applyDialog.getMicButton());
            }
        });
        if (AbilityChecker.useAltLinkMicStyle(false)) {
            this.applyDialog.getHintView().setText(WwUtil.getString(CloudLiveStrings.applyDialogHint));
        }
        // 1 and 2 are the values of Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE.
        if (isScreenPortrait()) {
            this.applyDialog.setOrientation(1);
        } else {
            this.applyDialog.setOrientation(2);
        }
        this.applyDialog.show();
        // Refuses the invitation automatically if the dialog is still open after 20 seconds
        ThreadUtil.runOnMainThreadDelayed(new Runnable() {
            public void run() {
                Logger4.log("LiveRoomAudienceActivity", "run:   ThreadUtils.runOnMainThread");
                // The field is read when the timer fires, so this checks whichever dialog
                // applyDialog holds 20 seconds later.
                if (LiveRoomAudienceActivity.this.applyDialog.isShowing()) {
                    LiveRoomAudienceActivity.this.applyDialog.dismiss();
                    ToastUtil.showRes(CloudLiveStrings.inviteTimeout, 0);
                    final GroupliveCgi.AskMICReq req = new GroupliveCgi.AskMICReq();
                    req.livingId = LiveRoomAudienceActivity.this.roomId;
                    // op 4 is logged as REFUSE_INVITE_MIC.
                    req.op = 4;
                    req.sdkUserid = LiveRoomAudienceActivity.this.mGetNativeLivingUrlRsp.sigId;
                    GroupLiveService.getGroupLiveService().AskMIC(req, new GroupLiveService.IAskMICRspCallback() {
                        @Override
                        public void onResult(int errCode, int subCode, String errMsg, GroupliveCgi.AskMICRsp askMICRsp) {
                            Logger4.log("LiveRoomAudienceActivity", "AskMIC(REFUSE_INVITE_MIC)->onResult:", errCode, subCode, errMsg, askMICRsp);
                            if (errCode == 0) {
                                TrtcManager.getInstance().micStatus = askMICRsp.micStatus;
                            } else if (errCode == -9000) {
                                TrtcManager.getInstance().micStatus = 0;
                                ToastUtil.showText(errMsg, 0);
                            } else {
                                if (StringUtil.isNullOrEmpty(errMsg)) {
                                    ToastUtil.showRes(CloudLiveStrings.requestFailed, 0);
                                } else {
                                    ToastUtil.showText(errMsg, 0);
                                }
                            }
                        }
                    });
                }
            }
        }, 20000L);
    }

    /**
     * Confirming sends AskMIC with op 1 and the sigId and closes the dialog on any reply: success
     * stores micStatus and shows a tip, -9000 resets micStatus, other errors toast. Cancel and
     * close both cancel and dismiss. The title and texts vary with the alternative link-mic style
     * and the two invite-text switches.
     */
    public final void showInviteDialog() {
        this.applyDialog = new CommonDialog(this).setup(WwUtil.getString(CloudLiveStrings.micConfirm),
                AbilityChecker.useAltLinkMicStyle(false) ? WwUtil.getString(CloudLiveStrings.inviteTitleAlt) : WwUtil.getString(AbilityChecker.useAltInviteText(false) ? CloudLiveStrings.inviteTitleOther : CloudLiveStrings.inviteTitle),
                WwUtil.getString(CloudLiveStrings.inviteDecline), new CommonDialog.Listener() {
            @Override
            public void onConfirm(CommonDialog dialog) {
                GroupliveCgi.AskMICReq req = new GroupliveCgi.AskMICReq();
                req.livingId = LiveRoomAudienceActivity.this.roomId;
                req.op = 1;
                req.sdkUserid = LiveRoomAudienceActivity.this.mGetNativeLivingUrlRsp.sigId;
                GroupLiveService.getGroupLiveService().AskMIC(req, new GroupLiveService.IAskMICRspCallback() {
                    @Override
                    public void onResult(int errCode, int subCode, String errMsg, GroupliveCgi.AskMICRsp askMICRsp) {
                        Logger4.log("LiveRoomAudienceActivity", "AskMIC()->onResult:", errCode, subCode, errMsg, askMICRsp);
                        if (errCode == 0) {
                            TrtcManager.getInstance().micStatus = askMICRsp.micStatus;
                            dialog.dismiss();
                            ToastUtil.showTip(WwUtil.getString(CloudLiveStrings.inviteAccepted));

                        } else if (errCode == -9000) {
                            TrtcManager.getInstance().micStatus = 0;
                            ToastUtil.showText(errMsg, 0);
                            dialog.dismiss();
                        } else {
                            if (StringUtil.isNullOrEmpty(errMsg)) {
                                ToastUtil.showRes(CloudLiveStrings.requestFailed, 0);
                            } else {
                                ToastUtil.showText(errMsg, 0);
                            }
                            dialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onCancel(CommonDialog dialog) {
                dialog.cancel();
                dialog.dismiss();
            }

            @Override
            public void onClose(CommonDialog dialog) {
                dialog.cancel();
                dialog.dismiss();
            }
        });
        this.applyDialog.getHeaderView().setVisibility(View.GONE);
        this.applyDialog.getMessageView().setVisibility(View.VISIBLE);
        if (AbilityChecker.useAltLinkMicStyle(false) || AbilityChecker.useFormattedInviteText(false)) {
            this.applyDialog.getMessageView().setText(ClassWordFormatter.format(false, CloudLiveStrings.inviteMessageFormat));
            this.applyDialog.getDetailView().setText(WwUtil.formatString(CloudLiveStrings.inviteDetailFormat, ClassWordFormatter.getWord(false), ClassWordFormatter.getWord(false)));
        } else {
            if (AbilityChecker.useAltInviteText(false)) {
                this.applyDialog.getMessageView().setText(WwUtil.getString(CloudLiveStrings.inviteTitleOther));
                this.applyDialog.getDetailView().setText(WwUtil.getString(CloudLiveStrings.inviteDetailFormat));
            } else {
                this.applyDialog.getMessageView().setText(WwUtil.getString(CloudLiveStrings.inviteMessage));
                this.applyDialog.getDetailView().setText(WwUtil.getString(CloudLiveStrings.inviteDetail));
            }
        }
        this.applyDialog.getDetailView().setVisibility(View.VISIBLE);
        this.applyDialog.getMessageView().setCompoundDrawables(null, null, null, null);
        if (isScreenPortrait()) {
            this.applyDialog.setOrientation(1);
        } else {
            this.applyDialog.setOrientation(2);
        }
        this.applyDialog.show();
    }

    /**
     * 显示直播结束页面
     */
    public void showLiveEndPage() {
        // Set before anything else, so later calls to onLiveEnded and showAlertDialog return
        // early.
        hasShowEnd = true;

        // Mode 4 also makes setScreenOrientation, updateTopBarButton and onOrientationChange
        // ignore their calls.
        mPageMode = 4;

        mTopBarView.setButton(1, 0, 0);
        mTopBarView.setButton(16, 0, 0);
        mTopBarView.setButton(2, 0, 0);
        mTopBarView.setBackgroundColor(WwUtil.getColor(ColorRes7.endTopBarBg));

        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        setRequestedOrientation(1);
        // Passing the id through setSdkUserId gives TrtcManager the same non-null value the page
        // holds.
        setSdkUserId(sdkUserId);

        leaveRoom();
        syncToolbarState2NoCommentPageMode();
        mRoomToolLayout.setVisibility(View.GONE);
        mSalesNewTipsView.setVisibility(View.GONE);
        endLayout.setVisibility(View.VISIBLE);
        // This part needs the room info; the statistics part below needs only statinfo and runs
        // even without info.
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
            // The host name arrives asynchronously and is written only on success, with the format
            // of the class, training or default scene.
            UserService.get().getUserByIdWithScene(mGetNativeLivingUrlRsp.info.vid, 4, 0L, new IGetUserCallback() {
                @Override
                public void onResult(int errorCode, User userResponse) {
                    if (errorCode != 0 || userResponse == null) {
                        return;
                    }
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
            // saveReplay 1 with an address shows a button that opens the address in a web page
            // without sharing, passing the room id only when the viewer created the room.
            // saveReplay 1 without an address shows a waiting text chosen by liveCategory;
            // otherwise no replay button.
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
                        JsWebLauncher.Params params = new JsWebLauncher.Params();
                        if (mGetNativeLivingUrlRsp.info.vid == AccountManager3.get().getCurrentVid()) {
                            params.liveRoomId = String.valueOf(roomId);
                        }
                        params.showShare = false;
                        params.url = StringUtil2.bytesToString(mGetNativeLivingUrlRsp.replayAddr);
                        params.isReplay = true;
                        Intent intent = JsWebLauncher.createIntent(LiveRoomAudienceActivity.this, params);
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

            // replayStatus 11 replaces the above with the failed views, whatever saveReplay says.
            if (mGetNativeLivingUrlRsp.replayStatus == 11) {
                replyBtn.setVisibility(View.GONE);
                replyBtnWait.setVisibility(View.GONE);
                replyBtnFailed.setVisibility(View.VISIBLE);
                replyBtnFailed_sub.setVisibility(View.VISIBLE);

                // Bytes become megabytes with two decimals and are parsed back into a Double;
                // Locale.US keeps a dot that parseDouble accepts. 3,145,728 bytes gives 3.0.
                Double replaySize_MB = Double.parseDouble(
                        String.format(Locale.US, "%.2f", mGetNativeLivingUrlRsp.replaySize * 1.0 / 1024 / 1024));

                // The creator sees the size, plus an admin tip when an admin or a tap that toasts
                // a contact-admin text when not; other viewers see only the size.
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
            // The duration is liveEnd minus liveStart, and both times are multiplied by 1000 for
            // the millisecond date formatter.
            audienceEndLiveDurationTxt.setText(DateUtils.formatDuration(mGetNativeLivingUrlRsp.statinfo.liveEnd - mGetNativeLivingUrlRsp.statinfo.liveStart));
            audienceEndLiveStartTxt.setText(DateUtils.format("MM\u6708dd\u65e5 EEE HH:mm",
                    mGetNativeLivingUrlRsp.statinfo.liveStart * 1000L) + " - " +
                    DateUtils.format("HH:mm", mGetNativeLivingUrlRsp.statinfo.liveEnd * 1000L));
            GroupliveCgi.LivingConfig info = TrtcManager.getInstance().getLivingConfig();
            updateCourseSignInRecord();

            // Sales rooms show the accumulative viewer count, other rooms the maximum online
            // count.
            if (SalesCheck.isSalesLive(info)) {
                audienceEndLiveAudienceTxt.setText(WwUtil.formatString(CloudLiveStrings.accumulativeViewers, mGetNativeLivingUrlRsp.statinfo.accumulativeCount));
            } else {
                audienceEndLiveAudienceTxt.setText(WwUtil.formatString(CloudLiveStrings.maxOnlineViewers, String.valueOf(mGetNativeLivingUrlRsp.statinfo.maxOnlinenums)));
            }

            audienceEndLiveCommentTxt.setText(WwUtil.formatString(CloudLiveStrings.commentCount, mGetNativeLivingUrlRsp.commentCount));

            GroupliveCgi.LivingConfig livingConfig = TrtcManager.getInstance().getLivingConfig();
            // Only the room's creator gets the statistics tap and the sales and share statistics;
            // a non-creator of a sales room gets the commodity summary in the else branch.
            if (livingConfig != null && livingConfig.vid == AccountManager3.get().getCurrentVid()) {
                audienceEndStatisticLayout.setOnClickListener(view -> onShareClick(view));
                audienceEndStatisticLayoutRightIcon.setVisibility(View.VISIBLE);
                if (SalesCheck.isSalesLive(info) && mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo != null) {
                    // infoType 1 shows pay amount, pay count and paying members, with the amount
                    // in hundredths divided by 100, so 12345 shows 123.45; other types show app
                    // click counts and blank the third line.
                    if (info.salesMetaInfo.infoType == 1) {
                        endSalesEndInfoLabelLine20Tv.setText(CloudLiveStrings.payAmountLabel);
                        endSalesEndInfoValueLine20Tv.setText(WwUtil.formatString(CloudLiveStrings.payAmountValue, MoneyFormatter.formatAmount(mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.payAmount / 100f)));
                        endSalesEndInfoLabelLine21Tv.setText(CloudLiveStrings.payCountLabel);
                        endSalesEndInfoValueLine21Tv.setText(WwUtil.formatString(CloudLiveStrings.payCountValue, mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.payCnt));
                        endSalesEndInfoLabelLine22Tv.setText(CloudLiveStrings.payMemberLabel);
                        endSalesEndInfoValueLine22Tv.setText(WwUtil.formatString(CloudLiveStrings.personCountValue, mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.payMemCnt));
                    } else {
                        endSalesEndInfoLabelLine20Tv.setText(CloudLiveStrings.appClickLabel);
                        endSalesEndInfoValueLine20Tv.setText(WwUtil.formatString(CloudLiveStrings.timesValue, mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.appClickCnt));
                        endSalesEndInfoLabelLine21Tv.setText(CloudLiveStrings.appClickMemberLabel);
                        endSalesEndInfoValueLine21Tv.setText(WwUtil.formatString(CloudLiveStrings.personCountValue, mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.appClickMemCnt));
                        endSalesEndInfoLabelLine22Tv.setText("");
                        endSalesEndInfoValueLine22Tv.setText("");
                    }
                    mLiveSalesInfoLayout.setVisibility(View.VISIBLE);
                    mLiveSalesInfoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SS.reportEvent(79505701, "glive_goods_detail_click",
                                            info.livingId, "1");
                            LiveAppointmentUtil.INSTANCE.openLiveSalesStat(LiveRoomAudienceActivity.this, TrtcManager.getInstance().getLivingId());
                        }
                    });
                } else {
                    //销售信息 查看销售明细
                    mLiveSalesInfoLayout.setVisibility(View.GONE);
                }
                //分享数据统计
                if (SalesCheck.isSalesLive(info) && mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo != null) {
                    endSalesEndShareInfoValueLine10Tv.setText(WwUtil.formatString(CloudLiveStrings.personCountValue, mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.inviteShareMemCnt));
                    endSalesEndShareInfoValueLine11Tv.setText(WwUtil.formatString(CloudLiveStrings.personCountValue, mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.sharedMemCnt));
                    endSalesEndShareInfoValueLine12Tv.setText(WwUtil.formatString(CloudLiveStrings.timesValue, mGetNativeLivingUrlRsp.statinfo.salesStatisticsInfo.watchCntFromInvite));
                    mLiveSalesShareInfoLayout.setVisibility(View.VISIBLE);
                    mLiveSalesShareInfoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiveAppointmentUtil.openLiveShareStat(LiveRoomAudienceActivity.this, TrtcManager.getInstance().getLivingId());
                        }
                    });
                }
            } else {
                if (SalesCheck.isSalesLive(info)) {
                    mLiveSalesInfoLayout.setVisibility(View.GONE);
                    // Non-creators of a sales room see the commodity count and a tap that opens
                    // the sales list.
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
        // Reposts the held room info on LIVE_INFO so the blocks redraw for the end page.
        refreshLiveInfo();
    }

    /**
     * 根据旋转方向和系统设置确定当前的UI状态
     */
    public final boolean isScreenPortrait() {
        // With auto-rotate on the rotation helper decides; with it off height against width
        // decides, so a square screen counts as landscape.
        boolean isScreenPortrait = false;
        final boolean isAutoRotat = isAutoRotateOn(this);
        if (isAutoRotat) {
            isScreenPortrait = switchUtils.isPortrait();
        } else {
            final int width = WwUtil.getScreenWidth();
            final int height = WwUtil.getScreenHeight();
            isScreenPortrait = height > width;
        }
        Logger4.log("LiveRoomAudienceActivity", "isScreenPortrait: ", isAutoRotat, isScreenPortrait);
        return isScreenPortrait;
    }

    /**
     * 显示悬浮窗
     */
    public final void showFloatWindow() {
        Logger4.log("LiveRoomAudienceActivity", "showFloatWindow: ", mPageMode);

        if (mPageMode == 1) {
            return;
        }

        // floatPermissionDialogShown stops a second permission dialog from opening while one is pending, and it is
        // set before the dialog opens. If a check is already pending, the else branch runs and
        // doShowFloatWindow is called even though the permission is missing.
        if (!LiveCheckUtil.hasFloatPermission(this) && !LiveCheckUtil.floatPermissionDialogShown) {
            LiveCheckUtil.floatPermissionDialogShown = true;
            DialogActivityUtil.showInDialogActivity(this, new DialogActivityUtil.OnDialogShowListener() {
                @Override
                public void onDialogShow(SuperActivity activity) {
                    LiveCheckUtil.showFloatPermissionGuide(activity);
                }
            });
        } else {
            doShowFloatWindow();
        }
    }

    /**
     * 同步上下麦状态以及UI布局
     */
    public final void updateMicCameraStatus(final boolean isMicOn, final boolean isCameraOn) {
        // When the status must be reported, both off takes the viewer off the mic locally and on
        // the server; any other mix is reported and applied only on a successful reply. Without
        // reporting, TrtcManager is updated at once and the player state refreshed.
        if (AbilityChecker.needReportMicStatus(false)) {
            if (!isMicOn && !isCameraOn) {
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
                // The result callback gets the mic flag before the camera flag. Local TRTC state
                // is not changed on this path.
                GroupLiveService.getGroupLiveService().ReportMicVideoStatus(req, (err, opt, rsp) -> onRefreshMicResult(isMicOn, isCameraOn, err, opt, rsp));
            }
        } else {
            TrtcManager.getInstance().setCameraOn(isCameraOn);
            TrtcManager.getInstance().setMicOn(isMicOn);
            refreshPlayerState();
        }
    }

    public final void showConfirmDialog(String title, String content) {
        // Only a confirm text is given, and its listener does nothing.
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
        // A true return selects the live mode at once; the callback handles a later answer,
        // selecting the mode on grant or showing a denial alert that stays on the page when
        // confirmed.
        if (PermissionHelper.checkLivePermissions(this, new PermissionHelper.Callback() {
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
     * Uses mode 4 like the end page, so rotation and the top bar toggle are ignored here too; only
     * top bar button 1 is cleared.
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
     * getLinkMessage supplies the message to forward. forwardMessageToContacts calls onSuccess or
     * onFail once per call, and a null getLinkMessage result leads to onFail. When forwarding the
     * room, onFail fires when there is no share URL, and onCancel fires when no contacts are chosen
     * or the picker returns fewer than two params.
     */
    public interface LinkMessageCallback {
        public void onSuccess();

        public void onFail();

        public void onCancel();

        public LinkMessageProto.LinkMessage getLinkMessage();
    }

    /**
     * Items carry the current state: 0 or 1 for the mic, 2 or 3 for the camera and 10 to leave the
     * mic. Choosing 0 or 1 copies the mic state into isMicEnable and flips it, so a mic that is on
     * is turned off; 2 or 3 does the same for the camera.
     */
    public final void showMicOptionDialog() {
        int[] mMenuItems = new int[3];
        mMenuItems[0] = TrtcManager.getInstance().isMicOn() ? 0 : 1;
        mMenuItems[1] = TrtcManager.getInstance().isCameraOn() ? 2 : 3;
        mMenuItems[2] = 10;
        WwUtil.startActivityDefault(GeneralLiveAudienceSpeechingActivity.createIntent(this, mMenuItems, new MenuItemAction() {
            @Override
            public void onMenuShown(Activity activity) {
                // Held weakly so dismissDialogs can finish the menu while it is still open.
                setLinkMicOpActivity(LiveRoomAudienceActivity.this, new WeakReference<Activity>(activity));
            }

            @Override
            public void onItemSelected(Activity activity, int itemId) {
                Logger4.info("LiveRoomAudienceActivity", "showNewOptionMicDialog_itemId=" + itemId);
                if (itemId == 0 || itemId == 1) {
                    /// 麦克风开启/关闭
                    setMicEnable(LiveRoomAudienceActivity.this, TrtcManager.getInstance().isMicOn());
                    setMicEnable(LiveRoomAudienceActivity.this, !accessIsMicEnable(LiveRoomAudienceActivity.this));
                    applyMicCameraState(LiveRoomAudienceActivity.this, accessIsMicEnable(LiveRoomAudienceActivity.this), TrtcManager.getInstance().isCameraOn());
                } else if (itemId == 2 || itemId == 3) {
                    /// 摄像头开启/关闭
                    setDisplayMyView(LiveRoomAudienceActivity.this, TrtcManager.getInstance().isCameraOn());
                    setDisplayMyView(LiveRoomAudienceActivity.this, !accessIsDisplayMyView(LiveRoomAudienceActivity.this));
                    applyMicCameraState(LiveRoomAudienceActivity.this, TrtcManager.getInstance().isMicOn(), accessIsDisplayMyView(LiveRoomAudienceActivity.this));
                } else if (itemId == 10) {
                    GroupliveCgi.AskMICReq req = new GroupliveCgi.AskMICReq();
                    req.livingId = roomId;
                    req.op = 7;
                    req.sdkUserid = mGetNativeLivingUrlRsp.sigId;
                    GroupLiveService.getGroupLiveService().AskMIC(req, new GroupLiveService.IAskMICRspCallback() {
                        @Override
                        public void onResult(int code, int faultCode, String errorMessage, GroupliveCgi.AskMICRsp rsp) {
                            Logger4.info("LiveRoomAudienceActivity", "AskMIC(OFF_MIC)->onResult:", code, faultCode, errorMessage, rsp);
                            if (code == 0) {
                                TrtcManager.getInstance().micStatus = rsp.micStatus;
                                // On success the open flag is cleared, the stream stopped and the
                                // link-mic entry reset through handleMicOff.
                                TrtcManager.getInstance().micOpened = false;
                                handleMicOff(LiveRoomAudienceActivity.this, sdkUserId);
                            } else if (code == -9000) {
                                TrtcManager.getInstance().micStatus = 0;
                                ToastUtil.showCenterToastWithDuration(errorMessage, Toast.LENGTH_SHORT);
                            } else {
                                if (StringUtil.isNullOrEmpty(errorMessage)) {
                                    ToastUtil.showToastResourceWithDuration(CloudLiveStrings.OPERATION_FAILED, Toast.LENGTH_SHORT);
                                } else {
                                    ToastUtil.showCenterToastWithDuration(errorMessage, Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    });
                    // Finished before the reply arrives, so errors appear as toasts over the room.
                    activity.finish();
                }
            }
        }));
    }

    /**
     * 显示没权限的页面
     */
    public void showNoPermissionPage() {
        try {
            // Small-class rooms show a tip dialog; rooms not open look up the owner and show a
            // not-member dialog when the owner's corp differs. An exception here, such as a user
            // id that does not parse, is only logged.
            if (AbilityChecker.isSmallClassMode(false)) {
                DialogHelper2.showDialog(this, "", WwUtil.getStringRes(CloudLiveStrings.TIP_TITLE), WwUtil.getStringRes(CloudLiveStrings.CONFIRM), null);
            } else if (!isLiveEnabled()) {
                UserService.getInstance().getUserByIdWithScene(Long.parseLong(TrtcManager.getInstance().getLivingInfo().userId), 4, 0L, new IGetUserCallback() {
                    @Override
                    public void onResult(int code, User user) {
                        if (code == 0 && user != null && user.getCorpId() != CorpManager.getInstance().getCurrentCorpId()) {
                            String message = WwUtil.getStringRes(CloudLiveStrings.NOT_CORP_MEMBER);
                            DialogHelper2.showDialog(LiveRoomAudienceActivity.this, "", message, WwUtil.getStringRes(CloudLiveStrings.CONFIRM), null);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Logger4.error("LiveRoomAudienceActivity", e);
        }
        turnOffMic();
        leaveRoom();
        mPageMode = 7;
        mTopBarView.setButton(1, 0, 0);
        mTopBarView.setBackgroundColor(WwUtil.getColorFallback(ColorRes7.COLOR_PAGE_BACKGROUND));
        mRoomToolLayout.setVisibility(View.GONE);
        mSalesNewTipsView.setVisibility(View.GONE);
        noPermLayout.setVisibility(View.VISIBLE);
        // Stops the comment and mic polls; the online poll keeps running, so a later reply with
        // status 1 can bring the living page back.
        onStatePageShown();
    }

    public void showPausePage() {
        // Mode 6. The online poll keeps running, and a later reply with status 1 returns to the
        // living page.
        this.mPageMode = 6;
        mTopBarView.setBackgroundColor(WwUtil.getColorFallback(ColorRes7.COLOR_PAGE_BACKGROUND));
        mRoomToolLayout.setVisibility(View.GONE);
        this.mSalesNewTipsView.setVisibility(View.GONE);
        pauseLayout.setVisibility(View.VISIBLE);
        if (AbilityChecker.isPausedMode(false)) {
            pauseTxt.setText(ClassWordFormatter.format(false, CloudLiveStrings.PAUSE_TEXT));
        }
        onStatePageShown();
    }

    /**
     * Items as in showMicOptionDialog but without 10. Turning the mic or camera on while both are
     * off goes through the permission check and starts the link; with either already on only the
     * status changes.
     */
    public final void showSmallClassOperationDialog() {
        int[] items = new int[2];
        items[0] = TrtcManager.getInstance().isMicOn() ? 0 : 1;
        items[1] =  TrtcManager.getInstance().isCameraOn() ? 2 : 3;
        WwUtil.startActivityDefault(SmallClassAudienceOperationActivity.createIntent(this, items, new MenuItemAction() {
            @Override
            public void onMenuShown(Activity activity) {
                super.onMenuShown(activity);
                setLinkMicOpActivity(LiveRoomAudienceActivity.this, new WeakReference<Activity>(activity));
            }

            @Override
            public void onItemSelected(Activity activity, int itemId) {
                boolean micOn = TrtcManager.getInstance().isMicOn();
                boolean cameraOn = TrtcManager.getInstance().isCameraOn();
                if (itemId == 1) {
                    // 开启麦克风
                    if (!micOn && !cameraOn) {
                        requestMicAndDevices(LiveRoomAudienceActivity.this, true, false);
                    } else {
                        applyMicCameraState(LiveRoomAudienceActivity.this, true, cameraOn);
                    }
                } else if (itemId == 3) {
                    // 开启摄像头
                    if (!micOn && !cameraOn) {
                        requestMicAndDevices(LiveRoomAudienceActivity.this, false, true);
                    } else {
                        applyMicCameraState(LiveRoomAudienceActivity.this, micOn, true);
                    }
                } else if (itemId == 2) {
                    // 关闭摄像头
                    applyMicCameraState(LiveRoomAudienceActivity.this, micOn, false);

                } else if (itemId == 0) {
                    // 关闭麦克风
                    applyMicCameraState(LiveRoomAudienceActivity.this, false, cameraOn);
                }
            }
        }));
    }

    public final void showWarningWithRule(final String warning, final String rule) {
        // The rule text is replaced only when rule is not empty, so an empty rule leaves the link
        // text set in initViews visible.
        this.showWarningPage(warning, true);
        if (TextUtils.isEmpty(rule)) return;
        warningRuleTxt.setVisibility(View.VISIBLE);
        warningRuleTxt.setText(rule);
    }

    /**
     * Draws on a mutable ARGB_8888 copy: the introduction at 12sp, the title at 20sp below it,
     * then the level badge. Text is laid out to the bitmap width less 100dp, so at density 3 a
     * 1080px bitmap gives 780px; the canvas starts 15dp in and 45dp down.
     */
    public Bitmap composeShareImage(Bitmap bitmap, String title, String introduction, int level) {
        Bitmap copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        final int bw = copyBitmap.getWidth();
        final int bh = copyBitmap.getHeight();
        final int contentWidth = copyBitmap.getWidth() - WwUtil.dpToPxInt(50) * 2;
        Logger4.info("LiveRoomAudienceActivity", "bitmap: bw" + bw + "bh" + bh);
        int offY = WwUtil.dpToPxInt(45);
        final Canvas canvas = new Canvas(copyBitmap);
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        Typeface typeface = Typeface.DEFAULT;
        textPaint.setTypeface(typeface);
        textPaint.setFakeBoldText(false);

        int introductionTextSize = 12;// 默认
        int liveIntroductionColor = WwUtil.getColorFallback(ColorRes7.COLOR_TEXT_SECONDARY);

        textPaint.setColor(liveIntroductionColor);
        textPaint.setTextSize(WwUtil.spToPixel(introductionTextSize));

        canvas.translate(WwUtil.dpToPxInt(15), offY);
        // Lines wider than contentWidth end with an ellipsis.
        StaticLayout layout1 = new StaticLayout(introduction, 0, introduction.length(), textPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false, TextUtils.TruncateAt.END, contentWidth);
        layout1.draw(canvas);
        int introHeight = layout1.getHeight() + WwUtil.dpToPxInt(6);

        int liveTitleTextSize = 20;
        int liveTitleColor = WwUtil.getColorFallback(ColorRes7.COLOR_TEXT_PRIMARY);
        textPaint.setTextSize(WwUtil.spToPixel(liveTitleTextSize));
        textPaint.setColor(liveTitleColor);

        // Each block moves the canvas down by its height plus 6dp or 8dp, so the next one starts
        // beneath it.
        canvas.translate(0, introHeight);
        StaticLayout layout2 = new StaticLayout(title, 0, title.length(), textPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false, TextUtils.TruncateAt.END, contentWidth);
        layout2.draw(canvas);
        int titleHeight = layout2.getHeight() + WwUtil.dpToPxInt(8);

        canvas.translate(0, titleHeight);
        // level is decoded as a bitmap resource and drawn at its own size at the current canvas
        // origin.
        Bitmap livingLevelBitmap = BitmapFactory.decodeResource(WwUtil.getAppResources(), level);
        Rect rectTo = new Rect(0, 0, livingLevelBitmap.getWidth(), livingLevelBitmap.getHeight());
        Rect rectFrom = new Rect(0, 0, livingLevelBitmap.getWidth(), livingLevelBitmap.getHeight());
        canvas.drawBitmap(livingLevelBitmap, rectFrom, rectTo, textPaint);
        canvas.save();
        canvas.restore();

        return copyBitmap;
    }

    /**
     * Mode 1 makes the next online reply stop the poll, unless that reply reports an ended live.
     * An empty warning gets a default text, and the room is left before the layouts change.
     */
    public final void showWarningPage(String warning, boolean showRule) {
        mPageMode = 1;
        mTopBarView.setButton(1, 0, 0);
        warningHintTxt.setText(StringUtil.isNullOrEmpty(warning) ?
                WwUtil.getStringRes(CloudLiveStrings.EMPTY_WARNING) : warning);
        leaveRoom();
        warningRuleTxt.setVisibility(showRule ? View.VISIBLE : View.GONE);
        mRoomToolLayout.setVisibility(View.GONE);
        mSalesNewTipsView.setVisibility(View.GONE);
        warnLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the caller's thread: it decodes the base image, draws the room name and desc on it,
     * saves a PNG whose name ends in desc's hash code, 0 for an empty desc, and hands the path to
     * the callback with code 0.
     */
    public void generateShareImage(final String desc,
                                   final IUploadImageCallback callback, int bitmap) {
        Bitmap bp = BitmapFactory.decodeResource(WwUtil.getAppResources(), bitmap);
        int livingLevel = LiveWatcherHelper.INSTANCE.getLiveLevel(false);
        Bitmap shareImgBitmap = composeShareImage(bp, roomName, desc, livingLevel);
        String fileName = FileUtil.getBaseDirPath() + "wx_living_share_img" + (TextUtils.isEmpty(desc) ? 0 : desc.hashCode());
        FileUtil.saveBitmapAsPng(shareImgBitmap, fileName);
        callback.onResult(0, fileName);
    }

    /**
     * 构造当前用户的评论消息
     */
    public final GroupliveCgi.LivingComment buildLivingComment(String comment) {
        // The comment is typed as user type 1 and numbered one above this account's last seen seq:
        // after seq 41 it gets 42.
        GroupliveCgi.LivingComment likeComment = new GroupliveCgi.LivingComment();
        likeComment.userId = AccountManager3.getInstance().getVid();
        likeComment.comment = StringUtil.encodeText(comment);
        likeComment.name = StringUtil.encodeText(AccountManager3.getInstance().getLoginUserName());
        likeComment.userType = 1;
        likeComment.seq = (TrtcManager.getInstance().getCommentSeq(likeComment.userId) + 1L);
        return likeComment;
    }

    /**
     * 申请操麦
     *
     * @param isMicOn      是否开启麦克风
     * @param isCameraOn   是否开启摄像头
     */
    public final void requestMic(final boolean isMicOn, final boolean isCameraOn, final boolean isLocalVideo) {
        /**
         * 大班课，直接跳过
         */
        if (!AbilityChecker.isSmallClassMode(false)) return;
        // scene 1 marks this request; the reply goes to onAskOpenMicResult with the mic flag as
        // voice.
        GroupliveCgi.AskMICReq askMicReq = new GroupliveCgi.AskMICReq();
        askMicReq.livingId = roomId;
        askMicReq.op = 1;
        askMicReq.sdkUserid = mGetNativeLivingUrlRsp.sigId;
        askMicReq.scene = 1;
        GroupLiveService.getGroupLiveService().AskMIC(askMicReq, (errorCode, faultCode, errorMessage, rsp) -> onAskOpenMicResult(isMicOn, isCameraOn, errorCode, faultCode, errorMessage, rsp));
    }

    /**
     * Fills a mini-program card from fixed account and icon values, a page path carrying the
     * living id, the share title and description. The thumbnail is the given image, or a default
     * card, English for an English locale, when empty; education and small-class rooms take the
     * education card in any case.
     */
    public WeAppMessageProto.WeAppMessage buildWeAppMessage(String imageUrl, long roomId) {
        WeAppMessageProto.WeAppMessage weAppMessage = new WeAppMessageProto.WeAppMessage();
        weAppMessage.username = "YOUR_WEAPP_USERNAME@app";
        weAppMessage.appid = "YOUR_WEAPP_APP_ID";
        weAppMessage.pagepath = "/pages/watch/index?livingid=" + TrtcManager.getInstance().getLivingId();
        weAppMessage.weappIconUrl = "http://cdn.example/images/weapp_icon.png";
        weAppMessage.title = getShareTitle();
        weAppMessage.desc = getShareDescription(roomId);
        weAppMessage.appName = WwUtil.getStringRes(CloudLiveStrings.APP_NAME);

        if (TextUtils.isEmpty(imageUrl)) {
            weAppMessage.thumbUrl = "https://cdn.example/images/live_message_card_image.png";
            if (AccountUtil.isEnglishLocale()) {
                weAppMessage.thumbUrl = "https://cdn.example/images/live_message_card_image_en.png";
            }
        } else {
            weAppMessage.thumbUrl = imageUrl;
        }

        if (AbilityChecker.isEducationMode(false) || AbilityChecker.isSmallClassMode(false)) {
            weAppMessage.thumbUrl = "https://cdn.example/images/gl_edu_linkCard_ch.e5b5a8b455.png";
            if (AccountUtil.isEnglishLocale()) {
                weAppMessage.thumbUrl = "https://cdn.example/images/gl_edu_linkCard_en.9d25c2ebb6.png";
            }
        }

        return weAppMessage;
    }

    /**
     * Replaces any pending online poll with one 200 ms out.
     */
    public void restartDelayedMessage() {
        mHandler.removeMessages(100);
        mHandler.sendEmptyMessageDelayed(100, 200L);
    }

    /**
     * Marks the page as finishing before the base finish, so a background event during finishing
     * does not open the float window.
     */
    @Override
    public void finish() {
        shouldJustFinish = true;
        super.finish();
    }

    /**
     * 直播/观看页面下，键盘、表情面板和评论框都未显示时，显示工具栏
     */
    public final void showRoomToolLayoutIfReady() {
        Logger4.info("LiveRoomAudienceActivity", "checkAndShowRoomToolLayout()", this.mPageMode, this.mShowNormalKeyboard, this.mShowEmojiPanelKeyboard);
        if ((this.mPageMode == 3 || this.mPageMode == 2)
                && !mShowNormalKeyboard && !mShowEmojiPanelKeyboard
                && mCommentEditor.getVisibility() == View.GONE) {
            // The sales entry, the hint and the top bar colour are refreshed each time the tools
            // come back.
            ViewUtil.showView(mRoomToolLayout);

            updateSalesEntry();
            updateCommentHint();

            mTopBarView.setBackgroundColor(WwUtil.getColorFallback(ColorRes7.COLOR_TOP_BAR_LIVE));
        }
    }

    /**
     * Polls the room's online info as a watcher. A failed reply re-queues the poll after
     * lastDelay. A good reply goes to the blocks, is compared with the previous one and stored,
     * and its status drives the page: ended statuses, the warning stop, status 1 restoring the
     * living page, and 3, 2 and 999.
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
                    // A change from forbidden to allowed toasts the allowed tip; a change to
                    // forbidden shows nothing here.
                    if (oldForbidComment != newForbidComment) {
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
                setOnlineRsp(LiveRoomAudienceActivity.this, rsp);
                TrtcManager.getInstance().updateOnlineInfo(rsp);

                int livingStatus = rsp.livingStatus;
                // Statuses 4 to 8 close the room with the server's status text
                if (livingStatus == 4 || livingStatus == 5 || livingStatus == 6 || livingStatus == 7
                        || livingStatus == 8) {
                    showLiveEndedPage(LiveRoomAudienceActivity.this, StringUtil.bytesToString(rsp.livingStatusText));
                    return;
                }
                // In warning mode the poll stops here, after the ended check, and nothing below
                // runs.
                if (mPageMode == 1) {
                    mHandler.removeMessages(100);
                    return;
                }
                // Status 1: the next poll uses the reply's delaysec, so 3 gives 3000 ms, and the
                // page returns to mode 3; onLivingResumed then fetches comments and polls the mic
                // on every such reply.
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
                    // Room-wide forbidding hides the barrage and entrance and shows the closed tip
                    // with a dialog on tap; forbidding only this account keeps the barrage with
                    // its own tip; otherwise the entrance returns, the icon or the fake field by
                    // feature flag.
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
                        if (AbilityChecker.isFeatureEnabled(false)) {
                            getCommentEntranceImg(LiveRoomAudienceActivity.this).setVisibility(View.VISIBLE);
                            getEtFake(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                        } else {
                            getCommentEntranceImg(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                            getEtFake(LiveRoomAudienceActivity.this).setVisibility(View.VISIBLE);
                        }
                        getRoomCommentsClosedTips(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                        // The barrage stays hidden while the overlays are swiped away.
                        if (!accessIsSwipeToInvisible(LiveRoomAudienceActivity.this)) {
                            getBarrageLayout(LiveRoomAudienceActivity.this).setVisibility(View.VISIBLE);
                        }
                        // The system barrage is added only on the change from forbidden to
                        // allowed, since the flag is cleared in the same step.
                        if (accessIsForbiddenComments(LiveRoomAudienceActivity.this)) {
                            setForbiddenComments(LiveRoomAudienceActivity.this, false);
                            getBarrageLayout(LiveRoomAudienceActivity.this).addSystemBarrage(
                                    StringUtil2.fromBytes(mGetNativeLivingUrlRsp.creatorProfile.name),
                                    WwUtil.getStringRes(CloudLiveStrings.barrage_system_notice));
                        }
                    }
                }
                // Runs for every status that reaches here: a room maxSeq above the start seq, say
                // 120 against 100, queues a fetch 200 ms out unless one is in flight.
                if (getOnlineRsp(LiveRoomAudienceActivity.this).maxSeq > getCommentStartSeq(LiveRoomAudienceActivity.this)
                        && !accessIsCommentRequesting(LiveRoomAudienceActivity.this)) {
                    mHandler.sendEmptyMessageDelayed(102, 200L);
                }
                int currentStatus = rsp.livingStatus;
                // Status 3 pauses the page and keeps polling at delaysec.
                if (currentStatus == 3) {
                    showPausePage();
                    mHandler.removeMessages(100);
                    mHandler.sendEmptyMessageDelayed(100, getOnlineRsp(LiveRoomAudienceActivity.this).delaysec * 1000);
                    return;
                }
                // Status 2 stops the poll and reloads the room info, whose reply picks the end
                // page or another state.
                if (currentStatus == 2) {
                    mHandler.removeMessages(100);
                    getPauseLayout(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                    getNoPermLayout(LiveRoomAudienceActivity.this).setVisibility(View.GONE);
                    loadLiveInfo();
                    return;
                }
                // 999 shows the no-permission page and stops the poll.
                if (currentStatus == 999) {
                    showNoPermissionPage();
                    mHandler.removeMessages(100);
                }
            }
        });
    }

    /**
     * Called by TrtcManager when entering finishes. The server is told of the entry and the live
     * timer starts in both cases; a non-negative result is the time taken and starts the online
     * poll, and a negative one is an error code mapped to a toast.
     */
    @Override
    public void onEnterRoom(long result) {
        dismissProgress();
        Logger4.debug("LiveRoomAudienceActivity", "onEnterRoom", result);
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

    /**
     * Returns while there is no living id. A good reply stores micStatus, reports the local state
     * if it differs, sets the linking icon and may post a big-video acknowledgement; either way
     * the next poll is queued after lastMicDelay, so a delaysec of 8 puts it 8000 ms out.
     */
    public void queryMicStatus() {
        GroupliveCgi.GetMICStatusReq _getMicStatusReq = new GroupliveCgi.GetMICStatusReq();
        long livingId = TrtcManager.getInstance().getLivingId();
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
                    // Any status other than 5 counts as off the mic; onMicOff tears down only
                    // while TrtcManager still marks the link, so repeated polls do not repeat it.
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
                    // A delaysec of 0 or less keeps the previous interval.
                    if (response.delaysec > 0) {
                        setLastMicDelay(LiveRoomAudienceActivity.this, response.delaysec);
                    }
                    Logger4.debug("LiveRoomAudienceActivity", "onResult: response.micBigVideoStatus ", response.micBigVideoStatus);

                    // Only status 1 with info present posts the acknowledgement.
                    if (response.micBigVideoInfo != null && response.micBigVideoStatus == 1) {
                        Logger4.debug("LiveRoomAudienceActivity", "### onResult: GetMICStatus POST_ACK_BIG_VIDEO ");
                        getStateDispatcherEight(LiveRoomAudienceActivity.this).dispatch(LiveEventKeys.EVENT_POST_ACK_BIG_VIDEO,
                                new MicBigVideoEvent(response.micBigVideoInfo, response.micBigVideoStatus));
                    }
                    // Removing first keeps one pending 103 when checkMicStatus or
                    // refreshPlayerState also polled.
                    mHandler.removeMessages(103);
                    mHandler.sendEmptyMessageDelayed(103, accessLastMicDelay(LiveRoomAudienceActivity.this) * 1000);
                    return;
                }
                mHandler.removeMessages(103);
                mHandler.sendEmptyMessageDelayed(103, accessLastMicDelay(LiveRoomAudienceActivity.this) * 1000);
            }
        });
    }

    public final void switch2TrtcPlay() {
        Logger4.debug("LiveRoomAudienceActivity", "switch2TrtcPlay: ");

        // The progress dialog lasts at most 6000 ms; EVENT_TRTC_PLAY asks the blocks to play
        // through TRTC.
        showProgress("", 0, 6000);
        getStateDispatcherOne().send(LiveEventKeys.EVENT_TRTC_PLAY);
    }

    /**
     * Buttons 1, 16 and 8 get icons, and onTopBarViewButtonClicked handles those codes: 1 opens
     * the float window, 16 toggles orientation and 8 leaves.
     */
    public void initTopBar() {
        mTopBarView.setOnButtonClickedListener(this);
        mTopBarView.setTitleColor(WwUtil.getColorFallback(ColorRes7.topbar_title_color));
        mTopBarView.setLeftButtonBackground(ButtonIconRes.topbar_button_bg);
        mTopBarView.setRightButtonBackground(ButtonIconRes.topbar_button_bg);
        mTopBarView.setBackgroundColor(WwUtil.getColorFallback(ColorRes7.topbar_background_color));
        mTopBarView.setButton(1, ButtonIconRes.topbar_button1_icon, 0);

        mTopBarView.setButton(16, ButtonIconRes.topbar_button16_icon, 0);
        mTopBarView.setButton(8, ButtonIconRes.topbar_button8_icon, 0);

        adjustSystemStatusBar(false, mMainLayout, WwUtil.getColorFallback(ColorRes7.topbar_background_color), null);
    }

    /**
     * Looks up every view before the init calls at the end, which rely on these fields, so a new
     * lookup must come before them.
     */
    public final void initViews() {
        mStateTxt = (TextView) findViewById(ViewIdRes.state_txt);
        mSignTxt = (TextView) findViewById(ViewIdRes.sign_txt);
        mNetworkTxt = (TextView) findViewById(ViewIdRes.network_txt);
        mEmojiInputRootView = (EmojiInputLayout) findViewById(ViewIdRes.emoji_input_root);
        mRoomToolLayout = (ViewGroup) findViewById(ViewIdRes.room_tool_layout);
        mToolBottomLayout = (ViewGroup) findViewById(ViewIdRes.tool_bottom_layout);
        mTopBarView = (TopBarView) findViewById(ViewIdRes.top_bar_view);
        mPostEntry = (EditText) findViewById(ViewIdRes.post_entry);
        mCommentEditor = (LiveAudienceCommentEditor) findViewById(ViewIdRes.comment_editor);
        mBtnMore = (ImageView) findViewById(ViewIdRes.btn_more);
        mSalesBtn = (ImageView) findViewById(ViewIdRes.sales_btn);
        mSalesCountTv = (TextView) findViewById(ViewIdRes.sales_count_tv);
        mSalesNewTipsView = (CloudLiveSalesWxappTipsView) findViewById(ViewIdRes.sales_new_tips_view);
        mRoomCommentsClosedTips = (RelativeLayout) findViewById(ViewIdRes.room_comments_closed_tips);
        mRoomCommentsClosedTipsInnerLabel = (TextView) findViewById(ViewIdRes.room_comments_closed_tips_inner_label);
        mMainLayout = (AudienceRootRelativeLayout) findViewById(ViewIdRes.main_layout);
        mBarrageLayout = (BarrageLayout) findViewById(ViewIdRes.barrage_layout);
        mBarrageLayout.setConversationId(mConversationId);
        audienceSaleBubbleTipsTv = (TextView) findViewById(ViewIdRes.sale_bubble_tips_tv);
        warnLayout = (ViewGroup) findViewById(ViewIdRes.warn_layout);
        endLayout = (ViewGroup) findViewById(ViewIdRes.end_layout);
        pauseLayout = (ViewGroup) findViewById(ViewIdRes.pause_layout);
        networkLayout = (ViewGroup) findViewById(ViewIdRes.network_layout);
        noPermLayout = (ViewGroup) findViewById(ViewIdRes.no_perm_layout);
        warningHintTxt = (TextView) findViewById(ViewIdRes.warning_hint_txt);
        warningRuleTxt = (MessageItemTextView) findViewById(ViewIdRes.warning_rule_txt);
        pauseTxt = (TextView) findViewById(ViewIdRes.pause_txt);
        endText = (ConfigurableTextView) findViewById(ViewIdRes.end_text);
        liveInfoLabel = (TextView) findViewById(ViewIdRes.live_info_label);
        liveDurationTimeLabel = (TextView) findViewById(ViewIdRes.live_duration_time_label);
        liveAudienceCountLabel = (TextView) findViewById(ViewIdRes.live_audience_count_label);
        audienceEndLiveTitleTxt = (TextView) findViewById(ViewIdRes.end_live_title_txt);
        audienceEndLiveHostTxt = (TextView) findViewById(ViewIdRes.end_live_host_txt);
        audienceEndLiveStartTxt = (TextView) findViewById(ViewIdRes.end_live_start_txt);
        audienceEndLiveDurationTxt = (TextView) findViewById(ViewIdRes.end_live_duration_txt);
        audienceEndLiveAudienceTxt = (TextView) findViewById(ViewIdRes.end_live_audience_txt);
        audienceEndLiveCommentTxt = (TextView) findViewById(ViewIdRes.end_live_comment_txt);
        audienceEndStatisticLayout = (ViewGroup) findViewById(ViewIdRes.end_statistic_layout);
        audienceEndStatisticLayoutRightIcon = (ImageView) findViewById(ViewIdRes.end_statistic_layout_right_icon);
        mLiveSalesInfoLayout = (ViewGroup) findViewById(ViewIdRes.live_sales_info_layout);
        mLiveSalesShareInfoLayout = (ViewGroup) findViewById(ViewIdRes.live_sales_share_info_layout);
        mEndCourseSignInRecordLayout = (ViewGroup) findViewById(ViewIdRes.end_course_sign_in_record_layout);
        mCourseSignInRecord = (CommonItemView) findViewById(ViewIdRes.course_sign_in_record);
        endSalesEndInfoLabelLine20Tv = (TextView) findViewById(ViewIdRes.end_sales_info_label_line20);
        endSalesEndInfoValueLine20Tv = (TextView) findViewById(ViewIdRes.end_sales_info_value_line20);
        endSalesEndInfoLabelLine21Tv = (TextView) findViewById(ViewIdRes.end_sales_info_label_line21);
        endSalesEndInfoValueLine21Tv = (TextView) findViewById(ViewIdRes.end_sales_info_value_line21);
        endSalesEndInfoLabelLine22Tv = (TextView) findViewById(ViewIdRes.end_sales_info_label_line22);
        endSalesEndInfoValueLine22Tv = (TextView) findViewById(ViewIdRes.end_sales_info_value_line22);
        endSalesEndShareInfoValueLine10Tv = (TextView) findViewById(ViewIdRes.end_sales_share_info_value_line10);
        endSalesEndShareInfoValueLine11Tv = (TextView) findViewById(ViewIdRes.end_sales_share_info_value_line11);
        endSalesEndShareInfoValueLine12Tv = (TextView) findViewById(ViewIdRes.end_sales_share_info_value_line12);
        audienceSalesListLayout = (ViewGroup) findViewById(ViewIdRes.sales_list_layout);
        audienceSalesInfoSummaryTv = (TextView) findViewById(ViewIdRes.sales_info_summary_tv);
        replyBtn = (TextView) findViewById(ViewIdRes.reply_btn);
        replyBtnWait = (TextView) findViewById(ViewIdRes.reply_btn_wait);
        replyBtnFailed = (TextView) findViewById(ViewIdRes.reply_btn_failed);
        replyBtnFailed_sub = (TextView) findViewById(ViewIdRes.reply_btn_failed_sub);
        linkMicTxt = (ImageView) findViewById(ViewIdRes.link_mic_txt);
        mCommentEntranceImg = (ImageView) findViewById(ViewIdRes.comment_entrance_img);
        warningRuleTxt.setAutoLinkMaskCompat(256);
        warningRuleTxt.setLinkColor(WwUtil.getColor(ColorRes7.link_color), 0);
        warningRuleTxt.setText(WwUtil.getString(CloudLiveStrings.live_warning_rule) + LinkTextFormatter.wrapLink(WwUtil.getString(CloudLiveStrings.live_warning_rule_link)));
        // The link tap ignores the intent and opens the protocol page.
        warningRuleTxt.setOnMessageIntentSpanLisener((intent, command) -> onOpenLinkIntent(intent, command));
        linkMicLayout = (ViewGroup) findViewById(ViewIdRes.link_mic_layout);
        linkingMicDisable = (ImageView) findViewById(ViewIdRes.linking_mic_disable);
        linkingMicDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveRoomAudienceActivity.onLinkingMicDisableClick(LiveRoomAudienceActivity.this);
            }
        });
        linkingMic = (ImageView) findViewById(ViewIdRes.linking_mic);
        linkingMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveRoomAudienceActivity.this.onLinkingMicClick();
            }
        });
        linkMicLayout.setOnClickListener(view -> onLinkMicLayoutClick(view));
        initTopBar();
        initRoomToolLayout();
        initCommentEntrance();
        updateSalesViews();
        updateLinkMicViews();
        updateCommentClosedTips();
        initBarrage();
        initEndLayout();
    }

    /**
     * The null checks cover dialogs never built; the link-mic menu is finished only while the weak
     * reference still holds it.
     */
    public final void dismissDialogs() {
        if(applyDialog != null) {
            applyDialog.dismiss();
        }
        if(optionDialog != null) {
            optionDialog.dismiss();
        }
        if (linkMicOpActivity != null && linkMicOpActivity.get() != null) {
            final Activity activity = linkMicOpActivity.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Landscape hides the status bar. The top bar icon and bottom margin follow, TrtcManager is
     * flagged, the blocks get the configuration, and the current stream's remote video is updated
     * again.
     */
    public final void notifyOrientationChanged(Configuration config) {
        if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewUtil.setStatusBarVisible(this, false);
        } else {
            ViewUtil.setStatusBarVisible(this, true);
        }

        final boolean isPortrait = (config.orientation == Configuration.ORIENTATION_PORTRAIT) ? true : false;
        updateTopBarButton(isPortrait);
        updateBottomLayoutMargin(isPortrait);

        TrtcManager.getInstance().setOrientationChanged(true);
        getBlockManager().postEvent(LiveEventKeys.CONFIGURATION_CHANGED, config);

        final TrtcRoom.StreamInfo currTrtcInfo = TrtcManager.getInstance().getCurrentStreamInfo();
        if (currTrtcInfo != null) {
            TrtcManager.getInstance().updateRemoteVideo(currTrtcInfo.userId, false);
        }
    }

    @Override
    public void onAudioEffectFinished(int effectId, int code) {
        LogUtil.d("LiveRoomAudienceActivity", "onAudioEffectFinished: " + effectId + " - " + code);
        // 0 is Toast.LENGTH_SHORT; the toast shows the effect id and code.
        Toast.makeText(this, "effect id = " + effectId + " \u64ad\u653e\u7ed3\u675f code = " + code, 0).show();
    }

    /**
     * op 5 when confimMic, else 3; the log names the pair CONFIRM_MIC/ACCEPT_INVITE_MIC. Success
     * completes and closes the dialog, marks the link, swaps the entry and starts the permission
     * check; errors close the dialog with a toast.
     */
    public final void requestMic(final CommonDialog dialog, boolean confimMic) {
        // 申请上麦
        GroupliveCgi.AskMICReq req = new GroupliveCgi.AskMICReq();
        req.livingId = roomId;
        if (confimMic) {
            req.op = 5;
        } else {
            req.op = 3;
        }
        req.sdkUserid = mGetNativeLivingUrlRsp.sigId;
        GroupLiveService.getGroupLiveService().AskMIC(req, new GroupLiveService.IAskMICRspCallback() {

            @Override
            public void onResult(int errCode, int appCode, String errMsg,
                    final GroupliveCgi.AskMICRsp rsp)
            {
                LogUtil.d("LiveRoomAudienceActivity", "AskMIC(CONFIRM_MIC/ACCEPT_INVITE_MIC)->onResult:", errCode, appCode, errMsg, rsp);
                if (errCode == 0) {
                    TrtcManager.getInstance().micStatus = rsp.micStatus;
                    dialog.complete();
                    dialog.dismiss();
                    TrtcManager.getInstance().isMicLinked = true;

                    linkMicLayout.setVisibility(View.GONE);
                    linkingMic.setVisibility(View.VISIBLE);
                    LogUtil.d("LiveRoomAudienceActivity", "onResult: " + accessIsDisplayMyView(LiveRoomAudienceActivity.this));
                    // The dialog choices are copied into TrtcManager before startLinkMic passes
                    // them to checkPermissionsAndStart.
                    TrtcManager.getInstance().setDisplayMyView(accessIsDisplayMyView(LiveRoomAudienceActivity.this));
                    TrtcManager.getInstance().setMicEnabled(accessIsMicEnable(LiveRoomAudienceActivity.this));
                    startLinkMic(LiveRoomAudienceActivity.this);
                } else if (errCode == -9000) {
                    TrtcManager.getInstance().micStatus = 0;
                    ToastUtil.showCenterToastWithDuration(errMsg, 0);
                    dialog.dismiss();
                } else {
                    if (StringUtil.isEmpty(errMsg)) {
                        ToastUtil.showToastResourceWithDuration(CloudLiveStrings.ask_mic_failed, 0);
                    } else {
                        ToastUtil.showCenterToastWithDuration(errMsg, 0);
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * This reports only when mic control is enabled in the living config. It sends a report when
     * either the mic or the camera state differs from the server's; a match on both returns
     * without reporting.
     */
    public final void reportMicStatusIfChanged(GroupliveCgi.GetMICStatusRsp rsp) {
        GroupliveCgi.GetNativeLivingUrlRsp livingUrlRsp = TrtcManager.getInstance().getNativeLivingUrlRsp();
        if (livingUrlRsp != null) {
            GroupliveCgi.LivingConfig info = TrtcManager.getInstance().getLivingConfig();
            if (info != null && AbilityChecker.isMicControlEnabled(info.abilityFlag)) {
                // 2: on, 1: off
                int micStatus = TrtcManager.getInstance().isMicOn() ? 2 : 1;
                int cameraStatus = TrtcManager.getInstance().isCameraOn() ? 2 : 1;
                // Both sides use the same encoding, 2 for on and 1 for off. For example, mic on
                // gives 2, and a server micControlStatus of 2 with a matching camera returns here.
                if (rsp.micControlStatus == micStatus && rsp.cameraControlStatus == cameraStatus) {
                    return;
                }
                GroupliveCgi.ReportMICStatusReq req = new GroupliveCgi.ReportMICStatusReq();
                req.livingId = TrtcManager.getInstance().getLivingId();
                req.sdkUserid = StringUtil2.toBytes(TrtcManager.getInstance().getSdkUserId());
                req.cameraStatus = cameraStatus;
                req.micStatus = micStatus;
                GroupLiveService.getGroupLiveService().ReportMicVideoStatus(req,
                        (errCode, errMsg, reportRsp) -> onReportMicStatusResult(errCode, errMsg, reportRsp));
            }
        }
    }

    /** The room's answer to the reported mic and camera: only logged, the next change reports again. */
    private void onReportMicStatusResult(int errCode, String errMsg, GroupliveCgi.ReportMICStatusRsp rsp) {
        Logger4.log("LiveRoomAudienceActivity", "ReportMicVideoStatus", errCode, errMsg);
    }

    /**
     * A sendFlag other than 0 and -1 calls forwardMessageToContacts directly; 0 and -1 go through
     * forwardLinkMessage, which calls the same method.
     */
    public final void sendLinkMessage(IContactItem[] contactList, LinkMessageCallback callback, SendOptions sendOptions, int sendFlag) {
        if (sendFlag != 0 && sendFlag != -1) {
            forwardMessageToContacts(contactList, callback, sendOptions);
        } else {
            forwardLinkMessage(contactList, callback, sendOptions);
        }
        if (TrtcManager.getInstance().isStatisticsEnabled()) {
            SS.report(79505701, "glive_viewer_sendgroup", TrtcManager.getInstance().getLivingId(), "1");
        }
    }

    /**
     * On the CDN stream only the on-mic wish is cleared; on TRTC the link stops, tips is posted as
     * the user id of a stream status with no video, and the mic poll stops. The entry returns
     * either way and MIC_TURNED_OFF carries tips to the blocks.
     */
    public final void turnOffMic(final String tips) {
        LogUtil.d("LiveRoomAudienceActivity", "turnOffMic: ",   tips  );

        if (TrtcManager.getInstance().isCdnMode()) {
            shouldOnMicWhenSwitch2Trtc = false;
        } else {
            TrtcManager.getInstance().stopLinkMic(this, null, false, false);
            notifyStreamStatus(tips, 0, false);
            mHandler.removeMessages(103);
        }
        linkMicLayout.setVisibility(View.VISIBLE);
        linkingMic.setVisibility(View.GONE);

        getBlockManager().postEvent(LiveEventKeys.MIC_TURNED_OFF, tips);
    }

    public final void toggleMic() {
        // On CDN it switches to TRTC, turns the mic on and keeps the wish; on TRTC it posts
        // onResumeClick, which calls turnOnMic.
        if (TrtcManager.getInstance().isCdnMode()) {
            switch2TrtcPlay();
            turnOnMic();
            shouldOnMicWhenSwitch2Trtc = true;
        } else {
            ThreadUtil.post(() -> onResumeClick());
        }
    }

    public final void updateOnlineAndStateText() {
        // Skipped while the overlays are swiped away. The state text names the creator with an
        // owner, admin or viewer format and reads creatorProfile, so the room info must be loaded.
        if (!isSwipeToInvisible) {
            mSignTxt.setVisibility(View.VISIBLE);
            if (mOnlineRsp != null && TrtcManager.getInstance().isLive()) {
                // A live room shows the cumulative count and a playback shows the total;
                // nothing is set until an online response has arrived.
                mSignTxt.setText(WwUtil.formatStringRes(CloudLiveStrings.live_viewer_info_sign, mOnlineRsp.accumulativeCount));
            } else if (mOnlineRsp != null) {
                mSignTxt.setText(WwUtil.formatStringRes(CloudLiveStrings.live_viewer_info_playbacksign, mOnlineRsp.total));
            }
            mStateTxt.setVisibility(View.VISIBLE);
            if (AbilityChecker.isOwner(false)) {
                mStateTxt.setText(WwUtil.formatStringRes(CloudLiveStrings.live_owner_info_state, StringUtil2.getDisplayName(mGetNativeLivingUrlRsp.creatorProfile.name)));
            } else if (AbilityChecker.isAdmin(false)) {
                mStateTxt.setText(WwUtil.formatStringRes(CloudLiveStrings.live_admin_creator_info_state, StringUtil2.getDisplayName(mGetNativeLivingUrlRsp.creatorProfile.name)));
            } else {
                mStateTxt.setText(WwUtil.formatStringRes(CloudLiveStrings.live_viewer_creator_info_state, StringUtil2.getDisplayName(mGetNativeLivingUrlRsp.creatorProfile.name)));
            }
        }
    }

    // ============================ Lifecycle Method ================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate any float view is dismissed and the intent read, so the ids exist
        // when the base class starts.
        FloatLiveWindowManager.Companion.getInstance().dismissFloatView();
        Preloader.preload();
        readIntentExtras();
        super.onCreate(savedInstanceState);

        // Mode 3 is set before the room info arrives; loadLiveInfo may replace it with 1, 4, 6 or
        // 7.
        mPageMode = 3;
        isRoleAnchor = false;

        switchUtils = OrientationSwitch.create(getApplicationContext());
        switchUtils.setListener(this);

        // initLiveRoom comes before initViews, and initViews before initLiveService, whose
        // loadLiveInfo reply writes into the views.
        initLiveRoom();
        initViews();
        initLiveService();

        //添加监听
        TrtcManager.getInstance().addListener(this, this);
        WwUtil.getSingletonHelper().subscribe(this, TOPICS);
        TrtcManager.getInstance().registerReceiver(this, mLockScreenReceiver);
        TrtcManager.getInstance().bindActivity(this);

        voipLifecycle.onCreate();

        Logger4.d("LiveRoomAudienceActivity", "GetLiveInfo livingId ", roomId);

        // Installs the swipe handler on the root layout found by initViews.
        setupSwipeListener();

        GroupLiveService.getGroupLiveService().addObserver(liveServiceObserver);

        //订阅返回sdkuserId
        getEventBus()
                .observe(LiveEventKeys.SDK_USER_ID, String.class)
                .subscribe(s -> {
                    // handleSdkUserId stores the id and restarts the mic poll with it.
                    handleSdkUserId(s);
                });

        // A retry runs the permission check and mode selection again.
        getEventBus().observe(LiveEventKeys.LIVE_RETRY)
                        .subscribe(o -> onRetryEvent(o));

        // Each count change goes through setLinkMicNum, which refreshes the player state.
        getEventBus().observe(LiveEventKeys.LINK_MIC_NUM, Integer.class)
                .subscribe(i -> setLinkMicNum(i));
    }

    /**
     * Handler messages go first so no poll runs on a destroyed page. Outside float mode the room
     * is released and, with a pending request, status 1 or an invite outstanding and micStatus not
     * 7, the off-mic request is sent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mLiveTimer.removeCallback(this);
        if (!isFloatMode) {
            TrtcManager.getInstance().releaseRoom();
        }
        // 仍在申请或占用麦位时，离开前下麦
        if ((TrtcManager.getInstance().requestPending || TrtcManager.getInstance().micStatus == 1 || isHasBeenInvited)
                && TrtcManager.getInstance().micStatus != 7 && !isFloatMode) {
            sendOffMicRequest();
        }
        switchUtils.setListener(null);
        TrtcManager.getInstance().removeListener(this, this);
        WwUtil.getSingletonHelper().unsubscribe(this, TOPICS);
        TrtcManager.getInstance().unregisterReceiver(this, mLockScreenReceiver);
        GroupLiveService.getGroupLiveService().removeObserver(liveServiceObserver);
        TrtcManager.getInstance().unbindActivity(this);
        voipLifecycle.onDestroy();
    }

    /**
     * TrtcManager.isPaused follows the page: true in onPause and false again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        TrtcManager.getInstance().isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        TrtcManager.getInstance().isPaused = false;
    }

    /**
     * The rotation helper listens only between onStart and onStop, while the page is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        switchUtils.start(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        switchUtils.stop();
    }

    /**
     * A null list fails at once. The message comes from the callback, or from the current page
     * when none is given. Type 1 users are collected and sent together; each type 3 item gets a
     * generated share image and is sent through ForwardCallback; other types are skipped.
     */
    public final void forwardMessageToContacts(IContactItem[] contactIds, LinkMessageCallback callback, SendOptions sendOptions) {
        if (contactIds == null) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        boolean shareSucceed = false;
        try {
            LinkMessageProto.LinkMessage linkMessage = null;
            if (callback != null) {
                linkMessage = callback.getLinkMessage();
            } else {
                linkMessage = getCurrentPageLinkMessage("", -1);
            }
            if (linkMessage == null) {
                return;
            }
            IMsgItem item = MessageFactory.createMessage();
            ForwardCallback forwardCallback;
            item.setContentType(13);
            item.setLinkMessages(linkMessage);
            List<User> chatters = new ArrayList<>();
            for (IContactItem contactItem : contactIds) {
                switch (contactItem.getType()) {
                    case 1:
                        chatters.add(contactItem.getUser());
                        break;
                    case 3:
                        // checkSelfExit true for a type 3 item cancels the whole forward.
                        if (MessageHelper.getInstance().checkSelfExit(this, contactItem.getItemId())) {
                            if (callback != null) {
                                callback.onCancel();
                                // Nulling the callback stops the finally block from also reporting
                                // success or failure.
                                callback = null;
                            }
                            return;
                        }
                        long conversationRemoteId = getConversationRemoteId(contactItem.getItemId());
                        boolean isLiveEnable = SalesCheck.isEnabledFor(TrtcManager.getInstance().getRoomType());
                        if (!isLiveEnable) {
                            forwardCallback = new ForwardCallback(this, conversationRemoteId, item,
                                    contactItem, sendOptions);
                            generateShareImage(getShareDescription(conversationRemoteId), forwardCallback, ButtonIconRes.share_default_icon);
                        } else {
                            forwardCallback = new ForwardCallback(this, conversationRemoteId, item,
                                    contactItem, sendOptions);
                            generateShareImage(getShareDescription(conversationRemoteId), forwardCallback, ButtonIconRes.share_cloud_icon);
                        }
                        shareSucceed = true;
                        break;
                    default:
                        break;
                }
            }
            // The users go out in one forward call and one toast covers them all.
            if (!WwUtil.isCollectionEmpty(chatters)) {
                User[] users = new User[chatters.size()];
                users = chatters.toArray(users);
                MessageHelper.getInstance().forwardMessage(this, users, item, sendOptions, null);
                onShare2ChatSuccess();
                shareSucceed = true;
            }
        } finally {
            if (callback != null) {
                if (shareSucceed) {
                    callback.onSuccess();
                } else {
                    callback.onFail();
                }
            }
        }
    }

    // ============================ Init Method ================================
    public final void checkPermissionsAndStart(boolean video, boolean audio) {
        TrtcManager.getInstance().setAudioEnabled(audio);
        TrtcManager.getInstance().setVideoEnabled(video);
        TrtcManager.getInstance().requestPending = true;
        if (PermissionHelper.checkLivePermissions(this, new PermissionHelper.Callback() {
            private void onDialogClick(DialogInterface dialog, int which) {
                // -1 is BUTTON_POSITIVE: confirming opens the system settings, and any button
                // closes the dialog.
                if (which == -1) {
                    handlePermissionDialogConfirm(LiveRoomAudienceActivity.this, LiveRoomAudienceActivity.this);
                }
                dialog.dismiss();
            }

            @Override
            public void call(boolean premission) {
                if (premission) {
                    handlePermissionGranted(LiveRoomAudienceActivity.this);
                } else {
                    DialogHelper2.showConfirmDialog(LiveRoomAudienceActivity.this, null,
                            WwUtil.getStringRes(CloudLiveStrings.voip_needpermission_camera_and_audio), WwUtil.getStringRes(CloudLiveStrings.dialog_Refuse), 0x7fff,
                            WwUtil.getStringRes(CloudLiveStrings.dialog_confirm), WwUtil.getStringRes(CloudLiveStrings.dialog_Cancel), false, (dialog, which) -> onDialogClick(dialog, which));
                }
            }
        })) {
            onPermissionsGranted();
        }
    }

    // 悬浮窗
    public void doShowFloatWindow() {
        // Removes the main and sub streams from this page before the float view takes the living
        // id, marks float mode so onDestroy keeps the room, finishes, and registers the event bus
        // helper 500 ms later.
        TrtcStreams.StreamInfo streamInfo = TrtcManager.getInstance().getMainStream();
        if (streamInfo != null) {
            TrtcManager.getInstance().removeStream(streamInfo.userId, streamInfo.streamType);
        }
        TrtcStreams.StreamInfo subStreamInfo = TrtcManager.getInstance().getSubStream();
        if (subStreamInfo != null) {
            TrtcManager.getInstance().removeStream(subStreamInfo.userId, subStreamInfo.streamType);
        }

        Logger4.d("LiveRoomAudienceActivity", "doShowFloatWindow: ");
        FloatLiveWindowManager.Companion.getInstance().showFloatView(TrtcManager.getInstance().getLivingId(), sdkUserId, false);
        isFloatMode = true;

        finish();
        ThreadUtil.handler.postDelayed(() -> registerEventBus(), 500L);
    }

    // ============================ Configuration Change ================================

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Layouts and dialogs both follow the new orientation.
        super.onConfigurationChanged(newConfig);
        updateOrientationLayout(newConfig);
        updateDialogOrientation(newConfig);
        switch (newConfig.orientation) {
        }
    }

    /**
     * Only with system auto-rotate on and outside mode 4. Angle 0 requests 1 (portrait), 90
     * requests 8 (reverse landscape) and -90 requests 0 (landscape), with the toggle icon to
     * match; other angles are ignored.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onOrientationChange(int orientation) {
        Logger4.d("LiveRoomAudienceActivity", "onOrientationChange", orientation);
        if (isAutoRotateOn(this) && mPageMode != 4) {
            if (orientation == 0) {
                mTopBarView.setButton(16, ButtonIconRes.orientation_portrait_icon, 0);
                setRequestedOrientation(1);
            } else if (orientation == 90) {
                mTopBarView.setButton(16, ButtonIconRes.orientation_landscape_icon, 0);
                setRequestedOrientation(8);
            } else if (orientation == -90) {
                mTopBarView.setButton(16, ButtonIconRes.orientation_landscape_icon, 0);
                setRequestedOrientation(0);
            }
        }
    }

    /**
     * Background: unless finishing, modes 0, 2 and 3 hand over to the float window. An online-info
     * change with what 1 updates the barrage. Finish: streams are removed and float mode set so
     * onDestroy keeps the room.
     */
    @Override
    public void onTPFEvent(String topic, int what, int arg1, int arg2, Object data) {
        super.onTPFEvent(topic, what, arg1, arg2, data);
        Logger4.d("LiveRoomAudienceActivity", "onTPFEvent()", topic, what, arg1, arg2);
        if (TextUtils.equals(topic, "event_topic_enter_backgroud")) {
            if (shouldJustFinish) {
                return;
            }
            int pageMode = this.mPageMode;
            if (pageMode == 0 || pageMode == 2 || pageMode == 3) {
                Logger4.d("LiveRoomAudienceActivity", "onTPFEvent: doShowFloatWindow", pageMode);
                doShowFloatWindow();
            }
        } else if (TextUtils.equals(topic, "event_topic_cloud_live_online_info_changed")) {
            if (what == 1) {
                updateBarrageVisibility();
            }
        } else if (TextUtils.equals(topic, "EVENT_TOPIC_FINISH")) {
            TrtcStreams.StreamInfo streamInfo = TrtcManager.getInstance().getMainStream();
            if (streamInfo != null) {
                TrtcManager.getInstance().removeStream(streamInfo.userId, streamInfo.streamType);
            }
            TrtcStreams.StreamInfo subStreamInfo = TrtcManager.getInstance().getSubStream();
            if (subStreamInfo != null) {
                TrtcManager.getInstance().removeStream(subStreamInfo.userId, subStreamInfo.streamType);
            }
            Logger4.d("LiveRoomAudienceActivity", "EVENT_TOPIC_FINISH");
            isFloatMode = true;
            finish();
        }
    }

    // ============================ TopBarButtonListener ================================

    public final void leaveRoom(){
        dismissProgress();
        if (TrtcManager.getInstance().isInRoom()) {
            TrtcManager.getInstance().leave();
        } else {
            getEventBus().post(LiveEventKeys.LEAVE_ROOM);
            releaseRoomSession();

            TrtcManager.getInstance().leave();
        }
    }

    /**
     * 8 sends the off-mic request under the same condition as onDestroy, then finishes without
     * waiting; anything thrown is swallowed so the page still closes. 1 opens the float window and
     * 16 toggles orientation.
     */
    @Override
    public void onTopBarViewButtonClicked(View v, int btnCode) {
        switch (btnCode) {
            case 8:
                try {
                    boolean isSubCondition1 = TrtcManager.getInstance().requestPending || TrtcManager.getInstance().micStatus == 1 || isHasBeenInvited;
                    if (isSubCondition1 && TrtcManager.getInstance().micStatus != 7) {
                        GroupliveCgi.AskMICReq req = new GroupliveCgi.AskMICReq();
                        req.livingId = roomId;
                        req.op = 7;
                        req.sdkUserid = mGetNativeLivingUrlRsp.sigId;
                        GroupLiveService.getGroupLiveService().AskMIC(req, new GroupLiveService.IAskMICRspCallback() {
                            @Override
                            public void onResult(int errcode, int operationType, String errmsg, GroupliveCgi.AskMICRsp rsp) {
                                Logger4.d("LiveRoomAudienceActivity", "AskMIC(OFF_MIC)->onResult:", errcode, operationType, errmsg, rsp);
                                if (errcode == 0) {
                                    TrtcManager.getInstance().micStatus = rsp.micStatus;
                                }
                            }
                        });
                    }
                } catch (Throwable e) {
                }
                finish();
                break;
            case 1:
                try {
                    showFloatWindow();
                } catch (Throwable e) {
                }
                break;
            case 16:
                switchUtils.toggle();
                break;
        }
    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        Logger4.d("LiveRoomAudienceActivity", "onUserSubStreamAvailable: " + userId + " - " + available);
        // The sub stream is type 2 in both the event and TrtcManager.
        notifyStreamStatus(userId, 2, available);
        TrtcManager.getInstance().updateUserStream(userId, 2, available);
    }

    /**
     * Re-reads the orientation so the encoder fits the screen now, posts TURN_ON_MIC to the blocks
     * and polls the mic.
     */
    public final void turnOnMic() {
        firstScreenPortrait = isPortrait();
        Logger4.d("LiveRoomAudienceActivity", "doTurnOnMic: " + firstScreenPortrait);
        GroupliveCgi.LiveTRTCEncodeConf encodeConf = TrtcManager.getInstance().getEncodeConf();
        if (encodeConf != null) {
            TrtcManager.getInstance().setVideoEncParam(VideoResolutionUtil.INSTANCE.buildEncParam(encodeConf.audienceParam, false, firstScreenPortrait));
        }

        getEventBus().post(LiveEventKeys.TURN_ON_MIC);

        queryMicStatus();
    }

    /**
     * Re-queues online poll 100 after lastDelay seconds, so 5 gives 5000 ms.
     */
    public final void scheduleDelayedHide() {
        mHandler.removeMessages(100);
        mHandler.sendEmptyMessageDelayed(100, lastDelay * 1000);
    }

    /**
     * In landscape with at least one linked mic the right margin is the wrap width plus the pusher
     * end margin plus its width; otherwise 0. The tools are then re-shown if ready.
     */
    public final void updateBottomLayoutMargin(boolean isPortrait) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolBottomLayout.getLayoutParams();

        if (!isPortrait && linkMicNum > 0) {
            params.rightMargin = WwUtil.getDimensionPixelSize3(DimenRes.live_bottom_bar_wrap_width)
                    + WwUtil.getDimensionPixelSize3(DimenRes.live_pusher_surface_end_margin)
                    + WwUtil.getDimensionPixelSize3(DimenRes.live_pusher_surface_width);
        } else {
            params.rightMargin = 0;
        }
        mToolBottomLayout.setLayoutParams(params);
        syncToolbarState();
    }

    @Override
    public void onRecvSEIMsg(String s, byte[] bytes) {
        Logger4.d("LiveRoomAudienceActivity", "onRecvSEIMsg: "+s+" - "+WwUtil.isEmptyBytes(bytes));
        // The SEI payload is decoded as UTF-8 only for the log.
        if (bytes != null && bytes.length > 0) {
            String msg = "";
            try {
                msg = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
            Logger4.d("LiveRoomAudienceActivity", "onRecvSEIMsg: 收到"+s+"的消息："+msg);
        }
    }

    @Override
    public void onExitRoom(int errorCode) {
        if (isNeedSwitchCdn && !isRoleAnchor) {
            isNeedSwitchCdn = false;
        }
    }

    // ============================ Override Method For LiveRoom ================================

    public void enterTrtcRoom(long roomId) {
        showProgress("", 0, 6000);
        Logger4.d("LiveRoomAudienceActivity", "enterTrtcRoom: ", roomId);
        TrtcManager.getInstance().enterRoom(roomId, mGetNativeLivingUrlRsp);

        showRoomToolLayoutIfReady();

        getEventBus().postValue(LiveEventKeys.NATIVE_LIVING_URL_RSP, mGetNativeLivingUrlRsp);

        if (!isLivingStatusLive()) {
            requestMic(true, true, true);
        }
    }

    /**
     * No TRTC entry here: the blocks get the room info and this activity as play listener, so
     * onPlayEvent receives the player's events, and the online poll starts. The toast shows only
     * outside staging with Toggles.gotSpeed set.
     */
    public void enterCdnRoom(long roomId) {
        Logger4.d("LiveRoomAudienceActivity", "enterCdnRoom: ", roomId);

        if (!Toggles.isStaging && Toggles.gotSpeed) {
            ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(CloudLiveStrings.live_doesnot_support_multi_client), Toast.LENGTH_SHORT);
        }

        showProgress("", 0, 6000);

        getEventBus().postValue(LiveEventKeys.NATIVE_LIVING_URL_RSP, mGetNativeLivingUrlRsp);
        getEventBus().postValue(LiveEventKeys.PLAY_LISTENER, this);

        restartDelayedMessage();

        if (!isLivingStatusLive()) {
            requestMic(true, true, true);
        }
    }

    public final void showAlertDialog() {
        // The positive button closes the dialog; other buttons do nothing here.
        DialogHelper2.showAlertDialog(this, "", WwUtil.getStringRes(CloudLiveStrings.error_text_nonetwork_check_to_try_again), WwUtil.getStringRes(CloudLiveStrings.dialog_Yes), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * With neither keyboard up the editor hides and its text is mirrored into the fake input, so a
     * draft stays visible.
     */
    public final void updateKeyboardFakeInput() {
        if (!mShowEmojiPanelKeyboard && !mShowNormalKeyboard) {
            onKeyboardVisibilityChanged(false);
            mEtFake.setText(mCommentEditor.getInput());
        } else {
            onKeyboardVisibilityChanged(true);
        }
    }

    public final void updateBarrageVisibility() {
        // Hidden while TrtcManager.isMyVid holds for the current vid, shown otherwise.
        if (TrtcManager.getInstance().isMyVid(AccountManager3.getInstance().getCurrentVid())) {
            mBarrageLayout.setBarrageLayoutGone();
        } else {
            mBarrageLayout.show();
        }
    }

    @Override
    public void onLiveError(final int code, final String msg, final Bundle extraInfo) {
        dismissProgress();
        GroupLiveService.getGroupLiveService().ReportLiveSDKError(false, code);
        // hasShowEnd is passed so TrtcManager can treat errors after the end page differently.
        TrtcManager.getInstance().handleError(
                code,
                msg,
                extraInfo,
                this,
                hasShowEnd
        );
    }

    /**
     * Binds the views to TrtcManager and sets the room id before loadLiveInfo sends its request.
     */
    public void initLiveService() {
        TrtcManager.getInstance().bindView(this, null);
        TrtcManager.getInstance().setRoomId(roomId);
        loadLiveInfo();
    }

    /**
     * The main stream's user is looked up among the remote entries; zero frame rate or zero
     * bitrate marks it disconnected, except while isFirstStat holds.
     */
    @Override
    public void onNetworkStatistics(TRTCStatistics statistics) {
        String uid = TrtcManager.getInstance().getMainStream() != null ? TrtcManager.getInstance().getMainStream().userId : "";
        if(statistics == null){
            return;
        }
        for (int i = 0; i < statistics.remoteArray.size(); i++) {
            if (uid.equals(statistics.remoteArray.get(i).userId)) {
                if (statistics.remoteArray.get(i).frameRate != 0 && statistics.remoteArray.get(i).videoBitrate != 0
                        || isFirstStat) {
                    isMainUserNetworkDisconnect = false;
                } else {
                    isMainUserNetworkDisconnect = true;
                }
            }
            isFirstStat = false;
        }
    }

    /**
     * PLAY_BEGIN closes progress, arms and hides the tip; LOADING shows the bad-network tip once
     * playback has begun; GET_MESSAGE is decoded for the log only; any negative event shows a
     * failure dialog that finishes the page on OK.
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {
        Logger4.d("LiveRoomAudienceActivity", "onPlayEvent: " + event);
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            dismissProgress();
            Logger4.d("LiveRoomAudienceActivity", "onPlayEvent: 播放成功：" + event);
            isNeedHandleCDNNetwork = true;
            mNetworkTxt.setVisibility(View.GONE);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            Logger4.d("LiveRoomAudienceActivity", "onPlayEvent: PLAY_EVT_PLAY_LOADING：" + event);
            if (isNeedHandleCDNNetwork) {
                mNetworkTxt.setText(CloudLiveStrings.live_network_bad_check_to_try_again);
                mNetworkTxt.setVisibility(View.VISIBLE);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_GET_MESSAGE) {
            if (param != null) {
                byte[] data = param.getByteArray(TXLiveConstants.EVT_GET_MSG);
                String msg = "";
                if (data != null && data.length > 0) {
                    try {
                        msg = new String(data, "UTF-8");
                    } catch (Exception e) {

                    }
                }
                Logger4.d("LiveRoomAudienceActivity", "onPlayEvent: " + msg);
            }
        } else if (event < 0) {
            dismissProgress();
            DialogHelper2.showAlertDialog(this, "", WwUtil.getStringRes(CloudLiveStrings.live_tip_joinlive_failed), WwUtil.getStringRes(CloudLiveStrings.dialog_OK), "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        finish();
                    }
                }
            });
            Logger4.d("LiveRoomAudienceActivity", "onPlayEvent: 播放失败：" + event);
        }
    }

    /**
     * Callers through updateEmojiInputMarginsByOrientation pass isScreenPortrait, so portrait has
     * no side margins and landscape gets inputHorizontalMargin on both sides.
     */
    public final void updateEmojiInputMargins(boolean isFullScreen) {
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) mEmojiInputRootView.getLayoutParams();
        if (isFullScreen || mPageMode == 4) {
            lp.leftMargin = 0;
            lp.rightMargin = 0;
        } else {
            lp.leftMargin = WwUtil.getDimensionPixelSize3(LiveDimens.inputHorizontalMargin);
            lp.rightMargin = WwUtil.getDimensionPixelSize3(LiveDimens.inputHorizontalMargin);
        }
        mEmojiInputRootView.setLayoutParams(lp);
    }

    /**
     * Fetches only for a sales room whose info is not cached with a positive infoType; a good
     * reply refreshes the sales tips.
     */
    public final void loadSalesProductInfo() {
        // 获取商品信息
        if (mGetNativeLivingUrlRsp != null && mGetNativeLivingUrlRsp.info != null &&
                SalesCheck.isSalesLive(mGetNativeLivingUrlRsp.info)) {
            final long livingId = mGetNativeLivingUrlRsp.info.livingId;
            int infoType = mGetNativeLivingUrlRsp.info.salesMetaInfo.infoType;
            GroupliveCgi.LivingSalesInfoInfo salesInfo = TrtcManager.getInstance().getSalesInfo();
            if (salesInfo == null || salesInfo.infoType <= 0) {
                TrtcManager.getInstance().fetchSalesInfo(livingId, infoType, true, new com.tencent.weworklocal.foundation.callback.ICommonStringCallback() {
                    @Override
                    public void onResult(int errcode, String msg) {
                        Logger4.info("LiveRoomAudienceActivity", "fetchSalesProductInfos()->onResult:", livingId, errcode, msg);
                        if (errcode == 0) {
                            updateSalesNewTips();
                        }
                    }
                });
            }
        }
    }

    /**
     * Own quality 4 or more, or a lost connection, shows the own tip. Otherwise each remote entry
     * in turn sets or clears the anchor tip, so the last entry decides. Any exception hides the
     * tip.
     */
    public final void updateNetworkQualityTip(final TRTCCloudDef.TRTCQuality localQuality, final ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        try {
            if ((localQuality.quality >= 4 && TextUtils.equals(localQuality.userId, sdkUserId)) || isMyNetworkDisconnect) {
                mNetworkTxt.setText(CloudLiveStrings.myNetworkPoor);
                mNetworkTxt.setVisibility(View.VISIBLE);
            } else {
                mNetworkTxt.setVisibility(View.GONE);
                for (TRTCCloudDef.TRTCQuality qualityInfo : remoteQuality) {
                    if ((qualityInfo.quality >= 4 && TextUtils.equals(qualityInfo.userId,
                            TrtcManager.getInstance().getAnchorInfo().userId)) || isMainUserNetworkDisconnect) {
                        mNetworkTxt.setText(CloudLiveStrings.anchorNetworkPoor);
                        mNetworkTxt.setVisibility(View.VISIBLE);
                    } else {
                        mNetworkTxt.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception ex) {
            Logger4.error("LiveRoomAudienceActivity", ex);
            mNetworkTxt.setVisibility(View.GONE);
        }
    }

    /**
     * For each comment by this account whose text is pending, one pending copy is removed and the
     * comment dropped. With "hi" pending once and echoed twice, the second echo is kept; null or
     * empty input is returned as given.
     */
    public final GroupliveCgi.LivingComment[] filterLocalAddedComments(GroupliveCgi.LivingComment[] comments) {
        if (comments == null || comments.length == 0) {
            return comments;
        }
        List<GroupliveCgi.LivingComment> originalCommnets = new ArrayList<>();
        long vid = AccountManager3.getInstance().getVid();
        for (GroupliveCgi.LivingComment comment : comments) {
            String text = StringUtil.bytesToString(comment.comment);
            //说话人是自己且本地已添加过的消息，则忽略
            if (comment.userId == vid && mLocalAddedComments.contains(text)) {
                mLocalAddedComments.remove(text);
                continue;
            }
            originalCommnets.add(comment);
        }
        return originalCommnets.toArray(new GroupliveCgi.LivingComment[0]);
    }

    /**
     * Visible shows the editor and hides the tools; hidden hides the editor and lets
     * showRoomToolLayoutIfReady decide. The blocks are told either way.
     */
    public final void onKeyboardVisibilityChanged(boolean isVisible) {
        Logger4.info("LiveRoomAudienceActivity", "#####onKeyBoardRise: ", isVisible);
        if (isVisible) {
            ViewUtil.show(mCommentEditor);
            ViewUtil.hide(mRoomToolLayout);
        } else {
            ViewUtil.hide(mCommentEditor);
            showRoomToolLayoutIfReady();
        }
        getBlockManager().dispatchEvent(LiveEventKeys.KEYBOARD_VISIBLE, isVisible);
    }

    /**
     * Sales rooms move the barrage 130dp off the right edge for the sales button; the count badge
     * shows for infoType 1 or 2 with a positive count.
     */
    public final void updateSalesEntry() {
        GroupliveCgi.LivingConfig livingConfig = TrtcManager.getInstance().getLivingConfig();
        if (SalesCheck.isSalesLive(livingConfig)) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mBarrageLayout.getLayoutParams();
            mlp.rightMargin = WwUtil.dpToPxInt(130.0F);
            mBarrageLayout.setLayoutParams(mlp);
            mSalesBtn.setVisibility(View.VISIBLE);
            long commodityCount = 0;
            if (livingConfig.salesMetaInfo.infoType == 1) {
                commodityCount = livingConfig.salesMetaInfo.commodityCount;
            } else if (livingConfig.salesMetaInfo.infoType == 2) {
                commodityCount = livingConfig.salesMetaInfo.commodityCount;
            }
            if (commodityCount > 0) {
                mSalesCountTv.setText(commodityCount + "");
                mSalesCountTv.setVisibility(View.VISIBLE);
            } else {
                mSalesCountTv.setVisibility(View.GONE);
            }
            mSalesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveRoomAudienceActivity.startSalesList(LiveRoomAudienceActivity.this,
                            TrtcManager.getInstance().getLivingConfig());
                }
            });
        } else {
            mSalesBtn.setVisibility(View.GONE);
            mSalesCountTv.setVisibility(View.GONE);
        }
    }

    public final String getPageTitle() {
        String pageTitle;
        if (AbilityChecker.isCourseMode(false)) {
            pageTitle = ClassWordFormatter.formatString(false, CloudLiveStrings.classPageTitle);
        } else {
            pageTitle = WwUtil.getStringRes(CloudLiveStrings.livePageTitle);
        }
        return pageTitle;
    }

    /**
     * The result goes to onOperationDialogResult, which finishes the operation page.
     */
    public final void showMoreOperations() {
        ArrayList<Integer> stringResIds = new ArrayList<>();
        stringResIds.add(CloudLiveStrings.operationSettings);
        stringResIds.add(CloudLiveStrings.operationContact);
        WwUtil.startActivitySimple(this, LiveMoreOperationActivity.newIntent(LiveRoomAudienceActivity.this, stringResIds,
                (who, params) -> onOperationDialogResult(who, params)));
    }

    /**
     * Fails at once without a share URL. The title is the prefix plus msgDesc, or plus the share
     * title when msgDesc is empty. The picker opens only for open rooms; an empty selection with a
     * callback cancels and returns false.
     */
    public void forwardLiveRoomMessage(final String msgDesc, final LinkMessageCallback callback) {
        if (TextUtils.isEmpty(getShareUrl())) {
            if (null != callback) {
                callback.onFail();
            }
            return;
        }
        String text = WwUtil.getStringRes(CloudLiveStrings.forwardTitlePrefix);
        CharSequence title = TextUtils.concat(text, TextUtils.isEmpty(msgDesc) ? StringUtil.nullToEmpty(getShareTitle()) : msgDesc);
        if (isLiveEnabled()) {
            ContactChooseService.getInstance().openSelectForMsgForward(this, 1, 0L, 0L,
                    "", "", title, new ContactSelectCallback() {
                        @Override
                        public boolean onContactsSelected(Activity from, IContactItem[] selectedContacts, int dialogResult) {
                            if (selectedContacts == null || selectedContacts.length <= 0) {
                                if (null != callback) {
                                    callback.onCancel();
                                    return false;
                                }
                            }
                            SendOptions options = new SendOptions(msgDesc);
                            LiveRoomAudienceActivity.sendLinkMessageToContacts(LiveRoomAudienceActivity.this,
                                    selectedContacts, callback, options, dialogResult);
                            return true;
                        }

                        @Override
                        public void onCallback(Activity from, Object... params) {
                            super.onCallback(from, params);
                            // Fewer than two params from the picker counts as a cancel.
                            if (params == null || params.length < 2) {
                                if (null != callback) {
                                    callback.onCancel();
                                }
                            }
                        }
                    }, 0, null);
        }
    }

    /**
     * Course rooms only. More than one published sign-in gives a titled count; otherwise the title
     * is formatted with an empty count and cut to its first six characters. The row shows and
     * opens the list only when at least one sign-in exists.
     */
    public final void updateCourseSignInRecord() {
        if (mGetNativeLivingUrlRsp.info == null) {
            return;
        }
        if (AbilityChecker.isCourseCategory(mGetNativeLivingUrlRsp.info.liveCategory)) {
            if (mGetNativeLivingUrlRsp.statinfo.publishSigninCnt > 1) {
                mCourseSignInRecord.setTitle(WwUtil.formatStringRes(CloudLiveStrings.signInRecordTitle,
                        ClassWordFormatter.getClassWord(false), mGetNativeLivingUrlRsp.statinfo.publishSigninCnt));
            } else {
                String title = WwUtil.formatStringRes(CloudLiveStrings.signInRecordTitle, ClassWordFormatter.getClassWord(false), "");
                mCourseSignInRecord.setTitle(title.subSequence(0, 6));
            }


            mCourseSignInRecord.setTitleColor(Color.WHITE);
            mCourseSignInRecord.setRightIconDrawable(WwUtil.getDrawableSafe(ButtonIconRes.signInRecordArrow));
            mCourseSignInRecord.setBackgroundColor(WwUtil.getColorFallback(ColorRes7.signInRecordBackground));
            if (mGetNativeLivingUrlRsp.statinfo.publishSigninCnt != 0) {
                mEndCourseSignInRecordLayout.setVisibility(View.VISIBLE);
                mCourseSignInRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LiveAppointmentUtil.openSignInRecordList(LiveRoomAudienceActivity.this,
                                mGetNativeLivingUrlRsp.info.livingId);
                    }
                });
            } else {
                mEndCourseSignInRecordLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public long getConversationRemoteId(long conversationId) {
        long remoteId;
        ConversationItem2 conversationItem = ConversationManager.getInstance().getConversationItem(conversationId);
        if (conversationItem != null) {
            remoteId = conversationItem.getRemoteId();
        } else {
            remoteId = this.mConversationId;
        }
        return remoteId;
    }

    @Override
    public void shareLiveRoom() {
        String corpName = StringUtil2.toStringSafe(mGetNativeLivingUrlRsp.creatorProfile.name);
        String corpFriendlyName = CorpManager.getInstance().getCorpName(mGetNativeLivingUrlRsp.creatorProfile.corpid);

        String enterEntityName = MK.service(IAccount.class).getCurrentEnterpriseEntity().getName();
        String theme = StringUtil2.toStringSafe(mGetNativeLivingUrlRsp.info.theme);
        Logger4.info("LiveRoomAudienceActivity", "corp name ", corpFriendlyName);
        String date = mGetNativeLivingUrlRsp.statinfo != null ?
                DateUtils.format(WwUtil.getStringRes(CloudLiveStrings.shareDateFormat),
                        mGetNativeLivingUrlRsp.statinfo.liveStart * 1000L)
                : DateUtils.format(WwUtil.getStringRes(CloudLiveStrings.shareDateFormat),
                System.currentTimeMillis());
        String corpName2 = StringUtil.isNullOrEmpty(enterEntityName) ? corpFriendlyName : enterEntityName;
        if (TrtcManager.getInstance().needReportSeeCode()) {
            SS.report(79505701, "glive_viewer_seecode", roomId, "1");
        }
        TRTCShareActivity.Params params = new TRTCShareActivity.Params(corpName, corpName2,
                theme, date, TrtcManager.getInstance().getLivingConfig().livingId);
        // 分享参数中带上直播创建者的vid
        params.mCreatorId = TrtcManager.getInstance().getLivingConfig().vid;

        Intent shareActivity = TRTCShareActivity.newIntent(this, params);
        WwUtil.startActivityDefault(shareActivity);
    }

    /**
     * Title, URL and description are byte strings from the share helpers, and the remote id only
     * feeds the description. liveType 1 prepares a subscribe thumbnail; other types add the
     * mini-program extension when toggle23 or cardShareType 1 holds. Any exception returns null.
     */
    @Override
    public LinkMessageProto.LinkMessage getCurrentPageLinkMessage(String thumbImage, long remoteId) {
        try {
            LinkMessageProto.LinkMessage message = new LinkMessageProto.LinkMessage();
            message.title = getShareTitle().getBytes();
            message.linkUrl = getShareUrl().getBytes();
            String description = getShareDescription(remoteId);
            message.description = description.getBytes();
            message.imageUrl = StringUtil.toBytes("https://cdn.example/node/images/grouplive_3x.png");
            if (TrtcManager.getInstance().getLivingConfig().liveType == 1) {
                WwRichmessage.SubscribeLiveMessage WwSubscribeLiveMessage = new WwRichmessage.SubscribeLiveMessage();
                if (AccountUtil.isEnglishLocale()) {
                    WwSubscribeLiveMessage.thumbUrl = "https://cdn.example/node/images/live_message_card_image_en.png";
                } else {
                    WwSubscribeLiveMessage.thumbUrl = "https://cdn.example/node/images/live_message_card_image.png";
                }
            } else if (LiveFeatureFlags.toggle23 || TrtcManager.getInstance().getLivingConfig().cardShareType == 1) {
                message.setExtension(LinkMessageProto.wEAPPMESSAGE, buildWeAppMessage(thumbImage, remoteId));
            }
            return message;
        } catch (Exception err) {
            Logger4.error("LiveRoomAudienceActivity", "getCurrentPageLinkMessage err", err);
            return null;
        }
    }

    /**
     * Cached sales info with infoType above 0 opens the list at once; otherwise it is fetched and
     * the list opens only on success. Source is 1 on both paths.
     */
    public final void openSalesList(GroupliveCgi.LivingConfig livingConfig) {
        if (livingConfig == null || livingConfig.salesMetaInfo == null) {
            return;
        }
        final long livingId = livingConfig.livingId;
        GroupliveCgi.LivingSalesInfoInfo infoInfo = TrtcManager.getInstance().getSalesInfo();
        if (infoInfo != null && infoInfo.infoType > 0) {
            // 已经缓存，直接打开
            CloudLiveSalesListActivity.Param param = new CloudLiveSalesListActivity.Param();
            param.setLivingId(livingId);
            param.setSalesInfo(infoInfo);
            param.setSource(1);
            param.setSalesMode(SalesCheck.getSalesListMode(livingConfig));
            Intent intent = CloudLiveSalesListActivity.newIntent(this, param);
            startActivity(intent);
        } else {
            TrtcManager.getInstance().fetchSalesInfo(livingId, livingConfig.salesMetaInfo.infoType, true,
                    new com.tencent.weworklocal.foundation.callback.ICommonStringCallback() {
                        @Override
                        public void onResult(int errCode, String msg) {
                            if (errCode != 0) {
                                return;
                            }

                            GroupliveCgi.LivingSalesInfoInfo infoInfo = TrtcManager.getInstance().getSalesInfo();
                            CloudLiveSalesListActivity.Param param = new CloudLiveSalesListActivity.Param();
                            param.setLivingId(livingId);
                            param.setSalesInfo(infoInfo);
                            param.setSource(1);
                            param.setSalesMode(SalesCheck.getSalesListMode(livingConfig));
                            Intent intent = CloudLiveSalesListActivity.newIntent(LiveRoomAudienceActivity.this, param);
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * Ignored in mode 4; isRefresh picks the active or inactive icon, and callers pass the
     * portrait state.
     */
    public final void updateTopBarButton(boolean isRefresh) {
        if (mPageMode == 4) {
            return;
        }
        if (isRefresh) {
            mTopBarView.setButton(16, ButtonIconRes.topBarIconActive, 0);
        } else {
            mTopBarView.setButton(16, ButtonIconRes.topBarIconInactive, 0);
        }
    }

    /**
     * Depends only on TrtcManager's anchor name, empty without anchor info.
     */
    public String getShareDescription(long conversationId) {
        String pageTitle = TrtcManager.getInstance().getAnchorInfo() != null ? TrtcManager.getInstance().getAnchorInfo().name : "";
        return WwUtil.formatStringRes(CloudLiveStrings.shareDescription, pageTitle);
    }

    /**
     * Hidden while no commodity is shown or the overlays are swiped away. infoType 1 finds the
     * product and its pay project and opens the detail on tap; infoType 2 shows the mini app page
     * and opens it on tap, keeping the tips as they were when no app is found.
     */
    public final void updateSalesNewTips() {
        int state = TrtcManager.getInstance().getSalesTipsState();
        GroupliveCgi.LivingConfig livingConfig = TrtcManager.getInstance().getLivingConfig();
        Logger4.info("LiveRoomAudienceActivity", "onSalesNewTipsStateChanged()",
                isSwipeToInvisible, state,
                currentShowCommodityId);
        if (mSalesNewTipsView == null) {
            return;
        }
        if (currentShowCommodityId <= 0 || isSwipeToInvisible) {
            mSalesNewTipsView.setVisibility(View.GONE);
            return;
        }

        if (SalesCheck.isSalesLive(livingConfig)) {
            if (livingConfig.salesMetaInfo.infoType == 1) {
                GroupliveCgi.LivingSalesInfoInfo infoInfo = TrtcManager.getInstance().getSalesInfo();
                final ProductAlbum.ProductPictureAlbumDetail detail =
                        SalesCheck.findProductDetail(currentShowCommodityId, infoInfo);
                Externalpay.SpPayProjectInfo projectInfo = SalesCheck.findPayProject(currentShowCommodityId, infoInfo);
                if (projectInfo != null) {
                    // The amount is in hundredths, so 1999 shows as 19.99 after the currency sign.
                    mSalesNewTipsView.setProductPrice("\u00a5" + String.format("%.2f",
                            projectInfo.amount / 100F));
                    mSalesNewTipsView.setProductDesc(StringUtil.bytesToString(projectInfo.comment.words));
                }
                mSalesNewTipsView.setHasDetail(detail != null);
                if (detail != null) {
                    if (detail.item != null && WwUtil.arrayLength(detail.item.files) > 0) {
                        mSalesNewTipsView.showProductMode();
                        mSalesNewTipsView.setProductItemDesc(StringUtil.bytesToString(detail.item.decription));
                        mSalesNewTipsView.setPayBtnShow(!isRoleAnchor);
                        mSalesNewTipsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SalesNavigator.openProductDetail(LiveRoomAudienceActivity.this, detail);
                            }
                        });
                    }
                } else {
                    // Without a detail the tap does nothing.
                    mSalesNewTipsView.setOnClickListener(null);
                }
                mSalesNewTipsView.setVisibility(View.VISIBLE);
            } else if (livingConfig.salesMetaInfo.infoType == 2) {
                GroupliveCgi.LivingSalesInfoInfo infoInfo = TrtcManager.getInstance().getSalesInfo();

                final GroupliveCgi.WxaAppInfo wxaAppInfo =
                        SalesCheck.findWxaApp(currentShowCommodityId, infoInfo);
                if (wxaAppInfo != null) {
                    mSalesNewTipsView.showWxappMode();
                    mSalesNewTipsView.setDesc(StringUtil.bytesToString(wxaAppInfo.pageName));
                    mSalesNewTipsView.setVisibility(View.VISIBLE);
                    mSalesNewTipsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SS.report(79505701, "glive_viewer_clickmall", livingConfig.livingId, "1");
                            SalesNavigator.openWxaApp(LiveRoomAudienceActivity.this, wxaAppInfo);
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

    public static boolean accessIsCommentRequesting(LiveRoomAudienceActivity activity) {
        return activity.isCommentRequesting;
    }

    public static void accessUpdateSalesNewTips(LiveRoomAudienceActivity activity) {
        activity.updateSalesNewTips();
    }

    public static boolean accessIsDisplayMyView(LiveRoomAudienceActivity activity) {
        return activity.isDisplayMyView;
    }

    public static void accessRefreshRoomStatus(LiveRoomAudienceActivity activity) {
        activity.refreshRoomStatus();
    }

    public static boolean accessIsForbiddenComments(LiveRoomAudienceActivity activity) {
        return activity.isForbiddenComments;
    }

    public static void accessRefreshRoomInfo(LiveRoomAudienceActivity activity) {
        activity.refreshRoomInfo();
    }

    public static boolean accessIsMicEnable(LiveRoomAudienceActivity activity) {
        return activity.isMicEnable;
    }

    public static void accessSendComment(LiveRoomAudienceActivity activity, CharSequence sequence) {
        activity.sendComment(sequence);
    }

    public static boolean accessIsSwipeToInvisible(LiveRoomAudienceActivity activity) {
        return activity.isSwipeToInvisible;
    }

    public static void accessSetViewShown(LiveRoomAudienceActivity activity, boolean show, View view) {
        activity.setViewShown(show, view);
    }

    public static int accessLastMicDelay(LiveRoomAudienceActivity activity) {
        return activity.lastMicDelay;
    }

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
     * Only exactly 1 counts as on; a missing setting leaves ret at 0 and counts as off.
     */
    public static boolean isAutoRotateOn(Context context) {
        boolean testret = false;
        int ret = 0;

        try {
            ret = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
        }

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
     * Posts the item's value on ROOM_STATE for the blocks.
     */
    private void dispatchRoomState(DialogItem state) {
        getEventBus().post(LiveEventKeys.ROOM_STATE, state.getValue());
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
     * Opens the protocol page and returns true; the intent and tip are not used.
     */
    private boolean onOpenLinkIntent(Intent intent, String strTip) {
        openProtocolPage2();
        return true;
    }

    public static void setSwipeToInvisible(LiveRoomAudienceActivity activity, boolean isSwipeToInvisible) {
        activity.isSwipeToInvisible = isSwipeToInvisible;
    }

    private void onBottomButtonClick(View v) {
        checkPermissionThenStart();
    }

    public static void setLastDelay(LiveRoomAudienceActivity activity, int lastDelay) {
        activity.lastDelay = lastDelay;
    }

    public static void setLastMicDelay(LiveRoomAudienceActivity activity, int lastMicDelay) {
        activity.lastMicDelay = lastMicDelay;
    }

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
        LiveAppointmentUtil.INSTANCE.openLiveRoomH5(this, mGetNativeLivingUrlRsp.info.livingId);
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
        activity.requestCommentList2();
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
     * Null user ids are dropped; the last event argument is true on every call.
     */
    public void notifyStreamStatus(String userId, int streamType, boolean hasVideo) {
        if (userId != null) {
            getEventBus().post(LiveEventKeys.STREAM_STATUS, new VideoStatusEvent(userId, streamType, hasVideo, true));
        }
    }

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
        return TrtcManager.getInstance().getLivingInfo().notopen == 0;
    }

    /**
     * canSwipe posts an empty Rect on TOUCH_AREA and relies on subscribers filling it during the
     * post; a Rect left empty contains no point, so every swipe passes.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initSwipeListener() {
        mMainLayout.setSwipeListener(new AudienceRootRelativeLayout.SwipeListener() {
            @Override
            public boolean canSwipe(MotionEvent event) {
                float x = event.getX();
                float y = event.getY();
                Rect rect = new Rect();
                LiveRoomAudienceActivity.getEventBusForSwipe(LiveRoomAudienceActivity.this).post(LiveEventKeys.TOUCH_AREA, rect);
                // swipes that start inside the reported area are not handled here
                return !rect.contains((int) x, (int) y);
            }

            @Override
            public void onFlipLeft() {
                int mPageMode = LiveRoomAudienceActivity.this.mPageMode;
                if (mPageMode == 3 || mPageMode == 2) {
                    Logger4.debug("LiveRoomAudienceActivity", "flip left");
                    LiveRoomAudienceActivity.this.mSignTxt.setVisibility(View.VISIBLE);
                    LiveRoomAudienceActivity.this.mStateTxt.setVisibility(View.VISIBLE);
                    LiveRoomAudienceActivity.this.mToolBottomLayout.setVisibility(View.VISIBLE);
                    LiveRoomAudienceActivity.onSalesNewTipsStateChanged2(LiveRoomAudienceActivity.this);
                    LiveRoomAudienceActivity.getBarrageLayout(LiveRoomAudienceActivity.this).setVisibility(View.VISIBLE);
                    LiveRoomAudienceActivity.this.mTopBarView.getButton(1).setVisibility(View.VISIBLE);
                    LiveRoomAudienceActivity.this.mTopBarView.getButton(16).setVisibility(View.VISIBLE);
                    LiveRoomAudienceActivity.this.mTopBarView.getButton(2).setVisibility(View.VISIBLE);
                    LiveRoomAudienceActivity.this.mTopBarView.getButton(8).setVisibility(View.VISIBLE);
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
                    LiveRoomAudienceActivity.setSwipeToInvisible(LiveRoomAudienceActivity.this, true);
                }
            }

            @Override
            public void onTouchUp(float x, float y) {
                int mPageMode = LiveRoomAudienceActivity.this.mPageMode;
                if (mPageMode == 3 || mPageMode == 2) {
                    Logger4.debug("LiveRoomAudienceActivity", "touch up");
                    LiveRoomAudienceActivity.getEmojiInputRootView(LiveRoomAudienceActivity.this).hidePanel();
                    LiveRoomAudienceActivity.callOnKeyboardVisibilityChanged(LiveRoomAudienceActivity.this, false);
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

    /**
     * True only when statinfo.livingStatus is 3, the status that loadLiveInfo and
     * checkLivingStatus route to the pause page.
     */
    public final boolean isLivingStatusLive() {
        return mGetNativeLivingUrlRsp != null
                && mGetNativeLivingUrlRsp.statinfo != null
                && mGetNativeLivingUrlRsp.statinfo.livingStatus == 3;
    }

    @Override
    public void onConnectionStateChanged(boolean isConnectionLost) {
        getEventBus().post(LiveEventKeys.CONNECTION_STATE, isConnectionLost);
    }

    /**
     * Passes true as isCancelable, so confirming the dialog finishes the page.
     */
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
        finish();
    }

    @Override
    public PageDelegate createPageDelegate() {
        return new PageDelegateImpl(0);
    }

    public final void showWarningPageDefault(String text) {
        showWarningPage(text, true);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes4.audience_activity;
    }

    /**
     * The blocks created here receive the events this page posts and dispatches.
     */
    @Override
    public BlockManager createBlockManager() {
        return new AudienceRoomBlockManager(AudienceRoomBlockManager.Companion.createBlocks(this));
    }

    /**
     * Calls the three-argument form with isLocalVideo false.
     */
    public final void requestMic(boolean first, boolean second) {
        requestMic(first, second, false);
    }

    public final void clearPendingState() {
    }

    public void releaseRoomSession() {
        TrtcManager.getInstance().releaseSession();
    }

    @Override
    public boolean isEnableAdjustNavigationBar() {
        return false;
    }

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
        getEventBus().post(LiveEventKeys.USER_AUDIO_AVAILABLE, new UserAvailableEvent(userId, available));
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        getEventBus().post(LiveEventKeys.USER_VIDEO_AVAILABLE, new UserAvailableEvent(userId, available));
    }

    /**
     * The room id fills the complaint page's single format slot.
     */
    public final void openComplaintPage() {
        WwUtil.openFormattedUrl("https://work.weixin.qq.com/wework_admin/wwapp_complain?roomid=%1$s&scene=6&ref=wx_user_card&remark=live",
                roomId);
    }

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
     * Forwards the room with no description and no callback.
     */
    public void showDefaultTip() {
        forwardLiveRoomMessage("", null);
    }

    @Override
    public void onTryToReconnect() {
    }

    public final void updateTopBarButtonByOrientation() {
        updateTopBarButton(isScreenPortrait());
    }

    @Override
    public void showErrorDialog(String hintMessage) {
        showErrorDialog(null, hintMessage);
    }

    // The screen's event dispatcher and event centre, under the names its callers use.
    public EventBus getStateDispatcherOne() {
        return getEventDispatcher();
    }

    public static EventBus getStateDispatcher(LiveRoomAudienceActivity activity) {
        return activity.getEventDispatcher();
    }

    public static EventBus getStateDispatcherTwo(LiveRoomAudienceActivity activity) {
        return activity.getEventDispatcher();
    }

    public static EventBus getStateDispatcherThree(LiveRoomAudienceActivity activity) {
        return activity.getEventDispatcher();
    }

    public static EventBus getStateDispatcherFour(LiveRoomAudienceActivity activity) {
        return activity.getEventDispatcher();
    }

    public static EventBus getStateDispatcherFive(LiveRoomAudienceActivity activity) {
        return activity.getEventDispatcher();
    }

    public static EventBus getStateDispatcherSix(LiveRoomAudienceActivity activity) {
        return activity.getEventDispatcher();
    }

    public static EventBus getStateDispatcherEight(LiveRoomAudienceActivity activity) {
        return activity.getEventDispatcher();
    }

    public static EventBus getStateDispatcherNine(LiveRoomAudienceActivity activity) {
        return activity.getEventDispatcher();
    }

    public static EventBus getStateDispatcherTen(LiveRoomAudienceActivity activity) {
        return activity.getEventDispatcher();
    }

    public static EventBus getLiveEventCenter(LiveRoomAudienceActivity activity) {
        return activity.getEventCenter();
    }

    // ============================ Room state, pages and polls ================================

    /** The stream stops while a call or the screen lock holds the device; RESUME_PLAY starts it again. */
    public final void pauseLiveStream() {
        Logger4.info(TAG, "pauseLiveStream");
        getEventBus().post(LiveEventKeys.PAUSE_PLAY);
    }

    public static void invokeEnterRoom(LiveRoomAudienceActivity activity) {
        activity.enterRoom();
    }

    /** After the room info is handled the online-info poll starts, as do the comment and mic polls. */
    public static void invokeLivingStop(LiveRoomAudienceActivity activity) {
        activity.restartDelayedMessage();
    }

    public static void showErrorState(LiveRoomAudienceActivity activity, String text) {
        activity.showWarningPageDefault(text);
    }

    public static void showErrorStateWithTitle(LiveRoomAudienceActivity activity, String title, String text) {
        activity.showWarningWithRule(title, text);
    }

    public static void showErrorStateWithAction(LiveRoomAudienceActivity activity, String text, boolean showRule) {
        activity.showWarningPage(text, showRule);
    }

    public static void showWarning(LiveRoomAudienceActivity activity, String warning, String rule) {
        activity.showWarningWithRule(warning, rule);
    }

    public static void setWarningHint(LiveRoomAudienceActivity activity, String hint) {
        activity.warningHintTxt.setText(hint);
    }

    /** Message 100: the online info is fetched again (which queues the next poll). */
    public static void onRefreshTimer(LiveRoomAudienceActivity activity) {
        activity.checkLivingOnlineInfo();
    }

    /** Message 105: the warning rule text is shown again under a warning. */
    public static void onStreamCheckTimer(LiveRoomAudienceActivity activity) {
        if (activity.mPageMode == 1 && activity.warningRuleTxt != null) {
            activity.warningRuleTxt.setVisibility(View.VISIBLE);
        }
    }

    public static void showLiveEndedPage(LiveRoomAudienceActivity activity, String text) {
        activity.onLiveEnded(text);
    }

    /** The live page: the state pages are hidden and the room's tools come back. */
    public static void showLivingPage(LiveRoomAudienceActivity activity) {
        activity.updateLivingView();
    }

    /** Once living again, comments and the mic state are polled. */
    public static void onLivingResumed(LiveRoomAudienceActivity activity) {
        activity.checkCommentStatus();
        activity.checkMicStatus();
    }

    /**
     * Keeps polling after a failed reply at the last delay, 5 seconds before any reply has set
     * one.
     */
    public static void onOnlineInfoFailed(LiveRoomAudienceActivity activity) {
        activity.mHandler.removeMessages(100);
        activity.mHandler.sendEmptyMessageDelayed(100, activity.lastDelay * 1000L);
    }

    public static void onSalesNewTipsStateChanged2(LiveRoomAudienceActivity activity) {
        activity.updateSalesNewTips();
    }

    public static void showTipDialog(LiveRoomAudienceActivity activity, String title, String content) {
        activity.showConfirmDialog(title, content);
    }

    public final void showErrorToast(String text) {
        ToastUtil.showCenterToastWithDuration(text, Toast.LENGTH_SHORT);
    }

    /**
     * Closes dialogs and stops the comment and mic polls; online poll 100 keeps going.
     */
    public final void onStatePageShown() {
        dismissDialogs();
        mHandler.removeMessages(MESSAGE_REQUEST_COMMENT);
        mHandler.removeMessages(103);
    }

    public final void refreshRoomStatus() {
        checkLivingOnlineInfo();
    }

    public final void refreshRoomInfo() {
        loadLiveInfo();
    }

    /** Hands the room's blocks the live's info the room already holds. */
    public final void refreshLiveInfo() {
        if (mGetNativeLivingUrlRsp != null) getLiveEventCenter(this).postValue(LiveEventKeys.LIVE_INFO, mGetNativeLivingUrlRsp);
    }

    /** Whether the online poll says the room is living: the room's pages follow it. */
    public final void checkLivingStatus() {
        if (mOnlineRsp == null) {
            return;
        }
        if (mOnlineRsp.livingStatus == 1) {
            updateLivingView();
        } else if (mOnlineRsp.livingStatus == 3) {
            showPausePage();
        } else if (mOnlineRsp.livingStatus >= 4 && mOnlineRsp.livingStatus <= 8) {
            onLiveEnded(StringUtil.bytesToString(mOnlineRsp.livingStatusText));
        }
    }

    /**
     * Removes a pending 103 first, since queryMicStatus queues its own next poll.
     */
    public final void checkMicStatus() {
        mHandler.removeMessages(103);
        queryMicStatus();
    }

    /** Comments are fetched unless the room or the account may not comment. */
    public final void checkCommentStatus() {
        updateCommentView();
        if (!isForbiddenComments) {
            mHandler.removeMessages(MESSAGE_REQUEST_COMMENT);
            requestCommentList2();
        }
    }

    public final void requestLivingOnline() {
        checkLivingOnlineInfo();
    }

    /**
     * Only the first call shows the end page. A non-empty text goes into endText first, though
     * class and training scenes overwrite it in showLiveEndPage.
     */
    public final void onLiveEnded(String text) {
        if (hasShowEnd) {
            return;
        }
        if (!TextUtils.isEmpty(text) && endText != null) {
            endText.setText(text);
        }
        showLiveEndPage();
    }

    /**
     * Hides every state layout, sets mode 3 and restores the texts and tools.
     */
    public final void updateLivingView() {
        mPageMode = 3;
        ViewUtil.setVisible(warnLayout, false);
        ViewUtil.setVisible(pauseLayout, false);
        ViewUtil.setVisible(networkLayout, false);
        ViewUtil.setVisible(noPermLayout, false);
        ViewUtil.setVisible(endLayout, false);
        updateOnlineAndStateText();
        showRoomToolLayoutIfReady();
    }

    /**
     * A null mOnlineRsp leaves comments open.
     */
    public final void updateCommentView() {
        boolean closed = mOnlineRsp != null && (mOnlineRsp.forbiddenComment || mOnlineRsp.selfForbidComment);
        updateCommentEntrance(!closed);
        updateBarrageVisibility();
    }

    /**
     * Disabling greys both entrances and shows the closed tip; enabling hides the tip.
     */
    public final void updateCommentEntrance(boolean enabled) {
        if (mEtFake != null) {
            mEtFake.setEnabled(enabled);
        }
        if (mCommentEntranceImg != null) {
            mCommentEntranceImg.setEnabled(enabled);
        }
        ViewUtil.setVisible(mRoomCommentsClosedTips, !enabled);
    }

    /**
     * Only room-wide forbidding shows the tip here; during initViews mOnlineRsp is still null, so
     * the tip starts hidden.
     */
    public final void updateCommentClosedTips() {
        boolean closed = mOnlineRsp != null && mOnlineRsp.forbiddenComment;
        ViewUtil.setVisible(mRoomCommentsClosedTips, closed);
        if (closed) {
            mRoomCommentsClosedTipsInnerLabel.setText(WwUtil.getStringRes(CloudLiveStrings.commentForbiddenTip));
        }
    }

    public final void setViewShown(boolean show, View view) {
        ViewUtil.setVisible(view, show);
    }

    public final void showTips(String title, String content) {
        showConfirmDialog(title, content);
    }

    public final void showDialog(CommonDialog dialog, boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public final void applyLivingConfig(GroupliveCgi.LivingConfig config) {
        livingConfig = config;
        TrtcManager.getInstance().setLivingConfig(config);
        updateSalesEntry();
        updateCommentHint();
    }

    /**
     * A null id becomes a non-null string before TrtcManager gets it.
     */
    public final void setSdkUserId(String id) {
        sdkUserId = StringUtil2.nonNullString(id);
        TrtcManager.getInstance().setSdkUserId(sdkUserId);
    }

    public final void handleSdkUserId(String id) {
        setSdkUserId(id);
        checkMicStatus();
    }

    public static TextView getHostNameText(LiveRoomAudienceActivity activity) {
        return activity.audienceEndLiveHostTxt;
    }

    // ============================ Comments ================================

    public static void setCommentStartSeqValue(LiveRoomAudienceActivity activity, long seq) {
        activity.mCommentStartSeq = seq;
    }

    public static GroupliveCgi.LivingComment[] filterLivingComments(LiveRoomAudienceActivity activity, GroupliveCgi.LivingComment[] comments) {
        return activity.filterComments(comments);
    }

    /** The comments without the echoes of the account's own; the last seq of each member's comments is kept. */
    public final GroupliveCgi.LivingComment[] filterComments(GroupliveCgi.LivingComment[] comments) {
        // Records each comment's seq as its author's latest before filtering, so the next own
        // comment is numbered after it; for one author the later entry in the array wins.
        if (comments != null) {
            for (GroupliveCgi.LivingComment comment : comments) {
                TrtcManager.getInstance().setCommentSeq(comment.userId, comment.seq);
            }
        }
        return filterLocalAddedComments(comments);
    }

    public static GroupliveCgi.LivingComment buildLivingComment(LiveRoomAudienceActivity activity, String text) {
        return activity.buildLivingComment(text);
    }

    public final GroupliveCgi.LivingComment buildLocalComment(String text) {
        return buildLivingComment(text);
    }

    public final void refreshCommentList() {
        mHandler.removeMessages(MESSAGE_REQUEST_COMMENT);
        requestCommentList2();
    }

    /**
     * The next request starts from seq 0 and pending echoes are forgotten.
     */
    public final void clearComments() {
        mLocalAddedComments.clear();
        mCommentStartSeq = 0;
        isFirstCommentRequest = true;
        mBarrageLayout.setCommentData(new GroupliveCgi.LivingComment[0]);
    }

    public final void initBarrage() {
        mBarrageLayout.setCommentData(new GroupliveCgi.LivingComment[0]);
        updateBarrageVisibility();
    }

    public final void initCommentEntrance() {
        initCommentView();
        updateCommentHint();
    }

    public static void showCommentEditor(LiveRoomAudienceActivity activity) {
        activity.showCommentInput();
    }

    public static void setCommentInputActive(LiveRoomAudienceActivity activity, boolean active) {
        activity.onKeyboardVisibilityChanged(active);
    }

    /**
     * The fake input and editor are updated first, since showRoomToolLayoutIfReady needs the
     * editor GONE.
     */
    public static void refreshInputLayout(LiveRoomAudienceActivity activity) {
        activity.updateKeyboardFakeInput();
        activity.showRoomToolLayoutIfReady();
    }

    public static boolean isNormalKeyboardShown(LiveRoomAudienceActivity activity) {
        return activity.mShowNormalKeyboard;
    }

    /**
     * Clears the flag before hiding, so onKeyboardVisibilityChanged(false) can bring the tools
     * back when the emoji panel is also down.
     */
    public final void hideKeyboard() {
        mShowNormalKeyboard = false;
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mCommentEditor != null) {
            imm.hideSoftInputFromWindow(mCommentEditor.getEditor().getWindowToken(), 0);
        }
        onKeyboardVisibilityChanged(false);
    }

    public final void hideEmojiPanel() {
        mShowEmojiPanelKeyboard = false;
        mEmojiInputRootView.hidePanel();
        showRoomToolLayoutIfReady();
    }

    // ============================ Mic ================================

    /** The link-mic entry may be used (enabled) or shows as disabled, whose tap tells why. */
    public static void refreshLinkMicEntry(LiveRoomAudienceActivity activity, boolean enabled) {
        activity.updateLinkMicViews();
        if (activity.linkMicLayout != null) {
            activity.linkMicLayout.setEnabled(enabled);
        }
        ViewUtil.setVisible(activity.linkingMicDisable, !enabled && !TrtcManager.getInstance().isMicLinked);
    }

    /**
     * Stops the link in TrtcManager and marks the user's main stream (type 0) as gone.
     */
    public static void stopLinkMic(LiveRoomAudienceActivity activity, String userId) {
        TrtcManager.getInstance().stopLinkMic(activity, null, false, true);
        activity.notifyStreamStatus(userId, 0, false);
    }

    /**
     * The camera follows isDisplayMyView and the audio isMicEnable.
     */
    public static void startLinkMic(LiveRoomAudienceActivity activity) {
        activity.checkPermissionsAndStart(activity.isDisplayMyView, activity.isMicEnable);
    }

    public static void resetLinkMicUi(LiveRoomAudienceActivity activity) {
        ViewUtil.setVisible(activity.linkingMic, false);
        // Without room info the ability flag counts as 0.
        ViewUtil.setVisible(activity.linkMicLayout, AbilityChecker.canLinkMic(activity.mGetNativeLivingUrlRsp.info == null ? 0 : activity.mGetNativeLivingUrlRsp.info.abilityFlag));
        activity.updateLinkMicIcon();
    }

    public static void handleMicOff(LiveRoomAudienceActivity activity, String userId) {
        stopLinkMic(activity, userId);
        resetLinkMicUi(activity);
    }

    /**
     * Clears the linked mark before tearing down, so only the first call while linked acts.
     */
    public static void onMicOff(LiveRoomAudienceActivity activity, String userId) {
        if (TrtcManager.getInstance().isMicLinked) {
            TrtcManager.getInstance().isMicLinked = false;
            handleMicOff(activity, userId);
        }
    }

    public static void updateMicStatus(LiveRoomAudienceActivity activity, GroupliveCgi.GetMICStatusRsp rsp) {
        activity.updateMicStatus(rsp);
    }

    public final void updateMicStatus(GroupliveCgi.GetMICStatusRsp rsp) {
        if (rsp == null) {
            return;
        }
        TrtcManager.getInstance().micStatus = rsp.micStatus;
        reportMicStatusIfChanged(rsp);
        updateMicView();
    }

    public final void updateMicView() {
        updateLinkMicViews();
    }

    /**
     * Linked shows the linking icon; unlinked leaves the entry to the room's ability flag, and
     * without room info the entry keeps its state.
     */
    public final void updateLinkMicViews() {
        boolean linked = TrtcManager.getInstance().isMicLinked;
        ViewUtil.setVisible(linkingMic, linked);
        if (!linked && mGetNativeLivingUrlRsp != null && mGetNativeLivingUrlRsp.info != null) {
            ViewUtil.setVisible(linkMicLayout, AbilityChecker.canLinkMic(mGetNativeLivingUrlRsp.info.abilityFlag));
        }
    }

    public final void updateMicState(boolean micOn, boolean cameraOn) {
        updateMicCameraStatus(micOn, cameraOn);
    }

    public static void applyMicCameraState(LiveRoomAudienceActivity activity, boolean micOn, boolean cameraOn) {
        activity.updateMicCameraStatus(micOn, cameraOn);
    }

    public static void requestMicAndDevices(LiveRoomAudienceActivity activity, boolean micOn, boolean cameraOn) {
        activity.checkPermissionsAndStart(cameraOn, micOn);
    }

    public static void updateOptionBackground(LiveRoomAudienceActivity activity, boolean selected, ImageView button) {
        activity.setViewBackground(selected, button);
    }

    public static void onLinkingMicDisableClick(LiveRoomAudienceActivity activity) {
        activity.showConfirmDialog("", WwUtil.getStringRes(CloudLiveStrings.applyDialogText));
    }

    public final void onLinkingMicClick() {
        showMicOptionDialog();
    }

    public final void onLinkMicLayoutClick(View view) {
        onLinkMicClick(view);
    }

    public static void onLivePermissionGranted(LiveRoomAudienceActivity activity) {
        activity.selectLiveMode();
    }

    public static void handlePermissionDialogConfirm(LiveRoomAudienceActivity activity, Context context) {
        activity.openSystemSettings(context);
    }

    public static void handlePermissionGranted(LiveRoomAudienceActivity activity) {
        activity.onPermissionsGranted();
    }

    /** The mic and camera may be used: the room's stream is published with them. */
    public final void onPermissionsGranted() {
        // requestPending is cleared before the link starts; the camera is published per
        // isDisplayMyView.
        TrtcManager.getInstance().requestPending = false;
        TrtcManager.getInstance().startLinkMic(this, null, isDisplayMyView, true, true);
        updateMicCameraStatus(isMicEnable, isDisplayMyView);
    }

    // ============================ Layout ================================

    public final void initRoomToolLayout() {
        setupMoreButton();
        updateBottomLayoutMarginByOrientation();
    }

    public final void updateSalesViews() {
        updateSalesEntry();
        updateSalesNewTips();
    }

    public final void initEndLayout() {
        ViewUtil.setVisible(endLayout, false);
    }

    public final void syncPlaybackState() {
        refreshPlayerState();
    }

    public final void syncSwipeState() {
        updateBarrageVisibility();
    }

    public final void syncToolbarState() {
        showRoomToolLayoutIfReady();
    }

    /**
     * Hides the keyboard and the editor for pages without comments.
     */
    public final void syncToolbarState2NoCommentPageMode() {
        hideKeyboard();
        ViewUtil.setVisible(mCommentEditor, false);
    }

    public final void setupSwipeListener() {
        initSwipeListener();
    }

    public final void updateOrientationLayout(Configuration newConfig) {
        notifyOrientationChanged(newConfig);
    }

    public final void onSalesCheckDone() {
        updateSalesEntry();
    }

    public static void startSalesList(LiveRoomAudienceActivity activity, GroupliveCgi.LivingConfig config) {
        activity.openSalesList(config);
    }

    public static void openSalesList(LiveRoomAudienceActivity activity, GroupliveCgi.LivingConfig config) {
        activity.openSalesList(config);
    }

    /**
     * keepMic false turns the mic off first; exitPage finishes the page after the session is
     * released.
     */
    public final void releaseRoomSession(boolean exitPage, boolean keepMic) {
        if (!keepMic) {
            turnOffMic();
        }
        releaseRoomSession();
        if (exitPage) {
            finish();
        }
    }

    public final void initLiveRoom(Context context) {
        initLiveRoom();
    }

    // ============================ Forwarding ================================

    public final void forwardLinkMessage(IContactItem[] contactList, LinkMessageCallback callback, SendOptions sendOptions) {
        forwardMessageToContacts(contactList, callback, sendOptions);
    }

    public final void forwardToContacts(IContactItem[] contactList, LinkMessageCallback callback, SendOptions sendOptions, int sendFlag) {
        sendLinkMessage(contactList, callback, sendOptions, sendFlag);
    }

    public static void sendLinkMessageToContacts(LiveRoomAudienceActivity activity, IContactItem[] contactList, LinkMessageCallback callback, SendOptions sendOptions, int sendFlag) {
        activity.sendLinkMessage(contactList, callback, sendOptions, sendFlag);
    }

    public final void sendMessageToContact(long commodityId, IMsgItem msgItem, IContactItem target, SendOptions options, int sendType, String token) {
        forwardLiveMessage(commodityId, msgItem, target, options, sendType, token);
    }

    /** Each second of the live: the online count and the state text follow the room. */
    @Override
    public void onTick() {
        updateOnlineAndStateText();
    }

    /** The apply dialog's buttons: confirming asks for the mic (or, when not forwordVerb, takes the account off it). */
    public static final class ApplyMicDialogListener implements CommonDialog.Listener {
        private final LiveRoomAudienceActivity activity;
        private final boolean confirmMic;

        public ApplyMicDialogListener(LiveRoomAudienceActivity activity, boolean confirmMic) {
            this.activity = activity;
            this.confirmMic = confirmMic;
        }

        @Override
        public void onConfirm(CommonDialog dialog) {
            // The dialog is passed on so requestMic can complete and dismiss it when the reply
            // arrives.
            activity.requestMic(dialog, confirmMic);
        }

        @Override
        public void onCancel(CommonDialog dialog) {
            // Cancel and close only dismiss; no refusal request is sent, unlike the 20 second
            // timeout.
            dialog.dismiss();
        }

        @Override
        public void onClose(CommonDialog dialog) {
            dialog.dismiss();
        }
    }
}
