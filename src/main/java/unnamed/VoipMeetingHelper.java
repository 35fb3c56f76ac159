/*
 * Static helpers that start, join, open and report voip meetings, and turn server error codes into
 * dialogs or toasts. Start paths such as startImmediateMeetAppointWithDialog,
 * startMeetAppointWithCheck and createGroupVoipMeeting build a MeetingAppoint and send it through
 * sendStartMeetAppoint to PvMergeService. The async reply leads to the version dialog and then to
 * createVoipMeetingChecked, which takes the CallTypeProvider lock and hands the parsed create
 * message to the current CallSession. Detail paths fetch an appoint by id or by code, divert to
 * tryUpgradeToTmMeeting when the appoint carries an upgrade id, and otherwise resolve the own vid
 * to choose the creator, member or finished page. The create, join and add-self callbacks pass
 * every reply code to handleVoipMeetingErrorCode before acting on a success, and the two sync
 * frequencies are cached in static fields until resetCachedFreqs clears them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam;
import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.callback.ICommonResultCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.HardwareMeeting;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param;
import com.tencent.wework.multitalk.controller.meeting.detail.MeetingCreaterDetailActivity;
import com.tencent.wework.multitalk.controller.meeting.detail.MeetingUsrDetailActivity;
import com.tencent.wework.multitalk.controller.meeting.detail.VoipMeetingOverActivity;
import com.tencent.wework.multitalk.model.CallSession;
import com.tencent.wework.multitalk.model.VoipMeetingSession;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.voip.api.MeetingAppointParams;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;

/**
 * Holds only static members, so the static fields below are shared by every caller in the process.
 */
public class VoipMeetingHelper {
    public static String TAG = "Meetinghelper";
    /**
     * Fallback returned by getConvTencentMeetingPersonLimit when the corp option is missing or is
     * not an integer.
     */
    public static int DEFAULT_PERSON_LIMIT = 9;
    public static int DEFAULT_MAX_MEMBERS = 20;
    public static int STAT_CODE_MEETING = 79505324;
    /**
     * Cache for getSyncMeetingMemberFreq; 0 means not loaded yet, so the getter reads config
     * again. resetCachedFreqs puts it back to 0.
     */
    public static int syncMemberFreq = 0;
    /**
     * Cache for getSyncMeetingMsgFreq, with the same 0-means-unloaded rule as syncMemberFreq.
     */
    public static int syncMsgFreq = 0;
    /**
     * Written through setStartingFlag.
     */
    public static boolean startingFlag;

    /**
     * Compares the count against two limits, the conversation person limit from corp config and
     * the corp voipmaxsize, and reports true if either one is reached.
     */
    public static boolean isMemberCountOverLimit(int memberCount) {
        int convTencentMeetingPersonLimit = getConvTencentMeetingPersonLimit();
        int voipmaxsize = CorpManager.get().getCurrentCorpInfo().voipmaxsize;
        WwLog.logDebug(TAG, "num: ", memberCount, " convTencentMeetingPersonLimit: ", convTencentMeetingPersonLimit,
                " voipmaxsize: ", voipmaxsize);
        // "Greater than limit - 1" means "at least limit". Example: a person limit of 9 and
        // voipmaxsize 20 with 9 members gives 9 > 8, so true; 8 members fails both tests, so
        // false.
        if (memberCount > convTencentMeetingPersonLimit - 1 || memberCount > voipmaxsize - 1) {
            return true;
        }
        return false;
    }

    /**
     * Only group conversations qualify; a null item or a single chat gives false, and so does a
     * group that has an inner customer server member.
     */
    public static boolean canShowMeetingInvite(ConversationItem2 conversationItem) {
        if (conversationItem == null || !conversationItem.isGroup()) {
            WwLog.logDebug(TAG, "isMeetingInviteShow isGroup false");
            return false;
        }
        if (conversationItem.hasInnerCustomerServer()) {
            WwLog.logDebug(TAG, "isMeetingInviteShow hasInnerCustomerServer");
            return false;
        }
        return true;
    }

    /**
     * Only the exact corp option string "1" selects true; a missing option (null) or any other
     * value gives false.
     */
    public static boolean isUserTencentMeeting() {
        String serverMeetingValue = ConfigManager2.get().getCorpConfigOption("meeting_use_tm");
        WwLog.logDebug(TAG, "isUserTencentMeeting serverMeetingValue: ", serverMeetingValue);
        return "1".equals(serverMeetingValue);
    }

    /**
     * Resolves in order: the debug key, then isVoipMeetingDisabled, then the corp option.
     */
    public static boolean isUserTencentMeetingDataType() {
        Integer debugValue = DebugKeys.keyIsTencentMeetingOpen.getValue();
        // A debug value other than null or -1 overrides config entirely: 1 gives true and any
        // other number gives false.
        if (debugValue != null && debugValue != -1) {
            WwLog.logDebug(TAG, "isUserTencentMeetingDataType debugValue: ", debugValue, debugValue == 1);
            return debugValue == 1;
        }

        if (isVoipMeetingDisabled()) {
            return false;
        }

        final String tmMeetingDataType = ConfigManager2.get().getCorpConfigOption("tm_meeting_data_type");
        WwLog.logDebug(TAG, "isUserTencentMeetingDataType value: ", tmMeetingDataType);
        // A missing option counts as true here, the reverse of isUserTencentMeeting; only the
        // string "1" turns it off.
        return !"1".equals(tmMeetingDataType);
    }

    /**
     * An appoint with an upgrade id opens the upgraded detail page instead and nothing else
     * happens; otherwise the page choice waits for the own vid.
     */
    public static void enterMeetingDetail(Context context, final VoipConference.MeetingAppoint meetingAppoint, int fromWhere) {
        if (tryUpgradeToTmMeeting(meetingAppoint)) {
            return;
        }

        // resolveVid answers asynchronously, so the detail page opens later from onVidResolved
        // with the same context, appoint and fromWhere.
        ConfigManager3.get().resolveVid(AccountManager3.get().getVid(),
                vid -> onVidResolved(context, meetingAppoint, fromWhere, vid));
    }

    /**
     * Reply hook for addSelfToVoipMeeting: onSuccess gets the parsed add-member response,
     * onFailure gets the server code and message.
     */
    public interface AddMemberCallback {
        void onSuccess(WwPvmerge.VoipMeetingAddMemberRsp voipMeetingAddMemberRsp);

        void onFailure(int i, String str);
    }

    /**
     * Four cases: a non-creator sees the user detail page and the creator sees the creator detail
     * page while the meeting is not over; once MeetingTracker reports it over, both go to the
     * finished page.
     */
    public static void openMeetingDetailPage(Long vid, Context context, final VoipConference.MeetingAppoint meetingAppoint, int fromWhere) {
        // The creator test compares the appoint's creator with the vid resolved for the current
        // account.
        if (meetingAppoint.creator != vid) {
            if (!MeetingTracker.INSTANCE.isMeetingOver(meetingAppoint)) {
                // 预定入口，会议是未开始或者进行中状态
                WwUtil.startActivityDefault(MeetingUsrDetailActivity.Companion.newIntent(context, meetingAppoint, fromWhere));
                return;
            } else {
                // 开完了
                WwUtil.startActivityDefault(VoipMeetingOverActivity.Companion.newIntent(context, meetingAppoint));
                return;
            }
        } else {
            if (!MeetingTracker.INSTANCE.isMeetingOver(meetingAppoint)) {
                // 预定人入口，会议是未开始或者进行中状态
                WwUtil.startActivityDefault(MeetingCreaterDetailActivity.Companion.newIntent(context, meetingAppoint, fromWhere));
                return;
            } else {
                // 开完了
                WwUtil.startActivityDefault(VoipMeetingOverActivity.Companion.newIntent(context, meetingAppoint));
                return;
            }
        }
    }

    /**
     * Looks an appoint up by meeting code, then fetches full info by meeting id and provider type
     * with fromWhere 1.
     */
    public static void jumpToVoipMeetingDetailByCodeWithCallback(final String code, final ICommonResultCallback resultCallback) {
        final VoipConference.GetMeetingInfoByCodeReq getMeetingInfoByCodeReq = new VoipConference.GetMeetingInfoByCodeReq();
        getMeetingInfoByCodeReq.code = code;
        PvMergeService.getInstance().RequestMeetingRoomResend(getMeetingInfoByCodeReq, new ICommonPbDataCallback() {
            @Override
            public void onResult(final int errorCode, final String errMsg, final byte[] body) {
                WwLog.logDebug(VoipMeetingHelper.TAG, "jumpToVoipMeetingDetailByCode",
                        Integer.valueOf(errorCode), errMsg);
                // On success the callback gets code 0 even when the reply has no appoint; a parse
                // failure leaves the callback unanswered.
                if (errorCode == 0) {
                    try {
                        VoipConference.GetMeetingInfoByCodeResp getMeetingInfoByCodeResp = VoipConference.GetMeetingInfoByCodeResp.parseFrom(body);
                        // A reply without an appoint opens no page.
                        if (getMeetingInfoByCodeResp != null && getMeetingInfoByCodeResp.appoint != null) {
                            final VoipConference.MeetingAppoint meetingAppoint = getMeetingInfoByCodeResp.appoint;
                            VoipMeetingHelper.fetchAndJumpToMeetingDetail(WwUtil.appContext, meetingAppoint.meetingId, meetingAppoint.providerType, 1);
                        }
                        if (resultCallback != null) {
                            resultCallback.onResult(errorCode);
                        }
                    } catch (InvalidProtocolBufferNanoException ignored) {
                    }
                } else if (errMsg != null) {
                    ToastUtil.showToastWithDuration(errMsg, 1);
                } else {
                    ToastUtil.showToastWithDuration(WwUtil.getStringRes(R.string.meeting_query_failed), 1);
                }
            }
        });
    }

    /**
     * Callback body for resolveVid; it only forwards to openMeetingDetailPage with the arguments
     * reordered.
     */
    public static Unit onVidResolved(Context context, final VoipConference.MeetingAppoint meetingAppoint, int fromWhere, Long vid) {
        openMeetingDetailPage(vid, context, meetingAppoint, fromWhere);
        return null;
    }

    /**
     * Turns a getMeetingAppointInfo reply into either joining the meeting or opening its detail
     * page; any exception, including a parse failure, is logged and swallowed.
     */
    public static void jumpToDetailOrInMeeting(final long meetingId, final int providerType, final Context context, int errorCode, String errorMsg, byte[] body) {
        try {
            WwLog.logDebug(VoipMeetingHelper.TAG, "jumpToDetailOrInMeetingActivity", Long.valueOf(meetingId), Integer.valueOf(errorCode), errorMsg);
            if (errorCode == 0) {
                // The info reply is parsed with the StartMeetingAppointRsp layout and only its
                // appoint is used.
                final VoipConference.MeetingAppoint meetingAppoint = VoipConference.StartMeetingAppointRsp.parseFrom(body).appoint;

                if (meetingAppoint == null) {
                    return;
                }

                // The upgrade check runs before the status check, so an upgraded appoint never
                // joins directly.
                if (tryUpgradeToTmMeeting(meetingAppoint)) {
                    return;
                }

                // Status 1 joins right away without a password or listener; any other status opens
                // the detail page with fromWhere 0.
                if (meetingAppoint.status == 1) {
                    enterVoipMeetingById(meetingId, providerType, null);
                } else {
                    enterMeetingDetail(context, meetingAppoint, 0);
                }
            } else if (!StringUtil.isEmpty(errorMsg)) {
                ToastUtil.showCenterToast(errorMsg);
            }
        } catch (Throwable e) {
            WwLog.logWarnDev(VoipMeetingHelper.TAG, "jumpToDetailActivity ", e);
        }
    }

    /**
     * Dismiss hook for the upgrade dialog; onDissmiss runs on every click, before the button is
     * checked.
     */
    public static void onUpdateDialogClick(Runnable onDissmiss, Context context, DialogInterface dialog, int which) {
        if (onDissmiss != null) {
            onDissmiss.run();
        }
        // -1 is DialogInterface.BUTTON_POSITIVE, the upgrade-now button; any other button only
        // dismisses.
        if (which == -1) {
            // Fetches the system config fresh; a null result ends the click with nothing opened.
            final WwAllconfig.systemconfig refreshSystemConfig = ConfigManager2.get().refreshSystemConfig();
            if (refreshSystemConfig == null) {
                return;
            }
            final String upgradeUrl = refreshSystemConfig.upgradeUrl;
            // The mask keeps the low 32 bits as a non-negative long, so a 32-bit value of -1 is
            // read as 4294967295 bytes.
            final long upgradePackageSize = 0x0FFFFFFFFL & refreshSystemConfig.upgradePackageSize;
            WwLog.logDebug(TAG, "showUpdateDialog", upgradeUrl, upgradePackageSize);
            // The zero test uses the raw field: a size of 0 opens the URL through a VIEW intent,
            // any other size opens the file preview.
            if (refreshSystemConfig.upgradePackageSize == 0L) {
                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(upgradeUrl));
                WwUtil.startActivityDefault(intent);
            } else {
                // The preview needs an Activity, so the context passed in must be one on this
                // branch; the file name is the last path part of the URL without its query.
                ActivityStack.get().startFilePreview((Activity) context, getFileNameFromUrl(upgradeUrl), upgradeUrl, upgradePackageSize, upgradeUrl, null);
            }
        }
    }

    /**
     * Sends an exit report only while the current call session is a VoipMeetingSession that
     * reports isVoipMeeting; any other session returns without reporting.
     */
    public static void reportMeetingExit(String errside, String errtype, int errcode, long meetingId, long tinyid) {
        CallSession cSession = CallTypeProvider.getCurrentSession();
        if (!(cSession instanceof VoipMeetingSession)) {
            return;
        }
        if (!((VoipMeetingSession) cSession).isVoipMeeting()) {
            return;
        }
        final MeetingExitReport req = new MeetingExitReport();
        // Null side or type strings become empty byte arrays; String.getBytes uses the platform
        // default charset, UTF-8 on Android.
        req.errSide = (errside == null ? new byte[0] : errside.getBytes());
        req.errType = (errtype == null ? new byte[0] : errtype.getBytes());
        req.errCode = errcode;
        // The meeting id travels as its decimal text, e.g. 12345 becomes the bytes of "12345".
        req.meetingId = String.valueOf(meetingId).getBytes();
        req.tinyId = tinyid;
        // The serialized MeetingExitReport is sent under report id 80000862.
        DataReporter.report(80000862, MessageNano.toByteArray(req));
        WwLog.logDebug(TAG, "reportMeetingExit errside: ", errside, " errtype: ", errtype, " errcode: ", errcode, " meetingId: ", meetingId, " tinyid: ", tinyid);
    }

    /**
     * Returns true only after opening the upgraded meeting's detail page, so callers stop their
     * own navigation on true.
     */
    public static boolean tryUpgradeToTmMeeting(VoipConference.MeetingAppoint appoint) {
        // A null appoint or an upgrade id of 0 leaves the flow to the caller.
        if (appoint == null || appoint.upgradeTmMeetingId == 0) {
            return false;
        }

        MeetingInfoDetailActivity_Param param = new MeetingInfoDetailActivity_Param();
        param.meetingId = appoint.upgradeTmMeetingId;
        // The upgrade URL is passed on as authMeetingUrl together with the upgraded meeting id.
        param.fromWhere = 1;
        param.authMeetingUrl = appoint.upgradeTmUrl;
        param.queryScene = 1;
        MeetingHomeLauncher.get().startMeetingDetailActivity(param);
        return true;
    }

    /**
     * Shows a two-item list and reports the pick as a boolean; a click that yields no item reports
     * nothing.
     */
    public static void showMeetingChoiceDialog(Activity activity, final MeetingChoiceListener listener) {
        ArrayList<DialogItem> items = new ArrayList<>();
        // Item id 2 is the video-off choice.
        items.add(new DialogItem(WwUtil.getStringRes(R.string.meeting_choice_video_off),
                2,
                DrawableRes2.icon_video_off,
                ColorStateList.valueOf(
                        WwUtil.getColorFallback(ColorRes.list_icon_tint)
                )
        ));
        // Item id 1 is the video-on choice; the ids are what the click handler tests.
        items.add(new DialogItem(WwUtil.getStringRes(R.string.meeting_choice_video_on),
                1,
                DrawableRes2.icon_video_on,
                ColorStateList.valueOf(
                        WwUtil.getColorFallback(ColorRes.list_icon_tint)
                )
        ));

        DialogHelper2.showListDialog(activity, null, true, items, new CustomListDialog.OnItemClickListener() {
            @Override
            public void onListItemClick(DialogItem dialogItem) {
                if (dialogItem == null) {
                    return;
                }

                // Only id 1 maps to true, so the video-off item passes false.
                boolean isTencentMeeting = dialogItem.id == 1;
                listener.onChoice(isTencentMeeting);
            }
        });
    }

    public static void showUpgradeConfirmDialog(final Context context, final String upgradeDialogTitle, final Runnable onDismiss) {
        // The confirm button leads to onUpdateDialogClick with BUTTON_POSITIVE; the later button
        // passes another value, so it only runs onDismiss.
        DialogHelper2.showConfirmDialog(context, upgradeDialogTitle, null, WwUtil.getStringRes(R.string.upgrade_now), WwUtil.getStringRes(R.string.upgrade_later), (final DialogInterface dialog, final int which) -> onUpdateDialogClick(onDismiss, context, dialog, which));
    }

    /**
     * Lists the users named by vids in one dialog and always hands control back through onDismiss,
     * either at once or after the dialog's button.
     */
    public static void showVersionSmallerDialog(final Activity activity, long[] vids, final Runnable onDismiss) {
        // With nothing to show, onDismiss runs synchronously and no lookup is made.
        if (activity == null || vids == null || vids.length == 0) {
            if (onDismiss != null) {
                onDismiss.run();
            }
            return;
        }

        // Filled from the lookup callback; it is only read there.
        final List<String> names = new ArrayList<>();

        // The user lookup is asynchronous, so the dialog and onDismiss come later.
        UserService.get().getUserByIdWithScene(vids, 13, 0L, new IGetUserByIdCallback() {
            @Override
            public void onResult(int errorCode, User[] users) {
                // The dialog work and onDismiss run on the main thread. onDismiss also runs when
                // the lookup fails, when no name is usable and when anything here throws.
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A failed lookup or an empty result still runs onDismiss so the
                            // caller's flow goes on.
                            if (errorCode != 0 || users == null || users.length < 1) {
                                WwLog.logDebug(VoipMeetingHelper.TAG, "showVersionSmallerDialog is fail errorCode: ", errorCode);
                                if (onDismiss != null) {
                                    onDismiss.run();
                                }
                                return;
                            }

                            // Null users and users with an empty display name are skipped.
                            for (User user : users) {
                                if (user == null) {
                                    continue;
                                }

                                String name = user.getDisplayName();
                                if (TextUtils.isEmpty(name)) {
                                    continue;
                                }

                                names.add(name);
                            }

                            // length caps the listed names at 10, while i below still counts every
                            // name.
                            int length = Math.min(names.size(), 10);
                            StringBuffer sb = new StringBuffer();

                            int i = 0;
                            Iterator<String> it = names.iterator();
                            while (it.hasNext()) {
                                final String name2 = it.next();

                                // names never holds empty strings after the loop above, so this
                                // skip never changes i.
                                if (TextUtils.isEmpty(name2)) {
                                    continue;
                                }

                                // Example: 12 names gives ten names each followed by "、", i ends
                                // at 12; 3 names gives three names and i is 3.
                                if (i < length) {
                                    sb.append(name2);
                                    sb.append("、");
                                }

                                i++;
                            }

                            // No usable name means no dialog; onDismiss runs instead.
                            if (i == 0) {
                                if (onDismiss != null) {
                                    onDismiss.run();
                                }
                                return;
                            }

                            // Drops the trailing "、"; i > 0 guarantees at least one name was
                            // appended, so the buffer is not empty.
                            sb.deleteCharAt(sb.length() - 1);

                            // More than ten names appends the more-count text formatted with the
                            // full count, e.g. 12.
                            if (i > 10) {
                                sb.append(WwUtil.formatStringRes(R.string.version_smaller_more_count, i));
                            }

                            // The text ends with the fixed suffix whatever the count.
                            sb.append(WwUtil.getStringRes(R.string.version_smaller_tip_suffix));

                            // onDismiss runs from the confirm button.
                            DialogHelper2.showDialog(activity, null, null,
                                    sb.toString(), 32767, WwUtil.getStringRes(R.string.version_smaller_confirm), null, false, false,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (onDismiss != null) {
                                                onDismiss.run();
                                            }
                                        }
                                    });

                            WwLog.logDebug(VoipMeetingHelper.TAG, "showVersionSmallerDialog index: ", i);
                        } catch (Throwable e) {
                            WwLog.logWarnDev(VoipMeetingHelper.TAG, "showVersionSmallerDialog ", e);

                            if (onDismiss != null) {
                                onDismiss.run();
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * Starts a meeting now from params: builds a MeetingAppoint, sends it, and on success shows
     * the version dialog and then creates or enters the room through createVoipMeetingChecked.
     */
    public static void createGroupVoipMeeting(final Activity activity, final MeetingAppointParams params, final StartMeetingListener listener) {

        // The progress UI only works for a SuperActivity; any other activity just skips it, and
        // the matching dismissProgress calls are guarded the same way.
        try {
            ((SuperActivity) activity).showProgress(WwUtil.getStringRes(R.string.meeting_creating), 500);
        } catch (Throwable ignored) {
        }

        final VoipConference.MeetingAppoint meetingAppoint = new VoipConference.MeetingAppoint();
        // params.getTheme() must be non-null here; startMeetAppointWithCheck sends blank themes
        // through immediatelyStartMeetAppoint, which fills one in first.
        meetingAppoint.theme = params.getTheme().getBytes();
        // Starts now, by the server clock, not the device clock.
        meetingAppoint.beginTime = ServerTimeUtil.getServerTime();
        meetingAppoint.meetingType = 1;
        meetingAppoint.reminderType = 0;
        meetingAppoint.bSlient = 2;
        meetingAppoint.startNowSubtype = params.getStartNowSubtype();
        meetingAppoint.roomid = params.getRoomId();
        meetingAppoint.appid = params.getAppId();

        // The field uses 1 for video on and 2 for video off.
        if (params.isOpenVideo()) {
            meetingAppoint.bOpenVideo = 1;
        } else {
            meetingAppoint.bOpenVideo = 2;
        }

        // Each member vid becomes one MeetingMember in list order; a null vid list leaves members
        // unset.
        if (params.getMemberVids() != null) {
            final VoipConference.MeetingMember[] members = new VoipConference.MeetingMember[params.getMemberVids().size()];
            int i = 0;
            for (Long vid : params.getMemberVids()) {
                VoipConference.MeetingMember member = new VoipConference.MeetingMember();
                member.memberVid = vid.longValue();
                members[i++] = member;
            }
            meetingAppoint.members = members;
            // localInterior is computed from all listed members here, before sendStartMeetAppoint
            // moves wx members out into wxidList.
            meetingAppoint.localInterior = ConfigManager3.get().calcLocalInterior(members);
        } else {
            // With no member list, localInterior is computed from an empty vid list.
            meetingAppoint.localInterior = ConfigManager3.get().calcLocalInteriorByVids(new ArrayList<>());
        }

        // Extra xids become WxId entries; syncMemberToWxIdList later merges wx members into this
        // list.
        if (params.getXidList() != null) {
            VoipConference.WxId[] wxIdList = new VoipConference.WxId[params.getXidList().size()];
            int i = 0;

            for (Long xid : params.getXidList()) {
                VoipConference.WxId wxId = new VoipConference.WxId();
                wxId.xid = xid.longValue();
                wxIdList[i++] = wxId;
            }

            meetingAppoint.wxidList = wxIdList;
        }

        WwLog.logDebug(VoipMeetingHelper.TAG, "onSelectForGroupVoipResult startMeetAppoint");
        // The callback runs once the server answers; everything that creates the room happens
        // inside it.
        sendStartMeetAppoint(meetingAppoint, new ICommonPbDataCallback() {
            @Override
            public void onResult(final int errorCode, final String errMsg, final byte[] body) {
                try {
                    ((SuperActivity) activity).dismissProgress();
                } catch (Throwable ignored) {
                }

                // Failures show their message here; for code 0 this does nothing.
                VoipMeetingHelper.handleVoipMeetingErrorCode(activity, errorCode, errMsg);

                try {
                    WwLog.logWarnDev(VoipMeetingHelper.TAG, "onSelectForGroupVoipResult startMeetAppoint errCode: ", errorCode, " errMsg: ", errMsg);

                    // A non-zero code only clears voipEnabled; the listener is not told about
                    // failures.
                    if (errorCode == 0) {
                        final VoipConference.StartMeetingAppointRsp meetingRsp = VoipConference.StartMeetingAppointRsp.parseFrom(body);
                        final VoipConference.MeetingAppoint meetingAppoint = meetingRsp.appoint;
                        // Event 102 on this topic carries the new appoint; it is sent again after
                        // the room opens.
                        WwUtil.getSingletonHelper().sendEvent("CLOUD_MEETING_TOPIC", 102, 0, 0, meetingAppoint);

                        // The listener hears of the appoint before the room is created.
                        if (listener != null) {
                            listener.onResult(errorCode, errMsg, meetingAppoint);
                        }

                        // The room is created only inside this Runnable, which
                        // showVersionSmallerDialog runs on its failure paths and from its dialog
                        // button.
                        VoipMeetingHelper.showVersionSmallerDialog(activity, meetingRsp.versionSmallerVids, new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Passes the meeting id as convId; with the appoint's
                                    // meetingType 1 a room is created, otherwise the meeting is
                                    // entered by id.
                                    if (!VoipMeetingHelper.createVoipMeetingChecked(meetingAppoint.meetingId, meetingAppoint.providerType, meetingAppoint.meetingType, params.getCreateScene(), new CreateMeetingListener() {
                                        @Override
                                        public void onResult(int errorCode, String errMsg) {
                                            VoipUtil.voipEnabled = false;
                                            // the room is open now: the list shows the meeting under way
                                            WwUtil.getSingletonHelper().sendEvent("CLOUD_MEETING_TOPIC", 102, 0, 0, meetingAppoint);
                                        }

                                        @Override
                                        public void onCreateStart() {
                                        }
                                    })) {
                                        // False means a guard such as casting, a busy call, group
                                        // live, box control or an ongoing meeting blocked the
                                        // start.
                                        VoipUtil.voipEnabled = false;
                                    }
                                } catch (Throwable e) {
                                    VoipUtil.voipEnabled = false;
                                    WwLog.logDebug(VoipMeetingHelper.TAG, "onSelectForGroupVoipResult ", e);
                                }
                            }
                        });
                    } else {
                        VoipUtil.voipEnabled = false;
                    }
                } catch (Throwable e) {
                    // Any throw while handling the reply clears voipEnabled and retries dismissing
                    // the progress.
                    VoipUtil.voipEnabled = false;
                    try {
                        ((SuperActivity) activity).dismissProgress();
                    } catch (Throwable ignored) {
                    }

                    WwLog.logWarnDev(VoipMeetingHelper.TAG, "onSelectForGroupVoipResult startMeetAppoint errCode: ", errorCode, " errMsg: ", errMsg, e);
                }
            }
        });
    }

    /**
     * Common send path for new appoints: stamps the data type, moves wx members into wxidList,
     * reports a stat, then calls startMeetAppoint.
     */
    public static void sendStartMeetAppoint(VoipConference.MeetingAppoint meetingAppoint, ICommonPbDataCallback iCommonPbDataCallback) {
        if (meetingAppoint != null) {
            // getTmMeetingDataType yields 1 or 2; a null appoint skips this and
            // syncMemberToWxIdList returns early for it.
            meetingAppoint.tmMeetingDataType = getTmMeetingDataType();
        }
        try {
            // A failure while sorting members is logged and the appoint is still sent as it
            // stands.
            syncMemberToWxIdList(meetingAppoint);
        } catch (Throwable e2) {
            WwLog.logWarnDev(TAG, "startMeetAppoint fail:", e2.getMessage());
        }

        // Counted on every send, before the service call.
        SS.report(79506004, "omeeting_own_create", 1);

        // The force flag wins; otherwise the corp option read by isUserTencentMeeting decides the
        // boolean.
        if (ConfigManager3.get().isForceTencentMeeting()) {
            PvMergeService.getInstance().startMeetAppoint(true, meetingAppoint, iCommonPbDataCallback);
        } else {
            PvMergeService.getInstance().startMeetAppoint(isUserTencentMeeting(), meetingAppoint, iCommonPbDataCallback);

        }
    }

    /**
     * Joins the own account to an existing meeting; the result reaches callback, with the error
     * message already shown by handleVoipMeetingErrorCode.
     */
    public static void addSelfToVoipMeeting(final long meetingId, final int providerType, final String password, final int providedType, final AddMemberCallback callback) {
        PvMergeService.getInstance().addSelfToVoipMeetingMember(AccountManager3.get().getVid(), meetingId, providerType, password, providedType, new ICommonPbDataCallback() {
            @Override
            public void onResult(final int errorCode, final String errMsg, final byte[] body) {
                WwLog.logDebug(VoipMeetingHelper.TAG, "addSelfToVoipMeetingMember enterVoipMeeting errorCode", Integer.valueOf(errorCode), "errMsg", errMsg);

                // Uses the top context since the reply can arrive after the caller's screen is
                // gone.
                VoipMeetingHelper.handleVoipMeetingErrorCode(WwUtil.getTopContext(), errorCode, errMsg);
                if (errorCode == 0) {
                    try {
                        // A parse failure is logged, and then neither onSuccess nor onFailure is
                        // called.
                        final WwPvmerge.VoipMeetingAddMemberRsp rsp = WwPvmerge.VoipMeetingAddMemberRsp.parseFrom(body);
                        if (callback != null) {
                            callback.onSuccess(rsp);
                        }
                    } catch (Throwable e) {
                        WwLog.logWarnDev(VoipMeetingHelper.TAG, "addSelfToVoipMeetingMember err: ", e);
                    }
                } else if (errMsg != null) {
                    callback.onFailure(errorCode, errMsg);
                } else {
                    callback.onFailure(errorCode, errMsg);
                }
            }
        });
    }

    /**
     * Moves members whose vid is a weixin xid into wxidList, drops null members, and writes both
     * arrays back; a null appoint is left alone.
     */
    public static void syncMemberToWxIdList(VoipConference.MeetingAppoint meetingAppoint) {
        if (meetingAppoint == null) {
            return;
        }

        // Null arrays become empty ones, so both fields are non-null afterwards.
        if (meetingAppoint.members == null) {
            meetingAppoint.members = new VoipConference.MeetingMember[0];
        }

        if (meetingAppoint.wxidList == null) {
            meetingAppoint.wxidList = new VoipConference.WxId[0];
        }

        // LinkedList copies let items be removed and added while the loop walks the original
        // arrays.
        List<VoipConference.MeetingMember> memberList = new LinkedList<>(Arrays.asList(meetingAppoint.members));
        List<VoipConference.WxId> wxIdList = new LinkedList<>(Arrays.asList(meetingAppoint.wxidList));

        // Example: members [A, B] where only B is a wx vid, and an empty wxidList, ends as members
        // [A] and wxidList [B].
        for (VoipConference.MeetingMember member : meetingAppoint.members) {
            if (member == null) {
                memberList.remove(member);

                continue;
            }

            // Ordinary members stay in memberList untouched.
            if (!User.isWeixinXidUser(member.memberVid)) {
                continue;
            }

            // wx members are moved from the member list to the wxid list
            memberList.remove(member);

            boolean existInWxidList = false;
            // The check looks only at the original wxidList array, not at entries added in this
            // loop, so a wx vid listed twice in members yields two WxId entries.
            for (VoipConference.WxId wxId : meetingAppoint.wxidList) {
                if (member.memberVid == wxId.xid) {
                    existInWxidList = true;
                    break;
                }
            }

            if (!existInWxidList) {
                VoipConference.WxId wxId = new VoipConference.WxId();
                wxId.xid = member.memberVid;
                wxIdList.add(wxId);
            }

        }

        // Logs the sizes before and after, for both members and xids.
        WwLog.logWarnDev(TAG, "startMeetAppoint vids size=", meetingAppoint.members.length, memberList.size(), " xids=", meetingAppoint.wxidList.length, wxIdList.size());
        meetingAppoint.members = memberList.toArray(new VoipConference.MeetingMember[memberList.size()]);
        meetingAppoint.wxidList = wxIdList.toArray(new VoipConference.WxId[wxIdList.size()]);
    }

    /**
     * The next getSyncMeetingMemberFreq and getSyncMeetingMsgFreq calls read config again.
     */
    public static void resetCachedFreqs() {
        syncMemberFreq = 0;
        syncMsgFreq = 0;
    }

    /**
     * Runs the busy guards in order, each showing its own tip and returning false; if none blocks,
     * it creates the room for meetingType 1 or enters by id otherwise, and returns true.
     */
    public static boolean createVoipMeetingChecked(final long convId, int providerType, int meetingType, final int scene, final CreateMeetingListener listener) {
        WwLog.logDebug(VoipMeetingHelper.TAG, "createVoipMeeting", Long.valueOf(convId));
        // Order of guards: casting, an interrupting call, group live, box control, then an ongoing
        // meeting.
        if (WecastManager.get().isCasting()) {
            final Activity activity = ActivityStack.get().peekActivity();
            DialogHelper2.showMessageDialog(activity, "", WwUtil.getStringRes(R.string.meeting_casting_tip), WwUtil.getStringRes(R.string.dialog_ok), "");
            return false;
        } else if (VoipUtil.shouldInterruptCall(ActivityStack.get().peekActivity())) {
            WwLog.logWarnDev(VoipMeetingHelper.TAG, "createVoipMeeting busy false", Long.valueOf(convId));
            return false;
        } else if (LiveManager.get().isGroupLiving()) {
            DialogHelper2.showTipDialog(ActivityStack.get().peekActivity(), null, WwUtil.getStringRes(R.string.meeting_group_living_tip),
                    WwUtil.getStringRes(R.string.dialog_known), null, null);
            return false;
        } else if (BoxControllerManager.get().isInBoxControl()) {
            WwLog.logWarnDev(VoipMeetingHelper.TAG, "createVoipMeeting isInBoxControl");
            final Activity activity2 = ActivityStack.get().peekActivity();
            DialogHelper2.showMessageDialog(activity2, "", WwUtil.getStringRes(R.string.meeting_box_control_tip), WwUtil.getStringRes(R.string.dialog_ok), "");
            return false;
        } else {
            try {
                // An exception from the ongoing-meeting check is logged and the start continues as
                // if no meeting were running.
                if (MeetingHomeLauncher.get().isInMeeting()) {
                    DialogHelper2.showTipDialog(ActivityStack.get().peekActivity(), null, WwUtil.getStringRes(R.string.meeting_in_meeting_tip),
                            WwUtil.getStringRes(R.string.dialog_known), null, null);
                    return false;
                }
            } catch (Exception e) {
                WwLog.logAssert(VoipMeetingHelper.TAG, "enterVoipMeeting", e);
            }
            // onCreateStart fires before the request, so a listener can show progress.
            if (meetingType == 1) {
                if (listener != null) {
                    listener.onCreateStart();
                }
                PvMergeService.getInstance().createVoipMeeting(convId, providerType, new ICommonPbDataCallback() {
                    @Override
                    public void onResult(final int errorCode, final String errMsg, final byte[] body) {
                        WwLog.logDebug(VoipMeetingHelper.TAG, "createVoipMeeting errorCode: ", errorCode, " errMsg: ", errMsg);

                        // The listener gets every reply code first, before the error UI and before
                        // the session is touched.
                        if (listener != null) {
                            listener.onResult(errorCode, errMsg);
                        }

                        VoipMeetingHelper.handleVoipMeetingErrorCode(WwUtil.getTopContext(), errorCode, errMsg);
                        if (errorCode == 0) {
                            try {
                                // If the CallTypeProvider lock cannot be taken, the create message
                                // is dropped even though the listener has already seen success.
                                if (!CallTypeProvider.acquireLock(5)) {
                                    WwLog.logWarnDev(TAG, "createVoipMeeting acquireLocked false");
                                    return;
                                }

                                // The scene is stored only after the lock is held, for the session
                                // started next.
                                CallTypeProvider.setCreateScene(scene);

                                final VoipConference.CreateVoipMeetingRsp createVoipMeetingRsp = VoipConference.CreateVoipMeetingRsp.parseFrom(body);
                                // The response's voipBuffer holds a serialized PVMergeCreateMsg,
                                // which the current call session consumes.
                                final WwPvmerge.PVMergeCreateMsg pvMergeCreateMsg = WwPvmerge.PVMergeCreateMsg.parseFrom(createVoipMeetingRsp.voipBuffer);
                                CallTypeProvider.getCurrentSession().handleCreateMsg(pvMergeCreateMsg);
                            } catch (Throwable e) {
                                WwLog.logWarnDev(VoipMeetingHelper.TAG, "createVoipMeeting ", e);
                            }
                        }
                    }
                });
            } else {
                // Entering passes no password.
                enterVoipMeetingById(convId, providerType, listener);
            }

            // True means a request went out, not that the meeting exists; the outcome arrives
            // through the listener.
            return true;
        }
    }

    /**
     * Takes an add-member reply and enters the room it describes; every failure, including a parse
     * error, is logged and dropped.
     */
    public static void enterVoipMeetingFromRsp(byte[] body) {
        try {
            final WwPvmerge.VoipMeetingAddMemberRsp rsp = WwPvmerge.VoipMeetingAddMemberRsp.parseFrom(body);
            // voipBuffer holds a PVMergeCreateMsg, whose buff holds the SDK data carrying the room
            // id and key.
            final WwPvmerge.PVMergeCreateMsg pvMergeCreateMsg = WwPvmerge.PVMergeCreateMsg.parseFrom(rsp.voipBuffer);
            final SdkBuff sdkBuff = SdkBuff.parse(pvMergeCreateMsg.buff);
            // The busy check needs the room id and key, so it runs after parsing and before taking
            // the lock.
            if (VoipUtil.shouldInterruptOutCall(ActivityStack.get().peekActivity(), String.valueOf(sdkBuff.roomid), sdkBuff.roomkey, null)) {
                WwLog.logWarnDev(TAG, "enterVoipMeeting busy false", sdkBuff.roomid, sdkBuff.roomkey);
                return;
            }

            // Without the CallTypeProvider lock the session is not touched.
            if (!CallTypeProvider.acquireLock(5)) {
                WwLog.logWarnDev(TAG, "enterVoipMeeting acquireLocked false");
                return;
            }

            CallTypeProvider.getCurrentSession().handleCreateMsg(pvMergeCreateMsg);
        } catch (Throwable e) {
            WwLog.logWarnDev(TAG, "enterVoipMeeting ", e);
        }
    }

    /**
     * Joins an existing meeting by id with an optional password; unlike createVoipMeetingChecked
     * it has no interrupting-call check here and returns nothing, so a blocked join is seen only
     * through the tip dialog.
     */
    public static void enterVoipMeeting2(final long meetingId, int providerType, final String passwd, final CreateMeetingListener listener) {
        WwLog.logDebug(VoipMeetingHelper.TAG, "enterVoipMeeting meetingId: ", meetingId, LiveManager.get().getLiveStatus());
        if (WecastManager.get().isCasting()) {
            final Activity activity = ActivityStack.get().peekActivity();
            DialogHelper2.showMessageDialog(activity, "", WwUtil.getStringRes(R.string.meeting_casting_tip), WwUtil.getStringRes(R.string.dialog_ok), "");
            return;
        } else if (LiveManager.get().isGroupLiving()) {
            DialogHelper2.showTipDialog(ActivityStack.get().peekActivity(), null, WwUtil.getStringRes(R.string.meeting_group_living_tip),
                    WwUtil.getStringRes(R.string.dialog_known), null, null);
            return;
        } else if (BoxControllerManager.get().isInBoxControl()) {
            WwLog.logWarnDev(VoipMeetingHelper.TAG, "enterVoipMeeting isInBoxControl");
            final Activity activity2 = ActivityStack.get().peekActivity();
            DialogHelper2.showMessageDialog(activity2, "", WwUtil.getStringRes(R.string.meeting_box_control_tip), WwUtil.getStringRes(R.string.dialog_ok), "");
            return;
        } else {
            try {
                if (MeetingHomeLauncher.get().isInMeeting()) {
                    DialogHelper2.showTipDialog(ActivityStack.get().peekActivity(), null, WwUtil.getStringRes(R.string.meeting_in_meeting_tip),
                            WwUtil.getStringRes(R.string.dialog_known), null, null);
                    return;
                }
            } catch (Exception e) {
                WwLog.logAssert(VoipMeetingHelper.TAG, "enterVoipMeeting", e);
            }

            // onCreateStart fires only after all guards pass, just before the request.
            if (listener != null) {
                listener.onCreateStart();
            }
            // The first argument is the server time in milliseconds.
            PvMergeService.getInstance().enterVoipMeeting(ServerTimeUtil.getServerTimeMillis(), meetingId, providerType, passwd, new ICommonPbDataCallback() {
                @Override
                public void onResult(final int errorCode, final String errMsg, final byte[] body) {
                    WwLog.logDebug(VoipMeetingHelper.TAG, "enterVoipMeeting errorCode: ", errorCode, " errMsg: ", errMsg);

                    VoipMeetingHelper.handleVoipMeetingErrorCode(WwUtil.getTopContext(), errorCode, errMsg);
                    // Entering the room happens before the listener hears of the success.
                    if (errorCode == 0) {
                        enterVoipMeetingFromRsp(body);
                    }

                    // The listener gets every reply code, success or not.
                    if (listener != null) {
                        listener.onResult(errorCode, errMsg);
                    }
                }
            });
        }
    }

    /**
     * Reads the conversation person limit from corp config; when isVoipMeetingDisabled reports
     * true the limit is 2.
     */
    public static int getConvTencentMeetingPersonLimit() {
        try {
            if (isVoipMeetingDisabled()) {
                return 2;
            }
            final String conv_use_meeting_while_exceed = ConfigManager2.get().getCorpConfigOption("conv_use_meeting_while_exceed");
            WwLog.logDebug(VoipMeetingHelper.TAG, "getConvTencentMeetingPersonLimit value: ", conv_use_meeting_while_exceed);
            // A missing or non-numeric option throws here and falls back to DEFAULT_PERSON_LIMIT,
            // 9.
            return Integer.parseInt(conv_use_meeting_while_exceed);
        } catch (Throwable e) {
            return VoipMeetingHelper.DEFAULT_PERSON_LIMIT;
        }
    }

    /**
     * Returns the cached frequency or loads it once from corp config.
     */
    public static int getSyncMeetingMemberFreq() {
        try {
            // A cached 0 counts as unloaded, so a configured "0" is read again on every call.
            if (syncMemberFreq != 0) {
                return syncMemberFreq;
            }
            final String sync_meeting_member_freq = ConfigManager2.get().getCorpConfigOption("sync_meeting_member_freq");
            WwLog.logDebug(VoipMeetingHelper.TAG, "getSyncMeetingMsgFreq value: ", sync_meeting_member_freq);
            syncMemberFreq = Integer.parseInt(sync_meeting_member_freq);
        } catch (Throwable e) {
            // A missing or non-numeric option caches 5.
            syncMemberFreq = 5;
        }
        return syncMemberFreq;
    }

    /**
     * Same caching as getSyncMeetingMemberFreq, with its own option and cache field; failures
     * cache 5.
     */
    public static int getSyncMeetingMsgFreq() {
        try {
            if (syncMsgFreq != 0) {
                return syncMsgFreq;
            }
            final String sync_meeting_msg_freq = ConfigManager2.get().getCorpConfigOption("sync_meeting_msg_freq");
            WwLog.logDebug(VoipMeetingHelper.TAG, "getSyncMeetingMsgFreq value: ", sync_meeting_msg_freq);
            syncMsgFreq = Integer.parseInt(sync_meeting_msg_freq);
        } catch (Throwable e) {
            syncMsgFreq = 5;
        }
        return syncMsgFreq;
    }

    /**
     * Maps isUserTencentMeetingDataType to 1 for true and 2 for false, the value
     * sendStartMeetAppoint stores in tmMeetingDataType.
     */
    public static int getTmMeetingDataType() {
        int type = isUserTencentMeetingDataType() ? 1 : 2;

        WwLog.logDebug(TAG, "getTmMeetingDataType ", type);

        return type;
    }

    /**
     * Returns the last path part of a URL without its query; null gives null.
     */
    public static String getFileNameFromUrl(String url) {
        if (url != null) {
            final int index = url.indexOf('?');
            // A '?' at index 0 is not treated as a query start.
            if (index > 0) {
                url = url.substring(0, index);
            }
            // A URL ending in '/' keeps its whole path.
            if (!url.endsWith("/")) {
                // Example: "dir/sub/pkg.apk?v=3" becomes "dir/sub/pkg.apk" and then "pkg.apk";
                // with no '/' lastIndexOf gives -1, so index2 is 0 and the URL is kept.
                final int index2 = url.lastIndexOf('/') + 1;
                if (index2 > 0) {
                    url = url.substring(index2);
                }
            }
        }
        return url;
    }

    /**
     * Returns null while the voip meeting session is not working.
     */
    public static HardwareMeeting.VoipMeetingInfo getCurrentVoipMeetingInfo() {

        // Always reads the VoipMeetingSession singleton, not the current call session.
        CallSession cSession = VoipMeetingSession.INSTANCE;
        if (!cSession.isWorking()) {
            return null;
        }
        return cSession.getVoipMeetingInfo();
    }

    /**
     * Picks the corp size field by meeting kind, then either caps it or falls back to 16; any
     * exception also gives 16.
     */
    public static int getVoipMeetingMaxMembers() {
        try {
            // A working audio session decides the kind from its own flags; otherwise corp config
            // does.
            boolean isTm = AudioSessionManager.getInstance().isWorking() ? (AudioSessionManager.getInstance().isUseTencentMeeting() && !AudioSessionManager.getInstance().isTencentMeetingDataType()) : (isUserTencentMeeting() && !isUserTencentMeetingDataType());
            final Corpinfo.CorpConfig corpInfo = Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo();
            // The TM kind uses voipJpMeetingMaxNumber, the other kind voipMeetingMaxMembers.
            final int meetingMaxSize = isTm ? corpInfo.voipJpMeetingMaxNumber : corpInfo.voipMeetingMaxMembers;
            WwLog.logDebug(VoipMeetingHelper.TAG, "getVoipMeetingMaxMembers ", meetingMaxSize, corpInfo.voipJpMeetingMaxNumber, corpInfo.voipMeetingMaxMembers, " isWorking ", AudioSessionManager.getInstance().isWorking());
            // This branch caps at 16 and at voipmaxsize, e.g. a size of 50 with voipmaxsize 20
            // gives 16; it skips the positive check, so a size of 0 yields 0.
            if (!AppointmentManager.get().shouldShowWeMeetInTencent()) {
                return Math.min(meetingMaxSize, Math.min(16, CorpManager.get().getCurrentCorpInfo().voipmaxsize));
            }
            // A non-positive size falls through to 16.
            if (meetingMaxSize > 0) {
                return meetingMaxSize;
            }
        } catch (Throwable ignored) {
        }
        return 16;
    }

    /**
     * Uses the corp value when positive; 0, a negative value or an exception gives 16.
     */
    public static int getVoipMeetingRingNoticeMaxMembers() {
        try {
            final int maxSize = CorpManager.get().getCorpInfo("tm_meeting_close_remindaudio");
            WwLog.logDebug(VoipMeetingHelper.TAG, "getVoipMeetingRingNoticeMaxMembers", maxSize);
            if (maxSize > 0) {
                return maxSize;
            }
        } catch (Throwable ignored) {
        }
        return 16;
    }

    /**
     * Shows a message for a non-zero code and returns true when something was shown; code 0, or an
     * empty text with no fallback, returns false.
     */
    public static boolean handleVoipMeetingErrorCode(Context context, int errorCode, String errorText) {
        if (errorCode == 0) {
            return false;
        }

        // The server text wins; the table below only fills in when it is empty.
        String text = StringUtil.nullToEmpty(errorText);
        // These two codes get a dialog instead of a toast.
        boolean needToast = (errorCode == -65000029 || errorCode == -65000033);

        WwLog.logInfo(TAG, "handleVoipMeetingErrorCode errorCode", errorCode, "errorText", text);

        // Codes outside this table, including -65000033, have no fallback text, so an empty server
        // text shows nothing for them.
        if (StringUtil.isEmpty(text))
            switch (errorCode) {
                case -65000000:
                    text = WwUtil.getStringRes(R.string.voip_meeting_error_0);
                    break;
                case -65000001:
                    text = WwUtil.getStringRes(R.string.voip_meeting_error_1);
                    break;
                case -65000002:
                    text = WwUtil.getStringRes(R.string.voip_meeting_error_2);
                    break;
                case -65000004:
                    text = WwUtil.getStringRes(R.string.voip_meeting_error_4);
                    break;
                case -65000005:
                    text = WwUtil.getStringRes(R.string.voip_meeting_error_5);
                    break;
                case -65000006:
                    text = WwUtil.getStringRes(R.string.voip_meeting_error_6);
                    break;
                case -65000007:
                    text = WwUtil.getStringRes(R.string.voip_meeting_error_7);
                    break;
                case -65000010:
                    text = WwUtil.getStringRes(R.string.voip_meeting_error_10);
                    break;
                case -65000011:
                    text = WwUtil.getStringRes(R.string.voip_meeting_error_11);
                    break;
                case -65000029:
                    text = WwUtil.getStringRes(R.string.voip_meeting_error_29);
                    break;
            }


        if (!StringUtil.isEmpty(text)) {
            if (needToast) {
                // -65000029 offers a calendar button; BUTTON_POSITIVE (-1) opens the mail tip
                // intent and then the calendar activity on its calendar tab.
                if (errorCode == -65000029) {
                    DialogHelper2.showConfirmDialog(context, null, text,
                            WwUtil.getStringRes(R.string.meeting_go_calendar),
                            WwUtil.getStringRes(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (i == -1) {
                                        WwUtil.startActivityDefault(MailTipMessageBuilder.obtainIntent(false, true, 3));
                                        final TodoListFragment_ToDoListParam todoListFragment_ToDoListParam = new TodoListFragment_ToDoListParam(2);
                                        todoListFragment_ToDoListParam.forceIndex = AppointmentManager.get().getCalendarTabIndex();
                                        Intent intent = AppointmentManager.get().obtainIntent_CalendarActivity((Context) context, todoListFragment_ToDoListParam);
                                        WwUtil.startActivitySimple(context, intent);
                                    }
                                }
                            });
                } else if (errorCode == -65000033) {
                    // -65000033 reuses the upgrade dialog, with the message as its title and no
                    // dismiss hook.
                    showUpgradeConfirmDialog(context, text, null);
                } else {
                    DialogHelper2.showMessageDialog(context, "", text,
                            WwUtil.getStringRes(R.string.dialog_ok), "");
                }
            } else {
                // All other codes with text get a toast.
                ToastUtil.showToastText(text);
            }

            return true;
        }

        return false;
    }

    /**
     * A blank theme goes through immediatelyStartMeetAppoint, which builds one from the user's
     * name; any other theme creates the meeting directly.
     */
    public static void startMeetAppointWithCheck(Activity activity, MeetingAppointParams meetingAppointParams, StartMeetingListener startListener) {

        if (StringUtil.isBlank(meetingAppointParams.getTheme())) {
            immediatelyStartMeetAppoint(activity, meetingAppointParams, startListener);
        } else {
            createGroupVoipMeeting(activity, meetingAppointParams, startListener);
        }
    }

    /**
     * Builds params with a null theme, so immediatelyStartMeetAppoint always fills in the default
     * theme; no listener is passed.
     */
    public static void startImmediateMeeting(boolean needInputName, final Activity activity, final List<Long> memList, final List<Long> xidList, final int i, final long j) {

        SS.report(79506004, "omeeting_own_create", 1);

        MeetingAppointParams params = new MeetingAppointParams(needInputName, null, memList, xidList, i, j, 0L, 0);
        immediatelyStartMeetAppoint(activity, params, null);
    }

    /**
     * Runs the busy guards, then looks up the own user to build a default theme before creating
     * the meeting.
     */
    public static void immediatelyStartMeetAppoint(final Activity activity, final MeetingAppointParams params, final StartMeetingListener listener) {

        // Guard order here: casting, box control, group live, then an ongoing meeting; each shows
        // a tip and stops.
        if (WecastManager.get().isCasting()) {
            DialogHelper2.showMessageDialog(activity, "", WwUtil.getStringRes(R.string.meeting_casting_tip), WwUtil.getStringRes(R.string.dialog_ok), "");
            return;
        }

        if (BoxControllerManager.get().isInBoxControl()) {
            WwLog.logWarnDev(TAG, "immediatelyStartMeetAppoint isInBoxControl");
            DialogHelper2.showMessageDialog(activity, "", WwUtil.getStringRes(R.string.meeting_box_control_tip), WwUtil.getStringRes(R.string.dialog_ok), "");
            return;
        }

        if (LiveManager.get().isGroupLiving()) {
            DialogHelper2.showTipDialog(ActivityStack.get().peekActivity(),
                    null, WwUtil.getStringRes(R.string.meeting_group_living_tip),
                    WwUtil.getStringRes(R.string.dialog_known), null,
                    null);
            return;
        }

        try {
            if (MeetingHomeLauncher.get().isInMeeting()) {
                DialogHelper2.showTipDialog(ActivityStack.get().peekActivity(),
                        null, WwUtil.getStringRes(R.string.meeting_in_meeting_tip),
                        WwUtil.getStringRes(R.string.dialog_known), null,
                        null);
                return;
            }
        } catch (Exception e) {
            WwLog.logAssert(VoipMeetingHelper.TAG, "enterVoipMeeting", e);
        }

        final long MyVid = AccountManager3.get().getVid();
        // The theme waits for this async user lookup.
        ContactNavigator.get().getUserByIdWithScene(new long[]{MyVid}, new UserSceneType(4, 0L), new IGetUserByIdCallback() {
            @Override
            public void onResult(int errorId, User[] users) {
                WwLog.logDebug(VoipMeetingHelper.TAG, "immediatelyStartMeetAppointWithOutTheme", errorId, params.toString());

                // A failed lookup or empty result creates nothing and tells no one, listener
                // included.
                if (errorId == 0 && !WwUtil.isEmptyArray(users)) {
                    final String userName = users[0].getDisplayName();
                    String meetingTheme = WwUtil.formatStringRes(R.string.meeting_default_theme, userName);
                    // The theme is cut to 40 by StringChecks.truncate.
                    meetingTheme = StringChecks.truncate(meetingTheme, 40);
                    params.setTheme(meetingTheme);

                    createGroupVoipMeeting(activity, params, listener);
                }

            }
        });
    }

    /**
     * True only when the option parses to 1; missing or non-numeric values give false.
     */
    public static boolean isCloseFaceBeauty() {

        try {
            final String value = ConfigManager2.get().getConfigOption("close_face_feauty_android");
            WwLog.logDebug(VoipMeetingHelper.TAG, "isCloseFaceFeauty value: ", value);
            final int close = Integer.parseInt(value);
            return close == 1;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Checks in order: the conversation can show an invite, meetings are enabled, then either the
     * personal-mode shortcut or app availability, and finally isConvMeetingEnabled.
     */
    public static boolean isConvTencentMeeting(long convId) {
        if (!canShowMeetingInvite(ConversationManager.get().getConversationItem(convId))) {
            WwLog.logDebug(VoipMeetingHelper.TAG, "isConvTencentMeeting isMeetingInviteShow false");
            return false;
        }

        if (!ConfigManager2.get().meetingEnabled()) {
            WwLog.logDebug(VoipMeetingHelper.TAG, "isConvTencentMeeting isMeetingInviteShow false");
            return false;
        }

        // Personal-mode corps skip the app-availability check.
        if (CorpManager.get().isCurrentPersonalModeCorp()) {
            return ConfigManager3.get().isConvMeetingEnabled();
        }

        if (!AppEventReporter.get().isAppAvailable(10085L)) {
            WwLog.logDebug(VoipMeetingHelper.TAG, "isConvTencentMeeting isAppAvailable false");
            return false;
        }

        return ConfigManager3.get().isConvMeetingEnabled();
    }

    /**
     * Returns false in every case, so each check above on it takes its enabled branch.
     */
    public static boolean isVoipMeetingDisabled() {
        return false;
    }

    /**
     * Same as fetchAndJumpToMeetingDetail with fromWhere 0.
     */
    public static void jumpToDetailActivity(final Context context, final long meetingId, final int providerType) {
        fetchAndJumpToMeetingDetail(context, meetingId, providerType, 0);
    }

    /**
     * Fetches the appoint by id and opens its detail page through enterMeetingDetail; failures
     * with a message show a centered toast.
     */
    public static void fetchAndJumpToMeetingDetail(final Context context, final long meetingId, final int providerType, final int fromWhere) {
        PvMergeService.getInstance().getMeetingAppointInfo(meetingId, providerType, new ICommonPbDataCallback() {
            @Override
            public void onResult(final int errorCode, final String errMsg, final byte[] body) {
                WwLog.logDebug(VoipMeetingHelper.TAG, "jumpToDetailActivity", Long.valueOf(meetingId), errorCode, errMsg);
                try {
                    if (errorCode == 0) {
                        // A reply with no appoint reaches enterMeetingDetail as null;
                        // tryUpgradeToTmMeeting returns false for it.
                        final VoipConference.MeetingAppoint meetingAppoint = VoipConference.StartMeetingAppointRsp.parseFrom(body).appoint;

                        enterMeetingDetail(context, meetingAppoint, fromWhere);
                    } else if (!StringUtil.isEmpty(errMsg)) {
                        ToastUtil.showCenterToast(errMsg);
                    }
                } catch (Throwable e) {
                    WwLog.logWarnDev(VoipMeetingHelper.TAG, "jumpToDetailActivity ", e);
                }
            }
        });
    }

    /**
     * Same fetch as fetchAndJumpToMeetingDetail, but the reply may join the meeting directly
     * through jumpToDetailOrInMeeting.
     */
    public static void jumpToMeetingDetailOrInMeeting(final Context context, final long meetingId, final int providerType) {
        PvMergeService.getInstance().getMeetingAppointInfo(meetingId, providerType, (errorCode, errMsg, body) ->
                VoipMeetingHelper.jumpToDetailOrInMeeting(meetingId, providerType, context, errorCode, errMsg, body));
    }

    /**
     * No callback, so a success is not reported to the caller.
     */
    public static void jumpToVoipMeetingDetailByCode(final String code) {
        jumpToVoipMeetingDetailByCodeWithCallback(code, null);
    }

    /**
     * Fixes the error side to "meet_engine"; the session check in reportMeetingExit still applies.
     */
    public static void reportMeetingExitByMeetEngine(String errtype, int errcode, long meetingId, long tinyid) {
        reportMeetingExit("meet_engine", errtype, errcode, meetingId, tinyid);
    }

    /**
     * Fixes the error side to "wework".
     */
    public static void reportMeetingExitByWework(String errtype, int errcode, long meetingId, long tinyid) {
        reportMeetingExit("wework", errtype, errcode, meetingId, tinyid);
    }

    public static void setStartingFlag(boolean flag) {
        startingFlag = flag;
    }

    /**
     * mode is passed as meetingType, so 1 creates a room and anything else enters by id; scene is
     * 0.
     */
    public static boolean createVoipMeeting2(long convId, int providerType, final int mode, final CreateMeetingListener listener) {
        return createVoipMeetingChecked(convId, providerType, mode, 0, listener);
    }

    /**
     * Joins without a password.
     */
    public static void enterVoipMeetingById(long meetingId, int providerType, final CreateMeetingListener listener) {
        enterVoipMeeting2(meetingId, providerType, null, listener);
    }

    /**
     * Shows the video choice first; the picked boolean becomes the needInputName flag of the new
     * params, whose theme is null, so startMeetAppointWithCheck always takes the default-theme
     * path.
     */
    public static void startImmediateMeetAppointWithDialog(final Activity activity, final List<Long> list, final List<Long> list2, final int i, final long j, final StartMeetingListener listener) {

        showMeetingChoiceDialog(activity, new MeetingChoiceListener() {
            @Override
            public void onChoice(boolean needInputName) {
                MeetingAppointParams params = new MeetingAppointParams(needInputName, null, list, list2, i, j, 0L, 0);

                startMeetAppointWithCheck(activity, params, listener);
            }
        });
    }

}
