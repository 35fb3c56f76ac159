/*
 * Holds the app's process-wide static state and a large set of static helpers: device identity,
 * locale and night-mode configuration, soft keyboard, clipboard, activity launching, pad
 * detection, array and collection conversion, and URL building. Most helpers read the application
 * context kept in sContext or its mirrors (appContext, APPLICATION_CONTEXT, context), which init
 * fills; a helper that dereferences a context before init has run throws. Many results are worked
 * out once and then cached in static fields: the device ids, build model, process names, SDK
 * level, status-bar height, pad decision, domain info, check value and the single ServiceSender.
 * App-specific answers come from the AppService in sAppLogicService, which a static block fills
 * with a default when nothing else has set it. A few helpers post work to the main thread and
 * block on a CountDownLatch until it answers, and a long tail of methods forwards to an earlier
 * helper under another name.
 */
package com.tencent.wework.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Pair;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.tencent.mm.sdk.platformtools.MultiProcessMMKV;
import com.tencent.wework.common.controller.SuperActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.jodah.expiringmap.ExpirationPolicy;
import net.jodah.expiringmap.ExpiringMap;

import unnamed.AccountProvider;
import unnamed.ActivityHolder;
import unnamed.AppLogger;
import unnamed.AppService;
import unnamed.DomainProvider;
import unnamed.PadModelList;
import unnamed.PermissionHelper;
import unnamed.RegexPatterns;
import unnamed.ResourceIds;
import unnamed.SensitiveInfoHook;
import unnamed.ServiceSender;
import unnamed.StringUtil2;
import unnamed.TintUtil;
import unnamed.ThreadUtil;
import unnamed.UrlPatterns;
import unnamed.ViewUtil;

public class WwUtil extends BaseUtil {
    private static final String LOG_TAG = "WwUtil";
    public static int sDebugCloudServerPort;
    public static String sLaunchData;
    public static boolean sDebugUseSpecifiedEnv;
    public static String sLaunchSource;
    public static boolean sGotClientIp;
    public static boolean sDontNeedRedirect;
    public static long sAppStartTime;
    public static long sAppCreateTime;
    public static long sLaunchStartTime;
    public static Locale sDefaultLocaleForDebug;
    public static long sLaunchEndTime;
    public static long sLastForegroundTime;
    public static String sExternalSocketServerPort;
    public static String sExternalCloudServerPort;
    public static String sChildFinishActivity;
    public static String sChildFinishAllActivities;
    public static String sDirectShowDefaultMainUi;
    public static String sCurrentHomeTab;
    public static boolean sPassLoginPureTest;
    public static boolean sCanUseRobustness;
    public static boolean sHadRemoveReceiver;
    public static int sTargetDefaultStatusTab;
    public static String sOpenID;
    public static String sOaid;
    public static boolean sDebugDownloadSdk;
    public static String sDeviceID;
    public static AppService sAppLogicService;
    public static String sClientIp;
    public static DomainProvider sDomainProvider;
    public static AccountProvider sAccountProvider;
    public static boolean sDebug;
    public static boolean sGoogleAccountSignIn;
    public static Context sContext;
    public static Application sApplication;
    public static boolean sDebugLog;
    public static boolean sUseMockResponse;
    public static boolean sIsMainProcess;
    public static Integer sDarkModeSetting;
    public static boolean sDebugEnableHttps;
    public static String sPkgName;
    public static String sPkgVersionName;
    public static int sPkgVersionCode;
    public static String sBuildType;
    public static String sAppDownloadUrl;
    public static String sExternalCloudServerHost;
    public static String sExternalSocketServerHost;
    public static String sJustLocalCloudServerHost;
    public static String sDebugCloudServerHostEnv;
    public static int sDebugCloudServerPortEnv;
    public static String sLaunchScheme;
    public static String sDebugCloudServerHost;
    public static String sLaunchAction;
    /**
     * Static initialisers run in text order, so sPkgName is still null here and this reads
     * "null:push" until init recomputes it from the real package name.
     */
    public static String PUSH_PROCESS_NAME = sPkgName + ":push";
    /**
     * Same as PUSH_PROCESS_NAME: worked out while sPkgName is null and rebuilt by init.
     */
    public static String PATCH_PROCESS_NAME = sPkgName + ":patch";
    public static String sImei = null;
    public static String sDomainInfo = null;
    public static String sBuildModel = null;
    public static String sSerial = null;
    public static String sAndroidId = null;
    /**
     * Held weakly so a finished activity can be collected; setCurrentActivity replaces the
     * reference and getCurrentActivity unwraps it, giving null once the activity is gone.
     */
    public static WeakReference<Activity> activityRef = null;
    public static boolean sIsWeWorkDir = false;
    public static boolean sIsCustomized = false;
    public static boolean sIsSupportMainCorp = false;
    /**
     * Kept as text "0" rather than a number so callers can pass it on where a vid string is
     * expected before sign-in.
     */
    public static String sDefaultVid = "0";
    public static String sChannel = "";
    public static String sAbi = "";
    public static String sBuildTime = "";
    public static String sBuildMachine = "";
    public static String sGitRevision = "";
    public static boolean sLivePlayerDisableHardwareDecode = false;
    public static boolean sHasCodeOptimizeTest = false;
    public static String sLoginExtraInfo = "";
    public static boolean sHasExCodeOptimizeTest = false;
    public static boolean sSyncBuddyListImmediatelyAfterEnterApp = false;
    public static boolean sPhotoWallCameraKeepInVideoMode = false;
    public static boolean sEnableAsyncStartUpTask = false;
    public static boolean sIsRequestingMobilePrivacyPolicy = false;
    public static int sPkgBuildNumber = 0;
    public static boolean sIsLimitAdvert = false;
    public static boolean sSupportSmartp = false;
    public static boolean sIsPrivacyAgree = false;
    public static boolean sAudioFocusPauseCreate = false;
    public static boolean sRemoteMediaSessionJitter = false;
    public static boolean sCanUseDarkMode = false;
    public static final byte[] LOCK = new byte[0];
    /**
     * -1 means the SDK level has not been read yet; getSdkVersion and the isSdk* checks fill it
     * from Build.VERSION.SDK_INT on first use.
     */
    public static int _sdkVersion = -1;
    public static String sSystemVersion = null;
    public static boolean sHasNotch = false;
    public static boolean sIsFoldable = false;
    public static boolean sIsInMultiWindow = false;
    public static volatile ServiceSender sServiceSender = null;
    /**
     * Maps a pid to its process name; getProcessName fills it and reads it first, so each pid is
     * looked up in the system at most once after a name has been found.
     */
    public static SparseArray<String> sIdPidMap = new SparseArray<>();
    public static boolean sIsOnlyShareParam = false;
    public static String sProcessName = null;
    public static String sHardWareInfo = null;
    /**
     * Seeded from the clock when the class loads; generateId takes the lowest 6 bits of each draw.
     */
    public static Random sRandom = new Random(System.currentTimeMillis());
    /**
     * Wall-clock time of the last check recorded by isWithinInterval; 0 means no check has been
     * recorded yet.
     */
    public static long sLastCheckTime = 0L;
    /**
     * null means the status-bar height has not been looked up; 0 marks a lookup that threw, after
     * which getStatusBarHeight returns the default dimension without trying again.
     */
    public static Integer sStatusBarHeight = null;
    /**
     * Integer.MIN_VALUE marks "not yet computed"; getAppCheckValue replaces it and maps a
     * MIN_VALUE result to 0 so the sentinel is not stored again.
     */
    public static int sAppCheckValue = Integer.MIN_VALUE;
    public static String LOCAL_FILE_PATH = "license";
    public static String TYPE_EULA = "eula";
    public static String TYPE_PRIVACY = "privacy";
    public static String TYPE_PERMISSION = "permission";
    public static String TYPE_THIRD_PARTY_SDK = "third_party_sdk";
    public static String TYPE_FACE_AUTH_RULES = "face_auth_rules";
    /**
     * The cached pad decision: null until isPad decides, then TRUE or FALSE; volatile so a
     * decision made on one thread is seen by others, and reset to null by
     * setBuildModelAfterAgreePrivacy so the next call decides again with the new model.
     */
    public static volatile Boolean sIsPad = null;
    /**
     * Name of the multi-process key-value store that holds the pad lists and the forced pad type.
     */
    public static String PAD_KEY_SP = "pad_list";
    /**
     * Key of a comma-separated list of model names the store treats as pads;
     * isPadWhiteListFromServer reads it.
     */
    public static String PAD_KEY_WHITE_LIST_SERVER = "ww308_pad";
    /**
     * Key of a comma-separated list of model names treated as phones; isPadBlackListFromServer
     * reads it.
     */
    public static String PAD_KEY_BLACK_LIST_SERVER = "ww308_mobile";
    /**
     * Key of an int that forces the pad decision; its values are the AUTO_PAD_* constants below.
     */
    public static String PAD_AUTO_TYPE = "auto_pad_type";
    /**
     * AUTO_PAD_DEFAULT (0) lets isPad run its list and screen checks; AUTO_PAD_PAD_TYPE (1) forces
     * a pad and AUTO_PAD_MOBILE_TYPE (2) forces a phone.
     */
    public static int AUTO_PAD_DEFAULT = 0;
    public static int AUTO_PAD_PAD_TYPE = 1;
    public static int AUTO_PAD_MOBILE_TYPE = 2;
    /**
     * A second clock-seeded generator kept apart from sRandom; randomPositiveLong draws from it.
     */
    public static Random sIdRandom = new Random(System.currentTimeMillis());
    /**
     * The device id used for reports when sImei is not usable; filled by getDeviceIdForReport from
     * its own cache file.
     */
    public static String sReportDeviceId = null;

    public static String getImei() {
        // First tier: the id already in memory, if it passes isValidDeviceId.
        if (isValidDeviceId(sImei)) {
            return sImei;
        }
        // Second tier: the id saved in the cache file by an earlier run, so the same id survives
        // restarts.
        sImei = loadImeiFromCache();
        if (isValidDeviceId(sImei)) {
            return sImei;
        }
        // Without the user's privacy consent no new id is derived; the empty string is returned
        // and nothing is cached, so the next call after consent tries again.
        if (!sIsPrivacyAgree) {
            AppLogger.logInfo(LOG_TAG, "getImei but don't agree privacy first shown!");
            return "";
        }
        // Third tier: the platform's android_id, read through SensitiveInfoHook.
        sImei = SensitiveInfoHook.getAndroidId(sContext.getContentResolver(), "android_id");
        if (!isValidDeviceId(sImei)) {
            // An android_id that is missing, "unknown" or all zeros is replaced by a random
            // 32-hex-digit UUID.
            sImei = genRandomUuid();
        }
        // Last resort if the UUID somehow fails the check: a made-up IMEI-style id from
        // genRandomImei.
        if (!isValidDeviceId(sImei)) {
            sImei = genRandomImei();
        }
        // Whichever tier produced the id, it is written to the cache file so the next process
        // loads it at the second tier.
        saveImeiToCache(sImei);
        return sImei;
    }

    public static String getAndroidId() {
        // Looked up once; a value read from BuildConfigCache's file wins over the one
        // BuildConfigCache.INSTANCE reports. If both give null the field stays null and the lookup
        // repeats on the next call.
        if (sAndroidId == null) {
            String androidId = BuildConfigCache.getValFromFile("androidId");
            if (StringUtil.isNullOrEmpty(androidId)) {
                sAndroidId = BuildConfigCache.INSTANCE.getAndroidId();
            } else {
                sAndroidId = androidId;
            }
        }
        return sAndroidId;
    }

    public static String getSerial() {
        // Same two-source order as getAndroidId: the file value first, then
        // BuildConfigCache.INSTANCE, cached once non-null.
        if (sSerial == null) {
            String serial = BuildConfigCache.getValFromFile("serial");
            if (StringUtil.isNullOrEmpty(serial)) {
                sSerial = BuildConfigCache.INSTANCE.getSerial();
            } else {
                sSerial = serial;
            }
        }
        return sSerial;
    }

    /**
     * Synchronized so two threads do not read the model file at once and overwrite each other's
     * sBuildModel.
     */
    public static synchronized String getBuildModelWhenLogin() {
        AppLogger.logDebug(LOG_TAG, "getBuildModelWhenLogin begin sModel= " + sBuildModel);
        // "WxWorkLocal" is the placeholder used when no model is known, so it is treated like null
        // and the file is read again on every call until a real model appears.
        if (sBuildModel == null || "WxWorkLocal".equals(sBuildModel)) {
            // 如果本地sModel没有缓存或者为默认值
            String model = BuildConfigCache.getValFromFile("model");
            AppLogger.logWarn(LOG_TAG, "getBuildModelWhenLogin  getValFromFile=" + model);
            if (StringUtil.isNullOrEmpty(model)) {
                // model本身为空时才赋值为默认值
                sBuildModel = "WxWorkLocal";
            }else {
                sBuildModel = model;
            }
        }
        AppLogger.logDebug(LOG_TAG, "getBuildModelWhenLogin  end sModel=" + sBuildModel);

        // In debug builds a call that still ends on the placeholder logs its stack, to show which
        // caller asked before a model was known.
        if (sDebug && StringUtil.isEqual(sBuildModel, "WxWorkLocal")) {
            String stackTrace = Log.getStackTraceString(new RuntimeException());
            AppLogger.logWarn(LOG_TAG, "getBuildModelWhenLogin stack:" + stackTrace);
        }
        return sBuildModel;
    }

    public static Locale getCurrentLocale() {
        return getDefaultLocale(sContext, false);
    }

    public static Locale getDefaultLocale(Context context, boolean bIgnoreOverride) {
        // sDefaultLocaleForDebug overrides the system locale unless the caller asks to ignore it;
        // refreshDefaultLocale uses that flag to read the real locale and store it back as the
        // override.
        if (!bIgnoreOverride && WwUtil.sDefaultLocaleForDebug != null) {
            return WwUtil.sDefaultLocaleForDebug;
        }

        try {
            // A null context falls back to the application context.
            if (context == null) {
                context = WwUtil.sContext;
            }
            // Takes the first entry of the configuration's locale list; getLocales needs API 24,
            // and on older systems the resulting error is caught below and Locale.getDefault is
            // used instead.
            Locale locale = context.getResources().getConfiguration().getLocales().get(0);
            AppLogger.logDebug(LOG_TAG,
                    "getDefaultLocale ",
                    locale != null ? locale.getLanguage() : null,
                    context.getResources().getConfiguration().getLocales(),
                    context.getResources().getConfiguration().locale);
            return locale;
        } catch (Throwable t) {
            // Any failure reading the configuration (including a null context and field) falls
            // back to the JVM default locale; null only if even that throws.
            try {
                Locale locale = Locale.getDefault();
                return locale;
            } catch (Throwable t1) {
                return null;
            }
        }
    }

    public static void hideSoftInputFromWindow(final Activity act) {
        try {
            final InputMethodManager imm = (InputMethodManager) sContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Needs an activity with a focused view that is attached to a window; otherwise
            // nothing is hidden and the call returns quietly.
            if (act != null && act.getCurrentFocus() != null
                    && act.getCurrentFocus().getWindowToken() != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly on screen.
                imm.hideSoftInputFromWindow(act.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Throwable t) {
            AppLogger.logInfo("inputlog", "hideSoftInput", t);
        }
    }

    /**
     * 适用于android:windowSoftInputMode="adjustResize"
     */
    public static void hideSoftInputSafelyForResizeModeOnly(final Activity act) {
        // Meant for activities whose window resizes for the keyboard: the keyboard is judged to be
        // up when the content view is shorter than the decor view minus the status and navigation
        // bars. Example: decor 2400 px, status bar 75 px, navigation bar 192 px gives a limit of
        // 2133 px; content of 1400 px is below it, so the keyboard is toggled away.
        if (act == null) {
            return;
        }
        // ViewUtil.adjustStatusBarHeight and adjustNavigationBarHeight are given 25 dp and 64 dp
        // as default heights and their results are subtracted from the decor height to get the
        // limit.
        try {
            // 内容区域比根视图减去状态栏和导航栏的高度还小时，认为键盘弹出了
            int diff = act.getWindow().getDecorView().getHeight()
                    - ViewUtil.adjustStatusBarHeight(WwUtil.dpToPx(25))
                    - ViewUtil.adjustNavigationBarHeight(WwUtil.dpToPx(64));

            int height = act.getWindow().getDecorView().findViewById(android.R.id.content).getHeight();
            // toggleSoftInput flips whatever state the keyboard is in, so it is only called once
            // the height test says the keyboard is showing; a content view at or above the limit
            // leaves it alone.
            if (height < diff) {
                final InputMethodManager imm = (InputMethodManager) sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, 0);
            }
        } catch (Exception e) {
            AppLogger.logInfo(LOG_TAG, "hideSoftInputSafelyForResizeModeOnly fail, try hideSoftInput, maybe crash");
            // If anything in the height test throws, the window-token based hide is used instead.
            hideSoftInputFromWindow(act);
        }
    }

    /**
     * Returns the InputMethodManager's answer (whether the request changed the keyboard's state);
     * false for a null view.
     */
    public static boolean hideSoftInputFromView(View view) {
        if (view == null) {
            return false;
        }
        final InputMethodManager imm = (InputMethodManager) sContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        return imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showSoftInputDelayedWithFlags(final View vEt, final int flag, boolean bSkipRequestFocus) {
        if (vEt == null) {
            return;
        }

        // Unless told to skip it, the view must accept focus first, otherwise there is nothing for
        // the keyboard to type into and the call gives up.
        if (!bSkipRequestFocus && !(vEt.requestFocus())) {
            return;
        }

        // The 200 ms delay lets the focus change and window attachment settle before the keyboard
        // is asked for; the InputMethodManager is fetched when the runnable runs.
        vEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm =
                        (InputMethodManager) sContext.getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.showSoftInput(vEt, flag);
            }
        }, 200);
    }

    public static void showSoftInput(View view, boolean bNeedDelay) {
        if (view == null) {
            return;
        }

        // The keyboard is only requested for a view that actually took focus; a refused focus is
        // logged and nothing else happens.
        boolean isSuccess = view.requestFocus();
        if (!isSuccess) {
            AppLogger.logInfo("QQPhoneBookUtils", "showSoftInput() can not get focus");
            return;
        }

        if (bNeedDelay) {
            // 如果需要延时
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        view.requestFocus();
                        imm.showSoftInput(view, 0);
                    }
                }
            }, 200);

        } else {
            InputMethodManager imm = (InputMethodManager) sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The immediate path uses SHOW_IMPLICIT, which marks the request as not explicitly
            // made by the user.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static WifiManager getWifiManager() {
        return (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
    }

    public static String getWifiBssid(Context context) {
        // The empty string is returned when the Wi-Fi service, its connection info or the BSSID is
        // unavailable, and also when any of those calls throws.
        String bssid = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = SensitiveInfoHook.getConnectionInfo(wifiManager);
                if (wifiInfo != null) {
                    bssid = SensitiveInfoHook.getBssid(wifiInfo);
                }
            }
        } catch (Throwable t) {
        }
        return bssid;
    }

    public static String getHardwareInfo() {
        String sHardware = "UNKNOW";
        // Read by reflection only above SDK level 8; the Build.HARDWARE field is static, so
        // Field.get ignores the object it is given.
        if (getSdkVersion() > 8) {
            try {
                Class<?> build = Class.forName("android.os.Build");
                Object object = (Build) build.newInstance();
                Field buildID = object.getClass().getField("HARDWARE");
                sHardware = (String) buildID.get("UNKNOW");

            }
            catch (SecurityException | ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchFieldException ignored) {
            }
        }
        // "UNKNOW" (as spelled in the code) is returned when the SDK is too old or reflection
        // fails.
        AppLogger.logDebug(LOG_TAG, "hardware:" + sHardware);
        return sHardware;
    }

    public static int getNavigationBarHeightByDisplay(Context context) {
        WindowManager wm = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        if (null == wm) {
            return 0;
        }

        // The difference between the display's real size and the size available to the app is
        // taken as the navigation bar.
        Display display = wm.getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);

        Point screenSize = new Point();
        display.getSize(screenSize);

        int barHeight = 0;
        // Width is checked first so a side bar in landscape is found; otherwise the height
        // difference is used. Example: real 1080x2400 and app 1080x2232 give 168 px; equal sizes
        // give 0.
        if (screenSize.x < realSize.x) {
            barHeight = realSize.x - screenSize.x;
        } else if (screenSize.y < realSize.y) {
            barHeight = realSize.y - screenSize.y;
        }
        return barHeight;
    }

    public static int getColorSafely(Context context, int resId) {
        int color;
        try {
            // The context's own resources are tried first; if they throw, the application
            // context's resources are used through getColor.
            color = context.getResources().getColor(resId);
        } catch (Exception e) {
            color = getColor(resId);
        }
        return color;
    }

    public static int getAttrColor(Context context, int attrId) {
        int color = 0;
        try {
            int[] attrs = {attrId};
            // Reads one styled attribute from the context's theme; the TypedArray is recycled
            // after use, and any failure leaves the result at 0.
            TypedArray ta = context.obtainStyledAttributes(attrs);
            color = ta.getColor(0, 0);
            ta.recycle();
        } catch (Exception ignored) {

        }
        return color;
    }

    public static boolean hasAttr(Context context, int attrId) {
        boolean result = false;
        try {
            int[] attrs = {attrId};
            TypedArray ta = context.obtainStyledAttributes(attrs);
            // getIndexCount counts attributes the theme actually defines, so a count above zero
            // means the attribute is present.
            int count = ta.getIndexCount();
            result = count > 0;
            ta.recycle();
        } catch (Exception ignored) {
        }
        return result;
    }

    public static int getAttrResourceId(Context context, int attrId) {
        int drawableId = 0;
        try {
            int[] attrs = {attrId};
            TypedArray ta = context.obtainStyledAttributes(attrs);
            // 0 means the attribute is absent or is not a resource reference.
            drawableId = ta.getResourceId(0, 0);
            ta.recycle();
        } catch (Exception ignored) {

        }
        return drawableId;
    }

    public static String getProcessName(Context context, int pid) {
        String resultProcessName;
        // The pid cache is checked first so repeated lookups skip the running-process query.
        if ((resultProcessName = sIdPidMap.get(pid)) != null) {
            return resultProcessName;
        }

        try {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                    SensitiveInfoHook.getRunningProcesses(((ActivityManager)
                            context.getSystemService(Context.ACTIVITY_SERVICE)));

            if (null != runningAppProcesses) {
                // Scans the running processes for the pid; any failure in the query is swallowed
                // and leaves the name null.
                for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                    if (appProcess.pid == pid) {
                        resultProcessName = appProcess.processName;
                        break;
                    }
                }
            }
        } catch (Throwable t) {

        }

        // When the system list gives no name, /proc/<pid>/cmdline is read instead;
        // readLinuxProcessName returns null for a name that does not start with the package name.
        if (resultProcessName == null) {
            AppLogger.logCrash(LOG_TAG, "getProcessName is null 1");
            resultProcessName = readLinuxProcessName(pid);
        }

        // Only a found name is cached, so a failed lookup is tried again on the next call.
        if (resultProcessName != null) {
            sIdPidMap.put(pid, resultProcessName);
        }else{
            AppLogger.logCrash(LOG_TAG, "getProcessName is null 2");
        }

        return resultProcessName;
    }

    public static Resources getResources() {
        // Before init has set sContext the system resources are used, so density-based conversions
        // still return a value, but from the system's configuration rather than the app's.
        return WwUtil.sContext != null ? WwUtil.sContext.getResources() : Resources.getSystem();
    }

    public static ClipData getClipData() {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) WwUtil.sContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Reads the clipboard through SensitiveInfoHook; any exception, including a null
            // sContext, gives null.
            ClipData clipData = SensitiveInfoHook.getClipboardData(clipboardManager);
            return clipData;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getBuildDisplay() {
        return Build.DISPLAY;
    }

    public static String getManufacturer() {
        // Build.MANUFACTURER is expected to be set, but a null one is reported as "UNKNOWN".
        if (Build.MANUFACTURER == null) {
            return "UNKNOWN";
        }
        return Build.MANUFACTURER;
    }

    public static boolean setClipData(ClipData cdata) {
        // A null clip is refused; otherwise true means the clipboard accepted it without throwing.
        if (cdata == null) return false;

        try {
            ClipboardManager clipboardManager = (ClipboardManager) WwUtil.sContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(cdata);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean copyText(String label, String content){
        // Only null content is refused; an empty string is copied as an empty clip.
        if(content==null) return false;

        try {
            ClipboardManager clipboardManager = (ClipboardManager) WwUtil.sContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = ClipData.newPlainText(label, content);
            clipboardManager.setPrimaryClip(cd);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void logCollection(
            Collection<? extends Object> listData,
            String prefix,
            boolean isLogVerbose) {
        // Each item is logged on its own line under the same prefix, at verbose or debug level; an
        // empty or null collection logs nothing.
        if (!isCollectionEmpty(listData)) {
            // StringUtil2.safeString is applied so a null prefix can be logged without a null
            // check at each line.
            String lastPrefix = StringUtil2.safeString(prefix);
            for (Object item : listData) {
                if (isLogVerbose) {
                    AppLogger.logVerbose(
                            LOG_TAG,
                            lastPrefix,
                            item);
                } else {
                    AppLogger.logDebug(
                            LOG_TAG,
                            lastPrefix,
                            item);
                }
            }
        }
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        // A null collection counts as empty, so callers can skip their own null check; the other
        // is*Empty helpers below follow the same rule for maps and arrays.
        return collection == null || collection.size() < 1;
    }

    public static boolean isMapEmpty(Map map) {
        return map == null || map.size() < 1;
    }

    public static boolean isIntArrayEmpty(int[] array) {
        return array == null || array.length < 1;
    }

    public static boolean isBytesEmpty(byte[] array) {
        return array == null || array.length < 1;
    }

    public static boolean isLongArrayEmpty(long[] array) {
        return array == null || array.length < 1;
    }

    public static <T> boolean isArrayEmpty(T[] array) {
        return array == null || array.length < 1;
    }

    public static int getCollectionSize(Collection<?> data) {
        return isCollectionEmpty(data) ? 0 : data.size();
    }

    public static int getMapSize(Map map) {
        return isMapEmpty(map) ? 0 : map.size();
    }

    public static int getByteArrayLength(byte[] array) {
        return array == null ? 0 : array.length;
    }

    public static int getLongArrayLength(long[] array) {
        return array == null ? 0 : array.length;
    }

    public static <T> int getArraySize(T[] array) {
        return isArrayEmpty(array) ? 0 : array.length;
    }

    /**
     * Removes and returns the element that iteration yields first; for a list that is index 0, for
     * a set it depends on the set's order.
     */
    public static <T> T removeFirst(Collection<T> collection) {
        if (isCollectionEmpty(collection)) {
            return null;
        }

        T element = null;
        for (T t : collection) {
            element = t;
            break;
        }
        // remove(Object) deletes an element equal to the one found, which for a list is the first
        // equal entry, i.e. the one just read.
        collection.remove(element);
        return element;
    }

    /**
     * Walks the whole collection to reach the last element, so it costs one pass; a null element
     * at the end is returned as null.
     */
    public static <T> T getLast(Collection<T> collection) {
        if (isCollectionEmpty(collection)) {
            return null;
        }

        T element = null;
        for (T t : collection) {
            element = t;
        }

        return element;
    }

    public static <T> T getFirst(Collection<T> collection) {
        if (isCollectionEmpty(collection)) {
            return null;
        }

        // Returns the first element iteration yields; the trailing return is reached only if the
        // collection changes between the size check and the loop.
        for (T t : collection) {
            return t;
        }

        return null;
    }

    public static <T> T getFirstElement(T[] array) {
        if (isArrayEmpty(array)) {
            return null;
        }

        if (array.length > 0) {
            return array[0];
        }

        return null;
    }

    /**
     * Walks the whole array instead of indexing the end; the result is the same as
     * array[array.length - 1].
     */
    public static <T> T getLastElement(T[] array) {
        if (isArrayEmpty(array)) {
            return null;
        }

        T element = null;
        for (T item : array) {
            element = item;
        }
        return element;
    }

    /**
     * Keys come out in the order LongSparseArray keeps them, ascending; a null array gives an
     * empty list rather than null.
     */
    public static <T> List<Long> getKeys(LongSparseArray<T> sparse) {
        List<Long> result = new ArrayList<Long>();

        if (sparse == null) {
            return result;
        }

        for (int i = 0; i < sparse.size(); ++i) {
            result.add(sparse.keyAt(i));
        }

        return result;
    }

    /**
     * Values are in the same ascending-key order as getKeys, so the two lists line up index by
     * index.
     */
    public static <T> List<T> getValues(LongSparseArray<T> sparse) {
        List<T> result = new ArrayList<T>();

        if (sparse == null) {
            return result;
        }

        for (int i = 0; i < sparse.size(); ++i) {
            result.add(sparse.valueAt(i));
        }

        return result;
    }

    /**
     * Copies the values of a SimpleArrayMap in its index order; null gives an empty list.
     */
    public static <K, V> List<V> getMapValues(androidx.collection.SimpleArrayMap<K, V> sparse) {
        List<V> result = new ArrayList<V>();

        if (sparse == null) {
            return result;
        }

        for (int i = 0; i < sparse.size(); ++i) {
            result.add(sparse.valueAt(i));
        }

        return result;
    }

    /**
     * Returns a new ArrayList holding the same element references; the caller's collection is not
     * changed.
     */
    public static <T> List<T> copyToList(Collection<? extends T> collection) {
        List<T> result = new ArrayList<T>();

        if (isCollectionEmpty(collection)) {
            return result;
        }

        result.addAll(collection);

        return result;
    }

    /**
     * An empty or null collection gives a zero-length array; elements must be non-null because
     * each is unboxed into a long.
     */
    public static long[] toLongArray(Collection<Long> collection) {
        long[] result = new long[0];

        if (isCollectionEmpty(collection)) {
            return result;
        }

        result = new long[collection.size()];
        int index = 0;
        for (Long val : collection) {
            result[index++] = val;
        }

        return result;
    }

    /**
     * Same shape as toLongArray, for strings; null elements are copied as null.
     */
    public static String[] toStringArray(Collection<String> collection) {
        String[] result = new String[0];

        if (isCollectionEmpty(collection)) {
            return result;
        }

        result = new String[collection.size()];
        int index = 0;
        for (String val : collection) {
            result[index++] = val;
        }

        return result;
    }

    /**
     * Each Integer is unboxed, so the elements must be non-null.
     */
    public static int[] toIntArray(Collection<Integer> collection) {
        int[] intArray = new int[0];

        if (isCollectionEmpty(collection)) {
            return intArray;
        }

        intArray = new int[collection.size()];
        int i = 0;
        for (Integer id : collection) {
            intArray[i++] = id;
        }

        return intArray;
    }

    /**
     * A null array gives an empty list; each long is boxed in order.
     */
    public static List<Long> toLongList(long[] receiverIds) {
        List<Long> list = new ArrayList<Long>();
        if (receiverIds != null) {
            for (long id : receiverIds) {
                list.add(id);
            }
        }
        return list;
    }

    public static List<Integer> toIntegerList(int[] receiverIds) {
        List<Integer> list = new ArrayList<Integer>();
        if (receiverIds != null) {
            for (int id : receiverIds) {
                list.add(id);
            }
        }
        return list;
    }

    /**
     * Returns the collection's own element that equals t rather than t itself, so a caller can
     * reach the stored instance; null elements are skipped.
     */
    public static <T> T findEqual(T t, Collection<T> list) {
        if (isCollectionEmpty(list)) {
            return null;
        }

        for (T i : list) {
            if (i != null && i.equals(t)) {
                return i;
            }
        }

        return null;
    }

    /**
     * Empty or null collections answer false without calling contains.
     */
    public static <E> boolean contains(Collection<E> list, E e) {
        if (isCollectionEmpty(list)) {
            return false;
        }

        return list.contains(e);
    }

    /**
     * isHighTextContrastEnabled is looked up by reflection on the AccessibilityManager; when the
     * method is missing or the call fails, or the result is not a Boolean, false is returned.
     */
    public static boolean isHighTextContrastEnabled() {
        AccessibilityManager tAM = (AccessibilityManager) WwUtil.sContext
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        Method methodListInstalledServices = null;
        try {
            methodListInstalledServices = tAM.getClass().getMethod(
                    "isHighTextContrastEnabled");
        } catch (Exception e) {
        }

        if (methodListInstalledServices != null) {
            try {
                Object result = methodListInstalledServices.invoke(tAM);
                if (result != null && result instanceof Boolean) {
                    return (Boolean) result;
                }

            } catch (Exception e) {
            }
        }
        return false;
    }

    public static double getScreenInches() {
        WindowManager wm = (WindowManager) WwUtil.sContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Pixels over dots-per-inch give inches per side; the diagonal is their hypotenuse.
        // Example: 1080 px at 400 dpi and 2400 px at 400 dpi give 2.7 and 6.0 inches, so sqrt(7.29
        // + 36) ≈ 6.58.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        return screenInches;
    }

    public static int getScreenWidth() {
        return sContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return sContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A null activity falls back to the application's screen height.
     */
    public static int getDisplayHeight(Activity activity) {
        if (activity == null) {
            return getScreenHeight();
        }

        DisplayManager dm = (DisplayManager) activity.getSystemService(Context.DISPLAY_SERVICE);
        if (dm != null) {
            // Reads display 0's metrics, which are in the current rotation, so the orientation
            // decides which side counts as the height.
            Display display = dm.getDisplay(0);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            // In landscape the shorter side is returned, otherwise the longer one. Example:
            // metrics 2400x1080 give 1080 in landscape and 2400 in portrait.
            if (activity.getResources() != null && activity.getResources().getConfiguration() != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            } else {
                return Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            }
        } else {
            return getScreenHeight();
        }
    }

    public static String getDisplayLanguage() {
        return Locale.getDefault().getDisplayLanguage();
    }

    public static float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    public static float dpToPxFloat(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. Example:
        // 25 dp at density 2.75 is 68.75, plus 0.5 gives 69.25, cast to 69.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(float pixel) {
        final float scale = getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, which includes the user's font size setting, with the same +0.5
        // rounding as dpToPx.
        return (int) (pixel * scale + 0.5f);
    }

    public static int pxToDp(Context context, float pixel) {
        // The context argument is not used; the density comes from getResources(), i.e. the
        // application's or the system's.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pixel / scale + 0.5f);
    }

    public static float getDistance(float x, float y) {
        double X = Math.pow(x, 2);
        double Y = Math.pow(y, 2);
        // The length of the vector (x, y). Example: (3, 4) gives 5.
        float len = (float) Math.sqrt(X + Y);
        return len;
    }

    public static boolean isRumEnabled() {
        return false;
    }

    public static int dpToPxRounded(Context context, int value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Math.round instead of +0.5 truncation; both agree for positive values.
        return Math.round(value * scale);
    }

    public static boolean isNightModeResources(Resources res) {
        return res != null && isNightModeConfig(res.getConfiguration());
    }

    public static boolean isNightModeConfig(Configuration conf) {
        // Only the night bits of uiMode are compared, so the device type bits do not affect the
        // answer.
        return conf != null && ((conf.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
    }

    public static String getModel() {
        return getBuildModelWhenLogin();
    }

    public static int getServiceValue(boolean isPrimary) {
        // Forwards to sAppLogicService; the flag picks the primary or the secondary value.
        return isPrimary ? sAppLogicService.getPrimaryValue() : sAppLogicService.getSecondaryValue();
    }

    public static int getCurrentMaxMessageWidth() {
        return getMaxMessageWidth(sIsOnlyShareParam);
    }

    public static int getMaxMessageWidth(boolean isOnlyShareParam) {
        // Stores the flag so later getCurrentMaxMessageWidth calls reuse the last mode asked for.
        sIsOnlyShareParam = isOnlyShareParam;
        AppLogger.logDebug(LOG_TAG,
                "系统横竖状态-----------------------" + getResources().getConfiguration().orientation);
        AppLogger.logDebug(LOG_TAG,
                "屏幕矩阵-----------------------height：" + getScreenHeight() + " width：" + getScreenWidth());

        // 218 dp is the floor for the result, and 140 dp or 112 dp is what is subtracted from the
        // screen width. Example at density 3 with a 1080 px screen: not share-only subtracts 336
        // px, giving 744, above the 654 px floor; share-only subtracts 420 px, giving 660.
        int minBubbleWidth = WwUtil.dpToPx(218);
        int maxBubbleWidth = WwUtil.dpToPx(140);
        if (!isOnlyShareParam) {
            AppLogger.logDebug(LOG_TAG, "屏幕宽度-----------------------" + getScreenWidth());
            maxBubbleWidth = WwUtil.dpToPx(112);
        }

        int tempWidth = getScreenWidth() - maxBubbleWidth;
        // The width never drops below the 218 dp floor, even on narrow screens.
        tempWidth = tempWidth >= minBubbleWidth ? tempWidth : minBubbleWidth;
        AppLogger.logDebug(LOG_TAG, "最大message宽度-----------------------" + tempWidth);

        return tempWidth;
    }

    public static ColorStateList getColorStateList(int resId) {
        return getResources().getColorStateList(resId);
    }

    public static String getCpuInfo() {
        // Cached after the first successful read, so /proc/cpuinfo is read at most once per
        // process.
        if (sHardWareInfo != null) {
            return sHardWareInfo;
        }

        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            // Only the first line of /proc/cpuinfo is kept; on a missing file or read error null
            // is returned and the next call tries again.
            sHardWareInfo = bufferedReader.readLine();
            return sHardWareInfo;
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    public static boolean hasActivityRecognitionPermission() {
        // Below API 29 activity recognition is not a runtime permission, so it is reported as
        // granted.
        if (Build.VERSION.SDK_INT < 29) {
            AppLogger.logWarn(LOG_TAG, "below q true");
            return true;
        }
        return PermissionHelper.hasPermission(sContext,
                "android.permission.ACTIVITY_RECOGNITION");
    }

    public static boolean isInRange(long min, long max, long current) {
        // Inclusive at both ends. Example: isInRange(1, 5, 5) is true, isInRange(1, 5, 6) is
        // false.
        return min <= current && current <= max;
    }

    public static boolean containsInt(int[] array, int id) {
        if (isIntArrayEmpty(array)) {
            return false;
        }

        for (int i : array) {
            if (i == id) {
                return true;
            }
        }

        return false;
    }

    public static boolean containsLong(long[] array, long a) {
        if (isLongArrayEmpty(array)) {
            return false;
        }

        for (long current : array) {
            if (current == a) {
                return true;
            }
        }

        return false;
    }

    /**
     * Compares with current.equals(a), so the array must hold no null elements; a null a matches
     * nothing.
     */
    public static <T> boolean containsElement(T[] array, T a) {
        if (isArrayEmpty(array)) {
            return false;
        }

        for (T current : array) {
            if (current.equals(a)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same rule as containsElement: elements must be non-null; ignoreCase picks equalsIgnoreCase
     * over equals.
     */
    public static boolean containsString(String[] array, String a, boolean ignoreCase) {
        if (isArrayEmpty(array)) {
            return false;
        }

        for (String current : array) {
            if (ignoreCase) {
                if (current.equalsIgnoreCase(a)) {
                    return true;
                }
            } else {
                if (current.equals(a)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Null arrays among the arguments are skipped in both the length sum and the copy. Example:
     * {1,2}, null, {3} give {1,2,3}.
     */
    public static long[] concatLongArrays(long[]... arrays) {
        int totalLength = 0;
        for (long[] array : arrays) {
            if (array != null) {
                totalLength += array.length;
            }
        }

        long[] result = new long[totalLength];
        int currentPos = 0;
        for (long[] array : arrays) {
            if (array != null && array.length > 0) {
                System.arraycopy(array, 0, result, currentPos, array.length);
                currentPos += array.length;
            }
        }

        return result;
    }

    public static boolean isLongArrayEqual(final long[] a, final long[] b) {
        // Two null arrays are reported as not equal, as is one null and one non-null.
        if (a == null || b == null) {
            return false;
        }

        if (a.length != b.length) {
            return false;
        }

        for (int i = 0, len = a.length; i < len; ++i) {
            if (a[i] != b[i]) {
                return false;
            }
        }

        return true;
    }

    public static boolean startFragmentActivitySafely(Fragment fragment ,Intent intent) {
        // -1 as the request code means a plain start with no result expected.
        return startFragmentActivityForResultSafely(fragment,-1,intent);
    }

    /**
     * Launches an activity from a fragment safely.
     *
     * @param requestCode -1表示直接启动
     */
    public static boolean startFragmentActivityForResultSafely(final Fragment fragment ,int requestCode, Intent intent) {
        // A null fragment or intent is logged and refused before any start is tried.
        if (intent == null || fragment == null) {
            AppLogger.logInfo("activity", "startActivitySafely intent is null");
            return false;
        }
        try {
            // Request codes 0 and above start for a result; below 0 a plain start is made with
            // FLAG_ACTIVITY_NEW_TASK added to the caller's intent.
            if (requestCode > -1) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
            }
            return true;
        }
        catch (ActivityNotFoundException f) {
            // A missing target or a refused permission is logged and returns false; other
            // exceptions are not caught here.
            AppLogger.logInfo("activity", "Unable to launch. intent=", intent, f);
        }
        catch (java.lang.SecurityException g) {
            AppLogger.logInfo("activity", "Launcher does not have the permission to launch ",
                    intent, ". Make sure to create a MAIN intent-filter for the corresponding activity ",
                    "or use the exported attribute for this activity.  intent=", intent, g);
        }
        return false;
    }

    public static Activity getCurrentActivity() {
        // The field is copied to a local first so a concurrent setCurrentActivity cannot swap it
        // between the null check and get().
        WeakReference<Activity> reference = activityRef;
        if (reference == null) {
            return null;
        }
        return reference.get();
    }

    public static boolean tryMoveStackToFront(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 10 of the running tasks and brings the first one rooted in this package
        // to the front; false when none is found.
        List<ActivityManager.RunningTaskInfo> taskinfolist = SensitiveInfoHook.getRunningTasks(am, 10);
        Iterator<ActivityManager.RunningTaskInfo> i = taskinfolist.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningTaskInfo taskinfo = i.next();
            if (taskinfo != null && taskinfo.baseActivity != null) {
                if (context.getPackageName().equals(taskinfo.baseActivity.getPackageName())) {
                    AppLogger.logWarn(LOG_TAG, "tryMoveStackToFront taskinfo:", taskinfo.toString());
                    // MOVE_TASK_WITH_HOME puts the home screen behind the task, so leaving it
                    // returns to the launcher.
                    am.moveTaskToFront(taskinfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    return true;
                }
            }
        }

        return false;
    }

    public static void installApk(String apkfile) {
        File file = new File(apkfile);
        Context context = sContext;
        // A missing file is logged and nothing is launched.
        if (!file.exists()) {
            AppLogger.logWarn(LOG_TAG, "installApk apkfile not exists");
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        // On API 24 and above a content URI from the app's FileProvider is used, with a one-time
        // read grant, because file URIs may not be handed to other apps there; the authority is
        // the package name plus ".external.fileprovider".
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context,
                    (new StringBuilder().append(context.getPackageName()).append(".external.fileprovider")).toString(),
                    file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before API 24 FileUtil builds the intent with the file path directly.
            intent = FileUtil.getOpenFileIntent(apkfile, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Starts the installer from the application context through launchActivity, which adds the
        // new-task flag.
        launchActivity(intent);
    }

    public static boolean isSupportQiyeMeeting() {
        return sAppLogicService.isSupportQiyeMeeting();
    }

    public static boolean isSupportVideo() {
        return sAppLogicService.isSupportVideo();
    }

    public static boolean isSupportCorpFeature() {
        return sAppLogicService.isSupportCorpFeature();
    }

    public static boolean isSupportStartBindWeb() {
        return sAppLogicService.isSupportStartBindWeb();
    }

    public static boolean isSupportOrgEvent() {
        return sAppLogicService.isSupportOrgEvent();
    }

    public static boolean isClockMacRequired() {
        return sAppLogicService.isClockMacRequired();
    }

    public static void killSelf() {
        // Ends this process at once; nothing after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static int getDimensionPixelSize(int id) {
        return sContext.getResources().getDimensionPixelSize(id);
    }

    public static Display getDefaultDisplay(Context ctx) {
        // Goes through the application context so the window service is not tied to an activity.
        WindowManager wm = ((WindowManager) ctx.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE));
        return wm != null ? wm.getDefaultDisplay() : null;
    }

    public static int getInteger(int id) {
        return sContext.getResources().getInteger(id);
    }

    /**
     * 0 is returned when the integer resource is missing or sContext is not set.
     */
    public static int getIntegerSafely(int id) {
        int value = 0;
        try {
            value = sContext.getResources().getInteger(id);
        } catch (Exception e) {
        }
        return value;
    }

    public static String getMyProcessName() {
        return getProcessName(sContext, android.os.Process.myPid());
    }

    public static boolean isGovernmentPackage() {
        // True only for the one package name compared here.
        return TextUtils.equals("com.tencent.wwgovernment", sPkgName);
    }

    public static boolean isDesktopMode() {
        Display display = getDefaultDisplay(sContext);
        // A default display other than id 0 is taken as the app running on a secondary (desktop)
        // screen.
        if (display != null && display.getDisplayId() != 0) {
            AppLogger.logDebug(LOG_TAG, "isDesktopMode");
            return true;
        }
        return false;
    }

    public static boolean hasAllFlags(long mask, long flag) {
        // True when every bit of flag is also set in mask. Example: mask 0b110 with flag 0b010 is
        // true, with flag 0b011 is false.
        return (flag & mask) == flag;
    }

    public static boolean hasLongFlag(long value, long bit) {
        // True when any bit is shared; unlike hasAllFlags, a partial overlap is enough.
        return 0L != (value & bit);
    }

    public static int bitAnd(int value, int bit) {
        return value & bit;
    }

    public static boolean hasIntFlag(int value, int bit) {
        return 0 != (value & bit);
    }

    public static String getVersionString(){
        String pkgVersionName = getPkgVersionName();
        int vcode = getPkgVersionCode();
        return new StringBuffer().append(pkgVersionName).append(".").append(vcode).toString();
    }

    public static void initSdkVersion() {
        // Reads the SDK level once so later isSdk* checks find _sdkVersion already filled.
        getSdkVersion();
    }

    public static int getSdkVersion() {
        // Build.VERSION.SDK_INT does not change while the process runs, so it is read once into
        // the field.
        if (_sdkVersion < 0) {
            _sdkVersion = Build.VERSION.SDK_INT;
        }

        return _sdkVersion;
    }

    public static boolean isSdkAtLeast16() {
        if (_sdkVersion < 0) {
            _sdkVersion = Build.VERSION.SDK_INT;
        }

        return _sdkVersion >= 16;
    }

    public static boolean isSdkAtLeast9() {
        if (_sdkVersion < 0) {
            _sdkVersion = Build.VERSION.SDK_INT;
        }

        return _sdkVersion >= 9;
    }

    public static boolean isSdkBelow11() {
        if (_sdkVersion < 0) {
            _sdkVersion = Build.VERSION.SDK_INT;
        }

        return _sdkVersion < 11;
    }

    public static boolean isRingerModeNormal() {
        // Answers from the current ringer mode; vibrate mode is neither normal nor silent.
        final AudioManager audioManager = (AudioManager) sContext.getSystemService(Context.AUDIO_SERVICE);
        return AudioManager.RINGER_MODE_NORMAL == audioManager.getRingerMode();
    }

    public static boolean isRingerModeSilent() {
        final AudioManager audioManager = (AudioManager) sContext.getSystemService(Context.AUDIO_SERVICE);
        return AudioManager.RINGER_MODE_SILENT == audioManager.getRingerMode();
    }

    // 获取当前铃声模式
    public static int getRingerMode() {
        final AudioManager audioManager = (AudioManager) sContext.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode();
    }

    /**
     * -1 signals that the stream volume could not be read.
     */
    public static int getStreamVolume(int streamType) {
        try {
            AudioManager audioManager = (AudioManager) sContext.getSystemService(Context.AUDIO_SERVICE);
            return audioManager.getStreamVolume(streamType);
        } catch (Throwable t) {
            AppLogger.logInfo(LOG_TAG, "getStreamVolume streamType: ", streamType, t);
        }
        return -1;
    }

    public static void sleep(long ms) {
        try {
            // Interruption is logged and swallowed; the thread's interrupt flag is not set again.
            Thread.sleep(ms);
        } catch (Exception e) {
            AppLogger.logInfo(LOG_TAG, "sleep", e);
        }
    }

    public static NotificationManager getNotificationManager() {
        return (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static String getString(int resId) {
        return sContext.getString(resId);
    }

    /**
     * A null context gives (0, 0); getRealSize includes the system bars.
     */
    public static Point getRealScreenSize(Context context) {
        Point point = new Point();
        if (context == null) {
            return point;
        }

        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getRealSize(point);

        return point;
    }

    public static String genRandomUuid() {
        // A random UUID with the dashes removed: 32 lowercase hex digits.
        String uuid = UUID.randomUUID().toString().replace("-", "");
        AppLogger.logInfo("genRandomUuid", "uuid: ", uuid);
        return uuid;
    }

    public static String genRandomImei() {
        long timeStamp = System.currentTimeMillis();
        // %09d pads short times to 9 digits and the next line keeps only the last 9 digits of
        // longer ones. Example: 4123456789012 ms gives "456789012".
        String currentTime = String.format(Locale.getDefault(), "%09d", timeStamp);
        currentTime = currentTime.length() > 9 ? currentTime.substring(currentTime.length() - 9) : currentTime;
        String alpha = "ZZ";
        try {
            // Two capital letters drawn from a generator seeded with the same timestamp; if
            // anything below fails, "ZZ" is used.
            Random random = new Random(timeStamp);
            alpha = String.format("%c%c", 'A' + random.nextInt(26), 'A' + random.nextInt(26));
            String rom = sAppLogicService.getRom();
            // When the ROM string has at least two characters its last two are appended to the
            // letters.
            if (!TextUtils.isEmpty(rom) && rom.length() >= 2) {
                alpha += rom.substring(rom.length() - 2);
            }
        } catch (Exception e) {
            AppLogger.logInfo("imei", "gen randomImei exception", e);
        }
        // The result is "10000", 9 time digits and 2 to 4 letters, e.g. "10000456789012QKxy".
        return String.format("10000%s%s", currentTime, alpha);
    }

    // 16位机器号、41位时间戳、6位随机数拼成的id
    public static long generateId(int machineId) {
        // Layout: bits 0–5 random, bits 6–46 the millisecond time masked to 41 bits, bits 47–62
        // the machine id masked to 16 bits, and bit 63 left 0 so the id is non-negative. Example:
        // machineId 1, time t and random r give (t << 6) | (1L << 47) | r.
        return (System.currentTimeMillis() & 0x1FFFFFFFFFFL) << 6 |
                (long) (machineId & 0xFFFFL) << 47 |
                (long) (sRandom.nextLong() & 0x3F);
    }

    /**
     * Holds up to 1024 translations; each expires 10 seconds after it was put, and with the
     * CREATED policy reading an entry does not extend its life.
     */
    public static Map<String, String> sTranslateCache = ExpiringMap.builder().maxSize(1024)
            .expiration(10L, TimeUnit.SECONDS)
            .expirationPolicy(ExpirationPolicy.CREATED)
            .build();

    public static String getECTranslateText(String text) {
        // Null or empty text is returned as it is without asking the service.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String translate = sTranslateCache.get(text);
        // On a miss the service translates and the result is cached, so repeated texts within 10
        // seconds skip the service call.
        if (translate == null) {
            translate = sAppLogicService.getTranslateText(text);
            sTranslateCache.put(text, translate);
        }
        return translate;
    }

    public static String getMetaDataOrDefault(String key, String defaultValue) {
        // Without privacy consent the package manager is not queried and the default is returned.
        if (!sIsPrivacyAgree) {
            return defaultValue;
        }
        PackageManager mgr = sContext.getPackageManager();
        ApplicationInfo appinfo = null;
        try {
            // GET_META_DATA is required or the returned ApplicationInfo carries no metaData
            // bundle.
            appinfo = mgr.getApplicationInfo(sContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appinfo != null) {
                Bundle bundleconfig = appinfo.metaData;
                return bundleconfig.getString(key, defaultValue);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return defaultValue;
    }

    public static String getMetaDataString(String key) {
        String result = null;
        // Null is returned without privacy consent, when the package is not found, or when the key
        // is absent.
        if (sIsPrivacyAgree) {
            PackageManager mgr = sContext.getPackageManager();
            ApplicationInfo appinfo = null;
            try {
                appinfo = mgr.getApplicationInfo(sContext.getPackageName(),
                        PackageManager.GET_META_DATA);
                Bundle bundleconfig = appinfo.metaData;
                result = bundleconfig.getString(key);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return result;
    }

    public static String getAppName(String pkgName) {
        String appName = "";
        // "" without privacy consent; a missing package or label is logged and also gives "".
        if (sIsPrivacyAgree) {
            PackageManager pm = sContext.getPackageManager();
            try {
                ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
                appName = pm.getApplicationLabel(ai).toString();
            } catch (Throwable tx) {
                AppLogger.logInfo(LOG_TAG, "get appName failed: " + pkgName + ", " + tx);
            }
        }

        return appName;
    }

    public static int getPackageVersionCode(String pkgName) {
        // Integer.MAX_VALUE is what a caller gets when the package is not installed or cannot be
        // read.
        int vc = Integer.MAX_VALUE;

        try {
            PackageManager pm = sContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            vc = pi.versionCode;
        } catch (Throwable tx) {
            AppLogger.logInfo(LOG_TAG, "get versionCode failed: " + pkgName + ", " + tx);
        }

        return vc;
    }

    public static String getPackageVersionName(String pkgName) {
        // "" when the package cannot be read; a package without a version name can still give
        // null.
        String vn = "";

        try {
            PackageManager pm = sContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            vn = pi.versionName;
        } catch (Throwable tx) {
            AppLogger.logInfo(LOG_TAG, "get versionName failed: " + pkgName + ", " + tx);
        }

        return vn;
    }

    public static String maskAllButLast(String txt) {
        // Every character but the last becomes "*". Example: "abcd" gives "***d"; null, empty and
        // one-character texts are returned unchanged.
        if (!TextUtils.isEmpty(txt) && txt.length() != 1) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < txt.length() - 1; i++) {
                stringBuffer.append("*");
            }
            txt = stringBuffer.append(txt.substring(txt.length() - 1)).toString();
        }
        return txt;
    }

    /**
     * Keeps the first and last characters and masks the rest. Example: "ab" gives "a*", "abcde"
     * gives "a***e"; one character is kept as it is.
     */
    public static String maskMiddle(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return txt;
        } else {
            if (txt.length() == 1) {
                return txt;
            } else {
                if (txt.length() == 2) {
                    return txt.charAt(0) + "*";
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(txt.charAt(0));

                    for (int i = 0; i < txt.length() - 2; i++) {
                        sb.append("*");
                    }

                    sb.append(txt.charAt(txt.length() - 1));
                    return sb.toString();
                }
            }
        }
    }

    public static String urlEncode(CharSequence srcTxt) {
        if ((srcTxt == null) || (0 == srcTxt.length())) {
            return "";
        }
        String urlTxt = null;
        try {
            // Form encoding in UTF-8: spaces become "+" and other reserved characters %XX; any
            // failure gives "".
            urlTxt = URLEncoder.encode(srcTxt.toString(), "UTF-8");
        } catch (Exception ex) {
            urlTxt = "";
        }
        return urlTxt;
    }

    public static String doExec(String cmd) {
        AppLogger.logVerbose(LOG_TAG, "doExec cmd", cmd);
        Process proc = null;
        try {
            // The command is started, given 500 ms, then destroyed; its output is not read and the
            // same "/n" text is returned whether it ran or failed.
            proc = Runtime.getRuntime().exec(cmd);
            Thread.sleep(500);
            proc.destroy();
            return "/n";
        } catch (Throwable t) {
            AppLogger.logInfo(LOG_TAG, "doExec", t);
        }

        return "/n";
    }

    public static boolean isScreenOver8Inch() {
        return getScreenInches() >= 8.0;
    }

    public static boolean isLargeScreenLayout() {
        Configuration config = sContext.getResources().getConfiguration();
        // Compares the screen-layout size bits, so both large and xlarge layouts count.
        if ((config.screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;

        }
        return false;
    }

    public static boolean isPadBlackListFromLocal() {
        // True when the logic service's hard-coded list says this device is not a pad.
        if (sAppLogicService.isHardcodedNotPad()) {
            AppLogger.logInfo(LOG_TAG,
                    "isPadJudge 属于本地hardcode的isNotPad配置，认为不是pad");
            return true;
        }
        return false;
    }

    public static boolean isPadWhiteListFromServer() {
        // An empty or absent list means no match; the model's spaces become underscores before the
        // case-insensitive comparison. Example: model "Foo Tab 10" matches a list entry
        // "foo_tab_10".
        String whiteList = MultiProcessMMKV.getMMKV(PAD_KEY_SP).getString(PAD_KEY_WHITE_LIST_SERVER, "");
        boolean result = false;
        if (!StringUtil.isNullOrEmpty(whiteList)) {
            String model_pad = getModel();
            model_pad = model_pad.replaceAll(" ", "_");
            String[] whiteListPad = whiteList.split(",");
            for (String white : whiteListPad) {
                if (white.equalsIgnoreCase(model_pad)) {
                    result = true;
                    break;
                }
            }
        }
        if (result) {
            AppLogger.logInfo(LOG_TAG, "isPadJudge isPadWhiteList match");
        }
        return result;
    }

    public static boolean isPadWhiteListFromLocal() {
        // True when the model is in PadModelList's built-in pad list.
        if (PadModelList.isHardcodedPad(getModel())) {
            AppLogger.logInfo(LOG_TAG,
                    "isPadJudge 属于本地hardcode的pad类型，认为是pad");
            return true;
        }
        return false;
    }

    public static boolean isPadBlackListFromServer() {
        // Same matching as the white list, against the list of models to treat as phones.
        String blackList = MultiProcessMMKV.getMMKV(PAD_KEY_SP).getString(PAD_KEY_BLACK_LIST_SERVER, "");
        boolean result = false;
        if (!StringUtil.isNullOrEmpty(blackList)) {
            String model_pad = getModel();
            model_pad = model_pad.replaceAll(" ", "_");
            String[] blackListPad = blackList.split(",");
            for (String black : blackListPad) {
                if (black.equalsIgnoreCase(model_pad)) {
                    result = true;
                    break;
                }
            }
        }
        if (result) {
            AppLogger.logInfo(LOG_TAG, "isPadJudge isPadBlackList match");
        }
        return result;
    }

    public static boolean isPad() {
        AppLogger.logWarn(LOG_TAG, "isPadJudge start");
        // A decision made earlier in this process is returned without looking at the store again.
        if (sIsPad != null) {
            // 如果内存已有结果，则直接返回
            return sIsPad;
        }

        // A forced type in the store wins over every other check; it is returned without being
        // cached in sIsPad, so the store is read again on each call.
        int type = MultiProcessMMKV.getMMKV(PAD_KEY_SP).getInt(
                PAD_AUTO_TYPE, AUTO_PAD_DEFAULT);

        if (type != AUTO_PAD_DEFAULT) {
            if (type == AUTO_PAD_PAD_TYPE) {
                return true;
            }

            if (type == AUTO_PAD_MOBILE_TYPE) {
                return false;
            }
        }

        // Order of checks: server white list, server black list, local white list, local black
        // list; the first one that matches decides and is cached. A server entry therefore
        // overrides a local one for the same model.
        if (isPadWhiteListFromServer()) {
            AppLogger.logWarn(LOG_TAG, "isPadJudge isPadWhiteListFromServer return true");
            sIsPad = true;
            return true;
        }

        if (isPadBlackListFromServer()) {
            AppLogger.logWarn(LOG_TAG, "isPadJudge isPadBlackListFromServer return false");
            sIsPad = false;
            return false;
        }

        if (isPadWhiteListFromLocal()) {
            AppLogger.logWarn(LOG_TAG, "isPadJudge isPadWhiteListFromLocal return true");
            sIsPad = true;
            return true;
        }

        if (isPadBlackListFromLocal()) {
            AppLogger.logWarn(LOG_TAG, "isPadJudge isPadBlackListFromLocal return false");
            sIsPad = false;
            return false;
        }

        // With no list match, the screen decides: a diagonal of 8 inches or more, a large screen
        // layout, or a secondary display each make it a pad; an exception leaves it a phone.
        boolean result = false;
        try {
            if (isScreenOver8Inch()) {
                AppLogger.logInfo(LOG_TAG,
                        "isPadJudge 超过8英寸屏幕，且不在非pad列表中，认为是pad");
                result = true;
            } else if (isLargeScreenLayout()) {
                AppLogger.logInfo(LOG_TAG,
                        "isPadJudge 如果系统的config也标记为pad类型，认为是pad");
                result = true;
            } else if (isDesktopMode()) {
                AppLogger.logInfo(LOG_TAG, "isPadJudge isDesktopMode，认为是pad");
                result = true;
            }
        } catch (Exception e) {
            AppLogger.logInfo(LOG_TAG, "is pad exception ", e);
        }

        // The heuristic result is cached too, so the screen is measured only once per process
        // unless sIsPad is reset.
        sIsPad = result;
        return result;
    }

    public static int clamp(final int min, final int max, final int current) {
        int vmin = min;
        int vmax = max;
        // If the bounds arrive in the wrong order they are swapped so the result still lies
        // between them. Example: clamp(10, 2, 15) swaps to 2 and 10 and returns 10.
        if (vmin > vmax) {
            //避免min>max的情况
            vmin = vmin + vmax;
            vmax = vmin - vmax;
            vmin = vmin - vmax;
        }
        // Example: clamp(0, 100, -5) gives 0 and clamp(0, 100, 50) gives 50.
        return Math.max(Math.min(vmax, current), vmin);
    }

    public static long[] getInstallTimes() {
        long[] lTimestamp = new long[2];
        try {
            PackageManager manager = sContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(sContext.getPackageName(), 0);
            // Package times are in milliseconds and are divided to seconds; both stay 0 when the
            // package info cannot be read.
            long installTimestamp = info.firstInstallTime / 1000;
            long updateTimestamp = info.lastUpdateTime / 1000;
            lTimestamp[0] = installTimestamp;
            lTimestamp[1] = updateTimestamp;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return lTimestamp;
    }

    public static String getLocalPrivacyLicense(String fileName) {
        String localLiceseURL = "";
        AssetManager assetManager = sContext.getAssets();
        try {
            String[] list = assetManager.list(LOCAL_FILE_PATH);
            for (String item : list) {
                if (item.equals(String.format("%s.html", fileName))) {
                    localLiceseURL = String.format("file:///android_asset/%s/%s", LOCAL_FILE_PATH, item);
                }

            }
        } catch (IOException e) {
            AppLogger.logError(LOG_TAG, "getLocalPrivacyLicense fail, type : ", fileName, e.getMessage());
        }

        return localLiceseURL;
    }

    public static boolean isImageFile(String fileName) {
        if (fileName == null) {
            return false;
        }
        // Suffixes are compared case-sensitively, so "photo.PNG" is not matched.
        if (fileName.endsWith(".png") || fileName.endsWith(".gif")
                || fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")
                || fileName.endsWith(".bmp") || fileName.endsWith(".tif")
                || fileName.endsWith(".tiff") || fileName.endsWith(".ico")
                || fileName.endsWith(".raw") || fileName.endsWith(".eps")
                || fileName.endsWith(".pcx")
                || fileName.endsWith(".svg")) {
            return true;
        }
        return false;
    }

    public static StringBuilder getBaseUrlBuilder() {
        String host = null;
        int port = 0;

        // Only when the debug switch is on is a specified host used: the Env pair first, then the
        // plain debug pair, each needing a non-empty host and a non-zero port.
        if (sDebugUseSpecifiedEnv) {
            if (!TextUtils.isEmpty(sDebugCloudServerHostEnv) && sDebugCloudServerPortEnv != 0) {
                host = sDebugCloudServerHostEnv;
                port = sDebugCloudServerPortEnv;
            } else if (!TextUtils.isEmpty(sDebugCloudServerHost) && sDebugCloudServerPort != 0) {
                host = sDebugCloudServerHost;
                port = sDebugCloudServerPort;
            }
        }
        if (null != host) {
            return new StringBuilder(String.format(Locale.getDefault(), "http://%s:%d", host, port));
        }
        // Otherwise the fixed https portal base is used; each call returns a fresh builder so
        // callers can append a path.
        return new StringBuilder("https://portal.example");
    }

    public static String getThirdPartySdkListOnlineUrl() {
        StringBuilder domainThirdPartySdkURL = new StringBuilder("https://portal.example/3rdsdklist?mobile=true");
        // The "&app_logo=zwwx" parameter is added when sIsWeWorkDir is set, as in the other portal
        // URLs.
        if (sIsWeWorkDir) {
            domainThirdPartySdkURL.append("&app_logo=zwwx");
        }
        return domainThirdPartySdkURL.toString();
    }

    public static String getUnitInfoUrl(long partyId) {
        // The admin unit URL with the party id appended is passed through the translation cache
        // before use.
        return getECTranslateText("http://local.portal.example/wework_admin/unit_info?party_id=" + partyId);
    }

    public static boolean isHttpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String tmpUrl = url.toLowerCase();
            // Any text that starts with "http" in any case counts, which covers both http: and
            // https:.
            if (tmpUrl.startsWith("http")) {
                return true;
            }
        }
        return false;
    }

    public static <K, V> Map<K, V> toMap(K key, V value) {
        Map<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static boolean startActivitySafely(Context context, int requestCode, Intent intent, boolean bNeedNewStack) {
        if (intent == null) {
            AppLogger.logInfo("activity", "startActivitySafely intent is null");
            return false;
        }

        // With no context the application context is used, and a start from it needs
        // FLAG_ACTIVITY_NEW_TASK, so that flag is forced on.
        if (context == null) {
            context = sContext;
            AppLogger.logWarn(LOG_TAG, "use application context, need new task flag");
            bNeedNewStack = true;
        }

        try {
            // 不用正在finish的Activity启动新页面
            if (Build.VERSION.SDK_INT > 30 && (context instanceof Activity) && ((Activity) context).isFinishing()) {
                // From API 31 a finishing activity is not used to start the screen; the holder's
                // current activity is used, or the application context when there is none.
                context = ActivityHolder.getCurrentActivity();
                if (context == null) {
                    context = sContext;
                }
            }
            if (context instanceof Activity) {
                // Activity contexts start for a result when the request code is 0 or more; the
                // new-task flag is not added for them.
                if (requestCode > -1) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    ((Activity) context).startActivity(intent);
                }
            } else {
                // Non-activity contexts get FLAG_ACTIVITY_NEW_TASK only if the caller asked for a
                // new stack; without it such a start can fail and is then caught below.
                if (bNeedNewStack) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            AppLogger.logWarn(LOG_TAG, "startActivitySafely, component: " + intent.getComponent() + ", requestCode: " + requestCode);
            // True means the start call returned; a failure is logged below and gives false.
            return true;
        } catch (ActivityNotFoundException f) {
            AppLogger.logInfo("activity", "Unable to launch. intent=", intent, f);
        } catch (java.lang.SecurityException g) {
            AppLogger.logInfo("activity", "Launcher does not have the permission to launch ",
                    intent, ". Make sure to create a MAIN intent-filter for the corresponding activity ",
                    "or use the exported attribute for this activity.  intent=", intent, g);
        } catch (Throwable throwable) {
            AppLogger.logInfo(LOG_TAG, "startActivitySafely ", throwable);
        }
        return false;
    }

    public static boolean launchActivitySafely(Context context, Intent intent) {
        // Request code -1 means a plain start; startActivityForResultSafely asks for a new stack,
        // so a non-activity context gets the new-task flag.
        return startActivityForResultSafely(context, -1, intent);
    }

    public static boolean startActivityForResultSafely(Context context, int requestCode, Intent intent) {
        return startActivitySafely(context, requestCode, intent, true);
    }

    // 通过AppOpsManager检查悬浮窗(op 24)是否被允许
    public static boolean isSystemAlertWindowAllowed(Context context) {
        try {
            AppOpsManager aom = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (aom == null) {
                return false;
            }

            // checkOp is looked up by reflection; the caller's uid from Binder is the app's own
            // uid when the call is not made inside a binder call.
            Method checkOpMethod = aom.getClass().getMethod("checkOp", int.class, int.class, String.class);
            if (checkOpMethod == null) {
                return false;
            }
            int opValue = (Integer) checkOpMethod.invoke(aom, 24, Binder.getCallingUid(), context.getPackageName());
            AppLogger.logVerbose(LOG_TAG, "AppOpsManager value =", opValue);
            // Any mode other than ignored, errored or default counts as allowed, so an allowed or
            // foreground mode gives true.
            return opValue != AppOpsManager.MODE_IGNORED && opValue != AppOpsManager.MODE_ERRORED
                    && opValue != AppOpsManager.MODE_DEFAULT;
        } catch (Throwable throwable) {
            AppLogger.logInfo(LOG_TAG, "getAppOps exception:" + throwable);
            return false;
        }
    }

    public static boolean launchActivity(Intent intent) {
        return launchActivitySafely(sContext, intent);
    }

    public static boolean doStartSchemaWithPackageName(String packageName, String schema) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schema));
            // With a package name the intent is pinned to it; getPackageInfo throws for a missing
            // package, which is caught and gives false.
            if (!TextUtils.isEmpty(packageName)) {
                PackageManager manager = sContext.getPackageManager();
                PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
                intent.setPackage(packageInfo.packageName);
            }
            // The first resolved activity is started by explicit component with
            // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_MULTIPLE_TASK; true is returned once it has
            // been handed to launchActivity.
            List<ResolveInfo> list = SensitiveInfoHook.queryInstalledActivities(sContext.getPackageManager(), intent, 0);
            Iterator<ResolveInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                ResolveInfo ri = iterator.next();
                if (ri != null) {
                    String pkgName = ri.activityInfo.packageName;
                    String clsName = ri.activityInfo.name;

                    intent.setComponent(new ComponentName(pkgName, clsName));
                    intent.setPackage(pkgName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    launchActivity(intent);
                    return true;
                }
            }
        } catch (Throwable t) {
            AppLogger.logInfo(LOG_TAG, "doStartSchemaWithPackageName ", packageName, t);
        }
        return false;
    }

    public static void launchAppWithParam(String packageName, String param) {
        try {
            PackageInfo packageInfo = sContext.getPackageManager().getPackageInfo(packageName, 0);
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            // When the parameter text contains "excludeLauncherApp=true" the query is limited to
            // launcher activities; a null param throws and is swallowed by the catch.
            if (param.contains("excludeLauncherApp=true")) {
                i.addCategory(Intent.CATEGORY_LAUNCHER);
            }
            i.setPackage(packageInfo.packageName);
            List<ResolveInfo> list = SensitiveInfoHook.queryInstalledActivities(sContext.getPackageManager(), i, 0);
            Iterator<ResolveInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                ResolveInfo ri = iterator.next();
                // Only the first resolved activity is started, with the parameter text passed as
                // the "launchParam" extra.
                if (ri != null) {
                    String pkgName = ri.activityInfo.packageName;
                    String clsName = ri.activityInfo.name;

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(new ComponentName(pkgName, clsName));
                    intent.putExtra("launchParam", param);

                    launchActivity(intent);
                    break;
                }
            }
        } catch (Throwable e) {
        }
    }

    public static Pair<Integer, Integer> getOpenFileLimits() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/self/limits"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // The limits line reads like "Max open files  1024  4096  files"; split on
                    // blanks, index 3 is the soft limit and index 4 the hard one.
                    if (line.startsWith("Max open files")) {
                        String[] parts = line.split("\\s+");
                        if (parts.length >= 4) {
                            int softLimit = Integer.parseInt(parts[3]);
                            int hardLimit = Integer.parseInt(parts[4]);
                            return new Pair<>(softLimit, hardLimit);
                        }
                        break;
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
        }
        // (0, 0) is returned when the file cannot be read or the line is not found.
        return new Pair<>(0, 0);
    }

    public static <T> T cast(Object o) {
        // Unchecked cast: a wrong target type fails only where the result is used.
        return (T) o;
    }

    public static String base64Encode(String plainStr) {
        // Base64.DEFAULT puts line breaks in long output and ends it with a newline; trim removes
        // the trailing one, line breaks inside stay.
        return new String(Base64.encode(plainStr.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT), StandardCharsets.UTF_8).trim();
    }

    public static void setCurrentActivity(Activity activity) {
        // A null activity leaves the current reference as it is, so the last non-null activity
        // stays recorded.
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        }
    }

    public static String formatSafely(String format, Object... args) {
        // Null or empty format gives ""; a format with bad specifiers still throws from
        // String.format.
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        return String.format(format, args);
    }

    public static String getStringByLocale(Context context, Locale locale, int resId) {
        if (context == null) {
            context = sContext;
        }
        try {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            Configuration localeConfig = new Configuration(configuration);
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // On API 24 and above the locale list is also installed as the process-wide default
            // LocaleList, which later default-locale reads in this process will see.
            if (Build.VERSION.SDK_INT >= 24) {
                localeConfig.setLocale(locale);
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                localeConfig.setLocales(localeList);
            } else {
                localeConfig.setLocale(locale);
            }
            // A configuration context gives resources in the requested locale without changing the
            // app's own resources; null is returned if any step throws.
            Resources localeResources = context.createConfigurationContext(localeConfig).getResources();
            localeResources.updateConfiguration(localeConfig, displayMetrics);
            return localeResources.getString(resId);
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getSimplifiedChineseString(Context context, int resId) {
        // Fetches the resource in Locale.SIMPLIFIED_CHINESE whatever the user's locale.
        return getStringByLocale(context, Locale.SIMPLIFIED_CHINESE, resId);
    }

    public static List<Class<?>> collectSuperClasses(Class<?> clazz, List<Class<?>> list) {
        // Adds clazz and then each superclass in turn, ending at Object; the same list is filled
        // and returned.
        if (clazz == null) {
            return list;
        }
        list.add(clazz);
        return collectSuperClasses(clazz.getSuperclass(), list);
    }

    public static <T> List<T> getSubList(List<T> list, int count) {
        if (isCollectionEmpty(list)) {
            return list;
        }
        // Only a list at least count long is cut; a shorter one is returned as the same instance.
        if (getCollectionSize(list) >= count) {
            List<T> subList;
            try {
                // The copy is made by reflection as a new instance of the caller's list class,
                // which needs a public no-argument constructor; if that fails, the original list
                // is returned.
                subList = (List<T>) list.getClass().newInstance();
            } catch (Exception e) {
                AppLogger.logInfo(LOG_TAG, "getSubList", e);
                return list;
            }
            try {
                subList.addAll(list.subList(0, count));
            } catch (Exception e) {
                AppLogger.logInfo(LOG_TAG, "getSubList", e);
            }
            return subList;
        }
        return list;
    }

    public static int getVisibleFrameTop(Activity activity) {
        Rect rect = new Rect();
        // The visible frame excludes the status bar, so its top is where usable content starts.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    public static List<Class<?>> collectInterfaces(Class<?> clazz, List<Class<?>> list) {
        if (clazz == null) {
            return list;
        }
        // Collects each class's directly declared interfaces up the superclass chain; interfaces
        // inherited by those interfaces are not added, and repeats stay.
        list.addAll(arrayToList(clazz.getInterfaces()));
        Class<?> superclass = clazz.getSuperclass();
        if (superclass == null) {
            return list;
        }
        return collectInterfaces(superclass, list);
    }

    public static boolean isAppActivityClass(String className) {
        // Names containing "PermissionActivity" and the Wxa container names count at once, without
        // loading the class.
        if (className.contains("PermissionActivity")) {
            return true;
        }
        if (isWxaActivity(className)) {
            return true;
        }
        boolean isSuperActivity = false;
        try {
            // Otherwise the class is loaded and accepted if it is a SuperActivity or a subclass;
            // an unknown name gives false.
            Class<?> clazz = Class.forName(className);
            String keyData = SuperActivity.KEY_DATA;
            isSuperActivity = SuperActivity.class.isAssignableFrom(clazz);
        } catch (Exception e) {
        }
        return isSuperActivity;
    }

    public static int getTargetSdkVersion(String pkgName) {
        // 31 is returned when consent is missing or the package cannot be read.
        if (!sIsPrivacyAgree) {
            return 31;
        }
        try {
            ApplicationInfo applicationInfo = sContext.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                return applicationInfo.targetSdkVersion;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return 31;
    }

    public static String getThirdPartySdkListUrl() {
        String localUrl = getLocalPrivacyLicense(TYPE_THIRD_PARTY_SDK);
        if (!localUrl.isEmpty()) {
            return localUrl;
        }
        return getThirdPartySdkListOnlineUrl();
    }

    public static <T> List<T> toList(T item) {
        List<T> list = new ArrayList<>();
        if (item != null) {
            list.add(item);
        }
        return list;
    }

    public static boolean isSchemeSupported(String scheme) {
        // A bare scheme such as "mailto" becomes "mailto:" so it parses as a URI with that scheme;
        // text that already has a colon is kept.
        String uriText = scheme != null && !scheme.contains(":") ? scheme + ":" : scheme;
        Intent intent = new Intent();
        intent.setData(Uri.parse(uriText));
        List list = SensitiveInfoHook.queryInstalledActivities(sContext.getPackageManager(), intent, 0);
        // True when at least one installed activity can open the URI.
        return list != null && list.size() > 0;
    }

    public static <T> List<T> arrayToList(T[] array) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            for (T item : array) {
                list.add(item);
            }
        }
        return list;
    }

    public static String getAppNameTag() {
        // Four tags from two flags: the zwwx branch when sIsWeWorkDir, each with a "-customized"
        // form.
        if (sIsWeWorkDir) {
            if (sIsCustomized) {
                return "appname/zwwx-customized";
            }
            return "appname/zwwx";
        }
        if (sIsCustomized) {
            return "appname/wxworklocal-customized";
        }
        return "appname/wxworklocal";
    }

    public static String getEmailPrefix(CharSequence text) {
        String safeText = StringUtil.toSafeString(text);
        return isEmail(safeText) ? safeText.substring(0, TextUtils.indexOf(safeText, "@")) : safeText;
    }

    public static void toggleSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        // Toggles with HIDE_NOT_ALWAYS; if that throws, the window-token hide is used instead.
        try {
            ((InputMethodManager) sContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            AppLogger.logInfo(LOG_TAG, "hideSoftInputSafelyForResizeModeOnly fail, try hideSoftInput, maybe crash");
            hideSoftInputFromWindow(activity);
        }
    }

    public static int getAppCheckValue() {
        int value = sAppCheckValue;
        // A computed value is kept for the process; only the sentinel triggers computation.
        if (value != Integer.MIN_VALUE) {
            return value;
        }
        // Debug builds use -2 and skip the service's check.
        if (sDebug) {
            sAppCheckValue = -2;
        } else {
            sAppCheckValue = sAppLogicService.computeAppCheckValue(sContext);
        }
        // A MIN_VALUE result is stored as 0 so the next call does not see the sentinel and compute
        // again.
        if (sAppCheckValue == Integer.MIN_VALUE) {
            sAppCheckValue = 0;
        }
        return sAppCheckValue;
    }

    public static String getPlatformDeviceId() {
        // SaaS mode on a pad uses the SaaS-specific id; every other case uses getImei.
        return sAppLogicService.isSaasMode() && isPad() ? getSaasDeviceId() : getImei();
    }

    public static int getWechatVersionCode() {
        try {
            return sContext.getPackageManager().getPackageInfo("com.tencent.mm", 0).versionCode;
        } catch (Throwable t) {
            return 1620;
        }
    }

    // 按深色模式设置返回需要更新的配置，不需要更新时返回null
    public static Configuration updateDarkModeConfig(Configuration configuration) {
        Configuration newConfig = null;
        if (configuration != null) {
            Integer darkModeSetting = sDarkModeSetting;
            // Only settings 2 and 1 force a mode; null or any other value leaves the configuration
            // alone and null is returned.
            if (darkModeSetting != null && (darkModeSetting.intValue() == 2 || sDarkModeSetting.intValue() == 1)) {
                try {
                    int setting = sDarkModeSetting;
                    int currentNightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
                    int newNightMode;
                    // Setting 2 means night on and setting 1 night off.
                    if (setting == 2) {
                        newNightMode = Configuration.UI_MODE_NIGHT_YES;
                    } else {
                        newNightMode = Configuration.UI_MODE_NIGHT_NO;
                    }
                    // A copy is made only when the current night bits differ; otherwise null tells
                    // the caller there is nothing to apply.
                    if (currentNightMode != newNightMode) {
                        AppLogger.logDebug(LOG_TAG, "updateDarkModeConfig currentNightMode", currentNightMode,
                                "newNightMode", newNightMode);
                        Configuration updated = new Configuration(configuration);
                        // Clears the night bits and puts the new ones in, keeping the type bits.
                        // Example: uiMode 0x11 (normal type, night off) with setting 2 becomes
                        // 0x21.
                        updated.uiMode = updated.uiMode & ~Configuration.UI_MODE_NIGHT_MASK | newNightMode;
                        newConfig = updated;
                    }
                } catch (Throwable t) {
                }
            }
        }
        return newConfig;
    }

    public static boolean applyDarkModeConfig(Resources resources) {
        boolean result = false;
        if (resources == null) {
            return false;
        }
        // Null from updateDarkModeConfig means the resources already match the setting, so false
        // is returned without updating.
        Configuration configuration = updateDarkModeConfig(resources.getConfiguration());
        if (configuration == null) {
            return false;
        }
        try {
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            result = true;
        } catch (Throwable t) {
        }
        return result;
    }

    public static String getPrivacyUrl() {
        // A bundled local copy in the assets is preferred over the online page.
        String localUrl = getLocalPrivacyLicense(TYPE_PRIVACY);
        if (!localUrl.isEmpty()) {
            return localUrl;
        }
        StringBuilder builder = getBaseUrlBuilder();
        // The path is appended to getBaseUrlBuilder, so a debug server is used when one is set.
        builder.append("/privacy?mobile=true");
        if (sIsWeWorkDir) {
            builder.append("&app_logo=zwwx");
        }
        return builder.toString();
    }

    public static void goHomePage(Context context) {
        try {
            AppLogger.logInfo("homelog", "go home page", context);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            // FLAG_ACTIVITY_NEW_TASK lets this work from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            AppLogger.logInfo(LOG_TAG, "onBackPressedInternal err: ", e);
        }
    }

    public static boolean isEmail(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Null or empty gives false; otherwise the platform's email pattern must match the whole
        // text.
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    // 非空、非"unknown"且不全为0
    public static boolean isValidDeviceId(String deviceId) {
        // Example: "000" and "unknown" are invalid, "0a0" is valid because one character is not
        // "0".
        if (deviceId != null && !deviceId.equals("") && !deviceId.equals("unknown")) {
            for (int i = 0; i < deviceId.length(); i++) {
                if (!String.valueOf(deviceId.charAt(i)).equals("0")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static <T> Set<T> toSet(T item) {
        Set<T> set = new HashSet<>();
        set.add(item);
        return set;
    }

    public static String getCurrentProcessName(Context context) {
        String processName = "";
        if (context == null) {
            return "";
        }
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> list = SensitiveInfoHook.getRunningProcesses(
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (list != null) {
            // Every entry is scanned and the last one with this pid wins; "" when the list is null
            // or the pid is absent.
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == myPid) {
                    processName = info.processName;
                }
            }
        }
        return processName;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Reads the platform's navigation_bar_height dimension by name from the "android" package.
        return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
    }

    public static String getLocalScheme() {
        // "wxworklocal" is the scheme used without consent or when the manifest sets neither
        // value.
        if (!sIsPrivacyAgree) {
            return "wxworklocal";
        }
        ApplicationInfo info = null;
        Context context = sContext;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (info != null) {
            boolean hasCustomPackage = info.metaData.getBoolean("HAS_CUSTOM_PACKAGE");
            String customScheme = info.metaData.getString("APP_WX_CUSTOM_SCHEME");
            String localScheme = info.metaData.getString("APP_WX_LOCAL_SCHEME");
            // A custom scheme is used only when HAS_CUSTOM_PACKAGE is true; otherwise the local
            // scheme, if set, comes next.
            if (!StringUtil.isNullOrEmpty(customScheme) && hasCustomPackage) {
                return customScheme;
            }
            if (!StringUtil.isNullOrEmpty(localScheme)) {
                return localScheme;
            }
        }
        return "wxworklocal";
    }

    public static boolean isWxaActivity(String className) {
        // Matches by substring, so any class name containing one of the three names counts.
        return className.contains("WxaContainerActivity") || className.contains("TaskToFrontActivity")
                || className.contains("WxaLaunchProxyUI");
    }

    public static void keepScreenOff(boolean screenOff, View maskView, Activity activity) {
        if (maskView != null && activity != null) {
            AppLogger.logDebug(LOG_TAG, "keepScreenOff: ", screenOff);
            // The mask is added as a full-size content view only the first time; later calls just
            // show or hide it.
            if (maskView.getParent() == null) {
                AppLogger.logDebug(LOG_TAG, "keepScreenOff: add mScreenOffMaskView");
                activity.addContentView(maskView, new ViewGroup.LayoutParams(-1, -1));
            }
            if (screenOff) {
                maskView.setVisibility(View.VISIBLE);
                // bringToFront keeps the mask above content views added after it.
                maskView.bringToFront();
            } else {
                maskView.setVisibility(View.GONE);
            }
        }
    }

    public static String getSaasDeviceId() {
        String deviceId = getImei();
        // An empty id (for example before consent) is returned as it is, with no suffix.
        if (TextUtils.isEmpty(deviceId)) {
            AppLogger.logWarn(LOG_TAG, "deviceId is empty");
            return deviceId;
        }
        String packageName = sContext.getPackageName();
        String saasDeviceId;
        // The default package gets just "saas" appended; others get the first half of the package
        // digest before it. Example: id "abc" and digest "0123456789" give "abc01234saas".
        if (packageName.equals("com.tencent.weworklocal")) {
            saasDeviceId = deviceId + "saas";
        } else {
            String digest = sAppLogicService.getPackageDigest(packageName);
            saasDeviceId = deviceId + digest.substring(0, digest.length() / 2) + "saas";
        }
        AppLogger.logWarn(LOG_TAG, "deviceId: " + deviceId + ", saasDeviceId: " + saasDeviceId);
        return saasDeviceId;
    }

    public static String getDeviceIdForReport() {
        // An id already in memory is used directly; getImei is not called here, so a report id can
        // be produced before consent.
        if (isValidDeviceId(sImei)) {
            AppLogger.logImportant(LOG_TAG, "getDeviceIdForReport(AndroidId) succ:", sImei, sReportDeviceId);
            return sImei;
        }
        // Fallback order: the report id in memory, its own cache file, the IMEI cache, then a
        // random IMEI-style id.
        if (!isValidDeviceId(sReportDeviceId)) {
            sReportDeviceId = loadFromCache("ss_deviceid.cache");
            if (!isValidDeviceId(sReportDeviceId)) {
                sReportDeviceId = loadImeiFromCache();
                if (!isValidDeviceId(sReportDeviceId)) {
                    try {
                        sReportDeviceId = genRandomImei();
                    } catch (Throwable t) {
                        AppLogger.logInfo(LOG_TAG, "getDeviceIdForReport fail2:", t);
                    }
                }
                // Whatever the lower tiers gave is written to the report cache file so the next
                // run loads it at the first file step.
                saveToCache("ss_deviceid.cache", sReportDeviceId);
            }
        }
        AppLogger.logImportant(LOG_TAG, "getDeviceIdForReport succ:", sReportDeviceId);
        return sReportDeviceId;
    }

    public static String loadImeiFromCache() {
        try {
            // Null when the cache file is missing or unreadable; the bytes are decoded as UTF-8.
            byte[] bytes = FileUtil.readCacheFile("imei.cache");
            if (bytes == null) {
                return null;
            }
            String imei = new String(bytes, StandardCharsets.UTF_8);
            AppLogger.logDebug("imei", "load imei from cache:", imei);
            return imei;
        } catch (Exception e) {
            AppLogger.logDebug("imei", "load imei from cache Exception:", e);
            return null;
        }
    }

    // 距上次记录的时间小于interval时返回true，否则更新记录时间
    public static boolean isWithinInterval(long interval) {
        boolean within;
        // Math.abs keeps a clock set backwards from making the gap negative and always "within".
        if (Math.abs(System.currentTimeMillis() - sLastCheckTime) < interval) {
            within = true;
        } else {
            within = false;
        }
        // The time is only updated when the interval has passed, so repeated calls inside the
        // interval do not push the window forward.
        if (!within) {
            sLastCheckTime = System.currentTimeMillis();
        }
        return within;
    }

    public static boolean hasServiceForAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // True when any installed service answers an intent with this action.
        List<ResolveInfo> list = sContext.getPackageManager().queryIntentServices(intent, 0);
        return list != null && list.size() > 0;
    }

    public static String loadFromCache(String fileName) {
        try {
            byte[] bytes = FileUtil.readCacheFile(fileName);
            if (bytes == null) {
                return null;
            }
            // Same as loadImeiFromCache for any cache file name: UTF-8 text, or null when missing
            // or unreadable.
            String value = new String(bytes, "utf-8");
            AppLogger.logDebug("imei_oaid", "load oaid from cache:", fileName, value);
            return value;
        } catch (Exception e) {
            AppLogger.logDebug("imei_oaid", "load oaid from cache Exception:", fileName, e);
            return null;
        }
    }

    public static boolean isAppInstalled(String pkgName) {
        // Without consent no package is reported as installed.
        if (!sIsPrivacyAgree) {
            return false;
        }
        if (pkgName != null && !"".equals(pkgName)) {
            try {
                // GET_META_DATA is passed but only the lookup's success matters; a missing package
                // throws and gives false.
                if (sContext.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA) != null) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return false;
    }

    public static void setViewTag(View view, Object tag) {
        if (view == null) {
            return;
        }
        // A null tag is ignored, so this cannot clear a tag.
        if (tag == null) {
            return;
        }
        try {
            // The tag is set when none is present or when it is a different object; the same
            // object is not set again.
            if (view.getTag() == null) {
                view.setTag(tag);
            } else if (view.getTag() != tag) {
                view.setTag(tag);
            }
        } catch (Throwable t) {
        }
    }

    public static ImageView getScreenOffMaskView(Activity activity) {
        if (activity == null) {
            AppLogger.logInfo(LOG_TAG, "getScreenOffMaskView activity", activity);
            return null;
        }
        ImageView view = new ImageView(activity);
        view.setBackgroundColor(-16777216);
        // 拦截所有触摸事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        return view;
    }

    public static boolean isSpecialDeviceModel() {
        String model = getModel();
        List<String> models = arrayToList(new String[]{"ONEPLUS A5010", "J9110"});
        // Matches two exact model names, as given or lower-cased, and any model whose lower-case
        // form starts with "sm-".
        return models.contains(model) || models.contains(model.toLowerCase()) || model.toLowerCase().startsWith("sm-");
    }

    public static Drawable getTintedDrawableWithMode(int resId, int color, PorterDuff.Mode mode) {
        Drawable drawable = null;
        try {
            // mutate gives this drawable its own state, so tinting it does not tint other users of
            // the same resource.
            drawable = TintUtil.wrap(getDrawableSafely(resId).mutate());
            if (mode != null) {
                TintUtil.setTintMode(drawable, mode);
            }
            // Null is returned when the drawable is missing or tinting throws.
            TintUtil.setTint(drawable, color);
        } catch (Exception e) {
        }
        return drawable;
    }

    // 进程名不以包名开头时返回null
    public static String readLinuxProcessName(int pid) {
        BufferedReader reader = null;
        try {
            File file = new File("/proc/" + pid + "/cmdline");
            // /proc/<pid>/cmdline holds the command line with NUL separators; trim strips the
            // trailing NUL characters along with blanks.
            reader = new BufferedReader(new FileReader(file));
            String processName = reader.readLine().trim();
            if (processName == null || processName.startsWith(sPkgName)) {
                return processName;
            }
            AppLogger.logCrash(LOG_TAG, "getProcessName readLinuxProcessName processName： ", processName);
            return null;
        } catch (Exception e) {
            AppLogger.logCrash(LOG_TAG, "getProcessName readLinuxProcessName Exception", e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable t) {
                    AppLogger.logCrash(LOG_TAG, "getProcessName readLinuxProcessName err", t);
                }
            }
        }
    }

    public static <T> List<T> removeDuplicates(List<T> list) {
        List<T> result = new ArrayList<>();
        // An empty or null list gives a new empty list.
        if (getCollectionSize(list) <= 0) {
            return result;
        }
        for (T item : list) {
            // Keeps the first occurrence of each value in order; contains on an ArrayList makes
            // this quadratic in the list length.
            if (!result.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static ServiceSender getServiceSender() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the lock makes sure only one is created.
        if (sServiceSender == null) {
            synchronized (ServiceSender.class) {
                if (sServiceSender == null) {
                    sServiceSender = new ServiceSender();
                }
            }
        }
        return sServiceSender;
    }

    public static String getFaceAuthRulesUrl() {
        String localUrl = getLocalPrivacyLicense(TYPE_FACE_AUTH_RULES);
        if (!localUrl.isEmpty()) {
            return localUrl;
        }
        StringBuilder builder;
        // The base is the configurable one when the service uses a custom server, else the fixed
        // portal base.
        if (sAppLogicService.isUseCustomServer()) {
            builder = getBaseUrlBuilder();
        } else {
            builder = new StringBuilder("https://portal.example");
        }
        builder.append("/face_auth_rules?mobile=true");
        if (sIsWeWorkDir) {
            builder.append("&app_logo=zwwx");
        }
        return builder.toString();
    }

    public static boolean saveImeiToCache(String imei) {
        AppLogger.logDebug("imei", "save imei to cache:", imei);
        // A null id is not written; the file holds the id as UTF-8 bytes.
        if (imei == null) {
            return false;
        }
        try {
            return FileUtil.writeCacheFile("imei.cache", imei.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            AppLogger.logInfo("imei", "save imei to cache Exception:", e);
            return false;
        }
    }

    public static boolean saveToCache(String fileName, String value) {
        AppLogger.logDebug("imei_oaid", "save imei_oaid to cache:", fileName, value);
        // A null value is not written; otherwise the file holds UTF-8 bytes, as loadFromCache
        // expects.
        if (value == null) {
            return false;
        }
        try {
            return FileUtil.writeCacheFile(fileName, value.getBytes("utf-8"));
        } catch (Exception e) {
            AppLogger.logInfo("imei_oaid", "save imei_oaid to cache Exception:", fileName, e);
            return false;
        }
    }

    public static String getEulaUrl() {
        String localUrl = getLocalPrivacyLicense(TYPE_EULA);
        if (!localUrl.isEmpty()) {
            return localUrl;
        }
        StringBuilder builder = getBaseUrlBuilder();
        builder.append("/eula?mobile=true");
        if (sIsWeWorkDir) {
            builder.append("&app_logo=zwwx");
        }
        return builder.toString();
    }

    public static void setBuildModelAfterAgreePrivacy() {
        AppLogger.logWarn(LOG_TAG, "setBuildModelAfterAgreePrivacy begin");
        try {
            String buildModelWhenLogin = getBuildModelWhenLogin();
            AppLogger.logWarn(LOG_TAG, "setBuildModelAfterAgreePrivacy getBuildModelWhenLogin=" + buildModelWhenLogin);
            // A missing or placeholder model is replaced from BuildConfigCache, which may read
            // device details only after consent.
            if (StringUtil.isNullOrEmpty(buildModelWhenLogin) || "WxWorkLocal".equals(buildModelWhenLogin)) {
                sBuildModel = BuildConfigCache.INSTANCE.getBuildModel();
            }
            AppLogger.logWarn(LOG_TAG, "setBuildModelAfterAgreePrivacy end sModel=" + sBuildModel + ", sIsPad:" + sIsPad);
            // The pad decision depends on the model, so it is cleared to be worked out again with
            // the new model.
            sIsPad = null;
        } catch (Throwable t) {
            AppLogger.logError(LOG_TAG, "setBuildModelAfterAgreePrivacy: ", t);
        }
    }

    @SuppressLint("NewApi")
    public static void setSystemStatusBarBackgroundColor(Window window, int color) {
        if (window == null) {
            AppLogger.logError(LOG_TAG, "setSystemStatusBarBackgroundColor fail, window is null");
            return;
        }
        try {
            // The translucent flag is cleared and the system-bar drawing flag set because the
            // window ignores a status-bar colour without them.
            if (getSdkVersion() >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        } catch (Exception e) {
            AppLogger.logInfo(LOG_TAG, "setSystemStatusBarBackgroundColor", e);
        }
    }

    public static void debugBaseInfo() {
        try {
            // Every value is read inside try so one failing getter only logs and does not throw.
            AppLogger.logDebug(LOG_TAG, "debugBaseInfo", "getDesity", getDensity(), "getWifiName", NetworkUtil.getWifiName(),
                    "getManufaturer", getManufacturer(), "getSystemVersion", getSystemVersion(), "getSDKVersion", getSdkVersion());
        } catch (Throwable t) {
            AppLogger.logInfo(LOG_TAG, "debugBaseInfo", t);
        }
    }

    public static int getStatusBarHeight() {
        // The app's default height is fetched first and returned whenever the cached value is
        // missing or not positive.
        int defaultHeight = getDimensionPixelSize(ResourceIds.statusBarHeightDefault);
        Integer cachedHeight = sStatusBarHeight;
        // A cached 0 from an earlier failure gives the default at once.
        if (cachedHeight != null) {
            return cachedHeight.intValue() > 0 ? sStatusBarHeight.intValue() : defaultHeight;
        }
        try {
            int identifier = sContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // When the platform does not define the dimen the field stays null and the lookup is
            // tried again next call.
            if (identifier > 0) {
                sStatusBarHeight = sContext.getResources().getDimensionPixelSize(identifier);
            }
        } catch (Throwable t) {
            AppLogger.logInfo(LOG_TAG, "getStatusBarHeight", t);
            sStatusBarHeight = 0;
        }
        Integer height = sStatusBarHeight;
        return height != null && height.intValue() > 0 ? sStatusBarHeight.intValue() : defaultHeight;
    }

    public static void debugInfo() {
        try {
            AppLogger.logDebug(LOG_TAG, "debugInfo", "getDesity", getDensity(), "getScreenWidth", getScreenWidth(),
                    "getScreenHeight", getScreenHeight(), "getWifiName", NetworkUtil.getWifiName(), "getManufaturer",
                    getManufacturer(), "getModel", getModel(), "getSystemVersion", getSystemVersion(),
                    "getSDKVersion", getSdkVersion(), "TimeZone", TimeZone.getDefault().getDisplayName());
        } catch (Throwable t) {
            AppLogger.logInfo(LOG_TAG, "debugInfo", t);
        }
    }

    public static String getDomainInfo() {
        if (sDomainInfo == null) {
            // Built only once a non-null value has been stored; if the service gives null, the
            // next call repeats the round trip.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            CountDownLatch latch = new CountDownLatch(1);
            // The service is asked on the main thread and this thread waits on the latch;
            // countDown runs in finally so a failure cannot leave the caller waiting.
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WwUtil.setDomainInfo(WwUtil.sAppLogicService.getDomainInfo());
                    } catch (Throwable t) {
                        AppLogger.logError(LOG_TAG, "get domainInfo error", t);
                    } finally {
                        latch.countDown();
                    }
                }
            });
            try {
                // Blocks until the main thread has run the task; calling this from the main thread
                // only completes if ThreadUtil runs the task there and then, without posting it.
                latch.await();
            } catch (Throwable t) {
                AppLogger.logError(LOG_TAG, "get domainInfo error", t);
            }
            AppLogger.logWarn(LOG_TAG, "get domainInfo, cost: " + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
        }
        return sDomainInfo;
    }

    public static boolean isLogined() {
        // On the main thread the service is asked directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return sAppLogicService.isLogined();
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        AtomicBoolean logined = new AtomicBoolean();
        CountDownLatch latch = new CountDownLatch(1);
        // From another thread the question is posted to the main thread and this thread waits; an
        // interrupt ends the wait early and the default false is returned.
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                logined.set(WwUtil.sAppLogicService.isLogined());
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
        }
        if (sDebug) {
            new StringBuilder().append("isLogined, cost: ").append(SystemClock.elapsedRealtime() - elapsedRealtime)
                    .append("ms");
        }
        return logined.get();
    }

    public static boolean isMainProcess() {
        String pkgName = sPkgName;
        // The main process is the one whose name equals the package name; a null package name
        // gives false.
        return pkgName != null && pkgName.equals(getProcessName(sContext, android.os.Process.myPid()));
    }

    @Deprecated
    public static String getDeprecatedInfo() {
        return "";
    }

    public static List<Class<?>> getSuperClasses(Class<?> clazz) {
        return collectSuperClasses(clazz, new ArrayList<>());
    }

    public static String getStringOrDefault(String text, int resId) {
        return TextUtils.isEmpty(text) ? getString(resId) : text;
    }

    public static String getVersionWithBuildNumber() {
        return sPkgVersionName + "." + sPkgBuildNumber;
    }

    public static String getSysDevIdKey() {
        return "SysDevId";
    }

    public static List<Class<?>> getAllInterfaces(Class<?> clazz) {
        return collectInterfaces(clazz, new ArrayList<>());
    }

    public static int getAppTargetSdkVersion() {
        return getTargetSdkVersion(sContext.getPackageName());
    }

    public static byte[] nonNullBytes(byte[] bytes) {
        byte[] empty = new byte[0];
        return bytes == null ? empty : bytes;
    }

    public static int parseIntSafely(String text) {
        int value = 0;
        try {
            value = Integer.valueOf(text);
        } catch (Exception e) {
        }
        return value;
    }

    public static <T> int getArrayLength(T[] array) {
        return array == null ? 0 : array.length;
    }

    public static long parseLongSafely(String text) {
        long value = 0L;
        try {
            value = Long.valueOf(text);
        } catch (Exception e) {
        }
        return value;
    }

    public static int getPkgVersionCode() {
        return sPkgVersionCode;
    }

    public static String getBuildIncremental() {
        return Build.VERSION.INCREMENTAL;
    }

    public static boolean isSupportExtendFeature() {
        return sAppLogicService.isSupportExtendFeature();
    }

    public static String getPkgVersionName() {
        return sPkgVersionName;
    }

    public static boolean isSupportAdvancedFeature() {
        return sAppLogicService.isSupportAdvancedFeature();
    }

    public static String getCaCertPath() {
        return FileUtil.getAssetFilePath("cacert.pem");
    }

    public static ClipboardManager getClipboardManager() {
        return (ClipboardManager) sContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static int getColor(int resId) {
        return sContext.getResources().getColor(resId);
    }

    public static String getServiceConfig() {
        return sAppLogicService.getServiceConfig();
    }

    public static long randomPositiveLong() {
        // Adding 1 moves a zero draw away from 0.
        return Math.abs(sIdRandom.nextLong()) + 1L;
    }

    public static boolean matchesFormatPattern(String text) {
        if (text == null) {
            return false;
        }
        // Null gives false; the RegexPatterns pattern must match the whole text.
        return RegexPatterns.FORMAT_PATTERN.matcher(text).matches();
    }

    public static boolean matchesInputPattern(String text) {
        if (text == null) {
            return false;
        }
        return RegexPatterns.INPUT_PATTERN.matcher(text).matches();
    }

    public static void setDomainInfo(String domainInfo) {
        sDomainInfo = domainInfo;
    }

    public static boolean isLink(String text) {
        if (text == null) {
            return false;
        }
        // Any one of four patterns matching the whole text counts as a link.
        return RegexPatterns.LINK_PATTERN.matcher(text).matches() || Patterns.WEB_URL.matcher(text).matches()
                || RegexPatterns.SCHEME_LINK_PATTERN.matcher(text).matches()
                || UrlPatterns.LINK_PATTERN.matcher(text).matches();
    }

    public static float getDensityUnused() {
        return getResources().getDisplayMetrics().density;
    }

    public static void refreshDefaultLocale() {
        try {
            // Stores the real locale (override ignored) as the override, so getCurrentLocale then
            // returns this snapshot until it is refreshed again.
            sDefaultLocaleForDebug = getDefaultLocale(sContext, true);
        } catch (Throwable t) {
        }
    }

    public static boolean isDarkMode() {
        return isNightModeResources(getResources());
    }

    public static boolean isMatchService(String key) {
        return matchService(key);
    }

    public static Drawable getDrawableSafely(int resId) {
        Drawable drawable = null;
        try {
            drawable = sContext.getResources().getDrawable(resId);
        } catch (Exception e) {
        }
        return drawable;
    }

    public static int compareLong(long first, long second) {
        // Same result as Long.compare: -1, 0 or 1.
        return first < second ? -1 : first > second ? 1 : 0;
    }

    public static Drawable getTintedDrawable(int resId, int color) {
        return getTintedDrawableWithMode(resId, color, null);
    }

    public static String getServiceVersion() {
        return sAppLogicService.getServiceVersion();
    }

    public static String getServiceChannel() {
        return sAppLogicService.getServiceChannel();
    }

    public static String getServiceHost() {
        return sAppLogicService.getServiceHost();
    }

    public static String getFullVersion() {
        return sPkgVersionName + "." + sPkgVersionCode;
    }

    public static boolean matchService(String key) {
        return sAppLogicService.matchService(key);
    }

    public static void showSoftInputWithDelay(View view) {
        showSoftInput(view, true);
    }

    public static String getServiceRegion() {
        return sAppLogicService.getServiceRegion();
    }

    public static String getFormattedString(int resId, Object... args) {
        return String.format(getString(resId), args);
    }

    public static String getSystemVersion() {
        // Build.VERSION.RELEASE is fixed for the process and is read once.
        if (sSystemVersion == null) {
            sSystemVersion = Build.VERSION.RELEASE;
        }
        return sSystemVersion;
    }

    public static int getUid() {
        // Without consent -1 is returned; a failed lookup is also -1.
        if (!sIsPrivacyAgree) {
            return -1;
        }
        int uid = -1;
        try {
            uid = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), 0).uid;
        } catch (Throwable t) {
        }
        AppLogger.logInfo(LOG_TAG, "getUid uid: ", uid);
        return uid;
    }

    // ---------------------------------------------------------------- context and app state

    /** The application context; set by init when the app starts. */
    public static Context appContext;
    /**
     * Mirror of appContext; init sets all four context fields to the same application context.
     */
    public static Context APPLICATION_CONTEXT;
    public static Context context;
    /** The app's package name. */
    public static String processPackageName = "";
    public static String PACKAGE_NAME = "";
    public static boolean isDebug;
    public static boolean isDebugLogEnabled;
    /** Base of the app's sequence / log ids: the signed-in account's vid, set after sign-in. */
    public static long sequenceBase = 0L;
    /** Uptime (ms) at which the app process started. */
    public static long uptimeMarkN = SystemClock.uptimeMillis();
    /**
     * Starts at the same instant as uptimeMarkN.
     */
    public static long uptimeMarkO = uptimeMarkN;
    /** The build's patch number, shown after the version name ("4.1.0(2)"); 0 when there is none. */
    public static int versionSuffix = 0;
    /** True while the network is blocked for the app (the version then carries its patch number in logs). */
    public static boolean isNetBlocked;
    /** True when the app runs hosted inside another app. */
    public static boolean isHostedMode;
    public static boolean isInsideApp = true;
    public static boolean isZwwxApp;
    public static boolean isTabletFlag;
    public static int screenWidth;
    /**
     * Alias of PAD_KEY_SP, the store name of the pad lists.
     */
    public static String padListPrefName = PAD_KEY_SP;
    /** The logic service the app's state comes from; the app sets its own at start. */
    public static AppService appService = new AppService() {
    };
    public static AccountProvider accountProvider = new AccountProvider() {
    };
    public static DirProvider dirProvider = new DirProvider();

    /** Folders the app writes to. */
    public static class DirProvider {
        public String getLogDir() {
            return FileUtil.getSubDirPath("log");
        }
    }

    static {
        // Static initialisers run in text order, so appService and accountProvider above are
        // already built; they are used only if nothing set the providers first.
        if (sAppLogicService == null) {
            sAppLogicService = appService;
        }
        if (sAccountProvider == null) {
            sAccountProvider = accountProvider;
        }
    }

    /** Sets the app's context into every field that holds it. */
    public static void init(Context ctx) {
        // The application context is preferred so the stored context outlives any activity passed
        // in; a context without one is stored as it is.
        Context application = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appContext = application;
        APPLICATION_CONTEXT = application;
        context = application;
        sContext = application;
        // sApplication and APPLICATION are set only when the context really is an Application.
        if (application instanceof Application) {
            sApplication = (Application) application;
            APPLICATION = sApplication;
        }
        processPackageName = application.getPackageName();
        PACKAGE_NAME = processPackageName;
        sPkgName = processPackageName;
        // The process names are rebuilt here because their initial values were computed before
        // sPkgName was known.
        PUSH_PROCESS_NAME = sPkgName + ":push";
        PATCH_PROCESS_NAME = sPkgName + ":patch";
        sPackageName = processPackageName;
        // Set after the context and names, so a reader that sees true also finds them set.
        sInitialized = true;
        // The screen width is taken once at init and does not follow later rotation.
        screenWidth = application.getResources().getDisplayMetrics().widthPixels;
    }

    private static Context ctx() {
        // Fallback order: appContext, APPLICATION_CONTEXT, sContext, then context; all four are
        // set together by init, so they differ only if something writes one directly.
        if (appContext != null) {
            return appContext;
        }
        if (APPLICATION_CONTEXT != null) {
            return APPLICATION_CONTEXT;
        }
        return sContext != null ? sContext : context;
    }

    public static Resources getAppResources() {
        return ctx().getResources();
    }

    /** The activity on top (the last one resumed), or null. */
    public static Activity getTopActivity() {
        return getCurrentActivity();
    }

    /** The activity on top, else the application context. */
    public static Context getTopContext() {
        Activity activity = getTopActivity();
        // The top activity is preferred so themed resources and activity starts use it; the
        // application context otherwise.
        return activity != null ? activity : ctx();
    }

    /** The name of this process, from the system. */
    public static String getSelfProcessName() {
        try {
            // Application.getProcessName exists from API 28; on older systems the call throws and
            // the system-list lookup is used.
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        } catch (Throwable ignored) {
        }
        return getMyProcessName();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isPadDevice() {
        return isPad();
    }

    /** The version name of the app package. */
    public static String getVersionName() {
        try {
            // The package manager is asked on each call; a null or failed lookup gives "".
            String name = ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The version code of the app package. */
    public static int getBuildCode() {
        try {
            // 0 when the package info cannot be read.
            return ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0).versionCode;
        } catch (Throwable e) {
            return 0;
        }
    }

    /** Version name and code, then the suffix when there is one: "4.1.0.12345", "4.1.0.12345(2)". */
    public static String getFullVersionName() {
        // Example: name "4.1.0", code 12345 and suffix 0 give "4.1.0.12345"; suffix 2 adds "(2)".
        return getVersionName() + "." + getBuildCode() + (versionSuffix > 0 ? "(" + versionSuffix + ")" : "");
    }

    public static String getFullVersionString() {
        return getFullVersionName();
    }

    /** The app's short name, as used in user agents and paths. */
    public static String getAppBaseName() {
        return FileUtil.baseDirName;
    }

    /** The uid the system runs the app under. */
    public static int getAppUid() {
        return android.os.Process.myUid();
    }

    // ---------------------------------------------------------------- resources

    public static String getStringRes(int resId) {
        return ctx().getString(resId);
    }

    public static String getResString(int resId) {
        return getStringRes(resId);
    }

    public static String getStringById(int resId) {
        return getStringRes(resId);
    }

    /** The string resource formatted with the args. */
    public static String formatStringRes(int resId, Object... args) {
        // Context.getString with args formats with the current locale.
        return ctx().getString(resId, args);
    }

    public static String getStringResFormat(int resId, Object... args) {
        return formatStringRes(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return formatStringRes(resId, args);
    }

    public static String getStringFormat(int resId, Object... args) {
        return formatStringRes(resId, args);
    }

    public static String getFormatString(int resId, Object... args) {
        return formatStringRes(resId, args);
    }

    /** The text formatted with the args; with no args the text as it is. */
    public static String formatString(String format, Object... args) {
        return formatText(format, args);
    }

    public static String formatText(String format, Object... args) {
        // Null gives ""; with no args the format comes back unchanged, so a "%" in it is not
        // interpreted.
        if (format == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            // A format that throws is logged and the raw format text returned.
            return String.format(format, args);
        } catch (Throwable e) {
            AppLogger.logWarn(LOG_TAG, "formatText", format, e);
            return format;
        }
    }

    /** The colour resource; transparent when it is missing. */
    public static int getColorFallback(int resId) {
        try {
            // Uses the two-argument getColor, available from API 23.
            return ctx().getResources().getColor(resId, null);
        } catch (Throwable e) {
            return 0;
        }
    }

    /** The drawable resource; null when it is missing. */
    public static Drawable getDrawableSafe(int resId) {
        // Resource id 0 is never valid, so it returns null without a lookup.
        if (resId == 0) {
            return null;
        }
        try {
            return ctx().getResources().getDrawable(resId, null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Drawable getDrawable(int resId) {
        return getDrawableSafe(resId);
    }

    /** The drawable, tinted with the colour. */
    public static Drawable getDrawableWithDefaultTint(int resId, int color) {
        Drawable drawable = getDrawableSafe(resId);
        if (drawable == null) {
            return null;
        }
        // mutate keeps the tint to this copy rather than every drawable of the same resource.
        drawable = drawable.mutate();
        drawable.setTint(color);
        return drawable;
    }

    public static int getDimensionPixelSize3(int resId) {
        return ctx().getResources().getDimensionPixelSize(resId);
    }

    public static int getDimen(int resId) {
        return getDimensionPixelSize3(resId);
    }

    /** The colour of a theme attribute of the context. */
    public static int getThemeColor(Context context, int attrId) {
        TypedValue value = new TypedValue();
        Context source = context != null ? context : ctx();
        // resolveAttribute with resolveRefs true follows references; a resource id is looked up
        // through the theme, otherwise the raw data is taken as the colour.
        if (source.getTheme().resolveAttribute(attrId, value, true)) {
            if (value.resourceId != 0) {
                return source.getResources().getColor(value.resourceId, source.getTheme());
            }
            return value.data;
        }
        // 0 when the theme does not define the attribute.
        return 0;
    }

    /** A text of the engine's language table, cached a while. */
    public static String getCachedTranslation(String text) {
        return getECTranslateText(text);
    }

    // ---------------------------------------------------------------- dimensions

    public static int dpToPxInt(float dp) {
        // Math.round rather than +0.5 truncation; for positive sizes the two give the same pixels.
        return Math.round(dp * ctx().getResources().getDisplayMetrics().density);
    }

    public static int dip2px(float dp) {
        return dpToPxInt(dp);
    }

    public static int dipToPx(float dp) {
        return dpToPxInt(dp);
    }

    public static int dp2px(float dp) {
        return dpToPxInt(dp);
    }

    public static int dpToPixel(float dp) {
        return dpToPxInt(dp);
    }

    public static int spToPixel(float sp) {
        // scaledDensity follows the user's font size setting.
        return Math.round(sp * ctx().getResources().getDisplayMetrics().scaledDensity);
    }

    // ---------------------------------------------------------------- collections

    public static int sizeOf(Collection<?> collection) {
        // These sizeOf overloads treat null as size 0, as the older getCollectionSize and
        // getMapSize do.
        return collection == null ? 0 : collection.size();
    }

    public static int sizeOf(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    public static int sizeOf(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static int size(Collection<?> collection) {
        return sizeOf(collection);
    }

    public static int getSize(Collection<?> collection) {
        return sizeOf(collection);
    }

    public static int getSize(Object[] array) {
        return sizeOf(array);
    }

    public static int listSize(Collection<?> collection) {
        return sizeOf(collection);
    }

    public static int arrayLength(Object[] array) {
        return array == null ? 0 : array.length;
    }

    public static int arrayLength(long[] array) {
        return array == null ? 0 : array.length;
    }

    public static int arrayLength(int[] array) {
        return array == null ? 0 : array.length;
    }

    public static int arrayLength(byte[] array) {
        return array == null ? 0 : array.length;
    }

    public static int lengthOf(Object[] array) {
        return arrayLength(array);
    }

    public static int byteArrayLength(byte[] array) {
        return arrayLength(array);
    }

    public static int longArrayLength(long[] array) {
        return arrayLength(array);
    }

    public static boolean isEmpty(Collection<?> collection) {
        // isEmpty on the collection itself rather than size() < 1; the answer is the same.
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(long[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyArray(Object[] array) {
        return isEmpty(array);
    }

    public static boolean isEmptyBytes(byte[] array) {
        return isEmpty(array);
    }

    public static boolean isEmptyLongArray(long[] array) {
        return isEmpty(array);
    }

    public static boolean isEmptyLongs(long[] array) {
        return isEmpty(array);
    }

    public static boolean isEmptyCollection(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isEmptyList(Collection<?> collection) {
        return isEmpty(collection);
    }

    /** A list holding the one item (empty for null). */
    public static <T> List<T> wrapInList(T item) {
        List<T> list = new ArrayList<>();
        if (item != null) {
            list.add(item);
        }
        return list;
    }

    /** The list, or an empty one for null. */
    public static <T> List<T> safeList(List<T> list) {
        // Returns the same list instance when it is not null, so changes to it reach the caller's
        // list.
        return list != null ? list : new ArrayList<T>();
    }

    /** The items of the collection as a list, or an empty one for null. */
    public static <T> List<T> safeList(Collection<T> collection) {
        // Unlike safeList(List), this one always copies, so the result is independent of the
        // caller's collection.
        return collection != null ? new ArrayList<T>(collection) : new ArrayList<T>();
    }

    public static List<Integer> asIntegerList(int[] values) {
        List<Integer> list = new ArrayList<>();
        if (values != null) {
            for (int v : values) {
                list.add(v);
            }
        }
        return list;
    }

    /** Starts the screen from the fragment's host; false when the fragment has no host or the intent is null. */
    public static boolean startActivity(Fragment fragment, Intent intent) {
        // A fragment not attached to an activity cannot start screens, so it is refused with
        // false.
        if (fragment == null || intent == null || fragment.getActivity() == null) {
            return false;
        }
        fragment.startActivity(intent);
        return true;
    }

    public static <T> Collection<T> toNonNullCollection(Collection<T> collection) {
        return collection != null ? collection : new ArrayList<T>();
    }

    public static <V> List<V> valuesToList(Map<?, V> map) {
        return map == null ? new ArrayList<V>() : new ArrayList<V>(map.values());
    }

    public static List<Long> longArrayToList(long[] array) {
        List<Long> list = new ArrayList<>();
        if (array != null) {
            for (long value : array) {
                list.add(value);
            }
        }
        return list;
    }

    public static List<Long> toVidList(long vid) {
        List<Long> list = new ArrayList<>();
        list.add(vid);
        return list;
    }

    public static List<Long> toVidList(long[] vids) {
        return longArrayToList(vids);
    }

    public static String arrayToString(long[] array) {
        return java.util.Arrays.toString(array);
    }

    public static String arrayToString(Object[] array) {
        return java.util.Arrays.toString(array);
    }

    public static <T> boolean arrayContains(T[] array, T item) {
        if (array == null) {
            return false;
        }
        for (T element : array) {
            // null-safe comparison: a null element matches only a null item.
            if (element == null ? item == null : element.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public static int compare(long first, long second) {
        return compareLong(first, second);
    }

    @SuppressWarnings("unchecked")
    public static <T> T castTo(Object value) {
        return (T) value;
    }

    // ---------------------------------------------------------------- flags

    /** True when any bit of the mask is set in the flags. */
    public static boolean hasFlag(long flags, long mask) {
        // True on any shared bit, like hasLongFlag; hasAllFlags is the helper that needs every
        // bit.
        return (flags & mask) != 0;
    }

    public static boolean hasBitFlag(long flags, long mask) {
        return (flags & mask) != 0;
    }

    public static boolean hasLongBits(long flags, long mask) {
        return (flags & mask) != 0;
    }

    public static boolean isBitSet(long flags, long mask) {
        return (flags & mask) != 0;
    }

    /** True when the bit (mask) is set in the flags. */
    public static boolean hasBit(long mask, long flags) {
        // Parameter names are swapped compared with hasFlag, but the test is the same any-bit
        // overlap.
        return (flags & mask) != 0;
    }

    // ---------------------------------------------------------------- urls

    /** Looks like a url: has a scheme, or "www." at the front. */
    public static boolean isUrlLike(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Lower-cased with Locale.ROOT so the check does not depend on the user's language.
        String trimmed = text.trim().toLowerCase(Locale.ROOT);
        return trimmed.contains("://") || trimmed.startsWith("www.") || Patterns.WEB_URL.matcher(trimmed).matches();
    }

    /** An http or https url. */
    public static boolean isNetworkUrl(String text) {
        if (text == null) {
            return false;
        }
        String lower = text.trim().toLowerCase(Locale.ROOT);
        // Leading and trailing blanks are ignored and the scheme is compared case-insensitively.
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    // ---------------------------------------------------------------- activities

    /** Starts the intent from the context (a new task when the context isn't an activity). */
    public static boolean startActivitySimple(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        // A null context falls back to ctx(); any non-activity context needs the new-task flag to
        // start a screen.
        Context from = context != null ? context : ctx();
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Any failure is logged and gives false instead of being thrown.
            from.startActivity(intent);
            return true;
        } catch (Throwable e) {
            AppLogger.logWarn(LOG_TAG, "startActivitySimple", intent, e);
            return false;
        }
    }

    /** Starts the intent from the top activity, else from the application. */
    public static boolean startActivitySimple(Intent intent) {
        // Uses the top activity when there is one, so the new screen joins the current task.
        return startActivitySimple(getTopContext(), intent);
    }

    public static boolean startActivityDefault(Intent intent) {
        return startActivitySimple(getTopContext(), intent);
    }

    public static boolean startActivity(Context context, Intent intent) {
        return startActivitySimple(context, intent);
    }

    public static boolean startActivity(Intent intent) {
        return startActivitySimple(getTopContext(), intent);
    }

    /** Starts for a result when the context is an activity, else plainly. */
    public static boolean startActivityForResult(Context context, int requestCode, Intent intent) {
        // Only an activity can receive a result; for other contexts the request code is dropped
        // and a plain start is made.
        if (context instanceof Activity && intent != null) {
            try {
                ((Activity) context).startActivityForResult(intent, requestCode);
                return true;
            } catch (Throwable e) {
                AppLogger.logWarn(LOG_TAG, "startActivityForResult", intent, e);
                return false;
            }
        }
        return startActivitySimple(context, intent);
    }

    public static boolean startActivityForResult(Fragment fragment, int requestCode, Intent intent) {
        if (fragment == null || intent == null) {
            return false;
        }
        try {
            // The result comes back to the fragment's onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
            return true;
        } catch (Throwable e) {
            AppLogger.logWarn(LOG_TAG, "startActivityForResult", intent, e);
            return false;
        }
    }

    // ---------------------------------------------------------------- input and clipboard

    public static void hideSoftInputForActivity(Activity activity) {
        hideSoftInputFromWindow(activity);
    }

    public static void hideSoftInput(View view) {
        hideSoftInputFromView(view);
    }

    public static boolean hideSoftInputForView(View view) {
        return hideSoftInputFromView(view);
    }

    /** Focuses the view and shows the keyboard for it. */
    public static void showSoftInputWithFocus(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested here and again inside showSoftInput, which also checks it took.
        view.requestFocus();
        showSoftInput(view, false);
    }

    /** Puts the text on the clipboard under the label. */
    public static boolean copyToClipboard(String label, CharSequence text) {
        // Null text is copied as an empty clip rather than refused.
        return copyText(label, text == null ? "" : text.toString());
    }

    // ---------------------------------------------------------------- launch: versions and report flags

    /** The flag the OSS reports carry: 1 from a debug build, 0 from a release one (tells test data apart). */
    public static int reportFlag = com.tencent.wework.common.build.BuildConfig.DEBUG ? 1 : 0;
    /** True in the first launch after install; set by the start. */
    public static boolean isFirstLaunch;
    /** True while the app runs in split screen; set by the activities as their window changes. */
    public static boolean isSplitScreen;
    /** The platform the servers know this client by ("os" of an upload). */
    public static String serverDomainPrefix = "android";

    /** True in the local (on-premises) edition, whose client reports say app type 2. */
    public static boolean appTypeFlag = true;

    public static String getAppVersionName() {
        return getVersionName();
    }

    public static int getAppVersionBuild() {
        return getBuildCode();
    }

    /** The version of the server the engine talks to (the engine's setting "server.version"); "" before it is known. */
    public static String getServerVersion() {
        // Read from the engine store at each call, with "" as the default.
        return stubs.engine.EngineStore.get().getSetting("server.version", "");
    }

    /** The app's name as the launcher shows it. */
    public static String getAppDisplayName() {
        Context context = sContext;
        if (context == null) {
            return "";
        }
        // loadLabel resolves the label resource in the current locale.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The package whose launcher name getAppLabel gives when asked with this key; empty for this app. */
    public static String appLabelKey = "";

    /** The launcher name of the installed package (this app for an empty name), or "" when it isn't installed. */
    public static String getAppLabel(String packageName) {
        Context context = sContext;
        if (context == null) {
            return "";
        }
        // A null or empty name means this app's own package.
        String pkg = packageName == null || packageName.isEmpty() ? context.getPackageName() : packageName;
        try {
            android.content.pm.PackageManager pm = context.getPackageManager();
            // A missing package gives "".
            return String.valueOf(pm.getApplicationInfo(pkg, 0).loadLabel(pm));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The app's event center (one ServiceSender); callers know it by these names. */
    public static ServiceSender getSingletonHelper() {
        // All of these names return the same lazily created ServiceSender, so listeners registered
        // through one are reached through any other.
        return getServiceSender();
    }

    public static ServiceSender getEventCenter() {
        return getServiceSender();
    }

    public static ServiceSender getEventBus() {
        return getServiceSender();
    }

    public static ServiceSender getTpfEventCenter() {
        return getServiceSender();
    }

    public static ServiceSender getTpfEventDispatcher() {
        return getServiceSender();
    }

    public static ServiceSender getEventDispatcher() {
        return getServiceSender();
    }

    public static ServiceSender getEventSender() {
        return getServiceSender();
    }

    public static ServiceSender getTpfCenter() {
        return getServiceSender();
    }

    public static ServiceSender getTpfService() {
        return getServiceSender();
    }

    // ---------------------------------------------------------------- device and account state (WwConfig reads these)

    /** True while an accessibility service is on; set when the app reads the accessibility state. */
    public static boolean isAccessibilityOn;
    /** The default log level (android.util.Log priorities; 2 = verbose). */
    public static int defaultLevel = 2;
    /** The signed-in user's identity (set after sign-in); "" before. */
    public static String userIdentity = "";

    // ---------------------------------------------------------------- names the log uploads send

    /** This device as the servers know it ("device" of an upload): its model. */
    public static String appDomainPrefix = Build.MODEL;
    /** Facts of this build. */
    public static BuildInfo buildConfig = new BuildInfo();

    public static class BuildInfo {
        /** A build whose files are kept with SM (national standard) crypto. */
        public boolean isSMBuild() {
            // Forwards to the AppService default instance held in appService, not to
            // sAppLogicService.
            return appService.isSupportSmCrypto();
        }
    }

    // ---------------------------------------------------------------- device facts (WeworkUtil.buildDeviceInfo)

    /** The phone number field of the legacy device report: always "" (the app does not read the number). */
    public static String getLegacyEmptyString() {
        return "";
    }

    public static String getBuildDisplayId() {
        return Build.DISPLAY;
    }
    /** The feature switches and config numbers, under each name callers read them by (one FeatureConfig). */
    public static final FeatureConfig settings = new FeatureConfig();
    /**
     * These fields all point at one FeatureConfig, so a change made through any name is seen
     * through every other.
     */
    public static final FeatureConfig appConfig = settings;
    public static final FeatureConfig features = settings;
    public static final FeatureConfig featureSwitch = settings;
    public static final FeatureConfig featureFlags = settings;
    public static final FeatureConfig sFeatureConfig = settings;
    public static final FeatureConfig IWWUTIL_DELEGATE = settings;
    public static final FeatureConfig config = settings;
    public static final FeatureConfig shareHelper = settings;
    /** Puts the cursor at the end of the field's text and brings up the keyboard for it. */
    public static void focusInput(android.widget.EditText editText) {
        if (editText == null) {
            return;
        }
        // The selection is moved to the end of the existing text before the keyboard is shown with
        // a delay.
        editText.requestFocus();
        // getText().length() is the position just after the last character.
        editText.setSelection(editText.getText().length());
        showSoftInput(editText, true);
    }

    public static boolean hideKeyboard(View view) {
        return hideSoftInputFromView(view);
    }
    /** The name the app gives the engine. */
    public static String appName = "wework";
    /** A customized (non-uniform) build of the app. */
    public static boolean isCustomizedApp;
    /** The corp of the signed-in account, mirrored from the local engine's Application. */
    public static long currentCorpId;
    /** The local server the engine talks to: the settings "wework.server.host" and "wework.server.port" (this machine by default). */
    public static String debugHost = System.getProperty("wework.server.host", "127.0.0.1");
    /**
     * Read from system properties once when the class loads; later property changes are not seen.
     */
    public static int debugPort = Integer.getInteger("wework.server.port", 8080);
    /** The server tried when the first does not answer: "wework.server.fallback.host" / ".port", else the same. */
    public static String fallBackHost = System.getProperty("wework.server.fallback.host", debugHost);
    /**
     * The fallback defaults to the primary host and port when its own properties are unset.
     */
    public static int fallBackPort = Integer.getInteger("wework.server.fallback.port", debugPort);

    /** A dimension resource in dp (its pixel size over the screen density). */
    public static int getDimensionDip(int resId) {
        android.content.res.Resources res = sContext.getResources();
        // Example: a 48 px dimension at density 3 gives 16 dp.
        return Math.round(res.getDimension(resId) / res.getDisplayMetrics().density);
    }

    /** The app (set by init). */
    public static Application APPLICATION = null;
    /** Keys under which the pad and mobile layouts of the 3.0.8 tab config are kept. */
    public static final String ww308PadKey = "ww308_pad_tab_config";
    /**
     * Companion of ww308PadKey for the phone layout.
     */
    public static final String ww308MobileKey = "ww308_mobile_tab_config";
    /** The corp of the local (private deployment) server; 0 until known. */
    public static long localCorpId = 0L;
    /** The user the uptime marks were last taken for. */
    public static long uptimeMarkM = 0L;
    public static boolean isVerified = false;
    public static boolean isOverseaVersion = false;
    public static boolean isFloatSettingMode = false;
    public static boolean isLowEndFlag = false;
    /** Whether the UI language still has to be checked against the server's (cleared once checked). */
    public static boolean needCheckLanguage = true;
    public static int buildRevision = 0;
    /** The platform name sent with uploads. */
    public static String tempBaseUrl = "";
    public static String caCertPath = "";
    public static String hardwareInfo = "";
    public static String deviceName = "";
    public static String deviceCodename = "";
    /** The face-verification SDK's online licence; none is kept here. */
    public static String onlineLicenseId = "";
    public static String onlineLicenseKey = "";

    // ---------------------------------------------------------------- more members callers use

    public static void startFragmentActivity(androidx.fragment.app.Fragment fragment, Intent intent) {
        // Does nothing when either argument is null; a missing target throws to the caller.
        if (fragment != null && intent != null) {
            fragment.startActivity(intent);
        }
    }

    public static void startFragmentForResult(androidx.fragment.app.Fragment fragment, int requestCode, Intent intent) {
        if (fragment != null && intent != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public static void startActivityWithRequestCode(Activity activity, int requestCode, Intent intent) {
        if (activity != null && intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Starts the activity from the app's context (in a new task). */
    public static void startActivityFromApplication(Intent intent) {
        // Without appContext (before init) nothing is started.
        if (intent == null || appContext == null) {
            return;
        }
        // The application context has no task of its own, so the new-task flag is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /** Starts the activity from the activity, or from the app's context when there is none. */
    public static void startActivityFrom(Activity activity, Intent intent) {
        // No activity means a start from the application context in a new task.
        if (activity == null) {
            startActivityFromApplication(intent);
        } else if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public static void showSoftInputForViewFocus(View view, boolean delayed) {
        showSoftInput(view, delayed);
    }

    public static long parseLongSafe(String text) {
        try {
            // Surrounding blanks are trimmed first; null or unparsable text gives 0.
            return text == null ? 0L : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static <T> java.util.List<T> orEmptyList(java.util.List<T> list) {
        return list == null ? new java.util.ArrayList<T>() : list;
    }

    public static <T> java.util.List<T> nonNullList(java.util.List<T> list) {
        return orEmptyList(list);
    }

    public static <T> java.util.List<T> emptyIfNull(java.util.List<T> list) {
        return orEmptyList(list);
    }

    public static boolean isEmptyIntArray(int[] values) {
        return values == null || values.length == 0;
    }

    public static long[] listToLongArray(java.util.List<Long> values) {
        if (values == null) {
            return new long[0];
        }
        long[] result = new long[values.size()];
        for (int i = 0; i < result.length; i++) {
            // Null elements become 0 instead of failing on unboxing.
            Long v = values.get(i);
            result[i] = v == null ? 0L : v;
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T uncheckedCast(Object value) {
        return (T) value;
    }

    public static String toIdString(long id) {
        return String.valueOf(id);
    }

    public static boolean isSameClass(Class<?> first, Class<?> second) {
        // True only for the same Class object; a null first argument gives false.
        return first != null && first == second;
    }

    /** At most 32 bytes of the data as hex, with its length, for logs. */
    public static String bytesToLogString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder().append('[').append(bytes.length).append(']');
        // At most 32 bytes are printed as two hex digits each after the length in brackets.
        // Example: {1, 255} gives "[2]01ff".
        for (int i = 0; i < Math.min(32, bytes.length); i++) {
            sb.append(String.format(java.util.Locale.ROOT, "%02x", bytes[i]));
        }
        return sb.toString();
    }

    /** The URL without surrounding white space; "" for null. */
    public static String normalizeUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** Whether the app may post notifications. */
    public static boolean isNotifyEnabled() {
        // Before init there is no manager and the answer is false.
        android.app.NotificationManager manager = appContext == null ? null
                : (android.app.NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled();
    }

    private static android.media.AudioManager audioManager() {
        return appContext == null ? null : (android.media.AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getStreamVolume2(int stream) {
        android.media.AudioManager audio = audioManager();
        // 0 when the audio service is not available.
        return audio == null ? 0 : audio.getStreamVolume(stream);
    }

    public static int getRingerMode2() {
        android.media.AudioManager audio = audioManager();
        // Without the audio service the ringer is taken as normal.
        return audio == null ? android.media.AudioManager.RINGER_MODE_NORMAL : audio.getRingerMode();
    }

    /** Whether the ringer is off (silent or vibrate). */
    public static boolean isRingerSilent() {
        // Vibrate and silent both count as off.
        return getRingerMode2() != android.media.AudioManager.RINGER_MODE_NORMAL;
    }

    /** The height of the display cutout above the activity's window; 0 without one. */
    public static int getScreenCutoutHeight(Context context) {
        // Only an activity with a window can have insets; anything else gives 0.
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return 0;
        }
        // getRootWindowInsets is null before the decor view is attached, which gives 0 here.
        android.view.WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        android.view.DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    /** Whether the resources are the night (dark) ones. */
    public static boolean isDarkResources(android.content.res.Resources resources) {
        // Same night-bits test as isNightModeConfig.
        return resources != null && (resources.getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /** The resource the theme attribute points at; 0 when the theme lacks it. */
    public static int getThemeResourceId(Context context, int attr) {
        android.util.TypedValue value = new android.util.TypedValue();
        // A null context or an attribute the theme does not resolve gives 0.
        return context != null && context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    /** The string in the locale. */
    public static String getStringWithLocale(Context context, java.util.Locale locale, int resId) {
        // The context's configuration is copied and only its locale changed, so the context's own
        // resources are left alone.
        android.content.res.Configuration config = new android.content.res.Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config).getString(resId);
    }

    public static String getStringForContext(Context context, int resId) {
        return context.getString(resId);
    }

    /** A string meta-data value of the app's manifest; "" when absent. */
    public static String getMetaDataValue(String key) {
        try {
            android.content.pm.ApplicationInfo info = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            // Any value type is turned into text with String.valueOf; a missing bundle or key
            // gives "".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The drawable tinted with the color. */
    public static android.graphics.drawable.Drawable tintDrawable(int drawableRes, int color) {
        // mutate keeps the tint to this copy; a missing drawable gives null.
        android.graphics.drawable.Drawable drawable = appContext.getDrawable(drawableRes);
        if (drawable == null) {
            return null;
        }
        drawable = drawable.mutate();
        drawable.setTint(color);
        return drawable;
    }

    /** Whether this is a private-cloud deployment (the engine setting "feature.isPrivateCloud"). */
    public static boolean isPrivateCloud() {
        // Read from the shared FeatureConfig on each call.
        return settings.isOn("isPrivateCloud");
    }

    /** The app's full version ("4.1.0.12345"). */
    public static String getAppVersion() {
        return getFullVersionName();
    }

    /** The CPU's name from /proc/cpuinfo ("Hardware", else "model name", else "Processor"); "" when unreadable. */
    public static String readCpuInfo() {
        java.io.File file = new java.io.File("/proc/cpuinfo");
        String found = "";
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without a colon are skipped; others split into a key and a trimmed value.
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                // A "Hardware" line wins at once; otherwise the first "model name" or "Processor"
                // value is kept while the rest of the file is read.
                if (key.equals("Hardware")) {
                    return value;
                }
                if (found.isEmpty() && (key.equals("model name") || key.equals("Processor"))) {
                    found = value;
                }
            }
        } catch (java.io.IOException e) {
            // A read error gives "" even if a value was found before it.
            return "";
        }
        return found;
    }

    public static String getOsIncrementalVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    /** Wi-Fi is on (decrypted copies may then be kept for the time the settings give). */
    public static boolean isWifiEnabled = false;

    /** This process's name. */
    public static String getProcessName() {
        return getMyProcessName();
    }

    public static final unnamed.UserAvatarManager sUserAvatarManager = new unnamed.UserAvatarManager();

    /** Refreshes the signed-in user's avatar after it changed. */
    public static unnamed.UserAvatarManager getUserAvatarManager() {
        return sUserAvatarManager;
    }

    // ---------------------------------------------------------------- debug report (WeworkUtil2.buildDebugInfo)

    /** The CPU architecture this build runs on. */
    public static String cachedDomainKey = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";

    /** The flavour the package was built as. */
    public static String buildFlavor = com.tencent.wework.common.build.BuildConfig.BUILD_TYPE;

    /**
     * Alias of AUTO_PAD_DEFAULT: no forced pad type.
     */
    public static final int PAD_TYPE_UNSET = AUTO_PAD_DEFAULT;
    public static final String autoPadTypeKey = PAD_AUTO_TYPE;

    /** The process's open-file limits (soft, hard) from /proc/self/limits; (-1, -1) when unreadable. */
    public static android.util.Pair<Long, Long> getOpenFileLimit() {
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader("/proc/self/limits"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Max open files")) {
                    // The label is cut off before splitting, so parts[0] is the soft limit and
                    // parts[1] the hard one.
                    String[] parts = line.substring("Max open files".length()).trim().split("\\s+");
                    return new android.util.Pair<>(parseLimit(parts[0]), parseLimit(parts[1]));
                }
            }
        } catch (Throwable e) {
            AppLogger.logInfo(LOG_TAG, "getOpenFileLimit", e);
        }
        // (-1, -1) when the file, the line or the numbers cannot be read.
        return new android.util.Pair<>(-1L, -1L);
    }

    private static long parseLimit(String value) {
        // "unlimited" becomes Long.MAX_VALUE so callers can compare limits as numbers.
        return "unlimited".equals(value) ? Long.MAX_VALUE : Long.parseLong(value);
    }

    /** The short-link host the app talks to now: the first extranet host of the domain info. */
    public static String getDeviceCode() {
        com.tencent.wework.foundation.model.pb.WwLoginKeys.DomainsInfo domain =
                com.tencent.weworklocal.foundation.model.DomainInfo.get();
        // Any missing level of the domain info gives "".
        if (domain == null || domain.extranetDomainsInfo == null || domain.extranetDomainsInfo.shortHostList == null) {
            return "";
        }
        String hosts = new String(domain.extranetDomainsInfo.shortHostList, java.nio.charset.StandardCharsets.UTF_8);
        // The host list is UTF-8 text separated by commas; the first entry, trimmed, is returned.
        return hosts.split(",")[0].trim();
    }

    /** The short-link port: the https one or the plain one. */
    public static String getCacheSizeLevel(boolean https) {
        com.tencent.wework.foundation.model.pb.WwLoginKeys.DomainsInfo domain =
                com.tencent.weworklocal.foundation.model.DomainInfo.get();
        if (domain == null || domain.extranetDomainsInfo == null) {
            return "0";
        }
        // The flag picks the https port or the plain one; missing bytes give "0".
        byte[] port = https ? domain.extranetDomainsInfo.httpsShortPort : domain.extranetDomainsInfo.shortPort;
        return port == null || port.length == 0 ? "0" : new String(port, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Short links go over https. */
    public static boolean isFeatureOpen() {
        return settings.isOn("https");
    }

    /** The admin allows signing in with WeChat. */
    public static boolean isLiveEnabled() {
        return settings.isOn("wechatLogin");
    }

    /** The admin allows red packets. */
    public static boolean isTestChannel() {
        return settings.isOn("redPacket");
    }

    /** The corp's chats are audited. */
    public static boolean isProductionEnv() {
        return settings.isOn("audit");
    }

    /** The admin allows sharing a location. */
    public static boolean isPushEnabled() {
        return settings.isOn("shareLocation");
    }

    /** The admin allows changing the password. */
    public static boolean isInternalBuild() {
        return settings.isOn("modifyPassword");
    }

    public static double getScreenDiagonalInches() {
        return getScreenInches();
    }

    public static boolean isLargeScreen() {
        return isScreenOver8Inch();
    }

    public static boolean isScreenLayoutLarge() {
        return isLargeScreenLayout();
    }

    /** The app's event center under the name the list screens use. */
    public static final ServiceSender singletonHelper = getSingletonHelper();
    /** The number the text holds; 0 when it holds none. */
    public static int parseIntSafe(String text) {
        return StringUtil.parseIntSafe(text);
    }

    /** True when the collection holds an element equal to a. */
    public static <T> boolean containsElement(Collection<T> collection, T a) {
        return collection != null && collection.contains(a);
    }

    /** Whether the ringer rings (neither silent nor vibrate). */
    public static boolean isRingerNormal() {
        return getRingerMode2() == android.media.AudioManager.RINGER_MODE_NORMAL;
    }
    /** Bytes as a log line shows them: their count and first bytes in hex. */
    public static String formatBytes(byte[] data) {
        if (data == null) return "null";
        StringBuilder sb = new StringBuilder("byte[").append(data.length).append("]");
        for (int i = 0; i < Math.min(16, data.length); i++) sb.append(i == 0 ? " " : "").append(String.format("%02x", data[i] & 0xff));
        return sb.toString();
    }

    /** The night mode the user chose (AppCompatDelegate's MODE_NIGHT_*; -1 follows the system). */
    public static int darkMode = -1;
    /** The build runs as the local-meeting build. */
    public static boolean localMeetingMode = false;
    /** Debug: WeChat-style voice calls are used whatever the corp set. */
    public static boolean wxVoipModeForced = false;

    public static boolean isWxVoipModeForced() {
        return wxVoipModeForced;
    }

    /** The night bits (Configuration.UI_MODE_NIGHT_*) of the chosen mode; the system's when following it. */
    public static int getUiMode() {
        if (darkMode == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES) {
            return android.content.res.Configuration.UI_MODE_NIGHT_YES;
        }
        if (darkMode == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO) {
            return android.content.res.Configuration.UI_MODE_NIGHT_NO;
        }
        // When following the system, the night bits of the system's own configuration are
        // returned, not those of the app's resources.
        return android.content.res.Resources.getSystem().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
    }

    /** Puts the night bits into the app's resources, so its resources and isDarkMode() follow them. */
    public static void applyUiMode(int nightBits) {
        if (appContext == null) {
            return;
        }
        android.content.res.Resources res = appContext.getResources();
        // A copy of the configuration gets the new night bits and is written back into the app's
        // resources; type bits stay as they were.
        android.content.res.Configuration config = new android.content.res.Configuration(res.getConfiguration());
        config.uiMode = (config.uiMode & ~android.content.res.Configuration.UI_MODE_NIGHT_MASK) | nightBits;
        // updateConfiguration changes the shared app resources, so later resource lookups through
        // appContext see the new mode.
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** The top page has a display cut-out (a notch), which the layout of full-screen pages allows for. */
    public static boolean isUsingFlavor;
    /** The device part of a performance report line: maker and model. */
    public static String perfReportHead = android.os.Build.MANUFACTURER + "," + android.os.Build.MODEL;
    /** The system part of a performance report line: the API level. */
    public static String perfReportTail = String.valueOf(android.os.Build.VERSION.SDK_INT);

    /** Starts the intent from the activity; a missing or refused target is logged, not thrown. */
    public static boolean startActivitySafe(Activity activity, Intent intent) {
        // A null activity or intent gives false without a start.
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException | SecurityException e) {
            android.util.Log.w("WwUtil", "startActivitySafe " + intent, e);
            return false;
        }
    }

    /** Starts the intent from the app (a new task when no page is in front). */
    public static void startActivityInApp(Intent intent) {
        Activity top = getTopActivity();
        // A finishing activity is not used; the application context starts the screen in a new
        // task instead.
        if (top != null && !top.isFinishing()) {
            top.startActivity(intent);
        } else {
            appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
    /** The direct superclass of cls; null for null or Object. */
    public static Class<?> getSuperclassOf(Class<?> cls) {
        return cls == null ? null : cls.getSuperclass();
    }

    /** The top-level class cls is declared in (cls itself when it is top-level); null for null. */
    public static Class<?> getTopClassOf(Class<?> cls) {
        Class<?> top = cls;
        // Walks out through enclosing classes until a top-level class is reached.
        while (top != null && top.getEnclosingClass() != null) {
            top = top.getEnclosingClass();
        }
        return top;
    }

    /** A name as a search hit shows it: without the marks (<em>…</em>) the search put around the matched part. */
    public static String formatSearchName(String name) {
        // Removes both opening and closing marks. Example: "<em>an</em>na" gives "anna".
        return name == null ? "" : name.replaceAll("</?em>", "");
    }

    /** Whether calls (VoIP) are on for the corp (the store's "corp.voip", on unless set off). */
    public static boolean isVoipEnabled() {
        // Read from the engine store on each call, true when unset.
        return stubs.engine.EngineStore.get().getBool("corp.voip", true);
    }
    /** Facts written into the timeline log lines: device brand, build tag, ROM, network, and the log salt. */
    public static String brandName = android.os.Build.BRAND;
    public static String buildTag = android.os.Build.TAGS == null ? "" : android.os.Build.TAGS;
    public static String romVersion = android.os.Build.DISPLAY;
    public static String networkType = "";
    public static String cachedSalt = "";

    /** Runs a shell command and waits for it; false when it could not run or failed. */
    public static boolean execShellCommand(String command) {
        try {
            // The command is split on white space only, so quoted arguments are not kept together.
            java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(command);
            List<String> args = new ArrayList<>();
            while (tokenizer.hasMoreTokens()) {
                args.add(tokenizer.nextToken());
            }
            // Error output is merged into standard output so one stream has to be drained.
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            try (java.io.InputStream output = process.getInputStream();
                 java.io.OutputStream input = process.getOutputStream()) {
                byte[] buffer = new byte[8192];
                // The output is read to the end so the child cannot block on a full pipe before it
                // exits.
                while (output.read(buffer) != -1) {
                }
                // True only for exit code 0.
                return process.waitFor() == 0;
            }
        } catch (java.io.IOException e) {
            return false;
        } catch (InterruptedException e) {
            // The interrupt flag is set again so callers further up still see the interruption.
            Thread.currentThread().interrupt();
            return false;
        }
    }
    /** The string resource formatted with the arguments. */
    public static String getString(int resId, Object... args) {
        return formatString(resId, args);
    }

    public static Drawable getDrawableRes(int resId) {
        return getDrawableSafely(resId);
    }

    public static int getColorRes(int resId) {
        return getColor(resId);
    }

    /** Set once the app's start has set up the context (see sContext). */
    public static volatile boolean sInitialized;
    public static String sPackageName;

    /** Whether the app may draw over other apps (always before Android 6). */
    public static boolean canDrawOverlays(android.app.Activity activity) {
        return Build.VERSION.SDK_INT < 23 || android.provider.Settings.canDrawOverlays(activity);
    }

    /** Lets a full-screen overlay view keep its content clear of the status and navigation bars. */
    public static void adaptToSystemBars(android.view.View view) {
        view.setFitsSystemWindows(true);
        view.requestApplyInsets();
    }

    /** The app's TLS settings for connections it opens itself (JsUtil.interceptWeixinJs …). */
    public static final unnamed.HttpsHelper httpsHelper = new unnamed.HttpsHelper();

    /** A deep copy of a plain data object (its fields, copied through JSON). */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T source) {
        if (source == null) {
            return null;
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The copy is built from the object's JSON form and read back as its runtime class; only
        // the fields Gson writes are carried over.
        return (T) gson.fromJson(gson.toJson(source), source.getClass());
    }
    /** Text as a one-line title: trimmed, its line breaks and runs of blanks made one space. */
    public static String toTitleText(String text) {
        // Example: "  a\n  b " gives "a b".
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }

    /** The build's edition switches (the same FeatureConfig). */
    public static final FeatureConfig buildInfo = settings;

    /** The scheme of the app's own links. */
    public static final String linkScheme = "wxwork";

    /** The check-in page that the check-in tip of a notification links to. */
    public static final String formatArg = linkScheme + "://attendance/checkin";

    /** Official accounts show the alternate avatar (feature "alternateAvatar"). */
    public static boolean useAlternateAvatar = settings.isOn("alternateAvatar");

    /** The array as a modifiable list; empty for null. */
    @SafeVarargs
    public static <T> List<T> asList(T... array) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            // The result is a new ArrayList, so unlike Arrays.asList it can grow and shrink.
            java.util.Collections.addAll(list, array);
        }
        return list;
    }

    public static List<Long> asLongList(long... values) {
        List<Long> list = new ArrayList<>();
        if (values != null) {
            for (long v : values) {
                list.add(v);
            }
        }
        return list;
    }

    /** The texts joined with ","; "" for null. */
    public static String joinToString(String[] values) {
        // Comma-joined without spaces; null gives "".
        return values == null ? "" : TextUtils.join(",", values);
    }

    /** The message itself: a parsed entity is used as it is. */
    public static com.google.protobuf.nano.MessageNano unwrap(com.google.protobuf.nano.MessageNano message) {
        return message;
    }

    /** A text field that stands for bytes: empty when null or "". */
    public static boolean isEmptyBytes(String value) {
        return value == null || value.isEmpty();
    }

    public static int byteArrayLength(String value) {
        // Counts UTF-8 bytes, so a non-ASCII character counts more than once.
        return value == null ? 0 : value.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
    }

    /** A colour or dimension resource's value: the colour, or the dimension in pixels. */
    public static int getResourceValue(int resId) {
        android.content.res.Resources res = ctx().getResources();
        // The resource's type name decides: "color" gives the colour, anything else is read as a
        // dimension in pixels.
        return "color".equals(res.getResourceTypeName(resId)) ? res.getColor(resId) : res.getDimensionPixelSize(resId);
    }

    /** Starts the intent from the app (a new task); false when nothing answers it. */
    public static boolean startActivitySafely(Intent intent) {
        // A null context makes startActivitySafely use the application context with the new-task
        // flag.
        return startActivitySafely(null, -1, intent, true);
    }

    public static byte[] nullToEmptyBytes(byte[] bytes) {
        return bytes == null ? new byte[0] : bytes;
    }

    public static boolean isArrayEmpty(long[] array) {
        return array == null || array.length == 0;
    }

    public static boolean startActivitySafely(Fragment fragment, Intent intent) {
        return startFragmentActivitySafely(fragment, intent);
    }

    /** The list cut to at most max entries (the first ones); a shorter list as it is. */
    public static <T> List<T> limitSize(List<T> list, int max) {
        // A list of at most max entries is returned as the same instance; a longer one is copied
        // from its first max entries.
        if (list == null || list.size() <= max) {
            return list;
        }
        return new ArrayList<>(list.subList(0, max));
    }

    /** The event center that configuration changes go through (listeners register for their packages). */
    public static unnamed.ServiceSender getConfigCenter() {
        return getServiceSender();
    }

    public static <T> java.util.Collection<T> nullToEmpty(java.util.Collection<T> collection) {
        // The empty result is Collections.emptyList(), which cannot be added to.
        return collection == null ? java.util.Collections.<T>emptyList() : collection;
    }

    /** A map holding one entry that may still be changed (a HashMap). */
    public static <K, V> java.util.Map<K, V> singletonMap(K key, V value) {
        java.util.Map<K, V> map = new java.util.HashMap<>();
        map.put(key, value);
        return map;
    }

    /** The last element of a list; null for a null or empty list. */
    public static <T> T getLastElement(java.util.List<T> list) {
        // Indexes the end directly, unlike the Collection form of getLast, which walks the whole
        // collection.
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** The widest a secondary text of a list row may grow: 60% of the screen width. */
    public static int getDefaultTextMaxWidth() {
        // Example: a 1080 px screen gives 648.
        return Math.round(ctx().getResources().getDisplayMetrics().widthPixels * 0.6f);
    }

    /** Fails when not called on the main thread. */
    public static void checkMainThread() {
        // Compares loopers, so the check also works on threads without a looper.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new IllegalStateException("not on the main thread");
        }
    }

    /** Takes the first element the set yields out of it (the set is a queue of pending ids); null for an empty set. */
    public static <T> T firstElement(Set<T> set) {
        if (set == null || set.isEmpty()) {
            return null;
        }
        java.util.Iterator<T> it = set.iterator();
        // The element is removed through the iterator so the set is not changed while iterating.
        T first = it.next();
        it.remove();
        return first;
    }

    /** Starts the intent from the context; false when nothing answers it. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // No new stack is asked for: a non-activity context gets no new-task flag here.
        return startActivitySafely(context, -1, intent, false);
    }

    /** The length of the array; 0 for null. */
    public static int byteLength(byte[] data) {
        return data == null ? 0 : data.length;
    }

    /** A new id for one visit's report (the visit's events carry it). */
    public static String generateReportUid() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /** Pages of the app's own servers go over https unless the setting "net.https" is "false". */
    public static boolean isHttpsEnabled() {
        return stubs.engine.EngineStore.get().getBool("net.https", true);
    }

    /** The ids joined by commas. */
    public static String joinIds(Collection<Long> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (Long id : ids) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(id);
            }
        }
        return sb.toString();
    }

    /** A list of the one id. */
    public static List<Long> toIdList(long id) {
        List<Long> list = new ArrayList<>();
        list.add(id);
        return list;
    }

    /** The pic-txt editor takes the input focus back after the album closes, even when nothing was picked. */
    public static boolean keepAlbumPending = true;

    public static void showSoftInput(View view) {
        showSoftInput(view, false);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** The high-contrast display mode (accessibility): rows that matter get an outline. Off until the setting turns it on. */
    public static boolean isHighContrast = java.lang.Boolean.getBoolean("wework.highContrast");

    /** A copy of the list (null gives an empty list). */
    public static <T> java.util.List<T> convertList(java.util.List<? extends T> list) {
        return list == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(list);
    }

    /** Ends this process (after a change that needs the app started again). */
    public static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** The signed-in user's corp id as text, as the blocked-page screen shows it. */
    public static String getEnterpriseId() {
        return String.valueOf(stubs.engine.EngineStore.get().accountCorpId());
    }

    /**
     * SecureRandom, unlike sIdRandom, is not seeded from the clock.
     */
    private static final java.security.SecureRandom sPositiveRandom = new java.security.SecureRandom();

    /** A random number above 0. */
    public static long nextPositiveLong() {
        long v;
        do {
            // The sign bit is masked off and zero drawn again, so the result lies between 1 and
            // Long.MAX_VALUE.
            v = sPositiveRandom.nextLong() & Long.MAX_VALUE;
        } while (v == 0);
        return v;
    }

    /** The account the user asked to switch to (setting "account.switch_info"), "" when none. */
    public static String getSwitchAccountInfo() {
        return stubs.engine.EngineStore.get().getSetting("account.switch_info", "");
    }

    public static void setStatusBarColor(android.view.Window window, int color) {
        if (window != null) {
            // Without the system-bar drawing flag the window ignores the status-bar colour.
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /** The page a new web window opens on (setting "web.new_window_url"; "" a blank page). */
    public static String getNewWindowUrl() {
        return stubs.engine.EngineStore.get().getSetting("web.new_window_url", "");
    }

    /** Where the app's topics are sent and observed. */
    public static ServiceSender getNotificationCenter() {
        return getSingletonHelper();
    }

    /** What kind of build this is. */
    public static final class VersionInfo {
        /** A build for the app's own testers (a debug build), where every page API may be called. */
        public boolean isInnerVersion() {
            return !unnamed.AppConfig.isPublish;
        }
    }

    public static final VersionInfo versionInfo = new VersionInfo();

    /** Set by tests and tools that drive screens without a keyboard: screens then do not open it by themselves. */
    public static boolean skipAutoShowKeyboard = false;

    /** Shows the keyboard for the activity's focused view. */
    public static void showSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // The focused view is used when there is one, else the decor view; showSoftInput then
        // needs it to take focus.
        showSoftInput(focus != null ? focus : activity.getWindow().getDecorView());
    }

    /** Hides the keyboard of the activity's window. */
    public static void hideSoftInput(Activity activity) {
        hideSoftInputFromWindow(activity);
    }

    /** As hideSoftInput(Activity); a null or finished activity is left alone. */
    public static void hideSoftInputSafely(Activity activity) {
        // A finishing activity is skipped because its window may already be going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hideSoftInputFromWindow(activity);
    }

    /** Runs the task on the main thread (at once when already there). */
    public static void runOnMainThread(Runnable runnable) {
        ThreadUtil.runOnMainThread(runnable);
    }


    /** The app shows its new icon style (setting "ui.newIconStyle"). */
    public static boolean isNewIconStyle = stubs.engine.EngineStore.get().getBool("ui.newIconStyle", false);

    /** A fresh id for one session of use (an app's opening and its reports). */
    public static String newSessionId() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }


    /** Starts the intent's screen (from the app when it isn't one of a screen); false when none takes it. */
    public static boolean launchIntent(Intent intent) {
        return launchActivity(intent);
    }

    public static boolean launchActivity(Context context, Intent intent) {
        // A null context goes through the application context; otherwise the given context is used
        // without forcing a new task.
        return context == null ? launchActivity(intent) : startActivitySafely(context, intent);
    }


    /** A private deployment (the corp's own servers); not this build. */
    public static boolean isPrivateDeploy = false;

    /** The widest a message's content may be: the screen less the two avatar columns. */
    public static int getMessageMaxWidth() {
        // Two 56 dp avatar columns are subtracted, floored at 0. Example: 1080 px at density 3
        // gives 1080 − 336 = 744.
        return Math.max(0, getScreenWidth() - dpToPx(112f));
    }

    public static boolean containsLong(java.util.Collection<Long> values, long value) {
        return values != null && values.contains(value);
    }

    /** The activity behind a context (through its wrappers); null when there is none. */
    public static android.app.Activity unwrapActivity(Context context) {
        // Follows ContextWrapper bases until an Activity is found; a context that is not a wrapper
        // ends the search with null.
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof android.app.Activity) {
                return (android.app.Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** An http(s) address. */
    public static boolean isWebUrl(String text) {
        return StringUtil.isUrl(text);
    }

    /** An admin page's address for the signed-in account (its vid as a parameter). */
    public static String buildUrl(String url) {
        // Adds the current vid as a query parameter; an existing vid parameter is not replaced, so
        // it can appear twice.
        return android.net.Uri.parse(url).buildUpon()
                .appendQueryParameter("vid", String.valueOf(unnamed.AccountManager2.getCurrentVid())).build().toString();
    }

    /** The string resource in the given language (the app's own context when none is given). */
    public static String getStringForLocale(Context context, java.util.Locale locale, int resId) {
        Context base = context != null ? context : appContext;
        android.content.res.Configuration config = new android.content.res.Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config).getResources().getString(resId);
    }

    /** Whether the text is a web address a page may hand over (http or https with a host). */
    public static boolean isMatchingPatternC(String text) {
        if (text == null) {
            return false;
        }
        android.net.Uri uri = android.net.Uri.parse(text.trim());
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                && uri.getHost() != null && !uri.getHost().isEmpty();
    }

    /** As buildUrl: an admin page's address for the signed-in account. */
    public static String formatUrl(String url) {
        return buildUrl(url);
    }

    /** Whether the host is one of the app's own page hosts that take its theme colour (setting "web.themeColorHosts", comma separated). */
    public static boolean isDeviceInList(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        // The setting is a comma-separated host list; each entry is trimmed and compared
        // case-insensitively.
        for (String h : stubs.engine.EngineStore.get().getSetting("web.themeColorHosts", "").split(",")) {
            if (host.equalsIgnoreCase(h.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The widest a message's content may be drawn in the list (px). */
    public static int calcMessageWidth() {
        return getMessageMaxWidth();
    }

    /** The format text filled with the values (as formatString). */
    public static String format(String format, Object... args) {
        return formatString(format, args);
    }

    /** A new client id (a random UUID without dashes). */
    public static String generateUuid() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /** An address shortened for a log line: at most 64 characters, its end kept. */
    public static String formatForLog(String url) {
        // Addresses of 64 characters or fewer are returned whole; longer ones become "..." plus
        // their last 61 characters, 64 in all.
        if (url == null || url.length() <= 64) {
            return url;
        }
        return "..." + url.substring(url.length() - 61);
    }

    /** The application's context. */
    public static android.content.Context getContext() {
        return appContext;
    }

    /** A string resource's text, cached as getCachedTranslation(String) caches it. */
    public static String getCachedTranslation(int resId) {
        return getCachedTranslation(getStringRes(resId));
    }

    /** An address the app opens: one of the company's admin pages is read against the server setting "server.web"
     *  (its host replaced), any other address is kept as it is. */
    public static String resolveUrl(String url) {
        String server = stubs.engine.EngineStore.get().getSetting("server.web", "");
        // Only addresses with the fixed admin prefix are rewritten, and only when the setting is
        // non-empty.
        if (url == null || server.isEmpty() || !url.startsWith("http://app.example/")) {
            return url;
        }
        // The prefix's scheme and host are replaced by the setting and the path is kept: with the
        // setting S, the prefix followed by "/x" becomes S followed by "/x".
        return server + url.substring("http://app.example".length());
    }

    /** An http(s) address. */
    public static boolean isUrl(String text) {
        return StringUtil.isUrl(text);
    }

    public static int getLength(byte[] array) {
        return array == null ? 0 : array.length;
    }

    /** For logs: how many buffers and the length of each, e.g. "2[3,0]"; null gives "null". */
    public static String toDebugString(byte[][] buffers) {
        if (buffers == null) {
            return "null";
        }
        // Example: two buffers of 3 bytes and null give "2[3,0]".
        StringBuilder sb = new StringBuilder().append(buffers.length).append('[');
        for (int i = 0; i < buffers.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(buffers[i] == null ? 0 : buffers[i].length);
        }
        return sb.append(']').toString();
    }

    // ---- the values of the customer engine's maps, under the names its callers use ----

    public static <V> List<V> collectValues(Map<?, V> map) {
        return valuesToList(map);
    }

    public static <V> List<V> snapshotValues(Map<?, V> map) {
        return valuesToList(map);
    }

    public static <V> List<V> sparseValuesToList(Map<?, V> map) {
        return valuesToList(map);
    }

    public static <V> List<V> valuesOf(Map<?, V> map) {
        return valuesToList(map);
    }

    public static <V> List<V> mapValues(Map<?, V> map) {
        return valuesToList(map);
    }

    /** The collection, or an empty one for null. */
    public static <T> Collection<T> nonNullCollection(Collection<T> collection) {
        return collection == null ? new ArrayList<T>() : collection;
    }

    /** The first element, or null. */
    public static <T> T firstOf(Collection<T> collection) {
        // Takes the element iteration yields first without removing it, unlike removeFirst and
        // firstElement.
        return collection == null || collection.isEmpty() ? null : collection.iterator().next();
    }

    public static boolean isEmptyItemArray(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyArray(long[] array) {
        return array == null || array.length == 0;
    }

    public static int getArraySize(byte[] array) {
        return array == null ? 0 : array.length;
    }

    /** A dimension resource in pixels. */
    public static float getDimension(int id) {
        return sContext.getResources().getDimension(id);
    }

    /** The activity on top (the screen the user sees). */
    public static Activity getMainActivity() {
        return getTopActivity();
    }

    /** The SDK level this app targets. */
    public static int getTargetSdkOfSelf() {
        return getAppTargetSdkVersion();
    }

    /** Takes the focus off the screen's focused view. */
    public static void clearFocusForActivity(Activity activity) {
        View focused = activity == null ? null : activity.getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    public static ColorStateList getColorStateList2(int resId) {
        return getColorStateList(resId);
    }

    /** Whether a string that can't be loaded reads as empty rather than failing its caller. */
    public static boolean safeStringLoading = true;

    public static ServiceSender getDataNotifier() {
        return getServiceSender();
    }

    /** Hides the keyboard of the screen's window. */
    public static void hideSoftInputByLayout(Activity activity) {
        hideSoftInputForActivity(activity);
    }

    public static <T> java.util.Collection<T> emptyIfNull(java.util.Collection<T> collection) {
        // The empty result is immutable, unlike emptyIfNull(List), which returns a new ArrayList.
        return collection == null ? java.util.Collections.emptyList() : collection;
    }

    public static <T> java.util.Collection<T> arrayToCollection(T[] array) {
        // A new ArrayList, so the result can change without touching the array.
        return array == null ? new ArrayList<>() : new ArrayList<>(java.util.Arrays.asList(array));
    }

    /** Paints the window's background in the colour. */
    public static void setWindowColor(android.view.Window window, int color) {
        if (window != null) {
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(color));
        }
    }

    /** Shares a web page (its address, title, description and thumbnail) to a WeChat chat. */
    public static boolean shareWebPageToWeChat(String url, String title, String description, android.graphics.Bitmap thumb) {
        return com.tencent.wework.wxapi.WXSDKEngine.getInstance().shareWebpage(url, title, description, thumb, false, null);
    }

    /** This process' name (the package name for the main process). */
    public static String myProcessName() {
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        // On API 28 and above the system gives the real process name; older systems get the
        // package name, which is correct only in the main process.
        return appContext == null ? "" : appContext.getPackageName();
    }

    /** As isInRange(long, long, long), for ints: inclusive at both ends. */
    public static boolean isInRange(int min, int max, int current) {
        // Inclusive at both ends: isInRange(1, 5, 1) is true.
        return min <= current && current <= max;
    }

    /** The number in the text; 0 when it is none. */
    public static long parseLong(String text) {
        return parseLongSafely(text);
    }

    /** The list without repeats, in first-seen order. */
    public static <T> List<T> distinctList(List<T> list) {
        // LinkedHashSet keeps the first occurrence of each value in order. Example: [a, b, a, c]
        // gives [a, b, c].
        return list == null ? new ArrayList<T>() : new ArrayList<T>(new java.util.LinkedHashSet<T>(list));
    }

    /** Whether a path (UTF-8 bytes) is empty or blank. */
    public static boolean isBlankPath(byte[] path) {
        // Null, empty and all-blank paths count as blank.
        return path == null || new String(path, java.nio.charset.StandardCharsets.UTF_8).trim().isEmpty();
    }

    /** The name with all but its first character masked ("*"). */
    public static String maskName(CharSequence name) {
        if (name == null || name.length() == 0) {
            return "";
        }
        // Example: "abc" gives "a**"; a single character stays as it is.
        StringBuilder sb = new StringBuilder().append(name.charAt(0));
        for (int i = 1; i < name.length(); i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    /** As startFragmentActivityForResultSafely. */
    public static boolean startFragmentActivitySafely(Fragment fragment, int requestCode, Intent intent) {
        return startFragmentActivityForResultSafely(fragment, requestCode, intent);
    }

    /** Whether sort arrows are mirrored: the user's language reads right to left. */
    public static boolean shouldReverseSortIcon() {
        // True when the default locale's layout direction is right to left.
        return android.text.TextUtils.getLayoutDirectionFromLocale(java.util.Locale.getDefault()) == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /** The colours of a colour resource by state; the plain colour as one state when it has none. */
    public static android.content.res.ColorStateList getStateColor(int resId) {
        return appContext.getColorStateList(resId);
    }

    /** Opens the web page whose address is the format with the id in it. */
    public static void openFormattedUrl(String format, long id) {
        // Locale.ROOT keeps the id in ASCII digits whatever the user's language.
        com.tencent.wework.common.web.JsWebLauncher.openUrl(ctx(), "", String.format(java.util.Locale.ROOT, format, id));
    }

    /** Starts the screen from the fragment (false when nothing can open the intent). */
    public static boolean startActivityFromFragment(androidx.fragment.app.Fragment fragment, Intent intent) {
        return startActivity(fragment, intent);
    }

    /** The array's first element (null for a null or empty array). */
    public static <T> T getFirstArrayElement(T[] array) {
        // Indexes the array directly, the same answer as getFirstElement.
        return array == null || array.length == 0 ? null : array[0];
    }

    /** The app shows its dark theme (night mode). */
    public static boolean isDarkTheme() {
        // False before init, when appContext is not set.
        return appContext != null && isNightModeResources(appContext.getResources());
    }

    /** The bytes as lower-case hex ("" for null), as StringUtil.toHexString gives them. */
    public static String bytesToHex(byte[] bytes) {
        return StringUtil.toHexString(bytes);
    }

    /** The length of the bytes (0 for null). */
    public static int lengthOf(byte[] bytes) {
        return bytes == null ? 0 : bytes.length;
    }

    /** The screen is locked (the keyguard shows). */
    public static boolean isDeviceLocked() {
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) appContext.getSystemService(Context.KEYGUARD_SERVICE);
        // False when the keyguard service is unavailable.
        return keyguard != null && keyguard.isKeyguardLocked();
    }
}
