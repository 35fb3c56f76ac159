package unnamed;

import android.app.Activity;

/** Hears a screen that was opened for a result calling back to its opener, with what it hands back. */
public interface JsCallback {
    void onCallback(Activity activity, Object... args);
}
