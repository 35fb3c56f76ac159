package com.tencent.wework.audience;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tencent.pb.emoji.ui.EmojiInputLayout;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.wework.audience.views.AudienceRootRelativeLayout;
import com.tencent.wework.audience.views.LiveAudienceCommentEditor;
import com.tencent.wework.cloudlive.views.CloudLiveSalesWxappTipsView;
import com.tencent.wework.common.block.BaseBlockActvity;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonItemView;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.foundation.observer.IGroupLiveServiceObserver;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.views.MessageItemTextView;
import com.tencent.wework.multitalk.data.VoipLifecycle;
import com.tencent.wework.trtc.widget.barrage.BarrageLayout;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import unnamed.ActivityFlags;
import unnamed.DialogItem;
import unnamed.LiveEventKeys;
import unnamed.ToastUtil;
import unnamed.TrtcManager;
import unnamed.LiveAudienceListener;
import unnamed.ContactSelectListener;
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
import unnamed.ImageLoadListener;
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

@ActivityFlags(1)
public class LiveRoomAudienceActivity extends BaseBlockActvity implements LiveRoomView, BroadcastListener.Callback, ITXLivePlayListener, TopBarView.TopBarButtonListener, ImageLoadListener.LoadCallback, TopBarListener, LiveInputListener, ContactSelectListener.SelectCallback, LiveAudienceListener {
    /**
     * The %1$s placeholder takes the room id.
     */
    private static final String COMPLAINT_URL_FORMAT = "https://work.example/wework_admin/wwapp_complain?roomid=%1$s&scene=6&ref=wx_user_card&remark=live";
    public static final float FLIP_DISTANCE = 40.0f;
    /**
     * This is the intent extra key for the conversation id. Senders must use this exact spelling.
     */
    public static final String KEY_CONVESATION_ID = "key_convesation_id";
    public static final String KEY_CONVESATION_TYPE = "key_convesation_type";
    public static final String KEY_ROOM_ID = "room_id";
    private static final int ORIENTATION_0 = 0;
    private static final int ORIENTATION_180 = 180;
    /**
     * Rotation here is signed, so 270 degrees is stored as -90.
     */
    private static final int ORIENTATION_270 = -90;
    private static final int ORIENTATION_90 = 90;
    public static final int PAGE_MODE_AUDIENCE = 3;
    public static final int PAGE_MODE_END = 4;
    public static final int PAGE_MODE_NEW = 5;
    public static final int PAGE_MODE_NORMAL = 0;
    public static final int PAGE_MODE_NOT_OPEN = 7;
    public static final int PAGE_MODE_PAUSE = 6;
    public static final int PAGE_MODE_RESUME = 2;
    public static final int PAGE_MODE_WARN = 1;
    private static final String TAG = "LiveRoomAudienceActivity";
    private static final String[] TOPICS = {"event_topic_enter_backgroud", "event_topic_cloud_live_online_info_changed",
            "EVENT_TOPIC_FINISH"};
    private TextView audienceEndLiveAudienceTxt;
    private TextView audienceEndLiveCommentTxt;
    private TextView audienceEndLiveDurationTxt;
    private TextView audienceEndLiveHostTxt;
    private TextView audienceEndLiveStartTxt;
    private TextView audienceEndLiveTitleTxt;
    private ViewGroup audienceEndStatisticLayout;
    private ImageView audienceEndStatisticLayoutRightIcon;
    public TextView audienceSaleBubbleTipsTv;
    public TextView audienceSalesInfoSummaryTv;
    public ViewGroup audienceSalesListLayout;
    private ViewGroup endLayout;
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
    public CommonDialog applyDialog;
    public ViewGroup linkMicLayout;
    public ImageView linkMicTxt;
    public ImageView linkingMic;
    public ImageView linkingMicDisable;
    private boolean isMainUserNetworkDisconnect;
    private boolean isMyNetworkDisconnect;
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
    public AudienceRootRelativeLayout mMainLayout;
    private GroupliveCgi.GetLivingOnlineRsp mOnlineRsp;
    private int mOrientation;
    private int mCurrentSysUiConfig;
    public ViewGroup mRoomToolLayout;
    public ViewGroup mToolBottomLayout;
    public TopBarView mTopBarView;
    public CloudLiveSalesWxappTipsView mSalesNewTipsView;
    public TextView mSignTxt;
    public TextView mStateTxt;
    private boolean isNeedHandleCDNNetwork;
    private ContactSelectListener switchUtils;
    public long roomId;
    public String sdkUserId;
    public String userId;
    /**
     * A weak reference, so holding the link-mic activity does not keep it alive.
     */
    private WeakReference<Activity> linkMicOpActivity = null;
    private boolean shouldJustFinish = false;
    /**
     * Starts as PAGE_MODE_NORMAL.
     */
    public int mPageMode = 0;
    public String roomName = "";
    public boolean firstScreenPortrait = true;
    private VoipLifecycle voipLifecycle = new VoipLifecycle() {
        @Override
        public void onEvent(VoipLifecycle.Event event) {
            super.onEvent(event);
            Logger4.info(LiveRoomAudienceActivity.TAG, "voipLifecycle onEvent:  - " + event.name());
            if (!TrtcManager.getInstance().isInRoom()) {
                return;
            }
            // A VoIP call starting pauses the live stream, and the call stopping dispatches
            // RESUME_PLAY. Both are ignored unless TrtcManager reports that we are in a room.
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
     * Screen off pauses the stream and screen on dispatches RESUME_PLAY. Other actions do nothing,
     * and nothing happens at all unless we are in a room.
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
    private TextView replyBtn;
    private TextView replyBtnFailed;
    private TextView replyBtnFailed_sub;
    private TextView replyBtnWait;
    private RelativeLayout mRoomCommentsClosedTips;
    private TextView mRoomCommentsClosedTipsInnerLabel;
    private ViewGroup warnLayout;
    private TextView warningHintTxt;
    private MessageItemTextView warningRuleTxt;
    private BarrageLayout mBarrageLayout;
    private LiveAudienceCommentEditor mCommentEditor;
    private EmojiInputLayout mEmojiInputRootView;
    private boolean isNeedSwitchCdn = false;
    private boolean isFloatMode = false;
    public long mConversationId = 0;
    public int mConversationType = 0;
    public boolean isRoleAnchor = false;
    public ImageLoadListener mLiveTimer = new ImageLoadListener();
    private boolean isFirstCommentRequest = true;
    private TextView liveAudienceCountLabel;
    private TextView liveDurationTimeLabel;
    private TextView liveInfoLabel;
    private EditText mPostEntry;
    private boolean mShowNormalKeyboard = false;
    private boolean mShowEmojiPanelKeyboard = false;
    public GroupliveCgi.LivingConfig livingConfig;
    private List<String> mLocalAddedComments = new ArrayList();
    private boolean hasShowEnd = false;
    /**
     * Starts as an empty response rather than null.
     */
    public GroupliveCgi.GetNativeLivingUrlRsp mGetNativeLivingUrlRsp = new GroupliveCgi.GetNativeLivingUrlRsp();
    private boolean isSwipeToInvisible = false;
    private boolean isDisplayMyView = true;
    private boolean isMicEnable = true;
    private boolean isHasBeenInvited = false;
    private boolean isForbiddenComments = false;
    private boolean shouldOnMicWhenSwitch2Trtc = false;
    private IGroupLiveServiceObserver liveServiceObserver = new IGroupLiveServiceObserver() {
        @Override
        public void OnLiveBarConfigMayChange() {
        }

        // Any exception, including a parse failure of the bytes, is logged and swallowed. In that
        // case the two trailing log lines are skipped as well.
        @Override
        public void OnGroupLiveMicPush(byte[] bytes) {
            Logger4.info(LiveRoomAudienceActivity.TAG, "OnGroupLiveMicPush" + WwUtil.isEmptyBytes(bytes));
            try {
                GroupliveCgi.MICPushMessage pushInfor = GroupliveCgi.MICPushMessage.parseFrom(bytes);
                Logger4.info(LiveRoomAudienceActivity.TAG, "OnGroupLiveMicPush: " + pushInfor.pushType + " - " + LiveRoomAudienceActivity.this.sdkUserId);
                int i = pushInfor.pushType;
                if (i == 1) {
                    LiveRoomAudienceActivity.setHasBeenInvited(LiveRoomAudienceActivity.this, true);
                    LiveRoomAudienceActivity.refreshLinkMicEntry(LiveRoomAudienceActivity.this, false);
                } else if (i == 2) {
                    // Types 2 and 3 apply only when the push names this audience's sdkUserId.
                    // safeString keeps a null sdkUserid from throwing.
                    if (StringUtil2.safeString(pushInfor.sdkUserid).equals(LiveRoomAudienceActivity.this.sdkUserId)) {
                        // The entry is refreshed only if we are not already on the mic.
                        if (!AbilityChecker.isOnMic(false)) {
                            LiveRoomAudienceActivity.refreshLinkMicEntry(LiveRoomAudienceActivity.this, true);
                        }
                    }
                } else if (i == 3) {
                    if (StringUtil2.safeString(pushInfor.sdkUserid).equals(LiveRoomAudienceActivity.this.sdkUserId)) {
                        LiveRoomAudienceActivity liveRoomAudienceActivity = LiveRoomAudienceActivity.this;
                        // The mic is stopped and the UI reset before TrtcManager's link-mic state
                        // is cleared.
                        LiveRoomAudienceActivity.stopLinkMic(liveRoomAudienceActivity, liveRoomAudienceActivity.sdkUserId);
                        LiveRoomAudienceActivity.resetLinkMicUi(LiveRoomAudienceActivity.this);
                        TrtcManager.getInstance().linkMicState = 0;
                        TrtcManager.getInstance().isLinkingMic = false;
                        ToastUtil.showCenterToastWithDuration(WwUtil.formatStringRes(CloudLiveStrings.live_mic_removed_by_host, StringUtil2.safeString(LiveRoomAudienceActivity.this.mGetNativeLivingUrlRsp.creatorProfile.name)), 0);
                    }
                } else if (i == 4) {
                    // If a warning is already in place, only the hint is updated. The rule text is
                    // made INVISIBLE (4), so it keeps its layout space.
                    if (AbilityChecker.hasWarning(false)) {
                        LiveRoomAudienceActivity.setWarningHint(LiveRoomAudienceActivity.this, AbilityChecker.isSevereWarning(false) ? WwUtil.getStringRes(CloudLiveStrings.live_warning_severe) : WwUtil.getStringRes(CloudLiveStrings.live_warning_normal));
                        LiveRoomAudienceActivity.getWarningRuleTxt(LiveRoomAudienceActivity.this).setVisibility(4);
                    } else {
                        LiveRoomAudienceActivity.showWarning(LiveRoomAudienceActivity.this, "", WwUtil.getStringRes(CloudLiveStrings.live_warning_title));
                        LiveRoomAudienceActivity.setWarningHint(LiveRoomAudienceActivity.this, WwUtil.getStringRes(CloudLiveStrings.live_warning_hint));
                        // setCompoundDrawableTintList exists only from API 23. Older devices keep
                        // the default drawable tint.
                        if (Build.VERSION.SDK_INT >= 23) {
                            LiveRoomAudienceActivity.getWarningHintTxt(LiveRoomAudienceActivity.this).setCompoundDrawableTintList(ColorResolver.getColorStateList(WwUtil.appContext, ColorRes7.live_warning_tint));
                        }
                        LiveRoomAudienceActivity.getWarningRuleTxt(LiveRoomAudienceActivity.this).setText(WwUtil.getStringRes(CloudLiveStrings.live_warning_rule));
                    }
                } else if (i == 6) {
                    // The dispatch below runs even when micBigVideoInfo is null. Only the log line
                    // depends on it.
                    if (pushInfor.micBigVideoInfo != null) {
                        Logger4.info(LiveRoomAudienceActivity.TAG, "###  OnGroupLiveMicPush: GroupliveCgi.BroadCaster_Invite_MicBigVideo ", StringUtil2.safeString(pushInfor.micBigVideoInfo.sdkUserid));
                    }
                    LiveRoomAudienceActivity.getStateDispatcherFour(LiveRoomAudienceActivity.this).dispatchWithData(LiveEventKeys.MIC_BIG_VIDEO_INVITE, new MicBigVideoEvent(pushInfor.micBigVideoInfo, 0));
                } else if (i == 7) {
                    if (pushInfor.micBigVideoInfo != null) {
                        Logger4.info(LiveRoomAudienceActivity.TAG, "###  OnGroupLiveMicPush: GroupliveCgi.BroadCaster_Set_MicBigVideo ", StringUtil2.safeString(pushInfor.micBigVideoInfo.sdkUserid));
                    }
                    LiveRoomAudienceActivity.getStateDispatcherFive(LiveRoomAudienceActivity.this).dispatchWithData(LiveEventKeys.MIC_BIG_VIDEO_SET, pushInfor.micBigVideoInfo);
                } else if (i == 8) {
                    // Sign-in is dispatched only when signinInfo is present.
                    if (pushInfor.signinInfo != null) {
                        LiveRoomAudienceActivity.getStateDispatcherSix(LiveRoomAudienceActivity.this).dispatchWithData(LiveEventKeys.SIGN_IN, pushInfor.signinInfo);
                    }
                } else {
                    // Every other push type, such as 5, goes to handleMicAction.
                    LiveRoomAudienceActivity.this.handleMicAction(i);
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
    private int linkMicNum = 0;
    private int lastMicDelay = 5;
    private boolean isFirstStat = true;
    /**
     * This handler runs on the main looper, so its timers can touch views directly. The codes are:
     * 100 refresh timer, 102 comment poll, 103 mic status query, 104 bubble fade, 105 stream
     * check. Any other code is ignored.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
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
                                    // The bubble is set to GONE (8) only at the end of the
                                    // animation, so the fade stays visible.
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
                } else if (LiveRoomAudienceActivity.isForbiddenComments(LiveRoomAudienceActivity.this) || LiveRoomAudienceActivity.isSwipeToInvisible(LiveRoomAudienceActivity.this)) {
                    return;
                } else {
                    LiveRoomAudienceActivity.requestComments(LiveRoomAudienceActivity.this);
                    return;
                }
            }
            LiveRoomAudienceActivity.onRefreshTimer(LiveRoomAudienceActivity.this);
        }
    };
    private int lastDelay = 5;
    private long currentShowCommodityId = 0;
    private long mCommentStartSeq = 0;
    private boolean isCommentRequesting = false;

   private void forwardLiveMessage(long commodityId, IMsgItem msgItem, IContactItem target,
                                   SendOptions options, int sendType, String token) {

       // Link messages are attached before forwarding, so the forwarded item carries them.
       msgItem.setLinkMessages(getCurrentPageLinkMessage(token, commodityId));

       onShare2ChatSuccess();

       MessageHelper.getInstance()
               .forwardMessage(this, target.getItemId(), msgItem, -1L, options, null);
   }

    /**
     * -1 is DialogInterface.BUTTON_POSITIVE. Only that button releases the session, but the dialog
     * is dismissed for any button.
     */
    private void onEndLiveDialogClick(DialogInterface dialogInterface, int dialogIndex) {
        if (dialogIndex == -1) {
            releaseRoomSession(true, false);
        }
        dialogInterface.dismiss();
    }

    private void onLeaveLiveDialogClick(DialogInterface dialogInterface, int dialogIndex) {
        // On confirm, an active link-mic session only has its mic and camera status updated. The
        // room session is released only when no link mic is active.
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
     * While on the mic the option list is shown. Otherwise the general operations menu is shown.
     */
    private void onLinkMicClick(View v) {
        if (AbilityChecker.isOnMic(false)) {
            showOptionList();
        } else {
            showMoreOperations();
        }
    }

    /**
     * A null selection or an unknown item id does nothing.
     */
    private void onShareModeSelected(DialogItem selectedItem) {
        if (selectedItem == null) {
            return;
        }
        int itemId = selectedItem.itemId;
        if (itemId == CloudLiveStrings.live_menu_tip) {
            showDefaultTip();
        } else if (itemId == CloudLiveStrings.live_menu_share) {
            shareLiveRoom();
        } else if (itemId == CloudLiveStrings.live_option_complaint) {
            openComplaintPage();
        }
    }

    private void showShareModeDialog(View view) {
        // Items carry ids 1, 2, 3 and 0. The chosen item is passed unchanged to dispatchRoomState.
        List arrayList = new ArrayList();
        arrayList.add(new DialogItem("\u5c4f\u5e55\u5206\u4eab\u6a21\u5f0f", 1, 0));
        arrayList.add(new DialogItem("PPT\u6a21\u5f0f", 2, 0));
        arrayList.add(new DialogItem("PPT\u7b49\u5f85\u6a21\u5f0f", 3, 0));
        arrayList.add(new DialogItem("\u666e\u901a\u6a21\u5f0f", 0, 0));
        DialogHelper2.showListDialog(this, null, arrayList, dialogItem -> dispatchRoomState(dialogItem));
    }

    /**
     * Flips the display flag and applies it to the apply dialog's content view. applyDialog must
     * already exist.
     */
    private void onToggleDisplayClick(View v) {
        boolean z2 = !this.isDisplayMyView;
        this.isDisplayMyView = z2;
        setViewBackground(z2, this.applyDialog.getContentView());
    }

    /**
     * Only the positive button acts. Other buttons leave the dialog open here.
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

    private void onAskOpenMicResult(boolean isEnableVoice, boolean isEnableCamera, int type, int requestCode, String result, GroupliveCgi.AskMICRsp pRsp) {
        Logger4.info(TAG, "smallClassAskOpenMic: ", type, requestCode, result, pRsp);
        // Type 0 starts the permission check only when the response reports micStatus 5. Any other
        // type-0 result is silent.
        if (type == 0) {
            if (pRsp != null && pRsp.micStatus == 5) {
                checkPermissionsAndStart(isEnableVoice, isEnableCamera);
                return;
            }
            return;
        }
        // For other types, a non-empty result text is shown as a toast.
        if (!TextUtils.isEmpty(result)) {
            ToastUtil.showCenterToastWithDuration(result, 0);
        }
    }

    private void onOperationDialogResult(Activity activity, Object[] result) {
        // result[0] must be an Integer. Unboxing a null or casting another type throws.
        int tag = (Integer) result[0];
        if (tag == CloudLiveStrings.live_option_sales) {
            SalesCheck.checkAndOpen(this, TrtcManager.getInstance().getCurrentLive(), isLiveEnabled(), () -> onSalesCheckDone());
        } else if (tag == CloudLiveStrings.live_option_tip) {
            showDefaultTip();
        } else if (tag == CloudLiveStrings.live_option_complaint) {
            openComplaintPage();
        }
        // The operations activity is finished whichever option was chosen, including unmatched
        // ones.
        activity.finish();
    }

    private void onRefreshMicResult(boolean isEnableVoice, boolean isEnableCamera, int requestCode, String result, GroupliveCgi.ReportMICStatusRsp pRsp) {
        Logger4.info(TAG, "judgeRefreshMic: ", requestCode, result, pRsp);
        // Voice and camera flags are applied locally only when the report succeeded (requestCode
        // 0). On failure the player state stays unchanged.
        if (requestCode == 0) {
            TrtcManager.getInstance().setVoiceEnabled(isEnableVoice);
            TrtcManager.getInstance().setCameraEnabled(isEnableCamera);
            refreshPlayerState();
        }
    }

    @Override
    public void onUserExit(String str, int i) {
        Logger4.info(TAG, "onUserExit: " + str + " - " + i);
        // The stream is marked off and the user removed from TrtcManager before USER_EXIT is
        // dispatched. Listeners therefore see the user already gone.
        notifyStreamStatus(str, 0, false);
        TrtcManager.getInstance().updateUserStream(str, 0, false);
        TrtcManager.getInstance().removeUser(str);
        getEventDispatcher().dispatchWithData(LiveEventKeys.USER_EXIT, str);
    }

    /**
     * num must be non-null, since it is unboxed. The playback state is resynced with the new
     * count.
     */
    private void setLinkMicNum(Integer num) {
        this.linkMicNum = num.intValue();
        syncPlaybackState();
    }

    /**
     * The title is the conversation user name followed by the formatted live theme. Without live
     * info it returns an empty string.
     */
    public final String getShareTitle() {
        String userName = ConversationManager.getInstance().getUserName(AccountManager3.getInstance().getVid(), this.mConversationId, true);
        if (TrtcManager.getInstance().getLiveInfo() != null) {
            return userName + WwUtil.formatStringRes(CloudLiveStrings.live_share_title_format, StringUtil.getDisplayString(TrtcManager.getInstance().getLiveInfo().theme));
        }
        return "";
    }

    public final void onShare2ChatSuccess() {
        Logger4.info(TAG, "onShare2ChatSuccess: ");
        ToastUtil.showToastThrottled(CloudLiveStrings.live_share_success);
    }

    /**
     * Returns an empty string when no live info is loaded.
     */
    public final String getShareUrl() {
        if (TrtcManager.getInstance().getLiveInfo() != null) {
            return StringUtil.getStringValue(TrtcManager.getInstance().getLiveInfo().shareUrl);
        }
        return "";
    }

}
