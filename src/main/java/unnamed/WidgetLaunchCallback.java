package unnamed;

import android.content.Intent;

/** Told how an offline app's window started for a result ended. */
public final class WidgetLaunchCallback {
    private WidgetLaunchCallback() {
    }

    public interface OnActivityResult {
        void onActivityResult(int resultCode, Intent data);
    }

    /** Told how an app's window started by the web module ended (as OnActivityResult). */
    public interface Callback extends OnActivityResult {
    }
}
