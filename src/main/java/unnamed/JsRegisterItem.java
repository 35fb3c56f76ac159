package unnamed;

/** A JS API an app registered for its pages: its name and the app's id. */
public class JsRegisterItem {
    public final String name;
    public final String appId;

    public JsRegisterItem(String name, String appId) {
        this.name = name;
        this.appId = appId;
    }
}
