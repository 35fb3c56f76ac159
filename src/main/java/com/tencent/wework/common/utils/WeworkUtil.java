/*
 * Collects static helpers for an Android app: starting capture intents for a result, dialing,
 * reading this process's CPU rate from top, filling a DeviceInfo, choosing file and tab icons,
 * keeping an install sequence id, dispatching record-auth commands, sending statistics reports and
 * switching the UI locale. Most helpers are independent and handle their own failures by logging
 * or toasting rather than throwing. jumpToRecordAuth and openRecordAuthActivity start activities
 * through the static sContext, which must be assigned before they run. The other helpers read
 * WwUtil.appContext rather than this class's appContext field.
 */
package com.tencent.wework.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.wework.common.utils.FileUtil.FileType;
import com.tencent.wework.foundation.annotation.Export;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.statistics.SS;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import moai.oss.local.OssDefine;

import unnamed.AccountUtil;
import unnamed.AppLogger;
import unnamed.DeviceInfo;
import unnamed.DialogHelper2;
import unnamed.DrawableIds;
import unnamed.FeatureToggles;
import unnamed.KeyValueStore;
import unnamed.Logger3;
import unnamed.MediaStoreHelper;
import unnamed.MeetingSettings;
import unnamed.StringIds;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.UrlOpener;
import unnamed.WwLog;

public class WeworkUtil {

	/**
	 * Context used by openRecordAuthActivity to start activities; if it is null, the start throws
	 * inside that method's try and it returns false.
	 */
	public static Context sContext;
	
	/**
	 * Computed once when the class loads, so a later change to the base directory does not reach
	 * it.
	 */
	public final static String backupDbPath = FileUtil.getBaseDirPath() + "backupDB.zip";

	/**
	 * Does nothing when bDestory is true or act or storeHelper is null. Otherwise it launches
	 * storeHelper's primary intent for a result under intentId. A null intent, a SecurityException
	 * and a missing target activity all show the same launch-failed toast.
	 */
	public static void startPrimaryIntent(Activity act, MediaStoreHelper storeHelper, Bundle data, int intentId, boolean bDestory) {
		if (bDestory) {
			return;
		}
		if (act == null || storeHelper == null) {

		} else {

			try {
				Intent intent = storeHelper.getPrimaryIntent();
				if (intent == null) {
					ToastUtil.showResourceToast(StringIds.intentLaunchFailed);
				} else {

					act.startActivityForResult(intent, intentId);
				}
			} catch (SecurityException e) {
				ToastUtil.showResourceToast(StringIds.intentLaunchFailed);
			} catch (ActivityNotFoundException e) {
				ToastUtil.showResourceToast(StringIds.intentLaunchFailed);
			}

		}
	}

	/**
	 * Same rules as startPrimaryIntent, using storeHelper's secondary intent.
	 */
	public static void startSecondaryIntent(Activity act, MediaStoreHelper storeHelper, Bundle data, int intentId, boolean bDestory) {
		if (bDestory) {
			return;
		}
		if (act == null || storeHelper == null) {

		} else {
			try {
				Intent intent = storeHelper.getSecondaryIntent();
				if (intent == null) {
					ToastUtil.showResourceToast(StringIds.intentLaunchFailed);
				} else {
					act.startActivityForResult(intent, intentId);
				}
			} catch (SecurityException e) {
				ToastUtil.showResourceToast(StringIds.intentLaunchFailed);
			} catch (ActivityNotFoundException e) {
				ToastUtil.showResourceToast(StringIds.intentLaunchFailed);
			}
		}
	}

	/** True while the screen is neither finishing nor destroyed. */
	public static boolean isActivityAlive(android.app.Activity activity) {
		return activity != null && !activity.isFinishing() && !activity.isDestroyed();
	}

	/**
	 * Returns the connection state at once. When offline it also shows an alert with no title and
	 * no click listener; the caller does not wait for it.
	 */
	public static boolean checkNetworkAndWarn(Context context) {
		boolean isNetworkConnected = NetworkUtil.isNetworkConnected();
		if (!isNetworkConnected) {
			DialogHelper2.showAlert(context, null, WwUtil.getStringRes(StringIds.networkUnavailable), WwUtil.getStringRes(StringIds.networkDialogConfirm), null);
		}

		return isNetworkConnected;
	}

	/**
	 * 拨打电话的通用调用(调用系统的dial程序实现)
	 * 
	 * @param number
	 * @param longclip true时对不足6位的号码添加固定前缀
	 */
	public static void dialPhone(String number, boolean longclip) {
		WwLog.logDebug("WeworkUtil", "dialPhone", number);
		try {
			if (TextUtils.isEmpty(number)) {
				return;
			}
			String displayNumber = number;
			// Only with toggle163 on, longclip true and fewer than 6 characters: "12345" becomes
			// "0000-00000000,12345".
			if(FeatureToggles.toggle163 && displayNumber != null && displayNumber.length() < 6 && longclip) {
				displayNumber = "0000-00000000,"+displayNumber;
			}
			
			Intent dialIntent = new Intent(Intent.ACTION_DIAL);
			dialIntent.setData(Uri.parse("tel:" + displayNumber));
			// FLAG_ACTIVITY_NEW_TASK is required because the dialer is started from the
			// application context, not an activity.
			dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			WwUtil.appContext.startActivity(dialIntent);
		} catch (Exception e) {
			// Any failure, such as no dialer installed, is logged and dropped.
			WwLog.logWarnDev("WeworkUtil", "dialPhone: ", e);
			// ignore
		}
	}

	/**
	 * 获取当前app的CPU占用率
	 */
	public static float getCpuRate() {
		// Runs "top -n 1" and collects its stdout lines, then its stderr lines, then waits for it
		// to exit. It picks the lines that start with this process id and takes the ninth
		// whitespace-separated field as the rate. For example, a trimmed line "4321 u0_a88 10 -10
		// 1G 90M 60M S 7.5 2.1" splits so that index 8 is "7.5". If several lines match, the last
		// one parsed wins.
		Runtime runtime = Runtime.getRuntime();
		BufferedReader bufferedReader = null;
		float rate = 0;
		try {
			List<String> resultList = new ArrayList<String>();
			Process process = runtime.exec("top -n 1");
			bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			for (String line = null; (line = bufferedReader.readLine()) != null;) {
				resultList.add(line);
			}
			bufferedReader.close();
			// Reassigning the reader lets the finally block close the stderr reader.
			bufferedReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
			for (String line = null; (line = bufferedReader.readLine()) != null;) {
				resultList.add(line);
			}
			process.waitFor();
			for (String command : resultList) {
				if (command.trim().startsWith(String.valueOf(android.os.Process.myPid()))) {
					String[] rateInfo = command.trim().split("\\s+");
					// the 9th column of the process line holds the CPU rate
					if (rateInfo.length >= 9) {
						rate = Float.parseFloat(rateInfo[8]);
					}
				}
			}
			// A rate outside (0, 100] is still returned, but every collected line is logged for
			// diagnosis.
			if (rate <= 0.0 || rate > 100) {
				AppLogger.logDebug("WeworkUtil", "*********cpu rate exception*********");
				for (String command : resultList) {
					AppLogger.logDebug("WeworkUtil", command);
				}
				AppLogger.logDebug("WeworkUtil", "*********cpu rate exception*********");
			}
		} catch (Throwable t) {
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (Throwable t1) {
				}
			}
		}
		return rate;
	}

	/**
	 * 构建设备信息
	 */
	public static DeviceInfo buildDeviceInfo() {
		// Each field is copied only when its source is non-null, so a null source leaves
		// DeviceInfo's own default.
		DeviceInfo deviceInfo = new DeviceInfo();

		String imei = WwUtil.getImei();
		if (imei != null) {
			deviceInfo.imei = imei;
		}

		String phone = WwUtil.getLegacyEmptyString();
		if (phone != null) {
			deviceInfo.phone = phone;
		}

		String cpu = WwUtil.readCpuInfo();
		if (cpu != null) {
			deviceInfo.cpu = cpu;
		}

		if (WwUtil.getManufacturer() != null) {
			deviceInfo.manufacturer = WwUtil.getManufacturer();
		}

		String model = WwUtil.getDeviceModel();
		if (model != null) {
			deviceInfo.model = model;
		}

		if (WwUtil.getOsRelease() != null) {
			deviceInfo.osRelease = WwUtil.getOsRelease();
		}

		try {
			deviceInfo.sdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);

		} catch (Exception e) {

			// ignore
		}
		String buildDisplayId = WwUtil.getBuildDisplayId();

		if (buildDisplayId != null) {
			deviceInfo.buildDisplayId = buildDisplayId;
		}

		String osIncrementalVersion = WwUtil.getOsIncrementalVersion();

		if (osIncrementalVersion != null) {
			deviceInfo.osIncrementalVersion = osIncrementalVersion;
		}

		String buildFinger = android.os.Build.FINGERPRINT;

		if (buildFinger != null) {
			deviceInfo.fingerprint = buildFinger;
		}
		// Both reserved fields are set to 0 on every call, as are the screen sizes below
		// regardless of their values.
		deviceInfo.reservedFlag = 0;

		deviceInfo.reservedMode = 0;

		deviceInfo.screenHeight = WwUtil.getScreenHeight();
		deviceInfo.screenWidth = WwUtil.getScreenWidth();

		return deviceInfo;
	}

	@Export(types = { "mail", "local" })
	public static int getFileLargeIcon(String path) {
		// FileType.code reuses the HTML icon, and a type with no branch here, such as sketch,
		// keeps the large default.
		int iconId = DrawableIds.fileIconLargeDefault;
		FileType fileType = FileUtil.getFileType(path);
		if (fileType == FileType.audio) {
			iconId = DrawableIds.fileIconLargeAudio;
		} else if (fileType == FileType.compress) {
			iconId = DrawableIds.fileIconLargeCompress;
		} else if (fileType == FileType.email) {
			iconId = DrawableIds.fileIconLargeEmail;
		} else if (fileType == FileType.excel) {
			iconId = DrawableIds.fileIconLargeExcel;
		} else if (fileType == FileType.flash) {
			iconId = DrawableIds.fileIconLargeFlash;
		} else if (fileType == FileType.html) {
			iconId = DrawableIds.fileIconLargeHtml;
		} else if (fileType == FileType.image) {
			iconId = DrawableIds.fileIconLargeImage;
		} else if (fileType == FileType.keynote) {
			iconId = DrawableIds.fileIconLargeKeynote;
		} else if (fileType == FileType.numbers) {
			iconId = DrawableIds.fileIconLargeNumbers;
		} else if (fileType == FileType.pages) {
			iconId = DrawableIds.fileIconLargePages;
		} else if (fileType == FileType.pdf) {
			iconId = DrawableIds.fileIconLargePdf;
		} else if (fileType == FileType.ppt) {
			iconId = DrawableIds.fileIconLargePpt;
		} else if (fileType == FileType.psd) {
			iconId = DrawableIds.fileIconLargePsd;
		} else if (fileType == FileType.txt) {
			iconId = DrawableIds.fileIconLargeTxt;
		} else if (fileType == FileType.video) {
			iconId = DrawableIds.fileIconLargeVideo;
		} else if (fileType == FileType.word) {
			iconId = DrawableIds.fileIconLargeWord;
		} else if (fileType == FileType.code) {
			iconId = DrawableIds.fileIconLargeHtml;
		}
		return iconId;
	}

	public static int getFileSmallIcon(String path) {
		// Unlike the large variant, flash and code have no branch and get the default, while
		// sketch gets its own icon.
		int iconId = DrawableIds.fileIconSmallDefault;
		FileType fileType = FileUtil.getFileType(path);
		if (fileType == FileType.audio) {
			iconId = DrawableIds.fileIconSmallAudio;
		} else if (fileType == FileType.compress) {
			iconId = DrawableIds.fileIconSmallCompress;
		} else if (fileType == FileType.email) {
			iconId = DrawableIds.fileIconSmallEmail;
		} else if (fileType == FileType.excel) {
			iconId = DrawableIds.fileIconSmallExcel;
		} else if (fileType == FileType.html) {
			iconId = DrawableIds.fileIconSmallHtml;
		} else if (fileType == FileType.image) {
			iconId = DrawableIds.fileIconSmallImage;
		} else if (fileType == FileType.keynote) {
			iconId = DrawableIds.fileIconSmallKeynote;
		} else if (fileType == FileType.numbers) {
			iconId = DrawableIds.fileIconSmallNumbers;
		} else if (fileType == FileType.pages) {
			iconId = DrawableIds.fileIconSmallPages;
		} else if (fileType == FileType.pdf) {
			iconId = DrawableIds.fileIconSmallPdf;
		} else if (fileType == FileType.ppt) {
			iconId = DrawableIds.fileIconSmallPpt;
		} else if (fileType == FileType.psd) {
			iconId = DrawableIds.fileIconSmallPsd;
		} else if (fileType == FileType.txt) {
			iconId = DrawableIds.fileIconSmallTxt;
		} else if (fileType == FileType.video) {
			iconId = DrawableIds.fileIconSmallVideo;
		} else if (fileType == FileType.word) {
			iconId = DrawableIds.fileIconSmallWord;
		} else if (fileType == FileType.sketch) {
			iconId = DrawableIds.fileIconSmallSketch;
		}
		return iconId;
	}

	public static int getIconForIndex(int position) {
		// Positions 6, 7 and 8 share one icon; a negative position or one above 10 gets the
		// index-0 icon.
		int iconId = DrawableIds.fileIconLargeIndex0;
		if (position == 0) {
			iconId = DrawableIds.fileIconLargeIndex0;
		} else if (position == 1) {
			iconId = DrawableIds.fileIconLargeIndex1;
		} else if (position == 2) {
			iconId = DrawableIds.fileIconLargeIndex2;
		} else if (position == 3) {
			iconId = DrawableIds.fileIconLargeIndex3;
		} else if (position == 4) {
			iconId = DrawableIds.fileIconLargeIndex4;
		} else if (position == 5) {
			iconId = DrawableIds.fileIconLargeIndex5;
		} else if (position == 6) {
			iconId = DrawableIds.fileIconLargeIndex6To8;
		} else if (position == 7) {
			iconId = DrawableIds.fileIconLargeIndex6To8;
		} else if (position == 8) {
			iconId = DrawableIds.fileIconLargeIndex6To8;
		} else if (position == 9) {
			iconId = DrawableIds.fileIconLargeIndex9;
		} else if (position == 10) {
			iconId = DrawableIds.fileIconLargeIndex10;
		}
		return iconId;
	}

	public static String getAppInstallSeqId() {
		// Reads the stored id. If it is missing or empty, it derives four digits from the current
		// millis, dropping the last digit: "98765432" gives substring(3, 7) = "6543". It stores
		// the result so later calls return the same id.
		KeyValueStore kv = MeetingSettings.getInstance().getSettingsStore();

		String seqId = kv.getString("APP_INSTALL_SEQID");
		if (seqId == null || seqId.length() < 1) {
			String time = String.valueOf(System.currentTimeMillis());

			if (time.length() > 4) {
				seqId = time.substring(time.length() - 5, time.length() - 1);
			} else {
				seqId = "1234";
			}
			kv.putString("APP_INSTALL_SEQID", seqId);
		}
		return seqId;

	}

	public static Intent getRecordAuthIntent(String command) {
		// Null or empty input gives null, as does any command not starting with "pbactivity".
		if (command == null || command.length() == 0) {
			return null;
		}
		String targetActivityName;
		if (command.startsWith("pbactivity")) {
			// skips the "pbactivity" prefix and the separator after it
			targetActivityName = command.substring(11);
			if (targetActivityName == null) {
				WwLog.logWarnDev("WeworkUtil", "getRecordAuthActivity str is null");
				return null;
			}
			WwLog.logWarnDev("WeworkUtil", "getRecordAuthActivity str: ", targetActivityName);
			// A parse failure in CmdParser is logged and yields null.
			try {
				return CmdParser.parseIntent(targetActivityName);
			} catch (Exception e) {
				WwLog.logWarnDev("WeworkUtil", "getRecordAuthActivity: ", e);
				return null;
			}
		}
		return null;
	}

	public static boolean jumpToRecordAuth(String recordAuthCmd) {
		if (StringUtil.isNullOrEmpty(recordAuthCmd)) {
			return false;
		}

		boolean bRet = false;
		String[] commands = recordAuthCmd.split(",");
		for (String command : commands) {
			if (StringUtil.isBlank(command)) {
				continue;
			}
			if (command.startsWith("pbactivity")) {
				bRet = openRecordAuthActivity(command);
			} else if (command.toLowerCase().startsWith("http")) {
				bRet = openFormattedUrl(sContext, command);
			} else if(StringUtil.isEqual(command, "blank")) {
				bRet = true;
			}
			// Logs the whole command string, not just the current entry, once per tried entry.
			WwLog.logWarnDev("WeworkUtil", "jumpToRecordAuthActivity url: ", recordAuthCmd, " ret: ", bRet);

			if (bRet) {
				return true;
			}
		}
		return bRet;
	}


	public static boolean openFormattedUrl(Context context, String url) {
		final String country = "phone.example";
		final String lang = "zh_CN";
		final String channel = "weixin_notices";
		final String pt = "android";

		// The url is a format string whose placeholders are filled in order by the seven
		// arguments; a stray % that is not a valid specifier makes String.format throw, which is
		// not caught here.
		String realUrl = String.format(url, country, lang, channel, pt, 0, 0, "1_0");
		WwLog.logWarnDev("WeworkUtil", "real url=", realUrl);
		UrlOpener.open(WwUtil.getStringRes(StringIds.recordAuthWebTitle), realUrl);
		// Always false, so jumpToRecordAuth goes on to the next entry after opening a page.
		return false;
	}

	public static boolean openRecordAuthActivity(String command) {
		WwLog.logWarnDev("WeworkUtil", "openRecordAuthActivity str: ", command);
		Intent intent = getRecordAuthIntent(command);
		if (intent == null) {
			return false;
		}

		// NEW_TASK lets the start work when sContext is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		boolean bRet = false;

		// Any start failure returns false instead of throwing.
		try {
			sContext.startActivity(intent);
			bRet = true;
		} catch (Exception e) {

		}

		return bRet;
	}

	public static void reportGyossUploadTime(boolean bForceReport) {
		try {
			long lastUploadTime = MeetingSettings.getInstance().getReportStore().getLong("gyoss_upload_time");
			long tnow = System.currentTimeMillis();

			// Reports when forced, when the stored time is later than now, or when more than 2
			// hours (7,200,000 ms) have passed.
			if (bForceReport || lastUploadTime > tnow || tnow - lastUploadTime > 60 * 60 * 1000 * 2) {
				// The time is stored before the work is posted, so calls within the window skip
				// even if the posted work fails.
				MeetingSettings.getInstance().getReportStore().putLong("gyoss_upload_time", tnow);
				ThreadUtil.post(new Runnable() {
					
					@Override
					public void run() {
						// onlineVersion is true when the current docker id is non-empty.
						boolean onlineVersion = !StringUtil.isEmpty(Application.getInstance().GetSettingManager()
						        .getCurrentDockerId());
						SS.uploadGyossPrimary(onlineVersion);
						SS.uploadGyossSecondary(onlineVersion);
						
					}
				});
			}

		} catch (Exception e) {
			WwLog.logWarnDev("StatisticsUtil", "report: ", e);
		}
	}

	public static void reportWakeUp(boolean isCurrentProfileLogin, long groupID, long corpid) {
		// Only when isCurrentProfileLogin is true does it send the three SS calls under one id,
		// with vid, group and corp values, then the department service wake-up and
		// OssDefine.WAKEUP; otherwise it only logs.
		if (isCurrentProfileLogin) {
			SS.reportKv(78502137, "wakeup_vid", 1);
			SS.reportKvWithGroupId(78502137, "wakeup_gid", 1, groupID);
			SS.reportKvWithCorpId(78502137, "wakeup_corpid", 1, corpid);
			com.tencent.weworklocal.foundation.logic.Application.getInstance()
			        .GetProfileManager().GetCurrentProfile()
			        .getServiceManager().GetDepartmentService()
			        .ReportWakeUp();
			OssDefine.WAKEUP.report();
			WwLog.logDebug("WeworkUtil", "reportWakeUp succ");
		} else {
			WwLog.logDebug("WeworkUtil", "reportWakeUp isCurrentProfileLogin is false");
		}
	}

	public static void switchLanguage2(Locale locale, Context context) {
		// A null locale does nothing, and a null context falls back to WwUtil.appContext.
		if (locale == null) {
			return;
		}
		if (context == null) {
			context = WwUtil.appContext;
		}
		try {
			Resources resources = context.getResources();
			Configuration config = resources.getConfiguration();
			DisplayMetrics dm = resources.getDisplayMetrics();
			// On API 24 and later, the default LocaleList and the configuration's locale list are
			// also replaced; older versions only set the single locale.
			if (Build.VERSION.SDK_INT >= 24) {
				config.setLocale(locale);
				LocaleList localeList = new LocaleList(locale);
				LocaleList.setDefault(localeList);
				config.setLocales(localeList);
			} else {
				config.setLocale(locale);
			}
			resources.updateConfiguration(config, dm);
			Logger3.d("WeworkUtil", "switchLanguage()", config.locale);

			Context appContext = WwUtil.appContext;
			// A non-application context also updates the application context's resources, so both
			// report the new locale.
			if (context != appContext) {
				Configuration appconfig = appContext.getResources().getConfiguration();
				appconfig.setLocale(locale);

				Logger3.d("WeworkUtil", "switchLanguage() app after", appconfig.locale, "before", locale);
				WwUtil.appContext.getResources().updateConfiguration(appconfig, appContext.getResources().getDisplayMetrics());
			}

		} catch (Throwable e) {
			// ignore
		}
	}

	public static int mapToIconResId(int serverSubTabInfoIconType) {
		// Compares the server value with each source constant in order and returns the first
		// match's icon. The pass-through value returns itself, and any other value returns the
		// fallback icon.
		if (serverSubTabInfoIconType == DrawableIds.subTabIconSource1) {
			return DrawableIds.subTabIcon1;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconSource2) {
			return DrawableIds.subTabIcon2;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconSource3) {
			return DrawableIds.subTabIcon3;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconSource4) {
			return DrawableIds.subTabIcon4;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconSource5) {
			return DrawableIds.subTabIcon5;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconSource6) {
			return DrawableIds.subTabIcon6;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconSource7) {
			return DrawableIds.subTabIcon7;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconSource8) {
			return DrawableIds.subTabIcon8;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconSource9) {
			return DrawableIds.subTabIcon9;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconSource10) {
			return DrawableIds.subTabIcon10;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconSource11) {
			return DrawableIds.subTabIcon11;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconSource12) {
			return DrawableIds.subTabIcon12;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconSource13) {
			return DrawableIds.subTabIcon13;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconSource14) {
			return DrawableIds.subTabIcon14;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconSource15) {
			return DrawableIds.subTabIcon15;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconSource16) {
			return DrawableIds.subTabIcon16;
		} else if (serverSubTabInfoIconType == DrawableIds.subTabIconPassThrough) {
			return DrawableIds.subTabIconPassThrough;
		}
		return DrawableIds.subTabIconFallback;
	}

	public static int initAccountUtil() {
		// Always returns 0 after initializing AccountUtil.
		AccountUtil.init();
		return 0;
	}

	/** The application context, set at start (InitContextTask). */
	public static Context appContext;

	/** The activity now on top becomes the one WwUtil.getTopActivity answers (in the main process). */
	public static void updateTopActivity(unnamed.AccountUtil account, android.app.Activity activity) {
		// Only a weak reference is kept, so the activity can still be collected; a null activity
		// leaves the previous reference in place.
		if (activity != null) {
			WwUtil.activityRef = new java.lang.ref.WeakReference<>(activity);
		}
	}

	/** Calls the number with the phone's dialer (dialPhone). */
	public static void callPhone(String number, boolean longclip) {
		dialPhone(number, longclip);
	}

	/**
	 * Same rules as startPrimaryIntent, recording a video with the camera.
	 */
	public static void startVideoIntent(Activity act, MediaStoreHelper storeHelper, Bundle data, int intentId, boolean bDestory) {
		// The three early-return cases are combined into one check.
		if (bDestory || act == null || storeHelper == null) {
			return;
		}
		try {
			// Only a SecurityException or ActivityNotFoundException shows the launch-failed toast;
			// any other exception propagates to the caller.
			act.startActivityForResult(storeHelper.getVideoIntent(), intentId);
		} catch (SecurityException | ActivityNotFoundException e) {
			ToastUtil.showResourceToast(StringIds.intentLaunchFailed);
		}
	}

	/**
	 * 1 when the app's language writes words apart (a space goes before a count after names), else 0
	 * (Chinese, Japanese: no space).
	 */
	public static int initAgc() {
		// Uses the default locale when WwUtil.appContext is null. Otherwise it uses the first
		// configured locale on API 24 and later, or the configuration's single locale on older
		// versions.
		java.util.Locale locale = WwUtil.appContext == null ? java.util.Locale.getDefault()
				: Build.VERSION.SDK_INT >= 24 ? WwUtil.appContext.getResources().getConfiguration().getLocales().get(0)
				: WwUtil.appContext.getResources().getConfiguration().locale;
		String lang = locale.getLanguage();
		// Only the language code is compared, so zh_TW gives 0 and en_US gives 1.
		return "zh".equals(lang) || "ja".equals(lang) ? 0 : 1;
	}
}
