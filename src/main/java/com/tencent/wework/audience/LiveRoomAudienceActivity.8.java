package com.tencent.wework.audience;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.trtc.TRTCStatistics;
import com.tencent.wework.audience.views.LiveAudienceCommentEditor;
import com.tencent.wework.common.block.BaseBlockActvity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.trtc.TrtcStreams;
import com.tencent.wework.trtc.widget.barrage.BarrageLayout;
import com.tencent.weworklocal.foundation.model.User;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import unnamed.AbilityChecker;
import unnamed.AccountManager3;
import unnamed.BlockEventListener;
import unnamed.BroadcastListener;
import unnamed.ButtonIconRes;
import unnamed.CloudLiveStrings;
import unnamed.ContactSelectListener;
import unnamed.DialogHelper2;
import unnamed.DimenRes;
import unnamed.FloatLiveWindowManager;
import unnamed.ForwardCallback;
import unnamed.ImageLoadListener;
import unnamed.LiveEventKeys;
import unnamed.LiveInputListener;
import unnamed.LiveRoomView;
import unnamed.Logger4;
import unnamed.MessageFactory;
import unnamed.MessageHelper;
import unnamed.PageType;
import unnamed.PermissionHelper;
import unnamed.Preloader;
import unnamed.SalesCheck;
import unnamed.SendOptions;
import unnamed.StringUtil2;
import unnamed.ThreadUtil;
import unnamed.Toggles;
import unnamed.ToastUtil;
import unnamed.TopBarListener;
import unnamed.TrtcManager;
import unnamed.VideoResolutionUtil;

/** 观众端 */
@PageType(1)
public class LiveRoomAudienceActivity extends BaseBlockActvity implements LiveRoomView,
		BroadcastListener.Listener,
		ITXLivePlayListener, TopBarView.TopBarButtonListener, ImageLoadListener.Callback, TopBarListener,
		LiveInputListener, ContactSelectListener.Callback, BlockEventListener {

	public ViewGroup mToolBottomLayout;
	// 顶部布局
	public TopBarView mTopBarView;
	// 副标题
	public TextView mStateTxt;
	// 网络状态
	public TextView mNetworkTxt;
	// 在线人数
	public TextView mSignTxt;

	private BarrageLayout mBarrageLayout;

	private LiveAudienceCommentEditor mCommentEditor;

	public long roomId;
	private GroupliveCgi.GetLivingOnlineRsp mOnlineRsp;

	public boolean firstScreenPortrait = true;

	private boolean shouldJustFinish = false;

	public int mPageMode = 0;

	public ImageLoadListener mLiveTimer = new ImageLoadListener();

	/**
	 * Subscribed and unsubscribed with this same array; the strings must match the ones compared
	 * in onTPFEvent.
	 */
	private static final String[] TOPICS = {
			"event_topic_enter_backgroud",
			"event_topic_cloud_live_online_info_changed",
			"EVENT_TOPIC_FINISH"
	};

	private boolean isNeedSwitchCdn = false;
	private boolean isFloatMode = false;
	public boolean isRoleAnchor = false;

	// 键盘
	private TextView mEtFake;
	private boolean mShowNormalKeyboard = false;
	private boolean mShowEmojiPanelKeyboard = false;

	private boolean hasShowEnd = false;

	public final void updateOnlineAndStateText() {
		// Nothing is updated while the page is swiped invisible.
		if (!isSwipeToInvisible) {
			mSignTxt.setVisibility(View.VISIBLE);
			if (TrtcManager.getInstance().isLive()) {
				// A live room shows the cumulative count and a playback shows the total;
				// mOnlineRsp must be non-null here.
				mSignTxt.setText(WwUtil.formatStringRes(CloudLiveStrings.live_viewer_info_sign, mOnlineRsp.accumulativeCount));
			} else {
				mSignTxt.setText(WwUtil.formatStringRes(CloudLiveStrings.live_viewer_info_playbacksign, mOnlineRsp.total));
			}
			mStateTxt.setVisibility(View.VISIBLE);
			// Owner is checked before admin, so an owner never gets the admin text.
			if (AbilityChecker.isOwner(false)) {
				mStateTxt.setText(WwUtil.formatStringRes(CloudLiveStrings.live_owner_info_state, StringUtil2.getDisplayName(mGetNativeLivingUrlRsp.creatorProfile.name)));
			} else if (AbilityChecker.isAdmin(false)) {
				mStateTxt.setText(WwUtil.formatStringRes(CloudLiveStrings.live_admin_creator_info_state, StringUtil2.getDisplayName(mGetNativeLivingUrlRsp.creatorProfile.name)));
			} else {
				mStateTxt.setText(WwUtil.formatStringRes(CloudLiveStrings.live_viewer_creator_info_state, StringUtil2.getDisplayName(mGetNativeLivingUrlRsp.creatorProfile.name)));
			}
		}
	}

	public String sdkUserId;

	private boolean isMainUserNetworkDisconnect;

	private boolean isNeedHandleCDNNetwork;

	private boolean isSwipeToInvisible = false;

	private boolean isHasBeenInvited = false;

	private int linkMicNum = 0;

	private boolean isFirstStat = true;

	// ============================ Lifecycle Method ================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		FloatLiveWindowManager.Companion.getInstance().dismissFloatView();
		Preloader.preload();
		// Intent extras are read before super.onCreate, so they are available while the base class
		// sets up.
		readIntentExtras();
		super.onCreate(savedInstanceState);

		mPageMode = 3;
		isRoleAnchor = false;

		switchUtils = ContactSelectListener.create(getApplicationContext());
		switchUtils.setListener(this);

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

		setupSwipeListener();

		GroupLiveService.getGroupLiveService().addObserver(liveServiceObserver);

		//订阅返回sdkuserId
		getEventBus()
				.observe(LiveEventKeys.SDK_USER_ID, String.class)
				.subscribe(s -> {
					handleSdkUserId(s);
				});

		getEventBus().observe(LiveEventKeys.LIVE_RETRY)
						.subscribe(o -> onRetryEvent(o));

		getEventBus().observe(LiveEventKeys.LINK_MIC_NUM, Integer.class)
				.subscribe(i -> setLinkMicNum(i));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		mLiveTimer.removeCallback(this);
		// In float mode the room stays alive for the floating window, so it is not released here.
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

	@Override
	public void onPause() {
		super.onPause();
		// Paused state is mirrored into TrtcManager for as long as the page is not in front.
		TrtcManager.getInstance().isPaused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		TrtcManager.getInstance().isPaused = false;
	}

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

	private ContactSelectListener switchUtils;

	public interface LinkMessageCallback {
		LinkMessageProto.LinkMessage getLinkMessage();
		void onSuccess();
		void onFail();
		void onCancel();
	}

	public final void forwardMessageToContacts(IContactItem[] contactIds, LinkMessageCallback callback, SendOptions sendOptions) {
		// Null contacts report failure at once and send nothing.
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
				// Without a callback, the current page's own link message is shared.
				linkMessage = getCurrentPageLinkMessage("", -1);
			}
			if (linkMessage == null) {
				return;
			}
			IMsgItem item = MessageFactory.create();
			ForwardCallback forwardCallback;
			item.setContentType(13);
			item.setLinkMessages(linkMessage);
			List<User> chatters = new ArrayList<>();
			// Type 1 users are collected and forwarded in one batch below; each type 3
			// conversation gets its own ForwardCallback and share image.
			for (IContactItem contactItem : contactIds) {
				switch (contactItem.getType()) {
					case 1:
						chatters.add(contactItem.getUser());
						break;
					case 3:
						if (MessageHelper.getInstance().checkSelfExit(this, contactItem.getItemId())) {
							if (callback != null) {
								callback.onCancel();
								shareSucceed = true;
							}
							return;
						}
						long conversationRemoteId = getConversationRemoteId(contactItem.getItemId());
						boolean isLiveEnable = SalesCheck.isEnabledFor(TrtcManager.getInstance().getRoomType());
						if (!isLiveEnable) {
							forwardCallback = new ForwardCallback(this, conversationRemoteId, item,
									contactItem, sendOptions);
							// The share icon depends only on SalesCheck for the current room type;
							// the callback is built the same way in both branches.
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
			if (!WwUtil.isCollectionEmpty(chatters)) {
				User[] users = new User[chatters.size()];
				users = chatters.toArray(users);
				MessageHelper.getInstance().forwardMessage(this, users, item, sendOptions, null);
				onShare2ChatSuccess();
				shareSucceed = true;
			}
		} finally {
			// Runs on every return path, including the null link message path, which reports
			// onFail.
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

	public GroupliveCgi.GetNativeLivingUrlRsp mGetNativeLivingUrlRsp = new GroupliveCgi.GetNativeLivingUrlRsp();

	public final void checkPermissionsAndStart(boolean video, boolean audio) {
		TrtcManager.getInstance().setAudioEnabled(audio);
		TrtcManager.getInstance().setVideoEnabled(video);
		// Marked pending before the permission result arrives, so closing the page in between
		// still triggers an off-mic request.
		TrtcManager.getInstance().requestPending = true;
		if (PermissionHelper.requestPermissions(this, new PermissionHelper.Callback() {
			private void onDialogClick(DialogInterface dialog, int which) {
				// -1 is DialogInterface.BUTTON_POSITIVE; any other button only dismisses the
				// dialog.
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
			// A true return means onPermissionsGranted runs at once; otherwise the outcome comes
			// through call().
			onPermissionsGranted();
		}
	}

	// 悬浮窗
	public void doShowFloatWindow() {
		// Main and sub streams are detached from this page before the floating window takes over
		// playback.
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
		// Must be set before finish(); onDestroy reads it to keep the room and skip the off-mic
		// request.
		isFloatMode = true;

		finish();
		// Runs 500 ms after finish has been requested, not inside it.
		ThreadUtil.handler.postDelayed(() -> registerEventBus(), 500L);
	}

	// ============================ Configuration Change ================================

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateOrientationLayout(newConfig);
		updateDialogOrientation(newConfig);
		switch (newConfig.orientation) {
		}
	}

	@Override
	@SuppressLint("SourceLockedOrientationActivity")
	public void onOrientationChange(int orientation) {
		Logger4.d("LiveRoomAudienceActivity", "onOrientationChange", orientation);
		// Mode 4 keeps the current orientation. 0 maps to SCREEN_ORIENTATION_PORTRAIT (1), 90 to
		// REVERSE_LANDSCAPE (8), -90 to LANDSCAPE (0); other angles are ignored.
		if (isAutoRotateEnabled(this) && mPageMode != 4) {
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

	@Override
	public void onTPFEvent(String topic, int what, int arg1, int arg2, Object data) {
		super.onTPFEvent(topic, what, arg1, arg2, data);
		Logger4.d("LiveRoomAudienceActivity", "onTPFEvent()", topic, what, arg1, arg2);
		if (TextUtils.equals(topic, "event_topic_enter_backgroud")) {
			// When the page should just finish, going to background does not open the floating
			// window.
			if (shouldJustFinish) {
				return;
			}
			int pageMode = this.mPageMode;
			// Only modes 0, 2 and 3 switch to the floating window; onCreate sets mode 3.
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
			// Set before finish so that onDestroy neither releases the room nor sends an off-mic
			// request.
			isFloatMode = true;
			finish();
		}
	}

	// ============================ TopBarButtonListener ================================

	public final void leaveRoom(){
		dismissProgress();
		// Outside a room, LEAVE_ROOM is posted and the session released before leave() is called.
		if (TrtcManager.getInstance().isInRoom()) {
			TrtcManager.getInstance().leave();
		} else {
			getEventBus().post(LiveEventKeys.LEAVE_ROOM);
			releaseRoomSession();

			TrtcManager.getInstance().leave();
		}
	}

	@Override
	public void onTopBarViewButtonClicked(View v, int btnCode) {
		switch (btnCode) {
			case 8:
				try {
					boolean isSubCondition1 = TrtcManager.getInstance().requestPending || TrtcManager.getInstance().micStatus == 1 || isHasBeenInvited;
					// Same off-mic condition as onDestroy. The request is sent without waiting,
					// and any exception is swallowed so finish() always runs.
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
									// Mic status is updated only on success.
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
			// Button 16 is the orientation button set in onOrientationChange.
			case 16:
				switchUtils.toggle();
				break;
		}
	}

	@Override
	public void onUserSubStreamAvailable(String userId, boolean available) {
		Logger4.d("LiveRoomAudienceActivity", "onUserSubStreamAvailable: " + userId + " - " + available);
		notifyStreamStatus(userId, 2, available);
		TrtcManager.getInstance().updateUserStream(userId, 2, available);
	}

	public final void turnOnMic() {
		// Orientation is captured before the encode params are built, so they match the current
		// screen. With no encode config the encoder settings are left as they are.
		firstScreenPortrait = isPortrait();
		Logger4.d("LiveRoomAudienceActivity", "doTurnOnMic: " + firstScreenPortrait);
		GroupliveCgi.LiveTRTCEncodeConf encodeConf = TrtcManager.getInstance().getEncodeConf();
		if (encodeConf != null) {
			TrtcManager.getInstance().setEncodeParam(VideoResolutionUtil.instance.buildParam(encodeConf.audienceParam, false, firstScreenPortrait));
		}

		getEventBus().post(LiveEventKeys.TURN_ON_MIC);

		queryMicStatus();
	}

	private int lastDelay = 5;

	public final void scheduleDelayedHide() {
		// Cancels any pending hide first so only one is queued; with lastDelay 5 it fires after
		// 5000 ms.
		mHandler.removeMessages(100);
		mHandler.sendEmptyMessageDelayed(100, lastDelay * 1000);
	}

	public final void updateBottomLayoutMargin(boolean isPortrait) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolBottomLayout.getLayoutParams();

		// In landscape with link-mic users, the bar clears room for the pusher surface: bar width
		// plus surface end margin plus surface width.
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
		if (bytes != null && bytes.length > 0) {
			String msg = "";
			try {
				// A failed decode leaves msg empty; the payload is only logged.
				msg = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {

			}
			Logger4.d("LiveRoomAudienceActivity", "onRecvSEIMsg: 收到"+s+"的消息："+msg);
		}
	}

	@Override
	public void onExitRoom(int errorCode) {
		// The CDN switch flag is cleared only for non-anchors.
		if (isNeedSwitchCdn && !isRoleAnchor) {
			isNeedSwitchCdn = false;
		}
	}

	// ============================ Override Method For LiveRoom ================================

	public void enterTrtcRoom(long roomId) {
		// The progress indicator is shown with a 6000 ms limit while entering.
		showProgress("", 0, 6000);
		Logger4.d("LiveRoomAudienceActivity", "enterTrtcRoom: ", roomId);
		TrtcManager.getInstance().enterRoom(roomId, mGetNativeLivingUrlRsp);

		showRoomToolLayoutIfReady();

		getEventBus().postValue(LiveEventKeys.NATIVE_LIVING_URL_RSP, mGetNativeLivingUrlRsp);

		// The mic is requested only when the living status is not live.
		if (!isLivingStatusLive()) {
			requestMic(true, true, true);
		}
	}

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
		DialogHelper2.showAlertDialog(this, "", WwUtil.getStringRes(CloudLiveStrings.error_text_nonetwork_check_to_try_again), WwUtil.getStringRes(CloudLiveStrings.dialog_Yes), null, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					dialog.dismiss();
				}
			}
		});
	}

	public final void updateKeyboardFakeInput() {
		// When both keyboards are hidden, the fake field mirrors the editor's current text.
		if (!mShowEmojiPanelKeyboard && !mShowNormalKeyboard) {
			onKeyboardVisibilityChanged(false);
			mEtFake.setText(mCommentEditor.getInput());
		} else {
			onKeyboardVisibilityChanged(true);
		}
	}

	public final void updateBarrageVisibility() {
		// Barrage is hidden when the current account's vid is the room's own.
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
		TrtcManager.getInstance().handleError(
				code,
				msg,
				extraInfo,
				this,
				hasShowEnd
		);
	}

	public void initLiveService() {
		TrtcManager.getInstance().bindView(this, null);
		TrtcManager.getInstance().setRoomId(roomId);
		loadLiveInfo();
	}

	@Override
	public void onNetworkStatistics(TRTCStatistics statistics) {
		// With no main stream, uid is empty and only a remote with an empty user id can match.
		String uid = TrtcManager.getInstance().getMainStream() != null ? TrtcManager.getInstance().getMainStream().userId : "";
		if(statistics == null){
			return;
		}
		// isFirstStat is cleared after the first remote entry, so only that one entry is counted
		// as connected regardless of its numbers. An empty remote list leaves it set.
		for (int i = 0; i < statistics.remoteArray.size(); i++) {
			if (uid.equals(statistics.remoteArray.get(i).userId)) {
				// A zero frame rate or a zero video bitrate marks the main user as disconnected.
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

	@Override
	public void onPlayEvent(int event, Bundle param) {
		Logger4.d("LiveRoomAudienceActivity", "onPlayEvent: " + event);
		if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
			dismissProgress();
			Logger4.d("LiveRoomAudienceActivity", "onPlayEvent: 播放成功：" + event);
			// Set only after playback has begun, so loading events before the first frame do not
			// show the bad network text.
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

}
