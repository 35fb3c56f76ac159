package com.tencent.wework.common.utils;

import stubs.engine.EngineStore;

/**
 * The app's feature switches and config numbers (WwUtil.settings, appConfig, features, featureSwitch, featureFlags,
 * sFeatureConfig, IWWUTIL_DELEGATE). Each answer is the engine's setting "feature." plus its name as the server config
 * put it there ("true"/"1" for on, a number for the numbers); a switch never set is off, a number never set is 0,
 * the base URL never set is "".
 */
public class FeatureConfig {
    public static final String PREFIX = "feature.";

    /** The switch's setting: on for "true" or "1". */
    public boolean isOn(String name) {
        String value = EngineStore.get().getSetting(PREFIX + name, "");
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** The number's setting; 0 when unset or not a number. */
    public int getInt(String name) {
        try {
            return Integer.parseInt(EngineStore.get().getSetting(PREFIX + name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Sets the switch (as the server config does). */
    public void set(String name, boolean on) {
        EngineStore.get().putSetting(PREFIX + name, on ? "true" : "false");
    }

    public void setInt(String name, int value) {
        EngineStore.get().putSetting(PREFIX + name, String.valueOf(value));
    }

    public String getBaseUrlBuilder() {
        return EngineStore.get().getSetting(PREFIX + "baseUrl", "");
    }

    public boolean useSmCrypto() {
        return isOn("useSmCrypto");
    }

    public boolean isServerReady() {
        return isOn("isServerReady");
    }

    public boolean isPolicyAllowed() {
        return isOn("isPolicyAllowed");
    }

    public boolean isFlagOn() {
        return isOn("isFlagOn");
    }

    public boolean isFeatureEnabled() {
        return isOn("isFeatureEnabled");
    }

    public boolean isDeviceSecure() {
        return isOn("isDeviceSecure");
    }

    public boolean isAccountVerified() {
        return isOn("isAccountVerified");
    }

    public boolean isUnitArchEnabled() {
        return isOn("isUnitArchEnabled");
    }

    public boolean isGroupUnitEnabled() {
        return isOn("isGroupUnitEnabled");
    }

    public boolean isCutParentPathEnabled() {
        return isOn("isCutParentPathEnabled");
    }

    public boolean isBizMailMode() {
        return isOn("isBizMailMode");
    }

    public boolean isWeDriveEnabled() {
        return isOn("isWeDriveEnabled");
    }

    public boolean isDefaultFlavor() {
        return isOn("isDefaultFlavor");
    }

    public boolean useUserInfoAvatar() {
        return isOn("useUserInfoAvatar");
    }

    public boolean isWecrmSwitchOn() {
        return isOn("isWecrmSwitchOn");
    }

    public boolean isSceneOptionEnabled() {
        return isOn("isSceneOptionEnabled");
    }

    public boolean isRoomHistorySupported() {
        return isOn("isRoomHistorySupported");
    }

    public boolean isLocalSwitchOn() {
        return isOn("isLocalSwitchOn");
    }

    public boolean isExtraFeatureEnabled() {
        return isOn("isExtraFeatureEnabled");
    }

    public boolean isDepartmentObserverEnabled() {
        return isOn("isDepartmentObserverEnabled");
    }

    public boolean isConversationLimitSupported() {
        return isOn("isConversationLimitSupported");
    }

    public boolean canSetLanguage() {
        return isOn("canSetLanguage");
    }

    public boolean isSupportWW160ApplyNewDevice() {
        return isOn("isSupportWW160ApplyNewDevice");
    }

    public boolean isSupportWW160ShowRealName() {
        return isOn("isSupportWW160ShowRealName");
    }

    public boolean isSupportWw170BottomTabConfig() {
        return isOn("isSupportWw170BottomTabConfig");
    }

    public boolean isRecvNewsEnabled() {
        return isOn("isRecvNewsEnabled");
    }

    public boolean isCollectMessageEnabled() {
        return isOn("isCollectMessageEnabled");
    }

    public boolean isGroupRemarkEnabled() {
        return isOn("isGroupRemarkEnabled");
    }

    public boolean isSaasLoginRequired() {
        return isOn("isSaasLoginRequired");
    }

    public boolean isInviteExtrasEnabled() {
        return isOn("isInviteExtrasEnabled");
    }

    public boolean isGroupManagerForSubAdminEnabled() {
        return isOn("isGroupManagerForSubAdminEnabled");
    }

    public boolean isSpecialOwnerGroupEnabled() {
        return isOn("isSpecialOwnerGroupEnabled");
    }

    public boolean isSpecialOwnerEnabled() {
        return isOn("isSpecialOwnerEnabled");
    }

    public boolean isSpecialFeatureEnabled() {
        return isOn("isSpecialFeatureEnabled");
    }

    public boolean isAllowShareToMoments() {
        return isOn("isAllowShareToMoments");
    }

    public boolean isDiskfileTracing() {
        return isOn("isDiskfileTracing");
    }

    public boolean isMailSyncEnabled() {
        return isOn("isMailSyncEnabled");
    }

    public boolean isSupportWw240AdminUnlock() {
        return isOn("isSupportWw240AdminUnlock");
    }

    public boolean isTbsOldMode() {
        return isOn("isTbsOldMode");
    }

    public boolean outContact() {
        return isOn("outContact");
    }

    public boolean ww244OrganizationRole() {
        return isOn("ww244OrganizationRole");
    }

    public boolean ww244OrganizationRoleLabel() {
        return isOn("ww244OrganizationRoleLabel");
    }

    public boolean ww245AddressBookManage() {
        return isOn("ww245AddressBookManage");
    }

    public boolean ww245EditUserinfo() {
        return isOn("ww245EditUserinfo");
    }

    public boolean ww246EnableServerCrossdeploy() {
        return isOn("ww246EnableServerCrossdeploy");
    }

    public boolean ww247EnableGovernment() {
        return isOn("ww247EnableGovernment");
    }

    public boolean ww248CloudService() {
        return isOn("ww248CloudService");
    }

    public boolean ww2921ContactCustomers() {
        return isOn("ww2921ContactCustomers");
    }

    public boolean ww300CustomerService() {
        return isOn("ww300CustomerService");
    }

    public boolean ww306MailTab() {
        return isOn("ww306MailTab");
    }

    public boolean ww306SupportFileTracing() {
        return isOn("ww306SupportFileTracing");
    }

    public boolean isSupportSmCrypto() {
        return isOn("isSupportSmCrypto");
    }

    public int getDecryptCacheExpireMinutes() {
        return getInt("getDecryptCacheExpireMinutes");
    }

    public int getBlankDetectWaitTime() {
        return getInt("getBlankDetectWaitTime");
    }

    public int getAuthType() {
        return getInt("getAuthType");
    }

    public int getFlavor() {
        return getInt("getFlavor");
    }

    public boolean isLegacyLayout() {
        return isOn("isLegacyLayout");
    }

    public boolean isUnitMode() {
        return isOn("isUnitMode");
    }

    public boolean isChatPermissionCheckSkipped() {
        return isOn("isChatPermissionCheckSkipped");
    }

    public boolean isTimelineSupported() {
        return isOn("isTimelineSupported");
    }

    /** Image downloads carry the account's auth headers. */
    public boolean isAuthEnabled() {
        return isOn("isAuthEnabled");
    }

    /** The local (private deployment) edition. */
    public boolean isLocalEdition() {
        return isOn("localEdition");
    }

    /** The edition for external (non-corp) users. */
    public boolean isExternalVersion() {
        return isOn("externalVersion");
    }

    /** The platform app (11003) asks for the SaaS sign-in first (switch "saasLoginForPlatform"). */
    public boolean needSaasLoginForPlatform() {
        return isOn("saasLoginForPlatform");
    }

    /** The mail app (10004) opens the legacy mail screens rather than the mail plugin (switch "legacyMail"). */
    public boolean useLegacyMail() {
        return isOn("legacyMail");
    }

    /** The pic-txt editor (text with pictures in one message): switch "picTxt". */
    public boolean isPicTxtEnabled() {
        return isOn("picTxt");
    }

    // ---- switches the member picker reads ----
    public boolean isCloudEnabled() {
        return isOn("isCloudEnabled");
    }

    /** The cached rows of a multi-root list go after the loaded ones. */
    public boolean isCachedItemsLast() {
        return isOn("isCachedItemsLast");
    }

    public boolean isLargeArch() {
        return isOn("isLargeArch");
    }

    public boolean isWeixinUserSelectAllowed() {
        return isOn("isWeixinUserSelectAllowed");
    }

    public boolean isGroupAdminFilterEnabled() {
        return isOn("isGroupAdminFilterEnabled");
    }

    // ---- the message menu's switches

    public boolean isSaasEnabled() {
        return isOn("isSaasEnabled");
    }

    /** Group managers may recall members' messages. */
    public boolean isManagerRevokeEnabled() {
        return isOn("isManagerRevokeEnabled");
    }

    public boolean isQyDiskEnabled() {
        return isOn("isQyDiskEnabled");
    }

    public boolean isPinMessageEnabled() {
        return isOn("isPinMessageEnabled");
    }

    public boolean isTranslateEnabled() {
        return isOn("isTranslateEnabled");
    }

    /** How long after sending a message may be recalled, in minutes. */
    public int getMaxRevokeMinutes() {
        return getInt("maxRevokeMinutes");
    }

    /** The corp hides the jobs of members who chose so ("jobHide"). */
    public boolean isJobHideEnabled() {
        return isOn("jobHide");
    }
}
