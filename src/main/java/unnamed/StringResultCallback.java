package unnamed;

/** Hears one text result. */
public interface StringResultCallback {
    void onResult(String result);
}
