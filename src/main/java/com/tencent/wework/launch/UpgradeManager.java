/*
 * Decides whether to offer an app upgrade and shows the matching dialogs. The first source is an
 * upgrade-info response handled in upgradeFromOldWay; when that gives no usable upgrade, it falls
 * back to an asynchronous cloud minimum-version check. Results go into shared static state
 * (hasUpgrade, latestVersionName, showDialogEnabled, dialogShowing) and into the "upgrade_info"
 * preferences, which hold per-config-version show counts and times, red point markers and
 * per-version ignore timestamps that throttle the dialogs. Upgrade dialogs go through
 * showUpdateDialogDelayed, which checks on an IO scheduler whether the package file already exists
 * and then calls showUpgradeDialog on the main thread. That dialog's buttons drive the shared
 * DownloadAppUtils instance according to its current download state.
 */
package com.tencent.wework.launch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.utils.WeworkUtil2;
import com.tencent.wework.common.views.DownloadAppDialog;
import com.tencent.wework.foundation.model.pb.Upgrade;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.model.DomainInfo;

import java.io.File;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import unnamed.AccountUtil;
import unnamed.RedPointKeys;
import unnamed.ThreadUtil;
import unnamed.FeatureSwitch2;
import unnamed.ConfigManager2;
import unnamed.ActivityStack;
import unnamed.StringRes4;
import unnamed.ActivityLifecycleManager;
import unnamed.CryptoUtil;
import unnamed.UpgradeCallback;
import unnamed.DialogHelper;
import unnamed.ResIds;
import unnamed.Logger3;
import unnamed.IntentFactory;
import unnamed.VersionChecker;
import unnamed.PrefsHelper;
import unnamed.LocaleSetter;

public class UpgradeManager {
  private static final String TAG = "UpgradeManager";
  /**
   * Preferences file that holds every upgrade bookkeeping key below, read both directly and
   * through PrefsHelper.
   */
  private static final String SP_FILE_UPGRADE = "upgrade_info";
  /**
   * Prefix to which upgradeConfigVersion is appended, so each config version keeps its own
   * counter; config version 7 gives "show_count_v2_7".
   */
  private static final String SP_KEY_SHOW_COUNT = "show_count_v2_";
  /**
   * Prefix for the millisecond time of the last automatic dialog, keyed per config version like
   * the show count.
   */
  private static final String SP_KEY_LAST_SHOW_TIME = "last_show_time_v2_";
  /**
   * Prefix followed by the cloud latest version and the current full version name. The stored long
   * is a millisecond time, Long.MAX_VALUE for "never again", and reads as -1 when absent.
   */
  private static final String SP_KEY_CLOUD_CHECK_VERSION_IGNORE = "cloud_check_client_not_compatible_";
  /**
   * One-shot flag set by markCloudServerUpgradeChanged and consumed by needShowDialog, which then
   * treats the stored count and time as zero.
   */
  private static final String SP_KEY_CLOUD_CHECK_UPGRADE_CHANGED = "cloud_server_upgrade_change";

  /**
   * Set true once either source yields a usable upgrade; reset to false when the upgrade-info
   * response is missing, of type 0 or rejected by the version check.
   */
  public static boolean hasUpgrade = false;
  public static String latestVersionName = "";
  /**
   * Cleared when the cloud check returns the -63000003 result.
   */
  public static boolean showDialogEnabled = true;
  /**
   * Read by showUpdateDialogDelayed to choose the host activity and whether to show progress;
   * showUpgradeDialog resets it to false once a dialog is built.
   */
  public static boolean dialogShowing = false;
  /**
   * Shared downloader whose state and registered dialog every dialog path consults before showing
   * or acting.
   */
  public static DownloadAppUtils downloadAppUtils = DownloadAppUtils.getInstance();

  public static DownloadAppUtils getDownloadAppUtils() {
    return downloadAppUtils;
  }

  public static boolean isDialogShowing() {
    return dialogShowing;
  }

  public static void setShowDialogEnabled(boolean enabled) {
    showDialogEnabled = enabled;
  }

  public static boolean isShowDialogEnabled() {
    return showDialogEnabled;
  }

  public static boolean isHasUpgrade() {
    return hasUpgrade;
  }

  public static String getLatestVersion() {
    return latestVersionName;
  }

  /**
   * Handles an upgrade-info response. Without a usable upgrade, it hands off to
   * requestCloudVersionCheck, which reports to the callback itself. Otherwise it records the
   * version, raises the red point, possibly shows a dialog, and reports true.
   */
  public static void upgradeFromOldWay(Upgrade.UpGradeInfoRsp upgradeInfo, boolean isCheckFromUser,
      UpgradeCallback callback) {
    Logger3.info(TAG, "onUpgradeFromOldWay");

    // A null response or upgradetype 0 means no upgrade from this source, so the cloud check
    // decides instead.
    if (upgradeInfo == null || upgradeInfo.upgradetype == 0) {
      hasUpgrade = false;
      latestVersionName = "";
      requestCloudVersionCheck(isCheckFromUser, callback);
      return;
    }

    // 版本比较
    latestVersionName = new String(upgradeInfo.appversion);
    // Only a version that VersionChecker accepts against the running full version counts as an
    // upgrade; anything else also falls back to the cloud check.
    if (VersionChecker.isVersionCompatible(latestVersionName, WwUtil.getFullVersionName())) {
      hasUpgrade = true;
      markRedPoint(upgradeInfo.upgradeConfigVersion, upgradeInfo.isRedPoint);
    } else {
      hasUpgrade = false;
      latestVersionName = "";
      requestCloudVersionCheck(isCheckFromUser, callback);
      return;
    }

    // needShowDialog may write the show counter and time as a side effect, so it is evaluated
    // exactly once here.
    boolean shouldShowDialog = needShowDialog(isCheckFromUser, upgradeInfo);
    if (shouldShowDialog) {
      String title;
      // User-started checks take checkUpgradeTitle and checkUpgradeTips, automatic checks take
      // upgradeTitle and upgradeTips.
      if (isCheckFromUser) {
        title = new String(upgradeInfo.checkUpgradeTitle);
      } else {
        title = new String(upgradeInfo.upgradeTitle);
      }
      // 标题为空时使用默认标题
      if (TextUtils.isEmpty(title)) {
        // An empty server title is replaced by a formatted string resource that includes the
        // config version.
        title = WwUtil.formatStringRes(StringRes4.f2, upgradeInfo.upgradeConfigVersion);
      }
      String newAppVersion = latestVersionName;
      String content;
      if (isCheckFromUser) {
        content = new String(upgradeInfo.checkUpgradeTips);
      } else {
        content = new String(upgradeInfo.upgradeTips);
      }
      // upgradetype 1 is a forced upgrade, so the dialog is built non-cancelable.
      boolean force = upgradeInfo.upgradetype == 1;
      // In this branch the delay expression is always 0, so user checks show immediately.
      if (isCheckFromUser) {
        showUpdateDialogDelayed(!force, title, content, newAppVersion,
            StringUtil.bytesToString(upgradeInfo.upgradeUrl), StringUtil.bytesToString(upgradeInfo.localUpgradeUrl),
            StringUtil.bytesToString(upgradeInfo.localUpgradeFileid), upgradeInfo.localUpgradeSize,
            isCheckFromUser ? 0 : 2000);
      } else {
        // Automatic checks skip the dialog while a download is running and wait 2000 ms otherwise.
        if (downloadAppUtils.getDownloadState() != DownloadAppUtils.DownloadState.DOWNLOADING) {
          showUpdateDialogDelayed(!force, title, content, newAppVersion,
              StringUtil.bytesToString(upgradeInfo.upgradeUrl), StringUtil.bytesToString(upgradeInfo.localUpgradeUrl),
              StringUtil.bytesToString(upgradeInfo.localUpgradeFileid), upgradeInfo.localUpgradeSize,
              isCheckFromUser ? 0 : 2000);
        }
      }
    }
    // True is reported whenever an upgrade was found, whether or not a dialog was shown.
    if (callback != null) {
      callback.onResult(true);
    }
  }

  /**
   * Offers a switch to Simplified Chinese. It reports 1 at once unless the needCheckLanguage flag
   * is set, the user is logged in, the language type is non-zero and the account is not a company
   * account.
   */
  public static void checkUpdateServer(final ICommonResultCallback callback) {
    Logger3.info(TAG, "checkUpdateServer for language: ", WwUtil.needCheckLanguage, AccountUtil.isLoggedIn(),
        WeworkUtil2.getLanguageType(), AccountUtil.isCompanyAccount());
    if (!WwUtil.needCheckLanguage
        || !AccountUtil.isLoggedIn()
        || WeworkUtil2.getLanguageType() == 0
        || AccountUtil.isCompanyAccount()
    ) {
      if (callback != null) {
        callback.onResult(1);
      }
      return;
    }
    final Activity activity = ActivityLifecycleManager.getTopActivity();
    // The prompt is hosted on whatever activity is currently on top.
    Logger3.info(TAG, "show Common dialog: ", activity.toString());
    DialogHelper.showConfirmDialog(
        activity,
        null,
        WwUtil.getStringRes(StringRes4.O1),
        WwUtil.getStringRes(StringRes4.S),
        WwUtil.getStringRes(StringRes4.V1),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Positive dismisses and reports 1; negative switches the locale and reports 0 right
            // away, before setLocale's callback has run.
            if (which == DialogInterface.BUTTON_POSITIVE) {
              dialog.dismiss();
              if (callback != null) {
                callback.onResult(1);
              }
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
              // Progress is shown before setLocale and dismissed in its callback. That callback
              // then opens the home screen and finishes the old activity.
              if (activity instanceof SuperActivity) {
                ((SuperActivity)activity).showProgress("");
              }
              // 切换为简体中文后重启到首页
              LocaleSetter.setLocale(Locale.SIMPLIFIED_CHINESE, (resultCode, resultMessage) -> {
                if (activity instanceof SuperActivity) {
                  ((SuperActivity)activity).dismissProgress();
                }
                WwUtil.startActivitySimple(activity, IntentFactory.createHomeIntent(true));
                activity.finish();
                dialog.dismiss();
              });
              if (callback != null) {
                callback.onResult(0);
              }
            }
          }
        }
    ).setCanceledOnTouchOutside(false);
    // The flag is cleared only after the dialog is shown, so the early return leaves it set for a
    // later attempt.
    WwUtil.needCheckLanguage = false;
  }

  /**
   * 是否需要显示升级弹窗
   * 1.手动升级检查或强制升级必须显示
   * 2.自动升级检查时，需处于前台、未超过显示次数且达到时间间隔
   * 3.静默升级模式下，还需服务端允许弹窗
   */
  public static boolean needShowDialog(boolean isCheckFromUser, Upgrade.UpGradeInfoRsp upgradeInfo) {

    // 读一次SP
    SharedPreferences prefs = WwUtil.appContext.getSharedPreferences(SP_FILE_UPGRADE, Context.MODE_PRIVATE);
    // Counters are keyed by config version, so a new config version starts with a count of 0 and
    // no last time.
    int configVersion = upgradeInfo.upgradeConfigVersion;
    String showCountKey = SP_KEY_SHOW_COUNT + configVersion;
    String showTimeKey = SP_KEY_LAST_SHOW_TIME + configVersion;
    // This flag lives in the same file as prefs; it is read here but written through PrefsHelper.
    boolean changeSvr = PrefsHelper.getPreferences(SP_FILE_UPGRADE).getBoolean(SP_KEY_CLOUD_CHECK_UPGRADE_CHANGED, false);
    // When the flag is set, count and time read as 0 and the flag is cleared synchronously with
    // commit. A zero time makes the interval the full epoch seconds, which passes any interval
    // setting.
    int showCount = changeSvr ? 0 : prefs.getInt(showCountKey, 0);
    long showTime = changeSvr ? 0 : prefs.getLong(showTimeKey, 0);
    if (changeSvr) {
      PrefsHelper.getPreferences(SP_FILE_UPGRADE).edit().putBoolean(SP_KEY_CLOUD_CHECK_UPGRADE_CHANGED, false).commit();
    }
    long currentTime = System.currentTimeMillis();
    // The interval is in seconds. If the last show was 90,000 ms ago it is 90, so an
    // upgradeInterval of 60 passes.
    long interval = (currentTime - showTime) / 1000;
    String log = "needShowDialog, isManual: " + isCheckFromUser + ", type: " + upgradeInfo.upgradetype + ", interval: " + interval + "/" + upgradeInfo.upgradeInterval + ", showCount: " + showCount + "/" + upgradeInfo.upgradeTimes + ", foreground: " + !ActivityStack.getInstance().isBackground() + "  resp.isUpgradeDialog = " + upgradeInfo.isUpgradeDialog;
    Logger3.log(4, TAG, log);
    // Only automatic, non-forced checks are throttled; user checks and upgradetype 1 always return
    // true below.
    if (!isCheckFromUser && upgradeInfo.upgradetype != 1) {
      // 前台、未超次数、达到时间间隔
      boolean autoShow = !ActivityStack.getInstance().isBackground() && showCount < upgradeInfo.upgradeTimes && interval >= upgradeInfo.upgradeInterval;
      // 静默期检查
      if (VersionChecker.isSilentUpgradeMode()) {
        // In silent upgrade mode, the server's isUpgradeDialog must also allow the dialog.
        autoShow = autoShow && upgradeInfo.isUpgradeDialog;
      }
      // 可以显示，更新SP
      if (autoShow) {
        // The count and time are stored only when the dialog will show, so rejected checks do not
        // use up a show. After a reset flag, the stored count restarts at 1.
        prefs.edit().putInt(showCountKey, showCount + 1)
            .putLong(showTimeKey, System.currentTimeMillis()).apply();
      }
      return autoShow;
    }
    // 手动检查或强制升级直接弹
    return true;
  }

  public static void markCloudServerUpgradeChanged() {
    // Written with commit so the flag is on disk before the next needShowDialog reads it.
    PrefsHelper.getPreferences(SP_FILE_UPGRADE).edit().putBoolean(SP_KEY_CLOUD_CHECK_UPGRADE_CHANGED, true).commit();
  }

  public static void markRedPoint(int upgradeConfigVersion, boolean isRedPoint) {
    // The marker key is per config version; the contains check raises the red point only the first
    // time a config version asks for it.
    String reminderTimesKey = "show_red_point_v2_" + upgradeConfigVersion;
    if (isRedPoint && !PrefsHelper.getPreferences(SP_FILE_UPGRADE).contains(reminderTimesKey)) {
      PrefsHelper.getEditor(SP_FILE_UPGRADE).putBoolean(reminderTimesKey, true).apply();
      refreshRedPoint(true);
    }
  }

  public static boolean isFirstCloudCheck(String version) {
    // True only when no ignore time is stored for this version and build. handleCloudVersionCheck
    // calls it before storing a time, so the red point is raised once per version.
    long ignoreTime = getCloudCheckIgnoreTime(version);
    if (ignoreTime == -1) {
      return true;
    } else {
      return false;
    }
  }

  public static void refreshRedPoint(boolean refresh) {
    // Sets the four red point keys to the given value and publishes a refresh topic.
    FeatureSwitch2.setRedPoints(refresh, RedPointKeys.P, RedPointKeys.Q, RedPointKeys.S, RedPointKeys.U);
    WwUtil.getSingletonHelper().publish("topic_refresh_red_point", 0, 0, 0, null);
  }

  public static long getCloudCheckIgnoreTime(String version) {
    // The key combines the cloud latest version and the running full version, so a new latest
    // version or an installed update starts fresh at -1.
    String key = SP_KEY_CLOUD_CHECK_VERSION_IGNORE + version + WwUtil.getFullVersionName();
    return PrefsHelper.getPreferences(SP_FILE_UPGRADE).getLong(key, -1);
  }

  /**
   * User checks always show. With no stored time it shows; with Long.MAX_VALUE it never shows;
   * otherwise it stays quiet for one week after the stored time.
   */
  public static boolean shouldShowCloudVersionDialog(boolean isCheckFromUser, String version) {
    if (isCheckFromUser) {
      return true;
    }
    long ignoreTime = getCloudCheckIgnoreTime(version);
    if (ignoreTime == -1) {
      return true;
    } else if (ignoreTime == Long.MAX_VALUE) {
      Logger3.info(TAG, "CloudVersionCheck:user set never notice");
      return false;
    } else {
      long timeNow = System.currentTimeMillis();
      // 604,800,000 ms. A time stored 3 days ago gives 3 + 7 days, later than now, so no dialog;
      // after 8 days it shows again.
      long oneWeekMillis = 7 * 24 * 3600 * 1000L;
      // 如果ignore时间在一周内，不弹窗
      if (ignoreTime + oneWeekMillis > timeNow) {
        Logger3.info(TAG, "CloudVersionCheck:do not notice because during interval");
        return false;
      }
      return true;
    }
  }

  /**
   * Asks the department service of the current profile to check this app name and full version.
   * The result arrives in the callback, and every outcome except the -63000002 branch reports
   * false.
   */
  public static void requestCloudVersionCheck(boolean isCheckFromUser, UpgradeCallback callback) {
    String appShortName = WwUtil.getAppDisplayName();
    String currentAppVersion = WwUtil.getFullVersionName();
    Application app = Application.getInstance();
    app.GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService()
        .cloudCheckVersion(appShortName, currentAppVersion,
            new DepartmentService.ICloudCheckVersionCallback() {
              @Override
              public void onCloudCheckVersion(int iRet, Upgrade.CheckMinVersionRsp checkMinVersionRsp) {
                // A non-zero return code or a null response counts as no upgrade.
                if (iRet != 0 || checkMinVersionRsp == null) {
                  if (callback != null) {
                    callback.onResult(false);
                  }
                  return;
                }
                Logger3.info(TAG, "CloudVersionCheck:", checkMinVersionRsp.checkRet);
                // checkRet 0 leaves all state untouched.
                if (checkMinVersionRsp.checkRet == 0) {
                  if (callback != null) {
                    callback.onResult(false);
                  }
                  return;
                }
                // 服务端不兼容
                if (checkMinVersionRsp.checkRet == -63000003) {
                  if (callback != null) {
                    callback.onResult(false);
                  }
                  // Besides reporting false, this result disables upgrade dialogs through
                  // showDialogEnabled and publishes a topic for listeners.
                  setShowDialogEnabled(false);
                  WwUtil.getSingletonHelper().publish("topic_cloud_check_svr_not_compatible", 0, 0, 0, null);
                  return;
                }
                // 低于最小可用版本
                if (checkMinVersionRsp.checkRet == -63000002) {
                  // Only this result goes on to read the download URL and may show a dialog.
                  handleCheckMinVersionRsp(checkMinVersionRsp, isCheckFromUser, callback);
                  return;
                }
                if (callback != null) {
                  callback.onResult(false);
                }
                return;
              }
            }
        );
  }

  /**
   * Plain delegate kept as a separate entry point.
   */
  public static void handleCheckMinVersionRsp(Upgrade.CheckMinVersionRsp checkMinVersionRsp,
      boolean isCheckFromUser, UpgradeCallback callback) {
    handleCloudVersionCheck(checkMinVersionRsp, isCheckFromUser, callback);
  }

  public static void handleCloudVersionCheck(Upgrade.CheckMinVersionRsp checkMinVersionRsp,
      boolean isCheckFromUser, UpgradeCallback callback) {
    final String url = StringUtil.bytesToString(checkMinVersionRsp.downloadUrl);
    String title = StringUtil.bytesToString(checkMinVersionRsp.title);
    String content = StringUtil.bytesToString(checkMinVersionRsp.content);
    String latestVersion = StringUtil.bytesToString(checkMinVersionRsp.latestVer);
    // url或latestVer为空的云端返回则忽略
    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(latestVersion)) {
      Logger3.error(TAG, "CloudVersionCheck:url or latestVer is empty");
      if (callback != null) {
        callback.onResult(false);
      }
      return;
    } else {
      // Upgrade state is set and true is reported before the throttling decision, so the callback
      // sees true even when no dialog follows.
      hasUpgrade = true;
      latestVersionName = latestVersion;
      if (callback != null) {
        callback.onResult(true);
      }
    }

    // This must run before the timestamp write below, otherwise the stored time would make the
    // first check read as seen.
    if (isFirstCloudCheck(latestVersion)) {
      refreshRedPoint(true);
    }

    if (!shouldShowCloudVersionDialog(isCheckFromUser, latestVersion)) {
      Logger3.info(TAG, "CloudVersionCheck:should not show dialog", isCheckFromUser, latestVersion);
      return;
    } else {
      // The current time is stored when the dialog is shown, which starts the one-week quiet
      // period even if the user just closes it.
      final String ignoreKey = SP_KEY_CLOUD_CHECK_VERSION_IGNORE + latestVersion + WwUtil.getFullVersionName();
      PrefsHelper.getEditor(SP_FILE_UPGRADE).putLong(ignoreKey, System.currentTimeMillis()).apply();
      final Activity topActivity = ActivityLifecycleManager.getTopActivity();
      DialogHelper
          .showConfirmDialog(
              topActivity,
              title,
              content,
              WwUtil.getStringRes(isCheckFromUser ? StringRes4.e2 : StringRes4.d2),
              WwUtil.getStringRes(isCheckFromUser ? StringRes4.D : StringRes4.M),
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // Positive opens the download URL through an ACTION_VIEW intent rather than
                  // through DownloadAppUtils.
                  if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    WwUtil.startActivityDefault(intent);
                  }
                  if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // Only automatic checks store Long.MAX_VALUE, which silences this version for
                    // this build; user checks never store it.
                    if (!isCheckFromUser) {
                      // 给个最大时间，永远不提示
                      PrefsHelper.getEditor(SP_FILE_UPGRADE).putLong(ignoreKey, Long.MAX_VALUE).apply();
                    }
                  }
                }
              }
          ).setCanceledOnTouchOutside(false);
    }
  }

  /**
   * Shows a non-cancelable upgrade dialog from the minimum-permitted-version entry in domain info.
   * It uses a string resource as the version, no file id, size 0 and no delay. Nothing happens
   * when domain info or the entry is absent, or while a download is running.
   */
  public static void showMinPermitVersionCheck(Activity activity) {
    final WwLoginKeys.DomainsInfo domainsInfo = DomainInfo.get();
    if (domainsInfo == null || domainsInfo.minPermitVerCheck == null) {
      return;
    }

    WwLoginKeys.MinPermitVerCheck minPermitVerCheck = DomainInfo.get().minPermitVerCheck;
    String title = StringUtil.bytesToString(minPermitVerCheck.title);
    String content = StringUtil.bytesToString(minPermitVerCheck.content);
    String upgradeUrl = StringUtil.bytesToString(minPermitVerCheck.androidDownloadUrl);
    String localUpgradeUrl = StringUtil.bytesToString(minPermitVerCheck.localAndroidDownloadUrl);
    if (downloadAppUtils.getDownloadState() != DownloadAppUtils.DownloadState.DOWNLOADING) {
      showUpdateDialogDelayed(false, title, content,
          WwUtil.getStringRes(StringRes4.d2), upgradeUrl, localUpgradeUrl, null, 0, 0);
    }
  }

  public static void showUpdateDialogDelayed(final boolean cancelable, final String title,
      final String content, final String newAppVersion, final String upgradeUrl,
      final String localUpgradeUrl, final String upgradeFileId, final long upgradeFileSize,
      final int delayTime) {
    Logger3.info(TAG, "is going to show update dialog, delayTime:" + delayTime);
    // Runs after delayTime ms on the thread that ThreadUtil posts to.
    ThreadUtil.postDelayed(new Runnable() {
      @Override
      public void run() {
        Activity activity;
        // While dialogShowing is set, the dialog is hosted on the activity looked up through
        // ConfigManager2's configured activity class instead of the top activity.
        if (isDialogShowing()) {
          activity = ActivityLifecycleManager.instance.findActivity(ConfigManager2.getInstance().getAboutRTXActivity());
        } else {
          activity = ActivityLifecycleManager.getTopActivity();
        }

        // Progress covers the file check below and is dismissed under the same condition before
        // the dialog appears.
        if (isDialogShowing() && activity instanceof SuperActivity) {
          Logger3.info(TAG, "showUpgradeDialog showProgress");
          ((SuperActivity)activity).showProgress("");
        }
        Observable
            .create(new Observable.OnSubscribe<Boolean>() {
              @Override
              public void call(Subscriber<? super Boolean> subscriber) {
                // The package name is the MD5 hex of URL plus version, so the same URL and version
                // map to the same file. It must be set before hasDownloaded, which checks that
                // name.
                DownloadAppUtils.apkFileName = CryptoUtil.md5Hex(upgradeUrl + newAppVersion) + ".apk";
                boolean isDownloaded = DownloadAppUtils.hasDownloaded();
                DownloadAppUtils.upgradeTitle = newAppVersion;
                DownloadAppUtils.upgradeDesc = upgradeUrl;
                Logger3.debug(TAG, "showUpgradeDialog set appName", DownloadAppUtils.apkFileName, isDownloaded);
                subscriber.onNext(isDownloaded);
                subscriber.onCompleted();
              }
            })
            .subscribeOn(ThreadUtil.getIoScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<Boolean>() {
              @Override
              public void call(final Boolean hasDownload) {
                if (isDialogShowing() && activity instanceof SuperActivity) {
                  Logger3.info(TAG, "showUpgradeDialog dismissProgress");
                  ((SuperActivity)activity).dismissProgress();
                }
                showUpgradeDialogForActivity(activity, hasDownload, cancelable, title, content,
                    newAppVersion, upgradeUrl, localUpgradeUrl, upgradeFileId, upgradeFileSize);
              }
            })
            .subscribe();
      }
    }, delayTime);
  }

  /**
   * Plain delegate that passes every argument on unchanged.
   */
  public static void showUpgradeDialogForActivity(Context activity, boolean hasDownload,
      final boolean cancelable, String title, String content, String newAppVersion,
      final String upgradeUrl, final String localUpgradeUrl, final String upgradeFileId,
      final long upgradeFileSize) {
    showUpgradeDialog(activity, hasDownload, cancelable, title, content, newAppVersion,
        upgradeUrl, localUpgradeUrl, upgradeFileId, upgradeFileSize);
  }

  /**
   * 展示升级弹框
   *
   * @param top 弹框显示基础activity
   * @param hasDownload 是否已下载安装包
   * @param cancelable 是否可取消
   * @param title 弹框标题
   * @param content 弹框内容
   * @param newAppVersion 新版本
   * @param upgradeUrl 升级url
   * @param localUpgradeUrl 本地升级url
   * @param upgradeFileId 升级fileId
   * @param upgradeFileSize 升级包大小
   */
  public static void showUpgradeDialog(Context top, final boolean hasDownload,
      final boolean cancelable, String title, String content, String newAppVersion, final String upgradeUrl,
      final String localUpgradeUrl, final String upgradeFileId, final long upgradeFileSize) {
    Logger3.log(4, TAG, "showUpgradeDialog cancelable:" + cancelable + " ,title: " + title + " ,content:" + content + " ,newVersionName:" + newAppVersion + " ,upgradeUrl:" + upgradeUrl + " ,localUpgradeUrl:" + localUpgradeUrl + " ,fileId:" + upgradeFileId + ",fileSize:" + upgradeFileSize + " ,top:" + top);
    // Without a host context nothing is shown.
    if (top == null) {
      Logger3.debug(TAG, "showUpgradeDialog context == null return");
      return;
    }
    // Non-cancelable dialogs get a null negative label.
    String negativeStr = cancelable ? WwUtil.getStringRes(StringRes4.D) : null;
    // An already-visible download dialog on the same host is kept; one on a different host is
    // dismissed and replaced.
    if (downloadAppUtils.getDownloadDialog() != null && downloadAppUtils.getDownloadDialog().isShowing()) {
      if (top == downloadAppUtils.getDownloadDialog().getHostActivity()) {
        Logger3.debug(TAG, "showUpgradeDialog downloadAppDialog isShowing, same activity return");
        return;
      } else {
        Logger3.debug(TAG, "showUpgradeDialog downloadAppDialog isShowing, different activity, dismiss old dialog");
        downloadAppUtils.getDownloadDialog().dismiss();
      }
    }
    // When the file exists, the title is tagged and the positive label changes.
    DownloadAppDialog dialog = DialogHelper
        .createDownloadDialog(
            top,
            hasDownload ? DownloadAppUtils.buildTagSpannable(title) : title,
            content,
            WwUtil.getStringRes(hasDownload ? StringRes4.D0 : StringRes4.e2),
            negativeStr,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                DownloadAppDialog downloadAppDialog;
                // All button handling needs the DownloadAppDialog methods, so any other dialog
                // type is ignored.
                if (dialog instanceof DownloadAppDialog) {
                  downloadAppDialog = (DownloadAppDialog)dialog;
                } else {
                  downloadAppDialog = null;
                }
                if (downloadAppDialog == null) {
                  Logger3.debug(TAG, "downloadAppDialog == null");
                  return;
                }
                // The state is read at click time, while hasDownload was fixed when the dialog was
                // built.
                DownloadAppUtils.DownloadState state = downloadAppUtils.getDownloadState();
                Logger3.log(4, TAG, "v: " + which + " ,hasDownload : " + hasDownload + " ,appName : " + DownloadAppUtils.apkFileName + " ,state: " + state);
                if (which == DialogInterface.BUTTON_POSITIVE) {
                  /*
                   * 1.已经下载安装包，点击“升级”直接安装
                   */
                  if (hasDownload) {
                    // Forced dialogs stay up while the install starts from downloadDir and
                    // apkFileName.
                    if (cancelable) {
                      downloadAppUtils.dismissDownloadDialog();
                    }
                    String path = new File(DownloadAppUtils.downloadDir,
                        DownloadAppUtils.apkFileName).getAbsolutePath();
                    downloadAppUtils.installAppWithCheck(path);
                  } else {
                    /*
                     * 2.需要点击“下载”，且无正在进行中的下载，则开始下载
                     * 3.需要点击“升级”，但上次下载未完成，则继续下载
                     */
                    switch (state) {
                      // With no file found, these states start a fresh download with auto-install
                      // on and switch the dialog to its progress view.
                      case DOWNLOAD_BEFORE:
                      case DOWNLOAD_CANCEL:
                      case DOWNLOAD_SUCCESS:
                        downloadAppDialog.showDownloadProgress();
                        DownloadAppUtils.autoInstallEnabled = true;
                        DownloadAppUtils.getInstance().downloadApk(upgradeUrl, localUpgradeUrl,
                            upgradeFileId, upgradeFileSize);
                        break;
                      case DOWNLOADING:
                        // 下载界面已在运行则关闭弹窗，否则开启下载界面
                        if (downloadAppDialog.isDownloadRunning()) {
                          downloadAppUtils.dismissDownloadDialog();
                        } else {
                          DownloadAppUtils.autoInstallEnabled = true;
                          downloadAppDialog.showDownloadProgress();
                        }
                        break;
                      case DOWNLOAD_ERROR:
                        // Retries the download without changing autoInstallEnabled.
                        downloadAppDialog.showDownloadProgress();
                        downloadAppUtils.downloadApk(upgradeUrl, localUpgradeUrl, upgradeFileId, upgradeFileSize);
                        break;
                    }
                  }
                }
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                  // 强制升级，点击不会消失弹窗
                  if (!cancelable) {
                    return;
                  }
                  /*
                   * 非强制升级时，点击会消失Dialog
                   * 1. 如果已经下载完成，什么都不做；
                   * 2. 如果未下载，未开始时尝试静默下载，下载中则停止下载；
                   */
                  downloadAppUtils.dismissDownloadDialog();
                  // A finished download needs nothing more. Otherwise, idle states start a
                  // background download without auto-install when the network allows it, and
                  // running or failed states stop the download only if the dialog reports it
                  // running.
                  if (!hasDownload) {
                    switch (state) {
                      case DOWNLOAD_BEFORE:
                      case DOWNLOAD_CANCEL:
                        DownloadAppUtils.autoInstallEnabled = false;
                        if (downloadAppUtils.isNetworkAllowedForDownload()) {
                          Logger3.debug(TAG, "触发静默下载");
                          downloadAppUtils.downloadApk(upgradeUrl, localUpgradeUrl, upgradeFileId, upgradeFileSize);
                        }
                        break;
                      case DOWNLOAD_ERROR:
                      case DOWNLOADING:
                        if (downloadAppDialog.isDownloadRunning()) {
                          downloadAppUtils.stopDownload();
                        }
                        break;
                    }
                  }
                }
              }
            });
    DownloadAppUtils.forceUpgrade = cancelable;
    // Reset here so later showUpdateDialogDelayed calls use the top activity again.
    dialogShowing = false;
    // Registering the dialog lets the next call detect it in the isShowing check above.
    downloadAppUtils.setDownloadAppDialog(dialog);
    dialog.setCancelable(cancelable);
    dialog.setCanceledOnTouchOutside(false);
    // 用户下载中
    if (DownloadAppUtils.autoInstallEnabled && downloadAppUtils.getDownloadState() == DownloadAppUtils.DownloadState.DOWNLOADING) {
      Logger3.info(TAG, "showUpgradeDialog isUserDownload & DOWNLOADING，展示下载中弹窗");
      dialog.showDownloadProgress();
      dialog.findViewById(ResIds.download_hide_btn).setVisibility(cancelable ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Without a download URL in domain info, it shows the content with a single button that does
   * nothing. Otherwise it offers a download of the domain info's Android URLs.
   */
  public static void showSpecialDownloadDialog(final Context top, String content) {
    Logger3.debug(TAG, "showSpecialDownloadDialog", content);
    final WwLoginKeys.DomainsInfo domainsInfo = DomainInfo.get();
    if (domainsInfo == null || domainsInfo.appDownloadUrl == null) {
      DialogHelper.showConfirmDialog(top, null, content, WwUtil.getStringRes(StringRes4.O), null, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          onNoOpClick(dialog, which);
        }
      });
      return;
    }

    WwLoginKeys.DomainsInfo.APPDownloadURL appUrl = domainsInfo.appDownloadUrl;
    final String url = appUrl.androidDownloadUrl;
    final String localUrl = appUrl.localAndroidDownloadUrl;

    String positiveStr = WwUtil.getStringRes(StringRes4.t);
    String negativeStr = WwUtil.getStringRes(StringRes4.D);
    DialogHelper.showConfirmDialog(
        top, null, content, positiveStr, negativeStr, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            onSpecialDownloadClick(localUrl, url, dialog, which);
          }
        });

  }

  public static void onSpecialDownloadClick(String localUrl, final String url,
      final DialogInterface dialog, final int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      // The package name comes from the MD5 hex of the local URL alone, unlike the
      // URL-plus-version name in showUpdateDialogDelayed.
      DownloadAppUtils.apkFileName = CryptoUtil.md5Hex(localUrl) + ".apk";
      Logger3.debug(TAG, "showSpecialDownloadDialog user click, set appName", DownloadAppUtils.apkFileName);
      DownloadAppUtils.forceUpgrade = true;
      // Downloads with no file id and size 0; the negative button does nothing.
      downloadAppUtils.downloadApk(url, localUrl, null, 0);
    }
  }

  /**
   * Empty listener for the single-button dialog.
   */
  public static void onNoOpClick(DialogInterface dialog, int which) {

  }

  /**
   * The module API's form: shows the upgrade dialog over the top activity.
   * downloaded is non-zero when the package is already downloaded.
   */
  public static void showUpgradeDialog(boolean cancelable, String title, String content, String newAppVersion,
      String upgradeUrl, String localUpgradeUrl, String upgradeFileId, long upgradeFileSize, int downloaded) {
    // Unlike showUpdateDialogDelayed, this runs immediately, does no file check and leaves
    // apkFileName as it is.
    showUpgradeDialog(ActivityLifecycleManager.getTopActivity(), downloaded != 0, cancelable, title, content,
        newAppVersion, upgradeUrl, localUpgradeUrl, upgradeFileId, upgradeFileSize);
  }
}
