package unnamed;

/** Whether the app is in the background, as the lifecycle last said. */
public final class AppVisibilityState {
    public static final AppVisibilityState INSTANCE = new AppVisibilityState();
    private volatile boolean background = true;

    private AppVisibilityState() {
    }

    public void setBackground(boolean value) {
        background = value;
    }

    public boolean isBackground() {
        return background;
    }
}
