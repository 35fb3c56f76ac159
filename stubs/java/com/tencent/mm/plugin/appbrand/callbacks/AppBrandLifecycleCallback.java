// Stand-in for the mini-program runtime's activity-lifecycle watcher (com.tencent.mm.plugin.appbrand.callbacks): with
// no runtime here it has nothing to track. Called members only.
package com.tencent.mm.plugin.appbrand.callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppBrandLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
