/*
 * Besides its abstract methods, the interface carries two process-wide holders that code can read
 * and write without an implementation: one LaunchState and one LaunchInfo, each created once when
 * the interface is initialized and reachable under two field names. LaunchInfo collects step
 * timestamps as the start proceeds. isReportable then checks that they form an ordered sequence,
 * and getStatisticsLine turns them into durations, so the line is only meaningful after that check
 * passes. The abstract methods hold no behavior here; several share names with members of
 * WwMainActivity and WwApplicationLike, which the comments below point to.
 */
package com.tencent.wework.launch.api;

import android.app.Activity;
import java.io.File;
import android.os.Bundle;
import com.tencent.wework.foundation.model.pb.Common;
import android.content.Context;
import androidx.fragment.app.Fragment;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import android.content.Intent;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import java.util.List;
import java.util.Locale;
import android.net.Uri;
import java.lang.ref.WeakReference;
import com.tencent.wework.foundation.model.pb.WwOpenapi;

/**
 * The launch module's API: the screens of the start, the activity stack, reports of the start's timing and the
 * module-wide launch state. LaunchApiImpl implements it.
 */
public interface ILaunch {
    /** Debug builds append each launch report here. */
    String LAUNCH_DATA_PATH = new File(System.getProperty("java.io.tmpdir"), "wework_launch_data.txt").getPath();

    /**
     * Interface fields are implicitly public static final, so this instance is made once when
     * ILaunch initializes and every caller shares it. The reference can't be reassigned, but its
     * volatile fields can be written from any thread.
     */
    LaunchState LAUNCH_STATE = new LaunchState();
    /**
     * Holds the same reference as LAUNCH_STATE, not a copy, so a write through one name is seen
     * through the other.
     */
    LaunchState launchState = LAUNCH_STATE;

    /**
     * Like LAUNCH_STATE, this is one shared instance whose fields the start-up writes one step at
     * a time.
     */
    LaunchInfo LAUNCH_INFO = new LaunchInfo();
    /**
     * An alias of LAUNCH_INFO: both names point at the same object.
     */
    LaunchInfo launchInfo = LAUNCH_INFO;

    /** How this run of the app started and whether it is ready for use. */
    final class LaunchState {
        /** True when the app was started by the user (launcher), not brought up for a push or a service. */
        public volatile boolean normalStartup = true;
        /** True once the signed-in account's data is loaded; cleared when the account goes. */
        public volatile boolean ready;
    }

    /** The times (System.currentTimeMillis) the start passed its steps; 0 for a step not reached yet. */
    final class LaunchInfo {
        /**
         * Neither isReportable nor getStatisticsLine reads startTime; the reported durations all
         * begin at initTime.
         */
        public long startTime;
        /**
         * initTime is the only step checked against zero, because the >= chain in isReportable
         * makes each later step at least initTime and so positive as well.
         */
        public long initTime;
        public long uiStartTime;
        public long mainStartTime;
        public long mainResumeTime;
        /**
         * Starts false in a new LaunchInfo, which is made before any resume.
         */
        public boolean firstResumed;
        /** The first sync's time is still to be reported. */
        public boolean firstSyncPending = true;

        /** True when every step was reached, in order. */
        public boolean isReportable() {
            // Example: init 1000, ui 1200, main 1500, resume 1900 is reportable. If the resume
            // step is still 0, then 0 >= 1500 fails, so the record is held back. Equal times pass,
            // since the checks use >=.
            return initTime > 0 && uiStartTime >= initTime && mainStartTime >= uiStartTime && mainResumeTime >= mainStartTime;
        }

        /** The steps' durations in ms: init to ui, ui to main, main to resumed, and the whole. */
        public String getStatisticsLine() {
            // With init 1000, ui 1200, main 1500 and resume 1900, this gives "init->ui 200
            // ui->main 300 main->resume 400 total 900". It checks nothing itself, so with resume
            // still 0 the line would show main->resume -1500 and total -1000. Call it only once
            // isReportable is true.
            return "init->ui " + (uiStartTime - initTime) + " ui->main " + (mainStartTime - uiStartTime)
                    + " main->resume " + (mainResumeTime - mainStartTime) + " total " + (mainResumeTime - initTime);
        }
    }

    void JumpHandlerChecklogindevicesucc_SetAccount(String account);
    void JumpHandlerChecklogindevicesucc_SetTicket(byte[] ticket);
    boolean acceptUrl(String url);
    boolean activityIsShowWorkbencgTab(Activity activity);
    void addOfflineProfileLookUpNum();
    /**
     * The second overload adds the package the request came from; the first takes only the URI.
     */
    Intent buildIntent_AppSchemeLaunchActivity(Uri uri);
    Intent buildIntent_AppSchemeLaunchActivity(Uri uri, String fromPackage);
    void cancelAllVoipDelayedActivityQueue();
    void checkFinancialSplashPage(Context context, int type, Runnable next);
    boolean checkNeedShowDialog(Activity activity);
    boolean checkNetwork(Context context);
    boolean checkNoficationActive();
    boolean checkOffline(Context context, int tipRes);
    void checkUpdateServer(ICommonResultCallback callback);
    boolean checkVoip_WeworkUtil(boolean showTip);
    void cleanAllFileRecord_TbsFileInterfaceImpl(Context context);
    void cleanCloudUpgradeDataForCurConfig();
    void clearActivity(Activity activity);
    void clearActivityByClass(Class<?> clazz);
    /**
     * clearAllActivities, and the two clearAllActivity overloads below, are separate methods; the
     * one taking an Activity is a distinct overload, not a default.
     */
    void clearAllActivities();
    void clearAllActivity();
    void clearAllActivity(Activity activity);
    void clearAllAppLock();
    void clearExternalStorageDirectoryCallStack();
    void clearLog_WwScheduledJobs();
    void clearMailManagerUnreadCount();
    void clearMailPluginUnreadCount();
    void clearOtherActivityByClass(Class<?> clazz);
    void clearReleativeMessageID(Activity activity);
    void clearShareItem();
    List<String> debugActivitiesAndFragments();
    void doJsExtSDKInit(String config);
    void doshare(Activity activity, long convLocalId, boolean showConfirmDialog);
    void dumpRunningAppProcessProviderStub();
    boolean existActivity(Class<?> clazz);
    boolean finishByLifecycleLock();
    /**
     * WwMainActivity.finishSplash, the like-named method, just calls finish() on that activity.
     */
    void finishSplash_WwMainActivity();
    void forceInitFilePreviewSdk();
    void forceInitX5();
    String getActivitiesStack(String debugTag);
    <T extends Activity> T getActivityByClass(Class<?> clazz);
    /**
     * Each entry is a WeakReference, so get() can return null once an activity has been collected;
     * check every entry before use.
     */
    List<WeakReference<Activity>> getAllActivities();
    int getAppLanguageValue();
    Class getAppSchemeLaunchActivityClass();
    long getBackgroundTime();
    Class getBioassayAuthenticationClass();
    Fragment getCurFragment(Activity activity);
    String getDebugInfo_WeworkUtil();
    Common.DeviceInfo getDeviceInfo2();
    String getExternalStorageDirectoryCallStack();
    int getFileTypeBgResource(String fileName);
    int getFileTypeImageResource(String fileName);
    Activity getFirstActivity();
    Activity getFirstActivityWithoutInstance(Activity activity);
    int getFrameworkUnReadCount();
    String getInternalConversatonDBPath(String fileName);
    Class getJSOpenEnterpriseContactClass();
    Class getJSScanQrCodeClass();
    Class getJSSelectEnterpriseContactClass();
    Class getJsOpenEnterpriseChatClass();
    Class getJsUpdateChatClass();
    int getKeyboardHeight();
    int getLaunchIcon();
    Intent getLoginIntent(Context context, boolean showLogoAnimation, boolean isShowOldLoginPage);
    Common.GlobalMailUnRead getMailTabUnreadItem();
    Activity getMainActivity();
    Intent getMainActivityIntent(boolean isRebootApp);
    Intent getMainActivityIntent(boolean isRebootApp, boolean hasMsg);
    /**
     * The overloads add hasMsg and then tabIndex. WwMainActivity reads its first tab from
     * EXTRA_TAB_INDEX and, for an index it has no tab for, such as 2 (no TAB_ constant), opens its
     * first tab instead.
     */
    Intent getMainActivityIntent(boolean isRebootApp, boolean hasMsg, int tabIndex);
    String getRealSharePath(Uri uri);
    String getSPKey_AppUpgradeUtil();
    /**
     * The wildcard type means callers can read items but can't add any.
     * WwMainActivity.getSelectedList returns its own live list rather than a copy.
     */
    List<? extends Object> getSelectedList_WwMainActivity(Context context);
    String getTinkerPatchVersion();
    Activity getTopActivity();
    Class getWwApplicationClass();
    Class getWwMainActivityClass();
    String getWwMainActivityName();
    String getZipFileContent();
    int get_AppletRoute_AppletActionScene_SCENE_CARD();
    int get_AppletRoute_AppletActionScene_SCENE_WEB();
    int get_DEFAULT_KEY_BOARD_MIN_HEIGHT();
    int get_SystemBroadcastReceiver_EventCode_EVENT_CODE_TIME_SET();
    int get_SystemBroadcastReceiver_EventCode_EVENT_CODE_TIME_TICKER();
    String get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME();
    void goFinancialTipsPage(Context context, int type);
    void handleAppInteraction(Activity activity, int requestCode, Intent intent);
    void handleClientVerLow(Activity activity);
    boolean handleConvScheme(Uri uri);
    boolean handleConvScheme(String url);
    boolean handleSchemeJumpTo(Context context, String url);
    boolean handleUrlAction(Activity activity, String url);
    boolean handleUrlAction(Activity activity, String url, boolean isFromChat);
    boolean hasFileReaderInited();
    boolean hasForegroundActivity();
    /**
     * WwMainActivity's hideAllConversation acts only while the message tab is current; on other
     * tabs the call changes nothing.
     */
    void hideAllConversation(Activity activity, boolean hide);
    int indexOfActivity(Activity activity);
    void initAppAccount();
    void initCrashHandler();
    void installTinkerPatch(String patchVersion, String patchPath);
    boolean instanceOfLoginSplashFragment(Fragment fragment);
    boolean instanceofWwMainActivity(Context context);
    /**
     * In WwMainActivity this is true only while the workbench tab (index 3) is current.
     */
    boolean isAppFragmentSelected(Activity activity);
    boolean isAppSchemeLaunchActivity(Activity activity);
    boolean isAppbrandNotSupport();
    boolean isAppbrandSupport();
    boolean isBackground();
    boolean isCloudCheckSvrCompatible_UpgradeManager();
    boolean isContactItemSelected_WwMainActivity(Context context, Object item);
    boolean isContactListFragmentSelected();
    boolean isDisableDockDoc();
    boolean isDisableDockMail();
    boolean isEnableTencentOfficeMode();
    boolean isFileAssistConversationVisible();
    boolean isFileAssistConversationVisibleInFinancialMode();
    boolean isFinancialTipsActivity_isClickConfirmBtn();
    boolean isFinancialVoipClose();
    boolean isFinancialVoipClose(boolean onlyInFinancialMode);
    boolean isFinancialVoipVideoClose();
    boolean isFinancialVoipVideoClose(boolean onlyInFinancialMode);
    boolean isFirstEnter();
    boolean isFirstInAppLockShow();
    /**
     * WwMainActivity's isH5AppFragmentSelected always returns false.
     */
    boolean isH5AppFragmentSelected(Activity activity);
    boolean isHasFrom();
    boolean isInAppTab();
    boolean isLaunchSplashFragmentOnTop(Activity activity);
    boolean isLocalMailProtocolAccountExist();
    boolean isMailPluginModeOpen();
    /**
     * WwMainActivity.hasMailTab looks for tab index 6, which exists only when the mail tab was
     * open while the tabs were built.
     */
    boolean isMailPluginTab();
    /**
     * WwApplicationLike sets sIsMainProcess to true when the process name equals the package name,
     * and also when the name can't be read (null).
     */
    boolean isMainProcess();
    boolean isMessageTabSelected();
    boolean isNeedGuideAuth();
    boolean isNeedOpenNotificationPage_WeworkUtil(Context context, long appId, boolean redirect);
    boolean isNeedShowRunbackgroundBanner();
    boolean isNewMeetingModeGrayOpen();
    boolean isNormalStartupForApp();
    boolean isOffline();
    boolean isSelfInChatRecordRange();
    boolean isServerSupportAppBrand_AppBrandLaunchConfig();
    boolean isSettingTabShowing();
    boolean isSplashLaunchActivity(Activity activity);
    boolean isSupportForgetPwd_WeworkUtil();
    boolean isSystemVersionNotSupport();
    /**
     * WwMainActivity builds its tab list once in onCreate, so whether the mail tab (6) is in it
     * depends on the check made at that moment.
     */
    boolean isTabIndexInMainList(int index);
    boolean isTencentDocGrayOpen();
    boolean isUseXmlAsyncLoad();
    boolean isValidNetworkChange();
    boolean isVersionUpdate();
    boolean isVisibleToUser(Activity activity);
    boolean jumpKeepAliveAuth();
    void jumpToAppPage(Context context, String toolId, String extra);
    void jumpToBuyHardwarePage();
    void killMyself();
    void markFirstEnterOver();
    void markNeedShowRunbackgroundBanner(boolean need);
    boolean navigateTo(Activity activity, String url, int requestCode);
    boolean navigateTo(Activity activity, Uri uri, int requestCode);
    boolean needUpgrade_UpgradeManager();
    String newVersionName_UpgradeManager();
    void notifyEnterForground(boolean isCurrentProfileLogin);
    void notifySaasEnterForground(boolean isCurrentProfileLogin);
    Intent obtainIntent_FinancialTipsActivity(Context context);
    Activity peekActivity();
    <T extends Activity> T peekActivity(Class<T> clazz);
    <T extends Activity> T peekActivityByName(String className);
    void recordUpgradeServerChange_UpgradeManager();
    void refreshMailPluginTabUnReadCount(int count);
    void registerSystemBroadcastReceiver();
    /**
     * The parameters match the two fields of PerformanceMonitor.ReportData, monitorType and
     * detail.
     */
    void reportPerformanceData(int monitorType, Object detail);
    /**
     * WwApplicationLike has the same pair of methods: once setAppSplashShowed runs, showAppSplash
     * returns false for the rest of the process, and nothing shown resets it.
     */
    void setAppSplashShowed();
    void setAppbrandSupportForce(boolean force);
    void setGesturePwdPassed(boolean passed);
    void setKeyboardHeight(int height);
    void setLonglinkContectTime();
    void setMailTabUnreadItem(Common.GlobalMailUnRead unreadItem);
    void setRdmReportEnable();
    void setRelativeMessageID(Activity activity, long referMsgId, int referMsgType);
    void setSaasFirstEnter(boolean firstEnter);
    void setShowCloudServiceUpgradeTips(boolean show);
    void setUserInfo_JumpHandlerChecklogindevicego(Common.UserInfo userInfo);
    void setsIsHasNewNotification(boolean hasNewNotification);
    /**
     * Declaring Throwable forces callers to catch or rethrow anything, Errors included.
     */
    boolean shareContent2Conversation(Context context, long convLocalId, boolean isInForwardPage) throws Throwable;
    boolean showAppSplash();
    void showForceDisableDialog(Activity activity, int sequenceId, String message);
    void showInviteMemberAddCustomerDialog();
    boolean showMailPluginEnterpriseDisableDialog(boolean paramBoolean);
    void showOrDismissUpgradeRedPoint_UpgradeManager(boolean show);
    void showPatchInfo(Activity activity);
    /**
     * WwSafeTipsActivity.createIntent builds its intent on the application context with
     * FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an activity from outside an
     * activity.
     */
    void showSafeTips();
    void showShareConfirmTips(Activity activity, long convLocalId);
    void showSpecialDownloadDialog(Context context, String content);
    void showUpgradeDialog_UpgradeManager(boolean cancelable, String title, String content, String newAppVersion, String upgradeUrl, String localUpgradeUrl, String upgradeFileId, long upgradeFileSize, int downloaded);
    void skipProfileCheck();
    void startFilePreview(Activity activity, String fileName, String xid, long fileSize, String srcUrl, String referer);
    void startFilePreview(Activity activity, String fileName, String xid, long fileSize, String srcUrl, String referer, boolean isFromChat, String[] fileKeys, boolean isSecret);
    void startFilePreview(Activity activity, String fileName, String xid, long fileSize, String srcUrl, String referer, boolean isFromChat, String[] fileKeys, String[] params, boolean isSecret, boolean allowApk, boolean knownDownloaded);
    void startLoginActivity_WeworkUtil(Context context, boolean showLogoAnimation);
    void startLoginActivity_WeworkUtil(Context context, boolean showLogoAnimation, boolean isShowOldLoginPage);
    void switchLanguage(Locale locale, Context context);
    void syncProfile_WeworkUtil();
    String topicCloudCheckSvrNotCompatible();
    String transUrl(String url);
    void tryInitWebViewCore();
    void unregister_SystemBroadcastReceiver();
    void updateLanguageEnvWithCallback_LanguageUtils(Locale locale, ICommonStringCallback callback);
    boolean updateShareItemFromIntent(Intent intent, String packageName);
    int uploadLog();

    /** Asks whether an upgrade is offered (isManual: the user asked, from the About page). */
    void checkUpgrade(boolean isManual, unnamed.UpgradeCallback callback);

    /**
     * The add and remove pair works by instance: to stop callbacks, pass
     * removeForegroundCallbackList the same object that was added.
     */
    void addForegroundCallbackList(unnamed.ForegroundCallback callback);

    void removeForegroundCallbackList(unnamed.ForegroundCallback callback);

    void addPhotoFromCamera_WeworkUtil(Activity activity, unnamed.MediaStoreHelper mediaStoreHelper, Bundle bundle, int requestCode);

    /**
     * This is the callback form of isSelfInChatRecordRange; its answer arrives as a Boolean
     * through the callback instead of being returned.
     */
    void checkIsSelfInChatRecordRange(unnamed.Callback3<Boolean> callback);

    unnamed.EventHelper getDelayedActivityQueue();

    Intent getMessageListIntent_WeworkUtil(long conversationId, unnamed.ConversationItem2 conversationItem, boolean isSimpleMode);

    com.tencent.wework.common.web.api.MultiWindows_WindowUri getWindowUri();

    /**
     * Works per place: each of the three CloudUpgradeRedPointType values has its own state, set by
     * setCloudUpgradeRedPoint.
     */
    boolean needShowCloudUpgradeRedPoint(CloudUpgradeRedPointType type);

    void setCloudUpgradeRedPoint(CloudUpgradeRedPointType type, boolean show);

    /**
     * CustomDebugInfo carries its kind as a number; PerformanceMonitor.debugTypeNames maps known
     * numbers to names, and a kind not in it is shown by its number.
     */
    void reportDebugData(PerformanceMonitor.CustomDebugInfo debugInfo);

    /**
     * WwMainActivity.updateItemSelect adds an item only if the list doesn't already hold an equal
     * one, and removes by equals, so selecting twice leaves one entry and deselecting an absent
     * item does nothing.
     */
    void updateItemSelect_WwMainActivity(Context context, com.tencent.wework.contact.api.IContactItem item, boolean selected);

    void getConversationByChatId(WwOpenapi.ChatIdToRoomIdReq request, com.tencent.weworklocal.foundation.callback.ICommonCallback3 callback);

    void openEnterpriseChat(Context context, int type, String userIds, String name, String chatId, unnamed.CorpIdFormatter corp, unnamed.OpenChatCallback callback);

    void openEnterpriseChat(Context context, long conversationId, String userIds, String name, String chatId, unnamed.CorpIdFormatter corp, LinkMessageProto.LinkMessage message, conv_proto.ConvProto.CustomUserList customUsers, boolean sendNow, boolean closeAfter, int scene, String extra, unnamed.OpenChatCallback callback);

    void openEnterpriseChat(Context context, String paramString1, String paramString2, String paramString3, Object paramObject, LinkMessageProto.LinkMessage message, unnamed.OpenChatCallback callback, boolean paramBoolean);

    boolean openEnterpriseChatId(Context context, String chatId, String name, String corpId, long conversationId, LinkMessageProto.LinkMessage message, unnamed.OpenChatCallback callback);

    void openMultiUserVoip(long appId, String[] userIds, unnamed.MultiUserVoipCallback callback);

    void openUserProfile(Context context, int type, int scene, String userId, Object corp, unnamed.UserProfileCallback callback);

    void openUserProfileSetting(Context context, int type, int scene, String userId, unnamed.CorpIdFormatter corp, unnamed.UserProfileCallback callback);

    void openUserVoip(long appId, int type, String userId, unnamed.CorpIdFormatter corp, unnamed.UserVoipCallback callback);

    void selectEnterpriseContact(Activity activity, Object params, Object corp, unnamed.SelectEnterpriseContactCallback callback);

    void selectExternalContact(Activity activity, int type, String externalUserIds, Object corp, unnamed.SelectExternalContactCallback callback, unnamed.ExternalContactFilter filter);

    void tryInitTbsFileReaderAsync(unnamed.FileReaderInitCallback callback);

    void updateEnterpriseChat(Context context, String chatId, String userIdsToAdd, String name, long conversationId, unnamed.CorpIdFormatter corp, unnamed.OpenChatCallback callback);

    boolean canShareToCloudDisk(com.tencent.wework.api.model.WWMediaMessage message, String type, String packageName);

    unnamed.AvailableImage checkAndGetAvailableImage();

    void getMailPluginTabUnReadCount(com.tencent.wework.foundation.api.callback.ICommonTypedResultCallback callback);

    unnamed.ShareRequest getSharedItem();

    boolean handleThirdShareSelectConfirmNew(Activity activity, int selectType, Object[] selectItems, unnamed.ThirdShareCallback callback);

    com.tencent.wework.api.account.CoreAccount new_CoreAccountImpl();

    void reportCrash(CrashType crashType, String stack);

    void showForceCloseAppDialog(Activity activity, String confirmTips, boolean showCancelButton, unnamed.BooleanCallback callback);

    boolean updateShareItemFromIntent(com.tencent.wework.api.model.WWMediaMessage message, String appLabel, String packageName);

    void updateShareItemFromIntentAsync(com.tencent.wework.api.model.WWMediaMessage message, String openId, String appId, unnamed.Callback3<Boolean> callback);

    boolean doStartWifi(unnamed.JsApiHandler jsApiHandler, String callbackId);

    unnamed.BaseJsApi getI3rdJsInterface(Class clazz, unnamed.JsApiHandler jsApiHandler, Activity activity);

    unnamed.CheckableJsApi initJsApiConnectWifi(unnamed.JsApiHandler jsApiHandler);

    unnamed.CheckableJsApi initJsApiGetConnectedWifi(unnamed.JsApiHandler jsApiHandler);

    unnamed.CheckableJsApi initJsApiGetWifiList(unnamed.JsApiHandler jsApiHandler);

    unnamed.CheckableJsApi initJsApiJSFuncGetCurExternalContact(unnamed.JsApiHandler jsApiHandler, Context context, com.tencent.wework.common.web.api.IAgentConfigManager agentConfig, long externalVid);

    unnamed.CheckableJsApi initJsApiStopWifi(unnamed.JsApiHandler jsApiHandler);

    /**
     * The second overload adds showOpenConversation; all other arguments are the same.
     */
    void handleThirdShareSelect(Intent intent, unnamed.SslCallbackHolder.AbstractVoipSdkApi listener, Activity activity, unnamed.ForwardResult selectListener, int type);

    void handleThirdShareSelect(Intent intent, unnamed.SslCallbackHolder.AbstractVoipSdkApi listener, Activity activity, unnamed.ForwardResult selectListener, int type, boolean showOpenConversation);
}
