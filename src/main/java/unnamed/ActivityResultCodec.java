package unnamed;

import android.content.Intent;

import com.tencent.wework.common.intent.PendingMethod;

/**
 * Turns an object that extras cannot carry (a callback) into the text key PendingMethod keeps it
 * under, so that the opened screen restores it from its arguments (PendingMethod.restoreFromBundle).
 */
public final class ActivityResultCodec {
    private static final String NAME = "activity_result_codec";

    private ActivityResultCodec() {
    }

    /** The key of the kept object; null for none. */
    public static String encode(Object value) {
        if (value == null) {
            return null;
        }
        Intent carrier = new Intent();
        PendingMethod.putExtra(carrier, NAME, value);
        return carrier.getStringExtra(NAME);
    }

    /** The same key as encode gives, for an intent's extra. */
    public static String wrap(Object value) {
        return encode(value);
    }
}
