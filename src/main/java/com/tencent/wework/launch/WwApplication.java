package com.tencent.wework.launch;

import android.app.Application;

import com.tencent.wework.common.utils.WwUtil;

import stubs.engine.EngineStore;

/**
 * The application. Before anything else it gives the code its context and starts the engine through both
 * foundation.logic.Application classes, signed in as the account that the start is given (the settings
 * "wework.account.vid", "wework.account.name" and "wework.account.corpid"; the engine stores its corp's record), then
 * registers ActivityLifecycleManager for every screen's lifecycle, sets the account up (AccountHelper) and runs the
 * launch tasks.
 */
public class WwApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WwUtil.init(this);
        WwApplicationLike.onCreate(this);
        // native libraries load through the patch loader, which first loads the patched libraries a library needs
        unnamed.PatchSoLoader patchSoLoader = new unnamed.PatchSoLoader(this, android.os.Process.is64Bit());
        com.tencent.wework.soload.SoLoadProxy.registerSoLoader(patchSoLoader);
        patchSoLoader.initSoDlOpenInfo();
        EngineStore.get().signIn(System.getProperty("wework.account.vid", ""), System.getProperty("wework.account.name", ""),
                System.getProperty("wework.account.corpid", "0"));

        com.tencent.wework.foundation.logic.Application.setApplicationContext(this);
        com.tencent.weworklocal.foundation.logic.Application.setApplicationContext(this);
        com.tencent.wework.foundation.logic.Application.getInstance();
        com.tencent.weworklocal.foundation.logic.Application.getInstance();
        // the activity lifecycle manager sees every screen from the start (its set-up reads the settings module: ISetting)
        registerActivityLifecycleCallbacks(unnamed.ActivityLifecycleManager.INSTANCE);
        // the app's foreground state and top screen, which the account's notices wait on
        registerActivityLifecycleCallbacks(unnamed.AppForegroundState.INSTANCE);
        // the account: the engine's notices (signed out by the server, a computer signed in …) are observed, and a
        // signed-in account's modules are set up for it
        unnamed.AccountHelper.initNotificationObserver();
        if (unnamed.AccountManager2.isLoggedIn()) {
            unnamed.AccountHelper.initAppAccount(true);
        } else {
            unnamed.AccountHelper.initAccountState();
        }
        // the mini-program module's share of the application (it reads WwUtil, so it is told once that is set up)
        com.tencent.wework.launch.wxapp.WxAppLifecycle wxAppLifecycle = new com.tencent.wework.launch.wxapp.WxAppLifecycle(this);
        wxAppLifecycle.onAttachBaseContext(getBaseContext());
        wxAppLifecycle.onCreate();
        // the meeting module's share of the application: the meeting SDK's set-up and the meeting service's keep-alive
        new com.tencent.wework.tencent_meeting.TMAppLifeCycle(this).onCreate();
        // the colleagues' call hears the call engine's pushes (an incoming call, the room's messages)
        ((com.tencent.wework.multitalk.model.MultiTalkModelRoot) com.tencent.wework.multitalk.model.MultiTalkModelRoot.DEFAULT_SESSION).registerTopicObserver();
        // then the launch: every task LaunchManagerV2 registers, each once the tasks it depends on ended
        com.tencent.wework.launch.init.LaunchManagerV2.Companion.getInstance().launch(this);
    }
}
