package unnamed;

/** The answer to a page's prompt() whatever the engine: confirm with a text, or cancel. */
public class JsPromptResult {
    private final android.webkit.JsPromptResult result;

    public JsPromptResult(android.webkit.JsPromptResult result) {
        this.result = result;
    }

    public void confirm(String text) {
        result.confirm(text);
    }

    public void confirm() {
        result.confirm();
    }

    public void cancel() {
        result.cancel();
    }
}
