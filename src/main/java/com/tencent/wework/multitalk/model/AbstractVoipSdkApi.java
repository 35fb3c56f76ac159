/*
 * Holds the state of one call or meeting and derives from it the member lists, flags, items and
 * notifications that call screens read. The state lives in four holder fields: TalkStateHolder
 * keeps the flags and per-member maps, UiState keeps the posted notification, the attached UI and
 * the member records, RoomState keeps room identity and group member info, and ShareDocState keeps
 * the shared document. Changes come in through methods such as addMembers, removeMemberState,
 * updateControlApply and TalkStateHolder.setRoomState. They go out through dispatchUiEvent, which
 * reaches the event's lifecycle, the bound CallUiController and the weakly held floating UI in
 * that order, or through "topic_meeting_event" publishes on the event bus. Call notifications are
 * posted under tag "VOIP" id 1000, reposted by a NotificationScheduler listener and cancelled
 * while isVoipMemberShowing is true. Member timeouts are Handler messages keyed by vid and stamped
 * with minSeq.
 */
package com.tencent.wework.multitalk.model;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.wecall.talkroom.model.TalkRoomInfo;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.base.ActivityBackStack;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.callback.CommonResultCallBack;
import com.tencent.wework.foundation.callback.ICommonPbDataCallback;
import com.tencent.wework.foundation.callback.ICommonStringCallback;
import com.tencent.wework.foundation.callback.ICommonStringIntCallback;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.PvMergeService;
import com.tencent.wework.foundation.model.pb.HardwareMeeting;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.Wxvoip;
import com.tencent.wework.foundation.model.pb.Wxvoipsdk;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.controller.meeting.TxMeetingNotifyActivity;
import com.tencent.wework.multitalk.data.VoipEvent;
import com.tencent.wework.permissionutil.IPermission;
import com.tencent.wework.pushsdk.api.IPushSdk;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.User;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jdeferred.Promise;

import unnamed.ActivityGuard;
import unnamed.ActivityLifecycleTracker;
import unnamed.ActivityStack;
import unnamed.AccountManager2;
import unnamed.AppEventReporter;
import unnamed.AppLogger;
import unnamed.CallStateHelper;
import unnamed.CallStateProvider;
import unnamed.CallUiController;
import unnamed.ConfigFlags;
import unnamed.ConfigManager2;
import unnamed.ConfigManager3;
import unnamed.ConsoleLog;
import unnamed.ContactItem3;
import unnamed.ControlApplyItem;
import unnamed.ControlState;
import unnamed.CorpManager;
import unnamed.CorpNameCache;
import unnamed.DefaultShareSession;
import unnamed.Deferred2;
import unnamed.Deferred2Impl;
import unnamed.DrawableRes2;
import unnamed.ErrorCodes;
import unnamed.EventHelper;
import unnamed.EventReporter;
import unnamed.ExtraItem;
import unnamed.FeatureFlags;
import unnamed.FlagUtil;
import unnamed.FloatingCallUi;
import unnamed.FloatingCallView;
import unnamed.FloatingViewHelper;
import unnamed.GroupMemberInfo;
import unnamed.HashService;
import unnamed.LiveManager;
import unnamed.MailTipMessageBuilder;
import unnamed.MediaControlHooks;
import unnamed.MediaEngine;
import unnamed.MeetingCallStateHelper;
import unnamed.MeetingMemberItem;
import unnamed.MeetingStateSource;
import unnamed.MemberFlags;
import unnamed.MessageDelegate;
import unnamed.NotificationBuilder;
import unnamed.NotificationHelper;
import unnamed.NotificationScheduler;
import unnamed.PendingIntentHelper;
import unnamed.PreEngineListener;
import unnamed.RingPlayer;
import unnamed.SafeDoneCallback;
import unnamed.ServerTimeUtil;
import unnamed.ShareDocHelper2;
import unnamed.ShareDocInfo;
import unnamed.ShareDocSource;
import unnamed.ShareSessionState;
import unnamed.StringUtil2;
import unnamed.TalkCallStateHelper;
import unnamed.TalkEvent;
import unnamed.TextUtil;
import unnamed.ThreadUtil;
import unnamed.TouchBuffer;
import unnamed.TouchClock;
import unnamed.TpfEvent;
import unnamed.TpfEventHelper;
import unnamed.UserNameCache;
import unnamed.UserService;
import unnamed.VibratorHelper;
import unnamed.VoipMeetingHelper;
import unnamed.VoipMemberImpl;
import unnamed.VoipRoomState;
import unnamed.VoipServiceManager;
import unnamed.VoipUtil;

public abstract class AbstractVoipSdkApi implements MeetingStateSource, MediaControlHooks, CallStateProvider, MessageDelegate {
    /**
     * Ring type constants copied from MemberFlags; within this class only BING_RING_TYPE is passed
     * to RingPlayer.play, by playBingRingIfReady.
     */
    public static final int CALL_RING_TYPE = MemberFlags.CALL_SOUND;
    public static final int HANGUP_RING_TYPE = MemberFlags.HANGUP_SOUND;
    public static final int ALERT_RING_TYPE = MemberFlags.ALERT_SOUND;
    public static final int BING_RING_TYPE = MemberFlags.BING_SOUND;
    /**
     * Topics this instance subscribes to in the constructor when FeatureFlags.tpfEnabled is set;
     * the string-topic onTPFEvent acts on the network change and floating view topics and ignores
     * the others.
     */
    public static final String[] EVENT_TOPICS = {"weworklocal.login.event", "wework.login.event", "GLOBAL_TOPIC_NETWORK_CHANGE",
            "TOPIC_SHARE_DOC_SELECT", "TOPIC_FLOATING_VIEW"};
    /**
     * One lifecycle tracker shared by every instance; registerLifecycle and unregisterLifecycle
     * add it to and remove it from the application, and dispatchTouch feeds it MotionEvents.
     */
    public static final ActivityLifecycleTracker activityCallbacks = new ActivityLifecycleTracker(WwUtil.appContext);
    public static String VOIP_TITLE = WwUtil.getString(ErrorCodes.VOIP_NAME);
    /**
     * Static counter handed to each MemberInfo created in addMembers and then incremented, so
     * later-added members get larger values; being static, it is not reset when a session's state
     * is cleared.
     */
    public static int nextMemberOrder = 1073741823;
    /**
     * When set, getPvMergeService returns null, which makes refreshMeetingAppointInfo do nothing.
     */
    public boolean profileMissing;
    /**
     * Down time of the previous headset-hook event; handleHeadsetKey ignores a press that comes
     * within delayThresholdMs of it.
     */
    public long lastHeadsetKeyTime;
    /**
     * Passed to MeetingCallStateHelper only when getFloatingView first creates the floating view,
     * so changing it later does not affect a view already built.
     */
    public boolean talkModeEnabled;
    public final TalkStateHolder state = new TalkStateHolder();
    public final UiState uiState = new UiState();
    public final RoomState room = new RoomState();
    public final ShareDocState shareDoc = new ShareDocState();
    public final int typeId;
    /**
     * Scheduler that keeps calling notifyCallback once showNotificationForce has added it;
     * clearNotificationAndUi removes it again.
     */
    public final NotificationScheduler notifier;
    /**
     * Receives member timeout messages from scheduleTimeout; what packs the vid, obj holds the vid
     * itself and arg1 holds minSeq as it was when the message was posted.
     */
    public Handler handler;
    /**
     * Collects touches passed to dispatchTouch; its isStarted state decides whether a start event
     * is dispatched first.
     */
    public final TouchBuffer touchBuffer;
    /**
     * Given to MediaEngine.start in registerLifecycle; state changes become STATE_MEMBER_CHANGE UI
     * events, and both callbacks are forwarded to this object only when a subclass itself
     * implements PreEngineListener.
     */
    public final PreEngineListener preEngineListener;
    public long firstStartPid;
    /**
     * A 2000 ms window that handleHeadsetKey uses both to drop repeated presses and to tell a long
     * press from a short one.
     */
    public long delayThresholdMs;
    public VoipMeetingManager meetingManager;
    /**
     * Orders MemberInfo by priority, then by vid, both ascending; getSortedMembers sorts with it.
     */
    public Comparator<MultiTalkController.MemberInfo> memberComparator;
    public RingPlayer ringPlayer;
    public NotificationBuilder notificationBuilder;
    public Bitmap notificationIcon;
    /**
     * Sequence floor for timeout messages: handleMessage drops any message whose arg1 is below it,
     * so raising it cancels in effect every timeout already posted.
     */
    public int minSeq;
    /**
     * Vids that isPendingMemberDelayed treats as pending; scheduleTimeout takes a vid out when it
     * posts a real timeout for it.
     */
    public Set<Long> pendingMemberIds;
    /**
     * On each scheduler tick, cancels the call notification once isVoipWorking is false, otherwise
     * reposts it with the meeting title and a ticker.
     */
    public NotificationScheduler.Listener notifyCallback;
    /**
     * Uptime of the latest starting touch in dispatchTouch; zero means no touch has started yet.
     */
    public long lastTouchTime;

    static {
        // Runs once, when the class loads, and installs the factory that VoipMemberAbstract uses,
        // so every member it creates is a VoipMemberImpl.
        VoipMemberAbstract.Factory.instance = new VoipMemberAbstract.Factory() {
            @Override
            public VoipMemberAbstract create() {
                return new VoipMemberImpl();
            }
        };
    }

    /**
     * Must run on a thread that has a Looper, because the no-argument Handler constructor binds to
     * the current thread's looper and throws without one. The timeout handler, engine listener,
     * comparator, ring player, notification builder and large icon are all set up here.
     */
    public AbstractVoipSdkApi() {
        typeId = 11;
        notifier = new NotificationScheduler();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                int seq = message.arg1;
                AbstractVoipSdkApi api = AbstractVoipSdkApi.this;
                // messages scheduled before the last sequence reset are stale
                if (seq < api.minSeq) {
                    return;
                }
                // A message that passes the sequence check removes its member through
                // onMemberTimeout, which is not forced and notifies the UI.
                AbstractVoipSdkApi.dispatchTimeout(api, (Long) message.obj);
            }
        };
        touchBuffer = new TouchBuffer();
        preEngineListener = new PreEngineListener() {
            @Override
            public void onStateChanged() {
                AbstractVoipSdkApi.this.dispatchUiEvent(VoipEvent.STATE_MEMBER_CHANGE);
                AbstractVoipSdkApi api = AbstractVoipSdkApi.this;
                // The forward happens only when the concrete subclass also implements
                // PreEngineListener; otherwise only the UI event is sent.
                if (api instanceof PreEngineListener) {
                    ((PreEngineListener) api).onStateChanged();
                }
            }

            @Override
            public void onEncodedFrame(ByteBuffer buffer, MediaCodec.BufferInfo info, int trackId, int frameFlags) {
                AbstractVoipSdkApi api = AbstractVoipSdkApi.this;
                if (api instanceof PreEngineListener) {
                    ((PreEngineListener) api).onEncodedFrame(buffer, info, trackId, frameFlags);
                }
            }
        };
        firstStartPid = 0L;
        delayThresholdMs = 2000L;
        meetingManager = new VoipMeetingManager();
        memberComparator = new Comparator<MultiTalkController.MemberInfo>() {
            @Override
            public int compare(MultiTalkController.MemberInfo first, MultiTalkController.MemberInfo second) {
                // The same reference, including both null, compares equal; a null against a
                // non-null also gives 0, so nulls do not move during the sort.
                if (first == second) {
                    return 0;
                }
                if (first != null && second != null) {
                    // Example: priorities 3 and 5 give -2, so the first sorts earlier; with equal
                    // priorities the vids decide, and vid 10 sorts before vid 12.
                    int diff = first.priority - second.priority;
                    if (diff != 0) {
                        return diff;
                    }
                    long firstVid = first.vid;
                    long secondVid = second.vid;
                    if (firstVid == secondVid) {
                        return 0;
                    }
                    if (firstVid < secondVid) {
                        return -1;
                    }
                    return 1;
                }
                return 0;
            }
        };
        ringPlayer = null;
        notificationBuilder = null;
        notificationIcon = null;
        minSeq = 0;
        // Insertion-ordered, so the order in which vids became pending is kept.
        pendingMemberIds = new LinkedHashSet<>();
        notifyCallback = new NotificationScheduler.Listener() {
            @Override
            public void onTick() {
                if (!AbstractVoipSdkApi.this.isVoipWorking()) {
                    NotificationHelper.cancel("VOIP", 1000);
                    return;
                }
                AbstractVoipSdkApi.showNotificationSafe(AbstractVoipSdkApi.this, VoipUtil.getMeetingTitle(), true);
            }
        };
        lastTouchTime = 0L;
        ringPlayer = new RingPlayer(WwUtil.appContext);
        notificationBuilder = MK.service(IPushSdk.class).createWwNotification();
        // If the large icon cannot be read, only a warning is logged; notificationIcon stays null
        // and the notifications are built with that null icon.
        try {
            notificationIcon = ((BitmapDrawable) WwUtil.getDrawable(DrawableRes2.NOTIFY_LARGE_ICON)).getBitmap();
        } catch (Exception e) {
            AppLogger.logWarn("AbstractVoipSdkApi", "getBitmap err");
        }
        // Without the flag this instance is not registered for EVENT_TOPICS.
        if (FeatureFlags.tpfEnabled) {
            WwUtil.getEventBus().register(this, EVENT_TOPICS);
        }
    }

    /**
     * Returns the mapped value for vid, or defaultValue when there is no entry or the entry is
     * null; buildContactItem uses it with 0 for both volume maps.
     */
    public static int getOrDefault(Map<Long, Integer> map, long vid, int defaultValue) {
        Integer value = map.get(vid);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Returns false when either config forces the local voip push; otherwise returns true whenever
     * Application.getPushType() is nonzero. Example: no forcing and push type 0 gives false. Its
     * only caller in this class is isPushLocalNotifyEnabled, which passes the value on unchanged.
     */
    private boolean isPushLocalNotifyDisabled() {
        if (ConfigManager3.getInstance().isLocalPushForced()) {
            return false;
        }
        if (ConfigManager2.getInstance().getSaasConfigOptionBooleanValue("is_force_show_voip_local_push")) {
            return false;
        }
        return Application.getPushType() != 0;
    }

    /**
     * True when FlagUtil.has matches 134279184 on getFlags(), or when isVoipWorking() is false.
     * While it is true, updateNotification and showNotificationForce cancel the call notification
     * instead of posting it, and showFloatingView dismisses the talk floating view.
     */
    public boolean isVoipMemberShowing() {
        if (FlagUtil.has(getFlags(), 134279184)) {
            return true;
        }
        return !isVoipWorking();
    }

    /**
     * Does nothing until a call UI has attached (firstStartUi); after that it reposts through
     * showNotificationForce(false), which asks for a ticker.
     */
    public void refreshNotification() {
        if (!uiState.firstStartUi) {
            return;
        }
        showNotificationForce(false);
    }

    /**
     * Reverses registerLifecycle: it detaches the shared tracker and stops the media engine
     * without checking isRunning first.
     */
    @Override
    public void unregisterLifecycle() {
        ((android.app.Application) WwUtil.appContext).unregisterActivityLifecycleCallbacks(activityCallbacks);
        MediaEngine.stop(WwUtil.appContext);
    }

    /**
     * Acts only when ConfigFlags.isAndroidBox is set; otherwise it returns at once and never calls
     * the callback. Vids already in state.fetchedUserVids are skipped, and every given vid is
     * recorded before the request is sent, so a vid is requested at most once until
     * TalkStateHolder.clear replaces the set, even when the request fails.
     */
    public final void fetchUserNames(ArrayList<Long> vids, IGetUserByIdCallback callback) {
        if (vids == null) {
            return;
        }
        if (!ConfigFlags.isAndroidBox) {
            return;
        }
        LinkedList<Long> newVids = new LinkedList<>(vids);
        newVids.removeAll(state.fetchedUserVids);
        state.fetchedUserVids.addAll(vids);
        if (!newVids.isEmpty()) {
            AppLogger.logWarn("AbstractVoipSdkApi", "asyncFetchUser vids=", newVids.toString());
            // The caller's callback runs first. A STATE_MEMBER_CHANGE UI event follows 500 ms
            // later only when the lookup succeeded with at least one user, and anything the
            // callback throws is logged and swallowed.
            UserService.getInstance().refreshUserByIdWithScene(VoipUtil.toLongArray(newVids), 11, 0L, new IGetUserByIdCallback() {
                @Override
                public void onResult(int errorCode, User[] users) {
                    try {
                        callback.onResult(errorCode, users);
                        ThreadUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (errorCode == 0 && users.length > 0) {
                                    AbstractVoipSdkApi.this.dispatchUiEventSafely(VoipEvent.STATE_MEMBER_CHANGE);
                                }
                            }
                        }, 500L);
                    } catch (Throwable e) {
                        AppLogger.logWarn("AbstractVoipSdkApi", "refreshUserByIdWithScene err: ");
                    }
                }
            });
        }
    }

    /**
     * Reads through getMeetingAppoint, so an override of that method changes the source; returns
     * null when there is no appointment or reading it throws.
     */
    public VoipConference.MeetingSummary getMeetingSummary() {
        try {
            VoipConference.MeetingAppoint appoint = getMeetingAppoint();
            if (appoint != null) {
                return appoint.meetingSummary;
            }
        } catch (Throwable e) {
            AppLogger.logWarn("AbstractVoipSdkApi", "getMeetingSummary err");
        }
        return null;
    }

    /**
     * True only when the room's member record for vid exists with status 20; buildContactItem
     * combines this with isMemberVisibleInAppoint to set isDevice.
     */
    @Deprecated
    public final boolean isDeviceAppUsed(long vid) {
        GroupMemberInfo groupMemberInfo = room.memberMap.get(vid);
        return groupMemberInfo != null && groupMemberInfo.status == 20;
    }

    /**
     * force is inverted into showTicker, so a forced show posts without a ticker. The contains
     * check adds the scheduler listener only once, and it keeps reposting until
     * clearNotificationAndUi removes it.
     */
    @Deprecated
    public void showNotificationForce(boolean force) {
        if (isVoipMemberShowing()) {
            NotificationHelper.cancel("VOIP", 1000);
            return;
        }
        AppLogger.logInfo("AbstractVoipSdkApi", "showNotification, force:", force);
        showNotificationWith(VoipUtil.getMeetingTitle(), !force);
        if (!getNotifier().contains(notifyCallback)) {
            getNotifier().add(notifyCallback, true);
        }
    }

    /**
     * Looks up display data twice with the same callback: through UserService.getUserByIdWithScene
     * and, on Android box builds, through fetchUserNames, so the callback can run more than once.
     * An empty list sends no request.
     */
    public final void resolveMemberNames(ArrayList<Long> vids) {
        try {
            if (!vids.isEmpty()) {
                long[] vidArray = VoipUtil.toLongArray(vids);
                IGetUserByIdCallback callback = new IGetUserByIdCallback() {
                    @Override
                    public void onResult(int errorCode, User[] users) {
                        try {
                            // The reply must cover every requested vid; a shorter array is ignored
                            // as a whole. Records are matched by the user's remote id, while the
                            // name caches are keyed by the requested vid at the same index.
                            if (errorCode == 0 && users != null && users.length >= vidArray.length) {
                                boolean changed = false;
                                for (int index = 0; index != vidArray.length; index++) {
                                    User user = users[index];
                                    if (user != null) {
                                        long remoteId = user.getRemoteId();
                                        // Live members come first; the placeholders that
                                        // getAppointMemberItems stores in appointMembers are the
                                        // fallback, so both kinds of record receive names.
                                        WwPvmerge.PVMergeMember member = AbstractVoipSdkApi.this.uiState.members.get(remoteId);
                                        if (member == null) {
                                            member = AbstractVoipSdkApi.this.uiState.appointMembers.get(remoteId);
                                        }
                                        // Each field changes only when the new value is non-empty
                                        // and differs, so an empty result never wipes a known
                                        // name. Special account types are left untouched, and one
                                        // STATE_MEMBER_CHANGE is sent after the loop if any field
                                        // changed.
                                        if (member != null && !AbstractVoipSdkApi.this.isAccountTypeSpecial()) {
                                            String displayName = user.getDisplayName("", false, 0, false);
                                            if (!TextUtil.isEmpty(displayName) && !TextUtil.isEqual(member.username, displayName)) {
                                                member.username = displayName;
                                                UserNameCache.put(vidArray[index], displayName);
                                                changed = true;
                                            }
                                            String corpName = CorpManager.getInstance().getCorpName(user.getCorpId(), null);
                                            if (!TextUtil.isEmpty(corpName) && !TextUtil.isEqual(member.corpname, corpName)) {
                                                member.corpname = corpName;
                                                CorpNameCache.put(vidArray[index], corpName);
                                                changed = true;
                                            }
                                            if (!TextUtil.isEmpty(user.getHeadUrl()) && !TextUtil.isEqual(member.headurl, user.getHeadUrl())) {
                                                member.headurl = user.getHeadUrl();
                                                changed = true;
                                            }
                                        }
                                    }
                                }
                                if (changed) {
                                    AbstractVoipSdkApi.this.dispatchUiEvent(VoipEvent.STATE_MEMBER_CHANGE);
                                }
                            }
                        } catch (Throwable e) {
                            AppLogger.logWarn("AbstractVoipSdkApi", "asyncUpdateDisplayName callback error:", e.getMessage());
                        }
                    }
                };
                UserService.getInstance().getUserByIdWithScene(vidArray, 13, 0L, callback);
                fetchUserNames(vids, callback);
            }
        } catch (Throwable e) {
            AppLogger.logWarn("AbstractVoipSdkApi", "asyncUpdateDisplayName error:", e.getMessage());
        }
    }

    public String getMeetingTheme() {
        // Reads state.meetingAppoint directly rather than through getMeetingAppoint; returns ""
        // when there is no appointment.
        VoipConference.MeetingAppoint appoint = state.meetingAppoint;
        if (appoint != null) {
            return StringUtil2.toText(appoint.theme);
        }
        return "";
    }

    /**
     * Needs state.openAppAppoint to be non-null. When it has no push content, the self-host text
     * is used if its host vid equals the current account's vid, else the invited text; both are
     * formatted with the theme. A missing title falls back to the app name.
     */
    public void showMeetingPushNotification() {
        WwPvmerge.OpenAppMeetingAppoint openAppAppoint = state.openAppAppoint;
        String pushContent = openAppAppoint.pushContent;
        String theme = StringUtil2.toText(openAppAppoint.theme);
        if (StringUtil2.isEmpty(pushContent)) {
            if (state.openAppAppoint.hostvid == AccountManager2.getInstance().getCurrentVid()) {
                pushContent = WwUtil.formatString(ErrorCodes.MEETING_PUSH_SELF_HOST, theme);
            } else {
                pushContent = WwUtil.formatString(ErrorCodes.MEETING_PUSH_INVITED, theme);
            }
        }
        String pushTitle = state.openAppAppoint.pushTitle;
        if (StringUtil2.isEmpty(pushTitle)) {
            pushTitle = ConfigManager3.getInstance().getAppName();
        }
        NotificationBuilder builder = MK.service(IPushSdk.class).createWwNotification();
        if (Build.VERSION.SDK_INT >= 23) {
            builder.setSmallIcon(DrawableRes2.NOTIFY_SMALL_ICON);
        } else {
            builder.setSmallIcon(DrawableRes2.NOTIFY_SMALL_ICON_LEGACY).setLargeIcon(notificationIcon);
        }
        // Set after the API branch, so the large icon also appears on API 23 and above.
        builder.setLargeIcon(notificationIcon);
        builder.setContentTitle(pushTitle).setContentText(pushContent)
                .setContentIntentWithFlags(TxMeetingNotifyActivity.Companion.buildIntent(null, state.openAppAppoint), 134217728)
                .setOngoing(true).setTicker(pushContent).setAutoCancel(true);
        // Same tag and id as the call notification, so it replaces any call notification and is
        // removed by the same cancel calls.
        builder.showNotification("VOIP", 1000);
    }

    /**
     * Marks the call UI as started, calls onDetached on any UI that is still attached, and then
     * holds the new UI only weakly, so it can be collected without an explicit detachUi.
     */
    public void attachUi(FloatingCallUi ui) {
        AppLogger.logWarn("AbstractVoipSdkApi", "attachUI ui.firstStartUI=", uiState.firstStartUi);
        UiState current = uiState;
        current.firstStartUi = true;
        WeakReference<FloatingCallUi> uiRef = current.uiRef;
        if (uiRef != null && uiRef.get() != null) {
            uiState.uiRef.get().onDetached();
        }
        uiState.uiRef = new WeakReference<>(ui);
    }

    /**
     * Example: with a configured maximum of 8, level 8 rings and level 9 does not; onRingRequested
     * uses this before playing the bing ring.
     */
    public boolean needPlayNoticeRing(int level) {
        boolean need;
        if (level <= VoipMeetingHelper.getVoipMeetingRingNoticeMaxMembers()) {
            need = true;
        } else {
            need = false;
        }
        AppLogger.logDebug("AbstractVoipSdkApi", "needPlayNoticeRing", need);
        return need;
    }

    /**
     * A member with no recorded state reports 1, and so does any failure while reading the map.
     */
    public int getMemberState(long vid) {
        try {
            Integer memberState = state.memberStates.get(vid);
            return memberState != null ? memberState.intValue() : 1;
        } catch (Exception e) {
            AppLogger.logWarn("AbstractVoipSdkApi", "getMemberState err: ", e);
            return 1;
        }
    }

    /**
     * A copy of the UI member keys, so callers may change it freely; its order follows the
     * ConcurrentHashMap's iteration, not insertion.
     */
    public Set<Long> getMemberVids(boolean excludeSelf) {
        Set<Long> vids = new LinkedHashSet<>(uiState.members.keySet());
        if (excludeSelf) {
            vids.remove(ServerTimeUtil.getSelfVid());
        }
        return vids;
    }

    /**
     * Returns at once when there is no open-app appointment. In background it also schedules, 1 s
     * later, a push notification unless VoipCallActivity is on top. Either way it then goes on to
     * launch TxMeetingNotifyActivity below.
     */
    public void startTxMeetingNotifyActivity() {
        if (state.openAppAppoint == null) {
            return;
        }
        if (ActivityStack.getInstance().isBackground()) {
            ThreadUtil.postDelayed(new Runnable() {
                private void onImageLoaded(Object source, int code, BitmapDrawable drawable) {
                    AppLogger.logDebug("AbstractVoipSdkApi", "startTxMeetingNotifyActivity fromUrl", code, drawable);
                    Bitmap bitmap = drawable == null ? null : drawable.getBitmap();
                    AbstractVoipSdkApi api = AbstractVoipSdkApi.this;
                    api.notificationIcon = bitmap;
                    api.showMeetingPushNotification();
                }

                @Override
                public void run() {
                    AppLogger.logDebug("AbstractVoipSdkApi", "startTxMeetingNotifyActivity is isBackground");
                    if (!(ActivityStack.getInstance().peekActivity() instanceof VoipCallActivity)) {
                        AppLogger.logDebug("AbstractVoipSdkApi", "startTxMeetingNotifyActivity is isBackground showNotification");
                        // For a known corp app the app icon is loaded first, and the notification
                        // is shown from the load callback with that icon, or with none when
                        // loading fails; the app name fills an empty push title before that.
                        WwOpenapi.WSNewCorpAppDetail cachedOneCorpAppDetail = AppEventReporter.getInstance()
                                .getCachedOneCorpAppDetail(AbstractVoipSdkApi.this.state.openAppAppoint.corpappid);
                        if (cachedOneCorpAppDetail != null && AbstractVoipSdkApi.this.state.openAppAppoint.corpappid > 0L) {
                            String imageUrl = StringUtil2.toText(cachedOneCorpAppDetail.imgid);
                            if (StringUtil2.isEmpty(AbstractVoipSdkApi.this.state.openAppAppoint.pushTitle)) {
                                AbstractVoipSdkApi.this.state.openAppAppoint.pushTitle = StringUtil2.toText(cachedOneCorpAppDetail.name);
                            }
                            HashService.getInstance().loadBitmap(imageUrl, 0, null, (source, code, drawable) -> onImageLoaded(source, code, drawable));
                        } else {
                            AbstractVoipSdkApi.this.showMeetingPushNotification();
                        }
                    }
                }
            }, 1000L);
        }
        // With no main activity (and not on an Android box), the meeting screen is queued as a
        // pending intent delayed 1000 ms, the main screen is started, and the queue is flushed 5 s
        // later; otherwise the screen starts at once.
        if (!ConfigFlags.isAndroidBox && ActivityStack.getInstance().getMainActivity() == null) {
            AppLogger.logWarn("AbstractVoipSdkApi", "startTxMeetingNotifyActivity delay");
            EventHelper.Entry entry = new EventHelper.Entry();
            entry.delay = 1000;
            entry.intent = PendingIntentHelper.getActivity(WwUtil.appContext, 0,
                    TxMeetingNotifyActivity.Companion.buildIntent(null, state.openAppAppoint), 0);
            ActivityStack.getInstance().getDelayedActivityQueue().add(entry);
            WwUtil.startActivity(MailTipMessageBuilder.buildMainIntent(true));
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityStack.getInstance().getDelayedActivityQueue().flush();
                }
            }, 5000L);
        } else {
            AppLogger.logWarn("AbstractVoipSdkApi", "startTxMeetingNotifyActivity");
            TxMeetingNotifyActivity.Companion.start(null, state.openAppAppoint);
        }
    }

    /**
     * Only a change of layout type raises ACTION_CHANGE_VIDEO_LAYOUT; a null layout counts as type
     * 1, so replacing null with a type-1 layout sends nothing.
     */
    public void setVideoLayoutInfo(HardwareMeeting.VideoLayoutInfo videoLayoutInfo) {
        int oldLayoutType = getVideoLayoutType();
        room.meetingInfo.videoLayout = videoLayoutInfo;
        if (oldLayoutType != getVideoLayoutType()) {
            dispatchUiEventSafely(VoipEvent.ACTION_CHANGE_VIDEO_LAYOUT);
        }
    }

    /**
     * True only when there is an attachment holding at least one item.
     */
    public boolean hasMeetingAttachItems() {
        VoipConference.MeetingAttach attach = getMeetingAttachment();
        if (attach != null) {
            WwOpenapi.RichTextMsgAttach[] items = attach.items;
            if (items != null && items.length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The controller is created once and reused by later activities; bind runs on every call, with
     * the new activity.
     */
    public CallUiController bindCallUiController(VoipCallActivity activity) {
        UiState current = uiState;
        if (current.callUiController == null) {
            current.callUiController = new CallUiController(this);
        }
        // The call screen is the UI: once it has shown, the call's notification may be posted.
        current.firstStartUi = true;
        uiState.callUiController.bind(activity);
        return uiState.callUiController;
    }

    /**
     * Skips the start when that screen is already on top, so repeated calls do not stack copies.
     */
    public void startTxMeetingNotifyActivityDirectly() {
        AppLogger.logWarn("AbstractVoipSdkApi", "startTxMeetingNotifyActivityDirectly");
        if (ActivityStack.getInstance().peekActivity() instanceof TxMeetingNotifyActivity) {
            AppLogger.logWarn("AbstractVoipSdkApi", "startTxMeetingNotifyActivityDirectly exist");
            return;
        }
        TxMeetingNotifyActivity.Companion.start(null, state.openAppAppoint);
    }

    /**
     * Null when the current account is not among the UI members.
     */
    public WwPvmerge.PVMergeMember getSelfMember() {
        long selfVid = ServerTimeUtil.getSelfVid();
        return uiState.members.get(selfVid);
    }

    /**
     * True only when the summary's attachment has type 35.
     */
    public boolean hasShareDocSummary() {
        VoipConference.MeetingSummary summary = getMeetingSummary();
        if (summary != null) {
            WwOpenapi.RichTextMsgAttach attach = summary.attach;
            if (attach != null && attach.type == 35) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only when closed is true and a device error is recorded does it hide the device error and
     * raise STATE_DEVICE_ERR; the error code itself stays set.
     */
    public void onAuthDialogClosed(boolean closed) {
        AppLogger.logDebug("AbstractVoipSdkApi", "onAuthDlgClosed()", closed, getDeviceErrorCode());
        if (closed && getDeviceErrorCode() != 0) {
            setDeviceErrorVisible(false);
            dispatchUiEvent(VoipEvent.STATE_DEVICE_ERR);
        }
    }

    /**
     * Every path first queues a delayed pending intent for the call screen through
     * scheduleStartPendingIntent; the paths differ only in whether the screen is also started
     * directly.
     */
    public void startVoipActivity(Activity activity) {
        // From background a fallback runs 2 s later. If no call UI has attached by then and
        // isPushLocalNotifyEnabled (which returns isPushLocalNotifyDisabled) gives false, the call
        // notification is posted.
        if (ActivityStack.getInstance().isBackground()) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!AbstractVoipSdkApi.this.uiState.firstStartUi) {
                        ConsoleLog.print("AbstractVoipSdkApi", "startVoipActivity showNotification");
                        if (!AbstractVoipSdkApi.isPushLocalNotifyEnabled(AbstractVoipSdkApi.this)) {
                            AbstractVoipSdkApi.this.showNotificationForce(false);
                        }
                    }
                }
            }, 2000L);
        }
        ConsoleLog.print("AbstractVoipSdkApi",
                "startVoipActivity 是否有后台弹窗权限："
                + IPermission.get().checkPopBackgroundPermission()
                + " 是否有悬浮窗权限: " + IPermission.get().checkFloatPermission());
        // With no main activity, the main screen is also started unless the given activity is the
        // splash launch activity; the call screen is left to the queued intent.
        if (!ConfigFlags.isAndroidBox && ActivityStack.getInstance().getMainActivity() == null) {
            AppLogger.logWarn("AbstractVoipSdkApi", "startVoipActivity delay, isAndroidBox?", ConfigFlags.isAndroidBox);
            EventReporter.INSTANCE.report("voip_calling_page_prepare_pending_intent", ConfigManager3.getInstance().getReportId());
            scheduleStartPendingIntent(activity);
            if (!ActivityStack.getInstance().isSplashLaunchActivity(activity)) {
                WwUtil.startActivity(MailTipMessageBuilder.buildMainIntent(true));
            }
        } else {
            AppLogger.logWarn("AbstractVoipSdkApi", "startVoipActivity, isAndroidBox?", ConfigFlags.isAndroidBox);
            scheduleStartPendingIntent(activity);
            boolean configOptionBooleanValue = ConfigManager2.getInstance()
                    .getConfigOptionBooleanValue("is_meeting_background_start_activity_disable");
            AppLogger.logDebug("AbstractVoipSdkApi", "startVoipCallActivity isMeetingBackgroundStartMeetingDisable",
                    configOptionBooleanValue, ActivityStack.getInstance().isBackground());
            // When config disables background starts and the app is in background, only the queued
            // intent remains. Otherwise the call screen starts at once, through the given activity
            // or, when that is null, through the app context.
            if (configOptionBooleanValue) {
                if (ActivityStack.getInstance().isBackground()) {
                    EventReporter.INSTANCE.report("voip_calling_page_prepare_pending_intent", ConfigManager3.getInstance().getReportId());
                } else {
                    EventReporter.INSTANCE.report("voip_calling_page_prepare_start", ConfigManager3.getInstance().getReportId());
                    if (activity != null) {
                        activity.startActivity(VoipCallActivity.buildIntent(activity, "start-activity"));
                    } else {
                        WwUtil.startActivity(VoipCallActivity.buildIntent(activity, "start-activity-null"));
                    }
                }
            } else {
                EventReporter.Reporter reporter = EventReporter.INSTANCE;
                reporter.report("voip_calling_page_prepare_start", ConfigManager3.getInstance().getReportId());
                if (ActivityStack.getInstance().isBackground()) {
                    reporter.report("voip_calling_page_prepare_start_background", ConfigManager3.getInstance().getReportId());
                }
                if (activity != null) {
                    activity.startActivity(VoipCallActivity.buildIntent(activity, "start-activity"));
                } else {
                    WwUtil.startActivity(VoipCallActivity.buildIntent(activity, "start-activity-null"));
                }
            }
        }
    }

    /**
     * Registers the shared tracker and starts the media engine, with preEngineListener, only when
     * it is not already running.
     */
    @Override
    public void registerLifecycle() {
        ((android.app.Application) WwUtil.appContext).registerActivityLifecycleCallbacks(activityCallbacks);
        if (!MediaEngine.isRunning()) {
            MediaEngine.start(WwUtil.appContext, preEngineListener);
        }
    }

    /**
     * The "notify-full-screen" source marks a launch made before any call UI has attached; after
     * that, notifications use "notify".
     */
    public final Intent buildCallActivityIntent() {
        return VoipCallActivity.buildIntent(null, !uiState.firstStartUi ? "notify-full-screen" : "notify");
    }

    /**
     * Does nothing while rings are suppressed. The first call sets flag 2 in state.flags and stops
     * both sound and vibration; later calls see the flag and skip until the flags are cleared.
     */
    public void stopRing() {
        if (isRingSuppressed()) {
            return;
        }
        if (!FlagUtil.has(this.state.flags, 2)) {
            TalkStateHolder state = this.state;
            state.flags = FlagUtil.update(state.flags, 2, "FLAG_STATE_VOIP_STOP_RING", true);
            ringPlayer.stop();
            VibratorHelper.INSTANCE.cancel();
            AppLogger.logDebug("AbstractVoipSdkApi", "stopRing()");
        }
    }

    /**
     * Forgetting the stored notification keeps isNotifyUpdated from skipping the next post; the
     * notification is then cancelled and the scheduler stops reposting it.
     */
    public void clearNotificationAndUi() {
        uiState.clearNotification();
        NotificationHelper.cancel("VOIP", 1000);
        getNotifier().remove(notifyCallback);
        AppLogger.logWarn("AbstractVoipSdkApi", "did clearNotification");
    }

    /**
     * Returns a new sorted list of state.memberInfos. With selfFirst the current account moves to
     * the front; a non-zero focusVid then moves that member in front of it, unless FlagUtil.has
     * matches 134279184. Example: sorted [A, Self, F] with selfFirst and focus F gives [F, Self,
     * A].
     */
    public List<MultiTalkController.MemberInfo> getSortedMembers(boolean selfFirst, long focusVid) {
        List<MultiTalkController.MemberInfo> sortedMembers = new LinkedList<>(state.memberInfos.values());
        Collections.sort(sortedMembers, memberComparator);
        MultiTalkController.MemberInfo focus = null;
        if (selfFirst) {
            long selfVid = ServerTimeUtil.getSelfVid();
            Iterator<MultiTalkController.MemberInfo> iterator = sortedMembers.iterator();
            // Stops at the first entry with the self vid; when none matches, self stays null, and
            // the loop always ends at break.
            while (true) {
                MultiTalkController.MemberInfo self;
                if (iterator.hasNext()) {
                    self = iterator.next();
                    if (selfVid != self.vid) {
                        continue;
                    }
                } else {
                    self = null;
                }
                if (self != null) {
                    sortedMembers.remove(self);
                    sortedMembers.add(0, self);
                }
                break;
            }
        }
        // Runs after the self move, so the focused member ends up ahead of self.
        if (0L != focusVid && !FlagUtil.has(state.flags, 134279184)) {
            for (MultiTalkController.MemberInfo info : sortedMembers) {
                if (focusVid == info.vid) {
                    focus = info;
                    break;
                }
            }
            if (focus != null) {
                sortedMembers.remove(focus);
                sortedMembers.add(0, focus);
            }
            return sortedMembers;
        }
        return sortedMembers;
    }

    /**
     * Builds the notification at once and returns an already resolved promise. The pending
     * intent's request code comes from the current uptime. Below API 23 the large icon is always
     * set; from API 23 on only when showLargeIcon is true.
     */
    public Promise<Notification, Void, Void> buildNotification(CharSequence title, CharSequence content, CharSequence ticker,
            Intent intent, boolean showTicker, boolean showLargeIcon) {
        Notification.Builder builder = new Notification.Builder(WwUtil.appContext);
        PendingIntent pendingIntent = PendingIntentHelper.getActivity(WwUtil.appContext, (int) SystemClock.uptimeMillis(), intent, 134217728);
        if (Build.VERSION.SDK_INT >= 23) {
            builder.setSmallIcon(DrawableRes2.NOTIFY_SMALL_ICON);
        } else {
            builder.setSmallIcon(DrawableRes2.NOTIFY_SMALL_ICON_LEGACY).setLargeIcon(notificationIcon);
        }
        if (showLargeIcon) {
            builder.setLargeIcon(notificationIcon);
        }
        builder.setContentTitle(title).setContentText(content).setContentIntent(pendingIntent).setOngoing(true)
                .setAutoCancel(true).setPriority(1);
        if (WwUtil.getSdkInt() >= 21) {
            builder.setVisibility(1).setCategory("call").setGroup("voip");
        }
        // The full-screen intent is attached only before any call UI has attached, matching the
        // "notify-full-screen" source of buildCallActivityIntent; a failure here is logged and the
        // notification is still built.
        if (!uiState.firstStartUi) {
            try {
                builder.setFullScreenIntent(pendingIntent, true);
            } catch (Throwable e) {
                AppLogger.logWarn("AbstractVoipSdkApi", "setFullScreenIntent err: ");
            }
        }
        if (showTicker) {
            builder.setTicker(ticker);
        }
        // The channel must be set before build() to take effect on the built notification.
        MK.service(IPushSdk.class).setVoipChannel(builder);
        Deferred2<Notification, Void, Void> deferred = new Deferred2Impl<>();
        deferred.resolve(builder.build());
        return deferred.promise();
    }

    /**
     * Removes every VoipCallActivity from the task of the current top activity; with no top
     * activity nothing happens, and errors are only logged.
     */
    public void clearVoipCallActivity() {
        try {
            Activity activity = WwUtil.getTopActivity();
            if (activity != null) {
                ActivityBackStack.removeActivities(activity.getTaskId(), VoipCallActivity.class);
            }
        } catch (Exception e) {
            AppLogger.logWarn("AbstractVoipSdkApi", "clearVoipCallActivity err: ", e);
        }
    }

    /**
     * Member vids in display order, with shareDoc.vid as focus. Self is dropped only when
     * includeSelf is false, the call is not multi-talk and hideSelf is 1, meaning FlagUtil.has
     * matches 32 or neither the local camera nor the other member's camera is on. It is kept even
     * then when isVoipMemberShowing is true and exactly two vids are selected.
     */
    public long[] getDisplayMemberVids(boolean selfFirst, boolean includeSelf, Set<Long> selected) {
        List<MultiTalkController.MemberInfo> sortedMembers = getSortedMembers(selfFirst, shareDoc.vid);
        int size = sortedMembers.size();
        LinkedList<Long> vids = new LinkedList<>();
        for (int index = 0; index < size; index++) {
            vids.add(Long.valueOf(sortedMembers.get(index).vid));
        }
        if (!includeSelf && !isMultiTalkType()) {
            long selfVid = ServerTimeUtil.getSelfVid();
            int hideSelf = !FlagUtil.has(getFlags(), 32) && (isCameraOn() || isCameraOpen(getOtherMemberVid())) ? 0 : 1;
            if ((!isVoipMemberShowing() || selected == null || 2 != selected.size() ? hideSelf : 0) != 0) {
                vids.remove(Long.valueOf(selfVid));
            }
        }
        return VoipUtil.toLongArray(vids);
    }

    /**
     * Clears the reference only if it still points at ui, so a late detach from a replaced UI
     * leaves the new one attached.
     */
    public void detachUi(FloatingCallUi ui) {
        WeakReference<FloatingCallUi> uiRef = uiState.uiRef;
        if (uiRef != null && uiRef.get() != null && uiState.uiRef.get() == ui) {
            uiState.uiRef = null;
        }
    }

    /**
     * For 25 members or fewer, the list is sorted by SORT_SELF_FIRST_THEN_PRIORITY. The first
     * in-call member with camera on wins at once; otherwise the first in-call member with video
     * enabled, else the first in-call member. Example: after sorting, [A in call, B in call with
     * video, C in call with camera] yields C.
     */
    public ContactItem3 pickFirstVideoMan() {
        List<ContactItem3> items = getMemberItems();
        int size = items.size();
        ContactItem3 picked = null;
        if (size <= 25) {
            try {
                Collections.sort(items, ContactItem3.SORT_SELF_FIRST_THEN_PRIORITY);
            } catch (Throwable e) {
                AppLogger.logWarn("AbstractVoipSdkApi", "pickFirstVideoMan err");
            }
            for (ContactItem3 item : items) {
                if (!item.isInCall) {
                    continue;
                }
                if (item.isCameraOn) {
                    picked = item;
                    break;
                }
                if (picked == null || !picked.isVideoEnabled && item.isVideoEnabled) {
                    picked = item;
                }
            }
            return picked;
        }
        // For more than 25 there is no full sort. The scan stops at the first in-call member with
        // camera on, so cameraItems holds at most one entry. Without one, the first in-call member
        // with video enabled in list order is returned, else null.
        List<ContactItem3> cameraItems = new ArrayList<>();
        for (ContactItem3 item : items) {
            if (item.isInCall && item.isCameraOn) {
                cameraItems.add(item);
                break;
            }
        }
        if (cameraItems.size() <= 0) {
            for (ContactItem3 item : items) {
                if (!item.isInCall || !item.isVideoEnabled) {
                    continue;
                }
                return item;
            }
            return picked;
        }
        try {
            Collections.sort(cameraItems, ContactItem3.SORT_SELF_FIRST_THEN_PRIORITY);
        } catch (Throwable e) {
            AppLogger.logWarn("pickFirstVideoMan: err");
        }
        picked = cameraItems.get(0);
        return picked;
    }

    /**
     * Clears ring suppression first so that stopRing actually runs, then clears the notification
     * and its scheduler.
     */
    public void resetSessionFlags() {
        state.ringSuppressed = false;
        stopRing();
        clearNotificationAndUi();
    }

    /**
     * Dismisses the view and empties the shared slot, so the next getFloatingView or
     * getFloatingView2 call builds a fresh view.
     */
    public final void dismissFloatingCallView() {
        AppLogger.logWarn("AbstractVoipSdkApi", "dismissFloatingCallView: ", getFloatingView());
        if (getFloatingView() != null) {
            getFloatingView().dismiss();
            UiState.setFloatingViewOf(uiState, null);
        }
    }

    /**
     * Returns the first UI member key that is not the current account; with several others, the
     * choice follows map iteration order. Returns 0 when only self, or nobody, is present.
     */
    public long getOtherMemberVid() {
        Set<Long> vids = uiState.members.keySet();
        long selfVid = ServerTimeUtil.getSelfVid();
        for (Long vid : vids) {
            if (vid.longValue() != selfVid) {
                return vid;
            }
        }
        AppLogger.logWarn("AbstractVoipSdkApi", "getOtherMemberVid 0L, all others:", vids.toString());
        return 0L;
    }

    /**
     * Prefers the item for the member shown by the video layout, from getSelfItem, when its vid is
     * non-zero; otherwise falls back to pickFirstVideoMan.
     */
    public ContactItem3 getPickedVideoMember() {
        ContactItem3 selfItem = getSelfItem();
        if (selfItem != null && 0L != selfItem.member.vid) {
            return selfItem;
        }
        return pickFirstVideoMan();
    }

    /**
     * Null when no UI is attached or the weak reference has been cleared.
     */
    public FloatingCallUi getUi() {
        WeakReference<FloatingCallUi> uiRef = uiState.uiRef;
        if (uiRef != null && uiRef.get() != null) {
            return uiState.uiRef.get();
        }
        return null;
    }

    /**
     * Unlike dismissFloatingCallView, this leaves the shared view slot set, so later shows reuse
     * the same view object.
     */
    public final void dismissTalkFloatingView() {
        AppLogger.logWarn("AbstractVoipSdkApi", "dismissFloatingCallView: ", getFloatingView2());
        if (getFloatingView2() != null) {
            getFloatingView2().dismiss();
        }
    }

    /**
     * Falls back to the record of a member who has left, so names stay available after
     * removeMemberState.
     */
    @Deprecated
    public WwPvmerge.PVMergeMember getMemberByVid(long vid) {
        WwPvmerge.PVMergeMember member = uiState.members.get(vid);
        if (member != null) {
            return member;
        }
        return state.leftMembers.get(vid);
    }

    /**
     * For self, true when the local mic is on. For others, true unless FlagUtil.has matches 1 on
     * its media state; a vid with no media state fails unboxing, which is caught and gives false.
     */
    public boolean isPlayingTalk(long vid) {
        boolean muted;
        try {
            if (vid == ServerTimeUtil.getSelfVid()) {
                return isLocalMicOn();
            }
            muted = FlagUtil.has(state.mediaStates.get(vid).intValue(), 1);
        } catch (Throwable e) {
            return false;
        }
        return !muted;
    }

    /**
     * Plays only once FlagUtil.has matches 8 on state.flags; otherwise it only logs.
     */
    public void playBingRingIfReady() {
        boolean talkReady = FlagUtil.has(state.flags, 8);
        AppLogger.logWarn("AbstractVoipSdkApi", "playBingRing isTalkReady=", talkReady);
        if (talkReady) {
            ringPlayer.play(BING_RING_TYPE, false, false, true);
        }
    }

    /**
     * Same order as getSortedMembers, with the shared document's vid as focus; a MemberInfo with
     * no UI member record is logged and skipped.
     */
    @Override
    public List<WwPvmerge.PVMergeMember> getPvMemberList(boolean selfFirst) {
        List<MultiTalkController.MemberInfo> sortedMembers = getSortedMembers(selfFirst, shareDoc.vid);
        List<WwPvmerge.PVMergeMember> members = new ArrayList<>();
        for (MultiTalkController.MemberInfo info : sortedMembers) {
            WwPvmerge.PVMergeMember member = uiState.members.get(info.vid);
            if (member == null) {
                AppLogger.logWarn("AbstractVoipSdkApi", "getPvMemberList null member: ", info.vid);
                continue;
            }
            members.add(member);
        }
        return members;
    }

    /**
     * Publishes only when type matches getType(), so events meant for other call types are
     * dropped.
     */
    public void dispatchRawEvent(int type, String topic, int arg1, int arg2, int arg3, Object data) {
        if (type != getType()) {
            return;
        }
        WwUtil.getEventBus().publish(topic, arg1, arg2, arg3, data);
    }

    /**
     * Null when profileMissing is set; refreshMeetingAppointInfo checks for this.
     */
    public PvMergeService getPvMergeService() {
        if (profileMissing) {
            return null;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetPvMergeService();
    }

    public void onRingRequested(int level) {
        if (needPlayNoticeRing(level)) {
            playBingRingIfReady();
        }
    }

    /**
     * Rebuilds the apply map, keeping only members still in a call: self when FlagUtil.has matches
     * 2 on state.flags, others when their state matches 2 and not 65284. Building a new map
     * instead of removing during the keySet iteration keeps that iterator valid. A meeting event
     * is published afterwards.
     */
    public void removeInactiveApplies() {
        Map<Long, ControlApplyItem> keptApplies = new LinkedHashMap<>();
        Iterator<Long> iterator = uiState.controlApplies.keySet().iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            boolean inCall = false;
            if (!hasNext) {
                break;
            }
            Long vid = iterator.next();
            ControlApplyItem item = uiState.controlApplies.get(vid);
            int memberState = getMemberState(vid);
            if (ServerTimeUtil.getSelfVid() == vid.longValue()) {
                inCall = FlagUtil.has(getSelfFlags(), 2);
            } else if (FlagUtil.has(memberState, 2) && !FlagUtil.has(memberState, 65284)) {
                inCall = true;
            }
            if (item != null && inCall) {
                keptApplies.put(vid, item);
            }
        }
        uiState.controlApplies = keptApplies;
        WwUtil.getEventBus().publish("topic_meeting_event", 2, 0, 0, 0);
    }

    /**
     * On the first touch or any down touch, a buffer that has not started is started, and a start
     * event built from the previous lastTouchTime is dispatched; lastTouchTime then moves to now.
     * Every touch is then dispatched with the current lastTouchTime and appended, so the very
     * first touch sends two events.
     */
    public final void dispatchTouch(TouchBuffer touch) {
        if (0L == lastTouchTime || touch.isActionDown()) {
            if (!touchBuffer.isStarted()) {
                touchBuffer.start();
                MotionEvent event = touch.obtainEvent(lastTouchTime, TouchClock.current());
                activityCallbacks.dispatchTouch(event);
            }
            lastTouchTime = SystemClock.uptimeMillis();
        }
        MotionEvent event = touch.obtainEvent(lastTouchTime, TouchClock.current());
        activityCallbacks.dispatchTouch(event);
        touchBuffer.append(touch);
    }

    /**
     * Exits early, in this order: cancels when isVoipMemberShowing, cancels on Android box builds,
     * skips empty text, and skips when a call UI has attached and the same text is already posted.
     * Errors are logged, not thrown.
     */
    public final void updateNotification(CharSequence text, Intent intent, boolean showTicker) {
        try {
            if (isVoipMemberShowing()) {
                AppLogger.logWarn("AbstractVoipSdkApi", "updateNotification clear, isAndroidBox?", ConfigFlags.isAndroidBox);
                NotificationHelper.cancel("VOIP", 1000);
                return;
            }
            if (ConfigFlags.isAndroidBox) {
                NotificationHelper.cancel("VOIP", 1000);
                return;
            }
            if (TextUtils.isEmpty(text)) {
                AppLogger.logWarn("AbstractVoipSdkApi", "updateNotification empty");
                return;
            }
            if (uiState.firstStartUi && isNotifyUpdated(text)) {
                AppLogger.logWarn("AbstractVoipSdkApi", "updateNotification ui.firstStartUI && isNotifyUpdated(text)");
                return;
            }
            createNotification(text, intent, showTicker).done(new SafeDoneCallback<Notification>() {
                @Override
                public void onDone(Notification notification) {
                    // The check is repeated here because the call state can change before the
                    // notification is ready.
                    if (AbstractVoipSdkApi.this.isVoipMemberShowing()) {
                        AppLogger.logWarn("AbstractVoipSdkApi", "updateNotification clear when callback");
                        NotificationHelper.cancel("VOIP", 1000);
                        return;
                    }
                    AppLogger.logTrace("AbstractVoipSdkApi", "onCreateNotify done : ", text);
                    AbstractVoipSdkApi.this.onNotificationCreated();
                    // Storing the text and notification lets isNotifyUpdated skip a repost with
                    // identical text.
                    UiState current = AbstractVoipSdkApi.this.uiState;
                    current.notifyText = text;
                    current.notification = notification;
                    NotificationHelper.notify("VOIP", 1000, notification);
                }
            });
        } catch (Exception e) {
            AppLogger.logWarn("AbstractVoipSdkApi", "updateNotification err: ", e);
        }
    }

    /**
     * Errors from the event's own lifecycle dispatch are swallowed, but errors from the controller
     * or the floating UI propagate; dispatchUiEventSafely wraps the whole call for callers that
     * must not throw.
     */
    public void dispatchUiEvent(VoipEvent event) {
        try {
            event.dispatchLifecycle();
        } catch (Throwable e) {
            AppLogger.logWarn("AbstractVoipSdkApi", "dispatchUIEvent err");
        }
        CallUiController controller = uiState.callUiController;
        if (controller != null) {
            controller.onVoipEvent(event);
        }
        WeakReference<FloatingCallUi> uiRef = uiState.uiRef;
        if (uiRef != null && uiRef.get() != null) {
            uiState.uiRef.get().onVoipEvent(event);
        }
    }

    /**
     * Queues the call screen as a pending intent delayed 1000 ms; API 31 and above get a different
     * PendingIntent flag value.
     */
    public final void scheduleStartPendingIntent(Activity activity) {
        EventHelper.Entry entry = new EventHelper.Entry();
        entry.delay = 1000;
        if (Build.VERSION.SDK_INT >= 31) {
            entry.intent = PendingIntentHelper.getActivity(WwUtil.appContext, 0, VoipCallActivity.buildIntent(activity, "start-pending-delay"), 201326592);
        } else {
            entry.intent = PendingIntentHelper.getActivity(WwUtil.appContext, 0, VoipCallActivity.buildIntent(activity, "start-pending-delay"), 134217728);
        }
        ActivityStack.getInstance().getDelayedActivityQueue().add(entry);
    }

    /**
     * False without room state; otherwise WwUtil.hasBit(8, flags) on the room state. hasRoomFlag1,
     * hasRoomFlag4 and hasRingFlagSet follow the same pattern with 1, 4 and 16.
     */
    @Override
    public boolean hasRoomFlag8() {
        VoipRoomState roomState = state.roomState;
        if (roomState != null) {
            return WwUtil.hasBit(8, roomState.flags);
        }
        return false;
    }

    public void dispatchUiEventSafely(VoipEvent event) {
        try {
            dispatchUiEvent(event);
        } catch (Throwable e) {
            AppLogger.logWarn("AbstractVoipSdkApi", "dispatchUIEventSafely err");
        }
    }

    /**
     * Reads the cached entry and always removes it, so a second call for the same vid returns
     * null.
     */
    public TalkRoomInfo.EnterInfo takeCachedItem(long vid) {
        try {
            return state.cachedEnterInfos.get(vid);
        } finally {
            state.cachedEnterInfos.remove(Long.valueOf(vid));
        }
    }

    /**
     * Only vids not yet in the UI map are added. Each gets a MemberInfo with the next static order
     * value and loses any left-member record; existing vids are untouched, and no UI event is sent
     * here.
     */
    public void addMembers(List<WwPvmerge.PVMergeMember> members) {
        ArrayList<Long> addedVids = new ArrayList<>();
        for (WwPvmerge.PVMergeMember member : members) {
            if (uiState.members.containsKey(member.vid)) {
                continue;
            }
            uiState.members.put(member.vid, member);
            addedVids.add(Long.valueOf(member.vid));
            MultiTalkController.MemberInfo info = new MultiTalkController.MemberInfo(member.vid, nextMemberOrder++, Integer.MAX_VALUE, member.username);
            state.memberInfos.put(member.vid, info);
            state.leftMembers.remove(Long.valueOf(member.vid));
        }
    }

    /**
     * Always returns a promise that is already rejected with "no impl".
     */
    public Promise<Void, String, Void> requestNotImplemented(Activity activity, String source, String extra) {
        Deferred2<Void, String, Void> deferred = new Deferred2Impl<>();
        deferred.reject("no impl");
        return deferred.promise();
    }

    /**
     * Null when there is no meeting appointment. A missing UI member makes buildContactItem throw,
     * which is caught and also gives null.
     */
    @Deprecated
    public ContactItem3 buildItemForMember(long vid) {
        try {
            if (state.meetingAppoint == null) {
                return null;
            }
            return buildContactItem(uiState.members.get(vid));
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Reports the shared file and then the shared screen, clearing each right after its report so
     * a later call does not report it again.
     */
    public void recordShareInfo() {
        AppLogger.logDebug("AbstractVoipSdkApi", "recordShareInfo ReportVoipArchiveHelper shareScreenVid: ", this.room.shareScreenVid,
                " shareScreenStartTime: ", this.room.shareScreenStartTime);
        RoomState room = this.room;
        ShareDocHelper2.reportShareFile(this, room.shareFileId, room.shareFileSize, room.shareFileType);
        this.room.clearShareFileInfo();
        RoomState current = this.room;
        ShareDocHelper2.reportShareScreen(this, current.shareScreenVid, current.shareScreenStartTime);
        this.room.clearShareScreenInfo();
    }

    /**
     * True when FlagUtil.has matches 134279184. For types other than 5 it is also true when
     * hasAnyBitsSet(4) holds; otherwise the result follows isShareDocVisible.
     */
    public boolean isRingingOrHold() {
        if (FlagUtil.has(getFlags(), 134279184)) {
            return true;
        }
        if (getType() != 5 && hasAnyBitsSet(4)) {
            return true;
        }
        return isShareDocVisible();
    }

    /**
     * Records the process id only on the first call; later calls return at once, whatever their
     * source.
     */
    public void firstStartWork(String from) {
        if (0L != firstStartPid) {
            return;
        }
        AppLogger.logWarn("AbstractVoipSdkApi", "firstStartWork myPid:", firstStartPid = android.os.Process.myPid(), " at:", from);
    }

    /**
     * For self, muted when isSelfMicOn is false, which it returns in this class. For others, muted
     * only when an explicit false mic state is recorded; no entry means not muted.
     */
    public boolean isMemberMuted(long vid) {
        boolean micOn;
        try {
            if (vid == ServerTimeUtil.getSelfVid()) {
                return !isSelfMicOn();
            }
            Boolean value = state.micStates.get(vid);
            if (value == null) {
                return false;
            }
            micOn = value;
        } catch (Throwable e) {
            return false;
        }
        return !micOn;
    }

    /**
     * True only in a two-party call where FlagUtil.has matches 8 and the room lists exactly one
     * member, whose vid text equals the self vid text. isTwoPartyCall returns false in this class,
     * so this is true only when a subclass overrides it.
     */
    public final boolean isShareDocVisible() {
        int flags = getFlags();
        boolean twoParty = isTwoPartyCall();
        boolean visible = false;
        if (twoParty && FlagUtil.has(flags, 8)) {
            List<GroupMemberInfo> memberList = room.memberList;
            if (memberList != null && memberList.size() == 1) {
                GroupMemberInfo groupMemberInfo = room.memberList.get(0);
                if (groupMemberInfo != null && TextUtil.isEqual(groupMemberInfo.vidText, room.selfVidText)) {
                    visible = true;
                }
            }
        }
        return visible;
    }

    /**
     * Clearing the stored notification first keeps isNotifyUpdated from skipping the forced post
     * in background. In foreground it instead shows the floating view on the activity that
     * FloatingViewHelper names, if it names one.
     */
    public void checkDismissDismissing() {
        uiState.clearNotification();
        if (ActivityStack.getInstance().isBackground()) {
            showNotificationForce(true);
        } else {
            try {
                String activityName = FloatingViewHelper.getFloatingActivityName(WwUtil.appContext);
                if (!TextUtil.isEmpty(activityName)) {
                    FloatingViewHelper.show(ActivityStack.getInstance().peekActivityByName(activityName), true);
                }
            } catch (Throwable e) {
                AppLogger.logWarn("AbstractVoipSdkApi", "forceShowFloatingView err: ");
            }
        }
    }

    public boolean hasRingFlagSet() {
        VoipRoomState roomState = state.roomState;
        if (roomState != null) {
            return WwUtil.hasBit(16, roomState.flags);
        }
        return false;
    }

    /**
     * A vid in pendingMemberIds counts as delayed unless timeouts are enabled and the type is 5.
     * Otherwise the answer is whether a timeout message for it is still queued, found with the
     * same id formula as scheduleTimeout.
     */
    public boolean isPendingMemberDelayed(long vid) {
        if (pendingMemberIds.contains(vid)) {
            return !ContactItem3.timeoutEnabled || getType() != 5;
        }
        return handler.hasMessages((int) (vid & 0xfffffffL | 0x10000000L));
    }

    public boolean hasRoomFlag1() {
        VoipRoomState roomState = state.roomState;
        if (roomState != null) {
            return WwUtil.hasBit(1, roomState.flags);
        }
        return false;
    }

    /**
     * Counts room members with status 1 or 10. A null member list throws inside the try, and the
     * UI member count is returned instead.
     */
    public int getActiveMemberCount() {
        try {
            Iterator<GroupMemberInfo> iterator = room.memberList.iterator();
            int count = 0;
            while (iterator.hasNext()) {
                int memberState = iterator.next().status;
                if (memberState != 1 && memberState != 10) {
                    continue;
                }
                count++;
            }
            Object[] args = new Object[4];
            args[0] = "getActiveMemberCount cnt: ";
            args[1] = count;
            args[2] = " room.mCurrMemberList size: ";
            List<GroupMemberInfo> memberList = room.memberList;
            args[3] = memberList == null ? 0 : memberList.size();
            AppLogger.logDebug("AbstractVoipSdkApi", args);
            return count;
        } catch (Exception e) {
            int count = getUiMemberCount();
            AppLogger.logDebug("AbstractVoipSdkApi", "getActiveMemberCount getMemberCount: ", count);
            return count;
        }
    }

    /**
     * Needs a service and a current appointment. On success it replaces the appointment with the
     * server copy and raises STATE_MEMBER_CHANGE; errors are only logged.
     * TalkStateHolder.setRoomState calls it on the API returned by VoipServiceManager.getSdkApi()
     * after parsing a first appointment.
     */
    public void refreshMeetingAppointInfo() {
        PvMergeService service = getPvMergeService();
        if (service != null) {
            VoipConference.MeetingAppoint appoint = state.meetingAppoint;
            if (appoint != null) {
                service.getMeetingAppointInfo(appoint.meetingId, appoint.providerType, new ICommonPbDataCallback() {
                    @Override
                    public void onResult(int errorCode, String message, byte[] data) {
                        try {
                            if (errorCode != 0) {
                                AppLogger.logDebug("AbstractVoipSdkApi", "refreshMeetingAppointInfo  errCode:", errorCode,
                                        AbstractVoipSdkApi.this.state.meetingAppoint.meetingId);
                                return;
                            }
                            VoipConference.StartMeetingAppointRsp rsp = VoipConference.StartMeetingAppointRsp.parseFrom(data);
                            AbstractVoipSdkApi api = AbstractVoipSdkApi.this;
                            api.state.meetingAppoint = rsp.appoint;
                            api.dispatchUiEvent(VoipEvent.STATE_MEMBER_CHANGE);
                            AppLogger.logDebug("AbstractVoipSdkApi", "refreshMeetingAppointInfo  meetingId: ", rsp.appoint.meetingId,
                                    " status: ", rsp.appoint.status);
                        } catch (Throwable e) {
                            AppLogger.logWarn("AbstractVoipSdkApi", "refreshMeetingAppointInfo:", e);
                        }
                    }
                });
            }
        }
    }

    /**
     * Multi-talk calls get only the local video event; other calls also get STATE_MEMBER_CHANGE.
     */
    @Override
    public void switchLocalVideo(boolean enabled) {
        getRingSpeaker().setVideoEnabled(enabled);
        dispatchUiEvent(VoipEvent.ACTION_LOCAL_VIDEO_SWITCH);
        if (!isMultiTalkType()) {
            dispatchUiEvent(VoipEvent.STATE_MEMBER_CHANGE);
        }
    }

    /**
     * Creates the view lazily with a meeting state helper. It shares its slot with
     * getFloatingView2, so whichever of the two runs first after the slot is emptied decides the
     * helper type for both.
     */
    public final FloatingCallView getFloatingView() {
        if (UiState.floatingViewOf(uiState) == null) {
            UiState.setFloatingViewOf(uiState, new FloatingCallView(createMeetingCallStateHelper()));
        }
        return UiState.floatingViewOf(uiState);
    }

    public void scheduleTimeout(long vid, long delayMs) {
        pendingMemberIds.remove(vid);
        Message message = Message.obtain();
        // message id packs the low bits of the vid with a fixed marker bit
        message.what = (int) (0xfffffffL & vid | 0x10000000L);
        message.obj = vid;
        message.arg1 = minSeq;
        // Cancels first, so a vid has at most one queued timeout and rescheduling restarts the
        // delay.
        cancelTimeout(vid);
        handler.sendMessageDelayed(message, delayMs);
    }

    /**
     * The owner's UI record, or defaultMember when the owner is not among the UI members.
     */
    @Override
    public final WwPvmerge.PVMergeMember getCurrentMember() {
        WwPvmerge.PVMergeMember member = uiState.members.get(room.ownerVid);
        return member == null ? uiState.defaultMember : member;
    }

    /**
     * Zero until the talk has started. With server time the result is (serverTimeOffset + uptime)
     * - talkStartTime; otherwise it is (uptime - talkStartTime) - pausedDuration. Example: uptime
     * 50000, start 20000 and paused 5000 give 25000 ms.
     */
    public long getElapsedMs() {
        if (this.state.talkStartTime <= 0L) {
            return 0L;
        }
        long now;
        long base;
        if (VoipServiceManager.useServerTime()) {
            now = this.state.serverTimeOffset + SystemClock.uptimeMillis();
            base = this.state.talkStartTime;
        } else {
            long uptimeMillis = SystemClock.uptimeMillis();
            TalkStateHolder state = this.state;
            now = uptimeMillis - state.talkStartTime;
            base = state.pausedDuration;
        }
        return now - base;
    }

    /**
     * True only when a notification has been stored with equal text; text must be non-null.
     */
    public boolean isNotifyUpdated(CharSequence text) {
        UiState current = uiState;
        if (current.notification != null) {
            CharSequence notifyText = current.notifyText;
            if (notifyText != null && text.equals(notifyText)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removal is skipped for kept members unless force is set, for delayed members whose vid is
     * not 11 characters long, and while isShareDocVisible holds. Otherwise the member leaves the
     * UI and room maps, its record moves to leftMembers, and its state, info and enter info are
     * dropped.
     */
    public void removeMemberState(long vid, boolean notify, boolean force) {
        try {
            // Unless timeouts are enabled for type 5, the vid stops being pending before the
            // checks below run.
            if ((ContactItem3.timeoutEnabled && getType() == 5 ? 1 : 0) == 0) {
                pendingMemberIds.remove(vid);
            }
            if (!force && isMemberKept(vid)) {
                return;
            }
            if (isPendingMemberDelayed(vid) && isRestrictedMemberId(vid)) {
                return;
            }
            if (isShareDocVisible()) {
                return;
            }
            WwPvmerge.PVMergeMember removed = uiState.members.remove(Long.valueOf(vid));
            room.memberMap.remove(Long.valueOf(vid));
            WwPvmerge.PVMergeMember left = removed == null ? state.leftMembers.get(Long.valueOf(vid)) : removed;
            state.leftMembers.put(vid, left);
            state.memberStates.remove(Long.valueOf(vid));
            state.memberInfos.remove(Long.valueOf(vid));
            state.enterInfos.remove(Long.valueOf(vid));
        } finally {
            // Runs on the early returns too, so with notify set a STATE_MEMBER_CHANGE is sent
            // whether or not anything was removed, unless FlagUtil.has matches 16 on state.flags.
            if (notify && !FlagUtil.has(state.flags, 16)) {
                dispatchUiEvent(VoipEvent.STATE_MEMBER_CHANGE);
            }
        }
    }

    /**
     * True only when every member state shares at least one bit with bits; an empty map gives
     * false. Example: bits 6 with states {2, 4} gives true, with {2, 1} gives false.
     */
    public boolean hasBitsInAllMembers(int bits) {
        Map<Long, Integer> memberStates = state.memberStates;
        if (memberStates != null && !memberStates.isEmpty()) {
            for (Integer memberState : state.memberStates.values()) {
                if (((long) memberState.intValue() & bits) == 0L) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * One item per displayed member, in the order of getPvMemberList(false).
     */
    @Override
    public List<ContactItem3> getMemberItems() {
        List<WwPvmerge.PVMergeMember> members = getPvMemberList(false);
        List<ContactItem3> items = new LinkedList<>();
        for (WwPvmerge.PVMergeMember member : members) {
            items.add(buildContactItem(member));
        }
        return items;
    }

    /**
     * 0 for a member with no recorded level.
     */
    public int getPresenterLevel(long vid) {
        Integer level = state.presenterLevels.get(vid);
        if (level == null) {
            return 0;
        }
        return level;
    }

    /**
     * ANDs bits with every member state, which keeps only the bits all members share, and then
     * asks FlagUtil.has against bits. Example: bits 4 with states {5, 6} leaves 4, with {5, 2}
     * leaves 0. An empty map gives false.
     */
    public boolean hasAnyBitsSet(int bits) {
        Map<Long, Integer> memberStates = state.memberStates;
        if (memberStates != null && !memberStates.isEmpty()) {
            Iterator<Integer> iterator = state.memberStates.values().iterator();
            int common = bits;
            while (iterator.hasNext()) {
                common = (int) ((long) common & iterator.next().intValue());
            }
            return FlagUtil.has(common, bits);
        }
        return false;
    }

    /**
     * Publishes the meeting event even when vid had no apply.
     */
    @Override
    public void removeControlApply(long vid) {
        uiState.controlApplies.remove(Long.valueOf(vid));
        WwUtil.getEventBus().publish("topic_meeting_event", 2, 0, 0, 0);
    }

    /**
     * The layout's shown member is parsed with PVMergeMember.parseFrom; a missing layout or member
     * ends in a NullPointerException and gives 0, and any other failure is logged and gives 0.
     */
    public Long getSpeakerVid() {
        try {
            return buildContactItem(WwPvmerge.PVMergeMember.parseFrom(room.meetingInfo.videoLayout.meetingShowMember)).member.vid;
        } catch (NullPointerException e) {
            return 0L;
        } catch (Throwable e) {
            AppLogger.logWarn("AbstractVoipSdkApi", "");
            return 0L;
        }
    }

    /**
     * 0 when no vid is stored at index.
     */
    public long getMemberSeq(int index) {
        Long vid = state.seqVids.get(index);
        if (vid == null) {
            return 0L;
        }
        return vid;
    }

    @Override
    public String getMeetingRemark() {
        VoipConference.MeetingAppoint appoint = state.meetingAppoint;
        if (appoint == null) {
            return "";
        }
        return StringUtil.toText(appoint.remark);
    }

    /**
     * Returns the member item whose vid matches getSpeakerVid, scanning getMemberItems. Null when
     * that vid is 0 or not among the items, or when anything fails.
     */
    public ContactItem3 getSelfItem() {
        try {
            Long speakerVid = getSpeakerVid();
            if (speakerVid.longValue() != 0L) {
                for (ContactItem3 item : getMemberItems()) {
                    if (item.member.vid == speakerVid.longValue()) {
                        return item;
                    }
                }
            }
            return null;
        } catch (NullPointerException e) {
        } catch (Throwable e) {
            AppLogger.logWarn("AbstractVoipSdkApi", "");
        }
        return null;
    }

    public long getMemberSeq2(int index) {
        Long vid = state.seqVidsEx.get(index);
        if (vid == null) {
            return 0L;
        }
        return vid;
    }

    /**
     * True as soon as any member state shares a bit with bits; an empty map gives false.
     */
    public boolean hasSetBitsInAllMembers(int bits) {
        Map<Long, Integer> memberStates = state.memberStates;
        if (memberStates != null && !memberStates.isEmpty()) {
            for (Integer memberState : state.memberStates.values()) {
                if (((long) memberState.intValue() & bits) != 0L) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Type 5 always asks the ring speaker; other types report false unless FlagUtil.overlaps
     * matches 12 on state.flags.
     */
    @Override
    public boolean isSpeakerOn() {
        if (getType() == 5) {
            return getRingSpeaker().isSpeakerOn();
        }
        if (!FlagUtil.overlaps(state.flags, 12)) {
            return false;
        }
        return getRingSpeaker().isSpeakerOn();
    }

    /**
     * Without room state, and on any failure, the current account's vid is returned.
     */
    @Override
    public long getHostmanVid() {
        try {
            VoipRoomState roomState = state.roomState;
            if (roomState == null) {
                AppLogger.logWarn("AbstractVoipSdkApi", "getHostmanVid err mPvConference null, using my vid");
                return ServerTimeUtil.getSelfVid();
            }
            long hostVid = roomState.hostVid;
            // A host vid that is not a current UI member is replaced by the appointment's creator;
            // a null appointment throws here and also ends in the self vid.
            if (!uiState.members.containsKey(hostVid)) {
                AppLogger.logWarn("AbstractVoipSdkApi", "getHostmanVid bad presenterVid, using creator", hostVid, state.meetingAppoint.creator);
                hostVid = state.meetingAppoint.creator;
            }
            return hostVid;
        } catch (Throwable e) {
            AppLogger.logWarn("AbstractVoipSdkApi", "getHostmanVid err, using my vid", e);
            return ServerTimeUtil.getSelfVid();
        }
    }

    /**
     * Type 1 when no layout has been set.
     */
    public int getVideoLayoutType() {
        HardwareMeeting.VideoLayoutInfo videoLayout = room.meetingInfo.videoLayout;
        if (videoLayout == null) {
            return 1;
        }
        return videoLayout.videoLayoutType;
    }

    /**
     * Moves a pending enter info into enterInfos and always drops the pending entry; returns null
     * when nothing was pending.
     */
    public TalkRoomInfo.EnterInfo takeEnterInfo(long vid) {
        TalkRoomInfo.EnterInfo enterInfo;
        try {
            enterInfo = state.pendingEnterInfos.get(vid);
            if (enterInfo != null) {
                state.enterInfos.put(vid, enterInfo);
            }
        } finally {
            state.pendingEnterInfos.remove(Long.valueOf(vid));
        }
        return enterInfo;
    }

    /**
     * Counts talking members and returns false on the second one; with requireSelf it also returns
     * false as soon as self is found not talking. Example: nobody talking gives true, and self
     * talking alone gives true.
     */
    @Override
    public boolean hasSingleTalker(boolean requireSelf) {
        int talkingCount = 0;
        for (WwPvmerge.PVMergeMember member : getPvMemberList(false)) {
            long selfVid = ServerTimeUtil.getSelfVid();
            long vid = member.vid;
            boolean talking;
            if (selfVid == vid) {
                talking = FlagUtil.has(getSelfFlags(), 2);
                if (requireSelf && !talking) {
                    return false;
                }
            } else {
                int memberState = getMemberState(vid);
                if (FlagUtil.has(memberState, 2) && !FlagUtil.has(memberState, 65284)) {
                    talking = true;
                } else {
                    talking = false;
                }
            }
            if (talking && ++talkingCount > 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same lazy creation as getFloatingView, but with a talk state helper.
     */
    public final FloatingCallView getFloatingView2() {
        if (UiState.floatingViewOf(uiState) == null) {
            UiState.setFloatingViewOf(uiState, new FloatingCallView(createTalkCallStateHelper()));
        }
        return UiState.floatingViewOf(uiState);
    }

    /**
     * True when key equals a non-empty room title or share topic; otherwise true only when a
     * non-zero room host vid equals vid.
     */
    public boolean hasSpeakingOther(String key, long vid) {
        boolean titleEmpty = TextUtil.isEmpty(room.roomTitle);
        boolean matched = true;
        if (!titleEmpty && TextUtil.isEqual(room.roomTitle, key)) {
            return true;
        }
        if (!TextUtil.isEmpty(room.shareTopic) && TextUtil.isEqual(room.shareTopic, key)) {
            return true;
        }
        long hostVid = room.hostVid;
        return hostVid == 0L || hostVid != vid ? false : matched;
    }

    /**
     * A null list gives 0.
     */
    public int countStatusTen() {
        List<GroupMemberInfo> memberList = room.memberList;
        int count = 0;
        if (memberList != null) {
            for (GroupMemberInfo groupMemberInfo : memberList) {
                if (groupMemberInfo.status == 10) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public boolean hasRoomFlag4() {
        VoipRoomState roomState = state.roomState;
        if (roomState != null) {
            return WwUtil.hasBit(4, roomState.flags);
        }
        return false;
    }

    /**
     * A network change stores key 1001 as connected and not restricted, then tells the UI; a
     * floating view event of type 1000 brings back the call surface through
     * checkDismissDismissing. Other topics are ignored.
     */
    @Override
    public void onTPFEvent(String topic, int type, int arg1, int arg2, Object data) {
        if ("GLOBAL_TOPIC_NETWORK_CHANGE".equals(topic)) {
            setNetworkState(1001, NetworkUtil.isNetworkConnected() && !NetworkUtil.isRestricted());
            dispatchUiEvent(VoipEvent.STATE_NETWORK_CHANGE);
        } else if ("TOPIC_FLOATING_VIEW".equals(topic) && 1000 == type) {
            checkDismissDismissing();
        }
    }

    /**
     * Actions 11 and 15 change nothing and publish nothing. Otherwise applies with applyType 0 are
     * always kept; action 18 drops all others; 16 keeps those whose subtype is not 2 and sets them
     * to 1; 12 keeps those whose subtype is not 1 and sets them to 2; any other action drops them.
     * Example: subtype 3 under action 16 is kept as 1.
     */
    @Override
    public void onControlApplyAction(int action) {
        if (action != 11 && action != 15) {
            Map<Long, ControlApplyItem> keptApplies = new LinkedHashMap<>();
            for (Long vid : uiState.controlApplies.keySet()) {
                ControlApplyItem item = uiState.controlApplies.get(vid);
                if (item == null) {
                    continue;
                }
                VoipConference.PVControlApplyMsg msg = item.getApplyMsg();
                if (msg.applyType == 0) {
                    keptApplies.put(vid, item);
                    continue;
                }
                if (action == 18) {
                    continue;
                }
                if (action == 16 && msg.subtype != 2) {
                    msg.subtype = 1;
                    keptApplies.put(vid, item);
                    continue;
                }
                if (action == 12 && msg.subtype != 1) {
                    msg.subtype = 2;
                    keptApplies.put(vid, item);
                }
            }
            uiState.controlApplies = keptApplies;
            WwUtil.getEventBus().publish("topic_meeting_event", 2, 0, 0, 0);
        }
    }

    /**
     * Returns defaultValue when key has no stored state.
     */
    public boolean getNetworkStateOr(int key, boolean defaultValue) {
        Boolean value = state.networkStates.get(key);
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Multi-talk adds 536870912 and meeting mode adds 0x10000000; getFlags ORs this with the role
     * and self flags.
     */
    public int getStateFlagsOrAll() {
        int flags;
        if (isMultiTalkType()) {
            flags = 536870912;
        } else {
            flags = 0;
        }
        return isMeetingModeOn() ? flags | 0x10000000 : flags;
    }

    /**
     * Item for getHostmanVid; null without an appointment or when building the item fails.
     */
    public ContactItem3 getOwnerItem() {
        ContactItem3 item = null;
        try {
            if (state.meetingAppoint == null) {
                return null;
            }
            item = buildContactItem(uiState.members.get(getHostmanVid()));
        } catch (Throwable ignored) {
        }
        return item;
    }

    /**
     * Key code 24 runs volumeUpAction and 25 runs volumeDownAction, both returning true; any other
     * key is left unhandled.
     */
    public boolean handleVolumeKey(int keyCode, KeyEvent event) {
        if (keyCode != 24) {
            if (keyCode != 25) {
                return false;
            }
            volumeDownAction();
        } else {
            volumeUpAction();
        }
        return true;
    }

    /**
     * Only key code 79 is handled, and it always returns true. A press counts only when its down
     * time is more than delayThresholdMs after the previous one and it is not a repeat; with the
     * 2000 ms default, a press at 10500 after one at 9000 is ignored. A counted press is long when
     * FlagUtil.has matches 83886088; when it matches 33554432 instead, it is long if held beyond
     * the threshold, else short.
     */
    public boolean handleHeadsetKey(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode != 79) {
            handled = false;
        } else {
            AppLogger.logWarn("AbstractVoipSdkApi", "handleKeyUp KEYCODE_HEADSETHOOK event.getDownTime=", event.getDownTime());
            if (event.getDownTime() - lastHeadsetKeyTime > delayThresholdMs && event.getRepeatCount() == 0) {
                int flags = getFlags();
                if (FlagUtil.has(flags, 83886088)) {
                    onHeadsetLongPress();
                } else if (FlagUtil.has(flags, 33554432)) {
                    if (event.getEventTime() - event.getDownTime() > delayThresholdMs) {
                        onHeadsetLongPress();
                    } else {
                        onHeadsetShortPress(false);
                    }
                }
            }
            // Updated for ignored presses as well, so rapid presses keep pushing the ignore window
            // forward.
            lastHeadsetKeyTime = event.getDownTime();
        }
        return handled;
    }

    /**
     * For self, FlagUtil.has on getFlags with 32; for others, FlagUtil.has with 8 on the member
     * state, where an unknown member has state 1.
     */
    public boolean isRemoteAccountHidden(long vid) {
        if (ServerTimeUtil.getSelfVid() == vid) {
            return FlagUtil.has(getFlags(), 32);
        }
        return FlagUtil.has(getMemberState(vid), 8);
    }

    /**
     * Stores the vid for getRemoteVideoVid and raises STATE_MEMBER_CHANGE so the UI redraws.
     */
    public void setRemoteVideoFlag(long vid) {
        uiState.remoteVideoVid = vid;
        dispatchUiEvent(VoipEvent.STATE_MEMBER_CHANGE);
    }

    /**
     * While FlagUtil.hasAny matches 33554433 and FlagUtil.has does not match 1048578, a volume key
     * stops the ring instead of changing the volume; volumeUpAction uses the same test.
     */
    public final void volumeDownAction() {
        int flags = getFlags();
        if (FlagUtil.hasAny(flags, 33554433) && !FlagUtil.has(flags, 1048578)) {
            stopRingLocal();
        } else {
            getRingSpeaker().adjustVolume(false);
        }
    }

    public final void volumeUpAction() {
        int flags = getFlags();
        if (FlagUtil.hasAny(flags, 33554433) && !FlagUtil.has(flags, 1048578)) {
            stopRingLocal();
        } else {
            getRingSpeaker().adjustVolume(true);
        }
    }

    /**
     * Only applies from current UI members are stored; a repeated apply ORs its subtype into the
     * stored one, so 1 and then 2 gives 3. The meeting event is published even when nothing was
     * stored.
     */
    public void updateControlApply(VoipConference.PVControlApplyMsg msg) {
        long applyVid = msg.applyVid;
        if (uiState.members.containsKey(applyVid)) {
            ControlApplyItem item = uiState.controlApplies.get(applyVid);
            WwPvmerge.PVMergeMember member = uiState.members.get(applyVid);
            if (member == null) {
                return;
            }
            if (item == null) {
                uiState.controlApplies.put(applyVid, new ControlApplyItem(buildContactItem(member), msg));
            } else {
                msg.subtype = item.getApplyMsg().subtype | msg.subtype;
                uiState.controlApplies.put(applyVid, new ControlApplyItem(buildContactItem(member), msg));
            }
        }
        WwUtil.getEventBus().publish("topic_meeting_event", 2, 0, 0, 0);
    }

    public VoipConference.MeetingAttach getMeetingAttachment() {
        try {
            VoipConference.MeetingAppoint appoint = getMeetingAppoint();
            if (appoint != null) {
                return appoint.meetingAttach;
            }
        } catch (Throwable e) {
            AppLogger.logWarn("AbstractVoipSdkApi", "getMeetingAttachment err");
        }
        return null;
    }

    /**
     * 0 when there is no appointment.
     */
    public long getMeetingBeginTime() {
        VoipConference.MeetingAppoint appoint = getMeetingAppoint();
        if (appoint == null) {
            return 0L;
        }
        return appoint.beginTime;
    }

    public void hideFloatingView() {
        AppLogger.logWarn("AbstractVoipSdkApi", "hideFloatingView: ", getFloatingView());
        if (getFloatingView() != null) {
            getFloatingView().hide();
        }
    }

    /**
     * Sticky: once true it stays true until the state is cleared. Until then it becomes true when
     * the other member has a pending or current enter info.
     */
    public final boolean isSharingDocVisible() {
        boolean visible = state.sharingDocVisible;
        boolean result = true;
        if (visible) {
            return true;
        }
        long otherVid = getOtherMemberVid();
        state.sharingDocVisible = !isMemberEnterInfo(otherVid) && getEnterInfo(otherVid) == null ? false : result;
        return state.sharingDocVisible;
    }

    public void hideTalkFloatingView() {
        AppLogger.logWarn("AbstractVoipSdkApi", "hideFloatingView: ", getFloatingView2());
        if (getFloatingView2() != null) {
            getFloatingView2().hide();
        }
    }

    /**
     * An exact subtype match removes the apply. Otherwise the stored subtype becomes the opposite
     * of the handled one: handled 1 leaves 2, anything else leaves 1. Example: stored 3, handled
     * 1, leaves 2.
     */
    @Override
    public void onControlApplyHandled(long vid, int subtype) {
        ControlApplyItem item = uiState.controlApplies.get(vid);
        if (item != null && item.getApplyMsg().subtype == subtype) {
            uiState.controlApplies.remove(Long.valueOf(vid));
        } else if (item != null) {
            VoipConference.PVControlApplyMsg msg = item.getApplyMsg();
            if (subtype == 1) {
                msg.subtype = 2;
            } else {
                msg.subtype = 1;
            }
        }
        WwUtil.getEventBus().publish("topic_meeting_event", 2, 0, 0, 0);
    }

    /**
     * Builds the display item from the per-member maps, treating a missing media state as 0;
     * camera and mic fall back to the video-enabled value when no explicit state is recorded.
     */
    public ContactItem3 buildContactItem(WwPvmerge.PVMergeMember member) {
        ContactItem3 item = new ContactItem3(member);
        Integer mediaState = state.mediaStates.get(member.vid);
        if (mediaState == null) {
            mediaState = 0;
        }
        long hostVid = getHostmanVid();
        long vid = member.vid;
        boolean inCall = true;
        item.isHost = hostVid == vid;
        item.isMuted = FlagUtil.has(mediaState, 1);
        item.isVideoEnabled = FlagUtil.has(mediaState, 2);
        item.isCameraOn = booleanOrDefault(state.cameraStates.get(member.vid), item.isVideoEnabled);
        item.isMicOn = booleanOrDefault(state.micStates.get(member.vid), item.isVideoEnabled);
        item.isSharingScreen = isMemberShareScreen(member.vid);
        item.isSpecialAccount = isSpecialVid(member.vid);
        int memberState = getMemberState(member.vid);
        // The assignment inside the condition runs only when timeouts are enabled; for a delayed
        // member the waiting flag is then replaced by FlagUtil.has with 65280 on its state.
        if (ContactItem3.timeoutEnabled && (item.isWaiting = isPendingMemberDelayed(member.vid))) {
            item.isWaiting = FlagUtil.has(memberState, 65280);
        }
        item.isDevice = isDeviceAppUsed(member.vid) && isMemberVisibleInAppoint(member.vid);
        if (ServerTimeUtil.getSelfVid() == member.vid) {
            item.isInCall = FlagUtil.has(getSelfFlags(), 2);
        } else {
            item.isInCall = !FlagUtil.has(memberState, 2) || FlagUtil.has(memberState, 65284) ? false : inCall;
        }
        // In-call members never show as sharing screen or waiting, and members not in the call
        // never show as muted.
        if (item.isInCall) {
            item.isSharingScreen = false;
            item.isWaiting = false;
        } else {
            item.isMuted = false;
        }
        int volume = getOrDefault(state.volumes, member.vid, 0);
        int overrideVolume = getOrDefault(state.overrideVolumes, member.vid, 0);
        // A positive override volume wins over the measured one; both default to 0.
        if (overrideVolume > 0) {
            item.volume = overrideVolume;
        } else {
            item.volume = volume;
        }
        return item;
    }

    public int getMemberCount() {
        int count = getUiMemberCount();
        AppLogger.logDebug("AbstractVoipSdkApi", "getMeetingMemberCount getMemberCount: ", count);
        return count;
    }

    /**
     * Shows the meeting floating view in box form with the elapsed call time; getFloatingView
     * creates a view when none exists.
     */
    public boolean showBoxFloatingView() {
        AppLogger.logWarn("AbstractVoipSdkApi", "showBoxFloatingView: ", getFloatingView());
        if (getFloatingView() != null) {
            getFloatingView().showBox(getElapsedMs());
            return true;
        }
        return false;
    }

    /**
     * Builds items for appointment members other than self that isMemberVisibleInAppoint accepts,
     * which in this class is none. Records come from live or left members, then from
     * appointMembers placeholders filled from the name caches; an unknown member gets a new
     * placeholder. Those without a cached name are looked up through resolveMemberNames, which
     * updates them later.
     */
    public List<ContactItem3> getAppointMemberItems() {
        VoipConference.MeetingAppoint appoint = getMeetingAppoint();
        if (appoint == null) {
            return new LinkedList<>();
        }
        if (appoint.members == null) {
            return new LinkedList<>();
        }
        List<ContactItem3> items = new LinkedList<>();
        ArrayList<Long> unnamedVids = new ArrayList<>();
        long selfVid = ServerTimeUtil.getSelfVid();
        for (VoipConference.MeetingMember meetingMember : appoint.members) {
            long memberVid = meetingMember.memberVid;
            if (memberVid != selfVid && isMemberVisibleInAppoint(memberVid)) {
                WwPvmerge.PVMergeMember member = getMemberByVid(meetingMember.memberVid);
                if (member == null) {
                    member = uiState.appointMembers.get(meetingMember.memberVid);
                    if (member != null && TextUtil.isEmpty(member.username)) {
                        member.username = UserNameCache.get(meetingMember.memberVid, "");
                        member.corpname = CorpNameCache.get(meetingMember.memberVid, "");
                    }
                }
                if (member == null) {
                    member = new WwPvmerge.PVMergeMember();
                    long vid = member.vid = meetingMember.memberVid;
                    member.areacode = meetingMember.areacode;
                    member.phonenum = meetingMember.phonenum;
                    member.username = UserNameCache.get(vid, "");
                    member.corpname = CorpNameCache.get(meetingMember.memberVid, "");
                    uiState.appointMembers.put(meetingMember.memberVid, member);
                    if (TextUtil.isEmpty(member.username)) {
                        unnamedVids.add(Long.valueOf(meetingMember.memberVid));
                    }
                }
                items.add(buildContactItem(member));
            }
        }
        // An empty list makes resolveMemberNames send nothing.
        resolveMemberNames(unnamedVids);
        return items;
    }

    /**
     * True only when the room's member record for vid exists with status 1.
     */
    @Deprecated
    public final boolean isMemberShareScreen(long vid) {
        GroupMemberInfo groupMemberInfo = room.memberMap.get(vid);
        return groupMemberInfo != null && groupMemberInfo.status == 1;
    }

    /**
     * Dismisses instead of showing when isVoipMemberShowing holds or a group live is running;
     * otherwise shows the talk view with the elapsed call time.
     */
    public boolean showFloatingView() {
        if (isVoipMemberShowing()) {
            dismissTalkFloatingView();
            return false;
        }
        if (LiveManager.getInstance().isGroupLiving()) {
            dismissTalkFloatingView();
            return false;
        }
        AppLogger.logWarn("AbstractVoipSdkApi", "showFloatingView: ", getFloatingView2());
        if (getFloatingView2() != null) {
            getFloatingView2().show(getElapsedMs());
            return true;
        }
        return false;
    }

    public static <T extends Number> T pickNonNull(T value, T fallback) {
        if (value == null) {
            return fallback;
        }
        return value;
    }

    public static boolean booleanOrDefault(Boolean value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    /**
     * True when the bits above position 48 equal 72, for example (72L << 48) + 5; buildContactItem
     * stores the result as isSpecialAccount.
     */
    private boolean isSpecialVid(long vid) {
        return vid >> 48 == 72L;
    }

    /**
     * Returns isPushLocalNotifyDisabled unchanged.
     */
    public static boolean isPushLocalNotifyEnabled(AbstractVoipSdkApi api) {
        return api.isPushLocalNotifyDisabled();
    }

    /**
     * Static bridge used by the timeout handler.
     */
    public static void dispatchTimeout(AbstractVoipSdkApi api, long vid) {
        api.onMemberTimeout(vid);
    }

    public static void showNotificationSafe(AbstractVoipSdkApi api, CharSequence text, boolean showTicker) {
        api.showNotificationWith(text, showTicker);
    }

    public void createAppointment(int category, int startTime, int duration, int option, ICommonStringIntCallback callback) {}

    public int getAppointState() {
        return 0;
    }

    public final void stopRingLocal() {
        stopRing();
    }

    public void setMeetingPagePrepared(boolean prepared) {
        state.meetingPagePrepared = prepared;
    }

    @Override
    public String[] getMemberNames(boolean selfFirst, boolean excludeSelf) {
        return new String[0];
    }

    public boolean isHardwareMeeting() {
        return false;
    }

    public void applyChosenDocSummary(int docType, int index, CommonResultCallBack callback) {}

    @Override
    public WwPvmerge.PVMergeMember getOtherMember() {
        return uiState.members.get(getOtherMemberVid());
    }

    /**
     * Null when vid has no room record; a record whose member is not a VoipMemberImpl throws
     * ClassCastException, which is not caught.
     */
    public VoipMemberImpl getMemberImpl(long vid) {
        try {
            return (VoipMemberImpl) room.memberMap.get(vid).voipMember;
        } catch (NullPointerException e) {
            return null;
        }
    }

    public boolean isRecording() {
        return false;
    }

    public boolean isLiving() {
        return false;
    }

    public boolean handleMeetingMessage(IMsgItem item) {
        return false;
    }

    @Override
    public ControlApplyItem getControlApply(long vid) {
        return uiState.controlApplies.get(vid);
    }

    public boolean inviteMembers(long... vids) {
        return false;
    }

    public int getUiMemberCount() {
        return uiState.members.size();
    }

    public boolean isMultiTalkActive() {
        return false;
    }

    public boolean shouldShowMeetingPush() {
        return false;
    }

    public boolean removeMembers(long... vids) {
        return false;
    }

    public boolean isNeedShowMemberList() {
        return true;
    }

    public void onMeetingPageClosed() {}

    /**
     * Uses the same id formula as scheduleTimeout, so it removes exactly that vid's queued
     * timeout.
     */
    public void cancelTimeout(long vid) {
        handler.removeMessages((int) (vid & 0xfffffffL | 0x10000000L));
    }

    public boolean isInterpretationOn() {
        return false;
    }

    /**
     * A copy, so callers may change it without touching the stored applies.
     */
    @Override
    public List<ControlApplyItem> getControlApplies() {
        return new ArrayList<>(uiState.controlApplies.values());
    }

    public long[] getMemberVidArray() {
        return VoipUtil.toLongArray(uiState.members.keySet());
    }

    public void startRecording() {}

    /**
     * getRoleFlag always adds 16777216 or 33554432, so the result always carries one of the two.
     */
    @Override
    public int getFlags() {
        return getStateFlagsOrAll() | getRoleFlag() | getSelfFlags();
    }

    public void stopRecording() {}

    public int getInviteSource() {
        return state.inviteSource;
    }

    public boolean isMemberKept(long vid) {
        return false;
    }

    public CallStateHelper createMeetingCallStateHelper() {
        return new MeetingCallStateHelper(talkModeEnabled);
    }

    public void onPvMergeCreate(WwPvmerge.PVMergeCreateMsg msg) {}

    public Class<? extends VoipCallActivity> getCallActivityClass() {
        return VoipCallActivity.class;
    }

    public boolean isWaitingRoomOn() {
        return false;
    }

    public CallStateHelper createTalkCallStateHelper() {
        return new TalkCallStateHelper(isTwoPartyCall());
    }

    @Override
    public boolean isMemberApplying(long vid) {
        return false;
    }

    public void clearControlApplies() {
        uiState.controlApplies.clear();
    }

    public boolean isLocked() {
        return false;
    }

    /**
     * The text is used as title and ticker and the app name as content; no large icon is
     * requested, so on API 23 and above none is set.
     */
    public Promise<Notification, Void, Void> createNotification(CharSequence text, Intent intent, boolean showTicker) {
        return buildNotification(text, ConfigManager3.getInstance().getAppName(), text, intent, showTicker, false);
    }

    public void setMirrorEnabled(boolean enabled) {}

    public boolean isWebinar() {
        return false;
    }

    public boolean shouldKeepScreenOn() {
        return false;
    }

    public boolean isMemberInWaitingRoom(long vid) {
        return false;
    }

    public void onNotificationCreated() {}

    public void onForeground() {}

    /**
     * OR of all member states; an empty map gives 0.
     */
    public int getMergedMemberStates() {
        Iterator<Integer> iterator = state.memberStates.values().iterator();
        int merged = 0;
        while (iterator.hasNext()) {
            merged = (int) ((long) merged | iterator.next().intValue());
        }
        return merged;
    }

    public boolean isExternalMeeting() {
        return false;
    }

    public int getMaxScreenCount(Set<Long> selected, long vid) {
        return 0;
    }

    public final ShareSessionState getShareSession() {
        return TalkStateHolder.shareSessionOf(state);
    }

    public boolean isMemberVisibleInAppoint(long vid) {
        return false;
    }

    public void fetchAppointmentLink(ICommonStringCallback callback) {}

    public long getMeetingStartTime() {
        return 0L;
    }

    public boolean isPersistentRoom() {
        return false;
    }

    /**
     * Posts through updateNotification with the intent from buildCallActivityIntent.
     */
    public final void showNotificationWith(CharSequence text, boolean showTicker) {
        updateNotification(text, buildCallActivityIntent(), showTicker);
    }

    public boolean isCloudRecording() {
        return false;
    }

    public boolean openWithGuard(Activity activity, ActivityGuard guard) {
        return false;
    }

    public String getMeetingCode() {
        return null;
    }

    public boolean isSubtitleOn() {
        return false;
    }

    public boolean canKickMember(long vid) {
        return false;
    }

    public long getRemoteVideoVid() {
        return uiState.remoteVideoVid;
    }

    public int getRecordState() {
        return 0;
    }

    public boolean isBeautyOn() {
        return false;
    }

    /**
     * False when reading the host vid throws.
     */
    @Override
    public boolean isHost() {
        boolean host = false;
        try {
            if (ServerTimeUtil.getSelfVid() == getHostmanVid()) {
                host = true;
            }
        } catch (Throwable ignored) {
        }
        return host;
    }

    public String getMeetingPassword() {
        return null;
    }

    public boolean canTransferHost(long vid) {
        return false;
    }

    public long getAudioTaskId() {
        return 0L;
    }

    public boolean matchesCreateMsg(WwPvmerge.PVMergeCreateMsg msg) {
        return false;
    }

    public int computeGridSize(int width, int height) {
        return 0;
    }

    /**
     * Multi-talk always reports mode 0.
     */
    public int getCallMode() {
        return isMultiTalkType() ? 0 : state.callMode;
    }

    public boolean matchesCreateMsgForVid(WwPvmerge.PVMergeCreateMsg msg, long vid) {
        return false;
    }

    @Override
    public boolean isSharingScreen() {
        return false;
    }

    public Point getFloatingPosition() {
        return uiState.floatingPosition;
    }

    public boolean isSelfMicOn() {
        return false;
    }

    public int getDeviceErrorCode() {
        return state.deviceErrorCode;
    }

    public int getBeginState() {
        return state.beginState;
    }

    public boolean isVirtualBackgroundOn() {
        return false;
    }

    /**
     * Timeout removal is not forced, so kept members survive it, and it notifies the UI.
     */
    public final void onMemberTimeout(long vid) {
        removeMemberState(vid, true, false);
    }

    public Set<Long> getSelectedVids() {
        return null;
    }

    public boolean isCallee() {
        return false;
    }

    public long getRoomId() {
        return room.roomId;
    }

    public long getShareStartTime() {
        return 0L;
    }

    public NotificationScheduler getNotifier() {
        return notifier;
    }

    public boolean isTwoPartyCall() {
        return false;
    }

    public void addTalkEventListener(TalkEvent listener) {}

    @Override
    public void setAudioEnabled(boolean enabled) {
        getRingSpeaker().setAudioEnabled(enabled);
    }

    @Override
    public TalkRoomInfo.EnterInfo getEnterInfo(long vid) {
        return state.enterInfos.get(vid);
    }

    public int getMemberDeviceType(long vid) {
        return 0;
    }

    public long getLinkedMeetingId() {
        return 0L;
    }

    public int getMemberGridCount(Set<Long> selected, long vid) {
        return 0;
    }

    public long getVideoTaskId() {
        return 0L;
    }

    public void clearDeviceError() {
        state.deviceErrorCode = 0;
    }

    @Override
    public long getMeetingId() {
        return 0L;
    }

    public boolean isNoiseSuppressionOn() {
        return false;
    }

    public void refreshMembers() {}

    public void onTouchInRect(MotionEvent event, RectF rect) {}

    @Override
    public boolean isCameraOn() {
        return getRingSpeaker().isCameraOn();
    }

    public boolean isMirrorOn() {
        return false;
    }

    public void setFullScreenMode(boolean fullScreen) {
        state.fullScreenMode = fullScreen;
    }

    @Override
    public boolean isLocalMicOn() {
        return getRingSpeaker().isMicOn();
    }

    public ShareDocSource getShareDocSource() {
        return null;
    }

    /**
     * 16777216 when the current account owns the room, else 33554432; isOwner tests for the first
     * value.
     */
    public int getRoleFlag() {
        if (ServerTimeUtil.getSelfVid() == room.ownerVid) {
            return 16777216;
        }
        return 33554432;
    }

    public boolean isHandRaised() {
        return false;
    }

    public void setSpeakerOnOff(boolean on) {
        state.speakerOnOff = on;
    }

    public int getLayoutMode() {
        return 0;
    }

    public HardwareMeeting.VoipMeetingInfo getVoipMeetingInfo() {
        return null;
    }

    public boolean isMeetingPagePrepared() {
        return state.meetingPagePrepared;
    }

    public void setDeviceErrorVisible(boolean visible) {
        uiState.deviceErrorVisible = visible;
    }

    @Override
    public int getRoomType() {
        return room.roomType;
    }

    public String getRoomTopic() {
        return "";
    }

    public void setCurrentVid(String vid, boolean notify) {
        AppLogger.logDebug("AbstractVoipSdkApi", "setCurrentVid vid=", vid);
    }

    public long getRoomHostVid() {
        return room.hostVid;
    }

    public boolean isAudioMode() {
        return state.audioMode;
    }

    public void setLayoutMode(int mode) {}

    public int getSubtitleLanguage() {
        return 0;
    }

    public final int getSelfFlags() {
        return state.flags;
    }

    public boolean isAccountTypeSpecial() {
        return false;
    }

    public void setNetworkState(int key, boolean value) {
        state.networkStates.put(key, value);
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventHelper.dispatch(this, event);
    }

    @Override
    public VoipConference.MeetingAppoint getMeetingAppoint() {
        return state.meetingAppoint;
    }

    public boolean isPstnMeeting() {
        return false;
    }

    public int getSideBarMode(boolean hidden) {
        return 0;
    }

    @Override
    public boolean hasControlApplies() {
        return !WwUtil.isEmpty(uiState.controlApplies);
    }

    public boolean canInviteMembers() {
        return false;
    }

    public void setTalkModeEnabled(boolean enabled) {
        this.talkModeEnabled = enabled;
    }

    /**
     * 0 when there is no room state.
     */
    public final long getPresenterVid() {
        try {
            return state.roomState.hostVid;
        } catch (Throwable e) {
            return 0L;
        }
    }

    public final int getInviteType() {
        return room.getInviteType();
    }

    public boolean isAllMuted() {
        return false;
    }

    public void setRecordingVisible(boolean visible) {}

    @Override
    public boolean isOwner() {
        return FlagUtil.has(getRoleFlag(), 16777216);
    }

    public void onMembersUpdated() {}

    public long getOwnerVid() {
        return room.ownerVid;
    }

    /**
     * Compares the length of the decimal text: 12345678901 gives false and 1234 gives true; a
     * minus sign counts as a character.
     */
    public final boolean isRestrictedMemberId(long vid) {
        return String.valueOf(vid).length() != 11;
    }

    public void setServiceProviderInfo(WwPvmerge.PVMergeGetServiceProviderInfoRsp rsp) {}

    @Override
    public void makeAppointment(int category, int startTime, int duration, int option, long[] vids, ICommonStringIntCallback callback) {}

    public boolean isRingSuppressed() {
        return state.ringSuppressed;
    }

    /**
     * True only when a pending enter info is stored for vid.
     */
    public boolean isMemberEnterInfo(long vid) {
        return state.pendingEnterInfos.get(vid) != null;
    }

    public void setGridSize(int size) {}

    @Override
    public boolean useNewMode() {
        return TpfEventHelper.useNewMode(this);
    }

    public void addMeetingMembers(ArrayList<MeetingMemberItem> members) {}

    public void setFloatingPosition(Point position) {
        uiState.floatingPosition = position;
    }

    @Override
    public boolean hasControlApply(long vid) {
        return uiState.controlApplies.containsKey(vid);
    }

    public void updateMeetingMembers(long meetingId, ArrayList<MeetingMemberItem> members) {}

    public long getAppointId() {
        return 0L;
    }

    public boolean canShowVideo() {
        return true;
    }

    public void openMemberList(Context context, boolean editable) {}

    public void removeTalkEventListener(TalkEvent listener) {}

    public VoipMeetingManager getMeetingManager() {
        return meetingManager;
    }

    /**
     * True only for an explicit true entry; no entry gives false.
     */
    public boolean isCameraOpen(long vid) {
        return Boolean.TRUE.equals(state.cameraStates.get(vid));
    }

    public boolean isLandscape() {
        return false;
    }

    public boolean canLeaveSilently() {
        return false;
    }

    public boolean isFullScreenMode() {
        return state.fullScreenMode;
    }

    public boolean isWhiteboardSharing() {
        return false;
    }

    @Override
    public void makeQuickAppointment(int startTime, int duration, int option, long[] vids, ICommonStringIntCallback callback) {}

    public void onHeadsetAction(Context context, boolean pressed) {
        onHeadsetShortPress(pressed);
    }

    public boolean isDeviceErrorVisible() {
        return uiState.deviceErrorVisible;
    }

    /**
     * vid 0, and docType and pageIndex of -1, mean nothing is shared; getSortedMembers uses vid as
     * its focus, where 0 means no focus.
     */
    public static class ShareDocState {
        public ShareDocSource source;
        public long vid = 0L;
        public int docType = -1;
        public String topic = "";
        public int pageIndex = -1;

        public void clear() {
            vid = 0L;
            docType = -1;
            source = null;
            topic = "";
            pageIndex = -1;
            AppLogger.logWarn("AbstractVoipSdkApi", "clear sharedoc done");
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("sharedoc vid:");
            builder.append(vid);
            builder.append("topic:");
            builder.append(topic);
            if (source != null) {
                builder.append(" count:");
                builder.append(source.count);
                builder.append(" baseUrl:");
                builder.append(source.basePath);
            }
            return builder.toString();
        }
    }

    /**
     * members is a ConcurrentHashMap while the other maps are insertion-ordered LinkedHashMaps, so
     * member iteration order is not the order of addition.
     */
    public static class UiState {
        public Notification notification;
        public CharSequence notifyText;
        public boolean deviceErrorVisible;
        public WeakReference<FloatingCallUi> uiRef;
        public CallUiController callUiController;
        public Map<Long, WwPvmerge.PVMergeMember> appointMembers = new LinkedHashMap<>();
        public Map<Long, WwPvmerge.PVMergeMember> members = new ConcurrentHashMap<>();
        public Map<Long, ControlApplyItem> controlApplies = new LinkedHashMap<>();
        public WwPvmerge.PVMergeMember defaultMember = null;
        public boolean firstStartUi = false;
        public long remoteVideoVid = 0L;
        public Point floatingPosition = null;
        public FloatingCallView floatingView = null;

        /**
         * Dismisses any floating view and releases the controller. firstStartUi goes back to
         * false, so the next notification is built with a full-screen intent again.
         */
        public void clear() {
            clearNotification();
            deviceErrorVisible = false;
            appointMembers.clear();
            members.clear();
            controlApplies.clear();
            FloatingCallView view = floatingView;
            if (view != null) {
                view.dismiss();
            }
            floatingView = null;
            uiRef = null;
            releaseCallUiController();
            defaultMember = null;
            firstStartUi = false;
            remoteVideoVid = 0L;
            floatingPosition = null;
            AppLogger.logWarn("AbstractVoipSdkApi", "clear ui done");
        }

        public void clearNotification() {
            notification = null;
            notifyText = null;
        }

        public void releaseCallUiController() {
            CallUiController controller = callUiController;
            if (controller != null) {
                controller.release();
            }
            callUiController = null;
        }

        public static FloatingCallView floatingViewOf(UiState ui) {
            return ui.floatingView;
        }

        public static void setFloatingViewOf(UiState ui, FloatingCallView view) {
            ui.floatingView = view;
        }
    }

    public static class RoomState {
        public long shareScreenVid;
        public int shareScreenStartTime;
        public WwPvmerge.PVMergeGetServiceProviderInfoRsp providerInfo;
        public int inviteType;
        public long hostVid;
        public int stateFlags;
        public int memberFlags;
        public long ownerVid;
        public boolean ownerJoined;
        public long roomId;
        public long selfVid;
        public long roomSeq;
        public int roomType;
        public String selfVidText;
        public byte[] shareFileId;
        public long shareFileSize;
        public int shareFileType;
        public String roomKey = "";
        public String groupId = "";
        public String roomTitle = "";
        public String shareTopic = "";
        public Map<Long, GroupMemberInfo> memberMap = new LinkedHashMap<>();
        public List<GroupMemberInfo> memberList = null;
        public List<GroupMemberInfo> lastMemberList = null;
        public Map<Long, GroupMemberInfo> allMemberMap = null;
        public Wxvoip.WXVoipMember[] voipMembers = null;
        public Wxvoipsdk.VoipCallInfo callInfo = null;
        public boolean keepRoom = false;
        public boolean autoJoin = false;
        public int retryCount = 0;
        public MeetingInfoHolder meetingInfo = new MeetingInfoHolder();
        public boolean videoPreload = false;

        /**
         * Also resets the ServerTimeUtil cache and ControlState, then re-reads the self vid and
         * keeps selfVidText in step with it for isShareDocVisible.
         */
        public void clear() {
            ServerTimeUtil.resetCache();
            ControlState.INSTANCE.reset();
            meetingInfo = new MeetingInfoHolder();
            roomKey = "";
            groupId = "";
            roomTitle = "";
            shareTopic = "";
            inviteType = 0;
            stateFlags = 0;
            memberFlags = 0;
            ownerVid = 0L;
            roomId = 0L;
            selfVidText = String.valueOf(selfVid = ServerTimeUtil.getSelfVid());
            hostVid = 0L;
            memberMap.clear();
            memberList = null;
            lastMemberList = null;
            allMemberMap = null;
            voipMembers = null;
            ownerJoined = false;
            callInfo = null;
            keepRoom = false;
            autoJoin = false;
            retryCount = 0;
            roomSeq = 0L;
            roomType = 0;
            providerInfo = null;
            clearShareFileInfo();
            clearShareScreenInfo();
            AppLogger.logWarn("AbstractVoipSdkApi", "clear room done");
        }

        public void clearShareFileInfo() {
            AppLogger.logDebug("AbstractVoipSdkApi", "ReportVoipArchiveHelper clearShareFileInfo");
            shareFileId = null;
            shareFileSize = 0L;
            shareFileType = 0;
        }

        public void clearShareScreenInfo() {
            AppLogger.logDebug("AbstractVoipSdkApi", "ReportVoipArchiveHelper clearShareScreenInfo");
            shareScreenVid = 0L;
            shareScreenStartTime = 0;
        }

        /**
         * Logs the old and new type together with the reason before storing the new one.
         */
        public void setInviteType(int type, String reason) {
            AppLogger.logWarn("AbstractVoipSdkApi", "setInviteType type:", inviteType, type, " for reason:", reason);
            inviteType = type;
        }

        public int getInviteType() {
            return inviteType;
        }
    }

    /**
     * RoomState.clear replaces it with a new instance instead of clearing its fields.
     */
    public static class MeetingInfoHolder {
        public HardwareMeeting.VoipMeetingInfo voipMeetingInfo;
        public HardwareMeeting.VideoLayoutInfo videoLayout;
    }

    public static class TalkStateHolder {
        public int meetingFlag;
        public VoipRoomState roomState;
        public VoipConference.MeetingAppoint meetingAppoint;
        public long serverTimeOffset;
        public boolean layoutSpecial;
        public boolean fullScreenMode;
        public boolean speakerOnOff;
        public boolean ipTalk;
        public boolean audioMode;
        public boolean meetingPagePrepared;
        public int videoState;
        public ShareDocInfo shareDocInfo;
        public ExtraItem[] extraItems;
        public long talkStartTime;
        public WwPvmerge.OpenAppMeetingAppoint openAppAppoint;
        public int beginState;
        public long pausedDuration;
        public int deviceErrorCode;
        public int callMode;
        public int inviteSource;
        public LinkedHashSet<Long> fetchedUserVids = new LinkedHashSet<>();
        public SparseArray<Boolean> networkStates = new SparseArray<>();
        public int flags = 0;
        public long[] startTimes = new long[2];
        public long[] endTimes = new long[2];
        public boolean groupMode = false;
        public boolean preparingInvite = false;
        public boolean groupInvite = false;
        public boolean meetingMode = false;
        public boolean summaryReady = false;
        public boolean joinChoiceMade = false;
        public boolean videoBanned = false;
        public boolean presenter = false;
        public boolean recording = false;
        public LinkedHashMap<Long, WwPvmerge.PVMergeMember> leftMembers = new LinkedHashMap<>();
        public Map<Long, Integer> memberStates = new HashMap<>();
        public Set<Long> invitedVids = new HashSet<>();
        public SparseArray<Long> seqVids = new SparseArray<>();
        public SparseArray<Long> seqVidsEx = new SparseArray<>();
        public Map<Long, Integer> presenterLevels = new HashMap<>();
        public Map<Long, Integer> memberOrders = new HashMap<>();
        public Map<Long, MultiTalkController.MemberInfo> memberInfos = new HashMap<>();
        public Map<Long, Boolean> cameraStates = new HashMap<>();
        public Map<Long, Boolean> micStates = new HashMap<>();
        public Map<Long, TalkRoomInfo.EnterInfo> pendingEnterInfos = new HashMap<>();
        public Map<Long, TalkRoomInfo.EnterInfo> cachedEnterInfos = new HashMap<>();
        public Map<Long, TalkRoomInfo.EnterInfo> enterInfos = new HashMap<>();
        public Map<Long, Integer> mediaStates = new HashMap<>();
        public Map<Long, Integer> volumes = new HashMap<>();
        public Map<Long, Integer> overrideVolumes = new HashMap<>();
        public Map<Long, Integer> speakVolumes = new HashMap<>();
        public Map<Long, Long> joinTimes = new HashMap<>();
        public Map<Long, Long> speakTimes = new HashMap<>();
        public boolean sharingDocVisible = false;
        public boolean meetingModeOn = false;
        public boolean ringSuppressed = false;
        public ShareSessionState shareSession = new DefaultShareSession();

        /**
         * shareSession and fetchedUserVids are replaced with new objects, while the other
         * collections are cleared in place; setRoomState(null) also drops the meeting appointment.
         */
        public void clear() {
            shareSession = new DefaultShareSession();
            fetchedUserVids = new LinkedHashSet<>();
            networkStates.clear();
            // Traces the old flags before they are zeroed.
            FlagUtil.trace(flags, -1, "clear", true);
            flags = 0;
            talkStartTime = 0L;
            beginState = 0;
            pausedDuration = 0L;
            clearTimes();
            deviceErrorCode = 0;
            callMode = 0;
            inviteSource = 0;
            meetingFlag = 0;
            groupMode = false;
            preparingInvite = false;
            groupInvite = false;
            meetingMode = false;
            summaryReady = false;
            joinChoiceMade = false;
            videoBanned = false;
            meetingModeOn = false;
            presenter = false;
            recording = false;
            leftMembers.clear();
            memberStates.clear();
            invitedVids.clear();
            seqVids.clear();
            seqVidsEx.clear();
            memberInfos.clear();
            cameraStates.clear();
            micStates.clear();
            pendingEnterInfos.clear();
            cachedEnterInfos.clear();
            enterInfos.clear();
            sharingDocVisible = false;
            mediaStates.clear();
            volumes.clear();
            setRoomState(null);
            serverTimeOffset = 0L;
            overrideVolumes.clear();
            speakVolumes.clear();
            joinTimes.clear();
            speakTimes.clear();
            layoutSpecial = false;
            fullScreenMode = false;
            speakerOnOff = false;
            ipTalk = false;
            audioMode = false;
            meetingPagePrepared = false;
            videoState = 0;
            shareDocInfo = null;
            extraItems = null;
            openAppAppoint = null;
            AppLogger.logWarn("AbstractVoipSdkApi", "clear state done");
        }

        public void clearTimes() {
            long[] starts = startTimes;
            starts[0] = 0L;
            starts[1] = 0L;
            long[] ends = endTimes;
            ends[0] = 0L;
            ends[1] = 0L;
        }

        /**
         * Null clears room state and appointment together. A new room state keeps an existing
         * appointment; only when none exists is one parsed from appointData (null if parsing
         * fails), and then a server refresh is requested through VoipServiceManager.getSdkApi().
         */
        public void setRoomState(VoipRoomState newRoomState) {
            if (newRoomState == null) {
                roomState = null;
                meetingAppoint = null;
            } else {
                roomState = newRoomState;
                if (meetingAppoint == null) {
                    try {
                        meetingAppoint = VoipConference.MeetingAppoint.parseFrom(newRoomState.appointData);
                    } catch (Throwable e) {
                        meetingAppoint = null;
                    }
                    VoipServiceManager.getSdkApi().refreshMeetingAppointInfo();
                }
            }
        }

        public static ShareSessionState shareSessionOf(TalkStateHolder holder) {
            return holder.shareSession;
        }
    }
}
