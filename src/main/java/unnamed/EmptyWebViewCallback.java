package unnamed;

/** A web view callback that asks for nothing: registered so the web screens know a module listens. */
public final class EmptyWebViewCallback implements WebViewCallback {
    public static final EmptyWebViewCallback INSTANCE = new EmptyWebViewCallback();

    private EmptyWebViewCallback() {
    }
}
