package unnamed;

/** The rest-mode settings' defaults (what "reset" restores), and turning a time of day into seconds. */
public class SettingResetConfig {
    /** Hours a short rest lasts unless the user chose otherwise. */
    public static final int DEFAULT_SHORT_TIME_HOUR = 2;

    /** The short rest's length in hours: the user's choice, or the default when none was made. */
    public static int getShortTimeHour() {
        int hours = SettingEngine.getShortTimeHours();
        return hours > 0 ? hours : DEFAULT_SHORT_TIME_HOUR;
    }

    /** {hour, minute} as seconds since midnight. */
    public static int toSeconds(int[] hourMinute) {
        return toSeconds(hourMinute[0], hourMinute[1]);
    }

    public static int toSeconds(int hour, int minute) {
        return hour * 3600 + minute * 60;
    }
}
