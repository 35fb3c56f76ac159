/*
 * Holds the app's settings logic: it reads and writes settings of the current profile, caches
 * system config, SaaS config and corp config in static fields, applies dark mode, and shows the
 * ringtone picker. Most profile getters return a fixed default and most setters do nothing when no
 * profile exists, so they can be called without one. Config lookups go through hasSystemConfig and
 * hasSaasSystemConfig, which fill the static caches on first use. clearSystemConfig and
 * clearSaasSystemConfig drop those caches, so the next lookup fetches again. Per-tab colors, the
 * non-editable lists and the name mode live on the lazily created singleton.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.tencent.mmkv.MMKV;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.build.BuildConfig;
import com.tencent.wework.common.utils.LanguageUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.SingleSelectItem;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.launch.api.INoAuthConfigApi;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.setting.api.STATUS_TEXT_COLOR;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.Profile;
import com.tencent.weworklocal.foundation.logic.ProfileSettings;
import com.tencent.weworklocal.foundation.model.DomainInfo;
import com.tencent.weworklocal.foundation.utils.CloudServiceUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * A single instance from getInstance holds the per-tab colors, the non-editable item lists and the
 * name mode. All other state is static and shared across the process.
 */
public class SettingEngine {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile SettingEngine instance;
    /**
     * Cached system config. Null means it was never loaded or was cleared, and hasSystemConfig
     * reloads it on demand.
     */
    public static WwAllconfig.systemconfig systemConfig;
    /**
     * Wall-clock milliseconds of the last refresh made by refreshSystemConfigIfStale.
     */
    public static long systemConfigTime;
    /**
     * SaaS counterpart of systemConfig. refreshSaasSystemConfig fills it and clearSaasSystemConfig
     * resets it.
     */
    public static WwAllconfig.systemconfig saasSystemConfig;
    /**
     * Last corp config read by refreshCorpConfig. It keeps its previous value when a read throws.
     */
    public static Corpinfo.CorpConfig corpConfig;
    public static Boolean forceFlag;
    /**
     * Default MMKV store, opened lazily by whichever dark-mode helper runs first.
     */
    public static MMKV mmkv;
    /**
     * Null until computed. isDarkModeSupported fills it from preferences and the SDK level, while
     * initDarkModeAdapter sets it from remote config.
     */
    public static Boolean darkModeSupported;
    public static Boolean adaptiveDarkSupported;
    public static Boolean enabledFlag = Boolean.FALSE;
    public static int darkModeValue = -1;
    /**
     * -1 marks the cached value as not loaded; getSeeGroupDefaultHead fills it.
     */
    public static int seeGroupDefaultHead = -1;
    /**
     * Maps a tab index to a STATUS_TEXT_COLOR ordinal. Tab 0 is never stored.
     */
    public final Map<Integer, Integer> statusColors;
    /**
     * Stays true unless updateEngNameMode finds a profile whose corp language is not 2.
     */
    public boolean engNameMode = true;
    public int pendingCount = 0;
    /**
     * Maps a tab index to a custom color int. getTabColor reads a missing tab as 0.
     */
    public final Map<Integer, Integer> tabColors;
    public final HashMap<String, Object> extraData = new HashMap<>();
    /**
     * Null until updateNonEditableInfo loads them from corp info. isItemEditable and
     * isFieldEditable trigger that load lazily.
     */
    public int[] nonEditableIds = null;
    public String[] nonEditableFields = null;
    public final int baseA = 0;
    public final int baseB = 0;
    public int counter = 0;

    /**
     * The constructor runs init, so building the singleton already reads the corp language of the
     * current profile, when one exists, and posts a config-change event.
     */
    public SettingEngine() {
        statusColors = new HashMap<>();
        tabColors = new HashMap<>();
        init();
    }

    /**
     * The stored value is seconds since midnight in GMT+8 and is returned as local seconds since
     * midnight. Without a profile it returns 0, which also reads as midnight.
     */
    public static int getRestWorkTimeSec() {
        if (!AccountManager3.get().isProfileExist()) {
            return 0;
        }
        int workTimeSec = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_REST_CONFIG_WORK_TIME_SEC");
        return convertGmt8ToLocal(workTimeSec);
    }

    /**
     * Keeps only the low seven bits of the stored value, so 0x1FF reads as 0x7F. Returns 0 without
     * a profile.
     */
    public static int getRestWorkDay() {
        if (!AccountManager3.get().isProfileExist()) {
            return 0;
        }
        int data = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_REST_CONFIG_WORK_DAY_DATA");
        return data & 0x7f;
    }

    /**
     * A non-null val replaces the stored value and must also be GMT+8 seconds, because it goes
     * through the same conversion. Example: val 32400 (09:00 GMT+8) in a GMT+0 zone gives 3600.
     */
    public static int getRestWorkTimeSecWithOverride(Integer val) {
        if (!AccountManager3.get().isProfileExist()) {
            return 0;
        }
        int workTimeSec = val == null ? Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_REST_CONFIG_WORK_TIME_SEC") : val.intValue();
        return convertGmt8ToLocal(workTimeSec);
    }

    /**
     * Concatenates the other-corp message lists of every logged-in profile, in profile order, into
     * one new list. With no profiles the result holds an empty array; any exception, for example a
     * profile whose stored list is absent, yields null instead.
     */
    public static Common.GlobalOtherCorpMsgList getAllOtherCorpMsgs() {
        try {
            ArrayList<Common.GlobalOtherCorpMsg> msgs = new ArrayList<>();
            for (Profile p : Application.getInstance().GetProfileManager().GetLoginProfileList()) {
                Common.GlobalOtherCorpMsg[] vals = p.getSettings().getValue(Common.cMDOTHERCORPMSG).list;
                for (Common.GlobalOtherCorpMsg val : vals) {
                    msgs.add(val);
                }
            }

            // Copies the gathered entries into a fixed-size array, because the result type holds a
            // plain array rather than a list.
            Common.GlobalOtherCorpMsgList result = new Common.GlobalOtherCorpMsgList();
            result.list = new Common.GlobalOtherCorpMsg[msgs.size()];
            for (int i = 0; i < msgs.size(); i++) {
                result.list[i] = msgs.get(i);
            }

            return result;
        } catch (Exception e) {
            WwLog.warn("SettingEngine", "isGeneralNumberNoDisturb", e);
            return null;
        }
    }

    /**
     * Takes local wall-clock time and stores it as GMT+8 seconds since midnight;
     * getRestWorkOffTimeSec converts it back. Example: 18:00 in a GMT+9 zone is 64800 local
     * seconds, stored as (86400 + 64800 + 28800 - 32400) % 86400 = 61200.
     */
    public static void setRestWorkOffTime(int hour, int minute) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_CONFIG_WORK_OFF_TIME_SEC", convertLocalToGmt8(hour * 3600 + minute * 60));
    }

    /**
     * Uses the same conversion as setRestWorkOffTime, for the work start time. With the device in
     * GMT+8 the value is stored unchanged, so 09:30 is stored as 34200.
     */
    public static void setRestWorkTime(int hour, int minute) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_CONFIG_WORK_TIME_SEC", convertLocalToGmt8(hour * 3600 + minute * 60));
    }

    /**
     * Shows a single-choice dialog with a default entry followed by the device ringtones. Tapping
     * a row previews it, and confirming hands the choice to callback as a new item. Playback stops
     * on cancel, on any non-positive button, and before a confirmed choice is reported.
     */
    public static void showRingtoneSelector(final SingleSelectItem selectedItem, final Context context, Resources resources, final RingtoneHelper.OnRingtoneSelectedListener callback) {
        int selectIdx = 0;
        if (context == null || resources == null) {
            Logger3.warn("SettingEngine", "showRingtoneSelector failed: context or resources null");
            return;
        }
        final ArrayList<SingleSelectItem> allRingtonePaths = new ArrayList<>();
        ArrayList<SingleSelectItem> systemRingtones = RingtoneHelper.getRingtoneList(context);
        // The default entry always sits at index 0, so when nothing matches, selectIdx 0
        // preselects it.
        SingleSelectItem item = new SingleSelectItem();
        item.setmTitle(context.getString(StringIds.default_ringtone));
        item.setmUri(RingtoneHelper.defaultRingtoneUri);
        allRingtonePaths.add(item);
        if (systemRingtones != null) {
            allRingtonePaths.addAll(systemRingtones);
        }

        if (allRingtonePaths.size() <= 0) {
            Logger3.warn("SettingEngine", "showRingtoneSelector failed: get allRingtonePaths empty");
            return;
        }

        // Preselects the first row whose non-empty uri equals the current uri or whose title
        // equals the current title. For example, a current item whose uri is not in the list but
        // whose title matches still finds its row.
        if (selectedItem != null) {
            int cnt = allRingtonePaths.size();
            for (int i = 0; i < cnt; i++) {
                SingleSelectItem selectItem = allRingtonePaths.get(i);
                if (selectItem != null && !StringUtil.isNullOrEmpty(selectItem.getmUri()) && (selectItem.getmUri().equals(selectedItem.getmUri()) || selectItem.getmTitle().equals(selectedItem.getmTitle()))) {
                    selectIdx = i;
                    break;
                }
            }
        }

        DialogHelper.showSingleChoiceDialog(context, resources.getString(StringIds.ringtone_selector_title), allRingtonePaths, selectIdx, resources.getString(StringIds.confirm), resources.getString(StringIds.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The checked index comes from DialogHelper, which the item listener below
                        // updates, not from the which argument.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            int selectIndex = DialogHelper.getCheckedIndex();
                            int cnt = allRingtonePaths.size();
                            // An index outside the list closes the dialog without reporting any
                            // choice.
                            if (selectIndex < 0 || selectIndex >= cnt) {
                                allRingtonePaths.clear();
                                return;
                            }
                            RingtonePlayer.getInstance().stop();
                            long id = allRingtonePaths.get(selectIndex).getmId();
                            String uri = allRingtonePaths.get(selectIndex).getmUri();
                            String data = allRingtonePaths.get(selectIndex).getmData();
                            boolean isRingTone = allRingtonePaths.get(selectIndex).getmIsRingTone();
                            String title = allRingtonePaths.get(selectIndex).getmTitle();
                            // Copies the chosen row's id, ringtone flag, data and title into a new
                            // item for the callback.
                            SingleSelectItem item = new SingleSelectItem();
                            item.setmId(id);
                            item.setmIsRingTone(isRingTone);
                            item.setmData(data);
                            // With IssueSettings.skipRingtoneUri on, the chosen uri is not copied,
                            // and only an empty uri is set explicitly to null. Otherwise the uri
                            // is copied as is.
                            if (IssueSettings.skipRingtoneUri) {
                                if (TextUtils.isEmpty(uri)) {
                                    item.setmUri(null);
                                }
                            } else {
                                item.setmUri(uri);
                            }
                            item.setmTitle(title);
                            if (callback != null) {
                                callback.onRingtoneSelected(item);
                            }
                        } else {
                            RingtonePlayer.getInstance().stop();
                        }
                        // Drops the captured rows once the dialog has been answered.
                        allRingtonePaths.clear();
                    }
                },
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Toggles the row's radio button and records its position as the checked
                        // index that the positive button reads later.
                        RadioButton imageView = (RadioButton) view.findViewById(ResIds.radio_button);
                        if (imageView != null) {
                            imageView.setChecked(!imageView.isChecked());
                            DialogHelper.setCheckedIndex(position);
                        }
                        // Plays the currently checked row as a preview; an out-of-range index
                        // skips playback.
                        int cnt = allRingtonePaths.size();
                        int sel = DialogHelper.getCheckedIndex();
                        if (sel < 0 || sel >= cnt) {
                            return;
                        }
                        String path = allRingtonePaths.get(sel).getmUri();
                        RingtonePlayer.getInstance().play(path);
                    }
                },
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling stops any preview and drops the rows.
                        RingtonePlayer.getInstance().stop();
                        allRingtonePaths.clear();
                    }
                }, true);
    }

    /**
     * Double-checked locking: the first, unsynchronized check keeps later calls lock-free. The
     * second check inside the lock stops two racing threads from each building an instance.
     */
    public static SettingEngine getInstance() {
        if (instance == null) {
            synchronized (SettingEngine.class) {
                if (instance == null) {
                    instance = new SettingEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Only a positive corp value counts as supported; 0 or a negative value does not.
     */
    public static boolean isWwQyMailMergeSupported() {
        long mergeValue = Profile.getInstance().GetCorpInfoIntValueByKey("wwqy_email_merge");
        Logger3.info("SettingEngine", "supportWwQyMailMerge: ", Long.valueOf(mergeValue));
        return mergeValue > 0;
    }

    /**
     * Defaults to enabled when there is no profile or the flag was never stored.
     */
    public static boolean isVisitingCardOfficePhoneEnabled() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return true;
        }
        // Goes through the fully qualified Application of the other foundation.logic package, not
        // the imported one.
        return com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDBOOLVISITTINGCARDOFFICEPHONE, true);
    }

    public static void setVisitingCardOfficePhone(boolean checked) {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return;
        }
        com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLVISITTINGCARDOFFICEPHONE, checked);
    }

    /**
     * Parses the corp info string. Any failure, including a missing or non-numeric value, gives
     * -1, so a stored "-1" cannot be told apart from an error. Example: "12" gives 12, and "abc"
     * gives -1.
     */
    public static int getCorpInfoIntByKey(String key) {
        String value = Application.getInstance().GetProfileManager().getCorpInfoStringValueByKey(key);
        try {
            return Integer.parseInt(value);
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * Returns the raw corp value cast to int. Unlike getMobileFocusTab, it is not shifted to a
     * zero-based index.
     */
    public static int getPreferredMobileFocusTab() {
        int focusTab = (int) Profile.getInstance().GetCorpInfoIntValueByKey("ww3052_preferred_mobile_focus_tab");
        Logger3.info("SettingEngine", "getWw3052PreferredMobileFocusTab: ", Integer.valueOf(focusTab));
        return focusTab;
    }

    /**
     * Requires standard mode, flavor 0, and the default flavor.
     */
    public static boolean isPlainWwMode() {
        return isStandardMode() && WwUtil.appConfig.getFlavor() == 0 && WwUtil.appConfig.isDefaultFlavor();
    }

    /**
     * Same parse rule as getCorpInfoIntByKey, but reads through getStringFromSaasSystemConfig; an
     * absent config yields "" and therefore -1.
     */
    public static int getSaasConfigInt(String key) {
        String value = getStringFromSaasSystemConfig(key);
        try {
            return Integer.parseInt(value);
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * Returns the raw corp value and logs it on every call.
     */
    public static int getH5TabOrder() {
        int tabOrder = (int) Profile.getInstance().GetCorpInfoIntValueByKey("ww308_change_h5tab_order");
        Logger3.info("SettingEngine", "ww308_change_h5tab_order: ", Integer.valueOf(tabOrder));
        return tabOrder;
    }

    /**
     * True for the local-meeting build with flavor 1.
     */
    public static boolean isOtherWwMode() {
        return isLocalMeetingBuild() && WwUtil.appConfig.getFlavor() == 1;
    }

    /**
     * Parses getStringFromSystemConfig. An absent config, a missing key and non-numeric text all
     * give -1.
     */
    public static int getSystemConfigInt(String key) {
        String value = getStringFromSystemConfig(key);
        try {
            return Integer.parseInt(value);
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * Returns the corp string as is and logs it on every call.
     */
    public static String getWw308NewFocus() {
        String newFocus = Profile.getInstance().GetCorpInfoStringValueByKey("ww308_new_focus");
        Logger3.info("SettingEngine", "getWw308NewFocus: ", newFocus);
        return newFocus;
    }

    /**
     * Requires no local-meeting build, no local-meeting mode, and flavor 0 that is not the default
     * flavor. This is the opposite flavor test to isPlainWwMode.
     */
    public static boolean isOtherWwModeLegacy() {
        return !isLocalMeetingBuild() && !isLocalMeetingMode() && WwUtil.appConfig.getFlavor() == 0 && !WwUtil.appConfig.isDefaultFlavor();
    }

    /**
     * Checks run in a fixed order and the first decisive one wins. The legacy debug toggle forces
     * false even when the other debug toggle is on. In non-production builds the other toggle then
     * forces true. Otherwise the wecrm switch, the local switch and a positive "ilvoip_upgrade"
     * SaaS value must all hold.
     */
    public static boolean isILinkVoIPUpgradeEnabled() {
        if (DebugConfig.isIlinkVoipUpgradeEnableLegacy.isOn()) {
            Logger3.warn("SettingEngine", "iLinkVoIPUpgradeEnable: 本地强制自研 voip");
            return false;
        }
        if (!DebugConfig.isProductionBuild()) {
            if (DebugConfig.isIlinkVoipUpgradeEnable.isOn()) {
                return true;
            }
        }
        if (!WwUtil.appConfig.isWecrmSwitchOn()) {
            Logger3.warn("SettingEngine", "iLinkVoIPUpgradeEnable: wecrm 开关关闭");
            return false;
        }
        if (!WwUtil.appConfig.isLocalSwitchOn()) {
            Logger3.warn("SettingEngine", "iLinkVoIPUpgradeEnable: 本地开关关闭");
            return false;
        }
        // The SaaS system info must be above 0; 0 or a negative value counts as off.
        if (CorpManager.get().getSaasSystemInfo("ilvoip_upgrade") <= 0) {
            Logger3.warn("SettingEngine", "iLinkVoIPUpgradeEnable: 云服务开关关闭");
            return false;
        }
        return true;
    }

    public static boolean hasWeDocBanner() {
        Corpinfo.CorpConfig corpInfo = CorpManager.get().getCurrentCorpInfo();
        return (corpInfo == null || corpInfo.wedocBanner == null || WwUtil.isEmpty(corpInfo.wedocBanner.wedocBannerIcon) || WwUtil.isEmpty(corpInfo.wedocBanner.wedocBannerTitleUpdateNotice) || WwUtil.isEmpty(corpInfo.wedocBanner.wedocBannerUrlUpdateNotice)) ? false : true;
    }

    public static long getSystemConfigLong(String key) {
        String value = getStringFromSystemConfig(key);
        try {
            return Long.parseLong(value);
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * The minimum SDK level defaults to 28, and a positive "ilink_voip_native_audio_limit_version"
     * replaces it; a value of 29, for example, turns the feature off on SDK 28. After the level
     * check, the local disable flag wins, then the non-production debug toggle, then the SaaS
     * bool. Any throwable is logged and reported, and the result is false.
     */
    public static boolean isILinkVoIPNativeAudioEnabled() {
        int minVersion = 28;
        try {
            // The config is read twice, once to test it and once to take the value. A non-positive
            // result keeps 28.
            if (getSaasConfigInt("ilink_voip_native_audio_limit_version") > 0) {
                minVersion = getSaasConfigInt("ilink_voip_native_audio_limit_version");
            }
            if (Build.VERSION.SDK_INT < minVersion) {
                WwLog.warn("SettingEngine", "iLinkVoIPUseNativeAudioEnable below version:", minVersion);
                return false;
            }
            // oboeIsDisable reads as false when it was never written.
            if (SpHelperImpl.INSTANCE.getBool("oboeIsDisable", Boolean.FALSE).booleanValue()) {
                WwLog.warn("SettingEngine", "iLinkVoIPUseNativeAudioEnable isDisable is true");
                return false;
            }
            if (!DebugConfig.isProductionBuild()) {
                if (DebugConfig.isNativeAudioEnable.isOn()) {
                    WwLog.info("SettingEngine", "iLinkVoIPUseNativeAudioEnable IS_NATIVE_AUDIO_ENABLE true");
                    return true;
                }
            }
            boolean enable = getSaasBoolConfig("ilink_voip_native_audio_enable");
            WwLog.info("SettingEngine", "iLinkVoIPUseNativeAudioEnable ilink_voip_native_audio_enable:", enable);
            return enable;
        } catch (Throwable e) {
            WwLog.error("SettingEngine", "iLinkVoIPUseNativeAudioEnable failed, t:", e);
            // Reports the failure with code 10 and the exception message, then falls through to
            // false.
            MeetingHomeLauncher.get().commonOboeAudioOssReport(10, "iLinkVoIPUseNativeAudioEnable", 0, e.getMessage());
        }

        return false;
    }

    /**
     * Posts tab_config_change_event with all numeric arguments 0 and no payload.
     */
    public static void notifyMainTabChange() {
        Logger3.info("SettingEngine", "notifyMainTabChange");
        WwUtil.getEventCenter().post("tab_config_change_event", 0, 0, 0, null);
    }

    /**
     * An empty value, which also covers an absent config, becomes "0"; any other text is returned
     * unchanged.
     */
    public static String getSystemConfigStringOrZero(String key) {
        String value = getStringFromSystemConfig(key);
        if (value.length() < 1) {
            return "0";
        }
        return value;
    }

    /**
     * initDarkModeAdapter must run first so that darkModeSupported reflects remote config before
     * the check. A stored mode other than -1, 1 or 2 (the AppCompatDelegate follow-system, no and
     * yes modes) is reset to -1; a stored 0 or 3, for example, becomes follow-system. setDarkMode
     * then saves the normalized mode again.
     */
    public static void initDarkMode() {
        initDarkModeAdapter();
        if (!isDarkModeSupported()) {
            return;
        }
        int mode = MeetingSettings.getInstance().getPreferences().getInt("wework_dark_mode", -1);
        Logger4.debug("SettingEngine", "initDarkMode mode", Integer.valueOf(mode));
        if (mode != -1 && mode != 1 && mode != 2) {
            mode = -1;
        }
        setDarkMode(mode);
    }

    /**
     * Refreshes when there is no cache or when the last refresh is more than 60000 ms away in
     * either direction; Math.abs makes a clock moved backwards also trigger a refresh.
     * refreshSystemConfig catches its own errors, so the timestamp advances even after a failed
     * fetch, and the old cache stays for another minute.
     */
    public static void refreshSystemConfigIfStale() {
        try {
            if (SettingEngine.systemConfig == null || Math.abs(System.currentTimeMillis() - systemConfigTime) > 60 * 1000) { // if exceed 1 min
                refreshSystemConfig();
                systemConfigTime = System.currentTimeMillis();
            }
        } catch (Throwable e) {
            Logger4.error("SettingEngine", "getSystemConfig", e);
        }
    }

    /**
     * The listener runs once right away and again on each no-auth config change. On SDK 26 and up,
     * dark mode is supported unless the "not support" flag reads true. Below 26 it is supported
     * only if the "support" flag reads true; both compare case-insensitively. Adaptive dark
     * follows the same pattern around SDK 29, but is recomputed only while dark mode is supported
     * and otherwise keeps its earlier value. Exceptions are dropped, leaving whatever had already
     * been assigned.
     */
    public static void initDarkModeAdapter() {
        INoAuthConfigApi.OnConfigChangeListener listener = new INoAuthConfigApi.OnConfigChangeListener() {
            @Override
            public void onConfigChange() {
                try {
                    if (WwUtil.getSdkInt() >= 26) {
                        // Example: on SDK 30 with the flag missing, the default "false" is read,
                        // so the result is true.
                        darkModeSupported = !NoAuthConfigManager.get().getNoAuthConfig("dark_mode_not_support_when_os_greater_or_equal_to_8_0", "false").toLowerCase().contentEquals("true");
                        Logger4.debug("SettingEngine", "initDarkModeAdapter mIsSupportDarkMode1", darkModeSupported);
                    } else {
                        darkModeSupported = NoAuthConfigManager.get().getNoAuthConfig("dark_mode_support_when_os_less_than_8_0", "false").toLowerCase().contentEquals("true");
                        Logger4.debug("SettingEngine", "initDarkModeAdapter mIsSupportDarkMode2", darkModeSupported);
                    }
                    if (darkModeSupported) {
                        if (WwUtil.getSdkInt() >= 29) {
                            adaptiveDarkSupported = !NoAuthConfigManager.get().getNoAuthConfig("dark_mode_adaptive_not_support_when_os_greater_or_equal_to_10_0", "false").toLowerCase().contentEquals("true");
                            Logger4.debug("SettingEngine", "initDarkModeAdapter mIsSupportAdaptiveDarkMode1", adaptiveDarkSupported);
                        } else {
                            adaptiveDarkSupported = NoAuthConfigManager.get().getNoAuthConfig("dark_mode_adaptive_support_when_os_less_than_10_0", "false").toLowerCase().contentEquals("true");
                            Logger4.debug("SettingEngine", "initDarkModeAdapter mIsSupportAdaptiveDarkMode2", adaptiveDarkSupported);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        };
        listener.onConfigChange();
        NoAuthConfigManager.get().registerNoAuthConfigListener(listener);
    }

    /**
     * Reloads the corp config of the current profile into the static field. On failure it returns
     * the previous value, which may be null.
     */
    public static Corpinfo.CorpConfig refreshCorpConfig() {
        try {
            corpConfig = com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo();
        } catch (Throwable e) {
            Logger3.error("SettingEngine", "getSaasCorpConfig", e);
        }
        return corpConfig;
    }

    /**
     * False unless the feature is supported, the settings service exists and a value was stored;
     * when all hold, the stored value decides.
     */
    public static boolean isShareRoomHistoryEnabled() {
        if (isRoomHistorySupported() && ProfileSettings.getService() != null) {
            Common.GlobalBool value = ProfileSettings.getService().getValueNoThrow(Common.cMDBOOLSHAREROOMHISTORYMSG, null);
            if (value != null) {
                return value.value;
            }
        }
        return false;
    }

    /**
     * Stores and returns the current profile's system info. A throw leaves the old value in place.
     */
    public static WwAllconfig.systemconfig refreshSaasSystemConfig() {
        try {
            saasSystemConfig = com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().GetSystemInfo();
        } catch (Throwable e) {
            Logger4.error("SettingEngine", "refreshSaasSystemConfig", e);
        }
        return saasSystemConfig;
    }

    /**
     * Same as refreshSaasSystemConfig, but goes through the imported Application and stores into
     * systemConfig.
     */
    public static WwAllconfig.systemconfig refreshSystemConfig() {
        try {
            systemConfig = Application.getInstance().GetProfileManager().GetCurrentProfile().GetSystemInfo();
        } catch (Throwable e) {
            Logger4.error("SettingEngine", "refreshSystemConfig", e);
        }
        return systemConfig;
    }

    public static boolean isAllowStarContactNotify() {
        if (!AccountManager3.get().isProfileExist()) {
            return false;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool("KEY_ALLOW_STAR_CONTACT_NOTIFY");
    }

    public static boolean isOnlyStarContactAlert() {
        if (!AccountManager3.get().isProfileExist()) {
            return false;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool("KEY_ONLY_STAR_CONTACT_ALERT");
    }

    /**
     * Does nothing when the settings service is absent. The bool is wrapped in GlobalBool because
     * that is the value type this setting stores.
     */
    public static void setShareRoomHistory(boolean value) {
        if (ProfileSettings.getService() != null) {
            Common.GlobalBool val = new Common.GlobalBool();
            val.value = value;
            ProfileSettings.getService().setValueNoThrow(Common.cMDBOOLSHAREROOMHISTORYMSG, val);
        }
    }

    /**
     * Returns null without a profile, so callers must check isProfileExist first or handle null,
     * as isThirdDeviceLocked does.
     */
    public static ProfileSettings getProfileSettings() {
        return AccountManager3.get().isProfileExist() ?
                Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings() : null;
    }

    public static void setAllowStarContactNotify(boolean value) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_ALLOW_STAR_CONTACT_NOTIFY", value);
    }

    public static int getRelaxEndTime2() {
        if (AccountManager3.get().isProfileExist()) {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getRelaxEndTime();
        }
        return 0;
    }

    /**
     * Writes only when a profile exists, and any failure is logged and swallowed.
     * setAppLanguageIfAllowed adds the canSetLanguage gate on top of this.
     */
    public static void setAppLanguage(int appLan) {
        try {
            if (MK.service(IAccount.class).isProfileExist()) {
                Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueGlobalLangType(Common.languageType, appLan);
            }
        } catch (Throwable e) {
            Logger4.error("SettingEngine", "setAppLanguage ", e);
        }
    }

    /**
     * Only the parse is inside the try, so an exception from the lookup itself reaches the caller.
     * Unparseable text gives -1.
     */
    public static int getSaasInfoInt(String key) {
        String value = com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().GetSystemInfoStringValueByKey(key);
        try {
            return Integer.parseInt(value);
        } catch (Throwable e) {
            return -1;
        }
    }

    /**
     * Opens the default MMKV store lazily; any failure reads as false.
     */
    public static boolean readDarkModeFromMmkv() {
        boolean isDarkMode = false;
        try {
            if (mmkv == null) {
                mmkv = MMKV.defaultMMKV();
            }
            isDarkMode = mmkv.getBoolean("mmkv_dark_mode", false);
        } catch (Throwable throwable) {
            // Nothing
        }
        return isDarkMode;
    }

    /**
     * Order matters. The mode goes to WwUtil, to preferences, to AppCompatDelegate and to the
     * UI-mode update first. WwUtil.isDarkMode() is read only after those, so the MMKV boolean is
     * taken after the new mode is applied, while dark_mode_mmkv_by_mode keeps the raw mode.
     */
    public static void setDarkMode(int mode) {
        Logger4.debug("SettingEngine", "setDarkMode mode", Integer.valueOf(mode));

        WwUtil.darkMode = mode;
        MeetingSettings.getInstance().getPreferences().putInt("wework_dark_mode", mode);
        AppCompatDelegate.setDefaultNightMode(mode);
        WwUtil.applyUiMode(WwUtil.getUiMode());
        saveDarkModeToMmkv(WwUtil.isDarkMode());
        saveDarkModeMode(mode);
    }

    /**
     * Same as getProfileSettings, but returns the settings type of the other foundation.logic
     * package.
     */
    public static com.tencent.wework.foundation.logic.ProfileSettings getSettingsOrNull() {
        return AccountManager3.get().isProfileExist()
                ? com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings()
                : null;
    }

    /**
     * Write failures are ignored, so the MMKV copy can lag behind the preference.
     */
    public static void saveDarkModeToMmkv(boolean isDarkMode) {
        try {
            if (mmkv == null) {
                mmkv = MMKV.defaultMMKV();
            }
            mmkv.putBoolean("mmkv_dark_mode", isDarkMode);
        } catch (Throwable e) {
            // Nothing
        }
    }

    /**
     * Returns the cache when it is set. Otherwise it fetches into a local variable that shadows
     * the static field, so the cache stays empty and the next call fetches again. Only
     * refreshSaasSystemConfig and hasSaasSystemConfig fill the cache.
     */
    public static WwAllconfig.systemconfig getSaasSystemConfig() {
        if (SettingEngine.saasSystemConfig != null) {
            return SettingEngine.saasSystemConfig;
        }
        WwAllconfig.systemconfig saasSystemConfig = null;
        try {
            saasSystemConfig = com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().GetSystemInfo();
        } catch (Throwable e) {
            Logger4.error("SettingEngine", "getSaasSystemConfig", e);
        }
        return saasSystemConfig;
    }

    /**
     * Mirrors the raw mode passed to setDarkMode, such as -1, 1 or 2. Failures are ignored.
     */
    public static void saveDarkModeMode(int mode) {
        try {
            if (mmkv == null) {
                mmkv = MMKV.defaultMMKV();
            }
            mmkv.putInt("dark_mode_mmkv_by_mode", mode);
        } catch (Throwable e) {
            // Nothing
        }
    }

    public static int getTimeZoneSetting() {
        if (!AccountManager3.get().isProfileExist()) {
            return 0;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_REST_CONFIG_TIME_ZONE");
    }

    public static void setDownloadAppType(int mWorkbenchOpenId) {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_DOWNLOAD_APP_TYPE", mWorkbenchOpenId);
    }

    /**
     * The value is stored in seconds, and integer division truncates, so 5400 seconds reads as 1
     * hour.
     */
    public static int getShortTimeHours() {
        if (!AccountManager3.get().isProfileExist()) {
            return 0;
        }
        int v = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_REST_CONFIG_SHORT_TIME_SEC");
        return v / 3600;
    }

    public static boolean isWorkOffNoDisturbMode() {
        if (!AccountManager3.get().isProfileExist()) {
            return false;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool("KEY_OPEN_WORK_OFF_NO_DISTURB_MODE");
    }

    public static void setFavoriteAppShowType(int appShowType) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_FAVORITE_APP_SHOW_TYPE", appShowType);
    }

    public static void setRestWorkDayData(int restWorkDayData) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_CONFIG_WORK_DAY_DATA", restWorkDayData);
    }

    /**
     * Short-circuits, so the settings are never touched without a profile.
     */
    public static boolean isRelaxTime2() {
        return AccountManager3.get().isProfileExist() && Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().isRelaxTime();
    }

    /**
     * Writes to the profile addressed by vid and corp id, not to the current one. A missing
     * profile or a failed write is logged and ignored.
     */
    public static void setGlobalOtherCorpMsg(long vid, long corpId, Common.GlobalOtherCorpMsgList vals) {
        try {
            Application.getInstance().GetProfileManager().GetProfileByVidAndCorpId(vid, corpId).getSettings().setValue(Common.cMDOTHERCORPMSG, vals);
        } catch (Exception e) {
            Logger4.error("SettingEngine", "setGlobalOtherCorpMsg", e);
        }
    }

    public static void cancelRestMode(int cancel) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Logger3.info("SettingEngine", "cancelRestMode: ", cancel);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_CONFIG_CANCEL_AUTO_PUSH_DATA", cancel);
    }

    public static void setWorkOffNoDisturbMode(boolean isOn) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_OPEN_WORK_OFF_NO_DISTURB_MODE", isOn);
    }

    /**
     * Loads the SaaS config on first use. Returns true once a non-null snapshot is cached.
     */
    public static boolean hasSaasSystemConfig() {
        if (saasSystemConfig == null) {
            refreshSaasSystemConfig();
        }
        return saasSystemConfig != null;
    }

    /**
     * Reads fresh corp info on each call and returns the value of the first matching key, or ""
     * when none matches. Unlike getStringFromSaasCorpConfig, it neither caches the config nor
     * falls back to system info.
     */
    public static String getSaasCorpConfigOptionValue(String key) {
        Corpinfo.CorpConfig corpConfig = Application.getInstance().GetProfileManager().GetCurrentProfile().refreshCorpInfo();
        if (corpConfig != null && corpConfig.options != null) {
            for (Corpinfo.config_option opt : corpConfig.options) {
                if (opt != null && TextUtils.equals(opt.key, key)) {
                    return opt.value;
                }
            }
        }
        return "";
    }

    /**
     * Loads the system config on first use. A failed load leaves it null, so the next call tries
     * again.
     */
    public static boolean hasSystemConfig() {
        if (systemConfig == null) {
            refreshSystemConfig();
        }
        return systemConfig != null;
    }

    /**
     * Refreshes the cached corp config on every call and returns the value of the first option
     * whose key matches. Otherwise it falls back to the profile's system info for the same key.
     */
    public static String getStringFromSaasCorpConfig(String key) {
        refreshCorpConfig();
        if (corpConfig != null && corpConfig.options != null && corpConfig.options.length > 0) {
            for (Corpinfo.config_option opt : corpConfig.options) {
                if (opt != null && StringUtil.isEqual(opt.key, key)) {
                    Logger3.info("SettingEngine", "getStringValueFromSaasCorpConfigOptions ", key, opt.value);
                    return opt.value;
                }
            }
        }
        return com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().GetSystemInfoStringValueByKey(key);
    }

    /**
     * The first default app with business id 10085 decides: appState 1 means enabled, and any
     * other state means disabled. No such app, or any exception such as missing corp info, gives
     * false.
     */
    public static boolean isMeetingAppEnabled() {
        try {
            for (Corpinfo.DefaultApplication defaultApp : Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo().defaultApp) {
                if (10085 == defaultApp.businessId) {
                    if (1 == defaultApp.appState) {
                        return true;
                    }
                    Logger3.debug("SettingEngine", "isMeetingAppEnabled: ", Integer.valueOf(defaultApp.appState));
                    return false;
                }
            }
            Logger3.debug("SettingEngine", "isMeetingAppEnabled: false");
            return false;
        } catch (Exception e) {
            Logger3.debug("SettingEngine", "isMeetingAppEnabled err: ", e);
            return false;
        }
    }

    /**
     * Returns "" when no SaaS config can be loaded. Otherwise it returns the first matching
     * option's value, or else the current profile's system info string for the key.
     */
    public static String getStringFromSaasSystemConfig(String key) {
        if (!hasSaasSystemConfig()) {
            return "";
        }
        if (saasSystemConfig != null && saasSystemConfig.options != null && saasSystemConfig.options.length > 0) {
            for (Corpinfo.config_option opt : saasSystemConfig.options) {
                if (opt != null && StringUtil.isEqual(opt.key, key)) {
                    Logger3.info("SettingEngine", "getStringValueFromSaasSystemConfigOptions ", key, opt.value);
                    return opt.value;
                }
            }
        }
        return com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().GetSystemInfoStringValueByKey(key);
    }

    /**
     * Dropping the cache makes the next lookup fetch the SaaS config again.
     */
    public static void clearSaasSystemConfig() {
        Logger4.debug("SettingEngine", "clearSaasSystemConfig");
        saasSystemConfig = null;
    }

    /**
     * Same lookup as getStringFromSaasSystemConfig, but against systemConfig. The int, long, bool
     * and zero-default getters all build on it.
     */
    public static String getStringFromSystemConfig(String key) {
        if (!hasSystemConfig()) {
            return "";
        }
        if (systemConfig != null && systemConfig.options != null && systemConfig.options.length > 0) {
            for (Corpinfo.config_option opt : systemConfig.options) {
                if (opt != null && StringUtil.isEqual(opt.key, key)) {
                    Logger3.info("SettingEngine", "getBoolValueFromSystemConfigOptions ", key, opt.value);
                    return opt.value;
                }
            }
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().GetSystemInfoStringValueByKey(key);
    }

    /**
     * The next lookup through hasSystemConfig fetches afresh.
     */
    public static void clearSystemConfig() {
        Logger4.debug("SettingEngine", "clearSystemConfig");
        systemConfig = null;
    }

    /**
     * As in getSaasSystemConfig, a fetched value stays in a local variable and is not cached.
     */
    public static WwAllconfig.systemconfig getSystemConfig() {
        if (SettingEngine.systemConfig != null) {
            return SettingEngine.systemConfig;
        }
        WwAllconfig.systemconfig systemConfig = null;
        try {
            systemConfig = Application.getInstance().GetProfileManager().GetCurrentProfile().GetSystemInfo();
        } catch (Throwable e) {
            Logger4.error("SettingEngine", "getSystemConfig", e);
        }
        return systemConfig;
    }

    /**
     * Does nothing when there is no current profile.
     */
    public static void clearRedPoints(String caseID) {
        if (Application.getInstance().GetProfileManager().GetCurrentProfile() == null) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().ClearRedPoints(caseID);
    }

    /**
     * Converts seconds since midnight from GMT+8 to the device zone using raw offsets, so daylight
     * saving is not applied. Adding 86400 before the modulo keeps the result within 0 to 86399 for
     * inputs in that range. Example: 09:00 GMT+8 (32400) in a GMT+0 zone gives (86400 + 32400 + 0
     * - 28800) % 86400 = 3600, that is 01:00.
     */
    public static int convertGmt8ToLocal(int gmt8Sec) {
        TimeZone timeZoneLocal = TimeZone.getDefault();
        TimeZone timeZone8 = TimeZone.getTimeZone("GMT+8");
        int timezoneLocal = timeZoneLocal.getRawOffset() / 1000;
        int timezone8 = timeZone8.getRawOffset() / 1000;
        // When the offsets match, the input is returned without reduction, so only the other
        // branch wraps values past midnight.
        if (timezoneLocal == timezone8) {
            return gmt8Sec;
        }
        return (3600 * 24 + gmt8Sec + timezoneLocal - timezone8) % (3600 * 24);
    }

    /**
     * Inverse of convertGmt8ToLocal. Example: 08:30 in a GMT-5 zone (30600) gives (86400 + 30600 +
     * 28800 + 18000) % 86400 = 77400, that is 21:30 GMT+8.
     */
    public static int convertLocalToGmt8(int LocalSec) {
        TimeZone timeZoneLocal = TimeZone.getDefault();
        TimeZone timeZone8 = TimeZone.getTimeZone("GMT+8");
        int timezoneLocal = timeZoneLocal.getRawOffset() / 1000;
        int timezone8 = timeZone8.getRawOffset() / 1000;
        if (timezoneLocal == timezone8) {
            return LocalSec;
        }
        return (3600 * 24 + LocalSec + timezone8 - timezoneLocal) % (3600 * 24);
    }

    /**
     * Logs the warn-message fields only when a profile exists and a system config can be read.
     */
    public static void logDebugInfo() {
        if (MK.service(IAccount.class).isProfileExist()) {
            WwAllconfig.systemconfig systemConfig = getSystemConfig();
            if (systemConfig != null) {
                WwLog.info("SettingEngine", "debugInfo", "warnMsgCount", systemConfig.warnMsgCount, "warnMsgTime", systemConfig.warnMsgTime);
            }
        }
    }

    /**
     * A forced mode wins. Otherwise the system config is refreshed on every call, and only an
     * option value of exactly "1" enables the mode. A missing key gives false, without the
     * system-info fallback that other lookups use.
     */
    public static boolean isOpenWxVoipMode() {
        if (WwUtil.isWxVoipModeForced()) {
            return true;
        }
        refreshSystemConfig();
        if (systemConfig != null && systemConfig.options != null && systemConfig.options.length > 0) {
            for (Corpinfo.config_option opt : systemConfig.options) {
                if (opt != null && StringUtil.isEqual(opt.key, "is_open_wx_single_voip_mode")) {
                    Logger3.info("SettingEngine", "isOpenWxVoipMode ", opt.value);
                    return StringUtil.isEqual(opt.value, "1");
                }
            }
        }

        return false;
    }

    /**
     * The debug flag wins. Otherwise only a system info value of exactly 1 enables the robot, and
     * lookup errors give false.
     */
    public static boolean isStarRobotEnabled() {
        if (DebugConfig.forceStarRobot) {
            return true;
        }
        try {
            int v = Profile.getInstance().GetSystemInfoIntValueByKey("enable_star_robot");
            return v == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Accepts "true" in any case, or "1". Anything else, such as "yes" or "", is false.
     */
    public static boolean getSaasBoolConfig(String key) {
        String boolString = getStringFromSaasSystemConfig(key);
        if (StringUtil.isEqualIgnoreCase(boolString, "true") || StringUtil.isEqualIgnoreCase(boolString, "1")) {
            return true;
        }
        return false;
    }

    /**
     * Stores the duration and an absolute end time in epoch seconds; a time of 0 also sets the end
     * time to 0. Example: time 600 at epoch second 1000 stores 600 and 1600. Both values are
     * narrowed to int.
     */
    public static void setRestTime(long time) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Logger3.info("SettingEngine", "setRestTime: ", time);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_TIME", (int) time);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_TIME_OUT", (int) (0 != time ? ((new Date()).getTime() / 1000) + time : 0));
    }

    /**
     * Same truth rule as getSaasBoolConfig, read from the system config.
     */
    public static boolean getSystemBoolConfig(String key) {
        String boolString = getStringFromSystemConfig(key);
        if (StringUtil.isEqualIgnoreCase(boolString, "true") || StringUtil.isEqualIgnoreCase(boolString, "1")) {
            return true;
        }
        return false;
    }

    /**
     * Like setAppLanguage, but writes only when appConfig allows language changes, and goes
     * through the other foundation.logic Application.
     */
    public static void setAppLanguageIfAllowed(int appLan) {
        try {
            if (MK.service(IAccount.class).isProfileExist()) {
                if (WwUtil.appConfig.canSetLanguage()) {
                    com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueGlobalLangType(Common.languageType, appLan);
                }
            }
        } catch (Throwable e) {
            Logger4.error("SettingEngine", "setAppLanguage ", e);
        }
    }

    public static void setTimeZone(int timeZoneAsH) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_CONFIG_TIME_ZONE", timeZoneAsH);
    }

    /**
     * Stored in seconds, so 2 hours becomes 7200, which getShortTimeHours divides back.
     */
    public static void setShortTimeHours(int shortTimeH) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_REST_CONFIG_SHORT_TIME_SEC", shortTimeH * 3600);
    }

    /**
     * Takes the first entry whose convId matches and picks its name by the current language: 1
     * gives enUS, 2 gives zhHK, and anything else gives zhCN. Returns "" when there is no config,
     * no entries or no match.
     */
    public static String getDynConvName(long convId) {
        if (!hasSystemConfig()) {
            return "";
        }
        if (systemConfig != null && systemConfig.dynConvInfo != null) {
            int lang = LanguageUtil.getCurrentLanguage();
            for (int i = 0; i < systemConfig.dynConvInfo.length; i++) {
                if (systemConfig.dynConvInfo[i].convId == convId) {
                    if (lang == 1) {
                        return StringUtil.toSafeString(systemConfig.dynConvInfo[i].convName.enUS);
                    } else if (lang == 2) {
                        return StringUtil.toSafeString(systemConfig.dynConvInfo[i].convName.zhHK);
                    } else {
                        return StringUtil.toSafeString(systemConfig.dynConvInfo[i].convName.zhCN);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns the avatar URL of the first entry whose convId matches, or "" otherwise.
     */
    public static String getDynConvAvatar(long convId) {
        if (!hasSystemConfig()) {
            return "";
        }
        if (systemConfig != null && systemConfig.dynConvInfo != null) {
            for (int i = 0; i < systemConfig.dynConvInfo.length; i++) {
                if (systemConfig.dynConvInfo[i].convId == convId) {
                    return StringUtil.toSafeString(systemConfig.dynConvInfo[i].avatarUrl);
                }
            }
        }
        return "";
    }

    /**
     * Reuses the caller's array when it has at least two slots and allocates one otherwise, then
     * fills in the hours and minutes of the local off-work time. Example: 64800 seconds gives {18,
     * 0}.
     */
    public static int[] getWorkOffTimeParts(int[] time) {
        if (time == null || time.length < 2) {
            time = new int[2];
        }
        int t = getRestWorkOffTimeSec();
        time[0] = t / 3600;
        time[1] = (t - time[0] * 3600) / 60;
        return time;
    }

    /**
     * Returns -1 without a profile.
     */
    public static int getDownloadAppType() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return -1;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_DOWNLOAD_APP_TYPE");
    }

    /**
     * Returns local seconds since midnight; see convertGmt8ToLocal.
     */
    public static int getRestWorkOffTimeSec() {
        if (!AccountManager3.get().isProfileExist()) {
            return 0;
        }
        int t = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_REST_CONFIG_WORK_OFF_TIME_SEC");
        return convertGmt8ToLocal(t);
    }

    /**
     * Computed lazily from SDK level 29 when initDarkModeAdapter has not set it.
     */
    public static boolean isAdaptiveDarkModeSupported() {
        if (adaptiveDarkSupported == null) {
            adaptiveDarkSupported = WwUtil.getSdkInt() >= 29;
        }
        return adaptiveDarkSupported;
    }

    public static int getFavoriteAppShowType() {
        if (!AccountManager3.get().isProfileExist()) {
            return 0;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_FAVORITE_APP_SHOW_TYPE");
    }

    /**
     * Same split as getWorkOffTimeParts, for the work start time. Example: 34200 seconds gives {9,
     * 30}, since (34200 - 32400) / 60 = 30.
     */
    public static int[] getRestWorkTimeParts(int[] time) {
        if (time == null || time.length < 2) {
            time = new int[2];
        }
        int t = getRestWorkTimeSec();
        time[0] = t / 3600;
        time[1] = (t - time[0] * 3600) / 60;
        return time;
    }

    /**
     * Splits the overridden value; see getRestWorkTimeSecWithOverride.
     */
    public static int[] getRestWorkTimePartsWithOverride(int[] time, Integer val) {
        if (time == null || time.length < 2) {
            time = new int[2];
        }
        int t = getRestWorkTimeSecWithOverride(val);
        time[0] = t / 3600;
        time[1] = (t - time[0] * 3600) / 60;
        return time;
    }

    /**
     * Lazy fallback used when initDarkModeAdapter has not run: supported if a mode was ever stored
     * or the SDK is 26 or higher.
     */
    public static boolean isDarkModeSupported() {
        if (darkModeSupported == null) {
            darkModeSupported = MeetingSettings.getInstance().getPreferences().contains("wework_dark_mode") || WwUtil.getSdkInt() >= 26;
        }
        return darkModeSupported;
    }

    /**
     * True when the current corp config exists and carries workbench data.
     */
    public boolean isSupportH5Workbench() {
        Corpinfo.CorpConfig corpInfo = CorpManager.get().getCurrentCorpInfo();
        boolean result = corpInfo != null && corpInfo.workbench != null;
        Logger3.info("SettingEngine", "isSupportH5Workbench : ", result);
        return result;
    }

    public void setReceiverMode(boolean isReceiverMode) {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_BOOL_VOICE_PLAY_RECEIVER_MODE", isReceiverMode);
    }

    /**
     * The server value is one-based, so subtracting 1 gives a zero-based index. An unset 0 becomes
     * -1, the same value returned when the feature is unsupported.
     */
    public int getWw170MobileFocusTabIndex() {
        if (!isWw170TabConfigSupported()) {
            return -1;
        }
        return DomainInfo.get().ww170BottomTabInfo.ww170MobileFocusTab - 1;
    }

    /**
     * -1 doubles as the not-loaded marker, so a stored value of -1 is fetched again on every call.
     * forceLoad always refetches, and null settings keep the previous value.
     */
    public int getSeeGroupDefaultHead(boolean forceLoad) {
        if (forceLoad || seeGroupDefaultHead == -1) {
            ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
            if (profileSettings != null) {
                seeGroupDefaultHead = profileSettings.getInt("KEY_SEE_GROUP_DEFAULT_HEAD");
            }
        }
        return seeGroupDefaultHead;
    }

    /**
     * Returns null when the bottom-tab config feature is off.
     */
    public WwLoginKeys.TabAppDataInfo getWw170TabApp() {
        if (!isWw170TabConfigSupported()) {
            return null;
        }
        return DomainInfo.get().ww170BottomTabInfo.ww170TabApp;
    }

    /**
     * Returns the ringtone row that matches the stored uri. A stored default notification uri, an
     * empty uri, or one not found in the ringtone list gives a default item titled
     * default_ringtone with the default notification uri.
     */
    public SingleSelectItem getOnlyImportantContactVoice() {
        String uri = MeetingSettings.getInstance().getPreferences().getString("key_setting_only_important_contact_voice_new_uri");

        SingleSelectItem item = new SingleSelectItem();
        item.setmTitle(WwUtil.getString(StringIds.default_ringtone));
        item.setmUri(Settings.System.DEFAULT_NOTIFICATION_URI.toString());

        if (!uri.equals(item.getmUri())) {
            if (!StringUtil.isNullOrEmpty(uri)) {
                final ArrayList<SingleSelectItem> allRingtonePaths = RingtoneHelper.getRingtoneList(WwUtil.context);
                int cnt = allRingtonePaths.size();
                for (int i = 0; i < cnt; i++) {
                    SingleSelectItem item1 = allRingtonePaths.get(i);
                    if (item1 != null && !StringUtil.isNullOrEmpty(item1.getmUri()) && item1.getmUri().equals(uri)) {
                        Logger3.info("jdoe", "onSmsRingClick: selected ringtone title = ", item1.getmTitle(), "Uri = ", item1.getmUri());
                        return item1;
                    }
                }
            }
        }

        return item;
    }

    /**
     * Turns the one-based server index into a zero-based one, or returns -1 when unsupported.
     */
    public int getTabAppIndexW170() {
        if (!isWw170TabConfigSupported()) {
            return -1;
        }
        return DomainInfo.get().ww170BottomTabInfo.ww170TabAppIndex - 1;
    }

    public boolean isShowTabappW170() {
        if (!isWw170TabConfigSupported()) {
            return false;
        }
        return DomainInfo.get().ww170BottomTabInfo.isShowTabapp;
    }

    /**
     * Returns the stored uri, or the default notification uri when nothing was stored. The item is
     * built only to supply that fallback.
     */
    public String getOnlyImportantContactVoiceUri() {
        String uri = MeetingSettings.getInstance().getPreferences().getString("key_setting_only_important_contact_voice_new_uri");

        SingleSelectItem item = new SingleSelectItem();
        item.setmTitle(WwUtil.getString(StringIds.default_ringtone));
        item.setmUri(Settings.System.DEFAULT_NOTIFICATION_URI.toString());
        return StringUtil.isNullOrEmpty(uri) ? item.getmUri() : uri;
    }

    public WwLoginKeys.TabAppDataInfo getWorkbenchTabInfo() {
        if (!isWw170TabConfigSupported()) {
            return null;
        }
        return DomainInfo.get().ww170BottomTabInfo.ww170Workbench;
    }

    /**
     * Resolution order: a non-zero custom color for the tab wins. An unselected tab, a missing tab
     * config or an empty server color uses the default navbar resource. Otherwise the server hex
     * is parsed, with the default resource as the fallback for bad text. A stored custom color of
     * 0 reads the same as having none.
     */
    public int getTabNavbarColor(Context context, boolean isSelected, int tab) {
        int custom = getTabColor(tab);
        if (custom != 0) {
            return custom;
        }
        if (isSelected) {
            if (!isWw170TabConfigSupported()) {
                return context.getResources().getColor(ColorIds.default_navbar_color);
            }
            String hex = StringUtil.bytesToString(DomainInfo.get().ww170BottomTabInfo.ww230TabNavbarColor);
            if (TextUtils.isEmpty(hex)) {
                return context.getResources().getColor(ColorIds.default_navbar_color);
            }
            return ColorUtils.parseColor(hex, context.getResources().getColor(ColorIds.default_navbar_color));
        } else {
            return context.getResources().getColor(ColorIds.default_navbar_color);
        }
    }

    /**
     * Returns false without a profile or settings.
     */
    public boolean isReceiverMode() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        ProfileSettings profileSettings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        return profileSettings != null && profileSettings.getBool("KEY_BOOL_VOICE_PLAY_RECEIVER_MODE");
    }

    /**
     * Corp language 2 turns English-name mode on, and both services receive the opposite as their
     * Chinese mode. The config-change event carries the preference key as its payload. Without a
     * profile the previous mode is kept.
     */
    public void updateEngNameMode() {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }

        int language = Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpInfo().language;
        engNameMode = language == 2;
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().SetChineseMode(!engNameMode);
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetLargeArchService().SetChineseMode(!engNameMode);
        postConfigChange("key_setting_contact_name_model_eng");
        Logger3.info("SettingEngine", "updateEngNameMode", language, engNameMode);
    }

    /**
     * Asks the settings to update from the server, then reloads corp info; null corp info keeps
     * the previous lists. Each entry is logged unless logging is disabled.
     */
    public void updateNonEditableInfo() {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }

        Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        profile.getSettings().UpdateFromServer();
        Corpinfo.CorpConfig corpInfo = profile.refreshCorpInfo();
        if (corpInfo == null) {
            return;
        }

        nonEditableIds = corpInfo.nonEditableId;
        nonEditableFields = corpInfo.nonEditableField;

        if (!DebugConfig.logDisabled) {
            if (nonEditableIds != null) {
                for (int i = 0, length = nonEditableIds.length; i < length; i++) {
                    Logger3.info("SettingEngine", "configInfoItemEditable", "Item:", nonEditableIds[i]);
                }
            }
            if (nonEditableFields != null) {
                for (int i = 0, length = nonEditableFields.length; i < length; i++) {
                    Logger3.info("SettingEngine", "configInfoItemEditable", "CustomItem:", nonEditableFields[i]);
                }
            }
        }
    }

    /**
     * Treated as closed when there is no profile. Otherwise the stored flag decides, defaulting to
     * open.
     */
    public boolean isMeetingApnsPushClosed() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return true;
        }
        return com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDBOOLISCLOSEMEETINGAPNSPUSH, false);
    }

    /**
     * Returns null when no domain info is available.
     */
    public WwLoginKeys.TabList getNewTabList() {
        WwLoginKeys.DomainsInfo domainInfo = DomainInfo.get();
        return domainInfo != null ? domainInfo.ww300NewTabList : null;
    }

    public boolean isMeetingNotifyPushClosed() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return true;
        }
        return com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDBOOLISCLOSEMEETINGNOTIFYPUSH, false);
    }

    /**
     * Posts on com.wework.config with -1 for each numeric argument and the key as the payload.
     */
    public void postConfigChange(String key) {
        WwUtil.getEventCenter().post("com.wework.config", -1, -1, -1, key);
    }

    /**
     * Final, so a subclass cannot override it; the constructor calls it before any subclass fields
     * are set.
     */
    public final void init() {
        updateEngNameMode();
        runEmptyTask();
    }

    /**
     * Clamps the domain limit: values below 64 or above 1000 fall back to 64. Examples: 50 and
     * 2000 give 64, while 200 stays 200.
     */
    public int getMaxNameLen() {
        int maxNameLen = DomainInfo.get().maxNameLen;
        if (maxNameLen < 64 || maxNameLen > 1000) {
            maxNameLen = 64;
        }
        return maxNameLen;
    }

    /**
     * Turns the one-based corp value into a zero-based one. Missing corp info, an exception or an
     * unset 0 all give -1.
     */
    public int getMobileFocusTab() {
        int mobileFocusTab = -1;
        try {
            Corpinfo.CorpConfig corpInfo = CorpManager.get().getCurrentCorpInfo();
            if (corpInfo != null) {
                mobileFocusTab = corpInfo.mobileFocusTab - 1;
            }
            Logger3.info("SettingEngine", "mobileFocusTab : ", Integer.valueOf(mobileFocusTab));
        } catch (Exception ignored) {
        }

        return mobileFocusTab;
    }

    /**
     * Returns -2 without a profile.
     */
    public int getAutoPush() {
        if (!AccountManager3.get().isProfileExist()) {
            return -2;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_AUTO_PUSH");
    }

    /**
     * Returns the open id of the tab app only when its cached detail has a non-empty offline file
     * id, and 0 otherwise. getWorkbenchOpenIdFromTab does the same for the workbench tab entry.
     */
    public int getWorkbenchOpenId() {
        WwLoginKeys.TabAppDataInfo tabAppDataInfo = getWw170TabApp();
        if (tabAppDataInfo != null) {
            WwOpenapi.WSNewCorpAppDetail detail = AppEventReporter.get().getCachedOneCorpAppDetail(tabAppDataInfo.appId);
            if (detail != null && detail.appExtraInfo != null && detail.appExtraInfo.offlineAppFileid.length() > 0) {
                return detail.appOpenId;
            }
        }
        return 0;
    }

    public int getWorkbenchOpenIdFromTab() {
        WwLoginKeys.TabAppDataInfo mWorkbenchOpenId = getWorkbenchTabInfo();
        if (mWorkbenchOpenId != null) {
            WwOpenapi.WSNewCorpAppDetail workbenchInfo = AppEventReporter.get().getCachedOneCorpAppDetail(mWorkbenchOpenId.appId);
            if (workbenchInfo != null && workbenchInfo.appExtraInfo != null && workbenchInfo.appExtraInfo.offlineAppFileid.length() > 0) {
                return workbenchInfo.appOpenId;
            }
        }
        return 0;
    }

    /**
     * Reports against only the first case id the team service returns. The type is "expo" for an
     * exposure and "click" otherwise, and nothing is sent when there is no case id.
     */
    public void reportRedPoint(boolean isExpo, String caseID) {
        if (Application.getInstance().GetProfileManager().GetCurrentProfile() == null) {
            return;
        }
        long[] caseIds = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().GetRedPointCaseId();
        if (caseIds != null && caseIds.length > 0) {
            RedPointReport redCase = new RedPointReport();
            redCase.setType(isExpo ? "expo" : "click");
            redCase.setCaseId(caseIds[0]);
            redCase.setItem(caseID);
            redCase.report();
        }
    }

    /**
     * True only when the night no-push setting is on and the local hour is 22 or later or earlier
     * than 8, that is, from 22:00 to 07:59.
     */
    public boolean isNightPushTime() {
        if (isNoPushNight()) {
            Time t = new Time();
            t.setToNow();
            int hour = t.hour;
            if (hour > 21 || hour < 8) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stored flag means stop, so it is negated. With no profile, push counts as enabled.
     */
    public boolean isPushEnabled() {
        if (!AccountManager3.get().isProfileExist()) {
            return true;
        }
        return !Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDSTOPPUSH, false);
    }

    /**
     * Refreshes settings and corp info on every call, unlike isItemEditable, which uses the cached
     * list. No profile means not editable, and no corp info means editable.
     */
    public boolean isIdEditable(int itemId) {
        if (!AccountManager3.get().isProfileExist()) {
            return false;
        }
        Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();
        profile.getSettings().UpdateFromServer();
        Corpinfo.CorpConfig corpInfo = profile.refreshCorpInfo();
        if (corpInfo == null) {
            return true;
        }

        int[] ids = corpInfo.nonEditableId;
        if (ids != null) {
            for (int id : ids) {
                if (id == itemId) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the epoch-second end time written by setRestTime, or 0.
     */
    public int getRestTimeOut() {
        if (AccountManager3.get().isProfileExist()) {
            Logger3.info("SettingEngine", "getRestTime");
            return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getInt("KEY_REST_TIME_OUT");
        }
        return 0;
    }

    /**
     * Loads the cached field list when it is null. If corp info still has none, every field is
     * editable and the next call tries to load again.
     */
    public boolean isFieldEditable(String fieldName) {
        if (nonEditableFields == null) {
            updateNonEditableInfo();
        }
        if (nonEditableFields != null) {
            for (String field : nonEditableFields) {
                if (field.equals(fieldName)) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setNewCloudServiceClient(boolean enable) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLNEWCLOUDSERVICECLIENT, enable);
    }

    /**
     * Defaults to showing message details when there is no profile.
     */
    public boolean isShowMessageDetail() {
        if (!AccountManager3.get().isProfileExist()) {
            return true;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool("KEY_SHOW_MESSAGE_DETAIL");
    }

    public boolean isLaunch3RdAppHideAlert() {
        Corpinfo.CorpConfig corpInfo = CorpManager.get().getCurrentCorpInfo();
        boolean result = corpInfo != null && corpInfo.launch3RdAppHideAlert;
        Logger3.info("SettingEngine", "launch3RdAppHideAlert : ", result);
        return result;
    }

    /**
     * Defaults to true when there is no profile or no stored value; isShakeEnabled follows the
     * same rule.
     */
    public boolean isUseVoice() {
        if (!AccountManager3.get().isProfileExist()) {
            return true;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDBOOLUSEVOICE, true);
    }

    /**
     * A non-default custom status color wins. Otherwise only a selected tab, with tab config on
     * and a non-empty server navbar color, uses the server status value, mapped by ordinal to
     * light or dark. Any other value or case gives COLOR_DEFAULT.
     */
    public STATUS_TEXT_COLOR getStatusTextColor(boolean isSelected, int tab) {
        STATUS_TEXT_COLOR customColor = getStatusColor(tab);
        if (customColor != STATUS_TEXT_COLOR.COLOR_DEFAULT) {
            return customColor;
        }
        STATUS_TEXT_COLOR themeColor = STATUS_TEXT_COLOR.COLOR_DEFAULT;
        if (isSelected) {
            if (!isWw170TabConfigSupported()) {
                return themeColor;
            }
            WwLoginKeys.DomainsInfo domainInfo = DomainInfo.get();
            byte[] navbarColor = domainInfo.ww170BottomTabInfo.ww230TabNavbarColor;
            if (navbarColor != null && navbarColor.length != 0) {
                if (domainInfo.ww254H5StatusColor == STATUS_TEXT_COLOR.COLOR_LIGHT.ordinal()) {
                    return STATUS_TEXT_COLOR.COLOR_LIGHT;
                } else if (domainInfo.ww254H5StatusColor == STATUS_TEXT_COLOR.COLOR_DARK.ordinal()) {
                    return STATUS_TEXT_COLOR.COLOR_DARK;
                }
            }
            return themeColor;
        } else {
            return themeColor;
        }
    }

    /**
     * 查询该id是否可编辑
     */
    public boolean isItemEditable(int itemId) {
        // Loads the list lazily. If it is still null after loading, nothing is locked and every id
        // is editable.
        if (nonEditableIds == null) {
            updateNonEditableInfo();
        }

        if (nonEditableIds != null) {
            for (int id : nonEditableIds) {
                if (id == itemId) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Null items are ignored, and the item's uri is written as is, possibly null.
     */
    public void setImportantContactUri(SingleSelectItem item) {
        if (item == null) {
            return;
        }

        MeetingSettings.getInstance().getPreferences().putString("key_setting_only_important_contact_voice_new_uri", item.getmUri());
    }

    /**
     * The stored flag is the close flag, so passing true marks APNS push as closed. Returns the
     * setter's result, or false with no profile.
     */
    public boolean setMeetingApnsPush(boolean enable) {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        return com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLISCLOSEMEETINGAPNSPUSH, enable);
    }

    public void noOp(boolean disable) {
        // nothing
    }

    /**
     * Drops all custom tab and status colors; removeColors drops those of a single tab.
     */
    public void clearCaches() {
        tabColors.clear();
        statusColors.clear();
    }

    /**
     * Same as setMeetingApnsPush, but for the meeting notify close flag.
     */
    public boolean setMeetingNotifyPush(boolean enable) {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        return com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLISCLOSEMEETINGNOTIFYPUSH, enable);
    }

    public boolean isShieldConversation() {
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        ProfileSettings settings = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        return settings != null && settings.getBool("KEY_BOOL_OPEN_SHIELD_CONVERSATION");
    }

    /**
     * Clears the red point, then reports a click for it.
     */
    public void clearRedPointsAndReport(String caseID) {
        if (Application.getInstance().GetProfileManager().GetCurrentProfile() == null) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().ClearRedPoints(caseID);
        reportRedPoint(false, caseID);
    }

    public void removeColors(int tabIdx) {
        tabColors.remove(tabIdx);
        statusColors.remove(tabIdx);
    }

    /**
     * Turns the one-based corp tab index into a zero-based one. Missing corp info, an unset 0 or
     * any exception gives -1.
     */
    public int getTabH5AppIndex() {
        int tabIndex = -1;
        try {
            Corpinfo.CorpConfig corpInfo = CorpManager.get().getCurrentCorpInfo();
            if (corpInfo != null) {
                tabIndex = corpInfo.tabappIndex - 1;
            }
            Logger3.info("SettingEngine", "tabH5AppIndex : ", Integer.valueOf(tabIndex));
        } catch (Exception ignored) {
        }
        return tabIndex;
    }

    public boolean isNoPushNight() {
        if (!AccountManager3.get().isProfileExist()) {
            return false;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDBOOLNOPUSHNIGHT, false);
    }

    public void setAutoPush(int state) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setInt("KEY_AUTO_PUSH", state);
    }

    /**
     * Returns 0 unless CorpManager's corp check passes and a profile exists; in that case it
     * returns the cached default-head value.
     */
    public int getSeeGroupHeadIfTencent() {
        if (!CorpManager.get().isTencent()) {
            return 0;
        }
        if (!MK.service(IAccount.class).isProfileExist()) {
            return 0;
        }
        return getSeeGroupDefaultHead(false);
    }

    public void setNoPushNight(boolean state) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLNOPUSHNIGHT, state);
    }

    /**
     * The statistic is reported before the profile check, so it is sent even when nothing is
     * stored. The flag is written to the same key that isOnlyStarContactAlert reads.
     */
    public void setOnlyKeymanTips(boolean enable) {
        if (enable) {
            StatisticsUtil.report(78502137, "open_only_keyman_tips", 1);
        } else {
            StatisticsUtil.report(78502137, "close_only_keyman_tips", 1);
        }
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_ONLY_STAR_CONTACT_ALERT", enable);
    }

    /**
     * Returns 0 for any tab without a custom color.
     */
    public int getTabColor(int tabIdx) {
        if (!tabColors.isEmpty() && tabColors.containsKey(tabIdx)) {
            return tabColors.get(tabIdx);
        }
        return 0;
    }

    /**
     * The profile check must come first, because getProfileSettings returns null without a
     * profile.
     */
    public boolean isThirdDeviceLocked() {
        if (!AccountManager3.get().isProfileExist()) {
            return false;
        }
        return getProfileSettings().getValueBool(Common.cMDADMINTHIRDDEVICELOCK, false);
    }

    public boolean isOpenSms() {
        Corpinfo.CorpConfig corpInfo = CorpManager.get().getCurrentCorpInfo();
        boolean result = corpInfo != null && corpInfo.isOpenSms;
        Logger3.info("SettingEngine", "isOpenSms : ", result);
        return result;
    }

    public boolean shouldShowRedPoint(String item) {
        if (Application.getInstance().GetProfileManager().GetCurrentProfile() == null) {
            return false;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().ShouldDisplyRedPoint(item);
    }

    /**
     * Writes the stop flag as !p, so p means push enabled, and isPushEnabled negates it back.
     * Example: p false stores stop as true.
     */
    public void setStopPush(boolean p) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDSTOPPUSH, !p);
    }

    /**
     * Tab index 0 is ignored, so that tab always uses theme colors.
     */
    public void putTabColor(int tabIdx, int color) {
        if (tabIdx == 0) {
            return;
        }

        tabColors.put(tabIdx, color);
    }

    /**
     * Maps the stored int by ordinal. Unknown values and tab 0 give COLOR_DEFAULT.
     */
    public STATUS_TEXT_COLOR getStatusColor(int tab) {
        if (tab == 0) {
            return STATUS_TEXT_COLOR.COLOR_DEFAULT;
        }

        if (!statusColors.isEmpty() && statusColors.containsKey(tab)) {
            if (statusColors.get(tab) == STATUS_TEXT_COLOR.COLOR_DARK.ordinal()) {
                return STATUS_TEXT_COLOR.COLOR_DARK;
            } else if (statusColors.get(tab) == STATUS_TEXT_COLOR.COLOR_LIGHT.ordinal()) {
                return STATUS_TEXT_COLOR.COLOR_LIGHT;
            } else {
                return STATUS_TEXT_COLOR.COLOR_DEFAULT;
            }
        }

        return STATUS_TEXT_COLOR.COLOR_DEFAULT;
    }

    public void putStatusColor(int tabIdx, int color) {
        if (tabIdx == 0) {
            return;
        }

        statusColors.put(tabIdx, color);
    }

    /**
     * Returns true only when the one-time reset runs and the no-starred-contacts alert is shown.
     * Without a profile or a context it returns false and leaves the flag set.
     */
    public boolean checkImportantContactFirst(final Context context) {
        if (!AccountManager3.get().isProfileExist()) {
            return false;
        }
        ProfileSettings service = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
        long[] starList = service.getContactStarList();
        // The flag defaults to true. When it is true, the call resets the important-contact
        // ringtone on a background thread.
        boolean flag = MeetingSettings.getInstance().getPreferences().getBoolean("key_set_important_contact_first", true);
        if (context == null) {
            return false;
        }
        if (flag) {

            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    // The task picks the first device ringtone, or else the default notification
                    // uri, and stores it as the important-contact uri.
                    SingleSelectItem item = getInstance().getDefaultRingtoneItem();
                    getInstance().setImportantContactUri(item);
                }
            });

            MeetingSettings.getInstance().getPreferences().putBoolean("key_set_important_contact_first", false);

            // The alert is shown only when no contacts are starred. The flag is cleared either
            // way, so the reset runs once.
            if (starList == null || starList.length <= 0) {
                DialogHelper.showAlert(context, WwUtil.getString(StringIds.important_contact_tip_title), WwUtil.getString(StringIds.important_contact_tip_message), WwUtil.getString(StringIds.confirm), null, null);
                MeetingSettings.getInstance().getPreferences().putBoolean("key_set_important_contact_first", false);
                return true;
            }
        }
        return false;
    }

    /**
     * Defaults to true when never set.
     */
    public boolean isSlidingMenuEnabled() {
        return MeetingSettings.getInstance().getPreferences().getBoolean("use_sliding_menu", true);
    }

    /**
     * Guarded by the profile check because getProfileSettings returns null without a profile.
     */
    public boolean isNewCloudServiceClient() {
        if (!AccountManager3.get().isProfileExist()) {
            return false;
        }
        return getProfileSettings().getValueBool(Common.cMDBOOLNEWCLOUDSERVICECLIENT, false);
    }

    public boolean isShakeEnabled() {
        if (!AccountManager3.get().isProfileExist()) {
            return true;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getValueBool(Common.cMDBOOLUSESHAKE, true);
    }

    /**
     * Reports an exposure only when the red point is shown.
     */
    public boolean isShowItemRedWithReport(String item) {
        Logger3.info("SettingEngine", "isShowItemRed :", item);
        if (Application.getInstance().GetProfileManager().GetCurrentProfile() == null) {
            return false;
        }
        boolean show = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().ShouldDisplyRedPoint(item);
        if (show) {
            reportRedPoint(true, item);
        }
        return show;
    }

    public boolean isShowItemRed(String item) {
        Logger3.info("SettingEngine", "isShowItemRed :", item);
        if (Application.getInstance().GetProfileManager().GetCurrentProfile() == null) {
            return false;
        }
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetTeamService().ShouldDisplyRedPoint(item);
    }

    /**
     * Returns the first device ringtone when the list is non-empty, and otherwise an item with the
     * default notification uri.
     */
    public SingleSelectItem getDefaultRingtoneItem() {
        SingleSelectItem defaultItem = new SingleSelectItem();
        defaultItem.setmTitle(WwUtil.getString(StringIds.default_ringtone));
        defaultItem.setmUri(Settings.System.DEFAULT_NOTIFICATION_URI.toString());

        ArrayList<SingleSelectItem> rings = RingtoneHelper.getRingtoneList(WwUtil.context);
        return rings != null && rings.size() > 0 ? rings.get(0) : defaultItem;
    }

    public boolean isShowTabApp() {
        Corpinfo.CorpConfig corpInfo = CorpManager.get().getCurrentCorpInfo();
        boolean result = corpInfo != null && corpInfo.isShowTabapp;
        Logger3.info("SettingEngine", "isShowTabApp : ", result);
        return result;
    }

    public void setShowMessageDetail(boolean result) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_SHOW_MESSAGE_DETAIL", result);
    }

    public void setUseVoice(boolean p) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLUSEVOICE, p);
    }

    public void setSlidingMenu(boolean isSlidingMenuEnable) {
        MeetingSettings.getInstance().getPreferences().putBoolean("use_sliding_menu", isSlidingMenuEnable);
    }

    public void setShakeEnabled(boolean enable) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setValueBool(Common.cMDBOOLUSESHAKE, enable);
    }

    /**
     * Read from the system config; returns "" when no config can be loaded.
     */
    public static String getGdtAccessToken() {
        return getStringFromSystemConfig("android_gdt_accesstoken");
    }

    public static boolean isSupportShowRealName() {
        return WwUtil.appConfig.isSupportWW160ShowRealName();
    }

    public static boolean isWw170TabConfigSupported() {
        return WwUtil.appConfig.isSupportWw170BottomTabConfig();
    }

    /**
     * Standard mode excludes the local-meeting build, local-meeting mode, and packages without
     * meetings.
     */
    public static boolean isStandardMode() {
        return !isLocalMeetingBuild() && !isLocalMeetingMode() && !isNoMeetingPkg();
    }

    /**
     * Always false in production builds.
     */
    public static boolean isLocalDebugToggleOn() {
        return !DebugConfig.isProductionBuild() && DebugConfig.localDebugToggle.isOn();
    }

    public static void notifyLeftAvailableStore() {
        WwUtil.getEventCenter().post("left_available_store_event", 0, 0, 0, null);
    }

    /**
     * Only a corp value of exactly 1 turns it on, and errors keep it off.
     */
    public static boolean isMailDocCacheEnabled() {
        boolean enabled = false;
        try {
            if (Profile.getInstance().GetCorpInfoIntValueByKey("kMailDocCacheSwitch") == 1) {
                enabled = true;
            }
        } catch (Exception ignored) {
        }
        return enabled;
    }

    public static boolean isCloudServiceAvailable() {
        return CloudServiceUtil.isCouldServiceOpen() && isPlainWwMode();
    }

    /**
     * A positive value disables external contacts. A missing or unparseable value gives -1, so
     * they stay enabled.
     */
    public static boolean isConferenceExternalContactsDisabled() {
        return getSystemConfigInt("conference_disable_externalcontacts") > 0;
    }

    public static Boolean getAdaptiveDarkModeSupported() {
        return adaptiveDarkSupported;
    }

    public static Boolean getDarkModeSupported() {
        return darkModeSupported;
    }

    public static void setAdaptiveDarkModeSupported(Boolean supported) {
        SettingEngine.adaptiveDarkSupported = supported;
    }

    public static void setDarkModeSupported(Boolean supported) {
        SettingEngine.darkModeSupported = supported;
    }

    public static boolean isLocalMeetingMode() {
        return WwUtil.localMeetingMode;
    }

    public static boolean isBusinessAppAvailable() {
        return AppEventReporter.get().isAppAvailable(10084L);
    }

    public static boolean isLocalMeetingBuild() {
        return BuildConfig.useLocalMeeting;
    }

    /**
     * Only a value of exactly 1 counts as finished, and errors give false.
     */
    public static boolean isWxTimelineTestFinished() {
        boolean finished = false;
        try {
            if (com.tencent.wework.foundation.logic.Profile.getInstance().GetSystemInfoIntValueByKey("wxtimeline_test_finish") == 1) {
                finished = true;
            }
        } catch (Exception ignored) {
        }
        return finished;
    }

    public static boolean isNoMeetingPkg() {
        return BuildConfig.noMeetingPkg;
    }

    public static boolean isCalendarTopInChat() {
        return CalendarConfigManager.get().CalendarConfig_topInChat();
    }

    /**
     * Stored as a stop flag, so it is negated on both read and write.
     */
    public static boolean isShowUserEnterpriseCommonApps() {
        return !ProfileSettings.getService().hasStopShowUserEnterpriseCommonApps();
    }

    public static int getDefaultNightMode() {
        return AppCompatDelegate.getDefaultNightMode();
    }

    public static void setShowUserEnterpriseCommonApps(boolean show) {
        ProfileSettings.getService().setStopShowUserEnterpriseCommonApps(!show);
    }

    /**
     * Returns the system info value narrowed to int.
     */
    public static int getAttendanceShowAlertCount() {
        return (int) CorpManager.get().getSystemInfo("wm_attendence_show_alert_cnt");
    }

    public static void setForceFlag(boolean flag) {
        forceFlag = flag;
    }

    /**
     * Returns the corp value as is, including 0; only an exception falls back to 5000.
     */
    public static int getUrgentSendMaxSize() {
        try {
            return (int) Profile.getInstance().GetCorpInfoIntValueByKey("urgentsendmaxsize");
        } catch (Exception e) {
            return 5000;
        }
    }

    public static boolean isRoomHistorySupported() {
        return WwUtil.appConfig.isRoomHistorySupported();
    }

    public boolean isSupportApplyNewDevice() {
        return WwUtil.appConfig.isSupportWW160ApplyNewDevice();
    }

    /**
     * Submits a task with an empty body to ThreadUtil; init calls this during construction.
     */
    public void runEmptyTask() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Nothing
            }
        });
    }

    public boolean isExtraFeatureEnabled() {
        return WwUtil.appConfig.isExtraFeatureEnabled();
    }

    public boolean isEngNameMode() {
        return engNameMode;
    }

    /**
     * Always false, so isLocalRole is false as well.
     */
    public boolean isPlainMode() {
        return false;
    }

    public boolean isNoMailPluginPkg() {
        return BuildConfig.noMailPluginPkg;
    }

    public int getDefaultTabPosition() {
        return 1;
    }

    public boolean isSupportedByDefault() {
        return true;
    }

    public boolean isAvailableByDefault() {
        return true;
    }

    // Settings SettingApiImpl reads and writes.

    /** Group default-head mode for Tencent corps, as set from outside. */
    public static int sGdhMode = 0;
    /** WeChat head mode for Tencent corps, as set from outside. */
    public static int sWxhMode = 0;

    public static boolean isTencentMeetingEnabled() {
        return !isNoMeetingPkg();
    }

    public int getOfflineTabAppAgentId() {
        return getWorkbenchOpenIdFromTab();
    }

    public boolean isApplyNewDeviceSupported() {
        return isSupportApplyNewDevice();
    }

    public boolean isEnabledAlways() {
        return isSupportedByDefault();
    }

    public boolean isEnabledByDefault() {
        return isAvailableByDefault();
    }

    public boolean isLocalRole() {
        return isPlainMode();
    }

    /** Meeting documents may be shared when the corp's "meeting_doc_share" is set (lookup errors: off). */
    public boolean isMeetingDocShareEnabled() {
        try {
            return Profile.getInstance().GetCorpInfoIntValueByKey("meeting_doc_share") > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isNoMailPlugin() {
        return isNoMailPluginPkg();
    }

    /**
     * Goes through the singleton, so the first call also builds it.
     */
    public static boolean isPopFeatureEnabled() {
        return getInstance().isExtraFeatureEnabled();
    }

    public boolean isShowItemRedNoReport(String item) {
        return isShowItemRed(item);
    }

    public void setItemRedClicked(String item) {
        clearRedPointsAndReport(item);
    }

    /**
     * The argument becomes the stored close flag directly.
     */
    public boolean setMeetingApnsPushClosed(boolean closed) {
        return setMeetingApnsPush(closed);
    }

    public boolean setMeetingNotifyPushClosed(boolean closed) {
        return setMeetingNotifyPush(closed);
    }

    /**
     * Also sends the open or close statistic.
     */
    public void setOnlyStarContactAlert(boolean enabled) {
        setOnlyKeymanTips(enabled);
    }

    /**
     * Passes enabled to setStopPush, which stores it negated as the stop flag.
     */
    public void setPushEnabled(boolean enabled) {
        setStopPush(enabled);
    }

    /**
     * Delegates to noOp, so nothing is stored.
     */
    public void setRcvNewNoticeWhenAppOff(boolean enabled) {
        noOp(enabled);
    }

    public void setSlidingMenuEnabled(boolean enabled) {
        setSlidingMenu(enabled);
    }

    public void setWebColorResource(int url, int color) {
        // url serves as the tab index key, and 0 is ignored.
        putTabColor(url, color);
    }

    public void setWebStatusType(int url, int statusType) {
        // url serves as the tab index key, and 0 is ignored; statusType should be a
        // STATUS_TEXT_COLOR ordinal.
        putStatusColor(url, statusType);
    }

    public void updateSelfInfoItemEditable() {
        updateNonEditableInfo();
    }

    /** The workbench stops (or resumes) showing the user's common apps. */
    public static void setStopShowEnterpriseApps(boolean stop) {
        // Negated here and again in setShowUserEnterpriseCommonApps, so stop reaches the stored
        // stop flag unchanged.
        setShowUserEnterpriseCommonApps(!stop);
    }
}
