/*
 * Keeps one process-wide object that starts the native engine and bridges Java and native code.
 * The static setters (setApplicationContext, initWeworkServiceEngine, initServiceConfig) must run
 * before the first getInstance, because building the singleton reads mContext and Config. The
 * constructor then checks the process, loads two native libraries, pushes the Config flags into
 * native code, and calls nativeInitialize. Afterwards, managers wrapping native handles are
 * created lazily under the Application.class lock. Most static methods forward to the injected
 * IWeworkServiceApi and return a neutral default when it is unset. A per-class cache of strategy
 * repositories is scoped to the current corp id.
 */
package com.tencent.wework.foundation.logic;

import android.content.Context;
import android.graphics.Point;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.api.notification.NotificationInfo;
import com.tencent.wework.foundation.common.Check;
import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.ILinkMeetingPermissionPromise;
import com.tencent.wework.foundation.model.ILinkMeetingRoomAlertPromise;
import com.tencent.wework.foundation.model.WeatherAssistantPushLocationPromise;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.IlinkliveModel;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.notification.ICgiCallStataChangeListener;
import com.tencent.wework.launch.strategy.CorpStrategyRepository;
import com.tencent.wework.launch.strategy.ProductStrategyRepository;
import com.tencent.wework.soload.SoLoadProxy;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import oicq.wlogin_sdk.request.WtloginHelper;

import unnamed.NetworkConfig;
import unnamed.ToastUtil;
import unnamed.WwLog;
import unnamed.ZipUtil;

public class Application {
	/**
	 * Single listener slot; onCgiCallStateChange notifies it after the service API, and a later
	 * set replaces the earlier one.
	 */
	private static ICgiCallStataChangeListener mCgiCallStataChangeListener;
	/**
	 * Set by initWeworkServiceEngine; nearly every static bridge checks it for null and falls back
	 * to a default, but getEncryptedClientBuff and getSDKSignBuff call it directly and so need it
	 * set first.
	 */
	private static IWeworkServiceApi mApplicationApi;
	/**
	 * Read only in init, when nativeInitialize runs, so it must be set before the first
	 * getInstance.
	 */
	private static Context mContext;
	/**
	 * These four lazy fields are volatile because they are filled by double-checked locking on
	 * Application.class.
	 */
	private volatile ProfileManager mProfileManager = null;
	private volatile LocalEncryptGlobalManager mLocalEncryptGlobalManager = null;
	private volatile SettingManager mSettingManager = null;
	private volatile WtloginHelper mWtLoginHelper = null;

	/**
	 * Zero means "not resolved yet"; getCorpId caches the first nonzero match here and keeps it
	 * until setCorpId replaces it.
	 */
	private long mCorpid = 0;
	/**
	 * One entry per concrete repository class, keyed by getClass(); a later put for the same class
	 * replaces the earlier object; no locking guards this map.
	 */
	private LinkedHashMap<Class<? extends ProductStrategyRepository>, ProductStrategyRepository> cached = new LinkedHashMap<>();
	public final static String mDefaultSystemSoPath = "";
	/**
	 * Volatile so a thread outside the lock sees a fully constructed instance in the
	 * double-checked getInstance.
	 */
	private static volatile Application sharedInstance;
	public static boolean IS_CONVERSATION_LOAD_OPTIMIZE = true;

	private static final String TAG = "Application";

	public static String SO_TQUIC = "tquic";
	public static String SO_WEWORK_FRAMEWORK = "wework_framework";

	public static void setApplicationContext(final Context context) {
		mContext = context;
	}

	public static void initWeworkServiceEngine(final IWeworkServiceApi engine) {
		mApplicationApi = engine;
	}

	/**
	 * The first successful call pays for the whole native startup inside the constructor. If that
	 * constructor throws, sharedInstance stays null and the next call tries again.
	 */
	public static Application getInstance() {
		Check.checkInMainProc();

		if (sharedInstance == null) {
			synchronized (Application.class) {
				if (sharedInstance == null)
					sharedInstance = new Application();
			}
		}

		return sharedInstance;
	}

	static private Config sConfig = new Config();

	/**
	 * Static flags, all false by default except IS_VIDEO_USE_FULLCDN_MODE, IS_USE_WWFTN_MODE and
	 * IS_OPEN_THIRD_ENCRYPT. init reads them once when the singleton is built. Changing them
	 * afterwards does not reach native code unless the matching setter is called.
	 */
	public static class Config {
		public static boolean IS_OPEN_LOG;
		public static boolean IS_PUBLISH;
		public static boolean IS_DEBUG_NETWORK;
		public static boolean IS_USE_CDN_MODE;
		public static boolean IS_IMAGE_USE_CDN_MODE;
		public static boolean IS_VIDEO_USE_FULLCDN_MODE = true;
		public static boolean IS_USE_WWFTN_MODE = true;
		public static boolean IS_CLOUD_DISK_ENABLED;
		public static boolean CloseDefaultMailConfig;

		public static boolean IS_OPEN_THIRD_ENCRYPT = true;
		public static boolean IS_FORCE_THIRD_ENCRYPT_FALIED;
		public static boolean IS_DEBUG;
		public static boolean IS_LOG_ENCRPTE;

		private Config() {
		}
	}

	/**
	 * Only copies flags into Config and configures Check and ServiceManager. The native side
	 * receives the values later, in init, so calling this after getInstance leaves native settings
	 * unchanged.
	 */
	public static void initServiceConfig(boolean isOpenLog, boolean isPublish, boolean isDebugNetwork,
										 boolean isUseCdnMode, boolean isImageUseCdnMode, boolean isVideoUseFullCdnMode, boolean isUseWwftnMode,
										 boolean closeDefaultMailConfig, boolean isOpenThirdEncrypt, boolean isForceThirdEncryptFalied, boolean isCloudDiskEnabled, boolean isLogEncrpte, boolean isDebug) {
		Config.IS_OPEN_LOG = isOpenLog;
		Config.IS_PUBLISH = isPublish;
		Config.IS_DEBUG_NETWORK = isDebugNetwork;
		Config.IS_USE_CDN_MODE = isUseCdnMode;
		Config.IS_IMAGE_USE_CDN_MODE = isImageUseCdnMode;
		Config.IS_VIDEO_USE_FULLCDN_MODE = isVideoUseFullCdnMode;
		Config.IS_USE_WWFTN_MODE = isUseWwftnMode;
		Config.CloseDefaultMailConfig = closeDefaultMailConfig;

		Config.IS_OPEN_THIRD_ENCRYPT = isOpenThirdEncrypt;
		Config.IS_FORCE_THIRD_ENCRYPT_FALIED = isForceThirdEncryptFalied;
		Config.IS_CLOUD_DISK_ENABLED = isCloudDiskEnabled;
		Config.IS_DEBUG = isDebug;

		// Check and ServiceManager take effect immediately here, unlike the network and encryption
		// flags, which wait for init.
		Check.config(Config.IS_OPEN_LOG, Config.IS_PUBLISH, Config.IS_DEBUG);
		ServiceManager.config(Config.IS_CLOUD_DISK_ENABLED);

		// IS_LOG_ENCRPTE is read only by nativeInitialize in init, so it is assigned after the two
		// config calls without affecting them.
		Config.IS_LOG_ENCRPTE = isLogEncrpte;
	}

	/**
	 * Private so the only path to an instance is getInstance, which guarantees the native engine
	 * is initialized before anyone uses it.
	 */
	private Application() {
		init();
	}

	private void init() {
		// Runs first so a non-main process exits before loading any native library.
		whereAmI();
		// tquic is loaded before wework_framework. loadLibrarySafe never throws, so a failed load
		// shows up later, when a native method is called.
		loadLibrarySafe(SO_TQUIC);
		loadLibrarySafe(SO_WEWORK_FRAMEWORK);
		try {
			// Kept in its own try so an IPv6 failure cannot skip the configuration block below.
			if (!NetworkConfig.isWeworkHostIpv6Disabled()) {
				nativeSetWeworkHostIpv6Enable(true);
				WwLog.d(TAG, "setWeworkHostIpv6Enable");
			}
		} catch (Throwable e) {
			WwLog.w(TAG, "setWeworkHostIpv6Enable", e);
		}
		// The setters run in order inside a single try. If one throws, every later one is skipped;
		// for example, a failure in setCdnMode leaves the image, video, wwftn, mail and file-path
		// settings unset.
		try {
			MessageEncryptService.setEncryptLocalSwitch(Config.IS_OPEN_THIRD_ENCRYPT, false);
			MessageEncryptService.setForceThirdEncryptFalied(Config.IS_FORCE_THIRD_ENCRYPT_FALIED);
			setDebugNetwork(Config.IS_DEBUG_NETWORK);
			setCdnMode(Config.IS_USE_CDN_MODE);
			setImageCdnMode(Config.IS_IMAGE_USE_CDN_MODE);
			setVideoFullCdnMode(Config.IS_VIDEO_USE_FULLCDN_MODE);
			setWWftnMode(Config.IS_USE_WWFTN_MODE);
			setDefaultMailConfigClose(Config.CloseDefaultMailConfig);
			nativeSetAndroidFilePath(FileUtil.APP_FILE_PATH);
		} catch (Throwable e) {
			// Only the exception message is logged, without a stack trace.
			WwLog.d(TAG, "init", e.getMessage());
		}
		// Outside any try, so a failure here propagates out of the constructor and getInstance.
		nativeInitialize(mContext, Config.IS_LOG_ENCRPTE);
	}

	/**
	 * Ends the process with System.exit(0) when it is not the main process, after showing a toast
	 * and logging the process name.
	 */
	private void whereAmI() {
		// only the main process may initialize the native engine
		if (!WwUtil.isMainProcess()) {
			// Created only so the error log carries the stack of the caller that reached here.
			Throwable e = new Throwable("");
			String procName = WwUtil.getCurrentProcessName(WwUtil.appContext);
			ToastUtil.show("whereAmI? proc=" + procName);
			WwLog.error(TAG, "getProcessName whereAmI? proc=", procName, e);
			System.exit(0);
		}
	}

	/**
	 * Makes at most two attempts to load the library and never throws. A first
	 * UnsatisfiedLinkError is logged before the retry, other first failures are not, and a second
	 * failure is only logged.
	 */
	private static void loadLibrarySafe(String libName) {
		try {
			WwLog.w(TAG, "loadLibrarySafe begin:", libName);
			SoLoadProxy.loadLibrary(libName);
			WwLog.w(TAG, "loadLibrarySafe end:  ", libName);
		} catch (Throwable e) {
			try {
				if (e instanceof UnsatisfiedLinkError) {
					WwLog.w(TAG, "loadLibrarySafe wtf, fail:", e.getMessage());
				}
				// retry once
				SoLoadProxy.loadLibrary(libName);
			} catch (UnsatisfiedLinkError e1) {
				WwLog.w(TAG, "loadLibrarySafe wtf, fail2:", e1);
			} catch (Throwable e1) {
				WwLog.w(TAG, "loadLibrarySafe error:", e1);
			}
		}
	}

	/**
	 * Returns null when nothing is cached for clazz. It also returns null when a
	 * CorpStrategyRepository belongs to a different corp: an entry stored with corpId 100 yields
	 * null once getCorpId returns 200, though the entry stays in the map.
	 */
	public ProductStrategyRepository getProductStrategyRepository(Class<? extends ProductStrategyRepository> clazz) {
		ProductStrategyRepository ret = cached.get(clazz);
		if (ret == null) {
			return null;
		} else if (ret instanceof CorpStrategyRepository) {
			CorpStrategyRepository ip6 = (CorpStrategyRepository) ret;
			long corpid = getCorpId();
			if (ip6.corpId != corpid) {
				return null;
			}
		}
		return ret;
	}

	/**
	 * A CorpStrategyRepository with corpId 0 is stamped with the current corp before caching. One
	 * with another nonzero corp is silently dropped; with current corp 200, corpId 0 becomes 200
	 * and is stored, while corpId 100 is ignored. If getCorpId is still 0, the stamp is 0 as well.
	 */
	public void setProductStrategyRepository(ProductStrategyRepository strategy) {
		if (strategy instanceof CorpStrategyRepository) {
			CorpStrategyRepository ip6Strategy = (CorpStrategyRepository) strategy;
			long corpid = getCorpId();
			if (ip6Strategy.corpId == 0) {
				ip6Strategy.corpId = corpid;
			} else if (ip6Strategy.corpId != corpid) {
				return;
			}
		}
		// The key is the runtime class, not the requested interface, so lookups must use the
		// concrete class.
		cached.put(strategy.getClass(), strategy);
	}

	/**
	 * Starts the native engine; init calls it exactly once, last, after the library loads and
	 * settings.
	 */
	private native void nativeInitialize(final Object context, final boolean isOpenEncrptLog);

	/**
	 * These three return native handles that the matching Get...Manager methods wrap once and
	 * reuse.
	 */
	private native long nativeGetProfileManager();

	private native long nativeGetLocalEncryptGlobalManager();

	private native long nativeGetSettingManager();

	/**
	 * Backs CollectLogs, which passes the directory and type through unchanged.
	 */
	private native long nativeCollectLogs(final String strDir, final int logCollectType);

	public native void setDebugNetwork(final boolean bDebugNetwork);

	public native void setCdnMode(final boolean isOn);

	public native void setEnableMulti(final boolean isOn);

	public native void setForceRefreshOpenApiMode(final boolean isOn);

	public native void setImageCdnMode(final boolean isOn);

	public native void setVideoFullCdnMode(final boolean isOn);

	public native void setWWftnMode(final boolean isOn);

	public native void setDefaultMailConfigClose(boolean isOn);

	public native NotificationInfo parseMsgPushData(final byte[] strBuff);

	public native void testHotfixNativeCrash(boolean isTest);

	public native void setVirtualCorpEnable(final boolean enabled);

	public native boolean getUseDbEncrypt();

	public native void setUseDbEncrypt(boolean enabled);

	public native void setNewLoginMode(final boolean isOn);

	public native void setNetWorkChanged(final boolean isAvailable, final boolean isRoaming);

	public native boolean setNetWorkType(int type, int subType);

	public native void clearNetFlow(long netFlowType);

	public native long getNetFlow(int type, long netFlowType);

	public native byte[] base64Decode(final byte[] input);

	public native byte[] nativeAesEncode(final byte[] inputBuff, final byte[] key);

	public native void nativeSetAndroidFilePath(final String filepath);

	public native void nativeSetFetchCompressOrg(int type, boolean useCompressOrg);

	public native void nativeSetLocale(int locale);

	public native void nativeDebugSetContinusReceipt(int iEnable);

	public native void nativeDebugSetMixReceipt(int iEnable);

	public native void nativeDebugSetForceReceipt(int iEnable);

	public native int nativeIsDebugMediaReceipt();

	public native void nativeSetDebugMediaReceipt(int iEnable);

	public native int nativeGetDebugSimpleReceipt();

	public native void nativeSetDebugSimpleReceipt(int iEnable);

	public native int nativeIsDebugForceReceipt();

	public native int nativeIsDebugMixReceipt();

	public native int nativeIsDebugContinusReceipt();

	/**
	 * Must run on the main thread. Native failures are caught and logged, so callers get no signal
	 * that the locale was not sent.
	 */
	public void setLocaleToSrv(int locale) {
		Check.ensureInMainThread();
		try {
			nativeSetLocale(locale);
			WwLog.d(TAG, "setLocaleToSrv locale: ", locale);
		} catch (Throwable e) {
			WwLog.w(TAG, " setLocaleToSrv ", e.getMessage());
		}
	}

	/**
	 * Main thread only. The first call wraps the native handle; later calls return the same
	 * object. The lock is Application.class, the same one used by getInstance and the other
	 * manager getters.
	 */
	public ProfileManager GetProfileManager() {
		Check.ensureInMainThread();

		if (mProfileManager == null) {
			synchronized (Application.class) {
				if (mProfileManager == null)
					mProfileManager = new ProfileManager(nativeGetProfileManager());
			}
		}

		return mProfileManager;
	}

	public LocalEncryptGlobalManager GetLocalEncryptGlobalManager() {

		Check.ensureInMainThread();

		if (mLocalEncryptGlobalManager == null) {
			synchronized (Application.class) {
				if (mLocalEncryptGlobalManager == null)
					mLocalEncryptGlobalManager = new LocalEncryptGlobalManager(nativeGetLocalEncryptGlobalManager());
			}
		}

		return mLocalEncryptGlobalManager;
	}

	public SettingManager GetSettingManager() {

		Check.ensureInMainThread();

		if (mSettingManager == null) {
			synchronized (Application.class) {
				if (mSettingManager == null) {
					mSettingManager = new SettingManager(nativeGetSettingManager());
				}
			}
		}

		return mSettingManager;
	}

	/**
	 * Built from WwUtil.appContext rather than mContext, under the same double-checked pattern as
	 * the managers.
	 */
	public WtloginHelper GetWtloginHelper() {
		Check.ensureInMainThread();
		if (mWtLoginHelper == null) {
			synchronized (Application.class) {
				if (mWtLoginHelper == null) {
					mWtLoginHelper = new WtloginHelper(WwUtil.appContext);
				}
			}
		}
		return mWtLoginHelper;
	}

	public IWeworkServiceApi getWeworkServiceApi() {
		return mApplicationApi;
	}

	/**
	 * Forwards straight to the service API without a null check.
	 */
	public static byte[] getEncryptedClientBuff(String tx) {
		return mApplicationApi.getEncryptedClientBuff(tx);
	}

	public static native byte[] nativeParseDebugUrl(final long infoId, final String url, final String result);

	/**
	 * The result string is normalized before it reaches native code. Returns null instead of
	 * throwing when the native bytes do not parse as FeedbackDebugParam.
	 */
	public static LocalJNI.FeedbackDebugParam parseDebugUrl(final long infoId, final String url, final String result) {
		byte[] data = nativeParseDebugUrl(infoId, url, StringUtil.normalize(result));
		LocalJNI.FeedbackDebugParam param;
		try {
			param = LocalJNI.FeedbackDebugParam.parseFrom(data);
		} catch (Exception e) {
			WwLog.w(TAG, "parseDebugUrl", e);
			param = null;
		}
		return param;
	}

	public static byte[] getSDKSignBuff(final byte[] payloadBuff) {
		return mApplicationApi.getSDKSignBuff(payloadBuff);
	}

	/**
	 * With no service API this answers false, so the caller does not compress.
	 */
	public static boolean videoCompress_needCompress(final long videoSize) {
		WwLog.i(TAG, "Application.videoCompress_needCompress", "size", videoSize);
		if (mApplicationApi != null) {
			final boolean ret = mApplicationApi.videoCompress_needCompress(videoSize);
			return ret;
		}
		return false;
	}

	public static String videoCompress_getCompressVideoPath(final String inPath) {
		WwLog.i(TAG, "Application.videoCompress_getCompressVideoPath", "originPath", inPath);
		if (mApplicationApi != null) {
			final String ret = mApplicationApi.videoCompress_getCompressVideoPath(inPath);
			return ret;
		}
		return "";
	}

	/**
	 * Returns false when the API is unset. Both log lines use the
	 * videoCompress_getCompressVideoPath label, so logs for this call appear under that name.
	 */
	public static boolean videoCompress_compressing(final String inPath, final String outPath) {
		final boolean ret;
		WwLog.i(TAG, "Application.videoCompress_getCompressVideoPath", "inPath", inPath, "outPath", outPath);
		if (mApplicationApi != null) {
			ret = mApplicationApi.videoCompress_compressing(inPath, outPath);
		} else {
			ret = false;
		}
		WwLog.i(TAG, "Application.videoCompress_getCompressVideoPath", "ret", ret);
		return ret;
	}

	/**
	 * Returns the API's videoCompress_getCompressVideoPath result for inPath and does not call
	 * videoCompress_compressing; the fallback is "".
	 */
	public static String videoCompress_compressingNew(final String inPath) {
		WwLog.i(TAG, "Application.videoCompress_compressingNew", "originPath", inPath);
		if (mApplicationApi != null) {
			return mApplicationApi.videoCompress_getCompressVideoPath(inPath);
		} else {
			return "";
		}
	}

	/**
	 * Parses the protobuf before checking the API, so a bad buffer is reported even when no API is
	 * set. Parse and API exceptions are both caught and sent to WwLog.assertion; a null buffer
	 * logs length 0.
	 */
	public static void showStrongReminder(byte[] checkinPushMessage, boolean autoCheckin, boolean needStar) {
		WwLog.i(TAG, "Application.showStrongReminder", "data", checkinPushMessage == null ? 0 : checkinPushMessage.length);
		try {
			final WwRichmessage.CheckinPushMessage pbMessage = WwRichmessage.CheckinPushMessage
					.parseFrom(checkinPushMessage);
			if (mApplicationApi != null)
				mApplicationApi.showStrongReminder(pbMessage, autoCheckin, needStar);
		} catch (Throwable e) {
			WwLog.assertion(TAG, "showStrongReminder", e);
		}
	}

	/**
	 * The log labels state as "pointer" and delaySec as "type"; the values are passed on
	 * unchanged.
	 */
	public static void startRequestLocationForAutoCheckin(final long state, final int delaySec,
														  final byte[] openHwDeviceList) {
		WwLog.i(TAG, "Application.startRequestLocationForAutoCheckin", "pointer", state, "type", delaySec,
				"openHwDeviceList", openHwDeviceList == null ? "null" : openHwDeviceList.length);
		if (mApplicationApi != null)
			mApplicationApi.startAutoCheckin(state, delaySec, openHwDeviceList);
	}

	public static void startRequestLocationForWeatherAssistant(final WeatherAssistantPushLocationPromise promise) {
		WwLog.i(TAG, "Application.startRequestLocationForWeatherAssistant");
		if (mApplicationApi != null)
			mApplicationApi.startRequestLocationForWeatherAssistant(promise);
	}

	public static void echoNetworkInfo(final String networkInfo) {
		if (mApplicationApi != null)
			mApplicationApi.echoNetworkInfo(networkInfo);
	}

	public static void notifyAutoCheckinStatus(final String reason) {
		WwLog.i(TAG, "Application.notifyAutoCheckinStatus", reason);
		if (mApplicationApi != null)
			mApplicationApi.autoCheckinFailNotify(reason);
	}

	/**
	 * From here on most bridges follow one pattern: forward to the service API, or, when it is
	 * unset, return false, "", an empty array or the value written in the else branch.
	 */
	public static boolean IsAvailableMakeIlinkMt() {
		if (mApplicationApi != null)
			return mApplicationApi.IsAvailableMakeIlinkMt();
		else
			return false;
	}

	public static boolean IsUseNativeAudioEnable() {
		if (mApplicationApi != null)
			return mApplicationApi.IsUseNativeAudioEnable();
		else
			return false;
	}

	public static boolean is24Hour() {
		if (mApplicationApi != null)
			return mApplicationApi.is24Hour();
		else
			return false;
	}

	public static String getCalLanguage() {
		if (mApplicationApi != null)
			return mApplicationApi.getCalLanguage();
		else
			return "";
	}

	public static void chatTaskDoRenewCdnBin(long task, String accessKey, String[] uploadIps, int[] indexs) {
		if (mApplicationApi != null)
			mApplicationApi.chatTaskDoRenewCdnBin(task, accessKey, uploadIps, indexs);
	}

	public static void chatTaskDoUploadCdnBin(long task, boolean isWeDrive, String indexs, String filePath,
											  String vid, String fileId, String aesKey, int progress, long len, String cdnUrl) {
		if (mApplicationApi != null)
			mApplicationApi.chatTaskDoUploadCdnBin(task, isWeDrive, indexs, filePath, vid, fileId, aesKey, progress, len,
					cdnUrl);
	}

	public static String getAppId() {
		if (mApplicationApi != null)
			return mApplicationApi.getAppId();
		else
			return "";
	}

	public static String GetFacebookAttributionid() {
		if (mApplicationApi != null)
			return mApplicationApi.GetFacebookAttributionid();
		else
			return "";
	}

	public static String GetOaid() {
		if (mApplicationApi != null)
			return mApplicationApi.GetOaid();
		else
			return "";
	}

	public static String getAppVersion() {
		if (mApplicationApi != null)
			return mApplicationApi.getAppVersion();
		else
			return "";
	}

	public static String GetSysDevId() {
		if (mApplicationApi != null)
			return mApplicationApi.GetSysDevId();
		else
			return "";
	}

	public static String getDevice() {
		if (mApplicationApi != null)
			return mApplicationApi.getDevice();
		else
			return "";
	}

	public static String getLanguage() {
		if (mApplicationApi != null)
			return mApplicationApi.getLanguage();
		else
			return "";
	}

	public static String getManufaturer() {
		if (mApplicationApi != null)
			return mApplicationApi.getManufaturer();
		else
			return "";
	}

	public static String getMailServerConfigPath() {
		if (mApplicationApi != null)
			return mApplicationApi.getMailServerConfigPath();
		else
			return "";
	}

	public static String getModel() {
		if (mApplicationApi != null)
			return mApplicationApi.getModel();
		else
			return "";
	}

	/**
	 * Falls back to -1 rather than 0 when no service API is set.
	 */
	public static int getNetType() {
		if (mApplicationApi != null)
			return mApplicationApi.getNetType();
		else
			return -1;
	}

	public static String getOs() {
		if (mApplicationApi != null)
			return mApplicationApi.getOs();
		else
			return "";
	}

	public static String getPackageName() {
		if (mApplicationApi != null)
			return mApplicationApi.getPackageName();
		else
			return "";
	}

	/**
	 * Falls back to 0 when no service API is set.
	 */
	public static int getPushType() {
		if (mApplicationApi != null)
			return mApplicationApi.getPushType();
		else
			return 0;
	}

	public static String getRom() {
		if (mApplicationApi != null)
			return mApplicationApi.getRom();
		else
			return "";
	}

	public static String getSaasCgiWhitelist() {
		if (mApplicationApi != null)
			return mApplicationApi.getSaasCgiWhitelist();
		else
			return "";
	}

	public static String getSaasCgiWhitelistForMail() {
		if (mApplicationApi != null)
			return mApplicationApi.getSaasCgiWhitelistForMail();
		else
			return "";
	}

	public static String getWifiBssid() {
		if (mApplicationApi != null)
			return mApplicationApi.getWifiBssid();
		else
			return "";
	}

	public static boolean isAppForeground() {
		if (mApplicationApi != null)
			return mApplicationApi.isAppForeground();
		else
			return false;
	}

	public static boolean isGovernmentApp() {
		if (mApplicationApi != null)
			return mApplicationApi.isGovernmentApp();
		else
			return false;
	}

	public static boolean isRegularTest() {
		if (mApplicationApi != null)
			return mApplicationApi.isRegularTest();
		else
			return false;
	}

	public static boolean isDebug() {
		if (mApplicationApi != null)
			return mApplicationApi.isDebug();
		else
			return false;
	}

	public static boolean isTestMode() {
		if (mApplicationApi != null)
			return mApplicationApi.isTestMode();
		else
			return false;
	}

	public static boolean isAndroidBox() {
		if (mApplicationApi != null)
			return mApplicationApi.isAndroidBox();
		else
			return false;
	}

	public static boolean isAndroidPad() {
		if (mApplicationApi != null)
			return mApplicationApi.isAndroidPad();
		else
			return false;
	}

	public static boolean isBetaPackage() {
		if (mApplicationApi != null)
			return mApplicationApi.isBetaPackage();
		else
			return false;
	}

	public static boolean isRDM() {
		if (mApplicationApi != null)
			return mApplicationApi.isRDM();
		else
			return false;
	}

	public static String getZipFileContent(final int iError) {
		if (mApplicationApi != null)
			return mApplicationApi.getZipFileContent(iError);
		else
			return "";
	}

	public static String getMonitorFileContent() {
		if (mApplicationApi != null)
			return mApplicationApi.getMonitorFileContent();
		else
			return "";
	}

	public static void deleteMonitorFileContent() {
		if (mApplicationApi != null)
			mApplicationApi.deleteMonitorFileContent();
	}

	public static String getJsMonitorFileContent() {
		if (mApplicationApi != null)
			return mApplicationApi.getJsMonitorFileContent();
		else
			return "";
	}

	public static void deleteJsMonitorFileContent() {
		if (mApplicationApi != null)
			mApplicationApi.deleteJsMonitorFileContent();
	}

	public static void addOssPbLogInfo(final int type, final byte[] data) {
		if (mApplicationApi != null)
			mApplicationApi.addOssPbLogInfo(type, data);
	}

	public static boolean IsAudioPermissionGranted() {

		if (mApplicationApi != null)
			return mApplicationApi.IsAudioPermissionGranted();
		else
			return false;
	}

	public static void AskAudioPermission(final ILinkMeetingPermissionPromise promise) {
		if (mApplicationApi != null)
			mApplicationApi.AskAudioPermission(promise);
	}

	public static void AskVideoPermission(final ILinkMeetingPermissionPromise promise) {
		if (mApplicationApi != null)
			mApplicationApi.AskVideoPermission(promise);
	}

	public static String GetArchiveAlertPath() {
		if (mApplicationApi != null)
			return mApplicationApi.GetArchiveAlertPath();
		else
			return "";
	}

	public static void addOssLogInfo(final String strLog) {
		if (mApplicationApi != null)
			mApplicationApi.addOssLogInfo(strLog);
	}

	public static void OnRoomNeedPlayAlert(final int iAlertType, final ILinkMeetingRoomAlertPromise promise) {
		if (mApplicationApi != null)
			mApplicationApi.OnRoomNeedPlayAlert(iAlertType, promise);
	}

	public static String debugGetFdUsage() {
		if (mApplicationApi != null)
			return mApplicationApi.debugGetFdUsage();
		else
			return "";
	}

	/**
	 * Returns false without deleting anything when the API is unset.
	 */
	public static boolean deleteAppData() {
		if (mApplicationApi != null)
			return mApplicationApi.deleteAppData();
		else
			return false;
	}

	public static String ApiDeviceId() {
		if (mApplicationApi != null)
			return mApplicationApi.ApiDeviceId();
		else
			return "";
	}

	public static String GetAndroidID() {
		if (mApplicationApi != null)
			return mApplicationApi.GetAndroidID();
		else
			return "";
	}

	public static void PreDownloadImageWithURL(final String strURL) {

		WwLog.i(TAG, "Application.PreDownloadImageWithURL", "url", strURL);
		if (mApplicationApi != null)
			mApplicationApi.PreDownloadImageWithURL(strURL);
	}

	/**
	 * The fallback is an empty array, never null, so callers can read its length.
	 */
	public static byte[] DiskNativeCommonChannel(byte[] payloadBuff) {
		if (mApplicationApi != null)
			return mApplicationApi.DiskNativeCommonChannel(payloadBuff);
		else
			return new byte[0];
	}

	/**
	 * Logs under the "imei_jni" tag whether the API is present, which helps tell an empty id from
	 * a missing bridge.
	 */
	public static String getDeviceId() {
		WwLog.d("imei_jni", "getDeviceId", mApplicationApi != null);

		if (mApplicationApi != null)
			return mApplicationApi.getDeviceId();
		else
			return "";
	}

	public static String getDeviceIdOnlyLogin(final boolean isOnlyLogin) {
		WwLog.d("imei_jni", "getDeviceIdOnlyLogin", isOnlyLogin, mApplicationApi != null);

		if (mApplicationApi != null)
			return mApplicationApi.getDeviceIdOnlyLogin(isOnlyLogin);
		else
			return "";
	}

	public static String getVideoLocalPath(final byte[] imageContent, final int iCacheVersion) {
		if (mApplicationApi != null)
			return mApplicationApi.getVideoLocalPath(imageContent, iCacheVersion);
		else
			return "";
	}

	public static byte[] getConversationAvatarData(final Conversation conv) {
		if (mApplicationApi != null)
			return mApplicationApi.getConversationAvatarData(conv);
		else
			return new byte[0];
	}

	/**
	 * Passing null clears the listener, because onCgiCallStateChange checks for null.
	 */
	public static void setCgiCallStataChangeListener(final ICgiCallStataChangeListener listener) {
		mCgiCallStataChangeListener = listener;
	}

	/**
	 * Does not use the service API, so it works before initWeworkServiceEngine.
	 */
	public static boolean isPad() {
		return WwUtil.isPadDevice();
	}

	public static void onCgiCall(final String cgi) {
		if (mApplicationApi != null)
			mApplicationApi.onCgiCall(cgi);
	}

	/**
	 * The service API and the listener are notified independently, API first; either may be
	 * absent.
	 */
	public static void onCgiCallStateChange(final long client, final int state, final int errCode) {
		if (mApplicationApi != null)
			mApplicationApi.onCgiCallStateChange(client, state, errCode);

		if (mCgiCallStataChangeListener != null)
			mCgiCallStataChangeListener.onCgiCallStateChange(client, state, errCode);
	}

	public static boolean shouldLimitCall(final String cgi) {
		if (mApplicationApi != null)
			return mApplicationApi.shouldLimitCall(cgi);
		else
			return false;
	}

	public static boolean startAlarm(final int alarmId, final int seconds) {
		if (mApplicationApi != null)
			return mApplicationApi.startAlarm(alarmId, seconds);
		else
			return false;
	}

	public static boolean stopAlarm(final int alarmId) {
		if (mApplicationApi != null)
			return mApplicationApi.stopAlarm(alarmId);
		else
			return false;
	}

	public static String getFileLocalPath(final byte[] imageContent, final int iCacheVersion) {
		if (mApplicationApi != null)
			return mApplicationApi.getFileLocalPath(imageContent, iCacheVersion);
		else
			return "";
	}

	public static String getMessageVideoDownloadPath(final byte[] videoMessage, final int iCacheVersion) {
		if (mApplicationApi != null)
			return mApplicationApi.getMessageVideoDownloadPath(videoMessage, iCacheVersion);
		else
			return "";
	}

	public static String getMessageFileDownloadPath(final byte[] fileMessage, final int iCacheVersion) {
		if (mApplicationApi != null)
			return mApplicationApi.getMessageFileDownloadPath(fileMessage, iCacheVersion);
		else
			return "";
	}

	public static String getMessageLinkDownloadPath(final byte[] linkMessage, final int iCacheVersion) {
		if (mApplicationApi != null)
			return mApplicationApi.getMessageLinkDownloadPath(linkMessage, iCacheVersion);
		else
			return "";
	}

	public static String getImageMessageThumbnailDownloadPath(final byte[] imageMessage, final int iCacheVersion) {
		if (mApplicationApi != null)
			return mApplicationApi.getImageMessageThumbnailDownloadPath(imageMessage, iCacheVersion);
		else
			return "";
	}

	/**
	 * Returns "" on every failure path. A previewImgUrl starting with "/" is returned as a local
	 * path. One starting with "http" is hashed with md5 to look up a cached thumbnail; if that
	 * file is missing or empty (length ≤ 0), getPreviewUrlLocalPath supplies the path. Any other
	 * prefix gives "".
	 */
	public static String getVideoMessageThumbDownloadPath(final byte[] videoMessage, final int iCacheVersion) {
		String videoMessageThumbDownloadPath = "";
		try {
			final WwRichmessage.VideoMessage pbVideoMessage = WwRichmessage.VideoMessage.parseFrom(videoMessage);
			if (pbVideoMessage != null) {
				String previewImgUrl = StringUtil.nullToEmpty(pbVideoMessage.previewImgUrl);
				if (StringUtil.startsWith(previewImgUrl, "/")) {
					videoMessageThumbDownloadPath = previewImgUrl;
				} else if (StringUtil.startsWith(previewImgUrl, "http")) {
					// The md5 uses the raw field. It cannot be null here, because a null field
					// would have become "" and failed the "http" test.
					previewImgUrl = mApplicationApi
							.getVideoThumbnailPath(FileUtil.md5OfBytes(pbVideoMessage.previewImgUrl));
					if (FileUtil.getFileLength(previewImgUrl) <= 0) {
						videoMessageThumbDownloadPath = mApplicationApi.getPreviewUrlLocalPath(pbVideoMessage,
								iCacheVersion);
					} else {
						videoMessageThumbDownloadPath = previewImgUrl;
					}
				}
			}
		} catch (final Exception e) {
		}
		// Logs the chosen path together with its file length, which shows whether the thumbnail is
		// really on disk.
		WwLog.devLog("Application", "getVideoMessageThumbDownloadPath 2", videoMessageThumbDownloadPath, FileUtil.getFileLength(videoMessageThumbDownloadPath));
		return videoMessageThumbDownloadPath;
	}

	/**
	 * The API returns a nano message; it is serialized here so native code receives bytes.
	 */
	public static byte[] GetAudioStreamConfiguration(final int type) {
		if (mApplicationApi != null) {
			return MessageNano.toByteArray(mApplicationApi.GetAudioStreamConfiguration(type));
		} else {
			return new byte[0];
		}
	}

	public static byte[] GetAudioManagerConfiguration() {
		if (mApplicationApi != null) {
			return MessageNano.toByteArray(mApplicationApi.GetAudioManagerConfiguration());
		} else {
			return new byte[0];
		}
	}

	public static byte[] GetDeviceInfo() {
		if (mApplicationApi != null) {
			return MessageNano.toByteArray(mApplicationApi.GetDeviceInfo());
		} else {
			return new byte[0];
		}
	}

	/**
	 * The API already returns bytes. Only the fallback is serialized: an empty
	 * ILinkBeautyResourceInfo instead of a plain empty array.
	 */
	public static byte[] GetBeautyResourceInfo() {
		if (mApplicationApi != null) {
			return mApplicationApi.GetBeautyResourceInfo();
		} else {
			return MessageNano.toByteArray(new IlinkliveModel.ILinkBeautyResourceInfo());
		}
	}

	/**
	 * Uses a fixed constant as the fallback when no service API is set.
	 */
	public static int getDeviceType() {
		int deviceType;
		if (mApplicationApi != null) {
			deviceType = mApplicationApi.getDeviceType();
		} else {
			deviceType = 131073;
		}
		return deviceType;
	}

	public static String getChannelId() {
		if (mApplicationApi != null) {
			return mApplicationApi.getChannelId();
		}
		return "";
	}

	public static String createImageThumbnailPath(final String strPath) {

		if (mApplicationApi != null) {
			return mApplicationApi.createImageThumbnailPath(strPath);
		}
		return "";
	}

	public static String createImageMidthumbnailPath(final String strPath) {

		if (mApplicationApi != null) {
			return mApplicationApi.createImageMidthumbnailPath(strPath);
		}
		return "";
	}

	public static String createImageCompressPath(final String strPath) {

		if (mApplicationApi != null) {
			return mApplicationApi.createImageCompressPath(strPath);
		}
		return "";
	}

	public static String createVideothumbnailPath(final String strPath) {

		if (mApplicationApi != null) {
			return mApplicationApi.createVideothumbnailPath(strPath);
		}

		return "";
	}

	public static String get_backward_local_path(final byte[] richMessage, final int iCacheVersion) {
		if (mApplicationApi != null) {
			return mApplicationApi.get_backward_local_path(richMessage, iCacheVersion);
		}
		return "";
	}

	/**
	 * The fallback is a one-element list holding (-1, ""), not an empty list, so a caller reading
	 * the first entry always finds one.
	 */
	public static List<AbstractMap.SimpleEntry<Integer, String>> get_forward_local_path(final byte[] richMessage) {
		if (mApplicationApi != null) {
			return mApplicationApi.get_forward_local_path(richMessage);
		}
		ArrayList<AbstractMap.SimpleEntry<Integer, String>> ret = new ArrayList<>();
		AbstractMap.SimpleEntry<Integer, String> entry = new AbstractMap.SimpleEntry<Integer, String>(-1, "");
		ret.add(entry);
		return ret;
	}

	public static byte[] getVideoInfo(final String strVideoPath) {
		if (mApplicationApi != null) {
			return MessageNano.toByteArray(mApplicationApi.getVideoInfo(strVideoPath));
		}
		return new byte[0];
	}

	/**
	 * Works without the service API. It reads the bitmap dimensions and file length from the path
	 * and serializes a FileMessage with only width, height and size set.
	 */
	public static byte[] getImageInfo(String uri) {
		Point imageSize = ImageUtils.getBitmapSizeFromFile(uri);
		WwRichmessage.FileMessage imageInfo = new WwRichmessage.FileMessage();
		imageInfo.width = imageSize.x;
		imageInfo.height = imageSize.y;
		imageInfo.size = FileUtil.getFileLength(uri);
		return MessageNano.toByteArray(imageInfo);
	}

	public static byte[] fixImageOrientationByPath(String origFilePath, String desFilePath) {
		if (mApplicationApi != null) {
			return mApplicationApi.fixImageOrientationByPath(origFilePath, desFilePath);
		} else
			return new byte[0];
	}

	/**
	 * An instance method, unlike most bridges; returns 0 when the API is unset.
	 */
	public long getSystemTimeMilliSec() {
		if (mApplicationApi != null) {
			return mApplicationApi.getSystemTimeMilliSec();
		} else
			return 0;
	}

	public static void onGetSecretMediaFileThumbPath(final String thumbPath, final String origPath,
													 final byte[] encryptSvrMediaData, final String localPath) {
		if (mApplicationApi != null) {
			mApplicationApi.onGetSecretMediaFileThumbPath(thumbPath, origPath, encryptSvrMediaData, localPath);
		}
	}

	public static String getWeDriveFileThumbPath(final long filesize) {
		if (mApplicationApi != null) {
			return mApplicationApi.getWeDriveFileThumbPath(filesize);
		}
		return "";
	}

	/**
	 * A nonzero cache is returned at once. Otherwise the grand profile corp list is scanned for
	 * the first entry whose nonzero vid equals getVid(). With vid 5 and corps [{vid 0}, {vid 5,
	 * corpid 42}], 42 is cached. Any failure, such as no profile yet, is swallowed, and 0 is
	 * returned and retried next call.
	 */
	public long getCorpId() {
		if (mCorpid != 0)
			return mCorpid;

		try {
			GrandLogin.CorpInfoList list = GetProfileManager().GetGrandProfileService().GetCorpInfoList();

			if (list != null && list.corps != null) {
				for (GrandLogin.CorpBriefInfo info : list.corps) {
					// The info.vid != 0 test keeps entries without a vid from matching when
					// getVid() is 0 because no profile exists.
					if (info != null && info.vid != 0 && info.vid == getVid()) {
						mCorpid = info.corpid;
						break;
					}
				}
			}
		} catch (Throwable ignored) {
		}

		WwLog.d("Application", "getCorpId ", mCorpid);
		return mCorpid;
	}

	/**
	 * Setting 0 makes the next getCorpId resolve the corp again from the profile list.
	 */
	public void setCorpId(long corpid) {
		mCorpid = corpid;
	}

	/**
	 * Returns 0 when there is no current profile. Because it goes through GetProfileManager, it
	 * carries that method's main-thread check.
	 */
	public long getVid() {
		if (GetProfileManager().checkCurrentProfileExist()) {
			return GetProfileManager().GetCurrentProfile().vid();
		} else
			return 0;
	}

	public static String getConversationNameByRemoteId(final long conversationId) {
		if (mApplicationApi != null) {
			return mApplicationApi.getConversationNameByRemoteId(conversationId);
		} else {
			return "";
		}
	}

	public static String getConversationPhotoByRemoteId(final long conversationId) {
		if (mApplicationApi != null) {
			return mApplicationApi.getConversationPhotoByRemoteId(conversationId);
		} else {
			return "";
		}
	}

	public static void addCommonRecordByCorpid(int categoryId, final String type, final String value) {
		if (mApplicationApi != null) {
			mApplicationApi.addCommonRecordByCorpid(categoryId, type, value);
		}
	}

	public static void addCommonRecordPbByVid(int categoryId, final String type, final int value) {
		if (mApplicationApi != null) {
			mApplicationApi.addCommonRecordPbByVid(categoryId, type, value);
		}
	}

	public static void addCommonRecordByGid(int categoryId, final String type, final String value) {
		if (mApplicationApi != null) {
			mApplicationApi.addCommonRecordByGid(categoryId, type, value);
		}
	}

	public static void addCommonRecordByVid(int categoryId, final String type, final String value) {
		if (mApplicationApi != null) {
			mApplicationApi.addCommonRecordByVid(categoryId, type, value);
		}
	}

	public static void addCommonRecordByVid2(int categoryId, final String type, final long value, final String valueExtStr) {
		if (mApplicationApi != null) {
			mApplicationApi.addCommonRecordByVid2(categoryId, type, value, valueExtStr);
		}
	}

	public static void addCommonRecordPbById(int categoryId, final String type, final long key, final String value) {
		if (mApplicationApi != null) {
			mApplicationApi.addCommonRecordPbById(categoryId, type, key, value);
		}
	}

	public static void addMiniteErrorReport(int id, String key, int errCode, String errMsg, int subCode,
											String info1, String info2, int value1, int value2, String info3, String info4, String info5,
											int value3) {
		if (mApplicationApi != null) {
			mApplicationApi.addMiniteErrorReport(id, key, errCode, errMsg, subCode, info1, info2, value1, value2,
					info3, info4, info5, value3);
		}
	}

	public static int performDecodePlatform(final String key, final String value) {
		if (mApplicationApi != null) {
			return mApplicationApi.performDecodePlatform(key, value);
		}
		return 0;
	}

	public static int ChatRecordMigrateFragmentationSize() {
		if (mApplicationApi != null) {
			return mApplicationApi.ChatRecordMigrateFragmentationSize();
		}
		return 0;
	}

	public static void setPerformanceMonitor(final int category, final long timeInBegin, final long timeInEnd,
											 final String key) {
		if (mApplicationApi != null) {
			mApplicationApi.setPerformanceMonitor(category, timeInBegin, timeInEnd, key);
		}
	}

	public static void setDebugPerformanceMonitor(final int category, final long timeInBegin, final long timeInEnd,
												  final String key, final String value) {
		if (mApplicationApi != null) {
			mApplicationApi.setDebugPerformanceMonitor(category, timeInBegin, timeInEnd, key, value);
		}
	}

	public static native String getGapHardcodeIP();

	public static native void setGapHardcodeIP(final String strIP);

	public static native void autoSetGapHardcodeIP(final String strIP);

	public static native String getWWHttpTestIP();

	public static native void setWWHttpTestIP(final String strIP);

	public static native String nativeUdpTraceInfo(final String strIP);

	public static native int nativeGetLocalEnableQUIC();

	public static native int nativeGetLocalEnableTcp();

	public static native boolean nativeIsHttp2Enabled();

	public static native void nativeSetLocalEnableQUIC(final int ie);

	public static native void nativeSetLocalEnableTcp(final int ie);

	public static native void nativeSetDeviceType(int deviceType);

	public static native void nativeSetHttp2Enabled(boolean http2);

	public static native void nativeSetIpv6Enable(boolean e);

	public static native void nativeSetWeworkHostIpv6Enable(boolean e);

	public static native void reportReportNetworkStruct(byte[] data);

	/**
	 * Instance wrapper around the static native setter; it keeps no Java-side copy of the value.
	 */
	public void setDeviceType(int deviceType) {
		Application.nativeSetDeviceType(deviceType);
	}

	public static native boolean nativeIsFileExist(String path);

	private static native long nativeGetFileSize(String path);

	// 批量检测文件是否存在，返回存在的文件集合
	public static native String[] nativeGetExistFiles(String[][] originPathList);

	// 是否有文件存在
	public static native boolean nativeHasFileExist(String[] originPathList);

	/**
	 * 本地已经存在该文件并且size大于0
	 *
	 * @param path 文件路径
	 */
	public static boolean isFileExist(String path) {
		// An empty file counts as absent because the size must be above 0. isFileExistFastest asks
		// the native side only about existence.
		return Application.getFileSize(path) > 0;
	}

	public static boolean isFileExistFastest(String path) {
		return Application.nativeIsFileExist(path);
	}

	public static long getFileSize(String path) {
		// Clamps negative native results to 0, so -1 becomes 0 and callers never see a negative
		// size.
		return Math.max(Application.nativeGetFileSize(path), 0);
	}

	/**
	 * Passes its arguments straight to native code and returns the native long unchanged.
	 */
	public long CollectLogs(final String strCollectDir, final int logCollectType) {
		return nativeCollectLogs(strCollectDir, logCollectType);
	}

	/**
	 * Returns 0 on success and -1 on any Throwable from ZipUtil; the cause is not logged.
	 */
	public static int UnzipFileAtPath(String zipPath, String unzipPath) {
		try {
			ZipUtil.unzipFile(zipPath, unzipPath);
			return 0;
		} catch (final Throwable localThrowable) {
			return -1;
		}
	}
}
