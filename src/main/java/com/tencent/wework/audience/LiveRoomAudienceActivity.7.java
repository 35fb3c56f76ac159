package com.tencent.wework.audience;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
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
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.views.MessageItemTextView;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.trtc.TrtcRoom;
import com.tencent.wework.trtc.widget.barrage.BarrageLayout;
import com.tencent.weworklocal.foundation.model.User;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import unnamed.ScreenPriority;
import unnamed.LiveEventKeys;
import unnamed.LinkTextFormatter;
import unnamed.ToastUtil;
import unnamed.TrtcManager;
import unnamed.ThreadUtil;
import unnamed.BlockEventListener;
import unnamed.ContactSelectListener;
import unnamed.TopBarListener;
import unnamed.MessageHelper;
import unnamed.LiveInputListener;
import unnamed.MessageFactory;
import unnamed.CloudLiveStrings;
import unnamed.SendOptions;
import unnamed.ImageLoadListener;
import unnamed.ColorRes7;
import unnamed.CommonDialog;
import unnamed.BroadcastListener;
import unnamed.AbilityChecker;
import unnamed.LiveRoomView;
import unnamed.LogUtil;
import unnamed.ViewIdRes;
import unnamed.StringUtil2;
import unnamed.ViewUtil;

@ScreenPriority(1)
public class LiveRoomAudienceActivity extends BaseBlockActvity implements LiveRoomView, BroadcastListener.Receiver,
		ITXLivePlayListener, TopBarView.TopBarButtonListener, ImageLoadListener.OnLoadListener, TopBarListener, LiveInputListener, ContactSelectListener.OnSelectListener, BlockEventListener
{
	public CommonDialog applyDialog;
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
	public ViewGroup linkMicLayout;
	public ImageView linkMicTxt;
	public ImageView linkingMic;
	public ImageView linkingMicDisable;
	private TextView liveAudienceCountLabel;
	private TextView liveDurationTimeLabel;
	private TextView liveInfoLabel;
	private BarrageLayout mBarrageLayout;
	private ImageView mBtnMore;
	private LiveAudienceCommentEditor mCommentEditor;
	private ImageView mCommentEntranceImg;
	public CommonItemView mCourseSignInRecord;
	private EmojiInputLayout mEmojiInputRootView;
	public ViewGroup mEndCourseSignInRecordLayout;
	public ViewGroup mLiveSalesInfoLayout;
	public ViewGroup mLiveSalesShareInfoLayout;
	public AudienceRootRelativeLayout mMainLayout;
	public TextView mNetworkTxt;
	private EditText mPostEntry;
	private RelativeLayout mRoomCommentsClosedTips;
	private TextView mRoomCommentsClosedTipsInnerLabel;
	public ViewGroup mRoomToolLayout;
	private ImageView mSalesBtn;
	private TextView mSalesCountTv;
	public CloudLiveSalesWxappTipsView mSalesNewTipsView;
	public TextView mSignTxt;
	public TextView mStateTxt;
	public ViewGroup mToolBottomLayout;
	public TopBarView mTopBarView;
	private ViewGroup networkLayout;
	private ViewGroup noPermLayout;
	public CommonDialog optionDialog;
	private ViewGroup pauseLayout;
	private TextView pauseTxt;
	private TextView replyBtn;
	private TextView replyBtnFailed;
	private TextView replyBtnFailed_sub;
	private TextView replyBtnWait;
	public long roomId;
	private ViewGroup warnLayout;
	private TextView warningHintTxt;
	private MessageItemTextView warningRuleTxt;
	/**
	 * This is held weakly so a finished link-mic activity can be collected. dismissDialogs
	 * finishes it if it is still alive.
	 */
	private WeakReference<Activity> linkMicOpActivity = null;
	/**
	 * This defaults to 0 and is read by initViews for the barrage layout.
	 */
	public long mConversationId = 0L;
	/**
	 * This starts as an empty response, so requestMic can read sigId before a real response is
	 * assigned.
	 */
	public GroupliveCgi.GetNativeLivingUrlRsp mGetNativeLivingUrlRsp = new GroupliveCgi.GetNativeLivingUrlRsp();
	/**
	 * Set by toggleMic in CDN mode and cleared by turnOffMic in CDN mode.
	 */
	private boolean shouldOnMicWhenSwitch2Trtc = false;

	/**
	 * mConversationId must be set before this runs, because the barrage layout takes it here.
	 * Every view is looked up before the init and update helpers at the end, which read these
	 * fields.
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
		// The warning text is the rule string followed by the wrapped link string. Clicks on the
		// link go to onOpenLinkIntent.
		warningRuleTxt.setText(WwUtil.getString(CloudLiveStrings.live_warning_rule) + LinkTextFormatter.wrapLink(WwUtil.getString(CloudLiveStrings.live_warning_rule_link)));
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
	 * The link-mic activity is held weakly so this screen does not keep it alive. Its referent can
	 * be cleared between the two get() calls, so the stored value is checked again.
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
	 * The status bar is hidden only in landscape. Any orientation other than portrait, including
	 * undefined, is treated as not portrait for the top bar and bottom margin.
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

		// TrtcManager is flagged before blocks receive CONFIGURATION_CHANGED. The current remote
		// stream is then refreshed, and the refresh is skipped when no stream is active.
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
		// A duration of 0 is Toast.LENGTH_SHORT.
		Toast.makeText(this, "effect id = " + effectId + " \u64ad\u653e\u7ed3\u675f code = " + code, 0).show();
	}

	/**
	 * The request op depends on confimMic, and the SDK user id comes from the native living URL
	 * response.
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
					// On success, micStatus and micLinked are recorded and the views swapped.
					// Display and mic settings are pushed to TrtcManager before startLinkMic, so
					// the link starts with them.
					TrtcManager.getInstance().micStatus = rsp.micStatus;
					dialog.complete();
					dialog.dismiss();
					TrtcManager.getInstance().micLinked = true;

					linkMicLayout.setVisibility(View.GONE);
					linkingMic.setVisibility(View.VISIBLE);
					LogUtil.d("LiveRoomAudienceActivity", "onResult: " + isDisplayMyView(LiveRoomAudienceActivity.this));
					TrtcManager.getInstance().setDisplayMyView(isDisplayMyView(LiveRoomAudienceActivity.this));
					TrtcManager.getInstance().setMicEnabled(isMicEnable(LiveRoomAudienceActivity.this));
					startLinkMic(LiveRoomAudienceActivity.this);
				} else if (errCode == -9000) {
					TrtcManager.getInstance().micStatus = 0;
					ToastUtil.showCenterToastWithDuration(errMsg, 0);
					dialog.dismiss();
				} else {
					// An empty server message falls back to the generic ask-mic-failed string.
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
	 * This reports only when mic control is enabled in the living config. It sends a report only
	 * when both the mic and the camera state differ from the server's; a match on either one
	 * returns without reporting.
	 */
	public final void reportMicStatusIfChanged(GroupliveCgi.GetMICStatusRsp rsp) {
		GroupliveCgi.GetNativeLivingUrlRsp livingUrlRsp = TrtcManager.getInstance().getNativeLivingUrlRsp();
		if (livingUrlRsp != null) {
			GroupliveCgi.LivingConfig info = livingUrlRsp.info;
			if (info != null && AbilityChecker.isMicControlEnabled(info.abilityFlag)) {
				// 2: on, 1: off
				int micStatus = TrtcManager.getInstance().isMicOn() ? 2 : 1;
				int cameraStatus = TrtcManager.getInstance().isCameraOn() ? 2 : 1;
				// Both sides use the same encoding, 2 for on and 1 for off. For example, mic on
				// gives 2, and a server micControlStatus of 2 returns here.
				if (rsp.micControlStatus == micStatus) {
					return;
				}
				if (rsp.cameraControlStatus == cameraStatus) {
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

	/**
	 * A sendFlag of 0 or -1 goes through forwardLinkMessage, and any other value forwards to each
	 * contact. The statistic is reported no matter whether the send succeeds.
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
	 * In CDN mode there is no TRTC link to stop, so only the pending turn-on flag is cleared.
	 * Otherwise the link is stopped, the status is reported, and pending handler message 103 is
	 * dropped. Both paths restore the link-mic entry and post MIC_TURNED_OFF.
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

	/**
	 * Exactly one of onSuccess or onFail reaches the callback. The return inside try makes the
	 * finally block report the outcome, so the trailing onFail only runs when contactList is null.
	 * If an exception escapes, finally still reports onFail before it propagates.
	 */
	public final void forwardMessageToContacts(final IContactItem[] contactList, final LinkMessageCallback callback, final SendOptions sendOptions) {
		boolean result = false;
		if (contactList != null) {
			try {
				LinkMessageProto.LinkMessage message = null;
				if (callback != null) {
					message = callback.getLinkMessage();
				} else {
					// Without a callback, the message is built from the current page with an empty
					// string and -1L.
					message = getCurrentPageLinkMessage("", -1L);
				}
				if (message != null) {
					IMsgItem msgItem = MessageFactory.create();
					msgItem.setContentType(13);
					msgItem.setLinkMessages(message);
					List<User> users = new ArrayList<>();
					// Only type 1 contacts are forwarded. If none remain, result stays false and
					// the callback gets onFail.
					for (IContactItem itemTmp : contactList) {
						if (itemTmp.getType() == 1) {
							users.add(itemTmp.getUser());
						}
					}

					if (!WwUtil.isEmpty(users)) {
						for (User user : users) {
							boolean ok = MessageHelper.getInstance().forwardMessage(this, new User[]{user}, msgItem, sendOptions, null);
							// forwardMessage is evaluated before the OR, so every user is still
							// sent to after one succeeds. The result is true if any single send
							// succeeded.
							result = result || ok;
						}
						// This runs whenever at least one user was found, even if every forward
						// returned false.
						onShare2ChatSuccess();
					}
				}

				return;

			} finally {
				if (callback != null) {
					if (result) {
						callback.onSuccess();
					} else {
						callback.onFail();
					}
				}
			}
		}

		if (callback != null) {
			callback.onFail();
		}
	}

	/**
	 * In CDN mode, playback switches to TRTC before the mic is turned on, and the flag is set
	 * last. A later turnOffMic in CDN mode clears the flag. Outside CDN mode, onResumeClick is
	 * posted rather than called directly.
	 */
	public final void toggleMic() {
		if (TrtcManager.getInstance().isCdnMode()) {
			switch2TrtcPlay();
			turnOnMic();
			shouldOnMicWhenSwitch2Trtc = true;
		} else {
			ThreadUtil.post(() -> onResumeClick());
		}
	}

	/**
	 * forwardMessageToContacts calls onSuccess or onFail once per call. A null getLinkMessage
	 * result leads to onFail.
	 */
	public interface LinkMessageCallback {

		void onSuccess();

		void onFail();

		void onCancel();

		LinkMessageProto.LinkMessage getLinkMessage();
	}
}
