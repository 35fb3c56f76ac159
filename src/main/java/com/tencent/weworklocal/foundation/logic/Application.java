/*
 * Process-wide singleton that links the Java side of the app to a native core. Most static methods
 * forward platform queries, path helpers and reporting calls to an IWeworkLocalServiceApi
 * registered through initWeworkServiceEngine. When none is registered they return an empty string,
 * false, 0, -1, null or true instead. The first getInstance call loads the framework native
 * library and pushes ConfigFlags and WwUtil settings into native code, and Initialize then starts
 * native logging. The manager getters lazily wrap native handles behind a main-thread check, and
 * getCorpId caches the corp id until resetCorpId clears it.
 */
package com.tencent.weworklocal.foundation.logic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.build.BuildConfig;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.api.notification.NotificationInfo;
import com.tencent.wework.foundation.logic.IWeworkServiceApi;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.soload.SoLoadProxy;
import com.tencent.weworklocal.foundation.common.Check;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import oicq.wlogin_sdk.request.WtloginHelper;

import org.wwchromium.base.annotations.CalledByNative;

import unnamed.ConfigFlags;
import unnamed.FeatureFlags;
import unnamed.Logger3;
import unnamed.VpnChecker;

/**
 * Singleton, init application by Initialize()
 */
public class Application {
    private static final String TAG = "Application";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile Application sharedInstance = null;

    public static boolean IS_CONVERSATION_LOAD_OPTIMIZE = true;

    static {
        // Runs once at class initialisation, before any instance exists and before init loads the
        // framework library.
        SoLoadProxy.loadLibrary("wechatvoicereco");
    }

    public native boolean getUseDbEncrypt();

    public native void setUseDbEncrypt(boolean use);

    public native void setNewLoginMode(boolean bNewMode);

    /**
     * Volatile because GetProfileManager reads it outside the lock in its double-checked creation.
     * The other manager fields are created without a lock and rely only on the main-thread check.
     */
    private volatile ProfileManager mProfileManager = null;
    private SettingManager mSettingManager = null;
    private WtloginHelper mWtLoginHelper = null;
    private LoginConfigManager mLoginConfigManager = null;
    /**
     * Cached corp id, where 0 means not yet resolved. While it stays 0, getCorpId queries again on
     * every call.
     */
    private long mCorpid = 0L;

    /**
     * Set by initWeworkServiceEngine and shared by every static forwarder below. While it is null,
     * each forwarder returns its own default instead of calling through.
     */
    private static IWeworkLocalServiceApi mApplicationApi;
    /**
     * Read only by init's Wi-Fi check. That check sees whatever setApplicationContext stored
     * before the first getInstance call.
     */
    private static Context mContext;

    /**
     * Falls back to an empty string when WwUtil has no application context yet.
     */
    public static String getPackageName() {
        if (WwUtil.appContext != null) {
            return WwUtil.appContext.getPackageName();
        } else {
            return "";
        }
    }

    /**
     * Prefixes the api's os string with "Android ": if getOs returns "13" the result is "Android
     * 13". It returns an empty string when no api is registered.
     */
    public static String getDeviceType() {
        return mApplicationApi != null ? "Android " + mApplicationApi.getOs() : "";
    }

    public static String getOs() {
        return mApplicationApi != null ? mApplicationApi.getOs() : "";
    }

    /**
     * Returns 0 when no api is registered.
     */
    public static int getPushType() {
        return mApplicationApi != null ? mApplicationApi.getPushType() : 0;
    }

    public static String getLanguage() {
        return mApplicationApi != null ? mApplicationApi.getLanguage() : "";
    }

    public static String getDevice() {
        return mApplicationApi != null ? mApplicationApi.getDevice() : "";
    }

    public static String getDeviceId() {
        return mApplicationApi != null ? mApplicationApi.getDeviceId() : "";
    }

    /**
     * Returns an empty string when no api is registered, like most String forwarders in this
     * class.
     */
    public static String getFileLocalPath(byte[] fileRemotePath, int type) {
        return mApplicationApi != null ? mApplicationApi.getFileLocalPath(fileRemotePath, type) : "";
    }

    public static String getVideoLocalPath(byte[] fileRemotePath, int type) {
        return mApplicationApi != null ? mApplicationApi.getVideoLocalPath(fileRemotePath, type) : "";
    }

    public static boolean isPad() {
        return WwUtil.isPadDevice();
    }

    /**
     * Defers to the registered api when there is one. Before registration, the compile-time
     * BuildConfig.DEBUG flag decides.
     */
    public static boolean isDebug() {
        boolean isDebug = BuildConfig.DEBUG;
        return mApplicationApi != null ? mApplicationApi.isDebug() : isDebug;
    }

    public static String getCacertPath() {
        return WwUtil.getCaCertPath();
    }

    public static String createImageThumbnailPath(String path) {
        return mApplicationApi != null ? mApplicationApi.createImageThumbnailPath(path) : "";
    }

    public static String createImageMidthumbnailPath(String path) {
        return mApplicationApi != null ? mApplicationApi.createImageMidthumbnailPath(path) : "";
    }

    public static String createVideothumbnailPath(String path) {
        return mApplicationApi != null ? mApplicationApi.createVideothumbnailPath(path) : "";
    }

    /**
     * Reports false when no api is registered.
     */
    public static boolean addImageToDiskCache(String cacheKey, String imagePath) {
        return mApplicationApi != null ? mApplicationApi.addImageToDiskCache(cacheKey, imagePath) : false;
    }

    public static String getManufaturer() {
        return mApplicationApi != null ? mApplicationApi.getManufaturer() : "";
    }

    public static String getTotalStorage() {
        return mApplicationApi != null ? mApplicationApi.getTotalStorage() : "";
    }

    public static String getTotalMem() {
        return mApplicationApi != null ? mApplicationApi.getTotalMem() : "";
    }

    public static String getModel() {
        return mApplicationApi != null ? mApplicationApi.getModel() : "";
    }

    /**
     * Logs whether an api is registered before forwarding, then returns an empty string if none
     * is.
     */
    public static String getZipFileContent(int feedID) {
        Logger3.info(TAG, "getZipFileContent start",
                mApplicationApi == null ? "null" : "ok");
        return mApplicationApi != null ? mApplicationApi.getZipFileContent(feedID) : "";
    }

    public static String getCrashFileContent() {
        return mApplicationApi != null ? mApplicationApi.getCrashFileContent() : "";
    }

    public static String getMonitorFileContent() {
        return mApplicationApi != null ? mApplicationApi.getMonitorFileContent() : "";
    }

    public static void deleteMonitorFileContent() {
        if (mApplicationApi != null) {
            mApplicationApi.deleteMonitorFileContent();
        }
    }

    public static String getMailServerConfigPath() {
        return mApplicationApi != null ? mApplicationApi.getMailServerConfigPath() : "";
    }

    public static String getNetworkStatusInfo() {
        return mApplicationApi != null ? mApplicationApi.getNetworkStatusInfo() : "";
    }

    public static String getDeviceStatusInfo() {
        return mApplicationApi != null ? mApplicationApi.getDeviceStatusInfo() : "";
    }

    public static String getNetworkDetectZipLogPath() {
        return mApplicationApi != null ? mApplicationApi.getNetworkDetectZipLogPath() : "";

    }

    public static String getWifiBssid() {
        return mApplicationApi != null ? mApplicationApi.getWifiBssid() : "";
    }

    public static String getClientIp() {
        return mApplicationApi != null ? mApplicationApi.getClientIp() : "";
    }

    /**
     * -1 is the fallback when no api is registered. It differs from the 1 and 2 that init passes
     * to setNetWorkType.
     */
    public static int getNetType() {
        return mApplicationApi != null ? mApplicationApi.getNetType() : -1;
    }

    public static boolean isOnlyIntranalNetwork() {
        return mApplicationApi != null ? mApplicationApi.isOnlyIntranalNetwork() : false;
    }

    /**
     * 开启定时器
     *
     * @param alarmType    alarm类型
     * @param triggerAfter 延时后触发alarm
     * @return 是否开启alarm成功
     */
    public static boolean startAlarm(int alarmType, int triggerAfter) {
        // Returns false without starting anything when no api is registered.
        return mApplicationApi != null ? mApplicationApi.startAlarm(alarmType, triggerAfter) : false;
    }

    public static boolean stopAlarm(int alarmType) {
        return mApplicationApi != null ? mApplicationApi.stopAlarm(alarmType) : false;
    }

    public static boolean isAppForeground() {
        return mApplicationApi != null ? mApplicationApi.isAppForeground() : false;
    }

    public static void addMiniteErrorReport(int timestamp, String onlineID, int isSuccess, String url, int serverCode, String serverMsg, String serverIP,
                                            int serverPort, int errorCode, String errorMsg, String meetBackground, String seq, int status) {
        if (mApplicationApi != null) {
            mApplicationApi.addMiniteErrorReport(timestamp, onlineID, isSuccess, url, serverCode, serverMsg, serverIP, serverPort, errorCode, errorMsg, meetBackground, seq, status);
        }
    }

    public static String getAppVersion() {
        return mApplicationApi != null ? mApplicationApi.getAppVersion() : "";
    }

    /**
     * Replaces any earlier api, even with null, and the "null"/"ok" log line records which.
     * Registering before the first getInstance call lets init also call initServiceEngine on the
     * api.
     */
    public static void initWeworkServiceEngine(IWeworkLocalServiceApi api) {
        Logger3.info(TAG, "initWeworkServiceEngine",
                api == null ? "null" : "ok");
        mApplicationApi = api;
    }

    /**
     * Private, so instances come only from getInstance, and the whole native setup runs inside
     * this constructor.
     */
    private Application() {
        init();
    }

    private void init() {
        // Loads the framework native library before the native setters that follow are called.
        SoLoadProxy.loadLibrary("weworklocal_framework");
        // Each ConfigFlags value is copied into native state once here. Later changes to those
        // flags reach native code only if the matching setter is called again.
        MessageEncryptService.setEncryptLocalSwitch(ConfigFlags.encryptLocalSwitch, false);
        MessageEncryptService.setForceThirdEncryptFalied(ConfigFlags.forceThirdEncryptFailed);
        setDebugNetwork(ConfigFlags.debugNetwork);
        setCdnMode(ConfigFlags.cdnMode);
        setImageCdnMode(ConfigFlags.imageCdnMode);
        setVideoFullCdnMode(ConfigFlags.videoFullCdnMode);
        setWWftnMode(ConfigFlags.wwftnMode);
        setDefaultMailConfigClose(ConfigFlags.defaultMailConfigClose);
        setVirtualCorpEnable(ConfigFlags.virtualCorpEnable);
        // The native network type is 1 when the Wi-Fi check passes at construction time, and 2 for
        // any other result.
        setNetWorkType(NetworkUtil.isWifi(mContext) ? 1 : 2);
        setAppNameForNative(WwUtil.appName);
        // Passes the inverse of isCustomizedApp, so a customized build reports false for the
        // uniform-version flag.
        nativeInitIsUniformVersion(!WwUtil.isCustomizedApp);
        nativeSetAndroidFilePath(FileUtil.baseDirName);
        nativeInitSetIsWxworkgovernment(WwUtil.isZwwxApp);
        // Gives native code the debug host/port and the fallback host/port in a single call.
        nativeSetHostPort(WwUtil.debugHost, WwUtil.debugPort,
                WwUtil.fallBackHost, WwUtil.fallBackPort);
        // initServiceEngine runs only if an api was registered before the singleton was created.
        // Registering later skips this call.
        if (mApplicationApi != null) {
            mApplicationApi.initServiceEngine();
        }
    }

    /**
     * Double-checked locking on the class. The first, unsynchronised check skips the lock once the
     * instance exists. The second check inside the lock stops two threads from both constructing,
     * and so both running the native init.
     */
    public static Application getInstance() {
        if (sharedInstance == null) {
            synchronized (Application.class) {
                if (sharedInstance == null) {
                    sharedInstance = new Application();
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Lazily wraps the native handle on the first call, with no lock. Only the main-thread check
     * keeps callers from racing.
     */
    public LoginConfigManager GetLoginConfigManager() {
        Check.ensureInMainThread();
        if (mLoginConfigManager == null) {
            mLoginConfigManager = new LoginConfigManager(nativeGetLoginConfigManager());
        }
        return mLoginConfigManager;
    }

    /**
     * Uses the same class lock as getInstance for its double-checked creation, in addition to the
     * main-thread check.
     */
    public ProfileManager GetProfileManager() {
        Check.ensureInMainThread();
        if (mProfileManager == null) {
            synchronized (Application.class) {
                if (mProfileManager == null) {
                    mProfileManager = new ProfileManager(nativeGetProfileManager());
                }
            }
        }
        return mProfileManager;
    }

    public SettingManager GetSettingManager() {
        Check.ensureInMainThread();
        if (mSettingManager == null) {
            mSettingManager = new SettingManager(nativeGetSettingManager());
        }
        return mSettingManager;
    }

    /**
     * Built from WwUtil.appContext, not from the Context passed to Initialize or
     * setApplicationContext.
     */
    public WtloginHelper GetWtloginHelper() {
        Check.ensureInMainThread();
        if (mWtLoginHelper == null) {
            mWtLoginHelper = new WtloginHelper(WwUtil.appContext);
        }
        return mWtLoginHelper;
    }

    /**
     * Android logging is switched on (debug logging or tablet flag) before nativeInitialize. The
     * minimum level is set afterwards: 0 with debug logging, otherwise 1.
     */
    public void Initialize(Context context) {
        Check.ensureInMainThread();
        Util.SetAndroidLogIsOn(WwUtil.isDebugLogEnabled || WwUtil.isTabletFlag);
        nativeInitialize(context, BuildConfig.IS_LOG_ENCRYPT);
        Util.SetMinLogLevel(WwUtil.isDebugLogEnabled ? 0 : 1);
    }

    /**
     * Any Throwable from the native call, including a link error, is logged as a warning and
     * swallowed, so the caller never sees a failure.
     */
    public void InitDevType() {
        Check.ensureInMainThread();
        try {
            Logger3.debug(TAG, "Application InitDevType");
            nativeInitDevType();
        } catch (Throwable throwable) {
            Logger3.warn(TAG, " InitDevType ", throwable.getMessage());
        }
    }

    /**
     * Same swallow-and-warn handling as InitDevType. The debug line is logged only when
     * nativeSetLocale returns normally.
     */
    public void setLocaleToSrv(int value) {
        Check.ensureInMainThread();
        try {
            nativeSetLocale(value);
            Logger3.debug(TAG, "setLocaleToSrv locale: ", value);
        } catch (Throwable throwable) {
            Logger3.warn(TAG, " setLocaleToSrv ", throwable.getMessage());
        }
    }

    /**
     * Returns the native result directly. Unlike the two methods above, it makes no main-thread
     * check and catches nothing.
     */
    public boolean CollectLogs(String path) {
        return nativeCollectLogs(path);
    }

    /**
     * Only stores the reference, and it affects init only if set before the first getInstance
     * call.
     */
    public static void setApplicationContext(Context context) {
        mContext = context;
    }

    /**
     * This and the addCommonRecord and addOss forwarders below silently drop the call when no api
     * is registered.
     */
    public static void addCommonRecordByCorpid(int commonId, String data, String url) {
        if (mApplicationApi != null) {
            mApplicationApi.addCommonRecordByCorpid(commonId, data, url);
        }
    }

    public static void addCommonRecordByGid(int commonId, String data, String url) {
        if (mApplicationApi != null) {
            mApplicationApi.addCommonRecordByGid(commonId, data, url);
        }
    }

    public static void addCommonRecordByVid(int commonId, String data, String url) {
        if (mApplicationApi != null) {
            mApplicationApi.addCommonRecordByVid(commonId, data, url);
        }
    }

    public static void addCommonRecordByVid2(int commonId, String data, long vid, String url) {
        if (mApplicationApi != null) {
            mApplicationApi.addCommonRecordByVid2(commonId, data, vid, url);
        }
    }

    /**
     * 上传一条通用数据
     */
    public static void addCommonRecordPbById(int commonId, String data, long vid, String url) {
        if (mApplicationApi != null) {
            mApplicationApi.addCommonRecordPbById(commonId, data, vid, url);
        }
    }

    public static void addOssLogInfo(String commonId) {
        if (mApplicationApi != null) {
            mApplicationApi.addOssLogInfo(commonId);
        }
    }

    public static void addOssPbLogInfo(int commonId, byte[] data) {
        if (mApplicationApi != null) {
            mApplicationApi.addOssPbLogInfo(commonId, data);
        }
    }

    public static void echoNetworkInfo(String networkInfo) {
        if (mApplicationApi != null) {
            mApplicationApi.echoNetworkInfo(networkInfo);
        }
    }

    /**
     * While a login is in progress, returns the corp id from the local login info without caching
     * it. Otherwise, or if that info or its domains are missing, it reads the current profile's
     * domains, caches the value, copies it to WwUtil.currentCorpId and logs it. Example: cache 0,
     * not logging in, profile corpid 42 → mCorpid and WwUtil.currentCorpId become 42, and later
     * calls return 42 until resetCorpId.
     */
    public long getCorpId() {
        if (mCorpid == 0) {
            if (GetProfileManager().isInLogining()) {
                WwLoginKeys.LocalLoginInfo info = Application.getInstance().GetLoginConfigManager().getLocalLoginInfo();
                if (info != null && info.domainsInfo != null) {
                    return info.domainsInfo.corpid;
                }
            }
            WwLoginKeys.DomainsInfo domainInfo = Application.getInstance().GetProfileManager().GetCurrentProfile().getDomainsInfo();
            // A missing domains record caches 0, which leaves the cache unset, so the next call
            // looks again.
            mCorpid = domainInfo != null ? domainInfo.corpid : 0;
            WwUtil.currentCorpId = mCorpid;
            Logger3.info(TAG, "getCorpId", mCorpid);
        }
        return mCorpid;
    }

    /**
     * Returns 0 rather than calling GetCurrentProfile when no current profile exists. The vid is
     * not cached.
     */
    public long getVid() {
        if (GetProfileManager().checkCurrentProfileExist()) {
            return GetProfileManager().GetCurrentProfile().vid();
        } else {
            return 0;
        }
    }

    /**
     * Clears the cache so that the next getCorpId reads the profile again.
     */
    public void resetCorpId() {
        Logger3.info(TAG, "resetCorpId");
        mCorpid = 0;
    }

    public static String getRom() {
        return mApplicationApi != null ? mApplicationApi.getRom() : "";
    }

    public static String getNewAppVersion() {
        return mApplicationApi != null ? mApplicationApi.getNewAppVersion() : "";
    }

    public static String getConversationNameByRemoteId(long remoteId) {
        return mApplicationApi != null ? mApplicationApi.getConversationNameByRemoteId(remoteId) : "";
    }

    public static String getConversationPhotoByRemoteId(long remoteId) {
        return mApplicationApi != null ? mApplicationApi.getConversationPhotoByRemoteId(remoteId) : "";
    }

    public static void chatTaskDoUploadCdnBin(long requestID, boolean isRawFile, String remotePath, String mediaType, String checksum,
                                              String sha1, String md5, int thumbWidth, long fileSize, String thumbData) {
        if (mApplicationApi != null) {
            mApplicationApi.chatTaskDoUploadCdnBin(requestID, isRawFile, remotePath, mediaType, checksum, sha1, md5, thumbWidth, fileSize, thumbData);
        }
    }

    public static void chatTaskDoRenewCdnBin(long requestID, String businessID, String[] configUrlArr, int[] serverTime) {
        if (mApplicationApi != null) {
            mApplicationApi.chatTaskDoRenewCdnBin(requestID, businessID, configUrlArr, serverTime);
        }
    }

    public static WwConversation.Conversation getConversationBySessionId(String sessionId) {
        return mApplicationApi != null ? mApplicationApi.getConversationBySessionId(sessionId) : null;
    }

    public static WwConversation.Conversation getConversationByRemoteId(long remoteId) {
        return mApplicationApi != null ? mApplicationApi.getConversationByRemoteId(remoteId) : null;
    }

    public static String debugGetFdUsage() {
        return mApplicationApi != null ? mApplicationApi.debugGetFdUsage() : "";
    }

    /**
     * Returns null, not an empty array, when no api is registered.
     */
    public static byte[] getSDKSignBuff(byte byteArrayObj[]) {
        return mApplicationApi != null ? mApplicationApi.getSDKSignBuff(byteArrayObj) : null;
    }

    public static String get_backward_local_path(byte[] docID, int ext) {
        return mApplicationApi != null ? mApplicationApi.get_backward_local_path(docID, ext) : "";
    }

    /**
     * Without an api, returns a one-element list holding the pair (-1, ""), so callers in that
     * case still get one entry.
     */
    public static List<AbstractMap.SimpleEntry<Integer, String>> get_forward_local_path(byte[] md5) {
        if (mApplicationApi != null) {
            return mApplicationApi.get_forward_local_path(md5);
        }
        List<AbstractMap.SimpleEntry<Integer, String>> list = new ArrayList<>();
        list.add(new AbstractMap.SimpleEntry<Integer, String>(-1, ""));
        return list;
    }

    public native long getNetFlow(int uiNetType, long clearFlow);

    public native long nativeGetDebugCorpId();

    public native void clearNetFlow(long uiNetType);

    public native void setWWftnMode(boolean isWWFtnMode);
    public native void setNetWorkChanged(boolean isChanged, boolean isWorkInBackground);
    public native void setDefaultMailConfigClose(boolean isClose);

    public native String nativeGetValidUrl(String loginUrl);

    public native String nativeGetWebExternalValidUrl(String webExternalUrl);

    public native boolean nativeComparePb(MessageNano a2, MessageNano a3);

    public native String nativeGetLocalUrl(String localUrl);

    public native String nativeGetExtranetUrl(String extranetUrl);

    public native String nativeGetWebValidUrl(String webValidUrl);

    public native NotificationInfo parseMsgPushData(byte[] info);

    public native String nativeGetShortHost();

    public native int nativeGetShortPort();

    public native void nativeSetLocale(int locale);

    public native void setImageCdnMode(boolean mode);

    public native void setVideoFullCdnMode(boolean mode);

    public native void setCdnMode(boolean mode);

    public native void setDebugNetwork(boolean debugNetwork);

    public native void setEnableMulti(boolean enable);

    public native void setVirtualCorpEnable(boolean enable);

    /**
     * 调试用
     */
    public native void nativeDebugSetForceReceipt(int det);

    public native int nativeIsDebugForceReceipt();

    public native void nativeDebugSetContinusReceipt(int det);

    public native int nativeIsDebugContinusReceipt();

    public native String nativeGetVirtualDomainByBusiness(String business);

    public native boolean nativeIsMatchWWLocalHostByHost(String host);

    public native void nativeSetDebugCorpId(long corpid);

    public native void nativeInitSetSupportDepartmentNewMode(boolean isSupport);

    public native void testHotfixNativeCrash(boolean isMainThread);

    public native byte[] nativeAesEncode(byte[] from, byte[] aesKey);

    public native byte[] base64Decode(byte[] base64Data);

    /**
     * These three functions return native handles that the manager getters above wrap. Each getter
     * calls its function once and caches the wrapper.
     */
    private native long nativeGetProfileManager();

    private native long nativeGetSettingManager();

    private native long nativeGetLoginConfigManager();

    /**
     * Takes Object rather than Context. Initialize passes its Context through together with
     * BuildConfig.IS_LOG_ENCRYPT.
     */
    private native void nativeInitialize(Object contextObj, boolean isLogEncrypt);

    private native void nativeSetAppName(String name);

    public native void nativeInitDevType();

    private native boolean nativeCollectLogs(String originPath);

    public native boolean setNetWorkType(int netWorkType);

    private native void nativeInitIsUniformVersion(boolean isUniformVersion);

    public native void nativeSetAndroidFilePath(String path);

    public native void nativeInitSetIsWxworkgovernment(boolean isWxworkgovernment);

    /**
     * init calls this with WwUtil's debug pair as the main host/port and its fallback pair as the
     * second.
     */
    private native void nativeSetHostPort(String mainBeHost, int mainBePort, String secondBeHost, int secondBePort);

    /**
     * Public entry to the private native setter. init calls it with WwUtil.appName.
     */
    public void setAppNameForNative(String name) {
        nativeSetAppName(name);
    }

    public static String getNativeLibraryDir() {
        return WwUtil.appContext.getApplicationInfo().nativeLibraryDir;
    }

    public static int getVpnType() {
        return VpnChecker.detectVpnType(WwUtil.appContext);
    }

    /**
     * Called from native code. Starts with two hard-coded resolver addresses as UTF-8 bytes. It
     * returns them unchanged when there is no ConnectivityManager, the API level is below M, or
     * there is no active network or link properties.
     */
    @CalledByNative
    public static byte[][] GetDnsServers() {
        ConnectivityManager connectivityManager = (ConnectivityManager) WwUtil.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final String mDefaultGoogleDns1 = "8.8.8.8";
        final String mDefaultGoogleDns2 = "114.114.114.114";

        byte[][] ret = new byte[2][];
        ret[0] = mDefaultGoogleDns1.getBytes(StandardCharsets.UTF_8);
        ret[1] = mDefaultGoogleDns2.getBytes(StandardCharsets.UTF_8);

        if (connectivityManager == null) {
            return ret;
        }

        // getActiveNetwork needs API level M, so older devices always get the fallback pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                return ret;
            }
            LinkProperties lp = connectivityManager.getLinkProperties(activeNetwork);
            if (lp == null) {
                return ret;
            }
            // Replaces the fallbacks entirely. Two servers give a two-element array of their
            // textual addresses as UTF-8 bytes, and an empty list gives an empty array, not the
            // fallbacks.
            List<InetAddress> dnsServers = lp.getDnsServers();

            ret = new byte[dnsServers.size()][];
            for (int i = 0; i < dnsServers.size(); i++) {
                ret[i] = dnsServers.get(i).getHostAddress().getBytes(StandardCharsets.UTF_8);
            }
        }
        return ret;
    }

    /**
     * Defaults to true when no api is registered, unlike the other boolean forwarders, which
     * default to false.
     */
    public static boolean isNetCapabilityValidated() {
        return mApplicationApi != null ? mApplicationApi.isNetCapabilityValidated() : true;
    }

    /**
     * Delegates to a static native method of the other Application class, in the foundation.logic
     * package.
     */
    public static boolean isFileExistFastest(String filePath) {
        return com.tencent.wework.foundation.logic.Application.nativeIsFileExist(filePath);
    }

    /**
     * Returns the registered api typed as IWeworkServiceApi, or null before
     * initWeworkServiceEngine.
     */
    public IWeworkServiceApi getWeworkServiceApi() {
        return mApplicationApi;
    }

    /**
     * Decided by FeatureFlags.isTestBuild alone, independent of the registered api.
     */
    public static boolean isRDM() {
        return FeatureFlags.isTestBuild();
    }
}
