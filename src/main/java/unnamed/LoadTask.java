package unnamed;

/** One native library to load: its short name, the load mode (100: the library alone) and what went wrong. */
public class LoadTask {
    private final String name;
    private final int mode;
    private final boolean enabled;
    private String message = "";

    public LoadTask(String name, int mode, boolean enabled) {
        this.name = name;
        this.mode = mode;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public int getMode() {
        return mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
