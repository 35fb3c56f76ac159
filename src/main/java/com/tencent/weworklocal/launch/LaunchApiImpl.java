/*
 * Gives callers one object for launch-level services, and most methods pass their arguments
 * straight to lifecycle, sharing, upgrade, financial-mode, mail, chat and patch helpers. The main
 * logic of its own is performance reporting. doReportPerformanceData filters a report by build
 * type, the enabled monitor types and the current process. It then serializes the report to JSON,
 * writes and zips it on a background thread, and uploads it from a worker thread, deleting both
 * files when the upload callback runs. The static currentTabIndex and enabledMonitorTypes are
 * shared by all instances. Several methods cast an Activity or Context argument to WwMainActivity
 * without checking its type first.
 */
package com.tencent.weworklocal.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.mm.api.AppBrandVisitScene;
import com.tencent.mm.api.IdKey_78503230;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;
import com.tencent.wecomponent.MK;
import com.tencent.wework.api.account.CoreAccount;
import com.tencent.wework.api.model.WWMediaMessage;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.utils.WeworkUtil2;
import com.tencent.wework.common.web.api.IAgentConfigManager;
import com.tencent.wework.common.web.api.MultiWindows_WindowUri;
import com.tencent.wework.common.web.jsapi3rd.wifi.JsApiConnectWifi;
import com.tencent.wework.common.web.jsapi3rd.wifi.JsApiStartWifi;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.api.callback.ICommonTypedResultCallback;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.launch.ActivityType;
import com.tencent.wework.launch.AppInteractHelper;
import com.tencent.wework.launch.AppSchemeLaunchActivity;
import com.tencent.wework.launch.AzIndexer;
import com.tencent.wework.launch.ConnectReceiver;
import com.tencent.wework.launch.FinancialTipsActivity;
import com.tencent.wework.launch.SystemBroadcastReceiver;
import com.tencent.wework.launch.WwApplicationLike;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.launch.api.CloudUpgradeRedPointType;
import com.tencent.wework.launch.api.CrashType;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.launch.api.PerformanceMonitor;
import com.tencent.wework.launch.UpgradeManager;
import com.tencent.wework.launch.core.AppBrandLaunchConfig;
import com.tencent.wework.launch.core.TbsFileReaderInit;
import com.tencent.wework.launch.lifecycle.ActivityLifecycleState;
import com.tencent.wework.launch.newupgrade.CloudUpgradeData;
import com.tencent.wework.launch.newupgrade.CloudUpgradeManager;
import com.tencent.wework.launch.newupgrade.NewUpgradeManager;
import com.tencent.wework.launch.tab.MailPluginTabHelper;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.controller.LoginSplashFragment;
import com.tencent.wework.timer.WwScheduledJobs;
import com.tencent.weworklocal.foundation.callback.ICommonCallback3;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.impl.WeworkServiceImpl;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.logic.ProfileSettings;
import com.tencent.weworklocal.foundation.model.pb.GraySwtichKeys;

import conv_proto.ConvProto;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.SelectEnterpriseContactCallback;
import unnamed.JsApiStopWifi;
import unnamed.SchemeRouter;
import unnamed.SelectExternalContactCallback;
import unnamed.JsExtSdk;
import unnamed.MeetingGrayConfig;
import unnamed.UserVoipCallback;
import unnamed.ConversationItem2;
import unnamed.FileReaderInitCallback;
import unnamed.CorpIdFormatter;
import unnamed.MediaStoreHelper;
import unnamed.JsApiOpenEnterpriseChat;
import unnamed.TinkerStatus;
import unnamed.AppLifecycle;
import unnamed.Callback3;
import unnamed.ThirdShareCallback;
import unnamed.JsApiGetCurExternalContact;
import unnamed.ForwardResult;
import unnamed.EventHelper;
import unnamed.CrashHandler;
import unnamed.JsApiUpdateChat;
import unnamed.GlobalEventHelper;
import unnamed.ThreadUtil;
import unnamed.CheckableJsApi;
import unnamed.UnreadCountCallback;
import unnamed.BaseJsApi;
import unnamed.ZipUtil;
import unnamed.AppDrawables;
import unnamed.PatchConfig;
import unnamed.ActivityStack;
import unnamed.EnterpriseChatLauncher;
import unnamed.StringRes4;
import unnamed.UrlFilter;
import unnamed.X5Initializer;
import unnamed.DebugEntry;
import unnamed.KeepAliveGuide;
import unnamed.DisplayUtils;
import unnamed.ShareRequest;
import unnamed.ActivityLifecycleManager;
import unnamed.ContactNavigator;
import unnamed.MailPluginManager2;
import unnamed.JsApiScanQrCode;
import unnamed.JsApiGetWifiList;
import unnamed.Router;
import unnamed.PatchManager;
import unnamed.StorageCallStackRecorder;
import unnamed.UpgradeCallback;
import unnamed.JsApiHandler;
import unnamed.MailTipMessageBuilder;
import unnamed.AccountManager2;
import unnamed.BooleanCallback;
import unnamed.JsApiOpenEnterpriseContact;
import unnamed.AppEnv;
import unnamed.LanguageUtils;
import unnamed.WatermarkTextRenderer;
import unnamed.JsApiSelectEnterpriseContact;
import unnamed.JsApiGetConnectedWifi;
import unnamed.OpenChatCallback;
import unnamed.AudioManagerHolder;
import unnamed.Logger3;
import unnamed.TinkerInfoLoader;
import unnamed.SelectEnterpriseContactParams;
import unnamed.CloudServiceTips;
import unnamed.AvailableImage;
import unnamed.FinancialModeHelper;
import unnamed.ProcessUtil;
import unnamed.ExternalContactFilter;
import unnamed.UserProfileCallback;
import unnamed.AvailableImageChecker;
import unnamed.SslCallbackHolder;
import unnamed.StackTraceHelper;
import unnamed.MailManager;
import unnamed.CorpManager;
import unnamed.StringUtil2;
import unnamed.MultiUserVoipCallback;
import unnamed.MainTabHelper;
import unnamed.JsApiBioassayAuthentication;
import unnamed.WwLog;
import unnamed.LoginDeviceGoHandler;
import unnamed.ForegroundCallback;
import unnamed.RunningAppProcessHelper;
import unnamed.ActivityHolder;
import unnamed.AccountManager3;
import unnamed.CoreAccountImpl;
import unnamed.ConversationManager;
import unnamed.LoginDeviceSuccessHandler;
import unnamed.DialogHelper2;

public class LaunchApiImpl
  implements ILaunch
{
  /**
   * Index of the current main tab. The tab checks compare it with fixed values: 0 in
   * isMessageTabSelected, 1 in isContactListFragmentSelected, 3 in isInAppTab and 6 in
   * isMailPluginTab. Nothing in this class assigns it, so the value read is whatever other code
   * last stored.
   */
  public static int currentTabIndex = 0;
  /**
   * Release builds report a monitor type only if it is in this set. Debug builds ignore the set.
   * The constructor adds 6, and because this is a set, building more instances does not add it
   * twice.
   */
  public static Set<Integer> enabledMonitorTypes = new HashSet();
  
  /**
   * Runs once when the class loads. It registers an anonymous DebugEntry with no members of its
   * own under the key "NativeDebug".
   */
  static
  {
    DebugEntry.registry().put("NativeDebug", new DebugEntry() {});
  }
  
  /**
   * Each construction adds type 6 to enabledMonitorTypes and replaces the activity provider used
   * by WatermarkTextRenderer with one tied to this instance.
   */
  public LaunchApiImpl()
  {
    enabledMonitorTypes.add(Integer.valueOf(6));
    // The provider prefers the main activity held by ActivityLifecycleManager and falls back to
    // the top activity. It returns null when neither exists.
    WatermarkTextRenderer.Companion.setActivityProvider(new WatermarkTextRenderer.Companion.ActivityProvider()
    {
      @Override
      public Activity onResult()
      {
        Activity activity = LaunchApiImpl.this.getMainActivity();
        if (activity == null) {
          activity = LaunchApiImpl.this.getTopActivity();
        }
        return activity;
      }
    });
  }
  
  /**
   * Trims both messages and reports them as monitor type 5. In a release build, type 5 goes
   * through only if something has added 5 to enabledMonitorTypes. A null debugInfo skips the
   * trimming and is still passed on as a null detail.
   */
  public static void doReportDebugData(PerformanceMonitor.CustomDebugInfo debugInfo)
  {
    if (debugInfo != null)
    {
      // Truncation comes before sanitizing, so sanitize never sees more than 307200 (300 × 1024)
      // for message1 or 2048 for message2.
      debugInfo.message1 = StringUtil2.sanitize(StringUtil.truncate(debugInfo.message1, 307200));
      debugInfo.message2 = StringUtil2.sanitize(StringUtil.truncate(debugInfo.message2, 2048));
    }
    doReportPerformanceData(5, debugInfo);
  }
  
  /**
   * Same trimming as doReportDebugData, but sent as type 6. The constructor puts 6 in
   * enabledMonitorTypes, so in a release build where the set holds only {6}, this call passes the
   * filter while doReportDebugData's type 5 does not. The report is then uploaded as type 5.
   */
  public static void doReportDebugDataForce(PerformanceMonitor.CustomDebugInfo debugInfo)
  {
    if (debugInfo != null)
    {
      debugInfo.message1 = StringUtil2.sanitize(StringUtil.truncate(debugInfo.message1, 307200));
      debugInfo.message2 = StringUtil2.sanitize(StringUtil.truncate(debugInfo.message2, 2048));
    }
    doReportPerformanceData(6, debugInfo);
  }
  
  /**
   * All three conditions must hold: a non-release build or an enabled type, a positive type, and a
   * current process name equal to WwUtil.processPackageName. For example, type 0 is never
   * reported, and neither is any call made from a secondary process. Failing the filter returns
   * with no effect.
   */
  public static void doReportPerformanceData(int monitorType, Object detail)
  {
    if ((!AppEnv.isRelease() || enabledMonitorTypes.contains(Integer.valueOf(monitorType))) && monitorType > 0
        && WwUtil.processPackageName.contentEquals(WwUtil.getCurrentProcessName(WwUtil.appContext)))
    {
      // forced debug reports are uploaded as ordinary debug data
      if (monitorType == 6) {
        // After this reassignment monitorType is no longer effectively final, so the background task
        // below reads the copy in reportType instead.
        monitorType = 5;
      }
      // Any exception while copying or serializing drops the report silently. The caller gets no
      // error.
      try
      {
        if ((detail instanceof PerformanceMonitor.CustomDebugInfo))
        {
          // The type description is filled in on the object that WwUtil.deepCopy returns, and that
          // object replaces detail, so the JSON below is built from it.
          PerformanceMonitor.CustomDebugInfo debugInfoCopy = (PerformanceMonitor.CustomDebugInfo)WwUtil.deepCopy(detail);
          PerformanceMonitor.CustomDebugInfo.DebugTypeDesc typeDesc = debugInfoCopy.debugTypeDesc;
          // typeDesc.name comes from debugTypeNames when the type is registered there. Otherwise
          // it is the number as text; for example, an unregistered debugType of 42 gives the name
          // "42".
          int debugType = typeDesc.type = debugInfoCopy.debugType;
          typeDesc.name = PerformanceMonitor.debugTypeNames.indexOfKey(debugType) > -1 ? PerformanceMonitor.debugTypeNames.get(debugInfoCopy.debugType)
              : String.valueOf(debugInfoCopy.debugType);
          detail = debugInfoCopy;
        }
        PerformanceMonitor.ReportData reportData = new PerformanceMonitor.ReportData();
        reportData.monitorType = monitorType;
        reportData.detail = detail;
        final String json = new Gson().toJson(reportData);
        // With type 5 the file is <storage dir>/perfermance_data/type_5_<current millis>.json. The
        // millisecond timestamp keeps reports written at different times on different paths.
        String fileName = "type_" + monitorType + "_" + System.currentTimeMillis();
        final String contentPath = FileUtil.getStorageDir() + File.separator + "perfermance_data" + File.separator + fileName + ".json";
        WwLog.verbose("ILaunch", "doReportPerformanceData gson", json);
        final int reportType = monitorType;
        // write the report to a file, zip it and upload it off the caller's thread
        ThreadUtil.runInBackground(new Runnable()
        {
          @Override
          public void run()
          {
            try
            {
              // The zip and upload happen only if the write succeeds and leaves a non-empty file.
              // The zip is uploaded only if it is non-empty too. Deletion happens only inside the
              // upload callback.
              if (FileUtil.writeString(contentPath, json))
              {
                WwLog.info("ILaunch", "doReportPerformanceData contentPath", contentPath, "size", FileUtil.getFileSize(contentPath));
                if (FileUtil.getFileSize(contentPath) > 0L)
                {
                  // The zip sits next to the JSON file with the same name and the extension .zip.
                  final String zipPath = contentPath.replace(".json", ".zip");
                  ZipUtil.zip(contentPath, zipPath);
                  WwLog.info("ILaunch", "doReportPerformanceData zipPath", zipPath, "size", FileUtil.getFileSize(zipPath));
                  if (FileUtil.getFileSize(zipPath) > 0L)
                  {
                    // The upload is sent to a worker thread instead of running on the background
                    // thread that wrote and zipped the file. It is sent with the report code
                    // 10029.
                    ThreadUtil.runInWorker(new Runnable()
                    {
                      @Override
                      public void run()
                      {
                        ConversationService.getService().AppReportCrash(zipPath, 10029, new ICommonResultCallback()
                        {
                          @Override
                          public void onResult(int errorCode)
                          {
                            // Both the JSON and zip files are deleted whatever errorCode the
                            // upload returns.
                            WwLog.info("ILaunch", "doReportPerformanceData errorCode", errorCode);
                            FileUtil.deleteFile(contentPath);
                            FileUtil.deleteFile(zipPath);
                          }
                        });
                      }
                    });
                  }
                }
              }
              // In debug builds, launch reports (type 1) are also appended to
              // ILaunch.LAUNCH_DATA_PATH. This happens whether or not the upload path above ran.
              if (AppEnv.isDebug && reportType == 1)
              {
                String versionName = WwUtil.getVersionName();
                int versionCode = WwUtil.getVersionCode();
                // Builds one line as versionName.versionCode-millis-json followed by a newline.
                // For example, version "2.0" with code 7 gives "2.0.7-<millis>-{...}".
                StringBuilder line = new StringBuilder();
                line.append(versionName);
                line.append(".");
                line.append(versionCode);
                line.append("-");
                line.append(System.currentTimeMillis());
                line.append("-");
                line.append(json);
                line.append("\n");
                // The third argument, true, makes this an append, so each launch report adds one
                // line to the file.
                FileUtil.writeBytes(ILaunch.LAUNCH_DATA_PATH, line.toString().getBytes(), true);
                WwLog.record("ILaunch", "write launch data", line.toString());
              }
            }
            catch (Exception localException) {}
          }
        });
      }
      catch (Exception localException) {}
    }
  }
  
  @Override
  public void JumpHandlerChecklogindevicesucc_SetAccount(String account)
  {
    LoginDeviceSuccessHandler.INSTANCE.setAccount(account);
  }
  
  @Override
  public void JumpHandlerChecklogindevicesucc_SetTicket(byte[] ticket)
  {
    LoginDeviceSuccessHandler.INSTANCE.setTicket(ticket);
  }
  
  @Override
  public boolean acceptUrl(String url)
  {
    return UrlFilter.accept(url);
  }
  
  @Override
  public boolean activityIsShowWorkbencgTab(Activity activity)
  {
    // Precondition: activity must be a WwMainActivity; any other activity throws
    // ClassCastException.
    return ((WwMainActivity)activity).isShowWorkbenchTab();
  }
  
  @Override
  public void addForegroundCallbackList(ForegroundCallback callback)
  {
    ActivityLifecycleManager.addForegroundCallback(callback);
  }
  
  @Override
  public void addOfflineProfileLookUpNum()
  {
    ConnectReceiver.addOfflineProfileLookUpNum();
  }
  
  @Override
  public void addPhotoFromCamera_WeworkUtil(Activity activity, MediaStoreHelper mediaStoreHelper, Bundle bundle, int requestCode)
  {
    WeworkUtil2.startPhotoCaptureSimple(activity, mediaStoreHelper, bundle, requestCode);
  }
  
  @Override
  public Intent buildIntent_AppSchemeLaunchActivity(Uri uri)
  {
    return AppSchemeLaunchActivity.buildIntent(uri);
  }
  
  @Override
  public Intent buildIntent_AppSchemeLaunchActivity(Uri uri, String fromPackage)
  {
    return AppSchemeLaunchActivity.buildIntent(uri, fromPackage);
  }
  
  @Override
  public boolean canShareToCloudDisk(WWMediaMessage message, String type, String packageName)
  {
    return AppInteractHelper.getInstance().isFileShareMessage(message, type, packageName);
  }
  
  /**
   * Cancels entries in the same EventHelper queue that getDelayedActivityQueue returns, using the
   * argument 1000.
   */
  @Override
  public void cancelAllVoipDelayedActivityQueue()
  {
    ActivityLifecycleManager.eventHelper.cancelAll(1000);
  }
  
  @Override
  public AvailableImage checkAndGetAvailableImage()
  {
    return AvailableImageChecker.checkAndGetAvailableImage();
  }
  
  @Override
  public void checkFinancialSplashPage(Context context, int type, Runnable next)
  {
    FinancialModeHelper.checkSplashPage(context, type, next);
  }
  
  @Override
  public void checkIsSelfInChatRecordRange(Callback3<Boolean> callback)
  {
    FinancialModeHelper.checkIsSelfInChatRecordRange(callback);
  }
  
  @Override
  public boolean checkNeedShowDialog(Activity activity)
  {
    return GlobalEventHelper.checkNeedShowDialog2(activity);
  }
  
  @Override
  public boolean checkNetwork(Context context)
  {
    return WeworkUtil2.checkNetworkAvailable(context);
  }
  
  @Override
  public boolean checkNoficationActive()
  {
    return KeepAliveGuide.isNotificationActive();
  }
  
  @Override
  public boolean checkOffline(Context context, int tipRes)
  {
    return ConnectReceiver.checkOffline(context, tipRes);
  }
  
  @Override
  public void checkUpdateServer(ICommonResultCallback callback)
  {
    UpgradeManager.checkUpdateServer(callback);
  }
  
  @Override
  public void checkUpgrade(boolean isManual, UpgradeCallback callback)
  {
    NewUpgradeManager.checkUpgrade(isManual, callback);
  }
  
  @Override
  public boolean checkVoip_WeworkUtil(boolean showTip)
  {
    // showTip is ignored; the check always runs with true.
    return AudioManagerHolder.get().checkVoip(true);
  }
  
  @Override
  public void cleanAllFileRecord_TbsFileInterfaceImpl(Context context)
  {
    TbsFileInterfaceImpl.cleanAllFileRecord(context);
  }
  
  @Override
  public void cleanCloudUpgradeDataForCurConfig()
  {
    CloudUpgradeManager.INSTANCE.getData().clean();
  }
  
  @Override
  public void clearActivity(Activity activity)
  {
    ActivityLifecycleManager.INSTANCE.clearActivity(activity);
  }
  
  @Override
  public void clearActivityByClass(Class<?> clazz)
  {
    ActivityLifecycleManager.INSTANCE.clearActivityByClass(clazz);
  }
  
  @Override
  public void clearAllActivities()
  {
    ActivityLifecycleManager.finishAllActivities();
  }
  
  @Override
  public void clearAllActivity()
  {
    ActivityLifecycleManager.finishGesturePwdActivity();
  }
  
  @Override
  public void clearAllActivity(Activity activity)
  {
    ActivityLifecycleManager.clearOtherActivities(activity);
  }
  
  @Override
  public void clearAllAppLock()
  {
    ActivityLifecycleManager.finishGesturePwdActivity();
  }
  
  @Override
  public void clearExternalStorageDirectoryCallStack()
  {
    StorageCallStackRecorder.clear();
  }
  
  @Override
  public void clearLog_WwScheduledJobs()
  {
    WwScheduledJobs.clearLog();
  }
  
  @Override
  public void clearMailManagerUnreadCount()
  {
    MailManager.clearUnreadCount();
  }
  
  @Override
  public void clearMailPluginUnreadCount()
  {
    MailPluginTabHelper.clearUnreadCount();
  }
  
  @Override
  public void clearOtherActivityByClass(Class<?> clazz)
  {
    ActivityLifecycleManager.clearOtherActivityByClass(clazz);
  }
  
  /**
   * Removes the entries that setRelativeMessageID added for this activity through
   * ActivityLifecycleManager.addRevokeEntry.
   */
  @Override
  public void clearReleativeMessageID(Activity activity)
  {
    ActivityLifecycleManager.removeRevokeEntries(activity);
  }
  
  @Override
  public void clearShareItem()
  {
    AppInteractHelper.getInstance().clearShareItem();
  }
  
  /**
   * Lists the live activities in the order of ActivityHolder.activityRefs. References whose
   * activity has been collected are skipped. Each live activity is named by its top fragment name,
   * or by its simple class name when that is empty. For example, a main activity with no top
   * fragment name adds "WwMainActivity".
   */
  @Override
  public List<String> debugActivitiesAndFragments()
  {
    List<String> names = new ArrayList<>();
    for (WeakReference<Activity> ref : ActivityHolder.activityRefs)
    {
      Activity activity = ref.get();
      if (activity != null)
      {
        String fragmentName = ActivityLifecycleManager.getTopFragmentName(activity);
        if (StringUtil.isEmpty(fragmentName)) {
          names.add(activity.getClass().getSimpleName());
        } else {
          names.add(fragmentName);
        }
      }
    }
    return names;
  }
  
  @Override
  public void doJsExtSDKInit(String config)
  {
    JsExtSdk.init(config);
  }
  
  @Override
  public boolean doStartWifi(JsApiHandler jsApiHandler, String callbackId)
  {
    return JsApiStartWifi.doStartWifi(jsApiHandler, callbackId);
  }
  
  @Override
  public void doshare(Activity activity, long convLocalId, boolean showConfirmDialog)
  {
    AppInteractHelper.getInstance().doShareToConversation(activity, convLocalId, showConfirmDialog);
  }
  
  @Override
  public void dumpRunningAppProcessProviderStub()
  {
    RunningAppProcessHelper.INSTANCE.verifyComponents();
  }
  
  @Override
  public boolean existActivity(Class<?> clazz)
  {
    return ActivityLifecycleManager.existActivity2(clazz);
  }
  
  @Override
  public boolean finishByLifecycleLock()
  {
    return ActivityHolder.finishByLifecycleLock;
  }
  
  /**
   * Looks up a live WwMainActivity instance. If none is found, the splash is left alone and
   * nothing happens.
   */
  @Override
  public void finishSplash_WwMainActivity()
  {
    WwMainActivity mainActivity = (WwMainActivity)ActivityLifecycleManager.INSTANCE.findActivity(WwMainActivity.class);
    if (mainActivity != null) {
      mainActivity.finishSplash();
    }
  }
  
  @Override
  public void forceInitFilePreviewSdk()
  {
    TbsFileReaderInit.forceInit();
  }
  
  @Override
  public void forceInitX5()
  {
    X5Initializer.forceInit();
  }
  
  /**
   * The tag goes to dumpActivities, and the string it returns is passed back unchanged.
   */
  @Override
  public String getActivitiesStack(String debugTag)
  {
    ActivityLifecycleManager localManager = ActivityLifecycleManager.INSTANCE;
    return ActivityLifecycleManager.dumpActivities(debugTag);
  }
  
  /**
   * The caller's T decides the type of the result. If the found activity is not a T, the caller's
   * assignment fails with ClassCastException.
   */
  @Override
  public <T extends Activity> T getActivityByClass(Class<?> clazz)
  {
    return ActivityLifecycleManager.INSTANCE.findActivity(clazz);
  }
  
  @Override
  public List<WeakReference<Activity>> getAllActivities()
  {
    return ActivityLifecycleManager.getAllActivities();
  }
  
  @Override
  public int getAppLanguageValue()
  {
    return WeworkUtil2.getLanguageType();
  }
  
  @Override
  public Class getAppSchemeLaunchActivityClass()
  {
    return AppSchemeLaunchActivity.class;
  }
  
  @Override
  public long getBackgroundTime()
  {
    return ActivityLifecycleState.INSTANCE.getBackgroundTime();
  }
  
  @Override
  public Class getBioassayAuthenticationClass()
  {
    return JsApiBioassayAuthentication.class;
  }
  
  @Override
  public void getConversationByChatId(WwOpenapi.ChatIdToRoomIdReq request, ICommonCallback3 callback)
  {
    EnterpriseChatLauncher.getConversationByChatId(request, callback);
  }
  
  @Override
  public Fragment getCurFragment(Activity activity)
  {
    // Precondition: activity must be a WwMainActivity, or the cast throws.
    return ((WwMainActivity)activity).getCurFragment();
  }
  
  @Override
  public String getDebugInfo_WeworkUtil()
  {
    return WeworkUtil2.buildDebugInfo();
  }
  
  @Override
  public EventHelper getDelayedActivityQueue()
  {
    return ActivityLifecycleManager.eventHelper;
  }
  
  @Override
  public Common.DeviceInfo getDeviceInfo2()
  {
    return WeworkUtil2.buildDeviceInfo();
  }
  
  @Override
  public String getExternalStorageDirectoryCallStack()
  {
    return StorageCallStackRecorder.get();
  }
  
  @Override
  public int getFileTypeBgResource(String fileName)
  {
    return WeworkUtil2.getFileTypeId(fileName);
  }
  
  @Override
  public int getFileTypeImageResource(String fileName)
  {
    return WeworkUtil2.getFileIconResId(fileName);
  }
  
  @Override
  public Activity getFirstActivity()
  {
    return ActivityLifecycleManager.INSTANCE.getTopVisibleActivity();
  }
  
  @Override
  public Activity getFirstActivityWithoutInstance(Activity activity)
  {
    return ActivityLifecycleManager.INSTANCE.getTopVisibleActivityExcept(activity);
  }
  
  /**
   * Adds up two counts. When new contacts are shown, the first is the recommend counts for types 5
   * and 1 plus the recommend-notify conversation unread count; otherwise it is 0. When workmates
   * are shown, the recommend count for type 7 is added. For example, 2 + 3 + 1 = 6 new-contact
   * items plus 4 workmate items gives 10. With both flags off the result is 0.
   */
  @Override
  public int getFrameworkUnReadCount()
  {
    boolean showNewContact = CorpManager.get().isShowNewContact();
    int i = 0;
    int newContactCount;
    if (showNewContact)
    {
      int recommendNum = ContactService.getService().getNewRecommendNum(5) + ContactService.getService().getNewRecommendNum(1);
      int notifyUnreadCount = ConversationManager.get().getNewRecommendNotifyConversationDisplayUnreadCount();
      Logger3.info("LaunchApiImpl", "getNewRecommendNum()", recommendNum, notifyUnreadCount);
      newContactCount = recommendNum + notifyUnreadCount;
    }
    else
    {
      newContactCount = 0;
    }
    return newContactCount + (CorpManager.get().isShowWorkmate() ? ContactService.getService().getNewRecommendNum(7) : i);
  }
  
  /**
   * Builds one of three JS API handlers, chosen by comparing the class exactly, so subclasses do
   * not match. Any other class returns null. The constructors take activity and handler in
   * different orders, and the select-contact handler is always created with false.
   */
  @Override
  public BaseJsApi getI3rdJsInterface(Class clazz, JsApiHandler jsApiHandler, Activity activity)
  {
    if (clazz == JsApiBioassayAuthentication.class) {
      return new JsApiBioassayAuthentication(activity, jsApiHandler);
    }
    if (clazz == JsApiOpenEnterpriseContact.class) {
      return new JsApiOpenEnterpriseContact(jsApiHandler, activity);
    }
    if (clazz == JsApiSelectEnterpriseContact.class) {
      return new JsApiSelectEnterpriseContact(jsApiHandler, activity, false);
    }
    return null;
  }
  
  /**
   * Builds the path of a conversation database file for the current profile. The profile name
   * comes from the CurrentProfile value in setting.json. For example, "CurrentProfile":"p1" gives
   * <internal root>/app_data/Profiles/p1/Messages1/<fileName>. Returns "" if the file can't be
   * read or the value isn't found.
   */
  @Override
  public String getInternalConversatonDBPath(String fileName)
  {
    String dbPath = "";
    try
    {
      String settingJson = FileUtil.readString(FileUtil.getInternalRootDir() + "/app_data/Profiles/setting.json");
      // The lazy group takes the first CurrentProfile value. Because "." does not match line
      // breaks and matches() must cover the whole text, a setting.json that spans several lines
      // does not match, and the result stays "".
      Matcher matcher = Pattern.compile(".*?CurrentProfile\":\"(.+?)\".*").matcher(settingJson);
      if (matcher.matches() && matcher.groupCount() >= 1)
      {
        String profileName = matcher.group(1);
        dbPath = FileUtil.getInternalRootDir() + "/app_data/Profiles/" + profileName + "/Messages1/" + fileName;
      }
    }
    catch (Exception localException) {}
    new StringBuilder().append("getInternalConversatonDBPath:").append(dbPath);
    return dbPath;
  }
  
  @Override
  public Class getJSOpenEnterpriseContactClass()
  {
    return JsApiOpenEnterpriseContact.class;
  }
  
  @Override
  public Class getJSScanQrCodeClass()
  {
    return JsApiScanQrCode.class;
  }
  
  @Override
  public Class getJSSelectEnterpriseContactClass()
  {
    return JsApiSelectEnterpriseContact.class;
  }
  
  @Override
  public Class getJsOpenEnterpriseChatClass()
  {
    return JsApiOpenEnterpriseChat.class;
  }
  
  @Override
  public Class getJsUpdateChatClass()
  {
    return JsApiUpdateChat.class;
  }
  
  @Override
  public int getKeyboardHeight()
  {
    return DisplayUtils.getKeyboardHeight();
  }
  
  @Override
  public int getLaunchIcon()
  {
    return AppDrawables.launchIcon;
  }
  
  @Override
  public Intent getLoginIntent(Context context, boolean showLogoAnimation, boolean isShowOldLoginPage)
  {
    return WeworkUtil2.createLoginIntent(context, showLogoAnimation, isShowOldLoginPage);
  }
  
  /**
   * Adapts the single-count callback to the typed callback, always reporting error code 0 with a
   * null second argument and the count as the third.
   */
  @Override
  public void getMailPluginTabUnReadCount(final ICommonTypedResultCallback callback)
  {
    MailPluginTabHelper.INSTANCE.getUnreadCount(new UnreadCountCallback()
    {
      @Override
      public void onResult(int count)
      {
        callback.onResult(0, null, count);
      }
    });
  }
  
  /**
   * Returns null when no profile exists or the settings service is missing. A stored value is read
   * with a null default.
   */
  @Override
  public Common.GlobalMailUnRead getMailTabUnreadItem()
  {
    if (MK.service(IAccount.class).isProfileExist() && ProfileSettings.getService() != null) {
      return ProfileSettings.getService().getValueNoThrow(Common.cMDMAILTABUNREAD, null);
    }
    return null;
  }
  
  /**
   * Returns null both before the main activity reference is set and after its activity has been
   * collected.
   */
  @Override
  public Activity getMainActivity()
  {
    WeakReference<WwMainActivity> mainActivityRef = ActivityLifecycleManager.mainActivityRef;
    return mainActivityRef == null ? null : mainActivityRef.get();
  }
  
  @Override
  public Intent getMainActivityIntent(boolean isRebootApp)
  {
    return WeworkUtil2.createMainIntentSimple(isRebootApp);
  }
  
  @Override
  public Intent getMainActivityIntent(boolean isRebootApp, boolean hasMsg)
  {
    return WeworkUtil2.createMainIntent(isRebootApp, hasMsg);
  }
  
  @Override
  public Intent getMainActivityIntent(boolean isRebootApp, boolean hasMsg, int tabIndex)
  {
    return MailTipMessageBuilder.getMainActivityIntent(isRebootApp, hasMsg, tabIndex);
  }
  
  @Override
  public Intent getMessageListIntent_WeworkUtil(long conversationId, ConversationItem2 conversationItem, boolean isSimpleMode)
  {
    return WeworkUtil2.createConversationIntent(conversationId, conversationItem, isSimpleMode);
  }
  
  @Override
  public String getRealSharePath(Uri uri)
  {
    return AppInteractHelper.getRealSharePath(uri);
  }
  
  @Override
  public String getSPKey_AppUpgradeUtil()
  {
    return "keyUpgrade";
  }
  
  /**
   * Only a WwMainActivity has a selection list. Any other context, including null, gives null.
   */
  @Override
  public List<? extends Object> getSelectedList_WwMainActivity(Context context)
  {
    if ((context instanceof WwMainActivity)) {
      return ((WwMainActivity)context).getSelectedList();
    }
    return null;
  }
  
  @Override
  public ShareRequest getSharedItem()
  {
    return AppInteractHelper.getInstance().getCurrentShareItem();
  }
  
  /**
   * Gives "" unless the patch loaded successfully, so callers cannot tell "no patch" apart from
   * "patch failed".
   */
  @Override
  public String getTinkerPatchVersion()
  {
    if (TinkerStatus.get().isTinkerLoadSuccess()) {
      return TinkerStatus.get().getCurrTinkerVersion();
    }
    return "";
  }
  
  @Override
  public Activity getTopActivity()
  {
    return ActivityLifecycleManager.getTopActivity();
  }
  
  @Override
  public MultiWindows_WindowUri getWindowUri()
  {
    return WwMainActivity.mWindowUri;
  }
  
  @Override
  public Class getWwApplicationClass()
  {
    return WwApplicationLike.getCurApplication().getClass();
  }
  
  @Override
  public Class getWwMainActivityClass()
  {
    return WwMainActivity.class;
  }
  
  @Override
  public String getWwMainActivityName()
  {
    return WwMainActivity.class.getName();
  }
  
  @Override
  public String getZipFileContent()
  {
    return WeworkServiceImpl.getInstance().getZipFileContent(5);
  }
  
  @Override
  public int get_AppletRoute_AppletActionScene_SCENE_CARD()
  {
    return 4;
  }
  
  @Override
  public int get_AppletRoute_AppletActionScene_SCENE_WEB()
  {
    return 2;
  }
  
  @Override
  public int get_DEFAULT_KEY_BOARD_MIN_HEIGHT()
  {
    return DisplayUtils.defaultKeyboardMinHeight;
  }
  
  @Override
  public int get_SystemBroadcastReceiver_EventCode_EVENT_CODE_TIME_SET()
  {
    return 257;
  }
  
  @Override
  public int get_SystemBroadcastReceiver_EventCode_EVENT_CODE_TIME_TICKER()
  {
    return 256;
  }
  
  @Override
  public String get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME()
  {
    return "event_topic_system_time";
  }
  
  @Override
  public void goFinancialTipsPage(Context context, int type)
  {
    FinancialModeHelper.goTipsPage(context, type);
  }
  
  @Override
  public void handleAppInteraction(Activity activity, int requestCode, Intent intent)
  {
    AppInteractHelper.getInstance().handleActivityResult(activity, requestCode, intent);
  }
  
  @Override
  public void handleClientVerLow(Activity activity)
  {
    UpgradeManager.showMinPermitVersionCheck(activity);
  }
  
  @Override
  public boolean handleConvScheme(Uri uri)
  {
    return AppInteractHelper.handleOpenConversation(uri);
  }
  
  @Override
  public boolean handleConvScheme(String url)
  {
    // Parses the string into a Uri and then handles it the same way as the Uri overload.
    return AppInteractHelper.handleOpenConversation(Uri.parse(url));
  }
  
  /**
   * The jump-URL handler gets the first try. Only when it returns false is the parsed URI passed
   * to SchemeRouter, so a URL the first handler accepts is never routed a second time.
   */
  @Override
  public boolean handleSchemeJumpTo(Context context, String url)
  {
    if (AppInteractHelper.handleJumpUrl(context, url)) {
      return true;
    }
    return SchemeRouter.INSTANCE.handle(context, Uri.parse(url));
  }
  
  @Override
  public void handleThirdShareSelect(Intent intent, SslCallbackHolder.AbstractVoipSdkApi listener, Activity activity, ForwardResult selectListener, int type)
  {
    AppInteractHelper.getInstance().handleSelectResult(intent, listener, activity, selectListener, type);
  }
  
  @Override
  public void handleThirdShareSelect(Intent intent, SslCallbackHolder.AbstractVoipSdkApi listener, Activity activity, ForwardResult selectListener, int type, boolean showOpenConversation)
  {
    AppInteractHelper.getInstance().handleSelectResultInternal(intent, listener, activity, selectListener, type, showOpenConversation);
  }
  
  @Override
  public boolean handleThirdShareSelectConfirmNew(Activity activity, int selectType, Object[] selectItems, ThirdShareCallback callback)
  {
    // Only arrays of contact items are forwarded. Any other array returns false and
    // callback is not called.
    if (ContactNavigator.get().isContactItemArray(selectItems)) {
      return AppInteractHelper.getInstance().handleThirdShareSelect(activity, selectType, (IContactItem[])selectItems, callback);
    }
    return false;
  }
  
  @Override
  public boolean handleUrlAction(Activity activity, String url)
  {
    // Same as the three-argument overload with isFromChat set to false.
    return AppInteractHelper.handleAnyUrl(activity, url, false);
  }
  
  @Override
  public boolean handleUrlAction(Activity activity, String url, boolean isFromChat)
  {
    return AppInteractHelper.handleAnyUrl(activity, url, isFromChat);
  }
  
  @Override
  public boolean hasFileReaderInited()
  {
    return TbsFileReaderInit.hasInited();
  }
  
  @Override
  public boolean hasForegroundActivity()
  {
    return ActivityLifecycleState.INSTANCE.hasForegroundActivity();
  }
  
  /**
   * Does nothing for any activity that is not a WwMainActivity.
   */
  @Override
  public void hideAllConversation(Activity activity, boolean hide)
  {
    if ((activity instanceof WwMainActivity)) {
      ((WwMainActivity)activity).hideAllConversation(hide);
    }
  }
  
  @Override
  public int indexOfActivity(Activity activity)
  {
    return ActivityLifecycleManager.indexOfActivity(activity);
  }
  
  /**
   * StackTraceHelper is set up first. Any Throwable from ConnectReceiver.init is swallowed, Errors
   * included, so a failure there does not stop account setup and is not reported.
   */
  @Override
  public void initAppAccount()
  {
    StackTraceHelper.INSTANCE.initAppAccount();
    try
    {
      ConnectReceiver.init();
    }
    catch (Throwable localThrowable) {}
  }
  
  @Override
  public void initCrashHandler()
  {
    CrashHandler.init();
  }
  
  /**
   * This and the other init* factories build a new handler bound to the given JsApiHandler on each
   * call. Callers own the instance they get back.
   */
  @Override
  public CheckableJsApi initJsApiConnectWifi(JsApiHandler jsApiHandler)
  {
    return new JsApiConnectWifi(jsApiHandler);
  }
  
  @Override
  public CheckableJsApi initJsApiGetConnectedWifi(JsApiHandler jsApiHandler)
  {
    return new JsApiGetConnectedWifi(jsApiHandler);
  }
  
  @Override
  public CheckableJsApi initJsApiGetWifiList(JsApiHandler jsApiHandler)
  {
    return new JsApiGetWifiList(jsApiHandler);
  }
  
  @Override
  public CheckableJsApi initJsApiJSFuncGetCurExternalContact(JsApiHandler jsApiHandler, Context context, IAgentConfigManager agentConfig, long externalVid)
  {
    return new JsApiGetCurExternalContact(jsApiHandler, context, agentConfig, externalVid);
  }
  
  @Override
  public CheckableJsApi initJsApiStopWifi(JsApiHandler jsApiHandler)
  {
    return new JsApiStopWifi(jsApiHandler);
  }
  
  @Override
  public void installTinkerPatch(String patchVersion, String patchPath)
  {
    // Argument order differs from the parameter order: patchVersion is the patch version and
    // patchPath the patch path.
    PatchConfig patchConfig = new PatchConfig();
    patchConfig.setPatchPath(patchPath);
    patchConfig.setPatchVersion(patchVersion);
    PatchManager.INSTANCE.installTinkerPatch(patchConfig);
  }
  
  @Override
  public boolean instanceOfLoginSplashFragment(Fragment fragment)
  {
    return fragment instanceof LoginSplashFragment;
  }
  
  @Override
  public boolean instanceofWwMainActivity(Context context)
  {
    return context instanceof WwMainActivity;
  }
  
  @Override
  public boolean isAppFragmentSelected(Activity activity)
  {
    // Precondition: activity must be a WwMainActivity, or the cast throws.
    return ((WwMainActivity)activity).isAppFragmentSelected();
  }
  
  @Override
  public boolean isAppSchemeLaunchActivity(Activity activity)
  {
    return activity instanceof AppSchemeLaunchActivity;
  }
  
  @Override
  public boolean isAppbrandNotSupport()
  {
    return AppBrandLaunchConfig.isNotSupport();
  }
  
  @Override
  public boolean isAppbrandSupport()
  {
    return AppBrandLaunchConfig.isSupport();
  }
  
  @Override
  public boolean isBackground()
  {
    return ActivityLifecycleState.INSTANCE.isBackground();
  }
  
  @Override
  public boolean isCloudCheckSvrCompatible_UpgradeManager()
  {
    return UpgradeManager.isShowDialogEnabled();
  }
  
  /**
   * Returns false unless item is an IContactItem and context is a WwMainActivity, so a wrong type
   * is answered instead of throwing.
   */
  @Override
  public boolean isContactItemSelected_WwMainActivity(Context context, Object item)
  {
    if (((item instanceof IContactItem)) && ((context instanceof WwMainActivity))) {
      return ((WwMainActivity)context).isContactItemSelected((IContactItem)item);
    }
    return false;
  }
  
  @Override
  public boolean isContactListFragmentSelected()
  {
    return currentTabIndex == 1;
  }
  
  /**
   * Docking documents counts as disabled when tab index 7 is missing from ActivityStack's main tab
   * list. isMailPluginModeOpen checks index 6 in the same list.
   */
  @Override
  public boolean isDisableDockDoc()
  {
    return !ActivityStack.get().isTabIndexInMainList(7);
  }
  
  @Override
  public boolean isDisableDockMail()
  {
    return MailPluginTabHelper.isDisableDockMail();
  }
  
  @Override
  public boolean isEnableTencentOfficeMode()
  {
    return false;
  }
  
  @Override
  public boolean isFileAssistConversationVisible()
  {
    return FinancialModeHelper.isFileAssistConversationVisible();
  }
  
  @Override
  public boolean isFileAssistConversationVisibleInFinancialMode()
  {
    return FinancialModeHelper.isFileAssistConversationVisible();
  }
  
  @Override
  public boolean isFinancialTipsActivity_isClickConfirmBtn()
  {
    return FinancialTipsActivity.isClickConfirmBtn;
  }
  
  @Override
  public boolean isFinancialVoipClose()
  {
    return FinancialModeHelper.isVoipClose();
  }
  
  @Override
  public boolean isFinancialVoipClose(boolean onlyInFinancialMode)
  {
    return FinancialModeHelper.isVoipClose(onlyInFinancialMode);
  }
  
  @Override
  public boolean isFinancialVoipVideoClose()
  {
    return FinancialModeHelper.isVoipVideoClose();
  }
  
  @Override
  public boolean isFinancialVoipVideoClose(boolean onlyInFinancialMode)
  {
    return FinancialModeHelper.isVoipVideoClose(onlyInFinancialMode);
  }
  
  /**
   * Reads the first-foreground flag. markFirstEnterOver resets it through the same AppLifecycle
   * instance.
   */
  @Override
  public boolean isFirstEnter()
  {
    return AppLifecycle.instance.isFirstEnterForeground();
  }
  
  @Override
  public boolean isFirstInAppLockShow()
  {
    return ActivityLifecycleManager.firstInApp;
  }
  
  @Override
  public boolean isH5AppFragmentSelected(Activity activity)
  {
    // Precondition: activity must be a WwMainActivity, or the cast throws.
    return ((WwMainActivity)activity).isH5AppFragmentSelected();
  }
  
  @Override
  public boolean isHasFrom()
  {
    return AppInteractHelper.getInstance().isDefaultShareValid();
  }
  
  @Override
  public boolean isInAppTab()
  {
    return currentTabIndex == 3;
  }
  
  @Override
  public boolean isLaunchSplashFragmentOnTop(Activity activity)
  {
    // Checking the type first means the cast inside getCurFragment cannot fail here. A null
    // current fragment fails the instanceof test and gives false.
    if ((activity instanceof WwMainActivity))
    {
      Fragment curFragment = getCurFragment(activity);
      Logger3.debug("LaunchApi", "isLaunchSplashFragmentOnTop", curFragment);
      return instanceOfLoginSplashFragment(curFragment);
    }
    return false;
  }
  
  @Override
  public boolean isLocalMailProtocolAccountExist()
  {
    return MailPluginManager2.get().isLocalMailProtocolAccountExist(AccountManager2.getVid(), AccountManager2.getCorpId());
  }
  
  @Override
  public boolean isMailPluginModeOpen()
  {
    return ActivityStack.get().isTabIndexInMainList(6);
  }
  
  @Override
  public boolean isMailPluginTab()
  {
    return currentTabIndex == 6;
  }
  
  @Override
  public boolean isMainProcess()
  {
    return WwApplicationLike.sIsMainProcess;
  }
  
  @Override
  public boolean isMessageTabSelected()
  {
    return currentTabIndex == 0;
  }
  
  @Override
  public boolean isNeedGuideAuth()
  {
    return KeepAliveGuide.isNeedGuideAuth();
  }
  
  @Override
  public boolean isNeedOpenNotificationPage_WeworkUtil(Context context, long appId, boolean redirect)
  {
    return WeworkUtil2.handleHiddenAppConversation(context, appId, redirect);
  }
  
  @Override
  public boolean isNeedShowRunbackgroundBanner()
  {
    return KeepAliveGuide.isNeedShowRunBackgroundBanner();
  }
  
  @Override
  public boolean isNewMeetingModeGrayOpen()
  {
    return MeetingGrayConfig.isNewMeetingModeOpen();
  }
  
  @Override
  public boolean isNormalStartupForApp()
  {
    return ILaunch.LAUNCH_STATE.normalStartup;
  }
  
  @Override
  public boolean isOffline()
  {
    return ConnectReceiver.isOffline();
  }
  
  @Override
  public boolean isSelfInChatRecordRange()
  {
    return FinancialModeHelper.isSelfInChatRecordRange();
  }
  
  @Override
  public boolean isServerSupportAppBrand_AppBrandLaunchConfig()
  {
    return AppBrandLaunchConfig.isServerSupportAppBrand();
  }
  
  /**
   * Asks MainTabHelper about index 2, not ActivityStack, which isDisableDockDoc and
   * isMailPluginModeOpen use.
   */
  @Override
  public boolean isSettingTabShowing()
  {
    return MainTabHelper.isTabIndexInMainList(2);
  }
  
  @Override
  public boolean isSplashLaunchActivity(Activity activity)
  {
    return false;
  }
  
  @Override
  public boolean isSupportForgetPwd_WeworkUtil()
  {
    return WeworkUtil2.needsLoginAuth();
  }
  
  @Override
  public boolean isSystemVersionNotSupport()
  {
    return false;
  }
  
  @Override
  public boolean isTabIndexInMainList(int index)
  {
    return MainTabHelper.isTabIndexInMainList(index);
  }
  
  @Override
  public boolean isTencentDocGrayOpen()
  {
    return false;
  }
  
  @Override
  public boolean isUseXmlAsyncLoad()
  {
    return AppEnv.isUseXmlAsyncLoad();
  }
  
  @Override
  public boolean isValidNetworkChange()
  {
    return ConnectReceiver.isValidNetworkChange();
  }
  
  @Override
  public boolean isVersionUpdate()
  {
    return false;
  }
  
  @Override
  public boolean isVisibleToUser(Activity activity)
  {
    return ActivityType.isVisibleToUser(activity);
  }
  
  @Override
  public boolean jumpKeepAliveAuth()
  {
    return KeepAliveGuide.jumpKeepAliveAuth();
  }
  
  @Override
  public void jumpToAppPage(Context context, String toolId, String extra)
  {
    AppInteractHelper.jumpToTool(context, toolId, extra);
  }
  
  @Override
  public void jumpToBuyHardwarePage()
  {
    // Builds a route from the Router entry for "MINI_PROGRAM_APP_ID" with the visit scene
    // transformScene(true, 1123) and a NULL from-scene, then launches it with the application
    // context instead of an activity.
    Router.get().obtain("MINI_PROGRAM_APP_ID").visitScene(AppBrandVisitScene.transformScene(true, 1123)).fromScene(IdKey_78503230.FromScene.NULL).launch(WwUtil.appContext);
  }
  
  @Override
  public void killMyself()
  {
    ProcessUtil.killSelf();
  }
  
  @Override
  public void markFirstEnterOver()
  {
    AppLifecycle.instance.resetFirstEnter();
  }
  
  @Override
  public void markNeedShowRunbackgroundBanner(boolean need)
  {
    KeepAliveGuide.markNeedShowRunBackgroundBanner(need);
  }
  
  @Override
  public boolean navigateTo(Activity activity, String url, int requestCode)
  {
    return AzIndexer.navigateByUrl(activity, url, requestCode);
  }
  
  @Override
  public boolean navigateTo(Activity activity, Uri uri, int requestCode)
  {
    return AzIndexer.navigateByUri(activity, uri, requestCode);
  }
  
  /**
   * Boolean.TRUE.equals counts a null answer from needShowRedPoint as false, so an unknown type
   * never shows the red point.
   */
  @Override
  public boolean needShowCloudUpgradeRedPoint(CloudUpgradeRedPointType type)
  {
    CloudUpgradeData upgradeData = CloudUpgradeManager.INSTANCE.getData();
    return Boolean.TRUE.equals(upgradeData.needShowRedPoint(type));
  }
  
  @Override
  public boolean needUpgrade_UpgradeManager()
  {
    return UpgradeManager.isHasUpgrade();
  }
  
  @Override
  public String newVersionName_UpgradeManager()
  {
    return UpgradeManager.getLatestVersion();
  }
  
  @Override
  public CoreAccount new_CoreAccountImpl()
  {
    return new CoreAccountImpl();
  }
  
  @Override
  public void notifyEnterForground(boolean isCurrentProfileLogin)
  {
    AppLifecycle.instance.dispatchEnterForeground(isCurrentProfileLogin);
  }
  
  @Override
  public void notifySaasEnterForground(boolean isCurrentProfileLogin)
  {
    AppLifecycle.instance.notifySaasEnterForeground(isCurrentProfileLogin);
  }
  
  @Override
  public Intent obtainIntent_FinancialTipsActivity(Context context)
  {
    return FinancialTipsActivity.obtainIntent(context);
  }
  
  @Override
  public void openEnterpriseChat(Context context, int type, String userIds, String name, String chatId, CorpIdFormatter corp, OpenChatCallback callback)
  {
    EnterpriseChatLauncher.openChat(context, type, userIds, name, chatId, corp, callback);
  }
  
  @Override
  public void openEnterpriseChat(Context context, long conversationId, String userIds, String name, String chatId, CorpIdFormatter corp, LinkMessageProto.LinkMessage message, ConvProto.CustomUserList customUsers, boolean sendNow, boolean closeAfter, int scene, String extra, OpenChatCallback callback)
  {
    EnterpriseChatLauncher.openChatWithMessage(context, conversationId, userIds, name, chatId, corp, message, customUsers, sendNow, closeAfter, scene, extra, callback);
  }
  
  @Override
  public void openEnterpriseChat(Context context, String paramString1, String paramString2, String paramString3, Object paramObject, LinkMessageProto.LinkMessage message, OpenChatCallback callback, boolean paramBoolean) {}
  
  @Override
  public boolean openEnterpriseChatId(Context context, String chatId, String name, String corpId, long conversationId, LinkMessageProto.LinkMessage message, OpenChatCallback callback)
  {
    return EnterpriseChatLauncher.openChatById(context, chatId, name, corpId, conversationId, message, callback);
  }
  
  @Override
  public void openMultiUserVoip(long appId, String[] userIds, MultiUserVoipCallback callback)
  {
    EnterpriseChatLauncher.openMultiUserVoip(appId, userIds, callback);
  }
  
  @Override
  public void openUserProfile(Context context, int type, int scene, String userId, Object corp, UserProfileCallback callback)
  {
    // corp must be a CorpIdFormatter, or the cast throws ClassCastException.
    EnterpriseChatLauncher.openUserProfile(context, type, scene, userId, (CorpIdFormatter)corp, callback);
  }
  
  @Override
  public void openUserProfileSetting(Context context, int type, int scene, String userId, CorpIdFormatter corp, UserProfileCallback callback)
  {
    EnterpriseChatLauncher.openUserProfileSetting(context, type, scene, userId, corp, callback);
  }
  
  @Override
  public void openUserVoip(long appId, int type, String userId, CorpIdFormatter corp, UserVoipCallback callback)
  {
    EnterpriseChatLauncher.openUserVoip(appId, type, userId, corp, callback);
  }
  
  @Override
  public Activity peekActivity()
  {
    return ActivityHolder.peekActivity();
  }
  
  @Override
  public <T extends Activity> T peekActivity(Class<T> clazz)
  {
    return ActivityHolder.peekActivity(clazz);
  }
  
  @Override
  public <T extends Activity> T peekActivityByName(String className)
  {
    return ActivityLifecycleManager.findActivityByName(className);
  }
  
  @Override
  public void recordUpgradeServerChange_UpgradeManager()
  {
    UpgradeManager.markCloudServerUpgradeChanged();
  }
  
  /**
   * Pushes a count to the same MailPluginTabHelper instance that getMailPluginTabUnReadCount reads
   * from.
   */
  @Override
  public void refreshMailPluginTabUnReadCount(int count)
  {
    MailPluginTabHelper.INSTANCE.refreshUnreadCount(count);
  }
  
  @Override
  public void registerSystemBroadcastReceiver()
  {
    SystemBroadcastReceiver.register();
  }
  
  /**
   * Removes a callback that addForegroundCallbackList registered in ActivityLifecycleManager.
   */
  @Override
  public void removeForegroundCallbackList(ForegroundCallback callback)
  {
    ActivityLifecycleManager.removeForegroundCallback(callback);
  }
  
  /**
   * Flutter stacks are reformatted by formatFlutterCrash before reporting. Every other crash type
   * is reported with the stack unchanged. Both paths pass null as the third argument, and the
   * early return keeps a Flutter crash from being reported twice.
   */
  @Override
  public void reportCrash(CrashType crashType, String stack)
  {
    if (crashType == CrashType.FLUTTER)
    {
      StackTraceHelper helper = StackTraceHelper.INSTANCE;
      helper.reportCrash(crashType, helper.formatFlutterCrash(stack), null);
      return;
    }
    StackTraceHelper.INSTANCE.reportCrash(crashType, stack, null);
  }
  
  @Override
  public void reportDebugData(PerformanceMonitor.CustomDebugInfo debugInfo)
  {
    doReportDebugData(debugInfo);
  }
  
  @Override
  public void reportPerformanceData(int monitorType, Object detail)
  {
    doReportPerformanceData(monitorType, detail);
  }
  
  @Override
  public void selectEnterpriseContact(Activity activity, Object params, Object corp, SelectEnterpriseContactCallback callback)
  {
    // Both casts are unchecked: params must be a SelectEnterpriseContactParams and corp a
    // CorpIdFormatter, or the call throws ClassCastException before anything is selected.
    EnterpriseChatLauncher.selectEnterpriseContact(activity, (SelectEnterpriseContactParams)params, (CorpIdFormatter)corp, callback);
  }
  
  @Override
  public void selectExternalContact(Activity activity, int type, String externalUserIds, Object corp, SelectExternalContactCallback callback, ExternalContactFilter filter)
  {
    // corp must be a CorpIdFormatter, or the cast throws.
    EnterpriseChatLauncher.selectExternalContact(activity, type, externalUserIds, (CorpIdFormatter)corp, callback, filter);
  }
  
  @Override
  public void setAppSplashShowed()
  {
    WwApplicationLike.setAppSplashShowed();
  }
  
  @Override
  public void setAppbrandSupportForce(boolean force)
  {
    AppBrandLaunchConfig.setSupportForce(force);
  }
  
  /**
   * Writes to the same CloudUpgradeData that needShowCloudUpgradeRedPoint reads.
   * cleanCloudUpgradeDataForCurConfig clears that data.
   */
  @Override
  public void setCloudUpgradeRedPoint(CloudUpgradeRedPointType type, boolean show)
  {
    CloudUpgradeManager.INSTANCE.getData().setRedPoint(type, show);
  }
  
  @Override
  public void setGesturePwdPassed(boolean passed)
  {
    AccountManager3.get().setGesturePwdPassed_GesturePasswordManager(passed);
  }
  
  @Override
  public void setKeyboardHeight(int height)
  {
    DisplayUtils.setKeyboardHeight(height);
  }
  
  @Override
  public void setLonglinkContectTime()
  {
    ConnectReceiver.setLonglinkConnectTime();
  }
  
  /**
   * Does nothing when no profile exists or the settings service is missing, so the update is
   * dropped without any signal to the caller.
   */
  @Override
  public void setMailTabUnreadItem(Common.GlobalMailUnRead unreadItem)
  {
    if ((MK.service(IAccount.class).isProfileExist()) && (com.tencent.wework.foundation.logic.ProfileSettings.getService() != null)) {
      com.tencent.wework.foundation.logic.ProfileSettings.getService().setValueNoThrow(Common.cMDMAILTABUNREAD, unreadItem);
    }
  }
  
  /**
   * Crash reporting is switched on only when both gray switches are true. If either is false, a
   * warning is logged with both values and reporting is switched off. Native and Java crash
   * reporting are always set to the same value.
   */
  @Override
  public void setRdmReportEnable()
  {
    boolean enabled;
    if ((GraySwtichKeys.getExternalRequestMobileVal()) && (GraySwtichKeys.getExceptionReportMobileVal()))
    {
      enabled = true;
    }
    else
    {
      Logger3.warn("LaunchApiImpl", "setRdmReportEnable can not report, close", GraySwtichKeys.getExternalRequestMobileVal(), GraySwtichKeys.getExceptionReportMobileVal());
      enabled = false;
    }
    Logger3.warn("LaunchApiImpl", "setRdmReportEnable:" + enabled);
    CrashReport.setNativeCrashReportAble(enabled);
    CrashReport.setCrashReportAble(enabled);
  }
  
  /**
   * Records the referenced message id and type for this activity. clearReleativeMessageID removes
   * the activity's entries again.
   */
  @Override
  public void setRelativeMessageID(Activity activity, long referMsgId, int referMsgType)
  {
    ActivityLifecycleManager.addRevokeEntry(activity, referMsgId, referMsgType);
  }
  
  @Override
  public void setSaasFirstEnter(boolean firstEnter)
  {
    AppLifecycle.instance.setSaasFirstEnter(firstEnter);
  }
  
  @Override
  public void setShowCloudServiceUpgradeTips(boolean show)
  {
    CloudServiceTips.setShowUpgradeTips(show);
  }
  
  @Override
  public void setUserInfo_JumpHandlerChecklogindevicego(Common.UserInfo userInfo)
  {
    LoginDeviceGoHandler.INSTANCE.setUserInfo(userInfo);
  }
  
  @Override
  public void setsIsHasNewNotification(boolean hasNewNotification)
  {
    KeepAliveGuide.setHasNewNotification(hasNewNotification);
  }
  
  @Override
  public boolean shareContent2Conversation(Context context, long convLocalId, boolean isInForwardPage)
    throws Throwable
  {
    return AppInteractHelper.shareCurrentContent(context, convLocalId, isInForwardPage);
  }
  
  @Override
  public boolean showAppSplash()
  {
    return WwApplicationLike.showAppSplash();
  }
  
  @Override
  public void showForceCloseAppDialog(Activity activity, String confirmTips, boolean showCancelButton, BooleanCallback callback)
  {
    AppInteractHelper.getInstance().showShareConfirmDialog(activity, confirmTips, showCancelButton, callback);
  }
  
  @Override
  public void showForceDisableDialog(Activity activity, int sequenceId, String message)
  {
    GlobalEventHelper.showForceDisableDialog(activity, sequenceId, message);
  }
  
  @Override
  public void showInviteMemberAddCustomerDialog()
  {
    AppInteractHelper.shareToContacts();
  }
  
  /**
   * Returns whether mail docking is disabled without waiting for the dialog. Both strings are
   * resolved right away. The dialog is posted 100 ms later on whichever activity is on top at that
   * moment, and if none is, no dialog appears although true was already returned. paramBoolean
   * picks the specific tip over the default one.
   */
  @Override
  public boolean showMailPluginEnterpriseDisableDialog(boolean paramBoolean)
  {
    boolean mailDisabled = isDisableDockMail();
    if (mailDisabled)
    {
      final String title = WwUtil.getString(StringRes4.mailPluginDisabledTitle);
      final String tip = paramBoolean ? WwUtil.getString(StringRes4.mailPluginDisabledTip) : WwUtil.getString(StringRes4.mailPluginDisabledDefaultTip);
      ThreadUtil.postDelayed(() -> {
        Activity topActivity = WwUtil.getTopActivity();
        if (topActivity != null) {
          DialogHelper2.showDialog(topActivity, title, tip, 2, WwUtil.getString(StringRes4.confirm), null, null);
        }
      }, 100L);
    }
    return mailDisabled;
  }
  
  @Override
  public void showOrDismissUpgradeRedPoint_UpgradeManager(boolean show)
  {
    UpgradeManager.refreshRedPoint(show);
  }
  
  @Override
  public void showPatchInfo(Activity activity)
  {
    TinkerInfoLoader.showPatchInfo(activity);
  }
  
  @Override
  public void showSafeTips()
  {
    GlobalEventHelper.showSafeTips();
  }
  
  @Override
  public void showShareConfirmTips(Activity activity, long convLocalId)
  {
    AppInteractHelper.getInstance().handleThirdShareCallbackResult(activity, convLocalId);
  }
  
  @Override
  public void showSpecialDownloadDialog(Context context, String content)
  {
    UpgradeManager.showSpecialDownloadDialog(context, content);
  }
  
  @Override
  public void showUpgradeDialog_UpgradeManager(boolean cancelable, String title, String content, String newAppVersion, String upgradeUrl, String localUpgradeUrl, String upgradeFileId, long upgradeFileSize, int downloaded)
  {
    UpgradeManager.showUpgradeDialog(cancelable, title, content, newAppVersion, upgradeUrl, localUpgradeUrl, upgradeFileId, upgradeFileSize, downloaded);
  }
  
  /**
   * Marks the splash as shown in ActivityLifecycleManager, so code that checks splashShown behaves
   * as if the splash had already appeared.
   */
  @Override
  public void skipProfileCheck()
  {
    ActivityLifecycleManager.splashShown = true;
  }
  
  @Override
  public void startFilePreview(Activity activity, String fileName, String xid, long fileSize, String srcUrl, String referer)
  {
    // Same as the full preview with isFromChat false, no file keys and isSecret false.
    AppInteractHelper.startFilePreview(activity, fileName, xid, fileSize, srcUrl, referer, false, null, false);
  }
  
  @Override
  public void startFilePreview(Activity activity, String fileName, String xid, long fileSize, String srcUrl, String referer, boolean isFromChat, String[] fileKeys, boolean isSecret)
  {
    AppInteractHelper.startFilePreview(activity, fileName, xid, fileSize, srcUrl, referer, isFromChat, fileKeys, isSecret);
  }
  
  @Override
  public void startFilePreview(Activity activity, String fileName, String xid, long fileSize, String srcUrl, String referer, boolean isFromChat, String[] fileKeys, String[] params, boolean isSecret, boolean allowApk, boolean knownDownloaded)
  {
    // This overload goes to startDownloadOrView, not startFilePreview. It also passes the extra
    // params and the allowApk and knownDownloaded flags.
    AppInteractHelper.startDownloadOrView(activity, fileName, xid, fileSize, srcUrl, referer, isFromChat, fileKeys, params, isSecret, allowApk, knownDownloaded);
  }
  
  @Override
  public void startLoginActivity_WeworkUtil(Context context, boolean showLogoAnimation)
  {
    WeworkUtil2.startLoginActivityDefault(context, showLogoAnimation);
  }
  
  @Override
  public void startLoginActivity_WeworkUtil(Context context, boolean showLogoAnimation, boolean isShowOldLoginPage)
  {
    WeworkUtil2.startLoginActivity(context, showLogoAnimation, isShowOldLoginPage);
  }
  
  @Override
  public void switchLanguage(Locale locale, Context context)
  {
    WeworkUtil2.applyLocale(locale, context);
  }
  
  @Override
  public void syncProfile_WeworkUtil()
  {
    WeworkUtil2.syncProfile();
  }
  
  @Override
  public String topicCloudCheckSvrNotCompatible()
  {
    return "topic_cloud_check_svr_not_compatible";
  }
  
  @Override
  public String transUrl(String url)
  {
    return AppInteractHelper.normalizeUrl(url);
  }
  
  @Override
  public void tryInitTbsFileReaderAsync(FileReaderInitCallback callback)
  {
    TbsFileReaderInit.tryInitAsync(callback);
  }
  
  @Override
  public void tryInitWebViewCore()
  {
    X5Initializer.tryInitWebViewCore();
  }
  
  @Override
  public void unregister_SystemBroadcastReceiver()
  {
    SystemBroadcastReceiver.unregister();
  }
  
  @Override
  public void updateEnterpriseChat(Context context, String chatId, String userIdsToAdd, String name, long conversationId, CorpIdFormatter corp, OpenChatCallback callback)
  {
    EnterpriseChatLauncher.updateEnterpriseChat(context, chatId, userIdsToAdd, name, conversationId, corp, callback);
  }
  
  /**
   * Precondition: context must be a WwMainActivity; no type check is made before the cast.
   */
  @Override
  public void updateItemSelect_WwMainActivity(Context context, IContactItem item, boolean selected)
  {
    ((WwMainActivity)context).updateItemSelect(item, selected);
  }
  
  @Override
  public void updateLanguageEnvWithCallback_LanguageUtils(Locale locale, ICommonStringCallback callback)
  {
    LanguageUtils.updateLanguageEnvWithCallback(locale, callback);
  }
  
  @Override
  public boolean updateShareItemFromIntent(Intent intent, String packageName)
  {
    return AppInteractHelper.getInstance().updateShareItemFromIntent(intent, packageName);
  }
  
  @Override
  public boolean updateShareItemFromIntent(WWMediaMessage message, String appLabel, String packageName)
  {
    return AppInteractHelper.getInstance().updateShareItemFromMessage(message, appLabel, packageName);
  }
  
  /**
   * Unlike the two synchronous overloads, which return whether the share item was updated, this
   * one decrypts the message and delivers the result through callback.
   */
  @Override
  public void updateShareItemFromIntentAsync(WWMediaMessage message, String openId, String appId, Callback3<Boolean> callback)
  {
    AppInteractHelper.getInstance().decryptBufferMessage(message, openId, appId, callback);
  }
  
  /**
   * Returns 0 as soon as the upload with code 10022 is requested, without waiting for its result.
   * It returns 1 when no account is logged in, and then nothing is uploaded.
   */
  @Override
  public int uploadLog()
  {
    int result;
    if (AccountManager2.isLoggedIn())
    {
      ConversationService.getService().AppReportLog(10022, new ICommonResultCallback()
      {
        @Override
        public void onResult(int errorCode)
        {
          // On success two lines are logged, the success line and then the error-code line. Any
          // other code logs only the error-code line.
          if (errorCode == 0) {
            Logger3.log(4, "demoUploadTAG", "reportCrashLog, Success");
          }
          Logger3.log(4, "demoUploadTAG", "reportCrashLog, errorCode: " + errorCode);
        }
      });
      result = 0;
    }
    else
    {
      result = 1;
    }
    return result;
  }
}
