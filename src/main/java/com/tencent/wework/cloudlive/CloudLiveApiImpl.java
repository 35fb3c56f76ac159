/*
 * Implements the cloud-live entry points that the rest of the app calls, turning each request into
 * an Activity launch, a service query or a plain delegation to live helpers. URL checks and
 * livingid parsing decide whether a link belongs to this module; QR codes and room entry then
 * query GroupLiveService asynchronously and choose a screen inside the callback. All room-entry
 * overloads, instance and static, funnel into the six-argument staticEnterLiveRoom, which compares
 * the detail response against the current user's vid to tell audience, anchor and fallback cases
 * apart. No state is held here: live status, living id and engine cleanup are read from or
 * forwarded to the TrtcManager and LiveManager singletons.
 */
package com.tencent.wework.cloudlive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.wework.CloudLiveChooseWechatAppEditActivity;
import com.tencent.wework.audience.LiveRoomAudienceActivity;
import com.tencent.wework.cloudlive.api.CloudLiveChooseWeChatAppLinkData;
import com.tencent.wework.cloudlive.api.ICloudLive;
import com.tencent.wework.cloudlive.api.TrtcVideoRoomParams;
import com.tencent.wework.cloudlive.controller.CloudLiveAppEduWelcomeActivity;
import com.tencent.wework.cloudlive.controller.CloudLiveAppWelcomeActivity;
import com.tencent.wework.cloudlive.controller.LiveInviteMemberShareDetailActivity;
import com.tencent.wework.cloudlive.views.CloudLiveCategoryDialog;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;
import com.tencent.wework.liveappointment.LiveAppointmentCreateActivity;
import com.tencent.wework.liveappointment.LiveAppointmentDetailActivity;
import com.tencent.wework.liveappointment.WorkAppLiveAppointmentRoomActivity;
import com.tencent.wework.trtc.LiveRoomNewActivity;
import com.tencent.wework.trtc.TrtcManager;
import com.tencent.wework.trtc.utils.LiveCheckUtil;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;

import java.util.List;

import unnamed.AccountManager3;
import unnamed.LiveManager;
import unnamed.CloudLiveWatchDog;
import unnamed.JsCallback;
import unnamed.LiveAppointmentUtil;
import unnamed.LiveTimeUtil;
import unnamed.ToastUtil;
import unnamed.WwLog;

/**
 * Stateless implementation of ICloudLive; every method either launches a screen, forwards to a
 * singleton or helper, or starts an asynchronous detail lookup whose callback chooses the screen.
 */
public class CloudLiveApiImpl implements ICloudLive {

    /**
     * Accepts only the two listed URL prefixes, logging matches; a null or any other URL returns
     * false without logging.
     */
    @Override
    public boolean isCloudLiveUrl(String url) {
        if (url != null
                && (url.startsWith("https://work.example/admin/liveroom/v2/play")
                || url.startsWith("https://open.work.example/live_subscribe"))) {
            WwLog.logDebug("CloudLiveApiImpl", "live url: ", url);
            return true;
        }
        return false;
    }

    /**
     * Opens the appointment detail screen without a network lookup, passing a response whose
     * config carries only the living id, so the detail screen receives no subscribe or summary
     * data from here.
     */
    @Override
    public void enterLiveDetail(Activity activity, long livingId) {
        GroupliveCgi.GetLivingDetailRsp onlineRsp = new GroupliveCgi.GetLivingDetailRsp();
        GroupliveCgi.LivingConfig onlineLiveConfig = new GroupliveCgi.LivingConfig();
        onlineLiveConfig.livingId = livingId;
        onlineRsp.liveConfig = onlineLiveConfig;
        WwUtil.startActivitySimple(activity, LiveAppointmentDetailActivity.newIntent(activity, onlineRsp));
    }

    /**
     * Uses -1 for both conversation fields, which the fallback branch of staticEnterLiveRoom skips
     * because it only adds them when greater than zero.
     */
    @Override
    public void enterLiveRoom(Activity activity, long livingId) {
        staticEnterLiveRoom(activity, livingId, -1, -1, false);
    }

    @Override
    public void enterLiveRoom(Activity activity, long livingId, long conversationId, int conversationType) {
        staticEnterLiveRoom(activity, livingId, conversationId, conversationType, false);
    }

    /**
     * checkUpcomingLive matters only in the anchor branch, where it allows an upcoming live to
     * open the work-app room instead of the detail page.
     */
    @Override
    public void enterLiveRoom(Activity activity, long livingId, long conversationId, int conversationType, boolean checkUpcomingLive) {
        staticEnterLiveRoom(activity, livingId, conversationId, conversationType, checkUpcomingLive);
    }

    @Override
    public void enterLiveRoom(Activity activity, long livingId, long conversationId, int conversationType, boolean checkUpcomingLive, int enSceneId) {
        staticEnterLiveRoom(activity, livingId, conversationId, conversationType, checkUpcomingLive, enSceneId);
    }

    /**
     * Only the audience room counts; LiveRoomNewActivity instances return false.
     */
    @Override
    public boolean isCloudLiveActivity(Activity activity) {
        return activity instanceof LiveRoomAudienceActivity;
    }

    @Override
    public void demoTest(String url) {
    }

    /**
     * The create screen opens only after the permission check reports errCode 0; any other code
     * ends silently after the debug log.
     */
    @Override
    public void startLiveAppointmentActivity(final Activity activity, final int liveSubjectType, final long subjectId, final int inSource) {
        LiveCheckUtil.checkLivePermission(activity, true, errCode -> {
            WwLog.logDebug("CloudLiveApiImpl", "startLiveAppointmentActivity", errCode);
            if (errCode == 0) {
                WwUtil.startActivitySimple(activity, LiveAppointmentCreateActivity.obtainIntent(activity, liveSubjectType, subjectId, inSource));
            }
        });
    }

    /**
     * Hands the callback straight to LiveCheckUtil.checkLiveEnv, so its result codes are whatever
     * that check reports.
     */
    @Override
    public void beginVideoLiveCheck(Context context, ICommonResultCallback callback) {
        LiveCheckUtil.checkLiveEnv(context, callback);
    }

    /**
     * Reads the livingid query parameter only from URLs with the upload prefix, so for example a
     * link ending in "?livingid=42" yields 42; a different prefix or an absent parameter yields 0.
     */
    @Override
    public long getLivingIdFromUrl(String url) {
        if (url.startsWith("https://work.example/admin/common/upload")) {
            WwLog.logDebug("CloudLiveApiImpl", "isGetLivingIdFromUrl", url);
            Uri uri = Uri.parse(url);
            String livingId = uri.getQueryParameter("livingid");
            if (livingId != null) {
                return Long.parseLong(livingId);
            }
        }
        return 0;
    }

    /**
     * Resolves a scanned URL to a living id through the service, then reuses enterLiveRoom on this
     * instance, so the room choice follows staticEnterLiveRoom.
     */
    @Override
    public void handleQrCode(Activity activity, String url) {
        WwLog.logInfo("CloudLiveApiImpl", "handleQrCode," + "url:" + url);
        GroupLiveService.getGroupLiveService().GetLiveInfoByScanUrl(url, new GroupLiveService.IGetNativeLivingUrlRspCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg, GroupliveCgi.GetNativeLivingUrlRsp onlineRsp) {
                WwLog.logInfo("CloudLiveApiImpl", "handleQrCode,onResult,errorCode" + errorCode + ","
                        + "errorMsg:" + errorMsg);
                // A zero error code with a missing response or info also fails here, but without a
                // toast, since the toast needs a non-zero code and a non-empty message.
                if (errorCode != 0 || onlineRsp == null || onlineRsp.info == null) {
                    if (errorCode != 0 && !TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.showToastWithDuration(errorMsg, Toast.LENGTH_LONG);
                    }
                    WwLog.logAssert("CloudLiveApiImpl", "handleQrCode,onResult,onlineRsp is null");
                    return;
                }
                WwLog.logInfo("CloudLiveApiImpl", "handleQrCode,onResult,livingId" + onlineRsp.info.livingId);
                enterLiveRoom(activity, onlineRsp.info.livingId);
            }
        });
    }

    /**
     * Performs the same detail request as staticEnterLiveRoom, but lets
     * LiveAppointmentUtil.jumpToLiveEntry pick the screen; on any error or null response nothing
     * is shown.
     */
    @Override
    public void jumpToDetailOrLivingRoom(Activity activity, long livingId) {
        GroupliveCgi.GetLivingDetailReq req = new GroupliveCgi.GetLivingDetailReq();
        req.livingid = livingId;
        req.id = AccountManager3.getInstance().getVid();

        GroupLiveService.getGroupLiveService().GetGroupLiveDetail(req, new GroupLiveService.IGetGroupLiveDetailCallback() {
            @Override
            public void onResult(int errCode, int errorType, String errMsg, final GroupliveCgi.GetLivingDetailRsp rsp) {
                WwLog.logDebug("CloudLiveApiImpl", "jumpToDetailOrLivingRoom:", "GetGroupLiveDetail", errCode, errorType, errMsg);

                if (errCode == 0 && rsp != null) {
                    // Repackages the detail response as a SubscribeItem because that is the type
                    // jumpToLiveEntry takes.
                    GroupliveCgi.SubscribeItem item = new GroupliveCgi.SubscribeItem();
                    item.liveConfig = rsp.liveConfig;
                    item.subscribeInfo = rsp.subscribeInfo;
                    item.summaryInfo = rsp.summaryInfo;
                    LiveAppointmentUtil.jumpToLiveEntry(activity, item);
                }
            }
        });
    }

    /**
     * True exactly when TrtcManager reports status 0, the same value getLiveStatus returns.
     */
    @Override
    public boolean isGroupLiving() {
        return TrtcManager.getInstance().getLiveStatus() == 0;
    }

    /**
     * The member-share page opens the share statistics while the other method below opens the
     * invite statistics; the names and helper calls are crossed, so check callers before swapping
     * them.
     */
    @Override
    public void jumpToLiveMemberShareStatPage(Context context, Long id) {
        LiveAppointmentUtil.openLiveShareStat(context, id);
    }

    @Override
    public void jumpToLiveShareStatPage(Context context, Long id) {
        LiveAppointmentUtil.openLiveInviteStat(context, id);
    }

    @Override
    public Intent obtainIntent_LiveInviteMemberShareDetailActivity(Context context, long livingId,
            GroupliveCgi.ShowLiveSalesMessage message) {
        return LiveInviteMemberShareDetailActivity.obtainIntent(context, livingId, message);
    }

    @Override
    public Intent obtainIntent_appEduWelcomeActivity(Context context) {
        return CloudLiveAppEduWelcomeActivity.obtainIntent(context);
    }

    @Override
    public Intent obtainIntent_appWelcomeActivity(Context context) {
        return CloudLiveAppWelcomeActivity.obtainIntent(context);
    }

    @Override
    public int getLiveStatus() {
        return TrtcManager.getInstance().getLiveStatus();
    }

    @Override
    public void startLiveCategoryDialog(Context ctx, JsCallback JsCallback) {
        CloudLiveCategoryDialog.Companion.show(ctx, JsCallback);
    }

    @Override
    public long getLivingId() {
        return LiveManager.getInstance().getLivingId();
    }

    /**
     * Builds the LiveRoomNewActivity intent from the room parameters plus the logged-in user id as
     * a string; the extra keys must match what that activity reads, including the "convesation"
     * spelling.
     */
    @Override
    public void starNativetLive(Activity activity, final TrtcVideoRoomParams videoRoomParams) {
        Intent intent = new Intent(activity, LiveRoomNewActivity.class);
        intent.putExtra("user_id", String.valueOf(AccountManager3.getInstance().getLoginUserId()));
        intent.putExtra("key_convesation_id", videoRoomParams.getConversationId());
        intent.putExtra("key_auth_type", videoRoomParams.getAuthType());
        intent.putExtra("key_live_category", videoRoomParams.getLiveCategory());
        intent.putExtra("key_live_school_partyid", videoRoomParams.getSchoolPartyId());
        intent.putExtra("key_live_school_roomid", videoRoomParams.getSchoolRoomId());
        intent.putExtra("key_statistics_from_type", videoRoomParams.getStatisticsFromType());
        WwUtil.startActivitySimple(activity, intent);
    }

    @Override
    public String getLiveFormatTime(long startTime, long endTime) {
        return LiveTimeUtil.INSTANCE.formatTimeRange(startTime, endTime);
    }

    @Override
    public String getLiveFormatTime(long endTime) {
        return LiveTimeUtil.INSTANCE.formatTime(endTime);
    }

    /**
     * Publishes the chosen list on the sales event topic rather than returning it, so results
     * reach whichever screen subscribed to that topic.
     */
    @Override
    public void onCloudLiveChooseWechatAppChoosed(List<CloudLiveChooseWeChatAppLinkData> list) {
        WwUtil.getSingletonHelper().sendEvent("event_topic_cloud_live_sales_choose_wechat_app", 100, 0, 0, list);
    }

    /**
     * Opens the same room activity as the native live start, but with only the user id and the
     * forced sale-preview flag set.
     */
    @Override
    public void startLiveSalePreviewActivity(Activity activity) {
        Intent intent = new Intent(activity, LiveRoomNewActivity.class);
        intent.putExtra("user_id", String.valueOf(AccountManager3.getInstance().getLoginUserId()));
        intent.putExtra("key_live_sale_force_show", true);
        WwUtil.startActivitySimple(activity, intent);
    }

    @Override
    public void startCloudLiveChooseWechatAppEditActivityFromList(CloudLiveChooseWeChatAppLinkData data) {
        CloudLiveChooseWechatAppEditActivity.startFromList(data);
    }

    @Override
    public void startLive(Context activity) {
    }

    /**
     * Unlike the other overload, this one takes inSource before subjectId and passes a scene id,
     * so swapping the two overloads silently misplaces arguments.
     */
    @Override
    public void startLiveAppointmentActivity(final Activity activity, final int liveSubjectType, final int inSource, final long subjectId, final int enSceneId) {
        LiveCheckUtil.checkLivePermission(activity, true, errCode -> {
            WwLog.logDebug("CloudLiveApiImpl", "startLiveAppointmentActivity", errCode);
            if (errCode == 0) {
                WwUtil.startActivitySimple(activity, LiveAppointmentCreateActivity.obtainIntentWithScene(activity, liveSubjectType, inSource, subjectId, enSceneId));
            }
        });
    }

    @Override
    public void clearEngine() {
        TrtcManager.getInstance().clearEngine();
    }

    /**
     * Returns a fresh watchdog on every call, so callers that need one shared instance must keep
     * it themselves.
     */
    @Override
    public CloudLiveWatchDog getCloudLiveWatchDog() {
        return new CloudLiveWatchDog();
    }

    /**
     * Fills enSceneId with -1 for callers that have no scene.
     */
    public static void staticEnterLiveRoom(Activity activity, long livingId, long convId, int convType, boolean checkUpcomingLive) {
        staticEnterLiveRoom(activity, livingId, convId, convType, checkUpcomingLive, -1);
    }

    /**
     * Asks the service for the live detail with the current user's vid, then picks a screen in the
     * callback: audience-side appointment details, an anchor screen chosen by live state, or the
     * audience room as fallback.
     */
    public static void staticEnterLiveRoom(final Activity activity, final long livingId, final long convId, final int convType, boolean checkUpcomingLive, int enSceneId) {
        GroupliveCgi.GetLivingDetailReq req = new GroupliveCgi.GetLivingDetailReq();
        req.livingid = livingId;
        req.id = AccountManager3.getInstance().getVid();

        GroupLiveService.getGroupLiveService().GetGroupLiveDetail(req, new GroupLiveService.IGetGroupLiveDetailCallback() {
            @Override
            public void onResult(int errCode, int errorType, String errMsg, final GroupliveCgi.GetLivingDetailRsp rsp) {
                WwLog.logDebug("CloudLiveApiImpl", "staticEnterLiveRoom", "onResult", errCode, errorType, errMsg, rsp == null);

                // The audience branch needs a successful response of live type 1 owned by another
                // vid, whose subscribe status is neither 1 nor 2; any other status falls through
                // to the checks below.
                if (errCode == 0 && rsp != null && rsp.liveConfig != null &&
                        rsp.liveConfig.liveType == 1 && rsp.subscribeInfo != null
                        && rsp.liveConfig.vid != AccountManager3.getInstance().getVid()
                        && (rsp.subscribeInfo.subscribeStatus != 1
                        && rsp.subscribeInfo.subscribeStatus != 2)) {// 观察者

                    WwLog.logDebug("CloudLiveApiImpl", "staticEnterLiveRoom", "onResult", "audience", rsp
                            .liveConfig.livingId, rsp.subscribeInfo.subscribeStatus, rsp.liveConfig.vid);

                    // Copies the response into a new object with the four fields the detail screen
                    // uses.
                    GroupliveCgi.GetLivingDetailRsp onlineRsp = new GroupliveCgi.GetLivingDetailRsp();
                    onlineRsp.liveConfig = rsp.liveConfig;
                    onlineRsp.subscribeInfo = rsp.subscribeInfo;
                    onlineRsp.summaryInfo = rsp.summaryInfo;
                    onlineRsp.obSubStatus = rsp.obSubStatus;
                    WwUtil.startActivitySimple(activity, LiveAppointmentDetailActivity.newIntent(activity, onlineRsp));
                    return;
                }

                // The anchor branch covers the user's own lives regardless of live type, so an own
                // live of any type reaches the state checks below.
                if (errCode == 0 && rsp != null && rsp.liveConfig != null && rsp.liveConfig.vid == AccountManager3.getInstance()
                        .getVid() && rsp.subscribeInfo != null) {
                    WwLog.logDebug("CloudLiveApiImpl", "staticEnterLiveRoom", "onResult", "anchor", rsp.liveConfig.livingId, rsp.subscribeInfo
                            .subscribeStatus, rsp.liveConfig.vid);
                    // State checks run in order: in progress opens the living room with the scene
                    // id, upcoming opens the work-app room only when requested and the environment
                    // check passes, ended opens the audience room, and anything else shows the
                    // detail page.
                    if (LiveAppointmentUtil.isLiveInProgressDetail(rsp)) {
                        GroupliveCgi.SubscribeItem item = new GroupliveCgi.SubscribeItem();
                        item.liveConfig = rsp.liveConfig;
                        item.summaryInfo = rsp.summaryInfo;
                        item.subscribeInfo = rsp.subscribeInfo;
                        LiveAppointmentUtil.jumpToLivingRoom(activity, item, enSceneId);
                    } else if (checkUpcomingLive
                            && LiveAppointmentUtil
                            .isLiveUpcomingDetail(rsp)) {
                        LiveCheckUtil.checkLiveEnv(activity, errCode1 -> startWorkAppRoom(activity, rsp,errCode1));
                    } else if (LiveAppointmentUtil.isLiveEndedDetail(rsp)) {

                        // When the float-window helper returns true the method stops, so no second
                        // room is started.
                        if (LiveAppointmentUtil.INSTANCE.handleFloatWindowConflict(
                                activity,
                                rsp.liveConfig.livingId)) {
                            return;
                        }
                        // The room id comes from the requested livingId parameter, while the
                        // conflict check above used the id in the response.
                        Intent intent = new Intent(activity, LiveRoomAudienceActivity.class);
                        intent.putExtra("room_id", livingId);
                        WwUtil.startActivitySimple(activity, intent);
                    } else {
                        GroupliveCgi.GetLivingDetailRsp onlineRsp = new GroupliveCgi.GetLivingDetailRsp();
                        onlineRsp.liveConfig = rsp.liveConfig;
                        onlineRsp.subscribeInfo = rsp.subscribeInfo;
                        onlineRsp.summaryInfo = rsp.summaryInfo;
                        onlineRsp.obSubStatus = rsp.obSubStatus;
                        WwUtil.startActivitySimple(activity, LiveAppointmentDetailActivity.newIntent(activity, onlineRsp));
                    }
                } else {
                    // Reached on errors, a null response or config, or a live that is neither
                    // audience-eligible nor the user's own, so the audience room always opens
                    // unless a float-window conflict stops it.
                    WwLog.logDebug("CloudLiveApiImpl", "staticEnterLiveRoom", "onResult", "other");
                    Intent intent = new Intent(activity, LiveRoomAudienceActivity.class);
                    intent.putExtra("room_id", livingId);
                    // Conversation extras are added only for positive values, so the -1 defaults
                    // from the shorter overloads leave them out.
                    if (convId > 0) {
                        intent.putExtra("key_convesation_id", convId);
                    }
                    if (convType > 0) {
                        intent.putExtra("key_convesation_type", convType);
                    }
                    // The conflict check is skipped when no config came back, because it needs the
                    // response's living id.
                    if(rsp != null && rsp.liveConfig != null) {
                        if (LiveAppointmentUtil.INSTANCE.handleFloatWindowConflict(activity, rsp.liveConfig.livingId)) {
                            return;
                        }
                    }
                    WwUtil.startActivitySimple(activity, intent);
                }
            }

            // Runs from the environment-check callback; a non-zero errCode1 ends without opening
            // anything.
            private void startWorkAppRoom(Activity activity, GroupliveCgi.GetLivingDetailRsp rsp,int errCode1) {
                if (errCode1 == 0) {
                    WwUtil.startActivitySimple(activity, WorkAppLiveAppointmentRoomActivity.obtainIntent(activity, 0,
                            rsp.liveConfig.livingId,
                            rsp.liveConfig.liveCategory));
                }
            }
        });
    }
}
