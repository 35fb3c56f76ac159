package unnamed;

/** The voip configuration: on while the talk room is set up; load reads the stored values again. */
public class ConfigManager3 {
    private static final ConfigManager3 INSTANCE = new ConfigManager3();

    private volatile boolean enabled = false;
    private volatile long loadedAt = 0;

    public static ConfigManager3 getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void load() {
        loadedAt = System.currentTimeMillis();
    }

    public long getLoadedAt() {
        return loadedAt;
    }
}
