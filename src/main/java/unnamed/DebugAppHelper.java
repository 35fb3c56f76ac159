/*
 * Holds static state for debug mini-program packages. This includes the stored keys for the last
 * debugged app id and for trial flags, two insertion-ordered caches, a sparse cache, and a set of
 * preinstalled app ids filled once at class load. It also has a QR link opener that logs each
 * debug-package result. The two lookups read MMKV storage on every call.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.mm.api.AppBrandPreInstall;
import com.tencent.mm.plugin.appbrand.launching.links.DebugPkgQRLinkOpener;
import com.tencent.mmkv.MMKV;
import com.tencent.wework.common.utils.StringUtil;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 调试小程序包相关的标记、缓存与预装列表
 */
public class DebugAppHelper extends DebugLoaderBase {
    public static String lastDebugAppIdKey = "mmkv_key_last_debug_appid";
    public static String trialAppKeyPrefix = "mmkv_key_trial_app"; // 试用小程序标记

    /**
     * LinkedHashMap keeps insertion order. Neither map is synchronized.
     */
    public static final LinkedHashMap<String, Object> appCache = new LinkedHashMap<>();

    public static final LinkedHashMap<String, Object> appCacheByKey = new LinkedHashMap<>();

    // 预装应用列表
    public static final Set<String> preInstallAppIds = new LinkedHashSet<>();

    public static final DebugPkgQRLinkOpener qrLinkOpener = new DebugPkgQRLinkOpener() {

        @Override
        public void handleQRResult(String appId, Uri uri, int scene,
                           Bundle extras, DebugPkgHandleResult result) {
            LogUtil.logWarnDev("WxAppDebugPkgLoader", "handleQRResult ret:", result);
            switch (result) {
            }
        }
    };

    public static SparseArray<Object> sparseCache = new SparseArray<>();

    static {
        // Catching Throwable means a failure here cannot break class initialisation. Because the
        // list is built before addAll runs, any failure leaves the set empty.
        try {
            // 添加预装应用
            preInstallAppIds.addAll(Arrays.asList(
                    AppBrandPreInstall.WWBIZ_APPROVAL.appid,
                    "APP_ID_PLACEHOLDER"));
        } catch (Throwable throwable) {
            // 忽略
        }
    }

    public static boolean isLastDebugApp(String appId) {
        // When no id is stored, the comparison uses an empty string.
        return StringUtil.isEqual(appId,
                MMKV.defaultMMKV(2, null).getString(lastDebugAppIdKey, ""));
    }

    public static boolean isTrialApp(String appId) {
        // The key is the prefix with appId appended directly, so appId "abc" reads
        // "mmkv_key_trial_appabc". A missing key reads as false.
        return MMKV.defaultMMKV(2, null).getBoolean(trialAppKeyPrefix + appId, false);
    }
}
