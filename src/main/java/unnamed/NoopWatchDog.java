package unnamed;

import android.app.Activity;

/** A watch dog with nothing to watch. */
public class NoopWatchDog implements WatchDog {
    @Override
    public void onEnterForeground(Activity activity) {
    }

    @Override
    public void onEnterBackground(Activity activity) {
    }

    @Override
    public void onForegroundActivityChanged(Activity activity) {
    }
}
