package unnamed;

import android.app.Activity;

/** What may open a call's screen from an activity: it answers whether the activity may go on. */
public interface ActivityGuard {
    boolean allow(Activity activity);
}
