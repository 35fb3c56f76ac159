package unnamed;

/**
 * The screen that hosts a page's JS bridge (JsWebHandler.setHost). The files in the build ask it
 * nothing yet; the web page screen (JsWebFragment, out of the build) implements it.
 */
public interface JsHost {
}
