package unnamed;

/** The banner over a disk list: its text, and whether it is still active (shown with the active icon). */
public class BannerInfo {
    private final String text;
    private final boolean active;

    public BannerInfo(String text, boolean active) {
        this.text = text == null ? "" : text;
        this.active = active;
    }

    public String getText() {
        return text;
    }

    public boolean isActive() {
        return active;
    }
}
