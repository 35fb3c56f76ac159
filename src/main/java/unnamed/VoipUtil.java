/*
 * Static helpers for the voice and video call screens. They pick titles and status texts from call
 * state and bit flags, and they decide whether a new outgoing call must be refused because another
 * call, meeting or live session is running. They also turn users into WwPvmerge member records and
 * bundles for a call. Several static fields act as caches shared by these methods: the UI config
 * read from and written to voipui.conf, a five-entry LRU of conversation types, a placeholder self
 * member, resource dimensions and the archive switch. On Android O and later, requestAudioFocus
 * must run before abandonAudioFocus, because only requestAudioFocus builds the AudioFocusRequest
 * that abandoning needs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.wecall.voip.utils.VoipAdapterUtil;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.data.VoipUIConf;
import com.tencent.wework.multitalk.model.BaseTalkModel;
import com.tencent.wework.multitalk.model.MultiTalkController;
import com.tencent.wework.multitalk.model.MultiTalkModelRoot;
import com.tencent.wework.multitalk.model.VoipCallController;
import com.tencent.wework.multitalk.view.VideoFrameRenderer;
import com.tencent.wework.permissionutil.IPermission;
import com.tencent.wework.voip.api.VoipUtil_EmRemoteCtrl;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.utils.VidConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class VoipUtil {

    /**
     * Weak reference to the dialog built by showOverlayPermissionDialog, so
     * dismissPermissionDialog can close it later without this class keeping the dialog reachable.
     */
    public static WeakReference<CustomDialog> permissionDialog;

    /**
     * Passed to both request paths in requestAudioFocus. When focus is lost for good
     * (AUDIOFOCUS_LOSS) while the current call is still working, it requests focus again at once.
     * Transient losses and other changes are ignored.
     */
    public static AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS && CallTypeProvider.getCurrentCall().isWorking()) {
                VoipUtil.requestAudioFocus();
            }
        }
    };

    /**
     * JSON file behind voipUIConf; getVoipUIConf reads it lazily and saveVoipUIConf rewrites it.
     */
    public static final String voipUiConfPath = FileUtil.getDataSubPath("voipui.conf");

    public static boolean voipEnabled = false;
    /**
     * In-memory copy of the UI config. It stays null until getVoipUIConf parses the file or
     * saveVoipUIConf stores one, and the getters hand out clones of it.
     */
    public static VoipUIConf voipUIConf = null;
    /**
     * Typed as Object and cast at each use; it is only touched inside SDK_INT >= O branches.
     * requestAudioFocus builds it once and both focus methods reuse it.
     */
    public static Object audioFocusRequest = null;

    /**
     * Conversation id to the 0 or 1 result of getConvType. Only the five most recently used ids
     * are kept, so an evicted id is looked up again.
     */
    public static final LruCache<Long, Integer> conversationTypeCache = new LruCache<>(5);

    /**
     * Placeholder built lazily by getSelfMemberOrDefault. Once built, the same object goes to
     * every caller that passes null, so a change made by one caller is seen by all.
     */
    public static WwPvmerge.PVMergeMember cachedSelfMember = null;

    /**
     * getDimension results keyed by resource id, including the default stored after a failed
     * lookup.
     */
    public static final SparseArray<Float> dimensionCache = new SparseArray<>();

    // value of "disable_ilink_voice_archive"; 0 keeps the voice archive enabled, default 0
    public static int ilinkArchiveDisabled = 0;

    public static boolean bleAudioChecking = false;
    public static boolean bleAudioDefault = true;
    /**
     * Set by isBleAudioEnable on its first pass down the non-local path; after that the method
     * goes straight to the adapter check.
     */
    public static boolean bleAudioFetched = false;
    /**
     * Read by isBleAudioEnable; in this class it is only ever set to true.
     */
    public static boolean bleAudioEnable = true;

    /**
     * Collects the ids used to decide which call members belong to a conversation. The list starts
     * with the value from ServerTimeUtil.getCachedLocalTime(), then adds the vid of each group
     * member of the conversation whose remote id is convId. An unknown conversation or a missing
     * member set leaves just that first value, and duplicates are not removed.
     */
    public static List<Long> getConversationMemberVids(long convId) {
        List<Long> conversationMemberVids = new ArrayList<Long>();
        conversationMemberVids.add(ServerTimeUtil.getCachedLocalTime());

        ConversationItem2 conversationItem2 = ConversationManager.getInstance().getConversationItemByRemoteId(convId);
        if (conversationItem2 != null) {
            Set<GroupMember> conversationMemberList = ConversationManager.getInstance().getConversationMemberList(conversationItem2.getId());
            if (conversationMemberList != null) {
                for (GroupMember groupMember : conversationMemberList) {
                    conversationMemberVids.add(groupMember.getVid());
                }
            }
        }

        return conversationMemberVids;
    }

    /**
     * Chooses the name shown for a user. Users that getTemp marks external get their real name,
     * falling back to the display name when that is empty; others get the display name. With
     * isWithAffiliate set and an external user whose corp name is non-empty, the result is "name -
     * corp", e.g. display name X and corp Y give "X - Y".
     */
    public static String getUserDisplayName(User user, boolean isWithAffiliate) {
        String displayName = null;
        UserAbstract userAbs = ConversationManager.getInstance().getTemp(user);
        if (userAbs.isExternal()) {
            displayName = user.getRealName();
        }
        if (StringChecks.isEmpty(displayName)) {
            displayName = user.getDisplayName();
        }

        if (isWithAffiliate && userAbs.isExternal()) {
            String corpName = VoipUtil.getCorpShortName(user);
            if (!StringChecks.isEmpty(corpName)) {
                return String.format("%1$s - %2$s", displayName, corpName);
            }
        }

        return displayName;
    }

    /**
     * Returns the member limit for a call, checked in this order: the meeting-helper limit when
     * the meeting SDK is enabled or the SDK api is null, then the current corp's voipmaxsize if it
     * is positive, otherwise 9. Any exception along the way also yields 9.
     */
    public static int getVoipMaxSize() {
        try {
            if (CallTypeProvider.isMeetingSdkEnabled()) {
                int size = VoipMeetingHelper.getVoipMeetingMaxMembers();
                WwLog.logDebug("VoipUtil", "getVoipMaxSize VOIP_MEETING_MAX_MEMBERS ", size);
                return size;
            }

            if (CallTypeProvider.isSdkApiNull()) {
                int size = VoipMeetingHelper.getVoipMeetingMaxMembers();
                WwLog.logDebug("VoipUtil", "getVoipMaxSize isVoipSdkapiNull ", size);
                return size;
            }

            int voipmaxsize = CorpManager.getInstance().getCurrentCorpInfo().voipmaxsize;
            if (voipmaxsize > 0) {
                WwLog.logDebug("VoipUtil", "getVoipMaxSize voipmaxsize ", voipmaxsize);
                return voipmaxsize;
            }
            WwLog.logDebug("VoipUtil", "getVoipMaxSize VOIP_SELECT_DEFAULT_COUNT ", 9);
            return 9;
        } catch (Exception e) {
            WwLog.logWarnDev("VoipUtil", "getVoipMaxSize exception VOIP_SELECT_DEFAULT_COUNT ", 9, e);
        }
        return 9;
    }

    /**
     * Builds the title shown before a call starts. A non-empty caller name is formatted into
     * memberCount. The member shown is the peer in call mode 0, else the member from the member
     * state, with an empty-named member used when neither is available. Names are cut to 12
     * characters by StringChecks.truncate.
     */
    public static CharSequence getPvMemberTitle() {
        BaseTalkModel talkModel = CallTypeProvider.getCurrentCall();
        String memberCount = "";
        String name = null;
        try {
            // An exception from getCallerName or the formatting is swallowed, and memberCount
            // stays "".
            name = talkModel.getCallerName();
            if (!TextUtils.isEmpty(name)) {
                memberCount = WwUtil.formatStringRes(ErrorCodes.RES_CALLER_NAME_FORMAT, name);
            }
        } catch (Exception ex) {

        }
        WwPvmerge.PVMergeMember data = null;
        try {
            // A missing member state throws NullPointerException here; it is caught and the
            // placeholder member below is used instead.
            if (talkModel.getCallMode() == 0) {
                data = talkModel.getPeerMember();
            } else {
                data = talkModel.getMemberState().member;
            }
        } catch (NullPointerException e) {
        }
        if (data == null) {
            data = new WwPvmerge.PVMergeMember();
            data.username = "";
        }
        // Truncation to 12 characters happens before the self-name swap below, so the self-name
        // resource itself is never shortened.
        String userName = StringChecks.truncate(data.username, 12);

        // Mode 0 formats the single-call title with the member name and the caller text, which may
        // be empty.
        if (talkModel.getCallMode() == 0) {
            return WwUtil.formatStringRes(ResolverUtil.resolveResId(ErrorCodes.RES_SINGLE_TITLE_FORMAT), userName, memberCount);
        }


        // In other modes, a member whose vid equals getCachedLocalTime() is shown with the
        // self-name resource instead of its username.
        if (data.vid == ServerTimeUtil.getCachedLocalTime()) {
            userName = WwUtil.getStringRes(ErrorCodes.RES_SELF_NAME);
        }

        // Without a caller name, a default caller text fills the second slot of the multi-call
        // format.
        if (TextUtils.isEmpty(memberCount)) {
            memberCount = WwUtil.getStringRes(ResolverUtil.resolveResId(ErrorCodes.RES_DEFAULT_CALLER_TEXT));
        }

        return WwUtil.formatStringRes(ErrorCodes.RES_MULTI_TITLE_FORMAT, userName, memberCount);
    }

    //title使用
    public static CharSequence getMeetingTitle() {
        // Picks the header title. While the meeting SDK is enabled, call flag 67108868 is not set
        // and the call has not started, the title comes from getPvMemberTitle. Multi-talk calls
        // get one of two fixed titles, chosen by bit 268435456. Other calls show the second entry
        // of getMemberList(true) as the peer, truncated to 12 characters.
        CallModel callModel = CallTypeProvider.getCurrentCall();
        int callFlag = callModel.getCallFlags();

        if (CallTypeProvider.isMeetingSdkEnabled()
                && !FlagUtil.hasFlag(callFlag, 67108868)
                && !callModel.isStarted()) {
            return getPvMemberTitle();
        }

        if (callModel.isMultiTalkType()) {
            if (FlagUtil.hasFlag(callFlag, 268435456)) {
                return ResolverUtil.resolveText(ErrorCodes.RES_MULTI_TALK_WAITING_TITLE);
            }
            return ResolverUtil.resolveText(ErrorCodes.RES_MULTI_TALK_TITLE);
        }

        try {
            // An exception from a list shorter than two, from the cast or from a null element is
            // caught, and the fixed titles below are used.
            WwPvmerge.PVMergeMember other = (WwPvmerge.PVMergeMember) callModel.getMemberList(true).get(1);
            return WwUtil.formatStringRes(ResolverUtil.resolveResId(ErrorCodes.RES_PEER_TITLE_FORMAT), StringChecks.truncate(other.username, 12));
        } catch (Exception e) {

        }
        if (FlagUtil.hasFlag(callFlag, 268435456)) {
            return ResolverUtil.resolveText(ErrorCodes.RES_WAITING_TITLE);
        }
        return ResolverUtil.resolveText(ErrorCodes.RES_DEFAULT_TITLE);

    }

    /**
     * Parses the file at voipUiConfPath with Gson on first use and caches the result in
     * voipUIConf. If the file yields null bytes or fails to parse, the cache stays null and the
     * method returns null; the next call reads the file again.
     */
    public static VoipUIConf getVoipUIConf() {
        if (voipUIConf == null) {
            try {
                byte[] bytes = FileUtil.readFileBytesByPath(voipUiConfPath);
                if (bytes != null) {
                    Gson gson = new Gson();
                    voipUIConf = gson.fromJson(StringUtil2.bytesToString(bytes), VoipUIConf.class);
                    // Callers receive voipUIConf.clone() rather than the cached instance, which
                    // saveVoipUIConf compares new values against.
                    return voipUIConf.clone();
                }
            } catch (Exception e) {
                WwLog.logWarnDev("VoipUtil", "getVoipUIConf err:", e.getMessage());
            }
        }

        try {
            return voipUIConf == null ? null : voipUIConf.clone();
        } catch (Exception e) {
            WwLog.logWarnDev("VoipUtil", "getVoipUIConf clone err:", e.getMessage());
        }
        return null;
    }

    /**
     * Shows a long centered toast only for error codes 14284 and 18921. It uses the multi-talk
     * hint when the current call is multi-talk and the other hint otherwise; other codes show
     * nothing.
     */
    public static void showErrorToast(int errorCode, boolean isPrivateCall) {
        String msg = "";
        if (errorCode == 14284 || errorCode == 18921) {
            if (CallTypeProvider.getCurrentCall().isMultiTalkType()) {
                msg = WwUtil.getStringRes(ErrorCodes.RES_MULTI_TALK_ERROR_HINT);
            } else {
                msg = WwUtil.getStringRes(ErrorCodes.RES_CALL_ERROR_HINT);
            }
        }

        if (!StringChecks.isEmpty(msg)) {
            ToastUtil.showCenterToastWithDuration(msg, Toast.LENGTH_LONG);
        }
    }

    /**
     * 主动争抢音频焦点
     */
    @Deprecated
    public static void requestAudioFocus() {
        // Requests audio focus for media. From Android O on, it builds one AudioFocusRequest on
        // first use, with the adapter's gain and audioFocusListener, and reuses it afterwards;
        // older versions use the stream-based call. The result is only logged, and a denied
        // request is not retried here.
        AudioManager am = (AudioManager) WwUtil.appContext.getSystemService(Context.AUDIO_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Built once so that abandonAudioFocus releases this same object. The gain read
                // from the adapter at that moment stays fixed for later requests.
                if (audioFocusRequest == null) {
                    int adapterAudioFocusGain = VoipAdapterUtil.adapterAudioFocusGain();
                    audioFocusRequest = new AudioFocusRequest.Builder(adapterAudioFocusGain)
                            .setAudioAttributes(new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .build())
                            .setOnAudioFocusChangeListener(audioFocusListener)
                            .build();
                }
                boolean success = am.requestAudioFocus((AudioFocusRequest) audioFocusRequest) == AudioManager.AUDIOFOCUS_GAIN;
                WwLog.logWarnDev("VoipUtil", "interruptOtherAppAudioStreamMusic above Android O, success: ", success);
            } catch (Throwable t) {
                WwLog.logAssert("VoipUtil", "interruptOtherAppAudioStreamMusic above Android O, failed t:", t);
            }
        } else {
            boolean success = am.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_GAIN;
            WwLog.logWarnDev("VoipUtil", "interruptOtherAppAudioStreamMusic success: ", success);
        }
    }

    /**
     * 判断音频通道是否空闲（没有被后台占用）
     */
    public static boolean isAudioDeviceAvailable() {
        // Probes whether the audio path is free. It switches AudioManager to MODE_NORMAL, reads
        // the mode back, then restores the mode it found. If the read-back mode is not
        // MODE_NORMAL, the result is false. Any Throwable counts as available (true).
        boolean ret = true;
        try {
            AudioManager am = (AudioManager) WwUtil.appContext.getSystemService(Context.AUDIO_SERVICE);
            int saveMode = am.getMode();
            am.setMode(AudioManager.MODE_NORMAL);
            int model = am.getMode();
            ret = model == AudioManager.MODE_NORMAL;
            // Restores the entry mode, so a successful probe leaves the audio mode as it was.
            am.setMode(saveMode);
            WwLog.logWarnDev("VoipUtil", "isAudioDeviceAvailable: ", ret, " model: ", model, " savedMode: ", saveMode);
        } catch (Throwable th) {
            WwLog.logWarnDev("VoipUtil", "isAudioIdle err: ", th);
            return true;
        }
        return ret;
    }

    /**
     * 是否打开蓝牙音频能力
     */
    public static boolean isBleAudioEnable() {
        // Decides whether ble audio is enabled. A non-production build with the local PopConfig
        // switch on returns the adapter check directly and does not set bleAudioFetched, so that
        // path is taken again on each call. Otherwise the first call sets bleAudioEnable and
        // bleAudioFetched to true. Each call then refreshes the adapter setting and needs
        // adapterEnableAudioManagerSnow() to be positive. Any Throwable gives false.
        boolean enable = false;
        try {
            if (!bleAudioFetched) {
                // 非正式版本以本地配置为准
                if (!PopConfig.isProductionBuild() && PopConfig.isBleAudioEnable.isEnabled()) {
                    enable = true;
                    WwLog.logInfo("VoipUtil", "isBleAudioEnable get configuration from local, bleAudioEnable:", bleAudioEnable);
                    return enable && VoipAdapterUtil.adapterEnableAudioManagerSnow() > 0;
                }

                bleAudioEnable = true; //固定下发
                bleAudioFetched = true;

                WwLog.logInfo("VoipUtil", "isBleAudioEnable get configuration from server, bleAudioEnable:", bleAudioEnable);
            }
            VoipAdapterUtil.adapterRefreshVoipSetting();
            enable = bleAudioEnable && VoipAdapterUtil.adapterEnableAudioManagerSnow() > 0;

            WwLog.logInfo("VoipUtil", "isBleAudioEnable:", enable);
        } catch (Throwable x) {
            WwLog.logAssert("VoipUtil", "isBleAudioEnable failed, t:", x);
            return false;
        }
        return enable;
    }

    /**
     * True only when the model is a MultiTalkController whose isShareDocEnabled() holds; a null
     * model or any other model gives false.
     */
    public static boolean isShareDocModel(BaseTalkModel talkModel) {
        if (talkModel == null) {
            return false;
        }
        if (!(talkModel instanceof MultiTalkController)) {
            return false;
        }
        MultiTalkController multiTalk = (MultiTalkController) talkModel;
        return multiTalk.isShareDocEnabled();
    }

    //判断用户在组织架构中的状态
    public static boolean isUserHiddenInOrg(User user) {
        // Treats a user as hidden when the organization display is limited for everyone, or when
        // the department service reports this user hidden in the architecture. A null user, or any
        // exception from the department service, gives false.
        boolean isHiddenFlag = false;
        try {

            if (user != null) {
                boolean hasLimitDisplay = DepartmentService.getDepartmentService().IsLimitDisplayOrganization();
                isHiddenFlag = hasLimitDisplay || DepartmentService.getDepartmentService().IsUserHiddenInArch(user);
            }
        } catch (Exception e) {
        }
        return isHiddenFlag;
    }

    /**
     * Like isShareDocModel, but asks isSharingDocument(); a null model or a
     * non-MultiTalkController model gives false.
     */
    public static boolean isSharingDocModel(BaseTalkModel talkModel) {
        if (talkModel == null) {
            return false;
        }
        if (!(talkModel instanceof MultiTalkController)) {
            return false;
        }
        MultiTalkController multiTalk = (MultiTalkController) talkModel;
        return multiTalk.isSharingDocument();
    }

    /**
     * True when the class of the activity's current page is one the doc manager treats as a
     * share-doc page. A null activity, manager or page throws inside the try and yields false
     * after logging.
     */
    public static boolean isShareDocMode(VoipCallActivity callActivity) {
        try {
            final boolean shareDoc = callActivity.getDocManager().isShareDocPage(callActivity.getCurrentPage().getClass());
            return shareDoc;
        } catch (Exception e) {
            WwLog.logWarnDev("VoipUtil", "isShareDocMode err:", e);
        }
        return false;
    }

    /**
     * Returns the given member unchanged when it is non-null. Otherwise it returns the shared
     * cachedSelfMember, built once with the default name and the URI of the default head drawable;
     * resources are read only on that first build.
     */
    public static WwPvmerge.PVMergeMember getSelfMemberOrDefault(WwPvmerge.PVMergeMember selfMember) {
        if (selfMember != null) {
            return selfMember;
        } else {
            if (cachedSelfMember == null) {
                cachedSelfMember = new WwPvmerge.PVMergeMember();
                cachedSelfMember.username = WwUtil.getStringRes(ErrorCodes.RES_DEFAULT_MEMBER_NAME);
                final Resources resources = WwUtil.appContext.getResources();
                cachedSelfMember.headurl = ViewUtil.getDrawableUri(resources, DrawableRes2.DEFAULT_HEAD_ICON);
            }
            return cachedSelfMember;
        }
    }

    /**
     * Wraps a vid in a PeerInfo with type 17 and the vid as decimal text, e.g. 1688 becomes id
     * "1688". buildExtraBundle uses it for its single peer.
     */
    public static PeerInfo buildMemberInfo(long vid) {
        PeerInfo peer = new PeerInfo();
        peer.type = 17;
        peer.id = String.valueOf(vid);
        peer.key = "PEER_KEY_PLACEHOLDER";

        return peer;
    }

    /**
     * Shows a confirm/cancel dialog with the text resId. On confirm, it places an outgoing call to
     * convId only if shouldInterruptCall finds nothing in the way; that check shows its own dialog
     * otherwise. Either way, confirm then finishes the activity, or reports true to the callback
     * when one is given. Cancel reports false and leaves the activity open.
     */
    public static void showExitConfirmDialog(final Activity context, final long convId, int resId, final Callback3<Boolean> callback) {
        DialogHelper2.showDialog(context, null, WwUtil.getStringRes(resId), WwUtil.getStringRes(ErrorCodes.RES_CONFIRM_CALL_BUTTON), WwUtil.getStringRes(ErrorCodes.RES_CANCEL_BUTTON), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    //检查退出老会话
                    if (!VoipUtil.shouldInterruptCall(context)) {
                        // The out-call ids are the getCachedLocalTime() value and convId, in that
                        // order.
                        final List<Long> vids = new ArrayList<>();
                        vids.add(ServerTimeUtil.getCachedLocalTime());
                        vids.add(convId);
                        // A convId that User.isWeixinXidUser accepts selects call type 2, and any
                        // other selects 1. The type is set before getCurrentCall() is asked for
                        // the model that places the call.
                        int callType = User.isWeixinXidUser(convId) ? 2 : 1;
                        CallTypeProvider.setCallType(callType);
                        // getVoipCtrlType(false, true, NO) evaluates to 1 here.
                        CallTypeProvider.getCurrentCall().outCall(context, convId, VoipUtil.getVoipCtrlType(false, true, VoipUtil_EmRemoteCtrl.NO), false, vids);
                    }
                    if (callback == null) {
                        context.finish();
                    } else {
                        callback.call(true);
                    }
                } else {
                    if (callback != null) {
                        callback.call(false);
                    }
                }
            }
        });
    }

    /**
     * Sends the stored statistics when the network is connected. Building the bundle and sending
     * run through ThreadUtil.runInBackground, and nothing is sent when both Pref stores yield no
     * items. Only a reply to Cmd_CSClientReportReq with errCode 0 clears the stores, so a failed
     * send keeps the data for the next attempt.
     */
    public static void reportStatisticsData() {
        if (!NetworkUtil.isNetworkConnected()) {
            return;
        }
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                final ReportBundle bundle = getReportBundle();
                if (bundle == null) {
                    return;
                }
                //埋点上报
                WwLog.logWarnDev("yunying", "reportStatisticsData");

                ReportClient.getInstance().sendRequest(new ReportCallback() {
                    @Override
                    public void onResponse(String cmd, int sessionId, int errCode, byte[] request) {
                        if ("CsCmd.Cmd_CSClientReportReq".equals(cmd)) {
                            if (errCode == 0) {
                                VoipUtil.clearStatistics();
                            }
                            final String isCommonData = "reportStatisticsData isCommonData:  errCode: " + errCode;
                            WwLog.logWarnDev("yunying", isCommonData);
                        }
                    }
                }, 31, "CsCmd.Cmd_CSClientReportReq", bundle);
            }
        });
    }

    /**
     * Builds the overlay-permission dialog for the hint resource; a null activity does nothing. On
     * API 23 and later it has settings and cancel buttons: the positive one opens the system
     * overlay page for this package, and any click reports permission result 1012 with true to the
     * current call. Older versions get a single OK button. With isPrivateCall, any click also
     * finishes the activity.
     */
    public static void showOverlayPermissionDialog(final Activity activity, int hintRes, final boolean isPrivateCall) {
        if (activity == null) {
            return;
        }

        CustomDialog cd = Build.VERSION.SDK_INT >= 23 ? DialogHelper2.createDialog(activity, null,
                ResolverUtil.resolveText(hintRes),
                WwUtil.getStringRes(ErrorCodes.RES_OVERLAY_SETTINGS_BUTTON), WwUtil.getStringRes(ErrorCodes.RES_OVERLAY_CANCEL_BUTTON), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (isPrivateCall) {
                                activity.finish();
                            }
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // The "package:" URI points the settings screen at this app's own
                                // entry.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + WwUtil.processPackageName));
                                activity.startActivity(intent);
                            }
                            CallTypeProvider.getCurrentCall().reportPermissionResult(1012, true);

                        } catch (Exception e) {
                            WwLog.logWarnDev("VoipUtil", "requestWindowOverlayPerm 6.+ err:", e);
                        }
                    }
                }) :

                DialogHelper2.createDialog(activity, null,
                        ResolverUtil.resolveText(hintRes),
                        WwUtil.getStringRes(ErrorCodes.RES_OVERLAY_OK_BUTTON), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (isPrivateCall) {
                                        activity.finish();
                                    }
                                } catch (Exception e) {
                                    WwLog.logWarnDev("VoipUtil", "requestWindowOverlayPerm err:", e);
                                }
                            }
                        });
        // Stored weakly so dismissPermissionDialog can find it later; a newer dialog replaces the
        // previous reference.
        permissionDialog = new WeakReference(cd);


    }

    /**
     * Persists a UI config when it differs, by equals, from the cached one. It writes the Gson
     * JSON to voipUiConfPath, then caches a clone; null is ignored. If the cache was never loaded
     * it is null, so any non-null config is written. An exception from the write is logged, and
     * the old cache stays in place.
     */
    public static void saveVoipUIConf(VoipUIConf voipUIConf) {


        try {

            if (voipUIConf == null) {
                return;
            }
            if (!voipUIConf.equals(VoipUtil.voipUIConf)) {
                WwLog.logWarnDev("VoipUtil", "setVoipUIConf old:", VoipUtil.voipUIConf, ", new:", voipUIConf);
                FileUtil.writeStringToFile(voipUiConfPath, new Gson().toJson(voipUIConf));
                VoipUtil.voipUIConf = voipUIConf.clone();
            }
        } catch (Exception e) {
            WwLog.logWarnDev("VoipUtil", "setVoipUIConf err:", e.getMessage());
        }
    }

    /**
     * 获取存储在本地的语音归档声音的路径
     */
    public static String getArchiveAlertPath() {
        // Returns the path of the archive alert sound, copying it from a raw resource into the
        // report_archive directory when it is not there yet. An existing file is returned without
        // copying. Any failure during the copy returns "" instead of the path.
        String filename = "reportvoiparchive.raw";
        String strOutFileName = FileUtil.getSubDirPath("report_archive") + filename;

        WwLog.logDebug("VoipUtil", "GetArchiveAlertPath", strOutFileName);
        if (FileUtil.fileExists(strOutFileName)) {
            WwLog.logDebug("VoipUtil", "GetArchiveAlertPath exist", strOutFileName);
            return strOutFileName;
        }

        InputStream myInput = null;
        FileOutputStream myOutput = null;
        try {
            File file = new File(strOutFileName);
            if (!file.exists()) {
                // Creates the missing parent directories; without them, the FileOutputStream below
                // would throw and the method would return "".
                file.getParentFile().mkdirs(); // create dir first
            }

            if (file.exists()) {
                return "";
            }

            Resources resources = WwUtil.appContext.getResources();


            myInput = resources.openRawResource(MemberFlags.RAW_ARCHIVE);
            // The copy moves at most 512 KiB per read and flushes after each chunk; read returns
            // -1 at the end of the resource, which ends the loop.
            byte[] buffer = new byte[524288/*512k*/];

            int length;
            myOutput = new FileOutputStream(strOutFileName);
            while ((length = myInput.read(buffer)) > -1) {
                myOutput.write(buffer, 0, length);
                myOutput.flush();
            }
            myOutput.close();

            WwLog.logDebug("VoipUtil", "GetArchiveAlertPath done");
        } catch (Exception e) {
            WwLog.logDebug("VoipUtil", "GetArchiveAlertPath background", e);
            strOutFileName = "";
        } finally {
            try {
                if (myInput != null) {
                    myInput.close();
                }
                if (myOutput != null) {
                    myOutput.close();
                }
            } catch (Throwable e) {
                WwLog.logDebug("VoipUtil", "GetArchiveAlertPath close err", e.getMessage());
            }
        }

        return strOutFileName;
    }

    /**
     * 释放音频焦点
     */
    @Deprecated
    public static void abandonAudioFocus() {
        // Releases the focus taken by requestAudioFocus. From Android O on, this needs the request
        // object built there; if none exists, it only logs. Older versions abandon by listener.
        // The outcome is only logged.
        boolean success;
        AudioManager am = (AudioManager) WwUtil.appContext.getSystemService(Context.AUDIO_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                if (audioFocusRequest != null) {
                    success = am.abandonAudioFocusRequest((AudioFocusRequest) audioFocusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
                    WwLog.logWarnDev("VoipUtil", "abandonAudioFocusStreamMusic above Android O, success: ", success);
                } else {
                    WwLog.logWarnDev("VoipUtil", "abandonAudioFocusRequest above Android O, failed audioFocusRequest is null");
                }
            } catch (Throwable t) {
                WwLog.logAssert("VoipUtil", "abandonAudioFocusStreamMusic above Android O, failed t:", t);
            }
        } else {
            success = am.abandonAudioFocus(audioFocusListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            WwLog.logWarnDev("VoipUtil", "abandonAudioFocusStreamMusic success: ", success);
        }
    }

    /***
     * 检查是否需要提示退出老的通话会话
     */
    public static boolean shouldInterruptOutCall(final Activity context, String topName, long uiLastConvId, IFollowAction clickAction) {
        // Returns true when starting or joining a call must be refused, after showing a dialog
        // that says why; false lets the call go ahead. The checks run in this order: null context
        // (false, nothing checked), no network, a running meeting, a group live session, then a
        // working MultiTalkController, default session or VoipCallController. Only the no-network
        // and busy dialogs pass clickAction.
        if (context == null) {
            WwLog.logWarnDev("VoipUtil", "shouldExceptionInterruptOutCall true: null context, no check!!!");
            return false;
        }

        if (!NetworkUtil.isNetworkConnected()) {
            WwLog.logWarnDev("VoipUtil", "shouldExceptionInterruptOutCall true: no conn");
            DialogHelper2.showDialog(context, null, WwUtil.getStringRes(ErrorCodes.RES_NO_NETWORK), WwUtil.getStringRes(ErrorCodes.RES_OK_BUTTON), null, clickAction);
            return true;
        }

        //组会优先级高过语音通话，组会进行中不允许发起或者加入语音通话
        if (MeetingHomeLauncher.getInstance().isInMeeting() ||
                MeetingHomeLauncher.getInstance().isInILinkMeeting()) {
            DialogHelper2.showDialog(context, null, WwUtil.getStringRes(ErrorCodes.RES_CALL_BUSY), WwUtil.getStringRes(ErrorCodes.RES_OK_BUTTON), null, null);
            return true;
        }

        //直播优先级高过于语音通话
        if (LiveManager.getInstance().isGroupLiving()) {
            DialogHelper2.showDialog(context, null, WwUtil.getStringRes(ErrorCodes.RES_GROUP_LIVING), WwUtil.getStringRes(ErrorCodes.RES_GROUP_LIVING_BUTTON), null, null);
            return true;
        }


        BaseTalkModel freelyTalkController = MultiTalkController.INSTANCE_AS_BASE;
        // Either the MultiTalkController instance or the default multi-talk session counts as a
        // working multi session.
        boolean MultiWorking = (freelyTalkController.isWorking() || MultiTalkModelRoot.DEFAULT_SESSION.isWorking());

        // a running session for the same conversation does not interrupt
        boolean workingSessionEquals = MultiWorking && uiLastConvId != 0 && freelyTalkController.matchesConversation(topName, uiLastConvId);
        // There is no interruption when no multi session is working, or when the working one
        // matches this conversation, and VoipCallController is idle. A uiLastConvId of 0, as
        // passed by shouldInterruptCall, never counts as a match.
        if ((!MultiWorking || workingSessionEquals) && !VoipCallController.INSTANCE.isWorking()) {
            // Its result is unused; the call runs the mode probe and its log line before the call
            // goes ahead.
            isAudioDeviceAvailable();
            return false;
        }

        WwLog.logWarnDev("VoipUtil", "shouldExceptionInterruptOutCall true: isWorking");

        // Message choice: the generic busy text, then the multi-talk text when the current call is
        // multi-talk, then the PSTN text, which overrides both on the main thread when PstnConfig
        // reports busy-only.
        int strId = ResolverUtil.resolveResId(ErrorCodes.RES_CALL_BUSY);
        if (CallTypeProvider.getCurrentCall().isMultiTalkType()) {
            strId = ResolverUtil.resolveResId(ErrorCodes.RES_MULTI_TALK_BUSY);
        }
        if (ThreadUtil.isMainThread() && PstnConfig.getInstance().isPstnBusyOnly()) {
            strId = ResolverUtil.resolveResId(ErrorCodes.RES_PSTN_BUSY);
        }

        // With ConfigFlags.SKIP_DIALOG set, no dialog appears but true is still returned.
        if (!ConfigFlags.SKIP_DIALOG) {
            DialogHelper2.showDialog(
                    context,
                    null,
                    WwUtil.getStringRes(strId),
                    WwUtil.getStringRes(ErrorCodes.RES_OK_BUTTON),
                    null,
                    clickAction);
        }
        return true;
    }

    /**
     * Returns 1 for a group conversation and 0 otherwise. Ids 0 and 99 give 0 without touching the
     * cache, and a cached id returns its cached value. A convid equal to a non-zero yourselfVid,
     * or to getCachedLocalTime(), is cached as 0. A conversation found by remote id is cached as 1
     * when its type is 1, else as 0. An unknown id returns defaultType uncached, so it is looked
     * up again next time.
     */
    public static int getConvType(final long yourselfVid, final long convid, final int defaultType) {
        if (0L == convid || 99L == convid) {
            return 0;
        } else {
            Integer cached = conversationTypeCache.get(convid);
            if (cached != null) {
                return cached;
            }

            // self-talk or self-pstn
            if ((0L != yourselfVid && yourselfVid == convid) || ServerTimeUtil.getCachedLocalTime() == convid) {
                conversationTypeCache.put(convid, 0);
                return 0;
            }

            ConversationItem2 item2 = ConversationManager.getInstance().getConversationItemByRemoteId(convid);
            if (item2 != null) {
                // 0:PRIVATE 1:GROUP
                final int type = item2.getConversationType() == 1 ? 1 : 0;
                conversationTypeCache.put(convid, type);
                return type;
            }
            return defaultType;
        }
    }

    /**
     * Unboxes the collection into a long array in iteration order. A null collection or a null
     * element throws inside the try and yields an empty array, not a partial one.
     */
    public static long[] toLongArray(Collection<Long> longCollection) {
        try {
            final long[] longs = new long[longCollection.size()];
            int index = 0;
            for (Long value : longCollection) {
                longs[index++] = value;
            }
            return longs;
        } catch (Exception ignore) {

        }
        return new long[0];
    }

    /**
     * Builds one call member from a user, or returns null when the user or its UserInfoModel is
     * null. pvtype takes pvType unless pvType is negative, in which case it takes voipFlag, e.g.
     * (-1, 2) gives 2.
     */
    public static WwPvmerge.PVMergeMember toPVMergeMember(final long convid,
                                                          final User user, final int pvType, final int voipFlag, boolean isGroup) {
        if (user == null) {
            return null;
        } else {
            final UserInfoModel userInfo = UserInfoModel.createUserInfo(user, null);
            if (userInfo == null) {
                return null;
            }
            final WwPvmerge.PVMergeMember member = new WwPvmerge.PVMergeMember();
            member.vid = user.getSaasVid();
            member.phonenum = userInfo.mobile;
            member.areacode = userInfo.internationCode;
            member.pvtype = pvType < 0 ? voipFlag : pvType;
            member.username = userInfo.getDisplayNameDefault(false);
            member.corpname = getCorpShortName(user);
            member.headurl = userInfo.headUrl;
            member.convid = convid;
            member.convtype = isGroup ? 1 : 0;
            // The isGroup value survives only when getConvType falls through to its default:
            // convid is not 0 or 99, not cached, not this vid or the local value, and not a known
            // conversation.
            member.convtype = getConvType(member.vid, convid, member.convtype);
            // corpid add
            member.corpid = userInfo.getCorpId2();

            WwLog.logDebug("VoipUtil", "toPVMergeMemberList()", isGroup, convid, member.convtype);
            return member;
        }
    }

    /**
     * Wraps the list in a PVMergeMemberList. A null list throws inside the try and gives null;
     * null entries are kept as they are.
     */
    public static WwPvmerge.PVMergeMemberList toPVMergeMemberList2(List<WwPvmerge.PVMergeMember> memList) {

        try {
            WwPvmerge.PVMergeMember[] arrMem = memList.toArray(new WwPvmerge.PVMergeMember[memList.size()]);
            WwPvmerge.PVMergeMemberList list = new WwPvmerge.PVMergeMemberList();
            list.memberList = arrMem;
            return list;
        } catch (Exception e) {
            WwLog.logWarnDev("VoipUtil", "toPVMergeMemberList err: ", e);
        }
        return null;
    }

    /**
     * Builds the extra bundle for a call of at most two vids. my must be non-null with a vid equal
     * to getCachedLocalTime(), and at most one entry may differ from it. That entry becomes the
     * only peer, e.g. {me, 888} gives peer "888". A second non-self entry, even the same vid
     * again, returns null. If each entry is mine, otherVid stays 0 and the peer id is "0".
     */
    public static WwVoipExtraBundle buildExtraBundle(final long[] vids, MemberBundle my) {
        if (vids == null || vids.length > 2) return null;

        long myVid = ServerTimeUtil.getCachedLocalTime();
        if (my == null || my.vid != myVid) return null;

        long otherVid = 0;
        for (long vid : vids) {
            if (myVid == vid) {
                continue;
            }
            if (otherVid != 0) {
                return null;
            }
            otherVid = vid;
        }

        WwVoipExtraBundle bundle = new WwVoipExtraBundle();
        bundle.peers = new PeerInfo[]{buildMemberInfo(otherVid)};
        bundle.self = my;
        WwLog.logWarnDev("VoipUtil", "build WwVoipExtraBundle my vid=", my.vid, " other=", otherVid);
        return bundle;
    }

    /**
     * Resolves the users behind vids through userLoadRequester and reports a member list through
     * callback. Nothing happens when callback or userLoadRequester is null. Empty vids, or pvTypes
     * whose length differs from vids, fail at once with IllegalArgumentException. Conversation
     * member ids are gathered before the request, so buildMemberList can decide each member's
     * convid.
     */
    public static void requestServiceProviderInfo(long convid, boolean isForceConvId, int voipFlag,
                                                  WwPvmerge.PVMergeGetServiceProviderInfoRsp rsp,
                                                  final long[] vids, final int[] pvTypes, final int defaultPvType,
                                                  boolean isGroup, final ServiceInfoCallback callback, final UserLoadRequester userLoadRequester) {
        if (null == callback || userLoadRequester == null) {
            return;
        }

        if (vids == null || vids.length == 0) {
            callback.onComplete(false, null, new IllegalArgumentException("vids MUST NOT be empty"));
            return;
        }

        if (pvTypes != null && vids.length != pvTypes.length) {
            callback.onComplete(false, null, new IllegalArgumentException("vids, pvType MUST have same length"));
            return;
        }
        List<Long> conversationMemberVids = getConversationMemberVids(convid);
        userLoadRequester.requestUsers(new UserResultCallback() {
            @Override
            public void onResult(int rspErr, User[] rspBody) {

                // The reply must be error-free and hold at least vids.length users.
                // buildMemberList reads rspBody[i] for every i below vids.length, so a shorter
                // array would overflow.
                if (rspErr != 0 || rspBody == null || rspBody.length < vids.length) {
                    callback.onComplete(false, null, new IllegalArgumentException(
                            "GetUserById err:" + rspErr + " or diff len:" + (rspBody == null ? 0 : rspBody.length)));
                    return;
                }
                // The users pass through convertVidToSaasForUsers first; the members are built and
                // the callback runs from that conversion's completion.
                VidConverter.convertVidToSaasForUsers(rspBody, users -> buildMemberListAsync(vids, pvTypes, defaultPvType, isForceConvId, convid, conversationMemberVids, rsp, voipFlag, isGroup, callback, users));

            }

            private void buildMemberListAsync(final long[] vids, final int[] pvTypes, final int defaultPvType, boolean isForceConvId, long convid, List<Long> conversationMemberVids, WwPvmerge.PVMergeGetServiceProviderInfoRsp rsp, int voipFlag, boolean isGroup, ServiceInfoCallback callback, User[] users) {
                buildMemberList(users, vids, pvTypes, defaultPvType, isForceConvId, convid, conversationMemberVids, rsp, voipFlag, isGroup, callback);
            }
        });
    }

    /**
     * With isOn false and a working call, shows a short busy toast (multi-talk or other text) and
     * returns true. With isOn true, it turns off the current call's camera if the camera is on.
     * All other cases return false.
     */
    public static boolean handleCameraToggle(boolean isOn) {
        if (!isOn) {
            if (CallTypeProvider.getCurrentCall().isWorking()) {
                int resId = ResolverUtil.resolveResId(ErrorCodes.RES_CAMERA_CALL_BUSY);
                if (CallTypeProvider.getCurrentCall().isMultiTalkType()) {
                    resId = ResolverUtil.resolveResId(ErrorCodes.RES_CAMERA_MULTI_TALK_BUSY);
                }
                ToastUtil.showToastResourceWithDuration(resId, Toast.LENGTH_SHORT);
                return true;
            }
        } else {
            if (CallTypeProvider.getCurrentCall().isCameraOn()) {
                CallTypeProvider.getCurrentCall().setCameraEnabled(false);
            }
        }
        return false;
    }

    /**
     * Formats a duration. The input is divided by 1000 for seconds and 60 * 1000 for minutes;
     * below 3,600,000 it prints mm:ss, otherwise hh:mm:ss, and negative input counts as 0.
     * Example: 125000 gives "02:05"; 3725000 gives hour 1, minute 2, second 5, "01:02:05".
     */
    public static CharSequence formatDuration(long secs) {
        if (secs < 0) {
            secs = 0;
        }
        if (secs < 60 * 60 * 1000) {
            long minute = (secs % (60 * 60 * 1000)) / (60 * 1000);
            long second = (secs % (60 * 1000)) / 1000;
            return String.format("%02d:%02d", minute, second);
        }
        long hour = secs / (60 * 60 * 1000);
        long minute = (secs % (60 * 60 * 1000)) / (60 * 1000);
        long second = (secs % (60 * 1000)) / 1000;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * Empties both Pref statistics stores; reportStatisticsData calls this after a reply with
     * errCode 0.
     */
    public static void clearStatistics() {
        Pref.getInstance().getIntStats().clear();
        Pref.getInstance().getStringStats().clear();
    }

    /**
     * Dismisses the stored overlay-permission dialog once FlagUtil.hasFlag matches call flags
     * against 134279184. Otherwise, or when no dialog is still referenced, it does nothing.
     */
    public static void dismissPermissionDialog() {
        boolean isExit = FlagUtil.hasFlag(CallTypeProvider.getCurrentCall().getCallFlags(), 134279184);
        if (!isExit) {
            return;
        }
        if (permissionDialog == null) {
            return;
        }
        if (permissionDialog.get() == null) {
            return;
        }
        try {
            CustomDialog cd = permissionDialog.get();
            // The reference is cleared before dismissing, so a later call finds nothing to do.
            permissionDialog = null;
            if (cd.isShowing()) {
                cd.dismiss();
            }
            WwLog.logWarnDev("VoipUtil", "clearReqPermdialogIfExit, isExit=", isExit, " isWorking=", CallTypeProvider.getCurrentCall().isWorking());
        } catch (Exception e) {

        }
    }

    /**
     * Builds the self MemberBundle from the login user; it is null when there is no login user or
     * no UserInfoModel for it. pvType is fixed at 1. convType starts from isGroup and is then
     * replaced by getConvType(vid, uiLastConvId, that value).
     */
    public static MemberBundle buildSelfBundle(final boolean isGroup, long uiLastConvId) {
        final User loginUser = ServerTimeUtil.getLoginUser2();
        if (loginUser == null) {
            return null;
        }

        final UserInfoModel meui = UserInfoModel.createUserInfo(loginUser, null);
        if (meui == null) {
            return null;
        }

        final MemberBundle meb = new MemberBundle();
        meb.vid = loginUser.getSaasVid();
        meb.phoneNum = meui.mobile;
        meb.areaCode = meui.internationCode;
        meb.pvType = 1;
        meb.userName = meui.getDisplayNameDefault(false);
        meb.corpName = getSelfCorpShortName();
        meb.headUrl = meui.headUrl;
        meb.convId = uiLastConvId;
        meb.convType = isGroup ? 1 : 0;
        meb.convType = getConvType(meb.vid, meb.convId, meb.convType);
        return meb;
    }

    /**
     * Builds one member per vid from the user at the same index and reports the list to callback
     * with success. rspBody must hold at least vids.length users. A user without a UserInfoModel
     * leaves a null slot, so the array can contain nulls. pvtype comes from pvTypes[i], or from
     * defaultPvType when pvTypes is null.
     */
    public static void buildMemberList(User[] rspBody, long[] vids, int[] pvTypes, int defaultPvType, boolean isForceConvId, long convid, List<Long> conversationMemberVids, WwPvmerge.PVMergeGetServiceProviderInfoRsp rsp, int voipFlag, boolean isGroup, ServiceInfoCallback callback) {
        long loginVid = ServerTimeUtil.getCachedLocalTime();
        WwPvmerge.PVMergeMember[] members = new WwPvmerge.PVMergeMember[vids.length];
        for (int i = 0; i != vids.length; ++i) {
            final UserInfoModel userInfo = UserInfoModel.createUserInfo(rspBody[i], null);
            if (userInfo != null) {
                final WwPvmerge.PVMergeMember member = new WwPvmerge.PVMergeMember();
                member.vid = rspBody[i].getSaasVid();
                member.phonenum = userInfo.mobile;
                member.areacode = userInfo.internationCode;
                member.pvtype = null == pvTypes ? defaultPvType : pvTypes[i];
                member.username = getUserDisplayName(rspBody[i], false);
                member.corpname = getCorpShortName(rspBody[i]);
                member.headurl = userInfo.headUrl;
                // convid
                if (isForceConvId) {
                    member.convid = convid;
                } else {
                    if (0L != convid && member.vid == convid) // self-talk
                    {
                        member.convid = loginVid;
                    } else {
                        member.convid = (99L == convid || conversationMemberVids.contains(member.vid) ? convid : 0L);
                    }
                }
                // With voipFlag 2 and a provider response, the first member shows the provider's
                // name, corp and head, and the member matching rsp.peerVid takes the peer name and
                // head; null strings become "".
                if (null != rsp && voipFlag == 2) {
                    if (i == 0) {
                        member.username = StringUtil.nullToEmpty(rsp.providerUserName);
                        member.corpname = StringUtil.nullToEmpty(rsp.providerCorpName);
                        member.headurl = StringUtil.nullToEmpty(rsp.providerHeadUrl);
                    } else if (member.vid == rsp.peerVid) {
                        member.username = StringUtil.nullToEmpty(rsp.peerUserName);
                        member.corpname = StringUtil.nullToEmpty(rsp.providerCorpName);
                        member.headurl = StringUtil.nullToEmpty(rsp.peerHeadUrl);
                    }
                }

                member.voipFlag = voipFlag;
                member.convtype = isGroup ? 1 : 0;
                // Recomputed from the member's own convid, so a member whose convid became 0 gets
                // 0.
                member.convtype = getConvType(member.vid, member.convid, member.convtype);
                // corpid add
                member.corpid = rspBody[i].getSaasCorpId();

                WwLog.logDebug("VoipUtil", "toPVMergeMemberList()", isGroup, convid, member.convtype);
                members[i] = member;
            }
        }

        WwPvmerge.PVMergeMemberList list = new WwPvmerge.PVMergeMemberList();
        list.memberList = members;

        callback.onComplete(true, list, null);
    }

    /**
     * Posts loadArchiveSwitch to the main thread and returns whether ilinkArchiveDisabled is 0
     * when the method returns. Depending on when the posted load runs, the result can reflect an
     * earlier load or the initial 0, which counts as enabled.
     */
    public static boolean enableILinkVoiceArchive() {
        try {
            ThreadUtil.runOnMainThread(() -> loadArchiveSwitch());
        } catch (Exception e) {
            WwLog.logDebug("VoipUtil", "enableILinkVoiceArchive,e:", e);
        }
        return ilinkArchiveDisabled == 0;
    }


    /**
     * Outcome of requestServiceProviderInfo: true with the member list, or false with null and the
     * error.
     */
    public interface ServiceInfoCallback {
        void onComplete(boolean success, WwPvmerge.PVMergeMemberList call, Throwable error);
    }

    public interface UserResultCallback {
        void onResult(int errCode, User[] users);
    }

    /**
     * Supplies users through UserResultCallback; requestServiceProviderInfo needs at least
     * vids.length of them and reads them by index.
     */
    public interface UserLoadRequester {
        void requestUsers(UserResultCallback callback);
    }

    /**
     * Maps the request to a control type. ASK_HELP gives 6 and OFFER_HELP gives 5. NO, or any
     * other value, falls back to auto and initMode: (true, true) 3, (true, false) 4, (false, true)
     * 1, (false, false) 2.
     */
    public static int getVoipCtrlType(final boolean auto, final boolean initMode, VoipUtil_EmRemoteCtrl ask_ctrl) {
        if (VoipUtil_EmRemoteCtrl.NO != ask_ctrl) {
            // isv ctrl type
            switch (ask_ctrl) {
                case ASK_HELP:
                    return 6;
                case OFFER_HELP:
                    return 5;
                default:
                    break;
            }
            // unknown, use default ctrl type
        }

        // when no ask ctrl type, use default
        if (auto) {
            return initMode ? 3 : 4;
        } else {
            return initMode ? 1 : 2;
        }
    }


    /**
     * Chooses the status text. During a call, status code 14601 or 14286 gives the no-speaker
     * text, and an exception while reading the code gives the unavailable text. Server error
     * -20001 gives an ended text, flagged when bit 16777216 is set in iSpeaker. Otherwise, with
     * that bit set, error codes -4017, -4016, -4015, -4014 and -9040 each have their own text and
     * other codes a default; without the bit, the default status text is shown.
     */
    public static CharSequence getStatusText(int iSpeaker) {
        if (CallTypeProvider.getCurrentCall().isInCall()) {
            try {
                int statusCode = CallTypeProvider.getCurrentCall().getCallInfo().getStatusCode();
                if (14601 == statusCode || 14286 == statusCode) {
                    return WwUtil.getStringRes(ErrorCodes.RES_STATUS_NO_SPEAKER);
                }
            } catch (Exception e) {
                return WwUtil.getStringRes(ErrorCodes.RES_STATUS_UNAVAILABLE);
            }
        }
        if (CallTypeProvider.getCurrentCall().getServerErrorCode() == -20001) {
            if (FlagUtil.hasFlag(iSpeaker, 16777216)) {
                return WwUtil.getStringRes(ErrorCodes.RES_ENDED_FLAGGED);
            } else {
                return WwUtil.getStringRes(ErrorCodes.RES_ENDED);
            }
        }


        if (FlagUtil.hasFlag(iSpeaker, 16777216)) {
            int errorCode = CallTypeProvider.getCurrentCall().getErrorCode();
            switch (errorCode) {
                case -4017:
                    return WwUtil.getStringRes(ErrorCodes.RES_ERROR_4017);
                case -4016:
                    return WwUtil.getStringRes(ErrorCodes.RES_ERROR_4016);
                case -4015:
                    return WwUtil.getStringRes(ErrorCodes.RES_ERROR_4015);
                case -4014:
                    return WwUtil.getStringRes(ErrorCodes.RES_ERROR_4014);
                case -9040:
                    return WwUtil.getStringRes(ErrorCodes.RES_ERROR_9040);
            }
            return WwUtil.getStringRes(ErrorCodes.RES_ERROR_DEFAULT);
        } else {
            return WwUtil.getStringRes(ErrorCodes.RES_STATUS_DEFAULT);
        }
    }

    /**
     * 通话控制器的头部说明文本, 主要显示通话各种状态提示
     */
    public static CharSequence getCallStateText(int flag, int view_flag, CharSequence dur) {
        // Maps call flags to the header text; the first match wins. Bit 1073741824 shows dur, and
        // without bit 16 the result is null. Under bit 16: bit 32768 goes to getStatusText; bit
        // 16777216 picks texts by view_flag bit 34 and bits 134217728 and 16384; bit 33554432
        // picks texts by bits 8192, 4096 and 4. Anything else shows dur.
        if (FlagUtil.hasFlag(flag, 1073741824)) {
            return dur;
        }
        if (FlagUtil.hasFlag(flag, 16)) {
            if (FlagUtil.hasFlag(flag, 32768)) {
                // The call flags themselves are passed as iSpeaker, so getStatusText tests bit
                // 16777216 of these flags.
                return getStatusText(flag);
            } else if (FlagUtil.hasFlag(flag, 16777216)) {
                // Whether view_flag matches 34 decides between the pending texts and the ended,
                // error or waiting texts.
                if (!FlagUtil.hasFlag(view_flag, 34)) {
                    if (FlagUtil.hasFlag(flag, 134217728)) {
                        return WwUtil.getStringRes(ErrorCodes.RES_ENDED_FLAGGED);
                    } else if (FlagUtil.hasFlag(flag, 16384)) {
                        return WwUtil.getStringRes(ErrorCodes.RES_MULTI_TALK_ERROR_HINT);
                    } else {
                        return WwUtil.getStringRes(ErrorCodes.RES_MULTI_TALK_WAITING);
                    }
                } else {
                    if (FlagUtil.hasFlag(flag, 134217728)) {
                        return WwUtil.getStringRes(ErrorCodes.RES_PENDING_FLAGGED);
                    }
                    return WwUtil.getStringRes(ErrorCodes.RES_PENDING);
                }
            } else if (FlagUtil.hasFlag(flag, 33554432)) {
                if (FlagUtil.hasFlag(flag, 8192)) {
                    return WwUtil.getStringRes(ErrorCodes.RES_FLAG_8192_STATE);
                } else if (FlagUtil.hasFlag(flag, 4096)) {
                    return WwUtil.getStringRes(ErrorCodes.RES_FLAG_4096_STATE);
                } else {
                    // Without bit 4, the connection shows an ended text (flagged, error hint or
                    // plain); with it, a pending text.
                    if (!FlagUtil.hasFlag(flag, 4)) {
                        if (FlagUtil.hasFlag(flag, 134217728)) {
                            return WwUtil.getStringRes(ErrorCodes.RES_CONNECTION_ENDED_FLAGGED);
                        }
                        if (FlagUtil.hasFlag(flag, 16384)) {
                            return WwUtil.getStringRes(ErrorCodes.RES_MULTI_TALK_ERROR_HINT);
                        }
                        return WwUtil.getStringRes(ErrorCodes.RES_ENDED);
                    }

                    if (FlagUtil.hasFlag(flag, 134217728)) {
                        return WwUtil.getStringRes(ErrorCodes.RES_PENDING_FLAGGED);
                    }
                    return WwUtil.getStringRes(ErrorCodes.RES_PENDING);
                }
            }
            return dur;
        }

        return null;
    }

    /**
     * 通话控制器的头部说明文本, 主要显示通话各种状态提示
     */
    public static CharSequence getCallStateTextOrDefault(int flag, int portraitControllerView_m_root_view_flag, CharSequence dur) {
        // Same decision tree as getCallStateText, with more view-flag cases. Under bit 16777216
        // without view bit 34, the order is: flag 16384 error hint, view 256, view 512, flag
        // 134217728, view 2048, view 4096, then waiting; the 512, 2048, 4096 and waiting texts
        // have speaker-on variants. View bit 512 also has its own pending text in both pending
        // paths. The error hint here is RES_CALL_ERROR_HINT, not the multi-talk one.
        if (FlagUtil.hasFlag(flag, 1073741824)) {
            return dur;
        }
        // Read once before the flag checks; each speaker-dependent text below uses this value.
        final boolean speakerOn = CallTypeProvider.getCurrentCall().isSpeakerOn();
        if (FlagUtil.hasFlag(flag, 16)) {
            if (FlagUtil.hasFlag(flag, 32768)) {
                return getStatusText(flag);
            } else if (FlagUtil.hasFlag(flag, 16777216)) {
                if (!FlagUtil.hasFlag(portraitControllerView_m_root_view_flag, 34)) {
                    if (FlagUtil.hasFlag(flag, 16384)) {
                        return WwUtil.getStringRes(ErrorCodes.RES_CALL_ERROR_HINT);
                    } else if (FlagUtil.hasFlag(portraitControllerView_m_root_view_flag, 256)) {
                        return WwUtil.getStringRes(ErrorCodes.RES_VIEW_256_HINT);
                    } else if (FlagUtil.hasFlag(portraitControllerView_m_root_view_flag, 512)) {
                        return WwUtil.getStringRes(speakerOn ? ErrorCodes.RES_VIEW_512_SPEAKER : ErrorCodes.RES_VIEW_512);
                    } else if (FlagUtil.hasFlag(flag, 134217728)) {
                        return WwUtil.getStringRes(ErrorCodes.RES_ENDED_FLAGGED);
                    } else if (FlagUtil.hasFlag(portraitControllerView_m_root_view_flag, 2048)) {
                        return WwUtil.getStringRes(speakerOn ? ErrorCodes.RES_VIEW_2048_SPEAKER : ErrorCodes.RES_VIEW_2048);
                    } else if (FlagUtil.hasFlag(portraitControllerView_m_root_view_flag, 4096)) {
                        return WwUtil.getStringRes(speakerOn ? ErrorCodes.RES_VIEW_4096_SPEAKER : ErrorCodes.RES_VIEW_4096);
                    } else {
                        return WwUtil.getStringRes(speakerOn ? ErrorCodes.RES_CALL_WAITING_SPEAKER : ErrorCodes.RES_CALL_WAITING);
                    }
                } else {
                    if (FlagUtil.hasFlag(portraitControllerView_m_root_view_flag, 512)) {
                        return WwUtil.getStringRes(ErrorCodes.RES_VIEW_512_PENDING);
                    } else if (FlagUtil.hasFlag(flag, 134217728)) {
                        return WwUtil.getStringRes(ErrorCodes.RES_PENDING_FLAGGED);
                    }
                    return WwUtil.getStringRes(ErrorCodes.RES_PENDING);
                }
            } else if (FlagUtil.hasFlag(flag, 33554432)) {
                if (FlagUtil.hasFlag(flag, 8192)) {
                    return WwUtil.getStringRes(ErrorCodes.RES_FLAG_8192_STATE);
                } else if (FlagUtil.hasFlag(flag, 4096)) {
                    return WwUtil.getStringRes(ErrorCodes.RES_FLAG_4096_STATE);
                } else {
                    if (!FlagUtil.hasFlag(flag, 4)) {
                        if (FlagUtil.hasFlag(flag, 134217728)) {
                            return WwUtil.getStringRes(ErrorCodes.RES_CONNECTION_ENDED_FLAGGED);
                        }
                        if (FlagUtil.hasFlag(flag, 16384)) {
                            return WwUtil.getStringRes(ErrorCodes.RES_CALL_ERROR_HINT);
                        }
                        return WwUtil.getStringRes(ErrorCodes.RES_ENDED);
                    }

                    if (FlagUtil.hasFlag(portraitControllerView_m_root_view_flag, 512)) {
                        return WwUtil.getStringRes(ErrorCodes.RES_VIEW_512_PENDING);
                    }
                    if (FlagUtil.hasFlag(flag, 134217728)) {
                        return WwUtil.getStringRes(ErrorCodes.RES_PENDING_FLAGGED);
                    }
                    return WwUtil.getStringRes(ErrorCodes.RES_PENDING);
                }
            }
            return dur;
        }

        return null;
    }

    /**
     * 通过回调返回会话创建者的名称
     */
    public static void createCreatorNameCallback(WwPvmerge.PVMergeCreateMsg convPvmerge, Callback3<CharSequence> callback) {
        // Reports the creator's name through callback. A null callback does nothing, and a null
        // message gives "". A creator equal to getCachedLocalTime() gives null. A matching entry
        // in memlist gives its formatted label; otherwise the name comes from a user lookup.
        if (callback == null) {
            return;
        }
        if (null == convPvmerge) {
            callback.call("");
            return;
        }

        if (ServerTimeUtil.getCachedLocalTime() == convPvmerge.createvid) {
            callback.call(null);
            return;
        }

        if (null != convPvmerge.memlist && convPvmerge.memlist.length > 0) {
            for (WwPvmerge.PVMergeMember pvMember : convPvmerge.memlist) {
                if (null != pvMember && pvMember.vid == convPvmerge.createvid) {
                    callback.call(VideoFrameRenderer.MemberLabel.format(pvMember, true));
                    return;
                }
            }
        }

        // The lookup completes asynchronously. The result is moved to the main thread before
        // callback runs, and an error or an empty reply gives "".
        UserService.getInstance().getUserByIdWithScene(new long[]{convPvmerge.createvid}, 13, 0, new IGetUserByIdCallback() {
            @Override
            public void onResult(int errCode, final User[] users) {
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errCode != 0 || null == users || users.length < 1) {
                            callback.call("");
                        } else {
                            UserInfoModel ui = null;
                            // ui ends as the info for the last user, or as null at the first user
                            // without one, which then gives "".
                            for (int i = 0; i != users.length; ++i) {
                                ui = UserInfoModel.createUserInfo(users[i], null);
                                if (ui == null) {
                                    break;
                                }
                            }
                            if (ui != null) {
                                callback.call(ui.getDisplayNameDefault(false));
                            } else {
                                callback.call("");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Uses the masked short corp name, falls back to the masked full name when the short one is
     * empty, and returns "" instead of null.
     */
    public static String getCorpShortName(final User user) {
        String corpName = CorpManager.getInstance().getMaskedCorpShortName(user);
        if (StringChecks.isEmpty(corpName)) {
            corpName = CorpManager.getInstance().getMaskedCorpFullName(user);
        }
        return corpName == null ? "" : corpName;
    }

    public static String getSelfCorpShortName() {
        return getCorpShortName(ServerTimeUtil.getLoginUser2());
    }

    /**
     * Like buildSelfBundle, but convId is kept only for 99, or when meb.vid appears in the
     * conversation's member list (which starts with getCachedLocalTime()); otherwise it is 0.
     * convType is iSpeaker as given, with no getConvType. The result is null when there is no
     * login user or no UserInfoModel.
     */
    public static MemberBundle buildBundle(int iSpeaker, long uiLastConvId) {
        final User loginUser = ServerTimeUtil.getLoginUser2();
        if (loginUser == null) {
            return null;
        }

        final UserInfoModel meui = UserInfoModel.createUserInfo(loginUser, null);
        if (meui == null) {
            return null;
        }
        List<Long> conversationMemberVids = new ArrayList<Long>();
        conversationMemberVids.add(ServerTimeUtil.getCachedLocalTime());

        ConversationItem2 conversationItem2 = ConversationManager.getInstance().getConversationItemByRemoteId(uiLastConvId);
        if (conversationItem2 != null) {
            Set<GroupMember> conversationMemberList = ConversationManager.getInstance().getConversationMemberList(conversationItem2.getId());
            if (conversationMemberList != null) {
                for (GroupMember groupMember : conversationMemberList) {
                    conversationMemberVids.add(groupMember.getVid());
                }
            }
        }

        final MemberBundle meb = new MemberBundle();
        meb.vid = loginUser.getSaasVid();
        meb.phoneNum = meui.mobile;
        meb.areaCode = meui.internationCode;
        meb.pvType = 1;
        meb.userName = meui.getDisplayNameDefault(false);
        meb.corpName = getSelfCorpShortName();
        meb.headUrl = meui.headUrl;
        // Example: uiLastConvId 500, whose member set contains meb.vid, keeps 500. A conversation
        // not found locally gives 0 unless meb.vid equals getCachedLocalTime().
        meb.convId = (99L == uiLastConvId || conversationMemberVids.contains(meb.vid) ? uiLastConvId : 0L);
        meb.convType = iSpeaker;
        return meb;
    }

    public static ReportBundle getReportBundle() {
        return getStatisticsBundle();
    }

    /**
     * Collects items from the int store first, then from the string store. It returns null when
     * both give none, and reportStatisticsData then sends nothing.
     */
    public static ReportBundle getStatisticsBundle() {

        ArrayList<StatisticsItem> items = new ArrayList<>();
        addStatisticsItems(items, Pref.getInstance().getIntStats(), true);
        addStatisticsItems(items, Pref.getInstance().getStringStats(), false);


        if (items.size() > 0) {
            ReportBundle bundle = new ReportBundle();
            StatisticsItem[] arrItems = new StatisticsItem[items.size()];
            items.toArray(arrItems);
            bundle.items = arrItems;
            return bundle;
        }

        return null;
    }

    /**
     * Turns a statistics store into report items. Each key must read "category---subKey"; keys
     * with fewer parts are skipped and extra parts are ignored. An int value of -1 means missing,
     * and empty values are skipped. A value holds entries joined by "---"; an entry "a%b" keeps b.
     * Example: key "voip---dial" with value "x%10---20" gives "dial%10" and "dial%20" under
     * "voip"; int 3 gives "dial%3".
     */
    public static void addStatisticsItems(ArrayList<StatisticsItem> statisticsItems, KeyValueStore statsStore, boolean isConvertToInt) {

        Set<String> storeKeys = statsStore.getKeySet();
        // One buffer is reused for every item and reset before each value is built.
        StringBuffer sb = new StringBuffer();
        for (String storeKey : storeKeys) {
            String[] keyParts = storeKey.split("---");
            if (keyParts.length < 2) {
                continue;
            }
            String category = keyParts[0];
            String subKey = keyParts[1];
            String value = "";
            if (isConvertToInt) {
                int intValue = statsStore.getInt(storeKey, -1);
                if (intValue == -1) {
                    continue;
                }
                value = String.valueOf(intValue);
            } else {
                value = statsStore.getString(storeKey);
            }
            if (value == null || value.length() == 0) {
                continue;
            }
            String[] valueParts = value.split("---");
            if (valueParts == null || valueParts.length == 0) {
                continue;
            }
            for (String key : valueParts) {
                if (key == null || key.length() == 0) {
                    continue;
                }
                String pieces[] = key.split("%");
                // Only an entry with exactly one "%" is reduced; "a%b%c" splits into three pieces
                // and stays whole.
                if (pieces.length == 2) {
                    key = pieces[1];
                }
                StatisticsItem item = new StatisticsItem();
                item.category = category;
                sb.setLength(0);
                sb.append(subKey);
                sb.append("%");
                sb.append(key);
                item.value = sb.toString();
                statisticsItems.add(item);
            }
        }
    }

    /**
     * Reads a resource's raw value as a float and caches it by id. A failed lookup caches defValue
     * too, so later calls with that id get this first default even when they pass another one.
     */
    public static float getDimension(int resId, float defValue) {
        final Float cached = dimensionCache.get(resId);
        if (cached != null) {
            return cached.floatValue();
        }

        try {
            final TypedValue tv = new TypedValue();
            // resolveRefs set to true follows a reference down to its final value.
            WwUtil.getAppResources().getValue(resId, tv, true);
            final Float dimension = Float.valueOf(tv.getFloat());
            dimensionCache.put(resId, dimension);
            return dimension;
        } catch (Throwable ignore) {
            dimensionCache.put(resId, defValue);
            return defValue;
        }
    }

    /**
     * Builds a handler that shows an OK-only dialog on denial. External users with a corp name get
     * the format filled with that name, and others get the generic text; both resource ids are
     * resolved together with everyoneRes. handle returns true in both branches.
     */
    public static DeniedHandler createDeniedHandler(final Context context, final int everyoneRes) {
        return new DeniedHandler() {
            @Override
            public boolean handle(UserAbstract ua, boolean isExternalUser) {
                final String deptName = ua == null ? null : getCorpShortName(ua.getUser());
                if (isExternalUser && !StringChecks.isEmpty(deptName)) {
                    final String formatContent = WwUtil.formatStringRes(ResolverUtil.resolveResIdWithArg(ErrorCodes.RES_EXTERNAL_DENIED_FORMAT, everyoneRes), deptName);
                    DialogHelper2.createDialog(context, formatContent, null, WwUtil.getStringRes(ErrorCodes.RES_OK_BUTTON), null, null);
                } else {
                    final String noContent = WwUtil.getStringRes(ResolverUtil.resolveResIdWithArg(ErrorCodes.RES_DENIED, everyoneRes));
                    DialogHelper2.createDialog(context, noContent, null, WwUtil.getStringRes(ErrorCodes.RES_OK_BUTTON), null, null);
                }
                return true;
            }
        };
    }

    public static boolean hasWindowOverlayPerm2(Activity activity) {
        return IPermission.get().hasWindowOverlayPerm(activity);
    }

    /**
     * True only for an external user whose corp id differs from the value from
     * getCachedServerTime(); a null user gives false.
     */
    public static boolean isExternalCorp(UserAbstract user) {
        if (user == null) {
            return false;
        }
        final long localCorpId = ServerTimeUtil.getCachedServerTime();
        return (localCorpId != user.getCorpId() && user.isExternalUser());
    }

    /**
     * Type 3 counts both as an enterprise call here and as a group-or-private call below.
     */
    public static boolean isEnterpriseCall(int type) {
        return type == 3 || type == 4;
    }

    public static boolean isPrivateCall(int type) {
        return type == 1;
    }

    public static boolean isMeetingCall(int type) {
        return type == 2;
    }

    public static boolean isGroupOrPrivateCall(int type) {
        return type == 3 || type == 1;
    }

    /**
     * Returns false at any SDK level.
     */
    @SuppressLint("ObsoleteSdkInt")
    public static boolean isObsoleteSdk() {
        return false;
    }


    /**
     * Reads the corp's "disable_ilink_voice_archive" system value; any non-zero value makes
     * enableILinkVoiceArchive report false.
     */
    public static void loadArchiveSwitch() {
        ilinkArchiveDisabled = CorpManager.getInstance().getSystemInfo("disable_ilink_voice_archive");
    }

    /**
     * Same dialog and call flow as showInviteConfirm; only the prompt resource differs.
     */
    public static void showOutCallConfirm(Activity activity, long convId, final Callback3<Boolean> callback) {
        showExitConfirmDialog(activity, convId, ErrorCodes.RES_OUT_CALL_CONFIRM, callback);
    }

    public static void showInviteConfirm(Activity activity, long convId, final Callback3<Boolean> callback) {
        showExitConfirmDialog(activity, convId, ErrorCodes.RES_INVITE_CONFIRM, callback);
    }

    /**
     * Runs the interrupt check with no conversation ("" and 0) and no click action, so any working
     * multi session counts as busy.
     */
    public static boolean shouldInterruptCall(Activity activity) {
        return shouldInterruptOutCall(activity, "", 0L, null);
    }

    /** The call's voice is archived (the corp has not disabled it). */
    public static boolean isArchiveEnabled() {
        // Each call also posts another reload of the switch.
        return enableILinkVoiceArchive();
    }

    /** Calls take the audio focus from other apps (the phone's adapter setting "useAudioFocus", on by default). */
    public static boolean useAudioFocus() {
        return VoipAdapterUtil.adapterUseAudioFocus() > 0;
    }

    /** An invite of this kind is a video call (1); 2 is a voice call. */
    public static boolean isVideoType(int inviteType) {
        return inviteType == 1;
    }

    /** The user was told that a video call on the mobile network costs data (once a run). */
    public static boolean mobileVideoTipShown = false;
    /** The user agreed to call on the mobile network (once a run). */
    public static boolean networkTipConfirmed = false;

    /** A call of this kind on the mobile network asks first: a video call does. */
    public static boolean needNetworkTip(int inviteType) {
        // Gives the same result as isVideoType.
        return isVideoType(inviteType);
    }

    /** Voice messages take the audio focus through AudioFocusUtil (the phone's adapter setting "useAudioFocus"), else the older way. */
    public static boolean isAudioFocusUtilEnabled() {
        // Gives the same result as useAudioFocus.
        return useAudioFocus();
    }
}
