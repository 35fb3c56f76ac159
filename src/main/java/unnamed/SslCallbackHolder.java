package unnamed;

/** Callback types handed between the app's modules and the open-API callers. */
public class SslCallbackHolder {
    /** The other app's API call waiting for its answer: it hears the result once. */
    public abstract static class AbstractVoipSdkApi {
        public abstract void commonCallback(int errCode, int type, int subType, String message, Object data);
    }

    /** Hears a common answer (a corp's name …): the error, its type and code, a message and the data. */
    public interface CommonCallback extends CommonCallbacks.CorpNameCallback {
    }

    /** Hears the events the holder hands on. */
    public interface Observer {
        void onEvent(int event, int arg1, int arg2, Object data, Object extra);
    }

    private final java.util.List<Observer> observers = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /** Hands the event to every observer. */
    public void dispatch(int event, int arg1, int arg2, Object data, Object extra) {
        for (Observer observer : observers) {
            observer.onEvent(event, arg1, arg2, data, extra);
        }
    }

    /** Hears once that an open-API step finished (error code, kind, sub-kind, message, data). */
    public interface Callback {
        void commonCallback(int errCode, int type, int subType, String message, Object data);
    }
}
