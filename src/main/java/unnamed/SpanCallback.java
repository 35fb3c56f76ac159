package unnamed;

/** Told the text built for a name, once now and again when an image in it has loaded. */
public interface SpanCallback {
    void onResult(CharSequence text);
}
