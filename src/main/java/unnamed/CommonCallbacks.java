package unnamed;

/** Callback shapes shared by the managers. */
public class CommonCallbacks {
    /** A result with an error code, two numbers, a message and any data. */
    public interface Callback {
        void commonCallback(int errorCode, int arg1, int arg2, String message, Object data);
    }

    /** Told when a corp's name is known (data: the name). */
    public interface CorpNameCallback {
        void commonCallback(int errCode, int errType, int errCode2, String errMsg, Object data);
    }
}
