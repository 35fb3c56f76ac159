package unnamed;

import stubs.engine.EngineStore;
import android.app.Activity;
import android.content.Intent;
import java.lang.ref.WeakReference;

/** The corp's phone-call (PSTN) setting: whether missed-call messages may raise a notification. */
public class PstnConfig {
    private static final PstnConfig sInstance = new PstnConfig();

    public static PstnConfig getInstance() {
        return sInstance;
    }

    public static PstnConfig get() {
        return sInstance;
    }

    public boolean isPstnEnabled() {
        return EngineStore.get().getBool("pstn.enabled", false);
    }
    private static final PstnConfig INSTANCE = new PstnConfig();
    private volatile Class<? extends Activity> multiPstnActivityClass;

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
    }}
