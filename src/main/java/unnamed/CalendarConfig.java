package unnamed;

/** The calendar's server-side switches (system config). */
public class CalendarConfig {
    /** Whether the server keeps the calendar ("enable_calendar_server" set to true/1 in the system config). */
    public static boolean isServerEnabled() {
        return SettingEngine.getSystemBoolConfig("enable_calendar_server");
    }
}
