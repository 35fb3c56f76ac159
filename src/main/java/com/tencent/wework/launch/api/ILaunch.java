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

    void JumpHandlerChecklogindevicesucc_SetAccount(String paramString);
    void JumpHandlerChecklogindevicesucc_SetTicket(byte[] paramArrayOfByte);
    boolean acceptUrl(String paramString);
    boolean activityIsShowWorkbencgTab(Activity paramActivity);
    void addOfflineProfileLookUpNum();
    Intent buildIntent_AppSchemeLaunchActivity(Uri paramUri);
    Intent buildIntent_AppSchemeLaunchActivity(Uri paramUri, String paramString);
    void cancelAllVoipDelayedActivityQueue();
    void checkFinancialSplashPage(Context paramContext, int paramInt, Runnable paramRunnable);
    boolean checkNeedShowDialog(Activity paramActivity);
    boolean checkNetwork(Context paramContext);
    boolean checkNoficationActive();
    boolean checkOffline(Context paramContext, int paramInt);
    void checkUpdateServer(ICommonResultCallback paramICommonResultCallback);
    boolean checkVoip_WeworkUtil(boolean paramBoolean);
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
    void doJsExtSDKInit(String paramString);
    void doshare(Activity paramActivity, long paramLong, boolean paramBoolean);
    void dumpRunningAppProcessProviderStub();
    boolean existActivity(Class<?> paramClass);
    boolean finishByLifecycleLock();
    void finishSplash_WwMainActivity();
    void forceInitFilePreviewSdk();
    void forceInitX5();
    String getActivitiesStack(String paramString);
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
    int getFileTypeBgResource(String paramString);
    int getFileTypeImageResource(String paramString);
    Activity getFirstActivity();
    Activity getFirstActivityWithoutInstance(Activity paramActivity);
    int getFrameworkUnReadCount();
    String getInternalConversatonDBPath(String paramString);
    Class getJSOpenEnterpriseContactClass();
    Class getJSScanQrCodeClass();
    Class getJSSelectEnterpriseContactClass();
    Class getJsOpenEnterpriseChatClass();
    Class getJsUpdateChatClass();
    int getKeyboardHeight();
    int getLaunchIcon();
    Intent getLoginIntent(Context paramContext, boolean paramBoolean1, boolean paramBoolean2);
    Common.GlobalMailUnRead getMailTabUnreadItem();
    Activity getMainActivity();
    Intent getMainActivityIntent(boolean paramBoolean);
    Intent getMainActivityIntent(boolean paramBoolean1, boolean paramBoolean2);
    Intent getMainActivityIntent(boolean paramBoolean1, boolean paramBoolean2, int paramInt);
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
    void goFinancialTipsPage(Context paramContext, int paramInt);
    void handleAppInteraction(Activity paramActivity, int paramInt, Intent paramIntent);
    void handleClientVerLow(Activity paramActivity);
    boolean handleConvScheme(Uri paramUri);
    boolean handleConvScheme(String paramString);
    boolean handleSchemeJumpTo(Context paramContext, String paramString);
    boolean handleUrlAction(Activity paramActivity, String paramString);
    boolean handleUrlAction(Activity paramActivity, String paramString, boolean paramBoolean);
    boolean hasFileReaderInited();
    boolean hasForegroundActivity();
    void hideAllConversation(Activity paramActivity, boolean paramBoolean);
    int indexOfActivity(Activity paramActivity);
    void initAppAccount();
    void initCrashHandler();
    void installTinkerPatch(String paramString1, String paramString2);
    boolean instanceOfLoginSplashFragment(Fragment paramFragment);
    boolean instanceofWwMainActivity(Context paramContext);
    boolean isAppFragmentSelected(Activity paramActivity);
    boolean isAppSchemeLaunchActivity(Activity paramActivity);
    boolean isAppbrandNotSupport();
    boolean isAppbrandSupport();
    boolean isBackground();
    boolean isCloudCheckSvrCompatible_UpgradeManager();
    boolean isContactItemSelected_WwMainActivity(Context paramContext, Object paramObject);
    boolean isContactListFragmentSelected();
    boolean isDisableDockDoc();
    boolean isDisableDockMail();
    boolean isEnableTencentOfficeMode();
    boolean isFileAssistConversationVisible();
    boolean isFileAssistConversationVisibleInFinancialMode();
    boolean isFinancialTipsActivity_isClickConfirmBtn();
    boolean isFinancialVoipClose();
    boolean isFinancialVoipClose(boolean paramBoolean);
    boolean isFinancialVoipVideoClose();
    boolean isFinancialVoipVideoClose(boolean paramBoolean);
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
    boolean isNeedOpenNotificationPage_WeworkUtil(Context paramContext, long paramLong, boolean paramBoolean);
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
    boolean isTabIndexInMainList(int paramInt);
    boolean isTencentDocGrayOpen();
    boolean isUseXmlAsyncLoad();
    boolean isValidNetworkChange();
    boolean isVersionUpdate();
    boolean isVisibleToUser(Activity paramActivity);
    boolean jumpKeepAliveAuth();
    void jumpToAppPage(Context paramContext, String paramString1, String paramString2);
    void jumpToBuyHardwarePage();
    void killMyself();
    void markFirstEnterOver();
    void markNeedShowRunbackgroundBanner(boolean paramBoolean);
    boolean navigateTo(Activity paramActivity, String paramString, int paramInt);
    boolean navigateTo(Activity paramActivity, Uri paramUri, int paramInt);
    boolean needUpgrade_UpgradeManager();
    String newVersionName_UpgradeManager();
    void notifyEnterForground(boolean paramBoolean);
    void notifySaasEnterForground(boolean paramBoolean);
    Intent obtainIntent_FinancialTipsActivity(Context paramContext);
    Activity peekActivity();
    <T extends Activity> T peekActivity(Class<T> paramClass);
    <T extends Activity> T peekActivityByName(String paramString);
    void recordUpgradeServerChange_UpgradeManager();
    void refreshMailPluginTabUnReadCount(int paramInt);
    void registerSystemBroadcastReceiver();
    void reportPerformanceData(int paramInt, Object paramObject);
    void setAppSplashShowed();
    void setAppbrandSupportForce(boolean paramBoolean);
    void setGesturePwdPassed(boolean paramBoolean);
    void setKeyboardHeight(int paramInt);
    void setLonglinkContectTime();
    void setMailTabUnreadItem(Common.GlobalMailUnRead paramGlobalMailUnRead);
    void setRdmReportEnable();
    void setRelativeMessageID(Activity paramActivity, long paramLong, int paramInt);
    void setSaasFirstEnter(boolean paramBoolean);
    void setShowCloudServiceUpgradeTips(boolean paramBoolean);
    void setUserInfo_JumpHandlerChecklogindevicego(Common.UserInfo paramUserInfo);
    void setsIsHasNewNotification(boolean paramBoolean);
    boolean shareContent2Conversation(Context paramContext, long paramLong, boolean paramBoolean) throws Throwable;
    boolean showAppSplash();
    void showForceDisableDialog(Activity paramActivity, int paramInt, String paramString);
    void showInviteMemberAddCustomerDialog();
    boolean showMailPluginEnterpriseDisableDialog(boolean paramBoolean);
    void showOrDismissUpgradeRedPoint_UpgradeManager(boolean paramBoolean);
    void showPatchInfo(Activity paramActivity);
    void showSafeTips();
    void showShareConfirmTips(Activity paramActivity, long paramLong);
    void showSpecialDownloadDialog(Context paramContext, String paramString);
    void showUpgradeDialog_UpgradeManager(boolean paramBoolean1, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, long paramLong, int paramInt);
    void skipProfileCheck();
    void startFilePreview(Activity paramActivity, String paramString1, String paramString2, long paramLong, String paramString3, String paramString4);
    void startFilePreview(Activity paramActivity, String paramString1, String paramString2, long paramLong, String paramString3, String paramString4, boolean paramBoolean1, String[] paramArrayOfString, boolean paramBoolean2);
    void startFilePreview(Activity paramActivity, String paramString1, String paramString2, long paramLong, String paramString3, String paramString4, boolean paramBoolean1, String[] paramArrayOfString1, String[] paramArrayOfString2, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4);
    void startLoginActivity_WeworkUtil(Context paramContext, boolean paramBoolean);
    void startLoginActivity_WeworkUtil(Context paramContext, boolean paramBoolean1, boolean paramBoolean2);
    void switchLanguage(Locale paramLocale, Context paramContext);
    void syncProfile_WeworkUtil();
    String topicCloudCheckSvrNotCompatible();
    String transUrl(String paramString);
    void tryInitWebViewCore();
    void unregister_SystemBroadcastReceiver();
    void updateLanguageEnvWithCallback_LanguageUtils(Locale paramLocale, ICommonStringCallback paramICommonStringCallback);
    boolean updateShareItemFromIntent(Intent paramIntent, String paramString);
    int uploadLog();

    /** Asks whether an upgrade is offered (isManual: the user asked, from the About page). */
    void checkUpgrade(boolean isManual, unnamed.UpgradeCallback callback);

    void addForegroundCallbackList(unnamed.ForegroundCallback paramForegroundCallback);

    void removeForegroundCallbackList(unnamed.ForegroundCallback paramForegroundCallback);

    void addPhotoFromCamera_WeworkUtil(Activity paramActivity, unnamed.MediaStoreHelper paramMediaStoreHelper, Bundle paramBundle, int paramInt);

    void checkIsSelfInChatRecordRange(unnamed.Callback3<Boolean> paramCallback3);

    unnamed.EventHelper getDelayedActivityQueue();

    Intent getMessageListIntent_WeworkUtil(long paramLong, unnamed.ConversationItem2 paramConversationItem2, boolean paramBoolean);

    com.tencent.wework.common.web.api.MultiWindows_WindowUri getWindowUri();

    boolean needShowCloudUpgradeRedPoint(CloudUpgradeRedPointType paramCloudUpgradeRedPointType);

    void setCloudUpgradeRedPoint(CloudUpgradeRedPointType paramCloudUpgradeRedPointType, boolean paramBoolean);

    void reportDebugData(PerformanceMonitor.CustomDebugInfo paramCustomDebugInfo);

    void updateItemSelect_WwMainActivity(Context paramContext, com.tencent.wework.contact.api.IContactItem paramIContactItem, boolean paramBoolean);

    void getConversationByChatId(WwOpenapi.ChatIdToRoomIdReq paramChatIdToRoomIdReq, com.tencent.weworklocal.foundation.callback.ICommonCallback3 paramICommonCallback3);

    void openEnterpriseChat(Context paramContext, int paramInt1, String paramString1, String paramString2, String paramString3, unnamed.CorpIdFormatter paramCorpIdFormatter, unnamed.OpenChatCallback paramOpenChatCallback);

    void openEnterpriseChat(Context paramContext, long paramLong, String paramString1, String paramString2, String paramString3, unnamed.CorpIdFormatter paramCorpIdFormatter, LinkMessageProto.LinkMessage paramLinkMessage, conv_proto.ConvProto.CustomUserList paramCustomUserList, boolean paramBoolean1, boolean paramBoolean2, int paramInt, String paramString4, unnamed.OpenChatCallback paramOpenChatCallback);

    void openEnterpriseChat(Context paramContext, String paramString1, String paramString2, String paramString3, Object paramObject, LinkMessageProto.LinkMessage paramLinkMessage, unnamed.OpenChatCallback paramOpenChatCallback, boolean paramBoolean);

    boolean openEnterpriseChatId(Context paramContext, String paramString1, String paramString2, String paramString3, long paramLong, LinkMessageProto.LinkMessage paramLinkMessage, unnamed.OpenChatCallback paramOpenChatCallback);

    void openMultiUserVoip(long paramLong, String[] paramArrayOfString, unnamed.MultiUserVoipCallback paramMultiUserVoipCallback);

    void openUserProfile(Context paramContext, int paramInt1, int paramInt2, String paramString, Object paramObject, unnamed.UserProfileCallback paramUserProfileCallback);

    void openUserProfileSetting(Context paramContext, int paramInt1, int paramInt2, String paramString, unnamed.CorpIdFormatter paramCorpIdFormatter, unnamed.UserProfileCallback paramUserProfileCallback);

    void openUserVoip(long paramLong, int paramInt, String paramString, unnamed.CorpIdFormatter paramCorpIdFormatter, unnamed.UserVoipCallback paramUserVoipCallback);

    void selectEnterpriseContact(Activity paramActivity, Object paramObject1, Object paramObject2, unnamed.SelectEnterpriseContactCallback paramCallback);

    void selectExternalContact(Activity paramActivity, int paramInt, String paramString, Object paramObject, unnamed.SelectExternalContactCallback paramCallback, unnamed.ExternalContactFilter paramFilter);

    void tryInitTbsFileReaderAsync(unnamed.FileReaderInitCallback paramFileReaderInitCallback);

    void updateEnterpriseChat(Context paramContext, String paramString1, String paramString2, String paramString3, long paramLong, unnamed.CorpIdFormatter paramCorpIdFormatter, unnamed.OpenChatCallback paramOpenChatCallback);

    boolean canShareToCloudDisk(com.tencent.wework.api.model.WWMediaMessage paramWWMediaMessage, String paramString1, String paramString2);

    unnamed.AvailableImage checkAndGetAvailableImage();

    void getMailPluginTabUnReadCount(com.tencent.wework.foundation.api.callback.ICommonTypedResultCallback paramCallback);

    unnamed.ShareRequest getSharedItem();

    boolean handleThirdShareSelectConfirmNew(Activity paramActivity, int paramInt, Object[] paramArrayOfObject, unnamed.ThirdShareCallback paramThirdShareCallback);

    com.tencent.wework.api.account.CoreAccount new_CoreAccountImpl();

    void reportCrash(CrashType paramCrashType, String paramString);

    void showForceCloseAppDialog(Activity paramActivity, String paramString, boolean paramBoolean, unnamed.BooleanCallback paramForceCloseCallback);

    boolean updateShareItemFromIntent(com.tencent.wework.api.model.WWMediaMessage paramWWMediaMessage, String paramString1, String paramString2);

    void updateShareItemFromIntentAsync(com.tencent.wework.api.model.WWMediaMessage paramWWMediaMessage, String paramString1, String paramString2, unnamed.Callback3<Boolean> paramCallback3);

    boolean doStartWifi(unnamed.JsApiHandler paramJsApiHandler, String paramString);

    unnamed.BaseJsApi getI3rdJsInterface(Class paramClass, unnamed.JsApiHandler paramJsApiHandler, Activity paramActivity);

    unnamed.CheckableJsApi initJsApiConnectWifi(unnamed.JsApiHandler paramJsApiHandler);

    unnamed.CheckableJsApi initJsApiGetConnectedWifi(unnamed.JsApiHandler paramJsApiHandler);

    unnamed.CheckableJsApi initJsApiGetWifiList(unnamed.JsApiHandler paramJsApiHandler);

    unnamed.CheckableJsApi initJsApiJSFuncGetCurExternalContact(unnamed.JsApiHandler paramJsApiHandler, Context paramContext, com.tencent.wework.common.web.api.IAgentConfigManager paramIAgentConfigManager, long paramLong);

    unnamed.CheckableJsApi initJsApiStopWifi(unnamed.JsApiHandler paramJsApiHandler);

    void handleThirdShareSelect(Intent paramIntent, unnamed.SslCallbackHolder.AbstractVoipSdkApi paramListener, Activity paramActivity, unnamed.ForwardResult paramSelectListener, int paramInt);

    void handleThirdShareSelect(Intent paramIntent, unnamed.SslCallbackHolder.AbstractVoipSdkApi paramListener, Activity paramActivity, unnamed.ForwardResult paramSelectListener, int paramInt, boolean paramBoolean);
}
