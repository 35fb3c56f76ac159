package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;
import stubs.engine.EngineStore;

/** The multi-person phone call: its screen, which is brought back to the front while the call is on. */
public final class PstnConfig {
    private static final PstnConfig INSTANCE = new PstnConfig();
    private volatile Class<? extends Activity> multiPstnActivityClass;

    public static PstnConfig get() {
        return INSTANCE;
    }

    /** The call module names its call screen. */
    public void setMultiPstnActivityClass(Class<? extends Activity> screen) {
        multiPstnActivityClass = screen;
    }

    /** While a call is on and its screen lives, the screen comes back on top of the activity just started. */
    public void bringMultiPstnActivityToFront(Activity activity) {
        Class<? extends Activity> screen = multiPstnActivityClass;
        if (activity == null || screen == null || screen.isInstance(activity) || !AccountManager2.isMultiPstnActive()) {
            return;
        }
        for (WeakReference<Activity> ref : new SnapshotList<>(ActivityHolder.activities)) {
            Activity live = ref.get();
            if (screen.isInstance(live) && !live.isFinishing()) {
                activity.startActivity(new Intent(activity, screen).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                return;
            }
        }
    }
    private static final PstnConfig sInstance = new PstnConfig();

    public static PstnConfig getInstance() {
        return sInstance;
    }

    public boolean isPstnEnabled() {
        return EngineStore.get().getBool("pstn.enabled", false);
    }}
