package unnamed;

import java.util.Observable;
import java.util.Observer;

/** An observer of a named notification of QMNotification; the callback, when given, hears each post. */
public abstract class NotificationObserver implements Observer {

    private final Runnable callback;

    public NotificationObserver(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (callback != null) {
            callback.run();
        }
    }
}
