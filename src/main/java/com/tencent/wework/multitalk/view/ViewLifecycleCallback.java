/*
 * Passes one activity's pause and resume on to the subclass. bindView walks the view's context
 * down to an Activity and registers one shared callback object on its Application, and that object
 * drops the events of every other activity. Binding another activity moves the registration, and
 * destroying the bound one removes it.
 */
package com.tencent.wework.multitalk.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;

/** Hears the screen that a bound view is on pause and resume (until that screen is destroyed). */
public abstract class ViewLifecycleCallback {
    /**
     * The only activity whose events pass through; null before binding and after it is destroyed.
     */
    private Activity activity;
    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity a, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
            // The application reports every activity's events here, so those of other screens stop
            // at this check.
            if (a == activity) {
                ViewLifecycleCallback.this.onActivityResumed(a);
            }
        }

        @Override
        public void onActivityPaused(Activity a) {
            if (a == activity) {
                ViewLifecycleCallback.this.onActivityPaused(a);
            }
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                // Without this, the application would keep calling these callbacks after the
                // screen is gone.
                a.getApplication().unregisterActivityLifecycleCallbacks(this);
                activity = null;
            }
        }
    };

    public abstract void onActivityPaused(Activity activity);

    public abstract void onActivityResumed(Activity activity);

    /** Hears the screen the view is on from now on. */
    public void bindView(View view) {
        Context context = view.getContext();
        // A context with no Activity underneath it, such as the application, ends the walk and is
        // ignored below.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Binding the same activity again does nothing, so the callbacks are never registered
        // twice.
        if (!(context instanceof Activity) || context == activity) {
            return;
        }
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        }
        activity = (Activity) context;
        activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
    }
}
