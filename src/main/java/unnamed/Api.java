package unnamed;

/** Answers of the app's asynchronous loads. */
public final class Api {
    private Api() {
    }

    /** Told the load's result code (0: done) and what it loaded. */
    public interface Callback<T> {
        void onCallback(int errorCode, T result);
    }
}
