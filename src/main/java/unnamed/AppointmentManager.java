package unnamed;

/** Opens the free/busy (appointment) screens. */
public class AppointmentManager {
    private static final AppointmentManager INSTANCE = new AppointmentManager();

    public static AppointmentManager get() {
        return INSTANCE;
    }

    /** The enterprise module's free/busy screen. */
    public static final String FREE_BUSY_ACTIVITY =
            "com.tencent.wework.enterprise.todo.calendarchat.freebusy.individual.AppointmentIndividualFreeBusyActivity";

    /** The free/busy screen of the users (vids), opened for the user focus. */
    public android.content.Intent obtainIntent_AppointmentIndividualFreeBusyActivity(android.content.Context context, long[] vids, long focus) {
        android.content.Intent intent = new android.content.Intent().setClassName(context, FREE_BUSY_ACTIVITY);
        intent.putExtra("extra_key_vids", vids);
        intent.putExtra("extra_key_focus_vid", focus);
        return intent;
    }
}
