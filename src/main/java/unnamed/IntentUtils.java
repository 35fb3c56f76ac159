package unnamed;

import android.content.Intent;

/** Intent repairs made before an intent leaves the app. */
public final class IntentUtils {
    private IntentUtils() {
    }

    /**
     * The extras are read with the app's class loader, so that the app's own Parcelable/Serializable extras unpack on
     * the checks made before the start (a reader with the framework's loader would fail on them).
     */
    public static void fixIntent(Intent intent) {
        if (intent != null) {
            intent.setExtrasClassLoader(IntentUtils.class.getClassLoader());
        }
    }
}
