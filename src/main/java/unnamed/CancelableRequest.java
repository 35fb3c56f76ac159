package unnamed;

/**
 * A request a screen may drop: start() runs doRequest() (the engine answers it at once, so the request
 * runs while doRequest does); after cancel() the answer is to be skipped (isCanceled).
 */
public class CancelableRequest {
    private volatile boolean canceled;
    private volatile boolean running;

    public void start() {
        canceled = false;
        running = true;
        try {
            doRequest();
        } finally {
            running = false;
        }
    }

    /** Sends the request; the base request sends nothing. */
    public void doRequest() {
    }

    public void cancel() {
        canceled = true;
        running = false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isRunning() {
        return running && !canceled;
    }
}
