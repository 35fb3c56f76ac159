package unnamed;

/** Told once a checked group send has ended, whatever its outcome. */
public interface SendCompletionListener {
    void onComplete();
}
