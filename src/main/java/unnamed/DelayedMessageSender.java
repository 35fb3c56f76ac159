package unnamed;

import android.os.Handler;

/** Sends one empty message to a handler after a delay, and can take it back before it arrives. */
public final class DelayedMessageSender {
    private Handler handler;
    private int what;

    public void sendDelayed(Handler handler, int what, long delayMs) {
        cancel();
        this.handler = handler;
        this.what = what;
        handler.sendEmptyMessageDelayed(what, delayMs);
    }

    /** Removes the message still waiting, if any. */
    public void cancel() {
        if (handler != null) {
            handler.removeMessages(what);
            handler = null;
        }
    }
}
