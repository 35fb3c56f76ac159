/*
 * Application-level hook that sets up the mini program runtime. onAttachBaseContext returns early
 * on an unsupported system, a disabled configuration, or a failed read of
 * Build.SUPPORTED_64_BIT_ABIS. Otherwise it registers activity callbacks and initializes
 * WxaContext, either at once or, when the debug-delay toggle is on in the main process, after XWeb
 * reports its core ready. It then installs the proxy KV reporter. onCreate performs its boot steps
 * without repeating those support checks, and the other lifecycle callbacks do nothing.
 */
package com.tencent.wework.launch.wxapp;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.galrezo.ydpt.wxapi.WXEntryActivityCallback;
import com.lazzzest.arch.lifecycle.ApplicationWrapper;
import com.tencent.luggage.reporter.ISmcKVReportService;
import com.tencent.luggage.util.UIUtilsCompat;
import com.tencent.mm.api.IWxAppApi;
import com.tencent.mm.plugin.appbrand.callbacks.AppBrandLifecycleCallback;
import com.tencent.mm.plugin.appbrand.config.AppBrandLaunchConfigBase;
import com.tencent.mm.plugin.appbrand.report.WwProxyReporter;
import com.tencent.mm.sdk.platformtools.Log;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.build.BuildConfig;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.AppBrandConfig;
import unnamed.CoreManager;
import unnamed.FeatureToggles;
import unnamed.UiInterfaceImpl;
import unnamed.WwLog;
import unnamed.WxAppBootstrap;
import unnamed.WxEntryCallbackHandler;
import unnamed.XWebStatusListener;
import unnamed.XWebStatusListenerDefaults;

public class WxAppLifecycle extends ApplicationWrapper {
    private static final String TAG = "WxAppLifecycle";

    public static String getRJavaPackageName() {
        // Bundle builds that are not the Google Play flavor use a fixed plugin package name, and
        // all other builds use the process package name.
        boolean needBundleFlavor = BuildConfig.isBuildBundle && !BuildConfig.isGooglePlayFlavor;
        return needBundleFlavor ? "com.tencent.wework.plugin.wxapp" : WwUtil.processPackageName;
    }

    public WxAppLifecycle(final Application application) {
        super(application);
    }

    @Override
    public void onAttachBaseContext(final Context context) {
        // Returning here also skips the reporter installation at the end of this method.
        if (AppBrandLaunchConfigBase.isSystemVersionNotSupport()
                || AppBrandConfig.get().AppBrandLaunchConfigBase_isAppbrandNotSupport()) {
            return;
        }

        if (checkSystemEnvError()) {
            return;
        }

        registerActivityLifecycleCallbacks(new AppBrandLifecycleCallback());

        if (FeatureToggles.jsDebugDelayWxa.getValue().booleanValue() && WwUtil.isMainProcess()) {
            // 等待 XWeb 内核就绪后再初始化小程序上下文
            CoreManager.get().addStatusListenterForXWeb(new XWebStatusListener() {
                @Override
                public void onInitFinished(boolean success) {
                    XWebStatusListenerDefaults.onInitFinished(this, success);
                }

                @Override
                public void onCoreReady() {
                    WxaContext.INSTANCE.init(context);
                }

                @Override
                public void onUpdateFinished(boolean success) {
                    XWebStatusListenerDefaults.onUpdateFinished(this, success);
                }

                @Override
                public void onUpdateProgress(int progress) {
                    XWebStatusListenerDefaults.onUpdateProgress(this, progress);
                }
            });
        } else {
            WxaContext.INSTANCE.init(context);
        }

        // This runs on both branches, before a deferred WxaContext initialization has happened.
        ISmcKVReportService.Factory.IMPL = new WwProxyReporter();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onTrimMemory(final int level) {
    }

    @Override
    public void onCreate() {
        WxAppBootstrap.init();
        MK.service(IWxAppApi.class).WxAppBoot_setupOnBoot();

        if (WwUtil.isDebugLogEnabled) {
            Log.setLevel(0, false);
        }
        UIUtilsCompat.INSTANCE.setInterfaceImpl(UiInterfaceImpl.INSTANCE);

        // The account event listener is registered only in the main process, while the other steps
        // here run in every process.
        if (WwUtil.isMainProcess()) {
            AppBrandConfig.get().NoWxCgiProxyConfig_registerAccountEventListener();
        }

        WXEntryActivityCallback.CallbackRegistry.register(new WxEntryCallbackHandler());
    }

    @SuppressLint("NewApi")
    private boolean checkSystemEnvError() {
        // SUPPORTED_64_BIT_ABIS is a newer API field, hence the NewApi suppression. The field is
        // read before safelog is called, and safelog swallows its own errors, so this catch fires
        // only when reading the field throws.
        try {
            safelog(TAG, "android.os.Build.SUPPORTED_64_BIT_ABIS=", Build.SUPPORTED_64_BIT_ABIS);
        } catch (final Throwable e) {
            return true;
        }
        return false;
    }

    /**
     * The first argument is passed as the message, so checkSystemEnvError's TAG becomes the
     * message and the rest become arguments. Any Throwable from logging is dropped, so logging
     * never breaks startup.
     */
    private static void safelog(final String msg, final Object... args) {
        try {
            WwLog.logWarnDev(msg, args);
        } catch (final Throwable ignored) {
        }
    }
}
