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

    LaunchState LAUNCH_STATE = new LaunchState();
    LaunchState launchState = LAUNCH_STATE;

    LaunchInfo LAUNCH_INFO = new LaunchInfo();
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
        public long startTime;
        public long initTime;
        public long uiStartTime;
        public long mainStartTime;
        public long mainResumeTime;
        public boolean firstResumed;
        /** The first sync's time is still to be reported. */
        public boolean firstSyncPending = true;

        /** True when every step was reached, in order. */
        public boolean isReportable() {
            return initTime > 0 && uiStartTime >= initTime && mainStartTime >= uiStartTime && mainResumeTime >= mainStartTime;
        }

        /** The steps' durations in ms: init to ui, ui to main, main to resumed, and the whole. */
        public String getStatisticsLine() {
            return "init->ui " + (uiStartTime - initTime) + " ui->main " + (mainStartTime - uiStartTime)
                    + " main->resume " + (mainResumeTime - mainStartTime) + " total " + (mainResumeTime - initTime);
        }
    }

    void JumpHandlerChecklogindevicesucc_SetAccount(String account);
    void JumpHandlerChecklogindevicesucc_SetTicket(byte[] ticket);
    boolean acceptUrl(String url);
    boolean activityIsShowWorkbencgTab(Activity paramActivity);
    void addOfflineProfileLookUpNum();
    Intent buildIntent_AppSchemeLaunchActivity(Uri paramUri);
    Intent buildIntent_AppSchemeLaunchActivity(Uri paramUri, String fromPackage);
    void cancelAllVoipDelayedActivityQueue();
    void checkFinancialSplashPage(Context paramContext, int type, Runnable paramRunnable);
    boolean checkNeedShowDialog(Activity paramActivity);
    boolean checkNetwork(Context paramContext);
    boolean checkNoficationActive();
    boolean checkOffline(Context paramContext, int tipRes);
    void checkUpdateServer(ICommonResultCallback paramICommonResultCallback);
    boolean checkVoip_WeworkUtil(boolean showTip);
    void cleanAllFileRecord_TbsFileInterfaceImpl(Context paramContext);
    void cleanCloudUpgradeDataForCurConfig();
    void clearActivity(Activity paramActivity);
    void clearActivityByClass(Class<?> paramClass);
    void clearAllActivities();
    void clearAllActivity();
    void clearAllActivity(Activity paramActivity);
    void clearAllAppLock();
    void clearExternalStorageDirectoryCallStack();
    void clearLog_WwScheduledJobs();
    void clearMailManagerUnreadCount();
    void clearMailPluginUnreadCount();
    void clearOtherActivityByClass(Class<?> paramClass);
    void clearReleativeMessageID(Activity paramActivity);
    void clearShareItem();
    List<String> debugActivitiesAndFragments();
    void doJsExtSDKInit(String config);
    void doshare(Activity paramActivity, long convLocalId, boolean showConfirmDialog);
    void dumpRunningAppProcessProviderStub();
    boolean existActivity(Class<?> paramClass);
    boolean finishByLifecycleLock();
    void finishSplash_WwMainActivity();
    void forceInitFilePreviewSdk();
    void forceInitX5();
    String getActivitiesStack(String debugTag);
    <T extends Activity> T getActivityByClass(Class<?> paramClass);
    List<WeakReference<Activity>> getAllActivities();
    int getAppLanguageValue();
    Class getAppSchemeLaunchActivityClass();
    long getBackgroundTime();
    Class getBioassayAuthenticationClass();
    Fragment getCurFragment(Activity paramActivity);
    String getDebugInfo_WeworkUtil();
    Common.DeviceInfo getDeviceInfo2();
    String getExternalStorageDirectoryCallStack();
    int getFileTypeBgResource(String fileName);
    int getFileTypeImageResource(String fileName);
    Activity getFirstActivity();
    Activity getFirstActivityWithoutInstance(Activity paramActivity);
    int getFrameworkUnReadCount();
    String getInternalConversatonDBPath(String fileName);
    Class getJSOpenEnterpriseContactClass();
    Class getJSScanQrCodeClass();
    Class getJSSelectEnterpriseContactClass();
    Class getJsOpenEnterpriseChatClass();
    Class getJsUpdateChatClass();
    int getKeyboardHeight();
    int getLaunchIcon();
    Intent getLoginIntent(Context paramContext, boolean showLogoAnimation, boolean isShowOldLoginPage);
    Common.GlobalMailUnRead getMailTabUnreadItem();
    Activity getMainActivity();
    Intent getMainActivityIntent(boolean isRebootApp);
    Intent getMainActivityIntent(boolean isRebootApp, boolean hasMsg);
    Intent getMainActivityIntent(boolean isRebootApp, boolean hasMsg, int tabIndex);
    String getRealSharePath(Uri paramUri);
    String getSPKey_AppUpgradeUtil();
    List<? extends Object> getSelectedList_WwMainActivity(Context paramContext);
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
    void goFinancialTipsPage(Context paramContext, int type);
    void handleAppInteraction(Activity paramActivity, int requestCode, Intent paramIntent);
    void handleClientVerLow(Activity paramActivity);
    boolean handleConvScheme(Uri paramUri);
    boolean handleConvScheme(String url);
    boolean handleSchemeJumpTo(Context paramContext, String url);
    boolean handleUrlAction(Activity paramActivity, String url);
    boolean handleUrlAction(Activity paramActivity, String url, boolean isFromChat);
    boolean hasFileReaderInited();
    boolean hasForegroundActivity();
    void hideAllConversation(Activity paramActivity, boolean hide);
    int indexOfActivity(Activity paramActivity);
    void initAppAccount();
    void initCrashHandler();
    void installTinkerPatch(String patchVersion, String patchPath);
    boolean instanceOfLoginSplashFragment(Fragment paramFragment);
    boolean instanceofWwMainActivity(Context paramContext);
    boolean isAppFragmentSelected(Activity paramActivity);
    boolean isAppSchemeLaunchActivity(Activity paramActivity);
    boolean isAppbrandNotSupport();
    boolean isAppbrandSupport();
    boolean isBackground();
    boolean isCloudCheckSvrCompatible_UpgradeManager();
    boolean isContactItemSelected_WwMainActivity(Context paramContext, Object item);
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
    boolean isH5AppFragmentSelected(Activity paramActivity);
    boolean isHasFrom();
    boolean isInAppTab();
    boolean isLaunchSplashFragmentOnTop(Activity paramActivity);
    boolean isLocalMailProtocolAccountExist();
    boolean isMailPluginModeOpen();
    boolean isMailPluginTab();
    boolean isMainProcess();
    boolean isMessageTabSelected();
    boolean isNeedGuideAuth();
    boolean isNeedOpenNotificationPage_WeworkUtil(Context paramContext, long appId, boolean redirect);
    boolean isNeedShowRunbackgroundBanner();
    boolean isNewMeetingModeGrayOpen();
    boolean isNormalStartupForApp();
    boolean isOffline();
    boolean isSelfInChatRecordRange();
    boolean isServerSupportAppBrand_AppBrandLaunchConfig();
    boolean isSettingTabShowing();
    boolean isSplashLaunchActivity(Activity paramActivity);
    boolean isSupportForgetPwd_WeworkUtil();
    boolean isSystemVersionNotSupport();
    boolean isTabIndexInMainList(int index);
    boolean isTencentDocGrayOpen();
    boolean isUseXmlAsyncLoad();
    boolean isValidNetworkChange();
    boolean isVersionUpdate();
    boolean isVisibleToUser(Activity paramActivity);
    boolean jumpKeepAliveAuth();
    void jumpToAppPage(Context paramContext, String toolId, String extra);
    void jumpToBuyHardwarePage();
    void killMyself();
    void markFirstEnterOver();
    void markNeedShowRunbackgroundBanner(boolean need);
    boolean navigateTo(Activity paramActivity, String url, int requestCode);
    boolean navigateTo(Activity paramActivity, Uri paramUri, int requestCode);
    boolean needUpgrade_UpgradeManager();
    String newVersionName_UpgradeManager();
    void notifyEnterForground(boolean isCurrentProfileLogin);
    void notifySaasEnterForground(boolean isCurrentProfileLogin);
    Intent obtainIntent_FinancialTipsActivity(Context paramContext);
    Activity peekActivity();
    <T extends Activity> T peekActivity(Class<T> paramClass);
    <T extends Activity> T peekActivityByName(String className);
    void recordUpgradeServerChange_UpgradeManager();
    void refreshMailPluginTabUnReadCount(int count);
    void registerSystemBroadcastReceiver();
    void reportPerformanceData(int monitorType, Object detail);
    void setAppSplashShowed();
    void setAppbrandSupportForce(boolean force);
    void setGesturePwdPassed(boolean passed);
    void setKeyboardHeight(int height);
    void setLonglinkContectTime();
    void setMailTabUnreadItem(Common.GlobalMailUnRead paramGlobalMailUnRead);
    void setRdmReportEnable();
    void setRelativeMessageID(Activity paramActivity, long referMsgId, int referMsgType);
    void setSaasFirstEnter(boolean firstEnter);
    void setShowCloudServiceUpgradeTips(boolean show);
    void setUserInfo_JumpHandlerChecklogindevicego(Common.UserInfo paramUserInfo);
    void setsIsHasNewNotification(boolean hasNewNotification);
    boolean shareContent2Conversation(Context paramContext, long convLocalId, boolean isInForwardPage) throws Throwable;
    boolean showAppSplash();
    void showForceDisableDialog(Activity paramActivity, int sequenceId, String message);
    void showInviteMemberAddCustomerDialog();
    boolean showMailPluginEnterpriseDisableDialog(boolean paramBoolean);
    void showOrDismissUpgradeRedPoint_UpgradeManager(boolean paramBoolean);
    void showPatchInfo(Activity paramActivity);
    void showSafeTips();
    void showShareConfirmTips(Activity paramActivity, long convLocalId);
    void showSpecialDownloadDialog(Context paramContext, String content);
    void showUpgradeDialog_UpgradeManager(boolean cancelable, String title, String content, String newAppVersion, String upgradeUrl, String localUpgradeUrl, String upgradeFileId, long upgradeFileSize, int downloaded);
    void skipProfileCheck();
    void startFilePreview(Activity paramActivity, String fileName, String xid, long fileSize, String srcUrl, String referer);
    void startFilePreview(Activity paramActivity, String fileName, String xid, long fileSize, String srcUrl, String referer, boolean isFromChat, String[] fileKeys, boolean isSecret);
    void startFilePreview(Activity paramActivity, String fileName, String xid, long fileSize, String srcUrl, String referer, boolean isFromChat, String[] fileKeys, String[] params, boolean isSecret, boolean allowApk, boolean knownDownloaded);
    void startLoginActivity_WeworkUtil(Context paramContext, boolean showLogoAnimation);
    void startLoginActivity_WeworkUtil(Context paramContext, boolean showLogoAnimation, boolean isShowOldLoginPage);
    void switchLanguage(Locale paramLocale, Context paramContext);
    void syncProfile_WeworkUtil();
    String topicCloudCheckSvrNotCompatible();
    String transUrl(String url);
    void tryInitWebViewCore();
    void unregister_SystemBroadcastReceiver();
    void updateLanguageEnvWithCallback_LanguageUtils(Locale paramLocale, ICommonStringCallback paramICommonStringCallback);
    boolean updateShareItemFromIntent(Intent paramIntent, String packageName);
    int uploadLog();

    /** Asks whether an upgrade is offered (isManual: the user asked, from the About page). */
    void checkUpgrade(boolean isManual, unnamed.UpgradeCallback callback);

    void addForegroundCallbackList(unnamed.ForegroundCallback paramForegroundCallback);

    void removeForegroundCallbackList(unnamed.ForegroundCallback paramForegroundCallback);

    void addPhotoFromCamera_WeworkUtil(Activity paramActivity, unnamed.MediaStoreHelper paramMediaStoreHelper, Bundle paramBundle, int paramInt);

    void checkIsSelfInChatRecordRange(unnamed.Callback3<Boolean> paramCallback3);

    unnamed.EventHelper getDelayedActivityQueue();

    Intent getMessageListIntent_WeworkUtil(long conversationId, unnamed.ConversationItem2 conversationItem, boolean isSimpleMode);

    com.tencent.wework.common.web.api.MultiWindows_WindowUri getWindowUri();

    boolean needShowCloudUpgradeRedPoint(CloudUpgradeRedPointType paramCloudUpgradeRedPointType);

    void setCloudUpgradeRedPoint(CloudUpgradeRedPointType paramCloudUpgradeRedPointType, boolean show);

    void reportDebugData(PerformanceMonitor.CustomDebugInfo paramCustomDebugInfo);

    void updateItemSelect_WwMainActivity(Context paramContext, com.tencent.wework.contact.api.IContactItem paramIContactItem, boolean selected);

    void getConversationByChatId(WwOpenapi.ChatIdToRoomIdReq paramChatIdToRoomIdReq, com.tencent.weworklocal.foundation.callback.ICommonCallback3 paramICommonCallback3);

    void openEnterpriseChat(Context paramContext, int type, String userIds, String name, String chatId, unnamed.CorpIdFormatter paramCorpIdFormatter, unnamed.OpenChatCallback paramOpenChatCallback);

    void openEnterpriseChat(Context paramContext, long conversationId, String userIds, String name, String chatId, unnamed.CorpIdFormatter paramCorpIdFormatter, LinkMessageProto.LinkMessage paramLinkMessage, conv_proto.ConvProto.CustomUserList paramCustomUserList, boolean sendNow, boolean closeAfter, int scene, String extra, unnamed.OpenChatCallback paramOpenChatCallback);

    void openEnterpriseChat(Context paramContext, String paramString1, String paramString2, String paramString3, Object paramObject, LinkMessageProto.LinkMessage paramLinkMessage, unnamed.OpenChatCallback paramOpenChatCallback, boolean paramBoolean);

    boolean openEnterpriseChatId(Context paramContext, String chatId, String name, String corpId, long conversationId, LinkMessageProto.LinkMessage paramLinkMessage, unnamed.OpenChatCallback paramOpenChatCallback);

    void openMultiUserVoip(long appId, String[] userIds, unnamed.MultiUserVoipCallback paramMultiUserVoipCallback);

    void openUserProfile(Context paramContext, int type, int scene, String userId, Object corp, unnamed.UserProfileCallback paramUserProfileCallback);

    void openUserProfileSetting(Context paramContext, int type, int scene, String userId, unnamed.CorpIdFormatter paramCorpIdFormatter, unnamed.UserProfileCallback paramUserProfileCallback);

    void openUserVoip(long appId, int type, String userId, unnamed.CorpIdFormatter paramCorpIdFormatter, unnamed.UserVoipCallback paramUserVoipCallback);

    void selectEnterpriseContact(Activity paramActivity, Object params, Object corp, unnamed.SelectEnterpriseContactCallback paramCallback);

    void selectExternalContact(Activity paramActivity, int type, String externalUserIds, Object corp, unnamed.SelectExternalContactCallback paramCallback, unnamed.ExternalContactFilter paramFilter);

    void tryInitTbsFileReaderAsync(unnamed.FileReaderInitCallback paramFileReaderInitCallback);

    void updateEnterpriseChat(Context paramContext, String chatId, String userIdsToAdd, String name, long conversationId, unnamed.CorpIdFormatter paramCorpIdFormatter, unnamed.OpenChatCallback paramOpenChatCallback);

    boolean canShareToCloudDisk(com.tencent.wework.api.model.WWMediaMessage paramWWMediaMessage, String type, String packageName);

    unnamed.AvailableImage checkAndGetAvailableImage();

    void getMailPluginTabUnReadCount(com.tencent.wework.foundation.api.callback.ICommonTypedResultCallback paramCallback);

    unnamed.ShareRequest getSharedItem();

    boolean handleThirdShareSelectConfirmNew(Activity paramActivity, int selectType, Object[] selectItems, unnamed.ThirdShareCallback paramThirdShareCallback);

    com.tencent.wework.api.account.CoreAccount new_CoreAccountImpl();

    void reportCrash(CrashType paramCrashType, String stack);

    void showForceCloseAppDialog(Activity paramActivity, String confirmTips, boolean showCancelButton, unnamed.BooleanCallback paramForceCloseCallback);

    boolean updateShareItemFromIntent(com.tencent.wework.api.model.WWMediaMessage paramWWMediaMessage, String appLabel, String packageName);

    void updateShareItemFromIntentAsync(com.tencent.wework.api.model.WWMediaMessage paramWWMediaMessage, String openId, String appId, unnamed.Callback3<Boolean> paramCallback3);

    boolean doStartWifi(unnamed.JsApiHandler paramJsApiHandler, String callbackId);

    unnamed.BaseJsApi getI3rdJsInterface(Class paramClass, unnamed.JsApiHandler paramJsApiHandler, Activity paramActivity);

    unnamed.CheckableJsApi initJsApiConnectWifi(unnamed.JsApiHandler paramJsApiHandler);

    unnamed.CheckableJsApi initJsApiGetConnectedWifi(unnamed.JsApiHandler paramJsApiHandler);

    unnamed.CheckableJsApi initJsApiGetWifiList(unnamed.JsApiHandler paramJsApiHandler);

    unnamed.CheckableJsApi initJsApiJSFuncGetCurExternalContact(unnamed.JsApiHandler paramJsApiHandler, Context paramContext, com.tencent.wework.common.web.api.IAgentConfigManager paramIAgentConfigManager, long externalVid);

    unnamed.CheckableJsApi initJsApiStopWifi(unnamed.JsApiHandler paramJsApiHandler);

    void handleThirdShareSelect(Intent paramIntent, unnamed.SslCallbackHolder.AbstractVoipSdkApi paramListener, Activity paramActivity, unnamed.ForwardResult paramSelectListener, int type);

    void handleThirdShareSelect(Intent paramIntent, unnamed.SslCallbackHolder.AbstractVoipSdkApi paramListener, Activity paramActivity, unnamed.ForwardResult paramSelectListener, int type, boolean showOpenConversation);
}
