package unnamed;

/** A send callback for one checked message: gets the result as its single conversation and messages. */
public abstract class SendCheckCallback implements SendCallback {

    @Override
    public final void onResult(int code, SendResult result) {
        onResult(code, SendCheckResult.of(result));
    }

    public abstract void onResult(int errCode, SendCheckResult result);
}
