package unnamed;

/** Told when the user has picked where a shared request goes. */
public interface ShareResultCallback {
    void onSuccess();
}
