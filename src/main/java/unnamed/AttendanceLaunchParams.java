/*
 * Carries the attendance screen's launch options through an Intent. putIntent writes the three
 * fields as extras under the keys below, and fromIntent reads them back into a new object.
 */
package unnamed;

import android.content.Intent;

/** How the attendance screen is opened: the entry (1 = from a check-in push), fast check-in, from a push. */
public class AttendanceLaunchParams {
    public static final String KEY_ENTRY_TYPE = "attendance_entry_type";
    public static final String KEY_FAST_CHECK_IN = "attendance_fast_check_in";
    public static final String KEY_FROM_PUSH = "attendance_from_push";

    public int entryType;
    public boolean fastCheckIn;
    public boolean fromPush;

    /**
     * Writes into the given intent and returns that same intent.
     */
    public Intent putIntent(Intent intent) {
        intent.putExtra(KEY_ENTRY_TYPE, entryType);
        intent.putExtra(KEY_FAST_CHECK_IN, fastCheckIn);
        intent.putExtra(KEY_FROM_PUSH, fromPush);
        return intent;
    }

    public static AttendanceLaunchParams fromIntent(Intent intent) {
        AttendanceLaunchParams params = new AttendanceLaunchParams();
        // A null intent or a missing extra leaves the defaults: entry 0, both flags false.
        if (intent != null) {
            params.entryType = intent.getIntExtra(KEY_ENTRY_TYPE, 0);
            params.fastCheckIn = intent.getBooleanExtra(KEY_FAST_CHECK_IN, false);
            params.fromPush = intent.getBooleanExtra(KEY_FROM_PUSH, false);
        }
        return params;
    }
}
