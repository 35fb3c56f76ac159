package com.tencent.wework.launch;

import android.app.Application;

public class WwApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
