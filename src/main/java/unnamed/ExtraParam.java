package unnamed;

/**
 * Extra text a caller shows in place of a customer's detail rows: when enabled, the info list holds the header, the
 * gender row and this text only.
 */
public class ExtraParam {
    private final boolean enabled;
    private final String text;

    public ExtraParam(boolean enabled, String text) {
        this.enabled = enabled;
        this.text = text == null ? "" : text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }
}
