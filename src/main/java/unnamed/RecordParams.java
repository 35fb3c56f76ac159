/*
 * Carries the day the attendance records open at between screens. putIntent writes the three
 * fields as int extras under fixed keys, and readExtras reads them back, so both sides must go
 * through these keys.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

/** The day the attendance records open at (1-based month); -1 each when not given: today. */
public class RecordParams {
    public static final String KEY_YEAR = "record_year";
    public static final String KEY_MONTH = "record_month";
    public static final String KEY_DAY = "record_day";

    public int year = -1;
    public int month = -1;
    public int day = -1;

    public Intent putIntent(Intent intent) {
        intent.putExtra(KEY_YEAR, year);
        intent.putExtra(KEY_MONTH, month);
        intent.putExtra(KEY_DAY, day);
        return intent;
    }

    public void readExtras(Bundle extras) {
        // A null bundle keeps the current values, and any missing key reads as -1 (today).
        if (extras == null) {
            return;
        }
        year = extras.getInt(KEY_YEAR, -1);
        month = extras.getInt(KEY_MONTH, -1);
        day = extras.getInt(KEY_DAY, -1);
    }
}
