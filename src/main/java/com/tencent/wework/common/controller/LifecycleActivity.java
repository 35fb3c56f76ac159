package com.tencent.wework.common.controller;

import android.app.Application;

/** A screen that runs extra life-cycle hooks of its own (SuperActivity hands them to Android's per-activity callbacks). */
public interface LifecycleActivity {
    void addLifecycleComponent(Application.ActivityLifecycleCallbacks component);

    void removeLifecycleComponent(Application.ActivityLifecycleCallbacks component);
}
