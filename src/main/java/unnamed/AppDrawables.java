package unnamed;

/** The app's own drawables that other modules ask the launch module for. */
public final class AppDrawables {
    /** The launcher icon. */
    public static final int launchIcon = com.tencent.wework.R.drawable.launch_icon;

    private AppDrawables() {
    }
}
