package unnamed;

/** Told when a voice starts, stops, ends or fails to play. */
public interface PlayerListener {
    void onStart();

    void onStop();

    void onCompletion();

    void onError();
}
