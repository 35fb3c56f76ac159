package unnamed;

/** Callback types handed between the app's modules and the open-API callers. */
public class SslCallbackHolder {
    /** The other app's API call waiting for its answer: it hears the result once. */
    public abstract static class AbstractVoipSdkApi {
        public abstract void commonCallback(int errCode, int type, int subType, String message, Object data);
    }
}
