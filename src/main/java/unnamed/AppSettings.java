package unnamed;

/** The app's own switches kept on the device: demo-experience flags and the attendance banner. */
public final class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    private MeetingSettings.Preferences prefs() {
        return MeetingSettings.getInstance().getKeyValueStore();
    }

    /** The flag of a demo experience (3: attendance), 0 while it was not tried. */
    public int GetAppDemoExperienceFlag(int app) {
        return prefs().getInt("app_demo_experience_" + app, 0);
    }

    public void SetAppDemoExperienceFlag(int app, int flag) {
        prefs().putInt("app_demo_experience_" + app, flag);
    }

    public boolean isShowAttendanceBanner() {
        return prefs().getBoolean("show_attendance_banner", false);
    }

    public void setShowAttendanceBanner(boolean show) {
        prefs().putBoolean("show_attendance_banner", show);
    }
}
