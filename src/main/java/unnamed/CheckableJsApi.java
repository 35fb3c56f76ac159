package unnamed;

/**
 * A JS API registered under its event name; the bridge may check how often a page calls it
 * (needCheckJSAPIFreq) and tells it when the page resumes.
 */
public abstract class CheckableJsApi implements JsApi2 {
    public final String event;
    public final JsApiHandler handler;

    public CheckableJsApi(JsApiHandler handler, String event) {
        this.handler = handler;
        this.event = event;
    }

    public boolean needCheckJSAPIFreq() {
        return false;
    }

    public void notifyPageResume() {
    }

    /** Whether the bridge lets the page call it however often (its frequency is then not checked). */
    public boolean isFreqCheckExempt() {
        return false;
    }
}
