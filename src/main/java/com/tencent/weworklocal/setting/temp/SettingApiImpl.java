/*
 * Exposes the setting module through the ISetting interface. Most methods forward straight to
 * SettingEngine, a manager singleton or a setting screen, so other modules can read and change
 * preferences, build intents and open pages without touching those classes. A handful of methods
 * carry their own logic: the JS face-verification flow settles a JsDeferred from either the verify
 * listener or the next activity resume; red-point clearing waits on dependent items; a device log
 * dump is written through writeLogFileClear; release builds put a passcode dialog in front of the
 * debug screens; and a customer-service flag is time-throttled. State kept here is small: the
 * static wwResourceForced override, the static native-audio cache pair and the per-instance
 * throttle timestamp; all other state lives in the delegates.
 */
package com.tencent.weworklocal.setting.temp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tencent.mm.api.IdKey_78503230;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.LifecycleActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.DebugHelperProxy;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dialog.CustomInputDialog;
import com.tencent.wework.common.views.dialog.WwDialog;
import com.tencent.wework.foundation.callback.CgiError;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.foundation.logic.GrandSettingService;
import com.tencent.wework.foundation.model.pb.CliInfoProtocol;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.OpenapiDef;
import com.tencent.wework.foundation.model.pb.WwAllconfig;
import com.tencent.wework.foundation.model.pb.WwCalendar;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRemind;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.wework.setting.api.ClickDebugItemFactory;
import com.tencent.wework.setting.api.DebugItem;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.setting.api.STATUS_TEXT_COLOR;
import com.tencent.wework.setting.controller.AboutRTXActivity;
import com.tencent.wework.setting.controller.AlertListActivity;
import com.tencent.wework.setting.controller.AnnouncementListActivity;
import com.tencent.wework.setting.controller.ConversationTransferCodeActivity;
import com.tencent.wework.setting.controller.ConversationTransferringInActivity;
import com.tencent.wework.setting.controller.DebugAttendanceLocalpushEggActivity;
import com.tencent.wework.setting.controller.DebugInfoActivity;
import com.tencent.wework.setting.controller.DebugJsWebSettingActivity;
import com.tencent.wework.setting.controller.EnterpriseAppActivity;
import com.tencent.wework.setting.controller.EnterpriseAppFragment;
import com.tencent.wework.setting.controller.GenderSelectActivity;
import com.tencent.wework.setting.controller.GeneralSettingActivity;
import com.tencent.wework.setting.controller.IdentityRecognitionAgreementActivity;
import com.tencent.wework.setting.controller.InternationalIdentityReviewActivity;
import com.tencent.wework.setting.controller.LoadingFragment;
import com.tencent.wework.setting.controller.LocalPhoneNumberModifyActivity;
import com.tencent.wework.setting.controller.LoginConfigTypeActivity;
import com.tencent.wework.setting.controller.MainSettingFragment;
import com.tencent.wework.setting.controller.MainSettingFragmentV2;
import com.tencent.wework.setting.controller.MainSettingQRCodeFragment;
import com.tencent.wework.setting.controller.MoreApplicationActivity;
import com.tencent.wework.setting.controller.PhoneNumberModifyActivity;
import com.tencent.wework.setting.controller.PhoneNumberModifyConfirmActivity;
import com.tencent.wework.setting.controller.SettingAccountActivity;
import com.tencent.wework.setting.controller.SettingChatApplyActivity;
import com.tencent.wework.setting.controller.SettingCommonEditTextFragment;
import com.tencent.wework.setting.controller.SettingCommonPickerActivity;
import com.tencent.wework.setting.controller.SettingDetailActivity;
import com.tencent.wework.setting.controller.SettingExternalInfoActivity;
import com.tencent.wework.setting.controller.SettingGestureEnterpriseAppListActivity;
import com.tencent.wework.setting.controller.SettingLanguageListActivity;
import com.tencent.wework.setting.controller.SettingMineInfoActivity;
import com.tencent.wework.setting.controller.SettingPersonalInfoActivity;
import com.tencent.wework.setting.controller.SettingPrivateOldActivity;
import com.tencent.wework.setting.controller.SettingStorageCleanMainListActivity;
import com.tencent.wework.setting.controller.UserInfoEditActivity;
import com.tencent.wework.setting.controller.UserRealNameCardIdCheckActivity;
import com.tencent.wework.setting.controller.UserRealNameCheckActivity;
import com.tencent.wework.setting.controller.UserRealNameUploadIdActivity;
import com.tencent.wework.setting.controller.debug.DebugAnalyseActivity;
import com.tencent.wework.setting.controller.debug.DebugDockerListActivity;
import com.tencent.wework.setting.controller.debug.DebugFlagActivity;
import com.tencent.wework.setting.controller.debugswitch.DebugFlagSettingActivity3;
import com.tencent.wework.setting.controller.FaceVerifyManager;
import com.tencent.wework.setting.model.AlarmReminderReceiver;
import com.tencent.wework.setting.views.HaveARestDialog;
import com.tencent.weworklocal.foundation.callback.ICommonCallback;
import com.tencent.weworklocal.foundation.callback.IModifyUserInfoCallback;
import com.tencent.weworklocal.foundation.callback.IPickMessageCallback;
import com.tencent.weworklocal.foundation.callback.ISuccessCallback;
import com.tencent.weworklocal.foundation.logic.ProfileSettings;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.utils.CloudServiceUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import unnamed.VersionUpdateListener;
import unnamed.ValueHolder;
import unnamed.EnterpriseAppItemPool;
import unnamed.ResultCallback2;
import unnamed.IPrivacySettingHelper;
import unnamed.PayStatusManager;
import unnamed.CorpAppDetailCallback;
import unnamed.ConversationItem2;
import unnamed.AnnouncementDataManager;
import unnamed.EncryptionChecker;
import unnamed.TimeFormatUtil;
import unnamed.EnterpriseAppMainHelper;
import unnamed.BbsManager;
import unnamed.IdCardValidator;
import unnamed.Callback3;
import unnamed.CorpAppTypeUtil;
import unnamed.ConversationListProvider;
import unnamed.StringRes;
import unnamed.SettingResetConfig;
import unnamed.GestureLifecycleCallbacks;
import unnamed.CalEventRemindItem;
import unnamed.ToastUtil;
import unnamed.IRemindUiItem;
import unnamed.FontEngine;
import unnamed.AppBrandTestItem;
import unnamed.PrivacySettingHelper;
import unnamed.CorpInfoHelper;
import unnamed.ConfigManager2;
import unnamed.StickiedGidHelper;
import unnamed.IEnterpriseAppDataListener;
import unnamed.WorkStatusUtil;
import unnamed.FaceVerifyParam;
import unnamed.IEnterpriseAppMainHelper;
import unnamed.ActivityStack;
import unnamed.MessageHelper;
import unnamed.ConfigurableViewHelper;
import unnamed.RelaxModeManager;
import unnamed.StorageCleanListHelper2;
import unnamed.SettingEngine;
import unnamed.ActivityLifecycleCallback;
import unnamed.Router;
import unnamed.RemindAlertListCallback;
import unnamed.DeviceManager;
import unnamed.CalendarConfig;
import unnamed.VersionUpdateManager;
import unnamed.AppEventReporter;
import unnamed.AccountManager2;
import unnamed.LocationPickerView;
import unnamed.FeedbackHelper;
import unnamed.BuildEnv;
import unnamed.AppOpenManager;
import unnamed.RomUtil;
import unnamed.Logger3;
import unnamed.DeviceInfoUtil;
import unnamed.RemindDataManager;
import unnamed.TranslateConfig;
import unnamed.UrlIconInfo;
import unnamed.ILocationPickerView;
import unnamed.CorpManager;
import unnamed.EditTextValidator;
import unnamed.ElectronicPrivacySettingHelper;
import unnamed.RemindAlertItem;
import unnamed.WwLog;
import unnamed.LogPathUtil;
import unnamed.JsDeferred;
import unnamed.StringChecks;
import unnamed.AccountManager3;
import unnamed.ConversationManager;
import unnamed.DialogHelper2;
import unnamed.IElectronicPrivacySettingHelper;
import unnamed.DrawableRes;

public class SettingApiImpl implements ISetting {

    /**
     * Static override read by enableWwResource: while true, that method returns true whatever the
     * corp config holds. It starts false, and nothing in this class assigns it, so only code that
     * writes the public field can turn it on.
     */
    public static boolean wwResourceForced;

    /**
     * Writes each non-empty entry of lines as its own line of file, replacing what the file held
     * before. It is used by writeDeviceLogFile and reports problems only to the log, so callers
     * get no signal that a write failed.
     */
    private static void writeLogFileClear(File file, List<String> lines) {
        // A null or empty list, or a null file, is rejected before the file is opened, so an
        // existing file keeps its old contents instead of being truncated to nothing.
        if (lines == null || lines.size() == 0 || file == null) {
            Logger3.log(5, "LogUploadUtil", "writeLogFileClear. invalid param");
            return;
        }
        BufferedWriter bw = null;
        try {
            // FileWriter(File) opens without append and truncates the file, which is why the
            // output holds only the lines from the current call.
            bw = new BufferedWriter(new FileWriter(file));

            for (String line : lines) {
                // TextUtils.isEmpty is true for both null and "", so such entries produce no blank
                // line; each kept entry is followed by the platform line separator from newLine.
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                bw.write(line);
                bw.newLine();
            }
        } catch (Exception e) {
            // A failure while opening or writing is logged at level 6 and swallowed. Lines that
            // were buffered before the failure still go through close in the finally block.
            Logger3.logThrowable(6, "LogUploadUtil", "writeLogFile failed: " + file, e);
        } finally {
            // Closing flushes the buffer; an error while closing is ignored so it does not replace
            // the outcome already reached.
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void addDebugItem(DebugItem item) {
        // Registers the item with DebugFlagSettingActivity3's static collection; the List overload
        // further down adds several at once through addDebugItems.
        DebugFlagSettingActivity3.addDebugItem(item);
    }

    @Override
    public void backToMobileConfirmPage(Activity from, boolean fromRiskChecker) {
        Intent intent = PhoneNumberModifyConfirmActivity.obtainIntent(from, 0, fromRiskChecker);
        // CLEAR_TOP brings an existing confirm page in the task back to the front and finishes the
        // activities above it, so the user returns to that page instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        WwUtil.startActivitySimple(from, intent);
        // The success event is posted after navigation is requested, with zero numeric arguments
        // and no payload, so listeners learn only that the change happened, with no data attached.
        WwUtil.getSingletonHelper().postEvent("mobile_phone_number_modify_success", 0, 0, 0, null);
    }

    @Override
    public void checkAndJumpConvTransfer() {
        ConversationTransferCodeActivity.Param param = new ConversationTransferCodeActivity.Param();
        // Param keeps its defaults, and startActivityDefault is called without a caller context,
        // so the launch does not depend on any particular activity being passed in.
        Intent intent = ConversationTransferCodeActivity.Companion.createIntent(param);
        WwUtil.startActivityDefault(intent);
    }

    @Override
    public void checkContentEncrypt(Callback3<String> callback, WwRemind.Alert alert) {
        // The conversation is found by the alert's conversation type and id, with 0L as the third
        // argument. If none is found, the callback gets "" synchronously and no message is
        // fetched.
        ConversationItem2 conv = ConversationManager.getInstance().getConversationItem(alert.convtype, alert.conversationid, 0L);
        if (conv != null) {
            // pickMessage answers asynchronously; every branch inside calls the callback exactly
            // once, so callers get a single reply per request.
            MessageHelper.getInstance().pickMessage(conv.getId(), alert.msgId, new IPickMessageCallback() {
                @Override
                public void onResult(int errorCode, Message message) {
                    // Any non-zero error code is handled like an unencrypted message: the caller
                    // receives "" and shows no tip.
                    if (errorCode != 0) {
                        callback.call("");
                        return;
                    }

                    // The tip string is returned only when all three checks pass: encryption is
                    // enabled, this message is encrypted, and its decryption did not succeed. An
                    // encrypted message that decrypted fine yields "", and so does any message
                    // while encryption is switched off.
                    if (EncryptionChecker.isEncryptEnabled() && MessageHelper.getInstance().IsEncryptMessage(message) && !MessageHelper.getInstance().IsMessageDecryptSucc(message)) {
                        callback.call(WwUtil.getStringRes(StringRes.setting_message_encrypted_tip));
                    } else {
                        callback.call("");
                    }
                }
            });
        } else {
            callback.call("");
        }

    }

    @Override
    public void clearSystemConfig() {
        // Clears both the regular and the SaaS system config; clearSaasSystemConfig lower down
        // clears only the SaaS one.
        SettingEngine.clearSystemConfig();
        SettingEngine.clearSaasSystemConfig();
    }

    @Override
    public boolean enableWwResource() {
        String value = getCorpConfigOption("enable_wwresource");
        WwLog.logDebug("WwResources", "enableWwresource:" + value);
        // TextUtils.equals is null-safe and case-sensitive. A missing option (null) or the text
        // "TRUE" both give false unless wwResourceForced is set; only the exact string "true"
        // enables the feature.
        return wwResourceForced || TextUtils.equals(value, "true");
    }

    @Override
    public DebugItem[] getAppBrandTestCaseList() {

        ArrayList<DebugItem> debugItems = new ArrayList<>();
        ArrayList<AppBrandTestItem> appItemDataList = new ArrayList<AppBrandTestItem>();

        // Entries are added in the order they are shown in the returned array. The second and
        // fifth entries share one user name and app id, and so do the last two, so each pair opens
        // the same target and differs only in label or enter path. The last two read their
        // enter-path suffix from PayStatusManager once, when this list is built.
        appItemDataList.add(new AppBrandTestItem("gh_placeholder_1@app", "APP_ID_PLACEHOLDER_1", "CorpWxWork", "http://mmbiz.qpic.cn/mmbiz_png/tTanvU182Ow8m1ZMfIgrWiaX7WbkdZCJicjBlVdW1m1ycia1vgO5459a8xyahkgvvx8UCNZ4jQALH2WF7k2lYlSyg/0?wx_fmt=png", null));
        appItemDataList.add(new AppBrandTestItem("gh_placeholder_2@app", "APP_ID_PLACEHOLDER_2", "组件测试demo"));
        appItemDataList.add(new AppBrandTestItem("gh_placeholder_3@app", "APP_ID_PLACEHOLDER_3", "api测试demo"));
        appItemDataList.add(new AppBrandTestItem("gh_placeholder_4@app", "APP_ID_PLACEHOLDER_4", "alice的测试14号"));
        appItemDataList.add(new AppBrandTestItem("gh_placeholder_2@app", "APP_ID_PLACEHOLDER_2", "bob的测试号"));
        appItemDataList.add(new AppBrandTestItem("gh_placeholder_5@app", "APP_ID_PLACEHOLDER_5", "微信小程序示例"));
        appItemDataList.add(new AppBrandTestItem("gh_placeholder_6@app", "APP_ID_PLACEHOLDER_6", WwUtil.getStringRes(StringRes.appbrand_test_name)));
        appItemDataList.add(new AppBrandTestItem("gh_placeholder_7@app", "APP_ID_PLACEHOLDER_7", WwUtil.getStringRes(StringRes.welcome_hongbao_index_title), "", PayStatusManager.getInstance().get_WELCOME_HONGBAO_INDEX_1_SUFFIX()));
        appItemDataList.add(new AppBrandTestItem("gh_placeholder_7@app", "APP_ID_PLACEHOLDER_7", WwUtil.getStringRes(StringRes.welcome_hongbao_rank_title), "", PayStatusManager.getInstance().get_WELCOME_HONGBAO_RANK_SUFFIX()));

        // The 32 dp logo size is converted to pixels once and used for both the width and the
        // height of every entry's icon.
        final int logoSize = WwUtil.dpToPxInt(32);
        for (final AppBrandTestItem appItemData : appItemDataList) {
            // appItemData is a final loop variable, so each click callback keeps its own entry.
            // The launcher gets that entry's userName, appId and enterPath when the item is
            // tapped, not when the list is built.
            DebugItem item = ClickDebugItemFactory.createClickDebugItem(appItemData.name, null, new UrlIconInfo(appItemData.iconUrl, logoSize, logoSize), new ClickDebugItemFactory.IOnItemClickCallback() {
                @Override
                public void onClick(Activity activity) {
                    Router.getAppBrandLauncher().obtain(appItemData.userName, appItemData.appId).enterPath(appItemData.enterPath).launch(activity);
                }
            });
            debugItems.add(item);
        }

        // The presized array lets toArray fill it directly; the result length equals the number of
        // entries added above.
        return debugItems.toArray(new DebugItem[debugItems.size()]);
    }

    @Override
    public String getDBPath(String dbName) {
        // The current profile id is read from setting.json under app_data/Profiles in the app root
        // directory.
        String settingsPath = FileUtil.getAppRootDir() + "/app_data/Profiles/setting.json";
        String settingsJson = FileUtil.readUtf8Text(settingsPath);

        // The pattern needs "CurrentProfile":" followed by a non-empty value up to the next quote.
        // Without DOTALL, '.' does not match line breaks, so matches() succeeds only when the file
        // has no line break. Example: {"CurrentProfile":"p1","x":1} captures p1, and
        // getDBPath("a.db") returns <root>/app_data/Profiles/p1/a.db.
        Matcher matcher = Pattern.compile(".*?CurrentProfile\":\"(.+?)\".*").matcher(settingsJson);
        if (matcher.matches() && matcher.groupCount() >= 1) {
            String profileId = matcher.group(1);
            return FileUtil.getAppRootDir() + "/app_data/Profiles/" + profileId + "/" + dbName;
        } else {
            // When nothing matches, the method returns "" rather than null, so callers get an
            // empty path if the profile id cannot be read.
            return "";
        }
    }

    @Override
    public Intent getIntent_AlarmReminderReceiver() {
        // Builds an explicit-component intent with no action or extras. It is bound through the
        // application context, so no Activity is needed to create it.
        Intent intent = new Intent();
        intent.setClass(WwUtil.appContext, AlarmReminderReceiver.class);
        return intent;
    }

    @Override
    public WwAllconfig.systemconfig getSystemconfig_Proxy() {
        // Returns null while there is no profile manager or no current profile; getSystemConfig
        // further down reads the same config without this guard.
        if (Application.getInstance().GetProfileManager() == null
                || Application.getInstance().GetProfileManager().GetCurrentProfile() == null) {
            return null;
        }
        return SettingEngine.getSystemConfig();
    }

    @Override
    public void gotoSettingAccountActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingAccountActivity.class);
        // As with the confirm page, CLEAR_TOP reuses an existing account screen in the task and
        // finishes whatever sits above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        WwUtil.startActivitySimple(activity, intent);
    }

    /**
     * Cache pair for iLinkVoIPUseNativeAudioEnable: the Checked flag records that the value has
     * been read from SettingEngine. Both fields are static and public, so the cached answer is
     * shared by all instances and lasts for the process unless other code resets the flag.
     */
    public static boolean iLinkVoIPUseNativeAudioChecked = false;
    public static boolean iLinkVoIPUseNativeAudio = false;

    @Override
    public boolean iLinkVoIPUseNativeAudioEnable() {
        // Only the first call queries SettingEngine and logs the result; later calls return the
        // cached value even if the underlying setting has since changed.
        if (!iLinkVoIPUseNativeAudioChecked) {
            iLinkVoIPUseNativeAudio = SettingEngine.isILinkVoIPNativeAudioEnabled();
            WwLog.logInfo("SettingApiImpl", "iLinkVoIPUseNativeAudioEnable:", iLinkVoIPUseNativeAudio);
            iLinkVoIPUseNativeAudioChecked = true;
        }
        return iLinkVoIPUseNativeAudio;
    }

    @Override
    public String initDate_RemindUiItem(Time now, Time to) {
        // Time.month counts from 0, so 1 is added before formatting, and a month field of 0 is
        // shown as 1. When now and to fall in the same year, only month and day are formatted;
        // otherwise the year is included as well.
        return TimeFormatUtil.isSameYear(now, to) ? WwUtil.formatStringRes(StringRes.remind_date_month_day, to.month + 1, to.monthDay)
                : WwUtil.formatStringRes(StringRes.remind_date_year_month_day, to.year, to.month + 1, to.monthDay);
    }

    @Override
    public int initEnterpiseAppMainHelperBySettingGestureConfigActivity() {
        // Builds a throwaway helper with no data listener just to count apps. setShowAll(false)
        // and setMode(1) must run before getAppList so the count reflects that filtered mode; 1 is
        // also the value get_MODE_EDITING_EnterpriseAppMainHelper returns.
        EnterpriseAppMainHelper enterpriseAppMainHelper = new EnterpriseAppMainHelper(null);
        enterpriseAppMainHelper.setShowAll(false);
        enterpriseAppMainHelper.setMode(1);
        return enterpriseAppMainHelper.getAppList().size();
    }

    @Override
    public String initTime_RemindUiItem(Time fireTime) {
        // Hour and minute are passed as plain ints; any zero padding comes from the string
        // resource's format.
        return WwUtil.formatStringRes(StringRes.remind_time_hour_minute, fireTime.hour, fireTime.minute);
    }

    @Override
    public boolean isGesturePswEnabled() {
        // The gesture flag starts false and is read only when a profile exists, because the chain
        // below dereferences the current profile's settings.
        boolean gestureEnabled = false;
        final IAccount profileService = MK.service(IAccount.class);
        final boolean isProfileExist = profileService.isProfileExist();
        if (isProfileExist) {
            gestureEnabled = com.tencent.weworklocal.foundation.logic.Application.getInstance().
                    GetProfileManager().GetCurrentProfile().
                    getSettings().GetGesturePwd().
                    enable;
        }
        Logger3.log(4, "SharedPreferenceUtil", "isGesturePswEnabled:" + gestureEnabled);
        // The third-party device lock is read and logged in every case, even when the gesture
        // password is already on; either one being enabled makes the result true.
        boolean thirdDeviceLockEnable = getThirdDeviceLockEnable();
        Logger3.info("SharedPreferenceUtil", "isThirdDeviceLockEnable : ", Boolean.valueOf(thirdDeviceLockEnable));
        return gestureEnabled || thirdDeviceLockEnable;
    }

    @Override
    public boolean isMeetingCalBookEnable() {
        // Short-circuit order: the cloud-service and SaaS login check runs first, then
        // meetingEnabled, then tencentMeetingEnable, and a false result skips the later reads.
        return CloudServiceUtil.isCouldServiceOpenAndSaasHasLogin() && meetingEnabled() && tencentMeetingEnable();
    }

    @Override
    public boolean isSupportTextReceiptStyle() {
        // Before the profile is ready, the answer is false and profile settings are not touched.
        if (AccountManager2.isProfileReady()) {
            Common.GlobalBool isUseTextStyleItem = getProfileSetting().getValueNoThrow(Common.cMDBOOLUSETEXTRECEIPTICON, null);
            // A missing stored value (null) counts as false; setSupportTextReceiptStyle below
            // writes this same key.
            return isUseTextStyleItem != null && isUseTextStyleItem.value;
        } else {
            return false;
        }
    }

    @Override
    public boolean isTabListContainsMailTab() {
        // Scans the new tab list for a tab whose tabType is 2 and stops at the first match; a null
        // list leaves isContainMail false.
        WwLoginKeys.TabList mTabList = SettingEngine.getInstance().getNewTabList();
        boolean isContainMail = false;
        if (mTabList != null) {
            WwLoginKeys.SingleTab[] arr = mTabList.tab;
            for (WwLoginKeys.SingleTab singleTab : arr) {
                if (singleTab.tabType == 2) {
                    isContainMail = true;
                    break;
                }
            }
        }
        // Both conditions are required: a matching tab must be present and AppOpenManager must
        // report app 11008 as open. The open check runs even when no tab matched.
        boolean isMailOpen = AppOpenManager.getInstance().IsAppOpened(11008L);
        Logger3.debug("SettingApiImpl", " isTabListContainsMailTab : ", isContainMail, " isMailOpen: ", isMailOpen);
        return isContainMail && isMailOpen;
    }

    @Override
    public boolean isWechatAddFriendApplicationEnabled() {
        // Without a profile the answer is false; with a profile, a null stored value also gives
        // false.
        final IAccount profileService = MK.service(IAccount.class);
        final boolean isProfileExist = profileService.isProfileExist();
        if (isProfileExist) {
            Common.GlobalBool value = GrandSettingService.getService().getValue(Common.cMDBOOLRECIEVEWXAPPLYCONTACT);
            return value != null && value.value;
        }
        return false;
    }

    @Override
    public boolean localH5MeetingEnable() {
        // True only when app 10085 has cached info with a non-empty contentUri; null info or an
        // empty URI gives false. meetingEnabled checks the same app id.
        AppItemData appItemData = AppEventReporter.getInstance().getAppInfo(10085L);
        return appItemData != null && !TextUtils.isEmpty(appItemData.contentUri);
    }

    @Override
    public void markRedRead(String itemKey, String[] dependOnItemKeys) {
        // Clears itemKey's red point only when none of its dependent items still shows one.
        // Example: with dependOnItemKeys {"a","b"} where "b" still shows red, the loop stops at
        // "b" and itemKey stays red; if neither shows red, itemKey is marked clicked. A null or
        // empty array clears itemKey directly.
        boolean dependOnItemHidden = true;
        if (dependOnItemKeys != null && dependOnItemKeys.length > 0) {
            for (String dependentOnKey : dependOnItemKeys) {
                // Dependents are checked through isShowItemRedOnlyJudge, which calls
                // shouldShowRedPoint, not through isShowItemRed, which calls
                // isShowItemRedWithReport.
                if (isShowItemRedOnlyJudge(dependentOnKey)) {
                    dependOnItemHidden = false;
                    break;
                }
            }
            if (dependOnItemHidden) {
                setItemRedClicked(itemKey);
            }
        } else {
            setItemRedClicked(itemKey);
        }
    }

    @Override
    public boolean meetingEnabled() {
        // Synchronous check against the state currently cached for app 10085; the overload that
        // takes a callback fetches the app detail first when none is cached.
        return AppEventReporter.getInstance().isAppAvailable(10085L) && SettingEngine.isMeetingAppEnabled();
    }

    @Override
    public Intent obtainIntent_GenderSelectActivity(Activity from, int sex) {
        Intent intent = new Intent(from, GenderSelectActivity.class);
        // Uses the same "extra_key_edit_gender" key as obtainIntent_UserInfoEditActivity, so the
        // receiving screen reads the current gender from that extra.
        intent.putExtra("extra_key_edit_gender", sex);
        return intent;
    }

    @Override
    public Intent obtainIntent_PhoneNumberModifyConfirmActivity(Context from) {
        return PhoneNumberModifyConfirmActivity.obtainIntent(from);
    }

    @Override
    public Intent obtainIntent_SettingExternalInfoActivity(Context from, ConversationListProvider<Integer> displayItems) {
        // pageType 1 and displayItem -1 are set before the target screen is chosen; displayItems
        // is passed to whichever screen is opened.
        SettingExternalInfoActivity.Params params = new SettingExternalInfoActivity.Params();
        params.pageType = 1;
        params.title = WwUtil.getStringRes(StringRes.setting_external_info_title);
        params.displayItem = -1;
        Intent intent = SettingExternalInfoActivity.obtainIntent(from, params, displayItems);
        // In a personal-mode corp, the external-info intent built above is discarded. The same
        // params object gets the personal-info title and SettingPersonalInfoActivity is opened
        // instead, with pageType and displayItem unchanged.
        if (CorpManager.getInstance().isCurrentPersonalModeCorp()) {
            params.title = WwUtil.getStringRes(StringRes.setting_personal_info_title);
            intent = SettingPersonalInfoActivity.obtainIntent(from, params, displayItems);
        }
        return intent;
    }

    @Override
    public Intent obtainIntent_SettingExternalInfoActivity_From_Wxfinder(Context from) {
        // Uses the same setup as the external-info page above, but with pageType 0, scene 1, no
        // display-item provider and no personal-mode switch, so it returns an intent for
        // SettingExternalInfoActivity in all cases.
        SettingExternalInfoActivity.Params params = new SettingExternalInfoActivity.Params();
        params.pageType = 0;
        params.title = WwUtil.getStringRes(StringRes.setting_external_info_title);
        params.displayItem = -1;
        params.scene = 1;
        return SettingExternalInfoActivity.obtainIntent(from, params, null);
    }

    @Override
    public Intent obtainIntent_UserInfoEditActivity(Activity activity, String defName, String defMobile, String defPhone, String defEmail, int defGender, int editType, String defJob) {
        // Each default value goes into its own extra key, and the receiving screen reads it back
        // by that key; null strings are stored as null extras.
        Intent intent = new Intent(activity, UserInfoEditActivity.class);
        intent.putExtra("extra_key_edit_type", editType);
        intent.putExtra("extra_key_edit_mobile", defMobile);
        intent.putExtra("extra_key_edit_phone", defPhone);
        intent.putExtra("extra_key_edit_email", defEmail);
        intent.putExtra("extra_key_edit_gender", defGender);
        intent.putExtra("extra_key_edit_name", defName);
        intent.putExtra("extra_key_edit_job", defJob);
        return intent;
    }

    @Override
    public void onRest_ConversationListFragment(Fragment fragment, final ICommonCallback callback) {
        // The dialog is bound to the fragment. Its listener stores the chosen rest time in
        // ConfigManager2 before the caller is notified.
        HaveARestDialog dialog = new HaveARestDialog(fragment);
        dialog.setOnRestListener(new HaveARestDialog.OnRestListener() {
            @Override
            public void onRest(long restTime) {
                ConfigManager2.getInstance().setRestTime(restTime);
                // callback may be null. When present, it gets the fixed result (0, 0L, 0L, null),
                // so it learns only that a rest was chosen, not the time itself.
                if (callback != null) {
                    callback.call(0, 0L, 0L, null);
                }
            }
        });
        // If show() throws, the exception is logged at debug level, and setCanceledOnTouchOutside
        // is skipped because it comes after show.
        try {
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            Logger3.debug("ConversationListFragment", "onRest e:", e);
        }
    }

    @Override
    public void openWxApp(Context context, Object fromScene, OpenapiDef.CorpAppWxaInfo info) {
        // fromScene is typed as Object here. Anything that is not an IdKey_78503230.FromScene is
        // ignored and nothing opens; otherwise an empty string and false are passed on with the
        // info.
        if (fromScene instanceof IdKey_78503230.FromScene) {
            EnterpriseAppMainHelper.openWxApp(context, (IdKey_78503230.FromScene) fromScene, info, "", false);
        }
    }

    @Override
    public void refreshRedPointWithReport(Fragment fragment) {
        // Only a MainSettingFragment is refreshed. Any other fragment is ignored, and so is null,
        // because instanceof is false for null.
        if (fragment instanceof MainSettingFragment) {
            ((MainSettingFragment) fragment).refreshRedPointWithReport();
        }
    }

    @Override
    public void run_JsFuncBioassayAuthentication(final Activity activity, final JsDeferred<Map<String, Object>, CgiError, Void> deferred,
            String ticket, String extraInfo, Bundle bundle) {
        System.currentTimeMillis();
        // Name and id card are read from the bundle, which must not be null.
        String name = bundle.getString("name");
        String idCard = bundle.getString("idcard");
        // A missing or empty name or id card rejects with -100 before the verify manager is
        // touched.
        if (StringChecks.isEmpty(name) || StringChecks.isEmpty(idCard)) {
            deferred.reject(CgiError.makeReturn(-100, "empty name or idcard"));
            return;
        }
        // The manager is reset and told not to show its own result before validation, so state
        // from an earlier run is cleared even when the id card check below fails.
        FaceVerifyManager.getInstance().reset();
        FaceVerifyManager.getInstance().setShowResult(false);
        // An id card that fails IdCardValidator rejects with -97 and the manager's message for
        // that code. No listener is registered yet, so nothing else fires.
        if (!new IdCardValidator().isValid(idCard)) {
            deferred.reject(CgiError.makeReturn(-97, FaceVerifyManager.getErrorMessage(-97, Boolean.TRUE)));
            return;
        }
        final FaceVerifyManager.Listener listener = new FaceVerifyManager.Listener() {
            // guards against reporting the result more than once
            public boolean finished = false;

            // Success path. The finished flag lets the first of onDone and onFail win, since both
            // the resume hook and the manager can report and a JsDeferred must be settled only
            // once. The deferred resolves with a map holding only "code", the manager's result id;
            // the state is only logged.
            @Override
            public void onDone() {
                if (finished) {
                    return;
                }
                finished = true;
                removeSelf();
                int state = FaceVerifyManager.getInstance().getState();
                String resultId = FaceVerifyManager.getInstance().getResultId();
                Logger3.debug("SettingApiImpl", "onDone state, code=", state, resultId);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("code", resultId);
                deferred.resolve(result);
            }

            // Failure path, guarded by the same flag. If verification never started, the code is
            // -101 and the message includes the current state; otherwise the manager's own error
            // code and its message for that code are used.
            @Override
            public void onFail() {
                if (finished) {
                    return;
                }
                finished = true;
                Logger3.debug("SettingApiImpl", "onFail state=", FaceVerifyManager.getInstance().getState());
                removeSelf();
                if (!FaceVerifyManager.getInstance().isStarted()) {
                    deferred.reject(CgiError.makeReturn(-101,
                            "not start yet: " + FaceVerifyManager.getInstance().getState()));
                } else {
                    int errorCode = FaceVerifyManager.getInstance().getErrorCode();
                    deferred.reject(CgiError.makeReturn(errorCode, FaceVerifyManager.getErrorMessage(errorCode, Boolean.TRUE)));
                }
            }

            // The progress callbacks only log and never settle the deferred.
            @Override
            public void onPrepareDone(String seq) {
                Logger3.debug("SettingApiImpl", "onPrepareDone seqc=", seq);
            }

            @Override
            public void onPinCodeReady(String pinCode) {
                Logger3.debug("SettingApiImpl", "onPinCodeReady pinCode=", pinCode);
            }

            // Detaches this listener from the singleton manager so it is not kept after the first
            // outcome.
            public final void removeSelf() {
                FaceVerifyManager.getInstance().removeListener(this);
            }
        };
        // Records once, before anything starts, whether the activity's window has no token yet; if
        // reading the token throws, the window is treated as attached.
        final ValueHolder<Boolean> windowDetached = new ValueHolder<>();
        try {
            windowDetached.value = activity.getWindow().getDecorView().getWindowToken() == null;
        } catch (Exception e) {
            windowDetached.value = Boolean.FALSE;
        }
        // Only a LifecycleActivity gets the resume hook; for any other activity, the outcome
        // depends only on the manager's listener calls.
        if (activity instanceof LifecycleActivity) {
            final LifecycleActivity lifecycleActivity = (LifecycleActivity) activity;
            lifecycleActivity.addLifecycleComponent(new ActivityLifecycleCallback() {
                @Override
                public void onActivityResumed(Activity resumedActivity) {
                    super.onActivityResumed(resumedActivity);
                    // When the window had no token at call time, resumes are ignored and the hook
                    // stays registered. Otherwise, the first resume removes the hook and settles
                    // the result: onDone if the manager has flag 1048576 set, onFail if not.
                    if (windowDetached.value) {
                        return;
                    }
                    lifecycleActivity.removeLifecycleComponent(this);
                    if (FaceVerifyManager.getInstance().hasFlag(1048576)) {
                        listener.onDone();
                    } else {
                        listener.onFail();
                    }
                }
            });
        }
        // Verify type 2 with the given ticket ("" when null), marked as coming from the JS API,
        // with upload, result page and tips all turned off.
        FaceVerifyParam param = new FaceVerifyParam();
        param.verifyType = 2;
        param.bizTicket = ticket == null ? "" : ticket;
        param.fromJsApi = true;
        param.needUpload = false;
        param.needResultPage = false;
        param.needTip = false;
        // Param, listener and user info are all set on the manager before the agreement screen is
        // launched, so the listener is in place before any event can arrive.
        FaceVerifyManager.getInstance().setParam(param);
        FaceVerifyManager.getInstance().addListener(listener);
        FaceVerifyManager.getInstance().setUserInfo(name, idCard);
        activity.startActivity(new Intent(activity, IdentityRecognitionAgreementActivity.class));
    }

    @Override
    public SuperFragment createSettingCommonEditTextFragment(String title, String value, int editTextProvider, EditTextValidator validator) {
        // The button text is the shared confirm string; the other fixed arguments are 0, "" and
        // false, and editTextProvider and validator are passed through.
        return SettingCommonEditTextFragment.newInstance(title, WwUtil.getString(unnamed.StringIds.confirm), 0, value, "", false, editTextProvider, validator);
    }

    @Override
    public void debugInfo() {
        SettingEngine.logDebugInfo();
    }

    @Override
    public int disableOfDeviceStatus() {
        return 2;
    }

    @Override
    public boolean doCheckNotifyFavoriteInfo(Context context) {
        return SettingEngine.getInstance().checkImportantContactFirst(context);
    }

    @Override
    public boolean enableStarRobot() {
        return SettingEngine.isStarRobotEnabled();
    }

    @Override
    public boolean freeBusyEnabled() {
        return true;
    }

    @Override
    public Class getAboutRTXActivity() {
        return AboutRTXActivity.class;
    }

    @Override
    public String getAndUpdateCacheTranslateType() {
        return TranslateConfig.INSTANCE.getAndUpdateCacheTranslateType();
    }

    @Override
    public Intent getAnoucementIntent() {
        return AnnouncementListActivity.createIntent();
    }

    @Override
    public boolean getCalendarEntranceShow() {
        return SettingEngine.isCalendarTopInChat();
    }

    @Override
    public long getCloudDiskFileConversationLocalID() {
        return StorageCleanListHelper2.getSpecialConversationId().getLocalId();
    }

    @Override
    public boolean getCloundServiceClient() {
        return SettingEngine.getInstance().isNewCloudServiceClient();
    }

    @Override
    public String getConfigOption(String key) {
        // Reads the regular system config; getSaasConfigOption further down reads the SaaS one for
        // the same key.
        return SettingEngine.getStringFromSystemConfig(key);
    }

    @Override
    public boolean getConfigOptionBooleanValue(String key) {
        return SettingEngine.getSystemBoolConfig(key);
    }

    @Override
    public int getConfigOptionIntValue(String key) {
        return SettingEngine.getSystemConfigInt(key);
    }

    @Override
    public long getConfigOptionLongValue(String key) {
        return SettingEngine.getSystemConfigLong(key);
    }

    @Override
    public String getCorpConfigOption(String key) {
        // Makes the same call as getStringValueFromCorpConfigOption, so both return identical
        // values; getSaasCorpConfigOption goes through getStringFromSaasCorpConfig instead.
        return SettingEngine.getSaasCorpConfigOptionValue(key);
    }

    @Override
    public Corpinfo.CorpConfig getCorpInfo(boolean isNetwork) {
        return CorpInfoHelper.getCorpInfo(isNetwork);
    }

    @Override
    public int getCorpInfoIntValue(String key) {
        return SettingEngine.getCorpInfoIntByKey(key);
    }

    @Override
    public boolean getCustomerServiceAuthShut() {
        // Reads the static flag that setCustomerServiceAuthShut writes under its throttle.
        return EnterpriseAppMainHelper.customerServiceAuthShut;
    }

    @Override
    public int getDarkMode() {
        return SettingEngine.getDefaultNightMode();
    }

    @Override
    public Class getDebugAttendanceLocalpushEggActivityClass() {
        return DebugAttendanceLocalpushEggActivity.class;
    }

    @Override
    public String getDebugInfo() {
        return ActivityStack.getInstance().getDebugInfo_WeworkUtil();
    }

    @Override
    public Class getDebugJsWebSettingActivityClass() {
        return DebugJsWebSettingActivity.class;
    }

    @Override
    public String getDefaultName(long conversationLocalId) {
        return SettingEngine.getDynConvName(conversationLocalId);
    }

    @Override
    public String getDefaultUrl(long conversationLocalId) {
        return SettingEngine.getDynConvAvatar(conversationLocalId);
    }

    @Override
    public String getDeviceId(CliInfoProtocol.CliInfo cliInfo) {
        return DeviceManager.getDeviceId(cliInfo);
    }

    @Override
    public int getDeviceListSize() {
        return DeviceManager.getInstance().getDeviceList().size();
    }

    @Override
    public String getDeviceName(CliInfoProtocol.CliInfo cliInfo) {
        return DeviceManager.getDeviceName(cliInfo);
    }

    @Override
    public int getDoadloadAppbyType() {
        return SettingEngine.getDownloadAppType();
    }

    @Override
    public int getEmergencyNotificationSenderLimit() {
        return SettingEngine.getUrgentSendMaxSize();
    }

    @Override
    public Class getEnterpriseAppActivityClass() {
        return EnterpriseAppActivity.class;
    }

    @Override
    public long getFavConversationLocalID() {
        return StorageCleanListHelper2.getFavConversationId().getLocalId();
    }

    @Override
    public int getFontEngineFontSize() {
        return FontEngine.getFontSize();
    }

    @Override
    public String getGDTAccessToken() {
        return SettingEngine.getGdtAccessToken();
    }

    @Override
    public android.app.Application.ActivityLifecycleCallbacks getGestureLifeCycle() {
        return new GestureLifecycleCallbacks();
    }

    @Override
    public int getGetWorkDayValue() {
        return SettingEngine.getRestWorkDay();
    }

    @Override
    public Common.GlobalOtherCorpMsgList getGlobalOtherCorpMsgList() {
        return SettingEngine.getAllOtherCorpMsgs();
    }

    @Override
    public Class getIdentityRecognitionAgreementActivityClass() {
        return IdentityRecognitionAgreementActivity.class;
    }

    @Override
    public String getImportantContactVoiceUri() {
        return SettingEngine.getInstance().getOnlyImportantContactVoiceUri();
    }

    @Override
    public String getLastLoginTime(CliInfoProtocol.CliInfoExtend cliInfoExtend) {
        return DeviceManager.getLastLoginTime(cliInfoExtend);
    }

    @Override
    public long getMailConversationLocalID() {
        return StorageCleanListHelper2.getSettingConversationId().getLocalId();
    }

    @Override
    public String getMarkDownStyle(String key) {
        return SettingEngine.getSystemConfigStringOrZero(key);
    }

    @Override
    public int getMaxNameLen() {
        return SettingEngine.getInstance().getMaxNameLen();
    }

    @Override
    public int getMobileFocusTab() {
        return SettingEngine.getInstance().getMobileFocusTab();
    }

    @Override
    public int getMobileNotice() {
        return SettingEngine.getInstance().getAutoPush();
    }

    @Override
    public int getOfflineTabAppAgentId() {
        return SettingEngine.getInstance().getOfflineTabAppAgentId();
    }

    @Override
    public int getOfflineWorkBenchAgentId() {
        return SettingEngine.getInstance().getWorkbenchOpenId();
    }

    @Override
    public boolean getOnlyImportantContactNotify() {
        return SettingEngine.isOnlyStarContactAlert();
    }

    @Override
    public ProfileSettings getProfileSetting() {
        return SettingEngine.getProfileSettings();
    }

    @Override
    public boolean getRcvNewNotice() {
        return SettingEngine.getInstance().isPushEnabled();
    }

    @Override
    public int getRelaxEndTime() {
        return SettingEngine.getRelaxEndTime2();
    }

    @Override
    public void getRemindAlertList(RemindAlertListCallback resultHandler) {
        RemindDataManager.getInstance().getRemindAlertList(resultHandler);
    }

    @Override
    public long getRemindConfigActionTimeInMillis(int offsetInMinute) {
        return RemindDataManager.getInstance().getConfigActionTimeInMillis(offsetInMinute);
    }

    @Override
    public int getRequestCodeMail_EnterpriseAppFragment() {
        return 1;
    }

    @Override
    public int getRequestCode_FromHaveARestDialog() {
        return 200;
    }

    @Override
    public int getResId_icon_workplace_wechatwork_pay() {
        return DrawableRes.icon_workplace_wechatwork_pay;
    }

    @Override
    public int getRestTime() {
        // Reads through HaveARestDialog, whereas setRestTime writes through SettingEngine and the
        // rest dialog's listener writes through ConfigManager2.
        return HaveARestDialog.getRestTime();
    }

    @Override
    public int getRestTimeOut() {
        return SettingEngine.getInstance().getRestTimeOut();
    }

    @Override
    public byte[] getResultAttrInfo_UserInfoEditActivity(Activity activity, Intent resultData) {
        // activity is unused. getByteArrayExtra returns null when the result has no
        // "result_key_external_attr_info" extra, and resultData itself must not be null.
        byte[] bytes = resultData.getByteArrayExtra("result_key_external_attr_info");
        return bytes;
    }

    @Override
    public String getSaasConfigOption(String key) {
        return SettingEngine.getStringFromSaasSystemConfig(key);
    }

    @Override
    public boolean getSaasConfigOptionBooleanValue(String key) {
        return SettingEngine.getSaasBoolConfig(key);
    }

    @Override
    public int getSaasConfigOptionIntValue(String key) {
        return SettingEngine.getSaasConfigInt(key);
    }

    @Override
    public String getSaasCorpConfigOption(String key) {
        return SettingEngine.getStringFromSaasCorpConfig(key);
    }

    @Override
    public Corpinfo.CorpConfig getSaasCropInfo(boolean isNetwork) {
        return CorpInfoHelper.getSaasCorpInfo(isNetwork);
    }

    @Override
    public int getSaasIntValueFromSystemConfigOptions(String key) {
        return SettingEngine.getSaasInfoInt(key);
    }

    @Override
    public com.tencent.wework.foundation.logic.ProfileSettings getSaasProfileSetting() {
        com.tencent.wework.foundation.logic.ProfileSettings profileSettings = SettingEngine.getSettingsOrNull();
        return profileSettings;
    }

    @Override
    public WwAllconfig.systemconfig getSaasSystemConfig() {
        return SettingEngine.getSaasSystemConfig();
    }

    @Override
    public Class getSettingAccountActivityClass() {
        return SettingAccountActivity.class;
    }

    @Override
    public int getSettingTimeZone() {
        return SettingEngine.getTimeZoneSetting();
    }

    @Override
    public int getShortTimeHour() {
        return SettingEngine.getShortTimeHours();
    }

    @Override
    public int getShortTimeHour_SettingResetConfig() {
        // Reads from SettingResetConfig rather than from SettingEngine, as getShortTimeHour does,
        // so the two methods can return different values.
        return SettingResetConfig.getShortTimeHour();
    }

    @Override
    public boolean getShowMsgDetail() {
        return SettingEngine.getInstance().isShowMessageDetail();
    }

    @Override
    public boolean getSoundEnable() {
        return SettingEngine.getInstance().isUseVoice();
    }

    @Override
    public STATUS_TEXT_COLOR getStatusColor(boolean isFullMode, int status) {
        return SettingEngine.getInstance().getStatusTextColor(isFullMode, status);
    }

    @Override
    public String getStringValueFromCorpConfigOption(String key) {
        return SettingEngine.getSaasCorpConfigOptionValue(key);
    }

    @Override
    public WwAllconfig.systemconfig getSystemConfig() {
        // Has no profile guard, unlike getSystemconfig_Proxy, which returns null when no profile
        // is loaded.
        return SettingEngine.getSystemConfig();
    }

    @Override
    public int getTabH5AppIndex() {
        return SettingEngine.getInstance().getTabH5AppIndex();
    }

    @Override
    public int getTencentGroupHeadMode() {
        return SettingEngine.getInstance().getSeeGroupHeadIfTencent();
    }

    @Override
    public int getTencentHeadMode() {
        return SettingEngine.getInstance().getDefaultTabPosition();
    }

    @Override
    public boolean getThirdDeviceLockEnable() {
        return SettingEngine.getInstance().isThirdDeviceLocked();
    }

    @Override
    public boolean getToDoEntranceShow() {
        return false;
    }

    @Override
    public String getTranslateType() {
        return TranslateConfig.INSTANCE.getTranslateType();
    }

    @Override
    public WwAllconfig.systemconfig getUpdateInfo() {
        return VersionUpdateManager.getUpdateInfo();
    }

    @Override
    public boolean getUseSlidingMenu() {
        return SettingEngine.getInstance().isSlidingMenuEnabled();
    }

    @Override
    public boolean getVibrationEnable() {
        return SettingEngine.getInstance().isShakeEnabled();
    }

    @Override
    public int getWmAttendenceAlertCnt() {
        return SettingEngine.getAttendanceShowAlertCount();
    }

    @Override
    public int[] getWorkTimeHourMinArray(int[] defaultHM) {
        return SettingEngine.getRestWorkTimeParts(defaultHM);
    }

    @Override
    public int getWw170MobileFocusTab() {
        return SettingEngine.getInstance().getWw170MobileFocusTabIndex();
    }

    @Override
    public WwLoginKeys.TabAppDataInfo getWw170TabApp() {
        return SettingEngine.getInstance().getWw170TabApp();
    }

    @Override
    public int getWw170TabAppIndex() {
        return SettingEngine.getInstance().getTabAppIndexW170();
    }

    @Override
    public WwLoginKeys.TabAppDataInfo getWw170Workbench() {
        return SettingEngine.getInstance().getWorkbenchTabInfo();
    }

    @Override
    public int getWw230TabNavbarColor(Context context, boolean isFullMode, int tabType) {
        return SettingEngine.getInstance().getTabNavbarColor(context, isFullMode, tabType);
    }

    @Override
    public int getWw3052PreferredMobileFocusTab() {
        return SettingEngine.getPreferredMobileFocusTab();
    }

    @Override
    public int getWw308ChangeH5tabOrder() {
        return SettingEngine.getH5TabOrder();
    }

    @Override
    public String getWw308NewFocus() {
        return SettingEngine.getWw308NewFocus();
    }

    @Override
    public WwLoginKeys.TabList getWw330TabList() {
        return SettingEngine.getInstance().getNewTabList();
    }

    @Override
    public List<String> getWwLog_FeedbackHelper(boolean isCollectingWwLog, int showCount) {
        return FeedbackHelper.getWwLog(isCollectingWwLog, showCount);
    }

    @Override
    public String getYoutuResultId() {
        return FaceVerifyManager.getInstance().getResultId();
    }

    @Override
    public int get_CHN_TITLE_TEXT_SIZE() {
        return 16;
    }

    @Override
    public int get_ENG_TITLE_TEXT_SIZE() {
        return 17;
    }

    @Override
    public long get_FAV_CONV_LOC_ID() {
        return -3;
    }

    @Override
    public String get_LEFT_AVAILABLE_STORE_EVENT() {
        return "left_available_store_event";
    }

    @Override
    public int get_LENGTH_LIMIT_UserInfoEditActivity() {
        return 32;
    }

    @Override
    public long get_MAIL_CONV_LOC_ID() {
        return -2;
    }

    @Override
    public int get_MODE_EDITING_EnterpriseAppMainHelper() {
        return 1;
    }

    @Override
    public String get_TAB_CONFIG_CHANGE_EVENT() {
        return "tab_config_change_event";
    }

    @Override
    public boolean handleConvTransferScheme(String schemeUri) {
        return ConversationTransferringInActivity.handleScheme(schemeUri);
    }

    @Override
    public void handleVerifySuccess(Activity activity) {
        ConfigManager2.getInstance().handleVerifySuccess(activity);
    }

    @Override
    public boolean hasSupported_EnterpriseAppItemPool(long appid) {
        return EnterpriseAppItemPool.getInstance().hasSupported(appid);
    }

    @Override
    public boolean iLinkVoIPUpgradeEnable() {
        return SettingEngine.isILinkVoIPUpgradeEnabled();
    }

    @Override
    public int iconForMsgListMore_EnterpriseAppItemPool(long appid) {
        return EnterpriseAppItemPool.getInstance().iconForMsgListMore(appid);
    }

    @Override
    public IRemindUiItem initCalEventRemindItem(WwCalendar.CalOccurrence occurrence, long convLocalId) {
        return new CalEventRemindItem(occurrence, convLocalId);
    }

    @Override
    public Object initConfigurableViewHelper(View tabs) {
        return new ConfigurableViewHelper(tabs);
    }

    @Override
    public String initContent_RemindUiItem(WwRemind.Alert alert, WwRichmessageBase.RichMessage richMessage) {
        return MessageHelper.getInstance().parseRichMessage(alert.conversationid, richMessage, null).toString();
    }

    @Override
    public void initDarkMode() {
        SettingEngine.initDarkMode();
    }

    @Override
    public IElectronicPrivacySettingHelper initElectronicPrivacySettingHelper() {
        return new ElectronicPrivacySettingHelper();
    }

    @Override
    public SuperFragment initEnterpriseAppFragment() {
        return new EnterpriseAppFragment();
    }

    @Override
    public void initEnterpriseAppItemPool() {
        // getInstance is called only so the pool gets created; the returned instance is discarded.
        EnterpriseAppItemPool.getInstance();
    }

    @Override
    public IEnterpriseAppMainHelper initEnterpriseAppMainHelper(final IEnterpriseAppDataListener listener) {
        // Wraps the caller's listener in a forwarding adapter. The listener is captured as is, so
        // it must not be null by the time data-change events arrive.
        return new EnterpriseAppMainHelper(new IEnterpriseAppDataListener() {
            @Override
            public void onEnterpriseAppDataChanged(boolean anyChanged) {
                listener.onEnterpriseAppDataChanged(anyChanged);
            }

            @Override
            public void onEnterpriseFavoriteAppChanged() {
                listener.onEnterpriseFavoriteAppChanged();
            }
        });
    }

    @Override
    public Fragment initLoadingFragment() {
        return new LoadingFragment();
    }

    @Override
    public ILocationPickerView initLocationPickerView() {
        return new LocationPickerView();
    }

    @Override
    public SuperFragment initMainSettingFragment() {
        return new MainSettingFragment();
    }

    @Override
    public IPrivacySettingHelper initPrivacySettingHelper() {
        return new PrivacySettingHelper();
    }

    @Override
    public void initRemindDataManager() {
        RemindDataManager.getInstance().init();
    }

    @Override
    public boolean instanceOfEnterpriseAppFragment(Fragment f) {
        return f instanceof EnterpriseAppFragment;
    }

    @Override
    public boolean instanceOfLoadingFragment(Fragment f) {
        return f instanceof LoadingFragment;
    }

    @Override
    public boolean instanceOfMainSettingFragment(Fragment f) {
        return f instanceof MainSettingFragment;
    }

    @Override
    public boolean isAddMemberShareHistoryMessageDefaultSelected() {
        return SettingEngine.isShareRoomHistoryEnabled();
    }

    @Override
    public boolean isAllowStarContactPush() {
        return SettingEngine.isAllowStarContactNotify();
    }

    @Override
    public boolean isAppConvEnterDisable_EnterpriseAppItemPool(long appid) {
        return EnterpriseAppItemPool.getInstance().isAppConvEnterDisable(appid);
    }

    @Override
    public boolean isAppOpen(int appid) {
        return CorpInfoHelper.isAppOpen(appid);
    }

    @Override
    public boolean isAppOpenWithControlState(int appid) {
        return CorpInfoHelper.isAppOpenWithControlState(appid);
    }

    @Override
    public boolean isAppShow(int appid) {
        return CorpInfoHelper.isAppShow(appid);
    }

    @Override
    public boolean isAtNightAndNoDisturb() {
        return SettingEngine.getInstance().isNightPushTime();
    }

    @Override
    public boolean isAutoSaveImage() {
        try {
            // Any exception while reading the image-and-video setting falls back to true; the
            // video variant below does the same.
            return SettingEngine.getProfileSettings().getValue(Common.cMDIMAGEANDVIDEO).autoSaveImage;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public boolean isAutoSaveVideo() {
        try {
            return SettingEngine.getProfileSettings().getValue(Common.cMDIMAGEANDVIDEO).autoSaveVedio;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public boolean isCloseMeetingApnsPush() {
        return SettingEngine.getInstance().isMeetingApnsPushClosed();
    }

    @Override
    public boolean isCloseMeetingNotifyPush() {
        return SettingEngine.getInstance().isMeetingNotifyPushClosed();
    }

    @Override
    public boolean isCloudMeetingEnable() {
        return SettingEngine.isCloudServiceAvailable();
    }

    @Override
    public boolean isConferenceDisableExternalContacts() {
        return SettingEngine.isConferenceExternalContactsDisabled();
    }

    @Override
    public boolean isCorpConfigEditable(int index) {
        return SettingEngine.getInstance().isIdEditable(index);
    }

    @Override
    public boolean isCustom(WwOpenapi.WSNewCorpAppDetail appInfo) {
        return CorpAppTypeUtil.isCustom(appInfo);
    }

    @Override
    public boolean isCustomItemEditable(String name) {
        return SettingEngine.getInstance().isFieldEditable(name);
    }

    @Override
    public boolean isDarkMode() {
        return WwUtil.isDarkMode();
    }

    @Override
    public boolean isDarkModeMMKV() {
        return SettingEngine.readDarkModeFromMmkv();
    }

    @Override
    public boolean isDeviceManagerEnable() {
        return SettingEngine.getInstance().isLocalRole();
    }

    @Override
    public boolean isEngNameMode() {
        return SettingEngine.getInstance().isEngNameMode();
    }

    @Override
    public boolean isForbiddenMemberAuth() {
        // The corp info result is not used, and the answer is false in every case.
        getCorpInfo(false);
        return false;
    }

    @Override
    public boolean isGWMeetingPkg() {
        return SettingEngine.isLocalDebugToggleOn();
    }

    @Override
    public boolean isGoHomeNoDisturbMode() {
        return SettingEngine.isWorkOffNoDisturbMode();
    }

    @Override
    public boolean isHideLaunch3rdAppAlert() {
        return SettingEngine.getInstance().isLaunch3RdAppHideAlert();
    }

    @Override
    public boolean isInRestMode() {
        return SettingEngine.isRelaxTime2();
    }

    @Override
    public boolean isItemEditable(int index) {
        return SettingEngine.getInstance().isItemEditable(index);
    }

    @Override
    public boolean isLocalLoginFileExist(String path) {
        return ConfigManager2.getInstance().isLocalLoginFileExist(path);
    }

    @Override
    public boolean isLocalMeetingPkg() {
        return SettingEngine.isLocalMeetingBuild();
    }

    @Override
    public boolean isMeetingDocShareEnabled() {
        return SettingEngine.getInstance().isMeetingDocShareEnabled();
    }

    @Override
    public boolean isMergedShieldConversation() {
        return SettingEngine.getInstance().isShieldConversation();
    }

    @Override
    public boolean isMomentsTestFinish() {
        return SettingEngine.isWxTimelineTestFinished();
    }

    @Override
    public boolean isNightNoDisturb() {
        return SettingEngine.getInstance().isNoPushNight();
    }

    @Override
    public boolean isNoMailPluginPkg() {
        return SettingEngine.getInstance().isNoMailPlugin();
    }

    @Override
    public boolean isOpenSms() {
        return SettingEngine.getInstance().isOpenSms();
    }

    @Override
    public boolean isOpenWxVoipMode() {
        return SettingEngine.isOpenWxVoipMode();
    }

    @Override
    public boolean isRcvNewNoticeWhenAppOff() {
        return SettingEngine.getInstance().isEnabledByDefault();
    }

    @Override
    public boolean isRelaxModeEnabled() {
        return RelaxModeManager.isEnabled();
    }

    @Override
    public boolean isSecret_AnnouncementDataManager(int annoucmentId) {
        return AnnouncementDataManager.isSecret(annoucmentId);
    }

    @Override
    public boolean isShowItemRed(String item) {
        // There are three red-point queries: this one calls isShowItemRedWithReport,
        // isShowItemRedOnlyJudge calls shouldShowRedPoint, and isShowItemRedWithNoReport calls
        // isShowItemRedNoReport.
        return SettingEngine.getInstance().isShowItemRedWithReport(item);
    }

    @Override
    public boolean isShowItemRedOnlyJudge(String item) {
        return SettingEngine.getInstance().shouldShowRedPoint(item);
    }

    @Override
    public boolean isShowItemRedWithNoReport(String item) {
        return SettingEngine.getInstance().isShowItemRedNoReport(item);
    }

    @Override
    public boolean isShowRemindAlert() {
        return RemindDataManager.getInstance().isShowAlert();
    }

    @Override
    public boolean isShowTabApp() {
        return SettingEngine.getInstance().isShowTabApp();
    }

    @Override
    public boolean isShowWorkbencgTab() {
        return SettingEngine.getInstance().isEnabledAlways();
    }

    @Override
    public boolean isShowWxaSwitchStyle() {
        return false;
    }

    @Override
    public boolean isSilent() {
        // Silent means the auto-push value is exactly -2; setMobileNotice writes that same value.
        return SettingEngine.getInstance().getAutoPush() == -2;
    }

    @Override
    public boolean isStickiedGid() {
        return StickiedGidHelper.isStickied();
    }

    @Override
    public boolean isSupportAddMemberShareMessage() {
        return SettingEngine.isRoomHistorySupported();
    }

    @Override
    public boolean isSupportBbs() {
        return BbsManager.isSupportBbs();
    }

    @Override
    public boolean isSupportDarkMode() {
        return SettingEngine.isDarkModeSupported();
    }

    @Override
    public boolean isSupportH5Workbench() {
        return SettingEngine.getInstance().isSupportH5Workbench();
    }

    @Override
    public boolean isSupportWW160ApplyNewDevice() {
        return SettingEngine.getInstance().isApplyNewDeviceSupported();
    }

    @Override
    public boolean isSupportWW160ShowRealName() {
        return SettingEngine.isSupportShowRealName();
    }

    @Override
    public boolean isSupportWw170BottomTabConfig() {
        return SettingEngine.isWw170TabConfigSupported();
    }

    @Override
    public boolean isSupportWw170ShowTabapp() {
        return SettingEngine.getInstance().isShowTabappW170();
    }

    @Override
    public boolean isSystem(WwOpenapi.WSNewCorpAppDetail appInfo) {
        return CorpAppTypeUtil.isSystem(appInfo);
    }

    @Override
    public boolean isTencentMeetingPkg() {
        return SettingEngine.isStandardMode();
    }

    @Override
    public boolean isThirdParty(WwOpenapi.WSNewCorpAppDetail appInfo) {
        return CorpAppTypeUtil.isThirdParty(appInfo);
    }

    @Override
    public boolean isThirdPartyApp(WwOpenapi.WSNewCorpAppDetail appInfo) {
        return CorpAppTypeUtil.isThirdPartyApp(appInfo);
    }

    @Override
    public boolean isUpdateFlagShow(int flag) {
        return VersionUpdateManager.isUpdateFlagShow(flag);
    }

    @Override
    public boolean isVoicePlayReceiverMode() {
        return SettingEngine.getInstance().isReceiverMode();
    }

    @Override
    public boolean isVoipUpgradeSendCard() {
        return SettingEngine.isPopFeatureEnabled();
    }

    @Override
    public boolean isWeiXinApp(WwOpenapi.WSNewCorpAppDetail appInfo) {
        return CorpAppTypeUtil.isWeiXinApp(appInfo);
    }

    @Override
    public void jumpAboutRTXActivity(Context context) {
        try {
            Intent intent = new Intent(context, AboutRTXActivity.class);
            // Any Throwable from building or starting the intent is swallowed, so the caller gets
            // no sign that the screen did not open.
            context.startActivity(intent);
        } catch (Throwable e) {
        }
    }

    @Override
    public boolean localTencentMeetingEnable() {
        return SettingEngine.isLocalMeetingMode();
    }

    @Override
    public void logBackgroundTime() {
        GestureLifecycleCallbacks.logBackgroundTime();
    }

    @Override
    public boolean miniMeetingEnable() {
        return SettingEngine.isOtherWwMode();
    }

    @Override
    public boolean needMockSpecialConvItem_EnterpriseAppItemPool(long appid) {
        return EnterpriseAppItemPool.getInstance().needMockSpecialConvItem(appid);
    }

    @Override
    public boolean needShowServiceConsulting() {
        // Only the int value 1 shows the entry; 0 or any other number hides it.
        return getConfigOptionIntValue("service_consulting_entrance") == 1;
    }

    @Override
    public void notifyAvailableStoreWaringEvent() {
        SettingEngine.notifyLeftAvailableStore();
    }

    @Override
    public void notifyMainTabChange() {
        SettingEngine.notifyMainTabChange();
    }

    @Override
    public Intent obtainIntent_DebugAnalyseActivity(Context context) {
        return DebugAnalyseActivity.obtainIntent(context);
    }

    @Override
    public Intent obtainIntent_DebugFlagSettingActivity2(Context context) {
        return DebugFlagActivity.obtainIntent(context);
    }

    @Override
    public Intent obtainIntent_EnterpriseAdministrationSendMessageActivity(Context context, long toAppId) {
        return null;
    }

    @Override
    public Intent obtainIntent_IdentityRecognitionAgreementActivity(Activity activity) {
        return new Intent(activity, IdentityRecognitionAgreementActivity.class);
    }

    @Override
    public Intent obtainIntent_LocalPhoneNumberModifyActivity(Context activity) {
        return LocalPhoneNumberModifyActivity.obtainIntent(activity);
    }

    @Override
    public Intent obtainIntent_MainSettingFloatActivity(Context context) {
        // context must be an Activity, or the cast fails; the V2 variant and
        // start_MineQRCodeCardActivity have the same requirement.
        return MainSettingFragment.obtainIntent((Activity) context);
    }

    @Override
    public Intent obtainIntent_MainSettingV2FloatActivity(Context context) {
        return MainSettingFragmentV2.obtainIntent((Activity) context);
    }

    @Override
    public Intent obtainIntent_PhoneNumberModifyActivity(Context activity, int bindMode, int loginMode) {
        return PhoneNumberModifyActivity.obtainIntent(activity, bindMode, loginMode);
    }

    @Override
    public Intent obtainIntent_SettingChatApplyActivity(Context context) {
        return new Intent(context, SettingChatApplyActivity.class);
    }

    @Override
    public Intent obtainIntent_SettingDetailActivity(Context context) {
        return SettingDetailActivity.obtainIntent(context);
    }

    @Override
    public Intent obtainIntent_SettingLanguageListActivity(Activity activity) {
        return SettingLanguageListActivity.obtainIntent(activity);
    }

    @Override
    public Intent obtainIntent_SettingPrivateOldActivity(Context context) {
        return SettingPrivateOldActivity.obtainIntent(context);
    }

    @Override
    public Intent obtainIntent_UserRealNameCheckActivity(Context context) {
        return UserRealNameCheckActivity.obtainIntent(context);
    }

    @Override
    public Intent obtainIntent_UserRealNameUploadIdActivity(Context context, String idFront) {
        return UserRealNameUploadIdActivity.obtainIntent(context, idFront);
    }

    @Override
    public boolean onMsgListMoreClick_EnterpriseAppItemPool(Activity activity, long appid, int emitterType) {
        return EnterpriseAppItemPool.getInstance().onMsgListMoreClick(activity, appid, emitterType);
    }

    @Override
    public boolean onWorkbenchClick_EnterpriseAppItemPool(Activity activity, AppItemData appItemData, int emitterType, Object obj) {
        return EnterpriseAppItemPool.getInstance().onWorkbenchClick(activity, appItemData, emitterType, obj);
    }

    @Override
    public void openAnnounceDetail(String annouceId) {
        AnnouncementDataManager.openAnnounceDetail(annouceId);
    }

    @Override
    public boolean openGyTodoShow(Context context) {
        return false;
    }

    @Override
    public void prepareSystemConfig() {
        SettingEngine.refreshSystemConfigIfStale();
    }

    @Override
    public void refreshJsWebAfterIdCheck_UserRealNameCheckActivity() {
        UserRealNameCheckActivity.refreshJsWebAfterIdCheck();
    }

    @Override
    public WwAllconfig.systemconfig refreshSaasSystemConfig() {
        return SettingEngine.refreshSaasSystemConfig();
    }

    @Override
    public WwAllconfig.systemconfig refreshSystemConfig() {
        return SettingEngine.refreshSystemConfig();
    }

    @Override
    public void reportRedPointEvent(boolean report, String key) {
        SettingEngine.getInstance().reportRedPoint(report, key);
    }

    @Override
    public void requestDeviceList() {
        DeviceManager.getInstance().requestDeviceList();
    }

    @Override
    public void setAppLanguage(int language) {
        SettingEngine.setAppLanguage(language);
    }

    @Override
    public void setCloundServiceClient(boolean isNew) {
        SettingEngine.getInstance().setNewCloudServiceClient(isNew);
    }

    @Override
    public void setDarkMode(int mode) {
        SettingEngine.setDarkMode(mode);
    }

    @Override
    public void setDarkModeMMKV(boolean isDark) {
        SettingEngine.saveDarkModeToMmkv(isDark);
    }

    @Override
    public void setGlobalOtherCorpMsg(long corpId, long msgId, Common.GlobalOtherCorpMsgList list) {
        SettingEngine.setGlobalOtherCorpMsg(corpId, msgId, list);
    }

    @Override
    public void setGoHomeNoDisturbMode(boolean enabled) {
        SettingEngine.setWorkOffNoDisturbMode(enabled);
    }

    @Override
    public boolean setIsCloseMeetingApnsPush(boolean closed) {
        return SettingEngine.getInstance().setMeetingApnsPushClosed(closed);
    }

    @Override
    public boolean setIsCloseMeetingNotifyPush(boolean closed) {
        return SettingEngine.getInstance().setMeetingNotifyPushClosed(closed);
    }

    @Override
    public void setItemRedClicked(String item) {
        // Clears through the instance call, while setItemRedClickedNoReport goes through the
        // static clearRedPoints instead.
        SettingEngine.getInstance().setItemRedClicked(item);
    }

    @Override
    public void setItemRedClickedNoReport(String item) {
        SettingEngine.clearRedPoints(item);
    }

    @Override
    public void setMobileNotice(int autoPush) {
        SettingEngine.getInstance().setAutoPush(autoPush);
    }

    @Override
    public void setNameAndIdCard(String name, String idCard, String idType) {
        FaceVerifyManager.getInstance().setNameAndIdCard(name, idCard, idType);
    }

    @Override
    public void setNightNoDisturb(boolean enabled) {
        SettingEngine.getInstance().setNoPushNight(enabled);
    }

    @Override
    public void setOnlyImportantContactNotify(boolean enabled) {
        SettingEngine.getInstance().setOnlyStarContactAlert(enabled);
    }

    @Override
    public void setRcvNewNotice(boolean enabled) {
        SettingEngine.getInstance().setPushEnabled(enabled);
    }

    @Override
    public void setRcvNewNoticeWhenAppOff(boolean enabled) {
        SettingEngine.getInstance().setRcvNewNoticeWhenAppOff(enabled);
    }

    @Override
    public void setRelaxModeEnabled(boolean enabled) {
        RelaxModeManager.setEnabled(enabled);
    }

    @Override
    public void setRestTime(long restTime) {
        SettingEngine.setRestTime(restTime);
    }

    @Override
    public void setSaasAppLanguage(int language) {
        SettingEngine.setAppLanguageIfAllowed(language);
    }

    @Override
    public void setSettingTimeZone(int timeZone) {
        SettingEngine.setTimeZone(timeZone);
    }

    @Override
    public void setShowMsgDetail(boolean show) {
        SettingEngine.getInstance().setShowMessageDetail(show);
    }

    @Override
    public void setSoundEnable(boolean enabled) {
        SettingEngine.getInstance().setUseVoice(enabled);
    }

    @Override
    public void setStickiedGid(boolean stickied) {
        StickiedGidHelper.setStickied(stickied);
    }

    @Override
    public void setSupportAddMemberShareMessage(boolean support) {
        SettingEngine.setShareRoomHistory(support);
    }

    @Override
    public void setUpdateFlagShow(int flag) {
        VersionUpdateManager.setUpdateFlagShow(flag);
    }

    @Override
    public void setUseSlidingMenu(boolean enabled) {
        SettingEngine.getInstance().setSlidingMenuEnabled(enabled);
    }

    @Override
    public void setVibrationEnable(boolean enabled) {
        SettingEngine.getInstance().setShakeEnabled(enabled);
    }

    @Override
    public void setVoicePlayReceiverMode(boolean receiverMode) {
        SettingEngine.getInstance().setReceiverMode(receiverMode);
    }

    @Override
    public void setWebColorResource(int url, int color) {
        SettingEngine.getInstance().setWebColorResource(url, color);
    }

    @Override
    public void setWebStatusType(int url, int statusType) {
        SettingEngine.getInstance().setWebStatusType(url, statusType);
    }

    @Override
    public void set_s_gdh_mode(int mode) {
        SettingEngine.sGdhMode = mode;
    }

    @Override
    public void set_s_wxh_mode(int mode) {
        SettingEngine.sWxhMode = mode;
    }

    @Override
    public boolean shouldGyTodoShow() {
        return false;
    }

    @Override
    public WwDialog showRemindListDialog(Context context, List<RemindAlertItem> list) {
        return RemindDataManager.showRemindListDialog(context, list);
    }

    @Override
    public void showUpdateDialog(Context context, boolean force, boolean fromUser) {
        VersionUpdateManager.showUpdateDialog(context, force, fromUser);
    }

    @Override
    public void showValuePicker(String title, String[] items, int[] values, int currentValue, String currentValueStr, ResultCallback2<Integer> callback) {
        SettingCommonPickerActivity.showValuePicker(title, items, values, currentValue, currentValueStr, callback);
    }

    @Override
    public void startActivityByValueType_UserInfoEditActivity(String title, String value, String hint, int valueType, int requestCode) {
        UserInfoEditActivity.startActivityByValueType(title, value, hint, valueType, requestCode);
    }

    @Override
    public void startAnouncement() {
        AnnouncementListActivity.start();
    }

    @Override
    public void startDebugInfoActivity(Context context, String info) {
        DebugInfoActivity.start(context, info);
    }

    @Override
    public void startEnterpriseAdministrationSendMessageActivity(Context context, Intent intent) {
    }

    @Override
    public void startMoreApplicationActivity(Context context, Intent intent) {
        MoreApplicationActivity.start(context, intent);
    }

    @Override
    public void start_GeneralSettingActivity(Context context) {
        GeneralSettingActivity.start(context);
    }

    @Override
    public void start_SettingStorageCleanMainListActivity(Context context) {
        SettingStorageCleanMainListActivity.start(context);
    }

    @Override
    public void stopRest(IModifyUserInfoCallback callback) {
        RelaxModeManager.stopRest(callback);
    }

    @Override
    public boolean supportWwQyMailMerge() {
        return SettingEngine.isWwQyMailMergeSupported();
    }

    @Override
    public boolean tencentMeetingEnable() {
        return SettingEngine.isTencentMeetingEnabled();
    }

    @Override
    public String titleForAppConvName_EnterpriseAppItemPool(long appid) {
        return null;
    }

    @Override
    public AppItemData transform(WwOpenapi.WSNewCorpAppDetail detail) {
        return CorpInfoHelper.transform(detail);
    }

    @Override
    public void updateEngNameMode() {
        SettingEngine.getInstance().updateEngNameMode();
    }

    @Override
    public void updateRemindAlertRef(WwDialog dialog) {
        RemindDataManager.getInstance().updateAlertRef(dialog);
    }

    @Override
    public void updateSelfInfoItemEditable() {
        SettingEngine.getInstance().updateSelfInfoItemEditable();
    }

    @Override
    public boolean useCacheInWedoc() {
        return SettingEngine.isMailDocCacheEnabled();
    }

    @Override
    public boolean weDocListShowBanner() {
        return SettingEngine.hasWeDocBanner();
    }

    @Override
    public int workConditionToListIcon_WorkStatus(int condition) {
        return WorkStatusUtil.conditionToListIcon(condition);
    }

    @Override
    public void sendFeedback(Action1<String> logListener) {
        // observeOn moves delivery to the main thread, so logListener runs on the UI thread with
        // each emitted string.
        Observable<String> observable = FeedbackHelper.uploadLog().observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(logListener);
    }

    /**
     * Per-instance timestamp of the last accepted setCustomerServiceAuthShut call, 0 until the
     * first call. The flag it guards is static in EnterpriseAppMainHelper, so separate instances
     * of this class throttle independently.
     */
    public long lastCustomerServiceAuthShutTime = 0L;

    /**
     * Applies a new value at most once per 2000 ms window. The first call applies the value and
     * opens the window: the field goes from 0 to now. Example: a first call at t=10000 sets the
     * flag. A call at 11500 (diff 1500) is ignored. A call at 12500 (diff 2500) sets the flag and
     * moves the window start to 12500.
     */
    @Override
    public void setCustomerServiceAuthShut(boolean shut) {

        long currentTimeMillis = System.currentTimeMillis();

        if (0 == lastCustomerServiceAuthShutTime) {
            EnterpriseAppMainHelper.customerServiceAuthShut = shut;
            lastCustomerServiceAuthShutTime = currentTimeMillis;
            return;
        }

        long diff = currentTimeMillis - lastCustomerServiceAuthShutTime;

        if (diff > 2000L) {
            EnterpriseAppMainHelper.customerServiceAuthShut = shut;
            lastCustomerServiceAuthShutTime = currentTimeMillis;
        }

    }

    @Override
    public void setSupportTextReceiptStyle(boolean isSupport) {
        // Does nothing before the profile is ready. Otherwise it reads the stored flag, creates a
        // new GlobalBool if none exists, sets the value and writes it back under the key that
        // isSupportTextReceiptStyle reads.
        if (AccountManager2.isProfileReady()) {
            Common.GlobalBool isUseTextStyleItem = getProfileSetting().getValueNoThrow(Common.cMDBOOLUSETEXTRECEIPTICON, null);
            if (isUseTextStyleItem == null) {
                isUseTextStyleItem = new Common.GlobalBool();
            }
            isUseTextStyleItem.value = isSupport;
            getProfileSetting().setValueNoThrow(Common.cMDBOOLUSETEXTRECEIPTICON, isUseTextStyleItem);
        }

    }

    @Override
    public void showValuePicker_SettingCommonPickerActivity(String title, String[] items, int[] values, int currentValue, String currentValueStr, ResultCallback2<Integer> callback) {
        // Makes the same call as showValuePicker above.
        SettingCommonPickerActivity.showValuePicker(title, items, values, currentValue, currentValueStr, callback);
    }

    @Override
    public void startAlertListActivity(Activity activity) {
        WwUtil.startActivitySimple(activity, new Intent(activity, AlertListActivity.class));
    }

    @Override
    public void startDebugActivity(final Context ctx) {
        // Release builds ask for a passcode in an input dialog; other builds open
        // DebugFlagActivity at once.
        if (BuildEnv.isReleaseBuild()) {
            DialogHelper2.InputDialogConfig config = new DialogHelper2.InputDialogConfig();
            // entryTime is set only while it is still below 1, so the window counts from the first
            // entry in the process, not from each dialog, unless other code resets it.
            if (DebugHelperProxy.DebugFlag.entryTime < 1) {
                DebugHelperProxy.DebugFlag.entryTime = System.currentTimeMillis();
            }
            config.inputType = 2;
            config.positiveText = "OK";
            config.negativeText = "Close";
            config.inputListener = new CustomInputDialog.InputCallback() {
                @Override
                public boolean onInput(boolean isCancel, String text, String userToken) {
                    // 5s内有效
                    if (Math.abs(System.currentTimeMillis() - DebugHelperProxy.DebugFlag.entryTime) > 5000) {
                        return true;
                    }

                    // Outside the window, the input is ignored. Inside it, a cancel does nothing,
                    // the matching passcode opens DebugDockerListActivity and any other text shows
                    // an "error" toast. Because of Math.abs, a backward clock jump of the same
                    // size also counts as expired.
                    if (!isCancel) {
                        if (text.equals("DEBUG_PASSCODE_PLACEHOLDER")) {
                            ctx.startActivity(DebugDockerListActivity.obtainIntent(ctx));
                        } else {
                            ToastUtil.showToastText("error");
                        }
                    }

                    return true;
                }

                @Override
                public boolean onButtonClick(View btn) {
                    return false;
                }
            };

            DialogHelper2.showInputDialog(ctx, config);
        } else {
            ctx.startActivity(DebugFlagActivity.obtainIntent(ctx));
        }

    }

    @Override
    public void startInternationalIdentityReviewActivity(Context context) {
        InternationalIdentityReviewActivity.start(context, new InternationalIdentityReviewActivity.Param());
    }

    @Override
    public void startSettingExternalInfoActivity(Context context) {
        // Uses the same params as the From_Wxfinder intent, but without scene. The intent is
        // started directly through startActivityDefault, and context is used only to build it.
        SettingExternalInfoActivity.Params params = new SettingExternalInfoActivity.Params();
        params.pageType = 0;
        params.title = WwUtil.getStringRes(StringRes.setting_external_info_title);
        params.displayItem = -1;
        WwUtil.startActivityDefault(SettingExternalInfoActivity.obtainIntent(context, params, null));
    }

    @Override
    public void startSettingMineInfoActivity(Context context) {
        WwUtil.startActivityDefault(new Intent(context, SettingMineInfoActivity.class));
    }

    @Override
    public void startUserRealNameCardIdCheckActivity(Activity activity) {
        UserRealNameCardIdCheckActivity.start(activity, new UserRealNameCardIdCheckActivity.Param());
    }

    @Override
    public void start_MineQRCodeCardActivity(Context context) {
        context.startActivity(MainSettingQRCodeFragment.obtainIntent((Activity) context));
    }

    @Override
    public void start_SettingGestureEnterpriseAppListActivity(Context context) {
        WwUtil.startActivityDefault(new Intent(context, SettingGestureEnterpriseAppListActivity.class));
    }

    @Override
    public void syncFavoriteAppList_EnterpriseAppFragment(Fragment fragment) {
        // Fragments of any other type are ignored, and so is null.
        if (!(fragment instanceof EnterpriseAppFragment)) {
            return;
        }
        EnterpriseAppFragment enterpriseAppFragment = (EnterpriseAppFragment) fragment;
        enterpriseAppFragment.syncFavoriteAppList();
    }

    @Override
    public int toSeconds(int milliSeconds[]) {
        return SettingResetConfig.toSeconds(milliSeconds);
    }

    @Override
    public void updateItemState(Fragment fragment) {
        if (fragment instanceof MainSettingFragment) {
            final MainSettingFragment mainSettingFragment = (MainSettingFragment) fragment;
            mainSettingFragment.updateItemState();
        }
    }

    @Override
    public void writeDeviceLogFile() {
        //获取logFile路径
        final File logFile = new File(LogPathUtil.getDeviceLogPath());
        // Lines are gathered in this order: debug info, sdcard info, memory info, root flag, two
        // accessibility flags, device summary, ROM name, then the corp inner domain list.
        List<String> deviceLog = new ArrayList<String>();
        // A failure while reading debug info is swallowed so the rest of the log is still
        // collected; that entry is then left out.
        try {
            deviceLog.add(ConfigManager2.getInstance().getDebugInfo());
        } catch (Throwable e) {
        }
        deviceLog.add("sdcard->");
        deviceLog.add(DeviceInfoUtil.getSdcardInfo());
        deviceLog.add("devicemem->");
        deviceLog.add(DeviceInfoUtil.getMemoryInfo());

        deviceLog.add("root->" + DeviceInfoUtil.isRooted());

        // The array is read at index 0 and index 1, so getAccessibilityState must return at least
        // two values.
        boolean[] boolResult = DeviceInfoUtil.getAccessibilityState();
        deviceLog.add("isAccessibilityEnabled:" + boolResult[0]);
        deviceLog.add("isExploreByTouchEnabled:" + boolResult[1]);

        deviceLog.add(DeviceInfoUtil.getDeviceSummary().toString());
        deviceLog.add("ROM: " + RomUtil.getRomName());
        final StringBuilder sb = new StringBuilder();
        final WwAllconfig.systemconfig refSystemConfig = SettingEngine.getSystemConfig();
        // A missing config or domain list leaves the builder empty; the section header is still
        // written, with nothing after it.
        if (refSystemConfig != null && refSystemConfig.corpinnerdomainlist != null) {
            for (WwAllconfig.CorpInnerDomainItem innerDomain : refSystemConfig.corpinnerdomainlist) {
                // Entries are appended through their toString with no separator between them.
                sb.append(innerDomain);
            }
        }
        deviceLog.add("\n\n" + "corp inner domainlist->" + "\n" + sb);
        // Overwrites the device log file with these lines; null or empty entries are dropped
        // there.
        writeLogFileClear(logFile, deviceLog);
    }

    @Override
    public void addDebugItem(List<DebugItem> debugItemList) {
        DebugFlagSettingActivity3.addDebugItems(debugItemList);
    }

    @Override
    public void meetingEnabled(final ResultCallback2<Boolean> callback) {
        // If app 10085's detail is not cached, it is fetched first and the answer comes from the
        // fetch callback, whatever its error code. If it is cached, the callback runs
        // synchronously before this method returns. Both paths evaluate the same condition as
        // meetingEnabled().
        WwOpenapi.WSNewCorpAppDetail corpAppDetail = AppEventReporter.getInstance().getCachedOneCorpAppDetail(10085L);
        if (corpAppDetail == null) {
            Logger3.info("SettingApiImpl", "getCachedOneCorpAppDetail is null");
            CorpAppDetailCallback cb = new CorpAppDetailCallback() {
                @Override
                public void onResult(int errorCode, WwOpenapi.WSNewCorpAppDetail detail) {
                    callback.call(AppEventReporter.getInstance().isAppAvailable(10085L) && SettingEngine.isMeetingAppEnabled());
                }
            };
            AppEventReporter.getInstance().getOneCorpAppDetail(10085L, cb);
        } else {
            callback.call(AppEventReporter.getInstance().isAppAvailable(10085L) && SettingEngine.isMeetingAppEnabled());
        }


    }

    @Override
    public Intent obtainIntent_PhoneNumberModifyConfirmActivity(Context activity, int loginMode) {
        return PhoneNumberModifyConfirmActivity.obtainIntent(activity, loginMode);
    }

    @Override
    public void sendFeedback() {
        // Starts the upload with a subscriber that has no callbacks, so any emitted values are
        // dropped.
        Observable<String> obrv = FeedbackHelper.uploadLog();
        obrv.subscribe();
    }

    @Override
    public void showValuePicker_SettingCommonPickerActivity(String title, String[] items, int[] values, int currentValue, String currentValueStr, boolean isLMUpdateRequired, ResultCallback2<Integer> callback) {
        SettingCommonPickerActivity.showValuePicker(title, items, values, currentValue, currentValueStr, isLMUpdateRequired, callback);
    }

    @Override
    public void startInternationalIdentityReviewActivity(Context context, int mode) {
        InternationalIdentityReviewActivity.start(context, mode, new InternationalIdentityReviewActivity.Param());
    }

    @Override
    public int toSeconds(int hour, int minute) {
        return SettingResetConfig.toSeconds(hour, minute);
    }

    @Override
    public void startUserRealNameCardIdCheckActivity(Activity activity, int requestCode, int bizid, String idType) {
        UserRealNameCardIdCheckActivity.Param param = new UserRealNameCardIdCheckActivity.Param();
        // bizid goes into bizId and idType into key, and the screen is started for requestCode so
        // its result comes back to activity.
        param.bizId = bizid;
        param.key = idType;
        UserRealNameCardIdCheckActivity.startForResult(activity, requestCode, param);
    }

    @Override
    public void CheckCredName(int type, String name, String credCode, final ISuccessCallback successCallback) {
        // The inner callback allows a null successCallback; in that case the result is dropped.
        FaceVerifyManager.getInstance().checkCredName(type, name, credCode, new ISuccessCallback() {
            @Override
            public void onResult(int result) {
                if (successCallback != null) {
                    successCallback.onResult(result);
                }
            }
        });
    }

    @Override
    public String SettingExternalInfoActivity_getLoginUserCorpName() {
        // The CharSequence returned by getCorpName is converted to a String.
        return SettingExternalInfoActivity.getCorpName(AccountManager3.getInstance().getLoginUserInfo()).toString();
    }

    @Override
    public CharSequence SettingExternalInfoActivity_getLoginUserDisplayName(Context context, boolean isMainTitle) {
        return SettingExternalInfoActivity.getDisplayName(context, AccountManager3.getInstance().getLoginUserInfo(), isMainTitle);
    }

    @Override
    public long addAndGetId_StorageCleanListHelper2() {
        // Post-increment: the current value of the static counter is returned and then increased
        // by one. Example: with initTypeFilter at 5, the call returns 5 and leaves 6.
        return StorageCleanListHelper2.initTypeFilter++;
    }

    @Override
    public void batchFetchHolidayInfo_RelaxModeManager(Collection<User> users) {
        RelaxModeManager.getInstance().batchFetchHolidayInfo(users);
    }

    @Override
    public boolean calendarEnabled() {
        return SettingEngine.isBusinessAppAvailable();
    }

    @Override
    public boolean calendarServerEnabled() {
        return CalendarConfig.isServerEnabled();
    }

    @Override
    public boolean canStartCustomerService() {
        return EnterpriseAppMainHelper.canStartCustomerService();
    }

    @Override
    public void cancelRestMode(int relaxType) {
        SettingEngine.cancelRestMode(relaxType);
    }

    @Override
    public void checkAndRescheduleReminder() {
        RemindDataManager.getInstance().checkAndReschedule();
    }

    @Override
    public boolean checkControlOpenState(boolean appOpen, Corpinfo.DefaultApplication app) {
        return CorpInfoHelper.checkControlOpenState(appOpen, app);
    }

    @Override
    public boolean checkEmailAddress(String email) {
        return UserInfoEditActivity.checkEmailAddress(email);
    }

    @Override
    public boolean checkUrl(Context context, String url, DialogInterface.OnClickListener listener) {
        return FaceVerifyManager.shouldShowTip(context, url, listener);
    }

    @Override
    public void checkVersionUpdate(VersionUpdateListener updateListener, boolean autoSkipTimely) {
        VersionUpdateManager.checkVersionUpdate(updateListener, autoSkipTimely);
    }

    @Override
    public void clearAllWebColorAndStatus() {
        // Clears the whole color and status cache, while clearWebColorAndStatus below removes the
        // colors for one url key.
        SettingEngine.getInstance().clearCaches();
    }

    @Override
    public void clearBbsUnread() {
        BbsManager.getInstance().clearUnread();
    }

    @Override
    public void clearCache_AnnouncementDataManager() {
        AnnouncementDataManager.getInstance().clearCache();
    }

    @Override
    public void clearSaasSystemConfig() {
        // Clears only the SaaS config; clearSystemConfig clears both the regular and the SaaS
        // config.
        SettingEngine.clearSaasSystemConfig();
    }

    @Override
    public void clearWebColorAndStatus(int url) {
        SettingEngine.getInstance().removeColors(url);
    }

    @Override
    public Intent createIntent_LoginConfigTypeActivity(Context activity, boolean checkLoginAuth) {
        return LoginConfigTypeActivity.createIntent(activity, checkLoginAuth);
    }
}
