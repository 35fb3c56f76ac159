/*
 * Static helpers for launching the camera, login, main and conversation screens, and for building
 * diagnostic text and a device-info record. Login is one chain: startLoginActivityDefault decides
 * on pad mode and calls startLoginActivity, which first lets startLoginIfNeeded handle a missing
 * domain config and only then starts the intent from createLoginIntent. buildDebugInfo and
 * buildDeviceInfo read many global managers and static WwUtil fields. Apart from that, the class
 * keeps no state of its own; only setAppLanguage writes shared WwUtil fields. replaceDatabase runs
 * a copy job and a progress reporter on two background threads that share a flag.
 */
package com.tencent.wework.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Pair;

import com.tencent.mm.sdk.platformtools.MultiProcessMMKV;
import com.tencent.wework.common.build.BuildConfig;
import com.tencent.wework.common.launch.CustomCameraActivity_Param;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;
import com.tencent.wework.launch.ConnectReceiver;
import com.tencent.wework.launch.ForeService;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.login.util.LoginModeUtil;
import com.tencent.wework.remote.BootReceiver;
import com.tencent.wework.remote.PushService;
import com.tencent.wework.setting.api.AppItemData;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.Profile;
import com.tencent.weworklocal.foundation.logic.ProxyService;
import com.tencent.weworklocal.foundation.logic.TcntDocService2;
import com.tencent.weworklocal.foundation.model.DomainInfo;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.GraySwtichKeys;
import com.tencent.weworklocal.foundation.utils.CloudServiceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AccountUtil;
import unnamed.ConversationItem2;
import unnamed.MeetingSettings;
import unnamed.ProxyChecker;
import unnamed.MediaStoreHelper;
import unnamed.MeetingHomeLauncher;
import unnamed.ToastUtil;
import unnamed.CrashReportInfo;
import unnamed.SaasLoginManager;
import unnamed.ThreadUtil;
import unnamed.CalendarHelper;
import unnamed.ConfigManager2;
import unnamed.FileTypeRes;
import unnamed.ActivityStack;
import unnamed.StringRes4;
import unnamed.FileIconRes;
import unnamed.MessageHelper;
import unnamed.VendorPushManager;
import unnamed.DialogHelper;
import unnamed.BuildEnv;
import unnamed.AppEventReporter;
import unnamed.AccountManager2;
import unnamed.WwConfig;
import unnamed.RomUtil;
import unnamed.AudioManagerHolder;
import unnamed.Logger3;
import unnamed.ChannelInfoReader;
import unnamed.WxAppBootManager;
import unnamed.PadDeviceList;
import unnamed.CorpManager;
import unnamed.PadGrayConfig;
import unnamed.IdGenerator2;
import unnamed.AccountManager3;
import unnamed.ConversationManager;
import unnamed.DialogHelper2;
import unnamed.AppLogger;

/**
 * Holds no instance state; every member is static, so callers use it without creating an instance.
 */
public class WeworkUtil2 {
    /**
     * Computed once when the class loads by joining the base directory path and a file name, with
     * no separator added between them.
     */
    public static final String backupDbZipPath = FileUtil.getBaseDirPath() + "backupDB.zip";

    /**
     * Builds a camera intent set up for a single still photo from the back camera, with photo
     * editing and video shooting turned off and a custom result requested. It uses the application
     * context, so it needs no Activity. startPhotoCapture uses it when opNeedParam is false.
     */
    public static Intent createTakePhotoIntent() {
        CustomCameraActivity_Param param = new CustomCameraActivity_Param();
        param.needEditPhoto = false;
        param.needShootingVideo = false;
        param.needTakePhoto = true;
        param.needCustomResultMedia = true;
        param.frontCamera = false;
        // The intent comes from MessageHelper; startPhotoCapture treats a null result here as a
        // failed camera start.
        return MessageHelper.get().obtainWxappIntent_CustomCameraActivity(WwUtil.appContext, param);
    }

    /**
     * @param activity        必传参数，为空直接返回
     * @param mediaStoreHelper 传值要求activity同一个，为空直接返回
     * @param param            拍照参数，opNeedParam为true时不能为空
     * @param requestCode      返回码
     * @param opNeedParam      是否需要param参数
     */
    public static void startPhotoCapture(Activity activity, MediaStoreHelper mediaStoreHelper, Bundle param, int requestCode, boolean opNeedParam) {
        // Runs before the null checks, so when checkVoip(true) reports true the capture is dropped
        // even for valid arguments, and no toast is shown.
        if (AudioManagerHolder.get().checkVoip(true)) {
            return;
        }
        // Both are required; a null for either returns quietly with no feedback to the user.
        if (activity == null || mediaStoreHelper == null) {
            return;
        }
        try {
            Intent intent;
            // Three sources for the intent: without opNeedParam the built-in camera intent is
            // used; otherwise param is read, so param must be non-null in that case or getString
            // throws before the try can help.
            if (!opNeedParam) {
                intent = createTakePhotoIntent();
            } else if (StringUtil.isNullOrEmpty(param.getString("save_js_take_photo_path"))) {
                //若之前没有拍照的情况下
                intent = mediaStoreHelper.createCaptureIntent();
            } else {
                //之前拍过照,且指定传回拍照路径的情况
                intent = mediaStoreHelper.createCaptureIntentWithPath(param.getString("save_js_take_photo_path"));
            }
            // A null intent from any of the three branches gets the same failure toast as the
            // caught exceptions below, so the user sees one message for every start failure.
            if (intent == null) {
                //拿不到intent，就弹出提示
                ToastUtil.showResToast(StringRes4.cameraStartFailed);
            } else {
                //如果拿到了，就跳转去拍照
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (SecurityException | ActivityNotFoundException e) {
            // Only these two exception types are caught; any other exception thrown while building
            // or starting the intent goes to the caller.
            ToastUtil.showResToast(StringRes4.cameraStartFailed);
        }
    }
    /**
     *  startPhotoCapture 简化方案：必须有MediaStoreHelper
     */
    public static void startPhotoCaptureSimple(Activity activity, MediaStoreHelper mediaStoreHelper, Bundle param, int requestCode) {
        // Always passes opNeedParam as true, so callers of this version must supply a non-null
        // param Bundle.
        startPhotoCapture(activity, mediaStoreHelper, param, requestCode, true);
    }
    /**
     * Returns true only when it has started a login screen itself; startLoginActivity relies on
     * that to skip building a second login intent.
     */
    public static boolean startLoginIfNeeded(Context context, boolean isNeedShowLogo) {
        // A null domain config is the one trigger; once DomainInfo.get() returns a value this
        // method does nothing and returns false.
        if (DomainInfo.get() == null) {
            // The WwConfig flag picks between the two start screens; isNeedShowLogo reaches only
            // the second one.
            if(WwConfig.isBeginningLogin()){
                WwUtil.startActivityDefault(
                        AccountManager3.get().createIntent_LoginBeginningActivity(context));
            }else {
                WwUtil.startActivityDefault(
                        AccountManager3.get().createIntent_LoginWxAuthActivity(context, isNeedShowLogo));
            }
            // true here means a login activity was started, not that the user has logged in.
            return true;
        }

        return false;
    }

    /**
     * Returns the connection state, and shows a one-button message dialog on the given context
     * when there is no connection, so callers can simply stop when it returns false.
     */
    public static boolean checkNetworkAvailable(Context context) {
        boolean isNetworkAvailable = NetworkUtil.isNetworkConnected();
        if (!isNetworkAvailable) {
            // Passing null for the title and button listener gives a plain dialog whose confirm
            // button only closes it.
            DialogHelper.showMessageDialog(context, null,
                    WwUtil.getStringRes(StringRes4.networkUnavailable),
                    WwUtil.getStringRes(StringRes4.confirm), null);
        }

        return isNetworkAvailable;
    }

    /**
     * Turns the boot receiver, connection receiver and the two services back on if the package
     * manager reports them disabled. Each component is handled alone, so a failure on one does not
     * stop the rest.
     */
    public static void enableComponents() {
        // The list is rebuilt on every call from the class names, so renaming one of these classes
        // changes the component name passed to the package manager too.
        List<String> components = new ArrayList<>();
        components.add(BootReceiver.class.getName());
        components.add(ConnectReceiver.class.getName());
        components.add(ForeService.class.getName());
        components.add(PushService.class.getName());

        ComponentName componentName;
        int flag;
        // A failure for one component is caught and logged inside the loop, and the loop goes on
        // with the next name.
        for (String component : components) {
            try {
                componentName = new ComponentName(
                        WeworkUtil.appContext, component);
                flag = WeworkUtil.appContext.getPackageManager()
                        .getComponentEnabledSetting(componentName);
                // Tests the disabled bit of the reported state: state 2 (disabled) gives 2 & 2 = 2
                // and is re-enabled, while 0 (default) or 1 (enabled) gives 0 and is left alone,
                // so repeat calls make no extra writes.
                if ((flag & PackageManager.COMPONENT_ENABLED_STATE_DISABLED) != 0) {
                    AppLogger.logInfo("enabelComponents", "enabelComponent", component);

                    // DONT_KILL_APP lets the running process carry on while the component state
                    // changes.
                    WeworkUtil.appContext.getPackageManager()
                            .setComponentEnabledSetting(componentName,
                                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                    PackageManager.DONT_KILL_APP);
                }
            } catch (Throwable e) {
                // The caught throwable itself is not passed to the log, so only the fact that some
                // component failed is recorded.
                AppLogger.logInfo("WeworkUtil", "enabelComponents");
            }
        }
    }

    /**
     * 获取apk源目录
     */
    public static String getApkSourceDir() {
        // Returns the installed APK path for a fixed package name, or null if the package manager
        // is missing or the lookup fails in any way; getChannelId falls back to its default on
        // null.
        PackageManager pm = WwUtil.appContext.getPackageManager();
        if (pm == null)
            return null;

        ApplicationInfo app;
        try {
            // Looks up a fixed package name, not the running process's own package; any exception,
            // such as the package not being installed, turns into a null return.
            app = pm.getApplicationInfo("com.tencent.localwework", 0);
            if (app == null)
                return null;
        } catch (Exception e) {
            return null;
        }

        String sourceDir = app.sourceDir;
        return sourceDir;
    }

    /**
     * Maps the app locale to a number: 1 for English, 2 for Chinese with country TW or HK, and 0
     * for everything else, including a null or empty language.
     */
    public static int getLanguageType() {
        Locale locale = AccountUtil.getAppLocale();
        // A null locale or an empty language returns 0 here, so the later toLowerCase calls never
        // see null.
        if (locale == null || locale.getLanguage() == null
                || locale.getLanguage().length() == 0)
            return 0;

        // Compares the lowercased language, so "EN" and "en" both give 1; the country is ignored
        // for English.
        if (locale.getLanguage().toLowerCase().equals("en"))
            return 1;

        // Worked example: locale zh_HK returns 2, zh_TW returns 2, zh_CN returns 0, and fr_FR
        // falls through to the final 0.
        if (locale.getLanguage().toLowerCase().equals("zh")) {
            String country = locale.getCountry();
            if ("TW".equals(country) || "HK".equals(country))
                return 2;

            return 0;
        }

        return 0;
    }

    /**
     * Gives a channel number read from the APK's source directory, or the fixed default 200001 on
     * each failure path: ProxyChecker disabled, no source directory, no readable info, or any
     * throwable while reading.
     */
    public static int getChannelId() {
        if (!ProxyChecker.isEnabled()) {
            return 200001;
        }

        // Depends on getApkSourceDir, which looks up a fixed package name and can return null.
        String sourceDir = getApkSourceDir();
        if (sourceDir == null) {
            return 200001;
        }

        try {
            // Throwable is caught here, so even errors from reading or parsing the APK only end up
            // in the verbose log and the default value.
            ChannelInfoReader result = ChannelInfoReader.read(sourceDir);
            if (result != null && result.getInfo() != null) {
                int channelId = result.getInfo().channelId;
                Logger3.v("WeworkUtil", "getChanelId", sourceDir, channelId);
                return channelId;
            } else {
                Logger3.v("WeworkUtil", "getChanelId apkExt != null && apkExt.getBody() != null");
            }
        } catch (Throwable e) {
            Logger3.v("WeworkUtil", "getChanelId getChanelId", e);
        }

        // Reached both after a null result and after a caught throwable.
        return 200001;
    }

    /**
     * Builds one newline-separated text report from build constants, device and network details,
     * domain and push settings, feature switches, corp security settings, pad detection, mail,
     * proxy and login info. It only reads state, but many values are reached through chains of
     * getters with no null checks, so a missing profile or manager makes it throw instead of
     * giving a partial report.
     */
    public static String buildDebugInfo() {
        StringBuilder msg = new StringBuilder(128);
        // Read once at the start; the domain section further down uses this snapshot and is
        // skipped when it is null.
        final WwLoginKeys.DomainsInfo domain = DomainInfo.get();
        // The corp message goes first, and only when it is non-empty.
        if (!StringUtil.isNullOrEmpty(BuildConfig.CORP_MESSAGE)) {
            msg.append(BuildConfig.CORP_MESSAGE);
            msg.append("\n");
        }
        // The file-descriptor limits are read here but added near the end of the first block, as
        // the pair's first and second values.
        Pair fdLimits = WwUtil.getOpenFileLimit();
        msg.append("vid: ");
        msg.append(WwUtil.sequenceBase);
        msg.append("\n");
        msg.append("saas vid: ");
        msg.append(AccountManager2.getSaasVid());
        msg.append("\n");
        msg.append("corpId: ");
        msg.append(WwUtil.uptimeMarkN);
        msg.append("\n");
        msg.append("uuid: ");
        msg.append(IdGenerator2.getUuid());
        msg.append("\n");
        msg.append("logId: ");
        // Each link in this chain is dereferenced without a check, so the report needs a current
        // profile with a service manager and report service.
        msg.append(Application.getInstance().GetProfileManager()
                .GetCurrentProfile().getServiceManager()
                .GetAppReportService().getLogId());
        msg.append("\n");
        msg.append("包名: ");
        msg.append(WwUtil.processPackageName);
        msg.append("\n");
        msg.append("版本: ");
        msg.append(WwUtil.getAppBaseName());
        msg.append("\n");
        msg.append("版本号: ");
        msg.append(WwUtil.getBuildCode());
        msg.append("\n");
        msg.append("tinker patch md5: ");
        msg.append(ActivityStack.get().getTinkerPatchVersion());
        msg.append("\n");
        msg.append("build号: ");
        msg.append(WwUtil.versionSuffix);
        msg.append("\n");
        msg.append("abi架构: ");
        msg.append(WwUtil.cachedDomainKey);
        msg.append("\n");
        msg.append("channel: ");
        msg.append(WwUtil.buildFlavor);
        msg.append("\n");
        msg.append("Git提交: ");
        msg.append(BuildConfig.GIT_SHA);
        msg.append("\n");
        msg.append("蓝盾项目名: ");
        msg.append(BuildConfig.LANDUN_CI_PROJECT_NAME);
        msg.append("\n");
        msg.append("蓝盾任务名: ");
        msg.append(BuildConfig.LANDUN_CI_PIPELINE_NAME);
        msg.append("\n");
        msg.append("蓝盾任务buildno: ");
        msg.append(BuildConfig.LANDUN_CI_BUILD_NUM);
        msg.append("\n");
        msg.append("IS_GOV_PACKAGE: ");
        msg.append(BuildConfig.IS_GOV_PACKAGE);
        msg.append("\n");
        msg.append("IS_CUSTOM_PACKAGE: ");
        msg.append(BuildConfig.IS_CUSTOM_PACKAGE);
        msg.append("\n");
        msg.append("WwConfig.isPublish(): ");
        msg.append(WwConfig.isPublish());
        msg.append("\n");
        msg.append("APP_LAUNCH_SCHEME: ");
        msg.append(WwUtil.getMetaDataValue("APP_LAUNCH_SCHEME"));
        msg.append("\n");
        msg.append("网络: ");
        msg.append(WwNetworkUtils.getNetworkTypeName());
        msg.append("\n");
        msg.append("DeviceId: ");
        msg.append(WwUtil.getImei());
        msg.append("\n");
        // buglyuuid
        msg.append("buglyUUID: ");
        // The crash-report uuid comes from a static instance field of CrashReportInfo.
        msg.append(CrashReportInfo.instance.getUuid());
        msg.append("\n");
        msg.append("BUGLY_BUILD_NO: ");
        msg.append(BuildConfig.BUGLY_BUILD_NO);
        msg.append("\n");
        msg.append("encodeDeviceModel: ");
        // The device model is added Base64-encoded here, and in plain form again in the pad
        // section below.
        msg.append(WwUtil.base64Encode(WwUtil.getDeviceModel()));
        msg.append("\n");
        msg.append("ROM: ");
        msg.append(RomUtil.getRomName());
        msg.append("\n");
        msg.append("外部存储目录: ");
        msg.append(FileUtil.baseDirName);
        msg.append("\n");
        msg.append("fdSoftLimit");
        msg.append(fdLimits.first);
        msg.append("\n");
        msg.append("fdHardLimit");
        msg.append(fdLimits.second);
        msg.append("\n");

        // The short-connection block begins here: address, cache-size levels for false and true,
        // and the https flag, then the domain host lists.
        msg.append("\n短连接: \n");

        msg.append("当前地址: ");
        msg.append(WwUtil.getDeviceCode());
        msg.append(":");
        // Written as code:level/level, where the first level is getCacheSizeLevel(false) and the
        // second getCacheSizeLevel(true).
        msg.append(WwUtil.getCacheSizeLevel(false));
        msg.append("/");
        msg.append(WwUtil.getCacheSizeLevel(true));
        msg.append("\n");
        msg.append("开启https: ");
        msg.append(WwUtil.isFeatureOpen());
        msg.append("\n");

        // Each of the four host entries checks its own sub-object, so a missing intranet or
        // extranet part prints "[]" and port 0 instead of throwing.
        if (domain != null) {
            msg.append("内网配置: ");
            // The short host list comes out through Arrays.toString, so a two-host list prints as
            // "[a, b]".
            msg.append(domain.intranetDomainsInfo != null ? Arrays.toString(domain.intranetDomainsInfo.shortHostList) : "[]");
            msg.append("\n");

            msg.append("内网http/https端口: ");
            // The short ports fall back to the string "0" while the long ports further down fall
            // back to the int 0; both print the same text.
            msg.append(domain.intranetDomainsInfo != null ? domain.intranetDomainsInfo.shortPort : "0");
            msg.append("/");
            msg.append(domain.intranetDomainsInfo != null ? domain.intranetDomainsInfo.httpsShortPort : "0");
            msg.append("\n");

            msg.append("外网配置: ");
            msg.append(domain.extranetDomainsInfo != null ? Arrays.toString(domain.extranetDomainsInfo.shortHostList) : "[]");
            msg.append("\n");

            msg.append("外网http/https端口: ");
            msg.append(domain.extranetDomainsInfo != null ? domain.extranetDomainsInfo.shortPort : "0");
            msg.append("/");
            msg.append(domain.extranetDomainsInfo != null ? domain.extranetDomainsInfo.httpsShortPort : "0");
            msg.append("\n");

            msg.append("内网配置: ");
            msg.append(domain.intranetDomainsInfo != null ? Arrays.toString(domain.intranetDomainsInfo.longHostList) : "[]");
            msg.append(":");
            msg.append(domain.intranetDomainsInfo != null ? domain.intranetDomainsInfo.longPort : 0);
            msg.append("\n");

            msg.append("外网配置: ");
            msg.append(domain.extranetDomainsInfo != null ? Arrays.toString(domain.extranetDomainsInfo.longHostList) : "[]");
            msg.append(":");
            msg.append(domain.extranetDomainsInfo != null ? domain.extranetDomainsInfo.longPort : 0);
            msg.append("\n");
        }
        // The cloud-service block is added only when that service is on; loginUser is used without
        // a null check inside it.
        if (CloudServiceUtil.isCouldServiceOpen()) {
            User loginUser = AccountManager3.get().getLoginUser();
            msg.append("\n");
            msg.append("云服务：");
            msg.append("\n");
            msg.append("login user name: ");
            msg.append(loginUser.getName());
            msg.append("\n");
            msg.append("login corp name: ");
            msg.append(loginUser.getCorpName());
            msg.append("\n");
            msg.append("saas gid: ");
            msg.append(AccountManager2.getSaasGid());
            msg.append("\n");
            msg.append("saas vid: ");
            msg.append(AccountManager2.getCloudSaasVid());
            msg.append("\n");
            msg.append("saas corpid: ");
            msg.append(AccountManager2.getSaasCorpId());
            msg.append("\n");
            msg.append("local2saas vid: ");
            msg.append(loginUser.getSaasVid());
            msg.append("\n");
            msg.append("has login saas: ");
            msg.append(SaasLoginManager.get().isSaasLogin());
            msg.append("\n");
            msg.append("isHalfLogin: ");
            msg.append(SaasLoginManager.get().isSaasHalfLogin());
            msg.append("\n");
        }

        com.tencent.weworklocal.foundation.logic.PushService pushService = Application.getInstance().GetProfileManager()
                .GetCurrentProfile().getServiceManager().GetPushService();
        com.tencent.weworklocal.foundation.logic.PushService.TokenInfo token;
        // A throwable from getToken is caught and treated as no token, which leaves out the
        // long-connection block and does not abort the report.
        try {
            token = pushService.getToken();
        } catch (Throwable e) {
            token = null;
        }
        // The long-connection block needs a token; its creation time is in seconds and is
        // multiplied by 1000 for DateFormat, so a value of 60 becomes 60000 ms.
        if (token != null && pushService != null) {
            // 长连接地址
            msg.append("\n长连接: \n");
            msg.append("状态: ");
            msg.append(pushService.isConnected() ? "连通" : "未连通");
            msg.append("\n");

            msg.append("token: ");
            msg.append(token.mToken);
            msg.append("\n");
            msg.append("创建时间: ");
            msg.append(DateFormat.format("yyyy.MM.dd-HH:mm:ss",
                    token.mCreateTime * 1000l));
            msg.append("\n");
            msg.append("当前地址: ");
            msg.append(pushService.getHost());
            msg.append(":");
            msg.append(pushService.getPort());
            msg.append("\n");

        }

        // Push types other than the five listed cases keep the default label; for example type 3
        // gets its own label while type 7 stays at the default.
        String pushName = "未知";
        int pushType = Application.getPushType();
        switch (pushType) {
            case 2:
                pushName = "小米";
                break;
            case 12:
                pushName = "荣耀";
                break;
            case 3:
                pushName = "华为";
                break;
            case 4:
                pushName = "oppo";
                break;
            case 5:
                pushName = "vivo";
                break;
        }
        // The chosen push name is printed twice, once alone and once after its label, followed by
        // the raw pushType number.
        msg.append("\n");
        msg.append(pushName);
        msg.append("\n");
        msg.append("push name");
        msg.append(pushName + "\n");
        msg.append("push type");
        msg.append(pushType + "\n");
        msg.append("token: ");
        // The push SDK service is looked up again for each of the two lines, the token and the
        // status; the status text depends only on isUsePushSdk.
        msg.append(com.tencent.wecomponent.MK.service(com.tencent.wework.pushsdk.api.IPushSdk.class).getHuaweiPushToken());
        msg.append("\n");
        msg.append("状态: ");
        msg.append(com.tencent.wecomponent.MK.service(com.tencent.wework.pushsdk.api.IPushSdk.class).isUsePushSdk() ? "正常" : "未上报token");
        msg.append("\n");

        // The admin-side config block: each line shows the current result of one getter or
        // delegate flag, read at the time of the call.
        msg.append("\n管理端配置\n");
        msg.append("服务器版本: ");
        msg.append(WwUtil.getServerVersion());
        msg.append("\n");
        msg.append("微信登录: ");
        msg.append(WwUtil.isLiveEnabled());
        msg.append("\n");
        msg.append("红包: ");
        msg.append(WwUtil.isTestChannel());
        msg.append("\n");
        msg.append("审计: ");
        msg.append(WwUtil.isProductionEnv());
        msg.append("\n");
        msg.append("voip: ");
        msg.append(WwUtil.isNotifyEnabled());
        msg.append("\n");
        msg.append("分享位置: ");
        msg.append(WwUtil.isPushEnabled());
        msg.append("\n");
        msg.append("忘记密码: ");
        msg.append(WwUtil.isPrivateCloud());
        msg.append("\n");
        msg.append("修改密码: ");
        msg.append(WwUtil.isInternalBuild());
        msg.append("\n");
        msg.append("实名开关: ");
        msg.append(ConfigManager2.get().isSupportWW160ShowRealName());
        msg.append("\n");
        msg.append("手机号安全开关(0.5模式): ");
        msg.append(CorpManager.get().isMobileSecurityMode());
        msg.append("\n");
        msg.append("ww244OrganizationRole: ");
        msg.append(WwUtil.IWWUTIL_DELEGATE.ww244OrganizationRole());
        msg.append("\n");
        msg.append("ww244OrganizationRoleLabel: ");
        msg.append(WwUtil.IWWUTIL_DELEGATE.ww244OrganizationRoleLabel());
        msg.append("\n");
        msg.append("ww245_edit_userinfo: ");
        msg.append(WwUtil.IWWUTIL_DELEGATE.ww245EditUserinfo());
        msg.append("\n");
        msg.append("ww245_address_book_manage: ");
        msg.append(WwUtil.IWWUTIL_DELEGATE.ww245AddressBookManage());
        msg.append("\n");
        msg.append("ww247EnableGovernment: ");
        msg.append(WwUtil.IWWUTIL_DELEGATE.ww247EnableGovernment());
        msg.append("\n");
        // 跨部署
        msg.append("ww246EnableServerCrossdeploy: ");
        msg.append(WwUtil.IWWUTIL_DELEGATE.ww246EnableServerCrossdeploy());
        msg.append("\n");
        // 工作台群公告开关
        msg.append("ww3020000_group_notice_enable: ");
        msg.append(GraySwtichKeys.isGroupNoticeEnable());
        msg.append("\n");
        // 是否打开文件操作监控
        msg.append("ww306_support_file_tracing: ");
        msg.append(WwUtil.IWWUTIL_DELEGATE.ww306SupportFileTracing());
        msg.append("\n");
        msg.append("isDiskfileTracing: ");
        msg.append(WwUtil.IWWUTIL_DELEGATE.isDiskfileTracing());
        msg.append("\n");

        // 企业配置信息
        msg.append("\n企业配置信息\n");
        msg.append("文件或图片保存到手机: ");
        msg.append(CorpManager.get().isSecureAllowSave());
        msg.append("\n");
        msg.append("聊天消息、文件、收藏、同事圈分享到微信: ");
        msg.append(CorpManager.get().isSecureAllowShareToWx());
        msg.append("\n");
        msg.append("文件发送到其他应用: ");
        msg.append(CorpManager.get().isSecureAllowToOtherAgent());
        msg.append("\n");
        msg.append("应用信息分享到微信或浏览器: ");
        msg.append(CorpManager.get().isSecureAllowApplicationToWxOrBrowser());
        msg.append("\n");
        msg.append("应用消息分享到朋友圈(后台版本2.2及以上): ");
        // Prints true only when the corp allows sharing app info to outside apps and the delegate
        // also allows moments sharing.
        msg.append(CorpManager.get().isSecureAllowApplicationToWxOrBrowser() && WwUtil.IWWUTIL_DELEGATE.isAllowShareToMoments());
        msg.append("\n");
        msg.append("允许邮件发送: ");
        msg.append(CorpManager.get().isSecureAllowToSendMail());
        msg.append("\n");
        msg.append("允许复制: ");
        msg.append(CorpManager.get().isSecureAllowCopy());
        msg.append("\n");
        msg.append("是否有外联权限: ");
        msg.append(CorpManager.get().isCorpAllowOutFriend());
        msg.append("\n");
        msg.append("是否公安外联: ");
        msg.append(AccountManager3.get().isGongAn());
        msg.append("\n");
        msg.append("全局水印开关: ");
        msg.append(CorpManager.get().isFileWatermarkEnabled());
        msg.append("\n");
        msg.append("企业互联状态 0默认 1点对点连接 2企业微信连接: ");
        // getCurrentCorpInfo() is dereferenced without a check, so a missing corp info throws
        // here.
        msg.append(CorpManager.get().getCurrentCorpInfo().connType);
        msg.append("\n");
        msg.append("PC在线状态: ");
        msg.append(CorpManager.get().isSupportPCOnline());
        msg.append("\n");
        msg.append("tbs使用旧模式: ");
        msg.append(WwUtil.IWWUTIL_DELEGATE.isTbsOldMode());
        msg.append("\n");
        msg.append("该用户内部聊天是否被存档: ");
        msg.append(CorpManager.get().isChatRecordSaveEnable());
        msg.append("\n");
        msg.append("该用户外部聊天是否被存档: ");
        msg.append(CorpManager.get().isOpenSaasChatArchive());
        msg.append("\n");
        msg.append("TcntDocService2.getService().is280TxDocEnabled(): ");
        msg.append(TcntDocService2.getService().is280TxDocEnabled());
        msg.append("\n");
        msg.append("GraySwtichKeys.isSXFvpnProductEnable(): ");
        msg.append(GraySwtichKeys.isSXFvpnProductEnable());
        msg.append("\n");
        msg.append("GraySwtichKeys.isSXFvpnServerSwitch(): ");
        msg.append(GraySwtichKeys.isSXFvpnServerSwitch());
        msg.append("\n");
        msg.append("ww248CloudService: ");
        msg.append(WwUtil.IWWUTIL_DELEGATE.ww248CloudService());
        msg.append("\n");
        msg.append("out_contact: ");
        msg.append(WwUtil.IWWUTIL_DELEGATE.outContact());
        msg.append("\n");
        msg.append("ww2921_contact_customers: ");
        msg.append(WwUtil.IWWUTIL_DELEGATE.ww2921ContactCustomers());
        msg.append("\n");
        msg.append("ww300CustomerService: ");
        msg.append(WwUtil.IWWUTIL_DELEGATE.ww300CustomerService());
        msg.append("\n");
        msg.append("IMeeting.get().shouldHidenMeetingEntrance(): ");
        msg.append(MeetingHomeLauncher.get().shouldHidenMeetingEntrance());
        msg.append("\n");
        msg.append("ISetting.get().tencentMeetingEnable(): ");
        msg.append(ConfigManager2.get().tencentMeetingEnable());
        msg.append("\n");
        msg.append("WwUtil.IWWUTIL_DELEGATE.ww306MailTab(): ");
        msg.append(WwUtil.IWWUTIL_DELEGATE.ww306MailTab());
        msg.append("\n");
        // These two lines appear only when isLowEndFlag is set; the second one has no newline of
        // its own and relies on the newline appended right after the if block.
        if (WwUtil.isLowEndFlag) {
            msg.append("启用详细日志(ENABLE_LOGCAT): ");
            msg.append(WwUtil.isTabletFlag);
            msg.append("\n");
            msg.append("Wetest测试：");
            msg.append(WwUtil.isLowEndFlag);
        }
        // The pad block lists the final pad decision next to each separate signal (gray config,
        // built-in model list, screen size, screen layout, ROM check) so that their results can be
        // compared.
        msg.append("\n");
        msg.append("Pad配置: ");
        msg.append("\n");
        msg.append("是否Pad: ");
        msg.append(WwUtil.isPadDevice());
        msg.append("\n");
        msg.append("本机型号: ");
        msg.append(WwUtil.getDeviceModel());
        msg.append("\n");
        msg.append("支持横屏: ");
        msg.append(PadGrayConfig.isLandscapeSupported());
        msg.append("\n");
        msg.append("默认支持型号: ");
        msg.append(PadDeviceList.getDefaultPadModels());
        msg.append("\n");
        msg.append("灰度下发支持型号: ");
        msg.append(PadGrayConfig.getGrayPadModels());
        msg.append("\n");
        msg.append("屏幕尺寸: ");
        msg.append(WwUtil.getScreenDiagonalInches());
        msg.append("\n");
        msg.append("isPadByScreenInchesSize: ");
        msg.append(WwUtil.isLargeScreen());
        msg.append("\n");
        msg.append("isPadByScreenLayoutSize: ");
        msg.append(WwUtil.isScreenLayoutLarge());
        msg.append("\n");
        msg.append("isPadByHardCodeDevice: ");
        msg.append(PadDeviceList.isPadByHardCodeDevice(WwUtil.getDeviceModel()));
        msg.append("\n");
        msg.append("isNotPad: ");
        msg.append(RomUtil.isNotPad());
        msg.append("\n");
        msg.append("ww308Pad: ");
        // These reads use defaults when the key is missing: an empty string for the two model
        // lists and PAD_TYPE_UNSET for the auto pad type.
        msg.append(MultiProcessMMKV.getMMKV(WwUtil.padListPrefName).getString(WwUtil.ww308PadKey, ""));
        msg.append("\n");
        msg.append("ww308Mobile: ");
        msg.append(MultiProcessMMKV.getMMKV(WwUtil.padListPrefName).getString(WwUtil.ww308MobileKey, ""));
        msg.append("\n");
        msg.append("AUTO_PAD_TYPE: ");
        msg.append(MultiProcessMMKV.getMMKV(WwUtil.padListPrefName).getInt(WwUtil.autoPadTypeKey, WwUtil.PAD_TYPE_UNSET));
        msg.append("\n");
        // Read through getCorpInfo() with no null check; the mail block is printed only when the
        // mail config itself is non-null.
        final Corpinfo.MailConfigInfo mailDomainConfig = Application.getInstance()
                .GetProfileManager().GetCurrentProfile().getCorpInfo().mailConfigInfo;
        if (mailDomainConfig != null) {
            msg.append("\n邮箱配置\n");

            msg.append("域名: ");
            // The domain, server, SMTP server and exchange domain fields are byte arrays turned
            // into text with the platform default charset, which is UTF-8 on Android.
            msg.append(new String(mailDomainConfig.domain));
            msg.append("\n");

            msg.append("协议: ");
            msg.append(mailDomainConfig.protocol);
            msg.append("\n");

            msg.append("收信服务器: ");
            msg.append(new String(mailDomainConfig.server));
            msg.append(", 端口: ");
            msg.append(mailDomainConfig.port);
            msg.append(", ssl: ");
            msg.append(mailDomainConfig.ssl);
            msg.append("\n");

            msg.append("发信服务器: ");
            msg.append(new String(mailDomainConfig.smtpServer));
            msg.append(", 端口: ");
            msg.append(mailDomainConfig.smtpPort);
            msg.append(", ssl: ");
            msg.append(mailDomainConfig.smtpSsl);
            msg.append("\n");

            msg.append("Exchange域: ");
            msg.append(new String(mailDomainConfig.exchangeDomain));
            msg.append("\n");

            msg.append("专属邮箱: ");
            msg.append(mailDomainConfig.specialemail);
            msg.append("\n");

            msg.append("访问地址: ");
            msg.append(StringUtil.safeString(mailDomainConfig.weburl));
            msg.append("\n");

        }

        // The BottomTab block prints the static WwConfig flag and the config-manager check side by
        // side, so differing sources show up together.
        boolean isDomainInfoBottomTabConfiged = ConfigManager2.get().isSupportWw170BottomTabConfig();
        msg.append("\nBottomTab配置\n");
        msg.append("主页配置从DomainInfo中获取:")
                .append(WwConfig.homeConfigFromDomainInfo)
                .append("\n");
        msg.append("DomainInfo配置了BottomTab信息：").append(isDomainInfoBottomTabConfiged).append("\n");
        // The proxy service is read once into three locals; getProxySrvice is the method name as
        // the service manager defines it.
        ProxyService proxyService = Application.getInstance()
                .GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetProxySrvice();
        boolean isProxyOpen = proxyService.proxyForAllWebIsOpen();
        int localProxyPort = proxyService.getLocalProxyPort();
        String proxyDebugInfo = proxyService.getProxyDebugInfo();
        msg.append("\n获取可用代理信息\n");
        msg.append("web开关:").append(isProxyOpen).append("\n");
        msg.append("端口号:").append(localProxyPort).append("\n");

        msg.append("网关状态信息:").append(proxyDebugInfo).append("\n");
        final WwLoginKeys.LocalLoginInfo localLoginInfo =
                Application.getInstance().GetLoginConfigManager().getLocalLoginInfo();
        // The login-info block appears only when local login info exists; the user-entered host
        // details below need both that info and its host object.
        if (localLoginInfo != null) {
            msg.append("\nlocalLoginInfo\n");
            msg.append("internationCode: ");
            msg.append(localLoginInfo.internationCode);
            msg.append("\n");

            msg.append("accountAvatar: ");
            msg.append(localLoginInfo.accountAvatar);
            msg.append("\n");

            msg.append("accountName: ");
            msg.append(localLoginInfo.accountName);
            msg.append("\n");

            msg.append("mobile: ");
            msg.append(localLoginInfo.mobile);
            msg.append("\n");

            msg.append("domainType: ");
            msg.append(localLoginInfo.domainType);
            msg.append("\n");
            msg.append("loginType: ");
            msg.append(localLoginInfo.loginType);
            msg.append("\n");
        }
        // Checked apart from the block above so that login info without user-entered hosts still
        // prints its account fields; this block ends with an extra blank line.
        if (localLoginInfo != null && localLoginInfo.userInputHostInfo != null) {
            msg.append("extranetHost: ");
            msg.append(localLoginInfo.userInputHostInfo.extranetHost);
            msg.append("\n");

            msg.append("extranetPort: ");
            msg.append(localLoginInfo.userInputHostInfo.extranetPort);
            msg.append("\n");

            msg.append("intranetHost: ");
            msg.append(localLoginInfo.userInputHostInfo.intranetHost);
            msg.append("\n");
            msg.append("intranetPort: ");
            msg.append(localLoginInfo.userInputHostInfo.intranetPort);
            msg.append("\n");
            msg.append("\n");

        }

        // The result is one plain string and nothing is cached, so each call collects every value
        // again.
        return msg.toString();

    }

    /**
     * Fills a new device-info record field by field from WwUtil getters and Build; fields whose
     * source returns null are not assigned.
     */
    public static Common.DeviceInfo buildDeviceInfo() {
        Common.DeviceInfo deviceinfo = new Common.DeviceInfo();

        // Each null check skips the assignment, so a null source leaves that field at whatever the
        // record holds after construction.
        String imei = WwUtil.getImei();
        if (imei != null) {
            deviceinfo.imei = imei;
        }

        String imsi = WwUtil.getLegacyEmptyString();
        if (imsi != null) {
            deviceinfo.imsi = imsi;
        }

        String cpuType = WwUtil.readCpuInfo();
        if (cpuType != null) {
            deviceinfo.cpuType = cpuType;
        }

        // getManufacturer and getOsRelease are each called twice, once for the check and once for
        // the value.
        if (WwUtil.getManufacturer() != null) {
            deviceinfo.manufactory = WwUtil.getManufacturer();
        }

        String model = WwUtil.getDeviceModel();
        if (model != null) {
            deviceinfo.model = model;
        }

        if (WwUtil.getOsRelease() != null) {
            deviceinfo.system = WwUtil.getOsRelease();
        }

        // Any exception while converting the SDK level is swallowed, which leaves apilevel
        // unassigned.
        try {
            deviceinfo.apilevel = String.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception ignore) {
        }

        String displayId = WwUtil.getBuildDisplayId();
        if (displayId != null) {
            deviceinfo.displayId = displayId;
        }

        String incremental = WwUtil.getOsIncrementalVersion();
        if (incremental != null) {
            deviceinfo.versionIncremental = incremental;
        }

        // The full build fingerprint is stored as the rom field.
        String rom = Build.FINGERPRINT;
        if (rom != null) {
            deviceinfo.rom = rom;
        }

        // 是否是双卡机 (1:是 0:否)
        deviceinfo.isDualCard = 0;

        // 是否已经ROOT(1:是 0:否)
        deviceinfo.isRooted = 0;

        // 屏幕相关
        deviceinfo.screenHeight = WwUtil.getScreenHeight();
        // The screen height and width are copied as they are; they are not null-checked, unlike
        // the string fields above.
        deviceinfo.screenWidth = WwUtil.getScreenWidth();

        return deviceinfo;
    }

    /**
     * Maps a file name to an icon resource by way of FileUtil's file type; types with no case
     * here, and any future enum values, get the generic icon.
     */
    public static int getFileIconResId(String fileName) {
        FileUtil.FileType fileType = FileUtil.getFileType(fileName);
        // Case order does not matter here because each case returns at once.
        switch (fileType) {
            case word:
                return FileIconRes.icon_word;
            case image:
                return FileIconRes.icon_image;
            case flash:
                return FileIconRes.icon_flash;
            case compress:
                return FileIconRes.icon_compress;
            case email:
                return FileIconRes.icon_email;
            case pdf:
                return FileIconRes.icon_pdf;
            case ppt:
                return FileIconRes.icon_ppt;
            case txt:
                return FileIconRes.icon_txt;
            case video:
                return FileIconRes.icon_video;
            case audio:
                return FileIconRes.icon_audio;
            case excel:
                return FileIconRes.icon_excel;
            case html:
                return FileIconRes.icon_html;
            case keynote:
                return FileIconRes.icon_keynote;
            case numbers:
                return FileIconRes.icon_numbers;
            case pages:
                return FileIconRes.icon_pages;
            case psd:
                return FileIconRes.icon_psd;
        }

        // Reached for any file type that has no case above.
        return FileIconRes.icon_other;
    }

    /**
     * The same mapping as getFileIconResId but to type resources; both switches must be kept in
     * step when a file type is added.
     */
    public static int getFileTypeId(String fileName) {
        FileUtil.FileType fileType = FileUtil.getFileType(fileName);
        // Here the fallback is the switch's default branch, while getFileIconResId uses a return
        // after its switch; the two behave the same.
        switch (fileType) {
            case word:
                return FileTypeRes.type_word;
            case psd:
                return FileTypeRes.type_psd;
            case pages:
                return FileTypeRes.type_pages;
            case numbers:
                return FileTypeRes.type_numbers;
            case keynote:
                return FileTypeRes.type_keynote;
            case excel:
                return FileTypeRes.type_excel;
            case ppt:
                return FileTypeRes.type_ppt;
            case audio:
                return FileTypeRes.type_audio;
            case video:
                return FileTypeRes.type_video;
            case txt:
                return FileTypeRes.type_txt;
            case pdf:
                return FileTypeRes.type_pdf;
            case html:
                return FileTypeRes.type_html;
            case image:
                return FileTypeRes.type_image;
            case flash:
                return FileTypeRes.type_flash;
            case compress:
                return FileTypeRes.type_compress;
            case email:
                return FileTypeRes.type_email;
            default:
                return FileTypeRes.type_other;
        }
    }

    /**
     * Picks the login activity to open: the pad start screen when asked for and not on an
     * independent pad device, the QR code screen for pads with an active scode login, and
     * otherwise a screen chosen by the saved login type. Returns null only for a null context.
     */
    public static Intent createLoginIntent(Context context, boolean showLogoAnimation, boolean isShowOldLoginPage) {
        // startLoginActivity already checks for null, so this guard matters only for other
        // callers.
        if (context == null) {
            return null;
        }

        // The pad start-screen branch is skipped when the independent-pad switch is on, even if
        // isShowOldLoginPage is true.
        if (isShowOldLoginPage && !GraySwtichKeys.isPadIndependDevice()) {
            return AccountManager3.get().createIntent_LoginBeginningForPadActivity(context);
        }

        // The QR code branch needs the switch, a pad device, an active loginTypeScode and a saved
        // login type of unknown or scode; if any of these fails, the default intent below is used.
        if (GraySwtichKeys.isPadIndependDevice()) {
            if (WwUtil.isPadDevice()) {
                // getLocalLoginInfo() and domainsInfo are dereferenced without a check, so this
                // condition needs login info to be present on independent pad devices.
                if (Application.getInstance().GetLoginConfigManager().getLocalLoginInfo().domainsInfo.loginTypeScode != null
                        && Application.getInstance().GetLoginConfigManager().getLocalLoginInfo().domainsInfo.loginTypeScode.isActive
                        && (LoginModeUtil.getLoginType() == LoginModeUtil.LoginType.TYPE_UNKNOWN.ordinal() || LoginModeUtil.getLoginType() == LoginModeUtil.LoginType.TYPE_SCODE.ordinal())) {
                    return new Intent(context, AccountManager3.get().getLoginQrCodeLoginActivityClass());
                }
            }
        }

        // The extras and CLEAR_TOP are set on all three remaining choices; only the target class
        // changes.
        Intent intent = new Intent();
        intent.putExtra("popupAnimation", true);
        intent.putExtra("extra_show_logo_animation", showLogoAnimation);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Any known saved login type, account or not, leads to the remember-local-account screen;
        // only an unknown type reaches the list check below.
        if (LoginModeUtil.getLoginType() == LoginModeUtil.LoginType.TYPE_ACCOUNT.ordinal()) {
            intent.setClass(context, AccountManager3.get().getLoginRememberLocalAccountActivityClass());
        } else if (LoginModeUtil.getLoginType() != LoginModeUtil.LoginType.TYPE_UNKNOWN.ordinal()) {
            intent.setClass(context, AccountManager3.get().getLoginRememberLocalAccountActivityClass());
        } else {
            // With no saved type, the allowed login types are fetched starting from SMS; a list
            // holding exactly one entry, TYPE_ACCOUNT, picks the local login screen.
            List<LoginModeUtil.LoginType> list = LoginModeUtil.getLoginTypes(LoginModeUtil.LoginType.TYPE_SMS);
            // Example: [TYPE_ACCOUNT] opens the local login auth screen, while [TYPE_ACCOUNT,
            // TYPE_SMS] or an empty list opens the WX auth screen.
            if (list.size() == 1 && list.get(0) == LoginModeUtil.LoginType.TYPE_ACCOUNT) {
                intent.setClass(context, AccountManager3.get().getLocalLoginAuthActivityClass());
            } else {
                intent.setClass(context, AccountManager3.get().getLoginWxAuthActivityClass());
            }
        }

        return intent;
    }

    /**
     * 创建启动主页面的Intent
     */
    public static Intent createMainIntent(boolean isRebootApp, boolean hasMsg) {
        // Always targets the main activity through the application context, so callers start it
        // with their own context or flags.
        Intent intent = new Intent(WwUtil.appContext, WwMainActivity.class);
        // The tab index is fixed at 0, so this intent always asks for the first tab.
        int mainTabIndex = 0;
        intent.putExtra("extra_key_main_tab_index", mainTabIndex);
        intent.putExtra("extra_key_from_wework", hasMsg);

        // CLEAR_TOP is added only for a normal start; on a reboot the intent carries no extra
        // flags.
        if (!isRebootApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        return intent;
    }
    /**
     * 创建启动主页面的Intent简化，extra_key_from_wework默认为true
     */
    public static Intent createMainIntentSimple(boolean isRebootApp) {
        return createMainIntent(isRebootApp, true);
    }

    /**
     * 创建启动会话的Intent
     */
    public static Intent createConversationIntent(long conversationId, ConversationItem2 conversationItem, boolean isSimpleMode) {
        // Returns either a main-screen intent that carries conversationId, or a message-list
        // intent built from conversationItem; conversationId is used only in the first case.
        Intent intent;

        // conversationItem is dereferenced at once, so it must be non-null.
        final boolean isOutWework = conversationItem.isOutWework();
        if (isOutWework) {
            intent = createMainIntent(false, false);
            intent.putExtra("extra_key_out_conversation_id", conversationId);
        } else {
            // Uses the item's own id, not the conversationId argument; the 0 and true arguments
            // are passed unchanged to MessageHelper.
            intent = MessageHelper.get()
                    .getStartIntent_MessageListActivity(conversationItem.getId(), 0, true, isSimpleMode);
        }

        return intent;
    }

    /**
     * Only forwards to ConversationManager's list refresh.
     */
    public static void refreshConversationList2() {
        ConversationManager.get().refreshConversationList();
    }

    /**
     * Returns true when the conversation for appId belongs to a hidden app and redirect is set; in
     * that case it also tries to open the conversation list for the conversation with remote id
     * 10047. Returns false if no conversation is found, the app is not hidden, or redirect is
     * false.
     */
    public static boolean handleHiddenAppConversation(Context activity, long appId, boolean redirect) {
        // appId is tried first as a local conversation id and then as a remote id.
        ConversationItem2 item = ConversationManager.get().getConversationItem(appId);
        if (item == null) {
            item = ConversationManager.get().getConversationItemByRemoteId(appId);
        }
        if (item == null) {
            return false;
        }

        // The app info is looked up by the conversation's remote id, not by the appId argument.
        AppItemData ai = AppEventReporter.get().getAppInfo(item.getRemoteId());
        // isHiddenApp is evaluated even when redirect is false, but then the method returns false
        // without opening anything.
        if (AppEventReporter.get().isHiddenApp(ai) && redirect) {
            // If this conversation is missing, nothing is opened but the method still returns true
            // below.
            ConversationItem2 cb = ConversationManager.get().getConversationItemByRemoteId(10047);
            if (cb != null) {
                MessageHelper.get().startConversationListActivity(activity, cb.getLocalId());
            }
            return true;
        }

        return false;
    }

    /**
     * 检配有没有pad模式
     */
    public static boolean shouldUsePadLogin(Context context) {
        // Starts from the device's pad status and turns it off when the context is a
        // multiple-login activity, so that screen never gets the pad start page.
        boolean usePad = WwUtil.isPadDevice();
        if (usePad && AccountManager3.get().isInstanceofMutipleLoginActivity(context)) {
            usePad = false;
        }
        return usePad;
    }

    /**
     * Only forwards the locale and context to WeworkUtil.switchLanguage2.
     */
    public static void applyLocale(Locale locale, Context context) {
        WeworkUtil.switchLanguage2(locale, context);
    }

    /**
     * Decides whether login auth is needed, checked in order: never outside private cloud, always
     * when the delegate's auth type is above 0, and otherwise from password-login support, which
     * on a local deploy is the only test.
     */
    public static boolean needsLoginAuth() {
        if (!WwUtil.isPrivateCloud())
            return false;

        // Example: private cloud with auth type 1 returns true here without looking at any
        // password setting.
        if (WwUtil.IWWUTIL_DELEGATE.getAuthType() > 0) {
            return true;
        }

        // On a local deploy the WwConfig password flag is not read; only LoginModeUtil's setting
        // counts.
        if (BuildEnv.isLocalDeploy()) {
            return com.tencent.wework.login.util.LoginModeUtil.getInstance().isPasswordLoginEnabled();
        }

        return (WwConfig.isPasswordAuthEnabled() && com.tencent.wework.login.util.LoginModeUtil.getInstance().isPasswordLoginEnabled());
    }

    /**
     * 替换数据库文件
     * 会有弹窗处理
     */
    public static void replaceDatabase(String entDirName, String dbName) {
        // Copies a database file from the base directory into the current profile's corp directory
        // in the background, shows the copied size every 5 seconds, and on success offers a dialog
        // whose button ends the process. Null or empty names return without doing anything.
        if (StringUtil.isNullOrEmpty(entDirName) || StringUtil.isNullOrEmpty(dbName)) {
            return;
        }

        // The profile path comes from the foundation logic Application, a different class from the
        // Application imported at the top.
        String userDir = com.tencent.wework.foundation.logic.Application.getInstance().GetProfileManager()
                .GetCurrentProfile().path();
        // Example: entDirName "ent" and dbName "a.db" give userDir/ent/a.db, while the source is
        // the base dir path with "a.db" appended directly.
        String destFilePath = userDir + File.separator + entDirName + File.separator + dbName;
        String srcFilePath = FileUtil.getBaseDirPath() + dbName;
        AppLogger.devLog("WeworkUtil", "replaceDatabase src", srcFilePath, "dest", destFilePath);

        // Shared by the copy task and the progress task; every exit path of the copy sets it,
        // which stops the progress loop.
        AtomicBoolean isDone = new AtomicBoolean(false);
        // Copy task: success, failure and exception each set isDone, and only success schedules
        // the restart dialog on the UI thread.
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // The toast is called from this background thread; ToastUtil is expected to
                    // handle the thread switch.
                    ToastUtil.showToast("start", 0);
                    if (FileUtil.copyFileContents(srcFilePath, destFilePath)) {
                        isDone.set(true);
                        // The dialog has to be shown on the UI thread, on whichever activity is on
                        // top of the stack at that moment.
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = ActivityStack.get().getTopActivity();
                                DialogHelper2.showConfirmDialog(activity, null, "Success", "Restart"
                                        , null, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Ends the whole process so that the replaced
                                                // database is opened fresh on the next start;
                                                // cancelling the dialog leaves the app running.
                                                System.exit(0);
                                            }
                                        });
                            }
                        });
                    } else {
                        // A false result from the copy only stops the progress loop; no message is
                        // shown.
                        isDone.set(true);
                    }
                } catch (Exception e) {
                    // Exceptions are logged and stop the progress loop in the same way as a failed
                    // copy.
                    isDone.set(true);
                    AppLogger.logInfo("WeworkUtil", "replaceDatabase: ", e);
                }
            }
        });

        // Progress task: loops until isDone is set, posting the destination file's current size to
        // the UI thread after each 5-second sleep.
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The flag is checked only before each sleep, so one more size toast can appear
                // after the copy ends, and an interrupt only shortens the wait.
                while (!isDone.get()) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException ignored) {

                    }
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showTextToast("已拷贝大小：" + FileUtil.formatSizeWithUnit(FileUtil.getFileLength(destFilePath)));
                        }
                    });
                }
            }
        });
    }

    /**
     * Applies a language to the app: saves it in the meeting settings if asked, passes it to the
     * boot manager, then resolves the locale and refreshes the two app-name strings, and finally
     * gives the app name to native code.
     */
    public static void setAppLanguage(String language, boolean isSave) {
        // ensureInit is called before setLanguage, and a null or empty language is saved as an
        // empty string.
        if (isSave) {
            MeetingSettings.ensureInit();
            MeetingSettings.setLanguage(StringUtil.isNullOrEmpty(language) ? "" : language);
        }
        // The raw language string, null included, is passed here whether or not isSave is set.
        WxAppBootManager.get().WxAppBoot_setAppLanguage(language);
        Locale locale = AccountUtil.getLocale(language);

        // Both names have to be refreshed before the native call below, which reads
        // deviceCodename.
        WwUtil.deviceCodename = WwUtil.getStringWithLocale(WwUtil.appContext, locale, StringRes4.appName);
        WwUtil.deviceName = WwUtil.getStringWithLocale(WwUtil.appContext, locale, StringRes4.appNameShort);

        Application.getInstance().setAppNameForNative(WwUtil.deviceCodename);
    }

    /**
     * Fills in isShowOldLoginPage from shouldUsePadLogin, so pad devices get the pad start page
     * unless the context is the multiple-login activity.
     */
    public static void startLoginActivityDefault(Context context, boolean showLogoAnimation) {
        if (context == null) {
            return;
        }
        // Only a non-null context gets here, and startLoginActivity repeats the same null check.
        startLoginActivity(context, showLogoAnimation, shouldUsePadLogin(context));
    }
    /**
     * Runs the login chain: a missing domain config starts a login screen through
     * startLoginIfNeeded; otherwise createLoginIntent picks the screen to open.
     */
    public static void startLoginActivity(Context context, boolean showLogoAnimation, boolean isShowOldLoginPage) {
        if (context == null) {
            return;
        }
        // Returning here avoids starting two login screens when the domain config is missing.
        if (startLoginIfNeeded(context, showLogoAnimation)) {
            return;
        }
        // The context is non-null here, so createLoginIntent returns an intent instead of null.
        Intent intent = createLoginIntent(context, showLogoAnimation, isShowOldLoginPage);
        WwUtil.startActivityDefault(intent);
    }

    /**
     * Asks the current profile to refresh its data, but only while that profile is logged in; the
     * profile info is logged before the check, so every call leaves a log line.
     */
    public static void syncProfile() {
        Logger3.d("WeworkUtil", "syncProfile", AccountManager2.getProfileInfo());
        // A profile that is not logged in returns here before any sync request is made.
        if (!AccountManager3.get().isCurrentProfileLogin()) {
            return;
        }

        // Each call below is made on this one Profile object, so all the requests go to the same
        // profile.
        Profile profile = Application.getInstance().GetProfileManager().GetCurrentProfile();

        // The contact white list is fetched before the server update, then mail contacts are
        // synced.
        profile.getSettings().GetContactWhiteList();
        profile.getSettings().UpdateFromServer();
        profile.getServiceManager().GetMailService().SyncContacts();
        // Mail is synced only when the delegate enables it; the value 2 is passed unchanged to
        // SyncMails.
        if (WwUtil.IWWUTIL_DELEGATE.isMailSyncEnabled()) {
            profile.getServiceManager().GetMailService().SyncMails(2);
        }

        // After the sync requests, the audio adapter config is updated and the mail calendar
        // profile is checked.
        AudioManagerHolder.get().updateAdapterConfig();
        CalendarHelper.get().checkAndClearMailProfile();
    }

    /** The main screen's intent (first tab, from the app itself). */
    public static Intent getMainIntent(boolean isRebootApp) {
        // Same as createMainIntentSimple, so hasMsg is always true here.
        return createMainIntentSimple(isRebootApp);
    }
}
