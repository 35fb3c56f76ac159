package com.tencent.wework.launch;

import android.app.Application;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.launch.init.LaunchManagerV2;

import stubs.engine.EngineStore;

/**
 * The application. Before anything else it gives the code its context and starts the engine through both
 * foundation.logic.Application classes, signed in as the account that the start is given (the settings
 * "wework.account.vid" and "wework.account.name"); then it runs the launch tasks that LaunchManagerV2 registers.
 */
public class WwApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WwUtil.appContext = this;
        EngineStore.get().putSetting("account.vid", System.getProperty("wework.account.vid", ""));
        EngineStore.get().putSetting("account.name", System.getProperty("wework.account.name", ""));

        com.tencent.wework.foundation.logic.Application.setApplicationContext(this);
        com.tencent.weworklocal.foundation.logic.Application.setApplicationContext(this);
        com.tencent.wework.foundation.logic.Application.getInstance();
        com.tencent.weworklocal.foundation.logic.Application.getInstance();

        LaunchManagerV2.Companion.getInstance().attachApplication(this);
        LaunchManagerV2.Companion.getInstance().launch(this);
    }
}
