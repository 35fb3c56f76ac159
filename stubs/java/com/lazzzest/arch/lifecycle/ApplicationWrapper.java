// Stand-in for the app-lifecycle delegate library (com.lazzzest.arch.lifecycle, not served by any registry): a module's
// share of the Application, told of the Application's lifecycle by the app. Called members only.
package com.lazzzest.arch.lifecycle;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

public abstract class ApplicationWrapper extends ContextWrapper {
    private final Application application;

    public ApplicationWrapper(Application application) {
        super(application);
        this.application = application;
    }

    public void onAttachBaseContext(Context context) {
    }

    public void onCreate() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    public void onTerminate() {
    }

    public void onTrimMemory(int level) {
    }

    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }
}
