/*
 * Routes the calls of the IMeeting interface to one of two back ends, chosen on every call from
 * the ConfigManager2 singleton: LocalTencentMeetingApi when localTencentMeetingEnable() is true,
 * otherwise the Tencent Meeting plugin helpers when tencentMeetingEnable() is true. The local flag
 * is read first, so it wins when both are on. A method with no local implementation then returns a
 * fixed default (false, null, an empty string, -1 or 0) and does not try the plugin. The class
 * keeps no state, so a flag change takes effect on the next call. Many methods, including most
 * from AskAudioPermission on, skip the mode check and call iLink, audio, notification and helper
 * singletons directly. The plugin paths of enterMeeting and startMeetingDetailActivity first run a
 * SaaS login check and carry on from its callback.
 */
package com.tencent.wework.meeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params;
import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.foundation.logic.ILinkVoipService;
import com.tencent.wework.foundation.model.ILinkMeetingPermissionPromise;
import com.tencent.wework.foundation.model.ILinkMeetingRoomAlertPromise;
import com.tencent.wework.foundation.model.pb.AudioStreamModel;
import com.tencent.wework.foundation.model.pb.IlinkliveModel;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.wework.meeting.api.ILinkVoIPCreateParam;
import com.tencent.wework.meeting.api.IMeeting;
import com.tencent.wework.meeting.api.MeetingCopyLinkJsapi_Param;
import com.tencent.wework.meeting.api.MeetingHistoryActivity_Param;
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param;
import com.tencent.wework.meeting.api.SchemeMeeting_Param;
import com.tencent.wework.meeting.api.TencentMeetingConfigParam;
import com.tencent.wework.meeting.api.TencentMeetingProfileParam;
import com.tencent.wework.meeting.api.ViewMeetingByCreatorActivity_Param;
import com.tencent.wework.meeting.api.ViewMeetingByUserActivity_Param;
import com.tencent.wework.meeting.api.WebinarsGuest_Param;
import com.tencent.wework.meeting.controller.MeetingHistoryActivity;
import com.tencent.wework.meeting.controller.ViewMeetingByCreatorActivity;
import com.tencent.wework.meeting.controller.ViewMeetingByUserActivity;
import com.tencent.wework.meeting.controller.ViopMeetingByUserActivity;
import com.tencent.wework.meeting.controller.VoipMeetingByCreatorActivity;
import com.tencent.wework.meeting.ilink.ILinkMeetingPluginApi;
import com.tencent.wework.meeting.ilink.ILinkMeetingRingObserver;
import com.tencent.wework.meeting.ilink.utils.ILinkMeetingPermissionHelper;
import com.tencent.wework.meeting.tencent_meeting.controller.MeetingHomeListFragment;
import com.tencent.wework.meeting.tencent_meeting.controller.MeetingInviteCallActivity;
import com.tencent.wework.meeting.tencent_meeting.controller.MeetingSelectListFragment;
import com.tencent.wework.meeting.tencent_meeting.controller.MeetingWaterMarkConfigActivity;
import com.tencent.wework.meeting.tencent_meeting.controller.MeetingWebinarSignFragment;
import com.tencent.wework.meeting.tencent_meeting.model.MeetingKVWrapper;
import com.tencent.wework.meeting.tencent_meeting.util.MeetingAdvancedFuncCheckManager;
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil;
import com.tencent.wework.meeting.tencent_meeting.util.MeetingImportDocUtil;
import com.tencent.wework.meeting.tencent_meeting.util.MeetingMissedCallNotificationUtil;
import com.tencent.wework.meeting.tencent_meeting.util.MeetingOpenApiService;
import com.tencent.wework.meeting.tencent_meeting.util.StatusCheckUtil;
import com.tencent.wework.meeting.tencent_meeting.util.TencentMeetingHelper;
import com.tencent.wework.meeting.tencent_meeting.util.TencentMeetingPluginApi;
import com.tencent.wework.meeting.tencent_meeting.util.TmMeetingShareUtil;
import com.tencent.wework.tencent_meeting.EnterMeetingCallbackAdapter;
import com.tencent.wework.tencent_meeting.api.TencentMeetingParam;
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol;
import com.tencent.weworklocal.foundation.logic.MeetingPluginService;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.meeting.ilink.ILinkMeetingPluginApiWrapper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jdeferred.Promise;

import unnamed.AudioDeviceState;
import unnamed.AudioManagerHolder;
import unnamed.Base64Util;
import unnamed.ConfigManager2;
import unnamed.Deferred2;
import unnamed.EnterMeetingCallback;
import unnamed.EnterMeetingParam;
import unnamed.ErrorReporter;
import unnamed.ExclusiveDialogHelper;
import unnamed.FeatureSwitch2;
import unnamed.GroupConvCallback;
import unnamed.ILinkJoinParam;
import unnamed.ImportDocParam;
import unnamed.LinkTextFormatter;
import unnamed.Logger3;
import unnamed.LocalTencentMeetingApi;
import unnamed.MediaAuthCallback;
import unnamed.MeetingAdvancedParam;
import unnamed.MeetingForeBackgroundWatchDog;
import unnamed.MeetingForeBackgroundWatchDogImpl;
import unnamed.MeetingFreeIntroDialog;
import unnamed.MeetingIdFormatter;
import unnamed.MeetingKV;
import unnamed.MeetingMultiMediaDialog;
import unnamed.MeetingOpenCallback;
import unnamed.MeetingPermission;
import unnamed.MeetingStatusCallback;
import unnamed.MeetingVidParam;
import unnamed.SaasLoginCallback;
import unnamed.SaasLoginManager;
import unnamed.SelectListCallback;
import unnamed.StringChecks;
import unnamed.StringRes8;
import unnamed.TencentDocCallback;
import unnamed.TencentDocDetailParam;
import unnamed.TencentDocEnterParam;
import unnamed.TencentDocJoinParam;
import unnamed.TencentDocSelectParam;
import unnamed.TencentMeetingObserver;
import unnamed.UserSelectManager;
import unnamed.UserSuffixHelper;
import unnamed.UserSuffixOptions;
import unnamed.VoipDetailNavigator;

/**
 * Stateless facade with no fields. Each method either checks the two config flags in a fixed order
 * (local first, then plugin) or forwards straight to a singleton helper. Instances can be shared
 * freely.
 */
public class MeetingApiImpl implements IMeeting {

	/**
	 * Returns null in local mode and when neither back end is enabled, so callers must check for
	 * null before starting the intent. Only the plugin mode builds a real watermark config intent.
	 */
	@Override
	public Intent MeetingWaterMarkConfigActivity_obtainIntent(Context context, TencentMeetingConfigParam param) {
		Intent result = null;
		// The local check has to come first. With both flags true, the plugin intent is never
		// built and the method returns null.
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				result = MeetingWaterMarkConfigActivity.Companion.createIntent(context, param);
			}else {
				bothNoImplLogErr();
			}
		}
		return result;
	}

	@Override
	public boolean checkJumpToMeetingDetail(String code) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			return LocalTencentMeetingApi.INSTANCE.checkJumpToDetail(code);
		}else {
			return TencentMeetingHelper.INSTANCE.checkJumpToMeetingDetail(code);
		}
	}

	@Override
	public boolean checkMeetingEnableAndNotice() {
		// In local mode the method reports false, meaning "not enabled", without showing any
		// notice. Only the plugin helper can return true.
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		} else {
			return TencentMeetingHelper.INSTANCE.checkMeetingEnableAndNotice();
		}
		return false;
	}

	@Override
	public boolean checkMeetingExceed(String code, Context context) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		} else {
			return StatusCheckUtil.INSTANCE.checkMeetingExceed(code, WwUtil.getTopActivity(), null);
		}
		return false;
	}

	@Override
	public boolean checkMeetingNoPermission(String code, Context context) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		} else {
			return StatusCheckUtil.INSTANCE.checkMeetingNoPermission(code, WwUtil.getTopActivity(), null);
		}
		return false;
	}

	@Override
	public boolean checkMeetingSpam(String code, Context context) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		} else {
			return StatusCheckUtil.INSTANCE.checkMeetingSpam(code, WwUtil.getTopActivity(), null);
		}
		return false;
	}

	@Override
	public boolean checkRecognizedTextMsgShowCardStyle(Message message) {
		if (MeetingPluginService.getService() != null) {
			return MeetingPluginService.getService().checkRecognizedTextMsgShowCardStyle(message);
		}
		return false;
	}

	/**
	 * Opens the meeting detail page for a calendar occurrence that carries a Tencent meeting id.
	 * It returns true only when the detail page was requested.
	 */
	@Override
	public boolean checkStartMeetingDetail(CalendarEventDetailActivity_Params eventParams) {
		String scheduleId;
		long meetingId;
		// Zero is the "no linked meeting" sentinel. It stays 0 when eventParams or its data is
		// null, when parsing fails, or when any nested message is missing.
		meetingId = 0;
		scheduleId = "";
		if(eventParams != null && eventParams.data != null) {
			// A malformed protobuf payload is swallowed. meetingId then stays 0 and the method
			// returns false rather than throwing.
			try {
				WwCalendar.CalOccurrence occurrenceDetail = WwCalendar.CalOccurrence.parseFrom(eventParams.data);
				if(occurrenceDetail != null) {
					if(occurrenceDetail.event != null) {
						scheduleId = new String(occurrenceDetail.event.scheduleId);
						// sourceInfo and txmeeting are both optional. An event with no meeting
						// source keeps meetingId at 0, but scheduleId may already be filled.
						if (occurrenceDetail.event.sourceInfo != null && occurrenceDetail.event.sourceInfo.txmeeting != null) {
							meetingId = occurrenceDetail.event.sourceInfo.txmeeting.meetingid;
						}
					}
				}
			} catch (InvalidProtocolBufferNanoException e1) {
			}
		}

		// Worked example: txmeeting.meetingid 12345 with scheduleId "abc" builds a param with
		// meetingId 12345, fromWhere 0 and scheduleId "abc", then returns true. A meetingid of 0
		// returns false and opens nothing.
		if (meetingId != 0) {
			MeetingInfoDetailActivity_Param param = new MeetingInfoDetailActivity_Param();
			param.meetingId = meetingId;
			param.fromWhere = 0;
			param.scheduleId = scheduleId;
			// This goes through this class's own startMeetingDetailActivity, so the
			// local-or-plugin choice and the SaaS login check also apply here.
			startMeetingDetailActivity(param);
			return true;
		}
		return false;
	}

	@Override
	public MeetingForeBackgroundWatchDog createMeetingForeBackgroundWatchDog() {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return new MeetingForeBackgroundWatchDogImpl();
			}else {
				bothNoImplLogErr();
			}
		}
		return null;
	}

	@Override
	public void doInviteMember(int userIndex) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				TencentMeetingPluginApi.instance.inviteMember(userIndex);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void enterLocalMeetingByJSON(Context context, String appParams) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			Logger3.info("MeetingApiImpl", "local tencent meeting enabled, enterMeeting");
			// The call passes a null meeting code, meeting id 0 and the flag true, unlike
			// enterMeeting, which passes a code and id, an empty params string and false.
			LocalTencentMeetingApi.INSTANCE.enterMeetingLocal(context, null, 0, appParams, 1000, true);
		} else {
			Logger3.error("MeetingApiImpl", "local tentcent meeting not enabled");
		}
	}

	@Override
	public void enterMeeting(Context context, String meetingCode, long meetingId, long convId) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			LocalTencentMeetingApi.INSTANCE.enterMeetingLocal(context, meetingCode, meetingId, "", 1000, false);
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				// Scene 200 is handed to the login check. A non-zero ret is only logged, and the
				// meeting entry below still runs.
				SaasLoginManager.getInstance().checkSaasLoginWithSence(WwUtil.appContext, 200, new SaasLoginCallback() {
					@Override
					public void onResult(int ret, int result, String text, LoginSaasParm loginInfo) {
						if(ret != 0){
							Logger3.error("MeetingApiImpl", "checkSaasLoginWithSence error ", ret, result, text);
						}
						// The call passes 1000L as the fixed fourth argument, convId from the
						// caller and a null callback. context, meetingCode, meetingId and convId
						// are captured by the anonymous callback.
						TencentMeetingPluginApi.instance.enterMeetingByCode2(context, meetingCode, meetingId, 1000L, convId, null);
					}
				});
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void enterMeetingForTencentDoc(Context context, TencentDocEnterParam param, TencentDocCallback docCallback) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				TencentMeetingHelper.INSTANCE.enterMeetingForTencentDoc(context, param, docCallback);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void forwardMeetingCardToConversation(TencentMeetingProtocol.ShareMeetingReq shareMeetingRequest) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				MeetingOpenApiService.INSTANCE.forwardMeetingCard(shareMeetingRequest);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void getLocalTMLogs() {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			LocalTencentMeetingApi.INSTANCE.printLogs();
		}else {
			tencentMeetingLogErr();
		}
	}

	@Override
	public String getSuffixOfUser(User user, UserSuffixOptions options) {
		return UserSuffixHelper.getSuffix(user, options);
	}

	@Override
	public Promise getTMInfoAsync() {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			return LocalTencentMeetingApi.INSTANCE.getTmInfoAsync();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return TencentMeetingPluginApi.instance.fetchTmSdkInfo();
			}else {
				bothNoImplLogErr();
			}
		}
		return null;
	}

	@Override
	public String getTMSDKBuildId() {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return TencentMeetingPluginApi.instance.getBuildID();
			}else {
				bothNoImplLogErr();
			}
		}
		return "";
	}

	@Override
	public String getTMSDKVersion() {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return TencentMeetingPluginApi.instance.getTmsdkVersion();
			}else {
				bothNoImplLogErr();
			}
		}
		return "";
	}

	@Override
	public Promise<String, String, Void> handleMeetingJsCallNative(String apiName) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return MeetingOpenApiService.INSTANCE.handleJsCallNative(apiName);
			}else {
				bothNoImplLogErr();
			}
		}
		return null;
	}

	@Override
	public void handleShowMeetingActionSheetIntentSpan(Intent intent) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				String base64Encode = "";
				// If reading, encoding or normalizing the link bytes throws, base64Encode stays
				// empty and the action sheet is still shown, with the meeting code alone.
				try {
					  base64Encode = StringChecks.normalizeText(Base64Util.encode(LinkTextFormatter.getLinkBytes(intent)));
				}catch (Exception e) {
				}
				// This routes through this class's own showActionSheetByTencentMeetingCode, which
				// checks the mode flags again before calling the helper.
				showActionSheetByTencentMeetingCode(LinkTextFormatter.getMeetingCode(intent), base64Encode);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void importToTxDoc(Activity activity, ImportDocParam importDocParam) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				MeetingImportDocUtil.importToTxDoc(activity, importDocParam);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void initTencentMeetingObserver(String id, boolean flag) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				TencentMeetingObserver.INSTANCE.init(id, flag);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public boolean isAlwaysRecognizeMeetingLink(String url) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return TencentMeetingHelper.INSTANCE.isAlwaysRecognizeMeetingUrl(url);
			}else {
				bothNoImplLogErr();
			}
		}
		return false;
	}

	@Override
	public boolean isAlwaysRecognizeMeetingMessage(Message message) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return TencentMeetingHelper.INSTANCE.isAlwaysRecognizeMeetingMessage(message);
			}else {
				bothNoImplLogErr();
			}
		}
		return false;
	}
	@Override
	public boolean isHandleMeetingByOtherDevice(long meetingId) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return TencentMeetingObserver.INSTANCE.isHandleByOtherDevice(meetingId);
			}else {
				bothNoImplLogErr();
			}
		}
		return false;
	}

	@Override
	public boolean isInILinkMeeting() {
		return ILinkMeetingPluginApi.INSTANCE.isInILinkMeeting();
	}

	@Override
	public Boolean isInMeeting() {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			return LocalTencentMeetingApi.INSTANCE.isInMeeting();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return TencentMeetingPluginApi.instance.isInMeeting();
			}else {
				bothNoImplLogErr();
			}
		}
		return false;
	}

	@Override
	public boolean isMeetingLocked() {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return TencentMeetingPluginApi.instance.isMeetingLocked();
			}else {
				bothNoImplLogErr();
			}
		}
		return false;
	}

	@Override
	public boolean isShowEnterMeetingGuide() {
		if (MeetingPluginService.getService() != null) {
			return MeetingPluginService.getService().isShowEnterMeetingGuide();
		}
		return false;
	}

	@Override
	public boolean isStatusIdle() {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return StatusCheckUtil.INSTANCE.isStatusIdle();
			} else {
				bothNoImplLogErr();
			}
		}
		return false;
	}

	@Override
	public boolean isTencentMeetingCode(String url) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return TencentMeetingHelper.INSTANCE.isMeetCodeScheme(url);
			} else {
				bothNoImplLogErr();
			}
		}
		return false;
	}

	@Override
	public boolean isTencentMeetingH5Link(String url) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return TencentMeetingHelper.INSTANCE.isTencentMeetingDmUrl(url);
			} else {
				bothNoImplLogErr();
			}
		}
		return false;
	}

	@Override
	public boolean isTencentMeetingLink(String url) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return TencentMeetingHelper.INSTANCE.isTxhyRecognizeUrl(url.toLowerCase());
			} else {
				bothNoImplLogErr();
			}
		}
		return false;
	}

	@Override
	public boolean isWebinar(com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TmMeetingRecordItem item) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return MeetingPermission.INSTANCE.isWebinar(item);
			} else {
				bothNoImplLogErr();
			}
		}
		return false;
	}

	@Override
	public void jumpWeMeetAppBySchema(Context context, String schema) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				MeetingDetailUtil.INSTANCE.openWeMeetBySchema(context ,schema, 0, 0);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void jumpWeMeetAppBySchemaFromMail(Context context, long meetingId, String schema) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				MeetingDetailUtil.INSTANCE.openWeMeetBySchemaFromMail(context ,meetingId, schema);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void markEnterMeetingGuideShow() {
		if (MeetingPluginService.getService() != null) {
			 MeetingPluginService.getService().markEnterMeetingGuideShow();
		}
	}

	@Override
	public Intent obtainIntent_MeetingHomeActivity(Context context) {
		Intent result = null;
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				result = MeetingHomeListFragment.createIntent(context);
			}else {
				bothNoImplLogErr();
			}
		}
		return result;
	}

	@Override
	public Intent obtainNewMeetingProfileView(Activity activity, TencentMeetingProfileParam profileParam) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return TencentMeetingPluginApi.instance.obtainNewMeetingProfileView(activity, profileParam);
			} else {
				bothNoImplLogErr();
			}
		}
		return null;
	}

	@Override
	public Promise<MessageNano, CgiError, Void> preloadAndLogin(String params) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			return LocalTencentMeetingApi.INSTANCE.preloadAndLogin(params);
		}else {
			tencentMeetingLogErr();
			Deferred2<MessageNano, CgiError, Void> deferred2 = new Deferred2<>();
			// The promise is rejected before it is returned, so a caller can only observe the
			// failure.
			deferred2.reject(CgiError.makeReturn(-1, "tencentMeeting no implement error"));
			return deferred2;
		}
	}

	@Override
	public void quickMeeting(Activity activity) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			LocalTencentMeetingApi.INSTANCE.quickMeeting();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				TencentMeetingPluginApi.instance.confirmAndEnsurePhonePermission(activity);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public int quickMeetingMaxMemberSize() {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				 return UserSelectManager.INSTANCE.getQuickMeetingMaxSize();
			} else {
				bothNoImplLogErr();
			}
		}
		return -1;
	}

	@Override
	public int reCallMemberByIndex(long index) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return TencentMeetingPluginApi.instance.reCallMember(index);
			} else {
				bothNoImplLogErr();
			}
		}
		return 0;
	}

	@Override
	public void setEnterMeetingCallback(EnterMeetingCallback callback) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			LocalTencentMeetingApi.INSTANCE.setEnterCallback(callback == null ? null :  new EnterMeetingCallbackAdapter(callback));
		}else {
			tencentMeetingLogErr();
		}
	}

	@Override
	public void setEnterMeetingConversation(long convId) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			UserSelectManager.INSTANCE.setEnterConversation(convId);
		}else {
			tencentMeetingLogErr();
		}
	}

	@Override
	public void setMeetingHomeFromType(int type) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				MeetingHomeListFragment.fromTypeSetter.setFromType(type);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void shareMeetingForJsapi(Activity activity, MeetingCopyLinkJsapi_Param param) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				TmMeetingShareUtil.INSTANCE.shareForJsapi(activity, param);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public boolean shouldHidenMeetingEntrance() {
		if (FeatureSwitch2.hideEntranceSwitch.get() == true) {
			return false;
		}else {
			return ConfigManager2.getInstance().tencentMeetingEnable() && (MeetingPluginService.getService() != null) && MeetingPluginService.getService().IsFreeMeetingVersionForLocal();
		}
	}

	@Override
	public void showActionSheetByTencentMeetingCode(String code, String text) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				TencentMeetingHelper.INSTANCE.showTencentMeetingCodeActionSheet(code, text);
			}else {
				bothNoImplLogErr();
			}
		}

	}

	@Override
	public boolean showEnterMeetingConfirmDialog(Context ctx, EnterMeetingParam origParam,
			boolean autoJoinNavigate, MeetingOpenCallback callback) {
		TencentMeetingParam tmParam = new TencentMeetingParam();
        tmParam.meetingCode = origParam.meetingCode;
        tmParam.meetingId = origParam.meetingId;
        tmParam.convID = origParam.convID;
		tmParam.fromScene = origParam.fromScene;
		tmParam.dialogScene = origParam.dialogScene;
		tmParam.ignoreShowDialog = origParam.ignoreShowDialog;
        return TencentMeetingHelper.INSTANCE.checkMeetingCanProceed(ctx, tmParam, autoJoinNavigate, callback);
	}

	@Override
	public void showScheduleMeetingView(Activity activity, int scene) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			LocalTencentMeetingApi.INSTANCE.showScheduleMeeting(scene);
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				TencentMeetingPluginApi.instance.startMeetingScheduleForResult(activity);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public Promise<Object, CgiError, Void> startContactProfileActivity(String contactId, long contactType) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				return MeetingOpenApiService.INSTANCE.startContactProfile(contactId, contactType);
			}else {
				bothNoImplLogErr();
			}
		}
		return null;
	}

	@Override
	public void startMeeting(Context context, ArrayList<Long> memberIds,
			com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.CreateExtInfo extInfo) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				TencentMeetingPluginApi.instance.startMeetingByVid(context,memberIds, extInfo, 0);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void startMeetingDebugView() {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
   		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				TencentMeetingPluginApi.instance.startDebugView();
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void startMeetingDetailActivity(final MeetingInfoDetailActivity_Param param) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			LocalTencentMeetingApi.INSTANCE.startMeetingDetail(param);
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				SaasLoginManager.getInstance().checkSaasLoginWithSence(WwUtil.appContext, 200, new SaasLoginCallback() {
					@Override
					public void onResult(int ret, int result, String text, LoginSaasParm loginInfo) {
						// A non-zero ret is logged only. The detail page is still started on the
						// next line, with a null callback.
						if(ret != 0){
							Logger3.error("MeetingApiImpl", "checkSaasLoginWithSence error ", ret, result, text);
						}
						TencentMeetingPluginApi.instance.startMeetingDetailActivity(param, null);
					}
				});
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void startMeetingDetailActivityForTencentDoc(Context context, TencentDocDetailParam param,
			TencentDocCallback docCallback) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				TencentMeetingHelper.INSTANCE.startMeetingDetailActivityForTencentDoc(param, docCallback);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void startMeetingForGroupConversation(Context context, long convId, GroupConvCallback convCallback,
			boolean isGroupConv) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				TencentMeetingPluginApi.instance.startMeetingForGroupConversationLocalHook(context, convId, convCallback, isGroupConv);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void startMeetingHomeActivity() {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			LocalTencentMeetingApi.INSTANCE.startMeetingHome();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				TencentMeetingPluginApi.instance.startMeetingOpenApi();
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void startMeetingSelectListFragmentForTencentDoc(Context context, TencentDocSelectParam param,
			SelectListCallback callback) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				MeetingSelectListFragment.start(context, param, callback);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void startMeetingWebinarSignFragment(Context context) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				MeetingWebinarSignFragment.start(context);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void startNewTencentMeetingHomeFragment(Context context) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				MeetingHomeListFragment.startNewHome(context);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void startTencentMeetingQrCodeActivity(long meetingId) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			LocalTencentMeetingApi.INSTANCE.startQrCode(meetingId);
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				TencentMeetingPluginApi.instance.startMeetingQrCodeView(meetingId);
			}else {
				bothNoImplLogErr();
			}

		}
	}

	@Override
	public String toUint64String(long uin64) {
		return MeetingIdFormatter.format(uin64);
	}

	@Override
	public void updateTencentMeetingLookAt() {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				TencentMeetingPluginApi.instance.updateLookAtState();
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public String getSuffixOfUser(User user, boolean flag, UserSuffixOptions options) {
		return UserSuffixHelper.getSuffixWithFlag(user, flag, options);
	}

	@Override
	public boolean isInILinkMeeting(long meetingId, String meetingCode) {
		return ILinkMeetingPluginApi.INSTANCE.isInILinkMeeting(meetingId, meetingCode);
	}

	@Override
	public String toUint64String(Long convId) {
		if (convId != null) {
			return MeetingIdFormatter.format(convId);
		}
		return "";
	}

	@Override
	public void enterMeeting(Context context, String meetingCode, long meetingId) {
		enterMeeting(context, meetingCode, meetingId, 0);
	}

	@Override
	public void jumpWeMeetAppBySchema(Context context, String schema, long meetingId, long convId) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				MeetingDetailUtil.INSTANCE.openWeMeetBySchema(context ,schema, meetingId, convId);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void startMeeting(Context context, MeetingVidParam vidParam) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				TencentMeetingPluginApi.instance.startMeetingByVidParam(context, vidParam);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void enterMeeting(final Context context, EnterMeetingParam param) {
		SaasLoginManager.getInstance().checkSaasLoginWithSence(WwUtil.appContext, 200, new SaasLoginCallback() {
			@Override
			public void onResult(int ret, int result, String text, LoginSaasParm loginInfo) {
				// A login failure is logged only. Meeting entry still runs afterwards.
				if(ret != 0){
					Logger3.error("MeetingApiImpl", "checkSaasLoginWithSence error ", ret, result, text);
				}
				TencentMeetingPluginApi.instance.enterMeeting(context, param);
			}
		});
	}

	@Override
	public void jumpWeMeetAppBySchema(Context context, SchemeMeeting_Param schemeMeetingParam) {
		if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
			localMeetingLogErr();
		}else {
			if (ConfigManager2.getInstance().tencentMeetingEnable()) {
				MeetingDetailUtil.INSTANCE.openWeMeetBySchemaWithParam(context, schemeMeetingParam);
			}else {
				bothNoImplLogErr();
			}
		}
	}

	@Override
	public void AskAudioPermission(ILinkMeetingPermissionPromise promise) {
		ILinkMeetingPermissionHelper.INSTANCE.askAudio(promise);
	}

	@Override
	public void AskVideoPermission(ILinkMeetingPermissionPromise promise) {
		ILinkMeetingPermissionHelper.INSTANCE.askVideo(promise);
	}

	@Override
	public IlinkliveModel.ILinkDeviceInfo GetDeviceInfo() {
		return ILinkMeetingPluginApi.INSTANCE.getDeviceInfo();
	}

	@Override
	public boolean IsAvailableMakeIlinkMt() {
		return ExclusiveDialogHelper.INSTANCE.isMakeIlinkMtAvailable();
	}

	@Override
	public boolean canChangeMediaAuth(int authType) {
		return MeetingDetailUtil.INSTANCE.canChangeMediaAuth(authType);
	}

	@Override
	public void changeMediaAuth( int authType, long meetingId, String meetingCode, String contactId) {
		MeetingDetailUtil.INSTANCE.changeMediaAuth(meetingId, meetingCode, authType, contactId, null);
	}

	@Override
	public boolean checkAndStartExclusiveDialog() {
		return ExclusiveDialogHelper.INSTANCE.checkAndStartExclusiveDialog();
	}

	@Override
	public void checkAndStartRecoveryVoIPDialog(Activity activity) {
		ILinkMeetingRingObserver.INSTANCE.checkAndStartRecoveryDialog(activity);
	}

	@Override
	public boolean checkMiniMeetingAndNotice() {
		return TencentMeetingHelper.INSTANCE.showMiniMeetingNoticeIfEnabled();
	}

	@Override
	public boolean checkNoActiveVoiceCallBeforeAccountChange(Context context, Function1<Boolean, Unit> callback, int scene) {
		return TencentMeetingPluginApi.instance.checkNoActiveVoiceCallBeforeAccountChange(context, callback, scene);
	}

	@Override
	public void clearRecoveryVoIPParams() {
		ILinkMeetingRingObserver.INSTANCE.clearRecoveryParams();
	}

	@Override
	public void commonOboeAudioOssReport(int count, String key, int timeValue, String desc) {
		ErrorReporter.INSTANCE.report( count,  key,  timeValue,  desc);
	}

	@Override
	public AudioStreamModel.AudioManagerConfiguration getAudioManagerConfiguration() {
		return ErrorReporter.INSTANCE.getAudioManagerConfig();
	}

	@Override
	public AudioStreamModel.AudioStreamConfiguration getAudioStreamConfiguration(int type) {
		return AudioDeviceState.INSTANCE.getStreamConfig(type);
	}

	@Override
	public void getDeviceWxworkMeetingStatus(String meetingCode, String contactId,
			long meetingId, MeetingStatusCallback statusCallback) {
		TencentMeetingHelper.INSTANCE.getDeviceWxworkMeetingStatus(meetingCode, contactId, meetingId, statusCallback);
	}

	@Override
	public String getMediaAuthContent(final int type) {
		return MeetingDetailUtil.INSTANCE.getMediaAuthContent(type);
	}

	@Override
	public MeetingKV getMeetingKV() {
		return MeetingKVWrapper.INSTANCE;
	}

	@Override
	public Promise<Integer, Void, Void> getOnMeetingStatus(
			com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.AttendInstance attendInstance, String meeting_code, long meeting_id) {
		return TencentMeetingHelper.INSTANCE.resolveMeetingAttendStatus(attendInstance, meeting_code, meeting_id);
	}

	@Override
	public int getUpgradedVoipSelectMaxSize() {
		return UserSelectManager.INSTANCE.getUpgradedVoipMaxSize();
	}

	@Override
	public String get_group_meeting_addr(Context context) {
		return context.getResources().getString(StringRes8.GROUP_MEETING_ADDR);
	}

	@Override
	public String get_group_meeting_create_all_memebers(Context context) {
		return context.getResources().getString(StringRes8.GROUP_MEETING_CREATE_ALL_MEMBERS);
	}

	@Override
	public void goToMeetingAdvancedMallWithUrl(Context context, String url) {
		MeetingAdvancedFuncCheckManager.INSTANCE.openAdvancedFunc(context, url);
	}

	@Override
	public boolean hasVoipNotiWindowShowing() {
		return MeetingMissedCallNotificationUtil.INSTANCE.isShowing();
	}

	@Override
	public void initILinkMeetingObserver(String userVid, boolean hasInview) {
		ILinkMeetingRingObserver.INSTANCE.initObserver(userVid, hasInview);
	}

	@Override
	public void initILinkSDK() {
		ILinkMeetingPluginApi.INSTANCE.initSdk();
	}

	@Override
	public void initILinkVoipObserver() {
		ILinkVoipService.getILinkVoipService().initObserver();
	}

	@Override
	public boolean isConvTencentMeeting(long convId) {
		return AudioManagerHolder.getInstance().isConvTencentMeeting(convId);
	}

	@Override
	public boolean isConvTencentMeetingPersonLimitEnable(int personCount) {
		return AudioManagerHolder.getInstance().isConvTencentMeetingPersonLimitEnable(personCount);
	}

	@Override
	public boolean isInTencentMeeting() {
		return TencentMeetingPluginApi.instance.isInMeeting();
	}

	@Override
	public boolean isMeetingEnable() {
		return TencentMeetingHelper.INSTANCE.isMeetingEnabled();
	}

	@Override
	public boolean isMeetingFreeTagClickable() {
		return MeetingAdvancedFuncCheckManager.INSTANCE.isMeetingFreeTagClickable();
	}

	@Override
	public boolean isMeetingInviteCallActivity(Activity activity) {
		return activity instanceof MeetingInviteCallActivity;
	}

	@Override
	public Promise<Boolean, Exception, Void> isSameMeeting(String meetingCode , long meetingId) {
		return TencentMeetingHelper.INSTANCE.hasJoinedMeeting(meetingCode,meetingId);
	}

	@Override
	public boolean isShowEnterMeetingGuideWithExtraMeetingMsg(Message message) {
		return TencentMeetingHelper.INSTANCE.isShowEnterMeetingGuide(message);
	}

	@Override
	public boolean isVoipMeetingAppointShareUrl(String url) {
		return AudioManagerHolder.getInstance().isVoipMeetingAppointShareUrl(url);
	}

	@Override
	public void joinILinkVoIP(Context context, ILinkJoinParam iLinkParam) {
		ILinkMeetingPluginApi.INSTANCE.joinVoip(context, iLinkParam);
	}

	@Override
	public void joinMeetingForTencentDoc(Context context, TencentDocJoinParam joinParam,
			TencentDocCallback callback) {
		TencentMeetingHelper.INSTANCE.joinMeetingForTencentDoc(context, joinParam, callback);
	}

	@Override
	public void jumpToVoipMeetingDetailByAppointShareLink(Context context, String url) {
		VoipDetailNavigator.getInstance().jumpToVoipMeetingDetailByAppointShareLink(context, url);
	}

	@Override
	public void meetingAdvancedFuncJoinCheck(MeetingAdvancedParam param) {
		TencentMeetingPluginApi.instance.meetingAdvancedFuncJoinCheck(param);
	}

	@Override
	public Intent obtainIntent_MeetingHistoryActivity(MeetingHistoryActivity_Param param, Context context) {
		return MeetingHistoryActivity.createIntent(param, context);
	}

	@Override
	public Intent obtainIntent_ViewMeetingByCreatorActivity(ViewMeetingByCreatorActivity_Param param, Context context) {
		return ViewMeetingByCreatorActivity.createIntent(param, context);
	}

	@Override
	public Intent obtainIntent_ViewMeetingByUserActivity(ViewMeetingByUserActivity_Param param, Context context) {
		return ViewMeetingByUserActivity.createIntent(param, context);
	}

	@Override
	public Intent obtainIntent_VoipMeetingByCreatorActivity(ViewMeetingByCreatorActivity_Param param, Context context) {
		return VoipMeetingByCreatorActivity.createIntent(param, context);
	}

	@Override
	public Intent obtainIntent_VoipMeetingByUserActivity(ViewMeetingByUserActivity_Param param, Context context) {
		return ViopMeetingByUserActivity.createIntent(param, context);
	}

	@Override
	public void onRoomNeedPlayAlert(int alertType, ILinkMeetingRoomAlertPromise promise) {
		ILinkMeetingPluginApi.INSTANCE.onRoomNeedPlayAlert(alertType, promise);
	}

	@Override
	public void onlyShowChangeMediaAuth(Activity activity, final int type, MediaAuthCallback mediaAuthCallback) {
		MeetingDetailUtil.INSTANCE.showOnlyChangeMediaAuth(activity, type, mediaAuthCallback);
	}

	@Override
	public void reCallMemberForILinkMeeting(long meetingId, long memberId) {
		ILinkMeetingPluginApi.INSTANCE.reCallMember(meetingId, memberId);
	}

	@Override
	public void setAudioStreamConfiguration(AudioStreamModel.AudioStreamConfiguration configuration) {
		AudioDeviceState.INSTANCE.setStreamConfig(configuration);
	}

	@Override
	public void setMeetingKV(String key, Object value) {
		MeetingKVWrapper.INSTANCE.setValue(key,value);
	}

	@Override
	public void showChangeMediaAuth(Activity activity, final int type, long mettingid, String code, String corpid, MediaAuthCallback mediaAuthCallback) {
		MeetingDetailUtil.INSTANCE.showChangeMediaAuth(activity, type, mettingid, code, corpid, mediaAuthCallback);
	}

	public void showEnterVoipConfirmDialog(Context context, String meetingCode, long meetingId, MeetingOpenCallback meetingOpenCallback) {
		TencentMeetingHelper.INSTANCE.showEnterVoipConfirmDialog(context,meetingCode,meetingId,false,meetingOpenCallback);
	}

	@Override
	public void showMeetingAdvancedLimitDialog(MeetingAdvancedParam advancedParam) {
		MeetingAdvancedFuncCheckManager.INSTANCE.showMeetingAdvancedLimitDialog(advancedParam);
	}

	@Override
	public void showMeetingFreeIntroducePage(Context context, String url) {
		MeetingAdvancedFuncCheckManager.INSTANCE.showMeetingFreeIntroducePage(context, url);
	}

	@Override
	public void showMissedCallMeetingNotification(Context context, com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TxhyMeetingRingMsg msg) {
		MeetingMissedCallNotificationUtil.INSTANCE.showMissedCallNotification(context, msg);
	}

	@Override
	public void showVoipMissedCallMeetingNotification(Context context, Boolean isLimitTimeIssued, CharSequence title,
			long meetingId, long createTime, String meetingCode) {
		MeetingMissedCallNotificationUtil.INSTANCE.showVoipMissedCallNotification(context, isLimitTimeIssued, title,
				meetingId, createTime, meetingCode);
	}

	@Override
	public void showWBusinessAlertInfoDialog(Context context, int dialogType, CharSequence title, List<IMeeting.DialogButton> list,
			IMeeting.PrimaryAction action, IMeeting.SecondaryAction secondaryAction, IMeeting.CancelAction cancelAction, PopupWindow.OnDismissListener listener,
			PopupWindow.OnDismissListener listener2) {
		// Every argument, including both dismiss listeners, is passed straight to
		// MeetingFreeIntroDialog.show.
		MeetingFreeIntroDialog.show(context, dialogType, title, list, action, secondaryAction, cancelAction, listener, listener2);
	}

	@Override
	public void startHistoricalMeetingListView() {
		TencentMeetingPluginApi.instance.startHistoricalMeetingList();
	}

	@Override
	public void startILinkVoIP(ILinkVoIPCreateParam param) {
		ILinkMeetingPluginApiWrapper.INSTANCE.startILinkVoIP(param);
	}

	@Override
	public void startILinkVoipWithSelectVid(ILinkVoIPCreateParam param) {
		ILinkMeetingPluginApiWrapper.INSTANCE.startILinkVoipWithSelectVid(param);
	}

	@Override
	public void startMemberSelectedForILinkMeeting(long meetingId) {
		ILinkMeetingPluginApi.INSTANCE.startMemberSelected(meetingId);
	}

	@Override
	public void startMultiMediaDialog(Activity activity, com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.MeetingMediaItem[] items, int index) {
		new MeetingMultiMediaDialog(activity,items,index).show();
	}

	@Override
	public void startWebinarsGuestPage(Context context, WebinarsGuest_Param param) {

	}

	@Override
	public void switchCurrentMeeting2Minized() {
		TencentMeetingPluginApi.instance.switchCurrentMeetingToMinimized();
	}

	@Override
	public Long toUint64(String meetingText) {
		return MeetingIdFormatter.parse(meetingText);
	}
	
	/**************************** log **************************************/
	
	private void tencentMeetingLogErr() {
	}
	private void localMeetingLogErr() {
	}
	private void bothNoImplLogErr() {
	}
}
