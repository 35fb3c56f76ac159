package unnamed;

/** A url handler other modules register with the web page screen (JsWebFragment.addWebSchemeInterface). */
public interface WebSchemeInterface {
    boolean handleUrl(String url);
}
