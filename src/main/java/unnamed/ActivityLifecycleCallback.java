/*
 * Supplies empty bodies for each of the seven Application.ActivityLifecycleCallbacks methods
 * shown, so a subclass overrides only the steps it reacts to and does nothing on the rest.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** An activity's life-cycle hook that overrides only the steps it needs (see LifecycleActivity). */
public abstract class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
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

    /**
     * By default nothing is written into outState, so a subclass that leaves this alone adds no
     * saved state.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
