package unnamed;

/**
 * Hears one request of the transfer station's client: before it is sent, its progress (bytes done of all), its
 * success (the request's and the answer's bytes) or error (the CGI's code, the logic code, the error's kind and its
 * text), its end, and for a save the batch's result. Each step a listener doesn't take is let pass.
 */
public abstract class FtnCallback {

    public void onBeforeSend() {
    }

    public void onProcessData(long doneSize, long totalSize) {
    }

    public void onSuccess(byte[] data, byte[] response) {
    }

    public void onError(int cgiExceptionCode, int logicCode, int errorType, String description) {
    }

    public void onComplete() {
    }

    public void onSaveFtnSuccess(SaveFileContext context) {
    }
}
