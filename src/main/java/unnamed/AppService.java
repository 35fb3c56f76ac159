/*
 * Lists the switches, settings and service facts the utility layer asks the app for, each as a
 * default method so that an implementation overrides only what it knows. Every default except
 * isFavoriteDepartmentEnabled answers without reading any state: false for switches, "" for
 * strings, 0 for numbers, and the argument itself for getTranslateText, convertAvatarUrl and
 * getValidUrl. isFavoriteDepartmentEnabled instead reads the configuration switch that has the
 * same name as the method, through WwUtil.config.
 */
package unnamed;

import android.content.Context;

/**
 * The app logic's answers to the utility layer: feature switches, service and edition facts. The
 * defaults are those of a plain, signed-out app with no server configuration; the app installs its
 * own implementation at start (WwUtil.appService).
 */
public interface AppService {
    /**
     * This method is typed boolean despite its get prefix, as are getDeviceGuid and
     * getWifiManager; each one answers false.
     */
    default boolean getAppInstallTimes() {
        return false;
    }

    default boolean getDeviceGuid() {
        return false;
    }

    default boolean getWifiManager() {
        return false;
    }

    default boolean isAdminGestureEnabled() {
        return false;
    }

    default boolean isAsyncCheckChatPermission() {
        return false;
    }

    default boolean isBbsEnabled() {
        return false;
    }

    default boolean isCaLoginEnabled() {
        return false;
    }

    default boolean isChatPermissionCheckEnabled() {
        return false;
    }

    default boolean isClockMacRequired() {
        return false;
    }

    default boolean isContinuousLocationEnabled() {
        return false;
    }

    default boolean isCustomSoundEnabled() {
        return false;
    }

    default boolean isDebugMode() {
        return false;
    }

    default boolean isDmrEnabled() {
        return false;
    }

    default boolean isDownloadSignEnabled() {
        return false;
    }

    default boolean isEnabled() {
        return false;
    }

    default boolean isEnterpriseMode() {
        return false;
    }

    default boolean isFeatureEnabled() {
        return false;
    }

    default boolean isFilePreviewDisabled() {
        return false;
    }

    default boolean isGovEdition() {
        return false;
    }

    default boolean isGroupCorpMode() {
        return false;
    }

    default boolean isHardcodedNotPad() {
        return false;
    }

    default boolean isHiddenCheckEnabled() {
        return false;
    }

    default boolean isHonorRingEnabled() {
        return false;
    }

    default boolean isHuaweiRingEnabled() {
        return false;
    }

    default boolean isLargeArch() {
        return false;
    }

    default boolean isLargeArchEnabled() {
        return false;
    }

    default boolean isLocalBackendMode() {
        return false;
    }

    default boolean isLogined() {
        return false;
    }

    default boolean isMultiRootEnabled() {
        return false;
    }

    default boolean isNameHighlightEnabled() {
        return false;
    }

    default boolean isNewChatPermissionEnabled() {
        return false;
    }

    default boolean isNewStyleEnabled() {
        return false;
    }

    default boolean isQyDiskFileTracingEnabled() {
        return false;
    }

    default boolean isReportLocalUserLogEnabled() {
        return false;
    }

    default boolean isSaas() {
        return false;
    }

    default boolean isSaasLoginRequired() {
        return false;
    }

    default boolean isSaasMode() {
        return false;
    }

    default boolean isSaasSupported() {
        return false;
    }

    default boolean isSupportAdvancedFeature() {
        return false;
    }

    default boolean isSupportCorpFeature() {
        return false;
    }

    default boolean isSupportExtendFeature() {
        return false;
    }

    default boolean isSupportOrgEvent() {
        return false;
    }

    default boolean isSupportQiyeMeeting() {
        return false;
    }

    default boolean isSupportSaasLogin() {
        return false;
    }

    default boolean isSupportSmCrypto() {
        return false;
    }

    default boolean isSupportStartBindWeb() {
        return false;
    }

    default boolean isSupportVideo() {
        return false;
    }

    default boolean isUnitModeEnabled() {
        return false;
    }

    default boolean isUnitSelectEnabled() {
        return false;
    }

    default boolean isUseCustomServer() {
        return false;
    }

    default boolean needSaasLogin() {
        return false;
    }

    default boolean requiresOverlayPermission() {
        return false;
    }

    default boolean useDeptPosition() {
        return false;
    }

    default boolean useLegacyX() {
        return false;
    }

    /**
     * String facts default to "", never null, so callers can call methods on them without a null
     * check.
     */
    default String getRom() {
        return "";
    }

    /**
     * The argument is not read, so every value gives "".
     */
    default String getPackageDigest(String value) {
        return "";
    }

    default String getDomainInfo() {
        return "";
    }

    default String getServiceConfig() {
        return "";
    }

    default String getServiceVersion() {
        return "";
    }

    default String getServiceChannel() {
        return "";
    }

    default String getServiceHost() {
        return "";
    }

    default String getServiceRegion() {
        return "";
    }

    /**
     * From here through getPadOrientationSetting, every numeric default is 0.
     */
    default int getPrimaryValue() {
        return 0;
    }

    default int getSecondaryValue() {
        return 0;
    }

    default int getGroupCorpId() {
        return 0;
    }

    default int getUnitMode() {
        return 0;
    }

    default int getWebDetectBlankRate() {
        return 0;
    }

    default int getLoginFlag() {
        return 0;
    }

    default int getMobileAutoDownloadLimit() {
        return 0;
    }

    default int getWifiAutoDownloadLimit() {
        return 0;
    }

    default int getDepartmentSelectLimit() {
        return 0;
    }

    default int getOrientationSetting() {
        return 0;
    }

    default int getPadOrientationSetting() {
        return 0;
    }

    /** No translation table: the text comes back as it is. */
    default String getTranslateText(String text) {
        // The same reference comes back, so a null text returns null.
        return text;
    }

    /**
     * The key is not read, so every key, null included, gives false.
     */
    default boolean matchService(String key) {
        return false;
    }

    /**
     * The context is not read, so the value is 0 whatever is passed.
     */
    default int computeAppCheckValue(Context context) {
        return 0;
    }

    /** The avatar url to load for one the server gave. */
    default String convertAvatarUrl(String url) {
        // The url is returned as given, null included.
        return url;
    }

    /**
     * No check is made here: any url, null or malformed, comes back unchanged.
     */
    default String getValidUrl(String url) {
        return url;
    }

    /** Whether every user's departments show as units (the unit mode of gov corps, second version). */
    default boolean isUnitModeEnabled2() {
        return false;
    }

    /** Hours over which a quietly downloaded upgrade is spread; 0 without a server configuration. */
    default long getSilentDownloadHours() {
        // This setting is typed long, unlike the other numeric settings here, which are int.
        return 0;
    }

    /** Files open in the reader's older mini-browser mode instead of the file reader; off here. */
    default boolean useLegacyX5Preview() {
        return false;
    }

    /** The account may keep favourite departments (listed first in the picker). */
    default boolean isFavoriteDepartmentEnabled() {
        // Unlike every other default, this one is read from configuration on each call. The key
        // string is this method's own name, so renaming the method must keep the string.
        return com.tencent.wework.common.utils.WwUtil.config.isOn("isFavoriteDepartmentEnabled");
    }

    /** The corp forbids the new mail plug-in. */
    default boolean isForbidUseNewMail() {
        return false;
    }
}
