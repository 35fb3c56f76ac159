/*
 * Runs the conversation list screen, either the top-level message list when no folder id is given
 * or the contents of one folder opened from it. initData builds the adapter, main-thread handler,
 * id sets and event registrations, and the view callbacks then create the list, a column of header
 * bars and the label tabs. Changes arrive through TPF topics, native notification observers,
 * handler messages and list callbacks, and most of them end in refreshEmptyState, which recomputes
 * bars whose visibility depends on each other in a fixed order. Row clicks go through the static
 * handleConvOpen, which picks one opener per conversation kind. While the list is idle, the ids of
 * visible rows are queued and their history is preloaded one conversation at a time.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galrezo.ydpt.wxapi.WXEntryActivity;
import com.tencent.android.support.util.CostTimeHelper;
import com.tencent.moai.platform.osslog.OSSLOG_CloudServiceOutContact;
import com.tencent.moai.platform.osslog.OSSLOG_Login;
import com.tencent.wework.choosecontact.api.ChatPermissionItemData;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.views.ScrollListView;
import com.tencent.wework.common.views.SlideMenu;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dropdown.DropdownMenu;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.enterprise.api.ToDoListParam;
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam;
import com.tencent.wework.foundation.api.notification.NotificationInfo;
import com.tencent.wework.foundation.api.observer.INotificationObserver;
import com.tencent.wework.foundation.model.pb.CliInfoProtocol;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.friends.api.FriendAddMenu3rdActivity_Params;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.launch.api.PerformanceMonitor;
import com.tencent.wework.login.views.LoginTipsView;
import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.Params;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.views.AdvertiseTipsView;
import com.tencent.wework.msg.views.CloundServiceUpgradeWordingView;
import com.tencent.wework.msg.views.ConnectSvrErrorWordingView;
import com.tencent.wework.msg.views.ConversationGroupLabelView;
import com.tencent.wework.msg.views.ConversationListLoadMoreView;
import com.tencent.wework.msg.views.ErrorNoticeView;
import com.tencent.wework.msg.views.KeepAliveGuideBar;
import com.tencent.wework.msg.views.LbsView;
import com.tencent.wework.msg.views.NoNetworkWordingView;
import com.tencent.wework.msg.views.RelaxWordingView;
import com.tencent.wework.msg.views.SvrCrashWordingView;
import com.tencent.wework.msg.views.floatwindow.floatwindow.FloatWindowUtils;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonCallback;
import com.tencent.weworklocal.foundation.callback.IFetchSessionListCallback;
import com.tencent.weworklocal.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.weworklocal.foundation.callback.IGetMessagesCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.INetworkDetectProgressCallback;
import com.tencent.weworklocal.foundation.callback.IQueryMultiPcStateCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.ForbidUrlService;
import com.tencent.weworklocal.foundation.logic.IToDoService;
import com.tencent.weworklocal.foundation.logic.MeetingPluginService;
import com.tencent.weworklocal.foundation.logic.OpenApiService;
import com.tencent.weworklocal.foundation.logic.SettingManager;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.DomainInfo;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.GraySwtichKeys;
import com.tencent.weworklocal.foundation.notification.WeworkNotificationListener;
import com.tencent.weworklocal.foundation.utils.CloudServiceUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import moai.oss.local.KvDefine;
import moai.oss.local.OssDefine;

import org.wwchromium.base.ThreadUtils;

import unnamed.AbilityManager;
import unnamed.AccountManager3;
import unnamed.ActivityStack;
import unnamed.AnimRes3;
import unnamed.AppointmentManager;
import unnamed.AttendanceHelper;
import unnamed.AudioManagerHolder;
import unnamed.ColleagueManager;
import unnamed.ColorRes10;
import unnamed.ConfigManager2;
import unnamed.ContactChooseService;
import unnamed.ContactNavigator;
import unnamed.ContactVidHelper;
import unnamed.ConversationAdapter;
import unnamed.ConversationIdCallback;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.CreateConversationCallback;
import unnamed.DialogHelper;
import unnamed.DimenRes2;
import unnamed.DrawableRes5;
import unnamed.EnterpriseEntity;
import unnamed.EnterpriseInjector;
import unnamed.FeatureFlags2;
import unnamed.FeatureSwitch2;
import unnamed.FeedbackService;
import unnamed.FriendAddPolicy;
import unnamed.FriendsEntryManager;
import unnamed.IConversationItem;
import unnamed.IdRes4;
import unnamed.ImageSendStatus;
import unnamed.LayoutRes5;
import unnamed.Logger3;
import unnamed.MailPluginManager2;
import unnamed.MeetingHomeLauncher;
import unnamed.MeetingLoginCallback;
import unnamed.MeetingSettings;
import unnamed.MessageCallbackListener;
import unnamed.MessageHelper;
import unnamed.MomentsManager;
import unnamed.NetworkDetectManager;
import unnamed.NetworkWarningReporter;
import unnamed.OpenApiEngine;
import unnamed.OpenConversationCallback;
import unnamed.PrefsHelper;
import unnamed.ProxyChecker;
import unnamed.PstnConfig;
import unnamed.QyDiskEntry;
import unnamed.SaasLoginCallback;
import unnamed.SaasLoginCallbackDefaults;
import unnamed.SaasLoginManager;
import unnamed.ServiceConversationItem;
import unnamed.ShowLoginChooseCallback;
import unnamed.StartupTaskScheduler;
import unnamed.StringChecks;
import unnamed.StringReplacer;
import unnamed.StringRes10;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.DebugToggles;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.UrlHelper;
import unnamed.UserService;
import unnamed.ViewUtil;
import unnamed.WwLog;

/**
 * The fragment is its own listener for top bar buttons, double clicks, list items, long clicks,
 * adapter state, over-scroll, scrolling, plain clicks, group labels and the label adapter. Most of
 * the callbacks further down are therefore overrides of these interfaces, and listView, the top
 * bar, the label views and the label adapter all call back into the same instance.
 */
public class ConversationListFragment extends SuperFragment implements TopBarView.OnButtonClickedListener, Handler.Callback,
        TopBarView.OnDoubleClickedListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        MessageCallbackListener, SuperListView.AdapterStateListener, SuperListView.OverScrollListener,
        View.OnClickListener, ConversationGroupLabelView.GroupLabelListener, ConversationLabelAdapter.LabelStateListener {
    /**
     * Registered with the TPF center in initData and removed in onDestroy. onTPFEvent(String, ...)
     * compares against these same strings, so a topic added here needs a matching branch there
     * before its events have any effect.
     */
    public static final String[] TPF_TOPICS = {"event_topic_conversation_list_updata", "event_topic_conversation_updata",
            "weworklocal.login.event", "activity_event", "wework.msg.event", "tpf_error_notice_time_out"};
    /**
     * Read once when the class loads. onScrollToTop compares fling distances with these values:
     * passing the first shows the avatar view, and passing the second schedules handler message
     * 103 after 1500 ms.
     */
    public static final int firstScrollThresholdPx = WwUtil.getDimensionPixelSize(DimenRes2.avatar_show_offset);
    public static final int secondScrollThresholdPx = WwUtil.getDimensionPixelSize(DimenRes2.refresh_offset);

    /**
     * Static, so every instance sees the same value. Opening a folder sets it; the next plain root
     * open finishes the hosting activity and clears it; onDestroy resets it. The meeting, mail and
     * colleague branches of handleConvOpen finish the activity when it is set but leave it set.
     */
    public static boolean pendingFinishOnOpen = false;
    /**
     * Process-wide guard, so initAppSubscriptions runs at most once no matter how many fragments
     * are created.
     */
    public static boolean hasInitializedDomains = false;
    /**
     * Static and written only by updateDefaultAppState. It holds the state of the last default
     * application whose businessId is 10011.
     */
    public static boolean hasBusinessApp = false;

    /**
     * Created in initData on the main looper with this fragment as its Callback. handleMessage
     * reads its what codes: 100 is the load-more timeout, 101 refreshes buttons and rows, 102
     * refreshes no-disturb state, 104 is the create-conversation timeout, and 105 marks the folder
     * read.
     */
    public Handler handler;
    /**
     * A single instance is reused for every preload request. It holds the fragment only weakly.
     */
    public HistoryMessageCallback historyCallback;
    /**
     * Created on the first click on the connect-error bar and cleared whenever that bar is hidden.
     * While it exists, updateConnectErrorView keeps the detection progress text on the bar instead
     * of resetting the default text.
     */
    public INetworkDetectProgressCallback networkDetectCallback;
    /**
     * Built by TPF event 119 when no visible ids are known yet. The next list-update event 100
     * posts it with a 300 ms delay and then clears it, so it runs once.
     */
    public Runnable initMembersRunnable;

    public ScrollListView listView;
    public PhotoImageView avatarView;
    public ConversationAdapter adapter;
    public DropdownMenu dropdownMenu;
    public NoNetworkWordingView noNetworkView;
    public CloundServiceUpgradeWordingView cloudUpgradeView;
    public ConnectSvrErrorWordingView connectErrorView;
    public SvrCrashWordingView svrCrashView;
    public KeepAliveGuideBar keepAliveBar;
    public RelaxWordingView relaxView;
    public LbsView lbsView;
    public ErrorNoticeView errorNoticeView;
    public LoginTipsView loginTipsView;
    public AdvertiseTipsView advertiseTipsView;
    public ConversationGroupLabelView groupLabelView1;
    public ConversationGroupLabelView groupLabelView2;
    public ConversationListLoadMoreView loadMoreView;
    public EmptyViewStub emptyView;

    /**
     * Updated on every scroll callback. scrollToNextUnread passes -1 rather than the current
     * position when this is true.
     */
    public boolean isAtListEnd = false;
    /**
     * The label tab in use, 0 by default. It is handed to the label adapter, to load-more and to
     * the empty guide, and it returns to 0 when tags stop being supported.
     */
    public int checkedLabelIndex = 0;
    /**
     * Both values come from updatePcOnlineState. pcDevType is 0 when nothing is online, the
     * devType of the only device when one is online, and 1 when several are online.
     */
    public int loginDeviceCount = 0;
    public int pcDevType = 0;
    /**
     * Rest mode as it was when the dropdown was last built. toggleRestMode acts on this snapshot,
     * so the action matches the menu label the user saw.
     */
    public boolean isRestMode = false;
    /**
     * The last Boolean carried by notification 1000. refreshEmptyState passes it as the isOffline
     * argument of updateConnectErrorView.
     */
    public boolean showLoginTips = true;
    /**
     * The negation of the last Boolean from notification 100001. The server-crash bar can show
     * only while this is false.
     */
    public boolean showDisasterNotice = true;

    /**
     * Built once in initHeaderViews and then reused, so running initHeaderViews again does not
     * create a second set of bars.
     */
    public LinearLayout headerLayout = null;

    // Conversation related
    public boolean isPreloadingHistory = false;
    /**
     * Queue of conversation ids waiting for history preload. collectVisibleIds and
     * preloadConversation add to it, and each idle pass removes one id. Being a set, an id already
     * waiting is not queued twice.
     */
    public Set<Long> conversationIds = null;
    /**
     * The rows visible at the last collection. After each collection they are converted and sent
     * to the engine through updateVisibleIds.
     */
    public Set<Long> visibleConversationIds = null;
    /**
     * Taken from the fragment arguments. When it stays null the top-level list is shown, with its
     * headers, label bar and switch-corp control.
     */
    public ConversationID folderId = null;

    /**
     * Three listener/observer pairs are created in initView. onDestroy removes each one with the
     * same type codes it was registered under.
     */
    public WeworkNotificationListener notificationListener1 = null;
    public INotificationObserver notificationObserver1 = null;
    public WeworkNotificationListener notificationListener2 = null;
    public INotificationObserver notificationObserver2 = null;
    public WeworkNotificationListener notificationListener3 = null;
    public INotificationObserver notificationObserver3 = null;
    /**
     * Set only once a disaster notice has actually been shown. The error-notice timeout topic
     * closes the notice only while this is non-null.
     */
    public WwAllconfig.DisasterNoticeInfo disasterNotice = null;

    /**
     * Set only through addSlideMenuCallback with a non-null value. isSlideMenuAvailable and the
     * switch-corp button depend on it.
     */
    public SlideMenu.Callback slideMenuCallback = null;

    /**
     * Registered in initData for connectivity changes. Its only effect is to hide the advertise
     * tips whenever connectivity changes.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE") && null != advertiseTipsView) {
                advertiseTipsView.setTipsVisible(false);
            }
        }
    };

    /**
     * -1 means no click has happened yet. onItemClick ignores any click within 1000 ms of this
     * time.
     */
    public long lastItemClickTime = -1L;

    /**
     * Recomputes the title, passing offline as true exactly when NetworkUtil reports no network.
     */
    public Runnable offlineTitleRunnable = new Runnable() {
        @Override
        public void run() {
            updateTopBarTitle(!NetworkUtil.isNetworkAvailable());
        }
    };

    /**
     * True only when a folder id is set and its id is 11002. This choice routes load-more to the
     * other-corp loader and suppresses the other-corp badge.
     */
    public final boolean isOtherCorpFolder() {
        ConversationID id = this.folderId;
        return id != null && id.getId() == 11002L;
    }

    /**
     * True only when a folder id is set and its id is 11003. updateOtherCorpUnread skips the badge
     * in that case.
     */
    public final boolean isExternalFolder() {
        ConversationID id = this.folderId;
        return id != null && id.getId() == 11003L;
    }

    /**
     * Looks up the folder's item in the engine. The result is null at top level and also when the
     * folder has no item; headers, the title, the label bar and the top bar all treat null as the
     * top-level list.
     */
    public final ConversationItem getCurrentConversation() {
        return ConversationEngine.getInstance().findItemById(folderId);
    }

    /**
     * Must run before the view callbacks. initView, initListView and the scroll and TPF handlers
     * use the adapter, handler, id sets and history callback created here without null checks.
     */
    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        WwUtil.checkMainThread();

        Bundle bundle = getArguments();
        if (null != bundle) {
            // The folder id has to be read before the adapter is built, because both adapter
            // constructors receive it.
            folderId = bundle.getParcelable("extra_key_folder_id");
            Logger3.debug("ConversationListFragment", "initData", "mFolderID", folderId);
        }
        // The label adapter is used when chatting tags are supported. Later code tests instanceof
        // ConversationLabelAdapter, and onItemClicked swaps to it if tags become available after
        // creation.
        if (CorpManager.getInstance().isSupportChattingTags()) {
            this.adapter = new ConversationLabelAdapter(getActivity(), folderId, checkedLabelIndex, this);
        } else {
            this.adapter = new ConversationAdapter(getActivity(), folderId);
        }

        WwUtil.getTpfCenter().addListener(this, TPF_TOPICS);
        AbilityManager.getInstance().startObserver();
        conversationIds = new HashSet<Long>();
        visibleConversationIds = new HashSet<Long>();
        // Bound to the main looper, so delayed messages and timeouts run on the UI thread
        // regardless of which thread sends them.
        handler = new Handler(Looper.getMainLooper(), this);
        historyCallback = new HistoryMessageCallback(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // A failure to register is swallowed. onDestroy unregisters inside a matching try, so a
        // receiver that never got registered does not crash teardown.
        try {
            getActivity().registerReceiver(connectivityReceiver, filter);
        } catch (Throwable localThrowable) {
        }

        FriendsEntryManager.getInstance().refreshContactNodes();

        // Skipped after the first fragment in the process, because initAppSubscriptions sets the
        // static flag.
        if (!hasInitializedDomains) {
            initAppSubscriptions();
        }

        // The bar is refreshed only when chat record saving or SaaS archive is on and the folder
        // is not the multi-corp folder.
        updateChatRecordBar();

        // Started only after the adapter and handler exist, since engine events lead back into
        // this fragment's listeners.
        ConversationEngine.getInstance().initialize();
    }

    /**
     * For the multi-corp folder, finishing also clears the top notice on the engine item with
     * remote id 11002 and releases the engine. Other folders and the top-level list just finish.
     */
    @Override
    public void finish() {
        super.finish();
        ConversationID folderID = folderId;
        if (ConversationItem.isMultiCorpFolder(folderID)) {
            Activity activity = getActivity();
            // Defaults to true when there is no activity or when the extra is missing. The main
            // activity is therefore restarted only when the folder was opened with this extra
            // explicitly set to false.
            boolean isFromSearch = activity != null ? activity.getIntent().getBooleanExtra("extra_key_folder_from_search", true) : true;
            if (!isFromSearch) {
                Intent intent = ActivityStack.getInstance().getMainActivityIntent(false, true);
                // Marks the relaunch intent with the never-intercept extra before it is started
                // from the application context.
                intent.putExtra("com.tencent.wework.launch.multitask.interceptor.never", true);
                WwUtil.startActivityFromApplication(intent);
            }
            // Item 11002 may not be loaded, and its conversation may be null. Either case skips
            // the cancel without failing.
            ConversationItem conversationItem = ConversationEngine.getInstance().findItemByRemoteId(11002L);
            if (conversationItem != null) {
                Conversation conversation = conversationItem.getConversation();
                if (conversation != null) {
                    ConversationService.getService().CancelTopNotice(conversation);
                }
            }
            // Runs after the notice is cancelled, because the lookup above uses the engine.
            ConversationEngine.getInstance().release();
        }
    }

    /**
     * Sets the once-per-process flag and then compares the server's force-open app list with the
     * one recorded last time. It switches receive-news on for the new list and stores the raw
     * string so the next run can compare against it.
     */
    public void initAppSubscriptions() {
        // Set before any early return, so a missing domain info or an empty list still counts as
        // done for this process.
        hasInitializedDomains = true;

        // When cloud meetings are enabled, the cached app with agent id 10085 is unhidden,
        // provided the user can use it.
        if (ConfigManager2.getInstance().isCloudMeetingEnable()) {
            AppItemData appItemDataByAgentId = OpenApiEngine.getCachedAppItemDataByAgentId(10085L);
            if (OpenApiEngine.isAppAvailableForUser(appItemDataByAgentId)) {
                OpenApiEngine.setAppHidden(appItemDataByAgentId.getAppId(), false);
            }
        }

        WwLoginKeys.DomainsInfo domainInfo = DomainInfo.get();
        // With no domain info, or with an empty force-open string, nothing is enabled and the
        // recorded list is left as it was.
        if (null == domainInfo) {
            return;
        }
        String forceOpenApps = StringUtil.bytesToString(domainInfo.ww243ForceOpenMsgAppid);
        if (StringUtil.isNullOrEmpty(forceOpenApps)) {
            return;
        }
        // The string is split on commas. For example "12,34" becomes ["12","34"], and an empty
        // part between two commas becomes an empty entry.
        List<String> newForceOpenList = new ArrayList<String>(
                Arrays.asList(forceOpenApps.split(",")));
        String recordedForceOpenApps = ProxyChecker.getForceOpenMsgAppIds();
        // Nothing was recorded before, so every new id is enabled and nothing is compared.
        if (StringUtil.isNullOrEmpty(recordedForceOpenApps)) {
            enableAppRecvNews(newForceOpenList);
        } else {
            List<String> recordedForceOpenList = new ArrayList<String>(
                    Arrays.asList(recordedForceOpenApps.split(",")));
            // Example: recorded "1,2,3" and new "2,3,4". mustOpenedList keeps ids recorded but not
            // new, which is [1]. recordedForceOpenList keeps ids present in both, which is [2,3].
            // Both lists are non-empty, so [2,3] is passed to disableAppRecvNews, and afterwards
            // [2,3,4] is enabled.
            List<String> mustOpenedList = new ArrayList<String>(recordedForceOpenList);
            mustOpenedList.removeAll(newForceOpenList);
            recordedForceOpenList.removeAll(mustOpenedList);
            if (mustOpenedList.size() > 0 && recordedForceOpenList.size() > 0) {
                disableAppRecvNews(recordedForceOpenList);
            }
            enableAppRecvNews(newForceOpenList);
        }
        // The raw server string is stored, not the parsed list, so the next run splits it the same
        // way.
        ProxyChecker.setForceOpenMsgAppIds(forceOpenApps);
    }

    /**
     * Each id is parsed, resolved to an app and then to its conversation; ids without an app or
     * conversation are skipped. The native receive-news mode is switched on only when it is off,
     * and the app is unhidden when the user can use it.
     */
    public void enableAppRecvNews(List<String> newForceOpenList) {
        for (String newforceOpenAppId : newForceOpenList) {
            AppItemData appItemDataByOpenAppId = OpenApiEngine
                    .getAppItemDataByOpenAppId(Integer
                            .valueOf(newforceOpenAppId));
            if (appItemDataByOpenAppId != null) {
                ConversationItem appConversationData = ConversationEngine.getInstance()
                        .findItemByRemoteId(appItemDataByOpenAppId.getAppId());
                if (appConversationData != null) {
                    Conversation appConversation = appConversationData.getConversation();
                    if (appConversation != null) {
                        // The current mode is checked first, so apps that are already on do not
                        // get a second native call.
                        if (!OpenApiService.getService()
                                .IsAppRecvNewsOpen(appItemDataByOpenAppId.getAppId())) {
                            OpenApiService.getService().ChangeAppRecvNewsMode(appConversation, true, appItemDataByOpenAppId.getAppId());
                        }
                        if (OpenApiEngine.isAppAvailableForUser(appItemDataByOpenAppId)) {
                            OpenApiEngine.setAppHidden(appItemDataByOpenAppId.getAppId(), false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Resolves each id the same way as enableAppRecvNews. For every entry that has an app and a
     * conversation, it calls ChangeAppRecvNewsMode and setAppHidden with the arguments shown,
     * without checking the current mode first.
     */
    public void disableAppRecvNews(List<String> newForceOpenList) {
        for (String hideEnableAppId : newForceOpenList) {
            AppItemData appItemDataByOpenAppId = OpenApiEngine
                    .getAppItemDataByOpenAppId(Integer
                            .valueOf(hideEnableAppId));
            if (appItemDataByOpenAppId != null) {
                ConversationItem appConversationData = ConversationEngine.getInstance()
                        .findItemByRemoteId(appItemDataByOpenAppId.getAppId());
                if (appConversationData != null) {
                    Conversation appConversation = appConversationData.getConversation();
                    if (appConversation != null) {
                        OpenApiService.getService().ChangeAppRecvNewsMode(appConversation, true, appItemDataByOpenAppId.getAppId());
                        OpenApiEngine.setAppHidden(appItemDataByOpenAppId.getAppId(), false);
                    }
                }
            }
        }
    }

    /**
     * A null callback is ignored and the earlier one is kept. The stored callback drives the
     * switch-corp menu from the top bar.
     */
    @Override
    public void addSlideMenuCallback(SlideMenu.Callback callback) {
        super.addSlideMenuCallback(callback);
        if (callback != null) {
            slideMenuCallback = callback;
        }
    }

    /**
     * Finds the top bar, list and avatar view in the inflated root and creates the header bars in
     * code. initHeaderViews and the init methods it calls use these fields without null checks.
     */
    @Override
    public void bindView() {
        super.bindView();
        CostTimeHelper.getInstance().markCostTime("<startup_core>", "coreFirstUIInit");
        setTopBar((TopBarView) mRootView.findViewById(IdRes4.top_bar));
        listView = (ScrollListView) mRootView.findViewById(IdRes4.conversation_list);
        noNetworkView = new NoNetworkWordingView(getActivity());
        connectErrorView = new ConnectSvrErrorWordingView(getActivity());
        svrCrashView = new SvrCrashWordingView(getActivity());
        relaxView = new RelaxWordingView(getActivity());
        lbsView = new LbsView(getActivity());
        advertiseTipsView = new AdvertiseTipsView(getActivity());
        keepAliveBar = new KeepAliveGuideBar(getActivity());
        cloudUpgradeView = new CloundServiceUpgradeWordingView(getActivity());
        cloudUpgradeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the SaaS login check for scene 3. The upgrade bar's visibility is checked
                // again whatever the result, so a successful login can hide it.
                SaasLoginManager.getInstance().checkSaasLoginWithSence(getContext(), 3, new SaasLoginCallback() {
                    @Override
                    public void onResult(int error, int reason, String info, LoginSaasParm parm) {
                        updateCloudUpgradeView();
                    }

                    @Override
                    public void onLoginParam(LoginSaasParm parm, SaasLoginCallback callback) {
                        SaasLoginCallbackDefaults.handleLoginParm(this, parm, callback);
                    }
                });
            }
        });
        loginTipsView = new LoginTipsView(getActivity());
        loadMoreView = new ConversationListLoadMoreView(getActivity());
        avatarView = (PhotoImageView) getRootView().findViewById(IdRes4.avatar_view);
        errorNoticeView = new ErrorNoticeView(getActivity());
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        super.initLayout(inflater);

        // Inflating with a null parent means the root element's layout_ attributes are not applied
        // against any parent. The host places the returned view itself.
        mRootView = inflater.inflate(LayoutRes5.conversation_list_fragment, null);

        return mRootView;
    }

    /**
     * Order matters here. The top bar and header bars must exist before the watermark, label view
     * and list setup, and the list must have its adapter before showFragmentContent.
     */
    @Override
    public void initView() {
        super.initView();

        initTopBar();
        initHeaderViews();

        initWaterMask();

        if (CorpManager.getInstance().isSupportChattingTags()) {
            initGroupLabelView();
        }

        initListView();
        showFragmentContent(mShowContent);

        // Uses the handler from initData. One second after setup, message 105 marks the current
        // folder read, unless there is no folder or it is folder 11002 or 11003.
        handler.sendEmptyMessageDelayed(105, 1000L);

        notificationListener1 = new WeworkNotificationListener();
        notificationObserver1 = new INotificationObserver() {
            @Override
            public void onObserve(int type, NotificationInfo info) {
                // Type 15 refreshes the bars and then refreshes buttons and rows through message
                // 101. Type 24 recomputes the business-app flag, 34 hides the advertise tips and
                // 101 re-reads the disaster notice.
                switch (type) {
                    case 15:
                        updateListState();
                        handler.sendEmptyMessage(101);
                        break;
                    case 24:
                        updateDefaultAppState();
                        break;
                    case 34:
                        if (null != advertiseTipsView) {
                            advertiseTipsView.setTipsVisible(false);
                        }
                        break;
                    case 101:
                        updateDisasterNotice();
                        break;
                    default:
                        break;
                }
            }
        };

        // Asks for one fixed user id with scene 10. The reply is handled on the UI thread, and a
        // null or empty array does nothing.
        UserService.getInstance().getUserByIdWithScene(new long[]{1688852792312821L}, new UserSceneType(10, 0L), new IGetUserByIdCallback() {
            @Override
            public void onResult(final int code, final User[] users) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (users != null && users.length >= 1) {
                            // refresh each returned user on the native side, the result is ignored
                            for (int i = 0; i < users.length; i++) {
                                final User user = users[i];
                                Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                                        .GetDepartmentService()
                                        .nativeRefreshUserByIdWithScene(new long[]{user.getRemoteId()}, new User[]{users[i]}, 10, 0L, "",
                                                (resultCode, refreshedUsers) -> {
                                                });
                            }
                        }
                    }
                });
            }
        });

        notificationListener2 = new WeworkNotificationListener();
        notificationObserver2 = new INotificationObserver() {
            @Override
            public void onObserve(int type, final NotificationInfo info) {
                Logger3.log(3, "ConversationListFragment", "type: " + type);
                switch (type) {
                    case 1000:
                        // The UI change is posted through ThreadUtil instead of touching views
                        // inside the observer callback. A missing or non-Boolean detail is
                        // ignored.
                        ThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                if (info != null && info.getDetail() instanceof Boolean) {
                                    boolean detail = ((Boolean) info.getDetail()).booleanValue();
                                    showLoginTips = detail;
                                    updateConnectErrorView(detail, true);
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };

        notificationListener3 = new WeworkNotificationListener();
        notificationObserver3 = new INotificationObserver() {
            @Override
            public void onObserve(int type, final NotificationInfo info) {
                Logger3.log(3, "ConversationListFragment", "type: " + type);
                switch (type) {
                    case 100001:
                        ThreadUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                if (info != null && info.getDetail() instanceof Boolean) {
                                    // A true detail means the server-crash bar must not show, so
                                    // the flag is stored negated before the bar is updated.
                                    showDisasterNotice = !((Boolean) info.getDetail()).booleanValue();
                                    updateSvrCrashView(showDisasterNotice);
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
        // The same observer serves four types and tells them apart with the switch above.
        // onDestroy removes exactly these four registrations.
        notificationListener1.addObserver(15, notificationObserver1);
        notificationListener1.addObserver(24, notificationObserver1);
        notificationListener1.addObserver(34, notificationObserver1);
        notificationListener1.addObserver(101, notificationObserver1);
        notificationListener2.addObserver(1000, notificationObserver2);
        notificationListener3.addObserver(100001, notificationObserver3);
    }

    /**
     * Resets the list headers, puts every bar into its hidden starting state and wires its clicks,
     * then adds one vertical container holding all bars as a single list header.
     */
    public final void initHeaderViews() {
        // Clearing the headers first stops a repeated call from leaving old header views in the
        // list.
        listView.resetHeaders();
        initRelaxView();
        initLbsView();
        initLoginTipsView();
        initNoNetworkView();
        initConnectErrorView();
        // Set to GONE again after initConnectErrorView has run.
        connectErrorView.setVisibility(View.GONE);
        initKeepAliveBar();

        // The container and its children are created only once; later calls only re-add it as a
        // header.
        if (headerLayout == null) {
            headerLayout = new LinearLayout(getActivity());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            AbsListView.LayoutParams llp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerLayout.setLayoutParams(llp);
            // The order of addView sets the top-to-bottom order of the bars, with advertise tips
            // first and the cloud upgrade bar last.
            headerLayout.addView(advertiseTipsView);
            headerLayout.addView(errorNoticeView);
            headerLayout.addView(connectErrorView);
            headerLayout.addView(svrCrashView);
            headerLayout.addView(keepAliveBar);
            headerLayout.addView(noNetworkView);
            headerLayout.addView(relaxView);
            headerLayout.addView(lbsView);
            headerLayout.addView(loginTipsView);
            headerLayout.addView(cloudUpgradeView);
        }
        // Headers are added only at top level. Inside a folder the bars exist and are updated, but
        // they are never shown in the list.
        if (getCurrentConversation() == null) {
            listView.addHeaderView(headerLayout);
        }
    }

    /**
     * Both methods only delegate to refreshEmptyState. Handler message 102 and the no-disturb
     * check in onResume reach it through refreshNoDisturbState.
     */
    public final void updateListState() {
        refreshEmptyState();
    }

    public final void refreshNoDisturbState() {
        updateListState();
    }

    /**
     * Returns false when neither label view is visible. Otherwise it returns true if either view
     * reports a checked label.
     */
    public final boolean hasGroupLabelChecked() {
        if (!ViewUtil.isVisible(groupLabelView2) && !ViewUtil.isVisible(groupLabelView1)) {
            return false;
        }
        return groupLabelView2.isLabelChecked() || groupLabelView1.isLabelChecked();
    }

    /**
     * With the empty view showing, the list shrinks to the height of the bars that are visible,
     * leaving the rest of the page to the empty view. Otherwise the list fills its parent.
     */
    public final void updateListHeight() {
        if (null != listView) {
            ViewGroup.LayoutParams lp = listView.getLayoutParams();

            if (null != lp) {
                // with the empty view shown, the list only keeps the room of the visible header bars
                if (ViewUtil.isVisible(emptyView)) {
                    // Example: a checked label plus visible login tips gives 52 + 44 = 96 dp.
                    // Adding a visible no-network bar gives 141 dp. The no-network, relax and
                    // keep-alive bars share a single 45 dp slot.
                    float headerDPHeight = 0.0f;
                    if (hasGroupLabelChecked()) {
                        headerDPHeight = 52.f;
                    }
                    if (ViewUtil.isVisible(loginTipsView)) {
                        headerDPHeight += 44.f;
                    }
                    if (ViewUtil.isVisible(noNetworkView) || ViewUtil.isVisible(relaxView) || ViewUtil.isVisible(keepAliveBar)) {
                        headerDPHeight += 45.f;
                    }
                    if (ViewUtil.isVisible(lbsView)) {
                        headerDPHeight += 45.f;
                    }
                    // The dp total is converted to pixels once, after all the terms are added.
                    lp.height = WwUtil.dp2px(headerDPHeight);
                } else {
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                listView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Brings the label bar in line with the current tag support. If support is on, missing views
     * are created and the names refreshed; if it is off, existing views are taken down and the
     * checked label reset.
     */
    public void updateGroupLabelView() {
        Logger3.debug("ConversationListFragment", "updateGroupLabelView: START");
        if (CorpManager.getInstance().isSupportChattingTags()) {
            // Both views are needed, because refreshGroupLabelName writes to both of them.
            if (groupLabelView2 == null || groupLabelView1 == null) {
                initGroupLabelView();
            }
            refreshGroupLabelName();
        } else {
            Logger3.debug("ConversationListFragment", "updateGroupLabelView: hide GroupLabelView mCheckedLabel: ", checkedLabelIndex);
            if (groupLabelView2 != null && groupLabelView1 != null) {
                if (listView != null) {
                    // Only groupLabelView1 is a list header; the floating view lives in the root
                    // layout and is only hidden.
                    listView.removeHeaderView(groupLabelView1);
                }
                // The index and the label adapter both return to 0, so load-more and the empty
                // guide stop filtering by a tab that no longer exists.
                checkedLabelIndex = 0;
                ConversationAdapter tempAdapter = adapter;
                if (tempAdapter != null && (tempAdapter instanceof ConversationLabelAdapter)) {
                    ((ConversationLabelAdapter) tempAdapter).setCheckedLabel(0);
                }
                ViewUtil.hideView(groupLabelView2);
                ViewUtil.hideView(groupLabelView1);
                // The fields are nulled so that turning support back on makes updateGroupLabelView
                // build fresh views.
                groupLabelView1 = null;
                groupLabelView2 = null;
            }
        }
    }

    /**
     * Empty corp names fall back to the default strings. Both views receive both names, so the
     * header and the floating bar always show the same labels. Both views must already exist.
     */
    public void refreshGroupLabelName() {
        Logger3.debug("ConversationListFragment", "refreshGroupLabelName: START");
        String label1Name = CorpManager.getInstance().getGroupLabel1Name();
        String label2Name = CorpManager.getInstance().getGroupLabel2Name();
        if (StringChecks.isEmpty(label1Name))
            label1Name = getString(StringRes10.group_label1_default);
        if (StringChecks.isEmpty(label2Name))
            label2Name = getString(StringRes10.group_label2_default);
        groupLabelView1.setLabelName(label1Name, label2Name);
        groupLabelView2.setLabelName(label1Name, label2Name);
    }

    /**
     * Creates the header label view, finds the floating one once, links their horizontal scrolling
     * and restores persisted red dots. This fragment listens to both views.
     */
    public void initGroupLabelView() {
        Logger3.debug("ConversationListFragment", "initGroupLabelView: START");
        groupLabelView1 = new ConversationGroupLabelView(getActivity());
        // Added as a list header only at top level, the same rule initHeaderViews follows.
        if (getCurrentConversation() == null) {
            listView.addHeaderView(groupLabelView1);
        }
        groupLabelView1.setGroupLabelListener(this);
        // The floating view comes from the inflated layout, so later calls reuse it rather than
        // looking it up again.
        if (groupLabelView2 == null) {
            groupLabelView2 = (ConversationGroupLabelView) mRootView.findViewById(IdRes4.floating_group_label_view);
            groupLabelView2.setGroupLabelListener(this);
        }
        // Scrolling is linked in both directions, so scrolling either strip moves the other one.
        groupLabelView1.getScrollView().syncScroll(groupLabelView2.getScrollView());
        groupLabelView2.getScrollView().syncScroll(groupLabelView1.getScrollView());

        // Each of the three persisted flags puts a dot on its tab index in both views, keeping the
        // dots in step.
        boolean showDot0 = ProxyChecker.getBoolean("sp_persistence_label_dot_0");
        boolean showDot1 = ProxyChecker.getBoolean("sp_persistence_label_dot_1");
        boolean showDot2 = ProxyChecker.getBoolean("sp_persistence_label_dot_2");

        if (showDot0) {
            groupLabelView1.setDot(0);
            groupLabelView2.setDot(0);
        }
        if (showDot1) {
            groupLabelView1.setDot(1);
            groupLabelView2.setDot(1);
        }
        if (showDot2) {
            groupLabelView1.setDot(2);
            groupLabelView2.setDot(2);
        }
    }

    /**
     * Applies the corp watermark to the list or removes it, and tells the adapter so rows match.
     * The adapter must be non-null.
     */
    public final void updateWaterMask() {
        boolean hasWaterMask = isChatWatermarkEnabled();
        if (hasWaterMask) {
            listView.setWaterMask(EnterpriseInjector.getWaterMark());
        } else {
            listView.setWaterMask(null);
        }

        adapter.setWaterMaskVisible(hasWaterMask);
    }

    /**
     * Applies the watermark only when it is enabled; a new list starts without one.
     * updateEmptyGuideView and onResume call updateWaterMask directly whenever the setting might
     * have changed.
     */
    public final void initWaterMask() {
        Logger3.debug("ConversationListFragment", "initBackgroundWaterMask", "hasWaterMask", isChatWatermarkEnabled());
        if (isChatWatermarkEnabled()) {
            updateWaterMask();
        }
    }

    public final boolean isChatWatermarkEnabled() {
        return CorpManager.getInstance().isChatWatermarkEnabled();
    }

    public final void initLbsView() {
        lbsView.setVisibility(View.GONE);
        lbsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = FeedbackService.getInstance().obtainIntent_PersistenceLbsActivity(ConversationListFragment.this.getActivity());
                ConversationListFragment.this.startActivity(intent);
            }
        });
    }

    /**
     * Shown and refreshed while persistent location is on, hidden otherwise. The null check covers
     * calls made before bindView.
     */
    public final void updateLbsView() {
        if (null == lbsView) {
            return;
        }

        if (FeedbackService.getInstance().isPersistenceLbsOn_JsLbsPersistanceManager()) {
            ViewUtil.showView(lbsView);
            lbsView.refresh();
        } else {
            ViewUtil.hideView(lbsView);
        }
    }

    public final void initRelaxView() {
        relaxView.setVisibility(View.GONE);
        relaxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtil.reportCount(StatisticsUtil.EmCountReportItem.REST_FOR_BAR_REST, 1);
                ConversationRestActivity.start(getActivity());
            }
        });
    }

    /**
     * The relax bar has the lowest priority. It shows in rest mode only when the no-network,
     * connect-error, keep-alive and error-notice bars are all hidden, so callers must update those
     * bars first.
     */
    public final void updateRelaxView() {
        if (null == relaxView) {
            return;
        }

        if (!ViewUtil.isVisible(noNetworkView) && !ViewUtil.isVisible(connectErrorView) && !ViewUtil.isVisible(keepAliveBar) && !ViewUtil.isVisible(errorNoticeView)) {
            if (isInRestMode2()) {
                ViewUtil.showView(relaxView);
                relaxView.setContentText(StringRes10.relax_mode_tips);
            } else {
                ViewUtil.hideView(relaxView);
            }
        } else {
            ViewUtil.hideView(relaxView);
        }
    }

    public final void initNoNetworkView() {
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NoNetworkTipsActivity.class);
                startActivity(intent);
            }
        });
        noNetworkView.setVisibility(View.GONE);
    }

    /**
     * The click is routed through onNetworkWarningClick, which starts network detection.
     */
    public final void initConnectErrorView() {
        connectErrorView.setOnClickListener(view -> onNetworkWarningClick(view));
        connectErrorView.setVisibility(View.GONE);
    }

    /**
     * Replaces the bar text with the formatted progress value on each progress report.
     */
    private void onNetworkDetectProgress(int progress) {
        Logger3.notice("ConversationListFragment", "ConversationListFragment progress onResult", progress);
        String text = WwUtil.formatString(StringRes10.network_detect_progress, progress);
        connectErrorView.setText(text);
    }

    /**
     * The progress callback is created once and reused until the bar is hidden. The detection run
     * and the detection page start together, and progress goes to the bar.
     */
    private void onNetworkWarningClick(View view) {
        Logger3.notice("ConversationListFragment", "ConversationListFragment onClick: 点击网络异常黄条");
        if (networkDetectCallback == null) {
            networkDetectCallback = progress -> onNetworkDetectProgress(progress);
        }
        NetworkDetectManager.instance.startDetect(networkDetectCallback, null);
        WwUtil.startActivityFromApplication(new Intent(getContext(), NetworkDetectActivity.class));
    }

    /**
     * The other bar updates read this bar's visibility, so refreshEmptyState updates it first.
     */
    public final void updateNoNetworkView() {
        if (null == noNetworkView) {
            return;
        }

        if (NetworkUtil.isNetworkAvailable()) {
            ViewUtil.hideView(noNetworkView);
        } else {
            ViewUtil.showView(noNetworkView);
        }
    }

    /**
     * Shows the upgrade bar only when all five checks pass: the stored tips preference is true, no
     * SaaS login, not a cloud-service client, cloud service open, and the corp has external
     * contacts through cloud service. Any failed check hides it.
     */
    public final void updateCloudUpgradeView() {
        if (null == cloudUpgradeView) {
            return;
        }
        boolean showUpgradeTips = PrefsHelper.getPreferences(ActivityStack.getInstance().getSPKey_AppUpgradeUtil())
                .getBoolean(AccountManager3.getInstance().getIsShowCloudServiceUpgradeTipsPrefix(), false);

        if (showUpgradeTips
                && !SaasLoginManager.getInstance().isSaasLogin()
                && !ConfigManager2.getInstance().getCloundServiceClient()
                && CloudServiceUtil.isCouldServiceOpen()
                && CorpManager.getInstance().isCloudServiceOpenOutContact()) {
            ViewUtil.showView(cloudUpgradeView);
        } else {
            ViewUtil.hideView(cloudUpgradeView);
        }
    }

    /**
     * Adds to the base title. Within 6000 ms of an account-switch login, only the unread count is
     * added. Otherwise, sync state 2 with manual sync replaces the whole title with the syncing
     * text, and every other case adds the unread count.
     */
    public final void updateTopBarSyncingTitle(StringBuffer title) {
        long switchAccountLoginStartTime = CorpManager.getInstance().switchAccountLoginStartTime();

        Logger3.debug("ConversationListFragment", "updateTopBarSyncingTitle, switchAccountLoginStartTime: " + switchAccountLoginStartTime);

        // Example: a start time of 10,000 and a current time of 14,000 give 4,000 ms, which is
        // below 6000, so the sync state is not read.
        if (switchAccountLoginStartTime != 0L && System.currentTimeMillis() - switchAccountLoginStartTime < 6000L) {
            Logger3.log(4, "ConversationListFragment", "updateTopBarSyncingTitle switchAccount title: " + title);
            appendUnreadCount(title);
        } else {
            int state = ConversationEngine.getConversationService().GetSyncState();
            Logger3.log(4, "ConversationListFragment", "updateTopBarSyncingTitle syncState: " + state + ", isManualSync: " + ImageSendStatus.isManualSync() + ", title: " + title);
            if (2 == state && ImageSendStatus.isManualSync()) {
                Logger3.log(4, "ConversationListFragment", "updateTopBarSyncingTitle STATE_SYNCING");
                // The title is cleared and the flag reset, so the syncing text appears only for
                // the refresh that follows one manual sync.
                title.setLength(0);
                title.append(WwUtil.getString(StringRes10.title_syncing));
                ImageSendStatus.setManualSync(false);
            } else {
                Logger3.log(4, "ConversationListFragment", "updateTopBarSyncingTitle showUnreadCount, title: " + title);
                appendUnreadCount(title);
            }
        }
    }

    /**
     * At top level the title is the message text plus either the offline text or the sync and
     * unread text. In a folder it is the folder name. A missing top bar means nothing happens.
     */
    public final void updateTopBarTitle(boolean isOffline) {
        if (getTopBar() == null) {
            return;
        }

        StringBuffer title = new StringBuffer();
        ConversationItem curConv = getCurrentConversation();
        if (curConv == null) {
            title.append(WwUtil.getString(StringRes10.title_message));
            if (isOffline) {
                title.append(WwUtil.getString(StringRes10.title_offline));
            } else {
                updateTopBarSyncingTitle(title);
            }
        } else {
            title.append(curConv.getName());
        }
        // The title is shown on button id 80, and the arrow drawable is attached to the same
        // button.
        getTopBar().setButton(80, 0, title.toString());
        if (AccountManager3.getInstance().isProfileExist() && FeatureFlags2.isTitleArrowEnabled()) {
            getTopBar().setButtonExtraDrawable(80, DrawableRes5.icon_title_arrow, false);
        }
    }

    /**
     * Adds nothing when there are no unread messages. Example: 7 gives "7" and 150 gives "99" plus
     * the more suffix, each inserted into the unread format string.
     */
    public final void appendUnreadCount(StringBuffer title) {
        int unreadCount = ConversationEngine.getInstance().getUnreadCount();
        if (unreadCount > 0) {
            String unreadNum = unreadCount > 99 ? "99" + WwUtil.getString(StringRes10.unread_count_more) : String.valueOf(unreadCount);
            title.append(String.format(WwUtil.getString(StringRes10.title_unread_format), unreadNum));
        }
    }

    /**
     * Recolours the top bar. In float setting mode it adds only the settings button, and only when
     * tab 2 is not in the main list. At top level it shows the switch-corp view and enables the
     * slide menu.
     */
    public final void updateTopBarStyle() {
        if (getActivity() == null) {
            return;
        }

        getTopBar().setCustomColorAndStatusBar(getActivity(), WwUtil.getColor(ColorRes10.top_bar_background), false);
        if (WwUtil.isFloatSettingMode) {
            if (!ActivityStack.getInstance().isTabIndexInMainList(2)) {
                getTopBar().setButton(768, DrawableRes5.icon_settings, -1);
            }
            return;
        }
        // Inside a folder the switch-corp view is never set up here.
        if (null == this.folderId) {
            getTopBar().setSwitchCorpView(true);
            getTopBar().setSwitchCorpDefaultStyle();

            if (null != slideMenuCallback) {
                if (isSwitchCorpDisplayed()) {
                    slideMenuCallback.setSwitchCorpEnabled(true);
                } else {
                    slideMenuCallback.setSwitchCorpEnabled(false);
                }
            }
        }
    }

    /**
     * Returns TRUE unconditionally.
     */
    public final Boolean isSwitchCorpDisplayed() {
        return Boolean.TRUE;
    }

    /**
     * Requires a stored slide menu callback, a top bar and a visible switch-corp control. The top
     * bar's 768 button checks this before it opens or closes the menu.
     */
    public final boolean isSlideMenuAvailable() {
        return slideMenuCallback != null && getTopBar() != null && getTopBar().isSwitchCorpVisible();
    }

    public final void updateChatRecordBar() {
        if ((CorpManager.getInstance().isChatRecordSaveEnable() || CorpManager.getInstance().isOpenSaasChatArchive()) && !ConversationItem.isMultiCorpFolder(folderId)) {
            updateTopBarButtons();
        }
    }

    /**
     * Counts the rows shown, using the label adapter's display count when tags are on. Top level
     * with rows refreshes every bar in dependency order. Any other case hides the connect-error,
     * server-crash and upgrade bars and refreshes the rest.
     */
    public final void refreshEmptyState() {
        int conversationCount = 0;
        if (adapter != null) {
            if (CorpManager.getInstance().isSupportChattingTags() && (adapter instanceof ConversationLabelAdapter)) {
                conversationCount = ((ConversationLabelAdapter) adapter).getDisplayCount();
            } else {
                conversationCount = adapter.getCount();
            }
        }

        // The order matters: no-network comes first because the others test it, connect-error
        // comes before keep-alive, relax and login tips, which test it, and the list height comes
        // last because it reads the final visibility of the bars.
        if (getCurrentConversation() == null && adapter != null && conversationCount != 0) {
            updateNoNetworkView();
            updateCloudUpgradeView();
            updateConnectErrorView(showLoginTips, false);
            updateSvrCrashView(showDisasterNotice);
            updateKeepAliveBar();
            updateRelaxView();
            updateLbsView();
            updateLoginTipsView();
            // Advertise tips are hidden every time the bars are refreshed at top level.
            hideAdvertiseTips();

            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }

            updateListHeight();
        } else {
            // With no rows, or inside a folder, these three bars are forced hidden before the
            // remaining ones are evaluated, so they cannot take space above the empty view.
            ViewUtil.hideView(connectErrorView);
            ViewUtil.hideView(svrCrashView);
            ViewUtil.hideView(cloudUpgradeView);

            updateNoNetworkView();
            updateRelaxView();
            updateLbsView();
            updateLoginTipsView();
            updateListHeight();
        }
    }

    /**
     * Collects the meeting-notice, duty-tips and mobile-notice flags, passes them with the device
     * counts to the view, and then updates the to-do bar and visibility. It stops when the view is
     * not built yet.
     */
    public final void updateLoginTipsView() {
        if (null == loginTipsView) {
            return;
        }

        boolean hasUnreadMeetingNotice = LoginTipsView.hasUnreadMeetingNotice();
        boolean hasDutyNoticTips = LoginTipsView.hasDutyNoticeTips();
        boolean showOpenEntrance = ConfigManager2.getInstance().getMobileNotice() == -2;

        loginTipsView.updatePcLoginTips(hasUnreadMeetingNotice,
                hasDutyNoticTips,
                loginDeviceCount > 0,
                loginDeviceCount,
                pcDevType,
                showOpenEntrance);

        // The meeting entrance needs all three checks: meeting support, meetings enabled, and the
        // launcher not asking to hide the entrance.
        boolean tencentMeetingEnable = ConfigManager2.getInstance().tencentMeetingEnable() && ConfigManager2.getInstance().meetingEnabled() && !MeetingHomeLauncher.getInstance().shouldHidenMeetingEntrance();
        loginTipsView.setMeetingEntranceShow(tencentMeetingEnable);
        // The to-do bar is filled in before visibility is decided, so the view has its content
        // when it appears.
        updateToDoBar(hasUnreadMeetingNotice, hasDutyNoticTips);

        updateLoginTipsVisibility(hasUnreadMeetingNotice, hasDutyNoticTips, tencentMeetingEnable);
    }

    /**
     * A visible connect-error bar always hides login tips. Otherwise any entrance shows them, and
     * without entrances they show only when the PC is online and a device type or count was
     * recorded.
     */
    public final void updateLoginTipsVisibility(boolean hasUnreadMeetingNotice, boolean hasDutyNoticTips, boolean isMeetingEntranceShow) {
        if ((loginTipsView == null) || ViewUtil.isVisible(connectErrorView)) {
            ViewUtil.setViewVisible(loginTipsView, false);
        } else {
            boolean showEntrance = hasUnreadMeetingNotice || hasDutyNoticTips || isMeetingEntranceShow;
            if (showEntrance) {
                ViewUtil.showView(loginTipsView);
            } else {
                ViewUtil.setViewVisible(loginTipsView, AccountManager3.getInstance().isPcOnLine() && (pcDevType > 0 || loginDeviceCount > 0) || showEntrance);
            }
        }

        // The background resource is set again each time the bar ends up visible.
        if (ViewUtil.isVisible(loginTipsView)) {
            int resId = ColorRes10.login_tips_background;
            loginTipsView.setBackgroundResource(resId);
        }

        // Runs on every visibility update, even when the tips view is null.
        updateTopBarButtons();
    }

    /**
     * @param isOffline           hides the bar when set
     * @param shouldShowProgress  reports the unstable connection when the bar is shown
     */
    public final void updateConnectErrorView(boolean isOffline, boolean shouldShowProgress) {
        // Returns early when the view is not created yet, for calls that arrive before bindView.
        if (null == connectErrorView) {
            return;
        }

        // The bar shows only when isOffline is false, the network is available, and both the
        // no-network and server-crash bars are hidden. Callers must therefore update those two
        // bars first.
        if (!isOffline && NetworkUtil.isNetworkAvailable() && !ViewUtil.isVisible(noNetworkView) && !ViewUtil.isVisible(svrCrashView)) {
            ViewUtil.showView(connectErrorView);
            if (networkDetectCallback == null) {
                connectErrorView.showDefaultText();
            }
            // Only the notification 1000 path passes true; refreshEmptyState passes false, so
            // routine refreshes do not report.
            if (shouldShowProgress) {
                NetworkWarningReporter.report();
            }
            return;
        }
        // Hiding the bar also stops detection and drops the callback, so the next click starts
        // fresh and the default text returns.
        networkDetectCallback = null;
        NetworkDetectManager.instance.stopDetect();
        ViewUtil.hideView(connectErrorView);
    }

    /**
     * The argument is the stored showDisasterNotice. True always hides the bar; false shows it
     * only while the network is up and the no-network bar is hidden.
     */
    public final void updateSvrCrashView(boolean showDisasterNotice) {
        if (null == svrCrashView) {
            return;
        }

        if (NetworkUtil.isNetworkAvailable() && !ViewUtil.isVisible(noNetworkView) && !showDisasterNotice) {
            ViewUtil.showView(svrCrashView);
        } else {
            ViewUtil.hideView(svrCrashView);
        }
    }

    /**
     * Counts clicks only for items of conversation type 3 with remote id 10017. Each status gets
     * its own counter.
     */
    public static void reportApprovalClick(IConversationItem item, boolean isNotRootStatus) {
        if (item != null && 3 == item.getConversationType() && 10017L == item.getRemoteId()) {
            StatisticsUtil.reportCount(isNotRootStatus ? StatisticsUtil.EmCountReportItem.SPSearchInApprovalClickCnt
                    : StatisticsUtil.EmCountReportItem.AskApprovalMsgClickCnt, 1);
        }
    }

    /**
     * Opens a conversation item by testing its kinds in order, and the first test that matches
     * decides the action. A null item does nothing. Moving a branch can change which opener an
     * item reaches when several tests are true for it.
     */
    public static void handleConvOpen(final Activity activity, final IConversationItem item, final Message message, final boolean isNotRootStatus) {
        if (item == null) {
            return;
        }

        // Computed once; the openers receive isRoot, while the SaaS folder callback receives the
        // original flag.
        final boolean isRoot = !isNotRootStatus;

        // The meeting test comes before every folder and SaaS test, so a meeting item never
        // reaches them.
        if (item.isMeetingConversation()) {
            if (ConfigManager2.getInstance().isCloudMeetingEnable()) {
                SaasLoginManager.getInstance().checkSaasLoginWithSence(activity, 200, new SaasLoginCallback() {
                    @Override
                    public void onResult(int error, int reason, String info, LoginSaasParm parm) {
                        if (error != 0) {
                            return;
                        }
                        long openConvId = item.getId();
                        // Search results of the service type carry a remote id. It is mapped to
                        // the local meeting conversation, and the meeting home opens when that
                        // conversation is not cached.
                        if (item instanceof ServiceConversationItem) {
                            WwConversation.Conversation svrConv = ConversationEngine.getInstance().findConversation(item.getRemoteId());
                            if (svrConv == null) {
                                Logger3.error("ConversationListFragment", "handleConvOpen 点击会议的应用搜索结果后，应该跳转到会议会话中，但由于上层缓存找不到对应会议会话，兜底跳转到会议主界面");
                                openMeetingEntry(activity);
                                return;
                            }
                            openConvId = svrConv.id;
                        }
                        MessageListActivity.openConversation(openConvId, MessageItem.getMessageId(message), isRoot, message, false);
                    }

                    @Override
                    public void onLoginParam(LoginSaasParm parm, SaasLoginCallback callback) {
                        SaasLoginCallbackDefaults.handleLoginParm(this, parm, callback);
                    }
                });
            } else if (item instanceof ServiceConversationItem) {
                openMeetingEntry(activity);
            } else {
                MessageListActivity.openConversation(item.getId(), MessageItem.getMessageId(message), isRoot, message, false);
            }
            // Finishes the host when a folder was opened earlier, but leaves the flag set. The
            // activity finishes before the login callback above has run.
            if (pendingFinishOnOpen) activity.finish();

        } else if (item.isScheduleConversation()) {
            long openConvId = item.getId();
            if (item instanceof ServiceConversationItem) {
                WwConversation.Conversation svrConv = ConversationEngine.getInstance().findConversation(item.getRemoteId());
                if (svrConv == null) {
                    Logger3.error("ConversationListFragment", "handleConvOpen 点击日程的应用搜索结果后，应该跳转到日程会话中，但上层缓存找不到对应日程会话，兜底跳转到日程主界面");
                    openCalendarActivity(activity);
                    return;
                }
                openConvId = svrConv.id;
            }

            MessageListActivity.openConversation(openConvId, MessageItem.getMessageId(message), isRoot, message, false);

        } else if (item.isMailConversation()) {
            MailMessageListActivity.start(isRoot);
            if (pendingFinishOnOpen) activity.finish();
        } else if (item.isMailPluginConversation()) {
            MailPluginManager2.get().goMailTabActivity(0);
            ActivityStack.getInstance().clearMailPluginUnreadCount();
        } else if (item.isPstnMissedCallConversation()) {
            PstnConfig.getInstance().startActivity_PstnMissedCallMessageListActivity(item.getId());
        } else if (AttendanceHelper.getInstance().isAttendanceMessage(item.getRemoteId())) {
            MessageListActivity.openConversation(item.getId(), MessageItem.getMessageId(message), isRoot, message, false);
        } else if (item.isColleaguePostConversation()) {
            ColleagueManager.getInstance().markReadConversation();
            WwUtil.startActivityWithRequestCode(activity, 0, ColleagueManager.getInstance().obtainIntent_ColleaguePostListActivity(0, null, isRoot));
            if (pendingFinishOnOpen) activity.finish();
        } else if (item.isSaasFolderConversation()) {
            SaasLoginManager.getInstance().checkSaasLoginWithSence(activity, 1000, new SaasLoginCallback() {
                @Override
                public void onResult(int error, int reason, String info, LoginSaasParm parm) {
                    if (error != 0) {
                        return;
                    }
                    ConversationListActivity.startSaasFolder(activity, item.getConversationID(), isNotRootStatus);
                }

                @Override
                public void onLoginParam(LoginSaasParm parm, SaasLoginCallback callback) {
                    SaasLoginCallbackDefaults.handleLoginParm(this, parm, callback);
                }
            });
        } else if (item.isQyDiskConversation()) {
            WwUtil.startActivitySafely(activity, QyDiskEntry.getInstance().obtainIntent_QyDiskHomePageActivity(activity));
            OssDefine.CLICK_DOC_CHAT.report();
        } else if (item.isConvergeFolder()) {
            ConversationListActivity.startFolder(activity, item.getConversationID());
        } else if (item.isFolder()) {
            pendingFinishOnOpen = true;
            ConversationListActivity.startFolder(activity, item.getConversationID());
            if (item.isAppRemindFolder()) {
                KvDefine.APP_REMIND_FOLDER_CLICK.report();
            }
        } else if (item.isExternalGroup()) {
            ExternalGroupMessageListActivity.start(item.getId(), MessageItem.getMessageId(message), message);
        } else if (item.isDepartmentGroup()) {
            DepartmentGroupMessageListActivity.start(activity, item.getId(), MessageItem.getMessageId(message), message);
        } else if (item.isMultiCorpNotification()) {
            MessageManager.getInstance().markRead(item.getId());
            Params msgParam = new Params();
            msgParam.conversationId = item.getId();
            WwUtil.startActivitySafely(activity, MessageHelper.getInstance().obtainIntent_MultiCorpNotificationActivity(activity, msgParam));
        } else if (item.needsCloudServiceUpgrade(true) && !ConfigManager2.getInstance().getCloundServiceClient() && !SaasLoginManager.getInstance().isSaasLogin()) {
            SaasLoginManager.getInstance().checkSaasLoginWithSence(activity, 1000, new SaasLoginCallback() {
                @Override
                public void onResult(int error, int reason, String info, LoginSaasParm parm) {
                    if (error != 0) {
                        return;
                    }
                    ThreadUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SaasLoginManager.getInstance().showSaasLoginChooseDialog(ActivityStack.getInstance().getTopActivity(), new ShowLoginChooseCallback() {
                                @Override
                                public void onResult(int selectedIndex) {
                                    Logger3.log(4, "ConversationListFragment", "upgradeCloundService");
                                }
                            });
                        }
                    }, 1000L);
                }

                @Override
                public void onLoginParam(LoginSaasParm parm, SaasLoginCallback callback) {
                    SaasLoginCallbackDefaults.handleLoginParm(this, parm, callback);
                }
            });
        } else if (item.isSaasScene1500Conversation()) {
            // The four SaaS scenes use the same callback object. It hands the result to
            // onAppConvLoginResult.
            SaasLoginManager.getInstance().checkSaasLoginWithSence(activity, 1500, Conv2SaasLoginCallback(item, isRoot, message));
        } else if (item.isSaasScene1501Conversation()) {
            SaasLoginManager.getInstance().checkSaasLoginWithSence(activity, 1501, Conv2SaasLoginCallback(item, isRoot, message));
        } else if (item.isSaasScene1503Conversation()) {
            SaasLoginManager.getInstance().checkSaasLoginWithSence(activity, 1503, Conv2SaasLoginCallback(item, isRoot, message));
        } else if (item.isSaasScene1504Conversation()) {
            SaasLoginManager.getInstance().checkSaasLoginWithSence(activity, 1504, Conv2SaasLoginCallback(item, isRoot, message));
        } else if (item.isMomentsConversation()) {
            SaasLoginManager.getInstance().checkSaasLoginWithSence(activity, 1502, new SaasLoginCallback() {
                @Override
                public void onResult(int error, int reason, String info, LoginSaasParm parm) {
                    if (error != 0) {
                        return;
                    }
                    if (MomentsManager.get().isNeedToEnterWelcomePage()) {
                        MomentsManager.get().startMomentsWelcomeActivity(WwUtil.getTopActivity());
                    } else {
                        Intent intent =
                                MomentsManager.get().obtainIntent_MomentsIndexActivity(WwUtil.getTopActivity());
                        WwUtil.startActivitySafely(WwUtil.getTopActivity(), intent);
                    }
                }

                @Override
                public void onLoginParam(LoginSaasParm parm, SaasLoginCallback callback) {
                    SaasLoginCallbackDefaults.handleLoginParm(this, parm, callback);
                }
            });

        } else if (isNotRootStatus) {
            // built-in apps without an app url open their app page when one is cached
            if (TextUtils.isEmpty(item.getAppUrl()) && item.getRemoteId() < 12000L && item.getRemoteId() > 10000L) {
                // Emergency items are tested before the cached detail, so they always open through
                // their message even when app data is cached.
                AppItemData detailData = OpenApiEngine.getCachedAppItemData(item.getRemoteId());

                if (item.isEmergencyNotify()) {
                    openConversationByMessage(message, item);
                } else if (detailData != null) {
                    OpenApiEngine.openAppDetail(activity, detailData);
                } else {
                    MessageListActivity.openAppConversation(item.getId(), MessageItem.getMessageId(message), message, false);
                }
            } else {
                // App items with a URL, or with a remote id outside 10001 to 11999, open through
                // their message.
                openConversationByMessage(message, item);
            }
        } else {
            // This consumes the folder-open flag: the folder activity finishes and the flag clears
            // before the conversation starts.
            if (pendingFinishOnOpen) {
                pendingFinishOnOpen = false;
                activity.finish();
            }
            MessageListActivity.openConversationWithScene(item.getId(), MessageItem.getMessageId(message), isRoot, message, false, 0);
        }
        // Reached by every branch except the early return in the schedule branch. Only approval
        // items with type 3 and remote id 10017 are counted.
        reportApprovalClick(item, isNotRootStatus);
    }

    /**
     * Wraps the item, message and root flag so the login result can reach onAppConvLoginResult.
     */
    public static SaasLoginCallback Conv2SaasLoginCallback(IConversationItem item, boolean isRoot, Message message) {
        return new OpenConversationCallback(item, message, isRoot);
    }

    /**
     * Does nothing on a non-zero error. Items with a positive local id open as conversations.
     * Otherwise the remote id is cast to int and opened as an app conversation.
     */
    public static void onAppConvLoginResult(IConversationItem item, Message message, boolean isRoot, int error, int reason, String info, LoginSaasParm parm) {
        if (error != 0) {
            return;
        }
        if (item.getId() > 0L) {
            MessageListActivity.openConversationWithScene(item.getId(), MessageItem.getMessageId(message), isRoot, message, false, 0);
        } else {
            OpenApiEngine.openAppConversation((int) item.getRemoteId());
        }
    }

    /**
     * Opens by local id when the engine already holds the remote id. Otherwise it loads the item
     * with type 6 and opens the id passed back to the callback.
     */
    public static void openConversationByMessage(final Message message, final IConversationItem item) {
        ConversationItem convItem = ConversationEngine.getInstance()
                .findItemByRemoteId(item.getRemoteId());
        if (null != convItem) {
            MessageListActivity.openByLocalId(convItem.getLocalId(), MessageItem.getMessageId(message), message, false, true);
        } else {
            ConversationEngine.loadConversationItem(6, item.getRemoteId(), new ConversationIdCallback() {
                @Override
                public void onConversationResult(int result, long conversationId) {
                    MessageListActivity.openByConversationId(conversationId, MessageItem.getMessageId(message), message, false);
                }
            });
        }
    }

    /**
     * Three levels: the local meeting home with no pending conversation, then a scene 200 SaaS
     * login with the shared meeting callback, then the cloud meeting activity.
     */
    public static void openMeetingEntry(Context context) {
        if (ConfigManager2.getInstance().localTencentMeetingEnable()) {
            MeetingHomeLauncher.getInstance().setEnterMeetingConversation(0L);
            MeetingHomeLauncher.getInstance().startMeetingHomeActivity();
        } else if (ConfigManager2.getInstance().tencentMeetingEnable()) {
            SaasLoginManager.getInstance().checkSaasLoginWithSence(context, 200, MeetingLoginCallback.INSTANCE);
        } else {
            context.startActivity(AudioManagerHolder.getInstance().obtainIntent_CloudMeetingMainActivity(context));
        }
    }

    /**
     * A non-zero error is logged and stops the flow; only a zero error starts the meeting home.
     */
    public static void onMeetingLoginResult(int error, int reason, String info, LoginSaasParm parm) {
        if (error != 0) {
            Logger3.warn("ConversationListFragment", "Login Saas error :", error);
            return;
        }

        MeetingHomeLauncher.getInstance().startMeetingHomeActivity();
    }

    // entry points used by the separate login callback classes
    public static void dispatchMeetingLoginResult(int error, int reason, String info, LoginSaasParm parm) {
        onMeetingLoginResult(error, reason, info, parm);
    }

    public static void dispatchAppConvLoginResult(IConversationItem item, Message message, boolean isRoot, int error, int reason, String info, LoginSaasParm parm) {
        onAppConvLoginResult(item, message, isRoot, error, reason, info, parm);
    }

    /**
     * Personal-mode and internet-industry corps always open the calendar at index 0; other corps
     * use the stored calendar tab index.
     */
    public static void openCalendarActivity(Activity activity) {
        TodoListFragment_ToDoListParam toDoListParam = new TodoListFragment_ToDoListParam(2);
        if (!CorpManager.getInstance().isCurrentPersonalModeCorp() && !CorpManager.getInstance().isCurrentCorpInternetIndustry()) {
            toDoListParam.forceIndex = AppointmentManager.getInstance().getCalendarTabIndex();
        } else {
            toDoListParam.forceIndex = 0;
        }

        WwUtil.startActivityWithRequestCode(activity, 0,
                AppointmentManager.getInstance().obtainIntent_CalendarActivity(activity, toDoListParam));
    }

    /**
     * Consumes red point 1 first. With the calendar enabled it opens the calendar at index 0;
     * otherwise it opens the plain to-do list.
     */
    public final void openCalendarTodo() {
        AppointmentManager.getInstance().consumeRedPoint(1);
        Intent intent;
        if (ConfigManager2.getInstance().calendarEnabled()) {
            TodoListFragment_ToDoListParam toDoListParam = new TodoListFragment_ToDoListParam(7);
            toDoListParam.forceIndex = 0;
            intent = AppointmentManager.getInstance().obtainIntent_CalendarActivity(getActivity(), toDoListParam);
        } else {
            ToDoListParam toDoListParam = new ToDoListParam(1);
            intent = AppointmentManager.getInstance().obtainIntent_ToDoListActivity(getActivity(), toDoListParam);
        }
        startActivity(intent);
    }

    /**
     * Reads the to-do and notice counts from the native service and builds the entrance text. The
     * text has a count suffix only when the to-do count is positive, and any notice count passes
     * -1 instead of 0.
     */
    public final void updateToDoEntrance(boolean hasUnreadMeetingNotice, boolean hasDutyNoticTips) {
        IToDoService service = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetToDoService();
        int todoCount = service.GetToDoCount();
        int approvalCount = service.GetToDoNoticeCount();
        if (ConfigManager2.getInstance().calendarEnabled()) {
            // Example: 3 to-dos gives the calendar entrance text followed by the formatted count,
            // and 0 to-dos leaves the base text alone.
            StringBuilder todoLoginText = new StringBuilder(WwUtil.getString(StringRes10.todo_calendar_entrance));
            if (todoCount > 0) {
                todoLoginText.append(WwUtil.formatString(StringRes10.todo_count_format, Integer.valueOf(todoCount)));
            }
            // In relax mode the calendar branch shows only the short calendar label and leaves out
            // the built to-do text.
            if (ConfigManager2.getInstance().isRelaxModeEnabled()) {
                loginTipsView.setToDoEntranceShow(hasUnreadMeetingNotice,
                        hasDutyNoticTips,
                        WwUtil.getString(StringRes10.calendar_entrance),
                        approvalCount > 0 ? -1 : 0,
                        AccountManager3.getInstance().isPcOnLine(), pcDevType, loginDeviceCount);
            } else {
                if (todoCount > 0) {
                    loginTipsView.setToDoCalendarEntranceShow(hasUnreadMeetingNotice,
                            hasDutyNoticTips,
                            WwUtil.getString(StringRes10.calendar_entrance),
                            todoLoginText.toString(),
                            approvalCount > 0 ? -1 : 0,
                            AccountManager3.getInstance().isPcOnLine(), pcDevType, loginDeviceCount);
                } else {
                    loginTipsView.setToDoCalendarEntranceShow(hasUnreadMeetingNotice,
                            hasDutyNoticTips,
                            WwUtil.getString(StringRes10.calendar_entrance),
                            todoLoginText.toString(),
                            approvalCount > 0 ? -1 : 0,
                            AccountManager3.getInstance().isPcOnLine(), pcDevType, loginDeviceCount);
                }
            }

            // The calendar layout puts the current day of month on the left. The plain to-do
            // layout clears it with false and an empty string.
            loginTipsView.setEntranceLeft(true, AppointmentManager.getInstance().getCurrentDayOfMonth());
        } else {

            StringBuilder todologinTips = new StringBuilder(WwUtil.getString(StringRes10.todo_entrance));
            if (todoCount > 0) {
                todologinTips.append(WwUtil.formatString(StringRes10.todo_count_format, Integer.valueOf(todoCount)));
            }
            loginTipsView.setToDoEntranceShow(hasUnreadMeetingNotice,
                    hasDutyNoticTips,
                    todologinTips.toString(),
                    approvalCount > 0 ? -1 : 0,
                    AccountManager3.getInstance().isPcOnLine(), pcDevType, loginDeviceCount);
            loginTipsView.setEntranceLeft(false, "");
        }
    }

    /**
     * Reports an event when there is a meeting notice or duty tips. It fills in the real entrance
     * only when those flags call for it (calendar on) or the to-do setting allows it (calendar
     * off); otherwise it sends empty text.
     */
    public final void updateToDoBar(boolean hasUnreadMeetingNotice, boolean hasDutyNoticTips) {
        boolean showEntrance = hasUnreadMeetingNotice || hasDutyNoticTips;
        if (showEntrance) {
            SS.reportEvent(78503084, "show_todo_bar", 1);
        }

        if (ConfigManager2.getInstance().calendarEnabled()) {
            if (showEntrance) {
                updateToDoEntrance(hasUnreadMeetingNotice, hasDutyNoticTips);
            } else {
                loginTipsView.setToDoEntranceShow(hasUnreadMeetingNotice,
                        hasDutyNoticTips,
                        "",
                        0,
                        AccountManager3.getInstance().isPcOnLine(), pcDevType, loginDeviceCount);
            }
        } else {
            if (ConfigManager2.getInstance().getToDoEntranceShow()) {
                updateToDoEntrance(hasUnreadMeetingNotice, hasDutyNoticTips);
            } else {
                loginTipsView.setToDoEntranceShow(hasUnreadMeetingNotice,
                        hasDutyNoticTips,
                        "",
                        0,
                        AccountManager3.getInstance().isPcOnLine(), pcDevType, loginDeviceCount);
            }
        }
    }

    /**
     * Derives the PC-online state and device type from the online info list and then refreshes
     * every bar. A null list resets the type to 0 but leaves loginDeviceCount as it was.
     */
    public final void updatePcOnlineState() {
        List<CliInfoProtocol.OnlineInfo> onlineInfoList = AccountManager3.getInstance().getOnlineInfoList();
        if (onlineInfoList == null) {
            AccountManager3.getInstance().updatePcOnLine(false);
            pcDevType = 0;
            refreshEmptyState();
            return;
        }

        loginDeviceCount = WwUtil.size(onlineInfoList);
        if (loginDeviceCount == 0) {
            AccountManager3.getInstance().updatePcOnLine(false);
            pcDevType = 0;
        } else if (loginDeviceCount == 1) {
            pcDevType = onlineInfoList.get(0).devType;
            if (pcDevType == 131075 && WwUtil.isPad()) {
                AccountManager3.getInstance().updatePcOnLine(false);
            } else {
                AccountManager3.getInstance().updatePcOnLine(true);
            }

        } else {
            // Several devices always count as online, with the type collapsed to 1.
            AccountManager3.getInstance().updatePcOnLine(true);
            pcDevType = 1;
        }

        refreshEmptyState();
    }

    /**
     * Type 101 re-evaluates the empty guide and the title; every other type goes only to the
     * parent class.
     */
    @Override
    public void commonCallback(int type, int kind, int param, String json, Object userData) {
        super.commonCallback(type, kind, param, json, userData);
        if (type == 101) {
            updateEmptyGuideView();
            updateTopBarTitle(!NetworkUtil.isNetworkAvailable());
        }
    }

    /**
     * Only sets the red-point number on button 768 when there are unread messages, outside float
     * setting mode and outside the 11002 and 11003 folders. It never clears the number.
     */
    public final void updateOtherCorpUnread() {
        int otherCorpUnreadCount = SettingManager.getOtherCorpUnreadCount();
        if (otherCorpUnreadCount > 0 && !WwUtil.isFloatSettingMode && !isOtherCorpFolder() && !isExternalFolder()) {
            getTopBar().getButtonRedPoint(768, true).setUnreadNumber(otherCorpUnreadCount);
        }
    }

    /**
     * Reloads the adapter's rows. The empty guide and the bars are refreshed separately by the
     * callers.
     */
    @Override
    public void updateData() {
        super.updateData();

        adapter.refreshItems();
    }

    /**
     * Inside a folder the top bar uses the default style. At top level it gets search (16) and
     * more (8). Either way, button 4 is disabled and has no left margin.
     */
    public final void initTopBar() {
        getTopBar().setOnButtonClickedListener(this);

        if (getCurrentConversation() != null) {
            getTopBar().setDefaultStyle("", isTencentCorpAndTopBarSwitch());
        } else {
            getTopBar().setButton(16, DrawableRes5.icon_search, 0);
            getTopBar().setButton(8, DrawableRes5.icon_more, 0);
            updateTopBarButtons();
        }

        getTopBar().setOnDoubleClickedListener(this);

        getTopBar().setButtonEnabled(4, false);
        getTopBar().setButtonLeftMargin(4, 0);

        updateListState();
        updateTopBarStyle();
    }

    /**
     * Sets the debug dot, the voice receiver icon and the financial tips icon with its click. The
     * tips icon is cleared when neither archive feature is on, or in the multi-corp or
     * archive-excluded folder.
     */
    public void updateTopBarButtons() {
        if (DebugToggles.toggle3 || DebugToggles.isEnabled()) {
            getTopBar().setButtonExtraDrawable(4, DrawableRes5.extra_red_dot, true);
        }

        int voicePlayReceiverDrawable = ConfigManager2.getInstance().isVoicePlayReceiverMode() ? DrawableRes5.icon_voice_receiver : 0;

        getTopBar().setMiddleButton1MultiDrawable1(voicePlayReceiverDrawable, 0, 0,
                new Rect(0, WwUtil.dp2px(4.0F), 0, 0));

        // Reads as (!save && !archive) || multiCorp || excluded, so the folder checks hide the
        // icon even when archiving is on.
        if (!CorpManager.getInstance().isChatRecordSaveEnable() && !CorpManager.getInstance().isOpenSaasChatArchive()
                || ConversationItem.isMultiCorpFolder(folderId) || ConversationItem.isArchiveExcludedFolder(folderId)) {
            getTopBar().setMiddleButton1MultiDrawable2(0, 0, 0, new Rect(0, WwUtil.dp2px(2.0F), 0, 0), null);
            return;
        }
        getTopBar().setMiddleButton1MultiDrawable2(DrawableRes5.icon_financial_tips, 0, 0,
                new Rect(0, WwUtil.dp2px(2.0F), 0, 0),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = ActivityStack.getInstance().obtainIntent_FinancialTipsActivity(getActivity());
                        startActivity(intent);
                    }
                });
    }

    /**
     * Connects the adapter and listeners, loads rows and adds a hidden load-more footer. It
     * registers a one-time layout listener that records first-frame timing.
     */
    public final void initListView() {
        listView.setAdapter(adapter);
        updateData();
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setAdapterViewStateListener(this);
        listView.setOnScrollListener(this);
        listView.setOnOverScrolledListener(this);
        // The footer is added once. onScroll subtracts footer views from the total when it checks
        // for the end of the list.
        listView.addFooterView(loadMoreView);
        loadMoreView.setVisible(false);

        listView.setOverScrollHeaderMaxHeight(WwUtil.getDimensionPixelSize(DimenRes2.over_scroll_header_max_height) * 0);

        updateEmptyGuideView();

        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Logger3.debug("ConversationListFragment", "The time the first frame saw", System.currentTimeMillis());
                if (listView != null && listView.getViewTreeObserver() != null) {
                    // The listener removes itself on its first call, so the startup timings are
                    // recorded only once.
                    listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                PerformanceMonitor.instance.mainConversationListDataDisplay = CostTimeHelper.getInstance().markCostTime("<startup_main>", "mainConversationListDataDisplay");
                CostTimeHelper.getInstance().endCostTime("<startup_core>");
                CostTimeHelper.getInstance().endCostTime("<startup_main>");
            }
        });
    }

    /**
     * Ignores repeated clicks within 1000 ms. Math.abs also stops a clock set backwards from
     * blocking clicks for good.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger3.debug("ConversationListFragment", "onItemClick", position, id);
        if (Math.abs(System.currentTimeMillis() - lastItemClickTime) < 1000L) {
            return;
        }
        lastItemClickTime = System.currentTimeMillis();
        DebugToggles.lastClickTime = System.currentTimeMillis();

        // The item is read from the parent's adapter, which accounts for headers, so the position
        // does not need to be adjusted here.
        Object data = parent.getAdapter().getItem(position);

        if (data instanceof ConversationItem) {
            ConversationItem item = (ConversationItem) data;

            handleConvOpen(getActivity(), item, null, false);
        } else if (data instanceof ActionItem && ((ActionItem) data).getActionType() == 100) {
            openCreateConversation();
        }
        overridePendingTransition(AnimRes3.ENTER, AnimRes3.EXIT);
    }

    /**
     * Builds a menu from the actions the item allows and maps each dialog row to an action code.
     * An id with no engine item returns false, so the long press is not consumed.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, int pos, final long id) {
        Logger3.debug("ConversationListFragment", "onItemLongClick", pos, id);

        final ConversationItem item = ConversationEngine.getInstance().findItemByLocalId(id);
        if (item == null) {
            return false;
        }

        // maps the dialog row to the action it runs
        final Map<Integer, Integer> actions = new HashMap<Integer, Integer>();
        int index = 0;
        boolean isUnreadMark = item.canToggleUnread();
        List<String> menuNames = new ArrayList<String>();
        if (isUnreadMark) {
            menuNames.add(WwUtil.getString(item.hasUnread() ? StringRes10.mark_read : StringRes10.mark_unread));
            actions.put(index++, 0);
        }

        if (item.canSetTop()) {
            menuNames.add(WwUtil.getString(item.isTop() ? StringRes10.cancel_top : StringRes10.set_top));
            actions.put(index++, 1);
        }

        menuNames.add(WwUtil.getString(StringRes10.delete_conversation));
        actions.put(index++, 2);

        if (WwUtil.isDebug || FeatureSwitch2.debugSwitch.get().booleanValue()) {
            menuNames.add(WwUtil.getString(StringRes10.debug_conversation_info));
            actions.put(index++, 4);
            menuNames.add(WwUtil.getString(StringRes10.debug_native_messages));
            actions.put(index++, 5);
            menuNames.add(WwUtil.getString(StringRes10.debug_message_items));
            actions.put(index++, 6);
        }

        DialogHelper.showMenuDialog(getActivity(), null, menuNames, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                int act = actions.get(which);
                switch (act) {
                    case 0:
                        if (!NetworkUtil.isNetworkAvailable()) {
                            ToastUtil.showToastWithDuration(StringRes10.network_unavailable, 1);
                            break;
                        }
                        // Mark read or unread follows the item's state at the time of the click,
                        // not its state when the menu was built.
                        Conversation conv = item.getConversation();

                        if (item.hasUnread()) {
                            ConversationEngine.getConversationService().MarkReaded(conv);
                        } else {
                            ConversationEngine.getConversationService().MarkUnread(conv);
                        }

                        break;
                    case 1:
                        if (NetworkUtil.isNetworkAvailable()) {
                            ConversationEngine.getInstance().setConversationFlag(id, !item.isTop(), null);
                        } else {
                            ToastUtil.showToastWithDuration(StringRes10.network_unavailable, 1);
                        }
                        break;
                    case 2:
                        if (!NetworkUtil.isNetworkAvailable()) {
                            ToastUtil.showToastWithDuration(StringRes10.delete_network_unavailable, 1);
                        } else {
                            // Deleting unpins first, then dismisses any emergency float window,
                            // marks unread content read (except for folders and disk items), and
                            // finally clears messages for the local id.
                            if (item.isTop()) {
                                ConversationEngine.getInstance().setConversationFlag(id, false, null);
                            }

                            if (item.isEmergencyNotify() || item.isUrgent()) {
                                FloatWindowUtils.getInstance().dismissEmergencyNotify();
                            }

                            if (!item.isFolder() && item.hasUnread() && !item.isQyDiskConversation()) {
                                ConversationEngine.getConversationService().MarkReaded(item.getConversation());
                            }

                            ConversationEngine.getInstance().clearMessages(id, null);
                        }
                        break;
                    case 4:
                        ConfigManager2.getInstance().startDebugInfoActivity(getContext(), item.toString());
                        break;
                    case 5: {
                        ConversationEngine.getConversationService().GetMessagesByConversation(item.getRemoteId(), new IGetMessagesCallback() {
                            @Override
                            public void onResult(int result, Message[] messages) {
                                StringBuilder sb = new StringBuilder();
                                // Each native message is written with its app info, send time,
                                // sender and full string. Entries are separated by a blank line
                                // before the debug page opens.
                                for (Message message : messages) {
                                    sb.append("appInfo: ").append(StringUtil.bytesToString(message.getInfo().appinfo)).append("\nsend time: ").append(message.getInfo().sendTime).append("\nsender: ")
                                            .append(message.getInfo().sender).append("\n")
                                            .append(message).append("\n\n");
                                }
                                ConfigManager2.getInstance().startDebugInfoActivity(getContext(), sb.toString());
                            }
                        });
                        break;
                    }
                    case 6: {
                        List<MessageItem> messageList = MessageManager.getInstance().getMessageList(item.getId());
                        StringBuilder sb = new StringBuilder();
                        for (MessageItem messageItem : messageList) {
                            sb.append(messageItem.toString()).append("\n\n");
                        }
                        ConfigManager2.getInstance().startDebugInfoActivity(getContext(), sb.toString());
                        break;
                    }
                }
            }
        });

        return true;
    }

    /**
     * Clicking the bar turns the banner off, opens keep-alive authorization and hides the bar at
     * once, so it does not wait for the next refresh.
     */
    public final void initKeepAliveBar() {
        keepAliveBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStack.getInstance().markNeedShowRunbackgroundBanner(false);
                ActivityStack.getInstance().jumpKeepAliveAuth();
                keepAliveBar.setVisibility(View.GONE);
            }
        });

        keepAliveBar.setVisibility(View.GONE);
    }

    /**
     * Shows the bar when the banner is wanted and neither no-network nor connect-error is visible.
     * It hides the bar when no-network or relax is visible, and otherwise leaves it as it was.
     */
    public final void updateKeepAliveBar() {
        if (keepAliveBar == null) {
            return;
        }

        if (!ViewUtil.isVisible(noNetworkView) && !ViewUtil.isVisible(connectErrorView) && ActivityStack.getInstance()
                .isNeedShowRunbackgroundBanner()) {
            ViewUtil.showView(keepAliveBar);
        } else if (ViewUtil.isVisible(noNetworkView) || ViewUtil.isVisible(relaxView)) {
            ViewUtil.hideView(keepAliveBar);
        }
    }

    public final int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    /**
     * Keeps only a weak reference, so a pending native callback does not keep a destroyed fragment
     * reachable. When the fragment is gone the result is dropped.
     */
    public static class HistoryMessageCallback implements IGetHistoryMessageCallback {
        public WeakReference<ConversationListFragment> fragmentRef;

        public HistoryMessageCallback(ConversationListFragment aFragment) {
            fragmentRef = new WeakReference<ConversationListFragment>(aFragment);
        }

        @Override
        public void onResult(int status, Message[] messages) {
            ConversationListFragment fragment = fragmentRef.get();
            if (null != fragment) {
                Logger3.verbose("ConversationListFragment", "preloadHistoryMessage", "onResult", status, WwUtil.arrayToString(messages));
                // The flag is cleared before the chain continues, otherwise preloadHistoryMessage
                // would return at once and the queue would stop.
                fragment.isPreloadingHistory = false;
                fragment.preloadHistoryMessage();
            }
        }
    }

    /**
     * Preloads one queued conversation at a time. An idle handler takes the first id, and the
     * history callback clears the flag and calls back here for the next. It returns while a load
     * is running.
     */
    public final void preloadHistoryMessage() {
        if (isPreloadingHistory) {
            Logger3.verbose("ConversationListFragment", "preloadHistoryMessage", "isLoading", isPreloadingHistory);
            return;
        }

        // load the next pending conversation once the main thread is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // An empty queue ends the chain and leaves the flag false.
                Long convId = (Long) WwUtil.firstElement(conversationIds);
                if (null == convId) {
                    isPreloadingHistory = false;
                    return false;
                }

                conversationIds.remove(convId);
                isPreloadingHistory = true;
                ConversationEngine.getInstance().preloadConversationMessages(convId, historyCallback);

                // Returning false removes the idle handler after a single run, so each call
                // handles at most one id.
                return false;
            }
        });
    }

    /**
     * Handles the what codes sent to this fragment's handler. Unknown codes return false so the
     * message stays unhandled.
     */
    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 100:
                // Arrives only when the 8000 ms load-more timeout expires first, and ends the
                // load-more state the same way a callback would.
                handleMoreConversationLoaded();
                break;
            case 101:
                updateTopBarButtons();
                adapter.notifyDataSetChanged();
                break;
            case 102:
                refreshNoDisturbState();
                break;
            case 104:
                // creating the conversation timed out
                dismissProgress();
                ToastUtil.showToast(StringRes10.create_conversation_timeout);
                break;
            case 105:
                // Marks the folder read both immediately and again after 400 ms, except for
                // folders 11002 and 11003.
                if (null != folderId && folderId.getId() != 11002L && folderId.getId() != 11003L) {
                    MessageManager.getInstance().markRead(folderId.getRemoteId());
                    MessageManager.getInstance().markReadDelay(folderId.getRemoteId(), 400);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * A list row that is not a conversation. onItemClick handles only action type 100, which opens
     * conversation creation.
     */
    public static class ActionItem {
        public int actionType;

        public int getActionType() {
            return actionType;
        }
    }

    /**
     * Flags the end of the list and asks for more rows. At top level with labels it shows the
     * floating label bar once the header row scrolls away and copies the checked label between the
     * two views.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Logger3.info("ConversationListFragment", "哈哈哈哈1 onScroll", "firstVisibleItem", firstVisibleItem, "visibleItemCount", visibleItemCount, "totalItemCount", totalItemCount);
        if (getCurrentConversation() != null && getCurrentConversation().isAppRemindFolder()) {
            return;
        }

        final int viewItemCount = visibleItemCount + firstVisibleItem;
        // Example: first 10, visible 8, total 19, one footer gives 18 >= 18, so the end is reached
        // and loading starts.
        if (viewItemCount >= totalItemCount - listView.getFooterViewsCount()) {
            isAtListEnd = true;
            loadMoreConversations();
        } else {
            isAtListEnd = false;
        }

        // the floating label bar replaces the list header once it scrolls out
        if (groupLabelView2 != null && groupLabelView1 != null && getCurrentConversation() == null) {
            if (firstVisibleItem >= 1) {
                // Returning early when nothing changes avoids resetting the checked label on every
                // scroll frame.
                if (groupLabelView2.getVisibility() == View.VISIBLE) {
                    return;
                }
                groupLabelView2.setVisibility(View.VISIBLE);
                groupLabelView2.restoreCheckedLabel(groupLabelView1.getCheckedLabel());
            } else {
                if (groupLabelView2.getVisibility() == View.GONE) {
                    return;
                }
                groupLabelView2.setVisibility(View.GONE);
                groupLabelView1.restoreCheckedLabel(groupLabelView2.getCheckedLabel());
            }
        }
    }

    /**
     * Pending message 100 marks a load in progress, so scroll callbacks do not start a second
     * load. It also times out after 8000 ms when no callback arrives.
     */
    public final void loadMoreConversations() {
        if (!handler.hasMessages(100) && ConversationEngine.getInstance().shouldLoadMore(isOtherCorpFolder(), checkedLabelIndex)) {
            handler.sendEmptyMessageDelayed(100, 8000L);
            loadMoreView.setProgress(true);
            loadMoreData();
        }
    }

    /**
     * The 11002 folder loads with the other-corp loader; all other lists load by the checked
     * label. Both callbacks end in handleMoreConversationLoaded.
     */
    public final void loadMoreData() {
        Logger3.debug("ConversationListFragment", "doloadMoreConversation");
        if (isOtherCorpFolder()) {
            ConversationEngine.getInstance().loadMoreOtherCorpConversations(new IFetchSessionListCallback() {
                @Override
                public void onResult() {
                    handleMoreConversationLoaded();
                }
            });
        } else {
            ConversationEngine.getInstance().loadMoreConversations(checkedLabelIndex, new IFetchSessionListCallback() {
                @Override
                public void onResult() {
                    handleMoreConversationLoaded();
                }
            });
        }
    }

    /**
     * Removes the timeout so load-more can run again, and hides the footer. Both the engine
     * callback and the timeout reach this method.
     */
    public final void handleMoreConversationLoaded() {
        Logger3.debug("ConversationListFragment", "handleMoreConversationLoaded", handler.hasMessages(100));
        handler.removeMessages(100);
        loadMoreView.setVisible(false);
        Logger3.info("ConversationListFragment", "哈哈哈哈1 结束loadMore");
    }

    @Override
    public void onOverScrolled(int distanceX, int distanceY, boolean isScrollViewFugging, boolean scrollViewScrolledBackToNormal) {
    }

    /**
     * Only the idle state records visible ids, sends them to the engine and resumes preloading, so
     * scrolling in progress does not trigger loads.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            collectVisibleIds();
            ConversationEngine.getInstance().updateVisibleIds(ConversationManager.getInstance().convert(visibleConversationIds));
            preloadHistoryMessage();
        }
    }

    /**
     * A fling beyond the first threshold shows the avatar view, and a shorter one hides it. A
     * fling beyond the second threshold schedules message 103 unless one is already pending. A
     * non-fling scroll below the first threshold hides the avatar view.
     */
    @Override
    public void onScrollToTop(boolean isFromFling, int distanceY) {
        if (isFromFling) {
            if (distanceY > firstScrollThresholdPx) {
                ViewUtil.showView(avatarView);
            } else {
                ViewUtil.hideView(avatarView);
            }

            if (distanceY > secondScrollThresholdPx && !handler.hasMessages(103)) {
                handler.sendEmptyMessageDelayed(103, 1500L);
            }
        } else if (distanceY < firstScrollThresholdPx) {
            ViewUtil.hideView(avatarView);
        }
    }

    @Override
    public void onScrollToBottom() {
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public boolean onScrollInterceptor(int scrollX, int scrollY) {
        return false;
    }

    /**
     * Hides the error notice and rechecks the relax bar when no profile is logged in. Otherwise it
     * shows non-empty notice content in place of the relax bar and keeps the info for the timeout
     * topic.
     */
    public final void updateDisasterNotice() {
        if (!AccountManager3.getInstance().isCurrentProfileLogin()) {
            errorNoticeView.setVisibility(View.GONE);
            updateRelaxView();
            return;
        }

        final WwAllconfig.DisasterNoticeInfo info = Application.getInstance().GetSettingManager().GetDisasterNotice();
        if (info.content.length > 0) {
            String content = StringChecks.bytesToString(info.content);
            // Content that decodes to blank text uses the default notice string.
            if (StringUtil.isBlank(content)) {
                content = WwUtil.getString(StringRes10.disaster_notice_default);
            }

            errorNoticeView.setVisibility(View.VISIBLE);
            relaxView.setVisibility(View.GONE);
            errorNoticeView.setContentText(content);
            errorNoticeView.setCloseButtonOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing clears the notice on the native side and brings the relax bar back
                    // if nothing else blocks it.
                    Application.getInstance().GetSettingManager().CloseDisasterNotice();
                    errorNoticeView.setVisibility(View.GONE);
                    updateRelaxView();
                }
            });

            this.disasterNotice = info;
        } else {
            errorNoticeView.setVisibility(View.GONE);
            updateRelaxView();
        }
    }

    /**
     * Shows the empty guide only after the first sync, when the adapter is empty and the engine is
     * not initializing. Exceptions are logged, and the list height is recomputed afterwards in
     * every case.
     */
    public final void updateEmptyGuideView() {
        try {
            boolean isFirstSyncing = ConversationEngine.isFirstSyncing();
            Logger3.verbose("ConversationListFragment", "refreshEmptyGuideView", "isFirstSyncing", isFirstSyncing,
                    "mConversationListAdapter.getCount()", adapter.getCount(), "isConversationInitializing", ConversationEngine.getInstance().isConversationInitializing());
            if (!isFirstSyncing && adapter != null && adapter.getCount() <= 0 && !ConversationEngine.getInstance().isConversationInitializing()) {
                boolean isShowGroupLabelView = CorpManager.getInstance().isSupportChattingTags();
                // The stub is configured once. With labels on it does not fill its parent and has
                // a transparent background, so the label bar stays visible.
                if (emptyView == null) {
                    emptyView = (EmptyViewStub) mRootView.findViewById(IdRes4.empty_view_stub);
                    emptyView.setType(EmptyViewStub.TYPE_DEFAULT);
                    EmptyViewStub stub = emptyView.setMatchParent(!isShowGroupLabelView)
                            .setImage(EmptyViewStub.VIEW_IMAGE, DrawableRes5.icon_empty_conversation)
                            .setText(EmptyViewStub.VIEW_TEXT, StringRes10.empty_conversation_tips);
                    stub.setText(EmptyViewStub.VIEW_BUTTON, StringRes10.empty_create_conversation)
                            .setChildClickListener(EmptyViewStub.VIEW_BUTTON, this);
                    if (isShowGroupLabelView) {
                        emptyView.setBackgroundColor(0);
                    }
                }

                // only the first label offers the create button
                if (isShowGroupLabelView) {
                    if (checkedLabelIndex == 0) {
                        emptyView.findChildView(EmptyViewStub.VIEW_BUTTON).setVisibility(View.VISIBLE);
                    } else {
                        emptyView.findChildView(EmptyViewStub.VIEW_BUTTON).setVisibility(View.GONE);
                    }
                }
                ViewUtil.showView(emptyView);
            } else {
                ViewUtil.hideView(emptyView);
                // When there are rows the watermark is applied again, because the empty view may
                // have been covering the list.
                updateWaterMask();
            }
        } catch (Exception e) {
            Logger3.error("ConversationListFragment", "refreshEmptyGuideView", e);
        }

        updateListHeight();
    }

    /**
     * Reacts only to the empty guide's button; other views using this listener are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == EmptyViewStub.VIEW_BUTTON) {
            onEmptyGuideClick();
        }
    }

    public final void onEmptyGuideClick() {
        openCreateConversation();
    }

    /**
     * The multi-corp folder consumes back without calling the parent. The converge folder
     * refreshes converge conversation 11003 before the normal back handling.
     */
    @Override
    public boolean handleBackKeyClicked() {
        if (ConversationItem.isMultiCorpFolder(folderId)) {
            return true;
        }

        if (ConversationItem.isConvergeFolder(folderId)) {
            ConversationService.getService().RefreshConvergeConv(11003);
        }

        return super.handleBackKeyClicked();
    }

    /**
     * Scrolls smoothly to the first row after the headers in 200 ms, but only when there are rows
     * beyond the headers.
     */
    @Override
    public void onTopBarDoubleClicked() {
        if (listView.getCount() - listView.getHeaderViewsCount() > 0) {
            ListView list = listView;
            list.smoothScrollToPositionFromTop(list.getHeaderViewsCount(), 0, 200);
        }
    }

    /**
     * Button 1 closes, 8 opens the more menu, 16 opens search, and 768 is the switch-corp or
     * settings control.
     */
    @Override
    public void onTopBarViewButtonClicked(View view, int buttonId) {
        switch (buttonId) {
            case 1:
                finish();
                break;
            case 8:
                StatisticsUtil.reportEvent(78502618, "access_plus_tab", 1);
                doMore(view);
                break;
            case 16:
                StatisticsUtil.reportEvent(78502164, "Entrance_Conversation", 1);
                openGlobalSearch();
                break;
            case 768:
                // Float setting mode opens settings, and a profile that is not fully logged in
                // clears every activity and goes to login, before any menu handling.
                if (WwUtil.isFloatSettingMode) {
                    Intent intent = ConfigManager2.getInstance().obtainIntent_MainSettingFloatActivity(getActivity());
                    WwUtil.startActivitySafely(getActivity(), intent);
                    return;
                }
                if (!AccountManager3.getInstance().isGrandLogin()) {
                    ActivityStack.getInstance().clearAllActivities();
                    ActivityStack.getInstance().startLoginActivity_WeworkUtil(getActivity(), true);
                    return;
                }
                // Opens or closes the slide menu only when it is available; otherwise the press
                // has no effect.
                if (isSwitchCorpDisplayed()) {
                    if (isSlideMenuAvailable()) {
                        if (slideMenuCallback.isMenuOpen()) {
                            slideMenuCallback.closeMenu();
                        } else {
                            OSSLOG_Login.INSTANCE.switchCorpClick().report();
                            slideMenuCallback.openMenu();
                        }
                    }
                } else {
                    if (null != slideMenuCallback) {
                        slideMenuCallback.setSwitchCorpEnabled(false);
                    }

                    ConversationItem item = ConversationEngine.getInstance().findItemByLocalId(10090L);
                    if (null == item) {
                        Params notifyParam = new Params();
                        WwUtil.startActivitySafely(getActivity(), MessageHelper.getInstance().obtainIntent_MultiCorpNotificationActivity(getActivity(), notifyParam));
                    } else {
                        handleConvOpen(getActivity(), item, null, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The startup mark is taken before the parent's onViewCreated, so the timing covers only
        // the steps before it.
        PerformanceMonitor.instance.mainConversationListFragment = CostTimeHelper.getInstance()
                .markCostTime("<startup_main>", "mainConversationListFragment");
        super.onViewCreated(view, bundle);
    }

    /**
     * Opens the corp's sync application in a web page, with its name and user URL fixed up. A
     * missing application does nothing.
     */
    public final void openTencentRtxSyncApp() {
        Corpinfo.ThirdApplication tencentRTXSyncApp = CorpManager.getInstance().getTencentRTXSyncApp();
        if (tencentRTXSyncApp != null) {
            FeedbackService.getInstance().startWebActivityForCommon_JsWebActivity(getActivity(), StringUtil.bytesToStringSafe(tencentRTXSyncApp.name),
                    UrlHelper.fixUrl(StringUtil.bytesToStringSafe(tencentRTXSyncApp.userUrl)), 1, true);
        }
    }

    public final void openGlobalSearch() {
        Intent intent = new Intent(getActivity(), ContactNavigator.getInstance().getClassGlobalSearchActivity());
        intent.putExtra("popupAnimation", true);
        startActivity(intent);
    }

    /**
     * Opens the sync application directly when the check below holds; otherwise it builds the
     * dropdown and shows it under the pressed view.
     */
    public final void doMore(View v) {
        if (isTencentCorpAndTopBarSwitch()) {
            openTencentRtxSyncApp();
        } else {
            initDropdownMenuOnce();
            dropdownMenu.show(v);
        }
    }

    /**
     * True only inside a folder with an engine item, for a corp the CorpManager check accepts.
     */
    public final boolean isTencentCorpAndTopBarSwitch() {
        return getCurrentConversation() != null && CorpManager.getInstance().isTencent();
    }

    /**
     * Without a profile the static flag keeps its old value. With several entries for businessId
     * 10011, the last one decides.
     */
    public final void updateDefaultAppState() {
        if (AccountManager3.getInstance().isProfileExist()) {
            for (Corpinfo.DefaultApplication app : Application.getInstance().GetProfileManager()
                    .GetCurrentProfile().getCorpInfo().defaultApp) {
                if (app.businessId == 10011) {
                    hasBusinessApp = app.appState == 1;
                }
            }
        }
    }

    /**
     * The click listener is attached only once, but the items are rebuilt on every call, so menu
     * text and rest state stay current. Each item's third argument is the id the listener switches
     * on.
     */
    public final void initDropdownMenuOnce() {
        if (dropdownMenu == null) {
            dropdownMenu = new DropdownMenu(getActivity());
            dropdownMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int ac = (int) id;
                    switch (ac) {
                        case 0:
                            openCreateConversation();
                            break;
                        case 1:
                        case 6:
                            showInviteDialog();
                            break;
                        case 2:
                            openPstnCallLog();
                            break;
                        case 3:
                            openScannerMenu();
                            break;
                        case 4:
                            toggleRestMode();
                            break;
                        case 5:
                            openMessageListDebug();
                            break;
                        case 7:
                            openAddFriendMenu();
                            break;
                        case 101:
                            openAppFromDomain();
                            break;
                        default:
                            break;
                    }
                }

            });
        }

        List<DropdownMenu.ItemData> dataList = new ArrayList<DropdownMenu.ItemData>();
        dataList.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_create_conversation, WwUtil.getString(StringRes10.menu_create_conversation), 0));
        // Add customer appears only with cloud service and external contacts on, and
        // customer-service staff see a different label.
        if (CloudServiceUtil.isCouldServiceOpen() && CorpManager.getInstance().isCloudServiceOpenOutContact()) {
            String addCustomerText = WwUtil.getString(StringRes10.menu_add_customer);
            if (AbilityManager.getInstance().isCustomerServiceStaff()) {
                addCustomerText = StringReplacer.getString(StringRes10.customer_wording);
            }
            dataList.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_add_customer, addCustomerText, 7));
        }
        if (!DebugToggles.toggle164) {
            dataList.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_invite, WwUtil.getString(StringRes10.menu_invite), 6));
        }

        dataList.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_scan, WwUtil.getString(StringRes10.menu_scan), 3));

        if (isInRestMode2()) {
            dataList.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_end_rest, WwUtil.getString(StringRes10.menu_end_rest), 4));
            isRestMode = true;
        } else {
            dataList.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_rest, WwUtil.getString(StringRes10.menu_rest), 4));
            isRestMode = false;
        }

        WwLoginKeys.DomainsInfo domainsInfo = DomainInfo.get();
        if (domainsInfo != null) {
            // The title is built with the platform default charset and trimmed. It is cut to its
            // first five characters before use, so "ABCDEFG" becomes "ABCDE".
            String dropMenuTitle = new String(domainsInfo.ww244PlusOpenName).trim();
            if (domainsInfo.ww244PlusOpenAgentid != 0L) {
                AppItemData corpAppItemData = OpenApiEngine.getAppItemDataByOpenAppId((int) domainsInfo.ww244PlusOpenAgentid);
                // The entry is added only when the app resolves with a non-zero open id, a content
                // URI, is not hidden and is open.
                if (corpAppItemData != null && corpAppItemData.openId != 0L && !StringUtil.isEmpty(corpAppItemData.contentUri) && !corpAppItemData.isHidden() && corpAppItemData.appOpen) {
                    if (dropMenuTitle.length() > 5) {
                        dropMenuTitle = dropMenuTitle.substring(0, 5);
                    }
                    dataList.add(new DropdownMenu.ItemData(DrawableRes5.icon_menu_app, dropMenuTitle, 101));
                }
            }
        }

        dropdownMenu.setItems(dataList);
    }

    public final boolean isInRestMode2() {
        return ConfigManager2.getInstance().isInRestMode();
    }

    /**
     * Opens the app detail for the domain's agent id. A missing domain info, a zero agent id or an
     * app that does not resolve does nothing.
     */
    public final void openAppFromDomain() {
        WwLoginKeys.DomainsInfo domainInfo = DomainInfo.get();
        if (domainInfo != null && domainInfo.ww244PlusOpenAgentid != 0L) {
            AppItemData corpAppItemData = OpenApiEngine.getAppItemDataByOpenAppId((int) domainInfo.ww244PlusOpenAgentid);
            if (corpAppItemData != null) {
                OpenApiEngine.openAppDetail(getActivity(), corpAppItemData);
            }
        }
    }

    /**
     * Starts contact selection with request code 100; onActivityResult turns that result into a
     * new conversation.
     */
    public final void openCreateConversation() {
        ContactChooseService.getInstance().openNewConversationSelect(this,
                100, ConversationEngine.getNewConversationSelectType());
        StatisticsUtil.reportEventString(78502797, "create_msg_click", "1");
    }

    /**
     * When checkVoip(true) returns true the scanner does not open.
     */
    public final void openScannerMenu() {
        if (AudioManagerHolder.getInstance().checkVoip(true)) {
            return;
        }

        AccountManager3.getInstance().startScanner(getActivity());
    }

    /**
     * Reports the click, then after a successful scene 1000 login opens either the third-party
     * add-friend menu or the plain add-friend menu. The title depends on personal mode and on a
     * customer stat of 2.
     */
    public final void openAddFriendMenu() {
        OSSLOG_CloudServiceOutContact.INSTANCE.addFriendClick().report();
        SaasLoginManager.getInstance().checkSaasLoginWithSence(getContext(), 1000, new SaasLoginCallback() {
            @Override
            public void onResult(int error, int reason, String info, LoginSaasParm parm) {
                if (error != 0) {
                    return;
                }
                if (FriendAddPolicy.isAllowed()) {
                    FriendAddMenu3rdActivity_Params params = new FriendAddMenu3rdActivity_Params();
                    params.fromType = 3;
                    if (CorpManager.getInstance().isCurrentPersonalModeCorp()) {
                        params.pageTitle = WwUtil.getString(StringRes10.add_friend_title_personal);
                    } else if (CustomerServiceToolService.getService().GetMyCustomerStat() == 2) {
                        params.pageTitle = StringReplacer.getString(StringRes10.customer_wording);
                    } else {
                        params.pageTitle = WwUtil.getString(StringRes10.add_friend_title);
                    }
                    params.showAddSelfWechat = true;
                    Intent intent = FriendsEntryManager.getInstance().obtainIntent_FriendAddMenu3rdActivity(getActivity(), params);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), FriendsEntryManager.getInstance().getFriendsAddMenuActivityClass());
                    startActivity(intent);
                }
            }

            @Override
            public void onLoginParam(LoginSaasParm parm, SaasLoginCallback callback) {
                SaasLoginCallbackDefaults.handleLoginParm(this, parm, callback);
            }
        });
    }

    /**
     * Works from the state shown in the menu. Ending rest clears the rest time and cancels with
     * the current time in seconds. Starting rest goes through the config flow, and both paths
     * refresh the bars.
     */
    public final void toggleRestMode() {
        if (isRestMode) {
            StatisticsUtil.reportCount(StatisticsUtil.EmCountReportItem.REST_END, 1);
            ConfigManager2.getInstance().setRestTime(0L);
            ConfigManager2.getInstance().cancelRestMode((int) (System.currentTimeMillis() / 1000L));
            updateListState();
        } else {
            ConfigManager2.getInstance().onRest_ConversationListFragment(this, new ICommonCallback() {
                @Override
                public void call(int error, long arg1, long arg2, byte[] json) {
                    updateListState();
                }
            });
        }
    }

    public final void openMessageListDebug() {
        MessageListActivity.openDebugPage();
    }

    /**
     * Does nothing without an enterprise entity. When outside friends are allowed it clears the
     * add-friend red point and uses mode 5; otherwise it uses mode 2.
     */
    public final void showInviteDialog() {
        EnterpriseEntity enterpriseData = CorpManager.getInstance().getCurrentEnterpriseEntity();
        if (null == enterpriseData) {
            return;
        }
        if (CorpManager.getInstance().isCorpAllowOutFriend()) {
            CorpManager.getInstance().clearShowAddFriendRedPoint();
            CorpManager.getInstance().showInviteDialog_ThirdSharedUtils(enterpriseData, getActivity(), 5, 7);
        } else {
            CorpManager.getInstance().showInviteDialog_ThirdSharedUtils(enterpriseData, getActivity(), 2, 7);
        }
    }

    /**
     * Code 100 creates a conversation from the selection. Code 109 shows the result text. The
     * rest-dialog code stores the reset time. Code 1001 refreshes the PC state only when the
     * returned device count differs. Any other code goes to the parent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            createConversationFromIntent(data);
        } else if (requestCode == 109) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ToastUtil.showText("result:" + data.getStringExtra("result_data"));
            } else {
                ToastUtil.showText("resultCode:" + resultCode);
            }
        } else if (requestCode == ConfigManager2.getInstance().getRequestCode_FromHaveARestDialog()) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                int resetTime = data.getIntExtra("EXTRA_RESET_TIME", 0);
                StatisticsUtil.reportEvent(78502137, "open_in_off_work", 1);
                ConfigManager2.getInstance().setRestTime(resetTime);
                updateListState();
            }
        } else if (requestCode == 1001) {
            // Comparing with the current count avoids a refresh and bar rebuild when nothing
            // changed on the device page.
            if (Activity.RESULT_OK == resultCode && data != null && data.getIntExtra("login_back_device_count", 0) != loginDeviceCount) {
                updatePcOnlineState();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Consumes the pending apply and deny items even when the intent has no contacts. It then
     * creates a conversation with users from the selection, under a progress dialog and a
     * 20-second timeout.
     */
    public void createConversationFromIntent(Intent data) {
        if (data == null) {
            return;
        }

        ChatPermissionItemData[] applyItems = ContactChooseService.getInstance().getAndRemoveApplyItems();
        ChatPermissionItemData[] denyItems = ContactChooseService.getInstance().getAndRemoveDenyItems();
        long[] applyIds = ContactVidHelper.getInstance().contactItemToVidString(applyItems);
        long[] denyIds = ContactVidHelper.getInstance().contactItemToVidString(denyItems);

        IContactItem[] contacts = ContactChooseService.getInstance().getSelectedResultFromIntent(data);

        if (contacts != null) {
            List<User> users = new ArrayList<User>();
            new ArrayList<IContactItem>();

            // Contacts without a user are skipped, so the created conversation can have fewer
            // members than were selected.
            for (IContactItem item : contacts) {
                if (item.getUser() != null) {
                    users.add(item.getUser());
                }
            }

            Logger3.debug("ConversationListFragment", "create conv, coun:", users.size());

            showProgress(WwUtil.getString(StringRes10.creating_conversation));
            // Message 104 dismisses the progress and shows a timeout toast when the callback does
            // not arrive within 20 seconds. The callback removes it first.
            handler.sendEmptyMessageDelayed(104, 20000L);
            final User[] params = new User[users.size()];
            users.toArray(params);

            MessageListActivity.createConversation(params, new CreateConversationCallback() {
                @Override
                public void onResult(int code, String result) {
                    handler.removeMessages(104);
                    dismissProgress();

                    ConversationEngine.handleCreateConversationError(getActivity(), code, result, Boolean.TRUE, params);
                }
            }, 1, applyIds, denyIds);
        }
    }

    /**
     * Ids below 1 are ignored. The queue is replaced by this single id, so the current
     * conversation loads before any visible rows queued earlier.
     */
    public final void preloadConversation(long remoteId) {
        if (remoteId < 1L) {
            return;
        }
        conversationIds.clear();
        conversationIds.add(remoteId);
        preloadHistoryMessage();
    }

    /**
     * Turns visible list positions into adapter positions by subtracting headers. The ids go both
     * into the visible set and into the preload queue. The visible set is cleared even when there
     * is no list.
     */
    public final void collectVisibleIds() {
        visibleConversationIds.clear();

        if (null == listView) {
            return;
        }

        int headerCount = listView.getHeaderViewsCount();
        // Example: one header, one footer, first visible 0 and last 9 give first = max(0, -1) = 0
        // and last = 9 - 1 - 1 = 7. Adapter positions 0 to 6 are read.
        int firstPosition = Math.max(0, listView.getFirstVisiblePosition() - headerCount);
        int lastPosition = listView.getLastVisiblePosition() - headerCount - listView.getFooterViewsCount();
        for (int i = firstPosition; i < lastPosition; i++) {
            long id = adapter.getItemId(i);
            conversationIds.add(id);
            visibleConversationIds.add(id);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each time the screen stops, the folder is marked read through message 105.
        handler.sendEmptyMessage(105);
    }

    @Override
    public void onStart() {
        super.onStart();
        handleCreateIntent(getActivity().getIntent());
    }

    /**
     * Creates a conversation when the host was started with the create extra. It then removes the
     * extra and stores the intent back, so a later onStart does not create a second one.
     */
    public final void handleCreateIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("extra_key_create_conversation", false)) {
            createConversationFromIntent(intent);
        }
        intent.removeExtra("extra_key_create_conversation");
        getActivity().setIntent(intent);
    }

    /**
     * Refreshes the bars and the session list, preloads the current conversation, re-reads domain
     * info, the watermark and the labels, and records the first resume time.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger3.verbose("ConversationListFragment", "onResume");

        refreshEmptyState();

        ConversationEngine.getInstance().refreshSessionList();
        preloadConversation(ConversationEngine.getInstance().getCurrentConversationId());

        updateDefaultAppState();

        // Message 102 is sent only in go-home no-disturb mode. It refreshes the bars through
        // refreshNoDisturbState.
        if (ConfigManager2.getInstance().isGoHomeNoDisturbMode()) {
            handler.sendEmptyMessage(102);
        }

        if (null != advertiseTipsView) {
            advertiseTipsView.setTipsVisible(false);
        }

        WXEntryActivity.isSuccessFlag = -1;

        updateTopBarTitle(!NetworkUtil.isNetworkAvailable());

        DomainInfo.forceRefreshDomainInfoFromNative();

        updateWaterMask();

        updateGroupLabelView();

        ConversationEngine.getInstance().updateResumeState();

        // Top level shows the other-corp badge; inside a folder the switch-corp red point is
        // hidden.
        if (getCurrentConversation() == null) {
            updateOtherCorpUnread();
        } else {
            getTopBar().hideSwitchCorpButtonRedPoint();
        }

        if (isVisible()) {
            getTopBar().setCustomColorAndStatusBar(getActivity(), WwUtil.getColor(ColorRes10.top_bar_background), false);
        }

        getRootView().setBackgroundColor(WwUtil.getColor(ColorRes10.page_background));

        ILaunch.LaunchInfo launchInfo = ILaunch.launchInfo;
        // Only the first resume is recorded; later resumes leave the time unchanged.
        if (launchInfo.mainResumeTime < 1L) {
            launchInfo.mainResumeTime = System.currentTimeMillis();
        }
    }

    /**
     * Skips the query without a profile, or on a pad in meeting mode 2 when the pad is not an
     * independent device. Otherwise the callback recomputes the PC state whatever its result.
     */
    public final void checkPcStatus2() {
        if (!AccountManager3.getInstance().isProfileExist()) {
            return;
        }

        if (WwUtil.isPad() && MeetingSettings.getMode() == 2 && !GraySwtichKeys.isPadIndependDevice()) {
            return;
        }

        AccountManager3.getInstance().checkPcStatus(new IQueryMultiPcStateCallback() {
            @Override
            public void onResult(int result, byte[][] bytes, int count, byte[] bytes1, int state) {
                updatePcOnlineState();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        reportLaunchStatistic();
    }

    /**
     * Nothing is reported until the launch init time is set. The first-sync delay is reported only
     * when it is between 1 and 20000 ms. Either way the holder is set to -2, so the check runs
     * only once.
     */
    public final void reportLaunchStatistic() {
        ILaunch.LaunchInfo info = ILaunch.launchInfo;

        if (info.initTime < 1L) {
            return;
        }

        if (info.isReportable()) {
            Logger3.debug("ConversationListFragment", "launchStatistic LAUNCH_REPORT", info.getStatisticsLine());
            Logger3.debug("ConversationListFragment", "launchStatistic LAUNCH_REPORT init", info.initTime,
                    "uiStart", info.uiStartTime, "mainStart", info.mainStartTime, "mainResume", info.mainResumeTime);
            ActivityStack.getInstance().reportPerformanceData(1, PerformanceMonitor.instance);
        }

        long firstSyncedAt = (Long) ConversationEngine.getInstance().getSyncTimeHolder().value;
        if (info.firstSyncPending && firstSyncedAt > 0L) {
            // Example: init time 1000 and first sync at 4500 give a difference of 3500 ms, which
            // is inside the range and is reported as the total time.
            long diff = firstSyncedAt - info.initTime;
            if (diff <= 20000L && diff >= 1L) {
                Logger3.debug("ConversationListFragment", "launchStatistic LAUNCH_REPORT FirstSyncAndMessage first", firstSyncedAt);
                Logger3.debug("ConversationListFragment", "launchStatistic LAUNCH_REPORT FirstSyncAndMessage", diff);
                ConversationEngine.getInstance().getSyncTimeHolder().value = -2L;
                PerformanceMonitor.SyncFirstMessageDetail detail = new PerformanceMonitor.SyncFirstMessageDetail();
                detail.totalTime = diff;
                ActivityStack.getInstance().reportPerformanceData(3, detail);
            } else {
                ConversationEngine.getInstance().getSyncTimeHolder().value = -2L;
                Logger3.error("ConversationListFragment", "launchStatistic diff", diff);
            }
        }
    }

    /**
     * Showing the fragment hides the advertise tips and reapplies the top bar style, since colours
     * may have changed while it was hidden.
     */
    @Override
    public void showFragment() {
        super.showFragment();
        if (null != advertiseTipsView) {
            advertiseTipsView.setTipsVisible(false);
        }

        updateTopBarStyle();
    }

    public final void hideAdvertiseTips() {
        if (null != advertiseTipsView) {
            advertiseTipsView.setTipsVisible(false);
        }
    }

    @Override
    public void hideFragment() {
        super.hideFragment();

        hideAdvertiseTips();
    }

    @Override
    public void showFragmentContent(boolean show) {
        super.showFragmentContent(show);

        Logger3.verbose("ConversationListFragment", "showFragmentContent");
    }

    @Override
    public void onBackKeyEvent() {
        super.onBackKeyEvent();
        finish();
    }

    /**
     * Inside an ordinary folder an empty adapter closes the page. The top-level list, the
     * multi-corp folder and the converge folder stay open. List-update event 100 calls this.
     */
    public final void finishIfEmpty() {
        // 会话列表为空，自动退出
        if (folderId != null && adapter.getCount() < 1 && !ConversationItem.isMultiCorpFolder(folderId) && !ConversationItem.isConvergeFolder(folderId)) {
            finish();
        }
    }

    /**
     * Resets the static folder flag so a later instance does not finish its activity. It then
     * undoes every registration from initData and initView: the receiver, the TPF topics, the
     * ability observer and the three notification pairs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        pendingFinishOnOpen = false;

        try {
            getActivity().unregisterReceiver(connectivityReceiver);
        } catch (Throwable localThrowable) {
        }
        WwUtil.getTpfCenter().removeListener(TPF_TOPICS, this);
        AbilityManager.getInstance().removeObserver();

        if (notificationListener1 != null) {
            notificationListener1.removeObserver(15, notificationObserver1);
            notificationListener1.removeObserver(24, notificationObserver1);
            notificationListener1.removeObserver(34, notificationObserver1);
            notificationListener1.removeObserver(101, notificationObserver1);
        }

        if (null != notificationListener2) {
            notificationListener2.removeObserver(1000, notificationObserver2);
        }

        if (null != notificationListener3) {
            notificationListener3.removeObserver(100001, notificationObserver3);
        }
    }

    /**
     * Clears a tab dot only when both label views exist, so the two views never disagree.
     */
    @Override
    public void onTopBarRedirect(int index) {
        if (groupLabelView1 != null && groupLabelView2 != null) {
            groupLabelView1.clearDot(index);
            groupLabelView2.clearDot(index);
        }
    }

    /**
     * Called by the label adapter; both views get the same index so the header and floating bar
     * stay in step.
     */
    @Override
    public void onLabelChecked(int index) {
        if (groupLabelView1 != null && groupLabelView2 != null) {
            groupLabelView1.setCheckedIndex(index);
            groupLabelView2.setCheckedIndex(index);
        }
    }

    /**
     * Puts a dot on both views for the tab whose badge changed, and does nothing when either view
     * is missing.
     */
    @Override
    public void onTabBadgeChanged(int index) {
        if (groupLabelView1 != null && groupLabelView2 != null) {
            groupLabelView1.setDot(index);
            groupLabelView2.setDot(index);
        }
    }

    /**
     * Opens the meeting entry with the clicked view's context; the stored fragment is not used in
     * onClick.
     */
    public static class MeetingEntranceClickListener implements View.OnClickListener {
        public final ConversationListFragment fragment;

        public MeetingEntranceClickListener(ConversationListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            openMeetingEntry(v.getContext());
        }
    }

    /**
     * Wires the device, to-do, calendar and meeting clicks, clears the meeting red count, hides
     * the view, and starts a PC status query that fills in the device fields later.
     */
    public final void initLoginTipsView() {

        loginTipsView.setDefaultOnLickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with request code 1001, so returning with a different device count
                // refreshes the PC state.
                Intent intent = AccountManager3.getInstance().obtainIntent_LoginMultiTerminalActivity(getActivity(), null,
                        loginDeviceCount, 3, pcDevType, null);
                startActivityForResult(intent, 1001);
            }
        });

        loginTipsView.setToDoEntranceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTodoEntrance();
            }
        });
        loginTipsView.setCalEntranceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalendarTodo();
            }
        });

        loginTipsView.setMeetingEntranceClickListener(new MeetingEntranceClickListener(this));

        if (MeetingPluginService.getService() != null) {
            Logger3.debug("ConversationListFragment", "initPcTipsView meeting unread count", MeetingPluginService.getService().GetMeetingUnreadCount());
            loginTipsView.setMeetingEntranceNoticeRedVisible(0);
        }

        loginTipsView.setVisibility(View.GONE);

        checkPcStatus2();
    }

    /**
     * Opens the configured to-do page when one is set. Otherwise the calendar opens at index 1
     * when the calendar and the to-do entrance are both on, and in every other case the plain
     * to-do list opens.
     */
    public final void openTodoEntrance() {
        if (ConfigManager2.getInstance().shouldGyTodoShow()) {
            ConfigManager2.getInstance().openGyTodoShow(getContext());
        } else {
            Intent intent;
            if (ConfigManager2.getInstance().calendarEnabled() && ConfigManager2.getInstance().getToDoEntranceShow()) {
                TodoListFragment_ToDoListParam toDoListParam = new TodoListFragment_ToDoListParam(7);
                toDoListParam.forceIndex = 1;
                intent = AppointmentManager.getInstance().obtainIntent_CalendarActivity(getActivity(), toDoListParam);
            } else {
                ToDoListParam toDoListParam = new ToDoListParam(1);
                intent = AppointmentManager.getInstance().obtainIntent_ToDoListActivity(getActivity(), toDoListParam);
            }
            startActivity(intent);
        }
    }

    public final void openPstnCallLog() {
        StatisticsUtil.reportCount(StatisticsUtil.EmCountReportItem.PSTN_BOTH_ENTRANCE_MAINMENU, 1);
        PstnConfig.getInstance().startPstnCallLogList(getActivity(), true);
    }

    /**
     * Finds the next unread row after the first visible one and scrolls to it. With labels it
     * leaves room for the floating label bar; a negative target is clamped to 0.
     */
    public final void scrollToNextUnread() {
        int pos = getFirstVisiblePosition();
        int headerCount = listView.getHeaderViewsCount();
        int curpos = pos - headerCount;
        if (isAtListEnd) {
            Logger3.debug("ConversationListFragment", "scrollToNextUnreadPosition to the end");
            // At the end of the list -1 is passed instead of the current position.
            curpos = -1;
        }
        // Example: first visible 5 with 2 headers gives curpos 3. An unread row at adapter
        // position 7 becomes list position 9.
        int nextUnreadPos = adapter.getNextUnreadPosition(curpos) + headerCount;
        Logger3.debug("ConversationListFragment", "onTPFEvent", "EVENT_MSGCODE_CONVERSATION_LIST_SCROLL_TO_FIRST_UNREAD_POSTION", "curpos", curpos, "headerCount", headerCount, "firstVisiblePos"
                , pos, "nextVisiblePos", nextUnreadPos);
        if (CorpManager.getInstance().isSupportChattingTags()) {
            listView.setSelectionFromTop(Math.max(nextUnreadPos, 0), groupLabelView1.getHeight());
        } else {
            listView.setSelection(Math.max(nextUnreadPos, 0));
        }
    }

    /**
     * Branches on topic and message id. Unmatched topics and ids are ignored. Some handlers run
     * chains of refreshes whose order matches refreshEmptyState.
     */
    @Override
    public void onTPFEvent(String comm, int momtid, int result, int errcode, final Object data) {
        if (TextUtils.equals(comm, "event_topic_conversation_list_updata")) {
            switch (momtid) {
                case 100:
                    Logger3.debug("ConversationListFragment", "onTPFEvent", "EVENT_MESSAGE_CODE_CONVERSATION_LIST_UPDATA");
                    // Rows are reloaded before the empty guide, title and bars are computed,
                    // because each of them reads the adapter count. finishIfEmpty comes last so it
                    // sees the final count.
                    updateData();
                    updateEmptyGuideView();
                    updateTopBarTitle(!NetworkUtil.isNetworkAvailable());
                    updateListState();
                    refreshEmptyState();
                    finishIfEmpty();
                    Runnable runnable = initMembersRunnable;
                    if (runnable != null) {
                        ThreadUtil.postDelayed(runnable, 300L);
                        initMembersRunnable = null;
                    }
                    break;
                case 108:
                    scrollToNextUnread();
                    break;
                case 119:
                    // Visible-id collection is deferred until the list has rows, because
                    // collecting from an empty list would send nothing.
                    if (WwUtil.isEmpty(visibleConversationIds) && initMembersRunnable == null) {
                        initMembersRunnable = new Runnable() {
                            @Override
                            public void run() {
                                WwLog.info("ConversationListFragment", "mInitPrepareMembers run");
                                collectVisibleIds();
                                ConversationEngine.getInstance().updateVisibleIds(ConversationManager.getInstance().convert(visibleConversationIds));
                            }
                        };
                    }
                    break;
                default:
                    break;
            }
        } else if (TextUtils.equals(comm, "weworklocal.login.event")) {
            // Login events 4 and 5 recompute the PC state from the cached list; event 15 asks the
            // server again.
            if (momtid == 4 || momtid == 5) {
                updatePcOnlineState();
            } else if (momtid == 15) {
                checkPcStatus2();
            }
        } else if (TextUtils.equals("event_topic_conversation_updata", comm)) {
            switch (momtid) {
                case 102:
                    updateOtherCorpUnread();
                    break;
                case 112:
                    // Only a ConversationID payload refreshes its item's state; the rows are
                    // redrawn only when the item is found.
                    if (data instanceof ConversationID) {
                        ConversationID clientConversationId = (ConversationID) data;
                        ConversationItem item = ConversationEngine.getInstance().findItemById(clientConversationId);
                        if (item != null) {
                            item.refreshState();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 134:
                    updateTopBarStyle();
                    break;
                default:
                    break;
            }
        } else if (TextUtils.equals("tpf_error_notice_time_out", comm)) {
            // The timeout closes the notice only after one has been shown, then lets the relax bar
            // return.
            if (disasterNotice != null) {
                Application.getInstance().GetSettingManager().CloseDisasterNotice();
                errorNoticeView.setVisibility(View.GONE);
                updateRelaxView();
            }
        } else if (TextUtils.equals("activity_event", comm) && 100 == momtid) {
            checkPcStatus2();
        } else if (TextUtils.equals(comm, "wework.msg.event")) {
            switch (momtid) {
                case 26:
                    if (MeetingPluginService.getService() != null) {
                        Logger3.notice("ConversationListFragment", "SHOW_MEETING_COUNT_MSG meeting unread count", MeetingPluginService.getService().GetMeetingUnreadCount());
                        // The meeting red count is set from the service's unread count; event 27
                        // resets it to 0.
                        loginTipsView.setMeetingEntranceNoticeRedVisible(MeetingPluginService.getService().GetMeetingUnreadCount());
                    }
                    break;
                case 27:
                    Logger3.debug("ConversationListFragment", "SHOW_MEETING_COUNT_MSG_RESET");
                    loginTipsView.setMeetingEntranceNoticeRedVisible(0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Typed events go to the dispatcher with this fragment as the target.
     */
    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    public static void onForbidUrlLoaded(int errorcode) {
        Logger3.logArgs(4, "ConversationListFragment", "loadForbidUrl errorCode:", errorcode);
    }

    /**
     * Runs once the list has rows to measure. It records visible ids and starts preloading,
     * notifies the startup scheduler and loads forbidden URLs when that service exists, with the
     * error code only logged.
     */
    @Override
    public void onAdapterViewInitialized() {
        Logger3.debug("ConversationListFragment", "onAdapterViewInitialized");
        collectVisibleIds();
        ConversationEngine.getInstance().updateVisibleIds(ConversationManager.getInstance().convert(visibleConversationIds));
        preloadHistoryMessage();

        StartupTaskScheduler.getInstance().onConversationListReady();

        ForbidUrlService service = ForbidUrlService.getService();
        if (service != null) {
            service.loadForbidUrl(errorcode -> onForbidUrlLoaded(errorcode));
        }
    }

    /**
     * The first label click swaps in the label adapter and reapplies the watermark. Every click
     * then syncs both views and the adapter to the position and reloads rows. An empty result
     * shows the empty guide, and rows hide any empty view.
     */
    @Override
    public void onItemClicked(ConversationGroupLabelView view, int pos) {
        if (!(adapter instanceof ConversationLabelAdapter)) {
            adapter = new ConversationLabelAdapter(getActivity(), folderId, checkedLabelIndex, this);
            listView.setAdapter(adapter);
            updateWaterMask();
        }
        ConversationLabelAdapter labelAdapter = (ConversationLabelAdapter) adapter;
        checkedLabelIndex = pos;
        groupLabelView1.setCheckedIndex(pos);
        groupLabelView2.setCheckedIndex(checkedLabelIndex);
        labelAdapter.setCheckedLabel(checkedLabelIndex);
        labelAdapter.refreshItems();
        if (labelAdapter.getCount() == 0) {
            updateEmptyGuideView();
        } else if (emptyView != null) {
            ViewUtil.hideView(emptyView);
        }
    }
}
